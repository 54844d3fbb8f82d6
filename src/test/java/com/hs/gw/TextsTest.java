/*
 * Checks the texts a reader sees: the printed page of the drafter's completed box with its labels,
 * the stored file names of a document, the LDIF tool's usage line, and a drafted title in the
 * list. The list helper calls getList on one of ADMIN's boxes, either returning the page or
 * writing it to a print file. It needs the folders that buildFolders creates before any test runs.
 */
package com.hs.gw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.gw.common.HS_ID;
import com.hs.gw.homs.services.client.PageMsgStub;
import com.hs.gw.service.org.ctrl.Ora2LdifTool;
import com.hs.gw.service.pagemgr.info.ListInfo;
import com.hs.gw.service.pagemgr.info.ParticipantListObj;

/** What a person reads: the texts of the messages_appr bundle and the title of a drafted document (HOX docInfo/title). */
public class TextsTest extends ServerTestSupport {

	@BeforeClass
	public static void folders() {
		ApprovalTest.buildFolders();
	}

	/** getList (9001) of a box of ADMIN; print: its page is written to the file instead. */
	static ListInfo list(int applID, String print) throws Exception {
		ListInfo li = new ListInfo();
		li.nApplType = 2;
		li.nApplID = applID;
		li.hsUserID.set(ApprovalTest.ADMIN);
		li.hsDeptID.set(ApprovalTest.DEPT);
		li.hsUserDeptID.set(ApprovalTest.DEPT);
		// The box is ADMIN's own folder for the given applID, found by its applid and ownerid.
		li.hsFldrID.set(FolderTest.query("select fldrid from folder where applid = ? and ownerid = ?", applID, ApprovalTest.ADMIN.toString()));
		li.nNumPerPage = 1000;
		li.nCurPage = 1;
		if (print != null) {
			// When a print path is given, both flags are set to '2' and the page is written to
			// that file; getList must still answer 0, because the assertion below applies to both
			// modes.
			li.cReturnType = li.cListMode = '2';
			li.szPrintFile = print;
		}
		ReturnCode rc = new ReturnCode();
		ObjectHolder out = new ObjectHolder();
		new PageMsgStub().getList(new ObjectHolder(li), rc, out);
		assertEquals(0, rc.getValue());
		return (ListInfo) out.getValue();
	}

	@Test
	public void printedPageStoredFileNamesAndToolUsageHaveTheirTexts() throws Exception {
		HS_ID apprID = ApprovalTest.draft();
		ApprovalTest.send(false, apprID, ApprovalTest.SIGNER, "partapprstatus_draft", "partapprstatus_done", true);
		// the drafter's completed box, printed: its labels and the document's row
		File print = new File(System.getProperty("jhoms.user.home"), "hip/texts/print" + System.nanoTime() + ".txt");
		// The file lies under jhoms.user.home/hip, the only place a print file is accepted, so it
		// is read back from this same path.
		list(6020, print.getPath());
		String page = new String(Files.readAllBytes(print.toPath()), StandardCharsets.UTF_8);
		// Passing the page as the assertion message shows the whole printed text if a check fails.
		assertFalse(page, page.contains("[!NotFound"));
		assertTrue(page, page.contains("Completed documents") && page.contains("Title") && page.contains("Sample draft " + apprID));
		// the HOX and the body are stored under their named file names
		assertEquals(Arrays.asList("ApprovalInfo.xml", "ApprovalBody.hwn"), ApprovalTest.rows("select d.filename from docmbr m, document d"
				+ " where m.objectinfoid = ? and d.objectid = m.objectid order by m.objectseq", apprID.toString()));
		// the LDIF tool's usage line
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		// System.out is redirected into buf and restored in finally, so later tests keep normal
		// console output even if printUsage throws.
		System.setOut(new PrintStream(buf, true));
		try {
			new Ora2LdifTool().printUsage(1);
		} finally {
			System.setOut(out);
		}
		assertTrue(buf.toString(), buf.toString().contains("Usage: Ora2LdifTool [-a | -r] <file under ~/hoffice/ldif/>"));
	}

	@Test
	public void draftedTitleReachesTheList() throws Exception {
		HS_ID apprID = ApprovalTest.draft();
		String title = null;
		for (Object o : list(2020, null).aObjList)
			if (apprID.equals(((ParticipantListObj) o).approval.hsApprID)) title = ((ParticipantListObj) o).approval.szTitle;
		// If the draft is not in box 2020, title stays null and the comparison fails, showing
		// null.
		assertEquals("Sample draft " + apprID, title);
	}
}
