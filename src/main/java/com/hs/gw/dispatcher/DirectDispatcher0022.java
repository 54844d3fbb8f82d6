/*
 * Handles command #0022 by reading a document id from the transport and passing it, together with
 * an HNetFile bound to the transport's streams, to a SystemServiceImpl that updates the stored
 * row-set file. Command mark 2 flags the file as multicasted. Only mark 0 sends a reply, which
 * holds just the return code.
 */
package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.HNetFile;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.StringHolder;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.frmwk.server.services.impl.SystemServiceImpl;

import java.util.List;

import org.apache.log4j.Logger;

public class DirectDispatcher0022
  implements Dispatcher
{
  static Logger logger = Logger.getLogger(DirectDispatcher0022.class);
  private Object proxyObject;
  
  public void setServiceProxyObject(Object obj)
  {
    this.proxyObject = obj;
  }
  
  public Object getServiceProxyObject()
  {
    return this.proxyObject;
  }
  
  public void dispatch(HNetTransport trans, CommandService service, byte commandMark)
  {
    long StartTimeInMSec = 0L;
    long TimeInMSec = 0L;
    if (logger.isInfoEnabled())
    {
      StartTimeInMSec = System.currentTimeMillis();
      logger.info("STARTS DISPATCHING: #0022");
    }
    String documentId = null;
    // The file is prepared before any parameter is received so it already wraps the connection's
    // streams when the service reads from it.
    HNetFile file = new HNetFile();
    
    file.setInputStream(trans.getInputStream());
    file.setOutputStream(trans.getOutputStream());
    // Only mark 2 sets the flag; marks 0 and 1 leave the file non-multicasted.
    file.setMulticasted(2 == commandMark);
    
    ReturnCode returnCode = new ReturnCode();
    
    // The single holder receives the document id at index 0.
    trans.add(new StringHolder());
    
    trans.receiveAll(true);
    
    List params = trans.getParamList();
    StringHolder documentId_holder = (StringHolder)params.get(0);
    documentId = documentId_holder.getValue();
    
    trans.clearParams();
    
    SystemServiceImpl impl = null;
    if (this.proxyObject != null) {
      impl = (SystemServiceImpl)this.proxyObject;
    } else {
      impl = new SystemServiceImpl();
    }
    if (this.proxyObject != null) {
      ((HNetTransportAware)this.proxyObject).setTransport(trans);
    } else {
      ((HNetTransportAware)impl).setTransport(trans);
    }
    impl.updateXmlRowSetFile(documentId, file, returnCode);
    
    boolean bContinue = true;
    // For mark 2, as for any non-zero mark, no reply is written, so a multicast update stays
    // one-way.
    if (0 == commandMark)
    {
      if (bContinue) {
        trans.add(returnCode);
      }
      int returnCodeValue = returnCode.getValue();
      int faultActionOption = returnCode.getFaultActionOption();
      if (faultActionOption == 1) {
        bContinue = (0 == returnCodeValue) || (0 == returnCodeValue);
      }
      trans.sendAll();
    }
    if (logger.isInfoEnabled())
    {
      TimeInMSec = System.currentTimeMillis();
      logger.info("END DISPATCHING: #0022 (laps: " + (TimeInMSec - StartTimeInMSec) + " ms)");
    }
  }
}
