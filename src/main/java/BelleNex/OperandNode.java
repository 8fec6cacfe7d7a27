/*
 * Holds a row limit and reports no scope by default.
 */
package BelleNex;

public class OperandNode
{
	int maxRows;
	
	public void setMaxRows(final int maxRows) {
		this.maxRows = maxRows;
	}
	
	public boolean hasScope() {
		return false;
	}
}
