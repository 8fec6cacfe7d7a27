/*
 * Translates an expression and recognizes system variables; translate may throw any exception.
 */
package BelleNex;

interface ExpressionTranslator
{
	TranslatedExpression translate(Expression expr) throws Exception;
	
	boolean isSystemVariable(Expression expr);
}
