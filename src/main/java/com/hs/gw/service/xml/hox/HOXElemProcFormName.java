/*
 * Copies a form name into the approval info for the document-level form path, or into the last
 * content entry for the enforce form path, ignoring empty text and other paths.
 */
package com.hs.gw.service.xml.hox;

import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.appr.info.ContentInfo;
import com.hs.gw.service.xml.hox.info.HOX2AIHandlerInfo;
import com.hs.gw.service.xml.hox.info.HOX2CIHandlerInfo;

class HOXElemProcFormName extends DefaultHOXElemProc
{	
	protected void executeEndElement(String xPath, HOX2AIHandlerInfo hox2aiInfo) throws Exception
	{
		String content = hox2aiInfo.getContent();
		ApprovalInfo apprinfo;

		if (content.length() <= 0)
			return;
				
		if (xPath.equals("/hox/docInfo/formInfo/formName"))
		{
			apprinfo = hox2aiInfo.getApprInfo();
			apprinfo.szFormName = content;
		}
	}

	protected void executeEndElement(String xPath, HOX2CIHandlerInfo hox2ciInfo) throws Exception
	{
		String content = hox2ciInfo.getContent();

		if (content.length() <= 0)
			return;
		
		// The name lands on the most recently added content entry, so it belongs to whichever
		// entry the handler state created last.
		if (xPath.equals("/hox/docInfo/content/enforce/formInfo/formName"))
		{
			ContentInfo contentInfo = hox2ciInfo.getLastContentInfo();
			contentInfo.szFormName = content;
		}
	}
	
	/** 
	 * constructor method for a class of HOXElemProcFormName. 
	 */
	HOXElemProcFormName()
	{
		super();
	}
}
