/*
 * Lists the reply assignments filed in one folder. Each folder member ID is a REPLYASSIGN.REPLYID,
 * and the assignment's RETURNAPPRID links to its APPROVAL row. The header methods choose what the
 * SELECT returns (reply IDs only, full columns, or a count), the body methods add the joins and
 * bound values, and setDefaultTail adds the sort. fetchObject turns one full-column row into a
 * ReplyAssignObj by reading through the inherited fieldIdx counter.
 */
package com.hs.gw.service.pagemgr.dao.util;

import com.hs.gw.common.dao.util.DAOUtil;
import com.hs.gw.service.pagemgr.info.ReplyAssignObj;

import java.sql.ResultSet;
import java.util.List;

/**
 * 5060 문서함에 대한 Query를 생성하기 위한 Class
 *
 */
public class QueryBuilder5060 extends DefaultQueryBuilder {

	/* (non-Javadoc)
	 * @see com.hs.gw.service.pagemgr.dao.util.DefaultQueryBuilder#setIDHeader(int, java.lang.StringBuffer)
	 */
	public int setIDHeader(int nSelMode, StringBuffer sbSql) {
		// The ID query returns ra.REPLYID, the same column that setObjectBody filters with IN.
		sbSql.append(" SELECT ").append( HINT() ).append("ra.REPLYID").append(" ");
			
		return 0;
	}	
	
	/* (non-Javadoc)
	 * @see com.hs.gw.service.pagemgr.dao.util.DefaultQueryBuilder#setObjectHeader(int, java.lang.StringBuffer)
	 */
	public int setObjectHeader(int nSelMode, StringBuffer sbSql) {
		// Approval columns come before the twelve REPLYASSIGN columns. fetchObject reads approval
		// fields first and assignment fields second using one running index, so this order must
		// match.
		sbSql.append(" SELECT ").append( HINT() ).append( COLUMNS_APPROVAL ).append(" , ")
			.append( " ra.REPLYID,   \t\tra.PARREPLYID, \t\tra.ORGAPPRID,\tra.RETURNAPPRID,  ra.PROCMETHOD,\t\tra.RECEIPTTYPE,\t\tra.RECEIPTID,\tra.RECEIPTNAME,  ra.RETURNDUEDATE,\tra.STATUS,    \t\tra.PROCCOMMAND,\tra.RECEIPTAPPRID ")
			.append(" ");
		
		return 0;
	}
	
	public int setCountHeader(int nSelMode, StringBuffer sbSql)
	{
		sbSql.append(" SELECT ").append( HINT() ).append(" COUNT(fm.FLDRID) ");
		return 0;
	}

	
	/* (non-Javadoc)
	 * @see com.hs.gw.service.pagemgr.dao.util.DefaultQueryBuilder#setIDDefaultBody(int, java.lang.StringBuffer, java.util.List)
	 */
	public int setIDDefaultBody(int nSelMode, StringBuffer sbSql, List aParam) {
		
		// There is only one marker here, so aParam receives exactly one value: the folder ID.
		sbSql.append(" FROM  ").append(szTblName).append(" fm, APPROVAL ai, REPLYASSIGN ra ")
			.append(" WHERE fm.FLDRID = ? ")
			.append(" AND fm.FLDRMBRID = ra.REPLYID ")
			.append(" AND ai.APPRID = ra.RETURNAPPRID ") ;
		
		aParam.add(listInfo.hsFldrID.toString());
					
		return 0;
	}
	
	/* (non-Javadoc)
	 * @see com.hs.gw.service.pagemgr.dao.util.DefaultQueryBuilder#setObjectBody(int, java.lang.StringBuffer, java.util.List)
	 */
	public int setObjectBody(int nSelMode, StringBuffer sbSql, List aParam) {
		
		int nCntKeyList = aKeyList.size();
		
		sbSql.append(" FROM ").append(szTblName).append(" fm, APPROVAL ai, REPLYASSIGN ra ")
			.append(" WHERE fm.FLDRID = ? " )
			.append(" AND fm.FLDRMBRID = ra.REPLYID ")
			.append(" AND ai.APPRID = ra.RETURNAPPRID ")
			.append(" AND ra.REPLYID IN (").append(DAOUtil.getInParamSQLString( nCntKeyList)).append(") ") ;
        
		aParam.add(listInfo.hsFldrID.toString());
		
		// With 2 keys the bound values are folder ID, r1, r2, which fill FLDRID = ? followed by
		// the two IN markers.
		if( nCntKeyList > 0 ) {
			aParam.addAll( aKeyList );
		}
		return 0;
	}
	
	/* (non-Javadoc)
	 * @see com.hs.gw.service.pagemgr.dao.util.DefaultQueryBuilder#setDefaultTail(int,
	 *      java.lang.StringBuffer)
	 */
	public int setDefaultTail(int nSelMode, StringBuffer sbSql) {

		// Rows sort by return due date, and reply ID breaks ties so the order is stable.
		sbSql.append(" ORDER BY ra.RETURNDUEDATE , ra.REPLYID ");

		return 0;
	}

	/**
	 * fieldIdx is reset to 0 for every row so the reads start at the first column. The method
	 * returns null when fetchAPPROVAL or fetchREPLYASSIGN returns a nonzero code.
	 */
	public Object fetchObject(ResultSet rs) {
		
		int rc = 0;
		
		ReplyAssignObj raObj = new ReplyAssignObj();
		
		fieldIdx.setValue(0);
	
		rc = fetchAPPROVAL(rs, raObj.approval, fieldIdx);
		if( rc == 0 )
		{
			rc = fetchREPLYASSIGN(rs, raObj.raInfo, fieldIdx);
			if( rc != 0 ) {
				raObj = null;
			}
		}
		else {
			raObj = null;
		}
		
		return raObj;
	}
}
