package com.hs.gw.service.pagemgr.dao.util;

import com.hs.gw.common.dao.util.DAOUtil;
import com.hs.gw.linkage.info.ReportAndProcInfo;

import java.sql.ResultSet;
import java.util.List;

/**
 * PRIMARY KEY -> REPORT.JOBNO<BR>
 */
public class QueryBuilder25003 extends QueryBuilderReportLog {
	public QueryBuilder25003() {
		super();
	}

	/**
	 * Key List를 구할 때의 Header...
	 * 
	 * @param nSelMode
	 * @param sbSql
	 * @return 0 : ok, 기타 : error
	 */
	public int setIDHeader(int nSelMode, StringBuffer sbSql) {
		// The key query selects only rtp.JOBNO, and those keys feed the IN list in setObjectBody.
		sbSql.append(" SELECT ").append(HINT()).append("rtp.JOBNO").append(" ");
		return 0;
	}

	/**
	 * Key를 지정하여 Object 리스트를 가져 올 때...
	 * 
	 * @param nSelMode
	 * @param sbSql
	 * @return 0 : ok, 기타 : error
	 */
	public int setObjectHeader(int nSelMode, StringBuffer sbSql) {
		// Report columns come first and process columns after, in the order fetchREPORTANDPROC
		// reads them.
		sbSql.append(" SELECT ").append(HINT())
			.append(COLUMNS_REPORT)
			.append(", ").append(COLUMNS_REPORTPROC)
			.append("  ");
		return 0;
	}

	/**
	 * Count를 구할 때...
	 * 
	 * @param nSelMode 선택모드
	 * @param sbSql HeaderPart String
	 * @return 0 : ok, 기타 : error
	 */
	public int setCountHeader(int nSelMode, StringBuffer sbSql) {
		sbSql.append(" SELECT ").append(HINT()).append(" COUNT(rtp.JOBNO) ");
		return 0;
	}

	/**
	 * Key List를 구할 때...
	 * 
	 * @param nSelMode
	 * @param sbSql
	 * @return 0 : ok, 기타 : error
	 */
	public int setIDDefaultBody(int nSelMode, StringBuffer sbSql, List aParam) {
		sbSql.append(" FROM REPORT rt,REPORTPROC rtp ")
		.append(" WHERE  rt.JOBNO=rtp.JOBNO AND rt.PROCDEPTID=?  ");
		// The binding order must match the placeholders, so the department ID is the only
		// parameter here.
		aParam.add(listInfo.hsDeptID.toString());
		return 0;
	}

	/**
	 * Key를 지정하여 Object 리스트를 가져 올 때...
	 * 
	 * @param nSelMode
	 * @param sbSql
	 * @return 0 : ok, 기타 : error
	 */
	public int setObjectBody(int nSelMode, StringBuffer sbSql, List aParam) {
		int nCntKeyList = aKeyList.size();
		sbSql.append(" FROM  REPORT rt,REPORTPROC rtp ")
			.append(" WHERE rt.JOBNO=rtp.JOBNO AND  rt.JOBNO IN (").append(DAOUtil.getInParamSQLString(nCntKeyList)).append(") ")
			.append("   AND rt.PROCDEPTID = ? ");

		// The keys fill the IN placeholders first, and the department ID binds to the trailing
		// PROCDEPTID placeholder.
		if (nCntKeyList > 0)
			aParam.addAll(aKeyList);
		aParam.add(listInfo.hsDeptID.toString());
		return 0;
	}

	/**
	 * 모든 Default size의 Query 생성 시 필요한 group by
	 * order by, 그리고 having등을 추가 하려면 이 함수를 구현한다.
	 * 
	 * @param nSelMode
	 * @param sbSql
	 * @return 0 : ok, 기타 : error
	 */
	public int setDefaultTail(int nSelMode, StringBuffer sbSql) {

		// Within each JOBNO the newest PROCDATE comes first.
		sbSql.append(" ORDER BY rt.JOBNO,rtp.PROCDATE DESC ");

		return 0;
	}
	/**
	 * ResutSet을 interating하면서 원하는 Object로 Casting(Type - 별로) 한다. <BR>
	 * 
	 * @param rs
	 * @return null : 실패, 그 이외 : (Object)
	 */
	public Object fetchObject(ResultSet rs) {
		ReportAndProcInfo ai = new ReportAndProcInfo();

		// A nonzero fetch code turns into null, which fetchObjectList treats as failure.
		if (RecordToInfo(rs, ai) != 0)
			ai = null;
		return ai;
	}
	protected int RecordToInfo(ResultSet rs, ReportAndProcInfo ai) {
		int rc=0;
		int idx = 0;
		
		fieldIdx.setValue(idx);
		rc = fetchREPORTANDPROC(rs, ai, fieldIdx);
		
		return rc;
	}
}
