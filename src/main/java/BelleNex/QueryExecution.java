/*
 * Wraps one Query, which getQuery hands back as it was given.
 */
package BelleNex;

public class QueryExecution
{
	private final Query query;
	
	public QueryExecution(final Query query) {
		this.query = query;
	}
	
	public Query getQuery() {
		return this.query;
	}
}
