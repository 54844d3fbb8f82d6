/*
 * Translates non-empty examStatus text of an exam request through HOXElemTranslater.getExamStatus
 * and stores the code in the exam record's ulExamStatus. Other paths and empty text change
 * nothing.
 */
package com.hs.gw.service.xml.hox;

import com.hs.gw.appr.info.ExamInfo;
import com.hs.gw.service.xml.hox.info.HOX2EIHandlerInfo;
import com.hs.gw.service.xml.hox.util.HOXElemTranslater;

class HOXElemProcExamStatus extends DefaultHOXElemProc {

    protected void executeEndElement(String xPath, HOX2EIHandlerInfo hox2eiInfo) throws Exception {
        String content = hox2eiInfo.getContent();
        if (content.length() <= 0)
            return;
        if (xPath.equals("/hox/examRequest/exam/examStatus")) {
            ExamInfo examinfo = hox2eiInfo.getExamInfo();
            examinfo.ulExamStatus = HOXElemTranslater.getExamStatus(content);
        }
        content = null;
    }
}
