/*
 * Handles command #6196 by passing two received ids to OnGetApprIDByOrgApprIDAndDraftDeptID on an
 * ApprMsgImpl and returning the ReturnCode and strApprID holders it is given. Only refOrgApprID
 * and draftDeptID are registered before receiveAll, so the request fills just those two. The
 * service is the injected proxy if set, otherwise a new instance, and it gets the transport first.
 * With commandMark 0 the reply holds returnValue and, unless the fault option holds it back,
 * strApprID; otherwise nothing is sent.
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

public class DirectDispatcher6196 implements Dispatcher
{
    /**
     * Service reused by every dispatch once set; null means a new ApprMsgImpl per call. It must
     * also implement HNetTransportAware for the cast below.
     */
    private Object proxyObject;

    static Logger logger = Logger.getLogger( DirectDispatcher6196.class );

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
            logger.info( "STARTS DISPATCHING: #6196" );
        }
        //params
        /*receive--[refOrgApprID]*/
        HS_ID refOrgApprID = new com.hs.gw.common.HS_ID();
        /*send--[refOrgApprID]*/
        trans.add( refOrgApprID );
        /*receive--[draftDeptID]*/
        HS_ID draftDeptID = new com.hs.gw.common.HS_ID();
        /*send--[draftDeptID]*/
        trans.add( draftDeptID );
        /*receive--[returnValue]*/
        ReturnCode returnValue = new ReturnCode();
        /*receive--[strApprID]*/
        ObjectHolder strApprID = new com.hs.frmwk.hnet.ObjectHolder();

        // returnValue and strApprID were not registered, so they are not read from the request and
        // go into the call as fresh holders.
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
        obj.OnGetApprIDByOrgApprIDAndDraftDeptID( refOrgApprID, draftDeptID, returnValue, strApprID );

        boolean isSendParams = true;

        /* commandMark 값에따라 리턴값이 필요없다면 송신하지 않는다. */
        if( 0 == commandMark ) {
            if( isSendParams )
                /*send--[returnValue]*/
                trans.add( returnValue );

            int value = returnValue.getValue();
            int option = returnValue.getFaultActionOption();
            // Example: option 1 with value 0 keeps strApprID in the reply, and option 1 with any
            // other value sends returnValue alone; any option other than 1 sends both.
            if( 1 == option)
                isSendParams =  ( 0 == value) ? true : false;


            if( isSendParams )
                /*send--[strApprID]*/
                trans.add( strApprID );

            trans.sendAll();
        }
        if( logger.isInfoEnabled() ){
            leTime = System.currentTimeMillis();
            logger.info( "END DISPATCHING: #6196 (laps: " + ( leTime - lsTime ) + " ms)" );
        }
    }
}
