package BelleNex;

import java.util.Vector;

public class TransferHandler extends BatchHandler<BatchRequest, BatchResponse, BatchError>
{
	private Vector metaData;
	private Vector parameters;
	private Vector batches;
	private TransferListener listener;
	
	public TransferHandler(final Object request, final Object oid) {
		super(request, oid, 7);
		this.metaData = new Vector();
		this.parameters = new Vector();
		this.batches = new Vector();
		this.listener = null;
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
		if (this.metaData == null) {
			this.metaData = new Vector();
		}
		return this.metaData;
	}
	
	@Override
	protected Vector getRecords() {
		if (this.parameters == null) {
			this.parameters = new Vector();
		}
		return this.parameters;
	}
	
	@Override
	protected Vector getErrors() {
		if (this.batches == null) {
			this.batches = new Vector();
		}
		return this.batches;
	}
	
	@Override
	protected String validateProperty(final ConfigProperty property) throws CodedException {
		if (property.isNamed("EnableTransferAcceleration") || property.isNamed("UseTransferAcceleration") || property.isNamed("ProductToken") || property.isNamed("UserToken") || property.isNamed("UseServerSideEncryption")) {
			throw new CodedException(202, "Unknown config property name \"" + property.getName() + "\".");
		}
		return super.validateProperty(property);
	}
	
	@Override
	public void onChunk(final int chunkIndex, final int fullSize, final boolean[] isLogChanged) {
		if (this.listener != null) {
			this.listener.onChunk(chunkIndex, fullSize, isLogChanged);
		}
	}
	
	@Override
	public void onEvent(final int chunkIndex, final String fullSize, final String szStack, final long isLogChanged, final String addr, final String addr2, final String addr3) {
		if (this.listener != null) {
			this.listener.onEvent(chunkIndex, fullSize, szStack, isLogChanged, addr, addr2, addr3);
		}
	}
}
