package com.hs.gw.service.xml.hox;

import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.appr.info.ContentInfoList;
import com.hs.gw.appr.info.ExamInfo;
import com.hs.gw.appr.info.ExaminerDetailInfo;
import com.hs.gw.service.xml.hox.info.HOXHandlerInfo;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

import org.apache.log4j.Logger;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * parse a hox file and return the result
 * @see DefaultHandler <br>
 *      1. parse(inputSource) -> hox parsing core part.<br>
 *                             startElement().characters().endElement().endDocument() 
 *                             handler methods are called in this method.<br>
 *                             So, postprocess() is executed in endDocument().
 *      2. a parser instance keeps parsing state, so each thread needs its own instance
 *         ( see HOXParserFactory )<br>
 *      3. hoxFileName can be set as inparam of parse( String ).<br> 
 */
public abstract class HOXParser extends DefaultHandler {
    /**
     * Logger, parser class and the constants are static and shared by every handler; rc and
     * hoxHandlerInfo are per instance.
     */
    static Logger logger = Logger.getLogger(HOXParser.class);

    static final String DEFAULT_PARSER_NAME = "org.apache.xerces.parsers.SAXParser";

    static final String EX_STR_ABNORMAL_PARSE_TERMINATION = "Abnormal parse termination";

    static final String EX_STR_NORMAL_PARSE_TERMINATION = "Success to parse";

    /**
     * tag for executing postprocess
     */
    static final String TAG_POSTPROCESS = "postprocess";

    /**
     * SAX Parser Class Object
     */
    private static Class parserClass = null;

    /**
     * encoding
     */
    private String encoding = "utf-8";

    /**
     * parsing target 
     */
    protected int nTarget;

    /**
     * HOX Handler Info - It might be set externally to render a result of parsing 
     */
    public HOXHandlerInfo hoxHandlerInfo = null;

    /**
     * return code
     */
    protected int rc = 0;

    /**
     * parse from InputSource
     * @param input - source of the HOX document
     * @return int - return code
     */
    public int parse(InputSource input) {
        rc = 0;

        XMLReader parser = null;

        try {
            // The check and the assignment are not synchronized; two threads may both load the
            // class, which only repeats the same lookup.
            if (null == parserClass) { // parserClass Load
                ClassLoader cl = Thread.currentThread().getContextClassLoader();
                parserClass = cl.loadClass(DEFAULT_PARSER_NAME);
            }

            // Create the Xerces SAXParser
            parser = (XMLReader) parserClass.newInstance();

            // external entities and DTDs are not resolved
            parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
            // With external entities and the external DTD turned off, a HOX file cannot make the
            // parser read other files or URLs.
            parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            parser.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);

            // Set the ContentHandler of the XMLReader
            parser.setContentHandler(this);

            // Set an ErrorHandler for the XMLReader
            parser.setErrorHandler(this);

            // This instance is both content and error handler, so the callbacks below fill
            // hoxHandlerInfo; hoxHandlerInfo must be set before this call or the first
            // startElement fails on null.
            parser.parse(input);

        }
        catch (SAXParseException spe) {
            logger.warn("[HOXParser.parse(InputSource)] Error - SAXParseException", spe);
            rc = 3000;
        }
        catch (SAXException se) { // also thrown on purpose by startElement() to stop parsing early
            // startElement ends parsing on purpose by throwing SAXException; when rc is 0 it was a
            // normal early finish, so it is neither logged nor counted as an error.
            if (rc == 3000) {
                logger.warn("[HOXParser.parse(InputSource)] Error - SAXException [" + se.getMessage() + "]", se);
            }
        }
        catch (Exception e) {
            logger.warn("[HOXParser.parse(InputSource)] Error - Exception", e);
            rc = 3000;
        }

        return rc;
    }

    public int parse(Reader reader) {
        return parse(new InputSource(reader));
    }

    /**
     * method parsing an InputStream of HOX file and returning the result code.
     * @param is - input HOX stream
     * @return int - return code
     */
    public int parse(InputStream is) {
        return parse(is, this.encoding);
    }

    /**
     * method parsing an InputStream of HOX file and returning the result code.
     * @param is - input HOX stream
     * @param encoding - encoding of the stream
     * @return int - return code
     */
    public int parse(InputStream is, String encoding) {
        // Any failure from parse(InputSource) comes back through its return value; the catch here
        // only sees a bad encoding name or a null stream.
        rc = 0;

        try {
            InputStreamReader isr = null;

            // The encoding given here is stored and becomes the default for later
            // parse(InputStream) calls on the same instance.
            this.encoding = encoding;
            isr = new InputStreamReader(is, this.encoding);

            rc = parse(new InputSource(isr));

        }
        catch (Exception e) {
            logger.warn("[HOXParser.parse(InputStream, encoding)] Error - Exception", e);
            rc = 3000;
        }

        return rc;
    }

    /**
     * method parsing  a hox file with FileInputStream and returning the result code.
     * @param szHoxFilePath - input HOX FilePath 
     * @return int - return code
     */
    public int parse(String szHoxFilePath) {
        rc = 0;

        FileInputStream fis = null;

        try {
            fis = new FileInputStream(szHoxFilePath);
            // Files are always read as UTF-8 whatever the instance's stored encoding; the call
            // also stores UTF-8 as that encoding.
            String encoding = "utf-8";
            rc = parse(fis, encoding);
        }
        catch (Exception e) {
            logger.warn("[HOXParser.parse(String)] Error - Fail to Create FileInputStream" + " (File path : "
                    + szHoxFilePath + ")", e);
            rc = 3000;
        }
        finally {
            try {
                if (null != fis)
                    fis.close();
            }
            catch (Exception e) {
                logger.warn("[HOXParser.parse(String)] Error - Fail to Close FileInputStream", e);
                // A failed close turns even a successful parse into 3000.
                rc = 3000;
            }
        }

        return rc;
    }

    /**
     * overridden DefaultHandler methods
     */
    /**
     * overridden method to work in
     * the beginning of each element.
     * @param String - uri
     * @param String - local
     * @param String - raw;
     * @param Attributes - attrs
     * @return void
     */
    public void startElement(String uri, String local, String raw, Attributes attrs) throws SAXException {
        IHOXElemProc proc = null;

        // The finish check runs before this element is pushed, so the element that sees the flag
        // is never processed. postprocess runs only when no earlier step failed; after an error it
        // is skipped and parsing is ended as abnormal.
        if (hoxHandlerInfo.canFinish()) {
            String termMsg = null;
            if (rc == 0) {
                termMsg = EX_STR_NORMAL_PARSE_TERMINATION;
                if (logger.isDebugEnabled()) {
                    logger.debug("[HOXParser.startElement()] before executing 'postprocess'] " + raw);
                }
                postprocess();
            } else {
                termMsg = EX_STR_ABNORMAL_PARSE_TERMINATION;
            }
            // Thrown after postprocess so that endDocument is never reached and postprocess does
            // not run twice.
            throw new SAXException(termMsg);
        }

        // The element is pushed before its processor runs so the processor sees it on top of the
        // node stack; endElement pops it again.
        hoxHandlerInfo.pushNode(raw);

        proc = HOXElemMap.getHoxElemProc(nTarget, hoxHandlerInfo.getHoxType(), raw);
        try {
            if (null != proc) {
                // Mode 1 is used only at element start; attributes, element end and postprocess
                // all use mode 2.
                proc.execute(1, nTarget, hoxHandlerInfo);
            }
        }
        catch (Exception ex) {
            logger.warn("[HOXParser.startElement(" + raw + ")]" + " - Error Message : (" + ex.getMessage() + ")", ex);
            // An error does not stop parsing at once; the flag makes the next startElement end it.
            hoxHandlerInfo.setFinishFlag(true);
            rc = 3000;
        }

        // attr. tag진입.
        if (null != attrs) {
            String attrName = null;
            int attrLen = attrs.getLength();
            for (int i = 0; i < attrLen; i++) {
                attrName = attrs.getQName(i);

                // Each attribute is handled as a child node of the element: it is pushed, its
                // value becomes the content, the processor is looked up by attribute name, and
                // then it is popped.
                hoxHandlerInfo.pushNode(attrName);
                hoxHandlerInfo.makeContentEmpty();
                hoxHandlerInfo.addToContent(attrs.getValue(i));
                proc = HOXElemMap.getHoxElemProc(nTarget, hoxHandlerInfo.getHoxType(), attrName);

                try {
                    if (null != proc) {
                        proc.execute(2, nTarget, hoxHandlerInfo);
                    }
                }
                catch (Exception ex) {
                    logger.warn("[HOXParser.StartElement() : attr(" + raw + ")]" + " - Error Message : ("
                            + ex.getMessage() + ")", ex);
                    hoxHandlerInfo.setFinishFlag(true);
                    rc = 3000;
                }

                hoxHandlerInfo.popNode();
            }
        }

        // Clears the last attribute value so characters() gathers only the element's own text
        // until endElement.
        hoxHandlerInfo.makeContentEmpty();
    }

    /**
     * overridden method to work in 
     * the processing of each element .
     * @param char[] - ch
     * @param int - Character Offset
     * @param int - Character length
     * @return void
     */
    public void characters(char[] ch, int offset, int len) throws SAXException {
        // SAX may split one text node across several calls, so text is appended and only cleared
        // at the next startElement.
        hoxHandlerInfo.addToContent(ch, offset, len);
    }

    /**
     * overridden method to work in 
     * the end of each element.
     * @param String - uri
     * @param String - local
     * @param String - raw;
     * @return void
     */
    public void endElement(String uri, String local, String raw) throws SAXException {
        IHOXElemProc proc = null;

        proc = HOXElemMap.getHoxElemProc(nTarget, hoxHandlerInfo.getHoxType(), raw);

        try {
            if (null != proc) {
                // For an element with child elements the content holds only text after the last
                // child start, since each startElement clears it.
                proc.execute(2, nTarget, hoxHandlerInfo);
            }
        }
        catch (Exception ex) {
            logger.warn("[HOXParser.endElement(" + raw + ")]" + " - Error Message : (" + ex.getMessage() + ")", ex);
            hoxHandlerInfo.setFinishFlag(true);
            rc = 3000;
        }

        hoxHandlerInfo.popNode();
    }

    /**
     * overridden method to work in 
     * the ending of whole xml.
     * @return void
     */
    public void endDocument() throws SAXException {
        if (logger.isDebugEnabled()) {
            logger.debug("[HOXParser.endDocument()] proc-'" + TAG_POSTPROCESS + "'");
        }

        postprocess();
    }

    /**
     * Return true if the hox parsing can be finished early.
     * @return boolean
     */
    public boolean meetFinalCondition() {
        return hoxHandlerInfo.canFinish();
    }

    /**
     * Executes the element processor registered for the postprocess tag, if any.
     * Called at the end of parsing.
     * @return void
     */
    public void postprocess() {
        IHOXElemProc proc = null;

        proc = HOXElemMap.getHoxElemProc(nTarget, hoxHandlerInfo.getHoxType(), TAG_POSTPROCESS);

        try {
            if (null != proc) {
                proc.execute(2, nTarget, hoxHandlerInfo);
            }
        }
        catch (Exception ex) {
            logger.warn("[HOXParser.postprocess()]" + " - Error Message : (" + ex.getMessage() + ")", ex);
            // An error here changes rc after the SAXException message was already chosen;
            // parse(InputSource) still returns 3000.
            rc = 3000;
        }
    }

    /**
     * set the info filter (only the lower five bits are kept)
     * @return void
     */
    public void setFilter(int nFilter) {
        // Bits above the lowest five are dropped, e.g. 0x25 becomes 0x05 and 0x20 becomes 0.
        hoxHandlerInfo.setInfoFilter(nFilter & 0x1f);
    }

    /**
     * set Approval Info
     * @return void
     * @params ApprovalInfo - ai
     */
    public abstract void setInfo(ApprovalInfo ai);

    /**
     * set Content Info List
     * @return void
     * @params ContentInfo List - cil
     */
    public abstract void setInfo(ContentInfoList cil);

    /**
     * set ExamInfo
     * @return void
     * @params ExamInfo - ei
     */
    public abstract void setInfo(ExamInfo ei);

    /**
     * set ExaminerDetailInfo
     * @return void
     * @params ExaminerDetailInfo - exdi
     */
    public abstract void setInfo(ExaminerDetailInfo exdi);
}
