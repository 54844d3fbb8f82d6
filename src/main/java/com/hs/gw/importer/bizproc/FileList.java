/*
 * Builds the list of files that belong to an old approval message: first the approval body, then
 * any attachments. getFileList calls getSancFile and, only when that returns 0 and the caller
 * reports at least one attachment, getAttachFile. Both helpers append FileInfo entries to the same
 * list, so the body entry comes before the attachments. Both helpers also pick the server ID the
 * same way: the department's server when the ID is a department, otherwise the local server.
 */
package com.hs.gw.importer.bizproc;

import com.hs.frmwk.hnet.StringHolder;
import com.hs.frmwk.hrmi.ConnectionSourceRepository;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.dao.DAOFactory;
import com.hs.gw.importer.ctrl.ImportFileUtil;
import com.hs.gw.importer.info.AttachInfo;
import com.hs.gw.importer.info.FileInfo;
import com.hs.gw.service.fmanager.util.HDFile;
import com.hs.gw.service.tmanager.TManagerIF;

import java.util.ArrayList;

import org.apache.log4j.Logger;

public class FileList {
  static Logger logger = Logger.getLogger(FileList.class);
  
  public static int getFileList(HS_ID hsDeptID, HS_ID hsMsgID, int ulSancType, short uwAttachCount, ArrayList aFileInfo, TManagerIF tm) {
    if (logger.isDebugEnabled())
      logger.debug("[FileList] getFileList Start hsMsgID = " + hsMsgID + " ulSancType = " + ulSancType + " uwAttachCount = " + uwAttachCount); 
    int rc = 0;
    // uwAttachCount only acts as a gate here; the number of attachment entries added comes from
    // the attachment header file itself.
    if ((rc = getSancFile(tm, hsDeptID, hsMsgID, ulSancType, aFileInfo)) == 0 && uwAttachCount > 0)
      rc = getAttachFile(tm, hsDeptID, hsMsgID, uwAttachCount, aFileInfo); 
    if (logger.isDebugEnabled())
      logger.debug("[FileList] getFileList End rc = " + rc); 
    return rc;
  }
  
  private static int getSancFile(TManagerIF tm, HS_ID hsDeptID, HS_ID hsMsgID, int ulSancType, ArrayList aFileInfo) {
    int rc = 0;
    if (logger.isDebugEnabled())
      logger.debug("[FileList] getSancFile Start hsMsgID = " + hsMsgID + " ulSancType = " + ulSancType); 
    // When bit 0x2000 is set, no body entry is added and rc stays 0. For example, ulSancType
    // 0x3000 skips the body even though bit 0x1000 is also set.
    if ((ulSancType & 0x2000) != 8192) {
      FileInfo fileInfo = new FileInfo();
      fileInfo.hsMsgID = hsMsgID;
      fileInfo.uwFileType = 1001;
      // With bit 0x1000 set, the body name is looked up through getFileNameFromHOF using the old
      // file name built with kind 1002; without that bit, a fixed name is used. If the lookup
      // fails, its rc is returned and no entry is added.
      if ((ulSancType & 0x1000) == 4096) {
        int svrID;
        if (hsDeptID.isDeptID()) {
          svrID = DAOFactory.getDAOFactory().getOrgFindDAO().getDeptSvID(tm, hsDeptID);
        } else {
          svrID = ConnectionSourceRepository.getLocalServerId();
        } 
        StringHolder sbNameHolder = new StringHolder();
        rc = ImportFileUtil.getFileNameFromHOF(ImportFileUtil.getOldSancFileName((short)1002, hsDeptID, svrID, hsMsgID, (short)0), sbNameHolder);
        if (rc == 0)
          fileInfo.szFileName = sbNameHolder.getValue(); 
      } else {
        fileInfo.szFileName = "결재본문.HWN";
      } 
      if (rc == 0) {
        if (logger.isDebugEnabled())
          logger.error("uwFtype = " + fileInfo.uwFileType + "hsMsgID =" + fileInfo.hsMsgID + " szFile= " + fileInfo.szFileName); 
        aFileInfo.add(fileInfo);
      } 
    } 
    if (logger.isDebugEnabled())
      logger.debug("[FileList] getSancFile End rc =" + rc); 
    return rc;
  }
  
  private static int getAttachFile(TManagerIF tm, HS_ID hsDeptID, HS_ID hsMsgID, short uwAttachCount, ArrayList aFileInfo) {
    FileInfo fileInfo;
    int rc = 0;
    ArrayList aAttachInfo = new ArrayList();
    AttachInfo attachInfo = null;
    if (logger.isDebugEnabled())
      logger.debug("[FileList] getAttachFile Start hsMsgID = " + hsMsgID + " uwAttachCount =" + uwAttachCount); 
    int svrID;
    if (hsDeptID.isDeptID()) {
      svrID = DAOFactory.getDAOFactory().getOrgFindDAO().getDeptSvID(tm, hsDeptID);
    } else {
      svrID = ConnectionSourceRepository.getLocalServerId();
    } 
    // The attachment header path is built with kind 1004. A missing file and a non-zero result
    // from AHFileReader both give rc 1002.
    String szAttachFile = ImportFileUtil.getOldSancFileName((short)1004, hsDeptID, svrID, hsMsgID, (short)0);
    if (logger.isDebugEnabled())
      logger.debug("szAttachFile = " + szAttachFile); 
    if (HDFile.existFile(szAttachFile)) {
      if ((rc = AHFileReader.getAttachInfoAHFile(szAttachFile, aAttachInfo)) == 0) {
        for (int i = 0; i < aAttachInfo.size(); i++) {
          fileInfo = new FileInfo();
          attachInfo = (AttachInfo)aAttachInfo.get(i);
          fileInfo.hsMsgID = attachInfo.hsMsgID;
          fileInfo.uwFileType = 1005;
          fileInfo.szFileName = attachInfo.szName;
          // uwOrder is the record's position in the header file, starting at 0, and hsMsgID is
          // taken from the record rather than from the hsMsgID argument.
          fileInfo.uwOrder = (short)i;
          if (logger.isDebugEnabled())
            logger.error("uwFtype = " + fileInfo.uwFileType + "hsMsgID =" + fileInfo.hsMsgID + " szFile= " + fileInfo.szFileName); 
          aFileInfo.add(fileInfo);
        } 
      } else {
        rc = 1002;
      } 
    } else {
      rc = 1002;
    } 
    if (logger.isDebugEnabled())
      logger.debug("[FileList] getAttachFile End rc = " + rc); 
    return rc;
  }
}
