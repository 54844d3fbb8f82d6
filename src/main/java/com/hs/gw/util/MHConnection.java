/*
 * Tracks whether the message hub link is ready in the flag mhInitialized. initialize reads the
 * linkage method from properties. For the BIP method it builds the sync connection pool from host,
 * port, credentials and pool sizes, then stores the pool's status in the flag; any other method
 * sets the flag to true at once. The static block runs initialize when the class loads, and
 * reloadMHConnection runs it again only while the flag is false, so a pool that came up is never
 * rebuilt.
 */
package com.hs.gw.util;

import com.hs.bip.common.SyncConnectionPoolManager;
import com.hs.frmwk.util.PropUtils;

import org.apache.log4j.Logger;

public class MHConnection {
	
	static Logger logger = Logger.getLogger(MHConnection.class);
	
	public static final int LINKAGE_METHOD_SQL = 1;
	public static final int LINKAGE_METHOD_BIP = 2;

	public static boolean mhInitialized = false;
	
	/**
	 * Loading this class logs an error when the BIP pool does not come up, so that
	 * reloadMHConnection can retry later.
	 */
	static
	{
		initialize();
		if ( ! mhInitialized ) {
			logger.error("[MHConnection]  BIP Connect Failed!!! ");
		}
	}
	
	/**
	 * RM 연동 Reload
	 */
	public static void reloadMHConnection() {
		logger.info("[MHConnection.reloadMHConnection] START");
		// 초기화에 실패한 경우 초기화를 한번 더 하여 상태를 다시 반영한다.
		if ( ! mhInitialized ) {
			initialize();
		}
		logger.info("[MHConnection.reloadMHConnection] END");
	}
	
	/**
	 * 초기화
	 */
	public static void initialize() {
		PropUtils pu = new PropUtils();
		// A missing property gives 0, which matches neither constant and takes the non-BIP branch;
		// a non-numeric value makes parseInt throw NumberFormatException out of initialize.
		int linkageMethod = Integer.parseInt(pu.getProperty("jhoms.msgHub.linkage.method", "0"));
		logger.info("[MHConnection.initialize] linkageMethod : " + linkageMethod);
		if(linkageMethod == LINKAGE_METHOD_BIP){
			int initConnNum = Integer.parseInt(pu.getProperty("jhoms.msgHub.bip.initConnNum", "3"));
			int maxConnNum = Integer.parseInt(pu.getProperty("jhoms.msgHub.bip.maxConnNum", "30"));
			int increment = Integer.parseInt(pu.getProperty("jhoms.msgHub.bip.increment", "3"));
			String host = pu.getProperty("jhoms.msgHub.bip.host");
			String port = pu.getProperty("jhoms.msgHub.bip.port", "1099");
			String id = pu.getProperty("jhoms.msgHub.bip.user");
			String pw = pu.getProperty("jhoms.msgHub.bip.passwd");
			String url = "sync" + "://" + host + ":" + port;
			logger.info("[MHConnection] url : " + url);
			logger.info("[MHConnection] initConnNum : " + initConnNum);
			logger.info("[MHConnection] maxConnNum : " + maxConnNum);
			logger.info("[MHConnection] increment : " + increment);
			SyncConnectionPoolManager.setSyncConnectionPool(url, id, pw, initConnNum, maxConnNum, increment);
			mhInitialized = SyncConnectionPoolManager.getConnStatus();
			if ( ! mhInitialized )
				logger.error("[MHConnection] BIP Connection initialized Failed !! ");
			logger.info("[MHConnection] BIP Connection initialized = " + mhInitialized);
		}else{
			// SQL linkage (1) and the default 0 need no pool, so they count as ready.
			mhInitialized = true;
		}
		pu = null;
	}
	
	
	/**
	 * Returns the initialization result.
	 * @return true if the connection has been initialized
	 */
	public static boolean isInitialized() {
		return mhInitialized;
	}
	
	
}
