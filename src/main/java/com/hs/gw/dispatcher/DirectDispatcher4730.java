/*
 * Serves command 4730. It reads an id, an event number and an event text from the transport, then
 * passes them to FormCapiImpl.OnGetMsgHubEventMsg together with a file bound to the transport's
 * streams. When commandMark is 0, it sends back the result string, the return code and the file
 * list. The in holders must be registered with trans.add before receiveAll, and the transport is
 * handed to the implementation before it is called.
 */
package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.HNetFile;
import com.hs.frmwk.hnet.HNetFileArrayList;
import com.hs.frmwk.hnet.IntHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.StringHolder;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.common.HS_ID;
import com.hs.gw.homs.services.server.FormCapiImpl;

import java.util.List;

import org.apache.log4j.Logger;

public class DirectDispatcher4730 implements Dispatcher {

   // Logger instance
   static Logger logger = Logger.getLogger(DirectDispatcher4730.class);

   // Proxy object
   private Object proxyObject;

   /**
    * Lets a caller inject the implementation; while it stays null, dispatch builds a new
    * FormCapiImpl for each call. An injected object must be both a FormCapiImpl and
    * HNetTransportAware, or the casts in dispatch throw ClassCastException.
    */
   public void setServiceProxyObject(Object proxyObject) {
      this.proxyObject = proxyObject;
   }

   public Object getServiceProxyObject() {
      return proxyObject;
   }

   /**
    * A commandMark of 0 makes the method send a reply, and 2 flags the file as multicast; any
    * nonzero mark runs the call without replying.
    */
   public void dispatch(HNetTransport trans, CommandService service, byte commandMark) {
      long t1 = 0;
      long t2 = 0;
      // The start time is taken only when info logging is on, because only the closing log line
      // uses it.
      if (logger.isInfoEnabled()) {
         t1 = System.currentTimeMillis();
         logger.info("STARTS DISPATCHING: #4730");
      }

      // Input vars
      HS_ID hsId = new HS_ID();
      // The capacity of 200 is the same as the size of the StringHolder registered for the event
      // text.
      StringBuffer eventData = new StringBuffer(200);
      HNetFile file = new HNetFile();
      // The file gets the transport's input and output streams before the implementation is
      // called, so both work on the same connection.
      file.setInputStream(trans.getInputStream());
      file.setOutputStream(trans.getOutputStream());
      file.setMulticasted(commandMark == 2);

      // Output vars
      StringBuffer resultBuffer = new StringBuffer(500);
      ReturnCode returnCode = new ReturnCode();
      HNetFileArrayList fileList = new HNetFileArrayList();

      // Marshalling
      int eventId;

      // Setup in vars
      trans.add(hsId);
      // The reads below fetch these holders from the parameter list by the position they were
      // added in: 0 is the id, 1 the event number and 2 the event text.
      trans.add(new IntHolder());
      trans.add(new StringHolder(200));

      trans.receiveAll(true); // Marshal in parameters
      List params = trans.getParamList();
      // Get in params
      eventId = ((IntHolder) params.get(1)).getValue();
      eventData.append(((StringHolder) params.get(2)).getValue());
      // The in parameters are cleared before the out holders are added after the call.
      trans.clearParams();

      FormCapiImpl proxy = null;
      // An injected proxy is used if present; otherwise a fresh FormCapiImpl serves this one call.
      if (proxyObject != null) {
         proxy = (FormCapiImpl) proxyObject;
      } else {
         proxy = new FormCapiImpl();
      }

      // In both branches, the object about to be called receives the transport first.
      if (proxyObject != null) {
         // Set the transport on the injected proxy object
         ((HNetTransportAware) proxyObject).setTransport(trans);
      } else {
         // Set the transport on the local implementation
         ((HNetTransportAware) proxy).setTransport(trans);
      }

      // Call the implementation
      proxy.OnGetMsgHubEventMsg(hsId, eventId, eventData, file, resultBuffer, returnCode, fileList);

      //The command should return results
      boolean allParams = true;

      if (0 == commandMark) {

         // Setup out vars (only when the command should return results)
         if (allParams) {
            trans.add(new StringHolder(resultBuffer.toString(), 500));
         }
         if (allParams) {
            trans.add(returnCode);
         }
         int rcValue = returnCode.getValue();
         int rcOption = returnCode.getFaultActionOption();
         // For example, fault action option 1 with return code 5 gives false, so the file list is
         // left out. Option 1 with code 0, or any other option, gives true.
         allParams = (rcOption == 1) ? (0 == rcValue ? true : (0 == rcValue ? true : false)) : true;
         if (allParams) {
            trans.add(fileList);
         }
         // This sends the result string and the return code, then the file list when it is
         // allowed.
         trans.sendAll();
      }

      if (logger.isInfoEnabled()) {
         t2 = System.currentTimeMillis();
         logger.info("END DISPATCHING: #4730 (laps: " + (t2 - t1) + " ms)");
      }
   }
}
