/*
 * Handles command #6198 by passing a received document id and department id to OnGetDocRegNumber
 * on an ApprMsgImpl and replying with its ReturnCode and strRegNo holder. Only docID and deptID
 * are registered before receiveAll, so those two are read from the request in that order. The
 * service is the injected proxy if set, otherwise a new instance, and it gets the transport before
 * the call. With commandMark 0 the reply holds returnValue and, unless the fault option holds it
 * back, strRegNo; otherwise nothing is sent.
 */
package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.common.HS_ID;
import com.hs.gw.homs.services.server.ApprMsgImpl;

import org.apache.log4j.Logger;

public class DirectDispatcher6198 implements Dispatcher
{
    /**
     * Service reused by every dispatch once set; null means a new ApprMsgImpl per call. It must
     * also implement HNetTransportAware for the cast below.
     */
    private Object proxyObject;

    static Logger logger = Logger.getLogger( DirectDispatcher6198.class );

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
            logger.info( "STARTS DISPATCHING: #6198" );
        }
        //params
        /*receive--[docID]*/
        HS_ID docID = new com.hs.gw.common.HS_ID();
        /*send--[docID]*/
        trans.add( docID );
        /*receive--[deptID]*/
        HS_ID deptID = new com.hs.gw.common.HS_ID();
        /*send--[deptID]*/
        trans.add( deptID );
        /*receive--[returnValue]*/
        ReturnCode returnValue = new ReturnCode();
        /*receive--[strRegNo]*/
        ObjectHolder strRegNo = new com.hs.frmwk.hnet.ObjectHolder();

        // returnValue and strRegNo were not registered, so the request does not fill them; they
        // reach the call as fresh holders.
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
        obj.OnGetDocRegNumber( docID, deptID, returnValue, strRegNo );

        boolean isSendParams = true;

        /* commandMark 값에따라 리턴값이 필요없다면 송신하지 않는다. */
        if( 0 == commandMark ) {
            if( isSendParams )
                /*send--[returnValue]*/
                trans.add( returnValue );

            int value = returnValue.getValue();
            int option = returnValue.getFaultActionOption();
            // Example: option 1 with value 2 leaves out strRegNo, while option 1 with value 0, or
            // any other option, sends both holders.
            if( 1 == option)
                isSendParams =  ( 0 == value) ? true : false;


            if( isSendParams )
                /*send--[strRegNo]*/
                trans.add( strRegNo );

            // returnValue always goes first in the reply, and strRegNo, when present, comes
            // second.
            trans.sendAll();
        }
        if( logger.isInfoEnabled() ){
            leTime = System.currentTimeMillis();
            logger.info( "END DISPATCHING: #6198 (laps: " + ( leTime - lsTime ) + " ms)" );
        }
    }
}
