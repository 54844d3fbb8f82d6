/*
 * Serves remote call #7132. It receives one object holder, passes it with a fresh ReturnCode to
 * FldrMsgImpl.applyApprFolderList, and, when cmdMask is zero, replies with the return code alone.
 * The service instance is the proxy set through the setter when one exists, otherwise a new
 * FldrMsgImpl for each call, and it is given this transport before the call.
 */
package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.homs.services.server.FldrMsgImpl;

import org.apache.log4j.Logger;

/**
 * Server Dispatching Class for method : applyApprFolderList
*/
public class DirectDispatcher7132 implements Dispatcher
{
    // CLASS VARIABLES
    static Logger logger = Logger.getLogger(DirectDispatcher7132.class);
    
    // INSTANCE VARIABLES
    private Object proxyObject = null;

    // CONSTRUCTORS
    public DirectDispatcher7132()
    {
        // Default Constructor
    }

    // ACCESSORS
    public void setServiceProxyObject(Object serviceProxyObject)
    {
        // Shared across dispatches; it must implement HNetTransportAware and be a FldrMsgImpl, or
        // the casts in dispatch throw.
        this.proxyObject=serviceProxyObject;
    }
        
    public Object getServiceProxyObject()
    {
        return proxyObject;
    }
    
    // METHODS
    public void dispatch(HNetTransport hnet, CommandService commService, byte cmdMask)
    {
        // startTs remains 0 unless info logging is on; the end log is under the same guard.
        long startTs = 0;
        long endTs = 0;
        if ( logger.isInfoEnabled() )
        {
            startTs = System.currentTimeMillis();
            logger.info("STARTS DISPATCHING: #7132");
        }

        // PARAMETERS HOLDER
        ObjectHolder oh_applyApprFolderList = new ObjectHolder();
        // The service writes its result code into this holder, and it is the only value sent back.
        ReturnCode rcReturnCode = new ReturnCode();

        // DESERIALIZATION
        hnet.add(oh_applyApprFolderList);
        // The single holder receives the request data in place; that same instance is then handed
        // to the service.
        hnet.receiveAll(true);

        // GET FINAL PARAMS    
        hnet.getParamList();

        // Nothing is read from the list: the one input is already held in oh_applyApprFolderList,
        // so the list can be cleared before the reply is built.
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
        serviceInstance.applyApprFolderList(oh_applyApprFolderList, rcReturnCode);

        // CONTINUE ?
        boolean blnContinue = true;

        // When the mask is nonzero the call still happens, but no reply is sent.
        if ( (byte) 0 == cmdMask )
        {
            // ADD RETURN CODE IF NEEDED
            if ( blnContinue )
            {
                // blnContinue is always true at this point, so the return code is always added
                // whenever a reply is sent.
                hnet.add(rcReturnCode);
            }

            int iRc = rcReturnCode.getValue();
            int faultAction = rcReturnCode.getFaultActionOption();
            if ( faultAction == 1 )
            {
                blnContinue = 0 == iRc || 0 == iRc ? true : false;
            }

            // SEND REPLY
            hnet.sendAll();
        }

        // The elapsed time, e.g. end 2040 minus start 2000, logs "laps: 40 ms".
        if ( logger.isInfoEnabled() )
        {
            endTs = System.currentTimeMillis();
            logger.info("END DISPATCHING: #7132 (laps: " + (endTs - startTs) +
                        " ms)");
        }
    }
}
