/*
 * Routes element events to typed hook methods. The three-argument execute casts the shared handler
 * info to the subtype chosen by nType and calls the matching overload. That overload reads the
 * info's XPath and calls the start or end hook for the event type. Every hook here is empty, so
 * nothing happens unless a subclass overrides the hooks it needs.
 */
package com.hs.gw.service.xml.hox;

import com.hs.gw.service.xml.hox.info.HOX2AIHandlerInfo;
import com.hs.gw.service.xml.hox.info.HOX2CIHandlerInfo;
import com.hs.gw.service.xml.hox.info.HOX2EIHandlerInfo;
import com.hs.gw.service.xml.hox.info.HOX2EXDHandlerInfo;
import com.hs.gw.service.xml.hox.info.HOXHandlerInfo;

import org.apache.log4j.Logger;

/**
 * <pre>
 * Class: DefaultHOXElemProc.java
 * Descrip: dispatches element events to the handler-info specific methods
 * </pre>
 */
class DefaultHOXElemProc implements IHOXElemProc {
    static Logger logger = Logger.getLogger(DefaultHOXElemProc.class);

    public void execute(int eventType, int nType, HOXHandlerInfo hoxInfo)
            throws Exception {
        // Values 2, 3 and 4 pick CI, EI and EXD; any other value, 1 included, is treated as AI. If
        // the info object is not of the chosen subtype, the cast throws ClassCastException.
        switch (nType) {
        case 2: // CI
            this.execute(eventType, (HOX2CIHandlerInfo) hoxInfo);
            break; 
        case 3: // EI
            this.execute(eventType, (HOX2EIHandlerInfo) hoxInfo);
            break; 
        case 4: // EXD
            this.execute(eventType, (HOX2EXDHandlerInfo) hoxInfo);
            break; 
        default: // AI
            this.execute(eventType, (HOX2AIHandlerInfo) hoxInfo);
            break; 
        }
    }
    /**
     * Event type 1 calls the start hook and 2 calls the end hook; any other value calls neither.
     */
    public void execute(int eventType, HOX2AIHandlerInfo hox2aiInfo)
            throws Exception {
        String xPath = hox2aiInfo.getXPath(); // get XPath        

        if (1 == eventType) { // Start Element
            this.executeStartElement(xPath, hox2aiInfo);
        }
        else if (2 == eventType) { // End Element
            this.executeEndElement(xPath, hox2aiInfo);
        }

        xPath = null;
    }

    /**
     * Override point for approval info start elements; it receives the XPath that the info object
     * reports at this event.
     */
    protected void executeStartElement(String xPath, HOX2AIHandlerInfo hox2aiInfo)
            throws Exception {
    }

    protected void executeEndElement(String xPath, HOX2AIHandlerInfo hox2aiInfo)
            throws Exception {
    }

    
    /**
     * Same dispatch as the approval info overload, applied to content info.
     */
    public void execute(int eventType, HOX2CIHandlerInfo hox2ciInfo)
            throws Exception {
        String xPath = hox2ciInfo.getXPath(); // get XPath        

        if (1 == eventType) { // Start Element
            this.executeStartElement(xPath, hox2ciInfo);
        }
        else if (2 == eventType) { // End Element
            this.executeEndElement(xPath, hox2ciInfo);
        }

        xPath = null;
    }

    /**
     * Override point for content info start elements.
     */
    protected void executeStartElement(String xPath, HOX2CIHandlerInfo hox2ciInfo)
            throws Exception {
    }

    protected void executeEndElement(String xPath, HOX2CIHandlerInfo hox2ciInfo)
            throws Exception {
    }

    /**
     * Same dispatch, applied to exam info.
     */
    public void execute(int eventType, HOX2EIHandlerInfo hox2eiInfo)
            throws Exception {
        String xPath = hox2eiInfo.getXPath(); // get XPath        

        if (1 == eventType) { // Start Element
            this.executeStartElement(xPath, hox2eiInfo);
        }
        else if (2 == eventType) { // End Element
            this.executeEndElement(xPath, hox2eiInfo);
        }

        xPath = null;
    }

    /**
     * Override point for exam info start elements.
     */
    protected void executeStartElement(String xPath, HOX2EIHandlerInfo hox2eiInfo)
            throws Exception {
    }

    protected void executeEndElement(String xPath, HOX2EIHandlerInfo hox2eiInfo)
            throws Exception {
    }
    
    /**
     * Same dispatch, applied to examiner detail info.
     */
    public void execute(int eventType, HOX2EXDHandlerInfo hox2exdInfo)
            throws Exception {
        String xPath = hox2exdInfo.getXPath(); // get XPath        

        if (1 == eventType) { // Start Element
            this.executeStartElement(xPath, hox2exdInfo);
        }
        else if (2 == eventType) { // End Element
            this.executeEndElement(xPath, hox2exdInfo);
        }

        xPath = null;
    }

    /**
     * Override point for examiner detail start elements; the end hook below works the same way.
     */
    protected void executeStartElement(String xPath, HOX2EXDHandlerInfo hox2exdInfo)
            throws Exception {
    }

    protected void executeEndElement(String xPath, HOX2EXDHandlerInfo hox2exdInfo)
            throws Exception {
    }
}
