/*
 * Parses a range of characters with a SAX parser and passes its events on to the XmlHandler, so
 * setHandler has to be called before parse. setValidating goes straight to the parser factory,
 * while options stored by setOption are read only when parse starts. Character data collects in a
 * buffer that the anonymous handler shares, and that buffer is flushed before every start or end
 * tag, so text always reaches the handler ahead of the tag that follows it. Any failure while the
 * parser is built or while it runs becomes a ProcessException with code "500".
 */
package BelleNex;

import java.io.CharArrayReader;
import javax.xml.parsers.SAXParserFactory;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Sends the events of a complete document to its handler. Options: StringProcessingOptions=1 sends
 * the text between two tags as one event; DisableEvalEntityEvent=True refuses a document type, so
 * that no entity is expanded.
 */
class XmlParser
{
	private XmlHandler handler;
	private boolean validating;
	private final ValueMap options = new ValueMap();
	
	public void setHandler(final XmlHandler handler) {
		this.handler = handler;
	}
	
	public void setValidating(final boolean validating) {
		this.validating = validating;
	}
	
	public void setOption(final String option) {
		// The first part is the option name, and when there is no second part the value is stored
		// as an empty string.
		final String[] pair = StringUtil.splitOn(option, "=");
		this.options.set(pair[0], (pair.length > 1) ? pair[1] : "");
	}
	
	public void parse(final char[] buf, final int off, final int len) throws ProcessException {
		// Only the exact value "1" turns on joined text, and the value is read once for each
		// parse.
		final boolean whole = "1".equals(this.options.get("StringProcessingOptions"));
		final StringBuilder text = new StringBuilder();
		try {
			final SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setNamespaceAware(true);
			factory.setValidating(this.validating);
			// When the option is missing, the false fallback leaves document types allowed.
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", StringUtil.toBoolean(this.options.get("DisableEvalEntityEvent"), false));
			factory.newSAXParser().parse(new InputSource(new CharArrayReader(buf, off, len)), new DefaultHandler() {
				private void flush() {
					// An empty buffer is skipped so that the handler never receives an empty
					// characters event.
					if (text.length() > 0) {
						XmlParser.this.handler.characters(text.toString());
						text.setLength(0);
					}
				}
				
				@Override
				public void startElement(final String uri, final String localName, final String qName, final Attributes attrs) {
					this.flush();
					// The flag tells the handler whether attributes follow, and each attribute
					// then arrives as its own onAttribute call under its local name.
					XmlParser.this.handler.startElement(uri, localName, qName, attrs.getLength() > 0);
					for (int i = 0; i < attrs.getLength(); ++i) {
						XmlParser.this.handler.onAttribute(attrs.getLocalName(i), attrs.getValue(i));
					}
				}
				
				@Override
				public void endElement(final String uri, final String localName, final String qName) {
					this.flush();
					XmlParser.this.handler.endElement(uri, localName, qName, false);
				}
				
				@Override
				public void characters(final char[] ch, final int start, final int length) {
					// SAX may split one run of text over several calls, for example "a", "&" and
					// "b" for a&amp;b. In joined mode these pieces reach the handler as the single
					// text "a&b" at the next tag.
					text.append(ch, start, length);
					if (!whole) {
						this.flush();
					}
				}
				
				@Override
				public void processingInstruction(final String target, final String data) {
					// Target and data are joined with one space, so <?ts k=v?> becomes "ts k=v".
					XmlParser.this.handler.onProcessingInstruction(target + " " + data);
				}
				
				@Override
				public void startPrefixMapping(final String prefix, final String uri) {
					XmlParser.this.handler.onNamespace(prefix, uri);
				}
			});
		}
		catch (Exception e) {
			throw new ProcessException("500", "Invalid XML markup. " + StringUtil.getMessage(e), e);
		}
	}
}
