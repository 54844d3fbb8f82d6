package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.IntHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.common.HS_ID;
import com.hs.gw.homs.services.server.SimpleApprMsgImpl;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * Operation Number : 8003 
 */ 

public class DirectDispatcher8003 implements Dispatcher
{
    static Logger logger = Logger.getLogger(DirectDispatcher8003.class);

	public DirectDispatcher8003(){
    }

    private Object proxyObject;
    public void setServiceProxyObject(Object proxy) {
        proxyObject = proxy;
    }
    public Object getServiceProxyObject() {
        return proxyObject;
    }
    
    /**
     * A commandMark of 0 means a reply is expected; any other value skips sending.
     */
    public void dispatch(HNetTransport trans, CommandService service, byte commandMark) {

		long t1 = 0L;
		long t2 = 0L;

		if (logger.isInfoEnabled()) {
			t1 = System.currentTimeMillis();
			logger.info("STARTS DISPATCHING: #8003");
		}

		// begin dispatch ============================================================
		// 1. Variables Deacleration
		// deklarasi variable per setiap param

		HS_ID hsApprID;
		HS_ID hsSignerID;
		ReturnCode code;
		
		//2. Initiation Variable 
		// inisialisasi variable per setiap param
		hsApprID = new HS_ID();
		hsSignerID = new HS_ID();
		code = new ReturnCode();
		
		//3. register params to receive
		// masukkan param input dalam urutan yang sama
		trans.add(hsApprID);
		trans.add(hsSignerID);
		trans.add(new IntHolder());
		trans.add(new IntHolder());
		

		//4. get Variable from HOMMS
		trans.receiveAll(true);
		List list = trans.getParamList();

		//5. Set Variable
		int ulApprovalStatusFrom;
		int ulApprovalStatusTo;
		
		ulApprovalStatusFrom = ((IntHolder) list.get(2)).getValue();
		ulApprovalStatusTo = ((IntHolder) list.get(3)).getValue();

		//6. clear Variable untuk diisi output result 
	    trans.clearParams();

	    //7. use the given service proxy, or create a new one
	    SimpleApprMsgImpl sApprMsg = null;
		// A set proxy must be a SimpleApprMsgImpl implementing HNetTransportAware, otherwise the
		// casts fail.
		if (proxyObject != null) {
		    sApprMsg = (SimpleApprMsgImpl) proxyObject;
        } else {
            sApprMsg = new SimpleApprMsgImpl();
        } 

	    //8. give the transport to the service
	    if (proxyObject != null){
	    	((HNetTransportAware)proxyObject).setTransport(trans);
	    }else{
    	    ((HNetTransportAware)sApprMsg).setTransport(trans);
	    }

		// call service method
		sApprMsg.OnSetApprovalStatusInParticipant(hsApprID, hsSignerID , ulApprovalStatusFrom, ulApprovalStatusTo, code);

		// Hasil pemrosesan
		// ------------------------------------------------------------------

		//9. send Response to HOMMS
		boolean isOkToSend = true, handledFault = false;
		// code is added before its fault option is checked, so the reply includes it regardless of
		// handledFault.
		if(0 == commandMark){
			if (isOkToSend){
				trans.add(code);
			}

			int iRc = code.getValue();
			int faultActionOption = code.getFaultActionOption();

			// ****** error handler
			if(faultActionOption == 1){
				if (0 != iRc){
					handledFault = true;
				}
				
			}
			isOkToSend = (handledFault==true) ? false : isOkToSend;
				
			// ****** send response
			trans.sendAll();
		}

		//end dispatch ============================================================

		if (logger.isInfoEnabled()) {	
			t2 = System.currentTimeMillis();
			logger.info("END DISPATCHING: #8003 (laps: "+ (t2-t1)+ " ms)");
		}
	}

}
