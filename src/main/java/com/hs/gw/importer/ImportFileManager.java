/*
 * Finds the stored files of imported approval documents and hands them to callers, either inside
 * an HNetFile or as entries in a list the caller supplies. Most methods first get a message ID
 * from the doc-box DAO. They then pick a server ID: the department's server when the ID is a
 * department ID, and the local server otherwise. ImportFileUtil or FName turns these into a path,
 * and HDFile.existFile checks that the file is there. Each method returns an int code: 0 for
 * success, 1010 when there is no path or file, 1002 when XML generation fails with an I/O error,
 * or a code passed on from a DAO or reader. Data goes back through holders, lists or the HNetFile
 * store, and a failed HNetFile lookup always gets an empty store.
 */
package com.hs.gw.importer;

import com.hs.frmwk.hnet.HNetFile;
import com.hs.frmwk.hnet.IntHolder;
import com.hs.frmwk.hnet.ShortHolder;
import com.hs.frmwk.hnet.store.EmptyHNetFileStore;
import com.hs.frmwk.hnet.store.HNetFileStoreToFile;
import com.hs.frmwk.hrmi.ConnectionSourceRepository;
import com.hs.frmwk.util.IOUtils;
import com.hs.gw.common.HDDate;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.dao.DAOFactory;
import com.hs.gw.importer.bizproc.BIFileReader;
import com.hs.gw.importer.bizproc.FileList;
import com.hs.gw.importer.bizproc.NGFileReader;
import com.hs.gw.importer.bizproc.NGxmlGenerator;
import com.hs.gw.importer.ctrl.ImportFileUtil;
import com.hs.gw.send.info.BroadInfo;
import com.hs.gw.service.fmanager.util.HDFile;
import com.hs.gw.service.idmgr.FName;
import com.hs.gw.service.tmanager.TManagerIF;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.apache.log4j.Logger;

public class ImportFileManager {

	static Logger logger = Logger.getLogger(ImportFileManager.class);

	/**
	 * Fills aFileInfoList with the attachments of an approval. nApplID 11060 reads the message ID,
	 * flag and attachment count from the control box, and every other value reads them from the
	 * doc box. FileList runs only when that lookup returns 0, so rc is the DAO's code or
	 * FileList's code.
	 */
	public static int getFileInfoList(HS_ID hsDeptID, HS_ID hsApprID, int nApplID, ArrayList aFileInfoList,
			TManagerIF tm) {
		int rc = 0;
		// These holders start empty and are filled by the DAO call. FileList then reads their
		// values.
		HS_ID hsMsgID = new HS_ID();
		IntHolder ulMsgFlag = new IntHolder();
		ShortHolder uwAttachCount = new ShortHolder();

		if (logger.isDebugEnabled()) {
			logger.debug("[getFileInfoList] getFileInfoList Start hsDeptID = " + hsDeptID + " hsApprID = " + hsApprID
					+ " nApplID = " + nApplID);
		}

		switch (nApplID) {
		case 11060:
			if ((rc = DAOFactory.getDAOFactory().getDocBoxFindDAO().getFileInfoFromControlBox(hsApprID, hsMsgID,
					ulMsgFlag, uwAttachCount, tm)) == 0) {
				rc = FileList.getFileList(hsDeptID, hsMsgID, ulMsgFlag.getValue(), uwAttachCount.getValue(),
						aFileInfoList, tm);
			}
			break;
		default:
			if ((rc = DAOFactory.getDAOFactory().getDocBoxFindDAO().getFileInfoFromDocBox(hsApprID, hsMsgID, ulMsgFlag,
					uwAttachCount, tm)) == 0) {
				rc = FileList.getFileList(hsDeptID, hsMsgID, ulMsgFlag.getValue(), uwAttachCount.getValue(),
						aFileInfoList, tm);
			}
			break;
		}

		if (logger.isDebugEnabled()) {
			logger.debug("[getFileInfoList] getFileInfoList End rc = " + rc);
		}

		return rc;
	}

	/**
	 * On success, hnetFile is backed by the file on disk. If no path is built or the file is
	 * missing, rc is 1010.
	 */
	public static int getFile(TManagerIF tm, HS_ID hsDeptID, HS_ID hsMsgID, short uwFType, short uwOrder,
			HNetFile hnetFile) {
		int rc = 0;

		if (logger.isDebugEnabled()) {
			logger.debug("[getFileInfoList] getFile Start hsDeptID = " + hsDeptID + " hsMsgID = " + hsMsgID
					+ " uwFType = " + uwFType + " uwOrder = " + uwOrder);
		}
		String szFile = null;
		int svrID = 0;
		if (hsDeptID.isDeptID()) {
			svrID = DAOFactory.getDAOFactory().getOrgFindDAO().getDeptSvID(tm, hsDeptID); // 수신부서가 속한서버ID
		} else {
			svrID = ConnectionSourceRepository.getLocalServerId(); // 사용자의 부서가 속한서버ID
		}
		// The path depends on the file type, the department, the chosen server, the message ID and
		// the order.
		szFile = ImportFileUtil.getOldSancFileName(uwFType, hsDeptID, svrID, hsMsgID, uwOrder);

		if (logger.isDebugEnabled()) {
			logger.debug("szFile = " + szFile);
		}

		if (szFile != null) {
			if (HDFile.existFile(szFile)) {
				hnetFile.setFileStore(new HNetFileStoreToFile(new File(szFile)));
			} else {
				rc = 1010;
			}
		} else {
			rc = 1010;
		}

		// Whatever the cause, a failure still leaves hnetFile with a store, so callers never get
		// one with the store unset.
		if (rc != 0) {
			hnetFile.setFileStore(new EmptyHNetFileStore());
		}

		if (logger.isDebugEnabled()) {
			logger.debug("[getFileInfoList] getFile End rc = " + rc);
		}

		return rc;
	}

	/**
	 * This overload takes no transaction and picks no server. The path comes only from the file
	 * type, the message ID and the order.
	 */
	public static int getFile(HS_ID hsDeptID, HS_ID hsMsgID, short uwFType, short uwOrder, HNetFile hnetFile) {
		int rc = 0;

		if (logger.isDebugEnabled()) {
			logger.debug("[getFileInfoList] getFile Start hsDeptID = " + hsDeptID + " hsMsgID = " + hsMsgID
					+ " uwFType = " + uwFType + " uwOrder = " + uwOrder);
		}
		String szFile = null;
		szFile = ImportFileUtil.getOldSancFileName(uwFType, hsMsgID, uwOrder);
		if (logger.isDebugEnabled()) {
			logger.debug("szFile = " + szFile);
		}

		if (szFile != null) {
			if (HDFile.existFile(szFile)) {
				hnetFile.setFileStore(new HNetFileStoreToFile(new File(szFile)));
			} else {
				rc = 1010;
			}
		} else {
			rc = 1010;
		}

		if (rc != 0) {
			hnetFile.setFileStore(new EmptyHNetFileStore());
		}

		if (logger.isDebugEnabled()) {
			logger.debug("[getFileInfoList] getFile End rc = " + rc);
		}

		return rc;
	}

	/**
	 * Gets the message ID for the approval and finds its type-1003 file with order 0.
	 * NGxmlGenerator turns that file into XML in a new temp file, and hnetFile carries that temp
	 * file.
	 */
	public static int getNGFile(HS_ID hsDeptID, HS_ID hsApprID, HNetFile hnetFile, TManagerIF tm) {
		int rc = 0;
		String szFile = null;
		HS_ID hsMsgID = new HS_ID();

		if (logger.isDebugEnabled()) {
			logger.debug(
					"[getFileInfoList] getNGFile Start hsDeptID = " + hsDeptID + " hsApprID = " + hsApprID);
		}

		if ((rc = DAOFactory.getDAOFactory().getDocBoxFindDAO().getMsgIDFromDocBox(hsApprID, hsMsgID, tm)) == 0) {
			int svrID = 0;
			if (hsDeptID.isDeptID()) {
				svrID = DAOFactory.getDAOFactory().getOrgFindDAO().getDeptSvID(tm, hsDeptID); // 수신부서가 속한서버ID
			} else {
				svrID = ConnectionSourceRepository.getLocalServerId(); // 사용자의 부서가 속한서버ID
			}

			szFile = ImportFileUtil.getOldSancFileName((short) 1003, hsDeptID, svrID, hsMsgID, (short) 0);

			if (logger.isDebugEnabled()) {
				logger.debug("szFile = " + szFile);
			}
			if (szFile != null) {
				if (HDFile.existFile(szFile)) {
					try {
						// A new temp file is made on every call. The delete-after-marshal flag set
						// below is what marks it for removal.
						File xml = IOUtils.createTempFile("tmp", ".xml");
						if ((rc = NGxmlGenerator.generateNGXML(hsMsgID, szFile, xml.getCanonicalPath())) == 0) {
							hnetFile.setFileStore(new HNetFileStoreToFile(xml));
						} else {
							// A non-zero code from the generator is kept as rc.
							hnetFile.setFileStore(new EmptyHNetFileStore());
						}
					} catch (IOException e) {
						// The store is replaced with an empty one by the rc check that follows.
						rc = 1002;
						logger.error("generate xml error", e);
					}
				} else {
					rc = 1010;
				}
			} else {
				rc = 1010;
			}
		}

		if (rc != 0) {
			hnetFile.setFileStore(new EmptyHNetFileStore());
		}

		// This is set on every path, including failures that carry an empty store.
		hnetFile.setDeleteAfterMarshal(true);

		if (logger.isDebugEnabled()) {
			logger.debug("[getFileInfoList] getNGFile End rc = " + rc);
		}

		return rc;
	}

	/**
	 * Appends the broadcast entries of an approval to aBroadInfo. When isOldDir is 1, the path is
	 * the type-4000 file under the message ID from the doc box. Any other value uses FName's path
	 * for type 8 and the approval ID directly, with no DAO lookup.
	 */
	public static int getBroadInfo(HS_ID hsDeptID, HS_ID hsApprID, ArrayList aBroadInfo, TManagerIF tm,
			int isOldDir) {
		int rc = 0;
		HS_ID hsMsgID = new HS_ID();
		String szBiFile = null;

		if (logger.isDebugEnabled()) {
			logger.debug("[getFileInfoList] getBroadInfo Start hsDeptID = " + hsDeptID + " hsApprID =" + hsApprID);
		}
		if (isOldDir == 1) {
			if ((rc = DAOFactory.getDAOFactory().getDocBoxFindDAO().getMsgIDFromDocBox(hsApprID, hsMsgID,
					tm)) == 0) {
				int svrID = 0;
				if (hsDeptID.isDeptID()) {
					svrID = DAOFactory.getDAOFactory().getOrgFindDAO().getDeptSvID(tm, hsDeptID); // 수신부서가 속한서버ID
				} else {
					svrID = ConnectionSourceRepository.getLocalServerId(); // 사용자의 부서가 속한서버ID
				}
				szBiFile = ImportFileUtil.getOldSancFileName((short) 4000, hsDeptID, svrID, hsMsgID, (short) 0);
			} else {
				// Any non-zero DAO code becomes 1010. szBiFile stays null, so the file steps below
				// are skipped.
				rc = 1010;
			}
		} else {
			szBiFile = FName.getSancFilePath(8, hsApprID, 0);
		}

		if (szBiFile != null) {
			if (HDFile.existFile(szBiFile)) {
				// BIFileReader's code becomes rc.
				rc = BIFileReader.getBroadInfoFromBiFile(szBiFile, aBroadInfo);
				if (rc == 0 || logger.isDebugEnabled()) {
					BroadInfo bi = null;
					// Each entry is logged on one line. logger.debug writes nothing unless debug
					// is enabled.
					for (int i = 0; i < aBroadInfo.size(); i++) {
						bi = (BroadInfo) aBroadInfo.get(i);
						logger.debug(i + "-th " + " uwBroadLevel = " + bi.uwBroadLevel + " szDeptName = " + bi.szDeptName
								+ " ulRecDocStatus = " + bi.ulRecDocStatus + " tSendDate = " + bi.tSendDate
								+ " tDocRecevieDate = " + bi.tDocReceiveDate + " tReceiptBaseDate = "
								+ bi.tReceiptBaseDate + " tBroadDate = " + bi.tBroadDate + " tApprovalDate = "
								+ bi.tApprovalDate + " tRjectDate = " + bi.tRejectDate);
					}
				}
			} else {
				// A path that names no file gives 1010, even when the DAO lookup worked.
				rc = 1010;
			}
		}

		if (logger.isDebugEnabled()) {
			logger.debug("[getFileInfoList] getBroadInfo End rc = " + rc);
		}
		return rc;
	}
	
	/**
	 * Sets uwViewFlag to say whether the user may view an imported file. When hsUserID.equals(0,
	 * 1) is true, or nApplID is 11070, nothing is checked: rc is 0 and uwViewFlag keeps the
	 * caller's value.
	 */
	public static int getImportFileSecurityFlag(HS_ID hsUserID, HS_ID hsDeptID, int nApplID, HS_ID hsApprID,
			ShortHolder uwViewFlag, TManagerIF tm) {
		int rc = 0;
		HS_ID hsMsgID = new HS_ID();
		ShortHolder uwMsgType = new ShortHolder();
		IntHolder ulMsgFlag = new IntHolder();
		HDDate tSecurityDate = new HDDate();

		ShortHolder isDocAdmin = new ShortHolder();
		ShortHolder isSimsa = new ShortHolder();

		if (logger.isDebugEnabled()) {
			logger.debug("[OnGetImportFileSecurityFlag] getImportFileSecurityFlag Start hsApprID = " + hsApprID);
		}
		
		if (!(hsUserID.equals(0, 1)) && (nApplID != 11070)) {
			if ((rc = DAOFactory.getDAOFactory().getDocBoxFindDAO().getAuthFromUsrAuth(hsUserID, hsDeptID, isDocAdmin, isSimsa,
					tm)) == 0) {
				// For 11060, the flag follows isSimsa alone: 1 gives 1, and anything else gives 0.
				if(nApplID == 11060) {
					if(isSimsa.getValue()==1) {
						uwViewFlag.setValue((short)1);
					} else {
						uwViewFlag.setValue((short)0);
					}
				} else {
					if ((rc = DAOFactory.getDAOFactory().getDocBoxFindDAO().getSecurityFlagFromDocBox(hsApprID, hsMsgID,
							uwMsgType, ulMsgFlag, tSecurityDate, tm)) == 0) {
						if (logger.isDebugEnabled()) {
							logger.debug("OLDDOC_SECURITY_DEBUG : F[" + uwViewFlag.getValue() + 
									"] isSimsa=" + isSimsa.getValue() + " isDocAdmin=" + isDocAdmin.getValue() + " uwMsgType=" + uwMsgType.getValue() + " ulMsgFlag=" + ulMsgFlag.getValue() + " & = "
									+ (ulMsgFlag.getValue() & 0x40));
						}
						// A doc admin may view message types 5043, 5045, 5046 and 5047 without any
						// further check.
						if (isDocAdmin.getValue()==1 &&
								(uwMsgType.getValue() == 5043 
								|| uwMsgType.getValue() == 5045
								|| uwMsgType.getValue() == 5046
								|| uwMsgType.getValue() == 5047)) {
							uwViewFlag.setValue((short)(1));
						}
						else if ((ulMsgFlag.getValue() & 0x40) == 64) {
							if (logger.isDebugEnabled()) {
								logger.debug("OLDDOC_SECURITY_DEBUG :  ulMsgFlag=" + ulMsgFlag.getValue() + " & = "
										+ (ulMsgFlag.getValue() & 0x40));
							}
							// The signer check runs only while the security date is still later
							// than now. After that date, uwViewFlag is left as it was.
							if (tSecurityDate.after(new HDDate())) {
								if (logger.isDebugEnabled()) {
									logger.debug("OLDDOC_SECURITY_DEBUG :  tSecurityDate =" + tSecurityDate.after(new HDDate()));
								}
								// The signer check sets uwViewFlag and its code becomes rc.
								rc = NGFileReader.checkSignerinOldSancLine(hsUserID, hsMsgID, hsApprID, uwViewFlag);
							}
						}
					}
				}
			}
		}
		// rc is the code from the last DAO call or checker call that ran, or 0 when none ran.
		return rc;
	
	}
}
