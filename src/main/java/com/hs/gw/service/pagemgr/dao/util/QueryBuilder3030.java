/*
 * Builds the SQL for a list of approvals held in folders owned by the current user. The ID query
 * reads one folder's members. The object query reads the given approval keys, limited to folders
 * of application 3030 owned by that user. fetchObject turns each object row into an
 * ApprovalFldrMbrObj. setObjectHeader must select approval columns before folder-member columns,
 * because fetchObject reads them in that order through a shared index. Each builder step writes
 * the SQL built so far to the debug log.
 */
package com.hs.gw.service.pagemgr.dao.util;

import com.hs.gw.common.dao.util.DAOUtil;
import com.hs.gw.service.pagemgr.info.ApprovalFldrMbrObj;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

/**
 *  참조 결재 
 */
public class QueryBuilder3030  extends DefaultQueryBuilder {

	public ArrayList aUserIDList 	= null; 

	public QueryBuilder3030() {

	} // end public default constructor
	
	// binder<->folder : (fldrID) -> fldrmbrID  
	
	public int setIDDefaultBody(int nSelMode, StringBuffer sbSql, List aParam) {
		// Columns
		sbSql.append(" FROM ").append(szTblName).append(" fm, APPROVAL ai, folder f ")
			.append(" WHERE  fm.FLDRID = ?  ")
			.append(" AND fm.FLDRMBRID = ai.APPRID ")
			.append(" AND f.FLDRID = fm.FLDRID ")
			.append(" AND f.OWNERID = ?");
		
		logger.debug(new StringBuffer().append("listInfo.hsFldrID.toString()=").append(listInfo.hsFldrID.toString())
			.append(" listInfo.hsUserID.toString()=").append(listInfo.hsUserID.toString())
			.toString());
		// The folder ID is bound first and the user ID second, matching the fm.FLDRID and
		// f.OWNERID placeholders in text order.
		aParam.add(listInfo.hsFldrID.toString()); 
		aParam.add(listInfo.hsUserID.toString()); 
		
		// Conditions
		if (listInfo.szSQLCond == null || listInfo.szSQLCond.trim().length() == 0) {
			setDefaultSearchTimeRange(sbSql, aParam, "fm.INDEXDATE", "jhoms.cabinet.3030.search_period");
		} // end 
		logger.debug(new StringBuffer().append("setIDDefaultBody sbSql=").append(sbSql).toString());
		return 0;
	}

	public int setObjectBody(int nSelMode, StringBuffer sbSql, List aParam) {
		
		// The key count sets the number of IN placeholders. The keys are bound before the owner
		// ID, which fills the last placeholder.
		int nCntKeyList = aKeyList.size();
		
		// Columns
		sbSql.append(" FROM ").append(szTblName).append(" fm, APPROVAL ai, folder f ")
			.append(" WHERE ai.APPRID IN (").append(DAOUtil.getInParamSQLString(nCntKeyList)).append(") ")
			.append(" AND fm.FLDRMBRID = ai.APPRID ")
			.append(" AND f.APPLID=").append(3030)
			.append(" AND f.FLDRID = fm.FLDRID ")
			.append(" AND f.OWNERID = ?");
			
		if (nCntKeyList > 0) {
			aParam.addAll(aKeyList);
		} // end if
		
		aParam.add(listInfo.hsUserID.toString()); 
		logger.debug(new StringBuffer().append("setObjectBody sbSql=").append(sbSql).toString());
		return 0;
	} // end public int setObjectBody(int nSelMode, StringBuffer sbSql, List aParam)

	/**
	 * Urgent items come first, then rows are sorted by approval status. Rows equal on both have no
	 * set order.
	 */
	public  int setDefaultTail(int nSelMode, StringBuffer sbSql) {
		sbSql.append(" ORDER BY ai.URGENTFLAG desc, ai.APPROVALSTATUS");
		logger.debug(new StringBuffer().append("setDefaultTail sbSql=").append(sbSql).toString());
		return 0;
	}

	public int setIDHeader(int nSelMode, StringBuffer sbSql) {
		sbSql.append(" SELECT ")
			 .append(HINT())
			 .append("ai.APPRID ")
			.append(" ");
		logger.debug(new StringBuffer().append("setIDHeader sbSql=").append(sbSql).toString());
		return 0;
	}

	public int setObjectHeader(int nSelMode, StringBuffer sbSql) {
		sbSql.append(" SELECT ")
			 .append(HINT())
			 .append(COLUMNS_APPROVAL)
			 .append(" , ").append(COLUMNS_FLDRMBR)
			.append(" ");
		logger.debug(new StringBuffer().append("setObjectHeader sbSql=").append(sbSql).toString());
		return 0;
	}

	public int setCountHeader(int nSelMode, StringBuffer sbSql) {
		sbSql.append(" SELECT ")
			.append(HINT())
			.append(" COUNT(fm.FLDRID) ");
		logger.debug(new StringBuffer().append("setCountHeader sbSql=").append(sbSql).toString());
		return 0;
	}

	public Object fetchObject(ResultSet rs) {
		int rc = 0;

		ApprovalFldrMbrObj afObj = new ApprovalFldrMbrObj();

		// The shared field index is reset to the first column for each row. The same index object
		// is then passed to both fetch calls, so folder-member fields are read after the approval
		// fields.
		fieldIdx.setValue(0);
		rc = fetchAPPROVAL(rs, afObj.approval, fieldIdx);
		if (rc == 0) {
			rc = fetchFldrMbr(rs, afObj.fldrmbr, fieldIdx);
			// A nonzero return from either fetch yields null instead of a partly filled object.
			if (rc != 0) afObj = null;
		}  else {
			afObj = null;
		} // end if
		
		return afObj;
	} // end public Object fetchObject(ResultSet rs) 
	
} // end QueryBuilder3030
