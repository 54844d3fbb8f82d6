/*
 * Handles command #6197 by receiving an object holder and a count and passing them to
 * OnOtherServerSendReadyDocEx on an ApprMsgImpl. Both are registered before receiveAll, so the
 * request fills index 0 and then index 1. The service is the injected proxy if set, otherwise a
 * new instance, and it gets the transport before the call. No output is returned: commandMark 0
 * sends an empty reply and any other value sends none.
 */
package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.IntHolder;
import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.homs.services.server.ApprMsgImpl;

import java.util.List;

import org.apache.log4j.Logger;

public class DirectDispatcher6197 implements Dispatcher
{
    /**
     * Service reused by every dispatch once set; null means a new ApprMsgImpl per call. It must
     * also implement HNetTransportAware for the cast below.
     */
    private Object proxyObject;

    static Logger logger = Logger.getLogger( DirectDispatcher6197.class );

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
            logger.info( "STARTS DISPATCHING: #6197" );
        }
        //params
        /*receive--[objHolder]*/
        ObjectHolder objHolder = new com.hs.frmwk.hnet.ObjectHolder();
        /*send--[objHolder]*/
        trans.add( objHolder );
        /*receive--[paramCount]*/
        IntHolder paramCount = new IntHolder();
        /*send--[paramCount]*/
        trans.add( paramCount );

        trans.receiveAll( true );
        List paramList = trans.getParamList();

        // Index 1 is paramCount, read as a plain int before clearing; objHolder at index 0
        // is passed as its holder.
        int nCount =  ( ( IntHolder ) paramList.get( 1 ) ).getValue();

        trans.clearParams();

        // A proxy that is not an ApprMsgImpl fails here with ClassCastException, before the
        // service runs.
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
        obj.OnOtherServerSendReadyDocEx( objHolder, nCount );

        boolean isSendParams = true;

        /* commandMark 값에따라 리턴값이 필요없다면 송신하지 않는다. */
        if( 0 == commandMark ) {
            // Nothing was added after clearParams, so the reply carries no parameters.
            trans.sendAll();
        }
        if( logger.isInfoEnabled() ){
            leTime = System.currentTimeMillis();
            logger.info( "END DISPATCHING: #6197 (laps: " + ( leTime - lsTime ) + " ms)" );
        }
    }
}
