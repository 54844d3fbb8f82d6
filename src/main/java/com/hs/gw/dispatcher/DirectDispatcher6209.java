/*
 * Handles request #6209 by receiving a user ID and an exam ID and asking
 * ExamMsgImpl.OnGetExamRejectComment for a result, a user ID and a reason text. For cmd 0, the
 * reply always carries the result. It carries the user ID and reason only when doContinue stays
 * true. Output holders are created up front and filled by the service.
 */
package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.StringHolder;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.common.HS_ID;
import com.hs.gw.homs.services.server.ExamMsgImpl;

import org.apache.log4j.Logger;

public class
	DirectDispatcher6209
	implements Dispatcher
{
	private Object						proxyObject;

	public void
	setServiceProxyObject( Object anObj )
	{
		proxyObject= anObj;
	}

	public Object
	getServiceProxyObject()
	{
		return proxyObject;
	}

	public void
	dispatch( HNetTransport inTrans, CommandService svc, byte cmd )
	{
		long t1= 0;
		long t2= 0;

		if( logger.isInfoEnabled() ) {
			t1= System.currentTimeMillis();
			logger.info( "STARTS DISPATCHING: #6209" );
		}
// CLIENT PARAMS ...
		//#(hsUserID) 
		HS_ID hsUserID= new HS_ID();
		//#(exID) 
		HS_ID exID= new HS_ID();
		//#(result) 
		ReturnCode result= new ReturnCode();
		//#(userID) 
		HS_ID userID= new HS_ID();
		//#(Reason) 
		StringBuffer reason= new StringBuffer( 1000 );

		inTrans.add( hsUserID );
		inTrans.add( exID );

		// Only the two IDs are expected in the request; the other three values are outputs.
		inTrans.receiveAll( true );

		inTrans.getParamList();

		inTrans.clearParams();

		ExamMsgImpl tgtService= null;
		if( proxyObject != null )
			tgtService= (ExamMsgImpl)proxyObject;
		else
			tgtService= new ExamMsgImpl();

// TARGET ...
		if( proxyObject != null )
			((HNetTransportAware)proxyObject).setTransport( inTrans );
		else
			((HNetTransportAware)tgtService).setTransport( inTrans );

		tgtService.OnGetExamRejectComment(
			hsUserID,	 // in; 
			exID,	 // in; 
			result,	 // out; 
			userID,	 // out; 
			reason	 // out; 
		);

// COMMAND CHAIN ...
		boolean doContinue= true;
		if( 0 == cmd ) {
if(doContinue) inTrans.add( result );
			int rc= result.getValue();
			int faultActionOption= result.getFaultActionOption();
			// With option 1 and a nonzero result, for example 3, doContinue becomes false.
			if( 1 == faultActionOption )
				doContinue=
					(0 == rc) ||
					(0 == rc);

// When doContinue is false, userID and reason are left out and the client receives only result.
if(doContinue) inTrans.add( userID );
if(doContinue) inTrans.add( new StringHolder(reason.toString(),1000) );
			inTrans.sendAll();
		}

		if( logger.isInfoEnabled() ) {
			t2= System.currentTimeMillis();
			logger.info( "END DISPATCHING: #6209 (laps: "+(t2-t1)+" ms)" );
		}
	}

static Logger logger= Logger.getLogger( DirectDispatcher6209.class );
}
