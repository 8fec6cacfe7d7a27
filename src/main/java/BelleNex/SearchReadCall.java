/*
 * A SearchCall that invokes search_read with the given fields and no ids.
 */
package BelleNex;

public class SearchReadCall extends SearchCall
{
	public SearchReadCall(final String model, final String[] fields) {
		super(model, "search_read", null, fields);
	}
}
