/*
 * A ScopeKey that wraps a fixed integer id.
 */
package BelleNex;

public class IntScopeKey implements ScopeKey
{
	private final int id;
	
	public IntScopeKey(final int id) {
		this.id = id;
	}
	
	@Override
	public int getId() {
		return this.id;
	}
}
