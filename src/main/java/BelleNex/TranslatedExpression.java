/*
 * An Expression subtype that adds no methods.
 */
package BelleNex;

public interface TranslatedExpression extends Expression
{
}
