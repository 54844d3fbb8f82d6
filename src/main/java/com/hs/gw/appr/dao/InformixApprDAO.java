/*
 * Informix version of two approval update operations: setting the document registration status for
 * the members of a folder, and deleting a flow step. updateDocRegStatus first collects member IDs
 * through getApprIdDocReg, which queries with its own TManagerFactory instance. It then passes one
 * APPROVAL update per ID to the caller's tm through addTransaction. deleteFlowByLineType hands tm
 * a single conditional delete.
 */
package com.hs.gw.appr.dao;

import com.hs.gw.common.HS_ID;
import com.hs.gw.service.fldr.bizproc.FldrMngUtil;
import com.hs.gw.service.tmanager.TManagerFactory;
import com.hs.gw.service.tmanager.TManagerIF;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * 전자결재 Update DAO(Transaction Manager 사용)
 *
 */
public class InformixApprDAO extends AnsiApprDAO
{
	/**
	 * Two placeholders, bound by updateDocRegStatus in this order: the status as a one-character
	 * string, then the approval ID.
	 */
	public String sqlUpdateDocRegStatus = " update APPROVAL " +
										" set DOCREGSTATUS = ?" +
										" where APPRID = ?";
	/**
	 * Selects FLDRMBRID from the member table named by FldrMngUtil for every child folder in
	 * FLDROFFSPRS whose PARFLDRID is the bound folder ID, the only parameter.
	 */
	public String sqlGetApprIdDocReg = new StringBuffer().append( "       select fm.FLDRMBRID " )
												.append( "          from " )
												.append( FldrMngUtil.getFldrmbrTableName( 3, 7010 ) )
												.append( " fm, " )
												.append( "               FLDROFFSPRS fo " )
												.append( "         where fo.FLDRID = fm.FLDRID " )
			                            .append( "           and fo.PARFLDRID = ? " )
												.toString();

	/**
	 * 문서등록번호 부여여부 Update(Transaction Manager 사용)
	 *
	 * @param tm <code>TManagerIF</code>
	 * @param hsFldrID <code>HS_ID</code>
	 * @param cDocRegStatus <code>byte</code>
	 * @return int
	 */
	public int updateDocRegStatus(TManagerIF tm, HS_ID hsFldrID, byte cDocRegStatus)
	{
		if( logger.isDebugEnabled() )
		{
			logger.debug(new StringBuffer().append("updateDocRegStatus Start hsApprID =")
				.append(hsFldrID.toString()).toString());
		}

		int rc = 0;
		ArrayList aApprIdInfo = new ArrayList();

		try
		{
			// A nonzero rc (3202 for no members, 20000 plus a code on SQL error) skips every
			// update and is returned unchanged.
			rc = getApprIdDocReg(hsFldrID, aApprIdInfo);
			if( 0 == rc )
			{
				ArrayList parm = null;
				for( int i = 0; i < aApprIdInfo.size(); i++ )
				{
					String sApprId = (String)aApprIdInfo.get(i);
					parm = new ArrayList(2);
					// The byte is cast to char, so a status byte of 49 is bound as the string "1".
					parm.add(new Character((char)cDocRegStatus).toString());
					parm.add(sApprId);
					tm.addTransaction(false, sqlUpdateDocRegStatus, parm);
				}
			}
			else
			{
				logger.error("getApprIdDocReg() Error");
			}

		}
		catch(Exception e)
		{
			logger.error(new StringBuffer().append("updateApprovalDocAttr Error = ")
				.append(e.getMessage()).toString());
			rc = 3000;
		}

		if( logger.isDebugEnabled() )
		{
			logger.debug(new StringBuffer().append("updateDocRegStatus End rc =")
				.append(rc).toString());
		}

		return rc;
	}

	/**
	 * The flow row is deleted only when no participant row shares its APPRID, LINETYPE and SEQ;
	 * the subquery has its own three placeholders.
	 */
	private static final String sqlDeleteFlowByLineType = "delete from flow where apprid=? and linetype=? and seq=? and 0 = (select count(p.apprid) cnt from participant p where p.apprid=? and p.linetype=? and p.seq=?)";

	/**
	 * 지정된 결재순서의 참가자가 없는 경우 결재경로 삭제
	 * 
	 * @param tm
	 * @param hsApprID
	 * @param cLineType
	 * @param nSeq
	 * @return
	 */
	public int deleteFlowByLineType( TManagerIF tm, HS_ID hsApprID, byte cLineType, int nSeq )
	{
		if( logger.isDebugEnabled() )
		{
			logger.debug(new StringBuffer().append("deleteFlowByLineType Start hsApprID = ")
				.append(hsApprID.toString()).append(", cLineType = ").append(cLineType)
				.append(", nSeq = ").append(nSeq).toString());
		}

		int rc = 0;

		try
		{
			// The same three keys are bound twice in matching order, once for the delete and once
			// for the subquery: apprID A, line type '1', seq 2 gives [A, "1", 2, A, "1", 2].
			ArrayList parm = new ArrayList(6);
			parm.add(hsApprID.toString());
			parm.add(new Character((char)cLineType).toString());
			parm.add(new Integer(nSeq));

			parm.add(hsApprID.toString());
			parm.add(new Character((char)cLineType).toString());
			parm.add(new Integer(nSeq));

			tm.addTransaction(true, sqlDeleteFlowByLineType, parm);
		}
		catch(Exception e)
		{
			logger.error(new StringBuffer().append("deleteFlowByLineType Error = ")
				.append(e.getMessage()).toString());
			rc = 3000;
		}

		if( logger.isDebugEnabled() )
		{
			logger.debug(new StringBuffer().append("deleteFlowByLineType End rc =")
				.append(rc).toString());
		}

		return rc;
	}

	private int getApprIdDocReg(HS_ID hsFldrID, ArrayList aApprIdInfo)
	{
		int rc = 0;

		// Runs on a manager from TManagerFactory rather than the caller's tm, and closes its
		// result set and statement in finally.
		TManagerIF tmgr = TManagerFactory.getInstance();
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		try
		{
			pstmt = tmgr.prepareStatement(sqlGetApprIdDocReg);

			pstmt.setString(1, hsFldrID.toString());
			rs = pstmt.executeQuery();
			// Every matching member row is added.
			if(rs.next())
			{
				String sApprId = new String();
				sApprId = rs.getString(1);
				aApprIdInfo.add(sApprId);
				while(rs.next())
				{
					aApprIdInfo.add(rs.getString(1));
				}
			}
			else
			{
				rc = 3202;
				logger.error(new StringBuffer().append( hsFldrID).append("is not fount").toString());
			}
		}
		catch( SQLException e )
		{
			logger.error( "InformixApprDAO.getApprIdDocReg()", e );
			// A driver error code of 5 would yield 20005.
			rc = 20000 + e.getErrorCode();
		}
		finally
		{
			tmgr.closeConnection( rs, pstmt );
		}

		if( logger.isDebugEnabled() )
		{
			logger.debug(new StringBuffer().append("getApprIdDocReg End hsFldrID").append(hsFldrID)
				.append(" rc = ").append(rc).toString());
		}

		return rc;
	}
}
