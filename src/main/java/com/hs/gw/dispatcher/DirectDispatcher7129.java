package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.IntHolder;
import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.common.HS_ID;
import com.hs.gw.homs.services.server.FldrMsgImpl;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * Server Dispatching Class for method : registerFldrMbrList
*/
public class DirectDispatcher7129 implements Dispatcher
{
    // CLASS VARIABLES
    static Logger logger = Logger.getLogger(DirectDispatcher7129.class);
    
    // INSTANCE VARIABLES
    private Object proxyObject = null;

    // CONSTRUCTORS
    public DirectDispatcher7129()
    {
        // Default Constructor
    }

    // ACCESSORS
    public void setServiceProxyObject(Object serviceProxyObject)
    {
        // Replaces any earlier proxy; later dispatches cast it to FldrMsgImpl and
        // HNetTransportAware, so it must implement both.
        this.proxyObject=serviceProxyObject;
    }
        
    public Object getServiceProxyObject()
    {
        return proxyObject;
    }
    
    // METHODS
    public void dispatch(HNetTransport hnet, CommandService commService, byte cmdMask)
    {
        long startTs = 0;
        long endTs = 0;
        if ( logger.isInfoEnabled() )
        {
            startTs = System.currentTimeMillis();
            logger.info("STARTS DISPATCHING: #7129");
        }

        // PARAMETERS HOLDER
        HS_ID hsFldrID = new HS_ID();
        ObjectHolder oh_registerFldrMbrList = new ObjectHolder();
        ReturnCode rcReturnCode = new ReturnCode();

        // DESERIALIZATION
        hnet.add(new IntHolder());
        hnet.add(new IntHolder());
        hnet.add(hsFldrID);
        hnet.add(oh_registerFldrMbrList);
        hnet.receiveAll(true);

        // GET FINAL PARAMS    
        List params = hnet.getParamList();

        // Slots 0 and 1 hold the two ints, then the HS_ID, then the ObjectHolder, following the
        // order the holders were added before receiveAll.
        int ih_nApplID=((IntHolder)params.get(0)).getValue();
        int ih_nApplType=((IntHolder)params.get(1)).getValue();
        // Values are copied out before clearing, and hsFldrID and the object holder are kept by
        // reference, so clearing the list does not lose them.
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
        serviceInstance.registerFldrMbrList(
            ih_nApplID, ih_nApplType, hsFldrID, oh_registerFldrMbrList,
            rcReturnCode);

        // CONTINUE ?
        boolean blnContinue = true;

        // Only a zero mask sends a reply; any other mask runs the call and sends nothing back.
        if ( (byte) 0 == cmdMask )
        {
            // ADD RETURN CODE IF NEEDED
            if ( blnContinue )
            {
                // The return code goes first in the reply so the caller can read it before any
                // outputs.
                hnet.add(rcReturnCode);
            }

            int iRc = rcReturnCode.getValue();
            int faultAction = rcReturnCode.getFaultActionOption();
            if ( faultAction == 1 )
            {
                // Both sides test the same thing, so this holds only when iRc is zero; the flag is
                // not read again in this method.
                blnContinue = 0 == iRc || 0 == iRc ? true : false;
            }

            // SEND REPLY
            hnet.sendAll();
        }

        if ( logger.isInfoEnabled() )
        {
            endTs = System.currentTimeMillis();
            // Elapsed time is computed only when info logging was on at the start too; if the
            // level changes mid-call startTs may be zero and the figure becomes the raw clock
            // value.
            logger.info("END DISPATCHING: #7129 (laps: " + (endTs - startTs) +
                        " ms)");
        }
    }
}
