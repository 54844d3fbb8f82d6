/*
 * Serves request 8100: reads two HS_ID values from the transport, asks a SendMsgImpl for reject
 * information about them, and, when the command mark is 0, replies with the return code followed
 * by that information. A preset proxy object is reused across calls when set; otherwise each
 * dispatch builds its own SendMsgImpl. The transport is given to the service before the call, so
 * the service works on the same connection the request arrived on.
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
 * Service ID : 8100
 */
public class DirectDispatcher8100 implements Dispatcher {
    static Logger       logger = Logger.getLogger( DirectDispatcher8100.class );

    /**
     * When non-null, this must be a SendMsgImpl that also implements HNetTransportAware, or the
     * casts in dispatch throw ClassCastException.
     */
    private Object proxyObject;

    public DirectDispatcher8100() {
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
            logger.info( "STARTS DISPATCHING: #8100" );
        }

        HS_ID send_id = new HS_ID();
        HS_ID reply_id = new HS_ID();
        ReturnCode rc = new ReturnCode();
        ObjectHolder reject_info = new ObjectHolder();

        // get IN params
        trans.add( send_id );
        trans.add( reply_id );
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
        
        proxy.OnGetRejectInfo(send_id ,reply_id ,rc, reject_info );

        // Output to previous
        boolean canContinue = true;
        // Any command mark other than 0 still runs the service but sends no reply.
        if ( 0 == commandMark ) {
            if ( canContinue ) {
                trans.add( rc );
            }

            int ret_value = rc.getValue();
            int fault_option = rc.getFaultActionOption();
            // With fault option 1, any non-zero return value, say 3, leaves only rc in the reply;
            // under any other option reject_info is always sent after rc.
            if ( fault_option == 1 ) {
                canContinue = ( 0 == ret_value || 0 == ret_value );
            }

            if ( canContinue ) {
                trans.add( reject_info );
            }

            trans.sendAll();
        }

        if ( logger.isInfoEnabled() ) {
            end_time = System.currentTimeMillis();
            logger.info( "END DISPATCHING: #8100 (laps: " +
                         ( end_time - start_time ) + " ms)" );
        }
    }
}
