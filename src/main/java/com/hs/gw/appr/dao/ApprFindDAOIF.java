package com.hs.gw.appr.dao;

import com.hs.frmwk.hnet.BooleanHolder;
import com.hs.frmwk.hnet.HNetMarshalArrayList;
import com.hs.frmwk.hnet.IntHolder;
import com.hs.frmwk.hnet.ShortHolder;
import com.hs.gw.appr.info.ApprNoticePublicInfo;
import com.hs.gw.appr.info.ApprProcVariableInfo;
import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.appr.info.ExamInfo;
import com.hs.gw.common.HDDate;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.dao.crs.HRSFileInfo;
import com.hs.gw.service.tmanager.TManagerIF;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 전자결재 Select DAO(Transaction Manager 사용)
 * 
 */
public interface ApprFindDAOIF
{
	/**
	 * Fills approvalInfo in place and returns a status code, with 0 meaning success as in the
	 * other DAO methods here.
	 */
	public int getAIFromDB( TManagerIF tm, HS_ID apprID, ApprovalInfo approvalInfo);
	
	/**
	 * 결재정보 Retrieve(Transaction Manager 사용)
	 * 
	 * @param tm <code>TManagerIF</code>
	 * @param hsApprID <code>HS_ID</code>
	 * @param approvalInfo <code>ApprovalInfo</code>
	 * @return int
	 */
	public int getApprovalInfoByApprID(TManagerIF tm, HS_ID hsApprID, ApprovalInfo approvalInfo);
	
	/**
	 * Looks up by both the approval ID and the original approval ID, filling approvalInfo in
	 * place.
	 */
	public int getApprovalInfoByOrgApprIDByApprID(TManagerIF tm, HS_ID apprID, HS_ID orgApprID, ApprovalInfo approvalInfo);

	/**
	 * 결재정보 Retrieve(Transaction Manager 사용)
	 * 
	 * @param tm <code>TManagerIF</code>
	 * @param orgApprID <code>HS_ID</code>
	 * @param hsDraftDeptID <code>HS_ID</code>
	 * @param hsApprID <code>HS_ID</code>
	 * @param hsDraferID <code>HS_ID</code>
	 * @return int
	 */
	public int getApprovalInfoByOrgApprID(TManagerIF tm, HS_ID orgApprID, HS_ID hsDraftDeptID, HS_ID hsApprID, HS_ID hsDraferID);
	
	/**
	 * 결재경로 Retrieve(Transaction Manager 사용)
	 * 
	 * @param tm <code>TManagerIF</code>
	 * @param apprID <code>HS_ID</code>
	 * @param approvalInfo <code>ApprovalInfo</code>
	 * @return int
	 */
	public int getFlowByApprID(TManagerIF tm, HS_ID apprID, ApprovalInfo approvalInfo);
	
	/**
	 * 결재정보 Retrieve(Transaction Manager 사용)
	 * 
	 * @param tm <code>TManagerIF</code>
	 * @param apprID <code>HS_ID</code>
	 * @param lineType <code>byte</code>
	 * @param flowInfo <code>ArrayList</code>
	 * @return int
	 */
	public int getFlowInfoByLineType(TManagerIF tm, HS_ID apprID, byte lineType, ArrayList flowInfo);

	/**
	 * 결재경로 Retrieve(Transaction Manager 사용)
	 * 
	 * @param tm <code>TManagerIF</code>
	 * @param hsApprID <code>HS_ID</code>
	 * @param approvalInfo <code>ApprovalInfo</code>
	 * @return int
	 */
	public int getParticipantInfoByApprID(TManagerIF tm, HS_ID hsApprID, ApprovalInfo approvalInfo);
	
	/**
	 * 결재문서정보 Retrieve(Transaction Manager 사용)
	 * 
	 * @param tm <code>TManagerIF</code>
	 * @param apprID <code>HS_ID</code>
	 * @param docList <code>ArrayList</code>
	 * @return int
	 */
	public int getDocumentInfoByApprID(TManagerIF tm, HS_ID apprID, ArrayList docList);
	/**
	 * Takes a sequence number and returns a boolean instead of a status code, so a query failure
	 * cannot be told apart from an incomplete step.
	 */
	public boolean checkCompleteForParallelProcess(TManagerIF tm, HS_ID apprID, int nSeq);
	
	/**
	 * 결재경로정보 Retrieve(Transaction Manager 사용)
	 * 
	 * @param tm <code>TManagerIF</code>
	 * @param hsApprID <code>HS_ID</code> 
	 * @param particpantInfo <code>ArrayList</code>
	 * @return int
	 */
	public int getParticipantInfoALL(TManagerIF tm, HS_ID hsApprID, ArrayList particpantInfo);
	
	/**
	 * 결재경로정보 Retrieve(Transaction Manager 사용)
	 * 
	 * @param tm <code>TManagerIF</code>
	 * @param hsApprID <code>HS_ID</code> 
	 * @param lineType <code>byte</code>
	 * @param particpantInfo <code>ArrayList</code>
	 * @return int
	 */
	public int getParticipantInfoByLineType(TManagerIF tm, HS_ID hsApprID, byte lineType, ArrayList particpantInfo);
 	
	/**
	 * 결재경로정보 Retrieve(Transaction Manager 사용)
	 * 
	 * @param tm <code>TManagerIF</code>
	 * @param hsApprID <code>HS_ID</code> 
	 * @param cLineType <code>byte[]</code>
	 * @param particpantInfo <code>ArrayList</code>
	 * @return int
	 */
	public int getParticipantInfoByLineType(TManagerIF tm, HS_ID hsApprID, byte[] cLineType, ArrayList particpantInfo);
 	
	/**
	 * @param tm
	 * @param apprId
	 * @param ulApprovalStatus
	 * @param cLineType
	 * @param particpantInfo
	 * @return int
	 */
	public int getParticipantPublicInfoByApprovalStatus(TManagerIF tm, HS_ID apprId, int ulApprovalStatus, byte cLineType, ArrayList particpantInfo);
	
 	/**
 	 * @param tm <code>TManagerIF</code>
 	 * @param hsApprID <code>HS_ID</code>
 	 * @param lineSeq <code>short</code> 
 	 * @param cLineType <code>byte</code> 
 	 * @param particpantInfo <code>ArrayList</code>
 	 * @return int
 	 */
	public int getParticipantInfo(TManagerIF tm, HS_ID hsApprID, short lineSeq, byte cLineType, ArrayList particpantInfo);
 	
 	/**
 	 * @param tm <code>TManagerIF</code>
 	 * @param hsApprID <code>HS_ID</code>
 	 * @param lineSeq <code>short</code> 
 	 * @param cLineType <code>byte</code> 
 	 * @param particpantInfo <code>ArrayList</code>
 	 * @return int
 	 */
	public int getParticipantInfoByLineSeq(TManagerIF tm, HS_ID hsApprID, short lineSeq, byte cLineType, ArrayList particpantInfo);
 	
 	/**
 	 * @param tm <code>TManagerIF</code>
 	 * @param hsApprID <code>HS_ID</code>
 	 * @param userID <code>HS_ID</code>
 	 * @param cLineType <code>byte</code> 
 	 * @return boolean
 	 */
	public boolean isExistUserInParticipantList( TManagerIF tm, HS_ID hsApprID, HS_ID userID, byte cLineType );	 	
 	
 	/**
 	 * @param singerSeq <code>String</code>
 	 * @param hsApprID <code>HS_ID</code>
 	 * @param hsUserID <code>HS_ID</code>
 	 * @param cLineType <code>byte</code> 
 	 * @param particpantInfo <code>ArrayList</code> 
 	 * @return int
 	 */
	public int getParticipantInfoByUser(TManagerIF tm, String singerSeq, HS_ID hsApprID, HS_ID hsUserID, byte cLineType, ArrayList particpantInfo);
 	
 	/**
 	 * @param tm <code>TManagerIF</code>
 	 * @param hsApprID <code>HS_ID</code>
 	 * @param cLineType <code>byte</code>
 	 * @param nhSeq <code>ShortHolder</code>
 	 * @return int
 	 */
	public int getFlowSeq(TManagerIF tm, HS_ID hsApprID, byte cLineType, ShortHolder nhSeq);
 	
 	/**
 	 * @param tm <code>TManagerIF</code>
 	 * @param hsExamID <code>HS_ID</code>
 	 * @param examinedDocInfo <code>ExamInfo</code>
 	 * @return int
 	 */
	public int getExamInfoByExamID(TManagerIF tm, HS_ID hsExamID, ExamInfo examinedDocInfo);
	/**
	 * Lookup by an exam ID; compare getExamInfoByExamID, which fills the same ExamInfo
	 * type.
	 */
	public int getExamByExamID(TManagerIF tm, HS_ID hsExamID, ExamInfo examinedDocInfo);
	/**
	 * The result goes into shwDetachedDocNo. The Informix override without deptID and
	 * uwYear counts existing numbers for the register number and year.
	 */
	public int getMaxDetachedDocNo(TManagerIF tm, String szRegNo, HDDate tDate, ShortHolder shwDetachedDocNo, HS_ID deptID, int uwYear);
	/**
	 * Appends history rows for the approval to the supplied list.
	 */
	public int getApprHistoryByApprID(TManagerIF tm, HS_ID apprID, ArrayList approRHistory);
	/**
	 * The answer goes into delDone; the int return carries only the status.
	 */
	public int isHS_DONE(TManagerIF tm, HS_ID apprID, BooleanHolder delDone);
	/**
	 * Boolean only: no status code is returned, unlike most methods here.
	 */
	public boolean isExistApproval(TManagerIF tm, HS_ID apprID);
	
	/**
	 * The following three methods fill the caller's list and return a status code.
	 */
	public int getMoveApprList(TManagerIF tm, HS_ID deptId, List apprs);
	public int getMoveExamListByRequestDeptID(TManagerIF tm, HS_ID deptId, List exams);
	public int getMoveExamListByOrgSignerID(TManagerIF tm, HS_ID hsDeptID, List exams);
	
	/**
	 * Each export comes in two forms: a list of approval IDs, or szSqlParam, SQL text that selects
	 * the approval IDs. szSqlParam is used as SQL text, so it must come from code, never from user
	 * input. Parameter order differs between the two forms, so check which overload a call
	 * resolves to. Both write under szBaseDir.
	 */
	public int exportEXAM (TManagerIF tm, List apprList, String szBaseDir, HRSFileInfo htInfo);
	public int exportEXAM(TManagerIF tm, String szBaseDir, HRSFileInfo htInfo, String szSqlParam);
	/**
	 * szMode picks the line types of the flow and participant exports: "Approval" takes lines 1
	 * and 3, any other value line 2.
	 */
	public int exportFLOW(TManagerIF tm, List apprList, String szMode, String szBaseDir, HRSFileInfo htInfo);
	public int exportFLOW(TManagerIF tm, String szMode, String szBaseDir, HRSFileInfo htInfo, String szSqlParam);
	public int exportPARTICIPANT(TManagerIF tm, List apprList, String szMode, String szBaseDir, HRSFileInfo htInfo);
	public int exportPARTICIPANT(TManagerIF tm, String szMode, String szBaseDir, HRSFileInfo htInfo, String szSqlParam);
	public int exportAPPROVAL(TManagerIF tm, List apprList, String szBaseDir, HRSFileInfo htInfo);
	public int exportAPPROVAL(TManagerIF tm, String szBaseDir, HRSFileInfo htInfo, String szSqlParam);
	public int exportAPPRHISTORY(TManagerIF tm, List apprList, String szBaseDir, HRSFileInfo htInfo);
	public int exportAPPRHISTORY(TManagerIF tm, String szBaseDir, HRSFileInfo htInfo, String szSqlParam);
	public int exportDOCMBR(TManagerIF tm, List apprList, String szBaseDir, HRSFileInfo htInfo);
	public int exportDOCMBR(TManagerIF tm, String szBaseDir, HRSFileInfo htInfo, String szSqlParam);
	public int exportDOCUMENT(TManagerIF tm, List apprList, String szBaseDir, HRSFileInfo htInfo);
	public int exportDOCUMENT(TManagerIF tm, String szBaseDir, HRSFileInfo htInfo, String szSqlParam);
	/**
	 * Fills the list with participant details of the approval for the given signer and original
	 * signer, for use when a document is returned.
	 */
	public int getParticipantInfoForReturn(TManagerIF tm, HS_ID hsApprID, HS_ID hsSignerID, HS_ID hsOrgSignerID, ArrayList particiepant);
	
	/**
	 * <br>정식결재자를 수신자로 하는 공람문서 ApprovalInfo 조회
	 * 
	 * @param tm
	 * @param approvalKind
	 * @param approvalList
	 * @param mapAI
	 * @return
	 */
	public int getApprovalInfoList(TManagerIF tm, int approvalKind, List approvalList, Map mapAI);
	/**
	 * Same lookup as the four-ID overload above, but this one returns the approval date in
	 * apprAgreeDate instead of the drafter.
	 */
	public int getApprovalInfoByOrgApprID(TManagerIF tm, HS_ID orgApprID, HS_ID hsDraftDeptID, HS_ID apprAgreeID, HDDate apprAgreeDate);
	/**
	 * The HS_ID return form gives no status code; the int overloads below write into the second ID
	 * argument instead.
	 */
	public HS_ID getApprIDByOrgApprID(TManagerIF tm, HS_ID orgApprID);
	public HS_ID getAuditApprIDByOrgApprID(TManagerIF tm, HS_ID orgApprID);
	public HS_ID getComplianceApprIDByOrgApprID(TManagerIF tm, HS_ID orgApprID);
	/**
	 * Overload of the HS_ID-returning method with the same name; the result goes into
	 * complianceApprID.
	 */
	public int getComplianceApprIDByOrgApprID(TManagerIF tm, HS_ID orgComplianceApprID, HS_ID complianceApprID);
	public int getDeliberationApprIDByOrgApprID(TManagerIF tm, HS_ID orgDeliberationApprID, HS_ID deliberationApprID);
	
	/**
	 * 기안된 문서의 문서함권한대상자(DOCMBR) 정보를 조회하여 최초 기안부서정보 전달
	 * 
	 * @param tm
	 * @param apprID
	 * @return ArrayList
	 */
	public ArrayList getAgreeDeptIDByOldParticipant(TManagerIF tm, HS_ID apprID);
	/**
	 * Same input as getAgreeDeptIDByOldParticipant, but not limited to the agreeing departments.
	 */
	public ArrayList getDeptIDByOldParticipant(TManagerIF tm, HS_ID apprID);
	
	/**
	 * isPublishing and setPublishStatusDone work on the same approval and signer pair; the second
	 * returns no status.
	 */
	public boolean isPublishing (TManagerIF tm, HS_ID apprID, HS_ID signerId);
	public void setPublishStatusDone (TManagerIF tm, HS_ID apprID, HS_ID signerId);
	public List getMultiServerIds(TManagerIF tm, HS_ID apprID);
	
	/**
	 * The Oracle and MSSQL implementations test for any participant on line type '3', the
	 * public-reading line.
	 */
	public boolean isExistPublic (TManagerIF tm, HS_ID apprID);
	
	/**
	 * <br>재기안 처리시 복사된 실행 프로세스 변수정보 조회.
	 * 
	 * @param tm
	 * @param oldApprID : 재기안 결재문서 ID
	 * @param apprProcVariableInfo
	 * @return int
	 */
	public int getApprProcVariable(TManagerIF tm, HS_ID oldApprID, ApprProcVariableInfo apprProcVariableInfo);
	public int getApprNoticePublicInfo(TManagerIF tm, HS_ID apprID, ApprNoticePublicInfo apprNoticePublicInfo);
	/**
	 * Both checks take a marshalled list of document IDs and return true or false for the whole
	 * list.
	 */
	public boolean isWithDrawaledSendDoc(TManagerIF tm, HNetMarshalArrayList docIDs);
	public boolean isReceiptedSendDoc(TManagerIF tm, HNetMarshalArrayList docIDs);
	public boolean isRegClassGeneralReceiptAtDB(TManagerIF tm, HS_ID apprID);
	public boolean isExistApprProcVariable(TManagerIF tm, HS_ID apprID, String name);
	/**
	 * Unlike the other methods, tm comes last here.
	 */
	public HS_ID getAuditDocID(HS_ID apprID, TManagerIF tm);
	/**
	 * Returns the registration number as a String looked up by the approval ID.
	 */
	public String getDocRegNumber(TManagerIF tm, HS_ID hsApprID);

	/**
	 * 결재 미결, 기결, 회수 문서 갯수를 조회한다.
	 * 
	 * @param tm
	 * @param countKind
	 * @param curAccountID
	 * @param outCount
	 * @return int
	 */
	public int getApprovalCount (TManagerIF tm, int countKind, HS_ID curAccountID, IntHolder outCount);
	
	/**
	 * <br>문서함권한 설정부서,설정대상 존재 여부 확인
	 *  
	 * @param tm
	 * @param apprID
	 * @param hsUserID
	 * @param hsDeptID
	 * @return boolean
	 */
	public boolean isDocumentAuthByID (TManagerIF tm, HS_ID apprID, HS_ID hsUserID, HS_ID hsDeptID);
	
	/**
	 * @param tm
	 * @param apprID
	 * @param docAuthList
	 * @return int
	 */
	public int getDocumentAuthInfoByApprID(TManagerIF tm, HS_ID apprID, ArrayList docAuthList);
	
	/**
	 * <br>|작성자|, |열람자|, |결재자|, |문서관리자| 형태로 구성된 문서함권한자이름 정보 조회.
	 * 
	 * @param tm
	 * @param apprID
	 * @return
	 */
	public String getDocumentAuthInfoNameStringByApprID(TManagerIF tm, HS_ID apprID);
	
	/**
	 * @param tm
	 * @param aHsApprID
	 * @param infoList
	 * @return int
	 */
	public int getPublication(TManagerIF tm, ArrayList aHsApprID, ArrayList infoList);
	/**
	 * The same draft date can be looked up by the original approval ID or by the approval ID
	 * itself.
	 */
	public HDDate getDraftDateByOrgApprID(TManagerIF tm, HS_ID hsApprID);
	public HDDate getDraftDateByApprID(TManagerIF tm, HS_ID hsApprID);

	/**
	 * 완료된 부서합의 결재ID 조회
	 * 
	 * @param tm
	 * @param orgApprID   : 문서일련번호(접수번호, 관리번호)
	 * @param apprIDs
	 * @return int
	 */
	public int getCompletedDeptAgreeApprID(TManagerIF tm, HS_ID orgApprID, ArrayList apprIDs);

	/**
	 * Takes no transaction manager, so it does not join the caller's transaction.
	 */
	public boolean deleteDocAuthByDeleteUser(HS_ID userID);
    /**
     * Fetches a single variable by name into apprProcVariableInfo; getApprProcVariable reads into
     * the same info type without a name.
     */
    public int getApprProcVariableByVarName(TManagerIF tm, HS_ID hsApprID, String strVariableName, ApprProcVariableInfo apprProcVariableInfo);
}
