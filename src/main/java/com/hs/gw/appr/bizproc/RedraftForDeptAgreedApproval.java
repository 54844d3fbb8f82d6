/*
 * When a document is redrafted after being sent back, reconnects the department agreement
 * documents completed under the returned approval to the new draft. modifyDeptAgreedApproval first
 * runs existSkipCondition, which requires a rejected approval ID and a flow of type 8194 holding a
 * participant of approval type 8210, and records the rejected and new approval IDs in fields. It
 * then asks the DAO for the IDs of the completed agreement approvals, rewrites each one's HOX file
 * in modifyHOX, and finally updates the database in modifyDB, all through the TManagerIF passed
 * in.
 */
package com.hs.gw.appr.bizproc;

import com.hs.frmwk.hnet.StringHolder;
import com.hs.frmwk.xml.dom.Element;
import com.hs.gw.appr.dao.ApprDAOIF;
import com.hs.gw.appr.dao.ApprFindDAOIF;
import com.hs.gw.appr.info.ApprFlowInfo;
import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.appr.info.ParticipantInfo;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.dao.DAOFactory;
import com.hs.gw.service.tmanager.TManagerIF;

import java.util.ArrayList;

import org.apache.log4j.Logger;

/**
 * 기안문서 재기안시 사용되는 HOX구조체 변경 메소드
 * HOX내 부서합의를 완료한 결재문서에 대한 연결상태 재편 유틸
 */
public class RedraftForDeptAgreedApproval {

    private TManagerIF tm = null;
    private ApprovalInfo ai = null;
    private HS_ID rejectedApprID = null;
    private HS_ID apprID = null;
    private ArrayList ids = null;

    static Logger logger;

    static Class redraftClass;

    /**
     * Only stores its arguments; the ID fields stay null until existSkipCondition succeeds.
     */
    public RedraftForDeptAgreedApproval(TManagerIF tm, ApprovalInfo ai) throws Exception {
        this.tm = tm;
        this.ai = ai;
    }

    /**
     * 결재정보 완료된 부서합의 문서 수정 
     * 
     * @return int
     */
    public int modifyDeptAgreedApproval() {
        int rc = 3000;

        try {
            // When the condition fails nothing is changed, but rc is still 3000, so 3000 is what
            // the caller receives.
            if (existSkipCondition()) {
                ApprFindDAOIF find = DAOFactory.getDAOFactory().getApprFindDAO();
                ids = new ArrayList();
                rc = find.getCompletedDeptAgreeApprID(tm, rejectedApprID, ids);
                // Result 3202 from the lookup is turned into success with nothing modified; any
                // other non-zero code is returned unchanged.
                if (3202 == rc) {
                    rc = 0;
                } else if (rc == 0) {
                    rc = modifyHOX();
                    // The database update runs only when modifyHOX returns 0.
                    if (rc == 0)
                        rc = modifyDB();
                } 
            }

        } catch (Exception e) {
            logger.error("RedraftForDeptAgreedApproval.modifyDeptAgreedApproval error", e);
            rc = 3000;
        }
        return rc;

    }

    /**
     * 보완요청 이전 문서에 대한 기안시 완료된 부서합의 존재 여부 확인
     * 
     * @throws Exception
     * @return boolean
     */
    private boolean existSkipCondition() throws Exception {
        if (ai.hsRejectedApprID.isNullID())
            return false;
        if (!existCompletedDeptAgree())
            return false;
        // modifyHOX and modifyDB read these fields, so this method must succeed before either of
        // them runs.
        rejectedApprID = ai.hsRejectedApprID;
        apprID = ai.hsApprID;
        return true;
    }

    private int modifyDB() {        
        ApprDAOIF dao = DAOFactory.getDAOFactory().getApprDAO();
        return dao.updateRedraftedDeptAgreedApproval(tm, ai.hsApprID, rejectedApprID);
    }

    private int modifyHOX() {
        int rc = 3000;
        int size = 0;
        // The returned code is whatever the last ID left behind, because each iteration overwrites
        // rc; with an empty list the loop never runs and 3000 is returned.
        size = ids.size();
        HS_ID agreedDeptApprID = null;
        StringHolder agreedDeptHoxPathHolder = new StringHolder();
        StringHolder  newDraftHoxPathHolder = new StringHolder();
        
        for (int i = 0; i < size; i++) {
            
            try {
                agreedDeptApprID = (HS_ID) ids.get(i);
                rc = tm.openFile(2, 2, 2, 0, agreedDeptApprID, agreedDeptHoxPathHolder);
                Element agreedDeptHoxRoot = HoxDomUtil.getDomRoot(agreedDeptHoxPathHolder.getValue());
                // Each agreement HOX is repointed to the new draft's approval ID and then receives
                // the ATTACH elements copied from the new draft HOX.
                HoxDomUtil.replaceOrgApprID(agreedDeptHoxRoot, ai.hsApprID);
                
                //새기안 문서와 이전 부서합의 문서와의 관계는 HOX의 구조를 통해서 구축
                ArrayList<Object> attachs = new ArrayList();

                Element object = null;
                // apprID holds the new draft's approval ID, so the new draft HOX is opened with
                // that ID.
                rc = tm.openFile(1, 2, 2, 0, apprID, newDraftHoxPathHolder); 
                Element srcHoxRoot = HoxDomUtil.getDomRoot(newDraftHoxPathHolder.getValue() );

                HoxDomUtil.getAttachElements(srcHoxRoot, attachs);
                HoxDomUtil.modifyAttachElements(agreedDeptHoxRoot, attachs);                
                // The modified DOM is written back to the path the agreement file was opened at.
                HoxDomUtil.writeHox(agreedDeptHoxPathHolder.getValue(), agreedDeptHoxRoot);
            } catch (Exception e) {
                // 부서 합의 문서나 자동결재 읽기 문서의 ATTACH가 없을 경우 오류 발생할 수 있음
                logger.error("RedraftForDeptAgreedApproval.modifyHOX error apprid :" + apprID, e);
                rc = 3000;
            }
        }
        return rc;
    }

    private boolean existCompletedDeptAgree() throws Exception {
        ArrayList fis = ai.getaApprFlowInfo();
        int size = fis.size();
        ApprFlowInfo fi = null;
        for (int i = 0; i < size; i++) {
            fi = (ApprFlowInfo) fis.get(i);
            // The scan ends at the first flow of type 8194 that has a matching participant.
            if (fi.getUlApprovalType() == 8194         
                 && existCompletedDeptAgreeInPart(fi)) {                
                return true;
            }
        }
        return false;
    }

    private boolean existCompletedDeptAgreeInPart(ApprFlowInfo fi) throws Exception {
        ArrayList pis = fi.getaParticipantInfo();
        int size = pis.size();
        ParticipantInfo pi = null;
        for (int i = 0; i < size; i++) {
            pi = (ParticipantInfo) pis.get(i);
            if (pi.getApprovalType() == 8210) {
                return true;
            }
        }        
        return false;
    }
    /**
     * load class
     * 
     * @param className
     * @return Class
     */
    static Class loadClass(String className) {
        try {
            // we want to load it using the same ClassLoader we were loaded
            // with
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }

    static {
        // Same logger set-up: lookup by name, with NoClassDefFoundError if the class is absent.
        logger = Logger.getLogger(redraftClass == null ? redraftClass = loadClass("com.hs.gw.appr.bizproc.RedraftForDeptAgreedApproval") : redraftClass);
    }
}
