package com.hs.gw.service.fldr.dao;

import com.hs.frmwk.hnet.IntHolder;
import com.hs.gw.appr.info.ParticipantInfo;
import com.hs.gw.common.HDDate;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.dao.util.DAOUtil;
import com.hs.gw.service.fldr.consts.FldrAuthConst;
import com.hs.gw.service.fldr.consts.FldrConst;
import com.hs.gw.service.fldr.info.FldrInfo;
import com.hs.gw.service.fldr.info.FldrRefileInfo;
import com.hs.gw.service.tmanager.TManagerFactory;
import com.hs.gw.service.tmanager.TManagerIF;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class AnsiFldrFindDAO implements FldrFindDAOIF, FldrConst, FldrAuthConst
{
    //	----------------------------------------
	//	Global Variables
	//	----------------------------------------
    public static String SQL_GET_FLDRMBRPARTICIPANT;

    /**
     * Finds the next free application ID above the largest one in the given range.
     * @param rtHolder receives the next ID, or -1 if no row is found
     * @return code : 0 processing success 
     */
	public int getSeqLargestApplID ( TManagerIF tm, HS_ID ownerID, int minValue, int maxValue, IntHolder rtHolder, String szYear ){
		int rc = 0;
		PreparedStatement stmt = null;
		ResultSet rs = null; 

		StringBuffer sbSubQry = new StringBuffer();

		// Rows whose owner is the all-zero ID count together with the caller's own, so a number
		// taken by either is never handed out again.
		sbSubQry.append("select max(applid) from folder where (ownerid = ? or ownerid = '00000000000000000000') and applid >= ? and applid <= ? and year = ?");

		if( (stmt = tm.getPreparedStatement(sbSubQry.toString())) == null )
		{
			logger.error("[FLDR] (getSeqLargestApplID) getPreparedStatement() Fail ");

			return 3000;
		}

		try
		{	
            stmt.setString(1, ownerID.toString());
            stmt.setInt(2, minValue);
            stmt.setInt(3, maxValue);
            stmt.setString(4, szYear);
            
            rs = stmt.executeQuery();

			if( rs.next() )
			{
				// Only a maximum equal to maxValue fails, e.g. range 100..199 with max 199 gives
				// 3000, while max 150 gives 151. With no matching rows, max() returns SQL NULL,
				// getInt reads 0, and the result is 1 rather than minValue.
				if( rs.getInt( 1 ) == maxValue )
				{
					return rc = 3000; // range exhausted
				}
				else
				{
					rtHolder.setValue( rs.getInt(1)+1 );
				}
			}
			else 
			{
				// An aggregate query always returns one row, so this branch is not reached in
				// practice.
				rtHolder.setValue( -1 );	
			}
		}
		catch( SQLException e )
		{
			logger.error("[FLDR] (getSeqLargestApplID) SQLException("+e.getErrorCode()+","+e.getMessage()+")");
		
			return 20000 + e.getErrorCode();
		}
		finally 
		{
			tm.closeConnection(rs, stmt);
		}		
		return rc;
	}
	
	
	/** Reads the owner ID of the given folder from the FOLDER table. */
	public int getOwnerIDbyFldrIDfrFOLDER(TManagerIF tm, HS_ID hsFldrID, HS_ID hsOwnerID)
	{
		int rc = 0;
		
	   	StringBuffer sbSql = new StringBuffer();  
	    PreparedStatement stmt = null;
	    ResultSet rs = null;
	    
	    sbSql.append( " select OWNERID from FOLDER where FLDRID = ?" );
	    
	    
	    if( (stmt = tm.getPreparedStatement(sbSql.toString())) == null )
		{
			logger.error("[FLDR] (getOwnerIDbyFldrIDfrFOLDER) getPreparedStatement() Fail ");

			return 3000;
		}

		try 
		{
			stmt.setString(1, hsFldrID.toString());		


			if(logger.isDebugEnabled()){
				logger.debug("[FMbrDeploy] getOwnerIDbyFldrIDfrFOLDER : Sql=" + sbSql + " hsFldrID=" +  hsFldrID.toString());
			}

			rs = stmt.executeQuery();
			if( rs.next() )
			{
				// The value is written into hsOwnerID, the caller's object, not into a new one;
				// this only reaches the caller if DAOUtil fills that object in place.
				hsOwnerID = DAOUtil.getHS_ID(rs, 1, hsOwnerID);
			}
		} 
		catch( SQLException e )
		{
			logger.error("[FLDR] (pickOutExistingFldrMbrList) SQLException("+e.getErrorCode()+","+e.getMessage()+")");
		
			return 20000 + e.getErrorCode();
		}
		catch (Exception ex)
		{
			logger.error("[FLDR] (pickOutExistingFldrMbrList) Exception("+ex.getMessage()+")");
			
			// Non-SQL failures yield 3000 and the method still closes resources and returns, while
			// SQL failures return 20000 plus the vendor error code.
			rc = 3000;
		}
		finally 
		{
			tm.closeConnection(rs, stmt);
		}

		return rc;
	}
	
	
	/**
	 * Binds the folder, approval and owner IDs in that order into SQL_GET_FLDRMBRPARTICIPANT,
	 * which must be set before the first call and must have exactly those three placeholders;
	 * matching rows are appended to api. Returns 3202 when nothing matches.
	 */
	public int getFldrMbrParticipantInfo(TManagerIF tm, HS_ID hsFldrID, HS_ID hsApprID, HS_ID hsOwnerID, ArrayList api)
    {
        if( logger.isDebugEnabled() )
            logger.debug("[AnsiFldrFindDAO.getFldrMbrParticipantInfo] START, hsFldrID = " + hsFldrID + ", hsApprID = " + hsApprID + ", hsOwnerID = " + hsOwnerID );
        
        int rc = 3000;
        
        PreparedStatement stmt = null;
        ResultSet rs = null; 
        
        if( ( stmt = tm.getPreparedStatement(SQL_GET_FLDRMBRPARTICIPANT) ) == null )
        {
            logger.error("[FLDR] (checkExistFldrMbr) getPreparedStatement() Fail ");
            return 3000;
        }
        
        try
        {
            stmt.setString(1, hsFldrID.toString());
            stmt.setString(2, hsApprID.toString());
            stmt.setString(3, hsOwnerID.toString());
            
            rs = stmt.executeQuery();                
            if( rs.next() )
            {
                // fetchParticipantInfo begins with a do-while, so the row already reached by this
                // rs.next() is read rather than skipped.
                rc = fetchParticipantInfo(rs, api);
            }
            else
            {
                rc = 3202;
            }
        }
        catch( SQLException e )
        {
            logger.error("[FLDR] (checkExistFldrMbr) SQLException(" + e.getErrorCode() + "," + e.getMessage() + ")");
            return 20000 + e.getErrorCode();
        }
        finally
        {
            tm.closeConnection(rs, stmt);
        }
        
        if( logger.isDebugEnabled() )
            logger.debug("[AnsiFldrFindDAO.getFldrMbrParticipantInfo] END, rc = " + rc );
        
        return rc;        
    }

	/**
	 * The caller must already have placed the cursor on a valid row. Columns are read by position
	 * 1..23, so the SELECT list must keep this exact order. Rows added before a failure stay in
	 * apa.
	 */
	private int fetchParticipantInfo(ResultSet rs, ArrayList apa)
    {
        int rc = 0;
        
        try
        {
            do
            {
                ParticipantInfo pa = new ParticipantInfo();
                
                pa.hsApprID   = DAOUtil.getHS_ID(rs, 1, pa.hsApprID);
                pa.uwSignerSeq= DAOUtil.getShort(rs, 2);
                pa.cLineType  = DAOUtil.getByte(rs, 3);
                pa.uwSeq      = DAOUtil.getShort(rs, 4);
                pa.ulSignerType =DAOUtil.getInt(rs, 5);
                pa.ulApprovalType=DAOUtil.getInt(rs, 6);
                pa.ulApprovalStatus=DAOUtil.getInt(rs, 7);
                pa.szPosition =DAOUtil.getString(rs, 8);
                pa.hsSignerID =DAOUtil.getHS_ID(rs, 9, pa.hsSignerID);
                pa.szSignerName=DAOUtil.getString(rs, 10);
                pa.uwSignerLevel = DAOUtil.getStringShort(rs, 11);
                pa.fAbsentFlag  =DAOUtil.getByte(rs, 12);
                pa.hsOrgSignerID=DAOUtil.getHS_ID(rs, 13, pa.hsOrgSignerID);
                pa.szOrgSignerName=DAOUtil.getString(rs, 14);
                pa.szSignlessCode =DAOUtil.getString(rs, 15);
                pa.tSignDate=DAOUtil.getHDDate(rs, 16, pa.tSignDate);
                pa.tDueDate =DAOUtil.getHDDate(rs, 17, pa.tDueDate);
                pa.szCellName=DAOUtil.getString(rs, 18);
                pa.hsSignerID2=DAOUtil.getHS_ID(rs, 19, pa.hsSignerID2);
                pa.szSignerName2=DAOUtil.getString(rs, 20);
                pa.szSignerRegNo=DAOUtil.getString(rs, 21);
                pa.nServerID=DAOUtil.getInt(rs, 22);
                pa.szCommonComment =DAOUtil.getString(rs, 23);                               
                
                apa.add(pa);
			}
            while( rs.next() );
        }
        catch( SQLException e )
        {
            rc = 20000 + e.getErrorCode();
            logger.error("Cannot fetch participant info!", e);
        }
        return rc;
    }
	
    /**
     * Foldering ID 리스트를 가져온다.
     * @return  처리 결과값 (0:성공)
     */
    public int getFldrIDList(TManagerIF tm, int nApplicationID, HS_ID hsOwnerID, String szYear, List fldrIdList)
    {
        int rc = 0;
        
        PreparedStatement stmt = null;
        ResultSet rs = null; 
        
        String szSql = "select FLDRID from FOLDER "
                       + "where APPLID = ? and OWNERID = ? "; 
        
        // the year is not used as a filter; all years are read in year order
        szYear = "9999";
        
        szSql += " order by YEAR ";
        
        if( (stmt = tm.getPreparedStatement(szSql)) == null )
        {
            logger.error("[FLDR] (getFldrIDForBasicDeployment) getPreparedStatement() Fail ");
            return 3000;
        }
        
        try
        {    
            stmt.setInt(1, nApplicationID);
            stmt.setString(2, hsOwnerID.toString());
        
            // szYear was just forced to "9999", so this branch never runs; the SQL has only two
            // placeholders, and binding a third would fail.
            if( szYear != null && !szYear.equals("9999") )
            {
                stmt.setString(3, szYear);
            }     
            
            rs = stmt.executeQuery();
            
            while( rs.next() )
            {
                fldrIdList.add(new HS_ID(rs.getString(1)));
            }
        }
        catch( SQLException e )
        {
        	logger.error("[AnsiFldrFind.getFldrIDList]SQLException", e);
            rc = 20000 + e.getErrorCode();
        }
        finally
        {
            tm.closeConnection(rs, stmt);
        }
        return rc;
    }
    
    /**
     * Foldering ID 리스트를 연도순을 보장한 리스트와 가져온다.
     * @return  처리 결과값 (0:성공)
     */
    public int getFldrIDList(TManagerIF tm, int nApplicationID, HS_ID hsOwnerID, List fldrIdList, List fldrYearList)
    {
    	int rc = 0;
        
        PreparedStatement stmt = null;
        ResultSet rs = null; 
        
        String szSql = "select FLDRID, YEAR from FOLDER "
                       + "where APPLID = ? and OWNERID = ? "
                       + "order by YEAR";
        
        if( (stmt = tm.getPreparedStatement(szSql)) == null )
        {
            logger.error("[FLDR] (getFldrIDForBasicDeployment) getPreparedStatement() Fail ");
            return 3000;
        }
        
        try
        {    
            stmt.setInt(1, nApplicationID);
            stmt.setString(2, hsOwnerID.toString());
        
            rs = stmt.executeQuery();
            
            while( rs.next() )
            {
            	fldrIdList.add(new HS_ID(rs.getString(1)));
	            fldrYearList.add(rs.getString(2));
	        
            }
        }
        catch( SQLException e )
        {
            logger.error("[AnsiFldrFind.getFldrIDList]SQLException", e);
            rc = 20000 + e.getErrorCode();
        }
        finally
        {
            tm.closeConnection(rs, stmt);
        }
        return rc;
    }

    /**
     * Returns false both when no row exists and when the connection or query fails, so callers
     * cannot tell the two apart.
     */
    public boolean isExistFolder(TManagerIF tm, HS_ID hsFldrID)
    {
        int rc = 3000;        
        String query = "select 1 from folder where fldrid = ?";
        PreparedStatement pstmt = null;	
        ResultSet rs = null;
        
        if( logger.isDebugEnabled() )
        	logger.debug("[AnsiFldrFindDAO.isExistFolder] START, hsFldrID = " + hsFldrID );
        
        try
        {
        	rc = tm.openConnection();
        	if(0 != rc)
        		return false;
        	pstmt = tm.prepareStatement(query);
        	
        	pstmt.setString(1, hsFldrID.toString());
            rs = pstmt.executeQuery();
            
            return rs.next();
        }
        catch(SQLException e )
        {
            logger.error("[AnsiFldrFindDAO.isExistFolder] SQLException occured.." + query + " , " + hsFldrID.toString() );
            return false;
        }
        finally
        {
        	tm.closeConnection(rs, pstmt);
        }
    }
    
    
    /**
     * Gets its own transaction manager from the factory instead of taking one from the caller.
     * Without a year, hsFldrID selects the year; with a year, hsFldrID is not bound but is still
     * logged, so it must not be null.
     */
    public int getFolderIDByOwnerApplIDFldrYear(HS_ID hsOwnerID, int nApplID, HS_ID hsFldrID, String szYear, HS_ID hsTgtFldrID )
    {        
    	TManagerIF tm = TManagerFactory.getInstance();
        int rc = 0;
        
        PreparedStatement stmt = null;
        ResultSet rs = null; 
        
        // without a year, the year of the given folder is used ('0000' maps to the current year)
        String szSqlWithFldrID = "SELECT fldrid"
	        				   + " FROM folder "
		    
		    				   + " WHERE applid = ? "
	    			           + "   AND ownerid = ? "		    
	    			           + "   AND year = (SELECT CASE WHEN year = '0000' THEN ? ELSE year END FROM folder WHERE fldrid = ?)";    
                      
                      
        String szSqlWithYear = "select FLDRID from FOLDER "
                               + " where APPLID = ? and OWNERID = ? and YEAR = ? ";
       
        
        boolean isYear = true;  
        // Length 0 and equality with "" are the same test, so an empty year always takes the
        // folder-based query; a null year throws NullPointerException here, before any statement
        // is prepared.
        if (szYear.length() == 0 || szYear.equals(""))
        	isYear = false;
	        
		if(isYear)
		{
	        if( (stmt = tm.getPreparedStatement(szSqlWithYear)) == null )
	        {
	            logger.error("[AnsiFldrFindDAO] (getFolderIDByOwnerApplIDFldrYear) getPreparedStatement() Fail ");
	            return 3000;
	        }
		}
		else		// folderID  
		{
			if( (stmt = tm.getPreparedStatement(szSqlWithFldrID)) == null )
	        {
	            logger.error("[AnsiFldrFindDAO] (getFolderIDByOwnerApplIDFldrYear) getPreparedStatement() Fail ");
	            return 3000;
	        }
		}
        
        try
        {    
            stmt.setInt(1, nApplID);
            stmt.setString(2, hsOwnerID.toString());
            
            if(isYear)
            	stmt.setString(3, szYear);
            else
            {
            	// The CASE subquery swaps a stored '0000' year for the current full year, e.g.
            	// 2024, so a folder with year '0000' finds its match among the owner's folders of
            	// the current year; any other year is matched as stored.
            	stmt.setInt(3, new HDDate().getFullYear());
            	stmt.setString(4, hsFldrID.toString());
            }
        
            rs = stmt.executeQuery();
        
            if( rs.next() )
            {
                // Only the first row is taken; when several folders match, the result depends on
                // row order, since the query has no ORDER BY.
                hsTgtFldrID.set(rs.getString(1));
            }
            else
            {
            	rc = 3202;
            }
        }
        catch( SQLException e )
        {
            logger.error("[AnsiFldrFindDAO] (getFolderIDByOwnerApplIDFldrYear) SQLException("+e.getErrorCode()+","+e.getMessage()+")", e);
            
            return ( 20000 + e.getErrorCode() );
        }
        finally
        {
        	if(isYear)
	    		DAOUtil.dumpSQL(logger, "getFolderIDByOwnerApplIDYear", szSqlWithYear, null);
	    	else
	    		DAOUtil.dumpSQL(logger, "getFolderIDByOwnerApplIDYear", szSqlWithFldrID, null);
        	if(logger.isDebugEnabled() )
        	{		
	        	if(isYear)
	        	logger.debug("getFolderIDByOwnerApplIDYear SQL( " + szSqlWithYear + " )");
	        	else
	        	logger.debug("getFolderIDByOwnerApplIDYear SQL( " + szSqlWithFldrID + " )");
	        	logger.debug(" Param :1st=" + nApplID + " 2nd=" + hsOwnerID.toString() + " 3rd=" + hsFldrID.toString() + " or " + szYear + " rs=" +hsTgtFldrID.toString() );
        	}
        	tm.closeConnection(rs, stmt);
        }
        return rc;
    }  
    
    
    /**
     * Returns 7110 when the folder has at least one member that is an approval form. Otherwise it
     * returns the openConnection result, or 0. The rownum condition limits the query to one row in
     * Oracle syntax.
     */
    public int isExistApprForm(FldrInfo fldrInfo, TManagerIF tm)
    {
        int rc = 3000;        
        String query = 
                "  select"         
        +"   fldrid"
        +"  from fldrmbr fm, apprform af"
        +"  where fm.fldrid = ?"
        +"  and fm.fldrmbrid = af.formid"
        +"  and rownum = 1 ";
        PreparedStatement pstmt = null;	
        ResultSet rs = null;
        
        if( logger.isDebugEnabled() )
        {
        	logger.debug("[AnsiFldrFindDAO.isExistApprForm] START, hsFldrID = " + fldrInfo.hsFldrID );
        	logger.debug("[AnsiFldrFindDAO.isExistApprForm] query = " + query);
        }
        try
        {
        	
        	rc = tm.openConnection();
        	if(0  == rc)
        	{
	        	pstmt = tm.prepareStatement(query);
	        	
	        	pstmt.setString(1, fldrInfo.hsFldrID.toString());
	            rs = pstmt.executeQuery();
        	}
        	// rs stays null when the connection failed, which this check allows for.
        	if(rs != null && rs.next())
        		rc = 7110;
        }
        catch(SQLException e )
        {
            logger.error("[AnsiFldrFindDAO.isExistApprForm] SQLException occured.." + query + " , " + fldrInfo.hsFldrID.toString() );
            return rc;
        }
        finally
        {
        	tm.closeConnection(rs, pstmt);
        }
        return rc;
    }    
    
    /**
     * The result is the count itself, so a count can collide with the 3000 and 20000+ error codes.
     */
    public int getDeptCabinetFldrCnt(TManagerIF tm, String szYear, HS_ID hsOwnerID)
	{
		int rc = 0;
		PreparedStatement stmt = null;
		ResultSet rs = null;
	
		
		String sql = "SELECT count(*) FROM folder WHERE applid in (?,?) and YEAR = ? and OWNERID = ? "; 
	
		
	    if( (stmt = tm.getPreparedStatement(sql)) == null )
		{
			logger.error("[FLDR] (getFldrCnt) getPreparedStatement() Fail ");
			return 3000;
		}
		
	    try
		{
	    	
			// Counts folders under application IDs 7210 and 7220 only; the debug dump below
			// repeats these values and must be kept in step.
			stmt.setInt(1, 7210);
            stmt.setInt(2, 7220);
            
	    	stmt.setString(3, szYear);
	    	stmt.setString(4, hsOwnerID.toString());
	    	
			rs = stmt.executeQuery();
			if(rs.next())
				rc = DAOUtil.getInt(rs, 1);
			
		}
		catch( SQLException e )
		{
			logger.error("[FLDR] (getFldrCnt) SQLException("+e.getErrorCode()+","+e.getMessage()+")");
	
			return 20000 + e.getErrorCode();
		}
		finally
		{
			if(logger.isDebugEnabled()){
				logger.debug("[FLDR] (getFldrCnt) rc = [" + rc +"]");
				ArrayList parm = new ArrayList();
				
				parm.add( new Integer(7210).toString() );
				parm.add( new Integer(7220).toString() );
				parm.add( szYear );
				parm.add( hsOwnerID.toString() );
			    
			    DAOUtil.dumpSQL(logger, "getFldrCnt", sql, parm);
			}
			tm.closeConnection(rs, stmt);
		}
	
		return rc;
	}
    
    /**
     * Any filter given as -1, or a null owner, is left out of the WHERE clause. Parameters are
     * added in the same order their placeholders are appended, which DAOUtil.set relies on.
     */
    public int getReFileInfosByMbr(TManagerIF tm, HS_ID hsMbrID, HS_ID hsOwnerID, byte fldrtype, byte ownertype, int appltype, int applid, List infos)
    {   	
    	int rc = 0;
    	PreparedStatement stmt = null;
		ResultSet rs = null; 
    
    	StringBuffer sb = new StringBuffer( 100 );
		sb.append( "SELECT f.fldrid,f.fldrname, f.ownerid,d.dept_name ");
		sb.append( "  FROM folder f,dept_global d ");
		sb.append( " WHERE fldrid IN (SELECT fldrid ");
		sb.append( "                    FROM fldrmbr2 ");
		sb.append( "                   WHERE fldrmbrid = ?) " );
    
		List param = new ArrayList();
	    param.add(hsMbrID.toString());
	    
	    if ( fldrtype != -1 ) { 
	        sb.append( "   AND fldrtype = ? " );
	        param.add( new Byte(fldrtype) );
		}
    
		if ( ownertype != -1 ) { 
	        sb.append( "   AND ownertype = ? " );
	        param.add( new Byte(ownertype) );
		}
    
		if(appltype != -1){
		    sb.append( "   AND appltype = ? ");
		    param.add(new Integer(appltype));
		}
    
		if(applid != -1){
		    sb.append( "   AND applid = ? " );
		    param.add(new Integer(applid));
		}
    
	    if(hsOwnerID != null){
	    	sb.append( "   AND f.ownerid= ? " );
	    	param.add(hsOwnerID.toString());
	    } 
	    
	    // Characters 12 to 20 of the owner ID are joined to dept_id, so owner IDs must hold the
	    // department ID at that position; owners without a matching department row are dropped.
	    sb.append( "   AND "+DAOUtil.getSubstrSql()+"(f.ownerid,12,9)=d.dept_id" );
	    if( (stmt = tm.getPreparedStatement(sb.toString())) == null )
		{
			logger.error("[FLDR] (getReFileInfosByMbr) getPreparedStatement() Fail ");
			return 3000;
		}
	    
	    try
		{
			DAOUtil.set(stmt, param);
			rs = stmt.executeQuery();
		    
		    while(rs.next())
		    {
				FldrRefileInfo fldrRefileInfo = new FldrRefileInfo();
				
		      	fldrRefileInfo.setFldrID(DAOUtil.getHS_ID(rs, "fldrid"));
	    		fldrRefileInfo.setFldrName(DAOUtil.getString(rs, "fldrname"));
	    		fldrRefileInfo.setOwnerID(DAOUtil.getHS_ID(rs, "ownerid"));
				fldrRefileInfo.setDeptName(DAOUtil.getString(rs, "dept_name"));
				
				infos.add(fldrRefileInfo);
			}
			
			
		}
		catch( SQLException e )
		{
			logger.error("[FLDR] (getReFileInfosByMbr) SQLException("+e.getErrorCode()+","+e.getMessage()+")");
	
			return 20000 + e.getErrorCode();
		}
		finally
		{
			DAOUtil.dumpSQL( logger, "AnsiFldrFindDAO.getReFileInfosByMbr", sb.toString(), param ); 
			tm.closeConnection(rs, stmt);  
		}
    
		return rc; 
    }
}
