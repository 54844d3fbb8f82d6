/*
 * Counts, per position title, how participants took part in completed electronic approval
 * documents of the selected departments within a date range, using Informix SQL.
 * getArrStatisticList builds the query with getSQL_String, binds the start and end timestamps,
 * runs it on the TManagerIF connection and turns each row into a PosApprCountInfo through
 * fetchPosApprCountInfo. getStatisticList hands those objects to the caller, while serialize
 * writes each one to a PrinterIF. A failed query is reported as a nonzero int return code rather
 * than as a thrown SQLException.
 */
package com.hs.gw.statistics.dao;

import com.hs.gw.common.dao.util.DAOUtil;
import com.hs.gw.common.publish.PrinterIF;
import com.hs.gw.service.tmanager.TManagerIF;
import com.hs.gw.statistics.info.PosApprCountInfo;
import com.hs.gw.statistics.info.StatisticQueryInfo;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class InformixPosApprCountDAO implements PosApprCountDAOIF
{
    static Logger logger = Logger.getLogger(AnsiPosApprCountDAO.class);
    /**
     * Department list used both to splice the department filter into the SQL text and by the
     * StatisticUtil helpers called while fetching.
     */
    private List   depts;

    public InformixPosApprCountDAO(List depts)
    {
        // The reference is stored, not copied, so later changes to the caller's list are what the
        // query and StatisticUtil calls see.
        this.depts = depts;
        // A null list is only logged at debug level, not rejected; how the SQL helpers then behave
        // is decided inside StatisticUtil.
        if (this.depts == null)
        {
            logger.debug("[InformixPosApprCountDAO] this.depts is null");
        }
    }

    /**
     * 직위별 결재 인원 카운트 쿼리문
     * 
     * @param qinfo
     * @return
     */
    private String getSQL_String(StatisticQueryInfo qinfo)
    {
        // The outer query joins per-position totals from the inner MULTISET to the pos table for
        // its sanc_level ordering; the 13 selected columns are read by index in
        // fetchPosApprCountInfo, so any column change here must be mirrored there.
        StringBuffer sb = new StringBuffer();

        //@formatter:off
        sb.append("\n SELECT position,                                                                                    ");
        sb.append("\n        tot  as 합계,                                                                                ");
        sb.append("\n        as01 as 일반결재,                                                                            ");
        sb.append("\n        as02 as 결재안함,                                                                            ");
        sb.append("\n        as03 as 상신,                                                                                ");
        sb.append("\n        as04 as 대결,                                                                                ");
        sb.append("\n        as06 as 참조,                                                                                ");
        sb.append("\n        as07 as 전결,                                                                                ");
        sb.append("\n        as08 as 확인,                                                                                ");
        sb.append("\n        as09 as 개인협조,                                                                            ");
        sb.append("\n        as10 as 병렬협조,                                                                            ");
        sb.append("\n        as11 as 대리결재,                                                                            ");
        sb.append("\n        as12 as 개인공람                                                                             ");
        // OUTER marks pos as the subservient table in Informix join syntax, so a position found in
        // participant rows but missing from pos still yields a row, with pos columns null.
        sb.append("\n   FROM outer pos, TABLE                                                                             ");
        sb.append("\n     (                                                                                               ");
        sb.append("\n         MULTISET                                                                                    ");
        sb.append("\n         (                                                                                           ");
        sb.append("\n         SELECT p.position,                                                                          ");
        // tot counts every participant row in the group, so the type columns need not add up to
        // it: rows (4097, flag '0'), (4097, flag '1') and (4112, flag '1') give tot 3, as01 1,
        // as06 1 and as11 2.
        sb.append("\n                count( p.apprid )                                   as tot ,                         ");
        // A CASE with no ELSE yields NULL for rows that do not match, so SUM returns NULL rather
        // than 0 for a position with no matching row.
        sb.append("\n                sum( case when p.approvaltype = 4097 and p.absentflag = '0' then 1 end ) as as01,    ");
        sb.append("\n                sum( case when p.approvaltype = 4098 and p.absentflag = '0' then 1 end ) as as02,    ");
        sb.append("\n                sum( case when p.approvaltype = 4099 and p.absentflag = '0' then 1 end ) as as03,    ");
        sb.append("\n                sum( case when p.approvaltype = 4100 and p.absentflag = '0' then 1 end ) as as04,    ");
        sb.append("\n                sum( case when p.approvaltype = 4112                        then 1 end ) as as06,    ");
        sb.append("\n                sum( case when p.approvaltype = 4160 and p.absentflag = '0' then 1 end ) as as07,    ");
        sb.append("\n                sum( case when p.approvaltype = 4224 and p.absentflag = '0' then 1 end ) as as08,    ");
        sb.append("\n                sum( case when p.approvaltype = 4352 and p.absentflag = '0' then 1 end ) as as09,    ");
        sb.append("\n                sum( case when p.approvaltype = 4354 and p.absentflag = '0' then 1 end ) as as10,    ");
        // This column ignores approvaltype, while every typed column except as06 and as12 requires
        // absentflag '0', so a row flagged '1' lands here and, among typed columns, only in as06
        // or as12.
        sb.append("\n                sum( case when p.absentflag = '1'    then 1 end ) as as11,  -- 대리결재(부재)        ");
        sb.append("\n                sum( case when p.approvaltype = 6912 then 1 end ) as as12   -- 개인공람              ");
        sb.append("\n           FROM approval a, participant p                                                            ");
        sb.append("\n          WHERE a.savedeptid in                                                                      ");
        sb.append("\n              (                                                                                      ");
        // The department IN list is spliced in as text built from depts and qinfo, not bound, so
        // the statement text changes with the selection.
        sb.append("\n "+StatisticUtil.convertSQL_DeptList(depts, qinfo));
        sb.append("\n              )                                                                                      ");
        // These two placeholders receive the values built in getArrStatisticList; the format needs
        // fourteen digits, year through second.
        sb.append("\n            AND a.indexdate BETWEEN (TO_DATE (?, '%Y%m%d%H%M%S')) AND (TO_DATE (?, '%Y%m%d%H%M%S') ) ");
        sb.append("\n            AND a.approvaltype in (1, 3, 7)        -- 기안,수신,보고문서                             ");
        sb.append("\n            AND a.approvalstatus in (1, 2, 256)    -- 결재완료                                       ");
        sb.append("\n            AND a.externaldocflag = '0'        -- 전자문서                                           ");
        sb.append("\n            AND a.apprid = p.apprid                                                                  ");
        sb.append("\n            ANd p.linetype in ('1', '3')        -- 일반결재선                                        ");
        sb.append("\n            -- 일반결재, 결재안함, 상신, 대결, 참조, 전결, 확인, 개인협조, 병렬협조, 개인공람        ");
        sb.append("\n            AND p.approvaltype in (4097, 4098, 4099, 4100, 4112, 4160, 4224, 4352, 4354, 6912)       ");
        sb.append("\n         GROUP BY p.position                                                                         ");
        sb.append("\n         )                                                                                           ");
        sb.append("\n     ) sl                                                                                            ");
        sb.append("\n  WHERE sl.position = pos.pos_name                                                                   ");
        // sanc_level comes from pos, so rows follow that table's level order rather than position
        // name.
        sb.append("\n ORDER BY sanc_level asc                                                                             ");
        //@formatter:on
        logger.debug("informix SQL -->" + sb);
        return sb.toString();
    }

    @Override
    public int getStatisticList(TManagerIF tm, StatisticQueryInfo qinfo, ArrayList aStatisticListInfo)
    {
        // Fills the caller's list through getArrStatisticList and returns its status code
        // unchanged.
        return getArrStatisticList(tm, qinfo, aStatisticListInfo);
    }

    @Override
    public int serialize(PrinterIF printer, TManagerIF tm, StatisticQueryInfo qinfo)
    {
        ArrayList statList = new ArrayList();
        // Rows go into a local list, so the caller gets only printed output and the status code;
        // on failure whatever the list holds is still printed and the nonzero code returned.
        int rc = getArrStatisticList(tm, qinfo, statList);
        logger.debug("[AnsiPosApprCountDAO]serialize statList size...: " + statList.size());
        for (int i = 0; i < statList.size(); i++)
        {
            PosApprCountInfo info = (PosApprCountInfo) statList.get(i);
            info.serialize(printer, false);
        }
        return rc;
    }

    /**
     * 통계 작업 (직위별 결재 인원)
     * 
     * @param tm
     * @param qinfo
     * @param aStatisticListInfo
     * @return
     */
    protected int getArrStatisticList(TManagerIF tm, StatisticQueryInfo qinfo, ArrayList aStatisticListInfo)
    {
        int rc = 0;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        ArrayList lstParam = new ArrayList();
        // The bounds are widened to whole days: a yyyyMMdd start becomes yyyyMMdd000000 and an end
        // becomes yyyyMMdd235959, so documents indexed at any time on either boundary day match;
        // szSYear and szEYear must hold eight digits for the TO_DATE format.
        lstParam.add(qinfo.szSYear + "000000");
        lstParam.add(qinfo.szEYear + "235959");
        try
        {
            pstmt = tm.getPreparedStatement(getSQL_String(qinfo));
            if (pstmt == null)
            {
                logger.error("[AnsiApprElecCountDAO.getCVSFileStatisticList()] tm.getPreparedStatement() Fail ");
                // 3000 means no statement could be obtained; returning inside try still runs the
                // finally block, which then closes with rs and pstmt both null.
                rc = 3000;
                return rc;
            }
            // DAOUtil.set binds lstParam in list order, so index 0 feeds the BETWEEN lower bound
            // and index 1 the upper.
            DAOUtil.set(pstmt, lstParam);

            rs = pstmt.executeQuery();
            PosApprCountInfo info = null;

            //IF NULL VALUE EXISTS THEN FILL "0"
            Map map = new HashMap();
            StatisticUtil.initilizeAllDocTreatInfos(tm, aStatisticListInfo, this.depts, map, qinfo);
            StatisticUtil.sortedDeptIds(this.depts);

            PosApprCountInfo tmpInfo = null;
            ArrayList newList = new ArrayList();
            // Clearing after the helper calls means the caller's list ends up holding only
            // PosApprCountInfo objects built from query rows, one per returned position.
            aStatisticListInfo.clear();
            boolean hasData = false;
            // Rows collect in newList and are copied by one addAll after the loop, so an
            // SQLException midway leaves the already cleared caller's list empty rather than half
            // filled.
            while (StatisticUtil.next(rs))
            {
                hasData = true;
                info = new PosApprCountInfo();
                fetchPosApprCountInfo(rs, info);
                newList.add(info);
            }
            aStatisticListInfo.addAll(newList);
        }
        catch (SQLException e)
        {
            logger.error("[AnsiPosApprCountDAO.getArrStatisticList()] SQLException(" + +e.getErrorCode() + "," + e.getMessage() + ")");
            // The vendor error code is offset by 20000 to form the return code, so code 5 gives
            // 20005 and a negative code gives a value below 20000.
            rc = 20000 + e.getErrorCode();
        }
        finally
        {
            // Runs on every exit, including the early return and the exception path, so the result
            // set and statement are handed back to TManagerIF each time.
            tm.closeConnection(rs, pstmt);
        }
        return rc;
    }

    /**
     * Fetch Data From Resultset
     *
     * @param rs
     * @param info
     * @return
     * @throws SQLException
     */
    protected int fetchPosApprCountInfo(ResultSet rs, PosApprCountInfo info) throws SQLException
    {
        int rc = 0;
        // idx walks columns 1 to 13 in the SELECT order of getSQL_String; the SUM columns can be
        // NULL, so what a field receives then depends on DAOUtil.getInt.
        int idx = 1;

        info.sPosName = DAOUtil.getString(rs, idx++); //STRING 직위명
        info.total = DAOUtil.getInt(rs, idx++); // 합계
        info.nCommAppr = DAOUtil.getInt(rs, idx++); // 일반결재
        info.nNonAppr = DAOUtil.getInt(rs, idx++); // 결재안함
        info.nSubAppr = DAOUtil.getInt(rs, idx++); // 상신
        info.nDaeAppr = DAOUtil.getInt(rs, idx++); // 대결
        info.nConferAppr = DAOUtil.getInt(rs, idx++); // 참조
        info.nBeforeAppr = DAOUtil.getInt(rs, idx++); // 전결
        info.nConfirmAppr = DAOUtil.getInt(rs, idx++); // 확인
        info.nPerAppr = DAOUtil.getInt(rs, idx++); // 개인협조
        info.nRowAppr = DAOUtil.getInt(rs, idx++); // 병렬협조
        info.nAgentAppr = DAOUtil.getInt(rs, idx++); // 대리결재
        info.nPerShowAppr = DAOUtil.getInt(rs, idx++); // 개인공람

        return rc;
    }

    /**
     * Prepares a placeholder entry: copies the department name from sinfo, blanks the position
     * name and sets the counters assigned below to 0, leaving other fields as they were; returns
     * 0.
     */
    protected int fetchPosApprFillZeroInfo(StatisticQueryInfo sinfo, PosApprCountInfo info)
    {
        int rc = 0;

        info.sDeptName = sinfo.sDeptName; //STRING 부서명
        info.sPosName = "";
        info.nCommAppr = 0;
        info.nNonAppr = 0;
        info.nSubAppr = 0;
        info.nDaeAppr = 0;
        info.nAfterAppr = 0;
        info.nConferAppr = 0;
        info.nBeforeAppr = 0;
        info.nConfirmAppr = 0;
        info.nRowAppr = 0;
        info.nAgentAppr = 0;
        info.nPerShowAppr = 0;

        return rc;
    }
}
