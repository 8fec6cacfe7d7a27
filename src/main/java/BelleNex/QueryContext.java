/*
 * A marker interface with no methods; implementers only declare the type.
 */
package BelleNex;

public interface QueryContext
{
}
