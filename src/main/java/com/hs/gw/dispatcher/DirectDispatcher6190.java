/*
 * Reads one send id from the transport and passes it to OnGetAssignInfo on the injected proxy, or
 * on a new ApprMsgImpl when none is set. When the command mark is 0, it replies with the return
 * code and, if the fault action option allows it for that code, the assignment info holder. The
 * service object receives the transport before the call. Elapsed time is logged at info level.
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
 * Serves command 6190: reads a send id, calls OnGetAssignInfo, and replies with code and
 * assignment info.
 */
public class DirectDispatcher6190  implements Dispatcher {
	
	static Logger logger = Logger.getLogger( DirectDispatcher6190.class ) ;
	
	/**
	 * Reused across calls; when set it must be an ApprMsgImpl that is also HNetTransportAware, or
	 * a cast below throws ClassCastException.
	 */
	private Object proxyObject ;

	public void setServiceProxyObject(Object proxyObject) {
		this.proxyObject = proxyObject;
	}
	
	public Object getServiceProxyObject() {
		return proxyObject ;
	}
	
	public void dispatch(HNetTransport trans,
			CommandService service, 
			byte commandMark){

		long t1 = 0 ;
		long t2 = 0 ;
		
		if( logger.isInfoEnabled() ) {

			t1 = System.currentTimeMillis() ;
			logger.info( "STARTS DISPATCHING: #6190" ) ;
		} 
		
		HS_ID hsSendID;
		ReturnCode code;
		ObjectHolder assignInfo;
   		
   		// Only hsSendID is an input; code and assignInfo are filled by the service.
   		hsSendID = new HS_ID();
		code = new ReturnCode();
		assignInfo = new ObjectHolder();
		
		// hsSendID is the only registered receiver, so it is the one value receiveAll reads.
		trans.add( hsSendID );
		trans.receiveAll( true );
		//parameter list
		trans.getParamList(); 
		
		// Clearing here leaves only code and assignInfo in the list that is sent.
		trans.clearParams();
		// execution
		ApprMsgImpl service_impl =null ;
		
		if ( proxyObject != null ) {
			
			service_impl =(ApprMsgImpl) proxyObject;
		}
		else
		{
			service_impl = new ApprMsgImpl();
		}
			
		// The transport is attached before the call, so the service works on the same connection.
		if ( proxyObject != null ) {

			((HNetTransportAware) proxyObject).setTransport( trans );      	
		}
		else{
			
			((HNetTransportAware) service_impl).setTransport( trans );
		}

		// hsSendID is passed as the registered object itself, not read back from the param list.
		service_impl.OnGetAssignInfo(hsSendID,code,assignInfo);
		
	
		
		boolean dispatchOK = true ;
     	
     	int ret_val;
     	
     	if (0 == commandMark)
     	{
     		if ( dispatchOK )
     			trans.add(code);
     			
     		// Example: action 1 with value 0 sends code and assignInfo; action 1 with value 4
     		// sends code only; other actions send both.
     		ret_val = code.getValue();
     		
     		int action = code.getFaultActionOption();
     		
     		// with fault action 1, later outputs are sent only on success
     		if (action == 1)
     			dispatchOK = (0 == ret_val) || (0 == ret_val);
     		if ( dispatchOK )
     			trans.add(assignInfo);

     		// A nonzero commandMark skips this block, so the caller gets no reply.
     		trans.sendAll();
     	}

     	if( logger.isInfoEnabled() ) {

     		t2 = System.currentTimeMillis() ;
     		logger.info( "END DISPATCHING: #6190 (laps: " + ( t2-t1 ) + " ms)" ) ;
     	} 
	}
}
