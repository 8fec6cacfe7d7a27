/*
 * A checked exception carrying a code alongside the message and optional cause; getCode returns
 * that code.
 */
package BelleNex;

public class ServiceException extends Exception
{
	private final String code;
	
	public ServiceException(final String code, final String message) {
		super(message);
		this.code = code;
	}
	
	public ServiceException(final String code, final String message, final Throwable cause) {
		super(message, cause);
		this.code = code;
	}
	
	public String getCode() {
		return this.code;
	}
}
