package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.IntHolder;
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
 * Dispatcher for command #6194: receives two ids and three ints, calls OnCompleteDeptMultiDoc and
 * returns the filled text.
 */
public class DirectDispatcher6194 implements Dispatcher
{
    private Object proxyObject;

    static Logger logger = Logger.getLogger( DirectDispatcher6194.class );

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
            logger.info( "STARTS DISPATCHING: #6194" );
        }
        //params
        /*receive--[hsOrgApprID]*/
        HS_ID hsOrgApprID = new com.hs.gw.common.HS_ID();
        /*send--[hsOrgApprID]*/
        trans.add( hsOrgApprID );
        /*receive--[hsLastDeptApprID]*/
        HS_ID hsLastDeptApprID = new com.hs.gw.common.HS_ID();
        /*send--[hsLastDeptApprID]*/
        trans.add( hsLastDeptApprID );
        /*receive--[text]*/
        StringBuffer text = new StringBuffer( 500 );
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

        // text is never registered, so it is not read from the request; only hsOrgApprID,
        // hsLastDeptApprID and the three ints at indexes 0 to 4 arrive.
        trans.receiveAll( true );
        List paramList = trans.getParamList();

        // Indexes start at 2 because 0 and 1 hold hsOrgApprID and hsLastDeptApprID; then come
        // ulDeptIDCount, ulDeptApprIDCount and ulFileCount.
        int ulDeptIDCount =  ( ( IntHolder ) paramList.get( 2 ) ).getValue();
        int ulDeptApprIDCount =  ( ( IntHolder ) paramList.get( 3 ) ).getValue();
        int ulFileCount =  ( ( IntHolder ) paramList.get( 4 ) ).getValue();

        // Clearing comes after the ints are read, since getting them later would find an empty
        // list.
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
        obj.OnCompleteDeptMultiDoc( hsOrgApprID, hsLastDeptApprID, ulDeptIDCount, ulDeptApprIDCount, ulFileCount, text );

        boolean isSendParams = true;

        /* commandMark 값에따라 리턴값이 필요없다면 송신하지 않는다. */
        if( 0 == commandMark ) {
            // The string goes back in a StringHolder of size 500, matching the buffer's initial
            // capacity.
            if( isSendParams )
            /*send--[text]*/
                trans.add( new StringHolder( text.toString(), 500 ) );

            trans.sendAll();
        }
        if( logger.isInfoEnabled() ){
            leTime = System.currentTimeMillis();
            logger.info( "END DISPATCHING: #6194 (laps: " + ( leTime - lsTime ) + " ms)" );
        }
    }
}
