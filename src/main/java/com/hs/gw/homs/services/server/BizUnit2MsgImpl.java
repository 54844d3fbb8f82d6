/*
 * Server-side handlers for business-unit requests: most methods build a fresh BizUnit2Ctrl or
 * ReportCtrl, delegate to it, log any nonzero result and copy it into the caller's ReturnCode. Two
 * handlers, loadBizUnitToMultiSvr and broadcastToapplyBizUnitList, instead read a single file
 * directly from the transport's input stream, save it under the path BizUnitUtil gives for its
 * name, and then load or apply it. applyBizUnitList applies a file locally and then sends its
 * backup through a BizUnit2MsgStub bound to the broadcast connection source. Both receiving
 * handlers pass the received file name through isPlainFileName before a path is built from it.
 */
package com.hs.gw.homs.services.server;

import com.hs.frmwk.hnet.HNetFile;
import com.hs.frmwk.hnet.HNetFileArrayList;
import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.StringHolder;
import com.hs.frmwk.hnet.store.HNetFileStoreToFile;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.ConnectionSourceRepository;
import com.hs.frmwk.hrmi.ProxyBase;
import com.hs.gw.cabinet.bizunit.bizproc.BizUnitUtil;
import com.hs.gw.cabinet.bizunit.ctrl.BizUnit2Ctrl;
import com.hs.gw.cabinet.bizunit.info.BizUnitInfo2;
import com.hs.gw.cabinet.bizunit.info.BizUnitLoadMetaInfo;
import com.hs.gw.cabinet.bizunit.info.BizUnitMngInfo;
import com.hs.gw.cabinet.report.ctrl.ReportCtrl;
import com.hs.gw.cabinet.report.info.BizUnitApplInfo2;
import com.hs.gw.common.HS_ID;
import com.hs.gw.homs.services.BizUnit2MsgIF;
import com.hs.gw.homs.services.client.BizUnit2MsgStub;
import com.hs.gw.multiserver.bizproc.MoveOrgLoaderUtil;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;

import org.apache.log4j.Logger;

public class BizUnit2MsgImpl extends ProxyBase implements BizUnit2MsgIF {
    static Logger   logger   = Logger.getLogger(BizUnit2MsgImpl.class);

    public BizUnit2MsgImpl() {
    }

    public void getBizUnitInfo2(StringBuffer sbBizUnitCode,HS_ID hsProcDeptID,ReturnCode returnCode,BizUnitInfo2 info) {
        int rc = 3000;
        BizUnit2Ctrl controller = new BizUnit2Ctrl();
        rc = controller.getBizUnitInfo2(sbBizUnitCode.toString(),hsProcDeptID,info);
        if (rc != 0) {
            logger.error("[BizUnit2MsgImpl.getBizUnitInfo2()] - Failure : rc(" + rc + ")");
        }
        returnCode.setValue(rc);
    }

    public void manageBizUnitInfo2(BizUnitMngInfo mngInfo,
                                   BizUnitInfo2 bizunitInfo2,
                                   String szBindNm,
                                   String szUserID,
                                   String szUserName,
                                   ReturnCode returnCode) {
    	int rc = 3000;
        BizUnit2Ctrl controller = new BizUnit2Ctrl();

        rc = controller.manageBizUnit(mngInfo, bizunitInfo2, szBindNm, szUserID, szUserName);
        if (rc != 0) {
            logger.error("[BizUnit2MsgImpl.getBizUnitInfo2()] - Failure : rc(" + rc + ")");
        }
        returnCode.setValue(rc);
    }

    /**
     * Passes empty strings for the bind name, user ID and user name, and casts the holder's value
     * to BizUnitInfo2, so a holder of another type throws ClassCastException.
     */
    public void mngTmpBizUnit(BizUnitMngInfo mnginfo,ObjectHolder objBizUnitInfo2,ReturnCode returnCode) {
        int rc = 3000;
        BizUnit2Ctrl controller = new BizUnit2Ctrl();
        rc = controller.manageBizUnit(mnginfo, (BizUnitInfo2) objBizUnitInfo2.getValue(), "", "", "");
        if (rc != 0) {
            logger.error("[BizUnit2MsgImpl.mngTmpBizUnit()] - Failure : rc(" + rc + ")");
        }
        returnCode.setValue(rc);
    }

    public void getFileListToLoad(HS_ID hsProcDeptID,ReturnCode returnCode,ObjectHolder objFileNameList) {
        int rc = 3000;
        BizUnit2Ctrl controller = new BizUnit2Ctrl();
        ArrayList lstFilename = new ArrayList();
        
        rc = controller.getFileListToLoad(hsProcDeptID,lstFilename);
        
        if(rc!= 0){
            logger.error("[BizUnit2MsgImpl.getFileListToLoad()] - Failure : rc(" + rc + ")");
        }
        
        returnCode.setValue(rc);
        // The list is stored even when rc is nonzero; callers can tell success apart only by
        // returnCode.
        objFileNameList.setValue(lstFilename);
    }

    public void loadBizUnit(HS_ID hsProcDeptID,StringBuffer sbFilename,ReturnCode returnCode) {
        int rc = 3000;
        logger.info("[BizUnit2Impl.loadBizUnit()] START");

        BizUnit2Ctrl controller = new BizUnit2Ctrl();
        rc = controller.loadBizUnit(hsProcDeptID,sbFilename.toString());
        
        if(rc != 0){
            logger.error("[BizUnit2MsgImpl.loadBizUnit()] - Failure : rc(" + rc + ")");
        }

        returnCode.setValue(rc);
    }
    
    public void loadBizUnitToMultiSvr(HS_ID hsProcDeptID, StringBuffer sbFilename, HNetFileArrayList aBizUnitFiles,
            ReturnCode returnCode) {
        // 3000 is the result when the file name is rejected or the file count is not exactly one.
        int rc = 3000;
        HNetTransport trans = getTransport();
        InputStream is = trans.getInputStream();
        
        String szFilename = sbFilename.toString();
        // A name with a path part gets no load path, so nothing is read from the stream and rc
        // stays 3000.
        String szPathToLoad = isPlainFileName(szFilename) ? BizUnitUtil.getFilePathToLoad(szFilename) : null;
        
        if(null != szPathToLoad){
	    	BizUnitUtil.makeAvoidOverlapping(szPathToLoad);
	        
	        // Reads the item count from the stream; the file body that follows is then consumed by
	        // the HNetFile attached to the same stream, so these two reads must stay in this
	        // order.
	        int nFileCnt = aBizUnitFiles.unmarshalItemCount(is);
	        
	        // Any count other than one lands in the else branch; for example, counts of 0 and 2
	        // both give rc 3000.
	        if(nFileCnt==1){
	            HNetFile hnetFile = new HNetFile();
	            hnetFile.setInputStream(is);
	            
	            rc = MoveOrgLoaderUtil.receiveFile(hnetFile,szPathToLoad);
	            
	            if(rc==0){
	                // loadBizUnit writes its result into returnCode, which is read back so the
	                // final setValue below keeps that same value.
	                loadBizUnit(hsProcDeptID,sbFilename,returnCode);
	                rc = returnCode.getValue();
	            }
	        } else {
	            logger.error("[BizUnit2MsgImpl.loadBizUnitToMultiSvr()] More than 1 files moved from Src Svr");
	            rc = 3000;
	        }
        }
        returnCode.setValue(rc);
    }
    
    public void loadBizUnitBatch(ObjectHolder ohLoadMetaInfo,ReturnCode returnCode) {
        int rc = 0;

        BizUnit2Ctrl controller = new BizUnit2Ctrl();

        // The whole load runs from the meta info in the holder; the starting rc of 0 is always
        // replaced by the controller's result.
        rc = controller.loadBizUnit((BizUnitLoadMetaInfo)ohLoadMetaInfo.getValue());
        if (rc != 0) {
        	logger.error("[BizUnit2MsgImpl.loadBizUnit()] - Failure : rc(" + rc + ")");
        }
        returnCode.setValue(rc);
    }
    
    public void requestRevisionOfBizUnit(ObjectHolder objBizUnitApp,ReturnCode returnCode,ObjectHolder objFilePath) {
        int rc = 0;
        ReportCtrl reportCtrl = new ReportCtrl();
        StringHolder szPath = new StringHolder();

        rc = reportCtrl.reportBizUnitApplication((BizUnitApplInfo2)objBizUnitApp.getValue(),szPath);
        if (rc != 0) {
            logger.error("[BizUnit2MsgImpl.requestRevisionOfBizUnit()] - Failure : rc(" + rc + ")");
        }
        returnCode.setValue(rc);
        // objFilePath receives the path from szPath whatever rc was.
        objFilePath.setValue(szPath.getValue());
    }
    
    public void filterBizUnitListOfToBeBUCabinet(HS_ID hsDeptID, ReturnCode returnCode,
            ObjectHolder objBizUnitList) {
        int rc = 0;
        BizUnit2Ctrl controller = new BizUnit2Ctrl();
        
        ArrayList lstBizUnitInfo2 = new ArrayList();
        rc = controller.filterBizUnitOfNotBUCabinet(hsDeptID, lstBizUnitInfo2);
        
        if(rc!= 0){
            logger.error("[BizUnit2MsgImpl.filterBizUnitListOfToBeBUCabinet()] - Failure : rc ("
                    + rc + ")");
        }
        returnCode.setValue(rc);
        objBizUnitList.setValue(lstBizUnitInfo2);
    }
    
    public void applyBizUnitList(ObjectHolder ohLoadMetaInfo, ReturnCode returnCode){
    	
        int rc = 0;
        BizUnitLoadMetaInfo mi = (BizUnitLoadMetaInfo)ohLoadMetaInfo.getValue();
        File file = BizUnitUtil.getLoadBizUnitFile(mi);
        String szBkFile  = BizUnitUtil.getBackupFilepath(file);
        
        if(null!= file){
            BizUnit2Ctrl ctrl = new BizUnit2Ctrl();
            // Broadcasting happens only when this local apply returns 0 and the backup file exists
            // as a regular file; the broadcast's outcome does not change rc.
            rc = ctrl.applyBizUnitList(file);
            
            if(rc == 0){
                File fileBK = new File(szBkFile);
                if(null!= fileBK && fileBK.isFile() && fileBK.exists()){
                	BizUnit2MsgStub stub = new BizUnit2MsgStub();
                    
                    // Only the bare name from getName() goes out with the file content, so no
                    // directory part of this server's path is sent.
                    stub.setConnectionSource(ConnectionSourceRepository.getBroadcastConnectionSource(false));
                    
                    HNetFileArrayList lstHNetFile = new HNetFileArrayList();
                    lstHNetFile.add(new HNetFile(new HNetFileStoreToFile(fileBK)));
                    stub.broadcastToapplyBizUnitList(new StringBuffer(fileBK.getName()),lstHNetFile);
                }
            }
        } else{
            // 1001 is the result when BizUnitUtil returns no file for the meta info.
            rc = 1001;
        }
        returnCode.setValue(rc);
    }

    /**
     * Has no return code: the received file is saved and applied, and nothing about the outcome is
     * sent back to the caller.
     */
    public void broadcastToapplyBizUnitList(StringBuffer sbFilename,HNetFileArrayList aHNetBizUnitFile) {
        int rc = 0;
        HNetTransport trans = getTransport();
        InputStream is = trans.getInputStream();
        
        String filename = sbFilename.toString();
        String filepath = isPlainFileName(filename) ? BizUnitUtil.getFilePathToLoad(filename) : null;
        if(null != filepath){
            // As in loadBizUnitToMultiSvr, the count is read first and the file body is read
            // straight after it from the same stream.
            int filecnt = aHNetBizUnitFile.unmarshalItemCount(is);
            
            if(filecnt == 1){
                HNetFile aBizunitFile = new HNetFile();
                aBizunitFile.setInputStream(is);
                
                rc = MoveOrgLoaderUtil.receiveFile(aBizunitFile,filepath);
                
                if(rc == 0){
                    // The load file is looked up again from the saved path rather than from the
                    // file name.
                    File file = BizUnitUtil.getLoadBizUnitFile(filepath);
                    if(null!= file){
                    	BizUnit2Ctrl ctrl = new BizUnit2Ctrl();
                        
                        if(ctrl.applyBizUnitList(file)!= 0){
                        }
                    }
                }
            } else {
                logger.error("[BizUnit2MsgImpl.broadcastToapplyBizUnitList()] More than 1 files moved from Src Svr");
            }
        }
    }

    /**
     * Accepts only a single name with no directory part: 'bu.xml' passes, while null, empty, '.',
     * '..', 'a/bu.xml' and 'a\\bu.xml' fail; the getName comparison also rejects any name that the
     * platform's File splits differently.
     */
    private static boolean isPlainFileName(String name) {
        if (name == null || name.length() == 0 || name.equals(".") || name.equals("..")) {
            return false;
        }
        return name.indexOf('/') < 0 && name.indexOf('\\') < 0 && name.equals(new File(name).getName());
    }

}
