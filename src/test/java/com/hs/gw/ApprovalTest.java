package com.hs.gw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.junit.BeforeClass;
import org.junit.Test;

import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.common.HS_ID;
import com.hs.gw.homs.services.client.ApprMsgStub;
import com.hs.gw.homs.services.client.FldrMsgStub;
import com.hs.gw.service.idmgr.FName;

/** Drafting an approval document (HOX file + body) and approving it through ApprMsgStub. */
public class ApprovalTest extends ServerTestSupport {
	static final HS_ID ADMIN = new HS_ID(1, 1), SIGNER = new HS_ID(1, 2), DEPT = new HS_ID(65537, 1);

	/**
	 * Drafting files documents into the system folders of the signers and the department: build their folder
	 * sets (the per-owner set calls, which skip existing folders).
	 */
	@BeforeClass
	public static void buildFolders() {
		ReturnCode rc = new ReturnCode();
		new FldrMsgStub().makeUserFldrSet(new ObjectHolder(new ArrayList(Arrays.asList(ADMIN, SIGNER))), new ObjectHolder(null), rc);
		assertEquals(0, rc.getValue());
		new FldrMsgStub().makeDeptFldrSet(new ObjectHolder(new ArrayList(Arrays.asList(DEPT))), new ObjectHolder(null), "9999", rc);
		assertEquals(0, rc.getValue());
	}

	/** A new approval id from the server (3324). */
	static HS_ID newApprID() {
		ReturnCode rc = new ReturnCode();
		HS_ID apprID = new HS_ID();
		new ApprMsgStub().OnGetSancMsgID(ADMIN, rc, apprID);
		assertEquals(0, rc.getValue());
		return apprID;
	}

	/**
	 * Sends the sample HOX (file id apprID+2) and a body (apprID+1) with the given second signer and statuses of
	 * drafter and signer; signerActs marks the signer, else the drafter, as current. Draft: 3316, else process: 3326.
	 */
	static void send(boolean draft, HS_ID apprID, HS_ID signerID, String drafter, String signer, boolean signerActs) throws Exception {
		send("draft.xml", draft, apprID, signerID, drafter, signer, signerActs);
	}

	/** As above, with another sample HOX of src/test/resources/hox. */
	static void send(String sample, boolean draft, HS_ID apprID, HS_ID signerID, String drafter, String signer, boolean signerActs)
			throws Exception {
		File dir = Files.createTempDirectory("appr").toFile();
		String hox = new String(Files.readAllBytes(Paths.get("src/test/resources/hox", sample)), StandardCharsets.UTF_8)
				.replace("@APPR@", apprID.toString()).replace("@P1@", drafter).replace("@C1@", String.valueOf(!signerActs))
				.replace("@SIGNER@", signerID.toString()).replace("@P2@", signer).replace("@C2@", String.valueOf(signerActs))
				// a signer who has not acted has an old date (none: the parse time), so the drafter is the latest signer
				.replace("@D2@", signerActs ? "" : "1970-01-01T00:00:00");
		File hoxFile = new File(dir, "hox.xml"), body = new File(dir, "body.hwn");
		Files.write(hoxFile.toPath(), hox.getBytes(StandardCharsets.UTF_8));
		Files.write(body.toPath(), "body".getBytes(StandardCharsets.UTF_8));
		HS_ID hoxID = new HS_ID(apprID.ulSupID, apprID.ulID + 2), bodyID = new HS_ID(apprID.ulSupID, apprID.ulID + 1);
		List ids = Arrays.asList(hoxID, bodyID), paths = Arrays.asList(hoxFile.getPath(), body.getPath());
		if (draft) new ApprMsgStub().OnDraftMsg(apprID, ids, paths);
		else new ApprMsgStub().OnProcessMsg(apprID, ids, paths);
	}

	static HS_ID draft() throws Exception {
		HS_ID apprID = newApprID();
		send(true, apprID, SIGNER, "partapprstatus_now", "partapprstatus_will", false);
		return apprID;
	}

	static List<String> rows(String sql, Object... args) throws Exception {
		DataSource ds = (DataSource) new InitialContext().lookup("jdbc.jhoms");
		try (Connection c = ds.getConnection(); PreparedStatement ps = c.prepareStatement(sql)) {
			for (int i = 0; i < args.length; i++) ps.setObject(i + 1, args[i]);
			List<String> out = new ArrayList<String>();
			try (ResultSet rs = ps.executeQuery()) {
				while (rs.next()) {
					StringBuilder sb = new StringBuilder();
					for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) sb.append(i > 1 ? "|" : "").append(rs.getString(i));
					out.add(sb.toString());
				}
			}
			return out;
		}
	}

	/** Status of the approval, then "signer|status" of each participant in line order. */
	static String state(HS_ID apprID) throws Exception {
		return rows("select approvalstatus from approval where apprid = ?", apprID.toString()) + " "
				+ rows("select signerid, approvalstatus from participant where apprid = ? order by seq, signerseq", apprID.toString());
	}

	/** "applid|owner" of the folders (user boxes in fldrmbr, department ledgers in fldrmbr2) that hold the approval. */
	static List<String> folders(HS_ID apprID) throws Exception {
		return rows("select f.applid, f.ownerid from folder f where f.fldrid in (select fldrid from fldrmbr where fldrmbrid = ?"
				+ " union all select fldrid from fldrmbr2 where fldrmbrid = ?) order by f.applid, f.ownerid", apprID.toString(), apprID.toString());
	}

	@Test
	public void draftStoresApprovalLineDocumentsAndFiles() throws Exception {
		HS_ID apprID = draft();
		// in progress (1); drafter has drafted (1), the signer is the current one (4)
		assertEquals("[1] [00000000010000000001|1, 00000000010000000002|4]", state(apprID));
		assertEquals(Arrays.asList("1|4099|1", "1|4097|4"), rows("select linetype, approvaltype, approvalstatus from flow where apprid = ? order by seq", apprID.toString()));
		// HOX and body are the approval's documents and are stored in the sanc box
		HS_ID hoxID = new HS_ID(apprID.ulSupID, apprID.ulID + 2);
		assertEquals(Arrays.asList(hoxID + "|2", new HS_ID(apprID.ulSupID, apprID.ulID + 1) + "|1"),
				rows("select objectid, documenttype from docmbr where objectinfoid = ? order by objectseq", apprID.toString()));
		// the HOX's stored source is the approval it was drafted for
		assertEquals(Arrays.asList(apprID.toString()), rows("select srcobjectid from document where objectid = ?", hoxID.toString()));
		File stored = new File(FName.getFilePath(hoxID));
		assertTrue(stored.getPath(), stored.isFile() && new String(Files.readAllBytes(stored.toPath()), StandardCharsets.UTF_8).contains(apprID.toString()));
		// in the drafter's "in progress" and the signer's "wait" folder
		assertTrue(folders(apprID).toString(), folders(apprID).containsAll(Arrays.asList("2010|" + SIGNER, "2020|" + ADMIN)));
	}

	@Test
	public void approvalByTheLastSignerCompletesTheDocument() throws Exception {
		HS_ID apprID = draft();
		send(false, apprID, SIGNER, "partapprstatus_draft", "partapprstatus_done", true);
		// finished (256), the signer has approved (2) and is the last signer
		assertEquals("[256] [00000000010000000001|1, 00000000010000000002|2]", state(apprID));
		assertEquals(Arrays.asList(SIGNER.toString()), rows("select lastsignerid from approval where apprid = ?", apprID.toString()));
		// out of the wait/in-progress boxes, into both users' "completed" boxes and the department's ledger
		// (8040: no registration number)
		assertEquals(Arrays.asList("6020|" + ADMIN, "6020|" + SIGNER, "8040|" + DEPT), folders(apprID));
	}

	/** The approval list by ids (6179) gives the original drafting department and the original drafter as stored. */
	@Test
	public void approvalListKeepsTheOriginalDraftDepartment() throws Exception {
		HS_ID apprID = draft();
		ReturnCode rc = new ReturnCode();
		ObjectHolder list = new ObjectHolder();
		new ApprMsgStub().getApprovalInfoList(0, new ObjectHolder(new ArrayList(Arrays.asList(apprID.toString()))), rc, list);
		assertEquals(0, rc.getValue());
		ApprovalInfo ai = (ApprovalInfo) ((Map) list.getValue()).get(apprID.toString());
		assertEquals(DEPT + "|" + ADMIN, ai.hsOrgDraftDeptID + "|" + ai.hsOrgDrafterID);
	}

	@Test
	public void rejectBySignerStopsTheLine() throws Exception {
		HS_ID apprID = draft();
		send(false, apprID, SIGNER, "partapprstatus_draft", "partapprstatus_reject", true);
		// rejected (512) by the signer (16); it leaves the signer's wait box
		assertEquals("[512] [00000000010000000001|1, 00000000010000000002|16]", state(apprID));
		assertFalse(folders(apprID).toString(), folders(apprID).contains("2010|" + SIGNER));
	}

	@Test
	public void draftWithAnUnknownSignerIsRefusedAndStoresNothing() throws Exception {
		HS_ID apprID = newApprID();
		try {
			send(true, apprID, new HS_ID(1, 999999), "partapprstatus_now", "partapprstatus_will", false);
			fail("draft with an unknown signer");
		} catch (Exception expected) {
		}
		assertEquals("[] []", state(apprID));
	}

	/**
	 * The signer is absent with an agent, who is absent too with an agent whose own agent is the first agent again:
	 * the draft still ends, with no agent, and the document waits for the signer.
	 */
	@Test(timeout = 60000)
	public void agentsNamingEachOtherDoNotHangTheDraft() throws Exception {
		HS_ID absent = new HS_ID(1, 731);
		String[][] agents = { { "000000731", "000000732" }, { "000000732", "000000733" }, { "000000733", "000000732" } };
		long now = System.currentTimeMillis();
		for (String[] a : agents) {
			MiscJobsTest.rows("insert into usr_global (user_id, sv_id, name, dept_id, pos_id, signer_f, abs_f, sanc_alt_recv, sanc_alt_recv2, status)"
					+ " values (?, 0, ?, '000000001', '000000001', '1', '1', '1', '1', '0')", a[0], "Absent " + a[0]);
			MiscJobsTest.rows("insert into abs_type (user_id, abs_sdate, abs_edate, not_sanc_id, alt_sanc_user_id) values (?, ?, ?, '701', ?)",
					a[0], new Timestamp(now - 86400000L), new Timestamp(now + 86400000L), a[1]);
		}
		ReturnCode rc = new ReturnCode();
		new FldrMsgStub().makeUserFldrSet(new ObjectHolder(new ArrayList(Arrays.asList(absent))), new ObjectHolder(null), rc);
		assertEquals(0, rc.getValue());
		HS_ID apprID = newApprID();
		send(true, apprID, absent, "partapprstatus_now", "partapprstatus_will", false);
		assertEquals("[1] [" + ADMIN + "|1, " + absent + "|4]", state(apprID));
	}
}
