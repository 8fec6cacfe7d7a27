/*
 * Tells whether an expression is a Literal created without a type.
 */
package BelleNex;

class ExpressionHelper
{
	public static boolean isUntypedLiteral(final Expression expr) {
		return expr instanceof Literal && ((Literal)expr).getType() == null;
	}
}
