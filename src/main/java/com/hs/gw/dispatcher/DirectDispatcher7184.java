/*
 * Handles command 7184 by receiving a single id, calling getFileListToLoad with it, and replying
 * with the return code followed by the file list when allowed. fileList is never registered before
 * receiveAll, so only the service call fills it. The receive and reply share one transport,
 * cleared in between. The fault action option on the returned code decides whether the list goes
 * out.
 */
package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.common.HS_ID;
import com.hs.gw.homs.services.server.BizUnit2MsgImpl;

import org.apache.log4j.Logger;

public class DirectDispatcher7184 implements Dispatcher {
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
    
    static Logger logger = Logger.getLogger(DirectDispatcher7184.class);
	
    public void dispatch(HNetTransport trans, CommandService service, byte commandMark) {
		long t1=0,t2=0;
		if(logger. isInfoEnabled()) {
			t1 = System.currentTimeMillis(); 
			logger.info("STARTS DISPATCHING: #7184"); 
		}

        HS_ID id =new HS_ID();

        ReturnCode returnCode =new ReturnCode();
        ObjectHolder fileList =new ObjectHolder();

        // The id is the only inbound parameter, so it takes position 0.
        trans.add(id);

        trans.receiveAll(true);
 
        trans.getParamList();

        trans.clearParams();

        // The injected proxy is used when present; otherwise a new BizUnit2MsgImpl serves this
        // call. Either object must implement HNetTransportAware for the cast below.
        BizUnit2MsgImpl proxy = null;
        if(proxyObject != null) {
        	proxy = (BizUnit2MsgImpl)proxyObject;
        } else {
        	proxy = new BizUnit2MsgImpl();
        }

    	if(proxyObject != null) {
            ((HNetTransportAware)proxyObject).setTransport(trans);
        } else {
            ((HNetTransportAware)proxy).setTransport(trans);
        }
    	
    	proxy.getFileListToLoad(id, returnCode, fileList);
        
    	boolean canContinue = true;
        //For Exception Mark
        if(0 == commandMark){
                // No reply is sent unless commandMark is zero.
                if(canContinue){
                    trans.add(returnCode);
                }

                int rc=returnCode.getValue();
                int faultAction=returnCode.getFaultActionOption();
     
                // Only fault action 1 can withhold the list. With rc 0 the list is sent. With rc
                // 5, canContinue turns false and the reply holds just the return code. Any other
                // fault action sends the list even on a nonzero rc.
                if(faultAction == 1) {
                    canContinue = ((0 == rc) || (0 == rc));
                }

                if(canContinue){
                    trans.add(fileList);
                }

                trans.sendAll();
        }
		if(logger. isInfoEnabled()) {
			t2 = System.currentTimeMillis(); 
			logger.info("END DISPATCHING: #7184 (laps: "+(t2-t1)+" ms)"); 
		}
    }
}
