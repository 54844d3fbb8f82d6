/*
 * Changes the document attribute of an approval document in the public list. It does this inside
 * its own transaction manager obtained from TManagerFactory and ignores the one passed to execute.
 * On success of changeApprovalDocAttr it commits with exeTransaction, and in every case it closes
 * the connection in finally. Errors are logged with EL.DisplayErrorCode and never thrown, so rc
 * reaches only the log.
 */
package com.hs.gw.appr.bizproc.command;

import com.hs.gw.GWConstants;
import com.hs.gw.appr.ctrl.PublicList;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.log.EL;
import com.hs.gw.service.command.Command;
import com.hs.gw.service.tmanager.TManagerFactory;
import com.hs.gw.service.tmanager.TManagerIF;

import org.apache.log4j.Logger;

public class UpdateDocAttrPublicDocCommand implements Command
{
    static Logger logger = Logger.getLogger(UpdateDocAttrPublicDocCommand.class);

    private static final long serialVersionUID = 6005002000L;

    private byte cLineType;
    private HS_ID hsApprID;
    private String szDocAttr;

    public UpdateDocAttrPublicDocCommand(byte cLineType_, HS_ID hsApprID_, String szDocAttr_)
    {
    	cLineType = cLineType_;
    	hsApprID = hsApprID_;
    	szDocAttr = szDocAttr_;
    }

    /**
     * The parameter is ignored because the update runs on a separately obtained manager and
     * connection.
     */
    public void execute(TManagerIF tmParamNotUsed) throws Exception
    {
    	if (logger.isDebugEnabled()) logger.debug("[UpdateDocAttrPublicDocCommand.execute] START"
    			+ ", cLineType = " + cLineType
    			+ ", hsApprID = " + hsApprID
    			+ ", szDocAttr = " + szDocAttr);

    	TManagerIF tm = TManagerFactory.getInstance();

    	int rc = 3000;
    	if (tm != null)
    	{
    		try
    		{
    			PublicList publicList = new PublicList(tm);

    			rc = publicList.changeApprovalDocAttr(cLineType, hsApprID, szDocAttr);

    			if (GWConstants.isSuccess(rc))
    			{
    				// Runs only when the attribute change succeeded. Otherwise nothing is
    				// committed and the failing rc appears only in the END debug line.
    				rc = tm.exeTransaction();

    				if (GWConstants.isSuccess(rc))
    				{
    					if (logger.isDebugEnabled()) logger.debug("[UpdateDocAttrPublicDocCommand.execute] SUCCESS!!!");
    				}
    				else
    				{
    					EL.DisplayErrorCode(rc, "tm.exeTransaction() is failed.", "[UpdateDocAttrPublicDocCommand.execute]");
    				}
    			}
    		}
    		catch (Exception e)
    		{
    			rc = 3000;
    			EL.DisplayErrorCode(rc, "Exception occurred.", "[UpdateDocAttrPublicDocCommand.execute]", e);
    		}
    		finally
    		{
    			if (tm != null)
    			{
    				// The connection is closed on success, on failure and after an exception.
    				tm.closeConnection();
    			}
    		}
    	}
    	else
    	{
    		// Without a manager, no change is attempted.
    		rc = 4006;
			EL.DisplayErrorCode(rc, "TManagerFactory.getInstance() is failed.",
					"[UpdateDocAttrPublicDocCommand.execute]");
    	}

    	if (logger.isDebugEnabled()) logger.debug("[UpdateDocAttrPublicDocCommand.execute] END, rc = " + rc);
    }
}
