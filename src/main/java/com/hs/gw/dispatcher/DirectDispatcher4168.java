/*
 * Serves request #4168. It reads an HS_ID and a name, copies the name into a StringBuffer, and
 * passes both to OnSeekAllUserByName on the injected proxy or on a new DsaImpl. No return code or
 * output holder is added here, so any reply parameters come only from whatever the service adds
 * through the transport it is given before the call.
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

/**
 * Serves request #4168: reads a base ID and a name, and calls OnSeekAllUserByName with no
 * return code or output here.
 */
public class DirectDispatcher4168 implements Dispatcher
{
    static Logger logger = Logger.getLogger(DirectDispatcher4168.class);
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
            logger.info("STARTS DISPATCHING: #4168");
        }
        HS_ID hsBaseID = new HS_ID();
        StringBuffer name = new StringBuffer(32);
        // The add order fixes the wire order: hsBaseID is at index 0 and the name at index 1.
        trans.add(hsBaseID);
        trans.add(new StringHolder(32));
        trans.receiveAll(true);
        List list = trans.getParamList();
        // Index 1 is the name; index 0 is hsBaseID, already filled in place.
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
		
		
        // The service object holds this transport, so results it adds to the transport before
        // sendAll go out with the reply.
        obj.OnSeekAllUserByName(hsBaseID,name);
        boolean toSend = true;
        if (0 == commandMark)
        {
            // With commandMark 0, this sends whatever is in the parameter list after clearParams;
            // with any other mark, nothing is sent.
            trans.sendAll();
        }
         if (logger.isInfoEnabled())
        {
            endTime = System.currentTimeMillis();
            logger.info("END DISPATCHING: #4168 (laps: " + (endTime - startTime) + " ms)");
        }
    }
}
