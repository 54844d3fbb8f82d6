/*
 * Serves the receiving side of document sending between servers: it looks up send records, stores
 * XML and attachment files streamed from another server, registers a received document and applies
 * send-status updates. Each remote method reads any extra payload from the call's transport input
 * stream in a fixed order (item count, then names, then file bodies) and works through a
 * transaction manager from TManagerFactory. Outcomes are mostly reported by setting a ReturnCode
 * and output holders rather than by throwing. After storing files, writeXMLTempFileToOtherServer
 * calls deleteXMLFileList on the sending server through a stub. That server deletes only paths
 * that lie inside a pack XML directory.
 */
package com.hs.gw.homs.services.server;

import com.hs.frmwk.hnet.HNetException;
import com.hs.frmwk.hnet.HNetFile;
import com.hs.frmwk.hnet.HNetFileArrayList;
import com.hs.frmwk.hnet.HNetMarshalArrayList;
import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.StringHolder;
import com.hs.frmwk.hnet.store.HNetFileStoreToFile;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.ConnectionSourceRepository;
import com.hs.frmwk.hrmi.ProxyBase;
import com.hs.gw.GWConstants;
import com.hs.gw.TaskFailException;
import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.appr.info.DocumentInfo;
import com.hs.gw.cabinet.appr.ctrl.RegisterDocManager;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.dao.DAOFactory;
import com.hs.gw.common.log.EL;
import com.hs.gw.homs.services.SendMsgIF;
import com.hs.gw.homs.services.client.SendMsgStub;
import com.hs.gw.send.RejectReadyDoc;
import com.hs.gw.send.ctrl.SendCtrlProc;
import com.hs.gw.send.dao.SendFindDAOIF;
import com.hs.gw.send.info.SendInfo;
import com.hs.gw.service.idmgr.IDInfo;
import com.hs.gw.service.idmgr.IDManager;
import com.hs.gw.service.notify.ctrl.Notify;
import com.hs.gw.service.tmanager.TManagerFactory;
import com.hs.gw.service.tmanager.TManagerIF;
import com.hs.gw.service.tmanager.TMgrUtil;
import com.hs.gw.service.tmanager.info.FileTransInfo;
import com.hs.gw.xqueue.Pack;
import com.hs.gw.xqueue.PackFactory;
import com.hs.gw.xqueue.PackInfoMaker;
import com.hs.gw.xqueue.info.PackInfo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * @desc : 구현체
 */
public class SendMsgImpl extends ProxyBase implements SendMsgIF{
	static Logger logger = Logger.getLogger(SendMsgImpl.class);


	/**
	 * Returns the send record of a rejected draft. When hsSendID is the null ID it is first
	 * resolved from hsReplyID; if it is still null, 3441 is reported without any query. The
	 * finally block always sets returnCode and objectInfoOUT, so a caller gets an empty SendInfo
	 * on failure, and it closes the connection.
	 */
	public void OnGetRejectInfo(HS_ID hsSendID, HS_ID hsReplyID, ReturnCode returnCode, ObjectHolder objectInfoOUT) {

		if(logger.isDebugEnabled()) logger.debug("[DocInfoMsgImpl.OnGetRejectInfo] START."
				+" hsSendID:"+hsSendID+", hsReplyID:"+hsReplyID);

		int rc = 0;

		TManagerIF tm = TManagerFactory.getInstance();

		SendInfo sendInfo = new SendInfo();

		try {
			if(hsSendID.isNullID()) {
				hsSendID = getRejectedSendIDByReplyID(tm, hsReplyID);
			}

			if(!hsSendID.isNullID()) {

				sendInfo.bs.set(0);

				rc = DAOFactory.getDAOFactory().getSendFindDAO().getOneSendInfo(sendInfo, hsSendID, tm);
			} else {
				rc = 3441;
				EL.DisplayErrorCode(rc, "hsSendID is invaild value."
						+" hsSendID:"+hsSendID+", hsReplyID:"+hsReplyID, "[ApprMsgImpl.OnGetRejectInfo]");
			}

			// A failed lookup is only logged here; its rc is passed through to returnCode
			// unchanged.
			if(GWConstants.isFail(rc))
				EL.DisplayErrorCode(rc, "getOneSendInfo is faild."
						+" hsSendID:"+hsSendID+", hsReplyID:"+hsReplyID, "[ApprMsgImpl.OnGetRejectInfo]");
		} catch(Exception e) {
			// Any exception, including one from the reply-ID lookup, is reported as 3000.
			rc = 3000;
			EL.DisplayErrorCode(rc, "Exception occured."
					+" hsSendID:"+hsSendID+", hsReplyID:"+hsReplyID, "[ApprMsgImpl.OnGetRejectInfo]", e);
		} finally {
			returnCode.setValue(rc);
			objectInfoOUT.setValue(sendInfo);
			if(tm != null) tm.closeConnection();
		}
		if(logger.isDebugEnabled()) logger.debug("[DocInfoMsgImpl.OnGetRejectInfo] END. rc");


	}

	/**
	 * @desc : 반려된 기안의 SEND_ID를 가져온다.
	 * 
	 * @param tm
	 * @param hsReplyID
	 * @return
	 */
	private HS_ID getRejectedSendIDByReplyID(	TManagerIF tm
												,HS_ID hsReplyID) {

		// 16 : 수신서버에서 반려된 문서 상태
		return DAOFactory.getDAOFactory().getSendFindDAO().getSendIDByReplyIDAndRecDocStatus(tm, hsReplyID, (short) 16);
	}


	/**
	 * Stream order matters: name count, then names, then file count, then file bodies. Each
	 * HNetFile must be added to aHNetFiles before aHNetFiles.unmarshal so that the bodies are
	 * written into those target files. The i-th body is paired with the i-th name, so a file count
	 * larger than the name count makes get(i) throw. Any exception reports 1000.
	 */
	public void writeXMLTempFileToOtherServer(	ObjectHolder packInfoHolder
												,HS_ID hsApprID
												,HNetMarshalArrayList aFileNames
												,HNetFileArrayList aHNetFiles
												,ReturnCode returnCode) {
		if(logger.isDebugEnabled()) logger.debug( "[SendMsgImpl.writeXMLTempFileToOtherServer] START.");
		
		HNetTransport trans = null;
		try {
			trans = getTransport();
			InputStream in = trans.getInputStream();

			PackInfo pi = (PackInfo) packInfoHolder.getValue();
			// The pack is chosen by the transmission type and draft source, and its file directory
			// is where every received file is written.
			Pack pack = PackFactory.getInstance(
					pi.getTransmissionType()
					,(byte) pi.getDraftSrc());

			if(logger.isDebugEnabled()) logger.debug("[SendMsgImpl.writeXMLTempFileToOtherServer] pi:" + pi.toString());

			int count = 0;

			count = aFileNames.unmarshalItemCount(in);

			@SuppressWarnings("unchecked")
			List<StringHolder> unmarshaledFileNames = (List<StringHolder>) getStringArrayListFromTrans(count, trans);

			count = aHNetFiles.unmarshalItemCount(in);
			String fileDirPath = pack.getFileDirPath(); 

			File file = null;
			HNetFile hf = null;
			for(int i = 0 ; i < count ; i++) {

				StringHolder sh = unmarshaledFileNames.get(i);
				if(logger.isDebugEnabled()) logger.debug( "[SendMsgImpl.writeXMLTempFileToOtherServer] file[" + i + "]:" +  sh.getValue());

				file = new File(fileDirPath +File.separator +sh.getValue());
				// The canonical path resolves ".." segments. With a directory /p, the name
				// "../x.xml" becomes /x.xml, which does not start with "/p/" and is rejected. The
				// appended separator also rejects a sibling such as /p2/x.xml. The IOException
				// aborts the whole call before any body is read.
				if(!file.getCanonicalPath().startsWith(new File(fileDirPath).getCanonicalPath() + File.separator))
					throw new IOException("invalid file name: " + sh.getValue());

				hf = new HNetFile(new HNetFileStoreToFile(file));
				aHNetFiles.add(hf);
			}

			// Reads the file bodies into the HNetFile targets registered above, in the same order.
			aHNetFiles.unmarshal(in);

			// These are the sending server's paths, taken from the keys of the pack info's XML
			// file map, so the sender can remove its own copies.
			HNetMarshalArrayList aFilePathList = 
				getSendServerFilePathList(pi);

			ReturnCode code = new ReturnCode();
			// The stub connects back to the server named by pi.getServerID(), the one that sent
			// this pack.
			SendMsgStub stub = new SendMsgStub();
			stub.setConnectionSource(
					ConnectionSourceRepository.getConnectionSource(pi.getServerID(), false));

			//송신서버에서 전송이 완료한 XML 파일을 삭제하기 위함.
			stub.deleteXMLFileList(aFilePathList, code);

			// A failed remote delete is logged with 1005, but it does not change this call's
			// returnCode.
			if(code.isSucceeded())
				logger.info("[SendMsgImpl.writeXMLTempFileToOtherServer] delete file succeesed at send server(" +pi.getServerID() +").");
			else
			{
				EL.DisplayErrorCode(1005, "can not delete file at send server("+pi.getServerID() +").",
						"[SendMsgImpl.writeXMLTempFileToOtherServer]");
			}
			
		} catch (Exception e) {
			EL.DisplayErrorCode(1000, "can not create XML file.",
					"[SendMsgImpl.writeXMLTempFileToOtherServer]", e);
			returnCode.setValue(1000);
		}
		
		if(logger.isDebugEnabled()) logger.debug( "[SendMsgImpl.writeXMLTempFileToOtherServer] END.");
	}
	
	/**
	 * @desc : 전달받은 경로의 XML 파일 중 팩 XML 디렉토리 안의 파일을 삭제한다.
	 * 
	 * @param filePathList
	 * @param code
	 */
	public void deleteXMLFileList(HNetMarshalArrayList filePathList, ReturnCode code) {
		if(logger.isDebugEnabled()) logger.debug( "[SendMsgImpl.deleteXMLFileList] START. ");

		HNetTransport trans = null;
		try {
			trans = getTransport();
			InputStream in = trans.getInputStream();

			int count = 0;
			
			// Only the count is decoded through filePathList. The paths themselves are read as
			// StringHolders straight from the transport.
			count = filePathList.unmarshalItemCount(in);

			@SuppressWarnings("unchecked")
			List<StringHolder> unmarshaledFileNames = (List<StringHolder>) getStringArrayListFromTrans(count, trans);

			StringHolder filePath = null;
			File file = null;
			for(Iterator<StringHolder> iter = unmarshaledFileNames.iterator(); iter.hasNext();)
			{
				filePath = iter.next();
				
				// Paths come from the remote caller, so each one is checked against the pack
				// directories below before it is deleted. Non-files and paths outside those
				// directories are silently skipped.
				file = new File(filePath.getValue());
				
				// Only files inside the folders the packs write their XML files to are deleted.
				if (file.isFile() && isPackXMLFile(file))
				{
					// A failed delete only logs a warning, and the loop goes on with the next
					// path.
					if(file.delete()){
						logger.info("[SendMsgImpl.deleteXMLFileList] "+file.getCanonicalPath()+" file deleted!");
					}
					else 
					{
						logger.warn("[SendMsgImpl.deleteXMLFileList] "+file.getCanonicalPath()+" file not deleted!");
					}
				}
			}
			
		} catch (Exception e) {
			// Any exception stops the loop and is logged with 1005. Files deleted before the
			// failure stay deleted.
			EL.DisplayErrorCode(1005, "makePackedXMLs or makeNotifyXML is faild.",
					"[SendMsgImpl.deleteXMLFileList]", e);
		}
		
		if(logger.isDebugEnabled()) logger.debug( "[SendMsgImpl.deleteXMLFileList] END. ");
	}
	
	/**
	 * @desc : 파일이 팩 XML 파일을 만드는 디렉토리(오피스 팩과 LDAP 팩의 송신 임시 디렉토리) 안에 있는지 확인한다.
	 * 
	 * @param file
	 * @return
	 */
	private static boolean isPackXMLFile(File file) throws IOException {
		// The canonical path also resolves symbolic links and "..", so a path is judged by where
		// it really points.
		String filePath = file.getCanonicalPath();
		// Each code yields a Pack whose file directory is accepted. Draft source 0 is passed
		// because only getFileDirPath is used.
		byte[] sendMethods = { (byte) '1', (byte) '3' };
		for (int i = 0; i < sendMethods.length; i++) {
			String dirPath = PackFactory.getInstance(sendMethods[i], (byte) 0).getFileDirPath();
			// The separator suffix stops a prefix match on a sibling directory. With directory
			// /a/pack, the file /a/pack2/x.xml returns false, and the directory itself never
			// matches.
			if (filePath.startsWith(new File(dirPath).getCanonicalPath() + File.separator))
				return true;
		}
		return false;
	}
	
	/**
	 * @desc : 송신서버에 보낼 파일 경로 리스트를 만든다.
	 * 
	 * @param pi
	 * @return
	 */
	private	HNetMarshalArrayList getSendServerFilePathList(PackInfo pi) {
		if(logger.isDebugEnabled()) logger.debug( "[SendMsgImpl.getSendServerFilePathList] START. ");
		
		// Only the map's keys are sent and its values are ignored. The list order follows the
		// map's key iteration order.
		HNetMarshalArrayList aFilePathList = new HNetMarshalArrayList();

		// put files into HNETArrayList	
		String filePath = "";
		Map XMLFileMap = pi.getXMLFileMap();
		
		for(Iterator iter = XMLFileMap.keySet().iterator(); iter.hasNext();)
		{
			filePath  = (String)iter.next();
			
			if(logger.isDebugEnabled()) logger.debug( "[SendMsgImpl.getSendServerFilePathList] filePath : " +filePath);
			// Uses the same 128 size that getStringArrayListFromTrans uses when the receiver reads
			// these holders back.
			aFilePathList.add(new StringHolder(filePath,128));
		}

		if(logger.isDebugEnabled()) logger.debug( "[SendMsgImpl.getSendServerFilePathList] END. ");
		return aFilePathList;
	}	
	

	/**
	 * Reads count StringHolders one after another from the transport stream and returns them as a
	 * raw list of StringHolder. It must be called right after the matching count has been
	 * unmarshalled so the stream position lines up. A count of 0 returns an empty list.
	 */
	private List getStringArrayListFromTrans(int count, HNetTransport trans){
		if(logger.isDebugEnabled()) logger.debug("[SendMsgImpl.getFileNameListFromTrans] START. fileNameCount:"
				+count);

		ArrayList aFileNames = new ArrayList();

		StringHolder sh = null;

		for(int i = 0 ; i < count ; i++) {
			sh = new StringHolder(128);
			sh.unmarshal(trans.getInputStream());

			aFileNames.add(sh);
		}

		if(logger.isDebugEnabled()) logger.debug("[SendMsgImpl.getFileNameListFromTrans] END. aFileNames size:"
				+aFileNames.size());


		return aFileNames;
	}
	

	/**
	 * 설명 : 보내기 종류에 따른 의견, 보낸 사람명, 부서명을 가져온다. <BR>
	 * 
	 * @param hsSendID
	 * @param uwSendType
	 * @param code
	 * @param szComment
	 * @param szSenderName
	 * @param szSendDeptName
	 */
	public void OnGetCommentInSend(	HS_ID hsSendID
									,short uwSendType
									,ReturnCode code
									,StringBuffer szComment
									,StringBuffer szSenderName
									,StringBuffer szSendDeptName) {

		if (logger.isDebugEnabled()) logger.debug(	"[SendMsgImpl.OnGetCommentInSend] START, hsSendID = "
													+hsSendID + ", uwSendType = "	+uwSendType);

		// Starting at 3000 means any path that never reaches the lookup reports failure.
		int rc = 3000;
		TManagerIF tm = null;
		SendFindDAOIF finder = null;

		SendInfo sendInfo = null;
		try {
			tm = TManagerFactory.getInstance();
			finder = DAOFactory.getDAOFactory().getSendFindDAO();
			sendInfo = new SendInfo();
			sendInfo.bs.set(0);
			rc = finder.getOneSendInfo(sendInfo, hsSendID, tm);
		} catch(TaskFailException te) {
			// A TaskFailException carries its own error code, which is passed on to the caller
			// instead of 3000.
			rc = te.getErrorCode();
			EL.DisplayErrorCode(	rc, "TaskFailException occurred."
									, "[SendMsgImpl.OnGetCommentInSend]", te);
		} catch(Exception e) {
			rc = 3000;
			EL.DisplayErrorCode(	rc, "Exception occurred."
									, "[SendMsgImpl.OnGetCommentInSend]", e);
		} finally {
			tm.closeConnection();
			tm = null;
			finder = null;
		}
		// The three outputs are appended to, not replaced, so callers should pass empty buffers.
		// On failure they are left untouched.
		if(GWConstants.isSuccess(rc)) {
			szComment.append(getCommentBySendType(uwSendType, sendInfo));
			szSenderName.append(getUserNameBySendType(uwSendType, sendInfo));
			szSendDeptName.append(getDeptNameBySendType(uwSendType, sendInfo));

			if (logger.isDebugEnabled()) logger
					.debug(	"[SendMsgImpl.OnGetCommentInSend] szComment = " + szComment.toString()
							+", szSenderName = " + szSenderName.toString() 
							+ ", szSendDeptName = " + szSendDeptName.toString());
		} else {
			EL.DisplayErrorCode(	rc, "finder.getOneSendInfo() is failed."
									+" hsSendID = " +hsSendID, "[SendMsgImpl.OnGetCommentInSend]");
		}

		sendInfo = null;
		code.setValue(rc);

		if (logger.isDebugEnabled()) logger.debug(	"[SendMsgImpl.OnGetCommentInSend] END, rc = "
													+ rc);
	}

	/**
	 * 설명 : 보내기 종류에 따른 부서명을 리턴한다.
	 */
	private String getDeptNameBySendType(short uwSendType, SendInfo sendInfo) {
		// Send types 10 and 9 take the department from szSendDeptName. Any other type, such as 1,
		// falls back to szBroadDeptName.
		String szDeptName = sendInfo.szBroadDeptName;

		if (10 == uwSendType) {
			szDeptName = sendInfo.szSendDeptName;
		} else
		if (9 == uwSendType) {
			szDeptName = sendInfo.szSendDeptName;
		}

		return szDeptName;
	}

	/**
	 * 설명 : 보내기 종류에 따른 사용자명을 리턴한다.
	 */
	private String getUserNameBySendType(short uwSendType, SendInfo sendInfo) {
		// Type 10 yields szAssignUserName and type 9 yields szRejecterName. Every other type
		// yields szBroadUserName.
		String szUserName = sendInfo.szBroadUserName;

		if (10 == uwSendType) {
			szUserName = sendInfo.szAssignUserName;
		} else
		if (9 == uwSendType) {
			szUserName = sendInfo.szRejecterName;
		}

		return szUserName;
	}

	/**
	 * 설명 : 보내기 종류에 따른 의견을 리턴한다.
	 */
	private String getCommentBySendType(short uwSendType, SendInfo sendInfo) {
		// Same selection as the two methods above: type 10 gives the assign comment, type 9 the
		// return comment, and any other type the broad comment.
		String comment = sendInfo.szBroadComment;

		if (10 == uwSendType) {
			comment = sendInfo.szAssignComment;
		} else
		if (9 == uwSendType) {
			comment = sendInfo.szReturnComment;
		}

		return comment;
	}

	/**
	 * 설명 : <BR>
	 * <H1>
	 * 서버간 전송 파일을 RegisterDocManager 를 이용하여 문서등록하는 함수<BR>
	 * </H1>
	 * @param nApplID
	 * @param uwOPType
	 * @param listHolder
	 * @param hsUserID
	 * @param szUserName
	 * @param tCurtime
	 * @param uwDocumentType
	 * @param recvCode
	 * @param fileList
	 * @param returnCode
	 */
	public void OnRegisterApprDoc2(	int nApplID,
									short uwOPType,
									ObjectHolder listHolder,
									HS_ID hsUserID,
									StringBuffer szUserName,									
									int tCurtime,
									int uwDocumentType,
									StringBuffer recvCode,
									HNetFileArrayList fileList,
									ReturnCode returnCode
									) {

		if (logger.isDebugEnabled()) logger.debug(	"[SendMsgImpl.OnRegisterApprDoc2] START. nApplID:"
													+ nApplID + ", uwOPType:" + uwOPType + ", hsUserID:"
													+ hsUserID + ", szUserName:" + szUserName.toString()
													+ ", uwDocumentType:" + uwDocumentType + ", recvCode:"+  recvCode.toString());

		// The transport is fetched outside the try block, so a failure here is not caught by this
		// method.
		HNetTransport trans = this.getTransport();
		InputStream in = trans.getInputStream();

		int count = 0;
		int rc = 3000;

		TManagerIF tm = null;
		ApprovalInfo apprInfo = null;
		SendInfo sendInfo = null;

		tm = TManagerFactory.getInstance();
		if (null != tm) {

			HS_ID hsApprID = new HS_ID();
			// A new local approval ID is allocated. Every ID the received document carries is then
			// replaced with it or derived from it.
			IDInfo idinfo = new IDInfo(2, 1);  
			rc = IDManager.getID(idinfo);
			hsApprID.set(idinfo.hsID);

			try {
								 	
				HS_ID hsObjectID = new HS_ID();
				// The object ID keeps the approval ID's sup part and offsets its ID by the
				// document type. For example, ulID 1000 with uwDocumentType 3 gives 1003.
				hsObjectID.set(hsApprID.ulSupID, hsApprID.ulID + uwDocumentType);				
				
				
				ArrayList aFileTransInfo = new ArrayList();
				// Asks the transaction manager for storage paths keyed by the new object ID, so
				// the incoming files land where the registered document expects them.
				FileTransInfo fti = new FileTransInfo(4,
													  hsObjectID					  																
													  );
				aFileTransInfo.add(fti);

				// The count must be read before the bodies. The loop below assumes getFilePath
				// returned at least count paths.
				count = fileList.unmarshalItemCount(in);

				ArrayList aFilePath = new ArrayList(count);
				rc = TMgrUtil.getFilePath(tm, aFileTransInfo, aFilePath);
				if (0 == rc) {
					for (int i = 0; i < count; ++i) {
						File file = new File((String) aFilePath.get(i));
						HNetFile hf = null;
						hf = new HNetFile(new HNetFileStoreToFile(file));
						fileList.add(hf);
					}

					// Streams the file bodies into the targets just registered, in path order.
					fileList.unmarshal(in);

					// listHolder must hold an ApprovalInfo at index 0 and a SendInfo at index 1.
					ArrayList aListInfo = (ArrayList)listHolder.getValue();
					apprInfo = (ApprovalInfo) aListInfo.get(0);
					// Stamps the new approval ID onto the approval, its first document and the
					// send record, so the registered rows refer to this server's IDs.
					apprInfo.hsApprID.set(hsApprID);

					DocumentInfo docInfo = apprInfo.getDocumentInfo(0);
					
					docInfo.hsObjectID.set(hsObjectID);
					docInfo.hsSrcObjectID.set(hsApprID);										
					
					sendInfo = (SendInfo) aListInfo.get(1);
					sendInfo.hsApprID.set(hsApprID);				
					sendInfo.hsReceiptApprID.set(hsApprID);
										
					
					// RegisterDocManager 를 생성한다.
					RegisterDocManager regDocManager = new RegisterDocManager((ApprovalInfo) aListInfo.get(0),
																								(SendInfo)   aListInfo.get(1),		 
																								nApplID);
					// RegisterDocManager 로 처리한다.
					rc = regDocManager.docManager(uwOPType, tm);

					// The transaction is committed only when docManager returns 0. Otherwise the
					// work is rolled back.
					if (0 == rc) {
						rc = tm.exeTransaction();

					} else {
						EL.DisplayErrorCode(rc, "regDocManager.docManager is failed",
								"[SendMsgImpl.OnRegisterApprDoc2]");
						tm.rollback();
					}
				} else {
					EL.DisplayErrorCode(rc, "TMgrUtil.getFilePath is failed",
							"[SendMsgImpl.OnRegisterApprDoc2]");
					tm.rollback();
				}
				
				//ack를 보내기 위한 정보를 만듦				

				short recdocstatus = 2;
				String errorString = "";
								
				if (0 != rc) {
					EL.DisplayErrorCode(rc, "유통 문서를 등록하는 과정에서 오류가 발생했습니다. rc:" + rc,
							"[SendMsgImpl.OnRegisterApprDoc2]");
					recdocstatus = 64;
					errorString ="유통 문서를 등록하는 과정에서 오류가 발생했습니다.";
					
				}
				
				// An acknowledgement notify XML is built and written whether or not registration
				// succeeded. The pack is chosen by the send record's method and the approval's
				// draft source.
				PackInfo pi = PackInfoMaker.createPackInfoForACK(	
						tm, apprInfo, sendInfo, recdocstatus, errorString);
				
				Pack pack = PackFactory.getInstance(
						sendInfo.cSendMethod, apprInfo.cDraftSrc);
				
				pack.makeNotifyXML(tm, pi);
								
			} catch (HNetException e) {
				// Only HNetException is caught here, and its fault code becomes the returned rc.
				rc = e.getFaultCode();
				EL.DisplayErrorCode(rc, "HNetException is occured",
						"[SendMsgImpl.OnRegisterApprDoc2]", e);
			}
		} else {
			// 4006 is reported when no transaction manager could be obtained.
			rc = 4006;
			EL.DisplayErrorCode(rc, "TManagerFactory.getInstance is failed",
					"[SendMsgImpl.OnRegisterApprDoc2]");

		}

		returnCode.setValue(rc);
	}

	/**
	 * Applies a status update from a pack. Status 16 goes through RejectReadyDoc; every other
	 * status goes through SendCtrlProc. The work is committed only if that processing returns 0.
	 */
	public void OnUpdateSendInfoByLDAP(ObjectHolder objHolder , ReturnCode retValue)
	{
		if (logger.isDebugEnabled()) {
			logger.debug("[SendMsgImpl.OnUpdateSendInfoByLDAP] START.");
		}

		int rc = 0;
		TManagerIF tm = null;
		Notify notify = new Notify();
		try {
			tm = TManagerFactory.getInstance();
			if(tm == null)
			{
				rc = 4006;
				EL.DisplayErrorCode(rc, "TManagerFactory.getInstance is failed",
						"[SendMsgImpl.OnUpdateSendInfoByLDAP]");
			}
			PackInfo pi = (PackInfo) objHolder.getValue();
			// 16 : 수신서버에서 반려된 문서 상태
			if(pi.getRecDocStatus() ==  16)
			{
				RejectReadyDoc rejectReadyDoc = new RejectReadyDoc(tm , notify);
				rc = rejectReadyDoc.procRejectReadyDoc(pi);
				
				if(rc != 0 )
				{
					EL.DisplayErrorCode(rc, "RejectReadyDoc.procRejectReadyDoc() is failed",
					"[SendMsgImpl.OnUpdateSendInfoByLDAP]");
					// Returning early skips the commit, but the finally block still writes rc to
					// retValue.
					return;
				}
			}else
			{
				rc = SendCtrlProc.procSendInfoByLDAP(tm, pi);
				
				if(rc != 0 )
				{
					EL.DisplayErrorCode(rc, "SendCtrlProc.procSendInfoByLDAP() is failed",
							"[SendMsgImpl.OnUpdateSendInfoByLDAP]");
					return;
				}
			}
			
			// Commits the work done by either branch; a non-zero result is logged and returned.
			rc = tm.exeTransaction();
			
			if(rc != 0 )
			{
				EL.DisplayErrorCode(rc, "tm.exeTransaction is failed",
				"[SendMsgImpl.OnUpdateSendInfoByLDAP]");
				return;
			}
		} catch (Exception e) {
			EL.DisplayErrorCode(rc, "Exception occured",
					"[SendMsgImpl.OnUpdateSendInfoByLDAP]" , e);
		} finally
		{
			if (logger.isDebugEnabled()) {
				logger.debug(new StringBuffer().append("[SendMsgImpl.OnUpdateSendInfoByLDAP] End ")
				.append("rc = ").append(rc).toString());
			}
			
			retValue.setValue(rc);
		}
	}
	/**
	 * Looks up the send record for an approval and department. ObjectSendInfo is always set, so a
	 * caller gets an empty SendInfo when nothing matched.
	 */
	public void OnGetSendInfo(	HS_ID hsApprID, HS_ID hsDeptID, 
			ObjectHolder ObjectSendInfo, ReturnCode returnCode){
		if(logger.isDebugEnabled()) logger.debug("SendMsgImpl.OnGetSendInfo START hsApprID="+hsApprID +" hsDeptID="+hsDeptID);
		
		TManagerIF tm = TManagerFactory.getInstance();
		SendFindDAOIF sendFinder = DAOFactory.getDAOFactory().getSendFindDAO();	
		SendInfo sendInfo = new SendInfo();
		int rc = sendFinder.getSendInfoByApprIDAndDeptID(sendInfo, hsApprID, hsDeptID, tm);
		// 3202 는 실패가 아닌 것으로 처리한다.
		if(rc == 3202)
		{
			rc = 0;
		}
		// The connection is closed before the outputs are set. No try/finally guards this method,
		// so an exception from the lookup propagates to the caller.
		tm.closeConnection();
		tm = null;
		ObjectSendInfo.setValue(sendInfo);
		if(logger.isDebugEnabled()) logger.debug("SendMsgImpl.OnGetSendInfo END rc="+rc);
		returnCode.setValue(rc);
	}
}
