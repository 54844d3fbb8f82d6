/*
 * Drives several approval-side commands against a running server and checks both the replies and
 * the rows they leave: sanction message ids, approval file ids and names, document numbers,
 * zip-code lists, DRM link info and DRM packaging. rows and row run any SQL on the jdbc.jhoms data
 * source, to seed tables before a call and to read them afterwards. request builds a raw transport
 * from a StubBase for commands driven by hand; the caller then adds reply holders in the order the
 * reply carries them and calls receiveAll. Test approval ids come from newApprID, leaving room for
 * file ids just above them.
 */
package com.hs.gw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.junit.Test;

import com.hs.frmwk.hnet.HNetFile;
import com.hs.frmwk.hnet.HNetMarshal;
import com.hs.frmwk.hnet.IntHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.ShortHolder;
import com.hs.frmwk.hnet.StringHolder;
import com.hs.frmwk.hnet.store.HNetFileStoreToFile;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hnet.util.MarshalUtils;
import com.hs.frmwk.hrmi.StubBase;
import com.hs.gw.common.HS_ID;
import com.hs.gw.homs.services.client.ApprMsgStub;
import com.hs.gw.homs.services.client.DrmMsgStub;
import com.hs.gw.homs.services.client.SimpleApprMsgStub;
import com.hs.gw.service.idmgr.FName;
import com.hs.gw.service.tmanager.TMgrDrmUtil;

/**
 * Document-id allocation, document numbering, zip-code lookup and the DRM link info, each from the client
 * through the wire to the tables. Commands without a client stub method (3150, 6187, the reply of 7813) are
 * called the way their dispatchers read them.
 */
public class MiscJobsTest extends ServerTestSupport {
	/**
	 * Same fixed user and department ids as FolderTest.
	 */
	static final HS_ID USER = new HS_ID(1, 1), DEPT = new HS_ID(65537, 1);

	/**
	 * Returns the first row's column values, or null when the statement yields no row.
	 */
	static Object[] row(String sql, Object... args) throws Exception {
		List<Object[]> r = rows(sql, args);
		return r.isEmpty() ? null : r.get(0);
	}

	/**
	 * execute returns true only for a query; then each row is copied as an Object[] of all its
	 * columns, while an insert or update leaves the list empty. The commit runs only when
	 * auto-commit is off, so seeded rows are committed before the server reads them.
	 */
	static List<Object[]> rows(String sql, Object... args) throws Exception {
		DataSource ds = (DataSource) new InitialContext().lookup("jdbc.jhoms");
		try (Connection c = ds.getConnection(); PreparedStatement ps = c.prepareStatement(sql)) {
			for (int i = 0; i < args.length; i++) ps.setObject(i + 1, args[i]);
			List<Object[]> out = new ArrayList<Object[]>();
			if (ps.execute()) {
				ResultSet rs = ps.getResultSet();
				while (rs.next()) {
					Object[] o = new Object[rs.getMetaData().getColumnCount()];
					for (int i = 0; i < o.length; i++) o[i] = rs.getObject(i + 1);
					out.add(o);
				}
			}
			if (!c.getAutoCommit()) c.commit();
			return out;
		}
	}

	/** Sends a request the way a stub does; the caller adds the reply holders and calls receiveAll. */
	static HNetTransport request(StubBase stub, int commandId, HNetMarshal... in) {
		// The marshal values are written in argument order after the command id, which must match
		// the order the command's dispatcher reads them.
		HNetTransport t = stub.createTransport();
		t.setCommandId(commandId);
		for (HNetMarshal m : in) t.add(m);
		t.sendAll(true);
		return t;
	}

	/** An approval id of its own for test rows (ulSupID 99 is never handed out by the id table). */
	static HS_ID newApprID() {
		// nanoTime modulo one billion is rounded down to a multiple of 100: for example 123456789
		// becomes 123456700, so ulID + 1 and ulID + 2 stay free for the file ids one test derives
		// from it.
		return new HS_ID(99, (int) (System.nanoTime() % 1000000000L / 100 * 100));
	}

	@Test
	public void sancMsgIdsAreNewAndIncreasing() throws Exception {
		ApprMsgStub stub = new ApprMsgStub();
		ReturnCode rc1 = new ReturnCode(-1), rc2 = new ReturnCode(-1);
		HS_ID id1 = new HS_ID(), id2 = new HS_ID();
		stub.OnGetSancMsgID(USER, rc1, id1);
		stub.OnGetSancMsgID(USER, rc2, id2);
		assertEquals(0, rc1.getValue());
		assertEquals(0, rc2.getValue());
		// The message shows both ids when the second is not strictly greater.
		assertTrue(id1 + " < " + id2, id2.ulID > id1.ulID);
		// ulID counts by 100 (the last two digits number the files of a document); ulSupID is
		// server 0 * 100000 + year of the century * 1000 + day of the year
		assertEquals(0, id1.ulID % 100);
		Calendar now = Calendar.getInstance();
		// With server part 0, ulSupID equals just the year-of-century-times-1000 plus day-of-year
		// part.
		assertEquals((now.get(Calendar.YEAR) - 2000) * 1000 + now.get(Calendar.DAY_OF_YEAR), id2.ulSupID);
		// idtable keeps the counter in hundreds: an ulID of 4500 means last_id is at least 45. It
		// may be higher if other requests drew ids meanwhile.
		Object[] last = row("select last_id from idtable where id_kind = 2 and id_format = '0'");
		assertTrue(((Number) last[0]).intValue() >= id2.ulID / 100);
	}

	@Test
	public void sancFileIdsAndNamesListTheDocumentsOfAnApproval() throws Exception {
		// The body and attachment ids are the approval id plus 1 and plus 2, the slots newApprID
		// leaves free.
		HS_ID appr = newApprID(), body = new HS_ID(appr.ulSupID, appr.ulID + 1), att = new HS_ID(appr.ulSupID, appr.ulID + 2);
		rows("insert into approval (apprid, title, approvalstatus) values (?, 'Budget plan', 1)", appr.toString());
		// Links both documents to the approval with sequence 1 and 2 and document types 1 and 50.
		rows("insert into docmbr (objectinfoid, objectid, objectseq, documenttype) values (?, ?, 1, 1), (?, ?, 2, 50)",
				appr.toString(), body.toString(), appr.toString(), att.toString());
		rows("insert into document (objectid, filename, documenttype) values (?, 'body.hwp', 1), (?, 'table.xls', 50)",
				body.toString(), att.toString());

		// Command 3150 takes user, department, a short 1 and the approval id.
		HNetTransport t = request(new StubBase(), 3150, USER, DEPT, new ShortHolder((short) 1), appr);
		ReturnCode rc = new ReturnCode(-1);
		// The return code is the first reply field; the id and name list after it is read by hand
		// from the input stream.
		t.add(rc);
		t.receiveAll();
		assertEquals(0, rc.getValue());
		List<String> got = new ArrayList<String>();
		// The leading short is halved to get the number of id and name pairs, so a value of 4
		// reads two pairs, each an HS_ID then a string of up to 260 characters.
		for (int i = MarshalUtils.unmarshalShort(t.getInputStream()) / 2; i > 0; i--) {
			HS_ID id = new HS_ID();
			StringHolder name = new StringHolder(260);
			id.unmarshal(t.getInputStream());
			name.unmarshal(t.getInputStream());
			got.add(id + "=" + name.getValue());
		}
		t.close();
		// The type-1 body is named after the approval title with its file's extension, while the
		// type-50 attachment keeps its own file name.
		assertTrue(got.toString(), got.contains(body + "=Budget plan.hwp"));
		assertTrue(got.toString(), got.contains(att + "=table.xls"));
		assertEquals(2, got.size());
	}

	@Test
	public void docNumbersCountUpUnderTheYearAndDeptCodePattern() throws Exception {
		ApprMsgStub stub = new ApprMsgStub();
		ReturnCode rc1 = new ReturnCode(-1), rc2 = new ReturnCode(-1);
		IntHolder n1 = new IntHolder(), n2 = new IntHolder();
		stub.OnGetDocNumber((short) 0, (short) 0, DEPT, new HS_ID(), new HS_ID(), new HS_ID(), rc1, n1, new StringBuffer());
		stub.OnGetDocNumber((short) 0, (short) 0, DEPT, new HS_ID(), new HS_ID(), new HS_ID(), rc2, n2, new StringBuffer());
		assertEquals(0, rc1.getValue());
		assertEquals(0, rc2.getValue());
		// Two requests in a row get consecutive numbers.
		assertEquals(n1.getValue() + 1, n2.getValue());
		// The counter row's id_format is the current year followed by "0000001", and its last_id
		// equals the latest number issued.
		String pattern = Calendar.getInstance().get(Calendar.YEAR) + "0000001";
		assertEquals(n2.getValue(), ((Number) row("select last_id from idtable where id_kind = 6 and id_format = ?", pattern)[0]).intValue());
		// each new number is held in idtemptable until a document takes it
		assertEquals("N", row("select lockflag from idtemptable where id_kind = 6 and id_format = ? and cur_id = ?", pattern, n2.getValue())[0]);
	}

	/** A document drafted two years back is numbered under its draft year, not the year before today's. */
	@Test
	public void docNumberOfAnOldDraftCountsUnderItsDraftYear() throws Exception {
		HS_ID drafted = newApprID();
		int year = Calendar.getInstance().get(Calendar.YEAR) - 2;
		// Sets the draft date to the first of June in that year.
		rows("insert into approval (apprid, title, draftdate, approvalstatus) values (?, 'old draft', ?, 1)", drafted.toString(),
				java.sql.Date.valueOf(year + "-06-01"));
		ReturnCode rc = new ReturnCode(-1);
		IntHolder n = new IntHolder();
		new ApprMsgStub().OnGetDocNumber((short) 0, (short) 0, DEPT, drafted, new HS_ID(), new HS_ID(), rc, n, new StringBuffer());
		assertEquals(0, rc.getValue());
		// FolderTest.query returns a string, so the issued number is compared as a string.
		assertEquals(String.valueOf(n.getValue()), FolderTest.query("select last_id from idtable where id_kind = 6 and id_format = ?", year + "0000001"));
	}

	@Test
	public void docNumberRulesReuseCancelAndReset() throws Exception {
		ApprMsgStub stub = new ApprMsgStub();
		// a document that already carries a 13-character number gets its serial back
		HS_ID numbered = newApprID();
		// The 13-character regno ends in 000042, and the assertion below expects 42 back.
		rows("insert into approval (apprid, title, regno, approvalstatus) values (?, 'numbered', '0000001000042', 1)", numbered.toString());
		ReturnCode rc = new ReturnCode(-1);
		IntHolder n = new IntHolder();
		stub.OnGetDocNumber((short) 0, (short) 0, DEPT, numbered, new HS_ID(), new HS_ID(), rc, n, new StringBuffer());
		assertEquals(0, rc.getValue());
		assertEquals(42, n.getValue());
		// a cancelled document gets no number
		HS_ID cancelled = newApprID();
		rows("insert into approval (apprid, title, approvalstatus) values (?, 'cancelled', 4096)", cancelled.toString());
		rc = new ReturnCode(-1);
		stub.OnGetDocNumber((short) 0, (short) 0, DEPT, cancelled, new HS_ID(), new HS_ID(), rc, new IntHolder(), new StringBuffer());
		// The cancelled approval is answered with code 3422.
		assertEquals(3422, rc.getValue());

		// simple approval numbering: 2 issues, 3 sets the counter, 1 reads it
		SimpleApprMsgStub simple = new SimpleApprMsgStub();
		IntHolder issued = new IntHolder(), set = new IntHolder(), next = new IntHolder(), current = new IntHolder();
		ReturnCode r2 = new ReturnCode(-1), r3 = new ReturnCode(-1), r2b = new ReturnCode(-1), r1 = new ReturnCode(-1);
		simple.OnGetDocNumber(2, 1, DEPT, new HS_ID(), 0, r2, new HS_ID(), issued);
		// Setting the counter 100 past the issued number moves it ahead: issued 7 gives a target
		// of 107, the next issue 108, and reading then also gives 108.
		int target = issued.getValue() + 100;
		simple.OnGetDocNumber(3, 1, DEPT, new HS_ID(), target, r3, new HS_ID(), set);
		simple.OnGetDocNumber(2, 1, DEPT, new HS_ID(), 0, r2b, new HS_ID(), next);
		simple.OnGetDocNumber(1, 1, DEPT, new HS_ID(), 0, r1, new HS_ID(), current);
		assertEquals(0, r2.getValue() + r3.getValue() + r2b.getValue() + r1.getValue());
		assertEquals(target, set.getValue());
		assertEquals(target + 1, next.getValue());
		assertEquals(target + 1, current.getValue());
	}

	@Test
	public void zipCodesAreListedByAddress() throws Exception {
		// A unique city name makes these three rows the only ones matching the first level.
		String city = "ZipCity" + System.nanoTime();
		rows("insert into zip_code (code, addr1, addr2, addr3, addr4) values ('12345', ?, 'Gu A', 'Dong One', '1-10'),"
				+ " ('12346', ?, 'Gu A', 'Dong Two', '11-20'), ('12347', ?, 'Gu B', 'Dong One', '')", city, city, city);
		// all three levels: code and full address of the matching row
		assertEquals(List.of("12345|" + city + " Gu A Dong One 1-10"), zip(city, "Gu A", "Dong One"));
		// first level only: the second-level names under it
		List<String> gus = zip(city, "", "");
		// Three rows but two entries: the second-level name Gu A appears twice and is listed once,
		// with an empty code part.
		assertEquals(2, gus.size());
		assertTrue(gus.toString(), gus.contains("|Gu A") && gus.contains("|Gu B"));
	}

	/** OnGetZipCodeList (6187): code, count, then a file of 8-byte code + 256-byte address records. */
	static List<String> zip(String addr1, String addr2, String addr3) throws Exception {
		// Command 6187 takes three address levels, each as a 64-character string.
		HNetTransport t = request(new StubBase(), 6187, new StringHolder(addr1, 64), new StringHolder(addr2, 64), new StringHolder(addr3, 64));
		ReturnCode rc = new ReturnCode(-1);
		IntHolder count = new IntHolder();
		HNetFile file = new HNetFile();
		// Reply holders are added in the order the reply carries them: code, count, then the file.
		t.add(rc);
		t.add(count);
		t.add(file);
		t.receiveAll();
		t.close();
		assertEquals(0, rc.getValue());
		List<String> out = new ArrayList<String>();
		try (DataInputStream in = new DataInputStream(new FileInputStream(((HNetFileStoreToFile) file.getFileStore()).getFile()))) {
			// Exactly count records are read; readFully throws EOFException if the file holds
			// fewer.
			for (int i = 0; i < count.getValue(); i++) {
				byte[] code = new byte[8], addr = new byte[256];
				in.readFully(code);
				in.readFully(addr);
				out.add(cstr(code) + "|" + cstr(addr));
			}
		}
		return out;
	}

	/**
	 * Decodes the bytes up to the first zero, or the whole array if none, as UTF-8: "12345"
	 * followed by three zero bytes gives "12345".
	 */
	static String cstr(byte[] b) throws Exception {
		int n = 0;
		while (n < b.length && b[n] != 0) n++;
		return new String(b, 0, n, "UTF-8");
	}

	@Test
	public void drmLinkInfoIsSetReadUpdatedAndDeleted() throws Exception {
		DrmMsgStub drm = new DrmMsgStub();
		HS_ID msg = newApprID();
		// An end time one hour from now, in epoch seconds.
		int end = (int) (System.currentTimeMillis() / 1000) + 3600;
		ReturnCode rc = new ReturnCode(-1);
		// The flag and count arguments set here come back in linkInfo as 10101, 05 and 02.
		drm.OnSetSancLinkInfo(msg, DEPT, 1, 0, 1, 0, 1, 5, 2, end, rc);
		assertEquals(0, rc.getValue());
		assertEquals("1", row("select read_f from sanclinkinfo where hsmsgid = ? and hssavedeptid = ?", msg.toString(), DEPT.toString())[0]);
		// read, copy, capture, save, print flags, two-digit print counts, then the end time
		assertEquals("10101" + "05" + "02" + end, linkInfo(drm, msg));

		// a second set updates the same row; an end time that has passed sends read flag 0
		rc = new ReturnCode(-1);
		// An end time of 1000 epoch seconds has long passed, so the read flag comes back 0
		// although it is set to 1 here.
		drm.OnSetSancLinkInfo(msg, DEPT, 1, 1, 1, 1, 0, 10, 3, 1000, rc);
		assertEquals(0, rc.getValue());
		// The second set updated the existing row instead of inserting another.
		assertEquals(1, rows("select 1 from sanclinkinfo where hsmsgid = ?", msg.toString()).size());
		assertEquals("0" + "1110" + "10" + "03" + "1000", linkInfo(drm, msg));

		rc = new ReturnCode(-1);
		drm.OnDelSancLinkInfo(msg, DEPT, rc);
		assertEquals(0, rc.getValue());
		assertEquals(0, rows("select 1 from sanclinkinfo where hsmsgid = ?", msg.toString()).size());
		ReturnCode none = new ReturnCode(-1);
		// After deletion the lookup answers DRM_INFO_NOT_EXIST; the holders passed here are not
		// checked.
		drm.OnGetSancLinkInfo(msg, DEPT, none, new HS_ID(), new HS_ID(), new StringHolder(64));
		assertEquals(TMgrDrmUtil.DRM_INFO_NOT_EXIST, none.getValue());
	}

	/**
	 * Reads the link info, checks that the message and department ids are echoed back, and returns
	 * the flag string.
	 */
	static String linkInfo(DrmMsgStub drm, HS_ID msg) {
		ReturnCode rc = new ReturnCode(-1);
		HS_ID retMsg = new HS_ID(), retDept = new HS_ID();
		StringHolder flags = new StringHolder(64);
		drm.OnGetSancLinkInfo(msg, DEPT, rc, retMsg, retDept, flags);
		assertEquals(0, rc.getValue());
		assertEquals(msg, retMsg);
		assertEquals(DEPT, retDept);
		return flags.getValue();
	}

	@Test
	public void drmFileAnswersTheDrmPackagerFailure() throws Exception {
		HS_ID file = newApprID();
		rows("insert into document (objectid, filename, documenttype) values (?, 'body.hwp', 1)", file.toString());
		// The file is written where FName.getFilePath places it, creating the parent directories
		// first, so the fetch step finds it.
		File stored = new File(FName.getFilePath(file));
		stored.getParentFile().mkdirs();
		Files.write(stored.toPath(), "body".getBytes());
		// the link info is kept under the original document id, the file id with its last two digits 00
		ReturnCode rc = new ReturnCode(-1);
		new DrmMsgStub().OnSetSancLinkInfo(file, DEPT, 0, 0, 0, 0, 0, 5, 0, (int) (System.currentTimeMillis() / 1000) + 3600, rc);
		assertEquals(0, rc.getValue());

		// the file is fetched, the link info allows reading, so the file goes to the MarkAny packager, whose stand-in
		// fails: DRM_SERVER_ERROR
		assertEquals(TMgrDrmUtil.DRM_SERVER_ERROR, drmPackCode(file));
	}

	/** 7813 for the file: the id list is read (0), then the DRM packaging's code is returned. */
	private static int drmPackCode(HS_ID file) throws Exception {
		// Command 7813 takes user, department, two shorts of 1 and the file id.
		HNetTransport t = request(new StubBase(), 7813, USER, DEPT, new ShortHolder((short) 1), new ShortHolder((short) 1), file);
		// Two return codes in reply order: the id list's, then the packaging's.
		ReturnCode ids = new ReturnCode(-1), drm = new ReturnCode(-1);
		t.add(ids);
		t.add(drm);
		t.receiveAll();
		t.close();
		assertEquals(0, ids.getValue());
		return drm.getValue();
	}

	@Test
	public void aDocNumberLeftUnusedForAnHourIsIssuedAgainOnce() throws Exception {
		ApprMsgStub stub = new ApprMsgStub();
		ReturnCode rc1 = new ReturnCode(-1), rc2 = new ReturnCode(-1), rc3 = new ReturnCode(-1);
		IntHolder left = new IntHolder(), reused = new IntHolder(), next = new IntHolder();
		stub.OnGetDocNumber((short) 0, (short) 0, DEPT, new HS_ID(), new HS_ID(), new HS_ID(), rc1, left, new StringBuffer());
		String pattern = Calendar.getInstance().get(Calendar.YEAR) + "0000001";
		// Moving createdate back 2/24 of a day, two hours, makes the held number older than an
		// hour.
		rows("update idtemptable set createdate = createdate - 2/24 where id_kind = 6 and id_format = ? and cur_id = ?", pattern, left.getValue());
		stub.OnGetDocNumber((short) 0, (short) 0, DEPT, new HS_ID(), new HS_ID(), new HS_ID(), rc2, reused, new StringBuffer());
		stub.OnGetDocNumber((short) 0, (short) 0, DEPT, new HS_ID(), new HS_ID(), new HS_ID(), rc3, next, new StringBuffer());
		assertEquals(0, rc1.getValue() + rc2.getValue() + rc3.getValue());
		assertEquals(left.getValue(), reused.getValue());
		// The stale number is issued once; the following request continues at left + 1.
		assertEquals(left.getValue() + 1, next.getValue());
	}

	@Test
	public void aMissingDrmFileIsAnsweredWithAFailure() throws Exception {
		// A fresh id with neither a document row nor a stored file gets packaging code 3000.
		assertEquals(3000, drmPackCode(newApprID()));
	}
}
