/*
 * Lists the approval documents filed in the department's folders of the given year by joining
 * FLDRMBR2 members to APPROVAL on the member id. Rows are ordered by folder and then REGNO, and
 * the only parameters are the subquery's department and year.
 */
package com.hs.gw.cabinet.report.dao;

import com.hs.gw.cabinet.report.info.ReportQueryInfo;
import com.hs.gw.service.tmanager.TManagerIF;

import java.util.List;

public class AnsiApprovalRecordFindDAO extends AnsiReportFindDAO implements ApprovalRecordFindDAOIF {

	public static final String SQL_SELECT =
		" select fm.FLDRID, ai.APPRID, ai.REGNO, ai.DOCREGNO, ai.TITLE, ai.DRAFTERNAME, ai.DRAFTDEPTNAME, " +
		"        ai.APPROVALDATE, ai.ENFORCEDATE, ai.PAGECNT, ai.ATTACHCNT, ai.PUBLICATION, ai.SECURITYLEVEL, " +
		"        ai.CLASSIFICATIONNO, ai.BIZUNITCD " +
		"   from FLDRMBR2 fm, APPROVAL ai " +
		"  where fm.FLDRMBRID = ai.APPRID and fm.FLDRID in (" + SQL_SUB_FLDRID + ") " +
		"  order by fm.FLDRID, ai.REGNO ";

	public int getRecordList(TManagerIF tm, ReportQueryInfo info, List lstRecord) {
		return getRecordList(tm, SQL_SELECT, info, lstRecord);
	}
}
