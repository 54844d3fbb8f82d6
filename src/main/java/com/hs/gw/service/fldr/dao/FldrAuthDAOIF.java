package com.hs.gw.service.fldr.dao;

import com.hs.gw.common.HS_ID;
import com.hs.gw.service.fldr.info.FldrAuthInfo;
import com.hs.gw.service.tmanager.TManagerIF;

/**
 * Folder authorization updates, queued on the given transaction manager.
 */
public interface FldrAuthDAOIF {

	/**************************************************************************
	 * 공유 폴더에 부모 폴더의 DEPT와 동일 DEPT에
	 * 조회(READ)권한인 AUTHPERSON들을 DEFAULT로 부여한다.
	 * 
	 * @param fldrAuthInfo
	 * @param tm
	 */
	public int grantParFldrView(FldrAuthInfo fldrAuthInfo, TManagerIF tm);

	/**************************************************************************
	 * 부모 폴더에 부여된 View권한보다 낮은 SubTree의 View 권한을
	 * 삭제한다.
	 *  
	 * @param hsParFldrID
	 * @param fldrAuthInfo
	 * @param tm
	 */
	public int deleteLowFldrViewAuthOfAncestor(HS_ID hsParFldrID, FldrAuthInfo fldrAuthInfo, TManagerIF tm);

	/**************************************************************************
	 * 특정 하위 폴더 subtree의 권한을 삭제한다.
	 * 
	 * @param hsViewUserID
	 * @param fldrAuthInfo
	 * @param tm
	 */
	public int deleteSubTreeAuth(HS_ID hsViewUserID, FldrAuthInfo fldrAuthInfo, TManagerIF tm);

	/**************************************************************************
	 * 공유 폴더 권한 설정
	 * @param fldrAuthInfo
	 * @param tm
	 */
	public int updateFldrView(FldrAuthInfo fldrAuthInfo, TManagerIF tm);
}
