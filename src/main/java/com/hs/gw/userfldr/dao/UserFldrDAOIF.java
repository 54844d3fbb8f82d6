/*
 * Contract for deleting one user document through a given transaction manager.
 */
package com.hs.gw.userfldr.dao;

import com.hs.gw.common.HS_ID;
import com.hs.gw.service.tmanager.TManagerIF;

public interface UserFldrDAOIF {
	 /** 사용자 문서 삭제 */
	public int deleteUserDocument(TManagerIF tm, HS_ID hsDocInfoID);
}
