package com.hs.gw.homs.services;

import com.hs.frmwk.hnet.HNetFile;
import com.hs.frmwk.hnet.HNetFileArrayList;
import com.hs.frmwk.hnet.HNetMarshalArrayList;
import com.hs.frmwk.hnet.IntHolder;
import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.gw.common.HDDate;
import com.hs.gw.common.HS_ID;

/**
 * Approval message callbacks; ReturnCode, holder and StringBuffer arguments carry results back to
 * the caller.
 */
public interface ApprMsgIF {
	void OnGetSancFile(HS_ID hsDocID, HS_ID hsAttchFileID, short nIsMulti, short nSendFlag);
	void OnGetSancFileExApplID(HS_ID hsLoginUserID, HS_ID hsAttchFileID, short nIsZip, int nByteLength, short nFileType);
	/**
	 * refer is a StringBuffer so the handler can return text to the caller through it.
	 */
	void OnDraftMsg(HS_ID hsDraftID, int nDraftUserID, StringBuffer refer);
	void OnGetSancMsgID(HS_ID hsGroupID);
	/**
	 * Result ids are filled into the hsDocMsgID argument, and status goes into hnetRc.
	 */
	void OnGetOtherServerSancMsgID(HS_ID hsGroupID, ReturnCode hnetRc, HS_ID hsDocMsgID);
	void OnAutoProcessMsg(HS_ID hsDocMsgID, HS_ID hsGroupID, StringBuffer refer, ReturnCode hnetRc);
	void OnProcessMsg(HS_ID hsDocMsgID, int processType, StringBuffer refer, ReturnCode hnetRc);
	void OnGetAuditReceiptApprIDByOrgApprID(HS_ID orgApprID, ReturnCode hnetRc, HS_ID result);
	
	void OnGetComplianceReceiptApprIDByOrgApprID(HS_ID orgApprID, ReturnCode hnetRc, HS_ID result);
	
	void OnGetDeliberationApprIDByOrgApprID(HS_ID orgApprID, ReturnCode hnetRc, HS_ID result);
	/**
	 * nProcessIndex and refer are output slots; the OtherServer variant below has the same
	 * signature for a remote server.
	 */
	void OnGetDocNumber(short nVersion, short nIssue, HS_ID hsDocMsgID,
		HS_ID hsGroupID, HS_ID hsSenderID, HS_ID hSenderDutyID,
		ReturnCode hnetRc, IntHolder nProcessIndex, StringBuffer refer);
	void OnGetOtherServerDocNumber(short nVersion, short nIssue,
		HS_ID hsDocMsgID, HS_ID hsGroupID, HS_ID hsSenderID,
		HS_ID hSenderDutyID, ReturnCode hnetRc,
		IntHolder nProcessIndex, StringBuffer refer);
	void OnGetExamNumber(HS_ID hsDocMsgID, HS_ID hsGroupID,
		short nBroadID, short nClass, ReturnCode hnetRc,
		IntHolder nDelay);
	/**
	 * IDList and files carry the selected targets and attachments for the action named by
	 * ActionType.
	 */
	void OnActionApproval( short  ActionType     ,
						   HS_ID  DocMsgID       ,
						   HNetMarshalArrayList IDList        ,
						   HNetFileArrayList files			 ,
						   StringBuffer   Comment        ,
						   ReturnCode hnetRc       
	);
	//'반려, 부적합 결재 후 처리를 위한 후처리 부분.
	void OnActionHooYul(HS_ID  DocMsgID       ,
						HS_ID  ActionUserID   ,
						int	ApprovalType   ,
						HDDate SendDate       ,
						int	nIndex		   ,
						ReturnCode hnetRc       );

	/**
	 * resultCommentMsg is a separate output buffer, so commentMsg is passed in and not
	 * overwritten.
	 */
	void OnActionApprovalComment( short  actionType                  ,
								  HS_ID  approvalID                  ,
								  HS_ID  actionUserID                ,
								  StringBuffer commentMsg              ,
								  HNetMarshalArrayList selectedDutyIDList,
								  HNetFileArrayList files			 ,
								  ReturnCode  hnetRc             ,
								  StringBuffer resultCommentMsg          
	);
		 
	void OnMoveDutyDoc(HS_ID approvalID, HS_ID actionUserID, StringBuffer info, HNetMarshalArrayList selectedDutyIDList, ReturnCode hnetRc);
	void OnModifyFlow(HS_ID apprID, int parameter);
	void OnNotifyRelay(HS_ID approvalID, HS_ID userID, HS_ID deptID, int type, StringBuffer result, ReturnCode retCode);
	
	void OnSendReadyDoc(HS_ID approvalID, HS_ID userID, short state, StringBuffer result,
    					HS_ID receiverID, HNetMarshalArrayList infoList, ReturnCode retCode);
	
	void OnSendReadyDocEx(HS_ID approvalID, HS_ID userID, short state, StringBuffer result,
			HS_ID targetID, HS_ID targetDeptID, int isFromReceipt, ReturnCode retCode);
		
	void OnOtherServerSendReadyDoc(HS_ID approvalID, HS_ID userID, short state, StringBuffer result,
    							   HS_ID receiverID, HNetMarshalArrayList infoList, ReturnCode retCode);
	
	void OnAssignReadyDoc(HS_ID approvalID, HS_ID userID, HS_ID receiverID, StringBuffer result,
    					  HNetMarshalArrayList infoList, ReturnCode retCode);
	
	void OnRunScript(StringBuffer scriptName, short msgType, HS_ID approvalID, HS_ID userID, StringBuffer result,
                     HNetMarshalArrayList infoList, ReturnCode retCode);
	
	/**
	 * countList sizes the request; the list comes back inside broadInfoArrayList.
	 */
	void OnGetBroadInfoList(HS_ID approvalID, short orderType, HS_ID userID, int countList, ReturnCode retCode, ObjectHolder broadInfoArrayList);
	/**
	 * doNumber and currentUserID receive the results; retCode reports status.
	 */
	void OnGetReceiptNumber(HS_ID approvalID, HS_ID userID, int flag, ReturnCode retCode, HS_ID currentUserID, IntHolder doNumber);
	
	void OnGetOtherServerReceiptNumber(HS_ID approvalID, HS_ID userID, ReturnCode retCode, ObjectHolder broadInfoArrayList, IntHolder doNumber);
	
	void OnRejectReadyDoc(HS_ID approvalID, HS_ID senderID, HS_ID receiverID, StringBuffer comment, int flag, StringBuffer dutyName, HNetFileArrayList files	, StringBuffer receiptDoc, ReturnCode retCode);
	
	void OnOtherServerRejectReadyDoc(HS_ID approvalID, HS_ID senderID, HS_ID receiverID, StringBuffer comment, int flag, StringBuffer dutyName, ReturnCode retCode);
	
	void OnViewDocInfo(HS_ID approvalID, HS_ID userID, HS_ID deptID, ReturnCode retCode, ObjectHolder result );
	
	void OnOtherServerViewDocInfo(HS_ID approvalID, HS_ID userID, HS_ID deptID, ReturnCode retCode, ObjectHolder result );
	
	void OnCheckDocViewPermisson(HS_ID approvalID, HS_ID userID, int flag, StringBuffer dutyName, HNetMarshalArrayList sancDutyIDList, ReturnCode retCode, ObjectHolder fileIDList);
	
	void OnCheckDocViewPermissonForBoxAttach(HS_ID approvalID, HS_ID userID, int flag, StringBuffer dutyName, HNetMarshalArrayList sancDutyIDList, ReturnCode retCode, ObjectHolder fileIDList);
	
	/**
	 * docInfo is an ObjectHolder, so the handler can replace the held object; existMsg and
	 * senderName return text.
	 */
	void OnRegisterDocManager(int loginDeptID, short isExist, ObjectHolder docInfo, HS_ID userID, StringBuffer existMsg, StringBuffer senderName, int isCitizenReport, int tax, ReturnCode retCode);
	void OnRegisterRejectDoc(HS_ID approvalID, HS_ID approvalDutyID, HS_ID userID, int nDecisionIndex);
	
	void OnViewApprHistoryInfo(HS_ID loginUserID, HS_ID approvalID, ReturnCode retCode, ObjectHolder broadInfo);
	
	void OnViewDocumentInfo(HS_ID approvalID, HS_ID fileID, ReturnCode retCode, ObjectHolder fileInfo);
	
	void OnOtherServerViewDocumentInfo(HS_ID approvalID, HS_ID fileID, ReturnCode retCode, ObjectHolder sancInfo);
	void OnGetSancFileIDAndNames(HS_ID approvalID, HS_ID userID, short sancType, ReturnCode retCode, HNetMarshalArrayList sancFileInfoList);
	/**
	 * Most StringBuffer, HS_ID and HDDate arguments here are output slots filled by the handler.
	 */
	void OnGetApprovalInfo(HS_ID approvalID, ReturnCode retCode, StringBuffer apprInfo, StringBuffer drafter,
									 HS_ID loginUserID, StringBuffer loginUserDutyName, HS_ID draftUserID, StringBuffer draftDept, 
									 HS_ID approvalDeptID, StringBuffer approvalDutyName, StringBuffer receiverName, HDDate draftDate, StringBuffer senderName);
	/**
	 * nCount gets the number of entries and file receives the list content.
	 */
	void OnGetZipCodeList(StringBuffer dutyName, StringBuffer deptName, StringBuffer userName, ReturnCode retCode, IntHolder nCount, HNetFile file);
	
	void OnEnrollPublic(byte type, HS_ID approvalID, HS_ID userID, int flag);
	
	void OnCheckingPublicRead(HS_ID approvalID, HS_ID userID, ReturnCode retCode);
	
	void OnCheckingPublicReadByMultiServer(HS_ID approvalID, HS_ID userID, ReturnCode retCode);
	
	void OnUpdateEnrollPublicComment(HS_ID approvalID, HS_ID userID, StringBuffer comment, ReturnCode retCode);
	void OnUpdateEnrollPublicCommentByMultiServer(HS_ID approvalID, HS_ID userID, StringBuffer comment, ReturnCode retCode);
	
	void OnActionPublicRead(ObjectHolder obj, HS_ID userID, int flag, ReturnCode retCode);
	
	void OnReceiveSendDoc(ObjectHolder broadInfo, ObjectHolder fileInfoArrayList, HNetFileArrayList files, ReturnCode retCode);
	void OnReceiveBroadInfo(ObjectHolder broadInfo, ReturnCode retCode);
	void OnRegisterApprDoc(int isExistDept, short fileID, ObjectHolder fileUD, HS_ID approvalID, StringBuffer result, int isCitizen, int linkNumber, ReturnCode retCode);
	void OnRegisterExeApprDoc(HS_ID approvalID, HS_ID approvalDutyID, int nDecisionIndex, int linkNumber, ReturnCode retCode);
	void deletePublicDoc(HDDate toDate, ReturnCode retCode);
	/**
	 * Overloaded by argument types; a change to either signature can alter which overload a call
	 * binds to.
	 */
	void OnGetPublicReadingInfo(HS_ID deptID, int pageNumber, ReturnCode retCode, ObjectHolder readingInfoList);
	void OnGetPublicReadingInfo(byte readingType, HS_ID readingBranchID, ReturnCode retCode, ObjectHolder readingInfoList);
	void ReturnOrgSigner(HS_ID approvalID, HS_ID userID, HS_ID deptID, ReturnCode retCode);
	/**
	 * Two WithDraw overloads exist; the byte docMsgType form also names the method to call through
	 * mthodName.
	 */
	void WithDraw(HS_ID approvalID, HS_ID userID, StringBuffer recallOption, ReturnCode retCode);
	void SeparateWithDrawal(byte docMsgType, HS_ID approvalID, HS_ID userID, StringBuffer recallOption, HNetMarshalArrayList receiverID, ReturnCode retCode);
	void WithDraw(byte docMsgType, StringBuffer mthodName, HS_ID senderID, HS_ID approvalID, StringBuffer recallOption, ReturnCode retCode);
	
	void getApprovalInfoList(int nCountList, ObjectHolder param, ReturnCode retCode, ObjectHolder  result);
	
	void getDocBoxInfoList(ObjectHolder loginUserID, ReturnCode retCode, ObjectHolder infoList);
	
	/**
	 * Returns an int status directly instead of using a ReturnCode argument.
	 */
	int deleteReferenceApproval(HS_ID approvalID, HS_ID approvalGroupID);
	
	void OnCompleteWithAuditDeptAfterApproval(HS_ID nDeptID, HS_ID nSendUserID, int parameter, StringBuffer info);
	
	void OnGetAssignHistoryList(HS_ID approvalID, ReturnCode retCode, ObjectHolder assignInfoList);

	void WithDrawalSendDoc(HS_ID approvalID, HS_ID approvalDutyID, HNetMarshalArrayList fileIDList, ReturnCode retCode);
	
	/**
	 * status is returned through the IntHolder for the given file id list.
	 */
	void OnGetWithDrawalStatus(HNetMarshalArrayList fileIDList, ReturnCode retCode, IntHolder status);
	
	void OnGetReceiptStatus(HNetMarshalArrayList fileIDList, ReturnCode retCode, IntHolder status);
	
	void deleteDocumentExtnl(HS_ID approvalID, HS_ID senderID, ReturnCode retCode);
	void OnGetAssignInfo(HS_ID approvalID, ReturnCode retCode, ObjectHolder assignHistory);
	void OnCompleteUserMultiDoc(HS_ID approvalID, int nDecisionIndex, int currentReadCount, int availableCount);
	
	void OnCompleteDeptMultiDoc(HS_ID approvalID, HS_ID approvalDutyID, int nDecisionIndex, int currentReadCount, int availableCount, StringBuffer recallOption);
	
	void OnDeleteDocument(int contentID, HS_ID approvalID, HS_ID userID, HS_ID subVisor, ReturnCode retCode);
	void OnRecoverDocument(int contentID, HS_ID approvalID, HS_ID userID, HS_ID subVisor, ReturnCode retCode);
	
	void OnOtherServerRegisterTransferDocument(HS_ID approvalID, int orderNumber);
	
	void OnGetApprIDByOrgApprIDAndDraftDeptID(HS_ID orgApprID, HS_ID draftDutyID, ReturnCode retCode, ObjectHolder attachInfoList);
	void OnOtherServerSendReadyDocEx(ObjectHolder attachInfoList, int fileCount);
	
	void OnGetDocRegNumber(HS_ID userID, HS_ID deptID, ReturnCode retCode, ObjectHolder result);
	void OnRegisterMisDocument(HS_ID docID, HS_ID deptID, StringBuffer docContents, StringBuffer docName, int fileCount, ReturnCode retCode, HS_ID attachFileID);
	void OnDeleteMisDocument(HS_ID approvalID, HS_ID attachFileID, HS_ID userID);
	/**
	 * returnMsgID and sendBroadID are both outputs; the caller passes fresh holders.
	 */
	void OnGetSendBroadIDByApprID(HS_ID userID, HS_ID approvalID, ReturnCode retCode, IntHolder returnMsgID, HS_ID sendBroadID);
	void OnGetDocumentAuthInfo(HS_ID userID, ReturnCode retCode, ObjectHolder fileInfo);
	void checkAvailableAppointment4web(HNetMarshalArrayList duty4WebList, ReturnCode retCode, ObjectHolder result);
	void checkAvailableAppointment(HNetMarshalArrayList duty4WebList, ReturnCode retCode);
	void OnGetAppovalInfo(HS_ID approvalID, ReturnCode retCode, ObjectHolder result);
	void getOrgApprIDByReceiptApprID(HS_ID approvalDeptID, ReturnCode retCode, HS_ID approvalID);
	void OnGetReplyInfoList(HS_ID approvalID, HS_ID senderDeptID, HS_ID approvalDutyID, HS_ID DraftDutyID, ReturnCode retCode, ObjectHolder result);
	void OnCheckAvailableDeleteDoc(HNetMarshalArrayList result, ReturnCode retCode, ObjectHolder fileInfoList);
	
	/**
	 * Returns an int and also sets retCode; callers may check either one.
	 */
	int OnRecallApproval(HS_ID approvalID, HS_ID fileID, ReturnCode retCode);
}
