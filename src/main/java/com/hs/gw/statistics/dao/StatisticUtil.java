/*
 * Builds the department hierarchy that the statistics screens report on, and supplies small
 * helpers for their SQL text and lists. getDeptList loads a subtree of Dept rows, using an Oracle
 * CONNECT BY query or an Informix procedure path chosen by DAOUtil.getDatabaseType().
 * initilizeAllDocTreatInfos passes those rows through setChildDescendancy, which collects each
 * department's descendant ids, and turns them into AbstractStatisticInfo rows plus optional total
 * rows. Department ids are handled as strings with a fixed "00000655370" prefix and ordered
 * numerically by the comparators here. The remaining static methods build quoted id and year lists
 * for SQL IN clauses.
 */
package com.hs.gw.statistics.dao;

import com.hs.frmwk.hrmi.ConnectionSourceRepository;
import com.hs.gw.common.dao.util.DAOUtil;
import com.hs.gw.org.consts.DsConstants;
import com.hs.gw.org.info.Dept;
import com.hs.gw.service.tmanager.TManagerIF;
import com.hs.gw.statistics.info.AbstractStatisticInfo;
import com.hs.gw.statistics.info.DeptWrapped;
import com.hs.gw.statistics.info.StatisticInfoFactory;
import com.hs.gw.statistics.info.StatisticQueryInfo;
import com.hs.gw.statistics.util.StatFig;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import org.apache.log4j.Logger;

public class StatisticUtil implements DsConstants
{
	static Logger logger=Logger.getLogger(StatisticUtil.class);
	// database type 3 is Informix
	private static boolean isInformix = DAOUtil.getDatabaseType() == 3;
	public static String jspName = "";

	/**
	 * Column list for the Oracle subtree query; LPAD with LEVEL puts two spaces per level below
	 * the start node in front of dept_name_alias, which lPadding later measures.
	 */
	private static final String m_colD="\n dept_id,sv_id,rep_f,box_f,recv_box_f,audit_f,log_make_f,inke_dept_f,in_controller_f,out_controller_f,report_control_f,law_control_f,def_flow_end_f,LPAD('  ',2*(LEVEL - 1))"
		+ " || DEPT_NAME as dept_name_alias,dept_code,abbreviation,abbreviation2,sender1,par_id,seq";

	/**
	 * Oracle hierarchical query: the start department bound to the single parameter and every
	 * department beneath it, in CONNECT BY traversal order.
	 */
	public static String SQL_DS_GET_DEPT_LIST_SUBTREE="\n SELECT "
		+m_colD
		+"\n  FROM dept_global \n  CONNECT BY PRIOR dept_id=par_id START WITH dept_id=?";
	
	/**
	 * Database-specific SQL generator from the factory, shared by every method here and created
	 * once when the class loads.
	 */
	static QueryGeneratorIF qIf = StatisticInfoFactory.instantiateQueryGenerator();

	/**
	 * Sorts the caller's list in place into numeric order, then searches it, so the list order
	 * changes as a side effect. Returns the index in the sorted list, or a negative value when the
	 * key is absent. It also returns -1 for an empty or null list and for a non-String key.
	 */
	public static int binarySearch(List list, Object key) 
	{
		if ( list == null || list.size() == 0)
		{
			return -1;
		}

		if (!(key instanceof String))
		{
			return -1;
		}

		Collections.sort(list, createStrNumberComparator());

		int result = Collections.binarySearch(list, key, createStrNumberComparator());

		return result;
	} 

	/**
	 * deptId must be in prefixed form ("00000655370" plus the org id), since both the index map
	 * and the comparator build keys that way. The search uses a sorted copy and then maps the hit
	 * back to its position in the unsorted statisticList. It returns -1 when no element matches.
	 */
	public static int findStatisticListIdx(List statisticList, String deptId)
	{
		Map idxMap = new HashMap();
		for (int i=0; i < statisticList.size(); i++)
		{
			AbstractStatisticInfo info = (AbstractStatisticInfo) statisticList.get(i);

			// convert the deptid for the shortcut
			idxMap.put("00000655370"+info.hsDeptID.toOrgString(), new Integer(i));
		}

		// Sorting a copy keeps the caller's order intact; Collections.sort here uses the elements'
		// own natural ordering. The binary search is only meaningful when that ordering matches
		// the numeric order of the prefixed ids.
		List dcStatisticList = new ArrayList(statisticList);
		Collections.sort(dcStatisticList);

		int realIdx = 0;
		// The comparator takes the list element first and the String key second, which is the
		// argument order Collections.binarySearch uses.
		int result = Collections.binarySearch(dcStatisticList, deptId, createStatisticInfoComparator());
		if (result < 0)
		{
			realIdx = -1;
		}
		else
		{
			Integer realIdxInteger = (Integer) idxMap.get(deptId);
			if (realIdxInteger == null)
			{
				logger.error("binary search cause error, tmpHashMap can not find the target object, " + deptId);
			}
			else
			{
				realIdx = realIdxInteger.intValue();
			}
		}

		return realIdx;
	}

	/**
	 * Orders numeric strings by value, not by text: "9" sorts before "10". Each string is parsed
	 * with the default-locale NumberFormat, and the sign of the difference gives the result.
	 */
	public static Comparator createStrNumberComparator()
	{
		Comparator c = new Comparator()
		{
			public int compare(Object o1, Object o2)
			{
				int cc = 0;
				String str1 = (String) o1;
				String str2 = (String) o2;

				NumberFormat nf = NumberFormat.getInstance();
				try
				{
					long result = nf.parse(str1).longValue() - nf.parse(str2).longValue();
					if (result > 0)
					{
						cc = 1;
					}
					else if (result < 0)
					{
						cc = -1;
					}
					else
					{
						cc = 0;
					}
				}
				catch (ParseException pe)
				{
					pe.printStackTrace();

					// for the exception treatment , comparator must be have -1 value
					cc = -1;
				}

				return cc;
			}
		};

		return c;
	}

	/**
	 * Compares an AbstractStatisticInfo (first argument) against a prefixed id String (second
	 * argument). It therefore fits Collections.binarySearch over info lists but cannot be used to
	 * sort either kind of list.
	 */
	public static Comparator createStatisticInfoComparator()
	{
		Comparator c = new Comparator()
		{
			public int compare(Object o1, Object o2)
			{
				int cc = 0;

				// 부서 아이디 앞에 서버 아이디를 붙여 처리 함
				String str1 = "00000655370" + ((AbstractStatisticInfo) o1).hsDeptID.toOrgString();
				String str2 = (String) o2;

				NumberFormat nf = NumberFormat.getInstance();
				try
				{
					long result = nf.parse(str1).longValue() - nf.parse(str2).longValue();
					if (result > 0)
					{
						cc = 1;
					}
					else if (result < 0)
					{
						cc = -1;
					}
					else
					{
						cc = 0;
					}
				}
				catch (ParseException pe)
				{
					pe.printStackTrace();

					// for the exception treatment , comparator must be have -1 value
					cc = -1;
				}

				return cc;
			}
		};

		return c;
	}

	public static void binarySort(List list)
	{
		Collections.sort(list, createStrNumberComparator());
	}
	
	/**
	 * Relies on List.toString and drops its brackets: a list of "1" and "2" gives "1, 2". Null or
	 * empty input gives "".
	 */
	public static String strList(List target)
	{
		if ( target == null || target.size() == 0)
		{
			return "";
		}
		
		String str = "" + target;
		str = str.substring(1, str.length() - 1);  
		
		return str;
	}
	
	
	/**
	 * Wraps each Dept in a DeptWrapped in the same order, so indexes line up with the input list;
	 * setChildDescendancy depends on this.
	 */
	public static List convert2WrappedDept(List depts)
	{
		List wrappedList = new ArrayList();
		
		logger.info("[convert2WrappedDept........] List depts size ==>" + depts.size());
		for (int i=0; i < depts.size(); i++)
		{
			wrappedList.add(new DeptWrapped((Dept)depts.get(i)));
		}
		
		return wrappedList;
	}
	
	/**
	 * For each department, runs the hierarchy query and records its children in the wrapper: child
	 * count, a childList of prefixed ids that starts with the department itself, whether any other
	 * returned department has a box flag, and strChilds. On Oracle, strChilds is the unquoted
	 * comma-joined prefixed ids. On Informix, it is the quoted list from getInformixDeptSQLChilds.
	 * Returns an empty list for empty input; an SQLException is logged and rethrown after all
	 * three JDBC objects are closed.
	 */
	public static List setChildDescendancy(TManagerIF tm, List depts) throws SQLException
	{
		logger.info("...setChildDescendancy starts...");
		List wrappedList = convert2WrappedDept(depts);
		
		if (wrappedList == null || wrappedList.size() == 0)
		{
			logger.error("wrappedList is NULL or size is 0");
			return new ArrayList();
		}
		
		String sql = qIf.genHiarchyIsParent();
		
		PreparedStatement pstmt = null;
		Statement stmt = null;
		ResultSet rs = null;

		if (depts==null||depts.size()==0)
			throw new IllegalArgumentException("[dao.StatisticUtil] List depts is NULL");
		
		try{
			logger.debug("dao.StatisticUtil SQL : "+ sql );

			pstmt = tm.getPreparedStatement(sql);

			// This plain Statement is only used by the Informix branch that builds strChilds.
			stmt = tm.getConnection().createStatement();
			
			for(int i=0; i < depts.size(); i++)
			{
				DeptWrapped wrappedDept = (DeptWrapped)wrappedList.get(i);
				wrappedDept.childList = new ArrayList();
				pstmt.setString(1,wrappedDept.dept.hsID.toOrgString());
				rs=pstmt.executeQuery();
				
				StringBuffer sb = new StringBuffer();
				String result = "";
				// The department's own prefixed id always leads both the string and childList.
				// With returned rows 15 and 16 for department 12, the string becomes the prefixed
				// ids 12,15,16.
				sb.append("00000655370").append(wrappedDept.dept.hsID.toOrgString()).append(",");
				wrappedDept.childList.add("00000655370"+wrappedDept.dept.hsID.toOrgString());
				boolean hasChildBox = false;
				while(rs.next()) 
				{
					wrappedDept.hasChild = true;
					// The row for the department itself is skipped here, so hasChildBox reflects
					// only other departments with box_f or recv_box_f set to "1".
					if( !rs.getString("dept_id").equals(wrappedDept.dept.hsID.toOrgString()) )
					{
						if( rs.getString("box_f").equals("1") || rs.getString("recv_box_f").equals("1") )
						{
							hasChildBox = true;
						}
					}

					wrappedDept.childCount++;
					sb.append("00000655370").append(rs.getString("dept_id")).append(",");

					wrappedDept.childList.add("00000655370"+rs.getString("dept_id"));
				}
				wrappedDept.hasChildBox = hasChildBox;
			
				if (sb.length() > 0)
				{
					result = sb.toString();
					result = result.substring(0, result.length() - 1);
				}

				if (wrappedDept.hasChild)
				{
					// strChilds stays unset for a department whose query returned no rows.
					wrappedDept.strChilds = ( isInformix ?  getInformixDeptSQLChilds(stmt, wrappedDept.dept.hsID.toOrgString()) : result);
				}
			}
			
			logger.info("...setChildDescendancy ends...");
		}catch(SQLException seq){
			seq.printStackTrace();
			logger.error("[dao.StatisticUtil]" +seq.getMessage());
			throw seq;
		}finally{
			if( rs != null ) rs.close();
			if( pstmt != null ) pstmt.close();
			if( stmt != null ) stmt.close();
		}

		return wrappedList;
	}

	/**
	 * Synchronized, so concurrent callers build their result lists one at a time. For each
	 * department it may add a total row first and then the department's own row to qInfoList. The
	 * department row is also registered in deptIdMap under hsID.toString(). Null or empty depts
	 * only logs and returns.
	 */
	public static synchronized void initilizeAllDocTreatInfos(TManagerIF tm, List qInfoList, List depts, Map deptIdMap, StatisticQueryInfo qinfo) throws SQLException
	{
		if (depts == null || depts.size() == 0)
		{
			logger.error("depts is NULL or its size is 0");
			return;
		}

		logger.info("start initilizeAllDocTreatInfos and setChildDescendancy");
		List wrappedDepts = setChildDescendancy(tm, depts);
		for (int i=0; i < wrappedDepts.size(); i++)
		{
			DeptWrapped wrappedDept = (DeptWrapped) wrappedDepts.get(i);
			AbstractStatisticInfo info = StatisticInfoFactory.instantiate(qinfo);
			
			// A null display mode is written back into qinfo as "0", so the caller's query info
			// changes; with "0" no total rows are produced.
			if (qinfo.displayMode==null)
				qinfo.displayMode="0";
			
			if( wrappedDept.hasChild && qinfo.displayMode!=null && !qinfo.displayMode.equals("0") )// 자식 기관이 존재하고 합계 표시 모드이면
			{
				AbstractStatisticInfo infoHap = StatisticInfoFactory.instantiate(qinfo);
				infoHap.hsDeptID = wrappedDept.dept.hsID;
				infoHap.strChilds = wrappedDept.strChilds;
				infoHap.childCount = wrappedDept.childCount;

				// lastIdx is the pad length when the pad has at least two characters, otherwise 0.
				// padding takes the first lastIdx+1 characters of the name and trimmedName starts
				// at lastIdx, so the character at lastIdx appears in both.
				int lastIdx = wrappedDept.lpadStr.length() - 1 >= 1 ? wrappedDept.lpadStr.length() : 0;
				String padding = lastIdx == 0 ? "" : wrappedDept.dept.szNodeName.substring(0, lastIdx + 1);
				String trimmedName = wrappedDept.dept.szNodeName.substring(lastIdx, wrappedDept.dept.szNodeName.length());

				// The first department (the subtree root) gets the grand-total label 총계; every
				// later parent gets the subtotal label 소계.
				if (i == 0)
				{
					// 첫번째 줄은 총계
					infoHap.sDeptName = padding + "총계" + "(" + trimmedName + ")";
				}
				else
				{
					// 나머지 줄은 소계
					infoHap.sDeptName = padding + "소계" + "(" + trimmedName + ")";
				}

				infoHap.hasChild = true;
				infoHap.hasChildBox = wrappedDept.hasChildBox;
				infoHap.childList = wrappedDept.childList;
				
				
				// A total row is kept only when some child department has a box; it is then placed
				// just before the department's own row.
				if( infoHap.hasChildBox) // 자식 기관 중에 1개 이상의 공람 발송함이 존재하면
				{
					qInfoList.add(infoHap);
				}
			}

			info.hsDeptID = wrappedDept.dept.hsID;
			info.sDeptName = wrappedDept.dept.szNodeName;
			/**
			 * 자식 기관이 있거나 문서함(ulFlag == 1)을 가진 부서만 통계의 대상으로 포함한다.
			 */
			if((wrappedDept.hasChild && wrappedDept.dept.ulFlag != 1)  || (wrappedDept.dept.ulFlag == 1 ))
			{
				// The condition reduces to hasChild or ulFlag == 1.
				qInfoList.add(info);
				deptIdMap.put(wrappedDept.dept.hsID.toString(), info);
			}
		}
		logger.info("ends initilizeAllDocTreatInfos");
	}

	/**
	 * Turns leading whitespace into HTML spacing. Example: "    Sales" has 4 spaces, so it yields
	 * four "&nbsp&nbsp" pairs; null yields "".
	 */
	private static String lPadding(String str)
	{
		if (str == null)
		{
			return "";
		}

		StringBuffer sb = new StringBuffer();
		String strTmp = new String(str);

		// trim drops whitespace at both ends, so trailing spaces are counted as padding too.
		int nPaddings = str.length() - strTmp.trim().length();

		for (int i = 0; i < nPaddings; i++)
		{
			sb.append("&nbsp&nbsp");
		}

		return sb.toString().trim();
	}

	/**
	 * Returns hsID.toString() of each Dept in numeric order; the input list itself is not
	 * reordered.
	 */
	public static List sortedDeptIds(List deptList)
	{
		List strList = new ArrayList();
		for (int i = 0; i < deptList.size(); i++)
		{
			Dept dept = (Dept) deptList.get(i);
			strList.add(dept.hsID.toString());
		}

		Collections.sort(strList, createStrNumberComparator());
		return strList;
	}

	/**
	 * Appends to aDeptList rather than replacing it, in the order the query returns rows. Informix
	 * databases take getDeptListInformix instead, which fills the same Dept fields from positional
	 * columns.
	 */
	public static void getDeptList(TManagerIF tm,StatisticQueryInfo qinfo, ArrayList aDeptList) throws SQLException
	{
		if (DAOUtil.getDatabaseType() == 3)
		{
			logger.info("it is informix database.......");
			getDeptListInformix(tm, qinfo, aDeptList);
			return;
		}
		
		logger.info("it is oracle database.......");
		
		ResultSet rs = null;
		PreparedStatement pstmt = null;

		try
		{
			logger.info("[dao.StatisticUtil]getDeptList starts.........");			
			logger.info("SQL_DS_GET_DEPT_LIST_SUBTREE \n " + SQL_DS_GET_DEPT_LIST_SUBTREE);
			Connection cn = tm.getConnection();
			pstmt = cn.prepareStatement(SQL_DS_GET_DEPT_LIST_SUBTREE);
			pstmt.setString(1,qinfo.hsDeptID.toOrgString());

			rs = pstmt.executeQuery();

			while(rs.next() )
			{
				Dept dept = new Dept();

				// The Dept is added before its fields are set; the list holds the same object, so
				// the later assignments still show up in it.
				aDeptList.add(dept);
				dept.hsID.ulSupID = 0x00010001;
				dept.hsID.ulID = Integer.parseInt(rs.getString("dept_id"));

				if (rs.getString("rep_f").equals("1"))
				{
					dept.uwNodeType = 2049;
				}
				else
				{
					dept.uwNodeType = 2048;
				}

				dept.ulFlag = getDeptFlag(rs);
				dept.ulServerID = rs.getInt("sv_id");
				dept.uwLevel = 0;
				dept.hsPID.ulID = Integer.parseInt(rs.getString("par_id"));
				// The parent's ulSupID is set only for a non-zero par_id; for par_id 0 it is left
				// as the Dept default.
				if( dept.hsPID.ulID != 0 ) dept.hsPID.ulSupID = 0x00010001;

				dept.uwSeq = rs.getShort("seq");
				dept.uwDirty = 0;

				// The Oracle query already puts spaces in the name. szNodeName ends up with both
				// the "&nbsp" prefix and those spaces, and szDocRecSymbol keeps the prefix alone.
				String lpadStr = lPadding(rs.getString("dept_name_alias"));
				dept.szNodeName = lpadStr+rs.getString("dept_name_alias");
				dept.szAlias = rs.getString("abbreviation");
				dept.szCode = rs.getString("dept_code");
				dept.szDocRecSymbol = lpadStr;// 문서번호기호 Prefix 칼럼이 없으므로 대신합니다.
				dept.szChiefTitle = rs.getString("sender1");

				// 부서장 직함이 없으면 부서명 뒤에 "장"을 붙여 사용
				if (dept.szChiefTitle == null)
				{
					// Built from szNodeName, so the default title also carries the padding prefix.
					dept.szChiefTitle = new StringBuffer(dept.szNodeName).append("장").toString();
				}
			}
			
			logger.info("[dao.StatisticUtil]getDeptList ends.........");			
		}
		catch(SQLException e)
		{
			e.printStackTrace();
			logger.error("SQLException occccured");
			throw e;
		}finally{
			tm.closeConnection(rs,pstmt);
		}
	}
	
	/**
	 * Informix 용 부서 목록 조회. 부서별 레벨은 DEPT_LEVEL_TREE 프로시저로 구한다.
	 */
	private static void getDeptListInformix(TManagerIF tm,StatisticQueryInfo qinfo, ArrayList aDeptList) throws SQLException
	{

		// Reads columns by position, so it depends on the column order produced by
		// qIf.genHiarchyBasic(). Column 1 is the id, 2 the server, 3 the node-type flag, 4 the box
		// flag, 14 the name, 15 the code, 16 the alias, 18 the chief title, 21 the parent and 22
		// the sequence.
		ResultSet rs = null;
		ResultSet rsB = null;
		PreparedStatement pstmt = null;
		PreparedStatement pstmtB = null;

		try
		{
			logger.info("[dao.StatisticUtil] Informix getDeptList starts.........");
			logger.info("SQL_DS_GET_DEPT_LIST_SUBTREE \n " + qIf.genHiarchyBasic());
			Connection cn = tm.getConnection();
			pstmt = cn.prepareStatement(qIf.genHiarchyBasic());
			// The level procedure is prepared once and run again for each department row, binding
			// that row's id.
			pstmtB= cn.prepareStatement("EXECUTE PROCEDURE DEPT_LEVEL_TREE(?,0)");

			pstmt.setString(1,qinfo.hsDeptID.toOrgString());
			logger.debug(".....setString(1) ==> "+qinfo.hsDeptID.toOrgString());

			rs = pstmt.executeQuery();

			while(rs.next() )
			{
				Dept dept = new Dept();
				aDeptList.add(dept);
				dept.hsID.ulSupID = 0x00010001;
				dept.hsID.ulID = Integer.parseInt(rs.getString(1));

				pstmtB.setString(1, rs.getString(1));
				rsB = pstmtB.executeQuery();

				// The level comes from the procedure's second column; if no row is returned it is
				// logged and uwLevel keeps the Dept default.
				if (rsB.next())
				{
					dept.uwLevel = rsB.getShort(2);
				}
				else
				{
					logger.error("ERROR rs.getString(1) : can not be decided for the level");
				}

				if (rs.getString(3).equals("1"))
				{
					dept.uwNodeType = 2049;
				}
				else
				{
					dept.uwNodeType = 2048;
				}

				dept.ulFlag = getDeptFlag(rs);
				dept.ulServerID = rs.getInt(2);
				dept.hsPID.ulID = Integer.parseInt(rs.getString(21));
				if( dept.hsPID.ulID != 0 ) dept.hsPID.ulSupID = 0x00010001;

				dept.uwSeq = rs.getShort(22); //seq
				dept.uwDirty = 0;

				// Here the indent comes from the procedure level rather than from spaces in the
				// name, and a single space separates the padding from the name.
				String lpadStr = paddingInformixDeptName(rs.getString(14), dept.uwLevel);
				dept.szNodeName = lpadStr + ' ' + rs.getString(14);
				dept.szAlias = rs.getString(16);
				dept.szCode = rs.getString(15);
				dept.szDocRecSymbol = lpadStr;
				dept.szChiefTitle = rs.getString(18);
			}

			logger.info("[dao.StatisticUtil] Informix getDeptList ends.........");			
		}
		catch(SQLException e)
		{
			e.printStackTrace();
			logger.error("SQLException occccured : " + e.getMessage());
			throw e;
		}finally{
			tm.closeConnection(rs,pstmt);
			tm.closeConnection(rsB, pstmtB);
		}
	}

	/**
	 * A null or blank name yields "" whatever the level. Otherwise one "&nbsp&nbsp" is appended
	 * for each level, and level 0 yields "".
	 */
	private static String paddingInformixDeptName(String name, short level)
	{
		if (name == null || name.trim().equals(""))
		{
			return "";
		}

		StringBuffer sb = new StringBuffer();
		// Each level adds two "&nbsp&nbsp" pairs; level 2 gives "&nbsp&nbsp&nbsp&nbsp", and the
		// name itself is not included in the result.
		int iLevel = level * 1;

		for (int i = 0; i < iLevel; i++)
		{
			sb.append("&nbsp&nbsp");
		}

		return sb.toString();
	}

	/**
	 * Returns the quoted, comma-joined prefixed ids from the GET_DEPT_LIST_SUBTREE procedure, for
	 * example '<prefix>15','<prefix>16'. It returns "" on non-Informix databases or when the
	 * procedure returns no rows.
	 */
	private static String getInformixDeptSQLChilds(Statement stmt, String deptId) throws SQLException
	{
		StringBuffer sb = new StringBuffer();
		String result = "";
		ArrayList childList = new ArrayList();
		
		ResultSet rs = null;

		if (DAOUtil.getDatabaseType() != 3) return "";

		// The department id is placed straight into the SQL text, so it must be a plain id string.
		String sql = "EXECUTE PROCEDURE GET_DEPT_LIST_SUBTREE( '" + deptId + "' )";
		try
		{
			rs = stmt.executeQuery(sql);

			while (rs.next())
			{
				sb.append("'00000655370").append(rs.getString(1)).append("',");
			}

			if (sb.length() > 0)
			{
				result = sb.toString();
				result = result.substring(0, result.length() - 1);
			}
		}
		catch(SQLException e)
		{
			e.printStackTrace();
			logger.error("getInformixDeptSQLChilds SQLException occccured : \n" + e.getMessage());
			throw e;
		}finally{
			// The ResultSet close is wrapped because rs is still null when executeQuery failed;
			// that error is printed and does not replace the rethrown SQLException.
			try
			{
				rs.close();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}

		return result;
	}

	/**
	 * Sets bit 0x0001 when box_f or recv_box_f is "1" on the current row. A missing column or null
	 * value is logged and leaves the flag 0 rather than failing the load.
	 */
	public static int getDeptFlag(ResultSet rs)
	{
		int ret = 0;
		if (DAOUtil.getDatabaseType() == 3)
		{
			return getDeptFlagInformix(rs);
		}
		
		try
		{
			if (rs.getString("box_f").equals("1") || rs.getString("recv_box_f").equals("1")) ret |= 0x0001;	
		}
		catch (Exception e)
		{
			logger.error("Error : " + e);
		}

		return ret;
	}

	/**
	 * Informix variant reading the box flag from column 4 by position; errors are logged and give
	 * 0.
	 */
	public static int getDeptFlagInformix(ResultSet rs)
	{
		int ret = 0;

		try
		{
			if (rs.getString(4).equals("1")) ret |= 0x0001;
		}
		catch (Exception e)
		{
			logger.error(e);
		}
	
		return ret;
	}

	public static String null2Zero(String str)
	{
		if (str == null || str.trim().equals(""))
		{
			return "0";
		}

		return str;
	}

	/**
	 * Splits on commas, trims each token and keeps the list in numeric order: "3, 1,2" gives
	 * "1","2","3". Empty tokens between commas are skipped by StringTokenizer.
	 */
	public static List str2List(String strs)
	{
		List list = new ArrayList();

		if (strs == null || strs.trim().length() == 0)
		{
			return list;
		}

		StringTokenizer token = new StringTokenizer(strs, ",");
		while (token.hasMoreTokens())
		{
			list.add(((String) token.nextElement()).trim());
			// Re-sorting after each add leaves the final list numerically sorted.
			Collections.sort(list, createStrNumberComparator());
		}

		return list;
	}

	/**
	 * Like str2List, but also strips the first and last character of each token, such as
	 * surrounding quotes: "'12','3'" gives "3","12". Input whose trimmed length is 1 or less gives
	 * an empty list.
	 */
	public static List trimedListString(String strs)
	{
		List list = new ArrayList();

		if (strs == null || strs.trim().length() <= 1)
		{
			return list;
		}

		StringTokenizer token = new StringTokenizer(strs, ",");
		while (token.hasMoreTokens())
		{
			String tmp = ((String) token.nextElement()).trim();
			tmp = tmp.substring(1, tmp.length() - 1);
			list.add(tmp);
			Collections.sort(list, createStrNumberComparator());
		}

		return list;
	}

	/**
	 * Use this in place of rs.next() in loops; any SQLException other than -259 reaches the caller
	 * unchanged.
	 */
	public static boolean next(ResultSet rs) throws SQLException
	{
		boolean result = false;

		try
		{
			result = rs.next();
		}
		catch (SQLException sqe)
		{
			if (sqe.getErrorCode() != -259)
			{
				throw sqe;
			}
			
			/**
			 * ERROR CODE -259
			 * 이 발생하면 더 이상 결과가 없는 것으로 처리한다.
			 */
			result = false;
			
			logger.debug("[WARNING]error code -259 ... ResultSet work starnge.....");
			
		}

		return result;
	}
	
	/**
	 * Loads the default authority set from StatFig into a map and logs each key and value at debug
	 * level; the level argument is not read.
	 */
	public static String getGroupedPosition(int level)
	{
		String list = new String();
		
		HashMap mAuthMap = new HashMap();
		StatFig.initDefaultAuthSet(mAuthMap, "");

		logger.debug("XML data size : " + mAuthMap.size());
		
		String key = null;		
		String value = null;
		
		for (Iterator iter=mAuthMap.keySet().iterator(); iter.hasNext();)
		{
			key=(String) iter.next();
			value=(String)mAuthMap.get(key);
			
			logger.debug("key : " + key);
			logger.debug("value : " + value);
		}

		return list;
	}

	/**
	 * Null or empty depts returns "" in both modes. Without a query info, departments 12 and 15
	 * give '<prefix>12','<prefix>15' with no trailing comma; the local server id is only logged.
	 */
	public static String convertSQL_DeptList(List depts,StatisticQueryInfo qinfo)
	{
		StringBuffer sb = new StringBuffer();
		
		if( depts==null|| depts.size()==0 )
		{
			logger.error("List depts's size is 0.....");
			return "";
		}
		
		int sid=ConnectionSourceRepository.getLocalServerId();
		logger.debug("server_id : " + sid);
		
		// With a query info, the result is a subquery for the query's department and every
		// department below it (dept_tree pairs each department with itself and each ancestor), and
		// the list itself is not used; otherwise a quoted, comma-joined id list is built.
		if( qinfo!=null )
		{
			sb.append("SELECT '00000655370' || dept_id ");
			sb.append("\n FROM dept_tree ");
			sb.append("\n WHERE par_id ='").append(qinfo.hsDeptID.toOrgString()).append("' ");
			return sb.toString();
		}else{
			for(int i=0;i<depts.size();i++)
			{
				Dept dept = (Dept)depts.get(i);
				sb.append("'00000655370" + dept.hsID.toOrgString() + "',");
			}
		
			return sb.substring(0,sb.length()-1);
		}
	}
	
	/**
	 * Builds a quoted year list for an IN clause from szSYear and szEYear, with a trailing comma
	 * after each entry. Non-numeric years throw NumberFormatException from parseInt.
	 */
	public static String getSQLYearString(StatisticQueryInfo qInfo)
	{
		String result = "";
		int sYear = Integer.parseInt(qInfo.szSYear);
		int eYear = Integer.parseInt(qInfo.szEYear);
		int count = eYear-sYear;
		
		StringBuffer sb = new StringBuffer();
		sb.append("'").append(qInfo.szSYear).append("',");
		
		// Equal years give the start year alone, for example '2020',.
		if( count==0 )
		{
			return sb.toString();
		}
		else if( count>0 )
		{
			// The loop appends each year after the start up to the end year, and the end year
			// string is then appended once more after the loop.
			for(int i=0;i<count;i++)
			{
				sYear++;
				sb.append("'").append(sYear).append("',");
			}
			
			sb.append("'").append(qInfo.szEYear).append("',");
		}
		else
		{
			logger.error("qInfo.szSYear : " + qInfo.szSYear );
			logger.error("qInfo.szEYear : " + qInfo.szEYear );
			logger.error("It is error...... to calc getSQLYearString");
		}
		
		logger.debug("getSQLYearString -->" + sb);
		
		return sb.toString();
	}
}
