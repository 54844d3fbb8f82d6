/*
 * Registers a business unit through BizUnit2MsgStub, finds its new records folder in the database,
 * then asks ReportMsgStub for this year's reports of BizUnitTest.DEPT and for that folder's
 * document count. generateReport hands back a list of file paths. read picks one by file name, and
 * the XML is checked by substring for the folder's row.
 */
package com.hs.gw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;

import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.gw.cabinet.bizunit.info.BizUnitInfo2;
import com.hs.gw.cabinet.bizunit.info.BizUnitMngInfo;
import com.hs.gw.cabinet.report.info.ReportQueryInfo;
import com.hs.gw.common.HS_ID;
import com.hs.gw.homs.services.client.BizUnit2MsgStub;
import com.hs.gw.homs.services.client.ReportMsgStub;
import com.hs.gw.linkage.info.ErrorInfo;

/** Records reports (7301) and the document count of a records folder (7304) through ReportMsgStub. */
public class ReportTest extends ServerTestSupport {

	@Test
	public void reportListsTheRecordsFolderOfANewBusinessUnit() throws Exception {
		// a business unit registered with a bind name gets its cabinet (7020) and a records folder (7010) of this year
		BizUnitTest.buildSystemFolders();
		// A new code on each run keeps the folder name "Bids " + code unique, so the lookup below
		// finds exactly one folder.
		String code = BizUnitTest.code();
		BizUnitInfo2 info = new BizUnitInfo2();
		info.szBizUnitCD = code;
		info.szBizUnitName = "Procurement";
		info.szKeepingPeriod = "10";
		ReturnCode rc = new ReturnCode();
		new BizUnit2MsgStub().manageBizUnitInfo2(BizUnitTest.mng(BizUnitMngInfo.MNG_INSERT), info, "Bids " + code, "", "", rc);
		assertEquals(0, rc.getValue());
		List<String> fldr = BizUnitTest.rows("select af.fldrid from folder f, apprfolder af where f.fldrid = af.fldrid"
				+ " and f.applid = 7010 and af.bizunitcd = ? and f.fldrname = ?", code, "Bids " + code);
		assertEquals(1, fldr.size());

		ReportQueryInfo query = new ReportQueryInfo();
		query.hsDeptID.set(BizUnitTest.DEPT);
		// The year comes from the clock when the test runs, the same year the folder is made for.
		query.szProdYear = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
		ObjectHolder files = new ObjectHolder();
		new ReportMsgStub().generateReport(new ObjectHolder(query), rc, files);
		assertEquals(0, rc.getValue());
		List paths = (List) files.getValue();
		assertEquals(paths.toString(), 9, paths.size()); // every report kind is made when none is named
		String records = read(paths, "AFldrRecord.xml");
		assertTrue(records, records.contains("<FLDRID>" + fldr.get(0) + "</FLDRID><FLDRNAME>Bids " + code
				+ "</FLDRNAME><BIZUNITCD>" + code + "</BIZUNITCD>"));
		assertTrue(records, records.contains("<KEEPINGPERIOD>10</KEEPINGPERIOD>"));
		String summary = read(paths, "ReportSummary.xml");
		assertTrue(summary, summary.contains("<FLDRID>" + fldr.get(0) + "</FLDRID>"));

		// the new folder holds no document: within the limits, and the counts come back in the error info
		ErrorInfo err = new ErrorInfo();
		// rc is reused from the report call; the error info carries code "0" and the document and
		// page counts against their limits.
		new ReportMsgStub().OnGetDocumentCount(new HS_ID(fldr.get(0)), rc, err);
		assertEquals(0, rc.getValue());
		assertEquals("0", err.getErrorCode());
		assertEquals("documents 0/100, pages 0/100", err.getErrorMsgTitle2());
	}

	/**
	 * Matches on the separator plus the name, so that a file whose name only ends with name is not
	 * picked. When no path matches, it throws an AssertionError that lists every path.
	 */
	static String read(List paths, String name) throws Exception {
		for (Object p : paths) {
			if (((String) p).endsWith(File.separator + name))
				return new String(Files.readAllBytes(new File((String) p).toPath()), StandardCharsets.UTF_8);
		}
		throw new AssertionError(name + " not in " + paths);
	}
}
