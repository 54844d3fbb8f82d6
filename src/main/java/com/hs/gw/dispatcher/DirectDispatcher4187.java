/*
 * Handles an alias update. It registers an HS_ID and a string slot on the transport, receives
 * both, copies the string out of index 1, and passes the HS_ID object itself with the string to
 * DsaImpl.OnUpdateAlias. Only when commandMark is 0 is the resulting ReturnCode added and sent
 * back. The DsaImpl is the injected proxy when one is set, otherwise a new instance for this call.
 */
package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.StringHolder;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.common.HS_ID;
import com.hs.gw.homs.services.server.DsaImpl;

import java.util.List;

import org.apache.log4j.Logger;

public class DirectDispatcher4187 implements Dispatcher
{
   /**
    * The class is looked up by name only while cachedClass is still null, then cached for reuse.
    */
   static Logger logger = Logger.getLogger
      ( ( DirectDispatcher4187.cachedClass == null
          ? (cachedClass = classForName("com.hs.gw.dispatcher.DirectDispatcher4187"))
          : DirectDispatcher4187.cachedClass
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
      if( logger.isInfoEnabled() ) { t1 = System.currentTimeMillis(); logger.info( "STARTS DISPATCHING: #4187" );}
      HS_ID hs_id = new HS_ID();
      StringBuffer alias = new StringBuffer(32);
      ReturnCode   _fault = new ReturnCode();

    // allocate checkin value managers.
   trans.add(hs_id);
   trans.add(new StringHolder(32));
   trans.receiveAll(true);
   List paramlist = trans.getParamList();
   // The alias is at index 1 because hs_id was added first. hs_id is not read back from the list,
   // so the handler relies on receiveAll having filled that same object.
   alias.append(((StringHolder)paramlist.get(1)).getValue());
   trans.clearParams();

    DsaImpl proxyObjectImpl = null;
    // An injected proxy must be both a DsaImpl and HNetTransportAware, or the casts fail with
    // ClassCastException.
    if( proxyObject != null ) 
    {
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
          proxyObjectImpl.OnUpdateAlias(  hs_id,  alias, _fault   );

      boolean mayContinue = true;

      if (0 == commandMark){

         //write out ReturnCode value.
         if (mayContinue){
            trans.add(_fault);
         }
         
         int _faultVal = _fault.getValue();
         int _faultAction = _fault.getFaultActionOption();
         // With fault action 1, a value of 0 keeps mayContinue true, and any nonzero value such as
         // 3 makes it false; any other action leaves it true. Nothing is added after this check,
         // so the reply holds only the fault.
         if(_faultAction == 1){ //abort when fault
            if (0 == _faultVal  || 0 == _faultVal){
               mayContinue =  true;
            } else {
               mayContinue = false;
            }
         }
   
         trans.sendAll();
     }
     
      if( logger.isInfoEnabled() ) { t2 = System.currentTimeMillis(); logger.info( "END DISPATCHING: #4187 (laps: " + (t2 - t1) + " ms)" );}
   }
   
        static Class classForName(String x) {
            try
            {
                return Class.forName(x);
            }
            catch( final ClassNotFoundException cnfe )
            {
                // Class.forName's checked exception is rethrown as an unchecked error, with the
                // original as its cause.
                throw (NoClassDefFoundError)(new NoClassDefFoundError()).initCause(cnfe);
            }
        }
        

        /**
         * Set once during static init by the logger initializer and kept, since this declaration
         * assigns nothing.
         */
        static Class cachedClass;

}
