/*
 * Declares the lookup of an execute package for a form and event.
 */
package com.hs.gw.ext.msghub.dao;

import com.hs.gw.service.tmanager.TManagerIF;

public interface MsgHubDAOIF {

	public abstract String getExecutePackage(String formid, String eventid, TManagerIF tm);

}
