/*
 * Handles command #0024 by reading a session id, a document id and an XML object from the
 * transport and asking a SystemServiceImpl for a row set. The service fills a return code and a
 * fields holder passed in as out-parameters. When the command mark is 0, the reply carries the
 * return code and then the fields, subject to the fault rule. The service is the injected proxy
 * when set, otherwise a new instance, and it is given the transport before running.
 */
package com.hs.gw.dispatcher;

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

public class DirectDispatcher0024
  implements Dispatcher
{
  static Logger logger = Logger.getLogger(DirectDispatcher0024.class);
  /**
   * When null, each dispatch uses a new SystemServiceImpl instead of a shared one.
   */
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
      logger.info("STARTS DISPATCHING: #0024");
    }
    String sessionId = null;
    String documentId = null;
    ObjectHolder xml = new ObjectHolder();
    ReturnCode returnCode = new ReturnCode();
    // Out-parameter filled by the service and sent back after the return code.
    ObjectHolder fields = new ObjectHolder();
    
    trans.add(new StringHolder());
    
    trans.add(new StringHolder());
    
    // The xml holder is added third, so it sits at index 2 and is filled by receiveAll in place.
    trans.add(xml);
    trans.receiveAll(true);
    
    List params = trans.getParamList();
    // Positions 0 and 1 match the order in which the string holders were added.
    StringHolder sessionId_holder = (StringHolder)params.get(0);
    sessionId = sessionId_holder.getValue();
    StringHolder documentId_holder = (StringHolder)params.get(1);
    documentId = documentId_holder.getValue();
    
    // Clearing the list before the reply keeps the received values from being sent back.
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
    impl.getRowSet(sessionId, documentId, xml, returnCode, fields);
    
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
        // With fault action 1 and return code 3, for instance, the fields are left out and the
        // client receives only the return code.
        trans.add(fields);
      }
      trans.sendAll();
    }
    if (logger.isInfoEnabled())
    {
      TimeInMSec = System.currentTimeMillis();
      logger.info("END DISPATCHING: #0024 (laps: " + (TimeInMSec - StartTimeInMSec) + " ms)");
    }
  }
}
