/*
 * Converts the non-empty text of docInfo audit auditDeptID with HOXUtil.getHSIDValue and sets the
 * result as the approval info's audit department ID; other paths are ignored.
 */
package com.hs.gw.service.xml.hox;

import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.service.xml.hox.info.HOX2AIHandlerInfo;
import com.hs.gw.service.xml.hox.util.HOXUtil;

class HOXElemProcAuditDeptID extends DefaultHOXElemProc {

	protected void executeEndElement(String xPath, HOX2AIHandlerInfo hox2aiInfo) throws Exception {
		
		String content = hox2aiInfo.getContent();
		if(content.length() <= 0){
			return;
		}
		if(xPath.equals("/hox/docInfo/audit/auditDeptID")) {
			ApprovalInfo apprinfo = hox2aiInfo.getApprInfo();
			apprinfo.setHsAuditDeptID(HOXUtil.getHSIDValue(content));
		}
	}
}
