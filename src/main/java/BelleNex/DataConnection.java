package BelleNex;

/**
 * A connection that XML-RPC calls go through. DriverConnection is the one.
 */
public interface DataConnection
{
	/**
	 * @return a copy of the connection's properties, with the user id under _usertoken.
	 */
	ValueMap getSettings() throws ProcessException;
	
	/**
	 * @return the reply of the call as JSON text.
	 */
	String call(RpcRequest request, ValueMap cfg) throws ProcessException;
}
