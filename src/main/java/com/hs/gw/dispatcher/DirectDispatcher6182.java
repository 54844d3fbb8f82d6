package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.homs.services.server.ApprMsgImpl;

import org.apache.log4j.Logger;

/**
 * Class for --&gt; command 6182.
 */
public class DirectDispatcher6182 implements Dispatcher
{
    static Logger logger = Logger.getLogger( DirectDispatcher6182.class );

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
            logger.info( "STARTS DISPATCHING: #6182" );
        }

        ObjectHolder approval = new ObjectHolder();
        ReturnCode result = new ReturnCode();
        boolean isContinue = true; //CONTINUE PROCESSING?

        // The single client param is the approval object, filled in place.
        trans.add( approval );

        trans.receiveAll( true ); //CLIENT'S CONTINUATE STRING AND OTHER PARAMS;

        trans.getParamList();

        // Cleared before the call so the reply holds only result.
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

        serviceProxyObject.OnManualAccpet( approval, result );

        // Only commandMark 0 replies, and the reply holds just result.
        if ( 0 == commandMark )
        {

//LAST Command TO SEND
            if ( isContinue )
            {

//SEND PARAM TO SEND BACK
                trans.add( result );
            }

            // Nothing follows result, so this check does not change the reply.
            int returnCode = result.getValue(); // RETURN CODE
            int faultOption = result.getFaultActionOption(); // off is 0 ; on is 1.
            if ( faultOption == 1 )
            {
                isContinue = ((0 == returnCode) || (0 == returnCode));
            }

//SEND ALL
            trans.sendAll(); //SEND BACK TO THE CLIENT
        }

        if ( logger.isInfoEnabled() )
        {
            endTime = System.currentTimeMillis();
            logger.info( "END DISPATCHING: #6182 (laps: " + (endTime - startTime) + " ms)" );
        }
    }
}
