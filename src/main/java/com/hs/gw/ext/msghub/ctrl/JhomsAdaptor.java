/*
 * Runs SQL and other commands embedded in a hox document's mhInfo section and writes their results
 * back into the same file. After a last-flow skip check, each SQL element under cellGroups runs
 * through a sql command with isUpdate false. Then each CMD element runs through a command built
 * from its type child. Each command appends its output to its own element, and the changed tree is
 * saved at the end. The return code is the first nonzero code any command gave, or 0.
 */
package com.hs.gw.ext.msghub.ctrl;

import com.hs.frmwk.xml.dom.Element;
import com.hs.frmwk.xml.dom.util.XPathUtil;
import com.hs.gw.appr.bizproc.HoxDomUtil;
import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.appr.info.ExamInfo;
import com.hs.gw.appr.info.MHErrorInfo;
import com.hs.gw.common.HS_ID;
import com.hs.gw.ext.msghub.bizproc.MHCmdFactory;
import com.hs.gw.ext.msghub.bizproc.MsgHubCmdIF;
import com.hs.gw.ext.msghub.bizproc.MsgHubUtil;
import com.hs.gw.service.tmanager.TManagerIF;

import java.io.File;

import org.apache.log4j.Logger;

/**
 * <p>Title: JhomsAdaptor.java</p>
 * <p>Description: jhoms가 제공하는서비스. mhInfo영역에 넣은 SQL문과 명령을 실행한다.</p>
 *
 */
public class JhomsAdaptor implements MsgHubIF {
	static Logger logger = Logger.getLogger(JhomsAdaptor.class);
	private HS_ID hsApprID;
	private ApprovalInfo apprInfo;
	private ExamInfo examInfo;
	private TManagerIF tm;
	private String taskName;
	private MHErrorInfo errorInfo;
	
	public JhomsAdaptor(){}

	public void setTm(TManagerIF tm) {
		this.tm = tm;
	}
	public void setApprInfo(ApprovalInfo apprInfo) {
		this.apprInfo = apprInfo;		
	}
	public void setExamInfo(ExamInfo examInfo) {
		this.examInfo = examInfo;
	}
	public void setTaskName(String taskName) {
		this.taskName = taskName;		
	}


	public int execute(String hoxPath) {
		if(logger.isDebugEnabled()){
			logger.debug("[JhomsAdaptor.execute ] START");
		}
		int rc = 0;
		MsgHubCmdIF mhcmd = null;
		
		boolean isUpdate = false;

		File hf = new File(hoxPath);

		String eventId = "";
		String formid = "";
		String misKey = "";

		Element hoxRoot = HoxDomUtil.getDomRoot(hoxPath);

		if(hf.exists()){
			eventId = MsgHubUtil.getEventId(hoxRoot);
			formid = MsgHubUtil.getFormId(hoxRoot);
			misKey = MsgHubUtil.getMISKey(hoxRoot);
		}
		
		logger.debug("[JhomsAdaptor.execution] taskName = "+taskName+" eventId :"+eventId+" formid="+formid+" misKey="+misKey);
		
		// LOAD tasks never skip; DRAFT or APPROVAL with ulApprovalStatus 0x0100 on the last flow
		// returns 0 without running anything or rewriting the file.
		if(apprInfo != null && !"LOAD".equals(taskName)){
			logger.debug("apprInfo.isLastFlow() =" + apprInfo.isLastFlow());
			if("DRAFT".equals(taskName) && apprInfo.ulApprovalStatus == 0x0100 && apprInfo.isLastFlow()){
				if(logger.isDebugEnabled()){
					logger.debug("[JhomsAdaptor.execution] SKIP Process");
				}
				return rc;
			}else if("APPROVAL".equals(taskName) && apprInfo.ulApprovalStatus == 0x0100 && apprInfo.isLastFlow()){
				if(logger.isDebugEnabled()){
					logger.debug("[JhomsAdaptor.execution] SKIP Process");
				}
				return rc;
			}
		}
		if(logger.isDebugEnabled()){
			logger.debug("[JhomsAdaptor.execution] Process START ");
		}
	    String sqlpath = "/hox/mhInfo/actionInfos/actionInfo/cellGroups/cellGroup/SQL";
	    Element[] suspects = XPathUtil.selectElements(hoxRoot, sqlpath);

	    if (suspects != null) {
	      for (int i = 0; i < suspects.length; i++) {
	    	  mhcmd = MHCmdFactory.createCommand("sql");
	    	  int sqlRc = mhcmd.execute(suspects[i],isUpdate);
	    	  // Keeps the first nonzero code; later elements still run, but their codes don't
	    	  // replace it.
	    	  if (rc == 0) {
	    		  rc = sqlRc;
	    	  }
	      }
	    }	   
	    
	    
	    String cmdpath = "/hox/mhInfo/actionInfos/actionInfo/CMDs/CMD";
	    Element[] cmdSuspects = XPathUtil.selectElements(hoxRoot, cmdpath);
	    
	    if (cmdSuspects != null) {
		      for (int i = 0; i < cmdSuspects.length; i++) {
		    	  Element type = cmdSuspects[i].getChild("type");
		    	  // isUpdate is never reset, so once a CMD of type sql (in any case) is seen, that
		    	  // CMD and every later one run with isUpdate true.
		    	  if(type.getText().equalsIgnoreCase("sql")){
		    		  isUpdate = true;
		    	  }
		    	  mhcmd = MHCmdFactory.createCommand(type.getText());
		    	  int cmdRc = mhcmd.execute(cmdSuspects[i],isUpdate);
		    	  if (rc == 0) {
		    		  rc = cmdRc;
		    	  }
		      }
	     }     

	    // Saves the tree with the text the commands appended, even when some returned a nonzero
	    // code.
	    HoxDomUtil.writeHox(hoxPath, hoxRoot);
	    if(logger.isDebugEnabled()){
			logger.debug("[JhomsAdaptor.execute ] END");
		}
	    return rc;
	}
	
	public MHErrorInfo getErrorInfo(){
		return errorInfo;
	}
}
