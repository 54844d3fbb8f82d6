/*
 * Registers no input receivers, then calls OnGetWithDrawalStatus on the injected proxy or on a new
 * ApprMsgImpl. When the command mark is 0, it replies with the return code and, depending on the
 * code's fault action option, the status int. The service object is handed the transport before
 * the call. Elapsed time is logged at info level.
 */
package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.HNetMarshalArrayList;
import com.hs.frmwk.hnet.IntHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.homs.services.server.ApprMsgImpl;

import org.apache.log4j.Logger;

/**
 * Serves command 6188: takes no inputs, calls OnGetWithDrawalStatus, and replies with code and
 * status.
 */
public class DirectDispatcher6188  implements Dispatcher {
	
	static Logger logger = Logger.getLogger( DirectDispatcher6188.class ) ;
	
	/**
	 * Reused by every dispatch on this instance; if set, it must be an ApprMsgImpl that is also
	 * HNetTransportAware, otherwise a cast throws ClassCastException.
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
			logger.info( "STARTS DISPATCHING: #6188" ) ;
		} 
		
		HNetMarshalArrayList arrSendIDList;
		ReturnCode Code;
		IntHolder ihStatus;
   		
   		arrSendIDList = new HNetMarshalArrayList();
		Code = new ReturnCode();
		ihStatus = new IntHolder();
		
		
		// No receivers are added, so receiveAll has nothing to fill, and the list fetched next is
		// not used.
		trans.receiveAll( true );
		//parameter list
		trans.getParamList(); 
		
		// Clearing here leaves an empty list for the reply values added below.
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
			
		if ( proxyObject != null ) {

			((HNetTransportAware) proxyObject).setTransport( trans );      	
		}
		else{
			
			((HNetTransportAware) service_impl).setTransport( trans );
		}

		// The service fills arrSendIDList, Code and ihStatus.
		service_impl.OnGetWithDrawalStatus(arrSendIDList,Code,ihStatus);
		
	
		
		boolean dispatchOK = true ;
     	
     	int ret_val;
     	
     	// With a nonzero mark the call still runs, but nothing is added and nothing is sent.
     	if (0 == commandMark)
     	{
     		if ( dispatchOK )
     			trans.add(Code);
     			
     		// Example: action 1 with value 0 sends Code then ihStatus; action 1 with value 2 sends
     		// Code only; any other action sends both whatever the value.
     		ret_val = Code.getValue();
     		
     		int action = Code.getFaultActionOption();
     		
     		// with fault action 1, later outputs are sent only on success
     		if (action == 1)
     			dispatchOK = (0 == ret_val) || (0 == ret_val);
     		if ( dispatchOK )
     			trans.add(ihStatus);

     		// arrSendIDList is filled by the service but not added to the reply list.
     		trans.sendAll();
     	}

     	if( logger.isInfoEnabled() ) {

     		t2 = System.currentTimeMillis() ;
     		logger.info( "END DISPATCHING: #6188 (laps: " + ( t2-t1 ) + " ms)" ) ;
     	} 
	}
}
