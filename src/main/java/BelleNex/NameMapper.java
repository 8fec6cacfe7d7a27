package BelleNex;

/**
 * Maps model names to table names: "_" becomes "__", then "." becomes "_".
 */
class NameMapper
{
	public String toTableName(final String model) {
		return model.replace("_", "__").replace('.', '_');
	}
	
	public String toModelName(final String table) {
		return table.replace("__", "\u0000").replace('_', '.').replace('\u0000', '_');
	}
}
