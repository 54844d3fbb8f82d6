/*
 * Exercises the folder service end to end: each test calls FldrMsgStub, or FldrTransStub in the
 * last test, against a running server and then reads back the rows it left through JDBC on the
 * jdbc.jhoms data source. sysFolder seeds the system folder sets for the fixed user and department
 * and looks a folder up by application id. newFolder builds on sysFolder and mngFldr to create
 * personal folders below a parent, and query returns the first column of the first row. Folder
 * names carry System.nanoTime so that repeated runs against the same database do not find each
 * other's folders.
 */
package com.hs.gw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.junit.Test;

import com.hs.frmwk.hnet.IntHolder;
import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hrmi.ConnectionSourceRepository;
import com.hs.frmwk.hrmi.StubBase;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.dao.DAOFactory;
import com.hs.gw.homs.services.client.FldrMsgStub;
import com.hs.gw.homs.services.client.FldrTransStub;
import com.hs.gw.service.fldr.consts.FldrConst;
import com.hs.gw.service.fldr.info.AuthListInfo;
import com.hs.gw.service.fldr.info.AuthMngInfo;
import com.hs.gw.service.fldr.info.FldrAuthInfo;
import com.hs.gw.service.fldr.info.FldrHolder;
import com.hs.gw.service.fldr.info.FldrInfo;
import com.hs.gw.service.fldr.info.FldrMngInfo;
import com.hs.gw.service.fldr.info.TreeInfo;
import com.hs.gw.service.fldr.info.TreeNodeInfo;
import com.hs.gw.service.tmanager.TManagerFactory;

/** Folder tree, folder management, authority, bookmarks and folder members through FldrMsgStub. */
public class FolderTest extends ServerTestSupport {
	/**
	 * Fixed user and department ids used by every request here; their toString forms are what the
	 * ownerid and authperson columns are compared with.
	 */
	static final HS_ID USER = new HS_ID(1, 1), DEPT = new HS_ID(65537, 1);

	/** Builds the seeded user's and department's system folders (idempotent) and returns the fldrid of one. */
	static String sysFolder(int applID) throws Exception {
		// One ReturnCode is shared by both calls and each call overwrites it, so each assertion
		// checks only the call just before it.
		ReturnCode rc = new ReturnCode();
		ArrayList ids = new ArrayList();
		ids.add(USER);
		new FldrMsgStub().makeUserFldrSet(new ObjectHolder(ids), new ObjectHolder(null), rc);
		assertEquals(0, rc.getValue());
		// The list is reused for the department call by replacing its only element instead of
		// building a second list.
		ids.set(0, DEPT);
		new FldrMsgStub().makeDeptFldrSet(new ObjectHolder(ids), new ObjectHolder(null), "9999", rc); // no set name: the whole dept set
		assertEquals(0, rc.getValue());
		// Returns one folder of the given application id in year 9999 owned by the user, the
		// department or the literal owner id in the query; query keeps only the first row, so if
		// several match the database's row order decides, and null comes back when none does.
		return query("select fldrid from folder where applid = ? and year = '9999' and ownerid in (?, ?, '00000000000000000000')", applID,
				USER.toString(), DEPT.toString());
	}

	/**
	 * Opens a fresh connection for every call and binds params by position from 1; counts
	 * therefore come back as strings such as "0" or "1", which is why the tests compare them with
	 * string literals.
	 */
	static String query(String sql, Object... params) throws Exception {
		DataSource ds = (DataSource) new InitialContext().lookup("jdbc.jhoms");
		try (Connection c = ds.getConnection(); PreparedStatement ps = c.prepareStatement(sql)) {
			for (int i = 0; i < params.length; i++) ps.setObject(i + 1, params[i]);
			try (ResultSet rs = ps.executeQuery()) {
				return rs.next() ? rs.getString(1) : null;
			}
		}
	}

	/**
	 * Sends one folder-management request acting as USER in DEPT and returns the service's code
	 * directly. As the tests use it, mode 49 creates fi below target, 51 renames target to fi's
	 * attributes, and 50 deletes it, answering 7106 when sub folders remain.
	 */
	static int mngFldr(int mode, String target, FldrInfo fi) {
		FldrMngInfo fmi = new FldrMngInfo(USER, DEPT);
		fmi.cMngMode = (byte) mode;
		fmi.hsTgtFldrID.set(new HS_ID(target));
		// Every request from this helper uses position 51; the placement test builds its own
		// FldrMngInfo to use position 50.
		fmi.cPos = 51;
		FldrHolder fh = new FldrHolder();
		fh.fldrInfo = fi;
		return new FldrMsgStub().mngFldr(new ObjectHolder(fmi), new ObjectHolder(fh));
	}

	/** Creates a personal folder below the user's temporary folder and returns its id. */
	static String newFolder(String name) throws Exception {
		// The parent is the application-id-6010 system folder, the one the first test checks is
		// named Temporary.
		return newFolder(name, sysFolder(6010));
	}

	/**
	 * The new folder is found again by name and parent id, so the name must be unique below that
	 * parent or the lookup may return another folder.
	 */
	static String newFolder(String name, String parent) throws Exception {
		FldrInfo fi = new FldrInfo();
		fi.szFldrName = name; fi.cFldrType = '1'; fi.cOwnerType = '3'; fi.hsOwnerID.set(USER);
		// Personal folders made here get FD_APPLID_USERNORMAL; the placement test sets 6030 on its
		// own FldrInfo instead.
		fi.ulApplType = 2; fi.ulApplID = FldrConst.FD_APPLID_USERNORMAL;
		assertEquals(0, mngFldr(49, parent, fi));
		return query("select fldrid from folder where fldrname = ? and parfldrid = ?", name, parent);
	}

	@Test
	public void systemFoldersFormTheTreeAndAFolderIsCreatedRenamedDeleted() throws Exception {
		// Application id 7000 selects the cabinets folder; sysFolder also seeds the sets the tree
		// below is built from.
		String cabinet = sysFolder(7000);
		assertNotNull("cabinets folder", cabinet);

		FldrMsgStub stub = new FldrMsgStub();
		// ti carries the requesting and owning user and department; out receives the tree nodes.
		TreeInfo ti = new TreeInfo(), out = new TreeInfo();
		ti.hsUserID.set(USER); ti.hsOwnUserID.set(USER); ti.hsDeptID.set(DEPT); ti.hsOwnDeptID.set(DEPT);
		ReturnCode rc = new ReturnCode();
		stub.getFldrTree(ti, rc, out);
		assertEquals(0, rc.getValue());
		ArrayList ids = new ArrayList();
		// Node ids are collected in string form so they compare equal to the fldrid strings that
		// query returns.
		for (Object n : out.aTreeNode) ids.add(((TreeNodeInfo) n).fldrInfo.hsFldrID.toString());
		// On failure the message prints the whole id list, showing which system folder was missing
		// from the tree.
		assertTrue(ids.toString(), ids.contains(cabinet) && ids.contains(sysFolder(2010)));

		String temp = sysFolder(6010);
		ObjectHolder oh = new ObjectHolder();
		// Looks the temporary folder up by id with application id 6010; the reply arrives in oh as
		// a FldrHolder.
		stub.getFldrInfo(USER, DEPT, new HS_ID(temp), 0, 6010, 2, rc, oh);
		assertEquals(0, rc.getValue());
		assertEquals("Temporary", ((FldrHolder) oh.getValue()).fldrInfo.szFldrName);

		// create a personal folder below the user's temporary folder, rename it, delete it
		String name = "folder " + System.nanoTime();
		String id = newFolder(name);
		assertNotNull(id);
		// Creating a folder writes exactly one fldrstructure row, a fldroffsprs row linking it to
		// the temporary folder, and at least one fldrauth row.
		assertEquals("1", query("select count(*) from fldrstructure where fldrid = ?", id));
		assertNotNull(query("select fldrid from fldroffsprs where fldrid = ? and parfldrid = ?", id, temp));
		assertNotNull(query("select fldrid from fldrauth where fldrid = ?", id));

		FldrInfo fi = new FldrInfo();
		fi.hsFldrID.set(new HS_ID(id));
		// The next assertion ties attribute 1 to the folder's fldrname column.
		fi.setAttr(1, name + " renamed");
		assertEquals(0, mngFldr(51, id, fi));
		assertEquals(name + " renamed", query("select fldrname from folder where fldrid = ?", id));

		fi = new FldrInfo();
		fi.hsFldrID.set(new HS_ID(id));
		// Deletion needs only the folder id set on the FldrInfo.
		assertEquals(0, mngFldr(50, id, fi));
		// Deletion leaves no row for the folder in any of the four tables that creation filled.
		assertEquals("0", query("select count(*) from folder where fldrid = ?", id));
		assertEquals("0", query("select count(*) from fldrstructure where fldrid = ?", id));
		assertEquals("0", query("select count(*) from fldroffsprs where fldrid = ?", id));
		assertEquals("0", query("select count(*) from fldrauth where fldrid = ?", id));
	}

	@Test
	public void authorityIsGrantedListedRevokedAndAFolderIsBookmarked() throws Exception {
		String id = newFolder("shared folder " + System.nanoTime());
		FldrMsgStub stub = new FldrMsgStub();
		ReturnCode rc = new ReturnCode();
		IntHolder cnt = new IntHolder();

		// grant the department read access (authunit '2', auth type 3 = folder view)
		AuthMngInfo ami = new AuthMngInfo();
		ami.hsUserID.set(USER);
		ami.cMngMode = 49;
		ami.aAuth.add(new FldrAuthInfo(new HS_ID(id), (byte) '1', (byte) '2', DEPT, 3));
		stub.mngAuth(new ObjectHolder(ami), rc, cnt);
		assertEquals(0, rc.getValue());
		// cnt reports how many authority entries the request changed: the one grant.
		assertEquals(1, cnt.getValue());

		AuthListInfo ali = new AuthListInfo();
		ali.hsFldrID.set(new HS_ID(id));
		ali.cScope = '1';
		ali.nAuthListType = 1;
		ObjectHolder out = new ObjectHolder();
		stub.getAuthList(new ObjectHolder(ali), rc, out);
		assertEquals(0, rc.getValue());
		FldrAuthInfo granted = null;
		// Keeps the last entry whose authority holder is DEPT, so a duplicate grant would not fail
		// this check.
		for (Object o : ((AuthListInfo) out.getValue()).aAuthList)
			if (DEPT.equals(((FldrAuthInfo) o).hsAuthPerson)) granted = (FldrAuthInfo) o;
		assertNotNull(granted);
		// View '1' with create '0' shows that type 3 granted viewing only.
		assertEquals('1', granted.cFldrView);
		assertEquals('0', granted.cFldrCreate);

		// The same AuthMngInfo with mode 50 revokes the entry it granted; the count query confirms
		// no fldrauth row for the department remains on this folder.
		ami.cMngMode = 50;
		stub.mngAuth(new ObjectHolder(ami), rc, cnt);
		assertEquals(0, rc.getValue());
		assertEquals("0", query("select count(*) from fldrauth where fldrid = ? and authperson = ?", id, DEPT.toString()));

		// bookmark: not bookmarked yet, enrolled, then reported as bookmarked (7108); enrolling again removes it
		stub.isBookmarkedFldr(USER, DEPT, new HS_ID(id), rc);
		assertEquals(0, rc.getValue());
		ObjectHolder was = new ObjectHolder();
		// was receives the state before the call: false here, true on the second call, so each
		// enrollBookmark call toggles the bookmark.
		stub.enrollBookmark(USER, DEPT, new HS_ID(id), rc, was);
		assertEquals(0, rc.getValue());
		assertEquals("false", was.getValue().toString());
		stub.isBookmarkedFldr(USER, DEPT, new HS_ID(id), rc);
		assertEquals(7108, rc.getValue());
		// A bookmark is a fldrstructure row for the user whose view parent is the user's
		// application-id-2 system folder.
		assertEquals(sysFolder(2), query("select viewparid from fldrstructure where userid = ? and fldrid = ?", USER.toString(), id));
		stub.enrollBookmark(USER, DEPT, new HS_ID(id), rc, was);
		assertEquals(0, rc.getValue());
		assertEquals("true", was.getValue().toString());
		stub.isBookmarkedFldr(USER, DEPT, new HS_ID(id), rc);
		assertEquals(0, rc.getValue());
		// Removing the bookmark deletes that per-user fldrstructure row.
		assertEquals("0", query("select count(*) from fldrstructure where userid = ? and fldrid = ?", USER.toString(), id));
	}

	@Test
	public void documentsAreFiledRefiledAndRemoved() throws Exception {
		String a = newFolder("members A " + System.nanoTime()), b = newFolder("members B " + System.nanoTime());
		// Masking to 28 bits keeps n a positive int, so n + 1 for doc2 cannot overflow.
		int n = (int) (System.nanoTime() & 0xfffffff); // document ids: filing needs no approval row
		HS_ID doc1 = new HS_ID(0x3330, n), doc2 = new HS_ID(0x3330, n + 1);
		FldrMsgStub stub = new FldrMsgStub();
		ReturnCode rc = new ReturnCode();
		ArrayList docs = new ArrayList();
		docs.add(doc1); docs.add(doc2);
		// Files both documents into A with application id 6030; one fldrmbr row per document
		// follows.
		stub.registerFldrMbrList(6030, 2, new HS_ID(a), new ObjectHolder(docs), rc);
		assertEquals(0, rc.getValue());
		assertEquals("2", query("select count(*) from fldrmbr where fldrid = ?", a));

		// refile doc1 from A to B, taking it out of A
		ArrayList one = new ArrayList();
		one.add(doc1);
		// The empty list is passed as the second holder; true is the flag the existing comment
		// describes as taking the document out of A.
		stub.refileDocs(new HS_ID(a), new HS_ID(b), 2, 6030, true, new ObjectHolder(one), new ObjectHolder(new ArrayList()), rc);
		assertEquals(0, rc.getValue());
		// query reads only the first fldrmbr row for doc1, which must name B.
		assertEquals(b, query("select fldrid from fldrmbr where fldrmbrid = ?", doc1.toString()));

		ArrayList two = new ArrayList();
		two.add(doc2);
		// Deleting doc2 from A leaves A with no members, which also shows the refile removed doc1
		// from A.
		stub.deleteFldrMbr(USER, DEPT, 2, 6030, new HS_ID(a), new ObjectHolder(two), rc);
		assertEquals(0, rc.getValue());
		assertEquals("0", query("select count(*) from fldrmbr where fldrid = ?", a));
	}

	@Test
	public void aFolderWithSubFoldersIsNotDeletedAndAMemberIsFiledOnce() throws Exception {
		String parent = newFolder("parent folder " + System.nanoTime());
		String child = newFolder("child folder " + System.nanoTime(), parent);

		FldrInfo del = new FldrInfo();
		del.hsFldrID.set(new HS_ID(parent));
		assertEquals(7106, mngFldr(50, parent, del)); // has a sub folder

		ArrayList docs = new ArrayList();
		// One document with a 28-bit time-based id, filed twice below.
		docs.add(new HS_ID(0x3331, (int) (System.nanoTime() & 0xfffffff)));
		ReturnCode rc = new ReturnCode();
		new FldrMsgStub().registerFldrMbrList(6030, 2, new HS_ID(child), new ObjectHolder(docs), rc);
		assertEquals(0, rc.getValue());
		// Filing the same document again still returns 0 and adds no second fldrmbr row, as the
		// count of 1 shows.
		new FldrMsgStub().registerFldrMbrList(6030, 2, new HS_ID(child), new ObjectHolder(docs), rc);
		assertEquals(0, rc.getValue());
		assertEquals("1", query("select count(*) from fldrmbr where fldrid = ?", child));
	}

	@Test
	public void theOwnersOwnAuthorityIsNotManaged() throws Exception {
		String id = newFolder("owned folder " + System.nanoTime());
		AuthMngInfo ami = new AuthMngInfo();
		ami.hsUserID.set(USER);
		ami.cMngMode = 50;
		// Revokes (mode 50) the owner's own entry, given with authority unit '3' and type 1.
		ami.aAuth.add(new FldrAuthInfo(new HS_ID(id), (byte) '1', (byte) '3', USER, 1));
		ReturnCode rc = new ReturnCode();
		// cnt starts at -1, so the 0 asserted below proves the service wrote the count instead of
		// leaving it untouched.
		IntHolder cnt = new IntHolder(-1);
		new FldrMsgStub().mngAuth(new ObjectHolder(ami), rc, cnt);
		assertEquals(0, rc.getValue());
		assertEquals(0, cnt.getValue());
		// The owner's own fldrauth row is still present after the revoke.
		assertEquals("1", query("select count(*) from fldrauth where fldrid = ? and authperson = ?", id, USER.toString()));
	}

	@Test
	public void theNextCabinetIdOfAnEmptyRangeIsTheAskedOne() throws Exception {
		// an owner with no folder in 8100..8110 is answered 8100
		ReturnCode rc = new ReturnCode();
		IntHolder next = new IntHolder();
		// The owner id is time-based so it owns no folder; 8100 is the first id of the range asked
		// for, in CabinetTest.YEAR.
		new FldrMsgStub().getSeqLargestApplID(new ObjectHolder(), new HS_ID(0x3332, (int) (System.nanoTime() & 0xfffffff)), 8100,
				CabinetTest.YEAR, rc, next);
		assertEquals(0, rc.getValue());
		assertEquals(8100, next.getValue());
	}

	@Test
	public void aFolderPlacedAfterASiblingComesBeforeTheNextOne() throws Exception {
		// A shared prefix lets the final query pick out these siblings, and the suffixes order
		// them by name.
		String n = "placed after " + System.nanoTime() + " ";
		String parent = newFolder(n + "parent");
		String first = newFolder(n + "1", parent);
		// The third sibling is created before the second, so creation order alone would give 1, 3,
		// 2.
		newFolder(n + "3", parent);
		FldrInfo fi = new FldrInfo();
		fi.szFldrName = n + "2"; fi.cFldrType = '1'; fi.cOwnerType = '3'; fi.hsOwnerID.set(USER);
		fi.ulApplType = 2; fi.ulApplID = 6030;
		FldrMngInfo fmi = new FldrMngInfo(USER, DEPT);
		fmi.cMngMode = 49;
		fmi.hsTgtFldrID.set(new HS_ID(first));
		// The new sibling is placed relative to the first folder rather than appended below the
		// parent.
		fmi.cPos = 50; // after the target
		FldrHolder fh = new FldrHolder();
		fh.fldrInfo = fi;
		assertEquals(0, new FldrMsgStub().mngFldr(new ObjectHolder(fmi), new ObjectHolder(fh)));
		// Siblings are ordered by viewsibseq with a descending-name tie-break; equal sequences
		// would reverse the names, so getting 1, 2, 3 means the new folder received a sequence
		// strictly between its neighbours.
		assertEquals(java.util.Arrays.asList(n + "1", n + "2", n + "3"), ApprovalTest.rows("select f.fldrname from folder f, fldrstructure s"
				+ " where s.fldrid = f.fldrid and s.viewparid = ? order by s.viewsibseq, f.fldrname desc", parent));
	}

	@Test
	public void anInheritedGrantGivesTheNextSubFolderOnlyItsOwnRights() throws Exception {
		String n = "inherited rights " + System.nanoTime() + " ";
		String parent = newFolder(n + "parent");
		String first = newFolder(n + "1", parent);
		newFolder(n + "2", parent);
		ReturnCode rc = new ReturnCode();
		IntHolder cnt = new IntHolder();
		// the department manages the first sub-folder (auth type 2), then gets view and member rights (6) on the parent
		// and its sub-folders: the first one's rights are merged, the second one gets type 6 only
		AuthMngInfo ami = new AuthMngInfo();
		ami.hsUserID.set(USER);
		ami.cMngMode = 49;
		// The first grant goes to the first sub-folder only, before the parent-wide grant.
		ami.aAuth.add(new FldrAuthInfo(new HS_ID(first), (byte) '2', (byte) '2', DEPT, 2));
		new FldrMsgStub().mngAuth(new ObjectHolder(ami), rc, cnt);
		assertEquals(0, rc.getValue());
		ami.aAuth.set(0, new FldrAuthInfo(new HS_ID(parent), (byte) '2', (byte) '2', DEPT, 6));
		ami.cInherit = '2';
		new FldrMsgStub().mngAuth(new ObjectHolder(ami), rc, cnt);
		assertEquals(0, rc.getValue());
		// Each row is the folder name and six flags in the column order authmng, fldrview,
		// fldrcreate, mbrlistview, mbrview, mbrcreate; the second sub-folder and the parent get
		// 010110 from type 6, while the first sub-folder's 111110 also sets the first and third
		// flags kept from its earlier grant.
		assertEquals(java.util.Arrays.asList(n + "1|111110", n + "2|010110", n + "parent|010110"), ApprovalTest.rows("select f.fldrname || '|' || a.authmng"
				+ " || a.fldrview || a.fldrcreate || a.mbrlistview || a.mbrview || a.mbrcreate from fldrauth a, folder f"
				+ " where f.fldrid = a.fldrid and a.authperson = ? and f.fldrname like ? order by 1", DEPT.toString(), n + "%"));
	}

	@Test
	public void aDocumentIdListStopsAtTheFetchCount() throws Exception {
		// A time-based savemode in the 900000s, so the two rows inserted next are the ones the
		// lookup finds.
		int saveMode = 900000 + (int) (System.nanoTime() % 100000);
		// b is the id right after a, under the same ulSupID.
		HS_ID a = new HS_ID(0x3338, (int) (System.nanoTime() & 0xfffffff)), b = new HS_ID(a.ulSupID, a.ulID + 1);
		MiscJobsTest.rows("insert into document (objectid, savemode) values (?, ?), (?, ?)", a.toString(), saveMode, b.toString(), saveMode);
		ArrayList ids = new ArrayList();
		// Two documents carry this savemode but the fetch count is 1, so the list holds one id.
		assertEquals(0, DAOFactory.getDAOFactory().getDocFindDAO().getDocumentIDList(TManagerFactory.getInstance(), saveMode, 1, ids));
		assertEquals(1, ids.size());
	}

	@Test
	public void folderTransferSentToSeveralServersReadsNoReply() throws Exception {
		// 7401 through a multicast source: the servers send no reply, so the call reads none and keeps the return code
		FldrTransStub stub = new FldrTransStub();
		ArrayList ids = new ArrayList();
		ids.add(Integer.valueOf(ConnectionSourceRepository.getLocalServerId()));
		// The connection source is built from a list holding only the local server id, with false
		// as its second argument.
		stub.setConnectionSource(ConnectionSourceRepository.getConnectionSource(ids, false));
		stub.setActionOnException(StubBase.ACTION_THROW);
		// rc starts at -1 so that a value left untouched is told apart from a reply of 0.
		ReturnCode rc = new ReturnCode(-1);
		stub.onExecutionFldrTransfer(new HS_ID(), DEPT, 7010, new StringBuffer("2024"), DEPT, USER, (byte) 0, rc);
		assertEquals(-1, rc.getValue());
	}
}
