package com.hs.gw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import com.hs.frmwk.hnet.HNetMarshalArrayList;
import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.common.HS_ID;
import com.hs.gw.homs.services.client.ApprMsgStub;
import com.hs.gw.homs.services.client.FldrMsgStub;
import com.hs.gw.send.info.AssignHistoryInfo;
import com.hs.gw.send.info.BroadInfo;
import com.hs.gw.send.info.Recipient;
import com.hs.gw.send.recipient.RecipientResolver;
import com.hs.gw.service.idmgr.FName;

/**
 * Sending a completed document to another department (handydef [Sanction] AutoInternalSend: an internally enforced
 * document is sent on completion to the recipients of its HOX), then, in the receiving department, assigning,
 * returning and registering (manual acceptance) the received document.
 */
public class SendReceiveTest extends ServerTestSupport {
	static final HS_ID RECV_DEPT = new HS_ID(65537, 111), RECEIVER = new HS_ID(1, 111);

	@BeforeClass
	public static void buildFolders() {
		ApprovalTest.buildFolders();
		ReturnCode rc = new ReturnCode();
		new FldrMsgStub().makeUserFldrSet(new ObjectHolder(new ArrayList(Arrays.asList(RECEIVER))), new ObjectHolder(null), rc);
		assertEquals(0, rc.getValue());
		new FldrMsgStub().makeDeptFldrSet(new ObjectHolder(new ArrayList(Arrays.asList(RECV_DEPT))), new ObjectHolder(null), "9999", rc);
		assertEquals(0, rc.getValue());
	}

	/** ApprovalTest.send with the sample internal-send.xml: internal enforcement, recipient the receiving department. */
	static void send(boolean draft, HS_ID apprID, String drafter, String signer, boolean signerActs) throws Exception {
		ApprovalTest.send("internal-send.xml", draft, apprID, ApprovalTest.SIGNER, drafter, signer, signerActs);
	}

	/** Drafts (admin) and completes (signer) a document addressed to the receiving department. */
	static HS_ID completed() throws Exception {
		HS_ID apprID = ApprovalTest.newApprID();
		send(true, apprID, "partapprstatus_now", "partapprstatus_will", false);
		send(false, apprID, "partapprstatus_draft", "partapprstatus_done", true);
		assertEquals("256", ApprovalTest.rows("select approvalstatus from approval where apprid = ?", apprID.toString()).get(0));
		return apprID;
	}

	/** The send row of apprID to the receiving department. */
	static HS_ID received(HS_ID apprID) throws Exception {
		return new HS_ID(ApprovalTest.rows("select sendid from send where apprid = ? and recid = ?", apprID.toString(), RECV_DEPT.toString()).get(0));
	}

	/** "applid|owner" of the folders holding the member id (a received document is filed by its send id). */
	static List<String> folders(HS_ID id) throws Exception {
		return ApprovalTest.rows("select f.applid, f.ownerid from folder f where f.fldrid in (select fldrid from fldrmbr where fldrmbrid = ?"
				+ " union all select fldrid from fldrmbr2 where fldrmbrid = ?) order by f.applid, f.ownerid", id.toString(), id.toString());
	}

	static int assign(HS_ID sendID) {
		HNetMarshalArrayList ids = new HNetMarshalArrayList();
		ids.add(sendID);
		ReturnCode rc = new ReturnCode();
		new ApprMsgStub().OnAssignReadyDoc(RECEIVER, RECEIVER, RECV_DEPT, new StringBuffer("please handle"), ids, rc);
		return rc.getValue();
	}

	@Test
	public void completedDocumentIsSentToTheReceivingDepartment() throws Exception {
		HS_ID apprID = completed();
		// one send (type 1) from the head office, under its root row, waiting for receipt (2) in the receiving
		// department, whose document handler takes it on
		assertEquals(Arrays.asList("1|2|" + RECV_DEPT + "|" + RECEIVER + "|" + ApprovalTest.DEPT),
				ApprovalTest.rows("select s.sendtype, s.recdocstatus, s.recid, s.undertakerid, p.senddeptid from send s"
						+ " join send p on p.sendid = s.parsendid where s.apprid = ?", apprID.toString()));
		// in the receiving department's receipt-wait box
		assertEquals(Arrays.asList("5010|" + RECV_DEPT), folders(received(apprID)));
	}

	@Test
	public void receivedDocumentIsAssignedAndReturned() throws Exception {
		HS_ID sendID = received(completed());
		assertEquals(0, assign(sendID));
		assertEquals(Arrays.asList("1|" + RECEIVER + "|please handle"),
				ApprovalTest.rows("select assignedflag, assignuserid, assigncomment from send where sendid = ?", sendID.toString()));
		assertEquals(Arrays.asList("5010|" + RECV_DEPT, "5020|" + RECEIVER), folders(sendID));
		// the history tells who assigned it to whom
		ReturnCode rc = new ReturnCode();
		ObjectHolder history = new ObjectHolder();
		new ApprMsgStub().OnGetAssignHistoryList(sendID, rc, history);
		assertEquals(0, rc.getValue());
		List list = (List) history.getValue();
		assertEquals(1, list.size());
		AssignHistoryInfo h = (AssignHistoryInfo) list.get(0);
		assertEquals(RECEIVER + "|" + RECEIVER + "|" + RECV_DEPT + "|please handle",
				h.hsAssignorID + "|" + h.hsAssigneeID + "|" + h.hsAssigneeDeptID + "|" + h.szAssignComment);

		// returned (16) with the comment: out of the receiving boxes, back in the drafter's box
		new ApprMsgStub().OnRejectReadyDoc(sendID, RECV_DEPT, RECEIVER, new StringBuffer("Receiver"), (int) (System.currentTimeMillis() / 1000),
				new StringBuffer("not ours"), new ReturnCode());
		assertEquals(Arrays.asList("16|" + RECEIVER + "|not ours"),
				ApprovalTest.rows("select recdocstatus, rejecterid, returncomment from send where sendid = ?", sendID.toString()));
		assertEquals(Arrays.asList("5020|" + ApprovalTest.ADMIN), folders(sendID));
		// a returned document can no longer be assigned (3208 already processed)
		assertEquals(3208, assign(sendID));
	}

	@Test
	public void receivedDocumentIsRegisteredByManualAcceptance() throws Exception {
		HS_ID apprID = completed(), sendID = received(apprID);
		ApprovalInfo ai = new ApprovalInfo();
		ai.hsOrgApprID = apprID;
		ai.hsSendID = sendID;
		ai.szTitle = "received";
		ai.ulApprovalType = 3;
		ai.ulApprovalStatus = 256;
		ai.hsSaveDeptID = RECV_DEPT;
		ai.hsDraftDeptID = RECV_DEPT;
		ai.szDraftDeptName = "Receiving Dept";
		ai.hsDrafterID = RECEIVER;
		ai.szDrafterName = "Receiver";
		ai.szNumAttr = "100"; // take a registration number
		ReturnCode rc = new ReturnCode();
		new ApprMsgStub().OnManualAccpet(new ObjectHolder(ai), rc);
		assertEquals(0, rc.getValue());
		// a completed receipt approval (type 3) of the receiving department with its first registration number,
		// in the department's registration ledger
		List<String> receipt = ApprovalTest.rows("select apprid, savedeptid, approvaltype, approvalstatus, regno from approval where orgapprid = ?",
				apprID.toString());
		assertEquals(1, receipt.size());
		String receiptID = receipt.get(0).split("\\|")[0];
		assertEquals(receiptID + "|" + RECV_DEPT + "|3|256|0000111", receipt.get(0).substring(0, receipt.get(0).length() - 6));
		assertEquals(Arrays.asList("8010|" + RECV_DEPT), folders(new HS_ID(receiptID)));
		// the send is finished (8), points at the receipt and has left the receipt-wait box
		assertEquals(Arrays.asList("8|" + receiptID), ApprovalTest.rows("select recdocstatus, receiptapprid from send where sendid = ?", sendID.toString()));
		assertEquals(Arrays.asList(), folders(sendID));
		// a registered document can no longer be assigned
		assertEquals(3208, assign(sendID));
	}

	/** The sender's list of the document's receipts still shows a department that returned it (16), and who did. */
	@Test
	public void returnedDocumentStaysInTheReceiptList() throws Exception {
		HS_ID apprID = completed(), sendID = received(apprID);
		ReturnCode rc = new ReturnCode();
		new ApprMsgStub().OnRejectReadyDoc(sendID, RECV_DEPT, RECEIVER, new StringBuffer("Receiver"), (int) (System.currentTimeMillis() / 1000),
				new StringBuffer("not ours"), rc);
		assertEquals(0, rc.getValue());
		ObjectHolder list = new ObjectHolder();
		new ApprMsgStub().OnGetBroadInfoList(ApprovalTest.DEPT, (short) 0, apprID, 2, rc, list);
		assertEquals(0, rc.getValue());
		List<String> got = new ArrayList<String>();
		for (Object o : (List) list.getValue()) {
			BroadInfo b = (BroadInfo) o;
			got.add(b.szDeptName + "|" + b.ulRecDocStatus + "|" + b.szUserName);
		}
		assertEquals(Arrays.asList("Receiving Dept|16|Receiver"), got);
	}

	/** Returning a document the department has already returned answers 3208 (already processed) to the caller. */
	@Test
	public void returningADocumentTwiceAnswersAlreadyProcessed() throws Exception {
		HS_ID sendID = received(completed());
		ReturnCode rc = new ReturnCode(-1);
		new ApprMsgStub().OnRejectReadyDoc(sendID, RECV_DEPT, RECEIVER, new StringBuffer("Receiver"), (int) (System.currentTimeMillis() / 1000),
				new StringBuffer("not ours"), rc);
		assertEquals(0, rc.getValue());
		new ApprMsgStub().OnRejectReadyDoc(sendID, RECV_DEPT, RECEIVER, new StringBuffer("Receiver"), (int) (System.currentTimeMillis() / 1000),
				new StringBuffer("not ours"), rc);
		assertEquals(3208, rc.getValue());
	}

	/**
	 * A department-symbol recipient "group(subgroup)" whose subgroup matches no member of the group resolves to no
	 * recipient (3423), not to every member of the group.
	 */
	@Test
	public void symbolRecipientWithAnUnknownSubgroupIsNotTheWholeGroup() throws Exception {
		try (Connection c = ReplyTest.db()) {
			ReplyTest.exec(c, "INSERT INTO usr_group (group_id, user_id, application, name) VALUES (90027, '000000001', 'S', 'SYMBOL')");
			ReplyTest.exec(c, "INSERT INTO g_member (group_id, seq, member_id, type) VALUES (90027, 1, ?, '1')", RECV_DEPT.toOrgString());
		}
		Recipient r = new Recipient();
		r.uwRecType = 2;
		r.szRecName = "SYMBOL(nosuch)";
		try {
			RecipientResolver.resolve(ApprovalTest.DEPT, Arrays.asList(r));
			fail("the whole group was resolved");
		} catch (TaskFailException e) {
			assertEquals(3423, e.getErrorCode());
		} finally {
			try (Connection c = ReplyTest.db()) {
				ReplyTest.exec(c, "DELETE FROM g_member WHERE group_id = 90027");
				ReplyTest.exec(c, "DELETE FROM usr_group WHERE group_id = 90027");
			}
		}
	}

	/**
	 * A document for two other offices (rectype_ioc, the office code in email): the first takes the public document
	 * body (PUBDOCBODY), which is not there, so its pack cannot be made though the second one's is. The completion
	 * fails and nothing is sent.
	 */
	@Test
	public void otherOfficeSendFailsWhenAnEarlierOfficeGetsNoPack() throws Exception {
		HS_ID apprID = ApprovalTest.newApprID();
		File body = new File(FName.getSancFilePath(21, apprID, 0));
		body.getParentFile().mkdirs();
		Files.write(body.toPath(), "office document body".getBytes(StandardCharsets.UTF_8));
		ApprovalTest.send("office-send.xml", true, apprID, ApprovalTest.SIGNER, "partapprstatus_now", "partapprstatus_will", false);
		try {
			ApprovalTest.send("office-send.xml", false, apprID, ApprovalTest.SIGNER, "partapprstatus_draft", "partapprstatus_done", true);
			fail("completed without the first office's pack");
		} catch (Exception expected) {
		}
		assertEquals(Arrays.asList(), ApprovalTest.rows("select recname from send where apprid = ?", apprID.toString()));
	}

	/**
	 * A document for another office that gets no pack (PUBDOCBODY, not there) and for the receiving department: the
	 * department's send after the office's does not hide the office's failure. The completion fails and nothing is
	 * sent.
	 */
	@Test
	public void officeFailureIsKeptWhenADepartmentIsSentToAfterIt() throws Exception {
		HS_ID apprID = ApprovalTest.newApprID();
		ApprovalTest.send("office-dept-send.xml", true, apprID, ApprovalTest.SIGNER, "partapprstatus_now", "partapprstatus_will", false);
		try {
			ApprovalTest.send("office-dept-send.xml", false, apprID, ApprovalTest.SIGNER, "partapprstatus_draft", "partapprstatus_done", true);
			fail("completed without the office's pack");
		} catch (Exception expected) {
		}
		assertEquals(Arrays.asList(), ApprovalTest.rows("select recname from send where apprid = ?", apprID.toString()));
	}
}
