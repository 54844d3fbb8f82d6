/*
 * Registers and removes folder-member rows that place an approval document in folders, and writes
 * approval process variables and public or non-public folder entries. The public deployFldrMbr
 * overloads fill in defaults and reach one private method. That method copies the request into
 * instance fields, finds the owner's server, and either runs the insert or delete locally through
 * the folder-find and folder-member DAOs or hands an FDeployMetaInfo for another server to the
 * transaction manager. A second path reads the "OnComplete" rules from FMDeployXMLMgr, takes the
 * first rule whose conditions match, builds a folder lookup query for each of its actions and
 * inserts the document into each folder found. DAO handles are cached in static fields on first
 * use and shared by all instances, while the request fields belong to one instance and are
 * overwritten by each call.
 */
package com.hs.gw.service.fldr.ctrl;

import com.hs.frmwk.hnet.BooleanHolder;
import com.hs.frmwk.hrmi.ConnectionSourceRepository;
import com.hs.frmwk.util.PropUtils;
import com.hs.gw.appr.bizproc.ApprUtil;
import com.hs.gw.appr.bizproc.FolderUtil;
import com.hs.gw.appr.dao.ApprDAOIF;
import com.hs.gw.appr.dao.ApprFindDAOIF;
import com.hs.gw.appr.info.ApprNoticePublicInfo;
import com.hs.gw.appr.info.ApprProcVariableInfo;
import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.common.CommonConst;
import com.hs.gw.common.HDDate;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.InitProperty;
import com.hs.gw.common.dao.DAOFactory;
import com.hs.gw.common.dao.util.DAOUtil;
import com.hs.gw.common.log.EL;
import com.hs.gw.org.dao.OrgFindDAOIF;
import com.hs.gw.service.fldr.bizproc.CorpFolderDeployHelper;
import com.hs.gw.service.fldr.bizproc.FMDeployXMLMgr;
import com.hs.gw.service.fldr.consts.FldrConst;
import com.hs.gw.service.fldr.dao.FldrFindDAOIF;
import com.hs.gw.service.fldr.dao.FldrMbrDAOIF;
import com.hs.gw.service.fldr.info.FMActionInfo;
import com.hs.gw.service.fldr.info.FMAggrActionInfo;
import com.hs.gw.service.fldr.info.FMAggrConditionInfo;
import com.hs.gw.service.fldr.info.FMAggrQueryConditionInfo;
import com.hs.gw.service.fldr.info.FMAggrRuleInfo;
import com.hs.gw.service.fldr.info.FMQueryConditionInfo;
import com.hs.gw.service.fldr.info.FMRuleInfo;
import com.hs.gw.service.idmgr.IDInfo;
import com.hs.gw.service.idmgr.IDManager;
import com.hs.gw.service.tmanager.TManagerIF;
import com.hs.gw.service.tmanager.info.FDeployMetaInfo;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;

import org.apache.log4j.Logger;

/** 
 *	폴더 멤버 등록/삭제 처리 Control class
 */
public class FMbrDeploy implements CommonConst, FldrConst {
	// INPUT PARAMETER SET
    private int nOPType;
	/**
	 * These request fields, with nOPType above, are set at the start of the private deployFldrMbr.
	 * deployInsert, deployDelete, insertFolder, deployFldrMbrForOthSvr and getMessage read them
	 * instead of taking parameters, so they only hold meaningful values after that method has run
	 * on this instance.
	 */
	private HS_ID hsFldrMbrID;
	private HDDate tIndexDate;
	private int nApplType;
	/**
	 * Application ID; 14000 with owner type 50 switches deployInsert to the policy folder lookup,
	 * and 2010 sends the insert through procApprWait.
	 */
	private int nApplID;
	/**
	 * When bSvrCheck is set, 51 finds the server from the user, 50 from the department and 49 uses
	 * the local server; any other value leaves no server and the call fails with 3000.
	 */
	private byte cOwnerType;
	private HS_ID hsOwnerID;
	private String szYear;
	/**
	 * When false, every owner type is served by the local server and no organisation lookup is
	 * made.
	 */
	private boolean bSvrCheck;
	/**
	 * When true, deployInsert skips the insert if the member is already in the folder; it is not
	 * consulted for application ID 2010 or when a folder ID was given.
	 */
	private boolean bExistCheck;
	
	/**
	 * Defaults to true and persists across calls; procApprWait reads it, and
	 * deployFldrMbrForOthSvr copies it into the FDeployMetaInfo it passes on so the other server
	 * gets the same setting.
	 */
	private boolean bExistCheckForApprInsert = true;

	// GLOBAL PARAMETER SET
	private static FldrFindDAOIF ffinddao = null;

	/**
	 * Static DAO caches, each created lazily on first use and then shared by every instance.
	 */
	private static FldrMbrDAOIF fmbrdao = null;
	private static OrgFindDAOIF orgfind = null;
	private static ApprDAOIF appr = null;
	/**
	 * A null folder ID makes deployInsert look the folder up from owner and year; a non-null one
	 * makes it insert into that folder directly.
	 */
	private HS_ID hsFldrID;

	// 공개문서함 사용 여부
	public static boolean usePubCabinet = false;
	static {
		// 공개문서함 사용 여부
		usePubCabinet = InitProperty.getProfileBool(
				"BizUnitCode", "PublicCabinet.Use", false);
	}

	/**
	 * FMDEPLOY.XML관련
	 */
	public static FMAggrRuleInfo fmAggrRuleInfo = null;

	static Logger logger = Logger.getLogger(FMbrDeploy.class);

	/**
	 * @param tm Transaction Manager
	 * @param opType 작업타입 (Insert/Delete)
	 * @param folderMemberId 결재건 Key
	 * @param indexDate 결재건 색인일자
	 * @param folderType 입력할 Folder Type
	 * @param applId 입력할 Folder Application ID
	 * @param ownerType 소유주 유형
	 * @param ownerId 소유주
	 * @param szYear 연도 정보
	 *            
	 * @return 프로시저 실행결과 코드
	 */
	public int deployFldrMbr(TManagerIF tm, int opType,
			HS_ID folderMemberId, HDDate indexDate, int folderType, int applId,
			byte ownerType, HS_ID ownerId, String szYear) {
		// A new HS_ID goes in the folder-ID position, so deployInsert takes the lookup path
		// whenever that ID reports isNullID; the owner's server is checked and the
		// duplicate-member check is off.
		return deployFldrMbr(tm, opType, new HS_ID(), folderMemberId,
				indexDate, folderType, applId, ownerType, ownerId, szYear, true, false);
	}

	/**
	 * @param tm Transaction Manager
	 * @param opType 작업타입
	 * @param folderId 폴더 ID
	 * @param folderMemberId 결재건 Key
	 * @param indexDate 결재건 색인일자
	 * @param folderType 입력할 Folder Type
	 * @param applId 입력할 Folder Application ID
	 * @param ownerType 소유주 유형
	 * @param ownerId 소유주
	 * @param szYear 연도 정보
	 *            
	 * @return 프로시저 실행결과 코드
	 */
	public int deployFldrMbr(TManagerIF tm, int opType, HS_ID folderId,
			HS_ID folderMemberId, HDDate indexDate, int folderType, int applId,
			byte ownerType, HS_ID ownerId, String szYear) {
		// Passes the caller's folder ID through; when it is not null, deployInsert inserts into it
		// with no folder lookup and no duplicate check.
		return deployFldrMbr(tm, opType, folderId, folderMemberId, indexDate,
				folderType, applId, ownerType, ownerId, szYear, true, false);
	}

	/**
	 * @param tm Transaction Manager
	 * @param opType 작업타입 (Insert/Delete)
	 * @param folderMemberId 결재건 Key
	 * @param indexDate 결재건 색인일자
	 * @param folderType 입력할 Folder Type
	 * @param applId 입력할 Folder Application ID
	 * @param ownerType 소유주 유형
	 * @param ownerId 소유주
	 *            
	 * @return 프로시저 실행결과 코드
	 */
	public int deployFldrMbr(TManagerIF tm, int opType,
			HS_ID folderMemberId, HDDate indexDate, int folderType, int applId,
			byte ownerType, HS_ID ownerId) {
		// Same as the first overload but with the year fixed to "9999" for the folder lookup.
		return deployFldrMbr(tm, opType, new HS_ID(), folderMemberId,
				indexDate, folderType, applId, ownerType, ownerId, "9999", true, false);
	}

	/**
	 * @param tm Transaction Manager
	 * @param opType 작업타입
	 * @param folderMemberId 결재건 Key
	 * @param indexDate 결재건 색인일자
	 * @param folderType 입력할 Folder Type
	 * @param applId 입력할 Folder Application ID
	 * @param ownerType 소유주 유형
	 * @param ownerId 소유주
	 *            
	 * @return 프로시저 실행결과 코드
	 */
	public int deployFldrMbr(TManagerIF tm, int opType,
			HS_ID folderMemberId, HDDate indexDate, int folderType, int applId,
			byte ownerType, HS_ID ownerId, String szYear, boolean bSvrCheck,
			boolean bExistCheck) {
		// Exposes both check flags while still leaving the folder to be looked up from owner and
		// year.
		return deployFldrMbr(tm, opType, new HS_ID(), folderMemberId,
				indexDate, folderType, applId, ownerType, ownerId, szYear,
				bSvrCheck, bExistCheck);
	}
	
	/** 발송함 멤버 등록 처리 */
	public int insertSendDoneFldrMbr(TManagerIF tm, HS_ID userID, HS_ID apprID) {
		if(logger.isDebugEnabled())
			logger.debug("[FMbrDeploy]insertSendDoneFldrMbr start userid: +" + userID.toString() + "apprid:" + apprID.toString());
		int rc = 0;
		
		// 발송함 멤버 등록 옵션 확인
        PropUtils util = new PropUtils();
        // Registration is off unless the jhoms.send.use_send_done_folder property is true; when
        // off nothing is written and 0 is returned.
        boolean useSendDoneFolder = util.getBooleanProperty("jhoms.send.use_send_done_folder", false);
        if (!useSendDoneFolder) {
        	return rc;
        }
        
        // 발송함 멤버 등록 수행
        FMbrDeploy fmbr = new FMbrDeploy();
        // A new instance is used so this object's request fields are left untouched. The call
        // inserts (op 1) with folder type 2, application ID 6040 and user owner type 51 for year
        // "9999". With no server check the local server is used, and with the duplicate check on
        // an existing member returns the check's code without a second insert.
        rc = fmbr.deployFldrMbr(tm,
                                1,
                                apprID,
                                new HDDate(),
                                2,
                                6040,
                                (byte)51,
                                userID,
                                "9999",
                                false,
                                true);// 중복 등록 오류 무시
        
        
        if(logger.isDebugEnabled())
            logger.debug("[FMbrDeploy]insertSendDoneFldrMbr rnd rc="+rc);
		return rc;
	}
	
	/** 수신함 멤버 등록 처리 */
	public int insertReceiveDoneFldrMbr(TManagerIF tm, HS_ID userID, HS_ID apprID) {
		if(logger.isDebugEnabled())
			logger.debug("[FMbrDeploy]insertReceiveDoneFldrMbr start userid: +" + userID.toString() + "apprid:" + apprID.toString());
		int rc = 0;
		
		// 수신함 멤버 등록 옵션 확인
        PropUtils util = new PropUtils();
        // Same gate as the send-done case, read from jhoms.send.use_receive_done_folder.
        boolean useReceiveDoneFolder = util.getBooleanProperty("jhoms.send.use_receive_done_folder", false);
        if (!useReceiveDoneFolder) {
        	return rc;
        }
        
        // 수신함 멤버 등록 수행
        FMbrDeploy fmbr = new FMbrDeploy();
        // Identical to the send-done registration except for application ID 6050.
        rc = fmbr.deployFldrMbr(tm,
                                1,
                                apprID,
                                new HDDate(),
                                2,
                                6050,
                                (byte)51,
                                userID,
                                "9999",
                                false,
                                true);// 중복 등록 오류 무시
        
        
        if(logger.isDebugEnabled())
            logger.debug("[FMbrDeploy]insertReceiveDoneFldrMbr rnd rc="+rc);
		return rc;
	}

	/**
	 * @param tm Transaction Manager
	 * @param opType 작업타입
	 * @param folderId 폴더 ID
	 * @param folderMemberId 결재건 Key
	 * @param indexDate 결재건 색인일자
	 * @param folderType 입력할 Folder Type
	 * @param applId 입력할 Folder Application ID
	 * @param ownerType 소유주 유형
	 * @param ownerId 소유주
	 * @param szYear 연도 정보
	 * @param bSvrCheck 소유자 서버 폴더Member 여부
	 * @param bExistCheck 중복처리 문서 여부
	 *            
	 * @return 프로시저 실행결과 코드
	 */
	private int deployFldrMbr(TManagerIF tm, int opType, HS_ID folderId,
			HS_ID folderMemberId, HDDate indexDate, int folderType, int applId,
			byte ownerType, HS_ID ownerId, String szYear, boolean bSvrCheck,
			boolean bExistCheck) {

		if(logger.isDebugEnabled())
			logger.debug("[FMbrDeploy] deployFldrMbr Start(" + opType + ':'
				+ ownerId.toString() + ')');
		// Starts at the generic failure code 3000, which is what the caller gets if no server can
		// be found.
		int rc = 3000;

		// INIT PARAMETER
		nOPType = opType;
		// The later helpers read these fields rather than parameters, so the copying has to finish
		// before the server choice and dispatch below.
		hsFldrID = folderId;
		hsFldrMbrID = folderMemberId;
		tIndexDate = indexDate;
		nApplType = folderType;
		nApplID = applId;
		cOwnerType = ownerType;
		hsOwnerID = ownerId;
		this.szYear = szYear;

		// OrgFindDAOIF SET
		if (orgfind == null) {
			// The organisation DAO is fetched once and kept in the static field for all later
			// calls and instances.
			orgfind = DAOFactory.getDAOFactory()
					.getOrgFindDAO();
		}

		this.bSvrCheck = bSvrCheck;
		this.bExistCheck = bExistCheck;

		// -1 marks that no server was found; it stays -1 only when bSvrCheck is set and the owner
		// type is none of 51, 50 or 49.
		int nSvrID = -1;

		// Example: a department owner (50) with bSvrCheck true takes the department's server ID;
		// if that equals the local server ID the work runs here, otherwise it is passed to that
		// server.
		if (bSvrCheck) {
			if (ownerType == 51) {
				nSvrID = orgfind.getUserSvID(tm, ownerId);
			} else if (ownerType == 50) {
				nSvrID = orgfind.getDeptSvID(tm, ownerId);
			} else if (ownerType == 49) {
				nSvrID = ConnectionSourceRepository.getLocalServerId();
			}
		} else {
			// 이 경우는 owner type이 사용자/부서/전체일때
			// 모두 해당됨
			nSvrID = ConnectionSourceRepository.getLocalServerId();
		}

		// 서버 ID를 구하지 못하면 오류 처리
		if (nSvrID != -1) {
			// local server using
			if (nSvrID == ConnectionSourceRepository.getLocalServerId())
				rc = deployFldrMbrForMySvr(tm);
			else
				rc = deployFldrMbrForOthSvr(tm, nSvrID);
		} else {
			// No server means nothing is inserted or deleted; the failure is logged with the owner
			// and flag values.
			rc = 3000;
			logger.error("[FMbrDeploy] deployFldrMbr error : sever id get error hsOwnerID = "
				+ ownerId.toString()
				+ " cOwnerType ="
				+ cOwnerType
				+ " bSvrChec ="
				+ bSvrCheck + " nSvrID =" + nSvrID);
		}

		// Every non-zero result also logs the readable summary from getMessage, built from the
		// fields set above.
		if (rc != 0) {
            logger.error(getMessage());
		}
		if(logger.isDebugEnabled()) logger.debug("[FMbrDeploy] deployFldrMbr End : " + rc);
		return rc;
		
	}

	/**
	 * 결재대기 문서를 등록할 때 이미 등록된 멤버인지 확인할지 설정한다.
	 * 
	 * @param bExistCheckForApprInsert
	 */
	public void setBExistCheckForApprInsert(boolean bExistCheckForApprInsert) {
		// Affects later calls on this instance only; both procApprWait and the request passed to
		// another server read it.
		this.bExistCheckForApprInsert = bExistCheckForApprInsert;
	}

	/**
	 * FMDeploy.XML CONDITION CHECK METHOD
	 * 
	 * @param aConditionInfo
	 * @param ai
	 * @return
	 */
	public boolean chkFmDeployCondition(ArrayList aConditionInfo,
			ApprovalInfo ai) {
		// Delegates the whole condition evaluation to a new CorpFolderDeployHelper on each call.
		CorpFolderDeployHelper helper = new CorpFolderDeployHelper();
		return helper.checkCondition(aConditionInfo, ai);
	}

	/*****************************************************************************
	* FMBRDEPLOY_FINDFLDRID
	* 
	* @param tm
	* @param aQueryConditionInfos
	* @param ai
	* @param fmQueryConditionInfo
	* @param hsFldrID
	* @return
	*****************************************************************************/
	public int fMbrDeployFindFldrID(TManagerIF tm,
			ArrayList aQueryConditionInfos, ApprovalInfo ai,
			FMQueryConditionInfo fmQueryConditionInfo, HS_ID hsFldrID) {
		// The return stays 3000 unless an SQLException occurs, so callers judge success by
		// hsFldrID. It gets the first row's fldrid or is set null when no row matches, and is left
		// unchanged if no statement could be prepared.
		int rc = 3000;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		StringBuffer szQuery = new StringBuffer();
		ArrayList aParamList = new ArrayList();
		int idxAct = 0, sizeAct = 0;
		ArrayList aFMActionInfo = new ArrayList();
		FMActionInfo fmMActionInfo = new FMActionInfo();

		// Each action in the query condition contributes one column comparison to the WHERE
		// clause.
		aFMActionInfo = fmQueryConditionInfo.getaFMActionfInfos();

		try {

			szQuery
					.append("select ");
			szQuery.append("fldrid from folder");
			szQuery.append(" where ");

			sizeAct = aFMActionInfo.size();
			idxAct = 0;
			int paramSeq  = 0;
			// Comparisons are joined with " and " in list order, which is also the order of the
			// bind parameters collected below.
			for (; sizeAct > idxAct; idxAct++) {

				fmMActionInfo = (FMActionInfo) aFMActionInfo.get(idxAct);

				if (idxAct > 0)
					szQuery.append(" and ");

				if(fmMActionInfo.szName.equalsIgnoreCase("APPLID"));
				
				// The rewrite changes the shared action object in place, so the operator stays "="
				// for any later use of the same rule data.
				if (fmMActionInfo.szOpr.equalsIgnoreCase("equal"))
					fmMActionInfo.szOpr = "=";

				// '$'로 시작하는 값은 바인드 파라미터로 처리
				if (fmMActionInfo.szOprValue.charAt(0) == '$') {

					// Values starting with '$' become a ? bind. Example: actions (APPLID, equal,
					// 8510) and (C, equal, $INDEXYEAR) yield "where APPLID = 8510 and C = ?" with
					// the bound value "9999", while $SAVEDEPTID binds the document's save
					// department ID.
					szQuery.append(fmMActionInfo.szName).append(" ");
					szQuery.append(fmMActionInfo.szOpr).append(" ");
					szQuery.append("?");
					paramSeq ++;
					
					if (fmMActionInfo.szOprValue.equalsIgnoreCase("$INDEXYEAR")) {
						aParamList.add("9999");
					} else if (fmMActionInfo.szOprValue
							.equalsIgnoreCase("$SAVEDEPTID")) {
						aParamList.add(ai.hsSaveDeptID.toString());
					}

				} else {
					// A value without '$' is copied into the SQL text as is, so the rule data must
					// hold it in SQL literal form, quotes included for strings.
					szQuery.append(fmMActionInfo.szName).append(" ");
					szQuery.append(fmMActionInfo.szOpr).append(" ");
					szQuery.append(fmMActionInfo.szOprValue);
				}
			}

			if (logger.isDebugEnabled()) {
				logger
						.debug("[FMDEPLOY.XML] deployFromFmDeployXmlAction-Query:"
								+ szQuery);
				logger
				.debug("[FMDEPLOY.XML] deployFromFmDeployXmlAction-PARAM:"
						+ "9999" + ":" + ai.hsSaveDeptID.toString());               
			}

			pstmt = tm.getPreparedStatement(szQuery.toString());
			if (pstmt != null) {
				// Binds aParamList in order, matching each ? in the order it was appended.
				DAOUtil.set(pstmt, aParamList);
				
				rs = pstmt.executeQuery();
				// Only the first row is used; the query has no ORDER BY, so when several folders
				// match, the one chosen is whatever the database returns first.
				if (rs.next()) {
					hsFldrID.set(rs.getString(1));
				} else {
					hsFldrID.setNullID();
				}
			}

		} catch (SQLException e) {
			// The SQL error code is offset by 20000, so a database error code of 942 is reported
			// as 20942.
			rc = 20000 + e.getErrorCode();
			EL.DisplayErrorCode(rc, "SQLException occurred.",
					"[FMbrDeploy.deployFromFmDeployXmlAction]", e);
			return rc;
		} finally {
			// Runs on every exit from the try block, including the early return after an
			// SQLException.
			tm.exeTransaction(false, true);				
		}

		return rc;
	}

	/*****************************************************************************
	 * FMBRDEPLOY_QUERY -> FMBRDEPLOY_FINDFLDRID -> DAO_INSERT
	 * 
	 * @param tm
	 * @param aQueryConditionInfos
	 * @param ai
	 * @return
	 *****************************************************************************/
	public int deployFromFmDeployXmlAction(TManagerIF tm,
			ArrayList aQueryConditionInfos, ApprovalInfo ai) {
		// The value returned is the code from the last query condition handled, and 3000 when the
		// list is empty.
		int rc = 3000;

		int idxQry = 0;
		int sizeQry = aQueryConditionInfos.size();
		int nDeployApplID = 0;
		HS_ID hsFldrID = new HS_ID();

		FMQueryConditionInfo fmQueryConditionInfo = new FMQueryConditionInfo();
		BooleanHolder bExistFldrMbr = new BooleanHolder();

		if (logger.isDebugEnabled())
			logger.debug("[FMbrDeploy.deployFromFmDeployXmlAction] START");

		// Every query condition is processed; a folder that is not found does not stop the
		// conditions after it.
		for (idxQry = 0; sizeQry > idxQry; idxQry++) {

			fmQueryConditionInfo = (FMQueryConditionInfo) aQueryConditionInfos
					.get(idxQry);

			// hsFldrID is reused across iterations, so it is cleared to null before each lookup.
			// A lookup that fails or runs no query leaves it null.
			hsFldrID.setNullID();
			// The return code is ignored here because the outcome is read from hsFldrID.
			fMbrDeployFindFldrID(tm, aQueryConditionInfos, ai,
					fmQueryConditionInfo, hsFldrID);

			// 3202 is logged and kept as rc, but is replaced if a later condition finds its
			// folder.
			if (hsFldrID.isNullID()) {
				rc = 3202;
				EL.DisplayErrorCode(rc, "해당 폴더를 찾을 수 없습니다.",
							"[FMbrDeploy.deployFromFmDeployXmlAction]");
			} else {

				// These locals shadow the static DAO caches and are fetched again on every
				// iteration.
				FldrMbrDAOIF fmbrdao = DAOFactory
						.getDAOFactory().getFldrMbrDAO();
				FldrFindDAOIF fldrFindDAOIF = DAOFactory
						.getDAOFactory().getFldrFindDAO();

				logger.debug("[FMDEPLOY.XML] fmbrdao.insert :nApplID="
						+ nDeployApplID + " nApplType=" + nApplType
						+ " hsFldrID=" + hsFldrID + " hsApprID="
						+ ai.hsApprID + " tIndexDate=" + ai.tIndexDate);

				// This overwrites the instance field nApplType with 3, so getMessage and any later
				// call on this instance see 3; the application ID passed to both DAO calls stays
				// 0.
				nApplType = 3; // 3==대장

				// 해당 문서가 해당폴더에 등록되어 있는지 확인
				rc = fldrFindDAOIF.checkExistFldrMbr(tm, nDeployApplID,
						nApplType, hsFldrID, ai.hsApprID, bExistFldrMbr);

				// The insert runs only when the document is not yet in the folder; otherwise rc
				// keeps the existence check's code.
				if (!bExistFldrMbr.getValue()) {
					rc = fmbrdao.insert(tm, nDeployApplID, nApplType,
							hsFldrID, ai.hsApprID, ai.tIndexDate);
				}
			}

		}

		if (logger.isDebugEnabled()) {
			logger.debug("[FMbrDeploy.deployFromFmDeployXmlAction] END, rc = "
					+ rc);
		}
		return rc;
	}
	
	
	/**
	 * 폴더 멤버 관련 정보를 조회하여 폴더 멤버를 생성한다.
	 * @param tm 				HRMI Transaction
	 * @param ai 				ApprovalInfo
	 * @param uwYear 			사용하지 않음
	 * @return
	 */
	public int deployFldrMbr(TManagerIF tm, ApprovalInfo ai, int uwYear) {
		// The year argument is ignored; the call goes straight to the rule-based registration.
		return deployFldrMbr(tm, ai);
	}
	
	
	/**
	 * FMDeploy.XML 규칙에 따라 결재문서의 폴더 멤버를 등록한다.
	 * @param tm
	 * @param ai
	 */
	public int deployFldrMbr(TManagerIF tm, ApprovalInfo ai) {

		if(logger.isDebugEnabled()) {
			logger.debug("[FMbrDeploy.deployFldrMbr] START, ApprID = "
				+ ai.hsApprID + ", IndexDate = " + ai.tIndexDate);
			logger.debug("[FMbrDeploy.deployFldrMbr] ApprovalType = "
				+ ai.ulApprovalType + ", ApprovalStatus = " + ai.ulApprovalStatus);
		}

		// rc is 0 so each of the four gates below ends the call with success and no folder member
		// written.
		int rc = 0;
		final PropUtils putils = new PropUtils();
		
		// 기본적으로 jhoms.approval.use51box 는 false 임.
		// 옵션값이 설정되어있지 않으므로 대장-법규 문서처리에 대해서 폴더 멤버 등록하지 않음.
		if(!putils.getBooleanProperty("jhoms.approval.use51box", false)) {
			if(logger.isDebugEnabled()) logger.debug("[FMbrDeploy.deployFldrMbr] END, jhoms.approval.use51box is false.");
			return rc;
		}

		// jhoms.approval.nullregnodoc_insert51box 속성이 false 이면
		// 번호가 없는 문서는 등록하지 않음.
		if(!putils.getBooleanProperty("jhoms.approval.nullregnodoc_insert51box", true)) {
			// Checked only when jhoms.approval.nullregnodoc_insert51box is false (its default is
			// true); a null or empty registration number then stops here.
			if(ai.szRegNo == null		// 대장번호가 없거나...
				|| ai.szRegNo.length() == 0 
				|| ai.szRegNo.equals("")) {		// 공백으로 셋팅되어 있다면...
				if(logger.isDebugEnabled()) logger.debug("[FMbrDeploy.deployFldrMbr] END, ai.szRegNo = " + ai.szRegNo + ", jhoms.approval.nullregnodoc_insert51box is false.");
				return rc;				// 폴더멤버 등록하면 안됨.
			}
		}
		
		// With the CompleteDocToCorpFolder profile option on, only documents that report
		// isFinished continue.
		if(InitProperty.getProfileBool("Sanction", "CompleteDocToCorpFolder", false)
			&& !ai.isFinished()) {
			if(logger.isDebugEnabled()) logger.debug("[FMbrDeploy.deployFldrMbr] END, ai.ulApprovalStatus = " 
				+ ai.ulApprovalStatus+", CompleteDocToCorpFolder is true.");
			return rc;
		}
		
		// 개인문서를 부서문서로 등록하지 않는 경우 처리하지 않음
		if(!ApprUtil.insertPrivateDocToDeptDoc(ai)) {
			if(logger.isDebugEnabled()) logger.debug("[FMbrDeploy.deployFldrMbr] END, jhoms.approval.insert_privatedoc_to_deptbox is false.");
			return rc;
		}

		// #FMdeploy.xml 관련
		FMDeployXMLMgr fmDeployXMLMgr = new FMDeployXMLMgr();

		// FM FMRuleInfo SET
		fmAggrRuleInfo = fmDeployXMLMgr.getFMRuleInfo("OnComplete");

		// The rule set is stored in the static fmAggrRuleInfo, so it is shared across instances
		// and replaced on each call.
		ArrayList aRuleInfos = fmAggrRuleInfo.getaRuleInfos();

		int idxRule = 0;
		int sizeRule = aRuleInfos.size();
		FMRuleInfo fmRuleInfo;
		boolean bCond = false;

		// 조건을 만족하는 첫 번째 규칙만 적용
		for (; sizeRule > idxRule; idxRule++) {
			if (logger.isDebugEnabled())
				logger.debug("[FMbrDeploy] " + " [idxRule/sizeRule]"
						+ (idxRule + 1) + "/" + sizeRule);

			fmRuleInfo = (FMRuleInfo) aRuleInfos.get(idxRule);
			FMAggrConditionInfo fmAggrConditionInfo = fmRuleInfo
					.getFmAggrConditionInfo();
			ArrayList aConditionInfo = fmAggrConditionInfo
					.getaFMConditionInfo();

			// Each rule's condition list is tested against the approval info in rule order.
			bCond = chkFmDeployCondition(aConditionInfo, ai);

			// Only the first matching rule runs its actions; when no rule matches, rc stays 0 and
			// nothing is registered.
			if (bCond) {
				FMAggrActionInfo fmAggrActionInfo = fmRuleInfo
						.getFmAggrActionInfo();
				FMAggrQueryConditionInfo fmAggrQueryConditionInfo = new FMAggrQueryConditionInfo();
				fmAggrQueryConditionInfo = fmAggrActionInfo
						.getaFMAggrQueryConditionInfos();
				ArrayList aFMQueryConditionInfos = fmAggrQueryConditionInfo
						.getaFMQueryConditionInfos();

				// FMBRDEPLOY_QUERY -> FMBRDEPLOY_FINDFLDRID -> DAO_INSERT
				rc = deployFromFmDeployXmlAction(tm, aFMQueryConditionInfos,
						ai);
				break;
			}
		}

		return rc;
	}

	/**
	 * 아무 처리도 하지 않는다.
	 * @param tm DBConnection(Transaction)
	 * @param folderId 폴더 ID
	 * @param memberId 멤버 ID
	 *                 
	 */
	public void insertFolder(TManagerIF tm, String folderId, String memberId) {
		// Returns at once and writes nothing, whatever the arguments.
		return;
	}

	/**
	 * deployFldrMbr method for MySvr
	 * @param tm DBConnection(Transaction)
	 * @return 처리 결과
	 */
	public int deployFldrMbrForMySvr(TManagerIF tm) {
		if(logger.isDebugEnabled())
			logger.debug("[FMbrDeploy] deployFldrMbrForMySvr Start : "
				+ nOPType + ':' + hsOwnerID.toString());
		int rc = 3000;

		// Op type 1 inserts and 3 deletes; any other value does nothing and returns 3000.
		switch (nOPType) {
		case 1:
			rc = deployInsert(tm);
			break;
		case 3:
			rc = deployDelete(tm);
			break;
		default:
			break;
		}

		if(logger.isDebugEnabled())
			logger.debug("[FMbrDeploy] deployFldrMbrForMySvr End : " + rc);
		return rc;
	}

	/**
	 * deployFldrMbr method for OthSvr
	 * @param tm DBConnection(Transaction)
	 * @param nSvrID 소유자(지정)서버 번호
	 *               
	 * @return 처리 결과
	 */
	public int deployFldrMbrForOthSvr(TManagerIF tm, int nSvrID) {
		if(logger.isDebugEnabled())
			logger.debug("[FMbrDeploy.deployFldrMbrForOthSvr] START, nSvrID = "
				+ nSvrID + ", nOPType = " + nOPType + ", hsOwnerID = "
				+ hsOwnerID.toString());

		int rc = 3000;

		try {
			// Takes a copy of the current request fields so the owner's server can perform the
			// same insert or delete with the same folder, member, year and duplicate setting.
			FDeployMetaInfo deploy = new FDeployMetaInfo(nOPType, hsFldrID,
					hsFldrMbrID, tIndexDate, nApplType, nApplID, cOwnerType,
					hsOwnerID, szYear);
			if(logger.isDebugEnabled()) 
				logger.debug("[FMbrDeploy.deployFldrMbrForOthSvr] SET bExistCheckForApprInsert = " 
					+ bExistCheckForApprInsert);
			deploy.setBExistCheckForApprInsert(bExistCheckForApprInsert);

			// The request is handed to the transaction manager under type 2 for nSvrID; its return
			// code becomes this method's result.
			rc = tm.addTMgrMetaInfo(2, nSvrID, deploy);
		} catch (Exception e) {
			// Any exception while building or passing on the request gives 2000.
			rc = 2000;
			EL.DisplayErrorCode(rc, "Exception occurred.",
					"[FMbrDeploy.deployFldrMbrForOthSvr]", e);
		}

		if(logger.isDebugEnabled())
			logger.debug("[FMbrDeploy.deployFldrMbrForOthSvr] END, rc = " + rc);
		return rc;
	}

	/**
	 * deployFldrMbr method for insert
	 * @param tm DBConnection(Transaction)
	 * 
	 * @return 처리 결과
	 */
	private int deployInsert(TManagerIF tm) {

		if(logger.isDebugEnabled())
			logger.debug("[FMbrDeploy.deployInsert] Start");

		int rc = 3000;
		HS_ID hsFldrID = null;
		BooleanHolder bExistFldrMbr = null;

		// Folder ID 가 들어왔을 경우
		if (!this.hsFldrID.isNullID()) {
			// A given folder ID bypasses the folder lookup, the duplicate check and the 2010
			// special case, inserting straight into that folder.
			return deployFldrMbrWithFldrID(tm);
		}

		try {
			hsFldrID = new HS_ID();
			bExistFldrMbr = new BooleanHolder(false);
			// The folder-find DAO is cached statically on first use.
			if (ffinddao == null) {
				ffinddao = DAOFactory.getDAOFactory()
						.getFldrFindDAO();
			}

			// 해당 폴더가 등록되어 있는지 확인 및 Folder ID 조회
			if (nApplID == 14000
					&& cOwnerType == 50)
				rc = ffinddao.getFldrIDForPolicyDeployment(tm, nApplID,
						cOwnerType, hsOwnerID, hsFldrID, szYear);
			else
				rc = ffinddao.getFldrIDForBasicDeployment(tm, nApplID,
						cOwnerType, hsOwnerID, hsFldrID, szYear);

			// The lookup fills hsFldrID from owner type, owner ID and szYear, using the policy
			// lookup for application ID 14000 with a department owner (50) and the basic lookup
			// otherwise. A non-zero lookup code is returned unchanged and nothing is inserted.
			if (rc == 0) {

				// 결재대기 문서는 별도로 처리
				if (nApplID == 2010) {
					// Application ID 2010 ignores bExistCheck and follows bExistCheckForApprInsert
					// instead.
					rc = procApprWait(tm, hsFldrID);
				} else {

					// 해당 문서가 해당폴더에 등록되어 있는지 확인
					if (bExistCheck) {
						// When bExistCheck is false the member is treated as absent and inserted
						// without a query.
						rc = ffinddao.checkExistFldrMbr(tm, nApplID,
								nApplType, hsFldrID, hsFldrMbrID,
								bExistFldrMbr);
					} else {
						bExistFldrMbr.setValue(false);
					}

					// A failing existence check skips the insert and its code is returned.
					if (rc == 0) {
						if (fmbrdao == null) {
							fmbrdao = DAOFactory
									.getDAOFactory().getFldrMbrDAO();
						}
						// When the member already exists, rc stays 0 from the check, so a
						// duplicate counts as success without a write.
						if (!bExistFldrMbr.getValue()) {
							rc = fmbrdao.insert(tm, nApplID, nApplType,
									hsFldrID, hsFldrMbrID, tIndexDate);
						}
					}
				}
			}
		} catch (Exception e) {
			// Any exception from lookup, check or insert is logged and turned into 3000.
			logger.error("[FMbrDeploy] deployInsert error : " + e.getMessage());
			e.printStackTrace();
			rc = 3000;
		} finally {
			hsFldrID = null;
			bExistFldrMbr = null;
		}
		if(logger.isDebugEnabled()) logger.debug("[FMbrDeploy] deployInsert End : " + rc); 
		return rc;
	}

	/***************************************************
	 * 결재대기 문서의 폴더 멤버 등록
	 ***************************************************/
	private int procApprWait(TManagerIF tm, HS_ID hsFldrID) {
		if(logger.isDebugEnabled()) logger.debug("[FMbrDeploy.procApprWait] START hsFldrID = " + hsFldrID);
		// Starting at 3202, the code this file uses when a folder is not found, means the insert
		// always runs when the participant check is disabled.
		int rc = 3202;
		ArrayList api = null;

		// 이미 등록된 멤버인지 확인
		if (bExistCheckForApprInsert) {
			api = new ArrayList();
			// With the check enabled, the insert runs only when this lookup also returns 3202; any
			// other code, 0 included, is returned with no insert.
			rc = ffinddao.getFldrMbrParticipantInfo(tm, hsFldrID, hsFldrMbrID, hsOwnerID, api);
			if(logger.isDebugEnabled()) logger.debug("[FMbrDeploy.procApprWait] FMbrDeploy.ffinddao.getFldrMbrParticipantInfo rc = " + rc);
		}

		// 폴더 결재대기 상태 문서 등록
		if (3202 == rc)
			rc = insertFolder(tm, hsFldrID);
			
		if(logger.isDebugEnabled()) logger.debug("[FMbrDeploy.procApprWait] END rc = " + rc);
		return rc;
	}

	/**
	 * @param tm DBConnection(Transaction)
	 * @param hsFldrID 등록대상 Folder ID
	 * 
	 * @return 처리 결과
	 */
	private int insertFolder(TManagerIF tm, HS_ID hsFldrID) {
		// Writes one member row from the instance fields for application ID, type, member and
		// index date into the given folder.
		int rc = 3000;

		FldrMbrDAOIF dao = getFolderMemberDAO();
		rc = dao.insert(tm, nApplID, nApplType, hsFldrID, hsFldrMbrID,
				tIndexDate);

		return rc;
	}

	/**
	 * @return
	 */
	private FldrMbrDAOIF getFolderMemberDAO() {
		// Lazily creates the shared folder-member DAO the first time it is needed.
		if (fmbrdao == null) {
			fmbrdao = DAOFactory.getDAOFactory()
					.getFldrMbrDAO();
		}
		return fmbrdao;
	}

	/**
	 * @param tm DBConnection(Transaction)
	 * @return 처리 결과
	 */
	private int deployFldrMbrWithFldrID(TManagerIF tm) {
		// Uses the caller-supplied folder ID held in the field, with no lookup or duplicate check.
		return insertFolder(tm, hsFldrID);
	}

	/**
	 * deployFldrMbr method for delete
	 * 
	 * @param tm DBConnection(Transaction)
	 * @return 처리 결과
	 */
	private int deployDelete(TManagerIF tm) {
		if(logger.isDebugEnabled()) logger.debug("[FMbrDeploy.deployDelete] Start!!");
		int rc = 3000;
		HS_ID hsFldrID = null;

		try {
			hsFldrID = new HS_ID();

			if (ffinddao == null) {
				ffinddao = DAOFactory.getDAOFactory()
						.getFldrFindDAO();
			}

			// 해당 폴더가 등록되어 있는지 확인 및 Folder ID 조정
			rc = ffinddao.getFldrIDForBasicDeployment(tm, nApplID, cOwnerType,
					hsOwnerID, hsFldrID, szYear);

			// Unlike deployInsert, this always uses the basic lookup and never reads the hsFldrID
			// field, so the folder is resolved from owner and year even when a folder ID was
			// given.
			if (rc == 0) {
				if (fmbrdao == null) {
					fmbrdao = DAOFactory.getDAOFactory()
							.getFldrMbrDAO();
				}
				rc = fmbrdao.delete(tm, nApplID, nApplType, hsFldrID,
						hsFldrMbrID);
			} else if (rc == 5 || rc == 3202 ) {
				// A missing folder (lookup code 5 or 3202) means there is nothing to delete, so
				// the result is turned into success 0; other lookup codes are returned as they
				// are.
				logger.debug("[FMbrDeploy.deployDelete] cannot find folder ("
					+ nApplID + ',' + hsOwnerID + ',' + szYear + ')');
				rc = 0;
			}
		} catch (Exception e) {
			// Any exception gives 3000 and is reported through EL with its message.
			rc = 3000;
			EL.DisplayErrorCode(rc, e.getMessage(),
					"[FMbrDeploy.deployDelete]", e);
		}
		if(logger.isDebugEnabled()) logger.debug("[FMbrDeploy.deployDelete] delete folder " + hsFldrID + " , rc = " + rc);
		return rc;
	}

	private String getMessage() {
		// Builds the multi-line log text from the request fields. Operation and application type
		// are appended with no separator between them, and unknown codes are printed as the name,
		// the value in brackets and the error word.
		StringBuffer msg = new StringBuffer();
		msg.append("Oper  Type : ");
		switch (nOPType) {
		case 1:
			msg.append("Member 등록");
			break;
		case 3:
			msg.append("Member 삭제");
			break;
		default:
			msg.append("nOPType(").append(nOPType).append(") 오류");
			break;
		}
		switch (nApplType) {
		case 2:
			msg.append("결재처리기");
			break;
		case 3:
			msg.append("대장");
			break;
		default:
			msg.append("nApplType(").append(nApplType).append(") 오류");
			break;
		}
		msg.append('\n');
		msg.append("Appl    ID : ");
		// Maps each known application ID to a label; 7000 and 7010 share one label, as do 9000 and
		// 9001.
		switch (nApplID) {
		case 1000:
			msg.append("기안");
			break;
		case 1010:
			msg.append("양식함(최근)");
			break;
		case 1020:
			msg.append("양식함(부서)");
			break;
		case 1030:
			msg.append("양식함(전체)");
			break;
		case 1040:
			msg.append("양식함(결재방)");
			break;
		case 2000:
			msg.append("결재");
			break;
		case 2010:
			msg.append("결재대기");
			break;
		case 2020:
			msg.append("결재진행관리기\tAPPROVAL");
			break;
		case 2030:
			msg.append("반려문서\tAPPROVAL");
			break;
		case 3000:
			msg.append("공람");
			break;
		case 3010:
			msg.append("공람처리");
			break;
		case 4000:
			msg.append("발송(=심사)");
			break;
		case 4010:
			msg.append("발송처리");
			break;
		case 4020:
			msg.append("발송진행");
			break;
		case 4030:
			msg.append("발송대기");
			break;
		case 5000:
			msg.append("접수");
			break;
		case 5010:
			msg.append("접수대기");
			break;
		case 5020:
			msg.append("접수진행");
			break;
		case 6000:
			msg.append("개인문서함");
			break;
		case 6010:
			msg.append("임시보관");
			break;
		case 6020:
			msg.append("결재완료");
			break;
		case 6030:
			msg.append("기타 개인문서");
			break;
		case 7000:
			msg.append("편철함");
			break;
		case 7010:
			msg.append("편철함");
			break;
		case 7020:
			msg.append("단위업무편철함");
			break;
		case 8000:
			msg.append("대장");
			break;
		case 8010:
			msg.append("기록물 등록대장");
			break;
		case 8020:
			msg.append("배부대장");
			break;
		case 8030:
			msg.append("기록물철 등록부");
			break;
		case 8100:
			msg.append("보고심사함");
			break;
		case 8101:
			msg.append("보고심사함1");
			break;
		case 8102:
			msg.append("보고심사함2");
			break;
		case 8103:
			msg.append("보고심사함3");
			break;
		case 8104:
			msg.append("보고심사함4");
			break;
		case 8105:
			msg.append("보고심사함5");
			break;
		case 8106:
			msg.append("보고심사함6");
			break;
		case 8107:
			msg.append("보고심사함7");
			break;
		case 8108:
			msg.append("보고심사함8");
			break;
		case 8109:
			msg.append("보고심사함9");
			break;
		case 8110:
			msg.append("보고심사함10");
			break;
		case 8200:
			msg.append("법규심사함");
			break;
		case 8201:
			msg.append("법규심사함1");
			break;
		case 8202:
			msg.append("법규심사함2");
			break;
		case 8203:
			msg.append("법규심사함3");
			break;
		case 8204:
			msg.append("법규심사함4");
			break;
		case 8205:
			msg.append("법규심사함5");
			break;
		case 8206:
			msg.append("법규심사함6");
			break;
		case 8207:
			msg.append("법규심사함7");
			break;
		case 8208:
			msg.append("법규심사함8");
			break;
		case 8209:
			msg.append("법규심사함9");
			break;
		case 8210:
			msg.append("법규심사함10");
			break;
			
		case 9000:
			msg.append("단위업무코드");
			break;
		case 9001:
			msg.append("단위업무코드");
			break;
		case 9004:
			msg.append("단위업무설정");
			break;
			
		default:
			msg.append("nApplID(").append(nApplID).append(") 오류");
			break;
		}
		msg.append('\n');
		msg.append("Owner Type : ");
		// Owner types 49 and 52 both print Global.
		switch (cOwnerType) {
		case 49:
			msg.append("Global");
			break;
		case 50:
			msg.append("Dept");
			break;
		case 51:
			msg.append("User");
			break;
		case 52:
			msg.append("Global");
			break;
		default:
			msg.append("cOwnerType(").append(cOwnerType).append(") 오류");
			break;
		}
		msg.append('\n');
		msg.append("Owner   ID : ");
		// Needs hsOwnerID and hsFldrMbrID to be set, which holds once the private deployFldrMbr
		// has run.
		msg.append(hsOwnerID.toString());
		msg.append('\n');
		msg.append("Member  ID : ");
		msg.append(hsFldrMbrID.toString());
		msg.append('\n');
		return msg.toString();
	}

	/***************************************************************************
	 * @param tm
	 * @param hsApprID 결재문서 색인번호
	 * @param apvs ApprProcVariableList
	 * @return 처리 결과
	 **************************************************************************/
	public int deployPolicyApprprocvariable(TManagerIF tm, HS_ID hsApprID, ArrayList apvs) {
		int rc = 0;
		Calendar cal = Calendar.getInstance();
		// Only the first variable is used and its value is taken as the folder ID; an empty list
		// makes get(0) throw IndexOutOfBoundsException.
		ApprProcVariableInfo apv = (ApprProcVariableInfo) apvs.get(0);
		HS_ID hsFldrID = new HS_ID(apv.szValue);
		if(logger.isDebugEnabled()) logger.debug("[FMbrDeploy] deployPolicyApprprocvariable Start hsFldrID=" + hsFldrID+" hsApprID="+hsApprID);
		if (ffinddao == null) {
			ffinddao = DAOFactory.getDAOFactory().getFldrFindDAO();
		}

		StringBuffer docPattern = new StringBuffer();
		// The numbering key is the current calendar year followed by the folder ID, so each folder
		// gets its own sequence that restarts with a new year.
		docPattern.append(cal.get(Calendar.YEAR)).append(hsFldrID.toString());
		IDInfo idinfo = new IDInfo(10, docPattern.toString(), 1);
		// If no ID can be issued, its code is returned before anything is stored.
		if ( (rc = IDManager.getID(tm, idinfo)) !=0 ) return rc;
		String szVarName  = "POLICY_NO";
		StringBuffer szVarValue = new StringBuffer();
		java.text.DecimalFormat fmt = new java.text.DecimalFormat("000000");
		// The value is the folder ID followed by the issued number padded to six digits, so number
		// 42 becomes the folder ID plus "000042"; numbers above 999999 simply print more digits.
		szVarValue.append(hsFldrID.toString()).append(fmt.format(idinfo.nID));
        if(logger.isDebugEnabled()) logger.debug("[FMbrDeploy] deployPolicyApprprocvariable hsApprID="+hsApprID.toString()+" szVarName="+szVarName+" szVarValue="+szVarValue.toString());
		
		if (appr == null) {
			appr = DAOFactory.getDAOFactory().getApprDAO();
		}
        
		// The insert result is not assigned, so the method returns the ID-issue code, 0 on this
		// path.
		appr.insertApprprocvariable(tm, hsApprID, szVarName, szVarValue.toString());

		if(logger.isDebugEnabled())
			logger.debug("[FMbrDeploy] deployPolicyApprprocvariable End : " + rc);
		return rc;
	}

	/***************************************************************************
	 * @param tmgr
	 * @param hsApprID
	 * @param securityLevel
	 * @return
	 **************************************************************************/
	public int deploySecurityApprprocvariable(TManagerIF tmgr, HS_ID hsApprID, int securityLevel) {
		int rc = 0;
		if(logger.isDebugEnabled())
			logger.debug("[FMbrDeploy] deploySecurityApprprocvariable Start hsApprID=" + hsApprID);

		String szVarName = "SECURITYLEVEL";
		StringBuffer szVarValue = new StringBuffer();
		// The level number is used as the key in the DocSecurityKind profile section; when no
		// entry exists the default null is appended as the text "null".
		String tmpValue = InitProperty.getProfileString("DocSecurityKind", Integer.toString(securityLevel), null);
		szVarValue.append(tmpValue);

		if(logger.isDebugEnabled()) logger.debug("[FMbrDeploy] deploySecurityApprprocvariable hsApprID=" + hsApprID.toString() + " szVarName=" + szVarName + " szVarValue=" + szVarValue.toString());
		
		if (appr == null) {
			appr = DAOFactory.getDAOFactory().getApprDAO();
		}
		// Deleting before inserting leaves at most one SECURITYLEVEL variable for the document;
		// both results are ignored and 0 is returned.
		appr.deleteApprprocvariable(tmgr, hsApprID, szVarName);
		appr.insertApprprocvariable(tmgr, hsApprID, szVarName, szVarValue.toString());

		if(logger.isDebugEnabled())
			logger.debug("[FMbrDeploy] deploySecurityApprprocvariable End : " + rc);
		return rc;
	}

	/***************************************************************************
	 * @param tm
	 * @param hsApprID 결재문서 색인번호
	 * @param anpi ApprNoticePublicInfo
	 * @return 처리 결과
	 **************************************************************************/
	public int deployApprNoticePublicInfo(TManagerIF tm, HS_ID hsApprID, ApprNoticePublicInfo anpi) {
		int rc = 0;
		Calendar cal = Calendar.getInstance();
		// Uses the same per-year, per-prefix numbering as the policy variable, with the notice
		// number as the prefix.
		HS_ID hsFldrID = new HS_ID(anpi.szNpNo);
		if(logger.isDebugEnabled()) logger.debug("[FMbrDeploy] deployApprNoticePublicInfo Start hsFldrID=" + hsFldrID+" hsApprID="+hsApprID);
		if (ffinddao == null) {
			ffinddao = DAOFactory.getDAOFactory().getFldrFindDAO();
		}

		StringBuffer docPattern = new StringBuffer();
		docPattern.append(cal.get(Calendar.YEAR)).append(hsFldrID.toString());
		IDInfo idinfo = new IDInfo(10, docPattern.toString(), 1);
		// A failed ID issue returns its code before the notice row is written.
		if ( (rc = IDManager.getID(tm, idinfo)) !=0 ) return rc;
		StringBuffer szNpNoValue = new StringBuffer();
		java.text.DecimalFormat fmt = new java.text.DecimalFormat("000000");
		szNpNoValue.append(hsFldrID.toString()).append(fmt.format(idinfo.nID));

        if(logger.isDebugEnabled()) logger.debug("[FMbrDeploy] deployApprNoticePublicInfo hsApprID=" + hsApprID.toString() + " npFlag="+anpi.szNpFlag+" NpNo="+szNpNoValue.toString()+" NpTitle="+anpi.szNpTitle+" npEtc="+anpi.szNpEtc);
		
		if (appr == null) {
			appr = DAOFactory.getDAOFactory().getApprDAO();
		}
        
		// Flag, title and extra text are stored unchanged next to the generated number, and the
		// insert's code is returned.
		rc = appr.insertApprNoticePublicInfo(tm, hsApprID, anpi.szNpFlag, szNpNoValue.toString(), anpi.szNpTitle,anpi.szNpEtc);
		

		if(logger.isDebugEnabled())
			logger.debug("[FMbrDeploy] deployApprNoticePublicInfo End : " + rc);
		return rc;
	}

	/**
	 * 결재문서 정보변경에 따라 폴더멤버 정보 갱신
	 * @param tm
	 * @param ai 변경된 결재정보
	 * @return rc
	 **/
	public int update51FldrMbrByInfoModify(TManagerIF tm, ApprovalInfo ai){
		int rc = 0;
		// jhoms.approval.use51box=false 면 처리 안함
		PropUtils putils = new PropUtils();
		// Nothing is changed unless jhoms.approval.use51box is true, the same gate as the
		// rule-based registration.
		if(!putils.getBooleanProperty("jhoms.approval.use51box", false)){
			return rc;
		}
		if(logger.isDebugEnabled()) logger.debug("[FMbrDeploy] update51FldrMbrByInfoModify Start : " +
				"apprID="+ai.hsApprID+" approvalType="+ai.ulApprovalType);
		ApprFindDAOIF apprFind = DAOFactory.getDAOFactory().getApprFindDAO();
		// 기존 결재정보 읽어옴
		ApprovalInfo oldAi = new ApprovalInfo();
		oldAi.bs.set(32);
		// The stored record is read first, so the switch below can compare the new approval type
		// with the old one.
		rc = apprFind.getApprovalInfoByApprID(tm, ai.hsApprID, oldAi);
		if(rc == 0){
			// 기존/변경 결재구분에 따라 8510, 8520, 8540 폴더 멤버를 삭제/등록
			switch(ai.ulApprovalType){	
			case 1:
				// Each call below uses the nine-argument overload: department owner type 50 with
				// the save department ID, the index date's year, server check on and no duplicate
				// check. Example: new type 1 over old type 2 only deletes from 8540; over any
				// other old type it deletes from 8520 and inserts into 8510.
				if(oldAi.ulApprovalType == 2){
					// 8540 삭제
					rc = deployFldrMbr(tm, 3, ai.hsApprID, ai.tIndexDate, 3, 8540, 
							(byte) 50, ai.hsSaveDeptID, String.valueOf(ai.tIndexDate.getFullYear()));
				} else {
					// 8520 삭제
					rc = deployFldrMbr(tm, 3, ai.hsApprID, ai.tIndexDate, 3, 8520, 
							(byte) 50, ai.hsSaveDeptID, String.valueOf(ai.tIndexDate.getFullYear()));
					// 8510 등록
					rc = deployFldrMbr(tm, 1, ai.hsApprID, ai.tIndexDate, 3, 8510, 
							(byte) 50, ai.hsSaveDeptID, String.valueOf(ai.tIndexDate.getFullYear()));
				}
				// Each call overwrites rc, so only the last step's code is returned and a failed
				// delete does not stop the insert that follows.
				break;
			case 2:
				// New type 2 over old type 1 only adds 8540; over any other old type it moves the
				// document from 8520 to 8510 and also adds 8540.
				if(oldAi.ulApprovalType == 1){
					// 8540 등록
					rc = deployFldrMbr(tm, 1, ai.hsApprID, ai.tIndexDate, 3, 8540, 
							(byte) 50, ai.hsSaveDeptID, String.valueOf(ai.tIndexDate.getFullYear()));
				} else {
					rc = deployFldrMbr(tm, 3, ai.hsApprID, ai.tIndexDate, 3, 8520, 
							(byte) 50, ai.hsSaveDeptID, String.valueOf(ai.tIndexDate.getFullYear()));
					rc = deployFldrMbr(tm, 1, ai.hsApprID, ai.tIndexDate, 3, 8510, 
							(byte) 50, ai.hsSaveDeptID, String.valueOf(ai.tIndexDate.getFullYear()));
					rc = deployFldrMbr(tm, 1, ai.hsApprID, ai.tIndexDate, 3, 8540, 
							(byte) 50, ai.hsSaveDeptID, String.valueOf(ai.tIndexDate.getFullYear()));
				}
				break;
			case 3:
				// New type 3 over old type 1 moves the document from 8510 to 8520; over any other
				// old type it also removes it from 8540.
				if(oldAi.ulApprovalType == 1) {
					rc = deployFldrMbr(tm, 3, ai.hsApprID, ai.tIndexDate, 3, 8510, 
							(byte) 50, ai.hsSaveDeptID, String.valueOf(ai.tIndexDate.getFullYear()));
					rc = deployFldrMbr(tm, 1, ai.hsApprID, ai.tIndexDate, 3, 8520, 
							(byte) 50, ai.hsSaveDeptID, String.valueOf(ai.tIndexDate.getFullYear()));
				} else {
					rc = deployFldrMbr(tm, 3, ai.hsApprID, ai.tIndexDate, 3, 8510, 
							(byte) 50, ai.hsSaveDeptID, String.valueOf(ai.tIndexDate.getFullYear()));
					rc = deployFldrMbr(tm, 3, ai.hsApprID, ai.tIndexDate, 3, 8540, 
							(byte) 50, ai.hsSaveDeptID, String.valueOf(ai.tIndexDate.getFullYear()));
					rc = deployFldrMbr(tm, 1, ai.hsApprID, ai.tIndexDate, 3, 8520,
							(byte) 50, ai.hsSaveDeptID, String.valueOf(ai.tIndexDate.getFullYear()));
				}
				break;
			// Any other new type changes no folders, and rc stays 0 from the successful lookup.
			default:		// 그 외 결재구분 : 추가처리 없음
				logger.debug("[FMbrDeploy] update51FldrMbrByInfoModify] UnExpected ApprovalType : " + 
						"ulApprovaltype=" + ai.ulApprovalType);
			}
		} else {
			// If the stored record cannot be read, no folder is changed and 3000 is returned.
			rc = 3000;
			if(logger.isDebugEnabled())
				logger.debug("[getApprovalInfoByApprID] not Found : hsApprID=" + ai.hsApprID);
		}
		if(logger.isDebugEnabled())
			logger.debug("[FMbrDeploy] update51FldrMbrByInfoModify End : " + rc);
		return rc;
	}
	
	
	/**
	 * 결재정보가 변경되면 폴더구조의 공개,비공개 문서함에 있을수 있으므로 
	 * 폴더 멤버정보 정리
	 * 문서의 공개여부가 변경되면 기존 정보를 삭제하고 새로 추가 해 준다.
	 * @param tm
	 * @param ai
	 * @return rc
	 */ 
	public int updateShareFldrMbrByInfo(TManagerIF tm, ApprovalInfo ai){
		if(logger.isDebugEnabled()) logger.debug("updateShareFldrMbrByInfo START apprid =" 
				+ ai.hsApprID);
		int rc = 0;
		// Runs only when the public cabinet is enabled and bit 75 of ai.bs is set; otherwise 0 is
		// returned with no change.
		if(FMbrDeploy.usePubCabinet && ai.bs.get(75)) { // 공개문서함 사용하면서 공개여부 정보가 변경되었으면
			// Flag 48 removes the document from both the public and non-public folders, then adds
			// it to the public one.
			if(ai.cNonPublicFlag == 48){  // 공개로 변경
				// 공개정보삭제
				logger.debug("공개문서함에서 삭제");
				rc = FolderUtil.deletePublicFolder(tm, ai.hsApprID);
				if(0 != rc) {
					// A failed step is logged and reported but does not stop the steps after it.
					logger.error("[FMbrDeploy]updateShareFldrMbrByInfo error : " + rc);
					EL.DisplayErrorCode(rc, "deletePublicFolder erro is failed",
							"[FMbrDeploy] insertShareFolder");
				}

				// 비공개정보삭제
				logger.debug("비공개문서함에서 삭제");
				rc = FolderUtil.deleteNonPublicFolder(tm, ai.hsApprID);
				if(0 != rc) {
					logger.error("[FMbrDeploy]updateShareFldrMbrByInfo error : " + rc);
					EL.DisplayErrorCode(rc, "deleteNonPublicFolder erro is failed",
							"[FMbrDeploy] insertShareFolder");
				}
				
				// 공개정보추가
				logger.debug("공개문서함에 추가");
				rc = FolderUtil.insertPublicFolder(tm, ai.hsApprID);
				if(0 != rc) {
					logger.error("[FMbrDeploy]updateShareFldrMbrByInfo error : " + rc);
					EL.DisplayErrorCode(rc, "insertPublicFolderSafely erro is failed",
							"[FMbrDeploy] insertShareFolder");
				}

			} else if(ai.cNonPublicFlag == 49){  // 비공개 문서로 변경
					// Flag 49 removes the document from both folders, then adds it to the
					// non-public one with ai.tNonPublicDate.
					logger.debug("비공개문서함에서 삭제");
					rc = FolderUtil.deleteNonPublicFolder(tm, ai.hsApprID);
					if(0 != rc) {
						logger.error("[FMbrDeploy]updateShareFldrMbrByInfo error : " + rc);
						EL.DisplayErrorCode(rc, "deleteNonPublicFolder erro is failed",
								"[FMbrDeploy] insertShareFolder");
					}

					logger.debug("공개문서함에서 삭제");
					rc = FolderUtil.deletePublicFolder(tm, ai.hsApprID);
					if(0 != rc) {
						logger.error("[FMbrDeploy]updateShareFldrMbrByInfo error : " + rc);
						EL.DisplayErrorCode(rc, "deletePublicFolder erro is failed",
								"[FMbrDeploy] insertShareFolder");
					}

					////비공개정보추가(tNonPublicDate)  
					logger.debug("ai.tNonPublicDate="+ai.tNonPublicDate);
					logger.debug("비공개문서함에 추가");
					rc = FolderUtil.insertNonPublicFolder(tm, ai.hsApprID, ai.tNonPublicDate);
					if(0 != rc) {
						logger.error("[FMbrDeploy]updateShareFldrMbrByInfo error : " + rc);
						EL.DisplayErrorCode(rc, "insertNonPublicFolderSafely erro is failed",
								"[FMbrDeploy] insertShareFolder");
					}
				} else if(ai.cNonPublicFlag == 50){ // 삭제만 수행
			        // Flag 50 only removes the document from both folders and adds it nowhere; any
			        // other flag value changes nothing.
			        if(logger.isDebugEnabled()) 
			        	logger.debug("[FMbrDeploy] do nothing !! ");
					logger.debug("공개문서함에서 삭제");
					rc = FolderUtil.deletePublicFolder(tm, ai.hsApprID);
					if(0 != rc) {
						logger.error("[FMbrDeploy]updateShareFldrMbrByInfo error : " + rc);
						EL.DisplayErrorCode(rc, "deletePublicFolder erro is failed",
								"[FMbrDeploy] insertShareFolder");
					}

					logger.debug("비공개문서함에서 삭제");
					rc = FolderUtil.deleteNonPublicFolder(tm, ai.hsApprID);
					if(0 != rc) {
						logger.error("[FMbrDeploy]updateShareFldrMbrByInfo error : " + rc);
						EL.DisplayErrorCode(rc, "deleteNonPublicFolder erro is failed",
								"[FMbrDeploy] insertShareFolder");
					}
			}
		}
		// rc holds only the last step's code, so an earlier failure is visible only in the log.
		logger.debug("updateShareFldrMbrByInfo END rc=" +rc);
		return rc;
	}



}
