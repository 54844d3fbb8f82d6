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
 * DirectDispatcher6328 - 문서정보 조회 디스패쳐<br>
 * <br>
 * 
 * 문서정보 조회
 * 
 */
public class DirectDispatcher6328 implements Dispatcher {

	/** logger */
    static Logger logger = Logger.getLogger(DirectDispatcher6328.class);
    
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
			logger.info("STARTS DISPATCHING: #" + 6328);
		} 

        

        HS_ID inDeptID = new HS_ID ();

        HS_ID inApprID = new HS_ID ();

        HS_ID inSendID = new HS_ID ();

        ReturnCode inReturnCode = new ReturnCode ();

        ObjectHolder outViewDocInfo = new ObjectHolder ();

        // Receive order is dept id, approval id, send id; it must match the order the client writes
        // them.
        trans.add(inDeptID);

        trans.add(inApprID);

        trans.add(inSendID);
 
        trans.receiveAll( true );

        // The holders registered above are filled in place by receiveAll, so the returned list is
        // not needed here.
        trans.getParamList();
 
        trans.clearParams();
        
        // Service Proxy클래스 생성
        ApprMsgImpl serviceProxy = null;
        
        // An injected proxy must be an ApprMsgImpl or this cast fails; with none set, a new
        // instance is built for each dispatch.
        if (proxyObject != null) {
        	serviceProxy = (ApprMsgImpl) this.proxyObject;
        } else {
        	serviceProxy = new ApprMsgImpl();
        }
        
        // The transport is handed to the proxy before the service call, so the service can use
        // this connection.
        if (proxyObject != null) {
        	((HNetTransportAware) proxyObject).setTransport(trans);        	
        } else {
			((HNetTransportAware)serviceProxy).setTransport(trans);
        }
        
		// Service Proxy클래스 호출
        serviceProxy.OnViewDocInfo(inDeptID, inApprID, inSendID, inReturnCode, outViewDocInfo);


        // Command mark 0 means synchronous; for other marks nothing is written back.
        boolean isSync = (0 == commandMark);

        boolean isErr  = false;

        if (isSync) {

            // The return code is written before the result, so the client reads them in that
            // order.
            if (!isErr)
                trans.add(inReturnCode);

            int returnCode = inReturnCode.getValue();
            int returnCodeFaultActionOption = inReturnCode.getFaultActionOption();

            // Only when the fault action option is 1 does a nonzero code suppress the document
            // info in the reply.
            if (returnCodeFaultActionOption == 1)
                isErr = !( 0 == returnCode || 0 == returnCode );
 
            if (!isErr)
                trans.add(outViewDocInfo);
 
            trans.sendAll();
        }
        
		if (logger.isInfoEnabled()) {
			end = System.currentTimeMillis();
			logger.info("END DISPATCHING: #" + 6328 + " (laps: " + (end-start) + " ms)");        	
		} 
    }
}
