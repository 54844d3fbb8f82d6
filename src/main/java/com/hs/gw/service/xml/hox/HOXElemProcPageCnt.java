/*
 * On the end of /hox/docInfo/pageCnt, parses the element text as an integer into the approval
 * info's ulPageCnt; empty text leaves it unchanged.
 */
package com.hs.gw.service.xml.hox;

import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.service.xml.hox.info.HOX2AIHandlerInfo;
import com.hs.gw.service.xml.hox.util.HOXUtil;

class HOXElemProcPageCnt extends DefaultHOXElemProc
{
	protected void executeEndElement(String xPath, HOX2AIHandlerInfo hox2aiInfo) throws Exception
	{
		String strContent = hox2aiInfo.getContent();

		if(strContent.length() <= 0) return;

		if(xPath.equals("/hox/docInfo/pageCnt"))
		{
			ApprovalInfo apprinfo = hox2aiInfo.getApprInfo();
			try
			{
				apprinfo.ulPageCnt = HOXUtil.getIntValue(strContent);
			}
			catch(Exception e)
			{
				apprinfo.ulPageCnt = 0;
			}
		}
		strContent = null;
	}
}
