package BelleNex;

import org.json.JSONArray;

/**
 * The base of a reader of the schema: prepare takes the connection's settings; the rows put into
 * rows go to the context.
 */
public abstract class SchemaReaderBase
{
	protected ServiceContext context;
	protected ValueMap properties;
	protected NameMapper nameMapper = new NameMapper();
	protected final Rows rows = new Rows();
	
	public abstract void initialize(ServiceContext context) throws ServiceException;
	
	public void prepare(final ServiceContext context) throws ServiceException {
		this.context = context;
		this.properties = ((DataConnection)context.getObject("connection")).getSettings();
	}
	
	public int[] parseIds(final String json) {
		final JSONArray list = new JSONArray(json);
		final int[] ids = new int[list.length()];
		for (int i = 0; i < ids.length; ++i) {
			ids[i] = list.getInt(i);
		}
		return ids;
	}
	
	/**
	 * The row being put; addRow commits it to the context.
	 */
	protected class Rows extends ValueMap
	{
		public void addRow() {
			SchemaReaderBase.this.context.appendRow().putAll(this);
			SchemaReaderBase.this.context.commitRow();
			this.clear();
		}
	}
}
