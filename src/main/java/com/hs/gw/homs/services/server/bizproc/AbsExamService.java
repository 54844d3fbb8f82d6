/*
 * Provides shared helpers for exam-processing services, whose subclasses implement execute().
 * getAllApprovalInfo loads the ApprovalInfo of a draft and of its sent documents into a
 * caller-supplied Map keyed by HS_ID. insertAllApprovalInfo and insertCabinet later read that same
 * Map, so it must be filled first for the IDs they are given. deleteFolders separately removes the
 * exam-wait and exam folders for a draft. Every helper returns 0-style result codes and logs
 * failures through EL rather than throwing.
 */
package com.hs.gw.homs.services.server.bizproc;

import com.hs.gw.GWConstants;
import com.hs.gw.appr.bizproc.ApprUtil;
import com.hs.gw.appr.bizproc.ApprovalCompleteUtil;
import com.hs.gw.appr.bizproc.DocNum;
import com.hs.gw.appr.bizproc.FolderUtil;
import com.hs.gw.appr.bizproc.SetField;
import com.hs.gw.appr.ctrl.DraftCtrl;
import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.appr.info.ExamInfo;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.log.EL;
import com.hs.gw.service.tmanager.TManagerIF;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public abstract class AbsExamService implements ServiceIF
{
	/**
	 * One logger is shared by all subclasses' calls into these helpers, and every debug message is
	 * guarded by isDebugEnabled so strings are only built when debug logging is on.
	 */
	static Logger logger = Logger.getLogger(com.hs.gw.homs.services.server.bizproc.AbsExamService.class);

    public abstract int execute();

    /**
     * 결재문서와 보낸문서의 모든 결재정보를 가져온다.
     * @param tm - TManagerIF
     * @param hsDraftApprID - 결재ID
     * @param sendApprIDs - 보낸문서 결재 ID 리스트
     * @param approvalInfos - 모든 결재 정보가 저장될 결재정보 Map
     * @return int - 처리 결과
     */
    protected int getAllApprovalInfo(TManagerIF tm, HS_ID hsDraftApprID, List sendApprIDs, Map approvalInfos)
    {
    	if (logger.isDebugEnabled())
    	{
    		logger.debug("[AbsExamService.getAllApprovalInfo] START, hsDraftApprID = " + hsDraftApprID);
    	}
    	
    	// rc holds the draft lookup result first, and then each sent-document lookup result.
    	int rc = 0;
    	
    	ApprovalInfo ai = new ApprovalInfo();
    	
    	rc = ApprUtil.getApprovalInfo(tm, hsDraftApprID, ai);
    	
    	if (0 == rc)
    	{
    		// The draft entry is stored only after a successful lookup, so on a draft failure the
    		// Map is left untouched and no sent document is read.
    		approvalInfos.put(hsDraftApprID, ai);

    		// 보낸문서 Approval Info 조회
    		if (null != sendApprIDs)
    		{
    			// A null sendApprIDs list means only the draft is loaded; an empty list gives the
    			// same result.
    			Iterator it = sendApprIDs.iterator();
    			
    			HS_ID hsSendApprID = null;
    			
    			while(it.hasNext())
    			{
    				hsSendApprID = (HS_ID) it.next();
    				
    				// A new ApprovalInfo is created for every ID so that each Map value is a
    				// distinct object and is not overwritten by the next lookup.
    				ai = new ApprovalInfo();
    				
    		    	rc = ApprUtil.getApprovalInfo(tm, hsSendApprID, ai);
    		    	
    		    	if (0 != rc)
    		    	{
    		    		EL.DisplayErrorCode(rc, "ApprUtil.getApprovalInfo() is failed. hsSendApprID = " + hsSendApprID, "[AbsExamService.getAllApprovalInfo]");
    		    		// An early return leaves the draft and any earlier sent documents in the
    		    		// Map, and it skips the END debug log.
    		    		return rc;
    		    	}
    		    	
    		    	approvalInfos.put(hsSendApprID, ai);
    			}
    		}
    	}
    	else
    	{
    		EL.DisplayErrorCode(rc, "ApprUtil.getApprovalInfo() is failed. hsDraftApprID = " + hsDraftApprID, "[AbsExamService.getAllApprovalInfo]");
    	}
    	
    	if (logger.isDebugEnabled())
    	{
    		logger.debug("[AbsExamService.getAllApprovalInfo] END, rc = " + rc);
    	}

    	// Returns 0 only when the draft and every sent document were loaded.
    	return rc;
    }
    
	/**
	 * 결재, 기결재 결재문서를 삽입한다.
     * @param tm - TManagerIF
     * @param hsDraftApprID - 결재ID
     * @param apprIDs - 기결재 결재 ID 리스트
     * @param ais - DB로 부터 가져온 ApprovalInfo가 저장되어 있는 Map
     * @return int - 처리 결과
	 */
	protected int insertAllApprovalInfo(TManagerIF tm, HS_ID hsDraftApprID, List apprIDs, Map ais) 
	{
		if (logger.isDebugEnabled())
		{
			logger.debug("[AbsExamService.insertAllApprovalInfo] START");
		}

		// Return Code를 0으로 초기화
		int rc = 0;
		
		// Unlike sendApprIDs in getAllApprovalInfo, apprIDs is not checked for null before
		// iterating.
		Iterator it = apprIDs.iterator();
		
		HS_ID apprID = null;
		
		ApprovalInfo ai = null;
		
		DraftCtrl ctrl = null;
		
		while (it.hasNext())
		{
			apprID = (HS_ID) it.next();
			
			// The draft itself is never inserted. For example, with apprIDs [D, S1, S2] and
			// hsDraftApprID D, only S1 and S2 go through the insert steps.
			if (hsDraftApprID.equals(apprID))
			{
				continue;
			}
			
			// IDs that have no entry in ais are logged and skipped, and the loop goes on to the
			// next ID.
			ai = (ApprovalInfo) ais.get(apprID);
			
			if (null != ai)
			{
				// The DraftCtrl is bound to this ai with a null second argument, and the setAttr
				// calls below run after it is built but before any of its steps run.
				ctrl = new DraftCtrl(tm, null, ai);
				
				// 최종 결재자 설정
				ApprovalCompleteUtil.setLastApprovalSigner(tm, ai);
				
                // Attribute 38 is derived from the document's approval type through
                // ApprUtil.getRegStatusByApprovalType instead of being a fixed value.
                SetField.setAttr(ai, 38, ApprUtil.getRegStatusByApprovalType(ai.ulApprovalType));

                // 자동발송 결재취소
                SetField.setAttr(ai, 54, (byte) 48);

                // 플로우 시작에 따른 Attribute 설정
                SetField.setAttr(ai, 33, 256);
                
                // 다중문서설정
                ai.setByMultiDraftInDocAttrEnable();

                // A classification number is looked up only when the document has a folder ID. A
                // failed lookup ends the whole method with that code.
                if (!ai.hsFolderID.isNullID())
                {
                    rc = ApprUtil.getClassficationNo(tm, ai);
                    
                    if (rc != 0)
                    {
                    	EL.DisplayErrorCode(rc, "ApprUtil.getClassficationNo() failed. apprID = " + apprID, "[AbsExamService.insertAllApprovalInfo]");
                        return rc;
                    }
                    
                    // getClassficationNo fills ai.szClassificationNo, and that value is then
                    // copied into attribute 40.
                    SetField.setAttr(ai, 40, ai.szClassificationNo);
                }

                if (logger.isDebugEnabled())
                {
                	logger.debug("[AbsExamService.insertAllApprovalInfo] ai.hsSaveDeptID=" + ai.hsSaveDeptID);
                }
                
                // DocNum is scoped to the document's save department, which is logged just above
                // to help trace this step.
                DocNum docNum = new DocNum(ai.hsSaveDeptID);
                
                // The temp-table removal runs before the DraftCtrl insert chain for the same ai.
                rc = docNum.deleteIDFromTempTable(ai, tm);
 
                // Each step runs only if the previous one returned 0. A failure is logged and
                // returned at once, leaving any earlier IDs already inserted.
                rc = ctrl.setDraftField();

                if (0 == rc)
                {
                	rc = ctrl.setOPTypeApprovalInfoInsert();

                	if (0 == rc)
                	{
                		rc = ctrl.setOPTypeLineInsert();

                		if (0 == rc)
                		{
                        	rc = ctrl.setApprDocDirtyFlagInsert();

                        	if (0 == rc)
                        	{
                            	rc = ctrl.setDraftAllDocument();

                            	if (0 == rc)
                            	{
                            		rc = ctrl.replyDraftIf();
                            		
                            		if (0 == rc)
                            		{
                                		rc = ctrl.apprInfoSetSql();

                                		if (0 == rc)
                                		{
                                			if (logger.isDebugEnabled())
                                			{
                                				logger.debug("[AbsExamService.insertAllApprovalInfo] " + apprID + " was inserted successfully.");
                                			}
                                		}
                                		else
                                		{
                                			EL.DisplayErrorCode(rc, "DraftCtrl.apprInfoSetSql() Failed. apprID = " + apprID, "[AbsExamService.insertAllApprovalInfo]");
                                		}
                            		}
                            		else
                            		{
                            			EL.DisplayErrorCode(rc, "DraftCtrl.replyDraftIf() Failed. apprID = " + apprID, "[AbsExamService.insertAllApprovalInfo]");
                            		}
                            	}
                            	else
                            	{
                            		EL.DisplayErrorCode(rc, "DraftCtrl.setDraftAllDocument() Failed. apprID = " + apprID, "[AbsExamService.insertAllApprovalInfo]");
                            	}
                        	}
                        	else
                        	{
                        		EL.DisplayErrorCode(rc, "DraftCtrl.setApprDocDirtyFlagInsert() Failed. apprID = " + apprID, "[AbsExamService.insertAllApprovalInfo]");
                        	}
                		}
                		else
                		{
                			EL.DisplayErrorCode(rc, "DraftCtrl.setOPTypeLineInsert() Failed. apprID = " + apprID, "[AbsExamService.insertAllApprovalInfo]");
                		}
                	}
                	else
                	{
                		EL.DisplayErrorCode(rc, "DraftCtrl.setOPTypeApprovalInfoInsert() Failed. apprID = " + apprID, "[AbsExamService.insertAllApprovalInfo]");
                	}
                }
                else
                {
                	EL.DisplayErrorCode(rc, "DraftCtrl.setDraftField() Failed. apprID = " + apprID, "[AbsExamService.insertAllApprovalInfo]");
                }

                // A failure in any chain step stops the loop, so IDs after this one are not
                // processed.
                if (0 != rc)
                {
                	return rc;
                }
			}
			else
			{
				EL.DisplayErrorCode(rc, "ai is null. apprID = " + apprID, "[AbsExamService.insertAllApprovalInfo]");
			}
		}

		if (logger.isDebugEnabled())
		{
			logger.debug("[AbsExamService.insertAllApprovalInfo] END, rc = " + rc);
		}
		// When every ID is skipped or inserted, this is the rc of the last processed ID, or 0 if
		// none was processed.
		return rc;
	}

	/**
	 * 심사대기 폴더와 심사중 폴더를 삭제한다.
	 * @param tm - TManagerIF
	 * @param hsDraftApprID - 결재문서 ID
	 * @param hsUserID - 심사자 ID
	 * @param ei - 심사 정보
	 * @param draftApprovalInfo - 결재정보
	 * @param bAutoInternalSend - 내부 자동발송 여부
	 * @return int - 처리 결과
	 */
	protected int deleteFolders(TManagerIF tm, HS_ID hsDraftApprID, HS_ID hsUserID, ExamInfo ei, ApprovalInfo draftApprovalInfo, boolean bAutoInternalSend)
	{
		if (logger.isDebugEnabled())
		{
			logger.debug("[AbsExamService.deleteFolders] START, hsDraftApprID = " + hsDraftApprID + ", hsExamID = " + ei.hsExamID + ", hsUserID = " + hsUserID + ", bAutoInternalSend = " + bAutoInternalSend);
		}
		// The deletions run in a fixed order: the exam-wait folder first, then the examining
		// department's exam folder, then the drafter's examining folder. Each step runs only if
		// the one before it succeeded.
		int rc = 0;
		
		// 심사대기중 폴더 삭제
		rc = FolderUtil.deleteExamWait(tm, hsDraftApprID, hsUserID);
		
		// If the exam-wait deletion fails, no other folder is touched and its code is returned.
		if (GWConstants.isSuccess(rc))
		{
			// 자동발송 결재일 경우
            if (draftApprovalInfo.isAutoSend())
            {
        		// For auto-send approvals, deleting the exam-wait folder is the only work done.
        		if (logger.isDebugEnabled())
        		{
        			logger.debug("[AbsExamService.deleteFolders] SUCCESS - CASE 1 !!! hsDraftApprID = " + hsDraftApprID + ", hsUserID = " + hsUserID);
        		}
            }
            else
            {
        		// The department that deletes the exam folder comes from the ExamInfo's send
        		// department, not from the draft.
        		HS_ID examinerDeptID = ei.getSendDeptID();
        		
        		// When no send department is found, only an error is logged and rc keeps the
        		// result of deleteExamWait.
        		if (null != examinerDeptID)
        		{
        			// 심사부서에서 심사중 폴더 삭제
            		rc = FolderUtil.deleteExamFolder(tm, ei.hsExamID, examinerDeptID);

            		if (GWConstants.isSuccess(rc))
            		{
        				// 심사자 폴더에서 심사중 폴더 삭제

    					String deleteexamproc = System.getProperty("jhoms.approval.deleteexaming", "true");

    					if ("true".equals(deleteexamproc))
    					{
        					// This deletion targets the drafter of the document, not hsUserID.
        					rc = FolderUtil.deleteExamingFolder(tm, ei.hsExamID, draftApprovalInfo.hsDrafterID);
        					    				
                    		if (GWConstants.isSuccess(rc))
                    		{
                    			if (logger.isDebugEnabled())
                    			{
                    				logger.debug("[AbsExamService.deleteFolders] SUCCESS - CASE 2 !!! hsDraftApprID = " + hsDraftApprID + ", hsUserID = " + hsUserID); 
                    			}
                    		}
                    		else
                    		{
                    			EL.DisplayErrorCode(rc, "FolderUtil.deleteExamingFolder() failed. hsDraftApprID = " + hsDraftApprID + ", hsUserID = " + hsUserID, "[AbsExamService.deleteFolders]");
                    		}
    					}
    					else
    					{
                			if (logger.isDebugEnabled())
                			{
                				logger.debug("[AbsExamService.deleteFolders] do not delete hsDraftApprID = " + hsDraftApprID + ", hsUserID = " + hsUserID); 
                			}    						
    					}
            		}
            		else
            		{
            			EL.DisplayErrorCode(rc, "FolderUtil.deleteExamFolder() failed. hsDraftApprID = " + hsDraftApprID, "[AbsExamService.deleteFolders]");
            		}
        		}
        		else
        		{
        			EL.DisplayErrorCode(3000, "getSendDeptID() failed. hsDraftApprID = " + hsDraftApprID, "[AbsExamService.deleteFolders]");
        		}

        		examinerDeptID = null;
            }
		}
		else
		{
			EL.DisplayErrorCode(rc, "FolderUtil.deleteExamWait() failed. hsDraftApprID = " + hsDraftApprID, "[AbsExamService.deleteFolders]");
		}

		if (logger.isDebugEnabled())
		{
			logger.debug("[AbsExamService.deleteFolders] END, rc = " + rc);
		}
		
		// Returns the code of the last deletion step that ran.
		return rc;
	}
	
    // 보낸문서의 결재정보를 캐비닛에 삽입한다. 실패하면 중단한다.
    protected int insertCabinet(TManagerIF tm, List sendApprIDs, Map approvalInfos)
    {
        // Documents are inserted in list order, and a failure stops the loop, so the documents
        // inserted before it stay inserted.
        if (logger.isDebugEnabled())
        {
        	logger.debug("[AbsExamService.insertCabinet] START.");
        }
        
        int rc = 0;
        
    	Iterator it = null;
    	
    	ApprovalInfo ai = null;
    	
    	HS_ID sendApprID = null;
    	
    	// A null sendApprIDs list returns 0 without inserting anything.
    	if (null != sendApprIDs)
    	{
        	it = sendApprIDs.iterator();
    	
	    	while (it.hasNext())
	    	{
	    		sendApprID = (HS_ID) it.next();
	    		
	    		// Each ApprovalInfo must already be in approvalInfos, usually placed there by
	    		// getAllApprovalInfo with the same sendApprIDs list.
	    		ai = (ApprovalInfo) approvalInfos.get(sendApprID);
	    		
	    		rc = ApprUtil.insertCabinet(tm, ai);
	    		
	    		if (GWConstants.isFail(rc))
	    		{
	    			EL.DisplayErrorCode(rc, "ApprUtil.insertrCabinet() is failed. sendApprID = " + sendApprID, "[AbsExamService.insertCabinet]");
	    			// Only the first failure is reported, and its code is returned.
	    			break;
	    		}
	    	}
    	}
    	
        if (logger.isDebugEnabled())
        {
        	logger.debug("[AbsExamService.insertCabinet] END, rc = " + rc);
        }
        
        return rc;
    }	
}
