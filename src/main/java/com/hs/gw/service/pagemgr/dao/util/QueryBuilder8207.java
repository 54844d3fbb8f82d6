package com.hs.gw.service.pagemgr.dao.util;

import com.hs.gw.common.dao.util.DAOUtil;

import java.util.List;

/**
 * 개인 폴더 문서목록 SQL Builder.
 */
public class QueryBuilder8207 extends QueryBuilderApprvExamExDetail
{
    /**
     * SQL의 Query 문자열 부분을 생성하는 함수.
     * WHERE 절부터 GROUP BY, ORDER BY 절이 모두 생성되어야 한다.<br>
     * PreparedStatement에 넣을 변수들을 aParam에 순서대로 넣어야 한다.
     * @param nSelMode SQL 문장의 종류를 선택하기 위한 것.
     * @param sbSql 문장을 생성할 버퍼
     * @param aParam PreparedStatement에 사용할 변수값을 넣은 배열.
     * @return 0이면 성공, 0이 아니면 실패이다. 실패일 때는 로그가 먼저 기록된다.
     */
    @SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
    public int setIDDefaultBody(int nSelMode,
            StringBuffer sbSql,
            List aParam)
    {
        // The single placeholder here is the folder ID, so it must be the first value added to
        // aParam; the department join compares nine characters of REQUESTDEPTID, starting at
        // position 12, against DEPT_ID.
        sbSql.append(" FROM  ").append(szTblName)
            .append(" fm, EXAMINERDETAIL exd, APPROVAL ai, EXAM ex, DEPT_GLOBAL dept ")
            .append(" WHERE fm.FLDRID = ? AND fm.FLDRMBRID = exd.EXDETAILID ")
            .append("\t AND exd.APPRID\t= ai.APPRID ")
            .append("   AND exd.APPRID = ex.APPRID ")
    		.append("\t AND ").append(DAOUtil.getSubstrSql()).append("(ex.REQUESTDEPTID,12,9) = dept.DEPT_ID ");
        
        // This must be added before setDefaultSearchTimeRange, which may append its own
        // placeholders and values after this one.
        aParam.add(listInfo.hsFldrID.toString());
        
        // The date filter always applies to fm.INDEXDATE, with the period taken from the 8200
        // setting.
        setDefaultSearchTimeRange(sbSql, aParam, "fm.INDEXDATE", "jhoms.cabinet.8200.search_period");
        
        return 0;
    }
}
