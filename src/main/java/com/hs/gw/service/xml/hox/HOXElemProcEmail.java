/*
 * Stores non-empty email text of a receipt recipient as szURI. The target is the last recipient of
 * the content handler's last content record.
 */
package com.hs.gw.service.xml.hox;

import com.hs.gw.send.info.Recipient;
import com.hs.gw.service.xml.hox.info.HOX2CIHandlerInfo;

class HOXElemProcEmail extends DefaultHOXElemProc {
    
    protected void executeEndElement(String xPath, HOX2CIHandlerInfo hox2ciInfo) throws Exception {
        String content = hox2ciInfo.getContent();
        if (content.length() <= 0)
            return;
        if (xPath.equals("/hox/docInfo/content/receiptInfo/recipient/rec/email")) {
            Recipient rec = hox2ciInfo.getLastContentInfo().getLastRecipient();
            rec.szURI = content;
        } 
    }
}
