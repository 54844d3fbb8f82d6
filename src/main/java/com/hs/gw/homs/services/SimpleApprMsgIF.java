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
	void OnDraftDocumentSend(HS_ID senderId, HS_ID reserved, int messageId);

	/**
	 * Two HS_ID department arguments appear, departmentId and deptId, with the latter after the
	 * ReturnCode.
	 */
	void OnGetDocNumber(int apprItem, int errorMsg, HS_ID departmentId, HS_ID userId, int orgId, ReturnCode returnCode, HS_ID deptId, IntHolder docNo);

	/**
	 * This method has two size arguments, the HS_ID printerSIze and the StringBuffer printerSize;
	 * they differ only in case.
	 */
	void OnLogApprPrintSaveInfo(HS_ID slaveId, HS_ID apprId, int recvAck, HS_ID saveDate, StringBuffer senderId, HS_ID printerSIze, StringBuffer printerName,
			StringBuffer printPath, StringBuffer printStyle, short paperDirection, StringBuffer printCount, StringBuffer printerSize, ReturnCode returnCode);
	
}
