/*
 * Lets only one drafter at a time receive a delivered document, keyed by approval ID plus
 * _receive. isLock loads the send record for the approval's send ID. It contends for the critical
 * area only while that record's received-document status is ready, and any other outcome reports
 * no lock. unlock finishes the area only when isLock created a manager.
 */
package com.hs.gw.appr.bizproc.locker;

import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.common.criticalarea.CriticalAreaMgr;
import com.hs.gw.common.dao.DAOFactory;
import com.hs.gw.send.dao.SendFindDAOIF;
import com.hs.gw.send.info.SendInfo;
import com.hs.gw.service.tmanager.TManagerIF;

import java.util.ArrayList;

import org.apache.log4j.Logger;

public class ReceiveLocker implements Locker {

    static Logger logger = Logger.getLogger(ReceiveLocker.class);
    
    private ApprovalInfo ai = null;
    private String key = null;
    
    private CriticalAreaMgr areaMgr;
    
    public ReceiveLocker(ApprovalInfo info)
    {
        ai = info;
        key = ai.hsApprID.toString() + "_receive";
    }
    
    public boolean isLock(TManagerIF tm) {
        int rc = 0;
        ArrayList sendInfos = new ArrayList();
        SendFindDAOIF sfd = DAOFactory.getDAOFactory().getSendFindDAO();
        rc = sfd.getSendInfoBySendID(sendInfos, ai.hsSendID, tm);
        // A lookup failure (non-zero rc) or a status that is not ready returns false without
        // touching the critical area.
        if (0 == rc) {
            SendInfo si = (SendInfo)sendInfos.get(0);
            if ( logger.isDebugEnabled() ) {
                logger.debug("[ReceiveLocker.isLock] si.recdocstatus = " + si.ulRecDocStatus);
            }
            if (si.isRecDocStatusReady()) {   // 접수가능
                if ( logger.isDebugEnabled() ) {
                    logger.debug("[ReceiveLocker.isLock] creatical area key : " + key + " tryer : " + ai.hsDrafterID + "," + ai.szDrafterName);
                }            
                areaMgr = new CriticalAreaMgr();
                
                // 접수의 경우 기안자로 체크
                return !areaMgr.isEnterable(key, ai.hsDrafterID);    
            }
        }
        return false;
    }
    
    public void reserveUnlock(TManagerIF tm) {
    }
    
    public void unlock() {
        
        if(null != areaMgr){
            areaMgr.finish(key);
        }
    }
}
