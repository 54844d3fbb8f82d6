package com.hs.gw.homs.services;

import com.hs.frmwk.hnet.HNetFileArrayList;
import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.gw.common.HDDate;
import com.hs.gw.common.HS_ID;

import java.util.ArrayList;

public interface MultiServerApprIF {

	/**
	 * The two processMSAppr overloads differ by the extra ArrayList argument.
	 */
	void processMSAppr(ObjectHolder createMoveOrgApprInfo, HNetFileArrayList apprInfo, ReturnCode holder);

	/**
	 * contentHolder is a raw ArrayList, so its element type is not checked.
	 */
	void processMSAppr(ObjectHolder holder, HNetFileArrayList serverHolder, ArrayList contentHolder, ReturnCode returnCode);

	/**
	 * This method and executeCommand have no ReturnCode.
	 */
	void transferCommand(ObjectHolder msgInfo);

	void executeCommand(ObjectHolder holderObj, ObjectHolder holderComment);

	/**
	 * Three StringBuffers come before the ReturnCode; keep their order.
	 */
	void processOtherServerRecDocStatus(short docItemId, HS_ID serverId, //
			HS_ID receiverId, HS_ID srcId, HS_ID dstId, HDDate docTitle, //
			StringBuffer comment, StringBuffer docType, StringBuffer title, ReturnCode returnCode);

	void processOtherServerApprovalInfo(HS_ID holder, ObjectHolder apprLine, ReturnCode returnCode);

	/**
	 * This method has no ReturnCode, and its first argument is a byte.
	 */
	void processOtherServerReplyAssignStatus(byte otherHolder, HS_ID srcId, HS_ID targetId, HS_ID userId);
}
