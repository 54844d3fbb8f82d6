/*
 * Moves an approval document between the public and non-public shared folders according to its
 * non-public flag. setAi copies the ID, type, status, flag and non-public date into fields.
 * execute acts on them only when the public cabinet profile switch is on and the approval type is
 * 1 or 2. A non-zero result from the last folder call made causes execute to throw
 * TaskFailException.
 */
package com.hs.gw.service.fldr.bizproc.command;

import com.hs.gw.TaskFailException;
import com.hs.gw.appr.bizproc.FolderUtil;
import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.common.HDDate;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.InitProperty;
import com.hs.gw.common.log.EL;
import com.hs.gw.service.command.Command;
import com.hs.gw.service.tmanager.TManagerIF;

import org.apache.log4j.Logger;

public class ShareFolderDeployCommand implements Command {
    static Logger logger = Logger.getLogger( ShareFolderDeployCommand.class);
    private HS_ID           hsApprID;
    private int             ulApprovalType;
    private HDDate          tIndexDate;
    private int             ulApprovalStatus;
    private byte            cNonPublicFlag;
    /**
     * Loaded once at class load from the "PublicCabinet.Use" key of the "BizUnitCode" profile
     * section, default false; when false, execute returns before doing anything.
     */
    public static boolean   usePubCabinet = false;
    
    static {
        usePubCabinet = InitProperty.getProfileBool("BizUnitCode", "PublicCabinet.Use", false);
    }
    
    public void setAi(ApprovalInfo ai) {
        hsApprID        = ai.hsApprID;
        ulApprovalType  = ai.ulApprovalType;
        // The non-public date, not a completion date, becomes the index date passed to
        // insertNonPublicFolder.
        tIndexDate      = ai.tNonPublicDate;
        ulApprovalStatus= ai.ulApprovalStatus;
        cNonPublicFlag  = ai.cNonPublicFlag;
    }

    //-----------------------------------------------------------------------------------------------------------------
    // Method Name  : execute()
    // Parameters   : [in] tm  - transaction manager
    //                  
    // Description  : 공개/비공개 플래그에 따라 결재문서를 공개 폴더 또는 비공개 폴더로 옮긴다.
    //                실패하면 TaskFailException 을 던진다.
    //-----------------------------------------------------------------------------------------------------------------
    public void execute(TManagerIF tm){
        int rc = 0;
        
        // 공용 캐비넷을 사용하는 경우만 해당
        if(!usePubCabinet)
            return;    
        
        logger.debug("[ShareFolderDeployCommand] usePubCabinet" + " usePubCabinet=" + usePubCabinet + " cNonPublicFlag="+ cNonPublicFlag) ;
        if(ulApprovalType == 2 || ulApprovalType == 1){
            // For flag 48 the document leaves the non-public folder and enters the public one; a
            // failed delete is only logged, and rc is then replaced by the insert result, so only
            // the insert decides whether execute throws.
            if(cNonPublicFlag ==  48 ){
                rc = FolderUtil.deleteNonPublicFolder( tm, hsApprID ) ;
                if ( 0 != rc) {
                    logger.error("[ShareFolderDeployCommand]execute error : " + rc);
                    EL.DisplayErrorCode(rc, "deleteNonPublicFolder erro is failed", "[ShareFolderDeployCommand] insertShareFolder");
                } 
                rc = FolderUtil.insertPublicFolder(tm, hsApprID);
                if ( 0 != rc) {
                    logger.error("[ShareFolderDeployCommand]execute error : " + rc);
                    EL.DisplayErrorCode(rc, "insertPublicFolderSafely erro is failed", "[ShareFolderDeployCommand] insertShareFolder");
                }
            } else if(cNonPublicFlag ==  49){
                // For flag 49 the order is reversed, and here a failed delete throws at once, so
                // no non-public insert is attempted.
                rc = FolderUtil.deletePublicFolder(tm, hsApprID) ;
                if ( 0 != rc) {
                    logger.error("[ShareFolderDeployCommand]execute error : " + rc);
                    EL.DisplayErrorCode(rc, "deletePublicFolder erro is failed", "[ShareFolderDeployCommand] insertShareFolder");
                    throw new TaskFailException(rc);
                } 
                rc = FolderUtil.insertNonPublicFolder(tm, hsApprID, tIndexDate);
                if ( 0 != rc) {
                    logger.error("[ShareFolderDeployCommand]execute error : " + rc);
                    EL.DisplayErrorCode(rc, "insertNonPublicFolderSafely erro is failed", "[ShareFolderDeployCommand] insertShareFolder");
                }
            } else if(cNonPublicFlag ==  50){
                if(logger.isDebugEnabled())
                    logger.debug("[ShareFolderDeployCommand] do nothing !! ");
            }
        }
        if(logger.isDebugEnabled()){
            logger.debug("[ShareFolderDeployCommand] deployFldrMbr Start(ApprID:" + hsApprID.toString() + " IndexDate:" + tIndexDate );
            logger.debug("[ShareFolderDeployCommand] deployFldrMbr (ApprovalType=" + ulApprovalType + "  ApprovalStatus=" + ulApprovalStatus );
        } 

        if (0 != rc) {
            throw new TaskFailException(rc);
        }
    }
}
