package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.gw.common.HS_ID;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * This class provides the operation dispatch for the
 * GetPublicReadingInfo operation.
 *
 */
public class DirectDispatcher3364 implements com.hs.frmwk.server.commands.Dispatcher
{  
    static Logger logger = Logger.getLogger( DirectDispatcher3364.class );

    /**
     * Service Proxy Object, if given - we will use it to perform the IDL operation
     */
    private Object proxyObject;
    
    /**
     * Constructor
     */
    public DirectDispatcher3364()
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
        long t1 = 0, t2 = 0;
        if (logger.isInfoEnabled()) {
            t1 = System.currentTimeMillis();
            logger.info("STARTS DISPATCHING: #3364");
        }

        // first declare necessary variables 
        HS_ID hsApprID = new HS_ID();
        com.hs.frmwk.hnet.ReturnCode retCode = new com.hs.frmwk.hnet.ReturnCode();
        // result is an out value filled by the implementation and returned after the status.
        com.hs.frmwk.hnet.ObjectHolder result = new com.hs.frmwk.hnet.ObjectHolder();
        
        int ulApprovalStatus;
        {
            // build parameters list
            trans.add(hsApprID);
            // The int holder is second, so ulApprovalStatus is read from index 1.
            trans.add(new com.hs.frmwk.hnet.IntHolder());
            // receive 
            trans.receiveAll(true);
        }

        {
            // Read parameters!
            List l = trans.getParamList();
            // In-Hold arg: ulApprovalStatus
            ulApprovalStatus = ((com.hs.frmwk.hnet.IntHolder) l.get(1)).getValue();
            // Clearing here lets the reply list start with the status entry.
            trans.clearParams();
        }

        // now we have all params - call implementation (operation)
        com.hs.gw.homs.services.server.ApprMsgImpl target = null;
        if( null != proxyObject ) {
            // if configuration set specific implementation class ... use it
            target = (com.hs.gw.homs.services.server.ApprMsgImpl)proxyObject;
        }
        else {
                target = new com.hs.gw.homs.services.server.ApprMsgImpl();
        }
        if (null != proxyObject) {
            ((HNetTransportAware)proxyObject).setTransport(trans);
        }
        else {
            ((HNetTransportAware)target).setTransport(trans);
        }
        // The implementation receives the transport before this call, so it may use it while
        // running.
        target.OnGetPublicReadingInfo(hsApprID, ulApprovalStatus, retCode, result);

        // canContinue starts true, so the status is always added first and result follows unless fault
        // option 1 reports a nonzero code.
        boolean canContinue = true;
        
        // Handle send operation
        if (0x00 == commandMark) {
            // Add optional out return values
            {
                int errCode;
                if (canContinue) {
                    trans.add(retCode);
                }
                errCode = retCode.getValue();
                int faultOption = retCode.getFaultActionOption();
                // fault action 1: further out values are added only on success
                if ( 1 == faultOption ) {
                    // Under fault option 1, canContinue is true only for errCode 0; a failure sends
                    // the status alone.
                    canContinue = (0 == errCode || 0 == errCode);
                }
            }
            if (canContinue) {
                trans.add(result);
            }
            // The reply is sent only when commandMark is 0.
            trans.sendAll();
        }
        
        if (logger.isInfoEnabled()) 
        {
            t2 = System.currentTimeMillis();
            StringBuffer sMsg = new StringBuffer(); 
            sMsg.append("END DISPATCHING: #3364 (laps: ");
            sMsg.append(t2-t1).append(" ms)");
            logger.info( sMsg.toString() );
        }
        
    }
}
