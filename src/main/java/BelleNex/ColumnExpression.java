/*
 * Holds a column name with an optional table qualifier, alias and value expression, all fixed at
 * construction. getValue and getValueExpression return the same object.
 */
package BelleNex;

// A column, with the value it is set to when it has one (column = value).
public class ColumnExpression implements SelectItem
{
	/**
	 * May be null for an unqualified column, as Example passes it.
	 */
	private final QualifiedName table;
	private final String name;
	private final String alias;
	private final Expression valueExpr;
	
	public ColumnExpression(final QualifiedName table, final String name, final String alias, final Expression valueExpr) {
		this.table = table;
		this.name = name;
		this.alias = alias;
		this.valueExpr = valueExpr;
	}
	
	/**
	 * Builds the column without an alias, so hasAlias() reports false.
	 */
	public ColumnExpression(final QualifiedName table, final String name, final Expression valueExpr) {
		this(table, name, null, valueExpr);
	}
	
	public QualifiedName getTable() {
		return this.table;
	}
	
	@Override
	public String getName() {
		return this.name;
	}
	
	@Override
	public Object getValue() {
		return this.valueExpr;
	}
	
	public Expression getValueExpression() {
		return this.valueExpr;
	}
	
	@Override
	public String getAlias() {
		return this.alias;
	}
}
