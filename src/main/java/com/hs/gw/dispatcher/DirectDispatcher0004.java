/*
 * Handles command 0x0004 by reading four request values from the transport and passing them to
 * SystemServiceImpl.sendMulticastAttachment, together with a file object bound to the connection's
 * streams. When commandMark is 0 it replies with only the return code. The steps run in a fixed
 * order: register holders, receive, read by position, clear the list, bind the service to the
 * transport, call it, then optionally reply. A service set through the proxy field is reused;
 * without one, a new instance is built on every dispatch.
 */
package com.hs.gw.dispatcher;

import java.util.List;

/* Dispatcher for command 0X0004
 * 
 *        + 0X0004   method:sendMulticastAttachment */
public class DirectDispatcher0004 implements com.hs.frmwk.server.commands.Dispatcher {
    static org.apache.log4j.Logger logger = org.apache.log4j.Logger
            .getLogger(DirectDispatcher0004.class);
    /**
     * Service object set from outside. When it is non-null it must be a SystemServiceImpl that is
     * also HNetTransportAware, or dispatch fails with ClassCastException.
     */
    private Object proxyObject;
   
    public void setServiceProxyObject(Object obj) {
        this.proxyObject = obj;
    }
    
    public Object getServiceProxyObject() {
        return this.proxyObject;
    }
    
    public void dispatch(com.hs.frmwk.hnet.transport.HNetTransport trans,
            com.hs.frmwk.server.commands.CommandService binder, byte commandMark) {

        // The timestamps stay 0 unless info logging is on, so the clock is read only when the
        // elapsed time will be logged.
        long dateBegin = 0, dateEnd = 0;
        if (logger.isInfoEnabled()) {
            dateBegin = System.currentTimeMillis(); 
            logger.info("STARTS DISPATCHING: #0004");
        }

        int sessionId;
        String functionName = null;
        int hcdSize;
        long attachSize;
        // The attachment file uses the transport's input and output streams, so the service gets
        // the content through the same connection. Only commandMark 2 marks it multicasted; mark 0
        // or 1 gives false.
        com.hs.frmwk.hnet.HNetFile file = new com.hs.frmwk.hnet.HNetFile();
        file.setInputStream(trans.getInputStream());
        file.setOutputStream(trans.getOutputStream());
        file.setMulticasted(2 == commandMark);
        com.hs.frmwk.hnet.ReturnCode codeReturn = new com.hs.frmwk.hnet.ReturnCode();
        
        // Holders are registered in the order the request carries them: session id, function name,
        // hcd size, attachment size. The reads below fetch them by that same index, 0 to 3.
        com.hs.frmwk.hnet.IntHolder sessionIdHdl = new com.hs.frmwk.hnet.IntHolder();
        trans.add(sessionIdHdl);

        com.hs.frmwk.hnet.StringHolder functionNameHdl = new com.hs.frmwk.hnet.StringHolder();
        trans.add(functionNameHdl);

        com.hs.frmwk.hnet.IntHolder hcdSizeHdl = new com.hs.frmwk.hnet.IntHolder();
        trans.add(hcdSizeHdl);

        com.hs.frmwk.hnet.LongHolder attachSizeHdl = new com.hs.frmwk.hnet.LongHolder();
        trans.add(attachSizeHdl);

        trans.receiveAll(true);
        List hParams = trans.getParamList();
        sessionId = ((com.hs.frmwk.hnet.IntHolder)hParams.get(0)).getValue();
        functionName = ((com.hs.frmwk.hnet.StringHolder)hParams.get(1)).getValue();
        hcdSize = ((com.hs.frmwk.hnet.IntHolder)hParams.get(2)).getValue();
        attachSize = ((com.hs.frmwk.hnet.LongHolder)hParams.get(3)).getValue();
        // Emptying the list after the values are read lets the reply be built on the same
        // transport from an empty list.
        trans.clearParams();
        
        com.hs.frmwk.server.services.impl.SystemServiceImpl sImpl = null;
        if (null != proxyObject) {
            sImpl = (com.hs.frmwk.server.services.impl.SystemServiceImpl) proxyObject;
        } else {
            sImpl = new com.hs.frmwk.server.services.impl.SystemServiceImpl();
        }
        // The transport goes to whichever object will run the call, and it is set before the call
        // so the service has the connection.
        if (null != proxyObject) {
            ((com.hs.frmwk.hrmi.HNetTransportAware)proxyObject).setTransport(trans);
        } else {
            ((com.hs.frmwk.hrmi.HNetTransportAware)sImpl).setTransport(trans);
        }
        sImpl.sendMulticastAttachment(sessionId, functionName, hcdSize, attachSize, file, codeReturn);
        
        boolean requestSuccess = true;
        // a reply is sent back only for commandMark 0
        if (0 == commandMark) {
            if (requestSuccess) trans.add(codeReturn); 
            int codeReturnValue = codeReturn.getValue();
            int faultOption = codeReturn.getFaultActionOption();
            if(faultOption == 1) {
                requestSuccess = (0 == codeReturnValue) || (0 == codeReturnValue);
            }
            // sendAll writes the queued return code. Any mark other than 0 skips this block, so
            // nothing is written back to the client.
            trans.sendAll();
        }
        
        if (logger.isInfoEnabled()) {
            dateEnd = System.currentTimeMillis();
            // Logs the elapsed milliseconds. For example, begin 1000 and end 1042 gives "END
            // DISPATCHING: #0004 (laps: 42 ms)".
            logger.info("END DISPATCHING: #0004 (". concat("laps: ").concat(String.valueOf(dateEnd - dateBegin)).concat(" ms)"));
        }
    }
}
