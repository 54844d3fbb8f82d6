/*
 * Serves command 4743, which takes no in parameters. It runs the receive and clear steps, then
 * calls FormCapiImpl.OnGetAllFormList to fill a return code and a holder for the form list. For
 * commandMark 0, it replies with the return code and then the holder, unless the fault action
 * option is 1 and the code is nonzero.
 */
package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.homs.services.server.FormCapiImpl;

import org.apache.log4j.Logger;

public class DirectDispatcher4743 implements Dispatcher {

   // Logger instance
   static Logger logger = Logger.getLogger(DirectDispatcher4743.class);

   // Proxy object
   private Object proxyObject;

   /**
    * Sets the implementation; while it stays null, dispatch creates a FormCapiImpl per call. An
    * injected object must be a FormCapiImpl and HNetTransportAware.
    */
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
         logger.info("STARTS DISPATCHING: #4743");
      }

      // Output vars
      ReturnCode returnCode = new ReturnCode();
      // The holder starts empty; the implementation puts the form list into it.
      ObjectHolder sancFormList = new ObjectHolder();

      // No holders are registered, but receiveAll and clearParams still run before the call.
      trans.receiveAll(true); // Marshal in parameters
      trans.getParamList();
      trans.clearParams();

      FormCapiImpl proxy = null;
      // An injected proxy is used if present, otherwise a fresh FormCapiImpl.
      if (proxyObject != null) {
         proxy = (FormCapiImpl) proxyObject;
      } else {
         proxy = new FormCapiImpl();
      }

      // The implementation gets the transport before it runs.
      if (proxyObject != null) {
         // Set the transport on the injected proxy object
         ((HNetTransportAware) proxyObject).setTransport(trans);
      } else {
         // Set the transport on the local implementation
         ((HNetTransportAware) proxy).setTransport(trans);
      }

      // Call the implementation
      proxy.OnGetAllFormList(returnCode, sancFormList);

      //The command should return results
      boolean allParams = true;

      if (0 == commandMark) {

         // Setup out vars (only when the command should return results)
         if (allParams) {
            trans.add(returnCode);
         }
         int rcValue = returnCode.getValue();
         int rcOption = returnCode.getFaultActionOption();
         // Option 1 with return code 4 gives false and sancFormList is not sent; option 1 with
         // code 0, or any other option, gives true.
         allParams = (rcOption == 1) ? (0 == rcValue ? true : (0 == rcValue ? true : false)) : true;
         if (allParams) {
            trans.add(sancFormList);
         }
         // The return code is always sent first; any nonzero commandMark skips the reply entirely.
         trans.sendAll();
      }

      if (logger.isInfoEnabled()) {
         t2 = System.currentTimeMillis();
         logger.info("END DISPATCHING: #4743 (laps: " + (t2 - t1) + " ms)");
      }
   }
}
