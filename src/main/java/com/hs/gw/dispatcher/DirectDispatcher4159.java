/*
 * Serves request #4159. It reads a server ID, looks up that server's IP through OnGetSvIPbySvID on
 * a DsaImpl, and replies with the return code and the IP string. The service object is the
 * injected proxy when one is set, otherwise a new DsaImpl, and it receives the transport before
 * the lookup.
 */
package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.IntHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.StringHolder;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.homs.services.server.DsaImpl;

import org.apache.log4j.Logger;

public class DirectDispatcher4159 implements Dispatcher
{
    static Logger logger = Logger.getLogger(DirectDispatcher4159.class);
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
            logger.info("STARTS DISPATCHING: #4159");
        }
        IntHolder svID = new IntHolder();
        ReturnCode retCode = new ReturnCode();
        StringHolder svIP = new StringHolder();
        // svID is registered before receiveAll, which fills it in place, so it reaches
        // OnGetSvIPbySvID without any lookup in the parameter list.
        trans.add(svID);
        trans.receiveAll(true);
        trans.getParamList();
        trans.clearParams();
		DsaImpl obj = null;
		
		// A set proxy must be a DsaImpl, or this cast throws ClassCastException; without a proxy,
		// no state is shared between calls.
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
		
		
        obj.OnGetSvIPbySvID(svID,retCode,svIP);
        boolean toSend = true;
        if (0 == commandMark)
        {
            if (toSend)
            {
            	trans.add(retCode);
            }
            // Example: with fault action option 1 and a nonzero return value, svIP is left out and
            // the reply holds only retCode; any other option always sends both.
            int ret = retCode.getValue();
            int retActOpt = retCode.getFaultActionOption();
            // fault action 1: the output is only sent when the call succeeded
            if (retActOpt == 1)
            {
            	toSend = 0 == ret || 0 == ret;
            }
			if (toSend)
            {
            	trans.add(svIP);
            }
            // This is reached only when commandMark is 0, so a one-way request gets no reply at
            // all.
            trans.sendAll();
        }
         if (logger.isInfoEnabled())
        {
            endTime = System.currentTimeMillis();
            logger.info("END DISPATCHING: #4159 (laps: " + (endTime - startTime) + " ms)");
        }
    }
}
