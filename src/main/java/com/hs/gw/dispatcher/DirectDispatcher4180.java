/*
 * Serves request #4180. It reads a department code string, looks up that department through
 * OnSeekDeptByCode on a DsaImpl, and replies with the return code and the Dept object. The
 * received code is copied into a StringBuffer before the parameters are cleared. The service
 * object is the injected proxy if one is set, otherwise a fresh instance, and it gets the
 * transport before the lookup.
 */
package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.StringHolder;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.homs.services.server.DsaImpl;
import com.hs.gw.org.info.Dept;

import java.util.List;

import org.apache.log4j.Logger;

public class DirectDispatcher4180 implements Dispatcher
{
    static Logger logger = Logger.getLogger(DirectDispatcher4180.class);
    private Object proxyObject;
    public void setServiceProxyObject(Object objService)
    {
        proxyObject = objService;
    }

    public Object getServiceProxyObject()
    {
        return proxyObject;
    }

    public void dispatch(HNetTransport trans, CommandService cs, byte commandMark)
    {
        long startTime = 0;
        long endTime = 0;
        if (logger.isInfoEnabled())
        {
            startTime = System.currentTimeMillis();
            logger.info("STARTS DISPATCHING: #4180");
        }
        StringBuffer code = new StringBuffer(20);
        ReturnCode retCode = new ReturnCode();
        Dept dept = new Dept();
        // The holder is sized 20, matching the buffer capacity, and is the only input, so it sits
        // at index 0.
        trans.add(new StringHolder(20));
        trans.receiveAll(true);
        List list = trans.getParamList();
        // The cast assumes receiveAll left a StringHolder at index 0, which holds because it is
        // the only parameter added.
        code.append(((StringHolder)list.get(0)).getValue());
        trans.clearParams();
		DsaImpl obj = null;
		
		if (proxyObject != null)
		{
			obj = ((DsaImpl)proxyObject);

		}		
		else
		{
			obj = new DsaImpl();
		}
		
		if (proxyObject != null)
		{
        	((HNetTransportAware)proxyObject).setTransport(trans);
        }
        else
		{
        	((HNetTransportAware)obj).setTransport(trans);
        }
		
		
        // dept starts as a new, empty Dept and is filled by the service; it is sent only when the
        // rules below allow it.
        obj.OnSeekDeptByCode(code,retCode,dept);
        boolean toSend = true;
        if (0 == commandMark)
        {
            if (toSend)
            {
            	trans.add(retCode);
            }
            // Example: with fault action option 1 and a return value of 4, the reply carries
            // retCode alone; with option 0, dept is always appended.
            int ret = retCode.getValue();
            int retActOpt = retCode.getFaultActionOption();
            // fault action 1: the output is only sent when the call succeeded
            if (retActOpt == 1)
            {
            	toSend = 0 == ret || 0 == ret;
            }
			if (toSend)
            {
            	trans.add(dept);
            }
            trans.sendAll();
        }
         if (logger.isInfoEnabled())
        {
            endTime = System.currentTimeMillis();
            logger.info("END DISPATCHING: #4180 (laps: " + (endTime - startTime) + " ms)");
        }
    }
}
