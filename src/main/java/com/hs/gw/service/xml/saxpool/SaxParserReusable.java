/*
 * An object that can hand itself back for reuse.
 */
package com.hs.gw.service.xml.saxpool;

public interface SaxParserReusable {
    public void makeReusable();
}
