/*
 * Collects docInfo exchange items as process variable records on the approval record. The start of
 * each item adds a new empty record, and the end stores the item's trimmed text in that record's
 * szValue.
 */
package com.hs.gw.service.xml.hox;

import com.hs.gw.appr.info.ApprProcVariableInfo;
import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.service.xml.hox.info.HOX2AIHandlerInfo;

class HOXElemProcExchangeItem extends DefaultHOXElemProc {

    protected void executeStartElement(String xPath, HOX2AIHandlerInfo hox2aiInfo) throws Exception {

        if (xPath.equals("/hox/docInfo/exchangeInfo/exchangeItem")) {
            ApprovalInfo apprinfo = hox2aiInfo.getApprInfo();
            apprinfo.initApprProcVariableInfoList();
            apprinfo.addApprProcVariableInfo(new ApprProcVariableInfo());
        }
    }
    
    protected void executeEndElement(String xPath, HOX2AIHandlerInfo hox2aiInfo) throws Exception {
        String content = hox2aiInfo.getContent();
        // An item with empty text keeps the record added at its start, with szValue never set.
        if (content.length() <= 0)
            return;
        if (xPath.equals("/hox/docInfo/exchangeInfo/exchangeItem")) {
            ApprovalInfo apprinfo = hox2aiInfo.getApprInfo();
            // Reads the last record in the list, which is the one this element's start appended
            // when nothing else was added in between.
            ApprProcVariableInfo apvi = apprinfo.getLastApprProcVariableInfo();
            apvi.szValue = content.trim();
        } 
    }
}
