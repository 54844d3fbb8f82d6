/*
 * Lists completed draft documents filed in a date range, one SugiInfoWithLDAP per document, tagged
 * with the name of its saving department. getStatisticList and serialize both run
 * getArrStatisticList. That method queries the approval table, keeps only rows whose department id
 * is in the sorted id list, and fills each entry through fetchElecDocTreatInfo.
 * initilizeAllDocTreatInfos builds a map from department id to a default entry that supplies
 * names, and those default entries become the result when no row matches.
 */
package com.hs.gw.statistics.dao;

import com.hs.gw.common.dao.util.DAOUtil;
import com.hs.gw.common.publish.PrinterIF;
import com.hs.gw.org.info.Dept;
import com.hs.gw.service.tmanager.TManagerIF;
import com.hs.gw.statistics.info.StatisticQueryInfo;
import com.hs.gw.statistics.info.SugiInfoWithLDAP;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class AnsiSugiInfoWithLDAP implements StatisticDAOIF {
	static Logger logger = Logger.getLogger(AnsiElecDocTreatDAO.class);
	/**
	 * Takes two yyyyMMdd values. Adding 1 to the end date moves the upper bound to midnight after
	 * the last day, so the whole end day is included. DEPT_ID is read by name later.
	 */
	public String SQL_ELEC_DOC_TREAT
						= "\n select draftdeptname, title, docregno, draftername, receivers, savedeptid as DEPT_ID from approval        \n" +
						  " where                                                                              \n" + 
						  "  IndexDate BETWEEN(TO_DATE(?,'YYYYMMDD'))and (TO_DATE(?,'YYYYMMDD')+1)    --- 기간                    \n" +
						  " and approvalstatus = '256'                      -- 결재완료됐고,                   \n" +
						  " and approvaltype   = '1'                        -- 기안문서                        \n" +
						  " and externaldocflag = '0'                       -- 수기문서가 아닌것               ";
	/** 부서정보를 담고있는 변수 */
	private List depts = null; 

	/**
	 * 이 메서드로 결재문서 현황을 구함.
	 * @param tm : TManagerIF
	 * @param qinfo : StatisticQueryInfo- 요청 기간.
	 * @param aStatisticListInfo : 정보를 나중에 저장할 리스트.
	 */
	public int getStatisticList(TManagerIF tm, StatisticQueryInfo qinfo, ArrayList aStatisticListInfo){
		// Same return codes and list filling as getArrStatisticList.
		return getArrStatisticList(tm, qinfo, aStatisticListInfo);
	}
	
	/**
	 * 이 메서드로 결재문서 현황을 구해와서 Stream 객체(PrinterIF driver)에 기록.
	 * @param printer : 출력 Stream(PrinterIF driver)
	 * @param tm : TManagerIF
	 * @param qinfo : StatisticQueryInfo- 요청 기간.
	 */	
	public int serialize(PrinterIF printer, TManagerIF tm, StatisticQueryInfo qinfo) {
		ArrayList statList = new ArrayList();
		// Every entry is printed regardless of the code, so callers must check it to tell failure
		// from an empty period.
		int code = getArrStatisticList(tm, qinfo, statList);

		for(int i=0; i < statList.size(); i++){
			SugiInfoWithLDAP info = (SugiInfoWithLDAP)statList.get(i);
			info.serialize(printer, false);
		}
		
		return code;		
	}
	
	public AnsiSugiInfoWithLDAP(List depts){
		this.depts = depts;
		if(this.depts == null) logger.debug("[AnsiSugiInfoWithLDAP] this.depts is null");
	}	
	
	/**
	 * Returns 0, 3000 when no statement could be prepared, or 20000 plus the vendor error code. It
	 * appends to the caller's list rather than replacing it.
	 */
	public int getArrStatisticList(TManagerIF tm, StatisticQueryInfo qinfo, ArrayList aStatisticListInfo){
		int rc = 0;
		
		PreparedStatement pstmt = null;
		ResultSet         rs = null;
		
		ArrayList lstParam = new ArrayList();
		// Bound without padding, unlike the 14-digit timestamps elsewhere, because this query's
		// format is YYYYMMDD.
		lstParam.add(qinfo.szSYear);
		lstParam.add(qinfo.szEYear);

		try{
			logger.debug("Ansi AnsiSugiInfoWithLDAP SQL : " + SQL_ELEC_DOC_TREAT);
			pstmt = tm.getPreparedStatement(SQL_ELEC_DOC_TREAT);
			if(pstmt == null){
				logger.error("[AnsiSugiInfoWithLDAP.getCVSFileStatisticList()] tm.getPreparedStatement() Fail ");
				return 3000;
			}
			
			logger.debug("From : " + qinfo.szSYear);
			logger.debug("To : " + qinfo.szEYear);
			DAOUtil.set(pstmt, lstParam);		
			rs = pstmt.executeQuery();		

			Map map = new HashMap();
					

			ArrayList defaultList = new ArrayList();
			initilizeAllDocTreatInfos( defaultList ,map);
			// The row loop's binary search depends on this list being in the order produced here.
			List strDeptIds = sortedDeptIds(depts);			
			logger.debug("strDeptIds : " + strDeptIds);
			logger.debug("ends sort....");
			while(rs.next()){
				
				int idx = StatisticUtil.binarySearch(strDeptIds, rs.getString("DEPT_ID"));
				logger.debug("dept_id : " + rs.getString("DEPT_ID"));
				logger.debug("idx :" + idx);	
				logger.debug("rs.getString(DEPT_ID) :" + rs.getString("DEPT_ID"));
				// 해당 부서의 정보가 없는 경우.
				if(idx < 0){
					logger.error("Such " + rs.getString(1) +" is not exist in DEPT_GLOBAL TABLE....");
				}
				
				else{
					// Falls back to an empty name when the id has no entry in the map.
					String deptName = getDeptName(map,rs.getString("DEPT_ID"));
					logger.debug("dept_name : " + deptName);
					SugiInfoWithLDAP sugiInfo = new SugiInfoWithLDAP();	
					sugiInfo.sDeptName = deptName;
					fetchElecDocTreatInfo(rs,sugiInfo);
		
					
					aStatisticListInfo.add(sugiInfo);
					
				}
			}		
			
			// When no row was kept, one default entry per department, holding only id and name, is
			// returned so every requested department still appears.
			if(aStatisticListInfo.size() == 0){
				aStatisticListInfo.addAll(defaultList);
			}
			
			
		}catch (SQLException e){
			e.printStackTrace();
			logger.error("[AnsiSugiInfoWithLDAP.getArrStatisticList()] SQLException(" + e.getErrorCode() + "," + e.getMessage() + ")");
			return 20000 + e.getErrorCode();
		}finally{
			tm.closeConnection(rs, pstmt);
		}

		return rc;		
	}
	
	/**
	 * 결과 집합(rs)을 SugiInfoWithLDAP 객체(info)로.
	 * @throws SQLException
	 */
	protected int fetchElecDocTreatInfo(ResultSet rs, SugiInfoWithLDAP info) throws SQLException{
		int rc = 0;
		int idx = 1;
		String hsDeptId = rs.getString("DEPT_ID");
		
		// Reads by position, so these indexes must follow the SELECT order: draft department,
		// title, registration number, drafter, receivers. sDeptName is set by the caller, not
		// here.
		info.draftdeptname		= DAOUtil.getString(rs,1);             
		info.draftername 		= DAOUtil.getString(rs,4);          
		info.title 				= DAOUtil.getString(rs,2);          
		info.docregno 			= DAOUtil.getString(rs,3);          
		info.receivers			= DAOUtil.getString(rs,5);      
			
		
		return rc;
	}

	/**
	 * 부서정보 리스트로 부서별 SugiInfoWithLDAP 리스트를 초기화한다.
	 * @param qInfoList : 부서별 정보를 담을 리스트.
	 * @param deptIdMap : key-부서ID, value-위 SugiInfoWithLDAP객체를 저장할 Map.
	 */
	private void initilizeAllDocTreatInfos(List qInfoList, Map deptIdMap){
		// With no departments the default list stays empty, so a period without matches yields an
		// empty result.
		if(this.depts == null || this.depts.size() == 0){
			return;
		}
		logger.debug("start initilizeAnsiSugiInfoWithLDAP");
		Dept dept = null;
		for(int i=0; i < this.depts.size(); i++){
			dept = (Dept)this.depts.get(i);
			SugiInfoWithLDAP info = null;
			
				info = new SugiInfoWithLDAP();
	
			
				info.hsDeptID   = dept.hsID;
				info.sDeptName  = dept.szNodeName;
				
	
			
			
				qInfoList.add(info);
	
				// Keys use the same string form of the id as the sorted list and the DEPT_ID
				// lookups, so matching relies on string equality.
				deptIdMap.put(dept.hsID.toString(), info);
			
			
			
		}	
		logger.debug("ends initilizeAnsiSugiInfoWithLDAP");
	}
	
	// 요청파라미터로 넘어온 부서정보 리스트를 정렬해서 리턴. (이진탐색 때문)
		private List sortedDeptIds(List deptList){
			List strList = new ArrayList();
			Dept dept = null;
			for(int i=0; i < deptList.size(); i++){
				dept = (Dept) deptList.get(i);
				strList.add(dept.hsID.toString());
			}
			// Sorted with StatisticUtil's number-aware string comparator rather than plain string
			// order, for the binary search over department ids.
			Collections.sort(strList, StatisticUtil.createStrNumberComparator());
			return strList;
		}

	/// Returns Department Name from deptInfoMap by key(hsDeptID) 
	private String getDeptName(Map deptInfoMap, String deptId){

		SugiInfoWithLDAP info = (SugiInfoWithLDAP)deptInfoMap.get(deptId);
		String name = "";
		// Unknown ids yield an empty string rather than null.
		name = info == null ? "" : info.sDeptName;
		return name;		
	}	

}
