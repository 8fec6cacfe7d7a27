/*
 * Turns a JSON array reply into rows, calling toRow once per element in order; subclasses override
 * toRow to map richer records.
 */
package BelleNex;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;

/**
 * The reply of a search: a list of ids, a row each.
 */
public class SearchResponse
{
	final int totalRowCount;
	/**
	 * Not final, since setIncremental can change it after construction; RowReader reads it to
	 * decide whether to page.
	 */
	boolean incremental;
	
	public SearchResponse(final int totalRowCount, final boolean incremental) {
		this.totalRowCount = totalRowCount;
		this.incremental = incremental;
	}
	
	public void setIncremental(final boolean incremental) {
		this.incremental = incremental;
	}
	
	List<Row> toRows(final String json, final ValueMap cfg) {
		final JSONArray list = new JSONArray(json);
		final List<Row> rows = new ArrayList<Row>();
		for (int i = 0; i < list.length(); ++i) {
			rows.add(this.toRow(list.get(i), cfg));
		}
		return rows;
	}
	
	protected Row toRow(final Object value, final ValueMap cfg) {
		final Row row = new Row();
		// Each element's text becomes the id column, e.g. element 7 gives id 7.
		row.setString("id", value.toString());
		return row;
	}
}
