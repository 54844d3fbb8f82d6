/*
 * Serves request 8102: reads an HS_ID and a short send type, asks SendMsgImpl.OnGetCommentInSend
 * for a comment, a sender name and a sender department name, and, for command mark 0, replies with
 * the return code followed by those three strings. The strings are collected in StringBuffers
 * whose capacities (2000, 100 and 100) match the fixed lengths of the StringHolders they are sent
 * in. A preset proxy is reused when set; otherwise a SendMsgImpl is built per call.
 */
package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.ShortHolder;
import com.hs.frmwk.hnet.StringHolder;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.common.HS_ID;
import com.hs.gw.homs.services.server.SendMsgImpl;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * Service ID : 8102
 */
public class DirectDispatcher8102 implements Dispatcher {
    static Logger       logger = Logger.getLogger( DirectDispatcher8102.class );
    
    /**
     * When set, this is expected to be a SendMsgImpl that implements HNetTransportAware.
     */
    private Object proxyObject;

    public DirectDispatcher8102() {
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
            logger.info( "STARTS DISPATCHING: #8102" );
        }

        HS_ID send_id = new HS_ID();
        ReturnCode rc = new ReturnCode();
        StringBuffer commentInSend = new StringBuffer(2000);
        StringBuffer senderName = new StringBuffer(100);
        StringBuffer sendDeptName = new StringBuffer(100);

        // get IN params
        trans.add( send_id );
        // An unnamed ShortHolder fills the second slot; its value is taken back out of the
        // parameter list by index below.
        trans.add( new ShortHolder());
        trans.receiveAll( true );

        List paramList = trans.getParamList();
        // send_type must be read before clearParams, which empties the list.
        short send_type = ((ShortHolder) paramList.get(1)).getValue();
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
        
        proxy.OnGetCommentInSend(send_id ,send_type ,rc ,commentInSend ,senderName ,sendDeptName );

        // Output to previous
        boolean canContinue = true;
        if ( 0 == commandMark ) {
            if ( canContinue ) {
                trans.add( rc );
            }

            int ret_value = rc.getValue();
            int fault_option = rc.getFaultActionOption();
            // With fault option 1 and a non-zero return value, the reply holds only rc and all
            // three strings are dropped; with a return value of 0, or under any other option, all
            // four entries are sent in order.
            if ( fault_option == 1 ) {
                canContinue = ( 0 == ret_value || 0 == ret_value );
            }

            if (canContinue) {
            	trans.add(new StringHolder(commentInSend.toString(), 2000));
            }
            
            if (canContinue) {
            	trans.add(new StringHolder(senderName.toString(), 100));
            }
            
            if (canContinue) {
            	trans.add(new StringHolder(sendDeptName.toString(), 100));
            }

            trans.sendAll();
        }

        if ( logger.isInfoEnabled() ) {
            end_time = System.currentTimeMillis();
            logger.info( "END DISPATCHING: #8102 (laps: " +
                         ( end_time - start_time ) + " ms)" );
        }
    }
}
