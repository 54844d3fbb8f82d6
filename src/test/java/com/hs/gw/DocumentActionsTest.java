package com.hs.gw;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import com.hs.frmwk.hnet.HNetFile;
import com.hs.frmwk.hnet.HNetFileArrayList;
import com.hs.frmwk.hnet.HNetMarshalArrayList;
import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.store.HNetFileStoreToFile;
import com.hs.gw.common.HS_ID;
import com.hs.gw.homs.services.client.ApprMsgStub;
import com.hs.gw.homs.services.client.FileMsgStub;
import com.hs.gw.homs.services.client.FldrMsgStub;
import com.hs.gw.homs.services.client.HandOverWasteMsgStub;
import com.hs.gw.service.idmgr.FName;

/**
 * Cancelling and deleting drafts, fetching and opening their files, moving a duty holder's documents, clearing wasted
 * and handing over all ledger documents of a department.
 */
public class DocumentActionsTest extends ServerTestSupport {
	static final HS_ID ADMIN = ApprovalTest.ADMIN, SIGNER = ApprovalTest.SIGNER, DEPT = ApprovalTest.DEPT;
	static final HS_ID DEPUTY = new HS_ID(1, 131);
	static final HS_ID DUTY_DEPT = new HS_ID(65537, 131);
	static final String REJECT_BOX = "jhoms.approval.useapprrejectfolder";
	static final File SENT = new File(System.getProperty("java.io.tmpdir"), "sent-drafts");

	@BeforeClass
	public static void folders() {
		ApprovalTest.buildFolders();
		ReturnCode rc = new ReturnCode(-1);
		new FldrMsgStub().makeUserFldrSet(new ObjectHolder(new ArrayList(Arrays.asList(DEPUTY))), new ObjectHolder(null), rc);
		assertEquals(0, rc.getValue());
	}

	/** Drafts the sample HOX (with extra docInfo elements) admin -> signer; the files sent stay in SENT/apprID. */
	static HS_ID draft(String docInfoExtra) throws Exception {
		HS_ID id = ApprovalTest.newApprID();
		send(id, docInfoExtra, false);
		return id;
	}

	/** Sends the HOX and body: as drafted (3316), or as approved by the signer (3326). */
	static void send(HS_ID id, String docInfoExtra, boolean approve) throws Exception {
		File dir = new File(SENT, id.toString()), hox = new File(dir, "hox.xml"), body = new File(dir, "body.hwn");
		dir.mkdirs();
		Files.write(hox.toPath(), new String(Files.readAllBytes(Paths.get("src/test/resources/hox/draft.xml")), StandardCharsets.UTF_8)
				.replace("@APPR@", id.toString()).replace("@SIGNER@", SIGNER.toString())
				.replace("@P1@", approve ? "partapprstatus_draft" : "partapprstatus_now").replace("@C1@", String.valueOf(!approve))
				.replace("@P2@", approve ? "partapprstatus_done" : "partapprstatus_will").replace("@C2@", String.valueOf(approve))
				.replace("@D2@", approve ? "" : "1970-01-01T00:00:00")
				.replace("</saveDeptID>", "</saveDeptID>" + docInfoExtra).getBytes(StandardCharsets.UTF_8));
		Files.write(body.toPath(), ("body of " + id).getBytes(StandardCharsets.UTF_8));
		List ids = Arrays.asList(hoxID(id), bodyID(id)), paths = Arrays.asList(hox.getPath(), body.getPath());
		if (approve) new ApprMsgStub().OnProcessMsg(id, ids, paths);
		else new ApprMsgStub().OnDraftMsg(id, ids, paths);
	}

	static HS_ID hoxID(HS_ID id) {
		return new HS_ID(id.ulSupID, id.ulID + 2);
	}

	static HS_ID bodyID(HS_ID id) {
		return new HS_ID(id.ulSupID, id.ulID + 1);
	}

	static byte[] sent(HS_ID id, String name) throws Exception {
		return Files.readAllBytes(new File(new File(SENT, id.toString()), name).toPath());
	}

	static HNetMarshalArrayList ids(boolean shortCount, HS_ID... ids) {
		HNetMarshalArrayList l = new HNetMarshalArrayList();
		l.setItemCountMarshalAsShort(shortCount);
		l.addAll(Arrays.asList(ids));
		return l;
	}

	/** OnActionApproval (3363) with the action code on the documents; answers the return code. */
	static int action(int uwAction, HS_ID user, HS_ID... docs) {
		ReturnCode rc = new ReturnCode(-1);
		new ApprMsgStub().OnActionApproval((short) uwAction, user, ids(true, docs), new HNetFileArrayList(), rc, new StringBuffer());
		return rc.getValue();
	}

	/** Drafts (with extra docInfo elements) and has the signer approve: a completed document (256). */
	static HS_ID completed(String docInfoExtra) throws Exception {
		HS_ID id = draft(docInfoExtra);
		send(id, docInfoExtra, true);
		assertEquals("[256]", ApprovalTest.state(id).substring(0, 5));
		return id;
	}

	static String folder(HS_ID owner, int applID) throws Exception {
		return rows("select fldrid from folder where ownerid = ? and applid = ?", owner.toString(), applID).get(0);
	}

	static List<String> rows(String sql, Object... args) throws Exception {
		return ApprovalTest.rows(sql, args);
	}

	@Test
	public void draftsAreCancelledDeletedAndRemovedFromTheBoxes() throws Exception {
		// the drafter cancels (3) before the signer acted: cancelled (4096) by him (1024), out of the signer's
		// wait box and, with the reject box in use, into the drafter's reject box (2030)
		HS_ID cancelled = draft("");
		System.setProperty(REJECT_BOX, "true");
		try {
			assertEquals(0, action(3, ADMIN, cancelled));
		} finally {
			System.clearProperty(REJECT_BOX);
		}
		assertEquals("[4096] [" + ADMIN + "|1024, " + SIGNER + "|4]", ApprovalTest.state(cancelled));
		assertTrue(ApprovalTest.folders(cancelled).contains("2030|" + ADMIN));
		assertFalse(ApprovalTest.folders(cancelled).contains("2010|" + SIGNER));
		// deleting it from the reject box (8) takes it out of there
		assertEquals(0, action(8, ADMIN, cancelled));
		assertFalse(ApprovalTest.folders(cancelled).contains("2030|" + ADMIN));

		// deleting a draft (1) removes its line and folder entries; the approval row stays, marked deleted (32)
		HS_ID deleted = draft("");
		assertEquals(0, action(1, ADMIN, deleted));
		assertEquals("[32] []", ApprovalTest.state(deleted));
		assertEquals(Arrays.asList(), ApprovalTest.folders(deleted));

		// a document in the department's receipt box (5010) is deleted from there (3369)
		HS_ID received = draft("");
		String receipt = rows("select fldrid from folder where ownerid = ? and applid = 5010", DEPT.toString()).get(0);
		ReturnCode rc = new ReturnCode(-1);
		new FldrMsgStub().registerFldrMbrList(5010, 2, new HS_ID(receipt), new ObjectHolder(new ArrayList(Arrays.asList(received))), rc);
		assertEquals(0, rc.getValue());
		String inReceipt = "select fldrid from fldrmbr where fldrid = ? and fldrmbrid = ?";
		assertEquals(1, rows(inReceipt, receipt, received.toString()).size());
		rc = new ReturnCode(-1);
		new ApprMsgStub().OnDeleteDocument(5010, DEPT, new HS_ID(receipt), received, rc);
		assertEquals(0, rc.getValue());
		assertEquals(0, rows(inReceipt, receipt, received.toString()).size());
		// a box the delete does not handle (2010) answers failure
		rc = new ReturnCode(-1);
		new ApprMsgStub().OnDeleteDocument(2010, DEPT, new HS_ID(receipt), received, rc);
		assertEquals(3000, rc.getValue());

		// only a document that came through the exchange system may be deleted by it (6507)
		HS_ID exchanged = draft("<exchangeInfo><exchangeItem><name>Exchange System V2</name>1</exchangeItem></exchangeInfo>");
		rc = new ReturnCode(-1);
		ObjectHolder out = new ObjectHolder();
		new ApprMsgStub().OnCheckAvailableDeleteDoc(ids(false, exchanged, received), rc, out);
		assertEquals(0, rc.getValue());
		assertEquals(Arrays.asList(true, false), out.getValue());
	}

	@Test
	public void onlyTheDrafterCancelsAndOnlyWhileTheLineIsOpen() throws Exception {
		HS_ID open = draft("");
		assertEquals(3007, action(3, SIGNER, open));
		HS_ID done = completed("");
		assertEquals(3007, action(3, ADMIN, done));
		// nothing changed
		assertEquals("[1] [" + ADMIN + "|1, " + SIGNER + "|4]", ApprovalTest.state(open));
		assertEquals("[256] [" + ADMIN + "|1, " + SIGNER + "|2]", ApprovalTest.state(done));
	}

	@Test
	public void sancFilesReachTheClientAsDrafted() throws Exception {
		HS_ID id = draft("");
		String base = Files.createTempDirectory("sancfiles") + File.separator;
		int rc = new ApprMsgStub().OnGetSancFile(ADMIN, DEPT, (short) 0, Arrays.asList(hoxID(id), bodyID(id)), new StringBuffer(base));
		assertEquals(0, rc);
		// each file is saved as the directory followed by its own id
		assertArrayEquals(sent(id, "hox.xml"), Files.readAllBytes(Paths.get(base + hoxID(id))));
		assertArrayEquals(sent(id, "body.hwn"), Files.readAllBytes(Paths.get(base + bodyID(id))));
	}

	@Test
	public void sancFilesAskedWithAnApplicationIDLandUnderTheirOwnIDs() throws Exception {
		HS_ID id = draft("");
		String base = Files.createTempDirectory("sancfiles") + File.separator;
		int rc = new ApprMsgStub().OnGetSancFileExApplID(ADMIN, DEPT, (short) 0, 2010, Arrays.asList(hoxID(id), bodyID(id)), new StringBuffer(base));
		assertEquals(0, rc);
		assertArrayEquals(sent(id, "hox.xml"), Files.readAllBytes(Paths.get(base + hoxID(id))));
		assertArrayEquals(sent(id, "body.hwn"), Files.readAllBytes(Paths.get(base + bodyID(id))));
	}

	@Test
	public void sancFilesThatCannotAllBeReceivedAnswerFailure() throws Exception {
		HS_ID id = draft("");
		String base = Files.createTempDirectory("sancfiles") + File.separator;
		// the second id names no stored file, so the stream ends before its file
		int rc = new ApprMsgStub().OnGetSancFile(ADMIN, DEPT, (short) 0, Arrays.asList(hoxID(id), new HS_ID(id.ulSupID, id.ulID + 9)), new StringBuffer(base));
		assertEquals(3000, rc);
	}

	@Test
	public void documentFilesAreOpenedOneByOneAndTogether() throws Exception {
		HS_ID id = draft("");
		File dir = Files.createTempDirectory("openfiles").toFile(), one = new File(dir, "one"), a = new File(dir, "a"), b = new File(dir, "b");
		ReturnCode rc = new ReturnCode(-1);
		new FileMsgStub().openFile(bodyID(id), rc, new HNetFile(new HNetFileStoreToFile(one)));
		assertEquals(0, rc.getValue());
		assertArrayEquals(sent(id, "body.hwn"), Files.readAllBytes(one.toPath()));

		HNetFileArrayList files = new HNetFileArrayList();
		files.add(new HNetFile(new HNetFileStoreToFile(a)));
		files.add(new HNetFile(new HNetFileStoreToFile(b)));
		rc = new ReturnCode(-1);
		new FileMsgStub().openFiles(new ObjectHolder(new ArrayList(Arrays.asList(hoxID(id), bodyID(id)))), rc, files);
		assertEquals(0, rc.getValue());
		assertArrayEquals(sent(id, "hox.xml"), Files.readAllBytes(a.toPath()));
		assertArrayEquals(sent(id, "body.hwn"), Files.readAllBytes(b.toPath()));
	}

	@Test
	public void dutyDocumentsMoveToTheDelegate() throws Exception {
		HS_ID id = draft("");
		ReturnCode rc = new ReturnCode(-1);
		// to the deputy: he gets it in his in-progress box and holds the drafting duty; the drafter keeps his entry,
		// being on the line
		new ApprMsgStub().OnMoveDutyDoc(ADMIN, DEPUTY, new StringBuffer("Deputy"), ids(false, id), rc);
		assertEquals(0, rc.getValue());
		assertTrue(ApprovalTest.folders(id).containsAll(Arrays.asList("2020|" + ADMIN, "2020|" + DEPUTY)));
		assertEquals(Arrays.asList(DEPUTY + "|Deputy"), rows("select drafterid, draftername from approval where apprid = ?", id.toString()));
		// on to the signer: the deputy, not on the line, loses his entry
		rc = new ReturnCode(-1);
		new ApprMsgStub().OnMoveDutyDoc(DEPUTY, SIGNER, new StringBuffer("Signer"), ids(false, id), rc);
		assertEquals(0, rc.getValue());
		assertFalse(ApprovalTest.folders(id).contains("2020|" + DEPUTY));
		assertTrue(ApprovalTest.folders(id).contains("2020|" + SIGNER));
		assertEquals(Arrays.asList(SIGNER + "|Signer"), rows("select drafterid, draftername from approval where apprid = ?", id.toString()));
	}

	@Test
	public void wastedDocumentIsClearedWithItsFiles() throws Exception {
		HS_ID id = completed("");
		File body = new File(FName.getFilePath(bodyID(id)));
		assertTrue(body.isFile());
		ReturnCode rc = new ReturnCode(-1);
		new HandOverWasteMsgStub().OnWasteApproval(DEPT, 8590, "9999", ids(true, id), rc);
		assertEquals(0, rc.getValue());
		String wasted = folder(DEPT, 8590);
		assertEquals(3, rows("select orgfldrid from fldrmbr5 where fldrid = ? and fldrmbrid = ?", wasted, id.toString()).size());
		// clearing (action 1) disposes of it for good: approval, documents and their files
		rc = new ReturnCode(-1);
		new HandOverWasteMsgStub().OnRecoverClearApproval(DEPT, new HS_ID(wasted), 1, ids(true, id), rc);
		assertEquals(0, rc.getValue());
		assertEquals(Arrays.asList(), rows("select apprid from approval where apprid = ?", id.toString()));
		assertEquals(Arrays.asList(), rows("select fldrmbrid from fldrmbr5 where fldrmbrid = ?", id.toString()));
		assertEquals(Arrays.asList(), rows("select objectid from docmbr where objectinfoid = ?", id.toString()));
		assertEquals(Arrays.asList(), rows("select objectid from document where objectid in (?, ?)", hoxID(id).toString(), bodyID(id).toString()));
		assertFalse(body.exists());
	}

	/** With no list, a department hands over every document of its registration ledger kept 5 years or more. */
	@Test
	public void handOverOfAllTakesTheLedgerDocumentsKeptFiveYearsOrMore() throws Exception {
		ReturnCode rc = new ReturnCode(-1);
		new FldrMsgStub().makeDeptFldrSet(new ObjectHolder(new ArrayList(Arrays.asList(DUTY_DEPT))), new ObjectHolder(null), "9999", rc);
		assertEquals(0, rc.getValue());
		HS_ID kept = completed("<keepPeriod>5</keepPeriod>"), shortKept = completed("<keepPeriod>3</keepPeriod>");
		String ledger = folder(DUTY_DEPT, 8010), handedOver = folder(DUTY_DEPT, 8580);
		rc = new ReturnCode(-1);
		new FldrMsgStub().registerFldrMbrList(8010, 3, new HS_ID(ledger), new ObjectHolder(new ArrayList(Arrays.asList(kept, shortKept))), rc);
		assertEquals(0, rc.getValue());
		rc = new ReturnCode(-1);
		new HandOverWasteMsgStub().OnHandOverApproval(DUTY_DEPT, 8580, "9999", ids(true), rc);
		assertEquals(0, rc.getValue());
		// the one kept 5 years is copied to the handed-over list and folder (8580) and leaves the approvals;
		// the one kept 3 years stays where it was
		assertEquals(Arrays.asList(kept.toString()), rows("select apprid from handoverapproval where apprid in (?, ?)", kept.toString(), shortKept.toString()));
		assertEquals(Arrays.asList(handedOver), rows("select fldrid from fldrmbr4 where fldrmbrid in (?, ?)", kept.toString(), shortKept.toString()));
		assertEquals(Arrays.asList(shortKept.toString()), rows("select apprid from approval where apprid in (?, ?)", kept.toString(), shortKept.toString()));
		assertTrue(rows("select fldrmbrid from fldrmbr2 where fldrid = ?", ledger).contains(shortKept.toString()));
	}

	/** Two drafts deleted (1) together, each with its HOX file for the message hub pass: both are deleted. */
	@Test
	public void twoDraftsAreDeletedTogetherWithTheirHoxFiles() throws Exception {
		HS_ID first = draft(""), second = draft("");
		HNetFileArrayList hox = new HNetFileArrayList();
		hox.add(new HNetFile(new HNetFileStoreToFile(new File(new File(SENT, first.toString()), "hox.xml"))));
		hox.add(new HNetFile(new HNetFileStoreToFile(new File(new File(SENT, second.toString()), "hox.xml"))));
		ReturnCode rc = new ReturnCode(-1);
		new ApprMsgStub().OnActionApproval((short) 1, ADMIN, ids(true, first, second), hox, rc, new StringBuffer());
		assertEquals(0, rc.getValue());
		assertEquals("[32] []", ApprovalTest.state(second));
	}

	/** Clearing a wasted document keeps its body while another approval still holds it. */
	@Test
	public void clearingKeepsABodyThatAnotherApprovalHolds() throws Exception {
		HS_ID id = completed(""), other = completed("");
		File body = new File(FName.getFilePath(bodyID(id)));
		// the other approval holds the body as an attachment
		MiscJobsTest.rows("insert into docmbr (objectinfoid, objectid, objectseq, documenttype) values (?, ?, 3, 50)", other.toString(), bodyID(id).toString());
		ReturnCode rc = new ReturnCode(-1);
		new HandOverWasteMsgStub().OnWasteApproval(DEPT, 8590, "9999", ids(true, id), rc);
		assertEquals(0, rc.getValue());
		rc = new ReturnCode(-1);
		new HandOverWasteMsgStub().OnRecoverClearApproval(DEPT, new HS_ID(folder(DEPT, 8590)), 1, ids(true, id), rc);
		assertEquals(0, rc.getValue());
		assertEquals(Arrays.asList(), rows("select objectid from document where objectid = ?", hoxID(id).toString()));
		assertEquals(Arrays.asList(bodyID(id).toString()), rows("select objectid from document where objectid = ?", bodyID(id).toString()));
		assertTrue(body.isFile());
	}
}
