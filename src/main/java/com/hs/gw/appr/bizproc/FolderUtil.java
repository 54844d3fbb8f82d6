/*
 * Static helpers that file documents into per-user or per-department folders, or take them out
 * again, by calling FMbrDeploy.deployFldrMbr. Each call passes an operation code (1 inserts, 3
 * deletes), the document id, an index date, an application id that picks the folder, an owner type
 * and an owner id. Most single-owner methods create a fresh FMbrDeploy and act on one owner. The
 * list-based helpers walk ApprovalInfo's flows and ParticipantInfo lists, skip unwanted or
 * repeated signers, and call those single-owner methods. Failures are handled in different ways:
 * some methods only return the deploy code, some report it through EL.DisplayErrorCode, and some
 * throw TaskFailException. Several steps are switched by properties read at call time, so the
 * effect of a call can change with configuration.
 */
package com.hs.gw.appr.bizproc;

import com.hs.frmwk.hnet.BooleanHolder;
import com.hs.frmwk.util.PropUtils;
import com.hs.gw.GWConstants;
import com.hs.gw.TaskFailException;
import com.hs.gw.appr.info.ApprFlowInfo;
import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.appr.info.ParticipantInfo;
import com.hs.gw.common.HDDate;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.InitProperty;
import com.hs.gw.common.dao.DAOFactory;
import com.hs.gw.common.log.EL;
import com.hs.gw.org.info.User;
import com.hs.gw.send.bizproc.SendUtil;
import com.hs.gw.service.fldr.ctrl.FMbrDeploy;
import com.hs.gw.service.fldr.dao.FldrFindDAOIF;
import com.hs.gw.service.fldr.info.FldrRefileInfo;
import com.hs.gw.service.tmanager.TManagerIF;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * 결재 문서 처리시 문서를 각 폴더(보관함)에 보관하거나 삭제하는 static 유틸리티 메소드를 제공한다.<br>
 * deployFldrMbr 의 동작 코드는 1 이 보관(insert), 3 이 삭제(delete)이고,
 * 소유자 유형은 51 이 사용자, 50 이 부서이다.
 */
public class FolderUtil 
{
		/*** 로거  선언 ***/
		static Logger logger = Logger.getLogger(FolderUtil.class);

		/**
		 * Every method is static and the class holds no per-instance state, so a constructed
		 * instance is never needed.
		 */
		public FolderUtil() 
		{
			super();
		}
		
		/**
		 * Files the document under application 2020 for a user owner (type 51), indexed at the
		 * current time. A nonzero rc is only logged here and then returned. The list-based
		 * insertAppringFolder(tm, ai) turns a nonzero rc into a TaskFailException. Log lines go to
		 * ApprUtil's logger, not this class's logger.
		 */
		public static int insertAppringFolder(TManagerIF tm, HS_ID apprId, HS_ID signerId)  // 새로운 싸인 보류보관함에 결재문서 보관
		{
			int rc = 0;
			if (ApprUtil.logger.isDebugEnabled())			
				ApprUtil.logger.debug("[ApprUtil] static insertAppringFolder with tm, id Start: " + apprId);			
			FMbrDeploy fmdeploy = new FMbrDeploy();
			int nApplicationID = 2020;
			rc = fmdeploy.deployFldrMbr(
				tm,
				1,/*op*/
				apprId,/*HS_ID*/
				new HDDate(System.currentTimeMillis()),/*HDDate*/
				2,/*byte*/
				nApplicationID,/*int*/
				(byte) 51,/*byte*/
				signerId);/*HS_ID*/		
			if (0 != rc)
				ApprUtil.logger.error("[ApprUtil]FldrMbr:RECORD_INSERT, appid=" + nApplicationID +"is failure: rc=" + rc);
				
			if (ApprUtil.logger.isDebugEnabled())			
				ApprUtil.logger.debug("[ApprUtil]static insertAppringFolder End: " + apprId + " rc =" + rc);	
			
			return rc;
		}
		
   /**
    * Targets the same folder as insertAppringFolder (op 1, application 2020, owner type 51). It
    * uses the eleven-argument deployFldrMbr form with "9999" and two true flags. Nothing is logged
    * on failure, so the caller must inspect the returned rc.
    */
   public static int insertAppringFolderSafely(TManagerIF tm, HS_ID apprId, HS_ID ownerId)
   {
   		int rc = 0;
			if(ApprUtil.logger.isDebugEnabled())
				ApprUtil.logger.debug("[ApprUtil] insertAppringFolderSafely Start...");
				
			FMbrDeploy fmdeploy = new FMbrDeploy();
			//insert application id
			//2020 : "새싸인보류보관함(진행문서함(2020))",
			
			rc = fmdeploy.deployFldrMbr(
						tm,								
    						1,
    						apprId,
    						new HDDate(),
    						2,
    						2020,
    						(byte) 51,
    						ownerId,
						"9999",
						true,
						true);								    						

			if(ApprUtil.logger.isDebugEnabled())
				ApprUtil.logger.debug("[ApprUtil] insertAppringFolderSafely End with rc(" + rc + ")");
				
			return rc;	   
		}		
		
		/**
		 * Uses a default FMbrDeploy, so whatever existence check FMbrDeploy applies for approval
		 * inserts stays at its default. Compare insertApprFolderDoNotExistCheck, which turns that
		 * check off.
		 */
		public static int insertApprFolder(TManagerIF tm, HS_ID apprId, HS_ID signerId)
		{
			if (ApprUtil.logger.isDebugEnabled())			
				ApprUtil.logger.debug("[FolderUtil.insertApprFolder] Start: " + apprId);
				
			FMbrDeploy fmdeploy = new FMbrDeploy();
			return insertApprFolder(tm, fmdeploy, apprId, signerId);
		}
		
		public static int insertApprFolderDoNotExistCheck(TManagerIF tm, HS_ID apprId, HS_ID signerId)
		{
			if (ApprUtil.logger.isDebugEnabled())			
				ApprUtil.logger.debug("[FolderUtil.insertApprFolderDoNotExistCheck] Start: " + apprId);
			
			// The flag has to be set on this instance before it is handed to the shared helper,
			// because the helper's deployFldrMbr call runs on the same object. A new FMbrDeploy
			// created later would not carry the setting.
			FMbrDeploy fmdeploy = new FMbrDeploy();
			fmdeploy.setBExistCheckForApprInsert(false);
			return insertApprFolder(tm, fmdeploy, apprId, signerId);
		}
		
		/**
		 * Shared by both public insertApprFolder entry points. It takes the FMbrDeploy as a
		 * parameter so the caller can configure it first. It inserts (op 1) into application 2010
		 * for a user owner (type 51), dated now, and only logs a nonzero rc before returning it.
		 */
		private static int insertApprFolder(TManagerIF tm, FMbrDeploy fmdeploy, HS_ID apprId, HS_ID signerId)   // 결재대기함(2010)에 결재문서 보관
		{
			int rc = 0;
			int nApplicationID = 2010;
			
			rc = fmdeploy.deployFldrMbr(
				tm,
				1,/*op*/
				apprId,/*HS_ID*/
				new HDDate(),/*HDDate*/
				2,/*byte*/
				nApplicationID,/*int*/
				(byte) 51,/*byte*/
				signerId);/*HS_ID*/		
			if (0 != rc)
				ApprUtil.logger.error("[FolderUtil.insertApprFolder] FldrMbr:RECORD_INSERT, appid=" + nApplicationID +"is failure: rc=" + rc);
			
			if (ApprUtil.logger.isDebugEnabled())			
				ApprUtil.logger.debug("[FolderUtil.insertApprFolder] End: " + apprId + " rc =" + rc);	
			return rc;
		}
		
		
		/**
		 * 시행문서를 전자결재문서함에 디플로이한다.
		 * 디폴트 시행일시는 현재 날짜와 시간이다.
		 * @param tm
		 * @param hsExamID 시행문ID
		 * @param hsCurID 처리자ID
		 * @return 0인 경우 성공 아니면 실패
		 */
		public static int insertExamFolder(TManagerIF tm, HS_ID hsExamID, HS_ID hsCurID)
		{
			// The index date defaults to the moment of the call, so documents filed this way sort
			// by filing time rather than by a supplied enforcement date.
			return insertExamFolder(tm, hsExamID, hsCurID, new HDDate());
		}
		
		/**
		 * 시행문서를 전자결재문서함에 디플로이한다.
		 * @param tm
		 * @param hsExamID 시행문ID
		 * @param hsCurID 처리자ID
		 * @param tIndexDate 시행일시
		 * @return 0인 경우 성공 아니면 실패
		 */
		public static int insertExamFolder(TManagerIF tm, HS_ID hsExamID, HS_ID hsCurID, HDDate tIndexDate)	// 시행문 보관
		{
			int rc = 0;
			
			if (logger.isDebugEnabled())
			{
			  logger.debug("[FolderUtil.insertExamFolder] START" 
                                             +", hsExamID = " + hsExamID
                                             + ", hsCurID = " + hsCurID
                                             );
			}
	
			FMbrDeploy fmdeploy = new FMbrDeploy();
			
			rc = fmdeploy.deployFldrMbr(
			   tm,
			   1,
			   hsExamID,
			   tIndexDate,
			   2,
			   4010,
			   (byte) 50,
			   hsCurID
			   );
			if (GWConstants.isSuccess(rc))
			{
				if (logger.isDebugEnabled())
				{
					logger.debug("[FolderUtil.insertExamFolder] SUCCESS");
				}
			}
			else
			{
			  EL.DisplayErrorCode(rc, "FMbrDeploy.deployFldrMbr() failed."
                                                  + " hsExamID = " + hsExamID
                                                  + ", hsCurID = " + hsCurID
                                                  , "[FolderUtil.insertExamFolder]"
                                                  );
			}
			
			if (logger.isDebugEnabled())
			{
			  logger.debug("[FolderUtil.insertExamFolder] END" +
                                       ", rc = " + rc
                                       );
			}
			
			return rc;
		}

		
		/**
		 * 시행문서를 전자결재문서함에서 제거한다.
		 * @param tm
		 * @param hsExamID 시행문ID
		 * @param hsCurID 처리자ID
		 * @return 0인 경우 성공 아니면 실패
		 */
		public static int deleteExamFolder(TManagerIF tm, HS_ID hsExamID, HS_ID hsCurID)
		{
			int rc = 0;
			
			if (logger.isDebugEnabled())
			{
			  logger.debug("[FolderUtil.deleteExamFolder] START" 
                                             +", hsExamID = " + hsExamID
                                             + ", hsCurID = " + hsCurID
                                             );
			}
	
			FMbrDeploy fmdeploy = new FMbrDeploy();
			
			rc = fmdeploy.deployFldrMbr(
			   tm,
			   3,
			   hsExamID,/*HS_ID*/
			   new HDDate(System.currentTimeMillis()),/*HDDate*/
			   2,/*byte*/
			   4010,/*int*/
			   (byte) 50,/*byte*/
			   hsCurID/*HS_ID*/
			   );
			// Only an rc of exactly 0 counts as success here. Any other value is reported and
			// returned.
			if (0 == rc)
			{
				if (logger.isDebugEnabled())
				{
					logger.debug("[FolderUtil.deleteExamFolder] SUCCESS");
				}
			}
			else
			{
			  EL.DisplayErrorCode(rc, "FMbrDeploy.deployFldrMbr() failed."
                                                  + " hsExamID = " + hsExamID
                                                  + ", hsCurID = " + hsCurID
                                                  , "[FolderUtil.deleteExamFolder]"
                                                  );
			}
			
			if (logger.isDebugEnabled())
			{
			  logger.debug("[FolderUtil.deleteExamFolder] END" +
                                       ", rc = " + rc
                                       );
			}
			
			return rc;
		}
		
		public static int insertExamingFolder(TManagerIF tm, HS_ID hsExamID, HS_ID hsCurID)
		{
			// Convenience overload that uses the current time as the index date.
			return insertExamingFolder(tm, hsExamID, hsCurID,new HDDate());
		}
		
		/**
		 * Inserts into application 4020 for a user owner (type 51) with the caller's index date.
		 * The failure branch uses GWConstants.isFail, so a code that isFail does not class as a
		 * failure is returned without being reported.
		 */
		public static int insertExamingFolder(TManagerIF tm, HS_ID hsExamID, HS_ID hsCurID, HDDate tIndexDate)
		{
			int rc = 0;
			if (logger.isDebugEnabled())
				logger.debug("[FolderUtil.insertExamingFolder] Start: " + hsExamID);
		
			FMbrDeploy fmdeploy = new FMbrDeploy();
			rc = fmdeploy.deployFldrMbr(
				tm,
				1,/*op*/
				hsExamID,/*HS_ID*/
				tIndexDate,/*HDDate*/
				2,/*byte*/
				4020,/*int*/
				(byte) 51,/*byte*/
				hsCurID);/*HS_ID*/	
	
			if(GWConstants.isFail(rc))
			{
				EL.DisplayErrorCode(rc,"[FolderUtil]FldrMbr:RECORD_INSERT, Examing is failure: rc=" + rc
                                                  , "[FolderUtil.insertExamingFolder]"
                                                  );
			}		
				
			if (logger.isDebugEnabled())			
				logger.debug("[FolderUtil.insertExamingFolder] End: " + hsExamID + " rc =" + rc);				
				
			return rc;
		}
		
		/**
		 * Removes from application 4020 with the same owner type as insertExamingFolder, dated
		 * now. The start log goes to this class's logger and the end log to ApprUtil's logger.
		 */
		public static int deleteExamingFolder(TManagerIF tm, HS_ID hsExamID, HS_ID hsCurID)
		{
			if (logger.isDebugEnabled())			
		  	logger.debug("[FolderUtil.deleteExamingFolder] START"
                                         + ", hsExamID = " + hsExamID
                                         + ", hsCurID = " + hsCurID
                                         );
			
			int rc = 0;
			FMbrDeploy fmdeploy = new FMbrDeploy();
			rc = fmdeploy.deployFldrMbr(
				tm,
				3,
				hsExamID,/*HS_ID*/
				new HDDate(),/*HDDate*/
				2,/*byte*/
		  		4020,/*int*/
			  	(byte) 51,/*byte*/
			  	hsCurID);/*HS_ID*/		
			// Any nonzero rc is reported together with both ids, and the rc is still returned.
			if (0 != rc)
				EL.DisplayErrorCode(rc, "FldrMbr:RECORD_DELETE, Examing is failure. hsExamID = " + hsExamID
                                                                          + ", hsCurID = " + hsCurID
                                                  , "[FolderUtil.deleteExamingFolder]"
                                                  );
	
			if (ApprUtil.logger.isDebugEnabled())			
				ApprUtil.logger.debug("[FolderUtil.deleteExamingFolder] END, rc = " + rc);				
				
			return rc;
		}
		
		/**
			* @method name : deleteExamWait
			* @param TManagerIF tm,HS_ID hsApprovalID,HS_ID hsCurID
			* @description :  시행문 대기함에서  시행문서를 제거처리한다.     
			*		
		*/   
		
	public static int deleteExamWait(TManagerIF tm, HS_ID hsApprovalID, HS_ID hsCurID)
	{
	  int rc = 0;
	  FMbrDeploy fmdeploy = new FMbrDeploy();	
	  
	  if (ApprUtil.logger.isDebugEnabled())			
	    ApprUtil.logger.debug("[FolderUtil]deleteExamWait Start hsApprovalID=" + hsApprovalID);          
	  rc = fmdeploy.deployFldrMbr(
			    tm,
			    3,
			    hsApprovalID,				
			    new HDDate(),	
			    2,
			    4030,
			    (byte) 51,
			    hsCurID);
	
	  if( 0 != rc ){
	    ApprUtil.logger.error("[FolderUtil]Save folder is Faild ApprovalType: rc=" + rc);
	    return rc;
	  }         
	  
	  if (ApprUtil.logger.isDebugEnabled())			
	    ApprUtil.logger.debug("[FolderUtil]deleteExamWait End hsApprovalID=" + hsApprovalID);          
	  
	  return rc;
	}

	
	/**
		* @method name : insertExamWait
		* @param TManagerIF tm,HS_ID hsApprovalID,HS_ID hsCurID
		* @description : 시행문 대기함에 문서를 보관한다    
		*		
	*/   
	
	public static int insertExamWait(TManagerIF tm, HS_ID hsApprovalID,  HS_ID hsCurID)
	{
	  int rc = 0;
	  FMbrDeploy fmdeploy = new FMbrDeploy();	
	
	  if (ApprUtil.logger.isDebugEnabled())			
	    ApprUtil.logger.debug("[FolderUtil]insertExamWait Start hsApprovalID=" + hsApprovalID);        					
	  rc = fmdeploy.deployFldrMbr(
			tm,
			1,
			hsApprovalID,				
			new HDDate(),	
			2,
			4030,
			(byte) 51,
			hsCurID);
	
	  if( 0 != rc )
	  {				
	    ApprUtil.logger.error("[FolderUtil]Save folder is Faild rc=" + rc);
	    return rc;
	  }
	        
	  if (ApprUtil.logger.isDebugEnabled())			
	    ApprUtil.logger.debug("[FolderUtil]insertExamWait End hsApprovalID=" + hsApprovalID);
	
	  return rc;
	}
	
	
/**
	 * @method name : insertCorpSend
	 * @param TManagerIF tm,ApprovalInfo ai
	 * @description : 사내발신문서문서를 저장한다.     
	 *		
*/   
	public static int insertCorpSend(TManagerIF tm, ApprovalInfo ai)
	{		
	    return deployCorpSend(tm, ai, 1);
	}


	/**
	   * @method name : deleteCorpSend
	   * @param TManagerIF tm,ApprovalInfo ai
	   * @description : 사내발신문서문서를 삭제한다.     
	   *		
	*/ 
	
	public static int deleteCorpSend(TManagerIF tm, ApprovalInfo ai)
	{
	    return deployCorpSend(tm, ai, 3);
	}

	/**
		 * @method name : deployCorpSend
		 * @param  TManagerIF tm,ApprovalInfo ai,int nOPType
		 * @description : 사내발신문서를 저장 또는 삭제한다.  insert/delete 여부는 nOPType 에 들어온다.
*/  
	
	public static int deployCorpSend(TManagerIF tm, ApprovalInfo ai,int nOPType)
	{
		
	   if(ApprUtil.logger.isDebugEnabled())
	      ApprUtil.logger.debug("[FolderUtil.deployCorpSend] START"
                                        + " hsApprID=" + ai.hsApprID
                                        + ", nOPType = " + nOPType
                                        );				
	
	   int rc = 0;
	   PropUtils putils = new PropUtils();
	   	
	   // The feature property defaults to false. When it is unset or false, the method returns 0
	   // without touching any folder, so callers cannot tell a skipped call from a successful one.
	   if (!putils.getBooleanProperty("jhoms.approval.use51box", false))
	   {
	      if(logger.isDebugEnabled())
	         logger.debug("[FolderUtil.deployCorpSend] END"+ ", 품열발함을 사용하지 않습니다.");				
	      return 0;
	   }
	
		// jhoms.approval.nullregnodoc_insert51box에 값이 true 일시 무조건 insert처리
		boolean noRegNoDocInsert = putils.getBooleanProperty("jhoms.approval.nullregnodoc_insert51box", true);
	
		// Skips the deploy only when the insert-anyway property is false and the registration
		// number is null or empty. For example, with the property false and szRegNo "", the method
		// returns rc, which is still 0. With the property at its default of true, documents are
		// deployed whatever their registration number.
		if( !noRegNoDocInsert	&&
			(ai.szRegNo == null || ai.szRegNo.length() == 0 || ai.szRegNo.equals("")) 
		)	
			return rc;	
	
		// ai.tIndexDate is used both as the index date and, through getFullYear, as the year
		// string. A null tIndexDate would fail at this call.
		FMbrDeploy fmdeploy = new FMbrDeploy();		
	
		rc = fmdeploy.deployFldrMbr (
			tm,
			nOPType,
			ai.hsApprID,/*HS_ID*/
			ai.tIndexDate,/*HDDate*/
			3,/*byte*/
			8540,/*int*/
			(byte) 50,/*byte*/
			ai.hsSaveDeptID,/*HS_ID*/									  
			String.valueOf(ai.tIndexDate.getFullYear())/*String*/
			);
	
		// On failure the rc is reported and returned straight away, so the end debug line is only
		// written after a successful deploy.
		if(0 != rc)
		{
			EL.DisplayErrorCode(rc, "fmdeploy.deployFldrMbr(FD_APPLID_CORP_SEND) failed."
                                                 + " hsApprID = " + ai.hsApprID
                                                 , "[FolderUtil.deployCorpSend] END"
                                                 );
			return rc;
		}
	
		if(logger.isDebugEnabled())
	               logger.debug("[FolderUtil.deployCorpSend] END, rc = " + rc);				
		return rc;
	
	}

	  // 모든 결재흐름의 참여자에 대해 진행문서함(2020)에서 문서를 삭제한다.
	  public static int deleteAllAppringFolder(TManagerIF tm, ApprovalInfo ai)
	  {
	    int rc = 0;

	    if(logger.isDebugEnabled())
	    {
	      logger.debug("[FolderUtill.deleteAllAppringFolder] START. ");
	    }
	    
	    ApprFlowInfo apprFlowInfo = null;
	    
	    for(Iterator iter = ai.aApprFlowInfo.iterator(); iter.hasNext();)
	    {
	      apprFlowInfo = (ApprFlowInfo) iter.next();
	      
	      rc = deleteAppringFolder(tm, ai.hsApprID, apprFlowInfo.aParticipantInfo);
	      
	      if(0 != rc)
	      {
	      	EL.DisplayErrorCode(rc, "[FolderUtill.deleteAppringFolder] is failed."
                                           + " hsApprID = " + ai.hsApprID
                                           , "[FolderUtil.deleteAllAppringFolder]"
                                           );
	        return rc;
	      }
	    }
	    
	    apprFlowInfo = null;
	    
	    if(logger.isDebugEnabled())
	    {
	      logger.debug("[FolderUtill.deleteAllAppringFolder] END"
                                  + ", rc = " + rc
                                  );
	    }
	    
	    return rc;
	  }

	/**
	 * For each participant, two deletes from the 2020 folder may happen. First, an agent signer
	 * who is done also has the original signer's (hsOrgSignerID) entry removed; a failure there is
	 * only reported and the loop goes on. Second, if hsSignerID is a user id, the signer's own
	 * entry is removed, and a nonzero rc from that call ends the method. Department signers are
	 * not deleted through the second step.
	 */
	public static int deleteAppringFolder(TManagerIF tm, HS_ID apprId, ArrayList participants)
	{
		int rc = 0;
		ParticipantInfo participant = null;
		for(Iterator iter = participants.iterator(); iter.hasNext();)
		{
			participant = (ParticipantInfo) iter.next();
			// Covers the case where a substitute signed for someone else. The document may still
			// sit in the original signer's folder, so that entry is cleared too.
			if (participant.isAgentSigner() && participant.isDone())
			{
				rc = deleteAppringFolder(tm, apprId, participant.hsOrgSignerID);
				if (GWConstants.isFail(rc))
				{
					EL.DisplayErrorCode(rc, "[FolderUtil.deleteAppringFolder] error occured while delete " + participant.szSignerName + "'s appring folder"
                                                   , "[FolderUtil.deleteAppringFolder]"
                                                   );
				}
			}
			// Department-owned ids are skipped here because the three-argument deleteAppringFolder
			// always files under owner type 51.
			if (participant.hsSignerID.isUserID()) // 직원인 경우에만 보류함에서 삭제
			{
				rc = deleteAppringFolder(tm, apprId, participant.hsSignerID);
				if ( 0 != rc) 
				{
					EL.DisplayErrorCode(rc, "[FolderUtil] error occured while delete " + participant.szSignerName
                                                          + "'s appring folder"
                                                  , "[FolderUtil.deleteAppringFolder]"
                                                  );
					return rc;
				}				
			}		
		}		
		participant = null;

		return rc;		
	}
	

	public static int deleteAppringFolder(TManagerIF tm, HS_ID apprId, HS_ID signerId)   // 싸인 보류함에서 기존의 결재관련 문서들을 삭제하기
	{
		int rc = 0;
			
		FMbrDeploy fmdeploy = new FMbrDeploy();
		// 삭제 결과는 하위 메소드에서 로그로 남기고 항상 0을 반환한다.
		deleteAppringFolder(tm, fmdeploy, apprId, signerId);

			
		return rc;		
	}
	

	/**
	 * Unlike the three-argument overload, this one returns the deploy rc from the 2020 delete,
	 * dated now, with owner type 51. The caller supplies and may pre-configure the FMbrDeploy.
	 */
	public static int deleteAppringFolder(TManagerIF tm, FMbrDeploy fmdeploy, HS_ID apprId, HS_ID signerId)   // 새싸인 보류함에서 기존의 결재관련 문서들을 삭제하기
	{	
		int rc = 0;
		
		int nApplicationID = 2020;
			
		rc = fmdeploy.deployFldrMbr(//->새싸인보류기함
		tm,
		3,
		apprId,/*HS_ID*/
		new HDDate(System.currentTimeMillis()),/*HDDate*/
		2,/*byte*/
		nApplicationID,/*int*/
		(byte) 51,/*byte*/
		signerId); /*HS_ID*/
	
		if(0 != rc)
			ApprUtil.logger.error("[ApprUtil] FldrMbr:RECORD_DELETE, appid=" + nApplicationID +"is failure: rc=" + rc);
			
		return rc;		
	}
	
	
	/**
	 * 결재흐름별 참여자에 대해 deleteApprFolder 를 수행한다.
	 *
	 * @param tm : TManagerIF
	 * @param ai : ApprovalInfo
	 */	
	public static int deleteAllApprFolder(TManagerIF tm, ApprovalInfo ai)
	{
	      int rc = 0;
	      ApprFlowInfo apprFlowInfo = null;
		
	      for (Iterator iter = ai.aApprFlowInfo.iterator(); iter.hasNext();)
	      {
	          apprFlowInfo = (ApprFlowInfo) iter.next();
		      
	          rc = deleteApprFolder(tm,ai.hsApprID, apprFlowInfo.aParticipantInfo);
	
	          if(0 != rc)
	          {
	          	EL.DisplayErrorCode(rc, "[FolderUtil] error @ deleteAllAppringFolder while delete appring folder"
                                                  , "[FolderUtil.deleteAllAppringFolder]"
                                                  );
	          	return rc;
	          }
	      }
	      apprFlowInfo = null;
	      
	      return rc;
	}
	

	/**
	 * Only participants whose hsSignerID is a user id are processed. The first nonzero rc stops
	 * the loop and is returned. Unlike deleteAppringFolder(participants), agent signers' original
	 * signers are not handled here.
	 */
	public static int deleteApprFolder(TManagerIF tm, HS_ID apprId, ArrayList participants) // 참여자별로 deleteApprFolder 수행
	{
		int rc = 0;
		ParticipantInfo participantInfo = null;
		for(Iterator iter = participants.iterator(); iter.hasNext();)
		{
			participantInfo = (ParticipantInfo) iter.next();
			
			if (participantInfo.hsSignerID.isUserID())
			{
				rc = deleteApprFolder(tm, apprId, participantInfo.hsSignerID) ;
				if(0!=rc)
				{
					EL.DisplayErrorCode(rc, "[FolderUtil] error occured while delete " + participantInfo.szSignerName + "'s apprFolder"
                                                          , "[FolderUtil.deleteAllAppringFolder]"
                                                          );
					return rc;
				}				
			}
		}		
		participantInfo = null;

	      return rc;
	}
	
	/**
	 * Two deletes may run with one FMbrDeploy: first from the 2010 folder, then, only when
	 * ApprUtil.usePublicListWaitFolder() is true, from the 3020 folder. The second call reassigns
	 * rc, so when both run, the returned value is the 3020 result. nApplicationID is only used in
	 * the error message.
	 */
	public static int deleteApprFolder(TManagerIF tm, HS_ID hsApprID, HS_ID hsCurID)   // 결재대기함(및 공람대기함)에서 문서 삭제
	{
		int rc = 0;
		if(ApprUtil.logger.isDebugEnabled())		
			ApprUtil.logger.debug("[FolderUtil.deleteApprFolder] Start: " + hsApprID);			
			
		FMbrDeploy fmdeploy = new FMbrDeploy();
		int nApplicationID = 2010;
		// The "2" variant is used so the eight-argument deployFldrMbr form runs. Its owner type
		// comes from getOwnerTypeByOwnerID(hsCurID).
		rc = deleteDocumentFromApprWaitFolder2(tm, fmdeploy, hsApprID, hsCurID);
		
		
		if (0 != rc)
			ApprUtil.logger.error("[FolderUtil.deleteApprFolder] FldrMbr:RECORD_DELETE, appid=" + nApplicationID +"is failure: rc=" + rc);
			
		// A failure of the first delete does not stop this one. Both folders are attempted
		// whenever the property enables the public wait folder.
		if (ApprUtil.usePublicListWaitFolder())
		{
			rc = deleteDocumentFromPublicWaitFolder2(tm, fmdeploy, hsApprID, hsCurID);
			if (0 != rc)
				EL.DisplayErrorCode(rc, "deleteDocumentFromPublicWaitFolder2 Failed."
                                                  , "[FolderUtil.deleteApprFolder]"
                                                  );
		}		

		if (ApprUtil.logger.isDebugEnabled())
			ApprUtil.logger.debug("[FolderUtil.deleteApprFolder] End: " + hsApprID + " rc =" + rc);			
			 
		return rc;
	}




	/**
	 * Inserts into application 3010 for a user owner, using the eleven-argument form with "9999"
	 * and two true flags. The arguments match insertPublicCompleteFolder, but this version uses
	 * the caller's FMbrDeploy and returns the rc instead of throwing.
	 */
	public static int addDocumentToPublicProcFolder(TManagerIF tm, FMbrDeploy fmdeploy, HS_ID hsApprID, HS_ID hsUserID)
	{
		return fmdeploy.deployFldrMbr (
			tm,
			1,
			hsApprID,/*HS_ID*/
			new HDDate(),/*HDDate*/
			2,/*byte*/
			3010,/*int*/
       (byte) 51,/*byte*/
       hsUserID,/*HS_ID*/
			"9999",/*String*/
			true,
			true	
        );

	}
	
	/**
	 * The plain and "2" variants below differ only in which deployFldrMbr form they reach.
	 * deleteDocumentFromFolder adds "9999" and two true flags; deleteDocumentFromFolder2 uses the
	 * eight-argument form. Both derive the owner type from the id.
	 */
	public static int deleteDocumentFromApprWaitFolder(TManagerIF tm, FMbrDeploy fmdeploy, HS_ID hsApprID, HS_ID hsUserID)
	{
		return deleteDocumentFromFolder(tm, fmdeploy, hsApprID, hsUserID, 2010);
	}

	/**
	 * Same folder (2010) as deleteDocumentFromApprWaitFolder, but through the eight-argument
	 * deployFldrMbr form.
	 */
	public static int deleteDocumentFromApprWaitFolder2(TManagerIF tm, FMbrDeploy fmdeploy, HS_ID hsApprID, HS_ID hsUserID)
	{
		return deleteDocumentFromFolder2(tm, fmdeploy, hsApprID, hsUserID, 2010);
	}


	/**
	 * Targets the 3020 folder, the folder insertPublicFolder(tm, apprId, signerId) fills.
	 */
	public static int deleteDocumentFromPublicWaitFolder(TManagerIF tm, FMbrDeploy fmdeploy, HS_ID hsApprID, HS_ID hsUserID)
	{
		return deleteDocumentFromFolder(tm, fmdeploy, hsApprID, hsUserID, 3020);
	}


	public static int deleteDocumentFromPublicWaitFolder2(TManagerIF tm, FMbrDeploy fmdeploy, HS_ID hsApprID, HS_ID hsUserID)
	{
		return deleteDocumentFromFolder2(tm, fmdeploy, hsApprID, hsUserID, 3020);
	}

	
	/**
	 * Removes from application 2020 through the eight-argument form, with the owner type taken
	 * from the id rather than fixed at 51.
	 */
	public static int deleteDocumentFromAppringFolder2(TManagerIF tm, FMbrDeploy fmdepoly, HS_ID hsApprID, HS_ID hsUserID)
	{
		return deleteDocumentFromFolder2(tm, fmdepoly, hsApprID, hsUserID, 2020);
	}
	

	/**
	 * Op 3 with the current time as index date. The owner type is 50 or 51, depending on whether
	 * hsUserID is a department id, so department owners can be removed through the same entry
	 * point.
	 */
	private static int deleteDocumentFromFolder(TManagerIF tm, FMbrDeploy fmdeploy, HS_ID hsApprID, HS_ID hsUserID, int applID)
	{
		return fmdeploy.deployFldrMbr (
			tm,
			3,
			hsApprID,/*HS_ID*/
			new HDDate(),/*HDDate*/
			2,/*byte*/
			applID,/*int*/
			getOwnerTypeByOwnerID(hsUserID),/*byte*/
			hsUserID,/*HS_ID*/
			"9999",/*String*/
			true,
			true
		);
	}


	/**
	 * Same delete as deleteDocumentFromFolder but without the "9999" string and the two boolean
	 * flags, so the eight-argument deployFldrMbr overload handles it.
	 */
	private static int deleteDocumentFromFolder2(TManagerIF tm, FMbrDeploy fmdeploy, HS_ID hsApprID, HS_ID hsUserID, int applID)
	{
		return fmdeploy.deployFldrMbr (
			tm,
			3,
			hsApprID,/*HS_ID*/
			new HDDate(),/*HDDate*/
			2,/*byte*/
			applID,/*int*/
			getOwnerTypeByOwnerID(hsUserID),/*byte*/
			hsUserID/*HS_ID*/
		);
	}


    /**
     * Returns 50 when the id reports itself as a department id and 51 for every other id. For
     * example, a department id gives 50, while a user id, or any id that isn't a department id,
     * gives 51. hsOwnerID must be non-null.
     */
    private static byte getOwnerTypeByOwnerID(HS_ID hsOwnerID)
    {
        byte cOwnerType = 51; // 사람
        if (hsOwnerID.isDeptID())
        { // 부서
            cOwnerType = 50;
        }
        
        return cOwnerType;
    }
	
	/**
		 * @method name : insertAppringFolder
		 * @param ai ApprovalInfo
		 * @throws TaskFailException 
		 * @description : 새싸인 보류함에 문서 보관처리 하는 메소드.
		 *		
		 */   
		
		public static void insertAppringFolder(TManagerIF tm, ApprovalInfo ai) throws TaskFailException
		{
			ArrayList participantIds = new ArrayList();
			int rc =0;
	
			ApprFlowInfo apprFlowInfo = null;
			ParticipantInfo participantInfo = null;
		
			for(Iterator iter = ai.aApprFlowInfo.iterator(); iter.hasNext();)
			{
			   apprFlowInfo = (ApprFlowInfo) iter.next();
	
		   	// The break leaves the outer loop, not just this flow. For flows [F1 no right, F2 with
		   	// right, F3 no right], only F1's participants are considered.
		   	if(apprFlowInfo.hasApprovalRight()) break;	// 결재권이 있는 결재흐름부터는 보관 처리를 하지 않는다.
		
				for(Iterator iter2 = apprFlowInfo.aParticipantInfo.iterator();iter2.hasNext();)
				{	
					participantInfo = (ParticipantInfo) iter2.next();
	
					// Signers are compared by hsSignerID.toString(), so a signer who appears in
					// several earlier flows is filed once.
					if(participantIds.contains(participantInfo.hsSignerID.toString()))
		            continue;
		
					// A participant who fails the check is not recorded in participantIds. If the
					// same signer appears again later, the check runs again for that later entry.
					if(!isValidInsertAppringFolder(tm, ai, participantInfo))
		            continue;
							
					// The id is recorded before the insert runs. If the insert fails, the method
					// throws, so the list is never read after a failed insert.
					participantIds.add(participantInfo.hsSignerID.toString());

					rc = insertAppringFolder(tm, ai.hsApprID, participantInfo.hsSignerID); // 문서의 ID을 넘겨댐.
					if (logger.isDebugEnabled())
						logger.debug("[FolderUtil] insertAppringFolder to " + participantInfo.szSignerName);
	
					if ( 0 != rc ) 
		            throw new TaskFailException(rc);				
				}
			}
			participantInfo = null;
		}

		/**
		 * Returns true only when every rule passes: the participant is an approval type, is not a
		 * department, has an empty (trimmed) szSignlessCode, and
		 * ApprUtil.isExistDoc(participantInfo, 2020) returns true. The editor rule below must also
		 * pass. szSignlessCode must be non-null, since trim() is called on it.
		 */
		static boolean isValidInsertAppringFolder(TManagerIF tm, ApprovalInfo ai, ParticipantInfo participantInfo) 
		{
			if (!participantInfo.isApprovalType()) return false;

			if (participantInfo.hsSignerID.isDeptID()) return false;
			
			// 가서명이 아닌경우.
			if (participantInfo.szSignlessCode.trim().length() != 0) return false;
			
			// 진행문서함 기준 문서 존재 여부 체크
			if (!ApprUtil.isExistDoc(participantInfo, 2020)) return false;				
			
			// The profile value is read on each call and defaults to true. When it is true, the
			// zeroth-signer rule below does not apply.
			boolean useEditor = InitProperty.getProfileBool("Sanction", "UseEditor", true);
			// The signer at flow 0, position 0 is fetched even when useEditor is true and the
			// value goes unused. ai must have at least one participant in its first flow.
			HS_ID zeroth = ai.getParticipantInfo(0,0).hsSignerID;
			
			if (!useEditor)	
			{
				// With the editor off, the signer at position (0,0) is excluded unless that same
				// id is the drafter. For example, if zeroth is user A and the drafter is user B, A
				// is not filed; if the drafter is A, A passes.
				if (participantInfo.hsSignerID.equals(zeroth) && !ai.getDrafterId().equals(zeroth)) return false;			
			}	
			
			return true;
		}

	
	/**
	 * 부서의 합의 완료문서함에 문서 보관처리
	 */
	
	public static void insertDeptAgreeFolderByReceiptApprID(TManagerIF tm,HS_ID receiptApprID, HS_ID deptID) 
	{
	 insertDeptFolderByReceiptApprID (tm, receiptApprID, deptID, 8050);
	} 

	/**
	 * Looks up the signer as a User to get the signer's department (hsDID), then refiles the
	 * document for that department under application 8062. A failed user lookup throws
	 * TaskFailException with code 3101 before any folder is touched.
	 */
	public static void insertDeptComplianceFolderWhenUserCompliance(TManagerIF tm,HS_ID receiptApprID, HS_ID hsSignerID) 
	{
		User signerInfo = new User();
		int rc = DAOFactory.getDAOFactory().getOrgFindDAO().getUser(tm, hsSignerID, signerInfo);
		if (rc != 0)
		{
			throw new TaskFailException(3101,
					"[ParticipantInfo.fireCompletion] getUser is fail, hsSignerID = " + hsSignerID.toString() );			
		}
		
		//일단 기존에 편철된 문서를 삭제하고 새로 편철한다.
		deleteDeptFolderByReceiptApprID(tm,receiptApprID, signerInfo.hsDID, 8062);
		// The delete runs first so that a repeated call does not leave a second entry. The delete
		// helper throws on any nonzero rc, so this insert runs only when the delete returned 0.
		insertDeptFolderByReceiptApprID(tm, receiptApprID, signerInfo.hsDID, 8062);
	} 

	/**
	 * 부서의 심사 완료문서함에 문서 보관처리
	 */
	
	public static void insertDeptComplianceFolderByReceiptApprID(TManagerIF tm,HS_ID receiptApprID, HS_ID deptID) 
	{
	 insertDeptFolderByReceiptApprID (tm, receiptApprID, deptID, 8062);
	} 

	/**
	 * 부서의 심의 완료문서함에 문서 보관처리
	 */
	
	public static void insertDeptDeliberationFolderByReceiptApprID(TManagerIF tm,HS_ID receiptApprID, HS_ID deptID) 
	{
	 insertDeptFolderByReceiptApprID (tm, receiptApprID, deptID, 8061);
	} 

	/**
	 * 해당 부서의 완료문서함에 문서 보관처리  
	 */

	private static void insertDeptFolderByReceiptApprID(TManagerIF tm,HS_ID receiptApprID, HS_ID deptID, int nApplID) 
	{
		if(logger.isDebugEnabled())
		{
			logger.debug("[FolderUtil.insertDeptFolderByReceiptApprID] START"
			 + " receiptApprID = " + receiptApprID					
			 + ", deptID = " + deptID					
			 );
		}
			
		FMbrDeploy fmdeploy = new FMbrDeploy(); 		
		int rc=0;
		
		rc = fmdeploy.deployFldrMbr(
			tm,
			1,			
			receiptApprID,/*HS_ID*/
			new HDDate(),/*HDDate*/
			3,/*byte*/    
			nApplID,/*int*/												
			(byte) 50,/*byte*/					
			deptID,																				
			"9999"
		);		  
		
		if(logger.isDebugEnabled())
		{
			logger.debug("[FolderUtil.insertDeptFolderByReceiptApprID] END"
                                        + " rc = " + rc		
                                        );	
                }	
		
		if(rc != 0)
		{
			throw new TaskFailException(rc,"[FolderUtil.insertDeptFolderByReceiptApprID] can not deploy dept folder");
		}
	
	}

	/**
	 * 해당 부서 완료 보관함에서 문서 삭제 
	 */
	private static void deleteDeptFolderByReceiptApprID(TManagerIF tm,HS_ID receiptApprID, HS_ID deptID, int nApplID) 
	{
		if(logger.isDebugEnabled())
		{
			logger.debug("[FolderUtil.insertDeptFolderByReceiptApprID] START"
			 + " receiptApprID = " + receiptApprID					
			 + ", deptID = " + deptID					
			 );
		}
			
		FMbrDeploy fmdeploy = new FMbrDeploy(); 		
		int rc=0;
		
		rc = fmdeploy.deployFldrMbr(
			tm,
			3,			
			receiptApprID,/*HS_ID*/
			new HDDate(),/*HDDate*/
			3,/*byte*/    
			nApplID,/*int*/												
			(byte) 50,/*byte*/					
			deptID,																				
			"9999"
		);		  
		
		if(logger.isDebugEnabled())
		{
			logger.debug("[FolderUtil.insertDeptFolderByReceiptApprID] END"
                                        + " rc = " + rc		
                                        );	
                }	
		
		if(rc != 0)
		{
			throw new TaskFailException(rc,"[FolderUtil.insertDeptFolderByReceiptApprID] can not deploy dept folder");
		}
	
	}
	
	/**
	 * 원문서 ID로 수신 문서 ID를 구해 부서의 심의 완료문서함에 문서 보관처리 
	 */	
	
	public static void insertDeptDeliberationFolderByOrgApprID(TManagerIF tm,HS_ID orgApprID, HS_ID deptID) 
	{
		if(logger.isDebugEnabled())
		{
			logger.debug("[FolderUtil.insertDeptDeliberationFolderByOrgApprID] START"
			 + ", orgApprID = " + orgApprID					
			 + ", deptID = " + deptID					
			 );
		}
			
		HS_ID receiptApprID = SendUtil.getReceiptApprId(tm, orgApprID, deptID);
		FolderUtil.insertDeptDeliberationFolderByReceiptApprID(tm, receiptApprID, deptID);
	}

	/**
	 * 원문서 ID로 수신 문서 ID를 구해 부서의 합의 완료문서함에 문서 보관처리
	 */	
	
	public static void insertDeptAgreeFolderByOrgApprID(TManagerIF tm,HS_ID orgApprID, HS_ID deptID) 
	{
		if(logger.isDebugEnabled())
		{
			logger.debug("[FolderUtil.insertDeptAgreeFolderByOrgApprID] START"
			 + ", orgApprID = " + orgApprID					
			 + ", deptID = " + deptID					
			 );
		}
		
		HS_ID receiptApprID = SendUtil.getReceiptApprId(tm, orgApprID, deptID);
		// Without this check a missing receiving document would be passed into the folder insert.
		if (receiptApprID.isNullID())
		{
			throw new TaskFailException(3202,
					"[FolderUtil.insertDeptAgreeFolderByOrgApprID] receiptApprID is NULLID"
                                        + ", orgApprID = " + orgApprID					
                                        + ", deptID = " + deptID					
			);
		}
		insertDeptAgreeFolderByReceiptApprID(tm, receiptApprID, deptID);
		
		if(logger.isDebugEnabled())
		{
			logger.debug("[FolderUtil.insertDeptAgreeFolderByOrgApprID] END");
		}		
	
	}

	/**
	 * 원문서 ID로 수신 문서 ID를 구해 부서의 심사 완료문서함에 문서 보관처리
	 */	
	
	public static void insertDeptComplianceFolderByOrgApprID(TManagerIF tm, HS_ID orgApprID, HS_ID deptID) 
	{
		if(logger.isDebugEnabled())
		{
			logger.debug("[FolderUtil.insertDeptComplianceFolderByOrgApprID] START"
			 + ", orgApprID = " + orgApprID					
			 + ", deptID = " + deptID					
			 );
		}
		HS_ID receiptApprID = SendUtil.getReceiptApprId(tm, orgApprID, deptID);
		if (receiptApprID.isNullID())
		{
			throw new TaskFailException(3202,
					"[FolderUtil.insertDeptComplianceFolderByOrgApprID] receiptApprID is NULLID"
                                        + ", orgApprID = " + orgApprID					
                                        + ", deptID = " + deptID					
			);
		}						
		insertDeptComplianceFolderByReceiptApprID(tm, receiptApprID, deptID);							  	
		
		if(logger.isDebugEnabled())
		{
			logger.debug("[FolderUtil.insertDeptComplianceFolderByOrgApprID] END");
		}		
	}

	/**
	 * Inserts into application 3010 for a user owner through the eleven-argument form. A nonzero
	 * rc is thrown as TaskFailException instead of being returned.
	 */
	public static void insertPublicCompleteFolder(TManagerIF tm, HS_ID apprId, HS_ID participantId)
	{
		FMbrDeploy fmdeploy = new FMbrDeploy();
		int rc = fmdeploy.deployFldrMbr (
			tm,
			1,
			apprId,						/*HS_ID*/
			new HDDate(),				/*HDDate*/
			2, 		/*byte*/
			3010,	/*int*/
			(byte) 51,				/*byte*/
			participantId,				/*HS_ID*/
			"9999",	/*String*/
			true,
			true
	   );
	    
		if(rc != 0)
		{
			throw new TaskFailException(rc, "[FolderUtil] can not deploy public complete folder");
		}		
	}
	
	/**
	 * Inserts into application 3020 for a user owner, dated now. A nonzero rc is only logged and
	 * then returned. deletePublicWait and deleteDocumentFromPublicWaitFolder(2) remove entries
	 * from this same application id.
	 */
	public static  int insertPublicFolder(TManagerIF tm, HS_ID apprId, HS_ID signerId)   // 공람대기함에 결재문서 보관
	{	
		int rc = 0;
		if (ApprUtil.logger.isDebugEnabled())			
			ApprUtil.logger.debug("[FolderUtil.insertPublicFolder] Start: apprid = " + apprId + ", signerid = " + signerId);
		
		FMbrDeploy fmdeploy = new FMbrDeploy();
		int nApplicationID = 3020;		

		rc = fmdeploy.deployFldrMbr(// 공람 대기함
			tm,
			1,/*op*/
			apprId,/*HS_ID*/
			new HDDate(),/*HDDate*/
			2,/*byte*/
			nApplicationID,/*int*/
			(byte) 51,/*byte*/
			signerId );/*HS_ID*/
		if (0 != rc)
			ApprUtil.logger.error("[FolderUtil.insertPublicFolder] FldrMbr:RECORD_INSERT, appid=" + nApplicationID +"is failure: rc=" + rc);


		if (ApprUtil.logger.isDebugEnabled())			
			ApprUtil.logger.debug("[FolderUtil.insertPublicFolder] End: " + apprId + " rc =" + rc);
			
		return rc;
	}
	
	/**
	 * Looks only at the current flow (ai.getApprFlowInfo()) and compares the current participant's
	 * hsSignerID with every entry before ai.nParticipantIndex. A flow with fewer than two
	 * participants cannot hold a duplicate, so it returns false at once.
	 */
	public static  boolean isDuplicatedParallelParticipant(ApprovalInfo ai)  // 현재 결재흐름에서 앞선 참여자 중 같은 결재자가 있는지 확인
	{	
		ApprFlowInfo apprFlowInfo = ai.getApprFlowInfo();
		if (apprFlowInfo.aParticipantInfo.size() < 2)
			return false;
		
		ParticipantInfo currentParticipantInfo = ai.getParticipantInfo();
			
 		// Example: participants [A, B, A] with nParticipantIndex 2 and current signer A. Index 0
 		// is A, which matches, so the method returns true. With nParticipantIndex 0 the loop does
 		// not run and the result is false.
 		for (int index = 0; index < ai.nParticipantIndex; index ++)
		{
			ParticipantInfo participantInfo = (ParticipantInfo)apprFlowInfo.aParticipantInfo.get(index);
			if (participantInfo.hsSignerID.equals(currentParticipantInfo.hsSignerID))
				return true;
		} 
		
		return false;
	}
	
	
	/**
	* @description : <b>전자결재 완료시<b>
	*	            <p> 결재선의 참여자별로 결재완료함에 문서를 보관한다</~>
	*/   
	
	public static int insertUserCompleteFolder(TManagerIF tm, ApprovalInfo ai)
	{
		if(logger.isDebugEnabled())
		{
			logger.debug("[FolderUtil.insertUserCompleteFolder(2)] START");
		}
		
		ApprFlowInfo apprFlowInfo = null;
		ParticipantInfo participant = null;

		// Computed once for the whole document. The five-argument insertUserCompleteFolder uses it
		// to choose between the received-document folder and the ordinary completion folder.
		boolean receivedDoc = ai.isApprovalTypeSanctionDoc();
		int rc = 0;
		FMbrDeploy fmdeploy = new FMbrDeploy();
		
		// 이미 보관된 것을 중복히 보관 안되도록
		HashMap idMap = new HashMap();

		for (Iterator aprflowiter = ai.aApprFlowInfo.iterator(); aprflowiter.hasNext();)
		{
			apprFlowInfo = (ApprFlowInfo) aprflowiter.next();
					
			for (Iterator parinfoiter = apprFlowInfo.aParticipantInfo.iterator(); parinfoiter.hasNext();) 
			{
				participant = (ParticipantInfo) parinfoiter.next();
				// Skip rules come first, so skipped participants are never put into idMap. A
				// later, eligible entry for the same signer can still be filed.
				if(isSkipInserUserCompleteFolder(participant))
					continue;	

				// Duplicates are detected by the signer id's string form. Only the first eligible
				// occurrence is filed, using that occurrence's sign date.
				if (idMap.containsKey(participant.hsSignerID.toString()))
					continue;
					
				// 완료 보관 처리
				rc = insertUserCompleteFolder(tm, fmdeploy, participant.hsApprID, participant.tSignDate, participant.hsSignerID, receivedDoc);
	
				// Returns straight away, so signers after a failing one are not filed and the
				// agree-folder step for this participant is skipped.
				if (0 != rc)
				{
					EL.DisplayErrorCode(rc, "Error occured while insert User Complete Folder"
                       , "[FolderUtil.insertUserCompleteFolder(2)]"
               );
					return rc;
				}

				// The extra department agree filing happens only for approval types 4352 and 4354.
				// It is gated by a JVM system property, read through System.getProperty rather
				// than PropUtils. Only the values "true" or "all" enable it; the default "nothing"
				// and any other value skip it.
				if (participant.ulApprovalType == 4352 || participant.ulApprovalType == 4354) {
					String szInsertUserAgree = null;
					// 설정에 따라 결재자의 주관부서 합의 완료문서함에도 보관
					szInsertUserAgree = System.getProperty("jhoms.approval.useragreesanclevel", "nothing");

					if (szInsertUserAgree.equals("true") || szInsertUserAgree.equals("all")) {
						// A new HS_ID is built from the signer's ulSupID and ulID and passed to
						// insertUserAgreeSaveLevel in place of the participant's own hsSignerID
						// object.
						HS_ID tmpSignerID = new HS_ID(participant.hsSignerID.ulSupID, participant.hsSignerID.ulID);

						rc = insertUserAgreeSaveLevel(tm, fmdeploy, participant.hsApprID, participant.tSignDate, tmpSignerID);
						if (0 != rc) {
							EL.DisplayErrorCode(rc, "Error occured while insert User Complete Folder"
									, "[FolderUtil.insertUserCompleteFolder(2)]"
							);
							return rc;
						}
					}
				}
				
				if(logger.isDebugEnabled())
				{
					logger.debug("[FolderUtil.insertUserCompleteFolder(2)] insert user complete folder to " + participant.szSignerName);
				}			
				
				// The signer is recorded only after the filing, and the agree filing when it
				// applies, have both succeeded. A failure returns before this line is reached.
				idMap.put(participant.hsSignerID.toString(), participant.hsSignerID);				
				
			}
		}
		
		if(logger.isDebugEnabled())
		{
			logger.debug("[FolderUtil.insertUserCompleteFolder(2)] End rc =" + rc);
		}			

		return rc;
	}



	/**
	 * Does nothing and returns 0 unless the send-done folder property is true. When enabled, it
	 * applies the same skip rules and signer deduplication as insertUserCompleteFolder. Each
	 * signer is filed into application 6040 under their sign date, as owner type 51.
	 */
	public static int insertUserSendCompleteFolder(TManagerIF tm, ApprovalInfo ai)
	{
		int rc = 0;
		PropUtils p = new PropUtils();
		boolean useSendDoneFolder = p.getBooleanProperty("jhoms.send.use_send_done_folder", false);

		if(useSendDoneFolder)
		{
			
			if(logger.isDebugEnabled())
			{
				logger.debug("[FolderUtil.insertUserSendCompleteFolder(2)] START");
			}
			
			ApprFlowInfo apprFlowInfo = null;
			ParticipantInfo participant = null;
	
			FMbrDeploy fmdeploy = new FMbrDeploy();
			
			// 이미 보관된 것을 중복히 보관 안되도록
			HashMap idMap = new HashMap();
	
			for (Iterator aprflowiter = ai.aApprFlowInfo.iterator(); aprflowiter.hasNext();)
			{
				apprFlowInfo = (ApprFlowInfo) aprflowiter.next();
						
				for (Iterator parinfoiter = apprFlowInfo.aParticipantInfo.iterator(); parinfoiter.hasNext();) 
				{
					participant = (ParticipantInfo) parinfoiter.next();
					if(isSkipInserUserCompleteFolder(participant))
						continue;	
	
					if (idMap.containsKey(participant.hsSignerID.toString()))
						continue;
						
					// The participant's own sign date is the index date, so entries sort by when
					// each signer signed, not by the time of this call.
					rc = fmdeploy.deployFldrMbr( // 6040번 발신완료함
							tm,
							1,
							participant.hsApprID,						/*HS_ID*/
							participant.tSignDate,				/*HDDate*/
							2, 		/*byte*/
							6040,	/*int*/
							(byte) 51,				/*byte*/
							participant.hsSignerID				/*HS_ID*/
					);
	
					 // A code counts as a failure only when GWConstants.isFail reports it and it
					 // is nonzero. Any other code is treated as success, and the signer is
					 // recorded in idMap.
					 if (GWConstants.isFail(rc) && rc != 0)
					 {
						EL.DisplayErrorCode(rc, "Error occured while insert User Complete Folder"
	                       , "[FolderUtil.insertUserSendCompleteFolder(2)]"
	               );
						return rc;
					 }
					
					if(logger.isDebugEnabled())
					{
						logger.debug("[FolderUtil.insertUserSendCompleteFolder(2)] insert user complete folder to " + participant.szSignerName);
					}			
					
					idMap.put(participant.hsSignerID.toString(), participant.hsSignerID);				
					
				}
			}
			
			if(logger.isDebugEnabled())
			{
				logger.debug("[FolderUtil.insertUserSendCompleteFolder(2)] End rc =" + rc);
			} 		
		
		} //useSendDoneFolder		
		return rc;
	}
	
	
	
	/**
	  * @description : <b>결재자의 결재완료함에 문서를 보관한다</~>
	*/      
	public static int insertUserCompleteFolder(TManagerIF tm, HS_ID hsApprID, HDDate signDate, HS_ID hsSignerID, boolean receivedDoc)
	{
		FMbrDeploy fmdeploy = new FMbrDeploy();
		return insertUserCompleteFolder(tm, fmdeploy, hsApprID, signDate, hsSignerID,receivedDoc);
	}

	/**
	 * Files one signer's completion entry and returns the deploy rc. Any exception thrown while
	 * reading the property or deploying is caught, logged and turned into rc 2005, so callers
	 * receive a code instead of an exception.
	 */
	public static int insertUserCompleteFolder(TManagerIF tm, FMbrDeploy fmdeploy, HS_ID hsApprID, HDDate signDate, HS_ID hsSignerID, boolean receivedDoc) 
	{
		if(logger.isDebugEnabled())
		{
			logger.debug("[FolderUtil.insertUserCompleteFolder(5)] START");
		}
		
		int rc = 0;
		try 
		{
			// 수신 문서이고 수신완료함을 사용하면 6050, 아니면 6020 에 보관
			boolean useReceiveDoneFolder = new PropUtils().getBooleanProperty("jhoms.send.use_receive_done_folder",false); 
			// The folder is 6050 only when the document is a received one and the receive-done
			// property is true. For example, receivedDoc true with the property false, or
			// receivedDoc false with it true, both file into 6020.
			rc = fmdeploy.deployFldrMbr(
				tm,
				1,
				hsApprID,/*HS_ID*/
				signDate,/*HDDate*/
				2,/*byte*/
				(receivedDoc && useReceiveDoneFolder ) ? 6050 : 6020,  
				(byte) 51,/*byte*/
				hsSignerID/*HS_ID*/
			);
			// A failure is only logged. The rc is still returned for the caller to act on.
			if(GWConstants.isFail(rc))
			{
				logger.error("[FolderUtil.insertUserCompleteFolder(5)]"				
                            + " fmdeploy.deployFldrMbr() is failed."
                            + " hsApprID = " + hsApprID
                            + ", hsSignerID = " + hsSignerID
                        );
			}
		} catch (Exception e) 
		{
			// Catching Exception here also covers runtime errors from deployFldrMbr or PropUtils,
			// which therefore never reach the caller.
			logger.error("[FolderUtil.insertUserCompleteFolder error",e);
			rc = 2005;
		}
		
		if(logger.isDebugEnabled())
		{
			logger.debug("[FolderUtil.insertUserCompleteFolder(5)] END"
             + ", rc = " + rc
            );
		}
			
		return rc;
	}	

	/**
	  * @description : <b>결재자의 주관부서 합의 완료문서함에 문서를 보관한다</~>
	  *  		   기존에 보관된 문서를 삭제한 다음 다시 보관한다.
	*/      

	public static int insertUserAgreeSaveLevel(TManagerIF tm, FMbrDeploy fmdeploy, HS_ID hsApprID, HDDate signDate, HS_ID hsSignerID) 
	{
		if(logger.isDebugEnabled())
		{
			logger.debug("[FolderUtil.insertUserAgreeSaveLevel(5)] START");
		}
		
		int rc = 0;
	
		// This value is replaced through set() by the id that GetFlagDeptID returns before it is
		// used below.
		HS_ID hsDeptID = new HS_ID(0,0);
		hsDeptID.set(DAOFactory.getDAOFactory().getOrgFindDAO().GetFlagDeptID(hsSignerID, (short)3, 1));   // 주관부서 id 설정
	
	  
	    // 중복 보관을 막기 위해 지우고 다시 보관 처리를 한다.
	    rc = fmdeploy.deployFldrMbr(
	    	tm,
	    	3,
	    	hsApprID,/*HS_ID*/
	    	signDate,/*HDDate*/
	    	3,/*byte*/
	    	8050,/*int*/
	    	(byte) 50,/*byte*/
	    	hsDeptID,/*HS_ID*/
	    	String.valueOf(signDate.getFullYear())/*String*/
	    );
	 
	 	// The delete's rc is overwritten here without being checked. A failed delete therefore
	 	// does not stop the insert and does not appear in the returned value.
	 	rc = fmdeploy.deployFldrMbr(
			tm,
			1,
			hsApprID,/*HS_ID*/
			signDate,/*HDDate*/
			3,/*byte*/
			8050,/*int*/
			(byte) 50,/*byte*/
			hsDeptID,/*HS_ID*/
			String.valueOf(signDate.getFullYear())/*String*/
		);
		
		// A failure is reported under the completion-folder tag and still returned, so the caller
		// decides whether to stop.
		if (0!= rc)
		{
			EL.DisplayErrorCode(rc, "fmdeploy.deployFldrMbr() is failed."
                               + " hsApprID = " + hsApprID
                               + ", hsSignerID = " + hsSignerID
                               , "[FolderUtil.insertUserCompleteFolder(5)]"
                        );
		}
	
		if(logger.isDebugEnabled())
		{
			logger.debug("[FolderUtil.insertUserAgreeSaveLevel(5)] END"
             + ", rc = " + rc
            );
		}
			
		return rc;
	}
	
	/**
	  * @description : <b>문서보관 예외 대상 결재선 여부</~>
	  *		결재선 정보를 통해 예외대상 결재선여부를 판단한다.
	  *		1) 특정 결재 유형인 경우
	  *     2) 참조자가 문서보관 대상이 아닌 경우
    *		3) 결재자 유형이 부서인 경우
	  *     4) 비게시함 결재선
	*/ 	
	private static boolean isSkipInserUserCompleteFolder(ParticipantInfo participant)
	{
	   // Listed approval types are skipped before any other test, so a department signer or
	   // reference user of those types never reaches the checks below.
	   switch (participant.ulApprovalType)
	   {
	   		case 4098:
			case 4104:
			case 4168:
			case 8200:
			case 11008:
				return true;
				
				default :
					// A reference user is filed only when both hold: the save-on-done property is
					// true and the participant is done. For example, with the property true but
					// the participant not yet done, the participant is skipped.
					if (participant.isUserRefer())// 참조자는 설정된 경우 완료된 때에만 문서 보관 
					{
						if (!isSaveReferUserDone())
				    {	
				      return true;
				    }
					if (!participant.isDone()) 
				    {
				    	return true;
				    }				
					}
					
					// Department signers are excluded because the completion folders are filed
					// with owner type 51.
					if (participant.isSignerTypeDepartment()) 
				    {
				      return true;
				    }
					
					// 비게시함 결재선
					if (participant.isPublicLine())
				    {
				      return true;
				    }					

					return false;				
	   }
	}
	
	/**
	 * The property is read on every call, so a configuration change takes effect without a
	 * restart. The default is false.
	 */
	public static boolean isSaveReferUserDone()
	{
		PropUtils putils = new PropUtils();		
	
		return putils.getBooleanProperty("jhoms.cabinet.save_refer_userdone", false);
	}
	
/**
 * 수신담당자 수신함에서 문서 삭제
 */

	public static void deleteReceivingFolder(TManagerIF tm, HS_ID sendId,HS_ID assignUserID)
	{
		FMbrDeploy fmdeploy = new FMbrDeploy();
		
		int rc = fmdeploy.deployFldrMbr (
			tm,
			3,
			sendId,						/*HS_ID*/
			new HDDate(),				/*HDDate*/
			2, 		/*byte*/
			5020,	/*int*/
			(byte) 51,				/*byte*/
			assignUserID				/*HS_ID*/
	   );
	    
		if(rc != 0)
		{
			throw new TaskFailException(rc, "[FolderUtil] can not delete receiving folder");
		}		
	}
	
	/**
	  * @description : <b>공람대기함에서 문서 삭제</~>
	  *	
	*/  
	public static int deletePublicWait(TManagerIF tm, FMbrDeploy fmdeploy, HS_ID hsApprID, HS_ID hsSignerID)
	{
	
		int rc = fmdeploy.deployFldrMbr(
		    tm,
		    3,
		    hsApprID,/*HS_ID*/
			new HDDate(),/*HDDate*/
			2,/*byte*/
			3020,/*int*/
			(byte) 51,/*byte*/
			hsSignerID );/*HS_ID*/
					
		if( 0 != rc )
			EL.DisplayErrorCode(rc, "공람대기에서 삭제 실패", "[FolderUtil.deletePublicWait]");
	
		return rc;	
	}
	
	/**
	  * @description : <b>폴더 존재 여부를 확인한다</~>
	*/  
	public static boolean isExistFolder(TManagerIF tm, HS_ID hsFldrID)
	{
		FldrFindDAOIF finder = DAOFactory.getDAOFactory().getFldrFindDAO();
	
		return finder.isExistFolder(tm, hsFldrID);
	}

	/**
	* @description : <b>부서의 보고서 완료함(5080)에 문서 보관 </>
	*/	
	public static int insertReplyComplete(TManagerIF tm, HS_ID hsApprID, HS_ID hsCurID)
	{
		int rc = 0;
		
		if(logger.isDebugEnabled())
			logger.debug("[FolderUtil.insertReplyComplete] START. hsApprID:" + hsApprID);
			
		FMbrDeploy fmdeploy = new FMbrDeploy();		  
		
		rc = fmdeploy.deployFldrMbr(
			tm,
			1,
			hsApprID,/*HS_ID*/
			new HDDate(),/*HDDate*/
			3,/*byte*/
			5080,/*int*/
			(byte) 50,/*byte*/
			hsCurID,/*HS_ID*/
			String.valueOf(new HDDate().getFullYear()),
			true,
			true
		);
					
		if( 0 != rc )
		{
		   EL.DisplayErrorCode(rc, "Save folder is Faild. hsApprID:" + hsApprID, "[FolderUtil.insertReplyComplete]");
		   return rc;
		}
		
		if(logger.isDebugEnabled())
			logger.debug("[FolderUtil.insertReplyComplete] END. rc:" + rc);
						
		return rc;	
	}
	
	/**
	* @description : <b>보고서 진행함(5060)에 문서 보관 </>
	*/	
	public static int insertReplyingFolder(TManagerIF tm, HS_ID hsReplyID, HS_ID hsCurID)
	{
		int rc = 0;
		
		if(logger.isDebugEnabled())
			logger.debug("[FolderUtil.insertReplyingFolder] START. hsReplyID:" + hsReplyID);
				
		FMbrDeploy fmdeploy = new FMbrDeploy();		  
	
		rc = fmdeploy.deployFldrMbr(
					tm,
					1,
					hsReplyID,/*HS_ID*/
					new HDDate(),/*HDDate*/
					2,/*byte*/
					5060,/*int*/
					(byte) 50,/*byte*/
					hsCurID);/*HS_ID*/
					
		if( 0 != rc )
		{
			EL.DisplayErrorCode(rc, "Save folder is Faild. hsReplyID:" + hsReplyID, "[FolderUtil.insertReplyingFolder]");
			return rc;
		}
		
		if(logger.isDebugEnabled())
			logger.debug("[FolderUtil.insertReplyingFolder] END. rc:" + rc);
			
		return rc;	
	}

	/**
	* @description : <b>보고서 대기함(5070)에 문서 보관 </>
	*/	
	public static int insertReplyWaitFolder(TManagerIF tm, HS_ID hsApprID, HS_ID hsCurID)
	{
		int rc = 0;

		if(logger.isDebugEnabled())
			logger.debug("[FolderUtil.insertReplyWaitFolder] START. hsApprID:" + hsApprID);

		FMbrDeploy fmdeploy = new FMbrDeploy();		  
		rc = fmdeploy.deployFldrMbr(
				tm,
				1,
				hsApprID,/*HS_ID*/
				new HDDate(),/*HDDate*/
				2,/*byte*/
				5070,/*int*/
				(byte) 50,/*byte*/
				hsCurID);/*HS_ID*/
					
		if( 0 != rc )
		{
			EL.DisplayErrorCode(rc, "Save folder is Faild. hsReplyID:" + hsApprID, "[FolderUtil.insertReplyWaitFolder]");
			return rc;
		}
		
		if (logger.isDebugEnabled())
			logger.debug("[FolderUtil.insertReplyWaitFolder] END. rc:" + rc);
	
		return rc;	
	}

	/**
	* @description : <b>보고서 진행함(5060)에서 문서 삭제 </>
	*/	
	public static int deleteReplyingFolder(TManagerIF tm, HS_ID hsReplyID, HS_ID hsCurID)
	{
		int rc = 0;

		if (logger.isDebugEnabled())
			logger.debug("[FolderUtil.deleteReplyingFolder] START. hsReplyID:" + hsReplyID);

		FMbrDeploy fmdeploy = new FMbrDeploy();		  
			
		rc = fmdeploy.deployFldrMbr(
					tm,
					3,
					hsReplyID,/*HS_ID*/
					new HDDate(),/*HDDate*/
					2,/*byte*/
					5060,/*int*/
					(byte) 50,/*byte*/
					hsCurID);/*HS_ID*/
					
		if( 0 != rc )
		{
			EL.DisplayErrorCode(rc, "delete folder is Faild. hsReplyID:" + hsReplyID, "[FolderUtil.deleteReplyingFolder]");
			return rc;
		}
	
		if (logger.isDebugEnabled())
			logger.debug("[FolderUtil.deleteReplyingFolder] END. rc:" + rc);
							
		return rc;	
	}

	/**
	* @description : <b>보고서 대기함(5070)에서 문서 삭제 </>
	*/	
	
	public static int deleteReplyWaitFolder(TManagerIF tm, HS_ID hsApprID, HS_ID hsDeptID)
	{
		int rc = 0;		  
		if (logger.isDebugEnabled())
			logger.debug("[FolderUtil.deleteReplyWaitFolder] START. hsApprID:" + hsApprID + ", hsDeptID:" + hsDeptID);
		FMbrDeploy fmdeploy = new FMbrDeploy();		  
			
		rc = fmdeploy.deployFldrMbr(
					tm,
					3,
					hsApprID,/*HS_ID*/
					new HDDate(),/*HDDate*/
					2,/*byte*/
					5070,/*int*/
					(byte) 50,/*byte*/
					hsDeptID);/*HS_ID*/
					
		if( 0 != rc )
		{
			EL.DisplayErrorCode(rc, "delete folder is Faild. hsApprID:" + hsApprID + ", hsDeptID:" + hsDeptID
                                                  , "[FolderUtil.deleteReplyWaitFolder]"
                                                  );
			return rc;
		}

		if (logger.isDebugEnabled())
			logger.debug("[FolderUtil.deleteReplyWaitFolder] END. rc:" + rc);
		
		return rc;	
	}
	// 회수용 반려 폴더에 보관
	public static int insertApprRejectFolder(TManagerIF tm, HS_ID hsApprID, HS_ID hsCurID)
	{
		int rc;
		if(logger.isDebugEnabled())
			logger.debug("[FolderUtil.insertApprRejectFolder] START"
                                     + ", hsApprID = " + hsApprID
                                     + ", hsCurID = " + hsCurID
                                     );
		
		FMbrDeploy fmdeploy = new FMbrDeploy();		  
		rc = fmdeploy.deployFldrMbr(
							tm,
							1,
							hsApprID,/*HS_ID*/
							new HDDate(),/*HDDate*/
							2,/*byte*/
							2030,/*int*/
							(byte) 51,/*byte*/
							hsCurID );/*HS_ID*/
	
		if(0 == rc)
		{
			if (logger.isDebugEnabled())
				logger.debug("[FolderUtil.insertApprRejectFolder] SUCCESS");
		}
		else
		{
			EL.DisplayErrorCode(rc, "FMbrDeploy.deployFldrMbr() failed."
                                                  + " hsApprID = " + hsApprID
                                                  + ", hsCurID = " + hsCurID
                                                  , "[FolderUtil.insertApprRejectFolder]"
                                                  );
		}
	      
		if(logger.isDebugEnabled())
			logger.debug("[FolderUtil.insertApprRejectFolder] END"
                                     + ", rc = " + rc
                                     );
		
		return rc;
	}


	// 회수용 반려 폴더에서 삭제	
	public static int deleteApprRejectFolder(TManagerIF tm, HS_ID hsApprID, HS_ID hsCurID)
	{
		int rc;
		if(logger.isDebugEnabled())
	  		logger.debug("[FolderUtil.deleteApprRejectFolder] START"
                                     + ", hsApprID = " + hsApprID
                                     + ", hsCurID = " + hsCurID
                                     );
		
		FMbrDeploy fmdeploy = new FMbrDeploy();		  
		
		rc = fmdeploy.deployFldrMbr(
			tm,
          	3,
          	hsApprID,/*HS_ID*/
			new HDDate(System.currentTimeMillis()),/*HDDate*/
			2,/*byte*/
			2030,/*int*/
			(byte) 51,/*byte*/
			hsCurID );/*HS_ID*/

			if(0 == rc)
			{
				if (logger.isDebugEnabled())
					logger.debug("[FolderUtil.deleteApprRejectFolder] SUCCESS");
			}
			else
			{
				EL.DisplayErrorCode(rc, "FMbrDeploy.deployFldrMbr() failed."
                                                  + " hsApprID = " + hsApprID
                                                  + ", hsCurID = " + hsCurID
                                                  , "[FolderUtil.deleteApprRejectFolder]"
                                                  );
			}
      
			if(logger.isDebugEnabled())
				logger.debug("[FolderUtil.deleteApprRejectFolder] END"
                                        + ", rc = " + rc
                                        );
		
			return rc;
	}
	

	/**
	 * 문서함에 있는 REFILE 정보를 구한다.
	 * @param hsMbrID 문서ID
	 * @param infos 반환된 REFILE 정보
	 * @return 조회 결과 코드
	 **/
	public static int getReFileInfosByMbr(TManagerIF tm, HS_ID hsMbrID, List infos)
	{
		FldrFindDAOIF apprFldrFindDao = DAOFactory.getDAOFactory().getFldrFindDAO();
		return apprFldrFindDao.getReFileInfosByMbr(tm, hsMbrID, null, (byte) 49, (byte) 50, 3, 7210, infos);
	}

	/**
	 * Chooses the lookup parameters by applid, then returns the first refile entry found, or null
	 * when the list is empty. The DAO's return code is not checked, so a failed lookup also
	 * returns null when the list stays empty.
	 */
	public static FldrRefileInfo getReFileInfoByMbr(TManagerIF tm, HS_ID hsMbrID, HS_ID hsOwnerID, int applid)
	{
	    FldrFindDAOIF apprFldrFindDao = DAOFactory.getDAOFactory().getFldrFindDAO();
		List infos = new ArrayList();
		
		// Example: applid 6030 selects owner type 51, byte 2 and application 6030. Any other
		// applid, such as 7210, selects owner type 50, byte 3 and application 7210.
		boolean cabinet = 6030 != applid;
		
		apprFldrFindDao.getReFileInfosByMbr(
			tm, hsMbrID, hsOwnerID, (byte) 49, 
			 cabinet? (byte) 50: (byte) 51, 
			 cabinet? 3: 2, 
			 cabinet? 7210: 6030, infos);
		if (null != infos && infos.size() > 0)
			return (FldrRefileInfo)infos.get(0);
		
		else
			return null;
	}
	
	/**
	 * Same delete as deleteApprRejectFolder (application 2030, owner type 51), but a failure is
	 * not reported: the rc only appears in the debug log and the return value.
	 */
	public static int deleteRejectFolder(TManagerIF tm,HS_ID hsApprID,HS_ID hsUserID)
	{
		if(logger.isDebugEnabled())
			logger.debug("[FolderUtil.deleteRejectFolder] START");
		
		FMbrDeploy fmdeploy = new FMbrDeploy();
		int rc = fmdeploy.deployFldrMbr(
			   tm,
			   3,
			   hsApprID,/*HS_ID*/
			   new HDDate(),/*HDDate*/
			   2,/*byte*/
			   2030,/*int*/
			   (byte) 51,/*byte*/
			   hsUserID/*HS_ID*/ );
	
		if(logger.isDebugEnabled())
			logger.debug("[FolderUtil.deleteRejectFolder] END, rc = " + rc);				
			
		return rc;
	}
	

	/**
	 * @description : <b>참여자별로 반려 폴더에서 문서를 삭제한다</>
	 */
	public static int deleteRejectFolder(TManagerIF tm, HS_ID apprId, ArrayList participants) 
	{
		int rc = 0;
		ParticipantInfo participant = null;
		for(Iterator iter = participants.iterator(); iter.hasNext();)
		{
			participant = (ParticipantInfo) iter.next();
			if (participant.hsSignerID.isUserID()) // 직원인 경우에만 삭제
			{
				rc = deleteRejectFolder(tm, apprId, participant.hsSignerID);
				if ( 0 != rc) 
				{
					EL.DisplayErrorCode(rc, "[FolderUtil] error occured while delete " + participant.szSignerName
                                                          + "'s apprFolder"
                                                  , "[FolderUtil.deleteRejectFolder]"
                                                  );
					return rc;
				}				
			}		
		}		
		participant = null;

		return rc;		
	} 	
	
	/**
		* @method name : isExistDocInApprWaitFolder
		* @param tm TManagerIF
		* @param hsApprID HS_ID
		* @param hsOwnerID HS_ID
		* @param bExistFldrMbr 결재대기함에 문서가 있는지 여부
		* @return 조회 결과 코드
		* @description : 결재대기함에 문서가 존재하는지 확인한다.
    */    
	public static int isExistDocInApprWaitFolder(TManagerIF tm, HS_ID hsApprID, HS_ID hsOwnerID, BooleanHolder bExistFldrMbr)
	{
		if (logger.isDebugEnabled())
			logger.debug("[FolderUtil.isExistDocInApprWaitFolder] START"
					+ ", hsApprID = " + hsApprID
					+ ", hsOwnerID = " + hsOwnerID
					);		
			
		// The initial 3000 is always replaced by the first DAO call's result before it is
		// returned.
		int rc = 3000;

		HS_ID hsFolderID = new HS_ID();
		FldrFindDAOIF ffinddao = DAOFactory.getDAOFactory().getFldrFindDAO();		    

		rc = ffinddao.getFldrIDForBasicDeployment(
				tm,
				2010,
				(byte) 51,
				hsOwnerID,  //현재 HS_ID
				hsFolderID,
				"9999");                                           

		if (GWConstants.isSuccess(rc))
		{
			if (logger.isDebugEnabled())
				logger.debug("[FolderUtil.isExistDocInApprWaitFolder] hsFolderID = " + hsFolderID);
			
			// hsFolderID holds the folder resolved above. The existence result is written into the
			// caller's holder, not returned.
			rc = ffinddao.checkExistFldrMbr(
					tm,
					2010,
					2,
					hsFolderID,
					hsApprID,	
					bExistFldrMbr);
	
			if (GWConstants.isSuccess(rc))
			{    
				if (logger.isDebugEnabled())
					logger.debug("[FolderUtil.isExistDocInApprWaitFolder] SUCCESS!!!");
			}
			else
			{
				EL.DisplayErrorCode(rc, "FldrFindDAOIF.checkExistFldrMbr() is failed"
					   + ", hsApprID = " + hsApprID
					   + ", hsFolderID = " + hsFolderID
                                          , "[FolderUtil.isExistDocInApprWaitFolder]"
                                          );
			}
		}
		else
		{
			EL.DisplayErrorCode(rc, "FldrFindDAOIF.getFldrIDForBasicDeployment() is failed"
					+ ", hsApprID = " + hsApprID
					+ ", hsOwnerID = " + hsOwnerID
                                        , "[FolderUtil.isExistDocInApprWaitFolder]"
                                        );
		}

		// bExistFldrMbr is dereferenced here when debug logging is on, so it must be non-null.
		if (logger.isDebugEnabled())
			logger.debug("[FolderUtil.isExistDocInApprWaitFolder] END"
					+ ", rc = " + rc
					+ ", bExistFldrMbr = " + bExistFldrMbr.getValue()
					); 
		
		return rc;
	}
	// 공람현황(8070)에 보관
	public static int insertPublicFolder(TManagerIF tm, HS_ID apprId)
	{
		int rc = 0;
		if(ApprUtil.logger.isDebugEnabled())
			ApprUtil.logger.debug("[FolderUtil] insertPublicFolder Start...");
	  		
		FMbrDeploy fmdeploy = new FMbrDeploy();
		rc = fmdeploy.deployFldrMbr(
			tm,
			1,
			apprId,/*HS_ID*/
			new HDDate(),/*HDDate*/
			3,/*byte*/
			8070,/*int*/
			(byte) 49,/*byte*/
			new HS_ID(),
			"9999",
			true,
			false);

		if(ApprUtil.logger.isDebugEnabled())
			ApprUtil.logger.debug("[FolderUtil] insertPublicFolder End with rc(" + rc + ")");
	      
		return rc;
	}

	// 비공람 문서를 비공람함(8071)에 보관
	public static int insertNonPublicFolder(TManagerIF tm, HS_ID apprId, HDDate tIndexDate)
	{
		int rc = 0;
		if(ApprUtil.logger.isDebugEnabled())
			ApprUtil.logger.debug("[FolderUtil] insertNonPublicFolder Start...");
	  		
		FMbrDeploy fmdeploy = new FMbrDeploy();
		rc = fmdeploy.deployFldrMbr(
			tm,
			1,
			apprId,
			tIndexDate,
			3,
			8071,
			(byte) 49,
			new HS_ID(),
			"9999",
			true,
			false);

		if(ApprUtil.logger.isDebugEnabled())
			ApprUtil.logger.debug("[FolderUtil] insertNonPublicFolder End with rc(" + rc + ")");
	      
		return rc;
	}

	// 공람현황에서 삭제
	public static int deletePublicFolder(TManagerIF tm, HS_ID apprID)
	{
		if(logger.isDebugEnabled())
			logger.debug("[FolderUtil.deletePublicFolder] START");
	  		
		FMbrDeploy fmdeploy = new FMbrDeploy();
		int rc = fmdeploy.deployFldrMbr(
			tm,
			3,
			apprID,/*HS_ID*/
		 	new HDDate(),/*HDDate*/
		 	3,/*byte*/
		 	8070,/*int*/
		 	(byte) 49,/*byte*/
		 	new HS_ID() );/*HS_ID*/

		if (logger.isDebugEnabled())
			logger.debug("[FolderUtil.deletePublicFolder] END, rc = " + rc);
	      
		return rc;
	}

	// 비공람함에서 삭제
	public static int deleteNonPublicFolder(TManagerIF tm, HS_ID apprID)
	{
		if(logger.isDebugEnabled())
			logger.debug("[FolderUtil.deleteNonPublicFolder] START");
	  		
		FMbrDeploy fmdeploy = new FMbrDeploy();
		int rc = fmdeploy.deployFldrMbr(
		 	tm,
		 	3,
		 	apprID,
		 	new HDDate(),
		 	3,
		 	8071,
		 	(byte) 49,
		 	new HS_ID() );
		 	

		if (logger.isDebugEnabled())
			logger.debug("[FolderUtil.deleteNonPublicFolder] END, rc = " + rc);
	      
		return rc;
	}
	
	
	/**
	 * @description: jhoms.cabinet.use_corp_exam_folder 설정이 true 인 경우
	 *  	문서를 부서의 사내 시행 폴더(8560)에 보관한다.
	 * **/
	public static int insertCorpExamCabinet(TManagerIF tm, HS_ID hsApprID, HS_ID hsOwnerID, HDDate tIndexDate)
	{
		// The initial value is always replaced: either by the deploy result or by 0 when the
		// feature is off.
		int rc = 3000;

		if (ApprUtil.logger.isDebugEnabled())
			ApprUtil.logger.debug("[FolderUtil.insertCorpExamCabinet] START, hsApprID = " + hsApprID);

		PropUtils p = new PropUtils();
		boolean useCorpExamFolder = p.getBooleanProperty("jhoms.cabinet.use_corp_exam_folder", false);
		
		if (logger.isDebugEnabled())
			logger.debug("[FolderUtil.insertCorpExamCabinet] useCorpExamFolder = " + useCorpExamFolder);
	   
		// With the property false (its default), no deploy happens and the method returns 0. When
		// it is true, the document goes into application 8560 for the given owner under owner type
		// 50, using the caller's index date.
		if (useCorpExamFolder)
		{			
			FMbrDeploy fmdeploy = new FMbrDeploy();		  
			rc = fmdeploy.deployFldrMbr(
							tm,
							1,
							hsApprID,/*HS_ID*/
							tIndexDate,/*HDDate*/
							3,/*byte*/
							8560,/*int*/
							(byte) 50,/*byte*/
							hsOwnerID,
							"9999",
							true,
							false);
		}
		else
			rc = 0;

		if(ApprUtil.logger.isDebugEnabled())
			ApprUtil.logger.debug("[FolderUtil.insertCorpExamCabinet] END, rc = " + rc);

		return rc;
	}
}
