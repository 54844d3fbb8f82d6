/*
 * Builds the SQL pieces for listing a user's own documents in a folder. The count and ID queries
 * join the folder-member table with USERDOCUMENT. A second query then loads full rows for a page
 * of collected IDs, and fetchObject maps each row into a UserDocumentInfo.
 */
package com.hs.gw.service.pagemgr.dao.util;

import com.hs.gw.common.dao.util.DAOUtil;
import com.hs.gw.userfldr.info.UserDocumentInfo;

import java.sql.ResultSet;
import java.util.List;

/**
 * 개인문서함 Query 정보 생성 클래스
 */
public class QueryBuilder6010 extends DefaultQueryBuilder {

	@Override
	public int setCountHeader(int nSelMode, StringBuffer sbSql) {
		sbSql.append(" SELECT ")
			 .append(HINT())
			 .append(" COUNT(fm.FLDRID) ");
		return 0;
	}

	@Override
	public int setIDHeader(int nSelMode, StringBuffer sbSql) {
		sbSql.append(" SELECT ")
			 .append(HINT())
			 .append("ud.DOCINFOID ")
			 .append(" ");
		
		return 0;
	}

	@Override
	public int setObjectHeader(int nSelMode, StringBuffer sbSql) {
		
		sbSql.append(" SELECT ")
			 .append( HINT() )
			 .append( COLUMNS_USERDOCUMENT )
			 .append(" ");
		return 0;
	}

	@Override
	public int setIDDefaultBody(int nSelMode, StringBuffer sbSql, List aParam) {
		sbSql.append(" FROM ")
			 .append(szTblName)
			 .append(" fm, USERDOCUMENT ud ")
			 .append(" WHERE \tfm.FLDRID  = ? AND fm.FLDRMBRID = ud.DOCINFOID ")
			 .append("\t AND \tud.OWNERID = ? ");
		
		// Binds follow placeholder order: folder ID for fm.FLDRID first, then user ID for
		// ud.OWNERID.
		aParam.add(listInfo.hsFldrID.toString());
		aParam.add(listInfo.hsUserID.toString());
		
		return 0;
	}

	@Override
	public int setObjectBody(int nSelMode, StringBuffer sbSql, List aParam) {
		
		int nCntKeyList = aKeyList.size();
		
		sbSql.append(" FROM \tUSERDOCUMENT  ud")
			 .append(" WHERE \tud.DOCINFOID  IN (")
			 .append( DAOUtil.getInParamSQLString(nCntKeyList) )
			 .append(") ");
		
		// With an empty key list, no values are bound for the IN clause.
		if (nCntKeyList > 0) {
			aParam.addAll(aKeyList);
		}
		return 0;
	}

	@Override
	public int setDefaultTail(int nSelMode, StringBuffer sbSql) {
		sbSql.append(" ORDER BY ud.CREDATE DESC ");
		return 0;
	}

	@Override
	public Object fetchObject(ResultSet rs) {
		
		int rc = 0;
		UserDocumentInfo userdoci = new UserDocumentInfo();

		
		// Resets the shared column index so that each row is read from its first column.
		fieldIdx.setValue(0);
		rc = fetchUSERDOCUMENT(rs, userdoci, fieldIdx);
		
		// A nonzero code from the field reader means the row could not be mapped, so the caller
		// receives null instead of a partly filled object.
		if (rc != 0) {
			userdoci = null;
		}
		
		return userdoci;
	}
}
