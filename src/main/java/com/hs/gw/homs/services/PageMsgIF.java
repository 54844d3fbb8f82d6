/*
 * Declares two void calls whose arguments each run IN ObjectHolder, ReturnCode, then OUT
 * ObjectHolder.
 */
package com.hs.gw.homs.services;

import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;

/**
 * 페이지 관련
 * 
 */
public interface PageMsgIF {

	void getList(ObjectHolder ohListInfoIN, ReturnCode returnCode, ObjectHolder ohListInfoOUT);

	void getOrgApprInfo(ObjectHolder ohApprInfoIN, //
			ReturnCode returnCode, ObjectHolder ohApprInfoOUT);
}
