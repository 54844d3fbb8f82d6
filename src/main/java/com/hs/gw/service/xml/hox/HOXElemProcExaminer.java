/*
 * At the start of each examiner element, appends a new participant and a new examiner detail
 * record to the exam handler, creating either list on first use. Other examiner handlers fill the
 * last participant, and this start handler adds one entry to each list per examiner.
 */
package com.hs.gw.service.xml.hox;

import com.hs.gw.appr.info.ExaminerDetailInfo;
import com.hs.gw.appr.info.ParticipantInfo;
import com.hs.gw.service.xml.hox.info.HOX2EIHandlerInfo;

import java.util.LinkedList;

class HOXElemProcExaminer extends DefaultHOXElemProc {

    protected void executeStartElement(String xPath, HOX2EIHandlerInfo hox2eiInfo) throws Exception {
        if (xPath.equals("/hox/examRequest/exam/examiner")) {
            // The lists are created only when null and are reused afterwards, so entries from
            // earlier examiners are kept.
            if (null == hox2eiInfo.aExaminerList) {
                hox2eiInfo.aExaminerList = new LinkedList<ParticipantInfo>();
            }
            
            if (null == hox2eiInfo.aExaminerDetailList) {
                hox2eiInfo.aExaminerDetailList = new LinkedList<ExaminerDetailInfo>();
            }
            
            hox2eiInfo.addExaminerInfo(new ParticipantInfo());
            hox2eiInfo.addExaminerDetailInfo(new ExaminerDetailInfo());
        }
    }
}
