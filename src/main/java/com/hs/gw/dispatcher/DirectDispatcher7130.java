/*
 * Serves remote call #7130 on the server side. It reads a folder-message object, an HS_ID, an int
 * and a string from the transport, passes them to FldrMsgImpl.getSeqLargestApplID, and replies
 * with the return code and, when allowed, the new application ID. A service object set through the
 * setter is reused for every call; without one, each dispatch builds a fresh FldrMsgImpl. The
 * transport is used in a fixed order: register holders, receiveAll, read the param list,
 * clearParams, call the service, then add the reply holders and sendAll only when cmdMask is zero.
 */
package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.IntHolder;
import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.StringHolder;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.common.HS_ID;
import com.hs.gw.homs.services.server.FldrMsgImpl;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * Server Dispatching Class for method : getSeqLargestApplID
*/
public class DirectDispatcher7130 implements Dispatcher
{
    // CLASS VARIABLES
    static Logger logger = Logger.getLogger(DirectDispatcher7130.class);
    
    // INSTANCE VARIABLES
    private Object proxyObject = null;

    // CONSTRUCTORS
    public DirectDispatcher7130()
    {
        // Default Constructor
    }

    // ACCESSORS
    public void setServiceProxyObject(Object serviceProxyObject)
    {
        // Kept as a plain Object; dispatch casts it to both FldrMsgImpl and HNetTransportAware, so
        // an object that is not both fails with ClassCastException at dispatch time, not here.
        this.proxyObject=serviceProxyObject;
    }
        
    public Object getServiceProxyObject()
    {
        return proxyObject;
    }
    
    // METHODS
    public void dispatch(HNetTransport hnet, CommandService commService, byte cmdMask)
    {
        // Timing is measured only while info logging is on; startTs stays 0 otherwise, and the end
        // log uses the same guard.
        long startTs = 0;
        long endTs = 0;
        if ( logger.isInfoEnabled() )
        {
            startTs = System.currentTimeMillis();
            logger.info("STARTS DISPATCHING: #7130");
        }

        // PARAMETERS HOLDER
        ObjectHolder oh_getSeqLargestApplID = new ObjectHolder();
        // This and the object holder are registered below and then passed to the service as the
        // same instances, so their received values travel by reference rather than through the
        // param list.
        HS_ID hid_getSeqLargestApplID = new HS_ID();
        int ih_nApplID = 0;
        String strYear = null;
        ReturnCode rcReturnCode = new ReturnCode();
        // Output holder that the service fills; it is sent back after the return code.
        IntHolder ih_nNewApplID = new IntHolder();

        // DESERIALIZATION
        hnet.add(oh_getSeqLargestApplID);
        // Registration order fixes the wire order and the list positions: 0 object holder, 1
        // HS_ID, 2 int, 3 string, which the params.get(2) and get(3) calls below rely on.
        hnet.add(hid_getSeqLargestApplID);
        hnet.add(new IntHolder());
        hnet.add(new StringHolder());
        hnet.receiveAll(true);

        // GET FINAL PARAMS    
        List params = hnet.getParamList();

        // The int and the string are copied out of their unnamed holders before clearParams
        // empties the list.
        ih_nApplID=((IntHolder)params.get(2)).getValue();
        strYear=((StringHolder)params.get(3)).getValue();
        // Empties the parameter list so the holders added for the reply are not mixed with the
        // request ones.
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
        serviceInstance.getSeqLargestApplID(oh_getSeqLargestApplID,
            hid_getSeqLargestApplID, ih_nApplID, strYear, rcReturnCode,
            ih_nNewApplID);

        // CONTINUE ?
        boolean blnContinue = true;

        // A zero mask means an answer is expected; with any other mask the service still runs, but
        // nothing is added or sent.
        if ( (byte) 0 == cmdMask )
        {
            // ADD RETURN CODE IF NEEDED
            if ( blnContinue )
            {
                hnet.add(rcReturnCode);
            }

            int iRc = rcReturnCode.getValue();
            int faultAction = rcReturnCode.getFaultActionOption();
            if ( faultAction == 1 )
            {
                // With fault action option 1, a nonzero code such as 5 sets blnContinue to false,
                // so only the return code is sent; a code of 0 keeps it true. Any other option
                // keeps it true whatever the code is.
                blnContinue = 0 == iRc || 0 == iRc ? true : false;
            }

            if ( blnContinue )
            {
                hnet.add(ih_nNewApplID);
            }

            // SEND REPLY
            hnet.sendAll();
        }

        // Elapsed time is now minus startTs, e.g. 1500 ms after a start at 1000 ms gives "laps:
        // 500 ms".
        if ( logger.isInfoEnabled() )
        {
            endTs = System.currentTimeMillis();
            logger.info("END DISPATCHING: #7130 (laps: " + (endTs - startTs) +
                        " ms)");
        }
    }
}
