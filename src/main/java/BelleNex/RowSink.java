/*
 * Package-private target that accepts one Row at a time through write.
 */
package BelleNex;

interface RowSink
{
	void write(Row row);
}
