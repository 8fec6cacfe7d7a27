/*
 * Runs three steps against one DriverConnection: a table listing through TableListReader on a
 * ServiceContext, a paged read through OdooPagedReader on a ProcessContext, and an unlink of the
 * ids given.
 */
package BelleNex;

import java.util.ArrayList;

/**
 * Lists the tables of an Odoo server, reads one table page by page and deletes the ids given.
 * Arguments: url database user password table columns(a,b,...) [id ...]
 */
public class Example
{
	public static void main(final String[] args) throws Exception {
		final ValueMap properties = new ValueMap();
		properties.set("Url", args[0]);
		properties.set("Database", args[1]);
		properties.set("User", args[2]);
		properties.set("Password", args[3]);
		properties.set("PageSize", "3");
		final DriverConnection connection = new DriverConnection(properties);
		final ServiceContext tables = new ServiceContext();
		tables.setObject("connection", connection);
		new TableListReader().initialize(tables);
		for (final Row row : tables.getRows()) {
			System.out.println(row.get("TableType") + " " + row.get("TableName") + ": " + row.get("Description"));
		}
		final ExpressionList<Expression> columns = new ExpressionList<Expression>();
		for (final String column : StringUtil.split(args[5], ',')) {
			columns.add(new ColumnExpression(null, column, null));
		}
		final ProcessContext query = new ProcessContext();
		query.setObject("connection", connection);
		query.setObject("query", new QueryExecution(new Query(args[4], columns, null, new ArrayList<Expression>())));
		// Each page's cursor is only printed, not stored.
		query.setObject("pageprovider", (PageProvider)cursor -> System.out.println("-- page saved as " + cursor));
		final OdooPagedReader reader = new OdooPagedReader();
		// Calls initialize again while the previous call added rows, and stops once a call adds
		// none. read holds the row count before each call, so only the new rows are printed.
		// Starting read at -1 forces the first pass even with no rows yet.
		for (int read = -1; read < query.getRows().size(); ) {
			read = query.getRows().size();
			reader.initialize(query);
			for (final Row row : query.getRows().subList(read, query.getRows().size())) {
				System.out.println(row);
			}
		}
		// Every argument after the sixth is an id; with none, nothing is deleted.
		final int[] ids = new int[args.length - 6];
		for (int i = 0; i < ids.length; ++i) {
			ids[i] = Integer.parseInt(args[6 + i]);
		}
		if (ids.length > 0) {
			// The table name is mapped back to its model, for example res_partner to res.partner.
			final String model = new NameMapper().toModelName(args[4]);
			tables.executeRaw(new XmlRpcRequest(new UnlinkRequest(model, ids), null, "/xmlrpc/2/object"), connection.getSettings());
			System.out.println("deleted from " + model + ": " + args[6] + (ids.length > 1 ? " ..." : ""));
		}
	}
}
