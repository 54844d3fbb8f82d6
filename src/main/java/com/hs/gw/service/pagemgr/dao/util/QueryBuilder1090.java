/*
 * Lists common approval forms straight from APPRFORM with no folder join and no bind values, so
 * the ID query covers every APPRFORM row, ordered by FORMID. The object query then reloads full
 * rows for the FORMIDs in aKeyList, and fetchObject maps each row to a FormInfo.
 */
package com.hs.gw.service.pagemgr.dao.util;

import com.hs.gw.common.dao.util.DAOUtil;
import com.hs.gw.form.info.FormInfo;

import java.sql.ResultSet;
import java.util.List;

/**
 * 공통양식(1090) 쿼리 생성 클래스
 *
 */
public class QueryBuilder1090 extends QueryBuilderApprForm {

    public int setIDHeader(int nSelMode, StringBuffer sbSql) {
        sbSql.append(" SELECT ").append(HINT()).append("af.FORMID ")
             .append(" ");
        return 0;
    }

    public int setObjectHeader(int nSelMode, StringBuffer sbSql) {
        sbSql.append(" SELECT ").append(HINT()).append(COLUMNS_APPRFORM).append(" ");
        return 0;
    }

    public int setCountHeader(int nSelMode, StringBuffer sbSql) {
        // Counts af.FORMID because af is the only alias the ID body declares.
        sbSql.append(" SELECT ").append(HINT()).append(" COUNT(").append("af.FORMID ").append(") ");
        return 0;
    }

    public int setIDDefaultBody(int nSelMode, StringBuffer sbSql, List aParam) {
    	// No WHERE clause and no parameters are added here, unlike the folder-based form builders.
    	sbSql.append(" FROM \tAPPRFORM af ");
    	return 0;
    }

    public int setObjectBody(int nSelMode, StringBuffer sbSql, List aParam) {
        int nCntKeyList = aKeyList.size();
        sbSql.append(" FROM  APPRFORM  af ")
             .append(" WHERE af.FORMID IN (").append(DAOUtil.getInParamSQLString(nCntKeyList)).append(") ");
        if (nCntKeyList > 0)
            aParam.addAll(aKeyList);
        return 0;
    }

    public int setDefaultTail(int nSelMode, StringBuffer sbSql) {
        sbSql.append(" ORDER BY af.FORMID ");
        return 0;
    }

    public Object fetchObject(ResultSet rs) {
        int rc = 0;
        
        FormInfo fi = new FormInfo();
        
        // Reset for each row so fetchAPPRFORM reads from the first column; a failed read returns
        // null.
        fieldIdx.setValue(0);
        rc = fetchAPPRFORM(rs, fi, fieldIdx);
        if (rc != 0)
            fi = null;
        
        return fi;
    }

}
