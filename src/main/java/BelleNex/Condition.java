/*
 * Marker interface for conditions such as Comparison; declares no methods.
 */
package BelleNex;

public interface Condition
{
}
