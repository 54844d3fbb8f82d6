/*
 * Returns the DAO set in the public static drmDao field, or else a new OracleDrmDAOImpl on each
 * call.
 */
package com.hs.gw.service.drm;

import com.hs.gw.service.drm.dao.OracleDrmDAOImpl;

public class DrmDAOFactory {

	public static DrmDAOIF drmDao = null;
	
	public static DrmDAOIF getInstance(){
		if( drmDao != null ){
			return drmDao;
		}
		else{
			return new OracleDrmDAOImpl();
		}
	}

}
