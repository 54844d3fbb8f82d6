/*
 * Loads transferred record files into the database in three stages, through a transaction manager
 * taken from TManagerFactory when the loader is constructed. proc runs preprocess, load and
 * postprocess in that order and returns the first non-zero code it gets, so a later stage runs
 * only if the earlier ones returned 0. preprocess resets tm before any insert. load queues each
 * record file under szBaseDir into tm and executes tm once per file. postprocess does nothing here
 * and returns 0, so subclasses can override any stage.
 */
package com.hs.gw.multiserver.ctrl;

import com.hs.gw.common.dao.crs.CachedRowSetUtil;
import com.hs.gw.common.dao.crs.HRSFileInfo;
import com.hs.gw.multiserver.consts.MoveOrgLoaderConst;
import com.hs.gw.multiserver.info.MoveOrgMetaInfo;
import com.hs.gw.service.tmanager.TManagerFactory;
import com.hs.gw.service.tmanager.TManagerIF;

import org.apache.log4j.Logger;

public abstract class MoveOrgLoaderIF implements MoveOrgLoaderConst
{
	static Logger logger = Logger.getLogger(MoveOrgLoaderIF.class);

	public MoveOrgMetaInfo mInfo; 
	protected TManagerIF tm;

	// CONSTRUCTOR
	public MoveOrgLoaderIF(MoveOrgMetaInfo mInfo)
	{
		this.mInfo = mInfo;
		//-----------------------------------------
		// Workflow Transaction Manager 구성
		//-----------------------------------------
		tm = TManagerFactory.getInstance();
	}
	
	// PROCESS
	public int proc()
	{
		int rc = 0;
		
		//-----------------------------------------
		// DATA처리를 위한 준비 작업
		//-----------------------------------------
		rc = preprocess();
		if( rc != 0 )
		{
			logger.error("[MULTI](loadMoveOrgFiles) loader.preprocess Fail ");
			return rc;
		}
	
		//-----------------------------------------
		// DATA처리
		//-----------------------------------------
		rc = load();
		if( rc != 0 )
		{
			logger.error("[MULTI](loadMoveOrgFiles) loader.load Fail ");
			return rc;
		}
	
		//-----------------------------------------
		// DATA처리를 위한 후처리 작업
		//-----------------------------------------
		rc = postprocess();
		if( rc != 0 )
		{
			logger.error("[MULTI](loadMoveOrgFiles) loader.postprocess Fail ");
			return rc;
		}
		
		return rc;
	}

	// PRE PROCESS
	public int preprocess()
	{
		logger.info("[MULTI](MoveOrgLoaderIF.preprocess)");
		int rc = 0;
		//-----------------------------------------
		// 0. 트랜젝젼 Clear 및 All rollback
		//-----------------------------------------
		return tm.exeTransaction(false, true);
	}

	// LOAD XML
	public int load()
	{
		logger.info("[MULTI](MoveOrgLoaderIF.load)");
		int rc = 0;
		// Files are handled in list order; an empty aRecordFileInfo leaves rc at 0 and returns
		// success without executing tm.
		for( int i = 0; i < mInfo.aRecordFileInfo.size(); i++ )
		{
			//-----------------------------------------
			// XML을 처리해준다.
			//-----------------------------------------
			rc = CachedRowSetUtil.insertCachedRowSetByFileInfo(mInfo.szBaseDir, (HRSFileInfo)mInfo.aRecordFileInfo.get(i), true, true, tm);
	
			if( rc != 0 )
			{
				logger.error("[MULTI](MoveOrgLoaderIF.load) processXml Fail ");
				return rc;
			}
			// Executing after every file means that when file 3 fails, the transactions for files
			// 1 and 2 have already been executed.
			rc = tm.exeTransaction(); // TM에 저장해놓았던 모든 트랜젝션을 실행한다. 
			if( rc != 0 )
			{
				logger.error("[MULTI](MoveOrgLoaderIF.load) exeTransaction Fail ");
				return rc;
			}
		}
	
		return rc;
	}

	// POST PROCESS
	public int postprocess()
	{
		logger.info("[MULTI](MoveOrgLoaderIF.postprocess)");
		int rc = 0;
		
		return rc;
	}
	
}
