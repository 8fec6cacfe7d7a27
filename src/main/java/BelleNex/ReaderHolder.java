/*
 * A mutable holder with one public field for a RowReader.
 */
package BelleNex;

class ReaderHolder
{
	public RowReader reader;
}
