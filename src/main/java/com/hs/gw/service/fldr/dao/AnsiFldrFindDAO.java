/*
 * Runs the read side of the folder subsystem: it builds SQL over FOLDER, FLDRSTRUCTURE, FLDRAUTH,
 * FLDROFFSPRS and the member tables, binds values, and maps the rows into info objects. Most
 * public methods share one shape: build the SQL (often through a setSQLFor helper that fills a
 * StringBuffer and a parallel bind list), take a statement from the caller's TManagerIF, bind,
 * execute, read columns by position through the private fetch helpers, and close in finally. They
 * usually return 0 on success, 3000 on setup failure, 3202 when a required row is missing, and
 * 20000 plus the vendor code on SQLException. Static flags, read once when the class loads, choose
 * the SQL variants and the number of binds.
 */
package com.hs.gw.service.fldr.dao;
import com.hs.frmwk.hnet.BooleanHolder;
import com.hs.frmwk.hnet.IntHolder;
import com.hs.frmwk.hnet.StringHolder;
import com.hs.frmwk.util.PropUtils;
import com.hs.gw.TaskFailException;
import com.hs.gw.appr.bizproc.DocNum;
import com.hs.gw.appr.info.ParticipantInfo;
import com.hs.gw.common.HDDate;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.InitProperty;
import com.hs.gw.common.dao.DAOFactory;
import com.hs.gw.common.dao.crs.CachedRowSetUtil;
import com.hs.gw.common.dao.crs.HRSFileInfo;
import com.hs.gw.common.dao.util.DAOUtil;
import com.hs.gw.common.log.EL;
import com.hs.gw.service.fldr.bizproc.FldrMngUtil;
import com.hs.gw.service.fldr.consts.FldrAuthConst;
import com.hs.gw.service.fldr.consts.FldrConst;
import com.hs.gw.service.fldr.ctrl.DeptFldrsSelector;
import com.hs.gw.service.fldr.info.AuthData;
import com.hs.gw.service.fldr.info.DeptFldrInfo;
import com.hs.gw.service.fldr.info.FldrAuthInfo;
import com.hs.gw.service.fldr.info.FldrInfo;
import com.hs.gw.service.fldr.info.FldrMngInfo;
import com.hs.gw.service.fldr.info.FldrRefileInfo;
import com.hs.gw.service.fldr.info.FldrStrInfo;
import com.hs.gw.service.fldr.info.TreeInfo;
import com.hs.gw.service.fldr.info.TreeNodeInfo;
import com.hs.gw.service.fldr.info.UserNameInfo;
import com.hs.gw.service.tmanager.TManagerFactory;
import com.hs.gw.service.tmanager.TManagerIF;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * The class has no instance fields. All of its state is static: SQL text and configuration flags.
 * Its results therefore depend only on the arguments, those flags and the database. Connections
 * and statements come from the TManagerIF argument, or from TManagerFactory in two methods. Most
 * methods release them through tm.closeConnection in a finally block.
 */
public class 
        AnsiFldrFindDAO
    implements FldrFindDAOIF, FldrConst, FldrAuthConst
{

    static  Logger logger = Logger.getLogger( AnsiFldrFindDAO.class );

    /**
     * The static block sets this to true when jhoms.approval.usepolicy is true. Folder trees then
     * use the POLICY bodies, which also admit owner-type '3' folders of application 14000. In that
     * case the internal-department tree body is not chosen, even when useinternaldept is set.
     */
    public static  boolean      usepolicy           = false;

    /**
     * When this is true and usepolicy is false, tree types 1, 2, 3 and 5 use the TYPESHARED body
     * with three extra department binds. The share-owner queries switch to their Internal
     * variants, which start with a department bind. The field is public and not final, so an
     * assignment anywhere changes every later query.
     */
    public static  boolean      useinternaldept     = false;

    public  static  boolean     useCabinet          = false;
    
    /**
     * When this is true, addTreeCond matches a requested year against the YEAR..ENDYEAR range of
     * each folder, not by equality on YEAR alone.
     */
    public static boolean       usefolderendyear    = false;

/**
 * Static settings and the SQL text used for folder lookups, tree queries, share and
 * authority lists, and participant queries.
 */

	static {
		PropUtils putils = new PropUtils();
		// Each flag is read once, while the class initializes, and defaults to false when its
		// property is absent. This block does not run again, so later property changes do not
		// reach these fields.
		usepolicy = putils.getBooleanProperty("jhoms.approval.usepolicy", false); // 결재선지정규칙기능의 사용유무.
		useinternaldept = putils.getBooleanProperty("jhoms.org.useinternaldept", false); // 내부조직지원기능의 사용유무.

		useCabinet = InitProperty.getProfileBool("BizUnitCode","Use",false);

		usefolderendyear = putils.getBooleanProperty("jhoms.cabinet.usefolderendyear", false); // 폴더 종료년도를 지정할 수 있도록 하기 위한 설정.
	}
    

    /**
     * This is the select list of the 24 FOLDER columns, in the order fetchFOLDER reads them by
     * position. Reordering, adding or removing a column here, or in the many inline copies of this
     * list in the class, must be matched in fetchFOLDER.
     */
    public static final String szSQLColsFOLDER = 
        " f.FLDRID,\t\t f.FLDRNAME,\tf.FLDRTYPE,\t\tf.PARFLDRID,  " +
        "f.FLDRDEPTH\t\t FLDRDEPTH,\t\tf.SIBSEQ,\t\tf.OWNERTYPE,\tf.OWNERID,  " +
        "f.OWNERROLETYPE, f.APPLTYPE,\tf.APPLID\t\tAPPLID,\t\t\tf.APPLCODE,  " +
        "f.EVENTTYPE,\t f.EVENTCODE,\tf.VERMNGFLAG,\tf.FLDRINFOTABLE,  " +
        "f.DOCINFOTABLE,\t f.CREDATE,\t\tf.CREUSERID,\tf.UPDDATE, " +
        "\t\tf.UPDUSERID,\tf.YEAR, \tf.ENDYEAR,\tf.KEEPPERIOD ";
    
    /**
     * These are the 25 FLDRSTRUCTURE columns: user, folder, view parent, view depth and view
     * sibling sequence, then LEVEL1SEQ through LEVEL20SEQ. fetchFLDRSTRUCTURE reads them in
     * exactly this order.
     */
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

    /**
     * These are the 23 FLDRAUTH columns: the three key columns (folder, person, unit), then
     * GRANTER, then nineteen permission flags. fetchFLDRAUTH reads them in this order when
     * bKeyOnly is false.
     */
    public static final String szSQLColsFLDRAUTH =
        " fa.FLDRID,\t\tfa.AUTHPERSON,\tfa.AUTHUNIT,\tfa.GRANTER,  " + 
        "fa.AUTHMNG,      fa.FLDRVIEW,\tfa.FLDRCREATE,\tfa.FLDRMODIFY,\tfa.FLDRDELETE,  " + 
        "fa.MBRLISTVIEW,  fa.MBRVIEW,\t\tfa.MBRCREATE,\tfa.MBRMODIFY,\tfa.MBRDELETE,   " + 
        "fa.DOCVIEW,\t\tfa.DOCCREATE,\tfa.DOCMODIFY,\tfa.DOCDELETE,   " + 
        "fa.APPAUTH1,\tfa.APPAUTH2,\tfa.APPAUTH3,\tfa.APPAUTH4,   " + 
        "fa.APPAUTH5 " ;
        

	/**
	 * This is the grouped form of the FLDRAUTH list. Several matching FLDRAUTH rows for one folder
	 * collapse into one row, and each flag takes its maximum over those rows. The person, unit and
	 * granter slots are NULL because they differ between the merged rows. FLDRVIEW carries an
	 * alias because filterTree reads that column by name.
	 */
	static public String szSQLColsGroupByFLDRAUTH = " max(fa.FLDRID), \tNULL,\t\t\t\tNULL,\t\t\t\tNULL,\t\t\t\tmax(fa.AUTHMNG),     max(fa.FLDRVIEW)\tFLDRVIEW,\t\t\tmax(fa.FLDRCREATE),\tmax(fa.FLDRMODIFY),\tmax(fa.FLDRDELETE),  max(fa.MBRLISTVIEW),  max(fa.MBRVIEW),\tmax(fa.MBRCREATE),\tmax(fa.MBRMODIFY),\tmax(fa.MBRDELETE),  max(fa.DOCVIEW),\tmax(fa.DOCCREATE),\tmax(fa.DOCMODIFY),\tmax(fa.DOCDELETE),  max(fa.APPAUTH1),\tmax(fa.APPAUTH2),\tmax(fa.APPAUTH3),\tmax(fa.APPAUTH4),\tmax(fa.APPAUTH5) ";
	/**
	 * This is the tree version, used by szSQLGetTreeCols. Only FLDRVIEW, MBRLISTVIEW and MBRCREATE
	 * are aggregated; every other flag is the constant '0', so tree nodes carry only those three
	 * permissions. It still yields 23 columns, which keeps fetchFLDRAUTH's positions aligned with
	 * the columns that follow.
	 */
	static public String szSQLColsGroupByFLDRAUTH_TREE = " max(fa.FLDRID), \tNULL,\t\t\t\tNULL,\t\t\t\tNULL,\t\t\t\t'0' AUTHMNG,     max(fa.FLDRVIEW)\tFLDRVIEW,\t\t\t'0' FLDRCREATE,\t    '0' FLDRMODIFY,\t    '0' FLDRDELETE,  max(fa.MBRLISTVIEW),  '0' MBRVIEW,\tmax(fa.MBRCREATE),\t    '0' MBRMODIFY,\t    '0' MBRDELETE,  '0' DOCVIEW,\t'0' DOCCREATE,\t'0' DOCMODIFY,\t    '0' DOCDELETE,  '0' APPAUTH1,\t'0' APPAUTH2,\t'0' APPAUTH3,\t'0' APPAUTH4,\t'0' APPAUTH5 ";
    
    /**
     * These are the column lists for the three member tables. Each yields folder ID, member ID and
     * index date, in that order, which is the same layout the FLDRMBR, FLDRMBR2 and FLDRMBR3
     * exports select.
     */
    public static final String szSQLColsFLDRMBR   = " fm.FLDRID,\t\tfm.FLDRMBRID,\tfm.INDEXDATE ";
    public static final String szSQLColsFLDRMBR2   = " fm2.FLDRID,\t\tfm2.FLDRMBRID,\tfm2.INDEXDATE ";
    public static final String szSQLColsFLDRMBR3   = " fm3.FLDRID,\t\tfm3.FLDRMBRID,\tfm3.INDEXDATE ";


	/**
	 * This template reads one folder together with its FLDRSTRUCTURE row: 24 FOLDER columns, then
	 * 25 structure columns, which fetchFldrInfo reads in that order. {0} receives the FROM/WHERE
	 * text chosen by setSQLForGetParFldrInfo. MessageFormat treats single quotes in a pattern
	 * specially, so a quoted SQL literal added to this pattern would need its quotes doubled. Text
	 * passed in as the argument is inserted unchanged.
	 */
	static public MessageFormat mfSQLSelectViewParFldrInfo = new MessageFormat("select "
			+ " f.FLDRID,\t\t f.FLDRNAME,\tf.FLDRTYPE,\t\tf.PARFLDRID,  f.FLDRDEPTH\t\t FLDRDEPTH,\t\tf.SIBSEQ,\t\tf.OWNERTYPE,\tf.OWNERID,  f.OWNERROLETYPE, f.APPLTYPE,\tf.APPLID\t\tAPPLID,\t\t\tf.APPLCODE,  f.EVENTTYPE,\t f.EVENTCODE,\tf.VERMNGFLAG,\tf.FLDRINFOTABLE,  f.DOCINFOTABLE,\t f.CREDATE,\t\tf.CREUSERID,\tf.UPDDATE, \t\tf.UPDUSERID,\tf.YEAR, \tf.ENDYEAR,\tf.KEEPPERIOD , fs.USERID,\t\tfs.FLDRID,\t\tfs.VIEWPARID,\tfs.VIEWDEPTH,\tfs.VIEWSIBSEQ,  fs.LEVEL1SEQ,\tfs.LEVEL2SEQ, \tfs.LEVEL3SEQ,\tfs.LEVEL4SEQ, \tfs.LEVEL5SEQ,  fs.LEVEL6SEQ,\tfs.LEVEL7SEQ, \tfs.LEVEL8SEQ,\tfs.LEVEL9SEQ, \tfs.LEVEL10SEQ,  fs.LEVEL11SEQ,\tfs.LEVEL12SEQ, \tfs.LEVEL13SEQ,\tfs.LEVEL14SEQ, \tfs.LEVEL15SEQ,  fs.LEVEL16SEQ,\tfs.LEVEL17SEQ, \tfs.LEVEL18SEQ,\tfs.LEVEL19SEQ, \tfs.LEVEL20SEQ  {0} ");

    /**
     * This condition reads the view parent of a folder. fs2 is the target's FLDRSTRUCTURE row for
     * the viewing user, and fs is the row of the folder named in its VIEWPARID, for the same user.
     * Binds are the target folder ID, then the viewing user ID.
     */
    public static final String szSQLSelectViewParFldrInfoCond_PrevNext = 
	" from FLDRSTRUCTURE fs, FLDRSTRUCTURE fs2, FOLDER f where fs2.FLDRID = ? and fs2.USERID = ? " +
	"\t  and fs2.VIEWPARID = fs.FLDRID " +
	"\t  and fs2.USERID = fs.USERID " +
	"\t  and fs.FLDRID = f.FLDRID " ;

    /**
     * This condition reads the target folder itself, joined to its FLDRSTRUCTURE row for the
     * viewing user. It takes the same two binds as the condition above.
     */
    public static final String szSQLSelectViewParFldrInfoCond_Lower   = 
        " from FOLDER f, FLDRSTRUCTURE fs where fs.FLDRID = ? and fs.USERID = ? " +
        "\t  and f.FLDRID = fs.FLDRID";

    
    

	/**
	 * This is the select list of the folder-tree query: 24 FOLDER columns, the 23 tree permission
	 * columns, then view parent, view depth and view sibling sequence. addTreeCond appends one
	 * more column, so each row has 51 columns, which fetchTreeNode reads in this exact order. The
	 * ORDERED hint asks the optimizer to join tables in FROM-clause order.
	 */
	static public String szSQLGetTreeCols = new StringBuffer()
	.append( " select /*+ ORDERED */  f.FLDRID,\t\t f.FLDRNAME,\tf.FLDRTYPE,\t\tf.PARFLDRID,  f.FLDRDEPTH\t\t FLDRDEPTH,\t\tf.SIBSEQ,\t\tf.OWNERTYPE,\tf.OWNERID,  f.OWNERROLETYPE, f.APPLTYPE,\tf.APPLID\t\tAPPLID,\t\t\tf.APPLCODE,  f.EVENTTYPE,\t f.EVENTCODE,\tf.VERMNGFLAG,\tf.FLDRINFOTABLE,  f.DOCINFOTABLE,\t f.CREDATE,\t\tf.CREUSERID,\tf.UPDDATE, \t\tf.UPDUSERID,\tf.YEAR, \tf.ENDYEAR,\tf.KEEPPERIOD ,")
	.append(szSQLColsGroupByFLDRAUTH_TREE)
	.append(",")
	.append(" fs.VIEWPARID\tVIEWPARID, ")
	.append(" fs.VIEWDEPTH\tVIEWDEPTH, ")
	.append(" fs.VIEWSIBSEQ\tVIEWSIBSEQ ")
	.toString();

    /**
     * This is the FROM clause of the ordinary tree query, and setSQLForGetFldrTree writes the same
     * text inline. addTreeCond may add FLDROFFSPRS, APPRFOLDER and BIZUNIT after it.
     */
    public static final String szSQLGetTreeFrom = " from FOLDER f, FLDRAUTH fa, FLDRSTRUCTURE fs  ";

    /**
     * This FROM clause is for the bookmark tree and lists FLDRSTRUCTURE first.
     * setSQLForGetBookMarkFldrTree writes the same text inline, and addTreeCond can still append
     * tables after it.
     */
    public static final String szSQLGetBookMarkTreeFrom = " from FLDRSTRUCTURE fs, FOLDER f, FLDRAUTH fa  ";

    // tree query bodies, assigned during class initialization

	// 외부조건절 start **************************************************************** start
	static public final String szSQLGetTreeBody_NORMAL = new StringBuffer()
	.append( " (  (f.OWNERTYPE = '1' and f.OWNERID = '00000000000000000000' ) " )
	.append( " or (f.OWNERTYPE = '2' and f.OWNERID = ? ) " ) // parameter1 부서아이디
	.append( "  or (f.OWNERTYPE = '3' and f.OWNERID = ? )" )	 // parameter2 개인아이디
	.append( ") " )
	.append( " and f.FLDRTYPE = '1' and f.FLDRID = fa.FLDRID ")
	.append( " and (   (fa.AUTHUNIT = '1' and fa.AUTHPERSON = '00000000000000000000' ) " )	 // 전체
	.append( " or (fa.AUTHUNIT = '2' and fa.AUTHPERSON = ?  ) " )	 // 부서 parameter3 부서아이디
	.append( " or (fa.AUTHUNIT = '2' and fa.AUTHPERSON = " )	 // 사용자의 부서 parameter4 개인아이디
	.append( "    ( select '00000655370'" )
	.append(DAOUtil.getConcatSql())
	.append( "dept_id from usr_global where user_id = ? ) )")
	.append( " or (fa.AUTHUNIT = '3' and fa.AUTHPERSON = ?  ) " )	 // 개인 parameter5 개인아이디
	.append( " or (fa.AUTHUNIT = '4' and fa.AUTHPERSON " )	 	 // 직무그룹
	.append( " IN ( select " )
	.append(DAOUtil.getLPADSql())
	.append( "(rel_id,10,'0')" )
	.append(DAOUtil.getConcatSql())
	.append(DAOUtil.getLPADSql())
	.append( "(auth_num,10,'0') " )
	.append( "       from usr_auth ua " )
	.append( "      where user_id = ? ) ) ) " )		 // parameter6 개인아이디
	.append( " and f.FLDRID = fs.FLDRID " )
	.append( " and fs.USERID")
	.append(DAOUtil.getConcatSql())
	.append("'' = ? " )	 // parameter7 개인아이디
	.toString();

	// 외부조건절 end **************************************************************** end

	// 외부조건절 start **************************************************************** start
	static public final String szSQLGetTreeBody_TYPESHARED = new StringBuffer()
	.append( " (  (f.OWNERTYPE = '1' and f.OWNERID = '00000000000000000000' ) " )
	.append( " or (f.OWNERTYPE = '2' and f.OWNERID = ? ) " ) // parameter1 부서아이디
	.append( "  or (f.OWNERTYPE = '3' and f.OWNERID = ? )" ) // parameter2 사용자개인아이디
	.append( "  or (f.OWNERTYPE = '2'      AND f.OWNERID = ( ").append(DAOUtil.getRepDeptIDSql()).append(")") // 오너가 대표부서이고 결재서비스를 사용하는 경우
	.append(     "     AND f.applid = 1020" )
	.append(     "     AND fa.authunit = '2' AND fa.authperson = ( ").append(DAOUtil.getRepDeptIDSql()).append("))" ) // 조회권한이 대표부서로 설정된 경우
	.append( " ) " )
	.append( " and f.FLDRTYPE = '1'" )
	.append( " and f.FLDRID = fa.FLDRID " )
	.append( " and (   (fa.AUTHUNIT = '1' and fa.AUTHPERSON = '00000000000000000000' ) " )     // 전체
	.append( " or (fa.AUTHUNIT = '2' and fa.AUTHPERSON = ?  ) " )                             // 부서 부서아이디
	.append( " or (fa.AUTHUNIT = '2' and fa.AUTHPERSON = " )                                 // 사용자의 부서 개인아이디
	.append( "    ( select '00000655370'" )
	.append( DAOUtil.getConcatSql() )
	.append( "dept_id from usr_global where user_id = ? ) )" )
	.append( " or (fa.AUTHUNIT = '3' and fa.AUTHPERSON = ?  ) " )                              // 개인 개인아이디
	.append( " or (fa.AUTHUNIT = '4' and fa.AUTHPERSON " )                                  // 직무그룹
	.append( " in ( select ")
	.append( DAOUtil.getLPADSql() )
	.append( "(rel_id,10,'0')" )
	.append( DAOUtil.getConcatSql() )
	.append( DAOUtil.getLPADSql() )
	.append( "(auth_num,10,'0') " )
	.append( "        from usr_auth ua " )
	.append( "       where user_id = ? ) )" )                                                           // 개인아이디
	.append( " or (fa.authunit = '2' AND f.applid = 1020 AND fa.authperson = ( ")
	.append( DAOUtil.getRepDeptIDSql() ).append("))")
	.append( ")" )
	.append( " and f.FLDRID = fs.FLDRID " )
	.append( " and fs.USERID" )
	.append( DAOUtil.getConcatSql() )
	.append( "'' = ? " )  // 개인아이디
	.toString();

	// 외부조건절 end **************************************************************** end

	static public final String szSQLGetTreeBody_POLICY = new StringBuffer()
	.append( " (  (f.OWNERTYPE = '1' and f.OWNERID = '00000000000000000000' ) " )
	.append( " or (f.OWNERTYPE = '2' and f.OWNERID = ? ) " ) // parameter1 부서아이디
	.append( "  or (f.OWNERTYPE = '3' and f.APPLID = 14000)" )
	.append( "  or (f.OWNERTYPE = '3' and f.OWNERID = ?)" )	 // parameter2 개인아이디
	.append( ")" )
		    .append( " and f.FLDRTYPE = '1'" )
		    .append( " and f.FLDRID = fa.FLDRID " )
		    .append( " and (   (fa.AUTHUNIT = '1' and fa.AUTHPERSON = '00000000000000000000' ) " )	 // 전체
		    .append( " or (fa.AUTHUNIT = '2' and fa.AUTHPERSON = ?  ) " )	 // 부서 parameter3 부서아이디
		    .append( " or (fa.AUTHUNIT = '2' and fa.AUTHPERSON = " )	 // 사용자의 부서 parameter4 개인아이디
		    .append( "    ( select '00000655370'" )
		    .append(DAOUtil.getConcatSql())
		    .append( "dept_id from usr_global where user_id = ? ) )")
		    .append( " or (fa.AUTHUNIT = '3' and fa.AUTHPERSON = ?  ) " )	 // 개인 parameter5 개인아이디
		    .append( " or (fa.AUTHUNIT = '4' and fa.AUTHPERSON " )	 	 // 직무그룹
		    .append( " in ( select " )
		    .append(DAOUtil.getLPADSql())
		    .append( "(rel_id,10,'0')" )
		    .append(DAOUtil.getConcatSql())
		    .append(DAOUtil.getLPADSql())
		    .append( "(auth_num,10,'0') " )
		    .append( "        from usr_auth ua " )
		    .append( "       where user_id = ? ) )" )		 // parameter6 개인아이디
		    .append( " ) " )
		    .append( " and f.FLDRID = fs.FLDRID " )
		    .append( " and fs.USERID")
		    .append(DAOUtil.getConcatSql())
		    .append("'' = ? " )	 // parameter7 개인아이디
		    .toString();


	/**
	 * This is the body for tree type 7. It admits folders owned by the fixed zero-filled owner ID
	 * or by the given department, that have an FLDRAUTH row for unit '1' with the zero-filled
	 * person or for that department, and that appear in the viewer's structure. It takes three
	 * binds: owner department, authorised department, viewing user. It has no personal-owner terms
	 * and no personal-grant terms.
	 */
	static public final String szSQLGetTreeBody_seldept_NORMAL = new StringBuffer()
	.append( " (  (f.OWNERTYPE = '1' and f.OWNERID = '00000000000000000000' ) " )
	.append( " or (f.OWNERTYPE = '2' and f.OWNERID = ? ) )  " ) // parameter1 부서아이디
	.append( " and f.FLDRTYPE = '1'" )
	.append( " and f.FLDRID = fa.FLDRID " )
	.append( " and (   (fa.AUTHUNIT = '1' and fa.AUTHPERSON = '00000000000000000000' ) " )	 // 전체
	.append( " or (fa.AUTHUNIT = '2' and fa.AUTHPERSON = ?  ) ) " )	 // 부서 parameter2 부서아이디
	.append( " and f.FLDRID = fs.FLDRID " )
	.append( " and fs.USERID")
	.append(DAOUtil.getConcatSql())
	.append("'' = ? " )	 // parameter3 개인아이디
	.toString();


	/**
	 * This is the policy version of the body above. It also admits owner-type '3' folders of
	 * application 14000 whoever owns them, and takes the same three binds in the same order.
	 */
	static public final String szSQLGetTreeBody_seldept_POLICY = new StringBuffer()
	.append( " (  (f.OWNERTYPE = '1' and f.OWNERID = '00000000000000000000' ) " )
	.append( " or (f.OWNERTYPE = '2' and f.OWNERID = ? ) " ) // parameter1 부서아이디
	.append( "  or (f.OWNERTYPE = '3' and f.APPLID = 14000)" )
		    .append( " )" )
		    .append( " and f.FLDRTYPE = '1'" )
		    .append( " and f.FLDRID = fa.FLDRID " )
		    .append( " and (   (fa.AUTHUNIT = '1' and fa.AUTHPERSON = '00000000000000000000' ) " )	 // 전체
		    .append( " or (fa.AUTHUNIT = '2' and fa.AUTHPERSON = ?  ) ) " )	 // 부서 parameter2 부서아이디
		    .append( " and f.FLDRID = fs.FLDRID " )
		    .append( " and fs.USERID")
		    .append(DAOUtil.getConcatSql())
		    .append("'' = ? " )	 // parameter3 개인아이디
		    .toString();


	// 외부조건절 start **************************************************************** start
	static public final String szSQLGetTreeBody_BOOKMARK = new StringBuffer()
	.append(" fs.USERID = ?  and fs.FLDRID = f.FLDRID ")  // 파라미터1 개인아이디
	.append(" and fs.FLDRID = fa.FLDRID ")
	.append(" and (   (fa.AUTHUNIT = '1' and fa.AUTHPERSON = '00000000000000000000' )")		// 전체
	.append("  or (fa.AUTHUNIT = '2' and fa.AUTHPERSON = ?  )")	// 부서코드. 파라미터2
	.append("  or (fa.AUTHUNIT = '3' and fa.AUTHPERSON = ?  )")	// 개인아이디. 파라미터3
	.append("  or (fa.AUTHUNIT = '4' and fa.AUTHPERSON ")	// 직무그룹
	.append(" in ( select ")
	.append(DAOUtil.getLPADSql())
	.append("(rel_id,10,'0')" )
	.append(DAOUtil.getConcatSql())
	.append(DAOUtil.getLPADSql())
	.append("(auth_num,10,'0') " )
	.append("          from USR_AUTH ua ")
	.append("        where USER_ID = ? ) )")		//파라미터4 개인아이디
	.toString();

	// 외부조건절 end **************************************************************** end


	static public String szSQLGetTreeGroupBy = " group by f.FLDRID,\t\t f.FLDRNAME,\t\tf.FLDRTYPE,\t\tf.PARFLDRID,      f.FLDRDEPTH,\t f.SIBSEQ,\t\t\tf.OWNERTYPE,\tf.OWNERID,        f.OWNERROLETYPE,f.APPLTYPE,\t\tf.APPLID,\t\tf.APPLCODE,       f.EVENTTYPE,\t f.EVENTCODE,\t\tf.VERMNGFLAG,\tf.FLDRINFOTABLE,  f.DOCINFOTABLE, f.CREDATE,\t\t\tf.CREUSERID,\tf.UPDDATE, \t\tf.UPDUSERID,\tf.YEAR,  fs.USERID,\t\t fs.FLDRID,\t\t\tfs.VIEWPARID,\tfs.VIEWDEPTH,\tfs.VIEWSIBSEQ,  fs.LEVEL1SEQ,\t fs.LEVEL2SEQ, \t\tfs.LEVEL3SEQ,\tfs.LEVEL4SEQ, \tfs.LEVEL5SEQ,   fs.LEVEL6SEQ,\t fs.LEVEL7SEQ, \t\tfs.LEVEL8SEQ,\tfs.LEVEL9SEQ, \tfs.LEVEL10SEQ,  fs.LEVEL11SEQ,\t fs.LEVEL12SEQ, \tfs.LEVEL13SEQ,\tfs.LEVEL14SEQ, \tfs.LEVEL15SEQ,  fs.LEVEL16SEQ,\t fs.LEVEL17SEQ, \tfs.LEVEL18SEQ,\tfs.LEVEL19SEQ, \tfs.LEVEL20SEQ  ";
	/**
	 * This is the GROUP BY for the tree query. It lists every non-aggregated column of
	 * szSQLGetTreeCols, so the aggregated FLDRAUTH rows collapse to one row per folder. The CASE
	 * remark column needs no entry because it depends only on f.applid, which is grouped. The
	 * APPRFOLDER columns used for tree type 5 are not grouped here, which is why addTreeCond
	 * appends them.
	 */
	static public String szSQLGetTreeGroupBy_TREE = " group by f.FLDRID,\t\t f.FLDRNAME,\t\tf.FLDRTYPE,\t\tf.PARFLDRID,      f.FLDRDEPTH,\t f.SIBSEQ,\t\t\tf.OWNERTYPE,\tf.OWNERID,        f.OWNERROLETYPE,f.APPLTYPE,\t\tf.APPLID,\t\tf.APPLCODE,       f.EVENTTYPE,\t f.EVENTCODE,\t\tf.VERMNGFLAG,\tf.FLDRINFOTABLE,  f.DOCINFOTABLE, f.CREDATE,\t\t\tf.CREUSERID,\tf.UPDDATE, \t\tf.UPDUSERID,\tf.YEAR, f.ENDYEAR, f.KEEPPERIOD,  fs.USERID,\t\t fs.FLDRID,\t\t\tfs.VIEWPARID,\tfs.VIEWDEPTH,\tfs.VIEWSIBSEQ,  fs.LEVEL1SEQ,\t fs.LEVEL2SEQ, \t\tfs.LEVEL3SEQ,\tfs.LEVEL4SEQ, \tfs.LEVEL5SEQ,   fs.LEVEL6SEQ,\t fs.LEVEL7SEQ, \t\tfs.LEVEL8SEQ,\tfs.LEVEL9SEQ, \tfs.LEVEL10SEQ ";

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
     * This ten-level order matches the text that setSQLForGetFldrTree writes inline. filterTree
     * skips a subtree by reading on until the depth stops growing, so it depends on this order
     * placing each folder's descendants directly after the folder.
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
     * For case 49 this returns two rows. The first is the sibling just before the target: the
     * largest VIEWSIBSEQ below the target's, under the same parent and user. The second is the
     * target itself. The first branch aggregates without GROUP BY, so it always yields one row,
     * with NULLs when there is no earlier sibling. Binds: parent, user, parent, user, target,
     * user, target, user. fetchPrevAndNextInfo reads rows by position and never reads the 'P'/'N'
     * tag.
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
     * This mirrors the query above for case 50: the target comes first, then the next sibling,
     * which is the smallest VIEWSIBSEQ above the target's. That aggregate branch also always
     * yields one row. Binds: target, user, then parent, user, parent, user, target, user.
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


	/**
	 * This is used for case 51. The first row is the last child of the given parent, meaning the
	 * largest VIEWSIBSEQ under it for the user. The second is a constant row with a NULL folder ID
	 * and sequence 0, so the result always has the two rows fetchPrevAndNextInfo needs. DUAL is
	 * Oracle's one-row table. Binds: parent, user, parent, user.
	 */
	static public String szSQLSelectPrevAndNextInfo_LOWER = "select 'P', max(fs.FLDRID) FLDRID, max(fs.VIEWSIBSEQ) VIEWSIBSEQ "
		+ "  from FLDRSTRUCTURE fs "
		+ " where fs.VIEWPARID = ? and USERID = ? "	  //파라미터 1,2 , 상위폴더아이디, 사용자아이디
		+ "\t   and fs.VIEWSIBSEQ = "
		+ "\t       (select max(VIEWSIBSEQ) "
		+ "\t\t      from FLDRSTRUCTURE "
		+ "\t\t\t where VIEWPARID = ? and USERID = ?)"  //파라미터 3,4 , 상위폴더아이디, 사용자아이디
		+ "  UNION ALL "
		+ "SELECT 'N', NULL FLDRID, 0 VIEWSIBSEQ FROM dual";

    /**
     * This reads the 24 FOLDER columns of one folder by ID. getFldrInfo builds the same text
     * inline.
     */
    public static final String szSQLSelectFldrInfo =
        "select " + szSQLColsFOLDER + "  from FOLDER f  where f.FLDRID = ? ";


	/**
	 * This lists every folder that FLDROFFSPRS records under the given root for the given user,
	 * with FOLDER then FLDRSTRUCTURE columns as fetchMultiRowFldrInfo expects, ordered by the
	 * twenty level sequences. There is no PARFLDRID <> FLDRID filter, so a row pairing the root
	 * with itself is returned too. Binds: user, then root.
	 */
	static public String szSQLSelectMoveFldrList = "select "
		+ " f.FLDRID,\t\t f.FLDRNAME,\tf.FLDRTYPE,\t\tf.PARFLDRID,  f.FLDRDEPTH\t\t FLDRDEPTH,\t\tf.SIBSEQ,\t\tf.OWNERTYPE,\tf.OWNERID,  f.OWNERROLETYPE, f.APPLTYPE,\tf.APPLID\t\tAPPLID,\t\t\tf.APPLCODE,  f.EVENTTYPE,\t f.EVENTCODE,\tf.VERMNGFLAG,\tf.FLDRINFOTABLE,  f.DOCINFOTABLE,\t f.CREDATE,\t\tf.CREUSERID,\tf.UPDDATE, \t\tf.UPDUSERID,\tf.YEAR, \tf.ENDYEAR,\tf.KEEPPERIOD , fs.USERID,\t\tfs.FLDRID,\t\tfs.VIEWPARID,\tfs.VIEWDEPTH,\tfs.VIEWSIBSEQ,  fs.LEVEL1SEQ,\tfs.LEVEL2SEQ, \tfs.LEVEL3SEQ,\tfs.LEVEL4SEQ, \tfs.LEVEL5SEQ,  fs.LEVEL6SEQ,\tfs.LEVEL7SEQ, \tfs.LEVEL8SEQ,\tfs.LEVEL9SEQ, \tfs.LEVEL10SEQ,  fs.LEVEL11SEQ,\tfs.LEVEL12SEQ, \tfs.LEVEL13SEQ,\tfs.LEVEL14SEQ, \tfs.LEVEL15SEQ,  fs.LEVEL16SEQ,\tfs.LEVEL17SEQ, \tfs.LEVEL18SEQ,\tfs.LEVEL19SEQ, \tfs.LEVEL20SEQ  "
		+ " from FOLDER f, FLDRSTRUCTURE fs, FLDROFFSPRS fo "
		+ " where fo.USERID = ? "
		+ "\t   and fo.PARFLDRID = ? "
		+ "\t   and fo.FLDRID = fs.FLDRID "
		+ "\t   and fo.USERID = fs.USERID "
		+ "\t   and fo.FLDRID = f.FLDRID "
		+ " order by fs.LEVEL1SEQ,  fs.LEVEL2SEQ,"
		+ "  fs.LEVEL3SEQ,  fs.LEVEL4SEQ,"
		+ "  fs.LEVEL5SEQ,   fs.LEVEL6SEQ,"
		+ "  fs.LEVEL7SEQ,  fs.LEVEL8SEQ,"
		+ "  fs.LEVEL9SEQ,  fs.LEVEL10SEQ,"
		+ "  fs.LEVEL11SEQ, fs.LEVEL12SEQ,"
		+ " fs.LEVEL13SEQ, fs.LEVEL14SEQ,"
		+ " fs.LEVEL15SEQ,  fs.LEVEL16SEQ,"
		+ " fs.LEVEL17SEQ, fs.LEVEL18SEQ,"
		+ " fs.LEVEL19SEQ, fs.LEVEL20SEQ  ";

    /**
     * This finds offspring rows of a folder, excluding the folder's own self row. The folder ID is
     * bound twice. isTerminalFldr builds the same text inline.
     */
    public static final String szSQLIsTerminalFldr =
        "select FLDRID, USERID " +
        "  from FLDROFFSPRS " +
        " where USERID = ? and PARFLDRID = ? and FLDRID <> ? ";

	/**
	 * This buffer is shared and mutable. getSysFldrInfo copies it through toString() into a new
	 * buffer before appending the owner condition. Appending to the static buffer directly would
	 * change the SQL of every later call. The fixed condition binds the application ID first, then
	 * the year.
	 */
	static public StringBuffer sbSQLSelectSysFldrInfo = new StringBuffer().append("select ")
	.append(" f.FLDRID,\t\t f.FLDRNAME,\tf.FLDRTYPE,\t\tf.PARFLDRID,  f.FLDRDEPTH\t\t FLDRDEPTH,\t\tf.SIBSEQ,\t\tf.OWNERTYPE,\tf.OWNERID,  f.OWNERROLETYPE, f.APPLTYPE,\tf.APPLID\t\tAPPLID,\t\t\tf.APPLCODE,  f.EVENTTYPE,\t f.EVENTCODE,\tf.VERMNGFLAG,\tf.FLDRINFOTABLE,  f.DOCINFOTABLE,\t f.CREDATE,\t\tf.CREUSERID,\tf.UPDDATE, \t\tf.UPDUSERID,\tf.YEAR, \tf.ENDYEAR,\tf.KEEPPERIOD ")
	.append("  from FOLDER f ")
	.append(" where f.APPLID = ? and f.YEAR = ? ");

	/**
	 * The same rule applies as for the buffer above. This one selects only FLDRID, for the
	 * getSysFldrID overloads, with the same two leading binds.
	 */
	static public StringBuffer sbSQLSelectSysFldrID = new StringBuffer().append("select f.FLDRID ")
	.append("  from FOLDER f ")
	.append(" where f.APPLID = ? and f.YEAR = ? ");


	/**
	 * This checks whether any strict descendant of a folder, in the given user's FLDROFFSPRS rows,
	 * has an FLDRAUTH row for the given person and unit. The index hint names the FLDROFFSPRS
	 * index to use. Binds, in order: folder, user, person, unit as a one-character string.
	 */
	static public String szSQLIsTerminalAuth = " select /*+ index(fo XIE2FLDROFFSPRS) */ fo.FLDRID " +
		 			 	   "   from FLDROFFSPRS fo, FLDRAUTH fa " +
		 			 	   "  where fo.PARFLDRID = ? " +		 //폴더아이디
		 			 	   " and fo.USERID = ? " +  		 //사용자아이디
		 			 	   " and fo.PARFLDRID <> fo.FLDRID " +
		 			 	   " and fo.FLDRID = fa.FLDRID " +
		 			 	   " and fa.AUTHPERSON = ? " +            //사용자아이디
		 			 	   " and fa.AUTHUNIT = ? ";  //권한단위


	/**
	 * It returns four columns in the layout fetchUserNameInfo reads: user ID, a NULL name, a
	 * department ID built by prefixing DEPT_ID with a fixed string, and a NULL department name.
	 * The join compares characters 12 to 20 of FLDRSTRUCTURE.USERID with USR_GLOBAL.USER_ID. SQL
	 * positions are 1-based, so this is the tail Java's substring(11) takes from a 20-character
	 * ID. Rows for the zero-filled user are excluded. One bind: folder ID.
	 */
	static public String szSQLGetBookmarkUsers = new StringBuffer()
	.append(" select fs.USERID, null, '00000655370'").append(DAOUtil.getConcatSql()).append("ug.DEPT_ID deptid, null ")
	.append("   from FLDRSTRUCTURE fs, USR_GLOBAL ug ")
	.append("  where fs.FLDRID = ? ")	 // ?는 파라미터1 폴더아이디
	.append("    and fs.USERID <> '00000000000000000000' ")
	.append("    and ").append(DAOUtil.getSubstrSql()).append("(fs.USERID,12,9) = ug.USER_ID ")
	.toString();

	/**
	 * This lists personal owners of folders shared with the user. A folder counts when it has an
	 * FLDRAUTH row naming the user (unit '3') or the department (unit '2'), or a unit '1' row
	 * whose GRANTER differs from the third bind. It excludes folders the user owns with type '3'
	 * and folders the department owns with type '2'. Owners are matched by rebuilding OWNERID from
	 * USER_ID with a fixed prefix. Binds: user, department, '1', user, department.
	 */
	static public StringBuffer sbSQLGetShareUsers = new StringBuffer()
	.append(" select f.OWNERID, ug.NAME, ug.DEPT_ID, ug.DEPT_NAME ")
	.append("   from FOLDER f, FLDRAUTH fa, USR_GLOBAL ug ")
	.append("  where (  (fa.AUTHPERSON = ? and fa.AUTHUNIT = '3' )  ")
	// 파라미터1:사용자아이디
	.append("        or (fa.AUTHPERSON = ? and fa.AUTHUNIT = '2' )  ")
	// 파라미터2:부서아이디
	.append("        or (fa.GRANTER   <> ? and fa.AUTHUNIT = '1' )) ")
	// 파라미터3:사용자아이디
	.append("        and fa.FLDRID = f.FLDRID ")
	.append("        and ((f.OWNERID <> ? ) or (f.OWNERTYPE <> '3')) ")
	// 파라미터4:사용자아이디
	.append("        and ((f.OWNERID <> ? ) or (f.OWNERTYPE <> '2')) ")
	// 파라미터5:부서아이디
	.append(new StringBuffer().append("        and f.OWNERID = '00000000010'").append(DAOUtil.getConcatSql()).append("ug.USER_ID ")
			.toString());

	/**
	 * This is the internal-department variant. The derived table dg uses Oracle's CONNECT BY to
	 * walk up from the bound department to a department with rep_f '1' and status not 4, taking
	 * one such row. It then collects that department and everything below it. Only owners whose
	 * USR_GLOBAL department is in that set are listed. The department bind comes first and shifts
	 * the other five.
	 */
	static public StringBuffer sbSQLGetShareInternalUsers = new StringBuffer()
	.append(" select f.OWNERID, ug.NAME, ug.DEPT_ID, ug.DEPT_NAME ")
	.append("   from FOLDER f, FLDRAUTH fa, USR_GLOBAL ug, ")
	.append("      (SELECT dept_id, dept_name ")
	.append("         FROM dept_global ")
	.append("       CONNECT BY PRIOR dept_id = par_id ")
	.append("       START WITH dept_id = ( ")
	.append("       \tSELECT dept_id")
	.append("       \t  FROM dept_global ")
	.append("       \t WHERE rep_f = '1' AND ROWNUM = 1 AND status <> 4 ")
	.append("       \tCONNECT BY PRIOR par_id = dept_id ")
	.append("       START WITH dept_id = ?)) dg ")
	// 파라미터1:부서아이디
	.append("  where (  (fa.AUTHPERSON = ? and fa.AUTHUNIT = '3' )  ")
	// 파라미터2:사용자아이디
	.append("        or (fa.AUTHPERSON = ? and fa.AUTHUNIT = '2' )  ")
	// 파라미터3:부서아이디
	.append("        or (fa.GRANTER   <> ? and fa.AUTHUNIT = '1' )) ")
	// 파라미터4:사용자아이디
	.append("        and fa.FLDRID = f.FLDRID ")
	.append("        and ((f.OWNERID <> ? ) or (f.OWNERTYPE <> '3')) ")
	// 파라미터5:사용자아이디
	.append("        and ((f.OWNERID <> ? ) or (f.OWNERTYPE <> '2')) ")
	// 파라미터6:부서아이디
	.append(new StringBuffer().append("        and f.OWNERID = '00000000010'").append(DAOUtil.getConcatSql()).append("ug.USER_ID ")
			.toString()).append("        and ug.dept_id = dg.dept_id ");

	/**
	 * This lists department owners of shared folders, using the same share and exclusion
	 * conditions and the same five binds as sbSQLGetShareUsers. Each row has a NULL user ID and
	 * name, so fetchUserNameInfo fills only the department ID (the folder's OWNERID) and the
	 * department name.
	 */
	static public StringBuffer sbSQLGetShareDepts = new StringBuffer()
	.append(" select null, null, f.OWNERID, dg.DEPT_NAME ")
	.append("   from FOLDER f, FLDRAUTH fa, DEPT_GLOBAL dg ")
	.append("  where (  (fa.AUTHPERSON = ? and fa.AUTHUNIT = '3' ) ")
	// 파라미터1:사용자아이디
	.append("        or (fa.AUTHPERSON = ? and fa.AUTHUNIT = '2' )  ")
	// 파라미터2:부서아이디
	.append("        or (fa.GRANTER   <> ? and fa.AUTHUNIT = '1' )) ")
	// 파라미터3:사용자아이디
	.append("        and fa.FLDRID = f.FLDRID ")
	.append("        and ((f.OWNERID <> ? ) or (f.OWNERTYPE <> '3')) ")
	// 파라미터4:사용자아이디
	.append("        and ((f.OWNERID <> ? ) or (f.OWNERTYPE <> '2')) ")
	// 파라미터5:부서아이디
	.append(new StringBuffer().append("        and f.OWNERID = '00000655370'").append(DAOUtil.getConcatSql()).append("dg.DEPT_ID ")
			.toString());

	/**
	 * This is the department version of the internal variant. The hierarchy-derived dg takes the
	 * place of DEPT_GLOBAL, so only owner departments in the subtree found from the bound
	 * department appear. The department bind again comes first.
	 */
	static public StringBuffer sbSQLGetShareInternalDepts = new StringBuffer()
	.append(" select null, null, f.OWNERID, dg.DEPT_NAME ")
	.append("   from FOLDER f, FLDRAUTH fa, ")
	.append("      (SELECT dept_id, dept_name ")
	.append("         FROM dept_global ")
	.append("       CONNECT BY PRIOR dept_id = par_id ")
	.append("       START WITH dept_id = ( ")
	.append("       \tSELECT dept_id")
	.append("       \t  FROM dept_global ")
	.append("       \t WHERE rep_f = '1' AND ROWNUM = 1 AND status <> 4 ")
	.append("       \tCONNECT BY PRIOR par_id = dept_id ")
	.append("       START WITH dept_id = ?)) dg ")
	// 파라미터1:부서아이디
	.append("  where (  (fa.AUTHPERSON = ? and fa.AUTHUNIT = '3' ) ")
	// 파라미터2:사용자아이디
	.append("        or (fa.AUTHPERSON = ? and fa.AUTHUNIT = '2' )  ")
	// 파라미터3:부서아이디
	.append("        or (fa.GRANTER   <> ? and fa.AUTHUNIT = '1' )) ")
	// 파라미터4:사용자아이디
	.append("        and fa.FLDRID = f.FLDRID ")
	.append("        and ((f.OWNERID <> ? ) or (f.OWNERTYPE <> '3')) ")
	// 파라미터5:사용자아이디
	.append("        and ((f.OWNERID <> ? ) or (f.OWNERTYPE <> '2')) ")
	// 파라미터6:부서아이디
	.append(new StringBuffer().append("        and f.OWNERID = '00000655370'").append(DAOUtil.getConcatSql()).append("dg.DEPT_ID ")
			.toString());

	/**
	 * This returns the FLDRAUTH rows of one folder whose GRANTER is '4', with all 23 columns and
	 * one bind. It serves type 1 of setSQLForGetAuthMngList, and its rows are read as
	 * FldrAuthInfo.
	 */
	static public String szSQLGetAuthMngList1 =
			" select  fa.FLDRID,\t\tfa.AUTHPERSON,\tfa.AUTHUNIT,\tfa.GRANTER,  fa.AUTHMNG,      fa.FLDRVIEW,\tfa.FLDRCREATE,\tfa.FLDRMODIFY,\tfa.FLDRDELETE,  fa.MBRLISTVIEW,  fa.MBRVIEW,\t\tfa.MBRCREATE,\tfa.MBRMODIFY,\tfa.MBRDELETE,   fa.DOCVIEW,\t\tfa.DOCCREATE,\tfa.DOCMODIFY,\tfa.DOCDELETE,   fa.APPAUTH1,\tfa.APPAUTH2,\tfa.APPAUTH3,\tfa.APPAUTH4,   fa.APPAUTH5 " +
		 	 "   from FLDRAUTH fa " +
			 "  where fa.FLDRID = ? and fa.GRANTER ='4' ";	 //폴더아이디

	//대상자 명칭도 개인/부서를 조회한다.
	static public String szSQLGetAuthMngList2 = new StringBuffer()
	.append(new String()+ " select ")
	.append("" +" fa.FLDRID,\t\tfa.AUTHPERSON,\tfa.AUTHUNIT,\tfa.GRANTER,  fa.AUTHMNG,      fa.FLDRVIEW,\tfa.FLDRCREATE,\tfa.FLDRMODIFY,\tfa.FLDRDELETE,  fa.MBRLISTVIEW,  fa.MBRVIEW,\t\tfa.MBRCREATE,\tfa.MBRMODIFY,\tfa.MBRDELETE,   fa.DOCVIEW,\t\tfa.DOCCREATE,\tfa.DOCMODIFY,\tfa.DOCDELETE,   fa.APPAUTH1,\tfa.APPAUTH2,\tfa.APPAUTH3,\tfa.APPAUTH4,   fa.APPAUTH5 ")
	.append(", ug.NAME   NAME   ")
	.append("   from FLDRAUTH fa, USR_GLOBAL ug ")
	.append("  where fa.FLDRID = ? and fa.GRANTER ='4' ")	 //폴더아이디
	.append("        and fa.AUTHUNIT = '3' and ").append(DAOUtil.getSubstrSql()).append("(fa.AUTHPERSON,12,9) = ug.USER_ID ")
	.append(" union ")
	.append(" select ")
	.append("" +" fa.FLDRID,\t\tfa.AUTHPERSON,\tfa.AUTHUNIT,\tfa.GRANTER,  fa.AUTHMNG,      fa.FLDRVIEW,\tfa.FLDRCREATE,\tfa.FLDRMODIFY,\tfa.FLDRDELETE,  fa.MBRLISTVIEW,  fa.MBRVIEW,\t\tfa.MBRCREATE,\tfa.MBRMODIFY,\tfa.MBRDELETE,   fa.DOCVIEW,\t\tfa.DOCCREATE,\tfa.DOCMODIFY,\tfa.DOCDELETE,   fa.APPAUTH1,\tfa.APPAUTH2,\tfa.APPAUTH3,\tfa.APPAUTH4,   fa.APPAUTH5 ")
	.append(", dg.DEPT_NAME   NAME   ")
	.append("   from FLDRAUTH fa, DEPT_GLOBAL dg ")
	.append("  where fa.FLDRID = ? and fa.GRANTER ='4' ")	 //폴더아이디
	.append("        and fa.AUTHUNIT = '2' and ").append(DAOUtil.getSubstrSql()).append("(fa.AUTHPERSON,12,9) = dg.DEPT_ID ")
	.toString();

	/**
	 * This returns all FLDRAUTH rows of one folder, with one bind. szSQLGetAuthList2 returns the
	 * same rows split by AUTHUNIT '1', '2' and '3', each branch adding a name column: a fixed
	 * label, the department name or the user name. It binds the folder once per branch. A row with
	 * another unit, or whose person has no DEPT_GLOBAL or USR_GLOBAL match, is absent from that
	 * union.
	 */
	static public String szSQLGetAuthList1 = " select  fa.FLDRID,\t\tfa.AUTHPERSON,\tfa.AUTHUNIT,\tfa.GRANTER,  fa.AUTHMNG,      fa.FLDRVIEW,\tfa.FLDRCREATE,\tfa.FLDRMODIFY,\tfa.FLDRDELETE,  fa.MBRLISTVIEW,  fa.MBRVIEW,\t\tfa.MBRCREATE,\tfa.MBRMODIFY,\tfa.MBRDELETE,   fa.DOCVIEW,\t\tfa.DOCCREATE,\tfa.DOCMODIFY,\tfa.DOCDELETE,   fa.APPAUTH1,\tfa.APPAUTH2,\tfa.APPAUTH3,\tfa.APPAUTH4,   fa.APPAUTH5 " +
		 	 "   from FLDRAUTH fa " +
			 "  where fa.FLDRID = ? ";	 //폴더아이디

	//대상자 명칭도 전체/부서/개인을 조회한다.
	static public String szSQLGetAuthList2 = new StringBuffer()
	.append(new String()+ " select ")
	.append("" +" fa.FLDRID,\t\tfa.AUTHPERSON,\tfa.AUTHUNIT,\tfa.GRANTER,  fa.AUTHMNG,      fa.FLDRVIEW,\tfa.FLDRCREATE,\tfa.FLDRMODIFY,\tfa.FLDRDELETE,  fa.MBRLISTVIEW,  fa.MBRVIEW,\t\tfa.MBRCREATE,\tfa.MBRMODIFY,\tfa.MBRDELETE,   fa.DOCVIEW,\t\tfa.DOCCREATE,\tfa.DOCMODIFY,\tfa.DOCDELETE,   fa.APPAUTH1,\tfa.APPAUTH2,\tfa.APPAUTH3,\tfa.APPAUTH4,   fa.APPAUTH5 ")
	.append(", '전체'       ")
	.append("   from FLDRAUTH fa ")
	.append("  where fa.FLDRID = ? ")	 //폴더아이디
	.append(" and fa.AUTHUNIT = '1' ")
	.append(" union  ")
	.append(" select ")
	.append("" +" fa.FLDRID,\t\tfa.AUTHPERSON,\tfa.AUTHUNIT,\tfa.GRANTER,  fa.AUTHMNG,      fa.FLDRVIEW,\tfa.FLDRCREATE,\tfa.FLDRMODIFY,\tfa.FLDRDELETE,  fa.MBRLISTVIEW,  fa.MBRVIEW,\t\tfa.MBRCREATE,\tfa.MBRMODIFY,\tfa.MBRDELETE,   fa.DOCVIEW,\t\tfa.DOCCREATE,\tfa.DOCMODIFY,\tfa.DOCDELETE,   fa.APPAUTH1,\tfa.APPAUTH2,\tfa.APPAUTH3,\tfa.APPAUTH4,   fa.APPAUTH5 ")
	.append(", dg.DEPT_NAME ")
	.append("   from FLDRAUTH fa, DEPT_GLOBAL dg ")
	.append("  where fa.FLDRID = ? ")	 //폴더아이디
	.append("        and fa.AUTHUNIT = '2' and ").append(DAOUtil.getSubstrSql()).append("(fa.AUTHPERSON,12,9) = dg.DEPT_ID ")
	.append(" union ")
	.append(" select ")
	.append("" +" fa.FLDRID,\t\tfa.AUTHPERSON,\tfa.AUTHUNIT,\tfa.GRANTER,  fa.AUTHMNG,      fa.FLDRVIEW,\tfa.FLDRCREATE,\tfa.FLDRMODIFY,\tfa.FLDRDELETE,  fa.MBRLISTVIEW,  fa.MBRVIEW,\t\tfa.MBRCREATE,\tfa.MBRMODIFY,\tfa.MBRDELETE,   fa.DOCVIEW,\t\tfa.DOCCREATE,\tfa.DOCMODIFY,\tfa.DOCDELETE,   fa.APPAUTH1,\tfa.APPAUTH2,\tfa.APPAUTH3,\tfa.APPAUTH4,   fa.APPAUTH5 ")
	.append(", ug.NAME      ")
	.append("   from FLDRAUTH fa, USR_GLOBAL ug ")
	.append("  where fa.FLDRID = ? ")	 //폴더아이디
	.append("        and fa.AUTHUNIT = '3' and ").append(DAOUtil.getSubstrSql()).append("(fa.AUTHPERSON,12,9) = ug.USER_ID ")
	.toString();

	/**
	 * This is the subtree version. It returns the FLDRAUTH rows of every folder that FLDROFFSPRS
	 * lists under the given folder for the zero-filled USERID, ordered by folder, then person. No
	 * PARFLDRID <> FLDRID filter is applied, so the given folder's own rows appear whenever its
	 * self row exists. One bind.
	 */
	static public String szSQLGetAuthList3 =
		" select  fa.FLDRID,\t\tfa.AUTHPERSON,\tfa.AUTHUNIT,\tfa.GRANTER,  fa.AUTHMNG,      fa.FLDRVIEW,\tfa.FLDRCREATE,\tfa.FLDRMODIFY,\tfa.FLDRDELETE,  fa.MBRLISTVIEW,  fa.MBRVIEW,\t\tfa.MBRCREATE,\tfa.MBRMODIFY,\tfa.MBRDELETE,   fa.DOCVIEW,\t\tfa.DOCCREATE,\tfa.DOCMODIFY,\tfa.DOCDELETE,   fa.APPAUTH1,\tfa.APPAUTH2,\tfa.APPAUTH3,\tfa.APPAUTH4,   fa.APPAUTH5 " +
		 	 "   from FLDROFFSPRS fo, FLDRAUTH fa " +
			 "  where fo.PARFLDRID = ?" +		 //리프폴더아이디
			 "         and fo.USERID = '00000000000000000000'" +
			 "         and fo.FLDRID = fa.FLDRID" +
			 "    order by fa.FLDRID, fa.AUTHPERSON  ";


	/**
	 * This reads 23 PARTICIPANT columns, which fetchParticipantInfo reads at positions 1 to 23.
	 * Binds: folder ID, member ID (matched against PARTICIPANT.APPRID), signer ID.
	 */
	static public String SQL_GET_FLDRMBRPARTICIPANT =
		"select p.APPRID, p.SIGNERSEQ, p.LINETYPE, p.SEQ, p.SIGNERTYPE, p.APPROVALTYPE, p.APPROVALSTATUS, p.POSITION, p.SIGNERID, p.SIGNERNAME, p.SIGNERLEVEL, p.ABSENTFLAG, p.ORGSIGNERID, p.ORGSIGNERNAME, p.SIGNLESSCODE, p.SIGNDATE, p.DUEDATE, p.CELLNAME, p.SIGNERID2, p.SIGNERNAME2, p.SIGNERREGNO, p.SERVERID, p.COMMONCOMMENT  from FLDRMBR fm, PARTICIPANT p " +
		" where fm.FLDRMBRID = p.APPRID and fm.FLDRID = ? and fm.FLDRMBRID =? and p.SIGNERID =? ";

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

        // Application type 1 adds no filter; any other type restricts APPLTYPE and binds the value
        // as an Integer. This condition and every later one follow the body already in sbBody, so
        // their binds follow the body's binds in parm.
        if (ti.nApplType != 1) {
            sbBody.append(" and f.APPLTYPE = ? ");
            parm.add(new Integer(ti.nApplType));
        }

        if (logger.isDebugEnabled()) { // DEBUG:
            logger.debug("[AnsiFldrFindDAO.addTreeCond] ti.nApplType = " + ti.nApplType + ", ti.szYear = " + ti.szYear);
        }

        // This is assigned only in the 9980 branch. Its year is read only when usefolderendyear is
        // false, and it is then written into the SQL as a literal.
        DocNum docNum = null;

        // 트리 유형 4는 연도 조건을 붙이지 않음
        switch (ti.nTreeType) {
        case 4:
            break;
        default:
            // A null or empty year adds no year condition at all, so folders of every year can
            // appear.
            if ((ti.szYear != null) && (!ti.szYear.equals(""))) {

                // This is the four-digit current year from HDDate. It is bound here and also in
                // the 9980 branch when usefolderendyear is true.
                String szThisYear = Integer.toString(new HDDate().getFullYear());

                // For '0000' or the current year Y, the filter accepts YEAR '9999', YEAR '0000'
                // and YEAR = Y. With end years, the last term becomes Y BETWEEN YEAR AND ENDYEAR.
                // Both forms bind '0000', then Y. Example: with end years, a folder with YEAR y1
                // and ENDYEAR y2 where y1 <= Y <= y2 is included.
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

                    // Year '9980' builds a DocNum from the department ID. Without end years, the
                    // three accepted years ('9999', '0000' and the DocNum year) are written into
                    // the SQL as literals and nothing is bound. With end years, the DocNum year is
                    // not read; the same '0000' and current-year binds as the branch above are
                    // added.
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
                    // Any other year accepts YEAR '9999' or the given year, matched by equality
                    // or, with end years, by the YEAR..ENDYEAR range. It takes one bind. Example:
                    // with end years, a request for y matches every folder whose YEAR is at most y
                    // and whose ENDYEAR is at least y.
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

        // Any sub-root other than equals(0, 0) and other than the fixed ID string compared here
        // limits the tree to folders that FLDROFFSPRS records under it. The join on USERID keeps
        // this to the viewer's own rows. No PARFLDRID <> FLDRID term is added, so the sub-root
        // itself stays in the tree when its self row exists.
        if (!ti.hsSubRootID.equals(0, 0) && !ti.hsSubRootID.equals("00000000000000000001")) {

            sbFrom.append(" , FLDROFFSPRS fo ");
            sbBody.append(" and fs.FLDRID = fo.FLDRID and fs.USERID = fo.USERID ");
            sbBody.append(" and fo.PARFLDRID" + DAOUtil.getConcatSql() + "'' = ? ");
            parm.add(ti.hsSubRootID.toString());
        }

        // Tree type 5, except application 7200, joins APPRFOLDER and BIZUNIT. The added column is
        // the six APPRFOLDER flags concatenated, and only business units with ABOLITIONFLAG '1' or
        // '3' remain. The six columns also go into GROUP BY because they are selected without
        // aggregation. That column becomes the node's szRemark in fetchTreeNode.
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
            // Every other tree gets this CASE column instead: '0010' for application 7210, '1010'
            // for 7220, NULL otherwise. This keeps the 51 columns that fetchTreeNode reads, and it
            // needs no GROUP BY entry because f.applid is already grouped.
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

        // The builder works on copies of the shared static pieces. The GROUP BY and ORDER BY both
        // stop at LEVEL10SEQ, matching the tree select list, whose level columns are grouped but
        // not selected.
        StringBuffer sbCols = new StringBuffer(szSQLGetTreeCols);

        StringBuffer sbFrom = new StringBuffer();
        StringBuffer sbBody = new StringBuffer(" where ");
        StringBuffer sbGroup = new StringBuffer(szSQLGetTreeGroupBy_TREE);
        // This has the same text as szSQLGetTreeOrderBy_TREE, and filterTree relies on the
        // ordering it produces.
        StringBuffer sbOrder = new StringBuffer(" order by fs.LEVEL1SEQ, "
                + " fs.LEVEL2SEQ, " + " fs.LEVEL3SEQ, " + " fs.LEVEL4SEQ, "
                + " fs.LEVEL5SEQ,  "
                + " fs.LEVEL6SEQ, "
                + " fs.LEVEL7SEQ, "
                + " fs.LEVEL8SEQ, "
                + " fs.LEVEL9SEQ, "
                + " fs.LEVEL10SEQ ");

        // Each branch appends its body together with the binds for its placeholders, in the order
        // they appear. FROM is kept in a separate buffer so that addTreeCond can add tables to it
        // before assembly.
        switch (ti.nTreeType) {
        case 1:
        case 2:
        case 3:
        case 5:

            // The body is chosen here: usepolicy takes precedence; otherwise useinternaldept picks
            // TYPESHARED over NORMAL. NORMAL and POLICY have seven placeholders; TYPESHARED has
            // ten, provided each getRepDeptIDSql() fragment holds one placeholder.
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

            // Binds follow the body's placeholders: owner department and owner user for the
            // OWNERID terms, then the authorisation terms. Without the internal option that gives
            // seven values: hsOwnDeptID, hsOwnUserID, hsDeptID, the user ID from index 11
            // (USR_GLOBAL), the full user ID (unit '3'), the user ID from index 11 again
            // (USR_AUTH), and the viewing user.
            parm.add(ti.hsOwnDeptID.toString());
            parm.add(ti.hsOwnUserID.toString());
            // 내부 부서 공유를 쓰는 경우
            if (!usepolicy && useinternaldept) {
                // TYPESHARED has two getRepDeptIDSql() fragments in its owner block, and one
                // department value from index 11 is bound for each. The counts line up only if
                // each fragment contains exactly one placeholder.
                parm.add(ti.hsOwnDeptID.toString().substring(11));
                parm.add(ti.hsOwnDeptID.toString().substring(11));
            }
            parm.add(ti.hsDeptID.toString());
            parm.add(ti.hsUserID.toString().substring(11));
            parm.add(ti.hsUserID.toString());
            parm.add(ti.hsUserID.toString().substring(11));
            // 내부 부서 공유를 쓰는 경우
            if (!usepolicy && useinternaldept) {
                // TYPESHARED's third getRepDeptIDSql() fragment closes its authorisation block,
                // after the USR_AUTH subquery. Its value is therefore bound here, just before the
                // viewing user.
                parm.add(ti.hsOwnDeptID.toString().substring(11));
            }
            parm.add(ti.getViewUserID().toString());

            break;

        // Bookmark trees get their body, FROM clause and first binds from
        // setSQLForGetBookMarkFldrTree. addTreeCond then adds no year condition for this type.
        case 4:
            setSQLForGetBookMarkFldrTree(sbBody, sbFrom, parm, ti, tm);
            break;

        // 부서폴더 트리 읽기
        case 7:

            // The department tree takes three binds, in the order the seldept bodies expect: owner
            // department, authorised department, viewing user. usepolicy only adds the application
            // 14000 folders; useinternaldept is not consulted here.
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

        default: // 오류
            logger.error("[FLDR] (setSQLForGetFldrTree) Unknown TreeType(" + ti.nTreeType + ")");
            // An unknown tree type returns 3000 before anything is added to sbSql or parm.
            return 3000;
        }

        // Conditions are appended after the body, so their binds land after the body's binds.
        // addTreeCond also appends the 51st column, any extra tables, and the extra GROUP BY
        // columns.
        rc = addTreeCond(ti, sbCols, sbFrom, sbBody, sbGroup, sbOrder, parm);

        if (rc != 0) {
            logger.error("[FLDR] (setSQLForGetFldrTree) addTreeCond Fail ");
            return rc;
        }

        // Assembly order is fixed: select list, FROM, WHERE, GROUP BY, ORDER BY. The parts were
        // built separately so that addTreeCond could extend each of them.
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
        // This collects the departments whose folder sets the user reaches through two code lists,
        // 'D1,D6' with application 5010 and 'Da,D7' with 4010, both for year 9999. Each department
        // found adds one FLDRAUTH term below.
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
            // The map is keyed by department ID, so a department found in both lists appears only
            // once. Only the keys are used below.
            deptFldrs.put(dfi.hsDeptID, dfi);
        }
        int jEnd = aDeptFldrsExamProc.size();
        for (int j = 0; j < jEnd; j++) {
            dfi = (DeptFldrInfo) aDeptFldrsExamProc.get(j);
            deptFldrs.put(dfi.hsDeptID, dfi);
        }

        // 기본 액세스 권한에 따른 조회 조건
        sbBody.append(szSQLGetTreeBody_BOOKMARK);

        // This is the bookmark FROM clause; addTreeCond may still add tables after it.
        sbFrom.append(" from FLDRSTRUCTURE fs, FOLDER f, FLDRAUTH fa  ");

        // These four binds fill the fixed placeholders of szSQLGetTreeBody_BOOKMARK, in order: the
        // viewing user for fs.USERID, the department for unit '2', the full user ID for unit '3',
        // and the user ID from index 11 for the USR_AUTH subquery.
        parm.add(ti.getViewUserID().toString());
        parm.add(ti.hsDeptID.toString());
        parm.add(ti.hsUserID.toString());
        parm.add(ti.hsUserID.toString().substring(11));

        // 사용자가 속한 부서별 조회 조건 첨가
        Iterator it = deptFldrs.keySet().iterator();
        HS_ID hsDeptID = null;

        // Each department adds one OR term and its bind in the same step, so the HashMap's
        // unspecified iteration order cannot put text and binds out of step. Example: two
        // departments become binds five and six.
        while (it.hasNext()) {

            hsDeptID = (HS_ID) it.next();

            sbBody.append(" or (fa.AUTHUNIT = '2' and fa.AUTHPERSON = ?  ) ");
            parm.add(hsDeptID.toString());

            if (logger.isDebugEnabled()) {
                logger.debug("[AnsiFldrFindDAO.setSQLForGetBookMarkFldrTree] 사용자가 속한 hsDeptID = " + hsDeptID);
            }

        }

        // The user's own department is also written into the SQL as a quoted literal, so this term
        // adds no bind.
        sbBody.append("or (fa.AUTHUNIT = '2' and fa.AUTHPERSON = '" + ti.hsDeptID + "'  ) ");

        // This closes the authorisation group that szSQLGetTreeBody_BOOKMARK opens with 'and ('
        // and leaves open for the terms added above. Without it, the parentheses in the SQL are
        // unbalanced.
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

        // SQL and binds are built together. On a nonzero code nothing has been prepared yet, so
        // the method returns with nothing to close.
        rc = setSQLForGetFldrTree(treeInfo, sbSql, parm, tm);

        if (rc != 0) {
            logger.error("[FLDR] setQUERYForGetFldrTree Fail");
            return rc;
        }

        if ((stmt = tm.getPreparedStatement(sbSql.toString())) == null) {
            logger.error("[FLDR] (getFldrTree) getPreparedStatement() Fail ");
            return 3000;
        }

        try {

            // DAOUtil.set binds the list in order, which is why every builder adds binds in the
            // same order as its placeholders.
            DAOUtil.set(stmt, parm);

            rs = stmt.executeQuery();

            // fetchFldrTree appends nodes to treeInfo.aTreeNode. Nodes added before a failure stay
            // in that list.
            rc = fetchFldrTree(rs, treeInfo);

            if (rc == 0) {
                return rc;

            } else {
                logger.error("[FLDR] fetchTreeInfo Fail");
                return rc;
            }

        } catch (SQLException e) {
            logger.error("[FLDR] (getFldrTree) SQLException(" + e.getErrorCode() + "," + e.getMessage() + ")");
            // An SQL error becomes 20000 plus the vendor code; for example, vendor code 942 gives
            // 20942.
            rc = 20000 + e.getErrorCode();
            return rc;
        } finally {
            // The SQL and its binds go to DAOUtil.dumpSQL in finally, on success and on failure,
            // before the connection is released.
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

        // This is the same 24-column FOLDER select as szSQLSelectFldrInfo, written inline, and
        // fetchFOLDER reads it from the first column on.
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

            // Only the first row is read, and any further rows are ignored.
            if (rs.next()) {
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
                // When no folder has that ID, the method returns 3202 and fi is not touched.
                return 3202;

            }

        } catch (SQLException e) {
            logger.error(
                    "[FLDR] (getFldrInfo) SQLException(" + e.getErrorCode() + "," + e.getMessage() + ")");
            return 20000 + e.getErrorCode();

        } finally {
            // The dump runs only at debug level, and it rebuilds the one-element bind list just
            // for logging.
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

        // This system property is read on every call, unlike the static flags. The value '1'
        // together with an administrator ID selects the query without an owner condition.
        String szCombifldrclose = System.getProperty("jhoms.cabinet.combifldrclose", "0");

        final String SQL_GET_EMPTY_FLDRID_TO_ADMIN_CLOSE_FILING =
                // 관리자용: 소유자 조건 없이 조회
                " select SUM(count(subff.fldrid)) " + "  from folder subff, " + " apprfolder subaf, fldrmbr2 fm "
                        + " where subff.fldrid = subaf.fldrid "
                        + "  and subaf.procstatus = '1' "
                        + "  and ( ( subaf.volumeflag = '0' and subaf.volumeseq = '001' ) "
                        + " or ( subaf.volumeflag = '1' and subaf.volumeseq != '000') ) "
                        + " and subff.fldrid = fm.fldrid(+) "
                        + " group by subff.fldrid having count(fm.fldrmbrid) = 0 ";

        // This counts folders with PROCSTATUS '1' and the VOLUMEFLAG/VOLUMESEQ pairs shown that
        // have no FLDRMBR2 rows. The Oracle (+) outer join gives a memberless folder one group
        // with count(fm.fldrmbrid) 0, which HAVING keeps. The nested SUM(count()) then adds the
        // per-group counts into a single row. Example: three qualifying folders, two of them
        // empty, give two groups counting 1 each, so the result is 2.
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

            // The owner is bound when the property is '0' or the user is not an administrator. For
            // the property values '0' and '1', this is exactly when the owner-filtered query was
            // chosen. hsProcDeptID is the value compared with FOLDER.OWNERID.
            if (szCombifldrclose.equals("0") || !hsUserID.isAdminID()) {
                DAOUtil.set(stmt, 1, hsProcDeptID);
            }

            rs = stmt.executeQuery();

            if (rs.next()) {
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

        // This counts FLDRMBR2 rows only, whatever the folder's application. COUNT returns one row
        // even for an unknown folder, with the value 0.
        String szSql =
                "select count(fldrmbrid) from fldrmbr2 where fldrid = ?";

        if ((stmt = tm.getPreparedStatement(szSql)) == null) {

            logger.error("[FLDR] (getFldrMbrCount) getPreparedStatement() Fail ");

            return 3000;
        }

        try {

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

	/**
	 * 폴더 멤버 결재문서의 전체 페이지 수를 조회한다.
	 */
	public int getFldrMbrPageCount(FldrInfo fi, IntHolder totalPageCnt, TManagerIF tm)
	{
		int rc = 0;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		// This adds up APPROVAL.PAGECNT over the folder's FLDRMBR2 members whose ID is an
		// APPROVAL.APPRID; members without an APPROVAL row add nothing. The RULE hint asks Oracle
		// for its rule-based optimizer. SUM without GROUP BY returns one row even when nothing
		// matches, with SQL NULL as its value.
		String szSql = "select /*+ rule */ sum(ai.pagecnt) from fldrmbr2 fm, approval ai "
				+ "where fm.fldrid = ? and fm.fldrmbrid = ai.apprid";

		stmt = tm.getPreparedStatement(szSql);
		if (stmt == null) {
			logger.error("[FLDR] (getFldrMbrPageCount) getPreparedStatement() Fail ");
			return 3000;
		}

		try {
			stmt.setString(1, fi.hsFldrID.toString());
			rs = stmt.executeQuery();
			if (!rs.next()) {
				logger.warn("[FLDR] (getFldrMbrPageCount) No Data Found");
				return 3202;
			}
			totalPageCnt.setValue(DAOUtil.getInt(rs, 1));
			if (logger.isDebugEnabled()) {
				logger.debug("[FLDR] (getFldrMbrPageCount) totalPageCnt = [" + totalPageCnt.getValue() + "]");
			}
		} catch (SQLException e) {
			logger.error("[FLDR] (getFldrMbrPageCount) SQLException(" + e.getErrorCode() + "," + e.getMessage() + ")");
			return 20000 + e.getErrorCode();
		} finally {
			if (logger.isDebugEnabled()) {
				ArrayList parm = new ArrayList();
				parm.add(fi.hsFldrID.toString());
				DAOUtil.dumpSQL(logger, "getFldrMbrPageCount", szSql, parm);
			}
			tm.closeConnection(rs, stmt);
		}

		return rc;
	}

	/**
	 * This builds the view-parent query from mfSQLSelectViewParFldrInfo. cPos 49 and 50 read the
	 * target's view parent, and 51 reads the target itself. Both forms bind the target folder,
	 * then the viewing user. Any other value returns 3000 with nothing appended.
	 */
	public static int setSQLForGetParFldrInfo(FldrMngInfo fmi, StringBuffer sbSql, ArrayList parm)
	{
		int rc = 0;
		String szCond = null;
		switch (fmi.cPos) {
			case 49:
			case 50:
				szCond = " from FLDRSTRUCTURE fs, FLDRSTRUCTURE fs2, FOLDER f where fs2.FLDRID = ? and fs2.USERID = ? " +
                  "\t  and fs2.VIEWPARID = fs.FLDRID " +
				          "\t  and fs2.USERID = fs.USERID " +
				          "\t  and fs.FLDRID = f.FLDRID ";
				parm.add(fmi.hsTgtFldrID.toString());
				parm.add(fmi.getViewUserID().toString());
				break;
			case 51:
				szCond = " from FOLDER f, FLDRSTRUCTURE fs where fs.FLDRID = ? and fs.USERID = ? " +
                  "\t  and f.FLDRID = fs.FLDRID";
				parm.add(fmi.hsTgtFldrID.toString());
				parm.add(fmi.getViewUserID().toString());
				break;
			default: 
				logger.error("[FLDR] (setSQLForGetParFldrInfo) Unknown fmi.cPos(" + fmi.cPos + ")");
				return 3000;
		}

		// The condition is passed as the single {0} argument, and MessageFormat inserts argument
		// text without processing quotes.
		Object[] args = { szCond };
		sbSql.append(mfSQLSelectViewParFldrInfo.format(args));

		return rc;
	}

	/**
	 * 보기용 부모 폴더의 정보를 조회한다.
	 */
	public int getViewParFldrInfo(FldrMngInfo fmi, TManagerIF tm)
	{
		int rc = 0;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		StringBuffer sbSql = new StringBuffer();
		ArrayList parm = new ArrayList();

		rc = setSQLForGetParFldrInfo(fmi, sbSql, parm);
		if (rc != 0) {
			logger.error("[FLDR] (getViewParFldrInfo) setQUERYForGetParFldrInfo Fail");
			return rc;
		}

		stmt = tm.getPreparedStatement(sbSql.toString());
		if (stmt == null) {
			logger.error("[FLDR] (getViewParFldrInfo) getPreparedStatement() Fail ");
			return 3000;
		}

		try {
			// setObject binds in list order; both values are Strings.
			for (int i = 0; i < parm.size(); i++) {
				stmt.setObject(i + 1, parm.get(i));
			}
			rs = stmt.executeQuery();
			// fetchFldrInfo moves to the first row itself and fills fmi.viewParFldrInfo with
			// FOLDER and FLDRSTRUCTURE data. getPrevAndNextInfo later reads that object's folder
			// ID, so this call must come first for the same fmi. No row gives 3202.
			rc = fetchFldrInfo(rs, fmi.viewParFldrInfo);
			if (rc != 0) {
				logger.error("[FLDR] (getViewParFldrInfo) fetchFldrInfo Fail");
				return rc;
			}
		} catch (SQLException e) {
			logger.error("[FLDR] (getViewParFldrInfo) SQLException(" + e.getErrorCode() + "," + e.getMessage() + ")");
			return 20000 + e.getErrorCode();
		} finally {
			DAOUtil.dumpSQL(logger, "getViewParFldrInfo", sbSql.toString(), parm);
			tm.closeConnection(rs, stmt);
		}

		return rc;
	}

	
	/**
	 * This builds the sibling query for fmi.cPos and yields two rows whenever the target's
	 * FLDRSTRUCTURE row exists. Case 49 gives the previous sibling then the target; 50 gives the
	 * target then the next sibling; 51 gives the last child of hsParFldrID then a constant row.
	 * Any other value returns 3000 with nothing appended.
	 */
	public static int setSQLForPrevAndNextInfo(FldrMngInfo fmi, HS_ID hsParFldrID, StringBuffer sbSql, ArrayList parm)
	{
		int rc = 0;

		switch (fmi.cPos) {
			case 49:
				// This is the same text as szSQLSelectPrevAndNextInfo_PREV, written inline. Its
				// eight binds follow, in placeholder order.
				sbSql.append("select 'P', max(fs.FLDRID) FLDRID, max(fs.VIEWSIBSEQ) VIEWSIBSEQ "
						+ "  from FLDRSTRUCTURE fs "
						+ " where fs.VIEWPARID = ? and fs.USERID = ? "
						+ "\t   and fs.VIEWSIBSEQ = "
						+ "\t       (select max(fs2.VIEWSIBSEQ) "
						+ "\t\t      from FLDRSTRUCTURE fs2 "
						+ "\t\t     where fs2.VIEWPARID = ? and fs2.USERID = ? "
						+ "\t\t           and fs2.VIEWSIBSEQ < "
						+ "\t\t\t           (select VIEWSIBSEQ "
						+ "\t\t\t              from FLDRSTRUCTURE "
						+ "\t\t\t             where FLDRID = ? and USERID = ? ))  union ALL select 'N', FLDRID FLDRID, VIEWSIBSEQ VIEWSIBSEQ "
						+ "  from FLDRSTRUCTURE "
						+ " where FLDRID = ? and USERID = ? ");
				parm.add(hsParFldrID.toString());
				parm.add(fmi.getViewUserID().toString());
				parm.add(hsParFldrID.toString());
				parm.add(fmi.getViewUserID().toString());
				parm.add(fmi.hsTgtFldrID.toString());
				parm.add(fmi.getViewUserID().toString());
				parm.add(fmi.hsTgtFldrID.toString());
				parm.add(fmi.getViewUserID().toString());

				break;
			case 50:
				// This is the same text as szSQLSelectPrevAndNextInfo_NEXT, written inline. The
				// target's two binds come first because its branch leads the UNION ALL.
				sbSql.append("select 'P', FLDRID FLDRID, VIEWSIBSEQ VIEWSIBSEQ "
						+ "  from FLDRSTRUCTURE "
						+ " where FLDRID = ? and USERID = ? " + "UNION ALL "
						+ "select 'N', min(fs.FLDRID) FLDRID, min(fs.VIEWSIBSEQ) VIEWSIBSEQ "
						+ "  from FLDRSTRUCTURE fs "
						+ " where fs.VIEWPARID = ? and fs.USERID = ? "
						+ "\t   and fs.VIEWSIBSEQ = "
						+ "\t       (select min(fs2.VIEWSIBSEQ) "
						+ "\t\t      from FLDRSTRUCTURE fs2 "
						+ "\t\t     where fs2.VIEWPARID = ? and fs2.USERID = ? "
						+ "\t\t\t       and fs2.VIEWSIBSEQ > "
						+ "\t\t\t\t\t   (select VIEWSIBSEQ "
						+ "\t\t\t\t\t\t  from FLDRSTRUCTURE "
						+ "\t\t\t\t\t\t where FLDRID = ? and USERID = ? )) ");
				parm.add(fmi.hsTgtFldrID.toString());
				parm.add(fmi.getViewUserID().toString());
				parm.add(hsParFldrID.toString());
				parm.add(fmi.getViewUserID().toString());
				parm.add(hsParFldrID.toString());
				parm.add(fmi.getViewUserID().toString());
				parm.add(fmi.hsTgtFldrID.toString());
				parm.add(fmi.getViewUserID().toString());
				break;
			case 51:
				// For case 51, getPrevAndNextInfo passes the folder read by getViewParFldrInfo's
				// case 51, which is the target itself. This query therefore finds the target's
				// last child.
				sbSql.append(szSQLSelectPrevAndNextInfo_LOWER);
				parm.add(hsParFldrID.toString());
				parm.add(fmi.getViewUserID().toString());
				parm.add(hsParFldrID.toString());
				parm.add(fmi.getViewUserID().toString());
				break;
			default:
				rc = 3000;
				break;
		}

		return (rc);
	}

	/**
	 * 이전과 그 다음 형제 폴더 ID와 VIEWSIBSEQ를 조회한다.
	 */
	public int getPrevAndNextInfo(FldrMngInfo fmi, HS_ID hsPrevFldrID,
			IntHolder ulPrevSibSeq, HS_ID hsNextFldrID, IntHolder ulNextSibSeq,
			TManagerIF tm)
	{
		int rc = 0;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		StringBuffer sbSql = new StringBuffer();
		ArrayList parm = new ArrayList(5);

		// The parent comes from fmi.viewParFldrInfo, so getViewParFldrInfo must already have
		// filled it. Example for case 49: with siblings at sequences 10, 20 and 30 and the target
		// at 20, the rows are the sibling at 10, then the target at 20.
		rc = setSQLForPrevAndNextInfo(fmi, fmi.viewParFldrInfo.hsFldrID, sbSql,
				parm);
		if (rc != 0) {
			logger.error("[FLDR] (getPrevAndNextInfo) setQUERYForPrevAndNextInfo Fail");
			return rc;
		}

		stmt = tm.getPreparedStatement(sbSql.toString());
		if (stmt == null) {
			logger.error("[FLDR] (getPrevAndNextInfo) getPreparedStatement() Fail ");
			return 3000;
		}

		try {
			for (int i = 0; i < parm.size(); i++) {
				stmt.setObject(i + 1, parm.get(i));
			}
			rs = stmt.executeQuery();
			// Results go into the four holders in row order; fewer than two rows gives 3000.
			rc = fetchPrevAndNextInfo(rs, hsPrevFldrID, ulPrevSibSeq,
					hsNextFldrID, ulNextSibSeq);
			if (rc != 0) {
				logger.error("[FLDR] (getPrevAndNextInfo) fetchPrevAndNextInfo Fail");
				return rc;
			}
		} catch (SQLException e) {
			logger.error("[FLDR] (getPrevAndNextInfo) SQLException(" + e.getErrorCode() + "," + e.getMessage() + ")");
			return 20000 + e.getErrorCode();
		} finally {
			DAOUtil.dumpSQL(logger, "getPrevAndNextInfo", sbSql.toString(), parm);
			tm.closeConnection(rs, stmt);
		}

		return rc;
	}

		public int getFolderIDByOwnerApplIDYear(TManagerIF tm,HS_ID hsOwnerID,int nApplID,String szYear,HS_ID hsFldrID)
	{
		int rc=0;
		PreparedStatement stmt=null;
		ResultSet rs=null;
		// This is an exact match on application, year and owner. When several folders match, the
		// first row returned wins; when none match, rc becomes 3202 and hsFldrID is left as given.
		String szSql="select FLDRID from FOLDER where APPLID = ? "
					+ "and YEAR = ? "
					+ "and OWNERID = ? ";
		stmt=tm.getPreparedStatement(szSql);
		if (stmt==null) {
			logger.error("[AnsiFldrFindDAO] (getFldrIDForBasicDeployment) getPreparedStatement() Fail ");
			return 3000;
		}

		try {
			stmt.setInt(1,nApplID);
			stmt.setString(2,szYear);
			stmt.setString(3,hsOwnerID.toString());
			rs = stmt.executeQuery();

			if (rs.next())
			{
				hsFldrID.set(rs.getString(1));	
			}
			else
				rc=3202;
		}
		catch (SQLException e) {
			logger.error("[AnsiFldrFindDAO] (getFolderIDByOwnerApplIDYear) SQLException(" + e.getErrorCode() + "," + e.getMessage() + ")", e);

			return 20000 + e.getErrorCode();
		} finally {
			// dumpSQL gets no bind list here; the three values are logged separately at debug
			// level.
			DAOUtil.dumpSQL(logger, "getFolderIDByOwnerApplIDYear", szSql, null);

			if(logger.isDebugEnabled()){
				logger.debug("getFolderIDByOwnerApplIDYear 1st=" + nApplID + " 2nd=" + szYear+ " 3rd=" + hsOwnerID.toString());
			}

			tm.closeConnection(rs, stmt);
		}
		return rc;
	}

	public int getFldrIDForPolicyDeployment(TManagerIF tm, int nApplicationID, byte cOwnerType, HS_ID hsOwnerID, 
		HS_ID hsFldrID, String szYear)
	{
		int rc=0;
		PreparedStatement stmt=null;
		ResultSet rs=null;
		// This matches on application and owner type only; hsOwnerID is not part of the query.
		String szSql="select FLDRID from FOLDER where APPLID = ? "
					+ "and OWNERTYPE = ? ";
		// The caller's year is replaced with '9999' and the query has no YEAR term, so the year
		// argument does not change the result.
		szYear="9999";
		//브라우징 공통 폴더는 APPLTYPE '3'으로 한정한다
		if(nApplicationID==14000)
		{
			szSql=szSql+"and APPLTYPE = '3' ";
		}
		stmt=tm.getPreparedStatement(szSql);
		if (stmt==null) {
			logger.error("[FLDR] (getFldrIDForPolicyDeployment) getPreparedStatement() Fail ");
			return 3000;
		}

		try {
			stmt.setInt(1,nApplicationID);

			if(nApplicationID==14000)
			{//공통 폴더는 owner 타입 '3'으로 조회한다
				stmt.setString(2,new Character('3').toString());
			}
			else
				stmt.setString(2,new Character((char)cOwnerType).toString());


			if(!szYear.equals("9999"))
			{
				stmt.setString(3,szYear);
			}	
			rs = stmt.executeQuery();

			// The first matching folder wins. No match gives 3202 and leaves hsFldrID unchanged.
			if (rs.next())
			{
				hsFldrID.set(rs.getString(1));	
			}
			else
				rc=3202;
		}
		catch (SQLException e) {
			logger.error("[FLDR] (getFldrIDForPolicyDeployment) SQLException(" + e.getErrorCode() + "," + e.getMessage() + ")");

			return 20000 + e.getErrorCode();
		} finally {
			DAOUtil.dumpSQL(logger, "getFldrIDForPolicyDeployment", szSql, null);
			if(logger.isDebugEnabled()){
				logger.debug("getFldrIDForPolicyDeployment 1st=" + nApplicationID + " 2nd=" + new Character('3').toString()+ " 3rd=" + szYear);
			}
			tm.closeConnection(rs, stmt);
		}
		return rc;
	}

	public int getOwnerIDByFolderID(TManagerIF tm,HS_ID hsFldrID, HS_ID hsOwnerID)
	{
		int rc=0;
		PreparedStatement stmt=null;
		ResultSet rs=null;
		String szSql="select FLDRID from FOLDER where APPLID = ? "
					+ "and OWNERTYPE = ? ";

		return rc;
	}

	/**
	 * 애플리케이션과 소유자에 해당하는 양식 등록용 폴더 ID를 조회한다.
	 */
	public int getFldrIDForRegisteForm(TManagerIF tm, int nApplicationID,
			HS_ID hsOwnerID, HS_ID hsFldrID)
	{
		if (logger.isDebugEnabled()) {
			logger.debug("[AnsiFldrFindDAO.getFldrIDForRegisteForm] START, nApplicationID = "
					+ nApplicationID
					+ ", hsOwnerID = "
					+ hsOwnerID
					+ ", hsFldrID = "
					+ hsFldrID);
		}

		int rc = 0;
		// This looks for the application's folder owned by hsOwnerID at FLDRDEPTH 3, with the
		// owner type bound as the one-character string '1' and the depth bound as an int.
		String szSql = "select FLDRID from FOLDER where APPLID = ? "
				+ "and OWNERTYPE = ? " + "and OWNERID = ? " + "and FLDRDEPTH = ?";

		PreparedStatement stmt = tm.getPreparedStatement(szSql);
		if (stmt != null) {
			ResultSet rs = null;

			try {
				stmt.setInt(1, nApplicationID);
				stmt.setString(2, new Character('1').toString());
				stmt.setString(3, hsOwnerID.toString());
				stmt.setInt(4, 3);
				rs = stmt.executeQuery();

				// Only the first row is used. No row gives 3202 and the error-display call; an SQL
				// error gives 20000 plus the vendor code.
				if (rs.next()) {
					hsFldrID.set(rs.getString(1));
				} else {
					rc = 3202;
					EL.DisplayErrorCode(
									rc,
									"해당 폴더ID를 찾지 못했습니다. nApplicationID = "
											+ nApplicationID
											+ ", hsOwnerID = "
											+ hsOwnerID
											+ ", hsFldrID = "
											+ hsFldrID,
									"[AnsiFldrFindDAO.getFldrIDForRegisteForm]");
				}
			} catch (SQLException e) {
				rc = 20000 + e.getErrorCode();
				EL.DisplayErrorCode(rc, "SQLException occurred. nApplicationID = " + nApplicationID +
					", hsOwnerID = " + hsOwnerID + ", hsFldrID = " + hsFldrID, 
					"[AnsiFldrFindDAO.getFldrIDForRegisteForm]", e);
			} finally {
				DAOUtil.dumpSQL(logger, "AnsiFldrFindDAO.getFldrIDForRegisteForm", szSql, null);
				if (logger.isDebugEnabled()) {
					logger.debug("[AnsiFldrFindDAO.getFldrIDForRegisteForm] getFldrIDForBasicDeployment 1st="
						+ nApplicationID + " 2nd=1" + " 3rd=" + 
						hsOwnerID.toString() + " 4th=3");
				}

				tm.closeConnection(rs, stmt);
			}
		} else {
			rc = 3000;
			EL.DisplayErrorCode(rc, "getPreparedStatement() Fail.", "[AnsiFldrFindDAO.getFldrIDForRegisteForm]");
		}

		if (logger.isDebugEnabled()) { 
			logger.debug("[AnsiFldrFindDAO.getFldrIDForRegisteForm] END, rc = "
					+ rc);
		}
		return rc;
	}
	
	public int getMoveFldrList(HS_ID hsViewUserID, HS_ID hsMoveRootID, 
			ArrayList afi, TManagerIF tm) 
	{
		int rc = 0;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String szSql = szSQLSelectMoveFldrList;

		stmt = tm.getPreparedStatement(szSql);
		if (stmt == null) {
			logger.error("[FLDR] (getMoveFldrList) getPreparedStatement() Fail ");
			return 3000;
		}

		try {
			// Binds are the viewing user, then the move root, the order szSQLSelectMoveFldrList
			// expects. Rows are appended to afi in level-sequence order.
			DAOUtil.set(stmt, 1, hsViewUserID);
			DAOUtil.set(stmt, 2, hsMoveRootID);
			rs = stmt.executeQuery();
			rc = fetchMultiRowFldrInfo(rs, afi);
			if (rc != 0) {
				logger.error("[FLDR] (getMoveFldrList) fetchMultiRowFldrInfo Fail");
				return rc;
			}
		} catch (SQLException e) {
			logger.error("[FLDR] (getMoveFldrList) SQLException(" + e.getErrorCode() + "," + e.getMessage() + ")");
			return 20000 + e.getErrorCode();
		} finally {
			tm.closeConnection(rs, stmt);
		}

		return rc;
	}

	/**
	 * 소유자와 애플리케이션 ID로 폴더 ID를 조회한다. 없으면 TaskFailException을 던진다.
	 */
	public String getFolderID(TManagerIF tm, HS_ID ownerId, int folderType)
	{
		PreparedStatement statement = null;
		// This matches owner and application only, with no year or owner-type term, and the first
		// row returned wins.
		String sql = "select FLDRID from FOLDER where OWNERID = ? and APPLID = ?";
		ResultSet result = null;

		try {
			statement = tm.getPreparedStatement(sql);
			// This binds ownerId.toOrgString(), while most methods here bind toString().
			statement.setString(1, ownerId.toOrgString());
			statement.setInt(2, folderType);
			result = statement.executeQuery();
			if (result.next()) {
				// The value is returned from inside try; finally still closes the result set and
				// statement before the caller receives it.
				return result.getString(1);
			}
		} catch (SQLException e) {
			// SQL errors are rethrown as TaskFailException carrying 20000 plus the vendor code,
			// not returned as an int.
			throw new TaskFailException(20000 + e.getErrorCode(), e);
		} finally {
			tm.closeConnection(result, statement);
		}

		// This line is reached only when no row matched. It throws with code 7225 and a message
		// naming both search values.
		throw new TaskFailException(7225, "Can not find folder with applid : " + folderType
				+ " ownerid :" + ownerId.toOrgString());
	}

  
  /**
   * 기본 부 운영을 위한 해당 부서 FOLDER 정보를 가져온다.
   * 
   * 1) 입력 : nApplicationID, cOwnerType, hsOwnerID, hsFldrID, szYear
   * 2) 출력 : 해당 FOLDER의 hsFldrID
   * 3) 선수 : 
   * 4) 후처리 : 
   * 
   * @param nApplicationID int [IN] 응용 ID
   * @param cOwnerType byte [IN] OWNERTYPE. H를 입력한다.
   * @param hsOwnerID HS_ID [IN] 부서 ID
   * @param hsFldrID HS_ID [OUT] 해당 FOLDER의 ID
   * @param szYear String [IN] YEAR (조회에는 항상 "9999"가 사용된다)
   * @return int 0, 3000, 3202 or SQL error code + 20000
   */
  public int getFldrIDForBasicDeployment(TManagerIF tm, int nApplicationID, byte cOwnerType, HS_ID hsOwnerID, HS_ID hsFldrID, String szYear) {
    if(logger.isDebugEnabled())
      logger.debug("[AnsiFldrFindDAO.getFldrIDForBasicDeployment] START, nApplicationID = " + nApplicationID + ", cOwnerType = " + cOwnerType + ", hsOwnerID = " + hsOwnerID + ", hsFldrID = " + hsFldrID + ", szYear = " + szYear);
    
    int rc = 0;
    
    PreparedStatement stmt = null;
    ResultSet rs = null;
    // This is an exact match on application, owner type, owner and YEAR '9999'; application 14000
    // also requires APPLTYPE '3'. Four binds, with the owner type byte bound as a one-character
    // string.
    String szSql = "select FLDRID from FOLDER where APPLID = ? and OWNERTYPE = ? and OWNERID = ? ";
    szYear = "9999";
    szSql += " and YEAR = ? ";
    // application 14000 is restricted to APPLTYPE '3'
    if(nApplicationID == 14000) 
      szSql += "and APPLTYPE = '3' ";
    
    if((stmt = tm.getPreparedStatement(szSql)) == null){
      logger.error("[FLDR] (getFldrIDForBasicDeployment) getPreparedStatement() Fail ");
      return 3000;
    }
      
    try {
      stmt.setInt(1, nApplicationID);
      stmt.setString(2, new Character((char)cOwnerType).toString());
      stmt.setString(3, hsOwnerID.toString());
      stmt.setString(4, "9999");
      rs = stmt.executeQuery();
      // The first row fills hsFldrID. No row sets 3202 and reports it; the method still runs
      // finally and returns normally.
      if(rs.next()) {
        hsFldrID.set(rs.getString(1));
      }
      else {
        rc = 3202;
        EL.DisplayErrorCode(rc, 
          "해당 폴더ID를 찾지 못했습니다. nApplicationID = " + nApplicationID + ", cOwnerType = " + cOwnerType + ", hsOwnerID = " + hsOwnerID 
          + ", hsFldrID = " + hsFldrID + ", szYear = " + szYear, "[AnsiFldrFindDAO.getFldrIDForBasicDeployment]");
      }
    }
    catch(SQLException e) {
      rc = e.getErrorCode() + 20000;
      EL.DisplayErrorCode(rc,  
        "SQLException occurred. nApplicationID = " + nApplicationID + ", cOwnerType = " + cOwnerType + ", hsOwnerID = " + hsOwnerID 
        + ", hsFldrID = " + hsFldrID + ", szYear = " + szYear, "[AnsiFldrFindDAO.getFldrIDForBasicDeployment]", e);
      return rc;
    }
    finally {
      DAOUtil.dumpSQL(logger, "AnsiFldrFindDAO.getFldrIDForBasicDeployment", szSql, null);
      if(logger.isDebugEnabled()){
        logger.debug("getFldrIDForBasicDeployment 1st="+nApplicationID+" 2nd="+cOwnerType+" 3rd="+hsOwnerID.toString()+" 4th="+szYear);
      }
      tm.closeConnection(rs, stmt);
    }
    
    if(logger.isDebugEnabled())
      logger.debug("[AnsiFldrFindDAO.getFldrIDForBasicDeployment] END, rc = " + rc);
    
    return rc;
  }
  
  /**
   * 하위(마지막) 폴더 여부를 조사한다. 
   * 
   * 1) 입력 : hsViewUserID, hsFldrID
   * 2) 출력 : rc
   * 3) 선수 : FOLDER TABLE 존재
   * 4) 후처리 : 
   * 
   * @param hsViewUserID HS_ID [IN] 공개 폴더 트리 보기 USERID
   * @param hsFldrID HS_ID [IN] 해당 폴더ID
   * @param tm TManagerIF [IN] TManagerFactory
   * @return int 0: 하위 폴더가 없음, 7106: 하위 폴더가 있음, 3000, SQL error code + 20000
   */
  public int isTerminalFldr(HS_ID hsViewUserID, HS_ID hsFldrID, TManagerIF tm) {
    int rc = 0;
    
    // This starts false; deleteGarbageFldrOffsprs sets it to true only when it finds the listed
    // folder missing from FOLDER.
    BooleanHolder bhDelGarbage = new BooleanHolder(false);
    
    PreparedStatement stmt = null;
    ResultSet rs = null;
    
    // This finds any offspring row of the folder for this user other than the folder's own self
    // row. The folder ID is bound twice, once for PARFLDRID and once for the exclusion.
    String szSql = "select FLDRID, USERID " 
                 + "  from FLDROFFSPRS "
                 + " where USERID = ? and PARFLDRID = ? and FLDRID <> ? ";
    
    if((stmt = tm.getPreparedStatement(szSql)) == null){
      logger.error("[FLDR] (isTerminalFldr) getPreparedStatement() Fail ");
      return 3000;
    }
    
    if(logger.isDebugEnabled())
      logger.debug("[AnsiFldrFindDAO.isTerminalFldr]parameters :"+hsViewUserID.toString()+":"+hsFldrID.toString()+":"+hsFldrID.toString());
      
    try {
      stmt.setString(1, hsViewUserID.toString());
      stmt.setString(2, hsFldrID.toString());
      stmt.setString(3, hsFldrID.toString());
      
      rs = stmt.executeQuery();
        
      // Only the first row is examined. If that folder still exists in FOLDER, the folder is not
      // terminal and the method returns 7106. Otherwise the stale FLDROFFSPRS row is deleted and
      // the check runs again.
      if(rs.next()) {
        HS_ID hsGarabageCheckFldrID = DAOUtil.getHS_ID(rs, 1);
        HS_ID hsGarabageCheckUserID = DAOUtil.getHS_ID(rs, 2);
        deleteGarbageFldrOffsprs(hsGarabageCheckFldrID, hsGarabageCheckUserID, bhDelGarbage);
        
        // Example: offspring rows point at B, which is gone from FOLDER, and C, which exists. If B
        // comes first, its row is deleted and the second pass sees C, returning 7106. If C comes
        // first, 7106 is returned at once. Each recursive pass follows one deletion of a stale
        // row.
        if(bhDelGarbage.getValue() == false) {
          rc = 7106;
          return rc;
        }
        else {
          // the stale offspring row was removed, so check again
          rc = isTerminalFldr(hsViewUserID, hsFldrID, tm);
          return rc;
        }
      }
    }
    catch(SQLException e) {
      logger.error("[FLDR] (isTerminalFldr) SQLException("+e.getErrorCode()+","+e.getMessage()+")");
      rc = e.getErrorCode() + 20000;
      return rc;
    }
    finally {
      tm.closeConnection(rs, stmt);
    }
    
    // No offspring row at all returns 0, meaning the folder is terminal.
    return rc;
  }
  
  /**
   * FLDROFFSPRS 테이블에 불필요한 로우가 삽입되었을 경우를 체크하여 삭제한다. 
   * 
   * 1) 입력 : hsFldrID, hsUserID
   * 2) 출력 : 
   * 3) 선수 : 
   * 4) 후처리 : 
   * 
   * @param hsFldrID In FLDROFFSPRS table
   * @param hsUserID In FLDROFFSPRS table
   * @param bhDelGarbage If true, You may continue the proc.  
   * @return int 0, 3000 or SQL error code + 20000
   */
  public int deleteGarbageFldrOffsprs(HS_ID hsFldrID, HS_ID hsUserID, BooleanHolder bhDelGarbage) {
    // This takes its own TManagerIF from TManagerFactory instead of a caller's. isTerminalFldr
    // calls it while that method's own result set is still open.
    TManagerIF tm = TManagerFactory.getInstance();
    
    int rc = 0;
    int iCount = 0;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    
    StringBuffer sbSql = new StringBuffer();
    sbSql.append(" select count(fldrID) ")
       .append("   from FOLDER f")
       .append("  where f.FLDRID = ? ");
    
    if((stmt = tm.getPreparedStatement(sbSql.toString())) == null){
      logger.error("[FLDR] (deleteGarbageFldrOffsprs) getPreparedStatement() Fail ");
      return 3000;
    }
    
    try {
      stmt.setString(1, hsFldrID.toString());
      rs = stmt.executeQuery();
      
      if(rs.next()) {
        iCount = DAOUtil.getInt(rs, 1);
      }
      
      // A zero count means FLDROFFSPRS names a folder that FOLDER no longer holds. The flag is
      // raised and the row for that folder and user is deleted through the FldrOffsDAO from
      // DAOFactory.
      if(iCount == 0) {
        bhDelGarbage.setValue(true);
        FldrOffsDAOIF fldrOffsDAO = DAOFactory.getDAOFactory().getFldrOffsDAO();
        fldrOffsDAO.deleteFldrOffs(hsFldrID, hsUserID, tm);
      }
    }
    catch(SQLException e) {
      logger.error("[FLDR] (deleteGarbageFldrOffsprs) SQLException("+e.getErrorCode()+","+e.getMessage()+")");
      rc = e.getErrorCode() + 20000; 
    }
    finally {
      // tm.exeTransaction() runs in finally on every path once the statement was prepared,
      // including after an SQLException and when nothing was deleted.
      tm.exeTransaction();
    }
    
    return rc;
  }
  
  /**
   * 글이 오직 하나도 없는 폴더 여부를 조사한다. 
   * 
   * 1) 입력 : fldrInfo, tm
   * 2) 출력 : rc
   * 3) 선수 : FOLDER TABLE 존재
   * 4) 후처리 : 
   * 
   * @param fldrInfo FldrInfo [IN] 해당 FldrInfo
   * @param tm TManagerIF [IN] TManagerFactory
   * @return int 글이 존재하지 않으면 0, 하나라도 존재하면 7107
   */
  public int isEmptyFldr(FldrInfo fldrInfo, TManagerIF tm) {
    int rc = 0;
    
    PreparedStatement stmt = null;
    ResultSet rs = null;
    StringBuffer sbSql = new StringBuffer();
    ArrayList param = new ArrayList(1);
    
    // The member table depends on the folder's application type and ID. The join with APPROVAL
    // means only members that are approval rows count, and ROWNUM = 1 stops at the first. Any such
    // row gives 7107; none gives 0.
    sbSql.append(" select fm.FLDRMBRID ")
       .append(" from APPROVAL ai, ").append(FldrMngUtil.getFldrmbrTableName(fldrInfo.ulApplType, fldrInfo.ulApplID)).append(" fm ")
       .append(" WHERE fm.FLDRID = ? AND fm.FLDRMBRID = ai.APPRID AND ROWNUM = 1");
       
    if((stmt = tm.getPreparedStatement(sbSql.toString())) == null){
      logger.error("[FLDR] (isEmptyFldr) getPreparedStatement() Fail ");
      return 3000;
    }
    
    try {
      param.add(fldrInfo.hsFldrID.toString());
      DAOUtil.set(stmt, param);
      
      rs = stmt.executeQuery();
      if(rs.next())
        rc = 7107;
    }
    catch(SQLException e) {
      logger.error("[FLDR] (isEmptyFldr) SQLException("+e.getErrorCode()+","+e.getMessage()+")");
      rc = e.getErrorCode() + 20000; 
    }
    finally {
      if(logger.isDebugEnabled())
        DAOUtil.dumpSQL(logger, "isEmptyFldr", sbSql.toString(), param);
      tm.closeConnection(rs, stmt);
    }
    
    return rc;
  }
  
  /**
   * 북마크 여부를 체크한다. 
   * 
   * 1) 입력 : 
   * 2) 출력 : 
   * 3) 선수 : 
   * 4) 후처리 : 
   * 
   * @param hsUserID In FLDRSTRUCTURE table
   * @param hsFldrID In FLDRSTRUCTURE table
   * @param bFlag <b>True</b> means that the given user has bookmarked this folder
   * @return int 0, 3000 or SQL error code + 20000
   */
  public int isBookmarkedFldr(HS_ID hsUserID, HS_ID hsFldrID, BooleanHolder bFlag, TManagerIF tm) {
    int rc = 0;
    
    PreparedStatement stmt = null;
    ResultSet rs = null;
    StringBuffer sbSql = new StringBuffer();
    
    sbSql.append(" select fs.FLDRID ")
       .append("   from FLDRSTRUCTURE fs ")
       .append("  where fs.FLDRID = ? and fs.USERID = ? ");
    
    if((stmt = tm.getPreparedStatement(sbSql.toString())) == null){
      logger.error("[FLDR] (isBookmarkedFldr) getPreparedStatement() Fail ");
      return 3000;
    }   
    
    try {
      stmt.setString(1, hsFldrID.toString());
      stmt.setString(2, hsUserID.toString());
      
      rs = stmt.executeQuery();
      // This is true whenever FLDRSTRUCTURE holds a row for the folder and user, and false
      // otherwise. The holder is set on every path except an SQL error.
      if(rs.next()) {
        bFlag.setValue(true); 
      }
      else {
        bFlag.setValue(false);
      }
    }
    catch(SQLException e) {
      logger.error("[FLDR] (isBookmarkedFldr) SQLException("+e.getErrorCode()+","+e.getMessage()+")");
      rc = e.getErrorCode() + 20000; 
    }
    finally {
      tm.closeConnection(rs, stmt);
    }
    
    return rc;
  }
  
  /**
   * 폴더내에 승인중인 결재문서 존재 여부를 체크한다. 
   * 
   * 1) 입력 : FLDRID
   * 2) 출력 : 
   * 3) 선수 : 
   * 4) 후처리 : 
   * 
   * @param fldrInfo In FOLDER table
   * @return int 0 or 3000, 7112
   */
  public int isDoingApproval(FldrInfo fldrInfo, TManagerIF tm) {
    if(logger.isDebugEnabled())
      logger.debug("[AnsiFldrFindDAO] isDoingApproval is Start");
    
    int rc = 0;
    
    PreparedStatement stmt = null;
    ResultSet rs = null;
    StringBuffer sbSql = new StringBuffer();
    ArrayList param = new ArrayList(2);
    
    // This counts APPROVAL rows in the folder whose status is not 32 (bound as an Integer). ROWNUM
    // = 1 caps the count at 1.
    sbSql.append(" select count(FOLDERID) ")
       .append("   from APPROVAL a ")
       .append("  where a.FOLDERID = ? and a.APPROVALSTATUS != ? and ROWNUM = 1");
    
    if((stmt = tm.getPreparedStatement(sbSql.toString())) == null){
      EL.DisplayErrorCode(3000,"[AnsiFldrFindDAO.isDoingApproval()] tm.prepareStatement() Fail",
      "[AnsiFldrFindDAO.isDoingApproval()]");
      return 3000;
    }
    
    try {
      param.add(fldrInfo.hsFldrID.toString());
      param.add(new Integer(32));
      DAOUtil.set(stmt, param);
      
      rs = stmt.executeQuery();
      // count() always yields one row; only a positive count means an approval is in progress
      if(rs.next() && DAOUtil.getInt(rs, 1) > 0) {
        rc = 7112;
      }
    }
    catch (SQLException e) {
      rc = e.getErrorCode() + 20000;
      EL.DisplayErrorCode(rc,
      "[AnsiFldrFindDAO.isDoingApproval()] SQLException("+e.getErrorCode()+","+e.getMessage()+")","[AnsiFldrFindDAO.isDoingApproval()]");
      return rc;
    }
    finally {
      if(logger.isDebugEnabled())
        DAOUtil.dumpSQL(logger, "isTerminalFldr", sbSql.toString(), param);
        
      tm.closeConnection(rs, stmt);
    }
    
    if(logger.isDebugEnabled())
      logger.debug("[AnsiFldrFindDAO] isDoingApproval is End. rc =" + rc);
    
    return rc;
  }
  
  /**
   * 특정 폴더를 북마크 한 user name들를 조회한다. 
   * 
   * 1) 입력 : hsFldrID, tm
   * 2) 출력 : aBookmarkUsers
   * 3) 선수 : 
   * 4) 후처리 : 
   * 
   * @param hsFldrID In 폴더ID
   * @param aBookmarkUsers Out UserName
   * @param tm In TManager
   * @return int 0, 3000 or SQL error code + 20000
   */
  public int getBookmarkUsers(HS_ID hsFldrID, ArrayList aBookmarkUsers, TManagerIF tm) {
    int rc = 0;
    
    PreparedStatement stmt = null;
    ResultSet rs = null;
    String szSql = szSQLGetBookmarkUsers;
   
    if((stmt = tm.getPreparedStatement(szSql)) == null){
      logger.error("[FLDR] (getBookmarkUsers) getPreparedStatement() Fail ");
      return 3000;
    }
    
    try {
      stmt.setString(1, hsFldrID.toString());
      rs = stmt.executeQuery();
      // Each row becomes a UserNameInfo with a user ID and a department ID; both name fields come
      // from NULL columns.
      rc = fetchMultiRowUserNameInfo(rs, aBookmarkUsers);
      if(rc != 0) {
        logger.error("[FLDR] (getBookmarkUsers) fetchMultiRowUserNameInfo Fail ");
        return rc;
      }
    }
    catch(SQLException e) {
      logger.error("[FLDR] (getBookmarkUsers) SQLException("+e.getErrorCode()+","+e.getMessage()+")");
      rc = e.getErrorCode() + 20000; 
    }
    finally {
      tm.closeConnection(rs, stmt);
    }
    
    return rc;
  }
  
  /**
   * 
   * 사용자 로그인시 해당 사용자 부서의 
   * 업무관리,결재,전자문서(구현예정),부 운영(예외처리) FldrID를 조회한다.
   * 
   * 1) 입력 : (HS_ID 사용자ID, HS_ID 부서ID, int 응용ID, String 조회년도)
   * 2) 출력 : HS_ID, rc(int)
   * 3) 선수 : FldrID가 입력되는 FOLDER TABLE
   * 4) 후처리 : 
   * 
   * @param aInParm In 사용자ID, 부서ID, 응용ID, 조회년도
   * @param aOutParm Out FldrID
   * @return int 0 or 3000, 3202
   */
  public int getSysFldrID(TManagerIF tm, ArrayList aInParm, ArrayList aOutParm) {
    int rc = 0;
    
    // Index 1 holds the user and index 2 the department. A null at either index leaves that owner
    // kind out, and the overload below rejects the case where both are non-null.
    HS_ID hsUserID = (HS_ID)aInParm.get(1);
    HS_ID hsDeptID = (HS_ID)aInParm.get(2);
    // The application ID is read from index 3 and the year from index 4.
    int nApplID = ((IntHolder)aInParm.get(3)).getValue();
    // The year comes from index 4, and index 0 is never read here; the caller's list
    // layout decides which casts succeed.
    String szYear = ((StringHolder)aInParm.get(4)).getValue();
    
    // A fresh HS_ID is passed down. It is appended to aOutParm only when rc is 0, so on failure
    // aOutParm is unchanged.
    HS_ID hsFldrID = new HS_ID();
    
    rc = getSysFldrID(hsUserID, hsDeptID, nApplID, szYear, hsFldrID, tm);
    if(rc != 0)
      return rc;
      
    aOutParm.add(hsFldrID);
    
    return rc;
  }
  
  public int getSysFldrID(HS_ID hsUserID, HS_ID hsDeptID, int nApplID, String szYear, HS_ID hsFldrID, TManagerIF tm) {
    int rc = 0;
    
    PreparedStatement stmt  = null;
    ResultSet rs = null;
    StringBuffer sbSql = new StringBuffer(sbSQLSelectSysFldrID.toString());
    
    // Owner selection: both IDs given returns 3000 before any SQL; one given binds its string as
    // OWNERID. With neither, there is no owner condition, so any owner's folder for that
    // application and year matches.
    if(hsUserID != null && hsDeptID != null) {
      logger.error("[FLDR] (getSysFldrID) both UserID & DeptID are not null");
      return 3000;
    }
    if(hsUserID != null || hsDeptID != null)
      sbSql.append(" and f.OWNERID = ? ");
      
    if((stmt = tm.getPreparedStatement(sbSql.toString())) == null){
      logger.error("[FLDR] (getSysFldrID) getPreparedStatement() Fail ");
      return 3000;
    }
      
    try {
      stmt.setInt(1, nApplID);
      stmt.setString(2, szYear);
      if(hsUserID != null)
        stmt.setString(3, hsUserID.toString());
      else if(hsDeptID != null) 
        stmt.setString(3, hsDeptID.toString());
      
      rs = stmt.executeQuery();
      if(rs.next()) {
        hsFldrID = DAOUtil.getHS_ID(rs, 1, hsFldrID);
        // A second row gives 3000 even though the first row was already read; the lookup has to
        // identify exactly one folder.
        if(rs.next()) {
          logger.error("[FLDR] (getSysFldrID) : multiple rows selected");
          return 3000;
        }
      }
      else
        return 3202;
    }
    catch(SQLException e) {
      logger.error("[FLDR] (getSysFldrID) SQLException("+e.getErrorCode()+","+e.getMessage()+")");
      rc = e.getErrorCode() + 20000;
    }
    finally {
      tm.closeConnection(rs, stmt);
    }
    
    return rc;
  }
  
  /**
   * This is the same lookup with the owner fixed to HS_ID(0, 0) in string form. As above, a second
   * row gives 3000 and no row gives 3202.
   */
  public int getSysFldrID(int nApplID, String szYear, HS_ID hsFldrID, TManagerIF tm) {
    int rc = 0;
    
    PreparedStatement stmt  = null;
    ResultSet rs = null;
    StringBuffer sbSql = new StringBuffer(sbSQLSelectSysFldrID.toString())
      .append(" and f.OWNERID = ? ");
      
    if((stmt = tm.getPreparedStatement(sbSql.toString())) == null){
      logger.error("[FLDR] (getSysFldrID) getPreparedStatement() Fail ");
      return 3000;
    }
      
    try {
      stmt.setInt(1, nApplID);
      stmt.setString(2, szYear);
      stmt.setString(3, new HS_ID(0, 0).toString());
      
      rs = stmt.executeQuery();
      if(rs.next()) {
        hsFldrID = DAOUtil.getHS_ID(rs, 1, hsFldrID);
        if(rs.next()) {
          logger.error("[FLDR] (getSysFldrID) : multiple rows selected");
          return 3000;
        }
      }
      else
        return 3202;
    }
    catch(SQLException e) {
      logger.error("[FLDR] (getSysFldrID) SQLException("+e.getErrorCode()+","+e.getMessage()+")");
      rc = e.getErrorCode() + 20000;
    }
    finally {
      tm.closeConnection(rs, stmt);
    }
    
    return rc;
  }
  
  /**
   * 
   * 사용자 로그인시 해당 사용자 부서의 
   * 업무관리,결재,전자문서(구현예정),부 운영(예외처리) FldrInfo를 조회한다.
   * 
   * 1) 입력 : (HS_ID 사용자ID, HS_ID 부서ID, int 응용ID, String 조회년도)
   * 2) 출력 : FldrInfo, rc(int)
   * 3) 선수 : FLDRID가 입력되는 FOLDER TABLE
   * 4) 후처리 : 
   * 
   * @param aInParm In UserID, DeptID, ApplID, Year
   * @param aOutParm Out FldrInfo
   * @return int 0 or 3000, 3202
   */
  public int getSysFldrInfo(TManagerIF tm, ArrayList aInParm, ArrayList aOutParm) {
    int rc = 0;
  
    HS_ID hsUserID = (HS_ID)aInParm.get(1);
    HS_ID hsDeptID = (HS_ID)aInParm.get(2);
    int nApplID = ((IntHolder)aInParm.get(3)).getValue();
    // The year is read from index 4, after the application ID at index 3.
    String szYear = ((StringHolder)aInParm.get(4)).getValue();
    
    // fldrInfo is appended to aOutParm only when the lookup returns 0.
    FldrInfo fldrInfo = new FldrInfo();
    
    
    rc = getSysFldrInfo(hsUserID, hsDeptID, nApplID, szYear, fldrInfo, tm);
    if(rc != 0)
      return rc;
    
    aOutParm.add(fldrInfo);
      
    return rc;
  }
  
  public int getSysFldrInfo(HS_ID hsUserID, HS_ID hsDeptID, int nApplID, String szYear, FldrInfo fldrInfo, TManagerIF tm) {
    int rc = 0;
    
    PreparedStatement stmt = null;
    ResultSet rs = null;
    // This is a copy of the shared FOLDER-select buffer; the owner rules are the same as in
    // getSysFldrID.
    StringBuffer sbSql = new StringBuffer(sbSQLSelectSysFldrInfo.toString());
    
    if(hsUserID != null && hsDeptID != null) {
      logger.error("[FLDR] (getSysFldrInfo) both UserID & DeptID are not null");
      return 3000;
    }
    if(hsUserID != null || hsDeptID != null)
      sbSql.append(" and f.OWNERID = ? ");
      
    if((stmt = tm.getPreparedStatement(sbSql.toString())) == null){
      logger.error("[FLDR] (getSysFldrID) getPreparedStatement() Fail ");
      return 3000;
    }
    
    try {
      stmt.setInt(1, nApplID);
      stmt.setString(2, szYear);
      if(hsUserID != null)
        stmt.setString(3, hsUserID.toString());
      else if(hsDeptID != null) 
        stmt.setString(3, hsDeptID.toString());
        
      rs = stmt.executeQuery();
      if(rs.next()) {
        IntHolder idx = new IntHolder(0);
      
        // fetchFOLDER fills fldrInfo from the first row before the row count is checked.
        rc = fetchFOLDER(rs, fldrInfo, idx);
        if(rc != 0) {
          logger.error("[FLDR] (getSysFldrInfo) fetchFOLDER Fail");
          return rc;
        }
        
        // applications 1010..1090 may legitimately return several rows
        if(rs.next() && !(1010 <= nApplID && nApplID <= 1090)) {
          // Example: nApplID 1050 with two rows returns 0 and holds the first row. nApplID 2000
          // with two rows returns 3000, although fldrInfo already holds the first row.
          logger.error("[FLDR] (getSysFldrInfo) : multiple rows selected");
          return 3000;
        }
      }
      else
        return 3202;
    }
    catch(SQLException e) {
      logger.error("[FLDR] (getSysFldrInfo) SQLException("+e.getErrorCode()+","+e.getMessage()+")");
      rc = e.getErrorCode() + 20000;
    }
    finally {
      DAOUtil.dumpSQL(logger, "getSysFldrInfo", sbSql.toString(), null);
      tm.closeConnection(rs, stmt);
    }
  
    return rc;
  }

/**
 * FLDRMBR에 FolderID, FolderMemberID 가 존재하는지를 검사한다.
 * 
 * @param tm TManagerIF TManagerIF 
 * @param nApplID int 업무코드
 * @param nApplType int 응용그룹
 * @param hsFldrID HS_ID FolderID : 검사대상 FolderID 
 * @param hsFldrMbrID HS_ID FolderMemberID : 검사대상 FolderMemberID 
 * @param bExistFldrMbr BooleanHolder 결과를 리턴받기 위한 Holder
 * @return rc int : 리턴코드
 */
public int checkExistFldrMbr(TManagerIF tm, int nApplID, int nApplType, HS_ID hsFldrID, HS_ID hsFldrMbrID, BooleanHolder bExistFldrMbr)
{
	if (logger.isDebugEnabled()) logger.debug("[AnsiFldrFindDAO.checkExistFldrMbr] START, nApplID = "+nApplID+", nApplType = "+nApplType+", hsFldrID = "+hsFldrID+", hsFldrMbrID = "+hsFldrMbrID);

	int       rc                    = 0;
	PreparedStatement stmt          = null;
	ResultSet rs                    = null;
	StringBuffer      sbSql         = new StringBuffer();

	// FldrMngUtil picks the member table from the application type and ID. The holder becomes true
	// when a row for this folder and member exists, and false otherwise.
	sbSql.append(	"select FLDRID from ").append(FldrMngUtil.getFldrmbrTableName(nApplType, nApplID)).append(
					" where FLDRID = ? and FLDRMBRID = ?");

	stmt = tm.getPreparedStatement(sbSql.toString());
	if (stmt == null) { logger.error("[FLDR] (checkExistFldrMbr) getPreparedStatement() Fail "); return 3000; }
	if (logger.isDebugEnabled()) logger.debug("[AnsiFldrFindDAO.checkExistFldrMbr] SQL = "+sbSql.toString()+", hsFldrID = "+hsFldrID.toString()+", hsFldrMbrID = "+hsFldrMbrID.toString());
	try
	{
		stmt.setString(1, hsFldrID.toString());
		stmt.setString(2, hsFldrMbrID.toString());
		
		rs = stmt.executeQuery();
		if(rs.next()) {
			bExistFldrMbr.setValue(true);
			if (logger.isDebugEnabled()) logger.debug("[AnsiFldrFindDAO.checkExistFldrMbr] bExistFldrMbr SET TRUE");
		} else {
			bExistFldrMbr.setValue(false);
			if (logger.isDebugEnabled()) logger.debug("[AnsiFldrFindDAO.checkExistFldrMbr] bExistFldrMbr SET FALSE");
		}
	}
	catch (SQLException e)
	{
		logger.error("[FLDR] (checkExistFldrMbr) SQLException("+e.getErrorCode()+","+e.getMessage()+")");
		return 20000 + e.getErrorCode();
	}
	finally
	{
		tm.closeConnection(rs, stmt);
	}

	if (logger.isDebugEnabled()) logger.debug("[AnsiFldrFindDAO.checkExistFldrMbr] bExistFldrMbr.getValue() = "+ bExistFldrMbr.getValue());
	if (logger.isDebugEnabled()) logger.debug("[AnsiFldrFindDAO.checkExistFldrMbr] END, rc = "+rc);

	return rc;
}

/**
 * 폴더에 존재하는 Member수를 Return한다.
 * 
 * @param tm TManagerIF TManagerIF 
 * @param nApplID int 업무코드
 * @param nApplType int 응용그룹
 * @param hsFldrID HS_ID FolderID 
 * @param nMbrCnt IntHolder 결과를 Return받기 위한 IntHolder
 * @return rc int : 리턴코드
 */
public int getFldrMbrCnt(TManagerIF tm, int nApplID, int nApplType, HS_ID hsFldrID, IntHolder nMbrCnt)
{
	int       rc                    = 0;
	PreparedStatement stmt          = null;
	ResultSet rs                    = null;
	StringBuffer      sbSql         = new StringBuffer();

	// COUNT without GROUP BY always yields exactly one row, so rs.next() here always lands on a
	// row. An unknown folder gives 0.
	sbSql.append(	"select count(FLDRID) from ").append(FldrMngUtil.getFldrmbrTableName(nApplType, nApplID)).append(
					" where FLDRID = ? ");

	stmt = tm.getPreparedStatement(sbSql.toString());
	if (stmt == null) { logger.error("[FLDR] (getFldrMbrCnt) getPreparedStatement() Fail "); return 3000; }
	try
	{
		stmt.setString(1, hsFldrID.toString());
		
		rs = stmt.executeQuery();
		rs.next();
		nMbrCnt.setValue(rs.getInt(1));
	}
	catch (SQLException e)
	{
		logger.error("[FLDR] (getFldrMbrCnt) SQLException("+e.getErrorCode()+","+e.getMessage()+")");
		return 20000 + e.getErrorCode();
	}
	finally
	{
		tm.closeConnection(rs, stmt);
	}

	return rc;
}

/**
 * aIDs에 담긴 Folder별로 포함된 Member들의 개수를 Return한다.
 * 
 * @param tm TManagerIF TManagerIF 
 * @param nApplID int 업무코드
 * @param nApplType int 응용그룹
 * @param aIDs ArrayList : 개수를 구할 FolderIDs
 * @param mIDCnt HashMap : Folder별 개수를 return받기 위한 HashMap 
 * @return rc int : 리턴코드
 */
public int getFldrMbrCnt(TManagerIF tm, int nApplID, int nApplType, ArrayList aIDs, HashMap mIDCnt)
{
	int       rc                    = 0;
	PreparedStatement stmt          = null;
	ResultSet rs                    = null;
	StringBuffer      sbSql         = new StringBuffer();

	// There is one placeholder per folder ID. GROUP BY yields rows only for folders that have
	// members, so a folder with none is missing from mIDCnt instead of mapped to 0. Keys are
	// folder IDs as Strings; values are Integers. Example: IDs A, B and C, where A has 3 members
	// and C has 1, give {A=3, C=1}.
	sbSql.append(	" select FLDRID, COUNT(FLDRMBRID)").append(
					" from ").append(FldrMngUtil.getFldrmbrTableName(nApplType, nApplID)).append(
					"  where FLDRID IN (").append(DAOUtil.getInParamSQLString(aIDs.size())).append(
					")").append(
					" group by FLDRID ");

	stmt = tm.getPreparedStatement(sbSql.toString());
	if (stmt == null) { logger.error("[FLDR] (getFldrMbrCnt) getPreparedStatement() Fail "); return 3000; }
	try
	{
		if (aIDs.size() > 0)
			DAOUtil.set(stmt, aIDs);
		
		rs = stmt.executeQuery();
		while (rs.next())
			mIDCnt.put(DAOUtil.getString(rs, 1), new Integer(DAOUtil.getInt(rs, 2)));
	}
	catch (SQLException e)
	{
		logger.error("[FLDR] (getFldrMbrCnt) SQLException("+e.getErrorCode()+","+e.getMessage()+")");
		return 20000 + e.getErrorCode();
	}
	finally
	{
		tm.closeConnection(rs, stmt);
	}

	return rc;
}

/**
 * 해당 폴더가 삽입되어질 상위폴더들을 return한다.<br>
 * 여기에는 자신의 폴더가 포함된다.
 * 
 * @param hsFldrID HS_ID 자신의 FolderID 
 * @param hsParFldrID HS_ID 자신의 입장에서 본 부모FolderID 
 * @param hsUserID HS_ID UserID 
 * @param aParFldrIDs ArrayList 삽입되어질 부모들을 return받기 위한 ArrayList<HS_ID>
 * @param tm TManagerIF TManagerIF 
 * @return rc int : 리턴코드
 */
public int getOffsprsToInsert(HS_ID hsFldrID, HS_ID hsParFldrID, HS_ID hsUserID, ArrayList aParFldrIDs, TManagerIF tm)
{
	int       rc                    = 0;
	PreparedStatement stmt          = null;
	ResultSet rs                    = null;
	StringBuffer      sbSql         = new StringBuffer();
	ArrayList         parm          = new ArrayList();

	// FLDROFFSPRS rows whose FLDRID is the parent list that parent's ancestors in PARFLDRID. That
	// is why the parent ID, not hsFldrID, is bound first.
	sbSql.append(	" select PARFLDRID ").append(
					"   from FLDROFFSPRS").append(
					" where FLDRID = ? and USERID = ? ");

	// 아래는 왔다갔다하니깐 주의해서 보기 바라란다.
	parm.add(hsParFldrID.toString());
	parm.add(hsUserID.toString());
	
	stmt = tm.getPreparedStatement(sbSql.toString());
	if (stmt == null) { logger.error("[FLDR] (getOffsprsToInsert) getPreparedStatement() Fail "); return 3000; }
	try
	{
		DAOUtil.set(stmt, parm);
		
		rs = stmt.executeQuery();
		while (rs.next())
		{
			HS_ID hsID = new HS_ID(); 
			hsID = DAOUtil.getHS_ID(rs, 1, hsID);
			// The result is the parent's ancestors followed by the new folder. Example: root R
			// above parent P, with self rows stored, gives R and P in query order, then F for new
			// folder F.
			aParFldrIDs.add(hsID);
		}
		
		// getOffsprs 와 달리 자신도 포함한다.
		aParFldrIDs.add(new HS_ID(hsFldrID));
	}
	catch (SQLException e)
	{
		logger.error("[FLDR] (getOffsprsToInsert) SQLException("+e.getErrorCode()+","+e.getMessage()+")");
		return 20000 + e.getErrorCode();
	}
	finally
	{
		tm.closeConnection(rs, stmt);
	}

	return rc;
}

/**
 * hsFldrID가 상위부모로 가지는 Folder들의 리스트를 Return한다.<br>
 * 이때 자신의 Folder를 포함할수 있다..
 * 
 * @param hsFldrID HS_ID 자신의 UserFolderID 
 * @param hsViewUserID HS_ID 조회하려는 UserFolderID 
 * @param bGetSubroot boolan 자신을 포함하느냐 아니냐를 결정, true : 자신을 포함한 자손폴더들을 받는다. 
 * @param aFldrID ArrayList 자손 Folders 리스트를 담고 있을 ArrayList<HS_ID>
 * @param tm TmanagerIF TmanagerIF 
 * @return rc int : 리턴코드
 */
public int getOffsprs(HS_ID hsFldrID, HS_ID hsViewUserID, boolean bGetSubroot, ArrayList aFldrID, TManagerIF tm)
{
	int        rc          = 0;
	PreparedStatement stmt = null;
	ResultSet  rs          = null;
	StringBuffer sbSql     = new StringBuffer();
	ArrayList  parm        = new ArrayList();

	// FLDROFFSPRS rows whose PARFLDRID is the folder list its descendants for the viewing user.
	// When bGetSubroot is false, the folder's own self row is filtered out.
	sbSql.append(	" select fo.FLDRID ").append(
					"   from FLDROFFSPRS fo ").append(
					"  where fo.PARFLDRID = ? and fo.USERID = ? ");
	parm.add(hsFldrID.toString());
	parm.add(hsViewUserID.toString());

	if (!bGetSubroot)
	{
		sbSql.append(
					" and fo.PARFLDRID <> fo.FLDRID ");
	}

	stmt = tm.getPreparedStatement(sbSql.toString());
	if (stmt == null) { logger.error("[FLDR] (getOffsprs) getPreparedStatement() Fail "); return 3000; }

	try
	{
		DAOUtil.set(stmt, parm);

		rs = stmt.executeQuery();
		while (rs.next())
		{
			HS_ID hsID = new HS_ID(); 
			hsID = DAOUtil.getHS_ID(rs, 1, hsID);
			aFldrID.add(hsID);
		}

		//얻는 데이터가 없다고 해서 err를 return하는 일은 없게 한다.
	}
	catch (SQLException e)
	{
		logger.error("[FLDR] (getOffsprs) SQLException("+e.getErrorCode()+","+e.getMessage()+")");
		return 20000 + e.getErrorCode();
	}
	finally
	{
		DAOUtil.dumpSQL(logger, "getOffsprs", sbSql.toString(), parm);
		tm.closeConnection(rs, stmt);
	}
	return rc;
}

/**
 * fai.hsFldrID의 상위폴더 중에서
 * fai의 AuthPerson, AuthUnit에 해당하는 권한을 가지고 있는 폴더리스트를 얻는다.
 * 
 * @param fai FldrAuthInfo 조회하고자 하는 Auth info 
 * @param aParFldrIDs ArrayList 조회된 상위폴더들을 return해주기 위한 ArrayList<HS_ID>
 * @param tm TManagerIF 
 * @return rc int : 리턴코드
 */
public int getParFldrsWithAuth(FldrAuthInfo fai, ArrayList aParFldrIDs, TManagerIF tm)
{
	int       rc                    = 0;
	PreparedStatement stmt          = null;
	ResultSet rs                    = null;
	String            szSql         = null;
	ArrayList         parm          = new ArrayList();

	// 상위폴더 관계는 시스템 사용자(USERID 0...0) 기준으로 조회한다.
	szSql = 
		" select /*+ ordered */ fo.PARFLDRID" +
		"    from FLDROFFSPRS fo, FLDRAUTH fa" +
		"   where fo.FLDRID = ?" +
		"         and fo.USERID = '00000000000000000000'" +
		"        and fo.FLDRID <> fo.PARFLDRID" +
		"         and fo.PARFLDRID = fa.FLDRID" +
		"         and fa.AUTHPERSON = ?" +
		"         and fa.AUTHUNIT = ?  ";

	// This returns the strict ancestors of fai.hsFldrID that carry an FLDRAUTH row for exactly
	// this person and unit; the unit byte is bound as a one-character string. Example: in A > B >
	// C with a matching grant only on A, asking for C returns [A].
	parm.add(fai.hsFldrID.toString());
	parm.add(fai.hsAuthPerson.toString());
	parm.add(new Character((char) fai.cAuthUnit).toString());

	stmt = tm.getPreparedStatement(szSql);
	if (stmt == null) { logger.error("[FLDR] (getParFldrsWithAuth) getPreparedStatement() Fail "); return 3000; }
	try
	{
		DAOUtil.set(stmt, parm);
		
		rs = stmt.executeQuery();
		while (rs.next())
		{
			HS_ID hsID = new HS_ID();
			hsID = DAOUtil.getHS_ID(rs, 1, hsID);
			aParFldrIDs.add(hsID);
		}
	}
	catch (SQLException e)
	{
		logger.error("[FLDR] (getParFldrsWithAuth) SQLException("+e.getErrorCode()+","+e.getMessage()+")");
		return 20000 + e.getErrorCode();
	}
	finally
	{
		DAOUtil.dumpSQL(logger, "getParFldrsWithAuth", szSql, parm);
		tm.closeConnection(rs, stmt);
	}

	return rc;
}

/**
 * 권한값을 구한다.
 * 
 * @param hsFldrID HS_ID Folder ID 
 * @param cAuthUnit byte Auth단위
 * @param hsAuthPerson HS_ID 실제사용자
 * @param fai FldrAuthInfo 권한을 담고 있을 FldrAuthInfo객체 
 * @param tm TanagerIF tm TanagerIF
 * @return rc int : 리턴코드
 */
public int getAuth(HS_ID hsFldrID, byte cAuthUnit, HS_ID hsAuthPerson, FldrAuthInfo fai, TManagerIF tm)
{
	int       rc                    = 0;
	PreparedStatement stmt          = null;
	ResultSet rs                    = null;
	StringBuffer      sbSql         = new StringBuffer();
	ArrayList         parm          = new ArrayList();

	sbSql.append(
		" select ").append(
		" fa.FLDRID,\t\tfa.AUTHPERSON,\tfa.AUTHUNIT,\tfa.GRANTER, " +
		" fa.AUTHMNG,      fa.FLDRVIEW,\tfa.FLDRCREATE,\tfa.FLDRMODIFY,\tfa.FLDRDELETE, " +
		" fa.MBRLISTVIEW,  fa.MBRVIEW,\t\tfa.MBRCREATE,\tfa.MBRMODIFY,\tfa.MBRDELETE, " +
		"  fa.DOCVIEW,\t\tfa.DOCCREATE,\tfa.DOCMODIFY,\tfa.DOCDELETE, " +
		"  fa.APPAUTH1,\tfa.APPAUTH2,\tfa.APPAUTH3,\tfa.APPAUTH4, " +
		"  fa.APPAUTH5 ").append(
		"   from FLDRAUTH fa ").append(
		"  where fa.FLDRID = ? and fa.AUTHUNIT = ? and fa.AUTHPERSON = ? ");

	// This is an exact key lookup on folder, unit and person. No row returns 3202 and leaves fai
	// untouched; otherwise fai receives all 23 columns of the first row.
	parm.add(hsFldrID.toString());
	parm.add(new Character((char)cAuthUnit).toString());
	parm.add(hsAuthPerson.toString());

	stmt = tm.getPreparedStatement(sbSql.toString());
	if (stmt == null) { logger.error("[FLDR] (getAuth) getPreparedStatement() Fail "); return 3000; }
	try
	{
		DAOUtil.set(stmt, parm);

		rs = stmt.executeQuery();

		if (rs.next())
		{
			// DB 로 부터 데이터 얻기
            IntHolder nIdx = new IntHolder(0);
			rc = fetchFLDRAUTH(rs, fai, nIdx);
			if (rc != 0)
			{
				logger.error("[FLDR] (getAuth) fetchFLDRAUTH Fail");
				return rc;
			}
		}
		else
		{
			// 오류처리 : 조건에 만족하는게 없다.
			return 3202;
		}
	}
	catch (SQLException e)
	{
		logger.error("[FLDR] (getAuth) SQLException("+e.getErrorCode()+","+e.getMessage()+")");
		return 20000 + e.getErrorCode();
	}
	finally
	{
		DAOUtil.dumpSQL(logger, "getAuth", sbSql.toString(), parm);
		tm.closeConnection(rs, stmt);
	}
	return 0;
}

/**
 * AuthList 구할때 SQL 문을 구성
 * 
 * @param hsFldrID HS_ID Folder ID 
 * @param cScope byte 폴더범위, '1':단일폴더, '2':서브트리
 * @param nAuthListType int AuthList Type '1':전부얻기, '2':AuthPerson이 U 인 User들만 얻기
 * @param sbSql StringBuffer 구성한 SQL 문장을 return 받기위한 StringBuffer 
 * @param parm ArrayList SQL 문장에 사용될 PreparedStatement의 parameter
 * @return rc int : 리턴코드
 */
public int setSQLForGetAuthList(HS_ID hsFldrID, byte cScope, int nAuthListType, StringBuffer sbSql, ArrayList parm)
{
	int rc = 0;

	// cScope is a byte compared with the characters '1' and '2'. For a single folder, type 1 adds
	// one bind and type 2 adds the three-branch union with the folder bound once per branch. For a
	// subtree, only type 1 exists. Any other combination returns 3000 and leaves sbSql and parm as
	// they were.
	if (cScope == '1')
	{
		switch (nAuthListType)
		{
			// 전부 얻기
			case 1:
			{
				sbSql.append(szSQLGetAuthList1);
				parm.add(hsFldrID.toString());
				break;					
			}

			// AuthPerson이 U 인 
			case 2:
			{
				sbSql.append(szSQLGetAuthList2);
				parm.add(hsFldrID.toString());
				parm.add(hsFldrID.toString());
				parm.add(hsFldrID.toString());
				break;					
			}

			default :
			{
				logger.error("[FLDR] (setSQLForGetAuthList) SingleFldr, Unknown AuthListType("+nAuthListType+")");
				return 3000;
			}
		}				
	}
	else if (cScope == '2')
	{
		switch (nAuthListType)
		{
			// 전부 얻기
			case 1:
			{
				sbSql.append(szSQLGetAuthList3);
				parm.add(hsFldrID.toString());
				break;					
			}

			default :
			{
				logger.error("[FLDR] (setSQLForGetAuthList) SubTree, Unknown AuthListType("+nAuthListType+")");
				return 3000;
			}
		}
	}
	else 
	{
		logger.error("[FLDR] (setSQLForGetAuthList) Unknown ListScope("+cScope+")");
		return 3000;
	}

	return rc;
}

/**
 * getAuthMngList에서 쓰일 SQL문장을 만들어준다.
 * 
 * @param hsFldrID HS_ID Folder ID 
 * @param cScope byte 폴더범위 '1':단일폴더
 * @param nAuthListType int AuthMng List Type '1':전부얻기, '2':AuthPerson이 U 인 User들만 얻기
 * @param sbSql StringBuffer SQL 문장을 return 받기 위한 StringBuffer
 * @param parm ArrayList SQL 문장에 사용될 PreparedStatement의 Parameter
 * @return rc int : 리턴코드
 */
public int setSQLForGetAuthMngList(HS_ID hsFldrID, byte cScope, int nAuthListType, StringBuffer sbSql, ArrayList parm)
{
	int rc = 0;

	// Only scope '1' appends anything. Type 1 gives the GRANTER '4' rows with one bind; type 2
	// gives the two-branch union with names and two binds. An unknown type in scope '1' returns
	// 3000.
	if (cScope == '1')
	{
		switch (nAuthListType)
		{
			// 전부 얻기
			case 1:
			{
				sbSql.append(szSQLGetAuthMngList1);
				parm.add(hsFldrID.toString());
				break;					
			}

			// AuthPerson이 U 인 
			case 2:
			{
				sbSql.append(szSQLGetAuthMngList2);
				parm.add(hsFldrID.toString());
				parm.add(hsFldrID.toString());
				break;					
			}

			default :
			{
				logger.error("[FLDR] (setSQLForGetAuthMngList) SingleFldr, Unknown AuthListType("+nAuthListType+")");
				return 3000;
			}
		}				
	}

	return rc;
}

/**
 * 지정된 폴더에 대해 사용자별 권한리스트를 얻는다.
 * 
 * @param hsFldrID HS_ID Folder ID 
 * @param nAuthListType int AuthList type '1':AuthPerson이 사용자에 대해 전부얻기, '2':AuthPerson이 User(사용자)인것만 
 * @param cScope byte 폴더범위 '1':단일 폴더 '2':서브트리:자신의 폴더까지 포함
 * @param aAuth ArrayList 조회된 권한정보를 retrun받기 위한 ArrayList<유저별 권한정보>
 * @param tm TManagerIF TManagerIF 
 * @return rc int : 리턴코드
 */
public int getAuthList(HS_ID hsFldrID, byte cScope, int nAuthListType, ArrayList aAuth, TManagerIF tm)
{
	int               rc          = 0;
	PreparedStatement stmt        = null;
	ResultSet         rs          = null;
	StringBuffer      sbSql       = new StringBuffer();
	ArrayList         parm        = new ArrayList();
	
	rc = setSQLForGetAuthList(hsFldrID, cScope, nAuthListType, sbSql, parm);
	if (rc != 0)
	{
		logger.error("[FLDR] (getAuthList) setSQLForGetAuthList Fail ");
		return rc;
	}

	stmt = tm.getPreparedStatement(sbSql.toString());
	if (stmt == null) { logger.error("[FLDR] (getAuth) getPreparedStatement() Fail "); return 3000; }
	try
	{
		DAOUtil.set(stmt, parm);

		rs = stmt.executeQuery();

		// nAuthListType also decides what aAuth receives: type 1 adds FldrAuthInfo objects, and
		// type 2 adds AuthData objects that include the name column.
		rc = fetchAuthList(rs, nAuthListType, aAuth);
		if (rc != 0)
		{
			logger.error("[FLDR] (getAuthDataList) fetchAuthList Fail");
			return rc;
		}
	}
	catch (SQLException e)
	{
		logger.error("[FLDR] (getAuthDataList) SQLException("+e.getErrorCode()+","+e.getMessage()+")");
		return 20000 + e.getErrorCode();
	}
	finally
	{
		tm.closeConnection(rs, stmt);
	}
	return rc;
}

/**
 * 지정된 폴더의 권한관리 리스트를 얻는다.
 * 
 * @param hsFldrID HS_ID Folder ID 
 * @param nAuthListType int AuthList type '1':AuthPerson이 사용자에 대해 전부얻기, '2':AuthPerson이 User(사용자)인것만 
 * @param cScope byte 폴더범위 '1':단일 폴더
 * @param aAuth ArrayList 권한정보 ArrayList
 * @param tm TManagerIF TManagerIF 
 * @return rc int : 리턴코드
 */
public int getAuthMngList(HS_ID hsFldrID, byte cScope, int nAuthListType, ArrayList aAuth, TManagerIF tm)
{
	int               rc          = 0;
	PreparedStatement stmt        = null;
	ResultSet         rs          = null;
	StringBuffer      sbSql       = new StringBuffer();
	ArrayList         parm        = new ArrayList();
	
	rc = setSQLForGetAuthMngList(hsFldrID, cScope, nAuthListType, sbSql, parm);
	if (rc != 0)
	{
		logger.error("[FLDR] (getAuthMngList) setSQLForGetAuthMngList Fail ");
		return rc;
	}

	stmt = tm.getPreparedStatement(sbSql.toString());
	if (stmt == null) { logger.error("[FLDR] (getAuthMngList) getPreparedStatement() Fail "); return 3000; }
	try
	{
		DAOUtil.set(stmt, parm);

		rs = stmt.executeQuery();

		// As in getAuthList, type 1 rows become FldrAuthInfo and type 2 rows become AuthData with
		// the person's name.
		rc = fetchAuthList(rs, nAuthListType, aAuth);
		if (rc != 0)
		{
			logger.error("[FLDR] (getAuthMngList) fetchAuthList Fail");
			return rc;
		}
	}
	catch (SQLException e)
	{
		logger.error("[FLDR] (getAuthMngList) SQLException("+e.getErrorCode()+","+e.getMessage()+")");
		return 20000 + e.getErrorCode();
	}
	finally
	{
		tm.closeConnection(rs, stmt);
	}
	return rc;
}

/**
 * hsViewUserID 자신의 폴더측면에서 볼때 특정 폴더 상위폴더들의 정보를 얻는다.
 * 
 * @param hsViewUserID HS_ID 조회 사용자
 * @param hsFldrID HS_ID Folder ID
 * @param nDepth int 폴더 Depth, 이 Depth 보다 큰 폴더가 조회된다.
 * @param bAscending boolean true이면 상위 폴더가 하위폴더 보다 먼저 조회된다. 
 * @param bSelfAncestor boolean 자신의 폴더를 포함하느냐를 결정, true -> 자신의 폴더를 포함한다. 
 * @param aParFldrs ArrayList 상위폴더의 ID로 구성된 ArrayList<HS_ID>
 * @param tm TManagerIF TManagerIF 
 * @return rc int : 리턴코드
 */
public int getAncestors(HS_ID hsViewUserID, HS_ID hsFldrID, int nDepth, boolean bAscending, boolean bSelfAncestor, ArrayList aParFldrs, TManagerIF tm)
{
	int       rc                    = 0;
	PreparedStatement stmt          = null;
	ResultSet rs                    = null;
	StringBuffer      sbSql         = new StringBuffer();
	ArrayList         parm          = new ArrayList();

	// FLDROFFSPRS rows whose FLDRID is the folder list its ancestors, joined to FOLDER for their
	// depth. Only ancestors deeper than nDepth are kept, ordered by depth. Example: for A (1) > B
	// (2) > C (3), asking for C with nDepth 1 and bSelfAncestor true gives [B, C], or [C, B] when
	// descending.
	sbSql.append(	" select f.FLDRID ").append(
					"   from FOLDER f, FLDROFFSPRS fo ").append(
					"  where fo.FLDRID = ? ").append( 
					"        and fo.USERID = ? ").append( 
					"        and fo.PARFLDRID = f.FLDRID ");
	if (!bSelfAncestor) sbSql.append( " and fo.PARFLDRID <> fo.FLDRID ");
	sbSql.append(	"        and f.FLDRDEPTH > ? ").append(
					" order by f.FLDRDEPTH ");
	if (!bAscending) sbSql.append(" desc ");

	parm.add(hsFldrID.toString());
	parm.add(hsViewUserID.toString());
	// nDepth is bound as a String, so the comparison with FLDRDEPTH relies on the database
	// converting it.
	parm.add(new Integer(nDepth).toString());
	
	stmt = tm.getPreparedStatement(sbSql.toString());
	if (stmt == null) { logger.error("[FLDR] (getAncestors) getPreparedStatement() Fail "); return 3000; }
	try
	{
		DAOUtil.set(stmt, parm);
		
		rs = stmt.executeQuery();
		HS_ID hsParFldrID = null;
		while (rs.next())
		{
			hsParFldrID = new HS_ID();
			hsParFldrID = DAOUtil.getHS_ID(rs, 1, hsParFldrID); 
			aParFldrs.add(hsParFldrID);
		}
	}
	catch (SQLException e)
	{
		logger.error("[FLDR] (getAncestors) SQLException("+e.getErrorCode()+","+e.getMessage()+")");
		return 20000 + e.getErrorCode();
	}
	finally
	{
		tm.closeConnection(rs, stmt);
	}

	return rc;
}

	public int getMaxParDepthWithSameAuth(HS_ID hsViewUserID, FldrAuthInfo fai, IntHolder nMaxDepth, TManagerIF tm) {
		int rc = 0;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		StringBuffer sbSql = new StringBuffer();
		ArrayList parm = new ArrayList();

		// This finds the deepest strict ancestor, for the viewing user, that has an FLDRAUTH row
		// with the same person and unit and a GRANTER other than 3. Appending the char '3' writes
		// an unquoted 3 into the SQL. Example: matching ancestors at depths 1 and 3 set nMaxDepth
		// to 3.
		sbSql
				.append(" select /*+ index(fo XPKFLDROFFSPRS) */ max(f.FLDRDEPTH) ")
				.append("   from FLDROFFSPRS fo, FLDRAUTH fa, FOLDER f ")
				.append("  where fo.FLDRID = ? ")
				.append("        and fo.USERID = ? ")
				.append("\t\t and fo.FLDRID <> fo.PARFLDRID ")
				.append("\t\t and fo.PARFLDRID = fa.FLDRID ")
				.append("\t\t and fa.AUTHPERSON" + DAOUtil.getConcatSql()
						+ "'' = ? ")
				.append(
						"\t\t and fa.AUTHUNIT" + DAOUtil.getConcatSql()
								+ "''= ? ").append(
						"\t\t and fa.GRANTER <> " + '3')
				.append("        and f.FLDRID = fo.PARFLDRID ");
		parm.add(fai.hsFldrID.toString());
		parm.add(hsViewUserID.toString());
		parm.add(fai.hsAuthPerson.toString());
		parm.add(new Character((char) fai.cAuthUnit).toString());

		if ((stmt = tm.getPreparedStatement(sbSql.toString())) == null) {
			logger
					.error("[FLDR] (getMaxParDepthWithSameAuth) getPreparedStatement() Fail ");
			return 3000;
		}

		try {
			DAOUtil.set(stmt,parm);
			rs = stmt.executeQuery();
			if (rs.next()) {
				nMaxDepth.setValue(DAOUtil.getInt(rs, 1));
			}
		}
		catch (SQLException e) {
			logger
					.error("[FLDR] (getMaxParDepthWithSameAuth) SQLException("
							+ e.getErrorCode() + "," + e.getMessage() + ")");
			return 20000 + e.getErrorCode();
		}
		finally {
			tm.closeConnection(rs, stmt);
		}
		return rc;
	}

	public int isTerminalAuth(HS_ID hsViewUserID, FldrAuthInfo fai,
			TManagerIF tm) {
		int rc = 0;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String sbSql = szSQLIsTerminalAuth;
		ArrayList parm = new ArrayList();

		// Binds are folder, user, person and unit, in the order of szSQLIsTerminalAuth. Any row
		// means a descendant still carries this grant and returns 7142; no row returns 7141. The
		// method never returns 0.
		parm.add(fai.hsFldrID.toString());
		parm.add(hsViewUserID.toString());
		parm.add(fai.hsAuthPerson.toString());
		parm.add(new Character((char) fai.cAuthUnit).toString());

		if ((stmt = tm.getPreparedStatement(sbSql.toString())) == null) {
			logger
					.error("[FLDR] (isTerminalAuth) getPreparedStatement() Fail ");
			return 3000;
		}

		try {
			DAOUtil.set(stmt,parm);
			rs = stmt.executeQuery();
			if (rs.next()) {
				rc = 7142;
			} else {
				rc = 7141;
			}
		}
		catch (SQLException e) {
			logger.error("[FLDR] (isTerminalAuth) SQLException("
					+ e.getErrorCode() + "," + e.getMessage() + ")");
			return 20000 + e.getErrorCode();
		}
		finally {
			// for debug
			DAOUtil.dumpSQL(logger,"isTerminalAuth",sbSql.toString(),parm);
			tm.closeConnection(rs, stmt);
		}
		return rc;
	}

	public int setSQLForGetShareFldrOwner(HS_ID hsUserID, HS_ID hsDeptID,
			int nApplType, int nOwnerType,
			StringBuffer sbSql, ArrayList parm) {
		int rc = 0;

		// Owner type 51 selects the user-owner queries and 50 the department-owner queries.
		// useinternaldept picks the variants that start with a department bind, passed as the ID
		// from index 11. Any other type returns 3000 with nothing added.
		if (nOwnerType == 51) {
			if (!useinternaldept) {
				sbSql.append(sbSQLGetShareUsers.toString());
			} else {
				sbSql.append(sbSQLGetShareInternalUsers.toString());
				parm.add(hsDeptID.toString().substring(11));
			}
		} else if (nOwnerType == 50) {
			if (!useinternaldept) {
				sbSql.append(sbSQLGetShareDepts.toString());
			} else {
				sbSql.append(sbSQLGetShareInternalDepts.toString());
				parm.add(hsDeptID.toString().substring(11));
			}
		} else {
			logger.error("[FLDR] (setSQLForGetShareFldrOwner) Unknown OwnerType("
					+ nOwnerType + ")");
			return 3000;
		}

		// The five shared binds follow: user, department, the string '1' for the GRANTER term,
		// user, department. Example for internal type 51: department tail, user, department, '1',
		// user, department, plus an Integer application type when nApplType is not 1.
		parm.add(hsUserID.toString());
		parm.add(hsDeptID.toString());
		parm.add(new Character('1').toString());
		parm.add(hsUserID.toString());
		parm.add(hsDeptID.toString());
		if (nApplType != 1) {
			sbSql.append(" and f.APPLTYPE = ? ");
			parm.add(new Integer(nApplType));
		}

		// GROUP BY lists every selected column, so each owner appears once however many of its
		// folders are shared.
		if (nOwnerType == 51) {
			sbSql
					.append(" group by f.OWNERID, ug.NAME, ug.DEPT_ID, ug.DEPT_NAME ");
		} else if (nOwnerType == 50) {
			sbSql.append(" group by f.OWNERID, dg.DEPT_NAME ");
		}
		return rc;
	}

	public int getShareFldrOwnerByType(HS_ID hsUserID, HS_ID hsDeptID,
			int nApplType, int nOwnerType, // OwnerType
			ArrayList auni, TManagerIF tm) {
		int rc = 0;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		StringBuffer sbSql = new StringBuffer();
		ArrayList parm = new ArrayList();

		if ((rc = setSQLForGetShareFldrOwner(hsUserID, hsDeptID, nApplType,
				nOwnerType, sbSql, parm)) != 0) {
			logger.error("[FLDR] (getShareFldrOwnerByType) setSQL Fail");
			return rc;
		}
		if ((stmt = tm.getPreparedStatement(sbSql.toString())) == null) {
			logger
					.error("[FLDR] (getShareFldrOwnerByType) getPreparedStatement() Fail ");
			return 3000;
		}

		try {
			DAOUtil.set(stmt,parm);

			rs = stmt.executeQuery();
			// A fetch failure is logged and its code returned, and the rows fetched before it stay
			// in auni.
			if ((rc = fetchMultiRowUserNameInfo(rs, auni)) != 0) {
				logger
						.error("[FLDR] (getShareUsers) fetchMultiRowUserNameInfo Fail");
			}
		}
		catch (SQLException e) {
			logger.error("[FLDR] (isEmptyFldr) SQLException(" + e.getErrorCode()
					+ "," + e.getMessage() + ")");
			return 20000 + e.getErrorCode();
		}
		finally {
			DAOUtil.dumpSQL(logger,"getShareFldrOwnerByType",sbSql.toString(),parm);
			tm.closeConnection(rs, stmt);
		}
		return rc;
	}

	public int getDeptIDs(List aDeptIDs, int nSvrID, TManagerIF tm) {
		int rc = 0;
		PreparedStatement stmt = null;
		ResultSet rs = null;

		// Full department IDs are rebuilt by prefixing each dept_id with a fixed string, for every
		// department of the given server ID. Each row becomes a new HS_ID in aDeptIDs.
		String szSql = " select '00000655370'"
				+ DAOUtil.getConcatSql()
				+ "dept_id from dept_global where sv_id = ? ";
		if ((stmt = tm.getPreparedStatement(szSql)) == null) {
			logger.error("[FLDR] (getDeptIDs) getPreparedStatement() Fail ");
			return 3000;
		}

		try {
			stmt.setInt(1, nSvrID);
			rs = stmt.executeQuery();
			HS_ID hsDeptID = null;
			while (rs.next()) {
				hsDeptID = new HS_ID();
				hsDeptID = DAOUtil.getHS_ID(rs, 1, hsDeptID);
				aDeptIDs.add(hsDeptID);
			}
		}
		catch (SQLException e) {
			logger.error("[FLDR] (getDeptIDs) SQLException(" + e.getErrorCode()
					+ "," + e.getMessage() + ")");
			return 20000 + e.getErrorCode();
		}
		finally {
			DAOUtil.dumpSQL(logger,"getDeptIDs",szSql,null);
			tm.closeConnection(rs, stmt);
		}
		return rc;
	}

	public int getUserIDs(List aUserIDs, int nSvrID, TManagerIF tm) {
		int rc = 0;
		PreparedStatement stmt = null;
		ResultSet rs = null;

		// Full user IDs are rebuilt the same way from usr_global.user_id, for every user of the
		// given server ID, and appended as new HS_IDs.
		String szSql = " select '00000000010'"
				+ DAOUtil.getConcatSql()
				+ "user_id from usr_global where sv_id = ? ";
		if ((stmt = tm.getPreparedStatement(szSql)) == null) {
			logger.error("[FLDR] (getUserIDs) getPreparedStatement() Fail ");
			return 3000;
		}

		try {
			stmt.setInt(1, nSvrID);
			rs = stmt.executeQuery();
			HS_ID hsUserID = null;
			while (rs.next()) {
				hsUserID = new HS_ID();
				hsUserID = DAOUtil.getHS_ID(rs, 1, hsUserID);
				aUserIDs.add(hsUserID);
			}
		}
		catch (SQLException e) {
			logger.error("[FLDR] (getUserIDs) SQLException(" + e.getErrorCode()
					+ "," + e.getMessage() + ")");
			return 20000 + e.getErrorCode();
		}
		finally {
			DAOUtil.dumpSQL(logger,"getUserIDs",szSql,null);
			tm.closeConnection(rs, stmt);
		}
		return rc;
	}

	/**
	 * This is a linear scan over Integer application IDs; an empty list excludes nothing.
	 */
	private static boolean isExcludedAppl(int nApplID, ArrayList aExcludeAppl) {
		for (int i = 0; i < aExcludeAppl.size(); i++) {
			if (nApplID == ((Integer) aExcludeAppl.get(i)).intValue()) {
				if (logger.isDebugEnabled())
					logger.debug("[FLDR] (isExcludeAppl) Exclude ApplID:("
							+ ((Integer) aExcludeAppl.get(i)).intValue() + ")");
				return true;
			} else {
				if (logger.isDebugEnabled()) {
				}
			}
		}
		return false;
	}

	/**
	 * It is called with rs already on a row. If that folder's FLDRVIEW is 50 or its application is
	 * excluded, it skips following rows until FLDRDEPTH is no longer greater than the excluded
	 * row's, dropping the whole subtree. The row it stops on is tested the same way. bhMoreRow
	 * ends false when the rows run out.
	 */
	public static int filterTree(ResultSet rs, TreeInfo ti,
			BooleanHolder bhMoreRow) {
		int rc = 0;
		boolean bExclude = false;

		bhMoreRow.setValue(true);
		do {
			bExclude = false;
			try {
				if ((DAOUtil.getByte(rs, "FLDRVIEW") == 50)
						|| isExcludedAppl(
								DAOUtil.getInt(rs, "APPLID"),
								ti.aExcludeAppl)) {
					bExclude = true;
				}

				if (bExclude) {
					// TreeNode Skip: advance past the excluded node and its deeper descendants
					short uwDepth = DAOUtil.getShort(rs, "FLDRDEPTH");
					// Example: for depths A1, B2 (excluded), C3, D3, E2, uwDepth is 2 at B. C and
					// D are skipped because 2 < 3, and the loop stops on E, which the outer loop
					// tests next.
					do {
						bhMoreRow.setValue(rs.next());
					}
					while (bhMoreRow.getValue()
							&& uwDepth < DAOUtil.getShort(rs,
									"FLDRDEPTH"));
				}
			}
			catch (SQLException e) {
				logger.error("[FLDR] (filterTree) SQLException("
						+ e.getErrorCode() + "," + e.getMessage() + ")");
				return 20000 + e.getErrorCode();
			}
		}
		while (bExclude && bhMoreRow.getValue());

		return rc;
	}

	private static int fetchMultiRowFldrInfo(ResultSet rs, ArrayList afi) {
		int rc = 0;
		IntHolder idx = new IntHolder();

		if (afi == null) {
			logger.error("[FLDR] (fetchMultiRowFldrInfo) aFldrInfo is null");
			return 3000;
		}

		try {
			while (rs.next()) {
				// idx is reset for each row because fetchFOLDER and fetchFLDRSTRUCTURE advance it
				// through the row's 49 columns, 24 then 25.
				idx.setValue(0);
				FldrInfo fi = new FldrInfo();
				rc = fetchFOLDER(rs, fi, idx);
				if (rc != 0) {
					logger
							.error("[FLDR] (fetchMultiRowFldrInfo) fetchFldrInfo Fail");
					return rc;
				}

				rc = fetchFLDRSTRUCTURE(rs, fi.fldrStrInfo, idx);
				if (rc != 0) {
					logger
							.error("[FLDR] (fetchMultiRowFldrInfo) fetchFldrInfo Fail");
					return rc;
				}

				afi.add(fi);
			}
		}
		catch (SQLException e) {
			logger.error("[FLDR] (fetchMultiRowFldrInfo) SQLException("
					+ e.getErrorCode() + "," + e.getMessage() + ")");
			return 20000 + e.getErrorCode();
		}

		return rc;
	}

	private static int fetchMultiRowFLDRAUTH(ResultSet rs, ArrayList afai) {
		// This reads all 23 columns of each row. Rows read before a failure stay in afai.
		return fetchMultiRowFLDRAUTH(rs, afai, false);
	}

	private static int fetchMultiRowFLDRAUTH(ResultSet rs, ArrayList afai,
			boolean bKeyOnly) {
		int rc = 0;
		IntHolder idx = new IntHolder();

		if (afai == null) {
			logger
					.error("[FLDR] fetchMultiRowFldrAuthInfo : aFldrAuthInfo is null");
			return 3000;
		}

		try {
			while (rs.next()) {
				idx.setValue(0);
				FldrAuthInfo fai = new FldrAuthInfo();
				// With bKeyOnly set, only the three key columns of each row are read.
				rc = fetchFLDRAUTH(rs, fai, bKeyOnly, idx);
				if (rc != 0) {
					logger.error("[FLDR] fetchFLDRAUTH Fail");
					return rc;
				}

				afai.add(fai);
			}
		}
		catch (SQLException e) {
			logger.error("[FLDR] (fetchMultiRowFLDRAUTH) SQLException("
					+ e.getErrorCode() + "," + e.getMessage() + ")");
			return 20000 + e.getErrorCode();
		}
		return rc;
	}

	private static int fetchMultiRowUserNameInfo(ResultSet rs, ArrayList auni) {
		int rc = 0;
		IntHolder idx = new IntHolder();

		if (auni == null) {
			logger
					.error("[FLDR] (fetchMultiRowUserNameInfo) aUserNameInfo is null");
			return 3000;
		}

		try {
			// Each row must carry the four columns fetchUserNameInfo reads. On failure the list
			// keeps the rows read so far.
			while (rs.next()) {
				idx.setValue(0);
				UserNameInfo uni = new UserNameInfo();
				rc = fetchUserNameInfo(rs, uni, idx);
				if (rc != 0) {
					logger
							.error("[FLDR] (fetchMultiRowUserNameInfo) fetchUserNameInfo Fail");
					return rc;
				}

				auni.add(uni);
			}
		}
		catch (SQLException e) {
			logger.error("[FLDR] (fetchMultiRowUserNameInfo) SQLException("
					+ e.getErrorCode() + "," + e.getMessage() + ")");
			return 20000 + e.getErrorCode();
		}
		return rc;
	}

	private static int fetchMultiRowAuthData(ResultSet rs, ArrayList aad) {
		int rc = 0;
		IntHolder idx = new IntHolder();

		if (aad == null) {
			logger.error("[FLDR] (fetchMultiRowAuthData) aAuthData is null");
			return 3000;
		}

		try {
			while (rs.next()) {
				idx.setValue(0);
				// Each row holds the 23 FLDRAUTH columns followed by one name column.
				AuthData ad = new AuthData();
				rc = fetchAuthData(rs, ad, idx);
				if (rc != 0) {
					logger
							.error("[FLDR] (fetchMultiRowAuthData) fetchAuthData Fail");
					return rc;
				}

				aad.add(ad);
			}
		}
		catch (SQLException e) {
			logger.error("[FLDR] (fetchMultiRowAuthData) SQLException("
					+ e.getErrorCode() + "," + e.getMessage() + ")");
			return 20000 + e.getErrorCode();
		}
		return rc;
	}

	/**
	 * For each row, filterTree may move rs past excluded subtrees. If rows remain, the row it
	 * stopped on is read and added. The next rs.next() then moves past that row, so no row is read
	 * twice, and nodes keep result order.
	 */
	private static int fetchFldrTree(ResultSet rs, TreeInfo ti) {
		int rc = 0;
		BooleanHolder bhMoreRow = new BooleanHolder();

		try {
			while (rs.next()) {
				bhMoreRow.setValue(true);

				TreeNodeInfo tni = new TreeNodeInfo();

				rc = filterTree(rs, ti, bhMoreRow);
				if (rc != 0) {
					logger.error("[FLDR] (fetchFldrTree) filterTree Fail");
					return rc;
				}
				if (bhMoreRow.getValue()) {
					rc = fetchTreeNode(rs, tni);
					if (rc != 0) {
						logger.error("[FLDR] (fetchFldrTree) fetchTreeNode Fail");
						return rc;
					}

					ti.aTreeNode.add(tni);
				}
			}
		}
		catch (SQLException e) {
			logger.error("[FLDR] (fetchFldrTree) SQLException("
					+ e.getErrorCode() + "," + e.getMessage() + ")");
			return 20000 + e.getErrorCode();
		}
		return rc;
	}

	private static int fetchAuthList(ResultSet rs, int nAuthListType,
			ArrayList aAuth) {
		// The list type decides the element class: 1 gives FldrAuthInfo, 2 gives AuthData. Any
		// other value returns 3000 without reading.
		switch (nAuthListType) {
		case 1:
			return fetchMultiRowFLDRAUTH(rs, aAuth);
		case 2:
			return fetchMultiRowAuthData(rs, aAuth);
		default:
			logger.error("[FLDR] (fetchAuthList) Unknown AuthListType("
					+ nAuthListType + ")");
			return 3000;
		}
	}

	private static int fetchTreeNode(ResultSet rs, TreeNodeInfo tni) {
		int rc = 0;
		if (tni == null) {
			logger.error("[FLDR] fetchTreeNode : TreeNodeInfo is null");
			return 3000;
		}

		// One cursor runs through the whole row: FOLDER at positions 1 to 24, FLDRAUTH at 25 to
		// 47, then view parent, view depth, view sibling sequence, and the remark column added by
		// addTreeCond, 51 in all.
		IntHolder idx = new IntHolder(0);
		rc = fetchFOLDER(rs, tni.fldrInfo, idx);
		if (rc != 0) {
			logger.error("[FLDR] fetchFOLDER Fail");
			return rc;
		}
		rc = fetchFLDRAUTH(rs, tni.fldrAuthInfo, idx);
		if (rc != 0) {
			logger.error("[FLDR] fetchFLDRAUTH Fail");
			return rc;
		}

		try {
			DAOUtil.getHS_ID(rs, idx.inc(), tni.hsViewParID);
			tni.uwViewDepth = DAOUtil.getShort(rs, idx.inc());
			tni.ulViewSibSeq = DAOUtil.getInt(rs, idx.inc());
			tni.szRemark = DAOUtil.getString(rs, idx.inc());
		}
		catch (SQLException e) {
			logger.error("[FLDR] (fetchTreeNode) SQLException("
					+ e.getErrorCode() + "," + e.getMessage() + ")", e);
			return 20000 + e.getErrorCode();
		}
		return rc;
	}

	private static int fetchFldrInfo(ResultSet rs, FldrInfo fi) {
		int rc = 0;

		if (fi == null) {
			logger.error("[FLDR] (fetchFldrInfo) fldrInfo is null");
			return 3000;
		}

		try {
			// Unlike the other single-row helpers, this one advances to the first row itself, so
			// callers pass a result set that has not been read yet.
			if (!rs.next()) {
				logger.error("[FLDR] (fetchFldrInfo) No Data Found");
				return 3202;
			}
		}
		catch (SQLException e) {
			logger.error("[FLDR] (fetchFldrInfo) SQLException("
					+ e.getErrorCode() + "," + e.getMessage() + ")");
			return 20000 + e.getErrorCode();
		}

		IntHolder idx = new IntHolder(0);
		rc = fetchFOLDER(rs, fi, idx);
		if (rc != 0) {
			logger.error("[FLDR] fetchFOLDER Fail");
			return rc;
		}
		// It reads FOLDER columns, then FLDRSTRUCTURE columns, which is the layout of
		// mfSQLSelectViewParFldrInfo.
		rc = fetchFLDRSTRUCTURE(rs, fi.fldrStrInfo, idx);
		if (rc != 0) {
			logger.error("[FLDR] fetchFLDRSTRUCTURE Fail");
			return rc;
		}
		return 0;
	}

	private static int fetchPrevAndNextInfo(ResultSet rs, HS_ID hsPrevFldrID,
			IntHolder ulPrevSibSeq, HS_ID hsNextFldrID,
			IntHolder ulNextSibSeq) {
		try {
			// Rows are taken by position: the first fills the previous pair and the second the
			// next pair. ResultSet.getInt returns 0 for SQL NULL, so a missing sibling gives
			// sequence 0, for example when case 49 has no earlier sibling.
			if (rs.next()) {
				hsPrevFldrID.set(DAOUtil.getString(rs, "FLDRID"));
				ulPrevSibSeq.setValue(rs.getInt("VIEWSIBSEQ"));

				if (rs.next()) {
					hsNextFldrID.set(DAOUtil.getString(rs, "FLDRID"));
					ulNextSibSeq.setValue(rs.getInt("VIEWSIBSEQ"));
				} else {
					logger.error("[FLDR] Next. Data Fetch Fail");
					return 3000;
				}
			} else {
				logger.error("[FLDR] Prev. Data Fetch Fail");
				return 3000;
			}
		}
		catch (SQLException e) {
			logger.error("[FLDR] (fetchPrevAndNextInfo) SQLException("
					+ e.getErrorCode() + "," + e.getMessage() + ")");
			return 20000 + e.getErrorCode();
		}
		return 0;
	}

	private static int fetchAuthData(ResultSet rs, AuthData ad, IntHolder idx) {
		int rc = 0;

		if (ad == null) {
			logger.error("[FLDR] fetchAuthData : AuthData is null");
			return 3000;
		}
		try {
			rc = fetchFLDRAUTH(rs, ad.fldrAuthInfo, idx);
			if (rc != 0) {
				logger.error("[FLDR] (fetchAuthData) fetchFLDRAUTH Fail ");
				return rc;
			}
			// The name column follows the 23 FLDRAUTH columns, at position 24.
			ad.szAuthPersonName = DAOUtil.getString(rs, idx.inc());
		}
		catch (SQLException e) {
			logger.error("[FLDR] (fetchAuthData) SQLException("
					+ e.getErrorCode() + "," + e.getMessage() + ")");
			return 20000 + e.getErrorCode();
		}
		if (logger.isDebugEnabled()) {
		}
		return 0;
	}

	/**
	 * UserNameInfo 조회
	 * 
	 * @param rs ResultSet
	 * @param uni UserNameInfo
	 * @param idx IntHolder
	 * @return int
	 */
	private static int fetchUserNameInfo(ResultSet rs     , UserNameInfo uni, IntHolder idx) 
	{
		if (uni == null)
		{
			logger.error("[FLDR] fetchUserNameInfo : UserNameInfo is null");
			return 3000;
		}
		try {
			// Columns are read in this order: user ID, user name, department ID, department name.
			// The share and bookmark queries put NULL in the slots they do not fill.
			uni.hsUserID = DAOUtil.getHS_ID   (rs, idx.inc(), uni.hsUserID);
			uni.szUserName = DAOUtil.getString (rs, idx.inc());
			uni.hsDeptID = DAOUtil.getHS_ID   (rs, idx.inc(), uni.hsDeptID);
			uni.szDeptName = DAOUtil.getString (rs, idx.inc());

		} catch (SQLException ex) {
			logger.error(new StringBuffer()
						 .append("[FLDR] (fetchUserNameINfo) SQLException(")
						 .append(ex.getErrorCode())
						 .append(",").append(ex.getMessage()).append(")").toString());
			return 20000+ex.getErrorCode();
		}
		if (logger.isDebugEnabled()) {}
		return 0;
	}
	
	/**
	 * FOLDER 데이터 조회
	 * 
	 * @param rs ResultSet
	 * @param fi FldrInfo
	 * @param idx IntHolder
	 * @return int
	 */
	private static int fetchFOLDER (ResultSet rs
			              , FldrInfo fi
			              , IntHolder idx)
	{
		
		if (fi == null)
		{
			logger.error("[FLDR] fetchFOLDER : fldrInfo is null");
			return 3000;
		}
		try {
			// Reads go by position: the 24 reads follow the FOLDER select list, and idx is left on
			// the last column so the next helper continues from there.
			fi.hsFldrID = DAOUtil.getHS_ID   (rs, idx.inc(), fi.hsFldrID);
			fi.szFldrName = DAOUtil.getString (rs, idx.inc());
			fi.cFldrType = DAOUtil.getByte   (rs, idx.inc());
			fi.hsParFldrID = DAOUtil.getHS_ID   (rs, idx.inc(), fi.hsParFldrID);
			fi.uwFldrDepth = DAOUtil.getShort  (rs, idx.inc());
			fi.ulSibSeq = DAOUtil.getInt    (rs, idx.inc());
			fi.cOwnerType = DAOUtil.getByte   (rs, idx.inc());
			fi.hsOwnerID = DAOUtil.getHS_ID   (rs, idx.inc(), fi.hsOwnerID);
			fi.cOwnerRoleType = DAOUtil.getByte   (rs, idx.inc());
			fi.ulApplType = DAOUtil.getInt    (rs, idx.inc());
			fi.ulApplID = DAOUtil.getInt    (rs, idx.inc());
			fi.ulApplCode = DAOUtil.getInt    (rs, idx.inc());
			fi.ulEventType = DAOUtil.getInt    (rs, idx.inc());
			fi.ulEventCode = DAOUtil.getInt    (rs, idx.inc());
			fi.fVerMngFlag = DAOUtil.getByte   (rs, idx.inc());
			fi.szFldrInfoTable = DAOUtil.getString (rs, idx.inc());
			fi.szDocInfoTable = DAOUtil.getString (rs, idx.inc());
			fi.tCreDate = DAOUtil.getHDDate   (rs, idx.inc());
			fi.hsCreUserID = DAOUtil.getHS_ID   (rs, idx.inc(), fi.hsCreUserID);
			fi.tUpdDate = DAOUtil.getHDDate   (rs, idx.inc());
			fi.hsUpdUserID = DAOUtil.getHS_ID   (rs, idx.inc(), fi.hsUpdUserID);
			fi.szYear = DAOUtil.getString (rs, idx.inc());
			fi.szEndYear = DAOUtil.getString (rs, idx.inc());
			fi.ulKeepPeriod = DAOUtil.getInt    (rs, idx.inc());

		} catch (SQLException ex) {
			logger.error(new StringBuffer()
						 .append("[FLDR] (fetchFOLDER) SQLException(")
						 .append(ex.getErrorCode())
						 .append(",").append(ex.getMessage()).append(")").toString());
			return 20000+ex.getErrorCode();
		}
		if (logger.isDebugEnabled()) {}
		return 0;
	}
	
	/**
	 * FLDRSTRUCTURE 데이터 조회
	 * 
	 * @param rs ResultSet
	 * @param fsi FldrStrInfo
	 * @param idx IntHolder
	 * @return int
	 */
	private static int fetchFLDRSTRUCTURE (ResultSet rs
			                 , FldrStrInfo fsi
			                 , IntHolder idx)
	{
		if (fsi == null)
		{
			logger.error("[FLDR] fetchFLDRSTRUCTURE : fldrStrInfo is null");
			return 3000;
		}
		try {
			// This reads 25 columns from the current idx: user, folder, view parent, view depth,
			// view sibling sequence, then the twenty level sequences.
			fsi.hsUserID = DAOUtil.getHS_ID   (rs, idx.inc(), fsi.hsUserID);
			fsi.hsFldrID = DAOUtil.getHS_ID   (rs, idx.inc(), fsi.hsFldrID);
			fsi.hsViewParID = DAOUtil.getHS_ID   (rs, idx.inc(), fsi.hsViewParID);
			fsi.uwViewDepth = DAOUtil.getShort  (rs, idx.inc());
			fsi.ulViewSibSeq = DAOUtil.getInt    (rs, idx.inc());
			fsi.ulLevel1Seq = DAOUtil.getInt    (rs, idx.inc());
			fsi.ulLevel2Seq = DAOUtil.getInt    (rs, idx.inc());
			fsi.ulLevel3Seq = DAOUtil.getInt    (rs, idx.inc());
			fsi.ulLevel4Seq = DAOUtil.getInt    (rs, idx.inc());
			fsi.ulLevel5Seq = DAOUtil.getInt    (rs, idx.inc());
			fsi.ulLevel6Seq = DAOUtil.getInt    (rs, idx.inc());
			fsi.ulLevel7Seq = DAOUtil.getInt    (rs, idx.inc());
			fsi.ulLevel8Seq = DAOUtil.getInt    (rs, idx.inc());
			fsi.ulLevel9Seq = DAOUtil.getInt    (rs, idx.inc());
			fsi.ulLevel10Seq = DAOUtil.getInt    (rs, idx.inc());
			fsi.ulLevel11Seq = DAOUtil.getInt    (rs, idx.inc());
			fsi.ulLevel12Seq = DAOUtil.getInt    (rs, idx.inc());
			fsi.ulLevel13Seq = DAOUtil.getInt    (rs, idx.inc());
			fsi.ulLevel14Seq = DAOUtil.getInt    (rs, idx.inc());
			fsi.ulLevel15Seq = DAOUtil.getInt    (rs, idx.inc());
			fsi.ulLevel16Seq = DAOUtil.getInt    (rs, idx.inc());
			fsi.ulLevel17Seq = DAOUtil.getInt    (rs, idx.inc());
			fsi.ulLevel18Seq = DAOUtil.getInt    (rs, idx.inc());
			fsi.ulLevel19Seq = DAOUtil.getInt    (rs, idx.inc());
			fsi.ulLevel20Seq = DAOUtil.getInt    (rs, idx.inc());

		} catch (SQLException ex) {
			logger.error(new StringBuffer()
						 .append("[FLDR] (fetchFLDRSTRUCTURE) SQLException(")
						 .append(ex.getErrorCode())
						 .append(",").append(ex.getMessage()).append(")").toString());
			return 20000+ex.getErrorCode();
		}
		if (logger.isDebugEnabled()) {}
		return 0;
	}
	
	/**
	 * FLDRAUTH 데이터 조회
	 * 
	 * @param rs ResultSet
	 * @param fai FldrAuthInfo
	 * @param idx IntHolder
	 * @return int
	 */
	private static int fetchFLDRAUTH(ResultSet rs
							,FldrAuthInfo fai
							,IntHolder idx)
	{
		// This is the full read of all 23 columns.
		return fetchFLDRAUTH(rs, fai, false,idx);
	}
	
	/**
	 * FLDRAUTH 데이터 조회
	 * 
	 * @param rs ResultSet
	 * @param fai FldrAuthInfo
	 * @param bKeyOnly 키만 여부
	 * @param idx IntHolder
	 * @return int
	 */
	private static int fetchFLDRAUTH (ResultSet rs
			                , FldrAuthInfo fai
			                , boolean bKeyOnly
			                , IntHolder idx)
	{
		if (fai == null)
		{
			logger.error("[FLDR] fetchFLDRAUTH : fldrAuthInfo is null");
			return 3000;
		}
		try {
			fai.hsFldrID = DAOUtil.getHS_ID   (rs, idx.inc(), fai.hsFldrID);
			fai.hsAuthPerson = DAOUtil.getHS_ID   (rs, idx.inc(), fai.hsAuthPerson);
			fai.cAuthUnit = DAOUtil.getByte   (rs, idx.inc());
			
			// With bKeyOnly, only the three key columns are consumed, so idx ends three columns
			// on.
			if (!bKeyOnly)
			{
				fai.cGranter = DAOUtil.getByte   (rs, idx.inc());
				fai.cAuthMng = DAOUtil.getByte   (rs, idx.inc());
				fai.cFldrView = DAOUtil.getByte   (rs, idx.inc());
				fai.cFldrCreate = DAOUtil.getByte   (rs, idx.inc());
				fai.cFldrModify = DAOUtil.getByte   (rs, idx.inc());
				fai.cFldrDelete = DAOUtil.getByte   (rs, idx.inc());
				fai.cMbrListView = DAOUtil.getByte   (rs, idx.inc());
				fai.cMbrView = DAOUtil.getByte   (rs, idx.inc());
				fai.cMbrCreate = DAOUtil.getByte   (rs, idx.inc());
				fai.cMbrModify = DAOUtil.getByte   (rs, idx.inc());
				fai.cMbrDelete = DAOUtil.getByte   (rs, idx.inc());
				fai.cDocView = DAOUtil.getByte   (rs, idx.inc());
				fai.cDocCreate = DAOUtil.getByte   (rs, idx.inc());
				fai.cDocModify = DAOUtil.getByte   (rs, idx.inc());
				fai.cDocDelete = DAOUtil.getByte   (rs, idx.inc());
				fai.cAppAuth1 = DAOUtil.getByte   (rs, idx.inc());
				fai.cAppAuth2 = DAOUtil.getByte   (rs, idx.inc());
				fai.cAppAuth3 = DAOUtil.getByte   (rs, idx.inc());
				fai.cAppAuth4 = DAOUtil.getByte   (rs, idx.inc());
				fai.cAppAuth5 = DAOUtil.getByte   (rs, idx.inc());

			}

		} catch (SQLException ex) {
			logger.error(new StringBuffer()
						 .append("[FLDR] (fetchFLDRAUTH) SQLException(")
						 .append(ex.getErrorCode())
						 .append(",").append(ex.getMessage()).append(")").toString());
			return 20000+ex.getErrorCode();
		}
		if (logger.isDebugEnabled()) {}
		return 0;
	}
	
	
	/**
	 * FOLDER export
	 * 
	 * @param tm TManagerIF 인스턴스
	 * @param lstFldrID List 폴더 ID 리스트
	 * @param szBaseDir String 기본 디렉토리
	 * @param hfi HRSFileInfo HRS 파일 정보
	 * @return int
	 */
	public int exportFOLDER (TManagerIF tm
                    	, List lstFldrID
                    	, String szBaseDir
                    	, HRSFileInfo hfi)
	{
		// There is one placeholder per folder ID, and lstFldrID itself is the bind list. The
		// select list is the usual 24 FOLDER columns.
		String szSql = new StringBuffer()
			.append(" select ")
			
			.append(" f.FLDRID,\t\t f.FLDRNAME,\tf.FLDRTYPE,\t\tf.PARFLDRID, ")
			.append(" f.FLDRDEPTH\t\t FLDRDEPTH,\t\tf.SIBSEQ,\t\tf.OWNERTYPE,\tf.OWNERID, ")
			.append(" f.OWNERROLETYPE, f.APPLTYPE,\tf.APPLID\t\tAPPLID,\t\t\tf.APPLCODE, ")
			.append(" f.EVENTTYPE,\t f.EVENTCODE,\tf.VERMNGFLAG,\tf.FLDRINFOTABLE, ")
			.append(" f.DOCINFOTABLE,\t f.CREDATE,\t\tf.CREUSERID,\tf.UPDDATE, \t\tf.UPDUSERID,\tf.YEAR, \tf.ENDYEAR,\tf.KEEPPERIOD ")

			.append("   from FOLDER f ")
			
			.append("  where f.FLDRID in (").append(DAOUtil.getInParamSQLString(lstFldrID.size())).append(")")
			
			.toString();
		
		// Table name, key-column string and commit mode are set on hfi before it goes to
		// CachedRowSetUtil with the SQL.
		hfi.setTableName("FOLDER");
		hfi.setKeyCols("1");
	    hfi.setCommitMode(1);		
		return exportResultSet(tm, szSql, lstFldrID, szBaseDir, hfi);
	}
	
	/**
	 * FOLDER export
	 * 
	 * @param tm TManagerIF 인스턴스
	 * @param szListSql 폴더 ID 추출 쿼리
	 * @param szBaseDir String 기본 디렉토리
	 * @param hfi HRSFileInfo HRS 파일 정보
	 * @return int
	 */
	public int exportFOLDER (TManagerIF tm
							, String szListSql
                    		, String szBaseDir
                    		, HRSFileInfo hfi)
	{
		// lstFldrID stays empty because szListSql is inserted as a subquery and nothing is bound.
		// szListSql must be a complete query selecting one folder ID column, with no placeholders.
		ArrayList lstFldrID = new ArrayList();
		String szSql = new StringBuffer()
			.append(" select ")
			
			.append(" f.FLDRID,\t\t f.FLDRNAME,\tf.FLDRTYPE,\t\tf.PARFLDRID, ")
			.append(" f.FLDRDEPTH\t\t FLDRDEPTH,\t\tf.SIBSEQ,\t\tf.OWNERTYPE,\tf.OWNERID, ")
			.append(" f.OWNERROLETYPE, f.APPLTYPE,\tf.APPLID\t\tAPPLID,\t\t\tf.APPLCODE, ")
			.append(" f.EVENTTYPE,\t f.EVENTCODE,\tf.VERMNGFLAG,\tf.FLDRINFOTABLE, ")
			.append(" f.DOCINFOTABLE,\t f.CREDATE,\t\tf.CREUSERID,\tf.UPDDATE, \t\tf.UPDUSERID,\tf.YEAR, \tf.ENDYEAR,\tf.KEEPPERIOD ")

			.append("   from FOLDER f ")
			
			.append("  where f.FLDRID in (").append(szListSql).append(")")
			
			.toString();
		
		hfi.setTableName("FOLDER");
		hfi.setKeyCols("1");
	    hfi.setCommitMode(1);		
		return exportResultSet(tm, szSql, lstFldrID, szBaseDir, hfi);
	}
	
	/**
	 * FLDRSTRUCTURE export
	 * 
	 * @param tm TManagerIF 인스턴스
	 * @param lstFldrID List 폴더 ID 리스트
	 * @param szBaseDir String 기본 디렉토리
	 * @param hfi HRSFileInfo HRS 파일 정보
	 * @return int
	 */
	public int exportFLDRSTRUCTURE (TManagerIF tm
                    	, List lstFldrID
                    	, String szBaseDir
                    	, HRSFileInfo hfi)
	{
		// This selects the 25 FLDRSTRUCTURE columns of the listed folders for every user, with one
		// placeholder per folder ID.
		String szSql = new StringBuffer()
			.append(" select ")
			
			.append(" fs.USERID,\t\tfs.FLDRID,\t\tfs.VIEWPARID,\tfs.VIEWDEPTH,\tfs.VIEWSIBSEQ, ")
			.append(" fs.LEVEL1SEQ,\tfs.LEVEL2SEQ, \tfs.LEVEL3SEQ,\tfs.LEVEL4SEQ, \tfs.LEVEL5SEQ, ")
			.append(" fs.LEVEL6SEQ,\tfs.LEVEL7SEQ, \tfs.LEVEL8SEQ,\tfs.LEVEL9SEQ, \tfs.LEVEL10SEQ, ")
			.append(" fs.LEVEL11SEQ,\tfs.LEVEL12SEQ, \tfs.LEVEL13SEQ,\tfs.LEVEL14SEQ, \tfs.LEVEL15SEQ, ")
			.append(" fs.LEVEL16SEQ,\tfs.LEVEL17SEQ, \tfs.LEVEL18SEQ,\tfs.LEVEL19SEQ, \tfs.LEVEL20SEQ ")
			.append("   from FLDRSTRUCTURE fs ")
			
			.append("  where fs.FLDRID in (").append(DAOUtil.getInParamSQLString(lstFldrID.size())).append(")")
			
			.toString();
		
		hfi.setTableName("FLDRSTRUCTURE");
		hfi.setKeyCols("1;2");
	    hfi.setCommitMode(1);		
		return exportResultSet(tm, szSql, lstFldrID, szBaseDir, hfi);
	}

	/**
	 * FLDRSTRUCTURE export
	 * 
	 * @param tm TManagerIF 인스턴스
	 * @param szListSql 폴더 ID 추출 쿼리
	 * @param szBaseDir String 기본 디렉토리
	 * @param hfi HRSFileInfo HRS 파일 정보
	 * @return int
	 */
	public int exportFLDRSTRUCTURE (TManagerIF tm
                    	, String szListSql
                    	, String szBaseDir
                    	, HRSFileInfo hfi)
	{
		// The subquery form takes no binds, so szListSql must have no placeholders.
		ArrayList lstFldrID = new ArrayList();
		String szSql = new StringBuffer()
			.append(" select ")
			
			.append(" fs.USERID,\t\tfs.FLDRID,\t\tfs.VIEWPARID,\tfs.VIEWDEPTH,\tfs.VIEWSIBSEQ, ")
			.append(" fs.LEVEL1SEQ,\tfs.LEVEL2SEQ, \tfs.LEVEL3SEQ,\tfs.LEVEL4SEQ, \tfs.LEVEL5SEQ, ")
			.append(" fs.LEVEL6SEQ,\tfs.LEVEL7SEQ, \tfs.LEVEL8SEQ,\tfs.LEVEL9SEQ, \tfs.LEVEL10SEQ, ")
			.append(" fs.LEVEL11SEQ,\tfs.LEVEL12SEQ, \tfs.LEVEL13SEQ,\tfs.LEVEL14SEQ, \tfs.LEVEL15SEQ, ")
			.append(" fs.LEVEL16SEQ,\tfs.LEVEL17SEQ, \tfs.LEVEL18SEQ,\tfs.LEVEL19SEQ, \tfs.LEVEL20SEQ ")
			.append("   from FLDRSTRUCTURE fs ")
			
			.append("  where fs.FLDRID in (").append(szListSql).append(")")
			
			.toString();
		
		hfi.setTableName("FLDRSTRUCTURE");
		hfi.setKeyCols("1;2");
	    hfi.setCommitMode(1);		
		return exportResultSet(tm, szSql, lstFldrID, szBaseDir, hfi);
	}

	/**
	 * FLDRAUTH export
	 * 
	 * @param tm TManagerIF 인스턴스
	 * @param lstFldrID List 폴더 ID 리스트
	 * @param szBaseDir String 기본 디렉토리
	 * @param hfi HRSFileInfo HRS 파일 정보
	 * @return int
	 */
	public int exportFLDRAUTH (TManagerIF tm
                    	, List lstFldrID
                    	, String szBaseDir
                    	, HRSFileInfo hfi)
	{
		// This selects all 23 FLDRAUTH columns of the listed folders, with one placeholder per
		// folder ID.
		String szSql = new StringBuffer()
			.append(" select ")
			
			.append(" fa.FLDRID,\t\tfa.AUTHPERSON,\tfa.AUTHUNIT,\tfa.GRANTER, ")
			.append(" fa.AUTHMNG,      fa.FLDRVIEW,\tfa.FLDRCREATE,\tfa.FLDRMODIFY,\tfa.FLDRDELETE, ")
			.append(" fa.MBRLISTVIEW,  fa.MBRVIEW,\t\tfa.MBRCREATE,\tfa.MBRMODIFY,\tfa.MBRDELETE,  ")
			.append(" fa.DOCVIEW,\t\tfa.DOCCREATE,\tfa.DOCMODIFY,\tfa.DOCDELETE,  ")
			.append(" fa.APPAUTH1,\tfa.APPAUTH2,\tfa.APPAUTH3,\tfa.APPAUTH4,  ")
			.append(" fa.APPAUTH5 ")
			.append("   from FLDRAUTH fa ")
			
			.append("  where fa.FLDRID in (").append(DAOUtil.getInParamSQLString(lstFldrID.size())).append(")")
			
			.toString();
		
		hfi.setTableName("FLDRAUTH");
		hfi.setKeyCols("1;2;3;4");
	    hfi.setCommitMode(1);		
		return exportResultSet(tm, szSql, lstFldrID, szBaseDir, hfi);
	}


	/**
	 * FLDRAUTH export
	 * 
	 * @param tm TManagerIF 인스턴스
	 * @param szListSql 폴더 ID 추출 쿼리
	 * @param szBaseDir String 기본 디렉토리
	 * @param hfi HRSFileInfo HRS 파일 정보
	 * @return int
	 */
	public int exportFLDRAUTH (TManagerIF tm
			                , String szListSql
                    		, String szBaseDir
                    		, HRSFileInfo hfi)
	{
		// The subquery form takes no binds, so szListSql must have no placeholders.
		ArrayList lstFldrID = new ArrayList();
		String szSql = new StringBuffer()
			.append(" select ")
			
			.append(" fa.FLDRID,\t\tfa.AUTHPERSON,\tfa.AUTHUNIT,\tfa.GRANTER, ")
			.append(" fa.AUTHMNG,      fa.FLDRVIEW,\tfa.FLDRCREATE,\tfa.FLDRMODIFY,\tfa.FLDRDELETE, ")
			.append(" fa.MBRLISTVIEW,  fa.MBRVIEW,\t\tfa.MBRCREATE,\tfa.MBRMODIFY,\tfa.MBRDELETE,  ")
			.append(" fa.DOCVIEW,\t\tfa.DOCCREATE,\tfa.DOCMODIFY,\tfa.DOCDELETE,  ")
			.append(" fa.APPAUTH1,\tfa.APPAUTH2,\tfa.APPAUTH3,\tfa.APPAUTH4,  ")
			.append(" fa.APPAUTH5 ")
			.append("   from FLDRAUTH fa ")
			
			.append("  where fa.FLDRID in (").append(szListSql).append(")")
			
			.toString();
		
		hfi.setTableName("FLDRAUTH");
		hfi.setKeyCols("1;2;3;4");
	    hfi.setCommitMode(1);		
		return exportResultSet(tm, szSql, lstFldrID, szBaseDir, hfi);
	}
	

	/**
	 * FLDROFFSPRS export
	 * 
	 * @param tm TManagerIF 인스턴스
	 * @param lstFldrID List 폴더 ID 리스트
	 * @param szBaseDir String 기본 디렉토리
	 * @param xfi HRSFileInfo HRS 파일 정보
	 * @return int
	 */
	public int exportFLDROFFSPRS (TManagerIF tm
                    	, List lstFldrID
                    	, String szBaseDir
                    	, HRSFileInfo xfi)
	{
		// This exports every FLDROFFSPRS row that names a listed folder either as descendant
		// (FLDRID) or as ancestor (PARFLDRID).
		String szSql = new StringBuffer()
			.append(" select")
			
			.append(" fo.USERID, fo.FLDRID, fo.PARFLDRID ")
			.append("   from FLDROFFSPRS fo ")
			
			.append("  where fo.FLDRID in (").append(DAOUtil.getInParamSQLString(lstFldrID.size())).append(")")
			.append("        or fo.PARFLDRID in (").append(DAOUtil.getInParamSQLString(lstFldrID.size())).append(")")
			
			.toString();
		
		// the folder IDs are bound twice: once for FLDRID, once for PARFLDRID
		List parm = new ArrayList();
		// Example: three IDs A, B and C give six placeholders, bound A, B, C, A, B, C.
		for (int i = 0; i < lstFldrID.size(); i++) {
			parm.add(lstFldrID.get(i));
		}

		for (int i = 0; i < lstFldrID.size(); i++) {
			parm.add(lstFldrID.get(i));	
		}

		
		xfi.setTableName("FLDROFFSPRS");
		xfi.setKeyCols("1;2;3");
	    xfi.setCommitMode(1);		
	    
		return exportResultSet(tm, szSql, parm, szBaseDir, xfi);
	}

	/**
	 * FLDROFFSPRS export
	 * 
	 * @param tm TManagerIF 객체
	 * @param szListSql 폴더 ID 리스트 쿼리
	 * @param szBaseDir 기본 디렉토리
	 * @param xfi HRSFileInfo
	 * @return int
	 */
	public int exportFLDROFFSPRS (TManagerIF tm
                    	, String szListSql
                    	, String szBaseDir
                    	, HRSFileInfo xfi)
	{
		// The subquery text is inserted twice and nothing is bound.
		String szSql = new StringBuffer()
			.append(" select")
			
			.append(" fo.USERID, fo.FLDRID, fo.PARFLDRID ")
			.append("   from FLDROFFSPRS fo ")
			
			.append("  where fo.FLDRID in (").append(szListSql).append(")")
			.append("        or fo.PARFLDRID in (").append(szListSql).append(")")
			
			.toString();
		
		List parm = new ArrayList();
		
		xfi.setTableName("FLDROFFSPRS");
		xfi.setKeyCols("1;2;3");
	    xfi.setCommitMode(1);		
	    
		return exportResultSet(tm, szSql, parm, szBaseDir, xfi);
	}

	/**
	 * FLDRMBR export
	 * 
	 * @param tm TManagerIF 인스턴스
	 * @param lstFldrID List 폴더 ID 리스트
	 * @param szBaseDir String 기본 디렉토리
	 * @param xfi HRSFileInfo HRS 파일 정보
	 * @return int
	 */
	public int exportFLDRMBR (TManagerIF tm
                    	, List lstFldrID
                    	, String szBaseDir
                    	, HRSFileInfo xfi)
	{
		// This selects folder, member and index date from FLDRMBR for the listed folders, with one
		// placeholder per ID.
		String szSql = new StringBuffer()
			.append(" select ")
			
			.append(" fm.FLDRID,\t\tfm.FLDRMBRID,\tfm.INDEXDATE ")
			.append("   from FLDRMBR fm ")
			
			.append("  where fm.FLDRID in (").append(DAOUtil.getInParamSQLString(lstFldrID.size())).append(")")
			
			.toString();
		
		xfi.setTableName("FLDRMBR");
		xfi.setKeyCols("1;2");
	    xfi.setCommitMode(1);		
		return exportResultSet(tm, szSql, lstFldrID, szBaseDir, xfi);
	}
	
	/**
	 * FLDRMBR export
	 * 
	 * @param tm TManagerIF 인스턴스
	 * @param szListSql 폴더 리스트 쿼리
	 * @param szBaseDir String 기본 디렉토리
	 * @param xfi HRSFileInfo HRS 파일 정보
	 * @return int
	 */
	public int exportFLDRMBR (TManagerIF tm
			                , String szListSql
                    		, String szBaseDir
                    		, HRSFileInfo xfi)
	{
		// The subquery form takes no binds, so szListSql must have no placeholders.
		ArrayList lstFldrID = new ArrayList();
		
		String szSql = new StringBuffer()
			.append(" select ")
			
			.append(" fm.FLDRID,\t\tfm.FLDRMBRID,\tfm.INDEXDATE ")
			.append("   from FLDRMBR fm ")
			
			.append("  where fm.FLDRID in (").append(szListSql).append(")")
			
			.toString();
		
		xfi.setTableName("FLDRMBR");
		xfi.setKeyCols("1;2");
	    xfi.setCommitMode(1);		
		return exportResultSet(tm, szSql, lstFldrID, szBaseDir, xfi);
	}


	/**
	 * FLDRMBR2 export
	 * 
	 * @param tm TManagerIF 인스턴스
	 * @param lstFldrID List 폴더 ID 리스트
	 * @param szBaseDir String 기본 디렉토리
	 * @param hfi HRSFileInfo HRS 파일 정보
	 * @return int
	 */
	public int exportFLDRMBR2 (TManagerIF tm
                    	, List lstFldrID
                    	, String szBaseDir
                    	, HRSFileInfo hfi)
	{
		// This is the FLDRMBR2 version of the member export, with one placeholder per folder ID.
		String szSql = new StringBuffer()
			.append(" select ")
			
			.append(" fm2.FLDRID,\t\tfm2.FLDRMBRID,\tfm2.INDEXDATE ")
			.append("   from FLDRMBR2 fm2 ")
			
			.append("  where fm2.FLDRID in (").append(DAOUtil.getInParamSQLString(lstFldrID.size())).append(")")
			
			.toString();
		
		hfi.setTableName("FLDRMBR2");
		hfi.setKeyCols("1;2");
	    hfi.setCommitMode(1);		
		return exportResultSet(tm, szSql, lstFldrID, szBaseDir, hfi);
	}

    /**
     * 폴더 목록(위치 정보만 담고 있음)에 포함된 폴더의 폴더멤버 ID 목록을 RowSet 파일로 구성한다.
     * export 된 파일이 이 폴더를 표현하는 파일이다.
     */
    @Override
    public int exportFLDRMBR2(TManagerIF tm, 
                              String szListSql, 
                              String szBaseDir, 
                              HRSFileInfo hfi) {
        // The subquery is inserted as is and nothing is bound.
        ArrayList lstFldrID = new ArrayList();

        String szSql = new StringBuffer()
                .append( " select "
                        ).append(" fm2.FLDRID,\t\tfm2.FLDRMBRID,\tfm2.INDEXDATE"
                        ).append( "    from FLDRMBR2 fm2"
                        ).append( "   where fm2.FLDRID in ("
                                ).append( szListSql
                                ).append( ")"
                                ).toString();

        hfi.setTableName("FLDRMBR2"); 
        hfi.setKeyCols("1;2");
        hfi.setCommitMode(1);

        return exportResultSet(tm, szSql, lstFldrID, szBaseDir, hfi);
    }

    /**
     * 폴더 목록(위치 정보만 담고 있음)에 포함된 폴더의 폴더멤버 ID 목록을 RowSet 파일로 구성한다.
     * export 된 파일이 이 폴더를 표현하는 파일이다.
     * @param tm
     * @param szListSql  Filtering 이된 Folder 정보 
     * @param szBaseDir
     * @param hfi
     * @see com.hs.gw.service.fldr.dao.FldrFindDAOIF#exportFLDRMBR3(com.hs.gw.service.tmanager.TManagerIF, java.lang.String, java.lang.String, com.hs.gw.common.dao.crs.HRSFileInfo)
     */
    @Override
    public int exportFLDRMBR3(TManagerIF tm, 
                              String szListSql, 
                              String szBaseDir, 
                              HRSFileInfo hfi) {
        // This is the FLDRMBR3 version, also with an inserted subquery and no binds.
        ArrayList lstFldrID = new ArrayList();

        String szSql = new StringBuffer()
                .append( " select "
                        ).append(" fm3.FLDRID,\t\tfm3.FLDRMBRID,\tfm3.INDEXDATE"
                        ).append( "    from FLDRMBR3 fm3"
                        ).append( "   where fm3.FLDRID in ("
                                ).append( szListSql
                                ).append( ")" 
                                ).toString(); 

        hfi.setTableName("FLDRMBR3"); 
        hfi.setKeyCols("1;2"); 
        hfi.setCommitMode(1);

        return exportResultSet(tm, szSql, lstFldrID, szBaseDir, hfi);
    }

    public int exportResultSet(TManagerIF tm, 
                               String szSql, 
                               List parm, 
                               String szBaseDir, 
                               HRSFileInfo hfi) {
        // Every export method ends here. The SQL, binds, directory and hfi go to
        // CachedRowSetUtil.makeCachedRowSetFiles, and its return code comes back unchanged.
        return CachedRowSetUtil.makeCachedRowSetFiles(tm, szSql, parm, szBaseDir, hfi);
    }

    /**
     * 사용자(개인 또는 부서)가 소유한 폴더의 폴더 ID 를 조회한다.<br>
     * 북마크 폴더에 대한 처리는 하지 않는다.
     * 
     * @param tm
     * @param hsMvID
     * @param lstFldrID
     * @return
     * @see com.hs.gw.service.fldr.dao.FldrFindDAOIF#getOwnedFldrList(com.hs.gw.service.tmanager.TManagerIF, com.hs.gw.common.HS_ID, java.util.List)
     */
    @Override
    public int getOwnedFldrList(TManagerIF tm, HS_ID hsMvID, List lstFldrID) {
        int rc = 0;
        PreparedStatement stmt = null;
        ResultSet rs = null;

        byte cOwnerType = 0;

        String szSql = null;

        ArrayList parm = new ArrayList();

        // The kind of ID decides the owner type: 50 for a department ID, 51 for a user ID. Any
        // other ID returns 3000 before any SQL is built.
        if (hsMvID.isDeptID()) { cOwnerType = 50; }
        else if (hsMvID.isUserID()) { cOwnerType = 51; }
        else {
            logger.error("[FLDR] (getOwnedFldrList) Unknown Ownerid ");
            return 3000;
        }
        
        // (char)50 is the digit '2' and (char)51 is '3'. They are appended without quotes, so
        // OWNERTYPE is compared with a numeric literal.
        szSql = new StringBuffer()
                .append( " select f.FLDRID"
                        ).append(  " from FOLDER f"
                        ).append(  " where f.OWNERTYPE = "
                                ).append((char)cOwnerType
                                ).append(  " and f.OWNERID = ? "
                                ).toString();

        parm.add(hsMvID.toString());

        if ( (stmt=tm.getPreparedStatement(szSql))==null ) {
            logger.error("[FLDR] (getOwnedFldrList) getPreparedStatement() Fail ");
            return 3000;
        }

        try {
            DAOUtil.set(stmt, parm);            
            rs = stmt.executeQuery();

            HS_ID hsID = null;            
            while (rs.next()) {
                hsID = new HS_ID();
                hsID = DAOUtil.getHS_ID(rs, 1, hsID);
                
                lstFldrID.add(hsID);
                if (logger.isDebugEnabled()) 
                    logger.debug( new StringBuffer()
                        .append(" OWNED_FLDR[").append(hsID.toString())
                        .append("]")
                        .toString()
                        );
            }

        } catch ( SQLException e) {
            logger.error( new StringBuffer()
                    .append("[FLDR] (getOwnedFldrList) SQLException(").append(e.getErrorCode())
                    .append(",").append(e.getMessage())
                    .append(")").toString()
                    );
            return (20000+e.getErrorCode());
        } finally  {
            DAOUtil.dumpSQL(logger, "getOwnedFldrList", szSql, parm);
            tm.closeConnection(rs, stmt);
        }

        return rc;
    }

    /**
     * 사용자(개인 또는 부서)의 북마크폴더에 설정된 권한정보를 AuthInfo 객체 자료구조로 조회한다.<br>
     * 앱단에 설정된 권한에 대한 처리는 하지 않는다. 폴더단의 권한정보만 조회한다.
     *
     * @param tm
     * @param cOwnerType
     * @param hsOwnerID
     * @param aAuth
     * @return
     * @see com.hs.gw.service.fldr.dao.FldrFindDAOIF#getBookmarkFldrAuths(com.hs.gw.service.tmanager.TManagerIF, byte, com.hs.gw.common.HS_ID, java.util.ArrayList)
     */
    @Override
    public int getBookmarkFldrAuths(TManagerIF tm, byte cOwnerType, HS_ID hsOwnerID, ArrayList aAuth) {

        int rc = 0;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        String szSql = null;

        ArrayList parm = new ArrayList();
        // This returns all FLDRAUTH rows of folders the owner holds with APPLID 3 and the given
        // owner type. The owner type is written into the SQL as a quoted character, and only the
        // owner ID is bound.
        szSql = new StringBuffer()
                .append( " select "
                        ).append(" fa.FLDRID,\t\tfa.AUTHPERSON,\tfa.AUTHUNIT,\tfa.GRANTER,  fa.AUTHMNG,"
                        ).append( "      fa.FLDRVIEW,\tfa.FLDRCREATE,\tfa.FLDRMODIFY,\tfa.FLDRDELETE,"
                        ).append( "  fa.MBRLISTVIEW,"
                        ).append( "  fa.MBRVIEW,\t\tfa.MBRCREATE,\tfa.MBRMODIFY,\tfa.MBRDELETE,"
                        ).append( "   fa.DOCVIEW,\t\tfa.DOCCREATE,\tfa.DOCMODIFY,\tfa.DOCDELETE,"
                        ).append( "   fa.APPAUTH1,\tfa.APPAUTH2,\tfa.APPAUTH3,\tfa.APPAUTH4,"
                        ).append( "   fa.APPAUTH5"
                        ).append( "   from FOLDER f, FLDRAUTH fa"
                        ).append( "  where f.OWNERTYPE = '"
                                ).append( (char)cOwnerType
                                ).append( "' "
                        ).append( "       and f.OWNERID = ? "
                        ).append( "       and f.APPLID = "
                                ).append( 3
                                ).append( " " 
                        ).append( "       and f.FLDRID = fa.FLDRID " 
                                ).toString(); 

        parm.add(hsOwnerID.toString());

        if ((stmt=tm.getPreparedStatement(szSql))==null) {
            logger.error("[FLDR] (getBookmarkFldrAuths) getPreparedStatement() Fail ");
            return 3000;
        }

        try{
            DAOUtil.set(stmt, parm);
            rs = stmt.executeQuery();

            // Success returns at once; a fetch failure falls through, is logged, and its code is
            // returned after finally.
            rc = fetchMultiRowFLDRAUTH(rs, aAuth);
            if (rc == 0) {
                return rc;
            }
            logger.error("[FLDR](getBookmarkFldrAuths) fetchMultiRowFLDRAUTH Fail ");
        } catch ( SQLException e) {
            logger.error( new StringBuffer()
                    .append("[FLDR] (getBookmarkFldrAuths) SQLException(")
                    .append(e.getErrorCode()).append(",")
                    .append(e.getMessage()).append(")")
                    .toString()
                    );
            return (20000+e.getErrorCode());
        } finally {
            tm.closeConnection(rs, stmt);
        }

        return rc;

    }    

    /**
     * 사용자(개인 또는 부서)가 소유한 폴더에 대해서 설정한 권한정보 중 다른사람에게 위임한 권한을 조회한다.<br>
     * GRANTER 가 '1'(본인권한) 인 레코드는 조회하지 않는다.
     *
     * @param tm
     * @param cOwnerType
     * @param hsOwnerID
     * @param aAuth
     * @return
     * @see com.hs.gw.service.fldr.dao.FldrFindDAOIF#getAuthSharedByOwner(com.hs.gw.service.tmanager.TManagerIF, byte, com.hs.gw.common.HS_ID, java.util.ArrayList)
     */
    @Override
    public int getAuthSharedByOwner(TManagerIF tm, byte cOwnerType, HS_ID hsOwnerID, ArrayList aAuth) {
        //
        // 다른 사람에게 공유 = owner == owner of folder and granter <> '1'
        //
        int rc = 0;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        String szSql = null;

        ArrayList parm = new ArrayList();
        // This returns the FLDRAUTH rows, other than GRANTER '1', on folders this owner holds with
        // the given owner type.
        szSql = new StringBuffer()
                .append( " select "
                        ).append(" fa.FLDRID,\t\tfa.AUTHPERSON,\tfa.AUTHUNIT,\tfa.GRANTER,  fa.AUTHMNG,"
                        ).append( "      fa.FLDRVIEW,\tfa.FLDRCREATE,\tfa.FLDRMODIFY,\tfa.FLDRDELETE,"
                        ).append( "  fa.MBRLISTVIEW,"
                        ).append( "  fa.MBRVIEW,\t\tfa.MBRCREATE,\tfa.MBRMODIFY,\tfa.MBRDELETE,"
                        ).append( "   fa.DOCVIEW,\t\tfa.DOCCREATE,\tfa.DOCMODIFY,\tfa.DOCDELETE,"
                        ).append( "   fa.APPAUTH1,\tfa.APPAUTH2,\tfa.APPAUTH3,\tfa.APPAUTH4,"
                        ).append( "   fa.APPAUTH5"
                        ).append( "    from FOLDER f, FLDRAUTH fa"
                        ).append( "   where fa.FLDRID = f.FLDRID "
                            ).append( "    and fa.GRANTER <> '"
                                    ).append( '1'
                                    ).append( "' "
                        ).append( "    and f.OWNERTYPE = '"
                                ).append( (char)cOwnerType
                                ).append( "' "
                        ).append( "\t   and f.OWNERID = ? "
                                ).toString(); 

        parm.add(hsOwnerID.toString());

        if ((stmt=tm.getPreparedStatement(szSql))==null) {
            logger.error("[FLDR] (getAuthSharedByOwner) getPreparedStatement() Fail ");
            return 3000;
        }

        try{
            DAOUtil.set(stmt, parm);
            rs = stmt.executeQuery();

            rc = fetchMultiRowFLDRAUTH(rs, aAuth);
            if (rc == 0) {
                return rc;
            }
            logger.error("[FLDR](getAuthSharedByOwner) fetchMultiRowFLDRAUTH Fail ");
        } catch ( SQLException e) {
            logger.error( new StringBuffer()
                    .append("[FLDR] (getAuthSharedByOwner) SQLException(")
                    .append(e.getErrorCode()).append(",")
                    .append(e.getMessage()).append(")")
                    .toString()
                    );
            return (20000+e.getErrorCode());
        } finally {
            tm.closeConnection(rs, stmt);
        }

        return rc;

    }

    /**
     * 다른사람이 소유한 폴더에 대해서 사용자(개인 또는 부서)에게 설정된 권한정보를 조회한다.<br>
     * GRANTER 가 '1'(본인권한) 인 레코드는 조회하지 않는다.<br>
     *
     * @param tm
     * @param cOwnerType
     * @param hsOwnerID
     * @param afai
     * @return
     * @see com.hs.gw.service.fldr.dao.FldrFindDAOIF#getAuthSharedTo(com.hs.gw.service.tmanager.TManagerIF, byte, com.hs.gw.common.HS_ID, java.util.ArrayList)
     */
    @Override
    public int getAuthSharedTo(TManagerIF tm, byte cOwnerType, HS_ID hsOwnerID, ArrayList afai) {

        int rc = 0;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        String szSql = null;

        ArrayList parm = new ArrayList();
        // This finds grants to the owner on folders it does not hold. The folder's (OWNERTYPE,
        // OWNERID) must differ from the pair, AUTHUNIT must equal the owner-type character, and
        // AUTHPERSON must be the owner. The same character serves as owner type and auth unit, so
        // grants are found only where the two codes agree. The owner ID is bound twice.
        szSql = new StringBuffer()
                .append( " select "
                        ).append(" fa.FLDRID,\t\tfa.AUTHPERSON,\tfa.AUTHUNIT,\tfa.GRANTER,  fa.AUTHMNG,"
                        ).append( "      fa.FLDRVIEW,\tfa.FLDRCREATE,\tfa.FLDRMODIFY,\tfa.FLDRDELETE,"
                        ).append( "  fa.MBRLISTVIEW,"
                        ).append( "  fa.MBRVIEW,\t\tfa.MBRCREATE,\tfa.MBRMODIFY,\tfa.MBRDELETE,"
                        ).append( "   fa.DOCVIEW,\t\tfa.DOCCREATE,\tfa.DOCMODIFY,\tfa.DOCDELETE,"
                        ).append( "   fa.APPAUTH1,\tfa.APPAUTH2,\tfa.APPAUTH3,\tfa.APPAUTH4,"
                        ).append( "   fa.APPAUTH5"
                        ).append( "    from FOLDER f, FLDRAUTH fa"
                        ).append( "   where f.FLDRID = fa.FLDRID"
                            ).append( "         and (f.OWNERTYPE <> '"
                                    ).append( (char)cOwnerType 
                                    ).append( "' or f.OWNERID <> ?) "
                            ).append( "        and fa.GRANTER <> '"
                                    ).append( '1'
                                    ).append( "' "
                            ).append( "        and fa.AUTHUNIT = '"
                                    ).append( (char)cOwnerType
                                    ).append( "' "
                            ).append( "        and fa.AUTHPERSON = ? "
                                ).toString(); 

        parm.add(hsOwnerID.toString());
        parm.add(hsOwnerID.toString());

        if ((stmt=tm.getPreparedStatement(szSql))==null) {
            logger.error("[FLDR] (getAuthSharedTo) getPreparedStatement() Fail ");
            return 3000;
        }

        try{
            DAOUtil.set(stmt, parm);
            rs = stmt.executeQuery();

            rc = fetchMultiRowFLDRAUTH(rs, afai);
            if (rc == 0) {
                return rc;
            }
            logger.error("[FLDR](getAuthSharedTo) fetchMultiRowFLDRAUTH Fail ");
        } catch ( SQLException e) {
            logger.error( new StringBuffer()
                    .append("[FLDR] (getAuthSharedTo) SQLException(")
                    .append(e.getErrorCode()).append(",")
                    .append(e.getMessage()).append(")")
                    .toString()
                    );
            return (20000+e.getErrorCode());
        } finally {
            tm.closeConnection(rs, stmt);
        }

        return rc;

    }

    /**
     *
     * @param tm
     * @param lstFldrID  Folder ID List
     * @param nApplType
     * @param nApplID
     * @param lstFldrMbrID
     * @return
     */
    @Override
    public int getFldrMbrIDList(TManagerIF tm, 
                                List lstFldrID, 
                                int nApplType, 
                                int nApplID,
                                List lstFldrMbrID) {
        int rc = 0;

        // This returns the member IDs of all listed folders from the application's member table. A
        // member held in two listed folders appears twice.
        String szSql = new StringBuffer()
                .append( " select fm.FLDRMBRID " // FLDRMBRID
                        ).append( " from "
                                ).append(FldrMngUtil.getFldrmbrTableName(nApplType, nApplID)
                                ).append( " fm "
                        ).append( " where fm.FLDRID in ("
                                ).append(DAOUtil.getInParamSQLString(lstFldrID.size())
                                ).append(")"
                                ).toString();  

        PreparedStatement stmt = null;
        ResultSet rs = null;

        if ( (stmt = tm.getPreparedStatement(szSql)) == null ) {
            logger.error("[FLDR] (getFldrMbrIDList) getPreparedStatement() Fail ");
            return 3000;
        }

        try {
            // Binds are set only for a non-empty list.
            if(lstFldrID.size() > 0) {
                DAOUtil.set(stmt, lstFldrID);            
            }            
            
            rs = stmt.executeQuery();            
            while ( rs.next() ) {
                lstFldrMbrID.add(DAOUtil.getHS_ID(rs, 1)); // FLDRMBRID
            }

        } catch ( SQLException e ) {
            logger.error( new StringBuffer()
                            .append("[FLDR] (getFldrMbrIDList) SQLException(").append(e.getErrorCode())
                            .append(",").append(e.getMessage())
                            .append(")").toString()
                        );
            return (20000+e.getErrorCode());
        } finally {
            tm.closeConnection(rs, stmt);
        }

        return rc;
    }
    
    /**
     * @param tm
     * @param nApplID 
     * @param nApplType
     * @param lstFldrID  Folder List
     * @param bhExistFldrMbrs
     * @return
     */
    @Override
    public int checkExistFldrMbr(TManagerIF tm, 
                                 int nApplID,
                                 int nApplType,
                                 List lstFldrID,
                                 BooleanHolder bhExistFldrMbrs) {                                 
        int rc = 0;

        // SELECT 1 FROM dual WHERE EXISTS returns one row when any listed folder has a member and
        // no row otherwise, so the holder follows rs.next().
        StringBuffer sbSql = new StringBuffer()
                         .append( "SELECT 1 FROM dual where exists ( " ) // { [1] : 존재함 or 결과없음 : 존재안함 }
                         
                         .append( " select fm.FLDRMBRID " // FLDRMBRID
                                 ).append( " from "
                                 ).append(FldrMngUtil.getFldrmbrTableName(nApplType, nApplID)
                                 ).append( " fm "
                                 ).append( " where fm.FLDRID in ("
                                         ).append(DAOUtil.getInParamSQLString(lstFldrID.size())
                                         ).append(") "
                                        ) // FolderList
                         .append(" ) ");     

        PreparedStatement stmt = null;
        ResultSet rs = null;
        
        if ( (stmt = tm.getPreparedStatement(sbSql.toString())) == null ) {
            logger.error("[FLDR] (checkExistFldrMbr) getPreparedStatement() Fail ");
            return 3000;
        }

        try {
            
            if(lstFldrID.size() > 0) {
                DAOUtil.set(stmt, lstFldrID);            
            }            

            rs = stmt.executeQuery();            

            if ( rs.next() ) {
                bhExistFldrMbrs.setValue(true);
            } else {
                bhExistFldrMbrs.setValue(false);
            }
            
        } catch ( SQLException e ) {
            logger.error( new StringBuffer()
                    .append("[FLDR] (checkExistFldrMbr) SQLException(")
                    .append(e.getErrorCode())
                    .append(",").append(e.getMessage()).append(")")
                    .toString()
                    );
            rc = 20000+e.getErrorCode();
        } catch (Exception ex) {
            logger.error( new StringBuffer()
            .append("[FLDR] (checkExistFldrMbr) Exception(")
            .append(ex.getMessage()).append(")")
            .toString()
            );
            rc = 3000;
        } finally {
            
            tm.closeConnection(rs, stmt);

        }

        return rc;
    }    
    
    /**
     * @param tm
     * @param nApplID 
     * @param nApplType
     * @param cOwnerType
     * @param hsOwnerID
     * @param hsFldrMbrID
     * @param bExistFldrMbr
     * @return
     */
    @Override
    public int checkExistFldrMbr(TManagerIF tm, 
                                 int nApplID,
                                 int nApplType,
                                 byte cOwnerType,
                                 HS_ID hsOwnerID,
                                 HS_ID hsFldrMbrID,
                                 BooleanHolder bExistFldrMbr) {                                 
        int rc = 0;

        StringBuffer sbSql = new StringBuffer();
        // The result is true when the member is in any folder the owner holds with this owner type
        // and application; no folder ID is needed.
        sbSql.append( "SELECT 1 FROM dual where exists ( " ) // { [1] : 존재함 or 결과없음 : 존재안함 }
                .append( " \tselect\tfm.FLDRMBRID " // FLDRMBRID
                        ).append( " \t  from\tFOLDER\tf, "
                                ).append(FldrMngUtil.getFldrmbrTableName(nApplType, nApplID)
                                ).append( " fm "
                        ).append( "\t where\tf.OWNERTYPE \t= ? " // OWNERTYPE
                        ).append( "\t   and \tf.OWNERID\t\t= ? " // OWNERID
                        ).append( "\t   and\tf.APPLID\t\t= ? " // APPLID
                        ).append( "\t   and\tf.FLDRID\t\t= fm.FLDRID "
                        ).append( "\t   and \tfm.FLDRMBRID\t= ? "
                                ) // FolderMemberID
                        .append(" ) ");  // Exists

        PreparedStatement stmt = null;
        ResultSet rs = null;
        
        if ( (stmt = tm.getPreparedStatement(sbSql.toString())) == null ) {
            logger.error("[FLDR] (checkExistFldrMbr) getPreparedStatement() Fail ");
            return 3000;
        }

        try {
            // The four values are bound by position through DAOUtil.set overloads for byte, String
            // and int, in placeholder order.
            int idxPstmt = 1;
            DAOUtil.set( stmt, idxPstmt++, cOwnerType );     // OWNERTYPE
            DAOUtil.set( stmt, idxPstmt++, hsOwnerID.toString() ); // OWNERID
            DAOUtil.set( stmt, idxPstmt++, nApplID );    // APPLID
            DAOUtil.set( stmt, idxPstmt++, hsFldrMbrID.toString() );// FLDRMBRID

            rs = stmt.executeQuery();            

            if ( rs.next() ) {
                bExistFldrMbr.setValue(true);
            } else {
                bExistFldrMbr.setValue(false);
            } 
            
        } catch ( SQLException e ) {
            logger.error( new StringBuffer()
                    .append("[FLDR] (checkExistFldrMbr) SQLException(")
                    .append(e.getErrorCode())
                    .append(",").append(e.getMessage()).append(")")
                    .toString()
                    );
            rc = 20000+e.getErrorCode();
        } catch (Exception ex) {
            logger.error( new StringBuffer()
            .append("[FLDR] (checkExistFldrMbr) Exception(")
            .append(ex.getMessage()).append(")")
            .toString()
            );
            rc = 3000;
        } finally {
            
            tm.closeConnection(rs, stmt);

        }

        return rc;
    }
    
    
    
    /**
     * 후보 폴더멤버 ID 목록 중 지정된 폴더에 등록되어 있는 폴더멤버 ID 를 골라낸다.
     * @param tm
     * @param nApplID 
     * @param nApplType
     * @param hsFldrID
     * @param aFldrMbrID 후보 폴더멤버 ID 목록
     * @param aExistFldrMbrID 폴더에 등록되어 있는 폴더멤버 ID 를 담아서 돌려줄 목록
     * @return
     */
    @Override
    public int pickOutExistingFldrMbrList(TManagerIF tm, 
            		           int nApplID,
                       		   int nApplType,
                       		   HS_ID hsFldrID,
                               List aFldrMbrID,		 // Candidate Folder Members
                               List aExistFldrMbrID) {   
    	int rc = 0;

        String szFldrMbrTbl = FldrMngUtil.getFldrmbrTableName(nApplType, nApplID);
        
        StringBuffer sbSql = new StringBuffer();
        // This returns the candidates that are members of the folder. Binds are the folder, every
        // candidate in list order, then the folder again for the EXISTS subquery.
        sbSql.append( " SELECT a.FLDRMBRID "
                    ).append( "   FROM " ).append(szFldrMbrTbl).append(" a "

                    ).append( "  WHERE a.FLDRID = ? "
                    ).append( "    AND a.FLDRMBRID IN (").append(DAOUtil.getInParamSQLString(aFldrMbrID.size())).append(") "
                    ).append( "\t  AND EXISTS ( "
                    ).append( "\t\t\tSELECT 1 FROM " ).append(szFldrMbrTbl ).append(" b "
                    ).append( "\t\t\t WHERE b.FLDRID = ? "
                    ).append( "\t\t\t   AND b.FLDRMBRID = a.FLDRMBRID) "
                    );

        ArrayList aParam = new ArrayList();
        
        PreparedStatement stmt = null;
        ResultSet rs = null;
        
        if ( (stmt = tm.getPreparedStatement(sbSql.toString())) == null ) {
            logger.error("[FLDR] (pickOutExistingFldrMbrList) getPreparedStatement() Fail ");
            return 3000;
        }

        try {
            aParam.add(hsFldrID.toString());
            // Candidates are bound as given, after the first folder ID and before the second.
            if(aFldrMbrID.size() > 0 ) aParam.addAll(aFldrMbrID);
            aParam.add(hsFldrID.toString());

            DAOUtil.set(stmt, aParam);            

            rs = stmt.executeQuery();            

            while ( rs.next() ) {
            	aExistFldrMbrID.add(DAOUtil.getHS_ID(rs, 1));
            }
            
        } catch ( SQLException e ) {
            logger.error( new StringBuffer()
                    .append("[FLDR] (pickOutExistingFldrMbrList) SQLException(")
                    .append(e.getErrorCode())
                    .append(",").append(e.getMessage()).append(")")
                    .toString()
                    );
            rc = 20000+e.getErrorCode();
        } catch (Exception ex) {
            logger.error( new StringBuffer()
            .append("[FLDR] (pickOutExistingFldrMbrList) Exception(")
            .append(ex.getMessage()).append(")")
            .toString()
            );
            rc = 3000;
        } finally {
            
            tm.closeConnection(rs, stmt);

        }
        

        return rc;        
    }

    /**
     * 기준폴더 하위 전체폴더 정보를 조회한다.<br>
     * bGetSubroot 가 false 이면 결과셋에서 자신폴더 정보는 제거하고, 자식폴더들만 담아서 리턴한다.
     * 
     * @param tm
     * @param hsRootID
     * @param hsViewUserID
     * @param bGetSubroot
     * @param aFldr 
     * @return
     */
    @Override
    public int getAllFldrsOfSubTree(TManagerIF tm,
            					    HS_ID hsRootID,
            					    HS_ID hsViewUserID,
									boolean bGetSubroot,
            					    ArrayList aFldr) {
    	
        int rc = 0;

        StringBuffer sbSql = new StringBuffer();
        // This reads only FOLDER columns, for every folder the viewing user's FLDROFFSPRS rows
        // place under hsRootID. Rows are ordered by depth, then sibling sequence, so every folder
        // at one depth comes before the next depth, not in tree order.
        sbSql.append( "select " )
        	.append(" f.FLDRID,\t\t f.FLDRNAME,\tf.FLDRTYPE,\t\tf.PARFLDRID,  f.FLDRDEPTH\t\t FLDRDEPTH,"
                  ).append( "\t\tf.SIBSEQ,\t\tf.OWNERTYPE,\tf.OWNERID,  f.OWNERROLETYPE, f.APPLTYPE,"
                  ).append( "\tf.APPLID\t\tAPPLID,\t\t\tf.APPLCODE,  f.EVENTTYPE,\t f.EVENTCODE,"
                  ).append( "\tf.VERMNGFLAG,\tf.FLDRINFOTABLE,  f.DOCINFOTABLE,\t f.CREDATE,"
                  ).append( "\t\tf.CREUSERID,\tf.UPDDATE, \t\tf.UPDUSERID,\tf.YEAR, "
                  ).append( "\tf.ENDYEAR,\tf.KEEPPERIOD "
                  
                         ).append( " " )  // from box
                         .append( "  from FOLDER\tf, FLDROFFSPRS fo" )
                         .append( " " ) // where box
                         .append( " where f.FLDRID = fo.FLDRID " )
                         .append( "   and fo.PARFLDRID = ? and fo.USERID = ? " )
                         ;

        if(!bGetSubroot) sbSql.append( " and fo.PARFLDRID <> fo.FLDRID " );
        sbSql.append( " order by  f.FLDRDEPTH, f.SIBSEQ " );
        
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        
        if ( (pstmt = tm.getPreparedStatement(sbSql.toString())) == null ) {
            logger.error("[FLDR] (getAllFldrsOfSubTree) getPreparedStatement() Fail ");
            return 3000;
        }

        try {
            DAOUtil.set(pstmt, 1, hsRootID.toString());// PARFLDRID
            DAOUtil.set(pstmt, 2, hsViewUserID.toString()); // USERID
            
            IntHolder idx = new IntHolder(0);
            FldrInfo fi = null;
            rs = pstmt.executeQuery();            
            while (rs.next()) {
                idx.setValue(0);
                fi = new FldrInfo();
                // Each row gets a fresh FldrInfo and idx reset to 0. A fetch failure returns at
                // once, and earlier folders stay in aFldr.
                rc = fetchFOLDER(rs, fi, idx);
                if ( rc != 0 ) {
        			return rc;
        		}
                aFldr.add(fi);
            }
            
        } catch ( SQLException e ) {
            logger.error( new StringBuffer()
                    .append("[FLDR] (getAllFldrsOfSubTree) SQLException(")
                    .append(e.getErrorCode())
                    .append(",").append(e.getMessage()).append(")")
                    .toString(),e
                    );
            rc = 20000+e.getErrorCode();
        } catch (Exception ex) {
            logger.error( new StringBuffer()
            .append("[FLDR] (getAllFldrsOfSubTree) Exception(")
            .append(ex.getMessage()).append(")")
            .toString(),ex
            );
            rc = 3000;
        } finally {
            
            tm.closeConnection(rs, pstmt);

     } 

     return rc;
    }

    /**
     * Finds the next free application ID above the largest one in the given range.
     * @param rtHolder receives the next ID, or -1 if no row is found
     * @return code : 0 processing success 
     */
	public int getSeqLargestApplID ( TManagerIF tm, HS_ID ownerID, int minValue, int maxValue, IntHolder rtHolder, String szYear ){
		int rc = 0;
		PreparedStatement stmt = null;
		ResultSet rs = null; 

		StringBuffer sbSubQry = new StringBuffer();

		// This finds the largest APPLID in [minValue, maxValue] for the year, among folders of
		// this owner or of the zero-filled owner ID. Four binds.
		sbSubQry.append("select max(applid) from folder where (ownerid = ? or ownerid = '00000000000000000000') and applid >= ? and applid <= ? and year = ?");

		if( (stmt = tm.getPreparedStatement(sbSubQry.toString())) == null )
		{
			logger.error("[FLDR] (getSeqLargestApplID) getPreparedStatement() Fail ");

			return 3000;
		}

		try
		{	
            stmt.setString(1, ownerID.toString());
            stmt.setInt(2, minValue);
            stmt.setInt(3, maxValue);
            stmt.setString(4, szYear);
            
            rs = stmt.executeQuery();

			if( rs.next() )
			{
				// Only a maximum equal to maxValue fails, e.g. range 100..199 with max 199 gives
				// 3000, while max 150 gives 151. With no matching rows, max() is SQL NULL: -1.
				if( rs.getInt( 1 ) == maxValue )
				{
					// When maxValue is 0, an empty result also returns 3000, because getInt
					// reports SQL NULL as 0 before wasNull is checked.
					return rc = 3000; // range exhausted
				}
				else
				{
					rtHolder.setValue( rs.wasNull() ? -1 : rs.getInt(1)+1 );
				}
			}
			else 
			{
				rtHolder.setValue( -1 );	
			}
		}
		catch( SQLException e )
		{
			logger.error("[FLDR] (getSeqLargestApplID) SQLException("+e.getErrorCode()+","+e.getMessage()+")");
		
			return 20000 + e.getErrorCode();
		}
		finally 
		{
			tm.closeConnection(rs, stmt);
		}		
		return rc;
	}
	
	
	/** Reads the owner ID of the given folder from the FOLDER table. */
	public int getOwnerIDbyFldrIDfrFOLDER(TManagerIF tm, HS_ID hsFldrID, HS_ID hsOwnerID)
	{
		int rc = 0;
		
	   	StringBuffer sbSql = new StringBuffer();  
	    PreparedStatement stmt = null;
	    ResultSet rs = null;
	    
	    // This reads the OWNERID of one folder by ID. With no row, rc stays 0.
	    sbSql.append( " select OWNERID from FOLDER where FLDRID = ?" );
	    
	    
	    if( (stmt = tm.getPreparedStatement(sbSql.toString())) == null )
		{
			logger.error("[FLDR] (getOwnerIDbyFldrIDfrFOLDER) getPreparedStatement() Fail ");

			return 3000;
		}

		try 
		{
			stmt.setString(1, hsFldrID.toString());		


			if(logger.isDebugEnabled()){
				logger.debug("[FMbrDeploy] getOwnerIDbyFldrIDfrFOLDER : Sql=" + sbSql + " hsFldrID=" +  hsFldrID.toString());
			}

			rs = stmt.executeQuery();
			if( rs.next() )
			{
				hsOwnerID = DAOUtil.getHS_ID(rs, 1, hsOwnerID);
			}
		} 
		catch( SQLException e )
		{
			logger.error("[FLDR] (pickOutExistingFldrMbrList) SQLException("+e.getErrorCode()+","+e.getMessage()+")");
		
			return 20000 + e.getErrorCode();
		}
		catch (Exception ex)
		{
			logger.error("[FLDR] (pickOutExistingFldrMbrList) Exception("+ex.getMessage()+")");
			
			rc = 3000;
		}
		finally 
		{
			tm.closeConnection(rs, stmt);
		}

		return rc;
	}
	
	
	public int getFldrMbrParticipantInfo(TManagerIF tm, HS_ID hsFldrID, HS_ID hsApprID, HS_ID hsOwnerID, ArrayList api)
    {
        if( logger.isDebugEnabled() )
            logger.debug("[AnsiFldrFindDAO.getFldrMbrParticipantInfo] START, hsFldrID = " + hsFldrID + ", hsApprID = " + hsApprID + ", hsOwnerID = " + hsOwnerID );
        
        // This starts at 3000, but every path below replaces it or returns: the fetch result when
        // a row exists, 3202 when none does.
        int rc = 3000;
        
        PreparedStatement stmt = null;
        ResultSet rs = null; 
        
        if( ( stmt = tm.getPreparedStatement(SQL_GET_FLDRMBRPARTICIPANT) ) == null )
        {
            logger.error("[FLDR] (checkExistFldrMbr) getPreparedStatement() Fail ");
            return 3000;
        }
        
        try
        {
            stmt.setString(1, hsFldrID.toString());
            stmt.setString(2, hsApprID.toString());
            stmt.setString(3, hsOwnerID.toString());
            
            rs = stmt.executeQuery();                
            if( rs.next() )
            {
                // The first row is already current, so fetchParticipantInfo reads with a do-while
                // before advancing.
                rc = fetchParticipantInfo(rs, api);
            }
            else
            {
                rc = 3202;
            }
        }
        catch( SQLException e )
        {
            logger.error("[FLDR] (checkExistFldrMbr) SQLException(" + e.getErrorCode() + "," + e.getMessage() + ")");
            return 20000 + e.getErrorCode();
        }
        finally
        {
            tm.closeConnection(rs, stmt);
        }
        
        if( logger.isDebugEnabled() )
            logger.debug("[AnsiFldrFindDAO.getFldrMbrParticipantInfo] END, rc = " + rc );
        
        return rc;        
    }

	private int fetchParticipantInfo(ResultSet rs, ArrayList apa)
    {
        int rc = 0;
        
        try
        {
            // Columns 1 to 23 are read by fixed position in the order of
            // SQL_GET_FLDRMBRPARTICIPANT, with SIGNERLEVEL read through getStringShort. Each row
            // becomes a new ParticipantInfo in apa, and rows added before an SQL error stay.
            do
            {
                ParticipantInfo pa = new ParticipantInfo();
                
                pa.hsApprID   = DAOUtil.getHS_ID(rs, 1, pa.hsApprID);
                pa.uwSignerSeq= DAOUtil.getShort(rs, 2);
                pa.cLineType  = DAOUtil.getByte(rs, 3);
                pa.uwSeq      = DAOUtil.getShort(rs, 4);
                pa.ulSignerType =DAOUtil.getInt(rs, 5);
                pa.ulApprovalType=DAOUtil.getInt(rs, 6);
                pa.ulApprovalStatus=DAOUtil.getInt(rs, 7);
                pa.szPosition =DAOUtil.getString(rs, 8);
                pa.hsSignerID =DAOUtil.getHS_ID(rs, 9, pa.hsSignerID);
                pa.szSignerName=DAOUtil.getString(rs, 10);
                pa.uwSignerLevel = DAOUtil.getStringShort(rs, 11);
                pa.fAbsentFlag  =DAOUtil.getByte(rs, 12);
                pa.hsOrgSignerID=DAOUtil.getHS_ID(rs, 13, pa.hsOrgSignerID);
                pa.szOrgSignerName=DAOUtil.getString(rs, 14);
                pa.szSignlessCode =DAOUtil.getString(rs, 15);
                pa.tSignDate=DAOUtil.getHDDate(rs, 16, pa.tSignDate);
                pa.tDueDate =DAOUtil.getHDDate(rs, 17, pa.tDueDate);
                pa.szCellName=DAOUtil.getString(rs, 18);
                pa.hsSignerID2=DAOUtil.getHS_ID(rs, 19, pa.hsSignerID2);
                pa.szSignerName2=DAOUtil.getString(rs, 20);
                pa.szSignerRegNo=DAOUtil.getString(rs, 21);
                pa.nServerID=DAOUtil.getInt(rs, 22);
                pa.szCommonComment =DAOUtil.getString(rs, 23);                               
                
                apa.add(pa);
			}
            while( rs.next() );
        }
        catch( SQLException e )
        {
            rc = 20000 + e.getErrorCode();
            logger.error("Cannot fetch participant info!", e);
        }
        return rc;
    }
	
    /**
     * Foldering ID 리스트를 가져온다.
     * @return  처리 결과값 (0:성공)
     */
    public int getFldrIDList(TManagerIF tm, int nApplicationID, HS_ID hsOwnerID, String szYear, List fldrIdList)
    {
        int rc = 0;
        
        PreparedStatement stmt = null;
        ResultSet rs = null; 
        
        // Every folder of the application and owner is added as an HS_ID, ordered by YEAR.
        String szSql = "select FLDRID from FOLDER "
                       + "where APPLID = ? and OWNERID = ? "; 
        
        // the year is not used as a filter; all years are read in year order
        szYear = "9999";
        
        szSql += " order by YEAR ";
        
        if( (stmt = tm.getPreparedStatement(szSql)) == null )
        {
            logger.error("[FLDR] (getFldrIDForBasicDeployment) getPreparedStatement() Fail ");
            return 3000;
        }
        
        try
        {    
            stmt.setInt(1, nApplicationID);
            stmt.setString(2, hsOwnerID.toString());
        
            if( szYear != null && !szYear.equals("9999") )
            {
                stmt.setString(3, szYear);
            }     
            
            rs = stmt.executeQuery();
            
            while( rs.next() )
            {
                fldrIdList.add(new HS_ID(rs.getString(1)));
            }
        }
        catch( SQLException e )
        {
        	logger.error("[AnsiFldrFind.getFldrIDList]SQLException", e);
            rc = 20000 + e.getErrorCode();
        }
        finally
        {
            tm.closeConnection(rs, stmt);
        }
        return rc;
    }
    
    /**
     * Foldering ID 리스트를 연도순을 보장한 리스트와 가져온다.
     * @return  처리 결과값 (0:성공)
     */
    public int getFldrIDList(TManagerIF tm, int nApplicationID, HS_ID hsOwnerID, List fldrIdList, List fldrYearList)
    {
    	int rc = 0;
        
        PreparedStatement stmt = null;
        ResultSet rs = null; 
        
        // The two lists are parallel: index i of fldrYearList holds the YEAR of the folder at
        // index i of fldrIdList, in ascending YEAR order.
        String szSql = "select FLDRID, YEAR from FOLDER "
                       + "where APPLID = ? and OWNERID = ? "
                       + "order by YEAR";
        
        if( (stmt = tm.getPreparedStatement(szSql)) == null )
        {
            logger.error("[FLDR] (getFldrIDForBasicDeployment) getPreparedStatement() Fail ");
            return 3000;
        }
        
        try
        {    
            stmt.setInt(1, nApplicationID);
            stmt.setString(2, hsOwnerID.toString());
        
            rs = stmt.executeQuery();
            
            while( rs.next() )
            {
            	fldrIdList.add(new HS_ID(rs.getString(1)));
	            fldrYearList.add(rs.getString(2));
	        
            }
        }
        catch( SQLException e )
        {
            logger.error("[AnsiFldrFind.getFldrIDList]SQLException", e);
            rc = 20000 + e.getErrorCode();
        }
        finally
        {
            tm.closeConnection(rs, stmt);
        }
        return rc;
    }

    public boolean isExistFolder(TManagerIF tm, HS_ID hsFldrID)
    {
        int rc = 3000;        
        String query = "select 1 from folder where fldrid = ?";
        PreparedStatement pstmt = null;	
        ResultSet rs = null;
        
        if( logger.isDebugEnabled() )
        	logger.debug("[AnsiFldrFindDAO.isExistFolder] START, hsFldrID = " + hsFldrID );
        
        // This opens the connection and prepares the statement itself, without
        // getPreparedStatement. A false result covers both a missing folder and a failure, since a
        // nonzero openConnection code or an SQLException also gives false.
        try
        {
        	rc = tm.openConnection();
        	if(0 != rc)
        		return false;
        	pstmt = tm.prepareStatement(query);
        	
        	pstmt.setString(1, hsFldrID.toString());
            rs = pstmt.executeQuery();
            
            // The answer is read before finally closes the result set.
            return rs.next();
        }
        catch(SQLException e )
        {
            logger.error("[AnsiFldrFindDAO.isExistFolder] SQLException occured.." + query + " , " + hsFldrID.toString() );
            return false;
        }
        finally
        {
        	tm.closeConnection(rs, pstmt);
        }
    }
    
    
    public int getFolderIDByOwnerApplIDFldrYear(HS_ID hsOwnerID, int nApplID, HS_ID hsFldrID, String szYear, HS_ID hsTgtFldrID )
    {        
    	// This uses a TManagerIF from TManagerFactory, not one supplied by the caller.
    	TManagerIF tm = TManagerFactory.getInstance();
        int rc = 0;
        
        PreparedStatement stmt = null;
        ResultSet rs = null; 
        
        // without a year, the year of the given folder is used ('0000' maps to the current year)
        String szSqlWithFldrID = "SELECT fldrid"
	        				   + " FROM folder "
		    
		    				   + " WHERE applid = ? "
	    			           + "   AND ownerid = ? "		    
	    			           + "   AND year = (SELECT CASE WHEN year = '0000' THEN ? ELSE year END FROM folder WHERE fldrid = ?)";    
                      
                      
        String szSqlWithYear = "select FLDRID from FOLDER "
                               + " where APPLID = ? and OWNERID = ? and YEAR = ? ";
       
        
        // An empty year selects the folder-based query. Any non-empty year, including '0000', is
        // matched exactly.
        boolean isYear = true;  
        if (szYear.length() == 0 || szYear.equals(""))
        	isYear = false;
	        
		if(isYear)
		{
	        if( (stmt = tm.getPreparedStatement(szSqlWithYear)) == null )
	        {
	            logger.error("[AnsiFldrFindDAO] (getFolderIDByOwnerApplIDFldrYear) getPreparedStatement() Fail ");
	            return 3000;
	        }
		}
		else		// folderID  
		{
			if( (stmt = tm.getPreparedStatement(szSqlWithFldrID)) == null )
	        {
	            logger.error("[AnsiFldrFindDAO] (getFolderIDByOwnerApplIDFldrYear) getPreparedStatement() Fail ");
	            return 3000;
	        }
		}
        
        try
        {    
            stmt.setInt(1, nApplID);
            stmt.setString(2, hsOwnerID.toString());
            
            if(isYear)
            	stmt.setString(3, szYear);
            else
            {
            	// The current year is bound as an int for the CASE, and then the reference folder.
            	// Example: a reference folder with YEAR '0000' makes the query look for the
            	// current year; any other year y makes it look for y.
            	stmt.setInt(3, new HDDate().getFullYear());
            	stmt.setString(4, hsFldrID.toString());
            }
        
            rs = stmt.executeQuery();
        
            if( rs.next() )
            {
                // The first match sets hsTgtFldrID; no match gives 3202.
                hsTgtFldrID.set(rs.getString(1));
            }
            else
            {
            	rc = 3202;
            }
        }
        catch( SQLException e )
        {
            logger.error("[AnsiFldrFindDAO] (getFolderIDByOwnerApplIDFldrYear) SQLException("+e.getErrorCode()+","+e.getMessage()+")", e);
            
            return ( 20000 + e.getErrorCode() );
        }
        finally
        {
        	if(isYear)
	    		DAOUtil.dumpSQL(logger, "getFolderIDByOwnerApplIDYear", szSqlWithYear, null);
	    	else
	    		DAOUtil.dumpSQL(logger, "getFolderIDByOwnerApplIDYear", szSqlWithFldrID, null);
        	if(logger.isDebugEnabled() )
        	{		
	        	if(isYear)
	        	logger.debug("getFolderIDByOwnerApplIDYear SQL( " + szSqlWithYear + " )");
	        	else
	        	logger.debug("getFolderIDByOwnerApplIDYear SQL( " + szSqlWithFldrID + " )");
	        	logger.debug(" Param :1st=" + nApplID + " 2nd=" + hsOwnerID.toString() + " 3rd=" + hsFldrID.toString() + " or " + szYear + " rs=" +hsTgtFldrID.toString() );
        	}
        	tm.closeConnection(rs, stmt);
        }
        return rc;
    }  
    
    
    public int isExistApprForm(FldrInfo fldrInfo, TManagerIF tm)
    {
        int rc = 3000;        
        String query = 
                "  select"         
        +"   fldrid"
        +"  from fldrmbr fm, apprform af"
        +"  where fm.fldrid = ?"
        +"  and fm.fldrmbrid = af.formid"
        +"  and rownum = 1 ";
        PreparedStatement pstmt = null;	
        ResultSet rs = null;
        
        if( logger.isDebugEnabled() )
        {
        	logger.debug("[AnsiFldrFindDAO.isExistApprForm] START, hsFldrID = " + fldrInfo.hsFldrID );
        	logger.debug("[AnsiFldrFindDAO.isExistApprForm] query = " + query);
        }
        try
        {
        	
        	// The connection is opened here. If openConnection fails, its nonzero code is returned
        	// unchanged because rs stays null. Otherwise the result is 7110 when the folder has an
        	// FLDRMBR member that is an APPRFORM form ID, and 0 when it has none.
        	rc = tm.openConnection();
        	if(0  == rc)
        	{
	        	pstmt = tm.prepareStatement(query);
	        	
	        	pstmt.setString(1, fldrInfo.hsFldrID.toString());
	            rs = pstmt.executeQuery();
        	}
        	if(rs != null && rs.next())
        		rc = 7110;
        }
        catch(SQLException e )
        {
            logger.error("[AnsiFldrFindDAO.isExistApprForm] SQLException occured.." + query + " , " + fldrInfo.hsFldrID.toString() );
            rc = 20000 + e.getErrorCode();
            return rc;
        }
        finally
        {
        	tm.closeConnection(rs, pstmt);
        }
        return rc;
    }    
    
    public int getDeptCabinetFldrCnt(TManagerIF tm, String szYear, HS_ID hsOwnerID)
	{
		int rc = 0;
		PreparedStatement stmt = null;
		ResultSet rs = null;
	
		
		// This counts folders of applications 7210 and 7220 for one year and owner. The count
		// itself is the return value; for example, two such folders return 2. 3000 and 20000 plus
		// the vendor code are the failure returns.
		String sql = "SELECT count(*) FROM folder WHERE applid in (?,?) and YEAR = ? and OWNERID = ? "; 
	
		
	    if( (stmt = tm.getPreparedStatement(sql)) == null )
		{
			logger.error("[FLDR] (getFldrCnt) getPreparedStatement() Fail ");
			return 3000;
		}
		
	    try
		{
	    	
			stmt.setInt(1, 7210);
            stmt.setInt(2, 7220);
            
	    	stmt.setString(3, szYear);
	    	stmt.setString(4, hsOwnerID.toString());
	    	
			rs = stmt.executeQuery();
			if(rs.next())
				rc = DAOUtil.getInt(rs, 1);
			
		}
		catch( SQLException e )
		{
			logger.error("[FLDR] (getFldrCnt) SQLException("+e.getErrorCode()+","+e.getMessage()+")");
	
			return 20000 + e.getErrorCode();
		}
		finally
		{
			// The debug dump rebuilds the four bind values as strings only for logging.
			if(logger.isDebugEnabled()){
				logger.debug("[FLDR] (getFldrCnt) rc = [" + rc +"]");
				ArrayList parm = new ArrayList();
				
				parm.add( new Integer(7210).toString() );
				parm.add( new Integer(7220).toString() );
				parm.add( szYear );
				parm.add( hsOwnerID.toString() );
			    
			    DAOUtil.dumpSQL(logger, "getFldrCnt", sql, parm);
			}
			tm.closeConnection(rs, stmt);
		}
	
		return rc;
	}
    
    public int getReFileInfosByMbr(TManagerIF tm, HS_ID hsMbrID, HS_ID hsOwnerID, byte fldrtype, byte ownertype, int appltype, int applid, List infos)
    {   	
    	int rc = 0;
    	PreparedStatement stmt = null;
		ResultSet rs = null; 
    
    	StringBuffer sb = new StringBuffer( 100 );
		// This finds the folders whose FLDRMBR2 rows contain the member, together with the
		// department name of each folder's owner.
		sb.append( "SELECT f.fldrid,f.fldrname, f.ownerid,d.dept_name ");
		sb.append( "  FROM folder f,dept_global d ");
		sb.append( " WHERE fldrid IN (SELECT fldrid ");
		sb.append( "                    FROM fldrmbr2 ");
		sb.append( "                   WHERE fldrmbrid = ?) " );
    
		List param = new ArrayList();
	    param.add(hsMbrID.toString());
	    
	    // A value of -1 turns off the filter for each type argument, and a null owner does the
	    // same. Filters and their binds are added in one fixed order. Example: fldrtype 1,
	    // ownertype -1, appltype -1 and applid 7210 bind the member, then Byte 1, then Integer
	    // 7210.
	    if ( fldrtype != -1 ) { 
	        sb.append( "   AND fldrtype = ? " );
	        param.add( new Byte(fldrtype) );
		}
    
		if ( ownertype != -1 ) { 
	        sb.append( "   AND ownertype = ? " );
	        param.add( new Byte(ownertype) );
		}
    
		if(appltype != -1){
		    sb.append( "   AND appltype = ? ");
		    param.add(new Integer(appltype));
		}
    
		if(applid != -1){
		    sb.append( "   AND applid = ? " );
		    param.add(new Integer(applid));
		}
    
	    if(hsOwnerID != null){
	    	sb.append( "   AND f.ownerid= ? " );
	    	param.add(hsOwnerID.toString());
	    } 
	    
	    // The DEPT_GLOBAL join compares characters 12 to 20 of OWNERID with dept_id, so a folder
	    // whose owner matches no department row is left out.
	    sb.append( "   AND "+DAOUtil.getSubstrSql()+"(f.ownerid,12,9)=d.dept_id" );
	    if( (stmt = tm.getPreparedStatement(sb.toString())) == null )
		{
			logger.error("[FLDR] (getReFileInfosByMbr) getPreparedStatement() Fail ");
			return 3000;
		}
	    
	    try
		{
			DAOUtil.set(stmt, param);
			rs = stmt.executeQuery();
		    
		    while(rs.next())
		    {
				FldrRefileInfo fldrRefileInfo = new FldrRefileInfo();
				
		      	// Columns are read by name here, not by position, so the select list order does
		      	// not matter to this loop.
		      	fldrRefileInfo.setFldrID(DAOUtil.getHS_ID(rs, "fldrid"));
	    		fldrRefileInfo.setFldrName(DAOUtil.getString(rs, "fldrname"));
	    		fldrRefileInfo.setOwnerID(DAOUtil.getHS_ID(rs, "ownerid"));
				fldrRefileInfo.setDeptName(DAOUtil.getString(rs, "dept_name"));
				
				infos.add(fldrRefileInfo);
			}
			
			
		}
		catch( SQLException e )
		{
			logger.error("[FLDR] (getReFileInfosByMbr) SQLException("+e.getErrorCode()+","+e.getMessage()+")");
	
			return 20000 + e.getErrorCode();
		}
		finally
		{
			DAOUtil.dumpSQL( logger, "AnsiFldrFindDAO.getReFileInfosByMbr", sb.toString(), param ); 
			tm.closeConnection(rs, stmt);  
		}
    
		return rc; 
    }

}
