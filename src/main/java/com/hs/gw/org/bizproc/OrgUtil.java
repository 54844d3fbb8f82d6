/*
 * Looks up organization records through the finder DAO, which is fetched from the DAO factory on
 * each call and run on the caller's transaction manager. The result is reduced to a department
 * name or to a flag saying whether a user is deleted.
 */
package com.hs.gw.org.bizproc;

import com.hs.gw.GWConstants;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.dao.DAOFactory;
import com.hs.gw.org.consts.DsConstants;
import com.hs.gw.org.dao.OrgFindDAOIF;
import com.hs.gw.org.info.Dept;
import com.hs.gw.service.tmanager.TManagerIF;

import org.apache.log4j.Logger;

public class OrgUtil
{
	static Logger logger = Logger.getLogger(OrgUtil.class);
	
	public static String getDeptNameByDeptID(TManagerIF tm, HS_ID hsDeptID)
	{
		String szDeptName = "";
		
		Dept dept= new Dept();
		OrgFindDAOIF orgDao = DAOFactory.getDAOFactory().getOrgFindDAO();
		int rc = orgDao.getDept(tm, hsDeptID,dept);
		// If the lookup does not report success, the empty string is returned instead of an error.
		if(GWConstants.isSuccess(rc))
		{
			szDeptName = dept.szNodeName;
		}
		return szDeptName;

	}

	public static boolean isThisUserDeleted(TManagerIF tm, HS_ID hsUserID)
	{		
		if(logger.isDebugEnabled())
			logger.debug("[OrgUtil.isThisUserDeleted] START, hsUserID = "+hsUserID);
				
		OrgFindDAOIF finder = DAOFactory.getDAOFactory().getOrgFindDAO();
		
		String szUserStatus = finder.getUserStatus(tm, hsUserID);
		
		if(logger.isDebugEnabled())
			logger.debug("[OrgUtil.isThisUserDeleted] END, status = "+szUserStatus);		
		
		// The constant is on the left of equals, so a null status counts as not deleted.
		return (DsConstants.USR_STATUS_DELETED.equals(szUserStatus));
	}
	
}
