/*
 * Handles approval-message commands on the server side. Each public handler reads its parameters,
 * and often files or marshalled lists that follow on the current transport. It then takes a
 * TManagerIF from TManagerFactory, runs a business object such as DraftCtrl, ApprovalCtrl, Send,
 * RegisterDocManager or PublicList, and either commits with exeTransaction or calls rollback. It
 * reports a numeric code through a ReturnCode out-parameter or through sendReturnCode on the
 * transport. When a department or document belongs to another server, the handler calls the
 * matching OnOtherServer... method there through an ApprMsgStub. The draft and approval paths run
 * in a fixed order: receive files, load and validate, process, deploy folder members, commit, and
 * then propagate to other servers and notify.
 */
package com.hs.gw.homs.services.server;
import com.hs.frmwk.hnet.HNetException;
import com.hs.frmwk.hnet.HNetFile;
import com.hs.frmwk.hnet.HNetFileArrayList;
import com.hs.frmwk.hnet.HNetMarshalArrayList;
import com.hs.frmwk.hnet.IntHolder;
import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.ShortHolder;
import com.hs.frmwk.hnet.StringHolder;
import com.hs.frmwk.hnet.store.HNetFileStoreToFile;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.ConnectionSourceRepository;
import com.hs.frmwk.util.PropUtils;
import com.hs.gw.GWConstants;
import com.hs.gw.TaskFailException;
import com.hs.gw.appr.bizproc.ActionLogApprovalUtil;
import com.hs.gw.appr.bizproc.ApprCancelDelete;
import com.hs.gw.appr.bizproc.ApprDocAuth;
import com.hs.gw.appr.bizproc.ApprUtil;
import com.hs.gw.appr.bizproc.ApprovalValidation;
import com.hs.gw.appr.bizproc.DocInfoView;
import com.hs.gw.appr.bizproc.DocNum;
import com.hs.gw.appr.bizproc.FolderUtil;
import com.hs.gw.appr.bizproc.HoxDomUtil;
import com.hs.gw.appr.bizproc.RecallApproval;
import com.hs.gw.appr.bizproc.SetField;
import com.hs.gw.appr.bizproc.command.UpdateDocAttrPublicDocCommand;
import com.hs.gw.appr.bizproc.locker.Locker;
import com.hs.gw.appr.bizproc.locker.OnProcessLocker;
import com.hs.gw.appr.bizproc.locker.ReceiveLocker;
import com.hs.gw.appr.consts.ApprConst;
import com.hs.gw.appr.ctrl.ApprovalCtrl;
import com.hs.gw.appr.ctrl.DraftCtrl;
import com.hs.gw.appr.ctrl.FunctionCtrl;
import com.hs.gw.appr.ctrl.PublicList;
import com.hs.gw.appr.ctrl.RunScript;
import com.hs.gw.appr.dao.ApprDAO;
import com.hs.gw.appr.dao.ApprDAOIF;
import com.hs.gw.appr.dao.ApprFindDAOIF;
import com.hs.gw.appr.info.ApprNoticePublicInfo;
import com.hs.gw.appr.info.ApprProcVariableInfo;
import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.appr.info.DocumentInfo;
import com.hs.gw.appr.info.MHErrorInfo;
import com.hs.gw.appr.info.ParticipantInfo;
import com.hs.gw.cabinet.appr.ctrl.RegisterDocManager;
import com.hs.gw.cabinet.appr.ctrl.RegisterExeDocManager;
import com.hs.gw.cabinet.fldr.bizproc.ApprFldrUtil;
import com.hs.gw.cabinet.fldr.info.ApprFldrInfo;
import com.hs.gw.common.CommonConst;
import com.hs.gw.common.HDDate;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.InitProperty;
import com.hs.gw.common.dao.DAOFactory;
import com.hs.gw.common.dao.DMLMaker;
import com.hs.gw.common.log.EL;
import com.hs.gw.ext.msghub.MHAdaptor;
import com.hs.gw.homs.services.ApprMsgIF;
import com.hs.gw.homs.services.client.ApprMsgStub;
import com.hs.gw.homs.services.client.ImportMsgStub;
import com.hs.gw.homs.services.server.bizproc.ActionCancelExamDeleteAgree;
import com.hs.gw.homs.services.server.bizproc.ActionDeleteCancelApprovalDeleteApprfldr;
import com.hs.gw.homs.services.server.bizproc.ActionDeleteExam;
import com.hs.gw.homs.services.server.bizproc.ActionDeleteRejectFldr;
import com.hs.gw.homs.services.server.bizproc.ActionDeleteSend;
import com.hs.gw.homs.services.server.bizproc.ServiceIF;
import com.hs.gw.importer.ImportFileManager;
import com.hs.gw.importer.ctrl.ImportFileUtil;
import com.hs.gw.importer.dao.DocBoxFindDAOIF;
import com.hs.gw.importer.info.FileInfo;
import com.hs.gw.multiserver.bizproc.MultiServerApprUtil;
import com.hs.gw.multiserver.bizproc.MultiServerSynchronizeHelper;
import com.hs.gw.multiserver.consts.MultiServerApprConst;
import com.hs.gw.multiserver.ctrl.CommandSender;
import com.hs.gw.multiserver.ctrl.MultiServerApprSender;
import com.hs.gw.multiserver.info.MultiServerApprRuntimeInfo;
import com.hs.gw.org.dao.OrgFindDAOIF;
import com.hs.gw.org.info.User;
import com.hs.gw.send.AssignReadyDoc;
import com.hs.gw.send.ReadyDocRegister;
import com.hs.gw.send.RejectReadyDoc;
import com.hs.gw.send.Send;
import com.hs.gw.send.bizproc.SendUtil;
import com.hs.gw.send.bizproc.command.RejectCommand;
import com.hs.gw.send.ctrl.SendCtrlProc;
import com.hs.gw.send.ctrl.SendCtrlUtil;
import com.hs.gw.send.dao.SendFindDAOIF;
import com.hs.gw.send.info.AssignHistoryInfo;
import com.hs.gw.send.info.Recipient;
import com.hs.gw.send.info.SendCtrlMetaInfo;
import com.hs.gw.send.info.SendInfo;
import com.hs.gw.send.info.SenderInfo;
import com.hs.gw.service.fldr.ctrl.ApprFldrMbrDeploy;
import com.hs.gw.service.fldr.ctrl.FMbrDeploy;
import com.hs.gw.service.fldr.dao.DocFindDAOIF;
import com.hs.gw.service.fldr.dao.DocMbrDAOIF;
import com.hs.gw.service.fldr.dao.DocumentDAOIF;
import com.hs.gw.service.fldr.dao.FldrFindDAOIF;
import com.hs.gw.service.fldr.dao.FldrMbrDAOIF;
import com.hs.gw.service.fmanager.util.HDFile;
import com.hs.gw.service.idmgr.FName;
import com.hs.gw.service.idmgr.IDInfo;
import com.hs.gw.service.idmgr.IDManager;
import com.hs.gw.service.notify.ctrl.Notify;
import com.hs.gw.service.tmanager.TManagerFactory;
import com.hs.gw.service.tmanager.TManagerIF;
import com.hs.gw.service.tmanager.TMgrUtil;
import com.hs.gw.service.tmanager.info.TMgrFileInfo;
import com.hs.gw.service.xml.hox.HOXParser;
import com.hs.gw.service.xml.hox.HOXParserFactory;
import com.hs.gw.service.xml.hox.util.HOXUtil;
import com.hs.gw.service.zipcode.ZipCodeInfo;
import com.hs.gw.service.zipcode.ZipCodeList;
import com.hs.gw.util.ApprString;
import com.hs.gw.util.IOUtils;
import com.hs.gw.xqueue.Pack;
import com.hs.gw.xqueue.PackFactory;
import com.hs.gw.xqueue.PackInfoMaker;
import com.hs.gw.xqueue.info.PackInfo;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * The only field is the static logger, so instances hold no per-request state. Every handler
 * builds its own TManagerIF, Notify and business objects. Handlers that stream files or lists take
 * the per-request transport from the inherited getTransport(). Handlers never share a transaction:
 * each one fetches a fresh TManagerIF, and the few that need a second one (OnAssignReadyDoc,
 * OnRejectReadyDoc) fetch it separately.
 */
public class ApprMsgImpl extends AbsProxyBase implements
        ApprMsgIF, CommonConst, ApprConst, MultiServerApprConst {

    /**
     * Debug messages are built only inside isDebugEnabled() checks, because many of them
     * concatenate several IDs and would cost string building on every call otherwise.
     */
    static Logger logger = Logger.getLogger(ApprMsgImpl.class);
    
    /**
     * Returns the caller's sanction files over the transport. TMgrUtil.getFiles is given the user,
     * the department, the message count and the transport, and does the streaming.
     * uwApplicationType is only logged. The finally block always sends a return code, so the
     * client receives one even when no TManager is available (4006) or an exception occurs (3000).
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
            // With no TManager, getFiles is skipped and 4006 is reported instead of an exception
            // being thrown.
            if (tm != null) {
                rc = TMgrUtil.getFiles(tm, hsUserID, hsDeptID, uwMsgCount, transport);
                if (0 != rc) {
                    EL.DisplayErrorCode(rc, "TMgrUtil.getFiles error, hsUserID = " + hsUserID
                                            + ", hsDeptID = " + hsDeptID
                                            + ", uwApplicationType = " + uwApplicationType
                                            + ", uwMsgCount = " + uwMsgCount, "[ApprMsgImpl.OnGetSancFile]");
                }
            } else {
                rc = 4006;
                EL.DisplayErrorCode(rc, "tm get error : tm is null", "[ApprMsgImpl.OnGetSancFile]");
            }
        } catch (Exception e) {
            rc = 3000;
            EL.DisplayErrorCode(rc, "Exception Error", "[ApprMsgImpl.OnGetSancFile]", e);
        } finally {
            if (logger.isDebugEnabled()){
                logger.debug("[ApprMsgImpl.OnGetSancFile] END, hsUserID = " + hsUserID
                        + ", hsDeptID = " + hsDeptID 
                        + ", rc = " + rc);
            }
            // Runs in finally, so the client always gets a reply. rc stays 0 only when getFiles
            // returned 0.
            sendReturnCode(transport, rc);
        }
    }
    
    /**
     * Serves sanction files of imported documents when nApplID is in the import range. The client
     * first streams uwMsgCount file IDs, this method acknowledges them, then asks the import
     * service on the department's server for the imported file list and adds one file per
     * requested ID. Any nApplID outside the range falls through to OnGetSancFile with the same
     * arguments, so the range check alone selects between the two file sources.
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
        	
        	// Declared here so that the finally block can still reply through the transport after
        	// any failure inside try.
        	HNetTransport transport = null;
        	TManagerIF tm = null;
            try {
            	transport = getTransport();
            	tm = TManagerFactory.getInstance();
            	if (tm != null) {
            		// Filled by receiveIDList with the HS_ID of each requested file, in the order
            		// the client sent them.
            		ArrayList aFileID = new ArrayList();

            		// 파일 ID 목록을 수신한다.
            		InputStream is = transport.getInputStream();
            		// The ID list is read from the raw input stream before anything is written
            		// back. On failure the method returns, and the finally block still sends rc.
            		rc = TMgrUtil.receiveIDList(uwMsgCount, is, aFileID);
            		if (0 != rc) {
            			EL.DisplayErrorCode(rc, "TMgrUtil.receiveIDList failed.", "[ApprMsgImpl.OnGetSancFileExApplID]");
            			return;
            		}

                    // 정상 수신 성공 보고한다.
                    transport.add(new ReturnCode(rc));
                    
            		// hsDeptID가 부서 ID가 아닐 경우엔 Local ServerID를 이용하여 
            		// ImportMsgStub 객체를 생성한다.
            		int svrID;
            		// A department ID resolves to that department's server. Any other ID uses the
            		// local server, so the import stub always gets a connection source.
            		if (hsDeptID.isDeptID()) {
                		svrID = DAOFactory.getDAOFactory().getOrgFindDAO().getDeptSvID(tm, hsDeptID);
            		} else {
                		svrID = ConnectionSourceRepository.getLocalServerId();
            		}
            		List importFileList = null;
            		// The import file list lives on the server that owns the department, so even
            		// the local case goes through this stub.
            		ImportMsgStub astub = new ImportMsgStub();
            		astub.setConnectionSource(ConnectionSourceRepository.getConnectionSource(svrID, true));
            		            		
            		// 본문 결재 ID로 Import된 File 정보를 가져온다.
            		HS_ID hsBodyApprID = new HS_ID((HS_ID)aFileID.get(0));
            		// Integer division then multiplication clears the last two decimal digits. For
            		// example, ulID 1234567 becomes 1234500, and ulID 1234599 also becomes
            		// 1234500, so every file of one body maps to the same ID.
            		hsBodyApprID.ulID = (hsBodyApprID.ulID/100) * 100;
            		ObjectHolder objResult    = new ObjectHolder();
            		ReturnCode returnCode     = new ReturnCode();
            		astub.OnGetImportFileList(hsDeptID, hsBodyApprID, nApplID, returnCode, objResult);
            		// Only a 0 result from the remote call leads to the file loop; any other code
            		// is reported and no files are added.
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
                            // For document type 50 the list index is the last decimal digit of the
                            // ID plus one. For example, ulID 1234563 picks importFileList entry 4.
                            // Every other type uses entry 0.
                            if (50 == hsMsgID.getDocumentType()) {
                                fi = (FileInfo)importFileList.get((short)(hsMsgID.ulID % 10) + 1);
                            } else {
                                fi = (FileInfo)importFileList.get(0);
                            }
                            // The on-disk path is built from the imported file's own type, message
                            // ID and order, together with the department and server ID, not from
                            // the requested ID.
                            szFile = ImportFileUtil.getOldSancFileName(fi.uwFileType, hsDeptID, svrID, fi.hsMsgID, fi.uwOrder);
            				try {
                				file = new File(szFile);
            				} catch (Exception e) {
            					rc = 1010;
            					EL.DisplayErrorCode(rc, "Open File Error : " + e.getMessage(),
                                        "[ApprMsgImpl.OnSancFileExApplID]", e);
            					return;
            				}
        					if (logger.isDebugEnabled()) { 
        							logger.debug("[ApprMsgImpl.OnSancFileExApplID] filepath :" + szFile);} 
            				// When HDFile.existFileContent is false for a path, the loop stops
            				// with 1010. Files added for earlier IDs are already on the transport
            				// when that code is sent.
            				if (!HDFile.existFileContent(file))	{ 
            					rc = 1010; 
            					EL.DisplayErrorCode(rc, "File open error.", "[ApprMsgImpl.OnSancFileExApplID]"); 
            					return; 
            				} else { 
            					// Wraps the file in a file-backed store so the transport streams
            					// it from disk.
            					transport.add(new HNetFile(new HNetFileStoreToFile(file)));	
            				} 
            			}
            		} else {
            			EL.DisplayErrorCode(rc, "ImportMsgStub.OnGetImportFileList failed.",
            					            "[ApprMsgImpl.OnSancFileExApplID]");
            		}
            	} else {
            		rc = 4006; 
            		EL.DisplayErrorCode(rc, "tm get error : tm is null", "[ApprMsgImpl.OnSancFileExApplID]");
            	}
            } catch (Exception e) {
				// Any exception becomes 3000, so the finally block still answers the client.
				rc = 3000;
				EL.DisplayErrorCode(rc, "[Exception Error", "[ApprMsgImpl.OnSancFileExApplID]");
            } finally {
				if (logger.isDebugEnabled()) {
					logger.debug("End OnGetSancFile hsUserID =" + hsUserID + " hsDeptID="
									+ hsDeptID + " rc=" + rc);
				}
				// Sends the final code for every path of the import branch, including the early
				// returns.
				sendReturnCode(transport, rc);
            }
        } else {
            // Outside the import range the whole request, including its reply, is handled by
            // OnGetSancFile.
            OnGetSancFile(hsUserID, hsDeptID, uwApplicationType, uwMsgCount);
        }
    }

    /**
     * Handles submission of a draft. It receives ulCount files into the transaction, loads the
     * approval info parsed from them (hoxAi), checks the preconditions, runs DraftCtrl.procDraft,
     * deploys folder members and commits. The approval-wait mail, multi-server propagation,
     * clearTMObject, procMetaInfo and notifications run only after the commit. A message from
     * DraftCtrl's MHErrorInfo is appended to text, which is handed to sendReturnCode together with
     * rc.
     */
    public void OnDraftMsg(HS_ID hsApprID, int ulCount, StringBuffer text) {

        // Starts at 3000, so any path that leaves without setting rc reports a failure code.
        int rc = 3000;

        HNetTransport      trans = null;
        DraftCtrl          draft = null;
        TManagerIF         tm = null;
        Notify             notify = null;
        // Created only in multi-server mode. The same sender is used before procDraft to register
        // the notify object and after the commit to propagate the approval.
        MultiServerApprSender msApprSender = null;
        ApprovalInfo       hoxAi = null;
        // Stays null unless the draft comes from a received send doc. The finally block uses that
        // to decide whether to unlock.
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
                rc = 4006;
                EL.DisplayErrorCode(rc, "Can't get TManager", "[ApprMsgImpl.OnDraftMsg]");
                return;
            }

            // File type 4 and ulCount must match what the client streams after the parameters. A
            // failed receive is rolled back before anything else runs.
            rc = tm.receiveFiles(4, ulCount, trans);
            if (0 != rc) {
                tm.rollback();
                EL.DisplayErrorCode(rc, "receiveFiles is failed", "[ApprMsgImpl.OnDraftMsg]");
                return;
            }

            hoxAi = new ApprovalInfo();

            // Fills hoxAi from the received files for hsApprID; processing continues only on 0.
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
                // A redraft of a rejected approval needs the earlier approval's sanction file on
                // disk. Without it the request is refused with 3448 before any business object
                // runs.
                String rejectedHoxpath = FName
                        .getSancFilePath(2, hoxAi.hsRejectedApprID, 0);
                if (logger.isDebugEnabled()) {
                    logger
                            .debug("[ApprMsgImpl.OnDraftMsg] hoxAi.hsRejectedApprID="
                                    + hoxAi.hsRejectedApprID);
                }

                if (!new File(rejectedHoxpath).exists()) {
                    rc = 3448;
                    return;
                }
            }

            // From here on a TaskFailException is caught below: tm is rolled back and the
            // exception's code becomes rc.
            ApprUtil.checkValidation(tm, hoxAi);

            // A draft filed into a folder needs that folder to exist; otherwise 7225 is returned.
            if (!hoxAi.hsFolderID.isNullID()) {
                if (!FolderUtil.isExistFolder(tm, hoxAi.hsFolderID)) {
                    rc = 7225;
                    return;
                }
            }
            if (logger.isDebugEnabled()) {
                logger.debug("[ApprMsgImpl.OnDraftMsg] hoxAi.hsSendID = "
                                + hoxAi.hsSendID);
            }
            // A draft made from a received send doc first checks the receive lock. If another
            // request holds it, the answer is 3428. If the send doc was already processed, the
            // answer is 3208.
            if (!hoxAi.hsSendID.isNullID()) {
                rlock = new ReceiveLocker(hoxAi);
                if (rlock.isLock(tm)) {
                    if (logger.isDebugEnabled()) {
                        logger.debug("[ApprMsgImpl.OnDraftMsg] [[["
                                + hoxAi.hsApprID + "]]]LOCKED!!!");
                    }
                    rc = 3428;
                    return;
                }
                if (isAlreadyProcessed(tm, hoxAi)) {
                    rc = 3208;
                    return;
                }
            }

            // DraftCtrl is built from the already parsed hoxAi, so procDraft works on the same
            // object that the checks above looked at.
            draft = new DraftCtrl(tm, notify, hoxAi);
            //멀티 서버 기안
            //=====================================
            if (MultiServerApprUtil.useMultiServer()) {
                // In multi-server mode the approval info is synchronized before drafting, and the
                // sender is bound to this draft's runtime info so the post-commit send uses it.
                MultiServerSynchronizeHelper helper = new MultiServerSynchronizeHelper();
                helper.synchronize(tm, hoxAi);
                msApprSender = MultiServerApprSender.getInstance(tm, draft.approvalInfo.msApprRuntimeInfo);
                msApprSender.setNotify(notify);
            }
            //=====================================
            
            rc = draft.procDraft(hsApprID);
            // The error info is read right after procDraft, whatever rc is.
            MHErrorInfo errorInfo = draft.getMHErrorInfo();
            if (errorInfo != null) {
                if (logger.isDebugEnabled()) {
                    logger
                            .debug("ApprMsgImpl.OnDraftMsg DraftCtrl getErrorMessage "
                                    + errorInfo.getErrorMessage());
                }
                // Appended before rc is checked, so the client can receive the message with a
                // success code as well as with a failure.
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
            // Folder-member deployment is queued on the same tm, so it commits or rolls back
            // together with the draft.
            rc = fldrMbrDeploy.deploy();
            if (0 != rc) {
                tm.rollback();
                EL.DisplayErrorCode(rc, "Error occured while ApprFldrMbrDeploy",
                        "[ApprMsgImpl.OnDraftMsg]");
                return;
            }
            
            // Commit point of the draft. The result is tested with GWConstants.isSuccess instead
            // of a comparison with 0, and any failure rolls back.
            rc = tm.exeTransaction(true, false);
            if (!GWConstants.isSuccess(rc)) {
                tm.rollback();
                EL.DisplayErrorCode(rc, "exeTransaction is failed", "[ApprMsgImpl.OnDraftMsg]");
                return;
            }

            // Mail for waiting approvers is sent only after a successful commit.
            fldrMbrDeploy.sendMailOfApprWait();

            //멀티 서버 기안
            //=====================================
            if (MultiServerApprUtil.useMultiServer()) {
                // Propagation to other servers happens after the local commit. A failure here
                // returns its code without rollback, and the local data stays committed.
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
            
            // procMetaInfo fills the notify object, so notify.send must come after a successful
            // call.
            rc = tm.procMetaInfo(notify);
            if (0 != rc) {
                EL.DisplayErrorCode(rc, "procMetaInfo is failed", "[ApprMsgImpl.OnDraftMsg]");
                return;
            }
            
            notify.send();
            // The normal path returns inside try, so the trailing END log below is skipped on
            // success.
            return;
            
        } catch (TaskFailException e) {
            if (null != tm) tm.rollback();
            rc = e.getErrorCode();
            EL.DisplayErrorCode(rc, "TaskFailException occurred.", "[ApprMsgImpl.OnDraftMsg]", e);
        } catch (Exception e) {
            if (null != tm) tm.rollback();
            rc = 3000;
            EL.DisplayErrorCode(rc, "exception occured", "[ApprMsgImpl.OnDraftMsg]", e);
        } finally {
            // The receive lock is released unless rc is 3428. That code is set only when another
            // request was found holding the lock, so a lock this call did not take is left alone.
            if (null != rlock) {
                if (3428 != rc) {
                    rlock.unlock();
                }
            }
            // Sends rc and text on every path, including the early returns inside try.
            sendReturnCode(trans, rc, text);
        }

        // Reached only after one of the catch blocks, because every normal path returns inside
        // try.
        if (logger.isDebugEnabled()) {
            logger.debug("[ApprMsgImpl.OnDraftMsg] END, hsApprID =" + hsApprID
                    + " rc = " + rc);
        }
    }
    
    /**
     * Server-to-server half of OnRegisterTransferDocument. Another server streams nCount type-4
     * files, and this server registers the transfer document locally. DraftCtrl runs in mode 1
     * with a null Notify, and the work is committed with exeTransaction(). A failure of procDraft
     * or of the commit rolls back. The finally block always sends rc to the calling server.
     */
    public void OnOtherServerRegisterTransferDocument(HS_ID hsApprID, int nCount) {
        int rc = 3000;

        HNetTransport    trans = null;
        DraftCtrl        draft = null;
        TManagerIF       tm = null;
        Notify           notify = null;

        // The transport is taken before the try, so the finally block can always reply.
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
                    // DraftCtrl is built from mode 1 and not from parsed approval info as in
                    // OnDraftMsg; procDraft works from hsApprID alone.
                    draft = new DraftCtrl(tm, notify, 1);
                    rc = draft.procDraft(hsApprID);

                    if (0 == rc) {
                        // The plain exeTransaction() is used here, not the (true, false) variant
                        // of the draft path.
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
                rc = 4006;
                EL.DisplayErrorCode(rc, "Can't get TManager",
                                    "[ApprMsgImpl] OnOtherServerRegisterTransferDocument");
            }
        } catch (Exception e) {
            rc = 3000;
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
     * Registers a transfer document. It receives ulCount type-4 files. When multi-server mode is
     * on and hsApprID carries another server's ID, the files are forwarded to that server.
     * Otherwise DraftCtrl in mode 1 runs procDraft and the work is committed locally. A ulCount of
     * 0 or less is refused with 3411 before any file is read.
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
                // The count check comes before receiveFiles, so a zero count leaves the stream
                // unread.
                if (0 < ulCount) {
                    rc = tm.receiveFiles(4, ulCount, trans);
                    
                    if (0 == rc) {
                        // The owning server is taken from the server ID embedded in hsApprID. The
                        // forward reports failure only by throwing TaskFailException, so rc stays
                        // 0 after a successful forward.
                        if (MultiServerApprUtil.useMultiServer() && MultiServerApprUtil.isOtherServer(hsApprID.getSvrID())) {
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
                    rc = 3411;
                    EL.DisplayErrorCode(rc, "ulCount is " + ulCount,
                            "[ApprMsgImpl] OnRegisterTransferDocument");
                }
            } else {
                rc = 4006;
                EL.DisplayErrorCode(rc, "Can't get TManager",
                                    "[ApprMsgImpl] OnRegisterTransferDocument");
            }
        } catch (TaskFailException e) {
            EL.DisplayErrorCode(e.getErrorCode(), e.getMessage(), "[ApprMsgImpl] OnRegisterTransferDocument", e);
            // The exception's own code replaces 3000, so the client sees the remote server's code
            // or the file-list code.
            rc = e.getErrorCode();
        } catch(Exception e) {
            EL.DisplayErrorCode(rc, "Exception occured",
                    "[ApprMsgImpl] OnRegisterTransferDocument", e);
            rc = 3000;
        } finally {
            if (logger.isDebugEnabled()) {
                logger.debug("[ApprMsgImpl] End OnRegisterTransferDocument rc ="
                        + rc);
            }
            // Replies in finally for every outcome, after the end log.
            sendReturnCode(trans, rc);
        }
    }

/**
 * Server-side handler for approval message requests: ID lookup for sanction and
 * audit/compliance/deliberation receipts, cross-server calls, and processing of
 * incoming approval messages.
 */
	
	private void invokeOtherServerOnRegisterTransferDocument(TManagerIF tm, HS_ID hsApprID) {
		// Forwards the files just received into tm to the server that owns hsApprID.
		// MultiServerApprUtil.getHNetFileAndID collects them as HNetFiles with matching file IDs,
		// and the stub sends both lists. Both failure paths throw TaskFailException instead of
		// returning a code, and the caller turns it into rc. The code is the remote one when the
		// other server fails, or the list-building one when collecting fails.
		int rc = 0;
		if(logger.isDebugEnabled()) logger.debug("[ApprMsgImpl] invokeOtherServerOnRegisterTransferDocument Start");
		
		ArrayList hnetFileList = new ArrayList();
		ArrayList fileIDList = new ArrayList();
		rc = MultiServerApprUtil.getHNetFileAndID(tm, hnetFileList, fileIDList);
		if (0 == rc) {
			ApprMsgStub stub = new ApprMsgStub();
			// The connection source is picked from the server ID embedded in hsApprID, the same ID
			// the caller used to decide to forward.
			stub.setConnectionSource(ConnectionSourceRepository.getConnectionSource(hsApprID.getSvrID(), true));
			ReturnCode retcode = stub.OnOtherServerRegisterTransferDocument(hsApprID, fileIDList, hnetFileList);

			if (!retcode.isSucceeded()) {
				EL.DisplayErrorCode(rc, "OnOtherServerRegisterTransferDocument Error", "[ApprMsgImpl] invokeOtherServerOnRegisterTransferDocument");
				// The remote ReturnCode value becomes the exception's code, so the client receives
				// the other server's code unchanged.
				throw new TaskFailException(retcode.getValue(), "OnOtherServerRegisterTransferDocument Error");
			}
			
			if(logger.isDebugEnabled()) logger.debug("[ApprMsgImpl] invokeOtherServerOnRegisterTransferDocument End");
		}
		else {
			EL.DisplayErrorCode(rc, "Exception occured while make file list.", "[ApprMsgImpl] invokeOtherServerOnRegisterTransferDocument");
			throw new TaskFailException(rc, "Exception occured while make file list.");
		}
	}

    /**
     * 결재메시지 ID 요구(Client -> Server)
     */
	public void OnGetSancMsgID(HS_ID hsUserID) {
		// Issues a new approval message ID from the server of the user's department. The server
		// comes from hsUserID when it is a department ID; otherwise the local server is used. On
		// the local server the ID is drawn from IDManager with IDInfo(2, 1). A remote server is
		// asked through OnGetOtherServerSancMsgID. The reply is written directly to the transport,
		// not through sendReturnCode.
		int rc = 3000;
		HS_ID hsApprID = new HS_ID();
		// The transport is taken before the try so the reply below can always be written.
		HNetTransport trans = this.getTransport();
		if(logger.isDebugEnabled()) logger.debug("Start OnGetSancMsgID hsDeptID+" + hsUserID);

		try {
			TManagerIF tm = TManagerFactory.getInstance();
			if(tm != null){
				//사용자가 등록되어 있는 부서의 서버 ID를 알아낸다.
				int svrID = 0;
				// Only a department ID can be mapped to a server; a user ID falls back to the
				// local server.
				if (hsUserID.isDeptID()) {
					svrID = DAOFactory.getDAOFactory().getOrgFindDAO().getDeptSvID(tm, hsUserID);
				}
				else {
					svrID = ConnectionSourceRepository.getLocalServerId();
				}
				// tm is dropped once the server ID is known; the ID allocation below does not use
				// it.
				tm = null;
				
				//서버ID가 없는 경우 에러 처리한다. 
				if(svrID < 0){
					rc = 3407;
				}
				else if(svrID == ConnectionSourceRepository.getLocalServerId()){
					//IDManager의 getID() 함수를 사용하여 ID를 요구함
					IDInfo idinfo = new IDInfo(2, 1);
					rc = IDManager.getID(idinfo);
					if(rc == 0){
						// The newly allocated ID is copied into hsApprID only when IDManager
						// returns 0.
						hsApprID.set(idinfo.hsID);
					}
					idinfo = null;
				}
				else {
					ApprMsgStub ams = new ApprMsgStub();
					ReturnCode retCode = new ReturnCode();
					ams.setConnectionSource(ConnectionSourceRepository.getConnectionSource(svrID, true));
					// The remote server fills retCode and hsApprID; its code becomes this call's
					// rc.
					ams.OnGetOtherServerSancMsgID(hsUserID, retCode, hsApprID);				
                    rc = retCode.getValue();
				}
			}

		} catch (Exception e) {
			logger.error("[ApprMsgImpl]OnGetSancMsgID error ", e);
			rc = 3000;
		}
		if(logger.isDebugEnabled()) logger.debug("hsGetSancMsgID rc=" + rc + "hsApprID =" + hsApprID);

		// The ID is written only after a 0 code, so the client reads an ID only after a success
		// code; on failure only the code is sent.
		if(rc == 0){ 
			trans.add(new ReturnCode(rc));
			trans.add(hsApprID);

		}
		else { 
			EL.DisplayErrorCode(rc, "OnGetSancMsgID error", "[ApprMsgImpl] OnGetSancMsgID");
			trans.add(new ReturnCode(rc));
		}
		
        // A sendAll failure is only logged; the method still ends normally.
        try {
        	trans.sendAll();
		} catch (HNetException e) {
            logger.warn("Error occurred during sendAll!!", e);
		}

		if(logger.isDebugEnabled()) logger.debug("End OnGetSancMsgID rc =" + rc);
	}
	
	/**
	 * Remote half of OnGetSancMsgID, run on the server that owns the user's department. The ID is
	 * allocated there with IDManager. hsMsgID is always set, to a fresh empty HS_ID when no ID was
	 * allocated. A department on a non-negative server other than this one leaves rc at 3000, as
	 * does a missing TManager.
	 */
	public void OnGetOtherServerSancMsgID(HS_ID hsUserID, ReturnCode returnCode, HS_ID hsMsgID) {
		int rc = 3000;
		HS_ID hsApprID = new HS_ID();
		if(logger.isDebugEnabled()) logger.debug("Start OnGetOtherServerSancMsgID hsDeptID+" + hsUserID);
		TManagerIF tm = TManagerFactory.getInstance();
		if(tm != null){
			//사용자가 등록되어 있는 부서의 서버 ID를 알아낸다.
			int svrID = DAOFactory.getDAOFactory().getOrgFindDAO().getDeptSvID(tm, hsUserID);
			tm = null;
			// Negative server IDs give 3407. A non-negative ID that is not local matches neither
			// branch, so rc stays 3000.
			if(svrID < 0 && svrID != ConnectionSourceRepository.getLocalServerId()){
				rc = 3407;
			}
			else if(svrID == ConnectionSourceRepository.getLocalServerId()){
				//IDManager의 getID() 함수를 사용하여 ID를 요구함
				IDInfo idinfo = new IDInfo(2, 1);
				rc = IDManager.getID(idinfo);
				if(rc == 0){
					hsApprID.set(idinfo.hsID);
				}
				idinfo = null;
			}
		}
		if(logger.isDebugEnabled()) logger.debug("hsGetSancMsgID rc=" + rc + "hsApprID =" + hsApprID);

		// Both out-parameters are written on every path, so the calling server always reads a code
		// and an ID.
		returnCode.setValue(rc);	
		hsMsgID.set(hsApprID);
		if(logger.isDebugEnabled()) logger.debug("End OnGetOtherServerSancMsgID rc =" + rc);
	}
	

    /**
     * 원문의 서명파일 ID 로 감사기록물의 ID를 구한다.
     */
    public void OnGetAuditReceiptApprIDByOrgApprID(
        HS_ID hsOrgApprID,
        ReturnCode returnCode,
        HS_ID hsAuditReceiptApprID) {

        // rc stays 0 even when no audit ID is found. A missing record shows up only as an out-ID
        // for which isNullID() is true, so callers must test the ID. A missing TManager also
        // leaves the result empty with rc 0.
        int rc = 0;
        if(logger.isDebugEnabled()) logger.debug("[ApprMsgImpl.OnGetAuditReceiptApprIDByOrgApprID] START, hsOrgApprID = " + hsOrgApprID);

        HS_ID result = new HS_ID();

        TManagerIF tm = TManagerFactory.getInstance();
        if (tm != null) {

            ApprFindDAOIF apprFindDao = DAOFactory.getDAOFactory().getApprFindDAO();
            // The DAO returns the ID itself rather than a code, which is why rc cannot report a
            // lookup failure here.
            result = apprFindDao.getAuditApprIDByOrgApprID(tm, hsOrgApprID);
        }

        if(result.isNullID()) {
            EL.DisplayErrorCode(3202, "Can't find Audit Infomation.", "[ApprMsgImpl.OnGetAuditReceiptApprIDByOrgApprID]");
        }

        if(logger.isDebugEnabled()) logger.debug("[ApprMsgImpl.OnGetAuditReceiptApprIDByOrgApprID] hsAuditReceiptApprID = " + result.toString());

        returnCode.setValue(rc);
        hsAuditReceiptApprID.set(result);

        if(logger.isDebugEnabled()) logger.debug("[ApprMsgImpl.OnGetAuditReceiptApprIDByOrgApprID] END, rc = " + rc);
    }
    
    /**
     * 원문의 서명파일 ID 로 준법감시기록물의 ID를 구한다.
     */
    public void OnGetComplianceReceiptApprIDByOrgApprID(
        HS_ID hsOrgApprID,
        ReturnCode returnCode,
        HS_ID hsComplianceReceiptApprID) {
        
        // Same contract as the audit lookup above: rc is always 0, and a missing compliance record
        // shows up only as an out-ID for which isNullID() is true.
        int rc = 0;
        if(logger.isDebugEnabled()) logger.debug("[ApprMsgImpl.OnGetComplianceReceiptApprIDByOrgApprID] START, hsOrgApprID = " + hsOrgApprID);
        
        HS_ID result = new HS_ID();
        
        TManagerIF tm = TManagerFactory.getInstance();
        if (tm != null) {
            
            ApprFindDAOIF apprFindDao = DAOFactory.getDAOFactory().getApprFindDAO();
            result = apprFindDao.getComplianceApprIDByOrgApprID(tm, hsOrgApprID);
        }
        
        if(result.isNullID()) {
            EL.DisplayErrorCode(3202, "Can't find Compliance Infomation.", "[ApprMsgImpl.OnGetComplianceReceiptApprIDByOrgApprID]");
        }
        
        if(logger.isDebugEnabled()) logger.debug("[ApprMsgImpl.OnGetComplianceReceiptApprIDByOrgApprID] hsAuditReceiptApprID = " + result.toString());
        
        returnCode.setValue(rc);
        hsComplianceReceiptApprID.set(result);
        
        if(logger.isDebugEnabled()) logger.debug("[ApprMsgImpl.OnGetComplianceReceiptApprIDByOrgApprID] END, rc = " + rc);
    }
    
    /**
     * 원문의 서명파일 ID 로 심의첨부용 원문의 ID를 구한다.
     */
    public void OnGetDeliberationApprIDByOrgApprID(
        HS_ID hsOrgApprID,
        ReturnCode returnCode,
        HS_ID hsDeliberationApprID) {
        
        // Unlike the audit and compliance lookups, this one returns the DAO's code, and 4006 when
        // no TManager is available. A missing record is therefore reported in returnCode. result
        // is copied to the out-ID on every path.
        int rc = 0;
        if(logger.isDebugEnabled()) logger.debug("[ApprMsgImpl.OnGetDeliberationApprIDByOrgApprID] START, hsOrgApprID = " + hsOrgApprID);
        
        HS_ID result = new HS_ID();
        
        TManagerIF tm = TManagerFactory.getInstance();
        if (tm != null) {
            
            ApprFindDAOIF apprFindDao = DAOFactory.getDAOFactory().getApprFindDAO();
            rc = apprFindDao.getDeliberationApprIDByOrgApprID(tm, hsOrgApprID, result);
            if (GWConstants.isSuccess(rc)){
            	if(logger.isDebugEnabled()) logger.debug("[ApprMsgImpl.OnGetDeliberationApprIDByOrgApprID] SUCCESS!!!");
            } else {
            	EL.DisplayErrorCode(rc, "Can't find Audit Infomation.", "[ApprMsgImpl.OnGetDeliberationApprIDByOrgApprID]");
            }
        }
        else {
        	rc = 4006;
        }
        
        if(logger.isDebugEnabled()) logger.debug("[ApprMsgImpl.OnGetDeliberationApprIDByOrgApprID] hsAuditReceiptApprID = " + result.toString());
        
        returnCode.setValue(rc);
        hsDeliberationApprID.set(result);
        
        if(logger.isDebugEnabled()) logger.debug("[ApprMsgImpl.OnGetDeliberationApprIDByOrgApprID] END, rc = " + rc);
    }
    
    
	/**
	 * Approves on behalf of hsSignerID without client files. The esn5 license property must equal
	 * "lic", else 3430. The approval info is loaded from the database, and the first participant
	 * on the approval line who is not done and whose signer ID matches is found. That participant
	 * gets ulApprovalStatus 2 and the configured signless code, the flow and participant indexes
	 * are pointed at them, and the result goes to processMsg. No matching signer gives 3000.
	 */
	public void OnAutoProcessMsg(HS_ID hsApprID, HS_ID hsSignerID, StringBuffer text, ReturnCode returnCode) {
		int rc = 3000;
		HNetTransport trans = null;
		TManagerIF tm = null;
		try {
			if(logger.isDebugEnabled()) logger.debug("[ApprMsgImpl.OnAutoProcessMsg] START, hsApprID = " + hsApprID + ", hsSignerID = " + hsSignerID);
			trans = this.getTransport();
			
			// 라이센스 체크
			String useESN5 = System.getProperty("jhoms.system.license.esn5");
			if(logger.isDebugEnabled()) logger.debug("[ApprMsgImpl.OnAutoProcessMsg] useESN5 = " + useESN5);
			// Checked before a TManager is taken, so an unlicensed server returns 3430 without
			// reading the database.
			if (!"lic".equals(useESN5)) {
				logger.info("[ApprMsgImpl.OnAutoProcessMsg] END, 라이센스가 없습니다.");
				rc = 3430;
				return;
			}

			tm = TManagerFactory.getInstance();

			if (null != tm) {
				ApprovalInfo dbAi = new ApprovalInfo();
				// Read from the database, not from uploaded files, because this path receives
				// none.
				rc = ApprUtil.getApprovalInfoFromDB(tm, hsApprID, dbAi);
				if (0 == rc) {
					ApprUtil.checkValidation(tm, dbAi);
					boolean bContinue = false;
					// 자동결재 처리할 결재자를 찾는다.
					ArrayList pis = ApprUtil.getAllParticipant(dbAi);
					ParticipantInfo pi = null;
					for (int i = 0, iEnd = pis.size(); i < iEnd; i++) {
						pi = (ParticipantInfo) pis.get(i);
						// All three conditions must hold. A signer who appears twice is matched at
						// the first entry that is on the approval line and not done.
						if (pi.isApprovalLine() && !pi.isDone() && pi.hsSignerID.equals(hsSignerID)) {
							if(logger.isDebugEnabled()) logger.debug("[ApprMsgImpl.OnAutoProcessMsg] " + pi.szSignerName + "(" + pi.hsSignerID + ")");
							// 결재자를 찾으면 처리하도록 한다.
							bContinue = true;
							pi.ulApprovalStatus = 2;
							
							
							//-------------------------------------
							//자동 결재시 무서명 상태로 처리 가능하도록 설정
							//인터페이스 결재 및 자동결재 무서명시 템플릿 데이터 무시를 위한 flag 설정
							String szSignlessCodeForAutoProcess = InitProperty.getProfileString("Sanction", "SignlessCodeForAutoProcess" , " ");
							if(szSignlessCodeForAutoProcess.length() == 0 ) szSignlessCodeForAutoProcess = " ";//default는 무서명으로 설정
							pi.szSignlessCode = szSignlessCodeForAutoProcess ;
							pi.setAttr(14);
							
							if(logger.isDebugEnabled()) logger.debug("[ApprMsgImpl.OnAutoProcessMsg] SignlessCode = " + pi.szSignlessCode);
							//-------------------------------------
							
							
							if(logger.isDebugEnabled()) logger.debug("[ApprMsgImpl.OnAutoProcessMsg] BEFORE, hoxAi.nApprFlowIndex = " + dbAi.nApprFlowIndex +
									", hoxAi.nParticipantIndex = " + dbAi.nParticipantIndex);
							// The flow and participant indexes are set to the matched signer's
							// uwSeq and uwSignerSeq. For example, a signer with uwSeq 2 and
							// uwSignerSeq 1 sets nApprFlowIndex 2 and nParticipantIndex 1.
							dbAi.nApprFlowIndex = pi.uwSeq;
							dbAi.nParticipantIndex = pi.uwSignerSeq;
							
							if(logger.isDebugEnabled()) logger.debug("[ApprMsgImpl.OnAutoProcessMsg] AFTER, hoxAi.nApprFlowIndex = " + dbAi.nApprFlowIndex +
									", hoxAi.nParticipantIndex = " + dbAi.nParticipantIndex);
							
							// 고정적으로 문서의 Dirty Flag 추가한다.
							dbAi.setAllDocumentDirtyFlagDefault();
							
							// 찾은 결재자만 설정한 뒤 바로 탈출한다.
							break;
						}
					}
					// bContinue is true only if the loop found and changed a participant.
					if (bContinue) {
						// The edited database copy is passed in the role of the parsed HOX info.
						// processMsg still reloads a fresh database copy for its own canProcess
						// check.
						rc = processMsg(tm, hsApprID, dbAi, text);
						if (0 == rc) {
							// 성공							
						}
						else {
							EL.DisplayErrorCode(rc, "processMsg() is failed.", "[ApprMsgImpl.OnAutoProcessMsg]");
							// processMsg rolls back some failures itself; this rollback covers the
							// rest.
							if (null != tm) tm.rollback();
						}						
					}
					else {
						// 해당하는 결재자를 찾을 수 없다고 에러 처리
						rc = 3000;
						EL.DisplayErrorCode(rc, "해당하는 결재자를 찾을 수 없습니다.",	"[ApprMsgImpl.OnAutoProcessMsg]");
					}
				}
				else {
					EL.DisplayErrorCode(rc, new StringBuffer().append(hsApprID)
							.append(" ApprUtil.getApprovalInfo is failed").toString(), "[ApprMsgImpl.OnAutoProcessMsg]");
				}
			}
			else {
				EL.DisplayErrorCode(rc, new StringBuffer().append(hsApprID)
						.append(" get TManager is failed").toString(), "[ApprMsgImpl.OnAutoProcessMsg]");
				rc = 4006;
			}
		}
		catch (TaskFailException e) {
			if (null != tm) tm.rollback();
			rc = e.getErrorCode();
			EL.DisplayErrorCode(rc, new StringBuffer().append(hsApprID)
					.append(" TaskFailException occurred.").toString(), "[ApprMsgImpl.OnAutoProcessMsg]", e);
		}
		catch (Exception e) {
			if (null != tm) tm.rollback();
			rc = 3000;
			EL.DisplayErrorCode(rc, new StringBuffer().append(hsApprID)
					.append(" Exception occurred").toString(), "[ApprMsgImpl.OnAutoProcessMsg]", e);
		}
		finally {
			// The reply carries rc and any text appended by processMsg.
			sendReturnCode(trans, rc, text);
		}
		
		if(logger.isDebugEnabled()) logger.debug("[ApprMsgImpl.OnAutoProcessMsg] END, rc = " + rc);
	}
	
	
	/**
	 * 결재메시지 처리 (Client -> Server)
	 * 
     * @param hsApprID
     *            결재메시지 ID
     * @param ulCount
     *            전송한 파일의 총 수
     * @param text
     *            멘트 혹은 텍스트 본문
	 */
	public void OnProcessMsg(HS_ID hsApprID, int ulCount, StringBuffer text, ReturnCode returnCode){
		if(logger.isDebugEnabled()) logger.debug("[ApprMsgImpl.OnProcessMsg] START, hsApprID = " + hsApprID + ", ulCount" + ulCount);

		// Client entry for approving. It receives ulCount type-4 files, parses them into hoxAi,
		// validates, and leaves the approve, commit and notify sequence to processMsg. A non-zero
		// result from processMsg is also rolled back here. The code reaches the client through
		// sendReturnCode in finally.
		int rc = 3000;	
		HNetTransport trans = null;
		TManagerIF tm = null;
		try { 
            trans = this.getTransport();
            tm = TManagerFactory.getInstance();

            if (null == tm) {
                rc = 4006;
                EL.DisplayErrorCode(rc, new StringBuffer().append(hsApprID).append(
                        " get TManager is failed").toString(), "[ApprMsgImpl.OnProcessMsg]");
                return;
            }

            // A failed receive returns at once; the finally block still answers with rc.
            rc = tm.receiveFiles(4, ulCount, trans);
            if (0 != rc) {
                EL.DisplayErrorCode(rc,
                        new StringBuffer().append(hsApprID).append(" tm.receiveFiles is failed").toString(),
				"[ApprMsgImpl.OnProcessMsg]");
                return;
            }

			ApprovalInfo hoxAi = new ApprovalInfo();			
			rc = ApprUtil.getApprovalInfo(tm, hsApprID, hoxAi);
			if (0 == rc) {
				// Validation may end the call by throwing; the TaskFailException catch below rolls
				// back and reports its code.
				ApprUtil.checkValidation(tm, hoxAi);
				rc = processMsg(tm, hsApprID, hoxAi, text);
				if (0 == rc) {
					// 성공
					if(logger.isDebugEnabled()) logger.debug("[ApprMsgImpl.OnProcessMsg] SUCCESS!!!");
				}
				else {
					EL.DisplayErrorCode(rc, "processMsg() is failed.", "[ApprMsgImpl.OnProcessMsg]");
					if (null != tm) tm.rollback();
				}
			}
			else {
				EL.DisplayErrorCode(rc, new StringBuffer().append(hsApprID)
						.append(" ApprUtil.getApprovalInfo is failed").toString(), "[ApprMsgImpl.processMsg]");
			}			
		}
		catch (TaskFailException e) {
			if (null != tm) tm.rollback();
			rc = e.getErrorCode();
			EL.DisplayErrorCode(rc, new StringBuffer().append(hsApprID)
					.append(" TaskFailException occurred.").toString(), "[ApprMsgImpl.OnProcessMsg]", e);
		}
		catch (Exception e) {
			if (null != tm) tm.rollback();
			rc = 3000;
			EL.DisplayErrorCode(rc, new StringBuffer().append(hsApprID)
					.append(" Exception occurred").toString(), "[ApprMsgImpl.OnProcessMsg]", e);
		}
		finally {
			sendReturnCode(trans, rc, text);
		}

		if(logger.isDebugEnabled()) logger.debug("[ApprMsgImpl.OnProcessMsg] END, rc = " + rc);
	}

    /**
     * Shared approval pipeline of OnProcessMsg and OnAutoProcessMsg, run in this order: the
     * database copy must be processable (else 3422), the HOX info must pass validateComplete, an
     * optional recall check runs, line changes go to other servers, a parallel-agreement signer
     * takes the on-process lock, and then procApproval, folder deployment and the commit run.
     * Mail, multi-server approval, procMetaInfo and notify.send follow the commit. Exceptions are
     * rethrown to the caller, which rolls back. The lock is released in finally.
     */
    private int processMsg(TManagerIF tm, HS_ID hsApprID, ApprovalInfo hoxAi, StringBuffer text) throws Exception
    {
        int rc = 3000;
        Locker locker = null;

        try
        {
            ApprovalInfo dbAi = new ApprovalInfo();
            rc = ApprUtil.getApprovalInfoFromDB(tm, hsApprID, dbAi);

            // A failed database read is reported with 3422, the same code as a non-processable
            // state; the read's own code is replaced.
            if(GWConstants.isFail(rc))
            {
                EL.DisplayErrorCode(rc, "ApprUtil.getApprovalInfoFromDB is failed, hsApprID = " + hsApprID, "[ApprMsgImpl.processMsg]");
                rc = 3422;
                return rc;
            }

            if(!dbAi.canProcess())
            {
                rc = 3422;
                return rc;
            }

            // validateComplete checks the uploaded HOX info, not the database copy. A failure
            // returns its code without rollback.
            rc = ApprovalValidation.validateComplete(tm, hoxAi);

            if(GWConstants.isFail(rc))
            {
                return rc;
            }

            PropUtils putils = new PropUtils();
            // Recall checking is off unless the use_recall_approval property is true. When it is
            // on, a failure code from isAlreadyRecalled for the current signer ends processing.
            boolean bUseRecallApproval = putils.getBooleanProperty("jhoms.approval.use_recall_approval", false);

            // recall approval
            if(bUseRecallApproval)
            {
                rc = ApprUtil.isAlreayRecalled(tm, hsApprID, hoxAi.getParticipantInfo().hsSignerID);

                if(GWConstants.isFail(rc))
                {
                    return rc;
                }
            }

            Notify notify = new Notify();
            MultiServerApprSender msApprSender = null;

            // In multi-server mode the line change is sent to other servers before any local
            // processing. A failure rolls back and stops.
            if(MultiServerApprUtil.useMultiServer())
            {
                msApprSender = MultiServerApprSender.getInstance(tm, hoxAi.msApprRuntimeInfo);
                msApprSender.setNotify(notify);

                // target server 정보 변경
                MultiServerApprUtil.updateTargetServerInfoWhenModifyLine(tm, dbAi, hoxAi);
                rc = msApprSender.sendMultiServerModifyLine(hoxAi);

                if(GWConstants.isFail(rc))
                {
                    EL.DisplayErrorCode(rc, "msApprSender.sendMultiServerModifyLine is failed, hsApprID = " + hsApprID, "[ApprMsgImpl.processMsg]");
                    tm.rollback();
                    return rc;
                }
            }

            // The current participant of the HOX info; it decides below whether the on-process
            // lock is needed.
            ParticipantInfo nower = hoxAi.getParticipantInfo();

            // [DEBUG]
            if(logger.isDebugEnabled())
            {
                logger.debug("[ApprMsgImpl.processMsg] nower info : " + nower.szSignerName + "(" + nower.hsSignerID + ")" + 
                        ", seq = " + nower.uwSeq + ", signerSeq = " + nower.uwSignerSeq + 
                        ", approvalStatus = " + nower.ulApprovalStatus + ", approvalType = " + nower.ulApprovalType);
            }

            // parallel agreement: refuse while another signer holds the lock
            if(nower.isUserAgreeParallel())
            {
                // The lock is taken only for parallel-agreement signers, so for others locker
                // stays null and the finally block skips unlock. A signer who finds the lock held
                // gets 3428.
                locker = new OnProcessLocker(hoxAi);

                if(locker.isLock(tm))
                {
                    rc = 3428;
                    return rc;
                }
                // After the lock check, the done statuses from dbAi are combined into hoxAi before
                // processing.
                ApprUtil.mergeParticipantApprovalStatusDone(hoxAi, dbAi);
            }

            ApprovalCtrl ctrl = new ApprovalCtrl(tm, notify, hoxAi);
 
            // procApproval is the main approval step; everything it queues on tm is committed or
            // rolled back together with the folder deployment.
            rc = ctrl.procApproval(hsApprID);
            MHErrorInfo errorInfo = ctrl.getMHErrorInfo();
            // The error text is appended before rc is checked, so it reaches the client on both
            // success and failure.
            if(errorInfo != null) {
            	if (logger.isDebugEnabled()) {
            		logger.error("ApprMsgImpl.processMsg ApprovalCtrl getErrorMessage "+errorInfo.getErrorMessage());
            	}	            	
				text.append(errorInfo.getErrorMessage());
            }

            if(GWConstants.isFail(rc))
            {
                tm.rollback();
                EL.DisplayErrorCode(rc, "ctrl.procApproval is failed, hsApprID = " + hsApprID, "[ApprMsgImpl.processMsg]");
                return rc;
            }

            ApprFldrMbrDeploy fldrMbrDeploy = new ApprFldrMbrDeploy(tm, hoxAi);

            // Folder-member deployment is queued on the same tm before the commit, so it rolls
            // back with the approval on failure.
            rc = fldrMbrDeploy.deploy();

            if(GWConstants.isFail(rc))
            {
                tm.rollback();
                EL.DisplayErrorCode(rc, "Error occured while ApprFldrMbrDeploy", "[ApprMsgImpl.processMsg]");
                return rc;
            }

            // Commit point for the local changes; the steps after it run only when it succeeds.
            rc = tm.exeTransaction(true, false);

            if(!GWConstants.isSuccess(rc))
            {
                EL.DisplayErrorCode(rc, "tm.exeTransaction is failed, hsApprID = " + hsApprID, "[ApprMsgImpl.processMsg]");
                tm.rollback();
                return rc;
            }

            // Mail for waiting approvers is sent only after the commit.
            fldrMbrDeploy.sendMailOfApprWait();

            if(MultiServerApprUtil.useMultiServer())
            {
                rc = msApprSender.sendMultiServerAppr(hoxAi);

                if(GWConstants.isFail(rc))
                {
                    EL.DisplayErrorCode(rc, "msApprSender.sendMultiServerAppr is failed, hsApprID = " + hsApprID, "[ApprMsgImpl.processMsg]");
                    tm.rollback();
                    return rc;
                }
            }

            // Same tail as OnDraftMsg: work objects 1 and 4 are cleared, then procMetaInfo
            // prepares the notify object for sending.
            tm.clearTMObject(1);
            tm.clearTMObject(4);
            rc = tm.procMetaInfo(notify); 

            if(GWConstants.isFail(rc))
            {
                EL.DisplayErrorCode(rc, "tm.procMetaInfo is failed, hsApprID = " + hsApprID, "[ApprMsgImpl.processMsg]");
                return rc;
            }

            notify.send();
        }
        catch(Exception e)
        {
            // Rethrown unchanged, so the caller's TaskFailException and Exception handlers set rc
            // and roll back.
            throw e;
        }
        finally
        {
            // Releases the on-process lock on every exit once a locker was created.
            if(null != locker)
            {
                locker.unlock();
            }
        }

        if(logger.isDebugEnabled())
        {
            logger.debug("[ApprMsgImpl.processMsg] END, rc = " + rc);
        }
        return rc;
    }

    /**
     * 결재선 수정
     */
    public void OnModifyFlow(HS_ID hsApprID, int ulCount)
    {
        // Modifies the approval line. It receives ulCount type-4 files, loads the HOX info, and
        // refuses a non-processable database copy with 3422. In multi-server mode the line change
        // is pushed to other servers. Then ApprovalCtrl.procModifyLine runs, folder members are
        // deployed and the work is committed, followed by mail, multi-server approval,
        // procMetaInfo and notifications. The result reaches the client only through
        // sendReturnCode in finally.
        int rc = 3000;
        HNetTransport trans = null;
        ApprovalCtrl ctrl = null;
        TManagerIF tm = null;
        Notify notify = null;
        MultiServerApprSender sender = null;

        try
        {
            if(logger.isDebugEnabled())
            {
                logger.debug("[ApprMsgImpl.OnModifyFlow] START, hsApprID = " + hsApprID + 
                        ", ulCount" + ulCount);
            }

            // A count of 0 or less ends the call before the transport is obtained; rc is still
            // 3000 when the finally block runs.
            if(ulCount <= 0)
            {
                EL.DisplayErrorCode(3411, hsApprID + " file count is zero",
                        "[ApprMsgImpl] OnModifyFlow");
                return;
            }

            trans = getTransport();

            notify = new Notify();
            tm = TManagerFactory.getInstance();

            if(null == tm)
            {
                EL.DisplayErrorCode(4006, hsApprID + " file count is zero",
                        "[ApprMsgImpl] OnModifyFlow");
                return;
            }

            // The line-change files are received as type 4, like draft and approval files.
            rc = tm.receiveFiles(4, ulCount, trans);

            if(0 != rc)
            {
                EL.DisplayErrorCode(rc, hsApprID + " tm.receiveFiles is failed",
                        "[ApprMsgImpl] OnModifyFlow");
                return;
            }

            ApprovalInfo hoxAi = new ApprovalInfo();
            rc = ApprUtil.getApprovalInfo(tm, hsApprID, hoxAi);

            if(0 != rc)
            {
                EL.DisplayErrorCode(rc, hsApprID + " ApprUtil.getApprovalInfo is failed",
                        "[ApprMsgImpl] OnModifyFlow");
                return;
            }

            ApprovalInfo dbAi = new ApprovalInfo();
            ApprUtil.getApprovalInfoFromDB(tm, hsApprID, dbAi);

            // An approval that can no longer be processed is refused with 3422, which the
            // finally block sends.
            if(!dbAi.canProcess())
            {
                rc = 3422;
                return;
            }

            // ApprovalCtrl is created before the multi-server step but used only after it.
            ctrl = new ApprovalCtrl(tm, notify, hoxAi);

            if(MultiServerApprUtil.useMultiServer())
            {
                sender = MultiServerApprSender.getInstance(tm, hoxAi.msApprRuntimeInfo);
                sender.setNotify(notify);

                // target server 정보 변경
                MultiServerApprUtil.updateTargetServerInfoWhenModifyLine(tm, dbAi, hoxAi);
                // The line change reaches other servers before the local procModifyLine. A failure
                // rolls back and stops.
                rc = sender.sendMultiServerModifyLine(hoxAi);

                if(0 != rc)
                {
                    EL.DisplayErrorCode(rc, hsApprID + " sender.sendMultiServerModifyLine is failed", 
                            "[ApprMsgImpl] OnModifyFlow");
                    tm.rollback();
                    return;
                }
            }

            // procModifyLine applies the changed line from hoxAi; a failure rolls back.
            rc = ctrl.procModifyLine(hsApprID);

            if(0 != rc)
            {
                tm.rollback();
                EL.DisplayErrorCode(rc, hsApprID + " ctrl.procModifyLine is failed",
                        "[ApprMsgImpl] OnModifyFlow");
                return;
            }

            ApprFldrMbrDeploy fldrMbrDeploy = new ApprFldrMbrDeploy(tm, hoxAi);

            rc = fldrMbrDeploy.deploy();

            if(0 != rc)
            {
                tm.rollback();
                EL.DisplayErrorCode(rc, "Error occured while ApprFldrMbrDeploy", "[ApprMsgImpl.OnModifyFlow]");
                return;
            }
            // Commit point; mail and multi-server approval follow only on success.
            rc = tm.exeTransaction(true, false);

            if(!GWConstants.isSuccess(rc))
            {
                tm.rollback();
                EL.DisplayErrorCode(rc, hsApprID + " tm.exeTransaction is failed",
                        "[ApprMsgImpl] OnModifyFlow");
                return;
            }

            fldrMbrDeploy.sendMailOfApprWait();

            if(MultiServerApprUtil.useMultiServer())
            {
                rc = sender.sendMultiServerAppr(hoxAi);

                if(0 != rc)
                {
                    EL.DisplayErrorCode(rc, hsApprID + " sender.sendMultiServerAppr is failed", 
                            "[ApprMsgImpl] OnModifyFlow");
                    tm.rollback();
                    return;
                }
            }

            if(0 == rc)
            {
                // Work objects 1 and 4 are cleared before procMetaInfo builds the notification
                // metadata.
                tm.clearTMObject(1);
                tm.clearTMObject(4);
                tm.procMetaInfo(notify);
            }
            else
            {
                tm.rollback();
            }

            // Notifications are sent after the metadata step on the normal path.
            notify.send();

            if(logger.isDebugEnabled())
            {
                logger.debug("[ApprMsgImpl.OnModifyFlow] END, rc =" + rc);
            }
        }
        catch(TaskFailException e)
        {
            if(tm != null)
            {
                tm.rollback();
            }
            rc = e.getErrorCode();
            EL.DisplayErrorCode(rc, "TaskFailException occurred.", "[ApprMsgImpl.OnModifyFlow]", e);
            return;
        }
        catch(Exception e)
        {
            rc = 3000;
            EL.DisplayErrorCode(rc, hsApprID + " Exception occured", "[ApprMsgImpl] OnModifyFlow", e);
            return;
        }
        finally
        {
            // tm is cleared before the reply is sent. The catch blocks return, so the finally
            // block is the only place where rc is sent.
            tm = null;
            sendReturnCode(trans, rc);
        }
    }

    /**
     * Allocates a document number of the kind selected by bits of uwNumType. The number is written
     * into ulNumber and the result into rc. The approval must still be processable, else 3422.
     * Bits are tested in a fixed order, 0x4, 0x40, 0x80, then 0x2, and the first set bit wins. For
     * uwNumType 0x06 the 0x4 test matches first, so an audit number is taken even though 0x2 is
     * also set.
     */
    public void OnGetDocNumber(short uwNumType, short uwMsgType, HS_ID hsDeptID, HS_ID hsApprID,
            HS_ID hsOrgApprID, HS_ID hsFldrID, ReturnCode rc, IntHolder ulNumber, StringBuffer szClassNo)
    {
        if(logger.isDebugEnabled())
        {
            logger.debug("Start ApprMsgImpl.OnGetDocNumber uwNumType = " + uwNumType
                    + " uwMsgType =" + uwMsgType + " hsApprID = " + hsApprID
                    + " hsOrgApprID =" +hsOrgApprID
                    + " hsDeptID =" +hsDeptID);
        }

        TManagerIF tm = null;

        // The TManager is used only for the processability check; numbering itself goes through
        // DocNum.
        tm = TManagerFactory.getInstance();
        ApprovalInfo dbAi = new ApprovalInfo();
        ApprUtil.getApprovalInfoFromDB(tm, hsApprID, dbAi);

        // Only canProcess on the loaded info gates the numbering; the read's return value is not
        // used for that.
        if(!dbAi.canProcess())
        {
            rc.setValue(3422);
            return;
        }

        // Preset to 0; every branch below replaces it with DocNum's result.
        rc.setValue(0);

        if(logger.isDebugEnabled())
        {
            logger.debug("ApprMsgImpl.OnGetDocNumber hsDeptID =" + hsDeptID);
        }

        // DocNum is bound to the requesting department, which is passed again to each call.
        DocNum docNum = new DocNum(hsDeptID);

        if((uwNumType & 4) != 0)
        {
            // The last argument false marks the local request; OnGetOtherServerDocNumber passes
            // true in the same place.
            rc.setValue(docNum.getAuditDocNumber(hsDeptID, hsApprID, hsOrgApprID, ulNumber, false));
        }
        else if((uwNumType & 0x40) != 0)
        {
            rc.setValue(docNum.getDeliberationNumber(hsDeptID, hsApprID, hsOrgApprID, ulNumber, false));
        }
        else if((uwNumType & 0x80) != 0)
        {
            rc.setValue(docNum.getDocNumber(hsDeptID, hsApprID, hsOrgApprID, ulNumber, false));
        }
        else if((uwNumType & 2) != 0)
        {
        	// receipt numbering method from the profile selects the number type
        	int receiptnum_method = InitProperty.getProfileInt("Sanction", "ReceiptNo.Method", 0);
        	// Method 0 in the profile gives number type 6; any other value gives 16. For example,
        	// a profile value of 1 or 2 both select 16.
        	int ulIDType = 6;
        	if(receiptnum_method == 0) {
        		ulIDType = 6;
        	} else {
        		ulIDType = 16;
        	}
        	logger.debug("ApprMsgImpl.OnGetDocNumber ulIDType = "+ulIDType);
            rc.setValue(docNum.getDocNumber(hsDeptID, hsApprID, hsOrgApprID, ulNumber, false, ulIDType));
        }
        else if((uwNumType & 0x80) != 0)
        {
            rc.setValue(docNum.getDocNumber(hsDeptID, hsApprID, hsOrgApprID, ulNumber, false, 17));
        }
        else
        {
            // Reached when none of the tested bits is set, e.g. uwNumType 0 or 1.
            rc.setValue(docNum.getDocNumber(hsDeptID, hsApprID, hsOrgApprID, ulNumber, false));
        }

        if(logger.isDebugEnabled())
        {
            logger.debug("End OnGetDocNumber rc= " + rc.getValue() + ", ulNumber =" + ulNumber.getValue());
        }
    }
    

    /* 다른서버 번호채번
     *  
     */
    public void OnGetOtherServerDocNumber(short uwNumType, short uwMsgType, HS_ID hsDeptID, HS_ID hsApprID,
            HS_ID hsOrgApprID, HS_ID hsFldrID, ReturnCode rc, IntHolder ulNumber, StringBuffer szClassNo)
    {
        // Numbering entry called from another server. It uses the same bit tests as
        // OnGetDocNumber, but only the 0x4 audit case is distinct: 0x80 and every other value both
        // call getDocNumber. Every DocNum call passes true where the local variant passes false.
        // There is no canProcess check on this side.
        if(logger.isDebugEnabled())
        {
            logger.debug("Start OnGetOtherServerDocNumber uwNumType = " + uwNumType
                    + " uwMsgType =" + uwMsgType + " hsApprID = " + hsApprID
                    + " hsOrgApprID =" +hsOrgApprID
                    + " hsDeptID =" +hsDeptID);
        }
        rc.setValue(0);
        DocNum docNum = new DocNum(hsDeptID);

        if((uwNumType & 4) != 0)
        {
            rc.setValue(docNum.getAuditDocNumber(hsDeptID, hsApprID, hsOrgApprID, ulNumber, true));
        }
        else if((uwNumType & 0x80) != 0)
        {
            rc.setValue(docNum.getDocNumber(hsDeptID, hsApprID, hsOrgApprID, ulNumber, true));
        }
        else
        {
            rc.setValue(docNum.getDocNumber(hsDeptID, hsApprID, hsOrgApprID, ulNumber, true));
        }

        if(logger.isDebugEnabled())
        {
            logger.debug("End OnGetOtherServerDocNumber rc= " + rc.getValue());
        }
    }

    /**
     * 감사번호채번
     */
    public void OnGetExamNumber(HS_ID hsDeptID, HS_ID hsApprID, short uwExamType, short uwExamSubType, ReturnCode rc, IntHolder ulNumber)
    {
        // Takes an exam number from DocNum for the department, chosen by exam type and subtype. rc
        // is preset to 0 and then replaced by DocNum's result. No TManager or processability check
        // is made.
        if(logger.isDebugEnabled())
        {
            logger.debug("Start OnGetExamNumber uwExamType = " + uwExamType
                    + " uwExamSubType =" + uwExamSubType + " hsDeptID = " + hsDeptID);
        }

        rc.setValue(0);
        DocNum docNum = new DocNum(hsDeptID);

        rc.setValue(docNum.getExamNumber(hsDeptID, hsApprID, uwExamType, uwExamSubType, ulNumber));

        if(logger.isDebugEnabled())
        {
            logger.debug("End OnGetExamNumber rc= " + rc.getValue());
        }
    }

    /**
     * Policy 채번
     */
    public void OnGetPolicyNumber(HS_ID hsUserID, HS_ID hsApprID, StringBuffer szTitle, int nYear, int nApplID, 
            ReturnCode rc, IntHolder ulNumber)
    {
        // Numbers policy and notice documents by application ID. For 14000 the folder comes from
        // the user's basic deployment, with type 51 and key "9999". For 14100 and 14200 it comes
        // from a folder with a null owner, type 49, keyed by the decimal text of nYear. A missing
        // folder (3202) gives number 0 with rc 0 for 14000, but rc 7102 for 14100 and 14200. Any
        // other nApplID leaves rc 0 and ulNumber unchanged.
        int lrc = 3000;

        if(logger.isDebugEnabled())
        {
            logger.debug("Start OnGetPolicyNumber hsApprID: " + hsApprID.toString()
                    + " hsUserID: " + hsUserID.toString() + " szTitle: " + szTitle.toString()
                    + " nYear: " + nYear + " nApplID: " + nApplID);
        }

        DocNum docNum = null;
        TManagerIF tm = null;
        FldrFindDAOIF fldrfind = null;
        HS_ID hsFldrID = null;
        OrgFindDAOIF orgfind = null;

        try
        {
            // Preset to success, so unmatched application IDs and the exception path both end with
            // 0 unless a branch below changed it.
            rc.setValue(0); // Initialize to success.
            tm = TManagerFactory.getInstance();

            //부서정보 GET
            orgfind = DAOFactory.getDAOFactory().getOrgFindDAO();
            // The department, and with it the DocNum numbering scope, is derived from the user,
            // not passed in.
            HS_ID hsDeptID = orgfind.getUserDeptID(tm, hsUserID);

            if(logger.isDebugEnabled())
            {
                logger.debug("ApprMsgImpl.OnGetPolicyNumber hsDeptID=" + hsDeptID);
            }

            docNum = new DocNum(hsDeptID);
            fldrfind = DAOFactory.getDAOFactory().getFldrFindDAO();
            hsFldrID = new HS_ID();

            if(nApplID == 14000)
            {
                lrc = fldrfind.getFldrIDForBasicDeployment(tm,
                        nApplID,
                        (byte) 51,
                        hsUserID,
                        hsFldrID, "9999");

                // For 14000 a missing personal folder is not an error: the client receives number
                // 0 with success.
                if(lrc == 3202)
                {
                    rc.setValue(0);
                    ulNumber.setValue(0);
                }
                else if(lrc == 0)
                {
                    rc.setValue(docNum.getPolicyNumber(hsFldrID, hsApprID, ulNumber));
                }
                else
                {
                    rc.setValue(lrc);
                    ulNumber.setValue(0);
                }
            }
            else if((nApplID == 14100) || (nApplID == 14200))
            {
                HS_ID hsNullID= new HS_ID();
                lrc = fldrfind.getFldrIDForBasicDeployment(tm,
                        nApplID,
                        (byte) 49,
                        hsNullID,
                        hsFldrID, new Integer(nYear).toString());

                // For the notice applications a missing year folder is reported as 7102 with
                // number 0.
                if(lrc == 3202)
                {
                    rc.setValue(7102);
                    ulNumber.setValue(0);
                }
                else if(lrc == 0)
                {
                    // The notice number also depends on the year and title, which are passed to
                    // DocNum together with the folder.
                    rc.setValue(docNum.getNoticePublicNumber(tm, nApplID, nYear,
                            hsFldrID, szTitle.toString(), hsApprID, ulNumber));
                }
                else
                {
                    rc.setValue(lrc);
                    ulNumber.setValue(0);
                }
            }
        }
        catch(Exception e)
        {
            // lrc is the last folder lookup's code, or 3000 if none ran. rc keeps its earlier
            // value.
            EL.DisplayErrorCode(lrc, " OnGetPolicyNumber Exception error",
                    "[ApprMsgImpl] OnGetPolicyNumber", e);
        }
        finally
        {
            docNum = null;
            // This is the only handler in the class that closes tm's connection in finally. It
            // never calls exeTransaction.
            if(tm != null)
            {
                tm.closeConnection();
            }
            fldrfind = null;
            hsFldrID = null;
            tm = null;
        }

        if(logger.isDebugEnabled())
        {
            logger.debug("End OnGetPolicyNumber rc= " + rc.getValue());
        }
    }

    /**
     * Delegates to OnActionApprovalComment with no delete comment, so every action code is handled
     * there. The ID list and files that follow on the transport are read by the delegate.
     */
    public void OnActionApproval(short uwAction, HS_ID hsUserID, HNetMarshalArrayList ArrayMsgID, 
            HNetFileArrayList aHNetFile, StringBuffer text, ReturnCode retCode)
    {
        if(logger.isDebugEnabled())
        {
            logger.debug("[ApprMsgImpl.OnActionApproval] START, uwAction = " + uwAction);
        }

        OnActionApprovalComment(uwAction, hsUserID, null, ArrayMsgID, aHNetFile, text, retCode);

        if(logger.isDebugEnabled())
        {
            logger.debug("[ApprMsgImpl.OnActionApproval] END.");
        }
    }

    /**
     * Processes the HooYul action for hsUserID on hsApprID. It receives ulCount type-4 files,
     * loads the approval info, rewrites that participant's sign date in the HOX file to tSignDate,
     * runs ApprovalCtrl.procHooYul and commits. This path has no procMetaInfo or notify.send. The
     * reply is sent through sendReturnCode in finally.
     */
    public void OnActionHooYul(HS_ID hsApprID, HS_ID hsUserID, int ulApprovalType, HDDate tSignDate, int ulCount, ReturnCode returnCode)
    {
        int rc              = 3000;
        
        HNetTransport trans = null;
        TManagerIF    tm    = null;
        Notify        notify = null;
        ApprovalInfo  ai    = null;
        ReceiveLocker rlock = null;
        
        try
        {
            if( logger.isDebugEnabled() == true )
            {
                logger.debug("[ApprMsgImpl.OnActionHooYul] hsApprID=" + hsApprID + " hsUserID=" + hsUserID
                    + " tSignDate=" + tSignDate + " ulCount=" + ulCount);
            }
            
            trans = getTransport();
            tm = TManagerFactory.getInstance();

            if (null == tm)
            {
                rc = 4006;
                EL.DisplayErrorCode(rc, "Can't get TManager", "[ApprMsgImpl.OnActionHooYul]");
                return;
            }
            
            // The client's files are received before the approval info is read, because
            // getApprovalInfo works from them.
            rc = tm.receiveFiles(4, ulCount, trans);
            if (0 != rc)
            {
                tm.rollback();
                EL.DisplayErrorCode(rc, "receiveFiles is failed", "[ApprMsgImpl.OnActionHooYul]");
                return;
            }
            
            ai = new ApprovalInfo();
            
            rc = ApprUtil.getApprovalInfo(tm, hsApprID, ai);
			
            ParticipantInfo pi = ai.getParticipantInfo(hsUserID);
            
            HDDate d = new HDDate();
            
            logger.debug("pi.tSignDate=" + pi.tSignDate + " tSignDate=" + tSignDate + " d=" + d);
            
            if( 0 != rc)
            {
                tm.rollback();
                EL.DisplayErrorCode(rc, "error occured whild getApprovalInfo", "[ApprMsgImpl.OnActionHooYul]");
                return;
            }    
            
            ApprUtil.checkValidation(tm, ai);
            
            // The sign date is replaced in the HOX file on disk before ApprovalCtrl is built, so
            // processing sees the client's tSignDate for this participant.
            String hoxPath = ApprUtil.getHoxPathSafely(tm, hsApprID);
            HoxDomUtil.replaceParticipantSignDate(hoxPath, hsApprID, hsUserID, tSignDate);

            ApprovalCtrl ctrl = new ApprovalCtrl(tm
                                               , notify
                                               , ai);
            
            // procHooYul takes the acting user explicitly, unlike procApproval, which works from
            // the participant indexes.
            rc = ctrl.procHooYul(hsApprID, hsUserID);
            if( 0 != rc)
            {
                tm.rollback();
                EL.DisplayErrorCode(rc, hsApprID + "ctrl.procApproval is failed", "[ApprMsgImpl.OnActionHooYul]");
                return;
            }
            
            // Commit point; a failure rolls back.
            rc = tm.exeTransaction(true, false);
            if( 0 != rc)
            {
                tm.rollback();
                EL.DisplayErrorCode(rc, "exeTransaction is failed", "[ApprMsgImpl.OnActionHooYul]");
                return;
            }    

            // Work objects 1 and 4 are cleared after the commit; the return inside try skips the
            // trailing END log.
            tm.clearTMObject(1);
            tm.clearTMObject(4);
            return;
        }
        catch( TaskFailException e )
        {
            if (null != tm)
            {
                tm.rollback();
            }

            rc = e.getErrorCode();
            EL.DisplayErrorCode(rc, "TaskFailException occurred.", "[ApprMsgImpl.OnActionHooYul]", e);
        }
        catch(Exception e)
        {
            if (null != tm)
            {
                tm.rollback();
            }
            
            rc = 3000;
            EL.DisplayErrorCode(rc, "exception occured", "[ApprMsgImpl.OnActionHooYul]", e);
        }
        finally
        {
            if (null != rlock && 3428 != rc)
            {
                rlock.unlock();
            }
            
            sendReturnCode(trans, rc);
        }
        
        if( logger.isDebugEnabled() == true )
        {
            logger.debug("[ApprMsgImpl.OnActionHooYul] END, hsApprID =" + hsApprID + " rc = " + rc);
        }
    }   
    
    /**
     * 메시지 큐 처리
     * @param hsUserID			IN, 사용자 ID
     * @param szDeleteComment	IN, 삭제사유
     * @param aHNetFile			IN, HNetFile 들
     */
    public int processmsgHub( HS_ID				hsUserID
    								, StringBuffer szDeleteComment
    								, HNetFileArrayList aHNetFile
                                    , ReturnCode retCode
                                    , StringBuffer text)
    {
        if (logger.isDebugEnabled())
            logger.debug("[ApprMsgImpl.processmsgHub] START " 
                             + " hsUserID = " + hsUserID
                             + ", szDeleteComment = " + szDeleteComment);

        HNetTransport trans = getTransport();
        InputStream in	= trans.getInputStream();
        
        int count = 0;

        // A count of 0 returns before any temporary file exists, and nothing more is read from the
        // stream.
        count = aHNetFile.unmarshalItemCount(in);
        if( count == 0 )
        {
        	if(logger.isDebugEnabled())
        		logger.debug("[ApprMsgImpl.processmsgHub] aHNetFile count is zero");
        	
            return 0;
        }

        if( logger.isDebugEnabled() == true )
        {
            logger.debug("[ApprMsgImpl.processmsgHub] aHNetFiles.count:" 
                    + count);
        }
        
        ArrayList<String> hoxPathList = new ArrayList<String>();
        String hoxPath = null;
        try{
            for(int i = 0; i < count; i++)
            {
                // One temporary file is created and added as an HNetFile target per expected item,
                // because unmarshal fills the items already in the list.
                File file = IOUtils.createTempFile("tmp", ".xml");
                
                if( logger.isDebugEnabled() == true )
                    logger.debug("[ApprMsgImpl.processmsgHub] RECV FILE[" + i + "]:" + file.getCanonicalPath());

                // The canonical path is kept separately, so the files can be parsed and deleted
                // after the HNetFile objects have served their purpose.
                hoxPathList.add(file.getCanonicalPath());

                HNetFile hf = new HNetFile(new HNetFileStoreToFile(file));
                aHNetFile.add(hf);
            }
        }
        catch(Exception e)
        {
        	// If a temporary file cannot be created, the ones already made are deleted and 3000 is
        	// returned before the file bodies are read from the stream.
        	deleteFiles(hoxPathList);
        	
        	logger.error("[ApprMsgImpl.processmsgHub] " + e.getMessage());

			return 3000;
        }
        
        // Fills every temporary file from the stream in list order.
        aHNetFile.unmarshal(in);

        ApprovalInfo ai = new ApprovalInfo();
        TManagerIF tm = null;
        int rc = 0;

        try
        {
            tm = TManagerFactory.getInstance();

            if (null == tm)
            {
                rc = 4006;
                EL.DisplayErrorCode(rc, "tm is null", "[ApprMsgImpl] processmsgHub");
                return rc;
            }

            for(int i = 0; i < hoxPathList.size(); i++)
            {
                hoxPath    = hoxPathList.get(i);

                //hox의 XML정보를 ApprovalInfo에 가져옴

                HOXParser parser = HOXParserFactory.getFactory().newParser(ai);
                rc = parser.parse(hoxPath);

                if( 0 != rc)
                {
                    return rc;
                }

                if (logger.isDebugEnabled())
                    logger.debug("[ApprMsgImpl.processmsgHub] hoxPath :" + hoxPath);

                ApprCancelDelete ad = new ApprCancelDelete(tm, ai);

                MHAdaptor mh = new MHAdaptor();
                mh.setHoxPath(hoxPath);
                // The adaptor is given the file path as well as the ApprCancelDelete built from
                // the parsed info.
                rc = mh.execution(ad);

                MHErrorInfo errorInfo = mh.getErrorInfo();
                if( errorInfo != null )
                {
                    if (logger.isDebugEnabled())
                    {
                        logger.error("ApprMsgImpl.OnCompleteDeptMultiDoc ApprovalCtrl getErrorMessage " 
                                + errorInfo.getErrorMessage());
                    }
                    // The adaptor's error message is appended even when rc is 0.
                    text.append(errorInfo.getErrorMessage()); 
                }

                if( 0 != rc)
                {
                    return rc;
                }
            }

        }
        catch (Exception e)
        {
        	logger.error("[ApprMsgImpl.processmsgHub] " + e.getMessage());
            return 3000;
        }
        finally
        {
            // Temporary files are removed on every exit from this block, including the early
            // returns and the exception path.
            deleteFiles(hoxPathList);
        }

        if (logger.isDebugEnabled())
            logger.debug("[ApprMsgImpl.processmsgHub] END");
        
        return rc;
    }

    /**
     * 기안삭제, 기안함에서 기안취소(삭제), 반려함에서 삭제(완전삭제), 반려
     */
    public void OnActionApprovalComment(short uwAction, HS_ID hsUserID, StringBuffer szDeleteComment,
	    						HNetMarshalArrayList ArrayMsgID, HNetFileArrayList aHNetFile, StringBuffer text, ReturnCode retCode)
    {
    	// Adapter with a null login-user ID. Note the changed argument order: the full overload
    	// takes retCode before text.
    	OnActionApprovalComment( uwAction, hsUserID, null, szDeleteComment, ArrayMsgID, aHNetFile, retCode, text );
    }

    /**
     * 기안삭제, 기안함에서 기안취소(삭제), 반려함에서 삭제(완전삭제), 반려
     * @param uwAction,			IN, 실제 기안내용이 삭제되는 요청 상태
     * @param hsUserID,			IN, 기안한 사용자 ID
     * @param szDeleteComment,	IN, 반려사유, 기안삭제사유
     * @param aHNetFile,		IN, 요청의 화면내 status 값, 기안문서명
     * @param retCode,			OUT, 결과값
     */
    public void OnActionApprovalComment(short uwAction, HS_ID hsUserID, HS_ID hsLoginUserID, StringBuffer szDeleteComment,
										HNetMarshalArrayList ArrayMsgID, HNetFileArrayList aHNetFile, ReturnCode retCode, StringBuffer text)
    {
	    if(logger.isDebugEnabled() == true)
    	    logger.debug("[ApprMsgImpl.OnActionApprovalComment] START"
        		   		  + ", uwAction = " + uwAction 
        		   		  + ", hsUserID = " + hsUserID
        		   		  + ", szDeleteComment = " + szDeleteComment);
    	
		// Dispatches a bulk action on approval IDs streamed after the parameters. The ID count is
		// read as a short; 0 gives 3411 without reading further. Then the IDs and the file count
		// are read, the user is validated, and uwAction picks the service: 2 ActionDeleteExam,
		// 1/3/6 ActionDeleteCancelApprovalDeleteApprfldr, 8 ActionDeleteRejectFldr, 5
		// ActionDeleteSend, 4/7 ActionCancelExamDeleteAgree. Only the 1/3/6 and 8 services receive
		// the stream and file count.
		int rc 				= 0;
		int nMsgCount		= 0;
		TManagerIF tm 		= null;
		Notify notify		= null;
		
		// A null text is replaced so the services can append to it; the caller's null reference is
		// not filled.
		if( text == null )
		{
			text = new StringBuffer();
		}
	
		HNetTransport trans = this.getTransport();
        InputStream in  	= trans.getInputStream();
        
        // The short-sized count must be read before the IDs, and the file count after them,
        // because they appear on the stream in that order.
        nMsgCount = ArrayMsgID.unmarshalItemCountAsShort(in);
    	if( nMsgCount != 0 )
    	{
    		notify = new Notify();
    		
    		try
    		{
    			// One empty HS_ID is added per expected item, so unmarshal can fill them in place.
    			for (int i = 0; i < nMsgCount; i++)
    				ArrayMsgID.add(new HS_ID());

    			ArrayMsgID.unmarshal(in);
    			
   	    	    if(logger.isDebugEnabled() == true)
    				logger.debug( "[ApprMsgImpl.OnActionApprovalComment] hsUserID =" + hsUserID);
   	    	    
    			int count = 0;
    			// Only the file count is read here; the file bodies stay on the stream for the
    			// chosen service.
    			count = aHNetFile.unmarshalItemCount(in);
    			
    			
    			tm = TManagerFactory.getInstance();
   	    	    if (null == tm)
   	    	    {
   	    	    	rc = 4006;
   	    	    	EL.DisplayErrorCode(rc, "tm is null", "[ApprMsgImpl] OnActionApprovalComment");
   	    	    	return;
   	    	    }
   	    	    // Validates the acting user before any service runs; a TaskFailException from it
   	    	    // is caught below.
   	    	    ApprUtil.checkValidUser(tm, hsUserID);

    			HS_ID[] ahsApprID = (HS_ID[]) ArrayMsgID.toArray(new HS_ID[0]);
    			
    			// A uwAction outside 1 to 8 leaves service null, so execute() throws and the
    			// generic catch reports 3000.
    			ServiceIF service = null;

    			// 기안삭제
    			if (2 == uwAction) 
    			{
    				service = new ActionDeleteExam(tm, uwAction, hsUserID, szDeleteComment, ahsApprID, notify);
					
    			// 반려, 기안취소(진행중인 기안의 완전삭제), 기안삭제(완전삭제)    	
    			} 
    			else if (1 == uwAction  
    						|| 3 == uwAction 
    						|| 6 == uwAction) 
    			{
    				service = new ActionDeleteCancelApprovalDeleteApprfldr(tm, in, hsUserID, uwAction, text, count, 
    															aHNetFile, ahsApprID, notify);
    				
    				// 반려함에서 삭제
    			} 
    			else if (8 == uwAction) 
    			{
    				service = new ActionDeleteRejectFldr(tm, in, hsUserID, uwAction, count, aHNetFile,
    					ahsApprID, notify);
    			} 
    			else if (5 == uwAction) 
    			{
    				service = new ActionDeleteSend(tm, uwAction, hsUserID, ahsApprID, notify);
    			} 
    			else if (4 == uwAction || 7 == uwAction) 
    			{
    				service = new ActionCancelExamDeleteAgree(tm, uwAction, hsUserID, ahsApprID, notify);
    			}

    			// This method itself never calls exeTransaction; a failure code only triggers
    			// rollback.
    			rc = service.execute();
    			
   	    	    if (GWConstants.isFail(rc))
   	    	    {
   	    	        tm.rollback();
   	    	    }
    		}
			catch( TaskFailException e )
			{
			    if (null != tm)
			    {
			        tm.rollback();
			    }
			    
			    rc = e.getErrorCode();
				EL.DisplayErrorCode(rc, "TaskFailException occurred.", "[ApprMsgImpl.OnActionApprovalComment]", e);
			}
    		catch( Exception e )
    		{
			    if (null != tm)
			    {
			    	tm.rollback();			        
			    }
			    
    			// The displayed code is the one from before the exception; 3000 is what retCode
    			// receives.
    			EL.DisplayErrorCode(rc, "exception occured", "[ApprMsgImpl] OnActionApprovalComment", e);
    			rc = 3000;
    		}
    		finally
	    	{
	    		tm = null;
    			// retCode is set in finally for every path of the non-empty branch, including the
    			// early return on a missing TManager.
    			retCode.setValue(rc);
	    	}
    	}
    	else
    	{
			rc = 3411;
			EL.DisplayErrorCode(rc, "MsgCount is zero", "[ApprMsgImpl] OnActionApprovalComment");
			retCode.setValue(rc);
    	}

   	    if(logger.isDebugEnabled() == true)
   		   	logger.debug( "[ApprMsgImpl.OnActionApprovalComment] END"
   		   					+ ", hsUserID = " + hsUserID
    						+ ArrayMsgID.size()
    						+ ", rc = " + rc);
   }
   
    /**
	 * 님의할일에 들어와 있는 결재문서를 위임받은 사용자의 님의할일로 이동
	 */

	public void OnMoveDutyDoc( HS_ID hsUserID, HS_ID hsDelegatedID, StringBuffer szDelegatedName
							 , HNetMarshalArrayList ArrayApprID, ReturnCode retCode )
	{
		// Moves to-do approvals from hsUserID to hsDelegatedID, committing one approval at a time.
		// For each ID the approval info is read, and the old user's in-progress folder entry is
		// removed unless they sign elsewhere in the flow. An entry is inserted for the delegate,
		// the delegate ID and name fields are updated, and in multi-server mode a delegate on
		// another server is informed. The first failure rolls back the current approval and stops;
		// approvals committed earlier stay moved.
		int rc = 0;
		int nMsgCount		= 0;
		TManagerIF tm 		= null;
	
		HNetTransport trans = this.getTransport();
		InputStream in  	= trans.getInputStream();
		
		// Same stream order as the other list handlers: short count first, then the IDs filled
		// into placeholders.
		nMsgCount = ArrayApprID.unmarshalItemCountAsShort(in);
    	
		if( nMsgCount != 0 )
    	{
    		try
    		{
    			for (int i = 0; i < nMsgCount; i++)
    				ArrayApprID.add(new HS_ID());

    			ArrayApprID.unmarshal(in);
    			
   	    	    if(logger.isDebugEnabled() == true)
    				logger.debug( "[ApprMsgImpl.OnMoveDutyDoc] hsUserID = " + hsUserID
    						+ ", hsDelegatedID = " + hsDelegatedID
    						+ ", szDelegatedName = " + szDelegatedName.toString());
   	    	    
   	    	    tm = TManagerFactory.getInstance();
   	    	    if (null == tm)
   	    	    {
   	    	    	rc = 4006;
   	    	    	EL.DisplayErrorCode(rc, " tm is null", "[ApprMsgImpl.OnMoveDutyDoc]");
   	    	    	return;
   	    	    }
   	    	    
   	    	 	//변경자의 ID로 서버아이디를 구함.
   	    	    int delegatedUserSvID = ConnectionSourceRepository.getLocalServerId();
   	    	        
				if( MultiServerApprUtil.useMultiServer() == true )
				{
					OrgFindDAOIF orgfind = DAOFactory.getDAOFactory().getOrgFindDAO();
					delegatedUserSvID = orgfind.getUserSvID(tm, hsDelegatedID);
				}
   	    	    
   	    	    ApprFindDAOIF afd = DAOFactory.getDAOFactory().getApprFindDAO();
   	    	    
    			HS_ID hsApprID = null;
    			ApprovalInfo ai = null;
    			Iterator itApprIDs = ArrayApprID.iterator();
    			
    			while( itApprIDs.hasNext() )
    			{
					hsApprID = (HS_ID)itApprIDs.next();
					
					ai = new ApprovalInfo();
					
					// The full approval info is read per ID; it is needed both for the
					// duplicate-signer test and for the multi-server forward.
					rc = afd.getAIFromDB(tm, hsApprID, ai);
					
					if( rc != 0 )
					{
						tm.rollback();

		   	    	    EL.DisplayErrorCode(rc, "getAIFromDB is failed.", "[ApprMsgImpl.OnMoveDutyDoc]");
		   	    	    
						return;
					}
					
					// A user who appears more than once across the flows keeps the in-progress
					// folder entry, because isDuplicatedSignerInAllFlow reports another
					// occurrence.
					if( ApprUtil.isDuplicatedSignerInAllFlow(ai, hsUserID) == false )
					{
						rc = FolderUtil.deleteAppringFolder( tm, hsApprID, hsUserID ); 
						if( rc != 0 )
						{
							tm.rollback();

			   	    	    EL.DisplayErrorCode(rc, "FolderUtil.deleteAppringFolder is failed. hsUserID = " + hsUserID, "[ApprMsgImpl.OnMoveDutyDoc]");

            	    	    return; 
						}
					}

					// The delegate's entry is inserted even when the old one was kept.
					rc = FolderUtil.insertAppringFolderSafely( tm, hsApprID, hsDelegatedID );
					if( rc  != 0 )
					{
						tm.rollback();

			   	    	EL.DisplayErrorCode(rc, "FolderUtil.insertAppringFolder is failed. hsDelegatedID = " + hsDelegatedID, "[ApprMsgImpl.OnMoveDutyDoc]");

            	    	return;
					}
					
			        ApprovalInfo apprinfo = new ApprovalInfo();
				    // Field indexes 0, 14 and 15 receive the approval ID, the delegate ID and the
				    // delegate name, and setOPType(2) selects the operation DMLMaker generates for
				    // them.
				    SetField.setAttr(apprinfo, 0, hsApprID);
				    SetField.setAttr(apprinfo, 14, hsDelegatedID);
				    SetField.setAttr(apprinfo, 15, szDelegatedName.toString());
	
				    apprinfo.setOPType(2);

				    rc = DMLMaker.BizObjSetSql(true, apprinfo, tm);
				    if(rc != 0)
				    {
						tm.rollback();

			   	    	EL.DisplayErrorCode(rc, "DMLMaker.setSql is failed. hsDelegatedID = " + hsDelegatedID, "[ApprMsgImpl.OnMoveDutyDoc]");

			   	    	return;
				    }
				    
					if( MultiServerApprUtil.useMultiServer() == true )
					{
						//위임받은 사용자가 다른 서버에 있으면 서버간에 통신하여 처리.
						if (MultiServerApprUtil.isOtherServer(delegatedUserSvID))
						{
							// Only a delegate on another server triggers the forward, and its
							// failure rolls back this approval's local changes.
							rc = MultiServerApprUtil.onMoveDutyDocMulti( tm, ai, hsApprID, delegatedUserSvID );
							if( rc != 0 )
							{
								EL.DisplayErrorCode(rc, "MultiServerApprUtil.sendSetResultAfterSendSetPreConfigInsert() failed.", "[ApprMsgImpl.OnMoveDutyDoc]");

								tm.rollback();
								
								return;
							}
						}
					}

					// One commit per approval, so a later failure does not undo earlier moves.
					rc = tm.exeTransaction();
					if (0 != rc)
	   	    	    {
	   	    	        tm.rollback();
	   	    	        
	   	    	    	EL.DisplayErrorCode(rc, "tm.exeTransaction() is failed", "[ApprMsgImpl.OnMoveDutyDoc]");

	   	    	    	return;
	   	    	    }    					
				}
    		}
			catch( TaskFailException e )
			{
			    if (null != tm)
			    {
			        tm.rollback();
			    }

			    rc = e.getErrorCode();
				EL.DisplayErrorCode(rc, "TaskFailException occurred.", "[ApprMsgImpl.OnMoveDutyDoc]", e);
			}
    		catch( Exception e )
    		{
			    if (null != tm)
			    {
			        tm.rollback();
			    }
			    
    			rc = 3000;
    			EL.DisplayErrorCode(rc, "exception occured", "[ApprMsgImpl.OnMoveDutyDoc]", e);
    		}
    		finally
	    	{
	    		// retCode gets rc on every path of the non-empty branch, including the early
	    		// returns.
	    		tm = null;
    			retCode.setValue(rc);
	    	}
    	}
		else
    	{
			rc = 3411;
			EL.DisplayErrorCode(rc, "MsgCount is zero", "[ApprMsgImpl.OnMoveDutyDoc]");
			retCode.setValue(rc);
    	}

   	    if(logger.isDebugEnabled() == true)
   		   	logger.debug( "[ApprMsgImpl.OnMoveDutyDoc] hsUserID =" + hsUserID
   		   					            + ArrayApprID.size() 
   		   					            + "rc=" + rc);
   }

	public void OnNotifyRelay(HS_ID hsDeptID, HS_ID hsApprID, HS_ID hsUserID, int type, StringBuffer text,
			ReturnCode returnCode) {
		
		// Relays a status acknowledgement of the given type for hsApprID. It looks up the acting
		// user and the first send record, stores type and text in that record, builds an ACK pack
		// with the user as drafter, and makes the notify XML. Only for type 1024 is the send
		// record written back and committed.
		int rc = 0;
		TManagerIF					tm = null;

		if ( logger.isDebugEnabled()) {	logger.debug( 		new StringBuffer(256)
			.append( "[ApprMsgImpl.OnNotifyRelay] START." )
			.append(" hsDeptID:").append(hsDeptID)
			.append(", hsApprID:").append(hsApprID)
			.append(", hsUserID:").append(hsUserID)
			.append(", type:").append(type)
			.toString());
        }
		
		tm = TManagerFactory.getInstance();
		if(null != tm) {

			User user = new User();
			// The user record is needed to put the actor's ID and name into the ACK pack.
			rc = DAOFactory.getDAOFactory().getOrgFindDAO().getUser(tm, hsUserID, user);
	        if (0 != rc){
	            returnCode.setValue(rc);
	            EL.DisplayErrorCode(rc, "getUser is faild", "[ApprMsgImpl.OnNotifyRelay]");
	            return;
	        }
			
			SendInfo si = new SendInfo();
		    rc = DAOFactory.getDAOFactory().getSendFindDAO().getFirstSendInfo(si, hsApprID, tm);
	        // On 3202 from the first lookup, the same ID is tried as a receipt approval ID.
	        if(3202 == rc){
	            rc = DAOFactory.getDAOFactory().getSendFindDAO().getFirstSendInfoByReceiptApprID(si, hsApprID, tm);
	        }
	        if (0 != rc){
	            EL.DisplayErrorCode( rc, "getFirstSendInfoByReceiptApprID is faild", "[ApprMsgImpl.OnNotifyRelay]" );
	            returnCode.setValue(rc);
	            return;
	        }
	        
            // These values are set on the in-memory record first; they reach the database only in
            // the type 1024 branch.
            si.ulRecDocStatus = type;
            si.szReturnComment = text.toString();

            ApprovalInfo ai = new ApprovalInfo();
            rc = ApprUtil.getOnlyApprovalInfo(tm, hsApprID, ai);
            if( 0 == rc)
            {

                // The drafter fields are overwritten with the relaying user, so the ACK pack is
                // built in that user's name.
                ai.hsDrafterID = user.hsID;
                ai.szDrafterName = user.szNodeName;
                PackInfo pi = PackInfoMaker.createPackInfoForACK(tm, ai,
                        si, (short)si.ulRecDocStatus, text.toString());

            	// The pack implementation is chosen from the send method of the send record and
            	// the draft source of the approval.
            	Pack pack = PackFactory
                        .getInstance(si.cSendMethod, ai.cDraftSrc);

                pack.makeNotifyXML(tm,pi);
			
                // Only type 1024 writes the send record back, with op type 2 and attributes 5 and
                // 25, and then commits; a commit failure rolls back.
                if( 1024 == type && 0 == rc)
                {   
                		si.setOPType(2);
                		si.setAttr(5);
                		si.setAttr(25);
                		
                		rc = DMLMaker.BizObjSetSql(si, tm);
				    	if ( rc == 0 )
				    	{
				    		rc = tm.exeTransaction();
							if ( rc != 0 )
							{
								EL.DisplayErrorCode( rc, "tm.exeTransaction is faild", "[ApprMsgImpl.OnNotifyRelay]" );
								tm.rollback();
			            	}
				    	}
                }
                else
                {
                	EL.DisplayErrorCode( rc, "makeNotifyXML is faild", "[ApprMsgImpl.OnNotifyRelay]" );
                }

		    }
		    else{
		    	EL.DisplayErrorCode( rc, "getFirstSendInfoByReceiptApprID is faild", "[ApprMsgImpl.OnNotifyRelay]" );
		    	returnCode.setValue(rc);
	        }
		}
		
		// returnCode is set again at the end, so the final rc replaces any value set in a failure
		// branch above.
		returnCode.setValue(rc);
		
		if ( logger.isDebugEnabled()) {	logger.debug( 		new StringBuffer(256)
			.append( "[ApprMsgImpl.OnNotifyRelay] END." )
			.append(" rc:").append(rc)
			.toString());
        }

	}

	
	public void OnSendReadyDoc( 
			HS_ID hsUserID,
			HS_ID hsReadyDeptID,
			short uwSendType, 
			StringBuffer szBroadComment,
			HS_ID hsSendID,
			HNetMarshalArrayList aRecipientList,
			ReturnCode retCode
	)
    {

		// Sends a document from the ready box to recipients streamed after the parameters. With no
		// recipients it returns 0. Otherwise it builds SenderInfo, normalizes hsReadyDeptID, and
		// loads the send record. A local ready department gets duplicate checks, Send.send, the
		// classification and cabinet update, a commit and notifications. A remote one gets
		// OnOtherServerSendReadyDoc, and the classification and commit run locally only on that
		// server's success. An action log is written in finally.
		int rc = 0;
        Notify	notify;
        TManagerIF	tm = null;
        SendInfo    sendInfo = new SendInfo();

        try {
            SenderInfo          senderInfo = null;
            HNetTransport       trans = getTransport();
            InputStream         in = trans.getInputStream();

    		// The recipient count is read as a short, matching the short-count list the remote
    		// branch sends below.
    		int nNewRecCnt = aRecipientList.unmarshalItemCountAsShort(in);
    		if (logger.isDebugEnabled()) {
                logger.debug("OnSendReadyDoc Start hsUserID:"+hsUserID.toString()+", hsReadyDeptID:"+hsReadyDeptID.toString()+", nRecCnt:"+nNewRecCnt+", uwSendType:"+uwSendType);
            }
            if (nNewRecCnt == 0) {
                return;
            }
            for(int i = 0; i < nNewRecCnt; i++)
    		        aRecipientList.add(new Recipient());
            aRecipientList.unmarshal(in);


            tm = TManagerFactory.getInstance();
            if (tm == null) {
                rc = 4006;
                EL.DisplayErrorCode(rc, "TManagerFactory.getInstance is faild", "[ApprMsgImpl] OnSendReadyDoc");
                return;
            }
            senderInfo = new SenderInfo();
            senderInfo.uwSendType = uwSendType;

            /* 참조는 팀 대표 문서 일괄 배포시는 대량수신지를 고려..
             * 팀대표 문서 일괄 발송은 결재문서를 발송 하는 것이므로 송신할 문서 결재 ID인 hsSendID를
             * senderInfo.hsApprID에 넣는다. 결재문서를 송신하는 경우 senderInfo.hsSendID는 넣지 않고
             * senderInfo.hsApprID에 송신할 문서의 결재 ID를 넣는다.
            */
            if ((uwSendType == 7) || (uwSendType == 11))
            {
            	// Types 7 and 11 send an approval document, so hsSendID goes into
            	// senderInfo.hsApprID; other types keep it as a send ID and may carry a broadcast
            	// comment.
            	senderInfo.hsApprID = hsSendID;
            }
            else {
            	senderInfo.hsSendID	= hsSendID;

            	if (szBroadComment != null) {
                    senderInfo.szBroadComment    = szBroadComment.toString();
                }
            }

            OrgFindDAOIF orgDao = DAOFactory.getDAOFactory().getOrgFindDAO();
            // hsReadyDeptID is changed in place, so the caller's object and every later use see
            // the department that GetFlagDeptID returns.
            hsReadyDeptID.set(orgDao.GetFlagDeptID(hsReadyDeptID, (short) 3, 1));
            senderInfo.hsSenderID = hsUserID;
            senderInfo.szSenderName = orgDao.getUserName(tm, hsUserID);
            senderInfo.hsSendDeptID = hsReadyDeptID;

            // The send record is loaded into sendInfo for the classification step and for the
            // action log in finally.
            rc = SendUtil.getSendInfoBySendID(tm, hsSendID, sendInfo);
            if (0 != rc){
                EL.DisplayErrorCode(rc, new StringBuffer(32)
                .append("SendUtil.getSendInfoBySendID() failed. hsSendID = ")
                .append(hsSendID).toString(), "[ApprMsgImpl.OnSendReadyDoc]");
            	return;
            }

            int svrID = orgDao.getDeptSvID(tm, hsReadyDeptID);
            if (svrID < 0) {
                rc = 3408;
                EL.DisplayErrorCode(rc, new StringBuffer(32)
                        .append("getDeptSvID is faild, Invalid ReadyDeptServer ID = ")
                        .append(hsReadyDeptID)
                        .toString(), "[ApprMsgImpl] OnSendReadyDoc");
            } else if (svrID == ConnectionSourceRepository.getLocalServerId()) {
				// Types 7, 8 and 11 skip the duplicate and receipt checks. Other types stop with
				// 3208 if the department already handled the send and, unless allow_reject is
				// true, with the failure code from wasReceipted.
				if( 		( uwSendType != 7 )
				&&	( uwSendType != 8 )
				&&	( uwSendType != 11 ))	
				{
					if(SendUtil.isAlreadyProcessed(tm, senderInfo.hsSendID, hsReadyDeptID))
					{
						rc = 3208;
						return;
					}
                    PropUtils putils = new PropUtils();
					boolean allowReject = putils.getBooleanProperty("jhoms.approval.allow_reject", false);
					if(!allowReject){
			            rc = DAOFactory.getDAOFactory().getSendFindDAO().wasReceipted(tm, hsSendID);
						if(GWConstants.isFail(rc)){
							return;
						}
					}
				}
				
				
            	notify = new Notify();
                // For types 3 and 4 with the broad2 property on, the ledger entry is enrolled
                // before sending; its failure stops the send.
                if(    (uwSendType == 3 || uwSendType == 4)
                   && new PropUtils().getBooleanProperty("jhoms.approval.broad2", false)) {
                    rc = SendUtil.enrollLedgerBroad2(tm, senderInfo.hsSendID, senderInfo.hsSendDeptID);
                    if(rc != 0) {
                        EL.DisplayErrorCode(rc, "SendUtil.enrollLedgerBroad2 is faild", "[ApprMsgImpl] OnSendReadyDoc");
                        return;
                    }
                }

                // The last argument is null here; the send runs on tm, so it commits together with
                // the classification step.
                rc = Send.send(senderInfo, aRecipientList, tm, notify,null);  
                if (rc != 0) {
                    EL.DisplayErrorCode(rc, "Send.send is faild", "[ApprMsgImpl] OnSendReadyDoc");
                    return;
                }

                //시건 구분번호처리
				rc = updateClassificationNoAndInsertCabinet(tm, uwSendType, sendInfo, sendInfo.hsApprID, hsReadyDeptID, hsSendID);
				if(0!=rc){
					EL.DisplayErrorCode(rc, "updateClassificationNoAndInsertCabinet() failed.", "[ApprMsgImpl.OnSendReadyDocEX]");
					return;
				}
				
                rc = tm.exeTransaction();
                if (rc != 0) {
                    tm.rollback();
                    EL.DisplayErrorCode(rc, "tm.exeTransaction is faild", "[ApprMsgImpl] OnSendReadyDoc");
                    return;
                }
                // procMetaInfo runs after the commit; a failure there still calls rollback and
                // skips the notifications.
                rc = tm.procMetaInfo(notify);
                if (rc != 0) {
                    tm.rollback();
                    EL.DisplayErrorCode(rc, "tm.procMetaInfo", "[ApprMsgImpl] OnSendReadyDoc");
                    return;
                }
                notify.send();

            } else {

            	//원격ClientID에 대한 ApprMsgStub 생성 -nSvrID
            	if (logger.isDebugEnabled()) {
                    logger.debug(new StringBuffer(32)
                                 .append("[ApprMsgImpl.OnSendReadyDoc] SendDeptID svrID =")
                                 .append(svrID)
                                 .toString());
                }
                ApprMsgStub     ams =  new ApprMsgStub();


                //수신지 임시 리스트 생성. ShortStyle Marshale
                HNetMarshalArrayList aRecList = new HNetMarshalArrayList();
                aRecList.setItemCountMarshalAsShort(true);
                for(int i = 0; i < nNewRecCnt; i++)
                	aRecList.add(aRecipientList.get(i));

                ams.setConnectionSource(
                        ConnectionSourceRepository.getConnectionSource(svrID,
                                true));

                ams.OnOtherServerSendReadyDoc(
                        hsUserID,
                        hsReadyDeptID,
                        uwSendType,
                        szBroadComment,
                        hsSendID,
                        aRecList,
                        retCode);

                // The remote server commits its own send. Locally only the classification and
                // cabinet changes follow, and they are committed here.
                rc = retCode.getValue();
    			if(0 == rc){
	    			//시건 구분번호처리
					rc = updateClassificationNoAndInsertCabinet(tm, uwSendType, sendInfo, sendInfo.hsApprID, hsReadyDeptID, hsSendID);
					if(0!=rc){
						EL.DisplayErrorCode(rc, "updateClassificationNoAndInsertCabinet() failed.", "[ApprMsgImpl.OnSendReadyDocEX]");
						return;
					}

					rc = tm.exeTransaction();
					if(0!=rc){
						EL.DisplayErrorCode(rc, "excute transaction is faild", "[ApprMsgImpl.OnSendReadyDocEx]");
						return;
					}
    			}

            }

        } catch (TaskFailException ex) {
            rc = ex.getErrorCode();
            EL.DisplayErrorCode(rc, ex.getMessage(), "OnSendReadyDoc", ex);
        } catch (RuntimeException ex) {
            rc = 3000;
            EL.DisplayErrorCode(rc, ex.getMessage(), "OnSendReadyDoc", ex);
        } finally {
            // retCode is overwritten with rc, so the code the remote call placed there is replaced
            // by the final local result.
            retCode.setValue(rc);
            logger.debug(new StringBuffer(20)
                         .append("[ApprMsgImpl.OnSendReadyDoc] rc = ")
                         .append(rc)
                         .toString());
            // The action log runs in finally, so it is written whether or not the send succeeded,
            // using the approval ID of the loaded send record.
            ActionLogApprovalUtil alau = new ActionLogApprovalUtil(tm, sendInfo.hsApprID, true);
            alau.setOnSendReadyDoc(hsUserID, uwSendType, hsSendID);
        }
        if (logger.isDebugEnabled()) {
            logger.debug(new StringBuffer(64)
                    .append("OnSendReadyDoc End rc =").append(rc)
                    .toString());
        }
    }

	/**
	 * Ex form of OnSendReadyDoc (command 4850). The client streams nFileCount document files of
	 * hsApprID after the parameters; they are read into the transaction first. The recipients come
	 * from the document's content list (SendCtrlUtil.sendReadyDocByClient), not from a marshalled
	 * list. A ready department on another server gets the document through
	 * OnOtherServerSendReadyDocEx.
	 */
	public void OnSendReadyDocEx(
			HS_ID hsUserID,
			HS_ID hsReadyDeptID,
			short uwSendType,
			StringBuffer szBroadComment,
			HS_ID hsSendID,
			HS_ID hsApprID,
			int nFileCount,
			ReturnCode retCode
	)
	{
		// Unlike OnSendReadyDoc there is no early exit for an empty list and no exemption by type:
		// every send type goes through SendCtrlUtil.isAlreadyProcessed. rc starts at 0, so only a
		// failing step sets a non-zero code.
		int rc = 0;
		Notify notify;
		TManagerIF tm = null;
		SendInfo sendInfo = new SendInfo();

		try {
			HNetTransport trans = getTransport();
			if (logger.isDebugEnabled()) {
				logger.debug("OnSendReadyDocEx Start hsUserID:" + hsUserID + ", hsReadyDeptID:" + hsReadyDeptID
						+ ", hsSendID:" + hsSendID + ", hsApprID:" + hsApprID + ", nFileCount:" + nFileCount + ", uwSendType:" + uwSendType);
			}

			tm = TManagerFactory.getInstance();
			if (tm == null) {
				rc = 4006;
				EL.DisplayErrorCode(rc, "TManagerFactory.getInstance is faild", "[ApprMsgImpl] OnSendReadyDocEx");
				return;
			}
			// The files follow the parameters on the transport, so they are read before anything else.
			rc = tm.receiveFiles(0, nFileCount, trans);
			if (rc != 0) {
				EL.DisplayErrorCode(rc, "receiveFiles is failed", "[ApprMsgImpl] OnSendReadyDocEx");
				return;
			}

			SenderInfo senderInfo = new SenderInfo();
			senderInfo.uwSendType = uwSendType;
			senderInfo.hsApprID = hsApprID;
			senderInfo.hsSendID = hsSendID;
			if (szBroadComment != null) {
				senderInfo.szBroadComment = szBroadComment.toString();
			}

			OrgFindDAOIF orgDao = DAOFactory.getDAOFactory().getOrgFindDAO();
			// As in OnSendReadyDoc, the department ID is normalized in place before it is used for
			// the sender, the server lookup and classification.
			hsReadyDeptID.set(orgDao.GetFlagDeptID(hsReadyDeptID, (short) 3, 1));
			senderInfo.hsSenderID = hsUserID;
			senderInfo.szSenderName = orgDao.getUserName(tm, hsUserID);
			senderInfo.hsSendDeptID = hsReadyDeptID;

			rc = SendUtil.getSendInfoBySendID(tm, hsSendID, sendInfo);
			if (0 != rc) {
				EL.DisplayErrorCode(rc, "SendUtil.getSendInfoBySendID() failed. hsSendID = " + hsSendID, "[ApprMsgImpl.OnSendReadyDocEx]");
				return;
			}

			// A withdrawn send doc (3422) or one this department already handled (3208) stops here.
			rc = SendCtrlUtil.isAlreadyProcessed(tm, senderInfo);
			if (0 != rc) {
				return;
			}

			// A negative server ID gives 3408; the finally block still writes the action log.
			int svrID = orgDao.getDeptSvID(tm, hsReadyDeptID);
			if (svrID < 0) {
				rc = 3408;
				EL.DisplayErrorCode(rc, "getDeptSvID is faild, Invalid ReadyDeptServer ID = " + hsReadyDeptID, "[ApprMsgImpl] OnSendReadyDocEx");
			} else if (svrID == ConnectionSourceRepository.getLocalServerId()) {
				notify = new Notify();
				// sendReadyDocByClient takes the recipients from the document received above. Its
				// changes and the classification update commit together.
				rc = SendCtrlUtil.sendReadyDocByClient(tm, notify, senderInfo);
				if (rc != 0) {
					EL.DisplayErrorCode(rc, "SendCtrlUtil.sendReadyDocByClient is faild", "[ApprMsgImpl] OnSendReadyDocEx");
					return;
				}

				//시건 구분번호처리
				rc = updateClassificationNoAndInsertCabinet(tm, uwSendType, sendInfo, sendInfo.hsApprID, hsReadyDeptID, hsSendID);
				if (0 != rc) {
					EL.DisplayErrorCode(rc, "updateClassificationNoAndInsertCabinet() failed.", "[ApprMsgImpl.OnSendReadyDocEX]");
					return;
				}

				rc = tm.exeTransaction();
				if (rc != 0) {
					tm.rollback();
					EL.DisplayErrorCode(rc, "tm.exeTransaction is faild", "[ApprMsgImpl] OnSendReadyDocEx");
					return;
				}
				rc = tm.procMetaInfo(notify);
				if (rc != 0) {
					tm.rollback();
					EL.DisplayErrorCode(rc, "tm.procMetaInfo", "[ApprMsgImpl] OnSendReadyDocEx");
					return;
				}
				notify.send();
			} else {
				// The received document file and the sender info go to the ready department's server;
				// local classification and cabinet updates run only when it reports 0.
				rc = invokeOtherServerSendReadyDocEx(tm, senderInfo, svrID);
				if (0 == rc) {
					//시건 구분번호처리
					rc = updateClassificationNoAndInsertCabinet(tm, uwSendType, sendInfo, sendInfo.hsApprID, hsReadyDeptID, hsSendID);
					if (0 != rc) {
						EL.DisplayErrorCode(rc, "updateClassificationNoAndInsertCabinet() failed.", "[ApprMsgImpl.OnSendReadyDocEX]");
						return;
					}

					rc = tm.exeTransaction();
					if (0 != rc) {
						EL.DisplayErrorCode(rc, "excute transaction is faild", "[ApprMsgImpl.OnSendReadyDocEx]");
						return;
					}
				} else {
					EL.DisplayErrorCode(rc, "invokeOtherServerSendReadyDocEx is faild. svrID = " + svrID, "[ApprMsgImpl] OnSendReadyDocEx");
				}
			}
		} catch (TaskFailException ex) {
			rc = ex.getErrorCode();
			EL.DisplayErrorCode(rc, ex.getMessage(), "OnSendReadyDocEx", ex);
		} catch (RuntimeException ex) {
			rc = 3000;
			EL.DisplayErrorCode(rc, ex.getMessage(), "OnSendReadyDocEx", ex);
		} finally {
			// Set in finally, so every exit, including the early returns, reports the current rc.
			retCode.setValue(rc);
			if (logger.isDebugEnabled()) {
				logger.debug("[ApprMsgImpl.OnSendReadyDocEx] rc = " + rc);
			}
			ActionLogApprovalUtil alau = new ActionLogApprovalUtil(tm, sendInfo.hsApprID, true);
			alau.setOnSendReadyDocEx(hsUserID, uwSendType, hsSendID);
		}
	}

/**
 * APPR未送信文書処理クラス
 */

    /**
     * <PRE>
     * 【機能】
     * 他サーバから送信された未送信文書の送信処理
     * 
     * 【仕様】
     * ①：転送路から受信者リストを受け取る。受信者が０件の場合は処理なしとする。
     * ②：送信者情報を設定する。送信区分が7の場合はhsIDを起案ID、それ以外は送信IDとする。
     * ③：送信者所属部署のサーバがローカルサーバの場合のみ送信処理を行う。
     *     送信区分が3または4で、設定 jhoms.approval.broad2 が有効な場合は送信前に台帳追加を行う。
     * ④：送信・コミットが成功したら通知を送信する。
     * ⑤：結果コードをretCodeに設定する。
     * </PRE>
     */
    public void OnOtherServerSendReadyDoc(HS_ID hsUserID, HS_ID hsReadyDeptID,short uwSendType
    		                              ,StringBuffer szBroadComment,HS_ID hsID ,HNetMarshalArrayList aRecipientList , ReturnCode retCode)
    {
		// Only type 7 maps hsID to the approval ID on this side; every other type, 11 included,
		// stores it as the send ID.
		int rc = 0;
		SenderInfo senderInfo = null;
		TManagerIF tm = null;

		HNetTransport trans  = getTransport();
		// 他ｻｰﾊﾞから送信された受信者情報の取得
		InputStream in = trans.getInputStream();
		// The recipients must be read before anything else, because they follow the parameters on
		// the stream.
		int nNewRecCnt = aRecipientList.unmarshalItemCountAsShort(in);

		if (logger.isDebugEnabled()){
			logger.debug("OnOtherServerSendReadyDoc Start nRecCnt =" + nNewRecCnt);
		}


		if (nNewRecCnt != 0)
		{
		    // One empty Recipient is added per expected entry, so unmarshal fills them in place.
		    for (int i=0; i<nNewRecCnt; i++) {
		    	aRecipientList.add (new Recipient());
		    }
		    aRecipientList.unmarshal(in);

		    senderInfo = new SenderInfo();
	        senderInfo.uwSendType = uwSendType;
	        if( uwSendType == 7)
	        {
	            senderInfo.hsApprID = hsID;
	        }else
	        {
	            senderInfo.hsSendID = hsID;
	            if (szBroadComment != null)
	            {
	                senderInfo.szBroadComment = szBroadComment.toString();
	            }
	        }
	        // 送信者情報
	        senderInfo.hsSenderID = hsUserID;				// 送信者ユーザＩＤ
	        senderInfo.hsSendDeptID = hsReadyDeptID;		// 送信者所属ＩＤ
			// The TManager is fetched only after the recipients are read, so the stream is
			// consumed even when it is unavailable.
			if ( (tm = TManagerFactory.getInstance()) != null )
			{
		        // 送信者所属部署のサーバがローカルサーバか？
				int svrID = DAOFactory.getDAOFactory().getOrgFindDAO().getDeptSvID(tm, hsReadyDeptID);
				// This side insists that the department is local. Any other server ID gives 3408,
				// so a misrouted call changes nothing.
				if(svrID >= 0 && svrID == ConnectionSourceRepository.getLocalServerId()){

					// 通知設定クラスを生成
					Notify notify = new Notify();

				    // 送信区分が3または4の場合
				    if(   (uwSendType == 3) ||
				          (uwSendType == 4) )
				    {
						// コンフィグレーションより開発決裁機能を使うか判断する。
						PropUtils propUtils = new PropUtils(); 
						// The broad2 property decides whether the ledger is enrolled; when it is
						// off, rc is reset to 0 so the send proceeds.
						boolean devAppr = propUtils.getBooleanProperty("jhoms.approval.broad2", false);

						// 開発決裁機能ありの場合は送信する前に台帳追加
						if (devAppr)
						{
 					        rc = SendUtil.enrollLedgerBroad2(tm, senderInfo.hsSendID,senderInfo.hsSendDeptID);
						}
						else rc = 0;

						if(rc != 0)
						{
							// 台帳追加エラーの場合はエラーログを出力する。
							EL.DisplayErrorCode(rc,"SendUtil.enrollLedgerBroad2 is faild","[ApprMsgImpl] OnOtherServerSendReadyDoc");
						}
					}

				    // Send.send and exeTransaction are chained with &&, so the commit runs only if
				    // the send returned 0, and procMetaInfo and notify only if both did.
				    if(rc == 0)
				    {
						//--------------------------------------------------------
						// 送信 メイン
						//--------------------------------------------------------
						// 送信処理（引数のTransactionをそのまま利用）
						//--------------------------------------------------------
						if (  (( rc = Send.send(senderInfo
								    , aRecipientList
									, tm
									, notify
									, null)
								  )		== 0
							)
							&&(     // 送信に失敗した場合はコミット処理を行わない
									( rc = tm.exeTransaction() )== 0
							)
						)
						{
							// 送信詳細情報の更新
							tm.procMetaInfo(notify);

							// 通知
							notify.send();
						}
				    }
				}
		        else
		        {
		        	// ローカルサーバと同じIDでなかったときはエラーとする。
		        	rc = 3408;

		        	// リターンコードを表示する。
					EL.DisplayErrorCode(rc,"getDeptSvID is faild,"
		                                    + " Invalid ReadyDeptServer ID = " + hsReadyDeptID
									         ,"[ApprMsgImpl] OnOtherServerSendReadyDoc");
		        }
			}
			else rc = 4006;

			// リターンコードを表示する。
			EL.DisplayErrorCode(rc,"TManagerFactory.getInstance is faild","[ApprMsgImpl] OnOtherServerSendReadyDoc");


		}
		else
		{
			// An empty recipient list is treated as nothing to do and reported as success.
			rc = 0; //処理なし
		}

		// トランザクション参照を解放
		tm = null;

		if (logger.isDebugEnabled()){

            logger.debug("OnOtherServerSendReadyDoc End rc =" + rc);
		}
		// retCode is the only result channel; this method writes nothing to the transport.
		retCode.setValue(rc);
    }

	
	/**
	 * @brief 분류번호를 갱신하고, 편철함에 등록한다.<br>
	 *
	 * @param tm - 트랜잭션 매니저
	 * @param uwSendType - 전자 결재 전송 원인
	 * @param sendInfo - 전송정보
	 * @param hsApprID - 최신 문서번호
	 * @param hsReadyDeptID - 수신처 ID
	 * @param hsSendID - 전송 식별자 ID
	 * @return - 리턴 코드
	 */
	private int updateClassificationNoAndInsertCabinet(TManagerIF tm, short uwSendType, SendInfo sendInfo, HS_ID hsApprID, HS_ID hsReadyDeptID, HS_ID hsSendID) {

		// Acts only for send types accepted by SendUtil.isBroadOnRecvWaitFolder; other types
		// return 0 untouched. For accepted types, a valid registration number plus a
		// broadcast-ready (domestic or foreign) document type triggers the SendCtrlUtil update.
		// Other documents are skipped with rc 0, and a null sendInfo gives 3202. The update is
		// queued on the caller's tm, so the caller's commit includes it.
		int rc = 0;


		if (SendUtil.isBroadOnRecvWaitFolder(uwSendType)) {
			if (null != sendInfo) {
				if (sendInfo.isRegNoValid() && (sendInfo.isDocTypeSendBroadForeignReady() || sendInfo.isDocTypeSendBroadReady())) {
					rc = SendCtrlUtil.updateClassificationNoAndInsertCabinet(tm, sendInfo, hsApprID, hsReadyDeptID);
					if (0 != rc) {
						EL.DisplayErrorCode(rc, new StringBuffer().append("SendCtrlUtil.updateClassificationNoAndInsertCabinet() failed. hsSendID = ").append(hsSendID).append(", hsApprID = ").append(hsApprID).append(", hsReadyDeptID = ").append(hsReadyDeptID).toString(),
								"[ApprMsgImpl.updateClassificationNoAndInsertCabinet]");
					}
				}
				else {
					if (logger.isDebugEnabled()) {
						logger.debug("[ApprMsgImpl.updateClassificationNoAndInsertCabinet] \uc811\uc218\uae30\uc548\ud558\uc9c0 \uc54a\uc558\uac70\ub098, \ubb38\uc11c \uc0c1\ud0dc\uac00 '\uc218\uc2e0\ub3c4\ucc29', '\ub300\uc678\ub3c4\ucc29'\uc774 \uc544\ub2c8\ubbc0\ub85c, \ubd84\ub958\ubc88\ud638\ub098 \ud3b8\ucca0\ud568 \ub4f1\ub85d\uc744 \ud558\uc9c0 \uc54a\ub294\ub2e4.");
					}
				}
				
			} else {
				rc = 3202;
				EL.DisplayErrorCode(rc, new StringBuffer().append("sendInfo is NULL, hsSendID = ").append(hsSendID).toString(), "[ApprMsgImpl.updateClassificationNoAndInsertCabinet]");
			}
		}
		return rc;
	}

	/**
	 * 문서 파일과 발송정보를 다른 서버로 보내 접수기안함으로 전송한다.
	 * @param tm - 트랜잭션 매니저
	 * @param senderInfo - 발송정보
	 * @param svrID - 대상 서버ID
	 * @return - 리턴 코드
	 */
	private int invokeOtherServerSendReadyDocEx(TManagerIF tm, SenderInfo senderInfo, int svrID) {
		
		// The document file is looked up in tm under FName.getFileID(46, hsApprID, 0) with kind 5,
		// and its backup file path is read into an HNetFile. The stub sends that file, its file ID
		// and the sender info in an ObjectHolder, and the remote ReturnCode value is returned
		// directly.
		HS_ID fileID = senderInfo.hsApprID;
		TMgrFileInfo tfi = tm.getTMgrFileInfo(FName.getFileID(46, fileID, 0).toString(), 5);
		
		HNetFile hnetfile = new HNetFile();
		int rc = TMgrUtil.getHNetFile(tfi.getUpBackupFilePath(), hnetfile);
		if (0 != rc) {
			EL.DisplayErrorCode(rc, "Exception occured while make file list.", "[ApprMsgImpl] invokeOtherServerSendReadyDocEx");
			return rc;
		}
		ObjectHolder objHolder = new ObjectHolder();
		objHolder.setValue(senderInfo);
		
		ApprMsgStub ams = new ApprMsgStub();
		ams.setConnectionSource(ConnectionSourceRepository.getConnectionSource(svrID, true));
		return ams.OnOtherServerSendReadyDocEx(objHolder, new HS_ID(tfi.getFileID()),hnetfile).getValue();
	}

	/**
	 * 다른 서버에서 전달된 파일과 발송정보를 받아 접수기안함으로 보내는 함수.
	 * 
	 * @param objHolder - 발송정보
	 * @param nCount - 수신할 파일 수
	 */
	public void OnOtherServerSendReadyDocEx(ObjectHolder objHolder, int nCount) {

		// Remote side of the Ex send. It receives nCount files as type 0, the type the local Ex
		// handler uses, and takes the SenderInfo from the holder. Then sendReadyDocByClient runs,
		// the work is committed, procMetaInfo runs and notifications are sent. Classification and
		// cabinet updates are left to the calling server. The reply goes back through
		// sendReturnCode in finally.
		int rc = 3000;
		HNetTransport trans = null;
		TManagerIF tm = null;
		Notify notify = null;
		SenderInfo senderInfo = null;

		try {

			trans = getTransport();
			notify = new Notify();

			if (logger.isDebugEnabled()) {
				logger.debug("Start OnOtherServerSendReadyDocEx ");
			}

			if (null == (tm = TManagerFactory.getInstance())) {
				rc = 4006;
				EL.DisplayErrorCode(rc, "Can't get TManager", "[ApprMsgImpl] OnOtherServerSendReadyDocEx");
				return;
			}

			// The files must be received before the sender info is used, because
			// sendReadyDocByClient reads the document from them.
			rc = tm.receiveFiles(0, nCount, trans);
			if (0 != rc) {
				EL.DisplayErrorCode(rc, "receiveFiles is failed", "[ApprMsgImpl] OnOtherServerSendReadyDocEx");
				return;
			}

			senderInfo = (SenderInfo) objHolder.getValue();

			rc = SendCtrlUtil.sendReadyDocByClient(tm, notify, senderInfo);
			if (rc != 0) {
				EL.DisplayErrorCode(rc, "SendCtrlUtil.sendReadyDocByClient is faild", "[ApprMsgImpl] OnOtherServerSendReadyDocEx");
				return;
			}
			
			rc = tm.exeTransaction();

			if (rc != 0) {
				EL.DisplayErrorCode(rc, "excute transaction is faild", "[ApprMsgImpl] OnOtherServerSendReadyDocEx");
				return;
			}

			rc = tm.procMetaInfo(notify);

			// Notifications go out only when procMetaInfo succeeds.
			if (rc == 0) {
				notify.send();
			} else {
				EL.DisplayErrorCode(rc, "procMetaInfo is faild", "[ApprMsgImpl] OnOtherServerSendReadyDocEx");
				return;
			}

		} catch (Exception e) {
			rc = 3000;
			EL.DisplayErrorCode(rc, new StringBuffer().append("OnOtherServerSendReadyDocEx is faild. ApprID:").append(senderInfo.hsApprID).append(", SendID:").append(senderInfo.hsSendID).toString(), "[ApprMsgImpl] OnOtherServerSendReadyDocEx", e);
			return;
		} finally {
			if (logger.isDebugEnabled()) {
				logger.debug(new StringBuffer().append("[ApprMsgImpl] OnOtherServerSendReadyDocEx End rc =").append(rc).toString());
			}
			sendReturnCode(trans, rc);
		}
	}
	
	/**
	 * 
	 * @brief 접수기안함의 문서를 배정대상자에게 배정하는 함수.<br>
	 *
	 * @param hsAssigneeID - 배정대상자 ID
	 * @param hsAssignorID - 배정자 ID
	 * @param hsReadyDeptID - 수신처 ID
	 * @param szAssignComment - 배정사유
	 * @param ahsSendIDList - 전송 식별자 리스트
	 * @param retCode - 리턴 코드
	 */
	public void OnAssignReadyDoc(HS_ID hsAssigneeID, HS_ID hsAssignorID, HS_ID hsReadyDeptID, StringBuffer szAssignComment, HNetMarshalArrayList ahsSendIDList, ReturnCode retCode) {

		// Assigns ready-box documents, whose send IDs follow the parameters, to hsAssigneeID.
		// AssignReadyDoc queues the changes, then a separate TManager checks whether any send doc
		// was withdrawn; if so, 3422 is returned and nothing is committed. Only after that do
		// procMetaInfo, exeTransaction and notify run, followed by one action-log entry per send
		// ID.
		int rc = 0;
		HNetTransport trans = getTransport();
		InputStream in = trans.getInputStream();
		// The count uses the int-sized form, unlike the short counts of the send handlers, and is
		// read before any check so the stream position stays consistent.
		int nAssignCnt = ahsSendIDList.unmarshalItemCount(in);
		TManagerIF tm = null;
		Notify notify = new Notify();

		if (logger.isDebugEnabled()) {
			logger.debug(new StringBuffer().append("[ApprMsgImpl.OnAssignReadyDoc] Start hsUserID:").append(hsAssigneeID).append(",hsReadyDeptID:").append(hsReadyDeptID).append(",MsgCount:").append(nAssignCnt).append(",SendIDList : ").append(ahsSendIDList.toString()).toString());
		}

		try {
			// The TManager check comes before the count check, so a zero count with no TManager
			// reports 4006.
			if ((tm = TManagerFactory.getInstance()) == null) {
				rc = 4006;
				EL.DisplayErrorCode(rc, "TManagerFactory.getInstance is faild", "[ApprMsgImpl.OnOtherServerSendReadyDoc]");
				return;
			}

			if (nAssignCnt < 1) {
				rc = 3411;
				EL.DisplayErrorCode(rc, "Assign Count is zero", "[ApprMsgImpl.OnAssignReadyDoc]");
				return;
			}

			for (int i = 0; i < nAssignCnt; i++) {
				ahsSendIDList.add(new HS_ID());
			}

			ahsSendIDList.unmarshal(in);

			// The assignor, assignee, comment and send IDs must all be set before assignReadyDoc
			// runs.
			AssignReadyDoc assignReadyDoc = new AssignReadyDoc(tm, notify);
			assignReadyDoc.setAssignorInfo(hsAssignorID);
			assignReadyDoc.setAssigneeInfo(hsAssigneeID);
			assignReadyDoc.setAssignComment(szAssignComment.toString());
			assignReadyDoc.setSendIDs(ahsSendIDList);
			rc = assignReadyDoc.assignReadyDoc();
			if (rc != 0) {
				EL.DisplayErrorCode(rc, "can not assign ready document", "[ApprMsgImpl.OnAssignReadyDoc]");
				return;
			}
			
			// 회수된 문서가 있으면 배정을 진행하지 않고 에러 코드를 돌려준다.
			ApprFindDAOIF apprFindDao = DAOFactory.getDAOFactory().getApprFindDAO();
			// The withdrawal check uses a TManager instance separate from the one holding the
			// assignment.
			TManagerIF tm2 = TManagerFactory.getInstance();
			boolean isWithDrawaledSendDoc = apprFindDao.isWithDrawaledSendDoc(tm2, ahsSendIDList);
			
			if(isWithDrawaledSendDoc){
				if (logger.isDebugEnabled()) {
					logger.debug("OnAssignReadyDoc : WithDrawaled SendDoc ");
				}
				rc = 3422;
				return;
			}

			// procMetaInfo runs before exeTransaction here, the reverse of the draft and approval
			// paths.
			rc = tm.procMetaInfo(notify);
			if (rc != 0) {
				tm.rollback();
				EL.DisplayErrorCode(rc, "can not process meta info", "[ApprMsgImpl.OnAssignReadyDoc]");
				return;
			}

			rc = tm.exeTransaction();
			if (rc != 0) {
				tm.rollback();
				EL.DisplayErrorCode(rc, "can not excute transaction", "[ApprMsgImpl.OnAssignReadyDoc]");
				return;
			}
			notify.send();

			// One action-log entry is written per assigned send ID after the notifications.
			ActionLogApprovalUtil alau = new ActionLogApprovalUtil();
			HS_ID hsSendID = null;
			int cnt = ahsSendIDList.size(); 
            for (int i = 0; i < cnt; i++) {
            	hsSendID = (HS_ID) ahsSendIDList.get(i);
    			if (logger.isDebugEnabled()) {
    				logger.debug(new StringBuffer().append("[ApprMsgImpl.OnAssignReadyDoc]").append(i).append("-th : ").append("sendID=").append(hsSendID).toString());
    			}    			
    			alau.setOnAssignReadyDoc(hsAssigneeID, hsAssignorID, hsSendID, tm);
            }

		} catch (Exception e) {
			if (null != tm) tm.rollback();
			rc = 3000;
			EL.DisplayErrorCode(rc, e.getMessage(), "[ApprMsgImpl.OnAssignReadyDoc]", e);
		} finally {
			retCode.setValue(rc);
		}
		if (logger.isDebugEnabled()) {
			logger.debug(new StringBuffer().append("OnAssignReadyDoc  End hsUserID =").append(hsAssigneeID).append(" hsReadyDeptID =").append(hsReadyDeptID).append(" rc = ").append(rc).toString());
		}
	}

	/**
	 * @brief 문서 식별자 리스트의 각 문서에 대해 스크립트를 실행한다.
	 * 
	 * @param sbScript - 스크립트
	 * @param uwDocType - 문서 구분
	 * @param hsUserID - 사용자 ID
	 * @param hsDeptID - 부서 ID
	 * @param sbParam - 스크립트 파라미터
	 * @param ahsApprIDList - 문서 식별자 ID 리스트
	 * @param returnCode - 리턴 코드
	 */
	public void OnRunScript(StringBuffer sbScript, short uwDocType, HS_ID hsUserID, HS_ID hsDeptID, StringBuffer sbParam, HNetMarshalArrayList ahsApprIDList, ReturnCode returnCode) {
		
		if (logger.isDebugEnabled()) {
			logger.debug(new StringBuffer().append("START OnRunScript(").append(sbScript.toString()).append(",").append(uwDocType).append(",").append(hsUserID).append(",").append(hsDeptID).append(",").append(sbParam.toString()).append(")").toString());
		}

		HNetTransport trans = getTransport();
		InputStream in = trans.getInputStream();
		// Runs the script once per streamed approval ID. rc holds only the last run's result, so
		// results 5 then 0 report 0. No IDs, or no TManager, report 0 without running anything.
		int rc = 0;
		int count = ahsApprIDList.unmarshalItemCount(in);
		int i = 0;

		if (count > 0) {
			for (i = 0; i < count; i++) {
				ahsApprIDList.add(new HS_ID());
			}

			ahsApprIDList.unmarshal(in);

			TManagerIF tm = null;
			if ((tm = TManagerFactory.getInstance()) != null) {
				ApprFindDAOIF apprfind = DAOFactory.getDAOFactory().getApprFindDAO();
				// One RunScript instance serves all IDs, built with the script text and the
				// approval DAO.
				RunScript script = new RunScript(tm, apprfind, sbScript.toString());
				for (i = 0; i < count; i++) {
					if (logger.isDebugEnabled()) {
						logger.debug(new StringBuffer().append("run(").append((HS_ID) ahsApprIDList.get(i)).append(")").toString());
					}
					rc = script.run(hsUserID, hsDeptID, sbParam.toString(), (HS_ID) ahsApprIDList.get(i));
				}
			}
		}
		returnCode.setValue(rc);
		if (logger.isDebugEnabled()) {
			logger.debug(new StringBuffer().append("END OnRunScript() => ").append(rc).toString());
		}
	}

	/**
	 * 
	 * @brief 접수정보 목록을 조회하는 함수.<br>
	 *
	 * @param hsDeptID - 부서 ID
	 * @param uwFldrType - 폴더 형식
	 * @param hsID - 식별자 ID
	 * @param nIDKind - ID 종류
	 * @param retCode - 반환 코드
	 * @param broadInfoListHolder - 접수정보 Array
	 */
	public void OnGetBroadInfoList(HS_ID hsDeptID, short uwFldrType, HS_ID hsID, int nIDKind, ReturnCode retCode, ObjectHolder broadInfoListHolder) {

		// Approval IDs that ApprovalInfo.isOldMigrationDocCheck accepts are read through
		// ImportFileManager with hsDeptID. Others go through DocInfoView with uwFldrType and
		// nIDKind. The list is handed out only on rc 0, and a missing TManager gives 4006.
		int rc = 3000;
		ArrayList aBroadInfo = new ArrayList();
		TManagerIF tm = null;
		if (logger.isDebugEnabled()) {
			logger.debug(new StringBuffer().append("[ApprMsgImpl.OnGetBroadInfoList] Start hsDeptID =").append(hsDeptID).append("  hsID =").append(hsID).append(" uwFldrType = ").append(uwFldrType).append(", nIDKind = ").append(nIDKind).toString());
		}

		if ((tm = TManagerFactory.getInstance()) != null) {
			if (!ApprovalInfo.isOldMigrationDocCheck(hsID)) {
				rc = DocInfoView.getBroadInfoList(uwFldrType, hsID, nIDKind, aBroadInfo, tm);
				if (rc != 0) {
					EL.DisplayErrorCode(rc, "DocInfoView.getBroadInfoList is faild", "[ApprMsgImpl] OnGetBroadInfoList");
				}
			} else {
				rc = ImportFileManager.getBroadInfo(hsDeptID, hsID, aBroadInfo, tm, 0);
				if (rc != 0) {
					EL.DisplayErrorCode(rc, "DocInfoView.getBroadInfoList is faild", "[ApprMsgImpl] OnGetBroadInfoList");
				}
			}

		} else {
			rc = 4006;
			EL.DisplayErrorCode(rc, "TManagerFactory.getInstance is faild", "[ApprMsgImpl] OnGetBroadInfoList");
		}
		retCode.setValue(rc);
		if (rc == 0) {
			broadInfoListHolder.setValue(aBroadInfo);
		}
		if (logger.isDebugEnabled()) {
			logger.debug(new StringBuffer().append("OnGetBroadInfoList End rc =").append(rc).toString());
		}
	}

	/**
	 * 접수번호를 가져오는 함수. 저장부서가 다른 서버에 있으면 그 서버에서 가져온다.
	 * @param hsSendID - 전송 식별자ID
	 * @param hsSaveDeptID - 접수기안함 문서 저장부서ID
	 * @param flag - 플래그
	 * @param retCode - 리턴 코드
	 * @param hsApprID - 문서 식별자 ID
	 * @param nReceiptNumber - 접수번호
	 */
	public void OnGetReceiptNumber(HS_ID hsSendID, HS_ID hsSaveDeptID, int flag, ReturnCode retCode, HS_ID hsApprID, IntHolder nReceiptNumber) {

		if (logger.isDebugEnabled()) {
			logger.debug(new StringBuffer().append("[ApprMsgImpl.OnGetReceiptNumber] START, hsSenID = ").append(hsSendID.toString()).append(", hsSaveDeptID = ").append(hsSaveDeptID).append(", flag = ").append(flag).toString());
		}

		// Issues a receipt number for a send doc in the saving department. A local department is
		// checked for an already-processed send (3208), then ReadyDocRegister.processReceiptNumber
		// runs and is committed. A remote department issues the number on its own server, and this
		// server then copies the receipt approval locally. An existing approval with that ID that
		// differs from its original ID is deleted as a duplicate; otherwise the returned approval
		// info is inserted with op type 1 and committed.
		int rc = 3000;
		ReadyDocRegister readyDocRegister = null;
		TManagerIF tm = null;
		try {
			if (hsSendID.equals(0, 0) || hsSaveDeptID.equals(0, 0)) {
				rc = 3408;
				EL.DisplayErrorCode(rc, new StringBuffer().append("SendID or SaveDeptID is null hsSenID=").append(hsSendID.toString()).append(" hsSaveDeptID=").append(hsSaveDeptID).toString(), "[ApprMsgImpl.OnGetReceiptNumber]");
				return;
			}

			if ((tm = TManagerFactory.getInstance()) == null) {
				rc = 4006;
				EL.DisplayErrorCode(rc, "TManagerFactory.getInstance is faild", "[ApprMsgImpl] OnGetReceiptNumber");
				return;
			}

			int svrID = DAOFactory.getDAOFactory().getOrgFindDAO().getDeptSvID(tm, hsSaveDeptID);
			// A negative server ID returns with rc still 3000.
			if (svrID < 0) {
				EL.DisplayErrorCode(rc, new StringBuffer().append("OnGetReceiptNumber error hsSaveDeptID=").append(hsSaveDeptID.toString()).append(" Invalid ServerID=").append(svrID).toString(), "[ApprMsgImpl] OnGetReceiptNumber");
				return;
			}
			if (svrID == ConnectionSourceRepository.getLocalServerId()) {

				if (SendUtil.isAlreadyProcessed(tm, hsSendID, hsSaveDeptID)) {
					rc = 3208; 
					if (logger.isDebugEnabled()) {
						logger.debug(new StringBuffer().append("[ApprMsgImpl.OnGetReceiptNumber] END, HOMS_ALREADY_GIANED, rc = ").append(rc).toString());
					}
					return;
				}

				// The local register receives the flag, while the remote branch builds its
				// register without it.
				readyDocRegister = new ReadyDocRegister(hsSendID, hsSaveDeptID, flag, tm);
				rc = readyDocRegister.processReceiptNumber();

				if (rc == 0) {
					rc = tm.exeTransaction();
					if (rc != 0) {
						EL.DisplayErrorCode(rc, "tm.exeTransaction is failed", "[ApprMsgImpl] OnGetReceiptNumber");
						tm.rollback();
					}
				}

			} else {
				if (logger.isDebugEnabled()) {
					logger.debug(new StringBuffer().append("hsSaveDept svrID =").append(svrID).toString());
				}

				ApprMsgStub ams = new ApprMsgStub();
				ObjectHolder returnObj = new ObjectHolder();
				IntHolder nRecNumber = new IntHolder();

				ams.setConnectionSource(ConnectionSourceRepository.getConnectionSource(svrID, true));
				// The remote call writes into retCode directly; its value is copied into rc just
				// below.
				ams.OnGetOtherServerReceiptNumber(hsSendID, hsSaveDeptID, retCode, returnObj, nRecNumber);

				rc = retCode.getValue();
				if (rc != 0) {
					EL.DisplayErrorCode(rc, "OnGetOtherServerReceiptNumber is failed", "[ApprMsgImpl] OnGetReceiptNumber");
					return;
				}

				ArrayList aList = new ArrayList();
				// Index 0 of the remote list is the receipt approval ID and index 1 its
				// ApprovalInfo, the order in which OnGetOtherServerReceiptNumber builds it.
				aList = (ArrayList) returnObj.getValue();

				boolean bDuplicate = false;

				logger.debug(new StringBuffer().append("aList size =").append(aList.size()).toString());

				readyDocRegister = new ReadyDocRegister(hsSendID, hsSaveDeptID, tm);
				readyDocRegister.approvalInfo.hsApprID.set((HS_ID) aList.get(0));
				// The remote number is carried over so the out-values below report it.
				readyDocRegister.ulReceiptNum = nRecNumber.getValue();
				readyDocRegister.approvalInfo.setAttr(0);
				readyDocRegister.approvalInfo.setAttr(1);

				// A new receipt document is not held on this server yet, so a failed lookup is no
				// error here; a receipt document found here is a duplicate whose old info is deleted.
				rc = DAOFactory.getDAOFactory().getApprFindDAO().getApprovalInfoByApprID(tm, readyDocRegister.approvalInfo.hsApprID, readyDocRegister.approvalInfo);

				if (rc == 0 && !readyDocRegister.approvalInfo.hsApprID.equals(readyDocRegister.approvalInfo.hsOrgApprID)) {
					bDuplicate = true;
					rc = SendUtil.deleteOldDocumentInfo(readyDocRegister.approvalInfo.hsApprID, tm);
					if (rc != 0) {
						EL.DisplayErrorCode(rc, "deleteOldDocumentInfo is failed.", "[ApprMsgImpl] OnGetReceiptNumber");
						return;
					}
					rc = tm.exeTransaction();
				}

				if (!bDuplicate) {
					ApprovalInfo apprInfo = (ApprovalInfo) aList.get(1);
					// Op type 1 is set on the remote approval info before DMLMaker writes it
					// locally.
					apprInfo.setOPType(1);
					if ((rc = DMLMaker.BizObjSetSql(apprInfo, tm)) == 0) {
						tm.exeTransaction();
					}
				}
			}
			// In both branches the out-values come from readyDocRegister, so the remote number
			// reaches the client through ulReceiptNum.
			if (rc == 0) {
				hsApprID.set(readyDocRegister.approvalInfo.hsApprID);
				nReceiptNumber.setValue(readyDocRegister.ulReceiptNum);
			}
		} catch (Exception e) {
			EL.DisplayErrorCode(rc, e.getMessage(), "OnGetReceiptNumber", e);
		} finally {
			// retCode is set in finally, so the early returns report the rc they set.
			retCode.setValue(rc);
		}
		if (logger.isDebugEnabled()) {
			logger.debug(new StringBuffer().append("OnGetReceiptNumber End rc = ").append(rc).append(" hsApprID =").append(readyDocRegister.approvalInfo.hsApprID).append(" ulReceiptNum =").append(readyDocRegister.ulReceiptNum).toString());
		}
	}


    public void OnGetOtherServerReceiptNumber( HS_ID hsSendID, HS_ID hsSaveDeptID, ReturnCode retCode, ObjectHolder returnObj, IntHolder nReceiptNumber ) {
        // Remote side of OnGetReceiptNumber. Only when both IDs are valid and the saving
        // department is on this server does it run processReceiptNumber and commit. On rc 0 it
        // returns the list [receipt approval ID, ApprovalInfo] and the number. Invalid IDs or a
        // missing TManager leave rc 3000, and a department on another server gives 3408.
        int rc = 3000;
        ReadyDocRegister readyDocRegister = null;
        TManagerIF tm = null;
        if( logger.isDebugEnabled() == true ) {
            logger.debug( "OnGetOtherServerReceiptNumber Start hsSenID = " + hsSendID + " hsSaveDeptID =" + hsSaveDeptID );
        }
        if( ( hsSendID.equals( 0, 0 ) == false ) && ( hsSaveDeptID.equals( 0, 0 ) == false ) ) {
            tm = TManagerFactory.getInstance();
            if( tm != null ) {
                int svrID = DAOFactory.getDAOFactory().getOrgFindDAO().getDeptSvID( tm, hsSaveDeptID );
                if( ( svrID >= 0 ) && ( svrID == ConnectionSourceRepository.getLocalServerId() ) ) {
                    if( svrID == ConnectionSourceRepository.getLocalServerId() ) {
                        readyDocRegister = new ReadyDocRegister( hsSendID, hsSaveDeptID, tm );
                        if( ( rc = readyDocRegister.processReceiptNumber() ) == 0 ) {
                            rc = tm.exeTransaction();
                        } else {
                            EL.DisplayErrorCode( rc, "readyDocRegister.processReceiptNumber is failed", "[ApprMsgImpl] OnGetOtherServerReceiptNumber" );
                        }
                    }
                } else {
                    rc = 3408;
                    EL.DisplayErrorCode( rc, "OnGetOtherServerReceiptNumber error hsSaveDeptID =" + hsSaveDeptID + " Invalid ServerID =" + svrID, "[ApprMsgImpl] OnGetOtherServerReceiptNumber" );
                }
            }
        }
        retCode.setValue( rc );
        // The result list and number are filled only on success, so the caller must check retCode
        // before reading returnObj.
        if( rc == 0 ) {
            ArrayList aList = new ArrayList();
            aList.add( readyDocRegister.approvalInfo.hsApprID );
            aList.add( readyDocRegister.approvalInfo );
            returnObj.setValue( aList );
            nReceiptNumber.setValue( readyDocRegister.ulReceiptNum );
        }
        tm = null;
        if( logger.isDebugEnabled() == true ) {
            logger.debug( "OnGetOtherServerReceiptNumber End rc = " + rc + ( readyDocRegister == null ? "" : " hsApprID =" + readyDocRegister.approvalInfo.hsApprID + " ulReceiptNum =" + readyDocRegister.ulReceiptNum ) );
        }
    }

    public void OnRejectReadyDoc( HS_ID hsSendID, HS_ID hsDeptID, HS_ID hsUserID, StringBuffer szUserName, int tRejectTime, StringBuffer szReturnComment, HNetFileArrayList aHNetFile, StringBuffer text, ReturnCode retCode ) {
        if( logger.isDebugEnabled() == true ) {
            logger.debug( "[ApprMsgImpl.OnRejectReadyDoc] START. hsSendID:" + hsSendID + ", hsDeptID:" + hsDeptID + ", hsUserID:" + hsUserID + ", szUserName:" + szUserName.toString() + ", tRejectTime:" + tRejectTime + ", szReturnComment:" + szReturnComment.toString() );
        }
        // Rejects a ready document back to its sender. For a local department it refuses withdrawn
        // send docs (3422) and already-processed ones (3208), and checks receipt unless
        // allow_reject is on. Then it loads the send record, runs RejectReadyDoc, commits with
        // exeTransaction(true, false), and runs procMetaInfo and notify. A remote department
        // receives a RejectCommand through CommandSender. Afterwards processmsgHub handles any HOX
        // files that follow on the stream.
        int rc = 0;
        TManagerIF tm = null;
        Notify notify = new Notify();
        try {
            tm = TManagerFactory.getInstance();
            if( null == tm ) {
                rc = 4006;
                EL.DisplayErrorCode( rc, "TManagerFactory.getInstance is faild", "[ApprMsgImpl.OnRejectReadyDoc]" );
                return;
            }
            
            int svrID = DAOFactory.getDAOFactory().getOrgFindDAO().getDeptSvID( tm, hsDeptID );
            if( svrID < 0 ) {
                rc = 3408;
                EL.DisplayErrorCode( rc, "getDeptSvID Error. hsDeptID:" + hsDeptID + ", svrID:" + svrID, "[ApprMsgImpl.OnRejectReadyDoc]" );
                return;
            } 
            
            if( svrID == ConnectionSourceRepository.getLocalServerId() ) {
                //-----------------------------------------------------------------------
                // 회수된 기안서인지 체크한다.
                //-----------------------------------------------------------------------
                ApprFindDAOIF apprFindDao = DAOFactory.getDAOFactory().getApprFindDAO();
                // The withdrawal check uses a separate TManager and a one-element list marshalled
                // with a short count.
                TManagerIF tm2 = TManagerFactory.getInstance();
                HNetMarshalArrayList ahsSendIDList = new HNetMarshalArrayList();
                ahsSendIDList.setItemCountMarshalAsShort( true );
                ahsSendIDList.add( hsSendID );
                
                if( apprFindDao.isWithDrawaledSendDoc( tm2, ahsSendIDList ) == true ) {
                    if( logger.isDebugEnabled() == true ) {
                        logger.debug( "[ApprMsgImpl.OnRejectReadyDoc] WithDrawaled SendDoc." );
                    }
                    rc = 3422;
                    return;
                }
                
                //-----------------------------------------------------------------------
                // 이미 처리된 문서면 더 진행하지 않는다.
                //-----------------------------------------------------------------------
                if( isAlreadyProcessed(tm, hsSendID, hsDeptID) == true ) {
                	rc = 3208;
                	return;
                }
                
                //-----------------------------------------------------------------------
                // jhoms.approval.allow_reject 가 false 이면 수신 여부를 확인하여 반송 가능 여부를 판단한다.
                //-----------------------------------------------------------------------
                PropUtils putils = new PropUtils(); 
            	boolean allowReject = putils.getBooleanProperty( "jhoms.approval.allow_reject", false ); 
                if( allowReject == false ) {
                	rc = DAOFactory.getDAOFactory().getSendFindDAO().wasReceipted( tm, hsSendID);
                	if( 0 != rc ) {
                    	// When allow_reject is off, 3446 from wasReceipted is reported as 3447;
                    	// any other non-zero code is returned unchanged.
                    	if( 3446 == rc ) rc = 3447;
                		return;
                	}
                }
                
                RejectReadyDoc rejectReadydoc = new RejectReadyDoc( tm, notify );
                
                final SendInfo readyDocInfo = new SendInfo();
                readyDocInfo.hsSendID = hsSendID;
                readyDocInfo.bs.set( 0 ); // bs 0
                // The send record is loaded before the reject runs; a failure stops the reject
                // with the lookup's code.
                rc = SendUtil.getSendInfoBySendID( tm, readyDocInfo.hsSendID, readyDocInfo );
                if( ( rc != 0 ) ) {
                    EL.DisplayErrorCode( rc, " OnRejectReadyDoc.getSendInfoBySendID is failed. readyDocInfo.hsSendID= " + readyDocInfo.hsSendID + ", readyDocInfo= " + readyDocInfo, "[ApprMsgImpl.OnRejectReadyDoc]" );
                    return;
                }
                
                rc = rejectReadydoc.procRejectReadyDoc( hsSendID, hsUserID, szUserName.toString(), hsDeptID, tRejectTime, szReturnComment.toString() );
                if( rc != 0 ) {
                    EL.DisplayErrorCode( rc, "rejectReadydoc.procRejectReadyDoc is failed.", "[ApprMsgImpl.OnRejectReadyDoc]" );
                    return;
                }
                
                rc = tm.exeTransaction( true, false );
                if( rc != 0 ) {
                    EL.DisplayErrorCode( rc, "tm.exeTransaction is failed.", "[ApprMsgImpl.OnRejectReadyDoc]" );
                    return;
                }
                
                tm.procMetaInfo( notify );
                notify.send();
            } else {
                // 다른 서버 소속 부서면 해당 서버로 반송 명령을 보낸다.
                RejectCommand command = new RejectCommand( hsSendID, hsUserID, szUserName.toString(), hsDeptID, tRejectTime, szReturnComment.toString() );
                CommandSender sender = CommandSender.getCommandSender();
                // The remote branch runs none of the withdrawal, duplicate or receipt checks above
                // before sending the command.
                sender.executeCommand( tm, svrID, command );
            }
            logger.debug( "[ApprMsgImpl.OnRejectReadyDoc]I Can't print ActionLog. please, pass me! " );
            
            // retCode is set from rc in finally, after processmsgHub, so the hub's own return
            // value is not what the client sees.
            processmsgHub( hsUserID, null, aHNetFile, retCode, text );
        } catch( TaskFailException e ) {
            rc = e.getErrorCode();
            EL.DisplayErrorCode( rc, e.getMessage(), "[ApprMsgImple.OnRejectReadyDoc] ", e );
        } catch( Exception e ) {
            EL.DisplayErrorCode( rc, e.getMessage(), "[ApprMsgImple.OnRejectReadyDoc] ", e );
        } finally {
            retCode.setValue( rc );
        }
        if( logger.isDebugEnabled() == true ) {
            logger.debug( "[ApprMsgImple.OnRejectReadyDoc] END. hsSendID:" + hsSendID + ", rc:" + rc );
        }
    }

    public void OnOtherServerRejectReadyDoc( HS_ID hsSendID, HS_ID hsDeptID, HS_ID hsUserID, StringBuffer szUserName, int tRejectTime, StringBuffer szReturnComment, ReturnCode retCode ) {
        if( logger.isDebugEnabled() == true ) {
            logger.debug( "[ApprMsgImple] OnOtherServerRejectReadyDoc Start hsSendID=" + hsSendID + ", hsDeptID=" + hsDeptID + ", hsUserID=" + hsUserID + ", szUserName=" + szUserName.toString() + ", tRejectTime=" + tRejectTime + ", szReturnComment=" + szReturnComment.toString() );
        }
        // Remote side of OnRejectReadyDoc. Any department not on this server is refused with 3408.
        // Then RejectReadyDoc runs and is committed, and procMetaInfo follows with no notify.send.
        // None of the withdrawal, duplicate or receipt checks of the local path run here.
        int rc = 0;
        TManagerIF tm = null;
        Notify notify = new Notify();

        try {
            tm = TManagerFactory.getInstance();
            if( null == tm ) {
                rc = 4006;
                EL.DisplayErrorCode( rc, "TManagerFactory.getInstance is faild", "[ApprMsgImpl] OnOtherServerRejectReadyDoc" );
                return;
            }
            
            int svrID = DAOFactory.getDAOFactory().getOrgFindDAO().getDeptSvID( tm, hsDeptID );
            if( ( svrID < 0 ) || ( svrID != ConnectionSourceRepository.getLocalServerId() ) ) {
                rc = 3408;
                EL.DisplayErrorCode( rc, "OnOtherServerRejectReadyDoc error hsDeptID = " + hsDeptID + " svrID =" + svrID, "[ApprMsgImpl] OnOtherServerRejectReadyDoc" );
                return;
            } 
            
            RejectReadyDoc rejectReadydoc = new RejectReadyDoc( tm, notify );
            rc = rejectReadydoc.procRejectReadyDoc( hsSendID, hsUserID, szUserName.toString(), hsDeptID, tRejectTime, szReturnComment.toString() );
            if( rc != 0 ) {
                EL.DisplayErrorCode( rc, "rejectReadydoc.procRejectReadyDoc is failed", "[ApprMsgImpl] OnOtherServerRejectReadyDoc" );
                return;
            }
            
            rc = tm.exeTransaction();
            if( rc == 0 ) {
                tm.procMetaInfo( notify );
            } else {
                EL.DisplayErrorCode( rc, "tm.exeTransaction is failed", "[ApprMsgImpl] OnOtherServerRejectReadyDoc" );
            }
        } catch( Exception e ) {
            EL.DisplayErrorCode( rc, e.getMessage(), "[ApprMsgImple] OnOtherServerRejectReadyDoc", e );
        } finally {
            retCode.setValue( rc );
        }
        if( logger.isDebugEnabled() == true ) {
            logger.debug( "[ApprMsgImple] OnOtherServerRejectReadyDoc End hsSendID =" + hsSendID + " rc =" + rc );
        }
    }

    public void OnViewDocInfo( HS_ID hsDeptID, HS_ID hsApprID, HS_ID hsSendID, ReturnCode retCode, ObjectHolder objHolder ) {
        // Collects document view info into a list returned through objHolder: ApprovalInfo,
        // SendInfo, the folder path or a placeholder, the document-auth names (only with the esn3
        // license), then ApprNoticePublicInfo. The department's server is used only when hsSendID
        // is set; otherwise the local server answers. A remote department's list comes from
        // OnOtherServerViewDocInfo.
        int rc = 0;
        ApprovalInfo approvalInfo = new ApprovalInfo();
        ApprFldrInfo apprFldrInfo = new ApprFldrInfo(); 
        SendInfo sendInfo = new SendInfo();
        ArrayList aList = new ArrayList();
        String folderPath = null;
        TManagerIF tm = null;
        try {
            if( logger.isDebugEnabled() == true ) {
                logger.debug( "OnViewDocInfo Start hsDeptID = " + hsDeptID + " hsApprID = " + hsApprID + " hsSendID =" + hsSendID );
            }
            tm = TManagerFactory.getInstance();
            if( tm != null ) {
                int svrID;
                if( hsSendID.isNullID() == false ) {
                    svrID = DAOFactory.getDAOFactory().getOrgFindDAO().getDeptSvID( tm, hsDeptID );
                } else {
                    svrID = ConnectionSourceRepository.getLocalServerId();
                }
                if( svrID < 0 ) {
                    rc = 3408;
                    EL.DisplayErrorCode( rc, "Dept's ServerID is invalid DeptID" + hsDeptID, "[ApprMsgImpl] OnViewDocInfo" );
                } else if( svrID == ConnectionSourceRepository.getLocalServerId() ) {
                    // IDs for which equals(0, 0) holds are not copied, so getDocInfo sees only the
                    // IDs the caller supplied.
                    if( hsApprID.equals( 0, 0 ) == false ) approvalInfo.hsApprID.set( hsApprID );
                    if( hsSendID.equals( 0, 0 ) == false ) sendInfo.hsSendID.set( hsSendID );
                    if( ( rc = DocInfoView.getDocInfo( approvalInfo , sendInfo, tm ) ) == 0 ) {
                    	// 폴더의 보존기간으로 uwKeepPeriod를 설정한다.
                    	ApprFldrUtil.getApprFolderInfo( approvalInfo.hsFolderID, apprFldrInfo );
                    	if ( apprFldrInfo!=null && !apprFldrInfo.szKeepingPeriod.equals("") ) {
                    		// A non-empty keeping period of the folder replaces uwKeepPeriod; for
                    		// example, the text "5" becomes the short 5. Text that is not a number
                    		// throws, and the catch reports 3000.
                    		approvalInfo.uwKeepPeriod = new Short( apprFldrInfo.szKeepingPeriod );	
                    	}
                    	aList.add( approvalInfo );
                        aList.add( sendInfo );

                        // The folder path is looked up by the hsApprID argument, not by the ID
                        // filled into approvalInfo.
                        folderPath = DocInfoView.getFolderPath(tm, hsApprID);
                        if( folderPath == null ) {
                            aList.add( "폴더정보없음" );
                        } else {
                            aList.add( folderPath );
                        }
                        
                        // 문서 권한을 구하여 리턴해준다.
                        String useDocumentAuth = null;
    					useDocumentAuth = System.getProperty("jhoms.system.license.esn3");
    					ApprFindDAOIF find = DAOFactory.getDAOFactory().getApprFindDAO();
    					if (useDocumentAuth != null && useDocumentAuth.equals("lic") ) {
    						String documentAuthNameString = null;
    						documentAuthNameString = find.getDocumentAuthInfoNameStringByApprID( tm, hsApprID);
    						if (documentAuthNameString == null) {
    							aList.add( "공유정보없음" );
    						} else {
    							aList.add( documentAuthNameString );
    						}
    					}
                        
                        // ApprNoticePublicInfo 를 조회하여 추가한다.
                        ApprNoticePublicInfo anpi = new ApprNoticePublicInfo();
                        // The notice-public info is added last, after the optional auth entry.
                        find.getApprNoticePublicInfo( tm, hsApprID, anpi );
                        aList.add( anpi );
                        
                        objHolder.setValue( aList );
                    }
                } else {
                    if( logger.isDebugEnabled() == true ) {
                        logger.debug( "SendDeptID svrID =" + svrID );
                    }
                    final ApprMsgStub ams = new ApprMsgStub();
                    final ObjectHolder oHolder = new ObjectHolder();
                    
                    ams.setConnectionSource( ConnectionSourceRepository.getConnectionSource( svrID , true ) );
                    // The remote server writes retCode; the list is copied into objHolder only
                    // when it reports 0.
                    ams.OnOtherServerViewDocInfo( hsDeptID, hsApprID, hsSendID, retCode, oHolder );
                    if( ( rc = retCode.getValue() ) == 0 ) {
                        aList = ( ArrayList )oHolder.getValue();
                        objHolder.setValue( aList );
                    } else {
                        EL.DisplayErrorCode( rc, "OnOtherServerViewDocInfo", "[ApprMsgImpl] OnViewDocInfo" );
                    }
                }
            }
            if( logger.isDebugEnabled() == true ) {
                logger.debug( "OnViewDocInfo End rc = " + rc );
            }
        } catch( Exception e ) {
            EL.DisplayErrorCode( rc, "Exception occured.", "[ApprMsgImpl] OnViewDocInfo", e );
            rc = 3000;
        } finally {
            retCode.setValue( rc );
        }
    }

    //다른서버에 접속한 부서의 사용자가 요청하는 기안서정보를 조회한다.
    public void OnOtherServerViewDocInfo(HS_ID hsDeptID, HS_ID hsApprID, HS_ID hsSendID, ReturnCode retCode, ObjectHolder objHolder) {
        // Remote side of OnViewDocInfo. It builds the same list without the keep-period step and
        // without the notice-public entry, and the department must be on this server (else 3408).
        // The folder and auth entries are added even when getDocInfo fails, and objHolder is set
        // either way, so on failure the list can start with the folder path while rc reports the
        // failure.
        int rc = 0;
        ApprovalInfo approvalInfo = new ApprovalInfo();
        SendInfo sendInfo = new SendInfo();
        ArrayList aList = new ArrayList(); 
        String folderPath = null;
        TManagerIF tm = null;
        
        try {
            if( logger.isDebugEnabled() == true ) {
                logger.debug( "OnOtherServerViewDocInfo Start hsDeptID = " + hsDeptID + " hsApprID = " + hsApprID + " hsSendID =" + hsSendID );
            }
            if( hsApprID.equals( 0, 0 ) == false ) approvalInfo.hsApprID.set( hsApprID );
            if( hsSendID.equals( 0, 0 ) == false ) sendInfo.hsSendID.set( hsSendID );
            
            tm = TManagerFactory.getInstance();
            if( tm != null ) {
                final int svrID = DAOFactory.getDAOFactory().getOrgFindDAO().getDeptSvID( tm, hsDeptID );
                if( svrID == ConnectionSourceRepository.getLocalServerId() ) {
                    if( (rc = DocInfoView.getDocInfo( approvalInfo , sendInfo, tm)) == 0 ) {
                        aList.add( approvalInfo );
                        aList.add( sendInfo );
                    }
                    
                    folderPath = DocInfoView.getFolderPath(tm, hsApprID);
                    folderPath = DocInfoView.getFolderPath(tm, hsApprID);
                    if( folderPath == null ) {
                        aList.add( ApprString.getString("foldernotfound") );
                    } 
                    else {
                        aList.add( folderPath );
                    }
                    
                    // 문서 권한을 구하여 리턴해준다.
                    String useDocumentAuth = null;
					useDocumentAuth = System.getProperty("jhoms.system.license.esn3");
					if (useDocumentAuth != null && useDocumentAuth.equals("lic")) {
						String documentAuthNameString = null;
						ApprFindDAOIF find = DAOFactory.getDAOFactory().getApprFindDAO();
						documentAuthNameString = find.getDocumentAuthInfoNameStringByApprID( tm, hsApprID);
						if (documentAuthNameString == null) {
							aList.add(ApprString.getString("sharefoldernotfound"));
						} 
						else {
							aList.add(documentAuthNameString);
						}
					}
					
					objHolder.setValue( aList );
                }
                else {
                    rc = 3408;
                    EL.DisplayErrorCode( rc, "Dept's ServerID is invalid DeptID" + hsDeptID, "[ApprMsgImpl] OnOtherServerViewDocInfo" );
                }
            }
            if( logger.isDebugEnabled() == true ) {
                logger.debug( "OnOtherServerViewDocInfo End rc = " + rc );
            }
        } 
        catch( Exception e ) {
            EL.DisplayErrorCode( rc, "Exception occured.", "[ApprMsgImpl] OnOtherServerViewDocInfo", e );
            rc = 3000;
        } finally {
            retCode.setValue( rc );
        }
    }

/**
 * Server-side approval message handler.
 */

	/**
	 * 첨부박스 항목 열람 권한 체크<br>
	 *
	 * @param hsUserID HS_ID
	 * @param hsDeptID HS_ID
	 * @param nApplID int
	 * @param sbCheckLineType StringBuffer
	 * @param aIDList HNetMarshalArrayList
	 * @param retValue ReturnCode
	 * @param resultHolder ObjectHolder
	 */
	public void OnCheckDocViewPermissonForBoxAttach(HS_ID hsUserID,
			HS_ID hsDeptID, int nApplID, StringBuffer sbCheckLineType,
			HNetMarshalArrayList aIDList, ReturnCode retValue,
			ObjectHolder resultHolder) {

		// Checks view permission for approval IDs streamed after the parameters. Results go to
		// resultHolder only when rc is 0. With the boxattachment_check_public property on,
		// ApprDocAuth.checkDocPublication then works on the same result list, and its failure
		// withholds the result. An empty ID list gives 3411.
		int rc = 0;

		if (logger.isDebugEnabled()) {

			logger
					.debug("[ApprMsgImpl.OnCheckDocViewPermissonForBoxAttach] START, hsUserID = "
							+ hsUserID
							+ ", hsDeptID = "
							+ hsDeptID
							+ ", nApplID = "
							+ nApplID
							+ ", sbCheckLineType = "
							+ sbCheckLineType.toString());
		}

		// getInputStream + unmarshal
		HNetTransport trans = getTransport();
		InputStream in = trans.getInputStream();

		// aIDList = HS_ID list
		int nApprIDCnt = aIDList.unmarshalItemCount(in);
		if (nApprIDCnt != 0) {
			// marshalledList에 ID 셋팅
			for (int i = 0; i < nApprIDCnt; i++) {
				aIDList.add(new HS_ID());
			}
			aIDList.unmarshal(in);

			TManagerIF tm = TManagerFactory.getInstance();

			if (null != tm) {
				ArrayList aResultList = new ArrayList();
				ArrayList aApprIDList = new ArrayList();
				// The marshalled list is copied into a plain ArrayList for ApprDocAuth; the result
				// list is a separate list filled by the permission check.
				aApprIDList.addAll(aIDList);

				rc = ApprDocAuth.checkDocViewPermission(tm, aApprIDList,
						hsUserID, hsDeptID, nApplID, sbCheckLineType,
						aResultList);
				if (0 == rc) {
					// 설정에 따라 문서 공개 여부도 함께 검사함.
					PropUtils putils = new PropUtils();
					boolean bCheckPublic = putils.getBooleanProperty(
							"jhoms.approval.boxattachment_check_public",
							false);
					if (bCheckPublic) {
						rc = ApprDocAuth.checkDocPublication(tm, aApprIDList,
								aResultList);
						if (0 == rc) {
							resultHolder.setValue(aResultList);
						} else {
							EL.DisplayErrorCode(rc,
											"ApprDocAuth.checkDocPublication() is failed.",
											"[ApprMsgImpl.OnCheckDocViewPermissonForBoxAttach]");
						}
					} else {
						// 권한이 있을 시 결과만 돌려줌.
						resultHolder.setValue(aResultList);
					}

				} else {
					EL.DisplayErrorCode(rc,
									"ApprDocAuth.checkDocViewPermission() is failed.",
									"[ApprMsgImpl.OnCheckDocViewPermissonForBoxAttach]");
				}
			}
			else {
				rc = 4006;
				EL.DisplayErrorCode(rc, "Can't get TManager",
						"[ApprMsgImpl.OnCheckDocViewPermissonForBoxAttach]");
			}
		}
		else {
			rc = 3411;
			EL.DisplayErrorCode(rc, "ApprID Count is zerno",
					"[ApprMsgImpl.OnCheckDocViewPermissonForBoxAttach]");
		}

		if (logger.isDebugEnabled()) {
			logger.debug("[ApprMsgImpl.OnCheckDocViewPermissonForBoxAttach] END, rc = " + rc);
		}
		retValue.setValue(rc);
	}

	/**
	 * 기안 문서 열람 권한 체크.
	 *
	 * @param hsUserID HS_ID
	 * @param hsDeptID HS_ID
	 * @param nApplID int
	 * @param sbCheckLineType StringBuffer
	 * @param aIDList HNetMarshalArrayList
	 * @param retValue ReturnCode
	 * @param resultHolder ObjectHolder
	 */
	public void OnCheckDocViewPermisson(HS_ID hsUserID, HS_ID hsDeptID,
			int nApplID, StringBuffer sbCheckLineType,
			HNetMarshalArrayList aIDList, ReturnCode retValue,
			ObjectHolder resultHolder) {

		// Same flow as the box-attachment check, without the publication step: view permission for
		// the streamed IDs, result only on rc 0, 3411 for an empty list.
		int rc = 0;

		if (logger.isDebugEnabled()) {
			logger.debug("[ApprMsgImpl.OnCheckDocViewPermisson] START, hsUserID = "
							+ hsUserID + ", hsDeptID = " + hsDeptID
							+ ", nApplID = " + nApplID
							+ ", sbCheckLineType = " + sbCheckLineType.toString());
		}

		// getInputStream + unmarshal
		HNetTransport trans = getTransport();
		InputStream in = trans.getInputStream();

		// aIDList = HS_ID list
		int nApprIDCnt = aIDList.unmarshalItemCount(in);
		if (nApprIDCnt != 0) {
			// marshalledList에 ID 셋팅
			for (int i = 0; i < nApprIDCnt; i++) {
				aIDList.add(new HS_ID());
			}
			aIDList.unmarshal(in);

			TManagerIF tm = TManagerFactory.getInstance();

			if (null != tm) {
				ArrayList aResultList = new ArrayList();
				ArrayList aApprIDList = new ArrayList();
				aApprIDList.addAll(aIDList);

				rc = ApprDocAuth.checkDocViewPermission(tm, aApprIDList,
						hsUserID, hsDeptID, nApplID, sbCheckLineType,
						aResultList);

				if (0 == rc) {
					// 권한이 있을 시 결과만 돌려줌.
					resultHolder.setValue(aResultList);

				} else {
					EL.DisplayErrorCode(rc,
								"ApprDocAuth.checkDocViewPermission() is failed.",
								"[ApprMsgImpl.OnCheckDocViewPermisson]");
				}
			} else {
				rc = 4006;
				EL.DisplayErrorCode(rc, "Can't get TManager",
						"[ApprMsgImpl.OnCheckDocViewPermisson]");
			}
		} else {
			rc = 3411;
			EL.DisplayErrorCode(rc, "ApprID Count is zerno",
					"[ApprMsgImpl.OnCheckDocViewPermisson]");
		}
		if (logger.isDebugEnabled()) {
			logger.debug("[ApprMsgImpl.OnCheckDocViewPermisson] END, rc = " + rc);
		}
		retValue.setValue(rc);
	}

	/**
	 * 기안 문서인수 & 최종접수, 기안단계 반려안에 대한 접수인 RegisterDocManager에서 처리<br>
	 *
	 * @param nApplID int
	 * @param uwOPType short
	 * @param approvalHolder ObjectHolder
	 * @param hsUserID HS_ID
	 * @param szUserName StringBuffer
	 * @param szCause StringBuffer
	 * @param tCurTime int
	 * @param ulFileCnt int
	 * @param retValue ReturnCode
	 */
	public void OnRegisterDocManager(int nApplID, short uwOPType,
			ObjectHolder approvalHolder, HS_ID hsUserID,
			StringBuffer szUserName, StringBuffer szCause, int tCurTime,
			int ulFileCnt, ReturnCode retValue) {

		// Performs a RegisterDocManager operation selected by uwOPType on the held approval info.
		// It receives ulFileCnt type-1 files when the count is not 0, runs docManager and commits,
		// then writes an action log. For uwOPType 1 with the regdocautoedmstransfer property on,
		// it also runs the manager's script after the commit.
		int rc = 0;
		TManagerIF tm = null;
		HNetTransport trans = getTransport();

		if (logger.isDebugEnabled()) {
			logger.debug("[ApprMsgImpl.OnRegisterDocManager] START" + ", nApplID = "
							+ nApplID + " uwOPType = " + uwOPType
							+ " hsUserID =" +  hsUserID
							+ " szUserName = " + szUserName
							+ " szCause" + szCause
							+ " tCurTime =" + tCurTime
							+ " nFileCnt =" + ulFileCnt);
		}

		tm = TManagerFactory.getInstance();

		if (null != tm) {
			// The && makes receiveFiles run only for a non-zero count; a failed receive is rolled
			// back and docManager is skipped.
			if (ulFileCnt != 0
					&& ((rc = tm.receiveFiles(1,
							ulFileCnt, trans)) != 0)) {
				EL.DisplayErrorCode(rc, "tm.receiveFiles is failed",
						"[ApprMsgImpl] OnRegisterDocManager");
				tm.rollback();
			} else {
				RegisterDocManager regDocManager = new RegisterDocManager(
						(ApprovalInfo) approvalHolder.getValue(), nApplID);

				regDocManager.setCause(hsUserID, szUserName.toString(),
						szCause.toString(), tCurTime);

				rc = regDocManager.docManager(uwOPType, tm);

				if (0 == rc) {
					// The action log and the optional script run only after a successful commit.
					rc = tm.exeTransaction();
					if (0 != rc) {
						EL.DisplayErrorCode(rc, "tm.exeTransaction is failed",
								"[ApprMsgImpl] OnRegisterDocManager");
					}
					else {
						ActionLogApprovalUtil alau = new ActionLogApprovalUtil(
								(ApprovalInfo) approvalHolder.getValue());

						// 액션로그 처리
						alau.setOnRegisterDocManager(uwOPType, hsUserID);

						// uwOPType 이 1 이고 자동 EDMS 이관 설정이 켜진 경우 스크립트 수행
						if (uwOPType == 1) {
							PropUtils putils = new PropUtils();

							if (logger.isDebugEnabled()) {
								logger.debug("regdocautoedmstransfer1="
									+ putils.getBooleanProperty(
											"jhoms.approval.regdocautoedmstransfer",
											false));
							}
							if (putils.getBooleanProperty(
									"jhoms.approval.regdocautoedmstransfer", false)) {

								if (logger.isDebugEnabled()) {
									logger.debug(
										"regdocautoedmstransfer2="
										+ putils.getBooleanProperty(
											"jhoms.approval.regdocautoedmstransfer", false));
								}
								// The script runs after the commit on the same tm, so the
								// registration is already committed when the script starts.
								regDocManager.docManagerOnRunScript(tm,
										hsUserID);
							}

						}

					}
				} else {
					EL.DisplayErrorCode(rc,
							"regDocManager.docManager is failed",
							"[ApprMsgImpl] OnRegisterDocManager");
					tm.rollback();
				}
			}
		} else {
			rc = 4006;
			EL.DisplayErrorCode(rc,"TManagerFactory.getInstance is failed",
					"[ApprMsgImpl] OnRegisterDocManager");
		}

		if (logger.isDebugEnabled()) {
			logger.debug("OnRegisterDocManager End rc = " + rc);
		}
		tm = null;
		retValue.setValue(rc);
	}

	/**
	 * 반려 문서의 회수와 삭제를 모두 처리 함.<br>
	 *
	 * @param hsUserID HS_ID
	 * @param hsDeptID HS_ID
	 * @param hsApprID HS_ID
	 * @param ulFileCnt int
	 */
	public void OnRegisterRejectDoc(HS_ID hsUserID, HS_ID hsDeptID,
			HS_ID hsApprID, int ulFileCnt) {

		if (logger.isDebugEnabled()) {
			logger.debug("[ApprMsgImpl.OnRegisterRejectDoc] START, hsUserID = "
					+ hsUserID + ", hsDeptID = " + hsDeptID + ", hsApprID = "
					+ hsApprID);
		}

		// Registers a rejected document for the department. It receives ulFileCnt type-2 files,
		// runs RegisterDocManager.registerApprDoc for hsUserID, and commits with
		// exeTransaction(true, false). In multi-server mode the task result is reflected to other
		// servers only after a successful commit. The reply is sent in finally whenever the
		// transport was obtained.
		int rc = 3000;
		TManagerIF tm = null;
		HNetTransport trans = null;

		try {

			trans = getTransport();
			tm = TManagerFactory.getInstance();
			if (tm == null) {
				rc = 4006;
				EL.DisplayErrorCode(rc, "TManagerFactory.getInstance is failed",
						"[ApprMsgImpl] OnRegisterRejectDoc");
				return;
			}
			rc = tm.receiveFiles(2, ulFileCnt,
					trans);
			if (rc != 0) {
				EL.DisplayErrorCode(rc,
						"tm.receiveFiles is failed",
						"[ApprMsgImpl] OnRegisterRejectDoc");
				return;
			}

			if (logger.isDebugEnabled()) {
				logger.debug("[ApprMsgImpl.OnRegisterRejectDoc] hsDeptID="
						+ hsDeptID);
			}

			// 반려 문서 등록
			RegisterDocManager regDocManager = new RegisterDocManager(
					hsApprID, hsDeptID);
			rc = regDocManager.registerApprDoc(tm, hsUserID);

			if (rc != 0) {
				EL.DisplayErrorCode(rc,
						"regDocManager.registerApprDoc is failed",
						"[ApprMsgImpl] OnRegisterRejectDoc");
				return;
			}

			rc = tm.exeTransaction(true, false);

			// The multi-server reflection is skipped when the commit fails.
			if (rc == 0
					&& MultiServerApprUtil.useMultiServer()) {
				MultiServerApprUtil.reflectTaskResult(tm, hsApprID);
			}

		} catch (TaskFailException e) {
			rc = e.getErrorCode();
			EL.DisplayErrorCode(rc, "exception occured",
					"[ApprMsgImpl] OnRegisterRejectDoc", e);
		} catch (Exception e) {
			rc = 3000;
			EL.DisplayErrorCode(rc, "exception occured",
					"[ApprMsgImpl] OnRegisterRejectDoc", e);

		} finally {
			if (trans != null) {
				this.sendReturnCode(trans, rc);
			}
		}

		if (logger.isDebugEnabled()) {
			logger.debug("[ApprMsgImpl.OnRegisterRejectDoc] End rc = " + rc);
		}
	}

	/**
	 * 결재 경과 정보 조회<br>
	 *
	 * @param hsDeptID HS_ID
	 * @param hsApprID HS_ID
	 * @param retCode ReturnCode
	 * @param objHolder ObjectHolder
	 */
	public void OnViewApprHistoryInfo(HS_ID hsDeptID, HS_ID hsApprID,
			ReturnCode retCode, ObjectHolder objHolder) {

		// Returns the approval history list for hsApprID; hsDeptID is only logged. A missing
		// TManager leaves rc 0 with objHolder unset.
		int rc = 0;

		ArrayList aList = new ArrayList();
		TManagerIF tm = null;

		if (logger.isDebugEnabled())
			logger.debug("OnViewApprHistoryInfo Start " + "hsDeptID = "
					+ hsDeptID + " hsApprID = " + hsApprID);

		if (null != (tm = TManagerFactory.getInstance())) {
			if ( (rc = DocInfoView.getApprHistoryInfoList( hsApprID, aList, tm)) == 0) {
				objHolder.setValue(aList);
			}
		}

		if (logger.isDebugEnabled())
			logger.debug("OnViewApprHistoryInfo End rc = " + rc);
		retCode.setValue(rc);
	}

	/**
	 * 열람시 문서 정보 조회<br>
	 *
	 * @param hsDeptID HS_ID
	 * @param hsApprID HS_ID
	 * @param retCode ReturnCode
	 * @param objHolder ObjectHolder
	 */
	public void OnViewDocumentInfo(HS_ID hsDeptID, HS_ID hsApprID,
			ReturnCode retCode, ObjectHolder objHolder) {

		// Routes by the department's server, where an empty hsDeptID means the local server. The
		// local case reads DocInfoView.getDocumentInfoList. The remote case calls
		// OnOtherServerViewDocumentInfo through a stub and copies its list. The stub also writes
		// retCode, which is then reset to the final rc.
		int rc = 0;
		ArrayList aList = new ArrayList();
		TManagerIF tm = null;

		if (logger.isDebugEnabled()) {
			logger.debug("OnViewDocumentInfo Start " + "hsDeptID = "
							+ hsDeptID + " hsApprID = " + hsApprID);
		}

		if ((tm = TManagerFactory.getInstance()) != null) {
			int svrID;

			if (!hsDeptID.isNullID()) {
				svrID = DAOFactory.getDAOFactory().getOrgFindDAO()
						.getDeptSvID(tm, hsDeptID);
			} else {
				svrID = ConnectionSourceRepository.getLocalServerId();
			}

			if (svrID < 0) {
				rc = 3408;
				EL.DisplayErrorCode(rc,
								"Dept's ServerID is invalid DeptID" + hsDeptID,
								"[ApprMsgImpl] OnViewDocumentInfo");
			}

			else if (svrID == ConnectionSourceRepository.getLocalServerId()) {
				if ((rc = DocInfoView.getDocumentInfoList(hsApprID, aList, tm)) == 0) {
					objHolder.setValue(aList);
				}
			}

			else {
				// 다른 서버 부서의 문서는 해당 서버에 요청
				if (logger.isDebugEnabled())
					logger.debug("SendDeptID svrID =" + svrID);
				ApprMsgStub ams = new ApprMsgStub();
				com.hs.frmwk.hnet.ObjectHolder oHolder = new com.hs.frmwk.hnet.ObjectHolder();
				ams.setConnectionSource(ConnectionSourceRepository
						.getConnectionSource(svrID, true));
				ams.OnOtherServerViewDocumentInfo(hsDeptID, hsApprID, retCode,
						oHolder);
				if ((rc = retCode.getValue()) == 0) {
					aList = (ArrayList) oHolder.getValue();
					objHolder.setValue(aList);
				} else {
					EL.DisplayErrorCode(rc,
									"OnOtherServerViewDocumentInfo is failed",
									"[ApprMsgImpl] OnViewDocumentInfo");
				}
			}
		} else {
			rc = 4006;
			EL.DisplayErrorCode(rc, "TManagerFactory.getInstance is failed",
					"[ApprMsgImpl] OnViewDocumentInfo");
		}
		if (logger.isDebugEnabled()) {
			logger.debug("OnViewDocumentInfo End rc = " + rc);
		}
		retCode.setValue(rc);
	}

	/**
	 * 열람시 다른 서버로부터 요청된 문서 정보 조회<br>
	 *
	 * @param hsDeptID HS_ID
	 * @param hsApprID HS_ID
	 * @param retCode ReturnCode
	 * @param objHolder ObjectHolder
	 */
	public void OnOtherServerViewDocumentInfo(HS_ID hsDeptID,
			HS_ID hsApprID, ReturnCode retCode, ObjectHolder objHolder) {

		// Remote side of OnViewDocumentInfo. It refuses with 3408 unless the department, or the
		// empty-department default, resolves to this server, then returns the local document info
		// list on rc 0. A missing TManager leaves rc 0 with objHolder unset.
		int rc = 0;
		ArrayList aList = new ArrayList();
		TManagerIF tm = null;
		if (logger.isDebugEnabled()) {
			logger
					.debug("OnOtherServerViewDocumentInfo Start hsDeptID = " + hsDeptID
							+ " hsApprID = " + hsApprID);
		}
		if ((tm = TManagerFactory.getInstance()) != null) {
			int svrID;

			if (!hsDeptID.isNullID()) {
				svrID = DAOFactory.getDAOFactory().getOrgFindDAO()
						.getDeptSvID(tm, hsDeptID);
			} else {
				svrID = ConnectionSourceRepository.getLocalServerId();
			}

			if ((svrID < 0)
					|| (svrID != ConnectionSourceRepository.getLocalServerId())) {
				rc = 3408;
				EL.DisplayErrorCode(rc,
								"Dept's ServerID is invalid DeptID" + hsDeptID,
								"[ApprMsgImpl] OnOtherServerViewDocumentInfo");
			} else {
				if (svrID == ConnectionSourceRepository.getLocalServerId()) {
					if ((rc = DocInfoView.getDocumentInfoList(hsApprID, aList, tm)) == 0) {
						objHolder.setValue(aList);
					}
				}
			}
		}
		if (logger.isDebugEnabled()) {
			logger.debug("OnOtherServerViewDocumentInfo End rc = " + rc);
		}
		retCode.setValue(rc);
	}

	/**
	 * 시행문 FileID와 FileName을 리턴<br>
	 * uwApprIDCount는 클라이언트로부터 받음.
	 *
	 * @param hsUserID HS_ID
	 * @param hsDeptID HS_ID
	 * @param uwApprIDCount short
	 * @param retCode ReturnCode
	 * @param aFileIDAndNames HNetMarshalArrayList
	 */
	public void OnGetSancFileIDAndNames(HS_ID hsUserID, HS_ID hsDeptID,
			short uwApprIDCount, ReturnCode retCode,
			HNetMarshalArrayList aFileIDAndNames) {

		if (logger.isDebugEnabled()) {
			logger.debug("[ApprMsgImpl.OnGetSancFileIDAndNames] START, hsUserID = "
							+ hsUserID + ", hsDeptID = " + hsDeptID + ", uwApprIDCount = " + uwApprIDCount);
		}

		// Returns, for uwApprIDCount approval IDs read from the transport, each document's object
		// ID paired with a display name, added alternately (ID, name, ID, name) with a short item
		// count. A body document is named title + "." + extension; for example, title "Budget" and
		// extension "txt" give "Budget.txt". Attachments keep their file name. Approvals whose
		// read fails are skipped, and rc ends as the last read's result.
		int rc = 0;

		HNetTransport trans = getTransport();

		// 반환 배열정보를 위한 ID 리스트, 문서명 리스트
		ArrayList ids = new ArrayList();
		ArrayList name = new ArrayList();
		// 결재ID들
		List apprIDs = null;

		TManagerIF tm = TManagerFactory.getInstance();

		if (null != tm) {
			// 1. 결재ID 리스트를 trans로부터 받음.
			apprIDs = getHSIDListFromTrans(uwApprIDCount, trans);
			if (null != apprIDs) {
				Iterator it = apprIDs.iterator();
				HS_ID hsApprID = null;
				ApprovalInfo ai = null;
				DocumentInfo di = null;
				Iterator itDocs = null;
				// 2. 결재ID 리스트를 기반으로 결재문서정보 로드
				while (it.hasNext()) {
					hsApprID = (HS_ID) it.next();

					// 3. 결재문서 정보로부터 문서 정보를 추출하여 ids, name
					// 리스트에 추가
					ai = new ApprovalInfo();
					rc = ApprUtil.getApprovalInfoFromDB(tm, hsApprID, ai);
					// An approval with no document list adds nothing, without changing rc.
					if ((0 == rc) && (null != ai.aDocumentInfo)) {
						itDocs = ai.aDocumentInfo.iterator();
						while (itDocs.hasNext()) {
							di = (DocumentInfo) itDocs.next();
							if (di.isBody()) { // 본문은 결재문서 제목을 문서명으로 사용함.
								ids.add(di.hsObjectID);
								name
										.add(ai.szTitle
												+ "."
												+ ApprUtil
														.getFileExt(di.szFileName));
							} else {
								ids.add(di.hsObjectID);
								name.add(di.szFileName);
							}
						}
					}
				}
			} else {
				rc = 3000;
				EL.DisplayErrorCode(rc, "apprIDs is null.",
						"[ApprMsgImpl.OnGetSancFileIDAndNames]");
			}

		} else {
			rc = 4006;
			EL.DisplayErrorCode(rc, "TManagerFactory.getInstance is failed",
					"[ApprMsgImpl.OnGetSancFileIDAndNames]");
		}

		// 반환값 설정
		retCode.setValue(rc);

		// 반환할 ID와 문서명을 aFileIDAndNames에 채움
		aFileIDAndNames.setItemCountMarshalAsShort(true);

		HS_ID objID = null;
		int iEnd = ids.size();
		for (int i = 0; i < iEnd; i++) {
			objID = (HS_ID) ids.get(i);
			aFileIDAndNames.add(objID);
			if (logger.isDebugEnabled()) {
				logger.debug("[ApprMsgImpl.OnGetSancFileIDAndNames] objID = "
						+ objID);
			}
			aFileIDAndNames.add(new StringHolder(
					(String) name.get(i), 260));
			if (logger.isDebugEnabled()) {
				logger.debug("[ApprMsgImpl.OnGetSancFileIDAndNames] name = "
						+ (String) name.get(i));
			}
		}

		if (logger.isDebugEnabled()) {
			logger.debug("[ApprMsgImpl.OnGetSancFileIDAndNames] END, rc = " + rc);
		}
	}

	public void OnGetApprovalInfo(HS_ID hsApprID, ReturnCode returnCode, StringBuffer szTitle,
			StringBuffer szDocRegNo, HS_ID hsDrafterID, StringBuffer szDrafterName, HS_ID hsDraftDeptID,
			StringBuffer szDraftDeptName, HS_ID hsSaveDeptID, StringBuffer szExternalDocFlag,
			StringBuffer szPasswordFlag, HDDate tSecurityExpireDate, StringBuffer szWordType) {

		if (logger.isDebugEnabled()) {
			logger.debug("[ApprMsgImpl.OnGetApprovalInfo] START, hsApprID = " + hsApprID);
		}

		// Copies selected fields of the database approval info into the out-parameters on rc 0.
		// The StringBuffers are appended to, not replaced, so they should arrive empty. Each flag
		// byte is appended as the single char with that code.
		int rc = 3000;
		TManagerIF tm = null;
		try {
			tm = TManagerFactory.getInstance();
			if (null != tm) {
				ApprovalInfo ai = new ApprovalInfo();
				rc = ApprUtil.getApprovalInfoFromDB(tm, hsApprID, ai);
				if (0 == rc) {
					szTitle.append(ai.szTitle);
					szDocRegNo.append(ai.szDocRegNo);
					hsDrafterID.set(ai.hsDrafterID);
					szDrafterName.append(ai.szDrafterName);
					hsDraftDeptID.set(ai.hsDraftDeptID);
					szDraftDeptName.append(ai.szDraftDeptName);
					hsSaveDeptID.set(ai.hsSaveDeptID);
					szExternalDocFlag.append((char) ai.cExternalDocFlag);
					szPasswordFlag.append((char) ai.cPasswordFlag);
					tSecurityExpireDate.set(ai.tSecurityExpireDate);
					szWordType.append((char) ai.cWordType);

					if (logger.isDebugEnabled()) {
						logger.debug("[ApprMsgImpl.OnGetApprovalInfo] SUCCESS!!! szTitle = " + szTitle.toString()
								+ ", szDocRegNo = " + szDocRegNo.toString() + ", hsDrafterID = " + hsDrafterID.toString()
								+ ", szDrafterName = " + szDrafterName.toString() + ", hsDraftDeptID = "
								+ hsDraftDeptID.toString() + ", szDraftDeptName = " + szDraftDeptName
								+ ", hsSaveDeptID = " + hsSaveDeptID.toString() + ", szExternalDocFlag = "
								+ szExternalDocFlag.toString() + ", szPasswordFlag = " + szPasswordFlag.toString()
								+ ", tSecurityExpireDate = " + tSecurityExpireDate.toString() + ", szWordType = "
								+ szWordType.toString());
					}

				} else {
					EL.DisplayErrorCode(rc, "ApprUtil.getApprovalInfoFromDB() was failed. hsApprID = " + hsApprID,
							"[ApprMsgImpl.OnGetApprovalInfo]");
				}
			} else {
				rc = 4006;
				EL.DisplayErrorCode(rc, "TManagerFactory.getInstance() was failed.",
						"[ApprMsgImpl.OnGetApprovalInfo]");
			}

		} catch (Exception e) {
			rc = 3000;
			EL.DisplayErrorCode(rc, "Exception occurred.", "[ApprMsgImpl.OnGetApprovalInfo]", e);
		}
		returnCode.setValue(rc);

		if (logger.isDebugEnabled()) {
			logger.debug("[ApprMsgImpl.OnGetApprovalInfo] END, rc = " + rc);
		}
	}


	public void OnGetZipCodeList(StringBuffer sbAddr1, StringBuffer sbAddr2, StringBuffer sbAddr3,
			ReturnCode retValue, IntHolder ulNumber, HNetFile zipFile) {

		// Looks up postal codes for up to three address parts. ZipCodeList works directly on the
		// transport and zipFile, ulNumber receives the number of entries collected into
		// aAddressList, and trans.sendAll() runs after the out-values are set.
		int rc = 0;
		TManagerIF tm = null;
		ArrayList aAddressList = new ArrayList();
		ZipCodeInfo zipCode = null;
		HNetTransport trans = this.getTransport();

		if (logger.isDebugEnabled()) {
			logger.debug("OnGetZipCodeList szAddr1 = " + sbAddr1.toString() +
					" szAddr2 =" + sbAddr2.toString() + " szAddr3 =" + sbAddr3.toString());
		}

		zipCode = new ZipCodeInfo(sbAddr1.toString(), sbAddr2.toString(), sbAddr3.toString());

		if ((tm = TManagerFactory.getInstance()) != null) {
			rc = ZipCodeList.getZipCodeList(tm, trans, zipCode, aAddressList, zipFile);
		} else {
			rc = 4006;
			EL.DisplayErrorCode(rc, " TManagerFactory.getInstance is failed", "[ApprMsgImpl] OnGetZipCodeList");
		}
		retValue.setValue(rc);
		// The count is taken from the list even when the lookup failed, so it is 0 when nothing
		// was collected.
		ulNumber.setValue(aAddressList.size());
		trans.sendAll();

		if (logger.isDebugEnabled()) {
			logger.debug("OnGetZipCodeList End rc =" + rc);
		}
	}


	public void OnEnrollPublic(byte cLineType, HS_ID hsApprID, HS_ID hsActorID, int nCount) {

		if (logger.isInfoEnabled()) {
			logger.info("[ApprMsgImpl.OnEnrollPublic] START, cLineType = " + cLineType +
					", hsApprID(문서ID) = " + hsApprID + ", hsActorID(공람지정자ID) = "+ hsActorID + ", nCount = "+ nCount);
		}

		HNetTransport trans = this.getTransport();
		InputStream in = trans.getInputStream();
		// Enrolls participants of line type cLineType for hsApprID by hsActorID. nCount recipient
		// IDs are read one by one from the stream; more than 1000 is refused with 3426 before
		// reading. PublicList enrolls them and may deploy them to the shared send/public folder.
		// When there is something to commit, multi-server propagation, exeTransaction,
		// notification (type 51 only) and an action log follow. The reply code is written and sent
		// in finally.
		int rc = 0;

		if (logger.isDebugEnabled()) {
			logger.debug("[ApprMsgImpl] OnEnrollPublic is Start---------------------");
			if (51 == cLineType)
				logger.debug("[ApprMsgImpl] 6151 : 공람 지정 ");
			else
				logger.debug("[ApprMsgImpl] 6151 : 보안문서 보기 권한 지정 ");
			logger.debug("[ApprMsgImpl] cLineType : " + (char) cLineType);
			logger.debug("[ApprMsgImpl] hsApprID : " + hsApprID.toString());
			logger.debug("[ApprMsgImpl] hsActorID : " + hsActorID.toString());
			logger.debug("[ApprMsgImpl] nCount : " + nCount);
			logger.debug("----------------------------------------------------------");
		}

		try {

			// The limit is checked before reading, so a refused request leaves the IDs unread on
			// the stream.
			if (nCount > 1000) {
				rc = 3426;
				EL.DisplayErrorCode(rc, "클라이언트로부터 잘못된 데이타가 올라와 공람지정을 할 수 없습니다.",
						"[ApprMsgImpl] OnEnrollPublic");
				return;
			} else {
				ArrayList recvIDList = new ArrayList(nCount);
				HS_ID hsRecvID;
				for (int i = 0; i < nCount; i++) {
					hsRecvID = new HS_ID();
					// Each ID is read individually with HS_ID.unmarshal; there is no count prefix,
					// because nCount arrives as a parameter.
					hsRecvID.unmarshal(in);
					if (logger.isDebugEnabled()) {
						logger.debug("[ApprMsgImpl] (OnEnrollPublic) EnrollPublic " + i + "-th" + " " + hsRecvID);
					}
					recvIDList.add(hsRecvID);
				}

				TManagerIF tm = TManagerFactory.getInstance();
				if (tm == null) {
					rc = 4006;
					EL.DisplayErrorCode(rc, "TManagerFactory.getInstance is failed", "[ApprMsgImpl] OnEnrollPublic");
					return;
				} else {
					PublicList publicList = new PublicList(tm);

					rc = publicList.enrollPublicList(cLineType, hsApprID, hsActorID, recvIDList);

					PropUtils putils = new PropUtils();
					boolean usesendpublicfolder = putils.getBooleanProperty("jhoms.approval.usesendpublicfolder", false);
					if (0 == rc) {
						/* 발송함/공람 공통폴더 사용, 공람타입 경우만 */
						if ((usesendpublicfolder) && (51 == cLineType)) {
							rc = publicList.deployFldrMbrToSendPublic(hsApprID, hsActorID);
						}
					} else {
						EL.DisplayErrorCode(rc, "enrollPublicList is failed.", "[ApprMsgImpl] OnEnrollPublic");
					}

					HashMap hPublicList = publicList.getParticipantInfo();
					// Nothing is committed when rc failed, or when the shared folder is not used
					// and the participant map is empty. For example, shared folder off with an
					// empty map skips the commit although rc is 0.
					if (((!usesendpublicfolder) && (hPublicList.isEmpty())) || rc != 0) {
						logger.debug("[ApprMsgImpl] (OnEnrollPublic) hPublicList is empty");
					} else {

						/**멀티 서버**/
						boolean useMultiServer = MultiServerApprUtil.useMultiServer();
						if (useMultiServer == true) {
							ApprovalInfo ai = new ApprovalInfo();
							ApprFindDAOIF afd = DAOFactory.getDAOFactory().getApprFindDAO();

							// A failed approval read is only displayed; rc from getAIFromDB is
							// then replaced by exeTransaction's result.
							rc = afd.getAIFromDB(tm, hsApprID, ai);
							if (0 == rc) {
								rc = MultiServerApprUtil.onEnrollPublicMulti(tm, ai, hsApprID, publicList);

								if (0 != rc) {
									EL.DisplayErrorCode(rc, "MultiServerApprUtil.onEnrollPublicMulti is failed",
											"[ApprMsgImpl.OnEnrollPublic]");

									// On a multi-server failure the local changes are rolled back
									// and the code is reported by the finally block, without running
									// the transaction or sending notifications.
									tm.rollback();

									return;
								}
							} else {
								EL.DisplayErrorCode(rc, " getAIFromDB is failed", "[ApprMsgImpl] OnEnrollPublic");
							}
						}
						/**멀티 서버**/
						rc = tm.exeTransaction();
						if (GWConstants.isSuccess(rc)) {
							if (51 == cLineType) {
								/* 공람 지정자는 등록될 때마다 Notify 처리함 */
								logger.debug("[ApprMsgImpl] (OnEnrollPublic) publicList.sendNotify() start----------publicList--"
											+ publicList + "--");
								// Notifications for type 51 go out only after a successful commit.
								publicList.sendNotify();
								logger.debug("[ApprMsgImpl] (OnEnrollPublic) publicList.sendNotify() end------------");
							}
							ActionLogApprovalUtil alau = new ActionLogApprovalUtil(hsApprID, tm);
							alau.setOnEnrollPublic(hsActorID);

						} else {
							tm.rollback();
						}
					}
				}
			}
		} catch (Exception e) {
			rc = 3000;
			EL.DisplayErrorCode(rc, "exception occured " + e.getMessage(), "[ApprMsgImpl] OnEnrollPublic", e);
		} finally {
			// The reply is built in finally, so every early return also sends its code.
			ReturnCode retCode = new ReturnCode(rc);
			trans.add(retCode);
			try {
				trans.sendAll();
			} catch (HNetException he) {
				rc = 3000;
				EL.DisplayErrorCode(rc, "exception occured " + he.getMessage(), "[ApprMsgImpl] OnEnrollPublic", he);
			}
		}

		if (logger.isDebugEnabled()) {
			logger.debug("[ApprMsgImpl] OnEnrollPublic is End rc=" + rc);
		}
	}


	public void OnCheckingPublicRead(HS_ID hsApprID, HS_ID hsUserID, ReturnCode retCode) {

		if (logger.isDebugEnabled()) {
			logger.debug("[ApprMsgImpl] OnCheckingPublicRead is Start hsApprID:" + hsApprID.toString()
				+ ", hsActorID : " + hsUserID.toString());
		}

		// Marks the public list as read by hsUserID, propagates the change to other servers in
		// multi-server mode, then commits. Each failure rolls back and skips the later steps.
		int rc = 0;
		TManagerIF tm = TManagerFactory.getInstance();

		if (tm != null) {

			PublicList publicList = new PublicList(tm);
			rc = publicList.readPublicList(hsApprID, hsUserID);
			if (0 != rc) {
				tm.rollback();
				EL.DisplayErrorCode(rc, "publicList.readPublicList() is failed.",
						"[ApprMsgImpl.OnCheckingPublicRead]");
			}

			/**멀티 서버**/
			boolean useMultiServer = MultiServerApprUtil.useMultiServer();
			if (0 == rc && useMultiServer == true) {
				// Propagation runs before the local commit, and its failure rolls back the local
				// read mark.
				rc = MultiServerApprUtil.onCheckingPublicReadMulti(tm, publicList, hsApprID, hsUserID);
				if (0 != rc) {
					tm.rollback();
					EL.DisplayErrorCode(rc, "MultiServerApprUtil.onCheckingPublicReadMulti() is failed.",
							"[ApprMsgImpl.OnCheckingPublicRead]");
				}
			}
			/**멀티 서버**/

			if (0 == rc) {
				rc = tm.exeTransaction();
				if (0 != rc) {
					tm.rollback();
					EL.DisplayErrorCode(rc, "exeTransaction is failed.", "[ApprMsgImpl] OnCheckingPublicRead");
				}
			}
		} else {
			rc = 4006;
			EL.DisplayErrorCode(rc, "TManagerFactory.getInstance is failed.", "[ApprMsgImpl] OnCheckingPublicRead");
		}

		retCode.setValue(rc);

		if (logger.isDebugEnabled()) {
			logger.debug("[ApprMsgImpl] OnCheckPublicRead is End rc=" + retCode.getValue());
		}
	}

	public void OnCheckingPublicReadByMultiServer(HS_ID hsApprID, HS_ID hsUserID, ReturnCode retCode) {

		if (logger.isDebugEnabled()) {
			logger.debug("[ApprMsgImpl] OnCheckingPublicReadByMultiServer is Start hsApprID:" +
					hsApprID.toString() + ", hsActorID : " + hsUserID.toString());
		}

		// Variant used when another server propagates a read: it marks the read and commits
		// without forwarding to other servers.
		int rc = 0;
		TManagerIF tm = TManagerFactory.getInstance();

		if (tm != null) {
			PublicList publicList = new PublicList(tm);
			rc = publicList.readPublicList(hsApprID, hsUserID);

			if (0 == rc)
				rc = tm.exeTransaction();
			if (0 != rc) {
				tm.rollback();
				EL.DisplayErrorCode(rc, "exeTransaction is failed.", "[ApprMsgImpl] OnCheckingPublicReadByMultiServer");
			}
		} else {
			rc = 4006;
			EL.DisplayErrorCode(rc, "TManagerFactory.getInstance is failed.",
					"[ApprMsgImpl] OnCheckingPublicReadByMultiServer");
		}

		retCode.setValue(rc);

		if (logger.isDebugEnabled()) {
			logger.debug("[ApprMsgImpl] OnCheckingPublicReadByMultiServer is End rc=" + retCode.getValue());
		}
	}


	public void OnCheckingPublicRead(ObjectHolder ids, HS_ID hsUserID, ReturnCode retCode) {

		if (logger.isDebugEnabled()) {
			logger.debug("[ApprMsgImpl] OnCheckingPublicRead is Start");
		}

		// Applies the multi-server variant to each approval ID in the holder and stops at the
		// first non-zero code; an empty list reports 0.
		int rc = 0;
		ArrayList apprIDs = (ArrayList) ids.getValue();

		HS_ID apprID = null;
		for (int i = 0; i < apprIDs.size(); i++) {
			apprID = (HS_ID) apprIDs.get(i);

			// retCode is shared with the inner call and read back after each ID.
			OnCheckingPublicReadByMultiServer(apprID, hsUserID, retCode);
			rc = retCode.getValue();

			if (rc != 0)
				break;
		}

		retCode.setValue(rc);

		if (logger.isDebugEnabled()) {
			logger.debug("[ApprMsgImpl] OnCheckPublicRead is End rc=" + retCode.getValue());
		}
	}

	/* [OnEnrollPublic(공람추가) Annot. 처리]  */
	public void OnUpdateEnrollPublicComment(HS_ID hsApprID, HS_ID hsUserID, StringBuffer szCommonComment,
			ReturnCode retCode) {

		if (logger.isDebugEnabled()) {
			logger.debug("[ApprMsgImpl.OnUpdateEnrollPublicComment] START hsApprID = " + hsApprID +
					", hsUserID = " + hsUserID + ", szCommonComment = " + szCommonComment);
		}

		// Stores hsUserID's comment on the public reading, forwards it to other servers in
		// multi-server mode, then commits. retCode holds the commit's result, because the final
		// exeTransaction overwrites rc.
		int rc = 0;
		TManagerIF tm = TManagerFactory.getInstance();

		if (tm != null) {

			ApprDAOIF apprDao = DAOFactory.getDAOFactory().getApprDAO();
			rc = apprDao.updatePartCommentForPublicReading(tm, hsApprID, hsUserID, szCommonComment.toString());

			/**멀티 서버**/
			boolean useMultiServer = MultiServerApprUtil.useMultiServer();
			if (useMultiServer == true) {
				rc = MultiServerApprUtil.onUpdateEnrollPublicCommentMulti(tm, hsApprID, hsUserID, szCommonComment);
				if (0 != rc) {
					tm.rollback();
					EL.DisplayErrorCode(rc, "MultiServerApprUtil.onUpdateEnrollPublicCommentMulti() is failed.",
							"[ApprMsgImpl.OnUpdateEnrollPublicComment]");
				}
			}
			/**멀티 서버**/

			rc = tm.exeTransaction();
			if (0 != rc) {
				tm.rollback();
				EL.DisplayErrorCode(rc, "exeTransaction is failed.", "[ApprMsgImpl.OnUpdateEnrollPublicComment]");
			}
		} else {
			rc = 4006;
			EL.DisplayErrorCode(rc, "TManagerFactory.getInstance is failed.",
					"[ApprMsgImpl.OnUpdateEnrollPublicComment]");
		}

		retCode.setValue(rc);

		if (logger.isDebugEnabled()) {
			logger.debug("[ApprMsgImpl.OnUpdateEnrollPublicComment] END rc = " + retCode.getValue());
		}
	}

	public void OnUpdateEnrollPublicCommentByMultiServer(HS_ID hsApprID,
			HS_ID hsUserID, StringBuffer szCommonComment, ReturnCode retCode) {
		if (logger.isDebugEnabled()) {
            logger.debug(new StringBuffer().append("[ApprMsgImpl.OnUpdateEnrollPublicCommentByMultiServer] START hsApprID = ")
                    .append(hsApprID).append(", hsUserID = ").append(hsUserID).append(", szCommonComment = ")
                    .append(szCommonComment).toString());
		}
        // Receiving side of the comment forward: stores the comment and commits without forwarding
        // again.
        int rc = 0;		
		TManagerIF tm = TManagerFactory.getInstance();		
		if (tm != null) {
			ApprDAOIF apprDao = DAOFactory.getDAOFactory().getApprDAO();
			rc = apprDao.updatePartCommentForPublicReading(tm, hsApprID, hsUserID, szCommonComment.toString());
			if ((rc = tm.exeTransaction()) != 0) {
				tm.rollback();
				EL.DisplayErrorCode(rc, "exeTransaction is failed.", "[ApprMsgImpl.OnUpdateEnrollPublicCommentByMultiServer]");
			}
		} else {
			rc = 4006;						
			EL.DisplayErrorCode(rc, "TManagerFactory.getInstance is failed.", "[ApprMsgImpl.OnUpdateEnrollPublicCommentByMultiServer]");
		}
		retCode.setValue(rc);
		if (logger.isDebugEnabled()) 
            logger.debug(new StringBuffer().append("[ApprMsgImpl.OnUpdateEnrollPublicCommentByMultiServer] END rc = ")
                    .append(retCode.getValue()).toString());
					
	}

	public void OnActionPublicRead(ObjectHolder ohApprIDList, HS_ID hsUserID,
			int nType, ReturnCode retCode) {
		if (logger.isDebugEnabled()) 
            logger.debug(new StringBuffer().append("[ApprMsgImpl.OnActionPublicRead] START, hsUserID = ")
                    .append(hsUserID).append(", nType = ").append(nType).toString());
        // retCode 초기값 처리
        int rc = 0;
        List hsApprIDs = (ArrayList)ohApprIDList.getValue();
        if (2048 == nType) {
            TManagerIF tm = TManagerFactory.getInstance();
            if (tm != null) {
                PublicList publicList = new PublicList(tm);
                rc = publicList.deletePublicDoc(hsApprIDs, hsUserID);
                if (GWConstants.isSuccess(rc)) {
                    rc = tm.exeTransaction();
                }
            }
            else {
                rc = 4006;
                EL.DisplayErrorCode(rc, "TManagerFactory.getInstance is failed", "[ApprMsgImpl.OnActionPublicRead]");
            }
    	}
    	else if (2 == nType) {
    	    // 결재 ID 별로 공람 확인 처리, 실패 시 중단
            HS_ID hsApprID = null;
            ReturnCode tpRetCode = new ReturnCode();
            for (int i = 0; i < hsApprIDs.size(); i++) {
                hsApprID = (HS_ID)hsApprIDs.get(i);
        		OnCheckingPublicRead(hsApprID, hsUserID, tpRetCode);
        		if (GWConstants.isFail(tpRetCode.getValue())) {
        		    break;
        		}
    	    }
		    rc = tpRetCode.getValue();
    	}
        retCode.setValue(rc);
		if (logger.isDebugEnabled()) 
            logger.debug(new StringBuffer().append("[ApprMsgImpl.OnActionPublicRead] END, rc = ")
                    .append(retCode.getValue()).toString());
	}

	public void OnReceiveSendDoc(ObjectHolder metaInfoHolder,
			ObjectHolder aFileTransInfo, HNetFileArrayList aHNetFile,
			ReturnCode retCode) {
		if (logger.isDebugEnabled()) 
			logger.debug("[ApprMsgImpl.OnReceiveSendDoc] START.");
		// Receives a send document pushed from another server. The meta info comes in
		// metaInfoHolder, and files listed in aFileTransInfo are prepared into aHNetFile and
		// unmarshalled from the stream. In multi-server mode 5 the document is removed, otherwise
		// it is received through SendCtrlProc. On success the work is committed and procMetaInfo
		// runs with no Notify. With an empty file list no files are read.
		int rc = 0;
		SendCtrlMetaInfo sendMetaInfo = null;
		TManagerIF tm = null;
		try {
			sendMetaInfo = (SendCtrlMetaInfo)metaInfoHolder.getValue();
			HNetTransport transport = getTransport();
			tm = TManagerFactory.getInstance();
			if ( null != tm ) {
				ArrayList fileList = new ArrayList();
				if (aFileTransInfo != null) {
					fileList =(ArrayList) aFileTransInfo.getValue();
				}
				if (fileList != null && fileList.size() > 0) {
				    // receiveFiles prepares the targets and unmarshal then fills them from the
				    // stream, the same two-step pattern the marshalled lists use.
				    rc = tm.receiveFiles(fileList, aHNetFile);
				    aHNetFile.unmarshal(transport.getInputStream());
				} else {
					if (logger.isInfoEnabled()) 
					    logger.info(new StringBuffer()
					            .append("[ApprMsgImpl.OnReceiveSendDoc] file list is null or file list size is 0. SendType:")
					            .append(sendMetaInfo.getSendType()).toString());					
				}
                // Logging only. The receiver list is built as comma-terminated IDs, e.g. two
                // receivers A and B give "A,B,".
                if (logger.isInfoEnabled()) {
                    HS_ID hsApprIDForLog = new HS_ID();
                    if ( null != sendMetaInfo.getApprovalInfo() ) {
                        hsApprIDForLog = sendMetaInfo.getApprovalInfo().hsApprID;
                    } else if ( 0 < sendMetaInfo.getSendInfoList().size()) {
                        hsApprIDForLog = ((SendInfo)sendMetaInfo.getSendInfoList().get(0)).hsApprID;
                    } else {
                        logger.debug("[ApprMsgImpl.OnReceiveSendDoc] sendInfo list size 0.");
                    }
                    logger.info(new StringBuffer().append("[ApprMsgImpl.OnReceiveSendDoc] ")
                                                .append(hsApprIDForLog.toString())
                                                .append(":").append(sendMetaInfo.getSendType())
                                                .append(":").append(sendMetaInfo.getSendServerID())
                                                .append(":").append(sendMetaInfo.getBroadServerID())
                                                .append(":").append(sendMetaInfo.getTargetServerID())
                                 .toString());
                    String receivers = "";
                    ArrayList aSendInfo = sendMetaInfo.getSendInfoList();
                    int iEnd = aSendInfo.size();
                    for ( int i=0 ; i<iEnd ; i++ ) {
                        receivers = receivers + ((SendInfo)aSendInfo.get(i)).hsRecID.toString() + ",";
                    }
                    logger.info(new StringBuffer().append("[ApprMsgImpl.OnReceiveSendDoc] receivers:").append(receivers)
                            .toString());
                }
				if ( 0 == rc ) {
					// 다중화 처리 모드(5)이면 문서 삭제, 아니면 문서 수신 처리
					if (5 == sendMetaInfo.nMultiServerMode) {
						rc = SendCtrlProc.removeDoc(sendMetaInfo, tm);
					}
					else{
						rc = SendCtrlProc.receiveDoc(sendMetaInfo, tm);
					}
					if (0 == rc ) {
						rc = tm.exeTransaction();
						if ( 0 != rc ) {
							EL.DisplayErrorCode(rc, "tm.exeTransaction is failed", "[ApprMsgImpl.OnReceiveSendDoc]");
							tm.rollback();
							
						}
						else {
							// procMetaInfo runs only after a successful commit, and its code
							// becomes the final rc.
							rc = tm.procMetaInfo(null);
						}
					}
					else if (5 == sendMetaInfo.nMultiServerMode) {
						EL.DisplayErrorCode(rc, "SendCtrlProc.removeDoc() is failed.", "[ApprMsgImpl.OnReceiveSendDoc]");
					}
					else {
						EL.DisplayErrorCode(rc, "SendCtrlProc.receiveDoc() is failed.", "[ApprMsgImpl.OnReceiveSendDoc]");
					}
				}
				else {
					EL.DisplayErrorCode(rc, "tm.receiveFiles is failed", "[ApprMsgImpl.OnReceiveSendDoc]");
				}
			} else {
				rc = 4006;
				EL.DisplayErrorCode(rc, "TManagerFactory.getInstance is failed", "[ApprMsgImpl.OnReceiveSendDoc]");
			}
		} catch(Exception e) {
			rc = 3000;
			EL.DisplayErrorCode(rc, "Exception occurred.", "[ApprMsgImpl.OnReceiveSendDoc]", e);
		}
		
		if (logger.isDebugEnabled()) 
            logger.debug(new StringBuffer().append("[ApprMsgImpl.OnReceiveSendDoc] END. rc:").append(rc).toString());
		retCode.setValue(rc);		
	}
	
	public void OnReceiveBroadInfo(ObjectHolder tranHolder, ReturnCode retCode) {
		// Replays database statements prepared elsewhere: the holder's list becomes tm's
		// transaction and is executed. A missing TManager gives 4004 here, not the 4006 used by
		// the other handlers.
		int rc = 0;
		ArrayList aDBTransaction = null;
		TManagerIF tm = null;
		
		if (logger.isDebugEnabled()) 
			logger.debug("[ApprMsgImpl.OnReceiveBroadInfo] START.");
		
		aDBTransaction = (ArrayList)tranHolder.getValue();
		tm = TManagerFactory.getInstance();
		if ( null != tm ) {
			tm.setDBTransaction(aDBTransaction) ;
			rc = tm.exeTransaction();
		} else {
			rc = 4004;
		}
		
		if (logger.isDebugEnabled()) 
            logger.debug(new StringBuffer().append("[ApprMsgImpl.OnReceiveBroadInfo] END. rc:").append(rc).toString());
		retCode.setValue(rc);		
	}

	public void OnRegisterApprDoc(int nApplID, short uwOPType,
			ObjectHolder listHolder, HS_ID hsUserID, StringBuffer szUserName,
			int tCurTime, int ulFileCnt, ReturnCode retValue) {
		// Like OnRegisterDocManager, but the holder carries [ApprovalInfo, SendInfo], and
		// receiveFiles is called without a zero-count check. The action log is written after every
		// outcome, including failures, using the held approval info.
		int rc = 0;
		TManagerIF tm = null;
		HNetTransport trans = getTransport();

		if (logger.isDebugEnabled()) 
            logger.debug(new StringBuffer().append("[ApprMsgImpl.OnRegisterApprDoc] START.")
                                            .append(" nApplID:").append(nApplID) 
                                            .append(", uwOPType:").append(uwOPType) 
                                            .append(", hsUserID:").append(hsUserID) 
                                            .append(", szUserName:").append(szUserName)
                                            .append(", tCurTime:").append(tCurTime)
                                            .append(", nFileCnt:").append(ulFileCnt)
                            .toString());	

		tm = TManagerFactory.getInstance();
		ArrayList aListInfo  = (ArrayList)listHolder.getValue();
		if ( null != tm ) {
			rc = tm.receiveFiles(1, ulFileCnt, trans);
			if ( GWConstants.isSuccess(rc)) {
				RegisterDocManager regDocManager = new RegisterDocManager((ApprovalInfo)aListInfo.get(0), (SendInfo)aListInfo.get(1), nApplID);
				rc = regDocManager.docManager(uwOPType, tm);
				if ( GWConstants.isSuccess(rc)) {
					rc = tm.exeTransaction();
					if ( GWConstants.isFail(rc)) {
						EL.DisplayErrorCode(rc, "tm.exeTransaction is failed", "[ApprMsgImpl.OnRegisterApprDoc]");
					}
				} else {					
					EL.DisplayErrorCode(rc, "regDocManager.docManager is failed", "[ApprMsgImpl.OnRegisterApprDoc]");
					tm.rollback();
				}
			} else {
				EL.DisplayErrorCode(rc, "tm.receiveFiles is failed", "[ApprMsgImpl.OnRegisterApprDoc]");
				tm.rollback();
			}
		} else {
			rc = 4006;
			EL.DisplayErrorCode(rc, "TManagerFactory.getInstance is failed", "[ApprMsgImpl.OnRegisterApprDoc]");
		}
		ActionLogApprovalUtil alau = new ActionLogApprovalUtil((ApprovalInfo)aListInfo.get(0));
		alau.setOnRegisterApprDoc(uwOPType,  hsUserID);
		if (logger.isDebugEnabled()) 
            logger.debug(new StringBuffer().append("[ApprMsgImpl.OnRegisterApprDoc] END. rc:").append(rc).toString());
		tm = null;
		retValue.setValue(rc);		
	}

	public void OnRegisterExeApprDoc(HS_ID hsApprID, HS_ID hsDeptID, int nAppID, int nFileCnt, ReturnCode returnCode){ 
		if (logger.isDebugEnabled()) 
            logger.debug(new StringBuffer().append("[ApprMsgImpl] OnRegisterExeApprDoc Start hsApprID=").append(hsApprID)
                    .append(", nFileCnt=").append(nFileCnt).toString());
        // Registers a document through RegisterExeDocManager. It receives nFileCnt type-4 files,
        // rewrites the HOX with modifyHox, inserts the approval info for hsDeptID and nAppID, and
        // commits. Each step runs only when the previous one returned 0. returnCode is set in
        // finally.
        int rc = 0;
        HNetTransport trans = getTransport();
	    TManagerIF tm = null;
	    Notify notify = new Notify();       
    	try {
    	    if ( ( tm = TManagerFactory.getInstance() ) != null ) {		    
    	        //001. file receive
   				rc = tm.receiveFiles(4, nFileCnt, trans);			
				if ( 0 != rc ) {
					tm.rollback();
					EL.DisplayErrorCode(rc, "tm.receiveFiles is failed", "[ApprMsgImpl] OnRegisterExeApprDoc");
					return;				
				}
     			rc = nFileCnt;
     			RegisterExeDocManager regExeDocManager = new RegisterExeDocManager(tm, notify) ; 
    			//002. HOX 일괄변경
    		    //003. 실행문서 등록 로직
				if ( ( rc = regExeDocManager.modifyHox(hsApprID) ) == 0) {
					//004. ApprovalInfo 수정
					if ((rc = regExeDocManager.insertApprovalInfo(hsApprID, hsDeptID, nAppID)) == 0) {
						rc = tm.exeTransaction();
					} else {
						tm.rollback();
						EL.DisplayErrorCode(rc, "regExeDocManager.insertApprovalInfo is failed", "[ApprMsgImpl] OnRegisterExeApprDoc");
						
					}
				} else {
					EL.DisplayErrorCode(rc, "regExeDocManager.modifyHox is failed", "[ApprMsgImpl] OnRegisterExeApprDoc");
					
				}
			} else {
				rc = 4006;
				EL.DisplayErrorCode(rc, "TManagerFactory.getInstance is failed", "[ApprMsgImpl] OnRegisterExeApprDoc");
			}
		}
	    catch (Exception e){
			EL.DisplayErrorCode(rc, "Exception occurred.", "[ApprMsgImpl] OnRegisterExeApprDoc", e);
		}
    	finally {
    		if (logger.isDebugEnabled()) 
                logger.debug(new StringBuffer().append("[ApprMsgImpl] OnRegisterExeApprDoc End rc=").append(rc)
                        .toString());
    		tm = null;
    		returnCode.setValue(rc);
		}		
    }
	
	public void deletePublicDoc(HDDate tDueDate, ReturnCode returnCode) {	    
		// Deletes public-list entries by due date through PublicList.deletePublicList; it commits
		// on success and rolls back otherwise.
		int rc = 0;
		if (logger.isDebugEnabled()) 
            logger.debug(new StringBuffer().append("[ApprMsgImpl.deletePublicDoc] START, tDueDate = ").append(tDueDate)
                    .toString());
	    TManagerIF tm = null;
	    tm = TManagerFactory.getInstance();
	    if (null != tm) {
	        PublicList pl = new PublicList(tm);
	        rc = pl.deletePublicList(tDueDate);
	        if (0 == rc) {
	            rc = tm.exeTransaction();
	        } else {
	            EL.DisplayErrorCode(rc, "pl.deletePublicList() is failed", "[ApprMsgImpl.deletePublicDoc]");
	            tm.rollback();
	        }
	    } else {
	        rc = 4006;
	        EL.DisplayErrorCode(rc, "TManagerFactory.getInstance is failed", "[ApprMsgImpl.deletePublicDoc]");
	    }
		if (logger.isDebugEnabled()) 
            logger.debug(new StringBuffer().append("[ApprMsgImpl.deletePublicDoc] END, rc = ").append(rc).toString());
		returnCode.setValue(rc);
	}	
	
	public void OnGetPublicReadingInfo( HS_ID hsApprID, int ulApprovalStatus, ReturnCode retCode,
            ObjectHolder objPublicReadingList) {
	    // Lists the line-type 51 participants of hsApprID whose approval status equals
	    // ulApprovalStatus; the list is set only on rc 0.
	    int rc = 3000;	    
	    TManagerIF tm = null;
	    ApprFindDAOIF find = null;
	    ArrayList aParticipantInfo = null;
	    try {
	        if ((tm = TManagerFactory.getInstance()) != null) {
	            // DAO 사용
	            aParticipantInfo = new ArrayList();
	            find = DAOFactory.getDAOFactory().getApprFindDAO();
	            rc = find.getParticipantPublicInfoByApprovalStatus(tm, hsApprID, ulApprovalStatus, (byte) 51, aParticipantInfo);
	            if (rc == 0) {
	                // Object Holdder 설정
	                objPublicReadingList.setValue(aParticipantInfo);
	            } else {
	                EL.DisplayErrorCode(rc, "find.getParticipantInfoByLineType is failed", "[ApprMsgImpl] OnGetPublicReadingInfo" );
	            }
	        }
	        else {
	            rc = 4006;
	            EL.DisplayErrorCode(rc, "TManagerFactory.getInstance is failed", "[ApprMsgImpl] OnGetPublicReadingInfo" );
	        }
	    }
	    catch (Exception e) {
	        rc = 3000;
	        EL.DisplayErrorCode(rc,
	                new StringBuffer().append("[ApprMsgImpl] OnGetPublicReadingInfo error, Exception occurred : ")
	                .append(e.getMessage()).toString(),
	                "[ApprMsgImpl] OnGetPublicReadingInfo", e);
	    }
	    if (logger.isDebugEnabled()) 
            logger.debug(new StringBuffer().append("[ApprMsgImpl] OnGetPublicReadingInfo End rc =")
                    .append(rc).toString());
	    retCode.setValue(rc);
        
	}

	/**
	 * 라인 타입별 참여자 정보 조회 logic
	 * @param  cLineTyep        라인 타입
	 * @param  hsApprID        결재 ID
	 * @param  retCode           ReturnCode : 성공(0)/실패(!0)
	 * @param  objPublicReadingList              참여자 list
	 */ 
	public void OnGetPublicReadingInfo( byte cLineTyep, HS_ID hsApprID,  ReturnCode retCode,
            ObjectHolder objPublicReadingList) {
	    // Lists participants of any line type. The list is set only on rc 0, and a DAO failure is
	    // returned without an error display.
	    int rc = 3000;	    
	    TManagerIF tm = null;
	    ApprFindDAOIF find = null;
	    ArrayList aParticipantInfo = null;	    
	    try {
	        if ((tm = TManagerFactory.getInstance()) != null) {
	            aParticipantInfo = new ArrayList();			    
	            find = DAOFactory.getDAOFactory().getApprFindDAO();
	            rc = find.getParticipantInfoByLineType(tm, hsApprID, cLineTyep, aParticipantInfo);
	            if (rc == 0){
	                // Object Holdder 설정
	                objPublicReadingList.setValue(aParticipantInfo);
	            }
	        }
	        else {
	            rc = 4006;
	            EL.DisplayErrorCode(rc, "TManagerFactory.getInstance is failed", "[ApprMsgImpl] OnGetPublicReadingInfo" );
	        }
	    }
	    catch (Exception e) {
	        rc = 3000;
	        EL.DisplayErrorCode(rc,	"Exception occurred." , "[ApprMsgImpl] OnGetPublicReadingInfo", e);
	    }
	    if (logger.isDebugEnabled()) 
            logger.debug(new StringBuffer().append("[ApprMsgImpl] OnGetPublicReadingInfo End rc =")
                    .append(rc).toString());
	    retCode.setValue(rc);
        
	}
	
	//Return OrgSigner 
	/**
	 * 결재권자를 원 결재권자로 되돌리는 처리
	 * @param  hsApprID         결재 ID
	 * @param  hsOrgSignerID    대리결재권자  
	 * @param  hsSignerID    결재권자  
	 * @param  returnCode           ReturnCode : 성공(0)/실패(!0)
	 */ 
	public void ReturnOrgSigner(HS_ID hsApprID, HS_ID hsOrgSignerID, HS_ID hsSignerID,  ReturnCode returnCode){
	    // Restores the original signer through FunctionCtrl.ReturnOrgSinger and commits. A failed
	    // commit rolls back, and the result goes to returnCode.
	    int rc = 3000;	    
	    TManagerIF tm = null;
	    
	    if (logger.isDebugEnabled()) {
	        logger.debug("[6175 | CMDID_RETURN_ORGSIGNER]-------------------------------");
	        logger.debug(new StringBuffer().append("hsApprID \t\t: ").append(hsApprID.toString()).toString());
	        logger.debug(new StringBuffer().append("hsOrgSignerID : ").append(hsOrgSignerID.toString()).toString());
	        logger.debug(new StringBuffer().append("hsSignerID\t: ").append(hsSignerID.toString()).toString());
	        logger.debug("--------------------------------------------------------------");
	    } 
	       
	    if (null != (tm = TManagerFactory.getInstance())){
	        FunctionCtrl fc = new FunctionCtrl();
			rc = fc.ReturnOrgSinger(tm, hsApprID, hsOrgSignerID, hsSignerID);
			if(rc == 0){
			    rc = tm.exeTransaction();
			    if(rc != 0){
			        tm.rollback();
			        EL.DisplayErrorCode(rc, "tm.exeTransaction is failed", "[ApprMsgImpl] ReturnOrgSigner" );
			    }
			}else{
			    EL.DisplayErrorCode(rc, "fc.ReturnOrgSinger is failed", "[ApprMsgImpl] ReturnOrgSigner" );
			}
	    }
	    else{
	        rc = 4006 ;
	        EL.DisplayErrorCode(rc, "TManagerFactory.getInstance is failed", "[ApprMsgImpl] ReturnOrgSigner" );
	    }
	    
	    if (logger.isDebugEnabled()){
    		logger.debug(new StringBuffer().append("[ApprMsgImpl] (ReturnOrgSigner) End rc =")
                    .append(rc).toString());
    	}
	    
	    returnCode.setValue(rc);
	}

	
	/**
	 * 기안 회수는 결재선의 모든 사용자에 해당되므로 결재선상에 
	 * 존재하는 공조서버 서비스를 호출한다.
	 */
	public void WithDraw(
			HS_ID hsApprID,
			HS_ID hsUserID,
			StringBuffer szDocAttr,
			ReturnCode returnCode) {

		if( logger.isDebugEnabled() ) {
			logger.debug(new StringBuffer().append("[6176 | CMDID_WITHDRAW] ")
			.append("hsApprID : ").append(hsApprID.toString())
			.append(", hsUserID : ").append(hsUserID.toString())
			.append(", szDocAttr\t: ").append(szDocAttr.toString())
			.toString());
		}
		
		// Withdraws line-type 51 participants of hsApprID for hsUserID. After the delete, in
		// multi-server mode it finds the servers to delete on, sends asynchronous delete messages
		// and the set-result, and then commits with exeTransaction(false, true). Next it changes
		// the document attribute, sends the set-result again in multi-server mode, and commits
		// with exeTransaction(true, true). Intermediate failures are written to returnCode but
		// processing continues, so the final returnCode is the last commit's result.
		int rc = 3000;
		TManagerIF tm = TManagerFactory.getInstance();
		
		if( tm != null ) {
			ArrayList aPublicList = new ArrayList();
			PublicList pl = new PublicList(tm);
			// 51: 전체 결재선
    		rc = pl.deletePublicPaticipant((byte) 51, hsApprID, hsUserID, szDocAttr.toString(), aPublicList);
    		if (rc != 0)
    		{
    			EL.DisplayErrorCode(rc, "pl.deletePublicPaticipantis failed","[ApprMsgImpl] WithDraw"); 
    			returnCode.setValue(rc);
    		}
    		else
    		{
    			MultiServerApprRuntimeInfo msRuntimeInfo = new MultiServerApprRuntimeInfo();
    			msRuntimeInfo.hsApprID.set(hsApprID);
    			// The sender is built even without multi-server mode, but it is used only inside
    			// the multi-server branches.
    			MultiServerApprSender msApprSender = MultiServerApprSender.getInstance(tm, msRuntimeInfo);
  			
    			//공조서버 사용시 결재정보 가져오기
    			if(MultiServerApprUtil.useMultiServer()) {
    				ApprovalInfo ai = new ApprovalInfo();
    				ApprFindDAOIF afd = DAOFactory.getDAOFactory().getApprFindDAO();
    				rc = afd.getAIFromDB(tm, hsApprID, ai);
    				if( 0 != rc ) {
    					EL.DisplayErrorCode(rc, "afd.getAIFromDB failed","[ApprMsgImpl] WithDraw");
    					returnCode.setValue(rc);
    				}
    				rc = pl.setOtherServerIDForWithDraw(ai, hsApprID, tm, aPublicList, msRuntimeInfo);
					// 3: SVRTYPE_DELETE
					ArrayList servers = msRuntimeInfo.getServerID(3);
					if(logger.isDebugEnabled()){
						logger.debug(new StringBuffer().append("[ApprMsgImpl] getServerID(SVRTYPE_DELETE).size : ").append(servers.size()).toString());
					}
					if(servers.size() > 0) {
						rc = msApprSender.sendDeleteMessageASynchronous(ai, servers);
						if( 0 != rc ) {
							EL.DisplayErrorCode(rc, "msApprSender.sendDeleteMessageASynchronous failed","[ApprMsgImpl] WithDraw");
							returnCode.setValue(rc);
						}
					}
        			rc = msApprSender.sendSetResult(false);
        			if( 0 != rc ) {
        				EL.DisplayErrorCode(rc, "msApprSender.sendSetResul failed","[ApprMsgImpl] WithDraw");
        				returnCode.setValue(rc);
        			}
    			}
    			
    			rc = tm.exeTransaction(false, true);
    			if( 0 != rc ) {
    				tm.rollback();
    				EL.DisplayErrorCode(rc, "tm.exeTransaction failed","[ApprMsgImpl] WithDraw");
    			}
    			// The attribute change is queued after the first commit, so it belongs to the
    			// second commit.
    			rc = pl.changeApprovalDocAttr((byte) 51, hsApprID, szDocAttr.toString());
    			if (rc != 0)
				{
    				tm.rollback();
    				EL.DisplayErrorCode(rc, "pl.changeApprovalDocAttr failed","[ApprMsgImpl] WithDraw");
					returnCode.setValue(rc);
				}
    	
    			if(MultiServerApprUtil.useMultiServer()) {
            		rc = msApprSender.sendSetResult(false);
            		if( 0 != rc ) {
            			tm.rollback();
						EL.DisplayErrorCode(rc, "msApprSender.sendSetResult failed","[ApprMsgImpl] WithDraw");
					}
    			}
    	
    			rc = tm.exeTransaction(true, true);
    			if( 0 != rc ) {
    				tm.rollback();
    				EL.DisplayErrorCode(rc, "tm.exeTransaction failed","[ApprMsgImpl] WithDraw");
    			}
    			returnCode.setValue(rc);				
    		}
    		
		} else {
			rc = 4006;
			EL.DisplayErrorCode(rc, "TManagerFactory.getInstance is failed","[ApprMsgImpl] WithDraw"); 
			returnCode.setValue(rc);
		}

		if( logger.isDebugEnabled() ) 
			logger.debug(new StringBuffer().append("[ApprMsgImpl] WithDraw End rc =").append(rc).toString());
	}
	
	/**
	 * 특정결재함에서 회수한다. 결재함은 파라미터에 의해 구분되수 있다.
	 */
	public void WithDraw(
		byte					cLineType,
		StringBuffer			singerSeq,
		HS_ID					hsApprID,
		HS_ID					hsUserID,
		StringBuffer			szDocAttr,
		ReturnCode				returnCode)
	{
		// Withdraws participants of a chosen line type and signer sequence. Each step runs only if
		// the previous one returned 0: delete, attribute change, multi-server forward, then commit
		// with exeTransaction(false, true). The forward's code is displayed and then replaced by
		// the commit's code.
		int rc = 3000;
		TManagerIF tm = TManagerFactory.getInstance();
		
		if( logger.isDebugEnabled() ) {
			logger.debug("[6177 | CMDID_WITHDRAW]"
						+"-------------------------------");
			logger.debug(new StringBuffer().append("hsApprID \t\t: ").append(hsApprID.toString()).toString());
			logger.debug(new StringBuffer().append("hsUserID : ").append(hsUserID.toString()).toString());
			logger.debug(new StringBuffer().append("szDocAttr\t: ").append(szDocAttr.toString()).toString());
			logger.debug("--------------------------------------------------------------");
		}
		
		ArrayList aPublicList = new ArrayList();
		PublicList pl = new PublicList(tm);

		rc = pl.deletePublicPaticipant(cLineType, singerSeq.toString(), hsApprID, hsUserID, szDocAttr.toString(), aPublicList);
    		
		if (rc != 0)
		{
			EL.DisplayErrorCode(rc, "pl.deletePublicPaticipant is failed","[ApprMsgImpl] WithDraw"); 
		}
		else
		{
			rc = pl.changeApprovalDocAttr(cLineType, hsApprID, szDocAttr.toString());
			if (rc != 0)
			{
			  EL.DisplayErrorCode(rc, "pl.changeApprovalDocAttr is failed","[ApprMsgImpl] WithDraw"); 								
			}
			else
			{
			 	if(MultiServerApprUtil.useMultiServer())
			 	{
		 			rc = MultiServerApprUtil.withDrawMulti(tm, hsApprID, cLineType, aPublicList);
					if(0 != rc)
						EL.DisplayErrorCode(rc, "MultiServerApprUtil.withDrawMulti(4) is failed.", "[ApprMsgImpl.WithDraw]");
			 	}
			 	
	    			rc = tm.exeTransaction(false, true);
				if( 0 != rc) 
				{
					EL.DisplayErrorCode(rc, "tm.exeTransaction is failed","[ApprMsgImpl] WithDraw");	
				}
			}
		}
		returnCode.setValue(rc);
				
		if( logger.isDebugEnabled() ) 
			logger.debug(new StringBuffer().append("[ApprMsgImpl] (WithDraw) End rc =").append(rc).toString());
	}

    /***************************************************************
    * Method명     : getApprovalInfoList(int nApplID, ObjectHolder ohApprIDList, ReturnCode returnCode, ObjectHolder ohAIList)
    * 매개변수     : int nApplID - 어플리케이션 ID
    * 				 ObjectHolder ohApprIDList - 결재ID 리스트
    * 				 ReturnCode returnCode - ReturnCode
    * 				 ObjectHolder ohAIList - 결재정보 리스트
    * 
    * 리턴값		 : 없음
    * 
    * 처리내용      : 결재ID 리스트로 결재정보 리스트를 추출한다.
    */
    public void getApprovalInfoList(int nApplID, ObjectHolder ohApprIDList, ReturnCode returnCode, ObjectHolder ohAIList)
    {
    	if(logger.isDebugEnabled()){
    		logger.debug(new StringBuffer()
    			.append("[ApprMsgImpl.getApprovalInfoList] START, nApplID = ")
    			.append(nApplID)
    			.toString());
    	}
    	
    	// Loads approval infos for the IDs in the holder into a map keyed by the approval ID
    	// string, then fills each with flow and participant info. The map is returned only after a
    	// successful DAO read, and per-ID flow failures do not change rc.
    	int rc = 3000;
    	
    	TManagerIF tm = null;
    	ApprFindDAOIF dao = null;
    	
    	try {
    		tm = TManagerFactory.getInstance();
    		if(tm != null) {
    			
    			HashMap mapAI = new HashMap();
    			dao = DAOFactory.getDAOFactory().getApprFindDAO();
    			rc = dao.getApprovalInfoList(tm, nApplID, (List)ohApprIDList.getValue(), mapAI);
    			if(GWConstants.isSuccess(rc)){
    				Iterator keys = mapAI.keySet().iterator();
    				String apprID = null;
    				while(keys.hasNext()) {
    					apprID = (String)keys.next();
    					if(logger.isDebugEnabled()){
    			    		logger.debug(new StringBuffer()
    			    			.append("[ApprMsgImpl.getApprovalInfoList] apprID = ")
    			    			.append(apprID)
    			    			.toString());
    			    	}
    					// The keys are strings, so each is turned back into an HS_ID; the helper
    					// itself uses app.hsApprID for the queries.
    					getFlowAndParticipantInfo(tm, dao, new HS_ID(apprID), (ApprovalInfo)mapAI.get(apprID));
    				}
    				ohAIList.setValue(mapAI);
    			}
    			
    			
    		} else {
    			rc = 4006;
    			EL.DisplayErrorCode(rc, "TManagerFactory.getInstance error", "[ApprMsgImpl.getApprovalInfoList]");
    		}
    	} catch (Exception e) {
    		rc = 3000;
    		EL.DisplayErrorCode(rc, e.getMessage(), "[ApprMsgImpl.getApprovalInfoList]", e);
    	}
    	
    	if(logger.isDebugEnabled()) {
    		logger.debug(new StringBuffer()
    			.append("[ApprMsgImpl.getApprovalInfoList] END, rc = ")
    			.append(rc)
    			.toString());
    	}
    	
    	returnCode.setValue(rc);
    }

    
    /*******************************************************************
    * Method명		getDocBoxInfoList()
    * input parameters
    *     			List<String> ohApprIDList
    * output parameters
    * 				Map ohDBIMap
    * 
    * 설명
    * 
    * 결재ID 리스트로 공람정보 리스트 검색
    */ 
    public void getDocBoxInfoList(ObjectHolder ohApprIDList, ReturnCode returnCode, ObjectHolder ohDBIMap)
    {
    	// The map is set even when the DAO fails, so callers must check returnCode before using
    	// it.
    	int rc = 3000;
    	TManagerIF tm = null;
    	DocBoxFindDAOIF dao = null;
    	try {
    		if((tm = TManagerFactory.getInstance()) != null) {
    			Map mapDBI = new HashMap();
    			dao = DAOFactory.getDAOFactory().getDocBoxFindDAO();
    			rc = dao.getDocBoxInfosByApprIDsFromDocBox((List)ohApprIDList.getValue(), mapDBI, tm);
    			ohDBIMap.setValue(mapDBI);
    		} else {
    			rc = 4006;
    			EL.DisplayErrorCode(rc, "TManagerFactory.getInstance error", "[ApprMsgImpl.getDocBoxInfoList]");
    		}
    		
    	} catch (Exception e) {
    		rc = 3000;
    		EL.DisplayErrorCode(rc, e.getMessage(), "[ApprMsgImpl.getDocBoxInfoList", e);
    	}
    	
    	if(logger.isDebugEnabled()) {
    		logger.debug(new StringBuffer()
    			.append("[ApprMsgImpl.getDocBoxInfoList] End rc = ")
    			.append(rc)
    			.toString());
    	}
    	
    	returnCode.setValue(rc);
    }
    
    /**
     * 결재 정보에 결재선과 공람자리스트를 구한다. 외부 기관문서가 아닌 경우이다.
     * @param tm
     * @param afi
     * @param apprID
     * @param app
     * @return
     */
    private int getFlowAndParticipantInfo(TManagerIF tm, ApprFindDAOIF afi, HS_ID apprID, ApprovalInfo app) {
    	// Documents with cExternalDocFlag 49 return 0 untouched. Others get the flow and then,
    	// only if that read succeeded, the participants; a failure returns its code.
    	int rc = 0;
    	
    	// 49: 외부 기관문서
    	if(app.cExternalDocFlag != 49) {
    		
    		// Flow ( 결재선 ) 정보
    		if((rc = afi.getFlowByApprID(tm, app.hsApprID, app)) == 0) {
    			rc = afi.getParticipantInfoByApprID(tm, app.hsApprID, app);
    		}
    		if(rc != 0) {
    			EL.DisplayErrorCode(rc, new StringBuffer().append("Error occurred getting flow and participant info by apprid = ")
    										.append(app.hsApprID.toString())
    										.toString(),
				 "[ApprMsgImpl.getFlowAndParticipantInfo]");
    			return rc;
    		}
    	}
    	return rc;
    }
    
    /**
     * 공람문서 참조 결재를 처리한다.
     *  1) 사용자의 결재 폴더와 진행 폴더에서 문서를 삭제한다.
     *  2) 참조/공람 사용자의 결재서명일과 결재상태(2-<완료>)를 변경한다.
     *  3) 완료 문서이고 설정된 경우 사용자 완료 폴더에 등록한다.
     *  4) 공조서버 사용시 deleteReferenceApprovalMulti()로 다른 서버에 전달한다.
     */
    public int deleteReferenceApproval(HS_ID apprId, HS_ID userId) {
    	if(logger.isDebugEnabled()) {
    		logger.debug(new StringBuffer().append("[ApprMsgImpl.deleteReferenceApproval] START")
    			.append(", apprId = ")
    			.append(apprId)
    			.append(", userId = ")
    			.append(userId)
    			.toString());
    	}
    	
    	// For a referencing or no-sanction viewer, removes the document from the user's approval
    	// folder and stamps each such participant entry of the user with the current date and
    	// status 2. It then removes the in-progress folder entry, and for a finished approval adds
    	// a complete-folder entry when that is configured. Then it commits, and in multi-server
    	// mode forwards the change. The reply is sent in finally and rc is returned.
    	int rc = 3000;
    	
    	HNetTransport trans = null;
    	TManagerIF tm = null;
    	
    	
    	try {
    		trans = getTransport();
    		tm = TManagerFactory.getInstance();
    		
    		ApprovalInfo ai = ApprovalInfo.getInstanceFromDB(tm, apprId);
    		
    		FolderUtil.deleteApprFolder(tm, apprId, userId);
    		
    		ArrayList viewers = new ArrayList();
    		rc = ai.getParticipantInfos(userId, viewers);
    		if(0 == rc) {
    			boolean THIS_USER_HAS_RIGHTS_VIEWING_APPRINGFOLDER = false;
    			ParticipantInfo viewer = null;
    			for(int i = 0, iEnd=viewers.size(); i < iEnd; i++) {
    				viewer = (ParticipantInfo)viewers.get(i);
    						
    				// Each matching entry triggers its own ApprInfoSetSql, so a user with two
    				// entries causes two updates; the first failure returns its code.
    				if(viewer.isUserRefer() || viewer.isUserNoSanc()) { //참조
    					SetField.setAttr(viewer, 15, new HDDate());			//결재서명일
    	    			SetField.setAttr(viewer, 6, 2);	//참조상태
    	    			rc = ApprDAO.ApprInfoSetSql(ai, tm);
    					if (0 != rc)
    					{
    						EL.DisplayErrorCode(rc, "ApprDAO.ApprInfoSetSql() is failed.", "[ApprMsgImpl.deleteReferenceApproval]");
    						return rc;
    					}
    	    			if(logger.isDebugEnabled()) {
    	    				logger.debug(new StringBuffer()
    	    					.append("[ApprMsgImpl.deleteReferenceApproval] ")
    	    					.append(viewer.szSignerName)
    	    					.append("(")
    	    					.append(viewer.hsSignerID)
    	    					.append(")")
    	    					.append(" SIGNDATE & APPROVALSTATUS UPDATE SUCCESS!!! ")
    	    					.toString());
    	    			}
    				}
    				
    			} // for the end
    					
    			/* 
    			 * DPS_APPRING을 처리한다.
    			 */
    			if(!THIS_USER_HAS_RIGHTS_VIEWING_APPRINGFOLDER) {
    				FolderUtil.deleteAppringFolder(tm, apprId, userId);
    			}
    			
    			// Complete folder를 생성하는 경우
    			if(ai.isFinished()) {
    				if(FolderUtil.isSaveReferUserDone()) {
    		    		// The complete-folder entry records whether the approval is a sanction
    		    		// document.
    		    		rc = FolderUtil.insertUserCompleteFolder(tm, apprId, new HDDate(), userId, ai.isApprovalTypeSanctionDoc());
    		    		if (0 != rc)
    		    		{
    		    			EL.DisplayErrorCode(rc, "FolderUtil.insertUserCompleteFolder() is failed.", "[ApprMsgImpl.deleteReferenceApproval]");
    		    			return rc;
    		    		}
    				}	
    			}
    			
    			rc = tm.exeTransaction(true, false);
    			if(0 == rc) {
    				if(MultiServerApprUtil.useMultiServer())
    				{
    					// Forwarded only after a successful local commit.
    					MultiServerApprUtil.deleteReferenceApprovalMulti(tm, ai);
    				}
    			}
    			else {
    				EL.DisplayErrorCode(rc, "tm.exeTransaction() is failed.", "[ApprMsgImpl.deleteReferenceApproval]");
    				if(null != tm) {
    					tm.rollback();
    				}
    			}
    		}
    		else {
    			EL.DisplayErrorCode(rc, "ai.getParticipantInfos() is failed.", "[ApprMsgImpl.deleteReferenceApproval]");
    		}
    		
    	}catch(TaskFailException e) {
    		if( null != tm) 
    			tm.rollback();
    		rc = e.getErrorCode();
    		EL.DisplayErrorCode(rc, "TaskFailException occurred.", "[ApprMsgImpl.deleteReferenceApproval]", e);
    	} catch(Exception e) {
    		if( null != tm) 
    			tm.rollback();
    		rc = 3000;
    		EL.DisplayErrorCode(rc, "Exception occurred.", "[ApprMsgImpl.deleteReferenceApproval]", e);
    	} finally {
    		sendReturnCode(trans, rc);
    	}
    	
    	if(logger.isDebugEnabled()) {
    		logger.debug(new StringBuffer().append("[ApprMsgImpl.deleteReferenceApproval] END, rc ")
    			.append(rc)
    			.toString());
    	}
    	
    	return rc;
    }
    
    
    
    /***************************************************************
    * Method명     : OnManualAccpet(ObjectHolder approvalHolder, ReturnCode returnCode)
    * 매개변수     : ObjectHolder approvalHolder - Approval 정보
    * 				 ReturnCode returnCode - ReturnCode
    * 
    * 리턴값		 : 없음
    * 
    * 처리내용      : Approval 정보로 수신처리 컨텐츠 정보 생성
    */
    public void OnManualAccpet(ObjectHolder approvalHolder, ReturnCode returnCode )	{
    	
    	if(logger.isDebugEnabled()) {
    		logger.debug("[ApprMsgImpl.OnManualAccpet] START.");
    	}
    	
    	// Manually accepts an external document. RegisterDocManager with application 8010
    	// processes the send ID of the held approval info, then the work is committed and
    	// procMetaInfo runs. A commit or metadata failure rolls back. The reply is sent in
    	// finally.
    	int rc = 3000;
    	HNetTransport trans = null;
    	ApprovalInfo ai = null;
    	TManagerIF tm = null;
    	try {
    		ai = new ApprovalInfo();
    		trans = getTransport();
    		tm = TManagerFactory.getInstance();
    		if(tm == null) {
    			rc = 4006;
    			EL.DisplayErrorCode(rc, "TManagerFactory.getInstance error.", "[ApprMsgImpl.OnManualAccpet] ");
    			return;
    		}
    		ai = (ApprovalInfo)approvalHolder.getValue();
    		RegisterDocManager docManager = new RegisterDocManager(ai, 8010);
    		rc = docManager.manualAccpetExternalDoc(tm, ai.hsSendID);
    		if(rc != 0) {
    			EL.DisplayErrorCode(rc,"manualAccpetExternalDoc erorr.", "[ApprMsgImpl.OnManualAccpet]");
    			return;
    		}
    		rc = tm.exeTransaction();
    		if(rc == 0) {
    			Notify notify = new Notify(); 
    			rc = tm.procMetaInfo(notify);
    			if(0 != rc) {
		    		tm.rollback();
		    		EL.DisplayErrorCode(rc, "tm.procMetaInfo is failed.", "[ApprMsgImpl.OnManualAccpet]");
		    		return;
		    	}
    		}
    		else {
    			tm.rollback();
    			EL.DisplayErrorCode(rc, "tm.exeTransaction is failed.", "[ApprMsgImpl.OnManualAccpet]");
    		}
    	} catch(Exception e) {
    		if( null != tm) 
    			tm.rollback();
    		rc = 3000;
    		EL.DisplayErrorCode(rc, "Exception occurred.", "[ApprMsgImpl.OnManualAccpet]", e);
    	} finally {
    		if(logger.isDebugEnabled()) {
    			logger.debug(new StringBuffer().append("[ApprMsgImpl.OnManualAccpet] Finish. rc:").append(rc).toString());
    		}
    		sendReturnCode(trans, rc);
    	}
    }
    
    
    /**
     * 감사부서 문서 완료처리 after결재 세팅 
     */
    public void OnCompleteWithAuditDeptAfterApproval(
			HS_ID      hsApprID,		// 결재 ID
			HS_ID      hsAuditID,
			int        ulCount,
			StringBuffer       text)
    {
    	if(logger.isDebugEnabled()) {
    		logger.debug(new StringBuffer()
    			.append("[ApprMsgImpl.OnCompleteWithAuditDeptAfterApproval] START")
    			.append(", hsApprID = ")
    			.append(hsApprID)
    			.append(", hsAuditID = ")
    			.append(hsAuditID)
    			.append(", ulCount = ")
    			.append(ulCount)
    			.append(", text = ")
    			.append(text.toString())
    			.toString());
    	}
    	
    	// Calls OnCompleteDeptMultiDoc with zero counts for the department and department-approval
    	// lists, so only the files and the audit approval ID drive the completion.
    	OnCompleteDeptMultiDoc(hsApprID, hsAuditID, 0, 0, ulCount, text);
    	
    	if(logger.isDebugEnabled()) {
    		logger.debug("[ApprMsgImpl.OnCompleteWithAuditDeptAfterApproval] END.");
    	}
    }

    /**
     * 다부서 문서(감사, 협조문서) 결재 완료 처리
     *
     */
    public void OnCompleteDeptMultiDoc(HS_ID hsOrgApprID, HS_ID hsLastDeptApprID, int ulDeptIDCount, int ulDeptApprIDCount, int ulFileCount, StringBuffer text) {

        // Completes a department document (audit or cooperation) and then the original approval.
        // It reads both ID lists, receives the files, loads the last department document, checks
        // its receive lock and rejects duplicates. processDeptDoc handles the department document,
        // then the original must still be processable, line changes are pushed and receipt
        // approval IDs assigned. A finished original also gets its approval and folder deployment.
        // One commit covers both documents.
        int rc = 3000;

        HNetTransport trans = null;
        TManagerIF tm = null;
        Notify notify = null;
        Locker rlock = null;

        try {

            trans = getTransport();
            notify = new Notify();

            if (logger.isDebugEnabled()) {
                logger.debug("[ApprMsgImpl.OnCompleteDeptMultiDoc] START, hsApprID = " + hsOrgApprID + ", hsAuditID = " + hsLastDeptApprID + ", ulCount = " + ulFileCount);
            }

            tm = TManagerFactory.getInstance();

            if (null == tm) {
                EL.DisplayErrorCode(rc, hsOrgApprID + " get TManager is failed", "[ApprMsgImpl.OnCompleteDeptMultiDoc]");
                rc = 4006;
                return;
            }

            // The two ID lists come before the files on the stream, so they must be read first and
            // in this order.
            List deptIDs = getHSIDListFromTrans(ulDeptIDCount, trans);
            List deptApprIDs = getHSIDListFromTrans(ulDeptApprIDCount, trans);

            rc = tm.receiveFiles(4, ulFileCount, trans);

            if (0 != rc) {
                EL.DisplayErrorCode(rc, hsOrgApprID + " tm.receiveFiles is failed", "[ApprMsgImpl.OnCompleteDeptMultiDoc]");
                return;
            }

            ApprovalInfo hoxLastDeptAi = new ApprovalInfo();
            rc = ApprUtil.getApprovalInfo(tm, hsLastDeptApprID, hoxLastDeptAi);

            if (0 != rc) {
                EL.DisplayErrorCode(rc, hsLastDeptApprID + " ApprUtil.getApprovalInfo is failed", "[ApprMsgImpl.OnCompleteDeptMultiDoc]");
                return;
            }

            if (logger.isDebugEnabled()) logger.debug("[ApprMsgImpl.OnCompleteDeptMultiDoc] hoxLastDeptAi.hsSendID = " + hoxLastDeptAi.hsSendID);

            if (!hoxLastDeptAi.hsSendID.isNullID()) {
                rlock = new ReceiveLocker(hoxLastDeptAi);
                if (rlock.isLock(tm)) {
                    if (logger.isDebugEnabled()) logger.debug("[ApprMsgImpl.OnCompleteDeptMultiDoc] [[[" + hoxLastDeptAi.hsApprID + "]]]LOCKED!!!");
                    rc = 3428;
                    return;
                }

                //중복 처리 방어
                if (isDraftDoc(hoxLastDeptAi) && isAlreadyProcessed(tm, hoxLastDeptAi)) {
                    rc = 3208;
                    return;
                }
            }

            ApprovalInfo hoxOrgAi = new ApprovalInfo();
            rc = ApprUtil.getApprovalInfo(tm, hsOrgApprID, hoxOrgAi);

            if (0 != rc) {
                EL.DisplayErrorCode(rc, hsOrgApprID + " ApprUtil.getApprovalInfo is failed", "[ApprMsgImpl.OnCompleteDeptMultiDoc]");
                return;
            }

            if (logger.isDebugEnabled()) logger.debug("[ApprMsgImpl.OnCompleteDeptMultiDoc] 부서문서(감사,협조문서) 처리 시작.");

            // 원기안문서의 완료 여부를 부서문서에 전달한다.
            hoxLastDeptAi.setOrgApprovalFinished(hoxOrgAi.isFinished());
            ApprUtil.checkValidation(tm, hoxLastDeptAi);
            rc = processDeptDoc(tm, trans, hoxLastDeptAi, notify);
            // 처리할 결재선이 없는 결재건으로 처리하지않고 리턴함.
            if (3422 == rc) {
                return;
            } else if (0 != rc) {
                EL.DisplayErrorCode(rc, hsOrgApprID + " 부서문서 완료처리에서 오류가 발생했습니다.", "[ApprMsgImpl.OnCompleteDeptMultiDoc]");
                tm.rollback();
                return;
            }

            if (logger.isDebugEnabled()) logger.debug("[ApprMsgImpl.OnCompleteDeptMultiDoc] 부서문서(감사,협조문서) 처리 완료.");

            if (logger.isDebugEnabled()) logger.debug("[ApprMsgImpl.OnCompleteDeptMultiDoc] 원기안문서 처리 시작.");

            ApprUtil.checkValidation(tm, hoxOrgAi);
            // The original must still be processable in the database before its line is changed.
            rc = checkSyncWithHoxAndDB(tm, trans, hsOrgApprID);

            if (0 != rc) {
                EL.DisplayErrorCode(rc, "checkSyncWithHoxAndDB Error.", "[ApprMsgImpl.OnCompleteDeptMultiDoc]");
                return;
            }

            // 다중서버 결재선 변경정보 전송
            if (MultiServerApprUtil.useMultiServer()) {

                rc = MultiServerApprUtil.sendMultiServerModifyLine(tm, hoxOrgAi);

                if (0 != rc) {
                    EL.DisplayErrorCode(rc, hsOrgApprID + ", MultiServerApprUtil.sendMultiServerModifyLine() is failed", "[ApprMsgImpl.OnCompleteDeptMultiDoc]");
                    tm.rollback();
                    return;
                }
            }

            ApprovalCtrl ctrl = new ApprovalCtrl(tm, notify, hoxOrgAi);
            MHErrorInfo errorInfo = ctrl.getMHErrorInfo();
            if(errorInfo != null) {
                if(logger.isDebugEnabled()) logger.error("ApprMsgImpl.OnCompleteDeptMultiDoc ApprovalCtrl getErrorMessage " + errorInfo.getErrorMessage()); 
                text.append(errorInfo.getErrorMessage());
            }

            // Without department IDs, the last department approval becomes the single receipt ID.
            // With them, IDs are paired with signers by index.
            if(deptIDs == null){
                ArrayList apprIDs = new ArrayList();
                apprIDs.add(hoxLastDeptAi.hsApprID);
                assignReceiptApprID(hoxOrgAi, null, apprIDs);
            }
            else{
                assignReceiptApprID(hoxOrgAi, deptIDs, deptApprIDs);
            }
            
            // ApprFldrMbrDeploy 객체 생성
            ApprFldrMbrDeploy fldrMbrDeploy = null;
            // An unfinished original is not approved here; only the receipt IDs set above are
            // carried into the commit.
            if (hoxOrgAi.isFinished()) {
                rc = ctrl.procApproval(hsOrgApprID);
                if (0 != rc) {
                    tm.rollback();
                    EL.DisplayErrorCode(rc, hsOrgApprID + "ctrl.procApproval is failed", "[ApprMsgImpl.OnCompleteDeptMultiDoc]");
                    return;
                }
                // 전자결재함 작업
                fldrMbrDeploy = new ApprFldrMbrDeploy(tm, hoxOrgAi);
                rc = fldrMbrDeploy.deploy();
                if (0 != rc) {
                    tm.rollback();
                    EL.DisplayErrorCode(rc, "Error occured while ApprFldrMbrDeploy", "[ApprMsgImpl.OnCompleteDeptMultiDoc]");
                    return;
                }
            }

            if (logger.isDebugEnabled()) logger.debug("[ApprMsgImpl.OnCompleteDeptMultiDoc] 원기안문서 처리 완료.");

            // Single commit point for both the department document and the original.
            rc = tm.exeTransaction(true, false);

            if (!GWConstants.isSuccess(rc)) {
                EL.DisplayErrorCode(rc, hsOrgApprID + ", tm.exeTransaction is failed", "[ApprMsgImpl.OnCompleteDeptMultiDoc]");
                tm.rollback();
                return;
            }

            // Mail is sent only when the folder deployment ran, i.e. for a finished original.
            if (fldrMbrDeploy != null) fldrMbrDeploy.sendMailOfApprWait();

            // 다중서버 결재문서 전송
            if (MultiServerApprUtil.useMultiServer()) {
                 MultiServerApprUtil.onCompleteDeptMultiDocMulti(tm,hoxOrgAi,hoxLastDeptAi,deptApprIDs);
            }

            tm.clearTMObject(1);
            tm.clearTMObject(4);

            rc = tm.procMetaInfo(notify);

            if (0 != rc) {
                EL.DisplayErrorCode(rc, hsOrgApprID + " tm.procMetaInfo is failed", "[ApprMsgImpl.OnCompleteDeptMultiDoc]");
                return;
            }

            notify.send();
        } catch (TaskFailException e) {
            if (null != tm) tm.rollback();
            rc = e.getErrorCode();
            EL.DisplayErrorCode(rc, "TaskFailException occurred.", "[ApprMsgImpl.OnCompleteDeptMultiDoc]", e);
        } catch (Exception e) {
            if (null != tm) tm.rollback();
            rc = 3000;
            EL.DisplayErrorCode(rc, hsOrgApprID + " Exception occured", "[ApprMsgImpl.OnCompleteDeptMultiDoc]", e);
        } finally {
            // 다른 처리에서 잠근 경우에는 잠금을 풀지 않는다.
            if(null != rlock && 3428 != rc) rlock.unlock();
            sendReturnCode(trans, rc, text);
        }

        if (logger.isDebugEnabled()) logger.debug("[ApprMsgImpl.OnCompleteDeptMultiDoc] END, rc = " + rc);
    }



    private boolean isDraftDoc(ApprovalInfo ai) {
        // True when the current participant's flow sequence is 0.
        return ai.getParticipantInfo().uwSeq == 0;
    }

    private boolean isAlreadyProcessed(TManagerIF tm, ApprovalInfo ai) {

        if (logger.isDebugEnabled()) logger.debug("[ApprMsgImpl.isAlreadyProcessed(2)] START");

        boolean result = false;

        // Checks the send doc that created this approval against its drafting department.
        result = isAlreadyProcessed(tm, ai.hsSendID, ai.hsDraftDeptID);

        if (logger.isDebugEnabled()) logger.debug("[ApprMsgImpl.isAlreadyProcessed(2)] END, result = " + result);

        return result;
    }

    /**
     * 해당 문서의 send 정보를 조회해 처리 완료된 건에 대해서는 true를 반환하도록 한다.
     */
    private boolean isAlreadyProcessed(TManagerIF tm, HS_ID hsSendID, HS_ID hsReceivedDeptID) {

        if (logger.isDebugEnabled()) logger.debug("[ApprMsgImpl.isAlreadyProcessed(3)] START, hsSendID = " + hsSendID + ", hsReceivedDeptID = " + hsReceivedDeptID);

        // Agree, audit and deliberate sends are judged by the send record's receipt status:
        // receipt, finished or rejected counts as processed. Other send types use
        // SendUtil.isAlreadyProcessed. A failed send lookup returns false, so processing
        // continues.
        boolean result = false;
        int rc = 0;
        SendInfo si = new SendInfo();

        rc = SendUtil.getSendInfoBySendID(tm, hsSendID, si);

        if (GWConstants.isSuccess(rc)) {

            // 결재선 타입이 Agree, Audit, Deliberate 인 경우는 수신문서 상태로 판단한다.
            if (si.isSendTypeAgree() || si.isSendTypeAudit() || si.isSendTypeDeliberate()) {
                // 감사, 협조문서가 접수, 완료 및 반려된 경우 이미 처리된 건으로 본다.
                if (si.isRecDocStatusReceipt() || si.isRecDocStatusFinish() || si.isRecDocStatusReject()) {
                    result = true;
                }
            } else {
                result = SendUtil.isAlreadyProcessed(tm, hsSendID, hsReceivedDeptID);
            }
        } else {
            EL.DisplayErrorCode(rc, "SendUtil.getSendInfoBySendID() is failed. hsSendID = " + hsSendID, "[ApprMsgImpl.isAlreadyProcessed(3)]");
        }

        if (logger.isDebugEnabled()) logger.debug("[ApprMsgImpl.isAlreadyProcessed(3)] END, result = " + result);

        return result;
    }

    /**
     * 다중 사용자 문서 결재 완료 처리
     *
     */
    public void OnCompleteUserMultiDoc(HS_ID hsOrgApprID, int ulDeptIDCount, int ulDeptApprIDCount, int ulFileCount) {

        // Completes a multi-user document. Department IDs are read and discarded, department
        // approval IDs are kept, the files are received, and the original approval is validated,
        // processed, deployed to folders and committed. In multi-server mode the original and then
        // each department approval are sent to other servers.
        int rc = 3000;

        HNetTransport trans = null;
        ApprovalInfo hoxAi;
        ApprovalCtrl ctrl = null;
        TManagerIF tm = null;
        Notify notify = null;

        try {

            trans = getTransport();
            notify = new Notify();

            if (logger.isDebugEnabled()) logger.debug("[ApprMsgImpl.OnCompleteUserMultiDoc] START, hsOrgApprID = " + hsOrgApprID);

            tm = TManagerFactory.getInstance();

            if (null == tm) {
                EL.DisplayErrorCode(rc, hsOrgApprID + ", get TManager is failed", "[ApprMsgImpl.OnCompleteUserMultiDoc]");
                rc = 4006;
                return;
            }

            // 부서 ID 목록은 읽어서 넘기기만 한다.
            getHSIDListFromTrans(ulDeptIDCount, trans);
            List deptApprIDs = getHSIDListFromTrans(ulDeptApprIDCount, trans);

            rc = tm.receiveFiles(4, ulFileCount, trans);

            if (0 != rc) {
                EL.DisplayErrorCode(rc, hsOrgApprID + ", tm.receiveFiles is failed", "[ApprMsgImpl.OnCompleteUserMultiDoc]");
                return;
            }

            hoxAi = new ApprovalInfo();
            rc = ApprUtil.getApprovalInfo(tm, hsOrgApprID, hoxAi);

            if (0 != rc) {
                EL.DisplayErrorCode(rc, hsOrgApprID + ", ApprUtil.getApprovalInfo is failed", "[ApprMsgImpl.OnCompleteUserMultiDoc]");
                return;
            }

            ApprUtil.checkValidation(tm, hoxAi);
            rc = checkSyncWithHoxAndDB(tm, trans, hsOrgApprID);

            if (0 != rc) {
                EL.DisplayErrorCode(rc, "checkSyncWithHoxAndDB Error.", "[ApprMsgImpl.OnCompleteUserMultiDoc]");
                return;
            }

            // 다중서버 결재선 변경정보 전송
            if (MultiServerApprUtil.useMultiServer()) {
                // In multi-server mode the server configuration is resolved on hoxAi before the
                // line change is sent.
                MultiServerApprUtil.resolveServerConfigAndServerIDForMulti(tm, hoxAi);
                rc = MultiServerApprUtil.sendMultiServerModifyLine(tm, hoxAi);

                if (0 != rc) {
                    EL.DisplayErrorCode(rc, hsOrgApprID + ", msApprSender.sendMultiServerModifyLine is failed", "[ApprMsgImpl.OnCompleteUserMultiDoc]");
                    tm.rollback();
                    return;
                }
            }

            ctrl = new ApprovalCtrl(tm, notify, hoxAi);

            rc = ctrl.procApproval(hsOrgApprID);

            if (0 != rc) {
                tm.rollback();
                EL.DisplayErrorCode(rc, hsOrgApprID + ", ctrl.procApproval is failed", "[ApprMsgImpl.OnCompleteUserMultiDoc]");
                return;
            }

            // 전자결재함 작업
            ApprFldrMbrDeploy fldrMbrDeploy = new ApprFldrMbrDeploy(tm, hoxAi);
            rc = fldrMbrDeploy.deploy();
            if (0 != rc) {
                tm.rollback();
                EL.DisplayErrorCode(rc, "Error occured while ApprFldrMbrDeploy", "[ApprMsgImpl.OnCompleteUserMultiDoc]");
                return;
            }

            rc = tm.exeTransaction(true, false);

            if (!GWConstants.isSuccess(rc)) {
                EL.DisplayErrorCode(rc, hsOrgApprID + " tm.exeTransaction is failed", "[ApprMsgImpl.OnCompleteUserMultiDoc]");
                tm.rollback();
                return;
            }

            fldrMbrDeploy.sendMailOfApprWait();

            // 다중서버 문서 전송
            if (MultiServerApprUtil.useMultiServer()) {

                // 원문서 전송
                rc = MultiServerApprUtil.sendMultiServerAppr(tm, hoxAi);

                if (0 != rc) {
                    EL.DisplayErrorCode(rc, hsOrgApprID + ", msApprSender.sendMultiServerAppr is failed", "[ApprMsgImpl.OnCompleteUserMultiDoc]");
                    tm.rollback();
                    return;
                }

                // 부서함문서 연계전송
                if (deptApprIDs != null) {
                    HS_ID deptApprID = null;
                    for (int i = 0, iEnd = deptApprIDs.size(); i < iEnd; i++) {
                        deptApprID = (HS_ID) deptApprIDs.get(i);
                        // rc is overwritten on each send, so only the last department approval's
                        // result is tested afterwards by procMetaInfo's reassignment.
                        rc = MultiServerApprUtil.sendMultiServerAppr(tm, deptApprID);
                    }
                }
            }

            tm.clearTMObject(1);
            tm.clearTMObject(4);

            rc = tm.procMetaInfo(notify);

            if (0 != rc) {
                EL.DisplayErrorCode(rc, hsOrgApprID + ", tm.procMetaInfo is failed", "[ApprMsgImpl.OnCompleteUserMultiDoc]");
                return;
            }

            notify.send();
        } catch (TaskFailException e) {
            if (null != tm) tm.rollback();
            rc = e.getErrorCode();
            EL.DisplayErrorCode(rc, "TaskFailException occurred.", "[ApprMsgImpl.OnCompleteUserMultiDoc]", e);
        } catch (Exception e) {
            if (null != tm) tm.rollback();
            rc = 3000;
            EL.DisplayErrorCode(rc, hsOrgApprID + " Exception occured", "[ApprMsgImpl.OnCompleteUserMultiDoc]");
        } finally {
            sendReturnCode(trans, rc);
        }

        if (logger.isDebugEnabled()) logger.debug("[ApprMsgImpl.OnCompleteUserMultiDoc] END, rc = " + rc);
    }

    public void OnGetAssignHistoryList(HS_ID hsDocumentID, ReturnCode returnCode, ObjectHolder ohAIList) {
        if (logger.isDebugEnabled()) logger.debug("[ApprMsgImpl] OnGetAssignHistoryList Start, hsDocumentID:" + hsDocumentID.toString());

        // ohAIList is set in finally on every path, to null when the lookup did not run.
        int rc = 0;
        TManagerIF tm = null;
        ArrayList assignHistorys = null;

        try {
            tm = TManagerFactory.getInstance();

            if (null == tm) {
                EL.DisplayErrorCode(rc, " get TManager is failed", "[ApprMsgImpl] OnGetAssignHistoryList");
                rc = 4006;
                return;
            }

            assignHistorys = DAOFactory.getDAOFactory().getSendFindDAO().getAssignHistoryList(tm, hsDocumentID);

            if (logger.isDebugEnabled()) logger.debug("assignHistorys's size is " + assignHistorys.size());

        } catch (Exception e) {
            rc = 3000;
            EL.DisplayErrorCode(rc, " Exception occured", "[ApprMsgImpl] OnGetAssignHistoryList", e);
        } finally {
            returnCode.setValue(rc);
            ohAIList.setValue(assignHistorys);
        }

        if (logger.isDebugEnabled()) logger.debug("[ApprMsgImpl] OnGetAssignHistoryList End, rc is " + rc);
    }

    /**
     * 결재문서취소 처리한다.(6178 수신)
     * @param    hsApprID             결재ID
     * @param    hsUserID             발신자ID
     * @param    aRecvDeptIDList      수신부서ID List
     * @param returnCode
     */
    public void WithDrawalSendDoc(HS_ID hsApprID, HS_ID hsUserID,
            HNetMarshalArrayList aRecvDeptIDList, ReturnCode returnCode) {
        // Withdraws a sent document from the departments streamed after the parameters. An empty
        // list returns with rc 3000. Otherwise SendCtrlUtil.withdrawalSendDoc runs, followed by
        // exeTransaction and an explicit commit on success, or a rollback. The action log is
        // written after either outcome of the commit.
        int rc = 3000;
        HNetTransport trans = null;
        InputStream in = null;
        TManagerIF tm = null;
        try {
            trans = getTransport();
            in = trans.getInputStream();
            int nNewRecCnt = aRecvDeptIDList.unmarshalItemCountAsShort(in);
            if (logger.isDebugEnabled()){
                logger.debug("6178 : WithDrawalSendDoc Start nRecCnt:" + nNewRecCnt
                		+ ", hsApprID:" + hsApprID.toString() 
                		+ ", hsUserID:" + hsUserID.toString());
            }
            if (nNewRecCnt == 0) {
                EL.DisplayErrorCode(rc, "aRecvDeptIDList count is 0", "[ApprMsgImpl] WithDrawalSendDoc");
                return;
            }
            for (int i = 0; i < nNewRecCnt; i++) {
                aRecvDeptIDList.add(new HS_ID());
            }
            aRecvDeptIDList.unmarshal(in);
            tm = TManagerFactory.getInstance();
            if (null == tm) {
                rc = 4006;
                EL.DisplayErrorCode(rc, " get TManager is failed",
                        "[ApprMsgImpl] WithDrawalSendDoc");
                return;
            }
            rc = SendCtrlUtil.withdrawalSendDoc(tm, hsApprID, hsUserID,
                    aRecvDeptIDList);
            if (0 != rc) {
                EL.DisplayErrorCode(rc, new StringBuffer("withdrawalSendDoc"
                        + " is failed. nRecCnt:").append(nNewRecCnt).append(
                        ", hsApprID:").append(hsApprID.toString()).append(
                        ", hsUserID:").append(hsUserID.toString()).toString(),
                        "[ApprMsgImpl] WithDrawalSendDoc");
                return;
            }
            rc = tm.exeTransaction();
            if (rc == 0) {
                tm.commit();
            } else {
                tm.rollback();
            }
            /** 문서회수 로그 처리. */
            ActionLogApprovalUtil alau = new ActionLogApprovalUtil(hsApprID, tm);
            alau.setWithDrawalSendDoc(hsUserID);
        } catch (Exception e) {
            if (null != tm)
                tm.rollback();
            EL.DisplayErrorCode(rc, "Exception occurred.",
                    "[ApprMsgImpl] WithDrawalSendDoc", e);
            rc = 3000;
        } finally {
            returnCode.setValue(rc);
        }
        if (logger.isDebugEnabled()){
        	logger.debug("[ApprMsgImpl] WithDrawalSendDoc End rc ="+rc);
        }
    }

    /**
     * 공람/참조 개별 회수를 처리한다.
     * @param cLineType byte             결재선 유형.
     * @param hsApprID HS_ID             결재ID.
     * @param hsUserID HS_ID             수신자ID.
     * @param szDocAttr StringBuffer     문서목록.
     * @param aRecvUserIDList HNetMarshalArrayList      수신자ID List.
     * @param returnCode ReturnCode        
     */
    public void SeparateWithDrawal(byte cLineType, HS_ID hsApprID,
            HS_ID hsUserID, StringBuffer szDocAttr,
            HNetMarshalArrayList aRecvUserIDList, ReturnCode returnCode) {
        // Withdraws public or reference participants one by one for the streamed user IDs. For
        // line type 51 a command updating the document attribute is queued on tm before
        // exeTransaction. An empty list returns 3000, and a failed delete is displayed with no
        // commit.
        int rc = 3000;
        HNetTransport trans = null;
        InputStream in = null;
        TManagerIF tm = null;
        try {
            trans = getTransport();
            in = trans.getInputStream();
            int nNewRecCnt = aRecvUserIDList.unmarshalItemCountAsShort(in);
            if (logger.isDebugEnabled()) {
                logger.debug("[ApprMsgImpl.SeparateWithDrawal] START, nNewRecCnt = " + nNewRecCnt
                        + ", cLineType = " + cLineType
                        + ", hsApprID = " + hsApprID.toString()
                        + ", hsUserID = " + hsUserID.toString()
                        + ", szDocAttr = " + szDocAttr);
            }
            if (nNewRecCnt == 0) {
                EL.DisplayErrorCode(rc, "aRecvUserIDList count is 0", "[ApprMsgImpl.SeparateWithDrawal]");
                return;
            }
            for (int i = 0; i < nNewRecCnt; i++) {
                aRecvUserIDList.add(new HS_ID());
            }
            aRecvUserIDList.unmarshal(in);
            tm = TManagerFactory.getInstance();
            if (null == tm) {
                rc = 4006;
                EL.DisplayErrorCode(rc, "get TManager is failed", "[ApprMsgImpl.SeparateWithDrawal]");
                return;
            }

            PublicList pl = new PublicList(tm);
            rc = pl.deletePublicParticipantList(cLineType, hsApprID, hsUserID,
                    szDocAttr.toString(), aRecvUserIDList);
            if (GWConstants.isSuccess(rc)) {
                if (cLineType == 51) {
                    tm.addPostCommand(new UpdateDocAttrPublicDocCommand((byte) 51, hsApprID, szDocAttr.toString()));
                }
                rc = tm.exeTransaction();
                if (GWConstants.isSuccess(rc)){
                    tm.commit();
                }
                else{
                    tm.rollback();
                }
                /** 문서회수 로그 처리. */
                ActionLogApprovalUtil alau = new ActionLogApprovalUtil(hsApprID, tm);
                alau.setWithDrawalSendDoc(hsUserID);
            } else {
                EL.DisplayErrorCode(rc, new StringBuffer("separateWithDrawal").
                        append(" is failed. nNewRecCnt = ").append(nNewRecCnt).
                        append(", hsApprID = ").append(hsApprID.toString()).
                        append(", hsUserID = ").append(hsUserID.toString()).
                        append(", szDocAttr = ").append(szDocAttr).toString(),
                        "[ApprMsgImpl.SeparateWithDrawal]");
            }
        } catch (Exception e) {
            if (null != tm)
                tm.rollback();
            rc = 3000;
            EL.DisplayErrorCode(rc, "Exception occurred.", "[ApprMsgImpl.SeparateWithDrawal]", e);
        } finally {
            returnCode.setValue(rc);
        }
        if (logger.isDebugEnabled()) {
            logger.debug("[ApprMsgImpl.SeparateWithDrawal] END, rc = " + rc);
        }
    }

    /**
     * 결재문서가 회수되었는지 여부를 조회한다.(6188 수신)
     * @param arrSendIDList        발신ID 리스트
     * @param returnCode
     * @param ihStatus
     */
    public void OnGetWithDrawalStatus(HNetMarshalArrayList arrSendIDList,
            ReturnCode returnCode, IntHolder ihStatus) {
    	if (logger.isDebugEnabled()){
    		logger.debug("[ApprMsgImpl.OnGetWithDrawalStatus(6188)] START.");
    	}
        // ihStatus is 1 when isWithDrawaledSendDoc is true for the list, else 0. An empty list
        // returns rc 0 and leaves ihStatus untouched.
        int rc = 0;
        HNetTransport trans = null;
        InputStream in = null;
        TManagerIF tm = null;
        try {
            trans = getTransport();
            in = trans.getInputStream();
            int nCnt = arrSendIDList.unmarshalItemCountAsShort(in);
            if (nCnt == 0) {
                returnCode.setValue(rc);
                return;
            }
            for (int i = 0; i < nCnt; i++) {
                arrSendIDList.add(new HS_ID());
            }
            arrSendIDList.unmarshal(in);
            tm = TManagerFactory.getInstance();
            if (null == tm) {
                rc = 4006;
                returnCode.setValue(rc);
                EL.DisplayErrorCode(rc, " get TManager is failed.",
                        "[ApprMsgImpl.OnGetWithDrawalStatus]");
                return;
            }
            ApprFindDAOIF apprFindDao = DAOFactory.getDAOFactory()
                    .getApprFindDAO();
            if (apprFindDao.isWithDrawaledSendDoc(tm, arrSendIDList))
                ihStatus.setValue(1);
            else
                ihStatus.setValue(0);
        } catch (Exception e) {
            EL.DisplayErrorCode(rc, "Exception occurred.",
                    "[ApprMsgImpl.OnGetWithDrawalStatus]", e);
            rc = 3000;
        } finally {
            returnCode.setValue(rc);
        }
        if (logger.isDebugEnabled()){
        	logger.debug("[ApprMsgImpl.OnGetWithDrawalStatus] END. rc ="+rc);
        }
    }

    /**
     * 결재문서가 접수되었는지 여부를 조회한다.(6192 수신)
     * @param arrSendIDList        발신ID 리스트
     * @param returnCode
     * @param ihStatus
     */
    public void OnGetReceiptStatus(HNetMarshalArrayList arrSendIDList,
            ReturnCode returnCode, IntHolder ihStatus) {
        // Same pattern with isReceiptedSendDoc: ihStatus 1 when it is true for the list, else 0;
        // an empty list leaves ihStatus untouched with rc 0.
        int rc = 0;
        HNetTransport trans = null;
        InputStream in = null;
        TManagerIF tm = null;
        try {
            trans = getTransport();
            in = trans.getInputStream();
            int nCnt = arrSendIDList.unmarshalItemCountAsShort(in);
            if (logger.isDebugEnabled()){
                logger.debug("[ApprMsgImpl.OnGetReceiptStatus] 6192 START, nCnt = " + nCnt);
            }

            if (nCnt == 0) {
                returnCode.setValue(rc);
                return;
            }
            for (int i = 0; i < nCnt; i++) {
                arrSendIDList.add(new HS_ID());
            }
            arrSendIDList.unmarshal(in);
            tm = TManagerFactory.getInstance();
            if (null == tm) {
                rc = 4006;
                returnCode.setValue(rc);
    			EL.DisplayErrorCode(rc," get TManager is failed",
                        "[ApprMsgImpl.OnGetReceiptStatus]");
                return;
            }
            ApprFindDAOIF apprFindDao = DAOFactory.getDAOFactory().getApprFindDAO();
            if (apprFindDao.isReceiptedSendDoc(tm, arrSendIDList)){
                ihStatus.setValue(1);
            }
            else{
                ihStatus.setValue(0);
            }
        } catch (Exception e) {
        	rc = 3000;
        	EL.DisplayErrorCode(rc,"Exception occurred.",
                    "[ApprMsgImpl.OnGetReceiptStatus]", e);
        } finally {
            returnCode.setValue(rc);
        }
        if (logger.isDebugEnabled()){
        	logger.debug("[ApprMsgImpl.OnGetReceiptStatus] END, rc = "+rc);
        }
    }

    public void deleteDocumentExtnl(HS_ID apprID, HS_ID objectID, ReturnCode returnCode){
        // Deletes one external document of an approval, then renumbers the remaining type-50
        // documents. Each one is re-inserted under a new object ID made of the first 18 characters
        // of its old ID plus a counter starting at 50, and its sanction file moves to the next
        // consecutive attachment number. For example, source number 3 (ulID ending in 53) as the
        // first remaining document moves from 3 to 0. The approval's attachment count and flags
        // are updated at the end.
        int     rc             = 0;
        TManagerIF tm          = null;
        
        DocFindDAOIF  docFindDAO     = DAOFactory.getDAOFactory().getDocFindDAO();
        DocumentDAOIF documentDAO    = DAOFactory.getDAOFactory().getDocumentDAO();
        DocMbrDAOIF   docMbrDAO      = DAOFactory.getDAOFactory().getDocMbrDAO();
        ApprFindDAOIF apprFindDAO    = DAOFactory.getDAOFactory().getApprFindDAO();
        
        ArrayList liDocumentInfos    = new ArrayList();
        ApprovalInfo apprvalInfo     = new ApprovalInfo();
        DocumentInfo newDocumentInfo = null;
        
        String szSrcFile,szTgtFile,newObjectID;
        int  iAttCnt  = 1;
        int  idocumentSize = 0;
        int  nSrcAttNum = 0;
        
        try {
            tm = TManagerFactory.getInstance();
            
            rc = ApprUtil.deleteDocumentExtnl(tm,objectID,apprID);
            if(rc == 0){
                rc = tm.exeTransaction();
                if(rc != 0) tm.rollback();
            }
           
            rc = docFindDAO.getDocumentList(tm, apprID, liDocumentInfos);
 
            idocumentSize = liDocumentInfos.size();
            int tempID = 50;
            for(int i=0; i < idocumentSize;i++){
                newDocumentInfo = (DocumentInfo) liDocumentInfos.get(i);
                //외부문서일때.
                if(newDocumentInfo.uwDocumentType == 50){
                    newObjectID = new StringBuffer(newDocumentInfo.hsObjectID.toString().substring(0,18)).append(tempID).toString();
                    
                    // The source attachment number is the ID modulo 50; for example, ulID 153
                    // gives 3.
                    nSrcAttNum = newDocumentInfo.hsObjectID.ulID % 50;
                    
                    rc = documentDAO.deleteDocument(tm,newDocumentInfo.hsObjectID);            
                    rc = docMbrDAO.delete(tm,true,apprID,newDocumentInfo.hsObjectID);
                    
                    newDocumentInfo.hsObjectID.set(newObjectID);
                    newDocumentInfo.hsSrcObjectID.set(newObjectID);
                    newDocumentInfo.szObjectName = "";
                    newDocumentInfo.fCheckOutFlag = 48;
                    
                    rc = documentDAO.insertDocument(tm,newDocumentInfo);
                    
                    rc = docMbrDAO.insert(tm,true, apprID,newDocumentInfo.hsObjectID,new Integer(i+1).shortValue(),(short)50);
                    // A file already at its target number is not moved.
                    if(nSrcAttNum != (iAttCnt-1)){
                        szSrcFile = FName.getSancFilePath(50,apprID,nSrcAttNum);
                        szTgtFile = FName.getSancFilePath(50,apprID,iAttCnt-1);
                        HDFile.move(szSrcFile,szTgtFile);
                    }
                    tempID++;
                    iAttCnt++;
                }        
            }
            if(rc == 0){
                rc = tm.exeTransaction();
                if(rc != 0){
                    logger.error("[deleteDocumentExtnl]tm.exeTransaction error");
                    EL.DisplayErrorCode(rc,"tm.exeTransaction is failed", "[deleteDocumentExtnl]");
                    tm.rollback();
                }else{
                    tm.rollback();
                }
            }
            
            for(int i=0; i < 83; i++) apprvalInfo.setAttr(i);
            
            rc = apprFindDAO.getApprovalInfoByApprID(tm,apprID,apprvalInfo);
            if(rc == 0){
                int tmpAttCnt =  (iAttCnt-1 <= 0)? 0:iAttCnt;
                SetField.setAttr(apprvalInfo, 50, new Integer(tmpAttCnt).shortValue());
                // cAttachFlag becomes 49 when uwAttachCnt is positive, else 48. cExternalDocFlag
                // becomes 50 when no documents remain, else it keeps its value.
                apprvalInfo.cAttachFlag = (apprvalInfo.uwAttachCnt > 0) ? (byte) 49 : (byte) 48;
                SetField.setAttr(apprvalInfo,24,apprvalInfo.cAttachFlag);
                apprvalInfo.cExternalDocFlag = (idocumentSize == 0)? (byte) 50 : apprvalInfo.cExternalDocFlag;
                apprvalInfo.setAttr(26);
                DMLMaker.setSql(apprvalInfo, tm);
            }else{
                rc = 3000;    
            }
            if(rc == 0){
                rc = tm.exeTransaction();
                if(rc != 0){
                    logger.error("[deleteDocumentExtnl]tm.exeTransaction error");
                    EL.DisplayErrorCode(rc,"tm.exeTransaction is failed", "[deleteDocumentExtnl]");
                    tm.rollback();
                }else{
                    tm.rollback();
                }
            }
        }catch (Exception e) {
            EL.DisplayErrorCode(rc, "Exception occurred.",
                    "[ApprMsgImpl] deleteDocumentExtnl", e);
            rc = 3000;   
        }finally{
            returnCode.setValue(rc);  
        }
        if (logger.isDebugEnabled()){
        	logger.debug("[ApprMsgImpl] deleteDocumentExtnl End rc ="+rc);
        }
    }

    public void OnGetAssignInfo(HS_ID hsSendID, ReturnCode returnCode, ObjectHolder objectInfoOUT) {
       if (logger.isDebugEnabled()){
           logger.debug("[ApprMsgImpl] OnGetAssignHistoryList Start,"
                   + " hsDocumentID:" + hsSendID.toString());
       }
       // Returns the last assignment of the send ID; objectInfoOUT is set in finally, to null on
       // failure.
       int rc = 0;
       TManagerIF tm = null;
       AssignHistoryInfo lastAssignInfo = null;

       try {
           tm = TManagerFactory.getInstance();
           if (null == tm) {
               EL.DisplayErrorCode(rc," get TManager is failed",
                       "[ApprMsgImpl] OnGetAssignInfo");
               rc = 4006;
               return;
           }

           SendFindDAOIF sendFindDAO = DAOFactory.getDAOFactory().getSendFindDAO();
           lastAssignInfo = sendFindDAO.getLastAssignInfo(tm, hsSendID);
           
       } catch (Exception e) {
           rc = 3000;
           EL.DisplayErrorCode(rc," Exception occured",
                   "[ApprMsgImpl] OnGetAssignInfo", e);
       }finally{
           returnCode.setValue(rc);
           objectInfoOUT.setValue(lastAssignInfo);
       }
       if (logger.isDebugEnabled()){
           logger.debug("[ApprMsgImpl] OnGetAssignInfo End, rc is "+rc);
       }
    }

    public void OnGetCoopDeptApprIds(HS_ID apprId, short deptCount) {
        HNetTransport trans = null;
        // Reads deptCount department IDs from the stream and replies directly on the transport
        // with rc 0, the count as a short, then the receipt approval IDs of send records whose
        // recipient is one of those departments. Departments are compared by their string form. On
        // an exception nothing is written back.
        int rc = 0;
        if (logger.isDebugEnabled()){
            logger.debug("[ApprMsgImpl] OnGetCoopDeptApprIds : " + apprId.toString() + " with " + deptCount);
        }
        try {
            trans = getTransport();

            ArrayList deptIds = new ArrayList();
            for (int i = 0; i < deptCount; i++) {
                HS_ID id = new HS_ID();
                id.unmarshal(trans.getInputStream());
                deptIds.add(id.toString());
            }

            if (logger.isDebugEnabled()){
                logger.debug("[ApprMsgImpl] depts : " + deptIds);
            }
            
            TManagerIF tm = TManagerFactory.getInstance();
            SendFindDAOIF finder = DAOFactory.getDAOFactory().getSendFindDAO();

            ArrayList sends = new ArrayList();
            finder.getSendInfoByApprID(sends, apprId, tm);
            ArrayList apprIds = new ArrayList();
            if (logger.isDebugEnabled()){
                logger.debug("[ApprMsgImpl] found " + sends.size() + " send infos");
            }
            Iterator iter = sends.iterator();
            while(iter.hasNext()) {
                SendInfo send = (SendInfo) iter.next();
                // A send record whose recipient ID is null is skipped even if its string form
                // matches.
                if (deptIds.contains(send.hsRecID.toString()) && !send.hsRecID.isNullID()) {
                    apprIds.add(send.hsReceiptApprID);
                }
            }

            if (logger.isDebugEnabled()){
                logger.debug("[ApprMsgImpl] found " + apprIds.size() + " approvals");
            }
            
            trans.add(new ReturnCode(rc));
            trans.add(new ShortHolder((short)apprIds.size()));
            iter = apprIds.iterator();
            while(iter.hasNext()) trans.add((HS_ID)iter.next());
            trans.sendAll();
        } catch (TaskFailException e) {
            rc = e.getErrorCode();
            EL.DisplayErrorCode(rc, e.getMessage(), "OnGetCoopDeptApprIds", e);
            return;
        } catch(Exception e) {
            rc = 3000;
            EL.DisplayErrorCode(rc, e.getMessage(), "OnGetCoopDeptApprIds", e);
            return;
        } finally{
            if (logger.isDebugEnabled()){
                logger.debug("[ApprMsgImpl] finish OnGetCoopDeptApprIds with  " + rc);
            }
        }
        
    }

    /**
     * DB와 HOX의 싱크가 같은지 여부를 판단한다.
     *
     * @param hsApprID Approval ID.
     * @param trans transport.
     * @return rc 조회 실패시 해당 오류코드, Sync가 틀렸을 경우 3422를 리턴.
     */
    private int checkSyncWithHoxAndDB(TManagerIF tm, HNetTransport trans, HS_ID hsApprID){
        if (logger.isDebugEnabled()){
            logger.debug("[ApprMsgImpl.checkSyncWithHoxAndDB] START, hsApprID = " + hsApprID);
        }
        
        // Only the database copy is read: a failed read returns its code and a non-processable
        // state returns 3422. The HOX info is not compared.
        int rc = 3000;
        
        /** 현재의 결재대상 상태를 확인한다. */
        ApprovalInfo dbAi = new ApprovalInfo();
        rc = ApprUtil.getApprovalInfoFromDB(tm, hsApprID, dbAi); 
        if (0 != rc){
            EL.DisplayErrorCode(rc,
            		new StringBuffer().append(hsApprID).append(" ApprUtil.getApprovalInfoFromDB is failed").toString(),
                    "[ApprMsgImpl.checkSyncWithHoxAndDB]");
            return rc;
        }
        
        // Only an approval that cannot be processed yields 3422, which the caller sends as its
        // return code.
        if (false == dbAi.canProcess()) {
            return 3422;
        }
        
        if (logger.isDebugEnabled()){
        	logger.debug("[ApprMsgImpl.checkSyncWithHoxAndDB] END, rc = "+rc);
        }
        
        return rc;
    }


    private int processDeptDoc(TManagerIF tm, HNetTransport trans, ApprovalInfo hoxAi, Notify notify) {
        if (logger.isDebugEnabled()) logger.debug("[ApprMsgImpl.processDeptDoc] START");
        // A department document not yet in the database is drafted through DraftCtrl. One already
        // there must still be processable (else 3422), its line change goes to other servers in
        // multi-server mode, and ApprovalCtrl.procApproval processes it. Nothing is committed
        // here; the caller commits.
        int rc = 3000;
        ApprovalInfo dbAi = new ApprovalInfo();
        rc = ApprUtil.getApprovalInfoFromDB(tm, hoxAi.hsApprID, dbAi);
        if (0 != rc) {
            DraftCtrl draftCtrl = new DraftCtrl(tm, notify, hoxAi);
            rc = draftCtrl.procDraft(hoxAi.hsApprID);
        } else {
            // The 3422 refusal is returned for the caller to send as its return code.
            if (false == dbAi.canProcess()) {
                return 3422;
            }

            // 멀티서버 처리
            if (MultiServerApprUtil.useMultiServer()) {
                rc = MultiServerApprUtil.sendMultiServerModifyLine(tm, hoxAi);
                if (0 != rc) {
                    EL.DisplayErrorCode(rc, hoxAi.hsApprID + ", MultiServerApprUtil.sendMultiServerModifyLine() is failed", "[ApprMsgImpl.processDeptDoc]");
                    return rc; // 처리진행안함
                }
            }

            ApprovalCtrl ctrl = new ApprovalCtrl(tm, notify, hoxAi);
            rc = ctrl.procApproval(hoxAi.hsApprID);
            if (0 != rc) {
                EL.DisplayErrorCode(rc, hoxAi.hsApprID + ", ctrl.procApproval() is failed", "[ApprMsgImpl.processDeptDoc]");
                return rc;
            }
        }
        if (logger.isDebugEnabled()) logger.debug("[ApprMsgImpl.processDeptDoc] END, rc = " + rc);
        return rc;
    }

    private void assignReceiptApprID(ApprovalInfo orgAi, List signerIDs, List apprIDs) {
        if (apprIDs.size() == 1) { // single ID goes to the first participant of the last flow
            ( (ParticipantInfo)orgAi.getLastApprFlowInfoBySanc().aParticipantInfo.get(0) ).hsReceiptApprID = (HS_ID)apprIDs.get(0);
        } else { // one receipt approval ID per signer, matched by index
            // The loop length comes from signerIDs, so apprIDs needs at least as many entries. For
            // example, signers [A, B] with IDs [X, Y] give A the ID X and B the ID Y.
            HS_ID signerID = null;
            for (int i = 0, iEnd = signerIDs.size(); i < iEnd; i++) {
                signerID = (HS_ID)signerIDs.get(i);
                orgAi.getParticipantInfo(signerID).hsReceiptApprID = (HS_ID)apprIDs.get(i);
            }
        }
    }

    public void OnDeleteDocument(
        int nDeleteApplID,
        HS_ID ownerID,
        HS_ID fldrID,
        HS_ID fldrMbrID,
        ReturnCode returnCode
    ) {

        // Removes a folder member for applications 5010 and 5020 and, when the deletedocument
        // system property is "1", redeploys it into the 5030 folder owned by ownerID. Application
        // 5030 only removes. Any other nDeleteApplID leaves rc 3000 and nothing is committed. An
        // action log is queued before the commit.
        int rc = 3000;
        TManagerIF tm = null;
        FldrMbrDAOIF mbrdao = null;

        if (logger.isDebugEnabled()) {
            logger.debug(
                    "[ApprMsgImpl] OnDeleteDocument Start  DeleteApplID_"
                    + nDeleteApplID + " Owner_"
                    + ownerID.toString() + " fldrID_"
                    + fldrID.toString() + " fldrMbrID_"
                    + fldrMbrID.toString());
        }

        try {
            tm = TManagerFactory.getInstance();
            mbrdao = DAOFactory.getDAOFactory().getFldrMbrDAO();

            switch (nDeleteApplID) {
            case 5010:
            case 5020:
                // step 1. 휴지통으로 이동
                boolean useRecvDeleteFolder = System.getProperty("jhoms.approval.deletedocument", "0").equals("1");

                rc = mbrdao.delete(tm, nDeleteApplID, 2, fldrID, fldrMbrID);
                // step 2. 수신함 보관함으로 이동

                if (GWConstants.isSuccess(rc) && useRecvDeleteFolder) {
                    FMbrDeploy deploy = new FMbrDeploy();
                    rc = deploy.deployFldrMbr(
                            tm,
                            1,
                            fldrMbrID,
                            new HDDate(),
                            2,
                            5030,
                            (byte) 50, // Recv_waitDelete_Folder에 대한 생성자는 시스템이다
                            ownerID);
                }
                break;
            case 5030:
                rc = mbrdao.delete(tm, nDeleteApplID, 2, fldrID, fldrMbrID);
                break;
            }
            if (rc == 0) {

                // 로그
                ActionLogApprovalUtil alau = new ActionLogApprovalUtil(tm, fldrMbrID, true);
                alau.setOnDeleteDocument(ownerID);

                rc = tm.exeTransaction();
            }
            returnCode.setValue(rc);
        } catch (Exception e) {
            // On an exception returnCode is written here, with rc as it stood when the
            // exception was thrown.
            returnCode.setValue(rc);
        }
        if (logger.isDebugEnabled()) {
            logger.debug("[ApprMsgImpl] OnDeleteDocument End rc_" + rc);
        }
    }

    public void OnRecoverDocument(int nRecoverApplID, HS_ID ownerID, HS_ID fldrID, HS_ID fldrMbrID, ReturnCode returnCode) {

        // Recovers a document from the 5030 folder: the member is removed there and redeployed
        // into 5010, then committed. Any other application ID reports 3000.
        int rc = 3000;
        TManagerIF tm = null;
        FldrMbrDAOIF mbrdao = null;

        if (logger.isDebugEnabled()) {
            logger.debug("[ApprMsgImpl] OnRecoverDocument Start Owner_"
                          + ownerID.toString()
                          + " fldrID_"
                          + fldrID.toString()
                          + "fldrMbrID_"
                          + fldrMbrID.toString());
        }

        try {
            tm = TManagerFactory.getInstance();
            mbrdao = DAOFactory.getDAOFactory().getFldrMbrDAO();

            switch (nRecoverApplID) {
            case 5030:
                rc = mbrdao.delete(tm, nRecoverApplID, 5030, fldrID, fldrMbrID);
                if (rc == 0) {
                    FMbrDeploy deploy = new FMbrDeploy();
                    rc = deploy.deployFldrMbr(tm, 1, fldrMbrID, new HDDate(), 2, 5010, (byte) 50, ownerID);
                }
                break;
            }

            if (rc == 0) {
                rc = tm.exeTransaction();
            }
            returnCode.setValue(rc);
        } catch (Exception e) {
            returnCode.setValue(rc);
        }
        if (logger.isDebugEnabled()) {
            logger.debug("[ApprMsgImpl] OnRecoverDocument End rc_" + rc);
        }
    }

    public void OnGetApprIDByOrgApprIDAndDraftDeptID(
        HS_ID hsOrgApprID,
        HS_ID hsDraftDeptID,
        ReturnCode returnCode,
        ObjectHolder objHolder
    ) {

        // Finds the approval created from hsOrgApprID in the drafting department. The DAO's second
        // ID output is discarded, and the found ID goes to objHolder even on failure.
        int rc = 0;
        if (logger.isDebugEnabled())
            logger.debug("[ApprMsgImpl.OnGetApprIDByOrgApprIDAndDraftDeptID] START, hsOrgApprID = "
                         + hsOrgApprID
                         + ", hsDraftDeptID = "
                         + hsDraftDeptID);

        TManagerIF tm = TManagerFactory.getInstance();

        ApprFindDAOIF apprDao = DAOFactory.getDAOFactory().getApprFindDAO();
        HS_ID apprID = new HS_ID();
        rc = apprDao.getApprovalInfoByOrgApprID(tm, hsOrgApprID, hsDraftDeptID, apprID, new HS_ID());
        returnCode.setValue(rc);
        objHolder.setValue(apprID);

        if (logger.isDebugEnabled())
            logger.debug("[ApprMsgImpl.OnGetApprIDByOrgApprIDAndDraftDeptID] END rc = "
                         + rc
                         + ", apprID = "
                         + apprID);
    }

    /**
     * 문서번호 얻기
     */
    public void OnGetDocRegNumber(HS_ID hsApprID, HS_ID hsSaveDeptID, ReturnCode returnCode, ObjectHolder objHolder) {
        // Returns the registration number only when the saving department is on this server.
        // Otherwise, or on an exception, an empty string is returned with rc 0.
        int rc = 0;

        if (logger.isDebugEnabled()) {
            logger.debug("[ApprMsgImpl] OnGetDocRegNumber() Start. hsApprID : " + hsApprID +", hsSaveDeptID : " + hsSaveDeptID );
        }

        TManagerIF tm = null;
        String docRegNumber = "";

        try {
            tm = TManagerFactory.getInstance();
            int svID = DAOFactory.getDAOFactory().getOrgFindDAO().getDeptSvID(tm, hsSaveDeptID);
            if (svID == ConnectionSourceRepository.getLocalServerId()) {
                ApprFindDAOIF finder = DAOFactory.getDAOFactory().getApprFindDAO();
                docRegNumber = finder.getDocRegNumber(tm, hsApprID);
            }
        } catch (Exception e) {
            logger.debug("[ApprMsgImpl] OnGetDocRegNumber() is filed. hsApprID : " + hsApprID +", hsSaveDeptID : " + hsSaveDeptID );
        } finally {
            returnCode.setValue(rc);
            objHolder.setValue(docRegNumber);
        }
    }

    /**
     * 접수부서에서 자기문서 접수할 때 사용함
     */
    public void OnRegisterMisDocument(
        HS_ID hsApprID,
        HS_ID hsRecvDeptID,
        StringBuffer enforceDate,
        StringBuffer receiveDate,
        int ulCount,
        ReturnCode returnCode,
        HS_ID hsSendID) {
        // Registers a department's own document into its receipt box. It receives ulCount type-4
        // files and closes them on failure, converts the enforce and receive date strings into
        // HDDate values, registers through RegisterDocManager, commits, and returns the new send
        // ID in hsSendID.
        int rc = 3000;
        HNetTransport trans = null;
        TManagerIF tm = null;

        try {
            trans = getTransport();
            if (logger.isDebugEnabled())
                logger.debug("[ApprMsgImpl.OnRegisterMisDocument] START, hsApprID = "
                             + hsApprID
                             + ", hsRecvDeptID = "
                             + hsRecvDeptID
                             + ", enforceDate = "
                             + enforceDate.toString()
                             + ", receiveDate = "
                             + receiveDate.toString()
                             + ", ulCount = "
                             + ulCount);

            tm = TManagerFactory.getInstance();
            if (null == tm) {
                EL.DisplayErrorCode(rc, hsApprID + " get TManager is failed", "[ApprMsgImpl] OnRegisterMisDocument");
                rc = 4006;
                return;
            }

            // step 1. 파일 받아주고
            rc = tm.receiveFiles(4, ulCount, trans);
            if (0 != rc) {
                EL.DisplayErrorCode(rc, hsApprID + " tm.receiveFiles is failed", "[ApprMsgImpl] OnRegisterMisDocument");
                tm.closeFiles();
                return;
            }

            // step 2. 날짜 fix
            HDDate enDate = new HDDate();
            HOXUtil.setHDDateValue(enDate, enforceDate.toString());
            HDDate rvDate = new HDDate();
            HOXUtil.setHDDateValue(rvDate, receiveDate.toString());

            if (logger.isDebugEnabled()) logger.debug("[ApprMsgImpl.OnRegisterRejectDoc] hsRecvDeptID=" + hsRecvDeptID);

            RegisterDocManager regDocManager = new RegisterDocManager(hsApprID, hsRecvDeptID);
            rc = regDocManager.registerMisDocument(tm, hsApprID, hsRecvDeptID, enDate, rvDate);
            if (0 != rc) {
                EL.DisplayErrorCode(
                    rc,
                    "RegisterDocManger.registerMisDocument() failed."
                        + " hsApprID = "
                        + hsApprID
                        + ", hsRecvDeptID = "
                        + hsRecvDeptID
                        + ", enDate = "
                        + enDate.toString()
                        + ", rvDate = "
                        + rvDate.toString(),
                    "[ApprMsgImpl.OnRegisterMisDocument]");
            } else {
                rc = tm.exeTransaction();
                if (0 != rc) {
                    EL.DisplayErrorCode(rc, hsApprID + " tm.exeTransaction is failed", "[ApprMsgImpl] OnRegisterMisDocument");
                    tm.rollback();
                    return;
                }
                // 등록된 문서의 sendID를 돌려 준다.
                hsSendID.set(regDocManager.sendInfo.hsSendID);
            }
        } catch (Exception e) {
            if (null != tm) tm.rollback();
            EL.DisplayErrorCode(rc, hsApprID + " Exception occurred", "[ApprMsgImpl.OnRegisterMisDocument]", e);
            rc = 3000;
        } finally {
            returnCode.setValue(rc);
        }

        if (logger.isDebugEnabled())
            logger.debug("[ApprMsgImpl.OnRegisterMisDocument] END, rc =" + rc);

    }

    /**
     * 자기문서 등록이후 다시 문서삭제 하기위해서 사용<br>
     * param : 문서생성자, 문서소유부서, 문서아이디<br>
     * 접수대기함에서 삭제 - 문서관련 정보 모두를 삭제
     */
    public void OnDeleteMisDocument(HS_ID hsUserID, HS_ID hsRecvDeptID, HS_ID hsApprID) {
        // Undoes such a registration. Only when the send record has no valid registration number
        // and is a broadcast-ready document (domestic or foreign) are the receive-wait folder
        // entry and all approval info deleted and committed. Other records are left alone with rc
        // 0. Only HNetException is caught.
        int rc = 0;

        if (logger.isDebugEnabled()) logger.debug("[ApprMsgImpl.OnDeleteMisDocument] START, hsUserID = "
                                                  + hsUserID
                                                  + ", hsRecvDeptID = "
                                                  + hsRecvDeptID
                                                  + ", hsApprID = "
                                                  + hsApprID);

        TManagerIF tm = null;
        HNetTransport trans = null;

        try {
            trans = getTransport();
            tm = TManagerFactory.getInstance();
            if (null == tm) {
                rc = 4006;
                EL.DisplayErrorCode(rc, "TManagerFactory.getInstance() failed.", "[ApprMsgImpl.OnDeleteMisDocument]");
                return;
            }
            SendFindDAOIF sendFinder = DAOFactory.getDAOFactory().getSendFindDAO();
            SendInfo sendInfo = new SendInfo();
            rc = sendFinder.getSendInfoByApprIDAndDeptID(sendInfo, hsApprID, hsRecvDeptID, tm);
            if (0 == rc) {
                // 대내공문, 배포문서 인지 검색
                if ( ! sendInfo.isRegNoValid() && (sendInfo.isDocTypeSendBroadForeignReady() || sendInfo.isDocTypeSendBroadReady())) {
                    // 접수대기문서 폴더에서 삭제
                    rc = ApprUtil.deleteReceiveWaitFolder(hsRecvDeptID, sendInfo.hsApprID, tm);
                    if (0 == rc) {
                        // 결재관련 문서 삭제
                        rc = ApprUtil.deleteAllApprovalInfo(tm, hsUserID, sendInfo.hsApprID);
                        if (0 == rc) {
                            rc = tm.exeTransaction();
                            if (0 == rc) {
                                if (logger.isDebugEnabled()) logger.debug("[ApprMsgImpl.OnDeleteMisDocument] SUCCESSS!!!!");
                            } else {
                                EL.DisplayErrorCode(rc, "tm.exeTransaction() failed.", "[ApprMsgImpl.OnDeleteMisDocument]");
                            }
                        } else {
                            EL.DisplayErrorCode(
                                rc,
                                "ApprUtil.deleteAllApprovalInfo() failed."
                                    + " hsUserID = "
                                    + hsUserID
                                    + ", sendInfo.hsApprID = "
                                    + sendInfo.hsApprID,
                                "[ApprMsgImpl.OnDeleteMisDocument]");
                        }
                    } else {
                        EL.DisplayErrorCode(
                            rc,
                            "ApprUtil.deleteReceiveWaitFolder() failed."
                                + " hsRecvDeptID = "
                                + hsRecvDeptID
                                + ", sendInfo.hsApprID = "
                                + sendInfo.hsApprID,
                            "[ApprMsgImpl.OnDeleteMisDocument]");
                    }
                } else {
                    if (logger.isDebugEnabled()) logger.debug("[ApprMsgImpl.OnDeleteMisDocument] DO NOTHING"
                                                              + ", sendInfo.ulRegNo = "
                                                              + sendInfo.ulRegNo
                                                              + ", sendInfo.ulRecDocStatus = "
                                                              + sendInfo.ulRecDocStatus
                                                              + ", sendInfo.uwSendType = "
                                                              + sendInfo.uwSendType);
                }
            } else {
                EL.DisplayErrorCode(rc, "SendFindDAOIF.getSendInfoByApprIDAndDeptID() failed. hsApprID = "
                                        + hsApprID
                                        + ", hsRecvDeptID = "
                                        + hsRecvDeptID, "[ApprMsgImpl.OnDeleteMisDocument]");
            }
        } catch (HNetException e) {
            rc = e.getFaultCode();
            EL.DisplayErrorCode(rc, "HNetException occurred.", "[ApprMsgImpl.OnDeleteMisDocument]", e);
        } finally {
            sendReturnCode(trans, rc);
        }

        if (logger.isDebugEnabled()) logger.debug("[ApprMsgImpl.OnDeleteMisDocument] END, rc = " + rc);
    }

    /**
     * CMDID_GET_SENDBROADID_BYAPPRID
     * 사내공문 발송여부 확인
     */
    public void OnGetSendBroadIDByApprID(HS_ID hsApprID, HS_ID hsDeptID, ReturnCode returnCode, IntHolder nSendBroadFlag, HS_ID hsSendID) {

        if (logger.isDebugEnabled()) {
            logger.debug("[START](6199,CMDID_GET_SENDBROADID_BYAPPRID)");
            logger.debug(" hsApprID="
                           + hsApprID.toString()
                           + ",hsDeptID="
                           + hsDeptID.toString());
        }

        // Delegates to the send DAO, which fills nSendBroadFlag and hsSendID; its code becomes
        // returnCode.
        int rc = 0;
        TManagerIF tm = null;

        // tm을 얻는다.
        tm = TManagerFactory.getInstance();

        if (logger.isDebugEnabled()) {
            logger.debug("[6199 | CMDID_GET_SENDBROADID_BYAPPRID]-------------------------");
            logger.debug(" > hsApprID  : [" + hsApprID + "]");
            logger.debug(" > hsDeptID  : [" + hsDeptID + "]");
            logger.debug("------------------------------------------------------");
        }

        rc = DAOFactory.getDAOFactory().getSendFindDAO().getSendBroadIDByApprID(tm, hsApprID, hsDeptID, nSendBroadFlag, hsSendID);
        returnCode.setValue(rc);

        if (logger.isDebugEnabled()) {
            logger.debug("[END](6199,CMDID_GET_SENDBROADID_BYAPPRID)D) rc("
                           + rc
                           + ")"
                           + " nSendBroadFlag="
                           + nSendBroadFlag
                           + ",hsSendID="
                           + hsSendID.toString()
                           + ")");
        }
    }

    /**
     * 권한정보 얻기
     */
    public void OnGetDocumentAuthInfo(
        HS_ID hsApprID,
        ReturnCode retCode,
        ObjectHolder objDocumentAuthList) {

        if (logger.isDebugEnabled())
            logger.debug("[ApprMsgImpl.OnGetDocumentAuthInfo] START. (apprid="
                                     + hsApprID.toString()+ ")");

        // Lists the document-auth entries of hsApprID; the list is set only on rc 0.
        int rc = 3000;
        TManagerIF tm = null;
        ApprFindDAOIF find = null;
        ArrayList aDocumentAuthInfo = null;
        try {
            if ((tm = TManagerFactory.getInstance()) != null) {
                aDocumentAuthInfo = new ArrayList();
                find = DAOFactory.getDAOFactory().getApprFindDAO();

                rc = find.getDocumentAuthInfoByApprID(tm, hsApprID, aDocumentAuthInfo);
                if (rc == 0) {
                    objDocumentAuthList.setValue(aDocumentAuthInfo);
                } else {
                    EL.DisplayErrorCode(rc,"find.OnGetDocumentAuthInfo is failed", "[ApprMsgImpl] OnGetDocumentAuthInfo");
                }
            } else {
                rc = 4006;
                EL.DisplayErrorCode(rc, "TManagerFactory.getInstance is failed", "[ApprMsgImpl] OnGetDocumentAuthInfo");
            }
        } catch (Exception e) {
            rc = 3000;
            EL.DisplayErrorCode(rc,new StringBuffer()
                                             .append("[ApprMsgImpl] OnGetDocumentAuthInfo error, Exception occurred : ")
                                             .append(e.getMessage()).toString(),"[ApprMsgImpl] OnGetDocumentAuthInfo", e);
        }
        if (logger.isDebugEnabled())
            logger.debug("[ApprMsgImpl] OnGetDocumentAuthInfo End rc =" + rc);

        retCode.setValue(rc);
        if (logger.isDebugEnabled())
            logger.debug("[ApprMsgImpl.OnGetDocumentAuthInfo] END.(rc="+rc+")");
            }

	/*
	 * 웹용 발신문서 발송 가능여부 체크. 문서별 결과를 맵으로 반환한다.
	*/
	public void checkAvailableAppointment4web(HNetMarshalArrayList aSendID,
			ReturnCode code, ObjectHolder ohResultMap) {
		if(logger.isDebugEnabled())
			logger.debug("[ApprMsgImpl.checkAvailableAppointment4web] START.");

		// Returns the per-send-ID availability map from the DAO, keyed by the streamed HS_ID
		// objects. On an exception neither out-value is set.
		int						rc = 0;
		TManagerIF				tm = null;
		InputStream				in = null;
		HNetTransport			trans = null;
		int						count = 0;		

		try
		{
			trans = this.getTransport();
			in = trans.getInputStream();
			count = aSendID.unmarshalItemCount(in);
			for(int i=0; i<count; i++)
				aSendID.add(new HS_ID());
			aSendID.unmarshal(in);

			if (logger.isDebugEnabled())
			{
				for (int i = 0; i < aSendID.size(); i++)
					logger.debug("[ApprMsgImpl.checkAvailableAppointment4web] SendID[" + i + "]:" + (HS_ID) aSendID.get(i));
			}

			tm = TManagerFactory.getInstance();
			
			HashMap resultMap = new HashMap();
			rc = DAOFactory.getDAOFactory().getSendFindDAO()
					.getCheckedAvailableAppointmentResult(tm, aSendID,resultMap);

			code.setValue(rc);
			ohResultMap.setValue(resultMap);
		}
		catch(Exception e)
		{
			EL.DisplayErrorCode(rc, "Exception.", "[ApprMsgImpl.checkAvailableAppointment4web]", e);
		}
		
	}
	
	/*
	 * 발신문서의 발송 가능여부를 체크한다. 
	*/
	public void checkAvailableAppointment(HNetMarshalArrayList aSendID, ReturnCode code)
	{
		if(logger.isDebugEnabled())
			logger.debug("[ApprMsgImpl.checkAvaliableAppointment] START.");

		// Same DAO check reduced to one code. The first ID that maps to false gives 3000; for
		// example, [true, false, true] stops at the second ID. When all are true the DAO's rc is
		// kept.
		int						rc = 0;
		TManagerIF				tm = null;
		InputStream				in = null;
		HNetTransport			trans = null;
		int						count = 0;		

		try
		{
			trans = this.getTransport();
			in = trans.getInputStream();
			count = aSendID.unmarshalItemCount(in);
			for(int i=0; i<count; i++)
				aSendID.add(new HS_ID());
			aSendID.unmarshal(in);

			if (logger.isDebugEnabled())
			{
				for (int i = 0; i < aSendID.size(); i++)
					logger.debug("[ApprMsgImpl.checkAvaliableAppointment] SendID[" + i + "]:" + (HS_ID) aSendID.get(i));
			}

			tm = TManagerFactory.getInstance();
			
			HashMap resultMap = new HashMap();
			rc = DAOFactory.getDAOFactory().getSendFindDAO()
							.getCheckedAvailableAppointmentResult(tm, aSendID,resultMap);
			
			for (int i=0; i<aSendID.size(); i++)
			{
				Boolean result = (Boolean)resultMap.get((HS_ID) aSendID.get(i));
				if (!result) {
					logger.debug("[ApprMsgImpl.checkAvaliableAppointment] SendID[" + i + "]:" + (HS_ID) aSendID.get(i) + " 이미 지정된 문서입니다.");
					rc = 3000;
					break;
				}
			}

			code.setValue(rc);
		}
		catch(Exception e)
		{
			EL.DisplayErrorCode(rc, "Exception.", "[ApprMsgImpl.checkAvaliableAppointment]", e);
		}
	}
	
	
	/*
	 * hsApprID 에 대한 결재문서정보를 반환한다.
	*/
	public void OnGetAppovalInfo(HS_ID hsApprID, ReturnCode returnCode, ObjectHolder ohApprovalInfo)
	{
		if (logger.isDebugEnabled()) {
			logger.debug("[ApprMsgImpl.OnGetAppovalInfo] START, hsApprID = " + hsApprID);
		}
		
		// Returns the whole database ApprovalInfo. The holder is set in finally, so an unfilled
		// ApprovalInfo is returned on failure.
		int rc = 0;
		ApprovalInfo ai = new ApprovalInfo();

		try
		{
			TManagerIF tm = TManagerFactory.getInstance();

			if (null != tm) {
				rc = ApprUtil.getApprovalInfoFromDB(tm, hsApprID, ai);
				if (0 == rc) {
					if (logger.isDebugEnabled()) {
						logger.debug("[ApprMsgImpl.OnGetAppovalInfo] SUCCESS!!!");
					}
				} else {
					EL.DisplayErrorCode(rc, "ApprUtil.getApprovalInfoFromDB() is failed. hsApprID = " + hsApprID, "[ApprMsgImpl.OnGetAppovalInfo]");
				}
			} else {
				rc = 4006;
				EL.DisplayErrorCode(rc, "get TManager is failed", "[ApprMsgImpl.OnGetAppovalInfo]");
			}
		}
		catch (Exception e)
		{
			rc = 3000;
			EL.DisplayErrorCode(rc, " Exception occured.", "[ApprMsgImpl.OnGetAppovalInfo]", e);
		}
		finally
		{
			returnCode.setValue(rc);
			ohApprovalInfo.setValue(ai);
		}
		if (logger.isDebugEnabled()) {
			logger.debug("[ApprMsgImpl.OnGetAppovalInfo] END, rc = " + rc);
		}
	}		
	
	/*
	 * 입력받은 수신ApprID에 해당하는 hsOrgApprID값을 반환한다.
	*/
	public void getOrgApprIDByReceiptApprID(HS_ID hsApprID, ReturnCode returnCode, HS_ID hsOrgApprID) {

		// Maps a receipt approval ID back to its original through the first matching send record.
		// The out-ID changes only on rc 0, and a missing TManager leaves 3000.
		int rc = 3000;
		
		if(logger.isDebugEnabled()) {
			logger.debug("Start getOrgApprIDByReceiptApprID hsApprID+"+hsApprID.toString());
		}
		
		TManagerIF tm = TManagerFactory.getInstance();
		SendInfo si = null;
		if(tm != null)
		{
			si = new SendInfo();
			SendFindDAOIF find = DAOFactory.getDAOFactory().getSendFindDAO();
			rc = find.getFirstSendInfoByReceiptApprID(si, hsApprID, tm);
		}
		returnCode.setValue(rc);
		if(rc == 0)
		{
			hsOrgApprID.set(si.hsApprID); 
		}
		
		if(logger.isDebugEnabled()) {
			logger.debug("Start getOrgApprIDByReceiptApprID hsOrgApprID+"+hsOrgApprID.toString());
		}
	}
		
	/*
	 * DB데이터를 읽어 변수에 대입한다.
	*/
	public void OnGetReplyInfoList(HS_ID hsParReplyID, HS_ID hsReplyID, HS_ID hsApprID, HS_ID hsAPPLID
							,ReturnCode returnCode, ObjectHolder ohListInfoOUT)
	{
		// When hsParReplyID is set, the original approval ID comes from that parent reply instead
		// of the hsApprID argument. The reply and approval list of that original is returned.
		// hsReplyID and hsAPPLID are only logged.
		int		rc = 0;
		
		if(logger.isDebugEnabled())
			logger.debug("[ApprMsgImpl.OnGetReplyInfoList] START. hsParReplyID:"+ hsParReplyID +", hsReplyID:" + hsReplyID + ", hsApprID:" + hsApprID + ", hsAPPLID:" + hsAPPLID);
		
		TManagerIF tm = TManagerFactory.getInstance();
		ArrayList list = new ArrayList();
		
		// 본문서에 댓글일 경우 OrgApprID 를 변경하는 부분
		if(!hsParReplyID.isNullID()) {
			hsApprID = DAOFactory.getDAOFactory().getReplyAssignFindDAO().getOrgApprIDByReplyID(tm, hsParReplyID);
		}
		rc = DAOFactory.getDAOFactory().getReplyAssignFindDAO().getReplyAndApprovalListByOrgApprID(tm, hsApprID,list);
		
		returnCode.setValue(rc);
		ohListInfoOUT.setValue(list);
		
		if(logger.isDebugEnabled())
			logger.debug("[ApprMsgImpl.OnGetReplyInfoList] END. rc:"+ rc );
	}	
	
	public void OnCheckAvailableDeleteDoc(HNetMarshalArrayList aIDList, ReturnCode code, ObjectHolder objReturn)
	{
		if(logger.isDebugEnabled())
			logger.debug("[ApprMsgImpl.OnCheckAvailableDeleteDoc] START.");

		// Builds one Boolean per streamed ID, true when the named process variable exists for that
		// approval. code is 3000 only when the last lookup returned 3000; for example, results
		// 3000 then 0 give code 0 with [false, true].
		int						rc = 0;
		TManagerIF				tm = null;
		InputStream				in = null;
		HNetTransport			trans = null;
		int						count = 0;
		ArrayList				aResultList = new ArrayList();

		try
		{
			trans = this.getTransport();
			in = trans.getInputStream();
			count = aIDList.unmarshalItemCount(in);
			for(int i=0; i<count; i++)
				aIDList.add(new HS_ID());
			aIDList.unmarshal(in);

			tm = TManagerFactory.getInstance();		
			
			HS_ID hsApprID = null;
			ApprProcVariableInfo apvi = null;
			for(int i=0; i<aIDList.size(); i++)
			{
				hsApprID = (HS_ID) aIDList.get(i);
				apvi = new ApprProcVariableInfo();
				
				if(logger.isDebugEnabled())
					logger.debug("[ApprMsgImpl.OnCheckAvailableDeleteDoc] ApprID[" + i + "]:" + hsApprID);

				rc = DAOFactory.getDAOFactory().getApprFindDAO()
								.getApprProcVariableByVarName(tm, hsApprID, "Exchange System V2", apvi);

				/* 
				 * 변수 조회가 성공하면 true 값 입력.
				 * 그 외에는 false 값 입력.
				 */
				if(0 == rc)
					aResultList.add(Boolean.TRUE);
				else
					aResultList.add(Boolean.FALSE);
			}

			if (3000 == rc)
			{
				code.setValue(3000);
			} else {
				code.setValue(0);
			}
			objReturn.setValue(aResultList);
		}
		catch(Exception e)
		{
			EL.DisplayErrorCode(rc, "Exception.", "[ApprMsgImpl.OnCheckAvailableDeleteDoc]", e);
		}

		if(logger.isDebugEnabled())
			logger.debug("[ApprMsgImpl.OnCheckAvailableDeleteDoc] END. aResultList.size() : " + aResultList.size() + ", code:" + code.getValue());
	}
	
	public int OnRecallApproval(HS_ID hsApprId, HS_ID hsRequesterId, ReturnCode returnCode) {
		if (logger.isDebugEnabled()) {
			logger.debug("[ApprMsgImpl.OnRecallApproval] START, hsApprId = " + hsApprId + ", hsRequesterId = " + hsRequesterId);
		}

		// Runs RecallApproval for the requester and returns rc as well as writing returnCode. This
		// method never calls exeTransaction itself.
		int rc = 3000;
		TManagerIF tm = null;

		try {
			tm = TManagerFactory.getInstance();
			if (null != tm) {
				RecallApproval recallApproval = new RecallApproval(tm, hsApprId, hsRequesterId);
				rc = recallApproval.recallApproval();
				if (GWConstants.isSuccess(rc)) {
					if (logger.isDebugEnabled()) {
						logger.debug("[ApprMsgImpl.OnRecallApproval] SUCCESS!!!");
					}
				}
				else {
					EL.DisplayErrorCode(rc, "recallApproval.recallApproval is failed, hsApprId = " + hsApprId + ", hsRequesterId = " + hsRequesterId, "[ApprMsgImpl.OnRecallApproval]");
				}
			} else {
				rc = 4006;
				EL.DisplayErrorCode(rc, "TManagerFactory.getInstance is failed.", "[ApprMsgImpl.OnRecallApproval]");
			}
		} catch (Exception e) {
			rc = 3000;
			EL.DisplayErrorCode(rc, "Exception occurred.", "[ApprMsgImpl.OnRecallApproval]", e);
		} finally {
			returnCode.setValue(rc);
		}

		if (logger.isDebugEnabled()) {
			logger.debug("[ApprMsgImpl.OnRecallApproval] END, rc = " + rc);
		}

		return rc;
	}

	private void deleteFiles(ArrayList lDelFiles)
	{
		// Deletes each path. File.delete reports failure by returning false, which this method
		// does not check, so a file that is already gone makes no difference.
		File fTemp = null;
		int nCnt = lDelFiles.size();
		for(int i=0; i<nCnt; i++)
		{
			fTemp = new File((String)lDelFiles.get(i));
			fTemp.delete();
		}
	}
	
	
	/*
	 * 넘어온 hsOrgApprID에 해당하는 감사수신ApprID를 구한다.
	 * @param hsOrgApprID
	 * 원결재ID(관리대장에 접수된 수신 공문ID가 넘어온다.)
	 * @param returnCode 
	 * @param hsComplianceApprID
	 * 감사수신ApprID
	 */
	public void OnGetComplianceApprIDByOrgApprID(HS_ID hsOrgApprID
			, com.hs.frmwk.hnet.ReturnCode returnCode, HS_ID hsComplianceApprID)
	{
		// Unlike OnGetComplianceReceiptApprIDByOrgApprID, this overload uses the DAO variant with
		// an out-parameter and reports its code, or 4006 without a TManager.
		int		rc = 0;
		
		if(logger.isDebugEnabled())
			logger.debug("[ApprMsgImpl.OnGetComplianceApprIDByOrgApprID] START, hsOrgApprID = " + hsOrgApprID);
		
		// 감사
		HS_ID result = new HS_ID();
		TManagerIF tm = TManagerFactory.getInstance();
		if(tm != null)
		{
			ApprFindDAOIF apprFindDao = DAOFactory.getDAOFactory().getApprFindDAO();
			rc = apprFindDao.getComplianceApprIDByOrgApprID(tm, hsOrgApprID, result);
			if(GWConstants.isSuccess(rc)){
				if(logger.isDebugEnabled()){
					logger.debug("[ApprMsgImpl.OnGetComplianceApprIDByOrgApprID] SUCCESS!!!");
				}
			}else{
				EL.DisplayErrorCode(rc, "Can't find Audit Infomation.", "[ApprMsgImpl.OnGetComplianceApprIDByOrgApprID]");
			}
		}else{
			rc = 4006;
		}
		
		if(logger.isDebugEnabled()){
			logger.debug("[ApprMsgImpl.OnGetComplianceApprIDByOrgApprID] hsAuditReceiptApprID = " + result.toString());
		}
		returnCode.setValue(rc);
		hsComplianceApprID.set(result);
		if(logger.isDebugEnabled()){
			logger.debug("[ApprMsgImpl.OnGetComplianceApprIDByOrgApprID] END, rc = " + rc);
		}
	}

    
}
