/*
 * Sets up documents of the previous system and checks that the import commands serve them.
 * oldDocument inserts a DOCBOX row and writes the document's files into the dated old-box
 * directory under the user's home: body, body name, attachment header, attachment, sign line and
 * broadcast info. The tests then read back, through ImportMsgStub, the file list, file contents,
 * broadcast info, converted participants and security flag. write encodes each value in turn, so
 * the field order in every call must match what the importer reads.
 */
package com.hs.gw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.util.List;

import org.junit.Test;

import com.hs.frmwk.hnet.HNetFile;
import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.ShortHolder;
import com.hs.frmwk.hnet.util.MarshalUtils;
import com.hs.frmwk.util.IOUtils;
import com.hs.gw.common.HDDate;
import com.hs.gw.common.HS_ID;
import com.hs.gw.homs.services.client.ImportMsgStub;
import com.hs.gw.importer.info.FileInfo;
import com.hs.gw.send.info.BroadInfo;

/**
 * Documents of the previous system (8500-8507): a DOCBOX row points at the document's files in the old box
 * (~/hoffice/oldbox/year/month/day/group). The files are written as the importer reads them (the framework's
 * MarshalUtils encoding; an attachment header record is 142 bytes).
 */
public class ImportTest extends ServerTestSupport {
	/**
	 * NULL is an empty HS_ID, written wherever a record field holds no id.
	 */
	static final HS_ID DEPT = new HS_ID(65537, 1), NULL = new HS_ID(), ADMIN = new HS_ID(1, 1);
	/**
	 * The seed is the clock's seconds modulo 10^8, times 10, so even the largest value,
	 * 999,999,990, fits an int before apprID increments it.
	 */
	static int seq = (int) (System.currentTimeMillis() / 1000 % 100000000) * 10;

	@Test
	public void oldDocumentFilesSignLineAndBroadcastAreServed() throws Exception {
		HS_ID doc = apprID(), msg = oldDocument(doc, 1, 0, 0, ADMIN);

		ReturnCode rc = new ReturnCode();
		ObjectHolder list = new ObjectHolder();
		new ImportMsgStub().OnGetImportFileList(DEPT, doc, 11010, rc, list);
		assertEquals(0, rc.getValue());
		List files = (List) list.getValue();
		// Two entries, body then attachment. The body's name is the last part of the path written
		// into the g file.
		assertEquals(2, files.size());
		assertEquals(1001, ((FileInfo) files.get(0)).uwFileType);
		assertEquals("plan.hwp", ((FileInfo) files.get(0)).szFileName);
		assertEquals(1005, ((FileInfo) files.get(1)).uwFileType);
		assertEquals("budget.xls", ((FileInfo) files.get(1)).szFileName);

		assertEquals("body of the plan", fetch(8502, msg, 1001));
		assertEquals("attached budget", fetch(8507, msg, 1005));
		// Type 1003 returns the sign line as XML, built from the names in the ng records.
		String flow = fetch(8502, doc, 1003);
		assertTrue(flow, flow.contains("<name>Drafter Kim</name>") && flow.contains("<name>Administrator</name>"));

		ObjectHolder broad = new ObjectHolder();
		new ImportMsgStub().OnGetImportBroadInfo(DEPT, doc, rc, broad);
		assertEquals(0, rc.getValue());
		BroadInfo bi = (BroadInfo) ((List) broad.getValue()).get(0);
		assertEquals("Sales Dept", bi.szDeptName);
		// The value matches the one written into the bi record.
		assertEquals(0x80, bi.ulRecDocStatus);
	}

	@Test
	public void signConversionWritesTheOldSignLineAsParticipants() throws Exception {
		HS_ID doc = apprID();
		// n = 2 gives this test its own message id and file names.
		oldDocument(doc, 2, 0, 0, ADMIN);
		ReturnCode rc = new ReturnCode();
		new ImportMsgStub().OnSignFileConvert(rc);
		assertEquals(0, rc.getValue());
		try (Connection c = ReplyTest.db()) {
			// Signer sequence follows record order in the ng file: the drafter's record first (0),
			// the signer's second (1).
			assertEquals(1, ReplyTest.count(c, "SELECT COUNT(*) FROM participant WHERE apprid = ? AND signerseq = 0 AND signername = 'Drafter Kim'", doc.toString()));
			assertEquals(1, ReplyTest.count(c, "SELECT COUNT(*) FROM participant WHERE apprid = ? AND signerseq = 1 AND signerid = ?", doc.toString(), ADMIN.toString()));
		}
	}

	@Test
	public void securedOldDocumentIsViewableOnlyByItsSigners() throws Exception {
		HS_ID doc = apprID();
		// The security date is a year ahead in seconds: 86400 × 365 added to now.
		oldDocument(doc, 3, 0x40, System.currentTimeMillis() / 1000 + 86400 * 365, ADMIN);
		assertEquals(1, viewFlag(ADMIN, doc));
		// Only a signer of the document gets 1. An unrelated user gets 0.
		assertEquals(0, viewFlag(new HS_ID(1, 777), doc));
	}

	private static int viewFlag(HS_ID user, HS_ID doc) {
		ReturnCode rc = new ReturnCode();
		ShortHolder flag = new ShortHolder();
		new ImportMsgStub().OnGetImportFileSecurityFlag(user, DEPT, 11010, doc, rc, flag);
		assertEquals(0, rc.getValue());
		return flag.getValue();
	}

	private static String fetch(int cmd, HS_ID id, int type) throws Exception {
		ReturnCode rc = new ReturnCode();
		HNetFile file = new HNetFile();
		// 8507 selects the multi-server call. Any other command uses the plain one.
		if (cmd == 8507) new ImportMsgStub().OnGetMultiServerImportFile(DEPT, id, (short) type, (short) 0, rc, file);
		else new ImportMsgStub().OnGetImportFile(DEPT, id, (short) type, (short) 0, rc, file);
		assertEquals(0, rc.getValue());
		try (InputStream in = file.getFileStore().getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/**
	 * Synchronized so concurrent callers never receive the same id.
	 */
	private static synchronized HS_ID apprID() {
		return new HS_ID(914, ++seq);
	}

	/**
	 * The DOCBOX row of doc and the files of its old message 1212200000+n (2002, day 122 = May 2,
	 * group 0): body, body name (hof), attachment header and attachment, sign line (ng) and broadcast info (bi).
	 */
	private static HS_ID oldDocument(HS_ID doc, int n, int msgFlag, long securityDate, HS_ID signer) throws Exception {
		// n keeps each test's message, and so its files, apart.
		HS_ID msg = new HS_ID(1, 1212200000 + n);
		try (Connection c = ReplyTest.db()) {
			ReplyTest.exec(c, "INSERT INTO docbox (hssavedeptid, uwboxtype, hsmsgid, uwmsgtype, ulmsgflag, uwattachcount, tsecuritydate,"
					+ " szsubject, hsapprid) VALUES (?, 1, ?, 5001, ?, 1, ?, 'Old plan', ?)",
					DEPT.toString(), msg.toString(), msgFlag | 0x1000, securityDate, doc.toString());
		}
		// createDirectories succeeds when the directory already exists, so repeated runs reuse it.
		Path dir = Paths.get(System.getProperty("user.home"), "hoffice", "oldbox", "2002", "5", "2", "0");
		Files.createDirectories(dir);
		// The suffix is ulID then ulSupID, so n = 1 gives 1212200001.1 and the body file
		// w1212200001.1.
		String sfx = msg.ulID + "." + msg.ulSupID;
		Files.write(dir.resolve("w" + sfx), "body of the plan".getBytes(StandardCharsets.UTF_8));
		Files.write(dir.resolve("a" + sfx + ".0"), "attached budget".getBytes(StandardCharsets.UTF_8));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The path is written as a fixed 128-byte C-style string.
		IOUtils.writeCStyleString(out, "c:/hoffice/doc/plan.hwp", 128);
		Files.write(dir.resolve("g" + sfx), out.toByteArray());

		out = new ByteArrayOutputStream();
		// The padding counts 8 bytes for the id and a 4-byte prefix per string: 8 + 4 + 10 + 4 +
		// 116 = 142.
		write(out, msg, "budget.xls", pad(142 - 8 - 4 - "budget.xls".length() - 4));
		Files.write(dir.resolve("ah" + sfx), out.toByteArray());

		// Dates are built from milliseconds. none is zero, for date fields that hold nothing.
		HDDate day = new HDDate(1020300000000L), none = new HDDate(0L);
		out = new ByteArrayOutputStream();
		// One header record, followed by one record per signer.
		write(out, 0x80000000 | 50, 0, msg, 0, 0, (short) 1, "Old plan", ADMIN, "Drafter Kim", DEPT, "Head Office", DEPT, "",
				(short) 5, day, day, (short) 0, (short) 1, (short) 1, (short) 1, "", 0, NULL, NULL, "", "Head Office", NULL, "",
				NULL, "", signer, "Administrator", 0, 0, NULL, "", none, none, none, NULL, NULL, none, (short) 0, "", "",
				(short) 0, (short) 0);
		// The drafter's record is written before the signer's, which fixes their sequence in the
		// converted participants.
		write(out, msg, 0, new HS_ID(1, 5), "Drafter Kim", 1, 2, (short) 0, day, NULL, "", NULL, "Staff", (short) 0, (short) 1, "");
		write(out, msg, 0, signer, "Administrator", 1, 2, (short) 0, day, NULL, "", NULL, "Manager", (short) 0, (short) 2, "");
		Files.write(dir.resolve("ng" + sfx), out.toByteArray());

		out = new ByteArrayOutputStream();
		write(out, "B2", (short) 1, pad(100 - 4));
		// The recipient record carries Sales Dept and the 0x80 status that the broadcast
		// assertions check.
		write(out, DEPT, "Head Office", DEPT, "Head Office", new HS_ID(65537, 2), "Sales Dept", (short) 1, 0, 0, 0x80, day, day, day,
				day, none);
		Files.write(dir.resolve("bi" + sfx), out.toByteArray());
		return msg;
	}

	/**
	 * A fresh char array is all zero chars, so replacing '\0' yields len spaces. A len of 0 gives
	 * an empty string.
	 */
	private static String pad(int len) {
		return new String(new char[len]).replace('\0', ' ');
	}

	/** Values in the framework encoding the importer reads (strings length-prefixed, dates as seconds). */
	private static void write(OutputStream out, Object... values) {
		// The type of each value picks its encoding. Anything that is not Integer, Short, String
		// or HS_ID is cast to HDDate, so a Long here would throw.
		for (Object v : values) {
			if (v instanceof Integer) MarshalUtils.marshal(out, ((Integer) v).intValue());
			else if (v instanceof Short) MarshalUtils.marshal(out, ((Short) v).shortValue());
			else if (v instanceof String) MarshalUtils.marshal(out, (String) v, 0);
			else if (v instanceof HS_ID) ((HS_ID) v).marshal(out);
			else ((HDDate) v).marshal(out);
		}
	}
}
