/*
 * Guards examination of an approval document with a critical area keyed by the approval ID plus
 * "_exam", for example "A1_exam" for ID A1. isLocked consults the area only when existSendByApprID
 * returns nonzero, and reports locked when the signer cannot enter. reserveUnlockFlow finishes
 * that area afterwards.
 */
package com.hs.gw.send.bizproc.locker;

import com.hs.gw.appr.info.ExamInfo;
import com.hs.gw.appr.info.ParticipantInfo;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.criticalarea.CriticalAreaMgr;
import com.hs.gw.common.dao.DAOFactory;
import com.hs.gw.send.dao.SendFindDAOIF;
import com.hs.gw.service.tmanager.TManagerIF;

import org.apache.log4j.Logger;

public class ExamLocker {
  
  static Logger logger = Logger.getLogger(ExamLocker.class);
  
  private ExamInfo ei;
  private String key;
  private CriticalAreaMgr areaMgr;

  public ExamLocker(ExamInfo info){
    this.ei = info;
    key = new StringBuffer().append(ei.hsApprID.toString()).append("_exam").toString();
  }
  
  public boolean isLocked(TManagerIF tm){
    int rc = 0;
    ParticipantInfo tryer = ei.getParticipantInfo();
    HS_ID loggerId = tryer.hsSignerID;
    SendFindDAOIF sfd = DAOFactory.getDAOFactory().getSendFindDAO();
    rc = sfd.existSendByApprID(ei.hsApprID, tm);
    if(0 != rc){
  	if(logger.isDebugEnabled()){
  	  logger.debug(new StringBuffer()
  	  	.append("[ExamLocker.isLocked] creatical area key : ")
  	    .append(key)
  	    .append(" tryer : ")
  	    .append(loggerId)
  	    .toString());
  	}
  	// Assigned only on this branch, so if no call ever reaches it, areaMgr stays null and
  	// reserveUnlockFlow does nothing.
  	areaMgr = new CriticalAreaMgr();
  	return !areaMgr.isEnterable(key, loggerId);
    }else{
  	return false;	
    }
  }
  
  public void reserveUnlockFlow(){
    if (areaMgr != null) areaMgr.finish(key);
  }

}
