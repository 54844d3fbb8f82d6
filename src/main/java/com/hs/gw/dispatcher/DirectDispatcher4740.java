/*
 * Serves command 4740, which takes no in parameters. It still runs receiveAll and clears the
 * parameter list before calling FormCapiImpl.OnMsgHubGetEventSancForm, which fills a return code
 * and a list. For commandMark 0, it replies with the return code and then the list; the list is
 * left out only when the fault action option is 1 and the code is nonzero.
 */
package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.HNetMarshalArrayList;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.homs.services.server.FormCapiImpl;

import org.apache.log4j.Logger;

public class DirectDispatcher4740 implements Dispatcher {

   // Logger instance
   static Logger logger = Logger.getLogger(DirectDispatcher4740.class);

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
         logger.info("STARTS DISPATCHING: #4740");
      }

      // Output vars
      ReturnCode returnCode = new ReturnCode();
      // Both out objects are created empty here and filled by the implementation.
      HNetMarshalArrayList sancList = new HNetMarshalArrayList();

      // No holders are registered, yet the receive and clear steps run before the call, as in the
      // other dispatchers.
      trans.receiveAll(true); // Marshal in parameters
      trans.getParamList();
      trans.clearParams();

      FormCapiImpl proxy = null;
      // An injected proxy is used when set; otherwise each call gets a new FormCapiImpl.
      if (proxyObject != null) {
         proxy = (FormCapiImpl) proxyObject;
      } else {
         proxy = new FormCapiImpl();
      }

      // The implementation receives the transport before it runs.
      if (proxyObject != null) {
         // Set the transport on the injected proxy object
         ((HNetTransportAware) proxyObject).setTransport(trans);
      } else {
         // Set the transport on the local implementation
         ((HNetTransportAware) proxy).setTransport(trans);
      }

      // Call the implementation
      proxy.OnMsgHubGetEventSancForm(returnCode, sancList);

      //The command should return results
      boolean allParams = true;

      if (0 == commandMark) {

         // Setup out vars (only when the command should return results)
         if (allParams) {
            trans.add(returnCode);
         }
         int rcValue = returnCode.getValue();
         int rcOption = returnCode.getFaultActionOption();
         // Option 1 with return code 3 gives false and drops sancList; option 1 with code 0, or
         // any other option, keeps it.
         allParams = (rcOption == 1) ? (0 == rcValue ? true : (0 == rcValue ? true : false)) : true;
         if (allParams) {
            trans.add(sancList);
         }
         // The return code always goes first, followed by sancList when allowed.
         trans.sendAll();
      }

      if (logger.isInfoEnabled()) {
         t2 = System.currentTimeMillis();
         logger.info("END DISPATCHING: #4740 (laps: " + (t2 - t1) + " ms)");
      }
   }
}
