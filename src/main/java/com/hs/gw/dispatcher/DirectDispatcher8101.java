/*
 * Serves request 8101: reads one meta-information holder from the transport, hands it with two
 * empty file lists and a return code to MoveOrgMsgImpl.loadMoveOrgFiles, and, for command mark 0,
 * replies with the return code alone. Both file lists are flagged as multicast when the command
 * mark is 2. A preset proxy is reused when set; otherwise a MoveOrgMsgImpl is built per call, and
 * the transport is attached to it before the service runs.
 */
package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.HNetFileArrayList;
import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.homs.services.server.MoveOrgMsgImpl;

import org.apache.log4j.Logger;

/**
 * Service ID : 8101 조직이동 파일 요청
 */
public class DirectDispatcher8101 implements Dispatcher {
    static Logger       logger = Logger.getLogger( DirectDispatcher8101.class );
    
    /**
     * When set, this must be a MoveOrgMsgImpl that implements HNetTransportAware; null means a new
     * service object for each dispatch.
     */
    private Object proxyObject;

    public DirectDispatcher8101() {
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
            logger.info( "STARTS DISPATCHING: #8101" );
        }

        ObjectHolder meta_info = new ObjectHolder();
        HNetFileArrayList meta_files = new HNetFileArrayList();
        // The multicast flag follows the command mark, so mark 2 sets it on both lists, while
        // marks 0 and 1 leave it false.
        meta_files.setMulticasted(( 2 == commandMark ));
        HNetFileArrayList record_files = new HNetFileArrayList();
        record_files.setMulticasted(( 2 == commandMark ));
        ReturnCode rc = new ReturnCode();

        // get IN params
        trans.add( meta_info );
        trans.receiveAll( true );

        trans.getParamList();
        // Clearing here keeps the received parameters out of the reply that is queued later on the
        // same transport.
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
        
        proxy.loadMoveOrgFiles(meta_info ,meta_files ,record_files ,rc );

        // Output to previous
        boolean canContinue = true;
        if ( 0 == commandMark ) {
            if ( canContinue ) {
                trans.add( rc );
            }

            int ret_value = rc.getValue();
            int fault_option = rc.getFaultActionOption();
            // The fault check sets canContinue, but only rc is queued before sendAll, so rc is
            // sent even for a non-zero code under option 1.
            if ( fault_option == 1 ) {
                canContinue = ( 0 == ret_value || 0 == ret_value );
            }

            trans.sendAll();
        }

        if ( logger.isInfoEnabled() ) {
            end_time = System.currentTimeMillis();
            logger.info( "END DISPATCHING: #8101 (laps: " +
                         ( end_time - start_time ) + " ms)" );
        }
    }
}
