/*
 * Rows follow a two-step protocol. appendRow makes a new current row for the caller to fill, and
 * commitRow adds it to the output list. newRow builds a row without tracking it. execute and
 * executeRaw both go through the object stored under "connection".
 */
package BelleNex;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The context of one query: its objects ("connection", "query", "pageprovider"), its parameters, its
 * store, and the rows committed to it, which are the output of a reader.
 */
public class ProcessContext
{
	private final Map<String, Object> objects = new HashMap<String, Object>();
	private final ValueMap parameters = new ValueMap();
	private final List<Row> rows = new ArrayList<Row>();
	private Row current;
	final ContextStore store = new ContextStore();
	
	public Object getObject(final String name) {
		return this.objects.get(name);
	}
	
	public void setObject(final String name, final Object value) {
		this.objects.put(name, value);
	}
	
	public String getParameter(final String name) {
		return this.parameters.get(name);
	}
	
	public void setParameter(final String name, final String value) {
		this.parameters.set(name, value);
	}
	
	public List<Row> getRows() {
		return this.rows;
	}
	
	public Row newRow() {
		return new Row();
	}
	
	public Row appendRow() {
		// Replaces any uncommitted current row, which is simply dropped.
		return this.current = new Row();
	}
	
	public void commitRow() {
		// Adds the same object until appendRow runs again, so committing twice adds it twice;
		// before any appendRow it adds null.
		this.rows.add(this.current);
	}
	
	public RowReader openReader(final RpcRequest request, final ValueMap cfg) {
		return new RowReader((DataConnection)this.getObject("connection"), request, cfg);
	}
	
	public void execute(final XmlRpcRequest request, final ValueMap cfg, final RowHandler handler) throws ServiceException {
		final RowReader reader = this.openReader(request, cfg);
		// Each row from the reader goes to the handler in order; nothing is added to rows here.
		while (reader.hasNext()) {
			handler.processRow(reader.next());
		}
	}
	
	public String executeRaw(final XmlRpcRequest request, final ValueMap cfg) throws ServiceException {
		return ((DataConnection)this.getObject("connection")).call(request, cfg);
	}
}
