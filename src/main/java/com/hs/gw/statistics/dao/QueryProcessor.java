/*
 * Computes per-department statistics for one statistic type and stores them in that type's work
 * table. process binds the start and end year and clears the work table through cleanUp,
 * committing before the main query runs. It then feeds each result row to the StatisticInfo keyed
 * by its DEPT_ID and to every aggregate entry whose child list holds that id. Finally it inserts
 * each entry of aStatisticListInfo and commits. The query generator and logger are static and
 * shared by every call.
 */
package com.hs.gw.statistics.dao;

import com.hs.gw.common.dao.util.DAOUtil;
import com.hs.gw.service.tmanager.TManagerIF;
import com.hs.gw.statistics.info.AbstractStatisticInfo;
import com.hs.gw.statistics.info.StatisticInfoFactory;
import com.hs.gw.statistics.info.StatisticQueryInfo;
import com.hs.gw.statistics.util.Etc;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * <p/>
 * 통계 처리시의 DB 질의를 제어하는 DAO
 */
public class QueryProcessor {
    static Logger logger = Logger.getLogger(QueryProcessor.class);

    /**
     * Created once when the class loads; process uses it both for the main query and for the
     * work-table insert statement.
     */
    static QueryGeneratorIF qIf = StatisticInfoFactory.instantiateQueryGenerator();

    public QueryProcessor() {
    }

    /**
     * 선행의 질의를 실행하고 통계를 산출한 뒤 통계 정보를 작업 Table에 삽입한다.
     */
    public static void process(StatisticQueryInfo qinfo, ArrayList aStatisticListInfo, List depts, TManagerIF tm) {

        PreparedStatement pstmt = null;
        ResultSet rs = null;
        Statement stmt = null;

        // Start year and end year, in that order, are the only values DAOUtil.set receives for the
        // generated query.
        ArrayList lstParam = new ArrayList();
        lstParam.add(qinfo.szSYear);
        lstParam.add(qinfo.szEYear);

        try {
            // This plain Statement serves validate and cleanUp and is closed in the finally block,
            // because closeConnection is handed only rs and pstmt.
            stmt = tm.getConnection().createStatement();

            if (validate(qinfo, stmt)) {
                // 해당 배치가 이미 처리되었는가?
                logger.info("오늘 해당 배치(" + qinfo.nStatisticType + ")는 이미 실행 되었음");
                return;
            }

            cleanUp(qinfo, stmt);
            // Committing here makes the deletion final on its own, before the query and inserts
            // that follow.
            tm.commit();

            String sql = qIf.genSqlByQueryInfo(qinfo);
            logger.debug("QueryProcessor SQL(" + qinfo.nStatisticType + ") : " + sql);

            // 최초의 질의를 실행한다.
            pstmt = tm.getPreparedStatement(sql);
            if (pstmt == null) {
                logger.error("[QueryProcessor.process()] tm.getPreparedStatement() Fail ");
            }
            logger.debug(qinfo);

            DAOUtil.set(pstmt, lstParam);
            rs = pstmt.executeQuery();

            //조직별 계산을 위해 Server에서 자리를 잡아두는 StatisticInfo
            Map map = new HashMap();
            // Fills map with one statistic object per department id; the row loop below finds its
            // targets only through this map.
            StatisticUtil.initilizeAllDocTreatInfos(tm, aStatisticListInfo, depts, map, qinfo);

            StatisticUtil.sortedDeptIds(depts); //QueryProcessor 에서 binarySearch를 사용하기 위해 정렬
            while (rs.next()) {
                // 각각의 Row에 대해 적합한 통계 자료 구조를 찾는다.
                AbstractStatisticInfo aInfo = (AbstractStatisticInfo)
                        map.get(rs.getString("DEPT_ID"));
                // A row whose DEPT_ID has no map entry is dropped entirely, so it is also never
                // added to any parent total.
                if (aInfo == null) {
                    logger.debug("dept_id " + rs.getString("DEPT_ID") + " is not found in DEPT MAP!!!");
                    continue;
                }
                aInfo.calculate(rs);

                //하위 부서를 가진 통계 항목에도 합산
                for (int i = 0; i < aStatisticListInfo.size(); i++) {
                    AbstractStatisticInfo aInfoHap = (AbstractStatisticInfo) aStatisticListInfo.get(i);
                    if (aInfoHap.hasChild) {
                        // A non-negative index means the row's department is among this entry's
                        // children. For example, a parent whose strChilds lists D2 also gets a row
                        // for D2 added, on top of D2's own entry.
                        int sidx = StatisticUtil.binarySearch(StatisticUtil.str2List(aInfoHap.strChilds), rs.getString("DEPT_ID"));
                        logger.debug(StatisticUtil.str2List(aInfoHap.strChilds));
                        if (sidx >= 0) {
                            aInfoHap.calculate(rs);
                        }
                    }
                }
            }
            logger.debug("[QueryProcessor.process] calculation is finished...");

            logger.debug("  Now insert data into work table.....");
            // One insert statement is reused for all entries. setParams rebinds it before each
            // executeUpdate, so every entry gets a row, even one no query row touched.
            pstmt = tm.getPreparedStatement(qIf.genSqlStatWork101());
            for (int i = 0; i < aStatisticListInfo.size(); i++) {
                AbstractStatisticInfo aInfo = (AbstractStatisticInfo) aStatisticListInfo.get(i);
                aInfo.setParams(pstmt);
                int cnt = pstmt.executeUpdate();
                logger.debug(aInfo.hsDeptID.toOrgString() + " insert cnt is " + cnt);
            }
            // All inserted rows are committed together here, after the loop.
            tm.commit();

            logger.debug("QueryProcessor.process is done...........");
        } catch (SQLException e) {
            // The exception is only logged, so the caller gets no signal that the work table may
            // be left empty.
            logger.error("[QueryProcessor.process()] SQLException(" +
                    e.getErrorCode() + "," + e.getMessage() + ")");
        } finally {
            try {
                if (stmt != null) stmt.close();
            } catch (SQLException se) {
                logger.error(se.getMessage());
                logger.error("can not close Statement in process");
            }
            tm.closeConnection(rs, pstmt);
        }
    }

    /**
     * 작업 Table의 작업일자를 조회한다. 현재는 항상 false를 반환한다.
     *
     * @param qinfo StatisticQueryInfo
     * @param stmt
     * @return boolean
     * @throws java.sql.SQLException
     */
    private static boolean validate(StatisticQueryInfo qinfo, Statement stmt)
            throws SQLException {

        ResultSet rs = null;
        boolean result = false;
        // The table name comes from the type number, so type 101 reads STAT_WORK_101.
        String tableName = "STAT_WORK_" + qinfo.nStatisticType;
        StringBuffer sb = new StringBuffer();
        sb.append("select work_date from " + tableName);

        try {
            logger.debug("validateDate SQL ==>" + sb);
            rs = stmt.executeQuery(sb.toString());
            // Only the first row's work_date is compared with today's date string; an empty table
            // gives no match.
            if (rs.next() && rs.getString(1).equals(Etc.getToday())) {
                //해당 질의가 오늘 자로 이미 실행 되었는지 여부
                result = true;
            }
        } finally {
            try {
                if (rs != null) rs.close();
            } catch (SQLException se) {
                logger.error(se.getMessage());
                logger.error("can not close RS in validateDate");
            }
        }
        return false;
    }

    /**
     * 작업 Table의 기존 자료를 삭제한다. 항상 false를 반환한다.
     *
     * @param qinfo StatisticQueryInfo
     * @param stmt
     * @return boolean
     * @throws java.sql.SQLException
     */
    private static boolean cleanUp(StatisticQueryInfo qinfo, Statement stmt)
            throws SQLException {

        int cnt;
        boolean result = false;

        String tableName = "STAT_WORK_" + qinfo.nStatisticType;

        StringBuffer sb = new StringBuffer();
        sb.append("delete from " + tableName);

        logger.debug("cleanUp SQL ==>" + sb);
        // No where clause, so every row of the type's work table is removed.
        cnt = stmt.executeUpdate(sb.toString());
        logger.debug("cleanUp cnt ==> " + cnt);

        result = true;
        logger.debug("cleanUp is done..........");
        return false;
    }

}
