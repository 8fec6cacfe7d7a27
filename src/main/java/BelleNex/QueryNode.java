/*
 * Package-private base type; each subclass must implement copy, which returns a QueryNode.
 */
package BelleNex;

abstract class QueryNode
{
	protected abstract QueryNode copy() throws Exception;
}
