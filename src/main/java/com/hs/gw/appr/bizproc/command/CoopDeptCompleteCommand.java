/*
 * Merges a participant's signature element and any attached comment elements into an approval's
 * hox document, then writes it back. It relies on MergeCommand state set beforehand: apprId,
 * participantId, signElement and, for dated sign cells, the approval date.
 */
package com.hs.gw.appr.bizproc.command;

import com.hs.frmwk.xml.dom.Element;
import com.hs.gw.appr.bizproc.HoxDomUtil;
import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.service.command.Command;
import com.hs.gw.service.tmanager.TManagerIF;

import org.apache.log4j.Logger;

public class CoopDeptCompleteCommand extends MergeCommand implements Command
{
	
	private static final long serialVersionUID = 6005002000l;
	static Logger logger = Logger.getLogger(CoopDeptCompleteCommand.class);

	public void execute(TManagerIF tm)
	{
		if (logger.isDebugEnabled())
		{
			logger.debug("[CoopDeptCompleteCommand.excuted] START, apprId = "
					+ apprId);
		}
		String hoxPath = HoxDomUtil.getHoxPath(tm, apprId);
		Element root = getDomRoot(hoxPath);
		ApprovalInfo ai = getAi(tm);
		mergeSign(ai, root,hoxPath);
		// Skipping mergeComment when no comments were set also avoids its info-level log line.
		if(null != commentElements)
		{
			mergeComment(ai, root);
		}
		HoxDomUtil.writeHox(hoxPath, root);
		if (logger.isDebugEnabled())
		{
			logger.debug("[CoopDeptCompleteCommand.excuted] END");
		}
	}
}
