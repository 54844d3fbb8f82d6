/*
 * Drives the form, personal-folder, hand-over, directory and LDIF services end to end and checks
 * each outcome in the database through the FormTest, PageTest and ToolTest query helpers. Each
 * test first sets up its own state: a system folder, a saved document, a department folder set or
 * an LDIF file on disk. It then makes one service call and compares the returned code and the
 * table rows. ReturnCode holders start at -1, so a reply that never writes the code fails the zero
 * check instead of passing on a default.
 */
package com.hs.gw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

import com.hs.frmwk.hnet.IntHolder;
import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.gw.common.HS_ID;
import com.hs.gw.homs.services.client.DsaStub;
import com.hs.gw.homs.services.client.FldrMsgStub;
import com.hs.gw.homs.services.client.FormCapiStub;
import com.hs.gw.homs.services.client.HandOverWasteMsgStub;
import com.hs.gw.homs.services.client.UserFldrMsgStub;
import com.hs.gw.org.info.Dept;
import com.hs.gw.service.org.ctrl.Ora2LdifTool;

/** Deleting a form, the personal folder's used size, handing over all, the department search by name and the LDIF tool. */
public class OrgFormHandOverTest extends ServerTestSupport {

	@Test
	public void formIsDeleted() throws Exception {
		// The form id is new on each run, so the add cannot collide with a form left by an earlier
		// run; fldr is the folder id FormTest.sysFolder gives for 1020, wrapped as an HS_ID.
		HS_ID fldr = new HS_ID(FormTest.sysFolder(1020)), id = FormTest.newFormID();
		FormCapiStub stub = new FormCapiStub();
		ReturnCode rc = new ReturnCode(-1);
		stub.OnAddSancForm(fldr, FormTest.USER, FormTest.DEPT, 1020, FormTest.form(id, "form " + id.ulID, "to delete"), 0, rc);
		assertEquals(0, rc.getValue());
		rc = new ReturnCode(-1);
		stub.OnDeleteSancForm(fldr, id, FormTest.USER, FormTest.DEPT, 1020, rc);
		assertEquals(0, rc.getValue());
		// query returns null when no row matches, so these two checks show that the delete removed
		// both the form row and its folder membership.
		assertNull(FormTest.query("select formid from apprform where formid = ?", id.toString()));
		assertNull(FormTest.query("select fldrid from fldrmbr where fldrmbrid = ?", id.toString()));
	}

	@Test
	public void diskSizeReportsTheSavedDocuments() throws Exception {
		// Called first so the 6010 system folder is in place before the save; the nanoTime suffix
		// keeps each saved name distinct.
		FormTest.sysFolder(6010);
		UserFolderTest.save("disk size " + System.nanoTime());
		IntHolder limit = new IntHolder(-1), used = new IntHolder(-1);
		new UserFldrMsgStub().getUserDiskSize(FormTest.USER, limit, used);
		// The reported used size is compared with the sum over all of the user's documents, not
		// just the one saved here, since earlier runs may have left more. If the user had no rows,
		// the SUM would be null and parseLong would throw rather than pass.
		String sum = FormTest.query("select sum(totalsize) from userdocument where ownerid = ?", FormTest.USER.toString());
		assertTrue(sum, Long.parseLong(sum) > 0);
		assertEquals(Long.parseLong(sum), used.getValue());
	}

	/** As the single-document hand-over: the approval goes and the document is left only in the handed-over folder. */
	@Test
	public void handOverOfAllLeavesNoFolderMembers() throws Exception {
		// makeDeptFldrSet builds this department's system folders, among them the 8010 and 8580
		// folders that DocumentActionsTest.folder looks up below.
		HS_ID dept = new HS_ID(65537, 1616);
		ReturnCode rc = new ReturnCode(-1);
		new FldrMsgStub().makeDeptFldrSet(new ObjectHolder(new ArrayList(Arrays.asList(dept))), new ObjectHolder(null), "9999", rc);
		assertEquals(0, rc.getValue());
		DocumentActionsTest.folders();
		// The completed document is first filed into the ledger folder, so the hand-over has an
		// extra membership to clear and the check before it proves that membership existed.
		HS_ID kept = DocumentActionsTest.completed("<keepPeriod>5</keepPeriod>");
		String ledger = DocumentActionsTest.folder(dept, 8010), handedOver = DocumentActionsTest.folder(dept, 8580);
		rc = new ReturnCode(-1);
		new FldrMsgStub().registerFldrMbrList(8010, 3, new HS_ID(ledger), new ObjectHolder(new ArrayList(Arrays.asList(kept))), rc);
		assertEquals(0, rc.getValue());
		assertTrue(PageTest.members(kept).contains("2:" + ledger));
		rc = new ReturnCode(-1);
		// Hands over every id that DocumentActionsTest.ids(true) gives. Afterwards the document
		// must be a member of the handed-over folder only, and its approval row must have moved to
		// handoverapproval under the same id.
		new HandOverWasteMsgStub().OnHandOverApproval(dept, 8580, "9999", DocumentActionsTest.ids(true), rc);
		assertEquals(0, rc.getValue());
		assertEquals(Arrays.asList("4:" + handedOver), PageTest.members(kept));
		assertEquals(Arrays.asList(), PageTest.rows("select apprid from approval where apprid = ?", kept.toString()));
		assertEquals(Arrays.asList(kept.toString()), PageTest.rows("select apprid from handoverapproval where apprid = ?", kept.toString()));
	}

	@Test
	public void departmentsAreFoundByName() {
		// An empty HS_ID goes in as the first argument; the name must match exactly one
		// department, the seeded head office.
		Dept[] depts = new DsaStub().OnSeekAllDeptByName(new HS_ID(), new StringBuffer("Head Office"));
		assertEquals(1, depts.length);
		assertEquals(OrgTest.HEAD_OFFICE, depts[0].hsID);
		assertEquals("Head Office", depts[0].szNodeName);
	}

	/** Ora2LdifTool -a file: the last entry, with no blank line after it, is loaded too. */
	@Test
	public void ldifToolLoadsTheLastEntry() throws Exception {
		// Only the bare file name is handed to the tool, so the file is written into hoffice/ldif
		// under user.home; mkdirs does nothing when the folder already exists.
		File dir = new File(System.getProperty("user.home"), "hoffice/ldif");
		dir.mkdirs();
		// Entries are separated by one empty line, and the second ends the file with no newline at
		// all, which is the case under test.
		Files.write(new File(dir, "last-entry.ldif").toPath(), ("dn=ou=First,o=hs\nou=First\noucode=LDIFD1\n\n"
				+ "dn=ou=Last,o=hs\nou=Last\noucode=LDIFD2").getBytes(StandardCharsets.UTF_8));
		// Clears rows from a previous run so that the final list holds exactly the two entries
		// loaded now.
		ToolTest.update("delete from ucorg2 where oucode in ('LDIFD1', 'LDIFD2')");
		Ora2LdifTool.main(new String[] { "-a", "last-entry.ldif" });
		// ToolTest.rows joins the columns with '|', and ordering by oucode puts LDIFD1 before
		// LDIFD2.
		assertEquals(Arrays.asList("First|LDIFD1", "Last|LDIFD2"), ToolTest.rows("select ouname, oucode from ucorg2 where oucode in ('LDIFD1', 'LDIFD2') order by oucode"));
	}
}
