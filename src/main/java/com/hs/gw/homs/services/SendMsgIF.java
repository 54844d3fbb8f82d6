/*
 * Declares void calls that pair HS_ID values with holders, marshal lists and HNet file lists;
 * every method takes a ReturnCode, which is named code in deleteXMLFileList.
 */
package com.hs.gw.homs.services;

import com.hs.frmwk.hnet.HNetFileArrayList;
import com.hs.frmwk.hnet.HNetMarshalArrayList;
import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.gw.common.HS_ID;

public interface SendMsgIF {

	/**
	 * The ReturnCode sits between the two ids and the ObjectHolder.
	 */
	void OnGetRejectInfo(HS_ID hsSendID, //
			HS_ID hsReplyID, ReturnCode returnCode, ObjectHolder objectInfoOUT);

	/**
	 * The file names and the files come as two separate lists.
	 */
	void writeXMLTempFileToOtherServer(ObjectHolder packInfoHolder, //
			HS_ID hsApprID, HNetMarshalArrayList aFileNames, HNetFileArrayList aHNetFiles, ReturnCode returnCode);

	void deleteXMLFileList(HNetMarshalArrayList filePathList, ReturnCode code);

	/**
	 * Three StringBuffers follow the ReturnCode.
	 */
	void OnGetCommentInSend(HS_ID hsSendID, short uwSendType, //
			ReturnCode returnCode, StringBuffer szComment, StringBuffer szSenderName, StringBuffer szSendDeptName);

	/**
	 * There are ten arguments: the time and the document type are ints, and uwOPType is a short.
	 */
	void OnRegisterApprDoc2(int nApplID, short uwOPType, //
			ObjectHolder listHolder, HS_ID hsUserID, StringBuffer szUserName, //
			int tCurtime, int uwDocumentType, StringBuffer recvCode, //
			HNetFileArrayList fileList, ReturnCode returnCode);

	void OnUpdateSendInfoByLDAP(ObjectHolder objHolder, ReturnCode returnCode);

	/**
	 * The ReturnCode is last.
	 */
	void OnGetSendInfo(HS_ID hsApprID, HS_ID hsDeptID, ObjectHolder ObjectSendInfo, ReturnCode returnCode);
}
