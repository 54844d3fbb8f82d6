/*
 * Handles request #6211 by receiving a user ID, draft approval ID, exam ID and a reason string,
 * then calling ExamMsgImpl.OnRejectMultiDocByExamID. The reason arrives in a StringHolder and is
 * copied into a StringBuffer before the call. For cmd 0, the result code is returned. The service
 * instance is the proxy when set or a new ExamMsgImpl, and it gets the transport before it runs.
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

import java.util.List;

import org.apache.log4j.Logger;

public class
	DirectDispatcher6211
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
			logger.info( "STARTS DISPATCHING: #6211" );
		}
// CLIENT PARAMS ...
		//#(hsUserID) 
		HS_ID hsUserID= new HS_ID();
		//#(hsDraftApprID) 
		HS_ID hsDraftApprID= new HS_ID();
		//#(ExamID) 
		HS_ID examID= new HS_ID();
		//#(Reason) 
		StringBuffer reason= new StringBuffer( 1000 );
		//#(ResultCode) 
		ReturnCode resultCode= new ReturnCode();

		// Wire order is hsUserID, hsDraftApprID, examID, reason; the read at index 3 depends on the reason
		// being fourth.
		inTrans.add( hsUserID );
		inTrans.add( hsDraftApprID );
		inTrans.add( examID );
		// This holder is kept in no variable, so its text can only be read back through the
		// parameter list.
		inTrans.add( new StringHolder(1000) );

		inTrans.receiveAll( true );

		List paramList= inTrans.getParamList();
		// The buffer starts empty, so after the append it holds exactly the received text, up to
		// the holder's 1000 length.
		reason.append( ((StringHolder)paramList.get( 3 )).getValue() );

		// Clearing must follow the read at index 3, since afterwards that holder is no longer in
		// the list.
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

		tgtService.OnRejectMultiDocByExamID(
			hsUserID,	 // in; 
			hsDraftApprID,	 // in; 
			examID,	 // in; 
			reason,	 // in; 
			resultCode	 // out; 
		);

// COMMAND CHAIN ...
		boolean doContinue= true;
		if( 0 == cmd ) {
// resultCode is the only reply value, and it is added whatever its code.
if(doContinue) inTrans.add( resultCode );
			int rc= resultCode.getValue();
			int faultActionOption= resultCode.getFaultActionOption();
			if( 1 == faultActionOption )
				doContinue=
					(0 == rc) ||
					(0 == rc);

			inTrans.sendAll();
		}

		if( logger.isInfoEnabled() ) {
			t2= System.currentTimeMillis();
			logger.info( "END DISPATCHING: #6211 (laps: "+(t2-t1)+" ms)" );
		}
	}

static Logger logger= Logger.getLogger( DirectDispatcher6211.class );
}
