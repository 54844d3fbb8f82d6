/*
 * Looks up the department folders a user may reach under given authorization settings, delegating
 * to a new DeptFldrsSelector on each call. Both methods write the selector's return code into
 * returnCode and the filled list into ohDeptFldrs, and neither calls getTransport or sendAll.
 */
package com.hs.gw.homs.services.server;

import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hrmi.ProxyBase;
import com.hs.gw.common.HS_ID;
import com.hs.gw.homs.services.DeptFldrsMsg;
import com.hs.gw.service.fldr.ctrl.DeptFldrsSelector;

import java.util.ArrayList;

public class DeptFldrsMsgImpl extends ProxyBase implements DeptFldrsMsg
{
	public void getDeptFldrsByAuth(
							HS_ID		hsUserID,
							int			nAuthType,
							ReturnCode	returnCode,
							ObjectHolder ohDeptFldrs
							)
	{
		int rc = 0;
		DeptFldrsSelector dfs = new DeptFldrsSelector();
		ArrayList aDeptFldrs = new ArrayList();
		// The list is stored in the holder whatever rc the selector returns.
		rc = dfs.getDeptListByAuth(hsUserID, nAuthType, aDeptFldrs);
		returnCode.setValue(rc);
		ohDeptFldrs.setValue(aDeptFldrs);
	}
	
	public void getDeptNFldrPairListByAuth(
							HS_ID		hsUserID,
							StringBuffer sbAuthSet,
							int			nApplID,
							int			nFldrYear,
							ReturnCode	returnCode,
							ObjectHolder ohDeptFldrs
							)
	{
		int rc = 0;
		DeptFldrsSelector dfs = new DeptFldrsSelector();
		ArrayList aDeptFldrs = new ArrayList();
		// sbAuthSet is handed on as a String; a null buffer throws NullPointerException, which
		// this method does not catch.
		rc = dfs.getDeptFldrSetByAuth(hsUserID, sbAuthSet.toString(), nApplID, nFldrYear, aDeptFldrs);
		returnCode.setValue( rc );
		ohDeptFldrs.setValue(aDeptFldrs);
	}
}
