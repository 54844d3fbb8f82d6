/*
 * Reads the enforce keep period under docInfo as a short number and stores it on the approval
 * record's uwEnforceKeepPeriod.
 */
package com.hs.gw.service.xml.hox;

import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.service.xml.hox.info.HOX2AIHandlerInfo;
import com.hs.gw.service.xml.hox.util.HOXUtil;

class HOXElemProcEnforceKeepPeriod extends DefaultHOXElemProc {

    protected void executeEndElement(String xPath, HOX2AIHandlerInfo hox2aiInfo) throws Exception {
        String content = hox2aiInfo.getContent();
        if (content.length() <= 0)
            return;
        if (xPath.equals("/hox/docInfo/enforceKeepPeriod")) {
            ApprovalInfo apprinfo = hox2aiInfo.getApprInfo();
            // If getShortValue throws, the exception is swallowed and uwEnforceKeepPeriod keeps
            // its previous value, so a bad value does not stop the parse.
            try {
                apprinfo.uwEnforceKeepPeriod = HOXUtil.getShortValue(content);
            }catch (Exception ignore){}
        }
        content = null;
    }
}
