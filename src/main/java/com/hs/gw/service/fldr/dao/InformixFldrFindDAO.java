/*
 * Reads folder data for the folder service from FOLDER, FLDRAUTH, FLDRSTRUCTURE, FLDROFFSPRS and
 * the member tables, and exports those rows through CachedRowSetUtil, using SQL with DECODE and
 * dual. Most public methods share one pattern. An optional setSQLFor... builder appends SQL text
 * to a StringBuffer and bind values to a parallel list in placeholder order. The method then
 * prepares the statement from the TManagerIF, binds, executes, and hands the ResultSet to a
 * private static fetch helper. Fetch helpers walk columns with a shared IntHolder cursor, so each
 * query's column order must match the fetch sequence exactly. Results are int codes: 0 on success,
 * 3000 for unknown selectors, null targets, unexpected row counts or a failed prepare, 3202 when
 * most single-row lookups find nothing, and 20000 plus the driver error code on SQLException.
 */
package com.hs.gw.service.fldr.dao;

import com.hs.frmwk.hnet.BooleanHolder;
import com.hs.frmwk.hnet.IntHolder;
import com.hs.frmwk.hnet.StringHolder;
import com.hs.gw.common.HDDate;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.dao.crs.CachedRowSetUtil;
import com.hs.gw.common.dao.crs.HRSFileInfo;
import com.hs.gw.common.dao.util.DAOUtil;
import com.hs.gw.service.fldr.bizproc.FldrMngUtil;
import com.hs.gw.service.fldr.info.AuthData;
import com.hs.gw.service.fldr.info.FldrAuthInfo;
import com.hs.gw.service.fldr.info.FldrInfo;
import com.hs.gw.service.fldr.info.FldrMngInfo;
import com.hs.gw.service.fldr.info.FldrStrInfo;
import com.hs.gw.service.fldr.info.TreeInfo;
import com.hs.gw.service.fldr.info.TreeNodeInfo;
import com.hs.gw.service.fldr.info.UserNameInfo;
import com.hs.gw.service.tmanager.TManagerIF;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * The ResultSet readers below are static and keep no state between calls. Each public method that
 * prepares a statement owns that statement and its result set for one call. Once the prepare has
 * succeeded, it releases both through tm.closeConnection in a finally block.
 */
public class InformixFldrFindDAO extends AnsiFldrFindDAO
{
    /**
     * Supplies the 23 FLDRAUTH-shaped columns of the tree query in the order fetchFLDRAUTH reads
     * them. The three DECODE(f.FLDRID, NULL, NULL, NULL) terms always evaluate to NULL; they only
     * hold the AUTHPERSON, AUTHUNIT and GRANTER slots. A folder can match several FLDRAUTH grants,
     * and the GROUP BY folds them into one row. Each permission column therefore takes max() over
     * those grants, so a folder with FLDRVIEW granted by two different grants yields the larger of
     * the two values.
     */
    public static String szSQLColsGroupByFLDRAUTH =
        " max(fa.FLDRID), " +
        "\tDECODE(f.FLDRID, NULL,NULL, NULL)," +
        "\tDECODE(f.FLDRID, NULL,NULL,NULL)," +
        "\tDECODE(f.FLDRID, NULL,NULL,NULL)," +
        "\tmax(fa.AUTHMNG),     max(fa.FLDRVIEW)\tFLDRVIEW,\t\t\tmax(fa.FLDRCREATE),\tmax(fa.FLDRMODIFY),\tmax(fa.FLDRDELETE)," +
        "  max(fa.MBRLISTVIEW)," +
        "  max(fa.MBRVIEW),\tmax(fa.MBRCREATE),\tmax(fa.MBRMODIFY),\tmax(fa.MBRDELETE)," +
        "  max(fa.DOCVIEW),\tmax(fa.DOCCREATE),\tmax(fa.DOCMODIFY),\tmax(fa.DOCDELETE)," +
        "  max(fa.APPAUTH1),\tmax(fa.APPAUTH2),\tmax(fa.APPAUTH3),\tmax(fa.APPAUTH4),\tmax(fa.APPAUTH5) ";

    /**
     * Select list of the tree query: 22 FOLDER columns, the 23 aggregated auth columns, 25
     * FLDRSTRUCTURE columns, and then VIEWPARID, VIEWDEPTH and VIEWSIBSEQ again under plain
     * aliases. fetchTreeNode depends on this exact layout: it reads 22 plus 23 columns, skips 25,
     * and takes the three repeats as columns 71 to 73. The remark column appended by addTreeCond
     * becomes column 74. The FLDRDEPTH, APPLID and FLDRVIEW aliases let filterTree read those
     * values by label. The ORDERED directive makes the join follow the FROM order that
     * setSQLForGetFldrTree picks per tree type.
     */
    public static String szSQLGetTreeCols =
        " select /*+ ORDERED */  f.FLDRID,\t\t f.FLDRNAME,\tf.FLDRTYPE,\t\tf.PARFLDRID," +
        "  f.FLDRDEPTH\t\t FLDRDEPTH,\t\tf.SIBSEQ,\t\tf.OWNERTYPE,\tf.OWNERID," +
        "  f.OWNERROLETYPE, f.APPLTYPE,\tf.APPLID\t\tAPPLID,\t\t\tf.APPLCODE," +
        "  f.EVENTTYPE,\t f.EVENTCODE,\tf.VERMNGFLAG,\tf.FLDRINFOTABLE," +
        "  f.DOCINFOTABLE,\t f.CREDATE,\t\tf.CREUSERID,\tf.UPDDATE, \t\tf.UPDUSERID,\tf.YEAR ," +
        szSQLColsGroupByFLDRAUTH + "," +
        " fs.USERID,\t\tfs.FLDRID,\t\tfs.VIEWPARID,\tfs.VIEWDEPTH,\tfs.VIEWSIBSEQ," +
        "  fs.LEVEL1SEQ,\tfs.LEVEL2SEQ, \tfs.LEVEL3SEQ,\tfs.LEVEL4SEQ, \tfs.LEVEL5SEQ," +
        "  fs.LEVEL6SEQ,\tfs.LEVEL7SEQ, \tfs.LEVEL8SEQ,\tfs.LEVEL9SEQ, \tfs.LEVEL10SEQ," +
        "  fs.LEVEL11SEQ,\tfs.LEVEL12SEQ, \tfs.LEVEL13SEQ,\tfs.LEVEL14SEQ, \tfs.LEVEL15SEQ," +
        "  fs.LEVEL16SEQ,\tfs.LEVEL17SEQ, \tfs.LEVEL18SEQ,\tfs.LEVEL19SEQ, \tfs.LEVEL20SEQ " +
        "," +
        " fs.VIEWPARID\tVIEWPARID, " +
        " fs.VIEWDEPTH\tVIEWDEPTH, " +
        " fs.VIEWSIBSEQ\tVIEWSIBSEQ ";

    /**
     * Bottom-position query used by setSQLForPrevAndNextInfo for cPos 51, with four binds: parent,
     * viewer, parent, viewer. The 'P' row is the child of the parent with the largest VIEWSIBSEQ
     * for the viewer. Because it aggregates without GROUP BY, it returns one row even when the
     * parent has no children, with NULL values. The 'N' row is a constant from dual whose DECODE
     * yields NULL and whose sequence is 0. "order by 1 desc" sorts 'P' before 'N', the order
     * fetchPrevAndNextInfo reads. Example: children at 10, 20 and 30 give P = the folder at 30 and
     * N = NULL with 0.
     */
    public static String szSQLSelectPrevAndNextInfo_LOWER =
        "select 'P', max(fs.FLDRID) FLDRID, max(fs.VIEWSIBSEQ) VIEWSIBSEQ " +
        "  from FLDRSTRUCTURE fs" +
        "  where fs.VIEWPARID = ? and USERID = ?" +
        "        and fs.VIEWSIBSEQ = " +
        "\t      (select max(VIEWSIBSEQ)" +
        "           from FLDRSTRUCTURE" +
        "          where VIEWPARID = ? and USERID = ?)" +
        "  union SELECT 'N', DECODE(DUMMY, NULL,NULL) FLDRID, 0 VIEWSIBSEQ FROM dual" +
        " order by 1 desc ";

    /**
     * Lists the users who have a FLDRSTRUCTURE row for the bound folder, apart from the fixed
     * USERID literal. The column shape matches fetchUserNameInfo: user ID, a NULL name, a
     * department ID joined from two ten-wide zero-padded parts, and a NULL department name. For
     * example, DEPT_ID 42 pads to "0000000042" for the second half. The join compares the part of
     * USERID from 1-based position 12 with USR_GLOBAL.USER_ID.
     */
    public static String szSQLGetBookmarkUsers =
        " select fs.USERID, DECODE(fs.USERID, NULL,NULL), lpad('65537',10,'0')||lpad(ug.DEPT_ID,10,'0') deptid, DECODE(fs.USERID, NULL,NULL)" +
        "    from FLDRSTRUCTURE fs, USR_GLOBAL ug " +
        "  where fs.FLDRID = ? " +
        "        and fs.USERID <> '00000000000000000000'" +
        "         and substr(fs.USERID,12,20) = ug.USER_ID ";

    /**
     * Finds folders shared with the caller, returning rows in fetchUserNameInfo shape: NULL, NULL,
     * OWNERID, DEPT_NAME. A folder qualifies through any of three grants: AUTHUNIT '3' to the
     * first bound ID, AUTHUNIT '2' to the second, or AUTHUNIT '1' whose GRANTER differs from the
     * third bind. The fourth and fifth binds drop folders owned by the caller under owner type '3'
     * or '2'. setSQLForGetShareFldrOwner appends its APPLTYPE filter and GROUP BY after this text,
     * so the text must end inside the WHERE clause.
     */
    public static StringBuffer sbSQLGetShareDepts =
        new StringBuffer()
        .append(" select DECODE(f.OWNERID, NULL,NULL), DECODE(f.OWNERID, NULL,NULL), f.OWNERID, dg.DEPT_NAME ")
        .append("   from FOLDER f, FLDRAUTH fa, DEPT_GLOBAL dg ")
        .append("  where (  (fa.AUTHPERSON = ? and fa.AUTHUNIT = '").append('3').append("' ) ")
        .append("        or (fa.AUTHPERSON = ? and fa.AUTHUNIT = '").append('2').append("' )  ")
        .append("        or (fa.GRANTER   <> ? and fa.AUTHUNIT = '").append('1').append("' )) ")
        .append("        and fa.FLDRID = f.FLDRID ")
        .append("        and ((f.OWNERID <> ? ) or (f.OWNERTYPE <> '").append('3').append("')) ")
        .append("        and ((f.OWNERID <> ? ) or (f.OWNERTYPE <> '").append('2').append("')) ")
        .append("        and substr(f.OWNERID, 0,10) = '0000065537' ")		//dept
        .append("        and substr(f.OWNERID,12,20) = dg.DEPT_ID ");		//dept_id

    /**
     * GROUP BY for the tree query. It must list every non-aggregated column of szSQLGetTreeCols,
     * so a column added there needs a matching entry here. The repeated aliased fs.VIEWPARID,
     * VIEWDEPTH and VIEWSIBSEQ are covered by their base columns. addTreeCond extends this list
     * with the approval-folder columns for tree type 5.
     */
    public static String szSQLGetTreeGroupBy =
        " group by f.FLDRID,\t\t f.FLDRNAME,\t\tf.FLDRTYPE,\t\tf.PARFLDRID," +
        "      f.FLDRDEPTH,\t f.SIBSEQ,\t\t\tf.OWNERTYPE,\tf.OWNERID," +
        "        f.OWNERROLETYPE,f.APPLTYPE,\t\tf.APPLID,\t\tf.APPLCODE," +
        "       f.EVENTTYPE,\t f.EVENTCODE,\t\tf.VERMNGFLAG,\tf.FLDRINFOTABLE," +
        "  f.DOCINFOTABLE, f.CREDATE,\t\t\tf.CREUSERID,\tf.UPDDATE, \t\tf.UPDUSERID,\tf.YEAR," +
        "  fs.USERID,\t\t fs.FLDRID,\t\t\tfs.VIEWPARID,\tfs.VIEWDEPTH,\tfs.VIEWSIBSEQ," +
        "  fs.LEVEL1SEQ,\t fs.LEVEL2SEQ, \t\tfs.LEVEL3SEQ,\tfs.LEVEL4SEQ, \tfs.LEVEL5SEQ," +
        "   fs.LEVEL6SEQ,\t fs.LEVEL7SEQ, \t\tfs.LEVEL8SEQ,\tfs.LEVEL9SEQ, \tfs.LEVEL10SEQ," +
        "  fs.LEVEL11SEQ,\t fs.LEVEL12SEQ, \tfs.LEVEL13SEQ,\tfs.LEVEL14SEQ, \tfs.LEVEL15SEQ," +
        "  fs.LEVEL16SEQ,\t fs.LEVEL17SEQ, \tfs.LEVEL18SEQ,\tfs.LEVEL19SEQ, \tfs.LEVEL20SEQ ";

    /**
     * WHERE body for tree types 1, 2, 3 and 5, with six placeholders bound in this order:
     * hsOwnDeptID, hsOwnUserID, hsDeptID, hsUserID, the hsUserID suffix matched against
     * usr_auth.user_id, and the viewer for FLDRSTRUCTURE. A folder needs FLDRTYPE '1', one of the
     * owner cases, and at least one grant of AUTHUNIT '1' or a grant to the department, the user,
     * or a key built from usr_auth. That key joins two ten-wide zero-padded values: rel_id 7 and
     * auth_num 3 give "0000000007" followed by "0000000003". Any owner-type '3' folder with APPLID
     * 14000 also passes the owner test.
     */
    public static final String szSQLGetTreeBody_NORMAL =
        " (  (f.OWNERTYPE = '1' and f.OWNERID = '00000000000000000000' )" +
        "  or (f.OWNERTYPE = '2' and f.OWNERID = ? )" +
        "   or (f.OWNERTYPE = '3' and ( (f.APPLID = 14000) or (f.OWNERID = ?)) ))" +
        "  and f.FLDRTYPE = '1' and f.FLDRID = fa.FLDRID " +
        " and (   (fa.AUTHUNIT = '1' )" +
        "  or (fa.AUTHUNIT = '2' and fa.AUTHPERSON = ?  )" +
        "  or (fa.AUTHUNIT = '3' and fa.AUTHPERSON = ?  )" +
        "  or (fa.AUTHUNIT = '4' and fa.AUTHPERSON " +
        " in ( select lpad(ua.rel_id,10,'0')||lpad(round(ua.auth_num,0),10,'0') " +
        "        from usr_auth ua " +
        "         where ua.user_id = ? ) ) ) " +
        " and f.FLDRID = fs.FLDRID " +
        " and fs.USERID = ? ";

    /**
     * WHERE body for bookmark trees (type 4), driven by the viewer's FLDRSTRUCTURE rows rather
     * than by ownership. Its four placeholders take the viewer, hsDeptID, hsUserID and the
     * usr_auth user ID suffix, in that order. Unlike the normal body, an AUTHUNIT '1' grant counts
     * only with the fixed AUTHPERSON literal, and there is no FLDRTYPE or owner filter.
     */
    public static final String szSQLGetTreeBody_BOOKMARK =
        " fs.USERID = ? " +
        " and fs.FLDRID = f.FLDRID " +
        " and fs.FLDRID = fa.FLDRID " +
        " and (   (fa.AUTHUNIT = '1' and fa.AUTHPERSON = '00000000000000000000'  )" +
        "  or (fa.AUTHUNIT = '2' and fa.AUTHPERSON = ?  )" +
        "  or (fa.AUTHUNIT = '3' and fa.AUTHPERSON = ?  )" +
        "  or (fa.AUTHUNIT = '4' and fa.AUTHPERSON " +
        " in (  select lpad(ua.rel_id,10,'0')||lpad(round(ua.auth_num,0),10,'0') " +
        "         from usr_auth ua " +
        "        where ua.user_id = ? ) ) ) ";

    /**
     * Appends the optional filters shared by every tree type. sbBody is the only buffer here that
     * receives placeholders, and each bind value goes to parm in the same order as its
     * placeholder, so parm stays aligned with the final SQL text. Conditions are added in this
     * order: application type, year, subtree root, then the remark column and, for tree type 5,
     * the approval-folder and bizunit joins. sbOrder is accepted but left unchanged, and the
     * returned rc is always 0.
     */
    public static int addTreeCond(TreeInfo ti, StringBuffer sbCols, StringBuffer sbFrom, StringBuffer sbBody, StringBuffer sbGroup, StringBuffer sbOrder, ArrayList parm)
    {
        int rc = 0;

        // With nApplType 1 no type filter is added; any other value restricts f.APPLTYPE to it,
        // bound as an Integer.
        if (ti.nApplType != 1)
        {
            sbBody.append( " and f.APPLTYPE = ? ");
            parm.add(new Integer(ti.nApplType));
        }

        // The year filter is skipped for application type 4 and for a null or empty szYear.
        // Folders with YEAR '9999' always pass. When szYear is "0000" or the current year from
        // HDDate, both "0000" and the current year are accepted, so each request also returns the
        // other. Any other year, such as "1999", matches only itself plus '9999'.
        if (ti.nApplType != 4 &&
            ti.szYear != null && ti.szYear.equals("") == false)
        {
            String szThisYear = Integer.toString( (new HDDate()).getFullYear());
            if (ti.szYear.equals("0000") || ti.szYear.equals(szThisYear))
            {
                sbBody.append(
                    " and ( f.YEAR = '").append( "9999" ).append( "'" +
                    " or f.YEAR = ? or f.YEAR = ? )");
                parm.add("0000");
                parm.add(szThisYear);
            }
            else
            {
                sbBody.append(
                    " and ( f.YEAR = '").append( "9999" ).append( "'" +
                    " or f.YEAR = ? ) ");
                parm.add(ti.szYear);
            }
        }

        // A subtree root narrows the tree to the viewer's FLDROFFSPRS rows whose PARFLDRID is that
        // root, joined on both FLDRID and USERID. The filter is skipped when
        // hsSubRootID.equals(0,0) holds or when the ID equals the literal shown.
        if (!ti.hsSubRootID.equals(0,0) && !ti.hsSubRootID.equals("00000000000000000001"))
        {
            sbFrom.append(" , FLDROFFSPRS fo ");
            sbBody.append(
                " and fs.FLDRID = fo.FLDRID and fs.USERID = fo.USERID ").append(
                " and fo.PARFLDRID = ? ");

            parm.add(ti.hsSubRootID.toString());
        }

        // Every tree query gets exactly one more trailing select column, which fetchTreeNode reads
        // into szRemark. For most types it is a NULL placeholder. For type 5 it is the
        // concatenation of six APPRFOLDER flags, and those six columns must also go into GROUP BY
        // because they sit beside aggregated auth columns.
        if (ti.nTreeType != 5)
        {
            sbCols.append(", DECODE(f.FLDRID,NULL,NULL,NULL) ");
        }
        else
        {   //결재폴더 트리
            sbCols.append(", afd.FILINGFLAG||afd.KEEPINGPERIOD||afd.PUBLICFLAG||afd.PROCSTATUS||afd.VOLUMEFLAG||afd.BIZTRANSTYPE ");
            sbFrom.append(", APPRFOLDER afd ");
            sbBody.append(
                "  and f.FLDRID = afd.FLDRID ");
            sbGroup.append(", afd.FILINGFLAG, afd.KEEPINGPERIOD, afd.PUBLICFLAG, afd.PROCSTATUS, afd.VOLUMEFLAG, afd.BIZTRANSTYPE ");
            // abolitionflag 가 '1', '3' 인 업무단위만 가져옴
            sbFrom.append("  , bizunit bu ");
            sbBody.append(" and afd.bizunitcd = bu.bizunitcd and bu.abolitionflag in ( '1','3') ");
        }

        return rc;
    }

    /**
     * @param ti TreeInfo
     * @param sbSql SQL Query
     * @param parm PreparedSQL Parameter
     * @return rc
     */
    public int setSQLForGetFldrTree(TreeInfo ti, StringBuffer sbSql, ArrayList parm)
    {
        logger.info("(setSQLForGetFldrTree)");
        int rc = 0;

        // The five clauses are built in separate buffers and joined at the end, so addTreeCond can
        // add columns, tables, conditions and group terms to the right clause in one pass. Because
        // only sbBody holds placeholders, the order of values in parm follows the order of appends
        // to sbBody.
        StringBuffer 	sbCols 	= new StringBuffer(szSQLGetTreeCols);
        StringBuffer 	sbFrom	= new StringBuffer();
        StringBuffer 	sbBody 	= new StringBuffer(" where ");
        StringBuffer 	sbGroup 	= new StringBuffer(szSQLGetTreeGroupBy);
        // filterTree relies on this ordering to place each folder's descendants directly after it
        // with a greater FLDRDEPTH, so this ORDER BY and the depth test there must stay
        // consistent.
        StringBuffer 	sbOrder 	= new StringBuffer(" order by fs.LEVEL1SEQ, " +
            " fs.LEVEL2SEQ, " +
            " fs.LEVEL3SEQ, " +
            " fs.LEVEL4SEQ, " +
            " fs.LEVEL5SEQ,  " +

            " fs.LEVEL6SEQ, " +
            " fs.LEVEL7SEQ, " +
            " fs.LEVEL8SEQ, " +
            " fs.LEVEL9SEQ, " +
            " fs.LEVEL10SEQ, " +

            " fs.LEVEL11SEQ," +
            " fs.LEVEL12SEQ," +
            " fs.LEVEL13SEQ," +
            " fs.LEVEL14SEQ," +
            " fs.LEVEL15SEQ, " +

            " fs.LEVEL16SEQ," +
            " fs.LEVEL17SEQ," +
            " fs.LEVEL18SEQ," +
            " fs.LEVEL19SEQ," +
            " fs.LEVEL20SEQ  ");

        // Tree types 1, 2, 3 and 5 share the ownership-based body and type 4 uses the bookmark
        // body. Any other type logs an error and returns 3000 before addTreeCond runs, leaving
        // sbSql untouched.
        switch ( ti.nTreeType )
        {
        case 1:
        case 2:
        case 3:
        case 5:
            sbFrom.append(
                " from FOLDER f, FLDRAUTH fa, FLDRSTRUCTURE fs  ");
            sbBody.append( szSQLGetTreeBody_NORMAL);

            // These six binds fill the placeholders of szSQLGetTreeBody_NORMAL in textual order.
            // They must precede the ones addTreeCond adds, because that body text comes first in
            // sbBody.
            parm.add( ti.hsOwnDeptID.toString());	//owner type is dept
            parm.add( ti.hsOwnUserID.toString());	//owner type is user
            parm.add( ti.hsDeptID.toString());
            parm.add( ti.hsUserID.toString() );
            // substring(11) drops the first 11 characters of the user ID string. That is the same
            // offset SQL substr(...,12,...) starts from in 1-based terms, so usr_auth.user_id is
            // compared with the trailing part. For a 20-character ID it keeps characters 12 to 20.
            parm.add( ti.hsUserID.toString().substring(11) );
            parm.add( ti.getViewUserID().toString() );
            break;

        case 4:
            // FLDRSTRUCTURE is listed first here, so under the ORDERED directive the join starts
            // from the viewer's own structure rows.
            sbFrom.append(
                " from FLDRSTRUCTURE fs, FOLDER f, FLDRAUTH fa  ");
            sbBody.append( szSQLGetTreeBody_BOOKMARK);

            parm.add( ti.getViewUserID().toString() );
            parm.add( ti.hsDeptID.toString() );
            parm.add( ti.hsUserID.toString() );
            parm.add( ti.hsUserID.toString().substring(11) );
            break;
        default :
            logger.error( "[FLDR] (setSQLForGetFldrTree) Unknown TreeType(" + ti.nTreeType + ")");
            return 3000;
        }

        rc = addTreeCond( ti, sbCols, sbFrom, sbBody, sbGroup, sbOrder, parm );
        if (rc != 0)
        {
            logger.error( "[FLDR] (setSQLForGetFldrTree) addTreeCond Fail ");
            return rc;
        }

        // The clause order is fixed: select list, FROM, WHERE, GROUP BY, ORDER BY. sbSql is
        // appended to rather than replaced; getFldrTree passes a fresh buffer.
        sbSql
        .append(sbCols.toString())
        .append(sbFrom.toString())
        .append(sbBody.toString())
        .append(sbGroup.toString())
        .append(sbOrder.toString())
        ;

        return rc;
    }

    /**
     * Loads the folder tree for treeInfo into treeInfo.aTreeNode. It builds the SQL with
     * setSQLForGetFldrTree, binds parm with DAOUtil.set, and lets fetchFldrTree filter and convert
     * the rows. The finally block logs the SQL and its parameters with DAOUtil.dumpSQL on every
     * path past a successful prepare, then closes. Nodes are appended, so a reused TreeInfo keeps
     * earlier nodes.
     */
    public int getFldrTree(TreeInfo treeInfo, TManagerIF tm)
    {
        logger.info( "->(getFldrTree)");

        int rc = 0;

        PreparedStatement 	stmt 	= null;
        ResultSet 			rs 		= null;
        StringBuffer sbSql = new StringBuffer();
        ArrayList parm = new ArrayList();

        rc = setSQLForGetFldrTree( treeInfo, sbSql, parm );
        if (rc != 0)
        {
            logger.error( "[FLDR] setQUERYForGetFldrTree Fail");
            return rc;
        }

        // A null statement from the TManagerIF is reported as 3000; nothing has been opened yet,
        // so there is nothing to close.
        stmt = tm.getPreparedStatement( sbSql.toString());
        if (stmt == null)
        {
            logger.error( "[FLDR] (getFldrTree) getPreparedStatement() Fail ");
            return 3000;
        }

        try
        {
            DAOUtil.set(stmt, parm);

            rs = stmt.executeQuery();
            rc = fetchFldrTree( rs, treeInfo );
            if (rc == 0)  return rc;

            logger.error( "[FLDR] fetchTreeInfo Fail");
            return rc;
        }
        catch( SQLException e )
        {
            logger.error( "[FLDR] (getFldrTree) SQLException(" + e.getErrorCode() + "," + e.getMessage() + ")");
            // Driver errors map to 20000 plus getErrorCode(): a code of 5 gives 20005, and a
            // negative code gives a value below 20000. Every method in this class uses the same
            // mapping.
            rc = 20000 + e.getErrorCode();
            return rc;
        }
        finally
        {
            DAOUtil.dumpSQL( logger, "getFldrTree", sbSql.toString(), parm );
            tm.closeConnection(rs, stmt);
        }
    }

    /**
     * Reads one FOLDER row by ID into fi through fetchFOLDER and returns 3202 when the ID is
     * absent. ENDYEAR and KEEPPERIOD are selected after the 22 columns that fetchFOLDER reads, so
     * they are not copied into fi.
     */
    public int getFldrInfo( FldrInfo fi, TManagerIF tm)
    {
        int rc = 0;

        PreparedStatement 	stmt 	= null;
        ResultSet 			rs 		= null;

        String szSql =
            "select  f.FLDRID," +
            "\t\t f.FLDRNAME,\tf.FLDRTYPE,\t\tf.PARFLDRID," +
            "  f.FLDRDEPTH\t\t FLDRDEPTH,\t\tf.SIBSEQ,\t\tf.OWNERTYPE,\tf.OWNERID," +
            "  f.OWNERROLETYPE, f.APPLTYPE,\tf.APPLID\t\tAPPLID,\t\t\tf.APPLCODE," +
            "  f.EVENTTYPE,\t f.EVENTCODE,\tf.VERMNGFLAG,\tf.FLDRINFOTABLE," +
            "  f.DOCINFOTABLE,\t f.CREDATE,\t\tf.CREUSERID,\tf.UPDDATE, \t\tf.UPDUSERID,\tf.YEAR, \tf.ENDYEAR,\tf.KEEPPERIOD" +
            "   from FOLDER f" +
            "  where f.FLDRID = ? ";

        stmt = tm.getPreparedStatement( szSql);
        if (stmt == null)
        {
            logger.error( "[FLDR] (getFldrInfo) getPreparedStatement() Fail ");
            return 3000;
        }

        try
        {
            stmt.setString( 1, fi.hsFldrID.toString());

            rs = stmt.executeQuery();
            if ( rs.next() == false)
            {
                logger.warn( "[FLDR] (getFldrInfo) No Data Found");
                return 3202;
            }

            // The column cursor starts at 0, so the first inc() inside fetchFOLDER addresses
            // column 1.
            IntHolder idx = new IntHolder(0);

            rc = fetchFOLDER( rs, fi, idx );
            if (rc == 0)
            {
                return rc;
            }

            logger.error( "[FLDR] (getFldrInfo) fetchFOLDER Fail");
            return rc;
        }
        catch( SQLException e )
        {
            logger.error( "[FLDR] (getFldrInfo) SQLException(" + e.getErrorCode() + "," + e.getMessage() + ")");
            return 20000 + e.getErrorCode();
        }
        finally
        {
            tm.closeConnection(rs, stmt);
        }
    }

    /**
     * Builds the FROM/WHERE part of a view-parent lookup. For cPos 49 and 50 it finds the
     * FLDRSTRUCTURE row that is the viewer's view parent of hsTgtFldrID, by matching fs2.VIEWPARID
     * to fs.FLDRID under the same USERID. For cPos 51 it selects the target's own row. Both cases
     * bind the target and then the viewer. Any other cPos returns 3000 without touching sbSql.
     */
    public static int setSQLForGetParFldrInfo( FldrMngInfo fmi, StringBuffer sbSql, ArrayList parm )
    {
        int rc = 0;

        String szCond = null;
        switch (fmi.cPos)
        {
        case 49:
        case 50:
            szCond =
                " from FLDRSTRUCTURE fs, FLDRSTRUCTURE fs2, FOLDER f" +
                " where fs2.FLDRID = ? and fs2.USERID = ? " +
                "\t  and fs2.VIEWPARID = fs.FLDRID " +
                "\t  and fs2.USERID = fs.USERID " +
                "\t  and fs.FLDRID = f.FLDRID ";
            parm.add ( fmi.hsTgtFldrID.toString());
            parm.add ( fmi.getViewUserID().toString());
            break;

        case 51:
            // 자기 자신의 폴더 정보를 구함
            szCond =
                " from FOLDER f, FLDRSTRUCTURE fs" +
                " where fs.FLDRID = ? and fs.USERID = ? " +
                "\t  and f.FLDRID = fs.FLDRID";
            parm.add ( fmi.hsTgtFldrID.toString());
            parm.add ( fmi.getViewUserID().toString());
            break;

        default:
            logger.error( "[FLDR] (setSQLForGetParFldrInfo) Unknown fmi.cPos(" + fmi.cPos + ")");
            return 3000;
        }
        // The chosen clause is the only format argument of mfSQLSelectViewParFldrInfo. That
        // template therefore supplies the select list, which must match what fetchFldrInfo reads:
        // FOLDER columns, then FLDRSTRUCTURE columns.
        Object args[] = { szCond };
        sbSql.append( mfSQLSelectViewParFldrInfo.format( args));

        return rc;
    }

    /**
     * FMI의 viewParFldrInfo 에 트리뷰상의 부모 폴더 정보를 세팅한다.
     * 알 수 없는 위치(cPos)이면 에러를 리턴한다.
     */
    public int getViewParFldrInfo ( FldrMngInfo fmi, TManagerIF tm)
    {
        int rc = 0;

        PreparedStatement 	stmt 	= null;
        ResultSet 			rs 		= null;

        StringBuffer sbSql = new StringBuffer();
        ArrayList parm = new ArrayList();

        // The resolved row lands in fmi.viewParFldrInfo. getPrevAndNextInfo later uses its
        // hsFldrID as the parent, so this call must come first when both are needed.
        rc = setSQLForGetParFldrInfo( fmi, sbSql, parm );
        if (rc != 0)
        {
            logger.error( "[FLDR] (getViewParFldrInfo) setQUERYForGetParFldrInfo Fail");
            return rc;
        }

        stmt = tm.getPreparedStatement( sbSql.toString() );
        if (stmt == null)
        {
            logger.error( "[FLDR] (getViewParFldrInfo) getPreparedStatement() Fail ");
            return 3000;
        }
        try
        {
            // Binds each value with setObject at 1-based positions in list order; all values here
            // are Strings.
            for ( int i = 0; i < parm.size(); ++i)
                stmt.setObject( i + 1, parm.get(i));

            rs = stmt.executeQuery();

            // fetchFldrInfo reads only the first row, returning 3202 if there is none; any further
            // rows are ignored.
            rc = fetchFldrInfo( rs, fmi.viewParFldrInfo);
            if (rc == 0)  return rc;

            logger.error( "[FLDR] (getViewParFldrInfo) fetchFldrInfo Fail");
            return rc;
        }
        catch( SQLException e )
        {
            logger.error( "[FLDR] (getViewParFldrInfo) SQLException(" + e.getErrorCode() + "," + e.getMessage() + ")");
            rc = 20000 + e.getErrorCode();
            return rc;
        }
        finally
        {
            DAOUtil.dumpSQL( logger, "getViewParFldrInfo", sbSql.toString(), parm );
            tm.closeConnection(rs, stmt);
        }
    }

    /**
     * Builds a two-row query around a position in the viewer's tree: one row tagged 'P' and one
     * tagged 'N', each carrying FLDRID and VIEWSIBSEQ labels that fetchPrevAndNextInfo reads by
     * name. fetchPrevAndNextInfo treats the first returned row as previous and the second as next.
     * The parent comes in as hsParFldrID rather than from fmi. An unknown cPos returns 3000 with
     * nothing appended.
     */
    public static int setSQLForPrevAndNextInfo( FldrMngInfo fmi, HS_ID hsParFldrID, StringBuffer sbSql, ArrayList parm)
    {
        int rc = 0;

        switch (fmi.cPos)
        {
        // For cPos 49, 'P' is the sibling with the largest VIEWSIBSEQ below the target's, and 'N'
        // is the target itself. Example: siblings at 10, 20 and 30 with the target at 20 give P =
        // the folder at 10 and N = the target at 20. With the target first among its siblings, P
        // has NULL values.
        case 49:
            sbSql.append(
                "select 'P', max(fs.FLDRID) FLDRID, max(fs.VIEWSIBSEQ) VIEWSIBSEQ " +
                "  from FLDRSTRUCTURE fs" +
                "  where fs.VIEWPARID = ? and fs.USERID = ? " +
                "\t   and fs.VIEWSIBSEQ = " +
                "\t       (select max(fs2.VIEWSIBSEQ) " +
                "\t\t      from FLDRSTRUCTURE fs2 " +
                "\t\t     where fs2.VIEWPARID = ? and fs2.USERID = ? " +
                "\t\t           and fs2.VIEWSIBSEQ < " +
                "\t\t\t           (select VIEWSIBSEQ " +
                "\t\t\t              from FLDRSTRUCTURE " +
                "\t\t\t             where FLDRID = ? and USERID = ? )) " +
                " union ALL select 'N', FLDRID FLDRID, VIEWSIBSEQ VIEWSIBSEQ " +
                "  from FLDRSTRUCTURE " +
                " where FLDRID = ? and USERID = ? ");
            // Eight binds in placeholder order: parent and viewer for the outer lookup, parent and
            // viewer for the max subquery, target and viewer for the target's own sequence, then
            // target and viewer for the 'N' row.
            parm.add ( hsParFldrID.toString());
            parm.add ( fmi.getViewUserID().toString());
            parm.add ( hsParFldrID.toString());
            parm.add ( fmi.getViewUserID().toString());

            parm.add ( fmi.hsTgtFldrID.toString());
            parm.add ( fmi.getViewUserID().toString());
            parm.add ( fmi.hsTgtFldrID.toString());
            parm.add ( fmi.getViewUserID().toString());
            break;

        // For cPos 50 the roles flip: 'P' is the target, and 'N' is the sibling with the smallest
        // VIEWSIBSEQ above it. The same siblings 10, 20 and 30 with the target at 20 give P = 20
        // and N = the folder at 30. When the target is last, N has NULL values.
        case 50:
            sbSql.append(
                "select 'P', FLDRID FLDRID, VIEWSIBSEQ VIEWSIBSEQ " +
                "  from FLDRSTRUCTURE " +
                " where FLDRID = ? and USERID = ?" +
                " UNION ALL " +
                "select 'N', min(fs.FLDRID) FLDRID, min(fs.VIEWSIBSEQ) VIEWSIBSEQ " +
                "  from FLDRSTRUCTURE fs" +
                "  where fs.VIEWPARID = ? and fs.USERID = ? " +
                "\t   and fs.VIEWSIBSEQ = " +
                "\t       (select min(fs2.VIEWSIBSEQ) " +
                "\t\t      from FLDRSTRUCTURE fs2 " +
                "\t\t     where fs2.VIEWPARID = ? and fs2.USERID = ? " +
                "\t\t\t       and fs2.VIEWSIBSEQ > " +
                "\t\t\t\t\t   (select VIEWSIBSEQ " +
                "\t\t\t\t\t\t  from FLDRSTRUCTURE " +
                "\t\t\t\t\t\t where FLDRID = ? and USERID = ? )) ");

            // Target and viewer come first for the 'P' branch, then parent and viewer twice for
            // the outer and inner sibling lookups, then target and viewer for the sequence lookup.
            parm.add ( fmi.hsTgtFldrID.toString());
            parm.add ( fmi.getViewUserID().toString());
            parm.add ( hsParFldrID.toString());
            parm.add ( fmi.getViewUserID().toString());

            parm.add ( hsParFldrID.toString());
            parm.add ( fmi.getViewUserID().toString());
            parm.add ( fmi.hsTgtFldrID.toString());
            parm.add ( fmi.getViewUserID().toString());
            break;

        // For cPos 51 the target is not used; only the parent and the viewer are bound, twice
        // each, for szSQLSelectPrevAndNextInfo_LOWER.
        case 51:
            sbSql.append(szSQLSelectPrevAndNextInfo_LOWER);

            parm.add ( hsParFldrID.toString());
            parm.add ( fmi.getViewUserID().toString());
            parm.add ( hsParFldrID.toString());
            parm.add ( fmi.getViewUserID().toString());
            break;

        default:
            rc = 3000;
            break;
        }

        return rc;
    }

    /**
     * Fills the previous and next folder IDs and sibling sequences for fmi.cPos under the parent
     * held in fmi.viewParFldrInfo, so getViewParFldrInfo must have filled that first. Returns 3000
     * when the query does not give two rows. The SQL is dumped here only when an SQLException
     * occurs.
     */
    public int getPrevAndNextInfo( FldrMngInfo fmi,
        HS_ID hsPrevFldrID, IntHolder ulPrevSibSeq,
        HS_ID hsNextFldrID, IntHolder ulNextSibSeq,
        TManagerIF tm)
    {
        int rc = 0;

        PreparedStatement 	stmt 	= null;
        ResultSet 			rs 		= null;

        StringBuffer sbSql = new StringBuffer();
        // The capacity of 5 is only a sizing hint; the list grows to hold the eight binds of cPos
        // 49 and 50.
        ArrayList parm = new ArrayList(5);
        rc = setSQLForPrevAndNextInfo( fmi, fmi.viewParFldrInfo.hsFldrID, sbSql, parm);
        if (rc != 0)
        {
            logger.error( "[FLDR] (getPrevAndNextInfo) setQUERYForPrevAndNextInfo Fail");
            return rc;
        }

        stmt = tm.getPreparedStatement( sbSql.toString() );
        if (stmt == null)
        {
            logger.error( "[FLDR] (getPrevAndNextInfo) getPreparedStatement() Fail ");
            return 3000;
        }

        try
        {
            for ( int i = 0; i < parm.size(); ++i)
                stmt.setObject( i + 1, parm.get(i));

            rs = stmt.executeQuery();

            rc = fetchPrevAndNextInfo(rs, hsPrevFldrID, ulPrevSibSeq, hsNextFldrID, ulNextSibSeq);
            if (rc == 0) return rc;

            logger.error( "[FLDR] (getPrevAndNextInfo) fetchPrevAndNextInfo Fail");
            return rc;
        }
        catch( SQLException e)
        {
            logger.error( "[FLDR] (getPrevAndNextInfo) SQLException(" + e.getErrorCode() + "," + e.getMessage() + ")");
            DAOUtil.dumpSQL( logger, "informix.getPrevAndNextInfo", sbSql.toString(), parm );
            return 20000 + e.getErrorCode();
        }
        finally
        {
            tm.closeConnection(rs, stmt);
        }
    }

    /**
     * Runs szSQLSelectMoveFldrList, binding hsViewUserID at position 1 and hsMoveRootID at 2, and
     * appends one FldrInfo per row to afi. Each row must present FOLDER columns followed by
     * FLDRSTRUCTURE columns, the layout fetchMultiRowFldrInfo reads.
     */
    public int getMoveFldrList( HS_ID hsViewUserID, HS_ID hsMoveRootID, ArrayList afi, TManagerIF tm)
    {
        int rc = 0;

        PreparedStatement 	stmt 	= null;
        ResultSet 			rs 		= null;

        String szSql = szSQLSelectMoveFldrList;

        stmt = tm.getPreparedStatement( szSql);
        if (stmt == null)
        {
            logger.error( "[FLDR] (getMoveFldrList) getPreparedStatement() Fail ");
            return 3000;
        }

        try
        {
            DAOUtil.set( stmt, 1, hsViewUserID);
            DAOUtil.set( stmt, 2, hsMoveRootID);

            rs = stmt.executeQuery();
            rc = fetchMultiRowFldrInfo( rs, afi);
            if (rc == 0) return rc;

            logger.error( "[FLDR] (getMoveFldrList) fetchMultiRowFldrInfo Fail");
            return rc;
        }
        catch( SQLException e )
        {
            logger.error( "[FLDR] (getMoveFldrList) SQLException(" + e.getErrorCode() + "," + e.getMessage() + ")");
            return 20000 + e.getErrorCode();
        }
        finally
        {
            tm.closeConnection(rs, stmt);
        }
    }

    /**
     * Gets the basic folder's ID into hsFldrID.
     * @return rc
     */
    public int getFldrIDForBasicDeployment(TManagerIF tm, int nApplicationID, byte cOwnerType, HS_ID hsOwnerID, HS_ID hsFldrID)
    {
        int rc = 0;
        PreparedStatement 	stmt 	= null;
        ResultSet 			rs 		= null;

        // Looks up a folder by application, owner type and owner; cOwnerType is bound as a
        // one-character string built from its char value. Only the first row is used. When there
        // is no row the method returns 3202 and leaves hsFldrID unchanged, and an SQLException
        // still falls through to the final return after finally.
        String szSql = "select FLDRID from FOLDER where APPLID = ? and OWNERTYPE = ? and OWNERID = ?";
        stmt = tm.getPreparedStatement( szSql);
        if (stmt == null)
        {
            logger.error( "[FLDR] (getFldrIDForBasicDeployment) getPreparedStatement() Fail ");
            return 3000;
        }

        try
        {
            stmt.setInt( 1, nApplicationID);
            stmt.setString(2, new Character((char)cOwnerType).toString());
            stmt.setString(3, hsOwnerID.toString());

            rs = stmt.executeQuery();
            if (rs.next())
            {
                hsFldrID.set( rs.getString( 1));
            }
            else
            {
                rc = 3202;
            }
        }
        catch( SQLException e )
        {
            logger.error( "[FLDR] (getFldrIDForBasicDeployment) SQLException(" + e.getErrorCode() + "," + e.getMessage() + ")");
            rc = 20000 + e.getErrorCode();
        }
        finally
        {
            DAOUtil.dumpSQL( logger, "getFldrIDForBasicDeployment", szSql, null );
            tm.closeConnection(rs, stmt);
        }

        return rc;
    }

    /**
     * Checks whether hsFldrID has any descendant for the viewer in FLDROFFSPRS. The FLDRID <> ?
     * test excludes a row pairing the folder with itself. One remaining row returns 7106 and none
     * returns 0; only the first row is looked at.
     */
    public int isTerminalFldr ( HS_ID hsViewUserID, HS_ID hsFldrID, TManagerIF tm)
    {
        int rc = 0;

        PreparedStatement 	stmt 	= null;
        ResultSet 			rs 		= null;

        String szSql =
            "select FLDRID, USERID " +
            "  from FLDROFFSPRS" +
            "  where USERID = ? and PARFLDRID = ? and FLDRID <> ? ";

        stmt = tm.getPreparedStatement( szSql);
        if (stmt == null)
        {
            logger.error( "[FLDR] (isTerminalFldr) getPreparedStatement() Fail ");
            return 3000;
        }

        try
        {
            stmt.setString( 1, hsViewUserID.toString());
            stmt.setString( 2, hsFldrID.toString());
            stmt.setString( 3, hsFldrID.toString());

            rs = stmt.executeQuery();

            // 하위 폴더가 있음
            if ( rs.next() == true)
            {
                rc = 7106;
            }
        }
        catch( SQLException e )
        {
            logger.error( "[FLDR] (isTerminalFldr) SQLException(" + e.getErrorCode() + "," + e.getMessage() + ")");
            return 20000 + e.getErrorCode();
        }
        finally
        {
            tm.closeConnection(rs, stmt);
        }
        return rc;
    }

    /**
     * Checks for members in the table that FldrMngUtil picks from the folder's application type
     * and ID. Any member row gives 7107, otherwise 0. Because of the join to FOLDER, a folder ID
     * missing from FOLDER also reads as empty.
     */
    public int isEmptyFldr(FldrInfo fldrInfo, TManagerIF tm)
    {
        int rc = 0;

        PreparedStatement 	stmt 	= null;
        ResultSet 			rs 		= null;

        StringBuffer sbSql = new StringBuffer();
        sbSql
        .append( " select fm.FLDRMBRID " )
        .append( "   from FOLDER f, ")
        .append( FldrMngUtil.getFldrmbrTableName(fldrInfo.ulApplType, fldrInfo.ulApplID)).append( " fm " )
        .append( "  where f.FLDRID = ? and f.FLDRID = fm.FLDRID ");

        stmt = tm.getPreparedStatement( sbSql.toString());
        if (stmt == null)
        {
            logger.error( "[FLDR] (isEmptyFldr) getPreparedStatement() Fail ");
            return 3000;
        }

        try
        {
            stmt.setString( 1, fldrInfo.hsFldrID.toString());

            rs = stmt.executeQuery();
            if ( rs.next() == true)
            {
                rc = 7107;
            }
        }
        catch( SQLException e )
        {
            logger.error( "[FLDR] (isEmptyFldr) SQLException(" + e.getErrorCode() + "," + e.getMessage() + ")");
            return 20000 + e.getErrorCode();
        }
        finally
        {
            tm.closeConnection(rs, stmt);
        }
        return rc;
    }

    /**
     * Sets bFlag from whether the user has a FLDRSTRUCTURE row for the folder. The return code is
     * 0 whenever the query runs, so callers read the answer from bFlag. bFlag is left untouched on
     * an SQL error.
     */
    public int isBookmarkedFldr( HS_ID hsUserID, HS_ID hsFldrID, BooleanHolder bFlag, TManagerIF tm)
    {
        int rc = 0;

        PreparedStatement 	stmt 	= null;
        ResultSet 			rs 		= null;

        StringBuffer sbSql = new StringBuffer();
        sbSql
        .append( " select fs.FLDRID " )
        .append( "   from FLDRSTRUCTURE fs ")
        .append( "  where fs.FLDRID = ? and fs.USERID = ? ");

        stmt = tm.getPreparedStatement( sbSql.toString());
        if (stmt == null)
        {
            logger.error( "[FLDR] (isBookmarkedFldr) getPreparedStatement() Fail ");
            return 3000;
        }

        try
        {
            stmt.setString( 1, hsFldrID.toString());
            stmt.setString( 2, hsUserID.toString());

            rs = stmt.executeQuery();
            if ( rs.next() == true)
            {
                bFlag.setValue( true);
            }
            else
            {
                bFlag.setValue( false);
            }
        }
        catch( SQLException e )
        {
            logger.error( "[FLDR] (isBookmarkedFldr) SQLException(" + e.getErrorCode() + "," + e.getMessage() + ")");
            return 20000 + e.getErrorCode();
        }
        finally
        {
            tm.closeConnection(rs, stmt);
        }
        return rc;
    }

    /**
     * @param hsFldrID 	 The id of the bookmarked folder
     * @param aBookmarkUsers 	 The list of the bookmarking users.
     * @return rc
     */
    public int getBookmarkUsers( HS_ID hsFldrID, ArrayList aBookmarkUsers, TManagerIF tm)
    {
        int rc = 0;
        PreparedStatement 	stmt 	= null;
        ResultSet 			rs 		= null;

        String szSql = szSQLGetBookmarkUsers;
        stmt = tm.getPreparedStatement( szSql);
        if (stmt == null)
        {
            logger.error( "[FLDR] (getBookmarkUsers) getPreparedStatement() Fail ");
            return 3000;
        }

        try
        {
            // Rows are appended to aBookmarkUsers through fetchMultiRowUserNameInfo, which returns
            // 3000 before reading if the list is null.
            stmt.setString( 1, hsFldrID.toString());
            rs = stmt.executeQuery();

            rc = fetchMultiRowUserNameInfo( rs, aBookmarkUsers);
            if (rc == 0) return rc;

            logger.error( "[FLDR] (getBookmarkUsers) fetchMultiRowUserNameInfo Fail ");
            return rc;
        }
        catch( SQLException e )
        {
            logger.error( "[FLDR] (getBookmarkUsers) SQLException(" + e.getErrorCode() + "," + e.getMessage() + ")");
            return 20000 + e.getErrorCode();
        }
        finally
        {
            tm.closeConnection(rs, stmt);
        }
    }

    /**
     * List-based adapter: reads the user ID, department ID, application ID and year from aInParm
     * indices 1 to 4, and does not read index 0. The casts require HS_ID, HS_ID, IntHolder and
     * StringHolder at those indices. A null user or department is allowed and steers the owner
     * filter below. The found ID is appended to aOutParm only when the lookup returns 0.
     */
    @SuppressWarnings("unchecked")
    public int getSysFldrID( TManagerIF tm, ArrayList aInParm, ArrayList aOutParm )
    {
        int rc = 0;

        HS_ID hsUserID = (HS_ID)aInParm.get(1);
        HS_ID hsDeptID = (HS_ID)aInParm.get(2);
        int nApplID   = ((IntHolder)aInParm.get(3)).getValue();
        String szYear = ((StringHolder)aInParm.get(4)).getValue();
        HS_ID hsFldrID = new HS_ID();

        if ( (rc = getSysFldrID( hsUserID, hsDeptID, nApplID, szYear, hsFldrID, tm)) == 0 )
        {
            aOutParm.add(hsFldrID);
        }
        return rc;
    }

    /**
     * Finds the single folder selected by sbSQLSelectSysFldrID for an application and year,
     * optionally narrowed to one owner. Passing both a user and a department is rejected with
     * 3000. Passing either one appends an OWNERID filter bound at position 3, and passing neither
     * applies no owner filter. The base SQL must therefore carry exactly the application and year
     * placeholders, at positions 1 and 2.
     */
    public int getSysFldrID( HS_ID hsUserID, HS_ID hsDeptID, int nApplID, String szYear, HS_ID hsFldrID, TManagerIF tm)
    {
        int rc = 0;
        PreparedStatement 	stmt 	= null;
        ResultSet 			rs 		= null;

        StringBuffer sbSql = new StringBuffer( sbSQLSelectSysFldrID.toString());

        if (hsUserID != null && hsDeptID != null)
        {
            logger.error( "[FLDR] (getSysFldrID) both UserID & DeptID are not null");
            return 3000;
        }
        else if ( hsUserID != null || hsDeptID != null )
        {
            sbSql.append( " and f.OWNERID = ? " );
        }
        stmt = tm.getPreparedStatement( sbSql.toString());
        if (stmt == null)
        {
            logger.error( "[FLDR] (getSysFldrID) getPreparedStatement() Fail ");
            return 3000;
        }

        try
        {
            stmt.setInt( 1, nApplID);
            stmt.setString( 2, szYear);
            if (hsUserID != null)
            {
                stmt.setString( 3, hsUserID.toString());
            }
            else if (hsDeptID != null )
            {
                stmt.setString( 3, hsDeptID.toString());
            }

            rs = stmt.executeQuery();

            // No row gives 3202. A second row gives 3000, so an ambiguous match is never returned
            // as success even though the first ID was already read.
            if ( rs.next() == false)
            {
                return 3202;
            }
            hsFldrID = DAOUtil.getHS_ID(rs, 1, hsFldrID);

            //중복데이타 체크
            if ( rs.next() == false)
            {
                return rc;
            }

            logger.error( "[FLDR] (getSysFldrID) : multiple rows selected");
            return 3000;
        }
        catch( SQLException e )
        {
            logger.error( "[FLDR] (getSysFldrID) SQLException(" + e.getErrorCode() + "," + e.getMessage() + ")");
            return 20000 + e.getErrorCode();
        }
        finally
        {
            tm.closeConnection(rs, stmt);
        }
    }

    /**
     * Same adapter layout as the list-based getSysFldrID, returning a filled FldrInfo in aOutParm
     * on success.
     */
    @SuppressWarnings("unchecked")
    public int getSysFldrInfo( TManagerIF tm, ArrayList aInParm, ArrayList aOutParm )
    {
        int rc = 0;

        HS_ID hsUserID = (HS_ID)aInParm.get(1);
        HS_ID hsDeptID = (HS_ID)aInParm.get(2);
        int nApplID   = ((IntHolder)aInParm.get(3)).getValue();
        String szYear = ((StringHolder)aInParm.get(4)).getValue();

        FldrInfo fldrInfo = new FldrInfo();

        if ( (rc = getSysFldrInfo( hsUserID, hsDeptID, nApplID, szYear, fldrInfo, tm)) == 0 )
        {
            aOutParm.add(fldrInfo);
        }
        return rc;
    }

    /**
     * Same owner rules and binding as getSysFldrID, but reads the whole FOLDER row from
     * sbSQLSelectSysFldrInfo with fetchFOLDER. The first 22 columns of that query must follow
     * fetchFOLDER's order. fldrInfo may already be filled when a duplicate row then makes the call
     * return 3000.
     */
    public int getSysFldrInfo( HS_ID hsUserID, HS_ID hsDeptID, int nApplID, String szYear, FldrInfo fldrInfo, TManagerIF tm)
    {
        int rc = 0;
        PreparedStatement 	stmt 	= null;
        ResultSet 			rs 		= null;

        StringBuffer sbSql = new StringBuffer( sbSQLSelectSysFldrInfo.toString());

        if (hsUserID != null && hsDeptID != null)
        {
            logger.error( "[FLDR] (getSysFldrInfo) both UserID & DeptID are not null");
            return 3000;
        }
        else if ( hsUserID != null || hsDeptID != null )
        {
            sbSql.append( " and f.OWNERID = ? " );
        }
        stmt = tm.getPreparedStatement( sbSql.toString());
        if (stmt == null)
        {
            logger.error( "[FLDR] (getSysFldrID) getPreparedStatement() Fail ");
            return 3000;
        }

        try
        {
            stmt.setInt( 1, nApplID);
            stmt.setString( 2, szYear);
            if (hsUserID != null)
            {
                stmt.setString( 3, hsUserID.toString());
            }
            else if (hsDeptID != null )
            {
                stmt.setString( 3, hsDeptID.toString());
            }

            rs = stmt.executeQuery();

            if ( rs.next() == false)
            {
                return 3202;
            }

            IntHolder idx = new IntHolder(0);

            rc = fetchFOLDER( rs, fldrInfo, idx );
            if (rc != 0)
            {
                logger.error( "[FLDR] (getSysFldrInfo) fetchFOLDER Fail");
                return rc;
            }

            //중복데이타 체크
            if ( rs.next() == false)
            {
                return rc;
            }
            else
            {
                logger.error( "[FLDR] (getSysFldrInfo) : multiple rows selected");
                return 3000;
            }
        }
        catch( SQLException e )
        {
            logger.error( "[FLDR] (getSysFldrInfo) SQLException(" + e.getErrorCode() + "," + e.getMessage() + ")");
            return 20000 + e.getErrorCode();
        }
        finally
        {
            tm.closeConnection(rs, stmt);
        }
    }

    /**
     * Tests whether a member row for the folder and member IDs exists in the table FldrMngUtil
     * selects. The EXISTS test over dual yields at most one row, so rs.next() alone decides
     * bExistFldrMbr, and the return code is 0 unless SQL fails.
     */
    public int checkExistFldrMbr(TManagerIF tm, int nApplID, int nApplType, HS_ID hsFldrID, HS_ID hsFldrMbrID, BooleanHolder bExistFldrMbr)
    {
        int rc = 0;

        PreparedStatement 	stmt 	= null;
        ResultSet 			rs 		= null;

        StringBuffer sbSql = new StringBuffer();
        sbSql.append("select 1 from dual where exists (")
        .append("select FLDRID from " )
        .append( FldrMngUtil.getFldrmbrTableName( nApplType, nApplID))
        .append(" where FLDRID = ? and FLDRMBRID = ?)");

        stmt = tm.getPreparedStatement( sbSql.toString());
        if (stmt == null)
        {
            logger.error( "[FLDR] (checkExistFldrMbr) getPreparedStatement() Fail ");
            return 3000;
        }

        try
        {
            stmt.setString( 1, hsFldrID.toString());
            stmt.setString( 2, hsFldrMbrID.toString());

            rs = stmt.executeQuery();

            if ( rs.next() == true)
            {
                bExistFldrMbr.setValue(true);
            }
            else
            {
                bExistFldrMbr.setValue(false);
            }
        }
        catch( SQLException e )
        {
            logger.error( "[FLDR] (checkExistFldrMbr) SQLException(" + e.getErrorCode() + "," + e.getMessage() + ")");
            return 20000 + e.getErrorCode();
        }
        finally
        {
            tm.closeConnection(rs, stmt);
        }
        return rc;
    }

    /**
     * count() without GROUP BY always returns exactly one row, so the single rs.next() lands on
     * it. A folder with no members sets nMbrCnt to 0.
     */
    public int getFldrMbrCnt(TManagerIF tm, int nApplID, int nApplType, HS_ID hsFldrID, IntHolder nMbrCnt)
    {
        int rc = 0;
        PreparedStatement 	stmt 	= null;
        ResultSet 			rs 		= null;

        StringBuffer sbSql = new StringBuffer();

        sbSql.append("select count(FLDRID) from " )
        .append( FldrMngUtil.getFldrmbrTableName( nApplType, nApplID))
        .append( " where FLDRID = ? ");

        stmt = tm.getPreparedStatement( sbSql.toString());
        if (stmt == null)
        {
            logger.error( "[FLDR] (getFldrMbrCnt) getPreparedStatement() Fail ");
            return 3000;
        }

        try
        {
            stmt.setString( 1, hsFldrID.toString());

            rs = stmt.executeQuery();
            rs.next();
            nMbrCnt.setValue(rs.getInt( 1));
        }
        catch( SQLException e )
        {
            logger.error( "[FLDR] (getFldrMbrCnt) SQLException(" + e.getErrorCode() + "," + e.getMessage() + ")");
            return 20000 + e.getErrorCode();
        }
        finally
        {
            tm.closeConnection(rs, stmt);
        }
        return rc;
    }

    /**
     * Appends to aFldrID the FLDRID of each FLDROFFSPRS row under hsFldrID for the viewer; the
     * list is not cleared first. With bGetSubroot false, the PARFLDRID <> FLDRID test drops any
     * row pairing the folder with itself. With bGetSubroot true, such a row is kept, so hsFldrID
     * itself can appear in the result.
     */
    public int getOffsprs( HS_ID hsFldrID, HS_ID hsViewUserID, boolean bGetSubroot, ArrayList aFldrID, TManagerIF tm)
    {
        int rc = 0;
        PreparedStatement 	stmt 	= null;
        ResultSet 			rs 		= null;

        StringBuffer sbSql = new StringBuffer();
        ArrayList parm = new ArrayList();

        sbSql
        .append(" select fo.FLDRID ")
        .append("   from FLDROFFSPRS fo ")
        .append("  where fo.PARFLDRID = ? and fo.USERID = ? ");

        parm.add( hsFldrID.toString());
        parm.add( hsViewUserID.toString());
        if (!bGetSubroot)
        {
            sbSql.append(" and fo.PARFLDRID <> fo.FLDRID ");
        }

        stmt = tm.getPreparedStatement( sbSql.toString());
        if (stmt == null)
        {
            logger.error( "[FLDR] (getFldrMbrCnt) getPreparedStatement() Fail ");
            return 3000;
        }

        try
        {
            DAOUtil.set( stmt, parm);

            rs = stmt.executeQuery();
            while (rs.next())
            {
                HS_ID hsID = new HS_ID();
                hsID = DAOUtil.getHS_ID( rs, 1, hsID );
                aFldrID.add( hsID );
            }
        }
        catch( SQLException e )
        {
            logger.error( "[FLDR] (getOffsprs) SQLException(" + e.getErrorCode() + "," + e.getMessage() + ")");
            return 20000 + e.getErrorCode();
        }
        finally
        {
            tm.closeConnection(rs, stmt);
        }

        return rc;
    }

    /**
     * Reads one FLDRAUTH grant, keyed by folder, authority unit and person, into fai. The unit
     * byte is bound as a one-character string, and a missing grant returns 3202. The select list
     * is the 23 columns in fetchFLDRAUTH order. The SQL and its binds are dumped in finally on
     * every executed path.
     */
    public int getAuth( HS_ID hsFldrID, byte cAuthUnit, HS_ID hsAuthPerson, FldrAuthInfo fai, TManagerIF tm)
    {
        int rc = 0;
        PreparedStatement 	stmt 	= null;
        ResultSet 			rs 		= null;

        StringBuffer sbSql = new StringBuffer();
        ArrayList parm = new ArrayList();

        sbSql
        .append( " select " )
        .append( " fa.FLDRID,\t\tfa.AUTHPERSON,\tfa.AUTHUNIT,\tfa.GRANTER," +
                 "  fa.AUTHMNG,      fa.FLDRVIEW,\tfa.FLDRCREATE,\tfa.FLDRMODIFY,\tfa.FLDRDELETE," +
                 "  fa.MBRLISTVIEW," +
                 "  fa.MBRVIEW,\t\tfa.MBRCREATE,\tfa.MBRMODIFY,\tfa.MBRDELETE," +
                 "   fa.DOCVIEW,\t\tfa.DOCCREATE,\tfa.DOCMODIFY,\tfa.DOCDELETE," +
                 "   fa.APPAUTH1,\tfa.APPAUTH2,\tfa.APPAUTH3,\tfa.APPAUTH4,   fa.APPAUTH5 " )
        .append( "   from FLDRAUTH fa " )
        .append( "  where fa.FLDRID = ? and fa.AUTHUNIT = ? and fa.AUTHPERSON = ? " );

        parm.add( hsFldrID.toString());
        parm.add( new Character( (char) cAuthUnit ).toString());
        parm.add( hsAuthPerson.toString());

        stmt = tm.getPreparedStatement( sbSql.toString());
        if (stmt == null)
        {
            logger.error( "[FLDR] (getAuth) getPreparedStatement() Fail ");
            return 3000;
        }
        try
        {
            DAOUtil.set( stmt, parm);

            rs = stmt.executeQuery();

            if ( rs.next() == false)
            {
                return 3202;
            }
            IntHolder nIdx = new IntHolder( 0 );
            rc = fetchFLDRAUTH( rs, fai, nIdx );
            if (rc == 0)
            {
                return rc;
            }

            logger.error( "[FLDR] (getAuth) fetchFLDRAUTH Fail");
            return rc;
        }
        catch( SQLException e )
        {
            logger.error( "[FLDR] (getAuth) SQLException(" + e.getErrorCode() + "," + e.getMessage() + ")");
            return 20000 + e.getErrorCode();
        }
        finally
        {
            DAOUtil.dumpSQL( logger, "getAuth", sbSql.toString(), parm );
            tm.closeConnection(rs, stmt);
        }
    }

    /**
     * Chooses a prebuilt grant-list query by scope and list type. Scope 49 allows types 1 and 2,
     * scope 50 allows only type 1, and every other combination returns 3000. List type 2 binds the
     * folder ID three times, so szSQLGetAuthList2 has three placeholders; type 1 binds it once.
     */
    public int setSQLForGetAuthList( HS_ID hsFldrID, byte cScope, int nAuthListType, StringBuffer sbSql, ArrayList parm )
    {
        int rc = 0;

        if (cScope == 49)
        {
            switch (nAuthListType)
            {
            case 1:
                sbSql.append(szSQLGetAuthList1);
                parm.add( hsFldrID.toString());
                break;
            case 2:
                sbSql.append(szSQLGetAuthList2);
                parm.add( hsFldrID.toString());
                parm.add( hsFldrID.toString());
                parm.add( hsFldrID.toString());
                break;
            default:
                logger.error( "[FLDR] (setSQLForGetAuthList) SingleFldr, Unknown AuthListType(" + nAuthListType + ")");
                return 3000;
            }
        }
        else if (cScope == 50)
        {
            switch (nAuthListType)
            {
            case 1:
                sbSql.append(szSQLGetAuthList3);
                parm.add( hsFldrID.toString());
                break;
            default:
                logger.error( "[FLDR] (setSQLForGetAuthList) SubTree, Unknown AuthListType(" + nAuthListType + ")");
                return 3000;
            }
        }
        else
        {
            logger.error( "[FLDR] (setSQLForGetAuthList) Unknown ListScope(" + cScope + ")");
            return 3000;
        }
        return rc;
    }

    /**
     * List type 1 rows come back as FldrAuthInfo and type 2 rows as AuthData. fetchAuthList
     * decides this again from the same nAuthListType, so the builder and the fetcher must agree on
     * each type.
     */
    public int getAuthList( HS_ID hsFldrID, byte cScope, int nAuthListType, ArrayList aAuth, TManagerIF tm)
    {
        int rc = 0;
        PreparedStatement 	stmt 	= null;
        ResultSet 			rs 		= null;

        StringBuffer sbSql = new StringBuffer();
        ArrayList parm = new ArrayList();

        rc = setSQLForGetAuthList( hsFldrID, cScope, nAuthListType, sbSql, parm );
        if (rc != 0)
        {
            logger.error( "[FLDR] (getAuthList) setSQLForGetAuthList Fail ");
            return rc;
        }

        stmt = tm.getPreparedStatement( sbSql.toString());
        if (stmt == null)
        {
            logger.error( "[FLDR] (getAuth) getPreparedStatement() Fail ");
            return 3000;
        }
        try
        {
            DAOUtil.set( stmt, parm);

            rs = stmt.executeQuery();

            rc = fetchAuthList( rs, nAuthListType, aAuth);
            if (rc == 0)
            {
                return rc;
            }

            logger.error( "[FLDR] (getAuthDataList) fetchAuthList Fail");
            return rc;
        }
        catch( SQLException e )
        {
            logger.error( "[FLDR] (getAuthDataList) SQLException(" + e.getErrorCode() + "," + e.getMessage() + ")");
            return 20000 + e.getErrorCode();
        }
        finally
        {
            tm.closeConnection(rs, stmt);
        }
    }

    /**
     * 특정폴더의 부모 폴더 ID들을 구함
     * bAscending(true : depth의 오름차순)
     */
    public int getAncestors( HS_ID hsViewUserID, HS_ID hsFldrID, int nDepth, boolean bAscending, boolean bSelfAncestor, ArrayList aParFldrs, TManagerIF tm)
    {
        int rc = 0;

        PreparedStatement 	stmt 	= null;
        ResultSet 			rs 		= null;

        StringBuffer sbSql = new StringBuffer();
        ArrayList parm = new ArrayList();

        // Each FLDROFFSPRS row whose FLDRID is the folder names one ancestor in PARFLDRID, joined
        // to FOLDER for its depth, and only ancestors deeper than nDepth are kept. Example: a
        // folder at depth 4 under ancestors at depths 1, 2 and 3, with nDepth 1 and bSelfAncestor
        // true, gives depths 2, 3 and 4.
        sbSql
        .append(" select f.FLDRID ")
        .append("   from FOLDER f, FLDROFFSPRS fo ")
        .append("  where fo.FLDRID = ? ")
        .append("        and fo.USERID = ? " )
        .append("        and fo.PARFLDRID = f.FLDRID ");
        if ( !bSelfAncestor )
        {
            sbSql.append(" and fo.PARFLDRID <> fo.FLDRID ");
        }
        sbSql.append("        and f.FLDRDEPTH > ? ");
        sbSql.append(" order by f.FLDRDEPTH ");
        if ( !bAscending )
        {
            sbSql.append(" desc ");
        }

        parm.add( hsFldrID.toString());
        parm.add( hsViewUserID.toString());
        // nDepth is bound as a decimal string, so the comparison with FLDRDEPTH relies on the
        // database converting it.
        parm.add( new Integer( nDepth).toString());

        stmt = tm.getPreparedStatement( sbSql.toString());
        if (stmt == null)
        {
            logger.error( "[FLDR] (getAncestors) getPreparedStatement() Fail ");
            return 3000;
        }

        try
        {
            DAOUtil.set( stmt, parm);

            rs = stmt.executeQuery();

            HS_ID hsParFldrID = null;

            while ( rs.next() == true)
            {
                hsParFldrID = new HS_ID();
                hsParFldrID = DAOUtil.getHS_ID( rs, 1, hsParFldrID);
                aParFldrs.add( hsParFldrID);
            }
        }
        catch( SQLException e )
        {
            logger.error( "[FLDR] (getAncestors) SQLException(" + e.getErrorCode() + "," + e.getMessage() + ")");
            return 20000 + e.getErrorCode();
        }
        finally
        {
            tm.closeConnection(rs, stmt);
        }
        return rc;
    }

    /**
     * Stores in nMaxDepth the greatest FLDRDEPTH among the proper ancestors of fai.hsFldrID, for
     * the viewer, that carry a grant to the same person and unit with GRANTER not 3. The aggregate
     * always returns one row; when no ancestor matches, max() is NULL and that NULL goes through
     * DAOUtil.getInt.
     */
    public int getMaxParDepthWithSameAuth( HS_ID hsViewUserID, FldrAuthInfo fai, IntHolder nMaxDepth, TManagerIF tm)
    {
        int rc = 0;
        PreparedStatement 	stmt 	= null;
        ResultSet 			rs 		= null;

        StringBuffer sbSql = new StringBuffer();
        ArrayList parm = new ArrayList();

        sbSql
        .append(" select max(f.FLDRDEPTH) ")
        .append("   from FOLDER f, FLDROFFSPRS fo, FLDRAUTH fa ")
        .append("  where fo.FLDRID = ? ")
        .append("        and fo.USERID = ? ")
        .append("\t\t and fo.FLDRID <> fo.PARFLDRID ")
        .append("\t\t and fo.PARFLDRID = fa.FLDRID ")
        .append("\t\t and fa.AUTHPERSON = ? ")
        .append("\t\t and fa.AUTHUNIT = ? ")
        .append("\t\t and fa.GRANTER <> ").append('3')
        .append("        and f.FLDRID = fo.PARFLDRID ");

        parm.add( fai.hsFldrID.toString());
        parm.add( hsViewUserID.toString());
        parm.add( fai.hsAuthPerson.toString());
        parm.add( new Character( (char) fai.cAuthUnit ).toString());

        stmt = tm.getPreparedStatement( sbSql.toString());
        if (stmt == null)
        {
            logger.error( "[FLDR] (getMaxParDepthWithSameAuth) getPreparedStatement() Fail ");
            return 3000;
        }

        try
        {
            DAOUtil.set( stmt, parm);

            rs = stmt.executeQuery();
            if ( rs.next())
            {
                nMaxDepth.setValue( DAOUtil.getInt( rs, 1));
            }
        }
        catch( SQLException e )
        {
            logger.error( "[FLDR] (getMaxParDepthWithSameAuth) SQLException(" + e.getErrorCode() + "," + e.getMessage() + ")");
            return 20000 + e.getErrorCode();
        }
        finally
        {
            tm.closeConnection(rs, stmt);
        }
        return rc;
    }

    /**
     * Binds folder, viewer, person and unit into szSQLIsTerminalAuth and reports the answer only
     * as a code. The code is 7142 when the query returns a row and 7141 when it does not, so a
     * successful call never returns 0. The SQL and binds are dumped in finally.
     */
    public int isTerminalAuth( HS_ID hsViewUserID, FldrAuthInfo fai, TManagerIF tm)
    {
        int rc = 0;
        PreparedStatement 	stmt 	= null;
        ResultSet 			rs 		= null;

        String sbSql = szSQLIsTerminalAuth;

        ArrayList parm = new ArrayList();
        parm.add( fai.hsFldrID.toString());
        parm.add( hsViewUserID.toString());
        parm.add( fai.hsAuthPerson.toString());
        parm.add( new Character( (char) fai.cAuthUnit ).toString());

        stmt = tm.getPreparedStatement( sbSql.toString());
        if (stmt == null)
        {
            logger.error( "[FLDR] (isTerminalAuth) getPreparedStatement() Fail ");
            return 3000;
        }

        try
        {
            DAOUtil.set( stmt, parm);

            rs = stmt.executeQuery();
            if ( rs.next() == true)
            {
                rc = 7142;
            }
            else
            {
                rc = 7141;
            }
        }
        catch( SQLException e )
        {
            logger.error( "[FLDR] (isTerminalAuth) SQLException(" + e.getErrorCode() + "," + e.getMessage() + ")");
            return 20000 + e.getErrorCode();
        }
        finally
        {
            DAOUtil.dumpSQL( logger, "isTerminalAuth", sbSql.toString(), parm );
            tm.closeConnection(rs, stmt);
        }
        return rc;
    }

    /**
     * Picks the share-owner query by owner type: 51 selects sbSQLGetShareUsers, 50 selects
     * sbSQLGetShareDepts, and other values return 3000. It binds the same five values for either
     * query, so both must place their placeholders as sbSQLGetShareDepts does: user grantee,
     * department grantee, the '1' excluded granter, user owner, department owner. An APPLTYPE
     * filter follows unless nApplType is 1. A GROUP BY on the selected columns then collapses
     * repeated rows to one per owner.
     */
    public int setSQLForGetShareFldrOwner(HS_ID hsUserID, HS_ID hsDeptID, int nApplType, int nOwnerType, StringBuffer sbSql, ArrayList parm)
    {
        int rc = 0;

        if (nOwnerType == 51)
        {
            sbSql.append( sbSQLGetShareUsers.toString());
        }
        else if (nOwnerType == 50)
        {
            sbSql.append( sbSQLGetShareDepts.toString());
        }
        else
        {
            logger.error( "[FLDR] (setSQLForGetShareFldrOwner) Unknown OwnerType(" + nOwnerType + ")");
            return 3000;
        }

        parm.add( hsUserID.toString());	//share type is user
        parm.add( hsDeptID.toString());	//share type is dept
        parm.add( new Character('1').toString());
        parm.add( hsUserID.toString());
        parm.add( hsDeptID.toString());

        if (nApplType != 1)
        {
            sbSql.append(" and f.APPLTYPE = ? ");
            parm.add(new Integer(nApplType));
        }

        if (nOwnerType == 51)
        {
            sbSql.append( " group by f.OWNERID, ug.NAME, ug.DEPT_ID, ug.DEPT_NAME ");
        }
        else if (nOwnerType == 50)
        {
            sbSql.append( " group by f.OWNERID, dg.DEPT_NAME ");
        }

        return rc;
    }

    /**
     * Appends one UserNameInfo per owner row to auni; the SQL and binds are dumped in finally.
     */
    public int getShareFldrOwnerByType( HS_ID hsUserID, HS_ID hsDeptID, int nApplType, int nOwnerType, ArrayList auni, TManagerIF tm)
    {
        int rc = 0;
        PreparedStatement 	stmt 	= null;
        ResultSet 			rs 		= null;

        StringBuffer sbSql = new StringBuffer();
        ArrayList parm = new ArrayList();

        rc = setSQLForGetShareFldrOwner( hsUserID, hsDeptID, nApplType, nOwnerType, sbSql, parm );
        if (rc != 0)
        {
            logger.error( "[FLDR] (getShareFldrOwnerByType) setSQL Fail");
            return rc;
        }

        stmt = tm.getPreparedStatement( sbSql.toString());
        if (stmt == null)
        {
            logger.error( "[FLDR] (getShareFldrOwnerByType) getPreparedStatement() Fail ");
            return 3000;
        }

        try
        {
            DAOUtil.set( stmt, parm);

            rs = stmt.executeQuery();
            rc = fetchMultiRowUserNameInfo( rs, auni);
            if (rc == 0) return rc;

            logger.error( "[FLDR] (getShareUsers) fetchMultiRowUserNameInfo Fail");
            return rc;
        }
        catch( SQLException e )
        {
            logger.error( "[FLDR] (isEmptyFldr) SQLException(" + e.getErrorCode() + "," + e.getMessage() + ")");
            return 20000 + e.getErrorCode();
        }
        finally
        {
            DAOUtil.dumpSQL( logger, "getShareFldrOwnerByType", sbSql.toString(), parm );
            tm.closeConnection(rs, stmt);
        }
    }

    /**
     * Appends one HS_ID per dept_global row of server nSvrID, each built by prefixing an
     * 11-character literal to dept_id. On SQLException rc is set rather than returned at once. The
     * finally block still dumps the SQL, and the list may keep IDs read before the failure.
     */
    public int getDeptIDs(List aDeptIDs, int nSvrID, TManagerIF tm)
    {
        int rc = 0;
        PreparedStatement 	stmt 	= null;
        ResultSet 			rs 		= null;

        String szSql = " select '00000655370'||dept_id from dept_global where sv_id = ? ";

        stmt = tm.getPreparedStatement( szSql);
        if (stmt == null)
        {
            logger.error( "[FLDR] (getDeptIDs) getPreparedStatement() Fail ");
            return 3000;
        }

        try
        {
            stmt.setInt( 1, nSvrID );
            rs = stmt.executeQuery();

            HS_ID hsDeptID = null;

            while ( rs.next() == true)
            {
                hsDeptID = new HS_ID();
                hsDeptID = DAOUtil.getHS_ID( rs, 1, hsDeptID);
                aDeptIDs.add( hsDeptID );
            }
        }
        catch( SQLException e )
        {
            logger.error( "[FLDR] (getDeptIDs) SQLException(" + e.getErrorCode() + "," + e.getMessage() + ")");
            rc = 20000 + e.getErrorCode();
        }
        finally
        {
            DAOUtil.dumpSQL( logger, "getDeptIDs", szSql, null );
            tm.closeConnection(rs, stmt);
        }
        return rc;
    }

    /**
     * Same as getDeptIDs for usr_global user IDs, with its own 11-character prefix.
     */
    public int getUserIDs(List aUserIDs, int nSvrID, TManagerIF tm)
    {
        int rc = 0;
        PreparedStatement 	stmt 	= null;
        ResultSet 			rs 		= null;

        String szSql = " select '00000000010'||user_id from usr_global where sv_id = ? ";

        stmt = tm.getPreparedStatement( szSql);
        if (stmt == null)
        {
            logger.error( "[FLDR] (getUserIDs) getPreparedStatement() Fail ");
            return 3000;
        }

        try
        {
            stmt.setInt( 1, nSvrID );
            rs = stmt.executeQuery();

            HS_ID hsUserID = null;

            while ( rs.next() == true)
            {
                hsUserID = new HS_ID();
                hsUserID = DAOUtil.getHS_ID( rs, 1, hsUserID);
                aUserIDs.add( hsUserID );
            }
        }
        catch( SQLException e )
        {
            logger.error( "[FLDR] (getUserIDs) SQLException(" + e.getErrorCode() + "," + e.getMessage() + ")");
            rc = 20000 + e.getErrorCode();
        }
        finally
        {
            DAOUtil.dumpSQL( logger, "getUserIDs", szSql, null );
            tm.closeConnection(rs, stmt);
        }
        return rc;
    }

    /**
     * Linear scan of aExcludeAppl, whose elements must be Integer; an empty list excludes nothing,
     * and the first match ends the scan.
     */
    private static boolean isExcludedAppl(int nApplID, ArrayList aExcludeAppl)
    {
        for ( int i = 0 ; i < aExcludeAppl.size(); i++)
        {
            if (nApplID == ((Integer)aExcludeAppl.get(i)).intValue() )
            {
                if (logger.isDebugEnabled())
                {
                    logger.debug( "[FLDR] (isExcludeAppl) Exclude ApplID:(" + ((Integer)aExcludeAppl.get(i)).intValue() + ")");
                }
                return true;
            }
            if (logger.isDebugEnabled())
            {
            }
        }
        return false;
    }

    // 제외 대상 폴더이면 그 하위 폴더들까지 건너뜀
    private static int filterTree( ResultSet rs, TreeInfo ti)
    {
        int rc = 0;

        boolean bExclude = false;
        boolean bMoreRow = true;

        // Loops until the current row is kept or the rows run out; the cursor must already be on a
        // row when this is called. A row is dropped when FLDRVIEW equals 50 or its APPLID is
        // excluded. Rows are then skipped while their FLDRDEPTH is greater than the dropped row's,
        // treating them as its descendants. Example: depths 1 (dropped), 2, 3, 2, 1 leave the
        // cursor on the second depth-1 row, which is tested in turn.
        do {
            bExclude = false;
            try {
                if ( DAOUtil.getByte(rs, "FLDRVIEW") == 50
                    || isExcludedAppl( DAOUtil.getInt(rs, "APPLID"), ti.aExcludeAppl) )
                    bExclude = true;

                if ( bExclude == true)
                {
                    short uwDepth = DAOUtil.getShort(rs, "FLDRDEPTH");
                    do {
                        // rs.next() is checked before FLDRDEPTH is read, so the depth is never
                        // read past the last row.
                        bMoreRow = rs.next();
                    } while ( bMoreRow && uwDepth < DAOUtil.getShort(rs, "FLDRDEPTH"));
                }
            }
            catch ( SQLException e)
            {
                logger.error( "[FLDR] (filterTree) SQLException(" + e.getErrorCode() + "," + e.getMessage() + ")");
                return 20000 + e.getErrorCode();
            }
        } while ( bExclude == true && bMoreRow);

        return rc;
    }

    /**
     * For each row, resets the column cursor to 0, reads FOLDER columns and then FLDRSTRUCTURE
     * columns into a new FldrInfo, and appends it. A null list returns 3000 before reading. The
     * first failing row stops the loop, with earlier rows already appended.
     */
    private static int fetchMultiRowFldrInfo( ResultSet rs, ArrayList afi )
    {
        int rc = 0;

        IntHolder idx = new IntHolder();
        if ( afi == null)
        {
            logger.error( "[FLDR] (fetchMultiRowFldrInfo) aFldrInfo is null");
            return 3000;
        }

        try
        {
            while ( rs.next())
            {
                idx.setValue( 0);
                FldrInfo fi = new FldrInfo();

                rc = fetchFOLDER(rs, fi, idx );
                if (rc != 0)
                {
                    logger.error( "[FLDR] (fetchMultiRowFldrInfo) fetchFldrInfo Fail");
                    return rc;
                }

                rc = fetchFLDRSTRUCTURE(rs, fi.fldrStrInfo, idx );
                if (rc != 0)
                {
                    logger.error( "[FLDR] (fetchMultiRowFldrInfo) fetchFldrInfo Fail");
                    return rc;
                }

                afi.add( fi );
            }

            return rc;
        }
        catch( SQLException e )
        {
            logger.error( "[FLDR] (fetchMultiRowFldrInfo) SQLException(" + e.getErrorCode() + "," + e.getMessage() + ")");
            return 20000 + e.getErrorCode();
        }
    }

    private static int fetchMultiRowFLDRAUTH( ResultSet rs, ArrayList afai )
    {
        return fetchMultiRowFLDRAUTH( rs, afai, false );
    }

    /**
     * With bKeyOnly true only FLDRID, AUTHPERSON and AUTHUNIT are read per row; the two-argument
     * form reads all 23 columns. Uses the same reset-and-append loop as fetchMultiRowFldrInfo.
     */
    private static int fetchMultiRowFLDRAUTH( ResultSet rs, ArrayList afai, boolean bKeyOnly )
    {
        int rc = 0;

        IntHolder idx = new IntHolder();
        if ( afai == null)
        {
            logger.error( "[FLDR] fetchMultiRowFldrAuthInfo : aFldrAuthInfo is null");
            return 3000;
        }

        try
        {
            while ( rs.next())
            {
                idx.setValue( 0);
                FldrAuthInfo fai = new FldrAuthInfo();

                rc = fetchFLDRAUTH( rs, fai, bKeyOnly, idx );
                if (rc != 0)
                {
                    logger.error( "[FLDR] fetchFLDRAUTH Fail");
                    return rc;
                }

                afai.add( fai );
            }

            return rc;
        }
        catch( SQLException e )
        {
            logger.error( "[FLDR] (fetchMultiRowFLDRAUTH) SQLException(" + e.getErrorCode() + "," + e.getMessage() + ")");
            return 20000 + e.getErrorCode();
        }
    }

    /**
     * Same loop shape, reading four columns per row with fetchUserNameInfo.
     */
    private static int fetchMultiRowUserNameInfo( ResultSet rs, ArrayList auni )
    {
        int rc = 0;

        IntHolder idx = new IntHolder();
        if ( auni == null)
        {
            logger.error( "[FLDR] (fetchMultiRowUserNameInfo) aUserNameInfo is null");
            return 3000;
        }

        try
        {
            while ( rs.next())
            {
                idx.setValue( 0);
                UserNameInfo uni = new UserNameInfo();

                rc = fetchUserNameInfo( rs, uni, idx );
                if (rc != 0)
                {
                    logger.error( "[FLDR] (fetchMultiRowUserNameInfo) fetchUserNameInfo Fail");
                    return rc;
                }

                auni.add( uni );
            }

            return rc;
        }
        catch( SQLException e )
        {
            logger.error( "[FLDR] (fetchMultiRowUserNameInfo) SQLException(" + e.getErrorCode() + "," + e.getMessage() + ")");
            return 20000 + e.getErrorCode();
        }
    }

    /**
     * Same loop shape, reading 24 columns per row with fetchAuthData.
     */
    private static int fetchMultiRowAuthData( ResultSet rs, ArrayList aad )
    {
        int rc = 0;

        IntHolder idx = new IntHolder();
        if ( aad == null)
        {
            logger.error( "[FLDR] (fetchMultiRowAuthData) aAuthData is null");
            return 3000;
        }

        try
        {
            while ( rs.next())
            {
                idx.setValue( 0);
                AuthData ad = new AuthData();

                rc = fetchAuthData( rs, ad, idx );
                if (rc != 0)
                {
                    logger.error( "[FLDR] (fetchMultiRowAuthData) fetchAuthData Fail");
                    return rc;
                }

                aad.add( ad );
            }

            return rc;
        }
        catch( SQLException e )
        {
            logger.error( "[FLDR] (fetchMultiRowAuthData) SQLException(" + e.getErrorCode() + "," + e.getMessage() + ")");
            return 20000 + e.getErrorCode();
        }
    }

    // tree view
    private static int fetchFldrTree( ResultSet rs, TreeInfo ti)
    {
        int rc = 0;

        BooleanHolder bhMoreRow = new BooleanHolder();

        try
        {
            while ( rs.next())
            {
                // bhMoreRow is set true before each filterTree call, and the current row is read
                // into a new TreeNodeInfo and appended only if it is still true afterwards. The
                // first failing node stops the fetch with earlier nodes kept.
                bhMoreRow.setValue( true);
                TreeNodeInfo tni = new TreeNodeInfo();

                rc = filterTree( rs, ti, bhMoreRow);
                if (rc != 0)
                {
                    logger.error( "[FLDR] (fetchFldrTree) filterTree Fail");
                    return rc;
                }
                if ( bhMoreRow.getValue() == true)
                {
                    rc = fetchTreeNode( rs, tni);
                    if (rc == 0)
                    {
                        ti.aTreeNode.add( tni );
                    }
                    else
                    {
                        logger.error( "[FLDR] (fetchFldrTree) fetchTreeNode Fail");
                        return rc;
                    }
                }
            }

            return rc;
        }
        catch( SQLException e )
        {
            logger.error( "[FLDR] (fetchFldrTree) SQLException(" + e.getErrorCode() + "," + e.getMessage() + ")");
            return 20000 + e.getErrorCode();
        }
    }

    /**
     * Maps list type 1 to FLDRAUTH rows and type 2 to AuthData rows; any other type returns 3000
     * without reading.
     */
    private static int fetchAuthList( ResultSet rs, int nAuthListType, ArrayList aAuth)
    {
        switch ( nAuthListType )
        {
        case 1:
            return fetchMultiRowFLDRAUTH( rs, aAuth );
        case 2:
            return fetchMultiRowAuthData( rs, aAuth );
        }

        logger.error( "[FLDR] (fetchAuthList) Unknown AuthListType(" + nAuthListType + ")");
        return 3000;
    }

    /**
     * Reads one tree row in column order: 22 FOLDER columns into tni.fldrInfo, 23 grouped auth
     * columns into tni.fldrAuthInfo, then the 25 FLDRSTRUCTURE columns that are skipped. After
     * those come the aliased VIEWPARID, VIEWDEPTH and VIEWSIBSEQ and the remark. Tracing idx gives
     * 0, then 22, 45 and 70, so the view columns are 71 to 73 and the remark is 74.
     */
    private static int fetchTreeNode( ResultSet rs, TreeNodeInfo tni)
    {
        int rc = 0;

        if ( tni == null)
        {
            logger.error( "[FLDR] fetchTreeNode : TreeNodeInfo is null");
            return 3000;
        }

        IntHolder idx = new IntHolder(0);

        rc = fetchFOLDER( rs, tni.fldrInfo, idx);
        if (rc != 0)
        {
            logger.error( "[FLDR] fetchFOLDER Fail");
            return rc;
        }

        rc = fetchFLDRAUTH( rs, tni.fldrAuthInfo, idx);
        if (rc != 0)
        {
            logger.error( "[FLDR] fetchFLDRAUTH Fail");
            return rc;
        }
        // fs.USERID ~ fs.LEVEL20SEQ 컬럼(25개)은 건너뜀
        for (int i = 0; i < 25; ++i)
        {
            idx.inc();
        }
        try
        {
            DAOUtil.getHS_ID(rs, idx.inc(), tni.hsViewParID);
            tni.uwViewDepth = DAOUtil.getShort(rs, idx.inc());
            tni.ulViewSibSeq = DAOUtil.getInt(rs, idx.inc());
            tni.szRemark    = DAOUtil.getString(rs, idx.inc());
        }
        catch ( SQLException e)
        {
            e.printStackTrace ();
            logger.error( "[FLDR] (fetchTreeNode) SQLException(" + e.getErrorCode() + "," + e.getMessage() + ")");
            return 20000 + e.getErrorCode();
        }

        return rc;
    }

    /**
     * Reads only the first row of rs, FOLDER columns and then FLDRSTRUCTURE columns. No row gives
     * 3202, and further rows are ignored.
     */
    private static int fetchFldrInfo( ResultSet rs, FldrInfo fi)
    {
        int rc = 0;

        if ( fi == null)
        {
            logger.error( "[FLDR] (fetchFldrInfo) fldrInfo is null");
            return 3000;
        }

        try
        {
            if ( rs.next() == false)
            {
                logger.error( "[FLDR] (fetchFldrInfo) No Data Found");
                return 3202;
            }
        }
        catch( SQLException e )
        {
            logger.error( "[FLDR] (fetchFldrInfo) SQLException(" + e.getErrorCode() + "," + e.getMessage() + ")");
            return 20000 + e.getErrorCode();
        }

        IntHolder idx = new IntHolder(0);

        rc = fetchFOLDER( rs, fi, idx);
        if (rc != 0)
        {
            logger.error( "[FLDR] fetchFOLDER Fail");
            return rc;
        }

        rc = fetchFLDRSTRUCTURE( rs, fi.fldrStrInfo, idx);
        if (rc != 0)
        {
            logger.error( "[FLDR] fetchFLDRSTRUCTURE Fail");
            return rc;
        }

        return 0;
    }

    /**
     * Takes the first row as previous and the second as next, reading FLDRID and VIEWSIBSEQ by
     * label. Fewer than two rows returns 3000, possibly after the previous values were already
     * set. A NULL VIEWSIBSEQ reads as 0 through getInt.
     */
    private static int fetchPrevAndNextInfo( ResultSet rs, HS_ID hsPrevFldrID, IntHolder ulPrevSibSeq, HS_ID hsNextFldrID, IntHolder ulNextSibSeq)
    {
        try
        {
            if ( rs.next() == false)
            {
                logger.error( "[FLDR] Prev. Data Fetch Fail");
                return 3000;
            }
            hsPrevFldrID.set(DAOUtil.getString(rs, "FLDRID"));
            ulPrevSibSeq.setValue(rs.getInt("VIEWSIBSEQ"));

            if ( rs.next() == true)
            {
                hsNextFldrID.set(DAOUtil.getString(rs, "FLDRID"));
                ulNextSibSeq.setValue(rs.getInt("VIEWSIBSEQ"));
                return 0;
            }
            else
            {
                logger.error( "[FLDR] Next. Data Fetch Fail");
                return 3000;
            }
        }
        catch( SQLException e )
        {
            logger.error( "[FLDR] (fetchPrevAndNextInfo) SQLException(" + e.getErrorCode() + "," + e.getMessage() + ")");
            return 20000 + e.getErrorCode();
        }
    }

    /**
     * Reads the 23 FLDRAUTH columns and then the grantee name from the next column, which is
     * column 24 for a row starting at cursor 0.
     */
    private static int fetchAuthData( ResultSet rs, AuthData ad, IntHolder idx)
    {
        int rc = 0;

        if ( ad == null)
        {
            logger.error( "[FLDR] fetchAuthData : AuthData is null");
            return 3000;
        }

        try
        {
            rc = fetchFLDRAUTH( rs, ad.fldrAuthInfo, idx );
            if (rc != 0)
            {
                logger.error( "[FLDR] (fetchAuthData) fetchFLDRAUTH Fail ");
                return rc;
            }

            ad.szAuthPersonName = DAOUtil.getString(rs, idx.inc());
        }
        catch( SQLException e )
        {
            logger.error( "[FLDR] (fetchAuthData) SQLException(" + e.getErrorCode() + "," + e.getMessage() + ")");
            return 20000 + e.getErrorCode();
        }

        if (logger.isDebugEnabled())
        {
        }
        return 0;
    }

    /**
     * Reads four columns in order: user ID, user name, department ID, department name. Queries
     * with no value for a slot select NULL there, as szSQLGetBookmarkUsers does for both names.
     */
    private static int fetchUserNameInfo( ResultSet rs, UserNameInfo uni, IntHolder idx)
    {
        if ( uni == null)
        {
            logger.error( "[FLDR] fetchUserNameInfo : UserNameInfo is null");
            return 3000;
        }

        try
        {
            uni.hsUserID   = DAOUtil.getHS_ID( rs, idx.inc(), uni.hsUserID);
            uni.szUserName = DAOUtil.getString( rs, idx.inc());
            uni.hsDeptID   = DAOUtil.getHS_ID( rs, idx.inc(), uni.hsDeptID);
            uni.szDeptName = DAOUtil.getString( rs, idx.inc());
        }
        catch( SQLException e )
        {
            logger.error( "[FLDR] (fetchUserNameINfo) SQLException(" + e.getErrorCode() + "," + e.getMessage() + ")");
            return 20000 + e.getErrorCode();
        }

        if (logger.isDebugEnabled())
        {
        }
        return 0;
    }

    // tree view
    private static int fetchFOLDER( ResultSet rs, FldrInfo fi, IntHolder idx)
    {
        // Reads the 22 FOLDER columns from FLDRID to YEAR in that order, starting at the column
        // after idx. It leaves idx on the last column read, so callers can continue with the next
        // block. Example: starting from 0, FLDRID is column 1 and YEAR is column 22.
        if ( fi == null)
        {
            logger.error( "[FLDR] fetchFOLDER : fldrInfo is null");
            return 3000;
        }

        try
        {
            fi.hsFldrID    = DAOUtil.getHS_ID( rs, idx.inc(), fi.hsFldrID);
            fi.szFldrName  = DAOUtil.getString( rs, idx.inc());
            fi.cFldrType   = DAOUtil.getByte( rs, idx.inc());

            fi.hsParFldrID = DAOUtil.getHS_ID( rs, idx.inc(), fi.hsParFldrID);
            fi.uwFldrDepth = DAOUtil.getShort( rs, idx.inc());

            fi.ulSibSeq    = DAOUtil.getInt( rs, idx.inc());
            fi.cOwnerType  = DAOUtil.getByte( rs, idx.inc());
            fi.hsOwnerID   = DAOUtil.getHS_ID( rs, idx.inc(), fi.hsOwnerID);
            fi.cOwnerRoleType = DAOUtil.getByte( rs, idx.inc());

            fi.ulApplType  = DAOUtil.getInt(rs, idx.inc());
            fi.ulApplID    = DAOUtil.getInt(rs, idx.inc());
            fi.ulApplCode  = DAOUtil.getInt(rs, idx.inc());
            fi.ulEventType = DAOUtil.getInt(rs, idx.inc());
            fi.ulEventCode = DAOUtil.getInt(rs, idx.inc());
            fi.fVerMngFlag = DAOUtil.getByte( rs, idx.inc());
            fi.szFldrInfoTable = DAOUtil.getString( rs, idx.inc());
            fi.szDocInfoTable  = DAOUtil.getString( rs, idx.inc());

            fi.tCreDate    = DAOUtil.getHDDate( rs, idx.inc());
            fi.hsCreUserID = DAOUtil.getHS_ID( rs, idx.inc(), fi.hsCreUserID);
            fi.tUpdDate    = DAOUtil.getHDDate( rs, idx.inc());
            fi.hsUpdUserID = DAOUtil.getHS_ID( rs, idx.inc(), fi.hsUpdUserID);
            fi.szYear      = DAOUtil.getString( rs, idx.inc());
        }
        catch( SQLException e )
        {
            logger.error( "[FLDR] (fetchFOLDER) SQLException(" + e.getErrorCode() + "," + e.getMessage() + ")");
            return 20000 + e.getErrorCode();
        }

        if (logger.isDebugEnabled())
        {
        }
        return 0;
    }

    /**
     * Reads 25 FLDRSTRUCTURE columns: USERID, FLDRID, VIEWPARID, VIEWDEPTH and VIEWSIBSEQ, then
     * LEVEL1SEQ through LEVEL20SEQ, advancing idx by 25.
     */
    private static int fetchFLDRSTRUCTURE( ResultSet rs, FldrStrInfo fsi, IntHolder idx)
    {
        if ( fsi == null)
        {
            logger.error( "[FLDR] fetchFLDRSTRUCTURE : fldrStrInfo is null");
            return 3000;
        }

        try
        {
            fsi.hsUserID = DAOUtil.getHS_ID( rs, idx.inc(), fsi.hsUserID);
            fsi.hsFldrID = DAOUtil.getHS_ID( rs, idx.inc(), fsi.hsFldrID);
            fsi.hsViewParID = DAOUtil.getHS_ID( rs, idx.inc(), fsi.hsViewParID);
            fsi.uwViewDepth = DAOUtil.getShort( rs, idx.inc());
            fsi.ulViewSibSeq = DAOUtil.getInt( rs, idx.inc());

            fsi.ulLevel1Seq = DAOUtil.getInt( rs, idx.inc());
            fsi.ulLevel2Seq = DAOUtil.getInt( rs, idx.inc());
            fsi.ulLevel3Seq = DAOUtil.getInt( rs, idx.inc());
            fsi.ulLevel4Seq = DAOUtil.getInt( rs, idx.inc());
            fsi.ulLevel5Seq = DAOUtil.getInt( rs, idx.inc());

            fsi.ulLevel6Seq = DAOUtil.getInt( rs, idx.inc());
            fsi.ulLevel7Seq = DAOUtil.getInt( rs, idx.inc());
            fsi.ulLevel8Seq = DAOUtil.getInt( rs, idx.inc());
            fsi.ulLevel9Seq = DAOUtil.getInt( rs, idx.inc());
            fsi.ulLevel10Seq = DAOUtil.getInt( rs, idx.inc());

            fsi.ulLevel11Seq = DAOUtil.getInt( rs, idx.inc());
            fsi.ulLevel12Seq = DAOUtil.getInt( rs, idx.inc());
            fsi.ulLevel13Seq = DAOUtil.getInt( rs, idx.inc());
            fsi.ulLevel14Seq = DAOUtil.getInt( rs, idx.inc());
            fsi.ulLevel15Seq = DAOUtil.getInt( rs, idx.inc());

            fsi.ulLevel16Seq = DAOUtil.getInt( rs, idx.inc());
            fsi.ulLevel17Seq = DAOUtil.getInt( rs, idx.inc());
            fsi.ulLevel18Seq = DAOUtil.getInt( rs, idx.inc());
            fsi.ulLevel19Seq = DAOUtil.getInt( rs, idx.inc());
            fsi.ulLevel20Seq = DAOUtil.getInt( rs, idx.inc());
        }
        catch( SQLException e )
        {
            logger.error( "[FLDR] (fetchFLDRSTRUCTURE) SQLException(" + e.getErrorCode() + "," + e.getMessage() + ")");
            return 20000 + e.getErrorCode();
        }

        if (logger.isDebugEnabled())
        {
        }
        return 0;
    }

    private static int fetchFLDRAUTH( ResultSet rs, FldrAuthInfo fai, IntHolder idx)
    {
        return fetchFLDRAUTH( rs, fai, false, idx);
    }

    /**
     * Reads FLDRID, AUTHPERSON and AUTHUNIT, then, unless bKeyOnly, the 20 columns GRANTER through
     * APPAUTH5. In the tree query, AUTHPERSON, AUTHUNIT and GRANTER arrive as NULL placeholders
     * and FLDRID as max(fa.FLDRID).
     */
    private static int fetchFLDRAUTH( ResultSet rs, FldrAuthInfo fai, boolean bKeyOnly, IntHolder idx)
    {
        if ( fai == null)
        {
            logger.error( "[FLDR] fetchFLDRAUTH : fldrAuthInfo is null");
            return 3000;
        }

        try
        {
            fai.hsFldrID     = DAOUtil.getHS_ID( rs, idx.inc(), fai.hsFldrID);
            fai.hsAuthPerson = DAOUtil.getHS_ID( rs, idx.inc(), fai.hsAuthPerson);
            fai.cAuthUnit    = DAOUtil.getByte( rs, idx.inc());
            if ( bKeyOnly == false)
            {
                fai.cGranter     = DAOUtil.getByte( rs, idx.inc());
                fai.cAuthMng     = DAOUtil.getByte( rs, idx.inc());
                fai.cFldrView    = DAOUtil.getByte( rs, idx.inc());
                fai.cFldrCreate  = DAOUtil.getByte( rs, idx.inc());
                fai.cFldrModify  = DAOUtil.getByte( rs, idx.inc());
                fai.cFldrDelete  = DAOUtil.getByte( rs, idx.inc());
                fai.cMbrListView = DAOUtil.getByte( rs, idx.inc());
                fai.cMbrView     = DAOUtil.getByte( rs, idx.inc());
                fai.cMbrCreate   = DAOUtil.getByte( rs, idx.inc());
                fai.cMbrModify   = DAOUtil.getByte( rs, idx.inc());
                fai.cMbrDelete   = DAOUtil.getByte( rs, idx.inc());
                fai.cDocView     = DAOUtil.getByte( rs, idx.inc());
                fai.cDocCreate   = DAOUtil.getByte( rs, idx.inc());
                fai.cDocModify   = DAOUtil.getByte( rs, idx.inc());
                fai.cDocDelete   = DAOUtil.getByte( rs, idx.inc());
                fai.cAppAuth1    = DAOUtil.getByte( rs, idx.inc());
                fai.cAppAuth2    = DAOUtil.getByte( rs, idx.inc());
                fai.cAppAuth3    = DAOUtil.getByte( rs, idx.inc());
                fai.cAppAuth4    = DAOUtil.getByte( rs, idx.inc());
                fai.cAppAuth5    = DAOUtil.getByte( rs, idx.inc());
            }
        }
        catch( SQLException e )
        {
            logger.error( "[FLDR] (fetchFLDRAUTH) SQLException(" + e.getErrorCode() + "," + e.getMessage() + ")");
            return 20000 + e.getErrorCode();
        }

        if (logger.isDebugEnabled())
        {
        }
        return 0;
    }

    /**
     * Exports FOLDER rows for the given IDs. DAOUtil.getInParamSQLString supplies one placeholder
     * per ID, and hfi is set to table FOLDER with column 1 as key and commit mode 1.
     * exportResultSet binds lstFldrID in list order.
     */
    public int exportFOLDER(TManagerIF tm, List lstFldrID, String szBaseDir, HRSFileInfo hfi)
    {
        String szSql = new StringBuffer()
        .append( " select  f.FLDRID," )
        .append( "\t\t f.FLDRNAME,\tf.FLDRTYPE,\t\tf.PARFLDRID," )
        .append( "  f.FLDRDEPTH\t\t FLDRDEPTH,\t\tf.SIBSEQ,\t\tf.OWNERTYPE,\tf.OWNERID," )
        .append( "  f.OWNERROLETYPE, f.APPLTYPE,\tf.APPLID\t\tAPPLID,\t\t\tf.APPLCODE," )
        .append( "  f.EVENTTYPE,\t f.EVENTCODE,\tf.VERMNGFLAG,\tf.FLDRINFOTABLE," )
        .append( "  f.DOCINFOTABLE,\t f.CREDATE,\t\tf.CREUSERID,\tf.UPDDATE, \t\tf.UPDUSERID,\tf.YEAR, \tf.ENDYEAR,\tf.KEEPPERIOD" )
        .append( "    from FOLDER f" )
        .append( "   where f.FLDRID in (").append(DAOUtil.getInParamSQLString( lstFldrID.size())).append(")")
        .toString();

        hfi.setTableName( "FOLDER");
        hfi.setKeyCols( "1");
        hfi.setCommitMode( 1 );

        return exportResultSet(tm, szSql, lstFldrID, szBaseDir, hfi);
    }

    /**
     * Same as exportFOLDER for FLDRSTRUCTURE, keyed on columns 1 and 2 (USERID, FLDRID).
     */
    public int exportFLDRSTRUCTURE(TManagerIF tm, List lstFldrID, String szBaseDir, HRSFileInfo hfi)
    {
        String szSql = new StringBuffer()
        .append(" select  fs.USERID,\t\tfs.FLDRID,\t\tfs.VIEWPARID,\tfs.VIEWDEPTH,\tfs.VIEWSIBSEQ," )
        .append("  fs.LEVEL1SEQ,\tfs.LEVEL2SEQ, \tfs.LEVEL3SEQ,\tfs.LEVEL4SEQ, \tfs.LEVEL5SEQ," )
        .append("  fs.LEVEL6SEQ,\tfs.LEVEL7SEQ, \tfs.LEVEL8SEQ,\tfs.LEVEL9SEQ, \tfs.LEVEL10SEQ," )
        .append("  fs.LEVEL11SEQ,\tfs.LEVEL12SEQ, \tfs.LEVEL13SEQ,\tfs.LEVEL14SEQ, \tfs.LEVEL15SEQ," )
        .append("  fs.LEVEL16SEQ,\tfs.LEVEL17SEQ, \tfs.LEVEL18SEQ,\tfs.LEVEL19SEQ, \tfs.LEVEL20SEQ" )
        .append("    from FLDRSTRUCTURE fs" )
        .append("   where fs.FLDRID in (").append( DAOUtil.getInParamSQLString( lstFldrID.size())).append( ")")
        .toString();

        hfi.setTableName( "FLDRSTRUCTURE");
        hfi.setKeyCols( "1;2");
        hfi.setCommitMode( 1 );

        return exportResultSet(tm, szSql, lstFldrID, szBaseDir, hfi);
    }

    /**
     * FLDRAUTH export keyed on its first four columns: FLDRID, AUTHPERSON, AUTHUNIT and GRANTER.
     */
    public int exportFLDRAUTH(TManagerIF tm, List lstFldrID, String szBaseDir, HRSFileInfo hfi)
    {
        String szSql = new StringBuffer()
        .append(" select  fa.FLDRID,\t\tfa.AUTHPERSON,\tfa.AUTHUNIT,\tfa.GRANTER," )
        .append("  fa.AUTHMNG,      fa.FLDRVIEW,\tfa.FLDRCREATE,\tfa.FLDRMODIFY,\tfa.FLDRDELETE," )
        .append("  fa.MBRLISTVIEW," )
        .append("  fa.MBRVIEW,\t\tfa.MBRCREATE,\tfa.MBRMODIFY,\tfa.MBRDELETE," )
        .append("   fa.DOCVIEW,\t\tfa.DOCCREATE,\tfa.DOCMODIFY,\tfa.DOCDELETE," )
        .append("   fa.APPAUTH1,\tfa.APPAUTH2,\tfa.APPAUTH3,\tfa.APPAUTH4,   fa.APPAUTH5" )
        .append("    from FLDRAUTH fa" )
        .append("   where fa.FLDRID in (").append( DAOUtil.getInParamSQLString( lstFldrID.size())).append( ")")
        .toString();

        hfi.setTableName( "FLDRAUTH");
        hfi.setKeyCols( "1;2;3;4");
        hfi.setCommitMode( 1 );

        return exportResultSet(tm, szSql, lstFldrID, szBaseDir, hfi);
    }

    /**
     * FLDROFFSPRS export takes rows where a listed folder is either the descendant or the
     * ancestor, keyed on all three columns. With two IN lists of equal size, 3 IDs give 6
     * placeholders and therefore 6 binds.
     */
    public int exportFLDROFFSPRS(TManagerIF tm, List lstFldrID, String szBaseDir, HRSFileInfo hfi)
    {
        String szSql = new StringBuffer()
        .append(" select fo.USERID, fo.FLDRID, fo.PARFLDRID" )
        .append("    from FLDROFFSPRS fo" )
        .append("   where fo.FLDRID in (").append( DAOUtil.getInParamSQLString( lstFldrID.size())).append( ")")
        .append("        or fo.PARFLDRID in (").append( DAOUtil.getInParamSQLString( lstFldrID.size())).append( ")")
        .toString();

        // FLDRID, PARFLDRID 조건 각각에 같은 폴더 ID 목록을 바인딩
        List parm = new ArrayList();
        for (int i = 0; i < lstFldrID.size(); i++)
        {
            parm.add( lstFldrID.get(i));
        }
        for (int i = 0; i < lstFldrID.size(); i++)
        {
            parm.add( lstFldrID.get(i));
        }

        hfi.setTableName( "FLDROFFSPRS");
        hfi.setKeyCols( "1;2;3");
        hfi.setCommitMode( 1 );

        return exportResultSet(tm, szSql, parm, szBaseDir, hfi);
    }

    /**
     * Always reads the FLDRMBR table by name, keyed on FLDRID and FLDRMBRID; exportFLDRMBR2 does
     * the same for FLDRMBR2.
     */
    public int exportFLDRMBR(TManagerIF tm, List lstFldrID, String szBaseDir, HRSFileInfo xfi)
    {
        String szSql = new StringBuffer()
        .append(" select  fm.FLDRID,\t\tfm.FLDRMBRID,\tfm.INDEXDATE" )
        .append("    from FLDRMBR fm" )
        .append("   where fm.FLDRID in (").append( DAOUtil.getInParamSQLString( lstFldrID.size())).append( ")")
        .toString();

        xfi.setTableName( "FLDRMBR");
        xfi.setKeyCols( "1;2");
        xfi.setCommitMode( 1 );

        return exportResultSet(tm, szSql, lstFldrID, szBaseDir, xfi);
    }

    public int exportFLDRMBR2(TManagerIF tm, List lstFldrID, String szBaseDir, HRSFileInfo hfi)
    {
        String szSql = new StringBuffer()
        .append(" select  fm2.FLDRID,\t\tfm2.FLDRMBRID,\tfm2.INDEXDATE" )
        .append("    from FLDRMBR2 fm2" )
        .append("   where fm2.FLDRID in (").append( DAOUtil.getInParamSQLString( lstFldrID.size())).append( ")")
        .toString();

        hfi.setTableName( "FLDRMBR2");
        hfi.setKeyCols( "1;2");
        hfi.setCommitMode( 1 );

        return exportResultSet(tm, szSql, lstFldrID, szBaseDir, hfi);
    }

    /**
     * Delegates to CachedRowSetUtil.makeCachedRowSetFiles with the query, the binds, the base
     * directory and hfi, and passes its return code through unchanged.
     */
    public int exportResultSet(TManagerIF tm, String szSql, List parm, String szBaseDir, HRSFileInfo hfi)
    {
        return CachedRowSetUtil.makeCachedRowSetFiles(tm, szSql, parm, szBaseDir, hfi);
    }

    /**
     * Lists the folders owned by hsMvID, choosing owner type 50 for a department ID and 51 for a
     * user ID; an ID that is neither returns 3000. The type byte is appended to the SQL text as a
     * single character rather than bound, while the owner ID is bound. IDs are appended to
     * lstFldrID without clearing it.
     */
    public int getOwnedFldrList(TManagerIF tm, HS_ID hsMvID, List lstFldrID)
    {
        int rc = 0;
        PreparedStatement 	stmt 	= null;
        ResultSet 			rs 		= null;
        byte cOwnerType = 0;
        String szSql = null;
        ArrayList parm = new ArrayList();

        if (hsMvID.isDeptID())
        {
            cOwnerType = 50;
        }
        else if (hsMvID.isUserID())
        {
            cOwnerType = 51;
        }
        else
        {
            logger.error( "[FLDR] (getOwnedFldrList) Unknown Ownerid ");
            return 3000;
        }

        szSql = new StringBuffer()
        .append(" select f.FLDRID from FOLDER f where f.OWNERTYPE = ")
        .append((char) cOwnerType)
        .append(" and f.OWNERID = ? ")
        .toString();
        parm.add( hsMvID.toString());

        stmt = tm.getPreparedStatement( szSql);
        if (stmt == null)
        {
            logger.error( "[FLDR] (getOwnedFldrList) getPreparedStatement() Fail ");
            return 3000;
        }

        try
        {
            DAOUtil.set( stmt, parm);

            rs = stmt.executeQuery();

            HS_ID hsID = null;
            while ( rs.next())
            {
                hsID = new HS_ID();
                hsID = DAOUtil.getHS_ID( rs, 1, hsID);
                lstFldrID.add( hsID);
                if (logger.isDebugEnabled())
                {
                    logger.debug( " OWNED_FLDR[" + hsID.toString() + "]");
                }
            }
        }
        catch( SQLException e )
        {
            logger.error( "[FLDR] (getOwnedFldrList) SQLException(" + e.getErrorCode() + "," + e.getMessage() + ")");
            return 20000 + e.getErrorCode();
        }
        finally
        {
            DAOUtil.dumpSQL( logger, "getOwnedFldrList", szSql, parm );
            tm.closeConnection(rs, stmt);
        }
        return rc;
    }

    /**
     * Returns full FLDRAUTH rows for folders owned by the given owner type and ID with APPLID 3.
     * The owner type is inlined as a quoted character and the owner ID is bound once.
     */
    public int getBookmarkFldrAuths(TManagerIF tm, byte cOwnerType, HS_ID hsOwnerID, ArrayList aAuth)
    {
        int rc = 0;
        PreparedStatement 	stmt 	= null;
        ResultSet 			rs 		= null;
        String szSql = null;
        ArrayList parm = new ArrayList();

        szSql = new StringBuffer()
        .append(" select  fa.FLDRID,\t\tfa.AUTHPERSON,\tfa.AUTHUNIT,\tfa.GRANTER," )
        .append("  fa.AUTHMNG,      fa.FLDRVIEW,\tfa.FLDRCREATE,\tfa.FLDRMODIFY,\tfa.FLDRDELETE," )
        .append("  fa.MBRLISTVIEW," )
        .append("  fa.MBRVIEW,\t\tfa.MBRCREATE,\tfa.MBRMODIFY,\tfa.MBRDELETE," )
        .append("   fa.DOCVIEW,\t\tfa.DOCCREATE,\tfa.DOCMODIFY,\tfa.DOCDELETE," )
        .append("   fa.APPAUTH1,\tfa.APPAUTH2,\tfa.APPAUTH3,\tfa.APPAUTH4,   fa.APPAUTH5" )
        .append("   from FOLDER f, FLDRAUTH fa" )
        .append("  where f.OWNERTYPE = '").append((char) cOwnerType).append("' ")
        .append("       and f.OWNERID = ? ")
        .append("       and fa.FLDRID = f.FLDRID ")
        .append("       and f.APPLID = ").append(3)
        .append("       and f.APPLID <> ").append(2).append(" ")
        .toString();
        parm.add( hsOwnerID.toString());

        stmt = tm.getPreparedStatement( szSql);
        if (stmt == null)
        {
            logger.error( "[FLDR] (getBookmarkFldrAuths) getPreparedStatement() Fail ");
            return 3000;
        }

        try
        {
            DAOUtil.set( stmt, parm);

            rs = stmt.executeQuery();
            rc = fetchMultiRowFLDRAUTH( rs, aAuth);
            if (rc == 0) return rc;

            logger.error( "[FLDR](getBookmarkFldrAuths) fetchMultiRowFLDRAUTH Fail ");
            return rc;
        }
        catch( SQLException e )
        {
            logger.error( "[FLDR] (getBookmarkFldrAuths) SQLException(" + e.getErrorCode() + "," + e.getMessage() + ")");
            return 20000 + e.getErrorCode();
        }
        finally
        {
            tm.closeConnection(rs, stmt);
        }
    }

    /**
     * Returns grants whose GRANTER is not '1' on folders owned by the given owner. The subquery
     * selects the owned FLDRIDs and binds the owner ID once.
     */
    public int getAuthSharedByOwner(TManagerIF tm, byte cOwnerType, HS_ID hsOwnerID, ArrayList aAuth)
    {
        int rc = 0;
        PreparedStatement 	stmt 	= null;
        ResultSet 			rs 		= null;
        String szSql = null;
        ArrayList parm = new ArrayList();

        szSql = new StringBuffer()
        .append(" select  fa.FLDRID,\t\tfa.AUTHPERSON,\tfa.AUTHUNIT,\tfa.GRANTER," )
        .append("  fa.AUTHMNG,      fa.FLDRVIEW,\tfa.FLDRCREATE,\tfa.FLDRMODIFY,\tfa.FLDRDELETE," )
        .append("  fa.MBRLISTVIEW," )
        .append("  fa.MBRVIEW,\t\tfa.MBRCREATE,\tfa.MBRMODIFY,\tfa.MBRDELETE," )
        .append("   fa.DOCVIEW,\t\tfa.DOCCREATE,\tfa.DOCMODIFY,\tfa.DOCDELETE," )
        .append("   fa.APPAUTH1,\tfa.APPAUTH2,\tfa.APPAUTH3,\tfa.APPAUTH4,   fa.APPAUTH5" )
        .append("    from FOLDER f, FLDRAUTH fa" )
        .append("   where fa.FLDRID = f.FLDRID ")
        .append("        and fa.GRANTER <> '1' ")
        .append("        and f.FLDRID in ")
        .append("          ( select FLDRID ")
        .append("              from FOLDER  where OWNERTYPE = '").append((char) cOwnerType).append("' ")
        .append("\t      and OWNERID = ? )")
        .toString();
        parm.add( hsOwnerID.toString());

        stmt = tm.getPreparedStatement( szSql);
        if (stmt == null)
        {
            logger.error( "[FLDR] (getAuthSharedByOwner) getPreparedStatement() Fail ");
            return 3000;
        }

        try
        {
            DAOUtil.set( stmt, parm);

            rs = stmt.executeQuery();
            rc = fetchMultiRowFLDRAUTH( rs, aAuth);
            if (rc == 0) return rc;

            logger.error( "[FLDR](getAuthSharedByOwner) fetchMultiRowFLDRAUTH Fail ");
            return rc;
        }
        catch( SQLException e )
        {
            logger.error( "[FLDR] (getAuthSharedByOwner) SQLException(" + e.getErrorCode() + "," + e.getMessage() + ")");
            return 20000 + e.getErrorCode();
        }
        finally
        {
            tm.closeConnection(rs, stmt);
        }
    }

    /**
     * Returns grants made to the given owner, with AUTHUNIT equal to the owner type character and
     * AUTHPERSON equal to the ID, on folders that owner does not own, excluding GRANTER '1'. The
     * owner ID is bound twice: in the ownership test and as AUTHPERSON. Example: a grant to a user
     * on their own folder is excluded because both OWNERTYPE and OWNERID match.
     */
    public int getAuthSharedTo(TManagerIF tm, byte cOwnerType, HS_ID hsOwnerID, ArrayList aAuth)
    {
        int rc = 0;
        PreparedStatement 	stmt 	= null;
        ResultSet 			rs 		= null;
        String szSql = null;
        ArrayList parm = new ArrayList();

        szSql = new StringBuffer()
        .append(" select  fa.FLDRID,\t\tfa.AUTHPERSON,\tfa.AUTHUNIT,\tfa.GRANTER," )
        .append("  fa.AUTHMNG,      fa.FLDRVIEW,\tfa.FLDRCREATE,\tfa.FLDRMODIFY,\tfa.FLDRDELETE," )
        .append("  fa.MBRLISTVIEW," )
        .append("  fa.MBRVIEW,\t\tfa.MBRCREATE,\tfa.MBRMODIFY,\tfa.MBRDELETE," )
        .append("   fa.DOCVIEW,\t\tfa.DOCCREATE,\tfa.DOCMODIFY,\tfa.DOCDELETE," )
        .append("   fa.APPAUTH1,\tfa.APPAUTH2,\tfa.APPAUTH3,\tfa.APPAUTH4,   fa.APPAUTH5" )
        .append("    from FOLDER f, FLDRAUTH fa" )
        .append("   where f.FLDRID = fa.FLDRID ")
        .append("        and (f.OWNERTYPE <> '").append((char) cOwnerType).append("' or f.OWNERID <> ?) ")
        .append("        and fa.GRANTER <> '").append('1').append("' ")
        .append("        and fa.AUTHUNIT = '").append((char) cOwnerType).append("' ")
        .append("        and fa.AUTHPERSON = ? ")
        .toString();
        parm.add( hsOwnerID.toString());
        parm.add( hsOwnerID.toString());

        stmt = tm.getPreparedStatement( szSql);
        if (stmt == null)
        {
            logger.error( "[FLDR] (getAuthSharedTo) getPreparedStatement() Fail ");
            return 3000;
        }

        try
        {
            DAOUtil.set( stmt, parm);

            rs = stmt.executeQuery();
            rc = fetchMultiRowFLDRAUTH( rs, aAuth);
            if (rc == 0) return rc;

            logger.error( "[FLDR](getAuthSharedTo) fetchMultiRowFLDRAUTH Fail ");
            return rc;
        }
        catch( SQLException e )
        {
            logger.error( "[FLDR] (getAuthSharedTo) SQLException(" + e.getErrorCode() + "," + e.getMessage() + ")");
            return 20000 + e.getErrorCode();
        }
        finally
        {
            tm.closeConnection(rs, stmt);
        }
    }
}
