/*
 * Builds the XML-RPC request text by filling a builder at fixed XML paths, then serializing it
 * through XmlTextWriter. Subclasses pick the method and whether ids or fields are given.
 */
package BelleNex;

/**
 * The execute_kw call of a method on a model. Its first argument is the ids when it has them, else
 * the domain written into cfg (querypaths, queryvalues); its keywords are the fields, and for a
 * domain the offset, limit and order of cfg.
 */
public class SearchCall implements RpcCall
{
	/**
	 * The members of the keyword struct in the sixth parameter; the bracketed index after it
	 * selects one member.
	 */
	private static final String KEYWORD = "/methodCall/params/param[6]/value/struct/member";
	private final String model;
	private final String method;
	private final int[] ids;
	private final String[] fields;
	
	public SearchCall(final String model) {
		this(model, "search", null, null);
	}
	
	SearchCall(final String model, final String method, final int[] ids, final String[] fields) {
		this.model = model;
		this.method = method;
		this.ids = ids;
		this.fields = fields;
	}
	
	@Override
	public String execute(final ValueMap cfg, final boolean bJava) throws ServiceException {
		final XmlRpcCallBuilder caller = new XmlRpcCallBuilder(bJava);
		caller.startCall(cfg.get("database"), StringUtil.toInt(cfg.get("_usertoken"), -1), cfg.get("password"), this.model, this.method);
		caller.createNode("/methodCall/params/param[5]/value/array/data/value/array/data");
		// Both containers are created up front, so the argument array and keyword struct exist
		// even when no ids, domain or keywords are written.
		caller.createNode("/methodCall/params/param[6]/value/struct");
		int member = 0;
		if (this.fields != null) {
			caller.set(KEYWORD + "[0]/name", "fields");
			caller.createNode(KEYWORD + "[0]/value/array/data");
			for (int i = 0; i < this.fields.length; ++i) {
				caller.setString(KEYWORD + "[0]/value/array/data/value[" + i + "]", this.fields[i]);
			}
			// fields takes member 0, so any paging keywords start after it.
			member = 1;
		}
		if (this.ids != null) {
			for (int i = 0; i < this.ids.length; ++i) {
				caller.setInt("/methodCall/params/param[5]/value/array/data/value/array/data/value[" + i + "]", this.ids[i]);
			}
		}
		else {
			final String[] paths = StringUtil.split(cfg.get("querypaths"), SearchDomain.SEPARATOR);
			final String[] values = StringUtil.split(cfg.get("queryvalues"), SearchDomain.SEPARATOR);
			for (int i = 0; i < paths.length; ++i) {
				// Values pair with paths by index; a path without a value gets the empty string.
				caller.set(paths[i], (i < values.length) ? values[i] : "");
			}
			for (final String key : new String[] { "offset", "limit", "order" }) {
				if (cfg.get(key) != null) {
					caller.set(KEYWORD + "[" + member + "]/name", key);
					// order goes in as a string, offset and limit as ints; member advances only
					// for keys present, so members stay contiguous, e.g. fields, offset and order
					// become members 0, 1 and 2.
					caller.set(KEYWORD + "[" + member++ + "]/value/" + (key.equals("order") ? "string" : "int"), cfg.get(key));
				}
			}
		}
		final XmlTextWriter serializer = new XmlTextWriter();
		caller.writeTo(serializer);
		return serializer.toString();
	}
}
