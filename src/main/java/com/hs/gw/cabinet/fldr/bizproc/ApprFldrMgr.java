/*
 * Manages approval-document folders and their approval records: reading folder data, numbering
 * year and volume sequences, copying a department's folder subtree into another department,
 * splitting a folder into volumes, moving folders between business units, applying
 * processing-status changes, and bulk-loading folders from a text file. Instance methods work on
 * the TManagerIF given to the constructor, or on one passed in, and hand their DML to it through
 * DMLMaker.setSql or the shared DAOs. Some methods run that work themselves with exeTransaction,
 * while others leave it queued for doCommit or the caller. The folder controller in fldrCtrl is
 * reused, so every insert or move first receives fresh FldrMngInfo and FldrInfo objects.
 */
package com.hs.gw.cabinet.fldr.bizproc;

import com.hs.frmwk.hnet.BooleanHolder;
import com.hs.frmwk.hnet.IntHolder;
import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.util.PropUtils;
import com.hs.gw.appr.bizproc.ApprUtil;
import com.hs.gw.appr.dao.ApprDAO;
import com.hs.gw.appr.dao.ApprDAOIF;
import com.hs.gw.cabinet.fldr.consts.ApprFldrConst;
import com.hs.gw.cabinet.fldr.ctrl.ApprFldrCtrl;
import com.hs.gw.cabinet.fldr.dao.ApprFldrDAOIF;
import com.hs.gw.cabinet.fldr.dao.ApprFldrFindDAOIF;
import com.hs.gw.cabinet.fldr.info.ApprFldrHistoryInfo;
import com.hs.gw.cabinet.fldr.info.ApprFldrInfo;
import com.hs.gw.cabinet.fldr.info.ApprFldrTransInfo;
import com.hs.gw.common.BizObj;
import com.hs.gw.common.DumpPublisher;
import com.hs.gw.common.HDDate;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.InitProperty;
import com.hs.gw.common.dao.DAOFactory;
import com.hs.gw.common.dao.DMLMaker;
import com.hs.gw.common.dao.util.DAOUtil;
import com.hs.gw.common.publish.PrintUtil;
import com.hs.gw.homs.services.server.DsaImpl;
import com.hs.gw.homs.services.server.FldrMsgImpl;
import com.hs.gw.org.dao.OrgFindDAOIF;
import com.hs.gw.org.info.Dept;
import com.hs.gw.org.info.User;
import com.hs.gw.service.fldr.bizproc.FldrMngUtil;
import com.hs.gw.service.fldr.consts.FldrConst;
import com.hs.gw.service.fldr.ctrl.Fldr;
import com.hs.gw.service.fldr.ctrl.FldrAuth;
import com.hs.gw.service.fldr.ctrl.FldrTree;
import com.hs.gw.service.fldr.dao.FldrFindDAOIF;
import com.hs.gw.service.fldr.dao.FldrMbrDAOIF;
import com.hs.gw.service.fldr.info.FldrHolder;
import com.hs.gw.service.fldr.info.FldrInfo;
import com.hs.gw.service.fldr.info.FldrMngInfo;
import com.hs.gw.service.fldr.info.TreeInfo;
import com.hs.gw.service.handoverwaste.dao.AnsiHandOverWasteDAO;
import com.hs.gw.service.tmanager.TManager;
import com.hs.gw.service.tmanager.TManagerFactory;
import com.hs.gw.service.tmanager.TManagerIF;
import com.hs.gw.util.IOUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * 결재문 캐비넷 폴더에 대한 관리 Method Class.<br/>
 * <p><b>속성</b><br/>
 * new_vol_type : jhoms.approval.new_vol_type 속성을 참조한다.</p>
 */
public class ApprFldrMgr implements FldrConst, ApprFldrConst {
	static Logger logger = Logger.getLogger(ApprFldrMgr.class);
	
	/**
	 * Set once in the static initializer from the jhoms.approval.new_vol_type property, defaulting
	 * to false when the property is absent.
	 */
	public static boolean new_vol_type = false;
	/**
	 * Read from the BizUnitCode/Use profile entry, defaulting to false; updateApprovalInfo
	 * computes a classification number only when this is true, and writes an empty string
	 * otherwise.
	 */
	public static boolean useCabinet = false;
	
	// -------------------------------------------------------------------
	// Protected data members
	// -------------------------------------------------------------------
	protected static ApprFldrFindDAOIF	apprFldrFinder;
	/**
	 * The DAO fields are static and shared by every instance; the static initializer fetches each
	 * one from DAOFactory exactly once.
	 */
	protected static ApprFldrDAOIF		apprFldrDAO;
	protected static FldrMbrDAOIF	    fldrMbrDAO;
	protected static FldrFindDAOIF		fldrFindDAO;
	protected static ApprDAOIF				apprDAO;
	
	/**
	 * Transaction manager used by instance methods unless a method takes its own TManagerIF; DML
	 * queued through it stays pending until exeTransaction or doCommit runs it.
	 */
	protected TManagerIF tm;
	
	/**
	 * Single folder controller reused by every insert and move in this object, so callers on one
	 * instance share its current FldrInfo and FldrMngInfo.
	 */
	protected Fldr fldrCtrl;
	
	/**
	 * Six-digit zero pad for year sequences: 42 formats as "000042", while a value wider than six
	 * digits is printed in full.
	 */
	public static String DFORMAT_YEAR_SEQ;
	/**
	 * Three-digit zero pad for volume sequences; the all-zero result "000" also marks a
	 * volume-root folder in reorganizeApprVolFldr and addNewVolume.
	 */
	public static String DFORMAT_VOL_SEQ;
	/**
	 * MessageFormat pattern for volume folder names: name "Ledger" with volume 2 yields "Ledger
	 * (Vol.2)".
	 */
	public static String APPRFLDRNAME_ORGVOL;
	
	static {
	    // A new PropUtils instance is used only to read the volume-type flag; the format constants
	    // are assigned in this same initializer.
	    PropUtils putils = new PropUtils();
	    new_vol_type = putils.getBooleanProperty("jhoms.approval.new_vol_type",false);
	    useCabinet = InitProperty.getProfileBool("BizUnitCode","Use",false);
	    apprFldrFinder = DAOFactory.getDAOFactory().getApprFldrFindDAO();
	    apprFldrDAO = DAOFactory.getDAOFactory().getApprFldrDAO();
	    fldrMbrDAO = DAOFactory.getDAOFactory().getFldrMbrDAO();
	    fldrFindDAO = DAOFactory.getDAOFactory().getFldrFindDAO();
	    apprDAO = DAOFactory.getDAOFactory().getApprDAO();
	    DFORMAT_YEAR_SEQ = "000000";
	    DFORMAT_VOL_SEQ = "000";
	    APPRFLDRNAME_ORGVOL = "{0} (Vol.{1})";
	}	
	
	/**
	 * The controller starts with no folder data, because each operation supplies its own through
	 * setFldrMngInfo and setFldrInfo.
	 */
	public ApprFldrMgr(TManagerIF tm) {
		this.tm = tm;
		fldrCtrl = new Fldr(null,null);			
	}	
	
	/**
	 * Delegates with bOnlyFldrInfo false, so the approval record is also loaded.
	 */
	public int getApprFldrInfo( HS_ID hsFldrID , FldrHolder fldrHolder ) {
		return getApprFldrInfo(hsFldrID,fldrHolder,false);
	}	
	
	/**
	 * Writes the ID into the holder, loads the basic folder row, and, unless only that is wanted,
	 * checks the application ID with ApprFldrUtil.isValidApprFldr before loading the approval
	 * record into appFldrInfo, creating that object when null. Returns the basic lookup's code on
	 * failure, 3000 when the folder is not a valid approval folder (fldrInfo is still filled in
	 * that case), or the approval lookup's code.
	 */
	public int getApprFldrInfo( HS_ID hsFldrID , FldrHolder fldrHolder,boolean bOnlyFldrInfo ) {	
		int rc = 0;
		fldrHolder.fldrInfo.hsFldrID.set(hsFldrID);
	    
		rc = fldrFindDAO.getFldrInfo( fldrHolder.fldrInfo, tm);
		if( rc==0 ) {
			if( !bOnlyFldrInfo ) {
				if( ApprFldrUtil.isValidApprFldr(fldrHolder.fldrInfo.ulApplID) ) {
					if(null==fldrHolder.appFldrInfo)
						fldrHolder.appFldrInfo = new ApprFldrInfo();
					rc = apprFldrFinder.getAppFldrInfo(tm,hsFldrID,fldrHolder.appFldrInfo);
				} else {
					rc = 3000;
				}				
			}
		}
								
		return rc; 
	} //getApprFldrInfo
	
	 //사업명이 같은 사업부가 존재하는지 체크
	 public int checkExistBizUnitCabinet(FldrInfo fldrInfo,ApprFldrInfo apprFldrInfo){
	 	// Only folders with application ID 7020 are checked; any other folder returns 0 at once.
	 	// Returns 7221 when the finder reports an identical business-unit cabinet, and the
	 	// finder's own code when the lookup fails.
	 	int rc = 0;
	 	
	 	//사업부 폴더만 검사한다.
	 	if(fldrInfo.ulApplID != 7020) return rc;
	 	
	 	BooleanHolder bExistBUCabinet = new BooleanHolder(false);
	 	
	 	rc = apprFldrFinder.checkExistIdenticalBUCabinet(tm,fldrInfo,apprFldrInfo,bExistBUCabinet);
		if(rc== 0){
			if(bExistBUCabinet.getValue()){
			    	if(logger.isDebugEnabled()) logger.debug("[ApprFldrMgr.checkExistBizUnitCabinet()] Unable To Insert this BizUnit Cabinet");
				rc = 7221;
			 }//if
		}//if
		else{
			logger.warn("[ApprFldrMgr.setYearSeqWithVolumeSeq()] Fail to execute 'FINDER.checkExistIdenticalBUCabinet()'");
		}//else
			
			return rc;
	}//checkExistBizUnitCabinet()
	 
		
// ----------------------------------------------------------------------------------------------------------------------------	
// assignYearSeqWithVolumeSeq	: 결재문서 폴더에 해당하는 년도별 문서일련번호와 문서(권)별 권일련번호를 할당한다.
// ----------------------------------------------------------------------------------------------------------------------------
	public int assignYearSeqWithVolumeSeq( FldrInfo fldrInfo, ApprFldrInfo apprFldrInfo) {
		// Only application ID 7010 gets numbers; others return 0 unchanged. The finder's current
		// maximum plus one is handed to setYearSeqWithVolumeSeq: a maximum of 41 gives 42, which
		// becomes year sequence "000042" with volume "001" for a folder without a year sequence,
		// or volume "042" for one that already has it.
		int rc = 0;
 		
		//문서 볼륨일 경우에 대한 처리 
		 if( 7010 != fldrInfo.ulApplID )
		 	return rc;
		 
		 IntHolder seqHolder = new IntHolder();
 		
		 rc = getMaxYearAndVolumeSeq( apprFldrInfo , seqHolder );
		 if( 0==rc ) {
		 	rc = setYearSeqWithVolumeSeq( seqHolder.getValue()+1 , apprFldrInfo );
		 }
		 
		 return rc;
	} // assignYearSeqWithVolumeSeq
	
	/**
	 * Uses this object's transaction manager; the overload below takes one explicitly, as
	 * moveCabinetFolders needs for its separate manager.
	 */
	protected int getMaxYearAndVolumeSeq( ApprFldrInfo apprFldrInfo , IntHolder seqHolder ) {
		int rc = 0;
		
		rc = apprFldrFinder.getCurrentMaxYearSeqWithVolumeSeq( tm , apprFldrInfo , seqHolder );
			
		return rc;		
	}		
	protected int getMaxYearAndVolumeSeq( TManagerIF tm , ApprFldrInfo apprFldrInfo , IntHolder seqHolder ) {
		int rc = 0;
		
		rc = apprFldrFinder.getCurrentMaxYearSeqWithVolumeSeq( tm , apprFldrInfo , seqHolder );
			
		return rc;		
	}		
	
	/**
	 * A folder whose year sequence DAOUtil.isNull reports empty gets ulSeq as a new year sequence
	 * and always starts at volume "001"; a folder that already has a year sequence keeps it and
	 * gets ulSeq as its volume sequence. A formatting exception is logged and yields 3000, leaving
	 * fields already assigned in place.
	 */
	protected int setYearSeqWithVolumeSeq(long ulSeq,ApprFldrInfo apprFldrInfo ){
		int rc = 0;
		
		DecimalFormat dfYearSeq = new DecimalFormat(DFORMAT_YEAR_SEQ);
		DecimalFormat dfVolSeq = new DecimalFormat(DFORMAT_VOL_SEQ);
		
		//YEAR SEQ 를 새로 할당해야할 경우.
		try{
			if(DAOUtil.isNull(apprFldrInfo.szBizUnitYearSeq)){
				apprFldrInfo.szBizUnitYearSeq = dfYearSeq.format(ulSeq);
				apprFldrInfo.szVolumeSeq = dfVolSeq.format(1);
			}//if
			else{
				apprFldrInfo.szVolumeSeq = dfVolSeq.format(ulSeq);
			}//else
		}catch(Exception ex){
			logger.warn(new StringBuffer("[ApprFldrMgr.setYearSeqWithVolumeSeq()] Fail to assign Seq("
					).append(ulSeq).append("\n").toString(),ex);
			rc = 3000;
		}//catch
		
		return rc;
	}//setYearSeqWithVolumeSeq()
	
// ----------------------------------------------------------------------------------------------------------------------------
// Related Move Operations
// ----------------------------------------------------------------------------------------------------------------------------
	public int getApprFldrTreeInfo( ApprFldrTransInfo transInfo ) {
		// Fills transInfo.srcApprSubTree with the source department's subtree rooted at
		// hsSrcSubRootFldrID, using application type 3 and the transfer year; transferApprFldrTree
		// later reads this tree by index, treating index 0 as the subtree root.
		int rc = 0;
		
		TreeInfo treeInfo = transInfo.srcApprSubTree;
		// (1) 이관될 서브트리를 가져온다.
		treeInfo.hsDeptID.set( transInfo.hsSrcDeptID );
		treeInfo.hsOwnDeptID.set( transInfo.hsSrcDeptID );
		treeInfo.hsSubRootID.set( transInfo.hsSrcSubRootFldrID );
		treeInfo.nApplType = 3;
		
		// Both branches end with treeInfo.szYear equal to transInfo.szYear, null included.
		if(transInfo.szYear!=null) {
			treeInfo.szYear = transInfo.szYear;
		} else {
			treeInfo.szYear = null;
		}
			
		rc = FldrTree.getSingleFldrTree(treeInfo,tm);
		if( rc != 0 ) {
			logger.error("[ApprFldrMgr.getApprFldrTreeInfo] Fail to Get SubTree");
		}
					
		return rc;	
	} // getApprFldrTreeInfo()
	
	/**
	 * Looks up the target department's system folder of type 7030 for year "9999" and stores its
	 * ID in transInfo.hsTargetFldrID, which transferApprFldrTree uses as the parent of the copied
	 * subtree root.
	 */
	public int getTargetCabinetMoveRootFldrID( ApprFldrTransInfo transInfo ) {
		int rc = 0;
		
		rc = fldrFindDAO.getSysFldrID( null , transInfo.hsTargetDeptID , 7030 , "9999" , transInfo.hsTargetFldrID , tm );
	
	    return rc;
	} // getTargetCabinetMoveRootFldrID()

	/**
	 * Same lookup as getTargetCabinetMoveRootFldrID but for system folder type 8600, feeding
	 * transferHandOverApprovalFldrTree.
	 */
	public int getTargetHandOveredMoveRootFldrID( ApprFldrTransInfo transInfo ) {
		int rc = 0;
		
		rc = fldrFindDAO.getSysFldrID( null , transInfo.hsTargetDeptID , 8600 , "9999" , transInfo.hsTargetFldrID , tm );
	
	    return rc;
	} // getTargetHandOveredMoveRootFldrID()

	
	/**
	 * Copies the source subtree into the target department one folder at a time, committing each
	 * copy with exeTransaction before moving on. Folders are visited in tree index order, so a
	 * parent must appear before its children: each child looks up its parent's new ID in hmIDMgr,
	 * which maps source folder ID strings to target folder ID strings. Returns the last insert or
	 * commit code, or 0 for an empty tree.
	 */
	public int transferApprFldrTree( ApprFldrTransInfo transInfo ) {
		int rc = 0;
		HashMap hmIDMgr = new HashMap();
		HS_ID hsOldFldrID = new HS_ID();
		ApprFldrInfo apprFldrInfo = new ApprFldrInfo();
		ApprFldrCtrl apprFldr = new ApprFldrCtrl();
		ArrayList aFldrs = new ArrayList();
		
		// (1) 이관된 서브트리 상위폴더 맵핑을 위해 < Src>Par와:<Tgt>To 의 map 을 작성한다.
		FldrInfo srcRootFldrInfo = ApprFldrUtil.getFldrInfoByIndex( transInfo.srcApprSubTree , 0 );
		// Seeds the map so the subtree root, whose parent lies outside the tree, is placed under
		// the target folder found earlier.
		hmIDMgr.put( srcRootFldrInfo.hsParFldrID.toString() , transInfo.hsTargetFldrID.toString() );
			
		// (3) FldrMngInfo 를 설정한다.
		FldrMngInfo fldrMngInfo = new FldrMngInfo();
		// Owner type 50 puts the target department into hsDeptID; the target parent is left unset
		// here because it changes for every folder in the loop.
		makeFldrMngInfo(fldrMngInfo,(byte)50,transInfo.hsTargetDeptID,(byte)49,(byte)51,null);
		
		int nCntTreeNodes = ApprFldrUtil.getTreeNodeSize( transInfo.srcApprSubTree );		
		for( int i=0;i<nCntTreeNodes;i++ ) {
			FldrInfo fldrInfo = ApprFldrUtil.getFldrInfoByIndex( transInfo.srcApprSubTree , i );
			ApprFldrUtil.getApprFolderInfo( tm , fldrInfo.hsFldrID , apprFldrInfo );
			// Folders whose stored transfer type is 50 or 52 are not copied;
			// updateBizTransTypeOfSrcTree writes 50 on a source subtree.
			if( apprFldrInfo.cBizTransType==50 || apprFldrInfo.cBizTransType==52 ) { continue; }
			
			aFldrs.add(fldrInfo);
			// The source ID is saved before insert, because the code afterwards reads
			// fldrInfo.hsFldrID as the newly created folder's ID.
			hsOldFldrID.set(fldrInfo.hsFldrID);
			
			// FldrInfo 속성을 수정한다. ( 기존 정보에 포함되어 있지 않은, 새로 수정/입력되는 정보 set )
			fldrInfo.cOwnerType = 50;
			fldrInfo.hsOwnerID.set( transInfo.hsTargetDeptID );
			if( fldrInfo.ulApplID == 7010 ) {
				// Folders of application ID 7010 become 7040 in the target; other IDs are copied
				// as they are.
				fldrInfo.ulApplID = 7040;
			}
			
			// 이관발령될 폴더의 하위 폴더들의 경우 자신의 부모폴더에 대한 타겟 대응 아이디를 hsTgtFldrID 설정해야함을 인지한다.
			fldrMngInfo.hsTgtFldrID.set((String)hmIDMgr.get( fldrInfo.hsParFldrID.toString() ));
		
			fldrCtrl.setFldrMngInfo(fldrMngInfo);
			fldrCtrl.setFldrInfo(fldrInfo);
			
			// (4) 대상부서 내에 ApprvalFolder를 생성한다. 
			rc = fldrCtrl.insert(tm);
			// A failed insert rolls back and stops the loop, and its rc is returned. A failed
			// commit also ends the loop early.
			if( 0!=rc ) {
				logger.error("[ApprFldrMgr.transferApprFldrTree()] Fail of 'insert()'");
				tm.rollback();
				break;
			}
			if( 0==rc ) {
				// Recording old to new here lets this folder's children, later in the loop, find
				// their target parent.
				hmIDMgr.put(hsOldFldrID.toString(),fldrInfo.hsFldrID.toString());
				copyFldrMbr(hsOldFldrID,fldrInfo.hsFldrID);
				copyFldrMbrByLedgerEnrollFolder(fldrInfo.hsFldrID,transInfo,fldrInfo);
				insertApprFldrInfo(hsOldFldrID,fldrInfo.hsFldrID,transInfo,fldrInfo);
							
				// Members, ledger entries and the approval row for this folder are committed
				// together before the next folder is inserted.
				rc = tm.exeTransaction(false,true);
				if( 0!=rc ) {
					logger.error("[ApprFldrMgr.transferApprFldrTree()] Fail of 'doCommit()'");
					break;
				}
				if(logger.isDebugEnabled()) 
				    logger.debug( new StringBuffer("[ApprFldrMgr.transferApprFldrTree()] Success of 'doCommit()'\n")
				    .append("\t : SrcFldrID[").append(hsOldFldrID.toString('.')).append("]")
				    .append("\t >> TgtFldrID[").append(fldrInfo.hsFldrID.toString('.')).append("]\n")
				    .toString());
			}
				
			// (5) 추가된 ApprFldrID로 루트ID 재설정
				if( null!=hmIDMgr.get( transInfo.hsSrcSubRootFldrID.toString() ) ) {
				// Once the source subtree root has been copied, its new ID is exposed to the
				// caller through hsTargetSubRootFldrID; later iterations set the same value again.
				transInfo.hsTargetSubRootFldrID.set((String)hmIDMgr.get(transInfo.hsSrcSubRootFldrID.toString()));
			}
		}
				
		return rc; 
	} // transferApprFldrTree()
	
	/**
	 * Like transferApprFldrTree but for hand-over: every node is copied with no transfer-type
	 * filter, application IDs are kept, and each copy's name is prefixed with the source
	 * department name, so "Contracts" from department "Sales" becomes "Sales_Contracts". Members
	 * are copied with member type 8580, and the old-to-new folder pair is recorded through
	 * AnsiHandOverWasteDAO before the per-folder commit.
	 */
	public int transferHandOverApprovalFldrTree( ApprFldrTransInfo transInfo ) {
		int rc = 0;
		HS_ID hsOldFldrID = new HS_ID();
		HashMap hmIDMgr = new HashMap();
		ApprFldrCtrl apprFldr = new ApprFldrCtrl();
		
		FldrInfo srcRootFldrInfo = ApprFldrUtil.getFldrInfoByIndex( transInfo.srcApprSubTree , 0 );

		// (1) 이관된 서브트리 상위폴더 맵핑을 위해 < Src>Par와:<Tgt>To 의 map 을 작성한다.
		hmIDMgr.put( srcRootFldrInfo.hsParFldrID.toString() , transInfo.hsTargetFldrID.toString() );
		
		// (3) FldrMngInfo 를 설정한다.
		FldrMngInfo fldrMngInfo = new FldrMngInfo();
		makeFldrMngInfo(fldrMngInfo,(byte)50,transInfo.hsTargetDeptID,(byte)49,(byte)51,null);
		
		OrgFindDAOIF orgDao = null;
		Dept dept = null;
		orgDao = DAOFactory.getDAOFactory().getOrgFindDAO();
		dept = new Dept();
		// Loaded once before the loop because every copied folder name uses the source
		// department's node name.
		rc = orgDao.getDept(tm, transInfo.hsSrcDeptID, dept);
		
		int nCntTreeNodes = ApprFldrUtil.getTreeNodeSize( transInfo.srcApprSubTree );
		for( int i=0;i<nCntTreeNodes;i++ ) {
			FldrInfo fldrInfo = ApprFldrUtil.getFldrInfoByIndex( transInfo.srcApprSubTree , i );
			hsOldFldrID.set(fldrInfo.hsFldrID);
		
			// FldrInfo 속성을 수정한다. ( 기존 정보에 포함되어 있지 않은, 새로 수정/입력되는 정보 set )
			fldrInfo.cOwnerType = 50;
			fldrInfo.szFldrName = dept.szNodeName +"_"+fldrInfo.szFldrName;
			fldrInfo.hsOwnerID.set( transInfo.hsTargetDeptID );
			
			// 이관발령될 폴더의 하위 폴더들의 경우 자신의 부모폴더에 대한 타겟 대응 아이디를 hsTgtFldrID 설정해야함을 인지한다.
			fldrMngInfo.hsTgtFldrID.set((String)hmIDMgr.get( fldrInfo.hsParFldrID.toString() ));
			
			fldrCtrl.setFldrMngInfo(fldrMngInfo);
			fldrCtrl.setFldrInfo(fldrInfo);
		
			// (4) 대상부서 내에 ApprvalFolder를 생성한다. 
			rc = fldrCtrl.insert(tm);
			// As in transferApprFldrTree, a failed insert here rolls back and stops the whole
			// loop.
			if( 0!=rc ) {
				logger.error("[ApprFldrMgr.doCommit()] Fail to Execute");
				tm.rollback();
				break;
			}
			
			hmIDMgr.put(hsOldFldrID.toString(),fldrInfo.hsFldrID.toString());
			copyHandOverApprovalFldrMbr(tm, hsOldFldrID, fldrInfo.hsFldrID);
			rc = AnsiHandOverWasteDAO.insertHandOvarMap( tm, hsOldFldrID, fldrInfo.hsFldrID );

			rc = tm.exeTransaction(false,true);
			if( 0!=rc ) {
				logger.error("[ApprFldrMgr.transferApprFldrTree()] Fail of 'doCommit()'");
				break;
			}
			if(logger.isDebugEnabled()) 
			    logger.debug( new StringBuffer("[ApprFldrMgr.transferApprFldrTree()] Success of 'doCommit()'\n")
			    .append("\t : SrcFldrID[").append(hsOldFldrID.toString('.')).append("]")
			    .append("\t >> TgtFldrID[").append(fldrInfo.hsFldrID.toString('.')).append("]\n")
			    .toString());
			
		// (5) 추가된 ApprFldrID로 루트ID 재설정
			if( null!=hmIDMgr.get( transInfo.hsSrcSubRootFldrID.toString() ) ) {
				transInfo.hsTargetSubRootFldrID.set((String)hmIDMgr.get(transInfo.hsSrcSubRootFldrID.toString()));
			}
		}
		
		orgDao = null;
		dept = null;
		return rc; 
	} // transferHandOverApprovalFldrTree()
	
	/**
	 * Works on the passed-in transaction manager rather than the field. Members already handed
	 * over to the new folder are deleted first so that the copy that follows does not add them
	 * twice; both steps then run in one exeTransaction call, whose code is returned.
	 */
	public int transferHandOverApprovalMember(TManagerIF tm, HS_ID hsOldFldrID, HS_ID hsNewFldrID) {
		int rc = 0;
		// 이미 인계된 멤버를 삭제한 뒤 멤버를 복사한다.
		AnsiHandOverWasteDAO.deleteAlreadyHandOverMbr( tm, hsOldFldrID, hsNewFldrID );
		copyHandOverApprovalFldrMbr(tm, hsOldFldrID, hsNewFldrID);
		rc = tm.exeTransaction();
		if( rc == 0 ) {
			if(logger.isDebugEnabled()) 
				logger.debug( new StringBuffer("[ApprFldrMgr.transferApprFldrTree()] Success of 'doCommit()'\n")
				.append("\t : SrcFldrID=").append(hsOldFldrID.toString())
				.append("\t : NewFldrID[").append(hsNewFldrID.toString())
				.toString());
		} else {
		  logger.error("[ApprFldrMgr.transferApprFldrTree()] Fail of 'doCommit()'");			
		}

		
		return rc; 
	} // transferHandOverApprovalMember()
	
	/**
	 * Marks the source subtree for the given year with transfer type 50, one of the two values
	 * transferApprFldrTree skips once this change is committed.
	 */
	public int updateBizTransTypeOfSrcTree( ApprFldrTransInfo transInfo ) {
		int rc = 0;
		
		byte srcBizTransType = 50;
		rc = apprFldrDAO.updateBizTransType( tm , transInfo.hsSrcSubRootFldrID , srcBizTransType , transInfo.szYear );
			
		return rc;
	} // updateBizTransTypeOfSrcTree()
	
	public int updateToDeptFromDeptOfSrcTree( ApprFldrTransInfo transInfo ) {
		int rc = 0;
		
		// Records on the source subtree for the given year which department it came from and which
		// it went to; the DML is only handed to tm here.
		rc = apprFldrDAO.updateToDeptIDFromDeptID( tm , transInfo.hsSrcSubRootFldrID , transInfo.hsSrcDeptID , transInfo.hsTargetDeptID , transInfo.szYear );
			
		return rc;
	} // updateToDeptFromDeptOfSrcTree()

// ----------------------------------------------------------------------------------------------------------------------------
// transaction Operations
// ----------------------------------------------------------------------------------------------------------------------------
	public int doCommit( ) {
		// Runs all work pending on tm in one connection: opens it, executes, commits on success or
		// rolls back on failure, clears beginTrans and closes. The returned code comes from
		// openConnection or execute; a failed open leaves the pending work unexecuted. The cast
		// requires tm to be a TManager instance.
		int rc = 0;
		
		if( (rc=tm.openConnection()) == 0 ) {
			if( (rc=tm.execute()) == 0 ) {
			    if(logger.isDebugEnabled())
			        logger.debug("[ApprFldrMgr.doCommit()] Success to Execute");
				tm.commit();
			} else {
				logger.error("[ApprFldrMgr.doCommit()] Fail to Execute");
				tm.rollback();
			}
			((TManager)tm).beginTrans=false;	// openConnection + (setAutoCommit) 사용으로 비정상 종료시 flag reset
			tm.closeConnection();
		} else {
			logger.error("[ApprFldrMgr.doCommit()] Fail to Open Connection");
		}
				
		return rc;
	} // doCommit()
	
// ----------------------------------------------------------------------------------------------------------------------------
// Service Operations
// ----------------------------------------------------------------------------------------------------------------------------
	protected void copyFldrMbr(HS_ID oldFldrID,HS_ID newFldrID) {
		// Copies members of type 7010 from the old folder to the new one, then calls
		// ApprDAO.updateFolderID for the new folder; return codes of both calls are not checked.
		fldrMbrDAO.copyFldrMbr(tm,7010,3,oldFldrID,newFldrID);
		ApprDAO.updateFolderID(tm,newFldrID);						
	} // copyFldrMbr()
	
	/**
	 * Adds the new folder's members to the target department's ledger system folder (type 8010)
	 * for the folder's year. A stored year of "0000" is replaced by the current year from HDDate.
	 * Returns the lookup's code if the ledger folder is not found, otherwise the copy's code.
	 */
	protected int copyFldrMbrByLedgerEnrollFolder(HS_ID ApprFldrID , ApprFldrTransInfo transInfo , FldrInfo fldrInfo ) {
	    if(logger.isDebugEnabled()) logger.debug(new StringBuffer("[ApprFldrMgr.copyFldrMbrByLedgerEnrollFolder()] ")
	            .append("ApprFldrID=").append(ApprFldrID)
	            .append(" ApprFldrTransInfo=").append(transInfo)
	            .toString());
		int rc = 0;
		HS_ID hsLedgerFldrID = new HS_ID();
		String s;
		/* 년도가 "0000" 인 경우 현재 년도를 사용한다. */
	    if(fldrInfo.szYear.equals("0000")) {
	        s = new String();
	        s = String.valueOf(new HDDate().getFullYear());
	    }//if
	    else {
	        s = fldrInfo.szYear;
	    }//else
		
	    String szYear = s;
		rc = fldrFindDAO.getSysFldrID( null , transInfo.hsTargetDeptID , 8010 , szYear , hsLedgerFldrID , tm );
		if(0==rc) {
			rc = fldrMbrDAO.copyFldrMbr(tm,8010,3,ApprFldrID,hsLedgerFldrID );
		}
		if(logger.isDebugEnabled()) logger.debug(new StringBuffer("[ApprFldrMgr.copyFldrMbrByLedgerEnrollFolder()] ")
		        .append("rc=").append(rc)
		        .toString());
		return rc;
	}
	
	/**
	 * Hand-over member copy with member type 8580, on the transaction manager the caller passes.
	 */
	protected void copyHandOverApprovalFldrMbr(TManagerIF tm, HS_ID oldFldrID, HS_ID newFldrID) {
		fldrMbrDAO.copyFldrMbr(tm,8580,3,oldFldrID,newFldrID);
	}
	
	/**
	 * Builds the target approval row from the source row kept in transInfo.mapSrcApprFldrInfo
	 * under the old folder ID string, so that map must hold an entry for every folder being
	 * copied. Attribute 0 receives the new ID and 33 the old ID before the row is inserted.
	 */
	protected void insertApprFldrInfo(HS_ID oldFldrID,HS_ID newFldrID,ApprFldrTransInfo transInfo,FldrInfo fldrInfo) {
		ApprFldrInfo apprFldrInfo = (ApprFldrInfo)(transInfo.mapSrcApprFldrInfo.get(oldFldrID.toString()));
	
		apprFldrInfo.setAttr(0,newFldrID);
		apprFldrInfo.setAttr(33,oldFldrID);
		
		// 캐비넷 폴더일 경우 이관유형과 이관 전/후 부서ID를 설정한다.
		if( fldrInfo.ulApplID==7010 || fldrInfo.ulApplID==7040 ) {
			apprFldrInfo.setAttr(2,(byte)49);
			apprFldrInfo.setAttr(37,transInfo.hsSrcDeptID);			
			apprFldrInfo.setAttr(38,transInfo.hsTargetDeptID);			
		}
		
		// 새로생성된 APPRFLDR 정보를 INSERT한다.
		apprFldrInfo.setOPType(1);
		DMLMaker.setSql(apprFldrInfo,tm);
	}

	/**
	 * Thin delegate to the approval-folder DAO, using this object's transaction manager.
	 */
	protected void insertIntoLedgerEnrollFolder(HS_ID hsFldrID, ApprFldrTransInfo afti){
				apprFldrDAO.insertToLedgerEnrollWhenTransfer(tm, hsFldrID, afti);
	}

// ---------------------------------------------------------------------------------------------------------------
// 	전자결재 기초사업부 적용 부분
// ---------------------------------------------------------------------------------------------------------------
	/**
	 * 결재폴더 기초사업부 적용 처리
	 * (연도별사업부폴더 일경우 기초사업부 재채번하여 적용)
	 * 
	 *  @param fldrMngInfo 폴더관리정보
	 *  @param fldrInfo 폴더정보
	 */
	public int applyBizUnitInfo(FldrMngInfo fldrMngInfo, FldrInfo fldrInfo) {
		// For a folder of application ID 7040 only, renumbers every approval folder listed under
		// it into the target business unit of fldrMngInfo.hsTgtFldrID. Reads use a separate
		// manager from TManagerFactory, while updates go through this.tm. If the list is empty the
		// finder's code is returned. Otherwise the target unit's current maximum year sequence is
		// read, and each listed folder, in list order, gets a year sequence from
		// assignBizUnitYearSeq, the target unit's code, department and manager, and a new
		// classification number.
		int rc = 0;
		
		// Cabinet 폴더에 대해서만 수행한다.
		if(fldrInfo.ulApplID != 7040) return rc;
		 
		TManagerIF tmgrSel = TManagerFactory.getInstance();
		
		ArrayList lstApprFldr = new ArrayList();
		rc = apprFldrFinder.getApprFldrInfoListForAssignBizUnit(tmgrSel,fldrInfo.hsFldrID,lstApprFldr);
		
		int nCnt = 0;
		if( (nCnt=lstApprFldr.size()) > 0 ) {
		
			ApprFldrInfo tgtBizUnitFldrInfo = new ApprFldrInfo();
			rc = apprFldrFinder.getBizUnitApprFldr( tmgrSel , fldrMngInfo.hsTgtFldrID , tgtBizUnitFldrInfo );
			if( rc!=0 ) { return rc; }
			
			IntHolder curMaxSeqHolder = new IntHolder();
			// 대상 사업부의 YearSeq 를 비우고 현재 최대 일련번호를 조회한다.
			tgtBizUnitFldrInfo.szBizUnitYearSeq= "";
			rc = apprFldrFinder.getCurrentMaxYearSeqWithVolumeSeq( tmgrSel , tgtBizUnitFldrInfo , curMaxSeqHolder );
			if( rc!=0 ) { return rc; }			
		
			User userInfo = new User();
			OrgFindDAOIF orgDao = DAOFactory.getDAOFactory().getOrgFindDAO();
			// The requesting user becomes the document manager written onto every renumbered
			// folder.
			orgDao.getUser( tmgrSel , fldrMngInfo.hsUserID , userInfo );
			
			tgtBizUnitFldrInfo.hsFldrManagerID.set(fldrMngInfo.hsUserID);//문서담당자
			tgtBizUnitFldrInfo.szFldrManagerName = userInfo.szNodeName;
			
			Dept procDeptInfo = new Dept();
			orgDao.getDept( tmgrSel , tgtBizUnitFldrInfo.hsProcDeptID , procDeptInfo );
			
			int nBizUnitYearSeq = curMaxSeqHolder.getValue();
			BooleanHolder flagIncYearSeq = new BooleanHolder(false);
			for( int i=0;i<nCnt;i++ ) {
				ApprFldrInfo apFldrInfo = (ApprFldrInfo)lstApprFldr.get(i);
				// szVolumeSeq must parse as an integer; the year sequence carries from one folder
				// to the next, so the order of the list decides the numbering.
				nBizUnitYearSeq = assignBizUnitYearSeq( nBizUnitYearSeq , Integer.parseInt(apFldrInfo.szVolumeSeq),flagIncYearSeq );
				updateBizUnitInfo( nBizUnitYearSeq , tgtBizUnitFldrInfo , apFldrInfo );
				updateApprovalInfo( apFldrInfo , procDeptInfo.szCode );
			}
		}
		
		return rc;
	} // applyBizUnitInfo
	
	/**
	 * Returns the year sequence for one folder from the running value and that folder's volume
	 * number. Volume 0 raises the value and sets the flag; volume 1 raises it only when the flag
	 * is off; any other volume, or volume 1 with the flag on, keeps the value, and the flag is
	 * cleared. Starting at 10 with volumes 0, 1, 2, 1 gives 11, 11, 11, 12.
	 */
	protected int assignBizUnitYearSeq( int curMaxYearSeq , int idxVolSeq , BooleanHolder flagIncYearSeq ) {
		int bizUnitYearSeq = curMaxYearSeq;
		
		// 1. 권일련번호가 1이면서 플래그가 오프상태거나.
		// 2. 권일련번호가 신규할당상태(0)이경우에 대해 
		// 신규 년일련번호(bizUnitYearSeq)를 1증가하여 부여한다. 
		
		if( 0==idxVolSeq ) {	// 권일련번호가 신규할당일경우
			bizUnitYearSeq++;
			flagIncYearSeq.setValue(true);
		} else if( 1==idxVolSeq && false==flagIncYearSeq.getValue()) {	// 권일련번호가 1이면서 플래그가 오프일경우
			bizUnitYearSeq++;
		} else if( true==flagIncYearSeq.getValue() ) {
			flagIncYearSeq.setValue(false);
		}
		
		return bizUnitYearSeq;
	} // assignBizUnitYearSeq
	
	/**
	 * Copies the business-unit code, processing department ID and name, and document manager ID
	 * and name from bizUnitFldrInfo onto the target row, sets the six-digit year sequence, and
	 * queues an update on this.tm. Always returns 0.
	 */
	protected int updateBizUnitInfo(int newBizUnitYearSeq, ApprFldrInfo bizUnitFldrInfo , ApprFldrInfo tgtApprFldrInfo ) {
		int rc = 0;
		
		DecimalFormat dfYearSeq = new DecimalFormat(DFORMAT_YEAR_SEQ);
		
		tgtApprFldrInfo.setAttr(3,bizUnitFldrInfo.szBizUnitCD);
		tgtApprFldrInfo.setAttr(4,bizUnitFldrInfo.hsProcDeptID);
		tgtApprFldrInfo.setAttr(5,bizUnitFldrInfo.szProcDeptName);
		tgtApprFldrInfo.setAttr(7,dfYearSeq.format(newBizUnitYearSeq));
		tgtApprFldrInfo.setAttr(24,bizUnitFldrInfo.hsFldrManagerID);// 문서담당자
		tgtApprFldrInfo.setAttr(25,bizUnitFldrInfo.szFldrManagerName);
		tgtApprFldrInfo.setOPType(2);
		
		DMLMaker.setSql(tgtApprFldrInfo,tm);		
		
		return rc;
	} // updateBizUnitInfo
	
	
	/**
	 * 결재 문서에 기초사업부 분류번호를 갱신한다.
	 *  
	 * */
	protected int updateApprovalInfo( ApprFldrInfo tgtApprFldrInfo , String szProcDeptCode ) {
		// The classification number comes from ApprUtil.getClassficationNo only when useCabinet is
		// on; otherwise an empty string is written. The DAO's result is not returned, and the
		// method always gives 0.
		int rc = 0;
		
		String szClassificationNo = "";
		if( useCabinet ) {
			szClassificationNo = ApprUtil.getClassficationNo( tgtApprFldrInfo , szProcDeptCode );
		}
		
		// APPR 정보를 갱신한다.
		apprFldrDAO.updateClassificationNo( tm , tgtApprFldrInfo , szClassificationNo );	
	
		return rc;
	} // updateApprovalInfo
	
// ---------------------------------------------------------------------------------------------------------------
//  사업부폴더 -> 보존폴더이관시 처리부분
// ---------------------------------------------------------------------------------------------------------------
	
	/**
	 * ApprFldrID에 해당하는 폴더와 그 하위폴더들에 대해 사업부폴더->보존폴더 이관에 따른 AppID 수정작업
	 * 
	 *  @param fldrMngInfo 폴더관리정보
	 *  @param fldrInfo 폴더정보
	 */
	public int setApprFldrTreeToCabinetFldr( FldrMngInfo fldrMngInfo , FldrInfo fldrInfo ) {
		// Changes application ID 7010 to 7040 across the folder's subtree, then gives each
		// descendant listed by getOffsprs a default authority for the folder's owner. The loop
		// stops at the first failing grant and returns its code; a failed descendant lookup is
		// logged and returned.
		int rc = 0;
		
        // 1. 서브트리의 폴더 APPLID 를 갱신한다.
		apprFldrDAO.updateApplIDOfSubTree( tm , fldrInfo.hsFldrID , 7010 , 7040 );
		
		// 결재문 폴더 및 하위폴더들에 대해 디폴트 권한 부여
		ArrayList lstOffsprsID = new ArrayList();
		rc = fldrFindDAO.getOffsprs(fldrInfo.hsFldrID, new HS_ID("00000000000000000000"), true, lstOffsprsID, tm );
		if( rc == 0 ) {
			for(int i = 0; i < lstOffsprsID.size(); i++) {
				rc = FldrAuth.insertDefaultAuth( new HS_ID() , fldrInfo.hsOwnerID, 1, (HS_ID)lstOffsprsID.get(i), 7010, tm );
				if( rc != 0 ) {
					logger.error(new StringBuffer("\n--- [ApprFldrMgr.setApprFldrTreeToCabinetFldr] ---\n")
						 .append("\t > Fail to DefaultAuth To Fldr[").append(((HS_ID)lstOffsprsID.get(i)).toString()).append("]")
						 .append(" ---\n").toString());						
					break;
				}
			}
		} else {
			logger.error("\n--- [ApprFldrMgr.setApprFldrTreeToCabinetFldr] Fail to get Offsprs Info. ---");
		}				

        return rc;
	} // setApprFldrTreeToCabinetFldr()
	
// ---------------------------------------------------------------------------------------------------------------
// 	권폴더 재구성 부분
// ---------------------------------------------------------------------------------------------------------------

	public int reorganizeApprVolFldr( FldrInfo fldrInfo , ApprFldrInfo apprFldrInfo ) {
		// Turns a single 7010 folder into a volume root holding it as volume 1. Folders of another
		// application ID, or already at volume "000", return 0 untouched. A new root copying
		// fldrInfo is inserted and committed with its approval row and transfer history. The
		// original folder is then moved under it, renamed "<name> (Vol.1)", and its approval
		// attribute 32 is set; that move, rename and attribute update are left for the caller to
		// execute. On return fldrInfo and apprFldrInfo describe the new root.
		int rc = 3000;
		
		if( fldrInfo.ulApplID!=7010 		||
		    apprFldrInfo.szVolumeSeq.equals(ApprFldrMgr.DFORMAT_VOL_SEQ) ) { return rc = 0; }
		
		HS_ID hsVol1CabinetFldrID = new HS_ID();
		// Kept aside because insert overwrites fldrInfo.hsFldrID with the new root's ID, and the
		// original ID is needed for the move and rename.
		hsVol1CabinetFldrID.set(fldrInfo.hsFldrID);
		
		// 이관이력 획득
		ApprFldrCtrl apFldrCtrl = new ApprFldrCtrl();
		ArrayList liApprfldrHistory = new ArrayList();
		apFldrCtrl.getApprFldrHistoryList(fldrInfo.hsOwnerID,fldrInfo.hsFldrID,liApprfldrHistory);
		
		// 1. 볼륨 루트가 될 폴더(vol-rootfolder)를 생성한다.
		FldrMngInfo fldrMngInfo = new FldrMngInfo();
		// Management mode 49 and position 49 place the new root relative to the original folder.
		makeFldrMngInfo(fldrMngInfo,fldrInfo.cOwnerType,fldrInfo.hsOwnerID,(byte)49,(byte)49,hsVol1CabinetFldrID);
		
		fldrCtrl.setFldrMngInfo(fldrMngInfo);
		fldrCtrl.setFldrInfo(fldrInfo);
		rc = fldrCtrl.insert(tm);
		if( rc==0 ) {
			// 생성된 폴더에 대한 APPRFLDR 정보를 추가한다.
			apprFldrInfo.hsFldrID.set(fldrInfo.hsFldrID);
			apprFldrInfo.cFilingFlag = 49;
			apprFldrInfo.szVolumeSeq = DFORMAT_VOL_SEQ;
			apprFldrInfo.cVolumeFlag = 49;
			apprFldrInfo.setOPType(1);
			// Volume "000" and volume flag 49 mark this row as a volume root, which addNewVolume
			// requires on later calls.
			DMLMaker.setSql(apprFldrInfo,tm);
			
			// 이관이력을 추가된 폴더에 추가한다.
			Iterator itApprFldrHistory = liApprfldrHistory.iterator();
			
			while(itApprFldrHistory.hasNext()){
				ApprFldrHistoryInfo apprFldrHistoryInfo = (ApprFldrHistoryInfo) itApprFldrHistory.next();
				apprFldrHistoryInfo.hsFldrID.set(fldrInfo.hsFldrID);
				apprFldrHistoryInfo.setOPType(1);
				DMLMaker.setSql(apprFldrHistoryInfo,tm);
			}//while
			
			// Commits the root folder, its approval row and history copies before the move, so the
			// move can refer to the new root.
			rc = tm.exeTransaction(false,true);
			if( rc!=0 ) {
				logger.error("--- [ApprFldrMgr.reorganizeApprVolFldr()] Fail to Insert Vol-Root Fldr Physically ---\n");
				return rc;
			}
		} else {
			logger.error("--- [ApprFldrMgr.reorganizeApprVolFldr()] Fail to Insert Vol-Root Folder ---\n");
			return rc;
		}
		
		// 2. 추가된 볼륨폴더 하위에, 원래 <Org-Vol-Folder>를 이동(Move)시킨다.
		makeFldrMngInfo(fldrMngInfo,fldrInfo.cOwnerType,fldrInfo.hsOwnerID,(byte)52,(byte)51,fldrInfo.hsFldrID);
		FldrInfo tmpFldrInfo = new FldrInfo();
		ApprFldrInfo tmpApprFldrInfo = new ApprFldrInfo();
		tmpFldrInfo.hsFldrID.set(hsVol1CabinetFldrID);
		tmpApprFldrInfo.hsFldrID.set(hsVol1CabinetFldrID);
		fldrCtrl.setFldrMngInfo(fldrMngInfo);
		fldrCtrl.setFldrInfo(tmpFldrInfo);
		rc = fldrCtrl.move(tm);
		if(rc != 0)	{
			logger.error("--- [ApprFldrMgr.reorganizeApprVolFldr()] Fail to move vol1Folder to VolRootFldr ---\n");
			return rc;
		}// if
		
		// 3. 이동된 원래 폴더의 이름을 1권 폴더명으로 설정한다.
		tmpFldrInfo.setAttr(1,MessageFormat.format(APPRFLDRNAME_ORGVOL,new Object[]{fldrInfo.szFldrName,new Integer(1)}));
		tmpFldrInfo.setOPType(2);
		DMLMaker.setSql(tmpFldrInfo,tm);
		
		// 4. 이동된 원래 폴더의 APPRFLDR 속성을 갱신한다.
		tmpApprFldrInfo.setAttr(32,(byte)49);
		tmpApprFldrInfo.setOPType(2);
		DMLMaker.setSql(tmpApprFldrInfo,tm);
		
		return rc;
	} // reorganizeApprVolFldr()
	
	
// ---------------------------------------------------------------------------------------------------------------
// 	새 볼륨 추가 부분
// ---------------------------------------------------------------------------------------------------------------

	public int addNewVolume( FldrInfo volRootFldrInfo , ApprFldrInfo volRootApprFldrInfo ) {
		// Adds the next volume under a volume root; anything other than a 7010 folder whose
		// approval row has the same ID and volume "000" returns 3000. The root is marked so no
		// more documents are filed into it, the highest current sequence is read, and a folder
		// named "<root name> (Vol.N)" with N equal to that maximum plus one is inserted under the
		// root. Its approval row and copied transfer history are queued but not executed here.
		// Both arguments are changed to describe the new volume.
		int rc = 3000;
		
		if( volRootFldrInfo.ulApplID!=7010 		||
		   	!volRootFldrInfo.hsFldrID.equals(volRootApprFldrInfo.hsFldrID) 	||
		   	!DFORMAT_VOL_SEQ.equals(volRootApprFldrInfo.szVolumeSeq) ) 
		   	{ return rc; }
			
		if(logger.isDebugEnabled()) logger.debug(new StringBuffer("\n--- [ApprFldrMgr.addNewVolume()] IN-PARAMS ---\n\n")
		        .append("\t====== FLDRINFO ======\n")
				.append(DumpPublisher.dumpToStringBuffer(volRootFldrInfo).toString())							
				.append("\n\t====== APPRFOLDER ======\n")
				.append(DumpPublisher.dumpToStringBuffer(volRootApprFldrInfo).toString())							
				.append("\n\t========================\n").toString());							
		
		HS_ID hsVolRootFldrID = new HS_ID();
		hsVolRootFldrID.set(volRootFldrInfo.hsFldrID);
		
		// 이관이력 획득
		ApprFldrCtrl apFldrCtrl = new ApprFldrCtrl();
		ArrayList liApprfldrHistory = new ArrayList();
		apFldrCtrl.getApprFldrHistoryList(volRootFldrInfo.hsOwnerID,volRootFldrInfo.hsFldrID,liApprfldrHistory);
		
		// 1. 기존 ApprFldr를 결재실적등록 불가능하도록 변경한다.
		rc = apprFldrDAO.setApprFldrToNotAllowFiling( tm , volRootApprFldrInfo );
		
		// 추가되는 문서의 bizYearSeq / volSeq 는 현재 관리되는 최대 년일련번호/권일련번호에 근거하여
		// 이에 1증가된 seq 값을 할당한다. 
		IntHolder volSeqHolder = new IntHolder();
		// Returns before any folder is inserted if the maximum cannot be read, though the filing
		// restriction above is already pending on tm.
		rc = getMaxYearAndVolumeSeq( volRootApprFldrInfo,volSeqHolder );
		if(rc!=0) {
			logger.error("--- [ApprFldrMgr.addNewVolume()] Fail to getMaxYearAndVolumeSeq() ---\n");
			return rc;
		}
		
		// 2. FldrInfo, ApprFldrInfo 를 구성하고,  Vol-Root-Folder 를 설정한다. ( BASE-FOLDER FLDRMNG INSERT )
		FldrMngInfo fldrMngInfo = new FldrMngInfo();
		makeFldrMngInfo(fldrMngInfo,volRootFldrInfo.cOwnerType,volRootFldrInfo.hsOwnerID,(byte)49,(byte)51,volRootFldrInfo.hsFldrID);

		volRootFldrInfo.ulApplID = 7010;
		// With a maximum of 2 and root name "Ledger" the new folder is named "Ledger (Vol.3)".
		volRootFldrInfo.szFldrName = MessageFormat.format(APPRFLDRNAME_ORGVOL,new Object[]{volRootFldrInfo.szFldrName,new Integer(volSeqHolder.getValue()+1)});
		
		fldrCtrl.setFldrMngInfo(fldrMngInfo);
		fldrCtrl.setFldrInfo(volRootFldrInfo);
		rc = fldrCtrl.insert(tm);
		if( 0==rc ) {
			// 추가된 폴더의 APPRFLDR 정보를 구성하여 INSERT 한다.
			volRootApprFldrInfo.hsFldrID.set(volRootFldrInfo.hsFldrID);
			volRootApprFldrInfo.cFilingFlag = 48;
			volRootApprFldrInfo.cVolumeFlag = 49;
			volRootApprFldrInfo.cBizTransType = 48;
			volRootApprFldrInfo.hsToDeptID = new HS_ID();
			volRootApprFldrInfo.hsFromDeptID = new HS_ID();
			// Passes the same maximum plus one; a row that already has a year sequence keeps it
			// and gets that number as its volume, for example "003".
			setYearSeqWithVolumeSeq(volSeqHolder.getValue()+1,volRootApprFldrInfo);	// INSERT전에 적용하여야 한다.
			volRootApprFldrInfo.setOPType(1);
			DMLMaker.setSql(volRootApprFldrInfo,tm);
			
			// 이관이력을 추가된 폴더에 추가한다.
			Iterator itApprFldrHistory = liApprfldrHistory.iterator();
			
			while(itApprFldrHistory.hasNext()){
				ApprFldrHistoryInfo apprFldrHistoryInfo = (ApprFldrHistoryInfo) itApprFldrHistory.next();
				apprFldrHistoryInfo.hsFldrID.set(volRootFldrInfo.hsFldrID);
				apprFldrHistoryInfo.setOPType(1);
				DMLMaker.setSql(apprFldrHistoryInfo,tm);
			}//while
			
		} else {
			logger.error("--- [ApprFldrMgr.addNewVolume()] Fail to Basic Folder Insert() ---\n");
			return rc;
		}
		
		return rc;
	} // addNewVolume()		
	
	/**
	 * Owner type 50 stores the owner in hsDeptID and 51 in hsUserID; any other type sets neither.
	 * A null target keeps whatever target the object already held, which matters when one object
	 * is reused for several calls.
	 */
	protected void makeFldrMngInfo(FldrMngInfo fldrMngInfo,byte cOwnerType,HS_ID hsOwnerID,byte cMngMode,byte cPos,HS_ID hsTgtFldrID) {
		if(cOwnerType==50) {
			fldrMngInfo.hsDeptID.set(hsOwnerID);
		} else if(cOwnerType==51) {
			fldrMngInfo.hsUserID.set(hsOwnerID);
		}
		fldrMngInfo.cMngMode = cMngMode;
		fldrMngInfo.cPos = cPos;
		if(null!=hsTgtFldrID) {
			fldrMngInfo.hsTgtFldrID.set(hsTgtFldrID);	
		}
	} // makeFldrMngInfo()
	
	/**
	 * 결재실적등록 관리 화면에서 문서 진행상태 변경이 있을 경우 변경된 문서의 진행상태를
	 * 문서폴더 및 문서에 적용한다.
	 */
	public int applyProcStatus( FldrInfo fi , ApprFldrInfo afi ) {
	    // Checks the requested status against the folder's stored status, collects the IDs of the
	    // folder and of folders the finder reports as having identical attributes, then applies
	    // the status to all of them. Returns 3000 or the failing step's code before any DML is
	    // queued if either check fails.
	    int rc = 3000;
		
		rc = validateFldrInfoByProcStatus( afi.hsFldrID , afi.cProcStatus );
		if( rc!=0 ) { 
			logger.error("[AFLDR] (applyProcStatus) validateFldrInfoByProcStatus Fail ");
			return rc; 
		}
		
		// 0. FLDRID ArrayList 구성 ( 자기자신 폴더ID + 동일 정보를 갖는 폴더ID 집합 )
		ArrayList lstApprFldrID = new ArrayList();
		rc = apprFldrFinder.getApprFldrIDListWithIdenticalAttr(tm,afi,lstApprFldrID);
		if(rc!=0) {
			return rc;	
		}
		
		rc = applyProcStatus(lstApprFldrID,fi,afi);	
				
		return rc;
	} // applyProcStatus(FldrInfo,ApprFldrInfo)
	
	/**
	 * Applies the status in a fixed order: basic folder rows, then approval rows, then the
	 * documents filed in the folders. Only the document step's code is checked and returned; the
	 * first two steps only queue DML.
	 */
	public int applyProcStatus(List lstApprFldrID,FldrInfo fi,ApprFldrInfo afi) {
		int rc = 3000;
		if(logger.isDebugEnabled())
			logger.debug(new StringBuffer("==> (applyProcStatus) ")
			               .append("lstApprFldrID= ").append(lstApprFldrID.toString())
			               .append(" lstApprFldrID.size()=").append(lstApprFldrID.size())
			               .toString());
		
		// 1. basic폴더에 대해 cProcStatus 적용 처리
		applyProcStatusToBasicFldr( lstApprFldrID , fi , afi );
		
		// 2. ApprFolder에 대해 cProcStatus 적용 처리 
		applyProcStatusToApprFldr( lstApprFldrID , fi , afi );
		
		// 3. 폴더 멤버(문서)에 대해 cProcStatus 적용 처리
		rc = applyProcStatusToFldrMbr( lstApprFldrID, fi , afi );
		if( rc!=0 ) {
			logger.error("[AFLDR] (applyProcStatus(lstApprFldrID)) applyProcStatusToFldrMbr() Fail");
			return rc;
		}
		
		return rc;		
	} // applyProcStatus(lstApprFldrID)
	
	/**
	 * Allows only these moves from the stored status to the new one: 48 to 49, 49 to 50, 50 to 51,
	 * 50/51/52 to 52, 50/51/52 to 53, 52/53 to 54, and 54 to 55. Folders with stored transfer type
	 * 50 or 51 reject every change. For example, stored 50 with new 52 returns 0, while stored 48
	 * with new 50 returns 3000; an unknown new status is logged and also returns 3000.
	 */
	protected int validateFldrInfoByProcStatus(HS_ID hsFldrID , byte cNewProcStatus ) {
	        logger.info(new StringBuffer("[CheckData] (validateFldrInfoByProcStatus) ")
						.append("hsFldrID :").append(hsFldrID)
						.toString());
	    int rc = 3000;
	    ApprFldrInfo curAfi = new ApprFldrInfo();
	    rc = apprFldrFinder.getAppFldrInfo(tm,hsFldrID,curAfi);
	    if(rc!=0) {
	    	logger.error("[AFLDR] (validateFldrInfoByProcStatus) getAppFldrInfo Fail ");
	        return rc;	
	    }
	    
	    // 곧 폐기될 자산인 경우 이 폴더에 대해 어떠한 상태로도 변경될 수 없다.
	    // 이관된 문서인 경우 이 폴더에 대해 어떠한 상태로도 변경될 수 없다.
	    if( curAfi.cBizTransType==51 ||
	        curAfi.cBizTransType==50 ) {
	    	return 3000;	
	    }
	    switch( cNewProcStatus ) {
	        case 49   : { if(curAfi.cProcStatus==48) rc = 0;  break; }
	        case 50   : { if(curAfi.cProcStatus==49) rc = 0;  break; }
	        case 51   : { if(curAfi.cProcStatus==50) rc = 0; break; }
	        case 52   : { if(curAfi.cProcStatus==50 || curAfi.cProcStatus==51  || curAfi.cProcStatus==52) rc = 0; break; }
	        case 53   : { if(curAfi.cProcStatus==50 || curAfi.cProcStatus==52 || curAfi.cProcStatus==51) rc = 0; break; }
	        case 54   : { if(curAfi.cProcStatus==53 || curAfi.cProcStatus==52) rc = 0; break; }
	        case 55   : { if(curAfi.cProcStatus==54) rc = 0; break; }
	        default: {
	            logger.error(new StringBuffer("[AFLDR] (validateFldrInfoByProcStatus) Unknown ProcStatus(")
	            	.append(cNewProcStatus).append(")").toString());
	            rc = 3000;               
	        }         
	    }					
	
	    return rc;
	} // validateFldrInfoByProcStatus

	
	/**
	 * Queues one update per listed ID on a single reused FldrInfo. Attributes are cleared first,
	 * so only the update date and, for status 50, the year are written. For status 50 each
	 * folder's year is replaced by its own approval row's production year, read through
	 * getApprFldrInfo.
	 */
	protected int applyProcStatusToBasicFldr( List lstApprFldrID, FldrInfo fldrInfo, ApprFldrInfo apprFldrInfo ) {
		int rc = 0;
		FldrHolder fldrholder = new FldrHolder();
		
		// 직전 DML 에 대해 설정된 속성값을 초기화한다.
		fldrInfo.clearAttrs();

        // 최종 변경일자를 항상 갱신한다.
		fldrInfo.tUpdDate = new HDDate();
		fldrInfo.setAttr(19,fldrInfo.tUpdDate);
		fldrInfo.setOPType(2);
		
		for(int i=0; i < lstApprFldrID.size() ; i++) {
			 if( apprFldrInfo.cProcStatus == 50){   // 폴더 기준년도를 생산년도로 변경한다.
				 getApprFldrInfo( (HS_ID)lstApprFldrID.get(i) , fldrholder  );
				 fldrInfo.szYear = ((ApprFldrInfo)fldrholder.appFldrInfo).szProdYear;
				 fldrInfo.setAttr(21,fldrInfo.szYear);
			 }
			
			fldrInfo.hsFldrID.set((HS_ID)lstApprFldrID.get(i));
			
			DMLMaker.setSql(fldrInfo,tm);
		}
		
		return rc;		
	} // applyProcStatusToBasicFldr
	
	/**
	 * Builds one update on the approval row and queues it once per listed ID. Status and progress
	 * flag are always written; each status adds its own columns, for example 52 writes the
	 * transfer year, delay cause and delay date. Clearing attributes first drops columns left from
	 * an earlier DML on the same object.
	 */
	protected int applyProcStatusToApprFldr( List lstApprFldrID, FldrInfo fldrInfo, ApprFldrInfo apprFldrInfo ) {
		int rc = 0;
		
		// 직전 DML 에 대해 설정된 속성값을 초기화한다.
		apprFldrInfo.clearAttrs();
		
		// 0. ApprFldr Table ProcStatus 갱신처리를 항상한다.
		apprFldrInfo.setAttr(23,apprFldrInfo.cProcStatus);
		apprFldrInfo.setAttr(35,apprFldrInfo.cProgressFlag);
		switch( apprFldrInfo.cProcStatus ) {
			case 49 : {
			    apprFldrInfo.setAttr(1,(byte)49);
			    apprFldrInfo.setAttr(18,apprFldrInfo.szTransferYear);			// 이관년도
			    break; 
			}
			case 50 : {
				apprFldrInfo.setAttr(1,(byte)49);
				apprFldrInfo.setAttr(20,apprFldrInfo.tDocProcDate);  // 문서담당업무 변경일자
			    break; 
			}
			case 51 : {
				apprFldrInfo.setAttr(20,apprFldrInfo.tDocProcDate);		// 문서담당업무 변경일자
				apprFldrInfo.setAttr(35,apprFldrInfo.cProgressFlag); 
			    break; 
			}
			case 52 : {
			    apprFldrInfo.setAttr(18,apprFldrInfo.szTransferYear);
			    apprFldrInfo.setAttr(19,apprFldrInfo.szTransferDelayCause);
			    apprFldrInfo.setAttr(34,apprFldrInfo.tTransferDelayDate);
				break; 
			}
			case 53 : {
			    apprFldrInfo.setAttr(18,apprFldrInfo.szTransferYear); 		// 이관년도
			    apprFldrInfo.setAttr(20,apprFldrInfo.tDocProcDate);     // 문서담당업무 변경일자
				apprFldrInfo.setAttr(35,apprFldrInfo.cProgressFlag); 
			    break; 
			}
			case 54 : {
			    apprFldrInfo.setAttr(18,apprFldrInfo.szTransferYear);
			    apprFldrInfo.setAttr(20,apprFldrInfo.tDocProcDate);
				break;
			}
			case 55 : {
			    apprFldrInfo.setAttr(20,apprFldrInfo.tDocProcDate);
				break;
			}
			default : { break; }
		}
		
		apprFldrInfo.setOPType(2);		

		// 1. 자기자신 폴더ID + 동일 정보를 갖는 폴더ID 집합 
		for(int i=0;i<lstApprFldrID.size();i++) {
			apprFldrInfo.hsFldrID.set((HS_ID)lstApprFldrID.get(i));
			DMLMaker.setSql(apprFldrInfo,tm);
		}		
		
		return rc;		
	} // applyProcStatusToApprFldr
	
	/**
	 * Passes every listed folder ID and the new status to ApprDAO in one call and returns its
	 * code.
	 */
	protected int applyProcStatusToFldrMbr( List lstApprFldrID, FldrInfo fldrInfo, ApprFldrInfo apprFldrInfo ) {
	    int rc = 0;
		rc = apprDAO.updateDocRegStatus( tm , lstApprFldrID , apprFldrInfo.cProcStatus );
		return rc;
	} // applyProcStatusToFldrMbr

	/**
	 * Builds the update SQL that DMLMaker would produce for info and replaces its WHERE clause
	 * with FLDRID IN over the listed IDs. The generated statement must contain WHERE, and its last
	 * parameter is taken to be the single folder ID bound there: that parameter is dropped and the
	 * IDs appended, so three IDs give three placeholders and three trailing parameters. Objects
	 * that are neither FldrInfo nor ApprFldrInfo are ignored.
	 */
	private void modifyUpdateSQL( TManagerIF tm , BizObj info , List lstApprFldrID ) {
		if( !(info instanceof FldrInfo) && !(info instanceof ApprFldrInfo ) ) { return; }
		info.setOPType(2);
		
		StringBuffer sbSql = new StringBuffer();
		ArrayList aParam = new ArrayList();
		DMLMaker.makeSqlParam( info , sbSql , aParam );
		if( sbSql.length() > 0 ) {
			// 단일 FLDRID 조건을 FLDRID 목록에 대한 IN 조건으로 바꾼다.
			String szSQL = sbSql.toString();
			sbSql.delete(0,sbSql.length());
			sbSql.append(szSQL.substring(0,szSQL.indexOf("WHERE")));
			sbSql.append(" WHERE FLDRID in (");
			sbSql.append(DAOUtil.getInParamSQLString(lstApprFldrID.size()));
			sbSql.append(")");
			
			aParam.remove(aParam.size()-1);
			aParam.addAll(lstApprFldrID);
			tm.addTransaction(sbSql.toString(),aParam);
		} // if
	 } // modifyUpdateSQL	
	 

	/**
	 * Re-files a moved folder under the target business unit. Both lookups and the DML use
	 * tmgrSel, except classification updates, which go through this.tm. Nothing happens when the
	 * source and target units are the same folder, or when the folder's status is not 48 and its
	 * transfer type is 49 or 51. Otherwise the folder, and its volumes if it is a volume root, get
	 * the target unit's code and next year sequence. Owner dept and application IDs of a 7040
	 * subtree are updated last.
	 */
	public int moveCabinetFolders( TManagerIF tmgrSel , FldrMngInfo fmi , FldrInfo fi ) {
	    int rc = 0; 
	    ArrayList aAfiList = new ArrayList();
	    ApprFldrInfo srcAfi = new ApprFldrInfo(),srcParAfi = new ApprFldrInfo(),tgtAfi = new ApprFldrInfo();
	    
	    ApprFldrFindDAOIF afdFinder = DAOFactory.getDAOFactory().getApprFldrFindDAO();
	    
	    // 0.1. 사업부폴더 읽기 fmi 의 대상폴더ID
	    rc = afdFinder.getBizUnitApprFldr(tmgrSel,fmi.hsTgtFldrID,tgtAfi);
	    if(rc!=0) {
	    	logger.error("[ApprFldrMgr.moveCabinetFolders]getBizUnitApprFldr_0");
	        return rc;
	    }
	    
	    // 0.2. 사업부폴더 읽기 fi 의 폴더ID
	    rc = afdFinder.getBizUnitApprFldr(tmgrSel,fi.hsFldrID,srcParAfi);
	    if(rc!=0) {
	    	logger.error("[ApprFldrMgr.moveCabinetFolders]getBizUnitApprFldr_1");
	        return rc;
	    }
	    
	    // 0.3 동일 해당 사업부폴더 ID
	    if(srcParAfi.hsFldrID.equals(tgtAfi.hsFldrID)){
	        return 0;
	    }
	    
	    // 1. 이동폴더 정보 읽기 fi 의 fldrID		
	    rc = afdFinder.getAppFldrInfo(tmgrSel,fi.hsFldrID,srcAfi);
	    if(rc!=0) {
	    	logger.error("[ApprFldrMgr.moveCabinetFolders]getAppFldrInfo_3");
	        return rc;
	    }			
		
		// 본 이동폴더가 전자결재 등록가능한 폴더가 아니라면, 사업부폴더치환 작업을 필요로 하지 않는다.
		if( srcAfi.cProcStatus!=48 && 
		    (srcAfi.cBizTransType==49 || 
		     srcAfi.cBizTransType==51) ) {
		    return 0;
		}
		
	    // 2. 대상 BIZYEARSEQ 읽기 srcAfi 의 생산년도 /fmi 의 대상폴더ID 에 의한 사업부 폴더ID
	    IntHolder ihYearSeq = new IntHolder();
	    ApprFldrInfo afiYearSeq = new ApprFldrInfo();
	    // afiYearSeq has no year sequence, so setYearSeqWithVolumeSeq gives it a new one of the
	    // target maximum plus one; for a maximum of 7 that is "000008", with volume "001", which
	    // is not used.
	    afiYearSeq.hsProcDeptID.set(tgtAfi.hsProcDeptID);
	    afiYearSeq.szBizUnitCD = tgtAfi.szBizUnitCD;
	    afiYearSeq.szProdYear = srcAfi.szProdYear;
		
	    rc = getMaxYearAndVolumeSeq(tmgrSel,afiYearSeq,ihYearSeq);
	    if(rc==0) {
	        setYearSeqWithVolumeSeq(ihYearSeq.getValue()+1,afiYearSeq);
	        // A volume root is recognised by volume flag 49 and a volume sequence parsing to 0;
	        // its volume folders are collected so they move with it.
	        if(srcAfi.cVolumeFlag==49 && Integer.parseInt(srcAfi.szVolumeSeq)==0) {
	            // 이동대상이 볼륨 루트인 경우 자손 볼륨들도 함께 갱신해야 한다.
	            rc = afdFinder.getVolApprFldrOffsprs(tmgrSel,srcAfi.hsFldrID,fi.ulApplID,aAfiList);
	            if(rc!=0) {
	            	logger.error("[ApprFldrMgr.moveCabinetFolders]getMaxYearAndVolumeSeq_5");
	                return rc;
	            }
	        }
	    } else {
	    	logger.error("[ApprFldrMgr.moveCabinetFolders]getMaxYearAndVolumeSeq_5");
	        return rc;			
	    }				
		
		// 3. 이동폴더 업데이트 (자신 포함)
	    aAfiList.add(srcAfi);
	    ApprFldrInfo afiTmp = null;
	    String buTmp = null;
	    String buyearTmp = null;
	    Dept deptinfo = new Dept();
	    
	    for(int i=0;i<aAfiList.size();i++) {
	        afiTmp = (ApprFldrInfo)aAfiList.get(i);
	        buTmp = afiTmp.szBizUnitCD;
	        buyearTmp = afiTmp.szBizUnitYearSeq;
	        
	        afiTmp.forceOPType(2);
	        afiTmp.setAttr(3,tgtAfi.szBizUnitCD);
	        afiTmp.setAttr(7,afiYearSeq.szBizUnitYearSeq);
			
			// 기초사업부코드와 년일련번호를 갱신한다.
	        DMLMaker.setSql(afiTmp,tmgrSel);
	        
			// 결재문서 분류번호를 갱신한다.
		    if(i==0) {
				// The department of fmi.hsDeptID is read once and reused for every folder's
				// classification number.
				getDept(fmi.hsDeptID,deptinfo);
		    }
				
		    updateApprovalInfo(afiTmp,deptinfo.szCode);
	        // Restores the pre-move code and year sequence on each object after its DML is queued,
	        // so the check below compares srcAfi's original values with the old parent unit's. The
	        // classification call above still sees the new values.
	        afiTmp.szBizUnitCD = buTmp;
	        afiTmp.szBizUnitYearSeq = buyearTmp;
	    } // for
		
		

		// 이동폴더가 원래 부모 사업부와 같은 기초사업부/담당부서였던 경우,
		// 원래 사업부에서 최대 년일련번호를 가진 폴더들에 이동폴더의 년일련번호를 재할당한다.
	    if( srcAfi.szBizUnitCD.equals(srcParAfi.szBizUnitCD) && srcAfi.hsProcDeptID.equals(srcParAfi.hsProcDeptID) ) {
			
	        afiTmp = new ApprFldrInfo();
		    afiTmp.hsProcDeptID.set(srcAfi.hsProcDeptID);
		    afiTmp.szBizUnitCD = srcAfi.szBizUnitCD;
		    afiTmp.szProdYear = srcAfi.szProdYear;
		
	        ArrayList aAfiForAdjustYearSeq = new ArrayList();
		    rc = afdFinder.getFldrInfoListHavingMaxYearSeq( tmgrSel,afiTmp,aAfiForAdjustYearSeq);
		    if( rc==0 && aAfiForAdjustYearSeq.size()>0 ) {
		        afiTmp = (ApprFldrInfo)aAfiForAdjustYearSeq.get(0);
		        // 이동폴더 자신이 최대 년일련번호를 가진 폴더라면 재할당하지 않는다.
		        if( !srcAfi.hsFldrID.equals(afiTmp.hsFldrID)) {
		            for(int i=0;i<aAfiForAdjustYearSeq.size();i++) {
		                afiTmp = (ApprFldrInfo)aAfiForAdjustYearSeq.get(i);
					    afiTmp.forceOPType(2);
					    afiTmp.setAttr(7,srcAfi.szBizUnitYearSeq);
					    DMLMaker.setSql(afiTmp,tmgrSel);
					    
						// 결재문서 분류번호를 갱신한다.
					    if(i==0) {
							getDept(afiTmp.hsProcDeptID,deptinfo);
					    }
								
					    updateApprovalInfo(afiTmp,deptinfo.szCode);
		            } // for
		        }
		    }
		    afiTmp = null;
	    }
		
		// 4. 이동폴더가 캐비넷 폴더인 경우, 하위 폴더들의 담당부서와 APPLID 를 갱신한다.
		if(fi.ulApplID==7040) {
		    
		    // A department lookup failure stops here, before the subtree's processing department
		    // and application IDs are changed.
		    Dept dept = new Dept();
		    rc = getDept(fi.hsOwnerID,dept);
		    if(rc!=0) {
		    	logger.error(new StringBuffer("[ApprFldrMgr.moveCabinetFolders]getDept(")
		    		.append(fi.hsOwnerID).append(") ERROR").toString());
		        return rc;
		    }
			apprFldrDAO.updateProcDeptIDOfSubTree(tmgrSel , fi.hsFldrID , fi.hsOwnerID , dept.szNodeName);
				
		    apprFldrDAO.updateApplIDOfSubTree(tmgrSel,fi.hsFldrID,7010,7040);
		}
		return rc;
	}
	
	/**
	 * Creates one folder per line of the file through FldrMsgImpl.mngFldr, writing each line that
	 * fails to parse or to create into a log under the jhoms.home property, which is deleted and
	 * recreated each run. szYear must not be null, and must be empty or numeric. Returns the last
	 * record's code, or 1001 or 1002 when the file cannot be opened or read.
	 */
	public int loadApprFldrUnit( File file , String szYear ) {
		int rc = 0;
		char chRecordDelim = '\n';		// record delimiter
		BufferedReader reader = null;
		PrintWriter writer = null;
		String aRecord = null;
		String szErrFilePath = new StringBuffer().append(System.getProperty("jhoms.home")).append("/bin/tools/logs/loadApprFldrErr.log").toString();
		File errLogFile = new File(szErrFilePath);
		if(errLogFile.exists()) {
			errLogFile.delete();										// 기존의 파일이 존재한다면 삭제한다.
		}
		errLogFile = IOUtils.createFile(szErrFilePath);				// error logging file 을 생성한다.
		
		try {
			reader = new BufferedReader(new FileReader(file));
			writer = new PrintWriter(new FileWriter(errLogFile));
				
			while( null != (aRecord = reader.readLine()) ) {
				ApprFldrInfo apprFldrInfo = new ApprFldrInfo();
				FldrInfo fldrInfo = new FldrInfo();
				FldrMngInfo fldrMngInfo = new FldrMngInfo();
				rc = unmarshalApprFldrInfo(aRecord,apprFldrInfo,fldrInfo,fldrMngInfo);
				
				// A year after the current one becomes "<year>_9990", a past year is used as is,
				// and the current year or an empty string keeps the "0000" set during parsing.
				if(!szYear.equals("")){
				    int tmpYear = Integer.parseInt(szYear);
				    if(tmpYear > new HDDate().getFullYear())
					fldrInfo.szYear = new StringBuffer(szYear).append("_").append("9990").toString();
    				    else if(tmpYear <	new HDDate().getFullYear())
					fldrInfo.szYear = szYear;
				}
				
				// Each failed line is logged with a timestamp prefix and a trailing newline, and
				// loading continues with the next line.
				if(rc != 0) {
					logger.error("[ApprFldrMgr] loadApprFldrUnit() --> fail 'unmarshalApprFldrInfo()'");
					PrintUtil.print(writer,new StringBuffer("[").append(new HDDate()).append("] ").toString());	
					PrintUtil.print(writer,aRecord);
					PrintUtil.print(writer,chRecordDelim);
					continue;
				}
				
				FldrHolder fldrHolder = new FldrHolder();
				fldrHolder.fldrInfo = fldrInfo;
				fldrHolder.appFldrInfo = apprFldrInfo;
				ObjectHolder objFldrHold = new ObjectHolder(fldrHolder);
				ObjectHolder objFldrMng = new ObjectHolder(fldrMngInfo);
				ReturnCode returnCode = new ReturnCode();
				FldrMsgImpl fldrMsgImpl = new FldrMsgImpl();

				// 폴더 관리 메시지 API 를 호출하여 폴더를 생성한다.
				fldrMsgImpl.mngFldr( objFldrMng , objFldrHold , returnCode );
				rc = returnCode.getValue();
			
				if(rc != 0) {
					PrintUtil.print(writer,new StringBuffer("[").append(new HDDate()).append("] ").toString());	
					PrintUtil.print(writer,aRecord);
					PrintUtil.print(writer,chRecordDelim);					
				}
			}
		} catch(FileNotFoundException ex) {
			logger.error(new StringBuffer("[ApprFldrMgr.loadApprFldrUnit] Cannot Open File '").append(file.getName())
				.append("' (").append(ex.getMessage()).append(")").toString());
			rc = 1001;
		} catch(IOException ex) {
			logger.error(new StringBuffer("[ApprFldrMgr.loadApprFldrUnit] Fail to read stream during reading file (")
				.append(ex.getMessage()).append(")").toString());
			rc = 1002;
		} finally {
			IOUtils.shutdownReader(reader);
			IOUtils.shutdownWriter(writer);
		}		
		
		return rc;		
	} // loadApprFldrUnit()
	
	/**
	 * The record must split into exactly as many fields as ApprFldrUtil.apprFlderIdxToCID has
	 * entries, or 3000 is returned before anything is set. Fields are applied in order until one
	 * fails; the fixed attributes, including owner type 50, application ID 7010 and year "0000",
	 * are still applied, and the failing code is returned.
	 */
	public int unmarshalApprFldrInfo( String aRecord , ApprFldrInfo apprFldrInfo , FldrInfo fldrInfo , FldrMngInfo fldrMngInfo ) {
		int rc = 0;
		Object[] fields = ApprFldrUtil.tokenizeString(aRecord);
		if( ApprFldrUtil.apprFlderIdxToCID.length!=fields.length ) return 3000;
		
		for( int i=0;i<fields.length;i++ ) {
			rc = unmarshalApprFldrInfoFields( apprFldrInfo, fldrInfo , (String)fields[i] , ApprFldrUtil.apprFlderIdxToCID[i] );
			if(rc != 0) {
				logger.error("[BizUnitMgr.unmarshalBizUnitInfo()] Fail to execute 'unmarshalBizUnitInfoFields()'");
				break;
			}
		}
		
		fldrInfo.setAttr(6,(byte)50);	 // ** 사업부-폴더는 부서소속만 인정한다.
		fldrInfo.setAttr(9,3);
		fldrInfo.setAttr(10,7010);
		fldrInfo.setAttr(2,(byte)49);
		fldrInfo.setAttr(21,"0000");

		// 부서ID와 대상 폴더ID 지정
		fldrMngInfo.hsUserID = new HS_ID("00000000000000000000");
		// hsDeptID and hsOwnerID refer to the same HS_ID object after this assignment, so a later
		// change to one is seen through the other.
		fldrMngInfo.hsDeptID = fldrInfo.hsOwnerID;
		fldrMngInfo.cMngMode = 49;
		// The target folder is looked up from the record's business-unit code and owner and
		// written into hsTgtFldrID, so the new folder is created under that unit's folder.
		FldrMngUtil.getFldrIdByBizunitcd(apprFldrInfo.szBizUnitCD,fldrInfo.hsOwnerID,fldrMngInfo.hsTgtFldrID);		
		fldrMngInfo.cPos = 51;	

		if(rc != 0) logger.error("[BizUnitMgr.unmarshalBizUnitInfo()] Fail to unmarshal a BizUnitInfo");		
		return rc;
	} // unmarshalApprFldrInfo()
	
	/**
	 * fieldsMetaInfo[0] is the attribute index and fieldsMetaInfo[1] the value type. Indexes 40
	 * and 41 are handled apart: 40 is the folder name, and 41 a department code resolved to the
	 * owner and processing department, failing with 3000 when unknown. Otherwise type -1 is
	 * skipped; 1 is a string, except that a user code at 24 is resolved to an ID stored at 24 and
	 * 21; 2 is an ID; 3 and 4 are dates and 0 is a byte, both skipped when empty; any other type
	 * returns 3000.
	 */
	public int unmarshalApprFldrInfoFields( ApprFldrInfo apprFldrInfo , FldrInfo fldrInfo , String value , short[] fieldsMetaInfo ) {
		int rc = 0;
		
		if( fieldsMetaInfo[0]==40 || fieldsMetaInfo[0]==41 ) {
			switch(fieldsMetaInfo[0]) {
				case 40 : {
					fldrInfo.setAttr(1,value);
					break;
				}
				case 41 : {
					Dept dept = getDeptByCode(value);
					if(dept==null) {
						return 3000;
					}
					fldrInfo.setAttr(7,dept.hsID);
					apprFldrInfo.setAttr(4,dept.hsID);	
					apprFldrInfo.setAttr(5,dept.szNodeName);	
					break;
				}
			}
		} else {
			switch( fieldsMetaInfo[1] ) {
				case -1 : {
					break;
				}
				case 1 : {
					if( fieldsMetaInfo[0]==24 ) {
						DsaImpl dsaImpl = new DsaImpl();
						ReturnCode returnCode = new ReturnCode();
						HS_ID hsUserID = new HS_ID();
						dsaImpl.OnSeekUserByCode(new StringBuffer(value),returnCode,hsUserID);
						
						apprFldrInfo.setAttr(24,hsUserID);	// 문서 담당자
						apprFldrInfo.setAttr(21,hsUserID);
						rc = returnCode.getValue();
					} else if( fieldsMetaInfo[0]==25 ) {
						apprFldrInfo.setAttr(25,value);	// 문서 담당자명
						apprFldrInfo.setAttr(22,value);
					} else {
						apprFldrInfo.setAttr(fieldsMetaInfo[0],value);
					}
					break;
				}
				case 2 : {
					apprFldrInfo.setAttr(fieldsMetaInfo[0],ApprFldrUtil.getHSIDValue(value));
					break;
				}
				case 3 : {
					if(value.length() > 0) apprFldrInfo.setAttr(fieldsMetaInfo[0],ApprFldrUtil.getHDDateValue(value,fieldsMetaInfo[1]));
					break;
				}
				case 4 : {
					if(value.length() > 0) apprFldrInfo.setAttr(fieldsMetaInfo[0],ApprFldrUtil.getHDDateValue(value,fieldsMetaInfo[1]));
					break;
				}
				case 0 : {
					if(value.length() > 0) apprFldrInfo.setAttr(fieldsMetaInfo[0],ApprFldrUtil.getByteValue(value));
					break;
				}
				default : { rc = 3000; }
			} // switch
		}
		
		return rc;
	} // unmarshalApprFldrInfoFields()
	
	/**
	 * Uses a new manager from TManagerFactory rather than this.tm, and returns the DAO's code with
	 * the department in di.
	 */
	protected int getDept(HS_ID hsDeptID,Dept di) {
		TManagerIF tgr = TManagerFactory.getInstance();
		OrgFindDAOIF orgDao = DAOFactory.getDAOFactory().getOrgFindDAO();
		return orgDao.getDept( tgr , hsDeptID ,di );
	} // getDept
	
	/**
	 * Returns null when no department has the given code.
	 */
	protected HS_ID getDeptIDByDeptCode(String deptcode) {
		Dept di = getDeptByCode(deptcode);
		return null==di?null:di.hsID;
	} // getDeptIDByDeptCode()
	
	/**
	 * Reads the department by code with a new manager from TManagerFactory; any non-zero DAO code
	 * yields null instead of a partly filled Dept.
	 */
	protected Dept getDeptByCode(String deptcode) {
		int rc = 0;
		Dept di = null;
		HashMap hmDeptInfo = (HashMap)null;
		if(null!=hmDeptInfo) {
			di = (Dept)hmDeptInfo.get(deptcode);
		} 
		if(null==di) {
			di = new Dept();
			TManagerIF tm = TManagerFactory.getInstance();
			OrgFindDAOIF dao = DAOFactory.getDAOFactory().getOrgFindDAO();
			if( (rc=dao.getDeptByCode(tm,deptcode,di))==0 ) {
				if(null==hmDeptInfo) {
					hmDeptInfo = new HashMap();
				}
				hmDeptInfo.put(deptcode,di);	
			} else {
				di = null;
			}
		}
		
		return di;
	}
}
