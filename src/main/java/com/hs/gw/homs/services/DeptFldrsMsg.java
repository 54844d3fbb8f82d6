package com.hs.gw.homs.services;

import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.gw.common.HS_ID;

public interface DeptFldrsMsg {
	/**
	 * authType selects which folders are returned; the list comes back through deptList.
	 */
	void getDeptFldrsByAuth(HS_ID deptID, int authType, ReturnCode retCode, ObjectHolder deptList);
	/**
	 * pathText and loginUserID narrow the results to the given path and user.
	 */
	void getDeptNFldrPairListByAuth(HS_ID deptID, StringBuffer pathText, int loginUserID, int authType, ReturnCode retCode, ObjectHolder deptList);
}
