package BelleNex;

/**
 * The base of a reader of rows: attach binds it to its context and takes the connection's settings.
 */
public abstract class RowReaderBase
{
	protected ProcessContext context;
	protected ValueMap settings;
	protected NameMapper nameMapper = new NameMapper();
	protected ValueMap queryOptions;
	protected ValueMap queryHints;
	protected boolean allowMultiIds;
	
	public abstract String getDefaultText();
	
	public void attach(final ProcessContext context) throws ProcessException {
		this.context = context;
		this.settings = ((DataConnection)context.getObject("connection")).getSettings();
		this.allowMultiIds = StringUtil.toBoolean(this.settings.get("allowmultiids"), false);
	}
}
