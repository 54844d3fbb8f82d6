/*
 * Creates send records for an approval document: it requests new send IDs and, only if that
 * returns 0, appends records for the recipient list from senderInfo with no second sender info,
 * returning the first nonzero code or 0.
 */
package com.hs.gw.send.bizproc;

import com.hs.gw.send.info.SenderInfo;
import com.hs.gw.service.tmanager.TManagerIF;

import java.util.List;

import org.apache.log4j.Logger;

public class SendApprDoc extends SendProc
{

	static Logger logger = Logger.getLogger(SendApprDoc.class);

	public SendApprDoc()
	{
	}

	public int createSendInfo(List recipientList, SenderInfo senderInfo, TManagerIF tm)
	{
		int rc = 0;
		if (logger.isDebugEnabled())
			logger.debug((new StringBuffer("[SendApprDoc] createSendInfo Start hsApprID")).append(senderInfo.hsApprID).toString());
		if ((rc = getNewSendIDList((short) 0)) == 0)
			rc = AppendSendInfoSQL(recipientList, senderInfo, null, tm);
		if (logger.isDebugEnabled())
			logger.debug((new StringBuffer("[SendApprDoc] createSendInfo End rc = ")).append(rc).toString());
		return rc;
	}
}
