/*
 * A ReadResponse that only forwards table name, row count and incremental flag.
 */
package BelleNex;

public class ColumnMetadata extends ReadResponse
{
	public ColumnMetadata(final String tableName, final int totalRowCount, final boolean incremental) {
		super(tableName, totalRowCount, incremental);
	}
}
