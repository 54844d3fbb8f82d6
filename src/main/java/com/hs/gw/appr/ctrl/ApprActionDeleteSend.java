/*
 * Deletes the send record of one approval by calling the inherited deleteSend(SendInfo, boolean)
 * with a freshly built SendInfo whose bs is set to 0 and with false as the flag. execute returns
 * that code unchanged.
 */
package com.hs.gw.appr.ctrl;

import com.hs.gw.common.HS_ID;
import com.hs.gw.send.info.SendInfo;
import com.hs.gw.service.tmanager.TManagerIF;

import org.apache.log4j.Logger;

public class ApprActionDeleteSend extends AbsSendAction
{
	static Logger logger = Logger.getLogger(ApprActionDeleteSend.class);

	public ApprActionDeleteSend (TManagerIF tm, HS_ID hsApprovalID)
	{
		super (tm, hsApprovalID);
	}

	public int execute ()
	{
		if (logger.isDebugEnabled()) logger.debug("[ApprActionDeleteSend.execute] START." );
		int rc = 3000;

		rc = deleteSend();

		if (logger.isDebugEnabled()) logger.debug("[ApprActionDeleteSend.execute] END, rc = " +rc );
		return (rc);

	}

	private int deleteSend()
	{
		if (logger.isDebugEnabled()) logger.debug("[ApprActionDeleteSend.deleteSend] START." );

		SendInfo sendInfo = new SendInfo();
		// bs is set to 0 before sendInfo is handed to the inherited helper.
		sendInfo.bs.set(0);
		int rc = deleteSend(sendInfo, false);

		if (logger.isDebugEnabled()) logger.debug("[ApprActionDeleteSend.deleteSend] END, rc = " +rc );
		return (rc);
	}

}
