/*
 * Serves one request by reading a user ID, a department ID, an integer and a short string, passing
 * them to OnCheckDocViewPermissonForBoxAttach on an ApprMsgImpl, and writing the outcome back. The
 * service object is the injected proxyObject when set, otherwise a new ApprMsgImpl for this call,
 * and it is given the transport before the call. A reply goes out only when commandMark is 0; it
 * holds the return code and, unless fault action 1 meets a non-zero code, the info holder.
 */
package com.hs.gw.dispatcher;

import org.apache.log4j.Logger;

public class DirectDispatcher6148 implements com.hs.frmwk.server.commands.Dispatcher
{
	static Logger logger = Logger.getLogger(com.hs.gw.dispatcher.DirectDispatcher6148.class);	
	/**
	 * Set through setServiceProxyObject; it must be an ApprMsgImpl that is also
	 * HNetTransportAware, or the casts in dispatch throw ClassCastException.
	 */
	private Object proxyObject;
	
	public DirectDispatcher6148(){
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
			logger.info( "STARTS DISPATCHING: #6148" );
		}
		com.hs.gw.common.HS_ID hsUserID = new com.hs.gw.common.HS_ID();
		com.hs.gw.common.HS_ID hsDeptID = new com.hs.gw.common.HS_ID();
		StringBuffer sbCheckLineType = new StringBuffer(15);
		com.hs.frmwk.hnet.HNetMarshalArrayList aIDList = new com.hs.frmwk.hnet.HNetMarshalArrayList();
		com.hs.frmwk.hnet.ReturnCode retCode = new com.hs.frmwk.hnet.ReturnCode();
		com.hs.frmwk.hnet.ObjectHolder info = new com.hs.frmwk.hnet.ObjectHolder();
		int nApplID = 0;
		trans.add(hsUserID);
		trans.add(hsDeptID);
		// Read back from paramList at indexes 2 and 3, so they must stay third and fourth in the
		// add order.
		trans.add(new com.hs.frmwk.hnet.IntHolder());
		trans.add(new com.hs.frmwk.hnet.StringHolder(15));
		trans.receiveAll(true);
		java.util.List paramList = trans.getParamList();
		nApplID = ((com.hs.frmwk.hnet.IntHolder)paramList.get(2)).getValue();
		// sbCheckLineType starts empty with capacity 15, so after this append it equals the received
		// string.
		sbCheckLineType.append(((com.hs.frmwk.hnet.StringHolder)paramList.get(3)).getValue());
		trans.clearParams();
		// With no proxy set, a new ApprMsgImpl instance is built for this request alone.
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
		apprMsgImpl.OnCheckDocViewPermissonForBoxAttach( hsUserID
			, hsDeptID
			, nApplID
			, sbCheckLineType
			, aIDList
			, retCode
			, info
			);
		boolean canContinue = true;
		// Example: fault option 1 with return code 5 sends only retCode; return code 0, or any
		// fault option other than 1, also sends info.
		if ( (byte)0 == commandMark ) {
			if(canContinue)trans.add(retCode);
			int _retCode = retCode.getValue();
			int _faultOption = retCode.getFaultActionOption();
			// with fault action 1, a non-zero return code stops the remaining output
			if( 1 == _faultOption )
				canContinue = (0 != _retCode) ? false : ( (byte)0 == _retCode );
			// aIDList is filled by the service call but not part of the reply.
			if(canContinue)trans.add(info);
			trans.sendAll();
		}
		if ( logger.isInfoEnabled() ) {
			end = System.currentTimeMillis();
			logger.info( "END DISPATCHING: #6148 (laps: "+(end-start)+" ms)" );
		}
	}	
}
