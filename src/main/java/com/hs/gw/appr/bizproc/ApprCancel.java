/*
 * Decides whether an approval may be cancelled and serves as a Taskable that hands script code its
 * shared objects and reflected methods. canCancel first requires the current flow to allow
 * cancelling. It then applies the drafter and last-signer checks, each only if its flag is set;
 * readIni loads the flags from configuration. Last, it requires finished participant groups once a
 * parallel agreement has started. getScriptArguments supplies the approval info and TM, and
 * getMethod resolves methods by name through a static cache that all instances share.
 */
package com.hs.gw.appr.bizproc;

import com.hs.gw.appr.info.ApprFlowInfo;
import com.hs.gw.appr.info.ApprInfo;
import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.appr.info.ParticipantInfo;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.InitProperty;
import com.hs.gw.send.info.SendInfo;
import com.hs.gw.service.taskmanager.interfaces.Taskable;
import com.hs.gw.service.tmanager.TManagerIF;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class ApprCancel implements Taskable {
	private TManagerIF tm;
	private ApprovalInfo ai;
	private HS_ID runner;
	
	static Logger logger = Logger.getLogger(ApprCancel.class);
	/**
	 * Shared by every instance: maps a method name to its reflected Method, so each name is looked
	 * up by reflection only once per class load.
	 */
	private static final Hashtable theMethodTable = new Hashtable(); 
	
	/**
	 * Both flags start true and change only when readIni runs; canCancel reads them to decide
	 * which runner checks apply.
	 */
	boolean drafterCancel = true;
	boolean checkNextSignerDone = true;

	/* (non-Javadoc)
	 * @see com.hs.gw.service.taskmanager.interfaces.Taskable#setRunner(HS_ID)
	 */
	public void setRunner(HS_ID id){
		runner = id;
	}

	public ApprCancel(TManagerIF tm, ApprovalInfo ai) {
		this.tm = tm;
		this.ai = ai;
	}

	/*
	 * Returns 0 when the runner is the drafter, otherwise error code 3007.
	 */
	public int checkDrafterCancel() {
		int resultFlag;
		do {
			// Compares against the runner field, so setRunner must run first; the do/while(false)
			// body always runs exactly once.
			if(ai.getDrafterId().equals(runner)) {
				resultFlag = 0;
				break;
			} else {
				resultFlag = 3007;
				break;
			}
		} while(false);
		return resultFlag;
	}
	
	/*
	 * Returns 0 when the runner signed the last finished step and the current step can be cancelled,
	 * otherwise error code 3007.
	 */
	public int checkNextSignerDone() {
		int resultFlag;
		ApprFlowInfo lastFlow = ai.getLastDoneFlow();
		ApprFlowInfo nowFlow = ai.getNowFlow();
		do {
			// All four conditions must hold; for example, a runner in the last finished flow with
			// no current flow still yields 3007.
			if(null != lastFlow && lastFlow.contains(runner) && null != nowFlow && nowFlow.canCancel())
				resultFlag = 0;
			else
				resultFlag = 3007;
		} while(false);

		return resultFlag;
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
		// A new map is built on each call, whatever procedure or method name is passed;
		// APPROVALINFO and TM are the keys script code reads.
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
        
        // The cache is checked by name alone; on a miss the public method of the runtime class is
        // reflected and stored, and any failure is logged and null is returned.
        m = (Method)theMethodTable.get(methodName);
        if(null == m){
	        try{
	            m = this.getClass().getMethod(methodName,types);
	            if(null != m){
	            	theMethodTable.put(methodName, m);
	            }
	        }
	        catch(Exception ex){
				logger.error("[ApprCancel] exception occured @ getMethod", ex);
	        }
        }
		
        return m;
    }
   
    public void readIni() {
		// Reads keys from the Sanction section, passing true as the default for each.
		drafterCancel = InitProperty.getProfileBool("Sanction", "OnlyDrafterCanCancel", true);
		checkNextSignerDone = InitProperty.getProfileBool("Sanction", "OnlyCancelNextSignerNow", true);
    }

	/**
	 * Uses its runner parameter, not the field set by setRunner.
	 */
	public boolean canCancel(HS_ID runner) {
		if(logger.isDebugEnabled()) {
			logger.debug("[ApprCancel.canCancel] START, apprid = "+ai.hsApprID+", runner = "+runner);
		}
		ApprFlowInfo flow = ai.getNowFlow();
		// A missing or non-cancellable current flow returns false before any runner check.
		if(null != flow && flow.canCancel()) {
			if(drafterCancel && isDrafterCancel(runner)==false) {
				return false;
			}
			if(checkNextSignerDone && isLastSigner(runner)==false) {
				return false;
			}
			if(isStartAgreeParallel()) {
				// Once a parallel agreement has started, every participant of types 4128 and 4129
				// must be done; an empty list counts as done.
				if(!isAllDone(ai.getParticipantByApprovalType(4128)) ||
						!isAllDone(ai.getParticipantByApprovalType(4129))) {
					return false;
				}
			}
			return true;
		}
		return false;
	}
	
	private boolean isStartAgreeParallel() {
		// Returns true at the first type 4354 participant, then type 8194, that is done or
		// current; empty lists give false.
		List userHyubjoParallelList = ai.getParticipantByApprovalType(4354);
		ParticipantInfo pi = null;
		int iEnd = userHyubjoParallelList.size();
		for(int i=0; i<iEnd; i++) {
			pi = (ParticipantInfo)userHyubjoParallelList.get(i);
			if(pi.isDone() || pi.isNow()) {
				return true;
			}
		}
		List deptAgreeParallelList = ai.getParticipantByApprovalType(8194);
		int iEnd1 = deptAgreeParallelList.size();
		for(int i=0; i<iEnd1; i++) {
			pi = (ParticipantInfo)deptAgreeParallelList.get(i);
			if(pi.isDone() || pi.isNow()) {
				return true;
			}
		}
		return false;
	}
	
	private boolean isAllDone(List parts) {
		ParticipantInfo pi = null;
		Iterator iter = parts.iterator();
		while(iter.hasNext()) {
			pi = (ParticipantInfo)iter.next();
			if(!pi.isDone())
				return false;
		}
		
		return true;
	}

	public boolean isLastSigner(HS_ID runner) {
		// The same runner test as in checkNextSignerDone, but without the current-flow condition.
		ApprFlowInfo lastFlow = ai.getLastDoneFlow();
		if(null != lastFlow && lastFlow.contains(runner)) {
			return true;
		}
		if(logger.isDebugEnabled()) {
			logger.debug("[ApprCancel] Runner is not last signer");
		}
		return false;
	}
	
	public boolean isDrafterCancel(HS_ID runner) {
		if(ai.getDrafterId().equals(runner)) {
			return true;
		}
		if(logger.isDebugEnabled()) {
			logger.debug("[ApprCancel] Runner is not Drafter.");
		}
		return false;	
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
		return null;
	}
	
}
