/*
 * Minimal Taskable for cancelling and deleting an approval. It holds the task manager and approval
 * info given to the constructor, passes both to script code as arguments, and resolves methods by
 * name through a static reflection cache. It has no cancel rules of its own.
 */
package com.hs.gw.appr.bizproc;

import com.hs.gw.appr.info.ApprInfo;
import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.common.HS_ID;
import com.hs.gw.send.info.SendInfo;
import com.hs.gw.service.taskmanager.interfaces.Taskable;
import com.hs.gw.service.tmanager.TManagerIF;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import org.apache.log4j.Logger;

public class ApprCancelDelete implements Taskable {
	private TManagerIF tm;
	private ApprovalInfo ai;
	private HS_ID runner;
	
	static Logger logger = Logger.getLogger(ApprCancelDelete.class);
	/**
	 * Static, so all instances share the name-to-Method entries; it is separate from ApprCancel's
	 * cache.
	 */
	private static final Hashtable theMethodTable = new Hashtable(); 
	
	/* (non-Javadoc)
	 * @see com.hs.gw.service.taskmanager.interfaces.Taskable#setRunner(HS_ID)
	 */
	public void setRunner(HS_ID id){
		runner = id;
	}

	public ApprCancelDelete(TManagerIF tm, ApprovalInfo ai) {
		this.tm = tm;
		this.ai = ai;
	}
	
	/* (non-Javadoc)
	 * @see com.hs.gw.service.taskmanager.interfaces.Taskable#getMethodIntKey(String)
	 */
	public int getMethodIntKey(java.lang.String szProcName){
		return 0;
	}
	
    /*
     * 1. 각 Method가 공통으로 필요로 하는 객체를 넘겨주게 된다.
     */
    public Map getScriptArguments(java.lang.String szProcName, java.lang.String methodName){
		// The same two keys, APPROVALINFO and TM, as ApprCancel, whatever procedure or method name
		// is passed.
		Map args = new HashMap();
        args.put("APPROVALINFO", ai);
        args.put("TM", tm);
    	
    	return args;
    }
    
    /**
     * dynamic method invoke를 위해서 class의 method에 대한 Method Object를
     *   가져오기위한 function 
     * 2. Method Object를 조회해서 돌려준다.
     */
    public Method getMethod(String methodName,java.lang.Class[] types){
        Method m = null;
        
        // A hit returns the cached Method; a miss reflects the public method and caches it; a
        // failure is logged and returns null.
        m = (Method)theMethodTable.get(methodName);
        if(null == m){
	        try{
	            m = this.getClass().getMethod(methodName,types);
	            if(null != m){
	            	theMethodTable.put(methodName, m);
	            }
	        }
	        catch(Exception ex){
				logger.error("[ApprCancelDelete] exception occured @ getMethod", ex);
	        }
        }
		
        return m;
    }
   
	/* (non-Javadoc)
	 * @see com.hs.gw.service.taskmanager.interfaces.Taskable#getTM()
	 */
	public TManagerIF getTM() {
		return tm;
	}

	/* (non-Javadoc)
	 * @see com.hs.gw.service.taskmanager.interfaces.Taskable#getApprInfo()
	 */
	public ApprInfo getApprInfo() {
		return ai;
	}
	
	public SendInfo getSendInfo() {
		// Returns null, so callers must not expect send information from this task.
		return null;
	}
	
}
