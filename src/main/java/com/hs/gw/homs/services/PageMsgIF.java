package com.hs.gw.homs.services;

import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;

/**
 * 페이지 관련
 * 
 */
public interface PageMsgIF {

	/**
	 * The input and result are both ObjectHolders, so their order is not type-checked.
	 */
	void getList(ObjectHolder cntInfo, ReturnCode returnCode, ObjectHolder inbox);

	/**
	 * The ReturnCode here is named holder.
	 */
	void getOrgApprInfo(ObjectHolder cntInfo, //
			ReturnCode holder, ObjectHolder orgInfo);
}
