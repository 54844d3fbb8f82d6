/*
 * Handles command #6195 by passing a received pack-info holder and approval id to
 * SendMsgImpl.writeXMLTempFileToOtherServer. Those two holders are registered before receiveAll,
 * so they arrive in that order. The file-name list, file list and ReturnCode are created locally
 * and handed to the call. commandMark 2 marks the file list as multicast, and commandMark 0 sends
 * a reply holding only the ReturnCode. The service is the injected proxy if set, otherwise a new
 * instance, and it gets the transport before the call.
 */
package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.HNetFileArrayList;
import com.hs.frmwk.hnet.HNetMarshalArrayList;
import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.common.HS_ID;
import com.hs.gw.homs.services.server.SendMsgImpl;

import org.apache.log4j.Logger;

/**
 * Dispatcher for command #6195: receives pack info and an approval id, calls
 * SendMsgImpl.writeXMLTempFileToOtherServer and returns its ReturnCode.
 */
public class DirectDispatcher6195 implements Dispatcher
{
    /**
     * Service reused across dispatches once set; here it must be a SendMsgImpl that also
     * implements HNetTransportAware, or the casts throw.
     */
    private Object proxyObject;

    static Logger logger = Logger.getLogger( DirectDispatcher6195.class );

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
            logger.info( "STARTS DISPATCHING: #6195" );
        }
        //params
        /*receive--[packInfoHolder]*/
        ObjectHolder packInfoHolder = new com.hs.frmwk.hnet.ObjectHolder();
        /*send--[packInfoHolder]*/
        trans.add( packInfoHolder );
        /*receive--[hsApprID]*/
        HS_ID hsApprID = new com.hs.gw.common.HS_ID();
        /*send--[hsApprID]*/
        trans.add( hsApprID );

        /*receive--[aFileNames]*/
        HNetMarshalArrayList aFileNames = new HNetMarshalArrayList();
        /*receive--[aHNetFiles]*/
        HNetFileArrayList aHNetFiles = new HNetFileArrayList();
        // Set before the call so writeXMLTempFileToOtherServer sees the flag: commandMark 2 gives
        // true, while 0 or 1 give false.
        aHNetFiles.setMulticasted( ( 2 == commandMark ) ? true : false );
        // Only packInfoHolder and hsApprID are registered; aFileNames and aHNetFiles start empty and are
        // filled by the service call, not by the request.
        trans.receiveAll( true );
        trans.getParamList();
        trans.clearParams();

        SendMsgImpl obj = null;
        if( null != proxyObject ){
            obj = (com.hs.gw.homs.services.server.SendMsgImpl) proxyObject;
        } else {
            obj = new com.hs.gw.homs.services.server.SendMsgImpl();
        }

        //setTransport
        if( null != proxyObject )
            ((HNetTransportAware) proxyObject).setTransport( trans );
        else
            ((HNetTransportAware) obj).setTransport( trans );

        /*accessMethod*/
        /*receive--[returnValue]*/
        ReturnCode returnValue = new ReturnCode();
        // returnValue is built after the request has been read, so it is never taken from the
        // request; its content comes from this call.
        obj.writeXMLTempFileToOtherServer( packInfoHolder, hsApprID, aFileNames, aHNetFiles, returnValue );

        boolean isSendParams = true;

        /* commandMark 값에따라 리턴값이 필요없다면 송신하지 않는다. */
        if( 0 == commandMark ) {
            if( isSendParams )
                /*send--[returnValue]*/
                trans.add( returnValue );

            int value = returnValue.getValue();
            int option = returnValue.getFaultActionOption();
            if( 1 == option)
                isSendParams =  ( 0 == value) ? true : false;

            // aFileNames and aHNetFiles are not added, so the reply carries returnValue alone.
            trans.sendAll();
        }
        if( logger.isInfoEnabled() ){
            leTime = System.currentTimeMillis();
            logger.info( "END DISPATCHING: #6195 (laps: " + ( leTime - lsTime ) + " ms)" );
        }
    }
}
