/*
 * Serves command 4742. It reads one id from the transport and passes it to
 * FormCapiImpl.OnGetMsgHubSancFormEventList, which fills a return code and a fetch list. For
 * commandMark 0, it sends the return code and then the list; the list is omitted when the fault
 * action option is 1 and the code is nonzero.
 */
package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.HNetMarshalArrayList;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.common.HS_ID;
import com.hs.gw.homs.services.server.FormCapiImpl;

import org.apache.log4j.Logger;

public class DirectDispatcher4742 implements Dispatcher {

   // Logger instance
   static Logger logger = Logger.getLogger(DirectDispatcher4742.class);

   // Proxy object
   private Object proxyObject;

   /**
    * Sets the implementation to call; null makes each dispatch build its own FormCapiImpl, and an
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
         logger.info("STARTS DISPATCHING: #4742");
      }

      // Input vars
      HS_ID sancId = new HS_ID();
      // Output vars
      ReturnCode returnCode = new ReturnCode();
      // The list starts empty and is filled by the implementation.
      HNetMarshalArrayList fetchList = new HNetMarshalArrayList();

      // Setup in vars
      trans.add(sancId);

      // sancId is the only registered holder. It is not read back from the parameter list; the
      // same object is passed straight to the call below.
      trans.receiveAll(true); // Marshal in parameters
      trans.getParamList();
      // The in parameters are cleared before the out holders are added.
      trans.clearParams();

      FormCapiImpl proxy = null;
      // A set proxy is reused; otherwise a new FormCapiImpl serves this call.
      if (proxyObject != null) {
         proxy = (FormCapiImpl) proxyObject;
      } else {
         proxy = new FormCapiImpl();
      }

      // The transport is set on the called object before the call.
      if (proxyObject != null) {
         // Set the transport on the injected proxy object
         ((HNetTransportAware) proxyObject).setTransport(trans);
      } else {
         // Set the transport on the local implementation
         ((HNetTransportAware) proxy).setTransport(trans);
      }

      // Call the implementation
      proxy.OnGetMsgHubSancFormEventList(sancId, returnCode, fetchList);

      //The command should return results
      boolean allParams = true;

      if (0 == commandMark) {

         // Setup out vars (only when the command should return results)
         if (allParams) {
            trans.add(returnCode);
         }
         int rcValue = returnCode.getValue();
         int rcOption = returnCode.getFaultActionOption();
         // Example: option 1 with code 2 gives false and fetchList is not added; code 0, or an
         // option other than 1, gives true.
         allParams = (rcOption == 1) ? (0 == rcValue ? true : (0 == rcValue ? true : false)) : true;
         if (allParams) {
            trans.add(fetchList);
         }
         // Nothing is sent for any nonzero commandMark.
         trans.sendAll();
      }

      if (logger.isInfoEnabled()) {
         t2 = System.currentTimeMillis();
         logger.info("END DISPATCHING: #4742 (laps: " + (t2 - t1) + " ms)");
      }
   }
}
