/*
 * Rewrites query literals so that string values compared with, or assigned to, a column suit that
 * column and the session locale. rewriteBinary first gives untyped left-hand literals a type from
 * their Java value. Then, like rewriteSelectExpr for value-bearing select columns, it routes each
 * column/literal pair through coerceColumnComparison. That method can turn "0"/"1" into
 * "false"/"true" for BOOLEAN columns when AllowNormalizeBitAsBool is on. It can also re-express a
 * number written in US form in the session locale, using the column's SQL type from the catalog's
 * type maps. setColumnTypes must be called before rewriting for the bit conversion to find any
 * columns.
 */
package BelleNex;

import java.sql.Types;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

public class LocaleConvertingVisitor extends QueryRewriter
{
	private final ConnectionSettings properties;
	private ColumnInfo[] columnTypes;
	
	public LocaleConvertingVisitor(final ConnectionSettings properties) {
		this.properties = properties;
	}
	
	public void setColumnTypes(final ColumnInfo[] columnTypes) {
		this.columnTypes = columnTypes;
	}
	
	@Override
	protected SelectItem rewriteSelectExpr(final SelectItem expr) throws Exception {
		if (this.clause == ClauseKind.COLUMNS && expr instanceof ColumnExpression) {
			final ColumnExpression column = (ColumnExpression)expr;
			if (column.getValueExpression() != null) {
				return (SelectItem)this.coerceColumnComparison(column, null);
			}
		}
		return super.rewriteSelectExpr(expr);
	}
	
	@Override
	protected Condition rewriteBinary(final Condition expr) throws Exception {
		if (expr instanceof Comparison) {
			final Comparison binary = (Comparison)expr;
			Expression lhs = binary.getLeft();
			Expression rhs = binary.getRight();
			// An untyped left-hand literal is retyped from its Java value: null becomes a null
			// literal, numbers become NUMBER, Booleans become BOOLEAN, and anything else becomes
			// STRING.
			if (ExpressionHelper.isUntypedLiteral(lhs)) {
				final Literal literal = (Literal)lhs;
				if (literal != null) {
					final SqlValue sqlValue = literal.getValue();
					final Object value = sqlValue.getObject();
					if (value == null) {
						lhs = new Literal(SqlValue.nullValue());
					}
					else if (DriverHelper.isNumber(value)) {
						lhs = new Literal(ValueType.NUMBER, sqlValue.copy(null));
					}
					else if (value instanceof Boolean) {
						lhs = new Literal(ValueType.BOOLEAN, sqlValue.copy(null));
					}
					else {
						lhs = new Literal(ValueType.STRING, sqlValue.copy(null));
					}
				}
			}
			// The literal may be on either side; the coerced literal replaces the literal's own
			// side.
			if (lhs instanceof ColumnExpression && rhs instanceof Literal) {
				rhs = this.coerceColumnComparison((ColumnExpression)lhs, (Literal)rhs);
			}
			else if (lhs instanceof Literal && rhs instanceof ColumnExpression) {
				lhs = this.coerceColumnComparison((ColumnExpression)rhs, (Literal)lhs);
			}
			// Changes are detected by reference. When either side was replaced, the new Comparison
			// is returned directly instead of going through the base rewrite.
			if (lhs != binary.getLeft() || rhs != binary.getRight()) {
				return new Comparison(lhs, binary.getOperator(), binary.getModifier(), rhs);
			}
		}
		return super.rewriteBinary(expr);
	}
	
	/**
	 * Works in two modes. With a literal from a comparison it returns that literal, possibly
	 * replaced. With a null literal, as for a select column, it uses the column's value expression
	 * and returns the column, possibly rebuilt with a new literal. Parameters, non-literal values
	 * and null values are returned unchanged.
	 */
	private Expression coerceColumnComparison(final ColumnExpression column, Literal literal) throws Exception {
		boolean reuseLiteral = true;
		if (literal == null) {
			if (column.getValueExpression() instanceof Literal) {
				literal = (Literal)column.getValueExpression();
			}
			reuseLiteral = false;
		}
		if (literal != null && !literal.isParameter()) {
			final SqlValue valueObj = literal.getValue();
			if (valueObj == null || valueObj.getType() == ValueType.NULL) {
				if (reuseLiteral) {
					return literal;
				}
				return column;
			}
			else {
				final Locale currentLocale = this.properties.getSession().getLocale();
				final Locale sourceLocale = Locale.US;
				final Object value = valueObj.getObject();
				String serverValue = null;
				// Only string values are converted. The bit rule is tried first, and the locale
				// rule runs only if the bit rule gave nothing and the session locale is not
				// Locale.US.
				if (value instanceof String) {
					if (this.properties.getBoolean("AllowNormalizeBitAsBool", false)) {
						serverValue = this.convertBitValue(column.getName(), valueObj.getType(), (String)value);
					}
					if (serverValue == null && isNumericType(valueObj.getType()) && !this.isSameLocale(currentLocale, sourceLocale)) {
						final QualifiedName typeName = this.catalog.resolve((column.getTable() == null) ? null : column.getTable().getName());
						final ColumnTypeMap columnTypes = this.properties.getColumnTypeMaps(this.catalog).get(typeName.getName().toLowerCase());
						serverValue = this.formatStringNumber(columnTypes, column.getName(), (String)value, sourceLocale, currentLocale);
					}
				}
				// A null or identical result means nothing changed, so the original object is
				// returned and the caller sees no rewrite.
				if (serverValue == null || value.equals(serverValue)) {
					if (reuseLiteral) {
						return literal;
					}
					return column;
				}
				else {
					final Literal updatedLiteral = new Literal(null, new SqlValue(valueObj.getType(), serverValue, currentLocale));
					if (reuseLiteral) {
						return updatedLiteral;
					}
					// The rebuilt column keeps its alias when it has one.
					if (column.hasAlias()) {
						return new ColumnExpression(column.getTable(), column.getName(), column.getAlias(), updatedLiteral);
					}
					return new ColumnExpression(column.getTable(), column.getName(), updatedLiteral);
				}
			}
		}
		else {
			if (reuseLiteral) {
				return literal;
			}
			return column;
		}
	}
	
	/**
	 * Null-safe equality: two null locales are equal.
	 */
	private boolean isSameLocale(final Locale left, final Locale right) {
		if (left == null) {
			return right == null;
		}
		return left.equals(right);
	}
	
	/**
	 * The text comes back unchanged when it is empty, when the mapping is empty, when the column
	 * is not mapped (it defaults to VARCHAR), or when parsing fails. For a DOUBLE column, "1234.5"
	 * parsed in US form and reformatted for a German locale becomes "1234,5".
	 */
	private String formatStringNumber(final ColumnTypeMap mapping, final String columnName, final String text, final Locale sourceLocale, final Locale currentLocale) {
		if (text == null || text.length() <= 0 || mapping == null || mapping.size() <= 0) {
			return text;
		}
		String formatted = text;
		int sqlType = Types.VARCHAR;
		if (mapping.contains(columnName)) {
			try {
				sqlType = mapping.getSqlType(columnName);
			}
			catch (Exception ex) {
				return formatted;
			}
		}
		if (sqlType == Types.DOUBLE) {
			try {
				final NumberFormat format = NumberFormat.getInstance(sourceLocale);
				final Number value = format.parse(text);
				formatted = formatDouble(value.doubleValue(), currentLocale);
			}
			catch (Exception ex) {}
		}
		else if (sqlType == Types.DECIMAL) {
			try {
				final DecimalFormat format = (DecimalFormat)DecimalFormat.getInstance(sourceLocale);
				format.setMaximumFractionDigits(Integer.MAX_VALUE);
				format.setParseBigDecimal(true);
				final Number value = format.parse(formatted);
				formatted = formatNumberValue(value, currentLocale);
			}
			catch (Exception ex) {}
		}
		return formatted;
	}
	
	/**
	 * Returns null unless the value is NUMBER-typed and the column is mapped to BOOLEAN in the
	 * types given to setColumnTypes. Then a value that parses to 0 gives "false", one that parses
	 * to 1 gives "true", and anything else gives null.
	 */
	private String convertBitValue(final String columnName, final ValueType valueType, final String text) {
		if (valueType != ValueType.NUMBER) {
			return null;
		}
		final ColumnTypeMap mapping = (this.columnTypes == null) ? new ColumnTypeMap() : new ColumnTypeMap(this.columnTypes);
		if (!mapping.contains(columnName)) {
			return null;
		}
		try {
			if (mapping.getSqlType(columnName) != Types.BOOLEAN) {
				return null;
			}
		}
		catch (Exception ex) {
			return null;
		}
		int value;
		try {
			value = StringUtil.toInt(text, -1);
		}
		catch (Exception ex) {
			return null;
		}
		if (value == 0) {
			return "false";
		}
		if (value == 1) {
			return "true";
		}
		return null;
	}
	
	private static boolean isNumericType(final ValueType type) {
		return type == ValueType.NUMBER;
	}
	
	/**
	 * Grouping is off and the fraction-digit limit is raised, so 1234567.25 formats in the US
	 * locale as "1234567.25", with no separators added.
	 */
	public static String formatDouble(final double value, final Locale locale) {
		final NumberFormat format = NumberFormat.getInstance(locale);
		format.setGroupingUsed(false);
		format.setMaximumFractionDigits(Integer.MAX_VALUE);
		return format.format(value);
	}
	
	public static String formatNumberValue(final Number value, final Locale locale) {
		final NumberFormat format = NumberFormat.getInstance(locale);
		format.setGroupingUsed(false);
		format.setMaximumFractionDigits(Integer.MAX_VALUE);
		return format.format(value);
	}
}
