/*
 * Helpers over a ProcessContext. One exposes its package-level store; the other fetches a table's
 * field metadata through the context's connection.
 */
package BelleNex;

import org.json.JSONObject;

class ContextUtil
{
	public static ContextStore getStore(final ProcessContext context) {
		return context.store;
	}
	
	/**
	 * @return the fields of the table's model, from Odoo's fields_get.
	 */
	public static ModelMetadata getModelMetadata(final ProcessContext context, final String table) throws ProcessException {
		final DataConnection conn = (DataConnection)context.getObject("connection");
		// The table name is mapped back to its model name first, for example sale_order to
		// sale.order.
		final SearchCall fieldsGet = new SearchCall(new NameMapper().toModelName(table), "fields_get", null, null);
		return new ModelMetadata(new JSONObject(conn.call(new RpcRequest(fieldsGet, null, "/xmlrpc/2/object"), conn.getSettings())));
	}
}
