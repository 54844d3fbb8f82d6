/*
 * Supplies the transfer-delay report query, handing it with the request and list to the inherited
 * getRecordList that fills the list.
 */
package com.hs.gw.cabinet.report.dao;

import com.hs.gw.cabinet.report.info.ReportQueryInfo;
import com.hs.gw.service.tmanager.TManagerIF;

import java.util.List;

public class AnsiTransferDelayFindDAO extends AnsiReportFindDAO implements TransferDelayFindDAOIF {

	/**
	 * A NULL or empty TRANSFERDELAYCAUSE fails the LENGTH test and drops the folder; the
	 * placeholders take department, then production year.
	 */
	public static final String SQL_SELECT =
		" select af.FLDRID, f.FLDRNAME, af.BIZUNITCD, af.TRANSFERYEAR, af.TRANSFERDELAYCAUSE, af.TRANSFERDELAYDATE " +
		"   from APPRFOLDER af, FOLDER f " +
		"  where af.FLDRID = f.FLDRID and f.APPLID = 7010 and af.PROCDEPTID = ? and af.PRODYEAR = ? " +
		"    and LENGTH(af.TRANSFERDELAYCAUSE) > 0 " +
		"  order by af.BIZUNITCD, af.FLDRID ";

	public int getRecordList(TManagerIF tm, ReportQueryInfo info, List lstRecord) {
		return getRecordList(tm, SQL_SELECT, info, lstRecord);
	}
}
