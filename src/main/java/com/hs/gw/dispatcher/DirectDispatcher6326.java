package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.IntHolder;
import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.ShortHolder;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.common.HS_ID;
import com.hs.gw.homs.services.server.ApprMsgImpl;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * DirectDispatcher6326 - 브로드캐스트 정보 목록 조회 디스패쳐<br>
 * <br>
 * 
 * 브로드캐스트 정보 목록 조회
 * 
 */
public class DirectDispatcher6326 implements Dispatcher {

	/** logger */
    static Logger logger = Logger.getLogger(DirectDispatcher6326.class);
    
    /** Service Proxy 객체 */
	private Object proxyObject;
	
	/**
	 * Service Proxy 객체 설정
	 * 
	 * @param proxyObject Object
	 */
	public void setServiceProxyObject(Object proxyObject) {
		this.proxyObject = proxyObject;
	}

	/**
	 * Service Proxy Object 반환
	 * 
	 * @return Object
	 */
	public Object getServiceProxyObject() {
		return this.proxyObject;
	}

	/**
	 * Dispatcher 실행.<br>
	 * 
	 * @param trans HNetTransport
	 * @param service CommandService
	 * @param commandMark Command Mark (Sync: 0)
	 */
	public void dispatch(HNetTransport trans, CommandService service, byte commandMark) {

		long start = 0;
		long end = 0;
		
		if (logger.isInfoEnabled()) {
			start = System.currentTimeMillis();        	
			// Start time is taken only when info logging is on, so the elapsed time in the END
			// line is meaningful only under the same condition.
			logger.info("STARTS DISPATCHING: #" + 6326);
		} 

        

        HS_ID inDeptID = new HS_ID ();

        HS_ID inID = new HS_ID ();

        ReturnCode inReturnCode = new ReturnCode ();

        ObjectHolder outGetBroadInfoList = new ObjectHolder ();

        // Parameters are registered in wire order: dept id, folder type, id, id kind.
        // receiveAll fills them by position, so this order must match the sender.
        trans.add(inDeptID);

        trans.add(new ShortHolder());

        trans.add(inID);

        trans.add(new IntHolder());
 
        trans.receiveAll( true );

        List paramList = trans.getParamList();
        
        // Index 1 is the ShortHolder added second; the cast depends on the registration order
        // above.
        short psFldrType = ((ShortHolder) paramList.get(1)).getValue();
 
        // Index 3 is the IntHolder added fourth; reading it after clearParams would no longer find
        // it.
        int plIDKind = ((IntHolder) paramList.get(3)).getValue();
 
        // Primitive values are copied out before clearing, while the HS_ID holders stay referenced
        // locally.
        trans.clearParams();
        
        // Service Proxy클래스 생성
        ApprMsgImpl serviceProxy = null;
        
        // An injected proxy must be an ApprMsgImpl or this cast throws ClassCastException; with
        // none set, a fresh instance is made per call.
        if (proxyObject != null) {
        	serviceProxy = (ApprMsgImpl) this.proxyObject;
        } else {
        	serviceProxy = new ApprMsgImpl();
        }
        
        if (proxyObject != null) {
        	((HNetTransportAware) proxyObject).setTransport(trans);        	
        } else {
			((HNetTransportAware)serviceProxy).setTransport(trans);
        }
        
		// Service Proxy클래스 호출
        serviceProxy.OnGetBroadInfoList(inDeptID, psFldrType, inID, plIDKind, inReturnCode, outGetBroadInfoList);


        // Only command mark 0 sends a reply; any other mark runs the service and returns nothing
        // to the caller.
        boolean isSync = (0 == commandMark);

        boolean isErr  = false;

        if (isSync) {

            // The return code always goes first in the reply, before any result object.
            if (!isErr)
                trans.add(inReturnCode);

            int returnCode = inReturnCode.getValue();
            int returnCodeFaultActionOption = inReturnCode.getFaultActionOption();

            // With fault action option 1 and a nonzero code, the result list is left out and only
            // the return code is sent.
            if (returnCodeFaultActionOption == 1)
                isErr = !( 0 == returnCode || 0 == returnCode );
 
            if (!isErr)
                trans.add(outGetBroadInfoList);
 
            trans.sendAll();
        }
        
		if (logger.isInfoEnabled()) {
			end = System.currentTimeMillis();
			logger.info("END DISPATCHING: #" + 6326 + " (laps: " + (end-start) + " ms)");        	
		} 
    }
}
