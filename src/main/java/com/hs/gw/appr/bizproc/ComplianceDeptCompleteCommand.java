/*
 * Merges sign data, and comment data when any is held, into an approval's HOX XML file and writes
 * the file back, as a command run with a transaction manager. The path, DOM root and approval info
 * are all loaded first. Both merges then edit the same in-memory root, so a single write at the
 * end saves both changes.
 */
package com.hs.gw.appr.bizproc;

import com.hs.gw.appr.bizproc.command.MergeCommand;
import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.service.command.Command;
import com.hs.gw.service.tmanager.TManagerIF;

import org.apache.log4j.Logger;

public class ComplianceDeptCompleteCommand extends MergeCommand implements Command {

    private static final long serialVersionUID = 6005002000L;

    static Logger logger = Logger.getLogger(ComplianceDeptCompleteCommand.class);

    public void execute(TManagerIF tm) {
        if(logger.isDebugEnabled()) logger.debug("[ComplianceDeptCompleteCommand.excuted] START, apprId = " + this.apprId);
        
        
        String hoxPath = HoxDomUtil.getHoxPath(tm, this.apprId);
        com.hs.frmwk.xml.dom.Element root = getDomRoot(hoxPath);
        ApprovalInfo ai = getAi(tm);
        
        mergeSign(ai, root, hoxPath);
        // Comments are merged only when the inherited commentElements is non-null; a sign-only
        // merge skips this step.
        if(null != commentElements) {
            mergeComment(ai, root);
        }
        HoxDomUtil.writeHox(hoxPath, root);
        
        if(logger.isDebugEnabled()) logger.debug("[ComplianceDeptCompleteCommand.excuted] END");
    }

}
