/*
 * Handles command 0x0006, which takes no request values. It consumes the request, asks
 * SystemServiceImpl.resetLoggerConfiguration to run, and, when commandMark is 0, returns just the
 * return code that call filled. The service instance comes from the proxy field when set,
 * otherwise it is created for the call, and either way it is bound to the transport before the
 * call.
 */
package com.hs.gw.dispatcher;

/* Dispatcher for command 0X0006
 * 
 *        + 0X0006   method:resetLoggerConfiguration */
public class DirectDispatcher0006 implements com.hs.frmwk.server.commands.Dispatcher {
    static org.apache.log4j.Logger logger = org.apache.log4j.Logger
            .getLogger(DirectDispatcher0006.class);
    private Object proxyObject;
   
    public void setServiceProxyObject(Object obj) {
        this.proxyObject = obj;
    }
    
    public Object getServiceProxyObject() {
        return this.proxyObject;
    }
    
    public void dispatch(com.hs.frmwk.hnet.transport.HNetTransport trans,
            com.hs.frmwk.server.commands.CommandService binder, byte commandMark) {

        long dateBegin = 0, dateEnd = 0;
        if (logger.isInfoEnabled()) {
            dateBegin = System.currentTimeMillis(); 
            logger.info("STARTS DISPATCHING: #0006");
        }
        com.hs.frmwk.hnet.ReturnCode codeReturn = new com.hs.frmwk.hnet.ReturnCode();
        // No holders are registered, so receiving only consumes the request, and clearing leaves
        // the list empty for the reply.
        trans.receiveAll(true);
        trans.getParamList();
        trans.clearParams();
        
        com.hs.frmwk.server.services.impl.SystemServiceImpl sImpl = null;
        if (null != proxyObject) {
            sImpl = (com.hs.frmwk.server.services.impl.SystemServiceImpl) proxyObject;
        } else {
            sImpl = new com.hs.frmwk.server.services.impl.SystemServiceImpl();
        }
        if (null != proxyObject) {
            ((com.hs.frmwk.hrmi.HNetTransportAware)proxyObject).setTransport(trans);
        } else {
            ((com.hs.frmwk.hrmi.HNetTransportAware)sImpl).setTransport(trans);
        }
        // The info check at the end runs after this reset, so whether the end line is logged
        // depends on the level in force after the call.
        sImpl.resetLoggerConfiguration(codeReturn);
        
        boolean requestSuccess = true;
        // a reply is sent back only for commandMark 0
        if (0 == commandMark) {
            if (requestSuccess) trans.add(codeReturn); 
            int codeReturnValue = codeReturn.getValue();
            int faultOption = codeReturn.getFaultActionOption();
            if(faultOption == 1) {
                requestSuccess = (0 == codeReturnValue) || (0 == codeReturnValue);
            }
            // Only the return code goes back. It is queued before the fault check, so a fault
            // option of 1 with a nonzero code leaves this reply the same.
            trans.sendAll();
        }
        
        if (logger.isInfoEnabled()) {
            dateEnd = System.currentTimeMillis();
            logger.info("END DISPATCHING: #0006 (". concat("laps: ").concat(String.valueOf(dateEnd - dateBegin)).concat(" ms)"));
        }
    }
}
