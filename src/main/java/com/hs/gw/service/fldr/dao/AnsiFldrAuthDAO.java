package com.hs.gw.service.fldr.dao;

import com.hs.gw.JhomsSqlResourcesUtil;
import com.hs.gw.common.CommonConst;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.dao.util.DAOUtil;
import com.hs.gw.service.fldr.consts.FldrAuthConst;
import com.hs.gw.service.fldr.consts.FldrCid;
import com.hs.gw.service.fldr.consts.FldrConst;
import com.hs.gw.service.fldr.info.FldrAuthInfo;
import com.hs.gw.service.tmanager.TManagerIF;

import java.util.ArrayList;

import org.apache.log4j.Logger;

/**
 * Builds SQL for folder view permissions and queues it on the caller's TManagerIF. Nothing runs
 * here, so a return of 0 means the statement was queued, not that it was applied.
 */
public class AnsiFldrAuthDAO implements FldrAuthDAOIF, CommonConst, FldrCid, FldrConst, FldrAuthConst {

   //========================================================
   // (DAO 기본 변수및 메소드 구현)
   //========================================================

   /** 로거객체변수 */
   static Logger logger = Logger.getLogger(AnsiFldrAuthDAO.class);

   /** Query 변수 */
   private static final String szSQLGrantParFldrView = new StringBuffer().
      append( "INSERT INTO fldrauth " ).
      append( "   (fldrid,granter,authperson,authunit,authmng, " ).
      append( "   fldrview,fldrcreate,fldrmodify,fldrdelete,mbrlistview, " ).
      append( "   mbrview,mbrcreate,mbrmodify,mbrdelete,docview, " ).
      append( "   doccreate,docmodify,docdelete,appauth1,appauth2, " ).
      append( "   appauth3,appauth4,appauth5)" ).
      append( " (SELECT fo.parfldrid,3,?,?,0,1,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0 " ).
      append( "   FROM fldroffsprs fo,folder f " ).
      append( "  WHERE fo.fldrid = ? " ).
      append( "    AND fo.userid = ? " ).
      append( "    AND fo.parfldrid <> fo.fldrid " ).
      append( "    AND fo.parfldrid <> '00000000000000000000' " ).
      append( "    AND fo.parfldrid = f.fldrid " ).
      append( "    AND fo.parfldrid NOT IN (SELECT fo.parfldrid " ).
      append( "                               FROM fldroffsprs fo,fldrauth fa " ).
      append( "                              WHERE fo.fldrid = ? " ).
      append( "                                AND fo.userid = ? " ).
      append( "                                AND fo.fldrid <> fo.parfldrid ").
      append( "                                AND fo.parfldrid = fa.fldrid " ).
      append( "                                AND fa.authperson " ).
      append( DAOUtil.getConcatSql() ).
      append( "'' = ? " ).
      append( "                                AND fa.authunit " ).
      append( DAOUtil.getConcatSql() ).
      append( "'' = ?) " ).
      append( "    AND f.fldrdepth > 2)" ).toString();

   /** Query 변수 */
   private static final String szSQLDeleteLowFldrViewAuthOfAncestor =
      JhomsSqlResourcesUtil.formatString( AnsiFldrAuthDAO.class,"szSQLDeleteLowFldrViewAuthOfAncestor", new Object[]{ "'3'" } ) ;

   /** Query 변수 */
   private static final String szSQLDelSubTreeAuth = JhomsSqlResourcesUtil.getString( AnsiFldrAuthDAO.class, "szSQLDelSubTreeAuth" );

   /** Query 변수 */
   private static final String szSQLUpdateFldrView = JhomsSqlResourcesUtil.formatString
      ( AnsiFldrAuthDAO.class,"szSQLUpdateFldrView", new Object[]{ "'4'" } ) ;

   //========================================================
   // (인터페이스 메소드)
   //========================================================

   /**
    * 폴더조회권한 부여를 수정 쿼리를 실행한다.
    * 
    * @param fai 폴더인증정보
    * @param tm 트랜잭션처리를 위한 클래스
    * @return DB처리결과
    * <pre>
    * 
    * 1. 메소드명 : updateFldrView
    * 설명 : 폴더 조회 권한을 수정한다..
    *   - 폴더에 대한 조회 권한 설정에서는 보안등급이 전혀 고려되지 않으므로 별도의 처리 동작은 불필요함.
    * </pre>
    */
   public int updateFldrView( FldrAuthInfo fai, TManagerIF tm ) {

      int rc = 0;
      ArrayList parm = new ArrayList();

      // A null info returns 3000 with nothing queued. The other methods in this class do not check
      // their arguments for null.
      if( fai == null ) {
         logger.error( "[FLDR] (updateFldrView) FldrAuthInfo is null." );
         rc = 3000;
         return rc;
      }

      // The char code is turned into a one-character string. The bind order (view flag, folder,
      // person) must match the placeholders of the resource query szSQLUpdateFldrView.
      parm.add( new Character( (char)fai.cFldrView ).toString() );
      parm.add( fai.hsFldrID.toString() );    // 조회 권한을 복구할 폴더ID
      parm.add( fai.hsAuthPerson.toString() );    // 조회 권한을 복구할 대상 사용자

      tm.addTransaction( AnsiFldrAuthDAO.szSQLUpdateFldrView, parm );

      rc = 0;
      return rc;
   }

   /**
    * 부여자의 해당폴더의 상위폴더의 조회권한을 부여하는 쿼리를 수행한다.
    * 
    * @param fai FldrAuthInfo 폴더인증정보
    * @param tm TManagerIF 트랜잭션처리를위한 클래스 
    * @return int DB처리결과
    */
   public int grantParFldrView( FldrAuthInfo fai, TManagerIF tm ) {

      int rc = 0;
      ArrayList parm = new ArrayList();

      if( fai == null ) {
         logger.error( "[FLDR] (grantParFldrView) FldrAuthInfo is null." );
         rc = 3000;
         return rc;
      }

      // The eight values fill the eight placeholders of szSQLGrantParFldrView in this order:
      // person and unit for the inserted row, then folder and user for the outer ancestor scan,
      // then folder and user for the NOT IN subquery, then person and unit for its match. The
      // query grants only fldrview=1, with granter 3. It covers ancestors other than the folder
      // itself, the all-zero parent id and folders at depth 2 or less. It skips ancestors where
      // the same person and unit already hold a row, so a repeated call adds no duplicates.
      parm.add( fai.hsAuthPerson.toString() );
      parm.add( new Character( (char)fai.cAuthUnit ).toString() );
      parm.add( fai.hsFldrID.toString() );
      // The same constant is bound to fo.userid in both the outer query and the subquery, so both
      // scan the same offspring rows.
      parm.add( "00000000000000000000" );
      parm.add( fai.hsFldrID.toString() );
      parm.add( "00000000000000000000" );
      parm.add( fai.hsAuthPerson.toString() );
      parm.add( new Character( (char)fai.cAuthUnit ).toString() );

      tm.addTransaction( AnsiFldrAuthDAO.szSQLGrantParFldrView, parm );

      rc = 0;
      return rc;
   }

   /**
    * 해당폴더에서 하위폴더의 조회권한을 가진 비부여자들의 조회권한을 제거하는 쿼리를 수행한다.
    * 
    * @param hsFldrID HS_ID 대상폴더 아이디
    * @param fai FldrAuthInfo FldrAuthInfo 폴더인증정보
    * @param tm TManagerIF 트랜잭션 처리를 위한 클래스
    * @return int DB처리결과
    */
   public int deleteLowFldrViewAuthOfAncestor( HS_ID hsFldrID, FldrAuthInfo fai, TManagerIF tm ) {

      int rc = 0;
      ArrayList parm = new ArrayList();

      // The order is person, unit, the folder three times, the constant, then person and unit
      // again. It must match the placeholders of the resource query
      // szSQLDeleteLowFldrViewAuthOfAncestor, which is built with '3' substituted in.
      parm.add( fai.hsAuthPerson.toString() );    // 조회 권한을 복구한 대상 사용자
      parm.add( new Character((char)fai.cAuthUnit).toString() );    // 권한 유형

      parm.add( hsFldrID.toString() );    // 조회권한 부여시킨 폴더(상위폴더가 아닌 자신의 폴더)
      parm.add( hsFldrID.toString() );    // 동일 폴더
      parm.add( hsFldrID.toString() );

      parm.add( "00000000000000000000" );

      parm.add( fai.hsAuthPerson.toString() );
      parm.add( new Character((char)fai.cAuthUnit).toString() );

      tm.addTransaction( AnsiFldrAuthDAO.szSQLDeleteLowFldrViewAuthOfAncestor, parm );

      rc = 0;
      return rc;
   }

    /**
     * 해당폴더에 대한 하위폴더를 읽고 각각의 폴더에 대하여 인증테이블에 삭제하는 쿼리를 수행한다.
     * 
     * @param hsViewUserID 조회 사용자 아이디
     * @param fai  폴더인증정보
     * @param tm TManagerIF 트랜잭션 처리를 위한 클래스
     * @return DB처리결과
     */
   public int deleteSubTreeAuth( HS_ID hsViewUserID, FldrAuthInfo fai, TManagerIF tm ) {

      int rc = 0;
      ArrayList parm = new ArrayList();

      // Person and unit come first, then the folder and the viewing user, matching the
      // placeholders of szSQLDelSubTreeAuth.
      parm.add( fai.hsAuthPerson.toString() );
      parm.add( new Character((char)fai.cAuthUnit).toString() );

      parm.add( fai.hsFldrID.toString() );
      parm.add( hsViewUserID.toString() );

      tm.addTransaction( AnsiFldrAuthDAO.szSQLDelSubTreeAuth, parm );

      rc = 0;
      return rc;
   }
}
