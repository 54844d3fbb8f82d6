/*
 * Registers and modifies approval documents inside a caller-supplied transaction. It fills in the
 * document year, registration numbers and receipt order, queues approval, send and history rows
 * through SQL builders, and deploys the document into department, send, policy or notice folders.
 * A caller builds an instance with the approval data and a processing code (nApplID), may call
 * setCause, then calls docManager. docManager reads the folder year, sets the index date and
 * dispatches to a register or modify routine by processing code, operation type and whether
 * sendInfo is set. Register routines chain their steps by return code and stop at the first
 * non-zero result. Modify routines split the changed-field bit set using two static masks: fields
 * written by registration number and fields written by approval ID.
 */
package com.hs.gw.cabinet.appr.ctrl;

import com.hs.frmwk.hnet.HNetMarshalArrayList;
import com.hs.frmwk.hnet.IntHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.ShortHolder;
import com.hs.frmwk.hrmi.ConnectionSourceRepository;
import com.hs.gw.appr.bizproc.ApprUtil;
import com.hs.gw.appr.bizproc.DocNum;
import com.hs.gw.appr.bizproc.FolderUtil;
import com.hs.gw.appr.bizproc.SetField;
import com.hs.gw.appr.consts.ApprCid;
import com.hs.gw.appr.consts.ApprConst;
import com.hs.gw.appr.dao.ApprDAO;
import com.hs.gw.appr.dao.ApprDAOIF;
import com.hs.gw.appr.dao.ApprFindDAOIF;
import com.hs.gw.appr.info.ApprFlowInfo;
import com.hs.gw.appr.info.ApprHistoryInfo;
import com.hs.gw.appr.info.ApprProcVariableInfo;
import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.appr.info.DocAuthInfo;
import com.hs.gw.appr.info.DocumentInfo;
import com.hs.gw.appr.info.ParticipantInfo;
import com.hs.gw.common.BizObj;
import com.hs.gw.common.HDDate;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.InitProperty;
import com.hs.gw.common.dao.DAOFactory;
import com.hs.gw.common.dao.DMLMaker;
import com.hs.gw.common.log.EL;
import com.hs.gw.homs.services.client.ApprMsgStub;
import com.hs.gw.homs.services.client.DsaStub;
import com.hs.gw.org.dao.OrgFindDAOIF;
import com.hs.gw.org.info.Dept;
import com.hs.gw.send.bizproc.SendUtil;
import com.hs.gw.send.consts.SendCid;
import com.hs.gw.send.dao.SendFindDAOIF;
import com.hs.gw.send.info.SendInfo;
import com.hs.gw.service.fldr.ctrl.FMbrDeploy;
import com.hs.gw.service.fldr.dao.DocFindDAOIF;
import com.hs.gw.service.fldr.dao.DocMbrDAOIF;
import com.hs.gw.service.fldr.dao.DocumentDAOIF;
import com.hs.gw.service.fldr.dao.FldrFindDAOIF;
import com.hs.gw.service.fldr.dao.FldrMbrDAOIF;
import com.hs.gw.service.fldr.info.FldrInfo;
import com.hs.gw.service.idmgr.IDInfo;
import com.hs.gw.service.idmgr.IDManager;
import com.hs.gw.service.tmanager.TManagerIF;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Calendar;

import org.apache.log4j.Logger;

/**
 * Appr 문서 등록 관리
 *
 */
public class RegisterDocManager implements ApprConst, ApprCid, SendCid {
	/**
	 * The approval record that every step reads and mutates. Its bit set of changed fields and its
	 * operation type are swapped while updates are issued and are restored afterwards in
	 * modifyDeptDoc.
	 */
	public ApprovalInfo approvalInfo;
	/**
	 * When non-null, docManager takes the send variants (registerSendDoc, modifySendDoc) for
	 * ordinary processing codes; null selects the department variants.
	 */
	public SendInfo sendInfo;
	/**
	 * Processing code that selects the branch in docManager, registerDeptDoc and appendDeptFolder
	 * and is passed to folder deployment. registerApprDoc switches it to 8040 when there is no
	 * registration number, and registerMisDocument sets 5010.
	 */
	public int
		nApplID; // 처리구분
	/**
	 * hsUserID is recorded in the history row written by procApprHistory; hsDeptID is the save
	 * department used to build docNum.
	 */
	public HS_ID hsUserID,
		hsDeptID;
	public String szUserName;
	/**
	 * Starts at time zero and keeps that value in the history row unless setCause is called first.
	 */
	public HDDate tCurTime;
	public String szCause;

	static Logger logger = Logger.getLogger(RegisterDocManager.class);

	/**
	 * Built by every constructor except the no-argument one. appendDeptFolder's cabinet branch
	 * without a folder calls it, so that path needs one of the other constructors.
	 */
	private DocNum docNum = null;

	/**
	 * uwCurYear is the numbering year DocNum reports at construction, and uwDocYear starts equal
	 * to it. uwDocYear may later become the folder's year, the draft-date year or 9999; wherever
	 * it is zero, uwCurYear is used instead.
	 */
	private short
		uwCurYear,
		uwDocYear;

    /**
     * Field-ID masks over IDs 0 to 82. The approval-ID mask holds the listed fields and the
     * registration-number mask holds every other ID below 83, so the two never overlap and
     * together cover 0 to 82.
     */
    public static BitSet
    	g_bsAIUpdByRegNo = null,
    	g_bsAIUpdByApprID = null;

	/**
	 * Read once from the BizUnitCode/Use profile entry, default false. It gates folder-year
	 * lookup, classification numbers and cabinet-based year selection.
	 */
	public static boolean useCabinet = false;

	/** 단위업무 등록 화면 번호 */
	public static int dlgID;

	public static boolean usePubCabinet = false;

	/**
	 * Prepended to the script path in docManagerOnRunScript.
	 */
	public static final String BEANSHELL_PREFIX = "bsh:";

	/**
	 * Runs once at class load, so both masks and the profile flags are fixed for the life of the
	 * class.
	 */
	static
	{
		g_bsAIUpdByApprID = new BitSet(83);
		g_bsAIUpdByRegNo = new BitSet(83);

		useCabinet =
			InitProperty.getProfileBool("BizUnitCode", "Use", false);

		// Default 503. docManager runs the security variable step only when this equals 504.
		dlgID = InitProperty.getProfileInt("BizUnitCode", "DlgID", 503);

		// ApprID 기준으로만 갱신하는 항목
		short[] cid_upd_only_apprid =	{38, 4, 41, 55, 56, 57, 61, 62, 79, 80, 81, 0, 1, 2, 10, 11, 12,
										 24, 26, 27, 28, 30, 39, 40, 50, 54, 52
										};

		int i=0;
		// Marks each listed field ID in the approval-ID mask; a duplicate entry would only set the
		// same bit again.
		for(i=0; i<cid_upd_only_apprid.length; i++)
		{
			g_bsAIUpdByApprID.set(cid_upd_only_apprid[i]);
		}

		// Fills every ID from 0 to 82, and the andNot below removes the approval-ID fields. For
		// example, 38 ends up only in the approval-ID mask and 3 only in the registration-number
		// mask.
		for(i=0; i<83; i++)
		{
			g_bsAIUpdByRegNo.set(i);
		}

		g_bsAIUpdByRegNo.andNot( g_bsAIUpdByApprID );
		cid_upd_only_apprid = null;
	}

	/**
	 * Constructor for RegisterDocManager.
	 */
	public RegisterDocManager() {
		// nApplID stays 0, hsDeptID and docNum stay null and both years stay 0 after this
		// constructor alone.
		approvalInfo = null;
		hsUserID = null;
		szUserName = "";
		tCurTime = new HDDate(0L);
		szCause = "";
		sendInfo = null;
	}

	/**
	 * Takes the department from the approval's save department and starts both years at DocNum's
	 * numbering year for that department.
	 */
	public RegisterDocManager(ApprovalInfo ai, int nApplID) {
		this();
		this.approvalInfo = ai;
		this.nApplID = nApplID;
		hsDeptID = ai.hsSaveDeptID;
		docNum = new DocNum( hsDeptID );

		this.uwCurYear = docNum.getDocNumYear();
		this.uwDocYear = uwCurYear;
	}

	/**
	 * Same setup as the two-argument form, plus sendInfo, which makes docManager take the send
	 * paths.
	 */
	public RegisterDocManager(ApprovalInfo ai, SendInfo si, int nApplID) {
		this();
		this.approvalInfo = ai;
		this.nApplID = nApplID;
		this.sendInfo = si;
		hsDeptID = ai.hsSaveDeptID;
		docNum = new DocNum( hsDeptID );

		this.uwCurYear = docNum.getDocNumYear();
		this.uwDocYear = uwCurYear;
	}

	/**
	 * Builds an approval record holding only its ID and fixes the code to 8010. registerApprDoc
	 * reloads the full record by that ID before using it.
	 */
	public RegisterDocManager(HS_ID hsApprID, HS_ID hsDeptID) {
		this();
		this.approvalInfo = new ApprovalInfo();
		this.approvalInfo.hsApprID = hsApprID;
		this.nApplID = 8010;
		this.hsDeptID = hsDeptID;
		docNum = new DocNum( hsDeptID );
		this.uwCurYear = docNum.getDocNumYear();
		this.uwDocYear = uwCurYear;
	}

	/**
	 * Takes seconds; the cast to long before multiplying avoids int overflow, since 3,000,000
	 * seconds times 1000 exceeds the int maximum of 2,147,483,647.
	 */
	public void setCause(
		HS_ID hsUserID,
		String szUserName,
		String szCause,
		int tCurTime) {
		this.hsUserID = hsUserID;
		this.szUserName = szUserName;
		this.szCause = szCause;
		this.tCurTime.setTime((long)tCurTime * 1000);
	}

	/**
	 * 문서 등록/수정 처리
	 * @param uwOPType - 작업유형 (1: 생성, 2: 수정)
	 * @param TManagerIF 트랜젝션 메니저
	 */
	public int docManager(short uwOPType, TManagerIF tm) {
		// The year chosen here feeds procDocNum and setDetachedDocNo, so it must be settled before
		// dispatch.
		int rc = 0;

		if(logger.isDebugEnabled())
		{
			logger.debug("[RegisterDocManager.docManager] START, uwOPType = "
							+ uwOPType + ", APPLID=" + nApplID);
		}

		if(useCabinet)
		{
			// With a folder, the document year comes from the folder's record; without a folder
			// the constructor's year stays.
			if( false == approvalInfo.hsFolderID.isNullID())
			{
				// Fldr ID가 있는 경우. 연도는 폴더 정보에서 추출함.
				FldrInfo fi = new FldrInfo();
				fi.hsFldrID.set( approvalInfo.hsFolderID );

				FldrFindDAOIF fldrFindDAO = DAOFactory.getDAOFactory().getFldrFindDAO();
				rc = fldrFindDAO.getFldrInfo( fi, tm );
				if( 0 == rc)
				{
					// A folder year of "0000" means the folder has no fixed year, so the current
					// year is used; any other value is parsed as the year.
					if(fi.szYear.equals("0000"))
					{
						uwDocYear = (short)(new HDDate().getFullYear());
					}
					else
					{
						uwDocYear = (short)Integer.parseInt(fi.szYear);
					}
				}
				else
				{
					// A failed folder lookup is only logged and leaves uwDocYear unchanged; rc is
					// overwritten by the dispatch below, so the call continues.
					EL.DisplayErrorCode(rc, "[FLDR] (getFldrInfo) Fail, "
											+"fi.hsFldrID = "+fi.hsFldrID,
											"[RegisterDocManager.docManager]");
				}
			}
		}
		else
		{
			logger.debug(
				"docManager uwCurYear="+
				this.uwCurYear+" uwDocYear="+
				this.uwDocYear);
		}

		// The index date follows the draft date for sanction documents and the approval date
		// otherwise. setDetachedDocNo and the folder deployments read it later.
		if( approvalInfo.isApprovalTypeSanctionDoc())
		{
			this.approvalInfo.tIndexDate.set(this.approvalInfo.tDraftDate);
		}
		else
		{
		    this.approvalInfo.tIndexDate.set(this.approvalInfo.tApprovalDate);
		}

		// Codes 8050, 8060 and 8062 each have their own create routine but share modifyDeptDoc for
		// updates. Any operation type other than 1 or 2 returns 1225 without touching the data.
		if (nApplID == 8050) {
			switch (uwOPType) {
				case 1 : // 문서 생성
					rc = registerDeptDocAGREE(tm);
					break;
				case 2 : // 문서 수정
					rc = modifyDeptDoc(tm);
					break;
				default :
					rc = 1225;
					break;
			}
		} else if (nApplID == 8060) {
			switch (uwOPType) {
				case 1 : // 문서 생성
					rc = registerDeptDocAUDIT(tm);
					break;
				case 2 : // 문서 수정
					rc = modifyDeptDoc(tm);
					break;
				default :
					rc = 1225;
					break;
			}
		} else if (nApplID == 8062) {
			switch (uwOPType) {
				case 1 : // 문서 생성
					rc = registerDeptDocComplianceAUDIT(tm);
					break;
				case 2 : // 문서 수정
					rc = modifyDeptDoc(tm);
					break;
				default :
					rc = 1225;
					break;
			}
		} else {
			// For all other codes, the presence of sendInfo picks between the department and send
			// routines for both create and modify.
			switch (uwOPType) {
				case 1 : // 문서 생성
					if (sendInfo == null) {
						rc = registerDeptDoc(tm);
					} else {
						rc = registerSendDoc(tm);
					}
					break;
				case 2 : // 문서 수정
					if (sendInfo == null) {
						rc = modifyDeptDoc(tm);
					} else {
						if(logger.isDebugEnabled())
						{
							logger.debug("[RegisterDocManager.docManager] ( modifySendDoc()call ) = "+uwOPType);
						}
						rc = modifySendDoc(tm);
					}
					break;
				default :
					rc = 1225;
					break;
			}
		}

		// In dialog mode 504 the security variable step runs last, once the registration or
		// modification has succeeded.
		if( dlgID  == 504 && 0 == rc)
		{
			rc = makeSecurityApprprocvariable(tm, uwOPType);
		}

		if(logger.isDebugEnabled()) {
			logger.debug("[RegisterDocManager.docManager] END, rc = " + rc);
		}
		return rc;
	}

	/**
	 * 타부서기안 문서 및 접수문서 등록 처리
	 * @param TManagerIF 트랜젝션 메니저
	 */
	private int registerSendDoc(TManagerIF tm) {
		// Queues the approval rows as creates, fills the dependent document, flow, participant and
		// authority data, and only then sets up the send folder. The numbered step comments give
		// the intended order.
		int rc = 0;

		if(logger.isDebugEnabled()) {
			logger.debug("registerSendDoc Start");
		}

		// The && chain stops at the first non-zero step, so rc holds that step's error and later
		// steps never run.
		if (
			(rc = makeApprovalSql(tm, 1)) == 0
			// 1. ApprovalInfo 데이터 설정
			&& (rc = ApprUtil.setAllDocument(approvalInfo, tm)) == 0	// 3. DocumentInfo, DocAuthInfo, ApprFlowInfo, ParticipantInfo 데이터  설정
			) {
			rc = registerSendFolder(tm);	// 2. 폴더 설정
		}

		if(logger.isDebugEnabled()) {
			logger.debug("registerSendDoc End rc =" + rc);
		}
		return rc;
	}

	/**
	 * 타부서기안 폴더 설정
	 * @param TManagerIF 트랜젝션 메니저
	 */
	private int registerSendFolder(TManagerIF tm) {
		// makeSendSql must run first because it allocates the send ID that manageSendFldr receives
		// next. A failed allocation or insert skips the folder step.
		int rc = 0;

		if ((rc = makeSendSql(
			tm,
			1)) == 0) {
			rc = SendUtil.manageSendFldr(
				1,
				nApplID,
				sendInfo.hsSendID,
				sendInfo.hsRecID,
				sendInfo.tDocReceiveDate,
				tm
				);
		}
		return rc;
	}


	// 기안부서에 문서등록
	public int registerApprDoc(TManagerIF tm, HS_ID hsUserID) {
		// Reloads the approval, marks reject-related fields, optionally sets the classification
		// number, queues the approval as an update, deploys to the department folder and finally
		// clears APPRING entries. Each failure returns at once with its code.
		int rc = 0;
		if(logger.isDebugEnabled())
		{
			logger.debug("[RegisterDocManager.registerApprDoc] START, hsUserID = " + hsUserID +
							", ApprID =" + this.approvalInfo.hsApprID);
		}

		// approvalInfo.hsApprID 로 결재 정보를 다시 읽어옴.
		rc = ApprUtil.getApprovalInfo(tm, approvalInfo.hsApprID, approvalInfo);
		if(0 != rc)
		{
			logger.debug("[RegisterDocManager] registerApprDoc @ getApprovalInfo error rc="+rc);
			return rc;
		}

		// Must run before makeApprovalSql so that the fields it marks are part of the update
		// queued there.
		setRejectInfo(tm);

		if(useCabinet)
		{
			rc = setClassificationNo(tm);	// 분류번호 설정
			if(0 != rc)
			{
				logger.debug("[RegisterDocManager] registerApprDoc @ setClassificationNo error rc="+rc);
				return rc;
			}
		}

		// Operation type 2 turns the approval and all its child records into updates rather than
		// inserts.
		rc = makeApprovalSql(tm, 2);
		if(0 != rc)
		{
			logger.debug("[RegisterDocManager] registerApprDoc @ makeApprovalSql error rc="+rc);
			return rc;
		}

		// 등록번호가 없는 경우 처리구분을 변경함.
		if (approvalInfo.szRegNo.length() == 0)
		{
			// The changed code is what appendDeptFolder passes to the folder deployment.
			nApplID = 8040;
		}

		// APPRING entries are removed only after the department folder deployment succeeded.
		rc = appendDeptFolder(tm);
		if(0 == rc)
		{
			// 결재자 및 사용자의 APPRING 폴더에서 문서 삭제
			rc = deleteAppringFolder(tm, hsUserID);
		}

		if(logger.isDebugEnabled())
		{
			logger.debug("[RegisterDocManager] registerApprDoc End, rc = " + rc);
		}
		return rc;
	}

	/**
	 * 기안자를 포함한 APPRING 폴더에서의 문서정보 삭제
	 * @param TManagerIF 트랜젝션 메니저
	 * @param HS_ID 사용자 ID
	 */
	private int deleteAppringFolder(TManagerIF tm, HS_ID hsUserID) {
		if(logger.isDebugEnabled()) {
			logger.debug("[RegisterDocManager.deleteAppringFolder] START, hsUserID = " + hsUserID);
		}
		// Walks every participant of every flow. Department signers lose the send record of their
		// receipt document, and individual signers lose the APPRING folder entry.
		int rc = 0;
		FMbrDeploy fmdeploy = new FMbrDeploy();
		ArrayList
			participants = null;
		ParticipantInfo participantInfo = null;
		HS_ID receiptApprID = null;

		SendFindDAOIF sendFinder = DAOFactory.getDAOFactory().getSendFindDAO();

		int iEnd = this.approvalInfo.aApprFlowInfo.size();
		for(int i=0; i<iEnd; i++)
		{
			participants = this.approvalInfo.getApprFlowInfo(i).aParticipantInfo;
			int kEnd = participants.size();
			for(int k=0; k<kEnd; k++)
			{
				participantInfo = (ParticipantInfo)participants.get(k);
				if ( ApprUtil.checkDeptSignerType(participantInfo.ulApprovalType) )
				{
					// 부서 결재자인 경우 접수 문서의 발송정보 삭제
					receiptApprID = new HS_ID();
					// Looks up the receipt approval that this department signer created from the
					// document. Its send record is deleted only if the lookup returned 0.
					rc = sendFinder.getReceiptApprIDByApprID(
						this.approvalInfo.hsApprID,
						participantInfo.hsSignerID,
						receiptApprID,
						tm);
					if(0 == rc)
					{
						rc = ApprUtil.deleteSendInfo( receiptApprID, tm );
					}
				}
				else if(participantInfo.isSignerTypeIndividual())
				{
					rc = FolderUtil.deleteAppringFolder(tm, fmdeploy, participantInfo.hsApprID, participantInfo.hsSignerID);
				}
			}
		}

		// A processing user who is not the drafter also has the document removed from their
		// APPRING folder. The result of that call is not added to rc.
		if(false == this.approvalInfo.hsDrafterID.equals(hsUserID) )
		{
			if(logger.isDebugEnabled())
			{
				logger.debug("[RegisterDocManager.deleteAppringFolder] DrafterID = "
								+this.approvalInfo.hsDrafterID+", DrafterName = "
								+this.approvalInfo.szDrafterName+", hsUserID = "
								+hsUserID);
			}
			FolderUtil.deleteAppringFolder(tm, fmdeploy, this.approvalInfo.hsApprID, hsUserID);
		}

		if(logger.isDebugEnabled()) {
			logger.debug("[RegisterDocManager.deleteAppringFolder] END, rc = " + rc);
		}
		return rc;
	}

	/**
	 * 기안부서및 접수문서 등록 처리
	 * @param TManagerIF 트랜젝션 메니저
	 */
	private int registerDeptDoc(TManagerIF tm) {
		// Handles three groups of codes. 8040 registers without numbering; other ordinary codes
		// get a document number and receipt order first; codes 14000, 14100 and 14200 go to policy
		// or notice folders.
		int rc = 0;
		if(logger.isDebugEnabled()) {
			logger.debug("registerDeptDoc Start ApprID =" + approvalInfo.hsApprID + " nApplID=" + nApplID);
		}

		if( nApplID != 14000
		&& nApplID != 14100
		&& nApplID != 14200)
		{
			// 8040 skips procDocNum and setDetachedDocNo, so the registration number already on
			// the approval is kept as is.
			if( nApplID == 8040 )
			{
				if(
					(rc = ApprUtil.setAllDocument(this.approvalInfo, tm)) == 0 // 3. DocumentInfo, checkin, ApprFlowInfo, ParticipantInfo, docauth 데이터  설정
					&& (rc = makeApprovalSql(tm, 1)) == 0 // 1. ApprovalInfo
				) {
					rc = appendDeptFolder(tm); // 2. 폴더
				}
			}
			else if (
				(rc = procDocNum(tm, this.uwDocYear)) == 0 // 문서번호 설정
				&& (rc = setDetachedDocNo(tm))
					== 0 // 동시접수 순서 구분
				) {
					// A classification-number failure leaves rc non-zero, which stops the chain
					// below.
					if(useCabinet)
					{
						rc = setClassificationNo(tm); // 분류번호 설정
					}

					if( rc == 0
					    && (rc = ApprUtil.setAllDocument(this.approvalInfo, tm)) ==
						0 // 3. DocumentInfo, checkin, ApprFlowInfo, ParticipantInfo, docauth 데이터  설정
					        && (rc = makeApprovalSql(tm, 1)) == 0 // 1. ApprovalInfo
					    ) {
					    rc = appendDeptFolder(tm); // 2. 폴더
					}
			}
		}
		else if(
				(rc = ApprUtil.setAllDocument(this.approvalInfo, tm)) ==
					0 // 3. DocumentInfo, checkin, ApprFlowInfo, ParticipantInfo, docauth 데이터  설정
				&& (rc = makeApprovalSql(tm, 1)) == 0 // 1. ApprovalInfo
				) {
			// 14000 deploys into the policy folder and then its process variables; 14100 and 14200
			// use the notice folder whose ID is built from szNpNo and then store the notice
			// information.
			if(nApplID == 14000)
			{
				if ((rc = appendPolicyFolder(tm)) == 0) // 2. 폴더
				{
					rc = makePolicyApprprocvariable(tm, 1);
				}
			}
			else
			{
				HS_ID hsFldrID = new HS_ID(approvalInfo.apprnoticepublicinfo.szNpNo);
				if ((rc = appendNoticePublicFolder(tm, hsFldrID)) == 0) // 2. 폴더
				{
					// 해당 폴더에 등록되었을때 인포를 등록한다
					rc = makeApprNoticePublicInfo(tm, 1);
				}
			}
		}

		return rc;
	}

	/**
	 * 안건상정 Approval 데이터 생성 및 업데이트
	 *
	 * @param TManagerIF 트랜젝션 메니저
	 */
	private int registerDeptDocAGREE(TManagerIF tm) {
		int rc = 0;
		if(logger.isDebugEnabled()) {
			logger.debug("registerDeptDocAGREE Start ApprID =" + approvalInfo.hsApprID);
		}

        // Checks the draft department's alias before queuing anything, so a rejected request
        // leaves the transaction untouched.
        OrgFindDAOIF orgDao = DAOFactory.getDAOFactory().getOrgFindDAO();
		Dept hsDept = new Dept();

		rc = orgDao.getDept( tm, this.approvalInfo.hsOrgDraftDeptID, hsDept );

		// The 3209 refusal applies only when the department was found and has no alias, and when
		// the DefaultDocNum pattern contains "@d". indexOf is case-sensitive, so the default
		// "@D-@N" never triggers it.
		if( 0==rc && hsDept.szAlias == null)
		{
			String szDefaultDocNum =
				InitProperty.getProfileString("Sanction", "DefaultDocNum", "@D-@N");
			if( szDefaultDocNum.indexOf( "@d" ) != -1 )
			{
				if(logger.isDebugEnabled())
				{
					logger.debug("[RegisterDocManager.registerDeptDocAGREE] END : DeptAlias="+
									hsDept.szAlias+
									" szDocRegNo="+
									approvalInfo.szDocRegNo);
				}

				return 3209;
			}
		}

		if (
			(rc = ApprUtil.setAllDocument(this.approvalInfo, tm)) == 0 // 3. DocumentInfo, checkin, ApprFlowInfo, ParticipantInfo, docauth 데이터  설정
			&& (rc = makeApprovalSql(tm, 1)) == 0 // 1. ApprovalInfo
			) {
			rc = appendDeptFolder(tm); // 2. 폴더
		}

		if(logger.isDebugEnabled()) {
			logger.debug("registerDeptDocAGREE End ApprID =" + approvalInfo.hsApprID + " rc = " + rc);
		}
		return rc;
	}

	/**
	 * 공문서 Approval 데이터 생성 및 업데이트
	 *
	 * @param TManagerIF 트랜젝션 메니저
	 */
	private int registerDeptDocAUDIT(TManagerIF tm) {
		int rc = 0;
		if(logger.isDebugEnabled()) {
			logger.debug("registerDeptDocAUDIT Start ApprID =" + approvalInfo.hsApprID + " APPLID=" + nApplID);
		}

		// Same alias check as the agree path; after it, the audit number is fetched before any
		// rows are queued.
		OrgFindDAOIF orgDao = DAOFactory.getDAOFactory().getOrgFindDAO();
		Dept hsDept = new Dept();

		rc = orgDao.getDept( tm, this.approvalInfo.hsOrgDraftDeptID, hsDept );

		if( 0==rc && hsDept.szAlias == null)
		{
			String szDefaultDocNum =
				InitProperty.getProfileString("Sanction", "DefaultDocNum", "@D-@N");
			if( szDefaultDocNum.indexOf( "@d" ) != -1 )
			{
				if(logger.isDebugEnabled())
				{
					logger.debug("[RegisterDocManager.registerDeptDocAUDIT] END : DeptAlias="+
									hsDept.szAlias+
									" szDocRegNo="+
									this.approvalInfo.szDocRegNo);
				}

				return 3209;
			}
		}

		if(logger.isDebugEnabled()) {
			logger.debug("[RegisterDocManager.registerDeptDocAUDIT]" +
					" this.approvalInfo.hsSaveDeptID" + this.approvalInfo.hsSaveDeptID);
		}

		// A local DocNum for the save department, separate from the field. The audit number it
		// returns is stored in ulAuditNo before setAllDocument, so the queued rows carry it.
		DocNum docNum = new DocNum( this.approvalInfo.hsSaveDeptID );
		IntHolder ulNumber = new IntHolder();
		rc = docNum.getAuditDocNumber(
			this.approvalInfo.hsSaveDeptID, this.approvalInfo.hsApprID, new HS_ID(), ulNumber, false );

		// If the audit number cannot be obtained, nothing is queued and that error is returned.
		if ( 0 == rc )
		{
			this.approvalInfo.ulAuditNo = ulNumber.getValue();

			if (
				(rc = ApprUtil.setAllDocument(this.approvalInfo, tm)) == 0 // 3. DocumentInfo, checkin, ApprFlowInfo, ParticipantInfo, docauth 데이터  설정
				&& (rc = makeApprovalSql(tm, 1)) == 0 // 1. ApprovalInfo
				) {
				rc = appendDeptFolder(tm); // 2. 폴더
			}
        }

		if(logger.isDebugEnabled()) {
			logger.debug("registerDeptDocAUDIT End ApprID =" + approvalInfo.hsApprID + " rc = " + rc);
		}
		return rc;
	}

	/**
	 * 법규심사 Approval 데이터 생성 및 업데이트
	 *
	 * @param TManagerIF 트랜젝션 메니저
	 */
	private int registerDeptDocComplianceAUDIT(TManagerIF tm) {
		int rc = 0;
		if(logger.isDebugEnabled()) {
			logger.debug("registerDeptDocComplianceAUDIT Start ApprID =" + approvalInfo.hsApprID + " APPLID=" + nApplID);
		}

		// Same flow as registerDeptDocAUDIT: alias check, audit number into ulAuditNo, then
		// document data, approval rows and department folder.
		OrgFindDAOIF orgDao = DAOFactory.getDAOFactory().getOrgFindDAO();
		Dept hsDept = new Dept();

		rc = orgDao.getDept( tm, this.approvalInfo.hsOrgDraftDeptID, hsDept );

		if( 0==rc && hsDept.szAlias == null)
		{
			String szDefaultDocNum =
				InitProperty.getProfileString("Sanction", "DefaultDocNum", "@D-@N");
			if( szDefaultDocNum.indexOf( "@d" ) != -1 )
			{
				if(logger.isDebugEnabled())
				{
					logger.debug("[RegisterDocManager.registerDeptDocComplianceAUDIT] END : DeptAlias="+
									hsDept.szAlias+
									" szDocRegNo="+
									this.approvalInfo.szDocRegNo);
				}

				return 3209;
			}
		}

		if(logger.isDebugEnabled()) {
			logger.debug("[RegisterDocManager.registerDeptDocComplianceAUDIT]" +
					" this.approvalInfo.hsSaveDeptID" + this.approvalInfo.hsSaveDeptID);
		}
		DocNum docNum = new DocNum( this.approvalInfo.hsSaveDeptID );
		IntHolder ulNumber = new IntHolder();
		rc = docNum.getAuditDocNumber(
			this.approvalInfo.hsSaveDeptID, this.approvalInfo.hsApprID, new HS_ID(), ulNumber, false );

		// A failed audit-number fetch skips all registration and returns its code.
		if ( 0 == rc )
		{
			this.approvalInfo.ulAuditNo = ulNumber.getValue();
			if (
				(rc = ApprUtil.setAllDocument(this.approvalInfo, tm)) == 0 // 3. DocumentInfo, checkin, ApprFlowInfo, ParticipantInfo, docauth 데이터  설정
				&& (rc = makeApprovalSql(tm, 1)) == 0 // 1. ApprovalInfo
				) {
				rc = appendDeptFolder(tm); // 2. 폴더
			}
		}
		if(logger.isDebugEnabled()) {
			logger.debug("registerDeptDocAUDIT End ApprID =" + approvalInfo.hsApprID + " rc = " + rc);
		}
		return rc;
	}

	/**
	 * 문서번호 생성하기
	 * @param TManagerIF 트랜젝션 메니저
	 * @param uwYear - 문서번호 년도
	 * @return rc - 문서번호 설정 오류
	 */
	private int procDocNum(TManagerIF tm, short uwYear) {
		// Assigns a new registration number and document registration number for uwYear, but only
		// when the number attribute requests numbering. Otherwise both numbers are left as they
		// are and 0 is returned.
		int rc = 0;

		if(logger.isDebugEnabled()) {
			logger.debug(
				"[RegisterDocManager.procDocNum] START, NumAttr = "
					+ approvalInfo.szNumAttr
					+ ", szRegNo = "
					+ approvalInfo.szRegNo
					+ ", szDocRegNo = "
					+ approvalInfo.szDocRegNo);
		}

		// A null attribute is treated as empty, which fails the length test below and skips
		// numbering.
		if( null == approvalInfo.szNumAttr )
		{
			approvalInfo.szNumAttr = "";
		}

		// Numbering needs an attribute of at least three characters whose first character has the
		// code 0x31. Any other value, including an empty one, leaves the existing numbers
		// untouched.
		if (approvalInfo.szNumAttr.length() < 3 || approvalInfo.szNumAttr.charAt(0) != 0x31)
		{
			if (approvalInfo.szRegNo.length() != 0)
			{
				// 이미 등록번호가 있는 경우
			}
		}
		else
		{
			if(logger.isDebugEnabled()) {
				logger.debug(
					"[RegisterDocManager.procDocNum] START, NumAttr = "
						+ approvalInfo.szNumAttr
						+ ", szRegNo = "
						+ approvalInfo.szRegNo
						+ ", szDocRegNo = "
						+ approvalInfo.szDocRegNo);
			}
			DocNum docNum = new DocNum(approvalInfo.hsSaveDeptID);
			IntHolder ulNumHolder = new IntHolder();
			StringBuffer sbDeptCode = new StringBuffer();
			// The registration number is the department code followed by the counter padded to six
			// digits. For example, code "ABC" and counter 42 give "ABC000042".
			DecimalFormat df = new DecimalFormat("000000");

			rc = docNum.getDocNumber( tm, approvalInfo.hsSaveDeptID, ulNumHolder, sbDeptCode, uwYear);

			if (0 == rc) {
				approvalInfo.szRegNo = sbDeptCode
					.append(df.format(ulNumHolder.getValue()))
					.toString();

				OrgFindDAOIF orgDao = DAOFactory.getDAOFactory().getOrgFindDAO();
				Dept hsDept = new Dept();

				// The alias check here sets rc to 3209 but still builds szDocRegNo. Callers stop
				// on the non-zero rc, while the generated values stay on the approval.
				rc = orgDao.getDept( tm, this.approvalInfo.hsSaveDeptID, hsDept );

				if( 0==rc )
				{
					if( hsDept.szAlias == null )
					{
						String szDefaultDocNum =
							InitProperty.getProfileString("Sanction", "DefaultDocNum", "@D-@N");
						if( szDefaultDocNum.indexOf( "@d" ) != -1 )
						{
							if(logger.isDebugEnabled())
							{
								logger.debug("[RegisterDocManager.procDocNum] DeptAlias="+
								hsDept.szAlias+
								" szDocRegNo="+
								approvalInfo.szDocRegNo);
							}

							rc = 3209;
						}
					}

					// Combines the counter, department name, alias, existing document registration
					// pattern and year into the displayed registration number.
					approvalInfo.szDocRegNo = DocNum.getDocRegNoUseSerial(
							ulNumHolder.getValue(),
							hsDept.szNodeName,
							hsDept.szAlias,
							approvalInfo.szDocRegNo,
							uwYear
						);
				}
			}
		}

		if (logger.isDebugEnabled()) {
			logger.debug("[RegisterDocManager.procDocNum] END, rc = "+ rc
				+", szOrgRegNo = " + approvalInfo.szOrgRegNo
				+", szRegNo = " + approvalInfo.szRegNo
				+", szDocRegNo = " + approvalInfo.szDocRegNo);
		}

		return rc;
	}

	/**
	 * 복수 접수시 동시접수 순서 구분
	 * @param TManagerIF 트랜젝션 메니저
	 */
	private int setDetachedDocNo(TManagerIF tm) {
		// Finds the highest receipt order already used for this registration number, index date,
		// save department and year. A zero uwDocYear means the current year is used.
		int rc = 0;
		ApprFindDAOIF apprFind = DAOFactory.getDAOFactory().getApprFindDAO();
		ShortHolder uwDetachedDocNo = new ShortHolder();

		if(logger.isDebugEnabled()) {
			logger.debug("setDetachedDocNo Start ApprID =" + approvalInfo.hsApprID + " IndexDate =" + approvalInfo.tIndexDate );
		}

		if ( (rc =
				apprFind.getMaxDetachedDocNo(
					tm,
					approvalInfo.szRegNo,
					approvalInfo.tIndexDate,
					uwDetachedDocNo,
					approvalInfo.hsSaveDeptID,
					this.uwDocYear == 0 ? new HDDate().getFullYear() : this.uwDocYear)
			) == 0) {
			// If the lookup fails, uwDocYear keeps whatever receipt order the approval already
			// had, and the date shift below still uses it.
			approvalInfo.uwDetachedDocNo = uwDetachedDocNo.getValue();
		}
		// Moves the approval and index dates back by one second per order step, so documents
		// received together get distinct times. For example, order 2 makes both dates 2 seconds
		// earlier.
		if(approvalInfo.uwDetachedDocNo > 0) {
			approvalInfo.tApprovalDate.add(Calendar.SECOND, -1 * approvalInfo.uwDetachedDocNo);
			approvalInfo.tIndexDate.add(Calendar.SECOND, -1 * approvalInfo.uwDetachedDocNo);
		}

		if(logger.isDebugEnabled()) {
			logger.debug("setDetachedDocNo End uwDetachedDocNo =" + approvalInfo.uwDetachedDocNo);
		}
		return rc;
	}

	/**
	 * 기안부서및 접수문서 수정 처리
	 * @param TManagerIF 트랜젝션 메니저
	 */
	private int modifyDeptDoc(TManagerIF tm) {
		// Writes a history copy first, then issues partial updates split by the two field masks.
		// It then refreshes authorities, notice info and attached documents, and finally writes
		// the whole approval with the original changed-field set.
		int rc = 0;
		DocumentDAOIF documentDAO = DAOFactory.getDAOFactory().getDocumentDAO();

		DocFindDAOIF docFindDAO = DAOFactory.getDAOFactory().getDocFindDAO();
		DocMbrDAOIF docMbrDAO = DAOFactory.getDAOFactory().getDocMbrDAO();

		if(logger.isDebugEnabled()) {
			logger.debug("modifyDeptDoc Start ApprID =" + approvalInfo.hsApprID);
		}
		// If the history backup fails, no update is issued and its error is returned.
		if ((rc = procApprHistory(tm))
			== 0 // 1. ApprovalInfo 데이터 백업
			) {
			// bsOrigin keeps the original set object, while the two clones are filtered by the
			// masks. The approval's set is swapped below and restored from bsOrigin before the
			// final write.
			BitSet
				bsOrigin = this.approvalInfo.bs,
				bsForRegNo = (BitSet)this.approvalInfo.bs.clone(),
				bsForApprID = (BitSet)this.approvalInfo.bs.clone();

			int nOpType = this.approvalInfo.GetOPType();

			bsForRegNo.and( g_bsAIUpdByRegNo );
			if( true == isExistBitOn(bsForRegNo) )
			{
				// Swapping in the filtered set limits the update to fields keyed by registration
				// number. Code 14000 writes the ledger plan table instead.
				this.approvalInfo.bs = bsForRegNo;
				if(nApplID == 14000)
				{
					ApprDAO.updateApprovalInLEDGERPLAN1(
    							tm, approvalInfo, nApplID, this.uwDocYear );
				}
				else
				{
					ApprDAO.updateApprovalByRegNo(tm, approvalInfo, nApplID, this.uwDocYear );
				}
			}

			// Fields 32 and 75 are not in the approval-ID list, so they are in the
			// registration-number mask and survive the swap above. This is why these checks still
			// see them.
			if ( this.approvalInfo.bs.get( 32 ) )
			{
				// Fldrmbr 수정해야 함.
		        FMbrDeploy fmdeploy = new FMbrDeploy();
				rc = fmdeploy.update51FldrMbrByInfoModify( tm, this.approvalInfo );
			}

			logger.debug(
				"this.approvalInfo.bs.get( ApprCid.CIDAI_NONPUBLICFLAG)"+
				this.approvalInfo.bs.get( 75 ));
			logger.debug(
				"RegisterDocManager modifyDeptDoc cNonPublicFlag="+
				this.approvalInfo.cNonPublicFlag+" tNonPublicDate="+this.approvalInfo.tNonPublicDate);
			// The log above labels field 75 as the non-public flag. When it changed, shared-folder
			// membership is recomputed from the approval.
			if( this.approvalInfo.bs.get( 75 ) )
			{
				FMbrDeploy fmdeploy = new FMbrDeploy();
				rc = fmdeploy.updateShareFldrMbrByInfo( tm, this.approvalInfo );
			}

			// Fields in the approval-ID mask are written as a forced update keyed by approval ID,
			// with the set narrowed to just those fields.
			bsForApprID.and( g_bsAIUpdByApprID );
			if( true == isExistBitOn(bsForApprID) )
			{
				this.approvalInfo.bs = bsForApprID;
				this.approvalInfo.forceOPType( 2 );
				DMLMaker.setSql(this.approvalInfo, tm);
			}

			// 공개 구분이 수정되었다면 문서 권한을 다시 등록함.
			if(
			this.approvalInfo.bModifiedSharedInfo )
			{
				ApprDAOIF apprDao = DAOFactory.getDAOFactory().getApprDAO();
				// When sharing changed, every authority row is deleted and each entry in
				// aDocAuthInfo is queued again as a create. A failed delete or a null list is only
				// logged.
				rc = apprDao.deleteAllDocAuthByApprID( tm, this.approvalInfo.hsApprID );

				if(
				rc == 0 &&
				this.approvalInfo.aDocAuthInfo != null )
				{
					DocAuthInfo ada = null;
					int nSize = this.approvalInfo.aDocAuthInfo.size();
					for(int i=0; i<nSize; i++)
					{
						ada = (DocAuthInfo)this.approvalInfo.aDocAuthInfo.get(i);
						ada.setOPType( 1 );

						DMLMaker.BizObjSetSql( (BizObj)this.approvalInfo.aDocAuthInfo.get(i), tm );
					}
				}
				else
				{
					EL.DisplayErrorCode(
						rc,
						"aDocAuthInfo is failed.(null || rc)",
						"[RegisterDocManager.modifyDeptDoc]"
						);
				}
			}

			// 공고및공시 정보가 수정되었다면 다시 저장함.
			if(
			this.approvalInfo.bModifiedNoticePublicInfo
		 )
			{
				// The notice record is re-keyed to this approval and written as a forced update. A
				// null record is only logged.
				if(
					this.approvalInfo.apprnoticepublicinfo != null )
				{
				  this.approvalInfo.apprnoticepublicinfo.hsApprID.set(this.approvalInfo.hsApprID);
				  this.approvalInfo.apprnoticepublicinfo.forceOPType( 2 );
				  DMLMaker.BizObjSetSql( this.approvalInfo.apprnoticepublicinfo, tm );

				}
				else
				{
					EL.DisplayErrorCode(
						rc,
						" is failed.apprnoticepublicinfo(null || rc)",
						"[RegisterDocManager.modifyDeptDoc]"
						);
				}
			}

			int newDocumentSize = 0;
			int orgDocumentSize = 0;
			// Each supplied document and its document-member link are deleted and inserted again.
			// The loop stops at the first failing call, and rc keeps that error.
			if( this.approvalInfo.aDocumentInfo.size() > 0)
			{
				ArrayList liDocumentInfos = new ArrayList();
				rc =
					docFindDAO.getDocumentList(
						tm,
						this.approvalInfo.hsApprID,
						liDocumentInfos);
				orgDocumentSize = liDocumentInfos.size();

				for(int i=0; i<this.approvalInfo.aDocumentInfo.size(); i++) {
					DocumentInfo documentInfo = (DocumentInfo)this.approvalInfo.aDocumentInfo.get(i);

					// 해당 문서 삭제 (변경)
					rc = documentDAO.deleteDocument(tm, documentInfo.hsObjectID);
					// 다시 등록 (신규)
					if( 0 == rc ) rc = documentDAO.insertDocument(tm, documentInfo);
					if( 0 != rc ) break;

					// 객체 ID의 순번으로 문서 순서를 구함.
					String tempID = documentInfo.hsObjectID.toString().substring(18,20);
					if(tempID.equals("01"))
					{
						newDocumentSize = 0;
					}
					else
					{
						newDocumentSize = Integer.parseInt(tempID) - 50 + 1;
					}

					rc = docMbrDAO.delete(tm, true, this.approvalInfo.hsApprID, documentInfo.hsObjectID);	// 문서 체인지 삭제.
					if( 0 != rc ) break;
					rc = docMbrDAO.insert(
						tm, true, this.approvalInfo.hsApprID, documentInfo.hsObjectID,
						new Integer(newDocumentSize).shortValue(), documentInfo.uwDocumentType);	// 문서 체인지 다시등록
					if( 0 != rc ) break;
				}

				// Adds one to the last computed order, so a last ID ending "52" yields 4. This
				// count is compared with the stored document count below.
				newDocumentSize += 1;
			}

			tm.dumpToLog();

			// 원복이 필요한 객체들 및 값들..
			this.approvalInfo.bs = bsOrigin;
			this.approvalInfo.setOPType( nOpType );

			// When either count exceeds one, the attachment count is the larger count minus one.
			// For example, 3 stored and 4 new give 3 attachments.
			if ( orgDocumentSize > 1 || newDocumentSize > 1)
			{
				if ( orgDocumentSize >= newDocumentSize)
				{
					approvalInfo.uwAttachCnt = new Integer(orgDocumentSize - 1).shortValue();	// 첨부갯수
				}
				else
				{
					approvalInfo.uwAttachCnt = new Integer(newDocumentSize - 1).shortValue();	// 첨부갯수
				}
				approvalInfo.setAttr(50);
				}
			// A positive attachment count sets field 24 to 49, and having supplied any documents
			// sets the external document flag to 49.
			if ( this.approvalInfo.uwAttachCnt > 0) {
				SetField.setAttr(
					this.approvalInfo,
					24,
					(byte) 49);
			}
			if ( newDocumentSize > 0) {
				this.approvalInfo.cExternalDocFlag = 49;
			}

			approvalInfo.setAttr(26);

			// This last write marks field 26 as changed and carries the attachment count and flags
			// set above.
			DMLMaker.setSql(this.approvalInfo, tm);	// approval자체에 모든걸 끝내고 적용함.
		}

		if(logger.isDebugEnabled()) {
			logger.debug("modifyDeptDoc End ApprID =" + approvalInfo.hsApprID);
		}
		return rc;
	}

	/**
	 * 타부서기안 문서 수정 처리
	 * @param TManagerIF 트랜젝션 메니저
	 */
	private int modifySendDoc(TManagerIF tm) {
		// Unlike modifyDeptDoc, no history row is written. The union of both masks covers every
		// field 0 to 82, so all changed fields go into one update keyed by approval ID.
		int rc = 0;
		if(logger.isDebugEnabled()) {
			logger.debug("[RegisterDocManager] modifySendDoc Start ApprID =" + this.approvalInfo.hsApprID);
		}
		BitSet
			bsForRegNo = (BitSet)this.approvalInfo.bs.clone(),
			bsForApprID = (BitSet)this.approvalInfo.bs.clone();

		int nOpType = this.approvalInfo.GetOPType();

		bsForRegNo.and( g_bsAIUpdByRegNo );
		bsForApprID.and( g_bsAIUpdByApprID );
		bsForApprID.or( bsForRegNo );	// 발송처리 관련 처리를 위해서..

		// When any field changed, the send record's receive date is first replaced with the
		// approval's send date, and the approval update follows.
		if( true == isExistBitOn(bsForApprID) )
		{
			// 발송 수정 처리
			rc = DAOFactory.getDAOFactory().getSendDAO().
				updateDocReceiveDateByApprid(
					tm,
					this.approvalInfo.hsApprID,
					this.approvalInfo.tSendDate);

			if(logger.isDebugEnabled()) {
				logger.debug(
					"[RegisterDocManager] bsForApprID("
						+bsForApprID
						+")" );
			}

			// The approval's set is left as this filtered union for the rest of the method; only
			// the operation type is restored below.
			this.approvalInfo.bs = bsForApprID;
			this.approvalInfo.forceOPType( 2 );
			DMLMaker.setSql(this.approvalInfo, tm);
			if(logger.isDebugEnabled()) {
				logger.debug("[RegisterDocManager] isExistBitOn DMLMaker");
			}
		}

		DocumentDAOIF documentDAO = DAOFactory.getDAOFactory().getDocumentDAO();
		DocMbrDAOIF docMbrDAO = DAOFactory.getDAOFactory().getDocMbrDAO();
		DocFindDAOIF docFindDAO = DAOFactory.getDAOFactory().getDocFindDAO();

		// modifyDeptDoc 와 같은 부분 작성
	    int newDocumentSize = 0;
		int orgDocumentSize = 0;
		if( this.approvalInfo.aDocumentInfo.size() > 0)
		{
			ArrayList liDocumentInfos = new ArrayList();
			// Same delete-and-reinsert of documents and member links as in modifyDeptDoc, using
			// the same order derived from the object ID.
			rc = docFindDAO.getDocumentList(tm, this.approvalInfo.hsApprID, liDocumentInfos);
			orgDocumentSize = liDocumentInfos.size();

			for(int i=0; i<this.approvalInfo.aDocumentInfo.size(); i++) {
				DocumentInfo documentInfo = (DocumentInfo)this.approvalInfo.aDocumentInfo.get(i);

				// 해당 문서 삭제 (변경)
				rc = documentDAO.deleteDocument(tm, documentInfo.hsObjectID);
				// 다시 등록 (신규)
				if( 0 == rc ) rc = documentDAO.insertDocument(tm, documentInfo);
				if( 0 != rc ) break;

				String tempID = documentInfo.hsObjectID.toString().substring(18,20);
				if(tempID.equals("01"))
				{
				  newDocumentSize = 0;
				}
				else
				{
				  newDocumentSize = Integer.parseInt(tempID) - 50 + 1;
			    }

				rc =
					docMbrDAO.delete(
						tm,
						true,
						this.approvalInfo.hsApprID,
						documentInfo.hsObjectID);	// 문서 체인지 삭제.
				if( 0 != rc ) break;
				rc = docMbrDAO.insert(
					tm, true, this.approvalInfo.hsApprID, documentInfo.hsObjectID,
					new Integer(newDocumentSize).shortValue(), documentInfo.uwDocumentType);	// 문서 체인지 다시등록
				if( 0 != rc ) break;
			}
			newDocumentSize += 1;
		}

		// 원복이 필요한 객체들 및 값들..
		tm.dumpToLog();
		this.approvalInfo.setOPType( nOpType );

		// Same attachment-count rule as in modifyDeptDoc: the larger of stored and new counts,
		// minus one, when either exceeds one.
		if ( orgDocumentSize > 1 || newDocumentSize > 1)
		{
			if ( orgDocumentSize >= newDocumentSize)
			{
				approvalInfo.uwAttachCnt = new Integer(orgDocumentSize - 1).shortValue();	// 첨부갯수
			}
			else
			{
				approvalInfo.uwAttachCnt = new Integer(newDocumentSize - 1).shortValue();	// 첨부갯수
			}
			approvalInfo.setAttr(50);
			}

		if ( this.approvalInfo.uwAttachCnt > 0) {
			SetField.setAttr(
					this.approvalInfo,
					24,
					(byte) 49);
		}
		if ( newDocumentSize > 0) {
			this.approvalInfo.cExternalDocFlag = 49;
		}

		this.approvalInfo.setAttr(26);

		DMLMaker.setSql(this.approvalInfo, tm);	// approval자체에 모든걸 끝내고 적용

		if(logger.isDebugEnabled()) {
			logger.debug("[RegisterDocManager] modifySendDoc End ApprID =" + approvalInfo.hsApprID);
		}
		return rc;
	}


	/**
	 * Returns true when any bit is set. BitSet.length() is the highest set bit plus one, so an
	 * empty set or null returns false without looping.
	 */
	protected boolean isExistBitOn( BitSet bs )
	{
		if ( null != bs )
		{
	  		for (int i = 0; i < bs.length(); i++) {
	  			if( bs.get(i) )
	  			{
	  		        return true;
	  			}
	   		}
		}

		return false;
	}

	/**
	 * 시행정보 수정 백업
	 * @param TManagerIF 트랜젝션 메니저
	 */
	private int procApprHistory(TManagerIF tm) {
		// Reads the stored approval before the new values are written and queues a history row
		// that combines stored and new values with the cause, user and time from setCause.
		int rc = 0;
		ApprHistoryInfo apprHistoryInfo = new ApprHistoryInfo();
		if(logger.isDebugEnabled()) {
			logger.debug("procApprHistory Start hsApprID =" + approvalInfo.hsApprID);
			logger.debug("CIDAI_APPROVALDATE = " + approvalInfo.bs.get(31));
			logger.debug("CIDAI_TITLE = " + approvalInfo.bs.get(4));
			logger.debug("CIDAI_PAGECNT = " + approvalInfo.bs.get(41));
			logger.debug("CIDAI_LASTSIGNERNAME = " + approvalInfo.bs.get(35));
			logger.debug("CIDAI_DRAFTERNAME = " + approvalInfo.bs.get(15));
			logger.debug("CIDAI_ENFORCEDATE = " + approvalInfo.bs.get(36));
			logger.debug("CIDAI_RECEIVERS = " + approvalInfo.bs.get(63));
			logger.debug("CIDAI_ORGDRAFTDEPTNAME = " + approvalInfo.bs.get(19));
			logger.debug("CIDAI_AVCONTENTSUMMARY = " + approvalInfo.bs.get(61));
			logger.debug("CIDAI_AVTYPE = " + approvalInfo.bs.get(62));
		}

		ApprFindDAOIF apprFind = DAOFactory.getDAOFactory().getApprFindDAO();
		ApprovalInfo oai = new ApprovalInfo();
		// The history object is given the empty record before it is filled, so the load below
		// populates the instance the history refers to.
		apprHistoryInfo.setAttrOai( oai );

		// If the stored approval cannot be read, no history row is queued and the error is
		// returned, which stops modifyDeptDoc.
		if ((rc =
				apprFind.getApprovalInfoByApprID(tm, approvalInfo.hsApprID, oai))
			== 0) {
			apprHistoryInfo.setAttr(oai, this.approvalInfo, this.tCurTime, this.szCause, this.hsUserID, this.szUserName);
			apprHistoryInfo.setOPType( 1 );
			DMLMaker.BizObjSetSql(apprHistoryInfo, tm);
		}

		if(logger.isDebugEnabled()) {
			logger.debug("procApprHistory End rc = " + rc);
		}

		return rc;
	}

 	/**
 	 * 폴더 정보에서 문서 년도를 구함.
 	 * @param tm
 	 * @param hsFolderID
 	 * @param shDocYear - 문서 년도(short)
 	 * @return rc
 	 */
	private int getDocYearByFldrID(TManagerIF tm, HS_ID hsFolderID, ShortHolder shDocYear)
	{
		// Uses the same "0000" rule as docManager. On a failed lookup the holder is left unchanged
		// and the error is returned for the caller to act on.
		int rc = 0;

		if(logger.isDebugEnabled()) {
			logger.debug("[RegisterDocManager.getDocYearByFldrID] START, hsFolderID = " + hsFolderID);
		}
		FldrInfo fi = new FldrInfo();
		fi.hsFldrID.set( hsFolderID );

		FldrFindDAOIF fldrFindDAO = DAOFactory.getDAOFactory().getFldrFindDAO();

		rc = fldrFindDAO.getFldrInfo( fi, tm );
		if( 0 == rc)
		{
			if(fi.szYear.equals("0000"))
			{
				shDocYear.setValue((short)(new HDDate().getFullYear()) );
			}
			else
			{
				shDocYear.setValue((short)Integer.parseInt(fi.szYear));
			}
		}
		else
		{
			// 폴더 정보를 구하지 못한 경우입니다.
			EL.DisplayErrorCode(
				rc,
				"fldrFindDAO.getFldrInfo() is failed.",
				"[RegisterDocManager.getDocYearByFldrID]");
		}

		if(logger.isDebugEnabled()) {
			logger.debug("[RegisterDocManager.getDocYearByFldrID] DocYear = "
				+shDocYear.getValue());
		}

		return rc;
	}

	/**
	 * 문서 년도 설정 및 부서 폴더 배포 처리
	 * @param TManagerIF 트랜젝션 메니저
	 */
	private int appendDeptFolder(TManagerIF tm) {
		// Picks the document year, deploys folder membership by approval ID and index date,
		// registers the cabinet entry when a folder is set, deploys by approval record, and then
		// updates shared-folder membership.
		int rc = 0;
		FMbrDeploy fmdeploy = new FMbrDeploy();

		if(logger.isDebugEnabled()) {
			logger.debug("[RegisterDocManager.appendDeptFolder] START, ApprID = " + approvalInfo.hsApprID);
		}
		// With cabinets, a folder's year is used, and a failed folder lookup returns immediately.
		// Without a folder, the year comes from the draft date via docNum.
		if( useCabinet )
		{
			if( false == approvalInfo.hsFolderID.isNullID())
			{
				// hsFolderID를 이용해서 년도를 받아옴.
				ShortHolder shDocYear = new ShortHolder();

				rc = getDocYearByFldrID(tm, approvalInfo.hsFolderID, shDocYear);
				if( 0 != rc)
				{
					EL.DisplayErrorCode(
						rc,
						"getDocYearByFldrID() is failed.",
						"[RegisterDocManager.appendDeptFolder]");

					return rc;
				}

				this.uwDocYear = shDocYear.getValue();

				if(logger.isDebugEnabled()) {
					logger.debug("[RegisterDocManager.appendDeptFolder] uwDocYear = "
						+this.uwDocYear);
				}
			}
			else
			{
				logger.info("[RegisterDocManager.appendDeptFolder] hsFolderID is NULL");

				this.uwDocYear = docNum.getDocNumYear(approvalInfo.tDraftDate);

				if(logger.isDebugEnabled()) {
					logger.debug("[RegisterDocManager.appendDeptFolder] uwDocYear = "
						+this.uwDocYear);
				}
			}
		}
		else
		{
			logger.info("[RegisterDocManager.appendDeptFolder] hsFolderID is NULL");
			// Without cabinets the year is fixed at 9999.
			this.uwDocYear = Short.parseShort("9999");

			if(logger.isDebugEnabled()) {
				logger.debug("[RegisterDocManager.appendDeptFolder] uwDocYear = "
					+this.uwDocYear);
			}
		}

		//배포에 대해서 처리를 한다.
		rc = fmdeploy.deployFldrMbr(
			tm,
			1,
			approvalInfo.hsApprID,
			approvalInfo.tIndexDate,
			3,
			nApplID,
			(byte)'2',
			approvalInfo.hsSaveDeptID,
			String.valueOf(this.uwDocYear == 0 ? this.uwCurYear : this.uwDocYear)
		);

		if( 0 == rc )
		{
			// The cabinet entry is inserted only for codes other than 8050, 8060 and 8062, and
			// only when a folder is set. Its failure returns at once.
			if( (nApplID != 8050)
		        && (nApplID != 8062)
				&& (nApplID != 8060)
				&& ( false == approvalInfo.hsFolderID.isNullID() )
				)
			{
				rc = ApprUtil.insertCabinet( tm, this.approvalInfo );
				if( 0 != rc )
				{
					EL.DisplayErrorCode(
						rc,
						"ApprUtil.insertCabinet() is failed.",
						"[RegisterDocManager.appendDeptFolder]");
					return rc;
				}
			}

			rc = fmdeploy.deployFldrMbr( tm, this.approvalInfo, this.uwDocYear == 0 ? this.uwCurYear : this.uwDocYear );

			// Sanction-send documents are deployed a second time with the approval type set to 1,
			// and the type is then set to 2.
			if ( approvalInfo.isApprovalTypeSanctionSend() )
			{
				// 결재 유형을 바꾸어 한 번 더 배포함.
				approvalInfo.ulApprovalType = 1;
				rc = fmdeploy.deployFldrMbr( tm, this.approvalInfo, this.uwDocYear == 0 ? this.uwCurYear : this.uwDocYear );
				approvalInfo.ulApprovalType = 2;
			}

			logger.debug("RegisterDocManager appendDeptFolder cNonPublicFlag="
							+approvalInfo.cNonPublicFlag+" tNonPublicDate="+approvalInfo.tNonPublicDate);
			// Runs whenever the first deployment succeeded. The method returns this call's result,
			// so earlier deployment results in this block are not checked.
			rc = fmdeploy.updateShareFldrMbrByInfo(tm, this.approvalInfo);

		}

		if(logger.isDebugEnabled()) {
			logger.debug("[RegisterDocManager.appendDeptFolder] END, rc = " + rc);
		}
		return rc;
	}
	/**
	 * 정책 폴더에 문서 등록
	 * @param TManagerIF 트랜젝션 메니저
	 */
	private int appendPolicyFolder(TManagerIF tm){
		// The target folder ID is the value of the first process variable. Any exception, such as
		// an empty variable list, becomes 3000.
		int rc = 0;
		FldrMbrDAOIF fmbrdao = null;
		try {
			ApprProcVariableInfo apv = (ApprProcVariableInfo)approvalInfo.aApprProcVarInfo.get(0);

			fmbrdao = DAOFactory.getDAOFactory().getFldrMbrDAO();
			// Inserts the folder member with the fixed code 14000 and the approval date.
			rc = fmbrdao.insert(
					tm,
					14000,
					3,
					new HS_ID(apv.szValue),
					approvalInfo.hsApprID,
					approvalInfo.tApprovalDate
					);
		}
		catch (Exception e) {
			rc = 3000;
		}
		finally {
			fmbrdao = null;
		}

		if(logger.isDebugEnabled()) {
			logger.debug("appendDeptFolder End ApprID =" + approvalInfo.hsApprID + " rc =" + rc);
		}
		return rc;
	}

	/**
	 * 공고및공시 폴더에 문서 등록
	 * @param TManagerIF 트랜젝션 메니저
	 */
	private int appendNoticePublicFolder(TManagerIF tm, HS_ID hsFldrID){
		// Same insert as the policy folder, but with the current nApplID and the folder ID taken
		// from the notice number. Any exception becomes 3000.
		int rc = 0;
		FldrMbrDAOIF fmbrdao = null;
		try {
			fmbrdao = DAOFactory.getDAOFactory().getFldrMbrDAO();
			rc = fmbrdao.insert(
					tm,
					nApplID,
					3,
					hsFldrID,
					approvalInfo.hsApprID,
					approvalInfo.tApprovalDate
					);
		}
		catch (Exception e) {
			rc = 3000;
		}
		finally {
			fmbrdao = null;
		}

		if(logger.isDebugEnabled()) {
			logger.debug("appendNoticePublicFolder End ApprID =" + approvalInfo.hsApprID + " rc =" + rc);
		}
		return rc;
	}


	/**
	 * 문서 반려인 경우에 대한 정보 설정
	 * @param TManagerIF 트랜젝션 메니저
	 */
	private void setRejectInfo(TManagerIF tm) {
		// Prepares an approval reloaded in registerApprDoc for the final update. It sets
		// registration status, signer index, last signer name and ID, and marks the other fields
		// so makeApprovalSql writes them.
		if(logger.isDebugEnabled()) {
			logger.debug("setRejectInfo Start ApprID =" + approvalInfo.hsApprID);
		}
		// Fields 3 and 43 are marked for every approval type except 3.
		if( approvalInfo.ulApprovalType != 3 )
		{
			approvalInfo.setAttr( 3 );
			approvalInfo.setAttr( 43 );
		}
		// The registration status written to field 38 is derived from the approval type.
		SetField.setAttr(
			approvalInfo,
			38, ApprUtil.getRegStatusByApprovalType(approvalInfo.ulApprovalType));
		ApprUtil.setSignerIndexByApprStatus(this.approvalInfo, 16);

		// Field 35 is the one procApprHistory's log labels as the last signer name; it is filled
		// from the current participant's signer.
		SetField.setAttr( approvalInfo, 35,
			ApprUtil.getLastSignerName(
				tm,
				this.approvalInfo.getParticipantInfo().hsSignerID,
				this.approvalInfo.getParticipantInfo().szSignerName) );

		// Uses the last participant who signed, or participant (1, 0) when none has signed, as the
		// ID for field 34.
		ParticipantInfo participant =
			this.approvalInfo.getLastSingedSigner();
		if ( null == participant )
		{
			participant = this.approvalInfo.getParticipantInfo(1, 0);
		}
		SetField.setAttr(approvalInfo, 34, participant.hsSignerID);

		approvalInfo.setAttr( 40 );
		approvalInfo.setAttr( 31 );
		approvalInfo.setAttr( 59 );

		if(logger.isDebugEnabled()) {
			logger.debug("setRejectInfo End ApprID =" + approvalInfo.hsApprID);
		}
	}

	/**
	 * 문서 생성/수정 Sql생성
	 * @param TManagerIF 트랜젝션 메니저
	 * @param nOPType 작업유형
	 */
	private int makeApprovalSql(TManagerIF tm, int nOPType) {
		// Stamps one operation type on the approval and on every document, flow, participant and
		// authority child, so ApprInfoSetSql issues the same kind of statement for all of them.
		int rc = 0;
		int i =0;

		if(logger.isDebugEnabled()) {
			logger.debug("[RegisterDocManager.makeApprovalSql] START. ApprID="
				+approvalInfo.hsApprID+",cWordType"+approvalInfo.cWordType);
		}

		approvalInfo.setOPType(nOPType);

		// With flag 48 the index date becomes the same object as the approval date, so a later
		// change to either is seen through both.
		if (approvalInfo.cExternalDocFlag == 48) {
			approvalInfo.tIndexDate = approvalInfo.tApprovalDate;
		}

		// On create, documents with external flag 49 whose draft source is not 53 get their word
		// type from the first character of the jhoms.wordtype.default system property, default
		// "0".
		if (nOPType == 1 &&
			approvalInfo.cExternalDocFlag == 49 &&
			approvalInfo.cDraftSrc != 53 )
		{	// 문서 생성
			approvalInfo.cWordType = (byte)System.getProperty("jhoms.wordtype.default", "0").charAt(0);
		}
		// Null child lists are skipped, so an approval without documents, flows or authorities
		// still produces its own row.
		if (approvalInfo.aDocumentInfo != null) {
			int diSize = approvalInfo.aDocumentInfo.size();
			for (i = 0; i < diSize; i++) {
				((DocumentInfo)approvalInfo.aDocumentInfo.get(i)).setOPType(nOPType);
			}
		}
		if (approvalInfo.aApprFlowInfo != null) {
			ApprFlowInfo afi = null;
			int fiSize = approvalInfo.aApprFlowInfo.size();
			for (i = 0; i < fiSize; i++) {
				afi = (ApprFlowInfo)approvalInfo.aApprFlowInfo.get(i);
				afi.setOPType(nOPType);
				if (afi.aParticipantInfo != null) {
					int piSize = afi.aParticipantInfo.size();
					for (int j = 0; j < piSize; j++) {
						((ParticipantInfo)afi.aParticipantInfo.get(j)).setOPType(nOPType);
					}
				}
			}
		}
		if (approvalInfo.aDocAuthInfo != null) {
			DocAuthInfo ada = null;
			int fiSize = approvalInfo.aDocAuthInfo.size();
			for (i = 0; i < fiSize; i++) {
				ada = (DocAuthInfo)approvalInfo.aDocAuthInfo.get(i);
				ada.setOPType(nOPType);
			}
		}

		rc = ApprDAO.ApprInfoSetSql(approvalInfo, tm);

		if(logger.isDebugEnabled()) {
			logger.debug("[RegisterDocManager.makeApprovalSql] END. ApprID="
				+approvalInfo.hsApprID+", rc="+rc);
		}

		return rc;
	}

	/**
	 * 정책 처리 변수 등록
	 * @param TManagerIF 트랜젝션 메니저
	 * @param nOPType 작업유형
	 */
	private int makePolicyApprprocvariable(TManagerIF tm, int nOPType) {
		// Deploys the policy process variables only for operation type 1; other types return 0
		// without action. Exceptions are logged and become 3000.
		int rc = 0;
		FMbrDeploy fmdeploy = new FMbrDeploy();
		try {
			if(logger.isDebugEnabled()) {
				logger.debug("insertPolicyApprprocvariable Start ApprID=" + approvalInfo.hsApprID+" cWordType="+approvalInfo.cWordType);
			}
			if (nOPType == 1) {
				rc = fmdeploy.deployPolicyApprprocvariable(
						tm,
						this.approvalInfo.hsApprID,
						this.approvalInfo.aApprProcVarInfo
						);
			}
		}
		catch (Exception e) {
			rc = 3000;
			logger.error("[RegisterDocManager]makePolicyApprprocvariable",e);
		}
		if(logger.isDebugEnabled()) {
			logger.debug("insertPolicyApprprocvariable End ApprID =" + this.approvalInfo.hsApprID + " rc =" + rc);
		}
		return rc;
	}
	/**
	 * 공고및공시 정보 등록
	 * @param TManagerIF 트랜젝션 메니저
	 * @param nOPType 작업유형
	 */
	private int makeApprNoticePublicInfo(TManagerIF tm, int nOPType) {
		// Stores the notice information only for operation type 1; other types return 0.
		// Exceptions are logged and become 3000.
		int rc = 0;
		FMbrDeploy fmdeploy = new FMbrDeploy();
		try {
			if(logger.isDebugEnabled()) {
				logger.debug("makeNoticePublicInfo Start ApprID=" + approvalInfo.hsApprID+" cWordType="+approvalInfo.cWordType);
			}
			if (nOPType == 1) {
				rc = fmdeploy.deployApprNoticePublicInfo(
						tm,
						this.approvalInfo.hsApprID,
						this.approvalInfo.apprnoticepublicinfo
						);
			}
		}
		catch (Exception e) {
			rc = 3000;
			logger.error("[RegisterDocManager]makeNoticePublicInfo",e);
		}
		if(logger.isDebugEnabled()) {
			logger.debug("makeNoticePublicInfo End ApprID =" + this.approvalInfo.hsApprID + " rc =" + rc);
		}
		return rc;
	}

	/**
	 * 타부서기안&접수문서 생성 Sql생성
	 * @param TManagerIF 트랜젝션 메니저
	 * @param nOPType 작업유형
	 */
	private int makeSendSql(TManagerIF tm, int nOPType) {
		// Allocates a new ID of kind (5, 1). Only when that succeeds does it stamp the operation
		// type, set the send ID and queue the send row, so a failed allocation queues nothing.
		int rc = 0;
		if(logger.isDebugEnabled()) {
			logger.debug("makeSendSql Start ApprID =" + this.approvalInfo.hsApprID);
		}

		IDInfo idinfo = new IDInfo( 5, 1 );
		if ( 0 == (rc = IDManager.getID( idinfo )) )
		{
			sendInfo.setOPType(nOPType);	// 작업유형 설정

			// 유일키 생성<NoError>
			sendInfo.hsSendID.set( idinfo.hsID );

			rc = DMLMaker.BizObjSetSql(sendInfo, tm);
			tm.dumpToLog();
		}

		if(logger.isDebugEnabled()) {
			logger.debug("makeSendSql End Send =" + this.sendInfo.hsSendDeptID+" rc ="+rc);
		}
		return rc;
	}

	/**
	 * 문서 편철에 따른 분류번호 설정
	 * @param TManagerIF 트랜젝션 메니저
	 */
	private int setClassificationNo(TManagerIF tm) {
		// Fills the classification number from the folder only when a folder is set; otherwise it
		// returns 0 and leaves the number unchanged.
		int rc = 0;
		if(logger.isDebugEnabled()) {
			logger.debug("setClassificationNo Start ApprID =" + approvalInfo.hsApprID);
		}

		if (! approvalInfo.hsFolderID.isNullID())
		{
			rc = ApprUtil.getFolderInfo(tm, approvalInfo);
		}

		if(logger.isDebugEnabled()) {
			logger.debug("setClassificationNo End szClassificationNo =" + approvalInfo.szClassificationNo+" rc ="+rc);
		}
		return rc;
	}

	/**
	 * 수동 접수문서에 대해서 기관문서번호 설정
	 * @param TManagerIF 트랜젝션 메니저
	 */
	private int setManualAcceptOrgRegNo(
			TManagerIF tm
		) {
		// Always returns 0.
		int rc = 0;
		if(logger.isDebugEnabled()) {
			logger.debug("setManualAcceptOrgRegNo Start ApprID =" + approvalInfo.hsApprID);
		}

		// Copies szOrgRegNo into szOrgDocRegNo unless szOrgDocRegNo already holds text and
		// szOrgRegNo is empty, so a non-empty szOrgRegNo always takes precedence.
		if( "".equals(this.approvalInfo.szOrgDocRegNo) || !"".equals(this.approvalInfo.szOrgRegNo)){
		   this.approvalInfo.szOrgDocRegNo = this.approvalInfo.szOrgRegNo;
		}

		if(logger.isDebugEnabled()) {
			logger.debug("setManualAcceptOrgRegNo End szOrgRegNo =" + approvalInfo.szOrgRegNo+" rc ="+rc);
		}
		return rc;
	}

	/**
	 * 문서 처리 완료시 oncomplete.bsh 실행함.
	 * @param TManagerIF tm 트랜젝션 메니저, hsUserID 사용자 ID
	 */
	public ReturnCode docManagerOnRunScript(TManagerIF tm, HS_ID hsUserID) {
		// Runs oncomplete.bsh from the home directory's jhoms/bin/bsh folder through the message
		// service, passing the approval type, user, save department and a list holding only the
		// approval ID.
		if(logger.isDebugEnabled()) {
			logger.debug("docManagerOnRunScript Start hsUserID = " + hsUserID);
		}
		ReturnCode
			rc 			= new ReturnCode();
		StringBuffer
			edmsBsh 	= new StringBuffer();

		// oncomplete.bsh 을 실행 시키도록 할 것.
		edmsBsh.append(
			BEANSHELL_PREFIX + System.getProperty("user.home") +"/jhoms/bin/bsh/oncomplete.bsh");

		HS_ID
			hsDeptID = this.approvalInfo.hsSaveDeptID;

		HNetMarshalArrayList
			aList 	 = new HNetMarshalArrayList();
		aList.add( this.approvalInfo.hsApprID );

		// apprStub를 설정함.
		ApprMsgStub apprStub = new ApprMsgStub();
		IntHolder svID = new IntHolder();

		// 부서 ID가 NULL 인 경우는 Default Server에서 실행될 수 있도록 함.
		if (null != hsDeptID)
		{
			// Server ID 설정
			DsaStub dsa = new DsaStub();
			dsa.OnGetSvrID( hsDeptID, rc, svID );
			if ( 0 == rc.getValue() ) {
				apprStub.setConnectionSource(
					ConnectionSourceRepository.getConnectionSource(svID.getValue(), true));
			}
			// The server lookup's status is cleared so that only OnRunScript decides the returned
			// code.
			rc.setValue(0);
			dsa = null;
		}

		svID = null;

		if(logger.isDebugEnabled())
		{
			logger.debug(
				"RegidocManagerOnRunScript "+
				": _oncomplete.bsh_ " +
				"ApprovalType="+approvalInfo.ulApprovalType+
				" hsUserID="+hsUserID+
				" hsDeptID="+approvalInfo.hsSaveDeptID);
		}

		apprStub.OnRunScript(
			edmsBsh,
			(short)approvalInfo.ulApprovalType, /**<  문서의 Type을 넘겨 준다.*/
			hsUserID,
			approvalInfo.hsSaveDeptID,
			new StringBuffer(""),
			aList,
			rc
			);

		apprStub 		= null;
		hsUserID = null;
		hsDeptID = null;
		aList 	 = null;

		if(logger.isDebugEnabled()) {
			logger.debug("docManagerOnRunScript End rc");
		}
		return rc;
	}

	/**
	 * 관리자 혹은 롤정보를 가진 사용자가 접수문서를 수동 접수하기위한 작업
	 * @param tm 트랜젝션 메니저
	 * @param hsSendID 발송ID
	 */
	public int manualAccpetExternalDoc(TManagerIF tm, HS_ID hsSendID) {
		// Builds a new approval for a received external document. The steps are: load the send
		// record, allocate an approval ID, number it with uwCurYear, set receipt order,
		// classification and original numbers, queue the approval, deploy to the department
		// folder, then run receipt processing.
		if(logger.isDebugEnabled()) {
			logger.debug("[RegisterDocManager.manualAcceptExternalDoc] START. hsSendID:" + hsSendID);
		}

		int rc = 0;
		sendInfo = new SendInfo();

		// A null send ID skips the load, leaving an empty send record whose broadcast number is
		// copied below. The load's result is overwritten by the ID allocation that follows.
		if (!hsSendID.isNullID()) {
			sendInfo.bs.set(0);
		    rc = DAOFactory.getDAOFactory().getSendFindDAO().getOneSendInfo(sendInfo, hsSendID, tm);
		}

		approvalInfo.szBroadNo = sendInfo.szBroadNo;

		IDInfo idinfo = new IDInfo( 2, 1 );

		// 결재 아이디생성
		rc = IDManager.getID( idinfo );
		if(rc != 0){
			EL.DisplayErrorCode(
				rc,
				"getID error",
				"[RegisterDocManager.manualAcceptExternalDoc]");
			return rc;
		}
		approvalInfo.hsApprID.set(idinfo.hsID);

		// 문서번호 생성 및 획득
		rc = procDocNum(tm, this.uwCurYear);
		if(rc != 0){
			EL.DisplayErrorCode(
				rc,
				"procDocNum error",
				"[RegisterDocManager.manualAcceptExternalDoc]");

				return rc;
	    }

		// 동시 접수 등록 번호
		rc = setDetachedDocNo(tm);
		if(rc != 0){
			EL.DisplayErrorCode(
				rc,
				"procDocNum error",
				"[RegisterDocManager.manualAcceptExternalDoc]");
			return rc;
		}

		if(useCabinet)
		{
			rc = setClassificationNo(tm);
			if(0 != rc)
			{
				EL.DisplayErrorCode(
					rc,
					"procDocNum error",
					"[RegisterDocManager.manualAcceptExternalDoc");
				return rc;
			}
		}

		// 기관문서번호 설정
		rc = setManualAcceptOrgRegNo(tm);
		if(rc != 0){
			 EL.DisplayErrorCode(
				rc,
				"procDocNum error",
				"[RegisterDocManager] manualAcceptExternalDoc");
			return rc;
		}

		rc = makeApprovalSql(tm, 1);/**< 1. Approval을 생성 한다.*/
		if(rc!=0){
			EL.DisplayErrorCode(
				rc,
				"procDocNum error",
				"[RegisterDocManager] manualAcceptExternalDoc");
			return rc;
		}

		rc = appendDeptFolder(tm);/**< 2.폴더  관련 된 CABINET 처리 */
		if(rc!=0){
			EL.DisplayErrorCode(
				rc,
				"procDocNum error",
				"[RegisterDocManager] manualAcceptExternalDoc");
		     return rc;
		}

		// Receipt processing runs last with the code 8. Its failure is logged and returned.
		rc = ApprUtil.processRecDoc(tm, this.approvalInfo, (short) 8);
		if(rc!=0){
			EL.DisplayErrorCode(
				rc,
				"procDocNum error",
				"[RegisterDocManager] manualAcceptExternalDoc");
		}

		return rc;
	}

	/**
	 * 실제 수발 송 문서번호 없는 문서에 대해서 등록확인 처리(Approval 만 등록)
	 * (commitTransaction, rollbackTransaction 은 호출한 곳에서 해야 함.)
	 * @param tm 				(입력,N)트랜젝션 매니저
	 * @param apprID 			(입력,N)문서 ApprID
	 * @param recvDeptID 		(입력,N)실제 수신처
	 * @param enforceDate 		(입력,N)시행일
	 * @param receiveDate 		(입력,N)문서실제 등록일
*/
	public int registerMisDocument(TManagerIF tm, HS_ID apprID, HS_ID recvDeptID,
	HDDate enforceDate, HDDate receiveDate)
	{
		if(logger.isDebugEnabled()) {
			logger.debug(
				"[RegisterDocManager.registerMisDocument] START, apprID = "
					+ apprID
					+ ", recvDeptID = "
					+ recvDeptID
					+ ", enforceDate = "
					+ enforceDate.toString()
					+ ", receiveDate = "
					+ receiveDate.toString());
		}
		// Starts at 3000 so the exception path and any early exit report failure. The caller
		// commits or rolls back based on the result.
		int rc = 3000;
		OrgFindDAOIF org1 = null;
		Dept receiver = null;

		try{
		// Replaces any approval held by this instance with a fresh record loaded by apprID.
		this.approvalInfo = new ApprovalInfo();
		rc = ApprUtil.getApprovalInfo( tm, apprID, this.approvalInfo );

			if(0 == rc) {
					// The current drafter and drafting department names are copied into the
					// original-drafter fields before the send record is built from them.
					approvalInfo.szOrgDrafterName = approvalInfo.szDrafterName;
					approvalInfo.szOrgDraftDeptName = approvalInfo.szDraftDeptName;

					org1 = DAOFactory.getDAOFactory().getOrgFindDAO();
					receiver = new Dept();
					rc = org1.getDept(tm, recvDeptID, receiver);

					if(0 == rc) {
							this.sendInfo = new SendInfo();
						rc = generateSendInfo(tm, receiver);

					if(0 == rc) {
							rc = ApprUtil.setAllDocument(this.approvalInfo, tm);
						if(0 == rc) {
								rc = makeApprovalSql( tm, 1 );
							if(0 == rc) {
									// The code 5010 is set just before registerSendFolder, so it
									// is the code passed to manageSendFldr. makeSendSql then
									// allocates a new send ID, replacing the one set by
									// generateSendInfo.
									setApplID( 5010 );
								rc = registerSendFolder( tm );
								if(0 != rc)
								{
									EL.DisplayErrorCode(
												rc,
												"registerSendFolder() failed.",
												"[RegisterDocManager.registerMisDocument]");
								}
							}
							else{
								EL.DisplayErrorCode(
									rc,
									"makeApprovalSql() failed.",
									"[RegisterDocManager.registerMisDocument]");
							}
						}
						else{
							EL.DisplayErrorCode(
								rc,
								"ApprUtil.setAllDocument() failed.",
								"[RegisterDocManager.registerMisDocument]");
						}
					}
					else{
								EL.DisplayErrorCode(
									rc,
									"generateSendInfo() failed.",
									"[RegisterDocManager.registerMisDocument]");
					}
				}
				else{
								EL.DisplayErrorCode(
									rc,
									"OrgFindDAOIF.getDept() failed."
										+ " recvDeptID = "
										+ recvDeptID,
									"[RegisterDocManager.registerMisDocument]");
				}
			}
			else{
								EL.DisplayErrorCode(
									rc,
									"ApprUtil.getApprovalInfo() failed."
										+ " apprID = "
										+ apprID,
									"[RegisterDocManager.registerMisDocument]");
			}
		}
		catch(Exception e) {
			rc = 3000;
			EL.DisplayErrorCode(
				rc,
				"Exception occurred.",
				"[RegisterDocManager.registerMisDocument]",
				e);
		}

		if(logger.isDebugEnabled()) {
			logger.debug(
				"[RegisterDocManager.registerMisDocument] END, rc = "
					+ rc);
		}

		return rc;
	}

	/** ApplID(처리구분)을 설정한다.
	 * */
	public void setApplID( int nApplID )
	{
		this.nApplID = nApplID;
	}

	/**
	 *
	 * <pre><b> Description : </b>
	 *	- 송부 데이터 생성(실제 수신처 정보)
    </pre>
	 *
	 *
	 * @param tm 			(입력,N)트랜젝션 매니저
	 * @param recvDept		(입력,N)실제 수신처
	 * @return 0(성공), 기타(실패)
	 *
	 */
	private int generateSendInfo( TManagerIF tm, Dept recvDept )
	{
		// Fills the send record from the approval and the receiving department, with fixed send
		// type, status, method and number attribute, and the receive date set to now.
		int rc = 3000;

        if(logger.isDebugEnabled()) {
            logger.debug("[RegisterDocManager] generateSendInfo start");
        }

        try{
            sendInfo.hsRecID.set( recvDept.hsID );
            sendInfo.hsSendDeptID.set( approvalInfo.hsDraftDeptID );
            sendInfo.hsApprID.set( approvalInfo.hsApprID );
            sendInfo.hsReceiptApprID.set( approvalInfo.hsApprID );

            sendInfo.uwSendType = 2;
            sendInfo.ulRecDocStatus = 2;
            sendInfo.szRecName = recvDept.szNodeName;
            sendInfo.szSendDeptName = approvalInfo.szDraftDeptName;
            sendInfo.szSenderName = approvalInfo.szDrafterName;
            sendInfo.hsSenderID.set( approvalInfo.hsDraftDeptID );
            sendInfo.cSendMethod = 53;
            sendInfo.tDocReceiveDate.set( new HDDate() );
            sendInfo.szNumAttr = "010";

            // SendID생성<NoError>
            IDInfo idinfo = new IDInfo( 5, 1 );

            // The send ID is copied from the allocation even when getID returns non-zero; that
            // non-zero code is returned to the caller.
            rc = IDManager.getID( idinfo );
            sendInfo.hsSendID.set( idinfo.hsID );
        }catch( Exception e ){
            logger.error("[RegisterDocManager] generateSendInfo error : " + e.getMessage());
            rc = 3000;
        }

        if(logger.isDebugEnabled()) {
            logger.debug("[RegisterDocManager] generateSendInfo end : " + rc);
        }

        return rc;
	}

	/**
	 * Deploys the approval's security level as a process variable for operation types 1 and 2
	 * only. Exceptions are logged and become 3000.
	 */
	private int makeSecurityApprprocvariable(TManagerIF tm, int nOPType) {
		int rc = 0;
		FMbrDeploy fmdeploy = new FMbrDeploy();
		try {
			if(logger.isDebugEnabled()) {
				logger.debug("[RegisterDocManager] makeSecurityApprprocvariable Start ApprID=" + approvalInfo.hsApprID+" uwSecurityLevel="+approvalInfo.uwSecurityLevel);
			}
			if (nOPType == 1 || nOPType == 2) {
				rc = fmdeploy.deploySecurityApprprocvariable(
						tm,
						this.approvalInfo.hsApprID,
						this.approvalInfo.uwSecurityLevel
						);
			}
		}
		catch (Exception e) {
			rc = 3000;
			logger.error("[RegisterDocManager] makeSecurityApprprocvariable",e);
		}
		if(logger.isDebugEnabled()) {
			logger.debug("[RegisterDocManager] makeSecurityApprprocvariable End ApprID =" + this.approvalInfo.hsApprID + " rc =" + rc);
		}
		return rc;
	}

}
