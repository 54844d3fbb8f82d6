/*
 * Handles command 0x0013, a download. It reads a document path and id and lets
 * SystemServiceImpl.downloadDocument fill a return code and a file object bound to the
 * connection's streams. On commandMark 0 it sends the code followed by the file. The file object
 * is an output here: it is passed after the return code and queued only in the reply, never
 * registered before receiving.
 */
package com.hs.gw.dispatcher;

import java.util.List;

/* Dispatcher for command 0X0013
 * 
 *        + 0X0013   method:downloadDocument */
public class DirectDispatcher0013 implements com.hs.frmwk.server.commands.Dispatcher {
    static org.apache.log4j.Logger logger = org.apache.log4j.Logger
            .getLogger(DirectDispatcher0013.class);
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
            logger.info("STARTS DISPATCHING: #0013");
        }

        String docPath = null;
        long docId;
        com.hs.frmwk.hnet.ReturnCode codeReturn = new com.hs.frmwk.hnet.ReturnCode();
        // The file is bound to the transport's streams before the call, so the same object can
        // carry data when it is queued for sending.
        com.hs.frmwk.hnet.HNetFile docData = new com.hs.frmwk.hnet.HNetFile();
        docData.setInputStream(trans.getInputStream());
        docData.setOutputStream(trans.getOutputStream());
        
        // The path is at index 0 and the id at index 1; the reads below rely on this registration
        // order.
        com.hs.frmwk.hnet.StringHolder docPathHdl = new com.hs.frmwk.hnet.StringHolder();
        trans.add(docPathHdl);

        com.hs.frmwk.hnet.LongHolder docIdHdl = new com.hs.frmwk.hnet.LongHolder();
        trans.add(docIdHdl);

        trans.receiveAll(true);
        List hParams = trans.getParamList();
        docPath = ((com.hs.frmwk.hnet.StringHolder)hParams.get(0)).getValue();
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
        sImpl.downloadDocument(docPath, docId, codeReturn, docData);
        
        boolean requestSuccess = true;
        // a reply is sent back only for commandMark 0
        if (0 == commandMark) {
            if (requestSuccess) trans.add(codeReturn); 
            int codeReturnValue = codeReturn.getValue();
            int faultOption = codeReturn.getFaultActionOption();
            // Fault option 1 with a nonzero code withholds the file, so code 2, for example, sends
            // the code alone. With code 0, or any other option, the file follows the code.
            if(faultOption == 1) {
                requestSuccess = (0 == codeReturnValue) || (0 == codeReturnValue);
            }
            if (requestSuccess) trans.add(docData); 
            // For marks other than 0, the file is filled by the service but never sent.
            trans.sendAll();
        }
        
        if (logger.isInfoEnabled()) {
            dateEnd = System.currentTimeMillis();
            logger.info("END DISPATCHING: #0013 (". concat("laps: ").concat(String.valueOf(dateEnd - dateBegin)).concat(" ms)"));
        }
    }
}
