/*
 * Lists the approvals in the selected folders that have a non-empty BROADNO, ordered by that
 * number. Rows with a null BROADNO drop out as well, because LENGTH of null is not greater than 0.
 */
package com.hs.gw.cabinet.report.dao;

import com.hs.gw.cabinet.report.info.ReportQueryInfo;
import com.hs.gw.service.tmanager.TManagerIF;

import java.util.List;

public class AnsiBroadRecordFindDAO extends AnsiReportFindDAO implements BroadRecordFindDAOIF {

	public static final String SQL_SELECT =
		" select fm.FLDRID, ai.APPRID, ai.BROADNO, ai.TITLE, ai.DRAFTDEPTNAME, ai.ENFORCEDATE " +
		"   from FLDRMBR2 fm, APPROVAL ai " +
		"  where fm.FLDRMBRID = ai.APPRID and fm.FLDRID in (" + SQL_SUB_FLDRID + ") " +
		"    and LENGTH(ai.BROADNO) > 0 " +
		"  order by ai.BROADNO ";

	public int getRecordList(TManagerIF tm, ReportQueryInfo info, List lstRecord) {
		return getRecordList(tm, SQL_SELECT, info, lstRecord);
	}
}
