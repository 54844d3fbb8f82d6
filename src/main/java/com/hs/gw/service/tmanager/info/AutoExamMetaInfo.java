/*
 * Runs an automatic examination for one approval document, identified by apprID, through a
 * transaction manager obtained from TManagerFactory rather than the one passed in. It loads the
 * approval info and returns early when there are no flow entries. Otherwise it runs
 * ExamCtrl.procExam, commits with exeTransaction and, on success, sends multi-server data when
 * enabled, clears manager objects and runs queued meta infos; on failure it rolls back. A Notify
 * created here is sent at the end, while a caller's Notify is left for the caller to send. Failed
 * loading or examination is thrown as TaskFailException carrying the code.
 */
package com.hs.gw.service.tmanager.info;

import com.hs.gw.GWConstants;
import com.hs.gw.TaskFailException;
import com.hs.gw.appr.bizproc.ApprUtil;
import com.hs.gw.appr.ctrl.ExamCtrl;
import com.hs.gw.appr.info.ExamInfo;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.log.EL;
import com.hs.gw.multiserver.bizproc.MultiServerApprUtil;
import com.hs.gw.multiserver.ctrl.MultiServerApprSender;
import com.hs.gw.service.notify.ctrl.Notify;
import com.hs.gw.service.tmanager.TManagerFactory;
import com.hs.gw.service.tmanager.TManagerIF;
import com.hs.gw.service.tmanager.TMgrMetaIF;

import java.io.Serializable;

import org.apache.log4j.Logger;

/**
 * 自動審査メタインフォクラス。
 */
public class AutoExamMetaInfo implements TMgrMetaIF, Serializable {

	static final long serialVersionUID = 6005002000L;

	static Logger logger = Logger.getLogger(AutoExamMetaInfo.class);
	
	/**
	 * Set through setApprID; execute passes it to getApprovalInfo and procExam.
	 */
	private HS_ID    apprID;				// Appr_ID
	
	/** constructor(do nothing). */
	public AutoExamMetaInfo() {}

	public void setApprID(HS_ID hsApprID) {
		apprID = hsApprID;
	}

	/**
	 * メタインフォ毎の実処理本体。
	 * @return 処理結果コード
	 */
	public int execute(TManagerIF tm, Notify nt) {

        if (logger.isDebugEnabled()) {
            logger.debug("[AutoExamMetaInfo.execute] START, apprID = " + apprID);
        }

        int         rc = 3000;
        // The tm argument is not used; all database work in execute goes through this instance.
        TManagerIF  tmanager = TManagerFactory.getInstance();
        Notify      notify = null;
        boolean     bExternalNotify = false;
        // bExternalNotify marks a Notify owned by the caller, so the send calls below are skipped
        // for it.
        if (nt == null) {
            notify = new Notify();
        } else {
            notify = nt;
            bExternalNotify = true;
        }            

		/*
		 * 承認文書データ取得。
		 */
		ExamInfo ei = new ExamInfo();
		rc = ApprUtil.getApprovalInfo(tmanager, apprID, ei);
		if (GWConstants.isFail(rc)) {
		    throw new TaskFailException(rc, "[AutoExamMetaInfo.execute] exception occured while getApprovalInfo");
		}

        // The early return gives the code from getApprovalInfo, which has already passed the
        // isFail check.
        if (ei.aApprFlowInfo == null || 0 >= ei.getApprFlowInfoSize()) {
            if (! bExternalNotify)
                notify.send();
            tmanager.closeFiles();
            if (logger.isDebugEnabled()) {
                logger.debug("[AutoExamMetaInfo.execute] END, rc = " + rc);
            }
            return rc;            
        }
		
		/*
		 * 審査実機能呼び出し。
		 */
		
        ExamCtrl ec = new ExamCtrl(tmanager, notify, ei);
        // ExamCtrl holds a reference to ei, so the status set after construction is seen by
        // procExam.
        ei.ulExamStatus = 8192;     // 審査ステータスを設定
        rc = ec.procExam(apprID);
        if (! GWConstants.isSuccess(rc)) {
            throw new TaskFailException(rc, "[AutoExamMetaInfo.execute] exception occured while procExam");
        }

		MultiServerApprSender mss = null;
		if (MultiServerApprUtil.useMultiServer()) {
		    // mss is only assigned here; the success branch calls useMultiServer again before
		    // using it, so both calls must agree.
		    mss = ec.setMultiServerIDForInsertUpdate();
        }
		
		//exeTransactionを実行する。if serr -> do roll back else send a notification
		rc = tmanager.exeTransaction(true, false);
		if (GWConstants.isSuccess(rc)) {
			
			if (MultiServerApprUtil.useMultiServer()) {
                mss.sendMultiServerAppr(ei);
            }

	    	//承認アクションが成功したので、オブジェクトをクリアする。
	    	tmanager.clearTMObject(1);
	    	tmanager.clearTMObject(4);
		    
		    //設定された通知先の設定を呼び出す
		    rc = tmanager.procMetaInfo(notify);
		    
		} else {
			// The failing exeTransaction code is kept as the return value after rollback.
			EL.DisplayErrorCode(rc, "exeTransaction Error", "[AutoExamMetaInfo.execute]");
	        //捕まえたエラーコードを返し、ロールバックする。
	        tmanager.rollback();
		}
        if (! bExternalNotify)
            notify.send();
		tmanager.closeFiles();

        if (logger.isDebugEnabled()) {
            logger.debug("[AutoExamMetaInfo.execute] END, rc = " + rc);
        }

		return rc;
	}
}
