package com.hs.gw.service.handoverwaste.dao;

import com.hs.gw.common.HDDate;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.dao.DAOFactory;
import com.hs.gw.common.dao.util.DAOUtil;
import com.hs.gw.service.fldr.dao.FldrFindDAOIF;
import com.hs.gw.service.idmgr.FName;
import com.hs.gw.service.tmanager.TManagerIF;

import java.io.File;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;

import org.apache.log4j.Logger;

public class AnsiHandOverWasteDAO
{
	static Logger logger = Logger.getLogger( AnsiHandOverWasteDAO.class );

	// 폴더관리 DAO 를 위해
	static FldrFindDAOIF fldrFindDAO = DAOFactory.getDAOFactory().getFldrFindDAO();

	// Approval 테이블의 필드명 모음
	public static StringBuffer sbSQLColsAPPROVAL = new StringBuffer().append(" APPRID, ORGAPPRID, REJECTEDAPPRID, REGNO, TITLE,")
		.append(" ENFORCEKEEPPERIOD, KEEPPERIOD, SECURITYLEVEL, SECURITYEXPIREDATE, PUBLICATION,")
		.append(" FORMID, FORMNAME, WORDTYPE, DRAFTDATE, DRAFTERID,")
		.append(" DRAFTERNAME, DRAFTDEPTID, DRAFTDEPTNAME, ORGDRAFTDEPTID, ORGDRAFTDEPTNAME,")
		.append(" AUDITTYPE, AUDITNO, URGENTFLAG, PASSWORDFLAG, ATTACHFLAG,")
		.append(" DOCATTR, EXTERNALDOCFLAG, EDMSFLAG, KMSFLAG, SAVEDEPTID,")
		.append(" FOLDERID, APPROVALDATE, APPROVALTYPE, APPROVALSTATUS, LASTSIGNERID,")
		.append(" LASTSIGNERNAME, ENFORCEDATE, SENDDATE, REGCLASS, DETACHEDDOCNO,")
		.append(" CLASSIFICATIONNO, PAGECNT, DRAFTSRC, DOCREGNO, ORGREGNO,")
		.append(" BROADNO, BIZUNITCD, SPECIALDOC, PUBLICATIONFLAG, PUBLICRESTRIC,")
		.append(" ATTACHCNT, ELECTRONICDOCFLAG, MODIFYFLAG, REJECTFLAG, DOCREGSTATUS,")
		.append(" SPECIALLIST1, SPECIALLIST2, SPECIALLIST3, DOCCOPYFLAG, INDEXDATE,")
		.append(" NUMATTR, AVCONTENTSUMMARY, AVTYPE, RECEIVERS, DELETECOMMENT,")
		.append(" ORGDRAFTERID, ORGDRAFTERNAME, USERDEPTID, USERDEPTNAME, AUDITSTATUS,")
		.append(" SENDID, RETURNDUEDATE, DOCTYPE, DRAFTAPPRID, ORGDOCREGNO, ")
		.append(" NONPUBLICDATE, NONPUBLICFLAG, BBSHOMEPAGEFLAG, STAMPNAME, PICTUREINFO, ")
		.append(" MANUALREGISTCAUSE, TAXBIZFLAG ");

	/**
	 * Same columns and order as sbSQLColsAPPROVAL except INDEXDATE and KEEPPERIOD are prefixed with the alias ai;
	 * use it only as a select list where APPROVAL is aliased ai.
	 */
	public static StringBuffer sbInsertSQLColsAPPROVAL = new StringBuffer().append(" APPRID, ORGAPPRID, REJECTEDAPPRID, REGNO, TITLE,")
		.append(" ENFORCEKEEPPERIOD, ai.KEEPPERIOD, SECURITYLEVEL, SECURITYEXPIREDATE, PUBLICATION,")
		.append(" FORMID, FORMNAME, WORDTYPE, DRAFTDATE, DRAFTERID,")
		.append(" DRAFTERNAME, DRAFTDEPTID, DRAFTDEPTNAME, ORGDRAFTDEPTID, ORGDRAFTDEPTNAME,")
		.append(" AUDITTYPE, AUDITNO, URGENTFLAG, PASSWORDFLAG, ATTACHFLAG,")
		.append(" DOCATTR, EXTERNALDOCFLAG, EDMSFLAG, KMSFLAG, SAVEDEPTID,")
		.append(" FOLDERID, APPROVALDATE, APPROVALTYPE, APPROVALSTATUS, LASTSIGNERID,")
		.append(" LASTSIGNERNAME, ENFORCEDATE, SENDDATE, REGCLASS, DETACHEDDOCNO,")
		.append(" CLASSIFICATIONNO, PAGECNT, DRAFTSRC, DOCREGNO, ORGREGNO,")
		.append(" BROADNO, BIZUNITCD, SPECIALDOC, PUBLICATIONFLAG, PUBLICRESTRIC,")
		.append(" ATTACHCNT, ELECTRONICDOCFLAG, MODIFYFLAG, REJECTFLAG, DOCREGSTATUS,")
		.append(" SPECIALLIST1, SPECIALLIST2, SPECIALLIST3, DOCCOPYFLAG, ai.INDEXDATE,")
		.append(" NUMATTR, AVCONTENTSUMMARY, AVTYPE, RECEIVERS, DELETECOMMENT,")
		.append(" ORGDRAFTERID, ORGDRAFTERNAME, USERDEPTID, USERDEPTNAME, AUDITSTATUS,")
		.append(" SENDID, RETURNDUEDATE, DOCTYPE, DRAFTAPPRID, ORGDOCREGNO, ")
		.append(" NONPUBLICDATE, NONPUBLICFLAG, BBSHOMEPAGEFLAG, STAMPNAME, PICTUREINFO, ")
		.append(" MANUALREGISTCAUSE, TAXBIZFLAG ");

	// FLDRMBR 테이블의 필드명 모음
	public static StringBuffer sbSQLColsFLDRMBR = new StringBuffer().append(" FLDRID, FLDRMBRID, INDEXDATE ");

	// FLDRMBR5 테이블의 필드명 모음
	// fldrtype : '1'-FLDRMBR, '2'-FLDRMBR2
	public static StringBuffer sbSQLColsFLDRMBR5 = new StringBuffer().append(" FLDRID, FLDRTYPE, ORGFLDRID, FLDRMBRID, INDEXDATE, APPLID ");

	// 결재문서를 인계인수함으로 이전 시작
	// approval->handoverapproval로 문서를 복제한다.
	private static int insertHandOverApproval(TManagerIF tm, int nApprCount, ArrayList aParam) {
		int rc = 0;
		String szSql = null;

		szSql = new StringBuffer().append(" insert into HANDOVERAPPROVAL (").append(sbSQLColsAPPROVAL)
		.append(", handoverdate ) select ").append(sbSQLColsAPPROVAL)
		.append(" , ").append(DAOUtil.getSYSDATESql())
		.append(" from APPROVAL where apprid in (").append(DAOUtil.getInParamSQLString(nApprCount))
		.append(") ").toString();

		tm.addTransaction(szSql, aParam);

		return rc;
	}

	// 결재문서를 인계인수함으로 이전 시작
	// 새로 만들어진 인계인수함에 포함된 문서들을 fldrmbr4에 등록한다.
	private static int insertFldrMbr4(TManagerIF tm, HS_ID hsFldrID, int nApprCount, ArrayList aParam) {
		int rc = 0;
		String szSql2 = null;

		szSql2 = new StringBuffer().append(" insert into FLDRMBR4 (").append(sbSQLColsFLDRMBR)
		.append(" ) select /*+ rule */ '").append(hsFldrID.toString()).append("', fldrmbrid, min(indexdate) ")
		.append(" from FLDRMBR2 where fldrmbrid in (").append(DAOUtil.getInParamSQLString(nApprCount))
		.append(") group by fldrmbrid ").toString();

		tm.addTransaction(szSql2, aParam);

		return rc;
	}

	// 인계해 갔다는 log를 남기기 위해 fldrmbr5에 등록한다.
	private static int insertFldrMbr5(TManagerIF tm, HS_ID hsFldrID, int nApprCount, ArrayList aParam) {
		int rc = 0;
		String szSql = null;

		// fldrtype records which table the row came from ('1' FLDRMBR, '2' FLDRMBR2) so
		// insertFldrMbr12 can put it back in the right table.
		szSql = new StringBuffer().append(" insert into FLDRMBR5 (").append(sbSQLColsFLDRMBR5).append(" )")
		.append(" select /*+ rule */ '").append(hsFldrID.toString()).append("' , '1', fm.FLDRID, fm.FLDRMBRID, fm.INDEXDATE, ff.APPLID")
		.append(" from FLDRMBR fm, FOLDER ff where fldrmbrid in (").append(DAOUtil.getInParamSQLString(nApprCount)).append(") ")
		.append(" and fm.fldrid = ff.fldrid" )
		.append(" UNION ALL").append(" select /*+ rule */ '")
		.append(hsFldrID.toString()).append("' , '2', fm.FLDRID, fm.FLDRMBRID, fm.INDEXDATE, ff.APPLID")
		.append(" from FLDRMBR2 fm, FOLDER ff where fldrmbrid in (").append(DAOUtil.getInParamSQLString(nApprCount)).append(") ")
		.append(" and fm.fldrid = ff.fldrid")
		.toString();
		// parameter 를 같이 두번 사용한다.
		ArrayList param = new ArrayList();
		// The SQL has two IN lists, one per UNION ALL branch, so the same IDs are bound twice in
		// order: with 3 IDs the statement takes 6 parameters.
		param.addAll(aParam);
		param.addAll(aParam);

		tm.addTransaction(szSql, param);

		return rc;
	}

	// fldrmbr5에 보관된 문서를 fldrtype에 따라 FLDRMBR, FLDRMBR2로 되돌린다.
	private static int insertFldrMbr12(TManagerIF tm, int nApprCount, ArrayList aParam) {
		int rc = 0;
		String szSql1 = null;

		// Reverses insertFldrMbr5: orgfldrid goes back into FLDRID, and rows are split by
		// fldrtype.
		szSql1 = new StringBuffer().append(" insert into FLDRMBR (").append(sbSQLColsFLDRMBR)
		.append(" ) select /*+ rule */ ").append(" orgfldrid, fldrmbrid, indexdate")
		.append(" from FLDRMBR5 where fldrmbrid in (").append(DAOUtil.getInParamSQLString(nApprCount))
		.append(") ").append(" and fldrtype = '1'").toString();
		tm.addTransaction(szSql1, aParam);

		String szSql2 = null;

		szSql2 = new StringBuffer().append(" insert into FLDRMBR2 (").append(sbSQLColsFLDRMBR)
		.append(" ) select /*+ rule */ ").append(" orgfldrid, fldrmbrid, indexdate")
		.append(" from FLDRMBR5 where fldrmbrid in (").append(DAOUtil.getInParamSQLString(nApprCount))
		.append(") ").append(" and fldrtype = '2'").toString();
		tm.addTransaction(szSql2, aParam);

		return rc;
	}

	// 인수 해 갔다는 log를 남기기 위해 fldrmbr5에 등록된 문서를 삭제한다.
	private static int deleteFldrMbr5(TManagerIF tm, int nApprCount, ArrayList aParam) {
		int rc = 0;
		String szSql = null;

		szSql = new StringBuffer().append(" delete from FLDRMBR5 where fldrmbrid in (")
		.append(DAOUtil.getInParamSQLString(nApprCount)).append(") ").toString();

		tm.addTransaction(szSql, aParam);

		return rc;
	}

	// 부서 폴더(8010)의 기준일 이전 문서를 approval->handoverapproval로 복제한다.
	private static int insertHandOverApprovalALL(TManagerIF tm, int nApprCount, ArrayList aParam) {
		int rc = 0;
		String szSql = null;

		// The select list uses sbInsertSQLColsAPPROVAL, which qualifies INDEXDATE as ai.INDEXDATE
		// because FLDRMBR2 in the join also has INDEXDATE. The column order must stay the same as
		// in sbSQLColsAPPROVAL.
		szSql = new StringBuffer().append(" insert into HANDOVERAPPROVAL (").append(sbSQLColsAPPROVAL)
		.append(", handoverdate ) select ").append(sbInsertSQLColsAPPROVAL)
		.append(" , ").append(DAOUtil.getSYSDATESql())
		.append("  FROM  FOLDER f, FLDRMBR2 fm, APPROVAL ai")
		.append(" WHERE f.OWNERID = ?")
		.append(" AND f.APPLID = '8010'")
		.append(" AND fm.FLDRID = f.FLDRID")
		.append(" AND fm.FLDRMBRID = ai.APPRID")
		.append(" AND ai.keepperiod >= '5'")
		.append(" AND ai.indexdate < ?").toString();

		// Parameters: 1 is the owner department ID, 2 is the cutoff date; nApprCount is not used
		// in the SQL.
		tm.addTransaction(szSql, aParam);

		return rc;
	}

	// 부서 폴더(8010)의 기준일 이전 문서를 인계인수함의 fldrmbr4에 등록한다.
	private static int insertFldrMbr4ALL(TManagerIF tm, HS_ID hsFldrID, int nApprCount, ArrayList aParam) {
		int rc = 0;
		String szSql2 = null;

		// The ALL steps share one filter, and both inserts must run before the deletes,
		// since the later steps select through APPROVAL ai and see nothing once those rows are
		// gone.
		szSql2 = new StringBuffer().append(" insert into FLDRMBR4 (").append(sbSQLColsFLDRMBR)
		.append(" ) select /*+ rule */ '").append(hsFldrID.toString()).append("', fldrmbrid, fm.indexdate ")
		.append(" FROM  FOLDER f, FLDRMBR2 fm, APPROVAL ai")
		.append(" WHERE f.OWNERID = ?")
		.append("   AND f.APPLID = '8010'")
		.append("   AND  fm.FLDRID = f.FLDRID")
		.append("   AND fm.FLDRMBRID = ai.APPRID")
		.append("   AND ai.keepperiod >= '5'")
		.append("   AND ai.indexdate < ? ").toString();

		tm.addTransaction(szSql2, aParam);

		return rc;
	}

	// 부서 폴더(8010)의 기준일 이전 문서를 approval에서 삭제한다.
	private static int deleteApprovalALL(TManagerIF tm, int nApprCount, ArrayList aParam) {
		int rc = 0;
		String szSql = null;

		// Its subquery goes through FLDRMBR2 and the FLDRMBR2 delete goes through APPROVAL, so
		// whichever runs second matches nothing; HandOverApprovalALL deletes the approvals by id
		// after the member deletes instead.
		szSql = " delete /*+ rule */ from APPROVAL where apprid in ( select ai.apprid \t  FROM  FOLDER f, FLDRMBR2 fm, APPROVAL ai\t WHERE f.OWNERID = ?\t   AND f.APPLID = '8010' \t   AND  fm.FLDRID = f.FLDRID \t   AND fm.FLDRMBRID = ai.APPRID \t   AND ai.keepperiod >= '5'\t   AND ai.indexdate < ? )";
		tm.addTransaction(szSql, aParam);

		return rc;
	}

	// 부서 폴더(8010)의 기준일 이전 문서를 FLDRMBR, FLDRMBR2에서 삭제한다.
	private static int deleteFldrMbr123ALL(TManagerIF tm, int nApprCount, ArrayList aParam) {
		int rc = 0;
		String szSql1 = null;

		szSql1 = " delete from FLDRMBR where fldrmbrid in ( select ai.apprid \t  FROM  FOLDER f, FLDRMBR2 fm, APPROVAL ai\t WHERE f.OWNERID = ?\t   AND f.APPLID = '8010' \t   AND  fm.FLDRID = f.FLDRID \t   AND fm.FLDRMBRID = ai.APPRID \t   AND ai.keepperiod >= '5'\t   AND ai.indexdate < ? )";
		tm.addTransaction(szSql1, aParam);

		String szSql2 = null;

		szSql2 = " delete from FLDRMBR2 where fldrmbrid in ( select ai.apprid \t  FROM  FOLDER f, FLDRMBR2 fm, APPROVAL ai\t WHERE f.OWNERID = ?\t   AND f.APPLID = '8010' \t   AND  fm.FLDRID = f.FLDRID \t   AND fm.FLDRMBRID = ai.APPRID \t   AND ai.keepperiod >= '5'\t   AND ai.indexdate < ? )";
		tm.addTransaction(szSql2, aParam);

		return rc;
	}

	// 인수된 인계문서가 ANSI의 어떤 Folder에도 포함되어 있지 않은 문서를 approval에서 삭제한다.
	private static int deleteApprovalWithoutRef(TManagerIF tm, int nApprCount, ArrayList aParam) {
		int rc = 0;
		String szSql = null;

		// Only rows still absent from both FLDRMBR and FLDRMBR2 are deleted; an approval still
		// filed in any folder survives. DAOUtil.getMINUSSql() supplies the set difference keyword
		// for the database in use.
		szSql = new StringBuffer().append(" delete from APPROVAL where apprid in ")
		.append("( SELECT apprid ")
		.append("   FROM approval")
		.append("  WHERE apprid IN (").append(DAOUtil.getInParamSQLString(nApprCount)).append(")")
		.append(DAOUtil.getMINUSSql())
		.append("(SELECT fldrmbrid")
		.append("  FROM fldrmbr")
		.append("  WHERE fldrmbrid IN (").append(DAOUtil.getInParamSQLString(nApprCount)).append(")")
		.append(" UNION ALL")
		.append(" SELECT fldrmbrid")
		.append("   FROM fldrmbr2")
		.append("  WHERE fldrmbrid IN (").append(DAOUtil.getInParamSQLString(nApprCount)).append(")))")
		.toString();

		// The statement has three IN lists (APPROVAL, FLDRMBR, FLDRMBR2), so the ID list is bound
		// three times in order; with 2 IDs that is 6 parameters.
		ArrayList param = new ArrayList();
		param.addAll(aParam);
		param.addAll(aParam);
		param.addAll(aParam);

		tm.addTransaction(szSql, param);

		return rc;
	}


	// 인수된 인계문서가 다른 폴더에 insert된 상태일때 해당 문서를 delete.
	private static int deleteApproval(TManagerIF tm, int nApprCount, ArrayList aParam) {
		int rc = 0;
		String szSql = null;

		szSql = new StringBuffer()
		.append(" delete from APPROVAL where apprid in (").append(DAOUtil.getInParamSQLString(nApprCount)).append(") ")
		.toString();

		tm.addTransaction(szSql, aParam);

		return rc;
	}

	// 인수된 인계문서가 다른 폴더에 insert된 상태일때 해당 문서를 delete.
	private static int deleteFldrMbr12(TManagerIF tm, int nApprCount, ArrayList aParam) {
		int rc = 0;
		String szSql1 = null;

		szSql1 = new StringBuffer()
		.append(" delete from FLDRMBR where fldrmbrid in (").append(DAOUtil.getInParamSQLString(nApprCount)).append(") ")
		.toString();
		tm.addTransaction(szSql1, aParam);

		String szSql2 = null;

		szSql2 = new StringBuffer()
		.append(" delete from FLDRMBR2 where fldrmbrid in (").append(DAOUtil.getInParamSQLString(nApprCount)).append(") ")
		.toString();
		tm.addTransaction(szSql2, aParam);

		return rc;
	}


	// 인계문서가 handoverapproval에 insert된 상태일때 해당 문서를 DOCUMENT에서 delete.
	private static int deleteWasteDocument(TManagerIF tm, int nApprCount, ArrayList aParam) {
		int rc = 0;
		String szSql = null;

		// Only DOCUMENT rows referenced by the selected DOCMBR rows and by no DOCMBR row of any
		// other approval are removed. This must run before deleteDocMbr, which removes the
		// DOCMBR rows this subquery reads.
		szSql = new StringBuffer()
		.append(" delete from DOCUMENT where objectid in (  select objectid from docmbr where objectinfoid in (").append(DAOUtil.getInParamSQLString(nApprCount)).append(") ")
		.append("   and objectid not in ( select objectid from docmbr where objectinfoid not in (").append(DAOUtil.getInParamSQLString(nApprCount)).append(") ) ")
		.append(" )")
		.toString();

		// The ID list is bound twice, once per IN list.
		ArrayList param = new ArrayList();
		param.addAll(aParam);
		param.addAll(aParam);

		tm.addTransaction(szSql, param);

		return rc;

	}

	// 인계문서가 handoverapproval에 insert된 상태일때 해당 문서body를 delete.
	private static int deleteWasteFileBody(TManagerIF tm, int nApprCount, ArrayList aParam) {
		int rc = 0;
		PreparedStatement stmt = null;
		ResultSet rs = null;

		String szSql = null;


		// Uses the same rule as deleteWasteDocument so the file bodies deleted match
		// the DOCUMENT rows deleted.
		szSql = new StringBuffer().append("select distinct objectid from docmbr where objectinfoid in (").append(DAOUtil.getInParamSQLString(nApprCount)).append(") ")
		.append("  and objectid not in ( select objectid from docmbr where objectinfoid not in (").append(DAOUtil.getInParamSQLString(nApprCount)).append(") )").toString();

		// Unlike the other steps this query runs right away instead of being queued, so it reads
		// DOCMBR before the queued deleteDocMbr runs.
		if((stmt = tm.getPreparedStatement(szSql)) == null) {
			logger.error( "[AnsiHandOverWasteDAO] (deleteWasteFileBody) getPreparedStatement() Fail ");
			return 3000;
		}

		try {
			HS_ID hsObjectID = new HS_ID();

			// Binds only the first nApprCount IDs, once per IN list; nApprCount must equal
			// aParam.size() or the IN lists and the bindings disagree.
			for ( int index = 0; index < nApprCount; index++) {
				stmt.setString( index+1 , (String)aParam.get(index) );
				stmt.setString( nApprCount+index+1 , (String)aParam.get(index) );
			}

			rs = stmt.executeQuery();

			File fp = null;
			while( rs.next() ) {
				hsObjectID.set( rs.getString(1 ));

				if ( logger.isDebugEnabled() ) {
					logger.debug(new StringBuffer().append("deleteWasteFileBody hsObjectID=").append(hsObjectID).toString());
				}

				fp = new File( FName.getFilePath(hsObjectID) );
				// The result of File.delete() is ignored, so a missing or locked file does not
				// stop the loop or change the return code.
				fp.delete();
			}

		} catch (SQLException e) {
			logger.error(new StringBuffer().append("[AnsiHandOverWasteDAO] (deleteWasteFileBody) SQLException(").append(e.getErrorCode()).append(",").append(e.getMessage()).append(")").toString(), e);

			// SQL failures are reported as 20000 plus the vendor error code, e.g. error 942 gives
			// 20942.
			return 20000 + e.getErrorCode();
		} finally {
			DAOUtil.dumpSQL( logger, "deleteWasteFileBody", szSql, null );

			tm.closeConnection( rs, stmt );
		}

		return rc;

	}


	// 인계문서가 handoverapproval에 insert된 상태일때 해당 문서를 DOCMBR에서 delete.

	private static int deleteDocMbr(TManagerIF tm, int nApprCount, ArrayList aParam) {
		int rc = 0;
		String szSql = null;

		szSql = new StringBuffer()
		.append(" delete from DOCMBR where objectinfoid in (").append(DAOUtil.getInParamSQLString(nApprCount)).append(") ")
		.toString();

		tm.addTransaction(szSql, aParam);

		return rc;

	}

	// 새로운 Approval을 해당 폴더로 이전하기 위해 대상 폴더 ID를 먼저 조회한다.
	// 인수처리 - Handover
	public static int HandOverApproval( TManagerIF tm,
	HS_ID hsDeptID,
	int nTgtFldrApplID,
	String szYear,
	int nApprCount,
	Iterator itApprIDs ) {
		int rc = 0;
		HS_ID hsFldrID = new HS_ID();

		rc = fldrFindDAO.getFolderIDByOwnerApplIDYear( tm, hsDeptID, nTgtFldrApplID, szYear, hsFldrID );

		// A nonzero code from the folder lookup stops the method before anything is queued.
		if ( rc != 0 ) return rc;

		ArrayList aParam = new ArrayList();
		// HS_ID 를 문자열 파라메터로 변환한다.
		while ( itApprIDs.hasNext() )
			aParam.add( ((HS_ID) itApprIDs.next()).toString() );

		// The copy into HANDOVERAPPROVAL and FLDRMBR4 is queued before the deletes so the source
		// rows still exist when the inserts run.
		rc = insertHandOverApproval(tm, nApprCount, aParam);
		rc = insertFldrMbr4(tm, hsFldrID, nApprCount, aParam);
		rc = deleteApproval(tm, nApprCount, aParam);
		rc = deleteFldrMbr12(tm, nApprCount, aParam);

		return rc;

	}

	// 해당폐기년도의 4년전 까지의 문서를 ALL 인수시킨다.
	public static int HandOverApprovalALL( TManagerIF tm,
	HS_ID hsDeptID,
	int nTgtFldrApplID,
	String szYear,
	int nApprCount,
	Iterator itApprIDs ) {
		int rc = 0;

		// 인수대상을 판단하기 위해 기준일자를 생성한다.
		HDDate DateTo = new HDDate();
		java.text.DateFormat df = new java.text.SimpleDateFormat("yyyy.MM.dd");
		String	szMMDD = ".12.31";
		// The cutoff is 23:59:59 on 31 December four years before szYear: "2020" gives 2016.12.31
		// 23:59:59. A non-numeric szYear throws NumberFormatException here, outside the try.
		String szBeforeYear = new Integer(Integer.parseInt(szYear) - 4).toString();
		try {
			DateTo.setTime(df.parse(new StringBuffer().append(szBeforeYear).append(szMMDD).toString()).getTime());
			DateTo.setHours( 23 );
			DateTo.setMinutes( 59 );
			DateTo.setSeconds( 59 );
		} catch(Exception ex){
			com.hs.gw.common.log.EL.DisplayErrorCode(3000, "Exception occured.", "[AnsiHandOverWasteDAO] HandOverApprovalALL", ex);
			return 3000;
		}

		// 해당년도의 대상 폴더id를 가져온다.
		HS_ID hsFldrID = new HS_ID();

		rc = fldrFindDAO.getFolderIDByOwnerApplIDYear( tm, hsDeptID, nTgtFldrApplID, szYear, hsFldrID );

		if ( rc != 0 ) return rc;
		// 조회파라메터 설정
		ArrayList aParam = new ArrayList();
		// The order must match the placeholders: owner ID first, cutoff date second.
		aParam.add(hsDeptID.toString());
		aParam.add(DateTo.toSqlDate());

		// The ALL deletes of APPROVAL and FLDRMBR2 each select through the other table, so the
		// documents are read now, before the queue runs, and their approvals are deleted by id
		// after the folder members, as in HandOverApproval.
		ArrayList aApprID = new ArrayList();
		PreparedStatement stmt = tm.getPreparedStatement("select ai.apprid FROM FOLDER f, FLDRMBR2 fm, APPROVAL ai WHERE f.OWNERID = ? AND f.APPLID = '8010' AND fm.FLDRID = f.FLDRID AND fm.FLDRMBRID = ai.APPRID AND ai.keepperiod >= '5' AND ai.indexdate < ?");
		ResultSet rs = null;
		try {
			stmt.setObject(1, aParam.get(0));
			stmt.setObject(2, aParam.get(1));
			rs = stmt.executeQuery();
			while ( rs.next() )
				aApprID.add( rs.getString(1) );
		} catch (SQLException e) {
			logger.error("[AnsiHandOverWasteDAO] (HandOverApprovalALL) SQLException", e);
			return 20000 + e.getErrorCode();
		} finally {
			tm.closeConnection( rs, stmt );
		}

		// Only the return code of the last queued step is returned; earlier codes are overwritten.
		rc = insertHandOverApprovalALL(tm, nApprCount, aParam);
		rc = insertFldrMbr4ALL(tm, hsFldrID, nApprCount, aParam);
		rc = deleteFldrMbr123ALL(tm, nApprCount, aParam);
		if ( !aApprID.isEmpty() )
			rc = deleteApproval(tm, aApprID.size(), aApprID);

		return rc;

	}

	// 인수된 인계문서를 fldrmbr5에 insert - 폐기대상으로 준비
	public static int WasteApproval( TManagerIF tm,
	HS_ID hsOwnerID,
	int nTgtFldrApplID,
	String szYear,
	int nApprCount,
	Iterator itApprIDs ) {
		int rc = 0;
		HS_ID hsFldrID = new HS_ID();

		// 폐기용 folder id를 가져온다.
		rc = fldrFindDAO.getFolderIDByOwnerApplIDYear( tm, hsOwnerID, nTgtFldrApplID, szYear, hsFldrID );

		if ( rc != 0 ) return rc;
		// 조회파라메터 설정
		ArrayList aParam = new ArrayList();
		// HS_ID 를 문자열 파라메터로 변환한다.
		while ( itApprIDs.hasNext() )
			aParam.add( ((HS_ID) itApprIDs.next()).toString() );

		// Rows are logged into FLDRMBR5 before being removed from FLDRMBR and FLDRMBR2, so
		// RecoverApproval can restore them.
		rc = insertFldrMbr5(tm, hsFldrID, nApprCount, aParam);
		rc = deleteFldrMbr12(tm, nApprCount, aParam);

		return rc;
	}

	// 인수된 인계문서의 폐기요청 되돌리기를 수행한다.
	public static int RecoverApproval( TManagerIF tm,
	int nApprCount,
	Iterator itApprIDs ) {
		int rc = 0;

		// 조회파라메터 설정
		ArrayList aParam = new ArrayList();
		// HS_ID 를 문자열 파라메터로 변환한다.
		while ( itApprIDs.hasNext() )
			aParam.add( ((HS_ID) itApprIDs.next()).toString() );

		// Rows are restored from FLDRMBR5 before the FLDRMBR5 rows are deleted; doing it the other
		// way round would leave nothing to restore.
		rc = insertFldrMbr12(tm, nApprCount, aParam);
		rc = deleteFldrMbr5(tm, nApprCount, aParam);

		return rc;

	}

	// 인수된 인계대장에서 목록 삭제시
	public static int ClearApproval( TManagerIF tm,
	int nWasteAction,
	int nApprCount,
	Iterator itApprIDs ) {
		int rc = 0;

		// 조회파라메터 설정
		ArrayList aParam = new ArrayList();
		// HS_ID 를 문자열 파라메터로 변환한다.
		while ( itApprIDs.hasNext() )
			aParam.add( ((HS_ID) itApprIDs.next()).toString() );

		// 폐기된 것은 ANSI쪽 참조와 상관없이 완전폐기

		if(nWasteAction == 0 || nWasteAction == 1)
		{

			// 인수된 인계문서가 폐기된 경우 무조건 approval, docmbr, document를 삭제해 준다.
			rc = deleteFldrMbr5(tm, nApprCount, aParam);
			// 항상 ANSI의 FLDRMBR테이블을 참조하여 삭제하도록 한다.
			rc = deleteApprovalWithoutRef(tm, nApprCount, aParam);

			// Returns early only on a nonzero code; steps already queued stay in the transaction
			// held by tm.
			rc = deleteWasteDocument(tm, nApprCount, aParam);
			if ( rc != 0 ) return rc;

			rc = deleteWasteFileBody(tm, nApprCount, aParam);
			if ( rc != 0 ) return rc;

			// 맨 나중에 삭제한다.
			rc = deleteDocMbr(tm, nApprCount, aParam);
		}

		return rc;
	}

	/**
	 * Records which new folder replaced the old one; getHandOverMapInfo reads this mapping.
	 */
	public static int insertHandOvarMap( TManagerIF tm, HS_ID hsSrcFldrID, HS_ID hsTargetFldrID)
	{
		ArrayList param = new ArrayList(2);
		param.add(hsSrcFldrID.toString());
		param.add(hsTargetFldrID.toString());

		tm.addTransaction(SQL_INSERT_HANDOVERMAP, param);

		return 0;
	}

	public static String SQL_INSERT_HANDOVERMAP = new StringBuffer().append( "insert into handovermap (OLDFLDRID, NEWFLDRID) " )
	.append( " values ( ?, ? )" )
	.toString();

	public static int getHandOverMapInfo( TManagerIF tm, HS_ID hsSrcFldrID, HS_ID hsNewFldrID)
	{
		int rc = 0;

		PreparedStatement stmt = null;
		ResultSet rs = null;


		String szSql = "select NEWFLDRID from HANDOVERMAP where OLDFLDRID = ?";

		if((stmt = tm.getPreparedStatement(szSql)) == null) {
			logger.error( "[AnsiHandOverWasteDAO] (getHandOverMapInfo) getPreparedStatement() Fail ");
			return 3000;
		}

		try {
			stmt.setString(1, hsSrcFldrID.toString());

			rs = stmt.executeQuery();
			// Only the first row is used if several mappings exist for one old folder; none found
			// gives 3202 and leaves hsNewFldrID unchanged.
			if ( rs.next() ) {
				hsNewFldrID.set(rs.getString(1));
			} else {
				// 검색 결과가 없다.
				rc = 3202;
			}

		} catch (SQLException e) {
			logger.error(new StringBuffer().append("[AnsiHandOverWasteDAO] (getHandOverMapInfo) SQLException(").append(e.getErrorCode()).append(",").append(e.getMessage()).append(")").toString(), e);

			return 20000 + e.getErrorCode();
		} finally {
			DAOUtil.dumpSQL( logger, "getHandOverMapInfo", szSql, null );

			tm.closeConnection( rs, stmt );
		}

		return rc;
	}


	// 새 폴더에 등록된 FLDRMBR4 항목을 삭제한다.
	public static int deleteAlreadyHandOverMbr( TManagerIF tm, HS_ID hsSrcFldrID, HS_ID hsNewFldrID)
	{
		int rc = 0;

		// Removes every FLDRMBR4 row of the new folder; hsSrcFldrID is not used.
		String szSql = "delete from FLDRMBR4 where FLDRID = ?";
		ArrayList param = new ArrayList(1);
		param.add(hsNewFldrID.toString());

		tm.addTransaction(szSql, param);

		return rc;
	}

}
