/*
 * Translates enforceType text into an enforce type byte for approval, content and exam handlers.
 * In the approval handler, the docInfo-level value sets the record's enforce type and index 5 of
 * szDocAttr, then raises b_Set_DOCINFO_ENFORCETYPE. The content-level value writes index 5 only
 * while that flag is down. So the docInfo-level value wins whichever element closes first. The
 * content and exam handlers just store the byte.
 */
package com.hs.gw.service.xml.hox;

import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.appr.info.ContentInfo;
import com.hs.gw.appr.info.ExamInfo;
import com.hs.gw.service.xml.hox.info.HOX2AIHandlerInfo;
import com.hs.gw.service.xml.hox.info.HOX2CIHandlerInfo;
import com.hs.gw.service.xml.hox.info.HOX2EIHandlerInfo;
import com.hs.gw.service.xml.hox.util.HOXElemTranslater;

class HOXElemProcEnforceType extends DefaultHOXElemProc {
    
    protected void executeEndElement(String xPath, HOX2AIHandlerInfo hox2aiInfo) throws Exception {
        String content = hox2aiInfo.getContent();
        if (content.length() <= 0)
            return;
        if (xPath.equals("/hox/docInfo/content/enforceType")) {
            // docAttr, unless already set from /hox/docInfo/enforceType
            ApprovalInfo ai = hox2aiInfo.getApprInfo();
            // A content-level value read before the docInfo-level one is still written, and is
            // later replaced when the docInfo-level value arrives.
            if (!ai.b_Set_DOCINFO_ENFORCETYPE) {
                // setCharAt(5) needs szDocAttr to be at least six characters long, as the docInfo
                // start defaults make it. A shorter string makes it throw.
                StringBuffer sbDocAttr = new StringBuffer(ai.szDocAttr);
                byte cEnfType = HOXElemTranslater.getEnforceType(content);
                // A translated 0 is stored as the character '0' (0x30); any other byte is stored
                // as the character with that code. For example, a byte of 0x32 puts '2' at index
                // 5.
                sbDocAttr.setCharAt(5, (char)(0 == cEnfType ? 0x30 : cEnfType));
                ai.szDocAttr = sbDocAttr.toString();
            }
        }else if ("/hox/docInfo/enforceType".equals(xPath)) {
            ApprovalInfo ai = hox2aiInfo.getApprInfo();
            ai.setCEnfType(HOXElemTranslater.getEnforceType(content));
            // docAttr
            StringBuffer sbDocAttr = new StringBuffer(ai.szDocAttr);
            byte cEnfType = HOXElemTranslater.getEnforceType(content);
            sbDocAttr.setCharAt(5, (char)(0 == cEnfType ? 0x30 : cEnfType));
            ai.szDocAttr = sbDocAttr.toString();
            // The flag is raised after the write, so a later content-level enforceType cannot
            // overwrite this value.
            ai.b_Set_DOCINFO_ENFORCETYPE = true;// for avoiding overwriting the value
        }
        content = null;
    }
    
    protected void executeEndElement(String xPath, HOX2CIHandlerInfo hox2ciInfo) throws Exception {
        String content = hox2ciInfo.getContent();
        if (content.length() <= 0)
            return;
        if (xPath.equals("/hox/docInfo/content/enforceType")) {
            ContentInfo contentInfo = hox2ciInfo.getLastContentInfo();
            contentInfo.cEnforceType = HOXElemTranslater.getEnforceType(content);
            // The content flag is raised only when a non-empty content-level enforce type has been
            // stored.
            hox2ciInfo.setCotentFlag(true);
        }
        content = null;
    }
    
    protected void executeEndElement(String xPath, HOX2EIHandlerInfo hox2eiInfo) throws Exception {
        String content = hox2eiInfo.getContent();
        if (content.length() <= 0)
            return;
        if (xPath.equals("/hox/docInfo/enforceType")) {
            ExamInfo examinfo = hox2eiInfo.getExamInfo();
            examinfo.cEnforceType = HOXElemTranslater.getEnforceType(content);
        }
        content = null;
    }
}
