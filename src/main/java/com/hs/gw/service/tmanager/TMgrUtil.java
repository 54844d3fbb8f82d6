/*
 * Reads a count of marshalled HS_ID values from a transport's input stream and sends the matching
 * files back over the same transport, first from this server and then from other servers. getFiles
 * drives the flow: receiveIDList fills a list, removeInvalidFileType drops document type 11, and
 * divideFileIDByServerID groups the rest by server id. Each group goes through getFileFromMyServer
 * and, on rc 1010 or 5, through getFileFromOtherServer. That path registers file transactions with
 * the TManagerIF via getFilePath, asks the save-department server and then the draft server to
 * open the files, and finally adds the files the TManagerIF holds under key 4. Status travels as
 * int codes where 0 is success, and caught exceptions become 2000 or 3000.
 */
package com.hs.gw.service.tmanager;

import com.hs.frmwk.hnet.HNetFile;
import com.hs.frmwk.hnet.HNetFileArrayList;
import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.store.HNetFileStoreToFile;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.ConnectionSourceRepository;
import com.hs.frmwk.util.PropUtils;
import com.hs.gw.common.CommonConst;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.dao.DAOFactory;
import com.hs.gw.common.log.EL;
import com.hs.gw.homs.services.client.FileMsgStub;
import com.hs.gw.multiserver.bizproc.FileReceiveFactory;
import com.hs.gw.org.dao.OrgFindDAOIF;
import com.hs.gw.service.idmgr.FName;
import com.hs.gw.service.tmanager.info.FileTransInfo;
import com.hs.gw.service.tmanager.info.TMgrFileInfo;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;

public class TMgrUtil implements CommonConst
{
	static Logger logger = Logger.getLogger(TMgrUtil.class);

	/**
	 * Unmarshals nFileCnt HS_ID values from the stream in order and appends each, wrapped in a
	 * FileTransInfo with the same nFileAction, to aFileTransInfo. A count of zero or less reads
	 * nothing and returns 0. Any exception returns 2000, and entries read before the failure stay
	 * in the list.
	 */
	@SuppressWarnings("unchecked")
	public static int receiveIDListWithFileAcion(
		short nFileCnt,
		int nFileAction,
		InputStream is,
		ArrayList aFileTransInfo)
	{
		int rc = 0;
		try
		{
			HS_ID hsID;
			for (int i = 0; i < nFileCnt; i++)
			{
				hsID = new HS_ID();
				hsID.unmarshal(is);
				aFileTransInfo.add(new FileTransInfo(nFileAction, hsID));
				if (logger.isDebugEnabled())
					logger.debug(i + "-th" + " " + hsID);
			}
		}
		catch (Exception e)
		{
			rc = 2000;
			logger.error(
				"[TMgrUtil] receiveIDListWithFileAcion error : " + e.getMessage(),
				e);
		}
		return rc;
	}

	/**
	 * Same loop as receiveIDListWithFileAcion but appends bare HS_ID values. On failure it returns
	 * 2000, and the IDs already read remain in aFileID.
	 */
	public static int receiveIDList(short nFileCnt, InputStream is, ArrayList aFileID)
	{
		int rc = 0;
		try
		{
			HS_ID hsID = null;
			for (int i = 0; i < nFileCnt; i++)
			{
				hsID = new HS_ID();
				hsID.unmarshal(is);
				aFileID.add(hsID);
			}
		}
		catch (Exception e)
		{
			rc = 2000;
			logger.error("[TManager] receiveIDList error : " + rc, e);
		}
		return rc;
	}

	/**
	 * The ReturnCode is written to the transport only after the ID list was read, and ahead of any
	 * file, so the peer gets the status before the files. If reading fails, nothing is added to
	 * the transport and only the error code is returned.
	 */
	@SuppressWarnings("unchecked")
	public static int getFiles(TManagerIF tm,
		HS_ID hsCurUserID,
		HS_ID hsSaveDeptID,
		short uwMsgCount,
		HNetTransport transport)
	{
		if (logger.isDebugEnabled())
			logger.debug("[TMgrUtil.getFiles] START, uwMsgCount =" + uwMsgCount);

		int rc = 0;
		ArrayList aFileID = null;
		InputStream is = null;
		try
		{
			aFileID = new ArrayList<HS_ID>();
			is = transport.getInputStream();

			// The IDs come from the transport's own input stream, so the stream must be positioned
			// at the ID list when this is called.
			rc = receiveIDList(uwMsgCount, is, aFileID);
			if (0 == rc)
			{
				aFileID = removeInvalidFileType(aFileID);
				transport.add(new ReturnCode(rc));
				HashMap mFileID = divideFileIDByServerID(aFileID);
				ArrayList sortedFileIDs = null;
				int firstErr = 0;
				// rc from the previous group is copied into firstErr at the start of the next
				// iteration, so the first nonzero result of any group but the last is kept.
				// Example: group A ends with 3000 and group B with 0, so after the loop rc is 0
				// and becomes 3000. HashMap iteration order is unspecified, so "first" need not
				// match arrival order.
				for (Iterator it = mFileID.values().iterator(); it.hasNext();)
				{
					if (rc != 0 && firstErr == 0)
						firstErr = rc;
					sortedFileIDs = (ArrayList) it.next();
					//콘텐츠서버 파일 복사
					try
					{
						if (logger.isDebugEnabled())
							logger.debug("[TMgrUtil.getFiles] GET FILE FROM LOCAL SERVER");
						rc = getFileFromMyServer(tm, hsCurUserID, sortedFileIDs, transport);
					}
					catch (Exception e)
					{
						logger.error("[TMgrUtil.getFiles] from my server error : " + e.getMessage(), e);
						rc = 3000;
					}
					//콘텐츠서버(FIXEDPATH, DRAFTSVR)  or 캐쉬(SANC_CACHE)에 파일 존재하지 않을 경우,
					if (rc == 1010 || rc == 5)
					{
						// Only 1010 or 5 from the local attempt leads to the remote fallback. Any
						// other nonzero code, including 3000 set by the catch above, leaves the
						// group failed.
						if (logger.isDebugEnabled())
							logger.debug("[TMgrUtil.getFiles] GET FILE FROM OTHER SERVER");
						// The property is read on every group, so toggling it takes effect without
						// a restart; when set, a group missing locally is skipped and its rc (1010
						// or 5) is kept unless an earlier group already failed.
						if("true".equals(System.getProperty("multiserver.disabled")))
							continue;
						// The whole group list is passed on, and the callee may remove one item
						// from it.
						rc = getFileFromOtherServer(sortedFileIDs, hsCurUserID, tm, hsSaveDeptID, transport);
					}
				}
				// firstErr only replaces a success, so a nonzero result from the last group is
				// returned as is.
				if (rc == 0)
					rc = firstErr;
			}
			else
				EL.DisplayErrorCode(
					rc,
					"receiveIDList() is failed.",
					"[TMgrUtil.getFiles]");
			aFileID = null;
		}
		catch (Exception e)
		{
			rc = 3000;
			EL.DisplayErrorCode(
				rc,
				"Exception occurred.",
				"[TMgrUtil.getFiles]",
				e);
			aFileID = null;
		}
		finally
		{
			aFileID = null;
		}

		if (logger.isDebugEnabled())
			logger.debug("[TMgrUtil.getFiles] END, rc = " + rc);
		return rc;
	}

	/**
	 * Builds a new list keeping, in the same order, every ID whose document type is not 11. The
	 * input list is not changed, and an empty input gives an empty result.
	 */
	private static ArrayList removeInvalidFileType(ArrayList fileIDList)
	{
		if (logger.isDebugEnabled())
			logger.debug("[TMgrUtil.removeInvalidFileType] START, fileIDList.size() = " + fileIDList.size());

		ArrayList result = new ArrayList();
		HS_ID fileID = null;
		int nDocType = -1;
		int iEnd = fileIDList.size();
		for (int i = 0; i < iEnd; i++)
		{
			fileID = (HS_ID) fileIDList.get(i);
			if (logger.isDebugEnabled())
				logger.debug("[TMgrUtil.removeInvalidFileType] fileID = " + fileID.toString());

			nDocType = fileID.getDocumentType();

			if (logger.isDebugEnabled())
				logger.debug("[TMgrUtil.removeInvalidFileType] nDocType = " + nDocType);

			if (11 != nDocType)
				result.add(fileID);
		}

		if (logger.isDebugEnabled())
			logger.debug("[TMgrUtil.removeInvalidFileType] END, result.size() = " + result.size());

		return result;
	}

	/**
	 * Groups IDs into a HashMap keyed by the Integer server id, and each list keeps arrival order.
	 * Example: IDs a, b, c on servers 3, 5, 3 give {3: [a, c], 5: [b]}.
	 */
	@SuppressWarnings("unchecked")
	private static HashMap divideFileIDByServerID(ArrayList aFileID)
	{
		HashMap mFileID = new HashMap();
		Iterator it = aFileID.iterator();

		HS_ID hsFileID = null;
		Integer svrID = null;
		ArrayList aSortedFileID = null;
		while (it.hasNext())
		{
			hsFileID = (HS_ID) it.next();
			svrID = new Integer(hsFileID.getSvrID());
			if (mFileID.containsKey(svrID))
				((ArrayList) mFileID.get(svrID)).add(hsFileID);
			else
			{
				aSortedFileID = new ArrayList();
				aSortedFileID.add(hsFileID);
				mFileID.put(svrID, aSortedFileID);
			}
		}

		return mFileID;
	}

	/**
	 * 콘텐츠서버(FIXEDPATH, DRAFTSVR)  or 캐쉬(SANC_CACHE)에 파일 존재하지 않을 경우
	 * 1. 결재대상서버
	 *    1-1. 케쉬에 없으면 WAS 기안서버에서 파일 복사
	 * 2. 로컬서버 파일은 그 뒤에 자신의 서버에서 전송
	 */
	@SuppressWarnings("unchecked")
	private static int getFileFromOtherServer(
		ArrayList aFileID,
		HS_ID hsCurUserID,
		TManagerIF tm,
		HS_ID hsSaveDeptID,
		HNetTransport transport)
	{
		int rc = 0;
		if (logger.isDebugEnabled())
			logger.debug("[TMgrUtil] getFileFromOtherServer start  ");

		//로컬서버의 파일 하나 얻기
		HS_ID localItem = getLocalItem(aFileID);
		// At most one local item is taken out of aFileID, which is the caller's group list, so the
		// remote fetch covers only the other IDs. The local item is sent from this server only
		// after the remote fetch returns 0. If the remote fetch fails, it is never sent.
		ArrayList localFiles = new ArrayList();
		if (localItem != null)
		{
			aFileID.remove(localItem);
			localFiles.add(localItem);
		}
		//로컬서버 외 파일 가져오기
		rc = getFileFromOtherServer(tm, hsCurUserID, hsSaveDeptID, aFileID, transport);
		//로컬서버 파일 가져오기
		if (rc == 0)
		{
			if (localItem != null)
			{
				rc = getFileFromMyServer(tm, hsCurUserID, localFiles, transport);
				if (0 != rc)
				{
					logger.error("[TMgrUtil] getFileFromMyServer error : ");
				}
			}
		}
		else
		{
			logger.error("[TMgrUtil] getFileFromOtherServer error : ");
		}

		if (logger.isDebugEnabled())
			logger.debug("[TMgrUtil] getFileFromOtherServer end  ");
		return rc;
	}

	/**
	 * Returns the first ID whose string form ends with "10", or null if none does. Later matches
	 * are ignored, so only one item per group is treated as local.
	 */
	@SuppressWarnings("unchecked")
	private static HS_ID getLocalItem(ArrayList aFileID)
	{
		if (logger.isDebugEnabled())
			logger.debug("[TMgrUtil] getLocalItem start  ");
		int cnt = aFileID.size();
		for (int i = 0; i < cnt; i++)
		{
			HS_ID hs_id = (HS_ID) aFileID.get(i);
			if (hs_id.toString().endsWith("10"))
			{
				if (logger.isDebugEnabled())
					logger.debug("[TMgrUtil] getLocalItem End " + hs_id.toString());
				return hs_id;
			}
		}
		if (logger.isDebugEnabled())
			logger.debug("[TMgrUtil] getLocalItem End null");
		return null;
	}

	/**
	 * Registers a transaction for every ID with file action 4 and collects their backup paths.
	 * Those paths feed a FileReceiveFactory used as the item factory of the HNetFileArrayList that
	 * remote servers fill. If getFilePath fails, no remote server is contacted and its code is
	 * returned.
	 */
	@SuppressWarnings({"unchecked","unused"})
	public static int getFileFromOtherServer(
		TManagerIF tm,
		HS_ID hsCurUserID,
		HS_ID hsSaveDeptID,
		ArrayList aFileID,
		HNetTransport transport)
	{
		int rc = 0;

		ArrayList aFilePath = null;
		HNetFileArrayList hnfal = null;
		FileReceiveFactory frf = null;

		try
		{
			aFilePath = new ArrayList();

			rc = getFilePath(tm, getFileTransInfo(aFileID), aFilePath);
			if (rc == 0)
			{
				hnfal = new HNetFileArrayList();
				frf = new FileReceiveFactory(aFilePath);
				hnfal.setItemFactory(frf);

				rc = getFileFromSaveDeptServer(tm, hsSaveDeptID, aFileID, hnfal);

				// The draft server is tried only when the save-department attempt reports 1010 or
				// 5. A 3000 from that attempt skips it.
				if (rc == 1010 || rc == 5)
					rc = getFileFromDraftDeptServer(aFileID, hnfal);

				// On success, the files now held by the TManagerIF under key 4 are opened and
				// added to the transport.
				if (rc == 0)
					rc = getRemoteFileSavedOnLocalServer(tm, transport);
			}
		}
		catch (Exception e)
		{
			rc = 3000;

			logger.error("[TMgrUtil] getFileFromOtherServer error " + e.getMessage(), e);
		}
		finally
		{
			aFilePath = null;
			hnfal = null;
			frf = null;
		}
		if (logger.isDebugEnabled())
			logger.debug("[TMgrUtil] getFileFromOtherServer End : " + rc);
		return rc;
	}

	/**
	 * Wraps each ID in a FileTransInfo with file action 4, keeping order.
	 */
	@SuppressWarnings("unchecked")
	private static ArrayList getFileTransInfo(ArrayList fileIDs)
	{
		if (logger.isDebugEnabled())
			logger.debug("[TMgrUtil] getFileTransInfo Start : fileIDs size is " + fileIDs.size());

		ArrayList aFileTransInfo = new ArrayList();
		FileTransInfo fti = null;
		int cnt = fileIDs.size();
		for (int i = 0; i < cnt; i++)
		{
			fti = new FileTransInfo(4, (HS_ID) fileIDs.get(i));
			aFileTransInfo.add(fti);
		}

		if (logger.isDebugEnabled())
			logger.debug("[TMgrUtil] getFileTransInfo End : aFileTransInfo size is " + aFileTransInfo.size());

		return aFileTransInfo;
	}

	/**
	 * Delegates to the TManagerIF and passes its return code through unchanged.
	 */
	@SuppressWarnings("unchecked")
	public static int getFileFromMyServer(TManagerIF tm,
		HS_ID hsCurUserID, ArrayList aFileID, HNetTransport transport)
	{
		return tm.addFilesToTransport(hsCurUserID, transport, aFileID);
	}

	/**
	 * Looks up the server id of the save department. When it is this server's id or -1, no remote
	 * call is made and 1010 is returned, which lets the caller fall back to the draft server.
	 * Otherwise the files are opened on that server into hnfal, and rc is taken from the
	 * ReturnCode the stub fills. Exceptions give 3000.
	 */
	@SuppressWarnings("unchecked")
	public static int getFileFromSaveDeptServer(
		TManagerIF tm,
		HS_ID hsSaveDeptID,
		ArrayList aFileID,
		HNetFileArrayList hnfal)
	{
		if (logger.isDebugEnabled())
			logger.debug("[TMgrUtil] getFileFromSaveDeptServer Start");

		int rc = 0;
		int nSaveDeptSvID = 0;

		OrgFindDAOIF dsa = null;

		try
		{
			dsa = DAOFactory.getDAOFactory().getOrgFindDAO();
			nSaveDeptSvID = dsa.getDeptSvID(tm, hsSaveDeptID);

			if (ConnectionSourceRepository.getLocalServerId() != nSaveDeptSvID
				&& nSaveDeptSvID != -1)
			{
				FileMsgStub stub = new FileMsgStub();
				stub.setConnectionSource(ConnectionSourceRepository.getConnectionSource(nSaveDeptSvID,true));
				ReturnCode orc = new ReturnCode();
				stub.openFiles(new ObjectHolder(aFileID), orc, hnfal);
				rc = orc.getValue();
			}
			else
				rc = 1010;
		}
		catch (Exception e)
		{
			logger.error("[TMgrUtil] getFileFromSaveDeptServer error : " + e.getMessage(), e);
			rc = 3000;
		}
		finally
		{
			dsa = null;
		}

		if (logger.isDebugEnabled())
			logger.debug("[TMgrUtil] getFileFromSaveDeptServer End : " + rc);

		return rc;
	}

	/**
	 * A draft server id of -1 gives 1010, and the early return skips the end log. An id equal to
	 * this server's id gives 3000 with no remote call. Any other id opens the files on that server
	 * into hnfal and returns the stub's ReturnCode value.
	 */
	@SuppressWarnings("unchecked")
	public static int getFileFromDraftDeptServer(ArrayList aFileID, HNetFileArrayList hnfal)
	{
		int rc = 0;
		int nDraftSvrID = -1;
		try
		{
			nDraftSvrID = getDraftSvrID(aFileID);
			if (nDraftSvrID == -1)
			{
				logger.error("[TMgrUtil] getFileFromDraftDeptServer error : File Not Exist");
				rc = 1010;
				return rc;
			}

			if (nDraftSvrID != ConnectionSourceRepository.getLocalServerId())
			{
				FileMsgStub stub = new FileMsgStub();
				stub.setConnectionSource(ConnectionSourceRepository.getConnectionSource(nDraftSvrID,true));
				ReturnCode orc = new ReturnCode();
				stub.openFiles(new ObjectHolder(aFileID), orc, hnfal);
				rc = orc.getValue();
			}
			else
			{
				rc = 3000;
				logger.error("[TMgrUtil] getFileFromDraftDeptServer error : server id error");
			}
		}
		catch (Exception e)
		{
			logger.error("[TMgrUtil] getFileFromDraftDeptServer error : " + e.getMessage(), e);
			rc = 3000;
		}
		if (logger.isDebugEnabled())
			logger.debug("[TMgrUtil] getFileFromDraftDeptServer End : " + rc);
		return rc;
	}

	/**
	 * Picks the server id of the first ID with document type 1, else the first with type 2, else
	 * the first ID's own server id. Example: [type 3 on server 2, type 2 on server 7] gives 7. An
	 * empty list reaches get(0) and throws, which the caller turns into 3000.
	 */
	private static int getDraftSvrID(List aFileID)
	{
		int rv = -1;

		if ((rv = getFileGenSvrID(aFileID, 1)) == -1)
			if ((rv = getFileGenSvrID(aFileID, 2)) == -1)
				rv = ((HS_ID) aFileID.get(0)).getSvrID();

		return rv;
	}

	/**
	 * Returns the server id of the first ID with the given document type, or -1 when none matches.
	 */
	@SuppressWarnings("unchecked")
	private static int getFileGenSvrID(List aFileID, int nDocumentType)
	{
		int rv = -1;
		HS_ID hsFileID = null;
		int cnt = aFileID.size();
		for (int i = 0; i < cnt; i++)
		{
			hsFileID = (HS_ID) aFileID.get(i);
			if (hsFileID.getDocumentType() == nDocumentType)
				return hsFileID.getSvrID();
		}
		return rv;
	}

	/**
	 * Maps a file action to a transfer type, with the table chosen by the property
	 * jhoms.system.file_save_mode, read on every call with default 1. In mode 1, actions 0 to 3
	 * map to 4, 1, 2 and 3. Any other mode maps 0 to 4 to 8, 5, 6, 7 and 6. An action with no case
	 * returns null, so action 5 outside mode 1 is null.
	 */
	public static TMgrFileInfo getTMgrFileInfo(HS_ID hsFileID, int nFileAction)
	{
		if (logger.isDebugEnabled())
		{
			logger.debug(
				"[TMgrUtil] getTNgrFileInfo Start."
					+ " hsFileID:"
					+ hsFileID
					+ ", nFileAction:"
					+ nFileAction);
		}

		TMgrFileInfo tmi = new TMgrFileInfo(hsFileID);

		PropUtils putils = new PropUtils();
		int nFileMode =
			putils.getIntProperty(
				"jhoms.system.file_save_mode",
				1);

		int nTransType = 4;
		if (nFileMode == 1)
		{
			switch (nFileAction)
			{
				case 0 :
					nTransType = 4;
					break;
				case 1 :
					nTransType = 1;
					break;
				case 2 :
					nTransType = 2;
					break;
				case 3 :
					nTransType = 3;
					break;
				case 4 :
				case 5 :
						// For actions 4 and 5, the file is looked for at the sanction file
						// directory plus '/' plus the ID's string form. Example: action 5 with the
						// file present gives 4, and with it missing gives 1. If building the path
						// throws, the type stays 4 and the info is still returned.
						StringBuffer sbFilePath = null;
						File f = null;
					try {
						sbFilePath = new StringBuffer();
						sbFilePath.append(FName.getSancFileDir(hsFileID))
							.append('/')
								.append(hsFileID);
	
						f = new File(sbFilePath.toString());
						// 1. 파일체크 local
						if (f.exists())
						{
							nTransType = 2;
							if (5 == nFileAction)
								nTransType = 4;
						}
						else
							// 2. 파일체크 remote
							nTransType = 1;
					} catch (Exception e) {
						logger.error("[TMgrUtil] getTMgrFileInfo error : "+ e.getMessage(),e );
					}finally{
						sbFilePath =null;
						f = null;
					}
					break;

				default :
					tmi = null;
			}
		}
		else
		{
			switch (nFileAction)
			{
				case 0 :
					nTransType = 8;
					break;
				case 1 :
					nTransType = 5;
					break;
				case 2 :
					nTransType = 6;
					break;
				case 3 :
					nTransType = 7;
					break;
				case 4 :
					nTransType = 6;
					break;
				default :
					tmi = null;
			}
		}

		if (tmi != null)
		{
			// The transfer type is set before the backup file ID is prepared, and getFilePath
			// later reads the backup path from this object.
			tmi.setTransFileType(nTransType, 1);
			tmi.setUpBackupFileID();
		}

		if (logger.isDebugEnabled())
		{
			if (tmi != null)
			{
				logger.debug(
					"[TMgrUtil] getTNgrFileInfo "
						+ "tmi info(transtype) :"
						+ tmi.getTransType());
				logger.debug(
					"[TMgrUtil] getTNgrFileInfo "
						+ "tmi info(backup file path) :"
						+ tmi.getUpBackupFilePath());
				logger.debug(
					"[TMgrUtil] getTNgrFileInfo "
						+ "tmi info(file path) :"
						+ tmi.getFilePath());
			}
			logger.debug("[TMgrUtil] getTNgrFileInfo End");
		}

		return tmi;
	}

	/**
	 * Takes the list the TManagerIF returns for key 4, opens each entry by its file ID into a
	 * fresh HNetFile and adds it to the transport. It stops at the first nonzero code, and files
	 * added before that stay on the transport. An empty list returns 0.
	 */
	private static int getRemoteFileSavedOnLocalServer(
		TManagerIF tm,
		HNetTransport transport)
	{
		if (logger.isDebugEnabled())
			logger.debug("[TMgrUtil] getRemoteFileSavedOnLocalServer Start");

		int rc = 0;
		TMgrFileInfo tfi = null;
		ArrayList atmi = null;

		try
		{
			atmi = (ArrayList) tm.getTMObject(4);
			// 로컬서버에 저장된 원격 파일을 전송에 추가
			int cnt = atmi.size();
			for (int i = 0; i < cnt; i++)
			{
				tfi = (TMgrFileInfo) atmi.get(i);
				HNetFile hnf = new HNetFile();
				rc = tm.openFileFromTM(new HS_ID(tfi.getFileID()), hnf);
				if (rc != 0)
					break;
				transport.add(hnf);
			}
		}
		catch (Exception e)
		{
			logger.error("[TMgrUtil] getRemoteFileSavedOnLocalServer error : " + e.getMessage(), e);
			rc = 3000;
		}

		if (logger.isDebugEnabled())
			logger.debug("[TMgrUtil] getRemoteFileSavedOnLocalServer End : " + rc);
		return rc;
	}

	/**
	 * For each entry it builds a TMgrFileInfo, appends its backup path to aFilePath and registers
	 * it with addFileTransaction, stopping at the first nonzero code. Paths therefore line up with
	 * the entries processed, in order.
	 */
	@SuppressWarnings("unchecked")
	public static int getFilePath(
		TManagerIF tm,
		ArrayList aFileTransInfo,
		ArrayList aFilePath)
	{
		if (logger.isDebugEnabled())
			logger.debug("[TMgrUtil] getFilePath Start");

		int rc = 0;

		TMgrFileInfo tfi = null;
		FileTransInfo fti = null;
		HS_ID hsFileID = null;
		int nFileAction = 0;

		try
		{
			for (Iterator iter = aFileTransInfo.iterator(); iter.hasNext();)
			{
				Object item = iter.next();
				// 항목이 FileTransInfo가 아니면 HS_ID로 보고 기본 동작을 쓴다
				try {
					fti = (FileTransInfo) item;
					hsFileID = fti.hsFileID;
					nFileAction = fti.nFileAction;
				} catch (Exception e) {
					hsFileID = (HS_ID) item;
					nFileAction = 4;
				}

				tfi = getTMgrFileInfo(hsFileID, nFileAction);

				if (tfi == null)
				{
					logger.error("[TMgrUtil] getFilePath error : TMgrFileInfo is null");
					rc = 3000;
				}
				else
				{
					// The path is appended before the transaction is registered, so a failing
					// registration still leaves its path in aFilePath.
					aFilePath.add(tfi.getUpBackupFilePath());
					rc = tm.addFileTransaction(tfi);
				}

				if (rc != 0)
					break;
			}
			if (rc != 0)
				logger.error(
					"[TMgrUtil] getFilePath error : "
						+ "tm.addFileTransaction is error "
						+ tfi.getFilePath());
		}
		catch (Exception e)
		{
			logger.error("[TMgrUtil] getFilePath error : " + e.getMessage(), e);
			rc = 3000;
		}

		if (logger.isDebugEnabled())
			logger.debug("[TMgrUtil] getFilePath End : " + rc);
		return rc;
	}

	/**
	 * Returns 1009 without touching hnetfile when the file is missing or has zero length, and that
	 * return skips the end log. Otherwise it attaches a file-backed store and returns 0.
	 * Exceptions give 3000.
	 */
	public static int getHNetFile(String szFilePath, HNetFile hnetfile)
	{
		if (logger.isDebugEnabled())
			logger.debug("[TMgrUtil] getHNetFile Start : " + szFilePath);

		int rc = 0;
		File file = null;

		try
		{
			file = new File(szFilePath);
			if (file == null || !file.exists() || file.length() <= 0)
				return 1009;
			hnetfile.setFileStore(new HNetFileStoreToFile(file));
		}
		catch (Exception e)
		{
			rc = 3000;
			logger.error("[TMgrUtil] getHNetFile error : " + e.getMessage(), e);
		}
		finally
		{
			file = null;
		}
		if (logger.isDebugEnabled())
			logger.debug("[TMgrUtil] getHNetFile End : " + rc);
		return rc;
	}
}
