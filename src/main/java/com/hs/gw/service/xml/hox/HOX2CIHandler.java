/*
 * A HOXParser subclass that reads content information from XML text into a ContentInfoList. The
 * caller must pass the list through setInfo before parsing, because startDocument stops the parse
 * when none is set. Only the ContentInfoList overload of setInfo stores anything.
 */
package com.hs.gw.service.xml.hox;

import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.appr.info.ContentInfoList;
import com.hs.gw.appr.info.ExamInfo;
import com.hs.gw.appr.info.ExaminerDetailInfo;
import com.hs.gw.service.xml.hox.info.HOX2CIHandlerInfo;

import org.apache.log4j.Logger;
import org.xml.sax.SAXException;

/**
 * <pre>
 * Class:      HOX2CIHandler.java
 * Descrip:    XML TEXT에서 ContentInfoList 정보를 추출해 주는 Handler
 * </pre>
 */
public class HOX2CIHandler extends HOXParser {
    static Logger logger = Logger.getLogger(HOX2CIHandler.class);

    public HOX2CIHandler() {
        super();
        // Target 2 and a content info holder are set up before parsing.
        this.nTarget = 2; 
        super.hoxHandlerInfo = new HOX2CIHandlerInfo(); 
    }

    /**
     * With no ContentInfoList, the info is marked finished, rc becomes 3000 and a SAXException
     * ends the parse at once.
     */
    public void startDocument() throws SAXException {
        if (null == ((HOX2CIHandlerInfo) super.hoxHandlerInfo)
                .getContentInfoList()) { // NEED ContentInfoList
            if (logger.isDebugEnabled()) logger.debug("[ERROR] HOX2CIHandler.startDocument() - NEED ContentInfoList");

            super.hoxHandlerInfo.setFinishFlag(true);
            super.rc = 3000;
            throw new SAXException("[HOX2CIHandler.startDocument()] Exception - NO ContentInfoList");
        }
    }
    /**
     * Other info kinds are ignored.
     */
    public void setInfo(ApprovalInfo ai) {
    }

    public void setInfo(ContentInfoList list) {
        ((HOX2CIHandlerInfo) super.hoxHandlerInfo).setContentInfoList(list);
    }
    public void setInfo(ExamInfo ei) {
    }
    
    public void setInfo(ExaminerDetailInfo edi) {
    }
}
