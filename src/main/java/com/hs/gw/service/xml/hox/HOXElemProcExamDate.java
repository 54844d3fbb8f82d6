/*
 * Parses non-empty examDate text of an exam request into the exam record's tExamDate, using
 * HOXUtil.setHDDateValue with the existing date object and the raw text. Other paths are ignored.
 */
package com.hs.gw.service.xml.hox;

import com.hs.gw.appr.info.ExamInfo;
import com.hs.gw.service.xml.hox.info.HOX2EIHandlerInfo;
import com.hs.gw.service.xml.hox.util.HOXUtil;

class HOXElemProcExamDate extends DefaultHOXElemProc {

    protected void executeEndElement(String xPath, HOX2EIHandlerInfo hox2eiInfo) throws Exception {
        String content = hox2eiInfo.getContent();
        if (content.length() <= 0)
            return;
        if (xPath.equals("/hox/examRequest/exam/examDate")) {
            ExamInfo examinfo = hox2eiInfo.getExamInfo();
            HOXUtil.setHDDateValue(examinfo.tExamDate, content);
        }
        content = null;
    }
}
