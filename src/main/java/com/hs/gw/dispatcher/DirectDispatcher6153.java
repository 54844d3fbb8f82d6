/*
 * Receives an owner ID and a viewer ID, passes them to OnCheckingPublicRead on the injected
 * proxyObject or a newly built ApprMsgImpl with the transport attached, and, when commandMark is
 * 0, replies with the return code the service set.
 */
package com.hs.gw.dispatcher;

import org.apache.log4j.Logger;

public class DirectDispatcher6153 implements com.hs.frmwk.server.commands.Dispatcher
{
	static Logger logger = Logger.getLogger(com.hs.gw.dispatcher.DirectDispatcher6153.class);	
	private Object proxyObject;
	
	public DirectDispatcher6153(){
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
			logger.info( "STARTS DISPATCHING: #6153" );
		}
		com.hs.gw.common.HS_ID owner = new com.hs.gw.common.HS_ID();
		com.hs.gw.common.HS_ID viewer = new com.hs.gw.common.HS_ID();
		com.hs.frmwk.hnet.ReturnCode retCode = new com.hs.frmwk.hnet.ReturnCode();
		// Owner must be added before viewer because the receive fills holders in add order;
		// swapping these lines swaps the two IDs given to the service.
		trans.add(owner);
		trans.add(viewer);
		trans.receiveAll(true);
		trans.getParamList();
		trans.clearParams();
		com.hs.gw.homs.services.server.ApprMsgImpl apprMsgImpl = null;
		// With no proxy set, a new ApprMsgImpl instance is built for this request alone.
		if( null == proxyObject ){
			apprMsgImpl = new com.hs.gw.homs.services.server.ApprMsgImpl();
		}else{
			apprMsgImpl = (com.hs.gw.homs.services.server.ApprMsgImpl)proxyObject;
		}
		if( null != proxyObject ){
			((com.hs.frmwk.hrmi.HNetTransportAware)proxyObject).setTransport(
				trans);
		}else{
			((com.hs.frmwk.hrmi.HNetTransportAware)apprMsgImpl).setTransport(
				trans);
		}
		apprMsgImpl.OnCheckingPublicRead( owner
			, viewer
			, retCode
			);
		boolean canContinue = true;
		if ( (byte)0 == commandMark ) {
			// retCode is the only value added, so the reply holds just the return code whatever
			// the fault option is.
			if(canContinue)trans.add(retCode);
			int _retCode = retCode.getValue();
			int _faultOption = retCode.getFaultActionOption();
			if( 1 == _faultOption )
				canContinue = (0 != _retCode) ? false : ( (byte)0 == _retCode );
			trans.sendAll();
		}
		if ( logger.isInfoEnabled() ) {
			end = System.currentTimeMillis();
			logger.info( "END DISPATCHING: #6153 (laps: "+(end-start)+" ms)" );
		}
	}	
}
