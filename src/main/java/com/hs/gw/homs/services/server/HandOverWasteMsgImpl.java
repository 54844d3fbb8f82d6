/*
 * Receives lists of approval IDs over the network and applies hand-over, waste, recover or clear
 * actions to them through a data-access class, committing through a transaction manager. Each
 * handler reads a short item count from the transport stream and unmarshals that many IDs into the
 * list. It then calls the matching DAO method and commits only when that method returns 0.
 * Failures roll back and end as a code in the caller's ReturnCode.
 */
package com.hs.gw.homs.services.server;

import com.hs.frmwk.hnet.HNetMarshalArrayList;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.ProxyBase;
import com.hs.gw.TaskFailException;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.log.EL;
import com.hs.gw.homs.services.HandOverWasteMsgIF;
import com.hs.gw.service.handoverwaste.dao.AnsiHandOverWasteDAO;
import com.hs.gw.service.tmanager.TManagerFactory;
import com.hs.gw.service.tmanager.TManagerIF;

import java.util.Iterator;

import org.apache.log4j.Logger;

public class HandOverWasteMsgImpl extends ProxyBase implements HandOverWasteMsgIF
{
	static Logger logger = Logger.getLogger(ApprMsgImpl.class);
	
	/**
	 * Unlike the other two handlers, this one accepts a count of zero and sends it to a separate
	 * DAO call.
	 */
	public void OnHandOverApproval(HS_ID hsDeptID, 
			int nTgtFldrApplID,
			String szYear, 
			HNetMarshalArrayList ArrayApprID,
			ReturnCode retCode)
	{
		int rc = 0;
		int nApprCount = 0;
		TManagerIF tm = null;


		HNetTransport trans = getTransport();
		java.io.InputStream in = trans.getInputStream();
		
		// The count is read from the stream before the IDs themselves, because the unmarshal below
		// consumes the items that follow it.
		nApprCount = ArrayApprID.unmarshalItemCountAsShort(in);

		if (logger.isDebugEnabled())
		{
			logger.debug("[HandOverWasteMsgImpl.OnHandOverApproval] hsDeptID = " + hsDeptID + ", hsTgtFldrApplID = " + nTgtFldrApplID
			+ ", szYear = " + szYear  + ", ApprIDCount = "+ nApprCount);
		}

		try
		{
			// The list is sized with one blank HS_ID per announced item before unmarshal reads
			// them. For example, a count of 3 adds three blank entries.
			for (int i=0; i<nApprCount; i++)
				ArrayApprID.add(new HS_ID());
			
			ArrayApprID.unmarshal(in);
			Iterator itApprIDs = ArrayApprID.iterator();

			tm = TManagerFactory.getInstance();
			// A return from inside try still runs finally, so the caller gets 4006, but the
			// closing debug log below is skipped.
			if (null == tm)
			{
				rc = 4006;
			    EL.DisplayErrorCode(rc, " tm is null", "[HandOverWasteMsgImpl.OnHandOverApproval]");
				return ;
			}
			
			//내용없이 넘어온것은 전체일겨우한다.
			if(nApprCount == 0)
				rc = AnsiHandOverWasteDAO.HandOverApprovalALL(tm,hsDeptID,nTgtFldrApplID,szYear,nApprCount,itApprIDs);
			else
				rc = AnsiHandOverWasteDAO.HandOverApproval(tm,hsDeptID,nTgtFldrApplID,szYear,nApprCount,itApprIDs);
			
			// A non-zero DAO result is only logged: no commit is attempted, and that rc is passed
			// back unchanged.
			if(rc == 0)
			{
				rc = tm.exeTransaction();
				if(0 != rc)
				{
					// If the commit itself fails, the work is rolled back and the commit's
					// non-zero result is what the caller receives.
					tm.rollback();
					EL.DisplayErrorCode(rc, "tm.exeTransaction() is failed", "[HandOverWasteMsgImpl.OnHandOverApproval]");
				}
			}
			else
			{
				EL.DisplayErrorCode(rc, "WasteApproval() is failed", "[HandOverWasteMsgImpl.OnHandOverApproval]");
			}
			
		}
		catch (TaskFailException e)
		{
			// A TaskFailException carries its own code, which replaces rc; any other exception
			// becomes 3000.
			if (null != tm)
			{
				tm.rollback();
			}
			e.printStackTrace(logger);
			rc = e.getErrorCode();
		}
		catch (Exception e)
		{
			if (null != tm)
			{
				tm.rollback();
			}
			EL.DisplayErrorCode(rc, "exception occured",
					"[HandOverWasteMsgImpl.OnHandOverApproval]", e);
			rc = 3000;
		}
		finally
		{
			// Only the local reference is dropped; no connection is closed here.
			tm = null;
			retCode.setValue(rc);
		}

		if (logger.isDebugEnabled())
		{
			logger.debug("[HandOverWasteMsgImpl.OnHandOverApproval]"
				+ " hsDeptID =" + hsDeptID
				+ " cnt=" + ArrayApprID.size()
				+ "rc=" + rc);
		}
	}	
	
	
	
	
	
	
	/**
	 * Applies the waste action to a non-empty list of approvals; an empty list is rejected with
	 * 3411 before any manager is obtained.
	 */
	public void OnWasteApproval(HS_ID hsDeptID, 
			int nTgtFldrApplID,
			String szYear, 
			HNetMarshalArrayList ArrayApprID,
			ReturnCode retCode)
	{
		int rc = 0;
		int nApprCount = 0;
		TManagerIF tm = null;


		HNetTransport trans = getTransport();
		java.io.InputStream in = trans.getInputStream();
		
		nApprCount = ArrayApprID.unmarshalItemCountAsShort(in);

		if (logger.isDebugEnabled())
		{
			logger.debug("[HandOverWasteMsgImpl.OnWasteApproval] hsDeptID = " + hsDeptID + ", hsTgtFldrApplID = " + nTgtFldrApplID
			+ ", szYear = " + szYear  + ", ApprIDCount = '"+ nApprCount);
		}

		if(nApprCount != 0)
		{
			
			try
			{
				for (int i=0; i<nApprCount; i++)
					ArrayApprID.add(new HS_ID());
				
				ArrayApprID.unmarshal(in);
				Iterator itApprIDs = ArrayApprID.iterator();

				tm = TManagerFactory.getInstance();
				if (null == tm)
				{
					rc = 4006;
				    EL.DisplayErrorCode(rc, " tm is null", "[HandOverWasteMsgImpl.OnWasteApproval]");
					return ;
				}

				rc = AnsiHandOverWasteDAO.WasteApproval(tm,hsDeptID,nTgtFldrApplID,szYear,nApprCount,itApprIDs); 
				if(rc == 0)
				{
					rc = tm.exeTransaction();
					if(0 != rc)
					{
						tm.rollback();
						EL.DisplayErrorCode(rc, "tm.exeTransaction() is failed", "[HandOverWasteMsgImpl.OnWasteApproval]");
					}
				}
				else
				{
					EL.DisplayErrorCode(rc, "WasteApproval() is failed", "[HandOverWasteMsgImpl.OnWasteApproval]");
				}
			}
			catch (TaskFailException e)
			{
				if (null != tm)
				{
					tm.rollback();
				}
				e.printStackTrace(logger);
				rc = e.getErrorCode();
			}
			catch (Exception e)
			{
				if (null != tm)
				{
					tm.rollback();
				}
				EL.DisplayErrorCode(rc, "exception occured",
						"[HandOverWasteMsgImpl.OnWasteApproval]", e);
				rc = 3000;
			}
			finally
			{
				tm = null;
				retCode.setValue(rc);
			}
		}
		else
		{
			// Nothing more is read from the stream when the count is zero.
			rc = 3411;
			EL.DisplayErrorCode(rc, "MsgCount is zero", "[HandOverWasteMsgImpl.OnWasteApproval]");
			retCode.setValue(rc);
		}

		if (logger.isDebugEnabled())
		{
			logger.debug("[HandOverWasteMsgImpl.OnWasteApproval]"
				+ " hsDeptID =" + hsDeptID
				+ " cnt=" + ArrayApprID.size()
				+ "rc=" + rc);
		}
	}
	
	/**
	 * The value of nWasteAction picks the DAO call for a non-empty list, and an empty list is
	 * rejected with 3411 as in the waste handler.
	 */
	public void OnRecoverClearApproval(HS_ID hsDeptID, 
			HS_ID hsFldrID,
			int nWasteAction, 
			HNetMarshalArrayList ArrayApprID,
			ReturnCode retCode)
	{
		int rc = 0;
		int nApprCount = 0;
		TManagerIF tm = null;


		HNetTransport trans = getTransport();
		java.io.InputStream in = trans.getInputStream();
		
		nApprCount = ArrayApprID.unmarshalItemCountAsShort(in);

		if (logger.isDebugEnabled())
		{
			logger.debug("[HandOverWasteMsgImpl.OnRecoverClearApproval] hsDeptID = " + hsDeptID.toString() + ", hsFldrID = " + hsFldrID.toString()
			+ ", nWasteAction = " + nWasteAction );
		}

		if(nApprCount != 0)
		{
			try
			{
				
				for (int i=0; i<nApprCount; i++)
					ArrayApprID.add(new HS_ID());
				
				ArrayApprID.unmarshal(in);
				Iterator itApprIDs = ArrayApprID.iterator();

				tm = TManagerFactory.getInstance();
				if (null == tm)
				{
					rc = 4006;
				    EL.DisplayErrorCode(rc, " tm is null", "[HandOverWasteMsgImpl.OnRecoverClearApproval]");
					return ;
				}

				// Only the value 5 selects recovery; every other value goes to ClearApproval, with
				// the value passed along.
				if(nWasteAction == 5)
					rc = AnsiHandOverWasteDAO.RecoverApproval(tm,nApprCount,itApprIDs);
				else
					rc = AnsiHandOverWasteDAO.ClearApproval(tm,nWasteAction,nApprCount,itApprIDs);
				
				if(rc == 0)
				{
					rc = tm.exeTransaction();
					if(0 != rc)
					{
						tm.rollback();
						EL.DisplayErrorCode(rc, "tm.exeTransaction() is failed", "[HandOverWasteMsgImpl.OnRecoverClearApproval]");
					}
				}
				else
				{
					EL.DisplayErrorCode(rc, "WasteApproval() is failed", "[HandOverWasteMsgImpl.OnRecoverClearApproval]");
				}
			}
			catch (TaskFailException e)
			{
				if (null != tm)
				{
					tm.rollback();
				}
				e.printStackTrace(logger);
				rc = e.getErrorCode();
			}
			catch (Exception e)
			{
				if (null != tm)
				{
					tm.rollback();
				}
				EL.DisplayErrorCode(rc, "exception occured",
						"[HandOverWasteMsgImpl.OnRecoverClearApproval]", e);
				rc = 3000;
			}
			finally
			{
				tm = null;
				retCode.setValue(rc);
			}
		}
		else
		{
			rc = 3411;
			EL.DisplayErrorCode(rc, "MsgCount is zero", "[HandOverWasteMsgImpl.OnRecoverClearApproval]");
			retCode.setValue(rc);
		}

		if (logger.isDebugEnabled())
		{
			logger.debug("[HandOverWasteMsgImpl.OnRecoverClearApproval]"
				+ " hsDeptID =" + hsDeptID.toString()
				+ " cnt=" + ArrayApprID.size()
				+ "rc=" + rc);
		}
	}
}
