package BelleNex;

public abstract class SqlFunction
{
	// The result type and argument counts are not checked here.
	public SqlFunction(final FunctionContainer container, final String name, final int sqlType, final int minArgs, final int maxArgs) {
		container.put(name, this);
	}
	
	public abstract Object evaluate(SqlExpression expr, Object[] args) throws Exception;
}
