/*
 * Counts approvals per department for a date-time range and splits them into electronic
 * (externaldocflag '0') and non-electronic, with an electronic rate. getArrStatisticList runs one
 * grouped query built by AnsiQueryGenerator and sets each department's entry from its row. It also
 * adds that row into every hasChild entry whose childList contains the department, so parent
 * totals build up in a single pass over the rows. serialize prints the resulting ApprElecCountInfo
 * entries, and getSQL builds a comparable query with the department ids inlined.
 */
package com.hs.gw.statistics.dao;

import com.hs.gw.common.dao.util.DAOUtil;
import com.hs.gw.common.publish.PrinterIF;
import com.hs.gw.service.tmanager.TManagerIF;
import com.hs.gw.statistics.info.ApprElecCountInfo;
import com.hs.gw.statistics.info.StatisticQueryInfo;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class AnsiApprElecCountDAO implements StatisticDAOIF {
    static Logger logger = Logger.getLogger(AnsiApprElecCountDAO.class);

    /**
     * Department list used both for the result entries and, in getSQL, for the inlined IN list;
     * the constructor accepts null and only logs it.
     */
    private List depts;

    public AnsiApprElecCountDAO( List depts )
    {
        this.depts = depts;
        if ( this.depts == null ) {
            logger.debug( "[AnsiApprElecCountDAO] this.depts is null" );
        }

    }

    /**
     * Department ids are inlined into the text by convertSQL_DeptList, so only the two datetime
     * placeholders are bound.
     */
    private String getSQL( StatisticQueryInfo qinfo )
    {
        String SQL_APPR_ELECT_COUNT =
                "\n select \n"
                        + " count(a.apprid) as 총문서, \n"
                        + " sum(case when externaldocflag =  '0' then 1 end) as ele_cnt, \n"
                        + " sum(case when externaldocflag <> '0' then 1 end) as nele_cnt, \n"
                        + " round(sum(case when externaldocflag = '0' then 1 end) / count(a.apprid) * 100, 2) as ele_rate, \n"
                        + " a.savedeptid as DEPT_ID \n"
                        + " from APPROVAL a \n"
                        + " where \n"
                        + " a.savedeptid in (" + // input dept_id
                        StatisticUtil.convertSQL_DeptList( depts, qinfo ) + ")";

        SQL_APPR_ELECT_COUNT +=
                "\n AND a.indexdate BETWEEN (TO_DATE (?, 'YYYYMMDDhh24miss')) AND (TO_DATE (?, 'YYYYMMDDhh24miss') ) ";

        // The outer parentheses keep the OR inside this condition: types 1, 2 and 7 count only
        // with status 256 or 512, while type 3 counts in any status. Without them, type 3 rows
        // would escape the department and date filters.
        SQL_APPR_ELECT_COUNT +=
                "\n AND ( approvaltype in (1,2, 7) and approvalstatus in (256, 512) "
                        + "\n OR approvaltype in (3) ) ";
        
        // One result row per saving department.
        SQL_APPR_ELECT_COUNT += "\n group by a.savedeptid ";

        logger.debug( "SQL --> " + SQL_APPR_ELECT_COUNT );
        return SQL_APPR_ELECT_COUNT;
    }

    /**
     * @see StatisticDAOIF#getStatisticList(TManagerIF, StatisticQueryInfo,
     *      java.util.ArrayList)
     */
    public int getStatisticList( TManagerIF tm, StatisticQueryInfo qinfo,
                                 ArrayList aStatisticListInfo )
    {
        return getArrStatisticList( tm, qinfo, aStatisticListInfo );
    }

    public int serialize( PrinterIF printer, TManagerIF tm,
                          StatisticQueryInfo qinfo )
    {
        // As in the other DAOs, entries are printed even when code signals a failure.
        ArrayList statList = new ArrayList();
        int code = getArrStatisticList( tm, qinfo, statList );

        logger.debug( "[AnsiApprElecCountDAO]serialize statList size...: " +
                      statList.size() );

        for ( int i = 0 ; i < statList.size() ; i++ ) {
            ApprElecCountInfo info = (ApprElecCountInfo)statList.get( i );
            info.serialize( printer, false );
        }
        return code;
    }
    /**
     * Fills the list in place and returns 0, 3000 when the statement cannot be prepared, or 20000
     * plus the vendor error code.
     */
    public int getArrStatisticList( TManagerIF tm, StatisticQueryInfo qinfo,
                                    ArrayList aStatisticListInfo )
    {
        int rc = 0;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        PreparedStatement pstmtB = null;
        ResultSet rsB = null;

        ArrayList lstParam = new ArrayList();
        // The suffixes widen the day-precision inputs to a full range: from 00:00:00 on the start
        // day to 23:59:59 on the end day, matching the YYYYMMDDhh24miss format.
        lstParam.add( qinfo.szSYear +"000000");
        lstParam.add( qinfo.szEYear +"235959");

        try {
            // The statement comes from AnsiQueryGenerator rather than getSQL, and lstParam binds
            // its first two placeholders as start and end.
            String mysql = new AnsiQueryGenerator().getGeneralQuery( qinfo,depts );
            logger.debug( "SQL_APPR_ELECT_COUNT SQL  --> " + mysql );
            pstmt = tm.getPreparedStatement( mysql );

            if ( pstmt == null ){
                logger.error(
                        "[AnsiApprElecCountDAO.getCVSFileStatisticList()] tm.getPreparedStatement() Fail " );
                return 3000;
            }
            // input 값 설정 (1:szStartDate, 2: szEndDate)
            logger.debug(qinfo);
            DAOUtil.set( pstmt, lstParam );
            rs = pstmt.executeQuery();
            ApprElecCountInfo info = null;

            /* 초기화작업 */
            Map map = new HashMap();
            // Must precede the row loop: it puts one entry per department in aStatisticListInfo
            // and the same objects in map under their DEPT_ID strings.
            StatisticUtil.initilizeAllDocTreatInfos(tm, aStatisticListInfo, depts, map,qinfo);
            StatisticUtil.sortedDeptIds(depts);
            int totalCnt = 0;
            while ( rs.next() ) {

                ApprElecCountInfo aInfo = (ApprElecCountInfo) map.get(rs.getString("DEPT_ID"));

                // Rows for departments outside the initialized set are skipped rather than
                // failing.
                if ( aInfo == null ) {
                    logger.debug("dept_id " + rs.getString("DEPT_ID") + " is not found in DEPT MAP!!!");
                    continue;
                }

                // Sets the department's own counts by assignment, not accumulation.
                fetchApprElecCountInfo( rs, aInfo );
                // totalCnt is only used in the debug log below.
                totalCnt += aInfo.nTotalDoc;
                // Every row is checked against every entry, so the cost grows as rows times
                // departments.
                for ( int i = 0 ; i < aStatisticListInfo.size() ; i++ ) {
                    ApprElecCountInfo aInfoHap = (ApprElecCountInfo) aStatisticListInfo.get( i );

                    if ( aInfoHap.hasChild ) {
                        int sidx = StatisticUtil.binarySearch(
                                aInfoHap.childList,
                                rs.getString("DEPT_ID"));
                        logger.debug("************ " + sidx + "---------");
                        logger.debug( "root deptId -->" + aInfoHap.hsDeptID );
                        logger.debug( aInfoHap.childList );
                        logger.debug( rs.getString("DEPT_ID"));
                        logger.debug( "------------------" );
                        // A non-negative index means the row's department belongs to this parent's
                        // childList, so the row's counts are added to the parent.
                        if ( sidx >=0 ) {
                            // 동일한 부서라면 대상
                            fetchApprElecCountInfoSum( rs, aInfoHap );
                        }


                    }
                }
            } // while
            logger.debug("totalCnt : " + totalCnt);
            logger.debug( "getArrStatisticList is done..........." );

        } catch ( SQLException e ) {
            logger.error(
                    "[AnsiApprElecCountDAO.getArrStatisticList()] SQLException(" +
                    e.getErrorCode() + "," + e.getMessage() + ")" );
            // For example, vendor error 942 gives 20942.
            return 20000 + e.getErrorCode();
        } finally {
            // Only the first statement and result set are opened in this method; the B handles
            // stay null, so these checks do nothing.
            try {
                if ( rsB != null ) {
                    rsB.close();
                }
                if ( pstmtB != null ) {
                    pstmtB.close();
                }
            } catch(SQLException se){
                logger.error("[AnsiApprElecCountDAO] error in closing Statement");
            }
            tm.closeConnection( rs, pstmt );
        }


        return rc;
    }

    // 한개의 멀티레코드를 가져오는 메소드
    protected int fetchApprElecCountInfo( ResultSet rs, ApprElecCountInfo info )
            throws SQLException
    {
        int rc = 0;
        int idx = 1;
        // Columns are read by position in select order (total, electronic, non-electronic, rate);
        // DEPT_ID in column 5 is not read here.
        info.nTotalDoc = DAOUtil.getInt( rs, idx++ );
        info.nElectronicDoc = DAOUtil.getInt( rs, idx++ );
        info.nNonElectronicDoc = DAOUtil.getInt( rs, idx++ );
        // Per JDBC, getDouble turns an SQL NULL rate into 0.0.
        info.dElectDocRate = rs.getDouble( idx++ );

        return rc;
    }
    /**
     * Accumulates rather than assigns. Counts are added with Math.add and the rate is recomputed
     * from the running totals instead of summing rates. For example, a parent at 10 total and 8
     * electronic, given a child row of 5 and 2, becomes 15 and 10 before calcRate runs.
     */
    protected int fetchApprElecCountInfoSum( ResultSet rs,
                                             ApprElecCountInfo info )
            throws SQLException
    {
        int rc = 0;
        int idx = 1;
        // Extra debug output for one fixed department id; it does not change any counts.
        if("000001020".equals(info.hsDeptID.toOrgString())){
            logger.debug("---------------");
            logger.debug(info.sDeptName);
            logger.debug(info.strChilds);
            logger.debug("nTotalDoc : " + info.nTotalDoc);
            logger.debug("---------------");
        }
        info.nTotalDoc = com.hs.gw.statistics.util.Math.add( info.nTotalDoc,
                                            DAOUtil.getInt( rs, idx++ ) );
        info.nElectronicDoc = com.hs.gw.statistics.util.Math.add( info.nElectronicDoc,
                                                 DAOUtil.getInt( rs, idx++ ) );
        info.nNonElectronicDoc = com.hs.gw.statistics.util.Math.add( info.nNonElectronicDoc,
                                                    DAOUtil.getInt( rs,
                idx++ ) );
        // The rate is derived from the accumulated electronic, non-electronic and total counts, so
        // it stays consistent with the summed figures.
        info.dElectDocRate = com.hs.gw.statistics.util.Math.calcRate( info.nElectronicDoc,
                info.nNonElectronicDoc,
                info.nTotalDoc );

        return rc;
    }
}
