/*
 * Serves one request by reading a form ID and a user ID into HS_ID holders and passing them to
 * FormCapiImpl.OnGetMsgHubSancFormBodyFile, together with a ReturnCode and an empty
 * HNetFileArrayList. For cCommandMark 0 it replies with the ReturnCode and, when allowed, the file
 * list. The ReturnCode's fault option decides whether the list is appended. The service is the
 * injected proxy or a new FormCapiImpl built for the call.
 */
package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.HNetFileArrayList;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.common.HS_ID;
import com.hs.gw.homs.services.server.FormCapiImpl;

import org.apache.log4j.Logger;

/**
 * 문서중계서버 결재문서파일 services.
 * 
 * 
 */

public class DirectDispatcher4729 implements Dispatcher
{
	/**
	 * Logger Instance
	 */
	static Logger logger = Logger.getLogger(DirectDispatcher4729.class);

	/**
	 * proxy 객체
	 */
	private Object	proxyObject	= null;

	/**
	 * proxy 객체 설정
	 */
	public void setServiceProxyObject(Object proxy)
	{
		// Stored as given. dispatch casts it to FormCapiImpl and HNetTransportAware, so other
		// types fail there with ClassCastException.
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
		// Timestamps are taken only under info logging, so laps is reliable only when that level
		// holds for the whole call.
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
			logger.info("STARTS DISPATCHING: #4729");
		}

		/*
		 * =========================================================================================
		 * Declaration
		 * ======================
		 * ==================================================================
		 * =================
		 */
		HS_ID oFormID = new HS_ID();
		HS_ID oUserID = new HS_ID();
		ReturnCode oReturnValue = new ReturnCode();
		HNetFileArrayList oFileArray = new HNetFileArrayList();

		/*
		 * =========================================================================================
		 * Parameter Marshalling
		 * ======================================================================
		 * =================
		 */
		trans.add( oFormID );
		trans.add( oUserID );

		trans.receiveAll( true );

		trans.getParamList();
		// Clears the request parameters so the reply starts empty before the ReturnCode is added.
		trans.clearParams();

		/*
		 * =========================================================================================
		 * Process
		 * ===============================
		 * ==============================================================
		 * ===================
		 */

		FormCapiImpl oImpl = null;
		// A set proxy serves every request; otherwise a FormCapiImpl is built for this call.
		if( proxyObject != null ) oImpl = ( FormCapiImpl )proxyObject;
		else oImpl = new FormCapiImpl();

		// The transport is attached before the call so the implementation can use it while it
		// runs.
		if( proxyObject != null ) ( ( HNetTransportAware )proxyObject ).setTransport( trans );
		else ( ( HNetTransportAware )oImpl ).setTransport( trans );

		// oReturnValue and oFileArray are passed in fresh, and the reply below sends what the call
		// leaves in them.
		oImpl.OnGetMsgHubSancFormBodyFile( oFormID, oUserID, oReturnValue, oFileArray );

		/*
		 * =========================================================================================
		 * Final Process
		 * =========================
		 * ==========================================================
		 * =========================
		 */

		boolean bCanContinue = true;
		// Any mark other than 0 skips the reply entirely, including the file list.
		if( 0 == cCommandMark && bCanContinue )
		{
			trans.add( oReturnValue );

			int nReturnValue = oReturnValue.getValue();
			int nReturnOption = oReturnValue.getFaultActionOption();

			if( 1 == nReturnOption )
			{
				// Only fault option 1 can turn this false, and then only for a nonzero return
				// value.
				bCanContinue = ( 0 == nReturnValue || 0 == nReturnValue );
			}

			// With option 1 and a return value of, say, 4, the reply holds only the ReturnCode.
			// With any other option the file list is appended even after a nonzero code.
			if( bCanContinue )
			{
				trans.add( oFileArray );
			}

			// Sends the ReturnCode first, then the file list if it was added.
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
			logger.info("END DISPATCHING: #4729 (laps: " + (lTimeEnd - lTimeStart) + " ms)");
		}
	}

}
