/*
 * Turns an XML-RPC response, fed in chunks to an XmlParser, into one JSON string, and writes it to
 * the sink as the "json" column of a single row when finish is called. Element callbacks keep
 * container states on the ctx stack and the current scalar kind in vtype: arrays and structs open
 * brackets, value and member elements put commas between siblings, and character data is appended
 * escaped, raw or as true/false. Inside a fault the first string becomes a stored exception, after
 * which all callbacks ignore input and finish throws it.
 */
package BelleNex;

class XmlRpcToJsonHandler implements XmlHandler {
	private ProcessContext context;
	private RowSink sink;
	private StringBuilder json;
	private StringBuilder error;
	private String enc;
	/**
	 * Container states kept on ctx; VALUE and STRUCT_NAME replace LIST and STRUCT after the first
	 * child, so every later child gets a leading comma.
	 */
	private static final int NONE = 0;
	private static final int VALUE = 1;
	private static final int LIST = 2;
	private static final int STRUCT = 4;
	private static final int STRUCT_NAME = 3;
	private static final int FAULT = 5;
	private static final int FAULT_MSG = 6;
	private int vtype;
	private IntStack ctx;
	private XmlParser parser;
	private ProcessException ex;
	
	/**
	 * Scalar kinds held in vtype, which also uses VALUE for integers; they are compared only
	 * against vtype, never against ctx.
	 */
	private static final int BOOL = 2;
	private static final int STRING = 3;
	private static final int FLOAT = 4;
	private static final int DATETIME = 5;
	private static final int BASE64 = 6;
	private static final int MEMBER_NAME = 7;
	
	XmlRpcToJsonHandler(ProcessContext context, RowSink sink) {
		this.context = context;
		this.sink = sink;
		json = new StringBuilder();
		error = new StringBuilder();
		ctx = new IntStack();
		// NONE at the bottom keeps peek valid before any container opens.
		ctx.push(NONE);
		vtype = NONE;
		parser = new XmlParser();
		parser.setHandler(this);
		parser.setValidating(false);
		parser.setOption("StringProcessingOptions=1");
		parser.setOption("DisableEvalEntityEvent=True");
	}

	public void setEncoding(String enc) {
		this.enc = enc;
	}

	public void feed(char[] buf, int off, int len) throws ProcessException {
		// An encoding such as "text/xml" passes, while one without "xml", such as
		// "application/json", is rejected before any parsing.
		if (enc != null && !enc.contains("xml")) {
			throw new ProcessException("500", "Invalid XML markup. Expected xml, but instead found " + enc);
		}
		parser.parse(buf, off, len);
	}

	public void finish() throws ProcessException {
		if (ex != null) {
			throw ex;
		}
		Row row = context.newRow();
		row.setString("json", json.toString());
		sink.write(row);
	}

	@Override
	public void startElement(String nsUri,	String localName, String qName,
			boolean hasAttr) {
		if (ex != null)
			return;
		
		boolean inFault = ctx.peek() == FAULT ||
				ctx.peek() == FAULT_MSG;

		if (localName.equals("array") && !inFault) {
			ctx.push(LIST);
			json.append("[");
		}
		else if (localName.equals("struct") && !inFault) {
			ctx.push(STRUCT);
			json.append("{");
		}
		else if (localName.equals("member") && !inFault) {
			// The first member of a struct only swaps STRUCT for STRUCT_NAME, and each later
			// member starts with a comma.
			if (ctx.peek() == STRUCT) {
				ctx.pop();
				ctx.push(STRUCT_NAME);
			}
			else if (ctx.peek() == STRUCT_NAME) {
				json.append(",");
			}
		}
		else if (localName.equals("value") && !inFault) {
			if (ctx.peek() == LIST) {
				ctx.pop();
				ctx.push(VALUE);
			}
			else if (ctx.peek() == VALUE) {
				// separate values with commas
				json.append(",");
			}
		}
		else if (localName.equals("fault")) {
			ctx.push(FAULT);
		}
		else if (localName.equals("name")) {
			json.append("\"");
			vtype = MEMBER_NAME;
		}
		else if (localName.equals("i4") || localName.equals("int")) {
			vtype = VALUE;
		}
		else if (localName.equals("boolean")) {
			vtype = BOOL;
		}
		else if (localName.equals("string")) {
			json.append( "\"" );
			vtype = STRING;
		}
		else if (localName.equals("double")) {
			vtype = FLOAT;
		}
		else if (localName.equals("dateTime.iso8601")) {
			json.append( "\"" );
			vtype = DATETIME;
		}
		else if (localName.equals("base64")) {
			json.append( "\"" );
			vtype = BASE64;
		}
	}

	@Override
	public void endElement(String nsUri, String localName,
			String qName, boolean hasAttr) {
		if (ex != null)
			return;
		// Every end tag closes the pending scalar: quoted kinds get their closing quote, a member
		// name gets "\":", and integers, doubles and booleans need nothing.
		if (vtype == STRING || vtype == DATETIME ||
			vtype == BASE64) {
			json.append("\"");
		}
		else if (vtype == MEMBER_NAME) {
			json.append("\":");
		}
		vtype = NONE;
		boolean inFault = ctx.peek() == FAULT ||
				ctx.peek() == FAULT_MSG;

		// Inside a fault no containers are pushed, so ctx stays FAULT; the first end tag after
		// fault text arrives builds the exception, and from then on every callback returns early.
		if (inFault &&
				error.length() > 0) {
			ex = new ProcessException("Odoo",
			"Error received from RPC: " +
			error.toString());
			ctx.pop();
			ctx.push(FAULT_MSG);
		}
		else if (localName.equals("array") && !inFault) {
			json.append("]");
			ctx.pop();
		}
		else if (localName.equals("struct") && !inFault) {
			json.append("}");
			ctx.pop();
		}
	}

	@Override
	public void characters(String data) {
		if (ex != null)
			return;
		
		// Example: for a fault holding an int code and the string "boom", only "boom" reaches
		// error, because int values are not collected.
		if (ctx.peek() == FAULT && 
				vtype == STRING) {
			error.append(data);
		}
		if (ctx.peek() == FAULT_MSG)
			return;

		switch (vtype) {
			case BASE64:
			case DATETIME:
			case STRING:
			case MEMBER_NAME:
				StringUtil.appendJsonEscaped(data,
				false, json);
				break;
			case FLOAT:
			case VALUE:
				json.append( data );
				break;
			case BOOL:
				// XML-RPC booleans are 0 or 1; any text other than "0" becomes true.
				if (data.equals("0")) {
					json.append( "false" );
				} else {
					json.append( "true" );
				}
				break;
		}
	}

	@Override
	public void onComment(String data)  {}

	@Override
	public void onProcessingInstruction(String data)  {}

	@Override
	public void onStatus(int len, String text)  {}
	
	@Override
	public void onAttributes(String name, String[] attr)  {}

	@Override
	public void onDocType(String uri)  {}

	@Override
	public void onEntity(String str)  {}

	@Override
	public void onNotation(String name)  {}

	@Override
	public void onAttribute(String lname, String value)  {}

	@Override
	public void onNamespace(String str, String uri)  {}

	/**
	 * Returns the live builder, so later appends show through it.
	 */
	public StringBuilder getJson() {
		return json;
	}
}
