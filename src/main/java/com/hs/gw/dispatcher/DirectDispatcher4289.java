package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.common.HS_ID;
import com.hs.gw.homs.services.server.DsaImpl;

import org.apache.log4j.Logger;

/**
 * DirectDispatcher.4289
 *
 * Dispatch Method
 *  	public void getAllUserAuthList(HS_ID gwId, ReturnCode retValue, ObjectHolder authList)
 */
public class DirectDispatcher4289 implements Dispatcher {


	static Logger logger = Logger.getLogger( DirectDispatcher4289.class );


	private Object proxyObject;

	public DirectDispatcher4289() {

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

			logger.info("STARTS DISPATCHING: #4289");
		}

		HS_ID            dispatch_hsUserID    = new HS_ID()             ;


		ReturnCode            dispatch_return_i     = new ReturnCode()           ;

		ObjectHolder authList = new ObjectHolder();

		/* $BEGIN HCI LOOP-1: {getAllUserAuthList}$
		 *
		 *  Method Parameter List
		 *  ---------------------
		 *  (C)SERVER.getAllUserAuthList(gwId,authList)	ORDINENO=4289	HMNESOENO=0
		 *
		 *	No.	Name			CommuType	DataType	Dsa Depth	Slice Dim	Mem Dim		Dir
		 *	1	gwId			SpecObject	D			n/a			n/a			n/a			In
		 *	9	authList		SpecObject	X			n/a			n/a			n/a			Out
		 *	5	return			ReturnCode	$			n/a			n/a			n/a			Out
		 *
		 */

		trans.add(dispatch_hsUserID   )		;

		// Reads the caller's parameters into the HS_ID added above, which is then passed to the
		// service as is.
		trans.receiveAll(true)              ;

		trans.getParamList();

		// Clears the received parameters so the reply carries only the items added below.
		trans.clearParams() ;

		DsaImpl proxy = null;

		if (proxyObject != null) {
			// An injected proxy is reused; otherwise a new DsaImpl serves this single call.
			proxy = (DsaImpl) proxyObject ;
		} else {
			proxy = new DsaImpl();
		}

		if (proxyObject != null) {
			((HNetTransportAware) proxyObject).setTransport(trans);
		}
		else {
			((HNetTransportAware) proxy).setTransport(trans);
		}

		// The service sets the return code and fills authList.
		proxy.getAllUserAuthList(	dispatch_hsUserID	,
										dispatch_return_i				,
										authList			) ;


		boolean commandRunFlag = true;

		//
		// only command mark 0 gets a reply
		if ( 0 == commandMark ) {

			//
			// return code
			if (commandRunFlag) {
				// The return code always goes first in the reply for command mark 0.
				trans.add(dispatch_return_i);
			}

			//
			// honors fault-action option
			final int rc =dispatch_return_i.getValue();
			final int fao = dispatch_return_i.getFaultActionOption();
			// With fault-action option 1, a nonzero return code clears the run flag.
			if(fao == 1){
				commandRunFlag = (0 == rc) || (0 == rc);
			}

			//
			// send authList back to the caller
			if ( commandRunFlag ) {
				// authList follows the return code only while the run flag is set. Otherwise the
				// caller receives the return code alone.
				trans.add(authList);
			}

			//
			// send results back to the caller
			//
			trans.sendAll()	;
		}
	
		if (logger.isInfoEnabled()) {

			t2 = System.currentTimeMillis();

			logger.info("END DISPATCHING: #4289 (laps: " + (t2 - t1) + " ms)");
		}
	

	}

}
