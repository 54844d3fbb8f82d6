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
     * @param nApplID 신청서ID
     * @param nApplType 문서종류
     * @param hsFldrID 폴더게시판 ID
     * @param hsFldrMbrID 추가할 문서 ID
     * @param tIndexDate 게시일시
     * @return valid
     */
    public int insert(TManagerIF tManager, int nApplID, int nApplType, HS_ID hsFldrID, HS_ID hsFldrMbrID, HDDate tIndexDate);

    /**
     * Adds a member row to hsFldrID that copies the index date of the same member in
     * hsOldFldrID. Unlike insert, it takes no index date.
     */
    public int insertRefile(TManagerIF tManager, int nApplID, int nApplType, HS_ID hsFldrID, HS_ID hsFldrMbrID, HS_ID hsOldFldrID);

    /**
     * 폴더게시판의 멤버를 삭제한다.
     *
     * @param tManager Transaction Manager
     * @param nApplID 신청서ID
     * @param nApplType 문서종류
     * @param hsFldrID 폴더게시판 ID
     * @param hsFldrMbrID 삭제할 문서 ID
     * @return valid
     */
    public int delete(TManagerIF tManager, int nApplID, int nApplType, HS_ID hsFldrID, HS_ID hsFldrMbrID);

    /**
     * delete overloads are told apart only by their trailing parameters: with a comma-separated
     * list of member IDs, a member ID alone, or a date only (see below). Check which one resolves
     * at each call.
     */
    public int delete(TManagerIF tManager, int nApplID, int nApplType, HS_ID hsFldrID, String sFldrMbrID);

    public int delete(TManagerIF tManager, int nApplID, int nApplType, HS_ID hsFldrMbrID);

    /**
     * Same parameters as delete(tManager, nApplID, nApplType, hsFldrMbrID). The method name is what
     * picks the matching column.
     */
    public int deleteFldrMbrByFldrMbrID(TManagerIF tManager, int nApplID, int nApplType, HS_ID hsFldrMbrID);

    /**
     * Removes department member rows for one document in the folders hsOwnerID owns under nApplID.
     */
    public int deleteDeptFldrMbrByOwnerID(TManagerIF tManager, int nApplID, HS_ID hsFldrMbrID, HS_ID hsOwnerID);

    /**
     * Two update overloads: one stamps an HDDate index date on one member, the other moves the
     * members listed in a String to hsNewFldrID.
     */
    public int update(TManagerIF tManager, int nApplID, int nApplType, HS_ID hsFldrID, HS_ID hsFldrMbrID, HDDate tIndexDate);

    public int update(TManagerIF tManager, int nApplID, int nApplType, HS_ID hsFldrID, HS_ID hsNewFldrID, String sFldrMbrID);

    /**
     * Removes the members of hsFldrID with the oldest index date.
     */
    public int deleteFldrMbrByIndexDate(TManagerIF tManager, int nApplID, int nApplType, HS_ID hsFldrID);

    /**
     * Copies member rows for the given types from the source folder into the target folder.
     */
    public int copyFldrMbr(TManagerIF tManager, int nApplID, int nApplType, HS_ID hsSrcFldrID, HS_ID hsTargetFldrID);

    public int delete(TManagerIF tManager, HDDate tDueDate);

    /**
     * Removes all member rows of one folder for the given types.
     */
    public int deleteByFldrID(TManagerIF tManager, int nApplID, int nApplType, HS_ID hsFldrID);
}
