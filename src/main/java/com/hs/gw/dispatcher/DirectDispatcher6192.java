/*
 * Handles command #6192 by calling OnGetReceiptStatus on an ApprMsgImpl and replying with its
 * outcome. No holders are registered with the transport, so receiveAll only drains the request.
 * The three holders start empty and carry whatever the service call leaves in them. The service is
 * the injected proxy if one was set, or else a new instance per call, and it gets the transport
 * before the call. With commandMark 0 the reply holds returnValue and, unless the fault option
 * holds it back, status; receiptList is never sent, and any other commandMark sends nothing.
 */
package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.HNetMarshalArrayList;
import com.hs.frmwk.hnet.IntHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.homs.services.server.ApprMsgImpl;

import org.apache.log4j.Logger;

public class DirectDispatcher6192 implements Dispatcher
{
    /**
     * Service reused by every dispatch once set; when null, dispatch builds a fresh ApprMsgImpl
     * each time. It must be an ApprMsgImpl that also implements HNetTransportAware, or the casts
     * throw ClassCastException.
     */
    private Object proxyObject;

    static Logger logger = Logger.getLogger( DirectDispatcher6192.class );

    public void setServiceProxyObject( Object proxyObject )
    {
        this.proxyObject = proxyObject;
    }

    public Object getServiceProxyObject()
    {
        return proxyObject;
    }

    public void dispatch( HNetTransport trans, CommandService service, byte commandMark )
    {
        long lsTime = 0;
        long leTime = 0;
        if( logger.isInfoEnabled() ){
            lsTime = System.currentTimeMillis();
            logger.info( "STARTS DISPATCHING: #6192" );
        }
        //params
        /*receive--[receiptList]*/
        HNetMarshalArrayList receiptList = new HNetMarshalArrayList();
        /*receive--[returnValue]*/
        ReturnCode returnValue = new ReturnCode();
        /*receive--[status]*/
        IntHolder status = new IntHolder();

        trans.receiveAll( true );
        trans.getParamList();
        trans.clearParams();

        ApprMsgImpl obj = null;
        if( null != proxyObject ){
            obj = (com.hs.gw.homs.services.server.ApprMsgImpl) proxyObject;
        } else {
            obj = new com.hs.gw.homs.services.server.ApprMsgImpl();
        }

        //setTransport
        if( null != proxyObject )
            ((HNetTransportAware) proxyObject).setTransport( trans );
        else
            ((HNetTransportAware) obj).setTransport( trans );

        /*accessMethod*/
        obj.OnGetReceiptStatus( receiptList, returnValue, status );

        boolean isSendParams = true;

        /* commandMark 값에따라 리턴값이 필요없다면 송신하지 않는다. */
        if( 0 == commandMark ) {
            if( isSendParams )
                /*send--[returnValue]*/
                trans.add( returnValue );

            int value = returnValue.getValue();
            int option = returnValue.getFaultActionOption();
            // Example: option 1 with value 3 drops status, so only returnValue goes out; option 0
            // sends both whatever the value.
            if( 1 == option)
                isSendParams =  ( 0 == value) ? true : false;


            if( isSendParams )
                /*send--[status]*/
                trans.add( status );

            trans.sendAll();
        }
        if( logger.isInfoEnabled() ){
            leTime = System.currentTimeMillis();
            logger.info( "END DISPATCHING: #6192 (laps: " + ( leTime - lsTime ) + " ms)" );
        }
    }
}
