/*
 * Handles network requests for imported documents. Each handler gets a transaction manager from
 * the factory, delegates to ImportFileManager or SignConversion, and reports the result through a
 * ReturnCode. List results are placed in holders only on success. Every handler that needs a
 * manager reports a missing one as 4004. The file handlers send everything buffered on the
 * transport before returning.
 */
package com.hs.gw.homs.services.server;

import com.hs.frmwk.hnet.HNetFile;
import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.ShortHolder;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.ProxyBase;
import com.hs.gw.common.HS_ID;
import com.hs.gw.homs.services.ImportMsgIF;
import com.hs.gw.importer.ImportFileManager;
import com.hs.gw.importer.ctrl.SignConversion;
import com.hs.gw.service.tmanager.TManagerFactory;
import com.hs.gw.service.tmanager.TManagerIF;

import java.util.ArrayList;

import org.apache.log4j.Logger;

public class ImportMsgImpl extends ProxyBase implements ImportMsgIF {

	static Logger logger = Logger.getLogger(ImportMsgImpl.class);

	public ImportMsgImpl() {
	}

	/**
	 * The list is collected into a fresh ArrayList and handed to the holder only when the lookup
	 * returns 0, so on failure the holder keeps whatever it held before.
	 */
	public void OnGetImportFileList(HS_ID hsDeptID, HS_ID hsApprID, int nApplID,
					ReturnCode retValue, ObjectHolder oFileInfoHolder)
	{
		int rc = 0;
		TManagerIF tm = null;
		ArrayList aFileInfoList = new ArrayList();

		if (logger.isDebugEnabled()){
			logger.debug("[ImportMsgImpl] OnGetImportFileList Start hsDeptID = " + hsDeptID + " hsApprID = " + hsApprID);
		}

		if((tm = TManagerFactory.getInstance()) != null)
			rc = ImportFileManager.getFileInfoList(hsDeptID, hsApprID, nApplID, aFileInfoList, tm);
		else
			rc = 4004;

		if(rc == 0)
			oFileInfoHolder.setValue(aFileInfoList);

		retValue.setValue(rc);
		if (logger.isDebugEnabled()){
			logger.debug("[ImportMsgImpl] OnGetImportFileList End rc =" + rc);
		}
	}

	public void OnGetImportFile(HS_ID hsDeptID, HS_ID hsMsgID, short uwFType, short uwOrder,
								ReturnCode retValue, HNetFile hnetFile)
	{
		HNetTransport trans = getTransport();
		if (logger.isDebugEnabled()) {
			logger.debug("[ImportMsgImpl] OnGetImportFile Start hsDeptID = " + hsDeptID + " hsMsgID = " + hsMsgID
				+ " uwOrder = " + uwOrder);
		}

		TManagerIF tm = null;
		if((tm = TManagerFactory.getInstance()) != null)
		{
			// Type 1003 goes to getNGFile, which takes neither the type nor uwOrder; every other
			// type is fetched by type and order.
			if(uwFType == 1003)
				retValue.setValue(ImportFileManager.getNGFile(hsDeptID, hsMsgID, hnetFile, tm));
			else
				retValue.setValue(ImportFileManager.getFile(tm, hsDeptID, hsMsgID, uwFType, uwOrder, hnetFile));		
		}
		else
			retValue.setValue(4004);

		// sendAll runs whatever the result, including 4004, after the return code and file have
		// been set.
		trans.sendAll();

		if (logger.isDebugEnabled()){
			logger.debug("[ImportMsgImpl] OnGetImportFile End rc = " + retValue.getValue());
		}
	}

	public void OnGetMultiServerImportFile(HS_ID hsDeptID, HS_ID hsMsgID, short uwFType, short uwOrder,
								ReturnCode returnCode, HNetFile hnetFile)
	{
		HNetTransport trans = getTransport();
		if (logger.isDebugEnabled()) {
			logger.debug("[ImportMsgImpl] OnGetMultiServerImportFile Start hsDeptID = " + hsDeptID + " hsMsgID =" + hsMsgID);
		}
			// This variant fetches the file without a transaction manager, so it has no 4004 case.
			returnCode.setValue(ImportFileManager.getFile(hsDeptID, hsMsgID, uwFType, uwOrder, hnetFile));

		trans.sendAll();

		if (logger.isDebugEnabled()){
			logger.debug("[ImportMsgImpl] OnGetMultiServerImportFile End rc = " + returnCode.getValue());
		}
	}

	public void OnGetImportBroadInfo(HS_ID hsDeptID, HS_ID hsMsgID, ReturnCode retValue,
					ObjectHolder oBroadInfo)
	{
		int rc = 0;
		TManagerIF tm = null; 
		ArrayList aBroadInfo = new ArrayList();

		if (logger.isDebugEnabled()){
			logger.debug("OnGetImportBroadInfo Start hsDeptID = " + hsDeptID + " hsMsgID = " + hsMsgID);
		}

		if((tm = TManagerFactory.getInstance()) != null)
		{
			// The literal 1 is passed through as the last argument, and the holder is set only
			// when the lookup returns 0.
			if((rc = ImportFileManager.getBroadInfo(hsDeptID,hsMsgID,aBroadInfo,tm,1)) == 0)
				oBroadInfo.setValue(aBroadInfo);
		}
		else
			rc = 4004;

		retValue.setValue(rc);
		
		if (logger.isDebugEnabled()){
			logger.debug("OnGetImportBroadInfo End rc = " + rc);
		}
	}

	public void OnSignFileConvert(ReturnCode returnCode)
	{

		int rc = 0;
		TManagerIF tm = null;
		SignConversion si = null;

		// With no manager rc is 4004, which also skips the commit below, so tm is never used while
		// null.
		if ((tm = TManagerFactory.getInstance()) != null)
		{
			si = new SignConversion();
			rc = si.signConvert(tm);
		}
		else
			rc = 4004;

		// Only a successful conversion is committed. The result of exeTransaction becomes rc,
		// so a failed commit is reported to the caller.
		if (rc == 0)
			rc = tm.exeTransaction();

		returnCode.setValue(rc);
	}

	public void OnGetImportFileSecurityFlag(HS_ID hsUserID, HS_ID hsDeptID, int nApplID, HS_ID hsApprID,
											ReturnCode returnCode, ShortHolder uwViewFlag) {

		int rc = 0;

		if (logger.isDebugEnabled()) {
			logger.debug(
				"[ImportMsgImpl] OnGetImportFileSecurityFlag Start hsUserID = "
					+ hsUserID
					+ " hsDeptID = "
					+ hsDeptID
					+ " nApplID = "
					+ nApplID
					+ " hsApprID = "
					+ hsApprID);
		}

		// The flag defaults to 1 before the lookup, so a caller still gets 1 when no manager is
		// available; the lookup may replace it.
		uwViewFlag.setValue((short) 1);
		TManagerIF tm = null;

		if ((tm = TManagerFactory.getInstance()) != null) {
			// The lookup's code is returned as is, together with whatever value it has left in
			// uwViewFlag.
			rc = ImportFileManager.getImportFileSecurityFlag(hsUserID, hsDeptID, nApplID, hsApprID, uwViewFlag, tm);
			returnCode.setValue(rc);
		} else
			returnCode.setValue(4004);
		
		if (logger.isDebugEnabled()) {
			logger.debug("[ImportMsgImpl] OnGetImportFileSecurityFlag End rc = "
				+ returnCode.getValue() + " ViewFlag = " + uwViewFlag.getValue());
		}
	}
}
