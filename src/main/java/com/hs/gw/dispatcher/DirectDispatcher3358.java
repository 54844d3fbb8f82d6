package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.gw.common.HS_ID;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * This class provides the operation dispatch for the
 * GetDocNumber operation.
 *
 */
public class DirectDispatcher3358 implements com.hs.frmwk.server.commands.Dispatcher
{  
    static Logger logger = Logger.getLogger( DirectDispatcher3358.class );

    /**
     * Service Proxy Object, if given - we will use it to perform the IDL operation
     */
    private Object proxyObject;
    
    /**
     * Constructor
     */
    public DirectDispatcher3358()
    {
        super();
    }

    /**
     * Allows creators to set a "personal" implementation for this dispatcher
     * @param proxyObject
     */
    public void setServiceProxyObject(Object proxyObject)
    {
        this.proxyObject = proxyObject;
    }

    /**
     * @see setServiceProxyObject
     */
    public Object getServiceProxyObject()
    {
        return proxyObject;
    }

    /**
     *
     * @param trans HNetTransport object
     * @param service CommandService object
     * @param commandMark dispatch mode; the reply is sent only when it is 0
     */
    public void dispatch( HNetTransport trans, CommandService service, byte commandMark )
    {
        long t1 = 0, t2 = 0;
        if (logger.isInfoEnabled()) {
            t1 = System.currentTimeMillis();
            logger.info("STARTS DISPATCHING: #3358");
        }

        // first declare necessary variables 
        HS_ID hsDeptID = new HS_ID();
        HS_ID hsApprID = new HS_ID();
        HS_ID hsOrgApprID = new HS_ID();
        HS_ID hsFldrID = new HS_ID();
        com.hs.frmwk.hnet.ReturnCode rc = new com.hs.frmwk.hnet.ReturnCode();
        com.hs.frmwk.hnet.IntHolder ulNumber = new com.hs.frmwk.hnet.IntHolder();
        // Initial capacity 28 matches the fixed width of the szClassNo string sent back below.
        StringBuffer szClassNo = new StringBuffer(28);
        
        short uwNumType;
        short uwMsgType;
        {
            // build parameters list
            trans.add(new com.hs.frmwk.hnet.ShortHolder());
            // The two short holders go first, so uwNumType and uwMsgType are read back from indexes
            // 0 and 1.
            trans.add(new com.hs.frmwk.hnet.ShortHolder());
            trans.add(hsDeptID);
            trans.add(hsApprID);
            trans.add(hsOrgApprID);
            trans.add(hsFldrID);
            // receive 
            trans.receiveAll(true);
        }

        {
            // Read parameters!
            List l = trans.getParamList();
            // In-Hold arg: uwNumType
            uwNumType = ((com.hs.frmwk.hnet.ShortHolder) l.get(0)).getValue();
            // In-Hold arg: uwMsgType
            uwMsgType = ((com.hs.frmwk.hnet.ShortHolder) l.get(1)).getValue();
            // Clearing here lets the reply list start with the status entry.
            trans.clearParams();
        }

        // now we have all params - call implementation (operation)
        com.hs.gw.homs.services.server.ApprMsgImpl target = null;
        if( null != proxyObject ) {
            // if configuration set specific implementation class ... use it
            target = (com.hs.gw.homs.services.server.ApprMsgImpl)proxyObject;
        }
        else {
                target = new com.hs.gw.homs.services.server.ApprMsgImpl();
        }
        if (null != proxyObject) {
            ((HNetTransportAware)proxyObject).setTransport(trans);
        }
        else {
            ((HNetTransportAware)target).setTransport(trans);
        }
        // rc, ulNumber and szClassNo are out values filled by the implementation.
        target.OnGetDocNumber(uwNumType, uwMsgType, hsDeptID, hsApprID, hsOrgApprID, hsFldrID, rc, ulNumber, szClassNo);

        // canContinue starts true, so the status is always added and, when the fault option is not 1,
        // every out value follows it.
        boolean canContinue = true;
        
        // Handle send operation
        if (0x00 == commandMark) {
            // Add optional out return values
            {
                int errCode;
                if (canContinue) {
                    trans.add(rc);
                }
                errCode = rc.getValue();
                // With fault option 1, canContinue becomes true only when errCode is 0, so a nonzero
                // code sends the status alone.
                int faultOption = rc.getFaultActionOption();
                // fault action 1: further out values are added only on success
                if ( 1 == faultOption ) {
                    canContinue = (0 == errCode || 0 == errCode);
                }
            }
            if (canContinue) {
                trans.add(ulNumber);
            }
            if (canContinue) {
                // The string is sent with a fixed width of 28.
                trans.add(new com.hs.frmwk.hnet.StringHolder(szClassNo.toString(), 28));
            }
            // The reply is sent only when commandMark is 0; any other mark sends nothing.
            trans.sendAll();
        }
        
        if (logger.isInfoEnabled()) 
        {
            t2 = System.currentTimeMillis();
            StringBuffer sMsg = new StringBuffer(); 
            sMsg.append("END DISPATCHING: #3358 (laps: ");
            sMsg.append(t2-t1).append(" ms)");
            logger.info( sMsg.toString() );
        }
        
    }
}
