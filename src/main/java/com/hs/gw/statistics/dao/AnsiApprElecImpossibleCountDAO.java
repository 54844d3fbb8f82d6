/*
 * Runs a per-department statistics query and adds each returned row to that department's entry and
 * to every aggregate entry whose child list holds the department. The query text comes from a
 * query generator that StatisticInfoFactory builds on each call, and that text replaces the
 * initial SQL_APPR_ELECT_COUNT string. Two bound parameters carry the start and end bounds.
 * getStatisticList fills a list the caller passes in, while serialize builds its own list and
 * writes each entry to a printer. The department list given to the constructor is shared by query
 * generation, entry initialization and the sorting done before rows are read.
 */
package com.hs.gw.statistics.dao;

import com.hs.gw.common.dao.util.DAOUtil;
import com.hs.gw.common.publish.PrinterIF;
import com.hs.gw.service.tmanager.TManagerIF;
import com.hs.gw.statistics.info.AbstractStatisticInfo;
import com.hs.gw.statistics.info.ApprElecCountInfo;
import com.hs.gw.statistics.info.StatisticInfoFactory;
import com.hs.gw.statistics.info.StatisticQueryInfo;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class AnsiApprElecImpossibleCountDAO implements StatisticDAOIF
{
    static Logger logger = Logger.getLogger(AnsiApprElecImpossibleCountDAO.class);

    /**
     * Department list from the constructor. A null value is only logged here and is still passed
     * on to the generator and StatisticUtil calls.
     */
    private List depts;
    
    public AnsiApprElecImpossibleCountDAO(List depts)
    {
        this.depts = depts;
        if (this.depts == null)
        {
            logger.debug("[AnsiApprElecImpossibleCountDAO] this.depts is null");
        }
    }
        
    /**
     * Starting query text for documents with approval status 256, counting each ENFORCEKEEPPERIOD
     * code 1 to 9 per savedeptid. getArrStatisticList overwrites this public field with generated
     * text, so after the first call it holds the generator's query.
     */
    public String SQL_APPR_ELECT_COUNT = "\n"
        + " select                                                                                 \n"
        + " count(*) as 총문서,                                                                    \n"
        + " sum(decode(a.ENFORCEKEEPPERIOD, 1,1,0)),                                               \n"
        + " sum(decode(a.ENFORCEKEEPPERIOD, 2,1,0)),                                               \n"
        + " sum(decode(a.ENFORCEKEEPPERIOD, 3,1,0)),                                               \n"
        + " sum(decode(a.ENFORCEKEEPPERIOD, 4,1,0)),                                               \n"
        + " sum(decode(a.ENFORCEKEEPPERIOD, 5,1,0)),                                               \n"
        + " sum(decode(a.ENFORCEKEEPPERIOD, 6,1,0)),                                               \n"
        + " sum(decode(a.ENFORCEKEEPPERIOD, 7,1,0)),                                               \n"
        + " sum(decode(a.ENFORCEKEEPPERIOD, 8,1,0)),                                               \n"
        + " sum(decode(a.ENFORCEKEEPPERIOD, 9,1,0)),                                               \n"
        + " a.savedeptid as DEPT_ID                                                                \n"
        + " FROM Approval a                                                                        \n"
        + " WHERE  approvalstatus = 256 and                                                        \n"
        + " IndexDate BETWEEN(TO_DATE(?,'YYYYMMDD'))and (TO_DATE(?,'YYYYMMDD')+1)\n"
        + " and a.ENFORCEKEEPPERIOD in (1,2,3,4,5,6,7,8,9)                                         \n"
        + " group by a.savedeptid                                                                  ";
    
    
    /**
     * Fills the caller's list through getArrStatisticList and returns its status code unchanged.
     */
    public int getStatisticList(TManagerIF tm, StatisticQueryInfo qinfo, ArrayList aStatisticListInfo)
    {
        return getArrStatisticList(tm, qinfo, aStatisticListInfo);
    }

    /**
     * Prints whatever the list holds, whatever the status code. After an early 3000 return nothing
     * is printed, while after an SQL error the entries filled so far are printed. The code is then
     * returned.
     */
    public int serialize(PrinterIF printer, TManagerIF tm, StatisticQueryInfo qinfo)
    {
        ArrayList statList  = new ArrayList();
        int code = getArrStatisticList(tm, qinfo, statList);

        logger.debug( "[AnsiApprElecCountDAO]" + "serialize statList size...: " + statList.size());
        AbstractStatisticInfo info = null;
        for (int i=0; i<statList.size(); i++)
        {
            info = (AbstractStatisticInfo) statList.get(i);
            info.serialize(printer, false);
        }
        
        return code;
    }

    /**
     * 부서별 통계를 조회하여 각 부서 정보와 상위 합계 정보에 반영한다.
     */
    public int getArrStatisticList(TManagerIF tm, StatisticQueryInfo qinfo, ArrayList aStatisticListInfo)
    {
        int rc = 0;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        PreparedStatement pstmtB = null;
        ResultSet rsB = null;
        logger.info("start getArrStatisticList.........");

        // Two bind values for the query's placeholders: szSYear with "000000" appended and szEYear
        // with "235959" appended, marking the start and end of a day.
        ArrayList lstParam = new ArrayList();

        lstParam.add(qinfo.szSYear+"000000");
        lstParam.add(qinfo.szEYear+"235959");

		// SQL Component 조립
        QueryGeneratorIF qg = StatisticInfoFactory.instantiateQueryGenerator();
        // The generated query must return a DEPT_ID column, because the loop below looks entries
        // up by it.
        SQL_APPR_ELECT_COUNT = qg.getKumbangQuery(qinfo, depts);

        try
        {
            logger.info("AnsiApprElecImpossibleCountDAO SQL : " + SQL_APPR_ELECT_COUNT);
        	pstmt = tm.getPreparedStatement(SQL_APPR_ELECT_COUNT);
            // A null statement returns 3000 before any entries are added to the caller's list.
            if (pstmt == null)
            {
                logger.error("[AnsiApprElecImpossibleCountDAO.getCVSFileStatisticList()] tm.getPreparedStatement() Fail ");
                return 3000;
            }
            
            logger.debug(qinfo);
            
            DAOUtil.set(pstmt, lstParam);
            rs = pstmt.executeQuery();
            ApprElecCountInfo info = null;
            Map map = new HashMap();
            // Fills both the caller's list and the map before rows are read. The loop then finds
            // department entries in the map by their DEPT_ID string and aggregate entries in the
            // list.
            StatisticUtil.initilizeAllDocTreatInfos(tm, aStatisticListInfo, depts, map, qinfo);
            StatisticUtil.sortedDeptIds(depts);
            int totalCnt = 0;
            while(StatisticUtil.next(rs))
            {
                AbstractStatisticInfo aInfo = (AbstractStatisticInfo) map.get( rs.getString("DEPT_ID") );
                // Rows for departments that are not in the map are logged and skipped, so they add
                // to neither a department entry nor any sum.
                if ( aInfo == null )
                {
                    logger.debug("dept_id " + rs.getString("DEPT_ID") + " is not found in DEPT MAP!!!");
                    continue;
                }
                
                aInfo.calculate(rs);
                // HAP시들을 계산한다.
                for(int i = 0 ; i < aStatisticListInfo.size() ; i++ )
                {
                    AbstractStatisticInfo aInfoHap = (AbstractStatisticInfo)aStatisticListInfo.get(i);
                    if ( aInfoHap.hasChild )
                    {
                        int sidx = StatisticUtil.binarySearch(aInfoHap.childList, rs.getString("DEPT_ID") );
                        if( sidx >= 0 )
                        {
                        	aInfoHap.calculateSum(rs);
                        }
                    }
                }
            }
            
            logger.info("totalCnt : " + totalCnt);
            logger.info("getArrStatisticList is done...........");
            
        }
        catch(SQLException e)
        {
            logger.error("[AnsiApprElecCountDAO.getArrStatisticList()] SQLException(" + e.getErrorCode() + "," +e.getMessage() +")" );
            // SQL errors return 20000 plus the driver's error code. For example, code 942 gives
            // 20942. The list keeps whatever was filled before the failure.
            return 20000 + e.getErrorCode();
        }
        finally
        {
            try
            {
                if (rsB   != null) rsB.close();
                if (pstmtB   != null) pstmtB.close();
            }
            catch(SQLException e)
            {
                logger.error("[AnsiApprElecCountDAO] error in closing Statement");
            }
            // Runs on every exit, including the early 3000 return, when rs is still null.
            tm.closeConnection(rs, pstmt);
        }
        // rc is not changed above, so a completed run returns 0.
        return rc;
    }
    
    protected int fetchApprElecCountInfo(ResultSet rs, ApprElecCountInfo info) throws SQLException
    {
        int rc = 0;
        int idx = 1;
        info.nTotalDoc = DAOUtil.getInt(rs, idx++);
        info.nElectronicDoc = DAOUtil.getInt(rs, idx++);
        info.nNonElectronicDoc = DAOUtil.getInt(rs, idx++);
        info.dElectDocRate = rs.getDouble(idx++);
        return rc;
    }
    
	/**
	 * Adds columns 1 to 3 onto the running totals and then recomputes the rate from the new
	 * totals. The aggregate rate therefore follows all rows summed so far, not a sum of per-row
	 * rates.
	 */
	protected int fetchApprElecCountInfoSum(ResultSet rs, ApprElecCountInfo info) throws SQLException
	{
		int rc = 0;
		int idx = 1;
		
		if("000001651".equals(info.hsDeptID.toOrgString()))
		{

		}
		
		info.nTotalDoc   = com.hs.gw.statistics.util.Math.add(info.nTotalDoc, DAOUtil.getInt(rs, idx++));
		info.nElectronicDoc = com.hs.gw.statistics.util.Math.add(info.nElectronicDoc, DAOUtil.getInt(rs, idx++));
		info.nNonElectronicDoc = com.hs.gw.statistics.util.Math.add(info.nNonElectronicDoc, DAOUtil.getInt(rs, idx++));
		info.dElectDocRate = com.hs.gw.statistics.util.Math.calcRate(info.nElectronicDoc, info.nNonElectronicDoc, info.nTotalDoc);

		return rc;
	}
}
