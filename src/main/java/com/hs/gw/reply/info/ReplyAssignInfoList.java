package com.hs.gw.reply.info;

import com.hs.gw.common.HS_ID;
import com.hs.gw.common.dao.DAOFactory;
import com.hs.gw.reply.consts.ReplyAssignConst;
import com.hs.gw.service.tmanager.TManagerIF;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The reply assignments (REPLYASSIGN rows) of a document that asked for replies, as seen by the
 * department that sent it.
 */
public class ReplyAssignInfoList implements ReplyAssignConst {

	private HS_ID hsApprID;

	private HS_ID hsDeptID;

	private ArrayList infoList;

	/**
	 * Loads the reply assignments whose original approval is hsApprID.
	 */
	public ReplyAssignInfoList(TManagerIF tm, HS_ID hsApprID, HS_ID hsDeptID) {
		this.hsApprID = new HS_ID(hsApprID);
		this.hsDeptID = new HS_ID(hsDeptID);
		this.infoList = DAOFactory.getDAOFactory().getReplyAssignFindDAO().getReplyListByOrgApprID(tm, hsApprID);
	}

	public HS_ID getHsApprID() {
		return hsApprID;
	}

	public HS_ID getHsDeptID() {
		return hsDeptID;
	}

	public ArrayList getInfoList() {
		return infoList;
	}

	/**
	 * Sets the status of the reply whose reply document is hsReturnApprID (in memory only).
	 */
	public void setStatus(HS_ID hsReturnApprID, byte cStatus) {
		// Every matching row is changed, not only the first.
		for (Iterator it = infoList.iterator(); it.hasNext();) {
			ReplyAssignInfo raInfo = (ReplyAssignInfo) it.next();
			// The root row is skipped. It also holds the sending document as RETURNAPPRID and
			// would otherwise match.
			if (!raInfo.hsParReplyID.isNullID() && raInfo.hsReturnApprID.equals(hsReturnApprID)) {
				raInfo.cStatus = cStatus;
			}
		}
	}

	/**
	 * True when no receiving department is still to reply: every reply (the rows under the root)
	 * is finished, rejected or withdrawn; the reply whose document is hsApprID counts as finished.
	 */
	public boolean isComplete(HS_ID hsApprID) {
		for (Iterator it = infoList.iterator(); it.hasNext();) {
			ReplyAssignInfo raInfo = (ReplyAssignInfo) it.next();
			// Skipping the row of hsApprID lets a caller test completeness before that reply's new
			// status is stored.
			if (raInfo.hsParReplyID.isNullID() || raInfo.hsReturnApprID.equals(hsApprID)) {
				continue;
			}
			if (REPLYSTATUS_FINISH != raInfo.cStatus && REPLYSTATUS_REJECT != raInfo.cStatus
					&& REPLYSTATUS_WITHDRAWAL != raInfo.cStatus) {
				return false;
			}
		}
		// An empty list, or one holding only the root row, counts as complete.
		return true;
	}
}
