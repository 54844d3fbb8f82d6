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
 * DirectDispatcher.4290
 * 
 * Dispatch Method 
 * 		public void getUserAuthList( HS_ID               gwId             ,
										HS_ID               userId           ,
										StringBuffer            authItem         ,
										ReturnCode          retValue         ,
										ObjectHolder        authList
										)
 */
public class DirectDispatcher4290 implements Dispatcher {


	static Logger logger = Logger.getLogger( DirectDispatcher4290.class );

	private Object proxyObject;

	public DirectDispatcher4290() {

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

			logger.info("STARTS DISPATCHING: #4290");
		}

		HS_ID			    dispatch_hsUserID    = new HS_ID()             								;
		HS_ID			    dispatch_hsDeptID    = new HS_ID()             								;
		// The capacity of 100 matches the StringHolder(100) placeholder used to receive authItem.
		StringBuffer            dispatch_sbAuthList    = new StringBuffer(100) 								;
		ReturnCode            dispatch_return_i     = new ReturnCode()           						;
		ObjectHolder authList = new ObjectHolder();

		/* $BEGIN HCI LOOP-1: {getUserAuthList}$
		 * 
		 *  Method Parameter List
		 *  ---------------------
		 *  (C)SERVER.getUserAuthList(gwId,userId,authItem,authList)	ORDINENO=4290	HMNESOENO=0	
		 *
		 *	No.	Name			CommuType	DataType	Dsa Depth	Slice Dim	Mem Dim		Dir
		 *	1	gwId			SpecObject	D			n/a			n/a			n/a			In			
		 *	2	userId			SpecObject	D			n/a			n/a			n/a			In			
		 *	3	authItem		SpecObject	g			n/a			n/a			n/a			In			
		 *	9	authList		SpecObject	X			n/a			n/a			n/a			Out			
		 *	5	return			ReturnCode	$			n/a			n/a			n/a			Out			
		 * 
		 */

		trans.add(dispatch_hsUserID   )		;
		trans.add(dispatch_hsDeptID   )		;
		// Added third, after the two HS_IDs, so its value is read at list position 2.
		trans.add(new StringHolder(100))		;

		trans.receiveAll(true)              ;

		final List paramList  = trans.getParamList();

		// Copies the received string into the buffer passed to the service. The two HS_IDs are
		// used as received.
		dispatch_sbAuthList.append(((StringHolder) paramList.get(2)).getValue());


		// Clears the received parameters so that only the outputs added below are sent.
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


		proxy.getUserAuthList(	dispatch_hsUserID	,
									dispatch_hsDeptID	,
									dispatch_sbAuthList	,
									dispatch_return_i				,
									authList			) ;


		boolean commandRunFlag = true;

		//
		// only command mark 0 gets a reply
		if ( 0 == commandMark ) {

			//
			// return code
			if (commandRunFlag) {
				// The return code is always the first reply item when command mark is 0.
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
				// authList is sent after the return code only while the run flag is set.
				trans.add(authList);
			}

			//
			// send results back to the caller
			//	
			trans.sendAll()	;
		}
	
		if (logger.isInfoEnabled()) {

			t2 = System.currentTimeMillis();

			logger.info("END DISPATCHING: #4290 (laps: " + (t2 - t1) + " ms)");
		}

	}

}
