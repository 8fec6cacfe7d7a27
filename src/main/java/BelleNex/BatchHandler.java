package BelleNex;

import java.util.Vector;

// Subclasses make a batch's parts, hold its lists and vet its config settings.
public abstract class BatchHandler<Req, Resp, Err> implements TransferListener
{
	// the config settings taken
	protected final ValueMap config = new ValueMap();
	
	// The subclass keeps what it needs of the request.
	public BatchHandler(final Object request, final Object oid, final int kind) {
	}
	
	protected abstract Req createRequest();
	
	protected abstract Resp createResponse();
	
	protected abstract Err createError();
	
	protected abstract Vector getAttributes();
	
	protected abstract Vector getRecords();
	
	protected abstract Vector getErrors();
	
	public String setConfig(final String name, final String value) throws CodedException {
		final String taken = this.validateProperty(new ConfigProperty(name, value));
		this.config.set(name, taken);
		return taken;
	}
	
	protected String validateProperty(final ConfigProperty property) throws CodedException {
		return property.getValue();
	}
}
