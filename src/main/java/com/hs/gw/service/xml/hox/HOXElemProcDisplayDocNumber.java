/*
 * Stores display document number text on the approval record. The number under docInfo becomes
 * szDocRegNo, and the number under a preview receipt becomes szOrgDocRegNo. Empty text or any
 * other path changes nothing.
 */
package com.hs.gw.service.xml.hox;

import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.service.xml.hox.info.HOX2AIHandlerInfo;

class HOXElemProcDisplayDocNumber extends DefaultHOXElemProc {

    protected void executeEndElement(String xPath, HOX2AIHandlerInfo hox2aiInfo) throws Exception {
        String content = hox2aiInfo.getContent();
        if (content.length() <= 0)
            return;
        if (xPath.equals("/hox/docInfo/docNumber/displayDocNumber")) {
            ApprovalInfo apprinfo = hox2aiInfo.getApprInfo();
            apprinfo.szDocRegNo = content;
        }else if (xPath.equals("/hox/previewInfo/receipt/docNumber/displayDocNumber")) {
            ApprovalInfo apprinfo = hox2aiInfo.getApprInfo();
            apprinfo.szOrgDocRegNo = content;
        }
    }
}
