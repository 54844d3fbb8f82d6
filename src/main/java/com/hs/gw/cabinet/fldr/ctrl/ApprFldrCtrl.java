/*
 * Implements the approval-folder operations on top of the generic folder controller. It validates
 * approval-folder records, queues their SQL on the inherited `trans` through DMLMaker, and runs
 * multi-step jobs such as transfers, hand-overs, volume addition, business-unit cabinet creation
 * and folder closing. Almost every method returns an int code: 0 lets the next step run, and any
 * other value is handed back to the caller unchanged. The public multi-step methods end with
 * ApprFldrMgr.doCommit, trans.exeTransaction, or both. Several of their failure paths call
 * rollback, clear beginTrans and close the connection. A transfer checks document states, reads
 * the source tree, blocks filing, and then either ships meta and recordset files to the target
 * server or moves the tree locally. It then marks the source tree.
 */
package com.hs.gw.cabinet.fldr.ctrl;

import com.hs.frmwk.hnet.HNetFile;
import com.hs.frmwk.hnet.HNetFileArrayList;
import com.hs.frmwk.hnet.IntHolder;
import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.store.HNetFileStoreToFile;
import com.hs.frmwk.hrmi.ConnectionSourceRepository;
import com.hs.frmwk.util.PropUtils;
import com.hs.gw.appr.bizproc.ApprUtil;
import com.hs.gw.cabinet.bizunit.dao.BizUnitFindDAOIF;
import com.hs.gw.cabinet.fldr.bizproc.ApprFldrHistoryMgr;
import com.hs.gw.cabinet.fldr.bizproc.ApprFldrMgr;
import com.hs.gw.cabinet.fldr.bizproc.ApprFldrUtil;
import com.hs.gw.cabinet.fldr.bizproc.BUCabinetGenerator;
import com.hs.gw.cabinet.fldr.dao.ApprFldrDAOIF;
import com.hs.gw.cabinet.fldr.dao.ApprFldrFindDAOIF;
import com.hs.gw.cabinet.fldr.dao.ApprFldrHistoryFindDAOIF;
import com.hs.gw.cabinet.fldr.info.ApprFldrInfo;
import com.hs.gw.cabinet.fldr.info.ApprFldrInfo2;
import com.hs.gw.cabinet.fldr.info.ApprFldrTransInfo;
import com.hs.gw.cabinet.fldr.info.ExamApprFldrInfo;
import com.hs.gw.common.DumpPublisher;
import com.hs.gw.common.HDDate;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.InitProperty;
import com.hs.gw.common.dao.DAOFactory;
import com.hs.gw.common.dao.DMLMaker;
import com.hs.gw.common.log.EL;
import com.hs.gw.homs.services.client.MoveOrgMsgStub;
import com.hs.gw.multiserver.bizproc.MoveOrgFileMaker;
import com.hs.gw.multiserver.bizproc.MoveOrgUtil;
import com.hs.gw.multiserver.info.MoveOrgMetaInfo;
import com.hs.gw.org.dao.OrgFindDAOIF;
import com.hs.gw.org.info.Dept;
import com.hs.gw.service.fldr.ctrl.BaseAppFldrCtrl;
import com.hs.gw.service.fldr.ctrl.Fldr;
import com.hs.gw.service.fldr.ctrl.FldrOffs;
import com.hs.gw.service.fldr.ctrl.FldrStr;
import com.hs.gw.service.fldr.dao.FldrFindDAOIF;
import com.hs.gw.service.fldr.info.BaseAppFldrInfo;
import com.hs.gw.service.fldr.info.FldrHolder;
import com.hs.gw.service.fldr.info.FldrInfo;
import com.hs.gw.service.fldr.info.FldrMngInfo;
import com.hs.gw.service.handoverwaste.dao.AnsiHandOverWasteDAO;
import com.hs.gw.service.idmgr.IDInfo;
import com.hs.gw.service.idmgr.IDManager;
import com.hs.gw.service.tmanager.TManager;
import com.hs.gw.service.tmanager.TManagerFactory;
import com.hs.gw.service.tmanager.TManagerIF;
import com.hs.gw.util.FileUtils;
import com.hs.gw.util.cache.CacheRefresh;

import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Supplies the approval-specific hooks that take a BaseAppFldrInfo (lookup, insert, update,
 * delete, move, status change), plus public entry points for transfers, hand-overs, volumes,
 * business-unit cabinets and exam approval folders. Queued work goes to the inherited `trans`;
 * only the exam-folder methods use the separate `tm` field.
 */
public class ApprFldrCtrl extends BaseAppFldrCtrl {
    
    static Logger logger = Logger.getLogger(ApprFldrCtrl.class);
    
    /**
     * The DAO handles below are static, so they are fetched from DAOFactory once at class load and
     * shared by every instance. apprFldrFindDAO and apprFldrFinder both come from
     * getApprFldrFindDAO() and are used interchangeably.
     */
    protected static OrgFindDAOIF orgDao = 
        DAOFactory.getDAOFactory().getOrgFindDAO();
    protected static FldrFindDAOIF fldrFindDAO = 
        DAOFactory.getDAOFactory().getFldrFindDAO();
    protected static ApprFldrFindDAOIF apprFldrFindDAO =
        DAOFactory.getDAOFactory().getApprFldrFindDAO(); 
    protected static ApprFldrDAOIF apprFldrDAO =
        DAOFactory.getDAOFactory().getApprFldrDAO(); 
    protected static ApprFldrHistoryFindDAOIF aFldrHistFindDAO =
        DAOFactory.getDAOFactory().getApprFldrHistoryFindDAO();
    protected static ApprFldrFindDAOIF apprFldrFinder =
          DAOFactory.getDAOFactory().getApprFldrFindDAO();
    
    /**
     * Used only by the exam-folder methods, and each of them assigns a fresh TManagerFactory
     * instance here first. createExamApprNo reads this field, so it must run after the caller has
     * set it.
     */
    protected TManagerIF tm;
    /**
     * Read once at class load. adjustHandOverCabinet consults it to decide whether a
     * classification number is built or an empty string is stored.
     */
    public static boolean useCabinet = false;
    
    static {
        // Profile section "BizUnitCode", key "Use"; a missing entry yields false.
        useCabinet  = InitProperty.getProfileBool("BizUnitCode" ,"Use",false);
    }
    
    /**
     * 폴더ID에 해당하는 전자결재 폴더 정보를 조회한다.
     * @param hsFldrID    조회할 폴더ID.
     * @param holder    조회 결과를 담을 FldrInfo, ApprFldrInfo 정보집합.
     * @return int.
     */
    protected int getAppFldrInfo(HS_ID hsFldrID, FldrHolder holder) {
        // Chooses the holder's approval-record class from the inherited isArmy flag, then lets the
        // DAO fill that instance for hsFldrID; the DAO's code is returned as is.
        int rc = 0;
        
        
        // The DAO receives whichever instance is placed in holder.appFldrInfo, so the caller must
        // cast according to isArmy.
        if ( isArmy ) {
            holder.appFldrInfo = new ApprFldrInfo2();
        } else {
            holder.appFldrInfo = new ApprFldrInfo();
        }
        
        rc = apprFldrFindDAO.getAppFldrInfo(trans, hsFldrID, holder.appFldrInfo);
        return rc;
    }

    /**
     * 전자결재 폴더 정보를 추가한다.
     * @param fldrInfo       추가할 폴더 정보.
     * @param baseAppFldrInfo 추가할 전자결재 폴더 정보.
     * @return int.
     */
    protected int insertAppFldr(FldrInfo fldrInfo, BaseAppFldrInfo baseAppFldrInfo) {
        // Queues the approval-folder insert for a folder whose generic row already has an ID. It
        // continues only after the business-unit cabinet check and the year/volume sequence
        // assignment both return 0; otherwise that nonzero code comes back and nothing is queued.
        int rc = 0;
        
        // instanceof is false for null and for any other BaseAppFldrInfo subtype, so both cases
        // return 3410 before anything is touched.
        if(null == baseAppFldrInfo || !(baseAppFldrInfo instanceof ApprFldrInfo)){
            logger.error("[ApprovalFldr.InsertAppFldr()] Invalid Parameters [NULL]");
            return 3410;
        }
        
        ApprFldrInfo apprFldrInfo = (ApprFldrInfo)baseAppFldrInfo;
        
        // Copies the generic folder ID into the approval record so both rows are keyed by the same
        // folder ID.
        apprFldrInfo.hsFldrID.set(fldrInfo.hsFldrID);
        
        if ( logger.isDebugEnabled() ) {
            logger.debug(new StringBuffer().append("[ApprFldrCtrl.insertAppFldr()] NEW FldrID [").append(apprFldrInfo.hsFldrID.toString('.')).append("]").toString()) ;
        }
        
        ApprFldrMgr fldrMgr = new ApprFldrMgr(trans);
        
        // 부서 업무 캐비닛 존재 여부 체크
        rc = fldrMgr.checkExistBizUnitCabinet(fldrInfo,apprFldrInfo);

        // 부서 업무 캐비닛 존재 시 중복 생성 방지
        if(rc==0){
	        // Fills the year and volume sequence on apprFldrInfo; these values must be in place
	        // before setSql builds the insert below.
	        rc = fldrMgr.assignYearSeqWithVolumeSeq(fldrInfo, apprFldrInfo);
	        if(0 == rc) {
	            // OP type 1 is the value insertExamApprFldr also uses for inserts; the update
	            // paths use 2 and delExamApprFldr uses 3.
	            apprFldrInfo.setOPType(1);
	            DMLMaker.setSql(apprFldrInfo, trans);
	            
	            if ( logger.isDebugEnabled() ) {
	                logger.debug("[ApprFldrCtrl.insertAppFldr()] Success To Insert") ;
	            }
	            
	        } else {
	            logger.warn("[ApprFldrCtrl.insertAppFldr()] Fail to Insert (Fail to get New Seq)") ;
	        }      
        }else{
            logger.warn("[ApprFldrCtrl.insertAppFldr()] Cannot Insert BizUnit Cabinet");
        }
        
        // rc is the cabinet-check code, the sequence code, or 0 after the insert was queued.
        return rc;
    }

    /**
     * 폴더 정보와 함께 전자결재 폴더 정보 및 이력, 하위 버전 폴더를 수정한다.
     * @param fldrMgrInfo
     * @param fldrInfo
     * @param baseAppFldrInfo
     * @return int.
     */
    protected int updateAppFldr(FldrMngInfo fldrMgrInfo, FldrInfo fldrInfo, BaseAppFldrInfo baseAppFldrInfo) {
        // Runs three steps in order, each only if the previous one returned 0: queue the
        // approval-folder update, add a history row, then cascade to volume offspring. The first
        // nonzero code is returned, and SQL already queued by earlier steps stays on trans because
        // nothing here rolls back.
        int rc = 0;

        if (null == baseAppFldrInfo || !(baseAppFldrInfo instanceof ApprFldrInfo)) {
            logger.error("[ApprovalFldr.updateAppFldr()] Invalid Parameter");
            return 3410;
        }

        // Safe cast: the guard above has already rejected everything that is not an ApprFldrInfo.
        ApprFldrInfo apprFldrInfo = (ApprFldrInfo) baseAppFldrInfo;
        //1. 전자결재폴더 테이블 처리
        rc = procApprFldrUpdate(fldrInfo, apprFldrInfo);
        if (0 == rc) {
            if(logger.isDebugEnabled()) logger.debug("[ApprovalFldr.updateAppFldr()] SUCCESS TO SET UPDATE SQL FOR APPRFLDR");
            //2. 전자결재폴더이력 테이블 처리
            rc = procApprFldrHistory(fldrInfo, apprFldrInfo);
            if (0 == rc) {
                if(logger.isDebugEnabled()) logger.debug("[ApprovalFldr.updateAppFldr()] SUCCESS TO SET UPDATE SQL FOR APPRFLDRHISTORY");
                //3. 하위 버전 폴더 처리
                rc = updateSubApprFldrTree(fldrMgrInfo, fldrInfo, apprFldrInfo);
                if (0 != rc) logger.error("[ApprovalFldr.updateAppFldr()] Fail to proc SubVolApprFldrOffsprs");
            } else {
                logger.error("[ApprovalFldr.updateAppFldr()] Fail to proc UPDATE APPRFLDR HISTORY");
            }
        } else {
            logger.error("[ApprovalFldr.updateAppFldr()] Fail to proc UPDATE APPRFOLDER");
        }

        return rc;
    }
    
	/**
	 * 전자결재 폴더 수정 SQL을 설정한다.
	 * @param fldrInfo
	 * @param apprFldrInfo
	 * @return
	 */
	protected int procApprFldrUpdate(FldrInfo fldrInfo, ApprFldrInfo apprFldrInfo) {
		// Always returns 0; it only prepares and queues the update SQL.
		int rc = 0;
		
		// Attribute 31 is set to byte 49 on every update, before the OP type is chosen and the SQL
		// is generated.
		apprFldrInfo.setAttr(31, (byte) 49);
		apprFldrInfo.setOPType(2);
		// The statement is queued on trans here; the debug dump that follows has no effect on what
		// is queued.
		DMLMaker.setSql(apprFldrInfo, trans);
		
		if(logger.isDebugEnabled()){
            StringBuffer sbDumpFldrInfo = DumpPublisher.dumpToStringBuffer(fldrInfo);
            StringBuffer sbDumpApprFldrInfo = DumpPublisher.dumpToStringBuffer(apprFldrInfo);
            
            StringBuffer buf = new StringBuffer();
            buf.append("\n---[ApprFldrCtrl.procApprFldrUpdate()] Information -----");
            buf.append("\n\t====== FLDRINFO ======\n").append(sbDumpFldrInfo.toString());
            buf.append("\n\t====== APPRFOLDER ======\n").append(sbDumpApprFldrInfo.toString());
            buf.append("\n\t========================\n");

            logger.debug(buf.toString());
        }
		
		return rc;
	}
	
	/**
	 * 전자결재 폴더 이력을 추가한다.
	 * @param fldrInfo
	 * @param apprFldrInfo
	 * @return
	 */
	protected int procApprFldrHistory(FldrInfo fldrInfo, ApprFldrInfo apprFldrInfo) {
		int rc = 0;
		
		// A new history manager is built for each call from the current state of both info
		// objects. So the history row reflects whatever IDs and names they hold at that moment,
		// which matters in the offspring loop below.
		ApprFldrHistoryMgr historyMgr = new ApprFldrHistoryMgr(trans,fldrInfo,apprFldrInfo);
		// The code from addApprFldrHistory is returned directly to updateAppFldr.
		rc = historyMgr.addApprFldrHistory();
		return rc;
	}
	
	/**
	 * 버전 루트 폴더인 경우 하위 버전 폴더들의 이름과 정보를 함께 수정한다.
	 * @param fldrMgrInfo
	 * @param fldrInfo
	 * @param apprFldrInfo
	 * @return
	 */
	protected int updateSubApprFldrTree(FldrMngInfo fldrMgrInfo, FldrInfo fldrInfo, ApprFldrInfo apprFldrInfo) {
		// Cascades a version-root folder's rename and approval data to each of its volume folders.
		// A folder that is not a version root returns 0 without queuing anything.
		int rc = 0;
			
		if(ApprFldrUtil.isVolRootApprFldr(trans, fldrInfo.hsFldrID)) {
			
			ArrayList apprFldrOffsprs = new ArrayList(); 
			// Collects the volume offspring of the root for the folder's application ID. If this
			// lookup fails, its code is returned and no offspring is touched.
			rc = apprFldrFindDAO.getVolApprFldrOffsprs(trans, fldrInfo.hsFldrID, fldrInfo.ulApplID, apprFldrOffsprs);
			if (rc == 0) {
			    // The root's new name is copied before the loop because fldrInfo is reused for
			    // every child and its name attribute is rewritten on each pass.
			    String szNewFldrName = new String(fldrInfo.szFldrName);
	            // An empty offspring list queues nothing and returns 0.
	            for (int i=0; i<apprFldrOffsprs.size(); i++) {
	                
	                ApprFldrInfo elemOffsprFldr = (ApprFldrInfo) apprFldrOffsprs.get(i);
	                
	                //하위폴더 처리:#1. Folder 테이블 처리
	                fldrInfo.hsFldrID.set(elemOffsprFldr.hsFldrID);
	                // Each child's name comes from the APPRFLDRNAME_ORGVOL pattern filled with the
	                // root's new name and the child's volume number. Integer.valueOf turns a
	                // szVolumeSeq of "03" into 3, and a non-numeric value would throw
	                // NumberFormatException.
	                fldrInfo.setAttr(1
	                        , MessageFormat.format(ApprFldrMgr.APPRFLDRNAME_ORGVOL
	                        , new Object[] {
	                        szNewFldrName,
	                        Integer.valueOf(elemOffsprFldr.szVolumeSeq)}));
	    			// The folder row and the approval row are each queued as an update for the
	    			// current child before its history row is added.
	    			fldrInfo.setOPType(2);
	    			DMLMaker.setSql(fldrInfo, trans);
	    			
	    			//하위폴더 처리:#2. ApprFldr 테이블 처리
	    			apprFldrInfo.hsFldrID.set(elemOffsprFldr.hsFldrID);
	    			// Reuses the root's approval data with the child's ID, so every volume gets
	    			// the same updated values as the root.
	    			apprFldrInfo.setOPType(2);
	    			DMLMaker.setSql(apprFldrInfo, trans);
	    			
	    			//하위폴더 처리:#3. ApprFldrHistory 테이블 처리
	    			procApprFldrHistory(fldrInfo, apprFldrInfo);
	            }
			}
		}
		
		return rc;
	}

	/**
	 * Deletes an approval folder only when it is empty and none of its documents are under
	 * approval. The two checks run in that order, and the first nonzero code stops the method.
	 */
	protected int deleteAppFldr( FldrMngInfo fldrMgrInfo, FldrInfo fldrInfo, BaseAppFldrInfo baseAppFldrInfo)
	{
	    int rc = 0;
	    
	    // 폴더가 비어있는지 검사한다.
	    rc = fldrFindDAO.isEmptyFldr(fldrInfo, trans);
	    // 7107 from the emptiness check is an expected refusal, so it is logged at debug level
	    // only. Any other nonzero code is logged as an error.
	    if (rc == 7107) {
	        if (logger.isDebugEnabled()) logger.debug("ApprfldrCtrl.deleteAppFldr : isEmptyFldr not an empty folder");
	        return rc;
	    }

	    if (rc != 0) {
	        logger.error("ApprfldrCtrl.deleteAppFldr : isEmptyFldr Fail");
	        return rc;
	    }
	    
	    // 폴더의 소유문서가 결재중인지 검사한다.
	    rc = fldrFindDAO.isDoingApproval(fldrInfo, trans);
	    // 7112 is treated the same way as 7107 above: returned quietly, while other nonzero codes
	    // are logged as errors.
	    if (rc == 7112) {
	        if (logger.isDebugEnabled()) logger.debug("ApprfldrCtrl.deleteAppFldr : isDoingApproval not an empty folder");
	        return rc;
	    }

	    if (rc != 0) {
	        logger.error("[ApprfldrCtrl] fldrFindDAO.isDoingApproval Fail");
	        return rc;
	    }
	    
	    // ApprFldr 삭제
	    apprFldrDAO.deleteApprFldr(fldrInfo.hsFldrID, trans);
	    
	    // When this line is reached both checks returned 0, so the method reports 0.
	    return rc;
	}
	
	/**
	 * 전자결재 폴더 이동
	 * @param   fldrMgrInfo
	 * @param   fldrInfo
	 * @param   appFldrInfo
	 * @return  int
     */
	protected int moveAppFldr(FldrMngInfo fldrMgrInfo, FldrInfo fldrInfo, BaseAppFldrInfo appFldrInfo)
	{
	    // Moves an approval folder. It first loads the stored approval record by owner and folder
	    // ID, because the branch depends on that record's process status.
	    int rc = 0;
	    
        ApprFldrInfo apprFldrInfo = new ApprFldrInfo();

        rc = apprFldrFinder.getApprFldrInfo(trans, fldrInfo.hsOwnerID, fldrInfo.hsFldrID, apprFldrInfo);

        if(logger.isDebugEnabled()) logger.debug("======> START ApprFldrCtrl.moveApprFldr() <=========");

        ApprFldrMgr fldrMgr = new ApprFldrMgr(trans);
		
        // Application 7040 with a status other than 48 takes the business-unit path. Everything
        // else falls to the cabinet-move path.
        if(fldrInfo.ulApplID == 7040 && apprFldrInfo.cProcStatus != 48){
			
			// 폴더 BIZUNIT 정보 설정
			rc = fldrMgr.applyBizUnitInfo(fldrMgrInfo,fldrInfo);
			
	        // The tree is linked to the cabinet folder only when applying the business-unit info
	        // returned 0.
	        if(rc == 0) {
	        	// 결재폴더와 캐비닛폴더 관련 처리
			    fldrMgr.setApprFldrTreeToCabinetFldr(fldrMgrInfo,fldrInfo);
	        }
        }else{
	        if(logger.isDebugEnabled()) logger.debug(new StringBuffer().append("-->Call ApprFldrMgr.moveCabinetFolders : ").append(fldrInfo.ulApplID).toString());
	        
	        // 캐비닛 폴더 이동 처리
	        if(fldrInfo.ulApplID == 7010 || fldrInfo.ulApplID == 7040) {
	            rc = fldrMgr.moveCabinetFolders(trans,fldrMgrInfo,fldrInfo);
	        }
        }	
		
		return rc;
	}

	/**
	 * Checks the record type, then delegates the status change to ApprFldrMgr on the shared trans
	 * and returns its code.
	 */
	protected int applyProcStatus(FldrMngInfo fldrMgrInfo, FldrInfo fldrInfo, BaseAppFldrInfo baseAppFldrInfo) {
			
		int rc = 0;
			
		if( null == baseAppFldrInfo || !(baseAppFldrInfo instanceof ApprFldrInfo) ) {
			logger.error("[ApprovalFldr.applyProcStatus()] Invalid Parameter");
			return 3410;
		}
		
		ApprFldrMgr apprFldrMgr = new ApprFldrMgr(trans);
		
		rc = apprFldrMgr.applyProcStatus(fldrInfo,(ApprFldrInfo)baseAppFldrInfo);
		if(rc != 0) {
			logger.error("[ApprovalFldr.applyProcStatus()] Fail To ApprFldrMgr.applyProcStatus()");
		}
			
		return rc;
	}


	/**
	 * 인수인계 / 공개 / 이관에 따른 전자결재 폴더 처리.
	 * @param transInfo.     이관정보.
	 * @return int.
	 */
	public int transferFolder_OLD(ApprFldrTransInfo transInfo) {
	    
		// Older transfer sequence: an extra check for reason 51, tree read, target root lookup,
		// tree transfer, marking of the source tree, then doCommit. Only a failed tree transfer
		// calls rollback here.
		int rc = 0;
		ApprFldrMgr fldrMgr = new ApprFldrMgr(trans);
		//----------------------------------------------------------
		// 공개인 경우 상태가 종결문서가 있는지 여부를 체크한다.
		if(51 == transInfo.fTransferReason) {
		    
			// For reason 51, any folder in the subtree with status 48 for transInfo.szYear blocks
			// the transfer with 7220.
			IntHolder cntHolder = new IntHolder();
			ArrayList liProcStatus = new ArrayList();
			liProcStatus.add(new Byte((byte) 48));
			
			rc = apprFldrFindDAO.getNumOfSameProcStatusApprFldrs(trans, transInfo.hsSrcSubRootFldrID, liProcStatus, cntHolder, transInfo.szYear);
			if(rc != 0) {
				logger.error("[ApprFldrCtrl.transferFolder()] Fail to 'getNumOfSameProcStatusApprFldrs()'");
				return rc;
			}
			
			if(cntHolder.getValue() > 0) {
			    
		        StringBuffer buf = new StringBuffer();
		        buf.append("\n----- [");
		        buf.append("ApprFldrCtrl.transferFolder()");
		        buf.append("] NOT ALLOW TRANSFERING GIVEN APPRFLDRTREE -----");
		        buf.append("\n\t> ROOT FLDRID      :").append(transInfo.hsSrcSubRootFldrID.toString());
		        buf.append("\n\t> TRANSFER REASON  :").append(transInfo.fTransferReason);
		        buf.append("\n\t> CNT - CAN FILING :").append(String.valueOf(cntHolder.getValue()));
		        logger.error(buf.toString());
				rc = 7220;
				return rc;
			}
		}
		
		//----------------------------------------------------------------
		// 전자결재폴더 Namespace Tree정보 및 Folder/ApprFldr 정보 검색하기
		rc = fldrMgr.getApprFldrTreeInfo(transInfo);
		if(rc != 0) {
			logger.error("[ApprFldrCtrl.transferFolder()] Fail to Get SrcFldrTree Info");
			return rc;
		}
		
		// Flattens the source tree into folder IDs so the approval records of every node can be
		// fetched in one call into transInfo.mapSrcApprFldrInfo.
		List lstFldrID = new ArrayList();
		ApprFldrUtil.getFldrIDListOfTreeInfo(transInfo.srcApprSubTree, lstFldrID);
		rc = apprFldrFindDAO.getApprFldrInfoList(trans, lstFldrID, transInfo.mapSrcApprFldrInfo);
		if(rc != 0) {
		    logger.error("[ApprFldrCtrl.transferFolder()] Fail to Get SrcApprFldrInfo List");
		    return rc;
		}
		
		//----------------------------------------------------------------
		// 대상 전자결재 루트폴더 ID 구하기 
		rc = fldrMgr.getTargetCabinetMoveRootFldrID(transInfo);
		if(rc != 0) {
		    logger.error("[ApprFldrCtrl.transferFolder()] Fail to Get Target CabinetMoveRoot FldrID");
		    return rc;
		}
		
		//----------------------------------------------------------------
		// 전자결재폴더 및 하위 객체들에 대한 인수인계/공개(소유자 변경) 처리하기
		rc = fldrMgr.transferApprFldrTree(transInfo);
		if(rc != 0) {
		    logger.error("[ApprFldrCtrl.transferFolder()] Fail to Transfer ApprFldrTree");
		    trans.rollback();
		    return rc;
		}
		
		//----------------------------------------------------------------
		// 원본폴더의 전사업무구분(BIZTRANSTYPE)을 '이관됨'으로 변경하기
		rc = fldrMgr.updateBizTransTypeOfSrcTree(transInfo);
		if(rc != 0) {
		    logger.error("[ApprFldrCtrl.transferFolder()] Fail to Set SrcFldrTree BizTransType 'Transfered'");
		    return rc;
		}
		
		
		//----------------------------------------------------------------
		// 최종 커밋
		rc = fldrMgr.doCommit();
		if(rc != 0) {
		    logger.error("[ApprFldrCtrl.transferFolder()] Fail to Commit Final");
		    return rc;
		}
		
		return rc;
	}

	        
	        
	/**
	 * Transfers an approval-folder subtree to a target department. The order is: state checks,
	 * tree and record reads, from/to department update, filing block on every source node, then
	 * either a cross-server file transfer or a local tree move. Finally the source tree is marked
	 * and everything is committed. The first failing step's code is returned.
	 */
	public int transferFolder(ApprFldrTransInfo transInfo) {
	    
		int rc = 0;
		ApprFldrMgr fldrMgr = new ApprFldrMgr(trans);
		
        // Set only on the multi-server branch; it stays null when the move is local.
        String szBaseDir = null;
		int nSrcSID = 0;
        int nTgtSID = 0;

        // Called before any step that fills transInfo's working fields.
        transInfo.initTransientFields();
        
        //----------------------------------------------------------------
        // 전자결재폴더 이관 제한사항 검증하기
        //
        IntHolder cntHolder = new IntHolder();
        ArrayList liProcStatus = new ArrayList();
        
        //*** (1) 진행중 상태의 문서가 없어야 한다.
        liProcStatus.add(new Byte((byte) 53));
        liProcStatus.add(new Byte((byte) 54));
        // Counts the folders in the subtree for szYear whose status is 53 or 54. Any count above 0
        // stops the transfer with 7220 before anything is queued.
        rc = apprFldrFindDAO.getNumOfSameProcStatusApprFldrs(trans, transInfo.hsSrcSubRootFldrID, liProcStatus, cntHolder, transInfo.szYear);
        if(rc != 0) {
            logger.error("[ApprFldrCtrl.transferFolder()] Fail to 'getNumOfSameProcStatusApprFldrs()'");
            return rc;
        }
        if(cntHolder.getValue() > 0) {
            StringBuffer buf = new StringBuffer();
            buf.append("\n----- [");
            buf.append("ApprFldrCtrl.transferFolder()");
            buf.append("] NOT ALLOW TRANSFERING GIVEN APPRFLDRTREE -----");
            buf.append("\n\t> ROOT FLDRID      :").append(transInfo.hsSrcSubRootFldrID.toString());
            buf.append("\n\t> TRANSFER REASON  :").append(transInfo.fTransferReason);
            buf.append("\n\t> CNT - CAN FILING :").append(String.valueOf(cntHolder.getValue()));
            logger.error(buf.toString());
            rc = 7220;
            return rc;
        }
        //*** (2) 공개인 경우 추가 상태의 문서가 없어야 한다.
        if(51 == transInfo.fTransferReason) {
            
            liProcStatus.clear();
            liProcStatus.add(new Byte((byte) 48));
            
            rc = apprFldrFindDAO.getNumOfSameProcStatusApprFldrs(trans, transInfo.hsSrcSubRootFldrID, liProcStatus, cntHolder, transInfo.szYear);
            if(rc != 0) {
                logger.error("[ApprFldrCtrl.transferFolder()] Fail to 'getNumOfSameProcStatusApprFldrs()'");
                return rc;
            }
            
            if(cntHolder.getValue() > 0) {
                StringBuffer buf = new StringBuffer();
                buf.append("\n----- [");
                buf.append("ApprFldrCtrl.transferFolder()");
                buf.append("] NOT ALLOW TRANSFERING GIVEN APPRFLDRTREE -----");
                buf.append("\n\t> ROOT FLDRID      :").append(transInfo.hsSrcSubRootFldrID.toString());
                buf.append("\n\t> TRANSFER REASON  :").append(transInfo.fTransferReason);
                buf.append("\n\t> CNT - CAN FILING :").append(String.valueOf(cntHolder.getValue()));
                logger.error(buf.toString());
                rc = 7220;
                return rc;
            }

            liProcStatus.clear();
            liProcStatus.add(new Byte((byte) 49));
            
            rc = apprFldrFindDAO.getNumOfSameProcStatusApprFldrs(trans, transInfo.hsSrcSubRootFldrID, liProcStatus, cntHolder, transInfo.szYear);
            if(rc != 0) {
                logger.error("[ApprFldrCtrl.transferFolder()] Fail to 'getNumOfSameProcStatusApprFldrs()'");
                return rc;
            }
            
            if(cntHolder.getValue() > 0) {
                StringBuffer buf = new StringBuffer();
                buf.append("\n----- [");
                buf.append("ApprFldrCtrl.transferFolder()");
                buf.append("] NOT ALLOW TRANSFERING GIVEN APPRFLDRTREE -----");
                buf.append("\n\t> ROOT FLDRID      :").append(transInfo.hsSrcSubRootFldrID.toString());
                buf.append("\n\t> TRANSFER REASON  :").append(transInfo.fTransferReason);
                buf.append("\n\t> CNT - CAN FILING :").append(String.valueOf(cntHolder.getValue()));
                logger.error(buf.toString());
                rc = 7220;
                return rc;
            }
        }
        //----------------------------------------------------------------
		// 전자결재폴더 Namespace Tree정보 및 Folder/ApprFldr 정보 검색하기
		rc = fldrMgr.getApprFldrTreeInfo(transInfo);
		if(rc != 0) {
			logger.error("[ApprFldrCtrl.transferFolder()] Fail to Get SrcFldrTree Info");
			return rc;
		}
		
		List lstFldrID = new ArrayList();
		ApprFldrUtil.getFldrIDListOfTreeInfo(transInfo.srcApprSubTree, lstFldrID);
		rc = apprFldrFindDAO.getApprFldrInfoList(trans, lstFldrID, transInfo.mapSrcApprFldrInfo);
		if(rc != 0) {
		    logger.error("[ApprFldrCtrl.transferFolder()] Fail to Get SrcApprFldrInfo List");
		    return rc;
		}

        // 원본 트리의 처리부서 정보를 변경한다.
        rc = fldrMgr.updateToDeptFromDeptOfSrcTree(transInfo);
        if(rc != 0) {
            logger.error("[ApprFldrCtrl.transferFolder()] Fail to Update ToDept/FromDept Of SrcTree");
            return rc;
        }

        // 폴더 이관 전에, 원본 폴더들을 더 이상 편철할 수 없게 함
        int nCntTreeNodes = ApprFldrUtil.getTreeNodeSize(transInfo.srcApprSubTree);
        for(int i=0; i<nCntTreeNodes; i++) {
            FldrInfo fldrOrgInfo = ApprFldrUtil.getFldrInfoByIndex(transInfo.srcApprSubTree, i);
            ApprFldrInfo apprFldrInfo = new ApprFldrInfo();
            rc = apprFldrFinder.getApprFldrInfo(trans, transInfo.hsSrcDeptID, fldrOrgInfo.hsFldrID, apprFldrInfo);
            if(rc != 0) {
                logger.error("[ApprFldrCtrl.transferFolder()] Fail to Get ApprFldrInfo Of SrcTree Node");
                return rc;
            }
            rc = apprFldrDAO.setApprFldrToNotAllowFiling(trans, apprFldrInfo);
            if(rc != 0) {
                logger.error("[ApprFldrCtrl.transferFolder()] Fail to Set ApprFldr Not Allow Filing");
                return rc;
            }
        }

        //----------------------------------------------------------------
        // 원본/대상 부서의 서버가 다른 경우 Multi-Server 처리
        nSrcSID = orgDao.getDeptSvID(trans, transInfo.hsSrcDeptID);
        nTgtSID = orgDao.getDeptSvID(trans, transInfo.hsTargetDeptID);
        if(nSrcSID != nTgtSID && transInfo.nMultiServerFlag != 1) {
            if(logger.isDebugEnabled() ) logger.debug("[ApprFldrCtrl.transferFolder()] MULTI-SERVER : S  T  A  R  T");
            // Multi 서버 상황임을 설정하기
            transInfo.nMultiServerFlag = 1;
            
            // 대상 FolderID List를 구하자..
            ArrayList lstFldrHSID = new ArrayList();
            ApprFldrUtil.getFldrHSIDListOfTreeInfo(transInfo.srcApprSubTree, lstFldrHSID);

            // Multi-SVR 처리를 위한 Meta 정보 설정하기
            MoveOrgMetaInfo mInfo = 
                new MoveOrgMetaInfo(transInfo.hsSrcDeptID
                        , nSrcSID
                        , nTgtSID
                        , transInfo.hsSrcDeptID
                        , transInfo.hsTargetDeptID
                        , 1);

            // Base Directory 가져오기
            szBaseDir = mInfo.szBaseDir;
            // A missing base directory returns 3000 before any temporary directory or file is
            // created.
            if(null == szBaseDir) {
                logger.error("[ApprFldrCtrl.transferFolder()] Fail to get Base Dir For Multi-Server");
                return 3000;
            }
            if(logger.isDebugEnabled() ) logger.debug(new StringBuffer().append("# transferFolder() : [1] BaseDir (")
                    .append(szBaseDir).append(")").toString());
            
            // Recordset/Meta 파일 등을 담기 위한 Temporary Folder를 만들자.
            rc=MoveOrgUtil.makeDirForBeginMove(szBaseDir);
            if(0 != rc) {
                return rc;
            }

            // 서버간 이관을 위한 MOVEORGMETA / RECORDSET 파일 생성하기
            rc = generateFilesForMultiServer(mInfo, transInfo, lstFldrHSID);
            if(rc != 0) {
                logger.error("[ApprFldrCtrl.transferFolder()] Fail to generate Meta/Recordset Files For Multi-Server");      
                
                // Temporary Directory Tree 삭제하기
                FileUtils.clearTempDirectory(mInfo.szBaseDir);
                return rc;
            }else {
                logger.info("[ApprFldrCtrl.transferFolder()] success to gen. meta/multi-server files");
            }

            // Meta/RS 파일을 대상 서버로 전송하기
            MoveOrgMsgStub orgStub = new MoveOrgMsgStub();
            // Connects the stub to the target server's connection source, which is picked by
            // mInfo.nTgtSID.
            orgStub.setConnectionSource(ConnectionSourceRepository.getConnectionSource(mInfo.nTgtSID, true));
        
            // The file lists are built from the meta and record file entries that
            // generateFilesForMultiServer stored in mInfo.
            HNetFileArrayList aMetaHNetFiles = 
                MoveOrgUtil.getHNetFileListByMetaFileInfo(mInfo.szBaseDir, mInfo.aMetaFileInfo);
            HNetFileArrayList aRecordHNetFiles = 
                MoveOrgUtil.getHNetFileListByRecordFileInfo(mInfo.szBaseDir, mInfo.aRecordFileInfo);
        
            // The return code starts in its initial state and is filled by the remote load. A
            // nonzero value rolls back the local transaction, clears beginTrans, closes the
            // connection and removes the temporary files.
            ReturnCode objRc = new ReturnCode();
            objRc.init(false);
            ObjectHolder ohMetaInfo = new ObjectHolder();
            ohMetaInfo.setValue(mInfo);
            orgStub.loadMoveOrgFiles(ohMetaInfo, aMetaHNetFiles, aRecordHNetFiles, objRc);
            if((rc = objRc.getValue()) != 0) {
                // 롤백 처리 
                logger.error("[MULTI](ApprFldrCtrl.transferFolder()) stub.loadMoveOrgFiles Fail ");        
                
                trans.rollback();
                ((TManager)trans).beginTrans = false;
                trans.closeConnection();
                
                // Temporary Directory Tree 삭제하기
                FileUtils.clearTempDirectory(mInfo.szBaseDir);
                
                return rc;
            }
        }
        else {
            //----------------------------------------------------------------
            // Multi-Server환경이 아닌 경우
            // 대상부서의 전자결재 폴더를 확인하고 이관 처리한다.
            if(transInfo.szYear.length()==0 || transInfo.szYear.equals("")) {
                logger.error(new StringBuffer().append("[ApprFldrCtrl.transferFolder()] FldrID = ")
                		.append(transInfo.hsSrcSubRootFldrID).toString());
            }else {
                logger.debug(new StringBuffer().append("[ApprFldrCtrl.transferFolder()] Year=").append(transInfo.szYear).toString());
            }
            //*** FldrID를 읽어온다.
        	HS_ID hsTgtFldrID = new HS_ID();
        	// Looks up the target department's folder for application 8010, using the source root
        	// and year. A nonzero code is shown through EL and stops the transfer before any tree
        	// data is moved.
        	rc = fldrFindDAO.getFolderIDByOwnerApplIDFldrYear(transInfo.hsTargetDeptID,
            		8010,
            		transInfo.hsSrcSubRootFldrID,
            		transInfo.szYear,
            		hsTgtFldrID);
        	if (rc != 0) {
        		EL.DisplayErrorCode(rc, "getFolderIDByOwnerApplIDFldrYear() occurred.", "[ApprFldrCtrl.transferFolder]");
        		return rc;
        	}

            // The target cabinet-move root ID is stored into transInfo for transferApprFldrTree to
            // use.
            rc = fldrMgr.getTargetCabinetMoveRootFldrID(transInfo);
            if(rc != 0) {
                logger.error("[ApprFldrCtrl.transferFolder()] Fail to Get Target CabinetMoveRoot FldrID");
                return rc;
            }
            
            //----------------------------------------------------------------
            // 전자결재폴더 및 하위 객체들에 대한 인수인계/공개(소유자 변경) 처리하기
            rc = fldrMgr.transferApprFldrTree(transInfo);
            if(rc != 0) {
                logger.error("[ApprFldrCtrl.transferFolder()] Fail to Transfer ApprFldrTree");
                trans.rollback();
				((TManager)trans).beginTrans = false;
                trans.closeConnection();
                return rc;
            }
        }
        
        //----------------------------------------------------------------
        // 원본폴더의 전사업무구분(BIZTRANSTYPE)을 '이관됨'으로 변경하기
        rc = fldrMgr.updateBizTransTypeOfSrcTree(transInfo);
        if(rc != 0) {
            logger.error("[ApprFldrCtrl.transferFolder()] Fail to Set SrcFldrTree BizTransType 'Transfered'");
            return rc;
        }
        
        // Commit runs in two stages: doCommit first, then trans.exeTransaction only if doCommit
        // returned 0. The first nonzero code becomes the result.
        if(rc == 0) {
            rc = fldrMgr.doCommit();
            if(rc == 0) {
				rc = trans.exeTransaction();
			}
        }
		
		if(rc != 0) {
		    logger.error("[ApprFldrCtrl.transferFolder()] Fail to Commit Final");
		}
		
		// Temporary Directory Tree 삭제하기
		FileUtils.clearTempDirectory(szBaseDir);
		
		return rc;
	}
	

	public int transferHandOverApprovalFolder(ApprFldrTransInfo transInfo) {
	    
		// Hand-over variant of the transfer. It has no document-state checks and no multi-server
		// handling: it reads the tree, resolves the hand-over target root, moves the tree, then
		// commits with doCommit.
		int rc = 0;
		ApprFldrMgr fldrMgr = new ApprFldrMgr(trans);
        transInfo.initTransientFields();
        
        //----------------------------------------------------------------
		// 전자결재폴더 Namespace Tree정보 및 Folder/ApprFldr 정보 검색하기
		rc = fldrMgr.getApprFldrTreeInfo(transInfo);
		if(rc != 0) {
			logger.error("[ApprFldrCtrl.transferFolder()] Fail to Get SrcFldrTree Info");
			return rc;
		}
		//----------------------------------------------------------------
		// 인수인계 대상 루트폴더 Folder ID 얻기
		rc = fldrMgr.getTargetHandOveredMoveRootFldrID(transInfo);
		if(rc != 0) {
		    logger.error("[ApprFldrCtrl.transferFolder()] Fail to Get Target CabinetMoveRoot FldrID");
		    return rc;
		}
		
		//----------------------------------------------------------------
		// 인수인계 대상으로 기안문서 및 기안폴더 이관 처리하기
		rc = fldrMgr.transferHandOverApprovalFldrTree(transInfo);
		// On success only doCommit runs and its code is returned. On failure the transaction is
		// rolled back and the connection closed before returning.
		if(rc == 0) {
		
	        rc = fldrMgr.doCommit();
			if(rc != 0) {
			    logger.error("[ApprFldrCtrl.transferFolder()] Fail to Commit Final");
			}
		}
		else {
			logger.error("[ApprFldrCtrl.transferFolder()] Fail to Transfer ApprFldrTree");
		    trans.rollback();
			((TManager)trans).beginTrans = false;
		    trans.closeConnection();
		    return rc;
		}
		
		return rc;
	}


	/**
	 * 서버간 이관을 위한 Meta/RS/XRS 파일 생성.
	 * @param mInfo.         이관 Meta정보.
	 * @param transInfo.     이관정보.
	 * @param lstFldrID.     처리 대상 전자결재폴더 HS_ID List.
	 * @return int.
	 */
	protected int generateFilesForMultiServer(MoveOrgMetaInfo mInfo
											, ApprFldrTransInfo transInfo
											, List lstFldrID) {
	    
        // Builds the transfer files in three dependent stages: meta files, folder recordsets, then
        // approval-document extended recordsets. Each stage runs only if the previous one returned
        // 0, and the last code reached is returned.
        int rc = 0;
        
        if(logger.isDebugEnabled() ) logger.debug("[ApprFldrCtrl.generateFilesForMultiServer()] Start -> GO");
        
        //------------------------------------------------------------------------------------------------------
        // 1. Meta 파일 생성하기
        //------------------------------------------------------------------------------------------------------
        ArrayList aMetaFiles = new ArrayList(2);
        // The meta list holds exactly two objects, the move meta info first and the transfer info
        // second.
        aMetaFiles.add(mInfo);
        aMetaFiles.add(transInfo);
        
        rc = MoveOrgUtil.writeMetaInfoFiles(mInfo, aMetaFiles);
        if(rc == 0) {
            if(logger.isDebugEnabled() ) logger.debug("[ApprFldrCtrl.generateFilesForMultiServer()] Progress -> gen. MetaFiles");

            //------------------------------------------------------------------------------------------------------
            // 2. 폴더 RS 파일 생성하기
            //------------------------------------------------------------------------------------------------------
            rc = MoveOrgFileMaker.makeRSFilesForFldr(trans
            		, mInfo
                    , lstFldrID);
            // Collects the members of type 3 with application ID 7010 from every listed folder, so
            // the documents filed in the subtree travel with the folders.
            if(rc == 0) {
                // 3. 폴더에 속한 결재문서의 XRS 파일 생성하기
                List lstApprID = new ArrayList();
                rc = fldrFindDAO.getFldrMbrIDList(trans
                								, lstFldrID
                								, 3
                								, 7010
                								, lstApprID);
                // An empty member list skips the XRS stage and leaves rc at 0, so folders without
                // documents still transfer.
                if (rc == 0 && lstApprID.size() > 0) {
			        rc = MoveOrgFileMaker.makeXRSFilesForApproval(trans
							                							, mInfo
									                                    , lstApprID
							                                    		, "Approval");
	        	} 
            }
        }else {
            logger.error("[ApprFldrCtrl.generateFilesForMultiServer()] Fail to gen. MetaFiles");
        }
        if(logger.isDebugEnabled() ) logger.debug(new StringBuffer().append("[ApprFldrCtrl.generateFilesForMultiServer()] End -> rc(").append(rc).append(")").toString());
        
        return rc;
	}

	public int addVolume(FldrInfo fldrInfo) {
		
	    // Adds a new volume to an approval folder in four steps: load the folder and approval
	    // record, reorganize the existing volumes, add the new volume, commit. Failures in steps 2
	    // and 3 roll back and close the connection; failures in steps 1 and 4 only return the
	    // code.
	    int rc = 0;
	    ApprFldrMgr fldrMgr = new ApprFldrMgr(trans);
	    
	    // 버전추가 대상 폴더정보 구하기
	    FldrHolder apprFldrHolder  = new FldrHolder();
	    // Loads into a fresh holder, so the steps below work on stored data rather than on the
	    // caller's fldrInfo, which is used only for its ID.
	    rc = fldrMgr.getApprFldrInfo(fldrInfo.hsFldrID, apprFldrHolder);
	    if(rc != 0) {
			logger.error("--- [ApprFldrCtrl.addVolume()] (1) Fail To Get FldrInfo/ApprFldrInfo ---");
			return rc;
	    }
	    else {
        	if(logger.isDebugEnabled()) {
        	    StringBuffer sbDumpFldrInfo = DumpPublisher.dumpToStringBuffer(apprFldrHolder.fldrInfo);
        		StringBuffer sbDumpApprFldrInfo = DumpPublisher.dumpToStringBuffer(apprFldrHolder.appFldrInfo);
        		
        		StringBuffer buf = new StringBuffer();
        		buf.append("\n---[ApprFldrCtrl.addVolume()] (1) Success To getApprFldrInfo() -----");
        		buf.append("\n\t====== FLDRINFO ======\n").append(sbDumpFldrInfo.toString());
        		buf.append("\n\t====== APPRFOLDER ======\n").append(sbDumpApprFldrInfo.toString());
        		buf.append("\n\t========================\n");
        		
        		logger.debug(buf.toString());
        	}
	    }
	    
	    // 버전추가 전 기존 버전들 재설정
	    rc = fldrMgr.reorganizeApprVolFldr(apprFldrHolder.fldrInfo, (ApprFldrInfo) apprFldrHolder.appFldrInfo);
	    if(rc != 0) {
			logger.error("--- [ApprFldrCtrl.addVolume()] (2) Fail To reorganizeApprVolFldr() ---");
		    trans.rollback();
			((TManager)trans).beginTrans = false;
		    trans.closeConnection();
			return rc;
	    }
	    
	    // 버전추가 처리
	    rc = fldrMgr.addNewVolume(apprFldrHolder.fldrInfo, (ApprFldrInfo) apprFldrHolder.appFldrInfo);
	    if(rc != 0) {
			logger.error("--- [ApprFldrCtrl.addVolume()] (3) Fail To addNewVolume() ---");
		    trans.rollback();
			((TManager)trans).beginTrans = false;
			trans.closeConnection();
			return rc;
	    }
	    else
	    {
	    	if(logger.isDebugEnabled()) {
                logger.debug("__[ApprFldrCtrl.addVolume() : TM Query]__________________");
                // At debug level, dumps every statement queued on trans before the commit.
                trans.dumpToLog();
                logger.debug("__eof[ApprFldrCtrl.addVolume() : TM Query]__________________");
            }
	    }
	    
	    // 커미트
	    rc = fldrMgr.doCommit();
	    if(rc != 0) {
	        logger.error("--- [ApprFldrCtrl.addVolume()] (4) Fail To Final Commit ---");
	        return rc;
	    }
	    
	    return rc;
	}
	
	/**
	 * 전자결재폴더 이력 리스트를 조회한다.
	 * @param hsDeptID.      전자결재폴더 소유부서 HS_ID.
	 * @param hsFldrID.      전자결재폴더 HS_ID.
	 * @param lstApprFldrHistory.    전자결재폴더 이력 리스트.
	 * @return int.
	 */
	public int getApprFldrHistoryList(HS_ID hsDeptID
										, HS_ID hsFldrID
										, List lstApprFldrHistory) {
	    
	    // Only hsFldrID is passed to the DAO, which fills lstApprFldrHistory; the DAO's code is
	    // returned after logging any failure.
	    int rc = 0;
	    
		// get apprfldr history list
		rc = aFldrHistFindDAO.getApprFldrHistoryList(trans
		                                                , hsFldrID
		                                                , lstApprFldrHistory);
		if(rc != 0) {
			logger.error("--- [ApprFldrCtrl.getApprFldrHistoryList()] Fail to get ApprFldrHistoryList ---");
        }
		
		return rc;
	}
	

    /**
     * 부서의 전자결재 폴더들을 일괄 폐쇄 처리한다.
     * @param hsUserID
     * @param hsDeptID
     * @param szYear
     * @param lstAfi
     * @return
	 */
	public int closeDeptApprFldrs(HS_ID hsUserID, HS_ID hsDeptID, String szYear, List lstAfi) {
		// The initial 3000 is always replaced by the folder-ID lookup's code on the next call.
		int rc = 3000;
		
        if(logger.isDebugEnabled() ) logger.debug("[ApprFldrCtrl] closeDeptApprFldrs() START");

		List lstFldrIDToClose = new ArrayList();
		// Collects the IDs of the folders to close for the user, department and year. If this
		// fails, the block is skipped and the error path at the end returns the code.
		rc = apprFldrFindDAO.getFldrIDsToClose(trans, hsUserID, hsDeptID, szYear, lstFldrIDToClose);
		if(rc == 0) {
			
			ApprFldrMgr fldrMgr = new ApprFldrMgr(trans);
			FldrInfo fi = new FldrInfo();
			ApprFldrInfo afi = new ApprFldrInfo();
			
			// KEY값 설정하기 (년도)
			fi.szYear = szYear;
			
			// 폐쇄처리 VALUE 값 설정하기
			afi.cProcStatus = 50;
			afi.tDocProcDate = new HDDate();
			
			
	        // This local DAO handle hides the static field of the same name inside this block.
	        FldrFindDAOIF fldrFindDAO = DAOFactory.getDAOFactory().getFldrFindDAO();

	        IntHolder totalDocCnt = new IntHolder() ;
	        if(logger.isDebugEnabled() ) logger.debug(new StringBuffer().append("[ApprFldrCtrl] lstFldrIDToClose= ")
	        								.append(lstFldrIDToClose.toString())
	        								.append(" lstFldrIDToClose.size() = [")
	        								.append(lstFldrIDToClose.size())
	        								.append("]").toString());
	        // Fills totalDocCnt for the user and department. If the check itself fails, the method
	        // returns before any status change is queued.
	        rc = fldrFindDAO.isEmptyFldrSet(hsUserID, hsDeptID, totalDocCnt, trans);
			if (rc != 0) {
		        logger.error(" [ApprFldrCtrl] closeDeptApprFldrs() Fail to close.");
		         return rc;
		    }

			// lstAfi receives only this single string marker, and only when the count is above 0.
			if (totalDocCnt.getValue() > 0) {
		        lstAfi.add("Empty Fldr Exist");
			}

			// An empty ID list skips the status change, and the transaction is still executed at
			// the end.
			if (lstFldrIDToClose.size() > 0) {
	            rc = fldrMgr.applyProcStatus(lstFldrIDToClose, fi, afi);
	            if (rc != 0) {
					logger.error("[AFLDR] (closeDeptApprFldrs) applyProcStatus Fail");
	            	return rc;
	            }
			}
		}
		
        if(logger.isDebugEnabled() ) logger.debug("[ApprFldrCtrl] closeDeptApprFldrs() END");
		
        // A failed folder-ID lookup returns its error code; otherwise the queued statements are
        // executed.
        if(rc != 0) {
            logger.error("[ApprFldrCtrl] closeDeptApprFldrs() Fail to get FldrIDs to close");
            return rc;
        }
        return trans.exeTransaction();
    }


    /**
     * Wraps each path string of lstFilePath as an HNetFile backed by a file store, in list order.
     * An empty list gives an empty result; each element must be a String or the cast throws.
     */
    public HNetFileArrayList getMoveFileList(LinkedList lstFilePath) {
        
        HNetFileArrayList aFiles = new HNetFileArrayList();
        
        File fileToMove = null;
        
        for (int i=0; i<lstFilePath.size(); i++) {
            fileToMove = new File((String)lstFilePath.get(i));
            aFiles.add(new HNetFile(new HNetFileStoreToFile(fileToMove)));
        }
        
        return aFiles;

    }


    /**
     * 업무 캐비닛 생성
     * @param hsTgtFldrID
     * @param hsProcDeptID
     * @param lstBizUnitCode
     * @param bGenerateAll
     * @return
	 */
	public int generateBizUnitCabinets(HS_ID  hsTgtFldrID,
										HS_ID hsProcDeptID,
										List lstBizUnitCode,
										boolean		bGenerateAll) {

		// Creates business-unit cabinet folders under hsTgtFldrID for the department. The
		// transaction is executed or rolled back and then closed only when the business-unit
		// lookup succeeded; a failed lookup returns its code with trans untouched.
		int rc					= 0;

		BUCabinetGenerator fldrGenerator = new BUCabinetGenerator(trans);
		
		List lstBizUnitInfo = new ArrayList();
		BizUnitFindDAOIF	bizunitFindDAO = DAOFactory.getDAOFactory().getBizUnitFindDAO();
		// With bGenerateAll the list is every business unit of the department that has no cabinet
		// yet; otherwise it is only the requested codes.
		if(bGenerateAll){
			//1. 해당 부서의 bizunit 중 캐비닛이 생성되지 않은 정보만 가져온다.
			rc = bizunitFindDAO.filterBizUnitListWhichNOTBUCabinet(trans,
																	hsProcDeptID,
																	lstBizUnitInfo);			
		}else{
			rc = bizunitFindDAO.getBizUnitInfoList(trans,
													lstBizUnitCode,
													hsProcDeptID,
													lstBizUnitInfo);			
		}
		if( rc == 0 ) {
			rc = fldrGenerator.createFolders(hsTgtFldrID, hsProcDeptID, lstBizUnitInfo);
			// A successful createFolders leads to exeTransaction, and any failure to rollback. In
			// both cases beginTrans is then cleared and the connection closed.
			if (rc == 0) {
				rc = trans.exeTransaction();			
			} else {
				trans.rollback();
			}
			((TManager)trans).beginTrans = false;
			trans.closeConnection();
		}
		return rc;
	}
	
	public int generateBizUnit(HS_ID  hsUserID,
			List lstBizUnitInfo, int bGenerateAll) {
		logger.debug("generateBizUnit START");
		int rc = 0;
		// A null user or list returns 7263 before the transaction is touched.
		if(null == hsUserID || null == lstBizUnitInfo ){
			logger.error("[ApprFldrCtrl.generateBizUnit()] NULL PARAMETERS");
			return 7263;
		}
		//flag값에 따라 add, sub, mix 처리를 실행한다.
		if( bGenerateAll == 1 ) {
			logger.debug("bGenerateAll add");
			rc = apprFldrDAO.createBizUnitFolders(trans, hsUserID, lstBizUnitInfo);	
		} else if ( bGenerateAll == 2 ) {			
			logger.debug("bGenerateAll sub");
			rc = apprFldrDAO.deleteBizUnitFolders(trans, hsUserID, lstBizUnitInfo);
		} else if ( bGenerateAll == 3 ) {			
			logger.debug("bGenerateAll mix");
			rc = apprFldrDAO.deleteAllFolders(trans, hsUserID, lstBizUnitInfo);
		}
		
		// The transaction is executed or rolled back and then closed in every mode, so the caller
		// cannot add more statements afterwards.
		if( rc == 0 ) {
			rc = trans.exeTransaction();
		} else {
			trans.rollback();
		}
		((TManager)trans).beginTrans = false;
		trans.closeConnection();
		
		PropUtils putils = new PropUtils();
		// Property jhoms.approval.tree_cache defaults to 0. Only the value 1 clears the user's
		// folder-tree cache, and that happens even when rc is nonzero.
		int useTreeCache = putils.getIntProperty("jhoms.approval.tree_cache", 0);
		
		if(useTreeCache == 1) { //-- 트리 구조 조회시 CacheDB를 사용하는 모드
			CacheRefresh cache = new CacheRefresh(1, hsUserID);
			cache.deleteFldrTreeCache();
			cache.set(1, hsUserID);
			cache.deleteFldrTreeCache();
		}
		logger.debug("generateBizUnit END");
		return rc;
	}

	/**
     * 업무 캐비닛 폴더ID 조회
     * @param hsProcDeptID
     * @param szBizUnitCode
     * @param hsFldrID
     * @return
	 */
	public int getBUCabinetFldrID(HS_ID  hsProcDeptID,
									String	szBizUnitCode,
									HS_ID hsFldrID) {

		// Finds the cabinet folder of a business unit for the department, but only when the
		// department is hosted on the local server.
		int rc					= 0;

		// This local handle hides the static orgDao field for the rest of the method.
		OrgFindDAOIF	orgDao = DAOFactory.getDAOFactory().getOrgFindDAO();
		int nLocalSvrID	=	ConnectionSourceRepository.getLocalServerId();
		int nProcDeptSvrID	=	orgDao.getDeptSvID(trans,hsProcDeptID);
		
		// A department whose server ID differs from the local server returns 7223 without querying
		// the cabinet.
		if(nLocalSvrID != nProcDeptSvrID){
			logger.error(new StringBuffer().append("[AFD] ApprFldrCtrl.getBUCabinetFldrID()")
												.append(" \n\t- DEPT[").append(hsProcDeptID.toString('.'))
												.append("] belongs to another server (SvrID :").append(nProcDeptSvrID).append(")\n")
												.append("\t  ※ Current Server ID : ").append(nLocalSvrID).toString());
			return 7223;
		}
		
		ApprFldrFindDAOIF	findDao = DAOFactory.getDAOFactory().getApprFldrFindDAO(); 
		
		// hsFldrID is filled by the DAO; a nonzero code is logged as a missing cabinet and
		// returned.
		rc = findDao.getBUCabinetFldrID(trans, hsProcDeptID, szBizUnitCode, hsFldrID);
		
		if( rc != 0 ) {
			logger.error(new StringBuffer().append("[AFD] ApprFldrCtrl.getBUCabinetFldrID()")
					.append("\n\t- Error Code (").append(rc).append(") : NOT Exist Bizunit Cabinet \n")
					.append("\t  ※ ProcDeptID [").append(hsProcDeptID.toString('.'))
					.append("], BizUnitCode [").append(szBizUnitCode)
					.append("]").toString());
		}
		return rc;
	}

	
	/**
     * 인수인계 확정시 대상 폴더 이관 처리
     * @param fiRoot
     * @param hsNewOwnerID
     * @param szYear
     * @return
     */
	public int handOverFldrs(FldrInfo fiRoot
							, HS_ID hsNewOwnerID
							, String szYear) {
		int rc = 0;

		// Builds a transfer from the root's owner and folder to the new owner, with reason byte 48
		// and the given year. It then runs the full transferFolder sequence, including its state
		// checks and commit, and returns that code.
		ApprFldrTransInfo transInfo = new ApprFldrTransInfo(fiRoot.hsOwnerID
															, fiRoot.hsFldrID
															, hsNewOwnerID
															, (byte) 48);
		transInfo.szYear = szYear;
		rc = transferFolder(transInfo);
		if ( rc != 0 ) {
	  		return rc;		  		
		}
		
		return rc;
	}


	/**
     * 인수인계 확정시 인수인계 대상 사용자의 기안폴더 이관 처리
     * @param fiRoot
     * @param hsNewOwnerID
     * @return
     */
	public int handOverHandOverApprovalFldrs(FldrInfo fiRoot
											, HS_ID hsNewOwnerID) {
		int rc = 0;
		
		// The mapping lookup runs on its own TManager from the factory, separate from trans.
		HS_ID hsNewFldrID	= new HS_ID();
		TManagerIF tm = TManagerFactory.getInstance();
		rc = AnsiHandOverWasteDAO.getHandOverMapInfo(tm,fiRoot.hsFldrID,hsNewFldrID);
		
		// 이관된 폴더 매핑 정보가 없으면 새로 이관한다.
		if(hsNewFldrID.isNullID()) {
			
			ApprFldrTransInfo transInfo = new ApprFldrTransInfo(fiRoot.hsOwnerID
																, fiRoot.hsFldrID
																, hsNewOwnerID
																, (byte) 48);
			
			rc = transferHandOverApprovalFolder(transInfo);
			
		}else {
			ApprFldrMgr fldrMgr = new ApprFldrMgr(trans);
			// The mapping TManager is passed on, so the member move runs on the same manager as
			// the lookup.
			rc = fldrMgr.transferHandOverApprovalMember(tm,fiRoot.hsFldrID, hsNewFldrID);
		}
		
		return rc;
	}

	protected int changeOwnerOfFldrs(ArrayList aFldrs, HS_ID hsNewOwnerID) {
		// Builds one transfer from the folder list and runs it through a new ApprFldrCtrl with
		// reason 48; the code is logged and returned.
		int rc = 0;
		byte cOwnerType = 48;
		byte transferReason = 48;
		
		if(hsNewOwnerID.isDeptID()){
			cOwnerType = 50;
		}else if(hsNewOwnerID.isUserID() ) {
			cOwnerType = 51;
		}

		// The source owner and subtree root are taken from element 0 of aFldrs. An empty list
		// leaves both as new empty HS_IDs.
		HS_ID hsSrcDeptID = new HS_ID();
		HS_ID hsSrcSubRootFldrID = new HS_ID();
		for(int i=0; i < aFldrs.size() ; i++) {
			hsSrcDeptID = ((FldrInfo)aFldrs.get(0)).hsOwnerID;
			hsSrcSubRootFldrID = ((FldrInfo)aFldrs.get(0)).hsFldrID;
		}

		ApprFldrCtrl apFldrCtrl = new ApprFldrCtrl();
		
		ApprFldrTransInfo transInfo = new ApprFldrTransInfo(hsSrcDeptID
				, hsSrcSubRootFldrID
				, hsNewOwnerID
				, transferReason); 
		rc = apFldrCtrl.transferFolder(transInfo);
		if ( rc != 0 ) {
			logger.error(new StringBuffer().append("[FldrMsgImpl.transferApprFldrTree()] - ")
		            .append("Failure : rc(")
		            .append(rc).append(")").toString());
		}

        logger.info(new StringBuffer().append("[END]")
                .append("(7151,")
                .append("CMDID_FLDR_TRANSFER_APPRFLDR").append(")")
                .append(" rc(").append(rc).append(")").toString());
		return rc;
	}

	protected int adjustHandOverByApplID(int nApplID, FldrInfo fiRoot, List aFldrs, HS_ID hsNewOwnerID) {
		int rc = 0;

		// Only applications 7010 and 7020 need cabinet adjustment; any other ID returns 0 without
		// changes.
		switch(nApplID) {
			case 7010 :
			case 7020 :
				rc = adjustHandOverCabinet(fiRoot, aFldrs, hsNewOwnerID);
				break;
			default :
				break;
		}
		return rc;
	}
	
	public int adjustHandOverCabinet(FldrInfo fiRoot, List aFldrs, HS_ID hsNewOwnerID) {
		// Moves a handed-over cabinet to the new owner department. It queues updates for
		// application-7010 folder rows, the BIZUNIT row of the 7020 folder, and each matching
		// approval record with its classification number. Nothing here executes the queued
		// statements.
		int rc = 0;
		
		// The department and approval-record reads use this separate factory TManager, while the
		// updates are queued on trans.
		TManagerIF tmgrSel = TManagerFactory.getInstance();
		
		Dept di = new Dept();
		OrgFindDAOIF ofdao = DAOFactory.getDAOFactory().getOrgFindDAO();
		// The new owner's department name and code fill the approval records and the
		// classification number below.
		ofdao.getDept(tmgrSel, hsNewOwnerID, di);
		
		FldrInfo bufi = null;
		FldrInfo fiTmp = null;
		ArrayList aFldrID = new ArrayList();
		for(int i=0; i<aFldrs.size(); i++) {
			fiTmp = (FldrInfo)aFldrs.get(i);
			aFldrID.add(fiTmp.hsFldrID);
			
			// The 7020 folder is remembered for the BIZUNIT update; if several are present, the
			// last one in the list is kept.
			if ( fiTmp.ulApplID == 7020 ) {
				bufi = fiTmp;	
			}
			// Application-7010 folders get a forced update that sets attribute 7 to the new owner
			// and attribute 10 to 7040.
			if ( fiTmp.ulApplID == 7010 ) {
				fiTmp.forceOPType(2);
				fiTmp.setAttr(7, hsNewOwnerID);
				fiTmp.setAttr(10, 7040);
				DMLMaker.setSql(fiTmp, trans);
			}
		}
		
		HashMap mAfi = new HashMap();
		ApprFldrFindDAOIF affdao = DAOFactory.getDAOFactory().getApprFldrFindDAO();
		// mAfi is keyed by the folder ID's string form, so the lookup below uses HS_ID.toString()
		// as the key.
		rc = affdao.getApprFldrInfoList(tmgrSel, aFldrID, mAfi);
		if ( rc != 0 ) {
	        return rc;
		}

		ApprFldrDAOIF afdao = DAOFactory.getDAOFactory().getApprFldrDAO();
		ApprFldrInfo afi = null;
		for(int i=0; i<aFldrID.size(); i++) {
			afi = (ApprFldrInfo)mAfi.get(((HS_ID)aFldrID.get(i)).toString());
			// Only records whose processing department is the root's current owner are changed;
			// missing records and records of other departments are skipped.
			if ( null != afi && afi.hsProcDeptID.equals(fiRoot.hsOwnerID) ) {
				// 업무구분(BIZUNIT)의 처리부서 정보 변경
				if (null != bufi && afi.hsFldrID.equals(bufi.hsFldrID)) {
					ArrayList aParam = new ArrayList();
					aParam.add(hsNewOwnerID.toString());
					aParam.add(di.szNodeName);
					aParam.add(afi.szBizUnitCD);
					aParam.add(afi.hsProcDeptID.toString());
					// The BIZUNIT row is matched by code and old processing department, and then
					// gets the new department's ID and name.
					trans.addTransaction(" update BIZUNIT set PROCDEPTID = ?, PROCDEPTNAME = ? where BIZUNITCD = ? and PROCDEPTID = ? ",
												aParam);
				}

				afi.forceOPType(2);
				afi.setAttr(4, hsNewOwnerID);
				afi.setAttr(5, di.szNodeName);
				// Attribute 37 receives the old owner and attribute 38 the new owner, next to the
				// new processing department and name in attributes 4 and 5.
				afi.setAttr(37, fiRoot.hsOwnerID);
				afi.setAttr(38, hsNewOwnerID);
				DMLMaker.setSql(afi, trans);

				// 분류번호 변경
				String szClassificationNo ="";
				// Without useCabinet, an empty classification number is passed to the update.
				if (useCabinet) {	
					szClassificationNo = ApprUtil.getClassficationNo(afi, di.szCode);
				} 
				
				afdao.updateClassificationNo(trans, afi, szClassificationNo);
			}
		}
		
		return rc;
	}
	
	public int	getTargetCabinetMoveRootFldrID(HS_ID hsTargetDeptID, HS_ID hsTargetFldrID) {
		int rc = 0;
		// Looks up the system folder of the target department for application 7030 and year
		// "9999", writing it into hsTargetFldrID.
		rc = fldrFindDAO.getSysFldrID(null
				, hsTargetDeptID
				,  7030
				, "9999"
				, hsTargetFldrID
				, trans);
		return rc;
	}
	
	public int updateFldrTable(Fldr fldr, FldrMngInfo fmi, ArrayList aMoveFldr) {
		int rc = 0;
		// setFldrInfoForMove first fills the moved folders from fmi. Then bits 0 through 23 are
		// set on each folder before its update is queued; the method always returns 0.
		fldr.setFldrInfoForMove(fmi, aMoveFldr);
		FldrInfo fiToUpdate = null;
		for(int i=0; i<aMoveFldr.size(); i++) {
			fiToUpdate = (FldrInfo) aMoveFldr.get(i);
			
			for(int k=0; k<24; k++) {
				fiToUpdate.BITSET(k);
			}
			fiToUpdate.setOPType(2);
			DMLMaker.setSql(fiToUpdate, trans);
		}
		return rc;
	}
	
	public int updateFldrStructureTable(FldrMngInfo fmi, ArrayList aMoveFldr) {
		
		// Delegates the folder-structure changes to FldrStr on trans and returns its code.
		int rc = FldrStr.procFldrMove(fmi, aMoveFldr, trans);
		if ( rc != 0 ) {
			logger.error("[FLDR] (Fldr.move) FldrStr.procFldrMove Fail ");
			return rc;
		}
		
		return rc;
	}
	
	public int updateFldrOffsprsTable(FldrMngInfo fmi, HS_ID hsSrcFldrID) {
		// The source folder is attached under the view parent's folder ID for the viewing user;
		// FldrOffs' code is returned.
		int rc = FldrOffs.procFldrMove(hsSrcFldrID
				, fmi.viewParFldrInfo.hsFldrID
				, fmi.getViewUserID()
				, trans);
		return rc;
	}

	public int manageExamApprFldr(ArrayList liExamApprFldrInfos, String szManageType) {
		if(logger.isDebugEnabled()) logger.debug("[ApprFldrCtrl] manageExamApprFldr is Start");
		
		// The type is matched without regard to case: INSERT, MODIFY or DEL. Any other value
		// returns 3000, and a null type throws.
		int rc = 3000;
		if(szManageType.equalsIgnoreCase("INSERT")) {
			rc = insertExamApprFldr(liExamApprFldrInfos);
		} else if(szManageType.equalsIgnoreCase("MODIFY")) {
			rc = modifyExamApprFldr(liExamApprFldrInfos);
		} else if(szManageType.equalsIgnoreCase("DEL")) {
			rc = delExamApprFldr(liExamApprFldrInfos);
		} else {
			rc = 3000;
		}
		
		if(logger.isDebugEnabled()) logger.debug("[ApprFldrCtrl] manageExamApprFldr is End");
		
		return rc;
	}

	private int delExamApprFldr(ArrayList liExamApprFldrInfos) {
		if(logger.isDebugEnabled()) logger.debug("[ApprFldrCtrl] delExamApprFldr is Start");
		
		int rc = 0;
		
		ExamApprFldrInfo examApprFldrInfo = null;
		// Each exam method builds its own TManager, queues its statements there and executes it,
		// separately from trans.
		tm = TManagerFactory.getInstance();
		int iliExmaApprFldrInfosSize = liExamApprFldrInfos.size();
		
		// A delete is queued for every element, keyed by attribute 0. All of them are then
		// executed in one exeTransaction; an empty list executes with nothing queued.
		for(int i=0; i < iliExmaApprFldrInfosSize; i++)
		{
			examApprFldrInfo = (ExamApprFldrInfo) liExamApprFldrInfos.get(i);
			
			examApprFldrInfo.setAttr(0, examApprFldrInfo.hsExamApprNo);
			examApprFldrInfo.setOPType(3);
			DMLMaker.setSql(examApprFldrInfo, tm);
		}
		
		rc = tm.exeTransaction();
		
		if(logger.isDebugEnabled()) logger.debug("[ApprFldrCtrl] delExamApprFldr is End");
		
		return rc;
	}

	private int modifyExamApprFldr(ArrayList liExamApprFldrInfos) {
		if(logger.isDebugEnabled()) logger.debug("[ApprFldrCtrl] modifyExamApprFldr is Start");
		
		int rc = 0;
		
		ExamApprFldrInfo examApprFldrInfo = null;
		tm = TManagerFactory.getInstance();
		
		// Only element 0 of the list is updated; attribute 17 is stamped with the current date.
		examApprFldrInfo = (ExamApprFldrInfo) liExamApprFldrInfos.get(0);
		
        examApprFldrInfo.setAttr(0, examApprFldrInfo.hsExamApprNo);
		examApprFldrInfo.setAttr(1, examApprFldrInfo.szBizUnitCD);
		examApprFldrInfo.setAttr(2, examApprFldrInfo.szBizUnitName);
		examApprFldrInfo.setAttr(3, examApprFldrInfo.hsProcDeptID);
		examApprFldrInfo.setAttr(4, examApprFldrInfo.szApprFldrName);
		examApprFldrInfo.setAttr(6, examApprFldrInfo.szKeepingPeriod);
		examApprFldrInfo.setAttr(17, new HDDate());
		examApprFldrInfo.setOPType(2);
		DMLMaker.setSql(examApprFldrInfo, tm);
		
		rc = tm.exeTransaction();
		
		if(logger.isDebugEnabled()) logger.debug("[ApprFldrCtrl] modifyExamApprFldr is End");
		
		return rc;
	}

	private int insertExamApprFldr(ArrayList liExamApprFldrInfos) {
		if(logger.isDebugEnabled()) logger.debug("[ApprFldrCtrl] insertExamApprFldr is Start");
		
		int rc = 0;
		HS_ID hsExamApprNo = new HS_ID();
		ExamApprFldrInfo examApprFldrInfo = null;	
		tm = TManagerFactory.getInstance();

		// Only element 0 is inserted. tm is assigned first because createExamApprNo gets its ID
		// through tm.
		examApprFldrInfo = (ExamApprFldrInfo) liExamApprFldrInfos.get(0);
		// A failed ID request returns its code before any insert is queued.
		rc = createExamApprNo(examApprFldrInfo.hsProcDeptID, hsExamApprNo);
		if(rc != 0) {
			return rc;
		}
		
        // The new ID goes into attribute 0; the record's own hsExamApprNo field is not changed.
        examApprFldrInfo.setAttr(0, hsExamApprNo);
		examApprFldrInfo.setAttr(1, examApprFldrInfo.szBizUnitCD);
		examApprFldrInfo.setAttr(2, examApprFldrInfo.szBizUnitName);
		examApprFldrInfo.setAttr(3, examApprFldrInfo.hsProcDeptID);
		examApprFldrInfo.setAttr(4, examApprFldrInfo.szApprFldrName);
		examApprFldrInfo.setAttr(6, examApprFldrInfo.szKeepingPeriod);
		examApprFldrInfo.setAttr(17, new HDDate());
		examApprFldrInfo.setOPType(1);
		DMLMaker.setSql(examApprFldrInfo, tm);
		
		rc = tm.exeTransaction();
		
		if(logger.isDebugEnabled()) logger.debug("[ApprFldrCtrl] insertExamApprFldr is End");
		
		return rc;
	}

	private int createExamApprNo(HS_ID hsProcDeptID, HS_ID hsExamApprNo) {
        if(logger.isDebugEnabled()) logger.debug("[ApprFldrCtrl] createExamApprNo is Start");

        int rc = 0;
         
        // Requests one new ID through tm, which the caller must have assigned. hsExamApprNo is set
        // only when IDManager returns 0, and the code is returned either way.
        IDInfo idinfo = new IDInfo(14, 1);
        rc = IDManager.getID(tm, idinfo, true);        
        if (0 == rc) {
        	logger.debug(new StringBuffer().append("[ApprFldrCtrl]-[createExamApprNo]-[hsExamApprNo] : ").append(idinfo.hsID).toString());
            hsExamApprNo.set(idinfo.hsID);
        } else {
            logger.error("[ApprFldrCtrl]-[createExamApprNo]-[FAILLUR]");
        }
        if(logger.isDebugEnabled()) logger.debug("[ApprFldrCtrl] createExamApprNo is End");
        
        return rc;
    }
    
    
}
