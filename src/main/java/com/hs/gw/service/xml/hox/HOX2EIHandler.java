/*
 * A HOXParser subclass that reads exam information from XML text into an ExamInfo. The caller must
 * pass an ExamInfo through setInfo before parsing, because startDocument stops the parse when none
 * is set. Only the ExamInfo overload of setInfo stores anything.
 */
package com.hs.gw.service.xml.hox;

import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.appr.info.ContentInfoList;
import com.hs.gw.appr.info.ExamInfo;
import com.hs.gw.appr.info.ExaminerDetailInfo;
import com.hs.gw.service.xml.hox.info.HOX2EIHandlerInfo;

import org.apache.log4j.Logger;
import org.xml.sax.SAXException;

/**
 * <pre>
 * Class:      HOX2EIHandler.java
 * Descrip:    XML TEXT에서 ExamInfo 정보를 추출해 주는 Handler
 * </pre>
 */
public class HOX2EIHandler extends HOXParser {
    static Logger logger = Logger.getLogger(HOX2EIHandler.class);

    public HOX2EIHandler() {
        super();
        // Target 3 and an exam info holder are set up before parsing.
        this.nTarget = 3; 
        super.hoxHandlerInfo = new HOX2EIHandlerInfo(); 
    }

    /**
     * With no ExamInfo, the info is marked finished, rc becomes 3000 and a SAXException ends the
     * parse at once.
     */
    public void startDocument() throws SAXException {
        if (null == ((HOX2EIHandlerInfo) super.hoxHandlerInfo).getExamInfo()) { // NEED ExamInfo
            if (logger.isDebugEnabled()) logger.debug("[ERROR] HOX2EIHandler.startDocument() - NEED ExamInfo");

            super.hoxHandlerInfo.setFinishFlag(true);
            super.rc = 3000;
            throw new SAXException("[HOX2EIHandler.startDocument()] Exception - NO ExamInfo");
        }
    }

    /**
     * Other info kinds are ignored.
     */
    public void setInfo(ApprovalInfo ai) {
    }
    public void setInfo(ContentInfoList ci) {
    }
    public void setInfo(ExamInfo ei) {
        ((HOX2EIHandlerInfo) super.hoxHandlerInfo).setExamInfo(ei);
    }
    public void setInfo(ExaminerDetailInfo edi) {
    }
}
