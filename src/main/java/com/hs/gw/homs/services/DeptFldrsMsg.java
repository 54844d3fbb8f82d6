package com.hs.gw.homs.services;

import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.gw.common.HS_ID;

public interface DeptFldrsMsg {
	/**
	 * authType selects which folders are returned; the list comes back through ohDeptFldrs.
	 */
	void getDeptFldrsByAuth(HS_ID hsUserID, int authType, ReturnCode retCode, ObjectHolder ohDeptFldrs);
	void getDeptNFldrPairListByAuth(HS_ID hsUserID, StringBuffer sbAuthSet, int nApplID, int nFldrYear, ReturnCode retCode, ObjectHolder ohDeptFldrs);
}
