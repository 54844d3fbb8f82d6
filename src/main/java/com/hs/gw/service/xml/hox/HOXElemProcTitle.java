package com.hs.gw.service.xml.hox;

import com.hs.gw.service.xml.hox.info.HOX2AIHandlerInfo;

/**
 * Reads ApprovalInfo.szTitle (the title of the lists, print pages, notices and mails) from a docInfo/title
 * element.
 */
class HOXElemProcTitle extends DefaultHOXElemProc
{
	protected void executeEndElement(String xPath, HOX2AIHandlerInfo hox2aiInfo) throws Exception
	{
		String strContent = hox2aiInfo.getContent();
		// An empty title leaves szTitle as it was, so a blank element never clears it.
		if(strContent.length() > 0 && xPath.equals("/hox/docInfo/title"))
			hox2aiInfo.getApprInfo().szTitle = strContent;
	}
}
