/*
 * A marker interface with no methods, passed to SqlFunction.evaluate.
 */
package BelleNex;

public interface SqlExpression
{
}
