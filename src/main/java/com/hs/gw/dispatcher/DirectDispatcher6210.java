/*
 * Handles request #6210 by receiving one exam ID, calling ExamMsgImpl.OnGetExamInfo and, for cmd
 * 0, sending back the result code followed by the exam information holder. The service is the set
 * proxy or a new ExamMsgImpl, and it receives the transport before the call. The value holder is
 * sent only when the fault action option does not stop the reply after a nonzero code.
 */
package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.common.HS_ID;
import com.hs.gw.homs.services.server.ExamMsgImpl;

import org.apache.log4j.Logger;

public class
	DirectDispatcher6210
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
			logger.info( "STARTS DISPATCHING: #6210" );
		}
// CLIENT PARAMS ...
		//#(ExamID) 
		HS_ID examID= new HS_ID();
		//#(pResult) 
		ReturnCode pResult= new ReturnCode();
		//#(Value) 
		ObjectHolder value= new ObjectHolder();

		// examID is the only request value, so receiveAll fills just this holder.
		inTrans.add( examID );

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

		tgtService.OnGetExamInfo(
			examID,	 // in; 
			pResult,	 // out; 
			value	 // out; 
		);

// COMMAND CHAIN ...
		boolean doContinue= true;
		if( 0 == cmd ) {
if(doContinue) inTrans.add( pResult );
			int rc= pResult.getValue();
			int faultActionOption= pResult.getFaultActionOption();
			// Option 1 with a nonzero rc, for example 2, sets doContinue to false.
			if( 1 == faultActionOption )
				doContinue=
					(0 == rc) ||
					(0 == rc);

// With doContinue false, the reply has only pResult and no value.
if(doContinue) inTrans.add( value );
			inTrans.sendAll();
		}

		if( logger.isInfoEnabled() ) {
			t2= System.currentTimeMillis();
			logger.info( "END DISPATCHING: #6210 (laps: "+(t2-t1)+" ms)" );
		}
	}

static Logger logger= Logger.getLogger( DirectDispatcher6210.class );
}
