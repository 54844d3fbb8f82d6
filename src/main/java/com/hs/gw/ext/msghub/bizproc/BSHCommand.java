/*
 * Runs a BeanShell script taken from the statement child of a command element. execute pulls that
 * text and passes it to run, which builds a new interpreter for each call. The interpreter gets an
 * empty arguments map and a ReturnCode bound under names the script can use, then evaluates the
 * source. A failed return code or any exception is reported through EL and not thrown, so execute
 * returns 0 no matter what the script does.
 */
package com.hs.gw.ext.msghub.bizproc;

import bsh.Interpreter;

import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.xml.dom.Element;
import com.hs.gw.common.log.EL;

import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

public class BSHCommand implements com.hs.gw.ext.msghub.bizproc.MsgHubCmdIF{
	static Logger logger = Logger.getLogger(BSHCommand.class);
	
	private String result;
	
	public String getResult() {
		return result;
	}
	
	public BSHCommand(){
	}
	public void run(String shellSource) {	
        int rc = 0;
        Interpreter intp = null;
        
        try {
			
			boolean canGetShellArgs = false;
			 canGetShellArgs = true;

			ReturnCode retCode = null;
			Map shellArgs = null;

			intp = new Interpreter();
			// Using the current thread's context class loader lets the script load the classes
			// that this thread can see.
			intp.setClassLoader(Thread.currentThread().getContextClassLoader());
			intp.set("arguments", (shellArgs == null? new HashMap() : shellArgs));
			retCode = new ReturnCode();
			// The script reports failure by changing this object, which is read back once source()
			// returns.
			intp.set("retCode", retCode);
			intp.source(shellSource);

			if(logger.isDebugEnabled())
			{
				logger.debug("TaskManager invoked method successfully.");
			}
			if(retCode.isFailed()){
				EL.DisplayErrorCode(retCode.getValue(), "[TaskManager] Error @ doBeanShellTask", "[TaskManager] doBeanShellTask" );
			}
			rc = retCode.getValue();
		} catch (Exception e) {
			// rc is still 0 here, because it is only assigned after the script has finished
			// without throwing.
			EL.DisplayErrorCode(rc, "[TaskManager] Exception occured @ doBeanShellTask", "[TaskManager] doBeanShellTask", e);
		}     	
	}
	/**
	 * DOM Element의 statement에서 Bean Shell Script source를 읽어
	 * Interpreter class를 이용하여 실행한다.
	 * 
	 * @param element 실행하고자 하는 script를 statement로 가진 element
	 * @param isUpdate 업데이트 모드로 실행
	 * @return	항상 0을 리턴
	 * @see		#run(String)
	 */
	public int execute(Element element, boolean isUpdate) {

		String shellSource = element.getChild("statement").getText();
		run(shellSource);

		return 0;
	}
}
