/*
 * Reads one document id from the transport and passes it to OnGetAssignHistoryList on the injected
 * proxy, or on a new ApprMsgImpl when none is set. When the command mark is 0, it replies with the
 * return code followed by the history holder the call filled. The code's fault action option
 * decides whether the history still goes out after a nonzero code. Elapsed time is logged at info
 * level.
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

public class DirectDispatcher6186  implements Dispatcher {
	
	static Logger logger = Logger.getLogger( DirectDispatcher6186.class ) ;
	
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
			logger.info( "STARTS DISPATCHING: #6186" ) ;
		} 
		
		HS_ID documentId;
		ReturnCode code;
		ObjectHolder assignHistory;
   		
   		documentId = new HS_ID();
		// code and assignHistory are output-only; nothing is read into them from the transport.
		code = new ReturnCode();
		assignHistory = new ObjectHolder();
		
		trans.add( documentId );
		trans.receiveAll( true );
		//parameter list
		trans.getParamList(); 
		
		// Clearing here leaves the list empty, so the reply built below holds only the outputs
		// added after the call.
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
			
		// The transport is set before the call, so the service can use the same connection.
		if ( proxyObject != null ) {

			((HNetTransportAware) proxyObject).setTransport( trans );      	
		}
		else{
			
			((HNetTransportAware) service_impl).setTransport( trans );
		}

		service_impl.OnGetAssignHistoryList(documentId,code,assignHistory);
		
	
		
		boolean dispatchOK = true ;
     	
     	int ret_val;
     	
     	if (0 == commandMark)
     	{
     		if ( dispatchOK )
     			trans.add(code);
     			
     		ret_val = code.getValue();
     		
     		// Example: value 5 with action 1 makes dispatchOK false and only code is sent; value 5
     		// with action 0 still sends assignHistory.
     		int action = code.getFaultActionOption();
     		
     		// with fault action 1, later outputs are sent only on success
     		if (action == 1)
     			dispatchOK = (0 == ret_val) || (0 == ret_val);
     		if ( dispatchOK )
     			trans.add(assignHistory);

     		// If commandMark is nonzero, the whole block is skipped and nothing is sent back.
     		trans.sendAll();
     	}

     	if( logger.isInfoEnabled() ) {

     		t2 = System.currentTimeMillis() ;
     		logger.info( "END DISPATCHING: #6186 (laps: " + ( t2-t1 ) + " ms)" ) ;
     	} 
	}
}
