/*
 * Supports moving a user or department between servers through files. getBaseDir names a working
 * directory under the user's home, split by send or receive side and by move mode, and
 * makeDirForBeginMove resets that directory. Meta objects are serialized there as numbered files
 * whose names are recorded in the meta info. Table record files are named by table and sequence
 * number, and these can be backed up or wrapped, like the meta files, as network files for
 * transfer. Failures come back mostly as nonzero int codes, or as null from getBackupDir.
 */
package com.hs.gw.multiserver.bizproc;

import com.hs.frmwk.hnet.HNetFile;
import com.hs.frmwk.hnet.HNetFileArrayList;
import com.hs.frmwk.hnet.store.HNetFileStoreToFile;
import com.hs.frmwk.hrmi.ConnectionSourceRepository;
import com.hs.gw.common.HDDate;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.dao.DAOFactory;
import com.hs.gw.common.dao.crs.CachedRowSetUtil;
import com.hs.gw.common.dao.crs.HRSFileInfo;
import com.hs.gw.multiserver.consts.MoveOrgLoaderConst;
import com.hs.gw.multiserver.info.MoveOrgMetaInfo;
import com.hs.gw.service.fldr.ctrl.FldrControl;
import com.hs.gw.service.fldr.dao.FldrFindDAOIF;
import com.hs.gw.service.fldr.dao.FldrMbrDAOIF;
import com.hs.gw.service.tmanager.TManagerIF;
import com.hs.gw.util.FileUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class MoveOrgUtil implements MoveOrgLoaderConst 
{
  static Logger logger   = Logger.getLogger(MoveOrgUtil.class);
  
  public static String MOVEORG_HOME       = "/hoffice/move";
  public static String DIR_ORG_SEND       = "/send";
  public static String DIR_ORG_RECV       = "/recv";
  public static String PREFIX_FLDRTRANS   = "trans";
  public static String PREFIX_MOVEUSER    = "user";
  public static String PREFIX_MOVEDEPT    = "dept";
  public static String FILENAME_META      = "metaInfo";
  public static String FILEEXT_META       = ".mi";
  public static String FORMAT_TIMESTAMP   = "YYYYMMDDHH24MI";
  
  /**
   * Builds the move's working directory. For example, on the source server with nMoveMode 1 it
   * yields user.home + "/hoffice/move/send/trans" + the ID joined with '_' + "/". On a server that
   * is neither source nor target, the send/recv piece is empty. The trailing slash lets callers
   * append file names directly.
   */
  public static String getBaseDir(MoveOrgMetaInfo mInfo)
  {
    int rc = 0;
    String szDir = System.getProperty("user.home") + MOVEORG_HOME
    + getPrefixBySendRecv(mInfo)
    + "/"
    + getPrefixByMoveMode(mInfo)
    + mInfo.hsID.toString('_')
    + "/";
    
    return szDir;
  }
  
  /**
   * Works like getBaseDir but sits under "/backup/" with a timestamp suffix and no send/recv
   * piece. The directory is created here, and null is returned when FileUtils.makeDir returns
   * nonzero.
   */
  public static String getBackupDir(MoveOrgMetaInfo mInfo)
  {
    int rc = 0;
    String szDir = System.getProperty("user.home") + MOVEORG_HOME
        + "/backup/"
        + getPrefixByMoveMode(mInfo)
        + mInfo.hsID.toString('_')
        + "_"+ (new HDDate()).toString(FORMAT_TIMESTAMP) + "/";
    
    if(FileUtils.makeDir(szDir) != 0)
    {
      logger.error("[MULTI](getDirectory) Failed to make directory ["+ szDir +"]");
      return null;
    }
    
    return szDir;
  }
  
  /**
   * Source is checked before target, so when both IDs equal the local server the send directory is
   * chosen.
   */
  protected static String getPrefixBySendRecv(MoveOrgMetaInfo mInfo)
  {
    int nLocalSID = ConnectionSourceRepository.getLocalServerId();
    if(mInfo.nSrcSID == nLocalSID)    // MoveFrom Server
    {
      return DIR_ORG_SEND;
    }
    else if(mInfo.nTgtSID == nLocalSID)   // MoveTo Server
    {
      return DIR_ORG_RECV;
    }
    else
      return "";
  }

  protected static String getPrefixByMoveMode(MoveOrgMetaInfo mInfo)
  {
    if(mInfo.nMoveMode == 1)
    {
      return PREFIX_FLDRTRANS;
    }
    
    return "";
  }

  /**
   * An existing directory is treated as a leftover run and cleared before makeDir is called.
   * Returns 0 on success, or 1017 when the directory cannot be made.
   */
  public static int makeDirForBeginMove(String szBaseDir)
  {
    int rc = 0;
    File f = new File(szBaseDir);
    if(f.isDirectory())
    {
      logger.info("[MULTI](makeDirForBeginMove) MoveOrg already in progress. directory already exists ["+ szBaseDir +"]");
      FileUtils.clearTempDirectory(szBaseDir);
    }
    
    if(FileUtils.makeDir(szBaseDir) != 0)
    {
      logger.error("[MULTI](getDirectory) Failed to make directory ["+ szBaseDir +"]");
      return 1017;
    }
    return rc;
  }
  
  /**
   * For example, index 0 gives "metaInfo0.mi"; writeMetaInfoFiles passes each object's list
   * position as the index.
   */
  public static String getMetaFileName(int nIdx)
  {
    return FILENAME_META + nIdx + FILEEXT_META;
  }

  /**
   * A department gives 5 on the same server and 3 across servers, and a user gives 4 and 2. A null
   * ID, or one that is neither kind, returns 0.
   */
  public static int getMoveOrgType(HS_ID hsID, int nSrcSID, int nTgtSID)
  {
    int nMvOrgType = 0;
    if(hsID.isNullID())
    {
      return nMvOrgType;
    }
    else if(hsID.isDeptID())
    {
      if(nSrcSID == nTgtSID)
      {
        return 5;
      }
      else
      {
        return 3;
      }
    }
    else if(hsID.isUserID())
    {
      if(nSrcSID == nTgtSID)
      {
        return 4;
      }
      else
      {
        return 2;
      }
    }
    
    return nMvOrgType;
  }
  
  /**
   * The base directory must already exist, otherwise 3000 is returned. Each name is appended to
   * mInfo.aMetaFileInfo before its write, keeping that list in file order for
   * getHNetFileListByMetaFileInfo. The first failing write returns its code, and that file's name
   * is already in the list.
   */
  public static int writeMetaInfoFiles(MoveOrgMetaInfo  mInfo
                             ,ArrayList             aMetaFiles 
                               )
  {
    logger.info("->(writeMetaInfoFiles) ["+ mInfo.szBaseDir +"]");
    int rc = 0;
    File f = new File(mInfo.szBaseDir);
    if(!f.isDirectory())
    {
      logger.error("[MULTI](writeMetaInfoFiles) directory do not exists ["+ mInfo.szBaseDir +"]");
      return 3000;
    }
    
    String szFileName = null;
    for(int i = 0; i < aMetaFiles.size(); i++)
    {
      szFileName = getMetaFileName(i);
      mInfo.aMetaFileInfo.add(szFileName);
      rc = FileUtils.writeFile((Serializable)aMetaFiles.get(i), mInfo.szBaseDir + szFileName);
      if(rc != 0)
      {
        logger.error("[MULTI](writeMetaInfoFiles) writeMarshalFile Fail [" + szFileName +"]");
        return rc;
      }
    }
    
    return rc;
  }
  
  /**
   * Only files of the DOCUMENT table, matched case-insensitively, are copied from the base
   * directory into a new timestamped backup directory.
   */
  public static int backupFiles(MoveOrgMetaInfo mInfo)
  {
    int rc = 0;
    
    String szBackupDir = getBackupDir(mInfo);
    if(szBackupDir == null || "".equals(szBackupDir))
    {
      logger.error("[MULTI](backupFiles) cannot make backupDir");
      return 1017;
    }
    
    for(int i = 0; i < mInfo.aRecordFileInfo.size(); i++)
    {
      HRSFileInfo hfi = (HRSFileInfo)mInfo.aRecordFileInfo.get(i);
      String szTable = hfi.szTableName.toUpperCase();
      if(szTable.equals("DOCUMENT"))
      {
        if(logger.isDebugEnabled())
          logger.debug("[MULTI](backupFiles) "+ mInfo.hsID.toString() +" DOCUMENT File Count(" + hfi.nFileCnt + ")");
        String szFileName = null;
        // Files are numbered 1 to nFileCnt, the same scheme getHNetFileListByRecordFileInfo uses.
        // Any copy failure returns 3000 at once and leaves earlier copies in place.
        for(int j = 0; j < hfi.nFileCnt; j++)
        {
          szFileName = CachedRowSetUtil.getFileName(hfi.szTableName, j+1);
          
          File fileSrc = new File(mInfo.szBaseDir + szFileName);
          File fileTgt = new File(szBackupDir + szFileName);
          if(logger.isDebugEnabled())
            logger.debug("[MULTI](backupFiles) copyFile src("+ mInfo.szBaseDir + szFileName +"), tgt("+ szBackupDir + szFileName +")");
          try
          {
            FileUtils.copyFile(fileSrc, fileTgt);
          }
          catch(Exception e)
          {
            logger.error("[MULTI](backupFiles) copyFile Exception("+ e.getMessage() +")");
            return 3000;
          }
          catch(Throwable t)
          {
            logger.error("[MULTI](backFiles) Throwable t("+ t.getMessage() +")");
            return 3000;            
          }
        }
      }
    }

    return rc;
  }
  
  /**
   * Bookmarks are cleared only if clearing sharing succeeded; the first nonzero code is returned.
   */
  public static int clearShareAndBookmark(byte cOwnerType, HS_ID hsID, TManagerIF tm)
  {
    int rc = 0;
    FldrControl fldrCtrl = new FldrControl();
    
    rc = fldrCtrl.clearSharing(cOwnerType, hsID, tm);
    if(rc!= 0)
    {
      logger.error("[MULTI](moveOrgMultiSvr) clearSharing Fail ");
      return rc;
    }

    rc = fldrCtrl.clearBookmark(cOwnerType, hsID, tm);
    if(rc!= 0)
    {
      logger.error("[MULTI](moveOrgMultiSvr) clearBookmark Fail ");
      return rc;
    }
    
    return rc;
  }
  
  /**
   * szBaseDir must end with a separator, because each name is appended to it directly.
   */
  public static HNetFileArrayList getHNetFileListByMetaFileInfo(String szBaseDir, ArrayList aMetaFileNames)
  {
    HNetFileArrayList aFiles = new HNetFileArrayList();

    File fileToMove = null;
    for(int i=0;i<aMetaFileNames.size();i++)
    {
      fileToMove = new File(szBaseDir + (String)aMetaFileNames.get(i));
      aFiles.add(new HNetFile(new HNetFileStoreToFile(fileToMove)));
    }
    return aFiles;
  }
  
  /**
   * Each table adds its files 1..nFileCnt in order; a table whose nFileCnt is 0 adds nothing.
   */
  public static HNetFileArrayList getHNetFileListByRecordFileInfo(String szBaseDir, ArrayList aRSFileInfos)
  {
    HNetFileArrayList aFiles = new HNetFileArrayList();
    
    File fileToMove = null;
    HRSFileInfo hfi = null;
    for(int i=0;i<aRSFileInfos.size();i++)
    {
      hfi = (HRSFileInfo)aRSFileInfos.get(i);
      for(int j=0;j<hfi.nFileCnt;j++)
      {
        fileToMove = new File(szBaseDir + CachedRowSetUtil.getFileName(hfi.szTableName, j+1));
        aFiles.add(new HNetFile(new HNetFileStoreToFile(fileToMove)));
      }
    }
    return aFiles;
  }
  
  /**
   * rc starts at 3000, so an owner that is neither user nor department, or an empty applidList,
   * returns 3000. Users map to owner type 51 and departments to 50.
   */
  public static int deleteFldrMbr(TManagerIF tm, List applidList, HS_ID ownerID)
  {
    int rc = 3000;
    FldrFindDAOIF find = DAOFactory.getDAOFactory().getFldrFindDAO();
    
    FldrMbrDAOIF mbr = DAOFactory.getDAOFactory().getFldrMbrDAO();
    byte ownerType;
    if(ownerID.isUserID())
      ownerType = 51;
    else if(ownerID.isDeptID())
      ownerType = 50;
    else
      return rc;
    
    for(int i=0; i< applidList.size(); i++ )
    {
      Integer applid = (Integer)applidList.get(i);
      
      List fldrIdList = new ArrayList();
      rc = find.getFldrIDList(tm, applid.intValue(), ownerID, "9999", fldrIdList);
      // A failed folder lookup ends the whole loop and returns its code.
      if(rc != 0)
        break;
      
      for(int j=0; j<fldrIdList.size(); j++)
      {
        HS_ID fldrID = (HS_ID)fldrIdList.get(j);
        rc = mbr.deleteByFldrID(tm, applid, 2, fldrID);
        if(rc != 0)
        {
          // This break leaves only the inner loop; the outer loop continues with the next
          // application, whose lookup overwrites rc.
          break;
        }
      }
    }    
    
    return rc;
  }
  
}
