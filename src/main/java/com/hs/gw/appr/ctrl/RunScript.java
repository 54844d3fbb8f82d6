/*
 * Runs a BeanShell script against one approval document. Only a script text beginning with "bsh:"
 * gets an interpreter. Its source is the text after that prefix, with placeholders filled by
 * StringUtils.replaceByProperties. run builds an argument map and exposes it to the script as
 * "arguments", along with a ReturnCode as "retCode". A failed retCode becomes run's result.
 */
package com.hs.gw.appr.ctrl;

import bsh.Interpreter;

import com.hs.frmwk.hnet.ReturnCode;
import com.hs.gw.appr.dao.ApprFindDAOIF;
import com.hs.gw.appr.info.ApprProcVariableInfo;
import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.dao.DMLMaker;
import com.hs.gw.service.tmanager.TManagerFactory;
import com.hs.gw.service.tmanager.TManagerIF;
import com.hs.gw.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

public class RunScript  {
  static Logger logger = Logger.getLogger(DraftCtrl.class);

  public static final String BEANSHELL_PREFIX      = "bsh:";
  public static final int    BEANSHELL_PREFIX_LEN  = BEANSHELL_PREFIX.length();
  public static final String BEANSHELL_ARGS        = "arguments";
  public static final String BEANSHELL_RETCODE     = "retCode";

  private TManagerIF tm;
  private ApprFindDAOIF apprfind;
  private Interpreter intp;
  private String shellSource;

  public RunScript(TManagerIF tm, ApprFindDAOIF apprfind, String script) {
    this.tm = tm;
    this.apprfind = apprfind;
    if (script.startsWith(BEANSHELL_PREFIX)) {
      shellSource = StringUtils.replaceByProperties(script.substring(BEANSHELL_PREFIX_LEN));
      intp = new Interpreter();
      // The thread's context class loader lets the script resolve application classes.
      intp.setClassLoader(Thread.currentThread().getContextClassLoader());
    }
  }

  /**
   * USERID and DEPTID are added only for non-null IDs that are set. The remaining entries are
   * added only when the document loads and any map ID is saved. A non-empty param is first stored
   * on the document as its EDMSMapID variable.
   */
  int makeArguments(HS_ID hsUserID, HS_ID hsDeptID, HS_ID hsApprID, String param, Map args) {
    int rc = 0;

    if (null != hsUserID && !hsUserID.isNullID()) {
      args.put("USERID", hsUserID);
    }
    if (null != hsDeptID && !hsDeptID.isNullID()) {
      args.put("DEPTID", hsDeptID);
    }

    ApprovalInfo approvalInfo = new ApprovalInfo();

    rc = apprfind.getAIFromDB(tm, hsApprID, approvalInfo);

    if (0 == rc) {
      if(!("").equals(param)) {
        rc = setMapId(approvalInfo, param);
      }
    }

    if(rc == 0) {
      args.put("APPROVALINFO", approvalInfo);
      args.put("PARAM", param);
      args.put("TM", tm);
    }

    return rc;
  }

  private int setMapId(ApprovalInfo ai, String mapId) {
    int rc = 3000;
    // The map ID is written in its own transaction, taken from TManagerFactory and executed at
    // once, apart from the caller's tm.
    TManagerIF ltm = TManagerFactory.getInstance();

    boolean existMap = false;
    ApprProcVariableInfo apvi = null;
    if(ai.aApprProcVarInfo != null) {
      ArrayList apvis = ai.aApprProcVarInfo;
      int cnt = apvis.size();
      // Only the first variable named EDMSMapID gets the new value.
      for(int i=0;i<cnt;i++){
        apvi = (ApprProcVariableInfo)apvis.get(i);
        if(apvi.isName("EDMSMapID")){
          apvi.szValue = mapId;
          existMap = true;
          break;
        }
      }
    }
    else {
      ai.aApprProcVarInfo = new ArrayList();
    }

    if(existMap) {
      // An existing variable is marked with attribute 2 and operation type 2. A new one is
      // appended to the list with operation type 1.
      apvi.setAttr(2);          // 기존 Map코드를 update한다.
      apvi.setOPTypeEnforce(2);
    }
    else {
      apvi = new ApprProcVariableInfo();
      apvi.hsApprID.set(ai.hsApprID);
      apvi.szName = "EDMSMapID";
      apvi.szValue = mapId;
      ai.aApprProcVarInfo.add(apvi);
      apvi.setOPTypeEnforce(1);
    }

    DMLMaker.BizObjSetSql(true, apvi, ltm);
    // The result of the transaction is the return code.
    rc = ltm.exeTransaction();

    return rc;
  }

  public int run(HS_ID hsUserID, HS_ID hsDeptID, String param, HS_ID hsApprID) {
    int rc = 0;

    Map args = new HashMap();

    // Without the "bsh:" prefix there is no interpreter, so run does nothing and returns 0.
    if(null != intp) {
      rc = makeArguments(hsUserID, hsDeptID, hsApprID, param, args);
      if (0 == rc) {
        try {
          intp.set(BEANSHELL_ARGS, args);
          ReturnCode retCode = new ReturnCode();
          intp.set(BEANSHELL_RETCODE, retCode);
          logger.debug(new StringBuffer().append("run script ").append(shellSource).toString());
          intp.source(shellSource);
          // rc changes only when the script marked retCode as failed. Any exception thrown while
          // setting variables or sourcing the script returns 3000.
          if (!retCode.isSucceeded()) rc = retCode.getValue();
        }
        catch(Exception e) {
          logger.error(e);
          return 3000;
        }
      }
      else {
        if(logger.isDebugEnabled())
          logger.debug("[RunScript] run( makeArguments) rc=" + rc);
      }
    }
    else {
      if(logger.isDebugEnabled())
        logger.debug("[RunScript] run() : this.intp is null");
    }

    return rc;
  }

}
