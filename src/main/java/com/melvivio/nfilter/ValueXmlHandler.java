/*
 * SAX handler that records the trimmed text found inside g elements; getValue returns it once
 * parsing is done.
 */
package com.melvivio.nfilter;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class ValueXmlHandler extends DefaultHandler {
	private boolean capturing = false;
	private String value;

	public String getValue() {
		return value;
	}

	@Override
	public void characters(char[] chars, int start, int length) {
		if (capturing) {
			// Each call replaces value, so when the parser splits text into several chunks only
			// the last trimmed chunk remains.
			value = new String(chars, start, length).trim();
		}
	}

	@Override
	public void endDocument() {
	}

	// Constants of ElementType are matched against element names via valueOf.
	@Override
	public void endElement(String uri, String localName, String qName) {
		// valueOf throws IllegalArgumentException for any element name not in ElementType, which
		// stops the parse.
		switch (ElementType.valueOf(localName)) {
			case g:
				capturing = false;
				break;
			default:
				return;
		}
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		switch (ElementType.valueOf(localName)) {
			case g:
				attributes.getValue(AttributeNames.xorDecode(""));
				// Capturing is on from the start of g until its end, so characters keeps only text
				// read in between.
				capturing = true;
				return;
			default:
				return;
		}
	}
}
