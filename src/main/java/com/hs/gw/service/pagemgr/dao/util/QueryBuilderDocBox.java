/*
 * Abstract base for document-box lists: it builds SQL over DOCBOX rows that are folder members and
 * maps each row into a DocBoxInfo. setIDDefaultBody selects HSAPPRID either for one folder or,
 * when no folder is set, for every folder owned by the department under the list's application id.
 * setObjectBody reads full DOCBOX rows for the ids in aKeyList. setDefaultTail picks the sort
 * column by nSelMode.
 */
package com.hs.gw.service.pagemgr.dao.util;

import com.hs.gw.common.dao.util.DAOUtil;
import com.hs.gw.importer.info.DocBoxInfo;

import java.sql.ResultSet;
import java.util.List;

public abstract class QueryBuilderDocBox extends DefaultQueryBuilder {

	@Override
	public int setCountHeader(int nSelMode, StringBuffer sbSql) {
		sbSql.append(" SELECT ").append(HINT()).append(" COUNT(fm.FLDRID) ");
		return 0;
	}

	@Override
	public int setIDHeader(int nSelMode, StringBuffer sbSql) {
	    sbSql.append(" SELECT ").append(HINT()).append("dbx.HSAPPRID ").append(" ");
	    return 0;
	}

	@Override
	public int setObjectHeader(int nSelMode, StringBuffer sbSql) {		
		sbSql.append(" SELECT ")
				.append(HINT())
				.append(COLUMNS_DOCBOX)
				.append(" ");
		return 0;
	}

	@Override
	public int setIDDefaultBody(int nSelMode, StringBuffer sbSql, List aParam) {
		 // A folder id counts as given only when it is non-null and isNullID() is false. In every
		 // other case the department branch is used.
		 if (listInfo.hsFldrID != null && !listInfo.hsFldrID.isNullID()) {
			  sbSql.append("  FROM ").append(szTblName).append(" fm, DOCBOX dbx ")
			       .append(" WHERE fm.FLDRID = ? AND fm.FLDRMBRID = dbx.HSAPPRID ");
			  
			  aParam.add(listInfo.hsFldrID.toString());
			  
			  // The default time range on fm.INDEXDATE is added only when no extra SQL condition
			  // is set. A szSQLCond made only of whitespace counts as none.
			  if (listInfo.szSQLCond == null || listInfo.szSQLCond.trim().length() == 0) {				
				 setDefaultSearchTimeRange(sbSql, aParam, "fm.INDEXDATE");
			  }     
		 } else {
			  // no folder given: all folders of the department for this application
			  sbSql.append("  FROM FOLDER f, ")
			       .append(szTblName).append(" fm, DOCBOX dbx ")
			       .append(" WHERE f.OWNERID = ? AND f.APPLID = ? ")
			       .append("   AND f.FLDRID = fm.FLDRID AND fm.FLDRMBRID = dbx.HSAPPRID ");
			    	    
			  // Bind order follows the placeholders: OWNERID first, then APPLID as an Integer.
			  aParam.add(listInfo.hsDeptID.toString());
			  aParam.add(new Integer(listInfo.nApplID));		     
		 }
		return 0;
	}

	@Override
	public int setObjectBody(int nSelMode, StringBuffer sbSql, List aParam) {
		int nCntKeyList = aKeyList.size();

		sbSql.append(" FROM  DOCBOX dbx ")
			 .append(" WHERE dbx.HSAPPRID IN (").append(DAOUtil.getInParamSQLString(nCntKeyList)).append(") ");

		if (nCntKeyList > 0) {
			aParam.addAll(aKeyList);
		}

		return 0;
	}

	@Override
	public int setDefaultTail(int nSelMode, StringBuffer sbSql) {
		String defaultOrderField = "fm.INDEXDATE";
		// Mode 3 sorts by dbx.TINDEXDATE and every other mode by fm.INDEXDATE. The alias fm exists
		// only in the ID bodies, since setObjectBody's FROM names only DOCBOX dbx.
		if(nSelMode == 3) {
			defaultOrderField = "dbx.TINDEXDATE";
		}
		sbSql.append(" ORDER BY ").append(defaultOrderField).append(" DESC ");
	    return 0;
  }
	
	@Override
	  public Object fetchObject(ResultSet rs)
	  {
	    int rc = 0;
	    DocBoxInfo dbxi = new DocBoxInfo();

	    fieldIdx.setValue(0);

	    rc = fetchDOCBOX(rs, dbxi, fieldIdx);
	    if (rc != 0) {
	      dbxi = null;	      
	    }
	    return dbxi;
	  }
}
