package com.hs.gw;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import com.hs.frmwk.hnet.HNetFile;
import com.hs.frmwk.hnet.HNetFileArrayList;
import com.hs.frmwk.hnet.HNetMarshal;
import com.hs.frmwk.hnet.HNetMarshalArrayList;
import com.hs.frmwk.hnet.IntHolder;
import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.StringHolder;
import com.hs.frmwk.hnet.store.HNetFileStoreToFile;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.StubBase;
import com.hs.gw.common.HS_ID;
import com.hs.gw.form.info.FormEventInfo;
import com.hs.gw.form.info.FormInfo;
import com.hs.gw.homs.services.client.ApprMsgStub;
import com.hs.gw.homs.services.client.DeptFldrsMsgStub;
import com.hs.gw.homs.services.client.MoveOrgMsgStub;
import com.hs.gw.homs.services.client.SendMsgStub;
import com.hs.gw.homs.services.client.SimpleApprMsgStub;
import com.hs.gw.multiserver.bizproc.MoveOrgFileMaker;
import com.hs.gw.multiserver.bizproc.MoveOrgUtil;
import com.hs.gw.multiserver.info.MoveOrgMetaInfo;
import com.hs.gw.service.fldr.info.DeptFldrInfo;
import com.hs.gw.service.fldr.info.FldrInfo;
import com.hs.gw.service.idmgr.FName;
import com.hs.gw.service.tmanager.TManagerFactory;
import com.hs.gw.xqueue.LDAPPack;
import com.hs.gw.xqueue.OfficePack;
import com.hs.gw.xqueue.info.PackInfo;

/** Simple draft, department folders by authority, reorganisation counts, message-hub forms and the XQueue relay. */
public class MoreJobsTest extends ServerTestSupport {
	static final HS_ID ADMIN = ApprovalTest.ADMIN, SIGNER = ApprovalTest.SIGNER, DEPT = ApprovalTest.DEPT;

	@BeforeClass
	public static void folders() {
		ApprovalTest.buildFolders();
	}

	/** Calls a command that has no client stub with the given request values; returns the reply's return code. */
	static int call(int command, Object... in) {
		return call(command, Arrays.asList(in), null, null);
	}

	/** As call, with values read before (pre) and after (post) the return code of the reply. */
	static int call(int command, List<Object> in, HNetMarshal pre, HNetMarshal post) {
		StubBase stub = new StubBase();
		ReturnCode rc = new ReturnCode(3000);
		try {
			HNetTransport trans = stub.createTransport();
			trans.setCommandId(command);
			for (Object o : in) trans.add(o instanceof Integer ? new IntHolder((Integer) o) : (HNetMarshal) o);
			trans.sendAll(true);
			if (pre != null) trans.add(pre);
			trans.add(rc);
			if (post != null) trans.add(post);
			trans.receiveAll();
		} finally {
			stub.releaseTransport();
		}
		return rc.getValue();
	}

	/**
	 * The simple client puts the HOX and body into the sanc box itself and sends no files (count 0): 8000 drafts
	 * from the stored HOX. It reads no reply, so the rows are awaited. 8003 then moves the signer from "current"
	 * (4) to "approved" (2).
	 */
	@Test
	public void simpleDraftSendAndParticipantStatus() throws Exception {
		HS_ID apprID = ApprovalTest.newApprID();
		String hox = new String(Files.readAllBytes(Paths.get("src/test/resources/hox/draft.xml")), StandardCharsets.UTF_8)
				.replace("@APPR@", apprID.toString()).replace("@P1@", "partapprstatus_draft").replace("@C1@", "false")
				.replace("@SIGNER@", SIGNER.toString()).replace("@P2@", "partapprstatus_now").replace("@C2@", "true").replace("@D2@", "");
		File stored = new File(FName.getFilePath(FName.getFileID(2, apprID, 0)));
		stored.getParentFile().mkdirs();
		Files.write(stored.toPath(), hox.getBytes(StandardCharsets.UTF_8));
		new SimpleApprMsgStub().OnDraftDocumentSend(ADMIN, apprID, 0);
		// stored as sent (no line advance: drafted, signer current), filed in the department's ledger; the HOX and
		// body are its documents. The stub reads no reply (and the statements commit one by one): awaited.
		String expected = "[1] [00000000010000000001|1, 00000000010000000002|4] [8040|" + DEPT + "] ["
				+ FName.getFileID(2, apprID, 0) + "|2, " + FName.getFileID(1, apprID, 0) + "|1]", got = null;
		for (int i = 0; i < 100 && !expected.equals(got = ApprovalTest.state(apprID) + " " + ApprovalTest.folders(apprID) + " "
				+ ApprovalTest.rows("select objectid, documenttype from docmbr where objectinfoid = ? order by objectseq", apprID.toString())); i++)
			Thread.sleep(100);
		assertEquals(expected, got);

		assertEquals(0, call(8003, apprID, SIGNER, 4, 2));
		assertEquals("[1] [00000000010000000001|1, 00000000010000000002|2]", ApprovalTest.state(apprID));
		// no participant in that state: 3302, nothing changes
		assertEquals(3302, call(8003, apprID, SIGNER, 4, 16));
		assertEquals("[1] [00000000010000000001|1, 00000000010000000002|2]", ApprovalTest.state(apprID));
	}

	/** The folder (fldrid) each department of the list has, as "applid|owner" rows of the folder table. */
	static String folderOf(ObjectHolder out, HS_ID dept) throws Exception {
		for (Object o : (List) out.getValue())
			if (dept.equals(((DeptFldrInfo) o).hsDeptID))
				return ApprovalTest.rows("select applid, ownerid from folder where fldrid = ?", ((DeptFldrInfo) o).hsFldrID.toString()).toString();
		return null;
	}

	/**
	 * Admin holds D1 (document management) on the head office: it comes with its receipt folder (5010, 5501), and
	 * by an authority set with the folder of the asked application and year (5503).
	 */
	@Test
	public void deptFoldersByAuthority() throws Exception {
		ReturnCode rc = new ReturnCode(3000);
		ObjectHolder out = new ObjectHolder();
		new DeptFldrsMsgStub().getDeptFldrsByAuth(ADMIN, 1, rc, out);
		assertEquals(0, rc.getValue());
		assertEquals("[5010|" + DEPT + "]", folderOf(out, DEPT));

		rc = new ReturnCode(3000);
		out = new ObjectHolder();
		new DeptFldrsMsgStub().getDeptNFldrPairListByAuth(ADMIN, new StringBuffer("D1,D6"), 8040, 9999, rc, out);
		assertEquals(0, rc.getValue());
		assertEquals("[8040|" + DEPT + "]", folderOf(out, DEPT));
		// a user without such authority gets none
		new DeptFldrsMsgStub().getDeptFldrsByAuth(new HS_ID(1, 999999), 1, rc, out);
		assertEquals(0, rc.getValue());
		assertEquals(0, ((List) out.getValue()).size());
	}

	/** The wait-box count (first of the six) of the reorganisation check follows the signer's waiting documents. */
	@Test
	public void approvalCountsBeforeAMove() throws Exception {
		ReturnCode rc = new ReturnCode(3000);
		ObjectHolder before = new ObjectHolder(), after = new ObjectHolder();
		new MoveOrgMsgStub().getApprovalCount(new StringBuffer("000000002"), rc, before);
		assertEquals(0, rc.getValue());
		assertEquals(6, ((List) before.getValue()).size());
		ApprovalTest.draft();
		rc = new ReturnCode(3000);
		new MoveOrgMsgStub().getApprovalCount(new StringBuffer("000000002"), rc, after);
		assertEquals(0, rc.getValue());
		assertEquals(((Integer) ((List) before.getValue()).get(0)) + 1, ((List) after.getValue()).get(0));
	}

	/**
	 * The root server ships a folder as record files (mode 7, as FldrMsgImpl.broadcastFldrXmlRS does) to a server
	 * that lacks it: the test plays the root server (id 1) with the project's exporter, this server (0) loads them.
	 */
	@Test
	public void movedFolderRecordsAreLoaded() throws Exception {
		String parent = ApprovalTest.rows("select fldrid from folder where applid = 6010 and ownerid = ?", ADMIN.toString()).get(0);
		String name = "moved folder " + System.nanoTime();
		FldrInfo fi = new FldrInfo();
		fi.szFldrName = name; fi.cFldrType = '1'; fi.cOwnerType = '3'; fi.hsOwnerID.set(ADMIN);
		fi.ulApplType = 2; fi.ulApplID = 6030;
		assertEquals(0, FolderTest.mngFldr(49, parent, fi));
		String id = ApprovalTest.rows("select fldrid from folder where fldrname = ?", name).get(0);
		String sql = "select (select count(*) from folder where fldrid = ?) || (select count(*) from fldrstructure where fldrid = ?)"
				+ " || (select count(*) from fldroffsprs where fldrid = ?) || (select count(*) from fldrauth where fldrid = ?) from dual";
		List<String> rows = ApprovalTest.rows(sql, id, id, id, id);

		MoveOrgMetaInfo mi = new MoveOrgMetaInfo(new HS_ID(100, 100), 1, 0, DEPT, new HS_ID(0, 0), 7);
		mi.szBaseDir = Files.createTempDirectory("orgmove").toString() + "/";
		assertEquals(0, MoveOrgUtil.writeMetaInfoFiles(mi, new ArrayList(Arrays.asList(mi))));
		assertEquals(0, MoveOrgFileMaker.makeRSFilesForFldr(TManagerFactory.getInstance(), mi, Arrays.asList(new HS_ID(id))));
		FldrInfo del = new FldrInfo();
		del.hsFldrID.set(new HS_ID(id));
		assertEquals(0, FolderTest.mngFldr(50, id, del));
		assertEquals(Arrays.asList("0000"), ApprovalTest.rows(sql, id, id, id, id));

		ReturnCode rc = new ReturnCode(3000);
		new MoveOrgMsgStub().loadMoveOrgFiles(new ObjectHolder(mi), MoveOrgUtil.getHNetFileListByMetaFileInfo(mi.szBaseDir, mi.aMetaFileInfo),
				MoveOrgUtil.getHNetFileListByRecordFileInfo(mi.szBaseDir, mi.aRecordFileInfo), rc);
		assertEquals(0, rc.getValue());
		assertEquals(rows, ApprovalTest.rows(sql, id, id, id, id));
		assertEquals(Arrays.asList(name + "|" + parent), ApprovalTest.rows("select fldrname, parfldrid from folder where fldrid = ?", id));
	}

	static FormEventInfo event(int id, String pkg) {
		FormEventInfo e = new FormEventInfo();
		e.eventID = id; e.executePackage = pkg; e.otherInfo = "msghub"; e.syncFlag = (byte) '1';
		return e;
	}

	/**
	 * A message-hub form is added with its events (4727), the events are read back (4742), and an event message
	 * (4730) takes a HOX for a new approval id, stores it in the sanc box and hands it back (linkage off: no BIP call).
	 */
	@Test
	public void msgHubFormEventsAndEventMessage() throws Exception {
		HS_ID appr = ApprovalTest.newApprID(), formID = new HS_ID(appr.ulSupID, appr.ulID + 45);
		HS_ID fldr = new HS_ID(ApprovalTest.rows("select fldrid from folder where applid = 1020 and ownerid = ?", DEPT.toString()).get(0));
		FormInfo form = new FormInfo();
		form.hsFormID.set(formID); form.szGroupName = "msghub group"; form.szFormName = "msghub form " + formID.ulID;
		form.szDescription = "msghub"; form.hsDeptID.set(DEPT); form.nType1 = 1;
		HNetMarshalArrayList events = new HNetMarshalArrayList();
		events.add(event(1, "bsh:draft")); events.add(event(3, "sql:complete"));
		assertEquals(0, call(4727, Arrays.asList(fldr, ADMIN, DEPT, 1020, form, 0, events), null, null));
		assertEquals(Arrays.asList(fldr.toString()), ApprovalTest.rows("select fldrid from fldrmbr where fldrmbrid = ?", formID.toString()));

		HNetMarshalArrayList got = new HNetMarshalArrayList();
		got.add(new FormEventInfo());
		assertEquals(0, call(4742, Arrays.asList(formID), null, got));
		assertEquals(2, got.size());
		FormEventInfo e1 = (FormEventInfo) got.get(0), e3 = (FormEventInfo) got.get(1);
		assertEquals("1 bsh:draft msghub 49 / 3 sql:complete", e1.eventID + " " + e1.executePackage + " " + e1.otherInfo + " " + e1.syncFlag
				+ " / " + e3.eventID + " " + e3.executePackage);

		File hox = Files.createTempFile("msghubhox", ".xml").toFile();
		Files.write(hox.toPath(), "<hox type=\"Approval\"/>".getBytes(StandardCharsets.UTF_8));
		StringHolder text = new StringHolder(500);
		HNetFileArrayList back = new HNetFileArrayList();
		assertEquals(0, call(4730, Arrays.asList(formID, 1, new StringHolder("key", 200), new HNetFile(new HNetFileStoreToFile(hox))), text, back));
		assertEquals("", text.getValue());
		File stored = ((HNetFileStoreToFile) ((HNetFile) back.get(0)).getFileStore()).getFile();
		assertArrayEquals(Files.readAllBytes(hox.toPath()), Files.readAllBytes(stored.toPath()));
	}

	/** A message-hub form added without events (4727) is refused and not filed. */
	@Test
	public void msgHubFormWithoutEventsIsRefused() throws Exception {
		HS_ID appr = ApprovalTest.newApprID(), formID = new HS_ID(appr.ulSupID, appr.ulID + 45);
		HS_ID fldr = new HS_ID(ApprovalTest.rows("select fldrid from folder where applid = 1020 and ownerid = ?", DEPT.toString()).get(0));
		FormInfo form = new FormInfo();
		form.hsFormID.set(formID); form.szFormName = "msghub form " + formID.ulID; form.hsDeptID.set(DEPT);
		assertEquals(3000, call(4727, Arrays.asList(fldr, ADMIN, DEPT, 1020, form, 0, new HNetMarshalArrayList()), null, null));
		assertEquals(Arrays.asList(), ApprovalTest.rows("select fldrid from fldrmbr where fldrmbrid = ?", formID.toString()));
	}

	/**
	 * A server that packed XMLs for the relay hands them to the main server (6195), which writes them into the
	 * group-box send folder and asks the sending server (here itself, its copy in the relay send folder) to delete
	 * its copies (8111).
	 */
	@Test
	public void relayXmlFilesMoveToTheMainServer() throws Exception {
		File made = new File(new LDAPPack().getFileDirPath(), "relaypack" + System.nanoTime() + ".xml");
		moveToTheMainServer(made);
		assertTrue("copy on the sending server deleted", !made.exists());
	}

	/** A file the sending server lists from outside its pack send folders is not deleted there. */
	@Test
	public void relayXmlFilesOutsideThePackFoldersStay() throws Exception {
		File made = new File(Files.createTempDirectory("relaypack").toFile(), "relaypack" + System.nanoTime() + ".xml");
		moveToTheMainServer(made);
		assertTrue("file outside the pack folders kept", made.exists());
	}

	/** Writes a pack file at the given path and hands it to the main server (6195), which writes its copy. */
	static void moveToTheMainServer(File made) throws Exception {
		Files.write(made.toPath(), "<pack/>".getBytes(StandardCharsets.UTF_8));
		PackInfo pi = new PackInfo();
		pi.setTransmissionType((byte) '1');
		pi.putCreatedXMLFilePath(made.getPath(), made);
		HNetMarshalArrayList names = new HNetMarshalArrayList();
		names.add(new StringHolder(made.getName(), 128));
		HNetFileArrayList files = new HNetFileArrayList();
		files.add(new HNetFile(new HNetFileStoreToFile(made)));
		ReturnCode rc = new ReturnCode(3000);
		new SendMsgStub().writeXMLTempFileToOtherServer(new ObjectHolder(pi), new HS_ID(), names, files, rc);
		assertEquals(0, rc.getValue());
		File written = new File(new OfficePack().getFileDirPath(), made.getName());
		assertEquals("<pack/>", new String(Files.readAllBytes(written.toPath()), StandardCharsets.UTF_8));
	}

	/**
	 * The head office returns (1024) a document received through the office relay (seeded in db/schema.sql): 4824
	 * writes the notify XML for the relay and stores the status and comment on the send row.
	 */
	@Test
	public void relayNotifyOfAReturnedDocument() throws Exception {
		long start = System.currentTimeMillis() - 1000;
		ReturnCode rc = new ReturnCode(3000);
		new ApprMsgStub().OnNotifyRelay(DEPT, new HS_ID("00000263460099990100"), ADMIN, 1024, new StringBuffer("resend please"), rc);
		assertEquals(0, rc.getValue());
		assertEquals(Arrays.asList("1024|resend please"), ApprovalTest.rows("select recdocstatus, returncomment from send where sendid = ?", "00000263460099990101"));
		// the notify pack (fields Base64) asks the sending organisation to resend, with the comment as its content
		String pack = null;
		for (File f : new File(new OfficePack().getFileDirPath()).listFiles()) {
			String x = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
			if (f.lastModified() >= start && x.contains("apprid=\"00000263460099990100\"")) pack = x;
		}
		assertTrue(pack, pack != null && pack.contains("<doc-type type=\"req-resend\"")
				&& pack.contains(Base64.getEncoder().encodeToString("resend please".getBytes(StandardCharsets.UTF_8))));
	}
}
