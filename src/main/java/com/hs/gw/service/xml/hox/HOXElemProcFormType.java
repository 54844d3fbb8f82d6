/*
 * Converts the text of the document-level formType element into a numeric form type through
 * HOXElemTranslater and stores it on the approval info; empty text or another path leaves the type
 * unchanged.
 */
package com.hs.gw.service.xml.hox;

import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.service.xml.hox.info.HOX2AIHandlerInfo;
import com.hs.gw.service.xml.hox.util.HOXElemTranslater;

class HOXElemProcFormType extends DefaultHOXElemProc
{
	protected void executeEndElement(String xPath, HOX2AIHandlerInfo hox2aiInfo) throws Exception
	{
		String content = hox2aiInfo.getContent();
		ApprovalInfo apprinfo;
		if (content.length() <= 0)
			return;
				
		if (xPath.equals("/hox/docInfo/formInfo/formType"))
		{
			apprinfo = hox2aiInfo.getApprInfo();
			apprinfo.setUlFormType(HOXElemTranslater.getFormType(content));
		}
	}
		
	/** 
	 * constructor method for a class of HOXElemProcFormType. 
	 */
	HOXElemProcFormType()
	{
		super();
	}
}
