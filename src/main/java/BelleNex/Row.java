/*
 * A ValueMap of column values that also carries an error flag, code and message.
 */
package BelleNex;

/**
 * One row of values, with its error state.
 */
public class Row extends ValueMap
{
	private boolean error;
	private int errorCode;
	private String errorMessage;
	
	public String getString(final String name) {
		return this.get(name);
	}
	
	public void setString(final String name, final String value) {
		this.put(name, value);
	}
	
	public boolean isError() {
		return this.error;
	}
	
	public int getErrorCode() {
		return this.errorCode;
	}
	
	public String getErrorMessage() {
		return this.errorMessage;
	}
	
	/**
	 * The setError overloads are independent: setting a code or message leaves the flag unchanged,
	 * so the flag must be set on its own.
	 */
	public void setError(final boolean error) {
		this.error = error;
	}
	
	public void setError(final int code) {
		this.errorCode = code;
	}
	
	public void setError(final String message) {
		this.errorMessage = message;
	}
}
