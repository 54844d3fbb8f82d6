package com.hs.gw.service.fldr.dao;
import com.hs.frmwk.util.PropUtils;
import com.hs.gw.common.InitProperty;
import com.hs.gw.common.dao.util.DAOUtil;
import com.hs.gw.service.fldr.consts.FldrAuthConst;
import com.hs.gw.service.fldr.consts.FldrConst;
import java.text.MessageFormat;

/**
 * Static settings and the SQL text used for folder lookups, tree queries, share and
 * authority lists, and participant queries.
 */
public class AnsiFldrFindDAO implements FldrFindDAOIF, FldrConst, FldrAuthConst {

	/**
	 * These flags are read once, in the static initializer below, when the class loads. Changing
	 * the properties afterwards has no effect until the class is loaded again.
	 */
	static public boolean usepolicy = false; // 결재선지정규칙기능의 사용유무.
	static public boolean useinternaldept = false; // 내부조직지원기능의 사용유무.

	static public boolean useCabinet = false;

	static public boolean usefolderendyear = false;// 폴더 종료년도를 지정할 수 있도록 하기 위한 설정.

	static {
		PropUtils putils = new PropUtils();
		usepolicy = putils.getBooleanProperty("jhoms.approval.usepolicy", false); // 결재선지정규칙기능의 사용유무.
		useinternaldept = putils.getBooleanProperty("jhoms.org.useinternaldept", false); // 내부조직지원기능의 사용유무.

		useCabinet = InitProperty.getProfileBool("BizUnitCode","Use",false);

		usefolderendyear = putils.getBooleanProperty("jhoms.cabinet.usefolderendyear", false); // 폴더 종료년도를 지정할 수 있도록 하기 위한 설정.
	}

	/**
	 * The column order is positional and must match the row reader. The first four columns follow
	 * the FLDRAUTH layout, but the three NULLs stand in for AUTHPERSON, AUTHUNIT and GRANTER.
	 * Those columns mean nothing once several grants are merged per folder. Each max() keeps the
	 * largest value among all grant rows that matched for the folder, so one grant row with a
	 * higher flag value decides the result.
	 */
	static public String szSQLColsGroupByFLDRAUTH = " max(fa.FLDRID), \tNULL,\t\t\t\tNULL,\t\t\t\tNULL,\t\t\t\tmax(fa.AUTHMNG),     max(fa.FLDRVIEW)\tFLDRVIEW,\t\t\tmax(fa.FLDRCREATE),\tmax(fa.FLDRMODIFY),\tmax(fa.FLDRDELETE),  max(fa.MBRLISTVIEW),  max(fa.MBRVIEW),\tmax(fa.MBRCREATE),\tmax(fa.MBRMODIFY),\tmax(fa.MBRDELETE),  max(fa.DOCVIEW),\tmax(fa.DOCCREATE),\tmax(fa.DOCMODIFY),\tmax(fa.DOCDELETE),  max(fa.APPAUTH1),\tmax(fa.APPAUTH2),\tmax(fa.APPAUTH3),\tmax(fa.APPAUTH4),\tmax(fa.APPAUTH5) ";
	/**
	 * This has the same column count and positions as szSQLColsGroupByFLDRAUTH, so the same reader
	 * works for both. Only FLDRVIEW, MBRLISTVIEW and MBRCREATE are aggregated. Every other flag is
	 * returned as the constant '0'.
	 */
	static public String szSQLColsGroupByFLDRAUTH_TREE = " max(fa.FLDRID), \tNULL,\t\t\t\tNULL,\t\t\t\tNULL,\t\t\t\t'0' AUTHMNG,     max(fa.FLDRVIEW)\tFLDRVIEW,\t\t\t'0' FLDRCREATE,\t    '0' FLDRMODIFY,\t    '0' FLDRDELETE,  max(fa.MBRLISTVIEW),  '0' MBRVIEW,\tmax(fa.MBRCREATE),\t    '0' MBRMODIFY,\t    '0' MBRDELETE,  '0' DOCVIEW,\t'0' DOCCREATE,\t'0' DOCMODIFY,\t    '0' DOCDELETE,  '0' APPAUTH1,\t'0' APPAUTH2,\t'0' APPAUTH3,\t'0' APPAUTH4,\t'0' APPAUTH5 ";

	/**
	 * The {0} placeholder takes the rest of the statement (from, where, order). MessageFormat
	 * treats a single quote as an escape character, so any literal quote added to this pattern
	 * must be written as two quotes.
	 */
	static public MessageFormat mfSQLSelectViewParFldrInfo = new MessageFormat("select "
			+ " f.FLDRID,\t\t f.FLDRNAME,\tf.FLDRTYPE,\t\tf.PARFLDRID,  f.FLDRDEPTH\t\t FLDRDEPTH,\t\tf.SIBSEQ,\t\tf.OWNERTYPE,\tf.OWNERID,  f.OWNERROLETYPE, f.APPLTYPE,\tf.APPLID\t\tAPPLID,\t\t\tf.APPLCODE,  f.EVENTTYPE,\t f.EVENTCODE,\tf.VERMNGFLAG,\tf.FLDRINFOTABLE,  f.DOCINFOTABLE,\t f.CREDATE,\t\tf.CREUSERID,\tf.UPDDATE, \t\tf.UPDUSERID,\tf.YEAR, \tf.ENDYEAR,\tf.KEEPPERIOD , fs.USERID,\t\tfs.FLDRID,\t\tfs.VIEWPARID,\tfs.VIEWDEPTH,\tfs.VIEWSIBSEQ,  fs.LEVEL1SEQ,\tfs.LEVEL2SEQ, \tfs.LEVEL3SEQ,\tfs.LEVEL4SEQ, \tfs.LEVEL5SEQ,  fs.LEVEL6SEQ,\tfs.LEVEL7SEQ, \tfs.LEVEL8SEQ,\tfs.LEVEL9SEQ, \tfs.LEVEL10SEQ,  fs.LEVEL11SEQ,\tfs.LEVEL12SEQ, \tfs.LEVEL13SEQ,\tfs.LEVEL14SEQ, \tfs.LEVEL15SEQ,  fs.LEVEL16SEQ,\tfs.LEVEL17SEQ, \tfs.LEVEL18SEQ,\tfs.LEVEL19SEQ, \tfs.LEVEL20SEQ  {0} ");

	/**
	 * This string concatenates szSQLColsGroupByFLDRAUTH_TREE at class initialisation, so that
	 * field must stay declared above this one. The f.* columns here are not aggregated, so each
	 * one must also appear in szSQLGetTreeGroupBy_TREE.
	 */
	static public String szSQLGetTreeCols = new StringBuffer()
	.append( " select /*+ ORDERED */  f.FLDRID,\t\t f.FLDRNAME,\tf.FLDRTYPE,\t\tf.PARFLDRID,  f.FLDRDEPTH\t\t FLDRDEPTH,\t\tf.SIBSEQ,\t\tf.OWNERTYPE,\tf.OWNERID,  f.OWNERROLETYPE, f.APPLTYPE,\tf.APPLID\t\tAPPLID,\t\t\tf.APPLCODE,  f.EVENTTYPE,\t f.EVENTCODE,\tf.VERMNGFLAG,\tf.FLDRINFOTABLE,  f.DOCINFOTABLE,\t f.CREDATE,\t\tf.CREUSERID,\tf.UPDDATE, \t\tf.UPDUSERID,\tf.YEAR, \tf.ENDYEAR,\tf.KEEPPERIOD ,")
	.append(szSQLColsGroupByFLDRAUTH_TREE)
	.append(",")
	.append(" fs.VIEWPARID\tVIEWPARID, ")
	.append(" fs.VIEWDEPTH\tVIEWDEPTH, ")
	.append(" fs.VIEWSIBSEQ\tVIEWSIBSEQ ")
	.toString();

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
	 * Only the all-users and department grants are matched here. Binds run in order: department
	 * id, department id, user id.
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
	 * The owner part also accepts owner type '3' with APPLID 14000 for any owner. Binds run in
	 * order: department id, department id, user id.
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
	 * This must list every non-aggregated column of szSQLGetTreeCols, including f.ENDYEAR and
	 * f.KEEPPERIOD, which szSQLGetTreeGroupBy does not list. The database rejects the query if a
	 * selected plain column is missing from the group by.
	 */
	static public String szSQLGetTreeGroupBy_TREE = " group by f.FLDRID,\t\t f.FLDRNAME,\t\tf.FLDRTYPE,\t\tf.PARFLDRID,      f.FLDRDEPTH,\t f.SIBSEQ,\t\t\tf.OWNERTYPE,\tf.OWNERID,        f.OWNERROLETYPE,f.APPLTYPE,\t\tf.APPLID,\t\tf.APPLCODE,       f.EVENTTYPE,\t f.EVENTCODE,\t\tf.VERMNGFLAG,\tf.FLDRINFOTABLE,  f.DOCINFOTABLE, f.CREDATE,\t\t\tf.CREUSERID,\tf.UPDDATE, \t\tf.UPDUSERID,\tf.YEAR, f.ENDYEAR, f.KEEPPERIOD,  fs.USERID,\t\t fs.FLDRID,\t\t\tfs.VIEWPARID,\tfs.VIEWDEPTH,\tfs.VIEWSIBSEQ,  fs.LEVEL1SEQ,\t fs.LEVEL2SEQ, \t\tfs.LEVEL3SEQ,\tfs.LEVEL4SEQ, \tfs.LEVEL5SEQ,   fs.LEVEL6SEQ,\t fs.LEVEL7SEQ, \t\tfs.LEVEL8SEQ,\tfs.LEVEL9SEQ, \tfs.LEVEL10SEQ ";

	/**
	 * The UNION ALL always adds one 'N' row with a null FLDRID. Even with no children under the
	 * parent, the result has at least one row, and a 'P' row appears only when children exist.
	 * Binds run in order: parent folder id, user id, parent folder id, user id. The selected row
	 * is the child with the highest VIEWSIBSEQ.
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
	 * Sorting on LEVEL1SEQ through LEVEL20SEQ returns the descendants in tree order. Each level's
	 * sequence breaks ties at the level above. Binds run in order: user id, parent folder id.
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

	static public StringBuffer sbSQLSelectSysFldrInfo = new StringBuffer().append("select ")
	.append(" f.FLDRID,\t\t f.FLDRNAME,\tf.FLDRTYPE,\t\tf.PARFLDRID,  f.FLDRDEPTH\t\t FLDRDEPTH,\t\tf.SIBSEQ,\t\tf.OWNERTYPE,\tf.OWNERID,  f.OWNERROLETYPE, f.APPLTYPE,\tf.APPLID\t\tAPPLID,\t\t\tf.APPLCODE,  f.EVENTTYPE,\t f.EVENTCODE,\tf.VERMNGFLAG,\tf.FLDRINFOTABLE,  f.DOCINFOTABLE,\t f.CREDATE,\t\tf.CREUSERID,\tf.UPDDATE, \t\tf.UPDUSERID,\tf.YEAR, \tf.ENDYEAR,\tf.KEEPPERIOD ")
	.append("  from FOLDER f ")
	.append(" where f.APPLID = ? and f.YEAR = ? ");

	static public StringBuffer sbSQLSelectSysFldrID = new StringBuffer().append("select f.FLDRID ")
	.append("  from FOLDER f ")
	.append(" where f.APPLID = ? and f.YEAR = ? ");

	/**
	 * The PARFLDRID <> FLDRID condition leaves out the folder itself, so only descendants that
	 * carry the given grant are returned. Binds run in order: folder id, user id, AUTHPERSON
	 * value, AUTHUNIT value.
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
	 * The row whose USERID is the all-zero value is excluded. The user id is read from positions
	 * 12 to 20 of USERID, so the stored value carries an 11-character prefix before a 9-character
	 * id. One bind: folder id.
	 */
	static public String szSQLGetBookmarkUsers = new StringBuffer()
	.append(" select fs.USERID, null, '00000655370'").append(DAOUtil.getConcatSql()).append("ug.DEPT_ID deptid, null ")
	.append("   from FLDRSTRUCTURE fs, USR_GLOBAL ug ")
	.append("  where fs.FLDRID = ? ")	 // ?는 파라미터1 폴더아이디
	.append("    and fs.USERID <> '00000000000000000000' ")
	.append("    and ").append(DAOUtil.getSubstrSql()).append("(fs.USERID,12,9) = ug.USER_ID ")
	.toString();

	/**
	 * An owner matches a user row only when OWNERID equals the 11-character prefix plus
	 * USR_GLOBAL.USER_ID. Folders that the caller owns personally or through the caller's
	 * department are skipped. Five binds: user id, department id, user id, user id, department id.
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
	 * The dg subquery first walks up through par_id from the bound department. It stops at the
	 * first department with rep_f = '1' and status other than 4. It then takes that department and
	 * every department below it. Results are limited to users in those departments. Six binds:
	 * department id, then the same five as sbSQLGetShareUsers.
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
	 * This works like sbSQLGetShareUsers, except that the owner is matched to DEPT_GLOBAL through
	 * its own prefix plus DEPT_ID. The user columns come back as NULL so that the row shape stays
	 * the same. Five binds, in the same order.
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
	 * This combines the department-tree restriction of sbSQLGetShareInternalUsers with the
	 * department owner match. Six binds: department id first, then the same five as
	 * sbSQLGetShareDepts.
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
	 * Only grant rows with GRANTER '4' are listed. One bind: folder id.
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
	 * This returns all grant rows for the folder without names. One bind: folder id.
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
	 * FLDROFFSPRS rows under the all-zero USERID give every folder below the bound one. The
	 * results are ordered so that grants of the same folder sit together. One bind: the folder id.
	 */
	static public String szSQLGetAuthList3 =
		" select  fa.FLDRID,\t\tfa.AUTHPERSON,\tfa.AUTHUNIT,\tfa.GRANTER,  fa.AUTHMNG,      fa.FLDRVIEW,\tfa.FLDRCREATE,\tfa.FLDRMODIFY,\tfa.FLDRDELETE,  fa.MBRLISTVIEW,  fa.MBRVIEW,\t\tfa.MBRCREATE,\tfa.MBRMODIFY,\tfa.MBRDELETE,   fa.DOCVIEW,\t\tfa.DOCCREATE,\tfa.DOCMODIFY,\tfa.DOCDELETE,   fa.APPAUTH1,\tfa.APPAUTH2,\tfa.APPAUTH3,\tfa.APPAUTH4,   fa.APPAUTH5 " +
		 	 "   from FLDROFFSPRS fo, FLDRAUTH fa " +
			 "  where fo.PARFLDRID = ?" +		 //리프폴더아이디
			 "         and fo.USERID = '00000000000000000000'" +
			 "         and fo.FLDRID = fa.FLDRID" +
			 "    order by fa.FLDRID, fa.AUTHPERSON  ";

	/**
	 * Three binds, in order: folder id, folder member id, signer id.
	 */
	static public String SQL_GET_FLDRMBRPARTICIPANT =
		"select p.APPRID, p.SIGNERSEQ, p.LINETYPE, p.SEQ, p.SIGNERTYPE, p.APPROVALTYPE, p.APPROVALSTATUS, p.POSITION, p.SIGNERID, p.SIGNERNAME, p.SIGNERLEVEL, p.ABSENTFLAG, p.ORGSIGNERID, p.ORGSIGNERNAME, p.SIGNLESSCODE, p.SIGNDATE, p.DUEDATE, p.CELLNAME, p.SIGNERID2, p.SIGNERNAME2, p.SIGNERREGNO, p.SERVERID, p.COMMONCOMMENT  from FLDRMBR fm, PARTICIPANT p " +
		" where fm.FLDRMBRID = p.APPRID and fm.FLDRID = ? and fm.FLDRMBRID =? and p.SIGNERID =? ";

}
