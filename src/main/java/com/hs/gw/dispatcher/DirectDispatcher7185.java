/*
 * Handles command 7185, using one transport for both receive and reply. The id and a string holder
 * are registered, filled by receiveAll, and the string is copied into a buffer before the list is
 * cleared. The service is the injected proxy if set, or a new BizUnit2MsgImpl, and it is given the
 * transport before loadBizUnit runs. A reply is sent only when commandMark is zero.
 */
package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.StringHolder;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.common.HS_ID;
import com.hs.gw.homs.services.server.BizUnit2MsgImpl;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * Dispatcher for command 7185: receives an id and a file name, then calls loadBizUnit and replies with
 * the return code.
 */
public class DirectDispatcher7185 implements Dispatcher {	
    private Object proxyObject = null;

    /* (non-Javadoc)
     * @see com.hs.frmwk.server.commands.Dispatcher#setServiceProxyObject(java.lang.Object)
     */
    public void setServiceProxyObject(Object proxyObject) {
        this.proxyObject = proxyObject;
    }

    /* (non-Javadoc)
     * @see com.hs.frmwk.server.commands.Dispatcher#getServiceProxyObject()
     */
    public Object getServiceProxyObject() {
        return proxyObject;
    }
    
    static Logger logger = Logger.getLogger(DirectDispatcher7185.class);
	
    public void dispatch(HNetTransport trans, CommandService service, byte commandMark) {
		long t1=0,t2=0;
		if(logger.isInfoEnabled()) {
			t1 = System.currentTimeMillis(); 
			logger.info("STARTS DISPATCHING: #7185"); 
		}
        HS_ID id =new HS_ID();

        StringBuffer filename =new StringBuffer(50);

        ReturnCode returnCode =new ReturnCode();

        trans.add(id);
        // The 50 passed here matches the initial capacity of the filename buffer. The holder sits
        // at position 1 because the id is added first.
        trans.add(new StringHolder(50));

        trans.receiveAll(true);

        List holders  =trans.getParamList();
        // Only the string is copied out by index. The id was filled as the registered object and
        // is passed directly after clearParams.
        filename.append(((StringHolder)holders.get(1)).getValue());

        trans.clearParams();

        BizUnit2MsgImpl proxy = null;
        if(proxyObject != null) {
        	proxy = (BizUnit2MsgImpl)proxyObject;
        } else {
        	proxy = new BizUnit2MsgImpl();
        }
        
    	// In either branch the object must implement HNetTransportAware, or this cast throws
    	// ClassCastException.
    	if(proxyObject != null) {
            ((HNetTransportAware)proxyObject).setTransport(trans);
        } else {
            ((HNetTransportAware)proxy).setTransport(trans);
        }
    	
    	proxy.loadBizUnit(id, filename, returnCode);
        
    	boolean canContinue = true;
        //For Exception Mark
        if(0 == commandMark){
                // The reply holds only the return code. The fault option check below does not
                // change what is sent.
                if(canContinue){
                    trans.add(returnCode);
                }

                int rc=returnCode.getValue();
                int faultAction=returnCode.getFaultActionOption();
     
                if(faultAction == 1) {
                    canContinue = ((0 == rc) || (0 == rc));
                }

                trans.sendAll();
        }
		if(logger.isInfoEnabled()) {
			t2 = System.currentTimeMillis(); 
			logger.info("END DISPATCHING: #7185 (laps: "+(t2-t1)+" ms)"); 
		}

    }
}
