/*
 * Sets the exam record's exam ID in place through set, using non-empty examID text of an exam
 * request. Empty text and other paths leave it unchanged.
 */
package com.hs.gw.service.xml.hox;

import com.hs.gw.appr.info.ExamInfo;
import com.hs.gw.service.xml.hox.info.HOX2EIHandlerInfo;

class HOXElemProcExamID extends DefaultHOXElemProc {
    
    protected void executeEndElement(String xPath, HOX2EIHandlerInfo hox2eiInfo) throws Exception {
        String content = hox2eiInfo.getContent();
        if (content.length() > 0) {
            if (xPath.equals("/hox/examRequest/exam/examID")) {
                ExamInfo examInfo = hox2eiInfo.getExamInfo();
                examInfo.hsExamID.set(content);
            }
        }
    }
}
