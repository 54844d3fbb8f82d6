/*
 * Sends one organization move to a target server. makeMetaFiles builds a temporary directory under
 * szBaseDir, fills it with record files from a fixed chain of MoveOrgFileMakerForDept calls that
 * share tm and mInfo, and then writes the meta file. moveOrg calls makeMetaFiles first, because
 * that method creates tm and the files. It then turns mInfo's file info into transfer lists and
 * passes them with mInfo to the target through the MoveOrgMsgStub remote call. The local tm is
 * executed only after the target reports 0, and every failure after the directory step clears the
 * temporary directory.
 */
package com.hs.gw.multiserver.ctrl;

import com.hs.frmwk.hnet.HNetFileArrayList;
import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hrmi.ConnectionSourceRepository;
import com.hs.gw.common.DumpPublisher;
import com.hs.gw.homs.services.client.MoveOrgMsgStub;
import com.hs.gw.multiserver.bizproc.MoveOrgFileMakerForDept;
import com.hs.gw.multiserver.bizproc.MoveOrgUtil;
import com.hs.gw.multiserver.consts.MoveOrgLoaderConst;
import com.hs.gw.multiserver.info.MoveOrgMetaInfo;
import com.hs.gw.service.fldr.consts.FldrConst;
import com.hs.gw.service.tmanager.TManagerFactory;
import com.hs.gw.service.tmanager.TManagerIF;
import com.hs.gw.util.FileUtils;

import java.util.ArrayList;

import org.apache.log4j.Logger;

public class MoveOrgSender implements FldrConst, MoveOrgLoaderConst
{
	static Logger logger = Logger.getLogger(MoveOrgSender.class);
	/**
	 * Assigned only in makeMetaFiles, so the exeTransaction at the end of moveOrg relies on
	 * makeMetaFiles having run first, which moveOrg ensures.
	 */
	private TManagerIF	tm;
	
	// DATA
	private MoveOrgMetaInfo mInfo = null;
	
	// RMI STUB
	private MoveOrgMsgStub stub;
	
	// CONSTRUCTOR
	public MoveOrgSender(	MoveOrgMetaInfo mInfo)
	{
		logger.info("->(MoveOrgSender)");
		this.mInfo = mInfo;
		this.stub = new MoveOrgMsgStub();
	}
	/**
	 * Package-level hook that replaces the stub created in the constructor; it has to be called
	 * before moveOrg for the call to use it.
	 */
	void _setStub(MoveOrgMsgStub stub)
	{
		this.stub = stub;
	}
	
	public int makeMetaFiles()
	{
		logger.info("->(makeMetaFiles) ");
		int rc = 3000;
		//-----------------------------------------
		// Workflow Transaction Manager 구성
		//-----------------------------------------
		tm = TManagerFactory.getInstance();
	
		//-----------------------------------------
		// 0. 작업준비
		//-----------------------------------------
		rc = MoveOrgUtil.makeDirForBeginMove(mInfo.szBaseDir);
		// A failure here returns without clearing szBaseDir, while every later step clears it
		// before returning its code.
		if( rc != 0 )
		{
			logger.error("[MULTI](moveOrgMultiSvr) makeDirForBeginProc Fail ("+rc+")");
			return rc;
		}

		//-----------------------------------------
		// 1. 폴더정보 파일생성
		//-----------------------------------------
		rc = MoveOrgFileMakerForDept.makeRSFilesForFldr(tm, mInfo);
		// The makers run in a fixed order and share tm, so the first non-zero code stops the chain
		// and later files are never built.
		if( rc != 0 )
		{
			logger.error("[MULTI](makeMetaFiles) makeXRSFilesForFldr Fail ");
			FileUtils.clearTempDirectory(mInfo.szBaseDir);
			return rc;
		}
		//-----------------------------------------
		// 2. 결재정보 파일생성
		//-----------------------------------------
		rc = MoveOrgFileMakerForDept.makeXRSFilesForApproval2(tm, mInfo);
		if( rc != 0 )
		{
			logger.error("[MULTI](makeMetaFiles) makeXRSFilesForApproval Fail ");
			FileUtils.clearTempDirectory(mInfo.szBaseDir);
			return rc;
		}
		//-----------------------------------------
		// 3-1. 참조/협조/수신근거
		// 4-2. 공람보관 파이프 정보파일생성 (기안자 Basis)
		//-----------------------------------------
		rc = MoveOrgFileMakerForDept.makeXRSFilesForExamByRequestDept(tm, mInfo);
		if( rc != 0 )
		{
			logger.error("[MULTI](makeMetaFiles) makeXRSFilesForExamByRequestDeptID Fail ");
			FileUtils.clearTempDirectory(mInfo.szBaseDir);
			return rc;
		}
		//-----------------------------------------
		// 3-2. 참조/협조/수신근거
		// 4-3. 공람보관 파이프 정보파일생성 (접수자 Basis)
		//-----------------------------------------
		rc = MoveOrgFileMakerForDept.makeXRSFilesForExamByOrgSigner(tm, mInfo);
		if( rc != 0 )
		{
			logger.error("[MULTI](makeMetaFiles) makeXRSFilesForExamByOrgSignerID Fail ");
			FileUtils.clearTempDirectory(mInfo.szBaseDir);
			return rc;
		}
		
		//-----------------------------------------
		// 6. 이관테이블 파일정보 생성
		//-----------------------------------------
		rc = MoveOrgFileMakerForDept.makeXRSFilesForImportTable(tm, mInfo);
		if( rc != 0 )
		{
			logger.error("[MULTI](makeMetaFiles) makeXRSFilesForImportTable Fail ");
			FileUtils.clearTempDirectory(mInfo.szBaseDir);
			return rc;
		}
		rc = MoveOrgFileMakerForDept.makeXRSFilesForUserDocumentTable(tm, mInfo);
		if( rc != 0 )
		{
			logger.error("[MULTI](makeMetaFiles) makeXRSFilesForImportTable Fail ");
			FileUtils.clearTempDirectory(mInfo.szBaseDir);
			return rc;
		}

		//-----------------------------------------
		// 7. 메타파일생성
		//-----------------------------------------
		ArrayList aMetaFiles = new ArrayList();
		// The list passed to writeMetaInfoFiles holds only mInfo itself.
		aMetaFiles.add( mInfo );
		rc = MoveOrgUtil.writeMetaInfoFiles(mInfo, aMetaFiles );
		if( rc != 0 )
		{
			logger.error("[MULTI](makeMetaFiles) writeMetaInfoFile Fail ");
			FileUtils.clearTempDirectory(mInfo.szBaseDir);
			return rc;
		}
		
		return rc;
	}
	
	public int moveOrg()
	{
		if (logger.isDebugEnabled())
		{
			logger.debug("[MULTI](moveOrgMultiSvr) Start Sending Files...");
			// DUMP
			logger.debug( DumpPublisher.dumpToStringBuffer(mInfo).toString() );
		}
		
		int rc = 0;
		//-----------------------------------------
		// 1. 각종 DB화일 만들기
		//-----------------------------------------
		if( ( rc = makeMetaFiles()) != 0 ) return 3000;
	
		//-----------------------------------------
		// 2. 전송할 화일 목록 구성
		//-----------------------------------------
		HNetFileArrayList aHNetMetaFiles = MoveOrgUtil.getHNetFileListByMetaFileInfo(mInfo.szBaseDir, mInfo.aMetaFileInfo);
		HNetFileArrayList aHNetRecordFiles = MoveOrgUtil.getHNetFileListByRecordFileInfo(mInfo.szBaseDir, mInfo.aRecordFileInfo);

		//-----------------------------------------
		// 4. RMI콜하여 처리
		//-----------------------------------------
		stub.setConnectionSource(ConnectionSourceRepository.getConnectionSource(mInfo.nTgtSID, true));

		// The remote result comes back through objRc rather than a return value; it starts from
		// init(false) and is read with getValue after the call.
		ReturnCode objRc = new ReturnCode();
		objRc.init(false);
		ObjectHolder ohMetaInfo = new ObjectHolder();
		ohMetaInfo.setValue(mInfo);
		// 86,400,000 ms is 24 hours, which gives a long remote load time to finish before the
		// socket read times out.
		stub.setSoTimeout(86400000); // 24 * 60 * 60 * 1000
		stub.loadMoveOrgFiles(ohMetaInfo, aHNetMetaFiles, aHNetRecordFiles, objRc);
		if( ( rc = objRc.getValue() ) != 0   )
		{
			logger.error("[MULTI](moveOrgMultiSvr) stub.loadMoveOrgFiles Fail ");
			FileUtils.clearTempDirectory(mInfo.szBaseDir);
			return rc;
		}
		
		// The local transactions queued while the files were built are executed only after the
		// target returned 0; when the target fails, they are left unexecuted and the directory is
		// cleared.
		return tm.exeTransaction(); // commit
	}	
}
