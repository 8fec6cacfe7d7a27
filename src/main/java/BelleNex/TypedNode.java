/*
 * Lets a node take a qualified type name through setTypeName.
 */
package BelleNex;

interface TypedNode
{
	void setTypeName(QualifiedName typeName);
}
