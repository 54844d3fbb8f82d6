/*
 * Serves request 8111: takes no input parameters, calls SendMsgImpl.deleteXMLFileList with a new,
 * empty HNetMarshalArrayList and a return code, and, for command mark 0, replies with the return
 * code only. A preset proxy is reused when set; otherwise a SendMsgImpl is built per call, and the
 * transport is attached to it before the call.
 */
package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.HNetMarshalArrayList;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.homs.services.server.SendMsgImpl;

import org.apache.log4j.Logger;

/**
 * Service ID : 8111
 */
public class DirectDispatcher8111 implements Dispatcher {
    static Logger       logger = Logger.getLogger( DirectDispatcher8111.class );
    
    /**
     * When set, this must be a SendMsgImpl that implements HNetTransportAware.
     */
    private Object proxyObject;

    public DirectDispatcher8111() {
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
            logger.info( "STARTS DISPATCHING: #8111" );
        }

        // xmlFiles starts empty and is only passed to the service; nothing from it is queued for
        // the reply.
        HNetMarshalArrayList xmlFiles = new HNetMarshalArrayList();
        ReturnCode rc = new ReturnCode();

        // get IN params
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
        
        proxy.deleteXMLFileList(xmlFiles ,rc );

        // Output to previous
        boolean canContinue = true;
        if ( 0 == commandMark ) {
            if ( canContinue ) {
                trans.add( rc );
            }

            int ret_value = rc.getValue();
            int fault_option = rc.getFaultActionOption();
            // Only rc is queued, so the fault check leaves the reply the same whichever code comes
            // back.
            if ( fault_option == 1 ) {
                canContinue = ( 0 == ret_value || 0 == ret_value );
            }

            trans.sendAll();
        }

        if ( logger.isInfoEnabled() ) {
            end_time = System.currentTimeMillis();
            logger.info( "END DISPATCHING: #8111 (laps: " +
                         ( end_time - start_time ) + " ms)" );
        }
    }
}
