/*
 * Serves command #8504. It binds a department ID and a message ID to the request, calls
 * OnGetImportBroadInfo on an ImportMsgImpl, and returns the return code and the broad info holder.
 * Both inputs are used in the HS_ID objects that receiveAll filled, so no list lookup by index is
 * needed. The steps run in a fixed order on one transport: receive, clear, attach transport,
 * invoke, add reply, send. The service object is the injected proxy if present, or else a fresh
 * instance.
 */
package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.common.HS_ID;
import com.hs.gw.homs.services.server.ImportMsgImpl;

import org.apache.log4j.Logger;

/**
 * 命令 #8504 的通信处理类：调用 ImportMsgImpl.OnGetImportBroadInfo 并回送结果
 */
public class DirectDispatcher8504
  implements Dispatcher
{
  /**
   * Static logger keyed to this class. selfClass is filled on first use, and a failed lookup
   * becomes NoClassDefFoundError.
   */
  static Logger logger = Logger.getLogger(DirectDispatcher8504.selfClass == null ? (selfClass = classForName("com.hs.gw.dispatcher.DirectDispatcher8504")) : DirectDispatcher8504.selfClass);
  
  /**
   * Stays null unless the framework injects a service. In that case each dispatch creates its own
   * ImportMsgImpl.
   */
  private Object proxyObject = null;
  
  public DirectDispatcher8504() {}
  
  public void setServiceProxyObject(Object proxy) {
    proxyObject = proxy;
  }
  
  public Object getServiceProxyObject() {
    return proxyObject;
  }
  
  /**
   * Reads branch code and user ID, runs OnGetImportBroadInfo, and replies only when commandMark is
   * 0.
   */
  public void dispatch(HNetTransport transport, CommandService svc, byte commandMark) {
    long startMS = 0L;
    long endMS = 0L;
    if (logger.isInfoEnabled()) {
      startMS = System.currentTimeMillis();
      logger.info("STARTS DISPATCHING: #8504");
    }
    
    HS_ID _inputParam_deptID = new HS_ID();
    HS_ID _inputParam_msgID = new HS_ID();
    ReturnCode _retCode = new ReturnCode();
    ObjectHolder _inputOutputParam_broadInfo = new ObjectHolder();
    
    boolean _canContinue = true;
    // Adding the two holders first lets receiveAll fill them in this order: department, then
    // message.
    transport.add(_inputParam_deptID);
    transport.add(_inputParam_msgID);
    transport.receiveAll(true);
    
    transport.getParamList();
    // Empties the request parameters before the reply parameters are added to the same transport.
    transport.clearParams();
    
    ImportMsgImpl servObj = null;
    if (proxyObject != null) {
      servObj = (ImportMsgImpl)proxyObject;
    } else {
      servObj = new ImportMsgImpl();
    }
    // The transport handed to the service is the one the reply is sent on.
    if (proxyObject != null) {
      ((HNetTransportAware)proxyObject).setTransport(transport);
    } else {
      ((HNetTransportAware)servObj).setTransport(transport);
    }
    servObj.OnGetImportBroadInfo(_inputParam_deptID, _inputParam_msgID, _retCode, _inputOutputParam_broadInfo);
    
    // A non-zero mark means no reply. The service still runs.
    if (0 == commandMark) {
      if (_canContinue) {
        transport.add(_retCode);
      }
      if (_canContinue)
      {
        int rc = _retCode.getValue();
        int faultAction = _retCode.getFaultActionOption();
        // Only fault action 1 can hold back the broad info: rc 0 sends it, and rc 9 sends the
        // return code alone. Other fault actions always send both.
        if (faultAction == 1) {
          _canContinue = (0 == rc) || (0 == rc);
        }
      }
      if (_canContinue) {
        transport.add(_inputOutputParam_broadInfo);
      }
      transport.sendAll();
    }
    
    if (logger.isInfoEnabled()) {
      endMS = System.currentTimeMillis();
      logger.info("END DISPATCHING: #8504 (laps: " + (endMS - startMS) + " ms)");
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
