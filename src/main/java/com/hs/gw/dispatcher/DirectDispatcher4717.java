/*
 * Serves one request by reading three IDs, an int, a FormInfo and a trailing int from the
 * transport, then passing them to FormCapiImpl.OnAddSancForm, with the last int as param_Count.
 * The received HS_ID and FormInfo objects go to the call directly, while the two ints are read
 * back from the parameter list by position. A ReturnCode filled by the call is sent back only for
 * cCommandMark 0. The service is the proxy when set, else a fresh FormCapiImpl.
 */
package com.hs.gw.dispatcher;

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
 * 일시보류결재문서추가 services.
 * 
 * 
 */
public class DirectDispatcher4717 implements Dispatcher
{
	/**
	 * Logger Instance
	 */
	static Logger logger = Logger.getLogger(DirectDispatcher4717.class);

	/**
	 * proxy 객체
	 */
	private Object	proxyObject	= null;

	/**
	 * proxy 객체 설정
	 */
	public void setServiceProxyObject(Object proxy)
	{
		// No type check is done here. A proxy that is not both a FormCapiImpl and
		// HNetTransportAware fails later in dispatch with ClassCastException.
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
		// Only set under info logging, and the end log repeats that check, so laps is meaningful
		// only when the level holds for the whole call.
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
			logger.info("STARTS DISPATCHING: #4717");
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
		trans.add( nApplID );
		trans.add( oFormInfo );
		trans.add( new IntHolder() );

		// Reads the request into the six holders, so it has to follow every add above.
		trans.receiveAll( true );

		List oParameterList = trans.getParamList();
		int param_ApplID = ( ( IntHolder )oParameterList.get( 3 ) ).getValue();
		int param_Count = ( ( IntHolder )oParameterList.get( 5 ) ).getValue();
		// Clears the request parameters before the reply is built, so the only parameter sent is
		// the ReturnCode added for mark 0.
		trans.clearParams();

		/*
		 * =========================================================================================
		 * Process
		 * ===============================
		 * ==============================================================
		 * ===================
		 */
		FormCapiImpl oImpl = null;
		// A set proxy is shared across requests; otherwise a new FormCapiImpl is built for this
		// call only.
		if( proxyObject != null ) oImpl = ( FormCapiImpl )proxyObject;
		else oImpl = new FormCapiImpl();

		// Hands the transport over before the service method runs, so the implementation can use
		// it during the call.
		if( proxyObject != null ) ( ( HNetTransportAware )proxyObject ).setTransport( trans );
		else ( ( HNetTransportAware )oImpl ).setTransport( trans );

		oImpl.OnAddSancForm( oFldrID, oUserID, oOwnerID, param_ApplID, oFormInfo, param_Count, oReturnValue );

		/*
		 * =========================================================================================
		 * Final Process
		 * =========================
		 * ==========================================================
		 * =========================
		 */
		boolean bCanContinue = true;
		// Marks other than 0 produce no reply at all.
		if( 0 == cCommandMark && bCanContinue )
		{
			trans.add( oReturnValue );

			int nReturnValue = oReturnValue.getValue();
			int nReturnOption = oReturnValue.getFaultActionOption();

			if( 1 == nReturnOption )
			{
				// Under fault option 1 this is true only for return value 0; for example, value 0
				// gives true and value 2 gives false.
				bCanContinue = ( 0 == nReturnValue || 0 == nReturnValue );
			}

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
			logger.info( "END DISPATCHING: #4717 (laps: " + ( lTimeEnd - lTimeStart ) + " ms)" );
		}
	}
}
