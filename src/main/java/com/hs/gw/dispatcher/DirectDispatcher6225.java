/*
 * Handles request #6225 by receiving a department ID and an approval ID and calling
 * ExamMsgImpl.OnUploadPubDoc with an HNetFile attached to the transport's streams. The file is
 * bound to those streams before the request is received, so the service can move its data over the
 * same connection during the call. For cmd 0 the return code is sent afterwards. The service is
 * the set proxy or a new ExamMsgImpl.
 */
package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.HNetFile;
import com.hs.frmwk.hnet.HNetMarshalArrayList;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.common.HS_ID;
import com.hs.gw.homs.services.server.ExamMsgImpl;

import org.apache.log4j.Logger;

public class
	DirectDispatcher6225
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
			logger.info( "STARTS DISPATCHING: #6225" );
		}
// CLIENT PARAMS ...
		//#(hsDeptID) 
		HS_ID hsDeptID= new HS_ID();
		//#(hsApprID) 
		HS_ID hsApprID= new HS_ID();
		//#(aOuCode) 
		HNetMarshalArrayList aOuCode= new HNetMarshalArrayList();
		//#(pubdoc) 
		HNetFile pubdoc= new HNetFile();
		// The file shares the transport's input and output streams instead of being one of the
		// received parameters.
		pubdoc.setInputStream( inTrans.getInputStream() );
		pubdoc.setOutputStream( inTrans.getOutputStream() );
		// Multicast mode is set only for cmd 2; cmd 0 and every other value leave it off.
		pubdoc.setMulticasted( 2==cmd );
		//#(returnCode) 
		ReturnCode returnCode= new ReturnCode();

		// Only the two IDs are received as parameters; aOuCode and pubdoc are not added to the
		// list.
		inTrans.add( hsDeptID );
		inTrans.add( hsApprID );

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

		// pubdoc is in/out, so the service both reads the file data and may change the holder.
		tgtService.OnUploadPubDoc(
			hsDeptID,	 // in; 
			hsApprID,	 // in; 
			aOuCode,	 // in; 
			pubdoc,	 // in/out; 
			returnCode	 // out; 
		);

// COMMAND CHAIN ...
		boolean doContinue= true;
		// Only cmd 0 replies, sending returnCode after the upload has finished.
		if( 0 == cmd ) {
if(doContinue) inTrans.add( returnCode );
			int rc= returnCode.getValue();
			int faultActionOption= returnCode.getFaultActionOption();
			// doContinue becomes false only with option 1 and a nonzero rc; returnCode is already
			// added by then.
			if( 1 == faultActionOption )
				doContinue=
					(0 == rc) ||
					(0 == rc);

			inTrans.sendAll();
		}

		if( logger.isInfoEnabled() ) {
			t2= System.currentTimeMillis();
			logger.info( "END DISPATCHING: #6225 (laps: "+(t2-t1)+" ms)" );
		}
	}

static Logger logger= Logger.getLogger( DirectDispatcher6225.class );
}
