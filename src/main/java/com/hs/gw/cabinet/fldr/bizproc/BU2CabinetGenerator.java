package com.hs.gw.cabinet.fldr.bizproc;

import com.hs.frmwk.hnet.BooleanHolder;
import com.hs.gw.cabinet.bizunit.dao.BizUnit2FindDAOIF;
import com.hs.gw.cabinet.bizunit.info.BizUnitInfo2;
import com.hs.gw.cabinet.fldr.dao.ApprFldrFindDAOIF;
import com.hs.gw.cabinet.fldr.info.ApprFldrInfo2;
import com.hs.gw.common.HDDate;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.dao.DAOFactory;
import com.hs.gw.common.dao.DMLMaker;
import com.hs.gw.service.fldr.ctrl.Fldr;
import com.hs.gw.service.fldr.dao.FldrFindDAOIF;
import com.hs.gw.service.fldr.info.FldrInfo;
import com.hs.gw.service.fldr.info.FldrMngInfo;
import com.hs.gw.service.tmanager.TManagerIF;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/*
 * BU2CabinetGenerator.java
 * [ 부서문서함 자동생성 ]
 *
 * 1. 부서문서함 생성 후, 그 아래에 바인드명으로 된 문서함(7010)을 함께 생성한다.
 */
public class BU2CabinetGenerator {

  static Logger logger = Logger.getLogger( BU2CabinetGenerator.class );
  
  protected TManagerIF tm;
  protected Fldr       fldrCtrl;
  
  // 생성시킬 부서문서함이 관리되는 목표 폴더 ID( 기본값은 [7000][9999], 즉 '부서문서함' id )
  protected HS_ID      hsTargetFldrID;

  /**
   * Constructor
   * @param tm
   */
  public BU2CabinetGenerator( TManagerIF tm )
  {
    this.tm      = tm;
    this.fldrCtrl = new Fldr();
    this.hsTargetFldrID = new HS_ID();
  }

  /**
   * 부서문서함 자동생성 메인 [부서정보(departmentInfo) > 사무분류정보(BizUnitInfo) > 문서함]
   * @param hsProcDeptID 부서 ID
   * @return 0 : Success
   *         3000 : Logic Error
   *         기타 : 실패 코드
   */
  public int createFolders( HS_ID hsProcDeptID )
  {
    //-------------------------------------------------------------
    // Local 변수
    //-------------------------------------------------------------
    int rc = 0;
    List lstBizUnitInfo = new ArrayList();          // 생성시킬 List
    
    // 아직 문서함이 없는 사무분류정보만 추려서 문서함 생성
    BizUnit2FindDAOIF bizunitFindDAO = DAOFactory.getDAOFactory().getBizUnit2FindDAO();
    // Only business units that do not yet have a cabinet are collected into the list; if the
    // lookup fails, nothing is created and its code is returned unchanged.
    rc = bizunitFindDAO.filterBizUnitListWhichNOTBUCabinet( tm, hsProcDeptID, lstBizUnitInfo );
    if( rc == 0 )
    {
      // A null target folder makes the worker resolve the default department cabinet, and an empty
      // bind name means every child folder created under each cabinet gets an empty name.
      rc = createFolders( null, hsProcDeptID, lstBizUnitInfo, "" );
    }

    return rc;
  }

  /**
   * 부서문서함 자동생성 메인 2[부서정보(departmentInfo) > 사무분류정보(BizUnitInfo) > 문서함]
   *  - 생성목표 폴더와 사무분류목록을 아규먼트로 전달받아 이를 생성시킨다.
   * @param hsTgtFldrID 폴더설계목록을 관리하는 목표 문서함 ID
   *                    (NULL 일경우 부서문서함.ID 가 디폴트임)
   * @param lstBizUnitInfo 사무분류정보 리스트(BizUnitInfo2[])
   * @param szBindNm 하위 문서함에 붙일 바인드명
   * @return 0 Success / else Fail
   */
  public int createFolders( HS_ID hsTgtFldrID, HS_ID hsProcDeptID, List lstBizUnitInfo, String szBindNm )
  {
    
    //-------------------------------------------------------------
    // Local 변수
    //-------------------------------------------------------------
    int rc = 0;

    //---------------------------------------
    // Parameter Validation
    //---------------------------------------
    if( null == hsProcDeptID || hsProcDeptID.isNullID() || null == lstBizUnitInfo )
    {
      logger.error( "[BU2CabinetGenerator.createFolders()] NULL PARAMETERS" );
      // The code 3000 is returned before any member state is touched, so hsTargetFldrID keeps
      // whatever value the previous call left in it.
      return 3000;
    }

    //---------------------------------------
    // 1. '부서문서함' -> 목표 폴더ID set
    //---------------------------------------
    if( null != hsTgtFldrID && !hsTgtFldrID.isNullID() )
    {
      // createBUCabinetFolder() 같은 내부호출함수에서 참조할수 있도록 멤버에 보관함.
      hsTargetFldrID.set( hsTgtFldrID );
    }
    else
    {
      // 부서문서함(7000)의 인스턴스(9999)
      FldrFindDAOIF fldrFindDAO = DAOFactory.getDAOFactory().getFldrFindDAO();
      // If this lookup fails, rc is nonzero and the loop is skipped, but the debug line below
      // still prints whatever hsTargetFldrID held before.
      rc = fldrFindDAO.getSysFldrID( 7000, "9999", hsTargetFldrID, tm );
    }
    if( logger.isDebugEnabled() )logger.debug( new StringBuffer()
      .append( "[BU2CabinetGenerator.createFolders()] 'Cabinet Folder(7020)' ID ==> [" )
      .append( hsTargetFldrID.toString( '.' ) )
      .append( "]" ).toString() );

    //---------------------------------------
    // Business Logic
    //---------------------------------------
    if( rc  == 0 )
    {
      // 사무분류정보 [7020] 문서함 생성
      
      BizUnitInfo2  bInfo = null;
      // The three info objects are reused across iterations, so every field a later step reads
      // must be reassigned by makeInfo or makeInfo2 each time, or a value from the previous unit
      // leaks through.
      FldrMngInfo  mngInfo = new FldrMngInfo();
      FldrInfo       fInfo = new FldrInfo();
      ApprFldrInfo2  afInfo = new ApprFldrInfo2();
      HS_ID hsDeptCabinetID = new HS_ID();
      hsDeptCabinetID.set( hsTargetFldrID );
      int nInfoCnt = lstBizUnitInfo.size();
      for( int i = 0; i < nInfoCnt; i++ )
      {
        // Elements must be BizUnitInfo2; any other type throws ClassCastException here.
        bInfo = (BizUnitInfo2)lstBizUnitInfo.get( i );
        
        hsTargetFldrID.set( hsDeptCabinetID );
        // 정보 매핑 처리
        makeInfo( mngInfo, fInfo, afInfo, bInfo );

        // 폴더를 생성함.
        if( (rc = createBUCabinetFolder( mngInfo, fInfo, afInfo ))  != 0 )
        {
           logger.error( new StringBuffer()
             .append("\n[BU2CabinetGenerator.createFolders()] Fail to Insert Cabinet Folder-----------")
             .append( "\n\t- BizUnitCode\t[" ).append( bInfo.szBizUnitCD   ).append( "]" )
             .append( "\n\t- BizUnitName\t[" ).append( bInfo.szBizUnitName ).append( "]" )
             .append( "\n-----------------------------------------------------------------------------" )
             .toString() );
          // Returning here stops the loop, so folders already created for earlier units stay in
          // place and later units are not processed.
          return rc;
        }
        
        // 하위 문서함 이름으로 사무분류명 대신 bindNm을 넣음.
        bInfo.szBizUnitName = szBindNm;
        // This must run after createBUCabinetFolder, because that call changes hsTargetFldrID to
        // the new or existing cabinet, and makeInfo2 copies it in as the parent of the child
        // folder.
        makeInfo2( mngInfo, fInfo, afInfo, bInfo );
        
        logger.debug(new StringBuffer()
          .append( "[BU2CabinetGenerator.createFolders]-[afInfo.szSpecialList1]-["   )
          .append( afInfo.szSpecialList1 )
          .append( "]" )
          .toString());
        // A failure from this call stops the loop and is returned to the caller.
        if( (rc = createCabinetFolder( mngInfo, fInfo, afInfo )) != 0 ) return rc;
      }
    }

    return rc;
  }
  
  /**
   * 사무분류기반 부서문서함 생성(여기서 문서함이란 [전자결재기준문서함(ApprFldr)]을 말함). 즉, 문서함 폴더를 생성한다.
   * 동일한 문서함이 이미 있으면 생성하지 않고 기존 문서함 ID를 목표 폴더로 설정한다.
   * @param mngInfo
   * @param fInfo
   * @param afInfo
   * @return 0 Success / else Fail
   */
  protected int createBUCabinetFolder( FldrMngInfo mngInfo, FldrInfo fInfo, ApprFldrInfo2 afInfo )
  {
    //-------------------------------------------------------------
    // Local 변수
    //-------------------------------------------------------------
    int rc = 0;
    
    //---------------------------------------
    // Create Folder Process
    //---------------------------------------
    // Prepare Source[set]
    fldrCtrl.setFldrMngInfo( mngInfo );
    // The controller is shared with createCabinetFolder, so both setters are called again before
    // every insert.
    fldrCtrl.setFldrInfo( fInfo );

    // 기준문서에 중복된 사무분류 문서가 있는지 검사한다.
    // 있다면 생성하지 않고 그냥 기존에 존재하는 기준문서 ID를 설정한다.
    ApprFldrFindDAOIF finder = DAOFactory.getDAOFactory().getApprFldrFindDAO();
    BooleanHolder bhExist = new BooleanHolder( false );
    // The unit's name must already be in fInfo and its code in afInfo before this check runs, so
    // makeInfo has to come first.
    rc = finder.checkExistIdenticalBUCabinet( tm, fInfo, afInfo, bhExist );
    if( rc == 0 )
    {
      // 기존에 존재하지 않는 경우.
      if( !bhExist.getValue() )
      {
        // Execute Folder Creation
        rc = fldrCtrl.insert( tm );
        //---------------------------------------
        // Check Result
        //---------------------------------------
        if( rc == 0 )
        {
          // Create Related Sql
          afInfo.hsFldrID.set( fInfo.hsFldrID );
          if( logger.isDebugEnabled() )logger.debug( new StringBuffer()
            .append( "[BU2CabinetGenerator.createBUCabinetFolder()] new folder id [" )
            .append( fInfo.hsFldrID.toString() ).append( "]" ).toString() );
          // The op type is set before DMLMaker.setSql so the statement is generated as the kind
          // that matches type 1.
          afInfo.setOPType( 1 );
          // The new cabinet becomes the parent that makeInfo2 uses for the child folder of this
          // unit.
          hsTargetFldrID.set( fInfo.hsFldrID );
          
          // ApprFldr Insert SQL 설계
          DMLMaker.setSql( afInfo, tm );
        }
        else
        {
          logger.error( "[BU2CabinetGenerator.createBUCabinetFolder()] Fail to fldrCtrl.insert()" );
        }
      }
      else
      {
        // 기존에 존재하는 경우(기록하지 않고, 이미 존재하는 기준문서 ID를 설정한다. 다음 단계 진행토록)
        ApprFldrInfo2 tmpafInfo = new ApprFldrInfo2();
        // This lookup's rc is discarded by the reset below, so a failed lookup leaves
        // hsTargetFldrID at whatever tmpafInfo.hsFldrID holds, and processing continues.
        rc = finder.getBizUnitApprFldr( tm, mngInfo.hsDeptID, afInfo.szBizUnitCD, tmpafInfo );
        hsTargetFldrID.set( tmpafInfo.hsFldrID );
        rc = 0;
      }
    }

    return rc;
  }
  

  /**
   * 부서문서함 아래의 하위 문서함 폴더를 생성한다.
   * @param mngInfo
   * @param fInfo
   * @param afInfo
   * @return 0 Success / else Fail
   */
  protected int createCabinetFolder( FldrMngInfo mngInfo, FldrInfo fInfo, ApprFldrInfo2 afInfo )
  {
    //-------------------------------------------------------------
    // Local 변수
    //-------------------------------------------------------------
    int rc = 0;
    
    //---------------------------------------
    // Create Folder Process
    //---------------------------------------
    // Prepare Source[set]
    fldrCtrl.setFldrMngInfo( mngInfo );
    // Unlike createBUCabinetFolder, this method never checks for duplicates, so every call inserts
    // a new child folder.
    fldrCtrl.setFldrInfo ( fInfo );
    
    // Execute Folder Creation
    rc = fldrCtrl.insert( tm );

    //---------------------------------------
    // Check Result
    //---------------------------------------
    if( rc == 0 )
    {
      // Create Related Sql
      afInfo.hsFldrID.set( fInfo.hsFldrID );
      if( logger.isDebugEnabled() )logger.debug( new StringBuffer()
        .append( "[BU2CabinetGenerator.createBUCabinetFolder()] new folder id [" )
        .append( fInfo.hsFldrID.toString() ).append( "]" ).toString() );
      // hsTargetFldrID is deliberately not updated here, so the next unit's cabinet is not placed
      // under this child folder.
      afInfo.setOPType( 1 );
      
      // ApprFldr Insert SQL 설계
      DMLMaker.setSql( afInfo, tm );
    }
    else
    {
      logger.error( "[BU2CabinetGenerator.createBUCabinetFolder()] Fail to fldrCtrl.insert()" );
    }

    return rc;
  }
  
 
  /**
   * Control 수행에 필요한 정보(Function:[부서문서함.생성])를 셋팅한다.
   * @param infoOUT1
   * @param infoOUT2
   * @param infoOUT3
   * @param buInfo
   */
  protected void makeInfo( FldrMngInfo     infoOUT1, FldrInfo     infoOUT2, ApprFldrInfo2 infoOUT3, BizUnitInfo2 buInfo )
  {
    // The FldrMngInfo step reads hsTargetFldrID, so its value at this point decides the parent
    // folder of the cabinet.
    makeInfo( infoOUT1, buInfo );
    makeInfo( infoOUT2, buInfo );
    makeInfo( infoOUT3, buInfo );
  }
  
  /**
   * Control 수행에 필요한 정보(Function:[부서문서함.생성])중 FldrMngInfo 셋팅
   * @param infoOUT
   * @param buInfo
   */
  protected void makeInfo( FldrMngInfo infoOUT, BizUnitInfo2 buInfo )
  {
    infoOUT.cMngMode    = 49;                      // 폴더관리 모드
    infoOUT.cPos        = 51;                      // 폴더 위치
    // This copies the member's current value, which createFolders resets to the department cabinet
    // before each unit.
    infoOUT.hsTgtFldrID.set( hsTargetFldrID );     // 생성시킬 목표 - 폴더ID 
    infoOUT.hsDeptID.set( buInfo.hsProcDeptID );
  }
  
  /**
   * Control 수행에 필요한 정보(Function:[부서문서함.생성])중 FldrInfo 셋팅
   * @param infoOUT
   * @param buInfo
   */
  protected void makeInfo( FldrInfo infoOUT, BizUnitInfo2 buInfo )
  {
    infoOUT.szFldrName   = buInfo.szBizUnitName;    // 'OOO폴더' 이름
    infoOUT.cFldrType    = 49;                      // 폴더 유형
    infoOUT.cOwnerType   = 50;                      // 폴더소유정보(기관/부서/개인)
    infoOUT.hsOwnerID.set( buInfo.hsProcDeptID );  // 생성 폴더의 목록 리스트 뷰 조회조건(소유자정보가 일치하는 폴더리스트가 조회될것임), 지정분에 한해서 적용됨.
    infoOUT.ulApplType   = 3;                       // 'OOO폴더'가 속한 범위(개인 / 부서 / 기관 / 동호회 등) 명시
    // The value 7020 marks a business-unit cabinet, as opposed to the 7010 used for child folders
    // in makeInfo2.
    infoOUT.ulApplID     = 7020;                    // 사무분류 문서함
    infoOUT.szYear   = "9999";
  }
  
  /**
   * Control 수행에 필요한 정보(Function:[부서문서함.생성])중 ApprFldrInfo 셋팅 -> BizUnitCabinetInfo 로 셋팅.
   * @param infoOUT
   * @param buInfo
   */
  protected void makeInfo( ApprFldrInfo2 infoOUT, BizUnitInfo2 buInfo )
  {
    infoOUT.cFilingFlag       = 49;                       // 전자결재분류체계 → 기준문서(1단계)
    infoOUT.szBizUnitCD       = buInfo.szBizUnitCD;       // 사무분류코드              
    infoOUT.hsProcDeptID.set( buInfo.hsProcDeptID );      // 주관부서ID               
    infoOUT.szProcDeptName    = buInfo.szProcDeptName;    // 주관부서명                
    // Both years come from the current date when the info is filled in, so start and end years are
    // always the same.
    infoOUT.szProdYear        = String.valueOf( new HDDate().getFullYear() );           // 전자결재분류체계(기준문서, 유형) → 작성년도          
    infoOUT.szEndYear         = infoOUT.szProdYear;       // 전자결재분류체계(기준문서, 유형) → 완결년도          
    infoOUT.szKeepingPeriod   = buInfo.szKeepingPeriod;   // 전자결재분류체계(기준문서, 유형) → 보존기간          
    infoOUT.cKeepingMethod    = buInfo.fKeepingMethod;    // 전자결재분류체계(기준문서, 유형) → 보존방법          
    infoOUT.cKeepingPlace     = buInfo.fKeepingPlace;     // 전자결재분류체계(기준문서, 유형) → 보존장소          
    infoOUT.cProvisionFlag    = buInfo.fProvisionFlag;    // 전자결재분류체계(기준문서, 유형) → 공개여부          
    infoOUT.szSpecialList1    = buInfo.szKeyword1;        // 전자결재분류체계(기준문서, 유형) → 키워드1           
    infoOUT.szSpecialList2    = buInfo.szKeyword2;        // 전자결재분류체계(기준문서, 유형) → 키워드2           
    infoOUT.szSpecialList3    = buInfo.szKeyword3;        // 전자결재분류체계(기준문서, 유형) → 키워드3           
  }

  /**
   * 하위 문서함 생성에 필요한 정보를 셋팅한다.
   * @param infoOUT1
   * @param infoOUT2
   * @param infoOUT3
   * @param buInfo
   */
  protected void makeInfo2( FldrMngInfo     infoOUT1, FldrInfo     infoOUT2, ApprFldrInfo2 infoOUT3, BizUnitInfo2 buInfo )
  {
    makeInfo2( infoOUT1, buInfo );
    makeInfo2( infoOUT2, buInfo );
    makeInfo2( infoOUT3, buInfo );
  }
  
  /**
   * 하위 문서함 생성에 필요한 정보중 FldrMngInfo 셋팅
   * @param infoOUT
   * @param buInfo
   */
  protected void makeInfo2( FldrMngInfo infoOUT, BizUnitInfo2 buInfo )
  {
    infoOUT.cMngMode    = 49;                      // 폴더관리 모드
    infoOUT.cPos        = 51;                      // 폴더 위치
    infoOUT.hsTgtFldrID.set( hsTargetFldrID );     // 생성시킬 목표 - 폴더ID 
    infoOUT.hsDeptID.set( buInfo.hsProcDeptID );
  }
  
  /**
   * 하위 문서함 생성에 필요한 정보중 FldrInfo 셋팅
   * @param infoOUT
   * @param buInfo
   */
  protected void makeInfo2( FldrInfo infoOUT, BizUnitInfo2 buInfo )
  {
    infoOUT.szFldrName   = buInfo.szBizUnitName;   // 'OOO폴더' 이름
    infoOUT.cFldrType    = 49;                     // 폴더 유형
    infoOUT.cOwnerType   = 50;                     // 폴더소유정보(기관/부서/개인)
    infoOUT.hsOwnerID.set( buInfo.hsProcDeptID );  // 생성 폴더의 목록 리스트 뷰 조회조건(소유자정보가 일치하는 폴더리스트가 조회될것임), 지정분에 한해서 적용됨.
    infoOUT.ulApplType   = 3;                      // 'OOO폴더'가 속한 범위(개인 / 부서 / 기관 / 동호회 등) 명시
    infoOUT.ulApplID     = 7010;                   // 부서, 기관 등 소속ID 명시
    infoOUT.szYear   = "9999";
  }
  
  /**
   * 하위 문서함 생성에 필요한 정보중 ApprFldrInfo 셋팅
   * @param infoOUT
   * @param buInfo
   */
  protected void makeInfo2( ApprFldrInfo2 infoOUT, BizUnitInfo2 buInfo )
  {
	  logger.debug(new StringBuffer()
	    .append( "[BU2CabinetGenerator.makeInfo2()]-[START]"   )
	    .toString());
    // Only the filing flag, the application ID and the extra fields below differ from the
    // first-level cabinet setup.
    infoOUT.cFilingFlag       = 48;                         // 전자결재분류체계 → 유형문서(2단계)
    infoOUT.szBizUnitCD       = buInfo.szBizUnitCD;         // 사무분류코드              
    infoOUT.hsProcDeptID.set( buInfo.hsProcDeptID );        // 주관부서ID               
    infoOUT.szProcDeptName    = buInfo.szProcDeptName;      // 주관부서명                
    infoOUT.szProdYear        = String.valueOf( new HDDate().getFullYear() );             // 전자결재분류체계(기준문서, 유형) → 작성년도          
    infoOUT.szEndYear         = infoOUT.szProdYear;         // 전자결재분류체계(기준문서, 유형) → 완결년도          
    infoOUT.szKeepingPeriod   = buInfo.szKeepingPeriod;     // 전자결재분류체계(기준문서, 유형) → 보존기간          
    infoOUT.cKeepingMethod    = buInfo.fKeepingMethod;      // 전자결재분류체계(기준문서, 유형) → 보존방법          
    infoOUT.cKeepingPlace     = buInfo.fKeepingPlace;       // 전자결재분류체계(기준문서, 유형) → 보존장소          
    infoOUT.cProvisionFlag    = buInfo.fProvisionFlag;      // 전자결재분류체계(기준문서, 유형) → 공개여부          
    infoOUT.szSpecialList1    = buInfo.szKeyword1;          // 전자결재분류체계(기준문서, 유형) → 키워드1           
    infoOUT.szSpecialList2    = buInfo.szKeyword2;          // 전자결재분류체계(기준문서, 유형) → 키워드2           
    infoOUT.szSpecialList3    = buInfo.szKeyword3;          // 전자결재분류체계(기준문서, 유형) → 키워드3
    
    // These fields are copied only for the child folder; the cabinet record built by makeInfo does
    // not receive them.
    infoOUT.szChrgNm = buInfo.szChrgNm;
    infoOUT.fBizCl = buInfo.fBizCl;
    infoOUT.fOpenFl = buInfo.fOpenFl;
    infoOUT.fWarMngCl = buInfo.fWarMngCl;
    infoOUT.fPrsrvFl = buInfo.fPrsrvFl;
    infoOUT.szRltnLaw = buInfo.szRltnLaw;
    infoOUT.szBindDesc = buInfo.szBindDesc;
	  logger.debug(new StringBuffer()
	    .append( "[BU2CabinetGenerator.makeInfo2()]-[END]"   )
	    .toString());
  }
  
}
