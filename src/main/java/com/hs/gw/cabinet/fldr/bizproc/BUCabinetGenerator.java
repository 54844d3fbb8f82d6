package com.hs.gw.cabinet.fldr.bizproc;

import com.hs.gw.cabinet.bizunit.dao.BizUnitFindDAOIF;
import com.hs.gw.cabinet.bizunit.info.BizUnitInfo;
import com.hs.gw.cabinet.fldr.info.ApprFldrInfo;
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
 * BUCabinetGenerator.java
 * [ 부서문서함 자동생성 ]
 */
public class BUCabinetGenerator {

  static Logger logger = Logger.getLogger( BUCabinetGenerator.class );
  
  protected TManagerIF tm;
  protected Fldr       fldrCtrl;
  
  // 생성시킬 부서문서함이 관리되는 목표 폴더 ID( 기본값은 [7000][9999], 즉 '부서문서함' id )
  protected HS_ID      hsTargetFldrID;

  /**
   * Constructor
   * @param tm
   */
  public BUCabinetGenerator( TManagerIF tm )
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
    BizUnitFindDAOIF bizunitFindDAO = DAOFactory.getDAOFactory().getBizUnitFindDAO();
    // As in the other generator, the list is filled only with units that have no cabinet yet, and
    // creation runs only if the lookup succeeds.
    rc = bizunitFindDAO.filterBizUnitListWhichNOTBUCabinet( tm, hsProcDeptID, lstBizUnitInfo );
    if( rc == 0 )
    {
      // Passing null means the department cabinet folder (7000, instance "9999") is used as the
      // parent.
      rc = createFolders( null, hsProcDeptID, lstBizUnitInfo );
    }

    return rc;
  }
  
  /**
   * 부서문서함 자동생성 메인 2[부서정보(departmentInfo) > 사무분류정보(BizUnitInfo) > 문서함]
   *  - 생성목표 폴더와 사무분류목록을 아규먼트로 전달받아 이를 생성시킨다.
   * @param hsTgtFldrID 폴더설계목록을 관리하는 목표 문서함 ID
   *                    (NULL 일경우 부서문서함.ID 가 디폴트임)
   * @param lstBizUnitInfo 사무분류정보 리스트(BizUnitInfo[])
   * @return 0 Success / else Fail
   */
  public int createFolders( HS_ID hsTgtFldrID, HS_ID hsProcDeptID, List lstBizUnitInfo )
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
      logger.error( "[BUCabinetGenerator.createFolders()] NULL PARAMETERS" );
      // The code 3000 reports invalid arguments, and no database lookup is made before returning.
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
      // If this fails, rc is nonzero, nothing is created, and that code is returned.
      rc = fldrFindDAO.getSysFldrID( 7000, "9999", hsTargetFldrID, tm );
    }
    if( logger.isDebugEnabled() )logger.debug( new StringBuffer()
      .append( "[BUCabinetGenerator.createFolders()] 'Cabinet Folder(7020)' ID ==> [" )
      .append( hsTargetFldrID.toString( '.' ) )
      .append( "]" ).toString() );

    //---------------------------------------
    // Business Logic
    //---------------------------------------
    if( rc  == 0 )
    {
      // 사무분류정보 [7020] 문서함 생성
      
      BizUnitInfo  bInfo = null;
      FldrMngInfo  mngInfo = new FldrMngInfo();
      FldrInfo       fInfo = new FldrInfo();
      // The info objects are shared by all iterations, and makeInfo overwrites every field used
      // for each unit.
      ApprFldrInfo  afInfo = new ApprFldrInfo();
      int nInfoCnt = lstBizUnitInfo.size();
      for( int i = 0; i < nInfoCnt; i++ )
      {
        // Elements must be BizUnitInfo; any other type throws ClassCastException.
        bInfo = (BizUnitInfo)lstBizUnitInfo.get( i );
        
        // 정보 매핑 처리
        makeInfo( mngInfo, fInfo, afInfo, bInfo );

        // 폴더를 생성함.
        if( (rc = createBUCabinetFolder( mngInfo, fInfo, afInfo ))  != 0 )
        {
           logger.error( new StringBuffer()
             .append("\n[BUCabinetGenerator.createFolders()] Fail to Insert Cabinet Folder-----------")
             .append( "\n\t- BizUnitCode\t[" ).append( bInfo.szBizUnitCD   ).append( "]" )
             .append( "\n\t- BizUnitName\t[" ).append( bInfo.szBizUnitName ).append( "]" )
             .append( "\n-----------------------------------------------------------------------------" )
             .toString() );
          // The first failure stops the loop, and earlier cabinets remain created.
          return rc;
        }
      }
    }

    return rc;
  }
  
  /**
   * 아무 작업도 하지 않고 항상 0을 반환한다.
   * @param hsUserID
   * @param lstBizUnitInfo
   * @return 0
   */
  public int createBizUnitFolders( HS_ID hsUserID, List lstBizUnitInfo )
  {
  	// No folders are created and nothing is read from the arguments.
  	int rc = 0;
  	
  	return rc;
  }
  
  /**
   * 사무분류기반 부서문서함 생성(여기서 문서함이란 [전자결재기준문서함(ApprFldr)]을 말함). 즉, 문서함 폴더를 생성한다.
   * @param mngInfo
   * @param fInfo
   * @param afInfo
   * @return 0 Success / else Fail
   */
  protected int createBUCabinetFolder( FldrMngInfo mngInfo, FldrInfo fInfo, ApprFldrInfo afInfo )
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
    // There is no duplicate check here, so a unit that already has a cabinet gets another one;
    // callers depend on the filtering in createFolders.
    fldrCtrl.setFldrInfo( fInfo );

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
        .append( "[BUCabinetGenerator.createBUCabinetFolder()] new folder id [" )
        .append( fInfo.hsFldrID.toString() ).append( "]" ).toString() );
      // The op type must be set before DMLMaker.setSql builds the statement.
      afInfo.setOPType( 1 );
      
      // ApprFldr Insert SQL 설계
      DMLMaker.setSql( afInfo, tm );
    }
    else
    {
      logger.error( "[BUCabinetGenerator.createBUCabinetFolder()] Fail to fldrCtrl.insert()" );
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
  protected void makeInfo( FldrMngInfo     infoOUT1, FldrInfo     infoOUT2, ApprFldrInfo infoOUT3, BizUnitInfo buInfo )
  {
    makeInfo( infoOUT1, buInfo );
    makeInfo( infoOUT2, buInfo );
    makeInfo( infoOUT3, buInfo );
  }
  
  /**
   * Control 수행에 필요한 정보(Function:[부서문서함.생성])중 FldrMngInfo 셋팅
   * @param infoOUT
   * @param buInfo
   */
  protected void makeInfo( FldrMngInfo infoOUT, BizUnitInfo buInfo )
  {
    infoOUT.cMngMode    = 49;                      // 폴더관리 모드
    infoOUT.cPos        = 51;                      // 폴더 위치
    // hsTargetFldrID is never changed inside the loop here, so every cabinet gets the same parent.
    infoOUT.hsTgtFldrID.set( hsTargetFldrID );     // 생성시킬 목표 - 폴더ID 
    infoOUT.hsDeptID.set( buInfo.hsProcDeptID );
  }
  
  /**
   * Control 수행에 필요한 정보(Function:[부서문서함.생성])중 FldrInfo 셋팅
   * @param infoOUT
   * @param buInfo
   */
  protected void makeInfo( FldrInfo infoOUT, BizUnitInfo buInfo )
  {
    infoOUT.szFldrName   = buInfo.szBizUnitName;   // 'OOO폴더' 이름
    infoOUT.cFldrType    = 49;                     // 폴더 유형
    infoOUT.cOwnerType   = 50;                     // 폴더소유정보(기관/부서/개인)
    infoOUT.hsOwnerID.set( buInfo.hsProcDeptID );  // 생성 폴더의 목록 리스트 뷰 조회조건(소유자정보가 일치하는 폴더리스트가 조회될것임), 지정분에 한해서 적용됨.
    infoOUT.ulApplType   = 3;                      // 'OOO폴더'가 속한 범위(개인 / 부서 / 기관 / 동호회 등) 명시
    // The value 7020 marks the business-unit cabinet type, the same value BU2CabinetGenerator
    // uses.
    infoOUT.ulApplID     = 7020;                   // 부서, 기관 등 소속ID 명시
    infoOUT.szYear       = "9999";
  }
  
  /**
   * Control 수행에 필요한 정보(Function:[부서문서함.생성])중 ApprFldrInfo 셋팅 -> BizUnitCabinetInfo 로 셋팅.
   * @param infoOUT
   * @param buInfo
   */
  protected void makeInfo( ApprFldrInfo infoOUT, BizUnitInfo buInfo )
  {
    infoOUT.cFilingFlag       = 49;                       // 전자결재분류체계 → 기준문서(1단계)
    infoOUT.szBizUnitCD       = buInfo.szBizUnitCD;       // 사무분류코드              
    infoOUT.hsProcDeptID.set( buInfo.hsProcDeptID );        // 주관부서ID               
    infoOUT.szProcDeptName    = buInfo.szProcDeptName;    // 주관부서명                
    // The year is read on each call, so a run that crosses New Year can give units different
    // years.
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
  
}
