/*
 * When docInfo approvalDate closes with non-empty text, the text and the approval info's
 * tApprovalDate object go to HOXUtil.setHDDateValue. The field itself is not reassigned here.
 */
package com.hs.gw.service.xml.hox;

import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.service.xml.hox.info.HOX2AIHandlerInfo;
import com.hs.gw.service.xml.hox.util.HOXUtil;

class HOXElemProcApprovalDate extends DefaultHOXElemProc {
	
	protected void executeEndElement(String xPath, HOX2AIHandlerInfo hox2aiInfo) throws Exception {
		
		String content = hox2aiInfo.getContent();
		if(content.length() <= 0){
			return;
		}		
		if (xPath.equals("/hox/docInfo/approvalDate")) {
			ApprovalInfo apprinfo = hox2aiInfo.getApprInfo();
			HOXUtil.setHDDateValue(apprinfo.tApprovalDate, content);
		}		
		content = null;
	}
}
