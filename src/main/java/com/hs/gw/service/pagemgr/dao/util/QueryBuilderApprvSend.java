/*
 * Abstract base for lists of sent approval documents: it writes the SELECT lists and maps each row
 * into a SendListObj, leaving FROM and WHERE to subclasses. The ID query returns sd.SENDID. The
 * object query returns approval columns followed by the explicit sd column list. RecordToInfo
 * reads the approval part, then the send part. fetchObject passes the result code to
 * GWConstants.isFail to decide whether to return null.
 */
package com.hs.gw.service.pagemgr.dao.util;

import com.hs.gw.GWConstants;
import com.hs.gw.service.pagemgr.info.SendListObj;

import java.sql.ResultSet;

public abstract class QueryBuilderApprvSend extends DefaultQueryBuilder {

	public QueryBuilderApprvSend() {
		super();
	}

	@Override
	public int setIDHeader(int nSelMode, StringBuffer sbSql) {
		sbSql.append(" SELECT ").append(HINT()).append("sd.SENDID ").append(" ");
		return 0;
	}

	@Override
	public int setObjectHeader(int nSelMode, StringBuffer sbSql) {
		// Keep this sd column list in step with fetchSEND, which RecordToInfo calls right after
		// fetchAPPROVAL on the same fieldIdx.
		sbSql.append(" SELECT ").append(HINT())
				.append(COLUMNS_APPROVAL).append(" , ")
				.append(" sd.SENDID,\t\tsd.APPRID,\t\t\tsd.CONTENTID,\t\tsd.SENDTYPE, "
						+ " sd.PARSENDID, \tsd.RECDOCSTATUS,\tsd.RECID,\t\t\tsd.RECNAME, "
						+ " sd.SENDERID,\t\tsd.SENDERNAME,\t\tsd.SENDDEPTID,\t\tsd.SENDDEPTNAME, "
						+ " sd.SENDDATE,\t    sd.DOCRECEIVEDATE,\tsd.PROCRECEIVEDATE,\tsd.APPROVALDATE, "
						+ " sd.BROADCOMMENTFLAG,\t\t\t\t\tsd.RETURNCOMMENTFLAG, "
						+ " sd.RECEIPTAPPRID, sd.RECDEPTSTATUS, \tsd.SENDMETHOD,\t\tsd.ASSIGNEDFLAG, "
						+ " sd.ASSIGNCOMMENTFLAG,\t\t\t\t\tsd.BROADNO, \t\tsd.BROADCOMMENT, "
						+ " sd.RETURNCOMMENT,\tsd.ASSIGNCOMMENT,\tsd.ASSIGNUSERID, "
						+ " \tsd.ASSIGNUSERNAME, "
						+ " sd.RECEIPTBASEDATE,\t\t\t\t\tsd.REGNO,\t\t\tsd.RESENDREQDATE, "
						+ " sd.BROADDATE,\t\tsd.BROADUSERID,\t\tsd.BROADUSERNAME,\tsd.BROADDEPTID, "
						+ " sd.BROADDEPTNAME,\tsd.REJECTDATE,\t\tsd.UNDERTAKERID,\tsd.UNDERTAKERNAME, "
						+ " sd.REPLYID").append(" ");
		return 0;
	}

	@Override
	public int setCountHeader(int nSelMode, StringBuffer sbSql) {
		// Counts over fm, so a subclass body has to alias its member table as fm.
		sbSql.append(" SELECT ").append(HINT()).append(" COUNT(fm.FLDRID) ");
		return 0;
	}

	@Override
	public Object fetchObject(ResultSet rs) {
		if (logger.isDebugEnabled()) {
			logger.debug("[QueryBuilderApprvSend.fetchObject] START.");
		}
		SendListObj sendObj = new SendListObj();
		int rc = RecordToInfo(rs, sendObj);
		if (GWConstants.isFail(rc)) {
			sendObj = null;
		}
		if (logger.isDebugEnabled()) {
			logger.debug("[QueryBuilderApprvSend.fetchObject] END, rc = " + rc);
		}
		return sendObj;
	}

	protected int RecordToInfo(ResultSet rs, SendListObj sendObj) {
		int rc = 0;

		fieldIdx.setValue(0);

		// #1 APPROVAL
		rc = fetchAPPROVAL(rs, sendObj.approval, fieldIdx);
		// Send columns are read only when the approval columns mapped with code 0. Otherwise the
		// approval code is returned as is.
		if (rc == 0) {
			// #2 SEND
			rc = fetchSEND(rs, sendObj.sendInfo, fieldIdx);
		}

		return rc;
	}

}
