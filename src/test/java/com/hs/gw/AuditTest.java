package com.hs.gw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.gw.common.HS_ID;
import com.hs.gw.homs.services.client.ApprMsgStub;
import com.hs.gw.homs.services.client.FldrMsgStub;
import com.hs.gw.service.idmgr.FName;

/**
 * A document with an audit department in its line (HOX docInfo/audit and a dept_audit/dept_auditbox participant):
 * the signer's approval sends it to the audit department, whose audit document is completed with 6184.
 */
public class AuditTest extends ServerTestSupport {
	static final HS_ID AUDIT_DEPT = new HS_ID(65537, 151), AUDITOR = new HS_ID(1, 151);

	@BeforeClass
	public static void auditFolders() {
		ApprovalTest.buildFolders();
		ReturnCode rc = new ReturnCode();
		new FldrMsgStub().makeUserFldrSet(new ObjectHolder(new ArrayList(Arrays.asList(AUDITOR))), new ObjectHolder(null), rc);
		assertEquals(0, rc.getValue());
		new FldrMsgStub().makeDeptFldrSet(new ObjectHolder(new ArrayList(Arrays.asList(AUDIT_DEPT))), new ObjectHolder(null), "9999", rc);
		assertEquals(0, rc.getValue());
	}

	/** The sample HOX with @KEY@ replaced by the values that follow each key, and a body; file ids apprID+2, +1. */
	static List<List> files(HS_ID apprID, String sample, String... kv) throws Exception {
		String hox = new String(Files.readAllBytes(Paths.get("src/test/resources/hox/" + sample)), StandardCharsets.UTF_8).replace("@APPR@", apprID.toString());
		for (int i = 0; i < kv.length; i += 2) hox = hox.replace("@" + kv[i] + "@", kv[i + 1]);
		File dir = Files.createTempDirectory("audit").toFile(), hoxFile = new File(dir, "hox.xml"), body = new File(dir, "body.hwn");
		Files.write(hoxFile.toPath(), hox.getBytes(StandardCharsets.UTF_8));
		Files.write(body.toPath(), "body".getBytes(StandardCharsets.UTF_8));
		return Arrays.asList(Arrays.asList(new HS_ID(apprID.ulSupID, apprID.ulID + 2), new HS_ID(apprID.ulSupID, apprID.ulID + 1)),
				Arrays.asList(hoxFile.getPath(), body.getPath()));
	}

	/** The original admin -> signer -> audit department (type auditType): drafter, signer, audit department status and current. */
	static List<List> original(HS_ID apprID, String auditType, String status, String... line) throws Exception {
		return files(apprID, "audit-original.xml", "AUDIT", auditType, "STATUS", status, "P1", line[0], "C1", line[1], "P2", line[2], "C2", line[3], "P3", line[4], "C3", line[5]);
	}

	/** Drafts the original and has the signer approve it, which sends it to the audit department; returns its id. */
	static HS_ID approvedDraft(String auditType) throws Exception {
		HS_ID apprID = ApprovalTest.newApprID();
		List<List> f = original(apprID, auditType, "apprstatus_ing", "partapprstatus_now", "true", "partapprstatus_will", "false", "partapprstatus_will", "false");
		new ApprMsgStub().OnDraftMsg(apprID, f.get(0), f.get(1));
		f = original(apprID, auditType, "apprstatus_ing", "partapprstatus_draft", "false", "partapprstatus_done", "true", "partapprstatus_will", "false");
		new ApprMsgStub().OnProcessMsg(apprID, f.get(0), f.get(1));
		return apprID;
	}

	/**
	 * The auditor's audit document (number 7) of the original, accepted from its send to the audit department, completed with 6184;
	 * withOriginal also sends the original's HOX with the audit department done and the document finished. Returns its id.
	 */
	static HS_ID completeAudit(HS_ID orgID, String auditType, boolean withOriginal) throws Exception {
		String sendID = ApprovalTest.rows("select sendid from send where apprid = ? and recid = ?", orgID.toString(), AUDIT_DEPT.toString()).get(0);
		HS_ID auditID = ApprovalTest.newApprID();
		List<List> f = files(auditID, "audit.xml", "ORG", orgID.toString(), "SEND", sendID);
		List ids = new ArrayList(f.get(0)), paths = new ArrayList(f.get(1));
		if (withOriginal) {
			f = original(orgID, auditType, "apprstatus_finish", "partapprstatus_draft", "false", "partapprstatus_done", "false", "partapprstatus_done", "true");
			ids.add(f.get(0).get(0));
			paths.add(f.get(1).get(0));
		}
		new ApprMsgStub().OnCompleteWithAuditDeptAfterApproval(orgID, auditID, ids, paths);
		return auditID;
	}

	@Test
	public void auditCompletionRecordsTheAuditAndFinishesTheOriginal() throws Exception {
		HS_ID orgID = approvedDraft("dept_auditbox");
		// the signer's approval sent it to the audit department (send type 6, waiting 2), which is now current (4)
		assertEquals("[1] [" + ApprovalTest.ADMIN + "|1, " + ApprovalTest.SIGNER + "|2, " + AUDIT_DEPT + "|4]", ApprovalTest.state(orgID));
		assertEquals(Arrays.asList("6|2"), ApprovalTest.rows("select sendtype, recdocstatus from send where apprid = ? and recid = ?", orgID.toString(), AUDIT_DEPT.toString()));
		HS_ID auditID = completeAudit(orgID, "dept_auditbox", true);
		// a finished audit document (type 5) of the original; the original is finished with the audit department done and
		// carries the recorded audit number
		assertEquals(Arrays.asList("5|256|" + orgID + "|7"), ApprovalTest.rows("select approvaltype, approvalstatus, orgapprid, auditno from approval where apprid = ?", auditID.toString()));
		assertEquals("[256] [" + ApprovalTest.ADMIN + "|1, " + ApprovalTest.SIGNER + "|2, " + AUDIT_DEPT + "|2]", ApprovalTest.state(orgID));
		assertEquals(Arrays.asList("7"), ApprovalTest.rows("select auditno from approval where apprid = ?", orgID.toString()));
		// the send is receipted (4) by the audit document
		assertEquals(Arrays.asList("4|" + auditID), ApprovalTest.rows("select recdocstatus, receiptapprid from send where apprid = ? and recid = ?", orgID.toString(), AUDIT_DEPT.toString()));
		// the audit document is in the auditor's completed box and the audit department's audit cabinet (8060); the original in
		// the completed boxes and the drafting department's ledger
		assertEquals(Arrays.asList("6020|" + AUDITOR, "8060|" + AUDIT_DEPT), ApprovalTest.folders(auditID));
		assertEquals(Arrays.asList("6020|" + ApprovalTest.ADMIN, "6020|" + ApprovalTest.SIGNER, "8040|" + ApprovalTest.DEPT), ApprovalTest.folders(orgID));
		// the auditor's sign and the audit number are merged into the original's stored HOX
		String hox = new String(Files.readAllBytes(Paths.get(FName.getFilePath(new HS_ID(orgID.ulSupID, orgID.ulID + 2)))), StandardCharsets.UTF_8);
		assertTrue(hox, hox.contains("<number>7</number>") && hox.matches("(?s).*<cellName>audit</cellName>\\s*<signCell>\\s*<WMF>auditor-sign</WMF>.*"));
		// cross references: audit document of the original (3327), original of the receipt (3401), document of the audit
		// department for the original (6196)
		ReturnCode rc = new ReturnCode();
		HS_ID found = new HS_ID();
		new ApprMsgStub().OnGetAuditReceiptApprIDByOrgApprID(orgID, rc, found);
		assertEquals(0 + "|" + auditID, rc.getValue() + "|" + found);
		found = new HS_ID();
		new ApprMsgStub().getOrgApprIDByReceiptApprID(auditID, rc, found);
		assertEquals(0 + "|" + orgID, rc.getValue() + "|" + found);
		ObjectHolder byDept = new ObjectHolder(null);
		new ApprMsgStub().OnGetApprIDByOrgApprIDAndDraftDeptID(orgID, AUDIT_DEPT, rc, byDept);
		assertEquals(0 + "|" + auditID, rc.getValue() + "|" + byDept.getValue());
	}

	/** A completed compliance review (dept_compliance) is in the reviewing department's compliance cabinet (8062). */
	@Test
	public void deptComplianceCompletionFilesTheDocument() throws Exception {
		HS_ID orgID = approvedDraft("dept_compliance");
		HS_ID complianceID = completeAudit(orgID, "dept_compliance", true);
		assertEquals(Arrays.asList("6020|" + AUDITOR, "8062|" + AUDIT_DEPT), ApprovalTest.folders(complianceID));
	}

	@Test
	public void unrecordedAuditWithoutTheFinishedOriginalLeavesItInProgress() throws Exception {
		HS_ID orgID = approvedDraft("dept_audit");
		HS_ID auditID = completeAudit(orgID, "dept_audit", false);
		assertEquals(Arrays.asList("5|256"), ApprovalTest.rows("select approvaltype, approvalstatus from approval where apprid = ?", auditID.toString()));
		// the audit department is done, but the original stays in progress and keeps its audit number
		assertEquals("[1] [" + ApprovalTest.ADMIN + "|1, " + ApprovalTest.SIGNER + "|2, " + AUDIT_DEPT + "|2]", ApprovalTest.state(orgID));
		assertEquals(Arrays.asList("0"), ApprovalTest.rows("select auditno from approval where apprid = ?", orgID.toString()));
		// no audit cabinet for an audit that is not recorded (dept_audit)
		assertEquals(Arrays.asList("6020|" + AUDITOR), ApprovalTest.folders(auditID));
	}

	@Test
	public void secondAuditOfTheSameSendIsRefused() throws Exception {
		HS_ID orgID = approvedDraft("dept_audit");
		completeAudit(orgID, "dept_audit", false);
		try {
			completeAudit(orgID, "dept_audit", false);
			fail("second audit document accepted"); // 3208: the send is already receipted
		} catch (Exception expected) {
		}
		assertEquals(1, ApprovalTest.rows("select apprid from approval where orgapprid = ? and approvaltype = 5", orgID.toString()).size());
	}
}
