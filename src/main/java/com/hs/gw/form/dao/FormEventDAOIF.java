/*
 * Declares the operations on a form's current event rows and on its versioned event history, as
 * AnsiFormEventDAO implements them. Results come back through a caller's list or IntHolder, with
 * an int status as the return value. The version given to addFormEventHistory can come from
 * getMaxVersionOfForm.
 */
package com.hs.gw.form.dao;

import com.hs.frmwk.hnet.HNetMarshalArrayList;
import com.hs.frmwk.hnet.IntHolder;
import com.hs.gw.common.HS_ID;
import com.hs.gw.form.info.FormEventInfo;
import com.hs.gw.service.tmanager.TManagerIF;

import java.util.List;

public interface FormEventDAOIF {

	public int addFormEvent(TManagerIF tm, HS_ID formID, FormEventInfo formEventInfo);
	public int modifyFormEvent(TManagerIF tm, HS_ID formID, FormEventInfo formEventInfo);
	public int deleteFormEvent(TManagerIF tm, HS_ID formID);

	public int getFormEventInfo(TManagerIF tm, HS_ID hsID, HNetMarshalArrayList formEventList);
	public int getFormEventInfo(TManagerIF tm, HS_ID hsID, List formEventList);
	
	public int addFormEventHistory(TManagerIF tm, HS_ID formID, FormEventInfo formEventInfo, int version);
	public int getMaxVersionOfForm(TManagerIF tm, HS_ID formID, IntHolder version);
}
