/*
 * Serialises work on one step of a parallel approval flow through a CriticalAreaMgr keyed by
 * approval ID and flow index. The constructor decides once whether locking applies. isLock then
 * checks whether the current participant's signer may enter the area, and reserveUnlock releases
 * it through the transaction manager. reserveUnlock acts only after isLock has created the
 * manager, and unlock does nothing.
 */
package com.hs.gw.appr.bizproc.locker;

import com.hs.gw.appr.info.ApprInfo;
import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.InitProperty;
import com.hs.gw.common.criticalarea.CriticalAreaMgr;
import com.hs.gw.service.tmanager.TManagerIF;

import org.apache.log4j.Logger;

public class FlowLocker implements Locker{

  static Logger logger = Logger.getLogger(FlowLocker .class);
    
  private ApprInfo ai = null;
  private HS_ID apprId = null;
  private int index;
  
  private boolean useLock = false;  
  
  private CriticalAreaMgr areaMgr = null;
  private String key = null;
    
  public FlowLocker(ApprInfo info)
  {
      // Only an ApprovalInfo whose flow has more than one participant can be locked; otherwise
      // useLock stays false and isLock returns false.
      if ((info instanceof ApprovalInfo) && isParallelFlow((ApprovalInfo)info)) {
          ai = info;
          apprId = ((ApprovalInfo)ai).hsApprID;
          index = ai.nApprFlowIndex;
          // Even for parallel flows the Sanction/UseFlowLock profile setting can switch the lock
          // off; it defaults to on.
          useLock = InitProperty.getProfileBool("Sanction", "UseFlowLock", true);

          // An approval ID printing as X with flow index 2 gives the key X_flow_2.
          key = apprId.toString() + "_flow_" + index;
      } else {
          useLock = false;
      }
  }
  
  private boolean isParallelFlow( ApprovalInfo ai ) {
      return ai.getApprFlowInfo().aParticipantInfo.size() > 1;
  }
  
  public boolean isLock(TManagerIF tm) {
      if ( useLock == true ) {
          //tryer등록하고 lock 여부 판단          
          ai.getApprFlowInfo(index); // 현재 결재리스트
          HS_ID loggerId = ai.getParticipantInfo().hsSignerID;
          
          areaMgr = new CriticalAreaMgr();
          // Locked means the area is not enterable for this signer.
          return !areaMgr.isEnterable(key, loggerId);
      }
      return false;
  }
  
  public void unlock(){}
  
  public void reserveUnlock(TManagerIF tm) {
      if ( useLock == true && areaMgr != null ) {
          areaMgr.finish(tm, key);
      }
  }
  
}
