package com.hs.gw.service.fldr.ctrl;

import com.hs.frmwk.hnet.IntHolder;
import com.hs.gw.GWConstants;
import com.hs.gw.common.dao.DAOFactory;
import com.hs.gw.service.fldr.consts.FldrConst;
import com.hs.gw.service.fldr.dao.FldrTransDAOIF;
import com.hs.gw.service.fldr.info.FldrTransfer;
import com.hs.gw.service.idmgr.IDMgrDAOIF;
import com.hs.gw.service.tmanager.TManagerIF;
import com.hs.gw.util.cache.CacheRefresh;

import org.apache.log4j.Logger;

public class FldrTransCtrl implements FldrConst 
{
    static Logger logger = Logger.getLogger(FldrTransCtrl.class);
    static FldrTransDAOIF fldrTransDAO = DAOFactory.getDAOFactory().getFldrTransDAO();

    /**
     * <pre>
     * 폴더 이관/복사를 처리 중 인지 확인.
     * </pre>
     * 
     * @param tm
     * @param fldrTransfer
     * @return
     */
    public boolean isProcessing(TManagerIF tm, FldrTransfer fldrTransfer) 
    {
        return fldrTransDAO.isProcessing(tm, fldrTransfer.getFldrID(), fldrTransfer.getTgtOwnerID());
    }

    /**
     * <pre>
     * Desc : 폴더 이관/복사 실행 <br>
     * 1. 이관 순번 조회 및 이관 정보 등록<br>
     * 2. 폴더 이관 (executeTransFldr)<br>
     * 3. 처리 결과(C : 완료 / E : 오류)로 이관 정보 갱신
     * </pre>
     * 
     * @param tm
     * @param fldrTransfer
     * @return
     */
    public int executeFldrTrans(TManagerIF tm, FldrTransfer fldrTransfer) 
    {
        int rc = fldrTransDAO.getTransferSeq(tm, fldrTransfer);
        if (!GWConstants.isSuccess(rc)) 
        {
            return rc;
        }

        rc = fldrTransDAO.insertFldrTransfer(tm, fldrTransfer);
        if (!GWConstants.isSuccess(rc)) 
        {
            return rc;
        }

        // Commits the transfer record before the folder work runs, so the record survives even if
        // the later steps fail; without this, a failed transfer would leave no row behind.
        rc = tm.exeTransaction();
        if (!GWConstants.isSuccess(rc)) 
        {
            return rc;
        }
        
        // A failure in executeTransFldr drops its queued folder work and is recorded with 'E', as a
        // failed commit of the folder work is.
        rc = executeTransFldr(tm, fldrTransfer);
        if (GWConstants.isSuccess(rc))
        {
            rc = tm.exeTransaction();
        }
        else
        {
            tm.rollback();
        }
        
        char execStatus = 'C';
        if (!GWConstants.isSuccess(rc))   execStatus = 'E';
        
        // 'C' marks completion and 'E' marks a failed folder work; the update is committed only
        // when it succeeds itself, and the folder work's failure is returned ahead of its result.
        int updateRc = fldrTransDAO.updateFldrTransfer(tm, execStatus, fldrTransfer);
        if (GWConstants.isSuccess(updateRc))
        {
            updateRc = tm.exeTransaction();
        }

        return GWConstants.isSuccess(rc) ? updateRc : rc;
    }

    /**
     * <pre>
     * Desc : <br>
     * 1. isClassifyFolder(srcApplID) = TRUE → checkTgtFldr 로 대상 기분류폴더 생성 <br>
     * 2. isClassifyFolder(srcApplID) = FALSE & srcApplID = 8060 → SysFldr.insertDeptSysFldr 생성 <br>
     * 3. transFldr
     * </pre>
     * 
     * @param tm
     * @param fldrTransfer
     * @return
     */
    private int executeTransFldr(TManagerIF tm, FldrTransfer fldrTransfer) 
    {
        // Classify folders (7210, 6030, 7220, 8010) need the target folder structure created
        // first; 8060 needs a department system folder for the source year; other applications go
        // straight to transFldr.
        if (isClassifyFolder(fldrTransfer.getSrcApplID())) 
        {
            int rc = checkTgtFldr(tm, fldrTransfer);
            if (!GWConstants.isSuccess(rc)) 
            {
                return rc;
            }
        }
        else if (8060 == fldrTransfer.getSrcApplID()) 
        {
            int rc = SysFldr.insertDeptSysFldr(fldrTransfer.getTgtOwnerID(), 8060, fldrTransfer.getSrcFldrYear(), tm);
            if (!GWConstants.isSuccess(rc)) 
            {
                logger.error(new StringBuffer().append("[FldrTransCtrl.executeTransFldr] insertDeptSysFldr Fail [").append(fldrTransfer.getTgtOwnerID().toString()).append(",").append(8060).append(",").append(fldrTransfer.getSrcFldrYear()).append("]").toString());
                return rc;
            }
        }
        return transFldr(tm, fldrTransfer);
    }

    /**
     * <pre>
     * Desc : <br>
     * 1. getBaseFldrInfo<br> 
     * 2. getSrcFldrCount → 폴더 갯수<br> 
     * 3. getLastFldrID<br> 
     * 4. insertTransFldr<br> 
     * 5. updateTransFldrParFldrID<br> 
     * 6. insertTransFldrAuth<br> 
     * 7. insertTransFldrStructure<br> 
     * 8. insertTransFldrOffSprs
     * </pre>
     * 
     * @param tm
     * @param fldrTransfer
     * @return
     */
    private int checkTgtFldr(TManagerIF tm, FldrTransfer fldrTransfer) 
    {
        int rc = 0;

        // base 폴더 조회
        rc = fldrTransDAO.getBaseFldrInfo(tm, fldrTransfer);
        if (!GWConstants.isSuccess(rc))
        {
            return rc;
        }
        
        // 기분류함 생성
        int srcFldrCount = fldrTransDAO.getSrcFldrCount(tm, fldrTransfer);
        // Allocation of folder IDs happens in getLastFldrID, which commits on its own, so the IDs
        // stay used even if the inserts below are rolled back.
        int lastFldrID 		= getLastFldrID(tm, srcFldrCount);
        if (0 == lastFldrID)	return 3000;
        
        // Only the result of insertTransFldrAuth is checked; the results of insertTransFldr and
        // updateTransFldrParFldrID are overwritten before any test.
        rc              	= fldrTransDAO.insertTransFldr(tm, fldrTransfer, lastFldrID);
        rc              	= fldrTransDAO.updateTransFldrParFldrID(tm, fldrTransfer);
        rc              	= fldrTransDAO.insertTransFldrAuth(tm, fldrTransfer);
        if (!GWConstants.isSuccess(rc))	return rc;

        // Tree Structure
        rc 					= fldrTransDAO.insertTransFldrStructure(tm, fldrTransfer);
        if (!GWConstants.isSuccess(rc))	return rc;

        rc 					= fldrTransDAO.insertTransFldrOffSprs(tm, fldrTransfer);
        if (!GWConstants.isSuccess(rc))	return rc;

        return rc;
    }

    /**
     * <pre>
     * Desc : 복사할 폴더 수 만큼 폴더 ID를 할당받고 마지막 폴더 ID 반환
     * </pre>
     * 
     * @param tm
     * @param srcFldrCount
     * @return
     */
    private int getLastFldrID(TManagerIF tm, int srcFldrCount) 
    {
        if (logger.isDebugEnabled()) 
        {
            logger.debug(new StringBuffer().append("[FldrTransCtrl.getLastFldrID] START ").toString());
        }

        int lastFldrID = 0;
        try 
        {
            IntHolder recNo = new IntHolder(0);
            IntHolder inhUlID = new IntHolder(0);
            IDMgrDAOIF dao = DAOFactory.getDAOFactory().getIDMgrDAO();

            // Commits the ID reservation at once so other transactions see the advanced counter
            // before it is read back; a failed reservation, commit or read leaves 0, which the
            // caller takes as a failure.
            if (GWConstants.isSuccess(dao.addID(tm, 1, srcFldrCount+1, "0", recNo))
                && GWConstants.isSuccess(tm.commit())
                && GWConstants.isSuccess(dao.selectID(tm, 1, "0", inhUlID)))
            {
                lastFldrID = inhUlID.getValue();
            }
        }
        catch (Exception e) 
        {
            logger.error(new StringBuffer().append("[FldrTransCtrl.getLastFldrID] SQLException(").append(e.getMessage()).append(")").toString());
            // On any exception the returned value is 0, which the caller takes as a failure.
            return lastFldrID;
        }
        finally 
        {
            if (logger.isDebugEnabled()) 
            {
                logger.debug(new StringBuffer().append("[FldrTransCtrl.getLastFldrID] END : lastFldrID = ").append(lastFldrID).toString());
            }
        }

        return lastFldrID;
    }

    /**
     * <pre>
     * Desc : <br>
     * 1.1 COPY : fldr.copyFldrMbr<br>
     * 1.2 MOVE : fldr.moveFldrMbr<br>
     * 2. cacheRefresh.deleteFldrTreeCache
     * </pre>
     * 
     * @param tm
     * @param fldrTransfer
     * @return
     */
    private int transFldr(TManagerIF tm, FldrTransfer fldrTransfer) 
    {
        int rc = 0;
        // The exec mode is compared as a character code: 67 is 'C' (copy) and 77 is 'M' (move);
        // any other value returns 3000 without touching the caches.
        switch (fldrTransfer.getExecMode()) 
        {
        // COPY
        case 67 :
            rc = copyFldrMbr(tm, fldrTransfer);
            break;

        // MOVE
        case 77 :
            rc = moveFldrMbr(tm, fldrTransfer);
            if (!GWConstants.isSuccess(rc))
            {
                return rc;
            }

            // A move removes the source classify folder only after the members have moved; for
            // non-classify applications this returns 0 and does nothing.
            rc = deleteClassifyFolder(tm, fldrTransfer);
            break;

        default :
            return 3000;
        }

        CacheRefresh cache = new CacheRefresh(1, fldrTransfer.getTgtOwnerID());
        cache.deleteFldrTreeCache();

        // A move changes both owners' trees, so the source owner's tree cache is cleared as well
        // as the target's.
        if (77 == fldrTransfer.getExecMode()) 
        {
            cache.set(1, fldrTransfer.getSrcOwnerID());
            cache.deleteFldrTreeCache();
        }

        return rc;
    }

    /**
     * <pre>
     * Desc : <br>
     * 1. 기분류폴더 권한 삭제<br>
     * 2. 기분류폴더 하위 정보 삭제<br>
     * 3. 기분류폴더 구조 삭제<br>
     * 4. 기분류폴더 삭제
     * </pre>
     * 
     * @param tm
     * @param fldrTransfer
     * @return
     */
    private int deleteClassifyFolder(TManagerIF tm, FldrTransfer fldrTransfer) 
    {
        int rc = 0;
        if (isClassifyFolder(fldrTransfer.getSrcApplID())) 
        {
            rc = fldrTransDAO.deleteClassifyFldrAuth(tm, fldrTransfer);
            if (!GWConstants.isSuccess(rc))
            {
                return rc;
            }

            rc = fldrTransDAO.deleteClassifyFldrOffsprs(tm, fldrTransfer);
            if (!GWConstants.isSuccess(rc))
            {
                return rc;
            }

            rc = fldrTransDAO.deleteClassifyfldrStructure(tm, fldrTransfer);
            if (!GWConstants.isSuccess(rc))
            {
                return rc;
            }

            rc = fldrTransDAO.deleteClassifyFolder(tm, fldrTransfer);
            if (!GWConstants.isSuccess(rc))
            {
                return rc;
            }
        }

        return rc;
    }

    /**
     * <pre>
     * Desc : <br>
     * 1-1. insertLedgerFldrmbr<br>
     * 1-2. updateSaveDeptID<br>
     * 1-3. deleteLedgerTransFldrmbr → 원 장부함에서 해당 문서 삭제 <br>
     * 2-1. insertClassifyFldrmbr<br>
     * 2-2. deleteClassifyTransFldrmbr → 원 기분류함에서 해당 문서 삭제
     * </pre>
     * 
     * @param tm
     * @param fldrTransfer
     * @return
     */
    private int moveFldrMbr(TManagerIF tm, FldrTransfer fldrTransfer) 
    {
        if (logger.isDebugEnabled()) 
        {
            logger.debug(new StringBuffer().append("[FldrTransCtrl.moveFldrMbr] START ").toString());
        }
        int rc = 0;
        // Application 6030 is a classify folder with no ledger members, so only the classify
        // branch below applies to it.
        if (fldrTransfer.getSrcApplID() != 6030) 
        {
            // A failed ledger member insert stops the move before the source members are deleted;
            // otherwise the last executed call decides the result.
            rc = fldrTransDAO.insertLedgerFldrmbr(tm, fldrTransfer);
            if (!GWConstants.isSuccess(rc))
            {
                return rc;
            }
            rc = fldrTransDAO.updateSaveDeptID(tm, fldrTransfer);
            rc = fldrTransDAO.deleteLedgerTransFldrmbr(tm, fldrTransfer);
        }

        if (isClassifyFolder(fldrTransfer.getSrcApplID())) 
        {
            rc = fldrTransDAO.insertClassifyFldrmbr(tm, fldrTransfer);
            rc = fldrTransDAO.deleteClassifyTransFldrmbr(tm, fldrTransfer);
        }

        return rc;
    }

    /**
     * <pre>
     * Desc : <br>
     * 1. insertLedgerFldrmbr<br>
     * 2. insertClassifyFldrmbr<br>
     * </pre>
     * 
     * @param tm
     * @param fldrTransfer
     * @return
     */
    private int copyFldrMbr(TManagerIF tm, FldrTransfer fldrTransfer) 
    {
        if (logger.isDebugEnabled()) 
        {
            logger.debug(new StringBuffer().append("[FldrTransCtrl.copyFldrMbr] START ").toString());
        }
        int rc = 0;

        if (fldrTransfer.getSrcApplID() != 6030) 
        {
            rc = fldrTransDAO.insertLedgerFldrmbr(tm, fldrTransfer);
            if (!GWConstants.isSuccess(rc))
            {
                return rc;
            }
        }

        if (isClassifyFolder(fldrTransfer.getSrcApplID())) 
        {
            rc = fldrTransDAO.insertClassifyFldrmbr(tm, fldrTransfer);
        }

        return rc;
    }

    /**
     * <pre>
     * Desc : 기분류폴더 응용 ID 인지 확인
     * </pre>
     * 
     * @param srcApplID
     * @return isClassify
     */
    private boolean isClassifyFolder(int srcApplID) 
    {
        // Folder application IDs treated as classify folders; this list decides the branches in
        // executeTransFldr, moveFldrMbr, copyFldrMbr and deleteClassifyFolder.
        switch (srcApplID) 
        {
        case 7210 :
        case 6030 :
        case 7220 :
        case 8010 :

        return true;

        default:
            return false;
        }

    }
}
