/*
 * Reads an approval id and an object id from the transport and passes them to deleteDocumentExtnl
 * on the injected proxy, or on a new ApprMsgImpl when none is set. The service object receives the
 * transport before the call. When the command mark is 0, the only value sent back is the return
 * code the call filled. Elapsed time is logged at info level.
 */
package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.common.HS_ID;
import com.hs.gw.homs.services.server.ApprMsgImpl;

import org.apache.log4j.Logger;

/**
 * Serves command 6189: reads an approval id and an object id, calls deleteDocumentExtnl, and
 * replies with the code only.
 */
public class DirectDispatcher6189  implements Dispatcher {
	
	static Logger logger = Logger.getLogger( DirectDispatcher6189.class ) ;
	
	/**
	 * Shared by all dispatch calls on this instance; a non-null value must be an ApprMsgImpl and
	 * HNetTransportAware, or a cast below throws ClassCastException.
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
			logger.info( "STARTS DISPATCHING: #6189" ) ;
		} 
		
		HS_ID apprID;
		HS_ID objectID;
		ReturnCode code;
		
   		
   		apprID = new HS_ID();
		objectID = new HS_ID();
		// code is output-only and is never registered as a receiver.
		code = new ReturnCode();
		
		// The order of registration is the order read: approval id first, then object id.
		trans.add( apprID );
		trans.add( objectID );
		trans.receiveAll( true );
		//parameter list
		trans.getParamList(); 
		
		// Clearing after the receive leaves an empty list, so the reply holds only code.
		trans.clearParams();
		// execution
		ApprMsgImpl service_impl =null ;
		
		// Without a proxy, each call builds its own ApprMsgImpl, which is not kept after the call.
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

		// The ids passed here are the same objects registered above; neither is copied out of the
		// param list.
		service_impl.deleteDocumentExtnl(apprID,objectID,code);
		
	
		
		boolean dispatchOK = true ;
     	
     	int ret_val;
     	
     	// A nonzero mark skips the reply, but the delete call has already run.
     	if (0 == commandMark)
     	{
     		if ( dispatchOK )
     			trans.add(code);
     			
     		ret_val = code.getValue();
     		
     		int action = code.getFaultActionOption();
     		
     		// with fault action 1, later outputs are sent only on success
     		if (action == 1)
     			dispatchOK = (0 == ret_val) || (0 == ret_val);

     		// Sends the single reply value added above.
     		trans.sendAll();
     	}

     	if( logger.isInfoEnabled() ) {

     		t2 = System.currentTimeMillis() ;
     		logger.info( "END DISPATCHING: #6189 (laps: " + ( t2-t1 ) + " ms)" ) ;
     	} 
	}
}
