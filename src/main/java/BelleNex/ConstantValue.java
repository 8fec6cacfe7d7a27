/*
 * Holds a constant with its value type. Both its name and its string form are the value's
 * toString, or null when the value is null.
 */
package BelleNex;

public class ConstantValue implements Expression
{
	private final ValueType type;
	private final Object value;
	
	public ConstantValue(final ValueType type, final Object value) {
		this.type = type;
		this.value = value;
	}
	
	public ValueType getType() {
		return this.type;
	}
	
	@Override
	public String getName() {
		return this.getStringValue();
	}
	
	@Override
	public Object getValue() {
		return this.value;
	}
	
	public String getStringValue() {
		return (this.value == null) ? null : this.value.toString();
	}
}
