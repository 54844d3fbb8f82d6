/*
 * Lists the documents attached to approvals in the selected folders through DOCMBR and DOCUMENT.
 * OBJECTINFOID is aliased to APPRID, so the row map's key is APPRID. Rows come out per approval in
 * OBJECTSEQ order.
 */
package com.hs.gw.cabinet.report.dao;

import com.hs.gw.cabinet.report.info.ReportQueryInfo;
import com.hs.gw.service.tmanager.TManagerIF;

import java.util.List;

public class AnsiAttachFileFindDAO extends AnsiReportFindDAO implements AttachFileFindDAOIF {

	public static final String SQL_SELECT =
		" select dom.OBJECTINFOID APPRID, doc.OBJECTID, doc.OBJECTNAME, doc.FILENAME, doc.FILESIZE, " +
		"        doc.PAGECNT, doc.DOCUMENTTYPE " +
		"   from DOCMBR dom, DOCUMENT doc, FLDRMBR2 fm " +
		"  where dom.OBJECTID = doc.OBJECTID and dom.OBJECTINFOID = fm.FLDRMBRID " +
		"    and fm.FLDRID in (" + SQL_SUB_FLDRID + ") " +
		"  order by dom.OBJECTINFOID, dom.OBJECTSEQ ";

	public int getRecordList(TManagerIF tm, ReportQueryInfo info, List lstRecord) {
		return getRecordList(tm, SQL_SELECT, info, lstRecord);
	}
}
