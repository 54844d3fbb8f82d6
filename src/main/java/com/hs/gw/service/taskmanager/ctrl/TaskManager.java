/*
 * Runs the business steps defined for a process name on a Taskable. procTask gets the step list
 * for that name from the method table, using the task's integer key for the process. It then runs
 * each step in order: "bsh:" steps are wrapped in a ShellRunner and registered with the task's
 * TManager, and "ext:" steps instantiate an ExtCtrlIF class by name. Any other step is a method on
 * the task, invoked by reflection. The loop ends at the first failing code, or early at 3416.
 * TaskFailException leaves procTask unchanged, and other exceptions are wrapped in one.
 */
package com.hs.gw.service.taskmanager.ctrl;

import com.hs.frmwk.fastfs.util.StringUtils;
import com.hs.frmwk.hrmi.ConnectionSourceRepository;
import com.hs.gw.GWConstants;
import com.hs.gw.TaskFailException;
import com.hs.gw.appr.info.MHErrorInfo;
import com.hs.gw.common.log.EL;
import com.hs.gw.service.taskmanager.bizproc.MethodDef;
import com.hs.gw.service.taskmanager.bizproc.MethodTableFactory;
import com.hs.gw.service.taskmanager.interfaces.ExtCtrlIF;
import com.hs.gw.service.taskmanager.interfaces.MethodTableIF;
import com.hs.gw.service.taskmanager.interfaces.Taskable;
import com.hs.gw.service.tmanager.info.ShellRunner;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.apache.log4j.Logger;
import org.apache.log4j.Priority;

public class TaskManager
{
	static Logger logger = Logger.getLogger(TaskManager.class);

	public static final String BEANSHELL_PREFIX = "bsh:";
	public static final String INVOKE_LATER_TPOOL = "threadpool.main";
	public static final String EXT_PREFIX = "ext:";

	public static int procTask(Taskable task, String procName, MHErrorInfo errorInfo)
	{
		// If the method list is empty the loop never runs, so procTask returns this initial 3000
		// unchanged.
		int rc = 3000;
		try
		{
			MethodTableIF methodTable = MethodTableFactory.getInstance();

			int nMethodKey = task.getMethodIntKey(procName);
			if(logger.isDebugEnabled())
				logger.debug("[TaskManager.procTask] process ["+procName+"] is Start tasking... with " +nMethodKey);

			MethodDef[] methodList = methodTable.getMethodList(procName, nMethodKey);
			// A null list is thrown as 3402. The catch below rethrows it, so the caller gets an
			// exception, not a return code.
			if(null == methodList)
			{
				throw new TaskFailException(3402,
					"[TaskManager.procTask] MethodList is not exist ProcName=" + procName + " MethodKey=" + nMethodKey);
			}

			int methodListLen = methodList.length;
			String methodName = null;
			MethodDef methodDef = null;

			for(int i=0; i<methodListLen; i++)
			{
				methodDef = methodList[i];
				methodName = methodDef.getName();
				// The late-invoking flag is only used on the shell path; ext and reflected steps
				// ignore it.
				boolean invokeLater = methodDef.isLateInvoking();

				if(logger.isDebugEnabled())
					logger.debug("[TaskManager.procTask] invoke method("+i+") named "+methodName+"...");
				
				if (methodName.startsWith(BEANSHELL_PREFIX))
				{
					// The shell step's status is whatever addTMgrMetaInfo returns when registering
					// the runner under the local server id with first argument 0.
					ShellRunner shellAction = new ShellRunner(task, procName, methodName);
					shellAction.setInvokeLater(invokeLater);

					// Shell 작업을 TManager 메타 정보로 등록한다.
					rc = task.getTM().addTMgrMetaInfo(0,
									ConnectionSourceRepository.getLocalServerId(), shellAction);
				}
				else if (methodName.startsWith(EXT_PREFIX))
				{
					// For "ext:com.x.Step", the class name is "com.x.Step". Class-loading or cast
					// errors from this path reach the generic catch and become a
					// TaskFailException.
					rc = executionExtCtrl(getExtClassNameFromMethodName(methodName), task, errorInfo);
				}
				else
				{
					rc = ReflectedMethodTaskRunner.doReflectedMethodTask(task, methodName, null, null);
				}

				// 3416 stops the remaining steps but is reported as success, because rc is reset
				// to 0 before the break.
				if(3416 == rc)
				{
					if(logger.isEnabledFor(Priority.WARN))
						logger.warn("[TaskManager.procTask] method return SUCCESS_PROCCANCEL");
					rc = 0;
					break;
				}

				// The first failing code ends the loop and becomes procTask's return value; later
				// steps are not run.
				if(GWConstants.isFail(rc))
				{
					if(logger.isEnabledFor(Priority.ERROR))
					{
						EL.DisplayErrorCode(rc,
							"[TaskManager.procTask] method named "+methodName+" failed",
							"[TaskManager.procTask]");
					}

					break;
				}
				else
				{
					if(logger.isDebugEnabled())
						logger.debug("[TaskManager.procTask] invoked method "+methodName+" successfully.");
				}
			}
			
		}catch(TaskFailException e)
		{
			rc = e.getErrorCode();;
			throw e;
		}
		catch(Exception e){
			// Checked and runtime exceptions both leave procTask wrapped as TaskFailException, so
			// the return below is not reached on that path.
			e.printStackTrace();
			rc = 3000;
			throw new TaskFailException(e);
		}
		
		return rc;
	}
	/**
	 * 확장 프로퍼스 실행
	 */
	private static int executionExtCtrl(String szClassName, Taskable task,
									MHErrorInfo errorInfo) throws Exception {

		int rc = 0;
		
		if(logger.isDebugEnabled())
			logger.debug("[TaskManager.executionExtCtrl] START, szClassName = " + szClassName);
		
		// The class must have a public no-argument constructor and implement ExtCtrlIF, otherwise
		// newInstance or the cast below throws.
		Class claz = Class.forName(szClassName);
		Object obj = claz.newInstance();

		rc = ((ExtCtrlIF) obj).execution(task);

		MHErrorInfo extErrorInfo = ((ExtCtrlIF) obj).getErrorInfo();
		
		// The extension's error info is copied into the caller's object. errorInfo is dereferenced
		// here, so callers of the ext: path must pass a non-null MHErrorInfo.
		errorInfo.clone(extErrorInfo);
		
		if(logger.isDebugEnabled() && errorInfo != null) {
			logger.debug("CODE:" + errorInfo.getErrorCode());
			logger.debug("MESSAGE: " + errorInfo.getErrorMessage());
			logger.debug("LOCATION: " + errorInfo.getErrorLocation());
		}

		if(logger.isDebugEnabled())
			logger.debug("[TaskManager.executionExtCtrl] END, rc = " + rc);

		return rc;
	}
	/**
	 * 클래스명 획득
	 */
	private static String getExtClassNameFromMethodName(String szMethodName)
	{
		String[] items = StringUtils.split(szMethodName, ":");
		return items[1];
	}

	/**
	 * Holds one reflected call on a task so it can run as a Runnable; procTask uses only the
	 * static doReflectedMethodTask.
	 */
	static class ReflectedMethodTaskRunner implements Runnable
	{
		private Taskable task = null;
		private String methodName = null;
		private Class[] argTypes = null;
		private Object[] args = null;

		ReflectedMethodTaskRunner(Taskable task, String methodName, Class[] argTypes, Object[] args)
		{
			this.task = task;
			this.methodName = methodName;
			this.argTypes = argTypes;
			this.args = args;
		}

		public static int doReflectedMethodTask(Taskable task, String methodName,
										Class[] argTypes, Object[] args)
		{
			int rc = 0;
			Object ret = null;

			try
			{
				// procTask passes null argTypes and args, so only methods found by the task for a
				// null parameter list are called there.
				Method method = task.getMethod(methodName, argTypes);
				if(null == method)
				{
					// A missing method is reported as return code 3000 rather than thrown.
					rc = 3000;
					if(logger.isEnabledFor(Priority.ERROR))
					{
						EL.DisplayErrorCode(rc,
							"[TaskManager] method not found " +  methodName,
							"[TaskManager] doReflectedMethodTask");
					}
				}
				else
				{
					ret = method.invoke(task, args);
					// The invoked method must return an Integer. Any other result fails the cast,
					// which the generic catch turns into 3000.
					rc = ((Integer)ret).intValue();
				}
			}
			catch(TaskFailException e){
				// A TaskFailException raised outside the invoked method, for example by getMethod,
				// passes straight through.
				throw e;
			}
			catch(InvocationTargetException e)
			{
				// A TaskFailException thrown inside the invoked method arrives wrapped by
				// reflection. It is unwrapped so procTask still sees the original error code.
				if(e.getCause() instanceof TaskFailException)
					throw (TaskFailException)e.getCause();
				rc = 3000;
				logger.error("Exception caught: ", e);
			}
			catch(Exception e)
			{
				rc = 3000;
				logger.error("Exception caught: ", e);
			}

			return rc;
		}


		public void run()
		{
			if(logger.isDebugEnabled())
				logger.debug(getClass().getName() + " started.");

			// When run on a thread, the result code is only logged and otherwise discarded.
			int rc = doReflectedMethodTask(task, methodName, argTypes, args);

			if(logger.isDebugEnabled())
				logger.debug(getClass().getName() + " ended with rc=" + rc);
		}
	}
}
