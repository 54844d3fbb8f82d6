package com.hs.gw.appr.dao;

import com.hs.gw.appr.info.ApprPrintSaveInfo;
import com.hs.gw.common.HS_ID;
import com.hs.gw.service.tmanager.TManagerIF;

import java.util.ArrayList;
import java.util.List;

/**
 * 전자결재 Update DAO(Transaction Manager 사용)
 * 
 */
public interface ApprDAOIF
{
 	/**
 	 * @param tm <code>TManagerIF</code>
 	 * @param apprID <code>HS_ID</code>
 	 * @param deleteComment <code>String</code>
 	 * @return int
 	 */
 	public int updateApprovalDeleteComment(TManagerIF tm, HS_ID apprID, String deleteComment);

	/**
	 * @param tm <code>TManagerIF</code>
	 * @param apprID <code>HS_ID</code>
	 * @param docAttr <code>int</code>
	 * @param value <code>char</code>
	 * @return int
	 */
   public int updateApprovalDocAttr(TManagerIF tm, HS_ID apprID, int docAttr, char value);

	/**
	 * @param tm <code>TManagerIF</code>
	 * @param apprID <code>HS_ID</code>
	 * @param hsUserID <code>HS_ID</code>
	 * @return int
	 */
	public int updatePartForPublicReading(TManagerIF tm, HS_ID apprID, HS_ID hsUserID);

	/**
	 * @param tm <code>TManagerIF</code>
	 * @param apprID <code>HS_ID</code>
	 * @param hsUserID <code>HS_ID</code>
	 * @param nApprovalStatus <code>int</code>
	 * @return int
	 */
	public int updatePartForPublicDoc(TManagerIF tm, HS_ID apprID, HS_ID hsUserID, int nApprovalStatus);

	/**
	 * @param tm
	 * @param apprID
	 * @param hsUserID
	 * @param partComment <code>String</code>
	 * @return int
	 */
	public int updatePartCommentForPublicReading(TManagerIF tm, HS_ID apprID, HS_ID hsUserID, String partComment);

 	/**
 	 * 문서등록번호 부여여부 Update(Transaction Manager 사용)
 	 * 
 	 * @param tm <code>TManagerIF</code>
 	 * @param fldrID <code>HS_ID</code>
 	 * @param docRegStatus <code>byte</code>
 	 * @return int
 	 */
 	public int updateDocRegStatus(TManagerIF tm, HS_ID fldrID, byte docRegStatus);
 	
 	/**
 	 * 문서등록번호 부여여부 Update(Transaction Manager 사용)
 	 * 
 	 * @param tm <code>TManagerIF</code>
 	 * @param fldrIDs <code>List</code>
 	 * @param docRegStatus <code>byte</code>
 	 * @return int
 	 */
 	public int updateDocRegStatus(TManagerIF tm, List fldrIDs, byte docRegStatus);
 	
	/**
	 * @param tm
	 * @param hsApprID
	 * @param hsSignerID
	 * @param hsOrgSignerID
	 * @param participantInfo
	 * @return int
	 */
	public int updatePartForReturnSigner(TManagerIF tm, HS_ID hsApprID, HS_ID hsSignerID, HS_ID hsOrgSignerID, ArrayList participantInfo);
	/**
	 * Deletes the flow step at the given sequence of an approval; the tm parameter queues the work
	 * in the caller's transaction, so nothing is applied until that transaction commits.
	 */
	public int deleteFlow(TManagerIF tm, HS_ID apprId, int seq);
	public int deleteParticipant(TManagerIF tm, HS_ID apprId, int seq);
	/**
	 * Variant limited to one line type. The Informix implementation deletes the flow row only when
	 * no participant remains at that line type and sequence, so callers should delete participants
	 * first.
	 */
	public int deleteFlowByLineType(TManagerIF tm, HS_ID apprId, byte lineType, int seq);
	public int deleteParticipantByLineType(TManagerIF tm, HS_ID apprId, byte lineType, int seq);
	/**
	 * The extra partSeq narrows the delete to one participant within the sequence instead of every
	 * participant at it.
	 */
	public int deleteParticipantByLineType(TManagerIF tm, HS_ID apprId, byte lineType, int seq, int partSeq);
	public int deleteExam(TManagerIF tm, HS_ID hsExamID);
	/**
	 * Overloads without seq act on every row of the given line type for the exam.
	 */
	public int deleteParticipantByLineType(TManagerIF tm, HS_ID hsExamID, byte lineType);
	public int deleteFlowByLineType(TManagerIF tm, HS_ID hsExamID, byte lineType);

	/**
	 * Stores a named process variable against an approval; deleteApprprocvariable removes it by
	 * the same name.
	 */
	public int insertApprprocvariable(TManagerIF tm, HS_ID apprId, String name, String value);
	public int deleteApprprocvariable(TManagerIF tm, HS_ID apprId, String name);
	public int insertApprNoticePublicInfo(TManagerIF tm, HS_ID apprId, String szNpFlag, String szNpNo, String szNpTitle, String szNpEtc);
	
	/**
	 * 문서일련번호 변경여부 Update(Transaction Manager 사용)
	 * 
	 * @param tm <code>TManagerIF</code>
	 * @param newApprID <code>HS_ID</code>
	 * @param oldApprID <code>HS_ID</code>
	 * @return int
	 */
	public int updateOrgApprID(TManagerIF tm, HS_ID newApprID, HS_ID oldApprID);
	/**
	 * Like the other line-type deletes, but limited to participants of one department.
	 */
	public int deleteParticipantByLineType(TManagerIF tm, HS_ID apprId, HS_ID deptId, byte lineType);
	/**
	 * Returns nothing, so callers get no status code for this delete.
	 */
	public void deleteConnectedInfo(TManagerIF tm, HS_ID apprId);
	
	/**
	 * 수신문서 결재완료 Update(Transaction Manager 사용)
	 * 
	 * @param tm <code>TManagerIF</code>
	 * @param apprID <code>HS_ID</code>
	 * @param docList <code>ArrayList</code>
	 * @return int
	 */
	public int updateSendRecDocStatus(TManagerIF tm, HS_ID apprID, ArrayList docList);
	/**
	 * Removes every document-box permission row of the approval at once.
	 */
	public int deleteAllDocAuthByApprID(TManagerIF tm, HS_ID apprID);
	public int insertApprPrintSave(TManagerIF tm, ApprPrintSaveInfo printSaveInfo);
	
	/**
	 * 재기안 자료의 입안자 수정(입안자 Update)
	 * 
	 * @param tm <code>TManagerIF</code>
	 * @param hsApprID <code>HS_ID</code>
	 * @param hsRedraftedApprID <code>HS_ID</code>
	 * @return int
	 */
	public int updateRedraftedDeptAgreedApproval(TManagerIF tm, HS_ID hsApprID, HS_ID hsRedraftedApprID);
	/**
	 * Pairs with insertRedraftedDeptAgreedDocmbr; deleting before inserting keeps one member row
	 * per department and sequence when a redraft is saved again.
	 */
	public int deleteRedraftedDeptAgreedDocmbr(TManagerIF tm, HS_ID apprID);
	public int insertRedraftedDeptAgreedDocmbr(TManagerIF tm, HS_ID hsApprID, HS_ID hsDeptID, int deptPartSeq);
}
