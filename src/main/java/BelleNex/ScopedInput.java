package BelleNex;

// Its values come in scopes, such as one for each outer row.
public class ScopedInput extends OperandNode
{
	private ScopeKey scopeKey;
	
	public void setScopeKey(final ScopeKey scopeKey) {
		this.scopeKey = scopeKey;
	}
	
	public ScopeKey getScopeKey() {
		return this.scopeKey;
	}
	
	@Override
	public boolean hasScope() {
		return this.scopeKey != null;
	}
}
