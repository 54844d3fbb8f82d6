/*
 * Handles command 0x0005 by reading a session id, a function name and an hcd size. It asks
 * SystemServiceImpl.getCachedAttachmentInfo to fill a return code, the attachment size and the
 * cached time, and sends those back when commandMark is 0. The service writes its results into
 * holder objects created here, and those same holders are then queued on the transport as the
 * reply. A supplied proxy object is reused and bound to the transport; otherwise a fresh service
 * is made for each call.
 */
package com.hs.gw.dispatcher;

import java.util.List;

/* Dispatcher for command 0X0005
 * 
 *        + 0X0005   method:getCachedAttachmentInfo */
public class DirectDispatcher0005 implements com.hs.frmwk.server.commands.Dispatcher {
    static org.apache.log4j.Logger logger = org.apache.log4j.Logger
            .getLogger(DirectDispatcher0005.class);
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
            logger.info("STARTS DISPATCHING: #0005");
        }

        int sessionId;
        String functionName = null;
        int hcdSize;
        com.hs.frmwk.hnet.ReturnCode codeReturn = new com.hs.frmwk.hnet.ReturnCode();
        // These output holders go to the service empty and are filled by it. They are not
        // registered before receiving, so the request carries only three values.
        com.hs.frmwk.hnet.LongHolder attachSize = new com.hs.frmwk.hnet.LongHolder();
        com.hs.frmwk.hnet.LongHolder attachCachedTime = new com.hs.frmwk.hnet.LongHolder();
        
        // Registration order sets the read order: indices 0, 1 and 2 below match session id,
        // function name and hcd size.
        com.hs.frmwk.hnet.IntHolder sessionIdHdl = new com.hs.frmwk.hnet.IntHolder();
        trans.add(sessionIdHdl);

        com.hs.frmwk.hnet.StringHolder functionNameHdl = new com.hs.frmwk.hnet.StringHolder();
        trans.add(functionNameHdl);

        com.hs.frmwk.hnet.IntHolder hcdSizeHdl = new com.hs.frmwk.hnet.IntHolder();
        trans.add(hcdSizeHdl);

        trans.receiveAll(true);
        List hParams = trans.getParamList();
        sessionId = ((com.hs.frmwk.hnet.IntHolder)hParams.get(0)).getValue();
        functionName = ((com.hs.frmwk.hnet.StringHolder)hParams.get(1)).getValue();
        hcdSize = ((com.hs.frmwk.hnet.IntHolder)hParams.get(2)).getValue();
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
        // The inputs come first, then the return code and the two output holders the service fills
        // in place.
        sImpl.getCachedAttachmentInfo(sessionId, functionName, hcdSize, codeReturn, attachSize, attachCachedTime);
        
        boolean requestSuccess = true;
        // a reply is sent back only for commandMark 0
        if (0 == commandMark) {
            if (requestSuccess) trans.add(codeReturn); 
            int codeReturnValue = codeReturn.getValue();
            int faultOption = codeReturn.getFaultActionOption();
            // With fault option 1, a nonzero return code clears the flag, so the reply carries
            // only the code. For example, code 5 drops size and time, while code 0 keeps them. Any
            // other fault option keeps both outputs whatever the code.
            if(faultOption == 1) {
                requestSuccess = (0 == codeReturnValue) || (0 == codeReturnValue);
            }
            // The reply order is return code, then size, then cached time.
            if (requestSuccess) trans.add(attachSize); 
            if (requestSuccess) trans.add(attachCachedTime); 
            trans.sendAll();
        }
        
        if (logger.isInfoEnabled()) {
            dateEnd = System.currentTimeMillis();
            logger.info("END DISPATCHING: #0005 (". concat("laps: ").concat(String.valueOf(dateEnd - dateBegin)).concat(" ms)"));
        }
    }
}
