/*
 * Builds parameterised UPDATE statements on REPLYASSIGN and queues each one on the TManager
 * through the private addTransaction, which logs a nonzero code and hands it back; nothing runs
 * here, since the statements execute with tm's transaction. Every parameter is bound as a string:
 * IDs through toString and status bytes as a one-character string. The SendInfo-list overload
 * loops over the single-reply overload, so all status changes share one statement shape.
 */
package com.hs.gw.reply.dao;

import com.hs.gw.common.HS_ID;
import com.hs.gw.common.log.EL;
import com.hs.gw.send.info.SendInfo;
import com.hs.gw.service.tmanager.TManagerIF;

import java.util.ArrayList;
import java.util.Iterator;

import org.apache.log4j.Logger;

/**
 * Queues REPLYASSIGN updates on the TManager.
 */
public class AnsiReplyAssignDAO implements ReplyAssignDAOIF {
	static Logger logger = Logger.getLogger(AnsiReplyAssignDAO.class);

	/**
	 * The approval ID fills both placeholders, so one statement covers rows where the document is
	 * either the request or the reply.
	 */
	private static final String SQL_UPDATE_STATUS_BY_APPRID =
		"UPDATE REPLYASSIGN SET STATUS=? WHERE (ORGAPPRID=? OR RETURNAPPRID=?)";

	/**
	 * Appended only when a receiving department is given, which adds a fourth parameter after the
	 * three of the base statement.
	 */
	private static final String SQL_AND_RECEIPTID = " AND RECEIPTID=?";

	private static final String SQL_UPDATE_STATUS_BY_REPLYID =
		"UPDATE REPLYASSIGN SET STATUS=? WHERE REPLYID=?";

	private static final String SQL_UPDATE_RECEIPTAPPRID =
		"UPDATE REPLYASSIGN SET RECEIPTAPPRID=? WHERE ORGAPPRID=? AND RECEIPTID=?";

	private static final String SQL_UPDATE_RETURNAPPRID =
		"UPDATE REPLYASSIGN SET RETURNAPPRID=? WHERE ORGAPPRID=? AND RECEIPTID=?";

	/**
	 * Parameters go in placeholder order: status, then hsApprID twice, then the department if any.
	 * For example, cStatus 49 is bound as "1".
	 */
	public int updateReplyStatus(TManagerIF tm, byte cStatus, HS_ID hsApprID, HS_ID hsDeptID) {
		if (logger.isDebugEnabled())
			logger.debug("[AnsiReplyAssignDAO.updateReplyStatus] status:" + (char) cStatus + ", hsApprID:" + hsApprID + ", hsDeptID:" + hsDeptID);

		ArrayList param = new ArrayList();
		param.add(String.valueOf((char) cStatus));
		param.add(hsApprID.toString());
		param.add(hsApprID.toString());
		String sql = SQL_UPDATE_STATUS_BY_APPRID;
		// A null reference or a null ID both mean every receiving department of the document is
		// updated.
		if (null != hsDeptID && !hsDeptID.isNullID()) {
			sql = sql + SQL_AND_RECEIPTID;
			param.add(hsDeptID.toString());
		}
		// The debug message uses the same where tag as the error log, so both can be matched to
		// this overload.
		return addTransaction(tm, sql, param, "[AnsiReplyAssignDAO.updateReplyStatus]");
	}

	public int updateReplyStatus(TManagerIF tm, byte cStatus, HS_ID hsReplyID) {
		if (logger.isDebugEnabled())
			logger.debug("[AnsiReplyAssignDAO.updateReplyStatus] status:" + (char) cStatus + ", hsReplyID:" + hsReplyID);

		ArrayList param = new ArrayList();
		param.add(String.valueOf((char) cStatus));
		param.add(hsReplyID.toString());
		return addTransaction(tm, SQL_UPDATE_STATUS_BY_REPLYID, param, "[AnsiReplyAssignDAO.updateReplyStatus]");
	}

	/**
	 * An empty list queues nothing and returns 0.
	 */
	public int updateReplyStatus(TManagerIF tm, byte cStatus, ArrayList sendInfoList) {
		int rc = 0;
		// The loop stops at the first nonzero code, but statements queued before it stay on tm.
		for (Iterator it = sendInfoList.iterator(); it.hasNext() && 0 == rc;) {
			SendInfo sendInfo = (SendInfo) it.next();
			// Sends that were not reply assigned have no reply id.
			if (!sendInfo.hsReplyID.isNullID()) {
				rc = updateReplyStatus(tm, cStatus, sendInfo.hsReplyID);
			}
		}
		return rc;
	}

	/**
	 * All three IDs are dereferenced without a null check, so none may be null.
	 */
	public int updateReceiptApprID(TManagerIF tm, HS_ID hsReceiptApprID, HS_ID hsOrgApprID, HS_ID hsDeptID) {
		if (logger.isDebugEnabled())
			logger.debug("[AnsiReplyAssignDAO.updateReceiptApprID] hsReceiptApprID:" + hsReceiptApprID + ", hsOrgApprID:" + hsOrgApprID + ", hsDeptID:" + hsDeptID);

		ArrayList param = new ArrayList();
		param.add(hsReceiptApprID.toString());
		param.add(hsOrgApprID.toString());
		param.add(hsDeptID.toString());
		return addTransaction(tm, SQL_UPDATE_RECEIPTAPPRID, param, "[AnsiReplyAssignDAO.updateReceiptApprID]");
	}

	/**
	 * Like updateReceiptApprID, the row is picked by request and receiving department, and all
	 * three IDs must be non-null.
	 */
	public int updateReturnApprID(TManagerIF tm, HS_ID hsReturnApprID, HS_ID hsOrgApprID, HS_ID hsDeptID) {
		if (logger.isDebugEnabled())
			logger.debug("[AnsiReplyAssignDAO.updateReturnApprID] hsReturnApprID:" + hsReturnApprID + ", hsOrgApprID:" + hsOrgApprID + ", hsDeptID:" + hsDeptID);

		ArrayList param = new ArrayList();
		param.add(hsReturnApprID.toString());
		param.add(hsOrgApprID.toString());
		param.add(hsDeptID.toString());
		return addTransaction(tm, SQL_UPDATE_RETURNAPPRID, param, "[AnsiReplyAssignDAO.updateReturnApprID]");
	}

	/**
	 * Returns tm's code unchanged; 0 means the statement was queued, and any other value is logged
	 * with the SQL text.
	 */
	private int addTransaction(TManagerIF tm, String sql, ArrayList param, String szWhere) {
		int rc = tm.addTransaction(sql, param);
		if (0 != rc) {
			EL.DisplayErrorCode(rc, "addTransaction failed. sql:" + sql, szWhere);
		}
		return rc;
	}
}
