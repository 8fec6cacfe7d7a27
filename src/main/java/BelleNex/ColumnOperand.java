/*
 * An operand that refers to a column by name only.
 */
package BelleNex;

public class ColumnOperand extends OperandNode
{
	private final String name;
	
	public ColumnOperand(final String name) {
		this.name = name;
	}
	
	public String getName() {
		return this.name;
	}
}
