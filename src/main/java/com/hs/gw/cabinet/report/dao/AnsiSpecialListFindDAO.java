/*
 * Lists the approvals in the selected folders that have at least one non-empty special list entry,
 * ordered by folder and approval id. All three SPECIALLIST columns are returned for each matching
 * row.
 */
package com.hs.gw.cabinet.report.dao;

import com.hs.gw.cabinet.report.info.ReportQueryInfo;
import com.hs.gw.service.tmanager.TManagerIF;

import java.util.List;

public class AnsiSpecialListFindDAO extends AnsiReportFindDAO implements SpecialListFindDAOIF {

	public static final String SQL_SELECT =
		" select fm.FLDRID, ai.APPRID, ai.TITLE, ai.SPECIALLIST1, ai.SPECIALLIST2, ai.SPECIALLIST3 " +
		"   from FLDRMBR2 fm, APPROVAL ai " +
		"  where fm.FLDRMBRID = ai.APPRID and fm.FLDRID in (" + SQL_SUB_FLDRID + ") " +
		"    and ( LENGTH(ai.SPECIALLIST1) > 0 or LENGTH(ai.SPECIALLIST2) > 0 or LENGTH(ai.SPECIALLIST3) > 0 ) " +
		"  order by fm.FLDRID, ai.APPRID ";

	public int getRecordList(TManagerIF tm, ReportQueryInfo info, List lstRecord) {
		return getRecordList(tm, SQL_SELECT, info, lstRecord);
	}
}
