/*
 * Decides whether a user may be moved to another server by checking that the user owns no pending
 * approvals in up to six approval application groups. A property string chooses which groups are
 * checked. The counts are loaded once through the ApprFindDAO and cached in counts, so
 * checkUserMoveCondition and getApprovalCount share the same snapshot.
 */
package com.hs.gw.multiserver.bizproc;

import com.hs.frmwk.hnet.IntHolder;
import com.hs.frmwk.util.PropUtils;
import com.hs.gw.appr.dao.ApprFindDAOIF;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.dao.DAOFactory;
import com.hs.gw.service.tmanager.TManagerFactory;
import com.hs.gw.service.tmanager.TManagerIF;

import java.util.ArrayList;

import org.apache.log4j.Logger;

public class MoveOrgConditionValidation
{
	// Logger 정의
	static Logger logger = Logger.getLogger(MoveOrgConditionValidation.class);	

	/**
	 * Flag string read from jhoms.system.mv_multiserver_con, defaulting to "111111"; a '1' at
	 * position i enables row i of applIds.
	 */
	private String conditionCheckItems;
	boolean fetched = false;
	/**
	 * After a successful fetch, holds six Integers whose index matches the applIds row. Disabled
	 * rows hold 0.
	 */
	ArrayList counts = null;
	HS_ID ownerId = null;
	ApprFindDAOIF find = null;
	TManagerIF tm = null;
	
	final static int FALSE = 0;
	final static int TRUE = 1;
	
	/**
	 * applicationid 정보..<br>
	 *
	 */
	int [][] applIds = {
			{2010, FALSE},
			{2020, FALSE},
			{3020, FALSE},
			{4030, FALSE},
			{5010, FALSE},
			{5020, FALSE}
	};	
	
	/**
	 * Only the first six characters of the property are read, so the value must be at least six
	 * characters long. For example, "101000" enables only 2010 and 3020.
	 */
	public MoveOrgConditionValidation(HS_ID userId) 
	{	
		this.ownerId = userId;
		
		PropUtils putils = new PropUtils();
		conditionCheckItems = putils.getProperty("jhoms.system.mv_multiserver_con" , "111111");

		find = DAOFactory.getDAOFactory().getApprFindDAO();
		tm = TManagerFactory.getInstance();
		
		counts = new ArrayList();
		IntHolder cnt = new IntHolder();
		int rc = 0;
		
		for (int i=0 ; i <6 ; i++ ) {
			if (conditionCheckItems.charAt(i) == '1') {
				applIds[i][1] = TRUE;
			}
		}
	}
	
	/**
	 * Returns false if the counts cannot be fetched or if any enabled group has a count above
	 * zero. Otherwise it returns true.
	 */
	public boolean checkUserMoveCondition()
	{
		int rc = 0;
		// Counts are fetched once and cached; a failed fetch leaves fetched unset, so later calls
		// retry.
		if ( !fetched) rc = getData();
		if ( 0 != rc) return false;
		
		for (int i = 0 ; i <6 ; i++) {
			if ( TRUE == applIds[i][1]) {
				if (((Integer)counts.get(i)).intValue() > 0 ) return false;
			}
		}
		return true;
	}
	
	/**
	 * Requests counts only for enabled groups and resets cnt to 0 before each DAO call, so no
	 * value carries over from the previous group.
	 */
	private int getData()
	{
		int rc = 0;
		IntHolder cnt = new IntHolder(0);
		
		for (int i=0 ; i <6 ; i++ ) {
			if ( TRUE == applIds[i][1]) {
				cnt.setValue(0);
				rc = find.getApprovalCount(tm,applIds[i][0],ownerId,cnt);
				// On an error the partial counts are discarded so a later call fetches again.
				if( 0 != rc ) { counts.clear(); return rc; }
				else counts.add(new Integer(cnt.getValue()));
			} else {
				// A placeholder zero keeps each list index aligned with its applIds row.
				counts.add(new Integer(0));
			}
		}
		fetched = true;
		return rc;
	}
	
	/**
	 * On success, appends the cached counts to the caller's list. On failure, the caller's list is
	 * left unchanged and only the error code signals the problem.
	 */
	public int getApprovalCount(ArrayList counts)
	{
		int rc = 0;
		if (! fetched) rc = getData();
		if ( 0 == rc)	counts.addAll(this.counts);
		else counts =null;
		return rc;
	}
}
