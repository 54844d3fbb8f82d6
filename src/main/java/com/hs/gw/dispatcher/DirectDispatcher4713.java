/*
 * Serves one request over the given transport. It registers empty holders in wire order, reads the
 * request into them, and passes the two received folder IDs, the form ID text and two ints to
 * FormCapiImpl.OnFormMng. When cCommandMark is 0 it sends back the ReturnCode that call filled,
 * and other marks get no reply. The service is the injected proxy when one is set, otherwise a new
 * FormCapiImpl per request. proxyObject is the only instance state shared between requests.
 */
package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.IntHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.StringHolder;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.common.HS_ID;
import com.hs.gw.homs.services.server.FormCapiImpl;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * 결재양식 등록 services.
 * 
 * 
 */
public class DirectDispatcher4713 implements Dispatcher
{
	/**
	 * Logger Instance
	 */
	static Logger logger = Logger.getLogger(DirectDispatcher4713.class);

	/**
	 * proxy 객체
	 */
	private Object	proxyObject	= null;

	/**
	 * proxy 객체 설정
	 */
	public void setServiceProxyObject(Object proxy)
	{
		// Stored without a type check. dispatch casts it to both FormCapiImpl and
		// HNetTransportAware, so a proxy lacking either type fails there with ClassCastException.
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
		// lTimeStart stays 0 unless info logging is on at entry. The end log is checked
		// separately, so a level change during the call would report laps counted from 0.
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
			logger.info("STARTS DISPATCHING: #4713");
		}

		/*
		 * =========================================================================================
		 * Declaration
		 * ======================
		 * ==================================================================
		 * =================
		 */
		HS_ID oFldrID = new HS_ID();
		HS_ID oNewFldrID = new HS_ID();
		StringBuffer sbFormID = new StringBuffer( 512 );
		IntHolder nApplID = new IntHolder();
		IntHolder nRecordMode = new IntHolder();
		ReturnCode oReturnValue = new ReturnCode();

		/*
		 * =========================================================================================
		 * Parameter Marshalling
		 * ======================================================================
		 * =================
		 */
		trans.add( oFldrID );
		trans.add( oNewFldrID );
		trans.add( new StringHolder( 512 ) );
		trans.add( nApplID );
		trans.add( nRecordMode );

		// Must come after every add, since it reads the request into the holders registered so
		// far.
		trans.receiveAll( true );

		List oParameterList = trans.getParamList();
		// The string holder is anonymous, so index 2 of the list is the only way to reach its
		// value.
		sbFormID.append( ( ( StringHolder )oParameterList.get( 2 ) ).getValue() );
		int param_ApplID = ( ( IntHolder )oParameterList.get( 3 ) ).getValue();
		int param_RecordMode = ( ( IntHolder )oParameterList.get( 4 ) ).getValue();
		// Empties the parameter list so that the reply built in the final step carries only the
		// ReturnCode.
		trans.clearParams();

		/*
		 * =========================================================================================
		 * Process
		 * ===============================
		 * ==============================================================
		 * ===================
		 */
		FormCapiImpl oImpl = null;
		// A set proxy is reused for every request; without one, each call builds its own
		// FormCapiImpl.
		if( proxyObject != null ) oImpl = ( FormCapiImpl )proxyObject;
		else oImpl = new FormCapiImpl();

		if( proxyObject != null ) ( ( HNetTransportAware )proxyObject ).setTransport( trans );
		else ( ( HNetTransportAware )oImpl ).setTransport( trans );

		oImpl.OnFormMng( oFldrID, oNewFldrID, sbFormID, param_ApplID, param_RecordMode, oReturnValue );

		/*
		 * =========================================================================================
		 * Final Process
		 * =========================
		 * ==========================================================
		 * =========================
		 */
		boolean bCanContinue = true;
		// Any mark other than 0 skips the reply, so the caller gets nothing back.
		if( 0 == cCommandMark && bCanContinue )
		{
			trans.add( oReturnValue );

			int nReturnValue = oReturnValue.getValue();
			int nReturnOption = oReturnValue.getFaultActionOption();

			if( 1 == nReturnOption )
			{
				// With fault option 1, bCanContinue is true only when the return value is 0; for
				// example, value 3 gives false.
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
			logger.info( "END DISPATCHING: #4713 (laps: " + ( lTimeEnd - lTimeStart ) + " ms)" );
		}
	}
}
