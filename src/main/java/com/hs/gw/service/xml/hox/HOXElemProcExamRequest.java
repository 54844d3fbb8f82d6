/*
 * When the examRequest element closes, passes 4 to the exam handler's oringQuitCondition, just as
 * docInfo passes 1.
 */
package com.hs.gw.service.xml.hox;

import com.hs.gw.service.xml.hox.info.HOX2EIHandlerInfo;

class HOXElemProcExamRequest extends DefaultHOXElemProc {

    protected void executeEndElement(String xPath, HOX2EIHandlerInfo hox2eiInfo) throws Exception {
        if (xPath.equals("/hox/examRequest")) {
            hox2eiInfo.oringQuitCondition(4);
        }
    }
}
