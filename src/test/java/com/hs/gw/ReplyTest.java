/*
 * Builds reply-assignment trees directly in the database, then calls the reply service through
 * ReplyAssignMsgStub to check when a document may be force-closed and what closing changes. Before
 * each test, the folder set of DEPT is made so that the 5060 and 5080 boxes exist for folder().
 * Each tree has a root row for the document and child rows for receiving departments. replyAssign
 * inserts them with ids from id(), which counts up from a time-based seed so that runs do not
 * reuse ids. The db, exec and count helpers are package-visible and shared with other tests.
 */
package com.hs.gw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Map;

import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.junit.Before;
import org.junit.Test;

import com.hs.frmwk.hnet.HNetMarshalArrayList;
import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.StringHolder;
import com.hs.gw.common.HS_ID;
import com.hs.gw.homs.services.client.FldrMsgStub;
import com.hs.gw.homs.services.client.ReplyAssignMsgStub;

/**
 * Force-closing a sent document that awaits replies (8200, 8201): closable only when every receiving department
 * finished, rejected or withdrew its reply; closing finishes the reply assignments and moves the document from the
 * department's replying box (5060) to its reply-completed box (5080).
 */
public class ReplyTest extends ServerTestSupport {
	static final HS_ID DEPT = new HS_ID(65537, 1);
	/**
	 * The text of an empty HS_ID, written into id columns that have no value for a given row.
	 */
	static final String NULL_ID = new HS_ID().toString();
	/**
	 * Seed: the seconds since the epoch mod 100000000, times 10. For example, 1712345678 s gives
	 * 12345678, then 123456780, so the first id is 123456781. Even the largest seed, 999999990,
	 * stays below the int limit.
	 */
	static int seq = (int) (System.currentTimeMillis() / 1000 % 100000000) * 10;

	@Before
	public void deptFolders() {
		// the department's system folders (replying 5060, reply completed 5080), as made for a new department
		ArrayList depts = new ArrayList();
		depts.add(DEPT);
		ReturnCode rc = new ReturnCode();
		new FldrMsgStub().makeDeptFldrSet(new ObjectHolder(depts), new ObjectHolder(null), "9999", rc);
		assertEquals(0, rc.getValue());
	}

	@Test
	public void documentWithAllRepliesInIsForceClosed() throws Exception {
		// The root is open (1), one child finished (6) and one rejected (3), so no child is still
		// pending and the root must be closable.
		HS_ID doc = id(), root = id(), finished = id(), rejected = id();
		try (Connection c = db()) {
			replyAssign(c, root, null, doc, '1');
			replyAssign(c, finished, root, doc, '6');
			replyAssign(c, rejected, root, doc, '3');
			// The finished child is filed in the 5060 replying box so that the close can be seen
			// to remove it.
			exec(c, "INSERT INTO fldrmbr (fldrid, fldrmbrid, indexdate) VALUES (?, ?, SYSDATE)", folder(c, 5060), finished.toString());
		}
		// The status map is keyed by reply id, so it is read with root.
		assertEquals(Boolean.TRUE, closableStatus(root).get(root));

		StringHolder msg = new StringHolder();
		// A close must fill msg with some text; only its length is checked.
		assertEquals(0, forceClose(doc, msg));
		assertTrue(msg.getValue().length() > 0);
		try (Connection c = db()) {
			assertEquals("6", status(c, root));
			assertEquals(0, count(c, "SELECT COUNT(*) FROM fldrmbr WHERE fldrid = ? AND fldrmbrid = ?", folder(c, 5060), finished.toString()));
			// The closed document lands in fldrmbr2, not fldrmbr, under the 5080 box, and by the
			// document id rather than a reply id.
			assertEquals(1, count(c, "SELECT COUNT(*) FROM fldrmbr2 WHERE fldrid = ? AND fldrmbrid = ?", folder(c, 5080), doc.toString()));
		}
	}

	@Test
	public void documentWithAReplyPendingStaysOpen() throws Exception {
		HS_ID doc = id(), root = id(), finished = id(), waiting = id();
		try (Connection c = db()) {
			replyAssign(c, root, null, doc, '1');
			replyAssign(c, finished, root, doc, '6');
			replyAssign(c, waiting, root, doc, '1');
		}
		assertEquals(Boolean.FALSE, closableStatus(root).get(root));

		// ForceClose answers 0 here too, so only the unchanged statuses and the missing fldrmbr2
		// row show that the document was skipped.
		assertEquals(0, forceClose(doc, new StringHolder()));
		try (Connection c = db()) {
			assertEquals("1", status(c, root));
			assertEquals("1", status(c, waiting));
			assertFalse(count(c, "SELECT COUNT(*) FROM fldrmbr2 WHERE fldrmbrid = ?", doc.toString()) > 0);
		}
	}

	/**
	 * Asks for the force-closable flag of one reply id; the reply is a Map of Boolean keyed by
	 * HS_ID, and rc must be 0.
	 */
	private static Map closableStatus(HS_ID replyID) {
		HNetMarshalArrayList ids = new HNetMarshalArrayList();
		ids.add(replyID);
		ReturnCode rc = new ReturnCode();
		ObjectHolder map = new ObjectHolder();
		new ReplyAssignMsgStub().GetForceClosableStatusMap(ids, rc, map);
		assertEquals(0, rc.getValue());
		return (Map) map.getValue();
	}

	/**
	 * Closes one document on behalf of DEPT, with the list count marshalled as a short. The code
	 * is returned unchecked so that callers can compare it.
	 */
	private static int forceClose(HS_ID doc, StringHolder msg) {
		HNetMarshalArrayList docs = new HNetMarshalArrayList();
		docs.setItemCountMarshalAsShort(true);
		docs.add(doc);
		ReturnCode rc = new ReturnCode();
		new ReplyAssignMsgStub().ForceClose(DEPT, docs, rc, msg);
		return rc.getValue();
	}

	/**
	 * Synchronized so that concurrent callers never get the same number; every id made here has
	 * first part 912.
	 */
	private static synchronized HS_ID id() {
		return new HS_ID(912, ++seq);
	}

	static Connection db() throws Exception {
		return ((DataSource) new InitialContext().lookup("jdbc.jhoms")).getConnection();
	}

	/** A reply assignment of doc: the root row (parent null) or a receiving department's row under it. */
	private static void replyAssign(Connection c, HS_ID reply, HS_ID parent, HS_ID doc, char status) throws Exception {
		// Root rows get parent NULL_ID, point returnapprid at doc and receiptid at DEPT. Child
		// rows get the parent's id, return id NULL_ID and receipt department (65537, 2).
		// receiptapprid is NULL_ID in both cases.
		exec(c, "INSERT INTO replyassign (replyid, parreplyid, orgapprid, returnapprid, procmethod, receipttype, receiptid, receiptname,"
				+ " returnduedate, status, receiptapprid) VALUES (?, ?, ?, ?, '1', '2', ?, 'Dept', SYSDATE, ?, ?)",
				reply.toString(), parent == null ? NULL_ID : parent.toString(), doc.toString(),
				parent == null ? doc.toString() : NULL_ID, parent == null ? DEPT.toString() : new HS_ID(65537, 2).toString(),
				String.valueOf(status), NULL_ID);
	}

	private static String status(Connection c, HS_ID reply) throws Exception {
		try (PreparedStatement ps = c.prepareStatement("SELECT status FROM replyassign WHERE replyid = ?")) {
			ps.setString(1, reply.toString());
			try (ResultSet rs = ps.executeQuery()) {
				// Fails rather than returning null when the reply row is missing.
				assertTrue(rs.next());
				return rs.getString(1);
			}
		}
	}

	private static String folder(Connection c, int applID) throws Exception {
		try (PreparedStatement ps = c.prepareStatement("SELECT fldrid FROM folder WHERE applid = ? AND ownerid = ?")) {
			ps.setInt(1, applID);
			ps.setString(2, DEPT.toString());
			try (ResultSet rs = ps.executeQuery()) {
				// Fails, naming applID, when DEPT has no such folder, which means the folder set
				// from deptFolders was not made.
				assertTrue("folder " + applID, rs.next());
				return rs.getString(1);
			}
		}
	}

	static void exec(Connection c, String sql, Object... args) throws Exception {
		try (PreparedStatement ps = c.prepareStatement(sql)) {
			for (int i = 0; i < args.length; i++) ps.setObject(i + 1, args[i]);
			ps.executeUpdate();
		}
	}

	/**
	 * Returns the first column of the first row as an int; it is meant for COUNT queries, which
	 * always yield a row, so the result of next() is not checked.
	 */
	static int count(Connection c, String sql, Object... args) throws Exception {
		try (PreparedStatement ps = c.prepareStatement(sql)) {
			for (int i = 0; i < args.length; i++) ps.setObject(i + 1, args[i]);
			try (ResultSet rs = ps.executeQuery()) {
				rs.next();
				return rs.getInt(1);
			}
		}
	}
}
