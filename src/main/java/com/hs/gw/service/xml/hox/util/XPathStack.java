/*
 * Tracks the current element path as a stack of element names: push appends a name, pop drops the
 * last one and does nothing on an empty stack, and toString joins them into an absolute path.
 */
package com.hs.gw.service.xml.hox.util;

import java.util.ArrayList;

public class XPathStack extends ArrayList {
    private static final String PATH_DELIM = "/";

    private static final int INIT_NODE_DEPTH = 10; // 엘레멘트 깊이의 초기값

    public XPathStack() {
        this(INIT_NODE_DEPTH);
    }

    public XPathStack(int initCapacity) {
        super(initCapacity);
    }

    /**
     * Each name gets a leading slash, so pushing hox, docInfo and docNum gives
     * /hox/docInfo/docNum, and an empty stack gives an empty string.
     */
    public String toString() {
        StringBuffer bufPath = new StringBuffer();

        for (int i = 0, size = size(); i < size; i++) {
            bufPath.append(PATH_DELIM).append(get(i));
        }

        return bufPath.toString();
    }

    public void push(String elemName) {
        add(elemName);
    }

    public void pop() {
        int size = size();

        if (size > 0) {
            remove(size-1);
        }
    }

    public static void main(String[] args) {
        XPathStack stack = new XPathStack();

        stack.push("hox");
        stack.push("docInfo");
        stack.push("docNum");
        System.out.println("[" + stack.toString() + "]");
        stack.pop();
        System.out.println("[" + stack.toString() + "]");
    }
}
