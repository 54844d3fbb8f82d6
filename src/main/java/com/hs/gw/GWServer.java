package com.hs.gw;

import com.hs.frmwk.adapters.crypt.Crypt;
import com.hs.frmwk.server.HNetServer;
import com.hs.frmwk.server.thread.ThreadPool;
import com.hs.frmwk.shell.Shell;
import com.hs.frmwk.transform.impl.XslTransformer;
import com.hs.frmwk.util.PropUtils;

import java.io.File;
import java.io.IOException;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import oraclemode.OracleModeDataSource;

import org.apache.commons.dbcp.BasicDataSource;
import org.apache.log4j.Logger;

/**
 * Starts the back end: settings from the home directory (conf/jhoms.properties and the other files of
 * conf/, hoffice/system/*.ini), the JNDI objects the code looks up, then the HNet server on server.port.
 */
public class GWServer {
	static Logger logger = Logger.getLogger(GWServer.class);

	/** Threads of the "threadpool.main" pool. */
	private static final int THREADS = 8;

	/** Data directories created at start. */
	private static final String[] DIR_KEYS = { "jhoms.user.home", "jhoms.system.sancbox.sanc_box_path",
			"jhoms.system.sancbox.sanc_form_path", "jhoms.system.sancbox.sanc_stamp_path",
			"jhoms.system.signimage.sign_image_path", "jhoms.system.groupbox.send_temp_path",
			"jhoms.system.relay.send_temp_path", "jhoms.system.sanc_noty_path", "sms.xmlpath" };

	/** Settings the code reads as System properties. */
	private static final String[] SYSTEM_KEYS = { "drm.SrcFilePath", "drm.encryptdir", "drm.ServerIP", "drm.serverIP",
			"drm.serverPort", "drm.serverZipIP", "drm.serverZipPort", "drm.CompanyID", "drm.GroupID", "jhoms.system.baseurl" };

	/** Optional argument: the home directory (default "home"). */
	public static void main(String[] args) {
		// A relative path such as the default "home" is resolved against the working directory.
		File home = new File(args.length > 0 ? args[0] : "home");
		try {
			start(home);
		} catch (Exception e) {
			System.err.println("GWServer cannot start: " + e.getMessage());
			// A start failure ends the JVM with exit status 1, after printing only the exception
			// message.
			System.exit(1);
		}
	}

	/**
	 * Sets the System properties the code reads when its classes load, so it must run before any other
	 * project class is used. Returns the started server; throws IOException when the port is in use.
	 */
	public static HNetServer start(File home) throws IOException, NamingException {
		// Made absolute so that every path derived from home, and the jhoms.home property, stays
		// the same if the working directory changes.
		home = home.getAbsoluteFile();
		if (!new File(home, "conf/jhoms.properties").isFile()) {
			throw new IOException("no settings " + new File(home, "conf/jhoms.properties"));
		}
		String homePath = home.getPath();
		// user.home is overridden too, so any code that reads it also resolves under the home
		// directory.
		System.setProperty("jhoms.home", homePath);
		System.setProperty("user.home", homePath);
		// This must be set before the InitialContext below is created, so the JNDI names bind in
		// the in-memory context.
		System.setProperty(Context.INITIAL_CONTEXT_FACTORY, "naming.MemoryContextFactory");
		System.setProperty("jhoms.system.database.type", "1");
		System.setProperty(Crypt.PROP_CODE_CRYPT_CLASS, Crypt.class.getName());
		System.setProperty("com.hs.gw.service.taskmanager.consts.MethodTableMap.taskDefPath",
				new File(home, "conf/taskdef.xml").getPath());

		// Created only after the System properties above are set; the method's contract needs them
		// before other project classes are used.
		PropUtils prop = new PropUtils();
		System.setProperty("jhoms.user.home", prop.getProperty("jhoms.user.home", homePath + "/var"));
		for (int i = 0; i < DIR_KEYS.length; i++) {
			String dir = prop.getProperty(DIR_KEYS[i]);
			// Keys that are missing or empty are skipped. mkdirs on a directory that already
			// exists does nothing.
			if (null != dir && dir.length() > 0) new File(dir).mkdirs();
		}
		// NotifyFile writes its snapshot files into the snap folder of the notify path
		new File(prop.getProperty("jhoms.system.sanc_noty_path"), "snap").mkdirs();
		for (int i = 0; i < SYSTEM_KEYS.length; i++) {
			String value = prop.getProperty(SYSTEM_KEYS[i]);
			// Only keys that are present are copied, so a missing key leaves any existing System
			// property as it is.
			if (null != value) System.setProperty(SYSTEM_KEYS[i], value);
		}

		// DBCP opens no connection here; the first connection is made on first use, so bad JDBC
		// settings show up only then.
		BasicDataSource ds = new BasicDataSource();
		ds.setDriverClassName(prop.getProperty("jdbc.jhoms.driverClasse"));
		ds.setUrl(prop.getProperty("jdbc.jhoms.driverName"));
		ds.setUsername(prop.getProperty("jdbc.jhoms.user"));
		ds.setPassword(prop.getProperty("jdbc.jhoms.password"));

		InitialContext ctx = new InitialContext();
		// rebind replaces any earlier binding under the same name, so calling start again replaces
		// these objects.
		ctx.rebind("jdbc.jhoms", new OracleModeDataSource(ds));
		ctx.rebind("threadpool.main", new ThreadPool(THREADS));
		ctx.rebind("shell", new Shell());
		ctx.rebind("transformer.xslt.deptAgreeCellMerge", new XslTransformer(new File(home, "conf/xslt/deptAgreeCellMerge.xsl")));
		ctx.rebind("transformer.xslt.userAgreeCellMerge", new XslTransformer(new File(home, "conf/xslt/userAgreeCellMerge.xsl")));

		// Defaults to port 9700 when server.port is absent.
		HNetServer server = new HNetServer(prop.getIntProperty("server.port", 9700));
		server.start();
		logger.info("GWServer listening on port " + server.getPort());
		return server;
	}
}
