/*
 * Turns the send records of one approval document into notify entries in a HashMap that the caller
 * supplies. An add overload stores the map, transaction manager, send list, approval ID and
 * approval data in instance fields, loads the drafter through the org DAO, and then picks a
 * builder by process kind. Kind 9 notifies the stored assignee of each record and then the new
 * one. Kinds 8 and 14 notify the users that getDocAdminList returns for each record's hsRecID, and
 * kind 13 notifies the drafter of a rejection. The builders read those fields rather than taking
 * parameters, and add clears ai, drafter and orgfind when it finishes. The int methods return 0 on
 * success, 3000 on an exception or an unmatched kind, or the code of the DAO call that failed.
 */
package com.hs.gw.service.notify.ctrl;

import com.hs.gw.appr.consts.ApprCid;
import com.hs.gw.appr.consts.ApprConst;
import com.hs.gw.appr.dao.ApprFindDAOIF;
import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.common.HDDate;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.dao.DAOFactory;
import com.hs.gw.common.log.EL;
import com.hs.gw.org.dao.OrgFindDAOIF;
import com.hs.gw.org.info.User;
import com.hs.gw.org.info.UserInfo;
import com.hs.gw.send.dao.SendFindDAOIF;
import com.hs.gw.send.info.SendInfo;
import com.hs.gw.service.notify.consts.NotifyConst;
import com.hs.gw.service.notify.info.NotifyInfo;
import com.hs.gw.service.tmanager.TManagerIF;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.log4j.Logger;

public class SendNotify implements NotifyConst, ApprConst, ApprCid, NotifyIF {
	static Logger logger = Logger.getLogger(ApprovalNotify.class);

	/**
	 * The caller's map that collects the entries; setNotifyInfoForSend keys it by the receiver's
	 * hsID string.
	 */
	HashMap    hNotifyList;
	TManagerIF tm;

	/**
	 * Cast from add's obj argument. Every element is read as a SendInfo, so another element type
	 * throws inside add's try block and add returns 3000.
	 */
	ArrayList     aSendList;
	ArrayList     aCancelSendList;
	ApprovalInfo ai;
	HS_ID	     hsApprID;
	User		 drafter;
	OrgFindDAOIF orgfind;

	private HS_ID hsExaminerID;
    
	public SendNotify() { 
		
	}
	
	public SendNotify(HS_ID hsExaminerID) {
		this.hsExaminerID = hsExaminerID;
	}
	
	// 수신/결과 통보 		
	public int add(TManagerIF tm, HS_ID hsApprID, HS_ID hsSenderID, int nProcKind,	Object obj, HashMap hNotifyList) {
		// Ignores all its arguments and always returns 3000; the other two overloads do the work.
		return 3000;
	}

	// 수신/결과 통보
	public int add(TManagerIF tm, HS_ID hsApprID, HS_ID hsSenderID, ApprovalInfo ai, int nProcKind,	Object obj, HashMap hNotifyList) {
		int rc = 3000;
		
		if(logger.isDebugEnabled()){
		    logger.debug("[SendNotify.add] Start"
		    	+", hsApprID = "+hsApprID
					+", hsSenderID = "+hsSenderID
					+", nProcKind = "+nProcKind
		    	+", hNotifyList = "+hNotifyList);
		}       

		this.hNotifyList = hNotifyList;
		
		this.tm = tm;				
				
		// This cast comes before the try block, so an obj that is not an ArrayList throws out of
		// add instead of giving 3000.
		this.aSendList = (ArrayList)obj;
		
		this.hsApprID = hsApprID;
				
		this.ai = ai;
        		
		try {
			drafter = new User();
    		
			// Search drafter user
			if(orgfind == null)
				this.orgfind  = DAOFactory.getDAOFactory().getOrgFindDAO();
		
			// A failed drafter lookup skips the switch, and add returns that lookup's code.
			rc = orgfind.getUser(tm, this.ai.hsDrafterID, this.drafter);
		
			if(rc == 0) {
				// 9 runs the cancel and then the assign notices; 8 and 14 share one builder, which
				// gets the kind to choose the decision name; 13 builds rejection notices.
				switch(nProcKind){
					case 9:
						rc = addForAssign();
						break;
						
					case 8:
					case 14:
						rc = addForSend(nProcKind);
						break;
						
					case 13:
					    rc = addForReject();
					    break;
										
					default:
						rc = 3000;
						break;
				}
			}
		} catch (Exception e) {
			rc = 3000;
			EL.DisplayErrorCode(rc, "Exception Occurred."
					+" hsApprID = "+hsApprID
					+", hsSenderID = "+hsSenderID				    
					+", nProcKind = "+nProcKind
					+", hNotifyList = "+hNotifyList, "[SendNotify.add]", e);
		}finally{
			// These are cleared on every exit, so the next call has to pass ai again and fetches
			// orgfind anew from DAOFactory.
			this.ai = null;
			orgfind = null;
			this.drafter = null;			
		}
		
		if(logger.isDebugEnabled()){
		    logger.debug("[SendNotify.add] End rc = "+rc);
		}
		
		return rc;
	}
	
	// 수신/결과 통보
	public int add(TManagerIF tm, HS_ID hsApprID, int nProcKind,	Object obj, HashMap hNotifyList) {
		if(logger.isDebugEnabled()) logger.debug("[SendNotify] add Start");

		int rc = 3000;

		this.hNotifyList = hNotifyList;
		
		this.tm = tm;
				
		this.aSendList = (ArrayList)obj;
		
		this.hsApprID = hsApprID;
		
		// Here the approval data is loaded from the approval ID instead of being passed in; the
		// bits set below are set on the empty object before getApprovalInfoByApprID fills it.
		this.ai = new ApprovalInfo();
		
		ai.BITSET(4);
		ai.BITSET(14);
		ai.BITSET(15);
		ai.BITSET(12);
				
		ApprFindDAOIF apprfind = null;
		
		try {
		    
			apprfind = DAOFactory.getDAOFactory().getApprFindDAO();		
		
			// A non-zero rc skips both the drafter lookup and the dispatch.
			rc = apprfind.getApprovalInfoByApprID(tm,this.hsApprID, this.ai);
		
			if(rc == 0) {
				drafter = new User();
	    		
				// Search drafter user
				if(this.orgfind == null)
					this.orgfind = DAOFactory.getDAOFactory().getOrgFindDAO();
			
				rc = orgfind.getUser(tm, this.ai.hsDrafterID, this.drafter);
			
				if(rc == 0) {
					switch(nProcKind){
						case 9:
							rc = addForAssign();
							break;
							
						case 8:
						case 14:
							rc = addForSend(nProcKind);
							break;
							
						case 13:
						    rc = addForReject();
							break;
							
						default:
							rc = 3000;
							break;
					}
				}
			}
		} catch (Exception e) {
		    // Unlike the other overload, this logs only the message and not the exception itself.
		    logger.error("[SendNotify] add error : "+e.getMessage());
			rc = 3000;
		} finally{
		    ai = null;		    		    
		    orgfind = null;		    
		    drafter = null;		    
		    apprfind = null;
		}
		
		if(logger.isDebugEnabled()) logger.debug("[SendNotify] End rc = "+rc);
		return rc;
	}

	private int addForSend(int nProcKind){
		if(logger.isDebugEnabled()) logger.debug("[SendNotify.addForSend] Start, nProcKind = "+nProcKind);
		
		int rc = 3000;
		SendInfo si = null;
        
	    // With an empty send list the loop never runs and the method returns 3000.
	    int Sendseq = aSendList.size();
		
		for(int i = 0; i < Sendseq; i++){
			si = (SendInfo)aSendList.get(i);			
            
			rc = setNotifyInfoForSend(si, nProcKind);
            
			// Stops at the first failed record; entries already put into the map by earlier
			// records stay there.
			if(0 != rc) break;
		}
		
		if(logger.isDebugEnabled()) logger.debug("[SendNotify.addForSend] End rc = "+rc);
		
		return rc;
	}

	private int addForAssign(){
		if(logger.isDebugEnabled()) logger.debug("[SendNotify] addForAssign Start");
		int rc = 3000;

		// The assign step runs only if the cancel step returned 0. An empty send list makes the
		// cancel step return 3000, so no one is assigned.
		if ( (rc = setCancelNotifyInfo()) == 0)				
			rc = setAssignNotifyInfo();

		if(logger.isDebugEnabled()) logger.debug("[SendNotify] addForAssign End rc="+rc);
		return rc;
	}

	private int addForReject(){
	    if(logger.isDebugEnabled()) logger.debug("[SendNotify] addForReject Start");
		
	    int rc = 3000;
	    
		SendInfo si = null;
		
	    // As in addForSend, an empty list returns 3000 and the first failure stops the loop.
	    int Sendseq = aSendList.size();
		
	    for(int i=0;i<Sendseq;i++){
			si = (SendInfo)aSendList.get(i);			
			
			rc = setNotifyInfoForReject(si);

			if(rc != 0) break;
		}
	    
	    if(logger.isDebugEnabled()) logger.debug("[SendNotify] addForReject End rc="+rc);
	    
		return rc;
	}
	
	private int setNotifyInfoForReject(SendInfo si){
	    if(logger.isDebugEnabled()) logger.debug("[SendNotify] setNotifyInfoForReject Start");
		
	    int rc = 3000;
	    
	    User procuser = new User();
	    OrgFindDAOIF orgDao = null;
	    
	    try{
	        // Uses its own org DAO from the factory, not the shared orgfind field.
	        orgDao = DAOFactory.getDAOFactory().getOrgFindDAO();
	        
		if(logger.isDebugEnabled()) logger.debug("[SendNotify] setNotifyInfoForReject Check");
		
		// The rejecter is looked up inside the condition; if getUser fails, its code is returned
		// and no entry is added.
		if ((si.uwSendType != 3 || si.uwSendType != 4) && (rc=orgDao.getUser(tm,si.hsRejecterID,procuser)) == 0)
		{
						
		    if(logger.isDebugEnabled()) 
		    {
			StringBuffer sbDebugLogMsg = new StringBuffer(1024);
			sbDebugLogMsg.append("3. upload_user=").append(drafter.szPositionName).append(" ").append(ai.szDrafterName).append(", ");						
			sbDebugLogMsg.append("decision_user=").append(procuser.szPositionName).append(" ").append(procuser.szNodeName).append(", ");
			sbDebugLogMsg.append("receive_user=").append(ai.szDrafterName);					
			logger.debug(sbDebugLogMsg.toString());				
		    }
						
			// The entry is addressed to the drafter: the server and DID come from drafter, the
			// receiver ID is ai.hsDrafterID, and the rejecter's position and name fill the
			// decision name.
			rc = NotifyInfo.addNotifyInfo(hNotifyList   			   // hash map
							 ,drafter.ulServerID 		   // server id
							 ,9
							 ,drafter.hsDID
							 ,ai.ulApprovalStatus          // status
							 ,(char)ai.cWordType
							 ,hsApprID
							 ,si.hsSenderID
							 ,"4"
							 ,new HDDate() 				   // receive_date
							 ,"6"
							 ,"1"
							 ,drafter.szPositionName+" "+ai.szDrafterName // sender_name
							 ,procuser.szPositionName+" "+procuser.szNodeName
							 ,ai.szTitle          // subject
							 ,ai.hsDrafterID
							 ,""
							 ,"400"
							 ,"no"
							 ,""
							 ,new Character((char)ai.cUrgentFlag).toString()
							 ,NotifyInfo.nPasswordFlag(ai.cPasswordFlag)
							 ,ai.getMenuMask()); 
		}						
	    
	    }catch(Exception e){
			rc = 3000;			
			logger.error("[SendNotify] setNotifyInfoForReject error : "+e.getMessage());
		}finally{
			procuser = null;
		}
		
	    if(logger.isDebugEnabled()) logger.debug("[SendNotify] addForReject End rc="+rc);	    
		return rc;
	}
		
	/**
	 * For each record, looks up hsAssignUserID and adds an entry for that user, with the drafter's
	 * position and name as sender. One User object is reused for every lookup.
	 */
	private int setAssignNotifyInfo(){
	    if(logger.isDebugEnabled()) logger.debug("[SendNotify] setAssignNotifyInfo Start");

		int rc = 3000;
		
		User user = null;

		SendInfo si = null;
		
		try {
		
			if(this.orgfind == null)
				this.orgfind = DAOFactory.getDAOFactory().getOrgFindDAO();		
		
			int Sendseq = aSendList.size();
				
			user = new User();			
				
			for(int i = 0; i < Sendseq; i++){
				si = (SendInfo)aSendList.get(i);
					
				rc = orgfind.getUser(tm, si.hsAssignUserID, user);
						                
				if(rc == 0)
				{
				    if(logger.isDebugEnabled()) logger.debug("[SendNotify] this.orgfind.getUser = "+user.szNodeName);
				                
					rc = NotifyInfo.addNotifyInfo(hNotifyList   			   // hash map
							 ,user.ulServerID 		   // server id
							 ,9
							 ,user.hsDID
							 ,ai.ulApprovalStatus          // status
							 ,(char)ai.cWordType
							 ,hsApprID
							 ,si.hsSenderID
							 ,"4"
							 ,new HDDate() 				   // receive_date
							 ,"6"
							 ,"1"
                             ,drafter.szPositionName+" "+ai.szDrafterName // sender_name
							 ,user.szPositionName+" "+user.szNodeName
							 ,ai.szTitle          // subject
							 ,user.hsID
							 ,""
							 ,"400"
							 ,"no"
							 ,""
							 ,new Character((char)ai.cUrgentFlag).toString()
							 ,NotifyInfo.nPasswordFlag(ai.cPasswordFlag)
							 ,ai.getMenuMask());  
				}

				// A failed lookup or a failed addNotifyInfo stops the loop with that code.
				if( rc != 0 )	break;				
			}
		} catch (Exception e) {
			rc = 3000;
		    logger.error("[SendNotify] setAssignNotifyInfo error : "+e.getMessage());
		} finally{
			user = null;
		}

	    if(logger.isDebugEnabled()) logger.debug("[SendNotify] addForSend End rc="+rc);
		return rc;				
	}
	
	/**
	 * Reads ai, drafter, tm, hsApprID and hNotifyList, which add sets, so it relies on being
	 * reached from inside add.
	 */
	public int setNotifyInfoForSend(SendInfo si, int nProcKind){
	    if(logger.isDebugEnabled()) logger.debug("[SendNotify] setNotifyInfoForSend Start hsSendID = "+si.hsSendID+" szRecName = "+si.szRecName);
		
		int rc = 3000;

		ArrayList users = null;

		try {
			if(this.orgfind == null)
			{
				this.orgfind = DAOFactory.getDAOFactory().getOrgFindDAO();		
			}
			
			users = new ArrayList();
			
			User user = null;
			
			// Bit 16 of ulFlag; for example, ulFlag 65537 & 65536 equals 65536, so that user
			// counts as absent.
			int UF_ABS = 65536;
			
			// A failed lookup is returned at once. An empty admin list keeps rc at 0 and the
			// method returns 0 without adding anything.
			rc = this.orgfind.getDocAdminList(tm, si.hsRecID, users);
						
			if( rc == 0 ){				
				int userseq = users.size();
				if(logger.isDebugEnabled()) logger.debug("[SendNotify] si.hsSenderID = "+si.hsSenderID);
				
				UserInfo ui = null;
				User dsu=null;
												
				for(int i = 0; i < userseq; i++){					
					user = (User)users.get(i);
					
					if(logger.isDebugEnabled()) logger.debug("[SendNotify] user = "+user.szNodeName+", user.ulFlag = "+user.ulFlag);
					
					// absent user: notify the deputy instead, when one is found
					if((user.ulFlag & UF_ABS) == UF_ABS){
					    if(logger.isDebugEnabled()) logger.debug("[SendNotify] "+user.szNodeName+"absent");
						ui = new UserInfo();
						dsu = new User();
						
						rc = orgfind.getDaeriSubalUserInfo(tm,user.hsID,ui);
						// No deputy was found: rc is reset to 0 and this absent user gets no
						// entry.
						if(0 != rc) {
							rc = 0;
							continue;
						}
						else
						{
						    logger.debug("[SendNotify] find DaeriSubalUser="+ui.hsID);						    
							rc = orgfind.getUser(tm,ui.hsID,dsu);
							
							// If the deputy's getUser fails, the absent user stays the receiver,
							// the entry is still stored, and the check at the end of the loop then
							// stops with that code.
							if(rc == 0) user = dsu;		
						}			
					}				

					String szDecisioner = null;
					
					// For kind 8 the decision name is the receiver's own. For kind 14 it is the
					// user in hsBroadUserID.
					if(nProcKind == 8){								
						szDecisioner = user.szPositionName+" "+user.szNodeName;
						if(logger.isDebugEnabled()) logger.debug("[SendNotify] 51. SEND_PROCESS. szDecisioner: "+szDecisioner);
					}
					else if(nProcKind == 14){
					    User Broader = new User();
					    
						// If this lookup fails, szDecisioner stays null, the entry is stored
						// anyway, and the loop then stops.
						if((rc = orgfind.getUser(tm,si.hsBroadUserID, Broader)) == 0)
						szDecisioner = Broader.szPositionName+" "+Broader.szNodeName;

						if(logger.isDebugEnabled()) logger.debug("[SendNotify] 52. SEND_BROAD. szDecisioner:"+szDecisioner+", Notify wordtype:"+(char)ai.cWordType);
					}
					
					logger.debug(new StringBuffer()
						.append("50. upload_user=").append(drafter.szPositionName).append(" ").append(ai.szDrafterName).append(", ").append(", ")
						.append("title=").append(ai.szTitle).append(", ")
						.append("decision_user=").append(szDecisioner).append(", ")
						.append("receive_user=").append(user.hsID).append(" ").append(user.szPositionName).toString());
					
					NotifyInfo ni = new NotifyInfo();
					
					// Built with set instead of addNotifyInfo so that the send ID can be attached
					// next; the document type comes from getDocType.
					ni.set(user.ulServerID, 8, user.hsDID, ai.ulApprovalStatus, (char)ai.cWordType, 
					        hsApprID, si.hsSenderID, "4", new HDDate(), getDocType(si), "1", 
							drafter.szPositionName+" "+ai.szDrafterName, szDecisioner, ai.szTitle, 
							user.hsID, "", "400", "no", "", new Character((char)ai.cUrgentFlag).toString(),
							NotifyInfo.nPasswordFlag(ai.cPasswordFlag),	ai.getMenuMask(),0,0,0);
					
					ni.setHsSendID(si.hsSendID);
					
					if (hNotifyList.containsKey(user.hsID.toString()))
						hNotifyList.remove(user.hsDID.toString());
					
					// put replaces any entry already stored under this receiver's hsID string. A
					// user reached through several records, or as the deputy of several admins,
					// keeps only the last entry.
					hNotifyList.put(user.hsID.toString(), ni);
					
					if( rc != 0 )	break;					
				}
			}
		} 
		catch (Exception e) {
		    logger.error("[SendNotify] setNotifyInfoForSend error : "+e.getMessage());
			rc = 3000;
		} 
		finally{			
			users = null;			
		}
		
		if(logger.isDebugEnabled()) logger.debug("[SendNotify] setNotifyInfoForSend End rc = "+rc);
		return rc;
	}
	
	private String getDocType(SendInfo si)
	{
	    // For example, uwSendType 5 gives "3", while 3 or any other value gives "6".
	    switch(si.uwSendType){
	        case 5 :
	            return "3";
	        default :
	            return "6";
	    }

	}

	/**
	 * For each record, reads the stored copy by hsSendID and notifies the assignee it already
	 * holds. The entry matches setAssignNotifyInfo except that the twelfth argument is "4" instead
	 * of "1".
	 */
	private int setCancelNotifyInfo(){
	    if(logger.isDebugEnabled()) logger.debug("setCancelNotifyInfo Start!!!");
		
	    int rc = 3000;
		
		SendInfo si = null;
		SendInfo osi = null;
		ArrayList aosi = null;

		User user = null;		
		
		SendFindDAOIF dao = null;
		
		try {
		
			if(this.orgfind == null)			
				this.orgfind = DAOFactory.getDAOFactory().getOrgFindDAO();
		
			user = new User();
						
			// One list is reused for every lookup, and only index 0 is read.
			aosi = new ArrayList(1);			
				
			int Sendseq = aSendList.size();
			
			dao = DAOFactory.getDAOFactory().getSendFindDAO();
						
			for(int i = 0; i < Sendseq; i++){
				si = (SendInfo)aSendList.get(i);
					
				rc = dao.getSendInfoBySendID(aosi, si.hsSendID,tm);
				// A failed lookup does not stop the loop, and later records overwrite rc. For
				// example, if record one fails with code X and record two is found with ulID 0, rc
				// ends at 0 and the method returns 0.
				if(0 == rc)
				{					
					osi = (SendInfo)aosi.get(0);					
					// Only records whose stored assignee ID is positive get an entry.
					if( osi.hsAssignUserID.ulID > 0)
					{
						rc = orgfind.getUser(tm, osi.hsAssignUserID, user);
						
						if(rc == 0)
						{
							rc = NotifyInfo.addNotifyInfo(hNotifyList,user.ulServerID,9,user.hsDID,ai.ulApprovalStatus,(char)ai.cWordType
									,hsApprID
									,si.hsSenderID,"4"
									,new HDDate(),"6","4",drafter.szPositionName+" "+ai.szDrafterName
									,user.szPositionName+" "+user.szNodeName
									,ai.szTitle
									,user.hsID
									,""
									,"400"
									,"no"
									,""
									,new Character((char)ai.cUrgentFlag).toString()
									,NotifyInfo.nPasswordFlag(ai.cPasswordFlag)
									,ai.getMenuMask());
	
							// Only a failed addNotifyInfo breaks the loop; a failed getUser leaves
							// rc for the next record to overwrite.
							if( rc != 0 )	break;
						}
					}					
				}
			}
		} 
		catch (Exception e) {
			rc = 3000;
		    logger.error("[SendNotify] setCancelNotifyInfo error : "+e.getMessage());

		}

		if(logger.isDebugEnabled()) logger.debug("setCancelNotifyInfo End rc = "+rc);		
		return rc;		
	}
}
