package com.hs.gw.homs.services;

import com.hs.frmwk.hnet.HNetFile;
import com.hs.frmwk.hnet.HNetMarshalArrayList;
import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.gw.common.HS_ID;

/**
 * 전자결재 (기안, 검토)
 * 
 */
public interface ExamMsgIF {

	void OnProcessExam(HS_ID hsUserID, HS_ID hsApprID, //
			int ulCount);

	void OnProcessExamMultiDoc(HS_ID hsUserID, //
			HS_ID hsDraftApprID, int ulCountOfSendApprID, //
			int ulCount);

	/**
	 * ulCountOfSendApprID and ulCount are ints, while the three ids before them are HS_ID.
	 */
	void OnSendMultiDocByExamID(HS_ID hsUserID, //
			HS_ID hsDraftApprID, HS_ID hsExamID, //
			int ulCountOfSendApprID, int ulCount);

	void OnRequestResending(HS_ID hsRequesterID, HS_ID hsApprovalID, //
			HS_ID hsExamID, HS_ID hsExamDeptID, int ulEnforceType, int ulExamStatus, //
			int ulCount, ReturnCode returnCode);

	/**
	 * The comment is a StringBuffer passed before the ReturnCode.
	 */
	void OnRejectMultiDocByExamID(HS_ID hsUserID, HS_ID hsDraftApprID, //
			HS_ID hsExamID, StringBuffer comment, //
			ReturnCode returnCode);

	/**
	 * The ReturnCode precedes hsRejecterID and the comment buffer.
	 */
	void OnGetExamRejectComment(HS_ID hsUserID, //
			HS_ID hsExamID, ReturnCode returnCode, //
			HS_ID hsRejecterID, StringBuffer comment);

	void OnGetExamInfo(HS_ID hsExamID, //
			ReturnCode returnCode, ObjectHolder ohExamInfo);

	/**
	 * A single HNetFile carries the XML, next to the marshal list.
	 */
	void OnUploadPubDoc(HS_ID hsDeptID, //
			HS_ID hsApprID, HNetMarshalArrayList aOuCode, //
			HNetFile xmlFile, ReturnCode returnCode);

	/**
	 * This method takes only ulFileCount and the ReturnCode.
	 */
	void OnUploadOtherOfficeDoc(int ulFileCount, ReturnCode returnCode);
}
