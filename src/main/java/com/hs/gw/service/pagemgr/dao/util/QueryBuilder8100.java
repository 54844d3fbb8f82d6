package com.hs.gw.service.pagemgr.dao.util;

import com.hs.gw.common.dao.util.DAOUtil;

import java.util.List;

public class QueryBuilder8100 extends QueryBuilderApprvExamExDetail {
	
	
	/**
	 * 문서함별로 SQL 문장을 완성/생성한다.
	 * @param nSelMode		문서 선택방식
	 * @param sbSql			WHERE 절 구성을 위한 StringBuffer
	 * @param aParam		입력 바인드변수
	 * @return	성공시 0, 실패시 에러코드
	 */	
	public int setIDDefaultBody( int nSelMode, StringBuffer sbSql, List aParam ) {
		
		// Joins the folder members to exam detail, approval, exam and department rows; the
		// department match uses characters 12 through 20 (length 9) of REQUESTDEPTID.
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
	
		// Binds the only placeholder, fm.FLDRID; this must be added before the time range
		// parameters.
		aParam.add(listInfo.hsFldrID.toString());
	
		// The default INDEXDATE range is always applied here, unlike the 8070 builder, which skips
		// it when a search condition exists.
		setDefaultSearchTimeRange( sbSql, aParam, "fm.INDEXDATE", "jhoms.cabinet.8100.search_period" );
	
		return 0;

	}
		
}
