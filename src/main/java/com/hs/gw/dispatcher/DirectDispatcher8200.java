/*
 * Serves command #8200. It drains the request without binding any value, calls
 * GetForceClosableStatusMap on a ReplyAssignMsgImpl with a reply ID list that nothing from the
 * request fills, and writes the return code and the status map back over the same transport. The
 * transport is used in a fixed order: receive, read and clear the parameters, hand the transport
 * to the service, then add the reply parameters and send. The service is the injected proxy if one
 * is set, or else a new instance for each call.
 */
package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.HNetMarshalArrayList;
import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.homs.services.server.ReplyAssignMsgImpl;

import org.apache.log4j.Logger;

/**
 * 命令 #8200 的通信处理类：调用 ReplyAssignMsgImpl.GetForceClosableStatusMap 并回送结果
 */
public class DirectDispatcher8200
  implements Dispatcher
{
  /**
   * Resolves this class once through classForName and caches it in selfClass. A missing class
   * surfaces as NoClassDefFoundError during class initialisation.
   */
  static Logger logger = Logger.getLogger(DirectDispatcher8200.selfClass == null ? (selfClass = classForName("com.hs.gw.dispatcher.DirectDispatcher8200")) : DirectDispatcher8200.selfClass);
  
  /**
   * Service instance set by the framework. While it is null, dispatch builds a new
   * ReplyAssignMsgImpl on every call, so no service state carries over between requests.
   */
  private Object proxyObject = null;
  
  public DirectDispatcher8200() {}
  
  public void setServiceProxyObject(Object proxy) {
    proxyObject = proxy;
  }
  
  public Object getServiceProxyObject() {
    return proxyObject;
  }
  
  /**
   * Reads no arguments, runs GetForceClosableStatusMap, and replies only when commandMark is 0; any
   * other value sends nothing back.
   */
  public void dispatch(HNetTransport transport, CommandService svc, byte commandMark) {
    long startMS = 0L;
    long endMS = 0L;
    if (logger.isInfoEnabled()) {
      startMS = System.currentTimeMillis();
      logger.info("STARTS DISPATCHING: #8200");
    }
    
    HNetMarshalArrayList _inputParam_replyIDList = new HNetMarshalArrayList();
    ReturnCode _retCode = new ReturnCode();
    ObjectHolder _inputOutputParam_statusMap = new ObjectHolder();
    
    boolean _canContinue = true;
    // No holder was added beforehand, so receiving the request binds nothing to a parameter.
    transport.receiveAll(true);
    
    transport.getParamList();
    // Cleared here so the reply that add builds below does not start with request entries.
    transport.clearParams();
    
    ReplyAssignMsgImpl servObj = null;
    if (proxyObject != null) {
      // A proxy of any other type fails here with ClassCastException. It must also implement
      // HNetTransportAware for the step that follows.
      servObj = (ReplyAssignMsgImpl)proxyObject;
    } else {
      servObj = new ReplyAssignMsgImpl();
    }
    if (proxyObject != null) {
      ((HNetTransportAware)proxyObject).setTransport(transport);
    } else {
      ((HNetTransportAware)servObj).setTransport(transport);
    }
    servObj.GetForceClosableStatusMap(_inputParam_replyIDList, _retCode, _inputOutputParam_statusMap);
    
    // Only mark 0 gets a reply. Any other mark ends after the service call with nothing sent.
    if (0 == commandMark) {
      if (_canContinue) {
        transport.add(_retCode);
      }
      if (_canContinue)
      {
        int rc = _retCode.getValue();
        int faultAction = _retCode.getFaultActionOption();
        // With fault action 1, a non-zero code drops the payload: rc 3 sends only the return code,
        // while rc 0 sends both. Any other fault action sends both.
        if (faultAction == 1) {
          _canContinue = (0 == rc) || (0 == rc);
        }
      }
      if (_canContinue) {
        transport.add(_inputOutputParam_statusMap);
      }
      transport.sendAll();
    }
    
    if (logger.isInfoEnabled()) {
      endMS = System.currentTimeMillis();
      logger.info("END DISPATCHING: #8200 (laps: " + (endMS - startMS) + " ms)");
    }
  }
  
  static Class classForName(String name)
  {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException e) {
      throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
    }
  }
  
  static Class selfClass;
}
