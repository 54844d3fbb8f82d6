// Replacement for the framework's W3C DOM bridge, written for this project.
package com.hs.frmwk.xml.dom.util;

import org.w3c.dom.Node;
import org.w3c.dom.NamedNodeMap;

import com.hs.frmwk.xml.dom.Element;
import com.hs.frmwk.xml.dom.ElementImpl;

public class DOMUtil {

	/** Copies the element's name and attributes; with deep also its text and child elements. */
	public static Element convertElement(org.w3c.dom.Element source, boolean deep) {
		Element e = new ElementImpl(source.getTagName());
		NamedNodeMap attrs = source.getAttributes();
		for (int i = 0; i < attrs.getLength(); i++) {
			Node a = attrs.item(i);
			e.setAttribute(a.getNodeName(), a.getNodeValue());
		}
		if (deep) {
			for (Node n = source.getFirstChild(); null != n; n = n.getNextSibling()) {
				if (n.getNodeType() == Node.ELEMENT_NODE) e.addChild(convertElement((org.w3c.dom.Element) n, true));
				else if (n.getNodeType() == Node.TEXT_NODE || n.getNodeType() == Node.CDATA_SECTION_NODE) e.appendText(n.getNodeValue());
			}
			if (e.getChildCount() > 0) e.setText(e.getText().trim());
		}
		return e;
	}
}
