package BelleNex;

import java.util.ArrayList;
import java.util.List;

/**
 * The domain of a call: [field, operator, value] conditions that all must hold.
 */
public class SearchDomain
{
	static final String SEPARATOR = "\u001f";
	private final List<Object[]> conditions = new ArrayList<Object[]>();
	
	public void addCondition(final String field, final String operator, final Object value) {
		this.conditions.add(new Object[] { field, operator, value });
	}
	
	/**
	 * Writes the domain into cfg: under querypaths the XML paths of its values in the call's first
	 * argument, under queryvalues the values.
	 */
	public void applyTo(final ValueMap cfg) {
		final List<String> paths = new ArrayList<String>();
		final List<String> values = new ArrayList<String>();
		for (int i = 0; i < this.conditions.size(); ++i) {
			for (int j = 0; j < 3; ++j) {
				final Object value = this.conditions.get(i)[j];
				final String type = (value == null || value instanceof Boolean) ? "boolean" : (value instanceof Integer) ? "int" : (value instanceof Number) ? "double" : "string";
				paths.add("/methodCall/params/param[5]/value/array/data/value[0]/array/data/value[" + i + "]/array/data/value[" + j + "]/" + type);
				values.add(type.equals("boolean") ? (Boolean.TRUE.equals(value) ? "1" : "0") : value.toString());
			}
		}
		cfg.set("querypaths", String.join(SEPARATOR, paths));
		cfg.set("queryvalues", String.join(SEPARATOR, values));
	}
	
	/**
	 * @return the values that conditions "column = value" name, or null when there are none.
	 */
	public Object[] getValues(final String column) {
		final List<Object> values = new ArrayList<Object>();
		for (final Object[] condition : this.conditions) {
			if (StringUtil.textEquals((String)condition[0], column) && "=".equals(condition[1])) {
				values.add(condition[2]);
			}
		}
		return values.isEmpty() ? null : values.toArray();
	}
}
