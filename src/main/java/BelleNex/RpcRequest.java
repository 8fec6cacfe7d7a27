package BelleNex;

/**
 * A call, the response that reads its reply, and the path it is posted to.
 */
public class RpcRequest
{
	final RpcCall call;
	final SearchResponse response;
	final String path;
	
	public RpcRequest(final RpcCall call, final SearchResponse response, final String path) {
		this.call = call;
		this.response = response;
		this.path = path;
	}
}
