/*
 * Pairs a column name with its SQL type code, fixed at construction.
 */
package BelleNex;

public class ColumnInfo
{
	private final String name;
	private final int sqlType;
	
	public ColumnInfo(final String name, final int sqlType) {
		this.name = name;
		this.sqlType = sqlType;
	}
	
	public String getName() {
		return this.name;
	}
	
	public int getSqlType() {
		return this.sqlType;
	}
}
