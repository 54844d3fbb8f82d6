/*
 * Handles command #0015 by reading a session id, a table name and a document id from the transport
 * and asking a SystemServiceImpl for that document's properties. The service fills a return code
 * and a property list passed in as out-parameters. When the command mark is 0, the reply carries
 * the return code and, unless the fault rule stops it, the properties. The service is the injected
 * proxy when one is set, otherwise a fresh instance, and it is handed the transport first.
 */
package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.HNetMarshalArrayList;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.StringHolder;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.frmwk.server.services.impl.SystemServiceImpl;

import java.util.List;

import org.apache.log4j.Logger;

public class DirectDispatcher0015
  implements Dispatcher
{
  static Logger logger = Logger.getLogger(DirectDispatcher0015.class);
  /**
   * Optional shared service; when null, dispatch creates a new SystemServiceImpl for each call.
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
      logger.info("STARTS DISPATCHING: #0015");
    }
    String sessionId = null;
    String tableName = null;
    String documentId = null;
    ReturnCode returnCode = new ReturnCode();
    // Out-parameter that the service fills; it is sent only after the return code.
    HNetMarshalArrayList properties = new HNetMarshalArrayList();
    
    // The three holders map by position to the session id (0), table name (1) and document id (2),
    // so their order must match the client's send order.
    trans.add(new StringHolder());
    
    trans.add(new StringHolder());
    
    trans.add(new StringHolder());
    
    trans.receiveAll(true);
    
    List params = trans.getParamList();
    StringHolder sessionId_holder = (StringHolder)params.get(0);
    sessionId = sessionId_holder.getValue();
    StringHolder tableName_holder = (StringHolder)params.get(1);
    tableName = tableName_holder.getValue();
    StringHolder documentId_holder = (StringHolder)params.get(2);
    documentId = documentId_holder.getValue();
    
    // The received parameters must be cleared before the reply is built, or they would be sent
    // back along with it.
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
    impl.getDocumentProperties(sessionId, tableName, documentId, returnCode, properties);
    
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
        // For example, fault action 1 with return code 5 leaves bContinue false, so only the
        // return code goes out; any other fault action keeps it true.
        bContinue = (0 == returnCodeValue) || (0 == returnCodeValue);
      }
      if (bContinue) {
        trans.add(properties);
      }
      trans.sendAll();
    }
    if (logger.isInfoEnabled())
    {
      TimeInMSec = System.currentTimeMillis();
      logger.info("END DISPATCHING: #0015 (laps: " + (TimeInMSec - StartTimeInMSec) + " ms)");
    }
  }
}
