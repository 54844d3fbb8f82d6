/*
 * Narrows the inherited form-list query so full form rows are loaded only for forms that are
 * members of the current folder, newest index date first.
 */
package com.hs.gw.service.pagemgr.dao.util;

import com.hs.gw.common.dao.util.DAOUtil;

import java.util.List;

/**
 * 양식(1010) 쿼리 생성 클래스
 */
public class
QueryBuilder1010 extends QueryBuilderApprForm {

    /**
     * @see QueryBuilderIF#setObjectBody(int, java.lang.StringBuffer, java.util.List)
     */
    public int setObjectBody(int nSelMode, StringBuffer sbSql, List aParam) {
        int nCntKeyList = aKeyList.size();
        sbSql.append(" FROM  APPRFORM af, " ).append( szTblName  ).append(" fm ")
        	 .append(" WHERE af.FORMID = fm.FLDRMBRID and fm.FLDRID = ? ")
             .append("   and af.FORMID in (").append(DAOUtil.getInParamSQLString(nCntKeyList)).append(")");
        // The folder ID goes in before the keys because its placeholder comes before the IN list
        // in the SQL above.
        aParam.add(listInfo.hsFldrID.toString());
        // Keys are bound only when present, so an empty key list adds no parameters.
        if( nCntKeyList > 0 )
            aParam.addAll(aKeyList);

        return 0;
    }

    /**
     * form조건의 order by 구현
     * <ul>
     * <li>표준양식 : 표준양식ID 1010
     * </ul>
     * 
     * @see QueryBuilderIF#setDefaultTail(int, java.lang.StringBuffer)
     */
    public int setDefaultTail(int nSelMode, StringBuffer sbSql) {
        // Sorts newest first by the folder-member index date rather than by any APPRFORM column.
        sbSql.append(" ORDER BY fm.INDEXDATE DESC ");
        return 0;
    }
}
