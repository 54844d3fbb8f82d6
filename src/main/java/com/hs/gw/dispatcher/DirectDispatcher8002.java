package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.IntHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.ShortHolder;
import com.hs.frmwk.hnet.StringHolder;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.common.HS_ID;
import com.hs.gw.homs.services.server.SimpleApprMsgImpl;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * Operation Number : 8002 
 */ 

public class DirectDispatcher8002 implements Dispatcher
{
    static Logger logger = Logger.getLogger(DirectDispatcher8002.class);

	public DirectDispatcher8002(){
    }

    private Object proxyObject;
    public void setServiceProxyObject(Object proxy) {
        proxyObject = proxy;
    }
    public Object getServiceProxyObject() {
        return proxyObject;
    }
    
    /**
     * A commandMark of 0 means a reply is expected; any other value runs the service call but
     * sends nothing back.
     */
    public void dispatch(HNetTransport trans, CommandService service, byte commandMark) {

		long t1 = 0L;
		long t2 = 0L;

		// t1 stays 0 when info logging is off, so the elapsed time is only meaningful when both
		// log checks see info enabled.
		if (logger.isInfoEnabled()) {
			t1 = System.currentTimeMillis();
			logger.info("STARTS DISPATCHING: #8002");
		}

		// begin dispatch ============================================================
		// 1. Variables Deacleration
		// deklarasi variable per setiap param

		HS_ID hsApprID;
		HS_ID hsSaveDeptID;
		int ulApplID;		
		HS_ID hsUserID;
		StringBuffer sbUserName = new StringBuffer(32);
		HS_ID hsUserDeptID;
		StringBuffer sbUserDeptName = new StringBuffer(100);
		StringBuffer sbDocRegNo = new StringBuffer(100);
		StringBuffer sbTitle = new StringBuffer(200);
		short uwPrintSave;
		StringBuffer sbUsecause = new StringBuffer(128);
		StringBuffer sbRequesterName = new StringBuffer(128);
		ReturnCode rc;
		
		//2. Initiation Variable 
		// inisialisasi variable per setiap param
		hsApprID = new HS_ID();
		hsSaveDeptID = new HS_ID();
		hsUserID = new HS_ID();
		hsUserDeptID = new HS_ID();
		rc = new ReturnCode();
		
		//3. register params to receive
		// masukkan param input dalam urutan yang sama
		trans.add(hsApprID);
		trans.add(hsSaveDeptID);
		// Plain holders are read back by index after receiving, while HS_ID objects are filled in
		// place and passed on directly.
		trans.add(new IntHolder());
		trans.add(hsUserID);
		trans.add(new StringHolder(32));
		trans.add(hsUserDeptID);
		trans.add(new StringHolder(100));
		trans.add(new StringHolder(100));
		trans.add(new StringHolder(200));
		trans.add(new ShortHolder());
		trans.add(new StringHolder(128));
		trans.add(new StringHolder(128));
		

		//4. get Variable from HOMMS
		trans.receiveAll(true);
		// Indexes follow the add order above: 2 is ulApplID, 4 sbUserName, 6 to 8 sbUserDeptName,
		// sbDocRegNo and sbTitle, 9 uwPrintSave, 10 and 11 sbUsecause and sbRequesterName.
		List list = trans.getParamList();

		//5. Set Variable
		ulApplID = ((IntHolder) list.get(2)).getValue();

		sbUserName.append(((StringHolder) list.get(4)).getValue());

		sbUserDeptName.append(((StringHolder) list.get(6)).getValue());

		sbDocRegNo.append(((StringHolder) list.get(7)).getValue());

		sbTitle.append(((StringHolder) list.get(8)).getValue());

		uwPrintSave = ((ShortHolder) list.get(9)).getValue();

		sbUsecause.append(((StringHolder) list.get(10)).getValue());

		sbRequesterName.append(((StringHolder) list.get(11)).getValue());

		//6. clear Variable untuk diisi output result 
	    trans.clearParams();

	    //7. use the given service proxy, or create a new one
	    SimpleApprMsgImpl sApprMsg = null;
		// A set proxy must be a SimpleApprMsgImpl that also implements HNetTransportAware, or the
		// casts throw ClassCastException.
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
		sApprMsg.OnLogApprPrintSaveInfo(hsApprID, hsSaveDeptID, ulApplID, hsUserID, sbUserName, hsUserDeptID, sbUserDeptName, sbDocRegNo, sbTitle, uwPrintSave, sbUsecause, sbRequesterName, rc);

		// Hasil pemrosesan
		// ------------------------------------------------------------------

		//9. send Response to HOMMS
		boolean isOkToSend = true, handledFault = false;
		// The return code is always added before the fault check, so a reply is sent even when
		// handledFault is set.
		if(0 == commandMark){

			if (isOkToSend){
				trans.add(rc);
			}

			int iRc = rc.getValue();
			int faultActionOption = rc.getFaultActionOption();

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
			logger.info("END DISPATCHING: #8002 (laps: "+ (t2-t1)+ " ms)");
		}
	}

}
