/*
 * Serializes DOM nodes as XML text into a single StringWriter, so every write call appends to the
 * same buffer and toString returns everything written so far. A new Transformer is built for each
 * call, and any failure is rethrown as a DriverException.
 */
package BelleNex;

import java.io.StringWriter;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.Node;

class XmlTextWriter
{
	private final StringWriter text = new StringWriter();
	
	void write(final Node node, final boolean declaration) throws ServiceException {
		try {
			final Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, declaration ? "no" : "yes");
			transformer.transform(new DOMSource(node), new StreamResult(this.text));
		}
		catch (Exception e) {
			throw new DriverException(StringUtil.getMessage(e));
		}
	}
	
	@Override
	public String toString() {
		return this.text.toString();
	}
}
