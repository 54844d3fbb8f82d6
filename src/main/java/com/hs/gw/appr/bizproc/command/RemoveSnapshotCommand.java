/*
 * Deletes an approval's snapshot directory, located from its approval id and draft date, but only
 * when the jhoms.approval.use_recall_approval property is true. Otherwise execute does nothing
 * beyond debug logging.
 */
package com.hs.gw.appr.bizproc.command;

import com.hs.frmwk.util.PropUtils;
import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.service.command.Command;
import com.hs.gw.service.fmanager.util.HDFile;
import com.hs.gw.service.idmgr.FName;
import com.hs.gw.service.tmanager.TManagerIF;

import java.io.File;

import org.apache.log4j.Logger;

public class RemoveSnapshotCommand implements Command
{
	static Logger logger = Logger.getLogger(RemoveSnapshotCommand.class);
	private static final long serialVersionUID = 6005002000l;
	private ApprovalInfo ai;

	// 회수시에 snapshot이 사용으로 설정되어 있는지.
	private static boolean bUseRecallApproval = false;
	/**
	 * The property is read once when the class loads and defaults to false, so changing it later
	 * has no effect until the class is loaded again.
	 */
	static
	{
		PropUtils putils = new PropUtils();
		bUseRecallApproval = putils.getBooleanProperty(
				"jhoms.approval.use_recall_approval", false);
	}

	public RemoveSnapshotCommand(ApprovalInfo ai)
	{
		this.ai = ai;
	}

	public void execute(TManagerIF tm) throws Exception
	{
		if(logger.isDebugEnabled())
		{
			logger.debug("[RemoveSnapshotCommand.execute] START, bUseRecallApproval = " + bUseRecallApproval);
		}
		if(bUseRecallApproval)
		{
			String dirOfSnapshotFile = FName.getFileDirOfSnapshot(ai.hsApprID,ai.tDraftDate);
			File dir = new File(dirOfSnapshotFile);
			// A missing directory is not an error; it is only noted at debug level.
			if(dir.exists())
			{
				 HDFile.remove(dir);
			}
			else
			{
				if(logger.isDebugEnabled())
				{
					logger.debug("[RemoveSnapshotCommand.execute] directory wasn't exist.");
				}
			}
		}
		if(logger.isDebugEnabled())
		{
			logger.debug("[RemoveSnapshotCommand.execute] END.");
		}
	}

}
