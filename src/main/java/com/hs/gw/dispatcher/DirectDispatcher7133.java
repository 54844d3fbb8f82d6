/*
 * Serves remote call #7133. It receives an HS_ID, calls FldrMsgImpl.getRecvWaitDeptList with it,
 * and replies with the return code followed, when allowed, by the list object the service places
 * in an ObjectHolder. The service is the proxy set through the setter or a new FldrMsgImpl, and it
 * gets this transport before the call. The transport steps run in a fixed order: register,
 * receiveAll, clearParams, call, then add and sendAll only when cmdMask is zero.
 */
package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.common.HS_ID;
import com.hs.gw.homs.services.server.FldrMsgImpl;

import org.apache.log4j.Logger;

/**
 * Server Dispatching Class for method : getRecvWaitDeptList
*/
public class DirectDispatcher7133 implements Dispatcher
{
    // CLASS VARIABLES
    static Logger logger = Logger.getLogger(DirectDispatcher7133.class);
    
    // INSTANCE VARIABLES
    private Object proxyObject = null;

    // CONSTRUCTORS
    public DirectDispatcher7133()
    {
        // Default Constructor
    }

    // ACCESSORS
    public void setServiceProxyObject(Object serviceProxyObject)
    {
        // Casts in dispatch require this object to be both a FldrMsgImpl and HNetTransportAware.
        this.proxyObject=serviceProxyObject;
    }
        
    public Object getServiceProxyObject()
    {
        return proxyObject;
    }
    
    // METHODS
    public void dispatch(HNetTransport hnet, CommandService commService, byte cmdMask)
    {
        // Timestamps are taken only when info logging is on; otherwise startTs stays 0 and nothing
        // is logged.
        long startTs = 0;
        long endTs = 0;
        if ( logger.isInfoEnabled() )
        {
            startTs = System.currentTimeMillis();
            logger.info("STARTS DISPATCHING: #7133");
        }

        // PARAMETERS HOLDER
        HS_ID hid_getRecvWaitDeptList = new HS_ID();
        // Both this and the ObjectHolder are outputs; neither is registered for receiving.
        ReturnCode rcReturnCode = new ReturnCode();
        // Filled by the service and sent only when the fault check below allows it.
        ObjectHolder oh_getRecvWaitDeptList = new ObjectHolder();

        // DESERIALIZATION
        hnet.add(hid_getRecvWaitDeptList);
        hnet.receiveAll(true);

        // GET FINAL PARAMS    
        hnet.getParamList();

        // The input needs no copying because the HS_ID instance itself is passed to the service,
        // so the list can be cleared at once.
        hnet.clearParams();

        // USE THE PROXY OR A NEW SERVICE INSTANCE
        FldrMsgImpl serviceInstance = (proxyObject != null ?
                                       (FldrMsgImpl)proxyObject : new FldrMsgImpl());

        // SET TRANSPORT
        if (proxyObject != null)
        {
            ((HNetTransportAware)proxyObject).setTransport(hnet);
        }
        else
        {
            ((HNetTransportAware)serviceInstance).setTransport(hnet);
        }

        // CALL METHOD
        serviceInstance.getRecvWaitDeptList(hid_getRecvWaitDeptList,
            rcReturnCode, oh_getRecvWaitDeptList);

        // CONTINUE ?
        boolean blnContinue = true;

        // A nonzero mask skips the whole reply, though the service has already run.
        if ( (byte) 0 == cmdMask )
        {
            // ADD RETURN CODE IF NEEDED
            if ( blnContinue )
            {
                // The return code is always the first item in the reply.
                hnet.add(rcReturnCode);
            }

            int iRc = rcReturnCode.getValue();
            int faultAction = rcReturnCode.getFaultActionOption();
            if ( faultAction == 1 )
            {
                // With fault action option 1, a nonzero return code such as 3 leaves the list out
                // of the reply; a code of 0, or any other option, keeps it.
                blnContinue = 0 == iRc || 0 == iRc ? true : false;
            }

            if ( blnContinue )
            {
                // The client reads this after the return code, and only when it was added.
                hnet.add(oh_getRecvWaitDeptList);
            }

            // SEND REPLY
            hnet.sendAll();
        }

        // Logs the time since startTs; the end log has the same guard as the start log.
        if ( logger.isInfoEnabled() )
        {
            endTs = System.currentTimeMillis();
            logger.info("END DISPATCHING: #7133 (laps: " + (endTs - startTs) +
                        " ms)");
        }
    }
}
