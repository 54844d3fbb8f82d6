/*
 * Reads an approval id and a short department count from the transport and passes them to
 * OnGetCoopDeptApprIds on the injected proxy, or on a new ApprMsgImpl when none is set. The
 * service object is given the transport before the call. When the command mark is 0, sendAll is
 * called with no values added. Elapsed time is logged at info level.
 */
package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.ShortHolder;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.common.HS_ID;
import com.hs.gw.homs.services.server.ApprMsgImpl;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * Serves command 6191: reads an approval id and a department count, calls OnGetCoopDeptApprIds, and
 * sends no output values.
 */
public class DirectDispatcher6191  implements Dispatcher {
	
	static Logger logger = Logger.getLogger( DirectDispatcher6191.class ) ;
	
	/**
	 * When set, it must be an ApprMsgImpl and HNetTransportAware, or a cast below throws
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
			logger.info( "STARTS DISPATCHING: #6191" ) ;
		} 
		
		HS_ID apprId;
		short deptCount;
   		
   		apprId = new HS_ID();
		
		
		trans.add( apprId );
		// An empty ShortHolder at position 1 receives the deptCount value.
		trans.add( new ShortHolder(  ) );
		trans.receiveAll( true );
		//parameter list
		List paramList = trans.getParamList(); 
		
		// The holder at index 1 is the one registered second; apprId is used as the registered
		// object and is not read from the list.
		deptCount 	= ((ShortHolder) paramList.get(1)).getValue();
		
		// Clearing before the call means the later sendAll has no values in its list.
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

		service_impl.OnGetCoopDeptApprIds(apprId,deptCount);
		
	
		
		boolean dispatchOK = true ;
     	

     	// Nothing is added before sendAll, so the reply carries no values; with a nonzero mark
     	// even that send is skipped.
     	if (0 == commandMark)
     	{

     		trans.sendAll();
     	}

     	if( logger.isInfoEnabled() ) {

     		t2 = System.currentTimeMillis() ;
     		logger.info( "END DISPATCHING: #6191 (laps: " + ( t2-t1 ) + " ms)" ) ;
     	} 
	}
}
