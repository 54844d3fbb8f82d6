package com.hs.gw.service.fldr.dao;

import com.hs.gw.common.HDDate;
import com.hs.gw.common.HS_ID;
import com.hs.gw.service.tmanager.TManagerIF;

/**
 * DAO for folder membership rows. Every method takes the transaction manager and returns an int
 * status.
 */
public interface FldrMbrDAOIF {

    /**
     * 폴더게시판의 멤버를 추가한다.
     *
     * @param tManager Transaction Manager
     * @param fldrType 폴더게시판 구분자
     * @param mbrType 멤버 구분자
     * @param mbrID 계정 ID
     * @param fldrID 폴더게시판 ID
     * @param regDate 게시일시
     * @return valid
     */
    public int insert(TManagerIF tManager, int fldrType, int mbrType, HS_ID mbrID, HS_ID fldrID, HDDate regDate);

    /**
     * Adds a member row tied to a refile ID. Unlike insert, it takes applType and has no
     * registration date.
     */
    public int insertRefile(TManagerIF tManager, int applType, int fldrType, HS_ID mbrID, HS_ID fldrID, HS_ID refileID);

    /**
     * 폴더게시판의 멤버를 삭제한다.
     *
     * @param tManager Transaction Manager
     * @param fldrType 캐비넷 구분자
     * @param mbrType 멤버 구분자
     * @param mbrID 계정 ID
     * @param fileID 파일 ID
     * @return valid
     */
    public int delete(TManagerIF tManager, int fldrType, int mbrType, HS_ID mbrID, HS_ID fileID);

    /**
     * delete overloads are told apart only by their trailing parameters: with a system code, a
     * branch ID alone, or a date only (see below). Check which one resolves at each call.
     */
    public int delete(TManagerIF tManager, int fldrType, int mbrType, HS_ID branchID, String syscode);

    public int delete(TManagerIF tManager, int fldrType, int mbrType, HS_ID branchID);

    /**
     * Same parameters as delete(tManager, fldrType, mbrType, branchID). The method name is what
     * picks the matching column.
     */
    public int deleteFldrMbrByFldrMbrID(TManagerIF tManager, int fldrType, int mbrType, HS_ID branchID);

    /**
     * Removes department member rows for one file under deptID. Note the cabinetType name in place
     * of fldrType.
     */
    public int deleteDeptFldrMbrByOwnerID(TManagerIF tManager, int cabinetType, HS_ID fileID, HS_ID deptID);

    /**
     * Two update overloads: one stamps an HDDate index date, the other a String system code. The
     * HS_ID pair means something different in each.
     */
    public int update(TManagerIF tManager, int fldrType, int mbrType, HS_ID agentID, HS_ID mbrID, HDDate indexDate);

    public int update(TManagerIF tManager, int fldrType, int mbrType, HS_ID fldrID, HS_ID mbrID, String syscode);

    /**
     * indexDate here is an HS_ID, not an HDDate as in delete(tManager, indexDate).
     */
    public int deleteFldrMbrByIndexDate(TManagerIF tManager, int fldrType, int mbrType, HS_ID indexDate);

    /**
     * Copies member rows for the given types into the destination cabinet and folder.
     */
    public int copyFldrMbr(TManagerIF tManager, int fldrType, int mbrType, HS_ID dstCabinetID, HS_ID dstFolderID);

    public int delete(TManagerIF tManager, HDDate indexDate);

    /**
     * Removes all member rows of one folder for the given types.
     */
    public int deleteByFldrID(TManagerIF tManager, int fldrType, int mbrType, HS_ID fldrID);
}
