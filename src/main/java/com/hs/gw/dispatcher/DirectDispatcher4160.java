/*
 * Serves request #4160. It reads a path string, asks a DsaImpl for the department list under that
 * path through OnGetDeptListByPath, and replies with the return code followed by the list. The
 * path comes out of the received parameter list rather than being filled in place, because a
 * StringHolder's value is copied into a StringBuffer before the service call.
 */
package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.HNetMarshalArrayList;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.StringHolder;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.homs.services.server.DsaImpl;

import java.util.List;

import org.apache.log4j.Logger;

public class DirectDispatcher4160 implements Dispatcher
{
    static Logger logger = Logger.getLogger(DirectDispatcher4160.class);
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
            logger.info("STARTS DISPATCHING: #4160");
        }
        StringBuffer path = new StringBuffer(1024);
        ReturnCode retCode = new ReturnCode();
        HNetMarshalArrayList deptList = new HNetMarshalArrayList();
        // The anonymous StringHolder is sized 1024, the same as the buffer's initial capacity; it
        // is read back from index 0 of the parameter list.
        trans.add(new StringHolder(1024));
        trans.receiveAll(true);
        List list = trans.getParamList();
        path.append(((StringHolder)list.get(0)).getValue());
        // Clearing must come after the path is copied out, since the holder is reached only
        // through the parameter list.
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
		
		// Either branch hands the same transport to the service object that OnGetDeptListByPath
		// runs on.
		if (proxyObject != null)
		{
        	((HNetTransportAware)proxyObject).setTransport(trans);
        }
        else
		{
        	((HNetTransportAware)obj).setTransport(trans);
        }
		
		
        obj.OnGetDeptListByPath(path,retCode,deptList);
        boolean toSend = true;
        if (0 == commandMark)
        {
            if (toSend)
            {
            	trans.add(retCode);
            }
            // Example: with fault action option 1 and a return value of 0, deptList is sent after
            // retCode; with a return value of 2, only retCode goes out.
            int ret = retCode.getValue();
            int retActOpt = retCode.getFaultActionOption();
            // fault action 1: the output is only sent when the call succeeded
            if (retActOpt == 1)
            {
            	toSend = 0 == ret || 0 == ret;
            }
			if (toSend)
            {
            	trans.add(deptList);
            }
            trans.sendAll();
        }
         if (logger.isInfoEnabled())
        {
            endTime = System.currentTimeMillis();
            logger.info("END DISPATCHING: #4160 (laps: " + (endTime - startTime) + " ms)");
        }
    }
}
