/*
 * Serves command 4732. It reads three ids, an application number, form info and a file-info
 * holder, then calls FormCapiImpl.OnBroadCastModifySancForm with them and a file list. No out
 * holders are added after the call, so the reply sent for commandMark 0 carries no out parameters
 * from this method, and any other mark sends nothing.
 */
package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.HNetFileArrayList;
import com.hs.frmwk.hnet.IntHolder;
import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.common.HS_ID;
import com.hs.gw.form.info.FormInfo;
import com.hs.gw.homs.services.server.FormCapiImpl;

import java.util.List;

import org.apache.log4j.Logger;

public class DirectDispatcher4732 implements Dispatcher {

   // Logger instance
   static Logger logger = Logger.getLogger(DirectDispatcher4732.class);

   // Proxy object
   private Object proxyObject;

   /**
    * Sets the implementation to call; while it stays null, each dispatch creates its own
    * FormCapiImpl. An injected object must be a FormCapiImpl and HNetTransportAware.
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
         logger.info("STARTS DISPATCHING: #4732");
      }

      // Input vars
      HS_ID hsFldrID = new HS_ID();
      HS_ID hsUserID = new HS_ID();
      HS_ID hsOwnerID = new HS_ID();
      FormInfo formInfo = new FormInfo();
      ObjectHolder fileInfoHolder = new ObjectHolder();
      HNetFileArrayList fileList = new HNetFileArrayList();
      // The list is flagged as multicast only when commandMark is 2, and the flag is set before
      // the implementation receives the list.
      fileList.setMulticasted(commandMark == 2);

      // Marshalling
      int nApplID;

      // Setup in vars
      trans.add(hsFldrID);
      trans.add(hsUserID);
      trans.add(hsOwnerID);
      // The application number is the only value read back by position (index 3). The ids, form
      // info and file-info holder are passed on as the same objects registered here.
      trans.add(new IntHolder());
      trans.add(formInfo);
      trans.add(fileInfoHolder);

      trans.receiveAll(true); // Marshal in parameters
      List params = trans.getParamList();
      // Get in params
      nApplID = ((IntHolder) params.get(3)).getValue();
      // The in parameters are cleared once the application number has been copied out.
      trans.clearParams();

      FormCapiImpl proxy = null;
      if (proxyObject != null) {
         proxy = (FormCapiImpl) proxyObject;
      } else {
         proxy = new FormCapiImpl();
      }

      // The transport is set on whichever object is called next, before the call.
      if (proxyObject != null) {
         // Set the transport on the injected proxy object
         ((HNetTransportAware) proxyObject).setTransport(trans);
      } else {
         // Set the transport on the local implementation
         ((HNetTransportAware) proxy).setTransport(trans);
      }

      // Call the implementation
      proxy.OnBroadCastModifySancForm(hsFldrID, hsUserID, hsOwnerID, nApplID, formInfo, fileInfoHolder, fileList);

      //The command should return results
      boolean allParams = true;

      // With mark 0, sendAll runs with no out parameters added after clearParams.
      if (0 == commandMark) {
         trans.sendAll();
      }

      if (logger.isInfoEnabled()) {
         t2 = System.currentTimeMillis();
         logger.info("END DISPATCHING: #4732 (laps: " + (t2 - t1) + " ms)");
      }
   }
}
