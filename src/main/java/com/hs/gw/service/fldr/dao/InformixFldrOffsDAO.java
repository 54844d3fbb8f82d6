/*
 * Keeps FLDROFFSPRS rows, each a (PARFLDRID, FLDRID, USERID) link between two folders for one
 * user, on Informix. Deletes and inserts are not run here. They are registered with their bound
 * parameters on the caller's TManagerIF through addTransaction. The folder-id lookups that shape
 * them run at once on a TManagerIF taken from TManagerIF factory, fill a list the caller passes
 * in, and close their own statement and result set. So deleteFldrOffs and deleteFldrOffsForMove
 * read the current rows first and then build IN lists sized to what was found. insertFldrOffs gets
 * its parent ids from the shared fldrFindDAO before writing one row per parent.
 */
package com.hs.gw.service.fldr.dao;

import com.hs.gw.common.HS_ID;
import com.hs.gw.common.dao.DAOFactory;
import com.hs.gw.common.dao.util.DAOUtil;
import com.hs.gw.service.tmanager.TManagerFactory;
import com.hs.gw.service.tmanager.TManagerIF;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class InformixFldrOffsDAO extends AnsiFldrOffsDAO 
{
    static Logger logger = Logger.getLogger(InformixFldrOffsDAO.class);   
    /**
     * Both statics are set once when the class loads and are shared by every instance; fldrFindDAO
     * supplies the parent ids that insertFldrOffs writes.
     */
    static FldrFindDAOIF fldrFindDAO = DAOFactory.getDAOFactory().getFldrFindDAO();    

    // 권한없는 일반북마크폴더의 개별 공유구분객체 삭제
    public String szSQLDeleteNoAuthBookmark =
    		(new StringBuffer())
    			.append("")
    			.append("\tdelete from FLDROFFSPRS ")
    			.append(" where USERID = ? ")
    			.append("       and FLDRID = ? ")
    			.append("       and 'have auth' not in ")
    			.append(" ( select 'have auth' ")
    			.append("     from FLDRAUTH fa ")
    			.append("    where fa.FLDRID = ? ")
    			.append(" and fa.GRANTER <> '3' ")
    			.append(" and (  (fa.AUTHUNIT = '1') ")
    			.append("     or (fa.AUTHUNIT = '2' and fa.AUTHPERSON = ? ) ")
    			.append("     or (fa.AUTHUNIT = '3' and fa.AUTHPERSON = ? ) ")
    			.append("     or (fa.AUTHUNIT = '4' and fa.AUTHPERSON ")
    			.append(" in (select lpad(rel_id,10,'0')||lpad(auth_num,10,'0')  ")            	
    			.append("       from usr_auth ua ")
    			.append("       where user_id = ? ) ) ) ) ")
    			.toString();
    
    /**
     * Deletes the user's row for one folder only when no FLDRAUTH row for that folder grants
     * access. A grant is a row with GRANTER not '3' and one of these: AUTHUNIT '1'; AUTHUNIT '2'
     * or '3' with AUTHPERSON equal to the bound value; or AUTHUNIT '4' with AUTHPERSON among
     * usr_auth values made of 10-digit zero-padded rel_id then auth_num (rel_id 12, auth_num 3
     * gives 00000000120000000003). The constant NOT IN test holds only when the subquery returns
     * no rows.
     */
    public int deleteNoAuthBookmark(HS_ID hsUserID, HS_ID hsDeptID, HS_ID hsFldrID, TManagerIF tm) {
		String szSql = szSQLDeleteNoAuthBookmark;
		ArrayList parm = new ArrayList();
		// Parameters follow placeholder order: USERID, outer FLDRID, FLDRAUTH FLDRID, dept id for
		// unit '2', user id for unit '3', then usr_auth user_id.
		parm.add( hsUserID.toString() ); 
		parm.add( hsFldrID.toString() );
		parm.add( hsFldrID.toString() );
		parm.add( hsDeptID.toString() );
		parm.add( hsUserID.toString() );
		// usr_auth user_id is matched against the user id string from index 11 onward; a string
		// shorter than 11 characters makes substring throw StringIndexOutOfBoundsException.
		parm.add( hsUserID.toString().substring(11) );		
		tm.addTransaction(szSql, parm);
		// Returns 0 whatever addTransaction reports.
		return 0;
	}            
       
    /**
     * 폴더 즐겨찾기 목록 삭제
     */
    public void deleteFldrOffs(HS_ID hsFldrID, HS_ID hsViewUserID, TManagerIF tm)
    {
        StringBuffer sbSql = new StringBuffer();
        ArrayList parm = new ArrayList();
        ArrayList aFldrID = new ArrayList();

        // 서브폴더 리스트 가져오기...         
        getFldrIDListForDeleteFldrOffs(hsFldrID, hsViewUserID, aFldrID);       

        // The placeholder count comes from aFldrID's size, so the lookup above must fill the list
        // before the SQL is built; it deletes the user's rows for folders recorded directly under
        // hsFldrID.
        sbSql.append("delete from FLDROFFSPRS  ")
             .append("      where FLDRID IN (")
             .append(DAOUtil.getInParamSQLString(aFldrID.size()))
             .append(")       and USERID = ? ");
        
        // Bind order must match the SQL: the IN-list folder ids first, the user id last.
        if (aFldrID.size() > 0) {
            parm.addAll(aFldrID);                               
        }
        parm.add( hsViewUserID.toString() );
        
        tm.addTransaction( sbSql.toString(), parm );
    }
    
    /**
     * 서브폴더 조회
     */
    public int getFldrIDListForDeleteFldrOffs(   HS_ID hsFldrID, 
    						                     HS_ID hsViewUserID, 
    						                     ArrayList aFldrID
    		                                        )
    {
    	StringBuffer sbSql = new StringBuffer();
        ArrayList aParam = new ArrayList();

        // Uses a manager from the factory instead of one passed in, and releases the result set
        // and statement in the finally block.
        TManagerIF tmgr = TManagerFactory.getInstance();
        PreparedStatement pstmt = null;
        ResultSet rs = null; 

        sbSql.append(" select FLDRID \t\t")        	 
    		 .append("\t from FLDROFFSPRS \t")
    		 .append("  where PARFLDRID = ? ")
        	 .append(" \t  and USERID \t= ? ");

        aParam.add(hsFldrID.toString()); 
        aParam.add(hsViewUserID.toString());

        pstmt = tmgr.getPreparedStatement(sbSql.toString());
        // 3000 is the only non-zero result and leaves aFldrID untouched; query failures are
        // logged, empty the list and still return 0.
        if (null == pstmt) {
        	logger.error("(InformixFldrOffsDAO.getFldrIDListForDeleteFldrOffs) Fail to tm.getPreparedStatement()");  
            return 3000;
        }
        
        try { 	
	        DAOUtil.set(pstmt, aParam);
	        rs = pstmt.executeQuery();
	        
	        while (rs.next()) {
	            aFldrID.add(DAOUtil.getString(rs, 1));	            
	        }
	    }
	    catch (SQLException sqle)
	    {	        
	        logger.error("(InformixFldrOffsDAO.getFldrIDListForDeleteFldrOffs) SQLException("+sqle.getErrorCode()+","+sqle.getMessage()+")");
	        // Clearing drops ids read before the failure, so the caller builds its delete from an
	        // empty list rather than a partial one.
	        aFldrID.clear();
			return 0;
	    }
	    catch (Exception ex)
	    {
	    	logger.error("(InformixFldrOffsDAO.getFldrIDListForDeleteFldrOffs) Exception", ex);
	        aFldrID.clear();
			return 0;
	    }
	    finally {		    
			DAOUtil.dumpSQL(logger, "(InformixFldrOffsDAO.getFldrIDListForDeleteFldrOffs)", sbSql.toString(), aParam);
			tmgr.closeConnection(rs, pstmt);
	    }

	    return 0;
    }
    
    /**
     * 폴더 즐겨찾기 목록 삭제 [이동:MOVE]
     */
    public void deleteFldrOffsForMove( HS_ID hsFldrID	,		            			     
			                           HS_ID hsViewUserID, 
			                           TManagerIF tm )
    {
        StringBuffer sbSql = new StringBuffer();
        ArrayList parm = new ArrayList();
        
        // Unlike getFldrIDListForDeleteFldrOffs, the two lookups below keep ids read before an
        // exception, and neither return code is checked here.
        ArrayList aParFldrID = new ArrayList();
        ArrayList aFldrID = new ArrayList();
        
        // 부모폴더 리스트 가져오기...
        getParFldrIDListForDeleteOffsprsToMove(hsFldrID, hsViewUserID, aParFldrID);
        // 서브폴더 리스트 가져오기...         
        getFldrIDListForDeleteOffsprsToMove(hsFldrID, hsViewUserID, aFldrID);       

        // Example: with user rows (A,F), (B,F), (F,F), (F,C) and hsFldrID F, parents are [A,B] (F
        // is skipped by PARFLDRID <> FLDRID) and children are [F,C], so any of (A,F), (A,C),
        // (B,F), (B,C) present are removed.
        sbSql.append(" delete from FLDROFFSPRS ")
             .append("       where PARFLDRID IN (")
             .append(DAOUtil.getInParamSQLString(aParFldrID.size()))
             .append(")")
             .append("\t\t   and FLDRID IN (")
             .append(DAOUtil.getInParamSQLString(aFldrID.size()))
             .append(")")
             .append("\t\t   and USERID = ? ");

        // Parameter order is parent ids, then child ids, then the user id, matching the two IN
        // lists and USERID.
        parm.addAll(aParFldrID);
        parm.addAll(aFldrID);
        parm.add(hsViewUserID.toString());      
                                
        tm.addTransaction( sbSql.toString(), parm );
    }
        
    /**
     * 부모폴더 조회
     */    
    protected int getParFldrIDListForDeleteOffsprsToMove( HS_ID hsFldrID, 
                                                          HS_ID hsViewUserID, 
                                                          List aParFldrID
                                                          )
    {
        StringBuffer sbSql = new StringBuffer();        
        ArrayList aParam = new ArrayList();
    
        TManagerIF tmgr = TManagerFactory.getInstance();
        PreparedStatement pstmt = null;
        ResultSet rs = null; 
    
        // Selects the parents recorded for hsFldrID, leaving out a row whose parent is the folder
        // itself.
        sbSql.append(" select PARFLDRID ")
             .append("\t from FLDROFFSPRS ")
             .append("  where FLDRID = ? ")
             .append("\t  and PARFLDRID <> FLDRID ")
             .append(" \t  and USERID = ? ");
    
        aParam.add(hsFldrID.toString()); 
        aParam.add(hsViewUserID.toString());
    
        pstmt = tmgr.getPreparedStatement(sbSql.toString());
        if (null == pstmt) {
            logger.error("(InformixFldrOffsDAO.getParfldrIDListForMove) Fail to tm.getPreparedStatement()");
            return 3000;
        }
        
        try {        
            DAOUtil.set(pstmt, aParam);
            rs = pstmt.executeQuery();
            
            while (rs.next()) {
            	aParFldrID.add(DAOUtil.getString(rs, 1));                
            }
        }
        catch (SQLException sqle)
        {            
            logger.error("(InformixFldrOffsDAO.getParfldrIDListForMove) SQLException("+sqle.getErrorCode()+","+sqle.getMessage()+")");
            // The list keeps whatever was added before the exception; the method still returns 0.
            return 0;
        }
        catch (Exception ex)
        {
            logger.error("(InformixFldrOffsDAO.getParfldrIDListForMove) Exception", ex);
            return 0;
        }
        finally {                
            DAOUtil.dumpSQL(logger, "(InformixFldrOffsDAO.getParfldrIDListForMove)", sbSql.toString(), aParam);
            tmgr.closeConnection(rs, pstmt);
        }
    
        return 0;
    }
    
    
    /**
     * 서브폴더 조회
     */
    protected int getFldrIDListForDeleteOffsprsToMove(HS_ID hsFldrID, 
                                                      HS_ID hsViewUserID, 
                                                      List aFldrID
                                                      )
    {
        StringBuffer sbSql = new StringBuffer();
        ArrayList aParam = new ArrayList();

        TManagerIF tmgr = TManagerFactory.getInstance();
        PreparedStatement pstmt = null;
        ResultSet rs = null; 

        sbSql.append(" select FLDRID ")        	 
    		 .append("\t from FLDROFFSPRS ")
    		 .append("  where PARFLDRID = ? ")
        	 .append(" \t  and USERID = ? ");

        aParam.add(hsFldrID.toString()); 
        aParam.add(hsViewUserID.toString());

        pstmt = tmgr.getPreparedStatement(sbSql.toString());
        if (null == pstmt) {
        	logger.error("(InformixFldrOffsDAO.getFldrIDListForDeleteOffsprsToMove) Fail to tm.getPreparedStatement()");  
            return 3000;
        }
        
        try {        
	        DAOUtil.set(pstmt, aParam);
	        rs = pstmt.executeQuery();
	        
	        while (rs.next()) {
	        	aFldrID.add(DAOUtil.getString(rs, 1));	            
	        }
	    }
	    catch (SQLException sqle)
	    {	        
	        logger.error("(InformixFldrOffsDAO.getFldrIDListForDeleteOffsprsToMove) SQLException("+sqle.getErrorCode()+","+sqle.getMessage()+")");
			return 0;
	    }
	    catch (Exception ex)
	    {
	    	logger.error("(InformixFldrOffsDAO.getFldrIDListForDeleteOffsprsToMove) Exception", ex);
			return 0;
	    }
	    finally {		    
			DAOUtil.dumpSQL(logger, "(InformixFldrOffsDAO.getFldrIDListForDeleteOffsprsToMove)", sbSql.toString(), aParam);
			tmgr.closeConnection(rs, pstmt);
	    }

	    return 0;
    }   

    /**
     * Writes one row (parent, hsFldrID, hsUserID) per id returned by getOffsprsToInsert, which,
     * unlike the lookups above, receives tm; a non-zero result logs an error and adds nothing.
     */
    public void insertFldrOffs( HS_ID hsFldrID, HS_ID hsParFldrID, HS_ID hsUserID, TManagerIF tm)
    {
        if (logger.isDebugEnabled() ) {
            logger.debug("[FLDR](insertFldrOffsprs) informix.insertFldrOffsprs (new-version) ");
        }
        int rc = 0;
        ArrayList aParFldrIDs = new ArrayList();
        rc = fldrFindDAO.getOffsprsToInsert(hsFldrID, hsParFldrID, hsUserID, aParFldrIDs, tm);
        if ( rc != 0 ) {
            logger.error("[FLDR](insertFldrOffs.informix) getOffsprsToInsert Fail ");
            return;
        }
                        
        // Each entry is cast to HS_ID, so getOffsprsToInsert must fill the list with HS_ID
        // objects; three parents give three separate inserts on tm.
        for ( int i = 0 ; i < aParFldrIDs.size() ; i++)
        {            
            if (logger.isDebugEnabled() ) {
                logger.debug( ">> FLDROFFSPRS : " + ((HS_ID)aParFldrIDs.get(i)).toString() + "," + hsFldrID.toString() + "," + hsUserID.toString() );
            }
            StringBuffer sbSql = new StringBuffer();
            ArrayList parm = new ArrayList();            
            sbSql.append(" insert into FLDROFFSPRS (PARFLDRID, FLDRID, USERID) ");
            sbSql.append(" values ( ? , ? , ? ) ");
            parm.add( ((HS_ID)aParFldrIDs.get(i)).toString() ); 
            parm.add( hsFldrID.toString() );
            parm.add( hsUserID.toString() );
            tm.addTransaction(sbSql.toString(), parm );
        }        
    }       
}
