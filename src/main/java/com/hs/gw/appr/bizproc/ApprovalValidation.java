/*
 * Checks incoming approval data against stored records before a task goes on. validateComplete and
 * isValidateUpdate run only when the Sanction profile's checkAIUpdate flag is on. The first
 * compares a signer's stored participant row with the incoming one. The second compares an edited
 * draft's original ID with the send record in the database. validateMainText opens the uploaded
 * main text through the transaction manager, reads the approval ID embedded in it with
 * getHSIDFromHGNFile and compares the two with equalIDs, while checkReceivedFileId makes sure all
 * received files share one ID prefix.
 */
package com.hs.gw.appr.bizproc;

import com.hs.frmwk.hnet.StringHolder;
import com.hs.gw.TaskFailException;
import com.hs.gw.appr.dao.ApprFindDAOIF;
import com.hs.gw.appr.info.ApprInfo;
import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.appr.info.ParticipantInfo;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.InitProperty;
import com.hs.gw.common.dao.DAOFactory;
import com.hs.gw.common.log.EL;
import com.hs.gw.service.idmgr.FName;
import com.hs.gw.service.tmanager.TManagerIF;
import com.hs.gw.service.tmanager.info.FileTransInfo;
import com.hs.gw.service.tmanager.info.TMgrFileInfo;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Iterator;

import org.apache.log4j.Logger;

public class ApprovalValidation {

	static Logger logger = Logger.getLogger( ApprovalValidation.class );

	/**
	 * Returns 0 in three cases: the check is switched off, no stored participant matches, or the
	 * matched signer has not completed yet. It returns 3000 when the stored row shows status 2 for
	 * the same signer, or on any exception. A nonzero DAO result is logged and turned into 3000,
	 * but a missing participant still returns 0 before that code is used.
	 */
	public static int validateComplete(TManagerIF tm, ApprovalInfo hoxAi) {
		int rc = 3000;

		if (logger.isDebugEnabled())logger.debug("[ApprovalValidation] validateComplete Start : " + hoxAi.hsApprID.toString());

		boolean ini = InitProperty.getProfileBool("Sanction",
				"checkAIUpdate",
				false
				);

		if (!ini)
			return 0;

		ApprFindDAOIF apprfind = null;
		ArrayList aParticipantInfo = null;
		ParticipantInfo hoxpi = null;
		ParticipantInfo dbpi = null;
		try {

			hoxpi = hoxAi.getParticipantInfo();

			apprfind = DAOFactory.getDAOFactory().getApprFindDAO();
			aParticipantInfo = new ArrayList();
			rc = apprfind.getParticipantInfo(tm, hoxpi.hsApprID, hoxpi.uwSeq, hoxpi.cLineType, aParticipantInfo);
			if (0 != rc) {
				logger.error("[ApprovalValidation] validateComplete error" + hoxpi.hsApprID.toString() + ":" + hoxpi.hsSignerID.toString());
				rc = 3000;
			}

			// The stored row is chosen by hoxAi.nParticipantIndex, while the DAO query used the
			// incoming participant's uwSeq and line type.
			dbpi = getParticipant(aParticipantInfo, hoxAi.nParticipantIndex);
			if (dbpi == null) {
				return 0; // 기존 코드에서 없는 경우는 검증없이 처리하자...(이전문서)
			}

			// 결재자 유형(일반결재자) 처리
			if (dbpi.ulApprovalStatus == 2
					&& dbpi.hsSignerID.equals(hoxpi.hsSignerID)
									) {
				logger.error("[ApprovalValidation] validateComplete error Already Complete Signer(" + hoxpi.hsApprID.toString() + ":"
						+ hoxpi.hsSignerID.toString());
				rc = 3000;
			}

		}
		catch (Exception e) {
			logger.error("[ApprovalValidation] validateComplete Exception error ", e);
			rc = 3000;
		}

		return rc;
	}

	/**
	 * Scans the rows in order and returns the first whose line type is 49 and whose sequence
	 * equals signerSeq. It returns null for a null list, when nothing matches, or when a row fails
	 * the cast, which is logged.
	 */
	private static ParticipantInfo getParticipant(ArrayList aParticipant, int signerSeq) {
		if (null == aParticipant)
			return null;

		try {
			ParticipantInfo pi = null;
			Iterator iterator = aParticipant.iterator();
			while (iterator.hasNext()) {
				pi = (ParticipantInfo) iterator.next();

				if (pi.cLineType == 49 && pi.uwSeq == signerSeq) {
					return pi;
				}
			}
		}
		catch (Exception e) {
			logger.error("getParticipant has an error : ", e);
		}
		return null;
	}

	/**
	 *
	 * 설명 : Mainfile에 대한 apprID 일치여부를 체크(문서보호)
	 *
	 * @param aFileTransInfo
	 * @return
	 */
	public static int validateMainText(TManagerIF tm, ArrayList aFileTransInfo) {
		// Only the first file of document type 1 is checked. The loop breaks right after opening
		// it, so fti still names that file at the comparison. With no such file, shFilePath stays
		// null and 0 is returned. An openFile failure returns its code. An unreadable embedded ID
		// returns openFile's result, a mismatch returns 3418 and any exception returns 3000.
		int rc = 0;
		FileTransInfo fti = null;
		HS_ID hsApprID = null;
		try {

			StringHolder shFilePath = null;

			Iterator iterator = aFileTransInfo.iterator();
			while (iterator.hasNext()) {
				fti = (FileTransInfo) iterator.next();

				if (fti.hsFileID.getDocumentType() != 1)
					continue;

				shFilePath = new StringHolder();
				// The stored copy is looked up by the approval ID derived from the file ID, and
				// its path comes back through shFilePath.
				rc = tm.openFile(1, 2,
						fti.hsFileID.getDocumentType(),
						0,
						FName.getSancApprID(fti.hsFileID),
						shFilePath
						);

				if (0 != rc) {
					return rc;
				}
				break;
			}

			if (shFilePath != null) {
				if (logger.isDebugEnabled())logger.debug("[ApprovalValidation]validateMainText start : " + shFilePath.getValue());
				// 업로드한 실제 파일에 설정된 apprid를 가져온다.
				hsApprID = getHSIDFromHGNFile(shFilePath.getValue());
				if (hsApprID == null){
					logger.debug("[ApprovalValidation]validateMainText error : hsApprID is null");
					logger.debug("[ApprovalValidation]validateMainText upFilePath : " + shFilePath.getValue());
					return rc;
				}
				// 설정된 정보 비교
				// 1. src-id : tm storage 임시보관 공간의 id
				// 2. up-id : 실제 업로드 파일에서 확인된 id
				if (!equalIDs(FName.getSancApprID(fti.hsFileID), hsApprID)) {
					logger.error("[ApprovalValidation]validateMainText error src-id:" + fti.hsFileID.toString() + " up-id:" +hsApprID.toString());
					logger.error("[ApprovalValidation]validateMainText upFilePath : " + shFilePath.getValue());
					rc = 3418;
					return rc;
				}
			}

		}
		catch (Exception e) {
			logger.error("[ApprovalValidation]validateMainText error ", e);
			rc = 3000;
		}

		return rc;
	}

	/**
	 * 
	 * 설명 : hgn파일에서 설정된 apprid(복호화ID)를 가져온다.
	 * 업무 : getHSIDFromHGNFile
	 * @param szFilePath
	 * @return
	 */
	public static HS_ID getHSIDFromHGNFile(String szFilePath) {
		// Reads two 32-bit values from the bytes returned by uncompressFromHC20File(src, 60):
		// offsets 48..51 and 52..55. Each value is stored low byte first, so the bytes are
		// reversed before BigInteger reads them big-endian. For example, bytes 10 00 00 00 at
		// 48..51 give supID 16. intValue keeps the sign, so a high byte of 0x80 or more gives a
		// negative int.
		File src = null;
		byte[] magic = new byte[100];
		FileInputStream fis = null;
		BufferedInputStream bis = null;
		HS_ID hsApprID = null;

		try {
			hsApprID = new HS_ID();
			src = new File(szFilePath);
			// !!! magic 을 바로 읽을 수가 없음. hgn 파일에만 id가 있기 때문에 풀어서 읽어야 함.
			magic = com.hs.frmwk.hnet.util.FileUtils.uncompressFromHC20File(src, 60);

			//4byte -> sup-ID, 4byte -> UL-ID 추출
			byte[] AsupID = {magic[51], magic[50], magic[49], magic[48]};
			byte[] AulID = {magic[55], magic[54], magic[53], magic[52]};
			BigInteger BsupID = new BigInteger(AsupID);
			BigInteger BulID = new BigInteger(AulID);
			int supID =  BsupID.intValue();
			int ulID =  BulID.intValue();
			hsApprID.set(supID, ulID);
		}
		catch (IOException e) {
			if (e.getMessage().equals("Not in HC20 format")) {
				logger.error("[ApprovalValidation]getHSIDFromHGNFile error : not hc20file");
				// A non-HC20 file yields an ID of (0, 0) rather than null, so validateMainText
				// compares it through equalIDs instead of returning early. Any other IOException
				// returns null.
				hsApprID.set(0, 0);
				return hsApprID;
			}

			logger.error("[ApprovalValidation]getHSIDFromHGNFile error :", e);
			hsApprID = null;
			return hsApprID;
		}
		finally {
			if (null != bis) {
				try {
					bis.close();
				}
				catch (Exception e) {
					logger.error("getHSIDFromHGNFile -bis.close() error");
				}
			}

			if (null != fis) {
				try {
					fis.close();
				}
				catch (Exception e) {
					logger.error("getHSIDFromHGNFile -fis.close() error");
				}
			}

			src = null;
		}

		return hsApprID;
	}

	/**
	 * 
	 * 설명 : hgn 파일의 id와 src-id가 같은지 비교한다.
	 * 업무 : equalIDs
	 * @param hoxID
	 * @param hgnID
	 * @return
	 */
	public static boolean equalIDs(HS_ID hoxID, HS_ID hgnID) {
		// A null hgnID fails. An hgnID for which isNullID() is true passes without comparing.
		// Otherwise the result is hgnID.equals(hoxID).
		if (hgnID == null)
			return false;

		if (hgnID.isNullID()) {
			return true;
		}

		return hgnID.equals(hoxID);
	}
	
	/**
	 * 
	 * <pre>
	 * 1. 개요 : DB에 저장된 기안데이터와, AP서버에 들어온 수정데이터를 비교한다 
	 * 2. 처리내용 : DB데이터 SELECT 후 비교함 
	 * </pre>
	 * @method Name : isValidateUpdate
	 * @param tm
	 * @param obj
	 * @return
	 */
	public static boolean isValidateUpdate(TManagerIF tm, ApprInfo obj ){
		
		// Returns true without querying unless all of these hold: the flag is on, obj is an
		// ApprovalInfo, its operation type is 2, its approval type is 3, and its draft source is
		// not 50, 52 or 53. Otherwise it returns true only when the joined send record names the
		// same original approval ID as the incoming data.
		boolean ini = InitProperty.getProfileBool("Sanction",
				"checkAIUpdate",
				false
				);

		if(!ini){
			return true;
		}
		
		if(!(obj instanceof ApprovalInfo)){
			return true;
		}
		
		ApprovalInfo ai = (ApprovalInfo)obj;
		
		if(ai.GetOPType() != 2 ){
			return true;
		}
		
		if(ai.ulApprovalType != 3){
			return true;
		}

		if(ai.cDraftSrc == 50 
				||ai.cDraftSrc == 53 
				||ai.cDraftSrc == 52 
				){
			return true;
		}

		
		
		ResultSet result = null;
		PreparedStatement state = null;
		try {
			// Joins this approval row to the send record whose receipt ID is this approval and
			// whose send ID is the approval's own orgapprid. The title is selected only for
			// logging.
			String sql ="select ai.title, s.apprid from approval ai, send s"
					+" where ai.apprid = s.receiptapprid"
					+" and s.apprid = ai.orgapprid"
					+" and ai.apprid = ?"
					;

			state = tm.getPreparedStatement( sql );
			state.setString(1, ai.hsApprID.toString() );
			
			
			if (logger.isDebugEnabled())
				logger.debug("[ApprovalValidation] isValidateUpdate >> ai.hsApprID : " + ai.hsApprID.toString());

			result = state.executeQuery();

			if (result.next()) {
				String dbTitle = result.getString( 1 );
				HS_ID dbApprId = new HS_ID(result.getString( 2 ));
				
				if (logger.isDebugEnabled()){
					logger.debug("[ApprovalValidation] isValidateUpdate >> ai.szTitle : " + ai.szTitle.trim() + " dbTitle.trim : " + dbTitle.trim());
					logger.debug("[ApprovalValidation] isValidateUpdate >> ai.hsOrgApprID : " + ai.hsOrgApprID.toString() + " dbApprId : " + dbApprId.toString());
				}
				
				// 기안에서 올라온 수정데이터의 ORG_APPRID 와 DB에 해당 기안문서의 APPRID가 같은지 비교한다.
				if(!ai.hsOrgApprID.equals(dbApprId)){
					EL.DisplayErrorCode( 3000,"apprid is not equals","isValidateUpdate");

					// Before failing, the upload backup path of each file the transaction manager
					// holds under object key 4 is written to the error log.
					ArrayList fileList = (ArrayList)tm.getTMObject( 4 );
					Iterator iter = fileList.iterator();
					while(iter.hasNext()){
						TMgrFileInfo tmfi = (TMgrFileInfo)iter.next();
						EL.DisplayErrorCode( 3000, tmfi.getUpBackupFilePath(),"File Path2" );
					}					

					throw new TaskFailException( 3000, "can not found db data.. " + sql );
				}

			} else {
				
				//해당자료가 DB에 없는 경우
				ArrayList fileList = (ArrayList)tm.getTMObject( 4 );
				Iterator iter = fileList.iterator();
				while(iter.hasNext()){
					TMgrFileInfo tmfi = (TMgrFileInfo)iter.next();
					EL.DisplayErrorCode( 3000, tmfi.getUpBackupFilePath(),"File Path1" );
				}
				
				throw new TaskFailException( 21400, "can not found data.. " + sql );
			}
		} catch (Exception e) {
			EL.DisplayErrorCode(3000, "Exception...", "isValidateUpdate",e);
			throw new TaskFailException( 3000, e );
		} 
		finally {
			
			// Closes the result set and statement whether the query passed or threw.
			tm.closeConnection(result,state);
		}
		
		return true;
	}

	/**
	 * 
	 * <pre>
	 * 1. 개요 : 수신 apprid 갱신 가능 여부 확인
	 * 2. 처리내용 : 검증 기능을 사용하지 않으므로 항상 true를 반환함
	 * </pre>
	 * @method Name : canUpdateReceiptApprID
	 * @param tm
	 * @param sendId
	 * @param hsReceiptApprID
	 * @return
	 */
	public static boolean canUpdateReceiptApprID(TManagerIF tm, HS_ID sendId, HS_ID hsReceiptApprID) {
		return true;// 반환값 변경하지 말것(기능사용 안함)
	}

	/**
	 * 접수한 파일들이 모두 한가지 id를 가리키고 있는지 검증한다.
	 * @param fileTransInfo
	 */
	public static void checkReceivedFileId(ArrayList fileTransInfo) {
		String expectedSubId = null; // 문서 id에서 파일 일련번호를 빼고 남는 문서식별자만 저장한다.
		Iterator iter = fileTransInfo.iterator();
		while (iter.hasNext()) {
			FileTransInfo transInfo = (FileTransInfo) iter.next();
			// The first 18 characters of each file ID string are compared, and an ID string
			// shorter than that throws StringIndexOutOfBoundsException. The first file sets the
			// expected prefix, so an empty list or a single file passes.
			String subId = transInfo.hsFileID.toString().substring(0, 18);
			if (expectedSubId == null) {
				expectedSubId = subId;
			}
			else if (!expectedSubId.equals(subId)) {
				throw new TaskFailException(1018); // 접수된 파일들이 모두 한가지 id를 가리키는지 검증한다.
			}
		}
		
	}
	
	/**
	 * Runs the ID extraction on a fixed local file and discards the result.
	 */
	public static void main(String args[]) {

		ApprovalValidation.getHSIDFromHGNFile("f:\\v60\\00000041340000017101");

	}

}
