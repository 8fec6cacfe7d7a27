package BelleNex;

public abstract class OperatorNode
{
	private final SqlParser sql;
	private SqlPhrase phrase;
	private OperandNode input;
	
	public OperatorNode(final String name, final SqlParser sql) {
		this.sql = sql;
	}
	
	public void setPhrase(final SqlPhrase phrase) {
		this.phrase = phrase;
	}
	
	// The first operand feeds the values; the second names what the operator works on.
	public void setOperand(final OperandNode operand1, final OperandNode operand2) {
		this.input = operand1;
	}
	
	public SqlPhrase getPhrase() {
		return this.phrase;
	}
	
	public OperandNode getInput() {
		return this.input;
	}
	
	public String getSqlText() {
		return this.sql.getSqlText();
	}
	
	// The base keeps no state between runs.
	public void reset(final QueryContext context) throws Exception {
	}
	
	public abstract void setMaxRows(int maxRows);
	
	public RowValue process(final RowValue value) {
		return (this.phrase == SqlPhrase.DISTINCT) ? this.dedupe(value) : this.passThrough(value);
	}
	
	protected abstract RowValue dedupe(RowValue value);
	
	protected abstract RowValue passThrough(RowValue value);
}
