/*
 * Runs a list query produced by the QueryBuilderIF cached on the ListInfo. getList hands the
 * ResultSet to the builder's fetch, and getPrintList renders each row through a PrinterIF into an
 * output stream. Both methods follow the same steps: get SQL text and a parameter list from the
 * builder, get a PreparedStatement from the TManagerIF, bind the values by position through
 * setSQLParameters, and execute. A finally block then dumps the SQL and closes the result set and
 * statement through the TManagerIF. Subclasses can override setSQLParameters to change how values
 * are bound, and an SQLException becomes 20000 plus the vendor error code.
 */
package com.hs.gw.service.pagemgr.dao;

import com.hs.gw.GWConstants;
import com.hs.gw.common.dao.util.DAOUtil;
import com.hs.gw.common.log.EL;
import com.hs.gw.common.publish.PrinterFactory;
import com.hs.gw.common.publish.PrinterIF;
import com.hs.gw.service.fldr.consts.FldrConst;
import com.hs.gw.service.pagemgr.consts.PageConst;
import com.hs.gw.service.pagemgr.dao.util.QueryBuilderIF;
import com.hs.gw.service.pagemgr.info.ListInfo;
import com.hs.gw.service.tmanager.TManagerIF;

import java.io.OutputStream;
import java.io.PrintWriter;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import org.apache.log4j.Logger;

/**
 * [PAGE] 페이지 페이징 처리 DAO
 * 
 */
public class AnsiPageDAO implements PageDAOIF, FldrConst, PageConst {

	/**
	 * 로깅을 위한 변수
	 */
	static Logger logger = Logger.getLogger(AnsiPageDAO.class);

	/**
	 * 리스트(페이지)정보를 가져온다.
	 * 
	 * @param listInfo
	 *            조회정보
	 * @param nSelMode
	 *            선택모드
	 * @param tm
	 *            TManager
	 * @return 성공 : 0<br>
	 *         실패 : 해당 오류코드
	 */
	public int getList(ListInfo listInfo, int nSelMode, TManagerIF tm) {
		if (logger.isDebugEnabled())
			logger.debug("[AnsiPageDAO.getList] START, nSelMode = " + nSelMode);

		int rc = 3000;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		StringBuffer sbSql = new StringBuffer();
		ArrayList aParm = new ArrayList();

		// The builder is decided once per ListInfo and reused, so later calls with the same
		// ListInfo work with the same builder object.
		QueryBuilderIF builder = getQueryBuilder(listInfo);
		// getListSQL appends the SQL to sbSql and the bind values to aParm in placeholder order; a
		// failing code skips the database entirely and is reported in the else branch at the
		// bottom.
		rc = builder.getListSQL(nSelMode, sbSql, aParm);

		if (logger.isDebugEnabled())
			logger.debug("[AnsiPageDAO.getList] sbSql = " + sbSql);
		
		if (GWConstants.isSuccess(rc)) {
			// A null statement means the SQL could not be prepared; that case is reported as 4002
			// and leaves nothing to close.
			stmt = tm.getPreparedStatement(sbSql.toString());
			if (null != stmt) {
				try {
					// parameter mapping
            		setSQLParameters(stmt, aParm);
        		
            		rs = stmt.executeQuery();

                    // build result
            		rc = builder.fetch(nSelMode, rs);
            		// The code from fetch, which consumes the ResultSet for nSelMode, becomes the
            		// method's result.
            		if (GWConstants.isFail(rc))
            			EL.DisplayErrorCode(rc, "builder.fetch() is failed, nSelMode = " + nSelMode, "[AnsiPageDAO.getList]");
				} catch (SQLException e) {
					// Vendor codes are offset by 20000, so a driver error code of 942 gives rc
					// 20942.
					rc = 20000 + e.getErrorCode();
					EL.DisplayErrorCode(rc, "SQLException occurred.", "[AnsiPageDAO.getList]", e);
				} finally {
					// This runs on success and on failure alike, so the SQL and its parameters are
					// dumped even when execution threw, and the result set and statement are
					// always released.
					DAOUtil.dumpSQL(logger, "AnsiPageDAO.getList", sbSql.toString(), aParm);
					tm.closeConnection(rs, stmt);
				}
			} else {
				rc = 4002;
				EL.DisplayErrorCode(rc, "tm.getPreparedStatement() is failed.", "[AnsiPageDAO.getList]");
			}
		} else
			EL.DisplayErrorCode(rc, "builder.getListSQL() is failed, nSelMode = " + nSelMode, "[AnsiPageDAO.getList]");

		if (logger.isDebugEnabled())
			logger.debug("[AnsiPageDAO.getList] END, rc = " + rc);

		return rc;
	}

	/**
	 * 리스트의 정보를 출력용 문서로 내보낸다.
	 * 
	 * @param out
	 *            출력 스트림
	 * @param listInfo
	 *            조회정보
	 * @param tm
	 *            TManager
	 * @return 성공 : 0<br>
	 *         실패 : 해당 오류코드
	 */
	public int getPrintList(OutputStream out, ListInfo listInfo, TManagerIF tm) {
		int rc = 0;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		StringBuffer sbSql = new StringBuffer();
		ArrayList aParm = new ArrayList();

		QueryBuilderIF builder = getQueryBuilder(listInfo);

		if (logger.isDebugEnabled())
			logger.debug("[AnsiPageDAO] getPrintList() - START : ListInfo.nApplID=" + listInfo.nApplID);

		// PG_SELMODE_ALL is the selection mode used to build the SQL for a printed list.
		rc = builder.getListSQL(PG_SELMODE_ALL, sbSql, aParm);

		// Any nonzero code returns before a statement is prepared, so nothing needs closing and
		// nothing is written to out.
		if (rc != 0) {
			logger.error("[PAGE] getPrintList :  setSQLForGetList() Fail ");
			return rc;
		}

		// SQL 을 수행하여 객체 리스트 정보를 가져온다.
		pstmt = tm.getPreparedStatement(sbSql.toString());

		if (null == pstmt) {
			logger.error("[FLDR] (getPrintList) getPreparedStatement() Fail ");
			// This path also returns without writing anything to out.
			return 3000;
		}

		PrintWriter writer = null;
		try {

			setSQLParameters(pstmt, aParm);
			rs = pstmt.executeQuery();
			// The writer is flushed at the end but never closed here, so closing out stays with
			// the caller.
			writer = new PrintWriter(out);
			PrinterIF printer = PrinterFactory.getPrinter(2, writer);
			// The head is opened and closed empty, and the body then holds the title, one bordered
			// block, the header and one print call per row.
			printer.openDoc();
			printer.openHead();
			printer.closeHead();
			printer.openBody();
 
			// These two application IDs use the four-argument print with a 1-based row counter,
			// 7010 with the index flag uses the index print modes, and every other list uses the
			// plain print modes.
			if ((listInfo.nApplID == 11080) || (listInfo.nApplID == 11100)) {
				int index = 1;
				builder.print(printer, PG_PRINTMODE_TITLE, null, 0);
				printer.openBlock(PrinterIF.PRINT_OPT_BORDER);
				builder.print(printer, PG_PRINTMODE_HEADER, null, 0);
				// The loop stops at the first row whose print returns nonzero, and later rows are
				// skipped, but the block, body and document are still closed below; the codes from
				// the title and header prints are not checked.
				while (rs.next() && rc == 0) {	
					rc = builder.print(printer, PG_PRINTMODE_OBJECT, rs, index);
					index++;
				}
			} else if (listInfo.nApplID == 7010 && listInfo.isIndexFlag) {
					builder.print(printer, PG_IDXPRINTMODE_TITLE, null);
					printer.openBlock(PrinterIF.PRINT_OPT_BORDER);
					builder.print(printer, PG_IDXPRINTMODE_HEADER, null);
					
					while (rs.next() && rc == 0) {
						rc = builder.print(printer, PG_IDXPRINTMODE_OBJECT, rs);
					}					
			} else {
					builder.print(printer, PG_PRINTMODE_TITLE, null);
					printer.openBlock(PrinterIF.PRINT_OPT_BORDER);
					builder.print(printer, PG_PRINTMODE_HEADER, null);

					while (rs.next() && rc == 0) {
						rc = builder.print(printer, PG_PRINTMODE_OBJECT, rs);
					}				
				}	// end if

			if (rc != 0)
				logger.error("[PAGE] getPrintList : doPrintList() Fail ");
			
			printer.closeBlock();
			printer.closeBody();
			printer.closeDoc();
			writer.flush();
		} catch (SQLException e) {
			logger.error("[FLDR] (getPrintList) SQLException(" + e.getErrorCode() + "," + e.getMessage() + ")");
			// The finally block still dumps the SQL and closes rs and pstmt before this code is
			// returned, but the printer's closing calls above are skipped.
			return 20000 + e.getErrorCode();
		} finally {
			DAOUtil.dumpSQL(logger, "getPrintList", sbSql.toString(), aParm);
			tm.closeConnection(rs, pstmt);
		}

		if (logger.isDebugEnabled())
			logger.debug("[AnsiPageDAO] getPrintList() - END : rc=" + rc);

		return rc;
	}

	/**
	 * 조회정보에 맞는 쿼리 빌더를 가져온다. 없으면 먼저 결정한다.
	 * 
	 * @param li
	 *            조회정보
	 * @return 쿼리 빌더
	 */
	protected QueryBuilderIF getQueryBuilder(ListInfo li) {
		// decideQueryBuilder is expected to fill li.builder; whatever it leaves there is returned.
		if (null == li.builder)
			li.decideQueryBuilder();
		return li.builder;
	}

	/**
	 * prepared statement에 parameter를 mapping한다.
	 * 
	 * @param pstmt
	 * @param aParam
	 * @throws SQLException
	 */
	protected void setSQLParameters(PreparedStatement pstmt, ArrayList aParam) throws SQLException {
		for (int i = 0; i < aParam.size(); i++) {
			Object objParm = aParam.get(i);
			// JDBC indexes start at 1, so list element 0 binds to the first placeholder, and the
			// list order must match the placeholder order in the SQL.
			pstmt.setObject(i + 1, objParm);
		}
	}
}
