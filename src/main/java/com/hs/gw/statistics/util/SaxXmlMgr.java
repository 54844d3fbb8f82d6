/*
 * Looks up one text value in an XML document: callers set the document uri, element name and code
 * with the setters, then call getValue. Each call builds a fresh Xerces parser with external
 * entities disabled, runs MyContentHandler over the whole document and returns the text it
 * captured.
 */
package com.hs.gw.statistics.util;

import java.io.IOException;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.SAXException;

/*******************************************************************************
 * Class : SaxXmlMgr
 *******************************************************************************/
public class SaxXmlMgr {
    String uri = null;
    String nodeName = null;
    String codeNo = null;
    
    public void setUri(String uri) {
        this.uri = uri;
    }
    
    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }
    
    public void setCodeNo(String codeNo) {
        this.codeNo = codeNo;
    }
    
    public String getValue() {
        return getQueryData();
    }

    /**
     * Returns null when no element matched or when parsing fails; SAX and I/O errors are printed
     * to standard output, not thrown.
     */
    private String getQueryData() {
        QueryData queryData = null;
        String queryValue = null;
        
        try {
            SAXParser saxParser = new SAXParser();
            // do not resolve external entities
            saxParser.setFeature("http://xml.org/sax/features/external-general-entities", false);
            saxParser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            MyContentHandler myContentHandler = new MyContentHandler(nodeName, codeNo);
            saxParser.setContentHandler(myContentHandler);
            // uri is used as the document's system ID, so setUri must be called before getValue.
            saxParser.parse(uri);
            queryData = myContentHandler.getQueryData();
            queryValue = queryData.getQueryValue();
        } catch (SAXException e) {
            System.out.println("SAXException : " + e.getMessage());
        } catch (IOException e) {
            System.out.println("IOException : " + e.getMessage());
        }
        
        return queryValue;
    }
}
