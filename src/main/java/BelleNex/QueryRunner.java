package BelleNex;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes the filter of a query, counts the records that match it (search_count), and gives the
 * settings that read them from the first index on.
 */
class QueryRunner
{
	private IdFilter idFilter;
	private int rowCount;
	private int firstIndex;
	private int pageSize;
	private String order;
	
	/**
	 * @param firstIndex the index of the first row to read; -1 reads from the start.
	 */
	public void execute(final QueryExecution exec, final DataConnection conn, final int firstIndex, final int pageSize, final ValueMap queryOptions, final ValueMap queryHints) throws Exception {
		final Query query = exec.getQuery();
		this.firstIndex = Math.max(firstIndex, 0);
		this.pageSize = pageSize;
		this.idFilter = null;
		if (query.getFilter() instanceof Comparison) {
			final Comparison filter = (Comparison)query.getFilter();
			final SqlValue value = ((Literal)filter.getRight()).getValue();
			Object v = value.getObject();
			if (value.getType() == ValueType.NUMBER) {
				v = v.toString().matches("-?\\d+") ? (Object)Integer.valueOf(v.toString()) : (Object)Double.valueOf(v.toString());
			}
			this.idFilter = new IdFilter();
			this.idFilter.addCondition(filter.getLeft().getName(), filter.getOperator().equals("<>") ? "!=" : filter.getOperator().toLowerCase(), v);
		}
		final List<String> sort = new ArrayList<String>();
		for (final Object column : query.getSortColumns()) {
			sort.add(((Expression)column).getName());
		}
		this.order = sort.isEmpty() ? null : String.join(", ", sort);
		final ValueMap cfg = conn.getSettings();
		if (this.idFilter != null) {
			this.idFilter.apply(cfg);
		}
		final String model = new NameMapper().toModelName(query.getTableName());
		this.rowCount = StringUtil.toInt(conn.call(new RpcRequest(new SearchCall(model, "search_count", null, null), null, "/xmlrpc/2/object"), cfg), 0);
	}
	
	/**
	 * @return whether rows remain from the first index.
	 */
	public boolean isValid() {
		return this.rowCount > this.firstIndex;
	}
	
	public int getRowCount() {
		return this.rowCount;
	}
	
	public void configure(final ValueMap settings) {
		settings.set("offset", String.valueOf(this.firstIndex));
		settings.set("limit", String.valueOf(this.pageSize));
		if (this.order != null) {
			settings.set("order", this.order);
		}
	}
	
	public IdFilter getIdFilter() {
		return this.idFilter;
	}
}
