package com.hs.gw.send;

import com.hs.frmwk.hrmi.ConnectionSourceRepository;
import com.hs.gw.appr.bizproc.SetField;
import com.hs.gw.common.HDDate;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.dao.DAOFactory;
import com.hs.gw.common.log.EL;
import com.hs.gw.org.dao.OrgFindDAOIF;
import com.hs.gw.send.bizproc.SendUtil;
import com.hs.gw.send.consts.SendCid;
import com.hs.gw.send.consts.SendConst;
import com.hs.gw.send.ctrl.SendCtrlUtil;
import com.hs.gw.send.info.SendCtrlMetaInfo;
import com.hs.gw.send.info.SendInfo;
import com.hs.gw.service.notify.ctrl.Notify;
import com.hs.gw.service.tmanager.TManagerIF;
import com.hs.gw.xqueue.info.PackInfo;

import java.util.ArrayList;

import org.apache.log4j.Logger;

/**
 * Sends a received document that waits in a department back to its sender (반송): the document
 * leaves the receiving department's wait folder (and the assignee's folder), its send row gets the
 * reject status (16), date, rejecter and comment, and it is filed for the sending side, in the
 * previous sending department's wait folder or, for a direct send, in the drafter's folder. The
 * drafter is notified. All work is queued on tm; the caller executes the transaction.
 */
public class RejectReadyDoc implements SendConst {
	static Logger logger = Logger.getLogger(RejectReadyDoc.class);

	private TManagerIF tm;
	private Notify notify;

	public RejectReadyDoc(TManagerIF tm, Notify notify) {
		this.tm = tm;
		this.notify = notify;
	}

	/**
	 * @param tRejectTime reject time in seconds since the epoch
	 */
	public int procRejectReadyDoc(HS_ID hsSendID, HS_ID hsUserID, String szUserName, HS_ID hsDeptID, int tRejectTime,
			String szReturnComment) {
		if (logger.isDebugEnabled())
			logger.debug("[RejectReadyDoc.procRejectReadyDoc] START. hsSendID:" + hsSendID + ", hsUserID:" + hsUserID
					+ ", hsDeptID:" + hsDeptID);
		int rc = 0;
		SendInfo readyDocInfo = new SendInfo();
		// The send row is read before any folder change, so a missing row returns with nothing
		// queued.
		if ((rc = SendUtil.getSendInfoBySendID(tm, hsSendID, readyDocInfo)) != 0)
			return rc;

		// The long cast comes before the multiplication, so the product does not overflow int. For
		// example, 1,700,000,000 s gives 1,700,000,000,000 ms.
		HDDate tRejectDate = new HDDate((long) tRejectTime * 1000L);
		// out of the receiving department's wait folder, and the assignee's folder if assigned
		if ((rc = SendUtil.manageSendFldr(3, 5010, hsSendID, hsDeptID, tRejectDate, tm)) != 0) {
			EL.DisplayErrorCode(rc, "can not delete receive wait folder", "[RejectReadyDoc.procRejectReadyDoc]");
			return rc;
		}
		// If this removal fails, the department folder removal above is already queued on tm.
		if (49 == readyDocInfo.cAssignedFlag
				&& (rc = SendUtil.manageSendFldr(3, 5020, hsSendID, readyDocInfo.hsAssignUserID, tRejectDate, tm)) != 0) {
			EL.DisplayErrorCode(rc, "can not delete receiving folder", "[RejectReadyDoc.procRejectReadyDoc]");
			return rc;
		}

		SendInfo rejectInfo = new SendInfo();
		rejectInfo.hsSendID = hsSendID;
		SetField.setAttr(rejectInfo, SendCid.CIDSE_RECDOCSTATUS, (int) RECDOCSTATUS_REJECT);
		SetField.setAttr(rejectInfo, SendCid.CIDSE_REJECTDATE, tRejectDate);
		SetField.setAttr(rejectInfo, SendCid.CIDSE_REJECTERID, hsUserID);
		SetField.setAttr(rejectInfo, SendCid.CIDSE_REJECTERNAME, szUserName);
		String szComment = (null == szReturnComment) ? "" : szReturnComment;
		// The flag is 49 for a non-empty comment and 48 otherwise. A null comment is stored as
		// empty.
		SetField.setAttr(rejectInfo, SendCid.CIDSE_RETURNCOMMENTFLAG, (byte) (szComment.length() > 0 ? 49 : 48));
		SetField.setAttr(rejectInfo, SendCid.CIDSE_RETURNCOMMENT, szComment);
		rejectInfo.setOPType(2);
		rc = fileRejectedDoc(readyDocInfo, rejectInfo);

		if (logger.isDebugEnabled())
			logger.debug("[RejectReadyDoc.procRejectReadyDoc] END. rc:" + rc);
		return rc;
	}

	/**
	 * A document sent to an outside organisation was rejected there: the pack reports status 16
	 * with the parent send ID in its XDocID, the rejecter's name, the date and the comment.
	 */
	public int procRejectReadyDoc(PackInfo pi) {
		DAOFactory dao = DAOFactory.getDAOFactory();
		// The parent send ID is characters 2 to 21 of XDocID, 20 characters. An XDocID shorter
		// than 22 characters throws StringIndexOutOfBoundsException.
		HS_ID hsParSendID = new HS_ID(pi.getXDocID().substring(2, 22));
		String szXFromCode = pi.getXFromCode();
		if (logger.isDebugEnabled())
			logger.debug("[RejectReadyDoc.procRejectReadyDoc(pack)] START. hsParSendID:" + hsParSendID + ", szXFromCode:"
					+ szXFromCode);

		// The send is found from the parent send together with the outside organisation's
		// from-code.
		HS_ID hsSendID = new HS_ID(dao.getSendFindDAO().getSendIDByLDAP(tm, hsParSendID, szXFromCode));
		HS_ID hsSendDeptID = new HS_ID(dao.getSendFindDAO().getSendDeptIDByLDAP(tm, hsParSendID, szXFromCode));
		// Either lookup giving a null ID stops with 3202 before anything is queued.
		if (hsSendID.isNullID() || hsSendDeptID.isNullID()) {
			EL.DisplayErrorCode(3202, "no send for hsParSendID:" + hsParSendID + ", szXFromCode:" + szXFromCode,
					"[RejectReadyDoc.procRejectReadyDoc(pack)]");
			return 3202;
		}
		int rc = 0;
		SendInfo readyDocInfo = new SendInfo();
		if ((rc = SendUtil.getSendInfoBySendID(tm, hsSendID, readyDocInfo)) != 0)
			return rc;

		// The pack date is already in milliseconds, unlike the seconds of the other overload.
		HDDate tRejectDate = new HDDate(pi.getDate().getTime());
		String szComment = (null == pi.getText()) ? "" : pi.getText();
		// the sending department no longer waits for the outside result
		if ((rc = SendUtil.manageSendFldr(3, 5010, hsSendID, hsSendDeptID, tRejectDate, tm)) != 0)
			return rc;

		SendInfo rejectInfo = new SendInfo();
		rejectInfo.hsSendID = hsSendID;
		SetField.setAttr(rejectInfo, SendCid.CIDSE_RECDOCSTATUS, (int) RECDOCSTATUS_REJECT);
		SetField.setAttr(rejectInfo, SendCid.CIDSE_REJECTDATE, tRejectDate);
		// Only the rejecter's name is set on this path, never CIDSE_REJECTERID.
		SetField.setAttr(rejectInfo, SendCid.CIDSE_REJECTERNAME, pi.getSenderName());
		SetField.setAttr(rejectInfo, SendCid.CIDSE_RETURNCOMMENTFLAG, (byte) (szComment.length() > 0 ? 49 : 48));
		SetField.setAttr(rejectInfo, SendCid.CIDSE_RETURNCOMMENT, szComment);
		rejectInfo.setOPType(2);
		rc = fileRejectedDoc(readyDocInfo, rejectInfo);

		if (logger.isDebugEnabled())
			logger.debug("[RejectReadyDoc.procRejectReadyDoc(pack)] END. rc:" + rc);
		return rc;
	}

	/**
	 * Queues the update of the send row, files the document for the sending side on this server,
	 * forwards the update to the sending department's server and the reject to the sending side's
	 * server when that is another one, and notifies the drafter.
	 */
	private int fileRejectedDoc(SendInfo readyDocInfo, SendInfo rejectInfo) {
		// routing values only; they are not columns of the update
		rejectInfo.hsApprID = readyDocInfo.hsApprID;
		rejectInfo.hsSendDeptID = readyDocInfo.hsSendDeptID;
		rejectInfo.hsBroadDeptID = readyDocInfo.hsBroadDeptID;
		rejectInfo.hsSenderID = readyDocInfo.hsSenderID;
		rejectInfo.uwSendType = readyDocInfo.uwSendType;

		int rc = SendCtrlUtil.appendRejectSendInfo(rejectInfo, ConnectionSourceRepository.getLocalServerId(), tm,
				rejectInfo.tRejectDate);
		if (rc != 0) {
			EL.DisplayErrorCode(rc, "appendRejectSendInfo failed. hsSendID:" + rejectInfo.hsSendID,
					"[RejectReadyDoc.fileRejectedDoc]");
			return rc;
		}
		// Runs after the local append, so on failure that append is already queued.
		if ((rc = SendCtrlUtil.sendInfoToSourceServer(rejectInfo, tm)) != 0) {
			EL.DisplayErrorCode(rc, "sendInfoToSourceServer failed. hsSendID:" + rejectInfo.hsSendID,
					"[RejectReadyDoc.fileRejectedDoc]");
			return rc;
		}
		// the sending side on another server files it there (send type 9, SendCtrlProc.processSendInfo)
		OrgFindDAOIF orgDao = DAOFactory.getDAOFactory().getOrgFindDAO();
		// Without a broadcast department, the sending side is the drafter's server. Otherwise it
		// is the server of the department that sent before the current one.
		int nSideServerID = rejectInfo.hsBroadDeptID.isNullID()
				? orgDao.getUserSvID(tm, SendUtil.getDrafterID(rejectInfo.hsApprID, tm))
				: orgDao.getDeptSvID(tm, SendUtil.getPreSendDeptID(rejectInfo));
		// When the sending side is on this server, no meta info is queued, since the local append
		// covers it.
		if (nSideServerID != ConnectionSourceRepository.getLocalServerId()) {
			SendCtrlMetaInfo rejectMetaInfo = SendCtrlMetaInfo.getInstance(rejectInfo.hsApprID);
			rejectMetaInfo.setSendType((short) 9);
			// The send server is the sending department's server, which need not be the local one.
			rejectMetaInfo.setSendServerID(orgDao.getDeptSvID(tm, rejectInfo.hsSendDeptID));
			rejectMetaInfo.setTargetServerID(nSideServerID);
			rejectMetaInfo.addSendInfo(rejectInfo);
			if ((rc = tm.addTMgrMetaInfo(3, ConnectionSourceRepository.getLocalServerId(), rejectMetaInfo)) != 0)
				return rc;
		}

		ArrayList aSendInfo = new ArrayList();
		aSendInfo.add(rejectInfo);
		// a failed notification does not undo the reject
		notify.add(tm, 13, rejectInfo.hsApprID, rejectInfo.hsRejecterID, aSendInfo);
		// Always 0 here, whatever notify.add returns.
		return 0;
	}
}
