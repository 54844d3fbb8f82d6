package com.hs.gw.send.bizproc;

import com.hs.frmwk.hrmi.ConnectionSourceRepository;
import com.hs.gw.appr.bizproc.DocNum;
import com.hs.gw.appr.bizproc.FolderUtil;
import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.common.HDDate;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.dao.DAOFactory;
import com.hs.gw.common.dao.DMLMaker;
import com.hs.gw.common.log.EL;
import com.hs.gw.org.info.Dept;
import com.hs.gw.org.info.User;
import com.hs.gw.reply.bizproc.ReplyAssignUpdateCommand;
import com.hs.gw.reply.bizproc.ReplyAssignUtil;
import com.hs.gw.reply.info.ReplyAssignInfo;
import com.hs.gw.send.info.RecProcInfo;
import com.hs.gw.send.info.Recipient;
import com.hs.gw.send.info.RecipientList;
import com.hs.gw.send.info.SendInfo;
import com.hs.gw.send.info.SenderInfo;
import com.hs.gw.send.recipient.RecipientResolver;
import com.hs.gw.send.recipient.Resolver;
import com.hs.gw.service.idmgr.IDInfo;
import com.hs.gw.service.idmgr.IDManager;
import com.hs.gw.service.tmanager.TManagerIF;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Base for the send-info builders chosen by SendProcFactory. One instance covers one send run: the
 * timestamp, the reserved ID block and the cursor into it are instance state, so an instance is
 * not shared across runs.
 */
public abstract class SendProc {
    HDDate tCurTime;                // 타임스탬프
    int ulSendCnt;                  // 생성할 발송정보 갯수
    int ulRecipientCount;           // 발송정보에서 수신처 객체의 갯수
    int ulID = 0;
    HS_ID sendID = null;

    boolean	bFullPathDeptName = false;

    static Logger	logger = Logger.getLogger(SendProc.class);


    /**
     * SendProc コンストラクタ.
     */
    SendProc(){
        // Taken once at construction, so the send date and receive date written into every
        // SendInfo of this run carry the same instant.
        tCurTime = new HDDate(System.currentTimeMillis());
        ulRecipientCount = 0;

        sendID = new HS_ID();
    }

    protected int getNewSendIDList(short uwCnt) {
        int rc = 0;
        // The block covers every resolved recipient plus uwCnt extra IDs. resolveRecipient must
        // run first; otherwise ulRecipientCount is still 0 and only uwCnt IDs are reserved.
        // Example: 4 recipients and uwCnt 1 reserve 5 IDs.
        ulSendCnt = ulRecipientCount + uwCnt;
        IDInfo idinfo = new IDInfo(5, ulSendCnt);
        // sendID is filled only when the ID manager returns 0. On a nonzero rc the base stays an
        // empty HS_ID, while ulSendCnt has already been raised.
        if ((rc = IDManager.getID(idinfo)) == 0) {
            sendID.set(idinfo.hsID);
        }
        idinfo = null;
        return rc;
    }

    protected HS_ID getNewSendID() {
        // Hands out consecutive IDs under the reserved block's sup ID. With a base ulID of 100 and
        // ulSendCnt 3, the calls give 100, 101 and 102, then null. The cursor is never reset, so a
        // second getNewSendIDList call continues from the old offset.
        return ulID < ulSendCnt ? new HS_ID(sendID.ulSupID, sendID.ulID + ulID++) : null;
    }

    public List resolveRecipient(HS_ID hsSendDeptID, ArrayList aRecipient) {
        List recipientList = RecipientResolver.resolve(hsSendDeptID, aRecipient);
        // Caches the recipient count. getNewSendIDList and getBroadNumber size their allocations
        // from this value, so both depend on this call running first.
        ulRecipientCount = Resolver.getCount(recipientList);
        return recipientList;
    }

    /**
     * Fills one SendInfo per RecProcInfo across all RecipientLists. The first failing step stops
     * both loops, and its rc is returned. Steps run in a fixed order: sender, then broader, then
     * recipient, then undertaker. The undertaker lookup reads the hsRecID that setRecipient may
     * have replaced.
     */
    protected int AppendSendInfoSQL(List recipientList, SenderInfo drafterInfo, SenderInfo broaderInfo, TManagerIF tm) {

        if (logger.isDebugEnabled()) 
            logger.debug("[SendProc.AppendSendInfoSQL] Start");
        
        int rc = 0;
        ArrayList aBroadNumList = null;
        boolean bBroad = false;
        int i = 0;

        //////////////////////////////////////////////////////////////
        // 2.0 SQL Object Setting
        //////////////////////////////////////////////////////////////
        if (broaderInfo != null) {
            bBroad = true;
            // One broad number is drawn per recipient, using ulRecipientCount. The index i below
            // runs across all lists, so the list must hold at least that many entries.
            aBroadNumList = new ArrayList();
            rc = getBroadNumber(broaderInfo.hsSendDeptID, aBroadNumList);
        }

        // 수신처구분에 따른 Sender Setting
        Iterator listIterator = recipientList.iterator();
        while (listIterator.hasNext() && rc == 0) {
            RecipientList recipient = (RecipientList) listIterator.next();
            // The send method depends only on the RecipientList type, so it is computed once per
            // list.
            byte cSendMethod = SendUtil.getSendMethod(recipient.getType());

            Iterator recipientIterator = recipient.getaRecipient().iterator();
            while (recipientIterator.hasNext()) {
                RecProcInfo recProcInfo = (RecProcInfo) recipientIterator.next();

                recProcInfo.sendInfo.setOPType(1);

                // SEND INFO SETTING
                rc = setSenderInfo(drafterInfo, recProcInfo.sendInfo, tm);
                if (rc != 0) {
                    EL.DisplayErrorCode(rc, "setSenderInfo error",
                            "[SendProc] setSenderInfo");
                    break;
                }

                // 발신문서일 경우 SET BROAD DATA
                if (bBroad) {
                    rc = setBroaderInfo(broaderInfo, recProcInfo.sendInfo, tm);
                    if (rc != 0) {
                        EL.DisplayErrorCode(rc,"setBroaderInfo error","[SendProc] setBroaderInfo");
                        break;
                    }
                }

                // RecProcInfo에서 recipient와 추가 발신문서 데이터 복사
                setRecipient(recProcInfo.recipient, recProcInfo.sendInfo, tm);

                // SET OTHER ATTRIBUTE (Send Method, BroadNum)
                recProcInfo.sendInfo.cSendMethod = cSendMethod;

                // broad num 입력
                if (bBroad) {
                    // Consumes the broad numbers in recipient order, one drawn per recipient by
                    // getBroadNumber.
                    recProcInfo.sendInfo.szBroadNo = ((StringBuffer) aBroadNumList.get(i++)).toString();
                }

                // 담당자 설정
                setUnderTaker(recProcInfo.sendInfo, tm);
            }
        }
        
        if (logger.isDebugEnabled()) 
            logger.debug("[SendProc] AppendSendInfoSQL End rc ="+rc);

        return rc;
    }

    /**
     * 발신문서인 경우 발신문서 데이터를 배달정보에 입력
     * @param broaderInfo
     * @param sendInfo
     * @param tm
     */
    private int setBroaderInfo(SenderInfo broaderInfo, SendInfo sendInfo, TManagerIF tm) {
        if (logger.isDebugEnabled())	logger.debug("[SendProc.setBroaderInfo] START.");

        int rc = 0;

        // 발신문서 기안자
        sendInfo.hsBroadUserID = broaderInfo.hsSenderID;
        // Names are looked up only for non-null IDs. A failed lookup leaves the name unchanged but
        // leaves rc nonzero. A later successful dept lookup resets rc to 0.
        if (!sendInfo.hsBroadUserID.isNullID()) {
            User user = new User();
            rc = DAOFactory.getDAOFactory().getOrgFindDAO().getUser(tm, sendInfo.hsBroadUserID, user);
            if (rc == 0) {	
                sendInfo.szBroadUserName = user.szNodeName;
            }
        }

        // 기안서기부서
        sendInfo.hsBroadDeptID = broaderInfo.hsSendDeptID;
        if (!sendInfo.hsBroadDeptID.isNullID()) {
            Dept dept = new Dept();
            rc = DAOFactory.getDAOFactory().getOrgFindDAO().getDept(tm,sendInfo.hsBroadDeptID, dept);
            if (rc == 0) {
                sendInfo.szBroadDeptName = dept.szNodeName;
            }
        }

        // 접수부서수신일, 연계문서접수일
        sendInfo.tProcReceiveDate = tCurTime;
        sendInfo.tDocReceiveDate = broaderInfo.tReceiptBaseDate;

        // 발신문서 처리의견
        if (broaderInfo.szBroadComment.length() > 0) {
            sendInfo.cBroadCommentFlag = '1';
            sendInfo.szBroadComment = broaderInfo.szBroadComment;
        }

        // KMS연계ID (외부시스템 연계 전송용 문서ID)
        sendInfo.szXDocID = broaderInfo.szXDocID;
        sendInfo.szXFromCode = broaderInfo.szXFromCode; //전송자 부서코드(외부연계)
        sendInfo.hsReplyID = broaderInfo.hsReplyID;		// 원접수문서 회신ID        

        if (logger.isDebugEnabled()) {
            logger.debug("[SendProc.setBroaderInfo] END. rc:"+rc);
        }

        return rc;
    }

    /**
     * 발신문서인 경우 번호를 부여 발신문서 SUPID를 생성하여 DOCNUM객체를 aBroadList에 넣고 처리결과를 리턴
     * @param hsSendDeptID
     * @param aBroadList
     * @return
     */
    private int getBroadNumber(HS_ID hsSendDeptID, ArrayList aBroadList) {
        int rc = 0;
        if (logger.isDebugEnabled()) logger.debug("SendProc hsSendDeptID="+hsSendDeptID);

        DocNum broadNum = new DocNum(hsSendDeptID);

        // A failure is logged and its code returned to the caller.
        if ((rc = broadNum.getBroadDocNumber(hsSendDeptID, ulRecipientCount, aBroadList)) != 0) {
            EL.DisplayErrorCode(rc, "get broad number is failed hsSendDeptID : " + hsSendDeptID.toString(), "[SendProc] getBroadNumber");
        }

        return rc;
    }

    /**
     * 발신(기안) 문서 데이터를 송신정보에 설정
     * @param drafterInfo
     * @param sendInfo
     * @param tm
     * @return
     */
    private int setSenderInfo(SenderInfo drafterInfo, SendInfo sendInfo, TManagerIF tm) {

        if (logger.isDebugEnabled())	logger.debug("[SendProc] setSenderInfo Start");

        int rc = 0;

        // send_id
        sendInfo.hsSendID = getNewSendID();
        // 1225 is returned when the reserved send-ID block is used up.
        if (sendInfo.hsSendID == null) return 1225;

        // 발송구분
        // send[CWU_SENDINFO_SENDTYPE_SEND]
        // audit[CWU_SENDINFO_SENDTYPE_AUDIT]
        // private[CWU_SENDINFO_SENDTYPE_PRIVATE]
        // simple[CWU_SENDINFO_SENDTYPE_SIMPLE]
        sendInfo.uwSendType = drafterInfo.uwSendType;

        // 결재문서ID
        sendInfo.hsApprID = drafterInfo.hsApprID;

        // 컨텐츠ID
        sendInfo.hsContentID = drafterInfo.hsContentID;

        // 상위발송ID
        sendInfo.hsParSendID = drafterInfo.hsParSendID;

        // 상신자
        sendInfo.hsSenderID = drafterInfo.hsSenderID;
        sendInfo.szSenderName = drafterInfo.szSenderName;

        // 발신부서
        sendInfo.hsSendDeptID = drafterInfo.hsSendDeptID;
        sendInfo.szSendDeptName = drafterInfo.szSendDeptName;

        // 접수부서ID
        sendInfo.hsReceiptApprID = drafterInfo.hsApprID;

        // 송신일시
        sendInfo.tSendDate = tCurTime;

        if (logger.isDebugEnabled())	logger.debug("[SendProc.setSenerInfo] End");

        return rc;
    }

    /**
     * 배달부서 정보를 송신정보에 설정
     * @param recipient
     * @param sendInfo
     * @param tm
     */
    private void setRecipient(Recipient recipient, SendInfo sendInfo, TManagerIF tm) {

        if (logger.isDebugEnabled())	logger.debug("[SendProc] setRecipient Start " + bFullPathDeptName);

        int rc = 0;

        //////////////////////////////////////////////////////////////////
        //send_id/send_type/sender_id/sender_name/send_dept_id/
        //send_dept_name/send_date are already setted
        //////////////////////////////////////////////////////////////////

        // 수신부서ID_R/수신부서명_R
        sendInfo.hsRecID = recipient.hsRecID;
        sendInfo.szRecName = recipient.szRecName;

        // 수신부서 변경.(처리담당)
        Dept chargeDept = new Dept();
        // 처리담당부서 사용여부 시스템 플래그로 설정
        if ("true".equals(System.getProperty("jhoms.approval.usechargedept", "false"))){
            // 회람 문서, 공람 문서는 처리담당 부서로 수신부서를 변경할 수 없다.
        	if( !sendInfo.isSendTypeAudit() && !sendInfo.isSendTypeAgree() ) {
        		//담당업무부서(처리부서)를 배달부서로 지정
        		rc = DAOFactory.getDAOFactory().getOrgFindDAO().getChargeDept(tm, sendInfo.hsRecID, chargeDept);
        		// The redirect happens only when the lookup succeeds and returns a non-null
        		// department ID. Otherwise the original recipient is kept.
        		if( rc == 0 && !chargeDept.hsID.isNullID() && chargeDept.hsID.isDeptID() ) {
        			if (logger.isDebugEnabled())
        				logger.debug("[SendProc] setRecipient Before sendInfo.hsRecID = " +sendInfo.hsRecID + " recInfo.sendInfo.szRecName = " + sendInfo.szRecName + " audit? " +sendInfo.isSendTypeAudit() + " agree? " +sendInfo.isSendTypeAgree());
        			sendInfo.hsRecID = chargeDept.hsID;
        			sendInfo.szRecName = chargeDept.szNodeName;        	
        			if (logger.isDebugEnabled())
        				logger.debug("[SendProc] setRecipient After sendInfo.hsRecID = " +sendInfo.hsRecID + " sendInfo.szRecName = " + sendInfo.szRecName);
        		}
        	}
        }
        chargeDept = null;

        // 수신문서상태 (기본값 1;접수대기)
        sendInfo.ulRecDocStatus = 1;

        // For recipient types 5 and 7, the recipient URI overwrites any szXFromCode that
        // setBroaderInfo copied earlier.
        if(5 == recipient.uwRecType || 7 == recipient.uwRecType)
            sendInfo.szXFromCode = recipient.szURI;

        if (logger.isDebugEnabled())	logger.debug("[SendProc] setRecipient End");

    }

    /**
     * 파라미터로 받은 SendInfo 객체에 수신부서의 접수담당자 설정
     * @param sendInfo
     * @param tm
     */
    private void setUnderTaker(SendInfo sendInfo, TManagerIF tm) {

        if (logger.isDebugEnabled()) logger.debug("[SendProc] setUnderTaker Start hsRecID = " +sendInfo.hsRecID );

        ArrayList users = new ArrayList();
        if (sendInfo.hsRecID.isNullID()) {
            if (logger.isDebugEnabled()) logger.debug("Recipient dept ID is null");
            return;
        }
        // 접수담당자(문서담당자) 얻기
        DAOFactory.getDAOFactory().getOrgFindDAO().getDocAdminList(tm, sendInfo.hsRecID, users);
        // When no doc admin is found, the undertaker stays unset. When several are found, only the
        // first is used.
        if (users.size() < 1) {
            // The warning is guarded by the debug-level check, so it is logged only when debug is
            // enabled.
            if (logger.isDebugEnabled()) logger.warn("Cannot find doc-admin of dept " + sendInfo.hsRecID);
            return;
        }
        User user = (User) users.get(0);
        sendInfo.hsUnderTakerID.set(user.hsID);
        sendInfo.szUnderTakerName = user.szNodeName;
        if (logger.isDebugEnabled()) logger.debug("[SendProc] setUnderTaker result szUnderTakerName = " + sendInfo.szUnderTakerName);
    }

    /**
     * function that create send-info & receiver
     * @param recipientList
     * @param drafterInfo
     * @param tm
     * @return
     */
    public abstract int createSendInfo(List recipientList, SenderInfo drafterInfo, TManagerIF tm);

    /**
     * @funcdesc	회신 배부 생성
     * @param		senderInfo	SenderInfo 객체
     * @param		recipientList	배부 리스트
     * @param		apprInfo	결재 정보
     * @return		int					에러코드
     */
    public int setReplyAssignProc(SenderInfo senderInfo, List recipientList, ApprovalInfo apprInfo, TManagerIF tm) {
        if (logger.isDebugEnabled()) logger.debug("[SendProc.setReplyAssignProc] START.");
        int rc = 0;

        HDDate tReturnDueDate;
        // Without approval info, the due date is read from the DB. A due date equal to epoch 0
        // means no reply was requested.
        if( null == apprInfo ){
            tReturnDueDate = ReplyAssignUtil.getReturnDueDateFromDB(senderInfo.hsApprID, tm);
        }else{
            tReturnDueDate = apprInfo.getTReturnDueDate();
        }

        // 회신기안인 경우 (회신요청문서)	
        if( !tReturnDueDate.equalDate(new HDDate((long) 0))
                && hasDeptRecType(recipientList)){
            // 회신 설정한 문서 발송 처리.
            ReplyAssignInfo rootRaInfo = new ReplyAssignInfo();
            if (logger.isDebugEnabled()) logger.debug("[SendProc.setReplyAssignProc] 회신 설정한 문서 발송 처리.");

            HS_ID hsParReplyID = new HS_ID();
            // A root reply is created only for a send. Otherwise hsParReplyID stays an empty
            // HS_ID.
            if( senderInfo.isSend() ){
                // 상위(Root) replyID 생성
                rc = setReplyAssignRootInfo(senderInfo, tReturnDueDate, hsParReplyID, rootRaInfo, tm);
                if( 0 != rc ){
                    return rc;
                }
            }
            // 회신배부정보 생성
            rc = setReplyAssignInfo(recipientList, tReturnDueDate, hsParReplyID, rootRaInfo, tm, senderInfo.hsSaveDeptID);            
        }
        // 처리부서생성일때 && 회신정보 업데이트
        if( ReplyAssignUtil.isReplyDraftDocument(apprInfo, senderInfo.hsApprID, tm) ){    
            // 회신기안에 대한 문서 발송(회신서 작성) 처리.
            if (logger.isDebugEnabled()) logger.debug("[SendProc.setReplyAssignProc] 회신 기안한 문서 발송 처리.");      
            HS_ID hsReplyID = ReplyAssignUtil.getReplyIDByApprID(tm, senderInfo.hsApprID);
            // 처리부서생성일때
            if( null != apprInfo && hsReplyID.isNullID() ){
                // corpies_reply 테이블에서 hsReplyID 구하기.
                ReplyAssignInfo raInfo = ReplyAssignUtil.getReplyInfoByReceiptDeptID(tm, apprInfo.getHsReturnOrgApprID() , apprInfo.hsSaveDeptID);
                hsReplyID = raInfo.hsReplyID;
            }
            // The reply ID is stamped only when there is exactly one RecipientList.
            setReplyIDToSendInfo( recipientList, hsReplyID);  

            // 완료로 상태 변경해준다. 처리대기/처리중 해당 폴더 >> 처리완료 폴더로 이동해야함.
            byte statusType = 50;
            // 현재 배부정보 發行서버ID 를 추출
            int svrID = getReplyDeptServerID(recipientList);
            // 로컬서버 일때는 바로 DB Update
            if( svrID == ConnectionSourceRepository.getLocalServerId() ){
                // SUB_REPLY_STATUS 본인 처리 완료로 업데이트 해준다.
                rc = DAOFactory.getDAOFactory().getReplyAssignDAO().updateReplyStatus(tm, statusType, hsReplyID);
                if( 0 != rc ){
                    EL.DisplayErrorCode(rc,"updateReplyStatus() is faild. status:"+statusType+", hsApprID:"
                        +senderInfo.hsApprID+", hsSendDeptID:"+senderInfo.hsSendDeptID+", hsReplyID:"+hsReplyID  ,"[SendProc.setReplyAssignProc]");
                    return rc;
                }
            }else{  // 다른서버 일때는 서버간 통신
                ReplyAssignUpdateCommand command = new ReplyAssignUpdateCommand();
                command.setContext(statusType, hsReplyID, new HS_ID(), senderInfo.hsApprID);
                tm.addCommand( svrID, command);
            }
            // 본인부서 회신대기 폴더에서 내부 처리완료로 폴더 이동시켜준다.
            rc = FolderUtil.deleteReplyWaitFolder(tm, senderInfo.hsApprID, senderInfo.hsSaveDeptID);
            if( 0 != rc  ){
                EL.DisplayErrorCode(rc,"can not delete at reply wait folder."
                    +"  hsSendDeptID : "+ senderInfo.hsSendDeptID
                    +" hsSaveDeptID : "+ senderInfo.hsSaveDeptID
                    +", hsApprID : "+ senderInfo.hsApprID              
                    ,"[SendProc.setReplyAssignProc]");
            }            
        }
        if (logger.isDebugEnabled()) logger.debug("[SendProc.setReplyAssignProc] END. rc:"+rc);
        return rc;
    }

    /**
     * @param recipientList
     * @param hsReplyID
     */
    private void setReplyIDToSendInfo(List recipientList, HS_ID hsReplyID) {

        if( 1 == recipientList.size() ){  // 단일 distribute 연계
            RecipientList recList = (RecipientList) recipientList.get(0);
            for (int i=0; i<recList.getCount(); i++) {
                RecProcInfo recInfo = (RecProcInfo) recList.getaRecipient().get(i);
                recInfo.sendInfo.hsReplyID.set(hsReplyID);
            }
        }
    }

    /**
     * @param recipientList
     * @return
     */
    private int getReplyDeptServerID(List recipientList) {

        // Defaults to the local server unless there is exactly one RecipientList.
        int svrID = ConnectionSourceRepository.getLocalServerId();

        if( 1 == recipientList.size() ){  // 단일 RecipientList 처리
            // 부서,타시스템,외부시스템 에 대한 서버id
            svrID = ((RecipientList) recipientList.get(0)).getSvrID();
        }
        if (logger.isDebugEnabled()) logger.debug("[SendProc.setReplyAssignProc] svrID:"+svrID);

        return svrID;
    }

    /**
     * 배달부서 타입이 있는지.
     * @param recipientList
     * @return
     */
    private boolean hasDeptRecType(List recipientList){  
        // List에 RecipientList들을 가져온다.
        Iterator it = recipientList.iterator();
        while (it.hasNext()) {
            RecipientList recipient = (RecipientList)it.next();  
            // Type 1 is the type that gets reply assignment in setReplyAssignInfo.
            if( 1 == recipient.getType() ){
                return true;	
            }         
        }        
        return false;
    }

    /**
     * 부서 수신처마다 회신배부정보 생성
     * @param recipientList
     * @param tReturnDueDate
     * @param hsParReplyID
     * @param rootRaInfo
     * @param tm
     * @param hsSaveDeptID
     */
    private int setReplyAssignInfo(List recipientList, HDDate tReturnDueDate, HS_ID hsParReplyID, ReplyAssignInfo rootRaInfo
        , TManagerIF tm, HS_ID hsSaveDeptID) {
        if (logger.isDebugEnabled()) logger.debug("[SendProc.setReplyAssignInfo] START. tReturnDueDate:"+tReturnDueDate.toString()+", hsParReplyID:"+hsParReplyID);
        int rc = 0;
        ReplyAssignInfo raInfo = new ReplyAssignInfo();
        ArrayList raInfoList = null;
        RecProcInfo recProcInfo;

        // List에 RecipientList들을 가져온다.
        Iterator it = recipientList.iterator();

        while(it.hasNext() && 0 == rc){
            // RecipientList 객체
            RecipientList recipient = (RecipientList)it.next();
            // 부서인 경우만 hsReplyID발급.
            if( 1 == recipient.getType() ){

                // RecipientList에 해당하는 Recipient갯수만큼 ReplyID 채번.
                rc = ReplyAssignUtil.getNewReplyIDList(recipient.getaRecipient().size() + 1 );
                if( 0 != rc ){
                    break;
                }
                raInfoList = new ArrayList();
                // Each department list records the root entry first, then one entry per recipient.
                raInfoList.add( rootRaInfo );

                Iterator rit = recipient.getaRecipient().iterator();
                // Every recipient's reply row and folder entry must succeed before the next is
                // processed. The first failure stops both loops.
                while (rit.hasNext() && 0 == rc) { // hsReplyID DB Commit
                    recProcInfo = (RecProcInfo) rit.next();
                    recProcInfo.sendInfo.hsReplyID = ReplyAssignUtil.getNewReplyID(); 
                    raInfo = new ReplyAssignInfo( tReturnDueDate, hsParReplyID, recProcInfo.sendInfo );
                    // SQL List 정보 등록
                    raInfoList.add(raInfo);

                    // hsReplyID DB Commit
                    rc = DMLMaker.BizObjSetSql( raInfo, tm );
                    if (0 == rc) { // 회신대기 폴더 입력
                        rc = FolderUtil.insertReplyingFolder(tm, recProcInfo.sendInfo.hsReplyID, hsSaveDeptID);
                    }
                }
                // Unlike the other log calls, this one has no debug-level guard.
                logger.debug("[SendProc.setReplyAssignInfo] raInfoList size:"+raInfoList.size());
                recipient.setReplyAssignInfoList( raInfoList );
            }
        }
        if (0 != rc) {
            EL.DisplayErrorCode(rc,"setReplyAssignProc error.","[SendProc.setReplyAssignInfo]");
        }
        recProcInfo = null;
        RecipientList recipient = null;

        if (logger.isDebugEnabled()) logger.debug("[SendProc.setReplyAssignInfo] END. rc:"+rc);
        return rc;
    }

    /**
     * @funcdesc	회신 배부 최상위(ROOT)생성
     * @param		senderInfo	SenderInfo 객체
     * @param		tReturnDueDate	회신예정일
     * @param		hsParReplyID	회신ID(ReturnHeaderID)
     * @return		int					에러코드
     */
    public int setReplyAssignRootInfo(SenderInfo senderInfo, HDDate tReturnDueDate, HS_ID hsParReplyID, ReplyAssignInfo raInfo, TManagerIF tm) {
        if (logger.isDebugEnabled()) logger.debug("[SendProc.setReplyAssignRootInfo] START. tReturnDueDate:"+tReturnDueDate.toString()+", hsParReplyID:"+hsParReplyID);
        int rc = 0;
        // 1. replyID 채번
        rc = ReplyAssignUtil.getNewReplyIDList(1);
        if( 0 != rc  ){
            EL.DisplayErrorCode(rc,"ReplyAssignUtil.getNewReplyIDList(1) is faile.","[SendProc.setReplyAssignRootInfo]");
            return rc;
        }

        // 2. hsParReplyID Update
        // 1) 신규 replyID 생성
        hsParReplyID.set( ReplyAssignUtil.getNewReplyID());
        // The root entry shares the hsParReplyID object that the caller passes on to the child
        // entries. The root itself gets an empty parent.
        raInfo.hsReplyID = hsParReplyID;
        raInfo.hsParReplyID = new HS_ID();
        raInfo.hsOrgApprID = senderInfo.hsApprID;
        raInfo.hsReturnApprID = senderInfo.hsApprID;
        raInfo.tReturnDueDate.set(tReturnDueDate);
        raInfo.setOPType( 1 );

        // 2) hsParReplyID DB Commit
        rc = DMLMaker.BizObjSetSql( raInfo, tm );
        if( 0 != rc ){
            EL.DisplayErrorCode(rc,"DMLMaker.BizObjSetSql(raInfo, tm) is faile.","[SendProc.setReplyAssignRootInfo]");
            return rc;
        }

        // 3) hsParReplyID Sub_reply_id Update
        rc = DAOFactory.getDAOFactory().getSendDAO().updateReplyID(tm, senderInfo.hsApprID, hsParReplyID);
        if( 0 != rc ){
            EL.DisplayErrorCode(rc,"DAOFactory.getDAOFactory().getSendDAO().updateReplyID(tm, "+senderInfo.hsApprID+") is faile.","[SendProc.setReplyAssignRootInfo]");
            return rc;
        }

        // 4) 회신대기 폴더 입력
        rc = FolderUtil.insertReplyingFolder(tm, hsParReplyID, senderInfo.hsSaveDeptID);
        if( 0 != rc ){
            EL.DisplayErrorCode(rc,"ReplyAssignUtil.insertReplyingFolder(tm, "+hsParReplyID+", "+senderInfo.hsSendDeptID+") is faile.","[SendProc.setReplyAssignRootInfo]");
            return rc; 
        }

        if (logger.isDebugEnabled()) logger.debug("[SendProc.setReplyAssignRootInfo] END. rc:"+rc);
        return rc;
    }
}
