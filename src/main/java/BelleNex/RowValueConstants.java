/*
 * Holds NONE, a shared RowValue whose key is null.
 */
package BelleNex;

public interface RowValueConstants
{
	RowValue NONE = new RowValue(null);
}
