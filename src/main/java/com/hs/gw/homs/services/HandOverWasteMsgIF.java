package com.hs.gw.homs.services;

import com.hs.frmwk.hnet.HNetMarshalArrayList;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.gw.common.HS_ID;

/**
 * 전자결재 처리 관련
 * 
 */
public interface HandOverWasteMsgIF {

	/**
	 * This method has the same signature as OnWasteApproval, so a call swapped between the two
	 * still compiles.
	 */
	void OnHandOverApproval(HS_ID senderId, int recvDocInfo, //
			String docId, HNetMarshalArrayList viewItem, ReturnCode returnCode);

	void OnWasteApproval(HS_ID senderId, int recvDocInfo, //
			String docId, HNetMarshalArrayList viewItem, ReturnCode returnCode);

	/**
	 * The recovery call takes a target id and names its list recvDocList.
	 */
	void OnRecoverClearApproval(HS_ID senderId, HS_ID targetId, //
			int recvDocInfo, HNetMarshalArrayList recvDocList, ReturnCode returnCode);
}
