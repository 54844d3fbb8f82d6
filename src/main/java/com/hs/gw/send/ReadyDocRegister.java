/*
 * Registers a received document. It loads the document's approval record by send ID, issues a new
 * approval ID when one is needed, assigns a receipt registration number, writes the send row and
 * the approval row, and files the document into the save department's folder. processReceiptNumber
 * drives the work and calls the private steps in a fixed order. Each step returns 0 or an error
 * code, and a non-zero code from any step but the last ends the run and is returned. The steps
 * share state through approvalInfo and the boolean fields, which earlier steps set to switch later
 * steps on. The flag given at construction selects how the record is loaded and whether the
 * numbering, send update and folder steps run.
 */
package com.hs.gw.send;

import com.hs.frmwk.hnet.IntHolder;
import com.hs.gw.appr.bizproc.ApprUtil;
import com.hs.gw.appr.bizproc.DocNum;
import com.hs.gw.appr.bizproc.SetField;
import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.common.HDDate;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.InitProperty;
import com.hs.gw.common.dao.DAOFactory;
import com.hs.gw.common.dao.DMLMaker;
import com.hs.gw.common.log.EL;
import com.hs.gw.org.dao.OrgFindDAOIF;
import com.hs.gw.org.info.Dept;
import com.hs.gw.send.info.SendInfo;
import com.hs.gw.service.fldr.ctrl.FMbrDeploy;
import com.hs.gw.service.idmgr.IDInfo;
import com.hs.gw.service.idmgr.IDManager;
import com.hs.gw.service.tmanager.TManagerIF;

import java.text.DecimalFormat;

import org.apache.log4j.Logger;

public class ReadyDocRegister {
    static  Logger logger = Logger.getLogger(ReadyDocRegister.class);
    public HS_ID hsSendID;
    public int ulReceiptNum; //Receipt Number
    /**
     * Set by getReadyDocInfo from the second character of szNumAttr. It is only ever switched to
     * true, and it gates getReceiptNumber.
     */
    public boolean bSetReceiptNum;
    /**
     * Status read along with the record; the value 8192 forces a new approval ID in
     * processReceiptNumber.
     */
    public int ulRecDocStatus;
    public ApprovalInfo approvalInfo;
    /**
     * Turned on when a new approval ID is issued; bUpdateSend is also turned on once a fresh
     * receipt number is drawn.
     */
    private boolean bUpdateSend;
    private boolean bInsertApproval;
    private TManagerIF tm;
    /**
     * Values for the manual numbering path, stored by setMaualReceiptNumber and read only while
     * bManualReceiptNumber is true.
     */
    private int ulActionType;
    private int ulDocNumber;
    private boolean bManualReceiptNumber;
    /**
     * Zero runs every step. Otherwise bit 0x2 must be set for numbering, the send update and the
     * folder deploy to run, and exactly 2 loads the record through ApprUtil instead of the send
     * DAO.
     */
    private int flag = 0;

    /**
     * Creates fresh hsSendID and approvalInfo objects so the other constructors can copy IDs into
     * them with set.
     */
    public ReadyDocRegister(TManagerIF tm) {
        this.hsSendID = new HS_ID();
        this.approvalInfo = new ApprovalInfo();
        bSetReceiptNum = false;
        bUpdateSend = false;
        bInsertApproval = false;
        bManualReceiptNumber = false;
        this.tm = tm;
    }

    /**
     * Copies the send ID into hsSendID and approvalInfo, and the save department ID into
     * approvalInfo, where getReceiptNumber and insertFldrmbr2 read it.
     */
    public ReadyDocRegister(HS_ID hsSendID, HS_ID hsSaveDeptID, TManagerIF tm) {
        this(tm);
        if (logger.isDebugEnabled()) {
            logger.debug("[ReadyDocRegister.ReadyDocRegister] hsSendID:" + hsSendID + ", hsSaveDeptID:" + hsSaveDeptID);
        }
        this.hsSendID.set(hsSendID);
        this.approvalInfo.hsSaveDeptID.set(hsSaveDeptID);
        this.approvalInfo.hsSendID.set(hsSendID);    
    }
    
    public ReadyDocRegister(HS_ID hsSendID, HS_ID hsSaveDeptID, int flag, TManagerIF tm) {
        this(hsSendID, hsSaveDeptID, tm);
        if (logger.isDebugEnabled()) {
            logger.debug("[ReadyDocRegister.ReadyDocRegister] flag:" + flag);
        }
        this.flag = flag;
    }
    
    /**
     * The order matters. The approval ID must exist before numbering and updateSend, which both
     * use hsApprID, and szRegNo must be set before appendDeptDoc and insertFldrmbr2 read it. On a
     * full run the returned code is the folder deploy result.
     */
    public int processReceiptNumber() {
        if (logger.isDebugEnabled()) {
            logger.debug("[ReadyDocRegister.processReceiptNumber] START");
        }

        int rc = 0; 
        rc = getReadyDocInfo();
        
        if ( 0 == rc ) {
            if (logger.isDebugEnabled()) {
                logger.debug("[ReadyDocRegister.processReceiptNumber] hsApprID:" + this.approvalInfo.hsApprID + ", hsOrgApprID:" + this.approvalInfo.hsOrgApprID + ", ulRecDocStatus:" + this.ulRecDocStatus);
            }
            // A new approval ID is issued when the record has none, when it still shares the
            // original's ID, or when the status is 8192. Issuing it also turns on the send update
            // and the approval insert.
            if ( approvalInfo.hsApprID.equals(0, 0) || approvalInfo.hsApprID.equals(this.approvalInfo.hsOrgApprID)
                    || this.ulRecDocStatus == 8192 ) {
                rc = getReceitApprID();
                if ( rc != 0 ) {
                    return rc;
                }
            }
            else if (!(this.approvalInfo.hsApprID.equals(this.approvalInfo.hsOrgApprID))) {
                //Assignment do not regist Number.
            }
            
            // Gate shared by three steps. Flag 0 passes; flag 1 fails because 1 & 2 is 0; flags 2
            // and 3 pass.
            if ( this.bSetReceiptNum && (flag==0 || (flag & 0x2) == 0x2) ) {
                rc = getReceiptNumber();
                if ( 0 != rc) {
                    return rc;
                }
            } 

            if ( this.bUpdateSend && (flag==0 || (flag & 0x2) == 0x2) ) {
                rc = updateSend();
                if ( 0 != rc) {
                    return rc;
                }
            } 
            
            // Not gated by flag, so with flag 1 a newly issued approval ID still yields an
            // approval row, but with no receipt number and no send update.
            if ( this.bInsertApproval) {
                rc = appendDeptDoc();
                if ( 0 != rc) {
                    return rc;
                }
            }
            if(flag==0 || (flag & 0x2) == 0x2) {
            	// Its result becomes the method's return value.
            	rc = this.insertFldrmbr2();
            }
        }

        if (logger.isDebugEnabled()) {
            logger.debug("[ReadyDocRegister.processReceiptNumber] END, rc = " + rc);
        }

        return rc;
    }
    
    /**
     * Loads approvalInfo for hsSendID, copies the receipt number and document status into the
     * fields, and returns the lookup's code.
     */
    private int getReadyDocInfo() {
        int rc = 0;
        IntHolder ulReceiptNumHolder = new IntHolder();
        IntHolder recDocStatusHolder = new IntHolder();
        
        if (logger.isDebugEnabled()) {
            logger.debug("[ReadyDocRegister.getReadyDocInfo] START.");
        }

        // Only a flag of exactly 2 takes this branch. The holders are not passed here, so
        // ulReceiptNum and ulRecDocStatus come from freshly made holders.
        if (flag == 2) {
        	rc = ApprUtil.getApprovalInfoFromDB(this.tm, this.hsSendID, this.approvalInfo);
        	// From here on, hsSendID and approvalInfo.hsSendID refer to the same object.
        	this.hsSendID = this.approvalInfo.hsSendID;
        } else {
        	rc = DAOFactory.getDAOFactory().getSendFindDAO().getOrgApprovalInfoBySendID(this.hsSendID, this.approvalInfo, ulReceiptNumHolder, recDocStatusHolder, this.tm);
        	
        }

        if ( 0 == rc ) {
            this.ulReceiptNum = ulReceiptNumHolder.getValue();
            this.ulRecDocStatus = recDocStatusHolder.getValue();
            // Expects szNumAttr to hold at least two characters; a '1' in the second position
            // turns on receipt numbering.
            if (approvalInfo.szNumAttr.charAt(1) == '1') {
                bSetReceiptNum = true;
            }

            if (logger.isDebugEnabled()) {
                logger.debug("[ReadyDocRegister.getReadyDocInfo] this.approvalInfo.hsApprID = " + this.approvalInfo.hsApprID );
            }
        } else {
            EL.DisplayErrorCode(rc, "can not find approval info by sendid. hsSendID:" + this.hsSendID, "[ReadyDocRegister.getReadyDocInfo]");
        }

        if (logger.isDebugEnabled()) {
            logger.debug("[ReadyDocRegister.getReadyDocInfo] END, rc = " + rc);
        }

        return rc;
    }
    
    /**
     * Turns on the send update and approval insert, then asks IDManager for a new ID. The ID is
     * copied into hsApprID even when the returned code is non-zero, and processReceiptNumber stops
     * on that code.
     */
    private int getReceitApprID() {
        if (logger.isDebugEnabled()) {
            logger.debug("[ReadyDocRegister.getReceiptApprID] START.");
        }
        
        bUpdateSend = true;
        bInsertApproval = true;

        IDInfo idinfo = new IDInfo(2, 1);
        int rc = IDManager.getID(idinfo);
        this.approvalInfo.hsApprID.set(idinfo.hsID);
        idinfo = null;
        
        if (logger.isDebugEnabled()) {
            logger.debug("[ReadyDocRegister.getReceiptApprID] END.");
        }
        
        return rc;
    }
    
    /**
     * Fills szRegNo. With no stored receipt number a new one is drawn; otherwise the existing
     * number is formatted behind the save department's code.
     */
    private int getReceiptNumber() {
        if (logger.isDebugEnabled()) 
        {
            logger.debug("[ReadyDocRegister.getReceiptNumber] START, hsSaveDeptID = " + approvalInfo.hsSaveDeptID + ", this.ulReceiptNum = " + ulReceiptNum + ", bInsertApproval = " + bInsertApproval + ", flag = " + flag);
        }
        
        int rc = 0;
        
        if (logger.isDebugEnabled()) {
        	logger.debug("ReadyDocRegister.getReceiptNumber approvalInfo.hsSaveDeptID="+approvalInfo.hsSaveDeptID);
        }

        DocNum    receiptNum = new DocNum( approvalInfo.hsSaveDeptID );
        IntHolder    ulReceiptNumHolder = new IntHolder();
        StringBuffer sbReceiptNumber = new StringBuffer();

        // Pads to six digits, so 42 becomes 000042; larger numbers keep all their digits.
        DecimalFormat df = new DecimalFormat("000000");
        OrgFindDAOIF orgDao = DAOFactory.getDAOFactory().getOrgFindDAO();
        
        if ( 0 == ulReceiptNum )
        {
            // Manual path, prepared by setMaualReceiptNumber.
            if ( bManualReceiptNumber )
            {
                rc = receiptNum.procSimpleApprDocNumber( this.tm, ulActionType, this.approvalInfo.hsSaveDeptID, approvalInfo.hsApprID, ulDocNumber, ulReceiptNumHolder, sbReceiptNumber );
            }
            else
            {
            	int receiptnum_method = InitProperty.getProfileInt( "Sanction", "ReceiptNo.Method" , 0 );
                int ulIDType = 6;
                // A ReceiptNo.Method of 0 gives ID type 6, and any other value gives 16.
                if (receiptnum_method == 0)
                	ulIDType = 6;
                else 
                	ulIDType = 16;    
            	
            	int receiptnum_time = InitProperty.getProfileInt( "Sanction", "ReceiptNo.Time" , 0 );
            	
            	logger.debug("ReceiptNo.Method="+receiptnum_method + " ReceiptNo.Time=" +receiptnum_time + " ulIDType=" + ulIDType);
            	
            	if(receiptnum_time == 0) {	//상신할 때 부여
            		rc = receiptNum.getReceiptNumber( this.tm, this.approvalInfo.hsSaveDeptID, ulReceiptNumHolder, sbReceiptNumber, ulIDType );
            	}
            	else {	//접수할 때 부여
            		// This call gets no StringBuffer, so szRegNo ends up as just the padded
            		// digits, for example 000042.
            		rc = receiptNum.getDocNumber( this.approvalInfo.hsSaveDeptID, this.approvalInfo.hsApprID, this.approvalInfo.hsOrgApprID, ulReceiptNumHolder, false, ulIDType );
            	}
            }            

            if ( 0 == rc )
            {
                //Save Receipt Number
            	this.ulReceiptNum = ulReceiptNumHolder.getValue();
            	// The prefix written by the numbering call is followed by the padded number.
            	// Setting bUpdateSend then makes updateSend store the new number.
            	this.approvalInfo.szRegNo = sbReceiptNumber.append( df.format(this.ulReceiptNum) ).toString();
                bUpdateSend = true;
            }
            else
            {
            	EL.DisplayErrorCode(rc, "can not get receipt number. flag:" + flag, "[ReadyDocRegister.getReceiptNumber]");
            }
        }
        else if ( bInsertApproval || ulReceiptNum != 0 )
        {
            Dept hsDept = new Dept();
            // With a department code of AB and receipt number 123, the result is AB000123.
            rc = orgDao.getDept(this.tm, this.approvalInfo.hsSaveDeptID, hsDept);
            if ( 0 == rc ) {            	
                //Build the registration number from the dept code
            	this.approvalInfo.szRegNo = sbReceiptNumber.append( hsDept.szCode ).append( df.format(ulReceiptNum) ).toString();
            }  else {
            	EL.DisplayErrorCode(rc, "orgDao.getDept() is faild.", "[ReadyDocRegister.getReceiptNumber]");
            }
        }        
        
    
        if (logger.isDebugEnabled()) {
            logger.debug("[ReadyDocRegister.getReceiptNumber] END, rc = " + rc + ", RegNo = " + this.approvalInfo.szRegNo);
        }
                
        return rc;
    }

    /**
     * Writes approvalInfo, which now carries the new approval ID and szRegNo, through DMLMaker
     * with OP type 1 and register class 50.
     */
    private int appendDeptDoc() {
        int rc = 0;
        
        if (logger.isDebugEnabled()) {
            logger.debug("[ReadyDocRegister.appendDeptDoc] START.");
        }        

        this.approvalInfo.setOPType( 1 ) ;
        this.approvalInfo.cRegClass = 50;

        if (logger.isDebugEnabled()) {
            logger.debug("[ReadyDocRegister.appendDeptDoc] cRegClass = " + approvalInfo.cRegClass + ", approvalInfo.hsSendID = " + this.approvalInfo.hsSendID);
        }

        //Append the DeptDoc
        rc = DMLMaker.BizObjSetSql( this.approvalInfo, this.tm );
        if ( rc != 0 ) {
            EL.DisplayErrorCode(rc, "can not insert approval table. ", "[ReadyDocRegister.appendDeptDoc]");
        }

        if (logger.isDebugEnabled()) {
            logger.debug("[ReadyDocRegister.appendDeptDoc] END. rc:" + rc);
        }

        return rc;
    }
    
    /**
     * Deploys the document into the save department's folder.
     * @return 0 on success, otherwise an error code
     */
    private int insertFldrmbr2() {
    	if (logger.isDebugEnabled()) 
        	logger.debug("[ReadyDocRegister.insertFldrmbr2] START.");
    	
    	int    rc = 0;
    	
    	// When ApprUtil reports this setting as off, nothing is deployed and 0 is returned.
    	if ( !ApprUtil.insertPrivateDocToDeptDoc(approvalInfo) )
        {
    		if (logger.isDebugEnabled()) 
            	logger.debug("[ReadyDocRegister.insertFldrmbr2] END, jhoms.approval.insert_privatedoc_to_deptbox is false.");
    		
            return rc;
        }
    	
    	DocNum docNum = new DocNum(this.approvalInfo.hsSaveDeptID);
		// The year comes from DocNum for the save department and is passed to the folder deploy as
		// a string.
		String szYear = String.valueOf(docNum.getDocNumYear());
    	FMbrDeploy fmdeploy = new FMbrDeploy();
    	// A null szRegNo fails this test and takes the second call.
    	if( "".equals( approvalInfo.szRegNo ) ) // 문서번호가 없는 경우
    		rc = fmdeploy.deployFldrMbr(tm, 1, approvalInfo.hsApprID, new HDDate(), 3, 
    				8040, (byte) 50, 
    				this.approvalInfo.hsSaveDeptID, szYear);
    	else
    		rc = fmdeploy.deployFldrMbr(tm, 1, approvalInfo.hsApprID, new HDDate(), 3, 
    				8010, (byte) 50, 
    				this.approvalInfo.hsSaveDeptID, szYear, true, true);
    	
    	if (logger.isDebugEnabled()) 
        	logger.debug("[ReadyDocRegister.insertFldrmbr2] END.");
    	
    	return rc;
	}
    
    /**
     * Builds a SendInfo keyed by hsSendID with OP type 2, sets attributes 18 and 30 to the
     * approval ID and receipt number, and writes it through DMLMaker.
     */
    private int updateSend() {
        int rc = 0;
        SendInfo readyDocInfo = new SendInfo();

        if (logger.isDebugEnabled()) {
            logger.debug("[ReadyDocRegister.updateSend] START.");
        }        
  
        // Shares the hsSendID object rather than copying it.
        readyDocInfo.hsSendID = this.hsSendID;
        readyDocInfo.setOPType(2);
        SetField.setAttr(readyDocInfo, 18, this.approvalInfo.hsApprID); 
        SetField.setAttr(readyDocInfo, 30, this.ulReceiptNum);
        
        rc = DMLMaker.BizObjSetSql( readyDocInfo, this.tm );
        if ( rc != 0 ) {
            EL.DisplayErrorCode(rc, "can not update send table. hsSendID:" + this.hsSendID + ", hsApprID;" + this.approvalInfo.hsApprID + ", ulReceiptNum:" + this.ulReceiptNum, "[ReadyDocRegister.updateSend]");
        }
        
        if (logger.isDebugEnabled()) {
            logger.debug("[ReadyDocRegister.updateSend] END. rc:" + rc);
        }        

        return rc;
    }    
    
    /**
     * Must be called before processReceiptNumber. The stored values are used only when the loaded
     * record has receipt number 0.
     */
    public void setMaualReceiptNumber( int ulActionType, int ulDocNumber ) {
        
    	this.bManualReceiptNumber = true;
        this.ulActionType = ulActionType;
        this.ulDocNumber = ulDocNumber;
    }
}
