/*
 * Lists the change history of approvals that are members of the selected folders, ordered by
 * approval and update date. An approval filed in several selected folders yields its history rows
 * once per folder.
 */
package com.hs.gw.cabinet.report.dao;

import com.hs.gw.cabinet.report.info.ReportQueryInfo;
import com.hs.gw.service.tmanager.TManagerIF;

import java.util.List;

public class AnsiApprovalRecordHistDAO extends AnsiReportFindDAO implements ApprovalRecordHistDAOIF {

	public static final String SQL_SELECT =
		" select ah.APPRID, ah.UPDDATE, ah.OTITLE, ah.NTITLE, ah.OPAGECNT, ah.NPAGECNT " +
		"   from APPRHISTORY ah, FLDRMBR2 fm " +
		"  where ah.APPRID = fm.FLDRMBRID and fm.FLDRID in (" + SQL_SUB_FLDRID + ") " +
		"  order by ah.APPRID, ah.UPDDATE ";

	public int getRecordList(TManagerIF tm, ReportQueryInfo info, List lstRecord) {
		return getRecordList(tm, SQL_SELECT, info, lstRecord);
	}
}
