/*
 * Exercises the page service (PageMsgStub.getList, 9001) and the document moves behind its boxes
 * against a running server. The two list helpers build a ListInfo for the seeded user and
 * department, call getList and return the filled page. draftedDocument and approvedDocument create
 * documents by sending a filled-in HOX template through ApprMsgStub, and members and rows read the
 * folder membership tables back over JDBC. Tests then compare page contents or membership before
 * and after each step.
 */
package com.hs.gw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.junit.Test;

import com.hs.frmwk.hnet.HNetMarshalArrayList;
import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.common.HS_ID;
import com.hs.gw.form.info.FormInfo;
import com.hs.gw.homs.services.client.ApprMsgStub;
import com.hs.gw.homs.services.client.FldrMsgStub;
import com.hs.gw.homs.services.client.FormCapiStub;
import com.hs.gw.homs.services.client.HandOverWasteMsgStub;
import com.hs.gw.homs.services.client.PageMsgStub;
import com.hs.gw.service.pagemgr.info.ListInfo;
import com.hs.gw.service.pagemgr.info.ParticipantListObj;

/** Box / list pages through PageMsgStub.getList (9001). */
public class PageTest extends ServerTestSupport {
	static final HS_ID USER = FormTest.USER, DEPT = FormTest.DEPT;

	/**
	 * Shortcut for approval boxes, which always pass applType 2 to the five-argument overload.
	 */
	static ListInfo list(int applID, HS_ID fldr, int perPage, int page) {
		return list(2, applID, fldr, perPage, page);
	}

	/** applType: 2 approval boxes, 3 ledgers (the folder member table follows it). */
	static ListInfo list(int applType, int applID, HS_ID fldr, int perPage, int page) {
		ListInfo li = new ListInfo();
		li.nApplType = applType;
		li.hsUserID.set(USER);
		li.hsDeptID.set(DEPT);
		li.hsUserDeptID.set(DEPT);
		li.hsFldrID.set(fldr);
		li.nApplID = applID;
		li.nNumPerPage = perPage;
		li.nCurPage = page;
		ReturnCode rc = new ReturnCode();
		ObjectHolder out = new ObjectHolder();
		// The page comes back in out; a non-zero return code fails the calling test here, so
		// callers can read aObjList directly.
		new PageMsgStub().getList(new ObjectHolder(li), rc, out);
		assertEquals(0, rc.getValue());
		return (ListInfo) out.getValue();
	}

	@Test
	public void departmentFormsPageListsTheFolderFormsInDisplayOrder() throws Exception {
		HS_ID fldr = new HS_ID(FormTest.sysFolder(1020));
		HS_ID[] ids = new HS_ID[3];
		for (int i = 0; i < 3; i++) {
			ids[i] = FormTest.newFormID();
			FormInfo f = FormTest.form(ids[i], "page form " + ids[i].ulID, "p");
			// Each order is the same base (minus 100 times ids[0]'s sequence) less 0, 20 or 10;
			// with sequence 5 that gives -500, -520 and -510. Ascending, that is ids[1], ids[2],
			// ids[0], so page 1 of size 2 holds ids[1] then ids[2], provided no older form in the
			// folder sorts lower.
			f.nDisplayOrder = -ids[0].getSequence() * 100 - new int[] {0, 20, 10}[i]; // sorted: 2nd, 3rd, 1st
			ReturnCode rc = new ReturnCode();
			new FormCapiStub().OnAddSancForm(fldr, USER, DEPT, 1020, f, 0, rc);
			assertEquals(0, rc.getValue());
		}
		ListInfo page = list(1020, fldr, 2, 1);
		// The folder can already hold forms from earlier runs, so the expected total is its
		// fldrmbr row count rather than 3.
		assertEquals(Integer.parseInt(FormTest.query("select count(*) from fldrmbr where fldrid = ?", fldr.toString())), page.nTotalNum);
		assertEquals(2, page.aObjList.size());
		assertEquals(ids[1], ((FormInfo) page.aObjList.get(0)).hsFormID);
		assertEquals(ids[2], ((FormInfo) page.aObjList.get(1)).hsFormID);
	}

	@Test
	public void approvalWaitBoxOfTheSignerListsTheDraftedDocument() throws Exception {
		// HS_ID(1, 2) is the second user that draftedDocument makes folders for and addresses the
		// draft to.
		HS_ID id = draftedDocument(), signer = new HS_ID(1, 2);
		String wait = FormTest.query("select fldrid from folder where applid = 2010 and ownerid = ?", signer.toString());
		ListInfo li = new ListInfo();
		li.hsUserID.set(signer);
		li.hsDeptID.set(DEPT);
		li.hsFldrID.set(new HS_ID(wait));
		li.nApplType = 2;
		li.nApplID = 2010;
		// A page size of 1000 with the current page left unset lets the loop below find the
		// document among whatever else waits in the box.
		li.nNumPerPage = 1000;
		ReturnCode rc = new ReturnCode();
		ObjectHolder out = new ObjectHolder();
		new PageMsgStub().getList(new ObjectHolder(li), rc, out);
		assertEquals(0, rc.getValue());
		boolean listed = false;
		for (Object o : ((ListInfo) out.getValue()).aObjList) listed |= id.equals(((ParticipantListObj) o).approval.hsApprID);
		assertTrue(listed);
	}

	/**
	 * A printed list (return type '2', here the department's "handed over" ledger) is written under the server's user home, from the "hip" part of the path
	 * on; a print path elsewhere is refused (3000) and nothing is written there.
	 */
	@Test
	public void printedListIsWrittenOnlyUnderTheUserHome() throws Exception {
		// A name made from nanoTime keeps the isFile and exists checks from seeing files left by
		// earlier runs.
		String name = "list" + System.nanoTime() + ".txt";
		File outside = new File(Files.createTempDirectory("pageprint").toFile(), name);
		// Only the part of the client path from "hip" on is kept and placed under jhoms.user.home,
		// which is why the next line looks for hip/print/name there.
		assertEquals(0, print("/client/hip/print/" + name));
		assertTrue(new File(System.getProperty("jhoms.user.home"), "hip/print/" + name).isFile());
		// A temporary directory lies outside the user home, so the request is refused with 3000,
		// and the next assertion shows no file was created.
		assertEquals(3000, print(outside.getPath()));
		assertTrue(!outside.exists());
	}

	/**
	 * The return code is handed back rather than asserted, so a caller can expect either success
	 * or the refusal.
	 */
	static int print(String path) throws Exception {
		ListInfo li = new ListInfo();
		li.nApplType = 3;
		li.hsUserID.set(USER);
		li.hsDeptID.set(DEPT);
		li.hsFldrID.set(new HS_ID(FormTest.sysFolder(8580)));
		li.nApplID = 8580;
		li.cReturnType = '2';
		li.cListMode = '2';
		li.szPrintFile = path;
		ReturnCode rc = new ReturnCode();
		new PageMsgStub().getList(new ObjectHolder(li), rc, new ObjectHolder());
		return rc.getValue();
	}

	/** Drafts (3316) a document from the seeded user to signer 000000002; it waits for the signer. */
	static HS_ID draftedDocument() throws Exception {
		ReturnCode rc = new ReturnCode();
		// Creates the user folder sets of the drafter and the signer, so the draft has boxes to be
		// filed into.
		new FldrMsgStub().makeUserFldrSet(new ObjectHolder(new ArrayList(Arrays.asList(USER, new HS_ID(1, 2)))), new ObjectHolder(null), rc);
		assertEquals(0, rc.getValue());
		HS_ID id = new HS_ID();
		// The server fills id with a fresh document id, and send then uses it for the HOX and for
		// the two file ids.
		new ApprMsgStub().OnGetSancMsgID(USER, rc, id);
		assertEquals(0, rc.getValue());
		send(true, id, "partapprstatus_now", "partapprstatus_will", false);
		return id;
	}

	/** A drafted document that the signer approves (3326): it is complete. */
	static HS_ID approvedDocument() throws Exception {
		HS_ID id = draftedDocument();
		// The second send goes through OnProcessMsg, with the signer as the acting participant,
		// and afterwards the approval status must read 256.
		send(false, id, "partapprstatus_draft", "partapprstatus_done", true);
		assertEquals("256", FormTest.query("select approvalstatus from approval where apprid = ?", id.toString()));
		return id;
	}

	static void send(boolean draft, HS_ID id, String p1, String p2, boolean signerActs) throws Exception {
		File dir = Files.createTempDirectory("pageappr").toFile(), hox = new File(dir, "hox.xml"), body = new File(dir, "body.hwn");
		// The approved.xml template gets the document id and the two participant statuses. @C1@
		// and @C2@ always receive opposite booleans, chosen by signerActs.
		Files.write(hox.toPath(), new String(Files.readAllBytes(Paths.get("src/test/resources/form/approved.xml")), StandardCharsets.UTF_8)
				.replace("@APPR@", id.toString()).replace("@P1@", p1).replace("@C1@", String.valueOf(!signerActs))
				.replace("@P2@", p2).replace("@C2@", String.valueOf(signerActs)).getBytes(StandardCharsets.UTF_8));
		Files.write(body.toPath(), "body".getBytes(StandardCharsets.UTF_8));
		// File ids are the document id plus 2 and plus 1 on the same sup id, paired in order with
		// the HOX path and the body path.
		List ids = Arrays.asList(new HS_ID(id.ulSupID, id.ulID + 2), new HS_ID(id.ulSupID, id.ulID + 1)), paths = Arrays.asList(hox.getPath(), body.getPath());
		if (draft) new ApprMsgStub().OnDraftMsg(id, ids, paths);
		else new ApprMsgStub().OnProcessMsg(id, ids, paths);
	}

	static List<String> rows(String sql, Object... params) throws Exception {
		// Looks up the server's jdbc.jhoms data source through JNDI, so this runs only where that
		// name is bound.
		DataSource ds = (DataSource) new InitialContext().lookup("jdbc.jhoms");
		try (Connection c = ds.getConnection(); PreparedStatement ps = c.prepareStatement(sql)) {
			// JDBC parameters are 1-based, so params[0] binds the first placeholder.
			for (int i = 0; i < params.length; i++) ps.setObject(i + 1, params[i]);
			List<String> out = new ArrayList<String>();
			try (ResultSet rs = ps.executeQuery()) {
				while (rs.next()) out.add(rs.getString(1));
			}
			return out;
		}
	}

	/** fldrid of every folder (fldrmbr, fldrmbr2, fldrmbr4, fldrmbr5) holding the document, sorted. */
	static List<String> members(HS_ID id) throws Exception {
		// Each row is tagged with its table's digit, and fldrmbr5 rows also carry orgfldrid, which
		// gives results such as "1:123" or "5:123>456". Ordering by the first column makes two
		// calls comparable with equals.
		return rows("select concat('1:', fldrid) from fldrmbr where fldrmbrid = ? union all select concat('2:', fldrid) from fldrmbr2 where fldrmbrid = ?"
				+ " union all select concat('4:', fldrid) from fldrmbr4 where fldrmbrid = ? union all select concat('5:', orgfldrid, '>', fldrid) from fldrmbr5 where fldrmbrid = ?"
				+ " order by 1", id.toString(), id.toString(), id.toString(), id.toString());
	}

	@Test
	public void approvedDocumentIsWastedRecoveredAndHandedOver() throws Exception {
		String wasted = FormTest.sysFolder(8590), handedOver = FormTest.sysFolder(8580);
		HS_ID id = approvedDocument();
		List<String> filed = members(id), waste = new ArrayList<String>();
		// Wasting should turn each membership into a table-5 row that keeps the old folder:
		// "1:123" becomes "5:123>" plus the waste folder. substring(2) drops the one-digit tag and
		// its colon.
		for (String m : filed) waste.add("5:" + m.substring(2) + ">" + wasted);
		// Sorted so the list matches the "order by 1" output of members.
		Collections.sort(waste);
		HNetMarshalArrayList ids = new HNetMarshalArrayList();
		ids.setItemCountMarshalAsShort(true);
		ids.add(id);
		HandOverWasteMsgStub stub = new HandOverWasteMsgStub();
		ReturnCode rc = new ReturnCode();
		stub.OnWasteApproval(DEPT, 8590, "9999", ids, rc);
		assertEquals(0, rc.getValue());
		assertEquals(waste, members(id));
		stub.OnRecoverClearApproval(DEPT, new HS_ID(wasted), 5, ids, rc);
		assertEquals(0, rc.getValue());
		// Recovery from the waste folder must restore exactly the memberships taken before the
		// document was wasted.
		assertEquals(filed, members(id));

		stub.OnHandOverApproval(DEPT, 8580, "9999", ids, rc);
		assertEquals(0, rc.getValue());
		assertEquals(Arrays.asList("4:" + handedOver), members(id));
		// Hand-over removes the approval row and keeps the document in handoverapproval with its
		// completed status 256.
		assertEquals(Arrays.asList(), rows("select apprid from approval where apprid = ?", id.toString()));
		assertEquals(Arrays.asList("256"), rows("select approvalstatus from handoverapproval where apprid = ?", id.toString()));
		// and the department's "handed over" page lists it
		boolean listed = false;
		// A ledger is listed with applType 3, and its entries are ApprovalInfo objects, not the
		// ParticipantListObj of approval boxes.
		for (Object o : list(3, 8580, new HS_ID(handedOver), 1000, 1).aObjList) listed |= id.equals(((ApprovalInfo) o).hsApprID);
		assertTrue(listed);
	}

	/** Exam approval folders (9003) of a department and business unit: a page holds only its own entries. */
	@Test
	public void examApprovalFoldersArePaged() throws Exception {
		// A business-unit code unique to this run ensures that no earlier exam rows match, so the
		// first page is empty.
		String code = "E" + System.nanoTime() % 1000000000000L;
		ListInfo li = new ListInfo();
		li.nApplID = 9003;
		li.hsDeptID.set(DEPT);
		li.szBizUnitCD = code;
		li.nNumPerPage = 2;
		li.nCurPage = 1;
		ReturnCode rc = new ReturnCode();
		ObjectHolder out = new ObjectHolder();
		new PageMsgStub().getList(new ObjectHolder(li), rc, out);
		assertEquals(0, rc.getValue());
		assertEquals(0, ((ListInfo) out.getValue()).aObjList.size());
		for (int i = 1; i <= 3; i++)
			MiscJobsTest.rows("insert into exam_apprfldr_info (examapprno, bizunitcd, procdeptid, apprfldrname, updatedate) values (?, ?, ?, ?, sysdate)",
					code + i, code, DEPT.toString(), "exam " + i);
		// A fresh ReturnCode makes the next assertion check only this call's result; out is reused
		// and receives the new page.
		rc = new ReturnCode();
		new PageMsgStub().getList(new ObjectHolder(li), rc, out);
		assertEquals(0, rc.getValue());
		// Three matching rows, two per page, page 1: only two entries come back.
		assertEquals(2, ((ListInfo) out.getValue()).aObjList.size());
	}
}
