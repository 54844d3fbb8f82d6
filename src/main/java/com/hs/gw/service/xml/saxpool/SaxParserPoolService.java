/*
 * A component that hands out XMLReader instances, looked up under ROLE.
 */
package com.hs.gw.service.xml.saxpool;

import org.xml.sax.XMLReader;

public interface SaxParserPoolService {
    public final static String ROLE = "SAXPARSER-POOL-SERVICE";
    
    public XMLReader getParser();
}
