/*
 * Builds SQL for the approval documents filed in a folder and loads them by APPRID. The ID body
 * joins the szTblName member table to APPROVAL for listInfo.hsFldrID and may add a USERDEPTID
 * filter. setHandOverWasteIDDefaultQuery appends reclassification conditions on the ai alias, so
 * it must follow a FROM that defines ai. Rows sort by INDEXDATE, latest first unless mode 4 is
 * combined with the ascending system property, and each maps to an ApprovalInfo.
 */
package com.hs.gw.service.pagemgr.dao.util;

import com.hs.frmwk.util.PropUtils;
import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.common.HDDate;
import com.hs.gw.common.dao.util.DAOUtil;
import com.hs.gw.common.log.EL;

import java.sql.ResultSet;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;

public class QueryBuilderApproval extends DefaultQueryBuilder
{
	public QueryBuilderApproval()
	{
	}

	public int setIDHeader(int nSelMode, StringBuffer sbSql){
		sbSql.append(" SELECT ").append(HINT()).append("ai.APPRID ").append(" ");
		return 0;
	}

	public int setObjectHeader(int nSelMode, StringBuffer sbSql){
		sbSql.append(" SELECT ").append(HINT()).append(COLUMNS_APPROVAL).append(" ");
		return 0;
	}

	public int setCountHeader(int nSelMode, StringBuffer sbSql){
		sbSql.append(" SELECT ").append(HINT()).append(" COUNT(ai.APPRID) ");
		return 0;
	}

	public int setIDDefaultBody(int nSelMode, StringBuffer sbSql, List aParam)
	{
		sbSql.append(" FROM ").append(szTblName).append(" fm, APPROVAL ai ")
			 .append(" WHERE fm.FLDRID = ? AND fm.FLDRMBRID = ai.APPRID ");
		aParam.add(listInfo.hsFldrID.toString());


		setUserDeptIDDefaultQuery(nSelMode, sbSql, aParam);
		return 0;
	}

	/**
	 * Adds the USERDEPTID condition and its bind value only when the jhoms.approval.totalbox
	 * property is true, listInfo.hsUserDeptID is not equal to (0,0), and it differs from
	 * listInfo.hsDeptID; otherwise the SQL and aParam are unchanged.
	 */
	public int setUserDeptIDDefaultQuery(int nSelMode, StringBuffer sbSql, List aParam)
	{
		// Do not use the condition when Department-BizUnit has the same code
		PropUtils putils = new PropUtils();
        
		if(	putils.getBooleanProperty("jhoms.approval.totalbox",false) &&
			!listInfo.hsUserDeptID.equals(0,0) &&
			!listInfo.hsDeptID.equals(listInfo.hsUserDeptID)
		)
		{
			sbSql.append(" AND ai.USERDEPTID = ? ");
			aParam.add(listInfo.hsUserDeptID.toString());
		}
		return 0;
	}

	/**
	 * 기록물 재분류 쿼리
	 */
	public int setHandOverWasteIDDefaultQuery(int nSelMode, StringBuffer sbSql, List aParam)
	{
		if(	listInfo.nTgtFldrApplID != 0) {
			HDDate DateTo = new HDDate();
			String szYear = listInfo.szYear;
			String szMMDD = ".12.31";
			DateFormat df = new SimpleDateFormat("yyyy.MM.dd");
			// The cutoff is the last second of December 31 four years before szYear: for a year
			// value Y the parsed string is (Y-4) followed by .12.31, and the time is then set to
			// 23:59:59.
			String szBeforeYear = (new Integer( Integer.parseInt(szYear) - 4)).toString();
			try {
				DateTo.setTime(df.parse(new StringBuffer().append(szBeforeYear).append(szMMDD).toString()).getTime());
				DateTo.setHours(23);
				DateTo.setMinutes(59);
				DateTo.setSeconds(59);
			}
			catch(Exception ex) {
				EL.DisplayErrorCode(3000, "Exception occured.", "[QueryBuilder8010] setIDDefaultBody", ex);
				return 3000;
			}

			// For 8580, only records with keepperiod of at least '5' that were indexed before the
			// cutoff qualify; the cutoff is the only bind value added.
			if(listInfo.nTgtFldrApplID == 8580) {

				sbSql.append(" AND ai.keepperiod >= ")
						.append("'5' ")
						.append(" AND ai.indexdate < ? ");
				aParam.add(DateTo.toSqlDate());
			}
			else if(listInfo.nTgtFldrApplID == 8590
					) {
				// nWasteYearPeriod comes from jhoms.cabinet.usewasteyearperiod with a default of
				// 0. A positive value selects a sliding window for each record; otherwise a fixed
				// list of periods is used.
				PropUtils putils = new PropUtils();
				int nWasteYearPeriod = putils.getIntProperty("jhoms.cabinet.usewasteyearperiod", 0);
				/*
				 * 기록물 재분류 시점
				 * 현재 일자에서 소급적용 한다.
				 */
				if(nWasteYearPeriod > 0) {
					// A record qualifies once its index date is at least keepperiod × 365.25 days
					// before now (keepperiod 3 gives 1095.75, cast to an integer), with keepperiod
					// from 1 up to both 30 and nWasteYearPeriod; nWasteYearPeriod is the only bind
					// value.
					sbSql.append(" AND ai.indexdate <= ")
							.append("( ")
							.append(DAOUtil.getSYSDATESql())
							.append(" - CAST(ai.keepperiod  * 365.25 AS INT)) ")
							.append("AND ai.keepperiod <= ")
							.append("?")
							.append(" AND ai.keepperiod > 0 ")
							.append("AND ai.keepperiod <= 30 ");
					aParam.add(new Integer(nWasteYearPeriod));
				}
				else if(nWasteYearPeriod <= 0) { //기록물 체크 날짜를 현재 범위로 지정.
					// Only keepperiods 1, 3, 5, 10 and 20 can match. Each compares indexdate with
					// a date that DAOUtil builds from the current year minus that period minus
					// one. No bind values are added, and records with any other keepperiod fall
					// outside every OR branch.
					sbSql.append(" AND ( ( ai.keepperiod = ")
							.append(DAOUtil.getTO_NUMBERSql("01"))
							.append(" AND ai.indexdate < ")
							.append(DAOUtil.getTO_DATE_year_Sql(DAOUtil.getSysdateYearSql() + " - " + DAOUtil.getTO_NUMBERSql("01") + "-1"))
							.append(")")
						  .append("    OR ( ai.keepperiod = ")
						  .append(DAOUtil.getTO_NUMBERSql("03"))
						  .append(" AND ai.indexdate < ")
						  .append(DAOUtil.getTO_DATE_year_Sql(DAOUtil.getSysdateYearSql() + " - " + DAOUtil.getTO_NUMBERSql("03") + "-1"))
						  .append(")")
						  .append("    OR ( ai.keepperiod = ")
						  .append(DAOUtil.getTO_NUMBERSql("05"))
						  .append(" AND ai.indexdate < ")
						  .append(DAOUtil.getTO_DATE_year_Sql(DAOUtil.getSysdateYearSql() + " - " + DAOUtil.getTO_NUMBERSql("05") + "-1"))
						  .append(")")
						  .append("    OR ( ai.keepperiod = ")
						  .append(DAOUtil.getTO_NUMBERSql("10"))
						  .append(" AND ai.indexdate < ")
						  .append(DAOUtil.getTO_DATE_year_Sql(DAOUtil.getSysdateYearSql() + " - " + DAOUtil.getTO_NUMBERSql("10") + "-1"))
						  .append(")")
						  .append("    OR ( ai.keepperiod = ")
						  .append(DAOUtil.getTO_NUMBERSql("20"))
						  .append(" AND ai.indexdate < ")
						  .append(DAOUtil.getTO_DATE_year_Sql(DAOUtil.getSysdateYearSql() + " - " + DAOUtil.getTO_NUMBERSql("20") + "-1"))
						  .append(")")
				  .append(")");
				}
			}

		  }

		return 0;
	}

	public int setObjectBody(int nSelMode, StringBuffer sbSql, List aParam){
		int nCntKeyList = aKeyList.size();
		sbSql.append(" FROM  APPROVAL  ai ")
				 .append(" WHERE ai.APPRID IN (").append(DAOUtil.getInParamSQLString(nCntKeyList)).append(") ");

		if (nCntKeyList > 0) aParam.addAll(aKeyList);

		return 0;
	}

	public int setDefaultTail(int nSelMode, StringBuffer sbSql){
		// Ascending order applies only in mode 4 and only when the JVM system property
		// jhoms.cabinet.indexoutsort.asc is Y in either case; it is read with System.getProperty,
		// not PropUtils.
		if(nSelMode == 4 &&
		   System.getProperty("jhoms.cabinet.indexoutsort.asc", "N").equalsIgnoreCase("Y") ) {
			sbSql.append(" ORDER BY ai.INDEXDATE ASC ");
		}
		else {
			sbSql.append(" ORDER BY ai.INDEXDATE DESC ");
		}
		return 0;
	}

	public Object fetchObject(ResultSet rs)
	{
		ApprovalInfo ai = new ApprovalInfo();

		if(0 != this.RecordToInfo(rs,ai))
		{
			ai = null;
		}

		return ai;
	}

	protected int RecordToInfo(ResultSet rs, ApprovalInfo ai)
	{
		int rc = 0;

		// Resets the shared column cursor so each row is read from the first selected column.
		fieldIdx.setValue(0);
		rc = fetchAPPROVAL(rs, ai, fieldIdx);

		return rc;
	}

}
