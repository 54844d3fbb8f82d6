/*
 * Serves request #4182. It reads an HS_ID and a department name, then calls OnSeekAllDeptByName on
 * the injected proxy or on a new DsaImpl. Like the other name searches, it adds no return code or
 * output of its own, so the reply holds only what the service puts on the transport it is given.
 */
package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.StringHolder;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.common.HS_ID;
import com.hs.gw.homs.services.server.DsaImpl;

import java.util.List;

import org.apache.log4j.Logger;

public class DirectDispatcher4182 implements Dispatcher
{
    static Logger logger = Logger.getLogger(DirectDispatcher4182.class);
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
            logger.info("STARTS DISPATCHING: #4182");
        }
        HS_ID dsaId = new HS_ID();
        StringBuffer name = new StringBuffer(32);
        // dsaId is added first, so it is filled in place at index 0, and the name is read from
        // index 1.
        trans.add(dsaId);
        trans.add(new StringHolder(32));
        trans.receiveAll(true);
        List list = trans.getParamList();
        name.append(((StringHolder)list.get(1)).getValue());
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
		
		
        // No return code is checked here, so the reply step below is the same whatever the search
        // finds.
        obj.OnSeekAllDeptByName(dsaId,name);
        boolean toSend = true;
        if (0 == commandMark)
        {
            // A nonzero commandMark skips the send entirely.
            trans.sendAll();
        }
         if (logger.isInfoEnabled())
        {
            endTime = System.currentTimeMillis();
            logger.info("END DISPATCHING: #4182 (laps: " + (endTime - startTime) + " ms)");
        }
    }
}
