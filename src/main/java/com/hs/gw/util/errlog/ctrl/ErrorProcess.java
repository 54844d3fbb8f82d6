package com.hs.gw.util.errlog.ctrl;

import com.hs.gw.TaskFailException;
import com.hs.gw.common.dao.DAOFactory;
import com.hs.gw.service.tmanager.TManagerIF;
import com.hs.gw.util.ApprString;
import com.hs.gw.util.RMMailSender;
import com.hs.gw.util.errlog.dao.ErrorLogDAOIF;
import com.hs.gw.util.errlog.info.ErrorLogInfo;

import java.io.IOException;

import org.apache.log4j.Logger;

/**
 * <pre>
 * <EMP>에러가 발생된 객체</EMP> 에 대한 에러 처리
 * 해당 객체에 대한 에러정보를 DB에 등록
 * 해당 객체에 대한 최대 에러 처리 횟수를 10번으로 제한.
 * 
 * 처리방법
 *  객체를 통해 이미 등록된 에러 정보를 가져온다.
 * 	
 * 	<EMP>기재시 주의사항</EMP>
 *  모든 객체는 Sender, Receiver, ObjectType, Title, ErrorCode, Remark를 기재하여야 한다.
 *  Receiver의 경우, 기재시 Org+ID의 형태로 기재하여야 하며, 구분자는 ATOKENIZER로 하여야 한다.
 * <pre>
 */
public class ErrorProcess {

    static Logger logger = Logger.getLogger(ErrorProcess.class);
 
    private ErrorLogInfo eli = null;
    private TManagerIF tm = null;
    
    private boolean firstProcess = false;
    
    ErrorLogDAOIF errdao = null;
    
    public ErrorProcess(TManagerIF tm) throws Exception {
    	this.tm = tm;
    } 
    
    /**
     * Looks up an existing record; on no match it keeps the given info as a first occurrence with
     * one try counted.
     */
    public ErrorProcess(TManagerIF tm, ErrorLogInfo eli) throws Exception {
        int rc = 3000;
        
        this.tm = tm;
	    // 이미 등록된 에러 정보인지 검사
	    if (errdao == null) {
	        errdao = DAOFactory.getDAOFactory().getErrorLogDAO();
	    }
	    
	    rc = errdao.select(this.tm, eli);
	    this.eli = eli;
 	   
	    // 등록된 정보가 없음
	    if (3202 == rc)
	    {
	        firstProcess = true;
	        this.eli = eli;
	        this.eli.setRetriedTimes(1);
	        rc = 0;
	    }
    }

    /**
     * Only a true flag sets the fields; with false, eli and tm stay null and later calls fail.
     */
    public ErrorProcess(TManagerIF tm, ErrorLogInfo eli, boolean first) throws Exception {
        if (first) 
        {
	        firstProcess = true;
	        this.eli = eli;
	        this.eli.setRetriedTimes(1);
	        this.tm = tm;
        }
    }



    
    /**
	 * 에러정보는 등록한다.
	 * 
	 */

	public int createErrorInformation() throws Exception {

	    int rc = 0;

	    
	    if (errdao == null) {
	        errdao = DAOFactory.getDAOFactory().getErrorLogDAO();
	    }

	    rc = errdao.insert(tm, eli);

	    // 1: 통지 상태
	    if (1 == eli.getProcStatus()) {
		    sendMail();
	    }
	    
	    return rc;
	}
	
	/**
	 * Only queues an increment in the transaction; the in-memory retry count is not changed, so
	 * canRetry keeps seeing the old value.
	 */
	public int addRetriedCount() throws Exception {
	    int rc = 0;
	    
	    if (errdao == null) {
		    errdao = DAOFactory.getDAOFactory().getErrorLogDAO();
		}
	    
	    rc = errdao.addRetryCount(tm, eli);

		return rc;
	}
	
	/**
	 * Allows up to 10 tries in total: with the first counted as 1, tries 1 to 9 may retry.
	 */
	public boolean canRetry() throws Exception {
	    return (eli.getRetriedTimes() < 10);
	}
	
	public int updateErrorProcStatus(int status) throws Exception {
		int rc = 0;
	    
		if (errdao == null) {
		    errdao = DAOFactory.getDAOFactory().getErrorLogDAO();
		}
	    
	    eli.setProcStatus(status);
	    eli.BITSET(ErrorLogInfo.CIDEL_PROCSTATUS);
	    rc = errdao.update(tm, eli);

		return rc;
	}
	
	
	/**
	 * <pre>
	 *  - 에러 발생을 연관자에 통지한다.
	 *  - Mail을 발송한다.
	 * <pre>
	 */     
    public int notifyError(){
        int rc = 0;
        
		// 1. mail message 생성
		rc = sendMail();
			
		// The status is saved as notified only after the mail call returns 0.
		if (0 == rc) {
			// 2. 통보상태 업데이트 및 DB에 저장
			eli.setProcStatus(1);
			eli.BITSET(ErrorLogInfo.CIDEL_PROCSTATUS);
			if (errdao == null) {
			    errdao = DAOFactory.getDAOFactory().getErrorLogDAO();
			}
			rc = errdao.update(tm, eli);
		}

        return rc;
    }

    /**
	 * <pre>
	 *  - 해당 피에러 객체를 삭제한다.
	 * <pre>
	 */         
    private int deleteErrorLog() {
        int rc = 0;

        // Uses its own DAO rather than the shared field, so this call never caches one.
        ErrorLogDAOIF errdao = DAOFactory.getDAOFactory().getErrorLogDAO();	        
        rc = errdao.delete(tm, eli);
        if (0 == rc) {
            rc = deleteErrorFile();
        }
        
        return rc;
    }
          
    /**
	 * <pre>
	 *  - Mail 생성 및 발송
	 * <pre>
	 */         
    private int sendMail(){
        // 1. mail message 생성
		int rc = 0;
		StringBuffer content = new StringBuffer();

		// The owner is both sender and single receiver of the mail.
		String[] receiver = { eli.getProcOwner().toOrgString() };
		String subject = ApprString.getString("mailmsg1");

		content.append("\t-file id : ").append(eli.getObjectID()).append("\n\n");
		content.append("\t-sender id : ").append(eli.getSender()).append("\n\n");
		content.append("\t-error msg : ").append(eli.getErrorMsg()).append("\n\n");
		
		RMMailSender sender = new RMMailSender();

		// 2. content setting.
		sender.setSenderId(eli.getProcOwner().toOrgString());
		
		sender.setToList(receiver);
		sender.setSubject(subject);
		sender.setContent(content.toString());

		// 3. send mail
		try {
			sender.send();
		} catch (IOException e) {
			logger.error("[ApprovalCompleteUtil] exception occured while "
					+ "sending RMMail..." + e.getMessage());
			// A mail IO failure is rethrown as an unchecked task failure, so callers see no return
			// code for it.
			throw new TaskFailException(e);
		}

		if (logger.isDebugEnabled()) {
			logger.debug("[ApprovalCompleteUtil] sendCommentMail finished.. ");
		}

		return rc;
    }
	
	/**
	 * <pre>
	 *  - 해당 에러파일 삭제
	 * <pre>
	 */         

	private int deleteErrorFile(){
	    int rc = 0;

	    switch(eli.getErrorType()) 	    {
		    default :
		        break;
		}
		
	    return rc;
	}
	
}
