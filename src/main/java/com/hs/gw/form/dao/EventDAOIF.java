/*
 * Declares one lookup that fills a caller's HNetMarshalArrayList through a transaction manager and
 * returns an int status.
 */
package com.hs.gw.form.dao;

import com.hs.frmwk.hnet.HNetMarshalArrayList;
import com.hs.gw.service.tmanager.TManagerIF;

public interface EventDAOIF {
	public int getEventInfo(TManagerIF tm, HNetMarshalArrayList eventList);
	
}
