/*
 * Serves remote call #7131. It reads an owner type byte, an HS_ID, an application ID and a year
 * string, calls FldrMsgImpl.getSysFldrID, and replies with the return code followed, when allowed,
 * by the resulting folder HS_ID. It follows the same sequence as the other dispatchers: register
 * holders, receiveAll, copy out the values, clearParams, pick the shared proxy or a new service,
 * set the transport, call, then reply only when cmdMask is zero.
 */
package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.ByteHolder;
import com.hs.frmwk.hnet.IntHolder;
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
 * Server Dispatching Class for method : getSysFldrID
*/
public class DirectDispatcher7131 implements Dispatcher
{
    // CLASS VARIABLES
    static Logger logger = Logger.getLogger(DirectDispatcher7131.class);
    
    // INSTANCE VARIABLES
    private Object proxyObject = null;

    // CONSTRUCTORS
    public DirectDispatcher7131()
    {
        // Default Constructor
    }

    // ACCESSORS
    public void setServiceProxyObject(Object serviceProxyObject)
    {
        // Whatever is set here must be both a FldrMsgImpl and HNetTransportAware, since dispatch
        // casts it to both.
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
            logger.info("STARTS DISPATCHING: #7131");
        }

        // PARAMETERS HOLDER
        HS_ID hid_getSysFldrID = new HS_ID();
        // The byte, int and year are filled from unnamed holders after receiveAll; these initial
        // values are overwritten before use.
        byte byh_ownerType = 0;
        int ih_nApplID = 0;
        // The initial capacity of 4 matches the StringHolder(4) below; a longer received string
        // still appends, because StringBuffer grows as needed.
        StringBuffer strb_year = new StringBuffer(4);
        ReturnCode rcReturnCode = new ReturnCode();
        // Output ID that the service fills; it is written to the reply only when blnContinue stays
        // true.
        HS_ID hid_fldrID = new HS_ID();

        // DESERIALIZATION
        hnet.add(new ByteHolder());
        // Registered by reference and later passed directly to the service, so it is never read
        // back from the list; its position is 1, between the byte at 0 and the int at 2.
        hnet.add(hid_getSysFldrID);
        hnet.add(new IntHolder());
        hnet.add(new StringHolder(4));
        hnet.receiveAll(true);

        // GET FINAL PARAMS    
        List params = hnet.getParamList();

        // Indexes 0, 2 and 3 must match the registration order above; reordering the adds without
        // changing these would cast the wrong holder and throw ClassCastException.
        byh_ownerType=((ByteHolder)params.get(0)).getValue();
        ih_nApplID=((IntHolder)params.get(2)).getValue();
        strb_year.append(((StringHolder)params.get(3)).getValue());
        // Clearing comes after every value is copied out, since the unnamed holders are reachable
        // only through this list.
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
        serviceInstance.getSysFldrID(byh_ownerType, hid_getSysFldrID,
            ih_nApplID, strb_year, rcReturnCode, hid_fldrID);

        // CONTINUE ?
        boolean blnContinue = true;

        // Only a zero mask produces a reply; other masks run the service silently.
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
                // With fault action option 1, the folder ID is dropped for any nonzero return
                // code, e.g. -1, leaving a reply with only the return code; other options always
                // include it.
                blnContinue = 0 == iRc || 0 == iRc ? true : false;
            }

            if ( blnContinue )
            {
                // Added after the return code, so the client reads the code first and the ID
                // second.
                hnet.add(hid_fldrID);
            }

            // SEND REPLY
            hnet.sendAll();
        }

        // Logs the elapsed time as endTs minus startTs, both taken only under the same info check.
        if ( logger.isInfoEnabled() )
        {
            endTs = System.currentTimeMillis();
            logger.info("END DISPATCHING: #7131 (laps: " + (endTs - startTs) +
                        " ms)");
        }
    }
}
