/*
 * Serves request 8104: reads appr_id and dept_id, asks SendMsgImpl.OnGetSendInfo to fill an info
 * holder and a return code, and, for command mark 0, replies with info first and rc second. A
 * preset proxy is reused when set; otherwise a SendMsgImpl is built per call. In both cases the
 * transport is attached before the service runs.
 */
package com.hs.gw.dispatcher;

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
 * Service ID : 8104
 */
public class DirectDispatcher8104 implements Dispatcher {
    static Logger       logger = Logger.getLogger( DirectDispatcher8104.class );
    
    private Object proxyObject;

    public DirectDispatcher8104() {
    }

    public void setServiceProxyObject(Object serviceProxy) {
        this.proxyObject = serviceProxy;
    }
    
    public Object getServiceProxyObject() {
    	return this.proxyObject;
    }

    public void dispatch(HNetTransport trans, CommandService service,
                         byte commandMark) {
        long start_time = 0L;
        long end_time = 0L;
        if ( logger.isInfoEnabled() ) {
            start_time = System.currentTimeMillis();
            logger.info( "STARTS DISPATCHING: #8104" );
        }

        HS_ID appr_id = new HS_ID();
        HS_ID dept_id = new HS_ID();
        ObjectHolder info = new ObjectHolder();
        ReturnCode rc = new ReturnCode();

        // get IN params
        trans.add( appr_id );
        // The order of these adds decides which incoming value goes into which ID.
        trans.add( dept_id );
        trans.receiveAll( true );

        trans.getParamList();
        trans.clearParams();
        
        SendMsgImpl proxy = null;

        if (this.proxyObject != null) {
        	proxy = (SendMsgImpl) this.proxyObject;
        } else {
        	proxy = new SendMsgImpl();
        }
        
        if (this.proxyObject != null) {
        	((HNetTransportAware) this.proxyObject).setTransport(trans);
        } else {
        	((HNetTransportAware)proxy).setTransport(trans);
        }
        
        proxy.OnGetSendInfo(appr_id ,dept_id ,info ,rc );

        // Output to previous
        boolean canContinue = true;
        if ( 0 == commandMark ) {
            // Here info goes out before rc, the reverse of the other replies in this package, so a
            // client must read the reply in this order.
            if ( canContinue ) trans.add(info);

            if ( canContinue ) trans.add( rc );

            int ret_value = rc.getValue();
            int fault_option = rc.getFaultActionOption();
            // The fault check runs after both entries are queued, so it does not change this
            // reply: info and rc are both sent even for a non-zero code under option 1.
            if ( fault_option == 1 ) {
                canContinue = ( 0 == ret_value || 0 == ret_value );
            }

            trans.sendAll();
        }

        if ( logger.isInfoEnabled() ) {
            end_time = System.currentTimeMillis();
            logger.info( "END DISPATCHING: #8104 (laps: " +
                         ( end_time - start_time ) + " ms)" );
        }
    }
}
