/*
 * Sets an approval's audit number in two places: it rewrites the auditNo element of the approval's
 * original hox file, then passes an UPDATE of the approval row to the transaction manager.
 * setApprId and setAuditNo must be called before execute. The hox step runs first, so if the file
 * cannot be opened or parsed, a TaskFailException is thrown and no database update is added.
 */
package com.hs.gw.appr.bizproc.command;

import com.hs.frmwk.hnet.StringHolder;
import com.hs.frmwk.xml.dom.Element;
import com.hs.gw.TaskFailException;
import com.hs.gw.appr.bizproc.HoxDomUtil;
import com.hs.gw.common.HS_ID;
import com.hs.gw.service.command.Command;
import com.hs.gw.service.tmanager.TManagerIF;

import java.util.ArrayList;

import org.apache.log4j.Logger;

public class AuditNoUpdateCommand implements Command {
	static Logger logger = Logger.getLogger(AuditNoUpdateCommand.class);
	private int auditNo;
	private HS_ID apprId = null;
	
	public void setAuditNo(int no) {
		this.auditNo = no;
	}
	public void setApprId(HS_ID id){
		apprId = id;
	}

	public void execute(TManagerIF tm) {
		logger.debug("[AuditNoUpdateCommand] excuted with apprId:"+apprId);
		writeAuditNumberToHox(tm);
		writeAuditNumberToDb(tm);
		logger.debug("[AuditNoUpdateCommand] finished execute");
	}
	private void writeAuditNumberToDb(TManagerIF tm) {
		String sql = "UPDATE approval SET auditno = ? WHERE apprid = ?";
		ArrayList params = new ArrayList();
		params.add(new Integer(this.auditNo));
		params.add(apprId.toString());
		// Passed to addTransaction rather than executed here, unlike the direct tm.execute used in
		// AuditDeptCompleteCommand.
		tm.addTransaction(sql, params);
	}
	
	private void writeAuditNumberToHox(TManagerIF tm) {
		StringHolder hoxPathHolder = new StringHolder();
		// opens the original hox file of the approval
		int rc = tm.openFile(2, 
												 2,
												 2, 
												 0, 
												 apprId, 
												 hoxPathHolder);
		if (rc != 0) {
			// Any non-zero return aborts with code 1001 before the file is read.
			throw new TaskFailException(1001, new StringBuffer().append("open hox file : ").append(apprId).toString());
		}
		// The opened file's path comes back through the holder.
		String hoxPath = hoxPathHolder.getValue();
		
		Element root = HoxDomUtil.getDomRoot(hoxPath);
		if(root == null) throw new TaskFailException(1013, new StringBuffer().append("can not parse original hox : ").append(apprId).toString());
		
		Element auditNoElement = HoxDomUtil.getAuditNoElement(root);
		auditNoElement.setText(String.valueOf(auditNo));
		
		// The whole document is written back to the same path it was read from.
		HoxDomUtil.writeHox(hoxPath, root);
		
		logger.debug(new StringBuffer().append("[AuditNoUpdateCommand] finished auditNo :").append(auditNo).append(" hox:").append(hoxPath).toString());		
	}
}
