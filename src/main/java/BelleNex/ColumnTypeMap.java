package BelleNex;

import java.util.TreeMap;

// The SQL types (java.sql.Types codes) of a table's columns, by name in any case.
public class ColumnTypeMap extends TreeMap<String, Integer>
{
	public ColumnTypeMap() {
		super(String.CASE_INSENSITIVE_ORDER);
	}
	
	public ColumnTypeMap(final ColumnInfo[] columns) {
		this();
		for (final ColumnInfo column : columns) {
			this.put(column.getName(), column.getSqlType());
		}
	}
	
	public boolean contains(final String name) {
		return this.containsKey(name);
	}
	
	public int getSqlType(final String name) {
		return this.get(name);
	}
}
