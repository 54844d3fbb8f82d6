/*
 * Fetches stamp data for an HS_ID. It receives an HS_ID and two shorts, then calls
 * DsaImpl.OnGetDeptStamps with them, a ReturnCode and two empty output lists. When commandMark is
 * 0 the reply is the fault, then the marshal list, then the file list. Both lists are dropped when
 * the fault action is 1 and the value is nonzero. The handler is the injected proxy if set,
 * otherwise a new DsaImpl, and it gets the transport before it runs.
 */
package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.HNetFileArrayList;
import com.hs.frmwk.hnet.HNetMarshalArrayList;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.ShortHolder;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.common.HS_ID;
import com.hs.gw.homs.services.server.DsaImpl;

import java.util.List;

import org.apache.log4j.Logger;

public class DirectDispatcher4280 implements Dispatcher
{
   /**
    * The class is resolved by name once, while cachedClass is still null.
    */
   static Logger logger = Logger.getLogger
      ( ( DirectDispatcher4280.cachedClass == null
          ? (cachedClass = classForName("com.hs.gw.dispatcher.DirectDispatcher4280"))
          : DirectDispatcher4280.cachedClass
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
      if( logger.isInfoEnabled() ) { t1 = System.currentTimeMillis(); logger.info( "STARTS DISPATCHING: #4280" );}
      HS_ID hs_id = new HS_ID();
      ReturnCode   _fault = new ReturnCode();
      // Both lists start empty and are sent after the handler call without further change, so
      // their contents come only from OnGetDeptStamps.
      HNetMarshalArrayList hmoutlist = new HNetMarshalArrayList();
      HNetFileArrayList hfoutlist = new HNetFileArrayList();
      
      short          type = 0;
      short          common = 0;

    // allocate checkin value managers.
   trans.add(hs_id);
   // The add order fixes the indexes: 0 is hs_id, 1 is type and 2 is common.
   trans.add(new ShortHolder());
   trans.add(new ShortHolder());
   trans.receiveAll(true);
   List paramlist = trans.getParamList();
   // The shorts are copied out of their holders, so the handler gets plain values and cannot
   // change the received holders.
   type = ((ShortHolder)paramlist.get(1)).getValue();
   common = ((ShortHolder)paramlist.get(2)).getValue();
   trans.clearParams();

    DsaImpl proxyObjectImpl = null;
    if( proxyObject != null ) 
    {
        // A non-null proxy must be a DsaImpl and HNetTransportAware, or the casts throw.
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
          proxyObjectImpl.OnGetDeptStamps(  hs_id,  type,  common, _fault, hmoutlist, hfoutlist   );

      boolean mayContinue = true;

      if (0 == commandMark){

         //write out ReturnCode value.
         if (mayContinue){
            trans.add(_fault);
         }
         
         int _faultVal = _fault.getValue();
         int _faultAction = _fault.getFaultActionOption();
         // Example: action 1 with value 0 gives fault, hmoutlist, hfoutlist. Action 1 with value 4
         // gives the fault alone. Action 0 with value 4 still sends all three.
         if(_faultAction == 1){ //abort when fault
            if (0 == _faultVal  || 0 == _faultVal){
               mayContinue =  true;
            } else {
               mayContinue = false;
            }
         }

         //write out Marshal value for content-copy.
         if (mayContinue){
             // The two lists share the same mayContinue check, so either both follow the fault or
             // neither does, always in this order.
             trans.add(hmoutlist);
         }
         
         if (mayContinue){
             trans.add(hfoutlist);
         }
   
         trans.sendAll();
     }
     
      if( logger.isInfoEnabled() ) { t2 = System.currentTimeMillis(); logger.info( "END DISPATCHING: #4280 (laps: " + (t2 - t1) + " ms)" );}
   }
   
        static Class classForName(String x) {
            try
            {
                return Class.forName(x);
            }
            catch( final ClassNotFoundException cnfe )
            {
                // The error keeps the ClassNotFoundException as its cause. Static init cannot
                // throw checked exceptions.
                throw (NoClassDefFoundError)(new NoClassDefFoundError()).initCause(cnfe);
            }
        }
        

        /**
         * Assigned once during static init by the logger initializer, and not cleared afterwards.
         */
        static Class cachedClass;

}
