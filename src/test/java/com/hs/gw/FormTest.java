/*
 * Exercises approval forms through FormCapiStub and checks the results directly in the database.
 * One test adds a form to a department system folder and finds it by name and group and by id. It
 * then lists it, modifies it, moves it to another folder and removes it. The other test sends a
 * body file with the one-way add and polls until the file comes back byte for byte. sysFolder
 * builds the seeded user's and department's folder sets before each lookup, and query reads one
 * value to show where rows landed.
 */
package com.hs.gw;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.junit.Test;

import com.hs.frmwk.hnet.HNetFile;
import com.hs.frmwk.hnet.HNetFileArrayList;
import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.store.HNetFileStoreToFile;
import com.hs.gw.common.HS_ID;
import com.hs.gw.form.info.FormInfo;
import com.hs.gw.homs.services.client.FldrMsgStub;
import com.hs.gw.homs.services.client.FormCapiStub;
import com.hs.gw.service.tmanager.info.FileTransInfo;

/** Approval forms through FormCapiStub: add, read by name and id, list, modify, move/remove, body file. */
public class FormTest extends ServerTestSupport {
	static final HS_ID USER = new HS_ID(1, 1), DEPT = new HS_ID(65537, 1);
	/**
	 * The seed is the clock's seconds modulo 1,000,000, times 10. For example, 1700000123 seconds
	 * gives 1230, so each run starts its ids in a different range.
	 */
	static final AtomicInteger SEQ = new AtomicInteger((int) (System.currentTimeMillis() / 1000 % 1000000) * 10);

	/** A new form id (document type 0: ulID ends in 45) nobody else uses. */
	static HS_ID newFormID() {
		// The counter is multiplied by 100 and 45 added, so SEQ 1231 gives ulID 123145. The
		// largest seed, 9,999,990, gives about 10^9, still within int.
		return new HS_ID(0, SEQ.incrementAndGet() * 100 + 45);
	}

	/** Builds the seeded user's and department's system folders through FldrMsgStub; returns the fldrid of one of theirs or a global one. */
	static String sysFolder(int applID) throws Exception {
		// Both folder sets are built on every call, so a test needs no setup order before asking
		// for a folder.
		ArrayList ids = new ArrayList();
		ids.add(USER);
		ReturnCode rc = new ReturnCode();
		new FldrMsgStub().makeUserFldrSet(new ObjectHolder(ids), new ObjectHolder(null), rc);
		assertEquals(0, rc.getValue());
		// The same list is reused, with the user replaced by the department.
		ids.set(0, DEPT);
		new FldrMsgStub().makeDeptFldrSet(new ObjectHolder(ids), new ObjectHolder(null), "9999", rc);
		assertEquals(0, rc.getValue());
		// Matches folders owned by the user, the department, or an empty id. When several rows
		// match, query returns whichever comes first.
		String f = query("select fldrid from folder where applid = ? and ownerid in (?, ?, ?)", applID, USER.toString(), DEPT.toString(), new HS_ID().toString());
		assertNotNull("system folder " + applID, f);
		return f;
	}

	static String query(String sql, Object... params) throws Exception {
		DataSource ds = (DataSource) new InitialContext().lookup("jdbc.jhoms");
		try (Connection c = ds.getConnection(); PreparedStatement ps = c.prepareStatement(sql)) {
			// JDBC parameter indexes start at 1.
			for (int i = 0; i < params.length; i++) ps.setObject(i + 1, params[i]);
			try (ResultSet rs = ps.executeQuery()) {
				// Only the first column of the first row is returned, or null when no row matches.
				return rs.next() ? rs.getString(1) : null;
			}
		}
	}

	static FormInfo form(HS_ID id, String name, String desc) {
		FormInfo f = new FormInfo();
		f.hsFormID.set(id);
		f.szGroupName = "test group";
		f.szFormName = name;
		f.szDescription = desc;
		f.hsDeptID.set(DEPT);
		f.nType1 = 1;
		f.nDisplayOrder = 3;
		return f;
	}

	@Test
	public void formIsAddedFoundListedModifiedMovedAndRemoved() throws Exception {
		HS_ID fldr = new HS_ID(sysFolder(1020)), id = newFormID();
		String name = "form " + id.ulID;
		FormCapiStub stub = new FormCapiStub();
		ReturnCode rc = new ReturnCode();
		stub.OnAddSancForm(fldr, USER, DEPT, 1020, form(id, name, "first"), 0, rc);
		assertEquals(0, rc.getValue());
		// Adding a form creates both a folder membership row and a document membership row
		// pointing at the folder.
		assertEquals(fldr.toString(), query("select fldrid from fldrmbr where fldrmbrid = ?", id.toString()));
		assertEquals(fldr.toString(), query("select objectid from docmbr where objectinfoid = ?", id.toString()));

		// a form of the same name in another group, listed first
		FormInfo other = form(newFormID(), name, "other group");
		// Same name, different group, and a lower display order, so the name-and-group lookup must
		// still pick the first form, not this one.
		other.szGroupName = "other group";
		other.nDisplayOrder = 1;
		stub.OnAddSancForm(fldr, USER, DEPT, 1020, other, 0, rc);
		assertEquals(0, rc.getValue());

		FormInfo byName = new FormInfo();
		stub.OnGetSancFormHeaderByName(new StringBuffer(name), new StringBuffer("test group"), rc, byName);
		assertEquals(0, rc.getValue());
		assertEquals(id, byName.hsFormID);
		assertEquals("first", byName.szDescription);

		ObjectHolder all = new ObjectHolder();
		stub.OnGetAllFormList(rc, all);
		assertEquals(0, rc.getValue());
		boolean listed = false;
		// Accumulates with OR, so one matching entry anywhere in the list is enough.
		for (Object o : (List) all.getValue()) listed |= id.equals(((FormInfo) o).hsFormID);
		assertTrue(listed);

		FormInfo changed = form(id, name, "second");
		// Changing nType2 as well as the description shows that modify rewrites more than one
		// field.
		changed.nType2 = 7;
		stub.OnModifySancForm(fldr, USER, DEPT, 1020, changed, 0, rc);
		assertEquals(0, rc.getValue());
		FormInfo byId = stub.OnGetSancFormHeaderById(id);
		assertEquals("second", byId.szDescription);
		assertEquals(7, byId.nType2);

		HS_ID all1030 = new HS_ID(sysFolder(1030));
		// Mode 2 moves the form's membership from fldr to the 1030 folder, as the next query
		// shows. Mode 3 with an empty target then removes it.
		stub.OnFormMng(fldr, all1030, new StringBuffer(id.toString()), 1020, 2, rc);
		assertEquals(0, rc.getValue());
		assertEquals(all1030.toString(), query("select fldrid from fldrmbr where fldrmbrid = ?", id.toString()));
		stub.OnFormMng(all1030, new HS_ID(), new StringBuffer(id.toString()), 1030, 3, rc);
		assertEquals(0, rc.getValue());
		assertNull(query("select fldrid from fldrmbr where fldrmbrid = ?", id.toString()));
	}

	/**
	 * OnAddSancForm (4717) cannot carry files: the server reads nCount file ids and files after the request, the
	 * stub sends none. The form with its body file goes through the one-way add of 4718, answered by polling.
	 */
	@Test
	public void formFileTravelsWithTheFormAndComesBackAsBody() throws Exception {
		HS_ID fldr = new HS_ID(sysFolder(1020)), id = newFormID();
		File body = new File(getClass().getResource("/form/body.hwp").toURI());
		ArrayList infos = new ArrayList();
		// Ties the single file in the list to the new form id.
		infos.add(new FileTransInfo(1, id));
		HNetFileArrayList files = new HNetFileArrayList();
		files.add(new HNetFile(new HNetFileStoreToFile(body)));
		FormCapiStub stub = new FormCapiStub();
		// One-way call with no ReturnCode. The test cannot know when the form and its file are
		// stored.
		stub.OnBroadCastAddSancForm(fldr, USER, DEPT, 1020, form(id, "form " + id.ulID, "with file"), new ObjectHolder(infos), files);
		File got = File.createTempFile("formbody", ".hwp");
		ReturnCode rc = new ReturnCode(-1);
		// Up to 100 tries, 50 ms apart (about 5 seconds). The -1 start forces the first try, and
		// each try gets a fresh ReturnCode.
		for (int i = 0; i < 100 && rc.getValue() != 0; i++) { // the one-way add may still be storing the row or the file
			if (i > 0) Thread.sleep(50);
			rc = new ReturnCode();
			stub.OnGetSancFormBodyFile(id, USER, rc, new HNetFile(new HNetFileStoreToFile(got)));
		}
		assertEquals(0, rc.getValue());
		assertArrayEquals(Files.readAllBytes(body.toPath()), Files.readAllBytes(got.toPath()));
		// the form is now among the user's recent forms
		String recent = sysFolder(1010);
		assertEquals(recent, query("select fldrid from fldrmbr where fldrmbrid = ? and fldrid = ?", id.toString(), recent));
	}
}
