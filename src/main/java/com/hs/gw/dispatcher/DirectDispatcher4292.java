package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.homs.services.server.DsaImpl;

import org.apache.log4j.Logger;

/**
 * DirectDispatcher.4292
 *
 * Dispatch Method
 * 	public void getFileAnalysis(
								ObjectHolder results ,
								ReturnCode   retValue
								)
 */
public class DirectDispatcher4292 implements Dispatcher {


	static Logger logger = Logger.getLogger( DirectDispatcher4292.class );


	private Object proxyObject;

	public DirectDispatcher4292() {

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

			logger.info("STARTS DISPATCHING: #4292");
		}

		// This holder is received from the caller and passed to the service. It is not part of the
		// reply.
		ObjectHolder dispatch_obj    = new ObjectHolder()             ;

		ReturnCode            dispatch_return_i     = new ReturnCode()           ;



		/* $BEGIN HCI LOOP-1: {getFileAnalysis}$
		 *
		 *  Method Parameter List
		 *  ---------------------
		 *  (C)SERVER.getFileAnalysis(results)	ORDINENO=4292
		 *
		 *	No.	Name			CommuType	DataType	Dsa Depth	Slice Dim	Mem Dim		Dir
		 *	1	results			SpecObject	X			n/a			n/a			n/a			In
		 *	5	return			ReturnCode	$			n/a			n/a			n/a			Out
		 *
		 */

		trans.add(dispatch_obj   )		;

		// Fills the holder added above with the caller's data.
		trans.receiveAll(true)              ;

		trans.getParamList();

		// Clears the received parameters so that only the return code is sent back.
		trans.clearParams() ;

		DsaImpl proxy = null;

		if (proxyObject != null) {
			// An injected proxy is reused; otherwise a new DsaImpl is created per call.
			proxy = (DsaImpl) proxyObject ;
		} else {
			proxy = new DsaImpl();
		}

		// The transport must be set before getFileAnalysis runs.
		if (proxyObject != null) {
			((HNetTransportAware) proxyObject).setTransport(trans);
		}
		else {
			((HNetTransportAware) proxy).setTransport(trans);
		}


		proxy.getFileAnalysis(	dispatch_obj  ,
								dispatch_return_i		) ;


		boolean commandRunFlag = true;

		//
		// only command mark 0 gets a reply
		if ( 0 == commandMark ) {

			//
			// return code
			if (commandRunFlag) {
				// The return code is the only item in the reply for command mark 0.
				trans.add(dispatch_return_i);
			}

			//
			// honors fault-action option
			final int rc =dispatch_return_i.getValue();
			final int fao = dispatch_return_i.getFaultActionOption();
			// The fault-action check sets the run flag, but nothing is added to the reply after it
			// here.
			if(fao == 1){
				commandRunFlag = (0 == rc) || (0 == rc);
			}

			//
			// send results back to the caller
			//
			trans.sendAll()	;
		}
	
		if (logger.isInfoEnabled()) {

			t2 = System.currentTimeMillis();

			logger.info("END DISPATCHING: #4292 (laps: " + (t2 - t1) + " ms)");
		}

	}


}
