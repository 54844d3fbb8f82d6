/*
 * Runs one serializable Command on a set of server ids, choosing for each server between direct
 * execution, a local thread pool and CommandSender. Callers fill the server list with addServer or
 * setServers and set the command before calling any execute method, since servers starts null and
 * every loop dereferences it. The synchrous flag, true by default, picks the mode. In synchronous
 * mode local runs use the caller's TManager inside the loop; in asynchronous mode local runs go to
 * a pooled AsyncCommandRunner that opens and finishes its own transaction manager. Remote servers
 * receive the command through CommandSender, with a flag that matches the mode.
 */
package com.hs.gw.service.command;

import com.hs.frmwk.hrmi.ConnectionSourceRepository;
import com.hs.frmwk.server.thread.ThreadPool;
import com.hs.gw.appr.bizproc.ApprUtil;
import com.hs.gw.common.log.EL;
import com.hs.gw.multiserver.ctrl.CommandSender;
import com.hs.gw.service.tmanager.TManager;
import com.hs.gw.service.tmanager.TManagerFactory;
import com.hs.gw.service.tmanager.TManagerIF;

import java.util.ArrayList;
import java.util.Iterator;

import javax.naming.InitialContext;

import org.apache.log4j.Logger;

public class CommandContext{
	static Logger logger;
	/**
	 * Server ids as Integer objects; null until addServer or setServers is called.
	 */
	private ArrayList servers;
	private Command command;
	private boolean synchrous = true;

	static {
      logger = Logger.getLogger(CommandContext.class);
	}
	public CommandContext() {
	}
	/**
	 * Boxes the id so that contains uses Integer.equals, so adding 3 twice keeps a single entry.
	 */
	public void addServer(int serverId){
		if(servers == null){
			servers = new ArrayList();
		}
		Integer server = new Integer(serverId);
		if( !servers.contains(server) ){
			servers.add(server);
		}
	}
	/**
	 * Keeps the caller's list object itself, so later addServer calls add to that same list.
	 */
	public void setServers(ArrayList servers) {
		this.servers = servers;
	}
	public void setCommand(Command command) {
		this.command = command;
	}

	public Command getCommand(){
		return this.command;
	}

	public void setSynchrous(boolean synchrous) {
		this.synchrous = synchrous;
	}

	public boolean isSynchrous() {
		return synchrous;
	}
	/**
	 * 在一台或多台服务器上执行命令
	 * @param tm TManager
	 * @throws Exception
	 */
	public void executeCommand(TManager tm) throws Exception{
		Integer server = null;
		// Servers run in list order; in synchronous mode a local execute that throws ends the
		// loop, and later servers are not reached.
		for(Iterator iter = servers.iterator();iter.hasNext();){
			server = (Integer)iter.next();
			if( synchrous ){
				if(ApprUtil.isLocal(server) ){
					// No commit or rollback happens here; the transaction on tm stays with the
					// caller.
					getCommand().execute(tm);
				}
				else{
					executeSyncRemote(tm,server);
				}
			}
			else{
				if(ApprUtil.isLocal(server) ){
					executeAsyncLocal(tm,server);
				}
				else{
					executeAsyncRemote(tm,server);
				}
			}
		}

	}

	public ArrayList getServerIds(){
		return servers;
	}

	/**
	 * 仅在本台服务器上执行命令
	 * @param tm TManager
	 * @throws Exception
	 */
	public void executeLocalCommand(TManager tm)  throws Exception{
		Integer server = null;
		for(Iterator iter = servers.iterator();iter.hasNext();){
			server = (Integer)iter.next();
			if( ApprUtil.isLocal(server) ){
				if( synchrous ){
						getCommand().execute(tm);
				}
				else{
					executeAsyncLocal(tm,server);
				}
			}
		}
	}

	/**
	 * 本台服务器异步执行命令
	 * @param tm TManager
	 * @param serverId int
	 */
	private void executeAsyncLocal(TManager tm, int serverId){
	  Runnable commandRunner;

	  if (CommandContext.logger.isDebugEnabled())
	    CommandContext.logger.debug(new StringBuilder().append("[CommandContext.executeAsyncLocal] START, serverId = ").append(serverId).toString());
		try{
			// The pool is looked up through JNDI under threadpool.main on every call; a lookup or
			// submit failure is reported through EL with code 3000 and is not rethrown.
			InitialContext context = new InitialContext();
			ThreadPool pool = (ThreadPool) context.lookup("threadpool.main");
			// The runner takes only the command and gets its own TManagerIF from TManagerFactory
			// when it runs.
			commandRunner = new AsyncCommandRunner(getCommand());
			pool.invokeLater(commandRunner);
		}
		catch(Exception e){
		  EL.DisplayErrorCode(3000, "AsyncCommandRunner is failed.", "[CommandContext.executeAsyncLocal]", e);
		}
	  if (CommandContext.logger.isDebugEnabled())
	    CommandContext.logger.debug("[CommandContext.executeAsyncLocal] END.");
	}

	/**
	 * 其他服务器异步执行命令
	 * @param tm TManager
	 * @param serverId int
	 */
	private void executeAsyncRemote(TManager tm, int serverId){
		if (CommandContext.logger.isDebugEnabled())
			CommandContext.logger.debug(new StringBuilder().append("[CommandContext.executeAsyncRemote] START, serverId = ").append(serverId).toString());

		CommandSender sender = CommandSender.getCommandSender();
		// The third argument is false here and true in executeSyncRemote; that flag alone
		// separates the two remote paths.
		sender.sendCommand(serverId,command,false);

		if (CommandContext.logger.isDebugEnabled())
			CommandContext.logger.debug("[CommandContext.executeAsyncRemote] END.");

	}
	/**
	 * 其他服务器同步执行命令
	 * @param tm TManager
	 * @param serverId int
	 */
	private void executeSyncRemote(TManager tm, int serverId){
		if (CommandContext.logger.isDebugEnabled())
			CommandContext.logger.debug(new StringBuilder().append("[CommandContext.executeSyncRemote] START, serverId = ").append(serverId).toString());
		CommandSender sender = CommandSender.getCommandSender();
		sender.sendCommand(serverId,command,true);
		if (CommandContext.logger.isDebugEnabled())
			CommandContext.logger.debug("[CommandContext.executeSyncRemote] END.");
	}
	/**
	 * 在其他服务器上异步执行命令
	 * @param tm TManager
	 */
	public void executeRemoteCommand(TManager tm){
		Integer server = null;
		for(Iterator iter = servers.iterator();iter.hasNext();){
			server = (Integer)iter.next();
			// Locality here comes from comparing with ConnectionSourceRepository.getLocalServerId,
			// and every other server gets an asynchronous send whatever synchrous holds.
			if(server.intValue() != ConnectionSourceRepository.getLocalServerId() ){
				executeAsyncRemote(tm,server);
			}
		}

	}

	static class AsyncCommandRunner	implements Runnable{
		private Command command = null;

		AsyncCommandRunner(Command command) {
			this.command = command;
		}
		private int doExecute(){
			if (CommandContext.logger.isDebugEnabled())
				CommandContext.logger.debug("[AsyncCommandRunner.doExecute] START.");

			// rc starts at 3000, so an exception from execute or exeTransaction is reported with
			// 3000; a null factory result gives 4006 with no exception, and success gives
			// exeTransaction's code.
			int rc = 3000;
			TManagerIF tm = null;
			try{
					tm = TManagerFactory.getInstance();
					if( null != tm ){
						command.execute(tm);
						rc = tm.exeTransaction();
					}
					else{
						rc = 4006;
					}
			}
			catch(Exception e){
			  if (tm != null) {
			    tm.rollback();
			  }
			  EL.DisplayErrorCode(rc, "command execution failed.", "[AsyncCommandRunner.doExecute]", e);
			}
			if (CommandContext.logger.isDebugEnabled())
			  CommandContext.logger.debug(new StringBuilder().append("[AsyncCommandRunner.doExecute] END, rc = ").append(rc).toString());

			return rc;
		}

		public void run() {
			if (CommandContext.logger.isDebugEnabled())
				CommandContext.logger.debug("[AsyncCommandRunner.run] START.");

			// The code is only logged here, because failures are already reported inside
			// doExecute.
			int rc = doExecute();

			if (CommandContext.logger.isDebugEnabled())
				CommandContext.logger.debug(new StringBuilder().append("[AsyncCommandRunner.run] END, rc = ").append(rc).toString());
		}
	}
}
