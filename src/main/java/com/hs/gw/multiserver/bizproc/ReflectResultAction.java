/*
 * A command that resolves an approval's servers and sends the collected DB transactions and folder
 * deployments to the server in runtime slot 2.
 */
package com.hs.gw.multiserver.bizproc;

import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.multiserver.ctrl.MultiServerApprSender;
import com.hs.gw.service.command.Command;
import com.hs.gw.service.tmanager.TManagerIF;

public class ReflectResultAction implements Command
{
  private static final long serialVersionUID = 6005002000L;

  ApprovalInfo ai; 
  
  public ReflectResultAction(ApprovalInfo ai)
  {
    this.ai = ai;
  }
  
  public void execute(TManagerIF tm)
  {
    MultiServerSynchronizeHelper helper = new MultiServerSynchronizeHelper();
    // Resolution runs before the sender is obtained and slot 2 is read.
    helper.resolveServerList(tm, ai);
    MultiServerApprSender sender =  MultiServerApprSender.getInstance(tm, ai.msApprRuntimeInfo);
    sender.sendResult(ai.msApprRuntimeInfo.getServerID(2), helper.getResultForSynchronize(tm));
  }
}
