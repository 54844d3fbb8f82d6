/*
 * Runs a BeanShell script named by methodName, either queued on a thread pool found through JNDI
 * or inline on the calling thread. run strips the "bsh:" prefix, passes the rest through
 * StringUtils.replaceByProperties, and binds the task's script arguments and a ReturnCode into a
 * new Interpreter before sourcing the script. execute always returns 0, so script codes and
 * exceptions reach only the error log through EL and never the caller.
 */
package com.hs.gw.service.tmanager.info;

import bsh.Interpreter;

import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.server.thread.ThreadPool;
import com.hs.frmwk.util.StringUtils;
import com.hs.gw.common.log.EL;
import com.hs.gw.service.notify.ctrl.Notify;
import com.hs.gw.service.taskmanager.interfaces.Taskable;
import com.hs.gw.service.tmanager.TManagerIF;
import com.hs.gw.service.tmanager.TMgrMetaIF;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import javax.naming.InitialContext;

import org.apache.log4j.Logger;

/**
 * BeanShellラッパ
 */
public class ShellRunner implements TMgrMetaIF, Serializable, Runnable {

	static final long serialVersionUID = 6005002000L;
	
	static Logger logger = Logger.getLogger(ShellRunner.class);
	
    public void setInvokeLater(boolean invokeLater) {
        this.invokeLater = invokeLater;
    }
    /**
     * With the default true, execute queues this object; setInvokeLater(false) makes it run the
     * script synchronously.
     */
    boolean invokeLater = true;

    private String methodName;
	private String procName;
	private Taskable task;
	
	/** Beanshellのprefix  */
	public static final String BEANSHELL_PREFIX = "bsh:";	
	/**
	 * 4, the length of "bsh:", used to cut the prefix off methodName.
	 */
	public static final int BEANSHELL_PREFIX_LEN = BEANSHELL_PREFIX .length();
	/** BeanShellに渡すパラメータ指定子 */
	public static final String BEANSHELL_ARGS = "arguments";
	/** BeanShellから返却されるパラメータ指定子 */
	public static final String BEANSHELL_RETCODE = "retCode";
	
    /**
     * JNDI name under which the thread pool is looked up.
     */
    public static final String INVOKE_LATER_TPOOL = "threadpool.main";

	/**
	 * コンストラクタ
	 * @param t - Taskable
	 * @param pName - String
	 * @param mName - String
	 */
	public ShellRunner(Taskable t, String pName, String mName) {
		this.task = t;
		this.procName = pName;
		this.methodName = mName;
	}
	
	/**
	 * 実処理本体。
	 * @return 処理結果コード
	 */
	public int execute(TManagerIF tm, Notify nt) {

        try {
            if (invokeLater) {	
                InitialContext ic = new InitialContext();
                ThreadPool queue = (ThreadPool) ic.lookup(INVOKE_LATER_TPOOL);
                // The pool later calls run on this object, so execute returns before the script
                // has run.
                queue.invokeLater( this );
            } else {
                run();
            }
        } catch (Exception ile) {
            // A failed lookup or queueing is logged with 3000 and the script is not run; execute
            // still returns 0.
            EL.DisplayErrorCode(
                3000, 
                "Cannot add task to thread pool: " + ile.getMessage(), 
                "[TaskManager] procTask", ile);
        }
        
		return 0;
	}
	
    public void run() {

		if (logger.isDebugEnabled()) {
		    logger.debug("[ShellRunner.run] START.");
		}
		
		int rc = 0;
		Interpreter intp = null;
		try {
			// ---------------------------------
			// BeanShell経由接続
			// ---------------------------------
			boolean canGetShellArgs = false;
			canGetShellArgs = true;
			ReturnCode retCode = null;
			
			// Removes the first four characters without checking them, e.g. "bsh:x.bsh" gives
			// "x.bsh"; a shorter methodName throws and is logged by the catch below.
			String shellSource = StringUtils.replaceByProperties(methodName.substring(BEANSHELL_PREFIX_LEN));
			Map shellArgs = null;
			if (canGetShellArgs ) {
				// The task receives procName and the full methodName, prefix included.
				shellArgs = task.getScriptArguments(procName, methodName);
			}
			
			if (logger.isDebugEnabled()) {
			    logger.debug("[ShellRunner.run] " + "shellSource = " + shellSource + ", procName = " + procName
					    + ", methodName = " + methodName);
			}
			
			// BeanShellInterpreter生成
			intp = new Interpreter();
			// Uses the running thread's context class loader, which is the pool thread's when
			// queued.
			intp.setClassLoader(Thread.currentThread().getContextClassLoader());

			// A null argument map becomes an empty HashMap, so the script always sees a map under
			// "arguments".
			intp.set(BEANSHELL_ARGS, (null == shellArgs ? new HashMap() : shellArgs));
			retCode = new ReturnCode();
			// The script reports its result by changing this object, which is read after source
			// returns.
			intp.set(BEANSHELL_RETCODE, retCode);
			
			// BeanShell実行
			intp.source(shellSource);
			
			if (logger.isDebugEnabled()) {
			    logger.debug("[ShellRunner.run] TaskManager invoked method " + methodName + " successfully.");
			}
			if (retCode.isFailed()) {
				EL.DisplayErrorCode(retCode.getValue(), "[TaskManager] Error @ doBeanShellTask", "[ShellRunner.run]");
			} 
			// rc only affects the log here; run returns nothing and the code goes no further.
			rc = retCode.getValue();

            // Success
			if (logger.isDebugEnabled()) {
			    logger.debug("[ShellRunner.run] END, rc = " + rc);
			}
		} catch (Exception e) {
			// rc is assigned only after the script finishes, so an exception from sourcing the
			// script is logged with rc still 0.
			EL.DisplayErrorCode(rc, "[TaskManager] Exception occured @ doBeanShellTask", "[ShellRunner.run]", e);			
		}
	}
}
