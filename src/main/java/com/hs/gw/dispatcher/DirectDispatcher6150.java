/*
 * Receives one object body, passes it to OnReceiveBroadInfo on the injected proxyObject or a newly
 * built ApprMsgImpl with the transport attached, and, when commandMark is 0, replies with the
 * return code the service set.
 */
package com.hs.gw.dispatcher;

import org.apache.log4j.Logger;

public class DirectDispatcher6150 implements com.hs.frmwk.server.commands.Dispatcher
{
	static Logger logger = Logger.getLogger(com.hs.gw.dispatcher.DirectDispatcher6150.class);	
	private Object proxyObject;
	
	public DirectDispatcher6150(){
		super();
	}
	
	public void setServiceProxyObject( Object obj ){
		proxyObject = obj; 
	}
	public Object getServiceProxyObject(){
		return proxyObject;
	}
		
	public void dispatch( com.hs.frmwk.hnet.transport.HNetTransport trans,
	                      com.hs.frmwk.server.commands.CommandService service,
	                      byte commandMark ){		
		long start = 0;
		long end = 0;
		if ( logger.isInfoEnabled() ) {
			start = System.currentTimeMillis();
			logger.info( "STARTS DISPATCHING: #6150" );
		}
		com.hs.frmwk.hnet.ObjectHolder body = new com.hs.frmwk.hnet.ObjectHolder();
		com.hs.frmwk.hnet.ReturnCode retCode = new com.hs.frmwk.hnet.ReturnCode();
		// The body holder is the only input, so it is the single parameter the receive fills.
		trans.add(body);
		trans.receiveAll(true);
		trans.getParamList();
		trans.clearParams();
		com.hs.gw.homs.services.server.ApprMsgImpl apprMsgImpl = null;
		if( null == proxyObject ){
			apprMsgImpl = new com.hs.gw.homs.services.server.ApprMsgImpl();
		}else{
			apprMsgImpl = (com.hs.gw.homs.services.server.ApprMsgImpl)proxyObject;
		}
		// The transport is attached before OnReceiveBroadInfo runs; when proxyObject is set it is
		// the same object as apprMsgImpl.
		if( null != proxyObject ){
			((com.hs.frmwk.hrmi.HNetTransportAware)proxyObject).setTransport(
				trans);
		}else{
			((com.hs.frmwk.hrmi.HNetTransportAware)apprMsgImpl).setTransport(
				trans);
		}
		apprMsgImpl.OnReceiveBroadInfo( body
			, retCode
			);
		boolean canContinue = true;
		// Only retCode is added after clearParams, so the reply carries that single value whatever
		// the fault option is.
		if ( (byte)0 == commandMark ) {
			if(canContinue)trans.add(retCode);
			int _retCode = retCode.getValue();
			int _faultOption = retCode.getFaultActionOption();
			if( 1 == _faultOption )
				canContinue = (0 != _retCode) ? false : ( (byte)0 == _retCode );
			trans.sendAll();
		}
		if ( logger.isInfoEnabled() ) {
			end = System.currentTimeMillis();
			logger.info( "END DISPATCHING: #6150 (laps: "+(end-start)+" ms)" );
		}
	}	
}
