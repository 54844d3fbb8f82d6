/*
 * A HOXParser subclass that reads approval information from XML text into an ApprovalInfo. The
 * caller must pass an ApprovalInfo through setInfo before parsing, because startDocument stops the
 * parse when none is set. Only the ApprovalInfo overload of setInfo stores anything.
 */
package com.hs.gw.service.xml.hox;

import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.appr.info.ContentInfoList;
import com.hs.gw.appr.info.ExamInfo;
import com.hs.gw.appr.info.ExaminerDetailInfo;
import com.hs.gw.service.xml.hox.info.HOX2AIHandlerInfo;

import org.apache.log4j.Logger;
import org.xml.sax.SAXException;

/**
 * <pre>
 * Class:      HOX2AIHandler.java
 * Descrip:    XML TEXT에서 ApprovalInfo 정보를 추출해 주는 Handler
 * </pre>
 */
public class HOX2AIHandler extends HOXParser {
    static Logger logger = Logger.getLogger(HOX2AIHandler.class);

    public HOX2AIHandler() {
        super();
        // Target 1 and an approval info holder are set up before any parse can run.
        this.nTarget = 1; 
        super.hoxHandlerInfo = new HOX2AIHandlerInfo(); 
    }

    /**
     * With no ApprovalInfo, the info is marked finished, rc becomes 3000 and a SAXException ends
     * the parse before any element is read.
     */
    public void startDocument() throws SAXException {
        if (null == ((HOX2AIHandlerInfo) super.hoxHandlerInfo).getApprInfo()) { // NEED ApprovalInfo
            if (logger.isDebugEnabled()) logger.debug("[ERROR] HOX2AIHandler.startDocument() - NEED ApprovalInfo");

            super.hoxHandlerInfo.setFinishFlag(true);
            super.rc = 3000;
            throw new SAXException("[HOX2AIHandler.startDocument()] Exception - NO ApprovalInfo");
        }
    }

    public void setInfo(ApprovalInfo ai) {
        ((HOX2AIHandlerInfo) super.hoxHandlerInfo).setApprInfo(ai);
    }

    /**
     * Other info kinds are ignored by this handler.
     */
    public void setInfo(ContentInfoList ci) {
    }

    public void setInfo(ExamInfo ei) {
    }
    public void setInfo(ExaminerDetailInfo edi) {
    }
}
