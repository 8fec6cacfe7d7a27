/*
 * A callback that takes each row and may throw a ServiceException.
 */
package BelleNex;

public interface RowHandler
{
	void processRow(ValueMap row) throws ServiceException;
}
