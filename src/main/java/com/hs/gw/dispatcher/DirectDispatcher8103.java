/*
 * Serves request 8103: reads a user ID string of length 9 from the transport, asks
 * MoveOrgMsgImpl.getApprovalCount for a count, and, for command mark 0, replies with the return
 * code and then the count holder unless a fault check stops it. The received value is copied out
 * of the parameter list into a StringBuffer before the list is cleared, because the holder itself
 * is not kept. A preset proxy is reused when set; otherwise a MoveOrgMsgImpl is built per call.
 */
package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.StringHolder;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.homs.services.server.MoveOrgMsgImpl;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * Service ID : 8103 조직이동 결재건수 요청
 */
public class DirectDispatcher8103 implements Dispatcher {
    static Logger       logger = Logger.getLogger( DirectDispatcher8103.class );

    private Object proxyObject;

    public DirectDispatcher8103() {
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
            logger.info( "STARTS DISPATCHING: #8103" );
        }

        // Capacity 9 matches the length of the StringHolder the ID is received in.
        StringBuffer user_id = new StringBuffer(9);
        ReturnCode rc = new ReturnCode();
        ObjectHolder approvalCount = new ObjectHolder();

        // get IN params
        trans.add(new StringHolder(9));
        trans.receiveAll( true );

        List paramList = trans.getParamList();
        // Index 0 is the only parameter added above, and this copy must happen before clearParams
        // empties the list.
        user_id.append(((StringHolder) paramList.get(0)).getValue());  
        trans.clearParams();
        
        MoveOrgMsgImpl proxy = null;

        if (this.proxyObject != null) {
        	proxy = (MoveOrgMsgImpl) this.proxyObject;
        } else {
        	proxy = new MoveOrgMsgImpl();
        }
        
        if (this.proxyObject != null) {
        	((HNetTransportAware) this.proxyObject).setTransport(trans);
        } else {
        	((HNetTransportAware)proxy).setTransport(trans);
        }
        
        proxy.getApprovalCount(user_id ,rc ,approvalCount );

        // Output to previous
        boolean canContinue = true;
        if ( 0 == commandMark ) {
            if ( canContinue ) {
                trans.add( rc );
            }

            int ret_value = rc.getValue();
            int fault_option = rc.getFaultActionOption();
            if ( fault_option == 1 ) {
                // With fault option 1, a non-zero return value such as 2 leaves the count out, so
                // rc is sent alone.
                canContinue = ( 0 == ret_value || 0 == ret_value );
            }

            if (canContinue) trans.add( approvalCount );

            trans.sendAll();
        }

        if ( logger.isInfoEnabled() ) {
            end_time = System.currentTimeMillis();
            logger.info( "END DISPATCHING: #8103 (laps: " +
                         ( end_time - start_time ) + " ms)" );
        }
    }
}
