package com.hs.gw.service.pagemgr.dao.util;

import com.hs.gw.cabinet.fldr.bizproc.ApprFldrMgr;
import com.hs.gw.common.dao.util.DAOUtil;
import com.hs.gw.common.publish.PrinterIF;
import com.hs.gw.org.info.Dept;
import com.hs.gw.service.fldr.info.FldrHolder;
import com.hs.gw.service.pagemgr.info.SendListObj;
import com.hs.gw.util.ApprString;

import java.sql.ResultSet;
import java.util.List;

/**
 * The 8020 query builder class
 */
public class QueryBuilder8020 extends QueryBuilderApprvSend {
	protected SendListObj sloRec = null;

	/*
	 * The parent send record (sd1) is joined in mode 2 only when the tail sorts by sd1.DOCRECEIVEDATE.
	 */
	private boolean useSD1(int nSelMode) {
		if (nSelMode == 2) {
			if (hasDOCRECEIVEDATE()) {
				return true;
			}
		}
		return false;
	}

	private boolean hasDOCRECEIVEDATE() {
		if (listInfo.szSQLTail != null && listInfo.szSQLTail.indexOf("sd1.DOCRECEIVEDATE") >= 0) {
			return true;
		}		
		return false;
	}
	
	/**
	 * Method setIDHeader.
	 * To build SQL header for send id. 
	 * @param nSelMode the mode to select
	 * @param sbSql the Buffer to hold the SQL statement
	 * @return int the error code
	 */
	public int setIDHeader(int nSelMode, StringBuffer sbSql) {
		sbSql.append(" SELECT ").append(HINT()).append("sd.SENDID ").append(" ");
		return 0;
	}

	/**
	 * Method setIDDefaultBody.
	 * To append SQL default body section.
	 * @param nSelMode the mode to select
	 * @param sbSql the Buffer to hold the SQL statement
	 * @param aParam the list of parameters to set to the SQL statement
	 * @return int the error code
	 */
	public int setIDDefaultBody(int nSelMode, StringBuffer sbSql, List aParam) {
		// An empty folder id or a sub-department search lists every folder owned by the department
		// set from subDeptSQL(); otherwise only the chosen folder is read.
		if (listInfo.hsFldrID == null || listInfo.hsFldrID.isNullID() || useSearchSubDept) {
			// search for all folders.
			if (useSD1(nSelMode)) {
				// In mode 2 this branch joins sd1 so that an ORDER BY on sd1.DOCRECEIVEDATE in the
				// tail can resolve; other modes skip the join.
				sbSql.append("  FROM FOLDER f, ").append(szTblName).append(" fm, APPROVAL ai, SEND sd, SEND sd1 ")
					.append(" WHERE f.OWNERID IN (").append(subDeptSQL()).append(")")
					.append("   AND f.APPLID = ?")
					.append("   AND fm.FLDRID = f.FLDRID AND sd.SENDID = fm.FLDRMBRID")
					.append("   AND ai.APPRID = sd.APPRID ")
					.append("   AND sd1.SENDID = sd.PARSENDID");
			} else {
				sbSql.append("  FROM FOLDER f, ").append(szTblName).append(" fm, APPROVAL ai, SEND sd ");
				// Mode 4 always joins the parent send record, even when the tail does not name
				// sd1.
				if (nSelMode == 4) {
					sbSql.append(", SEND sd1 ");
				}
				sbSql.append(" WHERE f.OWNERID IN (").append(subDeptSQL()).append(")")
					.append("   AND f.APPLID = ?")
					.append("   AND fm.FLDRID = f.FLDRID AND sd.SENDID = fm.FLDRMBRID ")
					.append("   AND ai.APPRID = sd.APPRID ");
				if (nSelMode == 4) {
					sbSql.append("   AND sd.PARSENDID = sd1.SENDID ");
				}
			}
			// Parameter order must match the placeholders: the org-form department id for
			// subDeptSQL() first, then the application id for f.APPLID.
			aParam.add(listInfo.hsDeptID.toOrgString());
			aParam.add(new Integer(listInfo.nApplID));
		} else {
			// search for selected folder.
			if (useSD1(nSelMode)) {
				sbSql.append(" FROM ").append(szTblName).append(" fm, APPROVAL ai, SEND sd ")
					.append(", SEND sd1 ")
					.append(" WHERE fm.FLDRID = ? AND fm.FLDRMBRID = sd.SENDID ")
					.append(" AND sd.APPRID = ai.APPRID ")
					.append("   AND sd.PARSENDID = sd1.SENDID ");
			} else {
				sbSql.append(" FROM ").append(szTblName).append(" fm, APPROVAL ai, SEND sd ");
				if (nSelMode == 4) {
					sbSql.append(", SEND sd1 ");
				}
				sbSql.append(" WHERE fm.FLDRID = ?  AND  fm.FLDRMBRID = sd.SENDID ")
					.append("   AND sd.APPRID = ai.APPRID ");
				if (nSelMode == 4) {
					sbSql.append("   AND sd.PARSENDID = sd1.SENDID ");
				}
			}
			// The folder id is the only parameter bound by this branch, for fm.FLDRID.
			aParam.add(listInfo.hsFldrID.toString());
		}
		// With no caller condition, the list is limited by fm.INDEXDATE over the period set under
		// the 8020 search key.
		if (listInfo.szSQLCond == null || listInfo.szSQLCond.trim().length() == 0) {
			// default period.
			setDefaultSearchTimeRange(sbSql, aParam, "fm.INDEXDATE", "jhoms.cabinet.8020.search_period");
		}
		return 0;
	}

	/**
	 * Method setObjectHeader.
	 * To build SQL header for send object. 
	 * @param nSelMode the mode to select
	 * @param sbSql the Buffer to hold the SQL statement
	 * @return int the error code
	 */
	public int setObjectHeader(int nSelMode, StringBuffer sbSql) {
		// sd1.DOCRECEIVEDATE is read from the parent send record, so every body used with this
		// header must join SEND sd1.
		sbSql.append(" SELECT ").append(HINT())
			.append(COLUMNS_APPROVAL).append(" , ")
			.append(" sd.SENDID,\t\tsd.APPRID,\t\t\tsd.CONTENTID,\t\tsd.SENDTYPE,  ")
			.append("sd.PARSENDID, \tsd.RECDOCSTATUS,\tsd.RECID,\t\t\tsd.RECNAME,  ")
			.append("sd.SENDERID,\t\tsd.SENDERNAME,\t\tsd.SENDDEPTID,\t\tsd.SENDDEPTNAME,  ")
			.append("sd.SENDDATE,\t    sd1.DOCRECEIVEDATE,\tsd.PROCRECEIVEDATE,\tsd.APPROVALDATE,  ")
			.append("sd.BROADCOMMENTFLAG,\t\t\t\t\tsd.RETURNCOMMENTFLAG,  ")
			.append("sd.RECEIPTAPPRID, sd.RECDEPTSTATUS, \tsd.SENDMETHOD,\t\tsd.ASSIGNEDFLAG,  ")
			.append("sd.ASSIGNCOMMENTFLAG,\t\t\t\t\tsd.BROADNO, \t\tsd.BROADCOMMENT,  ")
			.append("sd.RETURNCOMMENT,\tsd.ASSIGNCOMMENT,\tsd.ASSIGNUSERID,  ")
			.append("\tsd.ASSIGNUSERNAME,  ")
			.append("sd.RECEIPTBASEDATE,\t\t\t\t\tsd.REGNO,\t\t\tsd.RESENDREQDATE,  ")
			.append("sd.BROADDATE,\t\tsd.BROADUSERID,\t\tsd.BROADUSERNAME,\tsd.BROADDEPTID,  ")
			.append("sd.BROADDEPTNAME,\tsd.REJECTDATE,\t\tsd.UNDERTAKERID,\tsd.UNDERTAKERNAME,  ")
			.append("sd.REPLYID")
			.append(" ");
		return 0;
	}


	/**
	 * Method setObjectBody.
	 * To append SQL body section for send objects.
	 * @param nSelMode the mode to select
	 * @param sbSql the Buffer to hold the SQL statement
	 * @param aParam the list of parameterse to set to the SQL statement
	 * @return int the error code
	 */
	public int setObjectBody(int nSelMode, StringBuffer sbSql, List aParam) {
		// The IN list gets one placeholder per key, and the keys are bound in the same order,
		// after the folder id when one is read.
		int nCntKeyList = aKeyList.size();
		// As in the ID body, an empty folder id or a sub-department search reads the folders with
		// application 8020. Their owners are not checked again: the keys come from the ID body,
		// which limits them to the department set from subDeptSQL().
		if (listInfo.hsFldrID == null || listInfo.hsFldrID.isNullID() || useSearchSubDept) {
			// No folder id
			sbSql.append(" FROM 	FOLDER f, ").append(szTblName).append(" fm, APPROVAL ai, SEND sd, SEND sd1 ")
				.append(" WHERE 	f.APPLID = '8020'")
				.append("   AND 	fm.FLDRID = f.FLDRID  AND  fm.FLDRMBRID = sd.SENDID ")
				.append("   AND 	ai.APPRID = sd.APPRID ")
				.append("   AND 	sd.PARSENDID = sd1.SENDID ")
				.append("   AND 	sd.SENDID IN (").append(DAOUtil.getInParamSQLString(nCntKeyList)).append(") ");
			if (nCntKeyList > 0) {
				aParam.addAll(aKeyList);
			}
		} else {
			// by folder id
			sbSql.append(" FROM ").append(szTblName).append(" fm, APPROVAL ai, SEND sd, SEND sd1 ")
				.append(" WHERE	fm.FLDRID = ?  AND  fm.FLDRMBRID = sd.SENDID ")
				.append("   AND 	ai.APPRID = sd.APPRID ")
				.append("   AND 	sd.PARSENDID = sd1.SENDID ")
				.append("   AND 	sd.SENDID IN (").append(DAOUtil.getInParamSQLString(nCntKeyList)).append(") ");
			aParam.add(listInfo.hsFldrID.toString());
			if (nCntKeyList > 0) {
				aParam.addAll(aKeyList);
			}
		}
		return 0;
	}

	/**
	 * Method setDefaultTail.
	 * To append SQL tail for default list.
	 * @param nSelMode the mode to select
	 * @param sbSql the Buffer to hold the SQL statement
	 * @return int the error code
	 */
	public int setDefaultTail(int nSelMode, StringBuffer sbSql) {
		// Newest broadcast numbers come first.
		sbSql.append(" ORDER BY sd.BROADNO DESC ");
		return 0;
	}

	/**
	 * Prints the title, the header or a record depending on the print mode.
	 */
	public int print(PrinterIF printer, int nPrintMode, ResultSet rs) {
		int rc = 0;
		// Modes 0, 1 and 2 print the title, the header and one record; any other mode returns 3000
		// and prints nothing.
		switch (nPrintMode) {
			case 0:
				rc = printTitle(printer);
				break;
			case 1:
				rc = printHeader(printer);
				break;
			case 2:
				rc = printRecord(printer, rs);
				break;
			default:
				rc = 3000;
		}
		return rc;
	}
	
	/**
	 * Method printTitle.
	 * Prints the title of the list.
	 * @param printer the PrinterIF object
	 * @return int the error code
	 */
	protected int printTitle(PrinterIF printer) {
		int rc = 0;
		final char CH_NEW_LINE = '\n';
		Dept di = new Dept();
		StringBuffer sb = new StringBuffer();
		// A failed department lookup drops only the department line; the title is still printed
		// and 0 is returned.
		rc = getDeptInfo(listInfo.hsDeptID, di);
		FldrHolder fldrHolder = new FldrHolder();
		ApprFldrMgr afm = new ApprFldrMgr(tm);
		// An empty folder id is passed to the lookup as it is; the folder name line relies on
		// fldrHolder.fldrInfo being filled.
		afm.getApprFldrInfo(listInfo.hsFldrID, fldrHolder);
		sb.append(fldrHolder.fldrInfo.szFldrName).append(CH_NEW_LINE);
		if (rc == 0) {
			sb.append("\ubd80\uc11c : ")
				.append(di.szNodeName).append(CH_NEW_LINE);
		}
		sb.append(CH_NEW_LINE);
		printer.print(sb.toString());
		di = null;
		sb = null;
		return 0;		
	}
	
	/**
	 * Method printHeader.
	 * Prints the header of the list.
	 * @param printer the PrinterIF object
	 * @return int the error code
	 */
	protected int printHeader(PrinterIF printer) {
		// The seven header cells match, in order, the seven items written by printRecord.
		printer.openRecord();
		printer.printItem(ApprString.getString("apprmsg10"), PrinterIF.PRINT_OPT_BOLD);
		printer.printItem(ApprString.getString("title"), PrinterIF.PRINT_OPT_BOLD);
		printer.printItem(ApprString.getString("draftdept"), PrinterIF.PRINT_OPT_BOLD);
		printer.printItem(ApprString.getString("recvdate"), PrinterIF.PRINT_OPT_BOLD);
		printer.printItem(ApprString.getString("broaddate"), PrinterIF.PRINT_OPT_BOLD);
		printer.printItem(ApprString.getString("recvdept"), PrinterIF.PRINT_OPT_BOLD);
		printer.printItem(ApprString.getString("undertaker"), PrinterIF.PRINT_OPT_BOLD);
		printer.closeRecord();
		return 0;
	}
	
	/**
	 * Method printRecord.
	 * To print a record of the list.
	 * @param printer the PrinterIF object
	 * @return int the error code
	 */
	protected int printRecord(PrinterIF printer, ResultSet rs) {
		int rc = 0;
		// One SendListObj is reused for every row, so each call overwrites the values of the row
		// before.
		if (null == sloRec) {
			sloRec = new SendListObj();
		}
		// A nonzero result from reading the row is returned before a record is opened, so no
		// partial row is printed.
		if ((rc = RecordToInfo(rs, sloRec)) != 0) {
			return rc;
		}
		printer.openRecord();
		printer.printItem(sloRec.approval.szDocRegNo);
		printer.printItem(sloRec.approval.szTitle);
		printer.printItem(sloRec.approval.szOrgDraftDeptName);
		printer.printItem(formatDate(sloRec.sendInfo.tDocReceiveDate.toString(1, 1)));
		printer.printItem(formatDate(sloRec.sendInfo.tSendDate.toString(1, 1)));
		printer.printItem(sloRec.sendInfo.szRecName);
		printer.printItem(sloRec.sendInfo.szUnderTakerName);
		printer.closeRecord();
		return rc;
	}
	
	/*
	 * Replaces the receiver name with the long department name when one is found.
	 */
	protected int RecordToInfo(ResultSet rs, SendListObj sendObj) {
		int rc = super.RecordToInfo(rs, sendObj);
		// Runs after the parent has filled the record, so a found department name always overrides
		// the receiver name read from the row.
		String longDeptName = getSendDeptName(sendObj.sendInfo.hsRecID);
		if (longDeptName != null) {
			sendObj.sendInfo.szRecName = longDeptName;
		}
		return rc;
	}
}
