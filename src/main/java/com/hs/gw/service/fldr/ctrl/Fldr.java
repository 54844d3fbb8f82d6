package com.hs.gw.service.fldr.ctrl;

import com.hs.frmwk.hnet.IntHolder;
import com.hs.frmwk.util.PropUtils;
import com.hs.gw.common.CommonConst;
import com.hs.gw.common.HDDate;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.dao.DAOFactory;
import com.hs.gw.common.dao.DMLMaker;
import com.hs.gw.service.fldr.bizproc.FldrMngUtil;
import com.hs.gw.service.fldr.consts.FldrCid;
import com.hs.gw.service.fldr.consts.FldrConst;
import com.hs.gw.service.fldr.dao.FldrFindDAOIF;
import com.hs.gw.service.fldr.info.FldrInfo;
import com.hs.gw.service.fldr.info.FldrMngInfo;
import com.hs.gw.service.idmgr.IDConst;
import com.hs.gw.service.tmanager.TManagerIF;
import com.hs.gw.util.cache.CacheRefresh;

import java.util.ArrayList;
import java.util.Iterator;

import org.apache.log4j.Logger;

/**
 * This class creates, updates, deletes and moves a folder across the FLDR, FldrStr, FldrOffs and
 * FldrAuth tables. Each step returns nonzero on failure, and the operation stops at the first
 * failing step.
 */
public class Fldr implements CommonConst, FldrConst, IDConst, FldrCid
{
	static Logger logger = Logger.getLogger(Fldr.class);
	/**
	 * The DAO is shared by all instances.
	 */
	static FldrFindDAOIF fldrFindDAO = DAOFactory.getDAOFactory().getFldrFindDAO();
	
	private FldrMngInfo 	fmi = null;		
	private FldrInfo 		fldrInfo = null;

	public Fldr()
	{
		fmi 		= 	new FldrMngInfo();
		fldrInfo 	= 	new FldrInfo();
	}
	
	/**
	 * The given objects are kept as they are, not copied, and later steps change them.
	 */
	public Fldr(FldrMngInfo fmi, FldrInfo fi) 
	{
		this.fmi = fmi;
		this.fldrInfo = fi;
	}
	
	
	public void setFldrMngInfo(FldrMngInfo fldrMngInfo) {
		fmi = fldrMngInfo;
	}

	public FldrMngInfo getFldrMngInfo() {		
		return fmi;
	}

	public void setFldrInfo(FldrInfo fldrInfo) {
		this.fldrInfo = fldrInfo;
	}	
	
	public FldrInfo getFldrInfo(){
		return fldrInfo;
	}

	/* 
	 * 폴더 생성
	 * - fmi는 생성할 폴더의 기준 폴더의 FldrMngInfo 이다.
	 * - 경우에 따라서는 생성할 폴더의 정보가 fmi에 없을수 있기 때문에 FolderMngInfo가 아닌
	 * - FolderInfo도 같이받는다. ugli->Generate Folder 가 그러한경우임.
	 */
	public int insert(TManagerIF tm)
	{
		logger.info("->(Fldr.insert) ");
		
		int rc = 0;
		if(fmi==null||fldrInfo==null||tm==null)
		{
			logger.error("[FLDR] Fldr Class is not initialized for insert");
			// The return value 7101 means that fmi, fldrInfo or tm is null.
			return 7101;
		}
			
		//ownerID set & 상위폴더정보 등.. 셋팅		
		rc = procMngInfo(tm);
		if(rc != 0) 
		{
			logger.error("[FLDR] ERR>> insert.procMngInfo Fail");
			return rc;
		}
		
		//FLDR 테이블에 Insert (북마크는 폴더타입 50을 제외하고 FLDR레코드 생성 X) 
		if((fmi.isBookmark())&&(fldrInfo.cFldrType!=50))
		{
			//do nothing 
		}
		else
		{			
			setFldrInfoForInsert(fldrInfo); //FLDR 테이블 레코드에 set할 데이터 셋팅 
			fldrInfo.setOPType(1);
			rc = DMLMaker.setSql(fldrInfo, tm);
			if(rc != 0)
			{ 
				logger.error("[FLDR] (insert) DMLMaker.setSql Fail");
				return rc;
			}
		}
		
		//FldrStr Insert
		rc = FldrStr.procFldrInsert(fmi, fldrInfo.hsFldrID, fldrInfo.fldrStrInfo, tm);
		if(rc != 0) 
		{
			logger.error("[FLDR] (insert) FldrStr.procFldrInsert Fail");
			return rc;
		}
		
		//FldrOffs Insert
		rc = FldrOffs.procFldrInsert(fldrInfo.hsFldrID, fmi.viewParFldrInfo.hsFldrID, fmi.getViewUserID(), tm);
		if(rc != 0)
		{
			logger.error("[FLDR] (insert) FldrOffs.procFldrInsert Fail");
			return rc;
		}
		
		//FldrAuth Insert
		if((fmi.isBookmark())&&(fldrInfo.cFldrType!=50))
		{
			//do nothing
		}
		else
		{
			rc = FldrAuth.procFldrInsert(fmi, fldrInfo, tm);
			if(rc != 0)
			{
				logger.error("[FLDR] (insert) FldrAuth.procFldrInsert Fail");
				return rc;
			}
		}
		
		// tree cache refresh
		PropUtils putils = new PropUtils();
		// Tree cache refresh happens only when this property is exactly 1. It defaults to 0 when
		// the property is not set.
		int useTreeCache = putils.getIntProperty("jhoms.approval.tree_cache",0);
		
		if(useTreeCache == 1)
		{
			// Both the folder owner's cache and the acting user's cache are cleared, since either
			// tree may show this folder.
			CacheRefresh cache = new CacheRefresh(1, fldrInfo.hsOwnerID);
			cache.deleteFldrTreeCache(); 		//결재트리 캐시 지우기
			cache.set(1, fmi.hsUserID); //  2)액션자
			cache.deleteFldrTreeCache(); 		//결재트리 캐시 지우기
		
		}
		
		return rc;
	}	
	
	public int update(TManagerIF tm) 
	{
		int rc = 0;
		
		if (logger.isDebugEnabled()) logger.debug("[Fldr]update()");

		if(fmi==null||fldrInfo==null||tm==null)
		{ 
			logger.error("[FLDR] Fldr Class is not initialized for update");
			return 7101; 
		}

		//FLDR Update
		fldrInfo.setAttr(19, new HDDate());
		fldrInfo.setOPType(2);
		
		rc = DMLMaker.setSql(fldrInfo, tm);
		if(rc != 0) 
		{ 
			logger.error("[FLDR] (update) DMLMaker.setSql Fail"); 
			return rc; 
		}
		
		// tree cache refresh
		PropUtils putils = new PropUtils();
		int useTreeCache = putils.getIntProperty("jhoms.approval.tree_cache",0);
		
		if(useTreeCache == 1)
		{
			CacheRefresh cache = new CacheRefresh(1, fldrInfo.hsOwnerID);
			cache.deleteFldrTreeCache();
			cache.set(1, fmi.hsUserID);
			cache.deleteFldrTreeCache();
		}
		
		
		return rc;
	}
	
	
	public int delete(TManagerIF tm)
	{
		int rc = 0;
		
		//FAIL
		if(fmi==null||this.fldrInfo==null||tm==null)
		{
			logger.error("[FLDR] (Fldr.delete) Fldr Class is not initialized for delete");
			return 7101; 
		}
			
		//DeletableFolder Check
		rc = FldrMngUtil.isDeletableFldr(fmi.getViewUserID(), this.fldrInfo, fmi.isBookmark(), tm);
		if(rc != 0) 
		{
			if(logger.isDebugEnabled())logger.debug("[FLDR] (Fldr.delete) not a Deletable Folder ");
			return rc;
		}
		
		//FldrAuth Delete
		if((fmi.isBookmark())&&(this.fldrInfo.cFldrType!=50))
			;//do nothing
		else
		{
			rc = FldrAuth.procFldrDelete(fmi, this.fldrInfo, tm);
			if(rc != 0) 
			{
				logger.error("[FLDR] (Fldr.delete) FldrAuth.procFldrDelete Fail");
				return rc;
			}
		}
		
		//FldrStr Delete
		rc = FldrStr.procFldrDelete(fmi.getViewUserID(), this.fldrInfo.hsFldrID, tm);
		if(rc != 0) 
		{ 
			logger.error("[FLDR] (Fldr.delete) FldrStr.procFldrDelete Fail"); 
			return rc; 
		}
		
		//FldrOffs Delete		
		rc = FldrOffs.procFldrDelete(fmi.getViewUserID(), this.fldrInfo.hsFldrID, tm);
		if(rc != 0) 
		{ 
			logger.error("[FLDR] (Fldr.delete) FldrOffs.procFldrDelete Fail"); 
			return rc; 
		}		
		
		//Fldr Delete
		if((fmi.isBookmark())&&(this.fldrInfo.cFldrType!=50))
			;//do nothing 
		else
		{
			this.fldrInfo.setOPType(3);
			rc = DMLMaker.setSql(this.fldrInfo, tm);
			if(rc != 0) 
			{	logger.error("[FLDR] (Fldr.delete) DMLMaker.setSql Fail"); 
				return rc; 
			}
		}
		
		// tree cache refresh
		PropUtils putils = new PropUtils();
		int useTreeCache =  putils.getIntProperty("jhoms.approval.tree_cache",0);
		
		if(useTreeCache == 1){
			// The owner is read again by folder ID into a fresh FldrInfo so the cache key comes
			// from the stored record. That record is read after the FLDR delete step.
			FldrInfo fi = new FldrInfo();
			fi.hsFldrID.set(this.fldrInfo.hsFldrID);
			fldrFindDAO.getFldrInfo(fi, tm);
			
			CacheRefresh cache = new CacheRefresh(1, fi.hsOwnerID);
			cache.deleteFldrTreeCache();
			cache.set(1, fmi.hsUserID);
			cache.deleteFldrTreeCache();
		}
		
		return rc;
	}
	
	/*
	 * - 이동할 폴더는 this.fldrInfo.hsFldr로 결정됨. (referFldrInfo, referPosition은 관련이 없다.)
	 * 
	 * - 설계사항
	 * 	1. FLDR Table Update관련이다. Depth, Sibling등을 update해줘야 한다. (이동되는 root의		
	 * 		 Sibling은 FolderFind에서 구함, 하부는 aMoveFolder의 Array Sequence) 
	 *  	=> 일단 Root부터 지정된 seq넘버대로 기입해나간다. (ulMaxSiblingSeq or ulViewSiblingSeq..)
	 *     	   이렇게되면 update시에 depth/sib뒤죽박죽이되는데 ... 일단은 update하는 순서대로 50에서 오른쪽으로 번호기입하자. 
	 *  	=> 이렇게되면 seq가 한쪽으로 몰려서 나중에 Folder들을 옯길경우에 ulMaxSiblingSeq가 대폭증가할 가능성이있다.(5000이하에서 )
	 *     	   일단은 이렇게 가보자. , 필요시 reorder Sib. seq..   
	 * 	2.	FLDR ==> insert, delete & Sib./depth update
	 * 		FLDRNOFS 도 Insert/delete
	 *		FLDRAUTH 삭제하고 , 	기존 권한 카피해서 Insert  (기존권한 선분석 필요 , 이동된 부서및하부 권한동일--전제 )
	 * */
		
	public int move(TManagerIF tm)
	{
		int rc = 0;		
		ArrayList aMoveFldr = new ArrayList();//source root는 포함.
		
		if(fmi==null||this.fldrInfo==null||tm==null)
		{
			logger.error("[FLDR] Fldr Class is not initialized for move");
			return 7101;	// FAIL INIT
		}		
		
		// Insert는 부서관련작업이므로 이동하고자하는 대상 Root Folder는 부서폴더로 Depth가 3Level(정책) 임.
		HS_ID hsMoveRootID = new HS_ID(this.fldrInfo.hsFldrID);
		
		// Auth.정보를 백업해놓는다.
		ArrayList aAuth = new ArrayList();
		// The existing auth rows are saved into aAuth before anything changes. procAfterFldrMove
		// later inserts them again for the moved folders.
		rc = FldrAuth.procBeforeFldrMove(fmi, this.fldrInfo, aAuth, tm);
		if(rc != 0) 
		{	
			logger.error("[FLDR] (Fldr.move) procBeforeFldrMove Fail ");
			return rc;
		}		
		
		//상위 target폴더의 정보등을 update / ownder ID 설정
		//* 상위폴더 Info는 FldrMngInfo Root-target , FldrOff-Target의 정보가 다를수있다(bookmark경우)  
		rc = procMngInfo(tm);
		if(rc != 0) 
		{
			logger.error("[FLDR] ERR>> move.procMngInfo Fail");
			return rc;
		}		
		
		// getMoveFolderList -> aMoveFolder / 이동되는 폴더의 리스트를 aMoveFolder에 담는다.
		// 포함된 폴더 및 root Folder정보  (Sibling Seq는 계산하지 않은상태..)
		rc = fldrFindDAO.getMoveFldrList(fmi.getViewUserID(), hsMoveRootID, aMoveFldr, tm);
		if(rc != 0) 
		{ 
			logger.error("[FLDR] getMoveFldrList Error"); 
			return rc; 
		}		
		
		/***** 	FLDR Tables Insert or Update	*****/
		//FLDR을 Update , 이동되는 폴더들의 Depth, sibling Seq를 Update
		//북마크는 FLDR에 Rec을 가지고있지 않으므로(부서타입폴더는제외) 북마크두개를 디렉토리 레벨로 옯길때 할일이없슴.
		//북마크폴더는 FLDROFFS작업만해줌.(바로윗 procMngInfo()에서)
		if((fmi.isBookmark())&&(this.fldrInfo.cFldrType!=50))
		{
			//do nothing
		}
		else
		{			
			// This must run after getMoveFldrList, because it reads the root's current depth from
			// the first list entry.
			setFldrInfoForMove(fmi, aMoveFldr); //aMoveFolder들의 Depth,Sibling정보 세팅
			FldrInfo fiToUpdate = null;
			for(int i=0; i<aMoveFldr.size(); i++)
			{
				fiToUpdate = (FldrInfo)aMoveFldr.get(i);					
				// Bits 0 to 23 are all set so that the update writes every field of each moved
				// folder, not only the changed ones.
				for(int k=0; k<24; k++) fiToUpdate.BITSET(k);//update는 전체 필드업데이트한다.(Bit on)
				fiToUpdate.setOPType(2);
				rc = DMLMaker.setSql(fiToUpdate, tm);
				if(rc != 0) 
				{ 
					logger.error("[FLDR] (Fldr.move) DMLMaker.setSql Fail "); 
					return rc; 
				}
			}
		}
		
		//***** FldrStr Table array-Insert/delete 
		rc = FldrStr.procFldrMove(fmi, aMoveFldr, tm);
		if(rc != 0) 
		{ 
			logger.error("[FLDR] (Fldr.move) FldrStr.procFldrMove Fail ");	
			return rc; 
		}
		
		//***** FldrOffs Table Insert/delete 
		/* TODO >> MoveFldr에 따른 이동사용자는 변경되지 않음...즉.. 함수의 Param을 expand할필요성이있다.
		 * - 북마크폴더의경우 
		 * - 'refer position의 위치를 우측 폴더의 뒷쪽으로 지정하므로 소스와 타겟이 같을수도있다.(sibling순서만 다르게... )
		 *  이럴경우 ... 'move버튼을 누르면 (대댓글Mail폴더같은기능)
		 * 		=> validate(delFldr == insFldr )
		 * 		=> 'Category' 폴더의 OwnerID에 따르자. */
		rc = FldrOffs.procFldrMove(((FldrInfo)aMoveFldr.get(0)).fldrStrInfo.hsFldrID
									, fmi.viewParFldrInfo.hsFldrID
									, fmi.getViewUserID()
									, tm);
		if(rc != 0) 
		{ 
			logger.error("[FLDR] (Fldr.move) FldrOffs.procFldrMove Fail ");	
			return rc; 
		}
				
		// move된 부서의 Auth.정보를 삽입한다.
		rc = FldrAuth.procAfterFldrMove(fmi, aAuth, tm);
		if(rc != 0) 
		{	
			logger.error("[FLDR] (Fldr.move) FldrAuth.procAfterFldrMove Fail ");
		}	
		
		// tree cache refresh
		PropUtils putils = new PropUtils();
		int useTreeCache = putils.getIntProperty("jhoms.approval.tree_cache",0);
		
		if(useTreeCache == 1)
		{
			// Cache clearing is wrapped so that a failure there does not change the result code
			// returned for the move.
			try
			{
				FldrInfo fi = new FldrInfo();
				fi.hsFldrID.set(fmi.hsTgtFldrID);
				fldrFindDAO.getFldrInfo(fi, tm);
				
				CacheRefresh cache = new CacheRefresh(1, fi.hsOwnerID);
				cache.deleteFldrTreeCache();
				cache.set(1, fmi.hsUserID);
				cache.deleteFldrTreeCache();
				
				//Tree캐쉬로 Target부서 관리시 이동된 부서도 캐시 삭제
				FldrInfo fldrinfo = null;
				// Each moved folder's owner cache is cleared as well, because the moved subtree
				// can belong to other owners than the target.
				for(Iterator it = aMoveFldr.iterator(); it.hasNext(); )
				{
					fldrinfo = (FldrInfo)it.next();
					cache.set(1, fldrinfo.hsOwnerID);
					cache.deleteFldrTreeCache();
				}
			}
			catch (Exception e) {
			}
		}
		return rc;
	}

	/*
	 * 	- 상위폴더 정보, Depth, Sibling Seq를 fmi에 설정한다. (fmi 변경)
	 * */

	public int procMngInfo(TManagerIF tm)
	{
		int rc = 0;
		FldrMngUtil fmu = new FldrMngUtil();
		HS_ID hsPrevFldrID = new HS_ID(), hsNextFldrID = new HS_ID();
		IntHolder ulPrevSibSeq = new IntHolder(0), ulNextSibSeq = new IntHolder(0);
		
		// - ulPosition에 따라서 상위폴더 지정 (OwnerID set 등..)
		// referPosition은 입력받는부분이므로 아랫단(정책Level)만 허용한다. (윗단조작은 추가적인 대민작업으로 선작업해야함.)
		// MoveFolder 의 referFolderID는 root를 포함하지 않으므로 allow level_2(Group/Root ...root하위 dept폴더는 In Root(personal/Team) 속성을 물려받음.) 
  		rc = fmu.getLowerModeInfo(fmi, hsPrevFldrID, ulPrevSibSeq, hsNextFldrID, ulNextSibSeq, tm);
		if(rc!=0) {logger.error("[FLDR] ERR>> getLowerModeInfo Fail"); return rc;}					

		//HierArchy Set
		fmi.uwViewDepth = (short)(fmi.viewParFldrInfo.fldrStrInfo.uwViewDepth + 1);
		//Sibling Seq - ulViewSibSeq, ulMaxSibSeq		
		rc = fmu.setSibSeq(fmi, fldrInfo.cFldrType, ulPrevSibSeq, ulNextSibSeq, tm);
		if(rc != 0)
		{ 
			logger.error("[FLDR] ERR>> getSibSeq Fail"); 
			return rc; 
		}

		return rc;
	}
	
	public void setFldrInfoForInsert(FldrInfo fi)
	{
		// A new folder ID is generated from the application ID, so fi.hsFldrID is overwritten
		// here.
		FldrMngUtil.getFldrID(fi.ulApplID, fi.hsFldrID);					
		fi.hsParFldrID.set(fmi.viewParFldrInfo.hsFldrID);				
		fi.uwFldrDepth = fmi.uwViewDepth;
		fi.ulSibSeq = fmi.ulViewSibSeq;
		fi.tCreDate = new HDDate();	
		// The update date starts at HDDate(70, 0, 1) rather than the creation time.
		fi.tUpdDate = new HDDate(70, 0, 1);	
	}
	
	/*
	 * - viewinfo(referfolder)는 이동되는폴더 root의 referPosition에 관한 상위폴더 (sib seq는 따로 계산..)
	 * - 폴더scan해서 최상위 Rec의 seq를 ulViewSibSeq로 지정
	 *   - Rec의 정보 : uwDepth를 계산해서 관련 FldrInfo의 uwDepth에 write(owner id는참고용, aMoveFldr에서 쓰임)
	 * */
	public void setFldrInfoForMove(FldrMngInfo fmi, ArrayList aFldrInfo)
	{
		int nMoveRootCurDepth, nMoveRootTgtDepth, nDepthDiff;				
		// The list must not be empty, and index 0 must be the moved root. The root alone takes the
		// target sibling sequence and the new parent.
		FldrInfo fi = (FldrInfo)aFldrInfo.get(0);
		
		//aMoveFldr의 Sibling seq.설정
		//root의 Sibling정보는 FldrFindDAO에서 가져왔다. 하부폴더의 Sib seq.는 aFldrInfo내의 Seq로 모두 번호를 부여..
		fi.ulSibSeq = fmi.ulViewSibSeq;
		fi.hsParFldrID.set(fmi.viewParFldrInfo.hsFldrID);
		
		//부서들의 Depth update component
		nMoveRootCurDepth = fi.uwFldrDepth; //이동되는 부서의 Current root Depth
		// nDepthDiff is how far the moved root shifts so that it sits one level below the new
		// parent. For example, a root at depth 5 moved under a parent at depth 2 gives 5 - (2+1) =
		// 2, so a child at depth 6 ends at 4. Moving to a deeper parent makes the difference
		// negative, and every folder gets deeper.
		nDepthDiff = nMoveRootCurDepth - (fmi.viewParFldrInfo.uwFldrDepth+1);
		nMoveRootTgtDepth = nMoveRootCurDepth - nDepthDiff;
		
		for(int i=0; i<aFldrInfo.size(); i++)
		{
			fi = (FldrInfo)aFldrInfo.get(i);
			// The same difference is applied to every entry, including the root at index 0, so
			// relative depths inside the moved subtree are kept.
			fi.uwFldrDepth -= nDepthDiff;
		}
	}
	
	/**
	 * 년도별 부서별 보관함 폴더의 총갯수 조회
	 * @param tm - TManagerIF, year - String, ownerID - HS_ID
	 * @return Integer
	 */
	public int getDeptCabinetFldrCnt(TManagerIF tm, String year, HS_ID ownerID){
		return fldrFindDAO.getDeptCabinetFldrCnt(tm, year, ownerID);
	}
}
