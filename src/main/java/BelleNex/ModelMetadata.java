package BelleNex;

import org.json.JSONObject;

/**
 * The fields of a model, by name as fields_get gives them.
 */
class ModelMetadata
{
	private final JSONObject fields;
	
	ModelMetadata(final JSONObject fields) {
		this.fields = fields;
	}
	
	/**
	 * @param attribute internalcolumnname (the field's name), DataSourceDataType (its Odoo type), or
	 *            another attribute of fields_get.
	 * @return null for a column that the model lacks.
	 */
	public String getAttribute(final String column, final String attribute) {
		for (final String name : this.fields.keySet()) {
			if (name.equalsIgnoreCase(column)) {
				if (attribute.equalsIgnoreCase("internalcolumnname")) {
					return name;
				}
				return this.fields.getJSONObject(name).optString(attribute.equalsIgnoreCase("DataSourceDataType") ? "type" : attribute, null);
			}
		}
		return null;
	}
}
