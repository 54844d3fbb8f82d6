/*
 * Declares data-access operations on ID usage records; every method takes a TManagerIF and returns
 * an int result, and chkUpdate also receives an IntHolder named count.
 */
package com.hs.gw.service.idmgr.dao;

import com.hs.frmwk.hnet.IntHolder;
import com.hs.gw.service.idmgr.IDInfo;
import com.hs.gw.service.tmanager.TManagerIF;

public abstract interface IDUsageDAOIF
{
	public abstract int insert(TManagerIF tmgr, IDInfo idInfo);
	
	public abstract int update(TManagerIF tmgr, IDInfo idInfo);
	
	public abstract int delete(TManagerIF tmgr, IDInfo idInfo);
	
	public abstract int updateForUsable(TManagerIF tmgr);
	
	public abstract int chkUpdate(TManagerIF tmgr, IDInfo idInfo, IntHolder count);
	
	public abstract int getUnusedID(TManagerIF tmgr, IDInfo idInfo);
}
