/*
 * Recognises column expressions whose string constant starts with "@@" and rewrites an expression
 * into a SYSTEM_VARIABLE function call that takes that string as its only argument, keeping the
 * alias when there is one.
 */
package BelleNex;

final class SystemVariableHandler implements ExpressionTranslator {
	@Override
	public TranslatedExpression translate(Expression expr) throws Exception {
		ConstantValue variable = (ConstantValue) expr.getValue();
		ExpressionList params = new ExpressionList<>();
		params.add(new ConstantValue(ValueType.STRING,
		variable.getStringValue()));
		if (expr.hasAlias()) {
			return new FunctionExpression(
			"SYSTEM_VARIABLE",
			expr.getAlias(), params);
		}
		return new FunctionExpression(
		"SYSTEM_VARIABLE", params);
	}

	@Override
	public boolean isSystemVariable(Expression expr) {
		if (!(expr instanceof ColumnExpression))
			return false;
		ColumnExpression col = (ColumnExpression) expr;
		// Non-string constants are rejected before the cast below.
		if (!ExpressionChecks.isStringConstant(col.getValue()))
			return false;
		String vname = ((ConstantValue) col.getValue()).getStringValue();
		// system variables start with "@@"
		return vname != null && vname.startsWith("@@");
	}
}
