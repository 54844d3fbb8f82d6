/*
 * Reassigns a batch of send documents from an assignor to an assignee and records each
 * reassignment. Callers first set the assignor, the assignee, the send IDs and the comment through
 * the public setters, then call assignReadyDoc. For each ID, assignReadyDoc loads the send record
 * and stops if the assignor has already processed it. It then runs the folder step for a record
 * already flagged as assigned, writes the new assignee fields, updates the folder, queues a
 * notification and inserts a history row. Every step shares the instance fields and the
 * transaction manager tm.
 */
package com.hs.gw.send;

import com.hs.frmwk.hrmi.ConnectionSourceRepository;
import com.hs.gw.appr.bizproc.SetField;
import com.hs.gw.common.HDDate;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.dao.DAOFactory;
import com.hs.gw.common.dao.DMLMaker;
import com.hs.gw.common.log.EL;
import com.hs.gw.org.info.User;
import com.hs.gw.send.bizproc.SendUtil;
import com.hs.gw.send.consts.SendConst;
import com.hs.gw.send.info.AssignHistoryInfo;
import com.hs.gw.send.info.SendInfo;
import com.hs.gw.service.notify.ctrl.Notify;
import com.hs.gw.service.tmanager.TManagerIF;

import java.util.ArrayList;

import org.apache.log4j.Logger;

public class AssignReadyDoc implements SendConst {
	static Logger logger = Logger.getLogger(AssignReadyDoc.class);

	/**
	 * Only the two-argument constructor sets these; the assignment path passes tm to every DAO and
	 * utility call and uses notify in newAssignProcess.
	 */
	private TManagerIF tm;
	private Notify notify;

	private String szAssignComment;
	/**
	 * Holds HS_ID values and grows with each setSendIDs call.
	 */
	public ArrayList ahsSendID;

	public User AssignorInfo;
	public User AssigneeInfo;

	public AssignReadyDoc() {
	}

	public AssignReadyDoc(TManagerIF tm, Notify notify) {
		this.tm = tm;
		this.notify = notify;
	}

	/**
	 * The comment must be non-null because length() is called on it; an empty comment leaves
	 * attributes 22 and 26 unset. The assignee's hsID and szNodeName go into attributes 27 and 28.
	 * Operation type 2 is what DMLMaker.BizObjSetSql receives next.
	 */
	private void setAssignInfo(SendInfo sendInfo) {
		SetField.setAttr(sendInfo, 21, (byte) 49);
		SetField.setAttr(sendInfo, 27, AssigneeInfo.hsID);
		SetField.setAttr(sendInfo, 28, AssigneeInfo.szNodeName);
		if (szAssignComment.length() > 0) {
			SetField.setAttr(sendInfo, 22, (byte) 49);
			SetField.setAttr(sendInfo, 26, szAssignComment);
		}
		sendInfo.setOPType(2);
	}

	public void setAssignorInfo(HS_ID assignorID) {
		AssignorInfo = getAssignorInfo(tm, assignorID);
	}

	/**
	 * Returns null after logging when the lookup code is nonzero, and setAssignorInfo stores that
	 * null as it is.
	 */
	private User getAssignorInfo(TManagerIF tm, HS_ID assignorId) {
		if (logger.isDebugEnabled())
			logger.debug("[AssignReadyDoc]getAssignorInfo @ assignorId="
					+ assignorId.toString());

		User assignorInfo = new User();
		int rc = DAOFactory.getDAOFactory().getOrgFindDAO()
				.getUser(tm, assignorId, assignorInfo);
		if (rc != 0) {
			EL.DisplayErrorCode(rc, "assignor info is null",
					"[AssignReadyDoc] getAssignorInfo");
			return null;
		}

		return assignorInfo;
	}

	public void setAssigneeInfo(HS_ID assigneeID) {
		AssigneeInfo = getAssigneeInfo(tm, assigneeID);
	}

	private User getAssigneeInfo(TManagerIF tm, HS_ID hsAssigneeId) {
		if (logger.isDebugEnabled())
			logger.debug("[AssignReadyDoc]getAssigneeInfo @ hsAssigneeId="
					+ hsAssigneeId.toString());

		User assigneeInfo = new User();
		int rc = DAOFactory.getDAOFactory().getOrgFindDAO()
				.getUser(tm, hsAssigneeId, assigneeInfo);
		if (rc != 0) {
			EL.DisplayErrorCode(rc, "assignee info is null",
					"[AssignReadyDoc] getAssigneeInfo");
			return null;
		}

		return assigneeInfo;
	}

	/**
	 * Appends rather than replaces, so duplicate IDs are kept and each one is processed again.
	 */
	public void setSendIDs(ArrayList sendIDs) {
		if (ahsSendID == null) {
			ahsSendID = new ArrayList();
		}
		ahsSendID.addAll(sendIDs);
	}

	public void setAssignComment(String comment) {
		this.szAssignComment = comment;
	}

	/**
	 * Stops at the first failure. Earlier documents keep their changes, so with three IDs where
	 * the second is already processed, the first is fully reassigned, 3208 comes back and the
	 * third is never touched. An empty list returns 0.
	 */
	public int assignReadyDoc() {
		if (logger.isDebugEnabled())
			logger.debug("[AssignReadyDoc] assignReadyDoc Start");

		int rc = 0;
		SendInfo sendInfo = null;

		for (int i = 0; i < ahsSendID.size(); i++) {
			sendInfo = getSendInfoBySendId((HS_ID) ahsSendID.get(i));
			if (sendInfo == null) {
				EL.DisplayErrorCode(3000,
						"getSendInfoBySendId is failed",
						"[AssignReadyDoc] assignReadyDoc");
				return 3000;
			}

			// 이미 처리된 문서는 지정처리하지 않는다.
			if (SendUtil.isAlreadyProcessed(tm, sendInfo.hsSendID,
					AssignorInfo.hsDID)) {
				return 3208;
			}

			// This runs before setAssignInfo changes sendInfo, so manageSendFldr still sees the
			// stored hsAssignUserID.
			if (sendInfo.cAssignedFlag == 49) {
				rc = oldAssignProcess(sendInfo);
				if (rc != 0) {
					EL.DisplayErrorCode(rc,
							"oldAssignProcess is failed",
							"[AssignReadyDoc] assignReadyDoc");
					return rc;
				}
			}

			rc = newAssignProcess(sendInfo);
			if (rc != 0) {
				EL.DisplayErrorCode(rc,
						"newAssignProcess is failed",
						"[AssignReadyDoc] assignReadyDoc");
				return rc;
			}

			rc = insertAssignHistoryInfo(sendInfo.hsSendID);
			if (rc != 0) {
				EL.DisplayErrorCode(rc,
						"newAssignProcess is failed",
						"[AssignReadyDoc] assignReadyDoc");
				return rc;
			}

			// The server check only applies when the property is exactly "false". It runs after
			// the update and the history insert, so a 3425 return leaves that document already
			// reassigned. A ulServerID of -1 or lower skips the check.
			if (System.getProperty("multiserver.disabled") != null
					&& System.getProperty("multiserver.disabled").equals(
							"false")) {
				if (AssigneeInfo.ulServerID > -1
						&& AssigneeInfo.ulServerID != ConnectionSourceRepository
								.getLocalServerId()) {
					// 지정자와 내 서버정보가 다름
					return 3425;
				}
			}
		}

		if (logger.isDebugEnabled())
			logger.debug("[AssignReadyDoc] setAssignReadyDoc End, rc is "
					+ rc);

		return rc;
	}

	private SendInfo getSendInfoBySendId(HS_ID hsSendId) {
		if (logger.isDebugEnabled())
			logger.debug("[AssignReadyDoc] getSendInfoBySendId hsSendID : "
					+ hsSendId.toString());

		// Attribute 0 seeds the send ID, and getOneSendInfo fills the same object it reads the ID
		// from.
		SendInfo sendInfo = new SendInfo();

		SetField.setAttr(sendInfo, 0, hsSendId);
		int rc = DAOFactory.getDAOFactory().getSendFindDAO()
				.getOneSendInfo(sendInfo, sendInfo.hsSendID, tm);

		if (rc != 0) {
			EL.DisplayErrorCode(rc, "getOneSendInfo is failed",
					"[AssignReadyDoc] getSendInfoBySendId");
			return null;
		}

		if (logger.isDebugEnabled())
			logger.debug("[AssignReadyDoc] getSendInfoBySendId End, rc is "
					+ rc);

		return sendInfo;
	}

	private int oldAssignProcess(SendInfo sendInfo) {
		if (logger.isDebugEnabled())
			logger.debug("[AssignReadyDoc] deleteOldAssignedInfo Start");

		int rc = 0;
		rc = SendUtil.manageSendFldr(3, 5020, sendInfo.hsSendID,
				sendInfo.hsAssignUserID, new HDDate(), tm);
		if (rc != 0) {
			EL.DisplayErrorCode(rc, "manageSendFldr is failed",
					"[AssignReadyDoc] oldAssignProcess");
			return rc;
		}

		if (logger.isDebugEnabled())
			logger.debug("[AssignReadyDoc] deleteOldAssignedInfo End, rc is "
					+ rc);

		return rc;
	}

	private int newAssignProcess(SendInfo sendInfo) {
		if (logger.isDebugEnabled())
			logger.debug("[AssignReadyDoc] newAssignProcess Start");

		int rc = 0;

		setAssignInfo(sendInfo);

		// Must follow setAssignInfo so the operation type and the assignee fields are in place
		// when the SQL is built.
		rc = DMLMaker.BizObjSetSql(sendInfo, tm);
		if (rc != 0) {
			EL.DisplayErrorCode(rc,
					"DMLMaker.BizObjSetSql is failed",
					"[AssignReadyDoc] newAssignProcess");
			return rc;
		}

		rc = SendUtil.manageSendFldr(1, 5020, sendInfo.hsSendID,
				sendInfo.hsAssignUserID, new HDDate(), tm);
		if (rc != 0) {
			EL.DisplayErrorCode(rc, "manageSendFldr is failed",
					"[AssignReadyDoc] newAssignProcess");
			return rc;
		}

		// The notification takes a one-element list, and its result is not checked.
		ArrayList si = new ArrayList();
		si.add(sendInfo);
		notify.add(tm, 9, sendInfo.hsApprID,
				AssignorInfo.hsID, si);

		if (logger.isDebugEnabled())
			logger.debug("[AssignReadyDoc] newAssignProcess End, rc is "
					+ rc);

		return rc;
	}

	/**
	 * Returns the DMLMaker code, with operation type 1. It reads the current assignor, assignee
	 * and comment fields, so they must be set first.
	 */
	public int insertAssignHistoryInfo(HS_ID hsSendID) {
		int rc = 0;
		AssignHistoryInfo assignHistoryInfo = new AssignHistoryInfo();
		assignHistoryInfo.setDocumentID(hsSendID);
		assignHistoryInfo.setAssignorInfo(AssignorInfo);
		assignHistoryInfo.setAssigneeInfo(AssigneeInfo);
		assignHistoryInfo.setAssignComment(szAssignComment);
		assignHistoryInfo.setOPType(1);

		rc = DMLMaker.setSql(assignHistoryInfo, tm);
		if (rc != 0) {
			EL.DisplayErrorCode(rc,
					"can not make insert query of AssignHistoryInfo",
					"[AssignReadyDoc] insertAssignHistory");
		}

		return rc;
	}
}
