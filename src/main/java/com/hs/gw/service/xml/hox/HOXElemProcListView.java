/*
 * Sets the list-view permission on the last shared-auth entry from the text of its listView
 * element.
 */
package com.hs.gw.service.xml.hox;

import com.hs.gw.appr.info.DocAuthInfo;
import com.hs.gw.service.xml.hox.info.HOX2AIHandlerInfo;
import com.hs.gw.service.xml.hox.util.HOXUtil;

/**
 * HOXElemProcListView class
 */
@SuppressWarnings("serial")
class HOXElemProcListView extends DefaultHOXElemProc
{
	protected void executeEndElement(String xPath, HOX2AIHandlerInfo hox2aiInfo) throws Exception
	{
		String content = hox2aiInfo.getContent();

		if (content.length() <= 0)
			return;
				
		if ("/hox/sharedInfo/auth/listView".equals(xPath))
		{
			DocAuthInfo dai = hox2aiInfo.getLastSharedInfo();
			
            // getBoolValue decides the flag: true gives '1' and false gives '0', so any non-empty
            // text on this path sets one of the two.
            if (HOXUtil.getBoolValue(content))
			    dai.cListView = '1';
            else
                dai.cListView = '0';
		}
		
		content = null;
	}
	
	/** 
	 * constructor method for a class of HOXElemProcListView. 
	 */
	HOXElemProcListView()
	{
		super();
	}
}
