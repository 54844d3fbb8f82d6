/*
 * Collects the folder operations of a multi-server groupware system behind one class: loading
 * folder trees, folder and bookmark management, permission management, refiling documents between
 * folders, and creating or finding per-user and per-department system folders. Most public methods
 * get a transaction manager from TManagerFactory and pass it to the static DAOs or to the
 * FldrTree, Fldr, FldrAuth and SysFldr helpers. Write methods queue their work on that manager and
 * commit it with exeTransaction, or leave the commit to the caller when the manager is passed in.
 * Each method returns 0 on success or an error number. When a department or user lives on another
 * server, the call goes through FldrMsgStub to that server.
 */
package com.hs.gw.service.fldr.ctrl;

import com.hs.frmwk.hnet.BooleanHolder;
import com.hs.frmwk.hnet.IntHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.StringHolder;
import com.hs.frmwk.hrmi.ConnectionSourceRepository;
import com.hs.gw.GWConstants;
import com.hs.gw.appr.bizproc.ApprUtil;
import com.hs.gw.appr.bizproc.FolderUtil;
import com.hs.gw.appr.dao.ApprDAO;
import com.hs.gw.cabinet.fldr.dao.ApprFldrFindDAOIF;
import com.hs.gw.cabinet.fldr.info.ApprFldrInfo;
import com.hs.gw.common.HDDate;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.InitProperty;
import com.hs.gw.common.MessageConst;
import com.hs.gw.common.dao.DAOFactory;
import com.hs.gw.homs.services.client.FldrMsgStub;
import com.hs.gw.multiserver.consts.MoveOrgLoaderConst;
import com.hs.gw.org.dao.OrgFindDAOIF;
import com.hs.gw.org.info.Dept;
import com.hs.gw.org.info.User;
import com.hs.gw.service.fldr.consts.FldrConst;
import com.hs.gw.service.fldr.dao.FldrAuthDAOIF;
import com.hs.gw.service.fldr.dao.FldrFindDAOIF;
import com.hs.gw.service.fldr.dao.FldrMbrDAOIF;
import com.hs.gw.service.fldr.dao.FldrOffsDAOIF;
import com.hs.gw.service.fldr.dao.FldrStrDAOIF;
import com.hs.gw.service.fldr.dao.FolderDAOIF;
import com.hs.gw.service.fldr.info.AuthListInfo;
import com.hs.gw.service.fldr.info.AuthMngInfo;
import com.hs.gw.service.fldr.info.DeptFldrInfo;
import com.hs.gw.service.fldr.info.FldrAuthInfo;
import com.hs.gw.service.fldr.info.FldrInfo;
import com.hs.gw.service.fldr.info.FldrMngInfo;
import com.hs.gw.service.fldr.info.FldrRefileInfo;
import com.hs.gw.service.fldr.info.TreeInfo;
import com.hs.gw.service.tmanager.TManagerFactory;
import com.hs.gw.service.tmanager.TManagerIF;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Implements the three constant interfaces only to use their constants; the class keeps no
 * instance state, so one instance can serve any number of calls.
 */
public class FldrControl implements MessageConst, FldrConst, MoveOrgLoaderConst
{
	static Logger logger = Logger.getLogger(FldrControl.class);

	/**
	 * DAO handles shared by every instance, filled once when the class loads; a method that needs
	 * the org DAO fetches it per call instead.
	 */
	static FldrFindDAOIF  fldrFindDAO  =  null;
	static FldrMbrDAOIF   fldrMbrDAO   =  null;
	static FldrStrDAOIF   fldrStrDAO   =  null;
	static FldrOffsDAOIF  fldrOffsDAO  =  null;
	static FldrAuthDAOIF  fldrAuthDAO  =  null;
	static FolderDAOIF fldrDAO  =  null;

	/**
	 * Runs once at class load, so a factory failure here makes the class unusable rather than
	 * failing one call.
	 */
	static
	{
		fldrFindDAO = DAOFactory.getDAOFactory().getFldrFindDAO();
		fldrMbrDAO  = DAOFactory.getDAOFactory().getFldrMbrDAO();
		fldrStrDAO  = DAOFactory.getDAOFactory().getFldrStrDAO();
		fldrOffsDAO = DAOFactory.getDAOFactory().getFldrOffsDAO();
		fldrAuthDAO = DAOFactory.getDAOFactory().getFldrAuthDAO();
		fldrDAO = DAOFactory.getDAOFactory().getFolderDAO();
		fldrFindDAO = DAOFactory.getDAOFactory().getFldrFindDAO();
	}

	public FldrControl()
	{
	}

	/**
	 * 사용자가 보유한 폴더 트리를 가져옴
	 * @param ti 가져올 트리종류, 사용자, 부서 정보가 세팅되어 있음
	 * @return 0 : 성공, 그외 에러번호
	 */
	public int getFldrTree(TreeInfo ti)
	{
		// Starts at 0 so that a tree request which adds no exclusions and succeeds locally reports
		// success.
		int			rc  = 0;
		TManagerIF	tm  = TManagerFactory.getInstance();
		OrgFindDAOIF dsa = null;
		dsa = DAOFactory.getDAOFactory().getOrgFindDAO();
		// Holds the remote server's result; it starts at 3000, so any value other than 0 left by
		// the stub is reported as 3406.
		ReturnCode rcSvrID  = new ReturnCode(3000);
		// Becomes the server ID of the owner's department; -1 means no server was found and leads
		// to the 3405 branch.
		int	nSaveDeptSvID   = -1;
        // Receives the tree from a remote server and is copied into ti only when that call
        // succeeds.
        TreeInfo	tOut = new TreeInfo(); 

        /* 제한 메뉴 사용 시 기안할 수 없는 사용자에게는 기안관련 폴더를 제외한다. */
        boolean USE_LIMITED_MENU = InitProperty.getProfileBool("Sanction", "UseLimitedMenu", false);
        if (USE_LIMITED_MENU) {
            if ( logger.isDebugEnabled() ) {
                logger.debug("[FldrControl.getFldrTree] USE LIMITED MENU");
            }
            // Only tree type 1 is filtered. The user's sanction level is read first, and a lookup
            // failure ends the call before any tree is loaded.
            if(1 == ti.nTreeType) {
                IntHolder level = new IntHolder(0);
                rc = dsa.getSancLevel(tm,ti.hsOwnUserID,level);
                if(0 != rc){
                    return rc;
                }
                // Requests from the form frame are never filtered. Otherwise the folders are
                // hidden when canKian fails, for example with UpperBasePosition 3 and a level of
                // 3.
                if ( !whereFromIsFormFrame(ti.szWhereFrom) && !canKian( level.getValue(), ti.hsOwnUserID, tm, dsa ) ) {
                    if ( logger.isDebugEnabled() ) {
                        logger.debug("[FldrControl.getFldrTree] 기안관련폴더 사용하지 않음.");
                    }
                    // These IDs are appended to ti.aExcludeAppl, and the tree loader receives that
                    // list with ti, locally or through the stub.
                    ti.aExcludeAppl.add(new Integer(1000));
                    ti.aExcludeAppl.add(new Integer(1010));
                    ti.aExcludeAppl.add(new Integer(1020));
                    ti.aExcludeAppl.add(new Integer(1030));
                    ti.aExcludeAppl.add(new Integer(4000));
                    ti.aExcludeAppl.add(new Integer(4020));
                    ti.aExcludeAppl.add(new Integer(4030));
                    ti.aExcludeAppl.add(new Integer(5000));
                    ti.aExcludeAppl.add(new Integer(5020));
                    ti.aExcludeAppl.add(new Integer(5050));
                    ti.aExcludeAppl.add(new Integer(5060));
                    ti.aExcludeAppl.add(new Integer(5070));
                }
            }
        } else {
            if (logger.isDebugEnabled())
                logger.debug("[FldrControl.getFldrTree] DO NOT USE LIMITED MENU");
        }
        
		// The department's server decides where the tree is built, whatever the tree type.
		nSaveDeptSvID = dsa.getDeptSvID(tm, ti.hsDeptID);

		// A known server that is not this one gets the request forwarded; the whole TreeInfo is
		// sent, including any exclusions added above.
		if(ConnectionSourceRepository.getLocalServerId() != nSaveDeptSvID && nSaveDeptSvID!=-1)
		{
			FldrMsgStub stub = new FldrMsgStub();
			stub.setConnectionSource(ConnectionSourceRepository.getConnectionSource(nSaveDeptSvID,true));
			stub.getFldrTree(ti,rcSvrID,tOut);
			if(rcSvrID.getValue()==0)
			{
			    // Copies the remote result into the caller's object, which is how the tree reaches
			    // the caller.
			    ti.set(tOut);
				rc = 0;
			}
			else
			{
				logger.error("[FLDR] (getFldrTree) getFldrTree Fail. MultiServer " + rcSvrID.getValue());
				rc = 3406;                  //멀티서버의 트리를 가져오지 못했습니다.
			}
		}
		else if (ConnectionSourceRepository.getLocalServerId() == nSaveDeptSvID)
		{
			logger.info("@@@[FLDR] (getFldrTree) type TreeType("+ti.nTreeType+")");
			// Tree types 1, 4, 5 and 7 use the single-owner loader, 2 and 3 the shared loader, and
			// 8 to 10 the per-user loader. Any other type returns 3000 at once and skips the
			// failure log below.
			switch (ti.nTreeType)
			{
				case 1:
				case 4:
				case 5:
				case 7:
					rc = FldrTree.getSingleFldrTree(ti,tm);
					break;
				case 2:
				case 3:
					rc =FldrTree.getSharedFldrTree(ti,tm);
					break;
                case 8:
                case 9:
                case 10:
					rc = FldrTree.getUserSingleFldrTree(ti,tm);
					break;
				default:
					logger.error("[FLDR] (getFldrTree) Unknown TreeType(" + ti.nTreeType +")");
					rc = 3000;
					return rc;
			}
		}
		else
		{
			// Reached when the department server ID is -1 or otherwise matches neither branch
			// above.
			rc = 3405;
			logger.error("[FLDR] (getFldrTree) getTree Fail.  cann't Find Server.  DEPTID=" + nSaveDeptSvID); //멀티서버의 트리를 가져오지 못했습니다.
		}

		if(0 != rc)
		{
			logger.error("[FLDR] (getFldrTree) getTree Fail. TreeType=" + ti.nTreeType);
		}
		return rc;
	}

	/**
	 * Matches exactly and is case-sensitive; a null whereFrom yields false, so the menu filter
	 * still applies.
	 */
	private boolean whereFromIsFormFrame(String whereFrom) {
	    if (logger.isDebugEnabled()) {
	        logger.debug("[FldrControl.whereFromIsFormFrame] START, whereFrom = " + whereFrom);
	    }
	    return ("FORM_FRAME".equals(whereFrom));
	}
	/**
	 * The decision rests only on sanclevel; the other parameters are only logged or not used.
	 */
	private boolean canKian(int sanclevel, HS_ID hsUserID, TManagerIF tm, OrgFindDAOIF orgDao) {
	    if (logger.isDebugEnabled()) {
	        logger.debug("[FldrControl.canKian] START, sanclevel = " + sanclevel + ", hsUserID = " + hsUserID);
	    }
	    if ( checkUppderBasePosition(sanclevel) ) {
	        if (logger.isDebugEnabled()) {
	            logger.debug("[FldrControl.canKian] 기안가능한 직책이면 기안 가능.");
	        }
	        return true;
	    }
        if (logger.isDebugEnabled()) {
            logger.debug("[FldrControl.canKian] 기안불가.");
        }
	    return false;
	}

    /**
     * Strict comparison against the configured level, which defaults to 0: with UpperBasePosition
     * 2, level 3 may draft and level 2 may not.
     */
    private boolean checkUppderBasePosition(int sanclevel) {
        if (logger.isDebugEnabled()) {
            logger.debug("[FldrControl.checkUppderBasePosition] START, sanclevel = " + sanclevel);
        }
        return InitProperty.getProfileInt("Sanction", "UpperBasePosition", 0) < sanclevel;
    }

	/**
	 * Returns true only when the user lookup, the department lookup and the department's
	 * hasCabinet() all succeed; any failed lookup counts as no cabinet.
	 */
	private boolean checkUpwardDeptsHaveCabinet(HS_ID hsUserID, TManagerIF tm, OrgFindDAOIF orgDao) {
        if ( logger.isDebugEnabled() ) {
            logger.debug("[FldrControl.checkUpwardDeptsHaveCabinet] hsUserID = " + hsUserID);
        }
        int rc = 0;
        User user = new User();
        rc = orgDao.getUser(tm, hsUserID, user);
        if (0 == rc) {
            Dept dept = new Dept();
            rc = orgDao.getDept(tm, user.hsDID, dept);
            if (0 == rc) {
                if (logger.isDebugEnabled()) {
                    logger.debug("[FldrControl.checkUpwardDeptsHaveCabinet] dept.name = " + dept.szNodeName + ", haveCabinet = " + dept.hasCabinet());
                }
                if (dept.hasCabinet()) {
                    return true;
                }
            }
            dept = null;
        }
        return false;
    }

    /**
     * Reads the folder into fi in place; the caller must have set the folder ID on fi first.
     */
    public int getFldrInfo(FldrInfo fi)
	{
		int rc = 0;
		TManagerIF tm = TManagerFactory.getInstance();

		rc = fldrFindDAO.getFldrInfo(fi, tm);

		if (0 != rc)
		{
			logger.error("[FLDR] (getFldrInfo) Fail");
		}
		return rc;
	}

	/**
	 * The Fldr helper queues its SQL on tm, and the single exeTransaction below commits the whole
	 * change or rolls it back. With an unknown mode nothing is queued, but the transaction still
	 * runs and its rc is returned.
	 */
	public int mngFldr(FldrMngInfo fmi, FldrInfo fi)
	{
		int rc = 0;
		TManagerIF tm = null;
		tm = TManagerFactory.getInstance();

		// Fldr keeps fmi and fi, so the mode fields set on fmi decide what each operation does.
		Fldr fldr = new Fldr(fmi, fi);

		switch(fmi.cMngMode)
		{
			case 0X31 :                                // 1. Add New Folder
				fldr.insert(tm);
				break;
			case 0X32 :                               // 2. Delete A Folder
				fldr.delete(tm);
				break;
			case 0X33 :                              // 3. Update A Folder
				fldr.update(tm);
				break;
			case 0X34 :                              // 4. Move A Folder
				fldr.move(tm);
				break;
			default :
				logger.error("[FLDR] Invalid Manage Mode : cMngMode = '" + fmi.cMngMode + "'");
					break;
		}

		// Execute Manage
		rc = tm.exeTransaction();

		if (0 != rc)
			logger.error("[FLDR] (mngFldr) tm.execute() Fail. Rollback Transaction. ");

		return rc;
	}

	/**
	 * Toggles the folder as a bookmark for the user. A bookmarked folder gets mode 50, which
	 * equals 0X32 and reaches the delete branch of mngFldr. Any other folder gets mode 49, which
	 * equals 0X31 and reaches the add branch. Both use tree type 4.
	 */
	public int enrollBookmark(HS_ID hsUserID, HS_ID hsDeptID, HS_ID hsFldrID, StringBuffer sbIsBookMark)
	{
		int rc = 0;
		TManagerIF tm = TManagerFactory.getInstance();

		FldrMngInfo fmi = new FldrMngInfo();                                         // 폴더 관리기정보
		FldrInfo    fi  = new FldrInfo();                                            // 대상 폴더 정보
		// Starts as true, so the value read before a DAO failure is never used: the method returns
		// on that failure.
		BooleanHolder             bBookmarked = new BooleanHolder(true);
		rc = fldrFindDAO.isBookmarkedFldr(hsUserID, hsFldrID, bBookmarked, tm);
		if (0 != rc)
		{
			logger.error("[FLDR] (enrollBookmark) isBookmarkedFldr Fail ");
			return rc;
		}
		// The same folder ID is used for adding and for removing; only fmi.cMngMode differs.
		fi.hsFldrID.set(hsFldrID);

		if (bBookmarked.getValue())                                                         // 이미 관심폴더인가?
		{
			logger.debug("[FldrControl]enrollBookmark delete BookMark");
			fmi.hsUserID.set(hsUserID);
			fmi.hsDeptID.set(hsDeptID);
			fmi.cMngMode  = 50;                                                      // 폴더삭제
			fmi.cPos      = 51;
			fmi.nTreeType = 4;
			logger.debug("[FldrControl] (enrollBookmark) Fldr(" + hsFldrID.toString() + ") is alredy bookmarked by User(" + hsUserID.toString() + ")");
		}
		else
		{
            logger.debug("enrollBookmark insert BookMark");
			fmi.hsUserID.set(hsUserID);
			fmi.hsDeptID.set(hsDeptID);
			fmi.cMngMode = 49;                                                       // 폴더생성
			fmi.cPos      = 51;
			fmi.nTreeType = 4;
		}
		// The bookmark parent is the user's system folder 2 under year "9999". Its ID goes into
		// fmi.hsTgtFldrID.
		rc = fldrFindDAO.getSysFldrID(hsUserID, null, 2, "9999", fmi.hsTgtFldrID, tm);
		// Reports the state before the toggle: "true" means the bookmark was removed. It is
		// appended even when the lookup above fails.
		sbIsBookMark.append(bBookmarked.getValue());
		if (0 != rc)
		{
			logger.error("[FLDR] (enrollBookmark) getSysFldrInfo Fail ");
			return rc;
		}

		return mngFldr(fmi, fi);
	}

	/**
	 * Fills ali.aAuthList in place from the folder, scope and list type held by ali.
	 */
	public int getAuthList(AuthListInfo ali)
	{
		int rc = 0;
		TManagerIF tm = TManagerFactory.getInstance();

		rc = fldrFindDAO.getAuthList(ali.hsFldrID, ali.cScope, ali.nAuthListType, ali.aAuthList, tm);
		if (0 != rc)
			logger.error("[FLDR] (getAuthList) getFldrTree Fail");
		return rc;
	}

	/**
	 * Same inputs as getAuthList, but asks the DAO for the management view of the permissions.
	 */
	public int getAuthMngList(AuthListInfo ali)
	{
		int rc = 0;
		TManagerIF tm = TManagerFactory.getInstance();

		rc =  fldrFindDAO.getAuthMngList(ali.hsFldrID, ali.cScope, ali.nAuthListType, ali.aAuthList, tm);
		if (0 != rc)
        {
			logger.error("[FLDR] (getAuthMngList) getFldrTree Fail");
        }
		return rc;
	}
    /**
     * Maps a permission holder to the server that owns it: unit 50 uses the department's server,
     * 51 the user's server, and 49 this server. Any other unit returns 0.
     */
    public int getTgtSID(FldrAuthInfo fai)
    {
        int nTgtSID = 0;
        int mySID = ConnectionSourceRepository.getLocalServerId();
		TManagerIF tm = TManagerFactory.getInstance();
        OrgFindDAOIF orgDao     = DAOFactory.getDAOFactory().getOrgFindDAO();
        if (fai.cAuthUnit == 50)
        {
            nTgtSID = orgDao.getDeptSvID(tm, fai.hsAuthPerson);
        }
        else if (fai.cAuthUnit == 51)
        {
            nTgtSID = orgDao.getUserSvID(tm, fai.hsAuthPerson);
        }
        else if ((fai.cAuthUnit == 49 ))
        {
           nTgtSID = mySID;
        }
        return nTgtSID;
    }

	/**
	 * Filters ami.aAuth in place before running the requested mode, so the caller's list is
	 * changed even if the later steps fail.
	 */
	public int mngAuth(AuthMngInfo ami, IntHolder ihAuthCnt)                       // 권한 관리
	{
		int rc = 0;
		TManagerIF tm = TManagerFactory.getInstance();
        int mySID = ConnectionSourceRepository.getLocalServerId();
        FldrAuthInfo fai = null;
        int nTgtSID = 0;
        Iterator i = ami.aAuth.iterator();
        while (i.hasNext())
        {
            fai = (FldrAuthInfo)i.next();
            nTgtSID = getTgtSID(fai);
            // Entries owned by another server are dropped, because this server's transaction can
            // only change its own data. For example, with local server 1 and a department on
            // server 2, that entry is removed.
            if ( mySID != nTgtSID )
            {
                i.remove();
                if (logger.isDebugEnabled())
                logger.debug("[FLDR](mngAuth) cannot manager Auth in different server ");
               continue;
            }
            // The owner's own user permission is dropped so the owner never changes their own
            // access.
            if (fai.cAuthUnit == 51 && fai.hsAuthPerson.equals(ami.hsUserID))
            {
                i.remove();
                if (logger.isDebugEnabled())
                    logger.debug("[FLDR](mngAuth) cannot manager Auth of folder's owner ");
            }
        }
        // Reports how many entries survived the filter, before the mode is run; an empty list
        // still reaches the switch.
        ihAuthCnt.setValue(ami.aAuth.size());
		// An unknown mode leaves rc at 0, so the transaction below still runs with nothing queued
		// by FldrAuth.
		switch (ami.cMngMode)
		{
			case 49 :                              // 신규등록
				rc = FldrAuth.insert(ami.nTreeType, ami.cInherit, ami.aAuth, tm);
				break;
			case 50 :                              // 삭제
				rc = FldrAuth.delete(ami.nTreeType, ami.cInherit, ami.aAuth, tm);
				break;
			case 51 :                              // 수정
				rc = FldrAuth.update(ami.nTreeType, ami.cInherit, ami.aAuth, tm);
				break;
			default :
				logger.error("[FLDR] (mngAuth) Invalid Manage Mode : cMngMode = '" + ami.cMngMode + "'");
				break;
		}

		if (rc != 0)
		{
			logger.error("[FLDR] (mngAuth) Manage Auth Fail rc(" + rc +")");
			return rc;
		}

		// Commits only when the FldrAuth step succeeded; an early return leaves the queued work
		// uncommitted.
		rc = tm.exeTransaction();
		return rc;
	}

	/**
	 * 폴더의 멤버를 재분류한다
	 *
	 * @param hsSrcFldrID 문서들의 원래 폴더 ID
	 * @param hsTgtFldrID 이동시킬 폴더 ID
	 * @param nApplTP     멤버 유형
	 * @param nApplID     문서함 ID
	 * @param bDelOldMbr  원래 폴더에서 문서를 삭제할지 여부
	 * @param lstApprIDs  문서 아이디 목록
	 *
	 * @return 0 : 성공, 그외 에러번호
	 *
	 */
	public int refileDocs(HS_ID hsSrcFldrID, HS_ID hsTgtFldrID,
								 int nApplTP, int nApplID, boolean bDelOldMbr, List lstApprIDs, List lstRefileFldrIDs)
	{
		logger.info("->(refileDocs) ");
		// Starts at 3000, but every path overwrites it before returning.
		int rc = 3000;
		TManagerIF tm = TManagerFactory.getInstance();
		HS_ID hsApprID = null;
		HS_ID hsRefileFldrID = null;
		// 1. 문서들을 이동시킨다
		for (int i = 0; i < lstApprIDs.size(); ++i)
		{
			hsApprID = (HS_ID)lstApprIDs.get(i);
			// Read again for each document only to get the target folder's owner, which is the key
			// for the refile lookup.
			FldrInfo fi = new FldrInfo();
			fi.hsFldrID = hsTgtFldrID;
			rc = fldrFindDAO.getFldrInfo(fi, tm);
			// 재분배 테이블에서 해당 문서와 이전에 등록된 폴더ID를 참조한다
			if (logger.isDebugEnabled()) logger.debug("FldrControl.refileDocs:" + hsApprID + " " + fi.hsOwnerID + " " + nApplID);
			// Finds the folder this document was last refiled to for that owner and box; null
			// means it was never refiled.
			FldrRefileInfo refile = FolderUtil.getReFileInfoByMbr(tm, hsApprID, fi.hsOwnerID, nApplID);
			if (refile != null)
			{
				hsRefileFldrID = refile.getFldrID();
			}
			else
			{
				hsRefileFldrID = null;
			}
			if (logger.isDebugEnabled()) logger.debug("[FLDR] (refileDocs) hsRefileFldrID :" + hsRefileFldrID);
			// Work happens only when the target differs from the recorded refile folder. For
			// example, a document refiled to F1 and now sent to F2 gets an F2 row and loses its F1
			// membership. Sending it to F1 again changes nothing here.
			if (! hsTgtFldrID.equals(hsRefileFldrID)) {
				rc = fldrMbrDAO.insertRefile(tm, nApplID, nApplTP, hsTgtFldrID, hsApprID, hsSrcFldrID);
				if (!GWConstants.isSuccess(rc)) {
					logger.debug("[FLDR] (refileDocs) fldrMbrDAO.insert Fail ");
					return rc;
				}
				if (hsRefileFldrID != null) {
					rc = fldrMbrDAO.delete(tm, nApplID, nApplTP, hsRefileFldrID, hsApprID);
					if (rc != 0) {
						logger.debug("[FLDR] (refileDocs) hsRefileFldrID delete Fail ");
						return rc;
					}
				}
			}
			// 기존 폴더에서 삭제
			if (bDelOldMbr) //기존 폴더에서 문서를 삭제시킬 것인가?
			{
				// Runs even when the document was already in the target, so a source equal to the
				// target loses the membership that was just kept.
				rc = fldrMbrDAO.delete(tm, nApplID, nApplTP, hsSrcFldrID, hsApprID);
				if (rc != 0) {
					logger.debug("[FLDR] (refileDocs) fldrMbrDAO.delete Fail ");
					return rc;
				}
			}

			// 해당 문서함이면 APPROVAL 테이블의 폴더 ID도 변경한다
			if (    (nApplID == 7010)
					|| (nApplID == 7040)
					|| (nApplID == 7210)
					|| (nApplID == 8010)
					|| (nApplID == 8510)
					|| (nApplID == 8520)
					|| (nApplID == 8540)
					|| (nApplID == 8050)
					|| (nApplID == 8060)
					|| (nApplID == 8040)
				)
			{
				ArrayList aParamList = new ArrayList();
				aParamList.add(hsTgtFldrID.toString());
				aParamList.add(hsApprID.toString());
				tm.addTransaction(" update APPROVAL set FOLDERID = ? where APPRID = ? ", aParamList);
			}
		}
		// 재분류 후 분류번호와 보존연한을 찾아 APPROVAL 테이블에 업데이트 함
		if (    (nApplID != 6010)
			&& (nApplID != 6020)
			&& (nApplID != 6030)
			&& (nApplID != 7210)
			&& (nApplID != 8510)
			&& (nApplID != 8520)
			&& (nApplID != 8540)
			&& (nApplID != 8050)
			&& (nApplID != 8060)
			&& (nApplID != 8010)
			&& (nApplID != 8040)
		   )
		{
			StringHolder shClassNo = new StringHolder();
			StringHolder shBUCD = new StringHolder();
			ApprFldrInfo tmpAfi = new ApprFldrInfo();
			ApprFldrFindDAOIF fldrdao = DAOFactory.getDAOFactory().getApprFldrFindDAO();
			// Reads the target folder's keeping period, which is written to the documents together
			// with the classification number.
			rc = fldrdao.getAppFldrInfo(tm, hsTgtFldrID, tmpAfi);
			rc = ApprUtil.getClassficationNo(tm, hsTgtFldrID, shClassNo, shBUCD);
			if (rc != 0)
			{
				logger.debug("[FLDR] (refileDocs) ApprUtil.getClassficationNo Fail ");
				return rc;
			}
			//보존연한을 찾아 업데이트 함
			ApprDAO.updateClassNo(tm, shClassNo.getValue(), shBUCD.getValue(),
								   tmpAfi.szKeepingPeriod, lstApprIDs);
		}
		// The only commit. Any early return above leaves every queued change for this call
		// uncommitted.
		return tm.exeTransaction();
	}

	/**
	 * 시스템폴더 ID 반환
	 * @param hsOwnerID : 폴더소유(생성) 사용자 ID
	 * @param nApplID : 시스템폴더 ID
	 * @param szYear
	 * @param hsFldrID : 반환될 폴더 ID
	 * @return
	 */
	public int getSysFldrID(byte cOwnerType, HS_ID hsOwnerID, int nApplID, String szYear, HS_ID hsFldrID)
	{
		int rc = 3000;
		TManagerIF tm = TManagerFactory.getInstance();

		// The owner type must match the kind of ID: 51 needs a user ID, 50 a department ID, and 49
		// ignores the owner. A mismatch, such as 51 with a department ID, skips the lookup and
		// returns 3000.
		if (51 == cOwnerType && hsOwnerID.isUserID())
		{
			rc = fldrFindDAO.getSysFldrID(hsOwnerID, null, nApplID, szYear, hsFldrID, tm);
		}
		else if (50 == cOwnerType && hsOwnerID.isDeptID())
		{
			rc = fldrFindDAO.getSysFldrID(null, hsOwnerID, nApplID, szYear, hsFldrID, tm);
		}
		else if (49 == cOwnerType)
		{
			rc = fldrFindDAO.getSysFldrID(null, null, nApplID, szYear, hsFldrID, tm);
		}
		if (0 != rc)
			logger.debug("[FLDR] (getSysFldrID) Fail(OwnerID :" + hsOwnerID.toString() + ", ApplID : " + nApplID + " ,Year :" + szYear + ")");
		return rc;
	}

	/**
	 * 유저가 속한 부서 - 권한이 존재하는 부서 이면서 - 수신대기 문서함 ID를 리턴한다.
	 * @param hsUserID : 폴더소유(생성) 사용자 ID
	 * @return rc
	 */
	public int getRecvWaitDeptList(HS_ID hsUserID, ArrayList aDeptFldrs)
	{
		int rc = 3000;
		TManagerIF tm = TManagerFactory.getInstance();

		OrgFindDAOIF orgDao = DAOFactory.getDAOFactory().getOrgFindDAO();

		rc = orgDao.getDocAdminDeptList(tm, hsUserID, aDeptFldrs);
		if (0 != rc)
		{
			logger.error("[FLDR] (getRecvWaitDeptList) getDocAdminDeptList Fail ");
			return rc;
		}

		// server 별로 부서의 수신대기함 ID를 가져온다.
		int mySID = ConnectionSourceRepository.getLocalServerId();
		// Stops at the first failure, so later entries keep no folder ID. An empty list returns
		// the 0 from the department query.
		for (int i=0; i<aDeptFldrs.size(); i++)
		{
			DeptFldrInfo dfi = (DeptFldrInfo)aDeptFldrs.get(i);
			// Local departments are read directly. Others are asked through a stub bound to the
			// department's server, with the same system folder 5010, year "9999" and owner type
			// 50.
			if (mySID == dfi.nSID)
			{
				rc = fldrFindDAO.getSysFldrID(null, dfi.hsDeptID, 5010, "9999", dfi.hsFldrID, tm);
				if (0 != rc)
				{
					logger.error("[FLDR] (getRecvWaitDeptList) getSysFldrID Fail ");
					return rc;
				}
			}
			else
			{
				FldrMsgStub stub = new FldrMsgStub();
				stub.setConnectionSource(ConnectionSourceRepository.getConnectionSource(dfi.nSID,true));
				ReturnCode objRc = new ReturnCode();
				// The stub returns its result through objRc, which becomes this loop's rc.
				objRc.init(false);
				stub.getSysFldrID( (byte) 50,dfi.hsDeptID, 5010 , new StringBuffer("9999"), objRc, dfi.hsFldrID);
				rc = objRc.getValue();
				if (0 != rc)
				{
					logger.error("[FLDR](getRecvWaitDeptList) stub.getSysFldrID Fail ");
					return rc;
				}
			}
		}
		return rc;
	}

	/**
	 * 시스템폴더 맵을 초기화한다.
	 * @param tm : TransactionManager
	 * @return
	 */
	public int initSysFldrMap(TManagerIF tm)
	{
		int rc = 0;
		rc = SysFldr.initSysFldrMap(tm);
		if (0 != rc)
		{
			logger.error("[FLDR] (initSysFldrMap) SysFldr.initSysFldrMap Fail ");
			return rc;
		}
		return rc;
	}

	/**
	 * 부서마다 aFldrSet 의 시스템폴더를 생성한다.
	 * @param aDeptIDs : HS_ID 들의 리스트
	 * @param aFldrSet : 생성할 시스템폴더 ID들의 array
	 * @param szYear : 생성년도
	 * @return
	 */
	public int makeDeptFldrSet(ArrayList aDeptIDs, int[] aFldrSet, String szYear)
	{
		int rc = 0;
		TManagerIF tm = TManagerFactory.getInstance();
		if (logger.isDebugEnabled())
            logger.debug("[FldrControl]makeDeptFldrSet() : szYear("+szYear+") DeptID.size="+aDeptIDs.size());
		for (int i = 0; i < aDeptIDs.size(); i++)
		{
			rc = SysFldr.insertDeptFldrSet((HS_ID)aDeptIDs.get(i), aFldrSet, szYear, tm);
			if (0 != rc)
			{
				logger.error("[FLDR] (makeDeptFldrSet) insertDeptFldrSet Fail ");
				return rc;
			}
		}
		return rc;
	}

	/**
	 * 사용자마다 aFldrSet 의 시스템폴더를 생성한다.
	 * @param aUserIDs : HS_ID 들의 리스트
	 * @param aFldrSet : 생성할 시스템폴더 ID들의 array
	 * @return
	 */
	public int makeUserFldrSet(ArrayList aUserIDs, int[] aFldrSet)
	{
		int rc = 0;
		TManagerIF tm = TManagerFactory.getInstance();

		for (int i = 0; i < aUserIDs.size(); i++)
		{
			rc = SysFldr.insertUserFldrSet((HS_ID)aUserIDs.get(i), aFldrSet, tm);
			if (0 != rc)
			{
				logger.error("[FLDR] (makeUserFldrSet) insertUserFldrSet Fail ");
				return rc;
			}
		}
		return rc;
	}

	/**
	 * 멀티서버 환경에서 서버 ID로 해당 서버의 부서ID 리스트를 반환한다.
	 * @param aDeptIDs : HS_ID 들의 리스트
	 * @param nSvrID : 서버 ID
	 * @return
	 */
	public int getDeptIDs(ArrayList aDeptIDs, int nSvrID, TManagerIF tm)
	{
		int rc = 0;
		rc = fldrFindDAO.getDeptIDs(aDeptIDs, nSvrID, tm);
		if (0 != rc)
		{
			logger.error("[FLDR] (getDeptIDs) fldrFindDAO.getDeptIDs Fail ");
			return rc;
		}
		return rc;
	}

	/**
	 * 멀티서버 환경에서 서버 ID로 해당 서버의 사용자ID 리스트를 반환한다.
	 * @param aUserIDs : HS_ID 들의 리스트
	 * @param nSvrID : 서버 ID
	 * @return
	 */
	public int getUserIDs(ArrayList aUserIDs, int nSvrID, TManagerIF tm)
	{
		int rc = 0;
		rc = fldrFindDAO.getUserIDs(aUserIDs, nSvrID, tm);
		if (0 != rc)
		{
			logger.error("[FLDR] (getUserIDs) fldrFindDAO.getDeptIDs Fail ");
			return rc;
		}
		return rc;
	}

	/**
	 * 부서 대장폴더를 생성한다.
	 * @param aDeptIDs : HS_ID들의 리스트
	 * @param szYear : 생성할 폴더의 생성년도
	 * @param nSvrID : 서버 ID
	 * @return
	 */
	public int makeLedger(ArrayList aDeptIDs, String szYear, int nSvrID, TManagerIF tm)
	{
		int rc = 0;
		// A null year ends the call with rc still 0 and nothing queued.
		if (szYear == null)
		{
			logger.error("[FLDR] (makeLedger) szYear==null ");
			return rc;
		}
		for (int i = 0; i < aDeptIDs.size(); i++)
		{
			rc = SysFldr.insertDeptSysFldr((HS_ID)aDeptIDs.get(i), 8010, szYear, tm);
			if (0 != rc)
			{
				logger.error("[FLDR] (makeLedger) insertDeptSysFldr Fail [" + ((HS_ID)aDeptIDs.get(i)).toString() + "," + 8010 + "," + szYear + "]");
				return rc;
			}
			rc = SysFldr.insertDeptSysFldr((HS_ID)aDeptIDs.get(i), 8020, szYear, tm);
			if (0 != rc)
			{
				logger.error("[FLDR] (makeLedger) insertDeptSysFldr Fail [" + ((HS_ID)aDeptIDs.get(i)).toString() + "," + 8020 + "," + szYear + "]");
				return rc;
			}
		}
		return rc;
	}

	/**
	 * 사용자 폴더의 모든관심폴더의 설정을 초기화 한다.
	 * @param  hsOwnerID : 폴더 소유자 HS_ID
	 * @param  cOwnerType : 51 (사용자 폴더) /
	 *                      50 (부서 폴더)
	 * @return rc :          반환값
	 */
	public int clearBookmark(byte cOwnerType, HS_ID hsOwnerID, TManagerIF tm)
	{
		int rc = 0;
		// 해당폴더를 북마크한 사용자 refs 를 모두 삭제한다.
		ArrayList aAuth = new ArrayList();
		rc = fldrFindDAO.getBookmarkFldrAuths(tm, cOwnerType, hsOwnerID, aAuth);
		if (0 != rc)
		{
			logger.error("[FLDR](clearBookmark) getBookmarkFldrAuths Fail ");
			return rc;
		}
		// Tree type 4 is the bookmark tree that enrollBookmark also uses.
		rc = FldrAuth.delete(4, (byte) 49, aAuth, tm);
		if (0 != rc)
		{
			logger.error("[FLDR](clearBookmark) FldrAuth.delete Fail ");
			return rc;
		}
		// 관심폴더 정보를 삭제한다.
		rc = fldrStrDAO.delBookmark(tm, cOwnerType, hsOwnerID);
		if (0 != rc)
		{
			logger.error("[FLDR](clearBookmark) fldrStrDAO.delBookmark Fail ");
			return rc;
		}

		rc = fldrOffsDAO.delBookmark(tm, cOwnerType, hsOwnerID);
		if (0 != rc)
		{
			logger.error("[FLDR](clearBookmark) fldrOffDAO.delBookmark Fail ");
			return rc;
		}
                // 업무관심폴더도 clear 한다.
                rc = fldrDAO.delBookmark(tm, cOwnerType, hsOwnerID);
                if (0 != rc) {
                    logger.error("[FLDR](clearBookmark) fldrDAO.delBookmark Fail ");
                    return rc;
                }
		return rc;
	}

	/**
	 * 사용자 폴더의 모든공유함 설정을 초기화 한다.
	 * @param  hsOwnerID : 폴더 소유자 HS_ID
	 * @param tm : TransactionManager
	 * @return rc :          반환값
	 */
	public int clearSharing(byte cOwnerType, HS_ID hsOwnerID, TManagerIF tm)
	{
		int rc = 0;
		// 소유자가 공유한 권한을 삭제한다.
		ArrayList aAuth = new ArrayList();
		rc = fldrFindDAO.getAuthSharedByOwner(tm, cOwnerType, hsOwnerID, aAuth);
		if (0 != rc)
		{
			logger.error("[FLDR](clearBookmark) getAuthSharedByOwner Fail ");
			return rc;
		}
		rc = FldrAuth.delete(1, (byte) 49, aAuth, tm);
		if (0 != rc)
		{
			logger.error("[FLDR](clearBookmark) FldrAuth.delete Fail ");
			return rc;
		}
		// 소유자에게 공유된 권한을 삭제한다.
		rc = fldrFindDAO.getAuthSharedTo(tm, cOwnerType, hsOwnerID, aAuth);
		if (0 != rc)
		{
			logger.error("[FLDR](clearBookmark) getAuthSharedTo Fail ");
			return rc;
		}
		rc = FldrAuth.delete(1, (byte) 49, aAuth, tm);
		if (0 != rc)
		{
			logger.error("[FLDR](clearBookmark) FldrAuth.delete Fail ");
			return rc;
		}
		return rc;
	}
	/**
	 * 폴더 멤버리스트를 등록한다.
	 */
	public int registerFldrMbrList(int nApplID, int nApplType, HS_ID hsFldrID, ArrayList aFldrMbrID)
	{
		int rc = 0;
		TManagerIF tm = TManagerFactory.getInstance();
		ArrayList aFldrMbrID2Exclude = new ArrayList();

		rc = fldrFindDAO.pickOutExistingFldrMbrList(tm, nApplID, nApplType, hsFldrID, aFldrMbrID, aFldrMbrID2Exclude);
		if (0 == rc)
		{
			// Shrinks the caller's list in place, so after the call it holds only the members that
			// were inserted.
			excludeFldrMbr(aFldrMbrID, aFldrMbrID2Exclude);
			for (int i = 0; i < aFldrMbrID.size(); i++)
			{
				fldrMbrDAO.insert(tm, nApplID, nApplType, hsFldrID, (HS_ID)aFldrMbrID.get(i), new HDDate());
			}
			rc = tm.exeTransaction();
			if (0 != rc)
				logger.error("[FLDR](registerFldrMbrList) tm.exeTransaction() Fail ");
		}
		return rc;
	}

	/**
	 * For each ID to exclude, removes the first equal entry, so a duplicate in the original list
	 * survives once per extra copy. The cost is the product of the two list sizes.
	 */
	protected void excludeFldrMbr(ArrayList aOrgFldrMbrID, ArrayList aFldrMbrID2Exclude)
	{
		HS_ID hsFldrMbrID2Exclude = null;
		HS_ID hsTmpFldrMbr = null;
		int nIndex = 0;
		for (int i=0; i < aFldrMbrID2Exclude.size(); i++)
		{
			nIndex = -1;
			hsFldrMbrID2Exclude = (HS_ID)aFldrMbrID2Exclude.get(i);
			for(int j=0; j<aOrgFldrMbrID.size();j++)
			{
				hsTmpFldrMbr = (HS_ID)aOrgFldrMbrID.get(j);
				if (hsFldrMbrID2Exclude.equals(hsTmpFldrMbr))
				{
					nIndex = j;
					break;
				}
			}
			if (nIndex != -1)
				aOrgFldrMbrID.remove(nIndex);
		}
	}

}
