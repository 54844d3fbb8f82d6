package com.hs.gw.service.fldr.dao;

import com.hs.gw.common.HS_ID;
import com.hs.gw.service.fldr.info.FldrTransfer;
import com.hs.gw.service.tmanager.TManagerIF;

/**
 * <p>
 * Title: 폴더업무
 * </p>
 * Table : FLDRTRANSFER
 */
public interface FldrTransDAOIF {
    /**
     * 업무가 수행중인지 확인하는 method
     *
     * @return boolean
     */
    public boolean isProcessing(TManagerIF tManager, HS_ID fldrID, HS_ID tgtOwnerID);

    /**
     * Description 해당 operationType 의 작업 순번을 반환하는 method
     *
     * @return int
     */
    public int getTransferSeq(TManagerIF tManager, FldrTransfer fldrTransfer);

    /**
     * Registers one transfer job. getTransferSeq gives the sequence number of a job for its
     * operation type.
     */
    public int insertFldrTransfer(TManagerIF tManager, FldrTransfer fldrTransfer);

    /**
     * 이동하려는 폴더의 기본키값(HS_ID), 소스정보(ownerID, srcApplType) 로 FROM, SUBJECT, DEG_OF_URGENCY, REG_DATE 값을 가져온다.
     */
    public int getBaseFldrInfo(TManagerIF tManager, FldrTransfer fldrTransfer);

    /**
     * 이동하려는 src 폴더의 내부 하위 폴더들의 갯수를 가져오는 메소드
     */
    public int getSrcFldrCount(TManagerIF tManager, FldrTransfer fldrTransfer);

    /**
     * 이동할 폴더를 xxx_TRANS_FOLDER 에 insert
     */
    public int insertTransFldr(TManagerIF tManager, FldrTransfer fldrTransfer, int lastFldrID);

    /**
     * TRANS_FOLDERAUTH 에 전체 정보를 INSERT
     */
    public int insertTransFldrAuth(TManagerIF tManager, FldrTransfer fldrTransfer);

    /**
     * TRANS_FOLDERSTRUCTURE 에 전체 정보를 INSERT
     */
    public int insertTransFldrStructure(TManagerIF tManager, FldrTransfer fldrTransfer);

    /**
     * TRANS_FOLDEROFFSPRS 에 전체 정보를 INSERT
     */
    public int insertTransFldrOffSprs(TManagerIF tManager, FldrTransfer fldrTransfer);

    /**
     * LEDGER 캐비넷의 TRANS_FLDRMBR 정보 삭제
     */
    public int deleteLedgerTransFldrmbr(TManagerIF tManager, FldrTransfer fldrTransfer);

    /**
     * 분류함 처리시 전체 폴더의 등록대장 등록정보 삭제
     */
    public int deleteClassifyTransFldrmbr(TManagerIF tManager, FldrTransfer fldrTransfer);

    /**
     * TRANS_FLDRMBR 에 전체 등록대장 정보 INSERT
     */
    public int insertLedgerFldrmbr(TManagerIF tManager, FldrTransfer fldrTransfer);

    /**
     * TRANS_FLDRMBR 에 전체 분류함 정보 INSERT
     */
    public int insertClassifyFldrmbr(TManagerIF tManager, FldrTransfer fldrTransfer);

    /**
     * 폴더 등록상태 업데이트
     *
     * @param status 등록상태
     */
    public int updateFldrTransfer(TManagerIF tManager, char status, FldrTransfer fldrTransfer);

    /**
     * TRANS_FOLDER(전체테이블) parFldrID 를 target폴더의 Id로 바꾼다.
     */
    public int updateTransFldrParFldrID(TManagerIF tManager, FldrTransfer fldrTransfer);

    /**
     * Classify의 폴더 권한정보 삭제
     */
    public int deleteClassifyFldrAuth(TManagerIF tManager, FldrTransfer fldrTransfer);

    /**
     * Classify의 FldrOffsPrs 삭제
     */
    public int deleteClassifyFldrOffsprs(TManagerIF tManager, FldrTransfer fldrTransfer);

    /**
     * Classify의 FldrStructure 삭제
     */
    public int deleteClassifyfldrStructure(TManagerIF tManager, FldrTransfer fldrTransfer);

    /**
     * Classify의 등록대장(Folder) 삭제
     */
    public int deleteClassifyFolder(TManagerIF tManager, FldrTransfer fldrTransfer);

    /**
     * 저장 부서 ID를 갱신한다.
     */
    public int updateSaveDeptID(TManagerIF tManager, FldrTransfer fldrTransfer);
}
