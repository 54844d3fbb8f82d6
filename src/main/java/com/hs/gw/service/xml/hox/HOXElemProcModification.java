/*
 * Reads the modification flags for the approval flow, shared info and doc info sections and stores
 * each as a boolean on the approval info, converting the text with HOXUtil.getBoolValueAsYN.
 */
package com.hs.gw.service.xml.hox;

import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.service.xml.hox.info.HOX2AIHandlerInfo;
import com.hs.gw.service.xml.hox.util.HOXUtil;

class HOXElemProcModification extends DefaultHOXElemProc
{
	protected void executeEndElement(String xPath, HOX2AIHandlerInfo hox2aiInfo) throws Exception
	{
		String content = hox2aiInfo.getContent();
		ApprovalInfo apprinfo;

		if (content.length() <= 0)
			return;
				
		// Each path sets only its own flag, and the approval info is fetched inside each branch,
		// so an unknown path touches nothing.
		if ("/hox/approvalFlow/modification".equals(xPath))
		{
			apprinfo = hox2aiInfo.getApprInfo();
			apprinfo.bModifiedApprLine = HOXUtil.getBoolValueAsYN(content);
		}
		else if ("/hox/sharedInfo/modification".equals(xPath))
		{
			apprinfo = hox2aiInfo.getApprInfo();
			apprinfo.bModifiedSharedInfo = HOXUtil.getBoolValueAsYN(content);
		}
		else if ("/hox/docInfo/modification".equals(xPath))
		{
			apprinfo = hox2aiInfo.getApprInfo();
			apprinfo.bModifiedDocInfo = HOXUtil.getBoolValueAsYN(content);
		}		
		
		content  = null;
	}
	
	/** 
	 * constructor method for a class of HOXElemProcModification. 
	 */
	HOXElemProcModification()
	{
		super();
	}
}
