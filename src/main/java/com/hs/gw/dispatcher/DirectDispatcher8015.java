package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.StringHolder;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.homs.services.server.SysImpl;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * Operation Number : 8015
 */

public class DirectDispatcher8015 implements Dispatcher
{
	static Logger logger = Logger.getLogger(DirectDispatcher8015.class);

	public DirectDispatcher8015()
	{

	}

	private Object proxyObject;
	public void setServiceProxyObject(Object proxy)
	{
		proxyObject = proxy;
	}
	public Object getServiceProxyObject()
	{
		return proxyObject;
	}

	/**
	 * Only a commandMark of 0 sends a reply.
	 */
	public void dispatch(HNetTransport trans, CommandService service, byte commandMark)
	{

		long t1 = 0L;
		long t2 = 0L;

		if (logger.isInfoEnabled())
		{
			t1 = System.currentTimeMillis();
			logger.info("STARTS DISPATCHING: #8015");
		}

		// begin dispatch ============================================================
        // 1. Variables Deacleration
		StringBuffer dstDir;
		StringBuffer fileName;
		ReturnCode resultCode;

		//2. Initiation Variable
        dstDir = new StringBuffer(128);
        fileName = new StringBuffer(128);
		resultCode = new ReturnCode();

		// Positions 0 and 1 are read below as dir and file name; order must match the caller.
		trans.add(new StringHolder(128));
		trans.add(new StringHolder(128));

		// Terima Param dari HOMMS
		trans.receiveAll(true);
		List list = trans.getParamList();

        //5. Set Variable
        dstDir.append(((StringHolder) list.get(0)).getValue());
        fileName.append(((StringHolder) list.get(1)).getValue());

		//6. clear Variable untuk diisi output result
		trans.clearParams();

		//7. use the given service proxy, or create a new one
		SysImpl sysImpl = null;
		// A set proxy must be a SysImpl implementing HNetTransportAware, or the casts throw.
		if (proxyObject != null)
		{
			sysImpl = (SysImpl) proxyObject;
		}
		else
		{
			sysImpl = new SysImpl();
		}

		//8. give the transport to the service
		if (proxyObject != null)
		{
			((com.hs.frmwk.hrmi.HNetTransportAware) proxyObject).setTransport(trans);
		}
		else
		{
			((HNetTransportAware) sysImpl).setTransport(trans);
		}

		sysImpl.OnMultiRemoveFile(dstDir,fileName,resultCode);

        boolean isOkToSend = true, handledFault = false;
        if (0 == commandMark) {
			int iRc;
            //tunggu udahan baru kirim resultCode
            if(isOkToSend){
                // Added before the fault check, so it is sent whatever handledFault ends up as.
                trans.add( resultCode);
            }

			iRc = resultCode.getValue();
			int fa = resultCode.getFaultActionOption();

			switch (fa) {
				case 1:
					// True only for fault option 1 with a non-zero code; both operands of the or
					// are the same test.
					handledFault = ((0 == iRc)||(0 == iRc)) ? false : true;
					break;
			}
			isOkToSend = (handledFault==true) ? false : isOkToSend;

			// send response
			trans.sendAll();
		}

		//end dispatch ============================================================

		if (logger.isInfoEnabled())
		{
			t2 = System.currentTimeMillis();
			logger.info("END DISPATCHING: #8015 (laps: "+ (t2-t1)+ " ms)");
		}
	}


}
