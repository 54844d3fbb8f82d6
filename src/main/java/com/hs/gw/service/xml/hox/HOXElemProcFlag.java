/*
 * Turns flag element text into settings. The approval-side overload maps the shared-info flag to a
 * one-character non-public code on the approval info. The content-side overload switches the last
 * recipient to public-document packing. Both overloads ignore empty text and any path they do not
 * recognise.
 */
package com.hs.gw.service.xml.hox;

import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.send.info.Recipient;
import com.hs.gw.service.xml.hox.info.HOX2AIHandlerInfo;
import com.hs.gw.service.xml.hox.info.HOX2CIHandlerInfo;

/**
 * HOXElemProcFlag class
 */
@SuppressWarnings("serial")
class HOXElemProcFlag extends DefaultHOXElemProc
{
	protected void executeEndElement(String xPath, HOX2AIHandlerInfo hox2aiInfo) throws Exception
	{
		String content = hox2aiInfo.getContent();

		if (content.length() <= 0)
			return;
				
		if ("/hox/sharedInfo/flag".equals(xPath))
		{
			ApprovalInfo ai = hox2aiInfo.getApprInfo();
			// Mapping: shareflag_no gives '1', shareflag_yes gives '0', shareflag_no_always gives
			// '2'; any other text leaves cNonPublicFlag as it was.
			if ("shareflag_no".equals(content))
				ai.cNonPublicFlag = '1';
			else if ("shareflag_yes".equals(content))
				ai.cNonPublicFlag = '0';
			else if ("shareflag_no_always".equals(content))
				ai.cNonPublicFlag = '2';			
		}
	}

	protected void executeEndElement(String xPath, HOX2CIHandlerInfo hox2ciInfo) throws Exception
	{
		String content = hox2ciInfo.getContent();

		if (content.length() <= 0)
			return;
				
		// The recipient-level flag and the symbol-item flag are handled the same way, and only the
		// exact text PUBDOCBODY has any effect.
		if ("/hox/docInfo/content/receiptInfo/recipient/rec/flag".equals(xPath))
		{
			Recipient recipient = hox2ciInfo.getLastContentInfo().getLastRecipient();
			
			if ("PUBDOCBODY".equals(content))					
				recipient.setPackTypeByPubDoc();				
		}
		else if ("/hox/docInfo/content/receiptInfo/recipient/rec/recSymbolItems/recSymbolItem/flag".equals(xPath))
		{
			Recipient recipient = hox2ciInfo.getLastContentInfo().getLastRecipient();
			if ("PUBDOCBODY".equals(content))
				recipient.setPackTypeByPubDoc();
		}
	}
	
	/** 
	 * constructor method for a class of HOXElemProcFlag. 
	 */
	HOXElemProcFlag()
	{
		super();
	}
}
