/*
 * Queues notices for the forwarding (전달) of sent approval documents. The five-argument add loads
 * the approval, its drafter and the forwarding user. addForAssign then queues a notice to each
 * entry's earlier assignee, and after that a notice to each new assignee. The steps share state
 * through instance fields (tm, hNotifyList, aSendList, ai, drafter, assigner, orgfind), so the
 * private helpers only work after add has set them. Results are int codes: 0 means success and
 * 3000 is the default failure.
 */
package com.hs.gw.service.notify.ctrl;

import com.hs.gw.appr.consts.ApprCid;
import com.hs.gw.appr.consts.ApprConst;
import com.hs.gw.appr.dao.ApprFindDAOIF;
import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.common.HDDate;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.dao.DAOFactory;
import com.hs.gw.org.dao.OrgFindDAOIF;
import com.hs.gw.org.info.User;
import com.hs.gw.send.dao.SendFindDAOIF;
import com.hs.gw.send.info.SendInfo;
import com.hs.gw.service.notify.consts.NotifyConst;
import com.hs.gw.service.notify.info.NotifyInfo;
import com.hs.gw.service.tmanager.TManagerIF;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.log4j.Logger;

/*
 * AssignNotify()
 *
 * 발송 전달에 대한 정보 담는다.<br>
 */

public class AssignNotify implements NotifyConst, ApprConst, ApprCid, NotifyIF  {

	/**
	 * Messages from this class are logged under ApprovalNotify's logger name and level.
	 */
	static Logger logger = Logger.getLogger(ApprovalNotify.class);   // log4j


	/**
	 * Caller-owned map that every NotifyInfo.addNotifyInfo call fills; it is replaced on each add
	 * call and is not created here.
	 */
	HashMap hNotifyList;
	TManagerIF tm;

	/**
	 * SendInfo entries taken from the obj argument of add; the cancel and assign loops both walk
	 * it in order.
	 */
	ArrayList aSendList;		// 전달 Array
	
	ArrayList aCancelSendList;
	
	ApprovalInfo ai;
	HS_ID hsApprID;
	User assigner;		// 전달한 사용자
	
	User drafter;	// 기안자
	/**
	 * Created lazily and kept across calls; every method checks it for null before use.
	 */
	OrgFindDAOIF orgfind;

	HS_ID hsAssignerID;		// assigner ID

	@Override
	public int add(TManagerIF tm, HS_ID hsApprID, HS_ID hsSenderID,
			int nProcKind, Object obj, HashMap hNotifyList) {
	// This NotifyIF overload does nothing and returns the failure code 3000.
	return 3000;

	}

	@Override
	public int add(TManagerIF tm, HS_ID hsApprID, HS_ID hsSenderID,
			ApprovalInfo ai, int nProcKind, Object obj, HashMap hNotifyList) {
	// Also does nothing and returns 3000.
	return 3000;

	}
	
	/**
	 * Entry point for forwarding. If obj is null, empty or not a list of SendInfo, an exception is
	 * thrown inside the try, and the call ends with 3000.
	 */
	public int add(TManagerIF tm, HS_ID hsAssignerID, int nProcKind, Object obj, HashMap hNotifyList) {

		if (logger.isDebugEnabled()) logger.debug("[AssignNotify] add Start");
		int rc   = 3000;
		this.hNotifyList = hNotifyList;
		this.tm = tm;
		aSendList = (ArrayList)obj;
		this.hsAssignerID = hsAssignerID;
		ai = new ApprovalInfo();
		ai.BITSET(4);
		ai.BITSET(14);
		ai.BITSET(15);
		ApprFindDAOIF apprfind = null;

		try {
			// Only entry 0's hsApprID is read, and that one ID is used in the notice for every
			// entry.
			hsApprID = ((SendInfo)aSendList.get(0)).hsApprID;
			
			apprfind = DAOFactory.getDAOFactory().getApprFindDAO();
		
			rc = apprfind.getApprovalInfoByApprID(tm, hsApprID, ai);
		
			if(rc == 0) {
				assigner = new User();
				drafter = new User();
				
				if (logger.isDebugEnabled()) logger.debug("[AssignNotify.add]drafter->"+ai.hsDrafterID.toString() + " Assigner->"+this.hsAssignerID.toString());
	            
	            // DAOFactory에서 OrgFindDAO객체 생성
				if(orgfind==null) 
						orgfind = DAOFactory.getDAOFactory().getOrgFindDAO();
	            rc = orgfind.getUser(tm, ai.hsDrafterID, drafter);
	            
	            if (rc == 1204) {// 기안자 정보를 찾지 못하면 결재 정보의 기안자 이름 사용
	            	drafter.szPositionName = "";
					drafter.szNodeName = ai.szDrafterName;
	                rc = 0;
	            }
	            
			    if (rc == 0) {	       	
					// Unlike the drafter, a missing assigner has no fallback: any nonzero rc is
					// returned and no notices are queued.
					rc = orgfind.getUser(tm, this.hsAssignerID, assigner);

					if(rc ==0) {
						rc = addForAssign();
					}
				}
			}
		
		} catch (Exception e) {
			logger.error(new StringBuffer().append("[AssignNotify] add error : ").append(e.getMessage()).toString());
			rc = 3000;
		} 
		if (logger.isDebugEnabled()) logger.debug(new StringBuffer().append("[AssignNotify] End rc = ").append(rc).toString());

		return rc;
	}
	
	/* 전달 */	
	private int addForAssign(){
		if (logger.isDebugEnabled()) logger.debug("[AssignNotify] addForAssign Start");
		int rc = 3000;
		
		// Cancel notices are queued before assign notices, and the assign step runs only if the
		// cancel step ended with rc 0.
		rc = setCancelNotifyInfo();
		if(rc == 0)
			rc = setAssignNotifyInfo();
		
		if(logger.isDebugEnabled()) logger.debug(new StringBuffer().append("[AssignNotify] addForAssign End rc=").append(rc).toString());
		return rc;
	}
	
	/*
	 *수신자에게 NotifyInfo정보 설정
	 */
    private int setAssignNotifyInfo() {
    
		if (logger.isDebugEnabled()) logger.debug("[AssignNotify] setAssignNotifyInfo Start");
		int rc = 3000;
		
		User user = null;
		
		try {

			SendInfo si = null;
			
            // DAOFactory에서 OrgFindDAO객체 생성
			if(orgfind==null) 
					orgfind = DAOFactory.getDAOFactory().getOrgFindDAO();
			
			int Sendseq = aSendList.size();
					
			// One User object is reused; each getUser call refills it before its fields are copied
			// into the notice.
			user = new User();
			for(int i=0; i<Sendseq; i++)
			{
					si = (SendInfo)aSendList.get(i);
					rc = orgfind.getUser(tm, si.hsAssignUserID, user);	

					if(rc == 0){
						if(logger.isDebugEnabled()) logger.debug(
								"[AssignNotify]21.AssignNotify title= " + ai.szTitle + ", Assign_user = " + user.szNodeName);
										
			    		// The argument list matches the cancel notice except for the value after
			    		// "6", which is "1" here and "4" there. The recipient's server and ID come
			    		// from the looked-up assignee, and the drafter and assigner strings are
			    		// "position name".
			    		rc = NotifyInfo.addNotifyInfo(hNotifyList, user.ulServerID, 9, new HS_ID(),
				            ai.ulApprovalStatus, (char) ai.cWordType, hsApprID,						// 결재 id
				    		si.hsSenderID, "4",
				    		new HDDate(), "6",						// 처리 시간, 처리 타입
				    		"1",
					
				    		drafter.szPositionName + " " + drafter.szNodeName,  //szDrafter
					
				    		assigner.szPositionName + " " + assigner.szNodeName, // Assigner
				    	
				    		ai.szTitle,										  		// szTitle
				    		user.hsID, "", "400",
				    		"no",   						// attachflag
				    		"", 											// szFileName
					    	String.valueOf((char) ai.cUrgentFlag),								// Urgent Flag
					    	NotifyInfo.nPasswordFlag(ai.cPasswordFlag),						//Password Flag Must be Integer
					
				    		ai.getMenuMask()							// menu mask
			    				);
					}
					// Stops at the first failed lookup or addNotifyInfo, so later entries get no
					// notice and that rc is returned. For example, with three entries and a failed
					// lookup on the second, only the first notice is queued.
					if(rc != 0)
						break;
			}
		} catch (Exception e) {
			rc = 3000;
			logger.error(new StringBuffer().append("[AssignNotify] setAssignNotifyInfo error : ").append(e.getMessage()).toString());
		} finally {
			user = null;
		}
								
		if(logger.isDebugEnabled()) logger.debug(new StringBuffer().append("[AssignNotify] addForSend End rc=").append(rc).toString());
				
		return rc;
    }
        
    /**
     * For each entry, reloads the stored send record by hsSendID. If that record names an
     * assignee, it queues a notice to that user with the same approval data as the assign notice.
     */
    private int setCancelNotifyInfo()
    {
        if(logger.isDebugEnabled()) logger.debug("setCancelNotifyInfo Start!!!");
        
        int rc = 3000;
        
        SendInfo si = null;
        SendInfo osi = null;
        ArrayList aosi = null;
        
        User user = null;
        SendFindDAOIF dao = null;
        
        try {
        	
            // DAOFactory에서 OrgFindDAO객체 생성
    		if(orgfind==null) 
    				orgfind = DAOFactory.getDAOFactory().getOrgFindDAO();
    		
			user = new User();
			// A single list is reused for every entry, and only its first element is read.
			aosi = new ArrayList(1);
		
			int Sendseq = aSendList.size();

			dao = DAOFactory.getDAOFactory().getSendFindDAO();
		
			for(int i=0; i<Sendseq; i++)
			{
				si = (SendInfo)aSendList.get(i);
				// A nonzero rc here skips the entry without leaving the loop. rc keeps the last
				// iteration's value, so a failed read or user lookup on the final entry makes
				// addForAssign skip the assign step, while one on an earlier entry is overwritten.
				rc = dao.getSendInfoBySendID(aosi,si.hsSendID,tm);
				if(rc ==0)
				{
					//다시 cancel 정보 갖고옴
					osi = (SendInfo)aosi.get(0); 
					// An ID of 0 or less means no earlier assignee, so no cancel notice is queued
					// and rc stays 0.
					if(osi.hsAssignUserID.ulID > 0){
						rc = orgfind.getUser(tm, osi.hsAssignUserID, user);
						if(rc == 0){ 
							if(logger.isDebugEnabled()) logger.debug(
									"[AssignNotify]22.CancelNotify title= " + ai.szTitle + ", Assign_user = " + user.szNodeName);
							
					    		rc = NotifyInfo.addNotifyInfo(hNotifyList, user.ulServerID, 9, new HS_ID(),
						            ai.ulApprovalStatus, (char) ai.cWordType, hsApprID,						// 결재 id
						    		si.hsSenderID, "4",
						    		new HDDate(), "6",						// 처리 시간, 처리 타입
						    		"4",
						    		drafter.szPositionName + " " + drafter.szNodeName, // szDrafter
					
						    		assigner.szPositionName + " " + assigner.szNodeName, // Assigner
						    		ai.szTitle,					  // szTitle
						    		user.hsID, "", "400",
						    		"no",   						// attachflag
						    		"", 											// szFileName
							    	String.valueOf((char) ai.cUrgentFlag),								// Urgent Flag
							    	NotifyInfo.nPasswordFlag(ai.cPasswordFlag),						//Password Flag Must be Integer
							
						    		ai.getMenuMask()							// menu mask
						    	
					    				);
								// Only a failed addNotifyInfo ends this loop early.
								if(rc != 0)
									break;
						}
					} 
				}
			
			}
		} catch (Exception e) {
			// Any exception, such as an empty result list at get(0), gives 3000, and the assign
			// step is then skipped.
			rc = 3000;
			logger.error(new StringBuffer().append("[AssignNotify] setCancelNotifyInfo error : ").append(e.getMessage()).toString());
		} 				
		      
        if(logger.isDebugEnabled()) logger.debug(new StringBuffer().append("setCancelNotifyInfo End rc = ").append(rc).toString());
        
        return rc;
    }


}
