/*
 * Serves command 7320: it reads one string of up to 20 characters as the linkage id and passes it
 * to LinkageMsgImpl.getLinkageErrorMsg. The reply follows the same path as the other dispatchers:
 * when the command mark is 0, the return code is sent, then the object result unless fault option
 * 1 meets a non-zero return value. For any other command mark, the service still runs but nothing
 * is sent.
 */
package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.StringHolder;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.homs.services.server.LinkageMsgImpl;

import java.util.List;

import org.apache.log4j.Logger;

public class DirectDispatcher7320 implements Dispatcher
{
    /**
     * This is the service instance set from outside; while it is null, each dispatch builds its
     * own LinkageMsgImpl. A non-null value must be a LinkageMsgImpl that is also
     * HNetTransportAware, or the casts in dispatch throw ClassCastException.
     */
    private Object proxyObject;

    public void setServiceProxyObject ( Object obj )
    {
        this.proxyObject = obj;
    }
    
    public Object getServiceProxyObject()
    {
        return this.proxyObject;
    }
    
    
    static Logger logger = Logger.getLogger ( com.hs.gw.dispatcher.DirectDispatcher7320.class );
    
    public DirectDispatcher7320()
    {
    }
    
    public void dispatch(HNetTransport trans, CommandService service, byte commandMark)
    {
        long t1 = 0, t2 = 0;
        if ( logger.isInfoEnabled () ) 
        {
            t1 = System.currentTimeMillis ();
            logger.info ( "STARTS DISPATCHING: #7320" );
        }
        StringBuffer linkageId = new StringBuffer ( 20 );
        ReturnCode returnCode = new ReturnCode ();
        ObjectHolder result = new ObjectHolder ();
        trans.add ( new StringHolder ( 20 ) );
        trans.receiveAll ( true );
        List params = trans.getParamList ();
        linkageId.append(((StringHolder) params.get(0)).getValue() );
        trans.clearParams ();
        LinkageMsgImpl proxy = null;
        if ( this.proxyObject != null )
        {
            proxy = (LinkageMsgImpl) this.proxyObject;
        }
        else
        {
            proxy = new LinkageMsgImpl ();
        }
        if ( this.proxyObject != null )
        {
            ((HNetTransportAware) this.proxyObject).setTransport(trans);
        }
        else
        {
            ((HNetTransportAware) proxy).setTransport(trans);
        }
        proxy.getLinkageErrorMsg( linkageId,  returnCode, result);
boolean canContinue = true;
// For example, with option 1 and a return value of 0 the result is sent; with a return value of 3
// only the return code goes out.
if ((byte)0 == commandMark)
{
if (canContinue)
{
trans.add ( returnCode);
}
int returnValue = returnCode.getValue();
int faultAction = returnCode.getFaultActionOption ();
if (faultAction == 1)
{
canContinue = (0 == returnValue) || (0 == returnValue);
}
if (canContinue)
{
trans.add ( result);
}
trans.sendAll ();
}
if ( logger.isInfoEnabled () ) 
{
    t2 = System.currentTimeMillis ();
    logger.info ( "END DISPATCHING: #7320 (laps: " + (t2 - t1) + " ms)" );
}
}
}
