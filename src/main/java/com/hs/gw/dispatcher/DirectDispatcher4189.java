/*
 * Receives one ObjectHolder from the transport and hands that same holder, with a ReturnCode, to
 * DsaImpl.OnReflectGroupProcess. When commandMark is 0 it replies with the fault only. The handler
 * is the injected proxy if one is set, otherwise a new DsaImpl, and it gets the transport before
 * it is called.
 */
package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.homs.services.server.DsaImpl;

import org.apache.log4j.Logger;

public class DirectDispatcher4189 implements Dispatcher
{
   /**
    * The class is resolved by name on first use and kept in cachedClass.
    */
   static Logger logger = Logger.getLogger
      ( ( DirectDispatcher4189.cachedClass == null
          ? (cachedClass = classForName("com.hs.gw.dispatcher.DirectDispatcher4189"))
          : DirectDispatcher4189.cachedClass
        ) );

    private Object proxyObject;
    public void setServiceProxyObject( final Object proxyObj )
    {
        proxyObject = proxyObj;
    }

    public Object getServiceProxyObject()
    {
        return proxyObject;
    }

   /**
    * Execute a command.
    */
   public void dispatch(HNetTransport trans, CommandService service, byte commandMark) {
      long            t1 = 0;
      long            t2 = 0;
      if( logger.isInfoEnabled() ) { t1 = System.currentTimeMillis(); logger.info( "STARTS DISPATCHING: #4189" );}
      // The holder serves as both the receive slot and the handler argument, so what receiveAll
      // decodes into it reaches OnReflectGroupProcess.
      ObjectHolder tranHolder = new ObjectHolder();
      ReturnCode   _fault = new ReturnCode();

    // allocate checkin value managers.
   trans.add(tranHolder);
   trans.receiveAll(true);
   // The returned list is ignored, because tranHolder was filled in place during receiveAll.
   trans.getParamList();
   trans.clearParams();

    DsaImpl proxyObjectImpl = null;
    if( proxyObject != null ) 
    {
        // An injected proxy that is not both a DsaImpl and HNetTransportAware makes these casts
        // throw ClassCastException.
        proxyObjectImpl = (DsaImpl)proxyObject;
    } else {
        proxyObjectImpl = new DsaImpl();
    }


    if( proxyObject != null ) 
    {
        ((HNetTransportAware)proxyObject).setTransport(trans);
    } else {
        ((HNetTransportAware)proxyObjectImpl).setTransport(trans);
    }
      // Perform command called.
          proxyObjectImpl.OnReflectGroupProcess(  tranHolder, _fault   );

      boolean mayContinue = true;

      // A nonzero commandMark skips the whole reply, so not even the fault is sent.
      if (0 == commandMark){

         //write out ReturnCode value.
         if (mayContinue){
            trans.add(_fault);
         }
         
         int _faultVal = _fault.getValue();
         int _faultAction = _fault.getFaultActionOption();
         // This only changes mayContinue, for example to false for action 1 with value 2. The
         // fault is already added above and nothing follows it, so the reply is the same in every
         // case.
         if(_faultAction == 1){ //abort when fault
            if (0 == _faultVal  || 0 == _faultVal){
               mayContinue =  true;
            } else {
               mayContinue = false;
            }
         }
   
         trans.sendAll();
     }
     
      if( logger.isInfoEnabled() ) { t2 = System.currentTimeMillis(); logger.info( "END DISPATCHING: #4189 (laps: " + (t2 - t1) + " ms)" );}
   }
   
        static Class classForName(String x) {
            try
            {
                return Class.forName(x);
            }
            catch( final ClassNotFoundException cnfe )
            {
                // The checked exception becomes an unchecked error with the cause kept, because
                // this runs during static init.
                throw (NoClassDefFoundError)(new NoClassDefFoundError()).initCause(cnfe);
            }
        }
        

        /**
         * The logger initializer writes this field. With no initializer here, the value survives.
         */
        static Class cachedClass;

}
