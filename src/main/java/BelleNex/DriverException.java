/*
 * Signals a driver error as a ServiceException built from a message alone.
 */
package BelleNex;

public class DriverException extends ServiceException
{
	public DriverException(final String message) {
		super("", message);
	}
}
