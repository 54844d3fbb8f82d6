/*
 * Serves command 7813: it receives a user id, a department id and two short values, and calls
 * DrmMsgImpl.OnGetSancDrmFile with them. Unlike the other dispatchers, no ReturnCode is built and
 * no output holder is passed. When the command mark is 0, sendAll runs with nothing added after
 * clearParams.
 */
package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.ShortHolder;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.common.HS_ID;
import com.hs.gw.homs.services.server.DrmMsgImpl;

import java.util.List;

import org.apache.log4j.Logger;

public class DirectDispatcher7813 implements Dispatcher
{
    private Object proxyObject;

    public void setServiceProxyObject ( Object obj )
    {
        this.proxyObject = obj;
    }
    
    public Object getServiceProxyObject()
    {
        return this.proxyObject;
    }
    
    
    static Logger logger = Logger.getLogger ( com.hs.gw.dispatcher.DirectDispatcher7813.class );
    
    public DirectDispatcher7813()
    {
    }
    
    public void dispatch(HNetTransport trans, CommandService service, byte commandMark)
    {
        long t1 = 0, t2 = 0;
        if ( logger.isInfoEnabled () ) 
        {
            t1 = System.currentTimeMillis ();
            logger.info ( "STARTS DISPATCHING: #7813" );
        }
        HS_ID hsUserID = new  HS_ID();
        HS_ID hsDeptID = new  HS_ID();
        trans.add ( hsUserID );
        trans.add ( hsDeptID );
        trans.add ( new ShortHolder () );
        trans.add ( new ShortHolder () );
        trans.receiveAll ( true );
        List params = trans.getParamList ();
        // The two shorts are read from indexes 2 and 3, right after the two HS_ID placeholders, so
        // the add order above fixes these positions.
        short uwApplicationType = ((ShortHolder) params.get(2)).getValue();
        short uwMsgCount = ((ShortHolder) params.get(3)).getValue();
        trans.clearParams ();
        // The injected proxy object is reused when it is set, and must then be a DrmMsgImpl.
        // Otherwise a new instance serves just this call.
        DrmMsgImpl proxy = null;
        if ( this.proxyObject != null )
        {
            proxy = (DrmMsgImpl) this.proxyObject;
        }
        else
        {
            proxy = new DrmMsgImpl ();
        }
        if ( this.proxyObject != null )
        {
            ((HNetTransportAware) this.proxyObject).setTransport(trans);
        }
        else
        {
            ((HNetTransportAware) proxy).setTransport(trans);
        }
        proxy.OnGetSancDrmFile( hsUserID,  hsDeptID,  uwApplicationType,  uwMsgCount);
boolean canContinue = true;
if ((byte)0 == commandMark)
{
trans.sendAll ();
}
if ( logger.isInfoEnabled () ) 
{
    t2 = System.currentTimeMillis ();
    logger.info ( "END DISPATCHING: #7813 (laps: " + (t2 - t1) + " ms)" );
}
}
}
