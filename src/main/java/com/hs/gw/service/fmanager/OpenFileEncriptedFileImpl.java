package com.hs.gw.service.fmanager;

import com.hs.frmwk.hnet.HNetFile;
import com.hs.frmwk.hnet.StringHolder;
import com.hs.frmwk.hnet.store.HNetFileStoreToFile;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.gw.common.CommonConst;
import com.hs.gw.service.fmanager.info.OpenFileInfo;
import com.hs.gw.service.fmanager.util.HDFile;
import com.hs.gw.service.fmanager.util.OpenFileUtil;
import com.hs.gw.service.idmgr.FName;
import com.hs.gw.service.tmanager.TManagerIF;
import com.hs.gw.service.tmanager.info.TMgrFileInfo;

import java.io.File;
import java.sql.ResultSet;

import org.apache.log4j.Logger;

/**
 * Open strategy for files kept encrypted on disk. Each entry point first registers a fresh backup
 * copy with the transaction manager, copies the source into it and decodes it in place. Callers
 * then read the decoded backup through getFilePath().
 */
public class OpenFileEncriptedFileImpl extends OpenFileInfo implements OpenFileIF, CommonConst {
	/**
	 * The logger is keyed to OpenFileFileImpl, so this class's output appears under that category
	 * and its log prefixes say the same.
	 */
	static Logger logger = Logger.getLogger(OpenFileFileImpl.class);
	/**
	 * hnetTransport에 파일을 추가한다.
	 * 
	 * @param tm
	 *            Transaction Manager Interface
	 * @param transport
	 *            데이터를 전송하기 위한 Network Transport
	 * @return 0이면 성공, 0이 아니면 실패
	 */
	public int addFileToTransport(TManagerIF tm, HNetTransport transport) {
		int rc = 0;
		if (logger.isDebugEnabled())
			logger.debug("[OpenFileFileImpl] addFileToTransport Start(" + hsFileID.toString() + ")");
		HNetFile hnetfile = null;
		File file = null;
		try {
			// A fresh backup ID and transaction are registered on every call, so repeated calls
			// for the same file leave one backup per call.
			rc = decodeFile(tm);
			if (rc == 0) {
				file = new File(this.getFilePath());
				// Decoding can report success while the backup is missing or empty, so the content
				// is checked before the file is handed to the transport. 1010 marks that case.
				if (!HDFile.existFileContent(file)) {
					rc = 1010;
					logger.error("[OpenFileFileImpl]addFileToTransport file open error");
				} else {
					hnetfile = new HNetFile(new HNetFileStoreToFile(file));
					transport.add(hnetfile);
				}
			}
		} catch (Exception e) {
			logger.error("[OpenFileFileImpl] addFileToTransport open file error :", e);
		} finally {
			hnetfile = null;
			file = null;
		}
		if (logger.isDebugEnabled())
			logger.debug("[OpenFileFileImpl] addFileToTransport filepath :" + this.getFilePath());
		return rc;
	}

	/**
	 * HNetFile에 파일을 추가한다.
	 * 
	 * @param tm
	 *            Transaction Manager Interface
	 * @return 0이면 성공, 0이 아니면 실패
	 */
	public int addFileToTransport(TManagerIF tm, HNetFile hnetfile) {
		if (logger.isDebugEnabled())
			logger.debug("[OpenFileFileImpl]addFileToTransport Start(" + hsFileID.toString() + ")");
		int rc = 0;
		File file = null;
		try {
			rc = decodeFile(tm);
			if (rc == 0) {
				file = new File(this.getFilePath());
				if (!HDFile.existFileContent(file)) {
					rc = 1010;
					logger.error("[OpenFileFileImpl]addFileToTransport file open error");
				} else {
					hnetfile.setFileStore(new HNetFileStoreToFile(file));
				}
			}

		} catch (Exception e) {
			// 1001 covers any exception, including one thrown by decodeFile, and it overrides an
			// earlier nonzero rc.
			rc = 1001;
			logger.error("[OpenFileFileImpl]addFileToTransport file open error : " + e.getMessage());
		} finally {
			file = null;
		}
		if (logger.isDebugEnabled())
			logger.debug("[OpenFileFileImpl]addFileToTransport End : " + rc);
		return rc;
	}

	/**
	 * File을 Copy한다.
	 * 
	 * @param tm
	 *            Transaction Manager Interface
	 * @param szFilePath
	 *            타겟 File Path
	 * @return 0 이상이면 실패
	 */
	public int openFile(TManagerIF tm, String szFilePath) {
		if (logger.isDebugEnabled())
			logger.debug("[OpenFileFileImpl]openFile Start(" + szFilePath + ')');
		int rc = 0;
		try {
			rc = decodeFile(tm);
			if (rc == 0) {
				// The copy source is the decoded backup, so the target receives plain content
				// rather than the encrypted original.
				HDFile.copy(this.getFilePath(), szFilePath);
			}
		} catch (Exception e) {
			// 1000 is this method's code for any exception. Failures inside decodeFile arrive as
			// its own codes, such as 3000.
			rc = 1000;
			logger.error("OpenFileUtil]getBackupFile file copy error : " + e.getMessage());
		}
		if (logger.isDebugEnabled())
			logger.debug("[OpenFileFileImpl]openFile End : " + rc);
		return rc;
	}

	/**
	 * HNetFile에 파일을 추가한다.
	 * 
	 * @param tm
	 *            Transaction Manager Interface
	 * @return 0이면 성공, 0이 아니면 실패
	 */
	public int openFile(TManagerIF tm, HNetFile hnetfile) {
		if (logger.isDebugEnabled())
			logger.debug("[OpenFileFileImpl]openFile Start(" + hsFileID.toString());
		int rc = 0;
		File file = null;
		try {
			rc = decodeFile(tm);
			if (rc == 0) {
				file = new File(this.getFilePath());
				// Unlike addFileToTransport, there is no content check here, so an empty backup is
				// still attached to hnetfile.
				hnetfile.setFileStore(new HNetFileStoreToFile(file));
				rc = 0;
			}
		} catch (Exception e) {
			rc = 1001;
			logger.error("[OpenFileFileImpl]addFileToTransport file open error : " + e.getMessage());
		} finally {
			file = null;
		}
		return rc;
	}

	/**
	 * HNetFile에 파일을 추가한다.
	 * 
	 * @param tm
	 *            Transaction Manager Interface
	 * @return 0이면 성공, 0이 아니면 실패
	 */
	public int openFile(TManagerIF tm, HNetFile hnetfile, ResultSet rs) {
		// The ResultSet is ignored. Only the file path is used, and reassigning the parameter has
		// no effect on the caller.
		rs = null;
		return openFile(tm, hnetfile);
	}

	/**
	 * 파일 경로를 반환한다.
	 * 
	 * @param tm
	 *            Transaction Manager Interface
	 * @param shFilePath
	 *            백업 파일 경로(Return)
	 * @return 0 File Path, 0 이상이면 실패
	 */
	public int openFile(TManagerIF tm, StringHolder shFilePath) {
		if (logger.isDebugEnabled())
			logger.debug("[OpenFileFileImpl]openFile Start(" + hsFileID.toString() + ")");
		// 3000 is returned unchanged for any nOpenSrc or nOpenType combination not listed below.
		// The holder is then left untouched.
		int rc = 3000;
		// nOpenSrc selects the caller's side: 1 is SRC, 2 is TMF and 3 is DMY. nOpenType 1, 2, 3
		// and 5 map to SRC, TNS, TMP and QUERY. Only TMF accepts 5, and DMY ignores the type.
		switch (nOpenSrc) {
		case 1:
			switch (nOpenType) {
			case 1:
				rc = openSRC_SRC(tm);
				break;
			case 2:
				rc = openSRC_TNS(tm);
				break;
			case 3:
				rc = openSRC_TMP(tm);
				break;
			}
			break;
		case 2:
			switch (nOpenType) {
			case 1:
				rc = openTMF_SRC(tm);
				break;
			case 2:
				rc = openTMF_TNS(tm);
				break;
			case 3:
				rc = openTMF_TMP(tm);
				break;
			case 5:
				rc = openTMF_QUERY(tm);
				break;
			}
			break;
		case 3:
			rc = openDMY_ALL(tm);
			break;

		}

		// The holder is written only on success. getFilePath() depends on the szFileDir and
		// szBackupFileID set by the branch above.
		if (rc == 0)
			shFilePath.setValue(this.getFilePath());
		if (logger.isDebugEnabled())
			logger.debug("[OpenFileFileImpl]openFile End : " + rc);
		return rc;
	}

	/**
	 * 트랜잭션 매니져에 등록된 QUERY 트랜잭션의 백업 파일 정보를 가져온다.
	 * 
	 * @param tm
	 *            TManager를 접근하기 위한 객체.
	 * @return 0 성공, 0이 아니면 에러
	 */
	private int openTMF_QUERY(TManagerIF tm) {
		if (logger.isDebugEnabled())
			logger.debug("[OpenFileFileImpl.openTMF_QUERY] Start(" + hsFileID.toString() + ")");
		int rc = 0;
		TMgrFileInfo tmi = null;
		try {
			// This only reads an existing transaction of type 5. No backup is created here, so a
			// missing entry is reported as 4005.
			tmi = tm.getTMgrFileInfo(hsFileID.toString(), 5);
			if (tmi != null) {
				szFileDir = tmi.getUpBackupFileDir();
				szBackupFileID = tmi.getUpBackupFileID();
			} else {
				rc = 4005;
				logger.error("[OpenFileFileImpl.openTMF_QUERY] Already in Processing Transaction Mode");
			}

		} catch (Exception e) {
			rc = 3000;
			logger.error("[OpenFileFileImpl.openTMF_QUERY] error : " + e.getMessage());
		}
		if (logger.isDebugEnabled())
			logger.debug("[OpenFileFileImpl.openTMF_QUERY] End : " + rc);
		return rc;
	}

	/**
	 * SRC에서 open을 한다. 백업 파일을 생성하고 복호화한다.
	 * 
	 * @param tm
	 * @return 0 성공
	 */
	private int openSRC_SRC(TManagerIF tm) {
		if (logger.isDebugEnabled())
			logger.debug("[OpenFileFileImpl]openSRC_SRC Start(" + hsFileID.toString() + ")");
		int rc = 0;
		try {
			// This path decodes without checking for an existing transaction. It always registers
			// type 4, open type 3, the same as TMP.
			rc = decodeFile(tm);
		} catch (Exception e) {
			if (logger.isDebugEnabled())
				logger.error("[OpenFileFileImpl]openFile End : ", e);
			rc = 3000;
		}
		if (logger.isDebugEnabled())
			logger.debug("[OpenFileFileImpl]openSRC_SRC End : " + rc);
		return rc;
	}

	/**
	 * SRC에서 TNS open을 한다. 이미 트랜잭션이 등록되어 있으면 4005를 반환한다.
	 * 
	 * @param tm
	 *            TManager를 접근하기 위한 객체.
	 * @return 0 성공
	 */
	private int openSRC_TNS(TManagerIF tm) {
		if (logger.isDebugEnabled())
			logger.debug("[OpenFileFileImpl]openSRC_TNS Start(" + hsFileID.toString() + ")");
		int rc = 3000;
		// A second TNS open of the same file is refused with 4005 while a type-2 transaction is
		// registered.
		if (tm.getTMgrFileInfo(hsFileID.toString(), 2) == null) {
			rc = openFileFile(tm, 2, 2);
		} else {
			rc = 4005;
			logger.error("Already in Processing Transaction Mode");
		}
		if (logger.isDebugEnabled())
			logger.debug("[OpenFileFileImpl]addFileToTransport End : " + rc);
		return rc;
	}

	/**
	 * SRC에서 TMP open을 한다.
	 * 
	 * @param tm
	 *            TManager를 접근하기 위한 객체.
	 * @return 0 성공
	 */
	private int openSRC_TMP(TManagerIF tm) {
		return openFileFile(tm, 4, 3);
	}

	/**
	 * 트랜잭션 처리 방식 중 SRC Open이 발생했을 경우 처리한다.
	 * 
	 * @param tm
	 *            TranscationManager의 Interface
	 * @return 0 성공, 0 이상은 실패
	 */
	private int openTMF_SRC(TManagerIF tm) {
		if (logger.isDebugEnabled())
			logger.debug("[OpenFileFileImpl]openTMF_SRC Start(" + hsFileID.toString() + ")");
		int rc = 0;
		TMgrFileInfo tmi = null;
		try {
			tmi = tm.getTMgrFileInfo(hsFileID.toString(), 1);
			if (tmi != null) {
				szFileDir = tmi.getUpBackupFileDir();
				szBackupFileID = tmi.getUpBackupFileID();
				// An existing type-1 transaction is reused. checkUnzip decides the result, and no
				// new backup is made.
				rc = OpenFileUtil.checkUnzip(tmi);
			} else {
				tmi = tm.getTMgrFileInfo(hsFileID.toString(), 2);
				if (tmi != null) {
					// The same value cannot equal both 3 and 7, so this branch is never taken. An
					// existing type-2 backup is always reused.
					if (tmi.getTransType() == 3 && tmi.getTransType() == 7) {
						rc = 4005;
						logger.error("Already in Processing Transaction Mode");
					} else { // 이미 등록된 백업 파일 정보를 사용한다.
						szFileDir = tmi.getUpBackupFileDir();
						szBackupFileID = tmi.getUpBackupFileID();
					}
				} else {// not_exist
					// If neither a type-1 nor a type-2 transaction exists, a temporary type-4
					// backup is created.
					rc = openFileFile(tm, 4, 3);
				}
			}
		} catch (Exception e) {
			rc = 3000;
			logger.error("[OpenFileFileImpl]addFileToTransport error : " + e.getMessage());
		}
		if (logger.isDebugEnabled())
			logger.debug("[OpenFileFileImpl]addFileToTransport End : " + rc);
		return rc;
	}

	/**
	 * TMF에서 TNS open을 한다. 등록된 트랜잭션이 있으면 그 백업 파일 정보를 사용하고, 없으면 새로 생성한다.
	 * 
	 * @param tm
	 * @return
	 */
	private int openTMF_TNS(TManagerIF tm) {
		if (logger.isDebugEnabled())
			logger.debug("[OpenFileFileImpl]openTMF_TNS Start(" + hsFileID.toString() + ")");
		int rc = 3000;
		TMgrFileInfo tmi = null;
		try {
			tmi = tm.getTMgrFileInfo(hsFileID.toString(), 2);
			if (tmi != null) {
				// This can never be true, so any registered TNS transaction is reused.
				if (tmi.getTransType() == 3 && tmi.getTransType() == 7) {
					rc = 4005;
					logger.error("Already in Processing Transaction Mode");
				} else { // 이미 등록된 백업 파일 정보를 사용한다.
					szFileDir = tmi.getUpBackupFileDir();
					szBackupFileID = tmi.getUpBackupFileID();
				}
			} else {// "Not exists ";
				rc = openFileFile(tm, 2, 2);
			}
		} catch (Exception e) {
			rc = 3000;
			logger.error("[OpenFileFileImpl]openTMF_TNS error : " + e.getMessage());
		}
		if (logger.isDebugEnabled())
			logger.debug("[OpenFileFileImpl]addFileToTransport End : " + rc);
		return rc;
	}

	/**
	 * TMF에서 TMP open을 한다.
	 * 
	 * @param tm
	 * @return
	 */
	private int openTMF_TMP(TManagerIF tm) {
		return openFileFile(tm, 4, 3);
	}

	/**
	 * 트랜잭션 처리 방식 중 DMY Open(Type)이 발생했을 경우 처리한다. 백업 파일 ID를 발급받아
	 * 트랜잭션에 등록한다.
	 * 
	 * @param tm
	 *            TranscationManager의 Interface
	 * @return 0 성공, 0 이상은 실패
	 */
	private int openDMY_ALL(TManagerIF tm) {
		if (logger.isDebugEnabled())
			logger.debug("[OpenFileFileImpl]openDMY_ALL(" + hsFileID.toString() + ")");
		int rc = 3000;
		String szBackupFileDir = "";
		StringHolder shUpBackupFileID = null;
		TMgrFileInfo tmi = null;
		try {
			shUpBackupFileID = new StringHolder();
			tmi = new TMgrFileInfo(hsFileID);
			szBackupFileDir = tmi.getUpBackupFileDir();
			setFileDir(szBackupFileDir);
			// A backup ID is registered but no content is copied or decoded. DMY opens yield an
			// empty backup path.
			rc = FName.getBackupFileID(szBackupFileDir, hsFileID, shUpBackupFileID);
			if (rc == 0) {
				tmi.set(4, 3, shUpBackupFileID.getValue(), null);
				rc = tm.addFileTransaction(tmi);
				if (rc == 0) {
					// The backup ID is stored only after registration succeeds. If registration
					// fails, szFileDir is already set but the ID is left unchanged.
					setBackupFileID(shUpBackupFileID.getValue());
				}
			}
		} catch (Exception e) {
			rc = 3000;
			logger.error("[OpenFileFileImpl]openDMY_ALL error : " + e.getMessage());
		} finally {
			shUpBackupFileID = null;
		}
		if (logger.isDebugEnabled())
			logger.debug("[OpenFileFileImpl]addFileToTransport End : " + rc);
		return rc;
	}

	/**
	 * 백업 파일을 생성하여 트랜잭션에 등록하고 복호화한다.
	 * 
	 * @param tm
	 * @param nTransType
	 * @param nOpenType
	 * @return 0 성공, 0 이상은 실패
	 */

	private int openFileFile(TManagerIF tm, int nTransType, int nOpenType) {
		if (logger.isDebugEnabled())
			logger.debug("[OpenFileFileImpl]openFileFile Start(" + hsFileID.toString() + ")");
		int rc = 3000;
		String szBackupFileDir = "";
		StringHolder shUpBackupFileID = null;
		TMgrFileInfo tmi = null;
		try {
			shUpBackupFileID = new StringHolder();
			tmi = new TMgrFileInfo(hsFileID);
			szBackupFileDir = tmi.getUpBackupFileDir();
			setFileDir(szBackupFileDir);
			rc = FName.getBackupFileID(szBackupFileDir, hsFileID, shUpBackupFileID);
			if (rc == 0) {
				// The ID is stored before addFileTransaction is called, so a later failure still
				// leaves szBackupFileID pointing at an unregistered or unfilled backup.
				szBackupFileID = shUpBackupFileID.getValue();
				tmi.set(nTransType, nOpenType, shUpBackupFileID.getValue(), null);
				rc = tm.addFileTransaction(tmi);
				if (rc == 0) {
					// The copy goes from the original path into the backup path, and getOpenSrc()
					// controls how the copy is made. Decoding happens in place only after the copy
					// succeeds.
					rc = OpenFileUtil.getBackupFile(tmi.getFilePath(), tmi.getUpBackupFilePath(), this.getOpenSrc());
					if (rc == 0) {
						// The result of decode is not checked, so a decode failure still returns
						// 0.
						OpenFileUtil.decode(tmi.getUpBackupFilePath());
					}
				}
			}
		} catch (Exception e) {
			rc = 3000;
			logger.error("[OpenFileFileImpl]openFileFile error : " + e.getMessage());
		} finally {
			shUpBackupFileID = null;
		}
		if (logger.isDebugEnabled())
			logger.debug("[OpenFileFileImpl]addFileToTransport End : " + rc);
		return rc;

	}

	/**
	 * This is the same as openFileFile(tm, 4, 3). Every call registers a new temporary transaction
	 * and produces a decoded backup copy.
	 */
	private int decodeFile(TManagerIF tm) {
		if (logger.isDebugEnabled())
			logger.debug("[OpenFileFileImpl]openFileFile Start(" + hsFileID.toString() + ")");
		int rc = 3000;
		String szBackupFileDir = "";
		StringHolder shUpBackupFileID = null;
		TMgrFileInfo tmi = null;
		try {
			shUpBackupFileID = new StringHolder();
			tmi = new TMgrFileInfo(hsFileID);
			szBackupFileDir = tmi.getUpBackupFileDir();
			setFileDir(szBackupFileDir);
			rc = FName.getBackupFileID(szBackupFileDir, hsFileID, shUpBackupFileID);
			if (rc == 0) {
				szBackupFileID = shUpBackupFileID.getValue();
				tmi.set(4, 3, shUpBackupFileID.getValue(), null);
				rc = tm.addFileTransaction(tmi);
				if (rc == 0) {
					rc = OpenFileUtil.getBackupFile(tmi.getFilePath(), tmi.getUpBackupFilePath(), this.getOpenSrc());
					if (rc == 0) {
						OpenFileUtil.decode(tmi.getUpBackupFilePath());
					}
				}
			}
		} catch (Exception e) {
			rc = 3000;
			logger.error("[OpenFileFileImpl]openFileFile error : " + e.getMessage());
		} finally {
			shUpBackupFileID = null;
		}
		if (logger.isDebugEnabled())
			logger.debug("[OpenFileFileImpl]addFileToTransport End : " + rc);
		return rc;
	}

}
