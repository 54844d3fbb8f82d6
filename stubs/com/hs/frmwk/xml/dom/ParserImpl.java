// Replacement for the framework's SAX-built element tree parser, written for this project.
package com.hs.frmwk.xml.dom;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Builds an Element tree from SAX events (namespace aware, so localName is set; element and
 * attribute names are the qualified names and xmlns declarations stay attributes). Subclasses may
 * replace startElement/characters/endElement; a handler that throws
 * SAXException(new ParseException(1, ...)) ends the parse early as a success.
 */
public class ParserImpl extends DefaultHandler implements Parser {

	protected Element root;
	protected Element current;

	public ParserImpl() {
	}

	public void parse(InputStream in) {
		parse(new InputSource(in));
	}

	public void parse(InputStream in, String encoding) {
		InputSource source = new InputSource(in);
		source.setEncoding(encoding);
		parse(source);
	}

	public void parse(Reader reader) {
		parse(new InputSource(reader));
	}

	protected void parse(InputSource source) {
		root = null;
		current = null;
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XMLReader reader = factory.newSAXParser().getXMLReader();
			reader.setFeature("http://xml.org/sax/features/namespace-prefixes", true);
			try {
				reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			} catch (SAXException e) {
				// the parser always loads external DTDs
			}
			reader.setContentHandler(this);
			reader.setErrorHandler(this);
			reader.parse(source);
		} catch (SAXException e) {
			Exception inner = e.getException();
			if (inner instanceof ParseException) {
				if (1 == ((ParseException) inner).getCode()) return;
				throw (ParseException) inner;
			}
			root = null;
			throw new ParseException(2, e.getMessage(), e);
		} catch (IOException e) {
			root = null;
			throw new ParseException(3, e.getMessage(), e);
		} catch (ParserConfigurationException e) {
			throw new ParseException(4, e.getMessage(), e);
		}
	}

	public Element getDocumentElement() {
		return root;
	}

	public void startElement(String uri, String localName, String qName, Attributes atts) throws SAXException {
		Element e = new ElementImpl(qName);
		for (int i = 0; i < atts.getLength(); i++) e.setAttribute(atts.getQName(i), atts.getValue(i));
		if (null == current) root = e;
		else current.addChild(e);
		current = e;
	}

	public void characters(char[] ch, int start, int length) {
		if (null != current) current.appendText(new String(ch, start, length));
	}

	/** An element with child elements keeps its own text trimmed (layout whitespace dropped). */
	public void endElement(String uri, String localName, String qName) {
		if (null == current) return;
		if (current.getChildCount() > 0) current.setText(current.getText().trim());
		current = current.getParent();
	}
}
