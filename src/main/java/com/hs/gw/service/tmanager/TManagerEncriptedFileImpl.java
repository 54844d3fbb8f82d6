/*
 * TManager variant for encrypted files. receiveFiles receives the ID list and then the files, at
 * most once per instance. deleteFile does not touch the file; it queues a transaction. commitFiles
 * applies the queued transactions. Type 1 zips the upload, moves it into place and encodes it.
 * Type 2 first moves the existing file to a backup path, and type 3 only backs it up. The first
 * failure stops the walk and triggers rollbackFiles.
 */
package com.hs.gw.service.tmanager;

import com.hs.frmwk.hnet.StringHolder;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.gw.TaskFailException;
import com.hs.gw.appr.bizproc.ApprovalValidation;
import com.hs.gw.common.CommonConst;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.InitProperty;
import com.hs.gw.common.log.EL;
import com.hs.gw.service.fmanager.util.OpenFileUtil;
import com.hs.gw.service.idmgr.FName;
import com.hs.gw.service.tmanager.info.FileTransInfo;
import com.hs.gw.service.tmanager.info.TMgrFileInfo;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Iterator;

import org.apache.log4j.Logger;

/**
 *
 * 암호화된 업데이트 파일 트랜잭션을 관리하는 클래스
 * 
 */

public class TManagerEncriptedFileImpl extends TManager implements TManagerIF, CommonConst
{
	/**
	 * The logger uses TManagerFileImpl's category, so this class's output is configured and
	 * filtered under that name.
	 */
	static Logger 				logger = Logger.getLogger(TManagerFileImpl.class);
	
	
	public int execute() {
		return super.executeBatch();
	}
	
	public int receiveFiles(int nFileAction, int nFileCnt, HNetTransport transport) {

		int rc = 0;

		if(logger.isDebugEnabled())
			logger.debug("[TManagerEncriptedFileImpl] receiveFiles Start(FileCnt)");

		ArrayList aFileTransInfo = null;
		if (nFileCnt == 0) return rc;
		
		try {
			aFileTransInfo = new ArrayList();

			// A second receive on the same instance is refused with 3000.
			if (isInCompleted()) {
				logger.error("[TManagerEncriptedFileImpl]receiveFiles error : File receive already completed");
				return 3000;
			}

			// 본문, 첨부, 편집 별 FileID 생성 및 DB에 등록
			rc = receiveIDListWithFileAcion(nFileCnt, nFileAction, transport, aFileTransInfo);
			// 수신 된 파일의 무결성을 검증 하고 DiskCache 트랜잭션을 등록 한다.
			if (rc == 0) {
				rc = receiveFiles(aFileTransInfo, transport);
			}
			
			// This is set after the receive calls return, whether they failed or not, so a failed
			// receive cannot be retried on this instance. An exception thrown before this line
			// leaves the flag unset.
			setInComplete(true);
			
			// 결재평가 및 A/I 반영 작업
			if (rc == 0) {
				if(InitProperty.getProfileBool("Sanction", "checkAIUpdate", false)) {
					rc = ApprovalValidation.validateMainText(this, aFileTransInfo);
				}
			}

		} catch(TaskFailException e){
			// Exceptions become return codes here. A TaskFailException keeps its own code, and any
			// other exception gives 3000.
			rc = e.getErrorCode();
			EL.DisplayErrorCode(rc, e.getMessage(), "receiveFiles@TManagerEncriptedFileImpl", e);
		} catch (Exception e) {
			rc = 3000;
			logger.error("[TManagerEncriptedFileImpl]receiveFiles error" , e);
		} finally
		{
			aFileTransInfo = null;
		}

		if(logger.isDebugEnabled())
			logger.debug("[TManagerEncriptedFileImpl] receiveFiles End : " + rc);
		return rc;
	}

	/*
	 * 실제 파일 수신 및 통일본문 업데이트 처리에서 호출, 실제 파일을 수신 하고 파일 수신 트랜잭션을 DiskCache에 기록 한다.
	 */
	public int receiveFiles(ArrayList aFileTransInfo, HNetTransport transport)
	{
		if(logger.isDebugEnabled())
			logger.debug("[TManagerEncriptedFileImpl] receiveFiles(HNetTransport) Start");
		int rc = 0;
		FileTransInfo fti = null;
		// Stops at the first failing file and returns its code; later files are not received.
		for(Iterator iter = aFileTransInfo.iterator(); iter.hasNext();) {
			fti = (FileTransInfo)iter.next();
			if(logger.isDebugEnabled())
				logger.debug("[TManagerEncriptedFileImpl] receiveFiles(" + fti.hsFileID.toString() + 	')');

			rc = super.receiveFileAndEnrollTM(fti, transport);
			if (rc != 0) 
				break;
		}
		
		if(logger.isDebugEnabled())
			logger.debug("[TManagerEncriptedFileImpl] receiveFiles End" + " rc : " + rc);
		return rc;

	}

	public void dump() {
		super.dump();
	}

	public void setConnection(Connection cn) {
		this.cn = cn;
	}
	
	public int deleteFile(HS_ID hsFileID) {

		int rc = 0;
		TMgrFileInfo tmi = null;

		try {
			tmi = new TMgrFileInfo(hsFileID);
			tmi.set(
					3, 2,
					null, null);
			
			// The file is not removed now. A transaction is queued, and commitFiles applies it
			// later.
			rc = super.addFileTransaction(tmi);
		} catch (Exception e) {
			// Any exception while building or queueing the transaction is reported as 2000.
			rc = 2000;
			logger.error("[TManagerEncriptedFileImpl]deleteFile error : " + e.getMessage());
		} finally {
			tmi = null;
		}
		return rc;
	}
	
	/**
	 * 등록된 파일트랜잭션 aFileTransaction 정보를 이용하여 파일을 트랜잭션 처리 한다.
	 * 실패 시 rollbackFiles()를 수행한다.
	 */
	public int commitFiles() {
		if(logger.isDebugEnabled())
			logger.debug("[TManagerEncriptedFileImpl] commitFiles Start");
		
		int rc = 0;
		// With nothing queued it returns 0, and rollbackFiles is not called.
		if (aFileTransaction == null) return rc;
		
		// One holder is reused for every entry, and each getBackupFileID call overwrites its
		// value.
		StringHolder shSrcBackupFileID = new StringHolder();
		TMgrFileInfo tmfi = null;
		int transType = 0;
		
		for (Iterator iter = aFileTransaction.iterator(); iter.hasNext();)
		{
			tmfi = (TMgrFileInfo)iter.next();
	 		transType = tmfi.getTransType();
	 		
	 		if(logger.isDebugEnabled())
				logger.debug("[TManagerEncriptedFileImpl commitFiles TransType :" + transType);	 		

	 		// A transType other than 1, 2 or 3 does nothing. rc stays 0 and the entry is still
	 		// marked committed.
	 		switch (transType) {
				case 1 :
					/**
					 * 중요 : Zip -> Encode 순서 고정
					 */
	 				if(logger.isDebugEnabled()) {
	 					logger.debug("- tgt " + tmfi.getFilePath());
	 					logger.debug("- src " + tmfi.getUpBackupFilePath());
	 				}

					// Zip 처리
					if (tmfi.getUnzip()) {
						// Each later step runs only if the previous one returned 0, so a failed
						// zip leaves the upload where it is.
						rc = OpenFileUtil.zip(tmfi.getUpBackupFilePath());
					}
					
					// Upload 파일을 Target 파일로 복사
					if (rc == 0) {
						rc = renameFile(tmfi.getUpBackupFilePath(), tmfi.getFilePath());
					}

					// 암호화
					if (rc == 0) {
						rc = OpenFileUtil.encode(tmfi.getFilePath());
					}
					
					break;

				case 2 :
					// file_backup_id를 추출 한다.
					rc = FName.getBackupFileID(tmfi.getSrcBackupFileDir(), 
										new HS_ID(tmfi.getFileID()), shSrcBackupFileID);
					
					if (rc == 0) {
						if(logger.isDebugEnabled())
							logger.debug("[TManagerEncriptedFileImpl] commitfiles srcBackupFileID : " + shSrcBackupFileID.getValue());
						tmfi.setSrcBackupFileID(shSrcBackupFileID.getValue());
						// 기존 파일을 백업(복사)하고 업로드된 파일로 업데이트
						if(logger.isDebugEnabled()) {
							logger.debug("[TManagerEncriptedFileImpl] commitfiles Source Backup ");
							logger.debug("- Source " 	+ tmfi.getFilePath());
							logger.debug("- backup " 	+ tmfi.getSrcBackupFilePath());
						}

						// The existing file is moved to backup before the upload is moved in,
						// freeing the target path. If this move fails, the upload is left
						// untouched.
						rc = renameFile(tmfi.getFilePath(), tmfi.getSrcBackupFilePath());
						
						if (rc == 0) {
							if(logger.isDebugEnabled()) {
								logger.debug("[TManagerEncriptedFileImpl] commitfiles upload file to src file copy  ");
								logger.debug("- upload file " + tmfi.getUpBackupFilePath());
								logger.debug("- source file " + tmfi.getFilePath());
							}
							
							// Zip 처리
							if (tmfi.getUnzip()) {
								rc = OpenFileUtil.zip(tmfi.getUpBackupFilePath());
							}
							
							// Upload 파일을 Target 파일로 복사
							if (rc == 0) {
								rc = renameFile(tmfi.getUpBackupFilePath(), tmfi.getFilePath());
							}
							
							// 암호화
							if (rc == 0) {
								rc = OpenFileUtil.encode(tmfi.getFilePath());
							}
						}
					}
					break;
		
				case 3 :
					// file_backup_id를 추출 한다.
					rc = FName.getBackupFileID(tmfi.getSrcBackupFileDir(), 
							new HS_ID(tmfi.getFileID()), shSrcBackupFileID);
					if (rc == 0) {
						tmfi.setSrcBackupFileID(shSrcBackupFileID.getValue());
						// Only the backup move happens here; no upload file is involved.
						rc = renameFile(tmfi.getFilePath(), tmfi.getSrcBackupFilePath());
					}

					break;
				}
	
				// 트랜잭션 상태를 commit으로 설정한다.
				tmfi.setStatus(2);
			if (rc != 0) break;
		} // end for
		shSrcBackupFileID = null;

		if (rc != 0) {
			// Rollback's own result is ignored; commitFiles returns the code of the first failing
			// step.
			rollbackFiles();
		}

		if(logger.isDebugEnabled())
			logger.debug("[TManagerEncriptedFileImpl] commitFiles End : " + rc);
		return rc;
	}
}
