/*
 * Rebuilds a query: select items among the columns pass through rewriteSelectExpr and the filter
 * through rewriteBinary, with clause and catalog set first so the hooks can read them. Both hooks
 * return their input unchanged here, and the table name and sort columns are copied as they are.
 */
package BelleNex;

public class QueryRewriter
{
	protected ClauseKind clause;
	protected TableCatalog catalog;
	
	public Query rewrite(final Query query) throws Exception {
		this.catalog = new TableCatalog(query.getTableName());
		this.clause = ClauseKind.COLUMNS;
		final ExpressionList<Object> columns = new ExpressionList<Object>();
		for (final Object column : query.getColumns()) {
			columns.add((column instanceof SelectItem) ? this.rewriteSelectExpr((SelectItem)column) : column);
		}
		this.clause = ClauseKind.FILTER;
		final Condition filter = (query.getFilter() == null) ? null : this.rewriteBinary(query.getFilter());
		return new Query(query.getTableName(), columns, filter, query.getSortColumns());
	}
	
	protected SelectItem rewriteSelectExpr(final SelectItem expr) throws Exception {
		return expr;
	}
	
	protected Condition rewriteBinary(final Condition expr) throws Exception {
		return expr;
	}
}
