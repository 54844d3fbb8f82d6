/*
 * Pulls one signer's comment text out of an HOX XML stream using SAX callbacks. startElement
 * raises flags for comment, userID and text elements. characters collects userID and text content
 * only while inside a comment. endElement compares the collected userID with the signer ID given
 * to the constructor when a text element closes. On a match the text is kept and the next start
 * tag aborts the parse, so the rest of the document is not read; getCommentText then returns the
 * kept text, or null when no comment matched.
 */
package com.hs.gw.appr.bizproc;

import com.hs.frmwk.xml.dom.ParseException;
import com.hs.frmwk.xml.dom.ParserImpl;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class HoxParserImpl extends ParserImpl {
    String result = null;

    boolean inComment = false;
    boolean inText = false;
    boolean inUserID = false;
    boolean done = false;
    StringBuffer commentText = new StringBuffer();
    String signerId;
    StringBuffer userID = new StringBuffer();

    public HoxParserImpl(String uid) {
        
        super();
        signerId = uid;        
    }
    
   
    /**
     * @see com.hs.frmwk.xml.dom.ParserImpl#startElement(java.lang.String, java.lang.String, java.lang.String, org.xml.sax.Attributes)
     */
    public void startElement(
        String namespaceURI,
        String localName,
        String qName,
        Attributes atts)
        throws SAXException {
            
        // After a match, throwing here ends parsing early; callers see the exception carrying
        // ParseException code 1 and the message success.
        if ( done )
            throw new SAXException(new ParseException(1,"success"));

        if ( localName.equals("comment") )
            inComment = true;
        else if ( localName.equals("userID") )
            inUserID = true;
        else if ( localName.equals("text") )
            inText = true;
    }
    
    /**
     * @see com.hs.frmwk.xml.dom.ParserImpl#characters(char[], int, int)
     */
    public void characters(char[] ch, int start, int length) {
        if (inComment && inUserID)
            userID.append(new String(ch, start, length));
        if ( inComment && inText )
            commentText.append(new String(ch, start, length));
    }
    
    /**
     * @see com.hs.frmwk.xml.dom.ParserImpl#endElement(java.lang.String, java.lang.String, java.lang.String)
     */
    public void endElement(String namespaceURI, String localName, String qName) {
        if (inComment) {
            if (localName.equals("text")) {
                // userID is cleared only when the comment closes, so a match needs the userID
                // element to come before the text element within the same comment.
                if (userID.toString().equals(signerId)) {
                    result = commentText.toString();
                    done = true;
                }
                inText = false;
                commentText = new StringBuffer();
            }      
            if (localName.equals("comment")) {
                inComment = false;
                userID = new StringBuffer();
            }
            if (localName.equals("userID")) {
                inUserID = false;
            }
        }
    }

    public String getCommentText() {
        return result;
    }
}
