/*
 * Holds one exam record tied to an approval through hsApprID, with requester, request and exam
 * dates, enforce type, status and reject data, on top of the approval state inherited from
 * ApprInfo. getParamValue maps column indexes 0 to 10 onto these fields for binding, and the
 * reflected fields named in decFNames are resolved once at class load. The status predicates each
 * compare ulExamStatus against a single value. setExamID draws a new id from IDManager, resume
 * recounts the inherited flow index from the flow list, and getSendDeptID scans the exam
 * participants. deleteReturnedExam runs the folder and DAO steps in a fixed order, passing the
 * caller's TManagerIF to each.
 */
package com.hs.gw.appr.info;

import com.hs.frmwk.util.ClassUtils;
import com.hs.gw.GWConstants;
import com.hs.gw.TaskFailException;
import com.hs.gw.appr.bizproc.ApprUtil;
import com.hs.gw.appr.bizproc.FolderUtil;
import com.hs.gw.appr.consts.ApprCid;
import com.hs.gw.appr.dao.ApprDAOIF;
import com.hs.gw.common.HDDate;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.TableAttr;
import com.hs.gw.common.dao.DAOFactory;
import com.hs.gw.service.idmgr.IDInfo;
import com.hs.gw.service.idmgr.IDManager;
import com.hs.gw.service.tmanager.TManagerIF;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Iterator;

import org.apache.log4j.Logger;

public class ExamInfo extends ApprInfo implements Serializable, ApprCid, TableAttr {
  static Logger logger = Logger.getLogger(ExamInfo.class);
  static final long serialVersionUID = 6005002000L;

  private static final String[] decFNames = {
    "hsExamID",
    "hsApprID",
    "hsRequesterID",
    "szRequesterName",
    "tRequestDate",
    "tExamDate",
    "cEnforceType",
    "ulExamStatus",
    "hsRequestDeptID",
    "szRejectComment",
    "hsRejecterID"
  };

  private static Field[] decFields = null;
  public  HS_ID hsExamID;
  public  HS_ID hsApprID;
  public  HS_ID hsRequesterID;
  public  String szRequesterName;
  public  HDDate tRequestDate;
  public  HDDate tExamDate;
  public  byte cEnforceType;
  public  int ulExamStatus;
  public  HS_ID hsRequestDeptID;
  public  String szRejectComment;
  public  HS_ID hsRejecterID;
  /**
   * hsSendID and hsReturnOrgApprID are absent from decFNames and getParamValue, so they have no
   * column index; hsReturnOrgApprID is reachable only through its String setter and its getter.
   */
  public  HS_ID hsSendID;
  private HS_ID hsReturnOrgApprID;

  static {
    try {
      decFields = ClassUtils.getFields(ExamInfo.class, decFNames);
    } catch (Exception e) {
      ;
    }
  }

  public Field[] getDeclaredFields() {
    return decFields;
  }

  public ExamInfo() {
    super();
    // Sized 11, matching the column indexes 0 to 10 in getParamValue.
    bs = new BitSet(11);
    hsExamID            = new HS_ID();
    hsApprID            = new HS_ID();
    hsRequesterID       = new HS_ID();
    szRequesterName     = "";
    tRequestDate        = new HDDate();
    tExamDate           = new HDDate();
    hsRequestDeptID     = new HS_ID();
    cEnforceType        = 0x30; // '0'
    ulExamStatus        = 0;
    szRejectComment     = "";
    hsRejecterID        = new HS_ID();
    //No RDB Field, Set Temporary Disk
    hsSendID            = new HS_ID();
    hsReturnOrgApprID   = new HS_ID();

    //Set Attribute
    setTableID(1);
  }

  public Object getParamValue(int nCID) {
    switch(nCID) {
      //Exam_ID
      case 0:
        return hsExamID.toString();
      //Appr_ID
      case 1:
        return hsApprID.toString();
      //Requester_ID
      case 2:
        return hsRequesterID.toString();
      //Requester_Name
      case 3:
        return szRequesterName;
      //Request_Date
      case 4:
        return tRequestDate.toSqlDate();
      //Exam_Date
      case 5:
        return tExamDate.toSqlDate();
      //Enforce_Type
      case 6:
        return Character.toString((char)cEnforceType);
      //Exam_Status
      case 7:
        return new Integer(ulExamStatus);
      //Request_Dept_ID
      case 8:
        return hsRequestDeptID.toString();
      //Reject_Comment
      case 9:
        return szRejectComment;
      //Rejecter_ID
      case 10:
        return hsRejecterID.toString();
      default:
        return null;
    }
  }

  /**
   * With the constructor default 0x30 this is false until cEnforceType is set to 49.
   */
  public boolean isDocInfoEnforceTypeInternal() {
    if(49 == this.cEnforceType) { // '1'
      return true;
    } else {
      return false;
    }
  }

  public void setExamID() {
    // On success the new id is copied into hsExamID through HS_ID.set; on failure a
    // TaskFailException carries the return code and hsExamID keeps its old value.
    IDInfo idInfo = new IDInfo(2, 1);
    int rc = IDManager.getID(idInfo);
    if(GWConstants.isSuccess(rc)) {
      this.hsExamID.set(idInfo.hsID);
    } else {
      throw new TaskFailException(rc, "[ExamInfo.setExamID] create examid is failed.");
    }
  }
  public void resume() {
    // Recounts from zero on each call: the index becomes the number of flow entries whose isDone
    // is true, wherever they sit, so [done, pending, done] gives 2.
    nApprFlowIndex = 0;
    Iterator iter = aApprFlowInfo.iterator();
    while(iter.hasNext()) {
      ApprFlowInfo flowInfo = (ApprFlowInfo)iter.next();
      if(flowInfo.isDone()) {
        nApprFlowIndex++;
      }
    }
    if(logger.isDebugEnabled()) {
      logger.debug("[ExamInfo.resume] called, flowIndex : " + nApprFlowIndex);
    }
  }
  public boolean isDone() {
    // Any status other than 1 counts as done, so 8192, 16384, 256 and 512, tested by the
    // predicates below, all make this true, as does the constructor's 0.
    if(1 != ulExamStatus) {
      return true;
    }
    return false;
  }
  public boolean isRerequest() {
    if(16384 == ulExamStatus) {
      return true;
    }
    return false;
  }
  public boolean isRequest() {
    if(8192 == ulExamStatus) {
      return true;
    }
    return false;
  }
  public boolean isExamStatusSanctionFinish() {
    if(256 == ulExamStatus) {
      return true;
    }
    return false;
  }
  public boolean isReject() {
    if(512 == ulExamStatus) {
      return true;
    }
    return false;
  }

  /**
   * @param hsReturnOrgApprID The hsReturnOrgApprID to set.
   */
  public void setHsReturnOrgApprID(String hsReturnOrgApprID) {
    // The String goes through HS_ID.set on the instance made in the constructor, so the getter
    // keeps returning the same object.
    this.hsReturnOrgApprID.set(hsReturnOrgApprID);
  }
  /**
   * @return Returns the hsReturnOrgApprID.
   */
  public HS_ID getHsReturnOrgApprID() {
    return hsReturnOrgApprID;
  }
  public HS_ID getSendDeptID() {
    if(logger.isDebugEnabled()) {
      logger.debug("[ExamInfo.getSendDeptID] START");
    }
    HS_ID result = null;
    // A null list gives null, and an empty list also gives null because no participant is visited.
    ArrayList participants = ApprUtil.getExamParticipants(this);
    if(null != participants) {
      ParticipantInfo participantInfo = null;
      if(participants.size() == 1) {
        participantInfo = (ParticipantInfo)participants.get(0); 
        if(participantInfo.isApprovalTypeExamTypeSend()) {
          result = participantInfo.hsSignerID;
        }
      } else {
        // With several participants the loop keeps overwriting result, so the last participant of
        // send type wins; the one-element branch above gives the same outcome this loop would.
        Iterator it = participants.iterator();
        while(it.hasNext()) {
          participantInfo = (ParticipantInfo)it.next();
          if(participantInfo.isApprovalTypeExamTypeSend()) {
            result = participantInfo.hsSignerID;
          }
        }
      }
    }
    if(logger.isDebugEnabled()) {
      logger.debug("[ExamInfo.getSendDeptID] END, result = " + result);
    }
    return result;
  }
  public int deleteReturnedExam(TManagerIF tm, HS_ID userID) {
    // The code from deleteExamingFolder is overwritten by the next call, so the method returns
    // only insertExamWait's code, and the DAO deletes below do not affect the returned value.
    int rc = FolderUtil.deleteExamingFolder(tm, hsApprID, userID);
    rc = FolderUtil.insertExamWait(tm, hsApprID, userID);
    // After the folder steps, the exam row for hsApprID is deleted, then its participants and
    // flows of line type 50.
    ApprDAOIF examDAO = DAOFactory.getDAOFactory().getApprDAO();
    examDAO.deleteExam(tm, hsApprID);
    // line type '2'
    examDAO.deleteParticipantByLineType(tm, hsApprID, (byte) 50);
    examDAO.deleteFlowByLineType(tm, hsApprID, (byte) 50);
    return rc;
  }
}
