/*
 * Reads three strings of up to 64 characters from the transport, calls OnGetZipCodeList with them
 * on the injected proxy or on a new ApprMsgImpl, and, when the command mark is 0, returns a code,
 * a count and a file object. The HNetFile is bound to the transport's own input and output streams
 * before any input is received. Count and file are sent only when the fault action option allows
 * it for the returned code. Elapsed time is logged at info level.
 */
package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.HNetFile;
import com.hs.frmwk.hnet.IntHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.StringHolder;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.homs.services.server.ApprMsgImpl;

import java.util.List;

import org.apache.log4j.Logger;

public class DirectDispatcher6187  implements Dispatcher {
	
	static Logger logger = Logger.getLogger( DirectDispatcher6187.class ) ;
	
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
			logger.info( "STARTS DISPATCHING: #6187" ) ;
		} 
		
		StringBuffer SI_DO;
 		StringBuffer SI_SG;
 		StringBuffer SI_EupMyeonDong;
 		ReturnCode Code;
 		IntHolder Count;
 		HNetFile Zip;
		
		
		
		// Each buffer's 64 capacity matches the StringHolder(64) receiver whose value it takes.
		SI_DO = new StringBuffer(64);
		SI_SG = new StringBuffer(64);
		SI_EupMyeonDong = new StringBuffer(64);
		Code = new ReturnCode();
		Count = new IntHolder();
		Zip = new HNetFile();
		
		// Zip is wired to the connection's streams here, before receiveAll, and is only added to
		// the reply list later.
		Zip.setInputStream( trans.getInputStream() );
		Zip.setOutputStream( trans.getOutputStream() );
		
		trans.add(new StringHolder(64));
		trans.add(new StringHolder(64));
		trans.add(new StringHolder(64));
		trans.receiveAll( true );
		
		//parameter list
		List paramList = trans.getParamList(); 
		// i walks 0, 1, 2 in the order the holders were registered, so SI_DO takes index 0 and
		// SI_EupMyeonDong takes index 2.
		int i = 0;
		
		
   		SI_DO.append(((StringHolder) paramList.get(i++)).getValue());

   		SI_SG.append(((StringHolder) paramList.get(i++)).getValue());

   		SI_EupMyeonDong.append(((StringHolder) paramList.get(i++)).getValue());

			
			
		
		// Clearing after the strings are copied out leaves only the outputs in the list that is
		// sent.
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
			
		// The transport is set on whichever object will run the call, before the call.
		if ( proxyObject != null ) {

			((HNetTransportAware) proxyObject).setTransport( trans );      	
		}
		else{
			
			((HNetTransportAware) service_impl).setTransport( trans );
		}

		service_impl.OnGetZipCodeList(SI_DO,SI_SG,SI_EupMyeonDong,Code,Count,Zip);
		
	
		
		boolean dispatchOK = true ;
     	
     	int ret_val;
     	
     	if (0 == commandMark)
     	{
     		if ( dispatchOK )
     			trans.add(Code);
     			
     		// Example: action 1 with value 0 sends Code, Count and Zip in that order; action 1
     		// with value 7 sends only Code.
     		ret_val = Code.getValue();
     		
     		int action = Code.getFaultActionOption();
     		
     		// with fault action 1, later outputs are sent only on success
     		if (action == 1)
     			dispatchOK = (0 == ret_val) || (0 == ret_val);
     		if ( dispatchOK )
     			trans.add(Count);
     		if ( dispatchOK )
     			trans.add(Zip);

     		// A nonzero commandMark skips the reply entirely, although the service call has
     		// already run.
     		trans.sendAll();
     	}

     	if( logger.isInfoEnabled() ) {

     		t2 = System.currentTimeMillis() ;
     		logger.info( "END DISPATCHING: #6187 (laps: " + ( t2-t1 ) + " ms)" ) ;
     	} 
	}
}
