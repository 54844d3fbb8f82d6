/*
 * Tests approval folders in a department's records cabinet. newApprFolder fills a FldrInfo and an
 * ApprFldrInfo for the shared department and current year, then creates the folder with mngFldr
 * mode 49 below the cabinets folder. It reads the new id back by name, because the create call
 * answers only a code. mngFldr wraps both infos with the shared user and department, a mode, a
 * target folder and position 51, and returns the stub's answer. Each test derives its names and
 * ids from System.nanoTime so that rows left by earlier runs do not match.
 */
package com.hs.gw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;

import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.gw.cabinet.fldr.info.ApprFldrHistoryInfo;
import com.hs.gw.cabinet.fldr.info.ApprFldrInfo;
import com.hs.gw.cabinet.fldr.info.ApprFldrTransInfo;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.dao.DAOFactory;
import com.hs.gw.homs.services.client.FldrMsgStub;
import com.hs.gw.service.fldr.info.FldrHolder;
import com.hs.gw.service.fldr.info.FldrInfo;
import com.hs.gw.service.fldr.info.FldrMngInfo;
import com.hs.gw.service.tmanager.TManagerFactory;
import com.hs.gw.service.tmanager.TManagerIF;

/** Records cabinet: approval folders (apprfolder) of the department's cabinet through FldrMsgStub. */
public class CabinetTest extends ServerTestSupport {
	/**
	 * Taken from FolderTest so that these folders belong to the same user and department as its
	 * system folders.
	 */
	static final HS_ID USER = FolderTest.USER, DEPT = FolderTest.DEPT;
	static final String YEAR = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));

	/** Creates an approval folder (applid 7010) below the cabinets folder (7000) and returns its id. */
	static String newApprFolder(String name, String bizUnit) throws Exception {
		FldrInfo fi = new FldrInfo();
		fi.szFldrName = name; fi.cFldrType = '1'; fi.cOwnerType = '2'; fi.hsOwnerID.set(DEPT);
		fi.ulApplType = 2; fi.ulApplID = 7010; fi.szYear = YEAR;
		ApprFldrInfo afi = new ApprFldrInfo();
		afi.szBizUnitCD = bizUnit; afi.hsProcDeptID.set(DEPT); afi.szProcDeptName = "Head Office";
		afi.szProdYear = YEAR; afi.szEndYear = YEAR; afi.szKeepingPeriod = "05";
		// A nonzero answer fails here, before the name lookup could return some other folder's id.
		assertEquals(0, mngFldr(49, FolderTest.sysFolder(7000), fi, afi));
		// This lookup relies on the name being unique, so callers add a run-specific code to it.
		return FolderTest.query("select fldrid from folder where fldrname = ? and applid = 7010", name);
	}

	/**
	 * The target is the parent folder when creating (49) and the folder itself when changing (51).
	 */
	static int mngFldr(int mode, String target, FldrInfo fi, ApprFldrInfo afi) {
		FldrMngInfo fmi = new FldrMngInfo(USER, DEPT);
		fmi.cMngMode = (byte) mode;
		fmi.hsTgtFldrID.set(new HS_ID(target));
		fmi.cPos = 51;
		FldrHolder fh = new FldrHolder();
		fh.fldrInfo = fi;
		fh.appFldrInfo = afi;
		return new FldrMsgStub().mngFldr(new ObjectHolder(fmi), new ObjectHolder(fh));
	}

	@Test
	public void approvalFolderIsCreatedReadProgressedAndChangedWithHistory() throws Exception {
		// The remainder keeps up to five digits, so a nanoTime ending in 1234567 gives "CB34567"
		// as both business unit and name suffix.
		String bu = "CB" + System.nanoTime() % 100000;
		String id = newApprFolder("cabinet records " + bu, bu);
		assertNotNull(id);
		// A new folder starts as volume "001".
		assertEquals("001", FolderTest.query("select volumeseq from apprfolder where fldrid = ?", id));

		FldrMsgStub stub = new FldrMsgStub();
		ReturnCode rc = new ReturnCode();
		ApprFldrInfo afi = new ApprFldrInfo();
		// Results come back through rc and afi; rc is reused for every later call.
		stub.getApprFldrInfo(DEPT, new HS_ID(id), rc, afi);
		assertEquals(0, rc.getValue());
		assertEquals(bu, afi.szBizUnitCD);
		assertEquals("05", afi.szKeepingPeriod);
		// an unknown folder answers the look-up's error, not 0
		stub.getApprFldrInfo(DEPT, new HS_ID(0x3332, (int) (System.nanoTime() & 0xfffffff)), rc, new ApprFldrInfo());
		// Masking with 0xfffffff keeps the random id non-negative, at most 268435455.
		assertNotEquals(0, rc.getValue());

		// confirm status ('1') for the folder and its volumes
		stub.setProgressApprFldr(new HS_ID(id), (byte) '1', rc);
		assertEquals(0, rc.getValue());
		assertEquals("1", FolderTest.query("select procstatus from apprfolder where fldrid = ?", id));

		// change the keeping period: the change is written to the history
		FldrInfo fi = new FldrInfo();
		fi.hsFldrID.set(new HS_ID(id));
		fi.ulApplID = 7010;
		fi.setAttr(1, "cabinet records " + bu);
		fi.setAttr(20, USER);
		// afi still holds the values just read, so only this attribute differs from the stored
		// row.
		afi.setAttr(11, "10");
		afi.szUpdCause = "longer keeping";
		// Mode 51 targets the folder itself rather than a parent.
		assertEquals(0, mngFldr(51, id, fi, afi));
		assertEquals("10", FolderTest.query("select keepingperiod from apprfolder where fldrid = ?", id));
		ObjectHolder oh = new ObjectHolder();
		stub.getApprFldrHistoryList(DEPT, new HS_ID(id), rc, oh);
		assertEquals(0, rc.getValue());
		List hist = (List) oh.getValue();
		// Exactly one history row exists, because this is the only change made since creation.
		assertEquals(1, hist.size());
		ApprFldrHistoryInfo h = (ApprFldrHistoryInfo) hist.get(0);
		assertEquals("05", h.szOKeepingPeriod);
		assertEquals("10", h.szNKeepingPeriod);
	}

	@Test
	public void aVolumeIsAdded() throws Exception {
		String bu = "CB" + System.nanoTime() % 100000;
		String id = newApprFolder("cabinet volumes " + bu, bu);
		FldrInfo fi = new FldrInfo();
		fi.hsFldrID.set(new HS_ID(id));
		ReturnCode rc = new ReturnCode();
		new FldrMsgStub().addVolume(fi, rc);
		assertEquals(0, rc.getValue());
		// the folder becomes volume 1 below a new volume root (000); volume 2 is added beside it and takes the filing
		String root = FolderTest.query("select parfldrid from folder where fldrid = ?", id);
		assertEquals("000", FolderTest.query("select volumeseq from apprfolder where fldrid = ?", root));
		assertEquals("001", FolderTest.query("select volumeseq from apprfolder where fldrid = ?", id));
		assertEquals("1", FolderTest.query("select filingflag from apprfolder where fldrid = ?", id));
		// The new volume's id is never returned, so it is found by business unit and sequence
		// '002'.
		assertEquals("0", FolderTest.query("select filingflag from apprfolder where bizunitcd = ? and volumeseq = '002'", bu));
		assertEquals(root, FolderTest.query("select parfldrid from folder f, apprfolder a where f.fldrid = a.fldrid and bizunitcd = ? and volumeseq = '002'", bu));
	}

	@Test
	public void documentsAreNotRefiledIntoAClosedApprovalFolder() throws Exception {
		String bu = "CB" + System.nanoTime() % 100000;
		String id = newApprFolder("cabinet closed " + bu, bu);
		FldrMsgStub stub = new FldrMsgStub();
		ReturnCode rc = new ReturnCode();
		// Status '3' is set first so that the refile below meets a closed folder.
		stub.setProgressApprFldr(new HS_ID(id), (byte) '3', rc);
		assertEquals(0, rc.getValue());

		ArrayList docs = new ArrayList();
		// This random document is never filed anywhere; the call is expected to fail because the
		// folder is closed.
		docs.add(new HS_ID(0x3332, (int) (System.nanoTime() & 0xfffffff)));
		stub.refileDocs(new HS_ID(FolderTest.sysFolder(7000)), new HS_ID(id), 2, 7010, false, new ObjectHolder(docs),
				new ObjectHolder(new ArrayList()), rc);
		assertEquals(7250, rc.getValue());
		// The count comes back as the string "0", showing that nothing was filed.
		assertEquals("0", FolderTest.query("select count(*) from fldrmbr where fldrid = ?", id));
	}

	@Test
	public void aFolderTransferredToAnotherDepartmentTakesItsLedgerRowsAlong() throws Exception {
		// The mask leaves room for n + 2 without overflow, so the neighbouring ids stay distinct
		// and positive.
		int n = (int) (System.nanoTime() & 0xfffffff);
		HS_ID src = new HS_ID(0x3335, n), tgt = new HS_ID(0x3335, n + 1), fldr = new HS_ID(0x3336, n), doc = new HS_ID(0x3337, n);
		HS_ID srcLedger = new HS_ID(0x3336, n + 1), tgtLedger = new HS_ID(0x3336, n + 2);
		// Creates two ledger folders (applid 8010) for the current year, one owned by the source
		// department and one by the target.
		MiscJobsTest.rows("insert into folder (fldrid, ownerid, applid, year) values (?, ?, 8010, ?), (?, ?, 8010, ?)",
				srcLedger.toString(), src.toString(), YEAR, tgtLedger.toString(), tgt.toString(), YEAR);
		// The document is a member of the transferred folder and of the source ledger.
		MiscJobsTest.rows("insert into fldrmbr2 (fldrid, fldrmbrid, indexdate) values (?, ?, current_timestamp), (?, ?, current_timestamp)",
				fldr.toString(), doc.toString(), srcLedger.toString(), doc.toString());

		TManagerIF tm = TManagerFactory.getInstance();
		// The DAO call is handed the transaction manager, and the target ledger is checked only
		// after exeTransaction has returned 0.
		assertEquals(0, DAOFactory.getDAOFactory().getApprFldrDAO().insertToLedgerEnrollWhenTransfer(tm, fldr, new ApprFldrTransInfo(src, fldr, tgt, (byte) 0)));
		assertEquals(0, tm.exeTransaction());
		assertEquals("1", FolderTest.query("select count(*) from fldrmbr2 where fldrid = ? and fldrmbrid = ?", tgtLedger.toString(), doc.toString()));
	}
}
