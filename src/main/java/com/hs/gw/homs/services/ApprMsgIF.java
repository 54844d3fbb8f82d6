/*
 * Declares the handlers of an approval message service, one method per request, most of them named
 * On... and returning void. Inputs come first as HS_ID, short, byte, int and StringBuffer values.
 * Status and results travel back through mutable arguments: ReturnCode, IntHolder, ObjectHolder,
 * and StringBuffer or HS_ID slots. This works because Java passes object references by value and
 * these methods return nothing. Many handlers have an OtherServer or ByMultiServer twin with the
 * same or a shorter parameter list. Only deleteReferenceApproval and OnRecallApproval return an
 * int.
 */
package com.hs.gw.homs.services;

import com.hs.frmwk.hnet.HNetFile;
import com.hs.frmwk.hnet.HNetFileArrayList;
import com.hs.frmwk.hnet.HNetMarshalArrayList;
import com.hs.frmwk.hnet.IntHolder;
import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.gw.common.HDDate;
import com.hs.gw.common.HS_ID;

public interface ApprMsgIF {
	/**
	 * uwApplicationType and uwMsgCount are short, so a caller holding int values must cast them,
	 * and a count above 32767 wraps to a negative number. No ReturnCode is passed, so this call
	 * reports no status through its arguments.
	 */
	void OnGetSancFile(HS_ID hsUserID, HS_ID hsDeptID, short uwApplicationType, short uwMsgCount);
	/**
	 * Same as OnGetSancFile with an int nApplID inserted between the two shorts. Swapping the type
	 * and the count still compiles, so argument order must be checked by hand.
	 */
	void OnGetSancFileExApplID(HS_ID hsUserID, HS_ID hsDeptID, short uwApplicationType, int nApplID, short uwMsgCount);
	/**
	 * text is a StringBuffer so the handler can return text to the caller through it.
	 */
	void OnDraftMsg(HS_ID hsApprID, int ulCount, StringBuffer text);
	void OnGetSancMsgID(HS_ID hsUserID);
	/**
	 * Result ids are filled into the hsMsgID argument, and status goes into hnetRc.
	 */
	void OnGetOtherServerSancMsgID(HS_ID hsUserID, ReturnCode hnetRc, HS_ID hsMsgID);
	/**
	 * Takes a signer id where OnProcessMsg below takes a count. Both take a StringBuffer text and
	 * a trailing ReturnCode.
	 */
	void OnAutoProcessMsg(HS_ID hsDocMsgID, HS_ID hsSignerID, StringBuffer text, ReturnCode hnetRc);
	void OnProcessMsg(HS_ID hsDocMsgID, int ulCount, StringBuffer text, ReturnCode hnetRc);
	/**
	 * This method and the next two share one shape: an original approval id in, a ReturnCode, then
	 * an HS_ID result slot. The caller must allocate that slot, because reassigning a parameter
	 * inside the handler never reaches the caller.
	 */
	void OnGetAuditReceiptApprIDByOrgApprID(HS_ID orgApprID, ReturnCode hnetRc, HS_ID result);
	
	void OnGetComplianceReceiptApprIDByOrgApprID(HS_ID orgApprID, ReturnCode hnetRc, HS_ID result);
	
	void OnGetDeliberationApprIDByOrgApprID(HS_ID orgApprID, ReturnCode hnetRc, HS_ID result);
	/**
	 * ulNumber and szClassNo are output slots; the OtherServer variant below has the same
	 * signature for a remote server.
	 */
	void OnGetDocNumber(short uwNumType, short uwMsgType, HS_ID hsDeptID,
		HS_ID hsApprID, HS_ID hsOrgApprID, HS_ID hsFldrID,
		ReturnCode hnetRc, IntHolder ulNumber, StringBuffer szClassNo);
	/**
	 * Its parameter list matches OnGetDocNumber exactly, type for type and in the same order.
	 */
	void OnGetOtherServerDocNumber(short uwNumType, short uwMsgType,
		HS_ID hsDeptID, HS_ID hsApprID, HS_ID hsOrgApprID,
		HS_ID hsFldrID, ReturnCode hnetRc,
		IntHolder ulNumber, StringBuffer szClassNo);
	/**
	 * ulNumber is an IntHolder because a plain int parameter is copied and could not carry a
	 * number back.
	 */
	void OnGetExamNumber(HS_ID hsDeptID, HS_ID hsApprID,
		short uwExamType, short uwExamSubType, ReturnCode hnetRc,
		IntHolder ulNumber);
	/**
	 * ArrayMsgID and files carry the selected targets and attachments for the action named by
	 * uwAction.
	 */
	void OnActionApproval( short  uwAction     ,
						   HS_ID  hsUserID       ,
						   HNetMarshalArrayList ArrayMsgID        ,
						   HNetFileArrayList files			 ,
						   StringBuffer   text        ,
						   ReturnCode hnetRc       
	);
	//'반려, 부적합 결재 후 처리를 위한 후처리 부분.
	void OnActionHooYul(HS_ID  DocMsgID       ,
						HS_ID  hsUserID   ,
						int	ApprovalType   ,
						HDDate tSignDate       ,
						int	ulCount		   ,
						ReturnCode hnetRc       );

	/**
	 * text is a separate output buffer, so szDeleteComment is passed in and not
	 * overwritten.
	 */
	void OnActionApprovalComment( short  uwAction                  ,
								  HS_ID  hsUserID                  ,
								  HS_ID  hsLoginUserID                ,
								  StringBuffer szDeleteComment              ,
								  HNetMarshalArrayList ArrayMsgID,
								  HNetFileArrayList files			 ,
								  ReturnCode  hnetRc             ,
								  StringBuffer text          
	);
		 
	void OnMoveDutyDoc(HS_ID hsUserID, HS_ID hsDelegatedID, StringBuffer szDelegatedName, HNetMarshalArrayList ArrayApprID, ReturnCode hnetRc);
	/**
	 * OnModifyFlow, like OnDraftMsg and OnGetSancFile, takes a count but no ReturnCode, so failure
	 * cannot be reported through its arguments.
	 */
	void OnModifyFlow(HS_ID apprID, int ulCount);
	void OnNotifyRelay(HS_ID hsDeptID, HS_ID hsApprID, HS_ID hsUserID, int type, StringBuffer text, ReturnCode retCode);
	
	void OnSendReadyDoc(HS_ID hsUserID, HS_ID hsReadyDeptID, short uwSendType, StringBuffer szBroadComment,
    					HS_ID hsSendID, HNetMarshalArrayList aRecipientList, ReturnCode retCode);
	
	/**
	 * This Ex form replaces the recipient list of OnSendReadyDoc with an approval id and a file
	 * count. The leading parameters are unchanged.
	 */
	void OnSendReadyDocEx(HS_ID hsUserID, HS_ID hsReadyDeptID, short uwSendType, StringBuffer szBroadComment,
			HS_ID hsSendID, HS_ID hsApprID, int nFileCount, ReturnCode retCode);
		
	/**
	 * Same parameter types as OnSendReadyDoc, with the send id parameter named hsID.
	 */
	void OnOtherServerSendReadyDoc(HS_ID hsUserID, HS_ID hsReadyDeptID, short uwSendType, StringBuffer szBroadComment,
    							   HS_ID hsID, HNetMarshalArrayList aRecipientList, ReturnCode retCode);
	
	void OnAssignReadyDoc(HS_ID hsAssigneeID, HS_ID hsAssignorID, HS_ID hsReadyDeptID, StringBuffer szAssignComment,
    					  HNetMarshalArrayList ahsSendIDList, ReturnCode retCode);
	
	void OnRunScript(StringBuffer sbScript, short uwDocType, HS_ID hsUserID, HS_ID hsDeptID, StringBuffer sbParam,
                     HNetMarshalArrayList ahsApprIDList, ReturnCode retCode);
	
	/**
	 * The list comes back inside broadInfoListHolder.
	 */
	void OnGetBroadInfoList(HS_ID hsDeptID, short uwFldrType, HS_ID hsID, int nIDKind, ReturnCode retCode, ObjectHolder broadInfoListHolder);
	/**
	 * nReceiptNumber and hsApprID receive the results; retCode reports status.
	 */
	void OnGetReceiptNumber(HS_ID hsSendID, HS_ID hsSaveDeptID, int flag, ReturnCode retCode, HS_ID hsApprID, IntHolder nReceiptNumber);
	
	/**
	 * Differs from OnGetReceiptNumber in two ways: there is no int flag, and the second result
	 * comes back in the ObjectHolder returnObj and not in an HS_ID slot.
	 */
	void OnGetOtherServerReceiptNumber(HS_ID hsSendID, HS_ID hsSaveDeptID, ReturnCode retCode, ObjectHolder returnObj, IntHolder nReceiptNumber);
	
	/**
	 * tRejectTime is a plain int, while dates elsewhere in this interface use HDDate. The
	 * OtherServer twin below drops the files and text parameters.
	 */
	void OnRejectReadyDoc(HS_ID hsSendID, HS_ID hsDeptID, HS_ID hsUserID, StringBuffer szUserName, int tRejectTime, StringBuffer szReturnComment, HNetFileArrayList files	, StringBuffer text, ReturnCode retCode);
	
	void OnOtherServerRejectReadyDoc(HS_ID hsSendID, HS_ID hsDeptID, HS_ID hsUserID, StringBuffer szUserName, int tRejectTime, StringBuffer szReturnComment, ReturnCode retCode);
	
	void OnViewDocInfo(HS_ID hsDeptID, HS_ID hsApprID, HS_ID hsSendID, ReturnCode retCode, ObjectHolder objHolder );
	
	/**
	 * Identical parameter list to OnViewDocInfo.
	 */
	void OnOtherServerViewDocInfo(HS_ID hsDeptID, HS_ID hsApprID, HS_ID hsSendID, ReturnCode retCode, ObjectHolder objHolder );
	
	void OnCheckDocViewPermisson(HS_ID hsUserID, HS_ID hsDeptID, int nApplID, StringBuffer sbCheckLineType, HNetMarshalArrayList aIDList, ReturnCode retCode, ObjectHolder resultHolder);
	
	/**
	 * Same parameters as OnCheckDocViewPermisson, so only the method called distinguishes the two
	 * checks.
	 */
	void OnCheckDocViewPermissonForBoxAttach(HS_ID hsUserID, HS_ID hsDeptID, int nApplID, StringBuffer sbCheckLineType, HNetMarshalArrayList aIDList, ReturnCode retCode, ObjectHolder resultHolder);
	
	/**
	 * approvalHolder is an ObjectHolder, so the handler can replace the held object.
	 */
	void OnRegisterDocManager(int nApplID, short uwOPType, ObjectHolder approvalHolder, HS_ID userID, StringBuffer szUserName, StringBuffer szCause, int tCurTime, int ulFileCnt, ReturnCode retCode);
	void OnRegisterRejectDoc(HS_ID hsUserID, HS_ID hsDeptID, HS_ID hsApprID, int ulFileCnt);
	
	void OnViewApprHistoryInfo(HS_ID hsDeptID, HS_ID approvalID, ReturnCode retCode, ObjectHolder objHolder);
	
	void OnViewDocumentInfo(HS_ID hsDeptID, HS_ID hsApprID, ReturnCode retCode, ObjectHolder objHolder);
	
	void OnOtherServerViewDocumentInfo(HS_ID hsDeptID, HS_ID hsApprID, ReturnCode retCode, ObjectHolder objHolder);
	void OnGetSancFileIDAndNames(HS_ID hsUserID, HS_ID hsDeptID, short uwApprIDCount, ReturnCode retCode, HNetMarshalArrayList aFileIDAndNames);
	/**
	 * Every StringBuffer and HS_ID after retCode, and the HDDate, is a mutable object, so values
	 * can be written back into it. OnGetAppovalInfo further down returns its data in one
	 * ObjectHolder.
	 */
	void OnGetApprovalInfo(HS_ID approvalID, ReturnCode retCode, StringBuffer szTitle, StringBuffer szDocRegNo,
									 HS_ID hsDrafterID, StringBuffer szDrafterName, HS_ID hsDraftDeptID, StringBuffer szDraftDeptName, 
									 HS_ID hsSaveDeptID, StringBuffer szExternalDocFlag, StringBuffer szPasswordFlag, HDDate tSecurityExpireDate, StringBuffer szWordType);
	/**
	 * ulNumber gets the number of entries and zipFile receives the list content.
	 */
	void OnGetZipCodeList(StringBuffer sbAddr1, StringBuffer sbAddr2, StringBuffer sbAddr3, ReturnCode retCode, IntHolder ulNumber, HNetFile zipFile);
	
	/**
	 * cLineType is a byte, so an int or char line-type value needs a cast at the call site.
	 */
	void OnEnrollPublic(byte cLineType, HS_ID approvalID, HS_ID hsActorID, int nCount);
	
	void OnCheckingPublicRead(HS_ID approvalID, HS_ID userID, ReturnCode retCode);
	
	/**
	 * ByMultiServer twin of OnCheckingPublicRead, with the same parameters.
	 */
	void OnCheckingPublicReadByMultiServer(HS_ID approvalID, HS_ID userID, ReturnCode retCode);
	
	void OnUpdateEnrollPublicComment(HS_ID approvalID, HS_ID userID, StringBuffer comment, ReturnCode retCode);
	/**
	 * ByMultiServer twin of OnUpdateEnrollPublicComment, with the same parameters.
	 */
	void OnUpdateEnrollPublicCommentByMultiServer(HS_ID approvalID, HS_ID userID, StringBuffer comment, ReturnCode retCode);
	
	/**
	 * The approval id list arrives wrapped in an ObjectHolder, not as an HNetMarshalArrayList as
	 * in other methods.
	 */
	void OnActionPublicRead(ObjectHolder ohApprIDList, HS_ID userID, int nType, ReturnCode retCode);
	
	void OnReceiveSendDoc(ObjectHolder metaInfoHolder, ObjectHolder aFileTransInfo, HNetFileArrayList files, ReturnCode retCode);
	void OnReceiveBroadInfo(ObjectHolder tranHolder, ReturnCode retCode);
	void OnRegisterApprDoc(int nApplID, short uwOPType, ObjectHolder listHolder, HS_ID hsUserID, StringBuffer szUserName, int tCurTime, int ulFileCnt, ReturnCode retCode);
	void OnRegisterExeApprDoc(HS_ID approvalID, HS_ID hsDeptID, int nAppID, int nFileCnt, ReturnCode retCode);
	void deletePublicDoc(HDDate tDueDate, ReturnCode retCode);
	void OnGetPublicReadingInfo(HS_ID hsApprID, int ulApprovalStatus, ReturnCode retCode, ObjectHolder objPublicReadingList);
	/**
	 * Overload of the line above, chosen by the leading byte. Passing an int literal there matches
	 * neither overload without a cast.
	 */
	void OnGetPublicReadingInfo(byte cLineTyep, HS_ID hsApprID, ReturnCode retCode, ObjectHolder objPublicReadingList);
	void ReturnOrgSigner(HS_ID approvalID, HS_ID hsOrgSignerID, HS_ID hsSignerID, ReturnCode retCode);
	/**
	 * Two WithDraw overloads exist; the other one starts with the byte cLineType.
	 */
	void WithDraw(HS_ID approvalID, HS_ID userID, StringBuffer szDocAttr, ReturnCode retCode);
	void SeparateWithDrawal(byte cLineType, HS_ID approvalID, HS_ID userID, StringBuffer szDocAttr, HNetMarshalArrayList aRecvUserIDList, ReturnCode retCode);
	void WithDraw(byte cLineType, StringBuffer singerSeq, HS_ID hsApprID, HS_ID hsUserID, StringBuffer szDocAttr, ReturnCode retCode);
	
	void getApprovalInfoList(int nApplID, ObjectHolder ohApprIDList, ReturnCode retCode, ObjectHolder  ohAIList);
	
	void getDocBoxInfoList(ObjectHolder ohApprIDList, ReturnCode retCode, ObjectHolder ohDBIMap);
	
	/**
	 * Returns an int and has no ReturnCode parameter, unlike the methods around it.
	 */
	int deleteReferenceApproval(HS_ID approvalID, HS_ID userId);
	
	void OnCompleteWithAuditDeptAfterApproval(HS_ID hsApprID, HS_ID hsAuditID, int ulCount, StringBuffer text);
	
	void OnGetAssignHistoryList(HS_ID hsDocumentID, ReturnCode retCode, ObjectHolder ohAIList);

	void WithDrawalSendDoc(HS_ID approvalID, HS_ID hsUserID, HNetMarshalArrayList aRecvDeptIDList, ReturnCode retCode);
	
	/**
	 * status is returned through the IntHolder for the given send id list.
	 */
	void OnGetWithDrawalStatus(HNetMarshalArrayList arrSendIDList, ReturnCode retCode, IntHolder status);
	
	/**
	 * Same parameters as OnGetWithDrawalStatus, with status again returned through an IntHolder.
	 */
	void OnGetReceiptStatus(HNetMarshalArrayList arrSendIDList, ReturnCode retCode, IntHolder status);
	
	void deleteDocumentExtnl(HS_ID approvalID, HS_ID objectID, ReturnCode retCode);
	void OnGetAssignInfo(HS_ID hsSendID, ReturnCode retCode, ObjectHolder objectInfoOUT);
	void OnCompleteUserMultiDoc(HS_ID hsOrgApprID, int ulDeptIDCount, int ulDeptApprIDCount, int ulFileCount);
	
	/**
	 * Extends OnCompleteUserMultiDoc's counts with the last department approval id and a text
	 * buffer.
	 */
	void OnCompleteDeptMultiDoc(HS_ID hsOrgApprID, HS_ID hsLastDeptApprID, int ulDeptIDCount, int ulDeptApprIDCount, int ulFileCount, StringBuffer text);
	
	void OnDeleteDocument(int nDeleteApplID, HS_ID ownerID, HS_ID fldrID, HS_ID fldrMbrID, ReturnCode retCode);
	/**
	 * Mirrors OnDeleteDocument's parameter list, with an int application id first.
	 */
	void OnRecoverDocument(int nRecoverApplID, HS_ID ownerID, HS_ID fldrID, HS_ID fldrMbrID, ReturnCode retCode);
	
	void OnOtherServerRegisterTransferDocument(HS_ID approvalID, int nCount);
	
	void OnGetApprIDByOrgApprIDAndDraftDeptID(HS_ID orgApprID, HS_ID hsDraftDeptID, ReturnCode retCode, ObjectHolder objHolder);
	void OnOtherServerSendReadyDocEx(ObjectHolder objHolder, int nCount);
	
	void OnGetDocRegNumber(HS_ID hsApprID, HS_ID hsSaveDeptID, ReturnCode retCode, ObjectHolder objHolder);
	void OnRegisterMisDocument(HS_ID hsApprID, HS_ID hsRecvDeptID, StringBuffer enforceDate, StringBuffer receiveDate, int ulCount, ReturnCode retCode, HS_ID hsSendID);
	void OnDeleteMisDocument(HS_ID hsUserID, HS_ID hsRecvDeptID, HS_ID hsApprID);
	/**
	 * nSendBroadFlag and hsSendID are both outputs; the caller passes fresh holders.
	 */
	void OnGetSendBroadIDByApprID(HS_ID hsApprID, HS_ID hsDeptID, ReturnCode retCode, IntHolder nSendBroadFlag, HS_ID hsSendID);
	void OnGetDocumentAuthInfo(HS_ID hsApprID, ReturnCode retCode, ObjectHolder objDocumentAuthList);
	void checkAvailableAppointment4web(HNetMarshalArrayList aSendID, ReturnCode retCode, ObjectHolder ohResultMap);
	void checkAvailableAppointment(HNetMarshalArrayList aSendID, ReturnCode retCode);
	/**
	 * Distinct from OnGetApprovalInfo: everything comes back in a single ObjectHolder and not in
	 * separate StringBuffer and HS_ID slots.
	 */
	void OnGetAppovalInfo(HS_ID approvalID, ReturnCode retCode, ObjectHolder ohApprovalInfo);
	void getOrgApprIDByReceiptApprID(HS_ID hsApprID, ReturnCode retCode, HS_ID hsOrgApprID);
	void OnGetReplyInfoList(HS_ID hsParReplyID, HS_ID hsReplyID, HS_ID hsApprID, HS_ID hsAPPLID, ReturnCode retCode, ObjectHolder ohListInfoOUT);
	void OnCheckAvailableDeleteDoc(HNetMarshalArrayList aIDList, ReturnCode retCode, ObjectHolder objReturn);
	
	/**
	 * Returns an int and also takes a ReturnCode, so the signature has two status channels.
	 */
	int OnRecallApproval(HS_ID approvalID, HS_ID hsRequesterId, ReturnCode retCode);
}
