/*
 * Serves request 6380. It reads one object holder from the transport and hands it to SendMsgImpl's
 * OnUpdateSendInfoByLDAP. When the call is synchronous, it replies with the return code alone. The
 * service object is the proxyObject field when one was injected through the setter; otherwise a
 * new one is built for each call. Either way, it is given this same transport before it is called.
 * Holders must be registered before receiveAll, and the parameter list must be cleared before
 * reply holders are added.
 */
package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.homs.services.server.SendMsgImpl;

import org.apache.log4j.Logger;

/**
 * DirectDispatcher6380 - LDAP발송정보 업데이트 디스패쳐<br>
 * <br>
 * 
 * LDAP발송정보 업데이트
 * 
 */
public class DirectDispatcher6380 implements Dispatcher {

	/** logger */
    static Logger logger = Logger.getLogger(DirectDispatcher6380.class);
    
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
			logger.info("STARTS DISPATCHING: #" + 6380);
		} 

        
        ObjectHolder inLDAPSendInfoList = new ObjectHolder ();

        ReturnCode outReturnCode = new ReturnCode ();

        // The holder is registered before receiveAll so that the received value lands in it.
        trans.add(inLDAPSendInfoList);
 
        trans.receiveAll( true );

        trans.getParamList();
 
        trans.clearParams();
        
        // Service Proxy클래스 생성
        SendMsgImpl serviceProxy = null;
        
        // An injected proxy must be both a SendMsgImpl and HNetTransportAware, or these casts
        // throw ClassCastException.
        if (proxyObject != null) {
        	serviceProxy = (SendMsgImpl) this.proxyObject;
        } else {
        	serviceProxy = new SendMsgImpl();
        }
        
        if (proxyObject != null) {
        	((HNetTransportAware) proxyObject).setTransport(trans);        	
        } else {
			((HNetTransportAware)serviceProxy).setTransport(trans);
        }
        
		// Service Proxy클래스 호출
        serviceProxy.OnUpdateSendInfoByLDAP(inLDAPSendInfoList, outReturnCode);


        // Only mark 0 gets a reply; for any other mark, such as 1, nothing is added or sent back.
        boolean isSync = (0 == commandMark);

        boolean isErr  = false;

        if (isSync) {

            if (!isErr)
                trans.add(outReturnCode);

            int returnCode = outReturnCode.getValue();
            int returnCodeFaultActionOption = outReturnCode.getFaultActionOption();

            if (returnCodeFaultActionOption == 1)
                isErr = !( 0 == returnCode || 0 == returnCode );
 
            // Sends the single return-code holder added above.
            trans.sendAll();
        }
        
		if (logger.isInfoEnabled()) {
			end = System.currentTimeMillis();
			logger.info("END DISPATCHING: #" + 6380 + " (laps: " + (end-start) + " ms)");        	
		} 
    }
}
