/*
 * Handles one request end to end: it registers receivers for two ids and an int, reads them from
 * the transport, calls OnCompleteWithAuditDeptAfterApproval on a service object, and, when the
 * command mark is 0, writes back the text that call filled. The service object is the injected
 * proxy when one is set, otherwise a new ApprMsgImpl, and it is given the transport before the
 * call. Start and end times are logged at info level around the whole exchange.
 */
package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.IntHolder;
import com.hs.frmwk.hnet.StringHolder;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.common.HS_ID;
import com.hs.gw.homs.services.server.ApprMsgImpl;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * Serves command 6184: reads two ids and an int, calls OnCompleteWithAuditDeptAfterApproval, and
 * replies with the text it fills.
 */
public class DirectDispatcher6184  implements Dispatcher {
	
	static Logger logger = Logger.getLogger( DirectDispatcher6184.class ) ;
	
	/**
	 * Set through setServiceProxyObject and reused by every dispatch on this instance; when set it
	 * must be both an ApprMsgImpl and HNetTransportAware, or the casts below throw
	 * ClassCastException.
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
			logger.info( "STARTS DISPATCHING: #6184" ) ;
		} 
		
		HS_ID apprId;
		HS_ID hsAuditID;
		int ulCount;
		StringBuffer text;
 		
		apprId = new HS_ID();
		hsAuditID = new HS_ID();
		text = new StringBuffer(500);
		
		// Registration order fixes the read order: apprId, then hsAuditID, then the int at index
		// 2.
		trans.add( apprId );
		trans.add( hsAuditID );
		trans.add( new IntHolder(  ) );
		trans.receiveAll( true );
		
		//parameter list
		List paramList = trans.getParamList(); 
		
		// The ids go to the service as the same objects registered above, while the int is copied
		// out of its holder.
		ulCount 	= ((IntHolder) paramList.get(2)).getValue();
		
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

		service_impl.OnCompleteWithAuditDeptAfterApproval(apprId,hsAuditID,ulCount,text);
		
	
		
		boolean dispatchOK = true ;
     	
     
     	// With a nonzero mark the service still runs, but no reply is sent.
     	if (0 == commandMark)
     	{

     		if ( dispatchOK )
     			trans.add(new StringHolder(text.toString(),500));



     		trans.sendAll();
     	}

     	if( logger.isInfoEnabled() ) {

     		t2 = System.currentTimeMillis() ;
     		logger.info( "END DISPATCHING: #6184 (laps: " + ( t2-t1 ) + " ms)" ) ;
     	} 
	}
}
