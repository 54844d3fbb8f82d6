/*
 * Serves one request by reading three IDs, an int, a FormInfo and an ObjectHolder from the
 * transport and passing them, with a new empty HNetFileArrayList, to
 * FormCapiImpl.OnBroadCastAddSancForm. cCommandMark decides two things: mark 2 flags the file list
 * as multicast before the call, and mark 0 is the only case in which a reply is sent. No
 * ReturnCode is involved, so the reply carries no parameters. The service is the injected proxy or
 * a new FormCapiImpl.
 */
package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.HNetFileArrayList;
import com.hs.frmwk.hnet.IntHolder;
import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.common.HS_ID;
import com.hs.gw.form.info.FormInfo;
import com.hs.gw.homs.services.server.FormCapiImpl;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * 분산그룹서버 일시보류결재문서추가 services.
 * 
 * 
 */

public class DirectDispatcher4718 implements Dispatcher
{
	/**
	 * Logger Instance
	 */
	static Logger logger = Logger.getLogger(DirectDispatcher4718.class);

	/**
	 * proxy 객체
	 */
	private Object	proxyObject	= null;

	/**
	 * proxy 객체 설정
	 */
	public void setServiceProxyObject(Object proxy)
	{
		// Any object is accepted here. dispatch casts it to FormCapiImpl and HNetTransportAware,
		// so other types fail there with ClassCastException.
		this.proxyObject = proxy;
	}

	/**
	 * proxy 객체 리턴
	 */
	public Object getServiceProxyObject()
	{
		return this.proxyObject;
	}

	/**
	 * 요청처리
	 * 
	 * @param trans
	 *            전송 객체
	 * @param oService
	 *            서비스 객체
	 * @param cCommandMark
	 *            makr
	 */
	@Override
	public void dispatch(HNetTransport trans, CommandService oService, byte cCommandMark)
	{
		// Both timestamps are taken only under info logging, so laps is meaningful only when that
		// level holds for the whole call.
		long lTimeStart = 0, lTimeEnd = 0;
		/*
		 * =========================================================================================
		 * Prologue
		 * =====================
		 * =================================================================
		 * ================
		 */

		if (logger.isInfoEnabled())
		{
			lTimeStart = System.currentTimeMillis();
			logger.info("STARTS DISPATCHING: #4718");
		}

		/*
		 * =========================================================================================
		 * Declaration
		 * ======================
		 * ==================================================================
		 * =================
		 */
		HS_ID oFldrID = new HS_ID();
		HS_ID oUserID = new HS_ID();
		HS_ID oOwnerID = new HS_ID();
		IntHolder nApplID = new IntHolder();
		FormInfo oFormInfo = new FormInfo();
		ObjectHolder oFileInfoHolder = new ObjectHolder();
		HNetFileArrayList aHNetFile = new HNetFileArrayList();

		/*
		 * =========================================================================================
		 * Parameter Marshalling
		 * ======================================================================
		 * =================
		 */
		trans.add( oFldrID );
		trans.add( oUserID );
		trans.add( oOwnerID );
		trans.add( nApplID );
		trans.add( oFormInfo );
		trans.add( oFileInfoHolder );

		// Fills all six holders. oFileInfoHolder and oFormInfo are passed to the call as received.
		trans.receiveAll( true );

		List oParameterList = trans.getParamList();
		int param_ApplID = ( ( IntHolder )oParameterList.get( 3 ) ).getValue();
		// Clears the request parameters so that nothing from the request is echoed when sendAll
		// runs.
		trans.clearParams();

		// Only mark 2 sets the flag; mark 0 or 1, for example, leaves it false. It is set before
		// the list is passed to OnBroadCastAddSancForm.
		aHNetFile.setMulticasted( 2 == cCommandMark );

		/*
		 * =========================================================================================
		 * Process
		 * ===============================
		 * ==============================================================
		 * ===================
		 */
		FormCapiImpl oImpl = null;
		// A set proxy is used for every request; otherwise a FormCapiImpl is built per call.
		if( proxyObject != null ) oImpl = ( FormCapiImpl )proxyObject;
		else oImpl = new FormCapiImpl();

		// The transport is attached before the call so the implementation can use it while it
		// runs.
		if( proxyObject != null ) ( ( HNetTransportAware )proxyObject ).setTransport( trans );
		else ( ( HNetTransportAware )oImpl ).setTransport( trans );

		// aHNetFile is created empty here and handed to the call. It is never sent back by this
		// dispatcher.
		oImpl.OnBroadCastAddSancForm( oFldrID, oUserID, oOwnerID, param_ApplID, oFormInfo, oFileInfoHolder, aHNetFile );

		/*
		 * =========================================================================================
		 * Final Process
		 * =========================
		 * ==========================================================
		 * =========================
		 */
		boolean bCanContinue = true;
		// Only mark 0 replies, and since nothing is added after clearParams the reply has no
		// parameters. Mark 2 and any other value send nothing.
		if( 0 == cCommandMark && bCanContinue )
			trans.sendAll();

		/*
		 * =========================================================================================
		 * Epilogue
		 * ======================
		 * ==================================================================
		 * =================
		 */
		if( logger.isInfoEnabled() )
		{
			lTimeEnd = System.currentTimeMillis();
			logger.info( "END DISPATCHING: #4718 (laps: " + ( lTimeEnd - lTimeStart ) + " ms)" );
		}
	}
}
