/*
 * Returns department-hierarchy SQL chosen by DAOUtil.getDatabaseType(): type 1 gets the Oracle
 * CONNECT BY text, type 3 the Informix procedure call, and any other type logs an error and yields
 * null. The parent query text is the same for both supported types.
 */
package com.hs.gw.statistics.dao;

import com.hs.gw.common.dao.util.DAOUtil;

import org.apache.log4j.Logger;

public class QueryGenerator
{
	static Logger logger = Logger.getLogger(QueryGenerator.class);
	
	/**
	 * Lists direct children of the bound department; par_id != dept_id drops a row naming itself
	 * as parent.
	 */
	private static String PARENT_HIARACHY_QUERY = "select dept_id from dept_global where par_id = ? and par_id != dept_id and (box_f = 1 or recv_box_f = 1)";
	
	private static String BASIC_HIARACHY_QUERY_INFORMIX = "EXECUTE PROCEDURE GET_DEPT_LIST_SUBTREE( ? )";
	private static final String m_colD = "\n dept_id,sv_id,rep_f,box_f,recv_box_f,audit_f,log_make_f,inke_dept_f,in_controller_f,out_controller_f,report_control_f,law_control_f,def_flow_end_f,LPAD('  ',2*(LEVEL - 1)) || DEPT_NAME as dept_name_alias,dept_code,abbreviation,abbreviation2,sender1,par_id,seq";

	/**
	 * Walks down from the bound department; Oracle applies the WHERE filter after building the
	 * tree, and the LPAD indents names two spaces per level, so level 3 gets four spaces and level
	 * 1 none.
	 */
	public static String BASIC_HIARACHY_QUERY_ORACLE = "\n SELECT " + 
														m_colD + "\n "
														+" FROM dept_global \n "
														+" where (box_f = 1 or recv_box_f = 1)\n "
														+" CONNECT BY PRIOR dept_id=par_id START WITH dept_id=?";
	
	public static String genHiarchyBasic()
	{
		StringBuffer sb = new StringBuffer();
		switch (DAOUtil.getDatabaseType())
		{
		case 1: // oracle
		{
			sb.append(BASIC_HIARACHY_QUERY_ORACLE);
			break;
		}
		case 3: // informix
		{
			sb.append(BASIC_HIARACHY_QUERY_INFORMIX);
			break;
		}
		default:
		{
			logger.error("[statistic] QueryGenerator Initialization Fail. (Wrong DBType)");
			return null;
		}
		}
		return sb.toString();
	}
	
	public static String genHiarchyIsParent()
	{
		StringBuffer sb = new StringBuffer();
		switch (DAOUtil.getDatabaseType())
		{
		case 1: // oracle
		{
			sb.append(PARENT_HIARACHY_QUERY);
			break;
		}
		case 3: // informix
		{
			sb.append(PARENT_HIARACHY_QUERY);
			break;
		}
		default:
		{
			logger.error("[statistic] QueryGenerator Initialization Fail. (Wrong DBType)");
			return null;
		}
		}
		return sb.toString();
	}
	
	
}
