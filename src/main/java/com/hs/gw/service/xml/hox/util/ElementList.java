/*
 * An ArrayList that holds only DOM Element objects: add rejects any other object by returning
 * false, and getElement returns null for an out-of-range index instead of throwing.
 */
package com.hs.gw.service.xml.hox.util;

import java.util.ArrayList;

import org.w3c.dom.Element;

/**
 * Java 1.2 Collection API를 차용하여 DOM Element 배열을 표현한다.
 */
public class ElementList extends ArrayList {
    public ElementList() {
        super();
    }

    public boolean add(Object obj) {
        return (obj instanceof Element)?(super.add(obj)):(false);
    }

    public void addElement(Element element) {
        add(element);
    }

    public Element getElement(int index) {
        return (isValidRange(index))?((Element)get(index)):(null);
    }

    public int getSize() {
        return size();
    }

    protected boolean isValidRange(int index) {
        return ((0 <= index) &&
                (index < size()));
    }

    /**
     * Treats null and an empty list alike, so callers can test both cases in one call.
     */
    public static boolean isNull(ElementList elemList) {
        return ((null == elemList) ||
                (elemList.size() <= 0));
    }
}
