package com.hs.gw;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import com.hs.frmwk.hnet.HNetFile;
import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.ShortHolder;
import com.hs.frmwk.hnet.store.HNetFileStoreToFile;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.StubBase;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.InitProperty;
import com.hs.gw.homs.services.client.DrmMsgStub;
import com.hs.gw.homs.services.client.FldrMsgStub;
import com.hs.gw.homs.services.client.SysStub;
import com.hs.gw.service.idmgr.FName;
import com.hs.gw.service.tmanager.TMgrDrmUtil;
import com.hs.gw.statistics.ctrl.StatisticTool;

/**
 * The settings the code reads at run time, as the start gives them: the drm.* keys, the notify folder, the mail link
 * base and the jhoms.properties profile keys; and the usage text of the statistics tool.
 */
public class SettingsTest extends ServerTestSupport {
	/** The seeded user of db/schema.sql who is notified when a document arrives. */
	static final HS_ID NOTICED = new HS_ID(1, 141);

	/** The folder sets drafting files into: those of ApprovalTest's users and the noticed user's. */
	@BeforeClass
	public static void buildFolders() {
		ApprovalTest.buildFolders();
		ReturnCode rc = new ReturnCode();
		new FldrMsgStub().makeUserFldrSet(new ObjectHolder(new ArrayList(Arrays.asList(NOTICED))), new ObjectHolder(null), rc);
		assertEquals(0, rc.getValue());
	}

	/** Fetches a document's files through 7813 (as MiscJobsTest does); files go to the given local files. */
	static int drmFile(HS_ID file, File... into) {
		HNetTransport t = MiscJobsTest.request(new StubBase(), 7813, MiscJobsTest.USER, MiscJobsTest.DEPT, new ShortHolder((short) 1),
				new ShortHolder((short) 1), file);
		// The reply is read in order: the id check code, one file per local file given, then the
		// drm code. Both codes start at -1 so that a value the server never sends is not taken for
		// success.
		ReturnCode ids = new ReturnCode(-1), drm = new ReturnCode(-1);
		t.add(ids);
		for (File f : into) t.add(new HNetFile(new HNetFileStoreToFile(f)));
		t.add(drm);
		t.receiveAll();
		t.close();
		assertEquals(0, ids.getValue());
		return drm.getValue();
	}

	/** 7813 with the drm.* keys of jhoms.properties: a document flagged unreadable, and one without link info. */
	@Test
	public void drmFileFollowsTheLinkInfoWithTheDrmSettings() throws Exception {
		// plain shares flagged's sup id, 100 further on, and never gets link info.
		HS_ID flagged = MiscJobsTest.newApprID(), plain = new HS_ID(flagged.ulSupID, flagged.ulID + 100);
		for (HS_ID file : new HS_ID[] { flagged, plain }) {
			MiscJobsTest.rows("insert into document (objectid, filename, documenttype) values (?, 'body.hwp', 1)", file.toString());
			File stored = new File(FName.getFilePath(file));
			stored.getParentFile().mkdirs();
			// The content names the id, so the returned bytes show which file came back.
			Files.write(stored.toPath(), ("body " + file).getBytes());
		}
		// read flag 1 until an hour from now: the document may not be read
		ReturnCode rc = new ReturnCode(-1);
		new DrmMsgStub().OnSetSancLinkInfo(flagged, MiscJobsTest.DEPT, 1, 0, 0, 0, 0, 5, 0, (int) (System.currentTimeMillis() / 1000) + 3600, rc);
		assertEquals(0, rc.getValue());
		// No local file is passed, because an unreadable document sends none back.
		assertEquals(TMgrDrmUtil.DRM_INFO_NOT_READ, drmFile(flagged));

		// no link info: the plain file comes back, with DRM_INFO_NOT_EXIST
		File got = File.createTempFile("drmfile", ".hwp");
		got.deleteOnExit();
		assertEquals(TMgrDrmUtil.DRM_INFO_NOT_EXIST, drmFile(plain, got));
		assertArrayEquals(("body " + plain).getBytes(), Files.readAllBytes(got.toPath()));
	}

	/** Drafting to the noticed user writes the notice and its snapshot into the notify folder and its snap folder. */
	@Test
	public void draftNotifiesTheArrivalWithItsSnapshot() throws Exception {
		File dir = new File(System.getProperty("jhoms.home"), "var/notify"), snap = new File(dir, "snap");
		// Taken first so that notices of earlier drafts are ignored. dir.list() gives null, and
		// this throws, if the notify folder does not exist yet.
		List<String> before = Arrays.asList(dir.list());

		ApprovalTest.send(true, ApprovalTest.newApprID(), NOTICED, "partapprstatus_now", "partapprstatus_will", false);
		List<String> notices = new ArrayList<String>(Arrays.asList(dir.list()));
		notices.removeAll(before);
		// snap is dropped in case this draft created it.
		notices.remove("snap");
		assertEquals(notices.toString(), 1, notices.size());
		assertTrue(notices.get(0), notices.get(0).endsWith("_" + ApprovalTest.ADMIN + ".not"));
		// The snapshot carries the same file name as its notice.
		assertTrue(new File(snap, notices.get(0)).isFile());
	}

	/** With SendMailWhenWait=1, drafting writes the mail of the waiting document with a link on jhoms.system.baseurl. */
	@Test
	public void draftWritesTheWaitMailWithTheLink() throws Exception {
		InitProperty.setProfileString("Sanction", "SendMailWhenWait", "1");
		HS_ID apprID;
		try {
			apprID = ApprovalTest.draft();
		} finally {
			// Restored in finally so that later drafts on the same server write no mail.
			InitProperty.setProfileString("Sanction", "SendMailWhenWait", "0");
		}
		File ext = new File(System.getProperty("jhoms.home"), "var/hip/data/ext");
		// Only files of this apprID match, so mails of earlier drafts in ext do not count.
		String[] bodies = ext.list((d, n) -> n.endsWith("_" + apprID + "_0.body"));
		assertEquals(1, bodies.length);
		String body = new String(Files.readAllBytes(new File(ext, bodies[0]).toPath()), StandardCharsets.UTF_8);
		assertTrue(body, body.contains("<a href='http://127.0.0.1/handydocs/confhtml/hcltex_for_nok.jsp?USU=" + ApprovalTest.SIGNER.toOrgString()));
		assertEquals(1, ext.list((d, n) -> n.endsWith("_" + apprID + "_0.msg")).length);
	}

	/** An empty file name reads jhoms.<section>.<key> of jhoms.properties, then handydef.ini. */
	@Test
	public void profileStringsOfJhomsProperties() {
		assertEquals("48", profile("approval", "dueperiod"));
		assertEquals("@D-@N", profile("Sanction", "DefaultDocNum"));
	}

	static String profile(String section, String key) {
		ReturnCode rc = new ReturnCode(-1);
		StringBuffer value = new StringBuffer();
		// User (1, 1) is the seeded admin. "none" is returned when the key is absent, and the
		// empty file name makes jhoms.properties be read first.
		new SysStub().OnGetProfileString(new HS_ID(1, 1), new StringBuffer(section), new StringBuffer(key), new StringBuffer("none"),
				new StringBuffer(""), rc, value);
		assertEquals(0, rc.getValue());
		return value.toString();
	}

	/** -h, an unknown -t and a missing -d print the options. */
	@Test
	public void statisticToolPrintsItsUsage() throws Exception {
		// The third set names a type and a period but no -d.
		for (String[] args : new String[][] { { "-h" }, { "-t", "zz" }, { "-t", "ae", "-s", "20010301", "-e", "20010331" } }) {
			// System.out is put back in finally, so a main that throws does not leave later output
			// captured.
			PrintStream out = System.out;
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			System.setOut(new PrintStream(buf, true));
			try {
				StatisticTool.main(args);
			} finally {
				System.setOut(out);
			}
			assertTrue(buf.toString(), buf.toString().contains("-t, --type") && buf.toString().contains("-d, --deptid"));
		}
	}
}
