/*
 * A ServiceException subclass whose two constructors pass code, message and optional cause
 * straight up.
 */
package BelleNex;

public class ProcessException extends ServiceException
{
	public ProcessException(final String code, final String message) {
		super(code, message);
	}
	
	public ProcessException(final String code, final String message, final Throwable cause) {
		super(code, message, cause);
	}
}
