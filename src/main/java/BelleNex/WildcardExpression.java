/*
 * A select item named * that has no value.
 */
package BelleNex;

public class WildcardExpression implements SelectItem
{
	@Override
	public String getName() {
		return "*";
	}
	
	@Override
	public Object getValue() {
		return null;
	}
}
