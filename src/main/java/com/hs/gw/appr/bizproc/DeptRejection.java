/*
 * Queues a reject-comment update for an approval instead of running it here. The update is a
 * CommentUpdateCommand wrapped in a CommandContext that lists the servers it targets. The context
 * is handed to the caller's transaction manager.
 */
package com.hs.gw.appr.bizproc;

import com.hs.frmwk.hrmi.ConnectionSourceRepository;
import com.hs.gw.appr.bizproc.command.CommentUpdateCommand;
import com.hs.gw.service.command.CommandContext;
import com.hs.gw.service.tmanager.TManagerIF;

import java.util.ArrayList;
import java.util.Iterator;

import org.apache.log4j.Logger;

public class DeptRejection
{
    Logger logger = Logger.getLogger(com.hs.gw.appr.bizproc.DeptRejection.class);

    public DeptRejection()
    {
    }

    public void updateRejectComment(TManagerIF tm, String apprId, String userId, String userInfo, String comment, ArrayList servers)
    {
        if(logger.isDebugEnabled())
            logger.debug("[DeptRejection] trying to update reject comment");
        CommandContext context = new CommandContext();
        Iterator iter = servers.iterator();
        // Each element of servers is cast to Integer, so any other element type throws
        // ClassCastException, and a null list throws NullPointerException.
        for(; iter.hasNext(); context.addServer((Integer)iter.next()));
        // The local server id is appended after the listed ids whether or not the list already
        // holds it.
        context.addServer(ConnectionSourceRepository.getLocalServerId());
        CommentUpdateCommand command = new CommentUpdateCommand();
        command.setApprId(apprId);
        command.setUserId(userId);
        // The type is a fixed escaped string constant, the same for every reject comment.
        command.setType("\uBC18\uB824");
        command.setComment(comment);
        command.setUserInfo(userInfo);
        context.setCommand(command);
        // Nothing runs yet; the context only joins the transaction manager's set of command
        // contexts.
        tm.addCommandContext(context);
    }
}
