/*
 * Computes, per department, how many completed, non-manual draft approvals in a date range were
 * sent in total, sent by hand and sent via LDAP, and stores the counts in info objects.
 * getStatisticList and serialize both delegate to getArrStatisticList, and serialize then prints
 * each filled AllDocTreatInfo. getArrStatisticList first fills each department's entry from a
 * grouped query, looking the entry up in a map keyed by DEPT_ID. It then reruns a subtree query
 * for every entry flagged hasChild and overwrites that entry with the rolled-up counts. The
 * department list given to the constructor is kept and reused on every call.
 */
package com.hs.gw.statistics.dao;

import com.hs.gw.common.dao.util.DAOUtil;
import com.hs.gw.common.publish.PrinterIF;
import com.hs.gw.service.tmanager.TManagerIF;
import com.hs.gw.statistics.info.AllDocTreatInfo;
import com.hs.gw.statistics.info.StatisticQueryInfo;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class AnsiAllDocTreatDAO implements ElecDocTreatDAOIF {
    static Logger logger = Logger.getLogger(AnsiElecDocTreatDAO.class);
    /**
     * Per-department counts over approvals dated in the range. Column order matters:
     * fetchElecDocTreatInfo reads columns 1, 2 and 4 by position as total, manual and LDAP. The rate is
     * 0 when nothing was distributed, so an all-manual department does not divide by zero.
     */
    public String SQL_ELEC_DOC_TREAT ="select \n"+
            " total 총발송건수,                                                               \n"+
            " mmanual 수기발송건수,                                                            \n"+
            " total-mmanual 유통대상건수,                                                        \n"+
            " ldap LDAP발송건수,                                                                 \n"+
            " total-mmanual-ldap 유통건수,                                                    \n"+
            " decode ((total-mmanual-ldap),0, 0, ((total-mmanual-ldap)/(total-mmanual))*100 ) rate, \n"+
            " st.savedeptid as DEPT_ID \n"+
            " from                                                                                    \n"+
            " (                                                                                       \n"+
            " select  savedeptid,                                                                     \n"+
            "         sum(nvl(decode(substr(docattr, 6, 1), '2', 1, 0 ),0))  total ,  -- 1.1          \n"+
            "         sum(nvl(decode(substr(docattr, 6, 4), '2001', 1, 0 ),0))   mmanual, -- 1.2,      \n"+
            "         sum(nvl(decode(substr(docattr, 6, 3), '201', 1, '211', 1, 0 ),0)) ldap -- 1.3,  \n"+
            "   from approval                                                                         \n"+
            " where  \n"+
            "  IndexDate BETWEEN(TO_DATE(?,'YYYYMMDD'))and (TO_DATE(?,'YYYYMMDD')+1)    --- 기간   \n"+
            "   and approvalstatus = '256'                      -- 결재완료됐고,                          \n"+
            "   and approvaltype   = '1'                        -- 기안문서                           \n"+
            "   and externaldocflag = '0'                       -- 수기문서가 아닌것                  \n"+
            "   group by savedeptid \n"+
            "   ) st                                                                                  ";
    /**
     * Rolls up one department and every descendant under dept_global into a single row. Its four
     * placeholders are the DEPT_ID echoed back, start date, end date and root dept id, in that
     * order. The inner query yields one row for the whole subtree, or none when no approvals
     * match.
     */
    public String SQL_ELEC_DOC_TREAT_SUM = "select \n"+
            " total 총발송건수,                                                               \n"+
            " mmanual 수기발송건수,                                                            \n"+
            " total-mmanual 유통대상건수,                                                        \n"+
            " ldap LDAP발송건수,                                                                 \n"+
            " total-mmanual-ldap 유통건수,                                                    \n"+
            " decode ((total-mmanual-ldap),0, 0, ((total-mmanual-ldap)/(total-mmanual))*100 ) rate, \n"+
            " ? as DEPT_ID \n"+
            " from                                                                                    \n"+
            " (                                                                                       \n"+
            " \tselect                                                                                  \n"+
            "         sum(nvl(decode(substr(docattr, 6, 1), '2', 1, 0 ),0))  total ,  -- 1.1          \n"+
            "         sum(nvl(decode(substr(docattr, 6, 4), '2001', 1, 0 ),0))   mmanual, -- 1.2,      \n"+
            "         sum(nvl(decode(substr(docattr, 6, 3), '201', 1, '211', 1, 0 ),0)) ldap -- 1.3,  \n"+
            "   from approval                                                                         \n"+
            " \twhere  \n"+
            "  \tIndexDate BETWEEN(TO_DATE(?,'YYYYMMDD'))and (TO_DATE(?,'YYYYMMDD')+1)    --- 기간   \n"+
            "   and approvalstatus = '256'                      -- 결재완료됐고,                          \n"+
            "   and approvaltype   = '1'                        -- 기안문서                           \n"+
            "   and externaldocflag = '0'                       -- 수기문서가 아닌것                  \n"+
            "   and savedeptid in \n"+
            " \t\t(SELECT '00000655370' || dept_id FROM dept_global \n"+
            " \t\tCONNECT BY PRIOR dept_id=par_id START WITH dept_id=?) \n"+
            "   having count(*) > 0 \n"+
            " ) st   ";
    /**
     * Department list used to build the result entries and the sorted id list for row lookups; the
     * constructor accepts null and only logs it.
     */
    private List depts;


        public int getStatisticList(TManagerIF tm,
                                    StatisticQueryInfo qinfo,
                                    ArrayList aStatisticListInfo) {
            // Return codes come from getArrStatisticList: 0 on success, 3000 when the first
            // statement cannot be prepared, and 20000 plus the vendor error code on an
            // SQLException.
            return getArrStatisticList(tm,qinfo, aStatisticListInfo);
        }

        public int serialize(PrinterIF printer,
                             TManagerIF tm,
                             StatisticQueryInfo qinfo)
        {

            ArrayList statList = new ArrayList();
            // The code is returned as is, and whatever entries reached statList are still printed
            // even when it is nonzero. An early 3000 leaves the list empty, because entries are
            // only added during initialization.
            int code = getArrStatisticList(tm, qinfo, statList);

            for (int i = 0; i < statList.size(); i++) {
                // The cast holds only because StatisticUtil.initilizeAllDocTreatInfos fills the
                // list with AllDocTreatInfo objects.
                AllDocTreatInfo info = (AllDocTreatInfo)statList.get(i);
                info.serialize(printer,false);
            }
            return code;
        }

        public AnsiAllDocTreatDAO(List depts) {
            this.depts = depts;
            if ( this.depts == null ) {
                logger.debug( "[AnsiAllDocTreatDAO] this.depts is null" );
            }
        }

    /**
     * Two passes share one connection. The grouped query sets each department's own counts, and
     * the later per-subtree query replaces the counts of every department with children. The list
     * is filled in place and the status code is returned.
     */
    public int getArrStatisticList(TManagerIF tm, StatisticQueryInfo qinfo, ArrayList aStatisticListInfo)
    {
        int rc = 0;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        PreparedStatement pstmtB = null;
        ResultSet rsB = null;

        // Both dates are YYYYMMDD strings. The SQL adds one day to the end date, so approvals on
        // the whole last day fall inside BETWEEN.
        ArrayList lstParam = new ArrayList();
        lstParam.add( qinfo.szSYear);
        lstParam.add(qinfo.szEYear);

        try {
            logger.debug("AnsiAllDoc SQL : " + SQL_ELEC_DOC_TREAT);
            pstmt = tm.getPreparedStatement(SQL_ELEC_DOC_TREAT);
            // The subtree statement is prepared up front; only the first statement is null-checked
            // before use.
            pstmtB = tm.getPreparedStatement(SQL_ELEC_DOC_TREAT_SUM);
            if(pstmt==null)
            {
                logger.error("[AnsiElecDocTreatDAO.getCVSFileStatisticList()] tm.getPreparedStatement() Fail ");
                // The finally block still runs on this early return and closes pstmtB.
                return 3000;
            }
            DAOUtil.set(pstmt,lstParam);
            rs = pstmt.executeQuery();
            logger.debug("passed first pstmt");
            /* 초기화작업 */
            Map  map = new HashMap();
            // Must run before the loop: it creates one entry per department in aStatisticListInfo
            // and registers the same objects in map under their DEPT_ID strings. Rows can then
            // update list entries through the map.
            StatisticUtil.initilizeAllDocTreatInfos(tm,aStatisticListInfo, depts, map,qinfo);

            AllDocTreatInfo aInfo = null;
            // Sorted id list that the binary search below relies on.
            List strDeptIds = StatisticUtil.sortedDeptIds(depts);
            while(rs.next()){
                int idx = StatisticUtil.binarySearch(strDeptIds,rs.getString("DEPT_ID"));
                logger.debug("dept_id : "+rs.getString("DEPT_ID"));
                // A negative index means the row's department is not in depts, so the row is
                // logged and skipped. For example, approvals saved under a department outside the
                // requested set produce no entry.
                if ( idx < 0  ) {
                    logger.error("Such " + rs.getString("DEPT_ID") + " is not exist in DEPT_GLOBAL TABLE....");
                    continue;
                }
                aInfo = (AllDocTreatInfo) map.get(rs.getString("DEPT_ID"));
                fetchElecDocTreatInfo(rs, aInfo);

            }

            // Runs after the first pass on purpose: fetchElecDocTreatInfo assigns rather than
            // adds, so a parent's own counts are replaced by its subtree totals.
            for ( int i = 0 ; i < aStatisticListInfo.size() ; i++ ) {
                AllDocTreatInfo aInfoHap = (AllDocTreatInfo)aStatisticListInfo.get(i);
                if ( aInfoHap.hasChild ) {
                    // Placeholders in SQL order: the id echoed as DEPT_ID, start date, end date,
                    // then the START WITH root id. Here the echoed id and the root id are the same
                    // department.
                    pstmtB.setString(1,aInfoHap.hsDeptID.toOrgString());
                    pstmtB.setString(2,qinfo.szSYear);
                    pstmtB.setString(3,qinfo.szEYear);
                    pstmtB.setString(4,aInfoHap.hsDeptID.toOrgString());
                    logger.debug("hasChild(pstmtB.setString) : "+aInfoHap.hsDeptID.toOrgString());
                    rsB = pstmtB.executeQuery();
                    // HAVING count(*) > 0 returns no row when the subtree has no matching
                    // approvals, so the entry keeps its first-pass values.
                    if ( rsB.next()) {
                        fetchElecDocTreatInfo(rsB, aInfoHap);
                    }
                }
            }

        } catch (SQLException e) {
            logger.error("[AnsiElecDocTreatDAO.getArrStatisticList()] SQLException(" + e.getErrorCode() + "," + e.getMessage() + ")");
            // Encodes the vendor error in the return value, e.g. error code 942 gives 20942.
            return 20000+e.getErrorCode();
        } finally {
            // The subtree statement is closed here on its own; the first statement and result set
            // go back through tm.closeConnection.
            try{
                if(rsB!=null){
                    rsB.close();
                }
                if(pstmtB!=null){
                    pstmtB.close();
                }
            }catch( SQLException se){
                logger.error("[AnsiApprElecCountDAO] error in closing Statement");
            }
            tm.closeConnection(rs, pstmt);
        }

        return rc;
    }

    // 한개의 멀티레코드를 가져오는 메소드
    protected int fetchElecDocTreatInfo(ResultSet rs, AllDocTreatInfo info)
            throws SQLException {
        // rc is never changed, so this always returns 0 unless an SQLException propagates to the
        // caller.
        int rc = 0;
        int idx = 1;
        rs.getString("DEPT_ID");
        // Columns are taken by position: 1 total, 2 manual, 4 LDAP. The derived columns are not
        // read; calc() recomputes them on the info object.
        info.totalSendDocs = DAOUtil.getString(rs,idx++);
        info.handSendDocs = DAOUtil.getString(rs,idx++);
        info.ldapSendDocs = rs.getString(4);
        info.calc();
        return rc;
    }
}
