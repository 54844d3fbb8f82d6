package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.common.HS_ID;
import com.hs.gw.homs.services.server.ApprMsgImpl;

import org.apache.log4j.Logger;

/**
 * DirectDispatcher6329 - 타 서버 문서정보 조회 디스패쳐<br>
 * <br>
 * 
 * 타 서버 문서정보 조회
 * 
 */
public class DirectDispatcher6329 implements Dispatcher {

	/** logger */
    static Logger logger = Logger.getLogger(DirectDispatcher6329.class);
    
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
			logger.info("STARTS DISPATCHING: #" + 6329);
		} 

        

        HS_ID inDeptID = new HS_ID ();

        HS_ID inApprID = new HS_ID ();

        HS_ID inSendID = new HS_ID ();

        ReturnCode inReturnCode = new ReturnCode ();

        ObjectHolder outOtherServerViewDocInfo = new ObjectHolder ();

        // Receive order is dept id, approval id, send id, matching the sender's write order.
        trans.add(inDeptID);

        trans.add(inApprID);

        trans.add(inSendID);
 
        trans.receiveAll( true );

        // Values arrive in the holders registered above, so the list itself is ignored.
        trans.getParamList();
 
        trans.clearParams();
        
        // Service Proxy클래스 생성
        ApprMsgImpl serviceProxy = null;
        
        // An injected proxy must be an ApprMsgImpl or the cast throws; otherwise a new instance is
        // made for each call.
        if (proxyObject != null) {
        	serviceProxy = (ApprMsgImpl) this.proxyObject;
        } else {
        	serviceProxy = new ApprMsgImpl();
        }
        
        // The proxy gets the transport before the call so the service works on this same
        // connection.
        if (proxyObject != null) {
        	((HNetTransportAware) proxyObject).setTransport(trans);        	
        } else {
			((HNetTransportAware)serviceProxy).setTransport(trans);
        }
        
		// Service Proxy클래스 호출
        serviceProxy.OnOtherServerViewDocInfo(inDeptID, inApprID, inSendID, inReturnCode, outOtherServerViewDocInfo);


        // Only command mark 0 gets a reply; other marks run the lookup without answering.
        boolean isSync = (0 == commandMark);

        boolean isErr  = false;

        if (isSync) {

            // The return code always leads the reply.
            if (!isErr)
                trans.add(inReturnCode);

            int returnCode = inReturnCode.getValue();
            int returnCodeFaultActionOption = inReturnCode.getFaultActionOption();

            // With fault action option 1, a nonzero code drops the document info and leaves only
            // the return code.
            if (returnCodeFaultActionOption == 1)
                isErr = !( 0 == returnCode || 0 == returnCode );
 
            if (!isErr)
                trans.add(outOtherServerViewDocInfo);
 
            trans.sendAll();
        }
        
		if (logger.isInfoEnabled()) {
			end = System.currentTimeMillis();
			logger.info("END DISPATCHING: #" + 6329 + " (laps: " + (end-start) + " ms)");        	
		} 
    }
}
