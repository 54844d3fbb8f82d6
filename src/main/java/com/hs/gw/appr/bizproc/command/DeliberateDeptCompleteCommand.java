/*
 * Merges only the attached comment elements, with no signature, into an approval's hox document
 * and writes it back. It needs apprId and, optionally, setCommentElements called before execute.
 */
package com.hs.gw.appr.bizproc.command;

import com.hs.frmwk.xml.dom.Element;
import com.hs.gw.appr.bizproc.HoxDomUtil;
import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.service.tmanager.TManagerIF;

import org.apache.log4j.Logger;

public class DeliberateDeptCompleteCommand extends MergeCommand
{
	
	private static final long serialVersionUID = 6005002000l;
	static Logger logger = Logger.getLogger(DeliberateDeptCompleteCommand.class);

	public void execute(TManagerIF tm)
	{
		if (logger.isDebugEnabled())
		{
			logger
					.debug("[DeliberateDeptCompleteCommand.excuted] START, apprId = "
							+ apprId);
		}
		String hoxPath = HoxDomUtil.getHoxPath(tm, apprId);
		Element root = getDomRoot(hoxPath);
		ApprovalInfo ai = getAi(tm);
		if(null != commentElements)
		{
			mergeComment(ai, root);
		}
		// This runs even when no comments were set, so the parsed tree is then passed to writeHox
		// unchanged.
		HoxDomUtil.writeHox(hoxPath, root);
		if (logger.isDebugEnabled())
		{
			logger.debug("[DeliberateDeptCompleteCommand.excuted] END");
		}
	}

}
