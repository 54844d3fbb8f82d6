/*
 * Completes an audit-department step on an approval's hox document. The document at the approval's
 * hox path is loaded, signature data and any comment data are merged in, and optionally the audit
 * number is written into the document and into the approval table. All DOM edits happen before
 * writeHox, so the file is written once at the end. setAuditNo and setRecordAudit(true) must be
 * called before execute for the audit number to be recorded.
 */
package com.hs.gw.appr.bizproc.command;

import com.hs.frmwk.xml.dom.Element;
import com.hs.gw.appr.bizproc.HoxDomUtil;
import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.service.command.Command;
import com.hs.gw.service.tmanager.TManagerIF;

import java.util.ArrayList;

import org.apache.log4j.Logger;

public class AuditDeptCompleteCommand extends MergeCommand implements Command {

	private final static long serialVersionUID = 6005002000L;
	static Logger logger = Logger.getLogger(AuditDeptCompleteCommand.class);
	
	private int auditNo;
	private boolean isRecordAudit = false;
	
	public void setAuditNo(int no) {
		this.auditNo = no;
	}

	public void execute(TManagerIF tm) {
		if (logger.isDebugEnabled())
			logger.debug("[AuditDeptCompleteCommand.excuted] START, apprId = " + apprId);

		String hoxPath = HoxDomUtil.getHoxPath(tm, apprId);
		Element root = getDomRoot(hoxPath);
		
		ApprovalInfo ai = getAi(tm);
		mergeSign(ai, root, hoxPath);
		// The comment merge is skipped entirely when commentElements is null.
		if (null != commentElements) mergeComment(ai, root);
		
		if (isRecordAudit) {
			mergeAuditNumber(root);
			// The database row is updated through tm.execute right after the DOM change, while the
			// file itself is written only afterwards.
			updateAuditNumber(tm);
		}
		
		HoxDomUtil.writeHox(hoxPath, root);

		if (logger.isDebugEnabled())
			logger.debug("[AuditDeptCompleteCommand.excuted] END");
	}

	private void updateAuditNumber(TManagerIF tm) {
		if (logger.isDebugEnabled())
			logger.debug("[AuditDeptCompleteCommand.updateAuditNumber] START, auditNo = "
				+ auditNo + ", apprid = " + apprId);

		// Parameters are bound by position: auditNo as an Integer, then the approval ID as text.
		String sql = "UPDATE approval SET auditno = ? WHERE apprid = ?";
		ArrayList params = new ArrayList();
		params.add(new Integer(auditNo));
		params.add(apprId.toString());
		tm.execute(sql, params);
		if (logger.isDebugEnabled())
			logger.debug("[AuditDeptCompleteCommand.updateAuditNumber] END.");
	}

	private void mergeAuditNumber(Element root) {
		if (logger.isDebugEnabled())
			logger.debug("[AuditDeptCompleteCommand.mergeAuditNumber] START, auditNo = " + auditNo);
		
		Element auditNoElement = HoxDomUtil.getAuditNoElement(root);
		// Stored as the plain decimal text of auditNo, so 17 becomes "17".
		auditNoElement.setText(String.valueOf(auditNo));

		if (logger.isDebugEnabled())
			logger.debug("[AuditDeptCompleteCommand.mergeAuditNumber] END.");
	}

	public void setRecordAudit(boolean b) {
		isRecordAudit = b;
	}

}
