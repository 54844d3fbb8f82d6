// Replacement for the framework's lightweight XML element, written for this project.
package com.hs.frmwk.xml.dom;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ElementImpl implements Element {

	private final String name;
	private Element parent;
	final Map attributes = new LinkedHashMap();
	private final List children = new ArrayList();
	private StringBuffer text = new StringBuffer();

	public ElementImpl(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Element getParent() {
		return parent;
	}

	void setParent(Element parent) {
		this.parent = parent;
	}

	public int getChildCount() {
		return children.size();
	}

	public Element childAt(int index) {
		return (Element) children.get(index);
	}

	public Element getChild(String childName) {
		for (int i = 0; i < children.size(); i++) {
			Element e = (Element) children.get(i);
			if (e.getName().equals(childName)) return e;
		}
		return null;
	}

	public Element[] getElementsByTagName(String tagName) {
		List found = new ArrayList();
		collect(this, tagName, found);
		return (Element[]) found.toArray(new Element[found.size()]);
	}

	private static void collect(Element e, String tagName, List found) {
		for (int i = 0; i < e.getChildCount(); i++) {
			Element c = e.childAt(i);
			if (c.getName().equals(tagName)) found.add(c);
			collect(c, tagName, found);
		}
	}

	public void addChild(Element child) {
		if (child instanceof ElementImpl) ((ElementImpl) child).setParent(this);
		children.add(child);
	}

	public void removeChild(Element child) {
		for (int i = 0; i < children.size(); i++) {
			if (children.get(i) == child) {
				children.remove(i);
				return;
			}
		}
	}

	public String getText() {
		return text.toString();
	}

	public void setText(String s) {
		text = new StringBuffer(null == s ? "" : s);
	}

	public void appendText(String s) {
		if (null != s) text.append(s);
	}

	public String getAttribute(String attrName) {
		return (String) attributes.get(attrName);
	}

	public int getIntAttribute(String attrName) {
		String value = getAttribute(attrName);
		return null == value ? 0 : Integer.parseInt(value.trim());
	}

	public void setAttribute(String attrName, String value) {
		if (null == value) attributes.remove(attrName);
		else attributes.put(attrName, value);
	}

	public void setAttribute(String attrName, int value) {
		setAttribute(attrName, String.valueOf(value));
	}

	public void setAttribute(String attrName, boolean value) {
		setAttribute(attrName, String.valueOf(value));
	}

	public void removeAttribute(String attrName) {
		attributes.remove(attrName);
	}

	public String toString() {
		return "<" + name + (attributes.isEmpty() ? "" : " " + attributes) + ">";
	}
}
