/*
 * Seeds approval rows through the jdbc.jhoms data source and checks the statistics the server
 * computes from them, asked for through DatabaseJobsTest's helpers, StatisticsMsgStub and
 * StatisticTool. Each group of rows has its own apprid prefix, and each seeding step clears or
 * drops only its own prefix. STATAEC rows are seeded once for the class and shared by the 101, 402
 * and tool tests. STATEDT and STATADT rows are dropped in finally. STATAVG rows are cleared before
 * they are inserted. JUnit 4 runs the inherited startServer before seedApprovals.
 */
package com.hs.gw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.List;

import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.junit.BeforeClass;
import org.junit.Test;

import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.server.thread.ManagedThread;
import com.hs.gw.common.HS_ID;
import com.hs.gw.homs.services.client.StatisticsMsgStub;
import com.hs.gw.statistics.ctrl.StatisticTool;
import com.hs.gw.statistics.info.AllDocTreatInfo;
import com.hs.gw.statistics.info.ApprElecCountInfo;
import com.hs.gw.statistics.info.DocAvgTimeInfo;
import com.hs.gw.statistics.info.ElecDocTreatInfo;
import com.hs.gw.statistics.info.StatisticQueryInfo;

/**
 * Statistic 101 (electronic approval count) of the seeded office 000000601 (db/schema.sql) in March 2001: through
 * StatisticsMsgStub (5901) and through the command-line StatisticTool. The sub office 000000602 has three counted
 * documents (two electronic), a document in progress and one outside the period.
 */
public class StatisticsTest extends ServerTestSupport {
	/**
	 * The office every query asks for; its results include the sub office below.
	 */
	static final HS_ID OFFICE = new HS_ID(65537, 601);
	/**
	 * The string form is what the seeded rows store as savedeptid, so every STATAEC and STATAVG
	 * row belongs to the sub office and none to the office itself.
	 */
	static final String SUB_OFFICE = new HS_ID(65537, 602).toString();

	@BeforeClass
	public static void seedApprovals() throws Exception {
		// Rows 1 to 3 fall in March; row 3, at 23:00 on 31 March, only counts if the end date
		// covers its whole last day. Row 4 has status 1 and row 5 is one second into April; the
		// tests expect neither to be counted.
		Object[][] rows = { // apprid, indexdate, approvaltype, approvalstatus, externaldocflag, enforcekeepperiod
				{ "STATAEC0000000000001", "20010305100000", 1, 256, "0", 3 },
				{ "STATAEC0000000000002", "20010310100000", 2, 256, "0", 5 },
				{ "STATAEC0000000000003", "20010331230000", 3, 0, "1", 3 },
				{ "STATAEC0000000000004", "20010312100000", 1, 1, "0", 3 },
				{ "STATAEC0000000000005", "20010401000001", 1, 256, "0", 3 } };
		try (Connection con = ((DataSource) new InitialContext().lookup("jdbc.jhoms")).getConnection()) {
			// Autocommit makes each insert visible to the server's own connections as soon as
			// executeUpdate returns.
			con.setAutoCommit(true);
			try (PreparedStatement del = con.prepareStatement("DELETE FROM approval WHERE apprid LIKE 'STATAEC%'")) {
				del.executeUpdate();
			}
			try (PreparedStatement ps = con.prepareStatement("INSERT INTO approval (apprid, savedeptid, indexdate, approvaltype,"
					+ " approvalstatus, externaldocflag, enforcekeepperiod) VALUES (?, ?, TO_DATE(?, 'YYYYMMDDHH24MISS'), ?, ?, ?, ?)")) {
				for (Object[] r : rows) {
					ps.setString(1, (String) r[0]);
					ps.setString(2, SUB_OFFICE);
					ps.setString(3, (String) r[1]);
					ps.setInt(4, (Integer) r[2]);
					ps.setInt(5, (Integer) r[3]);
					ps.setString(6, (String) r[4]);
					ps.setInt(7, (Integer) r[5]);
					ps.executeUpdate();
				}
			}
		}
	}

	@Test
	public void electronicApprovalCountThroughTheStub() {
		// The third argument is null here, where the total-row tests pass "1"; the result is the
		// office row followed by the sub office row.
		List lst = DatabaseJobsTest.statistics(101, OFFICE, null, "20010301", "20010331");
		assertEquals(2, lst.size());
		ApprElecCountInfo office = (ApprElecCountInfo) lst.get(0);
		ApprElecCountInfo sub = (ApprElecCountInfo) lst.get(1);
		assertEquals(new HS_ID(65537, 601), office.hsDeptID);
		assertEquals(0, office.nTotalDoc);
		assertEquals(new HS_ID(65537, 602), sub.hsDeptID);
		assertEquals(3, sub.nTotalDoc);
		assertEquals(2, sub.nElectronicDoc);
		assertEquals(1, sub.nNonElectronicDoc);
		// Two electronic documents of three is 66.666…, so the expected 66.67 means the rate is
		// rounded to two decimals.
		assertEquals(66.67, sub.dElectDocRate, 0.001);
	}

	/**
	 * The keeping period statistic (402, print mode 3) takes its query and its column titles from the same
	 * settings file (conf/oracle_stat_sql.xml) as 101: completed documents of the period by keeping period code.
	 */
	@Test
	public void keepingPeriodStatisticPrintsTheTitlesAndCountsOfTheSettingsFile() throws Exception {
		StatisticQueryInfo qinfo = new StatisticQueryInfo();
		qinfo.setStatisticType(402);
		qinfo.setProcessMode(3);
		qinfo.hsDeptID = new HS_ID(65537, 601);
		qinfo.szSYear = "20010301";
		qinfo.szEYear = "20010331";
		// The test reads the CSV back from this same path.
		qinfo.szPrintFilePath = System.getProperty("user.home") + "/var/statistic/statistic-402.csv";
		ReturnCode rc = new ReturnCode();
		new StatisticsMsgStub().getStatistics(new ObjectHolder(qinfo), rc, new ObjectHolder());
		assertEquals(0, rc.getValue());
		// The Korean titles below are matched after decoding with the platform default charset.
		String csv = new String(Files.readAllBytes(Paths.get(qinfo.szPrintFilePath)), Charset.defaultCharset());
		assertTrue(csv, csv.contains("총문서,보존기간 1,보존기간 2,보존기간 3,보존기간 4,보존기간 5,보존기간 6,보존기간 7,보존기간 8,보존기간 9\n"));
		// Of the STATAEC rows, only rows 1 and 2 are completed in March, with keeping periods 3
		// and 5. That gives a total of 2 and a 1 in the columns for periods 3 and 5.
		assertTrue(csv, csv.contains("Stat Sub Office,2,0,0,1,0,1,0,0,0,0\n"));
	}

	/** The tool runs as main does it, on a ManagedThread so that its connections are given back when it ends. */
	@Test
	public void statisticToolWritesTheCountsToItsFile() throws Exception {
		final String[] args = { "-t", "ae", "-d", "65537.601", "-f", "Y", "-s", "20010301", "-e", "20010331" };
		// Both slots start at -1 so a step that never ran fails its assertion; arrays let the
		// anonymous Runnable write them.
		final int[] rc = { -1, -1 };
		final StatisticTool[] tools = new StatisticTool[1];
		Thread t = new ManagedThread(new Runnable() {
			public void run() {
				try {
					tools[0] = new StatisticTool();
					if ((rc[0] = tools[0].initialize(args)) == 0)
						rc[1] = tools[0].makeReport();
				} catch (Exception e) {
					// If the tool throws, the thread ends with its slots still at -1, and the
					// assertions below report it.
					throw new RuntimeException(e);
				}
			}
		}, "statistic-tool");
		t.start();
		// The wait is at most a minute; a tool still running then leaves -1 in its slots.
		t.join(60000);
		assertEquals(0, rc[0]);
		assertEquals(0, rc[1]);
		StatisticTool tool = tools[0];
		assertEquals(1, tool.qinfo.lstGenFilePath.size());
		String csv = new String(Files.readAllBytes(Paths.get((String) tool.qinfo.lstGenFilePath.get(0))), Charset.defaultCharset());
		assertTrue(csv, csv.contains("Stat Sub Office"));
		// Quotes are removed because the fields may be quoted, and (?s) lets the match span lines.
		// The row must read total 3, electronic 2, non-electronic 1, rate 66.67.
		assertTrue(csv, csv.replace("\"", "").matches("(?s).*Stat Sub Office,3,2,1,66\\.67.*"));
	}

	/** Completed drafts (approval type 1, status 256) of the tests below, rows { apprid, savedeptid, date, docattr, electronicdocflag }. */
	private static void seedDrafts(Object[][] rows) throws Exception {
		// One date string fills both indexdate and senddate; approval type 1 and status 256 are
		// fixed in the SQL for every row.
		try (Connection con = ((DataSource) new InitialContext().lookup("jdbc.jhoms")).getConnection();
				PreparedStatement ps = con.prepareStatement("INSERT INTO approval (apprid, savedeptid, indexdate, senddate, docattr,"
						+ " electronicdocflag, externaldocflag, regclass, approvaltype, approvalstatus) VALUES (?, ?, TO_DATE(?, 'YYYYMMDD'),"
						+ " TO_DATE(?, 'YYYYMMDD'), ?, ?, '0', '1', 1, 256)")) {
			con.setAutoCommit(true);
			for (Object[] r : rows) {
				ps.setString(1, (String) r[0]);
				// The department number becomes an id under 65537; 602 yields the same string as
				// SUB_OFFICE.
				ps.setString(2, new HS_ID(65537, (Integer) r[1]).toString());
				ps.setString(3, (String) r[2]);
				ps.setString(4, (String) r[2]);
				ps.setString(5, (String) r[3]);
				ps.setString(6, (String) r[4]);
				ps.executeUpdate();
			}
		}
	}

	/**
	 * Deletes every approval row whose apprid starts with the prefix.
	 */
	private static void dropDrafts(String prefix) throws Exception {
		try (Connection con = ((DataSource) new InitialContext().lookup("jdbc.jhoms")).getConnection();
				PreparedStatement del = con.prepareStatement("DELETE FROM approval WHERE apprid LIKE ?")) {
			con.setAutoCommit(true);
			del.setString(1, prefix + "%");
			del.executeUpdate();
		}
	}

	/** Statistic 107: the sub office sent two electronic documents of three, a rate of 66.67, not 66. */
	@Test
	public void electronicDocumentTreatRateKeepsItsFraction() throws Exception {
		// Three sent documents of the sub office in June 2002, two flagged electronic: 2 of 3
		// gives the 66.67 checked below.
		seedDrafts(new Object[][] { { "STATEDT0000000000001", 602, "20020610", "000001", "1" },
				{ "STATEDT0000000000002", 602, "20020611", "000001", "1" },
				{ "STATEDT0000000000003", 602, "20020612", "000001", "0" } });
		try {
			// The helper's last argument picks the sub office's row out of the office's result.
			ElecDocTreatInfo sub = (ElecDocTreatInfo) DatabaseJobsTest.statistic(107, OFFICE, "20020601", "20020630", new HS_ID(65537, 602));
			assertEquals(3, sub.total);
			assertEquals(2, sub.nElecDoc);
			assertEquals(66.67, sub.dElecTreatRate, 0.001);
		} finally {
			// Dropping the rows keeps them from entering the counts of later runs.
			dropDrafts("STATEDT");
		}
	}

	/**
	 * Statistic 108 with total rows: the office's total covers its own sent document and the three of the sub office
	 * (one by hand, one through LDAP), and the sub office's LDAP count is its LDAP document only.
	 */
	@Test
	public void allDocTreatTotalCoversTheSubtreeAndCountsLdapDocuments() throws Exception {
		// One row for the office itself and three for the sub office, all in May 2002. The docattr
		// values differ only in their last digits, and the assertions expect one hand-sent and one
		// LDAP document among them.
		seedDrafts(new Object[][] { { "STATADT0000000000001", 601, "20020510", "000002000", "1" },
				{ "STATADT0000000000002", 602, "20020511", "000002000", "1" },
				{ "STATADT0000000000003", 602, "20020512", "000002001", "1" },
				{ "STATADT0000000000004", 602, "20020513", "000002010", "1" } });
		try {
			List lst = DatabaseJobsTest.statistics(108, OFFICE, "1", "20020501", "20020531");
			// Total row first and the sub office's row at index 2; the row at index 1 is not
			// checked.
			assertEquals(3, lst.size());
			AllDocTreatInfo total = (AllDocTreatInfo) lst.get(0);
			AllDocTreatInfo sub = (AllDocTreatInfo) lst.get(2);
			assertTrue(total.hasChild);
			assertEquals(4, Integer.parseInt(total.totalSendDocs));
			assertEquals(1, Integer.parseInt(total.handSendDocs));
			assertEquals(1, Integer.parseInt(total.ldapSendDocs));
			assertEquals(new HS_ID(65537, 602), sub.hsDeptID);
			assertEquals(3, Integer.parseInt(sub.totalSendDocs));
			assertEquals(1, Integer.parseInt(sub.ldapSendDocs));
			assertEquals(1, Integer.parseInt(sub.distDocs));
		} finally {
			dropDrafts("STATADT");
		}
	}

	/**
	 * Statistic 105 (average handling time) with total rows, June 2001: the sub office's three documents took 6, 12
	 * and 36 hours, so the office's total shows their average of 18 hours.
	 */
	@Test
	public void averageTimeTotalIsTheAveragePerDocument() throws Exception {
		String[][] rows = { // apprid, draftdate, approvaldate
				{ "STATAVG0000000000001", "20010604000000", "20010604060000" },
				{ "STATAVG0000000000002", "20010605000000", "20010605120000" },
				{ "STATAVG0000000000003", "20010606000000", "20010607120000" } };
		// These rows are never dropped afterwards, so clearing them first keeps a rerun from
		// inserting duplicates.
		dropDrafts("STATAVG");
		try (Connection con = ((DataSource) new InitialContext().lookup("jdbc.jhoms")).getConnection()) {
			con.setAutoCommit(true);
			try (PreparedStatement ps = con.prepareStatement("INSERT INTO approval (apprid, savedeptid, indexdate, draftdate, approvaldate,"
					+ " approvaltype, approvalstatus, externaldocflag) VALUES (?, ?, TO_DATE(?, 'YYYYMMDDHH24MISS'),"
					+ " TO_DATE(?, 'YYYYMMDDHH24MISS'), TO_DATE(?, 'YYYYMMDDHH24MISS'), 1, 256, '0')")) {
				// Draft and approval times give 6 hours (4 June), 12 hours (5 June) and 36 hours
				// (6 June 00:00 to 7 June 12:00), an average of 18.
				for (String[] r : rows) {
					ps.setString(1, r[0]);
					ps.setString(2, SUB_OFFICE);
					ps.setString(3, r[1]);
					ps.setString(4, r[1]);
					ps.setString(5, r[2]);
					ps.executeUpdate();
				}
			}
		}
		// Row 0 is the total row, recognised by its 총계 name prefix.
		DocAvgTimeInfo total = (DocAvgTimeInfo) DatabaseJobsTest.statistics(105, OFFICE, "1", "20010601", "20010630").get(0);
		assertTrue(total.sDeptName, total.sDeptName.startsWith("총계"));
		// Days, hours and minutes: 18 hours shows as 0 days, 18 hours, 0 minutes, compared after
		// trimming.
		assertEquals("0 일 18 시간 0 분", total.sDocAvgTime.trim());
	}
}
