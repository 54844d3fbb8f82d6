package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.StringHolder;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.common.HS_ID;
import com.hs.gw.homs.services.server.DsaImpl;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * DirectDispatcher.4293
 *
 * Dispatch Method
 *  	public void onGetUserListByAuth( HS_ID            pAuth            ,
										StringBuffer         userName         ,
										ReturnCode          retValue         ,
										ObjectHolder        userList
										)
 */
public class DirectDispatcher4293 implements Dispatcher {


	static Logger logger = Logger.getLogger( DirectDispatcher4293.class );


	private Object proxyObject;

	public DirectDispatcher4293() {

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

			logger.info("STARTS DISPATCHING: #4293");
		}

		HS_ID            dispatch_hsID    	= new HS_ID()             ;
		// The capacity of 32 matches the StringHolder(32) placeholder that receives userName.
		StringBuffer            dispatch_szAuth    	= new StringBuffer(32) ;

		ObjectHolder dispatch_idList    			= new ObjectHolder();

		ReturnCode            	dispatch_return_i     	= new ReturnCode()           ;

		/* $BEGIN HCI LOOP-1: {onGetUserListByAuth}$
		 *
		 *  Method Parameter List
		 *  ---------------------
		 *  (C)SERVER.onGetUserListByAuth(pAuth,userName,userList)	ORDINENO=4293
		 *
		 *	No.	Name			CommuType	DataType	Dsa Depth	Slice Dim	Mem Dim		Dir
		 *	1	pAuth			SpecObject	D			n/a			n/a			n/a			In
		 *	2	userName		SpecObject	g			n/a			n/a			n/a			In
		 *	9	userList		SpecObject	X			n/a			n/a			n/a			Out
		 *	5	return			ReturnCode	$			n/a			n/a			n/a			Out
		 *
		 */

		trans.add(dispatch_hsID   )		;

		// Added second, after the HS_ID, so its value is read at list position 1.
		trans.add(new StringHolder(32))		;

		trans.receiveAll(true)              ;

		final List paramList  = trans.getParamList();

		// Copies the received userName into the buffer passed to the service.
		dispatch_szAuth.append(((StringHolder) paramList.get(1)).getValue());

		// Clears the received parameters so the reply holds only outputs.
		trans.clearParams() ;

		DsaImpl proxy = null;

		if (proxyObject != null) {
			// An injected proxy is reused; otherwise a new DsaImpl is created per call.
			proxy = (DsaImpl) proxyObject ;
		} else {
			proxy = new DsaImpl();
		}

		// The transport must be set on the service before it is invoked.
		if (proxyObject != null) {
			((HNetTransportAware) proxyObject).setTransport(trans);
		}
		else {
			((HNetTransportAware) proxy).setTransport(trans);
		}

		proxy.onGetUserListByAuth(	dispatch_hsID		,
									dispatch_szAuth		,
									dispatch_return_i		,
									dispatch_idList		)	;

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
			// send userList back to the caller
			if ( commandRunFlag ) {
				// userList follows the return code only while the run flag is set.
				trans.add(dispatch_idList);
			}

			//
			// send results back to the caller
			//
			trans.sendAll()	;
		}

		if (logger.isInfoEnabled()) {

			t2 = System.currentTimeMillis();

			logger.info("END DISPATCHING: #4293 (laps: " + (t2 - t1) + " ms)");
		}

	}


}
