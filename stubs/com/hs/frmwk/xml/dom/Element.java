// Replacement for the framework's lightweight XML element, written for this project.
package com.hs.frmwk.xml.dom;

/**
 * An XML element: name, attributes in document order, its own text and its child elements.
 * Children are elements only; text directly inside the element is kept as one string.
 */
public interface Element {

	String getName();

	Element getParent();

	int getChildCount();

	Element childAt(int index);

	/** The first child element with this name, or null. */
	Element getChild(String name);

	/** All descendant elements with this name, in document order. */
	Element[] getElementsByTagName(String name);

	/** Sets this element as the child's parent and appends it. */
	void addChild(Element child);

	/** Removes the child; the child still answers getParent() afterwards. */
	void removeChild(Element child);

	String getText();

	void setText(String text);

	void appendText(String text);

	/** The attribute value, or null when absent. */
	String getAttribute(String name);

	/** The attribute as a decimal int; 0 when absent. */
	int getIntAttribute(String name);

	void setAttribute(String name, String value);

	void setAttribute(String name, int value);

	void setAttribute(String name, boolean value);

	void removeAttribute(String name);
}
