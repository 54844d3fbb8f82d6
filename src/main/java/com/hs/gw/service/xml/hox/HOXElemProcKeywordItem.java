/*
 * Recognises the keyword item path under docInfo for the approval handler but records nothing from
 * it; empty text returns early, and no state changes either way.
 */
package com.hs.gw.service.xml.hox;

import com.hs.gw.service.xml.hox.info.HOX2AIHandlerInfo;

class HOXElemProcKeywordItem extends DefaultHOXElemProc
{
	protected void executeEndElement(String xPath, HOX2AIHandlerInfo hox2aiInfo) throws Exception
	{
		String content = hox2aiInfo.getContent();

		if (content.length() <= 0)
			return;
				
		if (xPath.equals("/hox/docInfo/keyword/keywordItem"))
		{
		}
		
		content = null;
	}
	
	/** 
	 * constructor method for a class of HOXElemProcKeywordItem. 
	 */
	HOXElemProcKeywordItem()
	{
		super();
	}
}
