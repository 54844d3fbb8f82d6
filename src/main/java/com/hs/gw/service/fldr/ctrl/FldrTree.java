/*
 * Builds folder-tree node lists in a caller-supplied TreeInfo, whose aTreeNode list receives the
 * result. getSingleFldrTree and getUserSingleFldrTree query one owner's tree through two different
 * DAOs and, for tree type 5, put an extra folder node at the head of the list; only the former
 * also fills each node's szBizUnitCD. getSharedFldrTree finds the share owners for the tree type
 * and, for each one, calls appendSubShareTree. appendSubShareTree runs getSingleFldrTree on a
 * separate TreeInfo, adds a built depth-1 root node for the owner, then appends that owner's
 * nodes, leaving out depth-2 folders that have no children. The DAOs and user_tree are static, set
 * once when the class loads and shared by every call.
 */
package com.hs.gw.service.fldr.ctrl;

import com.hs.frmwk.util.PropUtils;
import com.hs.gw.cabinet.fldr.dao.ApprFldrFindDAOIF;
import com.hs.gw.cabinet.fldr.info.ApprFldrInfo;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.dao.DAOFactory;
import com.hs.gw.org.dao.OrgFindDAOIF;
import com.hs.gw.org.info.User;
import com.hs.gw.service.fldr.consts.FldrAuthConst;
import com.hs.gw.service.fldr.consts.FldrConst;
import com.hs.gw.service.fldr.dao.ApplFldrFindDAOIF;
import com.hs.gw.service.fldr.dao.FldrFindDAOIF;
import com.hs.gw.service.fldr.info.FldrInfo;
import com.hs.gw.service.fldr.info.TreeInfo;
import com.hs.gw.service.fldr.info.TreeNodeInfo;
import com.hs.gw.service.fldr.info.UserNameInfo;
import com.hs.gw.service.tmanager.TManagerIF;

import java.util.ArrayList;
import java.util.Iterator;

import org.apache.log4j.Logger;

public class FldrTree implements FldrConst, FldrAuthConst 
{
    static Logger logger = Logger.getLogger(FldrTree.class);
    static FldrFindDAOIF fldrFindDAO = DAOFactory.getDAOFactory().getFldrFindDAO();
    
    static ApplFldrFindDAOIF applfldrFindDAO = DAOFactory.getDAOFactory().getApplFldrFindDAO(); // 전자결재모듈
    static ApprFldrFindDAOIF apprfldrFindDAO = DAOFactory.getDAOFactory().getApprFldrFindDAO();
    
    /**
     * <pre>
     * jhoms.approval.user_tree 설정값
     * </pre>
     */
    public static boolean user_tree  = false;    
    
    /**
     * Runs once at class load; when the property is absent, user_tree stays false.
     */
    static 
    {
        PropUtils putils = new PropUtils();
        user_tree   = putils.getBooleanProperty("jhoms.approval.user_tree", false);
    }
    /**
     * <pre>
     * 폴더 조회 
     * </pre>
     * 
     * @param ti
     *            -> 결과가 할당된다. TreeInfo 객체
     * @param tm
     * @return
     */
    public static int getSingleFldrTree(TreeInfo ti, TManagerIF tm) 
    {
        logger.info("->(getSingleFldrTree)");
        int rc = 0;

        // 1. root를 조회하는 경우 1010과 6010은 배제.
        if (ti.hsSubRootID.equals(0, 2)) 
        {
            // When the sub-root ID is (0,2), 1010 and 6010 are added to the exclusion list; the
            // list is only created if missing, so entries the caller already put there are kept.
            if (ti.aExcludeAppl == null)
            {
                ti.aExcludeAppl = new ArrayList();
            }
            ti.aExcludeAppl.add(new Integer(1010));
            ti.aExcludeAppl.add(new Integer(6010));
        }

        logger.debug(new StringBuffer().append("!![getSingleFldrTree] START").toString());

        // A failing getFldrTree is only logged and processing goes on; its code is returned only
        // when neither of the later steps runs and overwrites rc.
        rc = fldrFindDAO.getFldrTree(ti, tm);
        if (rc != 0) 
        {
            logger.error("[FLDR] (getSingleFldrTree) getFldrTree Fail");
        }

        // Rebuilds the node list in the same order, giving each node the szBizUnitCD found for its
        // folder ID; the first failed lookup returns at once, and ti.aTreeNode is then still the
        // list getFldrTree returned, because it is only replaced after the loop.
        if (ti.aTreeNode.size() > 0) 
        {
            ArrayList aNewTreeNode = new ArrayList();
            TreeNodeInfo treeNodeInfo = null;
            FldrInfo fldrInfo = null;
            Iterator itTreeNode = ti.aTreeNode.iterator();
            while (itTreeNode.hasNext()) 
            {
                treeNodeInfo = (TreeNodeInfo) itTreeNode.next();
                fldrInfo = treeNodeInfo.fldrInfo;

                // 1. 시행부서 코드 조회
                ApprFldrInfo apprfldri = new ApprFldrInfo();
                rc = apprfldrFindDAO.getBizUnitApprFldr(tm, fldrInfo.hsFldrID, apprfldri);
                if (rc != 0) 
                {
                    logger.error(new StringBuffer().append("[FLDR] (getSingleFldrTree) getBizUnitApprFldr Fail ").toString());
                    return rc;
                }
                treeNodeInfo.szBizUnitCD = apprfldri.szBizUnitCD;
                aNewTreeNode.add(treeNodeInfo);
            }
            ti.aTreeNode.clear();
            ti.aTreeNode = aNewTreeNode;
        }

        // 2. 서무함 조회
        if ((ti.nTreeType == 5) && (ti.applID != 7200)) 
        {
            // 서무함
            FldrInfo fi = new FldrInfo();
            rc = fldrFindDAO.getSysFldrInfo(null, null, 7000, "9999", fi, tm);
            if (rc != 0) 
            {
                logger.error(new StringBuffer().append("[FLDR] (getSingleFldrTree) getSysFldrInfo Fail ").toString());
                return rc;
            }

            // The extra node takes its view parent, sibling order and depth from the fetched
            // folder's own fields, and insertion at index 0 puts it ahead of every queried node.
            TreeNodeInfo tni = new TreeNodeInfo();

            tni.fldrInfo = fi;
            tni.fldrAuthInfo.set(fi.hsFldrID, (byte) 49, (byte) 49, new HS_ID(), 3);
            tni.hsViewParID.set(fi.hsParFldrID);
            tni.ulViewSibSeq = fi.ulSibSeq;
            tni.uwViewDepth = fi.uwFldrDepth;
            tni.szRemark = "1010";

            ti.aTreeNode.add(0, tni);

            logger.debug(new StringBuffer().append("[FLDR] !!!  ").toString());
        }

        return rc;
    }
 
    /**
     * <pre>
     * 결재 사용자 로그인시 <br>
     * 폴더 조회 
     * </pre>
     * 
     * @param ti
     *            -> 결과가 할당된다. TreeInfo 객체
     * @param tm
     * @return
     */
    public static int getUserSingleFldrTree(TreeInfo ti, TManagerIF tm) 
    {
        logger.info("getUserSingleFldrTree() START");

        int rc = 0;

        // 1. root를 조회하는 경우 1010은 배제.
        if (ti.hsSubRootID.equals(0, 2)) 
        {
            if (ti.aExcludeAppl == null) 
            {
                ti.aExcludeAppl = new ArrayList();
            }
            ti.aExcludeAppl.add(new Integer(1010));
        }

        // 전자결재 모듈 사용자폴더정보 조회 
        rc = applfldrFindDAO.getFldrTree(ti, tm);
        // As in getSingleFldrTree, this failure is only logged; the code is returned only when the
        // tree type is not 5.
        if (rc != 0) 
        {
            logger.error(new StringBuffer().append("[FLDR] (getUserSingleFldrTree) getFldrTree Fail").toString());
        }

        // 2. 서무함 조회
        if (ti.nTreeType == 5) 
        {
            // 서무함
            FldrInfo fi = new FldrInfo();
            // Unlike getSingleFldrTree, the head node is added for tree type 5 whatever ti.applID
            // is, and no business-unit code is looked up.
            rc = applfldrFindDAO.getSysFldrInfo(null, null, 7000, "9999", fi, tm);
            if (rc != 0) 
            {
                logger.error(new StringBuffer().append("[FLDR] (getUserSingleFldrTree) getSysFldrInfo Fail ").toString());
                return rc;
            }
            TreeNodeInfo tni = new TreeNodeInfo();
            tni.fldrInfo = fi;
            tni.fldrAuthInfo.set(fi.hsFldrID, (byte) 49, (byte) 49, new HS_ID(), 3);
            tni.hsViewParID.set(fi.hsParFldrID);
            tni.ulViewSibSeq = fi.ulSibSeq;
            tni.uwViewDepth = fi.uwFldrDepth;
            tni.szRemark = "1010";
            ti.aTreeNode.add(0, tni);
            logger.debug(new StringBuffer().append("[getUserSingleFldrTree]END").toString());
        }

        return rc;
    }
 
    /**
     * <pre>
     * 개인 또는 부서 공유폴더 트리 조회
     * </pre>
     * 
     * @param ti
     *            -> 조회 조건이며 결과가 할당된다. TreeInfo 객체
     * @param tm
     * @return
     */
    public static int getSharedFldrTree(TreeInfo ti, TManagerIF tm) 
    {
        int rc      = 0;

        // 1. 트리 유형에 따른 공유폴더 소유자 유형 결정
        ArrayList auni = null;
        // For tree types other than 2 and 3, the owner type stays 0 and is passed to the DAO as it
        // is.
        int aOwnerType = 0;
        if (ti.nTreeType == 2) 
        {
            aOwnerType = 51;
        }
        else if (ti.nTreeType == 3) 
        {
            aOwnerType = 50;
        }

        auni = new ArrayList();
        
        // Fills auni with the UserNameInfo of each share owner found for the user, department,
        // application type and owner type.
        rc = fldrFindDAO.getShareFldrOwnerByType(ti.hsUserID, ti.hsDeptID, ti.nApplType, aOwnerType, auni, tm);
        if (rc != 0)
        {
            logger.error(new StringBuffer().append("[FLDR] (getSharedFldrTree) getShareFldrOwnerByType Fail").toString());
            return rc;
        }

        // With no owners, 0 is returned and nothing is added; on the first failing owner the loop
        // stops, and nodes appended for earlier owners stay in ti.aTreeNode.
        for (int j = 0; j < auni.size(); j++) 
        {
            rc = appendSubShareTree(ti, (UserNameInfo) auni.get(j), tm);
            if (rc != 0) 
            {
                logger.error(new StringBuffer().append("[FLDR] (getSharedFldrTree) appendSubTree ").toString());
                return rc;
            }
        }

        return rc;
    }

    /**
     * <pre>
     * 일반개인, 부서, 단독을 조회.
     * </pre>
     * 
     * @param ti
     *            -> 결과가 할당된다. TreeInfo 객체
     * @param uni
     *            소유자 객체
     * @param tm
     * @return
     */
    public static int appendSubShareTree(TreeInfo ti, UserNameInfo uni, TManagerIF tm) 
    {
        int rc       = 0;

        // 1. 소유자별 하위 트리 조회
        TreeInfo tiSub = new TreeInfo();

        // The owner's folders are queried into their own TreeInfo, which takes ti's query settings
        // plus the owner's user and department IDs, so the filtering below can look at that
        // owner's list alone.
        tiSub.setQuery(ti);
        tiSub.hsOwnUserID.set(uni.hsUserID);
        tiSub.hsOwnDeptID.set(uni.hsDeptID);
        rc = getSingleFldrTree(tiSub, tm);
        if (rc != 0) 
        {
            logger.error(new StringBuffer().append("[FLDR] (getSharedFldrTree) getSingleFldrTree Fail").toString());
            return rc;
        }

        // 부서ID가 없으면 사용자의 부서ID로 설정
        if (uni.hsDeptID.isNullID()) 
        {
            // A failed user lookup is only logged; the department ID is still set from usr.hsDID,
            // whatever the User object holds after the call.
            User usr = new User();
            OrgFindDAOIF orgDao = DAOFactory.getDAOFactory().getOrgFindDAO();
            rc = orgDao.getUser(tm, uni.hsUserID, usr);
            if (rc != 0) 
            {
                logger.error(new StringBuffer().append("[FLDR] (getSharedFldrTree) getUser Fail ").toString());
            }
            uni.hsDeptID.set(usr.hsDID);
        }

        // 2. 부서, 개인, 단독
        TreeNodeInfo tni = new TreeNodeInfo();
        // The owner node is built rather than read from the database: depth 1 under parent (0,1),
        // with the name chosen by whether the user ID is (0,0).
        rc = getSubShareTreeRoot(uni, tni);
        if (rc != 0) 
        {
            logger.error(new StringBuffer().append("[FLDR] (appendSubTree) getSubShareTreeRoot Fail ").toString());
            return rc;
        }

        // Every node from this owner, root included, gets the same remark, the user ID string
        // followed by the department ID string, which tags the node with its owner.
        tni.szRemark = new StringBuffer().append(uni.hsUserID.toString()).append(uni.hsDeptID.toString()).toString();
        ti.aTreeNode.add(tni);

        // 3. 하위폴더 append
        // ( depth가 2인것 중에서 그 다음 노드와 depth가 같으면 제외 )

        for (int j = 0; j < tiSub.aTreeNode.size(); j++) 
        {
            // Nodes keep tiSub's order. For depths [2,3,2,2], index 0 is kept (next is depth 3),
            // index 1 is kept (not depth 2), index 2 is dropped (next is depth 2) and index 3 is
            // dropped (it is last).
            tni = (TreeNodeInfo) tiSub.aTreeNode.get(j);
            if (!isEmptyD2Fldr(tiSub, j)) 
            {
                tni.szRemark = new StringBuffer().append(uni.hsUserID.toString()).append(uni.hsDeptID.toString()).toString();
                ti.aTreeNode.add(tni);
            }
        }

        return rc;
    }


    /**
     * <pre>
     * 개인, 부서, 단독 root 폴더 설정
     * </pre>
     * 
     * @param uni
     *            UserNameInfo 객체. (0,0:단독폴더), (0,USER:개인), (DEPT, USER:부서)
     * @param tni
     *            TreeNodeInfo 객체. 하위폴더 조회시 원본객체
     * @return
     */
    private static int getSubShareTreeRoot(UserNameInfo uni, TreeNodeInfo tni) 
    {
        int rc = 0;

        // The fixed depth of 1 and parent (0,1), mirrored in the view fields, place the owner node
        // at the top level above that owner's depth-2 folders.
        tni.fldrInfo.uwFldrDepth = 1; // 항상 1.
        tni.fldrInfo.hsParFldrID.set(0, 1);
        // A user ID of (0,0) takes the department name; any other owner takes the user name.
        if (uni.hsUserID.equals(0, 0)) // 단독함
        {
            tni.fldrInfo.szFldrName = uni.szDeptName;
        }
        else 
        // 개인, 부서.
        {
            tni.fldrInfo.szFldrName = uni.szUserName;
        }

        tni.uwViewDepth = 1;
        tni.hsViewParID.set(0, 1);
        return rc;
    }

    /**
     * <pre>
     * depth = 2 인것중에서.. 하위 폴더가 없는 폴더를 제외하기 위해.
     * </pre>
     * 
     * @param ti
     * @param nIdx
     * @return
     */
    private static boolean isEmptyD2Fldr(TreeInfo ti, int nIdx) 
    {
        // Only the next node's depth is checked, so a depth-2 folder counts as having children
        // only when they come right after it in the list; nodes of any other depth are never left
        // out.
        TreeNodeInfo tni = (TreeNodeInfo) ti.aTreeNode.get(nIdx);
        TreeNodeInfo tniNext = null;

        if (tni.fldrInfo.uwFldrDepth == 2) 
        {
            // 마지막이면, 제외하고 탈출.
            if (nIdx == ti.aTreeNode.size() - 1) 
            {
                return true;
            }

            // Depth가 2번째면.. 그리고, 그 다음 folder가 depth 2이면.. 제외한다.
            tniNext = (TreeNodeInfo) ti.aTreeNode.get(nIdx + 1);
            if (tniNext.fldrInfo.uwFldrDepth == 2) 
            {
                return true;
            }
            return false;
        }
        else 
        {
            return false;
        }
    }
}
