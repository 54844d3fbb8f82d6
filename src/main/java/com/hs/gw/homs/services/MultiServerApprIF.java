/*
 * Declares void calls that carry holders, file lists and ids; the two processMSAppr overloads
 * differ only by an extra ArrayList before the ReturnCode.
 */
package com.hs.gw.homs.services;

import com.hs.frmwk.hnet.HNetFileArrayList;
import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.gw.common.HDDate;
import com.hs.gw.common.HS_ID;

import java.util.ArrayList;

public interface MultiServerApprIF {

	void processMSAppr(ObjectHolder metaInfoHolder, HNetFileArrayList aHNetFiles, ReturnCode returnCode);

	/**
	 * fileIds is a raw ArrayList, so its element type is not checked.
	 */
	void processMSAppr(ObjectHolder metaInfoHolder, HNetFileArrayList aHNetFiles, ArrayList fileIds, ReturnCode returnCode);

	void transferCommand(ObjectHolder commandHolder);

	/**
	 * Unlike transferCommand, this takes a second ObjectHolder, but it still has no ReturnCode.
	 */
	void executeCommand(ObjectHolder commandHolder, ObjectHolder returnObjectHolder);

	/**
	 * Nine inputs come before the ReturnCode, among them an HDDate and three StringBuffers.
	 */
	void processOtherServerRecDocStatus(short uwRecDocStatus, HS_ID hsApprID, //
			HS_ID hsOrgApprID, HS_ID hsSendID, HS_ID hsSaveDeptID, HDDate tDraftDate, //
			StringBuffer szTitle, StringBuffer szDraftDeptName, StringBuffer szNumAttr, ReturnCode returnCode);

	void processOtherServerApprovalInfo(HS_ID hsSaveDeptID, ObjectHolder objHolder, ReturnCode returnCode);

	/**
	 * This takes a byte status and three ids and has no ReturnCode.
	 */
	void processOtherServerReplyAssignStatus(byte statusType, HS_ID hsReplyID, HS_ID hsReceiptApprID, HS_ID hsReturnApprID);
}
