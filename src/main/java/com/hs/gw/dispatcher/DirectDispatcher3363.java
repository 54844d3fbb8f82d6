package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.gw.common.HS_ID;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * This class provides the operation dispatch for the
 * ActionApproval operation.
 *
 */
public class DirectDispatcher3363 implements com.hs.frmwk.server.commands.Dispatcher
{  
    static Logger logger = Logger.getLogger( DirectDispatcher3363.class );

    /**
     * Service Proxy Object, if given - we will use it to perform the IDL operation
     */
    private Object proxyObject;
    
    /**
     * Constructor
     */
    public DirectDispatcher3363()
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
            logger.info("STARTS DISPATCHING: #3363");
        }

        // first declare necessary variables 
        HS_ID hsUserID = new HS_ID();
        com.hs.frmwk.hnet.HNetMarshalArrayList params = new com.hs.frmwk.hnet.HNetMarshalArrayList();
        com.hs.frmwk.hnet.HNetFileArrayList files = new com.hs.frmwk.hnet.HNetFileArrayList();
        // A commandMark of 0x02 marks the file list as multicast; such a call sends no reply,
        // since only mark 0 sends one.
        files.setMulticasted( (0x02 == commandMark) );
        StringBuffer textResult = new StringBuffer(500);
        com.hs.frmwk.hnet.ReturnCode retCode = new com.hs.frmwk.hnet.ReturnCode();
        
        // Only uwAction is read back; hsUserID is filled in place by the receive.
        short uwAction;
        {
            // build parameters list
            trans.add(new com.hs.frmwk.hnet.ShortHolder());
            // in-Vararray
            trans.add(hsUserID);
            // Receives into the short holder at index 0 and then hsUserID at index 1.
            trans.receiveAll(true);
        }

        {
            // Read parameters!
            List l = trans.getParamList();
            // In-Hold arg: uwAction
            uwAction = ((com.hs.frmwk.hnet.ShortHolder) l.get(0)).getValue();
            // Clearing here lets the reply list be built from the out values alone.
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
        // params and files are passed to the implementation but never added to the reply.
        target.OnActionApproval(uwAction, hsUserID, params, files, textResult, retCode);

        // canContinue starts true, so textResult is always sent before the return code.
        boolean canContinue = true;
        
        // Handle send operation
        if (0x00 == commandMark) {
            // Add optional out return values
            {
                if (canContinue) {
                    // textResult is sent with a fixed width of 500, matching its initial capacity.
                    trans.add(new com.hs.frmwk.hnet.StringHolder(textResult.toString(), 500));
                }
            }
            {
                int errCode;
                if (canContinue) {
                    trans.add(retCode);
                }
                errCode = retCode.getValue();
                // The fault option is checked after the last out value, so it cannot suppress
                // anything in this reply.
                int faultOption = retCode.getFaultActionOption();
                // fault action 1: further out values are added only on success
                if ( 1 == faultOption ) {
                    canContinue = (0 == errCode || 0 == errCode);
                }
            }
            // The reply is sent only when commandMark is 0.
            trans.sendAll();
        }
        
        if (logger.isInfoEnabled()) 
        {
            t2 = System.currentTimeMillis();
            StringBuffer sMsg = new StringBuffer(); 
            sMsg.append("END DISPATCHING: #3363 (laps: ");
            sMsg.append(t2-t1).append(" ms)");
            logger.info( sMsg.toString() );
        }
        
    }
}
