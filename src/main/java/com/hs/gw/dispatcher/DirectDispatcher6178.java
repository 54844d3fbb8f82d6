package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.HNetMarshalArrayList;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.common.HS_ID;
import com.hs.gw.homs.services.server.ApprMsgImpl;

import org.apache.log4j.Logger;

/**
 * Class for --&gt; command 6178.
 */
public class DirectDispatcher6178 implements Dispatcher
{
    static Logger logger = Logger.getLogger( DirectDispatcher6178.class );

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
            logger.info( "STARTS DISPATCHING: #6178" );
        }

        // draftId and hsUserID are filled by receiveAll; recipients is never sent by the client and
        // starts empty.
        HS_ID draftId = new HS_ID();
        HS_ID hsUserID = new HS_ID();
        HNetMarshalArrayList recipients = new HNetMarshalArrayList();
        ReturnCode result = new ReturnCode();
        boolean isContinue = true; //CONTINUE PROCESSING?

        // Wire order from the client: draft id, then box id.
        trans.add( draftId );

        trans.add( hsUserID );

        trans.receiveAll( true ); //CLIENT'S CONTINUATE STRING AND OTHER PARAMS;

        // The returned list is not used here; the filled holders draftId and hsUserID carry the
        // values.
        trans.getParamList();

        // Cleared before the service call so only the reply values go back.
        trans.clearParams(); //CLEAR THE TRANSPORT's PARAM LIST

        ApprMsgImpl serviceProxyObject = null;
        if ( proxyObject != null )
        {
            // An injected proxy is reused for all calls; without one, a new instance is built per
            // request.
            serviceProxyObject = (ApprMsgImpl) proxyObject;
        }
        else
        {

//USING SEMISTATIC MODE?
            serviceProxyObject = new ApprMsgImpl();
        }

        // The transport is set before the service call so the service can use it during the call.
        if ( proxyObject != null )
        {
            ((HNetTransportAware) proxyObject).setTransport( trans );
        }
        else
        {
            ((HNetTransportAware) serviceProxyObject).setTransport( trans );
        }

        serviceProxyObject.WithDrawalSendDoc( draftId, hsUserID, recipients, result );

        // A reply is sent only when commandMark is 0.
        if ( 0 == commandMark )
        {

//LAST Command TO SEND
            if ( isContinue )
            {

//SEND PARAM TO SEND BACK
                trans.add( result );
            }

            // The return code is checked after result is added, so the reply always holds result.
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
            logger.info( "END DISPATCHING: #6178 (laps: " + (endTime - startTime) + " ms)" );
        }
    }
}
