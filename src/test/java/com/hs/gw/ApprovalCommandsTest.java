package com.hs.gw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.time.LocalDate;
import java.util.ArrayList;

import org.junit.BeforeClass;
import org.junit.Test;

import com.hs.frmwk.hnet.HNetFileArrayList;
import com.hs.frmwk.hnet.HNetMarshalArrayList;
import com.hs.frmwk.hnet.IntHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.StringHolder;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.StubBase;
import com.hs.gw.common.HDDate;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.InitProperty;
import com.hs.gw.homs.services.client.ApprMsgStub;
import com.hs.gw.homs.services.client.ExamMsgStub;
import com.hs.gw.homs.services.client.SimpleApprMsgStub;

/** Post-review, policy numbers, exam reject comments, transfer registration and the return codes of refused calls. */
public class ApprovalCommandsTest extends ServerTestSupport {
	static final HS_ID ADMIN = ApprovalTest.ADMIN, SIGNER = ApprovalTest.SIGNER, DEPT = ApprovalTest.DEPT;

	@BeforeClass
	public static void folders() {
		ExamPublicViewTest.folders();
	}

	/**
	 * A post-reviewer (user_hooyul) after the drafter: the draft completes with him current (4) in his wait box;
	 * his post-review (6208) marks him and his flow done (2) and takes the document out of his wait box.
	 */
	@Test
	public void postReviewMarksTheReviewerDone() throws Exception {
		HS_ID apprID = ApprovalTest.newApprID();
		ApprovalTest.send("hooyul.xml", true, apprID, SIGNER, "partapprstatus_now", "partapprstatus_will", false);
		assertEquals("[256] [" + ADMIN + "|1, " + SIGNER + "|4]", ApprovalTest.state(apprID));
		assertTrue(ApprovalTest.folders(apprID).contains("2010|" + SIGNER));

		new ApprMsgStub().OnActionHooYul(apprID, SIGNER, 4104, new HDDate(), 0);
		// the stub reads no reply (and the statements commit one by one): awaited; his flow is done too
		String expected = "[256] [" + ADMIN + "|1, " + SIGNER + "|2] [0|1, 1|2] [6020|" + ADMIN + ", 6020|" + SIGNER + ", 8040|" + DEPT + "]", got = null;
		for (int i = 0; i < 100 && !expected.equals(got = ApprovalTest.state(apprID) + " "
				+ ApprovalTest.rows("select seq, approvalstatus from flow where apprid = ? order by seq", apprID.toString()) + " "
				+ ApprovalTest.folders(apprID)); i++)
			Thread.sleep(100);
		assertEquals(expected, got);
	}

	/**
	 * 3362 for the user's policy folder (14000, which no folder set builds and which has no default rights, so the
	 * row is put in): a number from the folder's counter of the user's department's numbering year (Head Office's
	 * starts on 12/31); a second call for the same document gives the same number.
	 */
	@Test
	public void policyNumberIsIssued() throws Exception {
		String fldrID = FolderTest.query("select fldrid from folder where applid = 14000 and appltype = 3 and ownerid = ? and year = '9999'", ADMIN.toString());
		if (fldrID == null)
			MiscJobsTest.rows("insert into folder (fldrid, fldrname, ownertype, ownerid, appltype, applid, year) values (?, 'Policy', '3', ?, 3, 14000, '9999')",
					fldrID = MiscJobsTest.newApprID().toString(), ADMIN.toString());
		HS_ID apprID = ApprovalTest.newApprID();
		InitProperty.setProfileString("Sanction", "DocNumInitialDate", "0000001:12/31");
		int first;
		try {
			first = policyNumber(apprID, 14000);
		} finally {
			InitProperty.setProfileString("Sanction", "DocNumInitialDate", "");
		}
		assertTrue("policy number " + first, first > 0);
		LocalDate today = LocalDate.now();
		int year = today.getDayOfYear() == today.lengthOfYear() ? today.getYear() : today.getYear() - 1;
		assertEquals(String.valueOf(first), FolderTest.query("select last_id from idtable where id_kind = 10 and id_format = ?", year + fldrID));
		assertEquals("second call for the same document", first, policyNumber(apprID, 14000));
	}

	/** 3362 for the ledger public folder (14200): the number is kept with the flag "P". */
	@Test
	public void publicLedgerNumberIsFlaggedP() throws Exception {
		String fldrID = FolderTest.query("select fldrid from folder where applid = 14200 and ownertype = '1' and ownerid = ? and year = '9999'", new HS_ID().toString());
		if (fldrID == null)
			MiscJobsTest.rows("insert into folder (fldrid, fldrname, ownertype, ownerid, appltype, applid, year) values (?, 'Public', '1', ?, 3, 14200, '9999')",
					fldrID = MiscJobsTest.newApprID().toString(), new HS_ID().toString());
		HS_ID apprID = ApprovalTest.newApprID();
		policyNumber(apprID, 14200);
		assertEquals("P", FolderTest.query("select npflag from apprnoticepublicinfo where apprid = ?", apprID.toString()));
	}

	/** 3362 for ADMIN's folder of the application (14000 policy, 14100/14200 ledgers) of 2026: the number, after a return code of 0. */
	static int policyNumber(HS_ID apprID, int applID) {
		HNetTransport t = MiscJobsTest.request(new StubBase(), 3362, ADMIN, apprID, new StringHolder("policy", 200),
				new IntHolder(2026), new IntHolder(applID));
		ReturnCode rc = new ReturnCode(-1);
		IntHolder number = new IntHolder(-1);
		t.add(rc);
		t.add(number);
		t.receiveAll();
		t.close();
		assertEquals(0, rc.getValue());
		return number.getValue();
	}

	/** The examiner rejects a requested exam with a comment (6211); 6209 gives the rejecter and the comment. */
	@Test
	public void examRejectCommentReachesTheCaller() throws Exception {
		HS_ID apprID = ExamPublicViewTest.completed(), examID = ApprovalTest.newApprID();
		ExamPublicViewTest.exam(ADMIN, apprID, examID, "apprstatus_request", "partapprstatus_will");
		ReturnCode rc = new ReturnCode(-1);
		new ExamMsgStub().OnRejectMultiDocByExamID(ExamPublicViewTest.EXAMINER, apprID, examID, new StringBuffer("wrong office"), rc);
		assertEquals(0, rc.getValue());
		rc = new ReturnCode(-1);
		HS_ID rejecter = new HS_ID();
		StringBuffer comment = new StringBuffer();
		new ExamMsgStub().OnGetExamRejectComment(ExamPublicViewTest.EXAMINER, examID, rc, rejecter, comment);
		assertEquals(0, rc.getValue());
		assertEquals(ExamPublicViewTest.EXAMINER + "|wrong office", rejecter + "|" + comment);
	}

	/**
	 * Registering a transferred document (3317) with no file is refused (3411; the stub reads no reply): it does not
	 * run as a draft (3316), which stored the document a second time.
	 */
	@Test
	public void transferRegistrationIsNotADraft() throws Exception {
		HS_ID apprID = ApprovalTest.draft();
		String drafted = ApprovalTest.state(apprID), got = drafted;
		new ApprMsgStub().OnRegisterTransferDocument(apprID, 0);
		for (int i = 0; i < 20 && drafted.equals(got = ApprovalTest.state(apprID)); i++) Thread.sleep(100);
		assertEquals(drafted, got);
	}

	/** A transferred document another server cannot register (6183: no file for an unknown document) reports its failure. */
	@Test
	public void otherServerTransferRegistrationAnswersTheServersCode() throws Exception {
		ReturnCode rc = new ApprMsgStub().OnOtherServerRegisterTransferDocument(ApprovalTest.newApprID(), new ArrayList(), new ArrayList());
		assertEquals(3000, rc.getValue());
	}

	/** Each refusal reaches the caller's return code. */
	@Test
	public void refusedCallsAnswerTheirErrorCode() throws Exception {
		// 3366 and 3367 with no document id: 3411
		ReturnCode rc = new ReturnCode(-1);
		new ApprMsgStub().OnActionApprovalComment((short) 1, ADMIN, new StringBuffer("no ids"), new HNetMarshalArrayList(), new HNetFileArrayList(),
				rc, new StringBuffer());
		assertEquals(3411, rc.getValue());
		rc = new ReturnCode(-1);
		new ApprMsgStub().OnMoveDutyDoc(ADMIN, SIGNER, new StringBuffer("Signer"), new HNetMarshalArrayList(), rc);
		assertEquals(3411, rc.getValue());
		// 3319 registering a document of its own system with no file for an unknown department
		HNetTransport t = MiscJobsTest.request(new StubBase(), 3319, ApprovalTest.newApprID(), new HS_ID(65537, 999999),
				new StringHolder("2026-01-05 09:00:00", 19), new StringHolder("2026-01-05 09:00:00", 19), new IntHolder(0));
		rc = new ReturnCode(-1);
		t.add(rc);
		t.receiveAll();
		t.close();
		assertEquals(3000, rc.getValue());
		// 6226 with no file: 3411
		rc = new ReturnCode(-1);
		new ExamMsgStub().OnUploadOtherOfficeDoc(0, rc);
		assertEquals(3411, rc.getValue());
		// 8001 with document type 0: 3414
		rc = new ReturnCode(-1);
		new SimpleApprMsgStub().OnGetDocNumber(2, 0, DEPT, new HS_ID(), 0, rc, new HS_ID(), new IntHolder());
		assertEquals(3414, rc.getValue());
	}
}
