/*
 * Keeps a column node's default type name, falling back to a base type name when no qualified
 * default is given.
 */
package BelleNex;

// Of what a column node is built from, only its type names are kept.
abstract class ColumnNodeBase extends QueryNode
{
	protected static final String baseTypeName = "VARCHAR";
	private final QualifiedName defaultType;
	private final String baseType;
	
	protected ColumnNodeBase(final Expression value, final Expression source, final String stream, final QualifiedName defaultType, final String format, final String baseType, final SqlParser sql) {
		this.defaultType = defaultType;
		this.baseType = baseType;
	}
	
	/**
	 * Copy constructor: takes both type fields from the source node.
	 */
	protected ColumnNodeBase(final ColumnNodeBase source) {
		this.defaultType = source.defaultType;
		this.baseType = source.baseType;
	}
	
	protected String getDefaultTypeName() {
		// For example, defaultType null and baseType "VARCHAR" yields "VARCHAR"; otherwise the
		// qualified full name wins.
		return (this.defaultType == null) ? this.baseType : this.defaultType.getFullName();
	}
}
