package com.hs.gw;

import static org.junit.Assert.assertEquals;

import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.junit.BeforeClass;
import org.junit.Test;

import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.ShortHolder;
import com.hs.frmwk.hnet.StringHolder;
import com.hs.frmwk.server.thread.ManagedThread;
import com.hs.frmwk.sql.CachedRowSet;
import com.hs.gw.appr.bizproc.SetField;
import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.cabinet.fldr.info.ApprFldrInfo;
import com.hs.gw.common.HDDate;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.dao.crs.CachedRowSetUtil;
import com.hs.gw.homs.services.client.ApprMsgStub;
import com.hs.gw.homs.services.client.DsaStub;
import com.hs.gw.homs.services.client.FldrMsgStub;
import com.hs.gw.homs.services.client.StatisticsMsgStub;
import com.hs.gw.multiserver.bizproc.MoveOrgFileMaker;
import com.hs.gw.multiserver.bizproc.MoveOrgFileMakerForDept;
import com.hs.gw.multiserver.info.MoveOrgMetaInfo;
import com.hs.gw.org.info.Dept;
import com.hs.gw.service.fldr.info.FldrInfo;
import com.hs.gw.service.tmanager.TManagerFactory;
import com.hs.gw.statistics.info.AbstractStatisticInfo;
import com.hs.gw.statistics.info.ApprElecCountInfo;
import com.hs.gw.statistics.info.DocAvgTimeInfo;
import com.hs.gw.statistics.info.ElecApprUseInfo;
import com.hs.gw.statistics.info.StatisticQueryInfo;

/** Jobs whose SQL, written for Oracle, needs the Oracle semantics of the stand-in (stubs/oraclemode) and the schema. */
public class DatabaseJobsTest extends ServerTestSupport {
	static final HS_ID OFFICE = new HS_ID(65537, 913), SUB_OFFICE = new HS_ID(65537, 914);

	/** Completed documents of the seeded office 000000913 and its sub office 000000914 (db/schema.sql) around 7 May 2002. */
	@BeforeClass
	public static void seed() throws Exception {
		ApprovalTest.buildFolders();
		Object[][] rows = { // apprid, savedeptid, draftdate, approvaldate = indexdate
				{ "DBJOB00000000000001", OFFICE, "20020507090000", "20020507100000" },
				{ "DBJOB00000000000002", OFFICE, "20020507200000", "20020507230000" },
				{ "DBJOB00000000000003", OFFICE, "20020507200000", "20020508003000" },
				{ "DBJOB00000000000004", SUB_OFFICE, "20020507060000", "20020507090000" },
				{ "DBJOB00000000000005", SUB_OFFICE, "20020506030000", "20020507090000" } };
		try (Connection con = ((DataSource) new InitialContext().lookup("jdbc.jhoms")).getConnection();
				PreparedStatement del = con.prepareStatement("DELETE FROM approval WHERE apprid LIKE 'DBJOB%'");
				PreparedStatement ps = con.prepareStatement("INSERT INTO approval (apprid, savedeptid, draftdate, approvaldate, indexdate,"
						+ " approvaltype, approvalstatus, externaldocflag, electronicdocflag) VALUES (?, ?, TO_DATE(?, 'YYYYMMDDHH24MISS'),"
						+ " TO_DATE(?, 'YYYYMMDDHH24MISS'), TO_DATE(?, 'YYYYMMDDHH24MISS'), 1, 256, '0', '1')")) {
			del.executeUpdate();
			for (Object[] r : rows) {
				ps.setString(1, (String) r[0]);
				ps.setString(2, r[1].toString());
				ps.setString(3, (String) r[2]);
				ps.setString(4, (String) r[3]);
				ps.setString(5, (String) r[3]);
				ps.executeUpdate();
			}
		}
	}

	/** The rows of the statistic of the given type (5901) for the department and its sub departments; display mode "1" adds total rows. */
	static List statistics(int type, HS_ID dept, String displayMode, String from, String to) {
		StatisticQueryInfo qinfo = new StatisticQueryInfo();
		qinfo.setStatisticType(type);
		qinfo.hsDeptID = dept;
		qinfo.displayMode = displayMode;
		qinfo.szSYear = from;
		qinfo.szEYear = to;
		ReturnCode rc = new ReturnCode();
		ObjectHolder result = new ObjectHolder();
		new StatisticsMsgStub().getStatistics(new ObjectHolder(qinfo), rc, result);
		assertEquals(0, rc.getValue());
		return (List) result.getValue();
	}

	/** The statistic of the given type (5901) for the department and its sub departments: the row of department rowOf. */
	static AbstractStatisticInfo statistic(int type, HS_ID dept, String from, String to, HS_ID rowOf) {
		for (Object o : statistics(type, dept, null, from, to))
			if (((AbstractStatisticInfo) o).hsDeptID.equals(rowOf)) return (AbstractStatisticInfo) o;
		throw new AssertionError("no row of " + rowOf);
	}

	/** Correcting a document without registration number (4836) binds its number "" as NULL, which matches no document. */
	@Test
	public void correctionLeavesDocumentsWithoutRegistrationNumber() throws Exception {
		HS_ID inProgress = ApprovalTest.draft(), apprID = ExamPublicViewTest.completed();
		String sql = "select title, approvalstatus, securityexpiredate from approval where apprid = ?";
		List<String> untouched = ApprovalTest.rows(sql, inProgress.toString());
		ApprMsgStub stub = new ApprMsgStub();
		ReturnCode rc = new ReturnCode();
		ObjectHolder oh = new ObjectHolder();
		stub.OnViewDocInfo(ApprovalTest.DEPT, apprID, new HS_ID(), rc, oh);
		ApprovalInfo ai = (ApprovalInfo) ((List) oh.getValue()).get(0);
		SetField.setAttr(ai, 4, "corrected");
		HDDate secured = new HDDate();
		secured.add(Calendar.YEAR, 1);
		SetField.setAttr(ai, 8, secured);
		ai.initDocumentInfoList();
		stub.OnRegisterDocManager(8040, (short) 2, new ObjectHolder(ai), ApprovalTest.ADMIN, new StringBuffer("Administrator"),
				new StringBuffer("typo"), (int) (System.currentTimeMillis() / 1000), 0, null, null, rc);
		assertEquals(0, rc.getValue());
		assertEquals("[corrected|256]", ApprovalTest.rows("select title, approvalstatus from approval where apprid = ?", apprID.toString()).toString());
		assertEquals(untouched, ApprovalTest.rows(sql, inProgress.toString()));
	}

	/**
	 * Date arithmetic counts days: the day of 7 May 2002 runs to TO_DATE(day)+1 (106, usage rate), and the handling
	 * time of 3 h and 30 h is approvaldate - draftdate in days (105, by hour band and on average).
	 */
	@Test
	public void statisticsCountDays() {
		ElecApprUseInfo use = (ElecApprUseInfo) statistic(106, OFFICE, "20020507", "20020507", OFFICE);
		assertEquals("2|0", use.nElecAppr + "|" + use.nNonElecAppr);
		DocAvgTimeInfo avg = (DocAvgTimeInfo) statistic(105, OFFICE, "20020507", "20020507", SUB_OFFICE);
		assertEquals("1|0|1|0|0|0 일  16 시간 30 분 0 초 ",
				avg.h12_cnt + "|" + avg.h24_cnt + "|" + avg.h48_cnt + "|" + avg.h72_cnt + "|" + avg.h72over_cnt + "|" + avg.sDocAvgTime);
	}

	/** Statistic 101 of the office counts its own documents: dept_tree pairs the office with itself. */
	@Test
	public void statisticsCountTheDepartmentsOwnDocuments() {
		ApprElecCountInfo office = (ApprElecCountInfo) statistic(101, OFFICE, "20020507", "20020507", OFFICE);
		assertEquals("2|2", office.nTotalDoc + "|" + office.nElectronicDoc);
	}

	/**
	 * Closing the records folders of a department (7157) counts its empty folders with SUM(COUNT(...)) ... GROUP BY,
	 * which the stand-in runs as Oracle does: the empty confirmed folder is reported.
	 */
	@Test
	public void closingDepartmentFoldersCountsTheEmptyOnes() throws Exception {
		ReturnCode rc = new ReturnCode();
		new FldrMsgStub().makeDeptFldrSet(new ObjectHolder(new ArrayList(Arrays.asList(OFFICE))), new ObjectHolder(null), "9999", rc);
		assertEquals(0, rc.getValue());
		FldrInfo fi = new FldrInfo();
		fi.szFldrName = "office records " + System.nanoTime(); fi.cFldrType = '1'; fi.cOwnerType = '2'; fi.hsOwnerID.set(OFFICE);
		fi.ulApplType = 2; fi.ulApplID = 7010; fi.szYear = CabinetTest.YEAR;
		ApprFldrInfo afi = new ApprFldrInfo();
		afi.szBizUnitCD = "DBBU"; afi.hsProcDeptID.set(OFFICE); afi.szProcDeptName = "DB Office";
		afi.szProdYear = CabinetTest.YEAR; afi.szEndYear = CabinetTest.YEAR; afi.szKeepingPeriod = "05";
		assertEquals(0, CabinetTest.mngFldr(49, FolderTest.sysFolder(7000), fi, afi));
		String id = FolderTest.query("select fldrid from folder where fldrname = ?", fi.szFldrName);
		new FldrMsgStub().setProgressApprFldr(new HS_ID(id), (byte) '1', rc);
		assertEquals(0, rc.getValue());

		ObjectHolder out = new ObjectHolder();
		new FldrMsgStub().closeDeptApprFldrs(ApprovalTest.ADMIN, OFFICE, CabinetTest.YEAR, rc, out);
		assertEquals(0, rc.getValue());
		assertEquals("[Empty Fldr Exist]", String.valueOf(out.getValue()));
	}

	/** LDIF-imported units of ucorg2 and ucorg (their filetype is the dirty mark) by code (4294, types 4 and 5) and by parent (4156). */
	@Test
	public void ldifUnitsAreRead() throws Exception {
		try (Connection c = ReplyTest.db()) {
			for (String table : new String[] { "ucorg", "ucorg2" }) {
				ReplyTest.exec(c, "DELETE FROM " + table + " WHERE oucode = ?", "LDIF" + table);
				ReplyTest.exec(c, "INSERT INTO " + table + " (id, ouname, topoucode, oucode, parentoucode, oulevel, ouorder, fousendoutdoc,"
						+ " foureceivedoc) VALUES (913, 'LDIF unit', 'LDIFTOP', ?, 'LDIFTOP', 2, 1, '1', '1')", "LDIF" + table);
			}
		}
		for (String table : new String[] { "ucorg2", "ucorg" }) {
			ReturnCode rc = new ReturnCode();
			Dept dept = new Dept();
			new DsaStub().OnGetDeptByCode(new StringBuffer("LDIF" + table), (short) (table.equals("ucorg2") ? 4 : 5), rc, dept);
			assertEquals(0, rc.getValue());
			assertEquals("LDIF" + table + "|LDIF unit|2049", dept.szCode + "|" + dept.szNodeName + "|" + dept.uwNodeType);
			ShortHolder count = new ShortHolder();
			assertEquals(0, MoreJobsTest.call(4156, Arrays.asList((Object) new ShortHolder((short) (table.equals("ucorg") ? 6 : 4)),
					new StringHolder("LDIFTOP", 20)), null, count));
			assertEquals(1, count.getValue());
		}
	}

	/** The contact columns of a user (usr_global) and of a department (dept_global) through 4215, labelled with the asked id. */
	@Test
	public void userAndDepartmentInfo() {
		for (HS_ID asked : new HS_ID[] { ApprovalTest.ADMIN, OFFICE }) {
			HS_ID id = new HS_ID(); // the UserInfo of the reply begins with its hsID
			assertEquals(0, MoreJobsTest.call(4215, Arrays.asList((Object) asked), null, id));
			assertEquals(asked.toString(), id.toString());
		}
	}

	/**
	 * Moving a department to another server (4110 opcode 4) exports its docbox and controlbox rows first; the second
	 * server is not there, so the test runs that export step (MoveOrgFileMakerForDept) on this server, as MoreJobsTest does.
	 */
	@Test
	public void departmentMoveExportsItsBoxes() throws Exception {
		try (Connection c = ReplyTest.db()) {
			ReplyTest.exec(c, "DELETE FROM docbox WHERE hssavedeptid = ?", OFFICE.toString());
			ReplyTest.exec(c, "DELETE FROM controlbox WHERE hscontroldeptid = ?", OFFICE.toString());
			ReplyTest.exec(c, "INSERT INTO docbox (hssavedeptid, uwboxtype, hsmsgid, szsubject, hsapprid) VALUES (?, 1, ?, 'Old', ?)",
					OFFICE.toString(), new HS_ID(1, 913).toString(), new HS_ID(913, 1).toString());
			ReplyTest.exec(c, "INSERT INTO controlbox (hscontroldeptid, uwboxtype, hsdmsgid, szsubject, hsapprid) VALUES (?, 1, ?, 'Old', ?)",
					OFFICE.toString(), new HS_ID(1, 913).toString(), new HS_ID(913, 1).toString());
		}
		final MoveOrgMetaInfo mi = new MoveOrgMetaInfo(OFFICE, 0, 1, OFFICE, OFFICE, 4);
		mi.szBaseDir = Files.createTempDirectory("deptmove").toString() + "/";
		// on a ManagedThread, as the server runs it, so that the connection is given back when it ends
		Thread t = new ManagedThread(() -> MoveOrgFileMakerForDept.makeXRSFilesForImportTable(TManagerFactory.getInstance(), mi), "dept-move");
		t.start();
		t.join(60000);
		assertEquals("1|1", MoveOrgFileMakerForDept.getRSFileInfo(mi.aRecordFileInfo, "DOCBOX").nFileCnt + "|"
				+ MoveOrgFileMakerForDept.getRSFileInfo(mi.aRecordFileInfo, "CONTROLBOX").nFileCnt);
	}

	/**
	 * Moving a department exports the change history of the documents it asked to have examined (APPRHISTORY with the
	 * document's registration number), by the list of those documents and by the query that selects them.
	 */
	@Test
	public void departmentMoveExportsTheHistoryOfItsExamRequests() throws Exception {
		String apprID = ApprovalTest.newApprID().toString();
		try (Connection c = ReplyTest.db()) {
			ReplyTest.exec(c, "DELETE FROM exam WHERE requestdeptid = ?", OFFICE.toString());
			ReplyTest.exec(c, "INSERT INTO approval (apprid, savedeptid, docregno) VALUES (?, ?, 'Office-1')", apprID, OFFICE.toString());
			ReplyTest.exec(c, "INSERT INTO exam (examid, apprid, requestdeptid) VALUES (?, ?, ?)", apprID, apprID, OFFICE.toString());
			ReplyTest.exec(c, "INSERT INTO apprhistory (apprid, upddate, otitle, ntitle) VALUES (?, SYSDATE, 'Old', 'New')", apprID);
		}
		final int[] rc = { -1, -1 };
		final MoveOrgMetaInfo byList = new MoveOrgMetaInfo(OFFICE, 0, 1, OFFICE, OFFICE, 1), bySql = new MoveOrgMetaInfo(OFFICE, 0, 1, OFFICE, OFFICE, 1);
		byList.szBaseDir = Files.createTempDirectory("deptmove").toString() + "/";
		bySql.szBaseDir = Files.createTempDirectory("deptmove").toString() + "/";
		Thread t = new ManagedThread(() -> {
			rc[0] = MoveOrgFileMaker.makeXRSFilesForExamByRequestDeptID(TManagerFactory.getInstance(), byList);
			rc[1] = MoveOrgFileMaker.makeXRSFilesForExamByRequestDeptID2(TManagerFactory.getInstance(), bySql);
		}, "dept-move");
		t.start();
		t.join(60000);
		assertEquals("0|1|0|1", rc[0] + "|" + MoveOrgFileMaker.getRSFileInfo(byList.aRecordFileInfo, "APPRHISTORY").nFileCnt + "|"
				+ rc[1] + "|" + MoveOrgFileMaker.getRSFileInfo(bySql.aRecordFileInfo, "APPRHISTORY").nFileCnt);
	}

	/**
	 * Moving a department exports the documents of the exams that its members sign once each, however many exams there are
	 * (two here, one of them with a document).
	 */
	@Test
	public void departmentMoveExportsEachDocumentOfItsSignedExamsOnce() throws Exception {
		String apprID = ApprovalTest.newApprID().toString(), otherApprID = ApprovalTest.newApprID().toString();
		try (Connection c = ReplyTest.db()) {
			ReplyTest.exec(c, "DELETE FROM participant WHERE orgsignerid = ?", SUB_OFFICE.toString());
			for (String id : new String[] { apprID, otherApprID }) {
				ReplyTest.exec(c, "INSERT INTO exam (examid, apprid, requestdeptid) VALUES (?, ?, ?)", id, id, OFFICE.toString());
				ReplyTest.exec(c, "INSERT INTO participant (apprid, signerseq, linetype, orgsignerid) VALUES (?, 1, '2', ?)", id, SUB_OFFICE.toString());
			}
			ReplyTest.exec(c, "INSERT INTO docmbr (objectinfoid, objectid, objectseq, documenttype) VALUES (?, ?, 1, 1)", apprID, apprID);
			ReplyTest.exec(c, "INSERT INTO document (objectid, objectname) VALUES (?, 'body')", apprID);
		}
		final int[] rc = { -1 };
		final MoveOrgMetaInfo mi = new MoveOrgMetaInfo(SUB_OFFICE, 0, 1, SUB_OFFICE, SUB_OFFICE, 4);
		mi.szBaseDir = Files.createTempDirectory("deptmove").toString() + "/";
		Thread t = new ManagedThread(() -> rc[0] = MoveOrgFileMakerForDept.makeXRSFilesForExamByOrgSigner(TManagerFactory.getInstance(), mi), "dept-move");
		t.start();
		t.join(60000);
		int rows = 0;
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(mi.szBaseDir + CachedRowSetUtil.getFileName("DOCUMENT", 1)))) {
			CachedRowSet crs = (CachedRowSet) in.readObject();
			while (crs.next()) rows++;
		}
		assertEquals("0|1", rc[0] + "|" + rows);
	}
}
