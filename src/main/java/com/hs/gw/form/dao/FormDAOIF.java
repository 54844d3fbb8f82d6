/*
 * Declares the form data operations. Every method returns an int status. Results come back through
 * caller-supplied FormInfo, ShortHolder, ArrayList or StringBuffer arguments, and each data call
 * takes the TManagerIF that does the database work.
 */
package com.hs.gw.form.dao;

import com.hs.frmwk.hnet.ShortHolder;
import com.hs.gw.common.HS_ID;
import com.hs.gw.form.info.FormInfo;
import com.hs.gw.service.tmanager.TManagerIF;

import java.util.ArrayList;

public interface FormDAOIF {
	public int getFormInfo(TManagerIF tm, HS_ID hsFormID, FormInfo formInfo);

	public int getFormInfo(TManagerIF tm, String szFormName, String szGroupName, FormInfo formInfo);

	public int getFormList(TManagerIF tm, HS_ID hsFldrID, ArrayList afmi);

	public int getFormCount(TManagerIF tm, ShortHolder count);

	public int addForm(TManagerIF tm, FormInfo formInfo);
	public int modifyForm(TManagerIF tm, FormInfo formInfo);
	public int deleteForm(TManagerIF tm, HS_ID hsFormID);
	public int getAllFormList(TManagerIF tm, ArrayList formList);
	public int getSQLForGetList(int mode, StringBuffer sql);
}
