/*
 * Builds the control-box list queries. The ID query selects CONTROLBOX.HSAPPRID either for one
 * folder's members or for every folder the department owns under the current application ID. The
 * object query reloads CONTROLBOX rows for the keys in aKeyList, and fetchObject maps each row to
 * a ControlBoxInfo. Both ID bodies declare aliases fm and ctl, which the count header relies on.
 */
package com.hs.gw.service.pagemgr.dao.util;

import com.hs.gw.common.dao.util.DAOUtil;
import com.hs.gw.importer.info.ControlBoxInfo;

import java.sql.ResultSet;
import java.util.List;

/**
 * QueryBuilder11060
 * 
 */
public class QueryBuilder11060 extends DefaultQueryBuilder {
	public int setCountHeader(int nSelMode, StringBuffer sbSql) {
		sbSql.append(" SELECT ").append(HINT()).append(" COUNT(fm.FLDRID) ");
        return 0;
	}
	
	public int setIDHeader(int nSelMode, StringBuffer sbSql) {
		sbSql.append(" SELECT ").append(HINT()).append("ctl.HSAPPRID ").append(" ");
		return 0;
	}
	
	public int setObjectHeader(int nSelMode, StringBuffer sbSql) {
		sbSql.append(" SELECT ").append(HINT()).append(COLUMNS_CONTROLBOX).append(" ");
        return 0;
	}
	
	public int setIDDefaultBody(int nSelMode, StringBuffer sbSql, List aParam) {
		// A missing or null-ID folder switches to the department-wide variant in the else branch.
		if (listInfo.hsFldrID != null && !listInfo.hsFldrID.isNullID()) {
			sbSql.append("  FROM ").append(szTblName).append(" fm, CONTROLBOX ctl ")
							  .append(" WHERE fm.FLDRID = ? AND fm.FLDRMBRID = ctl.HSAPPRID ");
			aParam.add(listInfo.hsFldrID.toString());
			
			// With no caller condition, that is null or blank after trimming,
			// setDefaultSearchTimeRange adds a default range on fm.INDEXDATE driven by the named
			// property; a caller condition turns the default range off.
			if (listInfo.szSQLCond == null || listInfo.szSQLCond.trim().length() == 0) {
				setDefaultSearchTimeRange(sbSql, aParam, "fm.INDEXDATE", "jhoms.cabinet.11060.search_period");
			}
		} else {
			sbSql.append("  FROM FOLDER f, ").append(szTblName).append(" fm, CONTROLBOX ctl ")
							  .append(" WHERE f.OWNERID = ? AND f.APPLID = ? ")
							  .append("   AND f.FLDRID = fm.FLDRID AND fm.FLDRMBRID = ctl.HSAPPRID ");
			// The department ID binds to f.OWNERID and the application ID, boxed as an Integer,
			// binds to f.APPLID, in placeholder order; this path adds no default time range.
			aParam.add(listInfo.hsDeptID.toString());
			aParam.add(new Integer(listInfo.nApplID));
		}
		
		return 0;
	}
	
	public int setObjectBody(int nSelMode, StringBuffer sbSql, List aParam) {
		int nCntKeyList = aKeyList.size();
		sbSql.append(" FROM  CONTROLBOX   ctl ").append(" WHERE ctl.HSAPPRID IN (")
		 	 .append(DAOUtil.getInParamSQLString(nCntKeyList)).append(") ");
		if( nCntKeyList > 0 )
			aParam.addAll(aKeyList);
		return 0;
	}
	
	public int setDefaultTail(int nSelMode, StringBuffer sbSql) {
		String defaultOrderField = "fm.INDEXDATE";
		
		// Mode 3 sorts by the control's client date instead of the member index date; both sorts
		// are newest first.
		if (nSelMode == 3)
			defaultOrderField = "ctl.TCONTROLCLIENTDATE";
		
		sbSql.append(" ORDER BY ").append(defaultOrderField).append(" DESC ");
    	return 0;
	}
	
    /**
     * row 정보를 인스턴스로 바꾸는 method 
     * @param rs 조회된 row 정보
     * @return 변환된 ControlBoxInfo, 실패 시 null
     */
    public Object fetchObject(ResultSet rs)
    {
        int rc = 0;

        ControlBoxInfo ctrlinfo = new ControlBoxInfo();
        // Reset for each row so fetchCONTROLBOX reads from the first column; any nonzero code
        // returns null.
        fieldIdx.setValue(0);
        rc = fetchCONTROLBOX(rs, ctrlinfo, fieldIdx);
        if (rc != 0)
            ctrlinfo = null;

        return ctrlinfo;
    }
}
