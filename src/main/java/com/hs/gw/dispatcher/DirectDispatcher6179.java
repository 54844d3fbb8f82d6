/*
 * Reads a list type and a criteria object from the client, asks the approval message service for
 * the matching approval info list, and, when commandMark is 0, sends back the return code and then
 * the list. It uses the stored proxy when one is set, otherwise a fresh ApprMsgImpl, and gives
 * that object the transport before the call. The steps run in a fixed order: add the holders,
 * receiveAll, read the values, clearParams, call the service, then add the replies and sendAll.
 */
package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.IntHolder;
import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.homs.services.server.ApprMsgImpl;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * Class for --&gt; command 6179.
 */
public class DirectDispatcher6179 implements Dispatcher
{
    static Logger logger = Logger.getLogger( DirectDispatcher6179.class );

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
            logger.info( "STARTS DISPATCHING: #6179" );
        }

        ObjectHolder listCriteria = new ObjectHolder();
        ReturnCode result = new ReturnCode();
        ObjectHolder list = new ObjectHolder();
        boolean isContinue = true; //CONTINUE PROCESSING?

        // The two adds fix the wire order, an int list type and then the criteria object, and
        // receiveAll fills listCriteria in place, so it is never read back from the list.
        trans.add( new IntHolder() );

        trans.add( listCriteria );

        trans.receiveAll( true ); //CLIENT'S CONTINUATE STRING AND OTHER PARAMS;

        final List param_list = trans.getParamList();

        // Index 0 is the IntHolder added first.
        int listType = ((IntHolder) param_list.get( 0 )).getValue();

        // Clearing before the call means the replies added below start from an empty parameter
        // list.
        trans.clearParams(); //CLEAR THE TRANSPORT's PARAM LIST

        ApprMsgImpl serviceProxyObject = null;
        if ( proxyObject != null )
        {
            serviceProxyObject = (ApprMsgImpl) proxyObject;
        }
        else
        {

//USING SEMISTATIC MODE?
            serviceProxyObject = new ApprMsgImpl();
        }

        if ( proxyObject != null )
        {
            ((HNetTransportAware) proxyObject).setTransport( trans );
        }
        else
        {
            ((HNetTransportAware) serviceProxyObject).setTransport( trans );
        }

        // The service fills result and list, which are sent back below.
        serviceProxyObject.getApprovalInfoList( listType, listCriteria, result, list );

        if ( 0 == commandMark )
        {

//LAST Command TO SEND
            if ( isContinue )
            {

//SEND PARAM TO SEND BACK
                trans.add( result );
            }

            int returnCode = result.getValue(); // RETURN CODE
            int faultOption = result.getFaultActionOption(); // off is 0 ; on is 1.
            // With the fault option on (1), any nonzero code makes isContinue false; for example,
            // code 3 sends only the result and skips the list. With it off, the list always
            // follows the result.
            if ( faultOption == 1 )
            {
                isContinue = ((0 == returnCode) || (0 == returnCode));
            }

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
            logger.info( "END DISPATCHING: #6179 (laps: " + (endTime - startTime) + " ms)" );
        }
    }
}
