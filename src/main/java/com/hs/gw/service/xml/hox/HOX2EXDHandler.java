/*
 * A HOXParser subclass that fills an ExaminerDetailInfo from exam detail XML and adds a file-path
 * parse entry point. The caller passes the target object through setInfo before parsing, because
 * startDocument stops the parse without it. parse(String) opens the file, hands the stream to the
 * inherited stream parser and returns the resulting code in rc.
 */
package com.hs.gw.service.xml.hox;

import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.appr.info.ContentInfoList;
import com.hs.gw.appr.info.ExamInfo;
import com.hs.gw.appr.info.ExaminerDetailInfo;
import com.hs.gw.service.xml.hox.info.HOX2EXDHandlerInfo;

import java.io.FileInputStream;

import org.xml.sax.SAXException;

/**
 * <pre>
 * Class:      HOX2EXDHandler.java
 * Descrip:    XML TEXT에서 ExamInfo - Detail 정보만 추출해 주는 Handler
 * </pre>
 */
public class HOX2EXDHandler extends HOXParser {
    public HOX2EXDHandler() {
        super();
        // Target 4 and an examiner detail holder are set up before parsing.
        this.nTarget = 4; 
        super.hoxHandlerInfo = new HOX2EXDHandlerInfo(); 
    }

    /**
     * 
     * Method: parse
     * @param szExamDetailPath
     *                  File Path of ExamInfo - Detail XML
     * @return int
     *             0  : Normal
     *             otherwise : Error Return Code
     */
    public int parse(String szExamDetailPath) {
        // rc is reset so that a code left by an earlier parse does not leak into this result.
        super.rc = 0;
        FileInputStream fis = null;
        // The file is always read as UTF-8, whatever encoding it declares.
        String frmEncoding = "UTF-8";

        try {
            fis = new FileInputStream(szExamDetailPath);
            // Delegates to the inherited stream overload, whose return value becomes this call's
            // result.
            super.rc = this.parse(fis, frmEncoding);

        }
        catch (Exception e) { // ERROR - FileInputStream
            logger.warn("[HOXParser.parse(String)] Error - Fail to Create FileInputStream (File path : " + szExamDetailPath + ")", e);

            // A missing or unreadable file, or any exception raised from the stream parse, gives
            // 3000.
            super.rc = 3000;
        }
        finally {
            try {
                if (null != fis) {
                    fis.close();
                }
            }
            catch (Exception e) { // ERROR - Fail to FileInputStream.close()
                logger.warn("[HOXParser.parse(String)] Error - Fail to Close FileInputStream", e);

                // A failure to close also sets 3000, even when the parse itself returned 0.
                super.rc = 3000;
            }
        }

        return super.rc;
    }
    /**
     * With no ExaminerDetailInfo, the info is marked finished, rc becomes 3000 and a SAXException
     * ends the parse at once.
     */
    public void startDocument() throws SAXException {
        if (null == ((HOX2EXDHandlerInfo) super.hoxHandlerInfo)
                .getExaminerDetailInfo()) { // NEED ExaminerDetailInfo
            super.hoxHandlerInfo.setFinishFlag(true);
            super.rc = 3000;
            throw new SAXException("Exception : NO ExaminerDetailInfo");
        }
    }

    /**
     * Only the ExaminerDetailInfo overload stores anything; the other info kinds are ignored.
     */
    public void setInfo(ApprovalInfo ai) {
    }
    public void setInfo(ContentInfoList ci) {
    }
    public void setInfo(ExamInfo ei) {
    }
    public void setInfo(ExaminerDetailInfo edi) {
        ((HOX2EXDHandlerInfo) super.hoxHandlerInfo)
                .setExaminerDetailInfo(edi);
    }
}
