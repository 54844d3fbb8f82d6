package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.IntHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.common.HS_ID;
import com.hs.gw.form.info.FormInfo;
import com.hs.gw.homs.services.server.FormCapiImpl;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * Handler for command 4731: reads three ids, an application id, form info and a count, then calls
 * OnModifySancForm.
 */
public class DirectDispatcher4731 implements Dispatcher {

   // Logger instance
   static Logger logger = Logger.getLogger(DirectDispatcher4731.class);

   // Proxy object
   private Object proxyObject;

   public void setServiceProxyObject(Object proxyObject) {
      this.proxyObject = proxyObject;
   }

   public Object getServiceProxyObject() {
      return proxyObject;
   }

   public void dispatch(HNetTransport trans, CommandService service, byte commandMark) {
      long t1 = 0;
      long t2 = 0;
      if (logger.isInfoEnabled()) {
         t1 = System.currentTimeMillis();
         logger.info("STARTS DISPATCHING: #4731");
      }

      // Input vars
      HS_ID hsFldrID = new HS_ID();
      HS_ID hsUserID = new HS_ID();
      HS_ID hsOwnerID = new HS_ID();
      FormInfo formInfo = new FormInfo();
      // Output vars
      ReturnCode returnCode = new ReturnCode();

      // Marshalling
      int nApplID;
      int nCount;

      // Setup in vars
      trans.add(hsFldrID);
      trans.add(hsUserID);
      trans.add(hsOwnerID);
      // Index 3 holds the server mode and index 5 the second int; inserting a parameter earlier
      // shifts both positions.
      trans.add(new IntHolder());
      trans.add(formInfo);
      trans.add(new IntHolder());

      trans.receiveAll(true); // Marshal in parameters
      List params = trans.getParamList();
      // Get in params
      nApplID = ((IntHolder) params.get(3)).getValue();
      nCount = ((IntHolder) params.get(5)).getValue();
      // Only the two int values are copied out; the id and form objects were filled in place by
      // receiveAll.
      trans.clearParams();

      FormCapiImpl proxy = null;
      if (proxyObject != null) {
         proxy = (FormCapiImpl) proxyObject;
      } else {
         proxy = new FormCapiImpl();
      }

      // The transport is handed to the object actually invoked.
      if (proxyObject != null) {
         // Set the transport on the injected proxy object
         ((HNetTransportAware) proxyObject).setTransport(trans);
      } else {
         // Set the transport on the local implementation
         ((HNetTransportAware) proxy).setTransport(trans);
      }

      // Call the implementation
      proxy.OnModifySancForm(hsFldrID, hsUserID, hsOwnerID, nApplID, formInfo, nCount, returnCode);

      //The command should return results
      boolean allParams = true;

      if (0 == commandMark) {

         // Setup out vars (only when the command should return results)
         if (allParams) {
            trans.add(returnCode);
         }
         int rcValue = returnCode.getValue();
         int rcOption = returnCode.getFaultActionOption();
         // The computed flag is not used afterwards, since only the return code is sent.
         allParams = (rcOption == 1) ? (0 == rcValue ? true : (0 == rcValue ? true : false)) : true;
         // The reply carries only the return code and is sent only when commandMark is 0.
         trans.sendAll();
      }

      if (logger.isInfoEnabled()) {
         t2 = System.currentTimeMillis();
         logger.info("END DISPATCHING: #4731 (laps: " + (t2 - t1) + " ms)");
      }
   }
}
