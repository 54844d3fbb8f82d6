// Stand-in written for this project for the BIP sync connection pool; no BIP server is part of this system.
package com.hs.bip.common;

import org.apache.log4j.Logger;

/** Only records the pool settings; the status is true once a pool has been set. */
public class SyncConnectionPoolManager {

	static Logger logger = Logger.getLogger(SyncConnectionPoolManager.class);

	private static String url;

	public static synchronized void setSyncConnectionPool(String poolUrl, String user, String password, int initConnNum,
			int maxConnNum, int increment) {
		url = poolUrl;
		logger.info("[SyncConnectionPoolManager] stand-in pool set for " + poolUrl + " (no connection is opened)");
	}

	public static synchronized boolean getConnStatus() {
		return null != url;
	}
}
