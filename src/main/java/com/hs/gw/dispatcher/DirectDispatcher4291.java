package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.StringHolder;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.common.HS_ID;
import com.hs.gw.homs.services.server.DsaImpl;

import org.apache.log4j.Logger;

/**
 * DirectDispatcher.4291
 *
 * Dispatch Method
 *  	public void getUserMngrType(HS_ID gwId, ReturnCode retValue, StringHolder userMngrType)
 */
public class DirectDispatcher4291 implements Dispatcher {


	static Logger logger = Logger.getLogger( DirectDispatcher4291.class );


	private Object proxyObject;

	public DirectDispatcher4291() {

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

			logger.info("STARTS DISPATCHING: #4291");
		}

		HS_ID            dispatch_hsUserID    = new HS_ID()             ;

		ReturnCode            dispatch_return_i     = new ReturnCode()           ;

		// The service fills this holder, which is sent back after the return code.
		StringHolder userMngrType = new StringHolder();

		/* $BEGIN HCI LOOP-1: {getUserMngrType}$
		 *
		 *  Method Parameter List
		 *  ---------------------
		 *  (C)SERVER.getUserMngrType(gwId,userMngrType)	ORDINENO=4291	HMNESOENO=0
		 *
		 *	No.	Name			CommuType	DataType	Dsa Depth	Slice Dim	Mem Dim		Dir
		 *	1	gwId			SpecObject	D			n/a			n/a			n/a			In
		 *	9	userMngrType	SpecObject	X			n/a			n/a			n/a			Out
		 *	5	return			ReturnCode	$			n/a			n/a			n/a			Out
		 *
		 */

		trans.add(dispatch_hsUserID   )		;

		// Reads gwId into the HS_ID added above, which is then passed to the service as is.
		trans.receiveAll(true)              ;

		trans.getParamList();

		// Clears the received parameters so the reply holds only outputs.
		trans.clearParams() ;

		DsaImpl proxy = null;

		if (proxyObject != null) {
			// An injected proxy is reused; otherwise a new DsaImpl is used for this call.
			proxy = (DsaImpl) proxyObject ;
		} else {
			proxy = new DsaImpl();
		}

		// The transport must be set before the service call.
		if (proxyObject != null) {
			((HNetTransportAware) proxyObject).setTransport(trans);
		}
		else {
			((HNetTransportAware) proxy).setTransport(trans);
		}


		proxy.getUserMngrType(	dispatch_hsUserID  ,
									dispatch_return_i				,
								userMngrType		) ;


		boolean commandRunFlag = true;

		//
		// only command mark 0 gets a reply
		if ( 0 == commandMark ) {

			//
			// return code
			if (commandRunFlag) {
				// The return code is always the first reply item for command mark 0.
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
			// send userMngrType back to the caller
			if ( commandRunFlag ) {
				// userMngrType is sent only while the run flag is set. Otherwise the caller
				// receives the return code alone.
				trans.add(userMngrType);
			}

			//
			// send results back to the caller
			//
			trans.sendAll()	;
		}
	
		if (logger.isInfoEnabled()) {

			t2 = System.currentTimeMillis();

			logger.info("END DISPATCHING: #4291 (laps: " + (t2 - t1) + " ms)");
		}

	}

}
