package BelleNex;

import java.util.LinkedHashMap;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The reply of a read: a record a row, with the columns added. Values come as text: a boolean as
 * true or false, a many2one as its id (with expandreferences, as id:name), other references as their
 * ids joined by ","; false of a field that is not boolean is no value.
 */
public class ReadResponse extends SearchResponse
{
	private final Map<String, String> columns = new LinkedHashMap<String, String>();
	
	public ReadResponse(final String tableName, final int totalRowCount, final boolean incremental) {
		super(totalRowCount, incremental);
	}
	
	public void addColumn(final String name, final String odooType) {
		this.columns.put(name, odooType);
	}
	
	@Override
	protected Row toRow(final Object value, final ValueMap cfg) {
		final JSONObject record = (JSONObject)value;
		final Row row = new Row();
		for (final Map.Entry<String, String> column : this.columns.entrySet()) {
			final Object v = record.opt(column.getKey());
			final boolean many2one = "many2one".equals(column.getValue());
			if (v == null || (Boolean.FALSE.equals(v) && !"boolean".equals(column.getValue()))) {
				continue;
			}
			if (v instanceof JSONArray && many2one) {
				final JSONArray ref = (JSONArray)v;
				row.setString(column.getKey(), StringUtil.toBoolean(cfg.get("expandreferences"), true) ? ref.get(0) + ":" + ref.get(1) : ref.get(0).toString());
			}
			else if (v instanceof JSONArray) {
				row.setString(column.getKey(), ((JSONArray)v).join(","));
			}
			else {
				row.setString(column.getKey(), v.toString());
			}
		}
		return row;
	}
}
