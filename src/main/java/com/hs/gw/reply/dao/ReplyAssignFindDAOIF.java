/*
 * Read side of REPLYASSIGN, the counterpart of the update DAO; every lookup takes the TManager so
 * it can run within the caller's transaction. ReplyAssignInfoList casts the entries of
 * getReplyListByOrgApprID to ReplyAssignInfo.
 */
package com.hs.gw.reply.dao;

import com.hs.gw.common.HDDate;
import com.hs.gw.common.HS_ID;
import com.hs.gw.reply.info.ReplyAssignInfo;
import com.hs.gw.service.tmanager.TManagerIF;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Lookups on REPLYASSIGN (reply assignments of documents sent with a reply due date).
 */
public interface ReplyAssignFindDAOIF {

	public HDDate getReturnDueDateFromDB(HS_ID hsApprID, TManagerIF tm);

	public ArrayList getReplyListByOrgApprID(TManagerIF tm, HS_ID hsApprID);

	public ReplyAssignInfo getReplyInfoByReceiptDeptID(TManagerIF tm, HS_ID hsOrgApprID, HS_ID hsDeptID);

	public HS_ID getReplyIDByReturnApprID(TManagerIF tm, HS_ID hsApprID);

	public boolean isReplyedDocument(TManagerIF tm, HS_ID hsApprID, HS_ID hsDeptID);

	/**
	 * These int-returning lookups return a code and fill the list or ReplyAssignInfo that the
	 * caller passes in, rather than returning the data.
	 */
	public int getReplyAndApprovalListByOrgApprID(TManagerIF tm, HS_ID hsApprID, ArrayList replyInfoList);

	public int getReplyInfoByReturnApprID(TManagerIF tm, HS_ID hsApprID, ReplyAssignInfo raInfo);

	public HS_ID getOrgApprIDByReplyID(TManagerIF tm, HS_ID hsReplyID);

	/**
	 * Results are put into the caller's resultMap.
	 */
	public int GetForceClosableStatusMap(TManagerIF tm, List replyIDList, HashMap resultMap);
}
