package com.hs.gw.send.dao;

import com.hs.frmwk.hnet.HNetMarshalArrayList;
import com.hs.frmwk.hnet.IntHolder;
import com.hs.frmwk.hnet.StringHolder;
import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.common.HDDate;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.dao.crs.HRSFileInfo;
import com.hs.gw.send.info.AssignHistoryInfo;
import com.hs.gw.send.info.SendInfo;
import com.hs.gw.service.tmanager.TManagerIF;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Read operations over send data. Most methods return an int status and fill a caller-supplied
 * list, holder or info object.
 */
public interface SendFindDAOIF {
	/**
	 * Fills aSendInfo with the send row and all its descendants.
	 */
	public abstract int getSendInfoBySendID(ArrayList aSendInfo, HS_ID hsSendID, TManagerIF tm);

	public abstract int getSendInfoByApprID(ArrayList aSendInfo, HS_ID hsApprID, TManagerIF tm);

	/**
	 * Tests existence only. In the shown implementations 0 means at least one row and 3202 means
	 * none.
	 */
	public abstract int existSendByApprID(HS_ID hsApprID, TManagerIF tm);

	public abstract int getSendInfoByApprIDAndDeptID(SendInfo sendInfo, HS_ID hsApprID, HS_ID hsDeptID, TManagerIF tm);

	public abstract int getOneSendInfo(SendInfo sendInfo, HS_ID hsID, TManagerIF tm);

	public abstract int setReadyDocInfo(SendInfo sendInfo, SendInfo readyDocSendInfo, TManagerIF tm);

	/**
	 * Fills aBroadInfo with the send subtree below hsSendID, excluding sends of type 5 and 6 in
	 * the shown implementation.
	 */
	public abstract int getBroadInfoBySendID(ArrayList aBroadInfo, HS_ID hsSendID, TManagerIF tm);

	/**
	 * Same as getBroadInfoBySendID, but anchored on the approval's root sends.
	 */
	public abstract int getBroadInfoByApprID(ArrayList aBroadInfo, HS_ID hsApprID, TManagerIF tm);

	public abstract int getOrgApprovalInfoBySendID(HS_ID hsSendID, ApprovalInfo aApprInfo, IntHolder receiptNumHolder, IntHolder recDocStatusHolder, TManagerIF tm);

	public abstract int getReceiptApprIDByApprIDDoNotCheckUnique(HS_ID hsApprID, HS_ID hsRecID, HS_ID hsReceiptApprID, TManagerIF tm);

	public abstract int getReceiptApprIDByApprID(HS_ID hsApprID, HS_ID hsRecID, HS_ID hsReceiptApprID, TManagerIF tm);

	public abstract int getDraftSendInfo(SendInfo sendInfo, HS_ID hsApprID, TManagerIF tm);

	/**
	 * 발송ID로 처음 발송 정보를 가져온다.
	 * 
	 * @param sendInfo
	 * @param hsSendID
	 * @param tm
	 * @return
	 */
	public abstract int getFirstSendInfo(SendInfo sendInfo, HS_ID hsSendID, TManagerIF tm);
        
   public abstract int getFirstSendInfoByReceiptApprID(SendInfo sendInfo, HS_ID hsReceiptApprID, TManagerIF tm);

	public abstract int exportSend(TManagerIF tm, HS_ID hsDeptID, String szBaseDir, HRSFileInfo hfi);

	/**
	 * Returns null when the approval has no resolvable folder or the query fails.
	 */
	public abstract String getFolderPath(TManagerIF tm, HS_ID apprID);

	public abstract void getServerIDByAssignUser(TManagerIF tm, ArrayList ahsSendID, HashMap hmServerID);

	public abstract int getOldRecipients(TManagerIF tm, HashMap hmRecipients, HS_ID hsApprID);

	public abstract SendInfo getReadyDocInfoByOtherOffice(TManagerIF tm, HS_ID hsParSendID, String szXFromCode);

	public abstract int getRecipientsServerID(TManagerIF tm, HashMap hmRecipients, HS_ID hsApprID);

	public abstract int getOldExeDepRecipients(TManagerIF tm, HashMap hmRecipients, HS_ID hsApprID);

	/**
	 * 접수ID로 부터 Recipient ID 를 구하는메소드
	 * 
	 * @param tm
	 * @param hsReceiptApprID
	 * @return
	 */
	public abstract String getRecIdByReceiptId(TManagerIF tm, HS_ID hsReceiptApprID);
	
	/**
	 * 접수 완료 또는 회수여부
	 * 
	 * @param tm
	 * @param hsSendID
	 * @param hsRecID
	 * @param hsParSendID 
	 * @param senderName
	 * 
	 * @return true: 이미 접수됨. or 회수됨.
	 */
	public abstract boolean isAlreadyAccepted(TManagerIF tm, HS_ID hsSendID, HS_ID hsRecID, HS_ID hsParSendID, StringHolder senderName);
	/**
	 * Works like isAlreadyAccepted, but without the department filter.
	 */
	public abstract boolean isAlreadyRejected(TManagerIF tm, HS_ID hsParSendID, HS_ID hsRecID, StringHolder senderName);
	
	/**
	 * 원발신기관 기관코드
	 * Receipt.XFromCode
	 * 
	 * @param tm
	 * @param hsApprID
	 * @return
	 */
	public abstract String getXFromCode(TManagerIF tm, HS_ID hsApprID);
	/**
	 * Companion of getXFromCode for the same approval.
	 */
	public abstract String getXDocID(TManagerIF tm, HS_ID hsApprID);
	
	
	public abstract String getSendIDByLDAP(TManagerIF tm, HS_ID hsParSendID, String szXFromCode);

	public abstract String getSendDeptIDByLDAP(TManagerIF tm, HS_ID hsParSendID, String szXFromCode);
	
	public abstract HS_ID getRequestResendedSendIDByLDAP(TManagerIF tm, HS_ID hsParSendID, String szXFromCode);
	
	/**
	 * 발송ID로 배부 받아 업무 분장된 사람의 ID
	 * 
	 * @param tm
	 * @param hsSendID
	 * @return
	 */
	public abstract HS_ID getAssignedUser(TManagerIF tm, HS_ID hsSendID);
	
    /**
     * Resolves the approval that owns a send row.
     */
    public abstract HS_ID getApprIDBySendID(TManagerIF tm, HS_ID hsSendID);

    /**
     * Unlike the other lookups, this one throws instead of returning a status code.
     */
    public abstract ArrayList getAssignHistoryList(TManagerIF tm, HS_ID hsSendID) throws Exception;
    
    /**
     * 한건의 발송 정보를 반환 한다.
     * 
     * @param tm transaction
     * @param hsReceiptApprID receipt approval id
     * @param hsRecID send recipient dept id
     * @return SendInfo
     */
	public SendInfo getOneSendInfo(TManagerIF tm, HS_ID hsReceiptApprID, HS_ID hsRecID);
	
	/**
	 * 마지막 업무 분장 이력을 조회한다.
	 * @param tm
	 * @param hsSendID
	 * @return
	 */
	public AssignHistoryInfo getLastAssignInfo(TManagerIF tm, HS_ID hsSendID);

	/**
	 * Resolves the receiving department at the root of a send tree.
	 */
	public HS_ID getOriginReceiveDeptID(TManagerIF tm, HS_ID rootSendID);
    
	/**
	 * 회수할 대상의 정보를 반환한다.
	 * 
	 * @param tm
	 * @param hsApprID
	 * @param deptList
	 * @return ArrayList{SendInfo}
	 */
	public abstract ArrayList getSendInfoForWithdraw(TManagerIF tm, HS_ID hsApprID, List deptList);
	
	/**
	 * The method name is spelled "Alreay", and implementations must match that spelling.
	 */
	public abstract boolean isAlreaySended(TManagerIF tm, HS_ID hsApprID);
	
	public HashMap getResendRequestedSendIDList(TManagerIF tm, HS_ID hsApprID);
	
	public int getSendBroadIDByApprID(TManagerIF tm, HS_ID hsApprID, HS_ID hsDeptID, IntHolder nSendBroadFlag, HS_ID hsSendID);
	
	/**
	 * Returns the parent send ID of a send row.
	 */
	public HS_ID getParSendIDBySendID(HS_ID hsSendID, TManagerIF tm);
	
	/**
	 * ReplyID 값으로 Min(sendID)를 구한다.
	 * 
	 * @param hsReplyID
	 * @param tm
	 * @return
	 */
	public HS_ID getMinSendIDByReplyID(HS_ID hsReplyID, TManagerIF tm);
	 
	/**
	 * 배부대기 상태의 send 데이터 조회 (from ~ to datetime)
	 * 
	 * @param tm
	 * @param fromDate
	 * @param toDate
	 * @param aSendInfo
	 * @return
	 */
	public abstract int getNotYetSendInfo(TManagerIF tm, HDDate fromDate, HDDate toDate, ArrayList aSendInfo);

    /**
     * aSendID holds the send IDs to check, and the results are put into resultMap.
     */
    public abstract int getCheckedAvailableAppointmentResult(TManagerIF tm, HNetMarshalArrayList aSendID, HashMap resultMap);

    public abstract int getReceiptApprID(TManagerIF tm, HS_ID apprID, HS_ID recDeptID, HS_ID receiptApprID);
    
    public abstract HS_ID getSendIDByReplyIDAndRecDocStatus(TManagerIF tm, HS_ID hsReplyID, short nRecDocStatus);

    public abstract int getOrgApprovalInfoBySendID(ApprovalInfo aOrgApprInfo, HS_ID sendID, TManagerIF tm);
    
    /**
     * Status code telling whether the send has been receipted.
     */
    public abstract int wasReceipted(TManagerIF tm, HS_ID hsSendID);
}
