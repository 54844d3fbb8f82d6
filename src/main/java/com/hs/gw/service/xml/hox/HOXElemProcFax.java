/*
 * Copies the text of a recipient's fax element into the URI field of the last recipient on the
 * last content entry in the handler state, ignoring empty text and any other path.
 */
package com.hs.gw.service.xml.hox;

import com.hs.gw.send.info.Recipient;
import com.hs.gw.service.xml.hox.info.HOX2CIHandlerInfo;

class HOXElemProcFax extends DefaultHOXElemProc
{
	protected void executeEndElement(String xPath, HOX2CIHandlerInfo hox2ciInfo) throws Exception
	{
		String content = hox2ciInfo.getContent();

		// Empty text returns at once, so an empty fax element never clears a URI already set.
		if (content.length() <= 0)
			return;
				
		if (xPath.equals("/hox/docInfo/content/receiptInfo/recipient/rec/fax"))
		{
			Recipient rec = hox2ciInfo.getLastContentInfo().getLastRecipient();
			rec.szURI = content;
		}
	}
	
	/** 
	 * constructor method for a class of HOXElemProcFax. 
	 */
	HOXElemProcFax()
	{
		super();
	}
}
