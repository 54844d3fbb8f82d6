/*
 * Calls the system-administration stub against a running server and checks each answer: profile
 * lookups, a health check and the server list, SQL with bind values, BeanShell scripts, shell
 * commands, and file upload, download and removal. Each test makes a fresh SysStub and presets
 * every ReturnCode to a value the call must overwrite: -1 where success is expected, 0 where
 * failure is. A call that never sets the code therefore fails its assertion. Files the server
 * writes are read back under this JVM's user.home, so those checks hold only when the server
 * resolves its relative paths against the same home.
 */
package com.hs.gw;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import com.hs.frmwk.hnet.HNetFile;
import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.store.HNetFileStoreToFile;
import com.hs.gw.common.HS_ID;
import com.hs.gw.homs.services.client.SysStub;

/** System administration and document files through SysStub, answered by SysImpl. */
public class SystemTest extends ServerTestSupport {

	/**
	 * The stub methods take StringBuffer arguments, so string literals are wrapped here.
	 */
	private static StringBuffer sb(String s) {
		return new StringBuffer(s);
	}

	/**
	 * Base directory against which the relative server paths used below (var/..., hoffice/...) are
	 * checked.
	 */
	private static File home() {
		return new File(System.getProperty("user.home"));
	}

	@Test
	public void profileStringsComeFromTheShippedHandydef() {
		SysStub sys = new SysStub();
		ReturnCode rc = new ReturnCode(-1);
		StringBuffer value = new StringBuffer();
		// Reads DefaultDocNum of section Sanction from handydef.ini with the default "none";
		// getting "@D-@N" shows the key was found, not defaulted.
		sys.OnGetProfileString(new HS_ID(1, 1), sb("Sanction"), sb("DefaultDocNum"), sb("none"), sb("handydef.ini"), rc, value);
		assertEquals(0, rc.getValue());
		assertEquals("@D-@N", value.toString());

		rc = new ReturnCode(-1);
		value = new StringBuffer();
		// This lookup takes no file name; the expected "false" is the stored value of
		// munham/DEPTFULLNAME.
		sys.OnGetHandyDefProfileString(sb("munham"), sb("DEPTFULLNAME"), sb("none"), rc, value);
		assertEquals(0, rc.getValue());
		assertEquals("false", value.toString());

		// rc is reused without a reset, so only the value shows that a missing key yields the
		// given default "dflt".
		value = new StringBuffer();
		sys.OnGetHandyDefProfileString(sb("Sanction"), sb("NoSuchKey"), sb("dflt"), rc, value);
		assertEquals("dflt", value.toString());
	}

	@Test
	public void checkSystemAndServerListReachTheDatabase() {
		SysStub sys = new SysStub();
		ReturnCode rc = new ReturnCode(-1);
		sys.OnCheckSystem(0, rc);
		assertEquals(0, rc.getValue());

		ObjectHolder servers = new ObjectHolder();
		rc = new ReturnCode(-1);
		// The holder receives a List of Integer ids that must contain 0; its printed form serves
		// as the failure message.
		sys.getServerIDList(servers, rc);
		assertEquals(0, rc.getValue());
		assertTrue(String.valueOf(servers.getValue()), ((List) servers.getValue()).contains(Integer.valueOf(0)));
	}

	@Test
	public void execSqlRunsStatementsWithBindValues() {
		SysStub sys = new SysStub();
		ReturnCode rc = new ReturnCode(-1);
		ObjectHolder out = new ObjectHolder();
		// Bind values travel as a List inside an ObjectHolder, in the order of the ? markers; for
		// a changing statement out receives the affected row count, here 1.
		sys.execSQL("INSERT INTO sv_list (sv_id, ip_addr) VALUES (?, ?)", new ObjectHolder(new ArrayList(Arrays.asList(Integer.valueOf(9101), "127.0.0.9"))), rc, out);
		assertEquals(0, rc.getValue());
		assertEquals(Integer.valueOf(1), out.getValue());

		rc = new ReturnCode(-1);
		// A SELECT returns a list of rows: the first row holds the column names, then one row per
		// match with every value as a string, so 9101 comes back as "9101"; names are lower-cased
		// before comparing because their case is left to the database.
		sys.execSQL("SELECT sv_id, ip_addr FROM sv_list WHERE sv_id = ?", new ObjectHolder(new ArrayList(Arrays.asList(Integer.valueOf(9101)))), rc, out);
		assertEquals(0, rc.getValue());
		List rows = (List) out.getValue();
		assertEquals(2, rows.size());
		assertEquals("ip_addr", String.valueOf(((List) rows.get(0)).get(1)).toLowerCase());
		assertEquals(Arrays.asList("9101", "127.0.0.9"), rows.get(1));

		rc = new ReturnCode(-1);
		// An empty bind list runs the statement as written; deleting the row inserted above leaves
		// sv_list as it was.
		sys.execSQL("DELETE FROM sv_list WHERE sv_id = 9101", new ObjectHolder(new ArrayList()), rc, out);
		assertEquals(0, rc.getValue());
		assertEquals(Integer.valueOf(1), out.getValue());

		// rc starts at 0 so that only a failure code set by the server passes; any non-zero code
		// is accepted.
		rc = new ReturnCode(0);
		sys.execSQL("SELECT * FROM no_such_table", new ObjectHolder(new ArrayList()), rc, out);
		assertTrue(0 != rc.getValue());
	}

	@Test
	public void execBshRunsAScriptOfHofficeShscriptWithTheUserId() throws Exception {
		// Scripts are named by file name only and are looked up under ~/hoffice/shscript, so the
		// test writes one there.
		File dir = new File(home(), "hoffice/shscript");
		dir.mkdirs();
		File result = new File(dir, "bsh-user.txt");
		// Removing the result first keeps a file from an earlier run from passing the check.
		result.delete();
		// The script uses the variables arguments and retCode, which the server must provide;
		// backslashes become slashes so a Windows path stays valid inside the script's string
		// literal.
		Files.write(new File(dir, "write-user.bsh").toPath(), ("new java.io.FileWriter(\"" + result.getPath().replace('\\', '/')
				+ "\").append(arguments.get(\"USERID\").toString()).close();\nretCode.setValue(0);\n").getBytes(StandardCharsets.UTF_8));
		SysStub sys = new SysStub();
		ReturnCode rc = new ReturnCode(-1);
		sys.execBsh(sb("write-user.bsh"), new HS_ID(1, 1), rc);
		assertEquals(0, rc.getValue());
		// The file must hold exactly the HS_ID's string form, which shows that the id passed to
		// execBsh reached the script as USERID.
		assertEquals(new HS_ID(1, 1).toString(), new String(Files.readAllBytes(result.toPath()), StandardCharsets.UTF_8));

		rc = new ReturnCode(0);
		sys.execBsh(sb("no-such-script.bsh"), new HS_ID(1, 1), rc);
		assertTrue(0 != rc.getValue());
	}

	@Test
	public void execCmdRunsACommandOnTheServer() {
		File made = new File(home(), "var/cmd-made");
		made.delete();
		// OnExecCmd returns the exit status directly rather than through a ReturnCode: 0 for
		// touch, non-zero for false; both commands assume a Unix-like server.
		assertEquals(0, new SysStub().OnExecCmd(sb("touch " + made.getPath())));
		assertTrue(made.isFile());
		assertTrue(0 != new SysStub().OnExecCmd(sb("false")));
	}

	@Test
	public void uploadedFileDownloadsEqualAndIsRemoved() throws Exception {
		File src = File.createTempFile("upload", ".bin");
		src.deleteOnExit();
		// 70000 bytes is more than 64 KiB, and the pattern i*31 cut to 8 bits (i=9 gives 279,
		// stored as 23) is not uniform, so a lost or reordered chunk breaks the array comparison.
		byte[] content = new byte[70000];
		for (int i = 0; i < content.length; i++) content[i] = (byte) (i * 31);
		Files.write(src.toPath(), content);
		SysStub sys = new SysStub();
		ReturnCode rc = new ReturnCode(-1);
		// The upload reads the local file through the HNetFileStoreToFile wrapper; the server
		// stores it as var/sysfiles/doc.bin under home.
		sys.OnUploadFile(sb("var/sysfiles"), sb("doc.bin"), (short) 0, new HNetFile(new HNetFileStoreToFile(src)), rc);
		assertEquals(0, rc.getValue());
		assertArrayEquals(content, Files.readAllBytes(new File(home(), "var/sysfiles/doc.bin").toPath()));

		File back = File.createTempFile("download", ".bin");
		back.deleteOnExit();
		// For a download the same wrapper names the local file that receives the server's bytes;
		// the return value is the status.
		assertEquals(0, sys.OnDownloadFile(sb("var/sysfiles"), sb("doc.bin"), new HNetFile(new HNetFileStoreToFile(back))));
		assertArrayEquals(content, Files.readAllBytes(back.toPath()));

		assertEquals(0, sys.OnRemoveFile(sb("var/sysfiles"), sb("doc.bin")));
		assertFalse(new File(home(), "var/sysfiles/doc.bin").exists());
		// After the removal, both a download and a second removal must fail, so a missing file is
		// reported, not ignored.
		assertTrue(0 != sys.OnDownloadFile(sb("var/sysfiles"), sb("doc.bin"), new HNetFile(new HNetFileStoreToFile(back))));
		assertTrue(0 != sys.OnRemoveFile(sb("var/sysfiles"), sb("doc.bin")));
	}

	@Test
	public void multiRemoveDeletesTheMatchingFilesOnly() throws Exception {
		// All three uploads share one empty temp file; only the target names matter.
		File src = File.createTempFile("multiremove", ".txt");
		src.deleteOnExit();
		SysStub sys = new SysStub();
		for (String n : new String[] { "a123.1", "a123.2", "b123.1" }) {
			ReturnCode rc = new ReturnCode(-1);
			sys.OnUploadFile(sb("var/multiremove"), sb(n), (short) 0, new HNetFile(new HNetFileStoreToFile(src)), rc);
			assertEquals(0, rc.getValue());
		}
		File dir = new File(home(), "var/multiremove");
		assertEquals(3, dir.list().length);
		// The pattern a123.* must match a123.1 and a123.2 but leave b123.1; the return value is
		// the status.
		assertEquals(0, sys.OnMultiRemoveFile(sb("var/multiremove"), sb("a123.*")));
		assertEquals(Arrays.asList("b123.1"), Arrays.asList(dir.list()));
	}
}
