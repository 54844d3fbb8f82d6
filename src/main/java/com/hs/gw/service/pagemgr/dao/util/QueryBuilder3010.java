package com.hs.gw.service.pagemgr.dao.util;

import com.hs.gw.common.HDDate;
import com.hs.gw.common.dao.util.DAOUtil;

import java.util.List;

/**
 * PRIMARY KEY -> AI.APPRID<br>
 * 
 */
public class QueryBuilder3010 extends QueryBuilderApprvPrtcp {
	public QueryBuilder3010() {
		super();
	}
	/**
	 * Key List를 구할 때...
	 * @param nSelMode
	 * @param sbSql
	 * @param aParam
	 * @return 0 : 추가 성공, 그 이외 : error
	 */
	public int setIDDefaultBody(int nSelMode, StringBuffer sbSql, List aParam) {

		/* FROM - START **/
		sbSql.append(" FROM ")
		.append(szTblName).append(" fm, ")
		.append("APPROVAL ai, ")
		.append("PARTICIPANT pt ")
			 
		/* Where Part - START **/
		.append(" WHERE fm.FLDRID = ?  AND  fm.FLDRMBRID = ai.APPRID ")
		.append("   AND ai.APPRID = pt.APPRID ")
		.append("   AND pt.LINETYPE = '3'")
		.append("   AND pt.SIGNERID = ? ")	// 나의 문서 일때			
		.append("   AND (pt.DUEDATE >= ? ")
		.append(" OR pt.DUEDATE = ? ) ")
		/* Where Part - END **/
		;
			// These values are added in placeholder order: folder, signer, today, then the zero
			// date.
			aParam.add(listInfo.hsFldrID.toString());
			aParam.add(listInfo.hsUserID.toString());
			aParam.add(new HDDate().toSqlDate());
			// The zero-date date lets participants with no due date match alongside those not yet
			// past due.
			aParam.add(new HDDate(0L).toSqlDate());
		// 검색 조건이 없으면 기본 검색 기간을 적용한다.
		if(listInfo.szSQLCond == null || listInfo.szSQLCond.trim().length() == 0) {
			setDefaultSearchTimeRange(sbSql, aParam, "fm.INDEXDATE", "jhoms.cabinet.3010.search_period" );
		}

		return 0;
	}
	/**
	 * Key를 지정하여 Object 리스트를 가져 올 때...
	 * @param nSelMode
	 * @param sbSql
	 * @param aParam
	 * @return 0 : 추가 성공, 그 이외 : error
	 */
	public int setObjectBody(int nSelMode, StringBuffer sbSql, List aParam) {
		int nCntKeyList = aKeyList.size();
		/* FROM - START **/
		sbSql.append(" FROM \t")
			.append("APPROVAL ai, ")
			.append("PARTICIPANT pt ")
			 
			/* Where Part - START **/
			.append(" WHERE    ai.APPRID IN (").append(DAOUtil.getInParamSQLString(nCntKeyList)).append(")")
			.append("   AND \tai.APPRID   = pt.APPRID ")
			.append("   AND \tpt.LINETYPE = '3'")
			.append("   AND \tpt.SIGNERID = ? ")	// 나의 문서 일때			
			.append("   AND (pt.DUEDATE >= ? ")
			.append(" OR pt.DUEDATE = ? ) ");

		// Keys bind before the signer and the two due date values, matching placeholder order.
		if( nCntKeyList > 0)	aParam.addAll(aKeyList);
	    aParam.add(listInfo.hsUserID.toString());
		aParam.add(new HDDate().toSqlDate());
		aParam.add(new HDDate(0L).toSqlDate());
		
		return 0;
	}
	/**
	 * 모든 Default size의 Query 생성 시 필요한 group by
	 * order by, 그리고 having등을 추가 하려면 이 함수를 구현한다.
	 * @param nSelMode
	 * @param sbSql
	 * @return 0 : ok, 기타 : error
	 */
	public int setDefaultTail(int nSelMode, StringBuffer sbSql) {

		sbSql.append(" ORDER BY ai.INDEXDATE DESC ");
		
		return 0;
	}

}
