package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.HNetFileArrayList;
import com.hs.frmwk.hnet.HNetMarshalArrayList;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.ShortHolder;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.common.HS_ID;
import com.hs.gw.homs.services.server.DsaImpl;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * DirectDispatcher.4282
 * 
 * Dispatch Method 
 * 		public void OnSetDeptStamps(HS_ID pType, short pStamp1, short pStamp2, HNetMarshalArrayList marshalList, HNetFileArrayList fileList, ReturnCode pReturnCode)
 */
public class DirectDispatcher4282 implements Dispatcher {


	static Logger logger = Logger.getLogger( DirectDispatcher4282.class );

	private Object proxyObject;

	public DirectDispatcher4282() {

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

			logger.info("STARTS DISPATCHING: #4282");
		}

		HS_ID                     dispatch_hsID    = new HS_ID()                ;

		HNetMarshalArrayList      dispatch_marshalList  = new HNetMarshalArrayList() ;
		HNetFileArrayList         dispatch_fileList     = new HNetFileArrayList()    ;

		// Command mark 2 marks the file list as multicast before the service fills it.
		dispatch_fileList.setMulticasted(2 == commandMark);

		ReturnCode            dispatch_return_i     = new ReturnCode()           ;

		/* $BEGIN HCI LOOP-1: {OnSetDeptStamps}$
		 * 
		 *  Method Parameter List
		 *  ---------------------
		 *  (C)SERVER.OnSetDeptStamps(pType,pStamp1,pStamp2,fileList)	ORDINENO=4282	
		 *
		 *	No.	Name			CommuType	DataType	Slice Dim	Mem Dim		Dir
		 *	1	pType			SpecObject	S			n/a			n/a			In			
		 *	2	pStamp1			SimpleValue	B			n/a			n/a			In
		 *	3	pStamp2			SimpleValue	B			n/a			n/a			In
		 *	9	fileList		SpecObject	X			n/a			n/a			Out			
		 *	5	return			ReturnCode	$			n/a			n/a			Out			
		 * 
		 */

		trans.add(dispatch_hsID   );

		// Two placeholders for the stamps are added after the HS_ID, so after receiveAll they sit
		// at list positions 1 and 2.
		trans.add(new ShortHolder())			;
		trans.add(new ShortHolder())			;

		trans.receiveAll(true);

		final List paramList  = trans.getParamList();

		// These indices follow the order of the add calls above; reordering the adds would break
		// them.
		short type = ((ShortHolder) paramList.get(1)).getValue(); 
		short broadcast = ((ShortHolder) paramList.get(2)).getValue(); 

		// Clears the received parameters so the reply carries only what is added below.
		trans.clearParams() ;

		DsaImpl proxy = null;

		// An injected proxy is reused across calls; without one, each dispatch creates a fresh
		// DsaImpl.
		if (proxyObject != null) {
			proxy = (DsaImpl) proxyObject ;
		} else {
			proxy = new DsaImpl();
		}

		// The transport must be set before the service call so the service can use it during the
		// call.
		if (proxyObject != null) {
			((HNetTransportAware) proxyObject).setTransport(trans);
		}
		else {
			((HNetTransportAware) proxy).setTransport(trans);
		}


		// The marshal and file lists start empty and are passed for the service to fill.
		proxy.OnSetDeptStamps(	dispatch_hsID,
								type,
								broadcast,
								dispatch_marshalList ,
								dispatch_fileList ,
								dispatch_return_i	);

		boolean commandRunFlag = true;

		//
		// only command mark 0 gets a reply
		if ( 0 == commandMark ) {

			//
			// return code
			if (commandRunFlag) {
				// For command mark 0 the return code is always the first reply item.
				trans.add(dispatch_return_i);
			}

			//
			// honors fault-action option
			final int rc =dispatch_return_i.getValue();
			// A fault-action option of 1 ties the run flag to a zero return code.
			final int fao = dispatch_return_i.getFaultActionOption();
			if(fao == 1){				
				commandRunFlag = (0 == rc) || (0 == rc);
			}

			//
			// send results back to the caller
			//	
			trans.sendAll()	;
		}

		if (logger.isInfoEnabled()) {

			t2 = System.currentTimeMillis();

			logger.info("END DISPATCHING: #4282 (laps: " + (t2 - t1) + " ms)");
		}
	}

}
