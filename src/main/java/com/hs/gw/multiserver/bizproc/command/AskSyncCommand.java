/*
 * Asks one target server to sync a single approval. execute registers that server for a pre-config
 * insert through MultiServerApprSender, exports the send-table rows for apprId and wraps them in
 * an ImportContentCommand. It then returns itself, so returnCode and that command travel back to
 * the caller. The caller's evaluateResult throws on a nonzero code and otherwise imports the
 * carried rows. setTargetServer and setApprId must be called before execute.
 */
package com.hs.gw.multiserver.bizproc.command;

import com.hs.gw.common.log.EL;
import com.hs.gw.multiserver.MultiServerSynchronizeException;
import com.hs.gw.multiserver.bizproc.DbContentExporter;
import com.hs.gw.multiserver.ctrl.MultiServerApprSender;
import com.hs.gw.multiserver.info.MultiServerApprRuntimeInfo;
import com.hs.gw.service.command.ReturnableCommand;
import com.hs.gw.service.tmanager.TManagerIF;

import java.sql.SQLException;
import java.util.ArrayList;

import org.apache.log4j.Logger;

public class AskSyncCommand implements ReturnableCommand{
	private static final long serialVersionUID = 6005002000L;
	static Logger logger = Logger.getLogger(AskSyncCommand.class);
	int targetServer;
	/**
	 * evaluateResult treats any value other than 0 as failure, so this 3000 stays a failure unless
	 * a later step overwrites it.
	 */
	int returnCode=3000;
	String apprId;
	private ImportContentCommand resultCommand;
	
	public Object execute(TManagerIF tm) {
		MultiServerApprRuntimeInfo context=new MultiServerApprRuntimeInfo();
		context.addInsertServerID(new Integer(targetServer));
		MultiServerApprSender sender=
			MultiServerApprSender.getInstance(tm,context);
		sender.hsApprID.set(apprId);		
		ArrayList serverList=new ArrayList();
		serverList.add(new Integer(targetServer));
		if (logger.isDebugEnabled()) {
			logger.debug("[AskSyncCommand.execute] sendSetPreConfigInsert : "+serverList);
		}
		// The export below still runs when this returns nonzero; the code is only reported later,
		// by evaluateResult.
		returnCode=
			sender.sendSetPreConfigInsert(serverList,true);
		
		DbContentExporter exporter =  new DbContentExporter();
		String sendContent=null;
		try {
			sendContent = exporter.getSendTableContent(tm,apprId);
		} catch (SQLException e) {
			// SQL errors become 20000 plus the driver's error code, e.g. code 942 gives 20942,
			// replacing the send result.
			returnCode=20000+e.getErrorCode();
			EL.DisplayErrorCode(returnCode,
				"Exception occured while exporting send table","[AskSyncCommand.execute]",e);
		}
		// A failed export leaves resultCommand null, so nothing is imported.
		if (sendContent != null) {
			ImportContentCommand command = new ImportContentCommand();
			command.setDbContent(sendContent);
			command.setKeyColumns(exporter.getSendTableKeys());
			resultCommand=command;
			if (logger.isDebugEnabled()) {
				logger.debug("[AskSyncCommand.execute] Send Context exist");
			}
		}
		return this;
	}

	public void evaluateResult(TManagerIF tm) {
		if ((0!=returnCode) )
			throw new MultiServerSynchronizeException(returnCode);
		// With no exported content this returns quietly once returnCode is 0.
		if(null!=resultCommand)
			resultCommand.importContent();
	}
	public void setTargetServer(int targetServer) {
		this.targetServer = targetServer;
	}
	public void setApprId(String apprId) {
		this.apprId = apprId;
	}
}
