/*
 * Wraps one key object; a null key makes isNull true.
 */
package BelleNex;

public class RowValue
{
	private final Object key;
	
	public RowValue(final Object key) {
		this.key = key;
	}
	
	public boolean isNull() {
		return this.key == null;
	}
	
	public Object getKey() {
		return this.key;
	}
}
