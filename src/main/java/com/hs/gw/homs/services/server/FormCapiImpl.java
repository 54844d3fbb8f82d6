/*
 * Serves the remote form calls: reading form headers, lists and files, adding, modifying, deleting
 * and filing forms, and the MsgHub variants that also carry event lists and draft files. Each
 * handler gets a TManagerIF from TManagerFactory and works through FormCtrl or a DAO. It reports a
 * numeric code either in a caller-supplied ReturnCode or by queueing it on the HNetTransport from
 * getTransport. Writing handlers follow a fixed order: read uploaded files off the transport,
 * store the form, commit with exeTransaction only when every step returned 0, reply, then copy the
 * change to other servers when useMultiServer is set. The OnBroadCast handlers are the receiving
 * side of that copy and write no reply.
 */
package com.hs.gw.homs.services.server;

import com.hs.frmwk.hnet.HNetException;
import com.hs.frmwk.hnet.HNetFile;
import com.hs.frmwk.hnet.HNetFileArrayList;
import com.hs.frmwk.hnet.HNetMarshal;
import com.hs.frmwk.hnet.HNetMarshalArrayList;
import com.hs.frmwk.hnet.IntHolder;
import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.ShortHolder;
import com.hs.frmwk.hnet.store.HNetFileStoreToFile;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.ConnectionSourceRepository;
import com.hs.frmwk.hrmi.ProxyBase;
import com.hs.frmwk.util.PropUtils;
import com.hs.gw.GWConstants;
import com.hs.gw.appr.info.MHErrorInfo;
import com.hs.gw.common.CommonConst;
import com.hs.gw.common.HDDate;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.dao.DAOFactory;
import com.hs.gw.common.log.EL;
import com.hs.gw.form.ctrl.FormCtrl;
import com.hs.gw.form.dao.EventDAOIF;
import com.hs.gw.form.dao.FormDAOIF;
import com.hs.gw.form.dao.FormEventDAOIF;
import com.hs.gw.form.info.FormEventInfo;
import com.hs.gw.form.info.FormInfo;
import com.hs.gw.homs.services.FormCapiIF;
import com.hs.gw.homs.services.client.FldrMsgStub;
import com.hs.gw.homs.services.client.FormCapiStub;
import com.hs.gw.homs.services.client.PageMsgStub;
import com.hs.gw.org.dao.OrgFindDAOIF;
import com.hs.gw.service.fldr.consts.FldrConst;
import com.hs.gw.service.fldr.dao.FldrFindDAOIF;
import com.hs.gw.service.idmgr.FName;
import com.hs.gw.service.idmgr.IDInfo;
import com.hs.gw.service.idmgr.IDManager;
import com.hs.gw.service.pagemgr.ctrl.PageFactory;
import com.hs.gw.service.pagemgr.ctrl.PageIF;
import com.hs.gw.service.pagemgr.info.ListInfo;
import com.hs.gw.service.tmanager.TManagerFactory;
import com.hs.gw.service.tmanager.TManagerIF;
import com.hs.gw.service.tmanager.info.FileTransInfo;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;

import org.apache.log4j.Logger;

/**
 * ProxyBase supplies getTransport, the channel every handler here reads uploads from and queues
 * replies on; implementing CommonConst and FldrConst puts their constants in scope unqualified.
 */
public class FormCapiImpl extends ProxyBase implements FormCapiIF, CommonConst, FldrConst {
    /**
     * Logger
     */
    static Logger logger = Logger.getLogger(com.hs.gw.homs.services.server.FormCapiImpl.class);

    /**
     * Looked up once when the class loads and shared by every call; OnGetSancFormHeaderList uses
     * it to find which server hosts a department.
     */
    static OrgFindDAOIF orgFindDAO = DAOFactory.getDAOFactory().getOrgFindDAO();

    /**
     * Also resolved once at class load; getFldrIDForRegisteForm asks the factory for its own
     * finder instead of using this field.
     */
    static FldrFindDAOIF fldrFindDAO = DAOFactory.getDAOFactory().getFldrFindDAO();

    // multiserver.disabled 속성이 "false"인 경우에만 다른 서버로 broadcast 한다.
    private static boolean useMultiServer = "false".equals(System.getProperty("multiserver.disabled"));
    
    // 사전심사문서 버전 얻기
    public void OnGetSancFormVersion(ReturnCode rc, IntHolder intVersion, ShortHolder shCount) {

        // Fills intVersion and shCount through FormCtrl.getMasterSFMVersion and puts that call's
        // code straight into rc, so a nonzero value from the control layer reaches the caller
        // unchanged; a missing TManager gives 4006 and leaves both holders untouched.
        if (logger.isDebugEnabled()) {
            logger.debug("[FormCapiImpl] OnGetSancFormVersion is Start");
        }

        TManagerIF tm = null;
        if ((tm = TManagerFactory.getInstance()) == null) {
            logger.error("TManagerFactory.getInstance is failed");
            EL.DisplayErrorCode(4006, "TManagerFactory.getInstance is failed", "[FormCapiImpl] OnGetSancFormVersion");
            rc.setValue(4006); // DB Connection Err.
            return;
        }

        FormCtrl fmc = new FormCtrl(tm);
        rc.setValue(fmc.getMasterSFMVersion(intVersion, shCount));

        if (rc.getValue() != 0) {
            logger.error("fmc.getMasterSFMVersion is failed");
            EL.DisplayErrorCode(rc.getValue(), "fmc.getMasterSFMVersion is failed", "[FormCapiImpl] OnGetSancFormVersion");
        }

        if (logger.isDebugEnabled()) {
            logger.debug("[FormCapiImpl] OnGetSancFormVersion is End rc=" + rc);
        }
    }

    // 사전심사문서를 form명과 group명을 이용하여 header얻기
    public void OnGetSancFormHeaderByName(StringBuffer formName, StringBuffer groupName, ReturnCode retCode, FormInfo form)
    {
        // Looks up one form by form name and group name, filling the caller's FormInfo; rc starts
        // at 3000 but is overwritten on every path, by getFormInfo's result or by 4006 when no
        // TManager is available.
        if (logger.isDebugEnabled()) {
            logger.debug("START OnGetSancFormHeaderByName(" + formName + "," + groupName + ")");
        }

        TManagerIF tm = null;
        int rc = 3000;

        if ((tm = TManagerFactory.getInstance()) != null) {
            FormCtrl fmi = new FormCtrl(tm);
            if ((rc = fmi.getFormInfo(formName.toString(), groupName.toString(), form)) != 0) {
                logger.error("fmi.getFormInfoe is failed");
                EL.DisplayErrorCode(rc, "fmi.getFormInfo is failed", "[FormCapiImpl] OnGetSancFormHeaderByName");
            }

            retCode.setValue(rc);

            if (logger.isDebugEnabled()) {
                logger.debug("END OnGetSancFormHeaderByName() => " + rc);
            }
        } else // DB Connection Error
        {
            rc = 4006;

            logger.error("TManagerFactory.getInstance is failed");
            EL.DisplayErrorCode(rc, "TManagerFactory.getInstance is failed", "[FormCapiImpl] OnGetSancFormHeaderByName");

            retCode.setValue(rc);
        }
    }

    // 사전 형식문서 Header얻기
    // @param hsID(hsFormID)
    public void OnGetSancFormHeader(HS_ID hsID) {
        // Unlike the holder-based methods, this one writes its reply onto the transport itself: a
        // ReturnCode, followed by the FormInfo only when the lookup succeeded, so the client must
        // read the code before deciding whether a form follows.
        if (logger.isDebugEnabled()) {
            logger.debug("[FormCapiImpl.OnGetSancFormHeader] START, hsID = " + hsID);
        }

        FormInfo formInfo = null;
        HNetTransport trans = getTransport();
        int rc = 0;
        TManagerIF tm = null;

        if ((tm = TManagerFactory.getInstance()) == null) {
            rc = 4006; // DB Connetion Err.
            EL.DisplayErrorCode(rc, "TManagerFactory.getInstance() is failed", "[FormCapiImpl.OnGetSancFormHeader]");
            // The code is queued, but this path returns before the sendAll further down.
            trans.add(new ReturnCode(rc));

            return;
        }

        FormCtrl fmi = new FormCtrl(tm);
        // A fresh FormInfo is filled by getFormInfo keyed on the HS_ID, not on names as in
        // OnGetSancFormHeaderByName.
        formInfo = new FormInfo();
        rc = fmi.getFormInfo(hsID, formInfo);
        if (0 != rc) {
            EL.DisplayErrorCode(rc, "fmi.getFormInfo() is failed", "[FormCapiImpl.OnGetSancFormHeader]");
            trans.add(new ReturnCode(rc));
        } else {
            trans.add(new ReturnCode(rc));
            trans.add(formInfo);
        }

        try {
            trans.sendAll();
        } catch (HNetException e) {
            e.printStackTrace();
        }

        if (logger.isDebugEnabled()) {
            logger.debug("[FormCapiImpl.OnGetSancFormHeader] END, rc = " + rc);
        }
    }

    // 사전심사문서 Header List를 가져오기
    public void OnGetSancFormHeaderList(HS_ID hsUserID, HS_ID hsDeptID, HS_ID hsFldrID, int nApplID, short uwFormType) {

        // Builds a ListInfo query for the form headers of one folder, runs it on the server that
        // hosts the department, and streams back a code, a count and each form.
        if (logger.isDebugEnabled()) {
            logger.debug("[START](4750,OnGetSancFormHeaderList) (" + hsUserID.toString() + "," + hsDeptID.toString() + "," + hsFldrID.toString() + "," + nApplID + "," + uwFormType + ")");
        }

        int rc = 0;
        // Created before any check, so aObjList exists for the count logged after the branch even
        // when no query ran.
        ListInfo listInfo = new ListInfo();
        // This server's ID, compared later with the department's server to choose between a direct
        // page-manager call and a remote stub.
        int mySID = ConnectionSourceRepository.getLocalServerId();

        TManagerIF tm = TManagerFactory.getInstance();
        if ((tm = TManagerFactory.getInstance()) == null) {
            rc = 4006;

            logger.error("TManagerFactory.getInstance is failed");
            EL.DisplayErrorCode(rc, "TManagerFactory.getInstance is failed", "[FormCapiImpl] OnGetSancFormHeaderList");
            // This early return queues nothing on the transport, unlike the failure path further
            // down, which queues a ReturnCode.
            return;
        }

        // A result of -1 means the department's server could not be determined; rc becomes 3408,
        // the query is skipped, and only the failure branch after the list handling runs.
        int tgtSID = orgFindDAO.getDeptSvID(tm, hsDeptID);
        if (tgtSID == -1) {
            rc = 3408;
            logger.error("[FORM](OnGetSancFormHeaderList) cannot get Dept ServerID ");
            EL.DisplayErrorCode(rc, "cannot get Dept ServerID =" + hsDeptID, "[FormCapiImpl] OnGetSancFormHeaderList");
        } else {
            listInfo.hsUserID.set(hsUserID);
            listInfo.hsDeptID.set(hsDeptID);
            listInfo.hsFldrID.set(hsFldrID);
            listInfo.nApplID = nApplID;
            listInfo.cReturnType = 49;
            listInfo.cListMode = 50;
            // A nonzero form type narrows the list with a bound SQL condition whose parameter is
            // the decimal string of the type, so type 3 adds "3" to aParmList; 0 leaves the list
            // unfiltered.
            if (uwFormType != 0) {
                listInfo.szSQLCond = "af.TYPE2 = ?";
                listInfo.aParmList.add(new Short(uwFormType).toString());
            }

            FldrMsgStub fldrStub = new FldrMsgStub();
            fldrStub.setConnectionSource(ConnectionSourceRepository.getConnectionSource(tgtSID, true));

            ReturnCode objRc = new ReturnCode();
            objRc.init(false);
            byte cOwnerType;
            HS_ID hsOwnerID = new HS_ID();

            if (nApplID == 1020) {
                cOwnerType = 50;
                hsOwnerID.set(hsDeptID);
            } else if (nApplID == 1030) {
                cOwnerType = 49;
                hsOwnerID.set(0, 0);
            } else if (nApplID == 1040) {
                cOwnerType = 49;
                hsOwnerID.set(0, 0);
            } else {
                cOwnerType = 51;
                hsOwnerID.set(hsUserID);
            }
            rc = 0;
            objRc.setValue(rc);
            rc = objRc.getValue();

            if (rc != 0)
            {
                logger.error("[FORM](OnGetSancFormHeaderList) stub.getSysFldrID Fail ");
                EL.DisplayErrorCode(rc, "stub.getSysFldrID Fail", "[FormCapiImpl] OnGetSancFormHeaderList");
            } else {
                 if(logger.isDebugEnabled()) {
                      logger.debug ( "[FORM](OnGetSancFormHeaderList) hsFldrID("+listInfo.hsFldrID.toString()+")" );
                 }
                 // 부서 서버가 로컬이면 직접, 아니면 해당 서버에 요청한다.
                 if (tgtSID == mySID) {
                    // getList fills listInfo.aObjList in place, which is why the same object is
                    // read after the branch.
                    PageIF pageCtrl = PageFactory.getPageMgr();
                    rc = pageCtrl.getList(listInfo);
                 } else {
                    PageMsgStub pageStub = new PageMsgStub();
                    pageStub.setConnectionSource(ConnectionSourceRepository.getConnectionSource(tgtSID, true));
                    
                    // Both holders start with the same ListInfo; after the stub call listInfo is
                    // reassigned from the OUT holder, so later code uses whatever the stub left
                    // there.
                    ObjectHolder ohListIN = new ObjectHolder();
                    ObjectHolder ohListOUT = new ObjectHolder();
                    ohListIN.setValue(listInfo);
                    ohListOUT.setValue(listInfo);
                    // objRc is re-initialised right before the remote call and read right after
                    // it, so its value belongs to this request.
                    objRc.init(false);
                    pageStub.getList(ohListIN, objRc, ohListOUT);
                    if ((rc = objRc.getValue()) != 0) {
                        logger.error("[FORM](OnGetSancFormHeaderList)  pageStub.getList is failed");
                        EL.DisplayErrorCode(rc, "pageStub.getList is failed", "[FormCapiImpl] OnGetSancFormHeaderList");
                    }
                    listInfo = (ListInfo) ohListOUT.getValue();
                }
            }
        }

        if (logger.isDebugEnabled()) {
            logger.debug("[FORM](# of Forms(" + listInfo.aObjList.size() + ")");
        }

        HNetTransport trans = getTransport();
        // A failure queues only the code and returns before sendAll.
        if (rc != 0) {
            logger.error("[FORM](OnGetSancFormHeaderList) getList Fail rc=" + rc);
            EL.DisplayErrorCode(rc, "getList Fail is failed", "[FormCapiImpl] OnGetSancFormHeaderList");
            trans.add(new ReturnCode(rc));

            return;
        }

        trans.add(new ReturnCode(rc));

        // The reply layout is a ReturnCode, then the count as a ShortHolder, then that many
        // marshalled items in list order; with three forms the client reads rc, 3 and three
        // objects. Each element of aObjList must implement HNetMarshal or the cast throws.
        short nFormCount = (short) listInfo.aObjList.size();

        trans.add(new ShortHolder(nFormCount));
        for (int i = 0; i < nFormCount; i++) {
            trans.add((HNetMarshal) listInfo.aObjList.get(i));
        }

        try {
            // A send failure is only printed; the method still reaches its end log.
            trans.sendAll();
        } catch (HNetException e) {
            e.printStackTrace();
        }
        if (logger.isDebugEnabled()) {
            logger.debug("[END](4750,OnGetSancFormHeaderList) rc(" + rc + ")");
        }
    }

    // 사전심사문서 Body File Open
    public void OnGetSancFormBodyFile(HS_ID hsID, HS_ID hsUserID, ReturnCode rc, HNetFile file) {
        // Uses TManagerFactory.getInstance(1) rather than the no-argument form, then lets
        // FormCtrl.getSancFormBodyFile fill the caller's HNetFile; rc ends with that call's code
        // or with 4006.
        int ret = 0;
        if (logger.isDebugEnabled()) {
            logger.debug("[FormCapiImpl] OnGetSancFormBodyFile is Start hsID = " + hsID + " hsUserID = " + hsUserID);
        }

        TManagerIF tm = null;
        if ((tm = TManagerFactory.getInstance(1)) == null) {
            ret = 4006;
            logger.error("TManagerFactory.getInstance is failed");
            EL.DisplayErrorCode(ret, "TManagerFactory.getInstance is failed", "[FormCapiImpl] OnGetSancFormBodyFile");
            rc.setValue(ret); // DB Connection Err.
            return;
        }

        FormCtrl fmc = new FormCtrl(tm);
        if ((ret = fmc.getSancFormBodyFile(hsID, hsUserID, file)) != 0) {
            logger.error("fmc.getSancFormBodyFile is failed hsID" + hsID + " hsUserID =" + hsUserID);
            EL.DisplayErrorCode(ret, "fmc.getSancFormBodyFile is failed" + hsID + " hsUserID =" + hsUserID, "[FormCapiImpl] OnGetSancFormBodyFile");
        }

        rc.setValue(ret);
        if (logger.isDebugEnabled()) {
            logger.debug("[FormCapiImpl] OnGetSancFormBodyFile is End rc=" + rc);
        }
    }

    // 사전심사문서 Info File Open
    public void OnGetSancFormInfoFile(HS_ID hsFormID, HS_ID hsUserID, ReturnCode rc, HNetFile file) {
        if (logger.isDebugEnabled()) {
            logger.debug("[FormCapiImpl.OnGetSancFormInfoFile] START, hsID = " + hsFormID + ", hsUserID = " + hsUserID);
        }

        int ret = 0;

        // 문서 타입을 양식(28)으로 설정한다.
        hsFormID.setDocumentType(28);
        if (logger.isDebugEnabled()) {
            logger.debug("[FormCapiImpl.OnGetSancFormInfoFile] changed document type to = " + hsFormID.getDocumentType());
        }

        if (28 == hsFormID.getDocumentType()) {
            // The instance from getInstance(1) only decides whether to go on; the file is then
            // read through the instance returned by getInstance().
            TManagerIF tm = TManagerFactory.getInstance(1);
            if (null != tm) {
            	tm = TManagerFactory.getInstance();
                // getFile fills the caller's HNetFile from the stored file under the form ID whose
                // document type was just set.
                ret = tm.getFile(hsFormID, file);

                if (0 != ret) {
                    EL.DisplayErrorCode(ret, "fmc.getSancFormBodyFile is failed" + hsFormID + " hsUserID =" + hsUserID, "[FormCapiImpl.OnGetSancFormInfoFile]");
                }
            } else {
                ret = 4006;
                EL.DisplayErrorCode(ret, "TManagerFactory.getInstance is failed", "[FormCapiImpl.OnGetSancFormInfoFile]");
            }
        } else {
            ret = 3007;
            EL.DisplayErrorCode(ret, "Invalid Document Type, type = " + hsFormID.getDocumentType(), "[FormCapiImpl.OnGetSancFormInfoFile]");
        }

        // rc receives the getFile code or 4006.
        rc.setValue(ret);

        if (logger.isDebugEnabled()) {
            logger.debug("[FormCapiImpl.OnGetSancFormInfoFile] END, rc = " + rc.getValue());
        }
    }

    // 사전심사문서 ADD
    public void OnAddSancForm(HS_ID hsFldrID, HS_ID hsUserID, HS_ID hsOwnerID, int nApplID, FormInfo formInfo, int nCount, ReturnCode rc)
    {
        if (logger.isDebugEnabled()) {
            logger.debug("[FormCapiImpl] onAddSancForm is Start hsFormID");
            logger.debug(" hsUserID = " + hsUserID + " hsOwnerID = " + hsOwnerID + " nApplID = " + nApplID);
            logger.debug(" hsFldrID = " + hsFldrID + " hsFormID =" + formInfo.hsFormID + " nMsgVersion = " + formInfo.nMsgVersion + " szGroupName = " + formInfo.szGroupName
                    + " szFormName = " + formInfo.szFormName + " szDescription = " + formInfo.szDescription + " hsDeptID = " + formInfo.hsDeptID + " nType1 = " + formInfo.nType1
                    + " nType2 = " + formInfo.nType2 + " nType3 = " + formInfo.nType3 + " nType4 = " + formInfo.nType4 + " hsEnforceFormID = " + formInfo.hsEnforceFormID
                    + " hsAcceptFormID = " + formInfo.hsAcceptFormID + " hsAuditFormID = " + formInfo.hsAuditFormID + " hsAgreeFormID = " + formInfo.hsAgreeFormID + " nDisplayOrder = "
                    + formInfo.nDisplayOrder );
        }

        // Order matters: uploaded files are read off this transport first, the form row is written
        // only if they all arrived, the transaction is committed only on success, the reply is
        // sent, and only then are peers updated.
        HNetTransport trans = getTransport();
        TManagerIF tm = null;

        // 1. nCount의 file카운트별로 Receive 한다.
        if ( (tm = TManagerFactory.getInstance(1) ) != null ) {
            // 1. 파일을 받는다.
            rc.setValue(tm.receiveFiles(1, nCount, trans));

            // receiveFiles has already consumed nCount files from the same transport the call
            // arrived on, using the first argument 1, the same value given to FileTransInfo for
            // the broadcast; nothing is stored when reception fails.
            if (0 == rc.getValue()) {
                // 2. 문서를 저장한다.
                FormCtrl formCtrl = new FormCtrl(tm);

                // 버전이 없으면 현재 시간으로 설정한다.
                if(formInfo.nMsgVersion == 0){
                	// Only a zero version is replaced, so a version sent by the client is kept;
                	// the fallback is the HDDate time cast to int.
                	formInfo.nMsgVersion = (int) new HDDate().getTime();
                }

                // addFormInfo's code becomes the reply code; the row stays uncommitted until
                // exeTransaction below.
                rc.setValue(formCtrl.addFormInfo(hsFldrID, hsUserID, hsOwnerID, nApplID, formInfo));

                if (0 != rc.getValue()) {
                    logger.error("[FormCtrl] addFormInfo is failed rc=" + rc.getValue());
                    EL.DisplayErrorCode(rc.getValue(), "formCtrl.addFormInfo is failed", "[FormCapiImpl] OnAddSancForm");
                }
            } else {
                logger.error("[FormCtrl] receiveFiles is failed rc=" + rc.getValue());
            }
        } else {
            rc.setValue(4006);

            logger.error("[FormCapiTmpl] get TManager is failed");
            EL.DisplayErrorCode(4006, "TManagerFactory.getInstance is failed", "[FormCapiImpl] OnAddSancForm");
        }

        // tm cannot be null here: the only path that leaves it null also sets rc to 4006, so
        // exeTransaction runs only with a live TManager and only after every earlier step returned
        // 0.
        if (0 == rc.getValue()) {
            rc.setValue(tm.exeTransaction());
        }

        // The reply goes out before the broadcast, so the client's result does not depend on
        // whether other servers accept the copy.
        trans.add(rc);
        try {
            trans.sendAll();
        } catch (HNetException e) {
            logger.warn("trans.sendAll error", e);
        }

        // broadcast 처리 하기
        if ((rc.getValue() == 0) && useMultiServer) {
            // Broadcast happens only after a committed success and only when the
            // multiserver.disabled property is exactly "false"; with the property unset,
            // useMultiServer is false and nothing is forwarded.
            FormCapiStub formStub = new FormCapiStub();
            ObjectHolder fileInfoHolder = new ObjectHolder();
            HNetFileArrayList aHNetFile = new HNetFileArrayList();
            ArrayList aFileInfo = new ArrayList();
            ArrayList aFileID = new ArrayList();

            // Peers receive the form file reopened from storage by its form ID, together with a
            // FileTransInfo list describing it, plus the same folder, user, owner and application
            // arguments.
            aFileInfo.add(new FileTransInfo(1, formInfo.hsFormID));
            fileInfoHolder.setValue(aFileInfo);
            aFileID.add(formInfo.hsFormID);

            // If openFiles fails the broadcast is skipped without a log entry; the local add stays
            // committed.
            if (0 == tm.openFiles(aFileID, aHNetFile)) {
                formStub.setConnectionSource(ConnectionSourceRepository.getBroadcastConnectionSource(false));
                formStub.OnBroadCastAddSancForm(hsFldrID, hsUserID, hsOwnerID, nApplID, formInfo, fileInfoHolder, aHNetFile);
            }
        }

        if (logger.isDebugEnabled()) {
            logger.debug("[FormCapiImpl] onAddSancForm is End rc=" + rc.getValue());
        }
    }

    // broadcast로 전달된 사전심사문서 ADD
    public void OnBroadCastAddSancForm(HS_ID hsFldrID, HS_ID hsUserID, HS_ID hsOwnerID, int nApplID, FormInfo formInfo, ObjectHolder fielInfoHolder, HNetFileArrayList aHNetFile)
    {
        // Receiving side of the add broadcast: stores the described files, adds the form and
        // commits, writing no reply to the transport, so failures show only in the error log.
        int rc = 0;
        if (logger.isDebugEnabled()) {
            logger.debug("[FormCapiImpl] OnBroadCastAddSancForm is Start");
        }

        TManagerIF tm = null;
        HNetTransport transport = getTransport();
        tm = TManagerFactory.getInstance(1);
        if (null != tm) {
            // receiveFiles is given the FileTransInfo list and the file list, and the file
            // contents are then unmarshalled from the transport's input stream into aHNetFile.
            rc = tm.receiveFiles((ArrayList) fielInfoHolder.getValue(), aHNetFile);
            aHNetFile.unmarshal(transport.getInputStream());

            if (0 == rc) {
                FormCtrl formCtrl = new FormCtrl(tm);
                rc = formCtrl.addFormInfo(hsFldrID, hsUserID, hsOwnerID, nApplID, formInfo);

                // Commit happens only when both reception and addFormInfo returned 0.
                if (0 == rc) {
                    rc = tm.exeTransaction();
                    if (0 != rc) {
                        EL.DisplayErrorCode(rc, "tm.exeTransaction is failed", "[FormCapiImpl] OnBroadCastAddSancForm");
                    }
                } else {
                    EL.DisplayErrorCode(rc, "receiveFiles is failed", "[FormCapiImpl] OnBroadCastAddSancForm");
                }
            } else {
                EL.DisplayErrorCode(rc, "receiveFiles is failed", "[FormCapiImpl] OnBroadCastAddSancForm");
            }
        } else {
            rc = 4006;
            EL.DisplayErrorCode(rc, "get TManager is failed", "[FormCapiImpl] OnBroadCastAddSancForm");
        }

        if (logger.isDebugEnabled()) {
            logger.debug("[FormCapiImpl] OnBroadCastAddSancForm is End rc=" + rc);
        }
    }

    /**
     * appl id가 1030, 1040인 경우 owner id를 비운다.
     * @param nApplID
     * @param hsOwnerID
     */
    private void setOwnerIDByApplID(int nApplID, HS_ID hsOwnerID) {
    	// Applications 1030 and 1040 get a null owner ID; any other application ID leaves
    	// hsOwnerID as passed.
    	if( (nApplID == 1030) || (nApplID == 1040) ) {
    		hsOwnerID.setNullID();
    	}    	
    }

    /**
     * 양식 등록용 폴더 ID를 구한다.
     * @param nApplID, appl id
     * @param hsOwnerID, in, owner id
     * @param hsFldrID, out, folder id
     */
    private void getFldrIDForRegisteForm(TManagerIF tm, int nApplID, HS_ID hsOwnerID, HS_ID hsFldrID) {
    	// On a nonzero result from the finder the caller's hsFldrID keeps whatever value it had.
    	FldrFindDAOIF fldrFinder = DAOFactory.getDAOFactory().getFldrFindDAO();
    	HS_ID hsFldrIDForReisteForm = new HS_ID();
    	int rc = fldrFinder.getFldrIDForRegisteForm(tm, nApplID, hsOwnerID, hsFldrIDForReisteForm );
    	
    	if( 0 == rc) {
    		hsFldrID.set(hsFldrIDForReisteForm);    		
    	}
    	
    	fldrFinder = null;
    	hsFldrIDForReisteForm = null;
    }
    
    /**
     * isFormFolderManagedByAdmin
     * @param applID, applicaion id to process
     * @return isFolderManagedByAdmin, 양식의 경우 관리자만 접근가능하게 한다.
     */
    private boolean isFormFolderManagedByAdmin(int applID) {
    	// Returns true for 1020, 1030 and 1040 and false for every other ID; the initial true is
    	// always replaced by the switch.
    	boolean isFolderManagedByAdmin = true;
    			
    	switch ( applID) {
    	case 1020:
    	case 1030:
    	case 1040:
    		isFolderManagedByAdmin = true;
    		break;
    	default:
    		isFolderManagedByAdmin = false;
    	}
    	return isFolderManagedByAdmin;
    }
    
    // 사전심사문서 MODIFY
    public void OnModifySancForm(HS_ID hsFldrID, HS_ID hsUserID, HS_ID hsOwnerID, int nApplID, FormInfo formInfo, int nCount, ReturnCode rc)
    {
        if (logger.isDebugEnabled()) {
            logger.debug("[FormCapiImpl] onModifySancForm is Start hsUserID =" + hsUserID + " hsFormID = " + formInfo.hsFormID + " nCount=" + nCount);
            logger.debug(" hsFldrID = " + hsFldrID + " nMsgVersion = " + formInfo.nMsgVersion + " szGroupName = " + formInfo.szGroupName + " szFormName = " + formInfo.szFormName
                    + " szDescription = " + formInfo.szDescription + " hsDeptID = " + formInfo.hsDeptID + " nType1 = " + formInfo.nType1 + " nType2 = " + formInfo.nType2
                    + " nType3 = " + formInfo.nType3 + " nType4 = " + formInfo.nType4 + " hsEnforceFormID = " + formInfo.hsEnforceFormID + " hsAcceptFormID = " + formInfo.hsAcceptFormID
                    + " hsAuditFormID = " + formInfo.hsAuditFormID + " hsAgreeFormID = " + formInfo.hsAgreeFormID + " nDisplayOrder = " + formInfo.nDisplayOrder );
        }

        // Same sequence as OnAddSancForm, with two differences: when files were uploaded the
        // stored form's linkage data is cleared before the update, and a failed openFiles during
        // the broadcast is logged as 1001.
        HNetTransport trans = getTransport();
        TManagerIF tm = null;

        // 1. nCount의 file카운트별로 Receive 한다.
        if ( (tm = TManagerFactory.getInstance(1) ) != null ) {
            // 1. 파일을 받는다.
            rc.setValue(tm.receiveFiles(2, nCount, trans));

            if (0 == rc.getValue()) {
                // 2. 파일을 받은 경우 기존 연동 양식 정보를 삭제한다.
                if ( nCount > 0 ) {
                    // Only a modify that uploads at least one file clears the old linkage event
                    // rows and the ID+45 file; a metadata-only modify with nCount 0 keeps them.
                    rc.setValue(deleteLinkageFormInfo(tm, formInfo));
                }

                // A failed cleanup skips modifyFormInfo, and its nonzero code also blocks the
                // commit below.
                if (0 == rc.getValue()) {
                    // 3. 사전심사문서를 Modify한다.
                    FormCtrl formCtrl = new FormCtrl(tm);

                    // 버전이 없으면 현재 시간으로 설정한다.
                    if(formInfo.nMsgVersion == 0){
                    	formInfo.nMsgVersion = (int) new HDDate().getTime() ;
                    }

                    rc.setValue(formCtrl.modifyFormInfo(hsFldrID, hsUserID, hsOwnerID, nApplID, formInfo));

                    if (0 != rc.getValue()) {
                        logger.error("[FormCtrl] addFormInfo is failed rc=" + rc.getValue());
                        EL.DisplayErrorCode(rc.getValue(), "addFormInfo is failed", "[FormCapiImpl] OnModifySancForm");
                    }
                } else {
                    logger.error("[FormCtrl] deleteLinkageFormInfo is failed rc=" + rc.getValue());
                    EL.DisplayErrorCode(rc.getValue(), "deleteLinkageFormInfo is failed", "[FormCapiImpl] OnModifySancForm");
                }
            } else {
                logger.error("[FormCtrl] receiveFiles is failed rc=" + rc.getValue());
                EL.DisplayErrorCode(rc.getValue(), "receiveFiles is failed", "[FormCapiImpl] OnModifySancForm");
            }
        } else {
            rc.setValue(4006);

            logger.error("[FormCapiTmpl] get TManager is failed");
            EL.DisplayErrorCode(4006, "get TManager is failed", "[FormCapiImpl] OnModifySancForm");
        }

        if (0 == rc.getValue()) {
            // Commit only after reception, cleanup and modifyFormInfo all returned 0; tm is
            // non-null whenever rc is 0.
            rc.setValue(tm.exeTransaction());
        }

        trans.add(rc);
        try {
            trans.sendAll();
        } catch (HNetException e) {
            logger.warn("trans.sendAll error", e);
        }

        // broadcast 처리 하기
        if ((rc.getValue() == 0) && useMultiServer) {
            FormCapiStub formStub = new FormCapiStub();
            ObjectHolder fileInfoHolder = new ObjectHolder();
            HNetFileArrayList aHNetFile = new HNetFileArrayList();
            ArrayList aFileInfo = new ArrayList();
            ArrayList aFileID = new ArrayList();
            // Files are described with 2 here, the same first argument this method gave
            // receiveFiles.
            aFileInfo.add(new FileTransInfo(2, formInfo.hsFormID));
            fileInfoHolder.setValue(aFileInfo);

            aFileID.add(formInfo.hsFormID);

            if (0 == tm.openFiles(aFileID, aHNetFile)) {
                formStub.setConnectionSource(ConnectionSourceRepository.getBroadcastConnectionSource(false));
                formStub.OnBroadCastModifySancForm(hsFldrID, hsUserID, hsOwnerID, nApplID, formInfo, fileInfoHolder, aHNetFile);
            } else {
                logger.error("[FormCapiTmpl] tm.openFiles is failed");
                EL.DisplayErrorCode(1001, "tm.openFiles is failed", "[FormCapiImpl] OnModifySancForm");
            }
        }

        if (logger.isDebugEnabled()) {
            logger.debug("[FormCapiImpl] onModifySancForm is End rc=" + rc.getValue());
        }
    }

    // broadcast로 전달된 사전심사문서 MODIFY
    public void OnBroadCastModifySancForm(HS_ID hsFldrID, HS_ID hsUserID, HS_ID hsOwnerID, int nApplID, FormInfo formInfo, ObjectHolder fielInfoHolder, HNetFileArrayList aHNetFile)
    {
        // Peer side of the modify broadcast: unlike OnModifySancForm it does not run
        // deleteLinkageFormInfo before modifyFormInfo, and it writes no reply.
        int rc = 0;
        if (logger.isDebugEnabled()) {
            logger.debug("[FormCapiImpl] OnBroadCastModifySancForm is Start");
        }

        HNetTransport trans = getTransport();
        TManagerIF tm = null;

        if ( (tm = TManagerFactory.getInstance(1) ) != null ) {
            rc = tm.receiveFiles((ArrayList) fielInfoHolder.getValue(), aHNetFile);
            aHNetFile.unmarshal(trans.getInputStream());

            if (0 == rc) {
                FormCtrl formCtrl = new FormCtrl(tm);
                rc = formCtrl.modifyFormInfo(hsFldrID, hsUserID, hsOwnerID, nApplID, formInfo);

                if (0 != rc) {
                    logger.error("[FormCtrl] addFormInfo is failed rc=" + rc);
                    EL.DisplayErrorCode(rc, "addFormInfo is failed", "[FormCapiImpl] OnBroadCastModifySancForm");
                }
            } else {
                logger.error("[FormCtrl] receiveFiles is failed rc=" + rc);
                EL.DisplayErrorCode(rc, "receiveFiles is failed", "[FormCapiImpl] OnBroadCastModifySancForm");
            }
        } else {
            rc = 4006;

            logger.error("[FormCapiTmpl] get TManager is failed");
            EL.DisplayErrorCode(rc, "tm.openFiles is failed", "[FormCapiImpl] OnBroadCastModifySancForm");
        }

        if (0 == rc) {
            // tm is non-null whenever rc is 0 here, since the only null branch sets 4006.
            rc = tm.exeTransaction();
        }

        if (logger.isDebugEnabled()) {
            logger.debug("[FormCapiImpl] OnBroadCastModifySancForm is End rc=" + rc);
        }
    }

    // 사전 심사 문서 삭제
    public void OnDeleteSancForm(HS_ID hsFldrID, HS_ID hsFormID, HS_ID hsUserID, HS_ID hsOwnerID, int nApplID, ReturnCode rc)
    {
        // Deletes through FormCtrl.deleteFormInfo and commits on success; no reply is queued on
        // the transport, the result travels only in rc.
        if (logger.isDebugEnabled()) {
            logger.debug("[FormCapiImpl.OnDeleteSancForm] START, hsFldrID = " + hsFldrID + ", hsFormID = " + hsFormID + ", hsUserID = " + hsUserID + ", hsOwnerID = " + hsOwnerID + ", nApplID = " + nApplID);
        }


        TManagerIF tm = null;

        if ( (tm = TManagerFactory.getInstance(1) ) != null ) {
            FormCtrl formCtrl = new FormCtrl(tm);
            rc.setValue(formCtrl.deleteFormInfo(hsFldrID, hsFormID, hsUserID, hsOwnerID, nApplID));

            if (0 != rc.getValue()) {
                EL.DisplayErrorCode(rc.getValue(), "onDeleteSancForm is failed", "[FormCapiImpl.OnDeleteSancForm]");
            }
        } else {
            rc.setValue(4006);

            EL.DisplayErrorCode(rc.getValue(), "get TManager is failed", "[FormCapiImpl.OnDeleteSancForm]");
        }

        if (0 == rc.getValue()) {
            rc.setValue(tm.exeTransaction());
        }

        // main server인 경우만 broadcast
        if ((rc.getValue() == 0) && (0 == ConnectionSourceRepository.getLocalServerId()) && useMultiServer ) {
            // Forwarding is limited to the server whose local ID is 0, so a server with another ID
            // that handles the forwarded call does not forward it again; the same rc holder is
            // handed to the stub.
            int ret = 0;
            FormCapiStub formStub = new FormCapiStub();

            formStub.setConnectionSource(ConnectionSourceRepository.getBroadcastConnectionSource(false));
            formStub.OnDeleteSancForm(hsFldrID, hsFormID, hsUserID, hsOwnerID, nApplID, rc);
        }

        if (logger.isDebugEnabled()) {
            logger.debug("[FormCapiImpl.onDeleteSancForm] END, rc = " + rc.getValue());
        }
    }

    // 사전 심사 문서의 폴더 멤버 관리
    public void OnFormMng(HS_ID hsFldrID, HS_ID hsNewFldrID, StringBuffer sbFormID, int nApplID, int recordMode, ReturnCode rc)
    {
        // fldrMbrMng receives sbFormID and recordMode unchanged, and its code decides whether the
        // transaction is committed.
        if (logger.isDebugEnabled()) {
            logger.debug("[FormCapiImpl] OnFormMng is Start hsFldrID = " + hsFldrID + " hsFormID = " + sbFormID.toString());
        }

        TManagerIF tm = null;

        if ( (tm = TManagerFactory.getInstance(1) ) != null ) {
            FormCtrl formCtrl = new FormCtrl(tm);
            rc.setValue(formCtrl.fldrMbrMng(hsFldrID, hsNewFldrID, sbFormID, nApplID, recordMode));

            if (0 != rc.getValue()) {
                logger.error("[FormCtrl] OnFormMng is failed rc=" + rc.getValue());
                EL.DisplayErrorCode(rc.getValue(), "OnFormMng is failed", "[FormCapiImpl] OnBroadCastModifySancForm");
            }
        } else {
            rc.setValue(4006);

            logger.error("[FormCapiTmpl] get TManager is failed");
            EL.DisplayErrorCode(rc.getValue(), "tm.openFiles is failed", "[FormCapiImpl] OnBroadCastModifySancForm");
        }

        if (0 == rc.getValue()) {
            // Commit only on a zero code; tm is set here because its null branch sets 4006.
            rc.setValue(tm.exeTransaction());
        }

        // main server인 경우만 broadcast
        if ((rc.getValue() == 0) && (ConnectionSourceRepository.getLocalServerId() == 0) && useMultiServer) {
            // Same main-server-only forwarding as in OnDeleteSancForm.
            int ret = 0;
            FormCapiStub formStub = new FormCapiStub();

            formStub.setConnectionSource(ConnectionSourceRepository.getBroadcastConnectionSource(false));
            formStub.OnFormMng(hsFldrID, hsNewFldrID, sbFormID, nApplID, recordMode, rc);
        }

        if (logger.isDebugEnabled()) {
            logger.debug("[FormCapiImpl] OnFormMng is End rc=" + rc.getValue());
        }
    }

    // MsgHub 연동 양식 ADD (이벤트 정보 포함)
    public void OnMsgHubAddSancForm(HS_ID hsFldrID, HS_ID hsUserID, HS_ID hsOwnerID, int nApplID, FormInfo formInfo, int nCount, HNetMarshalArrayList formEventList, ReturnCode rc)
    {
        // Wire order is fixed: the event count, the events, then nCount files, all read from one
        // input stream, so the client must send them in that sequence; rollback, commit and the
        // reply follow the try block.
        if (logger.isDebugEnabled()) {
            logger.debug("[FormCapiImpl.OnMsgHubAddSancForm] is Start! hsUserID = " + hsUserID + ", hsOwnerID = " + hsOwnerID + ", nApplID = " + nApplID + ", nCount= " + nCount);
        }
        TManagerIF tm = null;
        int rc2 = 0;
        HNetTransport trans = null;
        InputStream in = null;

        try {
            trans = getTransport();
            in = trans.getInputStream();
            // unmarshalItemCount reads only the count; the list is then padded with that many
            // empty FormEventInfo objects so unmarshal has instances to fill, e.g. a count of 3
            // gives three blanks filled in order.
            int nNewRecCnt = formEventList.unmarshalItemCount(in);

            if (logger.isDebugEnabled()) {
                logger.debug("4727 : FormCapiImpl.OnMsgHubAddSancForm Start nRecCnt:" + nNewRecCnt + ", nApplID:" + nApplID + ", hsUserID:" + hsUserID.toString());
            }

            // A zero count is rejected; the return still runs the finally block, which copies
            // rc2's 3000 into rc, but nothing after the try block, including the reply, runs.
            if (nNewRecCnt == 0) {
                rc2 = 3000;
                EL.DisplayErrorCode(rc2, "formEventList count is 0", "[FormCapiImpl] OnMsgHubAddSancForm");
                return;
            }

            // FormEventInfo 용량 늘림..
            for (int i = 0; i < nNewRecCnt; i++) {
                formEventList.add(new FormEventInfo());
            }

            formEventList.unmarshal(in);
            tm = TManagerFactory.getInstance(1);

            if (tm != null) {
                // 1. 파일을 받는다.
                rc.setValue(tm.receiveFiles(1, nCount, trans));

                if(0 == rc.getValue()) {
                    // 2. 문서를 저장한다.
                    FormCtrl formCtrl = new FormCtrl(tm);

                    // 버전이 없으면 현재 시간으로 설정한다.
                    if(formInfo.nMsgVersion == 0){
                    	formInfo.nMsgVersion = (int) new HDDate().getTime();
                    }

                    // addFormEventInfo stores the form and its event list together in the open
                    // transaction.
                    rc.setValue(formCtrl.addFormEventInfo(hsFldrID, hsUserID, hsOwnerID, nApplID, formInfo, formEventList));

                    if (0 != rc.getValue()) {
                        logger.error("[FormCtrl] addFormInfo is failed rc= " + rc.getValue());
                        EL.DisplayErrorCode(rc.getValue(), "formCtrl.addFormInfo is failed", "[FormCapiImpl] OnAddSancForm");
                    }
                } else {
                    logger.error("[FormCtrl] receiveFiles is failed rc=" + rc.getValue());
                }
            } else {
                rc2 = 4006;
                logger.error("[FormCapiTmpl.OnMsgHubAddSancForm] get TManager is failed");
                EL.DisplayErrorCode(4006, "TManagerFactory.getInstance is failed", "[FormCapiImpl] OnMsgHubAddSancForm");
            }
        } catch (Exception e) {
            // An exception rolls back here, then rc2 becomes 3000 after the log call, which still
            // sees the earlier rc2.
            if(null != tm) {
                tm.rollback();
            }
            EL.DisplayErrorCode(rc2, "Exception occurred.", "[FormCapiImpl] OnMsgHubAddSancForm", e);
            rc2 = 3000;
        } finally {
            // err케이스시 rollback
            if (GWConstants.isFail(rc.getValue()) && null != tm ) {
                // A failing rc rolls back here; rc2 then overrides rc, so a missing TManager
                // reports 4006 and an exception reports 3000.
                tm.rollback();
            }
            if (rc2 != 0) {
                rc.setValue(rc2);
            }
        }

        // 정상이면 commit
        if (GWConstants.isSuccess(rc.getValue())) {
            // Commit only when rc passes GWConstants.isSuccess after those overrides; tm is set
            // here because every path that leaves it null puts a nonzero rc2 into rc.
            rc.setValue(tm.exeTransaction());
        }
        trans.add(rc);

        try {
            trans.sendAll();
        } catch (HNetException e) {
            logger.warn("trans.sendAll error", e);
        }
        if (logger.isDebugEnabled()) {
            logger.debug("[FormCapiImpl] onAddSancForm is End rc=" + rc.getValue());
        }
    }

    // MsgHub 연동 양식 MODIFY (이벤트 정보 포함)
    public void OnMsgHubModifySancForm(HS_ID hsFldrID, HS_ID hsUserID, HS_ID hsOwnerID, int nApplID, FormInfo formInfo, int nCount, HNetMarshalArrayList formEventList, ReturnCode rc)
    {
        if (logger.isDebugEnabled()) {
            logger.debug("[FormCapiImpl.OnMsgHubModifySancForm] is Start! hsUserID = " + hsUserID + ", hsOwnerID = " + hsOwnerID + ", nApplID = " + nApplID + ", nCount= " + nCount);
        }

        TManagerIF tm = null;
		int rc2 = 0;
        HNetTransport trans = null;
        InputStream in = null;

        try {
        	trans = getTransport();
            in = trans.getInputStream();
        	// Same event-list read as the add variant, but a zero count is accepted and the list
        	// is filled only after a TManager is obtained.
        	int nNewRecCnt = formEventList.unmarshalItemCount(in);

            if (logger.isDebugEnabled()) {
				logger.debug("4728 : FormCapiImpl.OnMsgHubModifySancForm Start nRecCnt:" + nNewRecCnt + ", nApplID:" + nApplID + ", hsUserID:" + hsUserID.toString());
            }

            tm = TManagerFactory.getInstance(1);
            if (tm != null) {
				for (int i = 0; i < nNewRecCnt; i++) {
					formEventList.add(new FormEventInfo());
				}
				formEventList.unmarshal(in);

				// receiveFiles is called with 1 here, as in the add path; the version is filled in
				// even when reception fails, but modifyFormEventInfo runs only on a zero code.
				rc.setValue(tm.receiveFiles(1, nCount, trans));
				FormCtrl formCtrl = new FormCtrl(tm);

                // 버전이 없으면 현재 시간으로 설정한다.
                if(formInfo.nMsgVersion == 0){
                	formInfo.nMsgVersion = (int) new HDDate().getTime() ;
                }
				if (0 == rc.getValue()) {
					rc.setValue(formCtrl.modifyFormEventInfo(formInfo, formEventList));
				}
                if (0 != rc.getValue()) {
                    logger.error("[FormCtrl.OnMsgHubModifySancForm] is ###failed rc= " + rc.getValue());
                    EL.DisplayErrorCode(rc.getValue(), "formCtrl.addFormInfo is failed", "[FormCapiImpl.OnMsgHubModifySancForm]");
                }
            } else {
            	rc2 = 3000;
                logger.error("[FormCapiTmpl.OnMsgHubModifySancForm] get TManager is failed");
                EL.DisplayErrorCode(4006, "TManagerFactory.getInstance is failed", "[FormCapiImpl.OnMsgHubModifySancForm]");
            }
        } catch (Exception e) {
        	// Exceptions set rc2 to 3000; whether the finally block rolls back depends on rc's
        	// value before that override.
        	rc2 = 3000;
            EL.DisplayErrorCode(rc2, "Exception occurred.", "[FormCapiImpl.OnMsgHubModifySancForm]", e);
        } finally {
            // err케이스시 rollback
            if (GWConstants.isFail(rc.getValue()) && null != tm ) {
                tm.rollback();
            }
            if (rc2 != 0) {
                rc.setValue(rc2);
            }
        }

        // 정상이면 commit
        if (0 == rc.getValue()) {
            // Commit only on a zero code; tm is non-null here because its null branch sets rc2 to
            // 3000.
            rc.setValue(tm.exeTransaction());
        }
        trans.add(rc);

        if (logger.isDebugEnabled()) {
            logger.debug("[FormCapiImpl.OnMsgHubModifySancForm] is End rc=" + rc.getValue());
        }
    }

    // 사전심사문서 Body File Open for MsgHub
    public void OnGetMsgHubSancFormBodyFile(HS_ID hsID, HS_ID hsUserID, ReturnCode rc, HNetFileArrayList fileList) {
        // Opens two stored files for a form into fileList in order: the form ID itself and the
        // same ID with ulID raised by 45, so (7, 100) gives (7, 100) and (7, 145).
        int ret = 0;
        if (logger.isDebugEnabled()) {
            logger.debug("[FormCapiImpl.OnGetMsgHubSancFormBodyFile] is Start hsID = " + hsID + " hsUserID = " + hsUserID );
        }
        TManagerIF tm = null;
        if ((tm = TManagerFactory.getInstance(1)) == null) {
            ret = 4006;
            logger.error("TManagerFactory.getInstance is failed");
            EL.DisplayErrorCode(ret, "TManagerFactory.getInstance is failed", "[FormCapiImpl] OnGetSancFormBodyFile");
            rc.setValue(ret); // DB Connection Err.
            return;
        }

        // 양식 본문 파일과 그에 딸린 파일(ID + 45)을 함께 연다.
        ArrayList aFileID = new ArrayList(2);
        aFileID.add(new HS_ID(hsID.ulSupID, hsID.ulID));
        aFileID.add( new HS_ID(hsID.ulSupID, hsID.ulID + 45) );

        ret = tm.openFiles(aFileID, fileList);
        if (logger.isDebugEnabled()) {
            logger.debug("[FormCapiImpl.OnGetMsgHubSancFormBodyFile] fileList.count() " + rc );
        }
        // Any nonzero openFiles result is reported as 3000, so the caller never sees the original
        // code.
        if (0 != ret) {
            ret = 3000;
            logger.error("fmc.getSancFormBodyFile is failed hsID" + hsID + " hsUserID =" + hsUserID);
            EL.DisplayErrorCode(ret, "fmc.getSancFormBodyFile is failed" + hsID + " hsUserID =" + hsUserID, "[FormCapiImpl.OnGetMsgHubSancFormBodyFile]");
        }

        rc.setValue(ret);
        if (logger.isDebugEnabled()) {
            logger.debug("[FormCapiImpl.OnGetMsgHubSancFormBodyFile] is End rc= " + rc.getValue()  );
        }
    }


    // All Event 리스트의 조회
    // @param eventList
    public void OnMsgHubGetEventSancForm(ReturnCode rc, HNetMarshalArrayList eventList) {

    	// Loads every event into eventList through EventDAOIF and returns the DAO's code unchanged
    	// in rc.
    	int ret = 0;
    	TManagerIF tm = null;
    	if( (tm = TManagerFactory.getInstance()) == null) {
    		logger.error("TManagerFactory.getInstance is failed");
    		EL.DisplayErrorCode(4006, "TManagerFactory.getInstance is failed", "[FormCapiImpl] OnMsgHubGetEventSancForm");

    		rc.setValue(4006); // DB Connection Err.
    		return;
    	}

    	EventDAOIF eventDao = DAOFactory.getDAOFactory().getEventDAO();
    	ret = eventDao.getEventInfo(tm, eventList);
    	if(GWConstants.isFail(ret)) {
    		EL.DisplayErrorCode(4006, "getEventInfo is failed", "[FormCapiImpl.OnMsgHubGetEventSancForm]");
    	}
    	rc.setValue(ret);
    	if (logger.isDebugEnabled()) {
    		logger.debug("[FormCapiImpl.OnMsgHubGetEventSancForm] is End rc= " + rc.getValue()  );
    	}
    }

    // 양식의 Event 리스트 조회
    // @param hsID(hsFormID)
    public void OnGetMsgHubSancFormEventList(HS_ID hsID, ReturnCode rc, HNetMarshalArrayList formEventList) {
        if (logger.isDebugEnabled()) {
            logger.debug("[FormCapiImpl.OnGetMsgHubSancFormEventList] is Start! hsID: " + hsID );
        }

        int ret = 0;
        TManagerIF tm = null;
        if( (tm = TManagerFactory.getInstance()) == null) {
            logger.error("TManagerFactory.getInstance is failed");
            EL.DisplayErrorCode(4006, "TManagerFactory.getInstance is failed", "[FormCapiImpl] OnGetMsgHubSancFormEventList");
            rc.setValue(4006); // DB Connection Err.
            return;
        }

        // Fills formEventList with the events linked to one form; the DAO code goes to rc as is.
        FormEventDAOIF formEventDao = DAOFactory.getDAOFactory().getFormEventDAO();
        ret = formEventDao.getFormEventInfo(tm, hsID, formEventList);
        rc.setValue(ret);
        if (logger.isDebugEnabled()) {
            logger.debug("[FormCapiImpl.OnGetMsgHubSancFormEventList] is End rc= " + rc.getValue()  );
        }
    }

    // Hoxfile을 받아서 기안 처리를 하고, 결과 파일을 돌려준다.
    public void OnGetMsgHubEventMsg(HS_ID formID, int eventID, StringBuffer msgKey, HNetFile hoxFile, StringBuffer text, ReturnCode rc, HNetFileArrayList fileList) {
        // Flow: reserve a new ID, write the incoming hox file to the submission path derived from
        // it, run procDraft on that document, then return the error text and the file at the same
        // path. The ID and file come before the TManager, so a missing TManager leaves the
        // received file on disk.
        int ret = 0;
        if (logger.isDebugEnabled()) {
            logger.debug("[FormCapiImpl] OnGetMsgHubEventMsg is Start formID = " + formID);
        }
        // 1. 기안문 저장용 ID를 얻는다.
        HS_ID hsApprID = new HS_ID();

        IDInfo idinfo = new IDInfo(2, 1);

        // IDManager.getID fills idinfo.hsID; a nonzero result skips everything else and is passed
        // back as rc.
        if( (ret = IDManager.getID(idinfo)) == 0) {
            hsApprID.set(idinfo.hsID);
            idinfo = null;

            // 2. Base객체의 trans값을 얻는다.
            HNetTransport trans = getTransport();
            InputStream in = trans.getInputStream();

            // 3. 상신파일의 Full path 얻기
            String path = FName.getSancFilePath(2, hsApprID, 0); // 상신파일 full path

            // 4. trans로 부터 hnetFile을 받는다.
            File recvFile = new File(path);
            // Binding a file store before unmarshal makes unmarshal write the incoming bytes into
            // the file at that path.
            hoxFile.setFileStore(new HNetFileStoreToFile(recvFile));
            hoxFile.unmarshal(in);

            // 5. TManager를 가져온 후, 기안문서를 처리한다.
            TManagerIF tm = null;
            if ((tm = TManagerFactory.getInstance()) == null) {
                logger.error("TManagerFactory.getInstance is failed");
                EL.DisplayErrorCode(4006, "TManagerFactory.getInstance is failed", "[FormCapiImpl] OnGetMsgHubEventMsg");
                rc.setValue(4006); // DB Connection Err.
                return;
            }

            // FormCtrl is built with the new ID so procDraft works on the document just written;
            // its error message is appended to text.
            FormCtrl form = new FormCtrl(tm, hsApprID);
            MHErrorInfo errorInfo = new MHErrorInfo();
            ret = form.procDraft(errorInfo);

            if(errorInfo != null)
            {
            	logger.debug("FormCapiImpl OnGetMsgHubEventMsg" + errorInfo.getErrorMessage());
            	text.append(errorInfo.getErrorMessage());
            }

            // The result file is a new HNetFile over the same path, so the caller gets that file
            // as it stands after procDraft.
            fileList.add(new HNetFile(new HNetFileStoreToFile(new File(path))));
            if (logger.isDebugEnabled()) {
                logger.debug("[FormCapiImpl] OnGetMsgHubEventMsg is End rc="  + ret);
            }
            rc.setValue(ret);
            return;
        } else {
            logger.error("fmc.OnGetMsgHubEventMsg is failed formID" + formID);
            EL.DisplayErrorCode(ret, "fmc.OnGetMsgHubEventMsg is failed formID" + formID, "[FormCapiImpl] OnGetMsgHubEventMsg");
            rc.setValue(ret);
        }
    }

    // sendReturnCode for variable length message transmission.
    public void sendReturnCode(HNetTransport trans, int rc) {
        // Queues a single ReturnCode and sends it; a send failure is logged with the exception's
        // fault code.
        trans.add(new ReturnCode(rc));
        try {
            trans.sendAll();
        } catch (HNetException e) {
            EL.DisplayErrorCode(e.getFaultCode(), "exception occure sendAll", "[AbsProxyBase.sendReturnCode]", e);
        }
    }
    
    /**
     * 연동 양식인 경우 양식 이벤트 정보와 연동 파일(ID + 45)을 삭제한다.
     * @param tm
     * @param formInfo
     * @return rc
     */
    private int deleteLinkageFormInfo(TManagerIF tm, FormInfo formInfo) {
        // Clears linkage data only when the form as stored in the database is a linkage form; the
        // incoming formInfo supplies just the ID. Returns the first nonzero code, or 0 when
        // nothing applied.
        if (logger.isDebugEnabled()) {
 	       logger.debug("[FormCapiImpl] deleteLinkageFormInfo Start hsFormID = "+formInfo.hsFormID);
        }
        int rc = 0;
        FormCtrl fmi = new FormCtrl(tm);
        FormInfo dbFormInfo = new FormInfo();
        
        rc = fmi.getFormInfo(formInfo.hsFormID, dbFormInfo);
        if(0 != rc){
        	EL.DisplayErrorCode(rc, "FormInfo.getFormInfo() failed. hsFormID = " + formInfo.hsFormID, "[FormCtrl.modifyFormEventInfo]");
        	return rc;
        }
        
        if(dbFormInfo.isLinkageForm()) {
            FormEventDAOIF formEventDAO = DAOFactory.getDAOFactory().getFormEventDAO();
           	PropUtils putils = new PropUtils();
    		// The backup step runs only when jhoms.msgHub.formevent.bakup is true; it defaults to
    		// false, leaving rc at 0.
    		boolean useFormEventBakup = putils.getBooleanProperty("jhoms.msgHub.formevent.bakup", false);
    		if( useFormEventBakup) {
                if (logger.isDebugEnabled()) {
                    logger.debug("[FormCapiImpl] useFormEventBackup Start hsFormID = "+formInfo.hsFormID);
                }
    			FormCtrl formCtrl = new FormCtrl(tm);
    			rc = formCtrl.bakUpFormEventInfo(formInfo, formEventDAO);
    		}
    		
            if(0 != rc){
            	EL.DisplayErrorCode(rc, "FormEventDAOIF.bakUpFormEventInfo() failed. hsFormID = " + formInfo.hsFormID, "[FormCtrl.modifyFormEventInfo]");
            	return rc;
            }
	        // Event rows are deleted before the ID+45 file, and the file deletion is skipped when
	        // the row deletion fails.
	        rc = formEventDAO.deleteFormEvent(tm, formInfo.hsFormID);
	        if(rc == 0){
	            HS_ID hsID = new HS_ID(formInfo.hsFormID.ulSupID, formInfo.hsFormID.ulID + 45);
	            if (logger.isDebugEnabled()) {
	                logger.debug("[FormCapiImpl] deleteLinkageFormInfo hsID = "+hsID);
	            }
	            rc = tm.deleteFile(hsID);
	        }
        } else {
            if (logger.isDebugEnabled()) {
                logger.debug("[FormCapiImpl] formInfo.hsFormID"+formInfo.hsFormID +" is not linkage form");
            }
        }
        if (logger.isDebugEnabled()) {
            logger.debug("[FormCapiImpl] deleteLinkageFormInfo END "+rc);
        }
        return rc;
    }
    
    /**
     * Form Template을 저장하고 있는 form 정보를 수집한다.
     */
    public void OnGetAllFormList(ReturnCode rc, ObjectHolder objHolder){
      // Collects every form through FormDAOIF.getAllFormList; objHolder receives the list even
      // when the DAO returns nonzero, so the caller has to check rc before trusting it.
      if( logger.isDebugEnabled()) {
          logger.debug("[FormCapiImpl.OnGetAllFormList] is START ");
      }

      int ret = 0;
      TManagerIF tm = null;

      if( (tm = TManagerFactory.getInstance()) == null) {
          logger.error("TManagerFactory.getInstance is failed");
          EL.DisplayErrorCode(4006, "TManagerFactory.getInstance is failed", "[FormCapiImpl] OnGetAllFormList");
          rc.setValue(4006); // DB Connection Err.
          return;
      }
      FormDAOIF formDao = DAOFactory.getDAOFactory().getFormDAO();
      ArrayList formList = new ArrayList();
      ret = formDao.getAllFormList(tm, formList);
      logger.debug("[OnGetAllFormList] ArrayList formList.size()  :" + formList.size());
      objHolder.setValue(formList);
      rc.setValue(ret);
      if (logger.isDebugEnabled()) {
          logger.debug("[FormCapiImpl.OnGetAllFormList] is End rc= " + rc.getValue()  );
        }
     }
}
