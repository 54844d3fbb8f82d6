package com.hs.gw.service.fldr.dao;
import com.hs.gw.service.fldr.consts.FldrAuthConst;
import com.hs.gw.service.fldr.consts.FldrConst;
import java.text.MessageFormat;

import org.apache.log4j.Logger;

public class 
        AnsiFldrFindDAO
    implements FldrFindDAOIF, FldrConst, FldrAuthConst
{

    static  Logger logger = Logger.getLogger( AnsiFldrFindDAO.class );

    /**
     * These switches are public, static and mutable, so any change affects every caller in the
     * JVM.
     */
    public static  boolean      usepolicy           = false;

    public static  boolean      useinternaldept     = false;

    public  static  boolean     useCabinet          = false;
    
    public static boolean       usefolderendyear    = false;
    

    public static final String szSQLColsFOLDER = 
        " f.FLDRID,\t\t f.FLDRNAME,\tf.FLDRTYPE,\t\tf.PARFLDRID,  " +
        "f.FLDRDEPTH\t\t FLDRDEPTH,\t\tf.SIBSEQ,\t\tf.OWNERTYPE,\tf.OWNERID,  " +
        "f.OWNERROLETYPE, f.APPLTYPE,\tf.APPLID\t\tAPPLID,\t\t\tf.APPLCODE,  " +
        "f.EVENTTYPE,\t f.EVENTCODE,\tf.VERMNGFLAG,\tf.FLDRINFOTABLE,  " +
        "f.DOCINFOTABLE,\t f.CREDATE,\t\tf.CREUSERID,\tf.UPDDATE, " +
        "\t\tf.UPDUSERID,\tf.YEAR, \tf.ENDYEAR,\tf.KEEPPERIOD ";
    
    public static final String szSQLColsFLDRSTRUCTURE = 
        " fs.USERID,\t\tfs.FLDRID,\t\tfs.VIEWPARID,\tfs.VIEWDEPTH,\tfs.VIEWSIBSEQ,  " +
        "fs.LEVEL1SEQ,\tfs.LEVEL2SEQ, \tfs.LEVEL3SEQ,\tfs.LEVEL4SEQ, \tfs.LEVEL5SEQ,  " +
        "fs.LEVEL6SEQ,\tfs.LEVEL7SEQ, \tfs.LEVEL8SEQ,\tfs.LEVEL9SEQ, \tfs.LEVEL10SEQ,  " +
        "fs.LEVEL11SEQ,\tfs.LEVEL12SEQ, \tfs.LEVEL13SEQ,\tfs.LEVEL14SEQ, \tfs.LEVEL15SEQ,  " +
        "fs.LEVEL16SEQ,\tfs.LEVEL17SEQ, \tfs.LEVEL18SEQ,\tfs.LEVEL19SEQ, \tfs.LEVEL20SEQ " ;

    // tree variant: levels 11..20 are returned as constant 0
    public static final String szSQLColsFLDRSTRUCTURE_TREE = 
        " fs.USERID,\t\tfs.FLDRID,\t\tfs.VIEWPARID,\tfs.VIEWDEPTH,\tfs.VIEWSIBSEQ,  " +
        "fs.LEVEL1SEQ,\tfs.LEVEL2SEQ, \tfs.LEVEL3SEQ,\tfs.LEVEL4SEQ, \tfs.LEVEL5SEQ,  " +
        "fs.LEVEL6SEQ,\tfs.LEVEL7SEQ, \tfs.LEVEL8SEQ,\tfs.LEVEL9SEQ, \tfs.LEVEL10SEQ,  " +
        "0 LEVEL11SEQ,\t0 LEVEL12SEQ, \t0 LEVEL13SEQ,\t0 LEVEL14SEQ, \t0 LEVEL15SEQ,  " +
        "0 LEVEL16SEQ,\t0 LEVEL17SEQ, \t0 LEVEL18SEQ,\t0 LEVEL19SEQ, \t0 LEVEL20SEQ " ;

    public static final String szSQLColsFLDRAUTH =
        " fa.FLDRID,\t\tfa.AUTHPERSON,\tfa.AUTHUNIT,\tfa.GRANTER,  " + 
        "fa.AUTHMNG,      fa.FLDRVIEW,\tfa.FLDRCREATE,\tfa.FLDRMODIFY,\tfa.FLDRDELETE,  " + 
        "fa.MBRLISTVIEW,  fa.MBRVIEW,\t\tfa.MBRCREATE,\tfa.MBRMODIFY,\tfa.MBRDELETE,   " + 
        "fa.DOCVIEW,\t\tfa.DOCCREATE,\tfa.DOCMODIFY,\tfa.DOCDELETE,   " + 
        "fa.APPAUTH1,\tfa.APPAUTH2,\tfa.APPAUTH3,\tfa.APPAUTH4,   " + 
        "fa.APPAUTH5 " ;
        
    public static String szSQLColsGroupByFLDRAUTH       = null;
    public static String szSQLColsGroupByFLDRAUTH_TREE   = null;         
    
    /**
     * The same three columns are repeated under the aliases fm, fm2 and fm3, so queries that join
     * FLDRMBR to itself can pick the copy that matches their alias.
     */
    public static final String szSQLColsFLDRMBR   = " fm.FLDRID,\t\tfm.FLDRMBRID,\tfm.INDEXDATE ";
    public static final String szSQLColsFLDRMBR2   = " fm2.FLDRID,\t\tfm2.FLDRMBRID,\tfm2.INDEXDATE ";
    public static final String szSQLColsFLDRMBR3   = " fm3.FLDRID,\t\tfm3.FLDRMBRID,\tfm3.INDEXDATE ";

    public static MessageFormat mfSQLSelectViewParFldrInfo;

    /**
     * Parameters are folder id, then user id. The row returned is the view parent of that folder
     * for that user, not the folder itself.
     */
    public static final String szSQLSelectViewParFldrInfoCond_PrevNext = 
	" from FLDRSTRUCTURE fs, FLDRSTRUCTURE fs2, FOLDER f where fs2.FLDRID = ? and fs2.USERID = ? " +
	"\t  and fs2.VIEWPARID = fs.FLDRID " +
	"\t  and fs2.USERID = fs.USERID " +
	"\t  and fs.FLDRID = f.FLDRID " ;

    /**
     * Parameters are folder id, then user id. Unlike the PrevNext condition, this returns the
     * folder's own row.
     */
    public static final String szSQLSelectViewParFldrInfoCond_Lower   = 
        " from FOLDER f, FLDRSTRUCTURE fs where fs.FLDRID = ? and fs.USERID = ? " +
        "\t  and f.FLDRID = fs.FLDRID";

    
    
    public static String szSQLGetTreeCols = null;

    public static final String szSQLGetTreeFrom = " from FOLDER f, FLDRAUTH fa, FLDRSTRUCTURE fs  ";

    public static final String szSQLGetBookMarkTreeFrom = " from FLDRSTRUCTURE fs, FOLDER f, FLDRAUTH fa  ";

    // tree query bodies, assigned during class initialization
    public static final String szSQLGetTreeBody_NORMAL;

    public static final String szSQLGetTreeBody_TYPESHARED;

    public static final String szSQLGetTreeBody_POLICY;

    public static final String szSQLGetTreeBody_seldept_NORMAL;

    public static final String szSQLGetTreeBody_seldept_POLICY;

    public static final String szSQLGetTreeBody_BOOKMARK;

    public static String szSQLGetTreeGroupBy   = null;         
    public static String szSQLGetTreeGroupBy_TREE   = null;         

    /**
     * Sorting on every level column in turn lists each folder right after its ancestors, in
     * sibling order, for up to 20 levels.
     */
    public static final String szSQLGetTreeOrderBy = 
        " order by " + 
        "fs.LEVEL1SEQ,  " +
        "fs.LEVEL2SEQ,  " +
        "fs.LEVEL3SEQ,  " +
        "fs.LEVEL4SEQ,  " +
        "fs.LEVEL5SEQ,   " +
        "fs.LEVEL6SEQ,  " +
        "fs.LEVEL7SEQ,  " +
        "fs.LEVEL8SEQ,  " +
        "fs.LEVEL9SEQ,  " +
        "fs.LEVEL10SEQ,  " +
        "fs.LEVEL11SEQ, " +
        "fs.LEVEL12SEQ, " +
        "fs.LEVEL13SEQ, " +
        "fs.LEVEL14SEQ, " +
        "fs.LEVEL15SEQ,  " +
        "fs.LEVEL16SEQ, " +
        "fs.LEVEL17SEQ, " +
        "fs.LEVEL18SEQ, " +
        "fs.LEVEL19SEQ, " +
        "fs.LEVEL20SEQ  " ;
    
    /**
     * Sorts only on levels 1..10. This matches szSQLColsFLDRSTRUCTURE_TREE, where levels 11..20
     * are the constant 0 and so add nothing to the order.
     */
    public static final String szSQLGetTreeOrderBy_TREE = 
        " order by " + 
        "fs.LEVEL1SEQ,  " +
        "fs.LEVEL2SEQ,  " +
        "fs.LEVEL3SEQ,  " +
        "fs.LEVEL4SEQ,  " +
        "fs.LEVEL5SEQ,   " +
        "fs.LEVEL6SEQ,  " +
        "fs.LEVEL7SEQ,  " +
        "fs.LEVEL8SEQ,  " +
        "fs.LEVEL9SEQ,  " +
        "fs.LEVEL10SEQ " ;
    
    /**
     * Previous-sibling lookup takes eight parameters in this order: parent id, user id, parent id,
     * user id, folder id, user id, folder id, user id. The 'P' row is the sibling with the largest
     * VIEWSIBSEQ below the current one. The 'N' row is the current folder itself. Because max() is
     * an aggregate, the 'P' row comes back even when there is no previous sibling, with null
     * FLDRID and VIEWSIBSEQ.
     */
    public static final String szSQLSelectPrevAndNextInfo_PREV = 
        "select 'P', max(fs.FLDRID) FLDRID, max(fs.VIEWSIBSEQ) VIEWSIBSEQ " +
        "  from FLDRSTRUCTURE fs " +
        " where fs.VIEWPARID = ? and fs.USERID = ? " +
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
        " where FLDRID = ? and USERID = ? ";

    /**
     * Mirror of the PREV query, but the eight parameters are ordered folder id, user id, parent
     * id, user id, parent id, user id, folder id, user id. Here 'P' is the current folder and 'N'
     * is the next sibling found by min(). When there is no next sibling, 'N' still returns one
     * row, with nulls.
     */
    public static final String szSQLSelectPrevAndNextInfo_NEXT = 
        "select 'P', FLDRID FLDRID, VIEWSIBSEQ VIEWSIBSEQ " + 
        "  from FLDRSTRUCTURE " + 
        " where FLDRID = ? and USERID = ? " + 
        "UNION ALL select 'N', min(fs.FLDRID) FLDRID, min(fs.VIEWSIBSEQ) VIEWSIBSEQ " +
        "  from FLDRSTRUCTURE fs " +
        " where fs.VIEWPARID = ? and fs.USERID = ? " +
        "\t   and fs.VIEWSIBSEQ = " +
        "\t       (select min(fs2.VIEWSIBSEQ) " + 
        "\t\t      from FLDRSTRUCTURE fs2 " + 
        "\t\t     where fs2.VIEWPARID = ? and fs2.USERID = ? " + 
        "\t\t\t       and fs2.VIEWSIBSEQ > " +
        "\t\t\t\t\t   (select VIEWSIBSEQ " + 
        "\t\t\t\t\t\t  from FLDRSTRUCTURE " + 
        "\t\t\t\t\t\t where FLDRID = ? and USERID = ? )) " ;

    public static String szSQLSelectPrevAndNextInfo_LOWER = null;

    public static final String szSQLSelectFldrInfo =
        "select " + szSQLColsFOLDER + "  from FOLDER f  where f.FLDRID = ? ";

    public static String szSQLSelectMoveFldrList   = null;

    /**
     * Parameters are user id, parent folder id and folder id. The folder itself is excluded, so an
     * empty result means no other FLDROFFSPRS row exists for that parent and user.
     */
    public static final String szSQLIsTerminalFldr =
        "select FLDRID, USERID " +
        "  from FLDROFFSPRS " +
        " where USERID = ? and PARFLDRID = ? and FLDRID <> ? ";

    public static StringBuffer sbSQLSelectSysFldrInfo  = null;

    public static StringBuffer sbSQLSelectSysFldrID    = null;

    public static String szSQLIsTerminalAuth   = null;

    public static String szSQLGetBookmarkUsers          = null;
    public static StringBuffer sbSQLGetShareUsers      = null;
    public static StringBuffer sbSQLGetShareInternalUsers = null;
    public static StringBuffer sbSQLGetShareDepts      = null;
    public static StringBuffer sbSQLGetShareInternalDepts = null;
    public static String szSQLGetAuthMngList1 = null;        
    public static String szSQLGetAuthMngList2 = null;        
    public static String szSQLGetAuthList1 = null;        
    public static String szSQLGetAuthList2 = null;        
    public static String szSQLGetAuthList3 = null;        

    public static  String  SQL_GET_FLDRMBRPARTICIPANT;

}
