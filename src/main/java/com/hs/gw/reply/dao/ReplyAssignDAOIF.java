package com.hs.gw.reply.dao;

import com.hs.gw.common.HS_ID;
import com.hs.gw.service.tmanager.TManagerIF;

import java.util.ArrayList;

/**
 * Updates of REPLYASSIGN. The statements are queued on the TManager (addTransaction) and run
 * with its transaction.
 */
public interface ReplyAssignDAOIF {

	/**
	 * Status of the replies of a document: the rows whose original (ORGAPPRID) or reply
	 * (RETURNAPPRID) approval is hsApprID, limited to the receiving department hsDeptID unless
	 * that is a null ID.
	 */
	public int updateReplyStatus(TManagerIF tm, byte cStatus, HS_ID hsApprID, HS_ID hsDeptID);

	/**
	 * Status of one reply (REPLYID).
	 */
	public int updateReplyStatus(TManagerIF tm, byte cStatus, HS_ID hsReplyID);

	/**
	 * Status of the replies of the given SendInfo entries (their hsReplyID).
	 */
	public int updateReplyStatus(TManagerIF tm, byte cStatus, ArrayList sendInfoList);

	/**
	 * Receipt approval (RECEIPTAPPRID) of the reply of hsOrgApprID received by hsDeptID.
	 */
	public int updateReceiptApprID(TManagerIF tm, HS_ID hsReceiptApprID, HS_ID hsOrgApprID, HS_ID hsDeptID);

	/**
	 * Reply approval (RETURNAPPRID) drafted by hsDeptID for the request hsOrgApprID.
	 */
	public int updateReturnApprID(TManagerIF tm, HS_ID hsReturnApprID, HS_ID hsOrgApprID, HS_ID hsDeptID);
}
