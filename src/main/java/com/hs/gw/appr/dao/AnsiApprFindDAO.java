package com.hs.gw.appr.dao;
import com.hs.gw.appr.consts.ApprConst;
import com.hs.gw.common.MessageConst;
import com.hs.gw.common.TableAttr;
import com.hs.gw.common.dao.util.DAOUtil;
import com.hs.gw.service.fldr.consts.FldrConst;
import com.hs.gw.service.pagemgr.consts.PageConst;

import org.apache.log4j.Logger;

public class AnsiApprFindDAO
	implements ApprFindDAOIF, TableAttr, PageConst, MessageConst, FldrConst, ApprConst {

	static Logger logger = Logger.getLogger(AnsiApprFindDAO.class);
	/**
	 * This is the shared column list for the approval selects, all aliased as ai. It is a mutable
	 * StringBuffer, so the queries that append it at class load copy whatever it holds at that
	 * moment. Changes made afterwards do not reach them.
	 */
	public static StringBuffer sbSQLColsAPPROVAL = new StringBuffer().append(
		" ai.APPRID, ai.ORGAPPRID, ai.REJECTEDAPPRID, ai.REGNO, ai.TITLE,")
		.append(
		" ai.ENFORCEKEEPPERIOD, ai.KEEPPERIOD, ai.SECURITYLEVEL, ai.SECURITYEXPIREDATE, ai.PUBLICATION,")
		.append(
		" ai.FORMID, ai.FORMNAME, ai.WORDTYPE, ai.DRAFTDATE, ai.DRAFTERID,")
		.append(
		" ai.DRAFTERNAME, ai.DRAFTDEPTID, ai.DRAFTDEPTNAME, ai.ORGDRAFTDEPTID, ai.ORGDRAFTDEPTNAME,")
		.append(
		" ai.AUDITTYPE, ai.AUDITNO, ai.URGENTFLAG, ai.PASSWORDFLAG, ai.ATTACHFLAG,")
		.append(
		" ai.DOCATTR, ai.EXTERNALDOCFLAG, ai.EDMSFLAG, ai.KMSFLAG, ai.SAVEDEPTID,")
		.append(
		" ai.FOLDERID, ai.APPROVALDATE, ai.APPROVALTYPE, ai.APPROVALSTATUS, ai.LASTSIGNERID,")
		.append(
		" ai.LASTSIGNERNAME, ai.ENFORCEDATE, ai.SENDDATE, ai.REGCLASS, ai.DETACHEDDOCNO,")
		.append(
		" ai.CLASSIFICATIONNO, ai.PAGECNT, ai.DRAFTSRC, ai.DOCREGNO, ai.ORGREGNO,")
		.append(" ai.BROADNO, ai.BIZUNITCD, ai.SPECIALDOC, ai.PUBLICATIONFLAG, ai.PUBLICRESTRIC,")
		.append(
		" ai.ATTACHCNT, ai.ELECTRONICDOCFLAG, ai.MODIFYFLAG, ai.REJECTFLAG, ai.DOCREGSTATUS,")
		.append(
		" ai.SPECIALLIST1, ai.SPECIALLIST2, ai.SPECIALLIST3, ai.DOCCOPYFLAG, ai.INDEXDATE,")
		.append(" ai.NUMATTR, ai.AVCONTENTSUMMARY, ai.AVTYPE, ai.RECEIVERS, ai.DELETECOMMENT,")
		.append(
		" ai.ORGDRAFTERID, ai.ORGDRAFTERNAME, ai.USERDEPTID, ai.USERDEPTNAME, ai.AUDITSTATUS,")
		.append(
		" ai.SENDID, ai.RETURNDUEDATE, ai.DOCTYPE, ai.DRAFTAPPRID, ai.ORGDOCREGNO, ")
		.append(
		" ai.NONPUBLICFLAG, ai.NONPUBLICDATE, ai.BBSHOMEPAGEFLAG, ai.STAMPNAME, ai.PICTUREINFO, ")
		.append(
		" ai.MANUALREGISTCAUSE, ai.TAXBIZFLAG, ai.FORMTYPE ");

	/**
	 * Only columns shared by the FLOW queries. Any query that reads these by position depends on
	 * this column order.
	 */
	public static final String szSQLColsFLOW =
	" fl.APPRID, fl.LINETYPE, fl.SEQ,  fl.LINESEQ, fl.APPROVALTYPE, fl.APPROVALSTATUS ";
	public static final String szSQLColsPARTICIPANT =
	" p.APPRID, p.SIGNERSEQ, p.LINETYPE, p.SEQ, p.SIGNERTYPE, "
		+ "p.APPROVALTYPE, p.APPROVALSTATUS, p.POSITION, p.SIGNERID, p.SIGNERNAME, "
		+ "p.SIGNERLEVEL, p.ABSENTFLAG, p.ORGSIGNERID, p.ORGSIGNERNAME, p.SIGNLESSCODE, "
		+ "p.SIGNDATE, p.DUEDATE, p.CELLNAME, p.SIGNERID2, p.SIGNERNAME2, "
		+ "p.SIGNERREGNO, p.SERVERID, p.COMMONCOMMENT, p.ARRIVALDATE, p.PARTATTR, p.DISPLAYAPPROVALTYPE, p.OPENDATE ";
	public static final String szSQLColsEXAM =
	" ex.EXAMID, ex.APPRID, ex.REQUESTERID, ex.REQUESTERNAME, ex.REQUESTDATE, "
		+ "ex.EXAMDATE, ex.ENFORCETYPE, ex.EXAMSTATUS, ex.REQUESTDEPTID, ex.REJECTCOMMENT, "
		+ "ex.REJECTERID ";
	/**
	 * Ends with ai.DOCREGNO, so any query that uses this list must join APPROVAL under the alias
	 * ai.
	 */
	public static final String szSQLColsAPPRHISTORY =
	" ah.APPRID, ah.UPDDATE, ah.OENTRYDATE, ah.NENTRYDATE, "
		+ "ah.OTITLE,  ah.NTITLE, ah.OPAGECNT, ah.NPAGECNT, ah.OLASTSIGNER, ah.NLASTSIGNER, "
		+ " ah.ODRAFTERNAME, ah.NDRAFTERNAME, ah.OENFORCEDATE, ah.NENFORCEDATE, "
		+ " ah.OSENDRECEIVER, ah.NSENDRECEIVER, ah.UPDCAUSE, ah.UPDUSERID, ah.UPDUSERNAME, "
		+ " ah.OREGCLASS, ah.NREGCLASS, ah.ODOCATTRDRAFTTYPE, ah.NDOCATTRDRAFTTYPE, "
		+ " ah.ODRAFTDATE, ah.NDRAFTDATE, ah.OORGEGNO, ah.NORGREGNO, "
		+ " ah.OKEEPPERIOD, ah.NKEEPPERIOD, ah.OSECURITYEXPIREDATE, ah.NSECURITYEXPIREDATE, "
		+ " ah.OSECURITYLEVEL, ah.NSECURITYLEVEL, "
		+ " ai.DOCREGNO ";
	public static final String szSQLColsDOCUMENT =
	" doc.OBJECTID, doc.OBJECTNAME, doc.PAGECNT, doc.FILENAME, "
		+ " doc.FILESIZE, doc.CHECKOUTFLAG, doc.CHECKOUTUSERID, doc.CHECKOUTDATE, doc.ENTRYUSERID, doc.ENTRYDATE, "
		+ " doc.SRCOBJECTID, doc.DOCUMENTTYPE, doc.SAVEMODE ";
	public static final String szSQLColsDOCMBR =
	" dom.OBJECTINFOID, dom.OBJECTID, dom.OBJECTSEQ, dom.DOCUMENTTYPE ";
	public static final String szSQLColsDOCUMENTAUTH =
	" da.APPRID, da.OWNERID, da.OWNERNAME, da.OWNERTYPE, "
		+ " da.AUTHMNG, da.LISTVIEW, da.BODYVIEW, da.BODYMODIFY, da.BODYDELETE ";
	public static StringBuffer sbSQLCntFLDRMBR =
		new StringBuffer().append(" count(fm.FLDRID) "); // 개수
	public static StringBuffer sbSQLSelectIdAPPROVAL =
		new StringBuffer().append(" ai.APPRID ");
	/**
	 * Selects a single review record by its EXAMID.
	 */
	private static String sqlGetExamInfoByExamID =
		"select "
			+ szSQLColsEXAM
			+ " from EXAM ex where ex.EXAMID=?";
	// 문서번호 max값 가져오기
	public static StringBuffer sqlGetMaxDETACHEDDOCNO_org =
		new StringBuffer().append(
			new StringBuffer()
				.append("select count(DETACHEDDOCNO) from APPROVAL where regno = ? and ")
				.append(DAOUtil.getYearSql("indexdate"))
				.append(" = ?")
				.toString());
	public static StringBuffer sqlGetMaxDETACHEDDOCNO =
		new StringBuffer().append(
			new StringBuffer()
				.append("select /*+ rule */ ")
				.append(DAOUtil.getNVLSql())
				.append("(max(DETACHEDDOCNO),-1)")
				.toString())
			.append(" from APPROVAL ap, fldrmbr2 fm, folder f")
			.append(" where f.ownerid = ? ")
			.append(" and f.applid = ? ")
			.append(" and f.year = ? ")
			.append(" and f.fldrid = fm.fldrid ")
			.append(" and fm.fldrmbrid = ap.apprid ")
			.append(" and ap.regno = ? ");
	public static StringBuffer sqlGetApprHistoryByApprID =
		new StringBuffer()
			.append("SELECT ")
			.append(szSQLColsAPPRHISTORY)
			.append(" FROM APPRHISTORY ah, APPROVAL ai WHERE ah.APPRID = ai.APPRID AND ah.APPRID = ? ");
	/**
	 * The join on APPRID, LINETYPE and SEQ ties each participant to its flow step. Ordering by
	 * LINESEQ and then SIGNERSEQ gives the signing order across the whole document.
	 */
	public static final String sqlGetParticipantAll =
		"SELECT "
			+ szSQLColsPARTICIPANT
			+ "FROM FLOW fl, PARTICIPANT p"
			+ " where fl.APPRID = p.APPRID and fl.LINETYPE = p.LINETYPE and fl.SEQ = p.SEQ "
			+ "and fl.APPRID = ? order by fl.LINESEQ, p.SIGNERSEQ";
	/**
	 * APPRID and LINETYPE are each bound twice: once for PARTICIPANT and once inside the FLOW
	 * subquery. That makes five parameters in the order APPRID, LINETYPE, APPRID, LINETYPE,
	 * LINESEQ. The LINESEQ >= ? condition returns the given step and every later step, and the
	 * result has no ORDER BY.
	 */
	public static final String SQL_GET_PARTICIPANT_BY_LINESEQ =
		"SELECT "
			+ szSQLColsPARTICIPANT
			+ "FROM PARTICIPANT p "
			+ "WHERE p.APPRID = ? and "
			+ "p.LINETYPE = ? and p.SEQ in (SELECT SEQ FROM FLOW "
			+ "  WHERE APPRID = ? and LINETYPE = ? and LINESEQ >= ?)";
	public static final String SQL_GET_PARTICIPANT_BY_FLOW =
		new StringBuffer()
			.append("SELECT ")
			.append(szSQLColsPARTICIPANT)
			.append(" FROM PARTICIPANT p ")
			.append("WHERE p.APPRID = ? and p.SEQ = ? and p.LINETYPE=?")
			.toString();
	public static final String SQL_GET_PARTICIPANT_BY_ID_STATUS =
		new StringBuffer()
			.append("SELECT ")
			.append(szSQLColsPARTICIPANT)
			.append(" FROM FLOW fl, PARTICIPANT p where fl.APPRID = p.APPRID and fl.LINETYPE = p.LINETYPE and fl.SEQ = p.SEQ")
			.append(
				" and fl.APPRID = ? and fl.LINETYPE = ? and p.APPROVALSTATUS = ? order by fl.LINESEQ, p.SIGNERSEQ")
			.toString();
	public static final String SQL_GET_PARTICIPANTALL_BY_ID =
		new StringBuffer()
			.append("SELECT ")
			.append(szSQLColsPARTICIPANT)
			.append(" FROM FLOW fl, PARTICIPANT p where fl.APPRID = p.APPRID and fl.LINETYPE = p.LINETYPE and fl.SEQ = p.SEQ")
			.append(" and fl.APPRID = ? and fl.LINETYPE = ? order by fl.LINESEQ, p.SIGNERSEQ")
			.toString();
	/**
	 * The {0} placeholder is filled by text substitution, for example with MessageFormat, before
	 * the statement is prepared. It must receive a non-empty, comma-separated list, because an
	 * empty IN () is invalid SQL. Rows are ordered by LINETYPE first so that each line's
	 * participants stay grouped together.
	 */
	public static final String SQL_GET_PARTICIPANTALL_BY_ID_LINETYPE =
		new StringBuffer()
			.append("SELECT ")
			.append(szSQLColsPARTICIPANT)
			.append(" FROM FLOW fl, PARTICIPANT p where fl.APPRID = p.APPRID and fl.LINETYPE = p.LINETYPE and fl.SEQ = p.SEQ")
			.append(
				"  and fl.APPRID = ? and fl.LINETYPE in ({0}) order by fl.LINETYPE, fl.LINESEQ, p.SIGNERSEQ ")
			.toString();
	// 지정한 결재선 종류에 signerid2로 참여했는지 확인
	public static final String SQL_IS_ENROLLEE_SECURE =
		new StringBuffer()
			.append("SELECT count(p.signerid2) cnt")
			.append("  FROM FLOW fl, PARTICIPANT p ")
			.append(
				" WHERE fl.APPRID = p.APPRID and fl.LINETYPE = p.LINETYPE and fl.SEQ = p.SEQ ")
			.append("   AND p.signerid2 = ? and fl.APPRID = ? and fl.LINETYPE = ? ")
			.toString();
	// 결재선(LINETYPE 1, 2)에 참여했는지 확인
	public static final String SQL_IS_APPROVAL_LINE =
		new StringBuffer()
			.append("SELECT count(p.signerid) cnt")
			.append("  FROM FLOW fl, PARTICIPANT p ")
			.append(
				" WHERE fl.APPRID = p.APPRID and fl.LINETYPE = p.LINETYPE and fl.SEQ = p.SEQ ")
			.append("   AND p.signerid = ? and fl.APPRID = ? and fl.LINETYPE in ('1','2') ")
			.toString();
	// 기안자인지 확인
	public static final String SQL_IS_DRAFTER =
		new StringBuffer()
			.append("SELECT count(a.drafterid) cnt")
			.append("  FROM APPROVAL a ")
			.append(" WHERE a.drafterid = ? and a.apprid = ? ")
			.toString();
	/**
	 * Uses the same {0} substitution rule as the other IN ({0}) queries: SIGNERSEQ values are
	 * pasted into the SQL text, so only a non-empty list of numbers fits. The bind order is
	 * signerid2, APPRID, LINETYPE.
	 */
	public static final String SQL_GET_PARTICIPANTALL_BY_USER_SECURE =
		new StringBuffer()
			.append("SELECT ")
			.append(szSQLColsPARTICIPANT)
			.append(
				" FROM FLOW fl, PARTICIPANT p where fl.APPRID = p.APPRID and fl.LINETYPE = p.LINETYPE and fl.SEQ = p.SEQ ")
			.append(
				" and p.signerid2 = ? and fl.APPRID = ? and fl.LINETYPE = ?  and p.SIGNERSEQ in ({0}) order by fl.LINESEQ, p.SIGNERSEQ")
			.toString();
	public static final String SQL_GET_FLOW_BY_ID =
		new StringBuffer()
			.append(" SELECT ")
			.append(szSQLColsFLOW)
			.append(" FROM FLOW fl WHERE fl.APPRID=? ORDER BY fl.LINETYPE, fl.LINESEQ")
			.toString();
	public static final String SQL_GET_FLOW_BY_ID_LINETYPE =
		new StringBuffer()
			.append(" SELECT ")
			.append(szSQLColsFLOW)
			.append(" FROM FLOW fl WHERE fl.APPRID=? AND fl.LINETYPE=? ORDER BY fl.LINESEQ")
			.toString();
	/**
	 * The unqualified objectinfoid column belongs to DOCMBR. The APPRID is bound as the
	 * objectinfoid value.
	 */
	public static final String SQL_GET_DOCUMENT_BY_APPRID =
		new StringBuffer()
			.append("SELECT ")
			.append(szSQLColsDOCUMENT)
			.append(" from DOCMBR dom, DOCUMENT doc where objectinfoid = ? and")
			.append(" dom.objectid = doc.objectid")
			.toString();
	/**
	 * Counts participants at one LINESEQ whose APPROVALSTATUS is 4 or 8. This lets a caller
	 * compare the count with the number of parallel signers at that step. The bind order is
	 * APPRID, then LINESEQ.
	 */
	public static final String SQL_CHECK_COMPLETE_PARALLE_PROCESS =
		new StringBuffer()
			.append("select count(p.APPRID) APPRCNT from ")
			.append("PARTICIPANT p, FLOW fl where fl.APPRID = p.APPRID and fl.LINETYPE")
			.append(
				" = p.LINETYPE  and fl.SEQ = p.SEQ and fl.APPRID = ?  and fl.LINESEQ")
			.append(" = ? and p.APPROVALSTATUS in (4,8)")
			.toString();
	/**
	 * The {0} placeholder takes a list of APPRID values that have already been quoted and joined
	 * with commas. The same column list is reused for the HANDOVERAPPROVAL and WASTEAPPROVAL
	 * queries below, so those tables must carry every column in sbSQLColsAPPROVAL.
	 */
	public static final String SQL_GET_APPROVAL_LIST_BY_ID =
		new StringBuffer()
			.append("select ")
			.append(sbSQLColsAPPROVAL)
			.append(" from APPROVAL ai ")
			.append(" where ai.APPRID in ({0}) ")
			.toString();
	public static final String SQL_GET_HANDOVERAPPROVAL_LIST_BY_ID =
		new StringBuffer()
			.append("select ")
			.append(sbSQLColsAPPROVAL)
			.append(" from HANDOVERAPPROVAL ai ")
			.append(" where ai.APPRID in ({0}) ")
			.toString();
	public static final String SQL_GET_WASTEAPPROVAL_LIST_BY_ID =
		new StringBuffer()
			.append("select ")
			.append(sbSQLColsAPPROVAL)
			.append(" from WASTEAPPROVAL ai ")
			.append(" where ai.APPRID in ({0}) ")
			.toString();

}
