/*
 * Handles command 0x0012, an upload. It reads a document name and id, then hands them to
 * SystemServiceImpl.uploadDocument together with a file object bound to the connection's streams.
 * When commandMark is 0 it replies with the return code. The file object is built before the
 * parameters are received but is never registered with the transport, so its content is not part
 * of the parameter list.
 */
package com.hs.gw.dispatcher;

import java.util.List;

/* Dispatcher for command 0X0012
 * 
 *        + 0X0012   method:uploadDocument */
public class DirectDispatcher0012 implements com.hs.frmwk.server.commands.Dispatcher {
    static org.apache.log4j.Logger logger = org.apache.log4j.Logger
            .getLogger(DirectDispatcher0012.class);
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
            logger.info("STARTS DISPATCHING: #0012");
        }

        String docName = null;
        long docId;
        com.hs.frmwk.hnet.HNetFile docData = new com.hs.frmwk.hnet.HNetFile();
        docData.setInputStream(trans.getInputStream());
        docData.setOutputStream(trans.getOutputStream());
        // Only commandMark 2 sets the multicasted flag. That mark also gets no reply, since only
        // mark 0 answers.
        docData.setMulticasted(2 == commandMark);
        com.hs.frmwk.hnet.ReturnCode codeReturn = new com.hs.frmwk.hnet.ReturnCode();
        
        com.hs.frmwk.hnet.StringHolder docNameHdl = new com.hs.frmwk.hnet.StringHolder();
        trans.add(docNameHdl);

        // The name is registered before the id, and the reads at indices 0 and 1 below depend on
        // this order.
        com.hs.frmwk.hnet.LongHolder docIdHdl = new com.hs.frmwk.hnet.LongHolder();
        trans.add(docIdHdl);

        trans.receiveAll(true);
        List hParams = trans.getParamList();
        docName = ((com.hs.frmwk.hnet.StringHolder)hParams.get(0)).getValue();
        docId = ((com.hs.frmwk.hnet.LongHolder)hParams.get(1)).getValue();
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
        // The file comes after the id and before the return code, matching the service signature
        // used here.
        sImpl.uploadDocument(docName, docId, docData, codeReturn);
        
        boolean requestSuccess = true;
        // a reply is sent back only for commandMark 0
        if (0 == commandMark) {
            if (requestSuccess) trans.add(codeReturn); 
            int codeReturnValue = codeReturn.getValue();
            int faultOption = codeReturn.getFaultActionOption();
            if(faultOption == 1) {
                requestSuccess = (0 == codeReturnValue) || (0 == codeReturnValue);
            }
            // The reply holds only the return code. The fault check after it changes nothing,
            // because no output follows.
            trans.sendAll();
        }
        
        if (logger.isInfoEnabled()) {
            dateEnd = System.currentTimeMillis();
            logger.info("END DISPATCHING: #0012 (". concat("laps: ").concat(String.valueOf(dateEnd - dateBegin)).concat(" ms)"));
        }
    }
}
