/*
 * Receives an organization move from another server and answers approval-count queries for a user.
 * loadMoveOrgFiles reads from the transport's input stream in a fixed order: first the meta file
 * count and the meta files, then the record file count and the record files. Both sets go into one
 * base directory, and the filled MoveOrgMetaInfo is then passed to a loader chosen by
 * MoveOrgLoaderFactory. Each step returns an int code, and the first non-zero code is written to
 * the caller's ReturnCode and stops the move.
 */
package com.hs.gw.homs.services.server;

import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.ProxyBase;
import com.hs.frmwk.server.multicast.MulticastInputStream;
import com.hs.gw.common.DumpPublisher;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.MessageConst;
import com.hs.gw.homs.services.MoveOrgMsgIF;
import com.hs.gw.multiserver.bizproc.MoveOrgConditionValidation;
import com.hs.gw.multiserver.bizproc.MoveOrgLoaderUtil;
import com.hs.gw.multiserver.bizproc.MoveOrgUtil;
import com.hs.gw.multiserver.ctrl.MoveOrgLoaderFactory;
import com.hs.gw.multiserver.ctrl.MoveOrgLoaderIF;
import com.hs.gw.multiserver.info.MoveOrgMetaInfo;
import com.hs.gw.service.fldr.consts.FldrConst;

import java.io.InputStream;
import java.util.ArrayList;

import org.apache.log4j.Logger;

public class MoveOrgMsgImpl extends ProxyBase 
				implements MessageConst, FldrConst,MoveOrgMsgIF
{
	static Logger logger = Logger.getLogger(MoveOrgMsgImpl.class);
	
	/**
	 * Receives the meta and record files of an organization move and runs the matching loader.
	 */
	public void loadMoveOrgFiles(
		com.hs.frmwk.hnet.ObjectHolder ohMetaInfo,
		com.hs.frmwk.hnet.HNetFileArrayList aMetaFiles,
		com.hs.frmwk.hnet.HNetFileArrayList aRecordFiles, 
		com.hs.frmwk.hnet.ReturnCode returnCode)
	{
		logger.info("[MULTI](MoveOrgMsgImpl.loadMoveOrgFiles)");
		int rc = 3000;

		HNetTransport trans = getTransport();
		InputStream is = trans.getInputStream();
		MoveOrgMetaInfo mInfo = (MoveOrgMetaInfo)ohMetaInfo.getValue();
		
		// setBaseDir has to run before makeDirForBeginMove because that call reads szBaseDir, and
		// both file sets are later written under that same directory.
		mInfo.setBaseDir();
		rc = MoveOrgUtil.makeDirForBeginMove(mInfo.szBaseDir);

		if (rc != 0)
		{
			logger.error(new StringBuffer().append("[MULTI](loadMoveOrgFiles) makeDirForBeginProc Fail (").append(rc).append(")").toString());
			returnCode.setValue(rc);
			return;
		}

		int fileCnt = 0;
		// Reading the item count moves the stream past the list header, so it must come before
		// getMetaFiles; the record count is read the same way only after all meta files are
		// consumed.
		fileCnt = aMetaFiles.unmarshalItemCount(is);
		// The same multicast flag is passed to both the meta and the record file readers.
		boolean multicaseted = (is instanceof MulticastInputStream);
		rc = MoveOrgLoaderUtil.getMetaFiles
				(is,mInfo.szBaseDir,mInfo.aMetaFileInfo,multicaseted);
		if(rc != 0)
		{
			logger.error(new StringBuffer().append("[MULTI](loadMoveOrgFiles) getFiles Fail (").append(rc).append(")").toString());
			returnCode.setValue(rc);
			return;
		}

		fileCnt = aRecordFiles.unmarshalItemCount(is);
		rc = MoveOrgLoaderUtil.getRecordFiles
				(is,mInfo.szBaseDir,mInfo.aRecordFileInfo,multicaseted);
		if(rc != 0)
		{
			logger.error(new StringBuffer().append("[MULTI](loadMoveOrgFiles) getFiles Fail (").append(rc).append(")").toString());
			returnCode.setValue(rc);
			return;
		}
		
		if (logger.isDebugEnabled())
		{
			logger.debug(DumpPublisher.dumpToStringBuffer(mInfo).toString());
		}
		// The loader is chosen only after both file sets are on disk; a null loader is reported as
		// 3000 and nothing is run.
		MoveOrgLoaderIF loader = MoveOrgLoaderFactory.getLoader(mInfo);
		if (loader == null)
		{
			logger.error("[MULTI](loadMoveOrgFiles) getLoader Fail ");
			returnCode.setValue(3000);
			return;
		}
		
		rc = loader.proc();
		if(rc != 0)
		{
			logger.error("[MULTI](loadMoveOrgFiles) loader.proc Fail ");
		}

		returnCode.setValue(rc);
	}

	/**
	 * Parses userId as a decimal int and wraps it in an HS_ID of type 1.
	 * MoveOrgConditionValidation fills the counts list, which goes back in objHolder only when rc
	 * is 0. A non-numeric userId throws and is logged, and the finally block then writes 2005 to
	 * returnCode.
	 */
	public void getApprovalCount(StringBuffer userId, ReturnCode returnCode, ObjectHolder objHolder)
	{
		if(logger.isDebugEnabled()) logger.debug(new StringBuffer().append("[MoveOrgMsgImpl.getApprovalCount] START(").append(userId.toString()).append(")").toString());

		int rc = 3000;

		try
		{
			HS_ID huserId = new HS_ID(1, new Integer(userId.toString()).intValue());
			ArrayList counts = new ArrayList(6);
			MoveOrgConditionValidation mocv = new MoveOrgConditionValidation(huserId);
			rc = mocv.getApprovalCount(counts);
			if(0 == rc) objHolder.setValue(counts);
			returnCode.setValue(rc);
		}
		catch(Exception e)
		{
			logger.error("[MoveOrgMsgImpl.getApprovalCount] error ",e);
			rc = 2005;
		}
		finally
		{
			returnCode.setValue(rc);
		}

		if(logger.isDebugEnabled()) logger.debug(new StringBuffer().append("[MoveOrgMsgImpl.getApprovalCount] END rc => ").append(rc).toString());
	}

}
