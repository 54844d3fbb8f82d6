package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.ByteHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.StringHolder;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.common.HS_ID;
import com.hs.gw.homs.services.server.ApprMsgImpl;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * Class for --&gt; command 6177.
 */
public class DirectDispatcher6177 implements Dispatcher
{
    /**
     * Shared by all instances; the timing below runs only when info logging is on, so startTime stays
     * 0 otherwise.
     */
    static Logger logger = Logger.getLogger( DirectDispatcher6177.class );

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
            logger.info( "STARTS DISPATCHING: #6177" );
        }

        StringBuffer singerSeq = new StringBuffer( 100 );
        HS_ID hsApprID = new HS_ID();
        HS_ID hsUserID = new HS_ID();
        StringBuffer szDocAttr = new StringBuffer( 100 );
        ReturnCode result = new ReturnCode();
        boolean isContinue = true; //CONTINUE PROCESSING?

        // The five adds fix the wire order the client must follow: byte, string, approval id, user
        // id, string; receiveAll fills them in place.
        trans.add( new ByteHolder() );

        trans.add( new StringHolder( 100 ) );

        trans.add( hsApprID );

        trans.add( hsUserID );

        trans.add( new StringHolder( 100 ) );

        trans.receiveAll( true ); //CLIENT'S CONTINUATE STRING AND OTHER PARAMS;

        final List param_list = trans.getParamList();

        // Indexes follow the add order above; indexes 2 and 3 are the hsApprID and hsUserID
        // objects, already filled, so they are not read back.
        byte withDrawType = ((ByteHolder) param_list.get( 0 )).getValue();
        singerSeq.append( ((StringHolder) param_list.get( 1 )).getValue() );
        szDocAttr.append( ((StringHolder) param_list.get( 4 )).getValue() );

        // Params are cleared before the service call so the reply list starts empty and holds only
        // what is added below.
        trans.clearParams(); //CLEAR THE TRANSPORT's PARAM LIST

        ApprMsgImpl serviceProxyObject = null;
        if ( proxyObject != null )
        {
            // With an injected proxy the same instance serves every call; otherwise a new instance
            // is built per request.
            serviceProxyObject = (ApprMsgImpl) proxyObject;
        }
        else
        {

//USING SEMISTATIC MODE?
            serviceProxyObject = new ApprMsgImpl();
        }

        // The transport must be set before the service call, since the service may use it during
        // the call.
        if ( proxyObject != null )
        {
            ((HNetTransportAware) proxyObject).setTransport( trans );
        }
        else
        {
            ((HNetTransportAware) serviceProxyObject).setTransport( trans );
        }

        serviceProxyObject.WithDraw( withDrawType, singerSeq, hsApprID, hsUserID, szDocAttr, result );

        // Only a commandMark of 0 sends a reply; any other value leaves the reply unsent for a
        // later command.
        if ( 0 == commandMark )
        {

//LAST Command TO SEND
            if ( isContinue )
            {

//SEND PARAM TO SEND BACK
                trans.add( result );
            }

            // The return code is read after result has already been added, so it cannot change
            // what this reply carries.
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
            logger.info( "END DISPATCHING: #6177 (laps: " + (endTime - startTime) + " ms)" );
        }
    }
}
