/*
 * Static helpers for the approval workflow, run against an ApprInfo whose aApprFlowInfo list holds
 * flows of ParticipantInfo entries. The helpers find and store the current signer position
 * (nApprFlowIndex, nParticipantIndex), fill approval data from the HOX file or from DAOs, and add
 * or remove a document's entries in per-user and per-department boxes through FMbrDeploy. They
 * also persist document mappings according to each DocumentInfo's dirty flag and update receiving,
 * cabinet, classification and stamp data. Most methods return an int code that callers compare
 * with 0 for success; nonzero codes are logged and passed up, and the first failure usually stops
 * a loop. Methods that read the stored position, such as getSignerIDByAI or checkValidation,
 * depend on one of the index setters having run first; the only shared state is the signer-name
 * flag read once when the class loads.
 */
package com.hs.gw.appr.bizproc;

import com.hs.frmwk.hnet.BooleanHolder;
import com.hs.frmwk.hnet.IntHolder;
import com.hs.frmwk.hnet.StringHolder;
import com.hs.frmwk.hrmi.ConnectionSourceRepository;
import com.hs.frmwk.util.PropUtils;
import com.hs.gw.GWConstants;
import com.hs.gw.TaskFailException;
import com.hs.gw.appr.bizproc.command.GetClassficationNoCommand;
import com.hs.gw.appr.consts.ApprCid;
import com.hs.gw.appr.consts.ApprConst;
import com.hs.gw.appr.ctrl.ApprActionDeleteApproval;
import com.hs.gw.appr.ctrl.ApprActionIF;
import com.hs.gw.appr.dao.ApprDAO;
import com.hs.gw.appr.dao.ApprFindDAOIF;
import com.hs.gw.appr.info.ApprFlowInfo;
import com.hs.gw.appr.info.ApprInfo;
import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.appr.info.DocumentInfo;
import com.hs.gw.appr.info.ExamInfo;
import com.hs.gw.appr.info.ParticipantInfo;
import com.hs.gw.cabinet.fldr.dao.ApprFldrFindDAOIF;
import com.hs.gw.cabinet.fldr.info.ApprFldrInfo;
import com.hs.gw.common.BizObj;
import com.hs.gw.common.CommonConst;
import com.hs.gw.common.HDDate;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.InitProperty;
import com.hs.gw.common.dao.DAOFactory;
import com.hs.gw.common.dao.DMLMaker;
import com.hs.gw.common.log.EL;
import com.hs.gw.multiserver.ctrl.CommandSender;
import com.hs.gw.org.dao.OrgFindDAOIF;
import com.hs.gw.org.info.Dept;
import com.hs.gw.org.info.User;
import com.hs.gw.send.bizproc.SendUtil;
import com.hs.gw.send.bizproc.command.SendContextUpdateCommand;
import com.hs.gw.send.consts.SendCid;
import com.hs.gw.send.dao.SendFindDAOIF;
import com.hs.gw.send.info.SendInfo;
import com.hs.gw.service.command.ReturnableCommand;
import com.hs.gw.service.fldr.consts.FldrConst;
import com.hs.gw.service.fldr.ctrl.FMbrDeploy;
import com.hs.gw.service.fldr.dao.DocMbrDAOIF;
import com.hs.gw.service.fldr.dao.DocumentDAOIF;
import com.hs.gw.service.taskmanager.bizproc.FieldTableFactory;
import com.hs.gw.service.tmanager.TManagerIF;
import com.hs.gw.service.xml.hox.HOXParser;
import com.hs.gw.service.xml.hox.HOXParserFactory;
import com.hs.gw.util.ApprString;
import com.hs.gw.xqueue.Pack;
import com.hs.gw.xqueue.PackFactory;
import com.hs.gw.xqueue.PackInfoMaker;
import com.hs.gw.xqueue.info.PackInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Implements the constant interfaces so their constants are in scope unqualified; every member is
 * static and the class holds no per-instance state.
 */
public class ApprUtil implements ApprConst, ApprCid, CommonConst, FldrConst, SendCid
{
	/****************************************
	 * Memeber Variables
	 ****************************************/
	/** log4j logger */
	static Logger logger = Logger.getLogger(ApprUtil.class);
	/**
	 * Read once in the static initializer, so a change to the property takes effect only after the
	 * class is loaded again; getLastSignerName uses it to choose between the passed signer name
	 * and the user's duty or position name.
	 */
	private static boolean useNameLastsigner;

	static
	{
		useNameLastsigner = false;
		PropUtils putils = new PropUtils();
		// Falls back to false when the property is absent, so by default getLastSignerName prefers
		// the duty or position name.
		useNameLastsigner = putils.getBooleanProperty("jhoms.approval.usenamelastsigner", false);
	}
	
	/****************************************
	 * Member Methods
	 ****************************************/
	/**
	 * 조직결재선에서 현재 결재중인 사용자의 위치를 구하여 ai에 설정한다.
	 * 
	 * @param ai
	 * @param hsCurID
	 * @param bExcludeRef
	 * @return
	 */
	public static int setCurrentDeptIndexInOrgApprLine(ApprovalInfo ai, HS_ID hsCurID, boolean bExcludeRef)
	{
		if (logger.isDebugEnabled())
			logger.debug("[ApprUtil.setCurrentDeptIndexInOrgApprLine] START, hsApprID = " + ai.hsApprID
					+ ", hsCurID = " + hsCurID);

		// Stays 3000 when no participant matches, and then the indices on ai are left unchanged.
		int rc = 3000;
		int nEndFlowIndex, nEndPartIndex, nFlowIndex, nPartIndex;
		ApprFlowInfo flowInfo = null;
		ParticipantInfo pi = null;

		nEndFlowIndex = ai.aApprFlowInfo.size();
		// The loops never break on a match, so when the same signer qualifies more than once the
		// last match in flow-then-participant order is stored; for example, matches at (0,1) and
		// (1,0) leave the index at (1,0).
		for (nFlowIndex = 0; nFlowIndex < nEndFlowIndex; nFlowIndex++)
		{
			flowInfo = (ApprFlowInfo) ai.aApprFlowInfo.get(nFlowIndex);
			nEndPartIndex = flowInfo.aParticipantInfo.size();

			for (nPartIndex = 0; nPartIndex < nEndPartIndex; nPartIndex++)
			{
				pi = (ParticipantInfo) flowInfo.aParticipantInfo.get(nPartIndex);
				// With bExcludeRef set, user and department reference participants can never be
				// chosen as the current position.
				if (bExcludeRef && (pi.isUserRefer() || pi.isDeptRefer()))
					continue;

				// A match needs all three: the same signer id, an isApprovalStatusNow participant,
				// and a participant that is not signless, so a finished or waiting entry for the
				// same user is ignored.
				if (pi.hsSignerID.equals(hsCurID) && pi.isApprovalStatusNow() && pi.isSignlessType() == false)
				{
					if (logger.isDebugEnabled())
						logger.debug("[ApprUtil.setCurrentDeptIndexInOrgApprLine] " + pi.szSignerName + "(" + pi.hsSignerID
										+ "), nFlowIndex = " + nFlowIndex + ", nPartIndex = " + nPartIndex);

					ai.nApprFlowIndex = nFlowIndex;
					ai.nParticipantIndex = nPartIndex;
					rc = 0;
				}
			}
		}

		if (logger.isDebugEnabled())
			logger.debug("[ApprUtil.setCurrentDeptIndexInOrgApprLine] END, rc  = " + rc);

		return rc;
	}

	/**
	 * Unboxes the argument, so a null Integer throws NullPointerException before any comparison.
	 */
	public static boolean isLocal(Integer svrID)
	{
		return isLocal(svrID.intValue());
	}

	public static boolean isLocal(int svrID)
	{
		// A server counts as local only when its id equals the id ConnectionSourceRepository
		// reports for this process.
		return (svrID == ConnectionSourceRepository.getLocalServerId());
	}

	/**
	 * 결재선의 두 번째 참여자부터 검사하여, 기안자가 아니고 결재하는 사용자인 첫 참여자를 리턴한다.
	 * 
	 * @param apprInfo
	 * @return
	 */
	public static ParticipantInfo getNextSignerToDrafter(ApprovalInfo apprInfo)
	{
		// Returns null when there are no participants on line type 49 or when none of them
		// qualifies; the list merges every flow of that line type in order.
		ParticipantInfo result = null;
		ArrayList parts = getApprovalParticipants(apprInfo);
		ParticipantInfo part = null;
		if (null != parts)
		{
			// The scan starts at index 1, so the first participant of the merged list is never
			// returned even when it is not the drafter.
			for (int i = 1, iEnd = parts.size(); i < iEnd; ++i)
			{
				part = (ParticipantInfo) parts.get(i);
				// Skips the drafter, any signer id that is not a user id (a department, for
				// instance), and participants for which isApprovalTypeUserNoSanc holds; the first
				// remaining entry wins.
				if (part.hsSignerID.equals(apprInfo.hsDrafterID) //
						|| !part.hsSignerID.isUserID() //
						|| part.isApprovalTypeUserNoSanc())
					continue;

				if (logger.isDebugEnabled())
					logger.debug("[ApprUtil.getNextSignerToDrafter] 선택된 다음 결재자, part.hsSignerID = "
							+ part.hsSignerID + ", part.szSignerName = " + part.szSignerName);

				result = part;
				break;
			}
		}

		return result;
	}

	/**
	 * Returns the text after the last dot: "report.final.txt" gives "txt", "README" gives "",
	 * "name." gives "", and null gives "".
	 */
	public static String getFileExt(String fileName)
	{
		if (fileName == null)
			return "";

		// lastIndexOf picks the final dot, so only the last suffix is returned for multi-dot
		// names.
		int commaIndex = fileName.lastIndexOf(".");
		if (commaIndex < 0)
			return "";

		return fileName.substring(commaIndex + 1);
	}

	/**
	 * DB에서 완료된 참여자의 상태를 HOX 결재흐름의 참여자에 반영한다.
	 */
	public static void mergeParticipantApprovalStatusDone(ApprovalInfo hoxAi, ApprovalInfo dbAi)
	{
		if (logger.isDebugEnabled())
			logger.debug("[ApprUtil.mergeParticipantApprovalStatusDone] START, hoxAi.nApprFlowIndex = "
					+ hoxAi.nApprFlowIndex);

		ParticipantInfo dbPart = null;
		ParticipantInfo hoxPart = null;
		int i = 0, j = 0, iEnd = 0;
		// hoxFlow comes from hoxAi.getApprFlowInfo(), while dbFlow is the DB flow at
		// hoxAi.nApprFlowIndex; the merge walks the DB flow and marks matching HOX participants.
		ApprFlowInfo hoxFlow = hoxAi.getApprFlowInfo();
		ApprFlowInfo dbFlow = dbAi.getApprFlowInfo(hoxAi.nApprFlowIndex);

		if (logger.isDebugEnabled())
		{
			logger.debug("[ApprUtil.mergeParticipantApprovalStatusDone] hoxFlow.aParticipantInfo.size() = "
					+ hoxFlow.aParticipantInfo.size());
			logger
					.debug("[ApprUtil.mergeParticipantApprovalStatusDone] dbFlow.aParticipantInfo.size() = "
							+ dbFlow.aParticipantInfo.size());
		}
		// The loop is bounded by the DB participant count, and the HOX entry at the same index is
		// read before the lookup by signer, so the HOX flow must hold at least as many
		// participants as the DB flow.
		iEnd = dbFlow.aParticipantInfo.size();
		for (i = 0; i < iEnd; i++)
		{
			// Only DB participants for which isDone holds are merged; a DB participant whose
			// approval type is 4098 is passed over even when done, and all others leave the HOX
			// side untouched.
			dbPart = (ParticipantInfo) dbFlow.aParticipantInfo.get(i);
			if (logger.isDebugEnabled())
				logger.debug("[ApprUtil.mergeParticipantApprovalStatusDone] dbPart info : " + dbPart.szSignerName
						+ "(" + dbPart.hsSignerID + ")" + ", seq = " + dbPart.uwSeq + ", signerSeq = "
						+ dbPart.uwSignerSeq + ", approvalStatus = " + dbPart.ulApprovalStatus + ", approvalType = "
						+ dbPart.ulApprovalType);

			// 만약 DB의 해당결재자가 결재에 대한 처리를 함에 있어서 완료되었을경우
			if (dbPart.isDone())
			{
				if (logger.isDebugEnabled())
					logger.debug("[ApprUtil.mergeParticipantApprovalStatusDone] DB : " + dbPart.szSignerName + "("
							+ dbPart.hsSignerID + ")는 참조를 완료하였습니다.");

				// 결재안함 유형의 참여자는 반영하지 않는다.
				if (dbPart.ulApprovalType == 4098)
				{
					if (logger.isDebugEnabled())
						logger.debug("[ApprUtil.mergeParticipantApprovalStatusDone] DB : " + dbPart.szSignerName + "("
								+ dbPart.hsSignerID + ")는 결재안함.");

					continue;
				}
				else
				{
					++j;
					// This index-based entry feeds only the debug log; it is replaced by the
					// lookup below before anything is changed.
					hoxPart = (ParticipantInfo) hoxFlow.aParticipantInfo.get(i);

					if (logger.isDebugEnabled())
						logger.debug("[ApprUtil.mergeParticipantApprovalStatusDone] pre hoxPart info : "
								+ hoxPart.szSignerName + "(" + hoxPart.hsSignerID + ")" + ", seq = " + hoxPart.uwSeq
								+ ", signerSeq = " + hoxPart.uwSignerSeq + ", approvalStatus = "
								+ hoxPart.ulApprovalStatus + ", approvalType = " + hoxPart.ulApprovalType);

					// The participant that is marked is found by signer id, sequence and signer
					// sequence, so HOX and DB participants may be in different orders; a matching
					// HOX participant must exist, because the result is used without a null check.
					hoxPart = hoxFlow.getParticipantInfo(dbPart.hsSignerID, dbPart.uwSeq, dbPart.uwSignerSeq);

					if (logger.isDebugEnabled())
						logger.debug("[ApprUtil.mergeParticipantApprovalStatusDone] hoxPart info : "
								+ hoxPart.szSignerName + "(" + hoxPart.hsSignerID + ")" + ", seq = " + hoxPart.uwSeq
								+ ", signerSeq = " + hoxPart.uwSignerSeq + ", approvalStatus = "
								+ hoxPart.ulApprovalStatus + ", approvalType = " + hoxPart.ulApprovalType);

					// Only the HOX participant is changed; dbAi is read but never modified.
					hoxPart.setDone();
				}
			}
		}

		if (logger.isDebugEnabled())
			logger.debug("[ApprUtil.mergeParticipantApprovalStatusDone] END");
	}

	/**
	 * 결재문서와 결재선, 결재문서의 Article정보들, 수신정보를 삭제한다.
	 * 
	 * @param tm
	 * @param hsUserID
	 * @param apprID
	 * @return
	 */
	public static int deleteAllApprovalInfo(TManagerIF tm, HS_ID hsUserID, HS_ID apprID)
	{
		if (logger.isDebugEnabled())
			logger.debug("[ApprUtil.deleteAllApprovalInfo] START, hsUserID = " + hsUserID + ", apprID = " + apprID);

		int rc = 0;

		// Deletion runs in a fixed order: the delete action, then the document articles, then the
		// send records; each step runs only when the one before returned 0, and the first failing
		// code is returned with later steps skipped. hsUserID is used only for logging.
		ApprActionIF action = new ApprActionDeleteApproval(tm, apprID);
		rc = action.execute();
		if (0 == rc)
		{
			// 결재문서의 Article정보들과 기타 관계있는 데이터들
			rc = ApprDAO.deleteAllDocument(tm, apprID);
			if (0 == rc)
			{
				// 수신정보를 삭제 처리
				rc = ApprDAO.deleteSendByApprID(tm, apprID);
				if (0 == rc)
				{
					if (logger.isDebugEnabled())
						logger.debug("[ApprUtil.deleteAllApprovalInfo] " + apprID + " was deleted successfully.");
				}
				else
				{
					EL.DisplayErrorCode(rc, "ApprDAO.deleteSendByApprID() failed. apprID = " + apprID,
							"[ApprUtil.deleteAllApprovalInfo]");
				}
			}
			else
			{
				EL.DisplayErrorCode(rc, "ApprDAO.deleteAllDocument Failed. apprID = " + apprID,
						"[ApprUtil.deleteAllApprovalInfo]");
			}
		}
		else
		{
			EL.DisplayErrorCode(rc, "ApprAction.doAction Failed. apprID = " + apprID,
					"[ApprUtil.deleteAllApprovalInfo]");
		}

		if (logger.isDebugEnabled())
			logger.debug("[ApprUtil.deleteAllApprovalInfo] END, rc = " + rc);

		return rc;
	} // deleteApproval()

	/**
	 * 목록의 결재문서들을 차례로 삭제하며, 실패하면 중단한다.
	 */
	public static int deleteAllApprovalInfo(TManagerIF tm, HS_ID hsUserID, List apprIDs)
	{
		if (logger.isDebugEnabled())
			logger.debug("[ApprUtil.deleteAllApprovalInfo] START");

		int rc = 0;

		// Deletes in list order and stops at the first failure, so documents earlier in the list
		// stay deleted; an empty list returns 0.
		Iterator it = apprIDs.iterator();
		HS_ID apprID = null;

		while (it.hasNext())
		{
			apprID = (HS_ID) it.next();
			rc = deleteAllApprovalInfo(tm, hsUserID, apprID);

			if (0 != rc)
			{
				EL.DisplayErrorCode(rc, "deleteAllApprovalInfo() failed. hsUserID = " + hsUserID + ", apprID = "
						+ apprID, "[ApprUtil.deleteAllApprovalInfo]");
				break;
			}
		}

		if (logger.isDebugEnabled())
			logger.debug("[ApprUtil.deleteAllApprovalInfo] END, rc = " + rc);

		return rc;
	}

	public static boolean checkAllPartFinish(ApprInfo ai, TManagerIF tm)
	{
		int nSize = ai.getApprFlowInfo().aParticipantInfo.size();
		// When the current flow has one participant, the answer comes from its status alone: true
		// unless the status is 8; no DB query is made in that case.
		if (1 == nSize)
		{
			if (ai.getParticipantInfo(ai.nApprFlowIndex, 0).ulApprovalStatus != 8)
			{
				return true;
			}
			else
				return false;
		}
		// For flows with several participants the DAO decides completion for that flow index; ai
		// must then be an ApprovalInfo, since it is cast to reach hsApprID.
		ApprFindDAOIF apprfind = DAOFactory.getDAOFactory().getApprFindDAO();

		return apprfind.checkCompleteForParallelProcess(tm, ((ApprovalInfo) ai).hsApprID, ai.nApprFlowIndex);
	}

	/**
	 * @param tm
	 * @param hsApprID
	 * @param ai
	 * @return
	 */
	public static int getApprovalInfoFromDB(TManagerIF tm, HS_ID hsApprID, ApprovalInfo ai)
	{
		int rc = 0;

		// Thin wrapper: the DAO fills ai in place and its code is returned unchanged.
		ApprFindDAOIF dao = DAOFactory.getDAOFactory().getApprFindDAO();

		rc = dao.getAIFromDB(tm, hsApprID, ai);

		return rc;
	}

	public static int getExamInfoFromDB(TManagerIF tm, HS_ID hsExamID, ExamInfo ei)
	{
		if (logger.isDebugEnabled())
			logger.debug("[ApprUtil.getExamInfoFromDB] START, hsExamID = " + hsExamID);

		// The initial 3000 is always overwritten by the DAO's code.
		int rc = 3000;

		ApprFindDAOIF dao = DAOFactory.getDAOFactory().getApprFindDAO();

		rc = dao.getExamInfoByExamID(tm, hsExamID, ei);

		if (logger.isDebugEnabled())
			logger.debug("[ApprUtil.getExamInfoFromDB] END, rc = " + rc);

		return rc;
	}

	public static int getSecurityLevelFromApproval(TManagerIF tm, HS_ID hsApprID, ApprovalInfo ai)
	{
		int rc = 0;

		ApprFindDAOIF dao = DAOFactory.getDAOFactory().getApprFindDAO();

		// The caller's HS_ID object is assigned directly, so ai and the caller share it; only
		// attribute 7 is flagged before the lookup, unlike getOnlyApprovalInfo, which flags
		// indices 0 to 82.
		ai.hsApprID = hsApprID;
		// 보안 처리를 등록
		ai.setAttr(7);

		rc = dao.getApprovalInfoByApprID(tm, hsApprID, ai);
		dao = null;
		return rc;
	}

	public static int getApprovalInfoBySetAttr(TManagerIF tm, HS_ID hsApprID, short[] attrs, ApprovalInfo ai)
	{
		int rc = 0;

		ApprFindDAOIF dao = DAOFactory.getDAOFactory().getApprFindDAO();

		// As above, the caller's HS_ID object is shared with ai rather than copied.
		ai.hsApprID = hsApprID;

		// Each entry of attrs is flagged on ai before the single DAO read; an empty array flags
		// nothing.
		for (int i = 0, iEnd = attrs.length; i < iEnd; ++i)
			ai.setAttr(attrs[i]);

		rc = dao.getApprovalInfoByApprID(tm, hsApprID, ai);
		dao = null;
		return rc;
	}

	/**
	 * HOX 경로를 구하며, 실패하면 다른 저장 유형으로 다시 시도한다.
	 * 
	 * @param tm
	 * @param hsApprID
	 * @return
	 */
	public static String getHoxPathSafely(TManagerIF tm, HS_ID hsApprID)
	{
		StringHolder szhHoxPath = new StringHolder();
		int rc = 0;

		// The first attempt uses the second argument 2; on any nonzero code the call is repeated
		// with 1 in that position.
		rc = tm.openFile(1, 2, 2, 0, hsApprID, szhHoxPath);

		// The retry's code is not examined; the holder's value is returned whatever either call
		// produced.
		if (0 != rc)
			rc = tm.openFile(1, 1, 2, 0, hsApprID, szhHoxPath);

		return szhHoxPath.getValue();
	}

	public static String getHoxPath(TManagerIF tm, HS_ID hsApprID)
	{
		StringHolder szhHoxPath = new StringHolder();
		// The open's return code is ignored, so the result is whatever the holder holds after the
		// call.
		tm.openFile(1, 1, 1, 0, hsApprID, szhHoxPath);

		return szhHoxPath.getValue();
	}

	/**
	 * HOX 파일을 파싱하여 결재정보를 채운다.
	 * 
	 * @param tm
	 * @param hsApprID
	 * @param ai
	 * @return
	 */
	public static int getApprovalInfo(TManagerIF tm, HS_ID hsApprID, ApprInfo ai)
	{
		int rc = 0;

		if (logger.isDebugEnabled())
			logger.debug("[ApprUtil.getApprovalInfo] START, hsApprID = " + hsApprID);

		// The parser is bound to ai and fills it directly from the file found by getHoxPathSafely;
		// a parse failure returns its code before any server ids are set.
		HOXParser parser = HOXParserFactory.getFactory().newParser(ai);
		rc = parser.parse(ApprUtil.getHoxPathSafely(tm, hsApprID));
		if (0 != rc)
		{
			logger.error("[ApprUtil.getApprovalInfo] parse is error rc=" + rc);
			return rc;
		}
		// The HOX names only the signers; each participant's server comes from the organisation.
		OrgFindDAOIF orgDao = DAOFactory.getDAOFactory().getOrgFindDAO();
		// Every participant in every flow, as flattened by getAllParticipant, gets its nServerID
		// from the organisation data.
		for (Iterator iter = getAllParticipant(ai).iterator(); iter.hasNext();)
		{
			ParticipantInfo pi = (ParticipantInfo) iter.next();
			// Department signers use the department server lookup; every other signer id goes
			// through the user server lookup.
			pi.nServerID = pi.hsSignerID.isDeptID() ? orgDao.getDeptSvID(tm, pi.hsSignerID) : orgDao.getUserSvID(tm, pi.hsSignerID);
		}
		// The runtime info's id is set by value from the concrete type's hsApprID; only
		// ApprovalInfo and ExamInfo are handled.
		if (null != ai.msApprRuntimeInfo)
		{
			if (ai instanceof ApprovalInfo)
				ai.msApprRuntimeInfo.hsApprID.set(((ApprovalInfo) ai).hsApprID);
			else if (ai instanceof ExamInfo)
				ai.msApprRuntimeInfo.hsApprID.set(((ExamInfo) ai).hsApprID);
			else
			{
				logger.error("[ApprUtil.getApprovalInfo] ai class is Unknown");
				// rc is 0 at this point, since the parse succeeded, so callers see success even
				// though the id was not copied for an unknown subclass.
				return rc;
			}
		}

		if (logger.isDebugEnabled())
			logger.debug("[ApprUtil.getApprovalInfo] END, rc = " + rc);

		return rc;
	}// end of getApprovalInfo()

	/**
	 * 전체 결재흐름을 뒤에서부터 검색
	 * 
	 * @param ai
	 * @param hsCurID
	 * @param bExcludeRef
	 * @return
	 */
	public static int setSignerIndexByID(ApprInfo ai, HS_ID hsCurID, boolean bExcludeRef)
	{
		if (logger.isDebugEnabled())
			logger.debug("[ApprUtil.setSignerIndexByID] START, hsApprID = " + ((ApprovalInfo) ai).hsApprID
					+ ", hsCurID = " + hsCurID);

		int nFlowCount = ai.aApprFlowInfo.size();

		if (logger.isDebugEnabled())
			logger.debug("[ApprUtil.setSignerIndexByID] nFlowCount = " + nFlowCount);

		// Flows are searched from last to first, and the per-flow overload also searches from its
		// last participant, so the latest occurrence wins: a signer at (0,1) and (2,0) ends up at
		// (2,0).
		for (int i = nFlowCount - 1; i >= 0; --i)
		{
			if (0 == setSignerIndexByID(ai, i, hsCurID, bExcludeRef))
				return 0;
		}

		// Returns 3000 when no flow contains the signer; the stored indices are left as they were.
		return 3000;
	}

	/**
	 * 지정한 결재흐름에서 검색
	 * 
	 * @param ai
	 * @param nApprFlowIndex
	 * @param hsCurID
	 * @param bExcludeRef
	 * @return
	 */
	public static int setSignerIndexByID(ApprInfo ai, int nApprFlowIndex, HS_ID hsCurID, boolean bExcludeRef)
	{
		if (logger.isDebugEnabled())
			logger.debug("[ApprUtil.setSignerIndexByID] START, nApprFlowIndex = " + nApprFlowIndex + ", hsCurID = "
					+ hsCurID);

		ParticipantInfo pi = null;
		int nPartCount = ai.getApprFlowInfo(nApprFlowIndex).aParticipantInfo.size();

		if (logger.isDebugEnabled())
			logger.debug("[ApprUtil.setSignerIndexByID] " + nApprFlowIndex + "-th nPartCount = " + nPartCount);

		// Searches backwards within one flow and takes the first signer-id match; unlike
		// setCurrentDeptIndexInOrgApprLine, the participant's status plays no part.
		for (int j = nPartCount - 1; j >= 0; --j)
		{
			pi = ai.getParticipantInfo(nApprFlowIndex, j);
			if (bExcludeRef && (pi.isUserRefer() || pi.isDeptRefer()))
				continue;

			if (logger.isDebugEnabled())
				logger.debug("[ApprUtil.setSignerIndexByID] " + j + "-th hsSignerID = " + pi.hsSignerID);

			if (hsCurID.equals(pi.hsSignerID))
			{
				if (logger.isDebugEnabled())
					logger.debug("[ApprUtil.setSignerIndexByID] 선택된 pi = " + pi);

				ai.nApprFlowIndex = nApprFlowIndex;
				ai.nParticipantIndex = j;
				return 0;
			}
		}
		return 3000;
	}

	public static int setSignerIndexByApprStatus(ApprInfo ai, int nApprStatus)
	{
		int nFlowCount = ai.aApprFlowInfo.size();
		// Same last-to-first order as setSignerIndexByID, so the latest participant with the given
		// status is chosen.
		for (int i = nFlowCount - 1; i >= 0; i--)
		{
			int nPartCount = ai.getApprFlowInfo(i).aParticipantInfo.size();
			for (int j = nPartCount - 1; j >= 0; j--)
			{
				int nTempApprovalStatus = ai.getParticipantInfo(i, j).ulApprovalStatus;
				if (nApprStatus == nTempApprovalStatus)
				{
					ai.nApprFlowIndex = i;
					ai.nParticipantIndex = j;
					return 0;
				}
			}
		}

		// 해당 상태의 결재자가 없으면 index를 0으로 초기화
		ai.nApprFlowIndex = 0;
		ai.nParticipantIndex = 0;

		// Returns 0 both on a match and after the reset to (0,0), so the return code cannot tell
		// the two apart.
		return 0;
	}

	/**
	 * FindBy nFlowIndex, nPartIndex
	 * 
	 * @param ai
	 * @param nFlowIndex
	 * @param nPartIndex
	 * @param hsCurID
	 * @return
	 */
	public static int getSignerIDByIndex(ApprInfo ai, int nFlowIndex, int nPartIndex, HS_ID hsCurID)
	{
		// hsCurID is an output holder filled with set(); it must be supplied by the caller, and a
		// null holder gives 3000.
		if (null == hsCurID)
			return 3000;

		if (ai.getApprFlowInfoSize() >= nFlowIndex && ai.getParticipantInfoSize(nFlowIndex) >= nPartIndex)
		{
			// Copies the signer id into the caller's holder rather than handing back the
			// participant's own object.
			hsCurID.set(ai.getParticipantInfo(nFlowIndex, nPartIndex).hsSignerID);
			return 0;
		}
		return 3000;
	}

	/**
	 * FindBy from ai
	 * 
	 * @param ai
	 * @param hsCurID
	 * @return
	 */
	public static int getSignerIDByAI(ApprInfo ai, HS_ID hsCurID)
	{
		// Reads the position stored on ai, so one of the index setters must have run first for the
		// result to mean the current signer.
		return getSignerIDByIndex(ai, ai.nApprFlowIndex, ai.nParticipantIndex, hsCurID);
	}

	/**
	 * 해당 nFlowIndex, nPartIndex에서부터 시작하여 모든 라인에 관해서 결재진행 폴더에 등록한다.
	 * 
	 * @param ai
	 * @param tm
	 * @param nFlowIndex
	 * @param nPartIndex
	 * @return
	 */
	public static int insertAppringFromNextSigner(ApprInfo ai, TManagerIF tm, int nFlowIndex, int nPartIndex)
	{
		int rc = 0;

		if (logger.isDebugEnabled())
		{
			logger.debug("[ApprUtil.insertAppringFromNextSigner] START, nFlowIndex = " + nFlowIndex + ", nPartIndex = "
					+ nPartIndex);
		}

		ParticipantInfo pi = null;
		// Keying the map by signer id collapses a signer who appears several times into one
		// registration; the stored name is used only in the debug message.
		Map parts = new HashMap(); // key hsSignerID, value signerName
		for (int i = nFlowIndex, iEnd = ai.aApprFlowInfo.size(); i < iEnd; ++i)
		{

			// Only the starting flow begins at nPartIndex; later flows start at 0. For example,
			// nFlowIndex 1 and nPartIndex 2 cover flow 1 from position 2 and every participant of
			// flow 2.
			for (int j = (i == nFlowIndex ? nPartIndex : 0), jEnd = ai.getParticipantInfoSize(i); j < jEnd; ++j)
			{
				pi = ai.getParticipantInfo(i, j);
				if (logger.isDebugEnabled())
				{
					logger.debug("[ApprUtil.insertAppringFromNextSigner] " + pi.szSignerName + "(" + pi.hsSignerID
							+ ") 검사중입니다..." + " cLineType = " + pi.cLineType + ", ulApprovalType = "
							+ pi.ulApprovalType + ", ulApprovalStatus = " + pi.ulApprovalStatus);
				}

				// Registers only user signers on the approval line whose status is done, now, will
				// or reject, as decided by doAppringFolderDeployParticipantStatus.
				if (pi.hsSignerID.isUserID() && pi.isApprovalLine() && doAppringFolderDeployParticipantStatus(pi))
				{
					if (logger.isDebugEnabled())
					{
						logger.debug("[ApprUtil.insertAppringFromNextSigner] " + pi.szSignerName + "("
								+ pi.hsSignerID + ") 결재진행에 문서를 등록합니다...");
					}

					parts.put(pi.hsSignerID, pi.szSignerName);
				}
			}// for j
		}// end for i

		HS_ID hsApprID = null;
		// The document id is resolved after the scan; any other ApprInfo subclass returns 3410 and
		// nothing is registered.
		if (ai instanceof ApprovalInfo)
			hsApprID = ((ApprovalInfo) ai).hsApprID;
		else if (ai instanceof ExamInfo)
			hsApprID = ((ExamInfo) ai).hsApprID;
		else
			return 3410;

		rc = insertAppringFolder(parts, tm, hsApprID);

		if (logger.isDebugEnabled())
			logger.debug("[ApprUtil.insertAppringFromNextSigner] END, rc = " + rc);

		return rc;
	}

	public static int insertAppringFolder(Map partMap, TManagerIF tm, HS_ID hsApprID)
	{
		int rc = 0;
		StringBuffer sbDebug = new StringBuffer();

		HS_ID signerID = null;
		Iterator iter = partMap.keySet().iterator();
		// Iteration order follows the given map, which for a HashMap is unspecified; an empty map
		// returns 0 without any calls.
		while (iter.hasNext())
		{
			signerID = (HS_ID) iter.next();

			rc = FolderUtil.insertAppringFolder(tm, hsApprID, signerID);

			// Stops at the first failing registration and returns its code; signers already
			// registered stay registered.
			if (GWConstants.isFail(rc))
			{
				EL.DisplayErrorCode(rc, "insertAppringFolder Failed.", "[ApprUtil.insertAppringFolder]");
				return rc;
			}

			// The summary text is built only when debug logging is on, so it costs nothing
			// otherwise.
			if (logger.isDebugEnabled())
			{
				if (sbDebug.length() > 0)
					sbDebug.append(", ");

				sbDebug.append(partMap.get(signerID));
				sbDebug.append("(");
				sbDebug.append(signerID);
				sbDebug.append(")");
			}
		}

		if (logger.isDebugEnabled())
			logger.debug("[ApprUtil.insertAppringFolder] " + sbDebug.toString() + "의 결재진행 폴더에 등록.");

		return rc;

	}

	public static boolean doAppringFolderDeploy(ApprovalInfo ai, ParticipantInfo participant)
	{
		// Signless participants never get a box entry, whatever the document state.
		if (participant.isSignlessType())
		{
			return false;
		}

		PropUtils putils = new PropUtils();
		// The property is read on every call, so a change is seen without reloading the class.
		boolean bremove = putils.getBooleanProperty("jhoms.approval.remove_appring_when_reject_or_cancel", false);

		// With the property on and the document rejected or canceled, only the drafter keeps an
		// entry; every other participant gets false before the status rule is consulted.
		if (bremove && (ai.isRejected() || ai.isCanceled()))
		{
			if (participant.isDrafter())
				return true;
			else
				return false;
		}
		return doAppringFolderDeployParticipantStatus(participant);
	}

	/**
	 * Returns true for done, now, will and reject statuses; any other status, or a signless
	 * participant, gives false.
	 */
	public static boolean doAppringFolderDeployParticipantStatus(ParticipantInfo participant)
	{
		if (participant.isSignlessType())
		{
			return false;
		}

		if (participant.isDone())
			return true;
		if (participant.isNow())
			return true;
		if (participant.isWill())
			return true;
		if (participant.isReject())
			return true;

		return false;
	}

	/**
	 * nFlowIndex, nPartIndex 위치부터 이후의 모든 결재흐름에 대해 nExecuteType 에 따른 처리를 한다.
	 * 
	 * @param ai
	 * @param tm
	 * @param nFlowIndex
	 * @param nPartIndex
	 * @param nExecuteType
	 * @param nOPType
	 * @return
	 */
	public static int executeFrom(ApprInfo ai, TManagerIF tm, int nFlowIndex, int nPartIndex, int nExecuteType,
			int nOPType)
	{
		int rc = 0;
		// Processes each flow from nFlowIndex to the end; the starting flow begins at nPartIndex
		// and the others at 0, and the first nonzero code is returned immediately.
		for (int i = nFlowIndex, iEnd = ai.aApprFlowInfo.size(); i < iEnd; ++i)
		{
			// The type 3 and operation 1 pair is handled per participant with an overlap check, so
			// a signer already on an earlier qualifying line is not registered twice.
			if (3 == nExecuteType && 1 == nOPType)
			{
				for (int j = (nFlowIndex == i ? nPartIndex : 0), jEnd = ai.getParticipantInfoSize(i); j < jEnd; ++j)
				{
					rc = addAppringCheckOverlap(ai, tm, i, j);
					if (0 != rc)
					{
						logger.error("[ApprUtil] addAppringCheckOverlap is failed rc=" + rc);
						return rc;
					}
				}
			}
			else
			{
				ArrayList participants = ai.getApprFlowInfo(i).aParticipantInfo;
				// All other combinations go to the list overload; ai must be an ApprovalInfo here
				// because it is cast to reach hsApprID.
				rc = ApprUtil.executeFrom(tm, participants, ((ApprovalInfo) ai).hsApprID, (nFlowIndex == i ? nPartIndex
						: 0), nExecuteType, nOPType);
				if (0 != rc)
				{
					logger.error("executeFrom is failed:rc=" + rc);
					return rc;
				}
			}

			// update OPType
			switch (nExecuteType)
			{
				// For execute type 2 the flow's own operation type is also set, after its
				// participants have been updated.
				case 2:
					ai.getApprFlowInfo(i).setOPType(nOPType);
					break;
			}
		}

		return rc;
	}

	public static int addAppringCheckOverlap(ApprInfo ai, TManagerIF tm, int nFlowIndex, int nPartIndex)
	{
		int rc = 0;
		FMbrDeploy fmdeploy = new FMbrDeploy();
		// A fresh HS_ID receives the id by value, so the participant data is not altered through
		// it.
		HS_ID hsApprID = new HS_ID();

		if (ai instanceof ApprovalInfo)
			hsApprID.set(((ApprovalInfo) ai).hsApprID);
		else if (ai instanceof ExamInfo)
			hsApprID.set(((ExamInfo) ai).hsApprID);
		else
		{
			logger.error("[ApprUtil.addAppringCheckOverlap] ai is invaild type");
			return 3000;
		}

		// Participants whose approval type appears in the 3002 field table, or every participant
		// when that table is missing, are skipped with 0, so skipping is not an error.
		if (false == isExistDoc(ai.getParticipantInfo(nFlowIndex, nPartIndex), 2020))
		{
			logger.debug("[ApprUtil.addAppringCheckOverlap] SignerType ["
					+ ai.getParticipantInfo(nFlowIndex, nPartIndex).ulApprovalType
					+ "] is not inserting appring");
			return 0;
		}

		BooleanHolder bOverlap = new BooleanHolder();
		// An overlap means an earlier participant has the same signer and both approval types are
		// in the 3001 table; such a participant is skipped with 0.
		rc = ApprUtil.checkOverlapApprLine(ai, nFlowIndex, nPartIndex, bOverlap);
		if (0 != rc)
		{
			logger.error("[ApprUtil.addAppringCheckOverlap] Check overlap apprline is failed rc=" + rc);
			return rc;
		}
		if (true == bOverlap.getValue())
		{
			logger.debug("[ApprUtil.addAppringCheckOverlap] Overlap apprline[" + nFlowIndex + "," + nPartIndex + "]");
			return 0;
		}
		// Registers the participant with operation 1, document type 2, application 2020 and signer
		// type 51, whatever the participant's signer type.
		rc = fmdeploy.deployFldrMbr(tm, 1, hsApprID, new HDDate(), 2, 2020,
				(byte) 51, ai.getParticipantInfo(nFlowIndex, nPartIndex).hsSignerID);

		if (0 != rc)
		{
			logger.error("[ApprUtil.addAppringCheckOverlap] deployFldrMbr FD_APPLTP_APPROVAL, 2020is failed:rc=" + rc);
		}

		return rc;
	}

	/**
	 * 한 결재흐름의 참여자들에 대해 nPartIndex 부터 nExecuteType 에 따른 폴더 등록/삭제 또는 상태 갱신을 한다.
	 * 
	 * @param tm
	 * @param aParticipantInfo
	 * @param hsApprID
	 * @param nPartIndex
	 * @param nExecuteType
	 * @param nOPType
	 * @return
	 */
	public static int executeFrom(TManagerIF tm, ArrayList aParticipantInfo, HS_ID hsApprID, int nPartIndex,
			int nExecuteType, int nOPType)
	{
		if (logger.isDebugEnabled())
			logger.debug("[ApprUtil.executeFrom] START, hsApprID = " + hsApprID + ", nPartIndex = " + nPartIndex
					+ ", nExecuteType = " + nExecuteType + ", nOPType = " + nOPType);

		int rc = 0;
		ParticipantInfo pi = null;
		int nPartCount = aParticipantInfo.size();
		// One deploy helper serves every participant in the loop.
		FMbrDeploy fmdeploy = new FMbrDeploy();

		// The signer type starts at 51 and is set to 50 when the signer type is 2. The value is
		// reset to 51 for each participant.
		byte nSignerType = 51;

		int i = 0; // 인덱스 위치
		// Starts at nPartIndex and stops at the first nonzero deploy code; participants before the
		// start index are not touched.
		for (i = nPartIndex; i < nPartCount; i++)
		{
			// Reset for each participant so a department value of 50 set for one participant does
			// not carry over to the next.
			nSignerType = 51;
			pi = (ParticipantInfo) aParticipantInfo.get(i);
			if (logger.isDebugEnabled())
				logger.debug("[ApprUtil.executeFrom] " + pi.szSignerName + "(" + pi.hsSignerID + ")" + ", nExecuteType = "
						+ nExecuteType + ", nOPType = " + nOPType);

			switch (nExecuteType)
			{
				case 1:
				{
					final int nApplicationID = 2010;

					// For operations 2 and 3 only participants with status 4 are handled (the 2010
					// rule in isExistDoc); operation 1 handles every participant from the start
					// index.
					if ((3 == nOPType || 2 == nOPType)
							&& (false == isExistDoc(pi, nApplicationID)))
					{
						continue;
					}

					// Department signers (signer type 2) are deployed with 50, everyone else with
					// 51.
					HS_ID hsTempSignerID = pi.hsSignerID;

					// 결재선 부서의 경우
					if (pi.ulSignerType == 2)
					{
						nSignerType = 50;
					}
					rc = fmdeploy.deployFldrMbr(tm, nOPType, hsApprID, new HDDate(), 2,
							nApplicationID, nSignerType, hsTempSignerID);

					// 실패시 !!!
					if (0 != rc)
						return rc;
				}
					break;

				// APPRLINE STATUS row 업데이트
				case 2:
				{
					// Execute type 2 changes only the in-memory operation type; no deploy call is
					// made.
					pi.setOPType(nOPType);
				}
					break;

				case 3:
				{
					final int nApplicationID = 2020;
					// Participants whose approval type is listed in the 3002 table are skipped, as
					// in addAppringCheckOverlap, but no overlap check is made on this path.
					if (false == isExistDoc(pi, nApplicationID))
						continue;

					HS_ID hsTempSignerID = pi.hsSignerID;
					// 결재선 부서의 경우
					if (pi.ulSignerType == 2)
					{
						nSignerType = 50;
					}
					rc =fmdeploy.deployFldrMbr(tm, nOPType, hsApprID, new HDDate(), 2,
							nApplicationID, nSignerType, hsTempSignerID);

					// 실패시 !!!
					if (0 != rc)
					{
						logger.error("[ApprUtil.executeFrom] deployFldrMbr FD_APPLTP_APPROVAL, "
								+ nApplicationID + "is failed:rc=" + rc);
						return rc;
					}
				}
					break;

				case 4:
				{
					final int nApplicationID = 6020;
					if (false == isExistDoc(pi, nApplicationID))
						continue;

					HS_ID hsTempSignerID = pi.hsSignerID;
					// nSignerType is already 51 from the reset, so application 6020 entries are
					// deployed with 51 for every signer type.
					if (pi.ulSignerType == 3)
					{
						nSignerType = 51;
					}

					rc = fmdeploy.deployFldrMbr(tm, nOPType, hsApprID, new HDDate(), 2, nApplicationID,
							nSignerType, hsTempSignerID);

					// 실패시 !!!
					if (0 != rc)
					{
						logger.error("[ApprUtil.executeFrom] deployFldrMbr FD_APPLTP_APPROVAL, "
								+ nApplicationID + "is failed:rc=" + rc);
						return rc;
					}
				}
					break;

				// An unknown execute type logs once per participant and does not stop the loop;
				// the method still returns 0.
				default:
					logger.error("[ApprUtil.executeFrom] Execute Type is not vaild: type=" + nExecuteType + " rc="
							+ rc);
					break;
			} // end of switch

		} // end for i

		if (logger.isDebugEnabled())
			logger.debug("[ApprUtil.executeFrom] END, rc = " + rc);

		return rc;
	} // end of executeFrom()


	/**
	 * 모든 결재선 참여자의 해당 문서함에서 문서를 삭제한다.
	 * 
	 * @param ai
	 * @param tm
	 * @param nApplicationID
	 * @return
	 */
	public static int deleteDocAll(ApprInfo ai, TManagerIF tm, int nApplicationID)
	{
		int rc = 0;
		int nFlowCount = ai.aApprFlowInfo.size();
		FMbrDeploy fmdeploy = new FMbrDeploy();
		HS_ID hsTempSignerID = null;

		// Walks every flow from index 0, so unlike executeFrom the current position is ignored.
		for (int i = 0; i < nFlowCount; i++)
		{
			int nPartCount = ai.getApprFlowInfo(i).aParticipantInfo.size();

			for (int j = 0; j < nPartCount; j++)
			{
				if (isExistDoc(ai, nApplicationID, i, j))
				{
					hsTempSignerID = ai.getParticipantInfo(i, j).hsSignerID;
					// Always removes with operation 3 and signer type 51, even for department
					// signers; ai must be an ApprovalInfo, and the first failure stops the sweep.
					rc = fmdeploy.deployFldrMbr(tm, 3, ((ApprovalInfo) ai).hsApprID, new HDDate(),
							2, nApplicationID, (byte) 51, hsTempSignerID);

					if (0 != rc)
					{
						EL.DisplayErrorCode(rc, "deployFldrMbr RECORD_DELETE, FD_APPLTP_APPROVAL, "
								+ nApplicationID + "is failed", "[ApprUtil.deleteDocAll]");
						return rc;
					}
				}
			}
		}
		return rc;
	}

	/**
	 * 결재선 nFlowIndex, nPartIndex 위치의 참여자가 해당 문서함의 대상인지 확인함
	 * 
	 * @param ai
	 * @param nApplicationID
	 * @param nFlowIndex
	 * @param nPartIndex
	 * @return
	 */
	public static boolean isExistDoc(ApprInfo ai, int nApplicationID, int nFlowIndex, int nPartIndex)
	{
		// Delegates to the BizObj overload with the participant at that position.
		return isExistDoc(ai.getParticipantInfo(nFlowIndex, nPartIndex), nApplicationID);
	} // end of isExistDoc()

	public static boolean isExistDoc(BizObj bizObj, int nApplicationID)
	{
		// The result starts as true and is cleared by the rules of each case; bizObj must be a
		// ParticipantInfo for the known application ids.
		boolean bRet = true;
		switch (nApplicationID)
		{
			// Application 2010 holds only for participants whose approval status is exactly 4.
			case 2010:
			{
				int nApprovalStatus = ((ParticipantInfo) bizObj).ulApprovalStatus;
				bRet = (nApprovalStatus == 4);
			}
				break;

			// Applications 2020 and 6020 share one rule: a participant qualifies unless its
			// approval type is in the 3002 table. With a table of {10, 20}, type 20 gives false
			// and type 5 gives true.
			case 2020:
			case 6020:
			{
				final int[] aApprTypeTable = FieldTableFactory.getInstance().getFieldList("ApprType", 3002);
				if (null != aApprTypeTable)
				{
					// The loop does not stop at the first hit; a later hit only sets false again,
					// so the result is the same.
					for (int i = 0, nTableSize = aApprTypeTable.length, nApprovalType = ((ParticipantInfo) bizObj).ulApprovalType; i < nTableSize; ++i)
					{
						if (nApprovalType == aApprTypeTable[i])
						{
							logger.debug("[ApprUtil.isExistDoc] nApprovalType is checked type=" + nApprovalType);
							bRet = false;
						}
					}
				}
				else
				{
					logger.error("[ApprUtil.isExistDoc] getFieldList is failed: aApprTypeTable = null");
					bRet = false;
				}
			}
				break;

			// Unknown application ids log an error and give false.
			default:
			{
				logger.error("[ApprUtil.isExistDoc] nApplicationID is not vaild ID=" + nApplicationID);
				bRet = false;
			}
				break;
		}

		return bRet;
	}

	/**
	 * 앞선 결재선에 같은 결재자가 있는지 확인한다.
	 * 
	 * @param ai
	 * @param nFlowIndex
	 * @param nPartIndex
	 * @param bOverlap
	 * @return
	 */
	public static int checkOverlapSignerID(ApprInfo ai, int nFlowIndex, int nPartIndex, BooleanHolder bOverlap)
	{
		int rc = 0;

		if (logger.isDebugEnabled())
			logger.debug("[ApprUtil.checkOverlapSignerID] START");

		// The holder is cleared first, so a stale true from an earlier call cannot leak through.
		bOverlap.setValue(false);
		HS_ID hsCurID = ai.getParticipantInfo(nFlowIndex, nPartIndex).hsSignerID;

		for (int i = 0; i <= nFlowIndex; i++)
		{
			int nPartCount = i == nFlowIndex ? nPartIndex - 1 : ai.getParticipantInfoSize(i);
			for (int j = 0; j < nPartCount; ++j)
			{
				if (i == nFlowIndex && j == nPartIndex)
					break;

				HS_ID hsTempID = ai.getParticipantInfo(i, j).hsSignerID;

				if (hsCurID.equals(hsTempID))
				{
					if (logger.isDebugEnabled())
						logger.debug("[ApprUtil.checkOverlapSignerID] User [" + hsCurID + ", "
								+ ai.getParticipantInfo(nFlowIndex, nPartIndex).ulApprovalType + "] and " + "User ["
								+ hsTempID + ", " + ai.getParticipantInfo(i, j).ulApprovalType + "] is overlap");

					bOverlap.setValue(true);
				}
			}
		}

		if (logger.isDebugEnabled())
			logger.debug("[ApprUtil.checkOverlapSignerID] END, rc = " + rc);

		// rc is never changed and 0 is returned, so the outcome is only in bOverlap; unlike
		// checkOverlapApprLine, approval types are not compared here.
		return rc;
	}

	/**
	 * Check Overlap apprLine
	 * 
	 * @param ai
	 * @param nFlowIndex
	 * @param nPartIndex
	 * @param bOverlap
	 * @return
	 */
	public static int checkOverlapApprLine(ApprInfo ai, int nFlowIndex, int nPartIndex, BooleanHolder bOverlap)
	{
		if (logger.isDebugEnabled())
			logger.debug("[ApprUtil.checkOverlapApprLine] START, nFlowIndex = " + nFlowIndex + ", nPartIndex = "
					+ nPartIndex);

		int rc = 0;
		int[] aApprTypeTable = new int[100];

		// Cleared before the range check, so a failed call leaves the holder false.
		bOverlap.setValue(false);

		// index 범위 검사
		if (ai.aApprFlowInfo.size() <= nFlowIndex
				|| ai.getApprFlowInfo(nFlowIndex).aParticipantInfo.size() <= nPartIndex)
		{
			rc = 3000;
			EL.DisplayErrorCode(rc, "index is unvalid: Flowindex=" + nFlowIndex + " FlowSize="
					+ ai.aApprFlowInfo.size() + " PartIndex=" + nPartIndex + " PartSize="
					+ ai.getApprFlowInfo(nFlowIndex).aParticipantInfo.size(), "[ApprUtil.checkOverlapApprLine]");

			return rc;

		}

		{
			// The 3001 table lists approval types that count toward an overlap; a missing table is
			// a failure with 3000.
			aApprTypeTable = FieldTableFactory.getInstance().getFieldList("ApprType", 3001);

			if (null == aApprTypeTable)
			{
				rc = 3000;
				EL.DisplayErrorCode(rc, "getFieldList, APPRLINE_TYPEOVERLAP_SIGNER is failed",
						"[ApprUtil.checkOverlapApprLine]");
				return rc;
			}
		}

		// Indices were checked above, so this read is within range.
		HS_ID hsCurID = ai.getParticipantInfo(nFlowIndex, nPartIndex).hsSignerID;

		// Compares every participant of earlier flows and those before nPartIndex in the target
		// flow; the loop does not stop after the first overlap.
		for (int i = 0; i <= nFlowIndex; i++)
		{
			int nPartCount = i == nFlowIndex ? nPartIndex : ai.getParticipantInfoSize(i);
			for (int j = 0; j < nPartCount; ++j)
			{
				if (i == nFlowIndex && j == nPartIndex)
					break;

				HS_ID hsTempID = ai.getParticipantInfo(i, j).hsSignerID;
				if (hsCurID.equals(hsTempID))
				{
					// Both positions' approval types must be in the table. For example, signer X
					// at (0,2) and at (1,0) is an overlap for (1,0) only if both types are listed.
					if (isExistList(ai.getParticipantInfo(i, j).ulApprovalType, aApprTypeTable)
							&& isExistList(ai.getParticipantInfo(nFlowIndex, nPartIndex).ulApprovalType, aApprTypeTable))
					{
						if (logger.isDebugEnabled())
							logger.debug("[ApprUtil.checkOverlapApprLine] User [" + hsCurID + ", "
									+ ai.getParticipantInfo(nFlowIndex, nPartIndex).ulApprovalType + "] and "
									+ "User [" + hsTempID + ", " + ai.getParticipantInfo(i, j).ulApprovalType
									+ "] is overlap");

						bOverlap.setValue(true);
					}
				}
			}
		}

		return rc;
	}

	/**
	 * A null list is treated as empty; otherwise a plain linear search.
	 */
	private static boolean isExistList(int ulApprovalType, int[] list)
	{
		if (null == list)
			return false;

		for (int i = 0, nCount = list.length; i < nCount; ++i)
		{
			if (ulApprovalType == list[i])
				return true;
		}

		return false;
	}

	/**
	 * 결재선 처리형태(ulApprovalType)에 따른 구별(cRegStatus)값을 구한다.
	 * 
	 * @param ulApprovalType
	 * @return
	 */
	public static byte getRegStatusByApprovalType(int ulApprovalType)
	{
		// Mapping: types 0, 1, 2 and 7 give 49; 3, 4, 5 and 16 give 50; any other type keeps 48.
		// For example, type 5 gives 50 and type 6 gives 48.
		byte cRegStatus = 48;

		switch (ulApprovalType)
		{
			case 0:
			case 1:
			case 2:
			case 7:
			{
				cRegStatus = 49;
				break;
			}
			case 3:
			case 4:
			case 5:
			case 16:
			{
				cRegStatus = 50;
				break;
			}
		}

		return cRegStatus;
	}

	/**
	 * 문서의 결재상태값에 따른 수신문서 처리
	 * 
	 * @param tm
	 * @param approvalInfo
	 * @param uwStatusType
	 * @return
	 */
	public static int processRecDoc(TManagerIF tm, ApprovalInfo approvalInfo, short uwStatusType)
	{
		int rc = 0;

		if (logger.isDebugEnabled())
			logger.debug("[ApprUtil.processRecDoc] START, hsApprID = " + approvalInfo.hsApprID
					+ ", usStatusType = " + uwStatusType + ", ulApprovalStatus = " + approvalInfo.ulApprovalStatus
					+ ", ulApprovalType = " + approvalInfo.ulApprovalType + ", hsSaveDeptID = "
					+ approvalInfo.hsSaveDeptID);

		// Local or remote handling is chosen by the server of the saving department, not by the
		// drafter's server.
		int svrID = DAOFactory.getDAOFactory().getOrgFindDAO().getDeptSvID(tm, approvalInfo.hsSaveDeptID);

		// A negative server id means the lookup failed, so nothing is updated anywhere.
		if (svrID < 0)
		{
			logger.error("[ApprUtil] processRecDoc getServerID error hsSaveDeptID = " + approvalInfo.hsSaveDeptID
					+ " svrID =" + svrID);
			// rc is set to 3408 here and returned at once, so no server is contacted with that ID.
			rc = 3408;
			return rc;
		}

		// On the local server the send record is changed directly through the send DAO.
		if (svrID == ConnectionSourceRepository.getLocalServerId()) // Local Append
		{
			SendInfo sendInfo = new SendInfo(approvalInfo);
			SendInfo oldSendInfo = new SendInfo();
			SendFindDAOIF sendFindDao = DAOFactory.getDAOFactory().getSendFindDAO();

			// Attribute 5 carries the status type; attribute 15 is set only for status 8, so the
			// approval date is written only for that status.
			SetField.setAttr(sendInfo, 5, uwStatusType);
			if (uwStatusType == 8)
				SetField.setAttr(sendInfo, 15, approvalInfo.tApprovalDate);

			SetField.setAttr(sendInfo, 34, approvalInfo.szDrafterName);

			// The drafter's id and name go into attributes 27 and 28 only when the drafter id is
			// set; attribute 34 gets the name in every case.
			if (!approvalInfo.getDrafterId().isNullID())
			{
				SetField.setAttr(sendInfo, 28, approvalInfo.szDrafterName);
				SetField.setAttr(sendInfo, 27, approvalInfo.getDrafterId());
			}

			// oldSendInfo is passed in empty and its fields (send id, receiver, assignment) are
			// read after the call for the box removals below.
			rc = sendFindDao.setReadyDocInfo(sendInfo, oldSendInfo, tm);
			if (rc == 0)
			{
				// For status 4 the broadcast number produced by the send DAO is copied back onto
				// the approval.
				if (uwStatusType == 4)
					approvalInfo.szBroadNo = sendInfo.szBroadNo;

				if (uwStatusType == 8)
				{
					if (logger.isDebugEnabled())
						logger.debug("[ApprUtil.processRecDoc] ulApprovalType = " + approvalInfo.ulApprovalType);

					FMbrDeploy fmdeploy = new FMbrDeploy();

					// For status 8 and approval types other than agree, audit, compliance and
					// deliberate, the send is removed from the receiving department's 5010 box, as
					// deleteReceiveWaitFolder does.
					if (!(approvalInfo.isApprovalTypeSanctionAgree() ||
							approvalInfo.isApprovalTypeSanctionAudit() || approvalInfo.isApprovalTypeSanctionCompliance() //
							|| approvalInfo.isApprovalTypeSanctionDeliberate()))
					{
						rc = fmdeploy.deployFldrMbr(tm, 3, //
								oldSendInfo.hsSendID, //
								new HDDate(), //
								2, // ApprovalDocumentType
								5010, // ApplicationType
								(byte) 50, // SignerType
								oldSendInfo.hsRecID);

						// 자동수신처리인 경우에만 .....
						if (0 == rc && oldSendInfo.cAssignedFlag == 49)
						{
							// Only when the send was auto-assigned (flag 49) and the first removal
							// succeeded is the assignee's 5020 entry removed too.
							rc = fmdeploy.deployFldrMbr(tm, 3, //
									oldSendInfo.hsSendID, //
									new HDDate(), //
									2, 5020, (byte) 51,
									oldSendInfo.hsAssignUserID);
						}
					}
				}
			}
			else
				EL.DisplayErrorCode(rc, "sendFindDao.setReadyDocInfo error", "[ApprUtil.processRecDoc]");
		}
		else if (svrID != ConnectionSourceRepository.getLocalServerId())
		{
			// Remote servers get a context update command carrying the approval's ids, dates and
			// copies of its title, department name and number text.
			SendContextUpdateCommand command = new SendContextUpdateCommand();
			command.setContext(uwStatusType, approvalInfo.hsApprID, approvalInfo.hsOrgApprID,
			approvalInfo.hsSendID, approvalInfo.hsSaveDeptID, approvalInfo.tDraftDate, new StringBuffer(
									approvalInfo.szTitle), new StringBuffer(approvalInfo.szDraftDeptName),
									new StringBuffer(approvalInfo.szNumAttr));
			CommandSender sender = CommandSender.getCommandSender();

			SendContextUpdateCommand result = (SendContextUpdateCommand) sender.sendCommand(svrID, command);
			// The command's result is evaluated against tm before its return code is read.
			result.evaluateResult(tm);
			rc = result.getReturnCode();
		}

		if (logger.isDebugEnabled())
			logger.debug("[ApprUtil] processRecDoc is End: " + approvalInfo.hsApprID + " rc=" + rc);

		return rc;
	} // end of processRecDoc()

	/**
	 * 참여자 목록에서 서명칸을 갖는 마지막 결재자의 index를 구한다.
	 * 
	 * @param aParticipantInfo
	 * @param nhIndex
	 * @return
	 */
	public static int getLastSignerHavingSignCell(ArrayList aParticipantInfo, IntHolder nhIndex)
	{
		// Scans from the end and stops at the first participant whose approval type is one of the
		// six listed values; for types [4097, 1, 4100, 2] the index is 2.
		int nPartSize = aParticipantInfo.size();
		for (int i = nPartSize - 1; i >= 0; i--)
		{
			int ulApprovalType = ((ParticipantInfo) aParticipantInfo.get(i)).ulApprovalType;

			if (4097 == ulApprovalType
					|| 4098 == ulApprovalType
					|| 4100 == ulApprovalType
					|| 4160 == ulApprovalType
					|| 4104 == ulApprovalType
					|| 4161 == ulApprovalType)
			{
				nhIndex.setValue(i);
				return 0;
			}
		}

		logger.error("[ApprUtil] getLastSigner is failed");
		return 3000;
	}

	/**
	 * 전체 결재선에서 서명칸을 갖는 마지막 결재자의 위치(nApprFlowIndex, nParticipantIndex)를 구한다.
	 * 
	 * @param ai
	 * @param nhFlowIndex
	 * @param nhPartIndex
	 * @return
	 */
	public static int getLastSignerHavingSignCell(ApprInfo ai, IntHolder nhFlowIndex, IntHolder nhPartIndex)
	{
		if (logger.isDebugEnabled())
			logger.debug("[ApprUtil.getLastSignerHavingSignCell] START");

		// Searches the whole line from the last flow and last participant backwards, so the final
		// sign cell found is the latest in order.
		int nFlowSize = ai.getApprFlowInfoSize();
		int nPartSize = 0;
		ParticipantInfo pi = null;

		for (int i = nFlowSize - 1, j; i >= 0; i--)
		{
			nPartSize = ai.getParticipantInfoSize(i);

			for (j = nPartSize - 1; j >= 0; j--)
			{
				pi = ai.getParticipantInfo(i, j);

				// Signless participants and those for which isUserViwerAfterExclusiveDecision
				// holds never count as the last signer.
				if (pi.isSignlessType() || pi.isUserViwerAfterExclusiveDecision())
					continue;

				// 서명 셀이 아니면 건너뜀
				if (!(pi.szCellName.regionMatches(0, ApprString.getString("signmethod_sign"), 0, 2)))
					continue;

				// A participant is chosen only when the first two characters of its cell name
				// equal the first two of the localized signmethod_sign string; regionMatches gives
				// false when either string is shorter than two characters.
				nhFlowIndex.setValue(i);
				nhPartIndex.setValue(j);

				if (logger.isDebugEnabled())
					logger.debug("[ApprUtil.getLastSignerHavingSignCell] 최종사인한결재자는 " + pi.szSignerName
							+ "(" + pi.hsSignerID + ") 입니다.");

				return 0;
			}
		}

		EL.DisplayErrorCode(3000, "Can't find last singer having sign cell.",
				"[ApprUtil.getLastSignerHavingSignCell]");
		return 3000;
	}

	/**
	 * 참여자 목록에서 서명칸을 갖는 마지막 결재자의 셀이름을 리턴
	 * 
	 * @param aParticipantInfo
	 * @param szhCellName
	 * @return
	 */
	public static int getLastSignerCellName(ArrayList aParticipantInfo, StringHolder szhCellName)
	{
		int rc = 0;
		IntHolder nhIndex = new IntHolder();
		// The holder is left unchanged when no sign cell is found.
		rc = getLastSignerHavingSignCell(aParticipantInfo, nhIndex);
		if (0 != rc)
		{
			logger.error("[ApprUtil] call getLastSigner is failed rc=" + rc);
			return rc;
		}
		// Reads the cell name at the index just found in the same list.
		szhCellName.setValue(((ParticipantInfo) aParticipantInfo.get(nhIndex.getValue())).szCellName);

		return rc;
	}

	/**
	 * 전체 결재선에서 서명칸을 갖는 마지막 결재자의 셀이름을 리턴
	 * 
	 * @param ai
	 * @param szhCellName
	 * @return
	 */
	public static int getLastSignerCellName(ApprInfo ai, StringHolder szhCellName)
	{
		int rc = 0;
		IntHolder nhFlowIndex = new IntHolder();
		IntHolder nhPartIndex = new IntHolder();

		// Failure leaves szhCellName untouched and returns the search's code.
		rc = getLastSignerHavingSignCell(ai, nhFlowIndex, nhPartIndex);
		if (0 != rc)
		{
			logger.error("[ApprUtil] call getLastSigner is failed rc=" + rc);
			return rc;
		}
		szhCellName.setValue(ai.getParticipantInfo(nhFlowIndex.getValue(), nhPartIndex.getValue()).szCellName);

		return rc;
	}

	/**
	 * 본문 Dirty-Flag를 설정한다.
	 * 
	 * @param ai
	 * @param uwDirtyFlag
	 * @return
	 */
	public static int setApprDocDirtyFlag(ApprInfo ai, short uwDirtyFlag)
	{
		int rc = 0;

		if (logger.isDebugEnabled())
			logger.debug("[ApprUtil] setApprDocOPType is Start");

		// Only document types 1 and 2 get the new flag; other documents keep theirs, and the
		// method always returns 0.
		for (int nDocumentCount = ai.aDocumentInfo.size(), i = 0; i < nDocumentCount; ++i)
		{
			if (1 == ai.getDocumentInfo(i).uwDocumentType
					|| 2 == ai.getDocumentInfo(i).uwDocumentType)
			{
				ai.getDocumentInfo(i).uwDirtyFlag = uwDirtyFlag;

				if (logger.isDebugEnabled())
					logger.debug("[ApprUtil] Document Type " + ai.getDocumentInfo(i).uwDocumentType
							+ " is set dirtyflag " + uwDirtyFlag);
			}
		}

		if (logger.isDebugEnabled())
			logger.debug("[ApprUtil] setApprDocDirtyFlag @ EXTERNALDOCFLAG : " + ((ApprovalInfo) ai).cExternalDocFlag);

		if (logger.isDebugEnabled())
			logger.debug("[ApprUtil] setApprDocOPType is End rc=" + rc);

		return rc;
	}

	public static int setApprDocDirtyFlagByMsgType(ApprovalInfo ai, int msgType, short dirtyFlag)
	{
		int rc = 0;

		int nDocumentCount = ai.aDocumentInfo.size();
		// Sets the flag on every document whose type equals msgType exactly; returns 0 in every
		// case.
		for (int i = 0; i < nDocumentCount; i++)
		{
			if (msgType == ai.getDocumentInfo(i).uwDocumentType)
			{
				ai.getDocumentInfo(i).uwDirtyFlag = dirtyFlag;
			}
		}

		return rc;
	}

	/**
	 * The operation type is set to 1 only after a successful insert, so a failed insert leaves the
	 * document's state unchanged.
	 */
	private static int insertDocument(DocMbrDAOIF fdocmbrdao, TManagerIF tm, HS_ID hsObjectInfoID, DocumentInfo di, short uwObjectSeq)
	{
		int rc = -1;
		rc = fdocmbrdao.insert(tm, true, hsObjectInfoID, di.hsObjectID, uwObjectSeq, di.uwDocumentType);
		if (rc != 0)
		{
			logger.error("insertDocument() => " + rc);
			return rc;
		}
		// Marks the document as inserted for later processing of its in-memory state.
		di.setOPType(1);
		return rc;
	}

	/**
	 * On success the document becomes operation 2 and attributes 0 through 12 (13 indices) are
	 * flagged.
	 */
	private static int modifyDocument(DocMbrDAOIF fdocmbrdao, TManagerIF tm, HS_ID hsObjectInfoID, DocumentInfo di, short uwObjectSeq)
	{
		int rc = -1;
		rc = fdocmbrdao.update(tm, true, hsObjectInfoID, di.hsObjectID, uwObjectSeq, di.uwDocumentType);
		if (rc != 0)
		{
			logger.error("modifyDocument() => " + rc);
			return rc;
		}
		// update optype to udpate
		di.setOPType(2);
		// Flags all 13 attribute indices so each of them is treated as changed.
		for (short i = 0; i < 13; i++)
		{
			di.setAttr(i);
		}
		return rc;
	}

	/**
	 * The new object's mapping is inserted before the original's mapping is removed; if the delete
	 * fails its code is returned after the insert has already run.
	 */
	private static int replaceDocument(DocMbrDAOIF fdocmbrdao, TManagerIF tm, HS_ID hsObjectInfoID, DocumentInfo di, short uwObjectSeq)
	{
		int rc = -1;
		rc = fdocmbrdao.insert(tm, true, hsObjectInfoID, di.hsObjectID, uwObjectSeq, di.uwDocumentType);
		if (rc != 0)
		{
			logger.error("replaceDocument().DocMbrDAOIF.insert => " + rc);
			return rc;
		}
		// Removes the mapping under hsOrgObjectID, the id the document had before it was replaced.
		rc = fdocmbrdao.delete(tm, true, hsObjectInfoID, di.hsOrgObjectID);
		if (rc != 0)
		{
			logger.error("replaceDocument().DocMbrDAOIF.delete => " + rc);
			return rc;
		}
		di.setOPType(1);
		return rc;
	}

	/**
	 * A successful delete sets operation 3; a failure returns the DAO code and leaves the
	 * operation type as it was.
	 */
	private static int deleteDocument(DocMbrDAOIF fdocmbrdao, TManagerIF tm, HS_ID hsObjectInfoID, DocumentInfo di)
	{
		int rc = -1;
		rc = fdocmbrdao.delete(tm, true, hsObjectInfoID, di.hsObjectID);
		if (rc != 0)
		{
			logger.error("deleteDocument().DocMbrDAOIF.delete() => " + rc);
			return rc;
		}
		di.setOPType(3);
		return rc;
	}

	/**
	 * 문서 mapping 정보와 문서 정보를 삭제한다.
	 * 
	 * @param tm
	 * @param objectID
	 *            삭제하고자 하는 문서 아이디
	 * @param apprID
	 *            결재문서 아이디
	 * @return
	 */
	public static int deleteDocumentExtnl(TManagerIF tm, HS_ID objectID, HS_ID apprID)
	{
		int rc = 0;
		DocMbrDAOIF docMbrDAO = DAOFactory.getDAOFactory().getDocMbrDAO();
		DocumentDAOIF documentDAO = DAOFactory.getDAOFactory().getDocumentDAO();

		// apprID 번호로 존재하는 mapping 정보 삭제
		rc = docMbrDAO.delete(tm, true, apprID, objectID);
		// The document row is deleted only after its mapping is gone; a failed mapping delete
		// leaves both in place.
		if (rc != 0)
		{
			logger.error("deleteDocument().DocMbrDAOIF.delete() => " + rc);
			return rc;
		}

		// Returns the document delete's code, or 0 when both steps succeed.
		rc = documentDAO.deleteDocument(tm, objectID);
		if (rc != 0)
		{
			logger.error("deleteDocument().DocumentDAOIF.delete() => " + rc);
			return rc;
		}

		return rc;
	}

	/**
	 * 상신 - document operation
	 * 
	 * @param ai
	 * @param tm
	 * @return
	 */
	public static int setDraftAllDocument(ApprInfo ai, TManagerIF tm)
	{
		int rc = 0;
		if (logger.isDebugEnabled())
			logger.debug("START ApprUtil.setAllDocument()");

		// A null or empty document list returns 0 before the approval type is checked.
		if (ai.aDocumentInfo == null)
		{
			return 0;
		}

		int nDocumentCount = ai.aDocumentInfo.size();
		if (nDocumentCount == 0)
		{
			return 0;
		}

		// get dao
		DocMbrDAOIF fdocmbrdao = DAOFactory.getDAOFactory().getDocMbrDAO();
		HS_ID hsApprID = null;
		if (ai instanceof ApprovalInfo)
			hsApprID = ((ApprovalInfo) ai).hsApprID;
		else if (ai instanceof ExamInfo)
			hsApprID = ((ExamInfo) ai).hsApprID;
		else
		{
			logger.error("setAllDocument() : Invalid class type " + ai.getClass().getName());
			return 3000;
		}

		// Documents are processed in order, and the loop ends as soon as rc is nonzero; the loop
		// index doubles as the object sequence passed to the DAO.
		for (short i = 0; i < nDocumentCount && rc == 0; i++)
		{
			DocumentInfo di = ai.getDocumentInfo(i);
			if (logger.isDebugEnabled())
				logger.debug("Document[" + i + "].uwDirtyFlag = " + di.uwDirtyFlag);

			switch (ai.getDocumentInfo(i).uwDirtyFlag)
			{
				// 변경이 없는 문서도 상신 시에는 등록한다.
				case 0:
					// During drafting, unchanged documents (flag 0) are mapped too, by direct
					// insert without changing their operation type.
					rc = fdocmbrdao.insert(tm, true, hsApprID, di.hsObjectID, i, di.uwDocumentType);
					break;

				// Flag 1 inserts and marks the document as inserted.
				case 1:
					rc = insertDocument(fdocmbrdao, tm, hsApprID, di, i);
					break;

				case 2:
					// 원본 문서 아이디가 바뀐 경우는 교체, 아니면 갱신
					if (!di.hsOrgObjectID.isNullID() && !di.hsObjectID.equals(di.hsOrgObjectID))
					{
						// Replacement happens only when an original id is set and differs from the
						// current one; otherwise the mapping is updated in place.
						rc = replaceDocument(fdocmbrdao, tm, hsApprID, di, i);
					}
					else
					{
						rc = modifyDocument(fdocmbrdao, tm, hsApprID, di, i);
					}

					break;

				case 3:
					rc = deleteDocument(fdocmbrdao, tm, hsApprID, di);
					break;

				// Any other flag gives 3409 and ends the loop; for flags [0, 2, 9] the third
				// document yields 3409.
				default:
					rc = 3409;
					break;
			} // end of switch
		} // end of for

		if (logger.isDebugEnabled())
			logger.debug("END ApprUtil.setAllDocument() => " + rc);

		return rc;
	} // end of setAllDocument()


	/**
	 * update all document with dirty flag
	 * 
	 * @param ai
	 * @param tm
	 * @return
	 */
	public static int setAllDocument(ApprInfo ai, TManagerIF tm)
	{
		// Same flow as setDraftAllDocument except that unchanged documents (flag 0) are skipped.
		int rc = 0;
		if (logger.isDebugEnabled())
			logger.debug("START ApprUtil.setAllDocument()");

		if (ai.aDocumentInfo == null)
		{
			return 0;
		}

		int nDocumentCount = ai.aDocumentInfo.size();
		if (nDocumentCount == 0)
		{
			return 0;
		}

		// get dao
		DocMbrDAOIF fdocmbrdao = DAOFactory.getDAOFactory().getDocMbrDAO();
		HS_ID hsApprID = null;
		if (ai instanceof ApprovalInfo)
			hsApprID = ((ApprovalInfo) ai).hsApprID;
		else if (ai instanceof ExamInfo)
			hsApprID = ((ExamInfo) ai).hsApprID;
		else
		{
			logger.error("setAllDocument() : Invalid class type " + ai.getClass().getName());
			return 3000;
		}

		for (short i = 0; i < nDocumentCount && rc == 0; i++)
		{
			DocumentInfo di = ai.getDocumentInfo(i);
			if (logger.isDebugEnabled())
				logger.debug("Document[" + i + "].uwDirtyFlag = " + di.uwDirtyFlag);

			switch (ai.getDocumentInfo(i).uwDirtyFlag)
			{
				// Flag 0 means no change, so no DAO call is made.
				case 0:
					break;

				case 1:
					rc = insertDocument(fdocmbrdao, tm, hsApprID, di, i);
					break;

				case 2:
					// 원본 문서 아이디가 바뀐 경우는 교체, 아니면 갱신
					if (!di.hsOrgObjectID.isNullID() && !di.hsObjectID.equals(di.hsOrgObjectID))
					{
						rc = replaceDocument(fdocmbrdao, tm, hsApprID, di, i);
					}
					else
					{
						rc = modifyDocument(fdocmbrdao, tm, hsApprID, di, i);
					}

					break;

				case 3:
					rc = deleteDocument(fdocmbrdao, tm, hsApprID, di);
					break;

				default:
					rc = 3409;
					break;
			} // end of switch
		} // end of for

		if (logger.isDebugEnabled())
			logger.debug("END ApprUtil.setAllDocument() => " + rc);

		return rc;
	} // end of setAllDocument()

	/**
	 * 결재문서를 캐비닛 폴더에 등록한다.
	 * 
	 * @param tm
	 * @param ai
	 * @return
	 */
	public static int insertCabinet(TManagerIF tm, ApprovalInfo ai)
	{
		// Returns 0 without registering when the profile excludes private documents, when the
		// folder id is null, and after a successful deploy.
		int rc = 0;

		if (logger.isDebugEnabled())
			logger.debug("[ApprUtil.insertCabinet] START, hsApprID = " + ai.hsApprID);
		// 캐비닛 등록 여부 프로파일
		if (insertPrivateDocToDeptDoc(ai) == false)
		{
			if (logger.isDebugEnabled())
				logger.debug("[ApprUtil.insertCabinet] END, jhoms.approval.insert_privatedoc_to_deptbox is false.");

			return rc;
		}

		// A document with no cabinet folder is skipped with 0, not treated as an error.
		if (ai.hsFolderID.isNullID())
		{
			logger.debug("[ApprUtil.insertCabinet] Cabinet folderID is null");
			return 0;
		}

		// The folder's existence is checked only for non-external documents whose drafter and
		// current participant are on the same server; a missing folder gives 7225.
		if (true != ai.isExternalDoc()
				&& ai.getDrafterInfo().getServerID() == ai.getParticipantInfo().getServerID())
		{
			if (FolderUtil.isExistFolder(tm, ai.hsFolderID) == false)
				return 7225;
		}

		FMbrDeploy deploy = new FMbrDeploy();

		// The three deploy calls differ only in the date: sanction documents use the draft date,
		// other internal documents the approval date, and external documents the index date.
		if (!ai.isExternalDoc())
		{
			if (ai.isApprovalTypeSanctionDoc())
			{
				rc = deploy.deployFldrMbr(tm, 1, ai.hsFolderID, ai.hsApprID,
						ai.tDraftDate, // 문서파일Insert시간
						3, 7010, (byte) 50, // 결재선 담당부서
								ai.hsSaveDeptID, "9999");
			}
			else
				rc = deploy.deployFldrMbr(tm, 1, ai.hsFolderID, ai.hsApprID,
						ai.tApprovalDate, // 문서파일Insert시간
						3, 7010, (byte) 50, // 결재선 담당부서
								ai.hsSaveDeptID, "9999");
		}
		else
		{
			rc = deploy.deployFldrMbr(tm, 1, ai.hsFolderID, ai.hsApprID, ai.tIndexDate,
					3, 7010, (byte) 50, // 결재선 담당부서
							ai.hsSaveDeptID, "9999");
		}

		if (logger.isDebugEnabled())
			logger.debug("[ApprUtil.insertCabinet] END, hsApprID=" + ai.hsApprID + ", hsFolderID=" + ai.hsFolderID
					+ ",rc=" + rc);

		return rc;
	} // end of insertCabinet()

	/**
	 * 폴더 정보로 분류번호, 업무단위코드, 보존기간을 설정한다.
	 * 
	 * @param tm
	 * @param ai
	 * @return
	 */
	public static int getFolderInfo(TManagerIF tm, ApprovalInfo ai)
	{
		int rc = 0;

		ApprFldrInfo afi = new ApprFldrInfo();
		ApprFldrFindDAOIF fldrdao = DAOFactory.getDAOFactory().getApprFldrFindDAO();

		// Folder information comes first because the processing department and the classification
		// parts are all read from it.
		rc = fldrdao.getAppFldrInfo(tm, ai.hsFolderID, afi);
		if (rc != 0)
		{
			logger.error("[APPR] (getClassificationNo) getFolderInfo Fail ");
			return rc;
		}

		Dept dept = new Dept();
		OrgFindDAOIF orgDao = DAOFactory.getDAOFactory().getOrgFindDAO();

		rc = orgDao.getDept(tm, afi.hsProcDeptID, dept);
		if (rc != 0)
		{
			logger.error("[APPR] (getFolderInfo) getDept Fail ");
			return rc;
		}

		// Controlled by the BizUnitCode/Use profile entry, on by default; when it is off
		// szClassificationNo keeps its current value.
		boolean useCabinet = InitProperty.getProfileBool("BizUnitCode", "Use", true);

		if (useCabinet)
		{
			ai.szClassificationNo = getClassficationNo(afi, dept.szCode);
		}

		// The business unit code is copied whatever the profile says.
		ai.szBizUnitCD = afi.szBizUnitCD;

		// A keeping period already on the document is kept; only 0 is replaced, and
		// Short.parseShort throws NumberFormatException if the folder's period is not numeric.
		if (ai.uwKeepPeriod == 0)
			ai.uwKeepPeriod = Short.parseShort(afi.szKeepingPeriod);

		return rc;
	}

	/**
	 * 원격 서버에서 분류번호와 업무단위코드를 구한다.
	 * 
	 * @param tm
	 * @return
	 */
	public static int getClassficationNoFromRemote(TManagerIF tm, HS_ID hsFldrID, StringHolder shClassNo, StringHolder shBUCD, int serverId)
	{
		// tm is not used; the folder id is sent to the given server and the answer comes back in
		// the returned command.
		CommandSender sender = CommandSender.getCommandSender();
		ReturnableCommand command = new GetClassficationNoCommand(hsFldrID);

		GetClassficationNoCommand returnObject = (GetClassficationNoCommand) sender.sendCommand(serverId, command);

		// A null reply gives 3000 and leaves both holders untouched.
		if (returnObject == null)
		{
			logger.error("[ApprUtil] getClassficationNoFromRemote fail");
			return 3000;
		}

		shClassNo.setValue(returnObject.getShClassNo());
		shBUCD.setValue(returnObject.getShBUCD());

		return 0;
	}

	/**
	 * Same lookups as getFolderInfo, but the results go into holders; shClassNo is not set when
	 * the BizUnitCode/Use profile is off.
	 */
	public static int getClassficationNo(TManagerIF tm, HS_ID hsFldrID, StringHolder shClassNo, StringHolder shBUCD)
	{
		int rc = 0;

		ApprFldrInfo afi = new ApprFldrInfo();
		ApprFldrFindDAOIF fldrdao = DAOFactory.getDAOFactory().getApprFldrFindDAO();

		rc = fldrdao.getAppFldrInfo(tm, hsFldrID, afi);
		if (rc != 0)
		{
			logger.error("[APPR] (getClassificationNo) getAppFldrInfo Fail ");
			return rc;
		}

		Dept dept = new Dept();
		OrgFindDAOIF orgDao = DAOFactory.getDAOFactory().getOrgFindDAO();

		rc = orgDao.getDept(tm, afi.hsProcDeptID, dept);
		if (rc != 0)
		{
			logger.error("[APPR] (getClassificationNo) getDept Fail ");
			return rc;
		}

		boolean useCabinet = InitProperty.getProfileBool("BizUnitCode", "Use", true);

		if (useCabinet)
		{
			shClassNo.setValue(getClassficationNo(afi, dept.szCode));
		}

		shBUCD.setValue(afi.szBizUnitCD);

		return rc;
	}

	/**
	 * Get ClassficationNo, BizUnitCD
	 * 
	 * @param tm
	 * @param ai
	 * @return
	 */
	public static int getClassficationNo(TManagerIF tm, ApprovalInfo ai)
	{
		int rc = 0;
		StringHolder shClassNo = new StringHolder();
		StringHolder shBUCD = new StringHolder();

		// The draft department's server decides between the local lookup and the remote command.
		int serverId = getServerId(tm, ai.hsDraftDeptID);

		if (serverId == ConnectionSourceRepository.getLocalServerId())
		{
			rc = getClassficationNo(tm, ai.hsFolderID, shClassNo, shBUCD);
		}
		else
		{
			rc = getClassficationNoFromRemote(tm, ai.hsFolderID, shClassNo, shBUCD, serverId);
		}

		if (rc == 0)
		{
			ai.szClassificationNo = shClassNo.getValue();
			ai.szBizUnitCD = shBUCD.getValue();
		}
		else
		{
			logger.error("[APPR] (getClassificationNo) getClassificationNo Fail ");
		}

		// Always returns 0; a failed lookup is only logged and leaves ai's classification fields
		// unchanged.
		return 0;
	}

	/**
	 * @param tm
	 * @param draftDeptID
	 * @return
	 */
	private static int getServerId(TManagerIF tm, HS_ID draftDeptID)
	{
		OrgFindDAOIF orgFindDAO = DAOFactory.getDAOFactory().getOrgFindDAO();
		Dept dept = new Dept();

		// The lookup's code is ignored, so the server id is whatever the Dept object holds after
		// the call.
		orgFindDAO.getDept(tm, draftDeptID, dept);

		return dept.ulServerID;
	}

	/**
	 * Concatenates in a fixed order: department code, business unit code, production year, year
	 * sequence, volume sequence. For "ABC", "12", "Y", "7" and "3" the result is "ABC12Y73"; a
	 * null part appears as "null".
	 */
	public static String getClassficationNo(ApprFldrInfo fldrinfo, String szProcDeptCode)
	{
		// 처리부서코드 + 업무단위코드 + 생산년도 + 업무단위년도순번 + 권번호
		StringBuffer sbClassficationNo = new StringBuffer();

		sbClassficationNo.append(szProcDeptCode).append(fldrinfo.szBizUnitCD).append(fldrinfo.szProdYear).append(
				fldrinfo.szBizUnitYearSeq).append(fldrinfo.szVolumeSeq);
		return sbClassficationNo.toString();
	}

	/**
	 * 사용자 완료 폴더에 등록한다.
	 * 
	 * @param tm
	 * @param ai
	 * @return
	 */
	public static int insertUserFldr(TManagerIF tm, ApprInfo ai)
	{
		// ai must be an ApprovalInfo, because it is cast before delegating.
		return FolderUtil.insertUserCompleteFolder(tm, ((ApprovalInfo) ai));
	}


	/**
	 * jhoms.approval.usenamelastsigner 설정에 따라 마지막 결재자의 이름을 성명 또는 직책/직위로 리턴한다.
	 * 
	 * 필드길이를 넘을 경우 잘라서 리턴한다.
	 * 
	 * @param tm
	 * @param lastSignerID
	 * @param lastSignerName
	 * @return userName
	 */
	public static String getLastSignerName(TManagerIF tm, HS_ID lastSignerID, String lastSignerName)
	{
		int rc = 0;

		User lastSignerInfo = new User();
		// The user lookup runs even when the flag selects the passed name; its code decides which
		// branch applies.
		rc = DAOFactory.getDAOFactory().getOrgFindDAO().getUser(tm, lastSignerID, lastSignerInfo);

		if (rc == 0)
		{
			// With the flag on, the passed name is returned, cut to 40 units.
			if (useNameLastsigner == true)
			{

				return getSubStringByByteSize(lastSignerName, 40);

			}
			else
			{
				// Without the flag, the duty name comes first (40 units), then the position name
				// (32 units), then the passed name; empty or null names fall through to the next
				// choice.
				if (lastSignerInfo.szDutyName != null && lastSignerInfo.szDutyName.length() > 0)
					return getSubStringByByteSize(lastSignerInfo.szDutyName, 40);

				// The position name alone is limited to 32 units.
				if (lastSignerInfo.szPositionName != null && lastSignerInfo.szPositionName.length() > 0)
					return getSubStringByByteSize(lastSignerInfo.szPositionName, 32);

				return getSubStringByByteSize(lastSignerName, 40);
			}
		}
		else
		{
			// org data error
			return getSubStringByByteSize(lastSignerName, 40);
		}
	}

	public static String getSubStringByByteSize(String str, int byteSize)
	{
		// Counts Hangul characters as 2 units and all others as 1; a null str throws
		// NullPointerException, and an empty str returns "".
		char[] chars = str.toCharArray();

		int limit = 0;
		int index = 0;

		for (int i = 0; i < chars.length; ++i)
		{
			// 한글은 2byte로 계산
			if (ApprUtil.isCharHangul(chars[i]))
				limit = limit + 2;
			else
				++limit;
			++index;

			// Stopping exactly at byteSize keeps the last character; for "AB" followed by one
			// Hangul syllable and "C", a limit of 4 returns the first three characters.
			if (limit == byteSize)
				break;
			else if (limit > byteSize) // over 하는 경우
			{
				// The character that pushed the count past the limit is dropped; with a limit of 3
				// the same input returns "AB", because the syllable would reach 4.
				--index;
				break;
			}
		}
		return str.substring(0, index);
	}

	public static boolean isCharHangul(char ch)
	{
		// Characters in the compatibility jamo, jamo and syllables blocks count as Hangul;
		// characters in any other block do not.
		Character.UnicodeBlock item = Character.UnicodeBlock.of(ch);

		if (!(Character.UnicodeBlock.HANGUL_COMPATIBILITY_JAMO.equals(item)
				|| Character.UnicodeBlock.HANGUL_JAMO.equals(item) || Character.UnicodeBlock.HANGUL_SYLLABLES
				.equals(item)))
		{
			return false;
		}
		return true;
	}

	public static void checkValidUser(TManagerIF tm, HS_ID userId) throws TaskFailException
	{
		OrgFindDAOIF finder = DAOFactory.getDAOFactory().getOrgFindDAO();
		// The null-returning getUser overload is used; a missing user throws TaskFailException
		// with 3101.
		User user = finder.getUser(tm, userId);

		if (null == user)
			throw new TaskFailException(3101);
	}

	public static void checkValidation(TManagerIF tm, ApprovalInfo ai) throws TaskFailException
	{
		if (logger.isDebugEnabled())
			logger.debug("[ApprUtil.checkValidation] START, hsApprID = " + ai.hsApprID);

		ApprFlowInfo flow = null;
		ParticipantInfo participant = null;
		Iterator iter = null;

		// Checks every participant of each flow from the current flow index onwards, including
		// those before the current position in that flow; the first invalid user throws and the
		// rest are not checked.
		for (int i = ai.nApprFlowIndex, iEnd = ai.aApprFlowInfo.size(); i < iEnd; ++i)
		{
			flow = (ApprFlowInfo) ai.aApprFlowInfo.get(i);
			iter = flow.aParticipantInfo.iterator();
			while (iter.hasNext())
			{
				participant = (ParticipantInfo) iter.next();

				// 사용자 결재자만 검사
				if (participant.hsSignerID.isUserID() && !participant.isSignlessType())
				{
					// Department signers and signless participants are not validated.
					checkValidUser(tm, participant.hsSignerID);
				}
			}
		}

		if (logger.isDebugEnabled())
			logger.debug("[ApprUtil.checkValidation] END");
	}

	/**
	 * 회수 중복실행 조회
	 * 
	 * @param tm
	 * @param hsApprID
	 * @param hsOwnerID
	 * @return
	 */
	public static int isAlreayRecalled(TManagerIF tm, HS_ID hsApprID, HS_ID hsOwnerID)
	{
		if (logger.isDebugEnabled())
			logger.debug("[ApprUtil.isAlreadyRecalled] START, hsApprID = " + hsApprID + ", hsOwnerID = "
					+ hsOwnerID);

		BooleanHolder bExistFldrMbr = new BooleanHolder(false);
		// Checks whether the document is still in the owner's approval wait folder.
		int rc = FolderUtil.isExistDocInApprWaitFolder(tm, hsApprID, hsOwnerID, bExistFldrMbr);

		// Returns 0 when the entry exists and 3503 when it does not; a failed lookup returns the
		// lookup's own code.
		if (GWConstants.isSuccess(rc))
		{
			if (bExistFldrMbr.getValue())
				rc = 0;
			else
				rc = 3503;
		}
		else
			EL.DisplayErrorCode(rc, "FolderUtil.isExistDocInApprWaitFolder() is failed, hsApprID = "
				+ hsApprID + ", hsOwnerID = " + hsOwnerID, "[ApprUtil.isAlreadyRecalled]");

		if (logger.isDebugEnabled())
			logger.debug("[ApprUtil.isAlreadyRecalled] END, rc = " + rc);

		return rc;
	}

	public static boolean isApprovalExist(TManagerIF tm, HS_ID hs_id)
	{
		ApprFindDAOIF finder = DAOFactory.getDAOFactory().getApprFindDAO();
		// Delegates straight to the approval find DAO.
		return finder.isExistApproval(tm, hs_id);
	}

	/**
	 * @param tm
	 * @param hsApprID
	 * @param participantInfo
	 * @return
	 */
	public static int getAllParticipant(TManagerIF tm, HS_ID hsApprID, ArrayList participantInfo)
	{
		ApprFindDAOIF apprfind = DAOFactory.getDAOFactory().getApprFindDAO();
		// The DAO appends the document's participants to the caller's list and returns its code.
		return apprfind.getParticipantInfoALL(tm, hsApprID, participantInfo);

	}

	public static int checkDocInfoModified(TManagerIF tm, ApprovalInfo info)
	{
		if (logger.isDebugEnabled())
			logger.debug("[ApprUtil.checkDocInfoModified] START.");

		int rc = 0;

		// The attachment flag is derived from the count: 49 when there is at least one attachment,
		// 48 otherwise.
		info.cAttachFlag = info.uwAttachCnt > 0 ? (byte) 49 : (byte) 48;

		// Each setAttr failure is logged and the next step still runs; rc is overwritten each
		// time, so only the last result is returned.
		rc = SetField.setAttr(info, 22, info.cUrgentFlag);
		if (0 != rc)
		{
			logger.error("[ApprUtil.checkDocInfoModified] Error occured @ checkDocInfoModified with rc =" + rc);
		}
		rc = SetField.setAttr(info, 23, info.cPasswordFlag);
		if (0 != rc)
		{
			logger.error("[ApprUtil.checkDocInfoModified] Error occured @ checkDocInfoModified with rc =" + rc);
		}
		rc = SetField.setAttr(info, 24, info.cAttachFlag);
		if (0 != rc)
		{
			logger.error("[ApprUtil.checkDocInfoModified] Error occured @ checkDocInfoModified with rc =" + rc);
		}

		// 공람 여부에 따라 문서속성의 세 번째 자리를 설정
		if (!info.isPublicReading())
		{
			if (logger.isDebugEnabled())
				logger.debug("[ApprUtil.checkDocInfoModified] info.szDocAttr = " + info.szDocAttr);

			// szDocAttr must be at least three characters long, since the character at index 2 is
			// replaced with '1' or '0' depending on whether the DAO finds public reading for the
			// document.
			StringBuffer tempDocAttr = new StringBuffer(info.szDocAttr);
			if (DAOFactory.getDAOFactory().getApprFindDAO().isExistPublic(tm, info.hsApprID))
				tempDocAttr.setCharAt(2, '1');
			else
				tempDocAttr.setCharAt(2, '0');

			if (logger.isDebugEnabled())
				logger.debug("[ApprUtil.checkDocInfoModified] tempDocAttr = " + tempDocAttr.toString());

			rc = SetField.setAttr(info, 25, tempDocAttr.toString());

			if (GWConstants.isFail(rc))
			{
				logger.error("[ApprUtil.checkDocInfoModified] Error occured @ checkDocInfoModified with rc =" + rc);
			}
		}
		else // if (!info.isPublicReading())
			info.setAttr(25);

		// These attributes are flagged on every call, whatever changed.
		info.setAttr(4);
		info.setAttr(9);
		info.setAttr(48);
		info.setAttr(49);
		info.setAttr(30);
		info.setAttr(7);
		info.setAttr(77);

		// 면수 갱신
		rc = SetField.setAttr(info, 41, info.ulPageCnt);
		// The returned code is the page count's setAttr result; earlier failures are logged but do
		// not affect it.
		if (0 == rc)
		{
			info.setAttr(41);
			if (logger.isDebugEnabled())
				logger.debug("[ApprUtil.checkDocInfoModified] PAGECNT 를 수정합니다. ulPageCnt = "
						+ info.ulPageCnt);
		}
		else
		{
			EL.DisplayErrorCode(rc, "SetField.setAttr() is failed. ulPageCnt = " + info.ulPageCnt,
					"[ApprUtil.checkDocInfoModified]");
		}

		if (logger.isDebugEnabled())
			logger.debug("[ApprUtil.checkDocInfoModified] END, rc = " + rc);

		return rc;
	}

	/**
	 * @param ai
	 * @return
	 */
	public static ArrayList getAllParticipant(ApprInfo ai)
	{
		// A new list holding the same ParticipantInfo objects in flow-then-participant order, so
		// changes made through it reach ai.
		ArrayList participants = new ArrayList();
		// A null flow list yields an empty list rather than null.
		if (null == ai.aApprFlowInfo)
		{
			if (logger.isDebugEnabled())
				logger.debug("[ApprUtil.getAllParticipant] null == ai.aApprFlowInfo");

			return participants;
		}

		ApprFlowInfo flow = null;
		ParticipantInfo participant = null;
		// Every flow is included whatever its line type, unlike getParticipantByLineType.
		Iterator iter = ai.aApprFlowInfo.iterator();
		while (iter.hasNext())
		{
			flow = (ApprFlowInfo) iter.next();
			for (Iterator iter2 = flow.aParticipantInfo.iterator(); iter2.hasNext();)
			{
				participant = (ParticipantInfo) iter2.next();
				participants.add(participant);
			}
		}
		return participants;
	}

	/**
	 * @param ai
	 * @param hsSignerID
	 * @return
	 */
	public static boolean isDuplicatedSignerInAllFlow(ApprInfo ai, HS_ID hsSignerID)
	{
		// Returns true as soon as any participant has the id, so a single occurrence is enough.
		ArrayList participants = getAllParticipant(ai);
		Iterator it = participants.iterator();
		ParticipantInfo pi = null;
		while (it.hasNext())
		{
			pi = (ParticipantInfo) it.next();
			if (hsSignerID.equals(pi.hsSignerID))
				return true;
		}

		return false;
	}

	public static boolean isDuplicatedReferInAllFlow(ApprInfo ai, HS_ID hsSignerID)
	{
		if (logger.isDebugEnabled())
			logger.debug("[ApprUtil.isDuplicatedReferInAllFlow] START, hsSignerID = " + hsSignerID);

		ArrayList participants = getAllParticipant(ai);
		Iterator it = participants.iterator();
		// Only user reference entries are counted; the answer is true at two or more. Two
		// reference entries give true, while one reference plus one signing entry gives false.
		int counter = 0;
		ParticipantInfo pi = null;
		while (it.hasNext())
		{
			pi = (ParticipantInfo) it.next();

			if (logger.isDebugEnabled())
				logger.debug("[ApprUtil.isDuplicatedReferInAllFlow] szSignerName = " + pi.szSignerName
						+ ", hsSignerID = " + pi.hsSignerID + ", ulApprovalType = " + pi.ulApprovalType);

			if (hsSignerID.equals(pi.hsSignerID) && pi.isUserRefer())
			{
				++counter;

				if (logger.isDebugEnabled())
					logger.debug("[ApprUtil.isDuplicatedReferInAllFlow] add counter, counter = " + counter);
			}
		}

		if (logger.isDebugEnabled())
			logger.debug("[ApprUtil.isDuplicatedReferInAllFlow] counter = " + counter);

		return (counter >= 2) ? true : false;
	}

	public static boolean isExistThisSignerInOrgFlow(ApprInfo ai, HS_ID hsSignerID)
	{
		ArrayList participants = getAllParticipant(ai);
		Iterator it = participants.iterator();
		ParticipantInfo pi = null;
		while (it.hasNext())
		{
			pi = (ParticipantInfo) it.next();

			// A participant with an original signer set is matched only by that original id; its
			// current signer id is then ignored.
			if (!pi.hsOrgSignerID.isNullID())
			{
				if (hsSignerID.equals(pi.hsOrgSignerID))
					return true;
			}
			else
			{
				if (hsSignerID.equals(pi.hsSignerID))
					return true;
			}
		}
		return false;
	}

	public static void resumeFlow(ExamInfo ei)
	{
		// Delegates to ExamInfo.resume with no other work.
		ei.resume();
	}

	/**
	 * Membership test against ten fixed approval type values.
	 */
	public static boolean checkDeptSignerType(int ulApprovalType)
	{
		// 부서결재선 타입 여부
		if (ulApprovalType == 8194
				|| ulApprovalType == 8196
				|| ulApprovalType == 8320
				|| ulApprovalType == 8336
				|| ulApprovalType == 8210
				|| ulApprovalType == 8212
				|| ulApprovalType == 8208
				|| ulApprovalType == 8193
				|| ulApprovalType == 8224
				|| ulApprovalType == 8209)
		{
			return true;
		}
		return false;
	}

	public static boolean checkDeptSkipSignerType(int ulApprovalType)
	{
		// Five values; 8208, 8209, 8210 and 8212 are also in the checkDeptSignerType set, while
		// 8272 appears only here.
		if (ulApprovalType == 8210
				|| ulApprovalType == 8212
				|| ulApprovalType == 8208
				|| ulApprovalType == 8209
				|| ulApprovalType == 8272)
		{
			return true;
		}
		return false;
	}

	public static ApprovalInfo getOriginalApprovalInfo(TManagerIF tm, ApprovalInfo ai)
	{
		ApprovalInfo originalAi = new ApprovalInfo();

		// The original document is loaded from its HOX file into a new object; ai itself is only
		// read for hsOrgApprID.
		int rc = getApprovalInfo(tm, ai.hsOrgApprID, originalAi);

		// TaskFailException is thrown without a throws clause, so it must be an unchecked
		// exception; any nonzero parse or load code is reported this way.
		if (0 != rc)
			throw new TaskFailException(rc,
					"[AuditCompleteAction] exception occured @ isRecordAudit while getApproval "
							+ ai.hsOrgApprID);
		return originalAi;
	}

	public static boolean checkDuplicationSignerToInsertApprFolder(ApprovalInfo ai, HS_ID hsCurID)
	{
		if (logger.isDebugEnabled())
			logger.debug("checkDuplicationSignerToInsertApprFolder Start");

		// Only flows before the current flow index are searched; the current flow and later flows
		// are never examined.
		for (int i = 0; i < ai.nApprFlowIndex; i++)
		{
			ApprFlowInfo flowInfo = (ApprFlowInfo) ai.aApprFlowInfo.get(i);
			for (int j = 0; j < flowInfo.aParticipantInfo.size(); j++)
			{
				ParticipantInfo participantInfo = (ParticipantInfo) flowInfo.aParticipantInfo.get(j);
				if (participantInfo.ulApprovalStatus == 4
						&& participantInfo.hsSignerID.equals(hsCurID))
					return true;
			}
		}
		return false;

	}

	/**
	 * 수신정보삭제
	 * 
	 * @param receiptApprID
	 * @param tm
	 * @return
	 */
	public static int deleteSendInfo(HS_ID receiptApprID, TManagerIF tm)
	{
		int rc = 0;
		if (logger.isDebugEnabled())
			logger.debug("deleteSendInfo Start");

		SendInfo sendInfo = new SendInfo();
		// The lookup's code is ignored, so the removals use whatever ids the SendInfo holds
		// afterwards.
		DAOFactory.getDAOFactory().getSendFindDAO().getOneSendInfo(sendInfo, receiptApprID, tm);
		// Each step's code overwrites rc, so only the final send deletion's code is returned.
		rc = deleteReceiveWaitFolder(sendInfo.hsRecID, sendInfo.hsSendID, tm);
		if (sendInfo.cAssignedFlag == 49) // 자동수신처리된 경우
		{
			rc = deleteReceveNowFolder(sendInfo.hsAssignUserID, sendInfo.hsSendID, tm);
		}
		// The send row is deleted after the box entries, whatever the box removals returned.
		rc = DAOFactory.getDAOFactory().getSendDAO().deleteSendBySendID(tm, sendInfo.hsSendID);
		if (logger.isDebugEnabled())
			logger.debug("deleteSendInfo End rc =" + rc);
		return rc;
	}

	public static int deleteReceveNowFolder(HS_ID hsUserID, HS_ID hsApprID, TManagerIF tm)
	{
		FMbrDeploy fmdeploy = new FMbrDeploy();
		// Removes the entry with operation 3 and user signer type 51 for application 5020;
		// deleteSendInfo passes a send id as hsApprID.
		return fmdeploy.deployFldrMbr(tm, 3, hsApprID, new HDDate(), 2,
				5020, (byte) 51, hsUserID);
	}

	public static int deleteReceiveWaitFolder(HS_ID hsDeptID, HS_ID hsApprID, TManagerIF tm)
	{
		FMbrDeploy fmdeploy = new FMbrDeploy();
		// Same removal for the department box: application 5020 becomes 5010 and signer type 51
		// becomes 50.
		return fmdeploy.deployFldrMbr(tm, 3, hsApprID, new HDDate(), 2,
				5010, (byte) 50, hsDeptID);
	}

	public static ArrayList getApprovalParticipants(TManagerIF tm, HS_ID apprId)
	{
		ArrayList participants = new ArrayList();
		ApprFindDAOIF apprfind = DAOFactory.getDAOFactory().getApprFindDAO();

		// Reads line sequence 0 with line type 49; unlike the ApprInfo overload, a failure throws
		// instead of returning null.
		int rc = apprfind.getParticipantInfoByLineSeq(tm, apprId, (short) 0, (byte) 49, participants);
		if (rc != 0)
		{
			EL.DisplayErrorCode(rc, "[ApprUtil] Error occured while get participant info",
					"getApprovalParticipants");
			throw new TaskFailException(rc, "[ApprUtil] Error occured while get participant info");
		}

		return participants;
	}

	/**
	 * @param ai
	 * @return
	 */
	public static ArrayList getExamParticipants(ApprInfo ai)
	{
		// The three wrappers differ only in line type: 50 here, 49 for approval and 51 for public
		// reading.
		return getParticipantByLineType(ai, (byte) 50);
	}

	public static ArrayList getApprovalParticipants(ApprInfo ai)
	{
		return getParticipantByLineType(ai, (byte) 49);
	}

	public static ArrayList getPublicParticipants(ApprInfo ai)
	{
		return getParticipantByLineType(ai, (byte) 51);
	}

	/**
	 * 해당 라인유형의 모든 참여자를 구하며, 없으면 null을 리턴한다.
	 * 
	 * @param ai
	 * @param lineType
	 * @return
	 */
	private static ArrayList getParticipantByLineType(ApprInfo ai, final byte lineType)
	{
		// Every flow whose line type matches contributes all of its participants, in order.
		ArrayList participants = new ArrayList();
		Iterator iter = ai.aApprFlowInfo.iterator();
		while (iter.hasNext())
		{
			ApprFlowInfo flow = (ApprFlowInfo) iter.next();
			if (flow.cLineType == lineType)
			{
				for (Iterator iter2 = flow.aParticipantInfo.iterator(); iter2.hasNext();)
				{
					ParticipantInfo participant = (ParticipantInfo) iter2.next();
					participants.add(participant);
				}
			}
		}

		// An empty result becomes null, so callers must test for null rather than for an empty
		// list.
		if (participants.size() == 0)
			participants = null;

		return participants;
	}

	/**
	 * 사용자가 공람 참여자인지 확인한다.
	 * 
	 * @param ai
	 * @param userId
	 * @return
	 */
	public static boolean isPublishing(ApprInfo ai, HS_ID userId)
	{
		// Uses the line type 51 participants; a null list means no public reading participants and
		// gives false.
		ArrayList participants = getPublicParticipants(ai);

		if (participants == null)
		{
			return false;
		}

		for (int i = 0; i < participants.size(); i++)
		{
			if (((ParticipantInfo) participants.get(i)).hsSignerID.equals(userId))
				return true;
		}

		return false;
	}

	public static void removeParticipantInfo(ApprInfo ai, HS_ID userid, byte lineType)
	{
		for (int i = 0; i < ai.getApprFlowInfoSize(); i++)
		{
			// The line type test is part of the loop condition, so flows of other line types are
			// skipped entirely.
			for (int j = 0; ai.getApprFlowInfo(i).cLineType == lineType
					&& j < ai.getApprFlowInfo(i).getParticipantInfoSize(); j++)
			{
				// Stepping j back after a removal rechecks the element that shifted into that
				// slot; for [X, X, Y] removing X leaves [Y].
				if (ai.getParticipantInfo(i, j).hsSignerID.equals(userid))
					ai.getApprFlowInfo(i).aParticipantInfo.remove(j--);
			}
		}
	}

	/**
	 * 폐쇄망이 아니고 기안처가 LDAP 또는 Office 인 경우, 기안 문서에 대한 접수 알림을 만든다.
	 * 
	 * @param ai
	 * @param tm
	 * @return
	 */
	public static int sendReceiptedNotify(ApprovalInfo ai, TManagerIF tm)
	{
		int rc = 0;

		// Runs only when the site is not closed and the draft source is LDAP or Office; otherwise
		// 0 is returned with nothing done.
		if (false == SendUtil.isClosedSite() //
				&& (ai.isDraftSrcLdap()
				|| ai.isDraftSrcOffice()))
		{
			SendInfo si = new SendInfo();

			if (logger.isDebugEnabled())
				logger.debug("ai.hsApprID=" + ai.hsApprID + " ai.hsOrgApprID = " + ai.hsOrgApprID);

			// The send record is looked up by the original approval id, since that is the
			// receipt's source document.
			rc = DAOFactory.getDAOFactory().getSendFindDAO().getFirstSendInfoByReceiptApprID(si, ai.hsOrgApprID, tm);

			if (0 == rc)
			{
				// Builds acknowledgement data with code 4 and an empty string, then lets the Pack
				// chosen by send method and draft source write the notification XML.
				PackInfo pi = PackInfoMaker.createPackInfoForACK(tm, ai, si, (short) 4, "");
				Pack pack = PackFactory.getInstance(si.cSendMethod, ai.cDraftSrc);
				rc = pack.makeNotifyXML(tm, pi);
			}
		}

		return rc;
	}

	/**
	 * jhoms.approval.publiclist_wait_folder 가 0이 아니면 true (기본값 0)
	 * 
	 * @return
	 */
	public static boolean usePublicListWaitFolder()
	{
		PropUtils putils = new PropUtils();
		// Read on every call; any nonzero value means true, and the default 0 means false.
		int nPublicListWaitFolder = putils.getIntProperty("jhoms.approval.publiclist_wait_folder", 0);

		if (nPublicListWaitFolder == 0)
			return false;
		else
			return true;
	}

	/**
	 * jhoms.approval.exam_document 가 0이 아니면 true (기본값 1)
	 * 
	 * @return
	 */
	public static boolean useExamDocument()
	{
		PropUtils putils = new PropUtils();
		// Default 1, so the feature is on unless the property is explicitly 0.
		int nExamDocument = putils.getIntProperty("jhoms.approval.exam_document", 1);

		if (nExamDocument == 0)
			return false;
		else
			return true;
	}

	/**
	 * jhoms.approval.publiclist_complete_folder 가 0이 아니면 true (기본값 1)
	 * 
	 * @return
	 */
	public static boolean usePublicListCompleteFolder()
	{
		PropUtils putils = new PropUtils();
		// Default 1, so the feature is on unless the property is explicitly 0.
		int nPublicListCompleteFolder = putils.getIntProperty(
				"jhoms.approval.publiclist_complete_folder", 1);

		if (nPublicListCompleteFolder == 0)
			return false;
		else
			return true;
	}

	/**
	 * 결재문서의 상태값을 갱신한다.
	 * 
	 * @param tm
	 * @param hsApprID
	 * @param status
	 * @return
	 */
	public static int updateApprovalStatus(TManagerIF tm, HS_ID hsApprID, int status)
	{
		if (logger.isDebugEnabled())
			logger.debug("[ApprUtil.updateApprovalStatus] START, hsApprID = " + hsApprID
					+ ", status = " + status);

		int rc = 0;
		// The update is built on a fresh object holding the id and the one value given to
		// SetField, not on a loaded document.
		ApprovalInfo updateAi = new ApprovalInfo();

		updateAi.hsApprID.set(hsApprID);

		rc = SetField.setAttr(updateAi, 33, status);
		if (0 == rc)
		{
			// Operation 2 tells DMLMaker to produce an update for the fields that have been set.
			updateAi.setOPType(2);
			rc = DMLMaker.setSql(updateAi, tm);
			if (0 != rc)
			{
				EL.DisplayErrorCode(rc, "DMLMaker.setSql() failed. hsApprID = " + hsApprID
						+ ", status = " + status, "[ApprUtil.updateApprovalStatus]");
			}
		}
		else
		{
			EL.DisplayErrorCode(rc, "SetField.setAttr() failed. hsApprID = " + hsApprID
					+ ", status = " + status, "[ApprUtil.updateApprovalStatus]");
		}

		if (logger.isDebugEnabled())
			logger.debug("[ApprUtil.updateApprovalStatus] END, rc = " + rc);

		return rc;
	}

	/**
	 * 폴더 정보로 분류번호를 구하여 결재문서의 분류번호 필드를 갱신한다.
	 * 
	 * @param tm
	 * @param recvAi
	 * @return
	 */
	public static int updateClassificationNo(TManagerIF tm, ApprovalInfo recvAi)
	{
		if (logger.isDebugEnabled())
			logger.debug("[ApprUtil.updateClassificationNo] START");

		int rc = 0;

		// Without a folder id nothing is done and 0 is returned.
		if (false == recvAi.hsFolderID.isNullID())
		{
			// getClassficationNo(tm, ai) returns 0 in every case, so the update step runs whenever
			// a folder is set; the setAttr result is not checked.
			rc = ApprUtil.getClassficationNo(tm, recvAi);
			if (0 == rc)
			{
				recvAi.setOPType(2);
				SetField.setAttr(recvAi, 40, recvAi.szClassificationNo);
				rc = DMLMaker.BizObjSetSql(recvAi, tm);
				if (0 == rc)
				{
					if (logger.isDebugEnabled())
						logger.debug("[ApprUtil.updateClassificationNo] SUCCESS!!!, ai.szClassificationNo = "
								+ recvAi.szClassificationNo);
				}
				else
				{
					EL.DisplayErrorCode(rc, "DMLMaker.BizObjSetSql() failed.",
							"[ApprUtil.updateClassificationNo]");
				}
			}
			else
			{
				EL.DisplayErrorCode(rc, "getClassficationNo() failed. ai.hsApprID = "
						+ recvAi.hsApprID, "[ApprUtil.updateClassificationNo]");
			}
		}

		if (logger.isDebugEnabled())
			logger.debug("[ApprUtil.updateClassificationNo] END, rc = " + rc);

		return rc;
	}

	/**
	 * @param tm
	 * @param hsApprID
	 * @return
	 */
	public static String getStampName(TManagerIF tm, HS_ID hsApprID)
	{
		if (logger.isDebugEnabled())
			logger.debug("[ApprUtil.getStampName] START, hsApprID = " + hsApprID);

		int rc = 0;

		String result = null;
		ApprovalInfo ai = new ApprovalInfo();

		// Parses the full HOX file only to read the stamp name; null is returned on failure.
		rc = getApprovalInfo(tm, hsApprID, ai);
		if (0 == rc)
			result = ai.szStampName;
		else
			EL.DisplayErrorCode(rc, "getApprovalInfo(3) failed.", "[ApprUtil.getStampName]");

		if (logger.isDebugEnabled())
			logger.debug("[ApprUtil.getStampName] END, rc = " + rc + ", result = " + result);

		return result;
	}

	/**
	 * @param tm
	 * @param hsApprID
	 * @return
	 */
	public static int updateStampName(TManagerIF tm, HS_ID hsApprID)
	{
		if (logger.isDebugEnabled())
			logger.debug("[ApprUtil.updateStampName(2)] START, hsApprID = " + hsApprID);

		int rc = 0;

		// Reads the stamp name from the HOX file and writes it to the DB; a null name from a
		// failed read is passed on as is.
		rc = updateStampName(tm, hsApprID, getStampName(tm, hsApprID));

		if (logger.isDebugEnabled())
			logger.debug("[ApprUtil.updateStampName(2)] END, rc = " + rc);

		return rc;
	}

	/**
	 * @param tm
	 * @param hsApprID
	 * @param szStampName
	 * @return
	 */
	public static int updateStampName(TManagerIF tm, HS_ID hsApprID, String szStampName)
	{
		if (logger.isDebugEnabled())
			logger.debug("[ApprUtil.updateStampName(3)] START, hsApprID = " + hsApprID
					+ ", szStampName = " + szStampName);

		int rc = 0;
		ApprovalInfo updateAi = new ApprovalInfo();

		updateAi.hsApprID.set(hsApprID);

		// Attribute 78 carries the stamp name on a fresh object holding only the id, as in
		// updateApprovalStatus.
		rc = SetField.setAttr(updateAi, 78, szStampName);
		if (0 == rc)
		{
			updateAi.setOPType(2);
			rc = DMLMaker.setSql(updateAi, tm);
			if (0 == rc)
			{
				if (logger.isDebugEnabled())
					logger.debug("[ApprUtil.updateStampName(3)] updateStampName successfully!!!");
			}
			else
			{
				EL.DisplayErrorCode(rc, "DMLMaker.setSql() failed. hsApprID = " + hsApprID
						+ ", szStampName = " + szStampName, "[ApprUtil.updateStampName(3)]");
			}
		}
		else
		{
			EL.DisplayErrorCode(rc, "SetField.setAttr() failed. hsApprID = " + hsApprID
					+ ", szStampName = " + szStampName, "[ApprUtil.updateStampName(3)]");
		}

		if (logger.isDebugEnabled())
			logger.debug("[ApprUtil.updateStampName(3)] END");

		return rc;
	}

	/**
	 * 결재선없이 결재문서만 갖고 오는 메소드
	 * 
	 * @param tm
	 * @param hsApprID
	 * @param ai
	 * @return
	 */
	public static int getOnlyApprovalInfo(TManagerIF tm, HS_ID hsApprID, ApprovalInfo ai)
	{
		// Flags indices 0 through 82 (83 attributes) before one DAO read by id.
		for (int cnt = 0; cnt < 83; ++cnt)
			ai.setAttr(cnt);

		return DAOFactory.getDAOFactory().getApprFindDAO().getApprovalInfoByApprID(tm, hsApprID, ai);
	}
	
	/**
	 * 문서의 "Exchange System" 처리변수에 해당하는 교환 정보의 상태를 갱신한다.
	 * 
	 * @param tm
	 * @param ai
	 * @param ulType
	 * @return
	 */
	public static int updateExchangeStatus(TManagerIF tm, ApprovalInfo ai, int ulType)
	{
		int rc = 0;

		if (logger.isDebugEnabled()) {
			logger.debug("[ApprUtil.updateExchangeStatus] START. ulType:"+ulType);
		}
		
		// Looks up the process variable named "Exchange System" on the document.
		String apv = ai.getApprProcVariable("Exchange System");
		if (apv != null) {
			// Only a value whose trimmed length is 20 triggers an update, and the HS_ID is built
			// from the value as stored; absent or other lengths return 0.
			if (apv.trim().length() == 20) {
				rc = DAOFactory.getDAOFactory().getExchangeDAO().updateAddToTM(tm, new HS_ID(apv), ulType);
			}
		}
		if(GWConstants.isFail(rc)) {
			EL.DisplayErrorCode(rc, "updateExchangeStatus() is failed, apv = "+apv+", ulType = "+ulType, "[ApprUtil.updateExchangeStatus]");
		}
		
		if (logger.isDebugEnabled()) {
			logger.debug("[ApprUtil.updateExchangeStatus] END. apv:"+apv+", rc:"+rc);
		}

		return rc;
	}

	public static ParticipantInfo getParticipantInfoBySignerIDAndStatus(ApprovalInfo ai, HS_ID hsSignerID, int ulApprovalStatus)
	{
		int rc = 0;

		if (logger.isDebugEnabled())
			logger.debug("[ApprUtil.getParticipantInfoBySignerIDAndStatus] START, hsSignerID = "
					+ hsSignerID + ", ulApprovalStatus = " + ulApprovalStatus);

		ArrayList parts = new ArrayList();
		// The approval fills parts with every participant entry for this signer.
		rc = ai.getParticipantInfos(hsSignerID, parts);
		if (GWConstants.isSuccess(rc))
		{
			ParticipantInfo pi = null;
			for (int i = 0, iEnd = parts.size(); i < iEnd; ++i)
			{
				pi = (ParticipantInfo) parts.get(i);

				if (logger.isDebugEnabled())
					logger.debug("[ApprUtil.getParticipantInfoBySignerIDAndStatus] " + pi.szSignerName + "("
							+ pi.hsSignerID + ")");

				// Returns the first entry with the requested status; null means no match or a
				// failed lookup.
				if (ulApprovalStatus == pi.ulApprovalStatus)
				{
					if (logger.isDebugEnabled())
						logger.debug("[ApprUtil.getParticipantInfoBySignerIDAndStatus] END, "
								+ "Found!!!!");

					return pi;
				}
			}
		}
		else
		{
			EL.DisplayErrorCode(rc, "ai.getParticipantInfos() is failed. hsSignerID = "
					+ hsSignerID, "[ApprUtil.getParticipantInfoBySignerIDAndStatus]");
		}

		if (logger.isDebugEnabled())
			logger.debug("[ApprUtil.getParticipantInfoBySignerIDAndStatus] END, Can't found.");

		return null;
	}

	/**
	 * private 문서에 대해 cabinet에 등록할 것인지 아닌지를 프로파일로 관리한다.
	 * 
	 * @param ai
	 * @return
	 */
	public static boolean insertPrivateDocToDeptDoc(ApprovalInfo ai)
	{
		if (logger.isDebugEnabled())
			logger.debug("[ApprUtil.insertPrivateDocToDeptDoc] START, ai.cPublication = "
					+ ai.cPublication);

		// true unless the profile is off and the document is private; the property defaults to
		// true.
		boolean result = true;
		PropUtils putils = new PropUtils();

		// 프로파일 처리
		if (putils.getBooleanProperty("jhoms.approval.insert_privatedoc_to_deptbox", true) == false)
		{
			// Only private documents are excluded when the profile is off.
			if (ai.isPrivate())
				result = false;
		}

		if (logger.isDebugEnabled())
			logger.debug("[ApprUtil.insertPrivateDocToDeptDoc] END, result = " + result);

		return result;
	}

	/**
	 * 문서 아이디로 공개 여부를 조회하여 cabinet 등록 여부를 판단한다.
	 * 
	 * @param tm
	 * @param hsApprId
	 * @return
	 */
	public static boolean insertPrivateDocToDeptDoc(TManagerIF tm, HS_ID hsApprId)
	{
		if (logger.isDebugEnabled())
			logger.debug("[ApprUtil.insertPrivateDocToDeptDoc] START, hsApprId = " + hsApprId);

		boolean result = true;
		PropUtils putils = new PropUtils();

		// 프로파일 처리
		if (putils.getBooleanProperty("jhoms.approval.insert_privatedoc_to_deptbox", true) == false)
		{
			// The DB is read only when the profile is off, and only attribute 9 is flagged for
			// that read.
			ApprovalInfo apprInfo = new ApprovalInfo();
			apprInfo.hsApprID = hsApprId;
			apprInfo.setAttr(9);
			int rc = DAOFactory.getDAOFactory().getApprFindDAO().getApprovalInfoByApprID(tm, hsApprId,
					apprInfo);

			// A failed read throws TaskFailException rather than returning a default.
			if (false == GWConstants.isSuccess(rc))
			{
				throw new TaskFailException("Can't get approval information by apprid = " + hsApprId);
			}

			if (logger.isDebugEnabled())
				logger.debug("[ApprUtil.insertPrivateDocToDeptDoc] apprInfo.cPublication = "
						+ apprInfo.cPublication);

			if (apprInfo.isPrivate())
			{
				result = false;
			}
		}

		if (logger.isDebugEnabled())
			logger.debug("[ApprUtil.insertPrivateDocToDeptDoc] END, result = " + result);

		return result;
	}



}
