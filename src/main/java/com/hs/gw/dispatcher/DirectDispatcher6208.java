/*
 * Handles request #6208 by receiving an approval ID, user ID, approval type, sign date and count,
 * and passing them to ApprMsgImpl.OnActionHooYul. When cmd is 0, the return code is sent back. The
 * receive, clear, call and reply steps must run in that order on the one transport, because the
 * reply is built on the same parameter list that held the request. The service comes from
 * proxyObject when set; otherwise a new ApprMsgImpl is made on each call.
 */
package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.IntHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.common.HDDate;
import com.hs.gw.common.HS_ID;
import com.hs.gw.homs.services.server.ApprMsgImpl;

import java.util.List;

import org.apache.log4j.Logger;

public class
	DirectDispatcher6208
	implements Dispatcher
{
	/**
	 * When set, this must be an ApprMsgImpl that also implements HNetTransportAware, since
	 * dispatch casts it to both types.
	 */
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
			logger.info( "STARTS DISPATCHING: #6208" );
		}
// CLIENT PARAMS ...
		//#(hsApprID) 
		HS_ID hsApprID= new HS_ID();
		//#(hsUserID) 
		HS_ID hsUserID= new HS_ID();
		//#(ulApprovalType) 
		IntHolder ulApprovalType= new IntHolder();
		//#(tSignDate) 
		HDDate tSignDate= new HDDate();
		//#(ulCount) 
		IntHolder ulCount= new IntHolder();
		//#(returnCode) 
		ReturnCode returnCode= new ReturnCode();

		inTrans.add( hsApprID );
		inTrans.add( hsUserID );
		inTrans.add( ulApprovalType );
		// The date is read fourth, between the approval type and the count, which is why the int
		// reads below skip index 3.
		inTrans.add( tSignDate );
		inTrans.add( ulCount );

		inTrans.receiveAll( true );

		List paramList= inTrans.getParamList();
		// Index 2 is ulApprovalType and index 4 is ulCount; the service takes them as plain ints, the
		// other holders are passed as filled objects.
		int localUlApprovalType= ((IntHolder)paramList.get( 2 )).getValue();
		int localUlCount= ((IntHolder)paramList.get( 4 )).getValue();


		// Clearing drops the received holders from the transport; the local references stay valid
		// for the service call.
		inTrans.clearParams();

		ApprMsgImpl tgtService= null;
		if( proxyObject != null )
			tgtService= (ApprMsgImpl)proxyObject;
		else
			tgtService= new ApprMsgImpl();

// TARGET ...
		if( proxyObject != null )
			((HNetTransportAware)proxyObject).setTransport( inTrans );
		else
			((HNetTransportAware)tgtService).setTransport( inTrans );

		tgtService.OnActionHooYul(
			hsApprID,	 // in; 
			hsUserID,	 // in; 
			localUlApprovalType,	 // in; 
			tSignDate,	 // in; 
			localUlCount,	 // in; 
			returnCode	 // out; 
		);

// COMMAND CHAIN ...
		boolean doContinue= true;
		// Only cmd 0 sends a reply, which carries just returnCode.
		if( 0 == cmd ) {
if(doContinue) inTrans.add( returnCode );
			int rc= returnCode.getValue();
			int faultActionOption= returnCode.getFaultActionOption();
			// doContinue turns false only with fault action option 1 and a nonzero rc. For
			// example, rc 5 gives false and rc 0 gives true.
			if( 1 == faultActionOption )
				doContinue=
					(0 == rc) ||
					(0 == rc);

			inTrans.sendAll();
		}

		if( logger.isInfoEnabled() ) {
			t2= System.currentTimeMillis();
			logger.info( "END DISPATCHING: #6208 (laps: "+(t2-t1)+" ms)" );
		}
	}

static Logger logger= Logger.getLogger( DirectDispatcher6208.class );
}
