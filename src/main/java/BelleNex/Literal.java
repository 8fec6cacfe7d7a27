package BelleNex;

public class Literal implements Expression
{
	private final ValueType type;
	private final SqlValue value;
	// set for a parameter marker, whose value comes at execution
	boolean parameter;
	
	public Literal(final SqlValue value) {
		this(value.getType(), value);
	}
	
	// type null: the literal is untyped
	public Literal(final ValueType type, final SqlValue value) {
		this.type = type;
		this.value = value;
	}
	
	public ValueType getType() {
		return this.type;
	}
	
	@Override
	public String getName() {
		return String.valueOf(this.value.getObject());
	}
	
	@Override
	public SqlValue getValue() {
		return this.value;
	}
	
	public boolean isParameter() {
		return this.parameter;
	}
}
