/*
 * Checks three framework features the server jobs depend on. First, every taskgroup in the task
 * definition XML has a MethodTableMap field of the same id, listing the same methods in the same
 * order. Second, an XmlRowSet filled from a query writes to a file, reads back to identical XML,
 * and inserts its row. Third, OnAutoProcessMsg answers 3430. The row-set test copies the seeded
 * user under a new id and deletes the copy in a finally block.
 */
package com.hs.gw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.naming.InitialContext;
import javax.sql.DataSource;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import com.hs.frmwk.hnet.BooleanHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.sql.XmlRowSet;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.dao.xrs.XmlRowSetUtil;
import com.hs.gw.homs.services.client.ApprMsgStub;
import com.hs.gw.service.taskmanager.bizproc.MethodDef;
import com.hs.gw.service.taskmanager.consts.MethodTableMap;

/** Framework pieces the jobs rest on: task definitions, XML row sets, a licence-gated call. */
public class FrameworkTest extends ServerTestSupport {

	/**
	 * Collects the name attribute of every method element below the task, in document order.
	 * getElementsByTagName searches all descendants, not just children.
	 */
	private static List names(Element task) {
		List names = new ArrayList();
		NodeList methods = task.getElementsByTagName("method");
		for (int i = 0; i < methods.getLength(); i++) names.add(((Element) methods.item(i)).getAttribute("name"));
		return names;
	}

	@Test
	public void everyTaskGroupOfTaskdefFillsItsMethodTableInOrder() throws Exception {
		// The definition file's path comes from the system property whose key MethodTableMap
		// exposes.
		File file = new File(System.getProperty(MethodTableMap.TASK_DEF_PATH_KEY));
		Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getDocumentElement();
		NodeList groups = root.getElementsByTagName("taskgroup");
		assertEquals(16, groups.getLength());
		for (int g = 0; g < groups.getLength(); g++) {
			Element group = (Element) groups.item(g);
			// Each group id must name a public static field of MethodTableMap. get(null) reads the
			// static value, and a missing field throws.
			Map table = (Map) MethodTableMap.class.getField(group.getAttribute("id")).get(null);
			NodeList tasks = group.getElementsByTagName("task");
			// Comparing the table size with the task count also rules out extra entries that no
			// task defines.
			assertEquals(group.getAttribute("id"), tasks.getLength(), table.size());
			for (int t = 0; t < tasks.getLength(); t++) {
				Element task = (Element) tasks.item(t);
				// Keys are Integer task ids. An id missing from the table gives null, and the loop
				// below then throws.
				MethodDef[] defs = (MethodDef[]) table.get(Integer.valueOf(task.getAttribute("id")));
				List got = new ArrayList();
				for (int i = 0; i < defs.length; i++) got.add(defs[i].getName());
				assertEquals(group.getAttribute("id") + "/" + task.getAttribute("id"), names(task), got);
			}
		}
		MethodDef[] draft = (MethodDef[]) MethodTableMap.procDraftTable.get(Integer.valueOf(1001));
		assertEquals("setDraftField", draft[0].getName());
		assertEquals("replyDraftIf", draft[draft.length - 1].getName());
	}

	@Test
	public void rowSetRoundTripsThroughXmlAndInsertsItsRows() throws Exception {
		DataSource ds = (DataSource) new InitialContext().lookup("jdbc.jhoms");
		File xml = File.createTempFile("usr_global", ".rs");
		xml.deleteOnExit();
		try (Connection con = ds.getConnection()) {
			XmlRowSet xrs = new XmlRowSet();
			xrs.setTableName("usr_global");
			BooleanHolder hasRow = new BooleanHolder();
			// user_id is replaced by a constant, so the inserted copy does not collide with user
			// 000000001 while keeping its other columns.
			try (PreparedStatement ps = con.prepareStatement("SELECT 'XRSUSER01' AS user_id, sv_id, alias, name, emp_code, sec_level, dept_id, appr_profile FROM usr_global WHERE user_id = ?")) {
				ps.setString(1, "000000001");
				try (ResultSet rs = ps.executeQuery()) {
					assertEquals(0, XmlRowSetUtil.getXmlRowSetByPage(rs, xrs, hasRow));
				}
			}
			assertTrue(hasRow.getValue());
			assertEquals(0, XmlRowSetUtil.writeXmlRowSetFile(xml.getPath(), xrs));

			XmlRowSet back = new XmlRowSet();
			try (InputStream in = new FileInputStream(xml)) {
				back.readXml(in);
			}
			StringWriter again = new StringWriter();
			back.writeXml(again);
			// The file, read as UTF-8, must equal the re-serialised row set exactly, so any field
			// lost by readXml shows up as a difference.
			assertEquals(new String(Files.readAllBytes(xml.toPath()), StandardCharsets.UTF_8), again.toString());

			try {
				assertEquals(0, XmlRowSetUtil.insertXmlRowSetFile(xml.getPath(), false, con));
				// The self join only finds a row if name, emp_code, sv_id and dept_id of the copy
				// all equal the original's.
				try (PreparedStatement ps = con.prepareStatement("SELECT n.alias, n.name, n.emp_code, n.sv_id, n.dept_id FROM usr_global n, usr_global o WHERE n.user_id = ? AND o.user_id = ? AND n.name = o.name AND n.emp_code = o.emp_code AND n.sv_id = o.sv_id AND n.dept_id = o.dept_id")) {
					ps.setString(1, "XRSUSER01");
					ps.setString(2, "000000001");
					try (ResultSet rs = ps.executeQuery()) {
						assertTrue(rs.next());
						assertEquals("admin", rs.getString(1));
					}
				}
			} finally {
				// Deletes the copy even when an assertion above fails, so a later run can insert
				// it again.
				try (PreparedStatement ps = con.prepareStatement("DELETE FROM usr_global WHERE user_id = ?")) {
					ps.setString(1, "XRSUSER01");
					ps.executeUpdate();
				}
			}
		}
	}

	@Test
	public void autoProcessMsgAnswersItsNoLicenceCode() {
		// Starting at -1 means a missing reply cannot be mistaken for a real code.
		ReturnCode rc = new ReturnCode(-1);
		new ApprMsgStub().OnAutoProcessMsg(new HS_ID(1, 1), new HS_ID(1, 1), rc, new StringBuffer());
		assertEquals(3430, rc.getValue());
	}
}
