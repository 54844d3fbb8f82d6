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
 * Class for --&gt; command 6181.
 */
public class DirectDispatcher6181 implements Dispatcher
{
    static Logger logger = Logger.getLogger( DirectDispatcher6181.class );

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
            logger.info( "STARTS DISPATCHING: #6181" );
        }

        ObjectHolder ohApprIDList = new ObjectHolder();
        ReturnCode result = new ReturnCode();
        ObjectHolder list = new ObjectHolder();
        boolean isContinue = true; //CONTINUE PROCESSING?

        // The single client param is the user box id object, filled in place.
        trans.add( ohApprIDList );

        trans.receiveAll( true ); //CLIENT'S CONTINUATE STRING AND OTHER PARAMS;

        trans.getParamList();

        // Cleared before the call so only the reply values go back.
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

        serviceProxyObject.getDocBoxInfoList( ohApprIDList, result, list );

        if ( 0 == commandMark )
        {

//LAST Command TO SEND
            if ( isContinue )
            {

//SEND PARAM TO SEND BACK
                trans.add( result );
            }

            // If the fault action option is 1 and the return code is non-zero, list is left out;
            // result is always sent.
            int returnCode = result.getValue(); // RETURN CODE
            int faultOption = result.getFaultActionOption(); // off is 0 ; on is 1.
            if ( faultOption == 1 )
            {
                isContinue = ((0 == returnCode) || (0 == returnCode));
            }

            // The reply holds result and then list only while isContinue is true.
            if ( isContinue )
            {

//SEND PARAM TO SEND BACK
                trans.add( list );
            }

//SEND ALL
            trans.sendAll(); //SEND BACK TO THE CLIENT
        }

        if ( logger.isInfoEnabled() )
        {
            endTime = System.currentTimeMillis();
            logger.info( "END DISPATCHING: #6181 (laps: " + (endTime - startTime) + " ms)" );
        }
    }
}
