package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.gw.common.HS_ID;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * This class provides the operation dispatch for the
 * RegisterRejectDoc operation.
 *
 */
public class DirectDispatcher3352 implements com.hs.frmwk.server.commands.Dispatcher
{  
    static Logger logger = Logger.getLogger( DirectDispatcher3352.class );

    /**
     * Service Proxy Object, if given - we will use it to perform the IDL operation
     */
    private Object proxyObject;
    
    /**
     * Constructor
     */
    public DirectDispatcher3352()
    {
        super();
    }

    /**
     * Allows creators to set a "personal" implementation for this dispatcher
     * @param proxyObject
     */
    public void setServiceProxyObject(Object proxyObject)
    {
        this.proxyObject = proxyObject;
    }

    /**
     * @see setServiceProxyObject
     */
    public Object getServiceProxyObject()
    {
        return proxyObject;
    }

    /**
     *
     * @param trans HNetTransport object
     * @param service CommandService object
     * @param commandMark dispatch mode; the reply is sent only when it is 0
     */
    public void dispatch( HNetTransport trans, CommandService service, byte commandMark )
    {
        // The start time is taken only when info logging is on; otherwise t1 stays 0 and is never
        // used.
        long t1 = 0, t2 = 0;
        if (logger.isInfoEnabled()) {
            t1 = System.currentTimeMillis();
            logger.info("STARTS DISPATCHING: #3352");
        }

        // first declare necessary variables 
        HS_ID hsUserID = new HS_ID();
        HS_ID hsDeptID = new HS_ID();
        HS_ID hsApprID = new HS_ID();
        
        {
            // build parameters list
            trans.add(hsUserID);
            // Holders are added in wire order, so the receive fills them positionally; reordering
            // these adds changes which value lands in which id.
            trans.add(hsDeptID);
            trans.add(hsApprID);
            // In-Hold arg: ulFileCnt
            trans.add(new com.hs.frmwk.hnet.IntHolder());
            // receive 
            trans.receiveAll(true);
        }

        // Read from index 3 of the received list, matching the fourth holder added above.
        int ulFileCnt;
        {
            // Read parameters!
            List l = trans.getParamList();
            // In-Hold arg: ulFileCnt
            ulFileCnt = ((com.hs.frmwk.hnet.IntHolder) l.get(3)).getValue();
            // Params are cleared after reading so the reply is built on an empty list.
            trans.clearParams();
        }

        // now we have all params - call implementation (operation)
        com.hs.gw.homs.services.server.ApprMsgImpl target = null;
        // A configured proxy object must be an ApprMsgImpl, or this cast throws
        // ClassCastException; without one a fresh implementation serves each call.
        if( null != proxyObject ) {
            // if configuration set specific implementation class ... use it
            target = (com.hs.gw.homs.services.server.ApprMsgImpl)proxyObject;
        }
        else {
                target = new com.hs.gw.homs.services.server.ApprMsgImpl();
        }
        // The implementation must also implement HNetTransportAware; it gets the transport before
        // the operation runs.
        if (null != proxyObject) {
            ((HNetTransportAware)proxyObject).setTransport(trans);
        }
        else {
            ((HNetTransportAware)target).setTransport(trans);
        }
        target.OnRegisterRejectDoc(hsUserID, hsDeptID, hsApprID, ulFileCnt);

        boolean canContinue = true;
        
        // Handle send operation
        {
            // No out params - send immediately
            if (0x00 == commandMark) {
                // This operation has no out values, so the reply carries nothing but is still sent
                // only when commandMark is 0.
                trans.sendAll();
            }
        }
        
        if (logger.isInfoEnabled()) 
        {
            // Elapsed time is t2 minus t1, e.g. 1500 and 1520 give "laps: 20 ms".
            t2 = System.currentTimeMillis();
            StringBuffer sMsg = new StringBuffer(); 
            sMsg.append("END DISPATCHING: #3352 (laps: ");
            sMsg.append(t2-t1).append(" ms)");
            logger.info( sMsg.toString() );
        }
        
    }
}
