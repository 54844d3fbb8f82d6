package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.StringHolder;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.common.HDDate;
import com.hs.gw.common.HS_ID;
import com.hs.gw.homs.services.server.ApprMsgImpl;

import org.apache.log4j.Logger;

/**
 * Reads one approval ID from the transport, asks the approval implementation's OnGetApprovalInfo
 * to fill a set of output buffers, IDs and a date, and replies with the return code and those
 * values only when the command mark is 0. Strings travel in StringBuffers that the call fills,
 * then are wrapped in StringHolders for the reply, each with the same size as the buffer's initial
 * capacity. The implementation is the injected proxy object if set, otherwise a new ApprMsgImpl
 * each dispatch. When the fault action option is 1 and the return value is nonzero, only the
 * return code is sent; otherwise all eleven values follow it.
 */
public class DirectDispatcher3151 implements Dispatcher {

  /** Logger instance. */
  static Logger logger = Logger.getLogger(DirectDispatcher3151.class);

  /** Proxy object for the business interface. */
  private Object proxyObject;

  /**
   *
   * Sets proxy object to dispatch.
   *
   * @param aProxyObject
   *          proxy object
   */
  public void setServiceProxyObject(Object aProxyObject) {
    proxyObject = aProxyObject;
  }

  public Object getServiceProxyObject() {
    return proxyObject;
  }

  public void dispatch(HNetTransport trans, CommandService commandService,
      byte commandMark) {

    long startTime = 0;
    long endTime = 0;

    if (logger.isInfoEnabled()) {
      startTime = System.currentTimeMillis();
      logger.info("STARTS DISPATCHING: #3151");
    }

    // local parameter variables
    HS_ID hsApprID = new HS_ID();

    // return value variables
    ReturnCode returnCode = new ReturnCode();
    // The capacities here (200, 100, 32, 100, 1, 1, 1) match the sizes given to the StringHolders
    // that carry these values in the reply.
    StringBuffer szTitle = new StringBuffer(200);
    StringBuffer szDocRegNo = new StringBuffer(100);
    HS_ID hsDrafterID = new HS_ID();
    StringBuffer szDrafterName = new StringBuffer(32);
    HS_ID hsDraftDeptID = new HS_ID();
    StringBuffer szDraftDeptName = new StringBuffer(100);
    HS_ID hsSaveDeptID = new HS_ID();
    StringBuffer szExternalDocFlag = new StringBuffer(1);
    StringBuffer szPasswordFlag = new StringBuffer(1);
    HDDate tSecurityExpireDate = new HDDate();
    StringBuffer szWordType = new StringBuffer(1);

    // The only input parameter; the returned parameter list is not used because the registered ID
    // object itself is passed to the call.
    trans.add(hsApprID);

    // receive data
    trans.receiveAll(true);
    trans.getParamList();

    trans.clearParams();

    ApprMsgImpl proxy = null;
    // proxy object
    if (proxyObject != null) {
      // The injected object must be an ApprMsgImpl, or this cast throws ClassCastException.
      proxy = (ApprMsgImpl) proxyObject;
    } else {
      proxy = new ApprMsgImpl();
    }

    if (proxyObject != null) {
      ((HNetTransportAware) proxyObject).setTransport(trans);
    } else {
      ((HNetTransportAware) proxy).setTransport(trans);
    }

    // call proxy function
    proxy.OnGetApprovalInfo(hsApprID, returnCode, 
        szTitle,  szDocRegNo,  hsDrafterID,  szDrafterName
        ,hsDraftDeptID, szDraftDeptName,  hsSaveDeptID,
        szExternalDocFlag,  szPasswordFlag,  tSecurityExpireDate, szWordType);

    boolean canContinue = true;

    // reply only when the command mark is 0
    if ((byte) 0 == commandMark) {

      // return data
      {
        if (canContinue == true) {
          trans.add(returnCode);
        }

        int retVal = returnCode.getValue();
        int faultAction = returnCode.getFaultActionOption();

        // don't continue if return error code and fault action option is true
        if (faultAction == 1) {
          // Example: retVal 0 gives true and every value below is sent; retVal 9 gives false and
          // the reply holds only the return code.
          canContinue = ((byte) 0 == retVal) ? true : (((byte) 0 == retVal) ? true : false);
        }
        if (canContinue == true) {
          // The add order from here down sets the reply layout: title, registration number,
          // drafter ID and name, draft department ID and name, save department ID, the two flags,
          // expiry date, word type.
          trans.add(new StringHolder(szTitle.toString(),
              200));
        }
        if (canContinue == true) {
          trans.add(new StringHolder(szDocRegNo.toString(),
              100));
        }
        if (canContinue == true) {
          trans.add(hsDrafterID);
        }
        if (canContinue == true) {
          trans.add(new StringHolder(szDrafterName.toString(),
              32));
        }
        if (canContinue == true) {
          trans.add(hsDraftDeptID);
        }
        if (canContinue == true) {
          trans.add(new StringHolder(szDraftDeptName.toString(),
              100));
        }
        if (canContinue == true) {
          trans.add(hsSaveDeptID);
        }
        if (canContinue == true) {
          trans.add(new StringHolder(szExternalDocFlag.toString(),
              1));
        }
        if (canContinue == true) {
          trans.add(new StringHolder(szPasswordFlag.toString(),
              1));
        }
        if (canContinue == true) {
          trans.add(tSecurityExpireDate);
        }
        if (canContinue == true) {
          trans.add(new StringHolder(szWordType.toString(),
              1));
        }

        // Reached only for command mark 0; any other mark sends nothing back.
        trans.sendAll();

      }
    }

    if (logger.isInfoEnabled()) {
      endTime = System.currentTimeMillis();
      logger.info("END DISPATCHING: #3151 (laps: " + (endTime - startTime) + " ms)");
    }

  }

}
