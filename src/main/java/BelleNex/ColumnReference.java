/*
 * A column node for a query tree whose type name can be overridden after construction, falling
 * back to the inherited default type.
 */
package BelleNex;

public class ColumnReference extends ColumnNodeBase implements TypedNode
{
	private static QualifiedName defaultType;
	private QualifiedName typeName;
	
	/**
	 * Uses the stream value as the format as well.
	 */
	ColumnReference(final Literal column, final SqlParser sql, final String stream) {
		this(column, sql, stream, stream);
	}
	
	protected ColumnReference(final Expression value, final SqlParser sql, final String stream, final String format) {
		super(value, value, stream, ColumnReference.defaultType, format, ColumnReference.baseTypeName, sql);
	}
	
	/**
	 * Copies the base state and shares the same override reference, so copy() keeps any type set
	 * by setTypeName.
	 */
	protected ColumnReference(final ColumnReference source) throws Exception {
		super(source);
		this.typeName = source.typeName;
	}
	
	@Override
	protected QueryNode copy() throws Exception {
		return new ColumnReference(this);
	}
	
	/**
	 * The override wins when set; otherwise the base class's default type name is reported.
	 */
	protected String getTypeName() {
		return (this.typeName == null) ? super.getDefaultTypeName() : this.typeName.getFullName();
	}
	
	@Override
	public void setTypeName(final QualifiedName typeName) {
		this.typeName = typeName;
	}
	
	static {
		// Runs during class initialisation, before any constructor, so the constructors always
		// receive a built defaultType.
		ColumnReference.defaultType = new QualifiedName(ColumnReference.baseTypeName);
	}
}
