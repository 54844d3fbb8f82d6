package com.hs.gw.service.pagemgr.consts;

public interface PageConst
{
    // Page Manager 검색방법
    public static final int     PG_DEFAULT_NUMPERPAGE   = 10;
    
   
    public static final byte    PG_MGRTYPE_IDLIST       = '1';      /** ID LIST방식 Paging Manager */
    public static final byte    PG_MGRTYPE_ROWNUM       = '2';      /** ROW Number 방식 Paging Manager */
    public static final byte    PG_MGRTYPE_SERVERCACHE  = '3';      /** DB Server Cache 방식 Paging Manager */
    
    /**
     * PageFactory switches on this value, so changing it selects the paging implementation at
     * compile time.
     */
    public static final byte    PG_MGRTYPE              = PG_MGRTYPE_IDLIST;

        
    // Paging Manager의 리턴 Return 값 및 Return 방법 
    public static final byte    PG_RETURN_OBJECTS       = '1';      /** Paging Manager getList() 함수의 Return 방법 : Java object로 Return */
    /**
     * getList in PageIDListImpl dispatches on these two return types only; any other value falls
     * through and leaves rc at 3000.
     */
    public static final byte    PG_RETURN_FILELINK      = '2';      /** Paging Manager getList() 함수의 Return 방법 : 출력할 결과를 파일로 Return */

    // paging Manager의 모드중 전체 데이터 반환 
    public static final byte    PG_MODE_NORMAL          = '1';      /** Paging Manager Normal Mode, 일반적인 Page 조회 */
    /**
     * Used only when the return type is PG_RETURN_OBJECTS; with another mode that path does
     * nothing and rc stays 3000.
     */
    public static final byte    PG_MODE_ALL             = '2';      /** Paging Manager All Mode, 전체 Data를 가져와야할 경우 */
    
    // 기타 Constant    
    public static final int   PG_SELMODE_COUNT = 1;
    /**
     * IDLIST must run before DATALIST: the DATALIST query loads objects for the ids that IDLIST
     * placed in the ListInfo.
     */
    public static final int   PG_SELMODE_IDLIST = 2;
    public static final int   PG_SELMODE_DATALIST = 3;
    public static final int   PG_SELMODE_ALL   = 4;

    /**
     * Print mode codes 0 to 5; the three IDX variants are numbered after the three plain ones.
     */
    public static final int   PG_PRINTMODE_TITLE = 0;
    public static final int   PG_PRINTMODE_HEADER = 1;
    public static final int   PG_PRINTMODE_OBJECT = 2;
    public static final int   PG_IDXPRINTMODE_TITLE = 3;
    public static final int   PG_IDXPRINTMODE_HEADER = 4;
    public static final int   PG_IDXPRINTMODE_OBJECT = 5;

}
