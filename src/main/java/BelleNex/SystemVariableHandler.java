package BelleNex;

final class SystemVariableHandler implements ExpressionTranslator {
	@Override
	public TranslatedExpression translate(Expression system) throws Exception {
		ConstantValue variable = (ConstantValue) system.getValue();
		ExpressionList params = new ExpressionList<>();
		params.add(new ConstantValue(ValueType.STRING,
		variable.getStringValue()));
		if (system.hasAlias()) {
			return new FunctionExpression(
			"SYSTEM_VARIABLE",
			system.getAlias(), params);
		}
		return new FunctionExpression(
		"SYSTEM_VARIABLE", params);
	}

	@Override
	public boolean isSystemVariable(Expression filter) {
		if (!(filter instanceof ColumnExpression))
			return false;
		ColumnExpression col = (ColumnExpression) filter;
		// Only a string constant can name a system variable.
		if (!ExpressionChecks.isStringConstant(col.getValue()))
			return false;
		String vname = ((ConstantValue) col.getValue()).getStringValue();
		// system variables start with "@@"
		return vname != null && vname.startsWith("@@");
	}
}
