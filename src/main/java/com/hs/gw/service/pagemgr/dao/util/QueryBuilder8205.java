package com.hs.gw.service.pagemgr.dao.util;

import com.hs.gw.common.dao.util.DAOUtil;

import java.util.List;

/**
 * <pre>
 * 
 *  검토문서대장에서 사용된 각종 QueryBuilder 구현된 클래스
 * </pre>
 * 
 */
public class QueryBuilder8205 extends QueryBuilderApprvExamExDetail {	
	
	/**
	 * BEX_CABINET_DOC메인 테이블과 EXAMINERDETAIL, APPROVAL테이블에서 추출된 추가된 정보를 채운다.
	 * 
	 * @param nSelMode 기본쿼리가 사용되는 용도 
	 * @param sbSql select문 문자열이 채워질 최종 버퍼
	 * @param aParam 파라미터 배열
	 * 
	 * @return 0 성공 <br>
	 */
	public int setIDDefaultBody(int nSelMode, StringBuffer sbSql, List aParam)  
	{
		//============================================================
		// BEX_CABINET_DOC
		//  문서함메인테이블명
		//  EXAMINERDETAIL
		//  합의문서 정보 테이블명
		//  APPROVAL 
		//  앞에 메인 테이블에서 추출한 ID(APPRID)을 이용해서 그 결과치 
		//============================================================
		
		sbSql.append(" FROM  ")
			 .append(szTblName)
			 .append(" fm, EXAMINERDETAIL exd, APPROVAL ai, EXAM ex, DEPT_GLOBAL dept ")
			 .append(" WHERE fm.FLDRID = ? AND fm.FLDRMBRID = exd.EXDETAILID ")
			 .append("\t AND exd.APPRID\t= ai.APPRID ")
			 .append("   AND exd.APPRID = ex.APPRID ")
			 .append("\t AND ").append(DAOUtil.getSubstrSql()).append("(ex.REQUESTDEPTID,12,9) = dept.DEPT_ID ");
		// The folder ID binds the FLDRID placeholder before the time-range parameters, keeping the
		// bind order aligned with the SQL text.
		aParam.add(listInfo.hsFldrID.toString());
		
		// The filter is on fm.INDEXDATE and uses the 8200 search-period key.
		setDefaultSearchTimeRange(sbSql, aParam, "fm.INDEXDATE", "jhoms.cabinet.8200.search_period");		
		
		return 0;
	}
}
