/*
 * Provides a base TManagerDAOIF in which every insert, update, delete and fetch overload ignores
 * its arguments and returns 3000 without touching any connection. A subclass does real database
 * work by overriding only the operations it supports.
 */
package com.hs.gw.service.tmanager.dao;

import com.hs.frmwk.hnet.HNetFile;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.gw.common.HS_ID;
import com.hs.gw.service.tmanager.TManagerIF;

import java.sql.ResultSet;

public class AnsiTManagerDAO implements TManagerDAOIF {

	/**
	 * 3000 is the code the Informix subclass uses for a general failure, so any overload a
	 * subclass leaves alone reports failure rather than success.
	 */
	public int insertObject(TManagerIF tm, HS_ID hsFileID, HNetTransport trans) {
		return 3000;
	}

	public int insertObject(TManagerIF tm, HS_ID hsFileID, String szFilePath) {
		return 3000;
	}

	public int insertObject(TManagerIF tm, HS_ID hsFileID, HNetFile hnetfile) {
		return 3000;
	}

	public int updateObject(TManagerIF tm, HS_ID hsFileID, HNetTransport trans) {
		return 3000;
	}

	public int deleteObject(TManagerIF tm, HS_ID hsFileID) {
		return 3000;
	}

	public int updateObject(TManagerIF tm, HS_ID hsFileID, String szFilePath) {
		return 3000;
	}

	public int getObjectFile(TManagerIF tm, HS_ID hsFileID, String szFilePath) {
		return 3000;
	}

	public int getObjectFile(TManagerIF tm, HS_ID hsFileID, HNetTransport trans) {
		return 3000;
	}

	public int getObjectFile(TManagerIF tm, HS_ID hsFileID, HNetFile hnetfile) {
		return 3000;
	}

	public int getObjectFile(TManagerIF tm, HS_ID hsFileID, HNetFile hnetfile, ResultSet result) {
		return 3000;
	}

}
