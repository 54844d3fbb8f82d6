/*
 * Carries a reply-assignment status change and, on execute, hands the status with the reply,
 * receipt-approval and return-approval IDs to
 * MultiServerApprImpl.processOtherServerReplyAssignStatus. setContext must run first; otherwise
 * execute passes status 0 and the freshly built empty IDs.
 */
package com.hs.gw.reply.bizproc;

import com.hs.frmwk.hnet.ReturnCode;
import com.hs.gw.common.HS_ID;
import com.hs.gw.homs.services.server.MultiServerApprImpl;
import com.hs.gw.service.command.Command;
import com.hs.gw.service.tmanager.TManagerIF;

import org.apache.log4j.Logger;

public class ReplyAssignUpdateCommand implements Command
{
	private static final long	serialVersionUID		= 6005002000L;

	static Logger				logger					= Logger.getLogger (ReplyAssignUpdateCommand.class);

	private HS_ID				hsReplyID				= new HS_ID ();
	private HS_ID				hsReceiptApprID			= new HS_ID ();
	private HS_ID				hsReturnApprID			= new HS_ID ();
	private byte				statusType;

	public void execute (TManagerIF tm)
	{
		if (logger.isDebugEnabled ())
			logger.debug ("[ReplyAssignUpdateCommand.execute] START. statusType:" + statusType + ", hsReplyID:" + hsReplyID + ", hsReceiptApprID:" + hsReceiptApprID + ", hsReturnApprID:" + hsReturnApprID);

		// A new MultiServerApprImpl is built on every call, so this class keeps nothing between
		// executions.
		MultiServerApprImpl objMulti = new MultiServerApprImpl ();
		ReturnCode returnCode = new ReturnCode ();

		objMulti.processOtherServerReplyAssignStatus (statusType, hsReplyID, hsReceiptApprID, hsReturnApprID);
		if (logger.isDebugEnabled ())
			logger.debug ("[ReplyAssignUpdateCommand.execute] END.");
	}

	public void setContext (byte statusType, HS_ID hsReplyID, HS_ID hsReceiptApprID, HS_ID hsReturnApprID)
	{
		this.statusType = statusType;
		// The IDs are stored by reference, not copied, so changes to the caller's HS_ID objects
		// before execute change what is sent.
		this.hsReplyID = hsReplyID;
		this.hsReceiptApprID = hsReceiptApprID;
		this.hsReturnApprID = hsReturnApprID;
	}
}
