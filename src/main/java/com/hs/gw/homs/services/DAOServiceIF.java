/*
 * Runs a DAO method chosen by class and method name strings, passing parameters and result in
 * holders.
 */
package com.hs.gw.homs.services;

import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;

public interface DAOServiceIF {
	void execute(String daoClassName, String methodName, ObjectHolder params, ReturnCode retCode, ObjectHolder result);
}
