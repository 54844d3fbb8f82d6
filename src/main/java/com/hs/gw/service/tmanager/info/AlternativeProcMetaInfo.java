/*
 * Runs one SQL statement built from a BizObj and, depending on its result code and operation type,
 * falls back to an alternative statement. execute first runs the statement through
 * execDBTransaction. If that returns 20001 with operation type 1, procInsertAlternative switches
 * the BizObj to its alternate operation type, runs it again, and on success runs the side
 * processes in list order. If operation type 2 succeeds but touches zero rows,
 * procUpdateAlternative is used instead. Because setOPType changes the shared BizObj, any later
 * execute builds SQL for the switched type.
 */
package com.hs.gw.service.tmanager.info;

import com.hs.frmwk.hnet.IntHolder;
import com.hs.frmwk.hnet.StringHolder;
import com.hs.gw.common.BizObj;
import com.hs.gw.common.dao.DMLMaker;
import com.hs.gw.service.notify.ctrl.Notify;
import com.hs.gw.service.tmanager.TManagerIF;
import com.hs.gw.service.tmanager.TMgrMetaIF;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 代行登録/更新情報を保持するMetaInfoクラス<br>
 *
 */
public class AlternativeProcMetaInfo implements TMgrMetaIF, Serializable {

    /**
     * Supplies both the SQL (through DMLMaker) and the operation types that pick the branch in
     * execute; procInsertAlternative changes its operation type.
     */
    private BizObj bizobj;
    
    /**
     * May be null, in which case no side process runs; each element is cast to TMgrMetaIF when it
     * is run.
     */
    private List aSideProcesses;    // Insert/Update成功後の処理
    
    /**
     * constructor.<br>
     * 
     */
    public AlternativeProcMetaInfo(BizObj bizobj, List aSideProcesses) {
        
        this.aSideProcesses = aSideProcesses;
        this.bizobj = bizobj;
    }
    
    /**
     * execute.<br>
     * 
     */
    public int execute(TManagerIF tm, Notify nt) {
        
        int rc = 0;
        
        // 合致するレコードが存在するかどうか、確認する。
            
        int rc2 = 0;
        // Filled by tm.execute with the row count of the first statement; only the update branch
        // reads it.
        IntHolder recCnt = new IntHolder();

        rc2 = execDBTransaction(tm, recCnt);

        // 見つからなかった場合には、代行登録処理を実行
        if (rc2 == 20001
                && this.bizobj.GetOPType() == 1) {
            
            // Only when the first statement returned 20001 and the operation type is 1 is the
            // alternative path taken; any other code is kept in rc.
            rc = this.procInsertAlternative(tm);
            
        } else {
            rc = rc2;
        }
        // Updateの場合には実行しなくてもよい。

        // Return Codeが0、且つUpdateの対象件数が0であるならば、代行Update処理を実行する。
        if (recCnt.getValue() == 0 && rc2 == 0
                && this.bizobj.GetOPType() == 2) {

            // procUpdateAlternative always returns 3000, so for example rc2 = 0, recCnt = 0 and
            // type 2 give a result of 3000.
            rc = this.procUpdateAlternative(tm);

        }
        // Returns rc2 when neither alternative branch ran.
        return rc;
    }

    /**
    * 代行Insert時の処理.<br>
    * 
    */
    private int procInsertAlternative(TManagerIF tm) {
        
        // Returned unchanged when the BizObj has no alternate operation type (getAlterOPType() is
        // 0); side processes then do not run.
        int rc = 3000;

        if (this.bizobj.getAlterOPType() != 0) {

            // The switch is permanent on the BizObj, so DMLMaker in execDBTransaction builds SQL
            // for the alternate type.
            this.bizobj.setOPType(this.bizobj.getAlterOPType());
            // A fresh holder is passed because the alternate statement's row count is not used.
            rc = this.execDBTransaction(tm, new IntHolder());
        }
        
        // Side processes only follow a successful alternative statement; a nonzero code is
        // returned as is.
        if (rc == 0 && aSideProcesses != null) {
            rc = this.procSideProcess(tm);
        }
        
        return rc;
    }

    /**
     * 代行Update時の処理.<br>
     * 
     */
    private int procUpdateAlternative(TManagerIF tm) {
        
        int rc = 3000;

        return rc;
    }

    /**
     * BizObjからSQL文を生成し、実行する。<br>
     * return code
     * 
     */
    private int execDBTransaction(TManagerIF tm, IntHolder recCnt) {
        
        int rc = 0;

        ArrayList aParm = new ArrayList();
        StringHolder shSql = new StringHolder();
        // Builds the SQL text and its parameter list from the BizObj's current operation type, so
        // the result depends on any earlier setOPType.
        DMLMaker.getSql(bizobj, shSql, aParm);
        // Both the result code and the affected row count come from the transaction manager.
        rc = tm.execute(shSql.getValue(), aParm, recCnt);
        
        return rc;
    }
    
    /**
     * 副次処理実行<br>
     * 
     * return 処理コード<br>
     */
    private int procSideProcess(TManagerIF tm) {
        
        // With an empty list the loop never runs and 0 is returned.
        int rc = 0;
        
        TMgrMetaIF metaInfo;
        for (int i = 0; i < aSideProcesses.size(); i++) {
            
            metaInfo = (TMgrMetaIF)aSideProcesses.get(i);
            // Side processes get a null Notify; the first nonzero code stops the loop and becomes
            // the result.
            rc = metaInfo.execute(tm, null);
            if (rc != 0)
                break;
        }
        
        return rc;
    }
}
