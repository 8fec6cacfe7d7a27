/*
 * An Expression that QueryRewriter picks out among a query's columns.
 */
package BelleNex;

public interface SelectItem extends Expression
{
}
