/*
 * On the end of /hox/docInfo/orgDraftDeptID, stores the element's collected text in the approval
 * info's hsOrgDraftDeptID. Empty text returns before the path check, so the existing value stays.
 */
package com.hs.gw.service.xml.hox;

import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.service.xml.hox.info.HOX2AIHandlerInfo;

class HOXElemProcOrgDraftDeptID extends DefaultHOXElemProc
{
	protected void executeEndElement(String xPath, HOX2AIHandlerInfo hox2aiInfo) throws Exception
	{
		String strContent = hox2aiInfo.getContent();
        
		if(strContent.length() <= 0) return;

		if(xPath.equals("/hox/docInfo/orgDraftDeptID"))
		{
			ApprovalInfo apprinfo = hox2aiInfo.getApprInfo();
			apprinfo.hsOrgDraftDeptID.set(strContent);
		}
		strContent = null;
	}
}
