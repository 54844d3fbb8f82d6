/*
 * When recall approval is enabled, execute first checks with doTakingSnapshot whether the current
 * step needs a snapshot. It then removes snapshot files whose numeric suffix equals
 * ai.nApprFlowIndex and copies every file transaction registered in the transaction manager to its
 * snapshot path. Finally it exports rows from each table listed in SnapshotConst into a snapshot
 * file. File and database snapshot paths are both derived from ai.nApprFlowIndex and
 * ai.tDraftDate, so running again at the same step replaces that step's snapshot. Exceptions from
 * copying or exporting are logged and then rethrown to the caller.
 */
package com.hs.gw.appr.bizproc.command;

import com.hs.frmwk.util.PropUtils;
import com.hs.gw.appr.consts.SnapshotConst;
import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.log.EL;
import com.hs.gw.multiserver.bizproc.DbContentExporter;
import com.hs.gw.service.command.Command;
import com.hs.gw.service.fmanager.util.HDFile;
import com.hs.gw.service.idmgr.FName;
import com.hs.gw.service.tmanager.TManagerIF;
import com.hs.gw.service.tmanager.info.TMgrFileInfo;

import java.io.File;
import java.util.List;

import org.apache.log4j.Logger;

// Snapshot is like as screencapture. Snapshot is the function to keep
// contents of all temp files and db content to file system as history
// during approval processing is executed.
public class TakingSnapshotCommand implements Command
{
	static Logger logger = Logger.getLogger(TakingSnapshotCommand.class);

    private static final long serialVersionUID = 6005002000L;

    private ApprovalInfo ai;

    /**
     * Set once in the static initializer, so a changed property takes effect only when the class
     * is loaded again.
     */
    private static boolean bUseRecallApproval = false;

    static
    {
		PropUtils putils = new PropUtils();
		bUseRecallApproval = putils.getBooleanProperty("jhoms.approval.use_recall_approval", false);
    }

    public TakingSnapshotCommand(ApprovalInfo ai_)
    {
    	ai = ai_;
    }

    public void execute(TManagerIF tm) throws Exception
    {
    	if (logger.isDebugEnabled()) logger.debug("[TakingSnapshotCommand.execute] START, "
    			+ "bUseRecallApproval = " + bUseRecallApproval);

    	if (bUseRecallApproval) {
			if (doTakingSnapshot()) {
				// Deletion must run before the copy and export steps, otherwise the files just
				// written for this flow index would be removed.
				deletePreSnapshot();// delete before file

				takingSnapshotOfFile(tm);// file copy

				takingSnapshotOfDb(tm);
			}
			else {
				if (logger.isDebugEnabled()) logger.debug("[TakingSnapshotCommand.execute] do not need to get snapshot.");
			}
    	}

    	if (logger.isDebugEnabled()) logger.debug("[TakingSnapshotCommand.execute] END.");
    }

    /**
     * Returns false when the flow index is below 1 or the approval is finished. For example, index
     * 0 gives false, while index 2 on an unfinished approval gives true.
     */
    private boolean doTakingSnapshot() {
    	if (logger.isDebugEnabled()) logger.debug("[TakingSnapshotCommand.doTakingSnapshot] START, this.ai.nApprFlowIndex = "
    			+ ai.nApprFlowIndex + ", this.ai.ulApprovalStatus = " + ai.ulApprovalStatus);

    	boolean result = true;

    	// case which will be return false
    	// 1. first approval.
    	// 2. finished approval.
    	if (ai.nApprFlowIndex < 1
    			|| ai.isFinished()) {
    		result = false;
    	}

    	if (logger.isDebugEnabled()) logger.debug("[TakingSnapshotCommand.doTakingSnapshot] END, result = " + result);
    	return result;
    }

    private void deletePreSnapshot() throws Exception {
    	if (logger.isDebugEnabled()) logger.debug("[TakingSnapshotCommand.deletePreSnapshot] START.");

    	String dirOfSnapshotFile = FName.getFileDirOfSnapshot(ai.hsApprID, ai.tDraftDate);

    	// snapshot files whose last extension equals the current flow index are removed
    	File dir = new File(dirOfSnapshotFile);
    	// When the directory does not exist there is nothing from an earlier run to remove.
    	if (dir.isDirectory()) {
    		String [] fileNames = dir.list();

    		int iEnd = fileNames.length;
    		for (int i=0; i<iEnd; i++) {
    	    	if (logger.isDebugEnabled()) logger.debug("[TakingSnapshotCommand.deletePreSnapshot] "
    	    			+ "fileName = " + fileNames[i]);
    			// Only files tagged with the current step are deleted. Snapshots of earlier steps
    			// stay as history.
    			if (hasSameExt(fileNames[i])) {
    				HDFile.delete(dirOfSnapshotFile + File.separator + fileNames[i]);
    			}
    		}
    	}
    	else {
        	if (logger.isDebugEnabled()) logger.debug("[TakingSnapshotCommand.deletePreSnapshot] "
        			+ "Snapshot directory wasn't exist.");
    	}

    	if (logger.isDebugEnabled()) logger.debug("[TakingSnapshotCommand.deletePreSnapshot] END.");
    }

    private boolean hasSameExt(String fileName) {
    	if (logger.isDebugEnabled()) logger.debug("[TakingSnapshotCommand.hasSameExt] fileName = "
    			+ fileName);

    	boolean result = false;

    	// Parses the text after the last dot as an int, so "x.3" gives 3. A name with no dot is
    	// parsed whole because lastIndexOf returns -1, and a non-numeric suffix throws
    	// NumberFormatException out through deletePreSnapshot and execute.
    	int postFix = Integer.parseInt(fileName.substring(fileName.lastIndexOf('.')+1));

    	if (logger.isDebugEnabled()) logger.debug("[TakingSnapshotCommand.hasSameExt] "
    			+ "postFix = " + postFix + ", this.ai.nApprFlowIndex = " + this.ai.nApprFlowIndex);

    	if (ai.nApprFlowIndex == postFix) {
    		result = true;
    	}

    	if (logger.isDebugEnabled()) logger.debug("[TakingSnapshotCommand.hasSameExt] result = " + result);

		return result;
	}

	private void takingSnapshotOfDb(TManagerIF tm ) throws Exception {
    	if (logger.isDebugEnabled()) logger.debug("[TakingSnapshotCommand.takingSnapshotOfDb] START.");

    	try
    	{
    		DbContentExporter exporter = new DbContentExporter();
    		String content = null;

			// TABLE_NAME, SQL_SELECT and DOCUMENT_TYPE are read as parallel arrays with the same
			// index i, so they must stay aligned and be at least as long as TABLE_NAME.
			int iEnd = SnapshotConst.TABLE_NAME.length;
    		for (int i=0; i<iEnd; i++) {
    			// get db content
    			content = exporter.getRowSetContent(tm, SnapshotConst.TABLE_NAME[i], SnapshotConst.SQL_SELECT[i], ai.hsApprID.toString());
    			// if db contents exist, make snapshot file.
    			if (null != content) {
        			// A null content means nothing was exported for that table, and then no file
        			// is written.
        			HDFile.save(getFileNameOfDbSnapshot(SnapshotConst.DOCUMENT_TYPE[i]), content);
    			}
    		}
    	}
    	catch (Exception e)
    	{
    		// Logged and rethrown. Files saved for earlier tables in the loop are not removed.
    		EL.DisplayErrorCode(3000
    				, "Exception occurred.", "[TakingSnapshotCommand.takingSnapshotOfDb]", e);
    		throw e;
    	}

    	if (logger.isDebugEnabled()) logger.debug("[TakingSnapshotCommand.takingSnapshotOfDb] END.");
	}

    /**
     * Builds a file ID from the document type, the approval ID and 0. TMgrFileInfo then turns it
     * into the snapshot path for the current flow index and draft date.
     */
    private String getFileNameOfDbSnapshot(int nDocumentType) {
    	if (logger.isDebugEnabled()) logger.debug("[TakingSnapshotCommand.getFileNameOfDbSnapshot] START"
    			+ ", hsApprID = " + ai.hsApprID);

    	HS_ID hsFileID = FName.getFileID(nDocumentType, ai.hsApprID, 0);
    	TMgrFileInfo tmi = new TMgrFileInfo(hsFileID);
    	String filePath = tmi.getSnapshotFilePath(ai.nApprFlowIndex, ai.tDraftDate);

    	if (logger.isDebugEnabled()) logger.debug("[TakingSnapshotCommand.getFileNameOfDbSnapshot] END, filePath = "
    			+ filePath);
		return filePath;
	}

    private void takingSnapshotOfFile(TManagerIF tm) throws Exception
    {
    	if (logger.isDebugEnabled()) logger.debug("[TakingSnapshotCommand.takingSnapshotOfFile] START.");

    	// Takes the files recorded in the current transaction. A null or empty list copies
    	// nothing.
    	List fileList = tm.getFileTransactions();
    	if (null != fileList
    			&& fileList.size() > 0){
    		TMgrFileInfo tmfi = null;

			try
			{
	    		int cnt = fileList.size();
	    		for (int i=0; i<cnt; i++){
	    			tmfi = (TMgrFileInfo)fileList.get(i);
	    	    	if (logger.isDebugEnabled()) logger.debug("[TakingSnapshotCommand.takingSnapshotOfFile] "
	    	    			+ "src = " + tmfi.getFilePath());
	    	    	if (logger.isDebugEnabled()) logger.debug("[TakingSnapshotCommand.takingSnapshotOfFile] "
	    	    			+ "tgt = " + tmfi.getSnapshotFilePath(ai.nApprFlowIndex, ai.tDraftDate));
	    			// Copies the working file to a target path keyed by the flow index, so each
	    			// approval step keeps its own copy.
	    			HDFile.copy(tmfi.getFilePath(), tmfi.getSnapshotFilePath(ai.nApprFlowIndex, ai.tDraftDate));
	    		}
			}
			catch (Exception e)
			{
				// The first failing copy ends the loop, and copies already made remain on disk.
				EL.DisplayErrorCode(3000
						, "HDFile.copy failed. src = " + tmfi.getFilePath()
								+ ", tgt = " + tmfi.getSnapshotFilePath(ai.nApprFlowIndex, ai.tDraftDate)
						, "[TakingSnapshotCommand.takingSnapshotOfFile]", e);
				throw e;
			}
    	}

    	if (logger.isDebugEnabled()) logger.debug("[TakingSnapshotCommand.takingSnapshotOfFile] END.");
    }
}
