package BelleNex;

public interface RpcCall
{
	/**
	 * @return the XML of the call, from the database, password, _usertoken and query settings of cfg.
	 */
	String execute(ValueMap cfg, boolean bJava) throws ServiceException;
}
