/*
 * Stores a form ID from the closed element. The document-level form path writes to the approval
 * info, and the enforce form path writes to the last content entry. Empty text is skipped, so an
 * existing ID is not overwritten.
 */
package com.hs.gw.service.xml.hox;

import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.appr.info.ContentInfo;
import com.hs.gw.service.xml.hox.info.HOX2AIHandlerInfo;
import com.hs.gw.service.xml.hox.info.HOX2CIHandlerInfo;

class HOXElemProcFormID extends DefaultHOXElemProc
{
	protected void executeEndElement(String xPath, HOX2AIHandlerInfo hox2aiInfo) throws Exception
	{
		String content = hox2aiInfo.getContent();
		ApprovalInfo apprinfo;
		if (content.length() <= 0)
			return;
				
		if (xPath.equals("/hox/docInfo/formInfo/formID"))
		{
			apprinfo = hox2aiInfo.getApprInfo();
			apprinfo.hsFormID.set(content);
		}
		
		content  = null;
	}

	protected void executeEndElement(String xPath, HOX2CIHandlerInfo hox2ciInfo) throws Exception
	{
		String content = hox2ciInfo.getContent();

		if (content.length() <= 0)
			return;

		// Only the form under content/enforce is taken here; the document-level form path is
		// handled by the approval overload.
		if (xPath.equals("/hox/docInfo/content/enforce/formInfo/formID"))
		{
			ContentInfo contentInfo = hox2ciInfo.getLastContentInfo();
			contentInfo.hsFormID.set(content);
		}
		
		content = null;
	}
	
	/** 
	 * constructor method for a class of HOXElemProcFormID. 
	 */
	HOXElemProcFormID()
	{
		super();
	}
}
