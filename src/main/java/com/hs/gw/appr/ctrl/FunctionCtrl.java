/*
 * Hands a document back from the current signer to the original signer. First the current signer's
 * folder member entries are removed, then the original signer's are inserted. Next, participant
 * rows are read for both signers and updated. Last, the document's approval status is set to 1.
 * Failures at the later stages are logged and returned as the result code.
 */
package com.hs.gw.appr.ctrl;

import com.hs.gw.appr.bizproc.ApprUtil;
import com.hs.gw.appr.dao.ApprDAOIF;
import com.hs.gw.appr.dao.ApprFindDAOIF;
import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.common.HDDate;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.dao.DAOFactory;
import com.hs.gw.common.log.EL;
import com.hs.gw.service.fldr.ctrl.FMbrDeploy;
import com.hs.gw.service.tmanager.TManagerIF;

import java.util.ArrayList;

import org.apache.log4j.Logger;

public class FunctionCtrl {
  static Logger logger = Logger.getLogger(ApprovalCtrl.class);

  public int ReturnOrgSinger(TManagerIF tm, HS_ID hsApprID, HS_ID hsOrgSignerID, HS_ID hsSignerID){
    int rc = 0;
    if (logger.isDebugEnabled()) {
      logger.debug(new StringBuffer().append("[FunctionCtrl] ReturnOrgSinger is start hsOrgSignerID = ")
          .append(hsOrgSignerID).append(", hsSignerID = ").append(hsSignerID).toString());
    }
    FMbrDeploy fmd = new FMbrDeploy();
    // The log messages below tie first argument 3 to removing entries for hsSignerID and 1 to
    // inserting entries for hsOrgSignerID. This call's code is replaced by the load on the next
    // lines.
    rc = fmd.deployFldrMbr(tm, 3, hsApprID, new HDDate(), 2, 2010, (byte) 51, hsSignerID);

    ApprovalInfo ai = new ApprovalInfo();
    rc = ApprUtil.getApprovalInfo(tm, hsApprID, ai);
    if(0 == rc) {
      // The second removal (2020) is made only when the current signer does not also appear in the
      // original flow. That keeps that entry for a signer who still has a place there.
      if(!ApprUtil.isExistThisSignerInOrgFlow(ai, hsSignerID)) {
        rc = fmd.deployFldrMbr(tm, 3, hsApprID, new HDDate(), 2, 2020, (byte) 51, hsSignerID
        );
      }

      if(rc != 0) {
        logger.error(new StringBuffer().append("[FunctionCtrl] (ReturnOrgSinger) delete signer's fldrbmr is fail rc = ").append(rc).toString());
        return rc;
      }
      // Only the code of the second insertion is checked; the first call's result is replaced by
      // it.
      rc = fmd.deployFldrMbr(tm, 1, hsApprID, new HDDate(), 2, 2010, (byte) 51, hsOrgSignerID);
      rc = fmd.deployFldrMbr(tm, 1, hsApprID, new HDDate(), 2, 2020, (byte) 51, hsOrgSignerID, "9999",true,true);
      if(rc != 0) {
        logger.error(new StringBuffer().append("[FunctionCtrl] (ReturnOrgSinger) insert original signer's fldrbmr is fail rc = ").append(rc).toString());
        return rc;
      }

      ArrayList api = new ArrayList();
      ApprFindDAOIF afd = DAOFactory.getDAOFactory().getApprFindDAO();
      // api receives the participant data that updatePartForReturnSigner needs to swap the two
      // signers.
      rc = afd.getParticipantInfoForReturn(tm, hsApprID, hsSignerID, hsOrgSignerID, api);
      if(rc != 0) {
        logger.error(new StringBuffer().append("[FunctionCtrl] (ReturnOrgSinger) get particiant info is fail rc = ").append(rc).toString());
        return rc;
      }
      ApprDAOIF ad = DAOFactory.getDAOFactory().getApprDAO();
      rc = ad.updatePartForReturnSigner(tm, hsApprID, hsSignerID, hsOrgSignerID, api);

      if(0 == rc) {
          // The status update is attempted only after the participant update has succeeded.
          rc = ApprUtil.updateApprovalStatus(tm, hsApprID, 1);
          if(0 != rc)
            EL.DisplayErrorCode(rc, new StringBuffer().append("ApprUtil.updateApprovalStatus() failed. hsApprID = ").append(hsApprID).append(", hsSignerID = ").append(hsSignerID).append(", hsOrgSignerID = ").append(hsOrgSignerID).toString(), "[FunctionCtrl.ReturnOrgSinger]");
      }
      else
        EL.DisplayErrorCode(rc, new StringBuffer().append("ad.updatePartForReturnSigner() failed. hsApprID = ").append(hsApprID).append(", hsSignerID = ").append(hsSignerID).append(", hsOrgSignerID = ").append(hsOrgSignerID).toString(), "[FunctionCtrl.ReturnOrgSinger]");

      if (logger.isDebugEnabled()) logger.debug(new StringBuffer().append("[FunctionCtrl.ReturnOrgSinger] END, rc = ").append(rc).toString());

      return rc;
    }

    // Reached only when loading the document fails; that code is returned.
    EL.DisplayErrorCode(rc, new StringBuffer().append("ApprUtil.getApprovalInfo() failed. hsApprID = ").append(hsApprID).toString(), "[FunctionCtrl.ReturnOrgSinger]");

    return rc;
  }
}
