/*
 * Brackets the docInfo element for three handlers. On start, the approval record gets fixed
 * defaults that child handlers, such as the enforce type one, later edit. On end, the approval
 * record fills any values that are still empty. Each handler then passes 1 to its
 * oringQuitCondition.
 */
package com.hs.gw.service.xml.hox;

import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.service.xml.hox.info.HOX2AIHandlerInfo;
import com.hs.gw.service.xml.hox.info.HOX2CIHandlerInfo;
import com.hs.gw.service.xml.hox.info.HOX2EIHandlerInfo;
import com.hs.gw.service.xml.hox.util.HOXUtil;

class HOXElemProcDocInfo extends DefaultHOXElemProc {

    protected void executeStartElement(String xPath, HOX2AIHandlerInfo hox2aiInfo) throws Exception {
        if (xPath.equals("/hox/docInfo")) {
            ApprovalInfo apprinfo = hox2aiInfo.getApprInfo();
            // These defaults are written at the start, so child elements that close before docInfo
            // ends can change them. szDocAttr starts as all '0' characters, and the enforce type
            // handler rewrites index 5.
            apprinfo.cPublication = '1';
            apprinfo.cAuditType = '1';
            apprinfo.szNumAttr = "111";
            apprinfo.szDocAttr = "0000000000000000000000000";
        }
    }
    
    protected void executeEndElement(String xPath, HOX2AIHandlerInfo hox2aiInfo) throws Exception {
        if (xPath.equals("/hox/docInfo")) {
            ApprovalInfo apprinfo = hox2aiInfo.getApprInfo();
            // The approval ID falls back to the handler's own ID only when the document supplied
            // none.
            if (HOXUtil.isNull(apprinfo.hsApprID)) {
                apprinfo.hsApprID.set(hox2aiInfo.getApprID());
            }
            
            if (HOXUtil.isNull(apprinfo.szSpecialDoc)) { 
                apprinfo.szSpecialDoc = "NNNNN";
            }
            
            if (HOXUtil.isNull(apprinfo.szPublicationFlag)) {
                apprinfo.szPublicationFlag = "NNNNNNNN";
            }
            
            // The exam handler gets 4 from the examRequest handler for its own section.
            hox2aiInfo.oringQuitCondition(1);
        }
    }
    
    protected void executeEndElement(String xPath, HOX2CIHandlerInfo hox2ciInfo) throws Exception {
        if (xPath.equals("/hox/docInfo")) {
            hox2ciInfo.oringQuitCondition(1);
        }
    }
    
    protected void executeEndElement(String xPath, HOX2EIHandlerInfo hox2eiInfo) throws Exception {
        if (xPath.equals("/hox/docInfo")) {
            hox2eiInfo.oringQuitCondition(1);
        }
    }
}
