/*
 * Reads a mode byte, two IDs and a count, passes them to OnEnrollPublic on the injected
 * proxyObject or a newly built ApprMsgImpl with the transport attached, and sends a reply when
 * commandMark is 0. The service call takes no return code or output holder, so nothing it produces
 * is written back.
 */
package com.hs.gw.dispatcher;

import org.apache.log4j.Logger;

public class DirectDispatcher6151 implements com.hs.frmwk.server.commands.Dispatcher
{
	static Logger logger = Logger.getLogger(com.hs.gw.dispatcher.DirectDispatcher6151.class);	
	private Object proxyObject;
	
	public DirectDispatcher6151(){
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
			logger.info( "STARTS DISPATCHING: #6151" );
		}
		byte mode = 0;
		com.hs.gw.common.HS_ID hsApprID = new com.hs.gw.common.HS_ID();
		com.hs.gw.common.HS_ID hsActorID = new com.hs.gw.common.HS_ID();
		int recvIDCount = 0;
		trans.add(new com.hs.frmwk.hnet.ByteHolder());
		trans.add(hsApprID);
		trans.add(hsActorID);
		// Add order sets the indexes used below: the byte holder is at 0 and the int holder at 3,
		// while the HS_ID holders at 1 and 2 are passed to the service directly.
		trans.add(new com.hs.frmwk.hnet.IntHolder());
		trans.receiveAll(true);
		java.util.List paramList = trans.getParamList();
		mode = ((com.hs.frmwk.hnet.ByteHolder)paramList.get(0)).getValue();
		recvIDCount = ((com.hs.frmwk.hnet.IntHolder)paramList.get(3)).getValue();
		trans.clearParams();
		com.hs.gw.homs.services.server.ApprMsgImpl apprMsgImpl = null;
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
		apprMsgImpl.OnEnrollPublic( mode
			, hsApprID
			, hsActorID
			, recvIDCount
			);
		boolean canContinue = true;
		// No parameters are added after clearParams, so sendAll goes out with an empty parameter
		// list.
		if ( (byte)0 == commandMark ) {
			trans.sendAll();
		}
		if ( logger.isInfoEnabled() ) {
			end = System.currentTimeMillis();
			logger.info( "END DISPATCHING: #6151 (laps: "+(end-start)+" ms)" );
		}
	}	
}
