// Replacement written for this project: the framework system service behind commands 0001-0033.
// Files live under ${jhoms.home}/var: documents/ (uploaded documents, per-session row-set documents),
// multicast/<session>/ (received multicast messages, each a stored HNet request), attachments/.
package com.hs.frmwk.server.services.impl;

import bsh.EvalError;
import bsh.Interpreter;

import com.hs.frmwk.hnet.HNetFile;
import com.hs.frmwk.hnet.HNetMarshalArrayList;
import com.hs.frmwk.hnet.LongHolder;
import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.StringHolder;
import com.hs.frmwk.hnet.store.HNetFileStoreToFile;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.ProxyBase;
import com.hs.frmwk.server.HNetServer;
import com.hs.frmwk.server.multicast.MulticastInputStream;
import com.hs.frmwk.sql.CachedRowSet;
import com.hs.frmwk.sql.XmlRowSet;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.net.URL;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import javax.naming.InitialContext;
import javax.naming.NameNotFoundException;
import javax.sql.DataSource;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;
import org.apache.log4j.helpers.Loader;

public class SystemServiceImpl extends ProxyBase {
	static Logger logger = Logger.getLogger(SystemServiceImpl.class);
	private static final int RC_FAILED = 3000;
	private static final int RC_NOT_FOUND = 5;
	private static final Map PROPERTY_CACHE = new ConcurrentHashMap();

	public SystemServiceImpl() {
	}

	private static File varDir(String name) {
		return new File(new File(System.getProperty("jhoms.home", "."), "var"), name);
	}

	/** dir/part/part..., refusing names that leave dir. */
	private static File under(File dir, String... parts) throws IOException {
		File f = dir;
		for (int i = 0; i < parts.length; i++)
			f = new File(f, parts[i]);
		String base = dir.getCanonicalPath() + File.separator;
		if (!f.getCanonicalPath().startsWith(base))
			throw new IOException("invalid document name " + Arrays.asList(parts));
		return f;
	}

	private static int fail(String where, Exception e) {
		logger.error("[SystemServiceImpl." + where + "] " + e, e);
		return e instanceof SQLException ? 20000 + ((SQLException) e).getErrorCode() : RC_FAILED;
	}

	/** Evaluates a BeanShell script; result = its value, output = what it printed. */
	public void eval(String script, String sourceName, ReturnCode rc, StringHolder result, StringHolder output) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		PrintStream ps = new PrintStream(bos, true);
		try {
			Interpreter bsh = new Interpreter();
			bsh.setOut(ps);
			bsh.setErr(ps);
			Object value = bsh.eval(new StringReader(script + ";"), bsh.getNameSpace(),
					sourceName == null || sourceName.length() == 0 ? "eval" : sourceName);
			result.setValue(value == null ? "" : String.valueOf(value));
			rc.setValue(0);
		} catch (EvalError e) {
			logger.error("[SystemServiceImpl.eval] " + e.getMessage());
			ps.println(e.toString());
			rc.setValue(RC_FAILED);
		} catch (Exception e) {
			ps.println(e.toString());
			rc.setValue(fail("eval", e));
		}
		ps.flush();
		output.setValue(bos.toString());
	}

	public void ping(ReturnCode rc) {
		rc.setValue(0);
	}

	/** Stores message number seq of a multicast session; dispatchMulticastMessage runs them. */
	public void sendMulticastMsg(int seq, String sessionId, HNetFile file, ReturnCode rc) {
		try {
			File f = under(varDir("multicast"), sessionId, String.format("%010d.msg", seq));
			file.setFileStore(new HNetFileStoreToFile(f));
			file.receive();
			rc.setValue(0);
		} catch (Exception e) {
			rc.setValue(fail("sendMulticastMsg", e));
		}
	}

	/** Dispatches the stored messages of the session in order (each one a stored request), then drops them. */
	public void dispatchMulticastMessage(String sessionId, ReturnCode rc) {
		try {
			File dir = under(varDir("multicast"), sessionId);
			String[] names = dir.list();
			if (names == null) {
				rc.setValue(RC_NOT_FOUND);
				return;
			}
			Arrays.sort(names);
			int result = 0;
			for (int i = 0; i < names.length; i++) {
				File f = new File(dir, names[i]);
				InputStream in = new MulticastInputStream(new BufferedInputStream(new FileInputStream(f)));
				try {
					HNetTransport t = new HNetTransport(in, OutputStream.nullOutputStream(),
							HNetTransport.MARK_MULTICAST, in);
					while (t.receiveRequest()) {
						if (!HNetServer.dispatch(t, null))
							result = RC_FAILED;
					}
				} finally {
					in.close();
				}
				f.delete();
			}
			dir.delete();
			rc.setValue(result);
		} catch (Exception e) {
			rc.setValue(fail("dispatchMulticastMessage", e));
		}
	}

	private static File attachment(int sessionId, String functionName, int hcdSize) throws IOException {
		return under(varDir("attachments"), String.valueOf(sessionId), functionName + "." + hcdSize);
	}

	/** Caches an attachment; it is kept only when attachSize bytes arrived. */
	public void sendMulticastAttachment(int sessionId, String functionName, int hcdSize, long attachSize,
			HNetFile file, ReturnCode rc) {
		try {
			File f = attachment(sessionId, functionName, hcdSize);
			file.setFileStore(new HNetFileStoreToFile(f));
			file.receive();
			if (f.length() != attachSize) {
				logger.error("[SystemServiceImpl.sendMulticastAttachment] " + f + ": " + f.length()
						+ " bytes received, " + attachSize + " announced");
				f.delete();
				rc.setValue(RC_FAILED);
				return;
			}
			rc.setValue(0);
		} catch (Exception e) {
			rc.setValue(fail("sendMulticastAttachment", e));
		}
	}

	public void getCachedAttachmentInfo(int sessionId, String functionName, int hcdSize, ReturnCode rc,
			LongHolder attachSize, LongHolder attachCachedTime) {
		try {
			File f = attachment(sessionId, functionName, hcdSize);
			if (!f.isFile()) {
				rc.setValue(RC_NOT_FOUND);
				return;
			}
			attachSize.setValue(f.length());
			attachCachedTime.setValue(f.lastModified());
			rc.setValue(0);
		} catch (Exception e) {
			rc.setValue(fail("getCachedAttachmentInfo", e));
		}
	}

	/** Reloads log4j from the log4j.configuration setting, else log4j.properties on the class path. */
	public void resetLoggerConfiguration(ReturnCode rc) {
		try {
			String conf = System.getProperty("log4j.configuration");
			URL url = null;
			if (conf != null)
				url = new File(conf).isFile() ? new File(conf).toURI().toURL() : new URL(conf);
			if (url == null)
				url = Loader.getResource("log4j.properties");
			if (url == null) {
				rc.setValue(RC_NOT_FOUND);
				return;
			}
			LogManager.resetConfiguration();
			PropertyConfigurator.configure(url);
			logger.info("[SystemServiceImpl] logger configuration reloaded from " + url);
			rc.setValue(0);
		} catch (Exception e) {
			rc.setValue(fail("resetLoggerConfiguration", e));
		}
	}

	/**
	 * Key/value pairs (StringHolder key, StringHolder value, sorted by key) of the properties document
	 * docName_codeLang.properties, else docName.properties.
	 */
	public void getDocumentProperties(String docName, boolean needCache, String codeLang, ReturnCode rc,
			HNetMarshalArrayList docProps) {
		try {
			String key = docName + "_" + codeLang;
			Map props = (Map) PROPERTY_CACHE.get(key);
			if (props == null) {
				File f = under(varDir("documents"), key + ".properties");
				if (!f.isFile())
					f = under(varDir("documents"), docName + ".properties");
				if (!f.isFile()) {
					rc.setValue(RC_NOT_FOUND);
					return;
				}
				Properties p = new Properties();
				InputStream in = new FileInputStream(f);
				try {
					p.load(in);
				} finally {
					in.close();
				}
				props = new TreeMap(p);
				if (needCache)
					PROPERTY_CACHE.put(key, props);
			}
			for (Object o : props.entrySet()) {
				Map.Entry e = (Map.Entry) o;
				docProps.add(new StringHolder((String) e.getKey()));
				docProps.add(new StringHolder((String) e.getValue()));
			}
			rc.setValue(0);
		} catch (Exception e) {
			rc.setValue(fail("getDocumentProperties", e));
		}
	}

	/** Properties (name, length, lastModified as key/value StringHolders) of a session document. */
	public void getDocumentProperties(String sessionId, String tableName, String documentId, ReturnCode rc,
			HNetMarshalArrayList properties) {
		try {
			File f = under(varDir("documents"), sessionId, documentId);
			if (!f.isFile()) {
				rc.setValue(RC_NOT_FOUND);
				return;
			}
			String[] kv = { "name", documentId, "length", String.valueOf(f.length()),
					"lastModified", String.valueOf(f.lastModified()) };
			for (int i = 0; i < kv.length; i++)
				properties.add(new StringHolder(kv[i]));
			rc.setValue(0);
		} catch (Exception e) {
			rc.setValue(fail("getDocumentProperties", e));
		}
	}

	/** Stores an uploaded document under its name; docId > 0 is kept as its time stamp. */
	public void uploadDocument(String docName, long docId, HNetFile docData, ReturnCode rc) {
		try {
			File f = under(varDir("documents"), docName);
			docData.setFileStore(new HNetFileStoreToFile(f));
			docData.receive();
			if (docId > 0)
				f.setLastModified(docId);
			PROPERTY_CACHE.clear();
			rc.setValue(0);
		} catch (Exception e) {
			rc.setValue(fail("uploadDocument", e));
		}
	}

	public void downloadDocument(String docPath, long docId, ReturnCode rc, HNetFile docData) {
		try {
			File f = under(varDir("documents"), docPath);
			if (!f.isFile()) {
				rc.setValue(RC_NOT_FOUND);
				return;
			}
			docData.setFileStore(new HNetFileStoreToFile(f));
			rc.setValue(0);
		} catch (Exception e) {
			rc.setValue(fail("downloadDocument", e));
		}
	}

	/** Removes a session document (tableName names it); the session directory goes when empty. */
	public void removeDocument(String sessionId, String tableName, ReturnCode rc) {
		try {
			File f = under(varDir("documents"), sessionId, tableName);
			if (!f.isFile()) {
				rc.setValue(RC_NOT_FOUND);
				return;
			}
			rc.setValue(f.delete() ? 0 : RC_FAILED);
			f.getParentFile().delete();
		} catch (Exception e) {
			rc.setValue(fail("removeDocument", e));
		}
	}

	private static Connection openConnection() throws Exception {
		return ((DataSource) new InitialContext().lookup("jdbc.jhoms")).getConnection();
	}

	/** The query: a String SQL, or a List of the SQL followed by its '?' parameter values. */
	private static PreparedStatement prepare(Connection cn, Object query) throws SQLException {
		List args = query instanceof List ? (List) query : null;
		PreparedStatement ps = cn.prepareStatement(args != null ? (String) args.get(0) : (String) query);
		for (int i = 1; args != null && i < args.size(); i++)
			ps.setObject(i, args.get(i));
		return ps;
	}

	/** Runs the query and writes the rows as XmlRowSet XML into the session document documentId, which is sent back. */
	public void getXmlRowSetFile(String sessionId, String documentId, ObjectHolder xml, ReturnCode rc, HNetFile file) {
		Connection cn = null;
		try {
			File f = under(varDir("documents"), sessionId, documentId);
			f.getParentFile().mkdirs();
			cn = openConnection();
			PreparedStatement ps = prepare(cn, xml.getValue());
			try {
				ResultSet rs = ps.executeQuery();
				XmlRowSet xrs = new XmlRowSet();
				xrs.setTableName(documentId);
				xrs.populate(rs);
				rs.close();
				OutputStream out = new BufferedOutputStream(new FileOutputStream(f));
				try {
					xrs.writeXml(out);
				} finally {
					out.close();
				}
			} finally {
				ps.close();
			}
			file.setFileStore(new HNetFileStoreToFile(f));
			rc.setValue(0);
		} catch (Exception e) {
			rc.setValue(fail("getXmlRowSetFile", e));
		} finally {
			close(cn);
		}
	}

	/** Receives XmlRowSet XML and writes its rows to the database (table documentId when given). */
	public void updateXmlRowSetFile(String documentId, HNetFile file, ReturnCode rc) {
		Connection cn = null;
		File f = null;
		try {
			File dir = varDir("documents");
			dir.mkdirs();
			f = File.createTempFile("rowset", ".xml", dir);
			file.setFileStore(new HNetFileStoreToFile(f));
			file.receive();
			XmlRowSet xrs = new XmlRowSet();
			InputStream in = new BufferedInputStream(new FileInputStream(f));
			try {
				xrs.readXml(in);
			} finally {
				in.close();
			}
			if (documentId != null && documentId.length() > 0)
				xrs.setTableName(documentId);
			cn = openConnection();
			xrs.acceptChanges(cn);
			rc.setValue(0);
		} catch (Exception e) {
			rc.setValue(fail("updateXmlRowSetFile", e));
		} finally {
			close(cn);
			if (f != null)
				f.delete();
		}
	}

	/** Runs the query and returns its rows as a CachedRowSet (table documentId). */
	public void getRowSet(String sessionId, String documentId, ObjectHolder xml, ReturnCode rc, ObjectHolder fields) {
		Connection cn = null;
		try {
			cn = openConnection();
			PreparedStatement ps = prepare(cn, xml.getValue());
			try {
				ResultSet rs = ps.executeQuery();
				CachedRowSet crs = new CachedRowSet();
				crs.setTableName(documentId);
				crs.populate(rs);
				rs.close();
				fields.setValue(crs);
			} finally {
				ps.close();
			}
			rc.setValue(0);
		} catch (Exception e) {
			rc.setValue(fail("getRowSet", e));
		} finally {
			close(cn);
		}
	}

	/** Writes the rows of the CachedRowSet in the holder to the database (table name when given). */
	public void updateRowSet(String name, ObjectHolder holder, ReturnCode rc) {
		Connection cn = null;
		try {
			CachedRowSet crs = (CachedRowSet) holder.getValue();
			if (name != null && name.length() > 0)
				crs.setTableName(name);
			cn = openConnection();
			crs.acceptChanges(cn);
			rc.setValue(0);
		} catch (Exception e) {
			rc.setValue(fail("updateRowSet", e));
		} finally {
			close(cn);
		}
	}

	private static void close(Connection cn) {
		try {
			if (cn != null)
				cn.close();
		} catch (SQLException e) {
			logger.warn("[SystemServiceImpl] close: " + e.getMessage());
		}
	}

	public void bindNamingObject(String name, ObjectHolder holder, ReturnCode rc) {
		try {
			new InitialContext().rebind(name, holder.getValue());
			rc.setValue(0);
		} catch (Exception e) {
			rc.setValue(fail("bindNamingObject", e));
		}
	}

	public void lookupNamingObject(String name, ReturnCode rc, ObjectHolder holder) {
		try {
			Object value = new InitialContext().lookup(name);
			if (value != null && !(value instanceof java.io.Serializable)) {
				logger.error("[SystemServiceImpl.lookupNamingObject] " + name + " is not serializable: " + value.getClass().getName());
				rc.setValue(RC_FAILED);
				return;
			}
			holder.setValue(value);
			rc.setValue(0);
		} catch (NameNotFoundException e) {
			logger.error("[SystemServiceImpl.lookupNamingObject] not bound: " + name);
			rc.setValue(RC_NOT_FOUND);
		} catch (Exception e) {
			rc.setValue(fail("lookupNamingObject", e));
		}
	}

	public void removeNamingObject(String name, ReturnCode rc) {
		try {
			new InitialContext().unbind(name);
			rc.setValue(0);
		} catch (Exception e) {
			rc.setValue(fail("removeNamingObject", e));
		}
	}
}
