package BelleNex;

import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Builds the XML of one XML-RPC call. A path such as /methodCall/params/param[5]/value names the
 * elements from the root; name[n] is the n-th element of that name, counted from 0, and is created,
 * with those before it, when missing.
 */
class XmlRpcCallBuilder
{
	private final boolean bJava;
	private final Document doc;
	
	/**
	 * @param bJava whether the text starts with the XML declaration.
	 */
	public XmlRpcCallBuilder(final boolean bJava) {
		this.bJava = bJava;
		try {
			this.doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		}
		catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
	
	/**
	 * Starts execute_kw(db, uid, password, model, method, ...).
	 */
	public void startCall(final String db, final int uid, final String password, final String model, final String method) {
		this.set("/methodCall/methodName", "execute_kw");
		this.setString("/methodCall/params/param[0]/value", db);
		this.setInt("/methodCall/params/param[1]/value", uid);
		this.setString("/methodCall/params/param[2]/value", password);
		this.setString("/methodCall/params/param[3]/value", model);
		this.setString("/methodCall/params/param[4]/value", method);
	}
	
	public Element createNode(final String path) {
		Node node = this.doc;
		for (final String step : StringUtil.split(path.substring(1), '/')) {
			final int bracket = step.indexOf('[');
			final String name = (bracket < 0) ? step : step.substring(0, bracket);
			final int index = (bracket < 0) ? 0 : StringUtil.toInt(step.substring(bracket + 1, step.length() - 1), 0);
			Node child = null;
			int seen = 0;
			for (Node c = node.getFirstChild(); c != null && child == null; c = c.getNextSibling()) {
				if (c.getNodeName().equals(name) && seen++ == index) {
					child = c;
				}
			}
			for (; child == null || seen <= index; ++seen) {
				child = node.appendChild(this.doc.createElement(name));
			}
			node = child;
		}
		return (Element)node;
	}
	
	public void set(final String path, final String text) {
		this.createNode(path).setTextContent(text);
	}
	
	public void setString(final String path, final String text) {
		this.set(path + "/string", text);
	}
	
	public void setInt(final String path, final int value) {
		this.set(path + "/int", String.valueOf(value));
	}
	
	public void writeTo(final XmlTextWriter writer) throws ServiceException {
		writer.write(this.doc, this.bJava);
	}
}
