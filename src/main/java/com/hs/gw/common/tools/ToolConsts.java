package com.hs.gw.common.tools;

import com.hs.gw.common.StringMaker;

/**
 * Settings files the command-line tools read, under the jhoms.home System property (set with -D
 * when the tool starts).
 */
public interface ToolConsts {

	/**
	 * This is read once, when the interface is first loaded, so jhoms.home must be set before any
	 * constant here is used.
	 */
	public static final String JHOMS_HOME = System.getProperty("jhoms.home");

	/**
	 * All three paths sit below JHOMS_HOME.
	 */
	public static final String JHOMS_PROP = StringMaker.concatDirName(JHOMS_HOME, "/conf/jhoms.properties");

	/** Extra local addresses: jhoms.local.ip.count and jhoms.local.ip.N. */
	public static final String LOCALHOST_CONF = StringMaker.concatDirName(JHOMS_HOME, "/conf/localhost.conf");

	/** Server list: &lt;servers&gt;&lt;server id=".." address=".." gpport1=".."/&gt;&lt;/servers&gt;. */
	public static final String SRVINFOS_XML = StringMaker.concatDirName(JHOMS_HOME, "/conf/servers.xml");
}
