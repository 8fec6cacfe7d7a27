package BelleNex;

// Resolves table names; a column without a table belongs to the query's table.
public class TableCatalog
{
	private final String tableName;
	
	public TableCatalog(final String tableName) {
		this.tableName = tableName;
	}
	
	public QualifiedName resolve(final String table) {
		return new QualifiedName((table == null) ? this.tableName : table);
	}
}
