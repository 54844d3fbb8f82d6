/*
 * Records one change to an approval folder as a history row. The constructor keeps a transaction
 * manager and the folder's new values. `addApprFldrHistory` reads the stored folder as the
 * before-image, looks up the updater's name, and pairs each old value with its new one in one
 * record. That record is handed to `DMLMaker` with the constructor's `tm`. If either lookup fails,
 * its nonzero code is returned and no record is built.
 */
package com.hs.gw.cabinet.fldr.bizproc;

import com.hs.gw.cabinet.fldr.info.ApprFldrHistoryInfo;
import com.hs.gw.cabinet.fldr.info.ApprFldrInfo;
import com.hs.gw.common.DumpPublisher;
import com.hs.gw.common.dao.DAOFactory;
import com.hs.gw.common.dao.DMLMaker;
import com.hs.gw.org.dao.OrgFindDAOIF;
import com.hs.gw.org.info.User;
import com.hs.gw.service.fldr.info.FldrHolder;
import com.hs.gw.service.fldr.info.FldrInfo;
import com.hs.gw.service.tmanager.TManagerFactory;
import com.hs.gw.service.tmanager.TManagerIF;

import org.apache.log4j.Logger;

public class ApprFldrHistoryMgr {
    
    
    static Logger logger = Logger.getLogger(ApprFldrHistoryMgr.class);

    /**
     * Used both to read the before-image and when handing the history record to `DMLMaker`.
     */
    public TManagerIF tm;
    /**
     * New side of the change: supplies `hsFldrID`, `hsUpdUserID`, `tUpdDate` and the new name, all
     * read without null checks.
     */
    public FldrInfo fldrInfo;
    /**
     * New approval-folder values; `tProvisionEndDate` is dereferenced, so it must not be null.
     */
    public ApprFldrInfo apprFldrInfo;
    
    public ApprFldrHistoryMgr(TManagerIF tm, FldrInfo fldrInfo, ApprFldrInfo apprFldrInfo) {
        this.tm = tm;
        this.fldrInfo = fldrInfo;
        this.apprFldrInfo = apprFldrInfo;
    }
    
    public int addApprFldrHistory() {
        int rc = 0;

        ApprFldrHistoryInfo historyInfo = new ApprFldrHistoryInfo();
        FldrHolder beforeFldrImg = new FldrHolder();
        ApprFldrMgr apprFldrMgr = new ApprFldrMgr(tm);
        // The stored row becomes the old side, so this must run before the changed folder is
        // saved, or old and new values would match.
        rc = apprFldrMgr.getApprFldrInfo(fldrInfo.hsFldrID, beforeFldrImg);
        if (rc != 0) {
            logger.error("--- [ApprFldrHistoryMgr.addApprFldrHistory()] Fail To Get Before-Fldr/ApprFldr Info. ---" );
            return rc;
        }
        else if (logger.isDebugEnabled()) {
            logger.debug(
                new StringBuffer()
                    .append("\n---[ApprFldrHistoryMgr.addApprFldrHistory()] (1) Success To getApprFldrInfo(BeforeImg) -----")
                    .append("\n\t====== FLDRINFO ======\n")
                    .append(DumpPublisher.dumpToStringBuffer(beforeFldrImg.fldrInfo).toString())
                    .append("\n\t====== APPRFOLDER ======\n")
                    .append(DumpPublisher.dumpToStringBuffer(beforeFldrImg.appFldrInfo).toString())
                    .append("\n\t========================\n")
                    .toString()
            );
        }
        User userInfo = new User();
        // The user lookup gets its own transaction manager from the factory, while the history
        // record below still goes through the constructor's `tm`.
        TManagerIF tm = TManagerFactory.getInstance();
        OrgFindDAOIF orgDao = DAOFactory.getDAOFactory().getOrgFindDAO(); 
        rc = orgDao.getUser(tm, fldrInfo.hsUpdUserID, userInfo);
        if (rc != 0) {
            logger.error("--- [ApprFldrHistoryMgr.addApprFldrHistory()] Fail To Get Updater(UserInfo.) ---" );
            return rc;
        }
        else if (logger.isDebugEnabled()) {
            logger.debug(
                new StringBuffer()
                    .append("\n---[ApprFldrHistoryMgr.addApprFldrHistory()] (2) UserFind.getUser() -----")
                    .append("\n\t====== USERINFO ======\n")
                    .append(DumpPublisher.dumpToStringBuffer(userInfo).toString())
                    .append("\n\t========================\n")
                    .toString()
            );
        }
        // Throws `ClassCastException` if the holder carries another type.
        ApprFldrInfo beforeApprFldrInfo = (ApprFldrInfo)beforeFldrImg.appFldrInfo;
        // Fields prefixed `O` take the before-image and fields prefixed `N` take the constructor's
        // values.
        historyInfo.hsFldrID.set(fldrInfo.hsFldrID);
        historyInfo.tUpdDate.set(fldrInfo.tUpdDate.getTime());
        historyInfo.hsUpdUserID.set(fldrInfo.hsUpdUserID);
        historyInfo.szUpdUserName = userInfo.szNodeName;
        historyInfo.szOFldrName = beforeFldrImg.fldrInfo.szFldrName;
        historyInfo.szNFldrName = fldrInfo.szFldrName;
        historyInfo.cORecordingType = beforeApprFldrInfo.cRecordingType;
        historyInfo.cNRecordingType = apprFldrInfo.cRecordingType;
        historyInfo.szOKeepingPeriod = beforeApprFldrInfo.szKeepingPeriod;
        historyInfo.szNKeepingPeriod = apprFldrInfo.szKeepingPeriod;
        historyInfo.tOProvisionEndDate.set(beforeApprFldrInfo.tProvisionEndDate.getTime());
        historyInfo.tNProvisionEndDate.set(apprFldrInfo.tProvisionEndDate.getTime());
        historyInfo.szOProvisionCause = beforeApprFldrInfo.szProvisionCause;
        historyInfo.szNProvisionCause = apprFldrInfo.szProvisionCause;
        // Only the new update cause is recorded; there is no old counterpart.
        historyInfo.szUpdCause = apprFldrInfo.szUpdCause;
        historyInfo.setOPType(1);
        
        // Its return value is not read, so the `rc` returned below is the 0 left by the user
        // lookup.
        DMLMaker.setSql(historyInfo, this.tm);
        
        if (logger.isDebugEnabled()) {
            logger.debug(
                new StringBuffer()
                    .append("\n---[ApprFldrHistoryMgr.addApprFldrHistory()] (3) Success : ApprFldrHistory To be Inserted -----")
                    .append("\n\t====== APPRFLDRHISTORY ======\n")
                    .append(DumpPublisher.dumpToStringBuffer(historyInfo).toString())
                    .append("\n\t=============================\n")
                    .toString()
            );
        }
        
        return rc;
    }
}
