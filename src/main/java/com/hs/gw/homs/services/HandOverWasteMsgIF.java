/*
 * Declares three void calls, each with a department id, a list of approval ids and a final
 * ReturnCode.
 */
package com.hs.gw.homs.services;

import com.hs.frmwk.hnet.HNetMarshalArrayList;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.gw.common.HS_ID;

/**
 * 전자결재 처리 관련
 * 
 */
public interface HandOverWasteMsgIF {

	void OnHandOverApproval(HS_ID hsDeptID, int nTgtFldrApplID, //
			String szYear, HNetMarshalArrayList ArrayApprID, ReturnCode returnCode);

	void OnWasteApproval(HS_ID hsDeptID, int nTgtFldrApplID, //
			String szYear, HNetMarshalArrayList ArrayApprID, ReturnCode returnCode);

	/**
	 * This uses a folder id and an int action instead of the target int and year that the other
	 * two take.
	 */
	void OnRecoverClearApproval(HS_ID hsDeptID, HS_ID hsFldrID, //
			int nWasteAction, HNetMarshalArrayList ArrayApprID, ReturnCode returnCode);
}
