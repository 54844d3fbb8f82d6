/*
 * On the end of /hox/docInfo/orgApprID, copies the element's collected text into the approval
 * info's hsOrgApprID; empty text returns early and leaves the stored ID untouched.
 */
package com.hs.gw.service.xml.hox;

import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.service.xml.hox.info.HOX2AIHandlerInfo;

class HOXElemProcOrgApprID extends DefaultHOXElemProc
{
	protected void executeEndElement(String xPath, HOX2AIHandlerInfo hox2aiInfo) throws Exception
	{
		String		strContent = hox2aiInfo.getContent();

		if(strContent.length() <= 0) return;

		if(xPath.equals("/hox/docInfo/orgApprID"))
		{
			ApprovalInfo apprinfo = hox2aiInfo.getApprInfo();
			apprinfo.hsOrgApprID.set(strContent);
		}
		strContent = null;
	}
}
