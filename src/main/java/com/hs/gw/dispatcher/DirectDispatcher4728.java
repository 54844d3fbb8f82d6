/*
 * Serves one request by reading three IDs, an int, a FormInfo and a second int, then calling
 * FormCapiImpl.OnMsgHubModifySancForm with them, an empty event list and a ReturnCode. The wire
 * layout matches DirectDispatcher4727 holder for holder; only the service method differs. Only
 * cCommandMark 0 gets a reply, which holds the ReturnCode. The service object is the injected
 * proxy if set, else a per-request FormCapiImpl.
 */
package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.HNetMarshalArrayList;
import com.hs.frmwk.hnet.IntHolder;
import com.hs.frmwk.hnet.ReturnCode;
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
 * 문서중계서버 결재문서고침 services.
 * 
 * 
 */
public class DirectDispatcher4728 implements Dispatcher
{
	/**
	 * Logger Instance
	 */
	static Logger logger = Logger.getLogger(DirectDispatcher4728.class);

	/**
	 * proxy 객체
	 */
	private Object	proxyObject	= null;

	/**
	 * proxy 객체 설정
	 */
	public void setServiceProxyObject(Object proxy)
	{
		// Kept without a type check. dispatch casts it to FormCapiImpl and HNetTransportAware, so
		// another type throws ClassCastException there.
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
		// Timing runs only under info logging. If the level is switched on during the call, the
		// start stays 0 and laps shows the raw clock value.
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
			logger.info("STARTS DISPATCHING: #4728");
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
		FormInfo oFormInfo = new FormInfo();
		HNetMarshalArrayList lstFormEvent = new HNetMarshalArrayList();
		ReturnCode oReturnValue = new ReturnCode();

		/*
		 * =========================================================================================
		 * Parameter Marshalling
		 * ======================================================================
		 * =================
		 */
		trans.add( oFldrID );
		trans.add( oUserID );
		trans.add( oOwnerID );
		trans.add( new IntHolder() );
		trans.add( oFormInfo );
		trans.add( new IntHolder() );

		// Reads the request into all six holders, so every add must precede it.
		trans.receiveAll( true );

		List oParameterList = trans.getParamList();
		// Both ints come only from the list because their holders were never assigned to locals.
		int param_ApplID = ( ( IntHolder )oParameterList.get( 3 ) ).getValue();
		int param_Count = ( ( IntHolder )oParameterList.get( 5 ) ).getValue();
		// Clears the request parameters so the reply sent for mark 0 contains only the ReturnCode.
		trans.clearParams();

		/*
		 * =========================================================================================
		 * Process
		 * ===============================
		 * ==============================================================
		 * ===================
		 */

		FormCapiImpl oImpl = null;
		// A set proxy handles every request; without one a FormCapiImpl is built per call.
		if( proxyObject != null ) oImpl = ( FormCapiImpl )proxyObject;
		else oImpl = new FormCapiImpl();

		// Setting the transport first lets the implementation use it while OnMsgHubModifySancForm
		// runs.
		if( proxyObject != null ) ( ( HNetTransportAware )proxyObject ).setTransport( trans );
		else ( ( HNetTransportAware )oImpl ).setTransport( trans );

		// lstFormEvent starts empty and is passed in. It is not returned in the reply.
		oImpl.OnMsgHubModifySancForm( oFldrID, oUserID, oOwnerID, param_ApplID, oFormInfo, param_Count, lstFormEvent, oReturnValue );

		/*
		 * =========================================================================================
		 * Final Process
		 * =========================
		 * ==========================================================
		 * =========================
		 */

		boolean bCanContinue = true;
		// A mark other than 0 means no reply is sent.
		if( 0 == cCommandMark && bCanContinue )
		{
			trans.add( oReturnValue );

			int nReturnValue = oReturnValue.getValue();
			int nReturnOption = oReturnValue.getFaultActionOption();

			if( 1 == nReturnOption )
			{
				// Under fault option 1 only return value 0 yields true; for example, value 7
				// yields false.
				bCanContinue = ( 0 == nReturnValue || 0 == nReturnValue );
			}

			// The reply carries just the ReturnCode filled by the modify call.
			trans.sendAll();

		}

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
			logger.info("END DISPATCHING: #4728 (laps: " + (lTimeEnd - lTimeStart) + " ms)");
		}
	}
}
