package com.hs.gw.send.info;

import com.hs.frmwk.hnet.HNetFileArrayList;
import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hrmi.ConnectionSourceRepository;
import com.hs.gw.TaskFailException;
import com.hs.gw.appr.bizproc.ApprUtil;
import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.dao.DAOFactory;
import com.hs.gw.common.log.EL;
import com.hs.gw.homs.services.client.ApprMsgStub;
import com.hs.gw.multiserver.bizproc.ApprProcUtil;
import com.hs.gw.org.dao.OrgFindDAOIF;
import com.hs.gw.send.bizproc.SendUtil;
import com.hs.gw.send.consts.SendConst;
import com.hs.gw.service.notify.ctrl.Notify;
import com.hs.gw.service.tmanager.TManagerIF;
import com.hs.gw.service.tmanager.TMgrMetaIF;

import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.util.ArrayList;

import org.apache.log4j.Logger;

/**
 * <p>Title: 결재 문서(공문 및 공지 포함) 발송 관련 업무프로세스 Controlling 객체 </p>
 * <p>Description: 결재 문서 발송 관련 업무프로세스 Controlling 객체</p>
 */
public class SendCtrlMetaInfo implements Serializable, TMgrMetaIF, SendConst {

    /**
     * Serialized and sent to the receiving server in execute(), so a change here must match on
     * both ends of the exchange.
     */
    static final long serialVersionUID = 6005002000L;

    /*Local Variable*/
    /** Multi Server 사용 모드 */
    public int  nMultiServerMode = 3;

    /** 발송 종류 */
    short              uwSendType;

    /*Transfer Variable*/
    /** 발신 서버 ID */
    int  ulSendServerID;

    /** Broader 서버 ID */
    int  ulBroadServerID;

    /** 수신 서버 ID */
    int  ulTargetServerID;

    /**
     * 결재 ID
     */
    protected HS_ID hsApprID;

    /**
     * 결재 정보
     */
    ApprovalInfo    approvalInfo;

    /**
     * 수신처별 발송 정보(SendInfo) 리스트
     */
    ArrayList       aSendInfo = new ArrayList();

    /**
     * 회신 할당 정보 리스트
     */
    ArrayList       raInfoList = null;

    /**
     * Internal Logger
     */
    static Logger   logger = Logger.getLogger(SendCtrlMetaInfo.class);

   /** 
    * getInstance()에서 대신 생성할 SendCtrlMetaInfo 하위 클래스
    */
    static Class externalSendCtrl;

    /**
     * Default 생성자
     */
    public SendCtrlMetaInfo()  {
        // Starts with an empty ID so the field is never null. approvalInfo stays null until
        // setApprovalInfo runs, and isRegistedManuallyWithoutMainText dereferences it.
        hsApprID = new HS_ID();
        approvalInfo = null;
    } // End of Constructor

    /**
     * "결재ID"를 받는 생성자
     * @param hsApprID HS_ID
     */
    public SendCtrlMetaInfo(HS_ID hsApprID) {
        this();
        this.hsApprID = hsApprID;
    } // End of Constructor

    public void setSendType(short uwSendType) {
        this.uwSendType = uwSendType;
    }

    public short getSendType() { return uwSendType; }

    public void setSendServerID(int ulSendServerID) {
        this.ulSendServerID = ulSendServerID;
    }

    public int  getSendServerID() { return ulSendServerID; }

    public void setBroadServerID(int ulBroaderServerID) {
        this.ulBroadServerID = ulBroaderServerID;
    }

    public int  getBroadServerID() { return ulBroadServerID; }

    public void setTargetServerID(int ulTargetServerID) {
        this.ulTargetServerID = ulTargetServerID;
    }

    public int getTargetServerID() { return ulTargetServerID; }

    /**
     * 발송 완료 시 Sever ID 정보 Setting<br>
     * 보내는 사람의 부서 정보를 읽어 Server ID 정보 Setting
     * @param senderInfo SenderInfo -> 기안자의 SenderInfo
     * @param hsSendDeptID HS_ID
     * @param tm TManagerIF
     */
    public void setServerID(SenderInfo senderInfo, HS_ID hsSendDeptID,
                            TManagerIF tm) {
        if( logger.isDebugEnabled() ) {
            logger.debug("[SendCtrlMetaInfo.setServerID] START. hsSendDeptID:"
                         +hsSendDeptID
                         +", senderInfo.hsSendDeptID:"+senderInfo.hsSendDeptID
                         +", senderInfo.hsSenderID:"+senderInfo.hsSenderID
                         );
        }

        uwSendType = senderInfo.uwSendType;
        OrgFindDAOIF orgDao = DAOFactory.getDAOFactory().getOrgFindDAO();

        // For broadcast-type sends, the drafter's department gives the broad server and the
        // hsSendDeptID argument gives the send server. Otherwise only the drafter's department is
        // looked up, and the broad server ID is left unchanged.
        if(SendUtil.checkBroadType(uwSendType)){
            // SENDER부서 SELECT
            setBroadServerID(orgDao.getDeptSvID(tm, senderInfo.hsSendDeptID));
            // SEND부서 SELECT
            setSendServerID(orgDao.getDeptSvID(tm, hsSendDeptID));
        } else
            setSendServerID(orgDao.getDeptSvID(tm, senderInfo.hsSendDeptID));

        if( logger.isDebugEnabled() )  logger.debug("[SendCtrlMetaInfo.setServerID] END.");
    } // End of method setServerID(SenderInfo, tm)

    /**
     * DB에서 결재 정보를 읽어 설정한다.
     * @param hsApprID HS_ID
     * @param tm TManagerIF
     */
    public void setApprovalInfo(HS_ID hsApprID, TManagerIF tm) {
        if( logger.isDebugEnabled() ) logger.debug("[SendCtrlMetaInfo.setApprovalInfo] START. hsApprID:"+hsApprID);

        this.approvalInfo = new ApprovalInfo();

        // DB에서 해당 ApprovalInfo 읽기
        ApprUtil.getApprovalInfoFromDB(tm, hsApprID, this.approvalInfo);

        if( logger.isDebugEnabled() ) logger.debug("[SendCtrlMetaInfo.setApprovalInfo] End.");
    } // End of method setApprovalInfo(HS_ID,tm)

    /**
     * 수신처 리스트의 발송 정보를 추가한다.
     * @param recipientList RecipientList
     */
    public void setSendInfo(RecipientList recipientList) {
        // Each element of the recipient list must be a RecProcInfo, or the cast throws
        // ClassCastException. Entries are appended to any SendInfo already present and are not
        // de-duplicated.
        int iEnd = recipientList.getCount();
        for (int i=0;i<iEnd;i++)
            addSendInfo(((RecProcInfo)recipientList.getaRecipient().get(i)).sendInfo);
    } // End of method setSendInfo(RecipientList)

    public void addSendInfo(SendInfo sendInfo) {
        aSendInfo.add(sendInfo);
    }

    public ApprovalInfo getApprovalInfo() { return this.approvalInfo; }

    public ArrayList getSendInfoList() { return aSendInfo; }

    /**
     * 수신 서버로 발송 문서를 전달한다.
     * @param tm TManagerIF
     * @param nt Notify
     * @return int
     */
    public int execute(TManagerIF tm, Notify nt) {
        int             rc = 0;

        ApprMsgStub   apprStub = new ApprMsgStub();

        ObjectHolder  objMetaInfo = new ObjectHolder();
        ObjectHolder  objFileInfos = new ObjectHolder();
        ArrayList       aTransferFileInfo = new ArrayList();
        HNetFileArrayList   aHNetFiles = new HNetFileArrayList();
        ArrayList       aFileID = new ArrayList();
        ReturnCode      retcode = new ReturnCode();

        if (logger.isDebugEnabled()) logger.debug("[SendCtrlMetaInfo.execute] START. TargetServerID:"
                                                  +getTargetServerID());

        // The holder carries this whole object, including the approval info loaded below, so it
        // must be set before the remote call and not copied earlier.
        objMetaInfo.setValue(this);

        // 수신(발송)처리에서는 '반려' 이거나, '할당시행'인 경우, 기안(기본)문서를 Attach할 필요가 없다.
        // 하지만, 결재/공문 등 일반 결재 후 발송인 경우에는 기안문의 파일이 필요하다.
        if(!isReject() && !isAssignAction()){
            // Must run before isRegistedManuallyWithoutMainText, which reads approvalInfo and
            // would throw NullPointerException if it were unset.
            setApprovalInfo(hsApprID, tm); //해당 ApprovalInfo 읽기

			//외부등록에 따른 처리
			if(!isRegistedManuallyWithoutMainText()) {
				// When this branch is skipped, rc keeps its initial 0 and objFileInfos stays
				// empty, so the success check below passes and the document is sent without files.
				rc=ApprProcUtil.getApprFiles( tm
                                              , getApprovalInfo().hsApprID
											  , 5
											  , aTransferFileInfo, aFileID);
                objFileInfos.setValue(aTransferFileInfo);
			}
			if( !isSuccess(rc) ) {

				EL.DisplayErrorCode(rc, "can not get approval files. apprID:"
									+getApprovalInfo().hsApprID
									, "[SendCtrlMetaInfo.execute]");
				return rc;
			}
        }

        if(logger.isInfoEnabled()) {
            logger.info(  new StringBuilder().append("[SendCtrlMetaInfo.execute]")
                                             .append(" hsApprID:").append(hsApprID.toString())
                                             .append(", uwSendType:").append(uwSendType)
                                             .append(", ulSendServerID:").append(ulSendServerID) 
                                             .append(", ulBroadServerID:").append(ulBroadServerID) 
                                             .append(", ulTargetServerID:").append(ulTargetServerID) 
                                             .toString());
            // Builds a comma-separated list of recipient IDs with a trailing comma, for example
            // "A,B,". Each entry must be a SendInfo with a non-null hsRecID.
            String rec = "";
            for(int i = 0; i < aSendInfo.size(); i++) {
                rec = rec + ((SendInfo)aSendInfo.get(i)).hsRecID.toString() + ",";
            }
            logger.info("[SendCtrlMetaInfo.execute] receivers:" + rec);
        }
        // The connection is chosen by target server ID, so setTargetServerID must be called before
        // execute.
        apprStub.setConnectionSource( ConnectionSourceRepository.getConnectionSource(getTargetServerID(), false ));
        apprStub.OnReceiveSendDoc(objMetaInfo, objFileInfos, aHNetFiles, aFileID, retcode);

        // Only the remote return code is reported, and any earlier file lookup code is
        // overwritten. 0 means success.
        rc = retcode.getValue();
        if( 0 == rc ) {
            if(logger.isDebugEnabled()) logger.debug("[SendCtrlMetaInfo.execute] SendCtrlMetaInfo.execute is success.");
        } else
            EL.DisplayErrorCode(rc, "SendCtrlMetaInfo.execute is faild.", "[SendCtrlMetaInfo.execute]");

        if(logger.isDebugEnabled()) logger.debug("[SendCtrlMetaInfo.execute] End. rc:"+rc);
        return rc;
    } // End of method execute(TManagerIF,Notify)

    /**
     * 처리 결과 코드가 성공인지 여부를 판단한다.
     * @param rc int
     * @return boolean
     */
    private boolean isSuccess(int rc) {
        return rc==0 ? true : false;
    }

    /**
     * 외부등록 수기 문서인지 여부를 판단(본문없는 수기문서는 파일을 가져갈수 없다.)
     * @return boolean
     */
    private boolean isRegistedManuallyWithoutMainText(){
        // A value of 50 marks an externally registered manual document with no main text, which
        // has no files to fetch.
        return this.approvalInfo.cExternalDocFlag == 50 ? true : false;
    }

    /**
     * 할당 행위에 따른 결재 진행 시인지 여부를 판단
     * @return boolean
     */
    private boolean isAssignAction(){
        // Send type 10 is an assignment action, and the draft files are not attached for it.
        return this.getSendType() == 10 ? true : false;

    }

    /**
     * 반려에 따른 발송인지 여부를 판단
     * @return boolean
     */
    private boolean isReject(){
        // Send type 9 is a rejection, and the draft files are not attached for it.
        return this.getSendType() == 9 ? true : false;
    }

    /**
     * 발송 정보 리스트 추가
     * @param aSendInfo ArrayList
     */
    public void setSendInfo(ArrayList aSendInfo){
        // Appends rather than replaces. A null argument throws NullPointerException.
        this.aSendInfo.addAll(aSendInfo);
    }

    public static void setExternalSendCtrlMetaInfo(Class externalSendCtrl ) {
        SendCtrlMetaInfo.externalSendCtrl = externalSendCtrl;
    }

	/**
	 * When a subclass has been registered, it is built reflectively and must declare a public
	 * constructor that takes an HS_ID. Any reflection failure is wrapped in TaskFailException.
	 */
	public static SendCtrlMetaInfo getInstance(HS_ID hsApprID) {
		if( null!=externalSendCtrl ) {
			try {
				Constructor con = externalSendCtrl.getConstructor(new Class[]{ com.hs.gw.common.HS_ID.class });
				return  (SendCtrlMetaInfo) con.newInstance(new Object[]{ hsApprID });
			}catch( Exception e ) {
				throw new TaskFailException(e);
			}
		}
		return new SendCtrlMetaInfo( hsApprID );
	}
	
	public void setReplyAssignInfoList(ArrayList aReplyAssinInfoList) {
		// A null argument is stored as an empty list. The getter can still return null if this
		// setter is never called.
		if( null==aReplyAssinInfoList ) this.raInfoList = new ArrayList();
		else this.raInfoList = aReplyAssinInfoList;
	}
	
	public ArrayList getReplyAsssignInfoList() {
		return this.raInfoList;
	}
} // End of class SendCtrlMetaInfo
