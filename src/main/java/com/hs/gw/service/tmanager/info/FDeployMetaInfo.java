/*
 * Holds the parameters for deploying a folder member and passes them all to
 * FMbrDeploy.deployFldrMbr. Fields are public. The default constructor creates fresh ID and date
 * objects, which the other constructors fill through set. execute and executeDirect run the same
 * deployment, but only execute forwards bExistCheckForApprInsert to FMbrDeploy. In both, any
 * exception is logged and turned into code 3000.
 */
package com.hs.gw.service.tmanager.info;

import com.hs.gw.common.HDDate;
import com.hs.gw.common.HS_ID;
import com.hs.gw.service.fldr.ctrl.FMbrDeploy;
import com.hs.gw.service.notify.ctrl.Notify;
import com.hs.gw.service.tmanager.TManagerIF;
import com.hs.gw.service.tmanager.TMgrMetaIF;

import java.io.Serializable;

import org.apache.log4j.Logger;

/**
 * フォルダデプロイMetaInfoクラス。
 * 
 */
public class FDeployMetaInfo implements TMgrMetaIF, Serializable {

    static final long serialVersionUID = 6005002000L;

    /** 配置タイプ:追加/削除. */
    public int nOPType;

    /** フォルダID. */
    public HS_ID hsFldrID;

    /** フォルダメンバID。業務IDに相当する。. */
    public HS_ID hsFldrMbrID;

    /** 成果物の配置対象とする過去recordの範囲。. */
    public HDDate tIndexDate;

    /** 適用文書(or対象文書)タイプ。. */
    public int nApplType;

    /** 適用文書(or対象文書)ID。. */
    public int nApplID;

    /** オーナタイプ '0':文書(キャビネット)を示す。 '1':ワークフロー操作。。. */
    public byte cOwnerType;

    /** オーナID。. */
    public HS_ID hsOwnerID;

    /**
     * Passed as the last deployFldrMbr argument; stays "9999" only with the default constructor,
     * since the other constructors overwrite it with stYear, including a null.
     */
    public String year = "9999";

    // 直接処理(非同期ではなく同期的に処理する)場合にtrueになる。
    public boolean bDirectExecute;
    /**
     * Defaults to true; only execute passes it to FMbrDeploy.
     */
    public boolean bExistCheckForApprInsert = true;

    static Logger logger = Logger.getLogger(FDeployMetaInfo.class);

    /** default constructor. */
    public FDeployMetaInfo() {
        nOPType = 0;
        // Fresh objects are created here so the other constructors can fill them with set after
        // calling this().
        hsFldrID = new HS_ID();
        hsFldrMbrID = new HS_ID();
        tIndexDate = new HDDate();
        nApplType = 0;
        nApplID = 0;
        // 48 is the byte value of the character '0', matching the owner-type note on the field.
        cOwnerType = 48;
        hsOwnerID = new HS_ID();
        bDirectExecute = false;
    }

    /**
     * constructor.
     * 
     * @param nOP
     *            配置タイプ:追加/削除
     * @param hsFldrID
     *            フォルダID
     * @param hsMbrID
     *            フォルダメンバメント処理対象のID。業務IDに該当する。
     * @param t
     *            成果物の配置対象とする過去recordの範囲
     * @param nApTyp
     *            適用文書(or対象文書)タイプ
     * @param nApID
     *            適用文書(or対象文書)ID
     * @param cOwnTyp
     *            オーナタイプ
     * @param hsOwn
     *            オーナID
     */
    public FDeployMetaInfo(int nOP, HS_ID hsFldrID, HS_ID hsMbrID, HDDate t, int nApTyp, int nApID, byte cOwnTyp,
            HS_ID hsOwn, String stYear) {
        // Must come first so the ID and date objects exist before the set calls below.
        this();
        this.hsFldrID.set(hsFldrID);
        nOPType = nOP;
        hsFldrMbrID.set(hsMbrID);
        tIndexDate.set(t);
        nApplType = nApTyp;
        nApplID = nApID;
        cOwnerType = cOwnTyp;
        hsOwnerID.set(hsOwn);
        year = stYear;

        bDirectExecute = false;

    }

    /**
     * constructor.
     * 
     * @param bDirect
     *            直接処理する場合にtrue
     */
    public FDeployMetaInfo(int nOP, HS_ID hsFldrID, HS_ID hsMbrID, HDDate t, int nApTyp, int nApID, byte cOwnTyp,
            HS_ID hsOwn, String stYear, boolean bDirect) {
        // bDirect is assigned after delegating, because the nine-argument constructor resets
        // bDirectExecute to false.
        this(nOP, hsFldrID, hsMbrID, t, nApTyp, nApID, cOwnTyp, hsOwn, stYear);
        bDirectExecute = bDirect;
    }

    public void setBExistCheckForApprInsert(boolean bExistCheck) {
        bExistCheckForApprInsert = bExistCheck;
    }

    /**
     * execute.
     * 
     * @param tm
     *            TManagerIF
     * @param nt
     *            Notify
     * @return 処理結果コード
     */
    public int execute(TManagerIF tm, Notify nt) {
        logger.debug("[FDeployMetaInfo] execute is Start");

        int rc = 0;

        try {
            logger.debug("[FDeployMetaInfo] nOpType, "
                    + "hsFldrMbrID, this.tIndexDate, this.nApplType,"
                    + "this.nApplID,this.cOwnerType,this.hsOwnerID");
            logger.debug("[FDeployMetaInfo] " + nOPType + ": " + hsFldrMbrID.toString() + ": " + tIndexDate + ": "
                    + nApplType + ": " + nApplID + ": " + cOwnerType + ": " + hsOwnerID.toString());

            FMbrDeploy fDeploy = new FMbrDeploy();
            fDeploy.setBExistCheckForApprInsert(bExistCheckForApprInsert);
            // The deployment result code is returned unchanged when no exception occurs.
            rc = fDeploy.deployFldrMbr(tm, nOPType, hsFldrID, hsFldrMbrID, 
                    tIndexDate, nApplType, nApplID, cOwnerType, hsOwnerID, year );
        } catch (Exception e) {
            logger.error("error " + e.getMessage());
            // Any exception, including one from the debug dump of the fields, returns 3000 and
            // skips the end log.
            return 3000;
        }

        logger.debug("[FDeployMetaInfo] execute is End rc=" + rc);

        return rc;
    }

    /**
     * フォルダの添付处理
     * 
     * @param tm
     *            TManagerIF
     * @return 処理結果コード
     */
    public int executeDirect(TManagerIF tm) {
        logger.debug("[FDeployMetaInfo] execute is Start");

        int rc = 0;

        try {
            logger.debug("[FDeployMetaInfo] nOpType, "
                    + "hsFldrMbrID, this.tIndexDate, this.nApplType,"
                    + "this.nApplID,this.cOwnerType,this.hsOwnerID");
            logger.debug("[FDeployMetaInfo] " + nOPType + ": " + hsFldrMbrID.toString() + ": " + tIndexDate + ": "
                    + nApplType + ": " + nApplID + ": " + cOwnerType + ": " + hsOwnerID.toString());

            FMbrDeploy fDeploy = new FMbrDeploy();
            // No setBExistCheckForApprInsert call is made here, so FMbrDeploy keeps its own
            // setting for that check.
            rc = fDeploy.deployFldrMbr(tm, nOPType, hsFldrID, hsFldrMbrID, tIndexDate, nApplType, nApplID, cOwnerType,
                    hsOwnerID, year);
        } catch (Exception e) {
            logger.error("error " + e.getMessage());
            // Same mapping as execute: every exception becomes 3000 after logging its message.
            return 3000;
        }

        logger.debug("[FDeployMetaInfo] execute is End rc=" + rc);

        return rc;
    }

}
