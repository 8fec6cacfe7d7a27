/*
 * Holds a comparison condition as left and right expressions, an operator string and a modifier
 * string. All are set once and only read back through getters.
 */
package BelleNex;

public class Comparison implements Condition
{
	private final Expression left;
	private final String operator;
	private final String modifier;
	private final Expression right;
	
	public Comparison(final Expression left, final String operator, final String modifier, final Expression right) {
		this.left = left;
		this.operator = operator;
		this.modifier = modifier;
		this.right = right;
	}
	
	public Expression getLeft() {
		return this.left;
	}
	
	public String getOperator() {
		return this.operator;
	}
	
	public String getModifier() {
		return this.modifier;
	}
	
	public Expression getRight() {
		return this.right;
	}
}
