/*
 * Lists the approval documents filed in one folder that are linked to a reply assignment, either
 * as its receipt approval or as its return approval. A second APPROVAL alias, ai1, joins in the
 * assignment's original approval through ORGAPPRID. The header methods select IDs, full columns or
 * a count, the body methods add the joins and bound values, and setDefaultTail sorts by due date.
 * fetchObject reads approval fields, then seven original-approval fields, then reply-assignment
 * fields. It uses one running column index, so the SELECT order and the read order depend on each
 * other.
 */
package com.hs.gw.service.pagemgr.dao.util;

import com.hs.frmwk.hnet.IntHolder;
import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.common.dao.util.DAOUtil;
import com.hs.gw.service.pagemgr.info.ReplyAssignObj;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

/**
 * 5070 문서함에 대한 Query를 생성하기 위한 Class
 *
 */
public class QueryBuilder5070 extends DefaultQueryBuilder {

	/* (non-Javadoc)
	 * @see com.hs.gw.service.pagemgr.dao.util.DefaultQueryBuilder#setIDHeader(int, java.lang.StringBuffer)
	 */
	public int setIDHeader(int nSelMode, StringBuffer sbSql) {
		// The ID query returns ai.APPRID, the column that setObjectBody filters with IN.
		sbSql.append(" SELECT ").append( HINT() ).append("ai.APPRID ").append(" ");
			
		return 0;
	}	
	
	/* (non-Javadoc)
	 * @see com.hs.gw.service.pagemgr.dao.util.DefaultQueryBuilder#setObjectHeader(int, java.lang.StringBuffer)
	 */
	public int setObjectHeader(int nSelMode, StringBuffer sbSql) {
		// The columns listed here must cover, in order, what fetchObject reads: approval fields,
		// then the seven fields fetchORGAPPROVAL reads, then the twelve REPLYASSIGN columns.
		sbSql.append(" SELECT ").append( HINT() ).append( COLUMNS_ORGAPPROVAL ).append(" , ")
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
		
		// A folder member matches an assignment when it equals that assignment's RECEIPTAPPRID or
		// its RETURNAPPRID. If one member matches several assignments, it produces one row for
		// each.
		sbSql.append(" FROM  ").append(szTblName).append(" fm, APPROVAL ai, REPLYASSIGN ra, APPROVAL ai1 ")
			.append(" WHERE fm.FLDRID = ? ")
			.append(" AND fm.FLDRMBRID = ai.APPRID ")
			.append(" AND ai1.APPRID = ra.ORGAPPRID " )
			.append(" AND (fm.FLDRMBRID = ra.RECEIPTAPPRID OR fm.FLDRMBRID = ra.RETURNAPPRID ) ") ;
		
		aParam.add(listInfo.hsFldrID.toString());
					
		return 0;
	}
	
	/* (non-Javadoc)
	 * @see com.hs.gw.service.pagemgr.dao.util.DefaultQueryBuilder#setObjectBody(int, java.lang.StringBuffer, java.util.List)
	 */
	public int setObjectBody(int nSelMode, StringBuffer sbSql, List aParam) {
		
		int nCntKeyList = aKeyList.size();
		
		// The same joins as the ID body, with the assignment links expressed through ai.APPRID.
		// The IN filter applies to approval IDs, and the folder ID is bound ahead of the keys.
		sbSql.append(" FROM ").append(szTblName).append(" fm, APPROVAL ai, REPLYASSIGN ra, APPROVAL ai1 ")
			.append(" WHERE fm.FLDRID = ? " )
			.append(" AND fm.FLDRMBRID = ai.APPRID ")
			.append(" AND ai1.APPRID = ra.ORGAPPRID " )
			.append(" AND ( ai.APPRID = ra.RECEIPTAPPRID OR ai.APPRID = ra.RETURNAPPRID) ")
			.append(" AND ai.APPRID IN (").append(DAOUtil.getInParamSQLString( nCntKeyList)).append(") ") ;
        
		aParam.add(listInfo.hsFldrID.toString());
		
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

		// Rows sort by reply due date, with reply ID as the tie-breaker.
		sbSql.append(" ORDER BY ra.RETURNDUEDATE , ra.REPLYID ");

		return 0;
	}

	/**
	 * fieldIdx starts at 0 for each row. If the approval read fails, the method returns null at
	 * once. Otherwise the original-approval and reply-assignment reads follow.
	 */
	public Object fetchObject(ResultSet rs) {
		
		int rc = 0;
		
		ReplyAssignObj raObj = new ReplyAssignObj();
		
		fieldIdx.setValue(0);
	
		rc = fetchAPPROVAL(rs, raObj.approval, fieldIdx);
		if( rc == 0 )
		{
			rc = fetchORGAPPROVAL(rs, raObj.orgapproval, fieldIdx);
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
	
	// 원 결재 문서(ai1)의 컬럼을 읽는다.
	private int fetchORGAPPROVAL(ResultSet rs, ApprovalInfo orgapproval, IntHolder idx) {
		int rc = 0;
		try {
			// Each idx.inc() moves to the next column, so the seven reads take consecutive
			// columns. The index is left just past the last one for the next read.
			orgapproval.hsApprID	 		= DAOUtil.getHS_ID( rs, idx.inc(), orgapproval.hsApprID );
	        orgapproval.szRegNo			= DAOUtil.getString( rs, idx.inc() );
	        orgapproval.hsDrafterID			= DAOUtil.getHS_ID( rs, idx.inc(), orgapproval.hsDrafterID );        
	        orgapproval.szDrafterName				= DAOUtil.getString( rs, idx.inc() );
	        orgapproval.hsDraftDeptID	 			= DAOUtil.getHS_ID( rs, idx.inc(), orgapproval.hsDraftDeptID );
	        orgapproval.szDraftDeptName			= DAOUtil.getString( rs, idx.inc() );
	        orgapproval.szDocRegNo			= DAOUtil.getString( rs, idx.inc() );
			
		} catch (SQLException e) {
			// SQL errors become 20000 plus the driver's error code, so code 942 yields 20942. Any
			// other exception yields 3000. Either way the method returns a nonzero code.
			rc = 20000 + e.getErrorCode();
			logger.error("[QueryBuilder5070.fetchORGAPPROVAL] SQLException(" + rc  + ")" );
		} catch (Exception ex) {
			rc = 3000;
			logger.error("[QueryBuilder5070.fetchORGAPPROVAL] Exception ("+ ex.getMessage() +")", ex);
		}
		
		return rc;
	}
}
