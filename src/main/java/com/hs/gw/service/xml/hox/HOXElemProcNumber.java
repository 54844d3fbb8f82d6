/*
 * Parses the audit number element text to an int through HOXUtil and stores it as the approval
 * info's audit number; empty text or any other path leaves it unchanged.
 */
package com.hs.gw.service.xml.hox;

import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.service.xml.hox.info.HOX2AIHandlerInfo;
import com.hs.gw.service.xml.hox.util.HOXUtil;

class HOXElemProcNumber extends DefaultHOXElemProc
{
	protected void executeEndElement(String xPath, HOX2AIHandlerInfo hox2aiInfo) throws Exception
	{
		String content = hox2aiInfo.getContent();
		ApprovalInfo apprinfo;

		if (content.length() <= 0)
			return;
				
		if (xPath.equals("/hox/docInfo/audit/number"))
		{
			apprinfo = hox2aiInfo.getApprInfo();
			apprinfo.ulAuditNo = HOXUtil.getIntValue(content);
		}
	}
	
	/** 
	 * constructor method for a class of HOXElemProcNumber. 
	 */
	HOXElemProcNumber()
	{
		super();
	}
}
