/*
 * Drives the linkage report commands through a hand-built transport, then checks the outcome
 * against database rows and the XML file the server writes. schedule registers a job with 7310 and
 * finds its job number by comparing the report rows for DEPT_ID and YEAR before and after the
 * call. The tests then generate (7312), answer (7316), read back (7315, 7309) and list errors
 * (7320) for that job. jobs and procTypes read the database directly through the jdbc.jhoms data
 * source.
 */
package com.hs.gw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.junit.Test;

import com.hs.frmwk.hnet.HNetMarshal;
import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.StringHolder;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.StubBase;
import com.hs.gw.common.HDDate;
import com.hs.gw.common.HS_ID;
import com.hs.gw.linkage.info.ErrorInfo;
import com.hs.gw.linkage.info.ReportAndProcInfo;

/**
 * Linkage reports (7310, 7312, 7316, 7315, 7320): no client stub sends these ids, so the test calls them as a
 * records-system client would, through a hand-built transport. The seeded record folder of 1999 (db/schema.sql)
 * is what the production report of the head office lists.
 */
public class LinkageTest extends ServerTestSupport {
	/**
	 * Each job scheduled here uses this department and year, and jobs() filters the report rows by
	 * the same pair.
	 */
	static final String DEPT_ID = new HS_ID(65537, 1).toString();
	static final String YEAR = "1999";

	/** Sends the request values as command cmd and reads the reply into out. */
	static class LinkageClient extends StubBase {
		/**
		 * The out holders are added only after sendAll, in the order the reply carries its values,
		 * and receiveAll fills them in that order. The transport is released in finally, so a
		 * failed send or receive does not keep it.
		 */
		void call(int cmd, HNetMarshal[] in, HNetMarshal... out) {
			try {
				HNetTransport t = createTransport();
				t.setCommandId(cmd);
				for (HNetMarshal m : in)
					t.add(m);
				t.sendAll(true);
				for (HNetMarshal m : out)
					t.add(m);
				t.receiveAll();
			} finally {
				releaseTransport();
			}
		}
	}

	private final LinkageClient client = new LinkageClient();

	/**
	 * The new job number is whatever row appears between the two reads. Exactly one must appear,
	 * so another job scheduled at the same time for this department and year fails the assertion.
	 */
	private long schedule() throws Exception {
		List<String> before = jobs();
		ReportAndProcInfo info = new ReportAndProcInfo();
		info.procDeptId = DEPT_ID;
		info.ProcYear = YEAR;
		info.procDate = new HDDate(System.currentTimeMillis() - 60000L);
		ReturnCode rc = new ReturnCode();
		client.call(7310, new HNetMarshal[] { new ObjectHolder(info) }, rc);
		assertEquals(0, rc.getValue());
		List<String> after = jobs();
		after.removeAll(before);
		assertEquals(1, after.size());
		return Long.parseLong(after.get(0));
	}

	private List detail(long jobNo) {
		ReturnCode rc = new ReturnCode();
		ObjectHolder result = new ObjectHolder();
		// The job number travels as text in a holder of width 10.
		client.call(7315, new HNetMarshal[] { new StringHolder(String.valueOf(jobNo), 10) }, rc, result);
		assertEquals(0, rc.getValue());
		return (List) result.getValue();
	}

	/**
	 * A code of 0 accepts the report and any other code reports an error. The caller's rc and err
	 * are filled first, then the returned job, following the reply order.
	 */
	private ReportAndProcInfo answer(long jobNo, int code, ReturnCode rc, ErrorInfo err) {
		ReportAndProcInfo answer = new ReportAndProcInfo();
		answer.jobNo = jobNo;
		answer.returnCode = code;
		ObjectHolder result = new ObjectHolder();
		client.call(7316, new HNetMarshal[] { new ObjectHolder(answer) }, rc, err, result);
		return (ReportAndProcInfo) result.getValue();
	}

	@Test
	public void scheduledReportIsGeneratedAnsweredAndReadBack() throws Exception {
		long jobNo = schedule();
		// Only the scheduled step (proc type 0) exists so far.
		assertEquals("0", procTypes(jobNo));
		File file = new File(System.getProperty("user.home"), "GW/linkage/send/0000001_1_" + YEAR + "_" + jobNo + ".xml");
		// The file is removed first, so the read after 7312 shows a file written by that call.
		file.delete();

		ReturnCode rc = new ReturnCode();
		ErrorInfo err = new ErrorInfo();
		client.call(7312, new HNetMarshal[] { new ObjectHolder(new HDDate()) }, rc, err);
		// If the call fails, the error titles become the assertion message.
		assertEquals(err.getErrorMsgTitle1() + " " + err.getErrorMsgTitle2(), 0, rc.getValue());
		// procTypes joins the sorted proc types with commas, so "0,1" means scheduled and
		// generated.
		assertEquals("0,1", procTypes(jobNo));
		String xml = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
		assertTrue(xml, xml.contains("<report jobno=\"" + jobNo + "\" type=\"1\" deptcode=\"0000001\""));
		assertTrue(xml, xml.contains("<summary bizunitcd=\"BU00001\" count=\"1\"/>"));
		assertTrue(xml, xml.contains("classno=\"0000001BU000011999000101\""));

		ReportAndProcInfo job = answer(jobNo, 0, rc = new ReturnCode(), new ErrorInfo());
		assertEquals(0, rc.getValue());
		assertEquals(jobNo, job.jobNo);

		List steps = detail(jobNo);
		assertEquals(3, steps.size());
		// The detail list is compared position by position, so the steps must arrive in this
		// order.
		int[] expected = { ReportAndProcInfo.PROC_SCHEDULED, ReportAndProcInfo.PROC_GENERATED, ReportAndProcInfo.PROC_RETURNED };
		for (int i = 0; i < expected.length; i++) {
			ReportAndProcInfo step = (ReportAndProcInfo) steps.get(i);
			assertEquals(jobNo, step.jobNo);
			assertEquals(expected[i], step.procType);
			assertEquals(YEAR, step.ProcYear);
			assertEquals("0000001", step.procDeptCode);
		}

		ObjectHolder answers = new ObjectHolder();
		client.call(7309, new HNetMarshal[] { new StringHolder("0000001", 10), new StringHolder("1", 3),
				new HDDate(System.currentTimeMillis() - 120000L) }, rc = new ReturnCode(), answers);
		assertEquals(0, rc.getValue());
		boolean found = false;
		for (Object o : (List) answers.getValue())
			found |= ((ReportAndProcInfo) o).jobNo == jobNo && ((ReportAndProcInfo) o).procType == ReportAndProcInfo.PROC_RETURNED;
		assertTrue(found);
	}

	/** An answer with an error is listed as the job's error and makes the report again as a new job. */
	@Test
	public void errorAnswerRegeneratesTheReportAsANewJob() throws Exception {
		long start = System.currentTimeMillis() - 2000L;
		long jobNo = schedule();
		ReturnCode rc = new ReturnCode();
		ErrorInfo err = new ErrorInfo();
		// Code 77 is an error answer: the returned job is a new one, and err carries the code.
		ReportAndProcInfo again = answer(jobNo, 77, rc, err);
		assertEquals(0, rc.getValue());
		assertEquals("77", err.getErrorCode());
		assertTrue(again.jobNo != jobNo);
		assertEquals("0,2", procTypes(jobNo));
		assertEquals("1", procTypes(again.jobNo));
		// The regenerated report is written under the new job number, no earlier than start, which
		// is taken two seconds before scheduling.
		assertTrue(new File(System.getProperty("user.home"), "GW/linkage/send/0000001_1_" + YEAR + "_" + again.jobNo + ".xml").lastModified() >= start);

		ObjectHolder errors = new ObjectHolder();
		client.call(7320, new HNetMarshal[] { new StringHolder(String.valueOf(jobNo), 10) }, rc = new ReturnCode(), errors);
		assertEquals(0, rc.getValue());
		List lst = (List) errors.getValue();
		assertEquals(1, lst.size());
		assertEquals("77", ((ErrorInfo) lst.get(0)).getErrorCode());

		// A job number with no report row must give a non-zero return code.
		answer(999999999L, 0, rc = new ReturnCode(), new ErrorInfo());
		assertTrue(rc.getValue() != 0);
	}

	private static Connection connect() throws Exception {
		return ((DataSource) new InitialContext().lookup("jdbc.jhoms")).getConnection();
	}

	/**
	 * Job numbers are kept as strings, so removeAll in schedule compares them as text.
	 */
	private static List<String> jobs() throws Exception {
		List<String> lst = new ArrayList<String>();
		try (Connection con = connect();
				PreparedStatement ps = con.prepareStatement("SELECT jobno FROM report WHERE procdeptid = ? AND procyear = ?")) {
			ps.setString(1, DEPT_ID);
			ps.setString(2, YEAR);
			try (ResultSet rs = ps.executeQuery()) {
				while (rs.next())
					lst.add(rs.getString(1));
			}
		}
		return lst;
	}

	/** the proctype values of the REPORTPROC rows of the job, in step order */
	private static String procTypes(long jobNo) throws Exception {
		StringBuilder sb = new StringBuilder();
		try (Connection con = connect();
				PreparedStatement ps = con.prepareStatement("SELECT proctype FROM reportproc WHERE jobno = ? ORDER BY proctype")) {
			ps.setString(1, String.valueOf(jobNo));
			try (ResultSet rs = ps.executeQuery()) {
				while (rs.next())
					sb.append(sb.length() > 0 ? "," : "").append(rs.getString(1));
			}
		}
		return sb.toString();
	}
}
