/*
 * Holds a function call's name, optional alias and argument list. getValue returns the arguments
 * themselves, not a computed result.
 */
package BelleNex;

public class FunctionExpression implements TranslatedExpression
{
	private final String name;
	private final String alias;
	private final ExpressionList args;
	
	public FunctionExpression(final String name, final String alias, final ExpressionList args) {
		this.name = name;
		this.alias = alias;
		this.args = args;
	}
	
	/**
	 * Builds the call without an alias, so hasAlias() reports false.
	 */
	public FunctionExpression(final String name, final ExpressionList args) {
		this(name, null, args);
	}
	
	@Override
	public String getName() {
		return this.name;
	}
	
	// The arguments
	@Override
	public ExpressionList getValue() {
		return this.args;
	}
	
	@Override
	public String getAlias() {
		return this.alias;
	}
}
