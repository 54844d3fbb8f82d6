/*
 * Exercises the business-unit service against the live server and its database. Helpers build
 * management requests and read units back for the one department DEPT, then check stored rows
 * through a JNDI DataSource. The tests cover insert, duplicate, update and cabinet build; a load
 * file sent with the call and applied again; a load-file broadcast; and a repeated global load.
 * All of them share the database and DEPT's load directory, so files left by one test show up in
 * the lists of the others.
 */
package com.hs.gw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.junit.Test;

import com.hs.frmwk.hnet.HNetFile;
import com.hs.frmwk.hnet.HNetFileArrayList;
import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.store.HNetFileStoreToFile;
import com.hs.gw.cabinet.bizunit.info.BizUnitInfo2;
import com.hs.gw.cabinet.bizunit.info.BizUnitLoadMetaInfo;
import com.hs.gw.cabinet.bizunit.info.BizUnitMngInfo;
import com.hs.gw.common.HS_ID;
import com.hs.gw.homs.services.client.BizUnit2MsgStub;
import com.hs.gw.homs.services.client.BizUnitMsgStub;
import com.hs.gw.homs.services.client.FldrMsgStub;

/**
 * Business units (BIZUNIT) and their cabinets, through BizUnit2MsgStub, BizUnitMsgStub and FldrMsgStub. The units
 * belong to the seeded records office 000000501 (dept code 0000501), so their folders stay out of the head office's.
 */
public class BizUnitTest extends ServerTestSupport {

	/**
	 * Every unit, load, listing and cabinet in these tests is filed under this department id.
	 */
	static final HS_ID DEPT = new HS_ID(65537, 501);

	/**
	 * Unique code per call: "T" plus nanoTime modulo 1,000,000 in upper-case base 36, at most four
	 * digits since 36^4 = 1,679,616; e.g. 123456 gives "2N9C", so the code is "T2N9C".
	 */
	static String code() {
		return "T" + Long.toString(System.nanoTime() % 1000000L, 36).toUpperCase();
	}

	/**
	 * One management request for both insert and update, acting as user (1,1) of DEPT; only
	 * cMngMode differs.
	 */
	static BizUnitMngInfo mng(byte mode) {
		BizUnitMngInfo m = new BizUnitMngInfo();
		m.hsUserID.set(1, 1);
		m.hsDeptID.set(DEPT);
		m.cMngMode = mode;
		return m;
	}

	/**
	 * Looks the code up within DEPT and fails the test on any non-zero return code, so callers get
	 * only units that exist.
	 */
	static BizUnitInfo2 read(String code) {
		BizUnitInfo2 info = new BizUnitInfo2();
		ReturnCode rc = new ReturnCode();
		new BizUnit2MsgStub().getBizUnitInfo2(new StringBuffer(code), DEPT, rc, info);
		assertEquals(0, rc.getValue());
		return info;
	}

	/**
	 * Unlike ApprovalTest.rows, returns only the first column of each row and binds every argument
	 * as a string.
	 */
	static List<String> rows(String sql, String... args) throws Exception {
		DataSource ds = (DataSource) new InitialContext().lookup("jdbc.jhoms");
		List<String> out = new ArrayList<String>();
		try (Connection c = ds.getConnection(); PreparedStatement ps = c.prepareStatement(sql)) {
			for (int i = 0; i < args.length; i++)
				ps.setString(i + 1, args[i]);
			try (ResultSet rs = ps.executeQuery()) {
				while (rs.next())
					out.add(rs.getString(1));
			}
		}
		return out;
	}

	@Test
	public void createReadModifyAndBuildItsCabinet() throws Exception {
		String code = code();
		BizUnitInfo2 info = new BizUnitInfo2();
		info.szBizUnitCD = code;
		info.szBizUnitName = "Contracts";
		info.szKeepingPeriod = "05";
		info.szRltnLaw = "Records Act";
		ReturnCode rc = new ReturnCode();
		// The charge id and name given here come back from read as hsBizUnitChargeID (1,1) and
		// szChrgNm "Administrator".
		new BizUnit2MsgStub().manageBizUnitInfo2(mng(BizUnitMngInfo.MNG_INSERT), info, "", new HS_ID(1, 1).toString(), "Administrator", rc);
		assertEquals(0, rc.getValue());

		BizUnitInfo2 got = read(code);
		assertEquals("Contracts", got.szBizUnitName);
		assertEquals("05", got.szKeepingPeriod);
		assertEquals("Records Act", got.szRltnLaw);
		assertEquals("Administrator", got.szChrgNm);
		assertEquals(DEPT, got.hsProcDeptID);
		assertEquals(new HS_ID(1, 1), got.hsBizUnitChargeID);

		// a second insert of the same code is refused
		new BizUnit2MsgStub().manageBizUnitInfo2(mng(BizUnitMngInfo.MNG_INSERT), info, "", "", "", rc);
		// The same ReturnCode is reused; re-inserting the same code must answer 3403 rather than
		// 0.
		assertEquals(3403, rc.getValue());

		// The copy just read is changed, so every field not set here is written back as stored.
		got.szBizUnitName = "Contracts and leases";
		got.fOpenFl = '2';
		new BizUnit2MsgStub().manageBizUnitInfo2(mng(BizUnitMngInfo.MNG_UPDATE), got, "", "", "", rc);
		assertEquals(0, rc.getValue());
		got = read(code);
		assertEquals("Contracts and leases", got.szBizUnitName);
		assertEquals('2', got.fOpenFl);

		// the unit has no cabinet yet: 7187 lists it, 7159 builds it, then 7187 no longer lists it
		assertTrue(notBUCabinet().contains(code));
		// Must run before the cabinet build: the head office's first folder-set build makes the
		// global cabinet folders (7000).
		buildSystemFolders();
		List<String> codes = new ArrayList<String>();
		codes.add(code);
		new FldrMsgStub().buildBizUnitCabinetFolders(new HS_ID(), DEPT, new ObjectHolder(codes), false, rc);
		assertEquals(0, rc.getValue());
		// Exactly one cabinet folder (applid 7020) is joined through apprfolder to this code and
		// DEPT.
		assertEquals(1, rows("select f.fldrname from folder f, apprfolder af where f.fldrid = af.fldrid and f.applid = 7020"
				+ " and af.bizunitcd = ? and af.procdeptid = ?", code, DEPT.toString()).size());
		assertTrue(!notBUCabinet().contains(code));
	}

	@Test
	public void loadFileSentOverTheWireThenAppliedAgain() throws Exception {
		// 7188: the load file travels with the call, lands in the load directory and is loaded for the department
		File sample = new File("src/test/resources/bizunit/bizunit-load.txt");
		HNetFileArrayList files = new HNetFileArrayList();
		// The wrapped sample's content travels with the call, so the server need not read the
		// test's path.
		files.add(new HNetFile(new HNetFileStoreToFile(sample)));
		ReturnCode rc = new ReturnCode();
		new BizUnit2MsgStub().loadBizUnitToMultiSvr(DEPT, new StringBuffer(sample.getName()), files, rc);
		assertEquals(0, rc.getValue());
		BizUnitInfo2 got = read("TL001");
		assertEquals("Loaded unit", got.szBizUnitName);
		assertEquals("Loader", got.szChrgNm);
		assertEquals("Law 1", got.szRltnLaw);
		// Only the date part is compared, as yyyyMMdd, so the time of day stored with the open
		// date does not matter.
		assertEquals("20240101", new SimpleDateFormat("yyyyMMdd").format(got.tBizOpenDate));
		// A load (7188) leaves the file in the load directory; only applying it (7190) moves it
		// out.
		assertTrue(filesToLoad().contains(sample.getName()));

		// 7190: applying the same file puts its values back over a change and moves the file to backup
		got.szBizUnitName = "Changed";
		new BizUnit2MsgStub().manageBizUnitInfo2(mng(BizUnitMngInfo.MNG_UPDATE), got, "", "", "", rc);
		assertEquals(0, rc.getValue());
		// The file is named without a path; the second metadata value is left empty.
		new BizUnit2MsgStub().applyBizUnitList(new ObjectHolder(new BizUnitLoadMetaInfo(sample.getName(), "")), rc);
		assertEquals(0, rc.getValue());
		assertEquals("Loaded unit", read("TL001").szBizUnitName);
		assertTrue(!filesToLoad().contains(sample.getName()));

		// a file name with a path is refused
		new BizUnit2MsgStub().loadBizUnit(DEPT, new StringBuffer("../" + sample.getName()), rc);
		// "../" in the name is refused with 7302 instead of being resolved outside the load
		// directory.
		assertEquals(7302, rc.getValue());
	}

	@Test
	public void approvalFolderLoadFileBroadcastReachesTheLoadDirectory() throws Exception {
		// 7134, as another server's applyApprFolderList sends it: the file lands in the load directory (no reply)
		HNetFileArrayList files = new HNetFileArrayList();
		files.add(new HNetFile(new HNetFileStoreToFile(new File("src/test/resources/bizunit/bizunit-load.txt"))));
		new FldrMsgStub().broadcastToapplyApprFolderList(new StringBuffer("apprfldr-load.txt"), files, "");
		// The broadcast gets no reply, so the file's arrival is polled for up to 50 × 100 ms = 5
		// seconds.
		for (int i = 0; i < 50 && !filesToLoad().contains("apprfldr-load.txt"); i++) Thread.sleep(100);
		assertTrue(filesToLoad().contains("apprfldr-load.txt"));
	}

	@Test
	public void globalUnitsLoadedForADepartmentSkipThoseItHas() throws Exception {
		String code = code();
		BizUnitInfo2 unit = new BizUnitInfo2();
		unit.szBizUnitCD = code;
		unit.szBizUnitName = "Global unit";
		ArrayList<BizUnitInfo2> list = new ArrayList<BizUnitInfo2>();
		list.add(unit);
		ReturnCode rc = new ReturnCode();
		for (int i = 0; i < 2; i++) { // 7169 is broadcast to every server: a second delivery changes nothing
			new BizUnitMsgStub().autoLoadGlobalBizUnit(DEPT, new StringBuffer("Records Office"), new ObjectHolder(list), rc);
			assertEquals(0, rc.getValue());
		}
		// A single row, printed as "[Records Office]", shows the second delivery added no
		// duplicate.
		assertEquals("[Records Office]", rows("select procdeptname from bizunit where bizunitcd = ? and procdeptid = ?",
				code, DEPT.toString()).toString());
		assertEquals("Global unit", read(code).szBizUnitName);
	}

	/**
	 * File names waiting in DEPT's load directory; the holder's value is cast to a list of
	 * strings.
	 */
	static List<String> filesToLoad() {
		ReturnCode rc = new ReturnCode();
		ObjectHolder oh = new ObjectHolder();
		new BizUnit2MsgStub().getFileListToLoad(DEPT, rc, oh);
		assertEquals(0, rc.getValue());
		return (List<String>) oh.getValue();
	}

	/** The head office's folder set; its first build also makes the global folders, among them the cabinets (7000). */
	static void buildSystemFolders() {
		ReturnCode rc = new ReturnCode();
		ArrayList<HS_ID> depts = new ArrayList<HS_ID>();
		depts.add(new HS_ID(65537, 1));
		// Builds the head office (65537, 1) folder set for year "9999", with "dept-global" in the
		// second holder.
		new FldrMsgStub().makeDeptFldrSet(new ObjectHolder(depts), new ObjectHolder("dept-global"), "9999", rc);
		assertEquals(0, rc.getValue());
	}

	/**
	 * Codes of DEPT's units that have no cabinet yet (7187), taken from the returned BizUnitInfo2
	 * list.
	 */
	static List<String> notBUCabinet() {
		ReturnCode rc = new ReturnCode();
		ObjectHolder oh = new ObjectHolder();
		new BizUnit2MsgStub().filterBizUnitListOfToBeBUCabinet(DEPT, rc, oh);
		assertEquals(0, rc.getValue());
		List<String> codes = new ArrayList<String>();
		for (Object o : (List) oh.getValue())
			codes.add(((BizUnitInfo2) o).szBizUnitCD);
		return codes;
	}
}
