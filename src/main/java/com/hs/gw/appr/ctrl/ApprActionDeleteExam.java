/*
 * Deletes an exam entry for the user in hsUserID. The examining-folder entry for ei.hsExamID is
 * always handled first. Unless the exam is a rejection, an exam-wait entry is then inserted for
 * ei.hsApprID. After that, through an ApprDAOIF from DAOFactory, the exam record and its
 * participants and flows of line type 50 are deleted. Each step runs only after the previous one
 * succeeded, and the first failing code is logged and returned.
 */
package com.hs.gw.appr.ctrl;

import com.hs.gw.GWConstants;
import com.hs.gw.appr.bizproc.FolderUtil;
import com.hs.gw.appr.dao.ApprDAOIF;
import com.hs.gw.appr.info.ExamInfo;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.dao.DAOFactory;
import com.hs.gw.common.log.EL;
import com.hs.gw.service.tmanager.TManagerIF;

import org.apache.log4j.Logger;

public class ApprActionDeleteExam implements ApprActionIF{

    
    static Logger logger = Logger.getLogger(com.hs.gw.appr.ctrl.ApprActionDeleteExam.class);    
    
    private TManagerIF      tm;
    private HS_ID           hsUserID;
    /**
     * Supplies the exam ID, the approval ID and the rejection flag that picks the path in
     * deleteExam.
     */
    private ExamInfo        ei;
    
    
    

    public ApprActionDeleteExam(TManagerIF tm,
                                HS_ID hsUserID,
                                ExamInfo ei)
    {
        this.tm = tm;
        this.hsUserID = hsUserID;
        this.ei = ei;
    }
    
    
    
    
    public int execute(){
        
        if(logger.isDebugEnabled()) logger.debug("[ApprActionDeleteExam.execute] START.");
        
        int rc = 3000;
        
        rc = deleteExam();
        
        if(logger.isDebugEnabled()) logger.debug("[ApprActionDeleteExam.execute] END, rc = " + rc);
            
        return rc;
    }
    
    
    
    
    private int deleteExam()
    {
        if(logger.isDebugEnabled()) logger.debug("[ApprActionDeleteExam.deleteExam] START, hsExamID = " + ei.hsExamID);

        int rc = 0;
        
        rc = FolderUtil.deleteExamingFolder(tm, ei.hsExamID, hsUserID);
        if(GWConstants.isSuccess(rc)){
            // For a rejected exam, rc keeps deleteExamingFolder's success code and no DAO records
            // are deleted.
            if(!ei.isReject()){

                rc = FolderUtil.insertExamWait(tm, ei.hsApprID, hsUserID);
                if(GWConstants.isSuccess(rc)){
                    
                    // The DAO is fetched from DAOFactory only on the non-reject path.
                    ApprDAOIF dao = DAOFactory.getDAOFactory().getApprDAO();
                    rc = dao.deleteExam(tm, ei.hsExamID);
                    if(GWConstants.isSuccess(rc)){
                        // Participants are deleted before flows, and only those of line type 50
                        // under this exam ID.
                        rc = dao.deleteParticipantByLineType(tm, ei.hsExamID, (byte) 50);
                        if(GWConstants.isSuccess(rc)){
                            rc = dao.deleteFlowByLineType(tm, ei.hsExamID, (byte) 50);
                            if(!GWConstants.isSuccess(rc))
                                EL.DisplayErrorCode(rc, "dao.deleteFlowByLineType is failed", "[ApprActionDeleteExam.deleteExam]");
                        }
                        else EL.DisplayErrorCode(rc, "dao.deleteParticipantByLineType is failed", "[ApprActionDeleteExam.deleteExam]");
                    }
                    else EL.DisplayErrorCode(rc, "dao.deleteExam is failed", "[ApprActionDeleteExam.deleteExam]");
                }
                else EL.DisplayErrorCode(rc, "FolderUtil.insertExamWait is failed", "[ApprActionDeleteExam.deleteExam]");
            }
        }
        else EL.DisplayErrorCode(rc, "deleteExamingFolder is failed", "[ApprActionDeleteExam.deleteExam]");
        
        
        if(logger.isDebugEnabled()) logger.debug("[ApprActionDeleteExam.deleteExam] END, rc = " + rc);
            
        return rc;
    }
    
}
