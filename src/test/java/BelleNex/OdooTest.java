/*
 * Runs the Odoo readers against a Python server process started afresh for each test, whose first
 * line of output gives the port for the URL. connect builds a DriverConnection for database demo,
 * user admin and page size 3, plus extra settings. query prepares a ProcessContext that reads
 * res_partner with given columns, filter and resume token, and it collects every page token handed
 * out into saved. read runs one OdooPagedReader pass and returns the rows as text. The tests cover
 * table listing, paging and resuming, filtered reads, faults, deletion and decoding of XML-RPC
 * replies.
 */
package BelleNex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The Odoo jobs, against the stand-in server of stubs/, started anew for each test.
 */
public class OdooTest
{
	private Process server;
	private String url;
	private DriverConnection connection;
	private final List<String> saved = new ArrayList<String>();
	
	@Before
	public void startServer() throws Exception {
		this.server = new ProcessBuilder("python3", "stubs/odoo_server.py", "0").start();
		this.url = "http://127.0.0.1:" + new BufferedReader(new InputStreamReader(this.server.getInputStream())).readLine();
		this.connection = this.connect("admin");
	}
	
	@After
	public void stopServer() {
		// Destroying the process after each test means the next test sees unchanged data.
		this.server.destroy();
	}
	
	private DriverConnection connect(final String password, final String... settings) {
		final ValueMap properties = new ValueMap();
		properties.set("Url", this.url);
		properties.set("Database", "demo");
		properties.set("User", "admin");
		properties.set("Password", password);
		properties.set("PageSize", "3");
		// Settings come as name and value pairs, for example "CheckPermissions", "false".
		for (int i = 0; i < settings.length; i += 2) {
			properties.set(settings[i], settings[i + 1]);
		}
		return new DriverConnection(properties);
	}
	
	private String tables(final DriverConnection conn, final String tableType) throws Exception {
		final ServiceContext context = new ServiceContext();
		context.setObject("connection", conn);
		context.setParameter("TableType", tableType);
		new TableListReader().initialize(context);
		final StringBuilder out = new StringBuilder();
		for (final Row row : context.getRows()) {
			// Each row prints as type and name, plus catalog.schema when BaseSchemaName is set,
			// each followed by "; ".
			out.append(row.get("TableType") + " " + row.get("TableName") + (row.get("BaseSchemaName") == null ? "" : " " + row.get("BaseCatalogName") + "." + row.get("BaseSchemaName")) + "; ");
		}
		return out.toString();
	}
	
	private ProcessContext query(final String columns, final Condition filter, final String resume) {
		final ProcessContext context = new ProcessContext();
		context.setObject("connection", this.connection);
		final ExpressionList<Expression> list = new ExpressionList<Expression>();
		for (final String column : columns.split(",")) {
			list.add(new ColumnExpression(null, column, null));
		}
		context.setObject("query", new QueryExecution(new Query("res_partner", list, filter, new ArrayList<Expression>())));
		// Every page token the reader hands out is appended to saved, so the tests can check it
		// and resume from it.
		context.setObject("pageprovider", (PageProvider)this.saved::add);
		// A null token reads from the first page, while a saved token such as "1|3" resumes after
		// that page.
		context.setParameter("rows@next", resume);
		return context;
	}
	
	private static Comparison where(final String column, final String operator, final ValueType type, final String value) {
		return new Comparison(new ColumnExpression(null, column, null), operator, null, new Literal(new SqlValue(type, value, Locale.US)));
	}
	
	private static String read(final ProcessContext context) throws Exception {
		new OdooPagedReader().initialize(context);
		return context.getRows().toString();
	}
	
	@Test
	public void listsTablesByPermission() throws Exception {
		// create counts as write access; only read makes a view; no access hides the model
		assertEquals("TABLE res_partner; VIEW res_users; ", this.tables(this.connection, null));
		assertEquals("VIEW res_users; ", this.tables(this.connection, "VIEW"));
		assertEquals("TABLE res_partner; TABLE calendar_alarm__manager; ", this.tables(this.connect("admin", "ShowParameterizedTables", "true"), "TABLE"));
		assertEquals("TABLE res_partner demo.public; TABLE res_users demo.public; TABLE ir_model_access demo.public; ", this.tables(this.connect("admin", "CheckPermissions", "false"), "TABLE,VIEW"));
		assertEquals("VIEW res_partner demo.public; VIEW res_users demo.public; VIEW ir_model_access demo.public; ", this.tables(this.connect("admin", "CheckPermissions", "false"), "VIEW"));
	}
	
	@Test
	public void readsPageByPageAndResumes() throws Exception {
		final ProcessContext context = this.query("id,name,parent_id", null, null);
		final OdooPagedReader reader = new OdooPagedReader();
		// Rows accumulate in the one context. With page size 3, the seven rows take three pages
		// and leave three saved tokens.
		for (int i = 0; i < 4; ++i) {
			reader.initialize(context);
		}
		assertEquals(7, context.getRows().size());
		// A many-to-one value prints as id:name, here 1:Acme.
		assertEquals("{id=2, name=Bea, parent_id=1:Acme}", context.getRows().get(1).toString());
		assertEquals("[1|3, 2|6, 3|7]", this.saved.toString());
		// Resuming from the first saved token returns the second page, ids 4 to 6, and saves "2|6"
		// again as the fourth token.
		assertEquals("[{id=4, name=Dana}, {id=5, name=Emil}, {id=6, name=Fay}]", read(this.query("id,name", null, "1|3")));
		assertEquals("2|6", this.saved.get(3));
	}
	
	@Test
	public void choosesReadSearchOrSearchRead() throws Exception {
		assertEquals("[{name=Emil}]", read(this.query("name", where("id", "=", ValueType.NUMBER, "5"), null)));
		// Only the first page of three rows is read, so Fay (id 6) is missing although her name
		// also contains "a".
		assertEquals("[{id=2}, {id=3}, {id=4}]", read(this.query("id", where("name", "like", ValueType.STRING, "a"), null)));
		assertEquals("[{email=carl@example.com, name=Carl}]", read(this.query("name,email", where("name", "=", ValueType.STRING, "Carl"), null)));
	}
	
	@Test
	public void faultsReachTheCaller() throws Exception {
		final ProcessContext unknown = this.query("name", null, null);
		// One context names an unknown table and the other logs in with a wrong password. Both
		// must end in a ProcessException with code "Odoo".
		unknown.setObject("query", new QueryExecution(new Query("no_table", new ExpressionList<Expression>(), null, new ArrayList<Expression>())));
		final ProcessContext denied = this.query("name", null, null);
		denied.setObject("connection", this.connect("wrong"));
		for (final ProcessContext context : new ProcessContext[] { unknown, denied }) {
			try {
				read(context);
				fail();
			}
			catch (ProcessException e) {
				assertEquals("Odoo", e.getCode());
			}
		}
	}
	
	@Test
	public void unlinkDeletesRecords() throws Exception {
		final ServiceContext context = new ServiceContext();
		context.setObject("connection", this.connection);
		// Deletes ids 6 and 7 through the object endpoint; the read of id >= 5 then finds only 5.
		context.executeRaw(new XmlRpcRequest(new UnlinkRequest("res.partner", new int[] { 6, 7 }), null, "/xmlrpc/2/object"), this.connection.getSettings());
		assertEquals("[{id=5}]", read(this.query("id", where("id", ">=", ValueType.NUMBER, "5"), null)));
	}
	
	private static String decode(final String contentType, final String xml) throws ProcessException {
		final List<Row> out = new ArrayList<Row>();
		// Each decoded reply is emitted as a Row with a json column, and decode returns the first
		// one.
		final XmlRpcToJsonHandler handler = new XmlRpcToJsonHandler(new ProcessContext(), out::add);
		handler.setEncoding(contentType);
		handler.feed(xml.toCharArray(), 0, xml.length());
		handler.finish();
		return out.get(0).getString("json");
	}
	
	@Test
	public void decodesEveryReply() throws Exception {
		// One reply covers a struct, a double, a boolean, a string with a quote, a dateTime,
		// base64 and an empty array.
		final String value = "<value><array><data><value><struct><member><name>a</name><value><int>1</int></value></member><member><name>b</name><value><double>2.5</double></value></member></struct></value>"
				+ "<value><boolean>0</boolean></value><value><string>x\"y</string></value><value><dateTime.iso8601>20240301T10:00:00</dateTime.iso8601></value><value><base64>AQI=</base64></value><value><array><data/></array></value></data></array></value>";
		// A struct becomes an object and boolean 0 becomes false. The dateTime and base64 values
		// stay strings, the quote is escaped and the empty array becomes [].
		assertEquals("[{\"a\":1,\"b\":2.5},false,\"x\\\"y\",\"20240301T10:00:00\",\"AQI=\",[]]", decode("text/xml", "<methodResponse><params><param>" + value + "</param></params></methodResponse>"));
		// A fault reply surfaces its faultString. A non-XML content type is refused before any
		// parsing, with the type named in the message.
		final String[][] failures = { { "text/xml", "<methodResponse><fault><value><struct><member><name>faultCode</name><value><int>2</int></value></member><member><name>faultString</name><value><string>boom</string></value></member></struct></value></fault></methodResponse>", "Error received from RPC: boom" },
				{ "text/html", "<html/>", "Invalid XML markup. Expected xml, but instead found text/html" } };
		for (final String[] failure : failures) {
			try {
				decode(failure[0], failure[1]);
				fail();
			}
			catch (ProcessException e) {
				assertEquals(failure[2], e.getMessage());
			}
		}
	}
}
