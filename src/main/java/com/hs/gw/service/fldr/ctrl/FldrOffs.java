/*
 * Static pass-throughs that send folder insert, delete, move and bookmark-without-permission
 * cleanup to one FldrOffsDAOIF, each using the caller's TManagerIF.
 */
package com.hs.gw.service.fldr.ctrl;

import com.hs.gw.common.CommonConst;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.MessageConst;
import com.hs.gw.common.dao.DAOFactory;
import com.hs.gw.service.fldr.dao.FldrOffsDAOIF;
import com.hs.gw.service.tmanager.TManagerIF;

import org.apache.log4j.Logger;

/**
 * 폴더조회시에 실폴더조회를 위한 FldrOffs 처리
 */
public class FldrOffs implements CommonConst, MessageConst {

	static Logger logger 			= Logger.getLogger(FldrOffs.class);
	/**
	 * Fetched once when the class loads and then shared by every static call.
	 */
	static FldrOffsDAOIF fldrOffsDAO = DAOFactory.getDAOFactory().getFldrOffsDAO();

	public static int procFldrInsert( HS_ID hsFldrID, HS_ID hsParFldrID,HS_ID hsViewUserID, TManagerIF tm)
	{
		logger.info("->(FldrOffs.procFldrInsert)");
		fldrOffsDAO.insertFldrOffs(hsFldrID, hsParFldrID, hsViewUserID, tm);
		// The insert, delete and move wrappers ignore the DAO result and return 0.
		return 0;
	}
	public static int procFldrDelete(HS_ID hsViewUserID,HS_ID hsFldrID,TManagerIF tm)
	{
		logger.info("->(FldrOffs.procFldrDelete)");
		// The caller gives the view user before the folder, but the DAO receives them the other
		// way round.
		fldrOffsDAO.deleteFldrOffs(hsFldrID, hsViewUserID, tm);
		return 0;
	}
	public static int procFldrMove(HS_ID hsSrcFldrID,HS_ID hsTgtParFldrID,HS_ID hsViewUserID,TManagerIF tm)
	{
		logger.info("->(FldrOffs.procFldrMove)");
		fldrOffsDAO.moveFldrOffs(hsSrcFldrID, hsTgtParFldrID, hsViewUserID, tm);
		return 0;
	}		
	public static int procAuthDelete(HS_ID hsUserID,HS_ID hsDeptID,HS_ID hsFldrID,TManagerIF tm)
	{
		// The initial value is replaced at once; unlike the other wrappers, this method returns
		// the DAO's own code.
		int rc = 3202;
		rc = fldrOffsDAO.deleteNoAuthBookmark(hsUserID, hsDeptID, hsFldrID, tm);
		return rc;
	}	
}
