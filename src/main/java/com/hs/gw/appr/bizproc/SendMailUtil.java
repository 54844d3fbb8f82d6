/*
 * Builds approval e-mail notifications in two ways. One way writes spool files under
 * "<jhoms.user.home>/hip/data/ext": a .body text file, a .msg key=value header that names the
 * body, and an empty file with the .msg name in the "snap" subdirectory. The other way sends an RM
 * mail directly through RMMailSender. The link-body methods write one body per receiver, and each
 * body holds an HTML link built from the jhoms.system.baseurl property. sendMailWhenComplete
 * instead fetches and unzips the approval document and attaches it to a single .msg for all
 * receivers. The comment mails read a signer's comment from the approval's HOX file and compose
 * text from ApprString messages. Most failures become int return codes logged through EL, but
 * sendRMMail lets a TaskFailException escape to the caller.
 */
package com.hs.gw.appr.bizproc;

import com.hs.frmwk.hnet.StringHolder;
import com.hs.gw.GWConstants;
import com.hs.gw.TaskFailException;
import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.appr.info.DocumentInfo;
import com.hs.gw.appr.info.ParticipantInfo;
import com.hs.gw.common.HDDate;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.log.EL;
import com.hs.gw.service.fmanager.util.HDFile;
import com.hs.gw.service.fmanager.util.OpenFileUtil;
import com.hs.gw.service.tmanager.TManagerIF;
import com.hs.gw.service.xml.hox.util.HOXElemTranslater;
import com.hs.gw.util.ApprString;
import com.hs.gw.util.RMMailSender;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.apache.log4j.Logger;

public class SendMailUtil {
    /**
     * Shared by every static method here; debug messages are built only inside isDebugEnabled
     * checks, so the string concatenation costs nothing when debug logging is off.
     */
    public static Logger logger = Logger.getLogger(SendMailUtil.class);
    
    /**
     * 결재 대기 함 Link를 Body에 첨부해서 E-Mail을 보낸다.
     * @param tm : TManagerIF
     * @param apprInfo : ApprovalInfo
     * @param hsSenderId : HS_ID
     * @param receivers : String[]
     * @return int 오류가 발생한 경우 발생된 오류 값이..
     */
    public static int sendMailWhenApprWaitLinkBody(TManagerIF tm, ApprovalInfo apprInfo, HS_ID hsSenderId, String[] receivers) {        
        if(logger.isDebugEnabled()) {
            logger.debug("[SendMailUtil.sendMailWhenApprWaitLinkBody] START.");
        }
        // The try block either completes and sets 0, or throws an Exception and sets 2005. Callers
        // should treat any nonzero value as failure.
        int rc = 3000;
        try {            
        	// The ext and ext/snap directories must exist before any HDFile.save below.
        	// makeDirectoryExtSnap rethrows its exception, so a directory failure ends up in the
        	// catch here as 2005.
        	String extPath = SendMailUtil.makeDirectoryExtSnap();             
            // A null receivers array throws NullPointerException here, which is caught and turned
            // into 2005. An empty array writes no files and still returns 0.
            int iEnd = receivers.length;
            String snapFile = "";
            // Each receiver index gets three files: body, msg and snap marker. If a later receiver
            // fails, the files already written for earlier receivers are left in place.
            for(int i=0; i<iEnd; ++i) {                
                // The index keeps each receiver's files distinct even within one second, because
                // the timestamp has one-second resolution. For approval ID X, indexes 0 and 1 give
                // "0_<ts>_X_0.body" and "0_<ts>_X_1.body".
                String bodyFileName = getBodyFileName(apprInfo.hsApprID, i);
                HDFile.save(extPath + File.separator + bodyFileName, SendMailUtil.getMailBodyApprWait(apprInfo, receivers[i]));
                
                String msgFileName = getMsgFileName(apprInfo.hsApprID, i);
                // The msg header refers to the body by bare file name, not by full path. Body and
                // msg names each take their own new HDDate, so their timestamps can differ by a
                // second. This does no harm, because the header carries the exact body name.
                HDFile.save(extPath + File.separator + msgFileName, SendMailUtil.getMsgBodyApprWait(hsSenderId, apprInfo.szTitle, bodyFileName, receivers[i]));
                
                // The empty marker is saved only after both the body and the msg for this receiver
                // are saved, so its presence implies both files exist.
                snapFile = extPath + File.separator + "snap" + File.separator + msgFileName;
                HDFile.save(snapFile , "");
                
                if(logger.isDebugEnabled()) {
                    logger.debug("[SendMailUtil.sendMailWhenApprWaitLinkBody] bodyFile = " + extPath + File.separator + bodyFileName);
                    logger.debug("[SendMailUtil.sendMailWhenApprWaitLinkBody] msgFile = " + extPath + File.separator + msgFileName);
                    logger.debug("[SendMailUtil.sendMailWhenApprWaitLinkBody] snapFile = " + snapFile);
                }
            }
            rc = 0;
        } catch(Exception e) {
            rc = 2005;
            EL.DisplayErrorCode(rc, "Exception occurred.", "[SendMailUtil.sendMailWhenApprWaitLinkBody]", e);
        }
        
        if(logger.isDebugEnabled()) {
            logger.debug("[SendMailUtil.sendMailWhenApprWaitLinkBody] END, rc = " + rc);
        }
        return rc;
    }
    
    /**
     * 결재 대기 함 Link를 Body에 첨부하여 보낼 메일의 내용 String을 반환한다.
     * @param apprInfo : ApprovalInfo
     * @param receiver - 임원결재대기함 URL에 필요한 사용자 ID
     * @return String 메일 내용
     */
    private static String getMailBodyApprWait(ApprovalInfo apprInfo, String receiver) {
        StringBuffer mailBody = new StringBuffer();
        // The body is the title, a space and the "apprwaitmsg" text on one line, followed by an
        // anchor whose label is the "approvalbody" text.
        mailBody.append(apprInfo.szTitle).append(" ").append(ApprString.getString("apprwaitmsg")).append("\n");
        // The link URL carries the receiver's ID, which is why a separate body file is produced
        // for each receiver.
        mailBody.append("<a href='").append(SendMailUtil.getBodyLinkUrl(apprInfo, receiver)).append("' target='_blank'>").append(ApprString.getString("approvalbody")).append("</a>");        
        return mailBody.toString();
    }
    
    /**
     * 결재 대기 함 Link를 Body에 첨부하여 보낼 메일의 Header String을 반환한다.
     * @param hsSenderId : HS_ID
     * @param title : String
     * @param bodyFileName : String
     * @param receiver : String
     * @return String 메일 Header
     */
    private static String getMsgBodyApprWait(HS_ID hsSenderId, String title, String bodyFileName, String receiver) {
        StringBuffer msgBody = new StringBuffer();
        // The header is one key=value pair per line, so a newline inside a value would end that
        // line early and start a bogus key.
        msgBody.append("APP=1").append("\n");
        msgBody.append("SENDER_ID=").append(hsSenderId.toOrgString()).append("\n");
        // The subject has the form "[<apprwait text>] <title>" with newlines removed. A title of
        // "Budget\nQ3" becomes "BudgetQ3"; only "\n" is removed, not "\r". The receiver value on
        // TO_ID is not stripped.
        msgBody.append("SUBJECT=[").append(ApprString.getString("apprwait").replaceAll("\n", "")).append("] ").append(title.replaceAll("\n", "")).append("\n");
        msgBody.append("BODY_PHY_FILE_NAME=").append(bodyFileName.replaceAll("\n", "")).append("\n");
        msgBody.append("TO_ID=").append(receiver).append("\n");
        return msgBody.toString();        
    }
    
    /**
     * 결재 완료 시 문서 Link를 Body에 첨부해서 E-Mail을 보낸다.
     * @param tm : TManagerIF
     * @param apprInfo : ApprovalInfo
     * @param hsSenderId : HS_ID
     * @param receivers : String[]
     * @return int 오류가 발생한 경우 발생된 오류 값이..
     */
    public static int sendMailWhenCompleteLinkBody(TManagerIF tm, ApprovalInfo apprInfo, HS_ID hsSenderId, String[] receivers) {        
        if(logger.isDebugEnabled()) {
            logger.debug("[SendMailUtil.sendMailWhenCompleteLinkBody] START.");
        }
        // Follows the same flow and return codes as sendMailWhenApprWaitLinkBody. The only
        // difference is that the body and header come from getMailBody and getMsgBody, which use
        // the completion message keys.
        int rc = 3000;
        try {            
        	String extPath = SendMailUtil.makeDirectoryExtSnap();             
            int iEnd = receivers.length;
            String snapFile = "";
            for(int i=0; i<iEnd; ++i) {                
                String bodyFileName = getBodyFileName(apprInfo.hsApprID, i);
                // getMailBody adds an extra "apprmsg1" line before the link, compared with the
                // waiting-approval body.
                HDFile.save(extPath + File.separator + bodyFileName, SendMailUtil.getMailBody(apprInfo, receivers[i]));
                
                String msgFileName = getMsgFileName(apprInfo.hsApprID, i);
                HDFile.save(extPath + File.separator + msgFileName, SendMailUtil.getMsgBody(hsSenderId, apprInfo.szTitle, bodyFileName, receivers[i]));
                
                snapFile = extPath + File.separator + "snap" + File.separator + msgFileName;
                HDFile.save(snapFile , "");
                
                if(logger.isDebugEnabled()) {
                    logger.debug("[SendMailUtil.sendMailWhenCompleteLinkBody] bodyFile = " + extPath + File.separator + bodyFileName);
                    logger.debug("[SendMailUtil.sendMailWhenCompleteLinkBody] msgFile = " + extPath + File.separator + msgFileName);
                    logger.debug("[SendMailUtil.sendMailWhenCompleteLinkBody] snapFile = " + snapFile);
                }
            }
            rc = 0;
        } catch(Exception e) {
            rc = 2005;
            EL.DisplayErrorCode(rc, "Exception occurred.", "[SendMailUtil.sendMailWhenCompleteLinkBody]", e);
        }
        
        if(logger.isDebugEnabled()) {
            logger.debug("[SendMailUtil.sendMailWhenCompleteLinkBody] END, rc = " + rc);
        }
        return rc;
    }
    
    /**
     * 회람 Body File 명을 반환한다.
     * @param hsApprID : HS_ID
     * @param index : int, HS_ID 결재 대기 목록의 Index
     * @return String .body File 명
     */
    private static String getBodyFileName(HS_ID hsApprID, int index) {
        // Format is "0_" + YYYYMMDDHH24MISS timestamp + "_" + approval ID + "_" + index + ".body".
        // The "0_" prefix is what separates body names from the "2_" msg names.
        return "0_" + new HDDate().toString("YYYYMMDDHH24MISS") + "_" + hsApprID.toString() + "_" + index + ".body";        
    }
    
    /**
     * 회람 mesasge File 명을 반환한다.
     * @param hsApprID : HS_ID
     * @param index : int, HS_ID 결재 대기 목록의 Index
     * @return String .msg File 명
     */
    private static String getMsgFileName(HS_ID hsApprID, int index) {
        // Same pattern as the body name, but with the "2_" prefix and the ".msg" extension.
        return "2_" + new HDDate().toString("YYYYMMDDHH24MISS") + "_" + hsApprID.toString() + "_" + index + ".msg";
    }    
    
    /**
     * snap 디렉토리를 생성한다.(없을 경우)
     * @return String - 회람 Temp File 저장 경로
     */
    private static String makeDirectoryExtSnap() throws Exception {                
        try {
        	// The spool directory is built from the jhoms.user.home system property as
        	// <home>/hip/data/ext. All spool files in this class go here or into its snap child.
        	String extPath = System.getProperty("jhoms.user.home") + File.separator + "hip" + File.separator + "data" + File.separator + "ext";
            HDFile.makeDirectory(extPath);
            HDFile.makeDirectory(extPath + File.separator + "snap");
            return extPath;
        } catch(Exception e) {
            // Logs here and then rethrows, so the caller's own catch logs the same failure a
            // second time under its own method tag.
            EL.DisplayErrorCode(2005, "Exception occurred.", "[SendMailUtil.makeDirectoryExtSnap]", e);
            throw e;
        }
    }
    
    /**
     * 결재 완료 시(모든 결재선이 결재했을 때) 회람 E-Mail 보내기 시 Message 문서의 Body 내용을 가져온다.
     * @param apprInfo : ApprovalInfo
     * @param receiver - 임원결재완료함 URL에 필요한 사용자 ID
     * @return String .msg 문서의 Body에 넣을 메일의 내용
     */
    private static String getMailBody(ApprovalInfo apprInfo, String receiver) {
        StringBuffer mailBody = new StringBuffer();
        // The first line uses "apprcompletemsg" where the waiting body uses "apprwaitmsg".
        mailBody.append(apprInfo.szTitle).append(" ").append(ApprString.getString("apprcompletemsg")).append("\n");
        mailBody.append(ApprString.getString("apprmsg1")).append("\n");
        mailBody.append("<a href='").append(SendMailUtil.getBodyLinkUrl(apprInfo, receiver)).append("' target='_blank'>").append(ApprString.getString("approvalbody")).append("</a>");
        return mailBody.toString();
    }
    
    /**
     * 결재 완료 시(모든 결재선이 결재했을 때) 회람 E-Mail 보내기 시 Message 문서의 Header 내용을 가져온다.
     * @param hsSenderId : HS_ID
     * @param title : String
     * @param bodyFileName : String
     * @param receiver : String
     * @return String
     */
    private static String getMsgBody(HS_ID hsSenderId, String title, String bodyFileName, String receiver) {
        StringBuffer msgBody = new StringBuffer();
        msgBody.append("APP=1").append("\n");
        msgBody.append("SENDER_ID=").append(hsSenderId.toOrgString()).append("\n");
        // This differs from getMsgBodyApprWait only in the subject tag, which comes from the
        // "apprcomplete" message.
        msgBody.append("SUBJECT=[").append(ApprString.getString("apprcomplete").replaceAll("\n", "")).append("] ").append(title.replaceAll("\n", "")).append("\n");
        msgBody.append("BODY_PHY_FILE_NAME=").append(bodyFileName.replaceAll("\n", "")).append("\n");
        msgBody.append("TO_ID=").append(receiver).append("\n");
        return msgBody.toString();
    }    

    /**
     * 임원 결재함 URL을 구한다.
     * @param apprInfo : ApprovalInfo
     * @param userId - 사용자ID
     * @return String 임원 결재함 URL
     */
    private static String getBodyLinkUrl(ApprovalInfo apprInfo, String userId) {
        if(logger.isDebugEnabled()) {
            logger.debug("[SendMailUtil.getBodyLinkUrl] START, userId = " + userId);
        }
        
        // The jhoms.system.baseurl property must be set. If it is null, endsWith throws
        // NullPointerException, which surfaces in the link-body sender's catch as 2005.
        String jhomsSystemBaseUrl = System.getProperty("jhoms.system.baseurl");
        if(!jhomsSystemBaseUrl.endsWith("/")) {
            jhomsSystemBaseUrl += "/";
        }
        // The query carries the receiver as USU, plus the approval ID and save-department ID, both
        // rendered with '.' as the HS_ID separator.
        String url = jhomsSystemBaseUrl + "handydocs/confhtml/hcltex_for_nok.jsp" + "?USU=" + userId + "&APPRIDLIST=" + apprInfo.hsApprID.toString('.') + "&APPRDEPTID=" + apprInfo.hsSaveDeptID.toString('.');
                
        if(logger.isDebugEnabled()) {
            logger.debug("[SendMailUtil.getBodyLinkUrl] END, url = " + url);
        }
        return url;
    }
    
    /**
     * 결재 완료 시(모든 결재선이 결재했을 때) 회람 E-Mail 보내기
     * @param tm : TManagerIF
     * @param apprInfo : ApprovalInfo
     * @param senderInfo : ParticipantInfo
     * @param receivers : String[]
     * @return int 오류가 발생한 경우 발생된 오류 값이..
     */
    public static int sendMailWhenComplete(TManagerIF tm, ApprovalInfo apprInfo, ParticipantInfo senderInfo, String[] receivers) {
    	// rc is overwritten in turn by the openFile result and the unzip result. It becomes 3202
    	// when there is no body document and 3000 on an exception. These codes differ from the
    	// 2005 used by the link-body senders.
    	int rc           = 0;
    	
        if(logger.isDebugEnabled()) {
            logger.debug("[SendMailUtil.sendMailWhenComplete] START");
        }
        
        try {
        	String extPath = SendMailUtil.makeDirectoryExtSnap();
            // This is the base name, with no extension, under which the approval document is
            // stored in ext. The same name is later given to the mail as the attachment's physical
            // file (ATTP_0).
            String approvalBodyFileName = new HDDate().toString("YYYYMMDDHH24MISS") + "_" + apprInfo.hsApprID.toString();
            // The holder is passed to openFile carrying the target path. Whatever value it holds
            // after the call is what gets unzipped.
            StringHolder targetPath = new StringHolder();
            targetPath.setValue(extPath + File.separator + approvalBodyFileName);
            
            DocumentInfo di = apprInfo.getBodyDocumentInfo();
            if(null != di) {
                // Any nonzero rc from openFile or unzip is logged and returned unchanged, and in
                // that case no body, msg or snap file is written.
                rc = tm.openFile(1, 2, di.hsObjectID, targetPath);
                if(0 == rc) {
                    rc = OpenFileUtil.unzip(targetPath.getValue());
                    if(0 == rc) {
                        
                        // Only one body, with no receiver index, is written because this single
                        // msg addresses every receiver at once.
                        String bodyFileName = "0_" + new HDDate().toString("YYYYMMDDHH24MISS") + "_" + apprInfo.hsApprID.toString() + ".body";
                        StringBuffer mailBody = new StringBuffer();
                        mailBody.append(apprInfo.szTitle).append(" ").append(ApprString.getString("apprcompletemsg")).append("\n");
                        mailBody.append(ApprString.getString("apprmsg1")).append("\n");
                        HDFile.save(extPath + File.separator + bodyFileName, mailBody.toString());
                        
                        String msgFileName = "2_" + new HDDate().toString("YYYYMMDDHH24MISS") + "_" + apprInfo.hsApprID.toString() + ".msg";
                        StringBuffer msgBody = new StringBuffer();
                        msgBody.append("APP=1").append("\n");
                        msgBody.append("SENDER_ID=").append(senderInfo.hsSignerID.toOrgString()).append("\n");
                        msgBody.append("SUBJECT=[").append(ApprString.getString("apprcomplete").replaceAll("\n", "")).append("] ").append(apprInfo.szTitle.replaceAll("\n", "")).append("\n");
                        msgBody.append("BODY_PHY_FILE_NAME=").append(bodyFileName.replaceAll("\n", "")).append("\n");
                        // Declares exactly one attachment. ATTN_0 is its display name, derived
                        // from the document's word type, and ATTP_0 is the unzipped file saved
                        // above.
                        msgBody.append("ATT_CNT=1").append("\n");
                        msgBody.append("ATTN_0=").append(HOXElemTranslater.getFileName(1, apprInfo.cWordType, "")).append("\n");
                        msgBody.append("ATTP_0=").append(approvalBodyFileName).append("\n");
                        // Receivers are joined into one TO_ID value, so {"a","b"} becomes "a;b". A
                        // null array throws inside arrayToString after the body file has already
                        // been saved, and the method then returns 3000.
                        msgBody.append("TO_ID=").append(SendMailUtil.arrayToString(receivers, ";")).append("\n");
                        HDFile.save(extPath + File.separator + msgFileName, msgBody.toString());
                        
                        // snap 디렉토리에 같은 이름의 빈 파일을 만든다.
                        if(logger.isDebugEnabled()) {
                            logger.debug("[SendMailUtil.sendMailWhenComplete] snap file path = " + extPath + File.separator + "snap" + File.separator + msgFileName);
                        }
                        // Written last, after the msg is saved, so the marker never exists without
                        // its msg.
                        HDFile.save(extPath + File.separator + "snap" + File.separator + msgFileName, "");
                        
                        if(logger.isDebugEnabled()) {
                            logger.debug("[SendMailUtil.sendMailWhenComplete] SUCCESS!!! " + extPath + File.separator + msgFileName);
                        }
                    } else {
                        EL.DisplayErrorCode(rc, "OpenFileUtil.unzip() is failed.", "[SendMailUtil.sendMailWhenComplete]");
                    }
                } else {
                    EL.DisplayErrorCode(rc, "tm.openFile() is failed.", "[SendMailUtil.sendMailWhenComplete]");
                }
            } else {
            	rc = 3202;
                EL.DisplayErrorCode(rc, "apprInfo.getBodyDocumentInfo() is failed.", "[SendMailUtil.sendMailWhenComplete]");
            }
        } catch(Exception e) {
            rc = 3000;
            EL.DisplayErrorCode(rc, "Exception occurred.", "[SendMailUtil.sendMailWhenComplete]", e);
        }
        
        if(logger.isDebugEnabled()) {
            logger.debug("[SendMailUtil.sendMailWhenComplete] END, rc = " + rc);
        }
        return rc;
    }

    /**
     * 문자열 배열을 하나의 문자열로 바꾼다.
     * @param array : String[]
     * @param delimiter : String
     * @return String
     */
    private static String arrayToString(String[] array, String delimiter) {
        // A delimiter is added only when something is already in the result. So {"a","","c"} gives
        // "a;;c", {"","b"} gives "b", and an empty array gives "".
        StringBuffer result = new StringBuffer();
        int iEnd = array.length;
        for(int i=0; i<iEnd; ++i) {
            if(result.length() > 0) {
                result.append(delimiter);
            }
            result.append(array[i]);
        }
        return result.toString();
    }
    
    /**
     * RM Mail을 보낸다.
     * 1. 지연처리된 경우
     * @param tm : TManagerIF
     * @param ai : ApprovalInfo
     * @param mailSender : ParticipantInfo 메일을 보내는 결재자 정보
     * @param receivers : String[] 수신자 리스트
     */
    public static void sendPostponeCommentMail(TManagerIF tm, ApprovalInfo ai, ParticipantInfo mailSender, String[] receivers) {
        if(logger.isDebugEnabled()) {
            logger.debug("[SendMailUtil.sendPostponeCommentMail] START, mailSender.szSignerName = " + mailSender.szSignerName + ", mailSender.hsSignerID = " + mailSender.hsSignerID.toString());
        }
        
        // With no receivers the method returns before reading the HOX file, so nothing is sent and
        // no error is reported.
        if(null == receivers || receivers.length == 0) {
            return;
        }
        
        // getComment returns null on any read or parse failure as well as when no comment is
        // found. Either way this method quietly sends nothing.
        String comment = SendMailUtil.getComment(tm, mailSender.hsSignerID, ai.hsApprID);
        if(null == comment) {
            logger.debug("[SendMailUtil.sendPostponeCommentMail] no comment");
            return;
        } else {
            if(logger.isDebugEnabled()) {
                logger.debug("[SendMailUtil.sendPostponeCommentMail] last signer's comment : " + comment);
            }
        }
        
        String subject      = ApprString.getString("apprmsg2");
        StringBuffer content = new StringBuffer(ApprString.getString("apprmsg3"));
        content.append("\n\n");
        // When ulApprovalType equals 3, the number shown is szOrgRegNo instead of szRegNo. The
        // literal ") : " after the label supplies a closing parenthesis after the "apprmsg4" text.
        if(ai.ulApprovalType == 3) {
            content.append("\t-").append(ApprString.getString("apprmsg4")).append(") : ").append(ai.szOrgRegNo).append("\n\n");
        } else {
            content.append("\t-").append(ApprString.getString("apprmsg4")).append(") : ").append(ai.szRegNo).append("\n\n");
        }
        // Unlike sendCommentMail, the title is appended here with its newlines kept.
        content.append("\t-").append(ApprString.getString("apprmsg5")).append(" : ").append(ai.szTitle).append("\n\n");
        content.append("\t-").append(ApprString.getString("apprmsg6")).append(" : ").append(mailSender.szPosition).append(" ").append(mailSender.szSignerName).append("\n\n");
        content.append("\t-").append(ApprString.getString("apprmsg7")).append(" : ").append(comment);
        if(logger.isDebugEnabled()) {
            logger.debug("[SendMailUtil.sendPostponeCommentMail] content = " + content.toString());
        }
        
        // sendRMMail declares no checked exception, so the TaskFailException it throws must be
        // unchecked. That exception propagates out of this void method to its caller.
        SendMailUtil.sendRMMail(mailSender, receivers, subject, content.toString());
        if(logger.isDebugEnabled()) {
            logger.debug("[SendMailUtil.sendPostponeCommentMail] finished.. ");
        }
    }

    /**
     * RM Mail을 보낸다.
     * 2. 의견달기 한 경우
     * @param tm : TManagerIF
     * @param ai : ApprovalInfo
     * @param mailSender : ParticipantInfo 의견달기한 참석자 정보를 사용한다.
     * @param receivers : String[] 수신자 리스트
     */
    public static void sendCommentMail(TManagerIF tm, ApprovalInfo ai, ParticipantInfo mailSender, String[] receivers) {
        if(logger.isDebugEnabled()) {
            logger.debug("[SendMailUtil.sendCommentMail] START, mailSender.szSignerName = " + mailSender.szSignerName + ", mailSender.hsSignerID = " + mailSender.hsSignerID.toString());
        }
        
        if(null == receivers || receivers.length == 0) {
            return;
        }
        
        String comment = SendMailUtil.getComment(tm, mailSender.hsSignerID, ai.hsApprID);
        if(null == comment) {
            logger.debug("[SendMailUtil.sendCommentMail] no comment");
            return;
        } else {
            if(logger.isDebugEnabled()) {
                logger.debug("[SendMailUtil.sendCommentMail] last signer's comment : " + comment);
            }
        }
        
        // Mirrors sendPostponeCommentMail but uses its own subject and intro keys. It shows the
        // document registration numbers szOrgDocRegNo or szDocRegNo, strips newlines from the
        // title, and labels the comment with "docattr_opinion".
        String subject      = ApprString.getString("apprmsg8");
        StringBuffer content = new StringBuffer(ApprString.getString("apprmsg9"));
        
        content.append("\n\n");
        if(ai.ulApprovalType == 3) {
            content.append("\t-").append(ApprString.getString("apprmsg10")).append(" : ").append(ai.szOrgDocRegNo).append("\n\n");
        } else {
            content.append("\t-").append(ApprString.getString("apprmsg10")).append(" : ").append(ai.szDocRegNo).append("\n\n");
        }
        content.append("\t-").append(ApprString.getString("apprmsg5")).append(" : ").append(ai.szTitle.replaceAll("\n", "")).append("\n\n");
        content.append("\t-").append(ApprString.getString("apprmsg6")).append(" : ").append(mailSender.szPosition).append(" ").append(mailSender.szSignerName).append("\n\n");
        content.append("\t-").append(ApprString.getString("docattr_opinion")).append(" : ").append(comment);
        if(logger.isDebugEnabled()) {
            logger.debug("[SendMailUtil.sendCommentMail] content = " + content.toString());
        }
        
        SendMailUtil.sendRMMail(mailSender, receivers, subject, content.toString());
        if(logger.isDebugEnabled()) {
            logger.debug("[SendMailUtil.sendCommentMail] finished.. ");
        }
    }

    /**
     * RM메일을 보낸다.
     * @param mailSender
     * @param receivers
     * @param subject
     * @param content
     * @throws TaskFailException
     */
    private static void sendRMMail(ParticipantInfo mailSender, String[] receivers, String subject, String content) {
        // The sender ID is the signer's org-form ID and the receivers are passed as they are. Only
        // an IOException from send is caught, logged and rethrown as TaskFailException.
        RMMailSender sender = new RMMailSender();
        sender.setSenderId(mailSender.hsSignerID.toOrgString());
        sender.setToList(receivers);
        sender.setSubject(subject);
        sender.setContent(content);
        try {
            sender.send();
        } catch (IOException e) {
            logger.error("[SendMailUtil.sendRMMail] exception occured while sending RMMail..."+e.getMessage());
            throw new TaskFailException(e);
        }
    }
    
    /**
     * 메일(RM)을 보내기 위해 option에 따라 수신자들의 조직정보를 원소로 가진 String Array를 반환한다.
     * @param hsCurrentSignerID : HS_ID 현재 결재선의 Last 결재한 사용자
     * @param option : int
     * @param apprInfo : ApprovalInfo
     * @return String[] Option 값과 사용자 ID를 이용하여 얻어낸 수신인 배열
     */
    public static String[] getMailReceivers(HS_ID hsCurrentSignerID, int option, ApprovalInfo apprInfo) {
        if(logger.isDebugEnabled()) {
            logger.debug("[SendMailUtil.getMailReceivers] START, hsCurrentSignerID = " + hsCurrentSignerID + ", option = " + option);            
        }
        String[] receivers = null;
        // Maps option to receivers. 0 gives null, 1 gives the drafter alone, and 2 gives the
        // participant list excluding hsCurrentSignerID. 3 gives all participants and 4 gives all
        // participants including referrers. Any other value is logged with code 3000 and returns
        // null, which the comment senders treat as having nobody to mail.
        switch(option) {
        case 0:
            receivers = null;
            break;
        case 1:
            receivers = new String[]{apprInfo.getDrafterId().toOrgString()};
            break;
        case 2:
            receivers = (String[])(apprInfo.getParticipantIDtoOrgStringExcept(hsCurrentSignerID).toArray(new String[0]));
            break;
        case 3:
            receivers = (String[])(apprInfo.getAllParticipantIDtoOrgString().toArray(new String[0]));
            break;
        case 4:
            receivers = (String[])(apprInfo.getAllParticipantIDtoOrgStringWithRefer().toArray(new String[0]));
            break;
        default:
            EL.DisplayErrorCode(3000, "Invalid SendCommentMail value.", "[SendMailUtil.getMailReceivers]");
            break;
        }
        if(logger.isDebugEnabled()) {
            logger.debug("[SendMailUtil.getMailReceivers] END, receivers = " + String.valueOf(receivers));
        }
        return receivers;
    }
    
    /**
     * 해당 comment를 읽어온다.
     * @param tm : TManagerIF
     * @param hsSignerID : HS_ID
     * @param hsApprID : HS_ID
     * @return String
     */
    private static String getComment(TManagerIF tm, HS_ID hsSignerID, HS_ID hsApprID) {
        if(logger.isDebugEnabled()) {
            logger.debug("[SendMailUtil.getComment(3)] START, hsSignerID = " + hsSignerID + ", hsApprID = " + hsApprID);
        }
        String comment = null;
        try {            
            /**
             * HOX 파일 경로를 얻어온다.
             */
            StringHolder hoxPath = new StringHolder();
            // Opens the approval's HOX file, whose local path comes back through hoxPath. A
            // failing rc is turned into a TaskFailException with code 1001, which the catch below
            // logs; the method then returns null.
            int rc = tm.openFile(1, 2, 2, 0, hsApprID, hoxPath);
            if(GWConstants.isFail(rc)) {
                throw new TaskFailException(1001, "open hox file : " + hsApprID);
            }
            // Passes the signer ID in its toString() form, not toOrgString(), to the overload that
            // parses the file.
            comment = getComment(hoxPath.getValue(), hsSignerID.toString());
        } catch(Exception e) {
            logger.error("[SendMailUtil.getComment(3)] error", e);
        }
        if(logger.isDebugEnabled()) {
            logger.debug("[SendMailUtil.getComment(3)] END, comment = " + comment);
        }
        return comment;
    }
    
    /**
     * 해당 경로의 파일 내용을 읽어 comment를 반환한다.
     * @param fileName : String HOX 본문 파일의 경로
     * @param signerId : String 의견을 가져오고자 하는 사용자의 ID
     * @return String HOX에서 얻어낸, signerId의 comment
     */
    private static String getComment(String fileName, String signerId) {
        String comment            = null;
        // The parser is built for one signer ID, and after parse its getCommentText gives that
        // signer's comment. The file is read as UTF-8.
        HoxParserImpl parser = new HoxParserImpl(signerId);
        FileInputStream fis         = null;
        BufferedInputStream bis     = null;
        
        try {
            File file = new File(fileName);
            fis = new FileInputStream(file);
            bis = new BufferedInputStream(fis);            
            parser.parse(bis, "utf-8");
            comment = parser.getCommentText();
        } catch(Exception e) {
            logger.error("[SendMailUtil.getComment]", e);
            // Any failure to open or parse yields null. The finally block still runs and closes
            // whichever streams were opened.
            return null;
        } finally {
            // Closing the buffered stream also closes the underlying FileInputStream, and the
            // later fis.close() on a closed FileInputStream has no effect. If the
            // BufferedInputStream constructor had failed, only fis would be non-null and be
            // closed.
            if(null != bis) {
                try {bis.close();} catch(Exception e) {logger.error("bis.close() error");}
            }
            if(null != fis) {
                try {fis.close();} catch(Exception e) {logger.error("fis.close() error");}
            }
        }
        return comment;
    }    
}
