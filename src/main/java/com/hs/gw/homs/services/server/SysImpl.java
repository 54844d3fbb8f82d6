package com.hs.gw.homs.services.server;

import bsh.Interpreter;

import com.hs.frmwk.hnet.HNetException;
import com.hs.frmwk.hnet.HNetFile;
import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.store.EmptyHNetFileStore;
import com.hs.frmwk.hnet.store.HNetFileStoreToFile;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.ProxyBase;
import com.hs.frmwk.shell.Shell;
import com.hs.frmwk.util.PropUtils;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.InitProperty;
import com.hs.gw.common.dao.DAOFactory;
import com.hs.gw.common.dao.util.DAOUtil;
import com.hs.gw.service.tmanager.TManagerFactory;
import com.hs.gw.service.tmanager.TManagerIF;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.naming.InitialContext;

import org.apache.log4j.Logger;

/**
 * Server side of the system commands of SysStub (commands 4186, 4660-4665, 8010, 8014, 8015,
 * 8018): handydef.ini profile lookup, files below the server home, SQL, BeanShell scripts and
 * shell commands. Relative directories are taken below user.home (the server home).
 * OnGetProfileString must not use the TManager: the TManager static initialiser itself asks this
 * command for the antivirus settings.
 */
public class SysImpl extends ProxyBase {

	static Logger logger = Logger.getLogger(SysImpl.class);

	/** BeanShell host, looked up once through JNDI under "shell" (as in DAO). */
	private static Shell shell = null;

	/**
	 * Relative names are resolved below user.home after trimming, so " log " becomes
	 * <user.home>/log; an absolute name is used as it is.
	 */
	private static File getDir(StringBuffer dir) {
		File fDir = new File(dir.toString().trim());
		return fDir.isAbsolute() ? fDir : new File(System.getProperty("user.home"), dir.toString().trim());
	}

	/**
	 * The file name is trimmed too; a name containing separators gives a nested path below dir.
	 */
	private static File getFile(StringBuffer dir, StringBuffer fileName) {
		return new File(getDir(dir), fileName.toString().trim());
	}

	/**
	 * Stores the file sent after the parameters as dir/file_name; option is the client's
	 * broadcast flag (the multicast itself is handled by the transport).
	 */
	public void OnUploadFile(StringBuffer dir_name, StringBuffer file_name, short option, HNetFile file, ReturnCode return_code) {
		int rc = 0;
		File target = getFile(dir_name, file_name);
		if (logger.isDebugEnabled()) logger.debug("[SysImpl] OnUploadFile Start(" + target + ", option=" + option + ")");
		try {
			// Missing parent directories are created before the store is attached, so receive can
			// create the target.
			File parent = target.getParentFile();
			if (null != parent && !parent.exists()) {
				parent.mkdirs();
			}
			file.setFileStore(new HNetFileStoreToFile(target));
			file.receive();
		} catch (HNetException e) {
			// Only an HNetException from receiving maps to 3000; the code is still set so the
			// caller gets a reply.
			rc = 3000;
			logger.error("[SysImpl] OnUploadFile error : " + target, e);
		}
		return_code.setValue(rc);
		if (logger.isDebugEnabled()) logger.debug("[SysImpl] OnUploadFile End : " + rc);
	}

	/**
	 * Replies itself: the return code (1010 when the file does not exist) and the file.
	 */
	public void OnDownloadFile(StringBuffer dst_dir, StringBuffer file_name) {
		File source = getFile(dst_dir, file_name);
		if (logger.isDebugEnabled()) logger.debug("[SysImpl] OnDownloadFile Start(" + source + ")");
		HNetFile hnf = new HNetFile();
		int rc = 0;
		// A directory also counts as missing (1010). An empty store is still sent, so the reply
		// always has the same shape.
		if (source.isFile()) {
			hnf.setFileStore(new HNetFileStoreToFile(source));
		} else {
			rc = 1010;
			hnf.setFileStore(new EmptyHNetFileStore());
		}
		// The client reads the return code first and then the file, so this order must stay.
		HNetTransport trans = getTransport();
		trans.add(new ReturnCode(rc));
		trans.add(hnf);
		if (logger.isDebugEnabled()) logger.debug("[SysImpl] OnDownloadFile End : " + rc);
	}

	/**
	 * Removes dir/file_name; 1010 when it does not exist, 3000 when it cannot be deleted.
	 */
	public void OnRemoveFile(StringBuffer dst_dir, StringBuffer file_name, ReturnCode return_code) {
		File target = getFile(dst_dir, file_name);
		// A missing path or a directory gives 1010; a delete that returns false gives 3000.
		int rc = !target.isFile() ? 1010 : (target.delete() ? 0 : 3000);
		if (logger.isDebugEnabled()) logger.debug("[SysImpl] OnRemoveFile(" + target + ") : " + rc);
		return_code.setValue(rc);
	}

	/**
	 * Removes every file of dst_dir whose name matches file_name, a glob pattern such as
	 * "a123.*"; 3000 when one of them cannot be deleted.
	 */
	public void OnMultiRemoveFile(StringBuffer dst_dir, StringBuffer file_name, ReturnCode return_code) {
		File dir = getDir(dst_dir);
		int rc = 0;
		int nCnt = 0;
		// A missing directory is not an error: rc stays 0 and nothing is removed.
		if (dir.isDirectory()) {
			// The glob is matched against entry names of dir only, not subdirectories. A malformed
			// pattern throws and gives 3000.
			try (DirectoryStream<Path> ds = Files.newDirectoryStream(dir.toPath(), file_name.toString().trim())) {
				for (Path p : ds) {
					// Matching subdirectories are skipped.
					if (Files.isRegularFile(p)) {
						Files.delete(p);
						nCnt++;
					}
				}
			} catch (Exception e) {
				// The first failure ends the loop; files already deleted stay deleted.
				rc = 3000;
				logger.error("[SysImpl] OnMultiRemoveFile error : " + dir + "/" + file_name, e);
			}
		}
		if (logger.isDebugEnabled()) logger.debug("[SysImpl] OnMultiRemoveFile(" + dir + "/" + file_name + ") removed " + nCnt + " : " + rc);
		return_code.setValue(rc);
	}

	/**
	 * Runs the command line on the server and waits for it; 0 when it exits with 0.
	 */
	public void OnExecCmd(StringBuffer cmd, ReturnCode return_code) {
		int rc = 0;
		if (logger.isDebugEnabled()) logger.debug("[SysImpl] OnExecCmd Start(" + cmd + ")");
		try {
			// The line is split on whitespace with no shell, so quotes do not group: "cp 'a b' c"
			// gives four arguments. Stderr is merged so one reader drains both streams.
			Process proc = new ProcessBuilder(cmd.toString().trim().split("\\s+")).redirectErrorStream(true).start();
			BufferedReader br = new BufferedReader(new InputStreamReader(proc.getInputStream()));
			String line = null;
			// Output is read to the end before waitFor, so the child cannot stall on a full output
			// pipe.
			while (null != (line = br.readLine())) {
				if (logger.isDebugEnabled()) logger.debug("[SysImpl] OnExecCmd > " + line);
			}
			br.close();
			// Any non-zero exit status gives 3000.
			if (0 != proc.waitFor()) {
				rc = 3000;
			}
		} catch (Exception e) {
			rc = 3000;
			logger.error("[SysImpl] OnExecCmd error : " + cmd, e);
		}
		return_code.setValue(rc);
		if (logger.isDebugEnabled()) logger.debug("[SysImpl] OnExecCmd End : " + rc);
	}

	/**
	 * Appends the handydef.ini value of [section] key (or default_value) to value. An empty file_name
	 * stands for jhoms.properties: its key jhoms.<section>.<key> is read first. hs_usr_id is not used.
	 */
	public void OnGetProfileString(HS_ID hs_usr_id, StringBuffer section, StringBuffer key, StringBuffer default_value,
			StringBuffer file_name, ReturnCode return_code, StringBuffer value) {
		// Only an empty file_name consults jhoms.properties. For section MAIL and key HOST the key
		// is "jhoms.MAIL.HOST". Any other file_name still reads handydef.ini.
		String prop = 0 == file_name.toString().trim().length() ? new PropUtils().getProperty("jhoms." + section + "." + key) : null;
		// The result is appended, so text already in value is kept.
		value.append(null != prop ? prop : InitProperty.getProfileString(section.toString(), key.toString(), default_value.toString()));
		return_code.setValue(0);
		if (logger.isDebugEnabled()) logger.debug("[SysImpl] OnGetProfileString [" + section + "] " + key + " = " + value);
	}

	/**
	 * Same handydef.ini lookup without the jhoms.properties step; always returns 0.
	 */
	public void OnGetHandyDefProfileString(StringBuffer section, StringBuffer key, StringBuffer default_value, ReturnCode return_code,
			StringBuffer value) {
		value.append(InitProperty.getProfileString(section.toString(), key.toString(), default_value.toString()));
		return_code.setValue(0);
		if (logger.isDebugEnabled()) logger.debug("[SysImpl] OnGetHandyDefProfileString [" + section + "] " + key + " = " + value);
	}

	/**
	 * Checks that the server can reach its database; the code of the failed step otherwise.
	 */
	public void OnCheckSystem(int system_status, ReturnCode returnCode) {
		if (logger.isDebugEnabled()) logger.debug("[SysImpl] OnCheckSystem Start(" + system_status + ")");
		TManagerIF tm = TManagerFactory.getInstance();
		// The code of openConnection is the result; the connection is closed straight away
		// whatever it returned.
		int rc = tm.openConnection();
		tm.closeConnection();
		returnCode.setValue(rc);
		if (logger.isDebugEnabled()) logger.debug("[SysImpl] OnCheckSystem End : " + rc);
	}

	/**
	 * Runs sql with the bind values of data (a List, may be empty). A query returns in column a
	 * list of rows whose first row holds the column labels, every value as a String; another
	 * statement returns its update count (an Integer).
	 */
	public void execSQL(String sql, ObjectHolder data, ReturnCode retCode, ObjectHolder column) {
		if (logger.isDebugEnabled()) logger.debug("[SysImpl] execSQL Start(" + sql + ")");
		int rc = 0;
		TManagerIF tm = TManagerFactory.getInstance();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			pstmt = tm.getPreparedStatement(sql);
			if (null == pstmt) {
				// No statement could be prepared.
				rc = 4002;
			} else {
				List params = (List) data.getValue();
				// A null or empty list binds nothing.
				if (null != params && !params.isEmpty()) {
					DAOUtil.set(pstmt, params);
				}
				// True means the statement produced a result set.
				if (pstmt.execute()) {
					rs = pstmt.getResultSet();
					ResultSetMetaData md = rs.getMetaData();
					int nCols = md.getColumnCount();
					ArrayList rows = new ArrayList();
					// The label row comes first, so a two-column query over two rows yields three
					// rows. A SQL NULL becomes a null entry.
					ArrayList row = new ArrayList(nCols);
					for (int i = 1; i <= nCols; i++) {
						row.add(md.getColumnLabel(i));
					}
					rows.add(row);
					while (rs.next()) {
						row = new ArrayList(nCols);
						for (int i = 1; i <= nCols; i++) {
							row.add(rs.getString(i));
						}
						rows.add(row);
					}
					column.setValue(rows);
				} else {
					column.setValue(Integer.valueOf(pstmt.getUpdateCount()));
				}
			}
		} catch (SQLException e) {
			// The driver's error code is offset by 20000, so code 942 gives 20942.
			rc = 20000 + e.getErrorCode();
			logger.error("[SysImpl] execSQL error : " + sql, e);
		} catch (Exception e) {
			rc = 3000;
			logger.error("[SysImpl] execSQL error : " + sql, e);
		} finally {
			// Runs on every path and closes the result set and statement.
			tm.closeConnection(rs, pstmt);
		}
		retCode.setValue(rc);
		if (logger.isDebugEnabled()) logger.debug("[SysImpl] execSQL End : " + rc);
	}

	/**
	 * Runs the BeanShell script (a path, relative ones below hoffice/shscript of the server home)
	 * with the ID under "USERID" in the "arguments" map; the script reports through "retCode".
	 */
	public void execBsh(StringBuffer script, HS_ID hsUserID, ReturnCode rc) {
		File source = new File(script.toString().trim());
		if (!source.isAbsolute()) {
			source = new File(new File(System.getProperty("user.home"), "hoffice/shscript"), script.toString().trim());
		}
		if (logger.isDebugEnabled()) logger.debug("[SysImpl] execBsh Start(" + source + ", " + hsUserID + ")");
		try {
			// Looked up on first use and kept for later calls.
			if (null == shell) {
				shell = (Shell) new InitialContext().lookup("shell");
			}
			Interpreter intp = shell.getNewInterpreter();
			Map args = new HashMap();
			args.put("USERID", hsUserID);
			// The script sets its result on this holder, and the value is copied to rc after it
			// finishes. Any exception, including a missing script file, gives 3000.
			ReturnCode retCode = new ReturnCode();
			intp.set("arguments", args);
			intp.set("retCode", retCode);
			intp.source(source.getPath());
			rc.setValue(retCode.getValue());
		} catch (Exception e) {
			rc.setValue(3000);
			logger.error("[SysImpl] execBsh error : " + source, e);
		}
		if (logger.isDebugEnabled()) logger.debug("[SysImpl] execBsh End : " + rc.getValue());
	}

	/**
	 * The server ids of SV_LIST (a list of Integer).
	 */
	public void getServerIDList(ObjectHolder serverList, ReturnCode rc) {
		ArrayList list = new ArrayList();
		TManagerIF tm = TManagerFactory.getInstance();
		// The DAO's code is returned as it is, and the list is handed back even when that code is
		// not 0.
		rc.setValue(DAOFactory.getDAOFactory().getOrgFindDAO().getServerList(tm, list));
		serverList.setValue(list);
		if (logger.isDebugEnabled()) logger.debug("[SysImpl] getServerIDList : " + list + " rc = " + rc.getValue());
	}
}
