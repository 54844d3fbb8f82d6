/*
 * Declares three void calls; two take a ReturnCode, and OnDraftDocumentSend takes none.
 */
package com.hs.gw.homs.services;

import com.hs.frmwk.hnet.IntHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.gw.common.HS_ID;

/**
 * 간편 결재 관련 MsgIF
 * 
 */
public interface SimpleApprMsgIF {

	/**
	 * 간편결재(기안문) 발송처리
	 */
	void OnDraftDocumentSend(HS_ID hsUserID, HS_ID hsApprID, int count);

	/**
	 * ulDocNumber is a plain int, so any change made to it is never seen by the caller, while
	 * ulNumber is an IntHolder after the ReturnCode.
	 */
	void OnGetDocNumber(int ulActionType, int ulDocType, HS_ID departmentId, HS_ID hsID, int ulDocNumber, ReturnCode returnCode, HS_ID hsApprID, IntHolder ulNumber);

	void OnLogApprPrintSaveInfo(HS_ID hsApprID, HS_ID hsSaveDeptID, int ulApplID, HS_ID hsUserID, StringBuffer sbUserName, HS_ID hsUserDeptID, StringBuffer sbUserDeptName,
			StringBuffer sbDocRegNo, StringBuffer sbTitle, short uwPrintSave, StringBuffer sbUsecause, StringBuffer sbRequesterName, ReturnCode returnCode);
	
}
