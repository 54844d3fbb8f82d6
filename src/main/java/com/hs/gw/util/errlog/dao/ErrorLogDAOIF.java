/*
 * Declares the error-log storage operations. Each takes the TManagerIF to work through and an
 * ErrorLogInfo, and returns an int result code.
 */
package com.hs.gw.util.errlog.dao;

import com.hs.gw.service.tmanager.TManagerIF;
import com.hs.gw.util.errlog.info.ErrorLogInfo;

public interface ErrorLogDAOIF {

	public int insert(TManagerIF tm, ErrorLogInfo eli);
	public int delete(TManagerIF tm, ErrorLogInfo eli);
	public int update(TManagerIF tm, ErrorLogInfo eli);
	public int addRetryCount(TManagerIF tm, ErrorLogInfo eli);
	public int select(TManagerIF tm, ErrorLogInfo eli);	
}
