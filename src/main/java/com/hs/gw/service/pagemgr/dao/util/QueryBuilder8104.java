package com.hs.gw.service.pagemgr.dao.util;

import com.hs.gw.common.dao.util.DAOUtil;

import java.util.List;

public class QueryBuilder8104 extends QueryBuilderApprvExamExDetail {
	
	
	/**
	 * 문서함별로 SQL 문장을 완성/생성한다.
	 * @param nSelMode		문서 선택방식
	 * @param sbSql			WHERE 절 구성을 위한 StringBuffer
	 * @param aParam		입력 바인드변수
	 * @return	성공시 0, 실패시 에러코드
	 */	
	public int setIDDefaultBody( int nSelMode, StringBuffer sbSql, List aParam ) {
		
		// Joins exam details to approval, exam and department; DEPT_ID matches the 9 characters of
		// REQUESTDEPTID starting at position 12.
		sbSql.append( " FROM  ").append(szTblName)
		     .append( " fm, ")
		     .append( "EXAMINERDETAIL exd, "   )
		     .append( "APPROVAL ai, ")
		     .append( "EXAM ex, " )
		     .append( "DEPT_GLOBAL dept " )
		     .append( " WHERE fm.FLDRID = ? AND fm.FLDRMBRID = exd.EXDETAILID ")
             .append( "\t AND exd.APPRID\t= ai.APPRID ")
             .append( "   AND exd.APPRID = ex.APPRID " )
             .append( new StringBuffer()
		     .append( "\t AND " ).append( DAOUtil.getSubstrSql() )
		     .append( "(ex.REQUESTDEPTID,12,9) = dept.DEPT_ID " ).toString() )
		     ;
	
		// Only bind value in the WHERE clause; the time range values are appended after it.
		aParam.add(listInfo.hsFldrID.toString());
	
		// The default range is always applied, using the shared 8100 search period setting.
		setDefaultSearchTimeRange( sbSql, aParam, "fm.INDEXDATE", "jhoms.cabinet.8100.search_period" );
	
		return 0;

	}
		
}
