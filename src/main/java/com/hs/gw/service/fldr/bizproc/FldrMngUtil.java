/*
 * Supports folder management. It places a new folder among its siblings, decides whether a folder
 * can be deleted, maps application types and IDs to member tables and fixed folder IDs, and
 * allocates new folder IDs. For placement, a caller runs getLowerModeInfo to fill the neighbour
 * holders, then setSibSeq, which widens the gap through expandWidth and stores the getSibSeq
 * result in fmi.ulViewSibSeq. All methods share the three static DAOs. Most methods return an int
 * code where 0 means success, but getFldrID reports failure by throwing.
 */
package com.hs.gw.service.fldr.bizproc;

import com.hs.frmwk.hnet.IntHolder;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.dao.DAOFactory;
import com.hs.gw.common.dao.util.DAOUtil;
import com.hs.gw.common.tools.ToolUtils;
import com.hs.gw.service.fldr.consts.FldrConst;
import com.hs.gw.service.fldr.dao.FldrFindDAOIF;
import com.hs.gw.service.fldr.dao.FldrStrDAOIF;
import com.hs.gw.service.fldr.dao.FolderDAOIF;
import com.hs.gw.service.fldr.info.FldrInfo;
import com.hs.gw.service.fldr.info.FldrMngInfo;
import com.hs.gw.service.fldr.info.UserNameInfo;
import com.hs.gw.service.idmgr.IDConst;
import com.hs.gw.service.idmgr.IDInfo;
import com.hs.gw.service.idmgr.IDManager;
import com.hs.gw.service.tmanager.TManagerFactory;
import com.hs.gw.service.tmanager.TManagerIF;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.apache.log4j.Logger;

public class FldrMngUtil implements FldrConst, IDConst {
	static Logger logger = Logger.getLogger(FldrMngUtil.class);
	
	/**
	 * The DAO fields are fetched once, when the class loads, and every static method below uses
	 * them through the same instances.
	 */
	static FolderDAOIF		fldrDAO = DAOFactory.getDAOFactory().getFolderDAO(); 
	static FldrFindDAOIF	fldrFindDAO = DAOFactory.getDAOFactory().getFldrFindDAO();		
	static FldrStrDAOIF		fldrStrDAO = DAOFactory.getDAOFactory().getFldrStrDAO();		
	
	//북마크의 루트폴더에서 생성하는 경우 true, false를 리턴한다.
	public static boolean isBookmarkRootInsert(FldrMngInfo fmi) {
		// All four conditions must hold; a bookmark created under any other parent, position or
		// mode takes the normal parent and sibling lookup in getLowerModeInfo.
		return (fmi.hsTgtFldrID.equals(0, 0)	//생성되었다면 상위폴더ID가 0,0 이어야한다.
					&& fmi.cPos == 51
					&& fmi.cMngMode == 49		//등록시에만 의미가 있다.
					&& fmi.isBookmark()); //북마크
	}
	
	public static boolean isRefile(HS_ID hsFldrID) {
		// Returns true for any ID whose string form differs from this fixed twenty-character
		// literal.
		return !"00000000000000000000".equals(hsFldrID.toString());
	}	
	
	public static int getBookmarkLowerModeInfo(	FldrMngInfo fmi,	//북마크
										HS_ID hsPrevFldrID, IntHolder ulPrevSibSeq,
										HS_ID hsNextFldrID, IntHolder ulNextSibSeq )
	{
		// Clears the parent view info and both neighbour holders. With prev and next both 0,
		// setSibSeq then skips widening and getSibSeq yields the default 10. The method returns 0
		// in every case.
		fmi.viewParFldrInfo.hsFldrID.set(0, 0);
		fmi.viewParFldrInfo.uwFldrDepth = 0;
		fmi.viewParFldrInfo.ulSibSeq = 0;
		
		// 이전 폴더의 정보를 설정 
		hsPrevFldrID.set(0, 0);
		ulPrevSibSeq.setValue(0);
		// 다음폴더의 정보를 설정 
		hsNextFldrID.set(0, 0);
		ulNextSibSeq.setValue(0);

		return 0;
	}
	
	public static int getLowerModeInfo(	FldrMngInfo fmi, 
								HS_ID hsPrevFldrID, IntHolder ulPrevSibSeq,
								HS_ID hsNextFldrID, IntHolder ulNextSibSeq,
								TManagerIF tm)
	{

		
		int rc = 0;

		// The bookmark root case returns here without touching any DAO.
		if( isBookmarkRootInsert(fmi)) {	//처음으로 북마크를 등록하는경우 , 북마크는 depth가없으므로 특수처리
			rc = getBookmarkLowerModeInfo(fmi, hsPrevFldrID, ulPrevSibSeq,
											hsNextFldrID, ulNextSibSeq );
			if( rc != 0 ) {
				logger.error("[FLDR] getBookmarkLowerModeInfo Error");
			}
			return rc;
		}
		//부모폴더 정보를 얻는다.
		rc = fldrFindDAO.getViewParFldrInfo(fmi, tm);
		if( rc != 0 ) {
			logger.error("[FLDR] getViewParFldrInfo Error");
			return rc;
		}
		logger.debug("||---------------------PrevFldr, NextFldr Information Select");
		//전후의 형제폴더 정보를 얻는다.
		rc = fldrFindDAO.getPrevAndNextInfo(fmi, hsPrevFldrID, ulPrevSibSeq, hsNextFldrID, ulNextSibSeq, tm );
		if( rc != 0 ) {
			logger.error("[FLDR] getPrevAndNextInfo Error");
			return rc;
		}

		return rc;
	}
	
	public static int setSibSeq(FldrMngInfo fmi, byte cFldrType,IntHolder ulPrevSibSeq, IntHolder ulNextSibSeq, TManagerIF tm){
		int rc = 0;
		int ulViewSibSeq = 0;
		
		// 1. sibseq를 위하여 prevsibseq 와 nextsibseq의 간격을 넓힌다.
		rc = expandWidth(fmi, cFldrType, ulPrevSibSeq, ulNextSibSeq, tm );
		if( rc != 0 ) { 
			logger.error("[FLDR] (setSibSeq) expandWidth Fail"); 
			return rc; 
		}				 
		
		//	2. vpSibSeq 를 얻어서 fmi에 셋팅한다.
		ulViewSibSeq = getSibSeq(ulPrevSibSeq.getValue(), ulNextSibSeq.getValue());
		// A computed value of 0 is reported as 3000. For example, prev 0 and next 3 would give
		// (int)(3 * 0.3) = 0, but expandWidth first turns next into 13, giving (int)3.9 = 3.
		if( ulViewSibSeq == 0 ) { logger.error("[FLDR] getSibSeq Error"); return 3000; }
		fmi.ulViewSibSeq = ulViewSibSeq;
		
		return 0;
	}
	
	// 이전/다음 SibSeq 사이에 들어갈 새 SibSeq를 계산한다.
	public static int getSibSeq(int ulPrevSibSeq, int ulNextSibSeq) {
		// The new value lies about 30% of the way from prev to next. Examples: (0,0) gives 10;
		// (0,100) gives 30; (20,0) gives 30; (10,20) gives (int)(10 + 3.0 + 1) = 14. The casts
		// truncate toward zero.
		int ulNewSibSeq = 10;

		// 처음 생성할때는 디폴트로 10을 사용한다.
		if( ulPrevSibSeq == 0 && ulNextSibSeq == 0 ){
			ulNewSibSeq = 10;
		} else if( ulPrevSibSeq == 0 ) {
			ulNewSibSeq = (int)(ulNextSibSeq * 0.3);
		} else if( ulNextSibSeq == 0 ) {
			ulNewSibSeq = ulPrevSibSeq + 10;
		} else {
			ulNewSibSeq = (int)(ulPrevSibSeq + (ulNextSibSeq - ulPrevSibSeq) * 0.3 + 1);
		}
		return ulNewSibSeq;
	}
	
	
	public static int expandWidth(FldrMngInfo fmi, byte cFldrType, IntHolder ulPrevSibSeq, IntHolder ulNextSibSeq, TManagerIF tm) {
		int rc = 0;
		
		// No widening is done when there is no next sibling, because the new folder is then
		// appended after prev.
		if( ulNextSibSeq == null || ulNextSibSeq.getValue() == 0 ) { // 일단 0으로 처리한다.
			logger.debug("[확장안함:FldrMngUtil.expandWidth]--->(ulNextSibSeq.getValue== 0) ");
			return 0;
		}
		
		// A gap of more than 4 is left as it is. For example, prev 10 and next 15 returns here,
		// and getSibSeq gives (int)(10 + 1.5 + 1) = 12.
		if( ulNextSibSeq.getValue() > (ulPrevSibSeq.getValue() + 4)) {
			logger.debug("[확장안함:FldrMngUtil.expandWidth]--->(ulNextSibSeq > ulPrevSibSeq + 4 ) ");
			return 0;
		}
		
		// The holder is changed before the table updates, so it stays raised even if a DAO call
		// below fails. For example, prev 10 and next 12 becomes next 22, and getSibSeq then gives
		// (int)(10 + 3.6 + 1) = 14.
		ulNextSibSeq.setValue(ulNextSibSeq.getValue() + 10);	//그래야 로직상 간격이 생기지
		

		// The FOLDER table is updated for non-bookmarks, and also for bookmarks when cFldrType is
		// 50. The FLDRSTRUCTURE update below runs in every case that gets this far.
		if( !fmi.isBookmark() || cFldrType == 50) {
			// 1. 입력된 정보로 FOLDER table 의 SibSeq을 갱신한다.
			rc = fldrDAO.expandWidth(fmi.viewParFldrInfo.hsFldrID, fmi.hsDeptID, ulPrevSibSeq, tm);
			if( rc != 0 ) { logger.error("[FLDR] FOLDER Table SibSeq expandWith Error"); return rc; }
		}
		
		// 2. FLDRSTRUCTURE table 의 SibSeq을 갱신한다.
		rc = fldrStrDAO.expandWidth(fmi, ulPrevSibSeq, ulNextSibSeq, tm);
		if( rc != 0 ) { logger.error("[FLDR] FLDRSTRUCTURE Table SibSeq expandWith Error"); return rc; }
		
		return rc;
	}
	
	//폴더를 삭제할 수 있는 폴더인가를 판별한다.		 
	public static int isDeletableFldr(HS_ID hsViewUserID, FldrInfo fldrInfo, boolean isBookmark, TManagerIF tm) {
		int rc = 0;
		
		// 1.단말 노드인가 ?
		rc = fldrFindDAO.isTerminalFldr(hsViewUserID, fldrInfo.hsFldrID, tm );
		if( rc == 7106 ) {
			if( logger.isDebugEnabled() ) {
				logger.debug("[FLDR] not a terminal folder");
			}
			return rc;
		}
		else if( rc != 0 ) {
			logger.error("[FLDR] fldrFindDAO.isTreminalFldr Fail");
			return rc;
		}
		
		// 북마크가 아닐때만 아래 항목을 추가로 검사한다.
		if( !isBookmark ){
			// 2.비어있는 폴더인가?
			rc = fldrFindDAO.isEmptyFldr(fldrInfo, tm);
			// 7107 means the folder still holds content.
			if( rc == 7107 ) {
				if( logger.isDebugEnabled() ) {
					logger.debug("[FLDR] not an empty folder");
				}
				return rc;
			}
			else if( rc != 0 ) {
				logger.error("[FLDR] fldrFindDAO.isEmptyFldr Fail");
				return rc;
			}
			
			// 3. 결재중인 Document 가 있는 상황이면 에러 처리 한다.
			rc = fldrFindDAO.isDoingApproval(fldrInfo, tm);
			// 7112 means a document in the folder is still under approval.
			if( rc == 7112 ) {
				if( logger.isDebugEnabled() ) {
					logger.debug("[FLDR] isDoingApproval not an empty folder");	
				}
				return rc;
			}
			else if( rc != 0 ) {
				logger.error("[FLDR] fldrFindDAO.isDoingApproval Fail");
				return rc;
			}

			// 4. 북마크로 가지고 있는 사용자가 있는가?
			ArrayList aBookmarkUsers = new ArrayList();
			rc = fldrFindDAO.getBookmarkUsers(fldrInfo.hsFldrID, aBookmarkUsers, tm);
			// The list size is checked before rc, so any bookmarking user yields 7108 even when
			// the DAO also returned an error code.
			if( aBookmarkUsers.size() > 0 ) {
				logger.debug("[FLDR] (isDeletableFldr) bookmarked by "+ aBookmarkUsers.size() +" users ");
				for(int i=0; i < aBookmarkUsers.size(); i++ ){
					logger.debug("[FLDR] (isDeletableFldr) >[" + i + "]:"+
								((UserNameInfo)aBookmarkUsers.get(i)).hsUserID.toString() + ","+
								((UserNameInfo)aBookmarkUsers.get(i)).szUserName); 	
				}
				return 7108;
			}
			else if( rc != 0 ) {
				logger.error("[FLDR] fldrFindDAO.getBookmarkUsers Fail");
				return rc;
			}
		 }
		
		// Every path that reaches here has rc equal to 0.
		return rc;
	}
	
	public static String getFldrmbrTableName(int nApplType, int nApplID) {
		String szTableName = new String();
		
		// aFMTableList indexes: type 2 and unknown types use 0; type 3 uses 1, except appl ID 8580
		// uses 3, 8590 uses 4, and 11000 to 11999 uses 2.
		switch (nApplType){			
			case 2:  //결재서비스
				szTableName = aFMTableList[0];
				break;
			case 3:  //협조서비스
				szTableName = aFMTableList[1];
				
				switch (nApplID){
					case 8580:
						szTableName = aFMTableList[3]; //기안서 상위테이블 지정
						break;
					case 8590:
						szTableName = aFMTableList[4]; //기안서 결과폴더 상위테이블 지정
						break;
					default:
						if (nApplID >= 11000 && nApplID < 12000)
							szTableName = aFMTableList[2];
				}				
				break;
			default:
				szTableName = aFMTableList[0];
		}
		
		return szTableName;
	}
	
	public static HS_ID getViewUser(HS_ID hsUserID, int nTreeType) {
		
		// Tree type 4 returns the caller's own instance; every other type gets a fresh (0,0) ID on
		// each call.
		if( nTreeType == 4 ) {
			return hsUserID;
		}
		else {
			return new HS_ID(0,0); //default ViewUserID
		}
	}
	
	//폴더번호 생성을 위한 메소드
	private static int getNewFldrID(HS_ID hsFldrID) {
		int rc = 0;
		PreparedStatement	stmt = null;
		ResultSet			rs = null;
		TManagerIF			tm = TManagerFactory.getInstance();
		
		if(logger.isDebugEnabled()) {
			logger.debug("[FldrMngUtil.getNewFldrID()] Start");
		}
		
		//기존 폴더 존재 여부 확인
		if( (stmt = tm.getPreparedStatement(DAOUtil.getExistFolder())) == null ) {
			logger.error("[FldrMngUtil.getNewFldrID()] getPreparedStatement() Fail ");
			return 3000;
		}	
		
		try
		{				
			rs = stmt.executeQuery();			

			
			//데이터가 없는경우
			if( !rs.next() ) {
				// When the query returns no row, the fixed ID (0,10) is used and no ID is
				// allocated.
				hsFldrID.set(0, 10);
			} else {	
				//데이터가 존재하는 경우
				//Get New FolderID
				TManagerIF	tm2 = getTMInstance();			
				IDInfo		idinfo = new IDInfo(1, 1);
				// The allocation uses a second TManager from getTMInstance; hsFldrID is left
				// unchanged when rc is nonzero.
				rc = IDManager.getID(tm2, idinfo, true);
				
				if( rc == 0 ) {
					hsFldrID.set(idinfo.hsID);
				}
				idinfo = null;
			}
		}
		catch (SQLException e) {
			logger.error("[FLDR] (getNewFldrID) SQLException("+e.getErrorCode()+","+ e.getMessage() +")" );
			return 20000 + e.getErrorCode();
		}
		finally {
			if(logger.isDebugEnabled()) {
				logger.debug("[FldrMngUtil.getNewFldrID()] End : "+hsFldrID.toString());
			}
			// The result set and statement are closed here on every path, including the early
			// SQLException return.
			tm.closeConnection(rs, stmt);	
		}
		
		return rc;
	}
	
	//부서아이디와, 비즈유닛코드를 이용해서 폴더번호를 알아낸다.
	public static int getFldrIdByBizunitcd(String szBizunitcd, HS_ID hsDeptID, HS_ID hsFldrID) {
		int rc = 0;
		PreparedStatement	pstmt = null;
		ResultSet			rs = null;
		ArrayList param = new ArrayList();
		TManagerIF 	tm = TManagerFactory.getInstance();
		//FolderID 가져오기
		String szSql="select afolder.fldrid from FOLDER fd, APPRFOLDER afolder where fd.fldrid = afolder.fldrid and afolder.bizunitcd = ? and procdeptid = ? and fd.applid = 7020"; 
		param.add(szBizunitcd);   //Bizunitcd
		param.add(hsDeptID.toString());					//DeptID
		
		try 
		{
			pstmt = tm.getPreparedStatement(szSql);
			// The parameters bind in list order: the business unit code first, then the department
			// ID as a string.
			DAOUtil.set(pstmt, param);
			
			rs = pstmt.executeQuery();
			
			if(rs.next()) {
				// Only the first matching row is used; no row, or any exception, returns 3000 and
				// leaves hsFldrID unchanged.
				hsFldrID.set(DAOUtil.getHS_ID(rs, 1)); //1st Column Only.
			} else {
				rc = 3000;
			}
		}
		catch (Exception e) {
			rc = 3000;
			return rc;
		}					
		finally {	
			tm.closeConnection(rs, pstmt);
		}
		
		return rc;
	}
	
	public static void getFldrID(int nApplID, HS_ID hsFldrID) {
		// The listed appl IDs map to fixed IDs with high part 0. Appl ID 1030 and all unlisted IDs
		// get an allocated ID instead.
		switch(nApplID) {
			case 1000:
				hsFldrID.set(0, 2);	
				break;
			case 1030:
				// On failure, an unchecked exception carries the return code to the caller.
				int rcNew = getNewFldrID(hsFldrID);
				if( rcNew != 0 ) {
					logger.error("[FLDR] (getFldrID) getNewFldrID Fail : " + rcNew);
					throw new IllegalStateException("getNewFldrID failed : " + rcNew);
				}
				break;
			case 1040:
				hsFldrID.set(0, 11);	
				break;
			case 2000:
				hsFldrID.set(0, 3);	
				break;	
			case 3000:
				hsFldrID.set(0, 4);	
				break;
			case 4000:
				hsFldrID.set(0, 5);	
				break;
			case 5000:
				hsFldrID.set(0, 6);	
				break;
			case 5050:
				hsFldrID.set(0, 14);	
				break;
			case 6000:
				hsFldrID.set(0, 7);	
				break;
			case 7000:
				hsFldrID.set(0, 9);	
				break;
			case 8000:
				hsFldrID.set(0, 8);	
				break;
			case 8500:
				hsFldrID.set(0, 12);
				break;				
			case 8600:
				hsFldrID.set(0, 13);	
				break;
			default: //아이디를 얻어온다.
				TManagerIF	tm = getTMInstance();			
				IDInfo		idinfo = new IDInfo(1, 1);
				// On allocation failure, an unchecked exception carries the return code to the caller.
				int rc = IDManager.getID(tm, idinfo, true);
				
				if( rc == 0 ) {
					hsFldrID.set(idinfo.hsID);
				} else {
					logger.error("[FLDR] (getFldrID) IDManager.getID Fail : " + rc);
					throw new IllegalStateException("IDManager.getID failed : " + rc);
				}
				idinfo = null;
				break;
				
		}
	}	 
	
	public static int getFldrmbrTableID(int nApplType, int nApplID) {
		int nTableID = -1;
		
		// Table IDs follow the same type split as getFldrmbrTableName, but appl IDs 8580 and 8590
		// are not singled out. For example, type 3 with 8580 gives 28.
		switch (nApplType){			
			case 2:  //결재서비스
				nTableID = 11;
				break;
			case 3:  //협조서비스
				nTableID = 28;
						   
				if(nApplID >= 11000 && nApplID < 12000) 
					nTableID = 29;
				break;
			default:
				nTableID = 11;
		}
		
		return nTableID;
	}
	
	//TManager를 넣어주기 위한 메소드
	public static TManagerIF getTMInstance() {
		TManagerIF	tm = TManagerFactory.getInstance();	
		DataSource ds = null;
		try {
			InitialContext ctx = new InitialContext();
			// If the JNDI lookup throws, ToolUtils.setDataSource is applied to tm instead. Either
			// way the same tm is returned.
			ds = (DataSource) ctx.lookup("jdbc.jhoms");
		} catch(Exception e) {
			ToolUtils.setDataSource(tm);
		}
		return tm;
	}
	
}
