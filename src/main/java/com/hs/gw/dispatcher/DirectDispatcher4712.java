/*
 * Each call reads five parameters from the transport and calls FormCapiImpl.OnDeleteSancForm with
 * them. It then sends the ReturnCode back, but only when cCommandMark is 0. If a proxy object was
 * set, it serves as the implementation and receives the transport; otherwise a new FormCapiImpl is
 * built for each request. The elapsed time is logged only when info logging is on.
 */
package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.IntHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.common.HS_ID;
import com.hs.gw.homs.services.server.FormCapiImpl;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * 결재양식 삭제 services.
 * 
 * 
 */
public class DirectDispatcher4712 implements Dispatcher
{
	/**
	 * Logger Instance
	 */
	static Logger logger = Logger.getLogger(DirectDispatcher4712.class);

	/**
	 * proxy 객체
	 */
	private Object	proxyObject	= null;

	/**
	 * proxy 객체 설정
	 */
	public void setServiceProxyObject(Object proxy)
	{
		// dispatch casts this object to both FormCapiImpl and HNetTransportAware. Any other type
		// gives a ClassCastException at dispatch time.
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
		// Both stay 0 unless info logging is on, and the end log reads them only under the same
		// check.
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
			logger.info("STARTS DISPATCHING: #4712");
		}

		/*
		 * =========================================================================================
		 * Declaration
		 * ======================
		 * ==================================================================
		 * =================
		 */
		HS_ID oFldrID = new HS_ID();
		HS_ID oFormID = new HS_ID();
		HS_ID oUserID = new HS_ID();
		HS_ID oOwnerID = new HS_ID();
		IntHolder nApplID = new IntHolder();
		ReturnCode oReturnValue = new ReturnCode();

		/*
		 * =========================================================================================
		 * Parameter Marshalling
		 * ======================================================================
		 * =================
		 */
		// The same order FormCapiStub.OnDeleteSancForm sends: folder, form, user, owner, application.
		trans.add( oFldrID );
		trans.add( oFormID );
		trans.add( oUserID );
		trans.add( oOwnerID );
		trans.add( nApplID );

		// The four HS_ID holders are passed on below as the same objects added above. Only the
		// application id is read back from the parameter list.
		trans.receiveAll( true );

		List oParameterList = trans.getParamList();
		// Index 4 is the fifth holder added, the application id. It is unwrapped because
		// OnDeleteSancForm takes a plain int.
		int param_ApplID = ( ( IntHolder )oParameterList.get( 4 ) ).getValue();
		// Clearing the list here lets the reply below carry only the ReturnCode.
		trans.clearParams();

		/*
		 * =========================================================================================
		 * Process
		 * ===============================
		 * ==============================================================
		 * ===================
		 */
		FormCapiImpl oImpl = null;
		// A set proxy wins, so the same implementation object serves every request.
		if( proxyObject != null ) oImpl = ( FormCapiImpl )proxyObject;
		else oImpl = new FormCapiImpl();

		// The transport is set before OnDeleteSancForm, so the implementation holds this request's
		// transport during the call.
		if( proxyObject != null ) ( ( HNetTransportAware )proxyObject ).setTransport( trans );
		else ( ( HNetTransportAware )oImpl ).setTransport( trans );

		// oReturnValue is filled by this call and is what gets sent back below.
		oImpl.OnDeleteSancForm( oFldrID, oFormID, oUserID, oOwnerID, param_ApplID, oReturnValue );

		/*
		 * =========================================================================================
		 * Final Process
		 * =========================
		 * ==========================================================
		 * =========================
		 */
		boolean bCanContinue = true;
		// bCanContinue is still true at this point, so only cCommandMark decides. Any nonzero mark
		// means no reply is sent.
		if( 0 == cCommandMark && bCanContinue )
		{
			trans.add( oReturnValue );

			int nReturnValue = oReturnValue.getValue();
			int nReturnOption = oReturnValue.getFaultActionOption();

			if( 1 == nReturnOption )
			{
				bCanContinue = ( 0 == nReturnValue || 0 == nReturnValue );
			}

			// This sends the one ReturnCode added above.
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
			// The logged time covers everything from reading the parameters to sending the reply.
			logger.info( "END DISPATCHING: #4712 (laps: " + ( lTimeEnd - lTimeStart ) + " ms)" );
		}
	}
}
