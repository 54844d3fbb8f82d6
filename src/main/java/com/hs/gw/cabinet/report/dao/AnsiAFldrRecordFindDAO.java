/*
 * Supplies the folder-record report: one row per APPRFOLDER folder whose FOLDER row has APPLID
 * 7010, for the given department and production year. Rows are sorted by business unit code, year
 * sequence and volume. The shared getRecordList binds the department and then the year to the two
 * placeholders.
 */
package com.hs.gw.cabinet.report.dao;

import com.hs.gw.cabinet.report.info.ReportQueryInfo;
import com.hs.gw.service.tmanager.TManagerIF;

import java.util.List;

public class AnsiAFldrRecordFindDAO extends AnsiReportFindDAO implements AFldrRecordFindDAOIF {

	public static final String SQL_SELECT =
		" select af.FLDRID, f.FLDRNAME, af.BIZUNITCD, af.PRODYEAR, af.BIZUNITYEARSEQ, af.VOLUMESEQ, af.ENDYEAR, " +
		"        af.RECORDINGTYPE, af.KEEPINGPERIOD, af.KEEPINGMETHOD, af.KEEPINGPLACE, af.PROVISIONFLAG, " +
		"        af.PUBLICFLAG, af.SECRETFLAG, af.SPECIALLIST1, af.SPECIALLIST2, af.SPECIALLIST3 " +
		"   from APPRFOLDER af, FOLDER f " +
		"  where af.FLDRID = f.FLDRID and f.APPLID = 7010 and af.PROCDEPTID = ? and af.PRODYEAR = ? " +
		"  order by af.BIZUNITCD, af.BIZUNITYEARSEQ, af.VOLUMESEQ ";

	public int getRecordList(TManagerIF tm, ReportQueryInfo info, List lstRecord) {
		return getRecordList(tm, SQL_SELECT, info, lstRecord);
	}
}
