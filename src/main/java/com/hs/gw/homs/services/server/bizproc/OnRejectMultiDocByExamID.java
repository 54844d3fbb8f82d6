/*
 * Rejects an examination document. execute first checks that ei is not already done. It then
 * writes reject statuses into ei, runs ExamCtrl.procExam, deletes the exam folder of ei's sending
 * department, and finally records the reject comment and rejecter on the exam record. Each step
 * runs only after the previous one returns success, and the first failing code is logged and
 * returned. A document that is already done returns 3208 and changes nothing.
 */
package com.hs.gw.homs.services.server.bizproc;

import com.hs.gw.GWConstants;
import com.hs.gw.appr.bizproc.FolderUtil;
import com.hs.gw.appr.bizproc.SetField;
import com.hs.gw.appr.ctrl.ExamCtrl;
import com.hs.gw.appr.info.ExamInfo;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.dao.DMLMaker;
import com.hs.gw.common.log.EL;
import com.hs.gw.service.notify.ctrl.Notify;
import com.hs.gw.service.tmanager.TManagerIF;

import org.apache.log4j.Logger;

/** *************************************************************************** 
 * 결재문서를 반송한다.
 * ****************************************************************************/
public class OnRejectMultiDocByExamID implements ServiceIF
{
	static Logger	logger	= Logger.getLogger(OnRejectMultiDocByExamID.class);

	private TManagerIF	tm;								// TR Manager

	private ExamInfo	ei;								// 결재문서 정보
	private Notify		notify;							// 결재프로세서시 필요한 데이터를 보관하는
	// 객체
	private String		szRejectComment;				// 반송사유
	private HS_ID		hsRejecterID;					// 반송인
	
	/** ************************************************************************
	 * @param tm 
	 * @param ei
	 * @param notify
	 * @param szRejectComment
	 * @param hsRejecterID
	 ***************************************************************************/
	public OnRejectMultiDocByExamID(TManagerIF tm, ExamInfo ei, Notify notify,
			String szRejectComment, HS_ID hsRejecterID)
	{
		this.tm					= tm;
		this.ei					= ei;
		this.notify				= notify;
		this.szRejectComment	= szRejectComment;
		this.hsRejecterID		= hsRejecterID;
	}
	
	/**
	 * ************************************************************************
	 *  문서를 반송 처리하고 결재 폴더를 삭제한 뒤 반송 정보를 기록한다.
	 ***************************************************************************/
	public int execute()
	{
		if (logger.isDebugEnabled())	// {DEBUG}
		{
			logger.debug("[OnRejectMultiDocByExamID.execute] START, szRejectComment = "
					+ szRejectComment + ", hsRejecterID = " + hsRejecterID);		// {DEBUG}
		}
		
		// Never returned as is, since both branches below assign rc.
		int rc = 3000;
	
		if(!ei.isDone()) 
		{		
			// The statuses must be set before procExam runs, because they travel in the same ei
			// that ExamCtrl is built with.
			this.setStatus();
			
			ExamCtrl ctrl = new ExamCtrl(tm, notify, ei);
			rc = ctrl.procExam(ei.hsApprID);
	        if (GWConstants.isSuccess(rc))
	        {
	            // The folder is found by ei's exam ID and sending department, and this call is
	            // reached only after procExam succeeded.
	            rc = FolderUtil.deleteExamFolder(tm, ei.hsExamID, ei.getSendDeptID());
	            if (GWConstants.isSuccess(rc))
	            {				
				    // Called only after both procExam and the folder deletion succeeded, so the
				    // comment and rejecter are never recorded for a document that failed either
				    // step.
				    rc = updateRejectInfo();
		            if (GWConstants.isSuccess(rc))
		            {
						if (logger.isDebugEnabled())	// {DEBUG}
						{
							logger.debug("[OnRejectMultiDocByExamID.execute] SUCCESS!!!");	// {DEBUG}
						}					
		            }
		            else
		            {
		                EL.DisplayErrorCode(rc, "updateRejectComment is failed.", 
				    							"[OnRejectMultiDocByExamID.execute]");
		            }
	            }
	            else
	            {
	                EL.DisplayErrorCode(rc, "FolderUtil.deleteExamFolder is failed, ei.hsExamID = "
											+ ei.hsExamID + ", ei.getSendDeptID() = " + ei.getSendDeptID(), "[OnRejectMultiDocByExamID.execute]");
	            }   	            
	        }
	        else
	        {
	            EL.DisplayErrorCode(rc, "ExamCtrl.procExam is failed, ei.hsApprID = "
	            							+ ei.hsApprID, "[OnRejectMultiDocByExamID.execute]");
	        }
		}
		else 
		{
			if (logger.isDebugEnabled()) {	// {DEBUG}
				logger.debug("[OnRejectMultiDocByExamID.execute] 이미 발송처리가 완료된 문서입니다. 처리를 종료합니다.");	// {DEBUG}
			}
			rc = 3208;
		}
				
		if (logger.isDebugEnabled())	// {DEBUG}
		{
			logger.debug("[OnRejectMultiDocByExamID.execute] END, rc = " + rc);		// {DEBUG}
		}

		return rc;
	}
	
	
	/** 
	 * ************************************************************************
	 * 문서를 반송 상태로 설정한다.
	 ***************************************************************************/
	private void setStatus()
	{
		if (logger.isDebugEnabled())	// {DEBUG}
		{
			logger.debug("[OnRejectMultiDocByExamID.setStatus] START.");			// {DEBUG}
		}
		
		ei.ulExamStatus	= 512;
		ei.getParticipantInfo().ulApprovalStatus = 16;

		
		if (logger.isDebugEnabled())	// {DEBUG}
		{
			logger.debug("[OnRejectMultiDocByExamID.setStatus] END.");				// {DEBUG}
		}
	}
	
	
	/** 
	 * ************************************************************************
	 * 반송 정보를 기록한다.
	 ***************************************************************************/
	private int updateRejectInfo()
	{
		if (logger.isDebugEnabled())	// {DEBUG}
		{
			logger.debug("[OnRejectMultiDocByExamID.updateRejectInfo] START.");		// {DEBUG}
		}
		
		int rc = 3000;
        
        // This local ei shadows the field, so the write is built from the exam ID and the two
        // reject values rather than from the whole this.ei.
        ExamInfo ei = new ExamInfo();
        ei.hsExamID.set(this.ei.hsExamID); 
        SetField.setAttr(ei, 9, szRejectComment);
        SetField.setAttr(ei, 10, hsRejecterID);
        ei.setOPType(2);		
     
        rc = DMLMaker.setSql(ei, tm);		
        if (logger.isDebugEnabled())	// {DEBUG}
		{
			logger.debug("[OnRejectMultiDocByExamID.updateRejectInfo] END, rc = " + rc);		// {DEBUG}
		}

		return rc;
	}
}
