package com.hs.gw.util.cache;

import com.hs.gw.common.HS_ID;

import org.apache.log4j.Logger;

/**
 * Drops the cached folder tree of an owner after a folder change (jhoms.approval.tree_cache = 1); type 1 is the
 * approval folder tree of a user or department. This back end builds its trees from the database each time and
 * keeps no tree cache, so there is nothing to drop: the call is only logged.
 */
public class CacheRefresh {
	static Logger logger = Logger.getLogger(CacheRefresh.class);

	private int nType;
	private HS_ID hsOwnerID;

	public CacheRefresh(int nType, HS_ID hsOwnerID) {
		set(nType, hsOwnerID);
	}

	public void set(int nType, HS_ID hsOwnerID) {
		this.nType = nType;
		// Type and owner are used only in the debug line below.
		this.hsOwnerID = new HS_ID(hsOwnerID);
	}

	public void deleteFldrTreeCache() {
		// The guard avoids building the message when debug is off.
		if (logger.isDebugEnabled())
			logger.debug("[CacheRefresh.deleteFldrTreeCache] " + nType + ":" + hsOwnerID + " (no tree cache)");
	}
}
