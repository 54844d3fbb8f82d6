/*
 * Builds paged list SQL as header, body and ORDER BY tail chosen by a selection mode, and maps the
 * returned rows into the shared ListInfo. Subclasses supply mode-specific headers, default body
 * and order, and per-row mapping; shared code adds the search condition, sort rewrites,
 * sub-department expansion and a default date filter. Mode 1 counts, mode 2 reads a page of keys,
 * modes 3 and 4 read objects, and getListSQL and fetch need the same mode. setListInfo must run
 * first. Row mappers read consecutive columns through a shared IntHolder cursor; most steps return
 * 0, 3000, or 20000 plus the driver's error code.
 */
package com.hs.gw.service.pagemgr.dao.util;

import com.hs.frmwk.hnet.IntHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.gw.appr.info.ApprNoticePublicInfo;
import com.hs.gw.appr.info.ApprPrintSaveInfo;
import com.hs.gw.appr.info.ApprProcVariableInfo;
import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.appr.info.ExamInfo;
import com.hs.gw.appr.info.ExaminerDetailInfo;
import com.hs.gw.appr.info.ParticipantInfo;
import com.hs.gw.cabinet.bizunit.info.BizUnitInfo;
import com.hs.gw.cabinet.bizunit.info.BizUnitInfo2;
import com.hs.gw.cabinet.bizunit.info.BizUnitUserInfo;
import com.hs.gw.cabinet.fldr.info.ApprFldrInfo;
import com.hs.gw.cabinet.fldr.info.ExamApprFldrInfo;
import com.hs.gw.common.HDDate;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.InitProperty;
import com.hs.gw.common.dao.DAOFactory;
import com.hs.gw.common.dao.util.DAOUtil;
import com.hs.gw.common.log.EL;
import com.hs.gw.common.publish.PrinterIF;
import com.hs.gw.form.info.FormInfo;
import com.hs.gw.homs.services.client.SysStub;
import com.hs.gw.importer.info.ControlBoxInfo;
import com.hs.gw.importer.info.DocBoxInfo;
import com.hs.gw.linkage.info.ReportAndProcInfo;
import com.hs.gw.org.dao.OrgFindDAOIF;
import com.hs.gw.org.info.Dept;
import com.hs.gw.reply.info.ReplyAssignInfo;
import com.hs.gw.send.info.SendInfo;
import com.hs.gw.service.fldr.bizproc.FldrMngUtil;
import com.hs.gw.service.fldr.info.FldrMbrInfo;
import com.hs.gw.service.pagemgr.consts.PageConst;
import com.hs.gw.service.pagemgr.dao.PageDAOIF;
import com.hs.gw.service.pagemgr.info.ListAdditionInfo;
import com.hs.gw.service.pagemgr.info.ListInfo;
import com.hs.gw.service.tmanager.TManagerFactory;
import com.hs.gw.service.tmanager.TManagerIF;
import com.hs.gw.userfldr.info.UserDocumentInfo;
import com.hs.gw.util.StringUtils;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.StringTokenizer;

import org.apache.log4j.Logger;

/**
 * Abstract base; one instance serves one ListInfo at a time. aKeyList and fieldIdx live on the
 * instance and nothing here clears or resets them, so keys added by fetchIDList stay in aKeyList
 * for any later fetch on the same instance.
 */
public abstract class DefaultQueryBuilder implements QueryBuilderIF, PageQueryUnitSet {

	/**
	 * Shared by all instances and subclasses; several debug messages below are guarded with
	 * isDebugEnabled so their strings are only built when debug logging is on.
	 */
	static Logger logger = Logger.getLogger(DefaultQueryBuilder.class);
	
	/** Values included in query condition */
	public ListInfo listInfo;
	/** PK List */
	public List aKeyList;
	/** Database connection type */
	public int nDBType;
	/** Table nm */
	public String szTblName;
	/** Index used for temporary variable */
	public IntHolder fieldIdx;
	/**
	 * Obtained once from TManagerFactory; handed to the page DAO when fetchIDList re-runs the
	 * query for an earlier page and to the org DAO in getSendDeptName.
	 */
	protected TManagerIF tm;

	/**
	 * Evaluated while the object is constructed, before the constructor body runs: a system
	 * property of that name wins, else the profile value, else false. Only the exact lowercase
	 * text true enables it, so TRUE or yes leave it false.
	 */
	protected boolean useSearchSubDept = "true".equals(getSafeProfileString("jhoms.cabinet.usesearchsubdept", "false")) ? true : false ;

	/**
	 * Recursive common table expression that starts at the department bound to its single
	 * placeholder and repeatedly adds rows whose par_id matches a dept_id already found, giving
	 * the whole subtree with status and box_f. A WITH clause must open the statement, so
	 * getListSQL writes it before the header.
	 */
	private static String CTE_DN_DEPT_GLOBAL =
		"WITH cte_dn_dept_global AS (" +
			"SELECT dg.dept_id, dg.par_id, dg.status, dg.box_f " +
			"FROM dept_global dg " +
			"WHERE dg.dept_id = ? " +
			"UNION ALL " +
			"SELECT dg.dept_id, dg.par_id, dg.status, dg.box_f " +
			"FROM dept_global dg, cte_dn_dept_global cdg " +
			"WHERE cdg.dept_id = dg.par_id) ";

	/**
	 * Subquery over the subtree gathered by the WITH clause, keeping departments whose status is
	 * not '4' and whose box_f is '1', and prefixing each dept_id with the fixed string through '+'
	 * concatenation. It has no placeholder of its own; the department value is bound to the
	 * placeholder inside the WITH clause.
	 */
	private static String CTE_INCLUDE_SUBDEPT = " SELECT '00000655370'+dept_id FROM cte_dn_dept_global dg WHERE dg.status <> '4' AND dg.box_f = '1'";
	/**
	 * Same filter and prefix for the other database types, using a CONNECT BY walk from dept_id =
	 * ? down through par_id and || concatenation, so the placeholder sits inside this fragment.
	 */
	private static String INCLUDE_SUBDEPT = " SELECT '00000655370'||dept_id FROM dept_global "
													+ " WHERE status <> '4' AND box_f = '1' START WITH dept_id = ? CONNECT BY PRIOR dept_id = par_id";

	/**
	 * Returns the fragment yielding prefixed department keys for a subclass to embed in its body.
	 * With sub-departments included it is a subquery over the whole subtree; otherwise it is one
	 * expression joining the prefix to a single bound value. In every branch the statement gets
	 * exactly one department placeholder, but for type 2 it lives in the WITH clause rather than
	 * in the returned text.
	 */
	protected String subDeptSQL() {
		if (listInfo.isIncludeSubDept) {
			switch(this.nDBType) {
				// Only type 2 takes the CTE form, which relies on getListSQL having written the
				// WITH clause; that is skipped for mode 3. Every other type falls through to the
				// CONNECT BY form.
				case 2:
					return CTE_INCLUDE_SUBDEPT;
			}

			return INCLUDE_SUBDEPT;
		}
		else {
			StringBuffer sbSql = new StringBuffer();
			// The concat operator comes from DAOUtil so the expression matches the connected
			// database type.
			sbSql.append("'00000655370'").append(DAOUtil.getConcatSql()).append("?");
			return sbSql.toString();
		}
	}
	
	/**
	 * Leaves listInfo and szTblName null until setListInfo; fixes the database type and takes the
	 * TManager once for the life of the instance.
	 */
	public DefaultQueryBuilder() {
		this.listInfo = null;
		this.aKeyList = new ArrayList();
		this.nDBType = DAOUtil.getDatabaseType();
		this.szTblName = null;
		this.fieldIdx = new IntHolder(0);
		
		this.tm = TManagerFactory.getInstance();
	}
	
	/**
	 * Must be called before getListSQL, fetch or setDefaultSearchTimeRange, which all dereference
	 * listInfo directly. A null argument throws NullPointerException here when nApplType is read.
	 */
	public void setListInfo(ListInfo listInfo) {
		this.listInfo = listInfo;
		this.szTblName = FldrMngUtil.getFldrmbrTableName(listInfo.nApplType, listInfo.nApplID);
	}
	
	/**
	 * Interface to support Hint processing
	 * @return
	 */
	public String HINT() {
		// Empty for every type except 1, so callers can append the result unconditionally; the
		// surrounding spaces keep the hint from fusing with the SELECT keyword and the first
		// column.
		String szSelectHintStr = "";
		
		switch( nDBType ) {
			case 1:
				szSelectHintStr = " /*+ RULE */ ";
				break;
			default:
				break;
		}
		
		return szSelectHintStr;
	}
	
	/**
	 * Appends at the current end of the buffer, so it only gives valid SQL when the buffer is
	 * still empty, before the header.
	 */
	private void setCTE(StringBuffer sbSql) {
		sbSql.append(CTE_DN_DEPT_GLOBAL);
	}
	
	/**
	 * Make select SQL string
	 */
	public int getListSQL(int nSelMode, StringBuffer sbSql, List aParam) {
		// Writes the statement in a fixed order: optional WITH clause, header, body, then tail,
		// stopping at the first nonzero code and leaving the partial text in sbSql. Only the body
		// step adds bind values, and aParam must list them in placeholder order; since the WITH
		// clause comes first, its department value must be the first entry a subclass adds.
		int rc = 0;
		
		// 부서함 하위 부서함 포함시 CTE 구문 추가
		if(nDBType == 2) {
			// The WITH clause is only needed for type 2 with sub-departments included, where
			// subDeptSQL returns text that reads from cte_dn_dept_global.
			if(listInfo.isIncludeSubDept) {
				// Mode 3 gets no WITH clause, so the object body used for mode 3 must not embed
				// the CTE fragment; mode 4 still gets it because its body is the ID body.
				if(nSelMode != 3) {
					// CTE 구문 삽입
					setCTE(sbSql);
				}	
			}
		}

		rc = setHeader(nSelMode, sbSql);
		if(rc != 0)
			return rc;
		
		rc = setBody(nSelMode, sbSql, aParam);
		if(rc != 0)
			return rc;
		
		rc = setTail(nSelMode, sbSql);
		if(rc != 0)
			return rc;
		
		return rc;
	}
	
	/**
	 * Create Select Header string
	 */
	public int setHeader(int nSelMode, StringBuffer sbSql) {
		// Modes 1 and 2 get their own headers and modes 3 and 4 share the object header; any other
		// mode returns 3000 and writes nothing. Codes returned by the subclass header methods are
		// dropped, so the result reflects only the mode check.
		int rc = 0;
		
		switch(nSelMode) {
		
			case 1:
				
				setCountHeader(nSelMode, sbSql);
				break;
				
			case 2:
				
				setIDHeader(nSelMode, sbSql);
				break;
				
			case 3:
			case 4:
				
				setObjectHeader(nSelMode, sbSql);
				break;
				
			default:
				
				rc = 3000;
				break;
		}
		
		return rc;
	}
	
	/**
	 * Header for mode 2, the key query whose first column fetchIDList reads as the key.
	 */
	public abstract int setIDHeader(int nSelMode, StringBuffer sbSql);
	
	/**
	 * Header for modes 3 and 4; its column list must match, in order, what fetchObject reads.
	 */
	public abstract int setObjectHeader(int nSelMode, StringBuffer sbSql);
	
	/**
	 * Header for mode 1; fetchListCount expects one row whose first column is the total.
	 */
	public abstract int setCountHeader(int nSelMode, StringBuffer sbSql);
	
	/**
	 * Create Select Body string
	 */
	public int setBody(int nSelMode, StringBuffer sbSql, List aParam) {
		
		// Modes 1, 2 and 4 share the ID body, so the count, the key page and mode 4's object page
		// are filtered alike, while mode 3 uses the object body; any other mode returns 3000.
		// Codes from the body methods are not checked.
		int rc = 0;
		
		switch(nSelMode) {
			
			case 1:
			case 2:
			case 4:
				
				setIDBody(nSelMode, sbSql, aParam);
				break;
				
			case 3:

				setObjectBody(nSelMode, sbSql, aParam);
				break;
				
			default:

				rc = 3000;
				break;
		}
		
		return rc;
	}
	
	/**
	 * Default body first, then the search condition, because setIDCondBody only appends AND
	 * clauses and needs the WHERE opened by the default body. Always returns 0.
	 */
	public int setIDBody(int nSelMode, StringBuffer sbSql, List aParam ) {
		
		setIDDefaultBody(nSelMode,sbSql,aParam);
		setIDCondBody(nSelMode, sbSql, aParam);
		
		return 0;
	}
	
	/**
	 * Must leave the statement where further AND conditions can follow, since setIDCondBody and
	 * setDefaultSearchTimeRange append directly after it; bind values for its own placeholders go
	 * into aParam first.
	 */
	public abstract int setIDDefaultBody(int nSelMode, StringBuffer sbSql, List aParam);
	
	/**
	 * Appends listInfo.szSQLCond verbatim and copies every entry of aParmList into aParam in
	 * order, so the condition's placeholders must match that list one for one. A null or blank
	 * condition adds nothing and the list is ignored even if it has entries; with a condition
	 * present, aParmList must not be null.
	 */
	public int setIDCondBody(int nSelMode, StringBuffer sbSql, List aParam) {
		// Condition added through searching screen
		if ( null != listInfo.szSQLCond && 0 < listInfo.szSQLCond.trim().length()) {
			sbSql.append(" AND ").append(listInfo.szSQLCond);
			
			for (int i = 0; i < listInfo.aParmList.size(); i++) {
				logger.debug("setIDCondBody param["+i+"]="+listInfo.aParmList.get(i));
				
				// These values land after those of the default body, matching the condition's
				// position at the end of the WHERE clause.
				aParam.add(listInfo.aParmList.get(i));
			}
		}
		
		return 0;
	}

	/**
	 * Body for mode 3 only; the search condition from setIDCondBody is not added for this mode
	 * unless the subclass adds it.
	 */
	public abstract int setObjectBody(int nSelMode, StringBuffer sbSql, List aParam);
	
	/**
	 * Create Select Tail string
	 */
	public int setTail(int nSelMode, StringBuffer sbSql) {
		// Mode 1 gets no ORDER BY. For other modes a non-blank szSQLTail becomes the sort, with
		// two rewrites of the exact text ai.INDEXDATE desc, and a blank tail falls back to
		// setDefaultTail. Always returns 0.
		if( nSelMode != 1 ) {
			
			// order by 타입 변경 (DESC->ASC)
			if ( nSelMode == 4 ) {
				// Mode 4 only: when system property jhoms.cabinet.indexoutsort.asc is Y in any
				// case, the exact tail ai.INDEXDATE desc becomes ai.INDEXDATE asc. The change is
				// written back into listInfo, so later calls with the same ListInfo see the
				// ascending tail. Any other tail text, even with different spacing or case, is
				// left alone.
				String sysprop = System.getProperty("jhoms.cabinet.indexoutsort.asc");
				if ( sysprop == null ) sysprop = "N";	
				if (sysprop.equalsIgnoreCase("Y")) {
					if ( listInfo.szSQLTail != null && (listInfo.szSQLTail.equals("ai.INDEXDATE desc")) ) {
						listInfo.szSQLTail = "ai.INDEXDATE asc";
					}
				}
			}
			
			if ( null != listInfo.szSQLTail && 0 < listInfo.szSQLTail.trim().length() ) {
				// ID 목록 조회 시 fm.INDEXDATE 로 정렬
				if( nSelMode == 2 &&  (listInfo.szSQLTail.equals("ai.INDEXDATE desc")) ){
					
					// Mode 2 with that exact tail sorts on fm.INDEXDATE instead: mode 2 gives
					// ORDER BY fm.INDEXDATE desc while mode 3 with the same tail gives ORDER BY
					// ai.INDEXDATE desc.
					sbSql.append(" ORDER BY fm.INDEXDATE desc");
				}else{
					sbSql.append(" ORDER BY ").append(listInfo.szSQLTail);
				}
			}
			else
			if( nSelMode == 2 &&  ("ai.INDEXDATE desc".equals(listInfo.szSQLTail)) ){
				
				sbSql.append(" ORDER BY fm.INDEXDATE desc");
			}
			else {
				// No sort text given, so the subclass chooses the default order.
				setDefaultTail(nSelMode, sbSql);
			}
		}
		return 0;
	}
	
	/**
	 * Used for modes 2 to 4 when listInfo has no sort text.
	 */
	public abstract int setDefaultTail(int nSelMode, StringBuffer sbSql);
	
	/**
	 * Must use the same mode that built the SQL, since each reader expects that mode's columns; an
	 * unknown mode returns 3000 without touching the result set.
	 */
	public int fetch(int nSelMode, ResultSet rs) {
		if (logger.isDebugEnabled())
			logger.debug("[DefaultQueryBuilder.fetch] START, nSelMode = " + nSelMode);
		
		int rc = 0;
		
		switch(nSelMode) {
			case 1:
				rc = fetchListCount(rs);
				break;
			case 2:
				rc = fetchIDList(rs);
				break;
			case 3:
			case 4:
				rc = fetchObjectList(rs);
				break;
			default:
				rc = 3000;
		}
		
		if (logger.isDebugEnabled())
			logger.debug("[DefaultQueryBuilder.fetch] END, rc = " + rc);
		
		return rc;
	}
	
	/**
	 * Read ID list of current page
	 */
	public int fetchIDList(ResultSet rs) {
		// Walks the result set from its first row and keeps only rows numbered from getStartIdx to
		// getLastIdx, counting from 1, so the page window is applied while reading. With start 11
		// and last 20, rows 1 to 10 are skipped, 11 to 20 are added, and the loop stops when row
		// 21 is read.
		int rc = 0;
		int idx = 0;
		int nStartIdx = listInfo.getStartIdx();
		int nLastIdx = listInfo.getLastIdx();
		
		try {
			while(rs.next()) {
				idx++;
				if ( idx < nStartIdx ) continue;
				if ( idx > nLastIdx ) break;
				
				// Only column 1 is read, as a string.
				aKeyList.add( DAOUtil.getString(rs, 1) );
			}
			
			// 바로 이전 페이지로 가는 경우, 페이지에 해당하는 데이타가 없다면, 다시 이전 페이지로...
			if ( aKeyList.size() == 0 ) {
				// An empty page past page 1 steps back one page and re-runs the whole list query
				// in ID-list mode through the page DAO, using this instance's TManager; a failing
				// re-run returns its code at once.
				if ( listInfo.nCurPage > 1 ) {
					listInfo.nCurPage--;
					PageDAOIF pageDAO = DAOFactory.getDAOFactory().getPageDAO();
					rc = pageDAO.getList(listInfo, PageConst.PG_SELMODE_IDLIST, tm);
					
					if (rc != 0) {
						EL.DisplayErrorCode(rc, "getList(PG_SELMODE_IDLIST) Fail", "[DefaultQueryBuilder]fetchIDList");
						return rc;
					}
				}
				
				// Recomputed only when this page came back empty. With 10 per page and page 3
				// empty, nCurPage drops to 2 and nTotalNum becomes 10 plus aKeyList.size(); on an
				// empty page 1 it becomes 0.
				listInfo.nTotalNum = listInfo.nNumPerPage * (listInfo.nCurPage-1) + aKeyList.size();
			}
			
		} catch(SQLException e) {
			// The driver's error code is offset by 20000, so an error code of 942 becomes 20942;
			// nTotalNum is left as it was.
			rc = 20000 + e.getErrorCode();
			
			logger.error("[DefaultQueryBuilder.fetchIDList] rs.next() SQLException(" + rc + ")");
		}
			
		return rc;
	}

	/**
	 * Every row the query returns is mapped and appended; unlike fetchIDList no page window is
	 * applied here. Rows already appended stay in aObjList when a later row fails.
	 */
	public int fetchObjectList(ResultSet rs) {
		if (logger.isDebugEnabled())
			logger.debug("[DefaultQueryBuilder.fetchObjectList] START.");
		
		int rc = 0;
		
		try {
			for (Object aRecord = null;rs.next();) {
				aRecord = fetchObject(rs);
				
				if(aRecord == null) {
					// A null record fails the whole page: the loop stops and the remaining rows
					// are not read.
					rc = 3000;
					EL.DisplayErrorCode(rc, "fetchObject() is failed.", "[DefaultQueryBuilder.fetchObjectList]");
					break;
				}

				listInfo.aObjList.add(aRecord);
			}
		} catch (SQLException e) {
			rc = 20000 + e.getErrorCode();
			EL.DisplayErrorCode(rc, "SQLException occurred.", "[DefaultQueryBuilder.fetchObjectList]", e);
		}
		
		if (logger.isDebugEnabled())
			logger.debug("[DefaultQueryBuilder.fetchObjectList] END, rc = " + rc);
		
		return rc;
	}
	
	/**
	 * Maps the current row only, without calling next, and returns null to signal failure.
	 */
	public abstract Object fetchObject(ResultSet rs);
	
	/**
	 * Read total count of list
	 */
	public int fetchListCount( ResultSet rs )
	{
		// Reads one row and stores its first column in nTotalNum; an empty result returns 3000 and
		// leaves nTotalNum unchanged. A database failure gives 20000 plus the driver code and any
		// other exception gives 3000.
		int rc = 0;
		
		try {
			if (rs.next()) {
				// Only the first row is read; any further rows are ignored.
				listInfo.nTotalNum = DAOUtil.getInt(rs, 1);
			}
			else {
				logger.error( "[DefaultQueryBuilder.fetchListCount] Error : no rows selected" );
				
				return 3000;
			}
		}
		catch( SQLException e ) {
			
			rc = 20000 + e.getErrorCode();
			
			logger.error("[DefaultQueryBuilder.fetchListCount] SQLException("+rc+")");
			
			return rc;
		}
		catch( Exception ex ) {
			
			rc = 3000;
			
			logger.error("[DefaultQueryBuilder.fetchListCount] Exception("+rc+")", ex);
			
			return rc;
		}
		
		return rc;
	}
	
	/**
	 * Printing is not supported by this base; both overloads return 3000 unless a subclass
	 * overrides them.
	 */
	public int print(PrinterIF printer, int nPrintMode, ResultSet rs) {
		return 3000;
	}
	
	public int print(PrinterIF printer, int nPrintMode, ResultSet rs, int index) {
		return 3000;
	}
	
	/**
	 * Fills an ApprovalInfo from 81 consecutive columns starting at the cursor, so the SELECT list
	 * must name them in exactly this order and a new field means editing both in step. The cursor
	 * is left after the last column read, letting a caller map further joined columns with another
	 * helper. On an exception the object is partly filled, the cursor stops at the failing column,
	 * and 20000 plus the driver code, or 3000, is returned.
	 */
	protected int fetchAPPROVAL(ResultSet rs, ApprovalInfo approval, IntHolder idx)
	{
		int rc = 0;
		
		try {
			
			approval.hsApprID				= DAOUtil.getHS_ID(rs, idx.inc(), approval.hsApprID);
			approval.hsOrgApprID			= DAOUtil.getHS_ID(rs, idx.inc(), approval.hsOrgApprID);
			approval.hsRejectedApprID		= DAOUtil.getHS_ID(rs, idx.inc(), approval.hsRejectedApprID);
			
			approval.szRegNo				= DAOUtil.getString(rs, idx.inc());
			approval.szTitle				= DAOUtil.getString(rs, idx.inc());
			
			approval.uwEnforceKeepPeriod	= DAOUtil.getShort(rs, idx.inc());
			approval.uwKeepPeriod			= DAOUtil.getShort(rs, idx.inc());
			approval.uwSecurityLevel		= DAOUtil.getShort(rs, idx.inc());
			approval.tSecurityExpireDate	= DAOUtil.getHDDate(rs, idx.inc(), approval.tSecurityExpireDate);
			
			approval.cPublication			= DAOUtil.getByte(rs, idx.inc());
			approval.hsFormID				= DAOUtil.getHS_ID(rs, idx.inc(), approval.hsFormID);
			approval.szFormName				= DAOUtil.getString(rs, idx.inc());
			approval.cWordType				= DAOUtil.getByte(rs, idx.inc());
			approval.tDraftDate				= DAOUtil.getHDDate(rs, idx.inc(), approval.tDraftDate);
			approval.hsDrafterID			= DAOUtil.getHS_ID(rs, idx.inc(), approval.hsDrafterID);
			approval.szDrafterName			= DAOUtil.getString(rs, idx.inc());
			approval.hsDraftDeptID			= DAOUtil.getHS_ID(rs, idx.inc(), approval.hsDraftDeptID);
			approval.szDraftDeptName		= DAOUtil.getString(rs, idx.inc());
			approval.hsOrgDraftDeptID		= DAOUtil.getHS_ID(rs, idx.inc(), approval.hsOrgDraftDeptID);
			approval.szOrgDraftDeptName		= DAOUtil.getString(rs, idx.inc());
			approval.cAuditType				= DAOUtil.getByte(rs, idx.inc());
			approval.ulAuditNo				= DAOUtil.getInt(rs, idx.inc());
			approval.cUrgentFlag			= DAOUtil.getByte(rs, idx.inc());
			approval.cPasswordFlag			= DAOUtil.getByte(rs, idx.inc());
			approval.cAttachFlag			= DAOUtil.getByte(rs, idx.inc());
			approval.szDocAttr				= DAOUtil.getString(rs, idx.inc());
			approval.cExternalDocFlag		= DAOUtil.getByte(rs, idx.inc());
			approval.cEdmsFlag				= DAOUtil.getByte(rs, idx.inc());
			approval.cKmsFlag				= DAOUtil.getByte(rs, idx.inc());
			approval.hsSaveDeptID			= DAOUtil.getHS_ID(rs, idx.inc(), approval.hsSaveDeptID);
			approval.hsFolderID				= DAOUtil.getHS_ID(rs, idx.inc(), approval.hsFolderID);
			approval.tApprovalDate			= DAOUtil.getHDDate(rs, idx.inc(), approval.tApprovalDate);
			approval.ulApprovalType			= DAOUtil.getInt(rs, idx.inc());
			approval.ulApprovalStatus		= DAOUtil.getInt(rs, idx.inc());
			approval.hsLastSignerID			= DAOUtil.getHS_ID(rs, idx.inc(), approval.hsLastSignerID);
			approval.szLastSignerName		= DAOUtil.getString(rs, idx.inc());
			approval.tEnforceDate			= DAOUtil.getHDDate(rs, idx.inc(), approval.tEnforceDate);
			approval.tSendDate				= DAOUtil.getHDDate(rs, idx.inc(), approval.tSendDate);
			approval.cRegClass				= DAOUtil.getByte(rs, idx.inc());
			approval.uwDetachedDocNo		= DAOUtil.getShort(rs, idx.inc());
			approval.szClassificationNo		= DAOUtil.getString(rs, idx.inc());
			approval.ulPageCnt				= DAOUtil.getInt(rs, idx.inc());
			approval.cDraftSrc				= DAOUtil.getByte(rs, idx.inc());
			
			approval.szDocRegNo				= DAOUtil.getString(rs, idx.inc());
			approval.szOrgRegNo				= DAOUtil.getString(rs, idx.inc());
			approval.szBroadNo				= DAOUtil.getString(rs, idx.inc());
			approval.szBizUnitCD			= DAOUtil.getString(rs, idx.inc());
			approval.szSpecialDoc			= DAOUtil.getString(rs, idx.inc());
			approval.szPublicationFlag		= DAOUtil.getString(rs, idx.inc());
			approval.szPublicRestric		= DAOUtil.getString(rs, idx.inc());
			approval.uwAttachCnt			= DAOUtil.getShort(rs, idx.inc());
			approval.cElectronicDocFlag		= DAOUtil.getByte(rs, idx.inc());
			approval.cModifyFlag			= DAOUtil.getByte(rs, idx.inc());
			approval.cRejectFlag			= DAOUtil.getByte(rs, idx.inc());
			approval.cDocRegStatus			= DAOUtil.getByte(rs, idx.inc());
			approval.szSpecialList1			= DAOUtil.getString(rs, idx.inc());
			approval.szSpecialList2			= DAOUtil.getString(rs, idx.inc());
			approval.szSpecialList3			= DAOUtil.getString(rs, idx.inc());
			approval.cDocCopyFlag			= DAOUtil.getByte(rs, idx.inc());
			approval.tIndexDate				= DAOUtil.getHDDate(rs, idx.inc(), approval.tIndexDate);
			approval.szReceivers			= DAOUtil.getString(rs, idx.inc());
			approval.szDeleteComment		= DAOUtil.getString(rs, idx.inc());
			approval.hsOrgDrafterID			= DAOUtil.getHS_ID(rs, idx.inc(), approval.hsOrgDrafterID);
			approval.szOrgDrafterName		= DAOUtil.getString(rs, idx.inc());
			approval.ulAuditStatus			= DAOUtil.getInt(rs, idx.inc());
			approval.szAVContentSummary		= DAOUtil.getString(rs, idx.inc());
			approval.szAVType				= DAOUtil.getString(rs, idx.inc());
			// These three IDs use the two-argument getHS_ID, passing no current field value.
			approval.hsSendID				= DAOUtil.getHS_ID(rs, idx.inc());
			approval.hsUserDeptID			= DAOUtil.getHS_ID(rs, idx.inc());
			approval.cDocType				= DAOUtil.getByte(rs, idx.inc());
			approval.hsDraftApprID			= DAOUtil.getHS_ID(rs, idx.inc());
			approval.szOrgDocRegNo			= DAOUtil.getString(rs, idx.inc());
			approval.tNonPublicDate			= DAOUtil.getHDDate(rs, idx.inc(), approval.tNonPublicDate);
			approval.cNonPublicFlag			= DAOUtil.getByte(rs, idx.inc());
			approval.cBBSHomepageFlag		= DAOUtil.getByte(rs, idx.inc());
			approval.szStampName			= DAOUtil.getString(rs, idx.inc());
			approval.szPictureInfo			= DAOUtil.getString(rs, idx.inc());
			approval.cManualRegistCause		= DAOUtil.getByte(rs, idx.inc());
			approval.cTaxBizFlag			= DAOUtil.getByte(rs, idx.inc());
			approval.ulFormType				= DAOUtil.getInt(rs, idx.inc());
		}
		catch( SQLException e ) {
			
			rc = 20000 + e.getErrorCode();
			
			logger.error("[DefaultQueryBuilder.fetchAPPROVAL] SQLException("+rc+")");
			
			return rc;
		}
		catch( Exception ex ) {
			
			rc = 3000;
			
			logger.error("[DefaultQueryBuilder.fetchAPPROVAL] Exception ("+ex.getMessage()+")", ex);
			
			return rc;	
		}
		
		return rc;
	}
	
	protected int fetchPARTICIPANT(ResultSet rs, ParticipantInfo participantInfo, IntHolder idx)
	{
		// Reads 27 consecutive columns into the participant.
		int rc = 0;
		short uwSignerLevel = 0;

		try {
			
			participantInfo.hsApprID		= DAOUtil.getHS_ID(rs, idx.inc(), participantInfo.hsApprID);
			participantInfo.uwSignerSeq		= DAOUtil.getShort(rs, idx.inc());
			participantInfo.cLineType		= DAOUtil.getByte(rs, idx.inc());
			participantInfo.uwSeq			= DAOUtil.getShort(rs, idx.inc());
			
			participantInfo.ulSignerType	= DAOUtil.getInt(rs, idx.inc());
			participantInfo.ulApprovalType	= DAOUtil.getInt(rs, idx.inc());
			participantInfo.ulApprovalStatus= DAOUtil.getInt(rs, idx.inc());
			participantInfo.szPosition		= DAOUtil.getString(rs, idx.inc());
			participantInfo.hsSignerID		= DAOUtil.getHS_ID(rs, idx.inc(), participantInfo.hsSignerID);
			participantInfo.szSignerName	= DAOUtil.getString(rs, idx.inc());
			
			try{
				// The signer level arrives as text and is parsed; anything that does not parse as
				// a short, such as a null, letters or 40000, becomes 0 instead of failing the row.
				// The column is consumed before parsing, so the cursor stays aligned either way.
				String szSignerLevel = DAOUtil.getString(rs, idx.inc());
				uwSignerLevel = Short.parseShort(szSignerLevel);
			} catch (NumberFormatException nfex){
				uwSignerLevel = 0;
			}
			participantInfo.uwSignerLevel		= uwSignerLevel;
			
			participantInfo.fAbsentFlag		= DAOUtil.getByte(rs, idx.inc());
			
			participantInfo.hsOrgSignerID	= DAOUtil.getHS_ID(rs, idx.inc(), participantInfo.hsOrgSignerID);
			participantInfo.szOrgSignerName	= DAOUtil.getString(rs, idx.inc());
			participantInfo.szSignlessCode	= DAOUtil.getString(rs, idx.inc());
			
			participantInfo.tSignDate		= DAOUtil.getHDDate(rs, idx.inc(), participantInfo.tSignDate);
			participantInfo.tDueDate		= DAOUtil.getHDDate(rs, idx.inc(), participantInfo.tDueDate);
			participantInfo.szCellName		= DAOUtil.getString(rs, idx.inc());
			
			participantInfo.hsSignerID2		= DAOUtil.getHS_ID(rs, idx.inc(), participantInfo.hsSignerID2);
			participantInfo.szSignerName2	= DAOUtil.getString(rs, idx.inc());
			participantInfo.szSignerRegNo	= DAOUtil.getString(rs, idx.inc());
			participantInfo.nServerID		= DAOUtil.getInt(rs, idx.inc());
			participantInfo.szCommonComment	= DAOUtil.getString(rs, idx.inc());
			
			participantInfo.tArrivalDate	= DAOUtil.getHDDate(rs, idx.inc(), participantInfo.tArrivalDate);
			
			participantInfo.szPartAttr		= DAOUtil.getString(rs, idx.inc());
			participantInfo.szDisplayApprovalType	= DAOUtil.getString(rs, idx.inc());
			
			participantInfo.tOpenDate		= DAOUtil.getHDDate(rs, idx.inc(), participantInfo.tOpenDate);
				
		}
		catch( SQLException e ) {
			
			rc = 20000 + e.getErrorCode();
			
			logger.error("[DefaultQueryBuilder.fetchPARTICIPANT] SQLException("+rc+")", e);
			
			return rc;
		}
		catch( Exception ex ) {
			
			rc = 3000;
			
			logger.error("[DefaultQueryBuilder.fetchPARTICIPANT] Exception ("+ex.getMessage()+")", ex);
			
			return rc;	
		}
		
		return rc;	
	}
	
	protected int fetchSEND(ResultSet rs, SendInfo sendInfo, IntHolder idx)
	{
		// Reads 41 consecutive columns; the trailing number comments count them in fives up to 30.
		int rc = 0;
		
		try {
			
			sendInfo.hsSendID				= DAOUtil.getHS_ID(rs, idx.inc(), sendInfo.hsSendID);
			sendInfo.hsApprID				= DAOUtil.getHS_ID(rs, idx.inc(), sendInfo.hsApprID);
			sendInfo.hsContentID			= DAOUtil.getHS_ID(rs, idx.inc(), sendInfo.hsContentID);
			sendInfo.uwSendType				= DAOUtil.getShort(rs, idx.inc());
			sendInfo.hsParSendID			= DAOUtil.getHS_ID(rs, idx.inc(), sendInfo.hsParSendID);
			
			sendInfo.ulRecDocStatus			= DAOUtil.getInt(rs, idx.inc());
			sendInfo.hsRecID				= DAOUtil.getHS_ID(rs, idx.inc(), sendInfo.hsRecID);
			sendInfo.szRecName				= DAOUtil.getString(rs, idx.inc());
			sendInfo.hsSenderID				= DAOUtil.getHS_ID(rs, idx.inc(), sendInfo.hsSenderID);
			sendInfo.szSenderName			= DAOUtil.getString(rs, idx.inc()); // 10
			
			sendInfo.hsSendDeptID			= DAOUtil.getHS_ID(rs, idx.inc(), sendInfo.hsSendDeptID);
			sendInfo.szSendDeptName			= DAOUtil.getString(rs, idx.inc());
			sendInfo.tSendDate				= DAOUtil.getHDDate(rs, idx.inc(), sendInfo.tSendDate);
			sendInfo.tDocReceiveDate		= DAOUtil.getHDDate(rs, idx.inc(), sendInfo.tDocReceiveDate);
			sendInfo.tProcReceiveDate		= DAOUtil.getHDDate(rs, idx.inc(), sendInfo.tProcReceiveDate); // 15
			
			sendInfo.tApprovalDate			= DAOUtil.getHDDate(rs, idx.inc(), sendInfo.tApprovalDate);
			sendInfo.cBroadCommentFlag		= DAOUtil.getByte(rs, idx.inc());
			sendInfo.cReturnCommentFlag		= DAOUtil.getByte(rs, idx.inc());
			sendInfo.hsReceiptApprID		= DAOUtil.getHS_ID(rs, idx.inc(), sendInfo.hsReceiptApprID);
			sendInfo.ulRecDeptStatus		= DAOUtil.getInt(rs, idx.inc()); // 20
			
			sendInfo.cSendMethod			= DAOUtil.getByte(rs, idx.inc());
			sendInfo.cAssignedFlag			= DAOUtil.getByte(rs, idx.inc());
			sendInfo.cAssignCommentFlag		= DAOUtil.getByte(rs, idx.inc());
			sendInfo.szBroadNo				= DAOUtil.getString(rs, idx.inc());
			sendInfo.szBroadComment			= DAOUtil.getString(rs, idx.inc()); // 25
			
			sendInfo.szReturnComment		= DAOUtil.getString(rs, idx.inc());
			sendInfo.szAssignComment		= DAOUtil.getString(rs, idx.inc());
			sendInfo.hsAssignUserID			= DAOUtil.getHS_ID(rs, idx.inc(), sendInfo.hsAssignUserID);

			sendInfo.szAssignUserName= DAOUtil.getString(rs, idx.inc());
			sendInfo.tReceiptBaseDate = DAOUtil.getHDDate(rs, idx.inc(),sendInfo.tReceiptBaseDate); // 30

			sendInfo.ulRegNo = DAOUtil.getInt(rs, idx.inc());
			sendInfo.tResendReqDate		= DAOUtil.getHDDate(rs, idx.inc(), sendInfo.tResendReqDate);
			sendInfo.tBroadDate			= DAOUtil.getHDDate(rs, idx.inc(), sendInfo.tBroadDate);
			sendInfo.hsBroadUserID		= DAOUtil.getHS_ID(rs, idx.inc(), sendInfo.hsBroadUserID);
			sendInfo.szBroadUserName	= DAOUtil.getString(rs, idx.inc());
			
			sendInfo.hsBroadDeptID		= DAOUtil.getHS_ID(rs, idx.inc(), sendInfo.hsBroadDeptID);
			sendInfo.szBroadDeptName	= DAOUtil.getString(rs, idx.inc());
			sendInfo.tRejectDate		= DAOUtil.getHDDate(rs, idx.inc(), sendInfo.tRejectDate);
			sendInfo.hsUnderTakerID		= DAOUtil.getHS_ID(rs, idx.inc(), sendInfo.hsUnderTakerID);
			sendInfo.szUnderTakerName	= DAOUtil.getString(rs, idx.inc());
			sendInfo.hsReplyID			= DAOUtil.getHS_ID(rs, idx.inc(), sendInfo.hsReplyID);
				
		}
		catch( SQLException e ) {
			
			rc = 20000 + e.getErrorCode();
			
			logger.error("[DefaultQueryBuilder.fetchSEND] SQLException("+rc+")");
			
			return rc;
		}
		catch( Exception ex ) {
			
			rc = 3000;
			
			logger.error("[DefaultQueryBuilder.fetchSEND] Exception ("+ex.getMessage()+")", ex);
			
			return rc;	
		}
		
		return rc;
	}
	
	protected int fetchEXAM(ResultSet rs, ExamInfo examInfo, IntHolder idx)
	{
		if (logger.isDebugEnabled())
			logger.debug("[DefaultQueryBuilder.fetchEXAM] START.");
		
		// Reads 11 columns. Unlike most helpers, a non-SQL failure here returns 2005 rather than
		// 3000, and both failures are reported through EL together with the exception.
		int rc = 0;
		
		try {
			examInfo.hsExamID			= DAOUtil.getHS_ID(rs, idx.inc(), examInfo.hsExamID);
			examInfo.hsApprID			= DAOUtil.getHS_ID(rs, idx.inc(), examInfo.hsApprID);
			examInfo.hsRequesterID		= DAOUtil.getHS_ID(rs, idx.inc(), examInfo.hsRequesterID);
			examInfo.szRequesterName	= DAOUtil.getString(rs, idx.inc());
			examInfo.tRequestDate		= DAOUtil.getHDDate(rs, idx.inc(), examInfo.tRequestDate);
			
			examInfo.tExamDate			= DAOUtil.getHDDate(rs, idx.inc(), examInfo.tExamDate);
			examInfo.cEnforceType		= DAOUtil.getByte(rs, idx.inc());
			examInfo.ulExamStatus		= DAOUtil.getInt(rs, idx.inc());
			examInfo.hsRequestDeptID	= DAOUtil.getHS_ID(rs, idx.inc(), examInfo.hsRequestDeptID);
			examInfo.szRejectComment	= DAOUtil.getString(rs, idx.inc());
			
			examInfo.hsRejecterID		= DAOUtil.getHS_ID(rs, idx.inc(), examInfo.hsRejecterID);
				
		} catch( SQLException e ) {
			rc = 20000 + e.getErrorCode();
			EL.DisplayErrorCode(rc, "SQLException occurred.", "[DefaultQueryBuilder.fetchEXAM]", e);
		} catch( Exception ex ) {
			rc = 2005;
			EL.DisplayErrorCode(rc, "Exception occurred.", "[DefaultQueryBuilder.fetchEXAM]", ex);
		}
		
		if (logger.isDebugEnabled())
			logger.debug("[DefaultQueryBuilder.fetchEXAM] END, rc = " + rc);
		
		return rc;	
	}
	
	protected int fetchAPPRFORM(ResultSet rs, FormInfo formInfo, IntHolder idx)
	{
		// Reads 15 columns, matching the count comments; the four linked form IDs use the
		// two-argument getHS_ID.
		int rc = 0;
		
		try {
			
			formInfo.hsFormID 			= DAOUtil.getHS_ID(rs, idx.inc(), formInfo.hsFormID);
			formInfo.szFormName 		= DAOUtil.getString(rs, idx.inc());
			formInfo.szGroupName 		= DAOUtil.getString(rs, idx.inc());
			formInfo.nMsgVersion 		= DAOUtil.getInt(rs, idx.inc());
			formInfo.szDescription 		= DAOUtil.getString(rs, idx.inc()); // 5
			
			formInfo.hsDeptID 			= DAOUtil.getHS_ID(rs, idx.inc(), formInfo.hsDeptID);
			formInfo.nType1 			= DAOUtil.getInt(rs, idx.inc());
			formInfo.nType2 			= DAOUtil.getInt(rs, idx.inc());
			formInfo.nType3 			= DAOUtil.getInt(rs, idx.inc());
			formInfo.nType4 			= DAOUtil.getInt(rs, idx.inc()); // 10
			
			formInfo.hsEnforceFormID	= DAOUtil.getHS_ID(rs, idx.inc());
			formInfo.hsAcceptFormID 	= DAOUtil.getHS_ID(rs, idx.inc());
			formInfo.hsAuditFormID 		= DAOUtil.getHS_ID(rs, idx.inc());
			formInfo.hsAgreeFormID 		= DAOUtil.getHS_ID(rs, idx.inc());
			formInfo.nDisplayOrder 		= DAOUtil.getInt	(rs, idx.inc()); // 15
			
		}
		catch( SQLException e ) {
			
			rc = 20000 + e.getErrorCode();
			EL.DisplayErrorCode(rc, "SQLException occurred. msg = " + e.getMessage(), "[DefaultQueryBuilder.fetchAPPRFORM]", e);
		}
		catch( Exception ex ) {
			
			rc = 3000;
			EL.DisplayErrorCode(rc, "Exception occurred. msg = " + ex.getMessage(), "[DefaultQueryBuilder.fetchAPPRFORM]", ex);
		}
		
		return rc;	
	}
	
	protected int fetchBIZUNIT(ResultSet rs, BizUnitInfo buInfo, IntHolder idx) {
		
		// Reads 25 columns: the business unit fields, then an int work code and a long job number.
		int rc = 0;
		
		try {
			
			buInfo.szBizUnitCD			= DAOUtil.getString(rs, idx.inc());
			buInfo.hsProcDeptID			= DAOUtil.getHS_ID(rs, idx.inc(), buInfo.hsProcDeptID);
			buInfo.szProcDeptName		= DAOUtil.getString(rs, idx.inc());
			buInfo.tBaseTime			= DAOUtil.getHDDate(rs, idx.inc(), buInfo.tBaseTime);
			buInfo.tBizOpenDate 		= DAOUtil.getHDDate(rs, idx.inc(), buInfo.tBizOpenDate);
			
			buInfo.szBizUnitName		= DAOUtil.getString(rs, idx.inc());
			buInfo.szBizUnitDesc		= DAOUtil.getString(rs, idx.inc());
			buInfo.hsBizUnitChargeID	= DAOUtil.getHS_ID(rs, idx.inc(), buInfo.hsBizUnitChargeID);
			buInfo.szKeepingPeriod		= DAOUtil.getString(rs, idx.inc());
			buInfo.szKeepingPeriodCause	= DAOUtil.getString(rs, idx.inc());
			
			buInfo.fKeepingMethod		= DAOUtil.getByte(rs, idx.inc());
			buInfo.fKeepingPlace		= DAOUtil.getByte(rs, idx.inc());
			buInfo.fProvisionFlag		= DAOUtil.getByte(rs, idx.inc());
			buInfo.szProvisionTransTime	= DAOUtil.getString(rs, idx.inc());
			buInfo.fExpectedReadFreq	= DAOUtil.getByte(rs, idx.inc());
			
			buInfo.fReadPropose			= DAOUtil.getByte(rs, idx.inc());
			buInfo.fSpecialLoc			= DAOUtil.getByte(rs, idx.inc());
			buInfo.szKeyword1			= DAOUtil.getString(rs, idx.inc());
			buInfo.szKeyword2			= DAOUtil.getString(rs, idx.inc());
			buInfo.szKeyword3			= DAOUtil.getString(rs, idx.inc());
			
			buInfo.fAbolitionFlag		= DAOUtil.getByte(rs, idx.inc());
			buInfo.fModifyFlag			= DAOUtil.getByte(rs, idx.inc());
			buInfo.fTmpFlag				= DAOUtil.getByte(rs, idx.inc());
			buInfo.nWorkCode            = DAOUtil.getInt(rs, idx.inc());
			buInfo.lJobNo 	         = DAOUtil.getLong(rs, idx.inc());
		}
		catch( SQLException e ) {
			 
			rc = 20000 + e.getErrorCode();
			
			logger.error("[DefaultQueryBuilder.fetchBIZUNIT] SQLException("+rc+")");
			
		} catch( Exception ex ) {
			
			rc = 3000;
			
			logger.error("[DefaultQueryBuilder.fetchBIZUNIT] Exception ("+ex.getMessage()+")", ex);
			
		}
		
		return rc;
	}
	
	protected int fetchBIZUNIT2(ResultSet rs, BizUnitInfo2 buInfo, IntHolder idx) {
		
		// Reads 31 columns; the first 23 match fetchBIZUNIT, but after them come charge name, four
		// flags, law, binding description and file path instead of work code and job number, so
		// the two SELECT lists are not interchangeable.
		int rc = 0;
		
		try {
			
			buInfo.szBizUnitCD			= DAOUtil.getString(rs, idx.inc());
			buInfo.hsProcDeptID			= DAOUtil.getHS_ID(rs, idx.inc(), buInfo.hsProcDeptID);
			buInfo.szProcDeptName		= DAOUtil.getString(rs, idx.inc());
			buInfo.tBaseTime			= DAOUtil.getHDDate(rs, idx.inc(), buInfo.tBaseTime);
			buInfo.tBizOpenDate 		= DAOUtil.getHDDate(rs, idx.inc(), buInfo.tBizOpenDate);
			
			buInfo.szBizUnitName		= DAOUtil.getString(rs, idx.inc());
			buInfo.szBizUnitDesc		= DAOUtil.getString(rs, idx.inc());
			buInfo.hsBizUnitChargeID	= DAOUtil.getHS_ID(rs, idx.inc(), buInfo.hsBizUnitChargeID);
			buInfo.szKeepingPeriod		= DAOUtil.getString(rs, idx.inc());
			buInfo.szKeepingPeriodCause	= DAOUtil.getString(rs, idx.inc());
			
			buInfo.fKeepingMethod		= DAOUtil.getByte(rs, idx.inc());
			buInfo.fKeepingPlace		= DAOUtil.getByte(rs, idx.inc());
			buInfo.fProvisionFlag		= DAOUtil.getByte(rs, idx.inc());
			buInfo.szProvisionTransTime	= DAOUtil.getString(rs, idx.inc());
			buInfo.fExpectedReadFreq	= DAOUtil.getByte(rs, idx.inc());
			
			buInfo.fReadPropose			= DAOUtil.getByte(rs, idx.inc());
			buInfo.fSpecialLoc			= DAOUtil.getByte(rs, idx.inc());
			buInfo.szKeyword1			= DAOUtil.getString(rs, idx.inc());
			buInfo.szKeyword2			= DAOUtil.getString(rs, idx.inc());
			buInfo.szKeyword3			= DAOUtil.getString(rs, idx.inc());
			
			buInfo.fAbolitionFlag		= DAOUtil.getByte(rs, idx.inc());
			buInfo.fModifyFlag			= DAOUtil.getByte(rs, idx.inc());
			buInfo.fTmpFlag				= DAOUtil.getByte(rs, idx.inc());
			
			buInfo.szChrgNm				= DAOUtil.getString(rs, idx.inc());
			buInfo.fBizCl				= DAOUtil.getByte(rs, idx.inc());
			buInfo.fOpenFl				= DAOUtil.getByte(rs, idx.inc());
			buInfo.fWarMngCl			= DAOUtil.getByte(rs, idx.inc());
			buInfo.fPrsrvFl				= DAOUtil.getByte(rs, idx.inc());
			buInfo.szRltnLaw			= DAOUtil.getString(rs, idx.inc());
			buInfo.szBindDesc			= DAOUtil.getString(rs, idx.inc());
			buInfo.szFilePath			= DAOUtil.getString(rs, idx.inc());
			
		}
		catch( SQLException e ) {
			 
			rc = 20000 + e.getErrorCode();
			
			logger.error("[DefaultQueryBuilder.fetchBIZUNIT2] SQLException("+rc+")");
			
		} catch( Exception ex ) {
			
			rc = 3000;
			
			logger.error("[DefaultQueryBuilder.fetchBIZUNIT2] Exception ("+ex.getMessage()+")", ex);
			
		}
		
		return rc;
	}
	
	protected int fetchBIZUNITUSER(ResultSet rs, BizUnitUserInfo buuInfo, IntHolder idx) {
		
		// Reads 28 columns: the same 25 as fetchBIZUNIT, followed by folder name, folder ID and an
		// int auth value.
		int rc = 0;
		
		try {
			
			buuInfo.szBizUnitCD			= DAOUtil.getString(rs, idx.inc());
			buuInfo.hsProcDeptID		= DAOUtil.getHS_ID(rs, idx.inc(), buuInfo.hsProcDeptID);
			buuInfo.szProcDeptName		= DAOUtil.getString(rs, idx.inc());
			buuInfo.tBaseTime			= DAOUtil.getHDDate(rs, idx.inc(), buuInfo.tBaseTime);
			buuInfo.tBizOpenDate 		= DAOUtil.getHDDate(rs, idx.inc(), buuInfo.tBizOpenDate);
			
			buuInfo.szBizUnitName		= DAOUtil.getString(rs, idx.inc());
			buuInfo.szBizUnitDesc		= DAOUtil.getString(rs, idx.inc());
			buuInfo.hsBizUnitChargeID	= DAOUtil.getHS_ID(rs, idx.inc(), buuInfo.hsBizUnitChargeID);
			buuInfo.szKeepingPeriod		= DAOUtil.getString(rs, idx.inc());
			buuInfo.szKeepingPeriodCause= DAOUtil.getString(rs, idx.inc());
			
			buuInfo.fKeepingMethod		= DAOUtil.getByte(rs, idx.inc());
			buuInfo.fKeepingPlace		= DAOUtil.getByte(rs, idx.inc());
			buuInfo.fProvisionFlag		= DAOUtil.getByte(rs, idx.inc());
			buuInfo.szProvisionTransTime= DAOUtil.getString(rs, idx.inc());
			buuInfo.fExpectedReadFreq	= DAOUtil.getByte(rs, idx.inc());
			buuInfo.fReadPropose		= DAOUtil.getByte(rs, idx.inc());
			buuInfo.fSpecialLoc			= DAOUtil.getByte(rs, idx.inc());
			buuInfo.szKeyword1			= DAOUtil.getString(rs, idx.inc());
			buuInfo.szKeyword2			= DAOUtil.getString(rs, idx.inc());
			buuInfo.szKeyword3			= DAOUtil.getString(rs, idx.inc());
			buuInfo.fAbolitionFlag		= DAOUtil.getByte(rs, idx.inc());
			buuInfo.fModifyFlag			= DAOUtil.getByte(rs, idx.inc());
			buuInfo.fTmpFlag			= DAOUtil.getByte(rs, idx.inc());
			buuInfo.nWorkCode 			= DAOUtil.getInt(rs, idx.inc());
			buuInfo.lJobNo 				= DAOUtil.getLong(rs, idx.inc());
			buuInfo.FLDRNAME 			= DAOUtil.getString(rs, idx.inc());
			buuInfo.FLDRID 				= DAOUtil.getHS_ID(rs, idx.inc(), buuInfo.FLDRID);
			buuInfo.auth 				= DAOUtil.getInt(rs, idx.inc());
			
		}
		catch( SQLException e ) {
			 
			rc = 20000 + e.getErrorCode();
			
			logger.error("[DefaultQueryBuilder.fetchBIZUNITUSER] SQLException("+rc+")");
			
		} catch( Exception ex ) {
			
			rc = 3000;
			
			logger.error("[DefaultQueryBuilder.fetchBIZUNITUSER] Exception ("+ex.getMessage()+")", ex);
			
		}
		
		return rc;
	}
	
	protected int fetchAPPRFLDR_FLDRNAME(ResultSet rs, ApprFldrInfo apprFldrInfo, IntHolder idx) {
		
		// Reads 40 columns starting with the folder name; the bracketed number comments count from
		// 0 at the folder name, so [5] marks the sixth column read.
		int rc = 0;
		
		try {
			
			apprFldrInfo.szFldrName	 = DAOUtil.getString(rs, idx.inc());
			
			apprFldrInfo.hsFldrID					= DAOUtil.getHS_ID(rs, idx.inc(), apprFldrInfo.hsFldrID);
			apprFldrInfo.cFilingFlag				= DAOUtil.getByte(rs, idx.inc());
			apprFldrInfo.cBizTransType				= DAOUtil.getByte(rs, idx.inc());
			apprFldrInfo.szBizUnitCD				= DAOUtil.getString(rs, idx.inc());
			apprFldrInfo.hsProcDeptID				= DAOUtil.getHS_ID(rs, idx.inc(), apprFldrInfo.hsProcDeptID);		//[5]
			apprFldrInfo.szProcDeptName				= DAOUtil.getString(rs, idx.inc());
			apprFldrInfo.szProdYear					= DAOUtil.getString(rs, idx.inc());
			apprFldrInfo.szBizUnitYearSeq			= DAOUtil.getString(rs, idx.inc());
			apprFldrInfo.szVolumeSeq				= DAOUtil.getString(rs, idx.inc());
			apprFldrInfo.szEndYear					= DAOUtil.getString(rs, idx.inc());//[10]
			apprFldrInfo.cRecordingType				= DAOUtil.getByte(rs, idx.inc());
			apprFldrInfo.szKeepingPeriod			= DAOUtil.getString(rs, idx.inc());
			apprFldrInfo.cKeepingMethod				= DAOUtil.getByte(rs, idx.inc());
			apprFldrInfo.cKeepingPlace				= DAOUtil.getByte(rs, idx.inc());
			apprFldrInfo.cProvisionFlag				= DAOUtil.getByte(rs, idx.inc());										//[15]
			apprFldrInfo.tProvisionEndDate			= DAOUtil.getHDDate(rs, idx.inc(), apprFldrInfo.tProvisionEndDate);
			apprFldrInfo.szProvisionCause			= DAOUtil.getString(rs, idx.inc());
			apprFldrInfo.cPublicFlag				= DAOUtil.getByte(rs, idx.inc());
			apprFldrInfo.szTransferYear				= DAOUtil.getString(rs, idx.inc());
			apprFldrInfo.szTransferDelayCause		= DAOUtil.getString(rs, idx.inc());									//[20]
			apprFldrInfo.tDocProcDate				= DAOUtil.getHDDate(rs, idx.inc(), apprFldrInfo.tDocProcDate);
			apprFldrInfo.hsDocProcUserID			= DAOUtil.getHS_ID(rs, idx.inc(), apprFldrInfo.hsDocProcUserID);	//[22]
			apprFldrInfo.szDocProcUserName			= DAOUtil.getString(rs, idx.inc());
			apprFldrInfo.cProcStatus				= DAOUtil.getByte(rs, idx.inc());
			apprFldrInfo.hsFldrManagerID			= DAOUtil.getHS_ID(rs, idx.inc(), apprFldrInfo.hsFldrManagerID);	//[25]
			apprFldrInfo.szFldrManagerName			= DAOUtil.getString(rs, idx.inc());
			apprFldrInfo.cFldrStatus				= DAOUtil.getByte(rs, idx.inc());									//[27]
			apprFldrInfo.cSecretFlag				= DAOUtil.getByte(rs, idx.inc());
			apprFldrInfo.szSpecialList1				= DAOUtil.getString(rs, idx.inc());
			apprFldrInfo.szSpecialList2				= DAOUtil.getString(rs, idx.inc());
			apprFldrInfo.szSpecialList3				= DAOUtil.getString(rs, idx.inc());
			apprFldrInfo.cModifyFlag				= DAOUtil.getByte(rs, idx.inc());
			apprFldrInfo.cVolumeFlag				= DAOUtil.getByte(rs, idx.inc());
			apprFldrInfo.hsOriginFldrID				= DAOUtil.getHS_ID(rs, idx.inc(), apprFldrInfo.hsOriginFldrID);
			apprFldrInfo.tTransferDelayDate			= DAOUtil.getHDDate(rs, idx.inc(), apprFldrInfo.tTransferDelayDate);
			apprFldrInfo.cProgressFlag				= DAOUtil.getByte(rs, idx.inc());
			apprFldrInfo.cLinkageStatus				= DAOUtil.getByte(rs, idx.inc());
			apprFldrInfo.hsFromDeptID				= DAOUtil.getHS_ID(rs, idx.inc(), apprFldrInfo.hsFromDeptID);
			apprFldrInfo.hsToDeptID					= DAOUtil.getHS_ID(rs, idx.inc(), apprFldrInfo.hsToDeptID);
		}
		catch( SQLException e ) {
			 
			rc = 20000 + e.getErrorCode();
			logger.error("[DefaultQueryBuilder.fetchAPPRFLDR_FLDRNAME] SQLException("+rc+")");
		} catch( Exception ex ) {
			
			rc = 3000;
			logger.error("[DefaultQueryBuilder.fetchAPPRFLDR_FLDRNAME] Exception ("+ex.getMessage()+")", ex);
		}
		
		return rc;
	}
	
	protected int fetchEXAMAPPRFLDRINFO(ResultSet rs, ExamApprFldrInfo examApprFldrInfo, IntHolder idx) {
		
		// Reads 18 columns; the first ID uses the two-argument getHS_ID, while the department ID
		// and both dates pass the current field value as the third argument.
		int rc = 0;
		
		try {
			examApprFldrInfo.hsExamApprNo = DAOUtil.getHS_ID(rs, idx.inc());					//1
			examApprFldrInfo.szBizUnitCD = DAOUtil.getString(rs, idx.inc());
			examApprFldrInfo.szBizUnitName = DAOUtil.getString(rs, idx.inc());
			examApprFldrInfo.hsProcDeptID		= DAOUtil.getHS_ID(rs, idx.inc(), examApprFldrInfo.hsProcDeptID);
			examApprFldrInfo.szApprFldrName 	= DAOUtil.getString(rs, idx.inc());
			
			examApprFldrInfo.cRecordingType = DAOUtil.getByte(rs, idx.inc());
			examApprFldrInfo.szKeepingPeriod = DAOUtil.getString(rs, idx.inc());
			examApprFldrInfo.cKeepingMethod = DAOUtil.getByte(rs, idx.inc());
			examApprFldrInfo.cKeepingPlace = DAOUtil.getByte(rs, idx.inc());
			examApprFldrInfo.cProvisionFlag = DAOUtil.getByte(rs, idx.inc());
			
			examApprFldrInfo.tProvisionEndDate		= DAOUtil.getHDDate(rs, idx.inc(), examApprFldrInfo.tProvisionEndDate);
			examApprFldrInfo.szProvisionCause = DAOUtil.getString(rs, idx.inc());
			examApprFldrInfo.cPublicFlag = DAOUtil.getByte(rs, idx.inc());
			examApprFldrInfo.cSecretFlag = DAOUtil.getByte(rs, idx.inc());
			examApprFldrInfo.szSpecialList1 = DAOUtil.getString(rs, idx.inc());
			
			examApprFldrInfo.szSpecialList2 = DAOUtil.getString(rs, idx.inc());
			examApprFldrInfo.szSpecialList3 = DAOUtil.getString(rs, idx.inc());
			examApprFldrInfo.tUpdateDate		= DAOUtil.getHDDate(rs, idx.inc(), examApprFldrInfo.tUpdateDate);
		}
		catch( SQLException e ) {
			 
			rc = 20000 + e.getErrorCode();
			
			logger.error("[DefaultQueryBuilder.fetchEXAMAPPRFLDRINFO] SQLException("+rc+")");
			
			
		} catch( Exception ex ) {
			
			rc = 3000;
			
			logger.error("[DefaultQueryBuilder.fetchEXAMAPPRFLDRINFO] Exception ("+ex.getMessage()+")", ex);
			
		}
		
		return rc;
	}
	
	
	//	초안쓰는 곳
	protected int fetchUSERDOCUMENT(ResultSet rs, UserDocumentInfo udi, IntHolder idx) {
		
		// Reads 11 columns. Word type and attach flag come back as text and go through
		// Byte.parseByte, so a null, non-numeric or out-of-range value such as 200 ends the row
		// with 3000 after the earlier fields are already set.
		int rc = 0;
		
		try {
			
			udi.hsDocInfoID			= DAOUtil.getHS_ID(rs, idx.inc(), udi.hsDocInfoID);
			udi.szTitle				= DAOUtil.getString(rs, idx.inc());
			udi.nApplType			= DAOUtil.getInt(rs, idx.inc());
			udi.szRemark			= DAOUtil.getString(rs, idx.inc());
			udi.nDocCnt				= DAOUtil.getInt(rs, idx.inc());
			
			udi.nTotalSize			= DAOUtil.getInt(rs, idx.inc());
			udi.hsOwnerID			= DAOUtil.getHS_ID(rs, idx.inc(), udi.hsOwnerID);
			udi.tCreDate			= DAOUtil.getHDDate(rs, idx.inc(), udi.tCreDate);
			udi.szOwnerName			= DAOUtil.getString(rs, idx.inc());
			udi.cWordType			= Byte.parseByte(DAOUtil.getString(rs, idx.inc())); // 10
			
			udi.cAttachFlag			= Byte.parseByte(DAOUtil.getString(rs, idx.inc()));
		}
		catch( SQLException e ) {
			 
			rc = 20000 + e.getErrorCode();
			
			logger.error("[DefaultQueryBuilder.fetchUSERDOCUMENT] SQLException("+rc+")");
			
			
		} catch( Exception ex ) {
			
			rc = 3000;
			
			logger.error("[DefaultQueryBuilder.fetchUSERDOCUMENT] Exception ("+ex.getMessage()+")", ex);
			
		}
		
		return rc;
	}
	
	//	심사
	protected int fetchEXAMINERDETAIL(ResultSet rs, ExaminerDetailInfo exdi, IntHolder idx) {
		
		// Reads 33 columns: 13 signer and exam fields followed by twenty attribute strings in
		// numeric order.
		int rc = 0;
		
		try {
			
			exdi.hsExDetailID			= DAOUtil.getHS_ID(rs, idx.inc(), exdi.hsExDetailID);
			exdi.hsApprID				= DAOUtil.getHS_ID(rs, idx.inc(), exdi.hsApprID);
			exdi.uwSignerSeq			= DAOUtil.getShort(rs, idx.inc());
			exdi.cLineType				= DAOUtil.getByte(rs, idx.inc());
			exdi.uwSeq					= DAOUtil.getShort(rs, idx.inc());
			
			exdi.szPosition				= DAOUtil.getString(rs, idx.inc());
			exdi.hsSignerID				= DAOUtil.getHS_ID(rs, idx.inc(), exdi.hsSignerID);
			exdi.szSignerName			= DAOUtil.getString(rs, idx.inc());
			exdi.szExamNum				= DAOUtil.getString(rs, idx.inc());
			exdi.ulSignerType			= DAOUtil.getInt(rs, idx.inc());
			
			exdi.ulExamSequence			= DAOUtil.getInt(rs, idx.inc());
			exdi.ulReportEtcTypeID		= DAOUtil.getInt(rs, idx.inc());
			exdi.szReportEtcType		= DAOUtil.getString(rs, idx.inc());
			exdi.szAttribute1			= DAOUtil.getString(rs, idx.inc());
			exdi.szAttribute2			= DAOUtil.getString(rs, idx.inc());
			
			exdi.szAttribute3			= DAOUtil.getString(rs, idx.inc());
			exdi.szAttribute4			= DAOUtil.getString(rs, idx.inc());
			exdi.szAttribute5			= DAOUtil.getString(rs, idx.inc());
			exdi.szAttribute6			= DAOUtil.getString(rs, idx.inc());
			exdi.szAttribute7			= DAOUtil.getString(rs, idx.inc());
			
			exdi.szAttribute8			= DAOUtil.getString(rs, idx.inc());
			exdi.szAttribute9			= DAOUtil.getString(rs, idx.inc());
			exdi.szAttribute10			= DAOUtil.getString(rs, idx.inc());
			exdi.szAttribute11			= DAOUtil.getString(rs, idx.inc());
			exdi.szAttribute12			= DAOUtil.getString(rs, idx.inc());
			
			exdi.szAttribute13			= DAOUtil.getString(rs, idx.inc());
			exdi.szAttribute14			= DAOUtil.getString(rs, idx.inc());
			exdi.szAttribute15			= DAOUtil.getString(rs, idx.inc());
			exdi.szAttribute16			= DAOUtil.getString(rs, idx.inc());
			exdi.szAttribute17			= DAOUtil.getString(rs, idx.inc());
			
			exdi.szAttribute18			= DAOUtil.getString(rs, idx.inc());
			exdi.szAttribute19			= DAOUtil.getString(rs, idx.inc());
			exdi.szAttribute20			= DAOUtil.getString(rs, idx.inc());
		}
		catch( SQLException e ) {
			 
			rc = 20000 + e.getErrorCode();
			
			logger.error("[DefaultQueryBuilder.fetchEXAMINERDETAIL] SQLException("+rc+")");
			
			
		} catch( Exception ex ) {
			
			rc = 3000;
			
			logger.error("[DefaultQueryBuilder.fetchEXAMINERDETAIL] Exception ("+ex.getMessage()+")", ex);
			
		}
		
		return rc;	
	}
	
	//	결재함
	protected int fetchDOCBOX(ResultSet rs, DocBoxInfo dbxinfo, IntHolder idx) {
		
		// Reads 77 columns. Its dates go through getHDDateFromTime_T rather than the getHDDate
		// used by most helpers here.
		int rc = 0;
		
		try {
			
			dbxinfo.hsSaveDeptID 		= DAOUtil.getHS_ID(rs, idx.inc(), dbxinfo.hsSaveDeptID);
			dbxinfo.uwBoxType  			= DAOUtil.getShort(rs, idx.inc());
			dbxinfo.hsMsgID 			= DAOUtil.getHS_ID(rs, idx.inc(), dbxinfo.hsMsgID);
			dbxinfo.hsOrgID 			= DAOUtil.getHS_ID(rs, idx.inc(), dbxinfo.hsOrgID);				
			dbxinfo.hsDrafterID 		= DAOUtil.getHS_ID(rs, idx.inc(), dbxinfo.hsDrafterID);
			
			dbxinfo.szDrafterName		= DAOUtil.getString(rs, idx.inc());
			dbxinfo.hsDraftDeptID 		= DAOUtil.getHS_ID(rs, idx.inc(), dbxinfo.hsDraftDeptID);
			dbxinfo.szDraftDeptName		= DAOUtil.getString(rs, idx.inc());
			dbxinfo.hsReceipterID 		= DAOUtil.getHS_ID(rs, idx.inc(), dbxinfo.hsReceipterID);
			dbxinfo.szReceipterName		= DAOUtil.getString(rs, idx.inc());
			
			dbxinfo.hsReceiptDeptID 	= DAOUtil.getHS_ID(rs, idx.inc(), dbxinfo.hsReceiptDeptID);
			dbxinfo.szReceiptDeptName	= DAOUtil.getString(rs, idx.inc());
			dbxinfo.hsSendID 			= DAOUtil.getHS_ID(rs, idx.inc(), dbxinfo.hsSendID);
			dbxinfo.szSendName			= DAOUtil.getString(rs, idx.inc());
			dbxinfo.hsSendDeptID 		= DAOUtil.getHS_ID(rs, idx.inc(), dbxinfo.hsSendDeptID);
			
			dbxinfo.szSendDeptName		= DAOUtil.getString(rs, idx.inc());
			dbxinfo.hsBroaderID 		= DAOUtil.getHS_ID(rs, idx.inc(), dbxinfo.hsBroaderID);
			dbxinfo.szBroaderName		= DAOUtil.getString(rs, idx.inc());
			dbxinfo.hsBroadDeptID 		= DAOUtil.getHS_ID(rs, idx.inc(), dbxinfo.hsBroadDeptID);
			dbxinfo.szBroadDeptName		= DAOUtil.getString(rs, idx.inc());
			
			dbxinfo.hsDamDangID 		= DAOUtil.getHS_ID(rs, idx.inc(), dbxinfo.hsDamDangID);
			dbxinfo.szDamDangName		= DAOUtil.getString(rs, idx.inc());
			dbxinfo.hsAssID 			= DAOUtil.getHS_ID(rs, idx.inc(), dbxinfo.hsAssID);
			dbxinfo.szAssName			= DAOUtil.getString(rs, idx.inc());
			dbxinfo.hsParentDeptID 		= DAOUtil.getHS_ID(rs, idx.inc(), dbxinfo.hsParentDeptID);
			
			dbxinfo.szParentDeptName	= DAOUtil.getString(rs, idx.inc());
			dbxinfo.hsControllerID 		= DAOUtil.getHS_ID(rs, idx.inc(), dbxinfo.hsControllerID);
			dbxinfo.szControllerName	= DAOUtil.getString(rs, idx.inc());
			dbxinfo.hsLastSignerID 		= DAOUtil.getHS_ID(rs, idx.inc(), dbxinfo.hsLastSignerID);
			dbxinfo.szLastSignerName	= DAOUtil.getString(rs, idx.inc());
			
			dbxinfo.szFormName			= DAOUtil.getString(rs, idx.inc());
			dbxinfo.hsPassDeptID 		= DAOUtil.getHS_ID(rs, idx.inc(), dbxinfo.hsPassDeptID);
			dbxinfo.szPassDeptName		= DAOUtil.getString(rs, idx.inc());
			dbxinfo.ulClassID 			= DAOUtil.getInt(rs, idx.inc());
			dbxinfo.szClassName			= DAOUtil.getString(rs, idx.inc());
			
			dbxinfo.tDraftDate			= DAOUtil.getHDDateFromTime_T(rs, idx.inc(), dbxinfo.tDraftDate);
			dbxinfo.tSignDate			= DAOUtil.getHDDateFromTime_T(rs, idx.inc(), dbxinfo.tSignDate);
			dbxinfo.tExpirationDate		= DAOUtil.getHDDateFromTime_T(rs, idx.inc(), dbxinfo.tExpirationDate);
			dbxinfo.tReadyDate			= DAOUtil.getHDDateFromTime_T(rs, idx.inc(), dbxinfo.tReadyDate);
			dbxinfo.tReceiptDate		= DAOUtil.getHDDateFromTime_T(rs, idx.inc(), dbxinfo.tReceiptDate);
			
			dbxinfo.tFinishDate			= DAOUtil.getHDDateFromTime_T(rs, idx.inc(), dbxinfo.tFinishDate);
			dbxinfo.tIngueDate			= DAOUtil.getHDDateFromTime_T(rs, idx.inc(), dbxinfo.tIngueDate);
			dbxinfo.tWasteDate			= DAOUtil.getHDDateFromTime_T(rs, idx.inc(), dbxinfo.tWasteDate);
			dbxinfo.tControlClientDate	= DAOUtil.getHDDateFromTime_T(rs, idx.inc(), dbxinfo.tControlClientDate);
			dbxinfo.tControlFinishDate	= DAOUtil.getHDDateFromTime_T(rs, idx.inc(), dbxinfo.tControlFinishDate);
			
			dbxinfo.tControlReadyDate	= DAOUtil.getHDDateFromTime_T(rs, idx.inc(), dbxinfo.tControlReadyDate);
			dbxinfo.tActionDate			= DAOUtil.getHDDateFromTime_T(rs, idx.inc(), dbxinfo.tActionDate);
			dbxinfo.tSendDate			= DAOUtil.getHDDateFromTime_T(rs, idx.inc(), dbxinfo.tSendDate);
			
			dbxinfo.uwAttachCount		= DAOUtil.getShort(rs, idx.inc());
			dbxinfo.uwSecurity			= DAOUtil.getShort(rs, idx.inc());
			dbxinfo.uwSignerCount		= DAOUtil.getShort(rs, idx.inc());
			dbxinfo.uwReceiverCount		= DAOUtil.getShort(rs, idx.inc());
			dbxinfo.uwPreserverYear		= DAOUtil.getShort(rs, idx.inc());
			
			dbxinfo.uwSendMethod		= DAOUtil.getShort(rs, idx.inc());
			dbxinfo.uwYear				= DAOUtil.getShort(rs, idx.inc());
			dbxinfo.uwMsgType			= DAOUtil.getShort(rs, idx.inc());
			dbxinfo.ulMsgFlag			= DAOUtil.getInt(rs, idx.inc());
			dbxinfo.ulSerialNumber		= DAOUtil.getInt(rs, idx.inc());
			
			dbxinfo.ulDocFlag			= DAOUtil.getInt(rs, idx.inc());
			dbxinfo.ulAuditNumber 		= DAOUtil.getInt(rs, idx.inc());
			dbxinfo.szAttName			= DAOUtil.getString(rs, idx.inc());
			dbxinfo.szRemark			= DAOUtil.getString(rs, idx.inc());
			dbxinfo.szSubject			= DAOUtil.getString(rs, idx.inc());
			dbxinfo.szCompleteDocCode	= DAOUtil.getString(rs, idx.inc());
			dbxinfo.szBoxDocCode		= DAOUtil.getString(rs, idx.inc());
			
			dbxinfo.szKeyWord			= DAOUtil.getString(rs, idx.inc());
			dbxinfo.uwSrcBoxType		= DAOUtil.getShort(rs, idx.inc());
			dbxinfo.ulForeignDoc		= DAOUtil.getInt(rs, idx.inc());
			dbxinfo.tSecurityDate		= DAOUtil.getHDDateFromTime_T(rs, idx.inc(), dbxinfo.tSecurityDate);
			dbxinfo.uwJeonKyulFlag		= DAOUtil.getShort(rs, idx.inc());
			
			dbxinfo.szPublicFlag		= DAOUtil.getString(rs, idx.inc());
			dbxinfo.szXDocID			= DAOUtil.getString(rs, idx.inc());
			
			dbxinfo.tIndexDate			= DAOUtil.getHDDateFromTime_T(rs, idx.inc(), dbxinfo.tIndexDate);
			dbxinfo.ulPreserveYear2		= DAOUtil.getInt(rs, idx.inc());
			dbxinfo.uwSecurity2			= DAOUtil.getShort(rs, idx.inc());
			dbxinfo.hsFormID 			= DAOUtil.getHS_ID(rs, idx.inc(), dbxinfo.hsFormID);
			
			dbxinfo.hsApprID 			= DAOUtil.getHS_ID(rs, idx.inc(), dbxinfo.hsApprID);
		}
		catch( SQLException e ) {
			 
			rc = 20000 + e.getErrorCode();
			
			logger.error("[DefaultQueryBuilder.fetchDOCBOX] SQLException("+rc+")");
			
			
		} catch( Exception ex ) {
			
			rc = 3000;
			
			logger.error("[DefaultQueryBuilder.fetchDOCBOX] Exception ("+ex.getMessage()+")", ex);
			
		}
		
		return rc;
	}
	
	//	사후문서관리
	protected int fetchCONTROLBOX(ResultSet rs, ControlBoxInfo ctlinfo, IntHolder idx) {
		
		// Reads 41 columns; the number comments mark the 1st and the 35th. Dates use
		// getHDDateFromTime_T as in fetchDOCBOX.
		int rc = 0;
		
		try {
			
			ctlinfo.ulSerialNumber			= DAOUtil.getInt(rs, idx.inc());	//1
			ctlinfo.hsDMsgID				= DAOUtil.getHS_ID(rs, idx.inc(), ctlinfo.hsDMsgID);
			ctlinfo.hsSMsgID				= DAOUtil.getHS_ID(rs, idx.inc(), ctlinfo.hsSMsgID);
			ctlinfo.uwMsgType				= DAOUtil.getShort(rs, idx.inc());
			ctlinfo.ulMsgFlag				= DAOUtil.getInt(rs, idx.inc());
			
			ctlinfo.uwSancFlag				= DAOUtil.getShort(rs, idx.inc());
			ctlinfo.uwControlStatus			= DAOUtil.getShort(rs, idx.inc());
			ctlinfo.uwControlPtr			= DAOUtil.getShort(rs, idx.inc());
			ctlinfo.szSubject				= DAOUtil.getString(rs, idx.inc());
			ctlinfo.hsDrafterID				= DAOUtil.getHS_ID(rs, idx.inc(), ctlinfo.hsDrafterID);
			
			ctlinfo.szDrafterName			= DAOUtil.getString(rs, idx.inc());
			ctlinfo.hsDraftDeptID			= DAOUtil.getHS_ID(rs, idx.inc(), ctlinfo.hsDraftDeptID);
			ctlinfo.szDraftDeptName			= DAOUtil.getString(rs, idx.inc());
			ctlinfo.szKeyword				= DAOUtil.getString(rs, idx.inc());
			ctlinfo.uwPreserveYear			= DAOUtil.getShort(rs, idx.inc());
			
			ctlinfo.tControlClientDate		= DAOUtil.getHDDateFromTime_T(rs, idx.inc(), ctlinfo.tControlClientDate);
			ctlinfo.tControlFinishDate		= DAOUtil.getHDDateFromTime_T(rs, idx.inc(), ctlinfo.tControlFinishDate);
			ctlinfo.uwSecurity				= DAOUtil.getShort(rs, idx.inc());
			ctlinfo.uwControlCount			= DAOUtil.getShort(rs, idx.inc());
			ctlinfo.uwAttachCount			= DAOUtil.getShort(rs, idx.inc());
			
			ctlinfo.uwRecDeptCount			= DAOUtil.getShort(rs, idx.inc());
			ctlinfo.uwSendMethod			= DAOUtil.getShort(rs, idx.inc());
			ctlinfo.hsReceiptDeptID			= DAOUtil.getHS_ID(rs, idx.inc(), ctlinfo.hsReceiptDeptID);
			ctlinfo.szReceiptDeptName		= DAOUtil.getString(rs, idx.inc());
			ctlinfo.ulDocFlag				= DAOUtil.getInt(rs, idx.inc());
			
			ctlinfo.szCompleteDocCode		= DAOUtil.getString(rs, idx.inc());
			ctlinfo.hsOrgMsgID				= DAOUtil.getHS_ID(rs, idx.inc(), ctlinfo.hsOrgMsgID);
			ctlinfo.hsFormID				= DAOUtil.getHS_ID(rs, idx.inc(), ctlinfo.hsFormID);
			ctlinfo.szFormName				= DAOUtil.getString(rs, idx.inc());
			ctlinfo.uwSihaengDocCount		= DAOUtil.getShort(rs, idx.inc());
			
			ctlinfo.uwBoxType				= DAOUtil.getShort(rs, idx.inc());
			ctlinfo.ulForeignDoc			= DAOUtil.getInt(rs, idx.inc());
			ctlinfo.hsControlDeptID			= DAOUtil.getHS_ID(rs, idx.inc(), ctlinfo.hsControlDeptID);
			ctlinfo.szControlDeptName		= DAOUtil.getString(rs, idx.inc());
			ctlinfo.hsControllerID			= DAOUtil.getHS_ID(rs, idx.inc(), ctlinfo.hsControllerID); // 35
			
			ctlinfo.szControllerName		= DAOUtil.getString(rs, idx.inc());
			ctlinfo.hsPassDeptID			= DAOUtil.getHS_ID(rs, idx.inc(), ctlinfo.hsPassDeptID);
			ctlinfo.szPassDeptName			= DAOUtil.getString(rs, idx.inc());
			ctlinfo.uwPreserveYear2			= DAOUtil.getShort(rs, idx.inc());
			ctlinfo.uwSecurity2				= DAOUtil.getShort(rs, idx.inc());
			
			ctlinfo.hsApprID 				= DAOUtil.getHS_ID(rs, idx.inc(), ctlinfo.hsApprID);
		}
		catch( SQLException e ) {
			 
			rc = 20000 + e.getErrorCode();
			
			logger.error("[DefaultQueryBuilder.fetchCONTROLBOX] SQLException("+rc+")");
			
			
		} catch( Exception ex ) {
			
			rc = 3000;
			
			logger.error("[DefaultQueryBuilder.fetchCONTROLBOX] Exception ("+ex.getMessage()+")", ex);
			
		}
		
		return rc;
	}
	
	/**
	 * 소속함에 대해서 검색하는 경우, 검색 조건의 결과값을 변수에 담는다.
	 * @param rs
	 * @param lstaddinfo
	 * @param idx
	 * @return
	 */
	protected int fetchLISTADDITIONINFO(ResultSet rs, ListAdditionInfo lstaddinfo, IntHolder idx){
	    // Reads exactly one column, so a query that adds this column after a record's columns
	    // needs the cursor to be exactly one further on.
	    int rc = 0;
	    try {
	      lstaddinfo.szField1 = DAOUtil.getString(rs, idx.inc()); // 별명
	    }
	    catch (SQLException e) {
	      rc = 20000 + e.getErrorCode();

	      logger.error("[DefaultQueryBuilder.fetchLISTADDITIONINFO] SQLException(" +
	                      rc + ")");
	    }
	    catch (Exception ex) {

	      rc = 3000;

	      logger.error("[DefaultQueryBuilder.fetchLISTADDITIONINFO] Exception (" +
	                      ex.getMessage() + ")", ex);

	    }

	    return rc;
	}
	
	protected int fetchAPPRPROCVARIABLE(ResultSet rs, ApprProcVariableInfo apvi, IntHolder idx) {
		// Reads three columns: approval ID, then name and value as text.
		int rc = 0;
		try {
			apvi.hsApprID					= DAOUtil.getHS_ID(rs, idx.inc(), apvi.hsApprID);
			apvi.szName						= DAOUtil.getString(rs, idx.inc());
			apvi.szValue					= DAOUtil.getString(rs, idx.inc());

		}
		catch( SQLException e ) {
			rc = 20000 + e.getErrorCode();
			logger.error("[DefaultQueryBuilder.fetchAPPRPROCVARIABLE] SQLException("+rc+")");
		} catch( Exception ex ) {
			rc = 3000;
			logger.error("[DefaultQueryBuilder.fetchAPPRPROCVARIABLE] Exception ("+ex.getMessage()+")", ex);
		}
		return rc;
	}

	protected int fetchAPPRNOTICEPUBLICINFO(ResultSet rs, ApprNoticePublicInfo anpi, IntHolder idx) {
		// Reads five columns: the approval ID and four text fields.
		int rc = 0;
		try {
			anpi.hsApprID					= DAOUtil.getHS_ID(rs, idx.inc(), anpi.hsApprID);
			anpi.szNpFlag					= DAOUtil.getString(rs, idx.inc());
			anpi.szNpNo						= DAOUtil.getString(rs, idx.inc());
			anpi.szNpTitle					= DAOUtil.getString(rs, idx.inc());
			anpi.szNpEtc					= DAOUtil.getString(rs, idx.inc());
		}
		catch( SQLException e ) {
			rc = 20000 + e.getErrorCode();
			logger.error("[DefaultQueryBuilder.fetchAPPRNOTICEPUBLICINFO] SQLException("+rc+")");
		} catch( Exception ex ) {
			rc = 3000;
			logger.error("[DefaultQueryBuilder.fetchAPPRNOTICEPUBLICINFO] Exception ("+ex.getMessage()+")", ex);
		}
		return rc;
	}

	protected int fetchREPORTANDPROC(ResultSet rs, ReportAndProcInfo buInfo, IntHolder idx) {
		// Reads 15 columns; department IDs here are plain strings rather than HS_ID, and the date
		// uses the single-argument getHDDate.
		int rc = 0;
		try {
			buInfo.jobNo					= DAOUtil.getLong(rs, idx.inc());
			buInfo.reportType               = DAOUtil.getInt(rs, idx.inc());
			buInfo.procDeptCode             = DAOUtil.getString(rs, idx.inc());
			buInfo.procDeptId               = DAOUtil.getString(rs, idx.inc());
			buInfo.ProcYear                 = DAOUtil.getString(rs, idx.inc());
			buInfo.ProcTimeStamp            = DAOUtil.getString(rs, idx.inc());
			buInfo.procType                 = DAOUtil.getInt(rs, idx.inc());
			buInfo.procDate                 = DAOUtil.getHDDate(rs, idx.inc());
			buInfo.oldBizUnitCd             = DAOUtil.getString(rs, idx.inc());
			buInfo.newBizUnitCd             = DAOUtil.getString(rs, idx.inc());
			buInfo.oldProcDeptCd            = DAOUtil.getString(rs, idx.inc());
			buInfo.oldProcDeptId            = DAOUtil.getString(rs, idx.inc());
			buInfo.newProcDeptCd            = DAOUtil.getString(rs, idx.inc());
			buInfo.newProcDeptId            = DAOUtil.getString(rs, idx.inc());
			buInfo.returnCode               = DAOUtil.getInt(rs, idx.inc());
		}
		catch( SQLException e ) {
			rc = 20000 + e.getErrorCode();
			logger.error("[DefaultQueryBuilder.fetchREPROTANDPROC] SQLException("+rc+")");
		} catch( Exception ex ) {
			rc = 3000;
			logger.error("[DefaultQueryBuilder.fetchREPROTANDPROC] Exception ("+ex.getMessage()+")", ex);
		}
		return rc;
	}
	
	/**
	 * 부서 정보 조회.
	 * @param hsDeptID
	 * @param di
	 * @return
	 */
	protected int getDeptInfo(HS_ID hsDeptID, Dept di) {
		// Takes a TManager from the factory on each call rather than using the instance's tm; the
		// org DAO fills di and its code is returned unchanged.
		TManagerIF tmgr = TManagerFactory.getInstance();
		OrgFindDAOIF orgDao = DAOFactory.getDAOFactory().getOrgFindDAO();
		return orgDao.getDept(tmgr, hsDeptID, di);
	}
	
	/**
	 * Appends a default search period condition on dbColumn,
	 * using the jhoms.cabinet.search_period setting.
	 * 
	 * @param sbSql
	 * @param aParam
	 * @param dbColumn
	 */
	public void setDefaultSearchTimeRange(StringBuffer sbSql, List aParam, String dbColumn) {
		// Uses jhoms.cabinet.search_period as the setting name.
		setDefaultSearchTimeRange(sbSql,aParam,dbColumn,"jhoms.cabinet.search_period");
	}

	/**
	 * Appends AND dbColumn BETWEEN ? AND ? with two date values, or nothing at all. Type 3 lists
	 * use the year in listInfo.szYear and skip the filter when it is empty, 9999 or 0000; other
	 * types always use the current year. The range ends on the last day of that year, or today for
	 * the current year, at 23:59:59, and starts at midnight the configured interval earlier.
	 */
	public void setDefaultSearchTimeRange(StringBuffer sbSql, List aParam, String dbColumn, String iniStr) {
		
		if (logger.isDebugEnabled()) logger.debug("[DefaultQueryBuilder.setDefaultSearchTimeRange] START. dbColumn:"+dbColumn);
		int rc = 0;
		String szYear = listInfo.szYear;
		HDDate DateFrom = new HDDate();		
		HDDate DateTo   = new HDDate();
		// Taken from a fresh HDDate; used both to default the year and to detect the current year
		// before choosing the end day.
		String szCurrentYear = String.valueOf(DateFrom.getFullYear());
		String szMMDD = ".12.31";
		int Appr_chk = listInfo.nApplType;	
	
		logger.debug("[DefaultQueryBuilder.setDefaultSearchTimeRange] Appr_chk:"+Appr_chk+", szYear:"+szYear);
		
		// Type 3 honours the chosen year; the three listed values add no condition.
		if(Appr_chk == 3) {
			if(szYear.equals("") || szYear.equals("9999") || szYear.equals("0000")) {
				szYear = null;
				return;
			}
		}
		else{
			// Other list types ignore listInfo.szYear and always search the current year.
			szYear = String.valueOf(DateFrom.getFullYear());			
		}

		logger.debug("[DefaultQueryBuilder.setDefaultSearchTimeRange] szYear:"+szYear);
		
		// Property or profile value first; with neither set the default is -100d, a hundred days
		// back.
		String interval = getSafeProfileString(iniStr,"-100d"); 
		logger.debug("[DefaultQueryBuilder.setDefaultSearchTimeRange] interval:"+interval);
		// 0 or an empty setting turns the filter off. Other text qualifies only if it ends in d or
		// m or starts with a minus; anything else, such as 2w, also adds no condition.
		if ("0".equals(interval) || "".equals(interval)) return ;
		else if (interval.endsWith("d") || interval.endsWith("m") || interval.startsWith("-")) {
			//DateTo 검색해야할 년도 12.31
			logger.debug("[DefaultQueryBuilder.setDefaultSearchTimeRange] szYear:"+szYear);
			DateFormat df = new SimpleDateFormat("yyyy.MM.dd");	 
			try {
				// In the current year the range ends today instead of on the last day of the year,
				// using today's month and day from HDDate.
				if(szYear.equals(szCurrentYear)){ 
					szMMDD = DateFrom.toString(".MM.DD");						
				}

				// If parsing fails the error is logged and the method carries on with DateTo as it
				// was before the parse, still appending the condition.
				DateTo.setTime(df.parse(szYear + szMMDD).getTime());
				DateTo.setHours(23);		DateTo.setMinutes(59);		DateTo.setSeconds(59);
	        } catch( Exception ex ) {
	            EL.DisplayErrorCode(rc, "Exception occured.", "[DefaultQueryBuilder.setDefaultSearchTimeRange]", ex);
	            rc = 3000;
	        }
			
			// DateFrom is reset from DateTo, so both ends derive from the same day before the
			// interval is applied.
			DateFrom.setTime(DateTo.getTime());

			// 설정값의 접미사 제거,분리  
			char mode = interval.charAt(interval.length()-1);
			int field = Calendar.DATE;
			int amount = 0;
			try {
				// The last character is the unit and the rest the amount: -100d gives -100 days,
				// -3m gives -3 months, and -30 treats the final 0 as the unit, which falls back to
				// days, with amount -3. If the rest is not a number, as in -d or xm, the unit's
				// default is used: -100 days or -3 months.
				amount = Integer.parseInt(interval.substring(0,interval.length()-1));
				field = getCalendarFieldByMode(mode);
			} catch ( NumberFormatException nfe) {
				amount = getDefaultCalAmountByMode(mode);
				field = getCalendarFieldByMode(mode);				
			}
			DateFrom.add(field,amount);
			// The start is set to midnight; with today in the searched year and -100d, the range
			// runs from 00:00:00 a hundred days ago to 23:59:59 today.
			DateFrom.setHours(0);DateFrom.setMinutes(0);DateFrom.setSeconds(0);
			
			logger.debug("[DefaultQueryBuilder.setDefaultSearchTimeRange] DateTo:"+DateTo.toString()+",DateFrom:"+DateFrom.toString());
			
			// The two bind values follow BETWEEN order, start then end, after any values already
			// in aParam.
			sbSql.append(" AND ").append(dbColumn).append(" BETWEEN ? AND ? ");

			aParam.add(DateFrom.toSqlDate());
			aParam.add(DateTo.toSqlDate());
			
			szYear = null;
		}
		else {
			szYear = null;
			return ;
		}
	}

	/**
	 * m maps to Calendar.MONTH; every other unit, including d and stray characters, maps to
	 * Calendar.DATE.
	 */
	public int getCalendarFieldByMode(char mode) {
		int field;
		switch (mode) {
		case 'm':	field = Calendar.MONTH;					break;
		case 'd':	field = Calendar.DATE;					break;
		default:	field = Calendar.DATE;					
		}
		return field;
	}

	/**
	 * Fallback amounts when the interval number cannot be parsed: -3 for months and -100 for days
	 * or any other unit.
	 */
	public int getDefaultCalAmountByMode(char mode) {
		int amount;
		switch (mode) {
		case 'm':	amount = -3;							break;
		case 'd':	amount = -100;							break;
		default:	amount = -100;							
		}
		return amount;
	}	
	
	/**
	 * Splits on semicolons and appends each piece to liColumList, returning the list's total size
	 * including anything it held before. StringTokenizer skips empty pieces, so A;B;;C adds three
	 * entries; a null string returns 0 and leaves the list untouched.
	 */
	public int setColumArrayList(String szColums, ArrayList liColumList){
		if(szColums == null) return 0;

		StringTokenizer st = new StringTokenizer(szColums, ";");
		while(st.hasMoreTokens()){
			liColumList.add( st.nextToken() );
		}
		return liColumList.size();
	}
	
	/**
	 * Builds a slash-joined department path for display, driven by the Sanction
	 * DraftDeptDisplayOption setting: 0 returns null, otherwise the list from the org DAO supplies
	 * the base name at index 0 and higher names from the other indices. An empty list also returns
	 * null.
	 */
	protected String getSendDeptName(HS_ID deptid) {

		if (logger.isDebugEnabled())
			logger.debug("[DefaultQueryBuilder.getSendDeptName] START, deptid = " + deptid);

		int option = getDeptListOptionProperty();
		if (logger.isDebugEnabled())
			logger.debug("[DefaultQueryBuilder.getSendDeptName] option = " + option);
		
		String result = null;

		if (option != 0) {
			List depts = new ArrayList();
			OrgFindDAOIF dao = DAOFactory.getDAOFactory().getOrgFindDAO();
			dao.getDeptList(this.tm, (short) 3, deptid, depts);

			if (depts.size() > 0) {
				String higherDepts = null;
				// Index 0 of the DAO's list is taken as the base name for both signs of the
				// option.
				String baseDeptName = ((Dept)depts.get(0)).szNodeName;

				// A positive option walks down from the last element and stops before index
				// max(last - option, 0), so index 0 is never joined twice. With four entries D0 to
				// D3, option 2 gives D3/D2/D0 and option 5 gives D3/D2/D1/D0.
				if (option > 0) {
					int lastIndex = depts.size() - 1;
					for (int i = lastIndex ; i > Math.max(lastIndex - option, 0) ; --i) {
						Dept dept = (Dept)depts.get(i);
						if (higherDepts == null)
							higherDepts = dept.szNodeName;
						else
							higherDepts = higherDepts + "/" + dept.szNodeName;
					}

				} 
				else if (option < 0) {
					// A negative option walks up from index 1 through at most -option entries,
					// prepending each, so with the same four entries option -2 gives D2/D1/D0 and
					// option -9 gives D3/D2/D1/D0.
					for (int i = 1 ; i < Math.min(-option + 1, depts.size()) ; ++i) {
						Dept dept = (Dept)depts.get(i);
					
						if (higherDepts == null) 
							higherDepts = dept.szNodeName;
						else 
							higherDepts = dept.szNodeName + "/" + higherDepts;
					}
				}
				
				// Option 1 with four entries gives D3/D0; with a single entry there are no higher
				// names and only the base name is returned.
				if (higherDepts != null) result = higherDepts + "/" + baseDeptName;
				else result = baseDeptName;
			}
			else
				result = null;

		} 
		else
			result = null;

		if (logger.isDebugEnabled())
			logger.debug("[DefaultQueryBuilder.getSendDeptName] START, result = " + result);

		return result;
	}
	
	/**
	 * Only a leading plus sign is stripped and the rest trimmed, so +2 reads as 2 and -1 as -1;
	 * any other non-numeric text, including spaces without a plus, makes Integer.parseInt throw
	 * NumberFormatException out of getSendDeptName.
	 */
	protected int getDeptListOptionProperty() {
		String option = InitProperty.getProfileString("Sanction", "DraftDeptDisplayOption", "0");
		if (option.startsWith("+"))
			option = option.substring(1).trim();
		
		return Integer.parseInt(option);
	}
	
	/**
	 * Reads 12 columns of a reply assignment; both failure kinds are reported through EL with the
	 * exception.
	 */
	protected int fetchREPLYASSIGN(ResultSet rs, ReplyAssignInfo raInfo, IntHolder idx) {
        int rc = 0;
        try {
        	raInfo.hsReplyID       			= DAOUtil.getHS_ID(rs, idx.inc(), raInfo.hsReplyID);
        	raInfo.hsParReplyID       		= DAOUtil.getHS_ID(rs, idx.inc(), raInfo.hsParReplyID);
        	raInfo.hsOrgApprID       		= DAOUtil.getHS_ID(rs, idx.inc(), raInfo.hsOrgApprID);
        	raInfo.hsReturnApprID       	= DAOUtil.getHS_ID(rs, idx.inc(), raInfo.hsReturnApprID);
        	raInfo.cProcMethod       		= DAOUtil.getByte(rs, idx.inc());
        	raInfo.cReceiptType       		= DAOUtil.getByte(rs, idx.inc());
        	raInfo.hsReceiptID       		= DAOUtil.getHS_ID(rs, idx.inc(), raInfo.hsReceiptID);
        	raInfo.szReceiptName       		= DAOUtil.getString(rs, idx.inc());
        	raInfo.tReturnDueDate       	= DAOUtil.getHDDate(rs, idx.inc(), raInfo.tReturnDueDate);
        	raInfo.cStatus       			= DAOUtil.getByte(rs, idx.inc());
        	raInfo.szProcCommand       		= DAOUtil.getString(rs, idx.inc());
        	raInfo.hsReceiptApprID       	= DAOUtil.getHS_ID(rs, idx.inc(), raInfo.hsReceiptApprID);
        } catch( SQLException e ) {
            rc = 20000 + e.getErrorCode();
            EL.DisplayErrorCode(rc, "SQLException", "[DefaultQueryBuilder.fetchREPLYASSIGN]", e);
        } catch( Exception ex ) {
            rc = 3000;
            EL.DisplayErrorCode(rc, "Exception", "[DefaultQueryBuilder.fetchREPLYASSIGN]", ex);
        }
        return rc;
    }
	
	/**
	 * Returns the input unchanged, or an empty string for null or for any text containing either
	 * of the two fixed day strings anywhere, so a value with a time part after that day is blanked
	 * too.
	 */
	protected String formatDate(String szDateString) {
		String szDateStringTmp = "";

		if ( null != szDateString && -1 == szDateString.indexOf("1970.01.01") && -1 == szDateString.indexOf("1969.12.31")) 
			szDateStringTmp = szDateString;
		
		return szDateStringTmp;
	}
	
	/**
	 * Lookup order: JVM system property, then the profile service, then defaultValue. A successful
	 * profile lookup that returns an empty value yields an empty string, not the default, which
	 * setDefaultSearchTimeRange treats as filter off.
	 */
	protected String getSafeProfileString(String iniStr, String defaultValue) {
		String result = System.getProperty(iniStr);
		if (null == result) {
			StringBuffer value = getProfileString(iniStr);
			if (null == value) result = defaultValue;
			else result = value.toString();
		}
		
		return result;
	}

	/**
	 * Drops the first dot-separated segment, uses the second as the profile section and rejoins
	 * the rest with dots as the key: jhoms.cabinet.search_period asks section cabinet for key
	 * search_period, and jhoms.cabinet.indexoutsort.asc asks for key indexoutsort.asc. The name
	 * needs at least one dot, since element 1 is read unconditionally.
	 */
	protected StringBuffer getProfileString(String iniStr) {
		if (logger.isDebugEnabled())
			logger.debug("[DefaultQueryBuilder.getProfileString] START, iniStr = " + iniStr);
		
		SysStub ss = new SysStub();
		ReturnCode rc = new ReturnCode();
		StringBuffer result = new StringBuffer();
		HS_ID hsID = new HS_ID();
		
		String[] splitedIni = StringUtils.split(iniStr, "."); //	jhoms.sysman.XXX.XXX
		
		StringBuffer app = new StringBuffer(splitedIni[1]); // sysman
		StringBuffer key = new StringBuffer();
		for(int i=2,iEnd=splitedIni.length;i<iEnd;i++) { // XXX.XXX
			if ( 0 < key.length() )
				key.append(".");
			key.append(splitedIni[i]);
		}
		
		if (logger.isDebugEnabled())
			logger.debug("[DefaultQueryBuilder.getProfileString] app = " + app.toString() + ", key = " + key.toString());
		
		// Only rc and result are examined after the call; the ID and the two other buffers are
		// passed empty.
		ss.OnGetProfileString(hsID, app, key, new StringBuffer(""), new StringBuffer(""), rc, result);

		// A failed lookup returns null so getSafeProfileString falls back to its default.
		if ( rc.isFailed() ) result = null;
		
		if (logger.isDebugEnabled()) {
			if (null == result)
				logger.debug("[DefaultQueryBuilder.getProfileString] result = null");
			else
				logger.debug("[DefaultQueryBuilder.getProfileString] result = " + result.toString());
		}
		
		ss = null;
		rc = null;
		
		return result;		
	}
	
	protected int fetchAPPRPRINTSAVEINFO(ResultSet rs, ApprPrintSaveInfo apsi, IntHolder idx) {

		// Reads 14 columns through setters rather than fields; every ID and date uses the
		// single-argument getters.
		int rc = 0;
		
		try {
			
			apsi.setUlNumber                       ( DAOUtil.getInt(rs, idx.inc()) );
			apsi.setTUseDate                       ( DAOUtil.getHDDate(rs, idx.inc()) );
			apsi.setHsApprID                       ( DAOUtil.getHS_ID(rs, idx.inc()) );
			apsi.setHsSaveDeptID                   ( DAOUtil.getHS_ID(rs, idx.inc()) );
			apsi.setUlApplID                       ( DAOUtil.getInt(rs, idx.inc()) );
			apsi.setHsUserID                       ( DAOUtil.getHS_ID(rs, idx.inc()) );
			apsi.setSzUserName                     ( DAOUtil.getString(rs, idx.inc()) );
			apsi.setHsUserDeptID                   ( DAOUtil.getHS_ID(rs, idx.inc()) );
			apsi.setSzUserDeptName                 ( DAOUtil.getString(rs, idx.inc()) );
			apsi.setSzDocRegNo                     ( DAOUtil.getString(rs, idx.inc()) );
			apsi.setSzTitle                        ( DAOUtil.getString(rs, idx.inc()) );
			apsi.setUwPrintSave                    ( DAOUtil.getShort(rs, idx.inc()) );
			apsi.setSzUsecause                     ( DAOUtil.getString(rs, idx.inc()) );
			apsi.setSzRequesterName                ( DAOUtil.getString(rs, idx.inc()) );
		}
		catch( SQLException e ) {
			
			rc = 20000 + e.getErrorCode();
			EL.DisplayErrorCode(rc, "SQLException occurred. msg = " + e.getMessage(), "[DefaultQueryBuilder.fetchAPPRPRINTSAVEINFO]", e);
		}
		catch( Exception ex ) {
			
			rc = 3000;
			EL.DisplayErrorCode(rc, "Exception occurred. msg = " + ex.getMessage(), "[DefaultQueryBuilder.fetchAPPRPRINTSAVEINFO]", ex);
		}
		
		return rc;	
	}
	
	protected int fetchFldrMbr(ResultSet rs, FldrMbrInfo fldrmbr, IntHolder idx) {
		// Reads three columns: folder ID, member ID and index date, so the cursor ends three inc
		// calls past where it started.
		int rc = 0;
		
		try {
			fldrmbr.hsFldrID           = DAOUtil.getHS_ID(rs, idx.inc(), fldrmbr.hsFldrID);
			
			fldrmbr.hsFldrMbrID        = DAOUtil.getHS_ID(rs, idx.inc(), fldrmbr.hsFldrMbrID); 
			fldrmbr.tIndexDate         = DAOUtil.getHDDate(rs, idx.inc(), fldrmbr.tIndexDate);
		} catch(SQLException e) {
			
			rc = 20000 + e.getErrorCode();
			
			logger.error("[DefaultQueryBuilder.fetchFldrMbr] SQLException("+rc+")");
			
		} catch( Exception ex ) {
			
			rc = 3000;
			
			logger.error("[DefaultQueryBuilder.fetchFldrMbr] Exception ("+ex.getMessage()+")", ex);
		}
		
		return rc;
	}
}
