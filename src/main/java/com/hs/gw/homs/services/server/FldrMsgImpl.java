/*
 * Server-side handlers for folder requests. Each public method takes its inputs from plain
 * parameters or holder objects, hands the work to a folder control (FldrControl, a per-application
 * BaseAppFldrCtrl from FldrCtrlFactory, ApprFldrCtrl or ImportMsgCtrl) or to a DAO driven by a
 * TManagerIF from TManagerFactory, and reports back only through out-parameters: a ReturnCode plus
 * ObjectHolder, IntHolder, HS_ID or ApprFldrInfo values. Most handlers start their code at 3000
 * and keep it only when no callee runs. Successful folder changes may clear cached folder trees,
 * and on a multi-server setup some changes and loaded files are pushed to the other servers
 * through stubs bound to broadcast connection sources. The only shared state is two static flags
 * fixed when the class loads: bUseMultiServer, read from a system property, and bSCH, read through
 * PropUtils.
 */
package com.hs.gw.homs.services.server;

import com.hs.frmwk.hnet.BooleanHolder;
import com.hs.frmwk.hnet.HNetFile;
import com.hs.frmwk.hnet.HNetFileArrayList;
import com.hs.frmwk.hnet.IntHolder;
import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.store.HNetFileStoreToFile;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.ConnectionSourceRepository;
import com.hs.frmwk.hrmi.ProxyBase;
import com.hs.frmwk.util.PropUtils;
import com.hs.gw.appr.bizproc.ActionLogApprovalUtil;
import com.hs.gw.appr.bizproc.SetField;
import com.hs.gw.appr.dao.ApprFindDAOIF;
import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.cabinet.bizunit.bizproc.BizUnitUtil;
import com.hs.gw.cabinet.bizunit.info.BizUnitLoadMetaInfo;
import com.hs.gw.cabinet.fldr.bizproc.ApprFldrMgr;
import com.hs.gw.cabinet.fldr.bizproc.ApprFldrUtil;
import com.hs.gw.cabinet.fldr.ctrl.ApprFldrCtrl;
import com.hs.gw.cabinet.fldr.dao.ApprFldrDAOIF;
import com.hs.gw.cabinet.fldr.dao.ApprFldrFindDAOIF;
import com.hs.gw.cabinet.fldr.info.ApprFldrInfo;
import com.hs.gw.cabinet.fldr.info.ApprFldrTransInfo;
import com.hs.gw.common.DumpPublisher;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.MessageConst;
import com.hs.gw.common.dao.DAOFactory;
import com.hs.gw.common.dao.DMLMaker;
import com.hs.gw.common.log.EL;
import com.hs.gw.homs.services.FldrMsgIF;
import com.hs.gw.homs.services.client.FldrMsgStub;
import com.hs.gw.homs.services.client.MoveOrgMsgStub;
import com.hs.gw.importer.ctrl.ImportMsgCtrl;
import com.hs.gw.multiserver.bizproc.MoveOrgFileMaker;
import com.hs.gw.multiserver.bizproc.MoveOrgLoaderUtil;
import com.hs.gw.multiserver.bizproc.MoveOrgUtil;
import com.hs.gw.multiserver.info.MoveOrgMetaInfo;
import com.hs.gw.org.dao.OrgFindDAOIF;
import com.hs.gw.service.fldr.consts.FldrConst;
import com.hs.gw.service.fldr.consts.SysFldrMap;
import com.hs.gw.service.fldr.ctrl.BaseAppFldrCtrl;
import com.hs.gw.service.fldr.ctrl.FldrControl;
import com.hs.gw.service.fldr.ctrl.FldrCtrlFactory;
import com.hs.gw.service.fldr.dao.FldrFindDAOIF;
import com.hs.gw.service.fldr.dao.FldrMbrDAOIF;
import com.hs.gw.service.fldr.info.AuthData;
import com.hs.gw.service.fldr.info.AuthListInfo;
import com.hs.gw.service.fldr.info.AuthMngInfo;
import com.hs.gw.service.fldr.info.DeptFldrInfo;
import com.hs.gw.service.fldr.info.FldrAuthInfo;
import com.hs.gw.service.fldr.info.FldrHolder;
import com.hs.gw.service.fldr.info.FldrInfo;
import com.hs.gw.service.fldr.info.FldrMngInfo;
import com.hs.gw.service.fldr.info.TreeInfo;
import com.hs.gw.service.tmanager.TManagerFactory;
import com.hs.gw.service.tmanager.TManagerIF;
import com.hs.gw.util.cache.CacheRefresh;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Implements FldrMsgIF by delegation, and takes its constants from MessageConst and FldrConst.
 * getTransport, used by broadcastToapplyApprFolderList, comes from a supertype.
 */
public class FldrMsgImpl extends ProxyBase implements MessageConst, FldrConst, FldrMsgIF{
    static Logger logger = Logger.getLogger(FldrMsgImpl.class);

    /**
     * True only when the system property multiserver.disabled is exactly "false". When the
     * property is absent the default "true" applies, so broadcasting is off. A value of "FALSE"
     * also leaves it off, because equals is case-sensitive.
     */
    private static boolean bUseMultiServer 
        = "false".equals(System.getProperty("multiserver.disabled", "true"));

    /**
     * Public and mutable, but set here only by the static initializer. getSysFldrID reads it to
     * decide whether three application IDs get a system folder lookup at all.
     */
    public static boolean bSCH = false;

    static {
	    PropUtils putils = new PropUtils();
	    // Falls back to false when jhoms.approval.usepolicy is not configured.
	    bSCH = putils.getBooleanProperty("jhoms.approval.usepolicy", false);
	}

    /**
     * Builds the folder tree described by tiIN and copies the filled-in request into tiOUT. The
     * copy happens whether or not the build succeeded, so callers must check returnCode before
     * trusting aTreeNode.
     */
    public void getFldrTree(TreeInfo tiIN, ReturnCode returnCode, TreeInfo tiOUT){
        if(logger.isDebugEnabled()) logger.debug("[FldrMsgImpl.getFldrTree] START, (7101,CMDID_FLDR_TREEVIEW)");

        int rc = 3000;

        OrgFindDAOIF orgDao = DAOFactory.getDAOFactory().getOrgFindDAO();
        FldrControl fldrCtrl = new FldrControl();

        // For a real owner user (any ID other than (0,0)), the department is replaced by the one
        // orgDao.GetFlagDeptID resolves from it with arguments 3 and 1. The owner department is
        // then set to that same ID, so both fields agree before the tree is built. A request with
        // a (0,0) owner keeps its department as given.
        if(!tiIN.hsOwnUserID.equals(0,0)){
        	tiIN.hsDeptID.set(orgDao.GetFlagDeptID(tiIN.hsDeptID, (short) 3, 1));
            tiIN.hsOwnDeptID.set(tiIN.hsDeptID);
        }

        if(logger.isDebugEnabled()){
            logger.debug("[FldrMsgImpl.getFldrTree][IN PARAMS](7101,CMDID_FLDR_TREEVIEW)-----------------");
            logger.debug(tiIN.toString());
            // aExcludeAppl is cast element by element to Integer here. A list holding any other
            // type would fail, but only while debug logging is on.
            for(int i=0; i<tiIN.aExcludeAppl.size();i++){
                logger.debug("[FldrMsgImpl.getFldrTree]Exclude Appl["+i+"]:"+((Integer)tiIN.aExcludeAppl.get(i)).intValue());
            }
            logger.debug("[FldrMsgImpl.getFldrTree]------------------------------------------------------");
        }

        // The control fills the tree nodes into tiIN itself. Its code replaces the initial 3000,
        // so that value never reaches the caller.
        rc = fldrCtrl.getFldrTree(tiIN);

        if(0 != rc){
            EL.DisplayErrorCode(rc, "FldrControl.getFldrTree() failed.", "[FldrMsgImpl.getFldrTree]");
            if(logger.isDebugEnabled()) logger.debug("[FldrMsgImpl.getFldrTree] tiIN = "+tiIN.toString("TreeInfo(tiIN)"));
        }

        returnCode.setValue(rc);
        // tiOUT receives the request object's contents after the control has worked on them, which
        // is how the nodes travel back to the caller.
        tiOUT.set(tiIN);

        if(logger.isDebugEnabled()) logger.debug("[FldrMsgImpl.getFldrTree]> # of TreeNodes : ("+tiOUT.aTreeNode.size()+")");

        if(logger.isDebugEnabled()) logger.debug("[FldrMsgImpl.getFldrTree] END, (7101,CMDID_FLDR_TREEVIEW) rc("+rc+")");
    }

    /**
     * Looks up one folder through the controller chosen by nApplID and nApplType. hsUserID,
     * hsDeptID and nApplCode are only logged, so they do not affect the lookup.
     */
    public void getFldrInfo(HS_ID hsUserID, HS_ID hsDeptID, HS_ID hsFldrID,
                            int nApplCode, int nApplID, int nApplType,
                            ReturnCode returnCode, ObjectHolder objFldrHolder){


        int rc =  3000;
        FldrHolder fldrHolder = new FldrHolder();

        if(logger.isDebugEnabled()){
            logger.debug("[7103 | CMDID_FLDR_INFOVIEW]--------------------------");
            logger.debug("        hsUserID :"+hsUserID.toOrgString());
            logger.debug("        hsDeptID :"+hsDeptID.toOrgString());
            logger.debug("        hsFldrID :"+hsFldrID.toOrgString());
            logger.debug("        nApplCode:"+nApplCode);
            logger.debug("        nApplID  :"+nApplID);
            logger.debug("        nApplType:"+nApplType); 
            logger.debug("------------------------------------------------------");
        }

        BaseAppFldrCtrl fldrCtrl = null;

        // The factory picks the application-specific controller, so the same request can read
        // different folder data for different (nApplID, nApplType) pairs.
        fldrCtrl = FldrCtrlFactory.getFldrCtrl(nApplID, nApplType);

        rc = fldrCtrl.getFldrInfo(hsFldrID, fldrHolder);


        // On failure both parts of the holder are cleared, so a caller never receives partly
        // filled folder data next to a nonzero code.
        if(0 != rc){
            logger.error("[FldrMsgImpl.getFldrInfo()] - Failure : rc("+rc+")");
            fldrHolder.fldrInfo = null;
            fldrHolder.appFldrInfo = null;
        }

        returnCode.setValue(rc);
        // The holder is always set, holding nulls after a failure. Callers must test the return
        // code rather than test the holder for null.
        objFldrHolder.setValue(fldrHolder);

        if(logger.isDebugEnabled()) logger.debug("[FldrMsgImpl.getFldrInfo] END, rc = "+rc);
        
    }
    
	/**
	 * Same flow as getFldrInfo, but calls the controller's getFldrInfoExt, which also receives
	 * nApplID. Failures null both parts of the holder in the same way.
	 */
	public void getFldrInfoExt(HS_ID hsUserID, HS_ID hsDeptID, HS_ID hsFldrID,
			int nApplCode, int nApplID, int nApplType,
			ReturnCode returnCode, ObjectHolder objFldrHolder) {
		logger.info("[START](7104,CMDID_FLDR_INFOVIEW_EXT)");


		int rc = 3000;
		FldrHolder fldrHolder = new FldrHolder();

		if (logger.isDebugEnabled()) {
			logger.debug("[7104 | CMDID_FLDR_INFOVIEW_EXT]--------------------------");
			logger.debug("        hsUserID :" + hsUserID.toOrgString());
			logger.debug("        hsDeptID :" + hsDeptID.toOrgString());
			logger.debug("        hsFldrID :" + hsFldrID.toOrgString());
			logger.debug("        nApplCode:" + nApplCode);
			logger.debug("        nApplID  :" + nApplID);
			logger.debug("        nApplType:" + nApplType);
			logger.debug("------------------------------------------------------");
		}

		BaseAppFldrCtrl fldrCtrl = null;

		fldrCtrl = FldrCtrlFactory.getFldrCtrl(nApplID, nApplType);

		rc = fldrCtrl.getFldrInfoExt(hsFldrID, nApplID, fldrHolder);


		if (0 != rc) {
			logger.error("[FldrMsgImpl.getFldrInfo()] - Failure : rc(" + rc
					+ ")");
			fldrHolder.fldrInfo = null;
			fldrHolder.appFldrInfo = null;
		}

		returnCode.setValue(rc);
		objFldrHolder.setValue(fldrHolder);

		logger.info("[END](7104,CMDID_FLDR_INFOVIEW_EXT) rc(" + rc + ")");
	}

    /**
     * Applies a folder management request to the folder in the holder. The controller is chosen by
     * that folder's own application ID and type, not by any field of fldrMngInfo. On success it
     * clears the cached folder trees, sets the result, and on the root server may forward the
     * change to the other servers.
     */
    public void mngFldr(ObjectHolder objFldrMngInfo, ObjectHolder objFldrHolder, ReturnCode returnCode){
        if(logger.isDebugEnabled()) logger.debug("[FldrMsgImpl.mngFldr] START(7105,CMDID_FLDR_MNG)");

        int rc = 3000;

        FldrMngInfo fldrMngInfo;
        FldrHolder fldrHolder;
        FldrInfo fldrInfo;

        // Both holders must contain objects of the cast types, and fldrHolder.fldrInfo must be
        // non-null, because it is read for the controller choice below.
        fldrMngInfo = (FldrMngInfo)objFldrMngInfo.getValue();
        fldrHolder = (FldrHolder)objFldrHolder.getValue();
        fldrInfo = fldrHolder.fldrInfo;

        if(logger.isDebugEnabled()){
            logger.debug("[7105 | CMDID_FLDR_MNG]-------------------------------");
            logger.debug(fldrMngInfo.toString());
            logger.debug(fldrInfo.toString());
            if( null != fldrHolder.appFldrInfo) logger.debug(DumpPublisher.dumpToStringBuffer(fldrHolder.appFldrInfo).toString());
            logger.debug("------------------------------------------------------");
        }

        BaseAppFldrCtrl fldrCtrl = null;

        fldrCtrl = FldrCtrlFactory.getFldrCtrl(fldrInfo.ulApplID, fldrInfo.ulApplType);

        // manageFldr may change fldrHolder in place. The later broadcast sends that updated
        // holder, not the one the caller originally passed.
        rc = fldrCtrl.manageFldr(fldrMngInfo, fldrHolder);

        if(0 != rc){
            logger.error("[FldrMsgImpl.getFldrInfo()] - Failure : rc("+rc+")");
        }

        // Only a successful change clears caches. The department's tree cache is always cleared in
        // that case, and when the acting user is an admin ID, a second cache keyed by that user is
        // cleared as well. Both use the same first argument, 1.
        if( 0 == rc){
            if(logger.isDebugEnabled()) logger.debug("[FldrMsgImpl.mngFldr] TREE CACHE REFRESH START : hsDeptID = "+fldrMngInfo.hsDeptID);
            CacheRefresh refresh = new CacheRefresh(1, fldrMngInfo.hsDeptID);
            refresh.deleteFldrTreeCache();
            if(fldrMngInfo.hsUserID.isAdminID()){
                if(logger.isDebugEnabled()) logger.debug("[FldrMsgImpl.mngFldr] TREE CACHE REFRESH START, ADMIN : hsUserID = "+fldrMngInfo.hsUserID);
                refresh = new CacheRefresh(1, fldrMngInfo.hsUserID);
                refresh.deleteFldrTreeCache();
            }
        }

        // The result is recorded before any broadcast, so the outcome of forwarding to other
        // servers never changes the code returned to this caller.
        returnCode.setValue(rc);

        // only the root server broadcasts folder changes to the other servers
        if(0 == rc
            && 0 == ConnectionSourceRepository.getLocalServerId()
            && bUseMultiServer
            && fldrInfo.ulApplID == 1030
            && !fldrInfo.hsFldrID.equals(0,10)
        ){
            // Reached only when all five conditions hold: the local change succeeded, this is
            // server 0, bUseMultiServer is true, the folder's application ID is 1030, and the
            // folder ID is not (0,10).
            broadcastFldrMng(fldrMngInfo, fldrHolder, fldrInfo);
        }

        if(logger.isDebugEnabled()) logger.debug("[FldrMsgImpl.mngFldr] END(7105,CMDID_FLDR_MNG), rc = "+rc);
    }

    /**
     * Chooses how a change is forwarded by the numeric management mode. Mode 49 ships generated
     * resource files through the move-organisation loader. Modes 50, 51 and 52 replay the same
     * mngFldr call on the other servers. Any other mode is not forwarded.
     */
    protected void broadcastFldrMng(FldrMngInfo fmi, FldrHolder fh, FldrInfo fi){
        if(logger.isDebugEnabled()) logger.debug("[FldrMsgImpl.broadcastFldrMng] START, fmi.cMngMode = "+fmi.cMngMode);
        switch(fmi.cMngMode){
        case 49:
            broadcastFldrXmlRS(fmi, fh, fi); break;

        case 50:
        case 51:
        case 52:
            broadcastExeFldrMng(fmi, fh); break;

        default:
            break;
        }
        if(logger.isDebugEnabled()) logger.debug("[FldrMngImpl.broadcastFldrMng] END");
    }


    /**
     * Writes resource files for the one changed folder under the meta info's base directory, then
     * sends the meta and record files to every other server through a MoveOrgMsgStub. Nothing is
     * sent when file generation returns nonzero.
     */
    protected void broadcastFldrXmlRS(FldrMngInfo fmi, FldrHolder fh, FldrInfo fi){
        int nLocalSID = ConnectionSourceRepository.getLocalServerId();
        MoveOrgMsgStub orgStub = new MoveOrgMsgStub();
        orgStub.setConnectionSource(ConnectionSourceRepository.getBroadcastConnectionSource(false));


        // The meta info is built from fixed values plus this server's ID and that ID plus 100. For
        // example, local server 0 yields source 0 and 100, with the department from the request.
        MoveOrgMetaInfo orgmi = new MoveOrgMetaInfo(
            new HS_ID(100,100), nLocalSID, nLocalSID+100, fmi.hsDeptID, new HS_ID(0,0), 7);
        ArrayList aFldrID = new ArrayList();
        aFldrID.add(fi.hsFldrID);

        if(makeFldrXmlRS(orgmi, aFldrID) == 0){
            HNetFileArrayList aMetaHNetFiles = MoveOrgUtil.getHNetFileListByMetaFileInfo(orgmi.szBaseDir, orgmi.aMetaFileInfo);
            HNetFileArrayList aRecordHNetFiles = MoveOrgUtil.getHNetFileListByRecordFileInfo(orgmi.szBaseDir, orgmi.aRecordFileInfo);
            ReturnCode returnCode = new ReturnCode();
            ObjectHolder ohMetaInfo = new ObjectHolder();
            ohMetaInfo.setValue(orgmi);
            // The stub's returnCode is local to this method, so the remote load result is not
            // passed back to mngFldr.
            orgStub.loadMoveOrgFiles(ohMetaInfo, aMetaHNetFiles, aRecordHNetFiles, returnCode);
        }
    }

    /**
     * Prepares the files for a folder broadcast in a fixed order: check the base directory, create
     * it, write the meta info file, then write the resource files for the given folder IDs. Each
     * step runs only if the one before returned 0, and the first nonzero code is returned.
     */
    protected int makeFldrXmlRS(MoveOrgMetaInfo mi, List aFldrID){
        int rc = 0;
        TManagerIF tmgrSel = TManagerFactory.getInstance();

        // A null base directory stops the method with 3000 before any directory or file work.
        if(mi.szBaseDir == null){
            return 3000;
        }

        rc = MoveOrgUtil.makeDirForBeginMove(mi.szBaseDir);
        if(rc != 0){
            return rc;
        }

        ArrayList aMetaFiles = new ArrayList(2);
        // The meta file list holds just this one meta info object. The capacity of 2 only sizes
        // the list.
        aMetaFiles.add(mi);
        rc = MoveOrgUtil.writeMetaInfoFiles(mi, aMetaFiles);

        if(rc == 0){
            rc = MoveOrgFileMaker.makeRSFilesForFldr(tmgrSel, mi, aFldrID);
        }

        return rc;
    }

    /**
     * Replays the same management request on the other servers. Fresh holders wrap the very
     * objects used locally, and the stub's two-argument mngFldr takes no ReturnCode, so remote
     * results do not reach this caller.
     */
    protected void broadcastExeFldrMng(FldrMngInfo fmi, FldrHolder fh){
        FldrMsgStub fmsMulti = new FldrMsgStub();
        ObjectHolder objFmiMulti = new ObjectHolder();
        objFmiMulti.setValue(fmi);

        ObjectHolder objFhMulti = new ObjectHolder();
        objFhMulti.setValue(fh);

        fmsMulti.setConnectionSource(ConnectionSourceRepository.getBroadcastConnectionSource(false));
        fmsMulti.mngFldr(objFmiMulti, objFhMulti);
    }

    /**
     * Fills the authority list inside the AuthListInfo taken from objIN and returns that same
     * object through objOUT. The object is returned even on failure, so its aAuthList may be
     * partial.
     */
    public void getAuthList(ObjectHolder objIN, ReturnCode returnCode, ObjectHolder objOUT){
        logger.info("[START](7107,CMDID_FLDR_AUTHLIST)");
        int rc = 3000;
        AuthListInfo ali = (AuthListInfo)objIN.getValue();
        FldrControl fldrCtrl = new FldrControl();

        if(logger.isDebugEnabled()){
            logger.debug("[7107 | CMDID_FLDR_AUTHLIST]--------------------------");
            logger.debug(DumpPublisher.dumpToStringBuffer(ali));
            logger.debug("------------------------------------------------------");
        }

        // The controller reads the request fields from ali and writes its results back into
        // ali.aAuthList.
        rc = fldrCtrl.getAuthList(ali);

        if(rc != 0){
            logger.error("[FLDR] (getAuthList) fldrCtrl.getAuthList Fail");
            if(logger.isDebugEnabled()) logger.debug(ali.toString());
        }

        returnCode.setValue(rc);
        objOUT.setValue(ali);

        if(logger.isDebugEnabled()){
            logger.debug("[7107 | CMDID_FLDR_AUTHLIST]Return Data~~~~~~~~~~~~~~~");
            logger.debug(" >> AuhtList.size = "+ali.aAuthList.size());
            for(int i=0 ; i<ali.aAuthList.size(); i++){
                logger.debug(DumpPublisher.dumpToStringBuffer((AuthData)ali.aAuthList.get(i)));
            }
            logger.debug("~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
        }
        logger.info("[END](7107,CMDID_FLDR_AUTHLIST) rc("+rc+")");
    }


    /**
     * Same in-place pattern as getAuthList, but fills ali through the controller's getAuthMngList.
     * The result object is again handed back whatever the code.
     */
    public void getAuthMngList(ObjectHolder objIN, ReturnCode returnCode, ObjectHolder objOUT){
        logger.info("[START](7160,CMDID_FLDR_AUTHMNGLIST)");
        int rc = 3000;
        AuthListInfo ali = (AuthListInfo)objIN.getValue();
        FldrControl fldrCtrl = new FldrControl();

        if(logger.isDebugEnabled()){
            logger.debug("[7160 | CMDID_FLDR_AUTHMNGLIST]--------------------------");
            logger.debug(DumpPublisher.dumpToStringBuffer(ali));
            logger.debug("------------------------------------------------------");
        }

        rc = fldrCtrl.getAuthMngList(ali);

        if(rc != 0){
            logger.error("[FLDR] (getAuthMngList) fldrCtrl.getAuthMngList Fail");
            if(logger.isDebugEnabled()) logger.debug(ali.toString());
        }

        returnCode.setValue(rc);
        objOUT.setValue(ali);

        if(logger.isDebugEnabled()){
            logger.debug("[7160 | CMDID_FLDR_AUTHMNGLIST]Return Data~~~~~~~~~~~~~~~");
            logger.debug(" >> AuhtMngList.size = "+ali.aAuthList.size());
            for(int i=0 ; i<ali.aAuthList.size(); i++){
                logger.debug(DumpPublisher.dumpToStringBuffer((AuthData)ali.aAuthList.get(i)));
            }
            logger.debug("~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
        }
        logger.info("[END](7160,CMDID_FLDR_AUTHMNGLIST) rc("+rc+")");
    }


    /**
     * Applies the authority changes in authMngInfo.aAuth. The only outputs are the code and the
     * count the controller writes into ihAuthCnt.
     */
    public void mngAuth(ObjectHolder objAuthMngInfo, ReturnCode returnCode, IntHolder ihAuthCnt){
        logger.info("[START](7109,CMDID_FLDR_AUTHMNG)");
        int rc = 3000;

        AuthMngInfo authMngInfo = (AuthMngInfo)objAuthMngInfo.getValue();

        if(logger.isDebugEnabled()){
            logger.debug("[7109 | CMDID_FLDR_AUTHMNG]---------------------------");
            logger.debug(DumpPublisher.dumpToStringBuffer(authMngInfo));
            // Each aAuth element must be a FldrAuthInfo for this debug loop's cast to succeed.
            for(int i=0; i<authMngInfo.aAuth.size(); i++){
                logger.debug(((FldrAuthInfo)authMngInfo.aAuth.get(i)).toString("FldrAuthInfo["+i+"]"));
            }
            logger.debug("------------------------------------------------------");
        }

        FldrControl fldrCtrl = new FldrControl();

        rc = fldrCtrl.mngAuth(authMngInfo, ihAuthCnt);

        if(0 != rc){
            logger.error("[FldrMsgImpl.mngAuth()] - Failure : rc("+rc+")");
        }

        returnCode.setValue(rc);
        logger.info("[END](7109,CMDID_FLDR_AUTHMNG) rc("+rc+")");
    }
        
    /**
     * Removes each listed member from one folder and records an action-log entry naming hsUserID
     * for each removal. Everything is queued on one TManagerIF and run by a single exeTransaction
     * after the loop. An empty list leaves the code at 3000 and runs no transaction. A null holder
     * value throws inside the try and is also reported as 3000.
     */
    public void deleteFldrMbr(HS_ID hsUserID, HS_ID hsDeptID, int nApplType, int nApplID, HS_ID hsFldrID, ObjectHolder ohFldrMbrID, ReturnCode returnCode){
        logger.info("[START](7121,deleteFldrMbr) ("+hsFldrID.toString()+")");

        int rc = 3000;

        ArrayList aFldrMbrID = null;
        HS_ID hsFldrMbrID = null;

        TManagerIF tm = null;
        FldrMbrDAOIF dao = null;
        Iterator iter = null;


        try{

            aFldrMbrID = (ArrayList)ohFldrMbrID.getValue();

            tm = TManagerFactory.getInstance();
            dao = DAOFactory.getDAOFactory().getFldrMbrDAO();

            iter = aFldrMbrID.iterator();
            while(iter.hasNext()){
                hsFldrMbrID = (HS_ID)iter.next();


                // The same tm is passed to every delete, and tm.exeTransaction runs once after the
                // loop, so the deletes for this request are run together.
                rc = dao.delete(tm, nApplID, nApplType, hsFldrID, hsFldrMbrID);
                // The first failed delete ends the loop with its code. No log entry is made for
                // that member and exeTransaction is skipped.
                if(rc != 0) break;

                // The log helper receives the same tm and the member ID, so the log entry is
                // queued with the delete it describes.
                ActionLogApprovalUtil alau = new ActionLogApprovalUtil(tm, hsFldrMbrID, true);
                alau.setDeleteFldrMbr(hsUserID);
                hsFldrMbrID = null;
            }
            // The transaction runs only when every member's delete returned 0. Its own result then
            // becomes the reported code.
            if(rc == 0)
                rc = tm.exeTransaction();
            
        } catch (Exception e){
            // Any exception, including a wrong element type in the list, is reported as 3000.
            rc = 3000;
            aFldrMbrID = null;
            tm = null;
            dao = null;
            iter = null;
        } finally {
            aFldrMbrID = null;
            tm = null;
            dao = null;
            iter = null;
        }

        returnCode.setValue(rc);

        logger.info("[END](7121,deleteFldrMbr) rc("+rc+")");
    }

    /**
     * Looks up a system folder ID for an owner, application and year, writing it into hsFldrID.
     * The year string is trimmed before use, so " 2020 " and "2020" look up the same folder.
     */
    public void getSysFldrID(byte cOwnerType, HS_ID hsOwnerID, int nApplID, StringBuffer sbYear, ReturnCode returnCode, HS_ID hsFldrID){
        logger.info("[START](7131,CMDID_FLDR_GET_SYSFLDRID)");

        int rc = 3000;

        if(logger.isDebugEnabled()){
            logger.debug("[7131 | CMDID_FLDR_GET_SYSFLDRID]-------------------------");
            logger.debug(" > OwnerType  : ["+(char)cOwnerType+"]");
            logger.debug(" > OwnerID    : ["+hsOwnerID.toString('.')+"]");
            logger.debug(" > nApplID	: ["+nApplID+"]");
            logger.debug(" > szYear		: ["+sbYear.toString()+"]");
            logger.debug("------------------------------------------------------");
        }

        FldrControl fldrCtrl = new FldrControl();


        // these applications only have system folders when the approval policy is enabled
        if( (nApplID == 14000 
            || nApplID == 11350  
            || nApplID == 15000) && !bSCH){

            // For 14000, 11350 and 15000 with bSCH false, the request ends with 3202 and the
            // control is never called. For example, nApplID 11350 returns 3202 unless
            // jhoms.approval.usepolicy was true at class load. Any other nApplID always goes to
            // the control.
            rc = 3202;
        }
        else {

            // hsFldrID is an out-parameter that the control writes. After a failure its contents
            // are whatever the control left.
            rc = fldrCtrl.getSysFldrID(cOwnerType, hsOwnerID, nApplID, sbYear.toString().trim(), hsFldrID);
            if(rc != 0){
                if(logger.isDebugEnabled()) logger.debug("[FldrMsgImpl.getSysFldrID()] - Failure : rc("+rc+")");
            } else {
                if(logger.isDebugEnabled()) logger.debug("[7131 | CMDID_FLDR_GET_SYSFLDRID] SysFldrID : "+hsFldrID.toString('.'));
            }
        }

        returnCode.setValue(rc);
        logger.info("[END](7131,CMDID_FLDR_GET_SYSFLDRID) rc("+rc+")");
    }

    /**
     * Collects DeptFldrInfo entries for hsUserID into a new list and returns it through
     * ohDeptFldrs. The list is set even after a failure, so it may be empty or partial.
     */
    public void getRecvWaitDeptList(HS_ID hsUserID, ReturnCode returnCode, ObjectHolder ohDeptFldrs){
        logger.info("[START](7133,RECVWAITDEPTLIST)");

        int rc = 3000;
        ArrayList aDeptFldrs = new ArrayList();
        if(logger.isDebugEnabled()){
            logger.debug("[7133 | CMDID_FLDR_GET_RECVWAITDEPTLIST]--------------");
            logger.debug(" > hsUserID  : ["+hsUserID.toString()+"]");
            logger.debug("------------------------------------------------------");
        }

        FldrControl fldrCtrl = new FldrControl();

        // The control appends to aDeptFldrs. Each entry must be a DeptFldrInfo for the debug loop
        // below to cast it.
        rc = fldrCtrl.getRecvWaitDeptList(hsUserID, aDeptFldrs);
        if(rc != 0){
            logger.error("[FldrMsgImpl.getRecvWaitDeptList()] - Failure : rc("+rc+")");
        }

        returnCode.setValue(rc);
        ohDeptFldrs.setValue(aDeptFldrs);

        if(logger.isDebugEnabled()){
            logger.debug("[7133 | CMDID_FLDR_GET_RECVWAITDEPTLIST]Return Data~~~");
            logger.debug(" >> aDeptFldrs.size = "+aDeptFldrs.size());
            for(int i=0; i<aDeptFldrs.size();i++){
                logger.debug(" >> aDeptFldr["+i+"] : ("+((DeptFldrInfo)aDeptFldrs.get(i)).szDeptName+","+
                    ((DeptFldrInfo)aDeptFldrs.get(i)).hsFldrID.toString()+") ");
            }
            logger.debug("~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
        }
        logger.info("[END](7133,RECVWAITDEPTLIST) rc("+rc+")");
    }

    /**
     * Moves the documents in the ohApprIDs list from the source folder to the target folder
     * through FldrControl.refileDocs. The target folder's processing status is checked first,
     * before any document is touched.
     */
    public void refileDocs(HS_ID hsSrcFldrID, HS_ID hsTgtFldrID,
                            int nApplType, int nApplID, boolean bDelOldMbr,
                            ObjectHolder ohApprIDs, 
                            ObjectHolder ohRefileFldrIDs,
                            ReturnCode returnCode)
    {
        logger.info("[START](7135,CMDID_FLDR_REFILEDOCS)");

        int rc = 3000;
        ArrayList aApprIDs = (ArrayList)ohApprIDs.getValue();
        ArrayList aRefileFldrIDs = (ArrayList)ohRefileFldrIDs.getValue();

        if(logger.isDebugEnabled()){
            logger.debug("[7135 | CMDID_FLDR_REFILEDOCS]--------------");
            logger.debug(" > hsSrcFldrID  : ["+hsSrcFldrID.toString()+"]");
            logger.debug(" > hsTgtFldrID  : ["+hsTgtFldrID.toString()+"]");
            logger.debug(" > # of Docs    : "+aApprIDs.size());
            logger.debug("------------------------------------------------------");
        }

        ApprFldrInfo apprFldrInfo = new ApprFldrInfo();
        // The target's approval folder info is read into a fresh ApprFldrInfo, and its cProcStatus
        // drives the early exit below.
        ApprFldrUtil.getApprFolderInfo(hsTgtFldrID, apprFldrInfo);
        // documents may not be refiled into a target folder in these processing states
        if(apprFldrInfo.cProcStatus == 51
        	|| apprFldrInfo.cProcStatus == 53
        	|| apprFldrInfo.cProcStatus == 54){
        	// For target status 51, 53 or 54, the method ends with 7250 and no document is
        	// refiled. Any other status continues to the control.
        	rc = 7250;
    		returnCode.setValue(rc);
    		logger.debug("[FldrMsgImpl.refileDocs()] - : rc("+rc+")");
    		if(logger.isDebugEnabled()){
	            logger.debug("[7135 | CMDID_FLDR_REFILEDOCS]Return Data~~~");
	            logger.debug("~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
	        }
	        logger.info("[END](7135,CMDID_FLDR_REFILEDOCS) rc("+rc+")");
    		return;
        }

        FldrControl fldrCtrl = new FldrControl();

        // Both holder lists go to the control unchanged. bDelOldMbr is passed through without
        // being interpreted here.
        rc = fldrCtrl.refileDocs(hsSrcFldrID, hsTgtFldrID,
                                 nApplType, nApplID, bDelOldMbr,
                                 aApprIDs, aRefileFldrIDs);
        if(rc != 0){
            logger.error("[FldrMsgImpl.refileDocs()] - Failure : rc("+rc+")");
        }

        returnCode.setValue(rc);
        if(logger.isDebugEnabled()){
            logger.debug("[7135 | CMDID_FLDR_REFILEDOCS]Return Data~~~");
            logger.debug("~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
        }
        logger.info("[END](7135,CMDID_FLDR_REFILEDOCS) rc("+rc+")");
    }

    /**
     * Lists the department IDs for nServerID into a new list returned through objOUT. The control
     * uses the tm created here.
     */
    public void getDeptIDs(int nServerID, ReturnCode returnCode, ObjectHolder objOUT){
        logger.info("[START](7137,CMDID_FLDR_GETDEPTIDS)");

        int rc = 3000;

        TManagerIF tm = TManagerFactory.getInstance();

        FldrControl fldrCtrl = new FldrControl();

        if(logger.isDebugEnabled()){
            logger.debug("[7137 | CMDID_FLDR_GETDEPTIDS]--------------------------");
            logger.debug("  ServerID : "+nServerID);
            logger.debug("------------------------------------------------------");
        }

        ArrayList aDeptIDs = new ArrayList();
        // The list is returned even when the control fails, so callers should check the code
        // first.
        rc = fldrCtrl.getDeptIDs(aDeptIDs, nServerID, tm);

        if(rc != 0){
            logger.error("[FLDR] getDeptIDs Fail");
        }

        returnCode.setValue(rc);
        objOUT.setValue(aDeptIDs);

        if(logger.isDebugEnabled()){
            logger.debug("[7137 | CMDID_FLDR_GETDEPTIDS]OUT RESULT ~~~~~~~~~~~~~~~~");
            logger.debug("> # of Depts: ("+aDeptIDs.size()+")");
            logger.debug("~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
        }

        logger.info("[END](7137,CMDID_FLDR_GETDEPTIDS) rc("+rc+")");
    }

    /**
     * Mirrors getDeptIDs for user IDs on nServerID. The debug block reuses the department labels
     * but prints the size of the user list.
     */
    public void getUserIDs(int nServerID, ReturnCode returnCode, ObjectHolder objOUT){
        logger.info("[START](7139,CMDID_FLDR_GETUSERIDS)");

        int rc = 3000;

        TManagerIF tm = TManagerFactory.getInstance();

        FldrControl fldrCtrl = new FldrControl();

        if(logger.isDebugEnabled()){
            logger.debug("[7139 | CMDID_FLDR_GETUSERIDS]--------------------------");
            logger.debug("  ServerID : "+nServerID);
            logger.debug("------------------------------------------------------");
        }

        ArrayList aUserIDs = new ArrayList();
        rc = fldrCtrl.getUserIDs(aUserIDs, nServerID, tm);

        if(rc != 0){
            logger.error("[FLDR] getUserIDs Fail");
        }

        returnCode.setValue(rc);
        objOUT.setValue(aUserIDs);

        if(logger.isDebugEnabled()){
            logger.debug("[7137 | CMDID_FLDR_GETDEPTIDS]OUT RESULT ~~~~~~~~~~~~~~~~");
            logger.debug("> # of Depts: ("+aUserIDs.size()+")");
            logger.debug("~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
        }

        logger.info("[END](7139,CMDID_FLDR_GETUSERIDS) rc("+rc+")");
    }


    /**
     * Asks the control to bookmark a folder for a user and department. The control's text result
     * is placed in ohIsBookMark as a StringBuffer, replacing any earlier value.
     */
    public void enrollBookmark(HS_ID hsUserID, HS_ID hsDeptID, HS_ID hsFldrID, ReturnCode returnCode, ObjectHolder ohIsBookMark){
        logger.info("[START](7141,CMDID_ENROLLBOOKMARK)");

        int rc = 3000;


        if(logger.isDebugEnabled()){
            logger.debug("[7141 | CMDID_ENROLLBOOKMARK]-------------------------");
            logger.debug(" >"+hsUserID.toOrgString());
            logger.debug(" >"+hsDeptID.toOrgString());
            logger.debug(" >"+hsFldrID.toOrgString());
            logger.debug("------------------------------------------------------");
        }

        FldrControl fldrCtrl = new FldrControl();
        StringBuffer sbBookMark = new StringBuffer();

		rc = fldrCtrl.enrollBookmark(hsUserID, hsDeptID, hsFldrID, sbBookMark);
		
        if(rc != 0){
            // On failure the log shows the value ohIsBookMark held before this call, because it is
            // only replaced afterwards.
            logger.error("[FldrMsgImpl.enrollBookmark()] - Failure : rc("+rc+"), ohIsBookMark : "+ohIsBookMark.getValue());
        }

        logger.debug("[enrollBookmark] bBookmarked :"+sbBookMark.toString());
        
        returnCode.setValue(rc);
        ohIsBookMark.setValue(sbBookMark);
        logger.info("[END](7141,CMDID_ENROLLBOOKMARK) ohIsBookMark :"+ohIsBookMark);
        logger.info("[END](7141,CMDID_ENROLLBOOKMARK) rc("+rc+"), ohIsBookMark :"+ohIsBookMark.getValue());
    }

    /**
     * Answers whether a user has bookmarked a folder, using only the code. 7108 means bookmarked,
     * and otherwise the DAO's own code is returned. hsDeptID is not used in the lookup.
     */
    public void isBookmarkedFldr(HS_ID hsUserID, HS_ID hsDeptID, HS_ID hsFldrID, ReturnCode returnCode){

    	logger.debug("[FLDR] (isBookmarkedFldr) START Fldr("+hsFldrID.toString());

    	int rc = 0;
    	TManagerIF tm = TManagerFactory.getInstance();
    	// The holder starts true, so if the DAO leaves it untouched the answer is 7108. For
    	// example, a DAO returning 0 that sets the flag false yields 0.
    	BooleanHolder bBookmarked = new BooleanHolder(true);
        FldrFindDAOIF fldrFindDAO = DAOFactory.getDAOFactory().getFldrFindDAO();

        rc = fldrFindDAO.isBookmarkedFldr(hsUserID, hsFldrID, bBookmarked, tm);

		if(bBookmarked.getValue()){
			logger.debug("[FLDR] (enrollBookmark) Fldr("+hsFldrID.toString()+") is alredy bookmarked by User("+hsUserID.toString()+")");
			// 7108 replaces whatever code the DAO returned, including a failure code, whenever the
			// flag ends up true.
			rc = 7108;
		}

    	returnCode.setValue(rc);
    	logger.debug("[FLDR] (isBookmarkedFldr) END rc : "+rc);
    }

    /**
     * Creates a named folder set for each department in ohDeptIDs for szYear. The set name is
     * mapped to one of two fixed arrays in SysFldrMap. Any exception is logged and swallowed, and
     * returnCode is then not set by this method.
     */
    public void makeDeptFldrSet(ObjectHolder ohDeptIDs, ObjectHolder ohFldrSet, String szYear, ReturnCode returnCode){
        try{

            logger.info("[START](7143,CMDID_FLDR_MAKEDEPTFLDRSET)");

            int rc = 3000;

            FldrControl fldrCtrl = new FldrControl();

            if(logger.isDebugEnabled()){
                logger.debug("[7143 | CMDID_FLDR_MAKEDEPTFLDRSET]--------------------------");
                logger.debug("------------------------------------------------------");
            }

            ArrayList aDeptIDs = (ArrayList)ohDeptIDs.getValue();
            int[] aFldrSet = null;
            String szFldrSet = (String)ohFldrSet.getValue();

            // Only "dept-year" and "old-docs" are recognised, matched case-sensitively. Any other
            // name leaves aFldrSet null, and the control is still called with that null.
            // FldrCreate also passes a null set deliberately.
            if("dept-year".equals(szFldrSet)){
                aFldrSet = SysFldrMap.FLDRSET_DEPTYEAR;
            }
            else if("old-docs".equals(szFldrSet)){
                aFldrSet = SysFldrMap.FLDRSET_OLDDOCS;
            }
            else{
                logger.warn("[FLDR] Unknown FldrSet["+szFldrSet+"]");
            }
            rc = fldrCtrl.makeDeptFldrSet(aDeptIDs, aFldrSet, szYear);

            if(rc != 0){
                logger.error("[FLDR] makeDeptFldrSet Fail ");
            }

            returnCode.setValue(rc);

            if(logger.isDebugEnabled()){
                logger.debug("[7143 | CMDID_FLDR_MAKEDEPTFLDRSET]OUT RESULT ~~~~~~~~~~~~~~~~");
                logger.debug("> rc : "+rc);
                logger.debug("~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
            }

            logger.info("[END](7143,CMDID_FLDR_MAKEDEPTFLDRSET) rc("+rc+")");
        } catch (Exception e) {
            logger.error("[FLDR][FldrMsgImpl] makeDeptFldrSet Fail -"+e.getMessage());
            if(logger.isDebugEnabled()) e.printStackTrace();
        }
    }

    /**
     * Creates a folder set for each user in ohUserIDs. Unlike the department variant, the set
     * arrives directly as an int array in the holder, so no name mapping happens.
     */
    public void makeUserFldrSet(ObjectHolder ohUserIDs, ObjectHolder ohFldrSet, ReturnCode returnCode){
        logger.info("[START](7145,CMDID_FLDR_MAKEUSERFLDRSET)");


        int rc = 3000;

        FldrControl fldrCtrl = new FldrControl();

        if(logger.isDebugEnabled()){
            logger.debug("[7145 | CMDID_FLDR_MAKEUSERFLDRSET]--------------------------");
            logger.debug("------------------------------------------------------");
        }

        ArrayList aUserIDs = (ArrayList)ohUserIDs.getValue();
        int[] aFldrSet = null;
        // The holder must contain an int[] or null, or the cast throws. No exception is caught in
        // this method.
        aFldrSet = (int[])ohFldrSet.getValue();


        rc = fldrCtrl.makeUserFldrSet(aUserIDs, aFldrSet);

        if(rc != 0){
            logger.error("[FLDR] makeUserFldrSet Fail ");
        }

        returnCode.setValue(rc);

        if(logger.isDebugEnabled()){
            logger.debug("[7145 | CMDID_FLDR_MAKEUSERFLDRSET]OUT RESULT ~~~~~~~~~~~~~~~~");
            logger.debug("> rc : "+rc);
            logger.debug("~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
        }

        logger.info("[END](7145,CMDID_FLDR_MAKEUSERFLDRSET) rc("+rc+")");
    }







    /**
     * Transfers a department's approval folder subtree, rooted at hsSrcSubRootFldrID, to
     * hsTgtDeptID through ApprFldrCtrl.transferFolder. This overload builds the transfer info
     * without a year. hsUserID is only logged.
     */
    public void transferApprFldrTree(byte transferReason, HS_ID hsUserID, 
                                     HS_ID hsSrcDeptID, HS_ID hsSrcSubRootFldrID, 
                                     HS_ID hsTgtDeptID, ReturnCode returnCode)
    {
        logger.info("[START](7151,CMDID_FLDR_TRANSFER_APPRFLDR)");

        int rc = 3000;

        if(logger.isDebugEnabled()){
            logger.debug("[7151 | CMDID_FLDR_TRANSFER_APPRFLDR]-------------------------\n"
                +" > transferReason ("+(char)transferReason+")\n"
                +" > hsUserID       ("+hsUserID.toString('.')+")\n"
                +" > hsSrcDeptID 	 ("+hsSrcDeptID.toString('.')+")\n"
                +" > hsSrcSubRootFldrID ("+hsSrcSubRootFldrID.toString('.')+")\n"
                +" > hsTgtDeptID    ("+hsTgtDeptID.toString('.')+")\n"
                +"------------------------------------------------------");
        }
        
        ApprFldrCtrl apFldrCtrl = new ApprFldrCtrl();
        ApprFldrTransInfo transInfo = new ApprFldrTransInfo(hsSrcDeptID, hsSrcSubRootFldrID, hsTgtDeptID, transferReason);
        rc = apFldrCtrl.transferFolder(transInfo);
        if(rc != 0){
            logger.error("[FldrMsgImpl.transferApprFldrTree()] - Failure : rc("+rc+")");
        }

        returnCode.setValue(rc);

        logger.info("[END](7151,CMDID_FLDR_TRANSFER_APPRFLDR) rc("+rc+")");
    }   



    /**
     * Same transfer as the overload above, but the transfer info also carries the year taken from
     * sbYear.
     */
    public void transferApprFldrTree(byte transferReason, HS_ID hsUserID, 
                                     HS_ID hsSrcDeptID, HS_ID hsSrcSubRootFldrID, 
                                     HS_ID hsTgtDeptID, StringBuffer sbYear, ReturnCode returnCode)
    {
        logger.info("[START](7154,CMDID_FLDR_TRANSFER_APPRFLDR)");

        int rc = 3000;

        if(logger.isDebugEnabled()){
            logger.debug("[7154 | CMDID_FLDR_TRANSFER_APPRFLDR]-------------------------\n"
                +" > transferReason ("+(char)transferReason+")\n"
                +" > hsUserID       ("+hsUserID.toString('.')+")\n"
                +" > hsSrcDeptID 	 ("+hsSrcDeptID.toString('.')+")\n"
                +" > hsSrcSubRootFldrID ("+hsSrcSubRootFldrID.toString('.')+")\n"
                +" > hsTgtDeptID    ("+hsTgtDeptID.toString('.')+")\n"
                +" > sbYear		 ("+sbYear.toString()+")\n"
                +"------------------------------------------------------");
        }
        
        ApprFldrCtrl apFldrCtrl = new ApprFldrCtrl();
        ApprFldrTransInfo transInfo = new ApprFldrTransInfo(hsSrcDeptID, hsSrcSubRootFldrID, hsTgtDeptID, transferReason, sbYear.toString());
        rc = apFldrCtrl.transferFolder(transInfo);
        if(rc != 0){
            logger.error("[FldrMsgImpl.transferApprFldrTree()] - Failure : rc("+rc+")");
        }

        returnCode.setValue(rc);

        logger.info("[END](7154,CMDID_FLDR_TRANSFER_APPRFLDR) rc("+rc+")");
    }
    
    /**
     * Transfers several subtrees, one per entry in the holder's list, each with a fresh
     * controller. Entries must be Strings, which are parsed into HS_IDs. The loop stops at the
     * first nonzero code, and transfers made before that failure are not reverted by this method.
     * An empty list leaves the code at 3000.
     */
    public void transferApprFldrListTree(byte transferReason, HS_ID hsUserID, 
                                     HS_ID hsSrcDeptID, ObjectHolder ohFldrIDList, 
                                     HS_ID hsTgtDeptID, StringBuffer sbYear, ReturnCode returnCode)
    {
        logger.info("[START](7154,CMDID_FLDR_TRANSFER_APPRFLDR)");

        int rc = 3000;
        ArrayList liFldrIDList= (ArrayList)ohFldrIDList.getValue();

        if(logger.isDebugEnabled()){
            logger.debug("[7154 | CMDID_FLDR_TRANSFER_APPRFLDR]-------------------------\n"
                +" > transferReason ("+(char)transferReason+")\n"
                +" > hsUserID       ("+hsUserID.toString('.')+")\n"
                +" > hsSrcDeptID 	 ("+hsSrcDeptID.toString('.')+")\n"
                +" > FldrIDList	 ("+liFldrIDList+")\n"
                +" > hsTgtDeptID    ("+hsTgtDeptID.toString('.')+")\n"
                +" > sbYear		 ("+sbYear.toString()+")\n"
                +"------------------------------------------------------");
        }
        for(int i=0; i<liFldrIDList.size(); i++){
			ApprFldrCtrl apFldrCtrl = new ApprFldrCtrl();
        	ApprFldrTransInfo transInfo = new ApprFldrTransInfo(hsSrcDeptID, new HS_ID((String)liFldrIDList.get(i)), hsTgtDeptID, transferReason, sbYear.toString());
			rc = apFldrCtrl.transferFolder(transInfo);
			if(rc != 0){
				logger.error("[FldrMsgImpl.transferApprFldrTree()] - Failure : rc("+rc+")");
				break;
			}
        }
        returnCode.setValue(rc);

        logger.info("[END](7154,CMDID_FLDR_TRANSFER_APPRFLDR) rc("+rc+")");
    }


	/**
	 * Passes the folder to ApprFldrCtrl.addVolume and reports that call's code.
	 */
	public void addVolume(FldrInfo fldrInfo, ReturnCode returnCode){
		logger.info("[START](7153,CMDID_FLDR_ADD_VOLMUME)");

        int rc = 3000;

        if(logger.isDebugEnabled()){
            logger.debug("\n[7153 | CMDID_FLDR_ADD_VOLMUME]-------------------------\n"
                +"	 ---------- FLDRINFO ---------- \n"
            	+DumpPublisher.dumpToStringBuffer(fldrInfo).toString()
                +"------------------------------------------------------");
        }
        
        ApprFldrCtrl apFldrCtrl = new ApprFldrCtrl();
		rc = apFldrCtrl.addVolume(fldrInfo);

		if(rc != 0){
			logger.error("[FldrMsgImpl.addVolume()] - Failure : rc("+rc+")");
		}
		returnCode.setValue(rc);
		logger.info("[END](7153,CMDID_FLDR_ADD_VOLMUME) rc("+rc+")");
	}
    


	/**
	 * Fills a new list with the history of one approval folder and returns it through
	 * objHistoryList, even when the controller fails.
	 */
	public void getApprFldrHistoryList(HS_ID hsDeptID, HS_ID hsFldrID, ReturnCode returnCode, ObjectHolder objHistoryList){

		logger.info("[START](7155,CMDID_FLDR_GET_APPRFLDRHISTORY)");

        int rc = 3000;

        if(logger.isDebugEnabled()){
            logger.debug("\n[7155 | CMDID_FLDR_GET_APPRFLDRHISTORY]-------------------------\n"
					+"	> DEPTID 	: "+hsDeptID.toString()+"\n"
					+"	> FLDRID		: "+hsFldrID.toString()
					+"------------------------------------------------------");
        }

		ApprFldrCtrl apprFldrCtrl = new ApprFldrCtrl();
		ArrayList lstApprFldrHistory = new ArrayList();
		rc = apprFldrCtrl.getApprFldrHistoryList(hsDeptID, hsFldrID, lstApprFldrHistory);
		
		if(rc != 0){
			logger.error("\n[7155 | CMDID_FLDR_GET_APPRFLDRHISTORY]--- ERROR TO GET APPRFLDRHISTORYLIST");
		}
    
        returnCode.setValue(rc);
        objHistoryList.setValue(lstApprFldrHistory);

        logger.info("[END](7155,CMDID_FLDR_GET_APPRFLDRHISTORY) rc("+rc+")");
	}




	/**
	 * Closes a department's approval folders for szYear and returns the affected folders through
	 * ohAFldrList. The list is returned even on failure.
	 */
	public void closeDeptApprFldrs(HS_ID hsUserID, HS_ID hsDeptID, String szYear,ReturnCode returnCode, ObjectHolder ohAFldrList){

		logger.info("[START](7157,CMDID_FLDR_CLOSE_DEPTAPPRFLDRS)");

         int rc = 3000;

         if(logger.isDebugEnabled()){
             logger.debug("\n[7157 | CMDID_FLDR_CLOSE_DEPTAPPRFLDRS]-------------------------\n"
					 +"	 hsDeptID : "+hsDeptID.toString()+"\n"
					 +"	 szYear   : "+szYear
					 +"------------------------------------------------------");
         }
        
        ApprFldrCtrl apFldrCtrl = new ApprFldrCtrl();

        List lstAfi = new ArrayList();

    	rc = apFldrCtrl.closeDeptApprFldrs(hsUserID, hsDeptID, szYear,  lstAfi);

		if(0 != rc){
			logger.error("[FldrMsgImpl.closeDeptApprFldrs()] - Failure : rc("+rc+")");
        }
 	
            else if( 0 == rc){
                if(logger.isDebugEnabled()){ 
                    logger.debug("[FldrMsgImpl.closeDeptApprFldrs] TREE CACHE REFRESH START : hsDeptID = "+hsDeptID);	
                }   
                
                // After a successful close the department's cached folder tree is cleared, the
                // same way mngFldr does it, so the next tree request is rebuilt.
                CacheRefresh refresh = new CacheRefresh(1, hsDeptID);
                refresh.deleteFldrTreeCache();
            }
            





		returnCode.setValue(rc);
        ohAFldrList.setValue(lstAfi);

        logger.info("[END](7157,CMDID_FLDR_CLOSE_DEPTAPPRFLDRS) rc("+rc+")");
	}


    /**
     * Resets the filing flag of one approval folder to "0" only if the DAO reports the folder as
     * eligible. Otherwise it returns 7145 without any update.
     */
    public void enableApprFldrs(HS_ID hsfldrID, ReturnCode returnCode){

        logger.info("[START](,CMDID_FLDR_CLOSE_DEPTAPPRFLDRS)");

         int rc = 3000;

         if(logger.isDebugEnabled()){
             logger.debug("\n[7158 | enableApprFldrs]-------------------------\n"
                     +"	 hsDeptID : "+hsfldrID.toString()
                     +"------------------------------------------------------");
         }

         String szFlag = "0";
         BooleanHolder bhFlag = new BooleanHolder(false);
         TManagerIF tm = TManagerFactory.getInstance();
         ApprFldrDAOIF fldrdao = DAOFactory.getDAOFactory().getApprFldrDAO();
         // bhFlag starts false, so if the DAO does not set it, the folder is treated as not
         // eligible.
         rc = fldrdao.isEnableApprFldrs(tm, hsfldrID, bhFlag);

         if(bhFlag.getValue()){

            rc = fldrdao.updateFilingFlag(tm,szFlag,hsfldrID);
            // The queued update is run by hand: open, execute, then commit on success or roll back
            // on failure. The reported code is openConnection's result, or execute's when the
            // connection opened.
            if( (rc = tm.openConnection()) == 0 ) {
                if( (rc = tm.execute()) == 0) {
                    if(logger.isDebugEnabled()) logger.debug("[FldrMsgImpl.enableApprFldrs()] Success to Execute");
                    tm.commit();
                } else {
                    logger.error("[FldrMsgImpl.enableApprFldrs()] Fail to Execute");
                    tm.rollback();
                }
                tm.closeConnection();
            } else {
                logger.error("[FldrMsgImpl.enableApprFldrs()] Fail to Open Connection");
            }

            tm.closeConnection();
            returnCode.setValue(rc);
            logger.info("[END](7158,enableApprFldrs) rc("+rc+")");
            return;
         }
         else{
         	tm.closeConnection();
            returnCode.setValue(7145);
         }
    }



    /**
     * Sets a processing state on one approval folder. cProcType 48 updates the filing status, and
     * every other value updates the confirmation status with that value. The queued update runs
     * through exeTransaction only when queuing returned 0.
     */
    public void setProgressApprFldr(HS_ID hsfldrID, byte cProcType, ReturnCode returnCode){
        logger.info("[START][FldrMsgImpl.setProgressApprFldr]");

        int rc = 3000;

        if(logger.isDebugEnabled()){
            logger.debug("\n[7128 | setProgressApprFldr]-------------------------\n"
                    +"	 hsfldrID : "+hsfldrID.toString()
                    +"------------------------------------------------------");
        }
        TManagerIF tm = TManagerFactory.getInstance();

        ApprFldrDAOIF fldrdao = DAOFactory.getDAOFactory().getApprFldrDAO();
        if(cProcType==48){
            rc = fldrdao.updateApprProcFilingStatus(tm, hsfldrID, cProcType);
        }else {
            rc = fldrdao.updateApprProcConfirmStatus(tm, hsfldrID, cProcType);
        }
        if(rc == 0)
            rc = tm.exeTransaction();

        returnCode.setValue(rc);
        logger.info("[END][FldrMsgImpl.setProgressApprFldr, 7128] rc("+rc+")");
    }


    /**
     * Generates business-unit cabinet folders under hsTgtFldrID for hsProcDeptID from the code
     * list in the holder. The holder must contain a List. bInsertAll is passed through unchanged.
     */
    public void buildBizUnitCabinetFolders(HS_ID hsTgtFldrID, HS_ID hsProcDeptID, ObjectHolder ohBizUnitCDList, boolean bInsertAll, ReturnCode returnCode){
        logger.info("[START](7159,CMDID_FLDR_GEN_BUCABINET)");

        int rc = 3000;

        if(logger.isDebugEnabled()){
            logger.debug("\n[7159 | CMDID_FLDR_GEN_BUCABINET]-------------------------\n"
                +"	 hsTgtFldrID : "+hsTgtFldrID.toString()+"\n"
                +"	 hsProcDeptID : "+hsProcDeptID.toString()+"\n"
                +"	 BU_CNT : "+((List)ohBizUnitCDList.getValue()).size()+"\n"
                +"	 bInsertAll   : "+bInsertAll
                +"------------------------------------------------------");
        }
        
        ApprFldrCtrl ctrl = new ApprFldrCtrl();
        
        rc = ctrl.generateBizUnitCabinets(hsTgtFldrID, hsProcDeptID, (List)ohBizUnitCDList.getValue(), bInsertAll);
        
        returnCode.setValue(rc);
        logger.info("[END](7159,CMDID_FLDR_GEN_BUCABINET) rc("+rc+")");
    }

    /**
     * Runs ApprFldrCtrl.generateBizUnit for hsUserID with the code list from the holder.
     * bInsertAll here is an int and is passed through as given.
     */
    public void showBizUnitList(HS_ID hsUserID, ObjectHolder ohBizUnitCDList, int bInsertAll, ReturnCode returnCode)
    {

        logger.info("[START](7152,CMDID_SHOW_BIZUNIT_LIST)");
        int rc = 3000;

        if(logger.isDebugEnabled()){
            logger.debug("\n[7152 | CMDID_SHOW_BIZUNIT_LIST]-------------------------\n"
                +"	 hsUserID     : "+hsUserID.toString()+"\n"
                +"	 bizUnit List : "+((List)ohBizUnitCDList.getValue()).size()+"\n"
                +"	 bizUnit List : "+(List)ohBizUnitCDList.getValue()+"\n"
                +"	 bInsertAll   : "+bInsertAll
                +"------------------------------------------------------");
        }

        ApprFldrCtrl ctrl = new ApprFldrCtrl();

        rc = ctrl.generateBizUnit(hsUserID, (List)ohBizUnitCDList.getValue(), bInsertAll);
        
        if( 0 != rc ){
            logger.error("[FldrMsgImpl]-[CMDID_SHOW_BIZUNIT_LIST]-[rc] : "+rc);
        }
        
        returnCode.setValue(rc);

        logger.info("[END](7152,CMDID_SHOW_BIZUNIT_LIST) rc("+rc+")");


    }

    /**
     * Option 1 builds the global folders and the folder sets of every department and user of
     * this server, option 2 the set of the department hsOwnerID, option 3 that of the user.
     */
    public void FldrCreate(int nCreateOption, HS_ID hsOwnerID, ReturnCode returnCode)
    {
        logger.info("[START](7161,CMDID_FLDR_CREATE)");
        int rc = 3000;

        if(logger.isDebugEnabled()){
            logger.debug("\n[7161 | CMDID_FLDR_CREATE]-------------------------\n"
                +"	 CreateOption : "+nCreateOption+"\n"
                +"	 hsOwnerID 	 : "+hsOwnerID.toString()+"\n"
                +"------------------------------------------------------");
        }

        TManagerIF tm = TManagerFactory.getInstance();
        FldrControl fldrCtrl = new FldrControl();
        // Option 1 works only on this server's own departments and users, taken from the local
        // server ID.
        int mySID = ConnectionSourceRepository.getLocalServerId();
        ArrayList aDeptIDs = new ArrayList();
        ArrayList aUserIDs = new ArrayList();
        if(nCreateOption == 1){
            // The system folder map is initialised first. The department and user lookups run only
            // while every earlier step has returned 0.
            rc = fldrCtrl.initSysFldrMap(tm);
            if(rc == 0) rc = fldrCtrl.getDeptIDs(aDeptIDs, mySID, tm);
            if(rc == 0) rc = fldrCtrl.getUserIDs(aUserIDs, mySID, tm);
        }
        else if(nCreateOption == 2 || nCreateOption == 3){
            (nCreateOption == 2 ? aDeptIDs : aUserIDs).add(hsOwnerID);
            // An option other than 1, 2 or 3 leaves the code at 3000, so neither folder set is
            // made. For example, option 3 puts hsOwnerID in the user list, and makeDeptFldrSet
            // then runs on an empty department list.
            rc = 0;
        }
        // Both sets are made with a null folder set, and the departments use the year "9999". The
        // user set runs only if the department set returned 0.
        if(rc == 0) rc = fldrCtrl.makeDeptFldrSet(aDeptIDs, null, "9999");
        if(rc == 0) rc = fldrCtrl.makeUserFldrSet(aUserIDs, null);
        if(rc != 0){
            logger.error("[FldrMsgImpl.FldrCreate()] - Failure : rc("+rc+")");
        }

        returnCode.setValue(rc);

        logger.info("[END](7161 | CMDID_FLDR_CREATE) rc("+rc+")");
    }

    /**
     * Resolves the cabinet folder for a business-unit code within hsProcDeptID into the
     * out-parameter hsFldrID, through ApprFldrCtrl.getBUCabinetFldrID.
     */
    public void getBUCabinetFldrID(StringBuffer sbBizUnitCode, HS_ID hsProcDeptID, ReturnCode returnCode, HS_ID hsFldrID){
        logger.info("[START](7123,CMDID_FLDR_GET_BUCABINET_FLDRID)");
        int rc = 3000;

        if(logger.isDebugEnabled()){
            logger.debug("\n[7123 | CMDID_FLDR_GET_BUCABINET_FLDRID]-------------------------\n"
                +"	 BizUnitCode 	: "+sbBizUnitCode.toString()+"\n"
                +"	 hsProcDeptID 	: "+hsProcDeptID.toString()
                +"------------------------------------------------------");
        }

        ApprFldrCtrl ctrl = new ApprFldrCtrl();

        rc = ctrl.getBUCabinetFldrID(hsProcDeptID, sbBizUnitCode.toString(), hsFldrID);
        returnCode.setValue(rc);

        logger.info("[END](7123,CMDID_FLDR_GET_BUCABINET_FLDRID) rc("+rc+")");
    }

    /**
     * Fills apprFldrinfo for a folder of hsDeptID, answering locally when the department belongs
     * to this server. Otherwise the request is forwarded to the department's own server through a
     * FldrMsgStub.
     */
    public void getApprFldrInfo(HS_ID hsDeptID, HS_ID hsFldrID, ReturnCode returnCode, ApprFldrInfo apprFldrinfo)
    {
        logger.info("[START](7111,CMDID_FLDR_GET_APPRFLDRINFO)");
        int rc = 3000;

        if(logger.isDebugEnabled()){
			logger.debug("[7111 | CMDID_FLDR_GET_APPRFLDRINFO]--------------------------");
			logger.debug("\n* DEPTID		:"+hsDeptID.toString('.'));
			logger.debug("\n* FLDRID		:"+hsFldrID.toString('.'));
            logger.debug("------------------------------------------------------");
        }
        
        TManagerIF tm = TManagerFactory.getInstance();
        OrgFindDAOIF orgdao = DAOFactory.getDAOFactory().getOrgFindDAO();
        ApprFldrFindDAOIF fldrdao = DAOFactory.getDAOFactory().getApprFldrFindDAO();

        int nLocalSvrID = ConnectionSourceRepository.getLocalServerId();
        int nDeptSvrID = -1;

        // A department whose server ID comes back as -1 is reported as 3000 without any folder
        // lookup.
        if( (nDeptSvrID = orgdao.getDeptSvID(tm, hsDeptID)) != -1){
            if(nLocalSvrID == nDeptSvrID){
            
                // Local case: the approval folder DAO fills apprFldrinfo directly.
                rc = fldrdao.getApprFldrInfo(tm, hsDeptID, hsFldrID, apprFldrinfo);


                // not an approval folder: fall back to the generic folder info
                if(rc == 7225)
                {
                    FldrFindDAOIF fldrFindDAO = DAOFactory.getDAOFactory().getFldrFindDAO();
                    FldrInfo fi = new FldrInfo();
                    fi.hsFldrID.set(hsFldrID);

                    rc = fldrFindDAO.getFldrInfo(fi, tm);

                    if (logger.isDebugEnabled())
                        logger.debug("Folder[" + hsFldrID.toString() + "] ApplID = " + fi.ulApplID);

                    // The fallback fills apprFldrinfo only for application IDs 7210 and 7220. 7210
                    // gets filing flag 48 and 7220 gets 49, and both get public flag '1', the
                    // keeping period and end year. Any other folder found this way returns 0 with
                    // apprFldrinfo left as the DAO left it.
                    if(rc == 0 &&
                        (7210 == fi.ulApplID 
                         || 7220 == fi.ulApplID)){
                        apprFldrinfo.cFilingFlag = (7210 == fi.ulApplID)? 
                            (byte) 48 : (byte) 49;
                        apprFldrinfo.hsFldrID.set(hsFldrID);
                        apprFldrinfo.cPublicFlag = '1';
						apprFldrinfo.szKeepingPeriod = Integer.toString(fi.getKeepPeriod()); 
						apprFldrinfo.szEndYear = fi.szEndYear;
                    }
                }


                if(rc != 0){
                    logger.error("[FldrMsgImpl.getApprFldrInfo()] LOCAL : Fail to exe 'DAO.getApprFldrInfo()'");
                    logger.error("(DEPTID : "+hsDeptID.toString()+", FLDRID : "+hsFldrID.toString()+")");
                }
            }
            else{
                FldrMsgStub stub = new FldrMsgStub();
                // Remote case: the stub is bound to the department's server. It writes both
                // returnCode and apprFldrinfo, and the code is read back so the close step below
                // can use it.
                stub.setConnectionSource(ConnectionSourceRepository.getConnectionSource(nDeptSvrID, true));
                stub.getApprFldrInfo(hsDeptID, hsFldrID, returnCode, apprFldrinfo);
                rc = returnCode.getValue();
                if(rc != 0){
                    logger.error("[FldrMsgImpl.getApprFldrInfo()] MULTI : Fail to exe. 'Stub.getApprFldrInfo()'");
                    logger.error("(DEPTID : "+hsDeptID.toString()+", FLDRID : "+hsFldrID.toString()+")");
                }
            }
        }
        else{
            rc = 3000;
            logger.error("[FldrMsgImpl.getApprFldrInfo()] MULTI : Fail to exe. getDeptSvID()");
            logger.error("(DEPTID : "+hsDeptID.toString()+", FLDRID : "+hsFldrID.toString()+")");
        }


		// The connection is closed on every path; its result counts only when the lookup succeeded.
		int rcClose = tm.closeConnection();
		if(rc == 0) rc = rcClose;
        returnCode.setValue(rc);

        logger.info("[END](7111,CMDID_FLDR_GET_APPRFLDRINFO) rc("+rc+")");
    }


    /**
     * The folder is resolved from the approval record, then looked up through getApprFldrInfo.
     * That call writes returnCode, and its result becomes the final value whenever the approval
     * lookup succeeded.
     */
    public void getApprFldrInfoByApprID(HS_ID hsDeptID, HS_ID apprID, ReturnCode returnCode, ApprFldrInfo fldrinfo)
    {
        logger.info("[START](7112,CMDID_FLDR_GET_APPRFLDRINFO)");
        int rc = 3000;

        if(logger.isDebugEnabled()){
			logger.debug("[7112 | CMDID_FLDR_GET_APPRFLDRINFO]--------------------------");
			logger.debug("\n* DEPTID		:"+hsDeptID.toString('.'));
			logger.debug("\n* APPRID		:"+apprID.toString('.'));
            logger.debug("------------------------------------------------------");
        }
        
        TManagerIF tm = TManagerFactory.getInstance();
        ApprFindDAOIF apprdao = DAOFactory.getDAOFactory().getApprFindDAO();
        
        ApprovalInfo approvalInfo = new ApprovalInfo();
        // Attribute 30 is set on the request object before the lookup. The lookup then supplies
        // hsFolderID, which is used below.
        approvalInfo.setAttr(30);      
        
        rc = apprdao.getApprovalInfoByApprID(tm, apprID, approvalInfo);
        if( rc != 0)
        {
            logger.error("[FldrMsgImpl]-[getApprFldrInfoByApprID]-[rc] : "+rc);
        }
        else
        {
            // The nested call opens and closes its own TManagerIF, separate from the one used for
            // the approval lookup here.
            getApprFldrInfo(hsDeptID, approvalInfo.hsFolderID, returnCode, fldrinfo);
            rc = returnCode.getValue();
        }
        
        returnCode.setValue(rc);
        
        logger.info("[END](7112,CMDID_FLDR_GET_APPRFLDRINFO) rc("+rc+")");
    }
    
    /**
     * Counts members for each folder ID in the holder's list with application 7010 and type 3,
     * returning a map from the DAO through objFldrIDCntMap. The map is returned even when the
     * count fails.
     */
    public void getCabinetFldrCnt(ObjectHolder objFldrIDList, ReturnCode returnCode, ObjectHolder objFldrIDCntMap){
        int rc = 0;

        TManagerIF tm = TManagerFactory.getInstance();

        ArrayList aIDs = (ArrayList)objFldrIDList.getValue();
        HashMap mIDCnt = new HashMap();

        FldrFindDAOIF finder = DAOFactory.getDAOFactory().getFldrFindDAO();

        rc = finder.getFldrMbrCnt(tm, 7010, 3, aIDs, mIDCnt);

        if(rc != 0){
            logger.error("[FldrMsgImpl.getCabinetFldrCnt()] Fail to getFldrMbrCnt");
        }

        returnCode.setValue(rc);
        objFldrIDCntMap.setValue(mIDCnt);
    }
    
    
    /**
     * Hands a folder tree over to the owner hsOwnerID, choosing the handler by the folder's
     * application ID. The fourteen listed IDs go to ImportMsgCtrl, 8580 goes to the approval
     * hand-over path, and every other ID goes to ApprFldrCtrl.handOverFldrs with szYear.
     */
    public void handOverFldrTree(ObjectHolder objFldrInfo, HS_ID hsOwnerID, String szYear, ReturnCode returnCode){
        
        int rc = 3000;
        ApprFldrCtrl ctrl = new ApprFldrCtrl();
        
        FldrInfo fi = (FldrInfo)objFldrInfo.getValue();
        
        if(logger.isDebugEnabled()){
            logger.debug("[7127 | CMDID_HANDOVERFLDRTREE]-------------------------");
            logger.debug(" >APPLID : "+fi.ulApplID);
            logger.debug(" >FLDRID : "+fi.hsFldrID.toString());
            logger.debug(" >SRCDEPTID : "+fi.hsOwnerID.toString());
            logger.debug(" >TGTDEPTID : "+hsOwnerID.toString());
            logger.debug("------------------------------------------------------");
        }
        
        // A null folder skips every handler, so the code stays 3000.
        if(null != fi){
            // imported document folders are handed over by the importer
            if(fi.ulApplID == 11010
               || fi.ulApplID == 11020
               || fi.ulApplID == 11030
               || fi.ulApplID == 11040
               || fi.ulApplID == 11050
               || fi.ulApplID == 11060
               || fi.ulApplID == 11070
               || fi.ulApplID == 11080
               || fi.ulApplID == 11090
               || fi.ulApplID == 11100
               || fi.ulApplID == 11310
               || fi.ulApplID == 11320
               || fi.ulApplID == 11330
               || fi.ulApplID == 11340){
  
                ImportMsgCtrl impCtrl = new ImportMsgCtrl();
                
                rc = impCtrl.handOverFldrs(fi, hsOwnerID);
            }else if(fi.ulApplID == 8580){
                rc = ctrl.handOverHandOverApprovalFldrs(fi, hsOwnerID);
            } else {
                rc = ctrl.handOverFldrs(fi, hsOwnerID, szYear);
            }
         }
        
        if(logger.isDebugEnabled()){
            logger.debug("[7127 | CMDID_HANDOVERFLDRTREE] rc "+rc);
        }
        
        returnCode.setValue(rc);
    }
   
    
    /**
     * Registers the listed members in one folder through FldrControl. A null list returns 3000
     * without calling the control.
     */
    public void registerFldrMbrList(int nApplID, int nApplType, HS_ID hsFldrID, ObjectHolder objFldrMbrList, ReturnCode returnCode){
        int rc = 3000;
                    if(logger.isDebugEnabled()){
                        logger.debug("[7129 | CMDID_REGFLDRMBRLIST]-------------------------");
                        logger.debug(" >APPLID : "+nApplID);
                        logger.debug(" >APPLTYPE : "+nApplType);
                        logger.debug(" >FLDRID : "+hsFldrID.toString('.'));
                        logger.debug("------------------------------------------------------");
                    }
        
                    ArrayList aFldrMbrID = (ArrayList)objFldrMbrList.getValue();
        
                    if(null != aFldrMbrID){
                        FldrControl fldrCtrl = new FldrControl();
                        rc = fldrCtrl.registerFldrMbrList(nApplID, nApplType, hsFldrID, aFldrMbrID);
                    }else{
                        logger.debug("[7129 | CMDID_REGFLDRMBRLIST] aFldrMbrID ==> NULL");
                    }
                    
                    returnCode.setValue(rc);    
    }
    
    /**
     * Finds the largest application ID used in a fixed range for an owner and year. Only 8100 and
     * 8200 are handled, each searching from the ID up to ID plus 10. Any other nApplID returns 0
     * at once and leaves nNewApplID untouched.
     */
    public void getSeqLargestApplID(ObjectHolder objFldrMng, HS_ID ownerID, int nApplID, String szYear, ReturnCode returnCode, IntHolder nNewApplID)
    {
        int rc = 0;
        int minValue = nApplID;
        int maxValue = nApplID+10;
        
        switch(nApplID){
        case 8100:
            minValue = 8100;
            maxValue = 8110;
            break;
        case 8200:
            minValue = 8200;
            maxValue = 8210;
            break;
        default:
            returnCode.setValue(rc);
            return;
        }
        
        TManagerIF tm = TManagerFactory.getInstance();
        FldrFindDAOIF fldrFindDAO = DAOFactory.getDAOFactory().getFldrFindDAO();
        rc = fldrFindDAO.getSeqLargestApplID(tm, ownerID, minValue, maxValue, nNewApplID, szYear);
        
        // When the DAO leaves -1 the requested ID is used instead. For example, 8200 with no match
        // in 8200..8210 returns 8200.
        if( -1 == nNewApplID.getValue())
            nNewApplID.setValue(nApplID);       
        
        
        returnCode.setValue(rc);
        
    }
    
    /**
     * Loads an approval folder file described by the load meta info. On success, and when the
     * backup copy exists, it sends that file to the other servers so each can load it too. A
     * missing load file yields 1001, and an exception yields 3000.
     */
    public void applyApprFolderList(ObjectHolder ohLoadMetaInfo, ReturnCode returnCode){
        int rc = 0;
        TManagerIF tm = null;
        
        try {
            tm = TManagerFactory.getInstance();
            
            BizUnitLoadMetaInfo mi= (BizUnitLoadMetaInfo)ohLoadMetaInfo.getValue();
                        
            File file = BizUnitUtil.getLoadBizUnitFile(mi);
            String szBkFile="";
            
            if(null != file){               
                // The backup path is derived from the load file, and the existence of that backup
                // decides whether the load is broadcast.
                szBkFile = BizUnitUtil.getBackupFilepath(file);                
            }
            
            if(null != file){
                ApprFldrMgr apprFldrMgr = new ApprFldrMgr(tm);
                rc = apprFldrMgr.loadApprFldrUnit(file, mi.szYear);
                
                if(rc == 0){
                    
                    File fileBK = new File(szBkFile);
                    if(null != fileBK && fileBK.isFile() && fileBK.exists()){
                        FldrMsgStub stub = new FldrMsgStub();
                        stub.setConnectionSource(ConnectionSourceRepository.getBroadcastConnectionSource(false));
                        HNetFileArrayList lstHNetFile = new HNetFileArrayList();
                        // The broadcast carries exactly one file. The receiving
                        // broadcastToapplyApprFolderList rejects any other count.
                        lstHNetFile.add(new HNetFile(new HNetFileStoreToFile(fileBK)));
                        
                        stub.broadcastToapplyApprFolderList(new StringBuffer(fileBK.getName()), lstHNetFile, mi.szYear);
                        
                    }
                }
                
            }else{
                rc = 1001;
            }
            
        } catch(Exception e){
            rc = 3000;
            e.printStackTrace();
            
        } finally {
            // The connection is closed in finally, so it is released on success, on failure and
            // after an exception.
            tm.closeConnection();
        }
        
        String szErrFilePath = new StringBuffer().append(System.getProperty("jhoms.home")).append("/bin/tools/logs/loadApprFldrErr.log").toString();
        File szErrFile = new File(szErrFilePath);
        long fileSize = szErrFile.length();
        // A non-empty loadApprFldrErr.log under jhoms.home turns any result, even 0, into 7240. A
        // missing log file has length 0 and leaves the result unchanged.
        if(fileSize > 0){
            rc = 7240;
        }
        
        returnCode.setValue(rc);
    }
    
    /**
     * Receiving side of the broadcast from applyApprFolderList. It rejects file names that are not
     * plain names, expects exactly one file on the transport stream, writes it to the load path,
     * and loads it for szYear with its own connection. No result is returned to the sender.
     */
    public void broadcastToapplyApprFolderList(StringBuffer sbFilename, HNetFileArrayList aHNetBizUnitFile, String szYear){
        int rc = 0;
        HNetTransport trans = getTransport();
        // The file data are read from the transport's raw input stream. aHNetBizUnitFile serves
        // only to read the item count from that stream.
        InputStream is = trans.getInputStream();
        
        String szFilename = sbFilename.toString();
        String filepath = null;
        // The name comes from another server, so it is checked before it is turned into a local
        // path. Rejected names skip receiving and loading.
        if(isPlainFileName(szFilename)){
            filepath = BizUnitUtil.getFilePathToLoad(szFilename);
        } else {
            logger.error("[FldrMsgImpl.broadcastToapplyApprFolderList()] Invalid file name : " + szFilename);
        }
        if( null != filepath){
            int filecnt = aHNetBizUnitFile.unmarshalItemCount(is);
            if(filecnt == 1){
                HNetFile aBizunitFile= new HNetFile();
                aBizunitFile.setInputStream(is);
                // The same stream is passed on, so the file body is read right after the item
                // count that precedes it.
                rc = MoveOrgLoaderUtil.receiveFile(aBizunitFile, filepath);
                
                if(rc == 0){
                    
                    File file = BizUnitUtil.getLoadBizUnitFile(filepath);

                    if(null != file){

                        TManagerIF tm = TManagerFactory.getInstance(); 
                        ApprFldrMgr apprFldrMgr = new ApprFldrMgr(tm);

                        rc = apprFldrMgr.loadApprFldrUnit(file, szYear);

                        // The connection opened for this load is closed as soon as the load
                        // returns.
                        tm.closeConnection();
                    }
                }
            }
            else{
                logger.error("[BizUnitMsgImpl.broadcastToapplyBizUnitList()] More than 1 files moved from Src Svr");
            }
        }
    }

    private static boolean isPlainFileName(String szName){
        if(szName == null || szName.length() == 0
            || ".".equals(szName) || "..".equals(szName)
            || szName.indexOf('/') >= 0 || szName.indexOf('\\') >= 0
            || szName.indexOf(File.separatorChar) >= 0
            || szName.indexOf('\0') >= 0){
            return false;
        }
        // A final check that File sees no parent part in the name, covering separators the
        // explicit character tests might miss.
        return szName.equals(new File(szName).getName());
    }
    
    
    /**
     * Removes each listed ID from folder membership under three (application, type) pairs, in
     * order (2010,2), (11000,3), (7010,3). It then queues an update of the approval record with
     * the same ID, setting attribute 33 to 32. All work runs in one transaction after the loop.
     */
    public void deleteFldrMbrByFldrMbrID(ObjectHolder ohFldrMbrList, ReturnCode returnCode){
        int rc = 3000;

        TManagerIF tm = null;
        FldrMbrDAOIF dao = null;
        ArrayList aFldrMbrID = null;
        HS_ID hsFldrMbrID = null;

        try{
            
            aFldrMbrID = (ArrayList) ohFldrMbrList.getValue();
            
            tm = TManagerFactory.getInstance();
            dao = DAOFactory.getDAOFactory().getFldrMbrDAO();

            // An empty list leaves the code at 3000, so the loop does nothing and the transaction
            // is rolled back.
            Iterator it = aFldrMbrID.iterator();
            while (it.hasNext()) {
                hsFldrMbrID = (HS_ID) it.next();

                if (logger.isDebugEnabled()) {
                    logger
                            .debug("[FldrMsgImpl.deleteFldrMbrByFldrMbrID] hsFldrMbrID = "
                                    + hsFldrMbrID);
                }

                rc = dao.deleteFldrMbrByFldrMbrID(tm, 2010, 2, hsFldrMbrID);
                if (rc == 0) {

                // Each later delete runs only if the one before returned 0, so a failure stops the
                // rest of the chain for that ID.
                rc = dao.deleteFldrMbrByFldrMbrID(tm,
                        11000,
                        3,
                        hsFldrMbrID);
                }

                if (rc == 0) {

                rc = dao.deleteFldrMbrByFldrMbrID(tm,
                        7010,
                        3,
                        hsFldrMbrID);
                }
                                
                if(rc == 0){
                                        
                    ApprovalInfo updateAi = new ApprovalInfo();
                    // The member ID is used as the approval ID here, so the update targets the
                    // approval record with the same ID.
                    updateAi.hsApprID = hsFldrMbrID;
                    
                    SetField.setAttr(updateAi, 33, 32);
                    updateAi.setOPType(2);
                    
                    // The update is queued on the same tm as the deletes, so it commits or rolls
                    // back with them.
                    DMLMaker.setSql(updateAi, tm); 
                }
                
                if (rc == 0) { continue; }
                // The first nonzero code ends the loop, leaving the rollback branch below to
                // discard everything queued for earlier IDs.
                break;
            }

            if (rc == 0) {
                rc = tm.exeTransaction();
            } else {
                tm.rollback();
            }
        } catch (Exception e) {
            rc = 3000;
            logger.error("[FldrMsgImpl.deleteFldrMbrByFldrMbrID]error", e);
        } finally {
            tm = null;
            dao = null;
        }

        returnCode.setValue(rc);
        logger.info("[END](7147,deleteFldrMbrByFldrMbrID) rc("+rc+")");
       
    }
    
    
    /**
     * Removes each listed member from department folders owned by hsOwnerID, with the application
     * fixed at 7210. For each removed ID it queues an update that sets approval attribute 30 to an
     * empty string. Like deleteFldrMbrByFldrMbrID, it commits everything or rolls back on the
     * first failure, and an empty list ends at 3000.
     */
    public void deleteDeptFldrMbrByOwnerID(ObjectHolder ohFldrMbrList,
                                            HS_ID hsOwnerID,
                                            ReturnCode returnCode){
        
        if (logger.isDebugEnabled()) {
            logger
                    .debug("[FldrMsgImpl.deleteDeptFldrMbrByOwnerID] END. hsOwnerID"
                            + hsOwnerID.toString());
        }
        
        int rc = 3000;

        TManagerIF tm = null;
        FldrMbrDAOIF dao = null;
        ArrayList aFldrMbrID = null;
        HS_ID hsFldrMbrID = null;
        int nApplID = 7210;
        
        try{
            
            aFldrMbrID = (ArrayList) ohFldrMbrList.getValue();
            
            tm = TManagerFactory.getInstance();
            dao = DAOFactory.getDAOFactory().getFldrMbrDAO();

            Iterator it = aFldrMbrID.iterator();
            while (it.hasNext()) {
                hsFldrMbrID = (HS_ID) it.next();

                rc = dao.deleteDeptFldrMbrByOwnerID(tm, nApplID, hsFldrMbrID, hsOwnerID);
                
                if(rc == 0){
                    
                    ApprovalInfo updateAi = new ApprovalInfo();
                    updateAi.hsApprID = hsFldrMbrID;
                    // OPType 2 is set before the attribute here, the reverse of the order in
                    // deleteFldrMbrByFldrMbrID. Both are set before the SQL is built.
                    updateAi.setOPType(2);
                    
                    SetField.setAttr(updateAi, 30, "");
                    DMLMaker.setSql(updateAi, tm); 
                }
                
                // The first failed delete stops processing, and the rollback below drops the
                // deletes and updates already queued.
                if (rc == 0) { continue; }
                break;
            }

            if (rc == 0) {
                rc = tm.exeTransaction();
            } else {
                tm.rollback();
            }
        } catch (Exception e) {
            rc = 3000;
            logger.error("[FldrMsgImpl.deleteFldrMbrByFldrMbrID]error", e);
        } finally {
            tm = null;
            dao = null;
        }
        
        returnCode.setValue(rc);
        
        if (logger.isDebugEnabled()) {
            logger
                    .debug("[FldrMsgImpl.deleteDeptFldrMbrByOwnerID] END. hsOwnerID"
                            + hsOwnerID.toString());
        }
    }
    
}
