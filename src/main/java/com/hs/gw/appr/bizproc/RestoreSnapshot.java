/*
 * Restores an approval's files and database rows from the snapshot taken at one flow index, and
 * afterwards either keeps or undoes the file part. restore first renames every entry in the
 * approval's original-file directory to name.bak and copies in the snapshot files whose numeric
 * suffix equals targetFlowIndex. It then deletes the approval's rows and reloads them from the
 * matching DB-related snapshot files. rollback deletes the copied files and renames the .bak
 * entries back, while commit deletes the .bak entries. All three locate the original-file
 * directory through getFileDirOfOriginal, and the snapshot directory comes from the approval ID
 * and draft date.
 */
package com.hs.gw.appr.bizproc;

import com.hs.frmwk.hnet.util.FileUtils;
import com.hs.gw.GWConstants;
import com.hs.gw.TaskFailException;
import com.hs.gw.appr.consts.SnapshotConst;
import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.dao.xrs.XmlRowSetUtil;
import com.hs.gw.common.log.EL;
import com.hs.gw.service.fmanager.util.HDFile;
import com.hs.gw.service.idmgr.FName;
import com.hs.gw.service.tmanager.TManagerIF;

import java.io.File;
import java.util.ArrayList;

import org.apache.log4j.Logger;

public class RestoreSnapshot
{
    static Logger logger = Logger.getLogger(RestoreSnapshot.class);

    /**
     * Supplies hsApprID, which locates the original-file directory and is the bind parameter for
     * the delete statements, and tDraftDate, which together with hsApprID locates the snapshot
     * directory.
     */
    private ApprovalInfo ai;

    /**
     * Flow index being restored; a snapshot file is chosen only when the integer after the last
     * dot in its name equals this value.
     */
    private int targetFlowIndex=0;

    public RestoreSnapshot(ApprovalInfo ai, int targetFlowIndex)
    {
        this.ai=ai;
        this.targetFlowIndex=targetFlowIndex;
    }

    /**
     * The file step runs before the DB step, so if the DB step throws, the originals are already
     * under .bak names and the snapshot copies are in place, and rollback can put the originals
     * back. A TaskFailException from either step propagates to the caller.
     */
    public void restore(TManagerIF tm)
        throws Exception
    {
        if(logger.isDebugEnabled())
            logger.debug("[RestoreSnapshot.restore] START, targetFlowIndex = " + targetFlowIndex);

        restoreSnapshotOfFile(tm);

        restoreSnapshotOfDb(tm);

        if(logger.isDebugEnabled())
            logger.debug("[RestoreSnapshot.restore] END.");
    }

    /**
     * Undoes the file step of restore: afterwards only entries that had .bak in their name remain,
     * renamed to their former names. Database rows are not touched. A missing original-file
     * directory throws TaskFailException.
     */
    public void rollback()
        throws Exception
    {
        if(logger.isDebugEnabled())
            logger.debug("[RestoreSnapshot.rollbak] START.");


        String dirOfTargetFile = getFileDirOfOriginal(ai.hsApprID);
        File dir = new File(dirOfTargetFile);

        if(dir.isDirectory() == true)
        {
            String[] files = dir.list();

            if(logger.isDebugEnabled())
                logger.debug("[RestoreSnapshot.rollbak] files.length = " + files.length);

            // Remove everything that is not a backup
            for(int i = 0, iEnd = files.length; i< iEnd; i++)
            {
                if(logger.isDebugEnabled())
                    logger.debug("[RestoreSnapshot.rollbak] files[" + i + "] = " + files[i]);

                // A name counts as a backup when it contains .bak anywhere, not only at the end,
                // so any such name survives this pass.
                if(files[i].lastIndexOf(".bak")<0)
                    HDFile.delete(dirOfTargetFile + File.separator + files[i]);
            }

            // Listed again so that the second pass sees only what the deletions left behind.
            files = dir.list();

            if(logger.isDebugEnabled())
                logger.debug("[RestoreSnapshot.rollbak] files.length = " + files.length);

            File bak = null;
            File tgt = null;

            // Rename the backups back to their original names
            for(int i = 0, iEnd = files.length; i< iEnd; i++)
            {
                if(logger.isDebugEnabled())
                    logger.debug("[RestoreSnapshot.rollbak] files[" + i + "] = " + files[i]);

                if(files[i].lastIndexOf(".bak")>=0)
                {
                    bak = new File(dirOfTargetFile + File.separator + files[i]);
                    // The new name is everything before the last .bak, so A.xml.bak becomes A.xml.
                    tgt = new File(dirOfTargetFile + File.separator + files[i].substring(0, files[i].lastIndexOf(".bak")));

                    if(logger.isDebugEnabled())
                    {
                        logger.debug("[RestoreSnapshot.rollbak] bak = " + bak.getAbsolutePath());
                        logger.debug("[RestoreSnapshot.rollbak] tgt = " + tgt.getAbsolutePath());
                    }

                    FileUtils.renameTo(bak, tgt);
                }
            }

            if(logger.isDebugEnabled())
                logger.debug("[RestoreSnapshot.rollbak] END.");
        }
        else
        {
            throw new TaskFailException("[RestoreSnapshot.rollbak] Target File directory is not exist. dir path = " + dirOfTargetFile);
        }
    }

    /**
     * Accepts the restored files by deleting every entry whose name contains .bak, which leaves
     * rollback nothing to rename back. A missing directory throws TaskFailException.
     */
    public void commit()
        throws Exception
    {
        if(logger.isDebugEnabled())
            logger.debug("[RestoreSnapshot.commit] START.");

        String dirOfTargetFile = getFileDirOfOriginal(ai.hsApprID);
        File dir = new File(dirOfTargetFile);

        if(dir.isDirectory() == true)
        {
            String[] files = dir.list();

            for(int i = 0, iEnd = files.length; i< iEnd; i++)
            {
                if(logger.isDebugEnabled())
                    logger.debug("[RestoreSnapshot.commit] files[" + i + "] = " + files[i]);

                if(files[i].lastIndexOf(".bak")>=0)
                    HDFile.delete(dirOfTargetFile + File.separator + files[i]);
            }

            if(logger.isDebugEnabled())
                logger.debug("[RestoreSnapshot.commit] END.");
        }
        else
        {
            throw new TaskFailException("[RestoreSnapshot.commit] Target File directory is not exist. dir path = " + dirOfTargetFile);
        }
    }

    /**
     * Clears the approval's rows and then inserts each DB-related snapshot file for
     * targetFlowIndex as an XML row set over tm's connection. The first insert that
     * GWConstants.isFail reports as failed stops the loop with TaskFailException.
     */
    private void restoreSnapshotOfDb(TManagerIF tm)
        throws Exception
    {
        if(logger.isDebugEnabled())
            logger.debug("[RestoreSnapshot.restoreSnapshotOfDb] START, targetFlowIndex = " + targetFlowIndex);

        String dirOfSnapshotFile = FName.getFileDirOfSnapshot(ai.hsApprID, ai.tDraftDate);

        File dir = new File(dirOfSnapshotFile);

        if(dir.isDirectory() == true)
        {
            // The deletes run only after the snapshot directory is confirmed to exist, so a
            // missing directory leaves the rows untouched.
            deleteAllDbContent(tm);

            String[] files = dir.list();

            String absolutePath = null;
            int rc = 3000;

            for(int i = 0, iEnd = files.length; i< iEnd; i++)
            {
                if(isSnapshotOfDb(files[i]) == true)
                {
                    absolutePath = dirOfSnapshotFile + File.separator + files[i];
                    if(logger.isDebugEnabled())
                        logger.debug("[RestoreSnapshot.restoreSnapshotOfDb] absolutePath = " + absolutePath);

                    rc = XmlRowSetUtil.insertXmlRowSetFile(absolutePath, false, tm.getConnection(true));
                    if(GWConstants.isFail(rc) == true)
                    {
                        throw new TaskFailException("[RestoreSnapshot.restoreSnapshotOfDb] XmlRowSetUtil.insertXmlRowSetFile() is failed, absolutePath = " + absolutePath);
                    }
                }
            }

            if(logger.isDebugEnabled())
                logger.debug("[RestoreSnapshot.restoreSnapshotOfDb] END.");
        }
        else
        {
            throw new TaskFailException("[RestoreSnapshot.restoreSnapshotOfDb] Snapshot File directory is not exist. dir path = " + dirOfSnapshotFile);
        }
    }

    /**
     * Opens tm's connection and runs each statement of SnapshotConst.SQL_DELETE in array order,
     * with the approval ID string as its single parameter. Each result is only logged, so a
     * statement that affects nothing does not stop the restore. A failed openConnection throws
     * TaskFailException.
     */
    private void deleteAllDbContent(TManagerIF tm)
        throws Exception
    {
        if(logger.isDebugEnabled())
            logger.debug("[RestoreSnapshot.deleteAllDbContent] START.");

        int rc = tm.openConnection();
        if(GWConstants.isSuccess(rc) == true)
        {
            int result = 0;
            ArrayList param = new ArrayList();
            param.add(ai.hsApprID.toString());

            for(int i = 0, iEnd=SnapshotConst.SQL_DELETE.length; i < iEnd; i++)
            {

                result = tm.execute(SnapshotConst.SQL_DELETE[i], param);

                if(logger.isDebugEnabled())
                    logger.debug("[RestoreSnapshot.deleteAllDbContent] result = " + result);
            }

            if(logger.isDebugEnabled())
                logger.debug("[RestoreSnapshot.deleteAllDbContent] END.");
        }
        else
        {
            throw new TaskFailException("[RestoreSnapshot.deleteAllDbContent] tm.openConnetion() is failed.");
        }
    }

    /**
     * The originals are backed up before the snapshot directory is even checked, so when this
     * method throws they are already under .bak names. Each selected snapshot file is copied to
     * the original directory under its name minus the last dot suffix; for example, with
     * targetFlowIndex 3, snapshot X.3 is copied to X. Fewer than two copied files raises
     * TaskFailException with code 3502, but only after the copies have been made.
     */
    private void restoreSnapshotOfFile(TManagerIF tm)
        throws Exception
    {
        if(logger.isDebugEnabled())
            logger.debug("[RestoreSnapshot.restoreSnapshotOfFile] START, targetFlowIndex = " + targetFlowIndex);

        String dirOfSnapshotFile = FName.getFileDirOfSnapshot(ai.hsApprID, ai.tDraftDate);
        String dirOfTargetFile = getFileDirOfOriginal(ai.hsApprID);

        if(logger.isDebugEnabled())
        {
            logger.debug("[RestoreSnapshot.restoreSnapshotOfFile] dirOfSnapshotFile = " + dirOfSnapshotFile);
            logger.debug("[RestoreSnapshot.restoreSnapshotOfFile] dirOfTargetFile = " + dirOfTargetFile);
        }

        backupOrgApprovalFile(dirOfTargetFile);

        File dir = new File(dirOfSnapshotFile);

        if(dir.isDirectory() == true)
        {
            String[] fileNames = dir.list();

            String src = null, tgt = null;
            int snapshotFileNumber = 0;

            for(int i = 0, iEnd = fileNames.length; i< iEnd; i++)
            {
                if(logger.isDebugEnabled())
                    logger.debug("[RestoreSnapshot.restoreSnapshotOfFile] fileName = " + fileNames[i]);

                if(isSnapshotOfFile(fileNames[i]) == true)
                {
                    src = dirOfSnapshotFile + File.separator + fileNames[i];
                    tgt = dirOfTargetFile + File.separator + fileNames[i].substring(0, fileNames[i].lastIndexOf('.'));
                    if(logger.isDebugEnabled())
                    {
                        logger.debug("[RestoreSnapshot.restoreSnapshotOfFile] src = " + src);
                        logger.debug("[RestoreSnapshot.restoreSnapshotOfFile] tgt = " + tgt);
                    }
                    HDFile.copy(src, tgt);

                    snapshotFileNumber++;
                }
            }

            if(snapshotFileNumber < 2)
            {
                throw new TaskFailException(3502, "[RestoreSnapshot.restoreSnapshotOfFile] Snapshot File is not enough. dir path = " + dirOfSnapshotFile);
            }

            if(logger.isDebugEnabled())
                logger.debug("[RestoreSnapshot.restoreSnapshotOfFile] END.");
        }
        else
        {
            throw new TaskFailException("[RestoreSnapshot.restoreSnapshotOfFile] Snapshot File directory is not exist. dir path = " + dirOfSnapshotFile);
        }
    }

    // Snapshot file names have the form "<fileId>.<flowIndex>"
    private boolean isSnapshotOfFile(String fileName)
    {
        if(logger.isDebugEnabled())
            logger.debug("[RestoreSnapshot.isSnapshotOfFile] START, fileName = " + fileName + ", targetFlowIndex = " + targetFlowIndex);

        // A name is selected only when its suffix equals targetFlowIndex and its ID part is not
        // DB-related. With targetFlowIndex 2, X.2 passes unless HS_ID(X).isFileOfDbRelated() is
        // true, and X.1 fails. A suffix that is not an integer makes parseInt throw
        // NumberFormatException, which ends the restore.
        boolean result = true;

        int postFix = Integer.parseInt(fileName.substring(fileName.lastIndexOf('.')+1));
        if(logger.isDebugEnabled())
            logger.debug("[RestoreSnapshot.isSnapshotOfFile] postFix = " + postFix);

        if(targetFlowIndex == postFix)
        {
            HS_ID fileId = new HS_ID(fileName.substring(0, fileName.lastIndexOf('.')));
            if(fileId.isFileOfDbRelated() == true)
            {
                result = false;
            }
        }
        else
            result = false;

        if(logger.isDebugEnabled())
            logger.debug("[RestoreSnapshot.isSnapshotOfFile] END, result = " + result);

        return(result);
    }

    private boolean isSnapshotOfDb(String fileName)
    {
        if(logger.isDebugEnabled())
            logger.debug("[RestoreSnapshot.isSnapshotOfDb] START, fileName = " + fileName + ", targetFlowIndex = " + targetFlowIndex);

        // Among names with a matching suffix, this is the complement of isSnapshotOfFile: it is
        // true only when the ID part is DB-related. The same NumberFormatException applies to a
        // suffix that is not an integer.
        boolean result = false;

        int postFix = Integer.parseInt(fileName.substring(fileName.lastIndexOf('.')+1));
        if(logger.isDebugEnabled())
            logger.debug("[RestoreSnapshot.isSnapshotOfDb] postFix = " + postFix);

        if(targetFlowIndex == postFix)
        {
            HS_ID fileId = new HS_ID(fileName.substring(0, fileName.lastIndexOf('.')));
            if(fileId.isFileOfDbRelated() == true)
            {
                result = true;
            }
        }
        else
            result = false;

        if(logger.isDebugEnabled())
            logger.debug("[RestoreSnapshot.isSnapshotOfDb] END, result = " + result);

        return(result);
    }

    private void backupOrgApprovalFile(String orgApprovalFileDir)
        throws Exception
    {
        // Renames every entry in the directory to its name plus .bak, including entries that
        // already end in .bak, which become name.bak.bak. On the first failed rename it reports
        // error code 3000 with the failing pair and rethrows, leaving the earlier entries renamed.
        if(logger.isDebugEnabled())
            logger.debug("[RestoreSnapshot.backupOrgApprovalFile] START, orgApprovalFileDir = " + orgApprovalFileDir);

        File dir = new File(orgApprovalFileDir);

        if(dir.isDirectory() == true)
        {
            String[] files = dir.list();

            File src = null, bak = null;
            try {
                for(int i = 0, iEnd = files.length; i< iEnd; i++)
                {
                    src = new File(orgApprovalFileDir + File.separator + files[i]);
                    bak = new File(orgApprovalFileDir + File.separator + files[i] + ".bak");

                    if(logger.isDebugEnabled())
                    {
                        logger.debug("[RestoreSnapshot.backupOrgApprovalFile] src = " + src.getAbsolutePath());
                        logger.debug("[RestoreSnapshot.backupOrgApprovalFile] bak = " + bak.getAbsolutePath());
                    }

                    FileUtils.renameTo(src, bak);
                }
            } catch (Exception e) {
                EL.DisplayErrorCode(3000, "FileUtils.renameTo is failed, src = " + src.getAbsolutePath() + ", bak = " + bak.getAbsolutePath(),"[RestoreSnapshot.backupOrgApprovalFile]");
                throw e;
            }

            if(logger.isDebugEnabled())
                logger.debug("[RestoreSnapshot.backupOrgApprovalFile] END.");
        }
        else
        {
            throw new TaskFailException("[RestoreSnapshot.backupOrgApprovalFile] Org File directory is not exist. dir path = " + orgApprovalFileDir);
        }
    }

    /**
     * Derives the file ID of the approval's original file with FName.getFileID and returns the
     * directory that FName.getSancFileDir gives for it. restore, rollback and commit all call
     * this, so they work on the same directory.
     */
    private String getFileDirOfOriginal(HS_ID hsApprID)
    {
        if(logger.isDebugEnabled())
            logger.debug("[RestoreSnapshot.getFileDirOfOriginal] START, hsApprID = " + hsApprID);

        HS_ID hsRealFileID = new HS_ID(FName.getFileID(2, hsApprID, 0));

        String dirOfOrginalFile = FName.getSancFileDir(hsRealFileID);

        if(logger.isDebugEnabled())
            logger.debug("[RestoreSnapshot.getFileDirOfOriginal] END, dirOfOriginalFile = " + dirOfOrginalFile);

        return(dirOfOrginalFile);
    }
}
