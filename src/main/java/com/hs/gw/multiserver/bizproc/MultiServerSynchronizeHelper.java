/*
 * Keeps approval data consistent across servers. synchronize first makes sure the approval this
 * one came from exists locally; if it is missing, it asks the owning server for the context with
 * an AskSyncCommand. It then resolves the participating servers, including those of a rejected
 * approval being re-drafted, and sends the modified line, throwing MultiServerSynchronizeException
 * on a nonzero code. getResultForSynchronize packages the DB transactions and folder deployments
 * held by the transaction manager.
 */
package com.hs.gw.multiserver.bizproc;

import com.hs.frmwk.hrmi.ConnectionSourceRepository;
import com.hs.gw.appr.bizproc.ApprUtil;
import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.log.EL;
import com.hs.gw.multiserver.MultiServerSynchronizeException;
import com.hs.gw.multiserver.bizproc.command.AskSyncCommand;
import com.hs.gw.multiserver.ctrl.CommandSender;
import com.hs.gw.multiserver.ctrl.MultiServerApprSender;
import com.hs.gw.multiserver.info.MultiServerApprMetaInfo;
import com.hs.gw.service.tmanager.TManagerIF;

import java.util.ArrayList;

import org.apache.log4j.Logger;

public class MultiServerSynchronizeHelper
{
  private Logger logger = Logger.getLogger(MultiServerSynchronizeHelper.class);

  /**
   * Copies the lists in transaction manager slots 5 and 2 into a result marked with mode 1. An
   * empty slot leaves its list empty and is only logged at debug level.
   */
  public MultiServerApprMetaInfo getResultForSynchronize(TManagerIF tm)
  {
    MultiServerApprMetaInfo result = new MultiServerApprMetaInfo();
    result.nMultiServerMode = 1;

    // DBTrasaction
    Object objDBTransaction = tm.getTMObject(5);
    if (objDBTransaction != null) {
      result.arrTransaction.addAll((ArrayList) objDBTransaction);
    } else {
      if (logger.isDebugEnabled())
        logger.debug("[MultiServerSynchronizeHelper.getResultForSynchronize] no DBTransaction");
    }

    // fldrDeploy
    Object objFldrDeploy = tm.getTMObject(2);
    if (objFldrDeploy != null) {
      result.arrFldrDeploy.addAll((ArrayList) objFldrDeploy);
    } else {
      if (logger.isDebugEnabled())
        logger.debug("[MultiServerSynchronizeHelper.getResultForSynchronize] no FolderDeploy");
    }

    return result;

  }
  
  public void synchronize(TManagerIF tm, ApprovalInfo hoxAi) throws MultiServerSynchronizeException
  {
    // check ApprovalContext with origin Server;

    syncApprovalContextWithOrgServer(tm, hoxAi);

    // send SynchronizeInfo;
    MultiServerApprSender msApprSender = MultiServerApprSender.getInstance(tm, hoxAi.msApprRuntimeInfo);

    // resolve ServerList by target infos.
    resolveServerList(tm, hoxAi);

    // The send happens only when the origin sync and server resolution above did not throw.
    int rc = msApprSender.sendMultiServerModifyLine(hoxAi);
    if (0 != rc) {
      EL.DisplayErrorCode(rc, "msApprSender.sendMultiServerModifyLine() is failed", "[MultiServerSynchronizeHelper.getResultForSynchronize]");
      // A send failure is logged and reported to the caller.
      throw new MultiServerSynchronizeException("[MultiServerSynchronizeHelper.synchronize] msApprSender.sendMultiServerModifyLine() FAILED, rc = " + rc);
    }
  }
  
  /**
   * Writes both the server configuration and the save-department server into ai.msApprRuntimeInfo.
   * ReflectResultAction also calls this before it sends.
   */
  public void resolveServerList(TManagerIF tm, ApprovalInfo ai)
  {
    ArrayList otherServers = getOtherServerList(tm, ai);
    
    MultiServerApprUtil.resolveServerConfig(ai.msApprRuntimeInfo, otherServers);
    MultiServerApprUtil.resolveSaveDeptServerID(tm, ai.msApprRuntimeInfo, ai.hsSaveDeptID);
  }    

  private ArrayList getOtherServerList(TManagerIF tm, ApprovalInfo hoxAi) throws MultiServerSynchronizeException
  {
    int rc = 0;
    ArrayList otherServers;
    
    otherServers = MultiServerApprUtil.getAllOtherServerList(hoxAi);
    
    // a re-drafted approval also needs the servers of the rejected one
    if(hoxAi.isReDraftReAccept())
    {
      ApprovalInfo DBAi = new ApprovalInfo();
      rc = ApprUtil.getApprovalInfoFromDB(tm, hoxAi.hsRejectedApprID, DBAi);
      
      if(rc != 0)
      {
        throw new MultiServerSynchronizeException("[MultiServerSynchronizeHelper.getOtherServerList] ApprUtil.getApprovalInfoFromDB() FAILED"
                                                  + ", hsRejectedApprID = "+hoxAi.hsRejectedApprID);
      }
      
      // The rejected approval's servers are appended as they are, so a server in both lists
      // appears twice.
      otherServers.addAll(MultiServerApprUtil.getAllOtherServerList(DBAi));
    }

    
    if(logger.isDebugEnabled())
      logger.debug("[MultiServerSynchronizeHelper.getOtherServerList] otherServers = "+otherServers);
    
    return otherServers;
  }

  /**
   * The origin approval ID, not ai's own ID, is the one checked and synced.
   */
  void syncApprovalContextWithOrgServer(TManagerIF tm, ApprovalInfo ai) throws MultiServerSynchronizeException
  {
    HS_ID orgApprId = ai.hsOrgApprID;
    
    if(!orgApprId.isNullID())
    {
      syncApprovalContextWithOrgServer(tm, orgApprId);
    }
  }

  /**
   * Asks the server owning the given approval to send its context
   * when it does not exist locally yet.
   */
  public void syncApprovalContextWithOrgServer(TManagerIF tm, HS_ID apprId)
  {
    if(apprId.isNullID())
    {
      return;
    }

    if(existApprovalContext(tm, apprId)) 
      return;
    
    // The owning server is read from the approval ID itself, and the local server is named as
    // target. The reply's evaluateResult then runs against tm.
    int serverId = apprId.getSvrID();
    AskSyncCommand command = new AskSyncCommand();
    command.setApprId(apprId.toString());
    command.setTargetServer(ConnectionSourceRepository.getLocalServerId());
    CommandSender sender = CommandSender.getCommandSender();
    AskSyncCommand result = (AskSyncCommand) sender.sendCommand(serverId, command);
    result.evaluateResult(tm);
  }
  
  
  boolean existApprovalContext(TManagerIF tm, HS_ID apprId)
  {
    return ApprUtil.isApprovalExist(tm, apprId);
  }
  
  
  
}
