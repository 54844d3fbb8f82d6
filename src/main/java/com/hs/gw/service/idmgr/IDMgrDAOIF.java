package com.hs.gw.service.idmgr;

import com.hs.frmwk.hnet.IntHolder;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.dao.crs.HRSFileInfo;
import com.hs.gw.service.tmanager.TManagerIF;

/**
 * 업무    :  CM(Common Module)/ID관리
 * 설명    :  DB별로 상속되는 업무단의 클래스와 추상클래스 구현에 필요한 함수에 대해
 *           정의하는 Interface
 */


public interface IDMgrDAOIF
{
    /**
     * backup된 ID를 가져온다.
     * @param tm tm
     * @param nIDKind nIDKind
     * @param nIDCnt nIDCnt
     * @param IDFormat IDFormat
     * @param inhUlID inhUlID
     * @return int
     */
    public int selectBackupID(TManagerIF tm, int nIDKind, int nIDCnt, String IDFormat, IntHolder inhUlID);

    /**
     * LAST_ID를 nIDCnt만큼 증가시킨다.
     * @param tm  tm
     * @param nIDKind nIDKind
     * @param nIDCnt nIDCnt
     * @param IDFormat IDFormat
     * @param recCnt 처리된 레코드 수
     * @return int
     */
    public int addID(TManagerIF tm, int nIDKind, int nIDCnt, String IDFormat, IntHolder recCnt);

    /**
     * @param tm tm
     * @param nIDKind nIDKind
     * @param IDFormat IDFormat
     * @param inhUlID inhUlID
     * @return int
     */
    public int selectID(TManagerIF tm, int nIDKind, String IDFormat, IntHolder inhUlID);

    /**
     * @param tm tm
     * @param nIDKind nIDKind
     * @param sbFormat sbFormat
     * @return int
     */
    public int selectIDFormat(TManagerIF tm, int nIDKind, StringBuffer sbFormat);

    /**
     * @param tm tm 
     * @param nIDKind nIDKind
     * @param IDFormat IDFormat
     * @param nIDCnt nIDCnt
     * @return int
     */
    public int initializeID(TManagerIF tm, int nIDKind, String IDFormat, int nIDCnt);

    /**
     * @param tm tm
     * @param nIDKind nIDKind
     * @param IDFormat IDFormat
     * @param nIDCnt nIDCnt
     * @return int
     */
    public int insert(TManagerIF tm, int nIDKind, String IDFormat, int nIDCnt);

    /**
     * method 설명 : id 추출용
     * @param tm TManagerIF tm
     * @param deptCode  부서 코드
     * @param hsSrcDeptID   원본 부서 ID
     * @param szBaseDir  파일 저장 경로
     * @param fileInfo HRSFileInfo fileInfo
     * @return int
     */
    public int exportIDTABLE(TManagerIF tm, String deptCode, HS_ID hsSrcDeptID, String szBaseDir, HRSFileInfo fileInfo);

    /**
    *
    * method 설명 IDTEMPTABLE 테이블에서 ID정보 추출
    * @param tm TManagerIF tm
    * @param nIDKind int nIDKind
    * @param IDFormat IDFormat
    * @param inhTempID IntHolder inhTempID
    * @return int
    */
    public int selectIDFromTempTable(TManagerIF tm, int nIDKind, String IDFormat, IntHolder inhTempID);

    /**
     *
     * method 설명 IDTEMPTABLE 테이블에 ID정보 추가
     * @param tm TManagerIF tm
     * @param nIDKind int nIDKind
     * @param IDFormat IDFormat
     * @param nID int nID
     * @return int
     */
    public int insertIDToTempTable(TManagerIF tm, int nIDKind, String IDFormat, int nID);

    /**
     *
     * method 설명 IDTEMPTABLE 테이블에 ID정보 삭제
     * @param tm TManagerIF tm
     * @param nIDKind int nIDKind
     * @param IDFormat IDFormat
     * @param nID int nID
     * @return int
     */
    public int deleteIDFromTempTable(TManagerIF tm, int nIDKind, String IDFormat, int nID);
}
