package com.hs.gw.util.cache;

import com.hs.gw.common.HS_ID;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.log4j.Logger;

/**
 * Drops cached folder trees after a folder change (jhoms.approval.tree_cache = 1). Trees are kept
 * in FLDR_TREE_CACHE under the key "type:ownerID"; type 1 is the approval folder tree of a user
 * or department.
 */
public class CacheRefresh {
	static Logger logger = Logger.getLogger(CacheRefresh.class);

	public static final Map FLDR_TREE_CACHE = new ConcurrentHashMap();

	private int nType;
	private HS_ID hsOwnerID;

	public CacheRefresh(int nType, HS_ID hsOwnerID) {
		set(nType, hsOwnerID);
	}

	public void set(int nType, HS_ID hsOwnerID) {
		this.nType = nType;
		this.hsOwnerID = new HS_ID(hsOwnerID);
	}

	public static String getKey(int nType, HS_ID hsOwnerID) {
		return nType + ":" + hsOwnerID.toString();
	}

	public void deleteFldrTreeCache() {
		Object removed = FLDR_TREE_CACHE.remove(getKey(nType, hsOwnerID));
		if (logger.isDebugEnabled())
			logger.debug("[CacheRefresh.deleteFldrTreeCache] " + getKey(nType, hsOwnerID) + (null == removed ? " (not cached)" : " dropped"));
	}
}
