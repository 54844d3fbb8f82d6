/*
 * Supplies folder change history for the department's folders of the given year chosen by
 * SQL_SUB_FLDRID, ordered by folder and update date. Its only two placeholders sit inside that
 * subquery, which fits the shared department-then-year binding.
 */
package com.hs.gw.cabinet.report.dao;

import com.hs.gw.cabinet.report.info.ReportQueryInfo;
import com.hs.gw.service.tmanager.TManagerIF;

import java.util.List;

public class AnsiAFldrRecordHistFindDAO extends AnsiReportFindDAO implements AFldrRecordHistFindDAOIF {

	public static final String SQL_SELECT =
		" select h.FLDRID, h.UPDDATE, h.UPDUSERNAME, h.OFLDRNAME, h.NFLDRNAME, h.ORECORDINGTYPE, " +
		"        h.NRECORDINGTYPE, h.OKEEPINGPERIOD, h.NKEEPINGPERIOD, h.OPROVISIONCAUSE, h.NPROVISIONCAUSE, h.UPDCAUSE " +
		"   from APPRFLDRHISTORY h " +
		"  where h.FLDRID in (" + SQL_SUB_FLDRID + ") " +
		"  order by h.FLDRID, h.UPDDATE ";

	public int getRecordList(TManagerIF tm, ReportQueryInfo info, List lstRecord) {
		return getRecordList(tm, SQL_SELECT, info, lstRecord);
	}
}
