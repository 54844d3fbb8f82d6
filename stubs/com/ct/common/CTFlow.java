// Replacement written for this project for the BIP data flow (an XML document).
package com.ct.common;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class CTFlow {

	private final Document document;

	private CTFlow(Document document) {
		this.document = document;
	}

	public static CTFlow loadCTFlow(File file) throws Exception {
		return new CTFlow(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file));
	}

	/** The first element the XPath selects, or null. */
	public Element getElementByXPath(String xpath) {
		try {
			Node n = (Node) XPathFactory.newDefaultInstance().newXPath().evaluate(xpath, document, XPathConstants.NODE);
			return n instanceof Element ? (Element) n : null;
		} catch (XPathExpressionException e) {
			throw new IllegalArgumentException(xpath, e);
		}
	}

	/** Text content of the first element the XPath selects, or null. */
	public String getElementTextValueByXPath(String xpath) {
		Element e = getElementByXPath(xpath);
		return null == e ? null : e.getTextContent();
	}

	public void saveToFile(String path) throws Exception {
		TransformerFactory.newDefaultInstance().newTransformer().transform(new DOMSource(document), new StreamResult(new File(path)));
	}
}
