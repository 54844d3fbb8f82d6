/*
 * Removes one user document row by its document ID. deleteUserDocument builds a parameterised
 * DELETE on userDocument and binds the ID as a string. It logs the query and parameters when debug
 * is on, then hands both to the transaction manager.
 */
package com.hs.gw.userfldr.dao;

import com.hs.gw.common.HS_ID;
import com.hs.gw.service.tmanager.TManagerIF;

import java.util.ArrayList;

import org.apache.log4j.Logger;

public class AnsiUserFldrDAO implements UserFldrDAOIF {
	static Logger logger = Logger.getLogger(com.hs.gw.userfldr.dao.AnsiUserFldrDAO.class
			.getName());

	/**
	 * 사용자 문서 삭제
	 * 
	 * @param tm
	 *            TManagerIF <br>
	 * @param hsDocInfoID
	 *            HS_ID <br>
	 * @return int
	 */
	public int deleteUserDocument(TManagerIF tm, HS_ID hsDocInfoID) {

		int rc = 0;
		if (logger.isDebugEnabled()) {
			logger.debug("[AnsiUserFldrDAO] (UserFldrDAO.delteUserDocument) deleteUserDocument is Start");
		}

		StringBuffer sbSql = new StringBuffer();
		sbSql.append(" delete from userDocument ");
		sbSql.append(" where DOCINFOID = ? ");

		ArrayList param = new ArrayList(1);
		param.add(hsDocInfoID.toString());

		if (logger.isDebugEnabled()) {
			logger.debug("[USERFLDR] (UserFldrDAO.delteUserDocument) QUERY[" + sbSql.toString()
					+ "]");
			for (int i = 0; i < param.size(); i++) {
				logger.debug(" Param [" + i + "]:" + param.get(i).toString());
			}
		}
		// The statement is not executed here. The returned code is whatever tm.addTransaction
		// yields for this SQL and its one-element parameter list.
		return tm.addTransaction(sbSql.toString(), param);

	}

}
