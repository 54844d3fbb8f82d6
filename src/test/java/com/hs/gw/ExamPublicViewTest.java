package com.hs.gw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import com.hs.frmwk.hnet.HNetMarshalArrayList;
import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.gw.appr.bizproc.SetField;
import com.hs.gw.appr.info.ApprHistoryInfo;
import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.appr.info.ParticipantInfo;
import com.hs.gw.common.HDDate;
import com.hs.gw.common.HS_ID;
import com.hs.gw.homs.services.client.ApprMsgStub;
import com.hs.gw.homs.services.client.ExamMsgStub;
import com.hs.gw.homs.services.client.FldrMsgStub;

/** Exam of a document by another department, public reading (circulation) and viewing a document. */
public class ExamPublicViewTest extends ServerTestSupport {
	static final HS_ID ADMIN = ApprovalTest.ADMIN, SIGNER = ApprovalTest.SIGNER, DEPT = ApprovalTest.DEPT;
	/**
	 * EXAMINER and EXAM_DEPT are not on the document's line, and folder sets are built for both
	 * below.
	 */
	static final HS_ID EXAMINER = new HS_ID(1, 121), EXAM_DEPT = new HS_ID(65537, 121);

	@BeforeClass
	public static void folders() {
		ApprovalTest.buildFolders();
		ReturnCode rc = new ReturnCode();
		new FldrMsgStub().makeUserFldrSet(new ObjectHolder(new ArrayList(Arrays.asList(EXAMINER))), new ObjectHolder(null), rc);
		assertEquals(0, rc.getValue());
		new FldrMsgStub().makeDeptFldrSet(new ObjectHolder(new ArrayList(Arrays.asList(EXAM_DEPT))), new ObjectHolder(null), "9999", rc);
		assertEquals(0, rc.getValue());
	}

	/** A document drafted by admin and approved by the signer. */
	static HS_ID completed() throws Exception {
		HS_ID apprID = ApprovalTest.draft();
		ApprovalTest.send(false, apprID, SIGNER, "partapprstatus_draft", "partapprstatus_done", true);
		assertEquals("[256]", ApprovalTest.rows("select approvalstatus from approval where apprid = ?", apprID.toString()).toString());
		return apprID;
	}

	/** Sends the exam HOX of the document (file id apprID+2) through ExamMsg 6203 as the given user. */
	static void exam(HS_ID user, HS_ID apprID, HS_ID examID, String examStatus, String examinerStatus) throws Exception {
		// Each call writes its HOX into a fresh temporary directory, so a request and its answer
		// never share a file.
		File dir = Files.createTempDirectory("exam").toFile(), hox = new File(dir, "hox.xml");
		String text = new String(Files.readAllBytes(Paths.get("src/test/resources/hox/exam.xml")), StandardCharsets.UTF_8)
				.replace("@APPR@", apprID.toString()).replace("@EXAM@", examID.toString()).replace("@STATUS@", examStatus)
				.replace("@EXST@", examinerStatus);
		Files.write(hox.toPath(), text.getBytes(StandardCharsets.UTF_8));
		// File id apprID + 2 is the document's HOX id, as DocumentActionsTest.hoxID reckons it.
		new ExamMsgStub().OnProcessExam(user, apprID, Arrays.asList(new HS_ID(apprID.ulSupID, apprID.ulID + 2)), Arrays.asList(hox.getPath()));
	}

	/** "status|requester|request dept|enforce type" of the exam, then "signer|examiner|type|status" of its line. */
	static String examState(HS_ID examID) throws Exception {
		return ApprovalTest.rows("select examstatus, requesterid, requestdeptid, enforcetype from exam where examid = ?", examID.toString()) + " "
				+ ApprovalTest.rows("select signerid, signerid2, approvaltype, approvalstatus from participant where apprid = ? and linetype = '2'",
						examID.toString());
	}

	@Test
	public void examRequestedAndSentByTheExaminer() throws Exception {
		HS_ID apprID = completed(), examID = ApprovalTest.newApprID();
		exam(ADMIN, apprID, examID, "apprstatus_request", "partapprstatus_will");
		// the exam of the document is in progress (1) at the exam office, whose exam box (4010) holds it
		assertEquals(Arrays.asList(examID + "|" + apprID), ApprovalTest.rows("select examid, apprid from exam where apprid = ?", apprID.toString()));
		// The line's signer is the exam department, and signerid2 is the examiner.
		assertEquals("[1|" + ADMIN + "|" + DEPT + "|2] [" + EXAM_DEPT + "|" + EXAMINER + "|12289|4]", examState(examID));
		// There is a single flow row, line type 2 at seq 0, with the same type and status as the
		// participant row.
		assertEquals(Arrays.asList("2|0|12289|4"), ApprovalTest.rows("select linetype, seq, approvaltype, approvalstatus from flow where apprid = ?", examID.toString()));
		assertEquals(Arrays.asList("4010|" + EXAM_DEPT), ApprovalTest.folders(examID));
		// a send exam keeps no examiner details
		assertEquals(Arrays.asList("0"), ApprovalTest.rows("select count(*) from examinerdetail where apprid = ?", examID.toString()));

		exam(EXAMINER, apprID, examID, "apprstatus_finish", "partapprstatus_done");
		// finished (256), the examiner has approved (2) and the document left the exam box
		assertEquals("[256|" + ADMIN + "|" + DEPT + "|2] [" + EXAM_DEPT + "|" + EXAMINER + "|12289|2]", examState(examID));
		assertEquals(Arrays.asList(), ApprovalTest.folders(examID));
	}

	@Test
	public void examRejectedByTheExaminerAndNotProcessedTwice() throws Exception {
		HS_ID apprID = completed(), examID = ApprovalTest.newApprID();
		exam(ADMIN, apprID, examID, "apprstatus_request", "partapprstatus_will");
		exam(EXAMINER, apprID, examID, "apprstatus_reject", "partapprstatus_reject");
		// rejected (512) by the examiner (16); it left the exam office's box
		assertEquals(Arrays.asList(), ApprovalTest.folders(examID));
		assertEquals("[512|" + ADMIN + "|" + DEPT + "|2] [" + EXAM_DEPT + "|" + EXAMINER + "|12289|16]", examState(examID));
		// a finished exam is not processed again (3208)
		try {
			exam(EXAMINER, apprID, examID, "apprstatus_finish", "partapprstatus_done");
			fail("second processing of a rejected exam");
		} catch (Exception expected) {
		}
		assertEquals("[512|" + ADMIN + "|" + DEPT + "|2] [" + EXAM_DEPT + "|" + EXAMINER + "|12289|16]", examState(examID));
	}

	/** "signer|status|enrolled by" of the public readers (line type '3') of the document. */
	static List<String> readers(HS_ID apprID) throws Exception {
		return ApprovalTest.rows("select signerid, approvalstatus, signerid2 from participant where apprid = ? and linetype = '3' order by signerseq",
				apprID.toString());
	}

	/** Signer ids of the ParticipantInfo list in the holder. */
	static List<String> signers(ObjectHolder oh) {
		List<String> out = new ArrayList<String>();
		for (Object o : (List) oh.getValue()) out.add(((ParticipantInfo) o).hsSignerID.toString());
		return out;
	}

	@Test
	public void publicReadingEnrollReadAndList() throws Exception {
		HS_ID apprID = completed();
		ApprMsgStub stub = new ApprMsgStub();
		ReturnCode rc = new ReturnCode();
		stub.OnEnrollPublic((byte) 51, apprID, ADMIN, new ArrayList(Arrays.asList(EXAMINER)), rc);
		assertEquals(0, rc.getValue());
		// the reader waits (4) in his approval wait box; the document is marked as having readers
		assertEquals(Arrays.asList(EXAMINER + "|4|" + ADMIN), readers(apprID));
		assertTrue(ApprovalTest.folders(apprID).contains("2010|" + EXAMINER));
		// The third character of docattr is the reader mark; substr counts from 1.
		assertEquals(Arrays.asList("1"), ApprovalTest.rows("select substr(docattr, 3, 1) from approval where apprid = ?", apprID.toString()));
		ObjectHolder oh = new ObjectHolder();
		stub.OnGetPublicReadingInfo((byte) 51, apprID, rc, oh);
		assertEquals(0, rc.getValue());
		assertEquals(Arrays.asList(EXAMINER.toString()), signers(oh));

		stub.OnActionPublicRead(new ObjectHolder(new ArrayList(Arrays.asList(apprID))), EXAMINER, 2, rc);
		assertEquals(0, rc.getValue());
		// read (2): from the wait box into his "public reading done" box (3010)
		assertEquals(Arrays.asList(EXAMINER + "|2|" + ADMIN), readers(apprID));
		List<String> folders = ApprovalTest.folders(apprID);
		assertTrue(folders.toString(), folders.contains("3010|" + EXAMINER) && !folders.contains("2010|" + EXAMINER));
		oh = new ObjectHolder();
		// This overload takes the status (2, read) and still lists the examiner.
		stub.OnGetPublicReadingInfo(apprID, 2, rc, oh);
		assertEquals(0, rc.getValue());
		assertEquals(Arrays.asList(EXAMINER.toString()), signers(oh));
	}

	@Test
	public void publicReadingSkipsLineMembersAndCanBeDeleted() throws Exception {
		HS_ID apprID = completed();
		ApprMsgStub stub = new ApprMsgStub();
		ReturnCode rc = new ReturnCode();
		// the signer is on the approval line already: nobody is enrolled
		stub.OnEnrollPublic((byte) 51, apprID, ADMIN, new ArrayList(Arrays.asList(SIGNER)), rc);
		assertEquals(0, rc.getValue());
		assertEquals(Arrays.asList(), readers(apprID));
		// the reader deletes the document from his wait box (2048) without reading it
		stub.OnEnrollPublic((byte) 51, apprID, ADMIN, new ArrayList(Arrays.asList(EXAMINER)), rc);
		// 2048 is both the action sent and the status the reader ends with.
		stub.OnActionPublicRead(new ObjectHolder(new ArrayList(Arrays.asList(apprID))), EXAMINER, 2048, rc);
		assertEquals(0, rc.getValue());
		assertEquals(Arrays.asList(EXAMINER + "|2048|" + ADMIN), readers(apprID));
		assertFalse(ApprovalTest.folders(apprID).toString().contains(EXAMINER.toString()));
	}

	@Test
	public void viewDocumentHistoryAndPermission() throws Exception {
		HS_ID apprID = completed();
		ApprMsgStub stub = new ApprMsgStub();
		ReturnCode rc = new ReturnCode();
		ObjectHolder oh = new ObjectHolder();
		stub.OnViewDocInfo(DEPT, apprID, new HS_ID(), rc, oh);
		assertEquals(0, rc.getValue());
		// approval, send info, folder path (none: not filed in a records folder), public notice info
		List info = (List) oh.getValue();
		assertEquals(4, info.size());
		ApprovalInfo ai = (ApprovalInfo) info.get(0);
		assertEquals(apprID + "|256|" + ADMIN + "|Administrator|" + SIGNER,
				ai.hsApprID + "|" + ai.ulApprovalStatus + "|" + ai.hsDrafterID + "|" + ai.szDrafterName + "|" + ai.hsLastSignerID);
		// no history until the registered document is corrected
		oh = new ObjectHolder();
		stub.OnViewApprHistoryInfo(DEPT, apprID, rc, oh);
		assertEquals(0, rc.getValue());
		assertEquals(0, ((List) oh.getValue()).size());

		// correct the title and secure the document for a year (4836, as the records clerk does)
		SetField.setAttr(ai, 4, "Corrected title");
		HDDate secured = new HDDate();
		secured.add(Calendar.YEAR, 1);
		SetField.setAttr(ai, 8, secured);
		ai.initDocumentInfoList();
		// The time is given in whole seconds since the epoch, cast to int.
		stub.OnRegisterDocManager(8040, (short) 2, new ObjectHolder(ai), ADMIN, new StringBuffer("Administrator"), new StringBuffer("typo"),
				(int) (System.currentTimeMillis() / 1000), 0, null, null, rc);
		assertEquals(0, rc.getValue());
		oh = new ObjectHolder();
		stub.OnViewApprHistoryInfo(DEPT, apprID, rc, oh);
		assertEquals(0, rc.getValue());
		List history = (List) oh.getValue();
		assertEquals(1, history.size());
		ApprHistoryInfo h = (ApprHistoryInfo) history.get(0);
		// The old title is the one the sample draft got: "Sample draft " followed by the id.
		assertEquals("Sample draft " + apprID + "|Corrected title|typo|" + ADMIN, h.szOTitle + "|" + h.szNTitle + "|" + h.szUpdCause + "|" + h.hsUpdUserID);

		StringBuffer title = new StringBuffer(), regNo = new StringBuffer(), drafterName = new StringBuffer(), deptName = new StringBuffer(),
				ext = new StringBuffer(), pw = new StringBuffer(), word = new StringBuffer();
		HS_ID drafter = new HS_ID(), draftDept = new HS_ID(), saveDept = new HS_ID();
		// The output arguments are filled in place, and the title already shows the correction.
		stub.OnGetApprovalInfo(apprID, rc, title, regNo, drafter, drafterName, draftDept, deptName, saveDept, ext, pw, new HDDate(), word);
		assertEquals(0, rc.getValue());
		assertEquals("Corrected title|" + ADMIN + "|Administrator|" + DEPT + "|Head Office|" + DEPT,
				title + "|" + drafter + "|" + drafterName + "|" + draftDept + "|" + deptName + "|" + saveDept);

		// secured: the signer (on the line) may view it, the examiner (not on the line) may not
		assertEquals(Arrays.asList(Boolean.TRUE, Boolean.FALSE), Arrays.asList(permission(SIGNER, DEPT, apprID), permission(EXAMINER, EXAM_DEPT, apprID)));
	}

	static Boolean permission(HS_ID user, HS_ID dept, HS_ID apprID) {
		ReturnCode rc = new ReturnCode();
		ObjectHolder oh = new ObjectHolder();
		HNetMarshalArrayList ids = new HNetMarshalArrayList();
		ids.add(apprID);
		// The answer list runs parallel to ids; with one id asked, element 0 is its permission.
		new ApprMsgStub().OnCheckDocViewPermisson(user, dept, 2010, new StringBuffer("1"), ids, rc, oh);
		assertEquals(0, rc.getValue());
		return (Boolean) ((List) oh.getValue()).get(0);
	}

	/** The enroller withdraws a reader who has not read yet by his signer seq (6177): the reader and his wait box entry are gone. */
	@Test
	public void publicReaderIsWithdrawnBySignerSeq() throws Exception {
		HS_ID apprID = completed();
		ApprMsgStub stub = new ApprMsgStub();
		ReturnCode rc = new ReturnCode();
		stub.OnEnrollPublic((byte) 51, apprID, ADMIN, new ArrayList(Arrays.asList(EXAMINER)), rc);
		assertEquals(0, rc.getValue());
		// The seq is read as a string from the participant row and passed back unchanged.
		String seq = ApprovalTest.rows("select signerseq from participant where apprid = ? and linetype = '3'", apprID.toString()).get(0);
		rc = new ReturnCode(-1);
		// The reason is left empty; the seq alone picks the reader to withdraw.
		stub.WithDraw((byte) 51, new StringBuffer(seq), apprID, ADMIN, new StringBuffer(""), rc);
		assertEquals(0, rc.getValue());
		assertEquals(Arrays.asList(), readers(apprID));
		assertFalse(ApprovalTest.folders(apprID).toString().contains(EXAMINER.toString()));
	}
}
