/*
 * Command 7811 is served by one dispatch call. The service comes from the injected proxy object,
 * or from a new DrmMsgImpl when none is set, and it gets the transport before OnGetSancLinkInfo
 * runs. The three output holders are created empty and passed to the service, which fills them;
 * they reach the reply only when the command mark is 0 and the fault rule allows.
 */
package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.StringHolder;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.common.HS_ID;
import com.hs.gw.homs.services.server.DrmMsgImpl;

import org.apache.log4j.Logger;

/**
 * Serves command 7811: receives two ids, calls DrmMsgImpl.OnGetSancLinkInfo, and replies with the
 * return code, then the message id, save dept id and DRM string it fills in.
 */
public class DirectDispatcher7811 implements Dispatcher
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
    
    
    static Logger logger = Logger.getLogger ( com.hs.gw.dispatcher.DirectDispatcher7811.class );
    
    public DirectDispatcher7811()
    {
    }
    
    public void dispatch(HNetTransport trans, CommandService service, byte commandMark)
    {
        long t1 = 0, t2 = 0;
        if ( logger.isInfoEnabled () ) 
        {
            t1 = System.currentTimeMillis ();
            logger.info ( "STARTS DISPATCHING: #7811" );
        }
        HS_ID hsMsgID = new  HS_ID();
        HS_ID hsSaveDeptID = new  HS_ID();
        ReturnCode returnCode = new ReturnCode ();
        HS_ID hsRetMsgID = new  HS_ID();
        HS_ID hsRetSaveDeptID = new  HS_ID();
        StringHolder drmfl = new StringHolder ();
        trans.add ( hsMsgID );
        trans.add ( hsSaveDeptID );
        // No value is copied out of the parameter list here; the two HS_ID objects that were
        // registered are handed to the service directly.
        trans.receiveAll ( true );
        trans.getParamList ();
        trans.clearParams ();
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
        proxy.OnGetSancLinkInfo( hsMsgID,  hsSaveDeptID,  returnCode,  hsRetMsgID,  hsRetSaveDeptID,  drmfl);
boolean canContinue = true;
if ((byte)0 == commandMark)
{
if (canContinue)
{
trans.add ( returnCode);
}
int returnValue = returnCode.getValue();
int faultAction = returnCode.getFaultActionOption ();
// Fault option 1 with a non-zero return value, say 2, leaves canContinue false, and all three
// outputs are left out, so the reply is the return code alone. With any other option, or with a
// return value of 0, the outputs follow the return code in the order id, save dept id, string.
if (faultAction == 1)
{
canContinue = (0 == returnValue) || (0 == returnValue);
}
if (canContinue)
{
trans.add ( hsRetMsgID);
}
if (canContinue)
{
trans.add ( hsRetSaveDeptID);
}
if (canContinue)
{
trans.add ( drmfl);
}
trans.sendAll ();
}
if ( logger.isInfoEnabled () ) 
{
    t2 = System.currentTimeMillis ();
    logger.info ( "END DISPATCHING: #7811 (laps: " + (t2 - t1) + " ms)" );
}
}
}
