/*
 * Builds the XML-RPC call that deletes the given record ids of one model and returns the
 * serialized XML text.
 */
package BelleNex;

public class UnlinkRequest implements RpcCall
{
	private String model;
	private int[] ids;
	
	public UnlinkRequest(final String model, final int[] ids) {
		this.model = model;
		this.ids = ids;
	}
	
	@Override
	public String execute(final ValueMap cfg, final boolean bJava) throws ServiceException {
		final XmlRpcCallBuilder caller = new XmlRpcCallBuilder(bJava);
		// The user id comes from _usertoken, or -1 when it is missing.
		final int uid = StringUtil.toInt(cfg.get("_usertoken"), -1);
		caller.startCall(cfg.get("database"), uid, cfg.get("password"), this.model, "unlink");
		// The fifth parameter holds the ids as an array nested inside an outer array. An empty id
		// array leaves the inner array empty.
		caller.createNode("/methodCall/params/param[5]/value/array/data/value/array/data");
		for (int i = 0; i < this.ids.length; ++i) {
			caller.setInt("/methodCall/params/param[5]/value/array/data/value/array/data/value[" + i + "]", this.ids[i]);
		}
		// The sixth parameter is sent as an empty struct.
		caller.createNode("/methodCall/params/param[6]/value/struct");
		final XmlTextWriter serializer = new XmlTextWriter();
		caller.writeTo(serializer);
		return serializer.toString();
	}
}
