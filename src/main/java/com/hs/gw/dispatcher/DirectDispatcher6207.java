/*
 * Handles request #6207 by reading seven values from the transport and passing them to
 * ExamMsgImpl.OnRequestResending, then returning its code when cmd is 0. The four HS_ID holders go
 * to the service as filled objects. The three IntHolder values are unwrapped to ints by list
 * position, so the add order and the indexes read back must agree. The target is the object given
 * through setServiceProxyObject, or a new ExamMsgImpl on each call when none was set.
 */
package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.IntHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.common.HS_ID;
import com.hs.gw.homs.services.server.ExamMsgImpl;

import java.util.List;

import org.apache.log4j.Logger;

public class
	DirectDispatcher6207
	implements Dispatcher
{
	/**
	 * Service instance reused by every dispatch when set. It is cast both to ExamMsgImpl and to
	 * HNetTransportAware, so any other type fails with a ClassCastException.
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

		// The start time is taken only when info logging is on, so the elapsed figure logged at
		// the end is only meaningful if the level stays the same for the whole call.
		if( logger.isInfoEnabled() ) {
			t1= System.currentTimeMillis();
			logger.info( "STARTS DISPATCHING: #6207" );
		}
// CLIENT PARAMS ...
		//#(hsRequesterID) 
		HS_ID hsRequesterID= new HS_ID();
		//#(hsApprovalID) 
		HS_ID hsApprovalID= new HS_ID();
		//#(examID) 
		HS_ID examID= new HS_ID();
		//#(hsExamDeptID) 
		HS_ID hsExamDeptID= new HS_ID();
		//#(return) 
		ReturnCode returnCode= new ReturnCode();
		//#(ulEnforceType) 
		IntHolder ulEnforceType= new IntHolder();
		//#(ulExamStatus) 
		IntHolder ulExamStatus= new IntHolder();
		//#(ulCount) 
		IntHolder ulCount= new IntHolder();

		inTrans.add( hsRequesterID );
		inTrans.add( hsApprovalID );
		inTrans.add( examID );
		inTrans.add( hsExamDeptID );
		inTrans.add( ulEnforceType );
		inTrans.add( ulExamStatus );
		inTrans.add( ulCount );

		inTrans.receiveAll( true );

		List paramList= inTrans.getParamList();
		// Indexes 4, 5 and 6 follow the add order above: ulEnforceType, ulExamStatus and ulCount
		// come after the four IDs.
		int localUlEnforceType= ((IntHolder)paramList.get( 4 )).getValue();
		int localUlExamStatus= ((IntHolder)paramList.get( 5 )).getValue();
		int localUlCount= ((IntHolder)paramList.get( 6 )).getValue();


		// Emptied before the service runs, so the reply holds only what is added after the call.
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

		tgtService.OnRequestResending(
			hsRequesterID,	 // in; 
			hsApprovalID,	 // in; 
			examID,	 // in; 
			hsExamDeptID,	 // in; 
			localUlEnforceType,	 // in; 
			localUlExamStatus,	 // in; 
			localUlCount,	 // in; 
			returnCode	 // out; 
		);

// COMMAND CHAIN ...
		boolean doContinue= true;
		if( 0 == cmd ) {
// doContinue is still true at this point, so returnCode is always the first reply value.
if(doContinue) inTrans.add( returnCode );
			int rc= returnCode.getValue();
			int faultActionOption= returnCode.getFaultActionOption();
			if( 1 == faultActionOption )
				doContinue=
					(0 == rc) ||
					(0 == rc);

			inTrans.sendAll();
		}

		if( logger.isInfoEnabled() ) {
			t2= System.currentTimeMillis();
			logger.info( "END DISPATCHING: #6207 (laps: "+(t2-t1)+" ms)" );
		}
	}

static Logger logger= Logger.getLogger( DirectDispatcher6207.class );
}
