package BelleNex;

import java.util.LinkedList;

/**
 * Reads the rows of one request. It calls the server on first use; while incremental it asks for
 * pageSize rows at a time from its offset until totalRowCount rows are read. Each row holds under
 * rows@next the index of the row after it.
 */
public class RowReader
{
	private final DataConnection connection;
	private final RpcRequest request;
	private final ValueMap cfg;
	private final LinkedList<Row> buffer = new LinkedList<Row>();
	private int pageSize = 1000;
	private int offset;
	private boolean done;
	
	RowReader(final DataConnection connection, final RpcRequest request, final ValueMap cfg) {
		this.connection = connection;
		this.request = request;
		this.cfg = cfg;
		this.offset = StringUtil.toInt(cfg.get("offset"), 0);
	}
	
	public boolean hasNext() throws ProcessException {
		if (this.buffer.isEmpty() && !this.done) {
			final SearchResponse response = this.request.response;
			if (response.incremental) {
				this.cfg.set("offset", String.valueOf(this.offset));
				this.cfg.set("limit", String.valueOf(this.pageSize));
			}
			this.buffer.addAll(response.toRows(this.connection.call(this.request, this.cfg), this.cfg));
			this.done = !response.incremental || this.buffer.size() < this.pageSize || this.offset + this.buffer.size() >= response.totalRowCount;
		}
		return !this.buffer.isEmpty();
	}
	
	public Row next() {
		final Row row = this.buffer.removeFirst();
		row.setString("rows@next", String.valueOf(++this.offset));
		return row;
	}
	
	public void close() {
		this.done = true;
		this.buffer.clear();
	}
	
	public void setPageSize(final int pageSize) {
		this.pageSize = pageSize;
	}
	
	/**
	 * @param timeout in seconds, for each call.
	 */
	public void setTimeout(final int timeout) {
		this.cfg.set("timeout", String.valueOf(timeout));
	}
}
