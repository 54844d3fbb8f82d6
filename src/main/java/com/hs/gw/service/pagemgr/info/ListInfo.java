package com.hs.gw.service.pagemgr.info;

import com.hs.gw.common.HS_ID;
import com.hs.gw.service.pagemgr.consts.PageConst;
import com.hs.gw.service.pagemgr.dao.util.QueryBuilderFactory;
import com.hs.gw.service.pagemgr.dao.util.QueryBuilderIF;

import java.io.Serializable;
import java.util.ArrayList;

import org.apache.log4j.Logger;

public class ListInfo implements Serializable,PageConst
{
	static Logger logger = Logger.getLogger(ListInfo.class);
	
	// serial version UID
    static final long serialVersionUID = 6005002000L;
    
    public ListInfo() 
    { 
    	// 사용자 ID
		hsUserID = new HS_ID();
		
		// 부서 ID
		hsDeptID = new HS_ID();
		
		// 사용자 부서 ID
		hsUserDeptID = new HS_ID();
		
		// 현재페이지
		nCurPage = 1;
		
		// 현재페이지에 들어있는 객체의 개수
		nCurPageObjCnt = 0;
		
		// 전체 객체의 개수.
		nTotalNum = 0;
		
		// 화면당 표시할 개수.
		nNumPerPage = 10;
		
		// 등록대기자용 리스트 요청인지의 여부
		isFirstCall = true;
		
		// 폴더 ID
		hsFldrID = new HS_ID();
		
		// 종류
		nApplCode = 0;
		
		// 업무 구분
		nApplID = 0;
		
		// 문서 구분
		nApplType = 0;
		
		// 년도
		szYear = "";
		
		// 결재 출력 구분
		szBizUnitCD = "";
		
		/** 
		 * 사용자 문서에 대한 전체 리스트 검색인지의 여부
		 * true : 관리자가 관리자용 : 문서함에 대한 전체 사용자 문서 검색
		 * false : 사용자가 관리자용 : 문서함/사용자에 대한 전체 사용자 문서 검색
		 */
		isIndexFlag = false;
		
		// 결재 문서 상세검색 여부
		isDetailSearch = false;
		
		// 하위부서 포함 여부
		isIncludeSubDept = false;
		
		// 페이지 여부
		cListMode = '1';
		
		// list 처리 Type
		cReturnType = '1';
		
		// parameter Object List
		aParmList = new ArrayList();
		
		// Query문의 where 절
		szSQLCond = null;
		
		// Query문의 Order By 절
		szSQLTail = null;
		
		// 객체에 대한 List 처리.
		aObjList = new ArrayList();
		
		// 출력물 저장 폴더
		szPrintFile = null;
		
		// 초기화후 결정
		builder = null;		
    }
    
    /**
	 * 페이지 모드에 대한 보기모드 처리
	 * @return boolean - 보기모드 목록
	 */
	public boolean isAllMode()
	{
		// Only '2' counts as all mode; the default '1' and any other value mean paged mode.
		return ('2' == this.cListMode);
	}
    
    public int getListSize()
    {
    	return aObjList.size();
    }
    
    public int getNumOfPages()
    {
        // Rounds up so a partial last page counts, e.g. 25 items at 10 per page gives 3 pages; a
        // zero nNumPerPage makes the int cast give Integer.MAX_VALUE or 0.
        return (int)Math.ceil((double)nTotalNum/nNumPerPage);
    }

	//시작 순번 (Oracle Query에서 사용)
    public int getStartIdx()
    {
        // One-based row number of the first item on the current page, e.g. page 3 at 10 per page
        // gives 21.
        return nNumPerPage * (nCurPage - 1) + 1;
    }

    //끝 순번 (Oracle Query에서 사용)
    public int getLastIdx()
    {
        // Inclusive end row, e.g. page 3 at 10 per page gives 30; it can pass nTotalNum on the
        // last page.
        return getStartIdx() + nNumPerPage -1;
    }
    
    /**
     * Builds the query builder from nApplID only once; changing nApplID afterwards has no effect
     * until builder is reset to null.
     */
    public void decideQueryBuilder()
	{
		if(logger.isDebugEnabled())
		{
			logger.debug("[ListInfo.decideQueryBuilder] START, nApplID = " + this.nApplID);
		}
		// 쿼리 빌더가 없을 경우에만 생성하도록 하다.
		if(null == this.builder)
		{
			this.builder = QueryBuilderFactory.getQueryBuilder(this.nApplID);
			// The builder keeps a reference back to this ListInfo.
			this.builder.setListInfo(this);
		}
		if(logger.isDebugEnabled())
		{
			logger.debug("[ListInfo.decideQueryBuilder] END.");
		}
	}
    
    // 사용자 ID
    public HS_ID hsUserID = null;
    
    // 부서 ID
    public HS_ID hsDeptID = null;
    
    // 사용자 부서 ID
    public HS_ID hsUserDeptID = null;
    
    // 현재페이지
    public int nCurPage = 0;
    
    // 현재페이지에 들어있는 객체의 개수
    public int nCurPageObjCnt = 0;
    
    // 전체 객체의 개수.
    public int nTotalNum = 0;
    
    // 화면당 표시할 개수.
    public int nNumPerPage = 0;
    
    // 등록대기자용 리스트 요청인지의 여부
    public boolean isFirstCall;
    
    // 폴더 ID
    public HS_ID hsFldrID = null;
    
    // 종류
    public int nApplCode = 0;
    
    // 업무 구분
    public int nApplID = 0;
    
    // 대상 폴더 ID(보관함 등록시 사용)
    public int nTgtFldrApplID = 0;
    
    // 문서 구분
    public int nApplType = 0;
    
    // 년도
    public String szYear = "";
    
    // 결재 출력 구분
    public String szBizUnitCD = "";
    
    /** 
	 * 사용자 문서에 대한 전체 리스트 검색인지의 여부
	 * true : 관리자가 관리자용 : 문서함에 대한 전체 사용자 문서 검색
	 * false : 사용자가 관리자용 : 문서함/사용자에 대한 전체 사용자 문서 검색
	 */
    public boolean isIndexFlag = false;
    
    // 결재 문서 상세검색 여부
    public boolean isDetailSearch = false;
    
    // 하위부서 포함 여부
    public boolean isIncludeSubDept = false;
    
    // 페이지 모드
    public byte cListMode = 0;
    
    // list 처리 Type
    public byte cReturnType = 0;
    
    // parameter Object List
    public ArrayList aParmList = null;
    
    // 조회구분을 위한 Query WHERE
    public String szSQLCond = null;
    
    // Query문의 Order By 절
 	public String szSQLTail = null;
 	
    // 객체에 대한 List 처리.
    public ArrayList aObjList = null;
    
    /** 
	 * 출력물 저장 폴더
	 * <p>szPrintFile이 NULL이면 리스트 생성이고</p>
	 * <p>NULL이 아닐경우 출력물 생성이다</p>
	 */
    public String szPrintFile = null;

	// 쿼리 빌더
	public transient QueryBuilderIF builder = null;
}
