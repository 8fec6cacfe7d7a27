/*
 * Sets up a batch handler whose request, response and error objects are plain new instances. It
 * keeps attributes, records and errors in vectors that are recreated on access if they are ever
 * null. Five config property names are rejected as unknown. Chunk and event callbacks are
 * forwarded to the request object when that object is a TransferListener and are dropped
 * otherwise.
 */
package BelleNex;

import java.util.Vector;

public class TransferHandler extends BatchHandler<BatchRequest, BatchResponse, BatchError>
{
	private Vector attributes;
	private Vector records;
	private Vector errors;
	private TransferListener listener;
	
	public TransferHandler(final Object request, final Object oid) {
		super(request, oid, 7);
		this.attributes = new Vector();
		this.records = new Vector();
		this.errors = new Vector();
		this.listener = null;
		// The request object doubles as the progress listener only when it implements
		// TransferListener.
		if (request instanceof TransferListener) {
			this.listener = (TransferListener)request;
		}
	}
	
	@Override
	protected BatchRequest createRequest() {
		return new BatchRequest();
	}
	
	@Override
	protected BatchResponse createResponse() {
		return new BatchResponse();
	}
	
	@Override
	protected BatchError createError() {
		return new BatchError();
	}
	
	@Override
	protected Vector getAttributes() {
		if (this.attributes == null) {
			this.attributes = new Vector();
		}
		return this.attributes;
	}
	
	@Override
	protected Vector getRecords() {
		if (this.records == null) {
			this.records = new Vector();
		}
		return this.records;
	}
	
	@Override
	protected Vector getErrors() {
		if (this.errors == null) {
			this.errors = new Vector();
		}
		return this.errors;
	}
	
	@Override
	protected String validateProperty(final ConfigProperty property) throws CodedException {
		// These five names are reported with code 202 as unknown, just as an unrecognised property
		// would be; every other name goes to the base validation.
		if (property.isNamed("EnableTransferAcceleration") || property.isNamed("UseTransferAcceleration") || property.isNamed("ProductToken") || property.isNamed("UserToken") || property.isNamed("UseServerSideEncryption")) {
			throw new CodedException(202, "Unknown config property name \"" + property.getName() + "\".");
		}
		return super.validateProperty(property);
	}
	
	@Override
	public void onChunk(final int chunkIndex, final int fullSize, final boolean[] changed) {
		// With no listener, chunk progress is silently ignored.
		if (this.listener != null) {
			this.listener.onChunk(chunkIndex, fullSize, changed);
		}
	}
	
	@Override
	public void onEvent(final int chunkIndex, final String text, final String stack, final long code, final String addr, final String addr2, final String addr3) {
		if (this.listener != null) {
			this.listener.onEvent(chunkIndex, text, stack, code, addr, addr2, addr3);
		}
	}
}
