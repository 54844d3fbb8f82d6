package com.hs.gw.dispatcher;

import org.apache.log4j.Logger;

/**
 * Serves command 6116 by reading two IDs, calling OnGetOtherServerReceiptNumber and writing back
 * the return code, the return object and the receipt number.
 */
public class DirectDispatcher6116 implements com.hs.frmwk.server.commands.Dispatcher
{
	static Logger logger = Logger.getLogger(com.hs.gw.dispatcher.DirectDispatcher6116.class);	
	private Object proxyObject;
	
	public DirectDispatcher6116(){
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
			logger.info( "STARTS DISPATCHING: #6116" );
		}
		com.hs.gw.common.HS_ID hsSendID = new com.hs.gw.common.HS_ID();
		com.hs.gw.common.HS_ID hsSaveDeptID = new com.hs.gw.common.HS_ID();
		com.hs.frmwk.hnet.ReturnCode retCode = new com.hs.frmwk.hnet.ReturnCode();
		com.hs.frmwk.hnet.ObjectHolder returnObj = new com.hs.frmwk.hnet.ObjectHolder();
		com.hs.frmwk.hnet.IntHolder nReceiptNumber = new com.hs.frmwk.hnet.IntHolder();
		// Holders are added in wire order, so the receive fills hsSendID first and hsSaveDeptID second;
		// swapping these lines swaps the IDs.
		trans.add(hsSendID);
		trans.add(hsSaveDeptID);
		trans.receiveAll(true);
		trans.getParamList();
		// Params are cleared so the reply list starts empty before any output holder is added.
		trans.clearParams();
		com.hs.gw.homs.services.server.ApprMsgImpl apprMsgImpl = null;
		if( null == proxyObject ){
			apprMsgImpl = new com.hs.gw.homs.services.server.ApprMsgImpl();
		}else{
			apprMsgImpl = (com.hs.gw.homs.services.server.ApprMsgImpl)proxyObject;
		}
		// A proxy, when set, receives the transport; otherwise the freshly built instance does, so
		// the service always sees this request's transport.
		if( null != proxyObject ){
			((com.hs.frmwk.hrmi.HNetTransportAware)proxyObject).setTransport(
				trans);
		}else{
			((com.hs.frmwk.hrmi.HNetTransportAware)apprMsgImpl).setTransport(
				trans);
		}
		apprMsgImpl.OnGetOtherServerReceiptNumber( hsSendID
			, hsSaveDeptID
			, retCode
			, returnObj
			, nReceiptNumber
			);
		// Output stays on unless the return code's fault option says otherwise.
		boolean canContinue = true;
		if ( (byte)0 == commandMark ) {
			if(canContinue)trans.add(retCode);
			int _retCode = retCode.getValue();
			int _faultOption = retCode.getFaultActionOption();
			// with fault action 1, a non-zero return code stops the remaining output
			if( 1 == _faultOption )
				canContinue = (0 != _retCode) ? false : ( (byte)0 == _retCode );
			if(canContinue)trans.add(returnObj);
			if(canContinue)trans.add(nReceiptNumber);
			// The reply is sent only when commandMark is zero; any other mark sends nothing back.
			trans.sendAll();
		}
		if ( logger.isInfoEnabled() ) {
			end = System.currentTimeMillis();
			logger.info( "END DISPATCHING: #6116 (laps: "+(end-start)+" ms)" );
		}
	}	
}
