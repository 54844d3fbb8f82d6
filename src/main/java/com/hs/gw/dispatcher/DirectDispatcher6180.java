package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.common.HS_ID;
import com.hs.gw.homs.services.server.ApprMsgImpl;

import org.apache.log4j.Logger;

/**
 * Class for --&gt; command 6180.
 */
public class DirectDispatcher6180 implements Dispatcher
{
    static Logger logger = Logger.getLogger( DirectDispatcher6180.class );

    /** The proxy object. */
    private Object proxyObject;

    /* (non-Javadoc)
     * @see com.hs.frmwk.server.commands.Dispatcher#setServiceProxyObject(java.lang.Object)
     */
    public void setServiceProxyObject( Object proxyObject )
    {
        this.proxyObject = proxyObject;
    }

    /* (non-Javadoc)
     * @see com.hs.frmwk.server.commands.Dispatcher#getServiceProxyObject()
     */
    public Object getServiceProxyObject()
    {
        return this.proxyObject;
    }

    /* (non-Javadoc)
     * @see com.hs.frmwk.server.commands.Dispatcher#dispatch(HNetTransport, CommandService, byte)
     */
    public void dispatch( HNetTransport trans, CommandService service, byte commandMark )
    {
        long startTime = 0; //BEGIN TIME
        long endTime = 0; //END TIME

        if ( logger.isInfoEnabled() )
        {
            startTime = System.currentTimeMillis();
            logger.info( "STARTS DISPATCHING: #6180" );
        }

        HS_ID apprId = new HS_ID();
        HS_ID userId = new HS_ID();
        boolean isContinue = true; //CONTINUE PROCESSING?

        // Wire order: approval id, then user id, both filled in place by receiveAll.
        trans.add( apprId );

        trans.add( userId );

        trans.receiveAll( true ); //CLIENT'S CONTINUATE STRING AND OTHER PARAMS;

        trans.getParamList();

        // Cleared before the call; this command adds no reply values.
        trans.clearParams(); //CLEAR THE TRANSPORT's PARAM LIST

        ApprMsgImpl serviceProxyObject = null;
        if ( proxyObject != null )
        {
            // Reused injected proxy, or a new instance per request when none is set.
            serviceProxyObject = (ApprMsgImpl) proxyObject;
        }
        else
        {

//USING SEMISTATIC MODE?
            serviceProxyObject = new ApprMsgImpl();
        }

        // Set before the call so the service can use the transport.
        if ( proxyObject != null )
        {
            ((HNetTransportAware) proxyObject).setTransport( trans );
        }
        else
        {
            ((HNetTransportAware) serviceProxyObject).setTransport( trans );
        }

        // There is no ReturnCode here, so the reply carries no status.
        serviceProxyObject.deleteReferenceApproval( apprId, userId );

        // On commandMark 0 the reply is sent with an empty param list.
        if ( 0 == commandMark )
        {

//SEND ALL
            trans.sendAll(); //SEND BACK TO THE CLIENT
        }

        if ( logger.isInfoEnabled() )
        {
            endTime = System.currentTimeMillis();
            logger.info( "END DISPATCHING: #6180 (laps: " + (endTime - startTime) + " ms)" );
        }
    }
}
