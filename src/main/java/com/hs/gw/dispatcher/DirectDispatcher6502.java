/*
 * Serves request 6502. It receives an ExchangeInfo from the transport and passes it to
 * ExchangeMsgImpl.writeExchangeNofityToOtherServer, together with a marshal list and a file list
 * built here. For a synchronous call, only the service's return code is sent back. The service is
 * the injected proxyObject when set, else a new instance per call, and it gets this transport
 * before it runs.
 */
package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.HNetFileArrayList;
import com.hs.frmwk.hnet.HNetMarshalArrayList;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.homs.services.server.ExchangeMsgImpl;
import com.hs.gw.xqueue.ExchangeInfo;

import org.apache.log4j.Logger;

/**
 * DirectDispatcher6502 - 교환정보 타 서버 전송 디스패쳐<br>
 * <br>
 * 
 * 교환정보 타 서버 전송
 * 
 */
public class DirectDispatcher6502 implements Dispatcher {

	/** logger */
    static Logger logger = Logger.getLogger(DirectDispatcher6502.class);
    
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
			logger.info("STARTS DISPATCHING: #" + 6502);
		} 

        

        ExchangeInfo inExchangeInfo = new ExchangeInfo ();

        HNetMarshalArrayList inMArrayList = new HNetMarshalArrayList ();

        HNetFileArrayList inFileArrayList = new HNetFileArrayList ();
        
        // Command mark 2 flags the file list as multicast; any other mark passes false.
        inFileArrayList.setMulticasted( (2 == commandMark) ); 

        ReturnCode outReturnCode = new ReturnCode ();

        // Only the ExchangeInfo is registered, so it is the one holder that receiveAll fills here.
        trans.add(inExchangeInfo);
 
        trans.receiveAll( true );

        trans.getParamList();
 
        trans.clearParams();
        
        // Service Proxy클래스 생성
        ExchangeMsgImpl serviceProxy = null;
        
        // An injected proxy must be an ExchangeMsgImpl that is also HNetTransportAware, or these
        // casts throw ClassCastException.
        if (proxyObject != null) {
        	serviceProxy = (ExchangeMsgImpl) this.proxyObject;
        } else {
        	serviceProxy = new ExchangeMsgImpl();
        }
        
        if (proxyObject != null) {
        	((HNetTransportAware) proxyObject).setTransport(trans);        	
        } else {
			((HNetTransportAware)serviceProxy).setTransport(trans);
        }
        
		// Service Proxy클래스 호출
        serviceProxy.writeExchangeNofityToOtherServer(inExchangeInfo, inMArrayList, inFileArrayList, outReturnCode);


        // Mark 0 means synchronous; any other mark, such as 1 or 2, returns without sending
        // anything.
        boolean isSync = (0 == commandMark);

        boolean isErr  = false;

        if (isSync) {

            if (!isErr)
                trans.add(outReturnCode);

            int returnCode = outReturnCode.getValue();
            int returnCodeFaultActionOption = outReturnCode.getFaultActionOption();

            if (returnCodeFaultActionOption == 1)
                isErr = !( 0 == returnCode || 0 == returnCode );
 
            trans.sendAll();
        }
        
		// Elapsed time is end minus the start taken at entry; for example, start 1000 and end 1040
		// log 40 ms.
		if (logger.isInfoEnabled()) {
			end = System.currentTimeMillis();
			logger.info("END DISPATCHING: #" + 6502 + " (laps: " + (end-start) + " ms)");        	
		} 
    }
}
