/*
 * Sends a document to its recipients by first writing a root send record, whose ID becomes
 * senderInfo's parent send ID, and then appending the recipient records and updating the approval
 * data. createSendInfo requests new send IDs and sets receipt attributes from the optional
 * ApprovalInfo. It then chains root creation, recipient append and approval update so that each
 * step runs only after the previous one returned 0.
 */
package com.hs.gw.send.bizproc;

import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.common.CommonConst;
import com.hs.gw.common.dao.DMLMaker;
import com.hs.gw.send.info.SendInfo;
import com.hs.gw.send.info.SenderInfo;
import com.hs.gw.service.tmanager.TManagerIF;

import java.util.List;

import org.apache.log4j.Logger;

public class SendDoc extends SendProc implements CommonConst
{

	static Logger logger = Logger.getLogger(SendDoc.class);
	/**
	 * This is null when the object is built with the no-argument constructor; it is passed as is
	 * to the SendUtil calls.
	 */
	public ApprovalInfo apprInfo;

	public SendDoc()
	{
		apprInfo = null;
	}

	public SendDoc(ApprovalInfo apprInfo)
	{
		this.apprInfo = apprInfo;
	}

	/*
     * (non-Javadoc)
     *
     * @see com.hs.gw.send.bizproc.SendProc#createSendInfo(java.util.List, com.hs.gw.send.info.SenderInfo, com.hs.gw.service.tmanager.TManagerIF)
     */
	public int createSendInfo(List recipientList, SenderInfo senderInfo, TManagerIF tm)
	{
		int rc = 0;
		if (logger.isDebugEnabled())
			logger.debug((new StringBuffer("[SendDoc] createSendInfo Start hsApprID")).append(senderInfo.hsApprID).toString());
		if (logger.isDebugEnabled())
			logger.debug((new StringBuffer("[SendDoc] recipientList.size = ")).append(recipientList.size()).toString());
		if ((rc = getNewSendIDList((short) 1)) == 0)
		{
			// Runs before any record is written; its result does not affect rc.
			SendUtil.setReceiptAttr(senderInfo.hsApprID, apprInfo, recipientList, tm);
			if ((rc = createSendInfoRoot(senderInfo, tm)) == 0 && (rc = AppendSendInfoSQL(recipientList, senderInfo, null, tm)) == 0)
				rc = SendUtil.updateApprovalInfo(senderInfo.hsApprID, recipientList, apprInfo, senderInfo.uwSendType, tm);
		}
		if (logger.isDebugEnabled())
			logger.debug((new StringBuffer("[SendDoc] createSendInfo End rc = ")).append(rc).toString());
		return rc;
	}

	/**
	 * Builds the top-level send record from senderInfo with a fresh send ID, a zeroed parent ID
	 * and tCurTime as its send date, then writes it through DMLMaker.BizObjSetSql. It stores the
	 * new ID in senderInfo.hsParSendID so the records appended afterwards get it, and returns 1225
	 * when no send ID is available.
	 */
	private int createSendInfoRoot(SenderInfo senderInfo, TManagerIF tm)
	{
		int rc = 0;
		if (logger.isDebugEnabled())
			logger.debug((new StringBuffer("[SendDoc] createSendInfoRoot Start hsApprID ")).append(senderInfo.hsApprID).toString());
		SendInfo rootSendInfo = new SendInfo();
		rootSendInfo.hsSendID = getNewSendID();
		if (rootSendInfo.hsSendID == null)
			return 1225;
		senderInfo.hsParSendID = rootSendInfo.hsSendID;
		rootSendInfo.setOPType(1);
		rootSendInfo.uwSendType = senderInfo.uwSendType;
		rootSendInfo.hsApprID = senderInfo.hsApprID;
		rootSendInfo.hsContentID = senderInfo.hsContentID;
		rootSendInfo.hsParSendID.set(0, 0);
		rootSendInfo.hsSenderID = senderInfo.hsSenderID;
		rootSendInfo.szSenderName = senderInfo.szSenderName;
		rootSendInfo.hsSendDeptID = senderInfo.hsSendDeptID;
		rootSendInfo.szSendDeptName = senderInfo.szSendDeptName;
		rootSendInfo.tSendDate = tCurTime;
		rc = DMLMaker.BizObjSetSql(rootSendInfo, tm);
		if (logger.isDebugEnabled())
			logger.debug((new StringBuffer("[SendDoc] createSendInfoRoot End rc ")).append(rc).toString());
		return rc;
	}
}
