/*
 * getSettings logs in lazily. On first use it sends an authenticate call to /xmlrpc/2/common
 * through call. It stores the returned uid in the properties, then returns a new ValueMap built
 * from them. call turns each request into XML, posts it to the url property plus the request path,
 * and converts the XML-RPC reply to JSON text. The object also serves as its own
 * ConnectionSettings session.
 */
package BelleNex;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * One connection to an Odoo server: its properties (Url, Database, User, Password, Timeout, ...), its
 * attributes, and the XML-RPC calls made through it. It logs in once and keeps the user id under
 * _usertoken.
 */
public class DriverConnection implements DataConnection, ConfigurableConnection, ConnectionSettings
{
	/**
	 * Builds the authenticate request: database, user and password as strings, plus an empty
	 * struct as the fourth parameter.
	 */
	private static final RpcCall LOGIN = (cfg, bJava) -> {
		final XmlRpcCallBuilder caller = new XmlRpcCallBuilder(bJava);
		caller.set("/methodCall/methodName", "authenticate");
		caller.setString("/methodCall/params/param[0]/value", cfg.get("database"));
		caller.setString("/methodCall/params/param[1]/value", cfg.get("user"));
		caller.setString("/methodCall/params/param[2]/value", cfg.get("password"));
		caller.createNode("/methodCall/params/param[3]/value/struct");
		final XmlTextWriter serializer = new XmlTextWriter();
		caller.writeTo(serializer);
		return serializer.toString();
	};
	private final ValueMap properties;
	private final Map<String, Object> attributes = new HashMap<String, Object>();
	/**
	 * Filled by callers; getColumnTypeMaps returns this same map whatever catalog is passed.
	 */
	private final Map<String, ColumnTypeMap> columnTypeMaps = new HashMap<String, ColumnTypeMap>();
	
	public DriverConnection(final ValueMap properties) {
		this.properties = properties;
	}
	
	public Object getAttribute(final String name) {
		return this.attributes.get(name);
	}
	
	public void setAttribute(final String name, final Object value) {
		this.attributes.put(name, value);
	}
	
	public String getCatalogName() {
		return this.properties.get("database");
	}
	
	/**
	 * Odoo keeps its tables in the public schema of its database.
	 */
	public String getSchemaName() {
		return "public";
	}
	
	public boolean getBooleanProperty(final String name, final boolean defaultValue) {
		return StringUtil.toBoolean(this.properties.get(name), defaultValue);
	}
	
	@Override
	public boolean getBoolean(final String name, final boolean defaultValue) {
		return this.getBooleanProperty(name, defaultValue);
	}
	
	@Override
	public int getIntProperty(final String name, final int defaultValue) {
		return StringUtil.toInt(this.properties.get(name), defaultValue);
	}
	
	@Override
	public ConnectionSettings getSession() {
		return this;
	}
	
	@Override
	public Locale getLocale() {
		final String tag = this.properties.get("locale");
		// With no locale property the JVM default applies; otherwise a language tag such as en-US
		// is parsed.
		return (tag == null) ? Locale.getDefault() : Locale.forLanguageTag(tag);
	}
	
	@Override
	public Map<String, ColumnTypeMap> getColumnTypeMaps(final Object catalog) {
		return this.columnTypeMaps;
	}
	
	@Override
	public ValueMap getSettings() throws ProcessException {
		// A missing user token triggers one login; later calls reuse the stored id.
		if (this.properties.get("_usertoken") == null) {
			final String uid = this.call(new RpcRequest(LOGIN, null, "/xmlrpc/2/common"), this.properties);
			// Any reply that does not parse as a number counts as a failed login.
			if (!DriverHelper.isNumber(uid)) {
				throw new ProcessException("Odoo", "Login failed for user " + this.properties.get("user"));
			}
			this.properties.set("_usertoken", uid);
		}
		return new ValueMap(this.properties);
	}
	
	@Override
	public String call(final RpcRequest request, final ValueMap cfg) throws ProcessException {
		try {
			final WebRequest web = new WebRequest(request.call.execute(cfg, true), "text/xml");
			// The timeout comes from the given settings, defaulting to 120 when missing or
			// unreadable.
			web.setTimeout(StringUtil.toInt(cfg.get("timeout"), 120));
			web.open(this.properties.get("url") + request.path);
			final char[] reply = StringUtil.newString(web.readAllBytes(), "utf-8").toCharArray();
			// The handler delivers its result row through a callback, so a one-element array
			// carries it out of the lambda.
			final Row[] json = new Row[1];
			final XmlRpcToJsonHandler handler = new XmlRpcToJsonHandler(new ProcessContext(), row -> json[0] = row);
			handler.setEncoding(web.getContentType());
			handler.feed(reply, 0, reply.length);
			handler.finish();
			return json[0].getString("json");
		}
		catch (ProcessException e) {
			// A ProcessException passes through unchanged; any other failure is wrapped with
			// "Odoo" as its source.
			throw e;
		}
		catch (Exception e) {
			throw new ProcessException("Odoo", StringUtil.getMessage(e), e);
		}
	}
}
