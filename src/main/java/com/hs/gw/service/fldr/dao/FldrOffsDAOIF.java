package com.hs.gw.service.fldr.dao;

import com.hs.gw.common.HS_ID;
import com.hs.gw.service.tmanager.TManagerIF;

/**
 * Maintains the folder ancestor table. A move is a sequence of calls: deleteFldrOffsForMove, then
 * moveFldrOffs, then insertFldrOffsForMove. The old relations must be read before they are
 * deleted. These methods return void, so failures cannot surface through a status code.
 */
public interface FldrOffsDAOIF {
    /**
     * 새로운 폴더와 부모폴더에 대한 모든 조상들을 조상폴더 테이블에 추가시킨다.
     *
     * @param fldrID         추가시키고자 하는 폴더의 ID
     * @param parFldrID         추가시키고자 하는 폴더의 부모폴더의 ID
     * @param ownerID         폴더를 소유한 사용자의 ID
     * @param tManager TManager 객체(실제로는 JavaDBManagerIF, TransManager)
     */
    public void insertFldrOffs(HS_ID fldrID, HS_ID parFldrID, HS_ID ownerID, TManagerIF tManager);

    /**
     * 폴더와 하위폴더 정보를 삭제시키고, 자신을 부모로 갖고있는 폴더들에 대해서는 부모(조상) 정보를 삭제시킨다.
     *
     * @param fldrID         삭제시키고자 하는 폴더의 ID
     * @param ownerID         폴더를 소유한 사용자의 ID
     * @param tManager TManager 객체(실제로는 JavaDBManagerIF, TransManager)
     *
     * 주의 :            이 함수를 통해서 폴더이동의 첫번째 단계인 이동시킬 폴더정보를 삭제한다.
     *                       폴더삭제시에도 쓰인다.
     *                       fldrID를 가진 폴더와 fldrID를 하위폴더(조상)으로 갖는 모든 폴더를
     *      FOLDEROFFSPRS 테이블에서 삭제시킨다.
     */
    public void deleteFldrOffs(HS_ID fldrID, HS_ID ownerID, TManagerIF tManager);

    /**
     * 부모폴더를 변경시킨다.
     *
     * @param fldrID         이동시키고자 하는 폴더의 ID
     * @param newParFldrID         이동시키고자 하는 폴더가 붙을 폴더의 ID
     * @param ownerID         폴더를 소유한 사용자의 ID
     * @param tManager    		트랜잭션 매니저
     *
     * 주의 :    폴더와 폴더의 자손폴더와의 관계를 이 함수로 재설정한다.
     *             변경되기 전 관계를 미리 조사해놓아야 쓰일 수 있는 함수이다.
     *             이 함수의 역할은 폴더와 뿌리를 다시 이어주는 역할만 하는 것이다.
     */

    public void moveFldrOffs(HS_ID fldrID, HS_ID newParFldrID, HS_ID ownerID, TManagerIF tManager);

    /**
     * 이동하려는 폴더의 자손폴더들과 그들의 부모관계를 삭제한다.
     *
     * @param fldrID         삭제하려는 폴더의 ID
     * @param ownerID         폴더를 이동하려는 사용자의 ID
     * @param tManager TManager 객체(실제로는 JavaDBManagerIF, TransManager)
     *
     * 주의 :    컷할 하위 폴더들만 FOLDEROFFSPRS 테이블에서 삭제한다.
     *             폴더삭제에는 쓰이지 않는다.
     *             fldrID를 가진 폴더와 그 자손폴더들을 FOLDEROFFSPRS테이블에서
     *             삭제한다.
     */
    public void deleteFldrOffsForMove(HS_ID fldrID, HS_ID ownerID, TManagerIF tManager);

    /**
     * 이동하려는 폴너의 모든 자손폴더들과 새로운 조상폴더와의 정보를 삽입한다.
     *
     * @param fldrID         이동시키고자 하는 폴더의 ID
     * @param parFldrID         추가시키고자 하는 폴더의 부모폴더의 ID
     * @param ownerID         폴더를 소유한 사용자의 ID
     * @param tManager TManager 객체(실제로는 JavaDBManagerIF, TransManager)
     *
     * 주의 :    fldrID를 부모폴더를 갖고 있는 폴더들과 fldrID를 자손폴더로 붙이려는
     *             폴더들의 정보를 추가시킨다.
     *             이 함수는 폴더이동시에만 쓰인다.
     */
    public void insertFldrOffsForMove(HS_ID fldrID, HS_ID parFldrID, HS_ID ownerID, TManagerIF tManager);

    /**
     * 즐겨찾기에서 셈플 폴더 삭제
     */
    public int deleteNoAuthBookmark(HS_ID psnID, HS_ID hsDeptID, HS_ID hsFldrID, TManagerIF tManager);

    /**
     * 즐겨찾기 삭제(사용자에 따른 폴더를 기준으로 입력된 권한구분자를 가진 권한 정보를 삭제시킨다.)
     */
    public int delBookmark(TManagerIF txnMng, byte cOwnerType, HS_ID hsOwnerID);

}
