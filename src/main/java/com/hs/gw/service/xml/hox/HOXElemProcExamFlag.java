package com.hs.gw.service.xml.hox;

import com.hs.gw.service.xml.hox.info.HOX2EIHandlerInfo;

/**
 * Exam flag content is not stored anywhere.
 */
class HOXElemProcExamFlag extends DefaultHOXElemProc {
    
    // the element's content is read but not used
    protected void executeEndElement(String xPath, HOX2EIHandlerInfo hox2eiInfo) throws Exception {
        String content = hox2eiInfo.getContent();
        if (content.length() <= 0)
            return;
        content = null;
    }
}
