package com.hs.gw.service.fldr.dao;

import com.hs.frmwk.hnet.IntHolder;
import com.hs.gw.appr.bizproc.DocNum;
import com.hs.gw.common.HDDate;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.dao.util.DAOUtil;
import com.hs.gw.service.fldr.consts.FldrAuthConst;
import com.hs.gw.service.fldr.consts.FldrConst;
import com.hs.gw.service.fldr.ctrl.DeptFldrsSelector;
import com.hs.gw.service.fldr.info.DeptFldrInfo;
import com.hs.gw.service.fldr.info.FldrInfo;
import com.hs.gw.service.fldr.info.TreeInfo;
import com.hs.gw.service.tmanager.TManagerIF;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class AnsiFldrFindDAO implements FldrFindDAOIF, FldrConst, FldrAuthConst {

    public static boolean usepolicy;
    public static boolean useinternaldept;
    public static boolean usefolderendyear;

    // 폴더 트리 조회 SQL 조각
    public static String szSQLGetTreeCols;

    public static final String szSQLGetTreeBody_NORMAL;

    public static final String szSQLGetTreeBody_TYPESHARED;

    public static final String szSQLGetTreeBody_POLICY;

    public static final String szSQLGetTreeBody_seldept_NORMAL;

    public static final String szSQLGetTreeBody_seldept_POLICY;

    public static final String szSQLGetTreeBody_BOOKMARK;

    public static String szSQLGetTreeGroupBy_TREE;

    /**
     * 검색 조건 붙이는 함수
     *
     * @param ti     TreeInfo
     * @param sbCols SELECT ~
     * @param sbFrom FROM ~
     * @param sbBody WHERE ~
     * @return 시스템 결과코드
     */
    public static int addTreeCond(TreeInfo ti, StringBuffer sbCols, StringBuffer sbFrom, StringBuffer sbBody,
            StringBuffer sbGroup, StringBuffer sbOrder, ArrayList parm) {

        if (logger.isDebugEnabled()) {
            logger.debug("[AnsiFldrFindDAO.addTreeCond] START, ti = " + ti.toString());
        }

        int rc = 0;

        if (ti.nApplType != 1) {
            sbBody.append(" and f.APPLTYPE = ? ");
            parm.add(new Integer(ti.nApplType));
        }

        if (logger.isDebugEnabled()) { // DEBUG:
            logger.debug("[AnsiFldrFindDAO.addTreeCond] ti.nApplType = " + ti.nApplType + ", ti.szYear = " + ti.szYear);
        }

        DocNum docNum = null;

        // 트리 유형 4는 연도 조건을 붙이지 않음
        switch (ti.nTreeType) {
        case 4:
            break;
        default:
            // Folders with YEAR '9999' are always included whenever a year filter is applied. A
            // null or empty szYear adds no year condition at all.
            if ((ti.szYear != null) && (!ti.szYear.equals(""))) {

                String szThisYear = Integer.toString(new HDDate().getFullYear());

                // '0000' and the current year both mean "current". Two values are bound: '0000'
                // matches f.YEAR directly. The current year either matches f.YEAR directly or,
                // with usefolderendyear, must fall within YEAR..ENDYEAR. For example, 2024 matches
                // a folder with YEAR 2020 and ENDYEAR 2026.
                if (ti.szYear.equals("0000") || ti.szYear.equals(szThisYear)) {
                    if (!usefolderendyear) {
                        sbBody.append(" and ( f.YEAR = '" + "9999" + "' or f.YEAR = ? or f.YEAR = ? )");
                    } else {
                        sbBody.append(" and ( f.YEAR = '" + "9999"
                                + "' or f.YEAR = ? or (? BETWEEN f.year AND f.endyear) )");
                    }
                    parm.add("0000");
                    parm.add(szThisYear);
                } else if (ti.szYear.equals("9980")) {

                    if (logger.isDebugEnabled()) { // DEBUG:
                        logger.debug("AnsiFldrFindDAO.addTreeCond ti.hsDeptID=" + ti.hsDeptID);
                    }

                    // For '9980' the year comes from the department's document-number year.
                    // Without usefolderendyear it is written into the SQL text, so no bind value
                    // is added in that case.
                    docNum = new DocNum(ti.hsDeptID);
                    if (!usefolderendyear) {
                        sbBody.append(" and ( f.YEAR = '" + "9999" + "' or f.YEAR = '"
                                + "0000" + "' or f.YEAR = '" + docNum.getDocNumYear() + "' )");
                    } else {
                        sbBody.append(" and ( f.YEAR = '" + "9999"
                                + "' or f.YEAR = ? or (? BETWEEN f.year AND f.endyear) )");
                        parm.add("0000");
                        parm.add(szThisYear);
                    }
                } else {
                    // Any other year is bound once: either as an exact YEAR match or as a year
                    // that must lie between YEAR and ENDYEAR.
                    if (!usefolderendyear) {
                        sbBody.append(" and ( f.YEAR = '" + "9999" + "' or f.YEAR = ? ) ");
                    } else {
                        sbBody.append(" and ( f.YEAR = '" + "9999" + "' or (? BETWEEN f.year AND f.endyear) )");
                    }
                    parm.add(ti.szYear);
                }
            }
            break;
        }

        // A subtree is only added when the sub-root is neither (0,0) nor the top-level ID. The
        // FLDROFFSPRS join limits the result to descendants of that folder.
        if (!ti.hsSubRootID.equals(0, 0) && !ti.hsSubRootID.equals("00000000000000000001")) {

            sbFrom.append(" , FLDROFFSPRS fo ");
            sbBody.append(" and fs.FLDRID = fo.FLDRID and fs.USERID = fo.USERID ");
            // Concatenating '' turns PARFLDRID into a string so it compares against the bound
            // string form of the ID.
            sbBody.append(" and fo.PARFLDRID" + DAOUtil.getConcatSql() + "'' = ? ");
            parm.add(ti.hsSubRootID.toString());
        }

        // Tree type 5 (unless applID is 7200) joins APPRFOLDER and BIZUNIT, so every column added
        // to sbCols here must also be added to sbGroup, or the grouped query fails. Only business
        // units with ABOLITIONFLAG '1' or '3' are kept.
        if ((ti.nTreeType == 5) && (ti.applID != 7200)) {
            // 업무 처리 상태 값 세팅
            sbCols.append(", afd.FILINGFLAG||afd.KEEPINGPERIOD||afd.PUBLICFLAG||afd.PROCSTATUS||afd.VOLUMEFLAG||afd.BIZTRANSTYPE ");
            // 업무문서 정보 테이블 매핑
            sbFrom.append(", APPRFOLDER afd ");
            sbBody.append("  and f.FLDRID = afd.FLDRID ");
            // Group By 필드 적용
            sbGroup.append(", afd.FILINGFLAG, afd.KEEPINGPERIOD, afd.PUBLICFLAG, afd.PROCSTATUS, afd.VOLUMEFLAG, afd.BIZTRANSTYPE ");
            // 업무구분 정보 테이블 매핑
            sbFrom.append("  , BIZUNIT bu ");
            sbBody.append(" and afd.BIZUNITCD = bu.BIZUNITCD and afd.PROCDEPTID = bu.PROCDEPTID and bu.ABOLITIONFLAG in ( '1','3') ");

        } else {
            // Either branch adds exactly one extra column, so the result always has the same
            // number of columns whichever branch runs. Here the CASE maps applid 7210 to '0010'
            // and 7220 to '1010', and any other applid to NULL.
            sbCols.append(", CASE WHEN f.applid = 7210 THEN '0010' WHEN f.applid = 7220 THEN '1010' END ");
        }

        if (logger.isDebugEnabled()) {
            logger.debug("[AnsiFldrFindDAO.addTreeCond] END, rc = " + rc);
        }

        return rc;
    }

    /**
     * getFldrTree SQL생성 함수
     *
     * @param ti    TreeInfo
     * @param sbSql 생성된 SQL
     * @param parm  바인드 변수 목록
     * @return 시스템 결과코드
     */
    public int setSQLForGetFldrTree(TreeInfo ti, StringBuffer sbSql, ArrayList parm, TManagerIF tm) {

        if (logger.isDebugEnabled()) {
            logger.debug("[AnsiFldrFindDAO.setSQLForGetFldrTree] START");
        }

        int rc = 0;

        StringBuffer sbCols = new StringBuffer(szSQLGetTreeCols);

        StringBuffer sbFrom = new StringBuffer();
        StringBuffer sbBody = new StringBuffer(" where ");
        StringBuffer sbGroup = new StringBuffer(szSQLGetTreeGroupBy_TREE);
        // Sorting by the ten level sequences in turn returns folders in tree order, from depth 1
        // down to 10.
        StringBuffer sbOrder = new StringBuffer(" order by fs.LEVEL1SEQ, "
                + " fs.LEVEL2SEQ, " + " fs.LEVEL3SEQ, " + " fs.LEVEL4SEQ, "
                + " fs.LEVEL5SEQ,  "
                + " fs.LEVEL6SEQ, "
                + " fs.LEVEL7SEQ, "
                + " fs.LEVEL8SEQ, "
                + " fs.LEVEL9SEQ, "
                + " fs.LEVEL10SEQ ");

        switch (ti.nTreeType) {
        case 1:
        case 2:
        case 3:
        case 5:

            if (!usepolicy) {
                if (!useinternaldept) {
                    sbBody.append(szSQLGetTreeBody_NORMAL);
                } else {
                    sbBody.append(szSQLGetTreeBody_TYPESHARED);
                }
            } else { // 정책 사용 시
                sbBody.append(szSQLGetTreeBody_POLICY);
            }

            sbFrom.append(" from FOLDER f, FLDRAUTH fa, FLDRSTRUCTURE fs  ");

            parm.add(ti.hsOwnDeptID.toString());
            parm.add(ti.hsOwnUserID.toString());
            // 내부 부서 공유를 쓰는 경우
            if (!usepolicy && useinternaldept) {
                // substring(11) binds the part of the ID string from index 11 onward. For a
                // 20-character ID that is the last 9 characters. A string shorter than 11
                // characters throws StringIndexOutOfBoundsException.
                parm.add(ti.hsOwnDeptID.toString().substring(11));
                parm.add(ti.hsOwnDeptID.toString().substring(11));
            }
            // Values are added in the order the fragment's placeholders appear. Inserting or
            // moving one shifts every later binding.
            parm.add(ti.hsDeptID.toString());
            parm.add(ti.hsUserID.toString().substring(11));
            parm.add(ti.hsUserID.toString());
            parm.add(ti.hsUserID.toString().substring(11));
            // 내부 부서 공유를 쓰는 경우
            if (!usepolicy && useinternaldept) {
                parm.add(ti.hsOwnDeptID.toString().substring(11));
            }
            parm.add(ti.getViewUserID().toString());

            break;

        case 4:
            setSQLForGetBookMarkFldrTree(sbBody, sbFrom, parm, ti, tm);
            break;

        // 부서폴더 트리 읽기
        case 7:

            if (!usepolicy) {
                sbBody.append(szSQLGetTreeBody_seldept_NORMAL);
            } else { // 정책 사용 시
                sbBody.append(szSQLGetTreeBody_seldept_POLICY);
            }

            sbFrom.append(" from FOLDER f, FLDRAUTH fa, FLDRSTRUCTURE fs  ");

            parm.add(ti.hsOwnDeptID.toString());
            parm.add(ti.hsDeptID.toString());
            parm.add(ti.getViewUserID().toString());

            break;

        // An unknown tree type returns 3000 before any SQL is built, leaving sbSql empty.
        default: // 오류
            logger.error("[FLDR] (setSQLForGetFldrTree) Unknown TreeType(" + ti.nTreeType + ")");
            return 3000;
        }

        // addTreeCond runs after the body parameters are added, because its conditions are
        // appended after the fragment. Its bind values must come last to line up with their
        // placeholders.
        rc = addTreeCond(ti, sbCols, sbFrom, sbBody, sbGroup, sbOrder, parm);

        if (rc != 0) {
            logger.error("[FLDR] (setSQLForGetFldrTree) addTreeCond Fail ");
            return rc;
        }

        sbSql.append(sbCols.toString()).append(sbFrom.toString()).append(sbBody.toString())
                .append(sbGroup.toString()).append(sbOrder.toString());

        return rc;
    }

    /**
     * 북마크 폴더 트리 조회 SQL 생성 함수
     *
     * @param sbBody StringBuffer
     */
    protected static void setSQLForGetBookMarkFldrTree(StringBuffer sbBody, StringBuffer sbFrom, ArrayList parm,
            TreeInfo ti, TManagerIF tm) {

        if (logger.isDebugEnabled()) {
            logger.debug("[AnsiFldrFindDAO.setSQLForGetBookMarkFldrTree] START, ti.hsUserID = " + ti.hsUserID + ", ti.hsDeptID = " + ti.hsDeptID);
        }

        int rc = 0;
        DeptFldrsSelector dfs = new DeptFldrsSelector(tm);
        ArrayList aDeptFldrsRecvWait = new ArrayList();

        rc = dfs.getDeptFldrSetByAuth(ti.hsUserID, "D1,D6", 5010
                , Integer.parseInt("9999"), aDeptFldrsRecvWait);

        ArrayList aDeptFldrsExamProc = new ArrayList();

        rc = dfs.getDeptFldrSetByAuth(ti.hsUserID, "Da,D7", 4010
                , Integer.parseInt("9999"), aDeptFldrsExamProc);

        // 두 목록을 부서 ID 기준으로 중복 없이 합침
        Map deptFldrs = new HashMap();
        DeptFldrInfo dfi = null;
        int iEnd = aDeptFldrsRecvWait.size();
        for (int i = 0; i < iEnd; i++) {
            dfi = (DeptFldrInfo) aDeptFldrsRecvWait.get(i);
            deptFldrs.put(dfi.hsDeptID, dfi);
        }
        int jEnd = aDeptFldrsExamProc.size();
        for (int j = 0; j < jEnd; j++) {
            dfi = (DeptFldrInfo) aDeptFldrsExamProc.get(j);
            deptFldrs.put(dfi.hsDeptID, dfi);
        }

        // 기본 액세스 권한에 따른 조회 조건
        sbBody.append(szSQLGetTreeBody_BOOKMARK);

        sbFrom.append(" from FLDRSTRUCTURE fs, FOLDER f, FLDRAUTH fa  ");

        // These four values match the placeholders of szSQLGetTreeBody_BOOKMARK in order. The
        // per-department '?' marks appended below come after them.
        parm.add(ti.getViewUserID().toString());
        parm.add(ti.hsDeptID.toString());
        parm.add(ti.hsUserID.toString());
        parm.add(ti.hsUserID.toString().substring(11));

        // 사용자가 속한 부서별 조회 조건 첨가
        Iterator it = deptFldrs.keySet().iterator();
        HS_ID hsDeptID = null;

        while (it.hasNext()) {

            hsDeptID = (HS_ID) it.next();

            sbBody.append(" or (fa.AUTHUNIT = '2' and fa.AUTHPERSON = ?  ) ");
            parm.add(hsDeptID.toString());

            if (logger.isDebugEnabled()) {
                logger.debug("[AnsiFldrFindDAO.setSQLForGetBookMarkFldrTree] 사용자가 속한 hsDeptID = " + hsDeptID);
            }

        }

        // The user's own department is always added as a condition, even when it is already in the
        // map.
        sbBody.append("or (fa.AUTHUNIT = '2' and fa.AUTHPERSON = '" + ti.hsDeptID + "'  ) ");

        // Closes the parenthesised OR group, so the department conditions stay grouped together.
        sbBody.append(" )");

        if (logger.isDebugEnabled()) {
            logger.debug("[AnsiFldrFindDAO.setSQLForGetBookMarkFldrTree] END, sbBody = " + sbBody.toString());
        }

    }

    /**
     * 문서함 트리 정보를 읽어오는 함수
     *
     * @param treeInfo TreeInfo
     * @return 시스템 결과코드
     */
    public int getFldrTree(TreeInfo treeInfo, TManagerIF tm) {

        logger.info("->(getFldrTree)");

        int rc = 0;

        PreparedStatement stmt = null;
        ResultSet rs = null;

        StringBuffer sbSql = new StringBuffer();
        ArrayList parm = new ArrayList();

        rc = setSQLForGetFldrTree(treeInfo, sbSql, parm, tm);

        if (rc != 0) {
            logger.error("[FLDR] setQUERYForGetFldrTree Fail");
            return rc;
        }

        // A null statement returns 3000 before the try block, so there is nothing to close.
        if ((stmt = tm.getPreparedStatement(sbSql.toString())) == null) {
            logger.error("[FLDR] (getFldrTree) getPreparedStatement() Fail ");
            return 3000;
        }

        try {

            DAOUtil.set(stmt, parm);

            rs = stmt.executeQuery();

            rc = fetchFldrTree(rs, treeInfo);

            if (rc == 0) {
                return rc;

            } else {
                logger.error("[FLDR] fetchTreeInfo Fail");
                return rc;
            }

        } catch (SQLException e) {
            logger.error("[FLDR] (getFldrTree) SQLException(" + e.getErrorCode() + "," + e.getMessage() + ")");
            // SQL errors are reported as 20000 plus the driver's error code, so callers can tell
            // them apart from the 3000-range codes.
            rc = 20000 + e.getErrorCode();
            return rc;
        } finally {
            // The finally block runs on every return path, so the statement and result set are
            // always closed once the statement was obtained.
            DAOUtil.dumpSQL(logger, "getFldrTree", sbSql.toString(), parm);
            tm.closeConnection(rs, stmt);

            if (logger.isDebugEnabled()) {
                logger.debug("TREEVIEWSQL\n" + sbSql.toString() + "\n" + "Param\n" + parm);
            }
        }

    }

    /**
     * 폴더정보를 읽어오는 함수
     *
     * @param fi FldrInfo
     * @return 시스템 결과코드
     */
    public int getFldrInfo(FldrInfo fi, TManagerIF tm) {

        int rc = 0;

        PreparedStatement stmt = null;
        ResultSet rs = null;

        String szSql = "select  f.FLDRID,"
                + "\t\t f.FLDRNAME," + "\t" + "f.FLDRTYPE," + "\t\t" + "f.PARFLDRID,  f.FLDRDEPTH" + "\t\t FLDRDEPTH,"
                + "\t\t" + "f.SIBSEQ," + "\t\t" + "f.OWNERTYPE," + "\t" + "f.OWNERID,  "
                + "f.OWNERROLETYPE, f.APPLTYPE," + "\t" + "f.APPLID" + "\t\t" + "APPLID," + "\t\t\t" + "f.APPLCODE,  "
                + "f.EVENTTYPE,\t f.EVENTCODE,"
                + "\t" + "f.VERMNGFLAG,"
                + "\t" + "f.FLDRINFOTABLE,  "
                + "f.DOCINFOTABLE,\t f.CREDATE," + "\t\t" + "f.CREUSERID,"
                + "\t" + "f.UPDDATE, \t\t" + "f.UPDUSERID," + "\t" + "f.YEAR, "
                + "\t" + "f.ENDYEAR," + "\t" + "f.KEEPPERIOD  " + " from FOLDER f  where f.FLDRID = ? ";

        if ((stmt = tm.getPreparedStatement(szSql)) == null) {
            logger.error("[FLDR] (getFldrInfo) getPreparedStatement() Fail ");
            return 3000;
        }

        try {

            stmt.setString(1, fi.hsFldrID.toString());

            rs = stmt.executeQuery();

            // FLDRID is looked up as a single key, so only the first row is read. When no row is
            // found the method returns 3202 and fi is left unfilled.
            if (rs.next()) {
                // fetchFOLDER reads columns starting from the index held in idx, which begins at 0
                // here.
                IntHolder idx = new IntHolder(0);
                rc = fetchFOLDER(rs, fi, idx);

                if (rc == 0) {
                    return rc;

                } else {
                    logger.error("[FLDR] (getFldrInfo) fetchFOLDER Fail");
                    return rc;
                }

            } else {
                logger.warn("[FLDR] (getFldrInfo) No Data Found");
                return 3202;

            }

        } catch (SQLException e) {
            logger.error(
                    "[FLDR] (getFldrInfo) SQLException(" + e.getErrorCode() + "," + e.getMessage() + ")");
            return 20000 + e.getErrorCode();

        } finally {
            if (logger.isDebugEnabled()) {
                ArrayList parm = new ArrayList();
                parm.add(fi.hsFldrID.toString());
                DAOUtil.dumpSQL(logger, "getFldrInfo", szSql, parm);
            }
            tm.closeConnection(rs, stmt);
        }
    }

    /**
     * 폴더 구성원이 없는 접수종결 폴더의 수를 구하는 함수
     *
     * @param hsUserID     사용자 ID
     * @param hsProcDeptID 처리 부서 ID
     * @param totalDocCnt  결과 카운트
     * @param tm           TManager
     * @return 시스템 결과코드
     */
    public int isEmptyFldrSet(HS_ID hsUserID, HS_ID hsProcDeptID, IntHolder totalDocCnt, TManagerIF tm) {

        int rc = 0;

        PreparedStatement stmt = null;
        ResultSet rs = null;

        // The system property jhoms.cabinet.combifldrclose defaults to "0". The query without an
        // owner condition is used only when it is "1" and the user is an admin.
        String szCombifldrclose = System.getProperty("jhoms.cabinet.combifldrclose", "0");

        // Outer-joining fldrmbr2 and keeping groups with count(fm.fldrmbrid) = 0 selects folders
        // that have no members. The nested SUM(count(...)) collapses those groups into a single
        // total row.
        final String SQL_GET_EMPTY_FLDRID_TO_ADMIN_CLOSE_FILING =
                // 관리자용: 소유자 조건 없이 조회
                " select SUM(count(subff.fldrid)) " + "  from folder subff, " + " apprfolder subaf, fldrmbr2 fm "
                        + " where subff.fldrid = subaf.fldrid "
                        + "  and subaf.procstatus = '1' "
                        + "  and ( ( subaf.volumeflag = '0' and subaf.volumeseq = '001' ) "
                        + " or ( subaf.volumeflag = '1' and subaf.volumeseq != '000') ) "
                        + " and subff.fldrid = fm.fldrid(+) "
                        + " group by subff.fldrid having count(fm.fldrmbrid) = 0 ";

        final String SQL_GET_EMPTY_FLDRID_TO_CLOSE_FILING =
                " select SUM(count(subff.fldrid)) " + "  from folder subff, " + " apprfolder subaf, fldrmbr2 fm "
                        + " where subff.fldrid = subaf.fldrid "
                        + "  and subff.ownerid = ? "
                        + "  and subaf.procstatus = '1' "
                        + "  and ( ( subaf.volumeflag = '0' and subaf.volumeseq = '001' ) "
                        + " or ( subaf.volumeflag = '1' and subaf.volumeseq != '000') ) "
                        + " and subff.fldrid = fm.fldrid(+) "
                        + " group by subff.fldrid having count(fm.fldrmbrid) = 0 ";

        String szSql;
        if (szCombifldrclose.equals("1") && hsUserID.isAdminID()) {
            szSql = SQL_GET_EMPTY_FLDRID_TO_ADMIN_CLOSE_FILING;
        } else {
            szSql = SQL_GET_EMPTY_FLDRID_TO_CLOSE_FILING;
        }

        if ((stmt = tm.getPreparedStatement(szSql)) == null) {

            logger.error("[FLDR] (isEmptyFldrSet) getPreparedStatement() Fail ");

            return 3000;
        }

        try {

            // The owner placeholder exists only in the non-admin SQL, so a value is bound only
            // when that SQL is the one in use.
            if (szCombifldrclose.equals("0") || !hsUserID.isAdminID()) {
                DAOUtil.set(stmt, 1, hsProcDeptID);
            }

            rs = stmt.executeQuery();

            if (rs.next()) {
                // The count is written into totalDocCnt, and the return value only reports success
                // or failure.
                totalDocCnt.setValue(DAOUtil.getInt(rs, 1));

                if (logger.isDebugEnabled()) {
                    logger.debug("[FLDR] (isEmptyFldrSet) totalDocCnt = [" + totalDocCnt.getValue() + "]");
                }
            } else {
                logger.warn("[FLDR] (isEmptyFldrSet) No Data Found");

                return 3202;
            }

        } catch (SQLException e) {
            logger.error("[FLDR] (isEmptyFldrSet) SQLException(" + e.getErrorCode() + "," + e.getMessage() + ")");
            return 20000 + e.getErrorCode();
        } finally {
            
            if (logger.isDebugEnabled()) {

            }
            
            tm.closeConnection(rs, stmt);
        }
        return rc;
    }

    /**
     * 폴더 문서함 내 문서 카운트 가져오기
     *
     * @param fi          FldrInfo
     * @param totalDocCnt 전체 문서 카운트
     * @param tm          TManager
     * @return 시스템 처리 결과 코드
     */
    public int getFldrMbrCount(FldrInfo fi, IntHolder totalDocCnt, TManagerIF tm) {

        int rc = 0;

        PreparedStatement stmt = null;
        ResultSet rs = null;

        String szSql =
                "select count(fldrmbrid) from fldrmbr2 where fldrid = ?";

        if ((stmt = tm.getPreparedStatement(szSql)) == null) {

            logger.error("[FLDR] (getFldrMbrCount) getPreparedStatement() Fail ");

            return 3000;
        }

        try {

            // A count(...) query without GROUP BY returns one row even for a folder with no
            // members, so an empty folder yields 0.
            stmt.setString(1, fi.hsFldrID.toString());

            rs = stmt.executeQuery();

            if (rs.next()) {
                totalDocCnt.setValue(DAOUtil.getInt(rs, 1));

                if (logger.isDebugEnabled()) {
                    logger.debug("[FLDR] (getFldrMbrCount) totalDocCnt = [" + totalDocCnt.getValue() + "]");
                }
            } else {
                logger.warn("[FLDR] (getFldrMbrCount) No Data Found");

                return 3202;
            }

        } catch (SQLException e) {
            logger.error("[FLDR] (getFldrMbrCount) SQLException(" + e.getErrorCode() + "," + e.getMessage() + ")");
            return 20000 + e.getErrorCode();
        } finally {
            if (logger.isDebugEnabled()) {
                ArrayList parm = new ArrayList();
                parm.add(fi.hsFldrID.toString());
                DAOUtil.dumpSQL(logger, "getFldrMbrCount", szSql, parm);
            }
            
            tm.closeConnection(rs, stmt);
        }
        return rc;
    }
}
