/*
 * Handles command #6193 by reading an approval id and three counts from the request and passing
 * them to OnCompleteUserMultiDoc on an ApprMsgImpl. Four holders are registered with the transport
 * before receiveAll, so it fills them in that order, and the counts are then copied out as plain
 * ints. The service is the injected proxy if set, otherwise a new instance, and it receives the
 * transport before the call. Nothing from the call is returned: with commandMark 0 an empty reply
 * is sent, and otherwise none.
 */
package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.IntHolder;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.common.HS_ID;
import com.hs.gw.homs.services.server.ApprMsgImpl;

import java.util.List;

import org.apache.log4j.Logger;

public class DirectDispatcher6193 implements Dispatcher
{
    /**
     * Service reused by every dispatch once set; null means a new ApprMsgImpl per call. It must
     * also implement HNetTransportAware for the cast below.
     */
    private Object proxyObject;

    static Logger logger = Logger.getLogger( DirectDispatcher6193.class );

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
        // Start and end times are read only under info logging; otherwise both stay 0 and no
        // timing line is written.
        long lsTime = 0;
        long leTime = 0;
        if( logger.isInfoEnabled() ){
            lsTime = System.currentTimeMillis();
            logger.info( "STARTS DISPATCHING: #6193" );
        }
        //params
        /*receive--[hsOrgApprID]*/
        HS_ID hsOrgApprID = new com.hs.gw.common.HS_ID();
        /*send--[hsOrgApprID]*/
        trans.add( hsOrgApprID );
        /*receive--[ulDeptIDCountHolder]*/
        IntHolder ulDeptIDCountHolder = new IntHolder();
        /*send--[ulDeptIDCountHolder]*/
        trans.add( ulDeptIDCountHolder );
        /*receive--[ulDeptApprIDCountHolder]*/
        IntHolder ulDeptApprIDCountHolder = new IntHolder();
        /*send--[ulDeptApprIDCountHolder]*/
        trans.add( ulDeptApprIDCountHolder );
        /*receive--[ulFileCountHolder]*/
        IntHolder ulFileCountHolder = new IntHolder();
        /*send--[ulFileCountHolder]*/
        trans.add( ulFileCountHolder );

        // Registration order above fixes the wire order: index 0 is hsOrgApprID, 1 ulDeptIDCount, 2
        // ulDeptApprIDCount, 3 ulFileCount.
        trans.receiveAll( true );
        List paramList = trans.getParamList();

        // The counts are read before clearParams, because clearing would remove the holders; hsOrgApprID
        // stays usable since the local reference is kept.
        int ulDeptIDCount =  ( ( IntHolder ) paramList.get( 1 ) ).getValue();
        int ulDeptApprIDCount =  ( ( IntHolder ) paramList.get( 2 ) ).getValue();
        int ulFileCount =  ( ( IntHolder ) paramList.get( 3 ) ).getValue();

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
        obj.OnCompleteUserMultiDoc( hsOrgApprID, ulDeptIDCount, ulDeptApprIDCount, ulFileCount );

        boolean isSendParams = true;

        /* commandMark 값에따라 리턴값이 필요없다면 송신하지 않는다. */
        if( 0 == commandMark ) {
            // No parameter is added, so the reply carries none, and the service call has already
            // run whether or not this reply is sent.
            trans.sendAll();
        }
        if( logger.isInfoEnabled() ){
            leTime = System.currentTimeMillis();
            logger.info( "END DISPATCHING: #6193 (laps: " + ( leTime - lsTime ) + " ms)" );
        }
    }
}
