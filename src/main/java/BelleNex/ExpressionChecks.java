/*
 * Tells whether a value is a ConstantValue of STRING type.
 */
package BelleNex;

class ExpressionChecks
{
	public static boolean isStringConstant(final Object value) {
		return value instanceof ConstantValue && ((ConstantValue)value).getType() == ValueType.STRING;
	}
}
