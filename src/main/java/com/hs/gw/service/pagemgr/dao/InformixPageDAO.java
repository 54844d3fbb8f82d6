package com.hs.gw.service.pagemgr.dao;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * [PAGE] 페이지 페이징 처리 DAO
 * 
 */
public class InformixPageDAO extends AnsiPageDAO {

	/**
	 * prepared statement에 parameter를 mapping한다.
	 * 
	 * @param pstmt
	 * @param aParam
	 * @throws SQLException
	 */
	protected void setSQLParameters(PreparedStatement pstmt, ArrayList aParam) throws SQLException {
		for (int i = 0; i < aParam.size(); i++) {
			Object objParm = aParam.get(i);

			// Strings are bound explicitly with setString here; everything else still goes through
			// setObject.
			if (objParm instanceof String)
				pstmt.setString(i + 1, (String) objParm);
			else
				pstmt.setObject(i + 1, objParm);
		}
	}
}
