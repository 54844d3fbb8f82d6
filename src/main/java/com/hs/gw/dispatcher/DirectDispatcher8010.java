package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.HNetFile;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.ShortHolder;
import com.hs.frmwk.hnet.StringHolder;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.homs.services.server.SysImpl;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * Operation Number : 8010
 */

public class DirectDispatcher8010 implements Dispatcher
{
	static Logger logger = Logger.getLogger(DirectDispatcher8010.class);

	public DirectDispatcher8010()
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
	 * commandMark 2 marks the file as multicast; only 0 gets a reply.
	 */
	public void dispatch(HNetTransport trans, CommandService service, byte commandMark)
	{

		long t1 = 0L;
		long t2 = 0L;

		if (logger.isInfoEnabled())
		{
			t1 = System.currentTimeMillis();
			logger.info("STARTS DISPATCHING: #8010");
		}

		// begin dispatch ============================================================
		// 1. Variables Deacleration
		// deklarasi variable per setiap param		
		StringBuffer dirName;
		StringBuffer fileName;
		short option;
		HNetFile file;
		ReturnCode resultCode;

		// 2. Initiation Variable 
		// inisialisasi variable per setiap param
		dirName = new StringBuffer(128);
		fileName = new StringBuffer(128);
		file = new HNetFile();

		//This is for storing file		
		file.setInputStream(trans.getInputStream());
		file.setOutputStream(trans.getOutputStream());
		file.setMulticasted(2 == commandMark);
		
		resultCode = new ReturnCode();

		// Positions 0, 1 and 2 are read below as dir name, file name and option; order must
		// match the caller.
		trans.add(new StringHolder(128));
		trans.add(new StringHolder(128));
		trans.add(new ShortHolder());

		// Terima Param dari HOMMS
		trans.receiveAll(true);
		List list = trans.getParamList();

		// Set value from param
		dirName.append(((StringHolder) list.get(0)).getValue());
		fileName.append(((StringHolder) list.get(1)).getValue());
		option = ((ShortHolder) list.get(2)).getValue();

		trans.clearParams();

		// 4. use the given service proxy, or create a new one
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

		sysImpl.OnUploadFile(dirName,fileName,option,file,resultCode);

        boolean isOkToSend = true, handledFault = false;
        if (0 == commandMark) {
			int iRc;
            //tunggu udahan baru kirim resultCode
            if(isOkToSend){
                // resultCode is added before the fault check, so it is sent even when handledFault
                // becomes true.
                trans.add( resultCode);
            }

			iRc = resultCode.getValue();
			int fa = resultCode.getFaultActionOption();

			switch (fa) {
				case 1:
					// Both sides of the or test the same thing: handledFault is true only for
					// fault option 1 with a non-zero code.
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
			logger.info("END DISPATCHING: #8010 (laps: "+ (t2-t1)+ " ms)");
		}
	}
}
