package BelleNex;

// The SQL text being read; the nodes built from it quote it in their errors.
public class SqlParser
{
	private final String sql;
	
	public SqlParser(final String sql) {
		this.sql = sql;
	}
	
	public String getSqlText() {
		return this.sql;
	}
}
