/*
 * Serves request 6501. It receives one document ID and asks ApprMsgImpl.OnGetDocumentAuthInfo for
 * that document's authority information. For a synchronous call it sends back the return code,
 * followed by the result holder unless a fault is flagged. The service is the injected proxyObject
 * when set, else a fresh instance per call, and it is handed this transport before it runs.
 */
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
 * DirectDispatcher6501 - 문서권한 정보 조회 디스패쳐<br>
 * <br>
 * 
 * 문서권한 정보 조회
 * 
 */
public class DirectDispatcher6501 implements Dispatcher {

	/** logger */
    static Logger logger = Logger.getLogger(DirectDispatcher6501.class);
    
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
			logger.info("STARTS DISPATCHING: #" + 6501);
		} 

        

        HS_ID inDocID = new HS_ID ();

        ReturnCode inReturnCode = new ReturnCode ();

        ObjectHolder outGetDocumentAuthInfo = new ObjectHolder ();

        // Registering inDocID before receiveAll lets the incoming ID fill it.
        trans.add(inDocID);
 
        trans.receiveAll( true );

        trans.getParamList();
 
        // Cleared before the reply holders are added below, so the received parameters are not
        // sent back with the reply.
        trans.clearParams();
        
        // Service Proxy클래스 생성
        ApprMsgImpl serviceProxy = null;
        
        if (proxyObject != null) {
        	serviceProxy = (ApprMsgImpl) this.proxyObject;
        } else {
        	serviceProxy = new ApprMsgImpl();
        }
        
        // The transport is set before the service call, on whichever object was chosen above: the
        // injected proxy or the new instance.
        if (proxyObject != null) {
        	((HNetTransportAware) proxyObject).setTransport(trans);        	
        } else {
			((HNetTransportAware)serviceProxy).setTransport(trans);
        }
        
		// Service Proxy클래스 호출
        serviceProxy.OnGetDocumentAuthInfo(inDocID, inReturnCode, outGetDocumentAuthInfo);


        boolean isSync = (0 == commandMark);

        boolean isErr  = false;

        if (isSync) {

            if (!isErr)
                trans.add(inReturnCode);

            int returnCode = inReturnCode.getValue();
            int returnCodeFaultActionOption = inReturnCode.getFaultActionOption();

            // With fault action option 1, a nonzero code marks an error. For example, option 1
            // with code 5 gives isErr true, so only the return code is sent. Any other option
            // sends both holders whatever the code.
            if (returnCodeFaultActionOption == 1)
                isErr = !( 0 == returnCode || 0 == returnCode );
 
            if (!isErr)
                trans.add(outGetDocumentAuthInfo);
 
            trans.sendAll();
        }
        
		if (logger.isInfoEnabled()) {
			end = System.currentTimeMillis();
			logger.info("END DISPATCHING: #" + 6501 + " (laps: " + (end-start) + " ms)");        	
		} 
    }
}
