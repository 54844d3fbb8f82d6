/*
 * Handles command #0021 by reading a session id, a document id and an XML object from the
 * transport and asking a SystemServiceImpl to produce a row-set file. The HNetFile is bound to the
 * transport's raw input and output streams, so the service and the later send can move file
 * content over the same connection. When the command mark is 0, the reply carries the return code
 * and then the file, which is dropped under fault action 1 with a non-zero code.
 */
package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.HNetFile;
import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.StringHolder;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.frmwk.server.services.impl.SystemServiceImpl;

import java.util.List;

import org.apache.log4j.Logger;

public class DirectDispatcher0021
  implements Dispatcher
{
  static Logger logger = Logger.getLogger(DirectDispatcher0021.class);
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
      logger.info("STARTS DISPATCHING: #0021");
    }
    String documentId = null;
    String sessionId = null;
    // Registered as the third incoming parameter, so receiveAll fills it in place; it is passed to
    // the service directly and never read from the list.
    ObjectHolder xml = new ObjectHolder();
    ReturnCode returnCode = new ReturnCode();
    HNetFile file = new HNetFile();
    
    // The file works on the transport's own streams rather than copied data.
    file.setInputStream(trans.getInputStream());
    file.setOutputStream(trans.getOutputStream());
    
    trans.add(new StringHolder());
    trans.add(new StringHolder());
    trans.add(xml);
    trans.receiveAll(true);
    
    List params = trans.getParamList();
    // Indexes 0 and 1 follow the add order of the two string holders; index 2 is the xml holder.
    StringHolder sessionId_holder = (StringHolder)params.get(0);
    sessionId = sessionId_holder.getValue();
    StringHolder documentId_holder = (StringHolder)params.get(1);
    documentId = documentId_holder.getValue();
    
    trans.clearParams();
    
    SystemServiceImpl impl = null;
    if (this.proxyObject != null) {
      impl = (SystemServiceImpl)this.proxyObject;
    } else {
      impl = new SystemServiceImpl();
    }
    // The transport is set on the proxy when one exists, otherwise on the new instance, and always
    // before the service call.
    if (this.proxyObject != null) {
      ((HNetTransportAware)this.proxyObject).setTransport(trans);
    } else {
      ((HNetTransportAware)impl).setTransport(trans);
    }
    impl.getXmlRowSetFile(sessionId, documentId, xml, returnCode, file);
    
    boolean bContinue = true;
    if (0 == commandMark)
    {
      if (bContinue) {
        trans.add(returnCode);
      }
      int returnCodeValue = returnCode.getValue();
      int faultActionOption = returnCode.getFaultActionOption();
      // with fault action 1, further results are sent only for a zero return code
      if (faultActionOption == 1) {
        bContinue = (0 == returnCodeValue) || (0 == returnCodeValue);
      }
      if (bContinue) {
        // The file is sent after the return code, so the client reads the code first and knows
        // whether file data follows.
        trans.add(file);
      }
      trans.sendAll();
    }
    if (logger.isInfoEnabled())
    {
      TimeInMSec = System.currentTimeMillis();
      logger.info("END DISPATCHING: #0021 (laps: " + (TimeInMSec - StartTimeInMSec) + " ms)");
    }
  }
}
