package com.hs.gw.homs.services.server;
import com.hs.frmwk.hnet.HNetFile;
import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.store.HNetFileStoreToFile;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.ConnectionSourceRepository;
import com.hs.gw.GWConstants;
import com.hs.gw.TaskFailException;
import com.hs.gw.appr.bizproc.ApprUtil;
import com.hs.gw.appr.bizproc.FolderUtil;
import com.hs.gw.appr.bizproc.locker.Locker;
import com.hs.gw.appr.bizproc.locker.ReceiveLocker;
import com.hs.gw.appr.consts.ApprConst;
import com.hs.gw.appr.ctrl.DraftCtrl;
import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.appr.info.MHErrorInfo;
import com.hs.gw.common.CommonConst;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.dao.DAOFactory;
import com.hs.gw.common.log.EL;
import com.hs.gw.homs.services.ApprMsgIF;
import com.hs.gw.homs.services.client.ImportMsgStub;
import com.hs.gw.importer.ctrl.ImportFileUtil;
import com.hs.gw.importer.info.FileInfo;
import com.hs.gw.multiserver.bizproc.MultiServerApprUtil;
import com.hs.gw.multiserver.bizproc.MultiServerSynchronizeHelper;
import com.hs.gw.multiserver.consts.MultiServerApprConst;
import com.hs.gw.multiserver.ctrl.MultiServerApprSender;
import com.hs.gw.service.fldr.ctrl.ApprFldrMbrDeploy;
import com.hs.gw.service.fmanager.util.HDFile;
import com.hs.gw.service.idmgr.FName;
import com.hs.gw.service.notify.ctrl.Notify;
import com.hs.gw.service.tmanager.TManagerFactory;
import com.hs.gw.service.tmanager.TManagerIF;
import com.hs.gw.service.tmanager.TMgrUtil;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;

public class ApprMsgImpl extends AbsProxyBase implements
        ApprMsgIF, CommonConst, ApprConst, MultiServerApprConst {

    static Logger logger = Logger.getLogger(ApprMsgImpl.class);
    
    /**
     * Sends the requested number of sanc files for the user and department, then always ends with
     * one return code: 4006 without a TManager, 3000 on an exception.
     */
    public void OnGetSancFile(HS_ID hsUserID, HS_ID hsDeptID,
            short uwApplicationType, short uwMsgCount) {

        int rc = 0;

        if (logger.isDebugEnabled()) {
            logger.debug("[ApprMsgImpl.OnGetSancFile] START, hsUserID = " + hsUserID
                    + ", hsDeptID = " + hsDeptID
                    + ", uwApplicationType = " + uwApplicationType
                    + ", uwMsgCount = " + uwMsgCount);
        }

        HNetTransport transport = null;
        TManagerIF tm = null;
        try {
            transport = getTransport();
            tm = TManagerFactory.getInstance();
            if (tm != null) {
                rc = TMgrUtil.getFiles(tm, hsUserID, hsDeptID, uwMsgCount, transport);
                if (0 != rc) {
                    EL.DisplayErrorCode(rc, "TMgrUtil.getFiles error, hsUserID = " + hsUserID
                                            + ", hsDeptID = " + hsDeptID
                                            + ", uwApplicationType = " + uwApplicationType
                                            + ", uwMsgCount = " + uwMsgCount, "[ApprMsgImpl.OnGetSancFile]");
                }
            } else {
                rc = (int)4006;
                EL.DisplayErrorCode(rc, "tm get error : tm is null", "[ApprMsgImpl.OnGetSancFile]");
            }
        } catch (Exception e) {
            rc = (int)3000;
            EL.DisplayErrorCode(rc, "Exception Error", "[ApprMsgImpl.OnGetSancFile]", e);
        } finally {
            if (logger.isDebugEnabled()){
                logger.debug("[ApprMsgImpl.OnGetSancFile] END, hsUserID = " + hsUserID
                        + ", hsDeptID = " + hsDeptID 
                        + ", rc = " + rc);
            }
            sendReturnCode(transport, rc);
        }
    }
    
    /**
     * The application ID range decides between the import file path and the plain sanc file path.
     */
    public void OnGetSancFileExApplID(HS_ID     hsUserID, HS_ID hsDeptID,
                                     short     uwApplicationType,
                                     int       nApplID,          
                                     short     uwMsgCount)
    {
        int rc = 0;
        
        if (logger.isDebugEnabled()){
            logger.debug("[ApprMsgImpl.OnGetSancFileExApplID] START hsUserID = "
                    + hsUserID
                    + ", hsDeptID = " + hsDeptID
                    + ", uwApplicationType = " + uwApplicationType
                    + ", nApplID = " + nApplID
                    + ", uwMsgCount = " + uwMsgCount);
        }

        /*
         * 11000 <= nApplID <= 11999
         */
        if ((11000 <= nApplID) && (nApplID < 12000)) {
        	
        	HNetTransport transport = null;
        	TManagerIF tm = null;
            try {
            	transport = getTransport();
            	tm = TManagerFactory.getInstance();
            	if (tm != null) {
            		ArrayList aFileID = new ArrayList();

            		// 파일 ID 목록을 수신한다.
            		InputStream is = transport.getInputStream();
            		rc = TMgrUtil.receiveIDList(uwMsgCount, is, aFileID);
            		if (0 != rc) {
            			EL.DisplayErrorCode(rc, "TMgrUtil.receiveIDList failed.", "[ApprMsgImpl.OnGetSancFileExApplID]");
            			// This return still runs the finally block, so the caller always gets
            			// exactly one closing return code even on early exit.
            			return;
            		}

                    // 정상 수신 성공 보고한다.
                    transport.add(new ReturnCode(rc));
                    
            		// hsDeptID가 부서 ID가 아닐 경우엔 Local ServerID를 이용하여 
            		// ImportMsgStub 객체를 생성한다.
            		int svrID;
            		// A department ID selects that department's server; any other ID uses the
            		// local server for the import lookup.
            		if (hsDeptID.isDeptID()) {
                		svrID = DAOFactory.getDAOFactory().getOrgFindDAO().getDeptSvID(tm, hsDeptID);
            		} else {
                		svrID = ConnectionSourceRepository.getLocalServerId();
            		}
            		List importFileList = null;
            		ImportMsgStub astub = new ImportMsgStub();
            		astub.setConnectionSource(ConnectionSourceRepository.getConnectionSource(svrID, true));
            		            		
            		// 본문 결재 ID로 Import된 File 정보를 가져온다.
            		HS_ID hsBodyApprID = new HS_ID((HS_ID)aFileID.get(0));
            		// Drops the last two decimal digits so every file ID maps to its body approval
            		// ID, e.g. 123456 becomes 123400; this is the key the import file list is
            		// looked up by.
            		hsBodyApprID.ulID = (hsBodyApprID.ulID/100) * 100;
            		ObjectHolder objResult    = new ObjectHolder();
            		ReturnCode returnCode     = new ReturnCode();
            		astub.OnGetImportFileList(hsDeptID, hsBodyApprID, nApplID, returnCode, objResult);
            		rc = returnCode.getValue();
            		if (0 == rc) {
            			importFileList = (List)objResult.getValue();
    
            			Iterator it = aFileID.iterator(); 
            			HS_ID    hsMsgID  = null;
            			FileInfo fi       = null;
            			File     file     = null;
            			String   szFile   = null;

            			while (it.hasNext()) {
            				hsMsgID = (HS_ID)it.next();
                            if (50 == hsMsgID.getDocumentType()) {
                                // For document type 50 the last decimal digit of ulID picks the
                                // entry, offset by one past the first, so ulID ending in 3 selects
                                // index 4; any other type always uses the first entry. The list
                                // must hold at least last digit plus two entries or get throws and
                                // the outer catch reports 3000.
                                fi = (FileInfo)importFileList.get((short)(hsMsgID.ulID % 10) + 1);
                            } else {
                                fi = (FileInfo)importFileList.get(0);
                            }
                            szFile = ImportFileUtil.getOldSancFileName(fi.uwFileType, hsDeptID, svrID, fi.hsMsgID, fi.uwOrder);
            				try {
                				file = new File(szFile);
            				} catch (Exception e) {
            					rc = (int)1010;
            					EL.DisplayErrorCode(rc, "Open File Error : " + e.getMessage(),
                                        "[ApprMsgImpl.OnSancFileExApplID]", e);
            					return;
            				}
        					if (logger.isDebugEnabled()) { 
        							logger.debug("[ApprMsgImpl.OnSancFileExApplID] filepath :" + szFile);} 
            				// Any missing or empty file ends the whole reply; files already added
            				// stay queued before the failure code.
            				if (!HDFile.existFileContent(file))	{ 
            					rc = (int)1010; 
            					EL.DisplayErrorCode(rc, "File open error.", "[ApprMsgImpl.OnSancFileExApplID]"); 
            					return; 
            				} else { 
            					transport.add(new HNetFile(new HNetFileStoreToFile(file)));	
            				} 
            			}
            		} else {
            			EL.DisplayErrorCode(rc, "ImportMsgStub.OnGetImportFileList failed.",
            					            "[ApprMsgImpl.OnSancFileExApplID]");
            		}
            	} else {
            		rc = (int)4006; 
            		EL.DisplayErrorCode(rc, "tm get error : tm is null", "[ApprMsgImpl.OnSancFileExApplID]");
            	}
            } catch (Exception e) {
				rc = (int)3000;
				EL.DisplayErrorCode(rc, "[Exception Error", "[ApprMsgImpl.OnSancFileExApplID]");
            } finally {
				if (logger.isDebugEnabled()) {
					logger.debug("End OnGetSancFile hsUserID =" + hsUserID + " hsDeptID="
									+ hsDeptID + " rc=" + rc);
				}
				sendReturnCode(transport, rc);
            }
        } else {
            // Delegation sends its own return code, so this method must not send one on this path.
            OnGetSancFile(hsUserID, hsDeptID, uwApplicationType, uwMsgCount);
        }
    }

    /**
     * Receives draft files and drafts the approval in one transaction; the return code and any
     * error text are always sent in finally.
     */
    public void OnDraftMsg(HS_ID hsApprID, int ulCount, StringBuffer text) {

        // Starts as the generic failure code so any path that leaves without setting rc reports
        // failure.
        int rc = 3000;

        HNetTransport      trans = null;
        DraftCtrl          draft = null;
        TManagerIF         tm = null;
        Notify             notify = null;
        MultiServerApprSender msApprSender = null;
        ApprovalInfo       hoxAi = null;
        Locker             rlock = null;

        try {
            if (logger.isDebugEnabled()) {
                logger.debug("[ApprMsgImpl.OnDraftMsg] Start OnDraftMsg hsApprID = "
                        + hsApprID + ", ulCount" + ulCount);
            }

            trans = getTransport();
            notify = new Notify();
            tm = TManagerFactory.getInstance();
            if (null == tm) {
                rc = (int)4006;
                EL.DisplayErrorCode(rc, "Can't get TManager", "[ApprMsgImpl.OnDraftMsg]");
                return;
            }

            // Received files join the transaction held by tm, so every later failure must call
            // rollback to discard them.
            rc = tm.receiveFiles(4, ulCount, trans);
            if (0 != rc) {
                tm.rollback();
                EL.DisplayErrorCode(rc, "receiveFiles is failed", "[ApprMsgImpl.OnDraftMsg]");
                return;
            }

            hoxAi = new ApprovalInfo();

            rc = ApprUtil.getApprovalInfo(tm, hsApprID, hoxAi);
            if (0 != rc) {
                tm.rollback();
                EL.DisplayErrorCode(rc, "error occured whild getApprovalInfo",
                        "[ApprMsgImpl.OnDraftMsg]");
                return;
            }


            /*
             * 만일 재기안이면.. 그리고 이전 결재 문서에 대한 file이 없을 경우엔 
             * 재기안 문서를 받을 수 없다.
             */
            if (!hoxAi.hsRejectedApprID.isNullID()) {
                String rejectedHoxpath = FName
                        .getSancFilePath(2, hoxAi.hsRejectedApprID, 0);
                if (logger.isDebugEnabled()) {
                    logger
                            .debug("[ApprMsgImpl.OnDraftMsg] hoxAi.hsRejectedApprID="
                                    + hoxAi.hsRejectedApprID);
                }

                // A redraft needs the stored file of the rejected approval; without it the request
                // is refused with 3448 before any draft work.
                if (!new File(rejectedHoxpath).exists()) {
                    rc = (int)3448;
                    return;
                }
            }

            ApprUtil.checkValidation(tm, hoxAi);

            if (!hoxAi.hsFolderID.isNullID()) {
                // A folder ID that is set but no longer exists ends the request with 7225; a null
                // folder ID skips the check.
                if (!FolderUtil.isExistFolder(tm, hoxAi.hsFolderID)) {
                    rc = (int)7225;
                    return;
                }
            }
            if (logger.isDebugEnabled()) {
                logger.debug("[ApprMsgImpl.OnDraftMsg] hoxAi.hsSendID = "
                                + hoxAi.hsSendID);
            }
            if (!hoxAi.hsSendID.isNullID()) {
                rlock = new ReceiveLocker(hoxAi);
                // A document that is being received is locked; a locked one returns 3428 and
                // leaves the lock untouched in finally.
                if (rlock.isLock(tm)) {
                    if (logger.isDebugEnabled()) {
                        logger.debug("[ApprMsgImpl.OnDraftMsg] [[["
                                + hoxAi.hsApprID + "]]]LOCKED!!!");
                    }
                    rc = (int)3428;
                    return;
                }
                // A document already handled returns 3208, so the same received document is not
                // drafted twice.
                if (isAlreadyProcessed(tm, hoxAi)) {
                    rc = (int)3208;
                    return;
                }
            }

            draft = new DraftCtrl(tm, notify, hoxAi);
            //멀티 서버 기안
            //=====================================
            if (MultiServerApprUtil.useMultiServer()) {
                MultiServerSynchronizeHelper helper = new MultiServerSynchronizeHelper();
                helper.synchronize(tm, hoxAi);
                // msApprSender is set only when multi-server is on; the later send uses the same
                // check, so it is never reached while null.
                msApprSender = MultiServerApprSender.getInstance(tm, draft.approvalInfo.msApprRuntimeInfo);
                msApprSender.setNotify(notify);
            }
            //=====================================
            
            rc = draft.procDraft(hsApprID);
            MHErrorInfo errorInfo = draft.getMHErrorInfo();
            if (errorInfo != null) {
                if (logger.isDebugEnabled()) {
                    logger
                            .debug("ApprMsgImpl.OnDraftMsg DraftCtrl getErrorMessage "
                                    + errorInfo.getErrorMessage());
                }
                // The error text is added to the reply buffer whether or not procDraft failed, and
                // is sent with the return code in finally.
                text.append(errorInfo.getErrorMessage());
            }
            if (0 != rc) {
                tm.rollback();
                EL.DisplayErrorCode(rc, "error occured while prodDraft",
                                     "[ApprMsgImpl.OnDraftMsg]");
                return;
            }

            // 폴더 참여자를 반영한다.
            ApprFldrMbrDeploy fldrMbrDeploy = new ApprFldrMbrDeploy(tm, hoxAi);
            rc = fldrMbrDeploy.deploy();
            if (0 != rc) {
                tm.rollback();
                EL.DisplayErrorCode(rc, "Error occured while ApprFldrMbrDeploy",
                        "[ApprMsgImpl.OnDraftMsg]");
                return;
            }
            
            // Files, draft data and folder members are committed together here; anything before
            // this point rolls back on failure, while steps after it cannot undo the commit.
            rc = tm.exeTransaction(true, false);
            if (!GWConstants.isSuccess(rc)) {
                tm.rollback();
                EL.DisplayErrorCode(rc, "exeTransaction is failed", "[ApprMsgImpl.OnDraftMsg]");
                return;
            }

            // Mail for waiting approvers goes out only after the commit, so no mail is sent for a
            // draft that was rolled back.
            fldrMbrDeploy.sendMailOfApprWait();

            //멀티 서버 기안
            //=====================================
            if (MultiServerApprUtil.useMultiServer()) {
                // Runs only after the local commit, so a failure here reports an error to the
                // caller although the draft is already stored and no rollback is attempted.
                rc = msApprSender.sendMultiServerAppr(hoxAi);
                if (0 != rc) {
                    EL.DisplayErrorCode(rc, "msApprSender.sendMultiServerAppr is failed",
                    "[ApprMsgImpl.OnDraftMsg]");
                    return;
                }
            }
            //=====================================

            tm.clearTMObject(1);
            tm.clearTMObject(4);
            
            rc = tm.procMetaInfo(notify);
            if (0 != rc) {
                EL.DisplayErrorCode(rc, "procMetaInfo is failed", "[ApprMsgImpl.OnDraftMsg]");
                return;
            }
            
            notify.send();
            return;
            
        } catch (TaskFailException e) {
            // tm may still be null if the failure came before the factory returned one.
            if (null != tm) tm.rollback();
            rc = e.getErrorCode();
            EL.DisplayErrorCode(rc, "TaskFailException occurred.", "[ApprMsgImpl.OnDraftMsg]", e);
        } catch (Exception e) {
            if (null != tm) tm.rollback();
            rc = (int)3000;
            EL.DisplayErrorCode(rc, "exception occured", "[ApprMsgImpl.OnDraftMsg]", e);
        } finally {
            if (null != rlock) {
                // A 3428 result means another request holds the receive lock, so unlocking here
                // would release a lock this call never took; every other outcome, including
                // success, releases it.
                if (3428 != rc) {
                    rlock.unlock();
                }
            }
            sendReturnCode(trans, rc, text);
        }

        // Runs only when no exception escapes; the return code was already sent in finally.
        if (logger.isDebugEnabled()) {
            logger.debug("[ApprMsgImpl.OnDraftMsg] END, hsApprID =" + hsApprID
                    + " rc = " + rc);
        }
    }
    
    /**
     * Registers a transfer document sent from another server, always drafting locally.
     */
    public void OnOtherServerRegisterTransferDocument(HS_ID hsApprID, int nCount) {
        int rc = 3000;

        HNetTransport    trans = null;
        DraftCtrl        draft = null;
        TManagerIF       tm = null;
        Notify           notify = null;

        trans = getTransport();
        
        if (logger.isDebugEnabled()) {
            logger.debug("[ApprMsgImpl.OnOtherServerRegisterTransferDocument] START, hsApprID = "
                    + hsApprID + ", nCount = " + nCount);
        }
        try {
            tm = TManagerFactory.getInstance();
            if (null != tm) {
                rc = tm.receiveFiles(4, nCount, trans);
                if (0 == rc) {
                    // notify is still null here and this DraftCtrl constructor takes a mode value
                    // instead of approval info.
                    draft = new DraftCtrl(tm, notify, 1);
                    rc = draft.procDraft(hsApprID);

                    if (0 == rc) {
                        // Only a nonzero result counts as failure here, unlike the success check
                        // used in OnDraftMsg.
                        rc = tm.exeTransaction();
                        if (0 != rc) {
                            tm.rollback();
                            EL.DisplayErrorCode(rc, "tm.exeTransaction is failed",
                                "[ApprMsgImpl] OnOtherServerRegisterTransferDocument");
                        }
                    } else {
                        tm.rollback();
                        EL.DisplayErrorCode(rc, "draft.procDraft is failed",
                                            "[ApprMsgImpl] OnOtherServerRegisterTransferDocument");
                    }
                } else {
                    EL.DisplayErrorCode(rc, "receiveFiles is failed",
                                        "[ApprMsgImpl] OnOtherServerRegisterTransferDocument");
                }
            } else {
                rc = (int)4006;
                EL.DisplayErrorCode(rc, "Can't get TManager",
                                    "[ApprMsgImpl] OnOtherServerRegisterTransferDocument");
            }
        } catch (Exception e) {
            rc = (int)3000;
            EL.DisplayErrorCode(rc, "Exception occurred.",
            		            "[ApprMsgImpl.OnOtherServerRegisterTransferDocument]", e);
        } finally {
            sendReturnCode(trans, rc);
        }

        if (logger.isDebugEnabled()) {
            logger.debug("[ApprMsgImpl] OnOtherServerRegisterTransferDocument End rc ="
                    + rc);
        }
    }
    
    /**
     * Registers a transfer document, handing it to the owning server when multi-server is on and
     * it is not local.
     */
    public void OnRegisterTransferDocument(HS_ID hsApprID, int ulCount) {
        int rc = 3000;

        HNetTransport    trans = null;
        DraftCtrl        draft = null;
        TManagerIF       tm = null;
        Notify           notify = null;

        if (logger.isDebugEnabled()) {
            logger.debug("Start OnRegisterTransferDocument hsApprID = "
                    + hsApprID + " ulCount" + ulCount);
        }
        try {
            trans = getTransport();
            tm = TManagerFactory.getInstance();
            if (null != tm) {
                // A count of zero or less is refused with 3411 before any file is read from the
                // transport.
                if (0 < ulCount) {
                    rc = tm.receiveFiles(4, ulCount, trans);
                    
                    if (0 == rc) {
                        if (MultiServerApprUtil.useMultiServer() && MultiServerApprUtil.isOtherServer(hsApprID.getSvrID())) {
                            // For a document owned by another server, drafting is handed off there
                            // and rc keeps the receive result; no local commit is made.
                            invokeOtherServerOnRegisterTransferDocument(tm, hsApprID);
                        } else {
                            draft = new DraftCtrl(tm, notify, 1);
                            rc = draft.procDraft(hsApprID);

                            if (0 == rc) {
                                rc = tm.exeTransaction();
                                if (0 != rc) {
                                    tm.rollback();
                                    EL.DisplayErrorCode(rc, "tm.exeTransaction is failed",
                                        "[ApprMsgImpl] OnRegisterTransferDocument");
                                }
                            } else {
                                tm.rollback();
                                EL.DisplayErrorCode(rc, "draft.procDraft is failed",
                                    "[ApprMsgImpl] OnRegisterTransferDocument");
                            }
                        } 
                    } else {
                        EL.DisplayErrorCode(rc, "receiveFiles is failed",
                                "[ApprMsgImpl] OnRegisterTransferDocument");
                    }
                } else {
                    rc = (int) 3411;
                    EL.DisplayErrorCode(rc, "ulCount is " + ulCount,
                            "[ApprMsgImpl] OnRegisterTransferDocument");
                }
            } else {
                rc = (int)4006;
                EL.DisplayErrorCode(rc, "Can't get TManager",
                                    "[ApprMsgImpl] OnRegisterTransferDocument");
            }
        } catch (TaskFailException e) {
            EL.DisplayErrorCode(e.getErrorCode(), e.getMessage(), "[ApprMsgImpl] OnRegisterTransferDocument", e);
            rc = e.getErrorCode();
        } catch(Exception e) {
            // Logs the code held before the failure, then reports the generic 3000 to the caller.
            EL.DisplayErrorCode(rc, "Exception occured",
                    "[ApprMsgImpl] OnRegisterTransferDocument", e);
            rc = (int)3000;
        } finally {
            if (logger.isDebugEnabled()) {
                logger.debug("[ApprMsgImpl] End OnRegisterTransferDocument rc ="
                        + rc);
            }
            sendReturnCode(trans, rc);
        }
    }

    
}
