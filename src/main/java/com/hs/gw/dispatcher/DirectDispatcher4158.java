/*
 * Serves request #4158. It reads one HS_ID from the transport, asks a DsaImpl for the matching
 * server ID through OnGetSvrID, and, when a reply is expected, writes back the return code and
 * then the ID. The service object is the proxy set through setServiceProxyObject if there is one,
 * otherwise a new DsaImpl for each call, and it is given the transport before the call.
 */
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

public class DirectDispatcher4158 implements Dispatcher
{
    static Logger logger = Logger.getLogger(DirectDispatcher4158.class);
    /**
     * Stays null until setServiceProxyObject is called; while it is null, each dispatch builds its
     * own DsaImpl.
     */
    private Object proxyObject;
    public void setServiceProxyObject(Object objService)
    {
        proxyObject = objService;
    }

    public Object getServiceProxyObject()
    {
        return proxyObject;
    }

    /**
     * A nonzero commandMark means no reply is expected, so nothing is written back and
     * sendAll is skipped.
     */
    public void dispatch(HNetTransport trans, CommandService cs, byte commandMark)
    {
        long startTime = 0;
        long endTime = 0;
        if (logger.isInfoEnabled())
        {
            startTime = System.currentTimeMillis();
            logger.info("STARTS DISPATCHING: #4158");
        }
        HS_ID dsaId = new HS_ID();
        ReturnCode retCode = new ReturnCode();
        IntHolder svID = new IntHolder();
        // dsaId is registered before receiveAll so the receive fills it in place, which is why the
        // parameter list is not read afterwards.
        trans.add(dsaId);
        trans.receiveAll(true);
        trans.getParamList();
        // The received parameters are cleared so that sendAll writes only the reply parameters
        // added below.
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
		
		// The cast throws ClassCastException if the service object does not implement
		// HNetTransportAware.
		if (proxyObject != null)
		{
        	((HNetTransportAware)proxyObject).setTransport(trans);
        }
        else
		{
        	((HNetTransportAware)obj).setTransport(trans);
        }
		
        obj.OnGetSvrID(dsaId,retCode,svID);
        boolean toSend = true;
        if (0 == commandMark)
        {
            if (toSend)
            {
            	trans.add(retCode);
            }
            // Example: with fault action option 1 and a return value of 3, only the return code is
            // sent; with a value of 0, svID follows it.
            int ret = retCode.getValue();
            int retActOpt = retCode.getFaultActionOption();
            // fault action 1: the output is only sent when the call succeeded
            if (retActOpt == 1)
            {
            	toSend = 0 == ret || 0 == ret;
            }
			if (toSend)
            {
            	trans.add(svID);
            }
            trans.sendAll();
        }
         if (logger.isInfoEnabled())
        {
            endTime = System.currentTimeMillis();
            logger.info("END DISPATCHING: #4158 (laps: " + (endTime - startTime) + " ms)");
        }
    }
}
