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

	/**
	 * The sender parameter is spelled serderId. Only its position matters to callers.
	 */
	void OnProcessExam(HS_ID serderId, HS_ID reserved, //
			int msgId);

	/**
	 * This method adds subId to the arguments of OnProcessExam.
	 */
	void OnProcessExamMultiDoc(HS_ID senderId, //
			HS_ID reserved, int msgId, //
			int subId);

	/**
	 * apprId and subId are ints, while the three ids before them are HS_ID.
	 */
	void OnSendMultiDocByExamID(HS_ID senderId, //
			HS_ID nextId, HS_ID reserved, //
			int apprId, int subId);

	/**
	 * There are two reserved HS_IDs ahead of the receiver. All eight positional arguments must be
	 * supplied.
	 */
	void OnRequestResending(HS_ID senderId, HS_ID reserved1, //
			HS_ID reserved2, HS_ID reciverId, int documentType, int sendType, //
			int docId, ReturnCode returnCode);

	/**
	 * The comment is a StringBuffer passed before the ReturnCode.
	 */
	void OnRejectMultiDocByExamID(HS_ID senderId, HS_ID receiverId, //
			HS_ID reserved, StringBuffer comment, //
			ReturnCode returnCode);

	/**
	 * The ReturnCode precedes the apprId and the comment buffer.
	 */
	void OnGetExamRejectComment(HS_ID senderId, //
			HS_ID reserved, ReturnCode returnCode, //
			HS_ID apprId, StringBuffer comment);

	void OnGetExamInfo(HS_ID senderId, //
			ReturnCode returnCode, ObjectHolder holder);

	/**
	 * A single HNetFile carries the XML, next to the marshal list.
	 */
	void OnUploadPubDoc(HS_ID senderId, //
			HS_ID reserved1, HNetMarshalArrayList marshalList, //
			HNetFile xmlFile, ReturnCode returnCode);

	/**
	 * This method takes only a reserved int and the ReturnCode.
	 */
	void OnUploadOtherOfficeDoc(int reserved, ReturnCode returnCode);
}
