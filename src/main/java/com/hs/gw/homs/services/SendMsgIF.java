package com.hs.gw.homs.services;

import com.hs.frmwk.hnet.HNetFileArrayList;
import com.hs.frmwk.hnet.HNetMarshalArrayList;
import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.gw.common.HS_ID;

public interface SendMsgIF {

	/**
	 * The result holder here is named moveInfo.
	 */
	void OnGetRejectInfo(HS_ID slaveId, //
			HS_ID targetId, ReturnCode returnCode, ObjectHolder moveInfo);

	/**
	 * The ReturnCode here is named recvAck.
	 */
	void writeXMLTempFileToOtherServer(ObjectHolder type, //
			HS_ID destDept, HNetMarshalArrayList phonenumber, HNetFileArrayList xmlHolder, ReturnCode recvAck);

	void deleteXMLFileList(HNetMarshalArrayList xmlHolder, ReturnCode recvAck);

	/**
	 * senderId is a short here, and three StringBuffers follow the ReturnCode.
	 */
	void OnGetCommentInSend(HS_ID receiverId, short senderId, //
			ReturnCode returnCode, StringBuffer recvAck, StringBuffer srcDept, StringBuffer targetId);

	/**
	 * This method has ten positional arguments, with ints and StringBuffers interleaved.
	 */
	void OnRegisterApprDoc2(int mobileId, short sendDocType, //
			ObjectHolder stringOriginVO, HS_ID termId, StringBuffer senderId, //
			int otherId, int targetDeptOrder, StringBuffer targetDeptIndex, //
			HNetFileArrayList recvAck, ReturnCode holder);

	void OnUpdateSendInfoByLDAP(ObjectHolder fromOrgId, ReturnCode returnCode);

	/**
	 * The ReturnCode is last and is named recvInfoHolder.
	 */
	void OnGetSendInfo(HS_ID mobileId, HS_ID senderId, ObjectHolder recvAck, ReturnCode recvInfoHolder);
}
