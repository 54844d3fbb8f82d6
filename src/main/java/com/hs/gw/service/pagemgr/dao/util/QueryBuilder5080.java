/*
 * Lists the approval documents filed in one folder that meet one of two conditions. Either the
 * document is the original approval of an assignment whose parent reply ID equals an empty HS_ID,
 * or it is the return approval of an assignment in one of two status codes. Both body methods bind
 * the same four fixed values in the same order. setObjectBody then appends the reply IDs from
 * aKeyList, and fetchObject builds a ReplyAssignObj from approval columns followed by
 * reply-assignment columns.
 */
package com.hs.gw.service.pagemgr.dao.util;

import com.hs.gw.common.HS_ID;
import com.hs.gw.common.dao.util.DAOUtil;
import com.hs.gw.service.pagemgr.info.ReplyAssignObj;

import java.sql.ResultSet;
import java.util.List;

/**
 * 5080 문서함에 대한 Query를 생성하기 위한 Class
 *
 */
public class QueryBuilder5080 extends DefaultQueryBuilder {

	/* (non-Javadoc)
	 * @see com.hs.gw.service.pagemgr.dao.util.DefaultQueryBuilder#setIDHeader(int, java.lang.StringBuffer)
	 */
	public int setIDHeader(int nSelMode, StringBuffer sbSql) {
		// The ID query returns ra.REPLYID, the column that setObjectBody filters with IN.
		sbSql.append(" SELECT ").append( HINT() ).append("ra.REPLYID").append(" ");
			
		return 0;
	}	
	
	/* (non-Javadoc)
	 * @see com.hs.gw.service.pagemgr.dao.util.DefaultQueryBuilder#setObjectHeader(int, java.lang.StringBuffer)
	 */
	public int setObjectHeader(int nSelMode, StringBuffer sbSql) {
		// fetchObject reads approval fields first and the twelve REPLYASSIGN columns second, so
		// this column order must stay in step with it.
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
		
		// The WHERE clause has four markers: the folder ID, the parent reply ID, and two status
		// values.
		sbSql.append(" FROM  ").append(szTblName).append(" fm, APPROVAL ai, REPLYASSIGN ra ")
			.append(" WHERE fm.FLDRID = ? ")
			.append(" AND fm.FLDRMBRID = ai.APPRID ")
			.append(" AND ((ai.APPRID = ra.ORGAPPRID AND ra.parreplyid = ?) ")
			.append("   OR (ai.APPRID = ra.RETURNAPPRID AND ra.status in (?,?)) ) ") ;
		
		aParam.add(listInfo.hsFldrID.toString());
		// 상위 회신이 없는 건은 빈 ID로 비교
		aParam.add(new HS_ID().toString());
		// These two values fill the status IN (?,?) markers in the order shown.
		aParam.add(new Character('2').toString());
		aParam.add(new Character('6').toString());
		
		return 0;
	}
	
	/* (non-Javadoc)
	 * @see com.hs.gw.service.pagemgr.dao.util.DefaultQueryBuilder#setObjectBody(int, java.lang.StringBuffer, java.util.List)
	 */
	public int setObjectBody(int nSelMode, StringBuffer sbSql, List aParam) {
		
		int nCntKeyList = aKeyList.size();
		
		// The ID query joins through ai.APPRID, but the IN filter here applies to ra.REPLYID. With
		// 3 keys, aParam ends up holding 7 values: the four fixed values, then the three keys.
		sbSql.append(" FROM ").append(szTblName).append(" fm, APPROVAL ai, REPLYASSIGN ra ")
			.append(" WHERE fm.FLDRID = ? " )
			.append(" AND fm.FLDRMBRID = ai.APPRID ")
			.append(" AND ((ai.APPRID = ra.ORGAPPRID AND ra.parreplyid = ?)")
			.append(" OR ( ai.APPRID = ra.RETURNAPPRID AND ra.status in (?,?) ) )")
			.append(" AND ra.REPLYID IN (").append(DAOUtil.getInParamSQLString( nCntKeyList)).append(") ") ;
        
		aParam.add(listInfo.hsFldrID.toString());
		aParam.add(new HS_ID().toString());
		aParam.add(new Character('2').toString());
		aParam.add(new Character('6').toString());
		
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

		// Newest approval index date first. There is no tie-breaker, so rows with equal dates can
		// come back in any order.
		sbSql.append(" ORDER BY ai.INDEXDATE DESC ");

		return 0;
	}

	/**
	 * fieldIdx resets to 0 before each row. A nonzero code from either read makes the method
	 * return null instead of a partly filled object.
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
