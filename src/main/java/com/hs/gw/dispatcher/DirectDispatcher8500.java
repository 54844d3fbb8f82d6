/*
 * Serves command #8500. It binds two HS_ID holders and an int holder to the request, calls
 * OnGetImportFileList on an ImportMsgImpl, and returns the return code followed by the import file
 * list holder. Request values are read back by their position in the transport's parameter list,
 * so the add order before receiveAll fixes the wire layout. The service is the injected proxy when
 * one is set, or else a new instance created for each call, and it receives the transport before
 * it is invoked.
 */
package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.IntHolder;
import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.common.HS_ID;
import com.hs.gw.homs.services.server.ImportMsgImpl;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * 命令 #8500 的通信处理类：调用 ImportMsgImpl.OnGetImportFileList 并回送结果
 */
public class DirectDispatcher8500
  implements Dispatcher
{
  /**
   * Lazily sets selfClass through classForName so the logger is keyed to this class. A lookup
   * failure is rethrown as NoClassDefFoundError.
   */
  static Logger logger = Logger.getLogger(DirectDispatcher8500.selfClass == null ? (selfClass = classForName("com.hs.gw.dispatcher.DirectDispatcher8500")) : DirectDispatcher8500.selfClass);
  
  /**
   * When null, dispatch instantiates ImportMsgImpl afresh for every request.
   */
  private Object proxyObject = null;
  
  public DirectDispatcher8500() {}
  
  public void setServiceProxyObject(Object proxy) {
    proxyObject = proxy;
  }
  
  public Object getServiceProxyObject() {
    return proxyObject;
  }
  
  /**
   * Reads branch code, user ID and file type, runs OnGetImportFileList, and replies only when
   * commandMark is 0.
   */
  public void dispatch(HNetTransport transport, CommandService svc, byte commandMark) {
    long startMS = 0L;
    long endMS = 0L;
    if (logger.isInfoEnabled()) {
      startMS = System.currentTimeMillis();
      logger.info("STARTS DISPATCHING: #8500");
    }
    
    HS_ID _inputParam_deptID = new HS_ID();
    HS_ID _inputParam_apprID = new HS_ID();
    int _inputParam_applID = 0;
    ReturnCode _retCode = new ReturnCode();
    ObjectHolder _inputOutputParam_importFile = new ObjectHolder();
    
    boolean _canContinue = true;
    // The add order defines the request layout: department ID at index 0, the second ID at index
    // 1, and the int at index 2.
    transport.add(_inputParam_deptID);
    transport.add(_inputParam_apprID);
    // The int is read through a throwaway IntHolder. The two HS_ID objects are kept directly and
    // are used as they were filled.
    transport.add(new IntHolder());
    transport.receiveAll(true);
    
    List paramList = transport.getParamList();
    // Index 2 matches the third add above. If the add order changes, this index must change with
    // it, or the cast fails.
    _inputParam_applID = ((IntHolder)paramList.get(2)).getValue();
    // Clears after the int is copied out, because the reply is built on the same parameter list.
    transport.clearParams();
    
    ImportMsgImpl servObj = null;
    if (proxyObject != null) {
      servObj = (ImportMsgImpl)proxyObject;
    } else {
      servObj = new ImportMsgImpl();
    }
    if (proxyObject != null) {
      ((HNetTransportAware)proxyObject).setTransport(transport);
    } else {
      ((HNetTransportAware)servObj).setTransport(transport);
    }
    servObj.OnGetImportFileList(_inputParam_deptID, _inputParam_apprID, _inputParam_applID, _retCode, _inputOutputParam_importFile);
    
    // Mark 0 asks for a reply. Any other value runs the service and sends nothing.
    if (0 == commandMark) {
      if (_canContinue) {
        transport.add(_retCode);
      }
      if (_canContinue)
      {
        int rc = _retCode.getValue();
        int faultAction = _retCode.getFaultActionOption();
        // Fault action 1 plus a non-zero rc, for example 2, leaves only the return code in the
        // reply. rc 0 or another fault action also sends the file list.
        if (faultAction == 1) {
          _canContinue = (0 == rc) || (0 == rc);
        }
      }
      if (_canContinue) {
        transport.add(_inputOutputParam_importFile);
      }
      transport.sendAll();
    }
    
    if (logger.isInfoEnabled()) {
      endMS = System.currentTimeMillis();
      logger.info("END DISPATCHING: #8500 (laps: " + (endMS - startMS) + " ms)");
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
