/*
 * A SearchResponse subclass that adds nothing beyond its constructor.
 */
package BelleNex;

public class SearchOptions extends SearchResponse
{
	public SearchOptions(final int totalRowCount, final boolean incremental) {
		super(totalRowCount, incremental);
	}
}
