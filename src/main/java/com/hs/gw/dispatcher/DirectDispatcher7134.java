package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.HNetFileArrayList;
import com.hs.frmwk.hnet.StringHolder;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.homs.services.server.FldrMsgImpl;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * Server Dispatching Class for method : broadcastToapplyApprFolderList
*/
public class DirectDispatcher7134 implements Dispatcher
{
    // CLASS VARIABLES
    static Logger logger = Logger.getLogger(DirectDispatcher7134.class);
    
    // INSTANCE VARIABLES
    private Object proxyObject = null;

    // CONSTRUCTORS
    public DirectDispatcher7134()
    {
        // Default Constructor
    }

    // ACCESSORS
    public void setServiceProxyObject(Object serviceProxyObject)
    {
        // Replaces any earlier proxy; it must be castable to both FldrMsgImpl and
        // HNetTransportAware.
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
            logger.info("STARTS DISPATCHING: #7134");
        }

        // PARAMETERS HOLDER
        StringBuffer strb_filename = new StringBuffer(50);
        HNetFileArrayList hnetfa_oFileNames = new HNetFileArrayList();
        // A mask of 2 marks the file list as multicast; the list is not added to the transport
        // before receiving.
        hnetfa_oFileNames.setMulticasted(2 == cmdMask); // mark 2: possibly a multicast
        String strYear = null;

        // DESERIALIZATION
        hnet.add(new StringHolder(50));
        // The year follows the file name; the file list after it is read by the service.
        hnet.add(new StringHolder());
        hnet.receiveAll(true);

        // GET FINAL PARAMS    
        List params = hnet.getParamList();

        // Index 0 is the 50-sized string, matching the buffer capacity above.
        strb_filename.append(((StringHolder)params.get(0)).getValue());
        strYear=((StringHolder)params.get(1)).getValue();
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
        serviceInstance.broadcastToapplyApprFolderList(strb_filename,
            hnetfa_oFileNames, strYear);

        // CONTINUE ?
        boolean blnContinue = true;

        // This method has no return code; a zero mask sends whatever the service left on the
        // transport, and other masks send nothing.
        if ( (byte) 0 == cmdMask )
        {
            // SEND REPLY
            hnet.sendAll();
        }

        if ( logger.isInfoEnabled() )
        {
            endTs = System.currentTimeMillis();
            // Elapsed time is right only when info logging was already on at the start.
            logger.info("END DISPATCHING: #7134 (laps: " + (endTs - startTs) +
                        " ms)");
        }
    }
}
