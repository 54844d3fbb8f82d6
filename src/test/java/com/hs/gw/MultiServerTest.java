package com.hs.gw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.function.ThrowingRunnable;

import com.hs.frmwk.hnet.HNetFileArrayList;
import com.hs.frmwk.hnet.IntHolder;
import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.StringHolder;
import com.hs.frmwk.hrmi.StubBase;
import com.hs.frmwk.util.PropUtils;
import com.hs.gw.appr.bizproc.ApprUtil;
import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.common.HS_ID;
import com.hs.gw.homs.services.client.ApprMsgStub;
import com.hs.gw.homs.services.client.FldrMsgStub;
import com.hs.gw.service.tmanager.TManagerFactory;
import com.hs.gw.service.tmanager.TMgrUtil;

/**
 * Multi-server replication across two child GWServer processes, each with its own copy of home/ (servers.xml
 * naming both, multiserver.disabled=false): server 0 on the database of the test server, server 1 on
 * jdbc.jhoms_sv1.driverName (default: the database jhoms_sv1 that .ci/run loads). User 000000181 of db/schema.sql
 * is on server 1.
 */
public class MultiServerTest extends ServerTestSupport {
	static final HS_ID REMOTE = new HS_ID(1, 181);
	static final String SV1_URL = System.getProperty("jdbc.jhoms_sv1.driverName",
			"jdbc:mariadb://127.0.0.1:3306/jhoms_sv1?sessionVariables=sql_mode=ORACLE");
	static int[] ports = new int[2];
	static Process[] servers = new Process[2];

	@BeforeClass
	public static void startServers() throws Exception {
		for (int i = 0; i < 2; i++) {
			try (ServerSocket s = new ServerSocket(0)) {
				ports[i] = s.getLocalPort();
			}
		}
		String[] urls = { new PropUtils().getProperty("jdbc.jhoms.driverName"), SV1_URL };
		for (int i = 0; i < 2; i++) {
			Path home = copyHome(Paths.get(System.getProperty("test.home", "target/test-home")).resolveSibling("test-home-sv" + i));
			Files.write(home.resolve("conf/servers.xml"), ("<servers><server id=\"0\" address=\"127.0.0.1\" gpport1=\"" + ports[0]
					+ "\"/><server id=\"1\" address=\"127.0.0.1\" gpport1=\"" + ports[1] + "\"/></servers>").getBytes(StandardCharsets.UTF_8));
			servers[i] = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(), "-cp",
					System.getProperty("java.class.path"), "-Dserver.port=" + ports[i], "-Djhoms.server.id=" + i,
					"-Dmultiserver.disabled=false", "-Djdbc.jhoms.driverName=" + urls[i], GWServer.class.getName(), home.toString())
					.redirectErrorStream(true).redirectOutput(home.resolve("server.log").toFile()).start();
		}
		for (int i = 0; i < 2; i++) {
			for (int t = 0;; t++) {
				try (Socket s = new Socket("127.0.0.1", ports[i])) {
					break;
				} catch (Exception e) {
					assertTrue("server " + i + " did not start", servers[i].isAlive() && t < 600);
					Thread.sleep(100);
				}
			}
		}
	}

	@AfterClass
	public static void stopServers() throws Exception {
		for (Process p : servers) {
			if (p != null) p.destroyForcibly().waitFor();
		}
	}

	/** The first column of the first row in the database of server 1 (null: no row). */
	static String sv1(String sql, Object... args) throws Exception {
		try (Connection c = DriverManager.getConnection(SV1_URL, "root", ""); PreparedStatement ps = c.prepareStatement(sql)) {
			for (int i = 0; i < args.length; i++) ps.setObject(i + 1, args[i]);
			try (ResultSet rs = ps.executeQuery()) {
				return rs.next() ? rs.getString(1) : null;
			}
		}
	}

	/** Status of the remote signer's participant row in the database of server 1 (null: no row). */
	static String remoteStatus(HS_ID apprID) throws Exception {
		return sv1("select approvalstatus from participant where apprid = ? and signerid = ?", apprID.toString(), REMOTE.toString());
	}

	/**
	 * Drafted on server 0 with a signer of server 1, the document reaches server 1 (5210), where the signer
	 * approves it (3326), and the result is reflected on server 0 (5211). The default stubs call the server of
	 * the server.port System property, so it is pointed at the child server of each step.
	 */
	@Test
	public void documentWithASignerOfServer1IsApprovedThereAndReflectedOnServer0() throws Exception {
		String port = System.getProperty("server.port");
		try {
			System.setProperty("server.port", String.valueOf(ports[1]));
			ReturnCode rc = new ReturnCode();
			new FldrMsgStub().makeUserFldrSet(new ObjectHolder(new ArrayList(Arrays.asList(REMOTE))), new ObjectHolder(null), rc);
			assertEquals(0, rc.getValue());

			System.setProperty("server.port", String.valueOf(ports[0]));
			ApprovalTest.buildFolders();
			HS_ID apprID = ApprovalTest.newApprID();
			ApprovalTest.send(true, apprID, REMOTE, "partapprstatus_now", "partapprstatus_will", false);
			for (int i = 0; i < 200 && remoteStatus(apprID) == null; i++) Thread.sleep(100);
			// the signer is the current one (4) on server 1
			assertEquals("4", remoteStatus(apprID));

			System.setProperty("server.port", String.valueOf(ports[1]));
			ApprovalTest.send(false, apprID, REMOTE, "partapprstatus_draft", "partapprstatus_done", true);
			assertEquals("2", remoteStatus(apprID));
			String done = "[256] [00000000010000000001|1, " + REMOTE + "|2]";
			for (int i = 0; i < 200 && !done.equals(ApprovalTest.state(apprID)); i++) Thread.sleep(100);
			// finished on server 0 too
			assertEquals(done, ApprovalTest.state(apprID));
		} finally {
			System.setProperty("server.port", port);
		}
	}

	/**
	 * Send ids have no server part: server 1 issues them from a range of its own (db/sv1.sql). A document of server
	 * 1 (drafted and approved there by user 000000181) goes to the receiving department of server 0 after server 0
	 * has sent documents of its own; the department returns it on server 0 (4862): it is returned (16) on both, and
	 * server 1 files it in the drafter's 5020 box.
	 */
	@Test
	public void sendIssuedOnServer1IsReturnedOnServer0() throws Exception {
		String port = System.getProperty("server.port");
		try {
			System.setProperty("server.port", String.valueOf(ports[0]));
			SendReceiveTest.buildFolders();
			SendReceiveTest.completed();

			HS_ID apprID = sentFromServer1();

			System.setProperty("server.port", String.valueOf(ports[0]));
			String sql = "select sendid from send where apprid = ? and recid = ?";
			for (int i = 0; i < 200 && ApprovalTest.rows(sql, apprID.toString(), SendReceiveTest.RECV_DEPT.toString()).isEmpty(); i++) Thread.sleep(100);
			HS_ID sendID = SendReceiveTest.received(apprID);
			// the stub throws unless the answer is 0
			ApprMsgStub stub = new ApprMsgStub();
			stub.setActionOnException(StubBase.ACTION_THROW);
			stub.OnRejectReadyDoc(sendID, SendReceiveTest.RECV_DEPT, SendReceiveTest.RECEIVER, new StringBuffer("Receiver"),
					(int) (System.currentTimeMillis() / 1000), new StringBuffer("not ours"), new ReturnCode());
			assertEquals(Arrays.asList("16"), ApprovalTest.rows("select recdocstatus from send where sendid = ?", sendID.toString()));
			assertEquals("16", sv1("select recdocstatus from send where sendid = ?", sendID.toString()));
			assertEquals("the drafter's box on server 1", "5020", sv1("select applid from folder where ownerid = ? and fldrid in"
					+ " (select fldrid from fldrmbr where fldrmbrid = ? union all select fldrid from fldrmbr2 where fldrmbrid = ?)",
					REMOTE.toString(), sendID.toString(), sendID.toString()));
		} finally {
			System.setProperty("server.port", port);
		}
	}

	/**
	 * The receipt number of a send to a department of server 0, asked for on server 1 (6115): server 0 registers the
	 * receipt document (6116), and server 1, which does not hold it yet, keeps a copy of it.
	 */
	@Test
	public void receiptNumberOfAnotherServerKeepsTheReceiptDocument() throws Exception {
		String port = System.getProperty("server.port");
		try {
			System.setProperty("server.port", String.valueOf(ports[0]));
			SendReceiveTest.buildFolders();

			HS_ID apprID = sentFromServer1();
			ReturnCode rc = new ReturnCode();
			String sql = "select sendid from send where apprid = ? and recid = ?";
			for (int i = 0; i < 200 && sv1(sql, apprID.toString(), SendReceiveTest.RECV_DEPT.toString()) == null; i++) Thread.sleep(100);
			HS_ID sendID = new HS_ID(sv1(sql, apprID.toString(), SendReceiveTest.RECV_DEPT.toString()));

			HS_ID receiptID = new HS_ID();
			new ApprMsgStub().OnGetReceiptNumber(sendID, SendReceiveTest.RECV_DEPT, 0, rc, receiptID, new IntHolder());
			assertEquals(0, rc.getValue());
			assertEquals(apprID + "|" + SendReceiveTest.RECV_DEPT, sv1("select orgapprid || '|' || savedeptid from approval where apprid = ?", receiptID.toString()));
		} finally {
			System.setProperty("server.port", port);
		}
	}

	/**
	 * Files that server 1 does not hold, fetched from it as the server of the save department (000000181): the code
	 * with which server 1 fails to open them (1009, no such file) is returned, not 0 as if the files had come.
	 */
	@Test
	public void fileFetchFromTheSaveDepartmentServerReturnsItsFailure() throws Throwable {
		withServer1Named(() -> assertEquals(1009, TMgrUtil.getFileFromSaveDeptServer(TManagerFactory.getInstance(), REMOTE,
				new ArrayList(Arrays.asList(new HS_ID(126351, 901))), new HNetFileArrayList())));
	}

	/** The same files fetched from server 1 as the server that made them (the server part of their id). */
	@Test
	public void fileFetchFromTheDraftingServerReturnsItsFailure() throws Throwable {
		withServer1Named(() -> assertEquals(1009,
				TMgrUtil.getFileFromDraftDeptServer(new ArrayList(Arrays.asList(new HS_ID(126351, 901))), new HNetFileArrayList())));
	}

	/**
	 * The classification number of a folder that server 1 does not hold, asked of server 1: the lookup fails there
	 * and the caller gets a failure, not the starting values as a classification number and code.
	 */
	@Test
	public void classificationOfAFolderServer1DoesNotHoldIsAFailure() throws Throwable {
		StringHolder classNo = new StringHolder(), bizUnit = new StringHolder();
		withServer1Named(() -> assertEquals(3000,
				ApprUtil.getClassficationNoFromRemote(TManagerFactory.getInstance(), new HS_ID(126351, 902), classNo, bizUnit, 1)));
		assertEquals("", classNo.getValue());
	}

	/**
	 * The classification of a folder that both servers hold (db/schema.sql) for a document of department 000000181,
	 * asked of server 1, is the one looked up here for a document of the head office: with BizUnitCode/Use off as
	 * shipped, no number and the folder's business unit code.
	 */
	@Test
	public void classificationAskedOfServer1IsTheOneLookedUpLocally() throws Throwable {
		ArrayList found = new ArrayList();
		withServer1Named(() -> {
			for (HS_ID dept : new HS_ID[] { new HS_ID(65537, 181), new HS_ID(65537, 1) }) {
				ApprovalInfo ai = new ApprovalInfo();
				ai.hsDraftDeptID = dept;
				ai.hsFolderID = new HS_ID("00000006060000999901");
				assertEquals(0, ApprUtil.getClassficationNo(TManagerFactory.getInstance(), ai));
				found.add(ai.szClassificationNo + "|" + ai.szBizUnitCD);
			}
		});
		assertEquals(Arrays.asList("|BU00001", "|BU00001"), found);
	}

	/**
	 * Runs the step with server 0 (the test server) and server 1 (child server 1) named in servers.xml of the test
	 * server, then puts back the list it had.
	 */
	static void withServer1Named(ThrowingRunnable step) throws Throwable {
		Path serverList = Paths.get(System.getProperty("jhoms.home"), "conf/servers.xml");
		byte[] list = Files.readAllBytes(serverList);
		Files.write(serverList, ("<servers><server id=\"0\" address=\"127.0.0.1\" gpport1=\"" + System.getProperty("server.port")
				+ "\"/><server id=\"1\" address=\"127.0.0.1\" gpport1=\"" + ports[1] + "\"/></servers>").getBytes(StandardCharsets.UTF_8));
		try {
			step.run();
		} finally {
			Files.write(serverList, list);
		}
	}

	/**
	 * On server 1 (server.port is left on it): the folders of user 000000181 and of his department, then a document of
	 * his drafted and approved there (remote-send.xml), which goes to the receiving department of server 0.
	 */
	static HS_ID sentFromServer1() throws Exception {
		System.setProperty("server.port", String.valueOf(ports[1]));
		ReturnCode rc = new ReturnCode();
		new FldrMsgStub().makeUserFldrSet(new ObjectHolder(new ArrayList(Arrays.asList(REMOTE))), new ObjectHolder(null), rc);
		assertEquals(0, rc.getValue());
		new FldrMsgStub().makeDeptFldrSet(new ObjectHolder(new ArrayList(Arrays.asList(new HS_ID(65537, 181)))), new ObjectHolder(null), "9999", rc);
		assertEquals(0, rc.getValue());
		HS_ID apprID = ApprovalTest.newApprID();
		ApprovalTest.send("remote-send.xml", true, apprID, REMOTE, "partapprstatus_now", "partapprstatus_will", false);
		ApprovalTest.send("remote-send.xml", false, apprID, REMOTE, "partapprstatus_draft", "partapprstatus_done", true);
		return apprID;
	}
}
