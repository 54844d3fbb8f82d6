/*
 * Sends commands to another server through MultiServerApprStub, over a connection from
 * ConnectionSourceRepository. One form waits for a returned command; the other only transfers one.
 * getCommandSender builds the sender, instantiating the class registered by setExternalSender when
 * one is set.
 */
package com.hs.gw.multiserver.ctrl;

import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hrmi.ConnectionSource;
import com.hs.frmwk.hrmi.ConnectionSourceRepository;
import com.hs.gw.homs.services.client.MultiServerApprStub;
import com.hs.gw.service.command.Command;
import com.hs.gw.service.command.ReturnableCommand;
import com.hs.gw.service.tmanager.TManagerIF;

public class CommandSender {

	/**
	 * Class instantiated in place of CommandSender; it must extend CommandSender and have an
	 * accessible no-argument constructor.
	 */
	static Class externalSender = null;

	public static void setExternalSender(Class discovererClass) {
		externalSender = discovererClass;
	}

	public static CommandSender getCommandSender() {
		if (externalSender != null) {
			try {
				CommandSender sender = (CommandSender) externalSender.newInstance();
				return sender;
			} catch (Exception ex) {
				// If instantiation fails, a plain CommandSender is used instead.
				ex.printStackTrace();
			}
		}
		return new CommandSender();
	}

	public void executeCommand(TManagerIF tm, int serverID, ReturnableCommand command) {
		ReturnableCommand calledCmd =
			(ReturnableCommand) sendCommand(serverID, command);
		// The remote side returns the executed command, and its evaluateResult runs here against
		// the local TManagerIF; for example, an AskSyncCommand imports its exported rows locally.
		calledCmd.evaluateResult(tm);
	}
	
	public Object sendCommand(int targetserver, ReturnableCommand cmd) {
		ConnectionSource cs = ConnectionSourceRepository.getConnectionSource(targetserver, true);
		MultiServerApprStub stub = new MultiServerApprStub();
		stub.setConnectionSource(cs);
		ObjectHolder returnObj=new ObjectHolder();
		stub.executeCommand(new ObjectHolder(cmd),returnObj);
		cs.close();
		return returnObj.getValue();
	}

	
	public void sendCommand(int targetserver, Command cmd, boolean isSynchronize) {
		MultiServerApprStub stub = new MultiServerApprStub();
		// isSynchronize goes to getConnectionSource as is, whereas the returnable overload always
		// passes true.
		ConnectionSource cs = ConnectionSourceRepository.getConnectionSource(targetserver, isSynchronize);
		stub.setConnectionSource(cs);
		stub.transferCommand(new ObjectHolder(cmd));
		cs.close();
	}
}
