/*
 * SAX handler that finds the element named nodeName whose code attribute equals codeNo and
 * captures its text into a QueryData. startElement clears the text buffer and, for nodeName
 * elements only, sets or clears the confirm flag; characters appends to the buffer; endElement
 * copies the buffer into queryData while the flag is set.
 */
package com.hs.gw.statistics.util;

import java.io.CharArrayWriter;

import org.apache.log4j.Logger;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/*******************************************************************************
 * Class : MyContentHandler
 *******************************************************************************/
public class MyContentHandler extends DefaultHandler {
    static Logger logger = Logger.getLogger(MyContentHandler.class);
    private String nodeName = null;
    private String codeNo = null;
    /**
     * Stays set from a matching start tag until the next nodeName element starts, so every element
     * that ends in between overwrites the stored value with the text gathered since the latest
     * start tag.
     */
    private boolean confirm = false;
    private QueryData queryData = new QueryData();
    private CharArrayWriter contents = new CharArrayWriter();
    
    public MyContentHandler() {
    }

    public MyContentHandler(String nodeName, String codeNo) {
        this.nodeName = nodeName;
        this.codeNo = codeNo;
        logger.debug("nodeName : " + nodeName + " : codeNo : " + codeNo);
    }

    public void startElement(String namespaceURI, String localName, String qName, Attributes attr) throws SAXException {
        contents.reset();
        
        if (localName.equals(nodeName)) {
            String attrValue = attr.getValue("code");
            if (attrValue.equals(codeNo)) {
                confirm = true;
            } else {
                confirm = false;
            }
        }
    }

    public void endElement(String namesapceURI, String localName, String qName) throws SAXException {
        if (confirm) {
            String nodeValue = contents.toString();
            queryData.setQueryValue(nodeValue);
        }
    }

    public void characters(char[] ch, int start, int length) throws SAXException {
        contents.write(ch, start, length);
    }

    public QueryData getQueryData() {
        return queryData;
    }
}
