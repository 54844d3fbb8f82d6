/*
 * Exercises the Dsa organisation service through DsaStub over the HNet transport and checks each
 * reply both in the holders passed back and directly in the jhoms database via query. The tests
 * rely on rows seeded by db/schema.sql: the administrator, the head office, and the Branch
 * department with its absent user. They either only read that data or restore what they change, as
 * the alias test does in a finally block. ReturnCode holders mostly start at 3000, so a reply that
 * never writes the code fails the zero check; the error-path checks start at 0, so only a code
 * written by the server passes.
 */
package com.hs.gw;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.junit.Test;

import com.hs.frmwk.hnet.HNetFile;
import com.hs.frmwk.hnet.HNetFileArrayList;
import com.hs.frmwk.hnet.HNetMarshalArrayList;
import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.StringHolder;
import com.hs.frmwk.hnet.store.HNetFileStoreToFile;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.server.ServerConstants;
import com.hs.gw.appr.info.AbsenceInfo;
import com.hs.gw.common.HS_ID;
import com.hs.gw.homs.services.client.DsaStub;
import com.hs.gw.homs.services.client.FldrMsgStub;
import com.hs.gw.org.info.Dept;
import com.hs.gw.org.info.Group;
import com.hs.gw.org.info.Login;
import com.hs.gw.org.info.Member;
import com.hs.gw.org.info.Position;
import com.hs.gw.org.info.StampInfo;
import com.hs.gw.org.info.User;
import com.hs.gw.service.fldr.consts.FldrConst;

/** Organisation jobs of the Dsa service through the wire: lookup, login/password/alias, personal groups, stamps, org change. */
public class OrgTest extends ServerTestSupport {
	static final HS_ID ADMIN = new HS_ID(1, 1);
	static final HS_ID HEAD_OFFICE = new HS_ID(65537, 1);
	/** Seeded by db/schema.sql: department 000000701 'Branch' (code 0000701) with its absent user 000000701. */
	static final HS_ID BRANCH = new HS_ID(65537, 701);
	/**
	 * The Branch's only user; the lookup test expects it by code 'traveller' and reads its seeded
	 * absence, with the administrator as the substitute signer.
	 */
	static final HS_ID TRAVELLER = new HS_ID(1, 701);

	/**
	 * Binds params in order through the container's jdbc.jhoms DataSource and returns the first
	 * column of the first row as a string, or null when no row matches. The connection, statement
	 * and result set are all closed before returning.
	 */
	static String query(String sql, Object... params) throws Exception {
		DataSource ds = (DataSource) new InitialContext().lookup("jdbc.jhoms");
		try (Connection cn = ds.getConnection(); PreparedStatement ps = cn.prepareStatement(sql)) {
			for (int i = 0; i < params.length; i++) ps.setObject(i + 1, params[i]);
			try (ResultSet rs = ps.executeQuery()) {
				return rs.next() ? rs.getString(1) : null;
			}
		}
	}

	@Test
	public void lookupUsersDepartmentsPositionsAndAbsence() {
		DsaStub dsa = new DsaStub();
		List users = new ArrayList();
		// A return of 0 means success; BRANCH must list exactly the one seeded user.
		assertEquals(0, dsa.OnGetUserList(BRANCH, (short) 1, users));
		assertEquals(1, users.size());
		assertEquals(TRAVELLER, ((User) users.get(0)).hsID);

		Dept dept = new Dept();
		assertEquals(0, dsa.OnWhatIsIt(BRANCH, dept));
		assertEquals("Branch", dept.szNodeName);
		// Outputs come back in the objects passed in. Each call gets a fresh ReturnCode, so a 0
		// left by one reply cannot hide a later failure.
		ReturnCode rc = new ReturnCode(3000);
		Dept byId = new Dept();
		dsa.OnGetDeptByID(HEAD_OFFICE, rc, byId);
		assertEquals(0, rc.getValue());
		assertEquals("Head Office", byId.szNodeName);
		rc = new ReturnCode(3000);
		Dept byCode = new Dept();
		dsa.OnSeekDeptByCode(new StringBuffer("0000701"), rc, byCode);
		assertEquals(0, rc.getValue());
		assertEquals(BRANCH, byCode.hsID);

		rc = new ReturnCode(3000);
		HS_ID userId = new HS_ID();
		dsa.OnSeekUserByCode(new StringBuffer("traveller"), rc, userId);
		assertEquals(0, rc.getValue());
		assertEquals(TRAVELLER, userId);

		// DsaStub.OnGetPositionList (4314) discards the reply; 4316 runs the same DAO call and returns the list
		rc = new ReturnCode(3000);
		ObjectHolder positions = new ObjectHolder();
		dsa.OnGetPositionList4Web(rc, positions);
		assertEquals(0, rc.getValue());
		// Only the presence of a 'Staff' position is checked, since the list may also hold other
		// positions.
		assertTrue(((List) positions.getValue()).stream().anyMatch(p -> "Staff".equals(((Position) p).szPosiName)));

		rc = new ReturnCode(3000);
		AbsenceInfo abs = new AbsenceInfo();
		dsa.OnGetAbsence(TRAVELLER, (short) 0, rc, abs);
		assertEquals(0, rc.getValue());
		assertEquals('1', abs.cAbsFlag);
		assertEquals("Business trip", abs.szReason);
		assertEquals(ADMIN, abs.hsAltSancUserID);
		assertEquals("Administrator", abs.szAltSancUserName);
		assertEquals("2020-03-01", abs.tAbsSDate.toString("YYYY-MM-DD"));
	}

	@Test
	public void loginPasswordCheckAndAlias() throws Exception {
		DsaStub dsa = new DsaStub();
		ReturnCode rc = new ReturnCode(3000);
		Login login = new Login();
		dsa.OnGetLogin(ADMIN, rc, login);
		assertEquals(0, rc.getValue());
		assertEquals(ADMIN, login.hsID);
		// user_key is the 64-char hex key; the login record carries its first 32 characters
		assertTrue(login.szPasswd.length() == 32
				&& query("SELECT user_key FROM usr_cache_info WHERE user_id='000000001'").startsWith(login.szPasswd));
		assertEquals(127, login.ubNET);
		assertEquals(1, login.ubIMPNO);

		rc = new ReturnCode(3000);
		dsa.OnCheckPassword(ADMIN, new StringBuffer("admin"), (short) 0, rc);
		assertEquals(0, rc.getValue());
		// Starting at 0 here means that a 3000 afterwards can only come from the server's answer
		// to the wrong password.
		rc = new ReturnCode(0);
		dsa.OnCheckPassword(ADMIN, new StringBuffer("wrong"), (short) 0, rc);
		assertEquals(3000, rc.getValue());

		// The finally block puts the alias back even when a check fails, because the other tests
		// expect the seeded 'admin'.
		try {
			assertEquals(0, updateAlias(ADMIN, "admin2"));
			assertEquals("admin2", query("SELECT alias FROM usr_global WHERE user_id='000000001'"));
		} finally {
			assertEquals(0, updateAlias(ADMIN, "admin"));
		}
	}

	/** DsaStub has no method for 4187 (OnUpdateAlias); the call is sent the way the dispatcher reads it. */
	static int updateAlias(HS_ID user, String alias) {
		DsaStub stub = new DsaStub();
		ReturnCode rc = new ReturnCode(3000);
		try {
			// The transport is taken from the stub and always released in finally; the marks check
			// confirms the other end is a valid server before anything is written.
			HNetTransport trans = stub.createTransport();
			assertTrue(stub.isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS));
			// Arguments go out in the order the 4187 handler reads them: the user id, then the
			// alias in a 32-length string holder. rc is added only after sendAll, so it is filled
			// from the reply by receiveAll rather than sent. If nothing writes rc, 3000 is
			// returned.
			trans.setCommandId(4187);
			trans.add(user);
			trans.add(new StringHolder(alias, 32));
			trans.sendAll(true);
			trans.add(rc);
			trans.receiveAll();
		} finally {
			stub.releaseTransport();
		}
		return rc.getValue();
	}

	@Test
	public void personalGroupCreateListMemberModifyDelete() throws Exception {
		DsaStub dsa = new DsaStub();
		Group grp = new Group();
		// Node type 5 matches the (short) 5 passed to every group call below.
		grp.uwNodeType = 5;
		grp.szNodeName = "friends";
		grp.szGroupDesc = "personal";
		grp.hsOwnerID = new HS_ID(ADMIN);
		ReturnCode rc = new ReturnCode(3000);
		HS_ID gid = new HS_ID();
		dsa.OnAddGroup(ADMIN, grp, rc, gid);
		assertEquals(0, rc.getValue());
		// OnAddGroup writes the new id into gid; a positive number shows the server filled it in.
		assertTrue(gid.ulID > 0);
		assertEquals("friends", query("SELECT name FROM usr_group WHERE group_id=?", gid.ulID));

		Group[] groups = dsa.OnGetGroupList(ADMIN, (short) 5);
		Group listed = null;
		// The administrator may own groups from earlier runs, so the new group is picked out by
		// its id; its listed hsID is then used for the member, modify and delete calls.
		for (Group g : groups) if (g.hsID.ulID == gid.ulID) listed = g;
		assertNotNull(listed);
		assertEquals("friends", listed.szNodeName);

		Member m = new Member();
		m.uwMemberType = 0;
		m.hsMemberID = new HS_ID(ADMIN);
		m.szMemberName = "Administrator";
		m.szMemberCode = "admin";
		HNetMarshalArrayList members = new HNetMarshalArrayList();
		members.setItemCountMarshalAsShort(true); // DsaImpl.OnAddGroupMember reads a short count
		members.add(m);
		rc = new ReturnCode(3000);
		dsa.OnAddGroupMember(ADMIN, listed.hsID, (short) 5, members, rc);
		assertEquals(0, rc.getValue());
		Member[] read = dsa.OnGetGroupMember(ADMIN, listed.hsID, (short) 5, new StringBuffer(""));
		assertEquals(1, read.length);
		assertEquals(ADMIN.ulID, read[0].hsMemberID.ulID);
		// The name read back is the member code and the name joined by one space, not the name
		// that was sent.
		assertEquals("admin Administrator", read[0].szMemberName);

		listed.szNodeName = "renamed friends";
		rc = new ReturnCode(3000);
		dsa.OnModifyGroup(ADMIN, listed, rc);
		assertEquals(0, rc.getValue());
		assertEquals("renamed friends", query("SELECT name FROM usr_group WHERE group_id=?", gid.ulID));

		rc = new ReturnCode(3000);
		dsa.OnDeleteGroup(ADMIN, listed.hsID, (short) 5, rc);
		assertEquals(0, rc.getValue());
		// After the delete, both the group row and its g_member rows must be gone; COUNT(*) comes
		// back through query as the string "0".
		assertEquals(null, query("SELECT name FROM usr_group WHERE group_id=?", gid.ulID));
		assertEquals("0", query("SELECT COUNT(*) FROM g_member WHERE group_id=?", gid.ulID));
	}

	@Test
	public void deptStampsAreStoredAndReadBack() throws Exception {
		DsaStub dsa = new DsaStub();
		// The image bytes are written to a temp file that the stamp names by path and that is also
		// sent as the HNet file; deleteOnExit removes it when the JVM ends.
		byte[] image = "BM-stamp-image".getBytes("UTF-8");
		File src = File.createTempFile("stamp", ".bmp");
		src.deleteOnExit();
		Files.write(src.toPath(), image);
		// The (0, 7) values here match the (7, 0) arguments passed to both set and get, and type
		// '7' in the query.
		StampInfo stamp = new StampInfo(HEAD_OFFICE, (short) 0, (short) 7);
		stamp.szStampPath = src.getPath();
		stamp.szStampName = "head office seal";
		HNetMarshalArrayList stamps = new HNetMarshalArrayList();
		stamps.add(stamp);
		HNetFileArrayList files = new HNetFileArrayList();
		files.add(new HNetFile(new HNetFileStoreToFile(src)));
		ReturnCode rc = new ReturnCode(3000);
		dsa.OnSetDeptStamps(HEAD_OFFICE, (short) 7, (short) 0, stamps, files, rc);
		assertEquals(0, rc.getValue());
		assertEquals("head office seal", query("SELECT name FROM stamp WHERE id=? AND type='7'", HEAD_OFFICE.toString()));

		List infos = new ArrayList();
		// OnGetDeptStamps saves each received image under a path built from this prefix, next to
		// the temp file, and returns those files; the bytes must equal what was sent.
		String prefix = new File(src.getParentFile(), "stampgot").getPath();
		File[] got = dsa.OnGetDeptStamps(HEAD_OFFICE, (short) 7, (short) 0, prefix, infos);
		assertEquals(1, infos.size());
		assertEquals("head office seal", ((StampInfo) infos.get(0)).szStampName);
		assertEquals(1, got.length);
		assertArrayEquals(image, Files.readAllBytes(got[0].toPath()));
		// Deleted by hand, because the received file was not marked deleteOnExit.
		got[0].delete();
	}

	@Test
	public void newDepartmentReportedByModifyOrgGetsItsFolders() throws Exception {
		// OnModifyOrg returns its code directly, with no holder; with operation 1 and BRANCH it
		// leads to the department's folders being made, which the folder service then finds.
		assertEquals(0, new DsaStub().OnModifyOrg((short) 1, BRANCH, new StringBuffer("Branch"), 0, 0, 0, 0));
		// the new department's receipt-wait folder (appl 5010) is now found through the folder service
		ReturnCode rc = new ReturnCode(3000);
		HS_ID fldr = new HS_ID();
		// FD_OWNER_DEPT asks for a department-owned folder; the id returned is then checked
		// against the owner and application stored in the folder table.
		new FldrMsgStub().getSysFldrID(FldrConst.FD_OWNER_DEPT, BRANCH, 5010, new StringBuffer("9999"), rc, fldr);
		assertEquals(0, rc.getValue());
		assertEquals(BRANCH.toString(), query("SELECT ownerid FROM folder WHERE fldrid=? AND applid=5010", fldr.toString()));
	}

	@Test
	public void unknownCodesAndOperationsGiveErrorCodes() {
		DsaStub dsa = new DsaStub();
		ReturnCode rc = new ReturnCode(0);
		dsa.OnSeekUserByCode(new StringBuffer("no-such-user"), rc, new HS_ID());
		assertTrue(0 != rc.getValue());
		rc = new ReturnCode(0);
		dsa.OnSeekDeptByCode(new StringBuffer("NO-SUCH-DEPT"), rc, new Dept());
		assertTrue(0 != rc.getValue());
		// With operation 3, OnModifyOrg answers 1225 instead of 0.
		assertEquals(1225, dsa.OnModifyOrg((short) 3, BRANCH, new StringBuffer("Branch"), 0, 0, 0, 0));
	}
}
