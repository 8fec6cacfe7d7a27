/*
 * Checked exception that carries a numeric code beside its message.
 */
package BelleNex;

public class CodedException extends Exception
{
	private final int code;
	
	public CodedException(final int code, final String message) {
		super(message);
		this.code = code;
	}
	
	public int getCode() {
		return this.code;
	}
	
	/**
	 * The text comes from StringUtil.getMessage.
	 */
	public static String messageOf(final Throwable e) {
		return StringUtil.getMessage(e);
	}
}
