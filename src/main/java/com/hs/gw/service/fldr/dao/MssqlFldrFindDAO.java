/*
 * Builds SQL Server query text and ordered bind-parameter lists for folder lookups, and runs a few
 * existence checks. The setSQLFor methods only append SQL to a caller-supplied StringBuffer and
 * values to an ArrayList, so the caller must bind the list in order against the placeholders. Each
 * returns 0 on success or 3000 for an unrecognized selector. Two recursive CTE strings walk the
 * dept_global hierarchy and are put in front of the tree and share-owner queries when the
 * useinternaldept flag is set. The is methods take a TManagerIF, run one TOP(1) query and map a
 * found row to a nonzero code.
 */
package com.hs.gw.service.fldr.dao;

import com.hs.gw.common.HS_ID;
import com.hs.gw.common.dao.util.DAOUtil;
import com.hs.gw.common.log.EL;
import com.hs.gw.service.fldr.bizproc.FldrMngUtil;
import com.hs.gw.service.fldr.info.FldrInfo;
import com.hs.gw.service.fldr.info.FldrMngInfo;
import com.hs.gw.service.fldr.info.TreeInfo;
import com.hs.gw.service.tmanager.TManagerIF;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * The logger, the usepolicy and useinternaldept flags and the szSQL and sbSQL fragments used here
 * are not declared in this class and come from the superclass.
 */
public class MssqlFldrFindDAO extends AnsiFldrFindDAO
{
	/**
	 * Recursive CTE that lists a department and all its ancestors. The anchor row matches the
	 * single placeholder, and each step adds the row whose dept_id equals the previous row's
	 * par_id. Because the CTE opens the statement, that placeholder must be the first value bound.
	 */
	static private String CTE_UP_DEPT_GLOBAL = 
			"WITH cte_up_dept_global "+
			"AS (SELECT dg.dept_id,dg.par_id,dg.rep_f,dg.status,dg.dept_name "+
			"     FROM dept_global dg "+
			"    WHERE dg.dept_id = ? "+
			"   UNION ALL "+
			"   SELECT dg.dept_id,dg.par_id,dg.rep_f,dg.status,dg.dept_name "+
			"     FROM dept_global dg, cte_up_dept_global cdg "+
			"    WHERE cdg.par_id = dg.dept_id)";
	
	/**
	 * Adds cte_dn_dept_global on top of the upward walk. It takes one row of the ancestor chain
	 * with rep_f '1' and status other than '4', then recursively adds every department whose
	 * par_id is already in the set, so it yields that department and all its descendants. Only the
	 * one placeholder from CTE_UP_DEPT_GLOBAL remains.
	 */
	static private String CTE_UP_DN_DEPT_GLOBAL = new StringBuffer()
			.append(CTE_UP_DEPT_GLOBAL).append(", ")
			.append(" \tcte_dn_dept_global ")
			.append(" \tAS (SELECT TOP (1) dg.dept_id,dg.par_id,dg.rep_f,dg.status,dg.dept_name")
			.append("         FROM cte_up_dept_global dg")
			.append("        WHERE dg.rep_f = '1' ")
			.append("          AND dg.status <> '4'")
			.append("       UNION ALL ")
			.append("       SELECT dg.dept_id,dg.par_id,dg.rep_f,dg.status,dg.dept_name")
			.append("         FROM dept_global dg, cte_dn_dept_global cdg")
			.append("        WHERE cdg.dept_id = dg.par_id)")
			.toString();
	
	/**
	 * Assembles the tree query in five buffers (columns, from, where, group by and order by) so
	 * that addTreeCond can extend each one before they are joined in that order into sbSql.
	 * Returns 3000 for an unsupported nTreeType, the addTreeCond code if that fails, and 0
	 * otherwise.
	 */
	public int setSQLForGetFldrTree(TreeInfo ti, 
	                            StringBuffer sbSql, ArrayList parm,
	                            TManagerIF tm)
	{
	    if( logger.isDebugEnabled() )
    		logger.debug("[MssqlFldrFindDAO.setSQLForGetFldrTree] START");
		
		int rc = 0;
		StringBuffer sbCols = new StringBuffer(szSQLGetTreeCols);
		StringBuffer sbFrom = new StringBuffer();
		StringBuffer sbBody = new StringBuffer(" where ");
		StringBuffer sbGroup = new StringBuffer(szSQLGetTreeGroupBy_TREE);
		StringBuffer sbOrder;
		
	    // Rows are sorted on the ten per-level sequence columns of FLDRSTRUCTURE, so the result
	    // comes out ordered level by level.
	    sbOrder = new StringBuffer(" order by fs.LEVEL1SEQ, " +
                                       " fs.LEVEL2SEQ, " +
                                       " fs.LEVEL3SEQ, " +
                                       " fs.LEVEL4SEQ, " +
                                       " fs.LEVEL5SEQ,  " +
                                       " fs.LEVEL6SEQ, " +
                                       " fs.LEVEL7SEQ, " +
                                       " fs.LEVEL8SEQ, " +
                                       " fs.LEVEL9SEQ, " +
                                       " fs.LEVEL10SEQ "); 
		switch(ti.nTreeType)
		{
    		case 1:
    		case 2:
    		case 3:
    		case 5:

    		    // One body fragment is chosen here and its owner values are bound first. The five
    		    // values below follow them, so each fragment must keep that placeholder order.
    		    if( !usepolicy )
    		    {
            		    
						if( !useinternaldept )
						{
							// 트리
							sbBody.append(szSQLGetTreeBody_NORMAL);
							parm.add(ti.hsOwnDeptID.toString());    //f.OWNERID = ?  
							parm.add(ti.hsOwnUserID.toString());    // fa.AUTHUNIT = '1' AND f.OWNERID = ?   
						}
						else
						{
							sbBody.append(szSQLGetTreeBody_TYPESHARED);
							// This first value binds the CTE_UP_DEPT_GLOBAL anchor, which is
							// prefixed to sbSql later. substring(11) passes the ID text from index
							// 11 onward, so an ID string shorter than 11 characters throws
							// StringIndexOutOfBoundsException.
							parm.add(ti.hsOwnDeptID.toString().substring(11));    //dg.dept_id = ?  
							parm.add(ti.hsOwnDeptID.toString());  //f.OWNERID = ?  
							parm.add(ti.hsOwnUserID.toString());  //   fa.AUTHUNIT = '1' AND f.OWNERID = ?  
						}
    		    }
        		else
        		{
        			sbBody.append(szSQLGetTreeBody_POLICY);
        			parm.add(ti.hsOwnDeptID.toString());    //f.OWNERID = ?  
        			parm.add(ti.hsOwnUserID.toString());    // fa.AUTHUNIT = '1' AND f.OWNERID = ?   
        		}
	
    		    // 트리
        		parm.add(ti.hsDeptID.toString());           //f.OWNERID = ?
        		parm.add(ti.hsUserID.toString().substring(11));//    dg.dept_id = ?
        	    parm.add(ti.hsUserID.toString());           //   fa.AUTHUNIT = '2' AND f.OWNERID = ?
				parm.add(ti.hsUserID.toString().substring(11));//dg.dept_id = ? 
        	    parm.add(ti.getViewUserID().toString());    // fa.AUTHUNIT = '3' AND fa.AUTHPERSON = ?  
        	    
    
        	    sbFrom.append(" from FOLDER f, FLDRAUTH fa, FLDRSTRUCTURE fs  ");											
    			break;
    			
    		case 4:
    			// Bookmark trees are built entirely by the inherited helper, which fills the where
    			// and from buffers and the parameters itself.
    			setSQLForGetBookMarkFldrTree(sbBody, sbFrom, parm, ti, tm);
    		    break;
    		    
    		case 7:		//부서기준 트리
    			if( !usepolicy )
    			{
    			    sbBody.append(szSQLGetTreeBody_seldept_NORMAL);
    			}
    			else
    			{
    				sbBody.append(szSQLGetTreeBody_seldept_POLICY);
    			}
    			
				// The department-based tree binds three values: the owner department, ti.hsDeptID
				// and the viewing user.
				sbFrom.append(" from FOLDER f, FLDRAUTH fa, FLDRSTRUCTURE fs  ");											
    			parm.add(ti.hsOwnDeptID.toString());
				parm.add(ti.hsDeptID.toString());
				parm.add(ti.getViewUserID().toString());
    		    break;
    			    
    		default:
    		    logger.error(new StringBuffer()
							     .append("[FLDR] (setSQLForGetFldrTree) Unknown TreeType(")
							     .append(ti.nTreeType)
							     .append(")")
							     .toString());
    			// Nothing has been appended to sbSql or parm yet, so the caller's buffers are left
    			// untouched.
    			return 3000;
		}
		
		// add condition for define tree
		rc = addTreeCond(ti, sbCols, sbFrom, sbBody, sbGroup, sbOrder, parm);
		if ( rc != 0 )
		{
			logger.error("[FLDR] (setSQLForGetFldrTree) addTreeCond Fail ");
			return rc;
		}
		
		// The CTE is written to sbSql before the SELECT columns because a WITH clause must open
		// the statement. It is added only for the cases whose body came from
		// szSQLGetTreeBody_TYPESHARED, and it matches the anchor value bound first there.
		if( !usepolicy )
		{
			if( useinternaldept )
			{
				switch(ti.nTreeType)
				{
				case 1:
				case 2:
				case 3:
				case 5:
					sbSql.append(CTE_UP_DEPT_GLOBAL);
					break;
				}
			}
		}
		// sbSql is only appended to, so a caller that reuses the buffer must clear it first.
		sbSql .append(sbCols.toString())
			  .append(sbFrom.toString())
			  .append(sbBody.toString())
			  .append(sbGroup.toString())
			  .append(sbOrder.toString());
		
		return rc;
	}
	
	/**
	 * Last sibling under the given parent folder, followed by an empty 'N' row.
	 */
	public static String szSQLSelectPrevAndNextInfo_LOWER =
		"select 'P', max(fs.FLDRID) FLDRID,"
			+ " max(fs.VIEWSIBSEQ) VIEWSIBSEQ "
			+ "  from FLDRSTRUCTURE fs "
			+ " where fs.VIEWPARID = ?"
			+ " and USERID = ?" 
			+ " \t   and fs.VIEWSIBSEQ ="
			+ " \t       (select max(VIEWSIBSEQ)"
			+ " \t\t      from FLDRSTRUCTURE" 
			+ " \t\t\t where VIEWPARID = ?"  
			+ " and USERID = ?)"
			+ "  UNION ALL" 
			+ " select 'N', NULL FLDRID, 0 VIEWSIBSEQ " ;
	
	/**
	 * First sibling under the given parent folder, followed by an empty 'N' row.
	 */
	public static final String szSQLSelectPrevAndNextInfo_PREV = "select TOP(1) 'P', FLDRID, VIEWSIBSEQ " +
														   "  from FLDRSTRUCTURE fs " +
														   " where fs.VIEWPARID = ? and fs.USERID = ? " + 
														   "   and fs.VIEWSIBSEQ = (select min(VIEWSIBSEQ) from FLDRSTRUCTURE where VIEWPARID = ? and USERID = ?) " +
														   "union all " +
														   "select 'N', NULL FLDRID, 0 VIEWSIBSEQ " ;
	
	/**
	 * Builds the previous/next sibling query for the given position.
	 */
	static public int setSQLForPrevAndNextInfo(FldrMngInfo fmi, HS_ID hsParFldrID, StringBuffer sbSql, ArrayList parm)
	{
		int rc = 0;
	
		// cPos selects the query. '1' and '3' return the first or the last child of hsParFldrID as
		// the 'P' row. '2' returns the target folder itself as 'P' and its next sibling as 'N'.
		// Each query joins a 'P' row to an 'N' row with UNION ALL.
		switch(fmi.cPos)
		{
			// first
			case '1' :
				sbSql.append(szSQLSelectPrevAndNextInfo_PREV);
				parm.add(hsParFldrID.toString());
				parm.add(fmi.getViewUserID().toString());
				parm.add(hsParFldrID.toString());
				parm.add(fmi.getViewUserID().toString());
				break;
   			case '3' :
   				// max() is an aggregate with no GROUP BY, so this branch always yields a 'P' row,
   				// holding NULLs when the parent has no children. The TOP(1) query of case '1'
   				// yields no 'P' row in that case.
   				sbSql.append(szSQLSelectPrevAndNextInfo_LOWER);
   				parm.add(hsParFldrID.toString());
   				parm.add(fmi.getViewUserID().toString());
    			parm.add(hsParFldrID.toString());
    			parm.add(fmi.getViewUserID().toString());
   				break;
				// nor
   			case '2' : 
   				// Example: siblings with VIEWSIBSEQ 10, 20 and 30 and the target at 20 give 'P' =
   				// the target with 20 and 'N' = the folder at 30. With the target at 30, min() runs
   				// over no rows and gives an 'N' row of NULLs.
   				sbSql.append("select 'P', FLDRID FLDRID,"
						   + " VIEWSIBSEQ VIEWSIBSEQ "
						   + "  from FLDRSTRUCTURE "
						   + " where FLDRID = ? and USERID = ? "
						   +"UNION ALL " 
						   +"select 'N', min(fs.FLDRID) FLDRID,"
						   +" min(fs.VIEWSIBSEQ) VIEWSIBSEQ "
						   +"  from FLDRSTRUCTURE fs " 
						   + " where fs.VIEWPARID = ?"
						   + " and fs.USERID = ?"
						   + " \t   and fs.VIEWSIBSEQ =" 
						   + " \t       (select min(fs2.VIEWSIBSEQ)" 
						   + " \t\t      from FLDRSTRUCTURE fs2"
						   + " \t\t     where fs2.VIEWPARID = ?"
						   + " and fs2.USERID = ?"
						   + " \t\t\t       and fs2.VIEWSIBSEQ > "
						   + "\t\t\t\t\t   (select VIEWSIBSEQ "
						   + "\t\t\t\t\t\t  from FLDRSTRUCTURE "
						   + "\t\t\t\t\t\t where FLDRID = ? "
						   + "and USERID = ? )) ") ;
   								
                                // Eight values in placeholder order; the first is the target
                                // folder ID compared with FLDRID in the 'P' branch.
                                parm.add(fmi.hsTgtFldrID.toString());
   								parm.add(fmi.getViewUserID().toString());
   								parm.add(hsParFldrID.toString());    	   //fs.VIEWPARID = ?
                                parm.add(fmi.getViewUserID().toString());    //and fs.USERID = ?
    							// The parent folder ID is bound again for the fs2.VIEWPARID
    							// placeholder.
    							parm.add(hsParFldrID.toString());    //and fs2.VIEWPARID = ?
                                parm.add(fmi.getViewUserID().toString());    //and fs2.USERID = ?
                                parm.add(fmi.hsTgtFldrID.toString());    //where FLDRID = ?
                                parm.add(fmi.getViewUserID().toString());    //and USERID = ?
   				                break;
   				                
			default :
				// Any other cPos appends nothing to sbSql or parm.
				rc = 3000;
		}

		return rc;
	}
	
	/**
	 * Share-owner query for users in internal-department mode. The first placeholder is the CTE
	 * anchor. Five more follow in order: AUTHPERSON for unit '3', AUTHPERSON for unit '2', the
	 * excluded GRANTER for unit '1', and the two excluded OWNERIDs for owner types '3' and '2'. An
	 * owner must equal a fixed prefix joined by DAOUtil.getConcatSql to a USR_GLOBAL user ID whose
	 * department lies in cte_dn_dept_global.
	 */
	static public StringBuffer sbSQLGetShareInternalUsers = 
		new StringBuffer().append(CTE_UP_DN_DEPT_GLOBAL)
						  .append(" select f.OWNERID, ug.NAME, ug.DEPT_ID, ug.DEPT_NAME ")
				 		  .append("   from FOLDER f, FLDRAUTH fa, USR_GLOBAL ug, cte_dn_dept_global dg")
				 		  .append("  where (  (fa.AUTHPERSON = ? and fa.AUTHUNIT = '") 
				 		  .append('3').append("' )  ")
				 		  .append("        or (fa.AUTHPERSON = ? and fa.AUTHUNIT = '") 
			 		      .append('2').append("' )  ")
				 		  .append("        or (fa.GRANTER   <> ? and fa.AUTHUNIT = '")
				 		  .append('1').append("' )) ")
				 		  .append("        and fa.FLDRID = f.FLDRID ")
				 		  .append("        and ((f.OWNERID <> ? ) or (f.OWNERTYPE <> '")
				 		  .append('3').append("')) ")
				 		  .append("        and ((f.OWNERID <> ? ) or (f.OWNERTYPE <> '")
				 		  .append('2').append("')) ")

					      .append(new StringBuffer().append("        and f.OWNERID = '")
	         			  .append("00000000010")
	         			  .append("'")
	         			  .append(DAOUtil.getConcatSql())
	         			  .append("ug.USER_ID ").toString())
	         			  
	         			  .append("        and ug.dept_id = dg.dept_id ");
	
	
	/**
	 * Department counterpart of the users query, with the same six placeholders in the same order.
	 * The owner must equal a fixed prefix joined to a department ID from cte_dn_dept_global. The
	 * two user columns are selected as null so that both queries return four columns.
	 */
	static public StringBuffer sbSQLGetShareInternalDepts = 
		new StringBuffer().append(CTE_UP_DN_DEPT_GLOBAL)
						  .append(" select null, null, f.OWNERID, dg.DEPT_NAME ")
				 		  .append("   from FOLDER f, FLDRAUTH fa, cte_dn_dept_global dg")
				 		  .append("  where (  (fa.AUTHPERSON = ? and fa.AUTHUNIT = '")
				 		  .append('3').append("' ) ")
				 		  .append("        or (fa.AUTHPERSON = ? and fa.AUTHUNIT = '") 
			 		      .append('2').append("' )  ")
				 		  .append("        or (fa.GRANTER   <> ? and fa.AUTHUNIT = '")
				 		  .append('1')
				 		  .append("' )) ")
				 		  .append("        and fa.FLDRID = f.FLDRID ")
				 		  .append("        and ((f.OWNERID <> ? ) or (f.OWNERTYPE <> '")
				 		  .append('3').append("')) ")
				 		  .append("        and ((f.OWNERID <> ? ) or (f.OWNERTYPE <> '")
				 		  .append('2').append("')) ")
	         			  
				 		  .append(new StringBuffer().append("        and f.OWNERID = '")
	         			  .append("00000655370")
	         			  .append("'")
	         			  .append(DAOUtil.getConcatSql())
	         			  .append("dg.DEPT_ID ")
	         			  .toString());
	
	/**
	 * nOwnerType is compared with the char values of '3' (51) and '2' (50), so callers must pass
	 * the character codes and not the digits 3 or 2. Any other value logs an error and returns
	 * 3000.
	 */
	public int setSQLForGetShareFldrOwner(HS_ID hsUserID, HS_ID hsDeptID,
										  int nApplType, int nOwnerType, 
										  StringBuffer sbSql, ArrayList parm)
	{
		int		rc = 0;

		/// 사용자인 경우
		if ( nOwnerType == '3' )
		{
			if( !useinternaldept ) 
			{
				sbSql.append(sbSQLGetShareUsers.toString());
			}
			else
			{	
				sbSql.append(sbSQLGetShareInternalUsers.toString());
				// Binds the CTE anchor first, ahead of the five shared values added below.
				parm.add(hsDeptID.toString().substring(11));
			}
		}
		/// 부서인 경우
		else if ( nOwnerType == '2' )
		{
			if( !useinternaldept )
			{
				sbSql.append(sbSQLGetShareDepts.toString());
			}
			else
			{	
				sbSql.append(sbSQLGetShareInternalDepts.toString());
				parm.add(hsDeptID.toString().substring(11));
			}
		}
		else
		{
			logger.error(new StringBuffer()
								.append("[FLDR] (setSQLForGetShareFldrOwner) Unknown OwnerType(")
								.append(nOwnerType)
								.append(")")
								.toString());
			return 3000;
		}
		
		// for cond
		parm.add(hsUserID.toString());
		parm.add(hsDeptID.toString());
		parm.add(new Character('1').toString());
		parm.add(hsUserID.toString());
		parm.add(hsDeptID.toString());
		// An nApplType of 1 adds no APPLTYPE filter. The filter is appended before GROUP BY so
		// that it stays inside the WHERE clause.
		if ( nApplType != 1 )
		{
			sbSql.append(" and f.APPLTYPE = ? ");
			parm.add(new Integer(nApplType));
		}
		// Grouping on every selected column returns each owner once, even when several shared
		// folders or auth rows match.
		if ( nOwnerType == '3' )
		{
			sbSql.append(" group by f.OWNERID, ug.NAME, ug.DEPT_ID, ug.DEPT_NAME ");
		}	
		else if ( nOwnerType == '2' )
		{
			sbSql.append(" group by f.OWNERID, dg.DEPT_NAME ");
		}

		return rc;
	}
	
	/**
	 * 휴지통 이동시 폴더에 결재진행중인 문서가
	 * 있는지 확인하여 있으면 종료 아니면 계속 진행
	 * 
	 * */
	public int isEmptyFldr(FldrInfo fldrInfo, TManagerIF tm) 
	{
        int rc = 0;
        
        PreparedStatement stmt = null;
        ResultSet rs = null;

        StringBuffer sbSql = new StringBuffer();
        ArrayList param = new ArrayList(1);
        
        // The member table name depends on the application type and ID. A TOP(1) join with
        // APPROVAL checks whether any member of the folder is an approval entry.
        sbSql.append(" select TOP(1) fm.FLDRMBRID ")
        	 .append(" from APPROVAL ai, ")
        	 .append(FldrMngUtil.getFldrmbrTableName(fldrInfo.ulApplType, fldrInfo.ulApplID))
        	 .append(" fm ")
        	 .append(" WHERE fm.FLDRID = ? AND fm.FLDRMBRID = ai.APPRID");
        
        if ( (stmt = tm.getPreparedStatement(sbSql.toString())) == null )
        {
            logger.error("[FLDR] (isEmptyFldr) getPreparedStatement() Fail ");
            return 3000;
        }
        
        try
        {
    		param.add(fldrInfo.hsFldrID.toString()); //fm.FLDRID = ?
    		DAOUtil.set(stmt, param);
    		rs = stmt.executeQuery();
    		// A single row is enough to return 7107. With no row, rc stays 0.
    		if ( rs.next() )
    		{
    			rc = 7107;
    		}
        }
        catch ( SQLException e )
        {
            logger.error(new StringBuffer().append("[FLDR] (isEmptyFldr) ")
									         .append("SQLException(")
				 					         .append(e.getErrorCode())
				 					         .append(",")
				 					         .append(e.getMessage())
				 					         .append(")")
				 					         .toString());
            // SQL errors are offset by 20000, so an error code of 5 becomes 20005. The finally
            // block still closes the result set and the statement before this return.
            rc = 20000 + e.getErrorCode();
            return rc;
        }
        finally
        {
        	if( logger.isDebugEnabled() )
        		DAOUtil.dumpSQL(logger, "isEmptyFldr", sbSql.toString(), param);
            tm.closeConnection(rs, stmt);
        }
        
        return rc;
	}
	 
	 /**
	* 폴더 처리중인지 확인
	* */
	public int isDoingApproval(FldrInfo fldrInfo, TManagerIF tm)
	{
		if( logger.isDebugEnabled() )
			logger.debug("[MssqlFldrFindDAO] isDoingApproval is Start");

		int rc = 0;
	
		PreparedStatement stmt = null;
	    ResultSet rs = null;
	
		StringBuffer sbSql = new StringBuffer();
		ArrayList param = new ArrayList(2);
	
		// Looks for any approval in this folder whose APPROVALSTATUS is not 32. A match returns
		// 7112.
		sbSql.append(" select TOP(1) a.folderid")
			.append("   from APPROVAL a ")
			.append("  where a.FOLDERID = ? and a.APPROVALSTATUS != ?");
	
		if ( (stmt = tm.getPreparedStatement(sbSql.toString())) == null )
		{
			// A prepare failure is reported through EL and not through the logger, and the method
			// returns 3000 before any query runs.
			EL.DisplayErrorCode( 3000,
								"[MssqlFldrFindDAO.isDoingApproval()] tm.prepareStatement() Fail",
								"[MssqlFldrFindDAO.isDoingApproval()]");
			return 3000;
		}
	
		try
		{
			param.add(fldrInfo.hsFldrID.toString());
			param.add(new Integer(32));
			DAOUtil.set(stmt, param);
            rs = stmt.executeQuery();
            if ( rs.next() )
            {
            	rc = 7112;
            }
		}
		catch ( SQLException e )
		{
			rc = 20000 + e.getErrorCode();
			EL.DisplayErrorCode( rc,
					             new StringBuffer().append("[MssqlFldrFindDAO.isDoingApproval()] SQLException(")
 					     		     				 .append(e.getErrorCode())
 					     		     				 .append(",")
 					     		     				 .append(e.getMessage())
 					     		     				 .append(")")
 					     		     				 .toString(), 
						        "[MssqlFldrFindDAO.isDoingApproval()]");
			return rc;
		}
		finally
		{
			if( logger.isDebugEnabled() )
				DAOUtil.dumpSQL(logger, "isTerminalFldr", sbSql.toString(), param);
			tm.closeConnection(rs, stmt);
		}
		
		if( logger.isDebugEnabled() )
			logger.debug(new StringBuffer().append("[MssqlFldrFindDAO] isDoingApproval is End. rc =").append(rc).toString());
		
		return rc;
	}
	
	/**
	 * Checks whether any of this folder's members in the fldrmbr table is an apprform form.
	 * Returns 7110 if one is found, 0 if none is, the openConnection code if that call fails, or
	 * 20000 plus the SQL error code.
	 */
	public int isExistApprForm(FldrInfo fldrInfo, TManagerIF tm) 
	{
		// Starts at 3000 until openConnection sets rc.
		int rc = 3000;
		String query = "  select TOP(1) fldrid" + 
						"  from fldrmbr fm, apprform af" + 
						"  where fm.fldrid = ?" + 
						"  and fm.fldrmbrid = af.formid";
		PreparedStatement pstmt = null;
		ResultSet rs = null;
	
		if ( logger.isDebugEnabled() ) {
			logger.debug(new StringBuffer().append("[AnsiFldrFindDAO.isExistApprForm] START, hsFldrID = ").append(fldrInfo.hsFldrID).toString());
			logger.debug(new StringBuffer().append("[AnsiFldrFindDAO.isExistApprForm] query = ").append(query).toString()); 	
		}
	
		try {
	
			// Unlike the two methods above, this one opens the connection itself. A nonzero result
			// skips the query and leaves rs null; the null check below covers that path, and the
			// code is returned as is.
			rc = tm.openConnection();
	
			if( 0 == rc ) {
				pstmt = tm.prepareStatement(query);
	
				pstmt.setString(1, fldrInfo.hsFldrID.toString() );
	
				rs = pstmt.executeQuery();
			}
	
			if ( rs != null && rs.next() ) {
				rc = 7110;
			}
		} catch (SQLException e) {
			logger.error( new StringBuffer().append("[AnsiFldrFindDAO.isExistApprForm] SQLException occured..").append(query).append(" , ").append(fldrInfo.hsFldrID.toString()).toString() );
			rc = 20000 + e.getErrorCode();
			return rc;
		} finally {
			tm.closeConnection(rs, pstmt);
		}
		return rc;
	}
}
