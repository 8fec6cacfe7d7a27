/*
 * Receives markup as separate calls, with element boundaries, character data, attributes and
 * declarations each arriving through its own method; implementers must supply every one, even when
 * unused.
 */
package BelleNex;

/**
 * The events that XmlParser sends.
 */
interface XmlHandler
{
	void startElement(String nsUri, String localName, String qName, boolean hasAttr);
	
	void endElement(String nsUri, String localName, String qName, boolean hasAttr);
	
	void characters(String data);
	
	void onComment(String data);
	
	void onProcessingInstruction(String data);
	
	void onStatus(int len, String text);
	
	void onAttributes(String name, String[] attr);
	
	void onDocType(String uri);
	
	void onEntity(String str);
	
	void onNotation(String name);
	
	void onAttribute(String lname, String value);
	
	void onNamespace(String str, String uri);
}
