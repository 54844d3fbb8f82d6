/*
 * Runs two command-line tools against the server and checks their effect on the database through
 * the JNDI data source jdbc.jhoms. The tools are ApprTool, which deletes public readings before a
 * date, and Ora2LdifTool, which loads a name=value file into ucorg2. Each test first writes its
 * own fixtures, either rows through update or files under ~/hoffice/ldif. It then compares query
 * results that rows flattens into pipe-joined strings.
 */
package com.hs.gw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.junit.Test;

import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.gw.appr.ctrl.ApprTool;
import com.hs.gw.service.org.ctrl.Ora2LdifTool;

/**
 * The command-line tools (CapiTool): each finds the local server from the settings (server.port) and calls it over
 * its own TcpConnectionSource.
 */
public class ToolTest extends ServerTestSupport {

	/** apprtool -p del -d 20210101: public-reading members (folder 3010 of the reader) due on or before the date go. */
	@Test
	public void apprToolDeletesPublicReadingsDueBeforeTheDate() throws Exception {
		// Fixture rows from an earlier run are removed first, members and participants before the
		// folder, so every run starts from the same data.
		update("delete from fldrmbr where fldrid = 'PUBLICFLDR'");
		update("delete from participant where apprid in ('APPROLD', 'APPRNEW')");
		update("delete from folder where fldrid = 'PUBLICFLDR'");
		update("insert into folder (fldrid, fldrname, ownertype, ownerid, appltype, applid) values ('PUBLICFLDR', 'public', '1', 'READER', 2, 3010)");
		// The two readings straddle the cut-off 20210101: APPROLD is due 20201231, before it, and
		// APPRNEW 20210102, after it, so only APPROLD's membership should go.
		update("insert into participant (apprid, signerseq, linetype, signerid, duedate) values ('APPROLD', 1, '3', 'READER', TO_DATE('20201231', 'YYYYMMDD'))");
		update("insert into participant (apprid, signerseq, linetype, signerid, duedate) values ('APPRNEW', 1, '3', 'READER', TO_DATE('20210102', 'YYYYMMDD'))");
		update("insert into fldrmbr (fldrid, fldrmbrid) values ('PUBLICFLDR', 'APPROLD')");
		update("insert into fldrmbr (fldrid, fldrmbrid) values ('PUBLICFLDR', 'APPRNEW')");

		// Any ERR>> text on standard output counts as a failure, so System.out is captured, and it
		// is restored in finally even if main throws.
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buf, true));
		try {
			ApprTool.main(new String[] { "-p", "del", "-d", "20210101" });
		} finally {
			System.setOut(out);
		}
		assertFalse(buf.toString(), buf.toString().contains("ERR>>"));
		assertEquals(Arrays.asList("APPRNEW"), rows("select fldrmbrid from fldrmbr where fldrid = 'PUBLICFLDR'"));
	}

	/** Ora2LdifTool <file>: the server reads ~/hoffice/ldif/<file> (DN line, then name=value lines, blank line ends an entry) into ucorg2. */
	@Test
	public void ora2LdifToolLoadsTheFileIntoUcorg2() throws Exception {
		File dir = new File(System.getProperty("user.home"), "hoffice/ldif");
		dir.mkdirs();
		// Sales carries every field, while NoCode has no oucode and must not appear in ucorg2;
		// both tests expect ucorg2 to hold only the rows of their own file, whichever test runs
		// first.
		Files.write(new File(dir, "sales.ldif").toPath(), ("dn=ou=Sales,o=hs\nucorgfullname=HS Sales\nou=Sales\ntopoucode=SALES000\n"
				+ "oucode=SALES100\nparentoucode=SALES000\noulevel=2\nouorder=3\nousendoutdocumentyn=Y\n\n"
				+ "dn=ou=NoCode,o=hs\nou=NoCode\n\n").getBytes(StandardCharsets.UTF_8));

		ArrayList<String> args = new ArrayList<String>();
		args.add("sales.ldif");
		// getFileAnalysis takes the file name as the first argument in the list and returns 0 on
		// success; it is called directly instead of through main.
		assertEquals(0, new Ora2LdifTool().getFileAnalysis(new ObjectHolder(args)));
		// Field mapping traced: ucorgfullname gives oufullname "HS Sales", ou gives ouname
		// "Sales", ousendoutdocumentyn=Y gives fousendoutdoc 1, and foureceivedoc, absent from the
		// file, comes out 0.
		assertEquals(Arrays.asList("HS Sales|Sales|SALES000|SALES100|2|3|1|0|dn=ou=Sales,o=hs"),
				rows("select oufullname, ouname, topoucode, oucode, oulevel, ouorder, fousendoutdoc, foureceivedoc, dn from ucorg2"));
	}

	/**
	 * Commits when the connection is not in auto-commit mode, so the rows are visible to the
	 * server's own connections.
	 */
	static void update(String sql) throws Exception {
		try (Connection c = ds().getConnection(); PreparedStatement ps = c.prepareStatement(sql)) {
			ps.executeUpdate();
			if (!c.getAutoCommit()) c.commit();
		}
	}

	/**
	 * Each row becomes its column values joined by "|", e.g. (HS Sales, Sales) gives "HS
	 * Sales|Sales"; an SQL NULL shows as "null" because getString returns null and StringBuilder
	 * appends it as that text.
	 */
	static List<String> rows(String sql) throws Exception {
		try (Connection c = ds().getConnection(); PreparedStatement ps = c.prepareStatement(sql); ResultSet rs = ps.executeQuery()) {
			List<String> out = new ArrayList<String>();
			while (rs.next()) {
				StringBuilder sb = new StringBuilder();
				for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) sb.append(i > 1 ? "|" : "").append(rs.getString(i));
				out.add(sb.toString());
			}
			return out;
		}
	}

	/**
	 * Looked up afresh on each call; jdbc.jhoms must be bound in this JVM's initial context.
	 */
	static DataSource ds() throws Exception {
		return (DataSource) new InitialContext().lookup("jdbc.jhoms");
	}

	/** A second blank line right after the 100th entry ends the read early; all 100 entries are committed. */
	@Test
	public void ora2LdifToolCommitsEveryEntryAtAnEarlyStop() throws Exception {
		File dir = new File(System.getProperty("user.home"), "hoffice/ldif");
		dir.mkdirs();
		StringBuilder ldif = new StringBuilder();
		// Each of the 100 entries ends with one blank line; the extra "\n" appended below puts a
		// second blank line right after the 100th.
		for (int i = 1; i <= 100; i++) ldif.append("dn=ou=U" + i + ",o=hs\nou=U" + i + "\noucode=EARLY" + i + "\n\n");
		Files.write(new File(dir, "early-stop.ldif").toPath(), (ldif + "\n").getBytes(StandardCharsets.UTF_8));

		ArrayList<String> args = new ArrayList<String>();
		args.add("early-stop.ldif");
		assertEquals(0, new Ora2LdifTool().getFileAnalysis(new ObjectHolder(args)));
		// A count of exactly 100 shows that no entry read before the early stop was lost.
		assertEquals(Arrays.asList("100"), rows("select count(*) from ucorg2"));
	}
}
