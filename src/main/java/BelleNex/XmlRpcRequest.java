/*
 * Passes the call, response and path unchanged to RpcRequest.
 */
package BelleNex;

public class XmlRpcRequest extends RpcRequest
{
	public XmlRpcRequest(final RpcCall call, final SearchResponse response, final String path) {
		super(call, response, path);
	}
}
