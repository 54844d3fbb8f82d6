package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.homs.services.server.BizUnit2MsgImpl;

import org.apache.log4j.Logger;

/**
 * Dispatcher for command 7186: receives a business unit application, calls
 * requestRevisionOfBizUnit, and replies with the return code and, if allowed, the revision.
 */
public class DirectDispatcher7186 implements Dispatcher {
    private Object proxyObject = null;

    /* (non-Javadoc)
     * @see com.hs.frmwk.server.commands.Dispatcher#setServiceProxyObject(java.lang.Object)
     */
    public void setServiceProxyObject(Object proxyObject) {
        // When null, a new BizUnit2MsgImpl is made per call; a non-null object must be a
        // BizUnit2MsgImpl and HNetTransportAware.
        this.proxyObject = proxyObject;
    }

    /* (non-Javadoc)
     * @see com.hs.frmwk.server.commands.Dispatcher#getServiceProxyObject()
     */
    public Object getServiceProxyObject() {
        return proxyObject;
    }
    
    static Logger logger = Logger.getLogger(DirectDispatcher7186.class);
		
    public void dispatch(HNetTransport trans, CommandService service, byte commandMark) {
		long t1=0,t2=0;
		if(logger.isInfoEnabled()) {
			t1 = System.currentTimeMillis();
			logger.info("STARTS DISPATCHING: #7186");
		}

        ObjectHolder bizUnitApp =new ObjectHolder();

        ReturnCode returnCode =new ReturnCode();
        // filePath is output only and is filled by the service call, not by receiveAll.
        ObjectHolder filePath =new ObjectHolder();

        trans.add(bizUnitApp);

        trans.receiveAll(true);

        trans.getParamList();

        // bizUnitApp was filled in place, so clearing the list keeps it and empties the transport
        // for the reply.
        trans.clearParams();

        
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
    	
    	proxy.requestRevisionOfBizUnit(bizUnitApp, returnCode, filePath);
        
    	boolean canContinue = true;
        //For Exception Mark
        if(0 == commandMark){
                if(canContinue){
                    trans.add(returnCode);
                }

                int rc=returnCode.getValue();
                int faultAction=returnCode.getFaultActionOption();
     
                // With fault action 1 and a nonzero return code, the revision is left out of the
                // reply.
                if(faultAction == 1) {
                    canContinue = ((0 == rc) || (0 == rc));
                }

                if(canContinue){
                    trans.add(filePath);
                }

                trans.sendAll();
        }
		if(logger.isInfoEnabled()) {
			t2 = System.currentTimeMillis();
			logger.info("END DISPATCHING: #7186 (laps: "+(t2-t1)+" ms)");
		}
     }
}
