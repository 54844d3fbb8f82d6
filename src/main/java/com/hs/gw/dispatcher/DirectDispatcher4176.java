package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.IntHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.common.HS_ID;
import com.hs.gw.homs.services.server.DsaImpl;

import org.apache.log4j.Logger;

/**
 * Serves request #4176: reads a user ID and a department ID, and replies with the return code and
 * an admin flag.
 */
public class DirectDispatcher4176 implements Dispatcher
{
    static Logger logger = Logger.getLogger(DirectDispatcher4176.class);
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
            logger.info("STARTS DISPATCHING: #4176");
        }
        HS_ID hsUID = new HS_ID();
        HS_ID hsDID = new HS_ID();
        ReturnCode retCode = new ReturnCode();
        IntHolder admin = new IntHolder();
        // Both IDs are filled in place by receiveAll in the order added, hsUID before hsDID, so
        // swapping these lines swaps them on the wire.
        trans.add(hsUID);
        trans.add(hsDID);
        trans.receiveAll(true);
        trans.getParamList();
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
		
		// The transport is set on whichever object serves the call, proxy or new instance.
		if (proxyObject != null)
		{
        	((HNetTransportAware)proxyObject).setTransport(trans);
        }
        else
		{
        	((HNetTransportAware)obj).setTransport(trans);
        }
		
		
        obj.OnCheckIfDocAdmin(hsUID,hsDID,retCode,admin);
        boolean toSend = true;
        if (0 == commandMark)
        {
            if (toSend)
            {
            	// The return code always leads the reply so the client can check it before reading
            	// admin.
            	trans.add(retCode);
            }
            int ret = retCode.getValue();
            int retActOpt = retCode.getFaultActionOption();
            // fault action 1: the output is only sent when the call succeeded
            if (retActOpt == 1)
            {
            	// Equivalent to ret == 0; only under fault action 1 does a failure drop admin from
            	// the reply.
            	toSend = 0 == ret || 0 == ret;
            }
			if (toSend)
            {
            	trans.add(admin);
            }
            trans.sendAll();
        }
         if (logger.isInfoEnabled())
        {
            endTime = System.currentTimeMillis();
            logger.info("END DISPATCHING: #4176 (laps: " + (endTime - startTime) + " ms)");
        }
    }
}
