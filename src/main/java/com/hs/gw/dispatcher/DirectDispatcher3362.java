package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.gw.common.HS_ID;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * This class provides the operation dispatch for the
 * GetPolicyNumber operation.
 *
 */
public class DirectDispatcher3362 implements com.hs.frmwk.server.commands.Dispatcher
{  
    static Logger logger = Logger.getLogger( DirectDispatcher3362.class );

    /**
     * Service Proxy Object, if given - we will use it to perform the IDL operation
     */
    private Object proxyObject;
    
    /**
     * Constructor
     */
    public DirectDispatcher3362()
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
            logger.info("STARTS DISPATCHING: #3362");
        }

        // first declare necessary variables 
        HS_ID hsUserID = new HS_ID();
        HS_ID hsApprID = new HS_ID();
        // Capacity 200 matches the width of the string holder received for szTitle.
        StringBuffer szTitle = new StringBuffer(200);
        com.hs.frmwk.hnet.ReturnCode rc = new com.hs.frmwk.hnet.ReturnCode();
        com.hs.frmwk.hnet.IntHolder ulNumber = new com.hs.frmwk.hnet.IntHolder();
        
        int nYear;
        int nApplID;
        {
            // build parameters list
            trans.add(hsUserID);
            trans.add(hsApprID);
            // The string holder at index 2 is received with a width of 200.
            trans.add(new com.hs.frmwk.hnet.StringHolder(200));
            trans.add(new com.hs.frmwk.hnet.IntHolder());
            trans.add(new com.hs.frmwk.hnet.IntHolder());
            // receive 
            trans.receiveAll(true);
        }

        {
            // Read parameters!
            List l = trans.getParamList();
            // In-Hold arg: szTitle
            szTitle.append(((com.hs.frmwk.hnet.StringHolder) l.get(2)).getValue());
            // In-Hold arg: nYear
            nYear = ((com.hs.frmwk.hnet.IntHolder) l.get(3)).getValue();
            // In-Hold arg: nApplID
            nApplID = ((com.hs.frmwk.hnet.IntHolder) l.get(4)).getValue();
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
        // szTitle carries the received text into the call; rc and ulNumber are filled
        // as out values.
        target.OnGetPolicyNumber(hsUserID, hsApprID, szTitle, nYear, nApplID, rc, ulNumber);

        // canContinue starts true, so the status is always added and ulNumber follows unless
        // fault option 1 reports a nonzero code.
        boolean canContinue = true;
        
        // Handle send operation
        if (0x00 == commandMark) {
            // Add optional out return values
            {
                int errCode;
                if (canContinue) {
                    trans.add(rc);
                }
                errCode = rc.getValue();
                int faultOption = rc.getFaultActionOption();
                // fault action 1: further out values are added only on success
                if ( 1 == faultOption ) {
                    // Under fault option 1, canContinue is true only for errCode 0.
                    canContinue = (0 == errCode || 0 == errCode);
                }
            }
            if (canContinue) {
                trans.add(ulNumber);
            }
            // The reply is sent only when commandMark is 0.
            trans.sendAll();
        }
        
        if (logger.isInfoEnabled()) 
        {
            t2 = System.currentTimeMillis();
            StringBuffer sMsg = new StringBuffer(); 
            sMsg.append("END DISPATCHING: #3362 (laps: ");
            sMsg.append(t2-t1).append(" ms)");
            logger.info( sMsg.toString() );
        }
        
    }
}
