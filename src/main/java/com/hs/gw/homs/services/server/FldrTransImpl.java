/*
 * Handles a folder transfer request on the server side. It gets a transaction manager, builds a
 * transfer description from the arguments, and refuses the request with 7151 when that transfer is
 * already in progress; otherwise it runs the transfer. Every outcome, including an exception, ends
 * as a code in the caller's ReturnCode.
 */
package com.hs.gw.homs.services.server;

import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hrmi.ProxyBase;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.MessageConst;
import com.hs.gw.common.log.EL;
import com.hs.gw.homs.services.FldrTransIF;
import com.hs.gw.service.fldr.consts.FldrConst;
import com.hs.gw.service.fldr.ctrl.FldrTransCtrl;
import com.hs.gw.service.fldr.info.FldrTransfer;
import com.hs.gw.service.tmanager.TManagerFactory;
import com.hs.gw.service.tmanager.TManagerIF;

import org.apache.log4j.Logger;

public class FldrTransImpl extends ProxyBase implements MessageConst,
		FldrConst, FldrTransIF 
{
	static Logger logger = Logger.getLogger(FldrTransImpl.class);
	
	public void onExecutionFldrTransfer(
			HS_ID fldrID, 
			HS_ID srcOwnerID,
			int srcApplID, 
			StringBuffer srcFldrYear, 
			HS_ID tgtOwnerID,
			HS_ID operatorID,
			byte execMode, 
			ReturnCode returnCode) 
	{
		// With debug on, every ID argument and srcFldrYear are dereferenced here, so none of them
		// may be null.
		if (logger.isDebugEnabled())
		{
			logger.debug("[FldrTransImpl.onExecutionFldrTransfer] START, (7401)" + " srcFldrID : " + fldrID.toString() + ", srcOwnerID : "
					+ srcOwnerID.toString() + ", srcApplID : " + srcApplID + ", srcFldrYear : " + srcFldrYear.toString() + ", tgtOwnerID : "
					+ tgtOwnerID.toString() + ", operatorID : " + operatorID.toString() + ", execMode : " + execMode);
		}

		int rc = 0;
		TManagerIF tm = null;

		try
		{
			tm = TManagerFactory.getInstance();
			// Returning here still runs the finally block, so the caller receives 4006.
			if (null == tm)
			{
				rc = 4006;
			    EL.DisplayErrorCode(rc, " tm is null", "[FldrTransImpl.onExecutionFldrTransfer]");
				return ;
			}
			FldrTransCtrl fldrTransCtrl = new FldrTransCtrl();
			FldrTransfer fldrTransfer = new FldrTransfer(fldrID, operatorID, srcOwnerID, tgtOwnerID, srcApplID, srcFldrYear.toString(), execMode);
			if (fldrTransCtrl.isProcessing(tm, fldrTransfer)) 
			{
				rc = 7151;
			} 
			else 
			{
				rc = fldrTransCtrl.executeFldrTrans(tm, fldrTransfer);
			}
		} 
		catch (Exception e) 
		{
			// Any exception, including a null srcFldrYear in the constructor call above, rolls
			// back the open work and is reported as 3000.
			if (null != tm)
			{
				tm.rollback();
			}
			EL.DisplayErrorCode(rc, "exception occured", "[FldrTransImpl.onExecutionFldrTransfer]", e);
			rc = 3000;
		} 
		finally 
		{
			if (logger.isDebugEnabled()) 
			{
			}
			// The connection is closed on every path that obtained a manager, and the code is set
			// last.
			if (null != tm)
			{
				tm.closeConnection();
			}
			returnCode.setValue(rc);
		}
	}}
