/*
 * Abstract builder for the approval folders of a department and transfer year, with subclasses
 * adding WHERE conditions through addCondition. setIDDefaultBody selects matching FLDRID values
 * from FOLDER joined to APPRFOLDER. setObjectBody reads the folder name and APPRFOLDER columns for
 * the ids in aKeyList. fetchObject maps each row into an ApprFldrInfo, or returns null on failure.
 */
package com.hs.gw.service.pagemgr.dao.util;

import com.hs.gw.cabinet.fldr.info.ApprFldrInfo;
import com.hs.gw.common.dao.util.DAOUtil;

import java.sql.ResultSet;
import java.util.List;

public abstract class QueryBuilderReportTrans extends DefaultQueryBuilder {

	public QueryBuilderReportTrans() {
		super();
	}
	
	public int setIDHeader(int nSelMode, StringBuffer sbSql) {

		sbSql.append(" SELECT ").append(HINT()).append("afd.FLDRID ").append(" ");
		return 0;
	}

	public int setObjectHeader(int nSelMode, StringBuffer sbSql) {
		sbSql.append(" SELECT ").append(HINT())
			.append(" fd.FLDRNAME ").append(" , ")
			.append(COLUMNS_APPRFOLDER)
			.append(" ");
		return 0;
	}

	public int setCountHeader(int nSelMode, StringBuffer sbSql) {
		sbSql.append(" SELECT ").append(HINT()).append(" COUNT(afd.FLDRID) ");
		return 0;
	}

	/**
	 * Fixed filters are application id 7010 written inline, a volume sequence other than '000',
	 * and a BIZTRANSTYPE of '0', '1' or '4'. The chained appends produce the text IN
	 * ('0','1','4').
	 */
	public int setIDDefaultBody(int nSelMode, StringBuffer sbSql, List aParam) {
		//제출대상기록물철
		sbSql.append("  FROM\tFOLDER\tfd, APPRFOLDER afd\t")
			 .append(" WHERE\tfd.FLDRID\t= afd.FLDRID\t")
			 .append("   AND \tfd.APPLID \t= ").append(7010)
			 .append("\t AND \tfd.OWNERTYPE = ?  AND  fd.OWNERID = ? ")
			 .append("\t AND \tafd.VOLUMESEQ <> '000' ")
			 .append("\t AND\tafd.BIZTRANSTYPE IN ('").append('0').append("',")
		 										.append("'").append('1').append("',")
		 										.append("'").append('4').append("')")
			 .append("\t AND\tafd.TRANSFERYEAR = ? ");
		
		// The three binds follow the three placeholders in order: OWNERTYPE gets the string "2",
		// OWNERID the department id, and TRANSFERYEAR the year text.
		aParam.add(new Character('2').toString());
		aParam.add(listInfo.hsDeptID.toString());
		aParam.add(listInfo.szYear);
		
		// Runs last, so any placeholders the subclass appends come after these three bind values.
		addCondition(nSelMode, sbSql, aParam);
		
		return 0;
	}
	
	/**
	 * Appended text continues an existing WHERE clause, so it has to begin with AND or OR.
	 * setIDDefaultBody ignores the returned value.
	 */
	public abstract int addCondition(int nSelMode, StringBuffer sbSql, List aParam);

	public int setObjectBody(int nSelMode, StringBuffer sbSql, List aParam) {
		int nCntKeyList = aKeyList.size();

		sbSql.append("  FROM\tFOLDER\tfd, APPRFOLDER afd\t")
			 .append(" WHERE\tfd.FLDRID\t= afd.FLDRID\t")
			 .append("\t AND \tfd.FLDRID IN (").append(DAOUtil.getInParamSQLString(nCntKeyList)).append(") ")
			;

			if (nCntKeyList > 0) {
				aParam.addAll(aKeyList);
			}

		return 0;
	}

	public int setDefaultTail(int nSelMode, StringBuffer sbSql) {
		sbSql.append(" ORDER BY  afd.BIZUNITCD, afd.PRODYEAR, afd.BIZUNITYEARSEQ, afd.VOLUMESEQ ");
		return 0;
	}
	
	public Object fetchObject(ResultSet rs) {
		
		ApprFldrInfo afi = new ApprFldrInfo();
	    if (RecordToInfo(rs, afi) != 0) {
	    	afi = null;
	    }
	    
	    return afi;
	  }

	  protected int RecordToInfo(ResultSet rs, ApprFldrInfo afi) {
	    
		int rc = 0;
		
		// One fetch is enough because setObjectHeader selects only fd.FLDRNAME followed by the
		// APPRFOLDER columns.
		fieldIdx.setValue(0);
		
		//#1 APPRFOLDER 
		rc = fetchAPPRFLDR_FLDRNAME(rs, afi, fieldIdx);
	    
	    
		return rc;
	  }
}
