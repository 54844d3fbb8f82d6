package com.hs.gw.service.pagemgr.dao.util;

import com.hs.gw.common.dao.util.DAOUtil;
import com.hs.gw.common.publish.PrinterIF;
import com.hs.gw.org.info.Dept;
import com.hs.gw.service.pagemgr.info.SendListObj;
import com.hs.gw.util.ApprString;

import java.sql.ResultSet;
import java.util.List;

/**
 * The query builder for 8022
 *
 */
public class QueryBuilder8022 extends QueryBuilderApprvSend {
	protected SendListObj sloRec = null;

	/**
	 * Method setIDDefaultBody.
	 * To append SQL default body section.
	 * @param nSelMode the mode to select
	 * @param sbSql the Buffer to hold the SQL statement
	 * @param aParam the list of parameters to set to the SQL statement
	 * @return int the error code
	 */
	public int setIDDefaultBody(int nSelMode, StringBuffer sbSql, List aParam) {
		// With no folder id, only the department's own folders of application 8020 are searched,
		// and no default period is applied.
		if (listInfo.hsFldrID == null || listInfo.hsFldrID.isNullID()) {
			// search on the department's folders.
			sbSql.append(" FROM  FOLDER f, ").append(szTblName).append(" fm, APPROVAL ai, SEND sd ")
				.append(" WHERE f.OWNERID = ?  AND  f.APPLID = '8020'")
				.append("   AND fm.FLDRID = f.FLDRID  AND  fm.FLDRMBRID = sd.SENDID ")
				.append("   AND sd.APPRID = ai.APPRID ");
			// The plain department id is bound for f.OWNERID, unlike the org-form id used by the
			// 8020 builder.
			aParam.add(listInfo.hsDeptID.toString());
		} else {
			// search for selected folder.
			sbSql.append(" FROM ").append(szTblName).append(" fm, APPROVAL ai, SEND sd ")
				.append(" WHERE 	fm.FLDRID = ?  AND  fm.FLDRMBRID = sd.SENDID ")
				.append("   AND 	sd.APPRID = ai.APPRID ");
			aParam.add(listInfo.hsFldrID.toString());
			// The default period applies only when a folder is chosen and the caller gives no
			// condition, using the 8022 search key.
			if (listInfo.szSQLCond == null || listInfo.szSQLCond.trim().length() == 0) {
				// default period.
				setDefaultSearchTimeRange(sbSql, aParam, "fm.INDEXDATE", "jhoms.cabinet.8022.search_period");
			}
		}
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
		// One placeholder per key is added to the IN list, and the keys follow the owner or folder
		// id in the parameter list.
		int nCntKeyList = aKeyList.size();
		if (listInfo.hsFldrID == null || listInfo.hsFldrID.isNullID()) {
			// No folder id
			sbSql.append(" FROM 	FOLDER f, ").append(szTblName).append(" fm, APPROVAL ai, SEND sd ")
				.append(" WHERE 	f.OWNERID = ?  AND  f.APPLID = '8020'")
				.append("   AND 	fm.FLDRID = f.FLDRID  AND  fm.FLDRMBRID = sd.SENDID ")
				.append("   AND 	ai.APPRID = sd.APPRID ")
				.append("   AND 	sd.SENDID IN (").append(DAOUtil.getInParamSQLString(nCntKeyList)).append(") ");
			aParam.add(listInfo.hsDeptID.toString());
			if (nCntKeyList > 0) {
				aParam.addAll(aKeyList);
			}
		} else {
			// by folder id
			sbSql.append(" FROM ").append(szTblName).append(" fm, APPROVAL ai, SEND sd ")
				.append(" WHERE	fm.FLDRID = ?  AND  fm.FLDRMBRID = sd.SENDID ")
				.append("   AND 	ai.APPRID = sd.APPRID ")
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
	 * To apppend SQL tail for default list.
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
		// Modes 0, 1 and 2 print the title, the header and one record; any other mode returns
		// 3000.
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
	 * Prints the fixed 8020 folder title and the department name; a failed department lookup
	 * leaves out only that line.
	 */
	protected int printTitle(PrinterIF printer) {
		int rc = 0;
		final char CH_NEW_LINE = '\n';
		Dept di = new Dept();
		StringBuffer sb = new StringBuffer();
		rc = getDeptInfo(listInfo.hsDeptID, di);
		sb.append(ApprString.getString("folder_8020")).append(CH_NEW_LINE);
		if (rc == 0) {
			sb.append(ApprString.getString("ownertypedept")).append(" : ").append(di.szNodeName).append(CH_NEW_LINE);
		}
		sb.append(CH_NEW_LINE);
		printer.print(sb.toString());
		di = null;
		sb = null;
		return 0;		
	}
	
	/**
	 * The seven header cells match, in order, the seven items written by printRecord.
	 */
	protected int printHeader(PrinterIF printer) {
		printer.openRecord();
		printer.printItem(ApprString.getString("broadno"), PrinterIF.PRINT_OPT_BOLD);
		printer.printItem(ApprString.getString("recvdate"), PrinterIF.PRINT_OPT_BOLD);
		printer.printItem(ApprString.getString("procregno"), PrinterIF.PRINT_OPT_BOLD);
		printer.printItem(ApprString.getString("title"), PrinterIF.PRINT_OPT_BOLD);
		printer.printItem(ApprString.getString("broaddate"), PrinterIF.PRINT_OPT_BOLD);
		printer.printItem(ApprString.getString("recvou"), PrinterIF.PRINT_OPT_BOLD);
		printer.printItem(ApprString.getString("undertaker"), PrinterIF.PRINT_OPT_BOLD);
		printer.closeRecord();
		return 0;
	}
	
	/**
	 * One SendListObj is reused across rows; a nonzero result from RecordToInfo is returned before
	 * any record is opened.
	 */
	protected int printRecord(PrinterIF printer, ResultSet rs) {
		int rc = 0;
		if (null == sloRec) {
			sloRec = new SendListObj();
		}
		if ((rc = RecordToInfo(rs, sloRec)) != 0) {
			return rc;
		}
		printer.openRecord();
		printer.printItem(sloRec.sendInfo.szBroadNo);
		printer.printItem(formatDate(sloRec.sendInfo.tDocReceiveDate.toString(1, 1)));
		printer.printItem(sloRec.approval.szRegNo);
		printer.printItem(sloRec.approval.szTitle);
		printer.printItem(formatDate(sloRec.sendInfo.tSendDate.toString(1, 1)));
		printer.printItem(sloRec.sendInfo.szRecName);
		printer.printItem(sloRec.sendInfo.szUnderTakerName);
		printer.closeRecord();
		return rc;
	}
}
