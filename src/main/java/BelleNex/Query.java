/*
 * Holds the parts of one query, its table name, column expressions, filter and sort columns, each
 * set once by the constructor.
 */
package BelleNex;

import java.util.ArrayList;
import java.util.List;

public class Query
{
	private final String tableName;
	private final ExpressionList columns;
	private final Condition filter;
	private final List sortColumns;
	
	public Query(final String tableName, final ExpressionList columns, final Condition filter, final List sortColumns) {
		this.tableName = tableName;
		this.columns = columns;
		this.filter = filter;
		// A null sort list becomes an empty one, so getSortColumns never returns null.
		this.sortColumns = (sortColumns == null) ? new ArrayList() : sortColumns;
	}
	
	public String getTableName() {
		return this.tableName;
	}
	
	public ExpressionList getColumns() {
		return this.columns;
	}
	
	public Condition getFilter() {
		return this.filter;
	}
	
	public List getSortColumns() {
		return this.sortColumns;
	}
}
