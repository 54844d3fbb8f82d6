/*
 * Parses the document keep period from its element text into a short on the approval info.
 */
package com.hs.gw.service.xml.hox;

import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.service.xml.hox.info.HOX2AIHandlerInfo;
import com.hs.gw.service.xml.hox.util.HOXUtil;

class HOXElemProcKeepPeriod extends DefaultHOXElemProc
{
	protected void executeEndElement(String xPath, HOX2AIHandlerInfo hox2aiInfo) throws Exception
	{
		String			content = hox2aiInfo.getContent();
		ApprovalInfo	apprinfo;
		
		if (content.length() <= 0)
			return;
				
		if (xPath.equals("/hox/docInfo/keepPeriod"))
		{
			apprinfo = hox2aiInfo.getApprInfo();

			try
			{
				apprinfo.uwKeepPeriod = HOXUtil.getShortValue(content);
			}
			catch(Exception e)
			{
				// Any exception from the parse falls back to a keep period of 30 instead of
				// propagating.
				apprinfo.uwKeepPeriod = 30;
			}
		}
		
		content  = null;
	}
	
	/** 
	 * constructor method for a class of HOXElemProcKeepPeriod. 
	 */
	HOXElemProcKeepPeriod()
	{
		super();
	}
}
