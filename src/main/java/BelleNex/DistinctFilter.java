/*
 * Implements DISTINCT by remembering the key of each row value already returned. A remembered key
 * makes a later value come back as the NONE marker. Keys are grouped by the scope id of the input
 * when the input has a scope, and by a fixed id 0 otherwise. reset empties every group so a new
 * run starts with nothing seen.
 */
package BelleNex;

import java.util.HashMap;

public class DistinctFilter extends OperatorNode
{
	/**
	 * Maps a scope id to the row keys already returned in that scope; only the keys matter, since
	 * every stored value is the NONE marker.
	 */
	private HashMap<Integer, HashMap<Object, Object>> cache;
	private static RowValue duplicateResult;
	private static ScopeKey defaultKey;
	
	public DistinctFilter(final SqlPhrase phrase, final SqlParser sql) {
		super("DISTINCT", sql);
		this.cache = new HashMap<Integer, HashMap<Object, Object>>();
		setPhrase(phrase);
	}
	
	@Override
	public void setOperand(final OperandNode operand1, final OperandNode operand2) {
		// Rejects DISTINCT applied to a bare "*" column operand.
		if (operand2 != null && operand2 instanceof ColumnOperand) {
			if (TextCompare.equalsText(((ColumnOperand)operand2).getName(), "*")) {
				throw new RuntimeException("Incorrect syntax near '*': " + getSqlText());
			}
		}
		super.setOperand(operand1, operand2);
	}
	
	@Override
	public void reset(final QueryContext context) throws Exception {
		super.reset(context);
		// The per-scope maps are emptied but kept, so their ids stay registered for the next run.
		for (final HashMap<?, ?> seen : this.cache.values()) {
			seen.clear();
		}
	}
	
	@Override
	public void setMaxRows(final int maxRows) {
		// Under DISTINCT the input is not cut, as duplicates are dropped after it
		if (this.getInput() != null && this.getPhrase() != SqlPhrase.DISTINCT) {
			this.getInput().setMaxRows(maxRows);
		}
	}
	
	@Override
	protected RowValue dedupe(final RowValue value) {
		// Null values are treated as duplicates and never recorded.
		if (value == null || value.isNull()) {
			return DistinctFilter.duplicateResult;
		}
		// Values already seen within the same scope are replaced by the duplicate marker
		final ScopeKey key = (this.getInput() != null && this.getInput().hasScope()) ? ((ScopedInput)this.getInput()).getScopeKey() : DistinctFilter.defaultKey;
		if (!this.cache.containsKey(key.getId())) {
			this.cache.put(key.getId(), new HashMap<Object, Object>());
		}
		final HashMap<Object, Object> seen = this.cache.get(key.getId());
		// For keys a, b, a arriving in the same scope, the third is returned as NONE. The same key
		// under a different scope id passes.
		if (seen.containsKey(value.getKey())) {
			return DistinctFilter.duplicateResult;
		}
		seen.put(value.getKey(), DistinctFilter.duplicateResult);
		return value;
	}
	
	@Override
	protected RowValue passThrough(final RowValue value) {
		return value;
	}
	
	static {
		DistinctFilter.duplicateResult = RowValueConstants.NONE;
		DistinctFilter.defaultKey = new IntScopeKey(0);
	}
}
