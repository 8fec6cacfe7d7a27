/*
 * A SearchCall that invokes read on the given ids with the given fields.
 */
package BelleNex;

public class ReadCall extends SearchCall
{
	public ReadCall(final String model, final int[] ids, final String[] fields) {
		super(model, "read", ids, fields);
	}
}
