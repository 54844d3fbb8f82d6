package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.ShortHolder;
import com.hs.frmwk.hnet.StringHolder;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.homs.services.server.DsaImpl;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * DirectDispatcher.4294
 * 
 * Dispatch Method 
 * 		public void OnGetDeptByCode( StringBuffer            pCode           ,
										short         code )
 */
public class DirectDispatcher4294 implements Dispatcher {


	static Logger logger = Logger.getLogger( DirectDispatcher4294.class );

	private Object proxyObject;

	public DirectDispatcher4294() {

		super();
	}

	public void setServiceProxyObject( Object proxy ) {

		this.proxyObject = proxy;

	}

	public Object getServiceProxyObject() {

		return this.proxyObject;
	}

	public void dispatch( HNetTransport       trans,
						  CommandService      service, 
						  byte                commandMark     ) {

		long t1 = 0;
		long t2 = 0;

		if (logger.isInfoEnabled()) {

			t1 = System.currentTimeMillis();

			logger.info("STARTS DISPATCHING: #4294");
		}

		// The capacity of 20 matches the StringHolder(20) placeholder that receives pCode.
		StringBuffer            dispatch_sbOuCode    	= new StringBuffer(20) ;

		/* $BEGIN HCI LOOP-1: {OnGetDeptByCode}$
		 * 
		 *  Method Parameter List
		 *  ---------------------
		 *  (C)SERVER.OnGetDeptByCode(pCode,code)	ORDINENO=4294	
		 *
		 *	No.	Name			CommuType	DataType	Slice Dim	Mem Dim		Dir
		 *	1	pCode			SimpleValue	g			n/a			n/a			In
		 *	2	code			SimpleValue	I			n/a			n/a			In
		 * 
		 */

		trans.add(new StringHolder(20))		;
		// Added second, so the short is read at list position 1 and the string at position 0.
		trans.add(new ShortHolder())		;

		trans.receiveAll(true)              ;

		final List paramList  = trans.getParamList();

		// Copies the received string into the buffer passed to the service.
		dispatch_sbOuCode.append( ((StringHolder) paramList.get(0)).getValue() );
		short code = ((ShortHolder) paramList.get(1)).getValue() ;

		// Clears the received parameters. This method has no return code or outputs to send.
		trans.clearParams() ;

		DsaImpl proxy = null;

		if (proxyObject != null) {
			// An injected proxy is reused; otherwise a new DsaImpl is created per call.
			proxy = (DsaImpl) proxyObject ;
		} else {
			proxy = new DsaImpl();
		}

		// The transport must be set before OnGetDeptByCode runs.
		if (proxyObject != null) {
			((HNetTransportAware) proxyObject).setTransport(trans);
		}
		else {
			((HNetTransportAware) proxy).setTransport(trans);
		}


		proxy.OnGetDeptByCode(	dispatch_sbOuCode, code	) ;


		// No items are added here, so for command mark 0 sendAll sends a reply with no parameters.
		boolean commandRunFlag = true;

		//
		// only command mark 0 gets a reply
		if ( 0 == commandMark ) {

			//
			// send results back to the caller
			//	
			trans.sendAll()	;
		}

		if (logger.isInfoEnabled()) {

			t2 = System.currentTimeMillis();

			logger.info("END DISPATCHING: #4294 (laps: " + (t2 - t1) + " ms)");
		}

	}

}
