/*
 * Reads approval documents and the rows around them (approval lines in FLOW, signers in
 * PARTICIPANT, attached documents, history, exam requests, process variables, notice data,
 * document permissions and send status) through a TManagerIF that hands out prepared statements
 * and closes them again. The results go into caller-supplied info objects, lists or holders. Many
 * methods return an int code: 0 on success, 3202 when an expected row is absent, 20000 plus the
 * driver code on SQLException and 3000 for other failures. Some boolean helpers throw
 * TaskFailException instead. getAIFromDB chains the readers: the APPROVAL row, then FLOW rows,
 * then the participants of each flow, then documents and process variables. The 83-column APPROVAL
 * order in sbSQLColsAPPROVAL is shared by both approval fetchers, the list query and the export
 * methods, which pass built SQL to CachedRowSetUtil.
 */
package com.hs.gw.appr.dao;
import com.hs.frmwk.hnet.BooleanHolder;
import com.hs.frmwk.hnet.HNetMarshalArrayList;
import com.hs.frmwk.hnet.IntHolder;
import com.hs.frmwk.hnet.ShortHolder;
import com.hs.gw.GWConstants;
import com.hs.gw.TaskFailException;
import com.hs.gw.appr.consts.ApprConst;
import com.hs.gw.appr.info.ApprFlowInfo;
import com.hs.gw.appr.info.ApprHistoryInfo;
import com.hs.gw.appr.info.ApprInfo;
import com.hs.gw.appr.info.ApprNoticePublicInfo;
import com.hs.gw.appr.info.ApprProcVariableInfo;
import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.appr.info.DocAuthInfo;
import com.hs.gw.appr.info.DocumentInfo;
import com.hs.gw.appr.info.ExamInfo;
import com.hs.gw.appr.info.ParticipantInfo;
import com.hs.gw.common.HDDate;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.MessageConst;
import com.hs.gw.common.TableAttr;
import com.hs.gw.common.dao.DAOFactory;
import com.hs.gw.common.dao.crs.CachedRowSetUtil;
import com.hs.gw.common.dao.crs.HRSFileInfo;
import com.hs.gw.common.dao.util.DAOUtil;
import com.hs.gw.common.log.EL;
import com.hs.gw.service.fldr.consts.FldrConst;
import com.hs.gw.service.pagemgr.consts.PageConst;
import com.hs.gw.service.tmanager.TManagerFactory;
import com.hs.gw.service.tmanager.TManagerIF;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Implements the DAO interface and several constant interfaces. The two-dimensional-per-column
 * table tableAttr, which getSelectApprovalQueryByApprInfo reads column names from, is not declared
 * here and so is inherited through one of them.
 */
public class AnsiApprFindDAO
	implements ApprFindDAOIF, TableAttr, PageConst, MessageConst, FldrConst, ApprConst {

	/**
	 * Debug messages below are guarded with isDebugEnabled so the message strings are only built
	 * when debug logging is on.
	 */
	static Logger logger = Logger.getLogger(AnsiApprFindDAO.class);
	/**
	 * Lists 83 APPROVAL columns in a fixed order. Result column n here is read into the field of
	 * bit n-1 by fetchApprovalInfoByCID (APPRID is bit 0, FORMTYPE is bit 82) and by position n in
	 * fetchApprovalInfo. The list and export queries select in this order too, so a column added
	 * or moved here must be matched in both fetchers and in the 0..82 loops.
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
	 * Six FLOW columns in the order fetchFlowInfo reads them by position: APPRID, LINETYPE, SEQ,
	 * LINESEQ, APPROVALTYPE, APPROVALSTATUS.
	 */
	public static final String szSQLColsFLOW =
	" fl.APPRID, fl.LINETYPE, fl.SEQ,  fl.LINESEQ, fl.APPROVALTYPE, fl.APPROVALSTATUS ";
	/**
	 * 27 PARTICIPANT columns. fetchParticipantInfo reads them by position 1 to 27 in exactly this
	 * order, and the two inline participant queries and the participant exports spell out the same
	 * list.
	 */
	public static final String szSQLColsPARTICIPANT =
	" p.APPRID, p.SIGNERSEQ, p.LINETYPE, p.SEQ, p.SIGNERTYPE, "
		+ "p.APPROVALTYPE, p.APPROVALSTATUS, p.POSITION, p.SIGNERID, p.SIGNERNAME, "
		+ "p.SIGNERLEVEL, p.ABSENTFLAG, p.ORGSIGNERID, p.ORGSIGNERNAME, p.SIGNLESSCODE, "
		+ "p.SIGNDATE, p.DUEDATE, p.CELLNAME, p.SIGNERID2, p.SIGNERNAME2, "
		+ "p.SIGNERREGNO, p.SERVERID, p.COMMONCOMMENT, p.ARRIVALDATE, p.PARTATTR, p.DISPLAYAPPROVALTYPE, p.OPENDATE ";
	/**
	 * Eleven EXAM columns, read by position in fetchExamInfo; the exam exports repeat the same
	 * list.
	 */
	public static final String szSQLColsEXAM =
	" ex.EXAMID, ex.APPRID, ex.REQUESTERID, ex.REQUESTERNAME, ex.REQUESTDATE, "
		+ "ex.EXAMDATE, ex.ENFORCETYPE, ex.EXAMSTATUS, ex.REQUESTDEPTID, ex.REJECTCOMMENT, "
		+ "ex.REJECTERID ";
	/**
	 * Lists 33 history columns plus ai.DOCREGNO, so any query using this list must join APPROVAL
	 * under the alias ai. fechApprHistoryInfo reads DOCREGNO by name and the other 33 by position.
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
	/**
	 * Thirteen DOCUMENT columns in the order fetchDocumentInfo reads them by position.
	 */
	public static final String szSQLColsDOCUMENT =
	" doc.OBJECTID, doc.OBJECTNAME, doc.PAGECNT, doc.FILENAME, "
		+ " doc.FILESIZE, doc.CHECKOUTFLAG, doc.CHECKOUTUSERID, doc.CHECKOUTDATE, doc.ENTRYUSERID, doc.ENTRYDATE, "
		+ " doc.SRCOBJECTID, doc.DOCUMENTTYPE, doc.SAVEMODE ";
	/**
	 * DOCMBR link columns; the queries that filter on OBJECTINFOID bind the approval ID to it.
	 */
	public static final String szSQLColsDOCMBR =
	" dom.OBJECTINFOID, dom.OBJECTID, dom.OBJECTSEQ, dom.DOCUMENTTYPE ";
	/**
	 * Nine DOCAUTH permission columns in the order fetchDocumentAuthInfo reads them;
	 * SQL_GET_DOCUMENTAUHT_BY_APPRID spells the same nine out.
	 */
	public static final String szSQLColsDOCUMENTAUTH =
	" da.APPRID, da.OWNERID, da.OWNERNAME, da.OWNERTYPE, "
		+ " da.AUTHMNG, da.LISTVIEW, da.BODYVIEW, da.BODYMODIFY, da.BODYDELETE ";
	public static StringBuffer sbSQLCntFLDRMBR =
		new StringBuffer().append(" count(fm.FLDRID) "); // 개수
	public static StringBuffer sbSQLSelectIdAPPROVAL =
		new StringBuffer().append(" ai.APPRID ");
	/**
	 * Exam lookup by EXAMID with one parameter, run by getExamByExamID, which reads only the first
	 * row.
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
	/**
	 * Finds the largest DETACHEDDOCNO among APPROVAL rows filed in the owner's folders for one
	 * application ID and year. Its four parameters are, in order, folder owner, APPLID, YEAR and
	 * REGNO. The max is wrapped in the function from DAOUtil.getNVLSql with -1 as its second
	 * argument, and getMaxDetachedDocNo adds one to whatever it reads.
	 */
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
	/**
	 * History rows of one approval joined to APPROVAL to obtain DOCREGNO; the one parameter is the
	 * APPRID.
	 */
	public static StringBuffer sqlGetApprHistoryByApprID =
		new StringBuffer()
			.append("SELECT ")
			.append(szSQLColsAPPRHISTORY)
			.append(" FROM APPRHISTORY ah, APPROVAL ai WHERE ah.APPRID = ai.APPRID AND ah.APPRID = ? ");
	/**
	 * All participants of every line of one approval, ordered by step (LINESEQ) and then signer
	 * order. The join on APPRID, LINETYPE and SEQ keeps only participants that belong to an
	 * existing FLOW row.
	 */
	public static final String sqlGetParticipantAll =
		"SELECT "
			+ szSQLColsPARTICIPANT
			+ "FROM FLOW fl, PARTICIPANT p"
			+ " where fl.APPRID = p.APPRID and fl.LINETYPE = p.LINETYPE and fl.SEQ = p.SEQ "
			+ "and fl.APPRID = ? order by fl.LINESEQ, p.SIGNERSEQ";
	/**
	 * Participants of one line type at or after a given step. The parameters are APPRID and
	 * LINETYPE for the outer filter, then APPRID, LINETYPE and the lowest LINESEQ for the FLOW
	 * subquery.
	 */
	public static final String SQL_GET_PARTICIPANT_BY_LINESEQ =
		"SELECT "
			+ szSQLColsPARTICIPANT
			+ "FROM PARTICIPANT p "
			+ "WHERE p.APPRID = ? and "
			+ "p.LINETYPE = ? and p.SEQ in (SELECT SEQ FROM FLOW "
			+ "  WHERE APPRID = ? and LINETYPE = ? and LINESEQ >= ?)";
	/**
	 * Participants of a single FLOW row, bound as APPRID, SEQ, LINETYPE in that order;
	 * getParticipantInfo binds LINETYPE as a number, not as a character.
	 */
	public static final String SQL_GET_PARTICIPANT_BY_FLOW =
		new StringBuffer()
			.append("SELECT ")
			.append(szSQLColsPARTICIPANT)
			.append(" FROM PARTICIPANT p ")
			.append("WHERE p.APPRID = ? and p.SEQ = ? and p.LINETYPE=?")
			.toString();
	/**
	 * Participants of one line type having one approval status, with parameters APPRID, LINETYPE
	 * and APPROVALSTATUS, ordered by step and signer order.
	 */
	public static final String SQL_GET_PARTICIPANT_BY_ID_STATUS =
		new StringBuffer()
			.append("SELECT ")
			.append(szSQLColsPARTICIPANT)
			.append(" FROM FLOW fl, PARTICIPANT p where fl.APPRID = p.APPRID and fl.LINETYPE = p.LINETYPE and fl.SEQ = p.SEQ")
			.append(
				" and fl.APPRID = ? and fl.LINETYPE = ? and p.APPROVALSTATUS = ? order by fl.LINESEQ, p.SIGNERSEQ")
			.toString();
	/**
	 * Every participant of one line type, with parameters APPRID and LINETYPE, ordered by step and
	 * signer order.
	 */
	public static final String SQL_GET_PARTICIPANTALL_BY_ID =
		new StringBuffer()
			.append("SELECT ")
			.append(szSQLColsPARTICIPANT)
			.append(" FROM FLOW fl, PARTICIPANT p where fl.APPRID = p.APPRID and fl.LINETYPE = p.LINETYPE and fl.SEQ = p.SEQ")
			.append(" and fl.APPRID = ? and fl.LINETYPE = ? order by fl.LINESEQ, p.SIGNERSEQ")
			.toString();
	/**
	 * Template for several line types at once: MessageFormat replaces {0} with one placeholder per
	 * line type. MessageFormat treats single quotes as quoting and other braces as format
	 * elements, so the template must contain neither apart from {0}.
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
	 * Participants on one line where the user appears as SIGNERID2, limited to the SIGNERSEQ
	 * values the caller pastes into {0} as SQL text. The three bound parameters are signer, APPRID
	 * and LINETYPE.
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
	/**
	 * All FLOW rows of one approval, ordered by line type and then step, read by fetchFlowInfo.
	 */
	public static final String SQL_GET_FLOW_BY_ID =
		new StringBuffer()
			.append(" SELECT ")
			.append(szSQLColsFLOW)
			.append(" FROM FLOW fl WHERE fl.APPRID=? ORDER BY fl.LINETYPE, fl.LINESEQ")
			.toString();
	/**
	 * FLOW rows of one approval and one line type, ordered by step.
	 */
	public static final String SQL_GET_FLOW_BY_ID_LINETYPE =
		new StringBuffer()
			.append(" SELECT ")
			.append(szSQLColsFLOW)
			.append(" FROM FLOW fl WHERE fl.APPRID=? AND fl.LINETYPE=? ORDER BY fl.LINESEQ")
			.toString();
	/**
	 * Documents attached to one approval, found through DOCMBR rows whose OBJECTINFOID is the
	 * approval ID and joined to DOCUMENT on OBJECTID.
	 */
	public static final String SQL_GET_DOCUMENT_BY_APPRID =
		new StringBuffer()
			.append("SELECT ")
			.append(szSQLColsDOCUMENT)
			.append(" from DOCMBR dom, DOCUMENT doc where objectinfoid = ? and")
			.append(" dom.objectid = doc.objectid")
			.toString();
	/**
	 * Counts participants at one step (LINESEQ) of an approval whose status is 4 or 8;
	 * checkCompleteForParallelProcess reads the count under the alias APPRCNT.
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
	 * APPROVAL rows for a list of IDs: {0} receives the placeholders, and the full column list
	 * keeps the order fetchApprovalInfo reads.
	 */
	public static final String SQL_GET_APPROVAL_LIST_BY_ID =
		new StringBuffer()
			.append("select ")
			.append(sbSQLColsAPPROVAL)
			.append(" from APPROVAL ai ")
			.append(" where ai.APPRID in ({0}) ")
			.toString();
	/**
	 * Same shape as SQL_GET_APPROVAL_LIST_BY_ID but reading HANDOVERAPPROVAL; getApprovalInfoList
	 * picks it for application ID 8580.
	 */
	public static final String SQL_GET_HANDOVERAPPROVAL_LIST_BY_ID =
		new StringBuffer()
			.append("select ")
			.append(sbSQLColsAPPROVAL)
			.append(" from HANDOVERAPPROVAL ai ")
			.append(" where ai.APPRID in ({0}) ")
			.toString();
	/**
	 * Same shape again reading WASTEAPPROVAL; getApprovalInfoList picks it for application ID
	 * 8590.
	 */
	public static final String SQL_GET_WASTEAPPROVAL_LIST_BY_ID =
		new StringBuffer()
			.append("select ")
			.append(sbSQLColsAPPROVAL)
			.append(" from WASTEAPPROVAL ai ")
			.append(" where ai.APPRID in ({0}) ")
			.toString();

	/**
	 * 결재 대기 문서 수.<br>
	 * 1. 본인의 단계가 진행중(참석자 APPROVALSTATUS 4)이거나 대기결재(512)이면서 본인이 결재자인 경우<br>
	 * 2. 문서의 결재 상태가 256 또는 4096이고, 본인이 LINETYPE '3'의 진행중(4) 결재자인 경우<br>
	 * 3. 문서의 결재 상태가 진행중(256)이고 본인이 ORGSIGNERID로 지정된 경우<br>
	 * 4. 문서의 결재 상태가 진행중(256)이고 SIGNLESSCODE의 길이가 0보다 크면서 본인이 결재자인 경우<br>
	 * 5. 문서의 결재 상태가 진행중(256)이고 결재타입(APPROVALTYPE)이 4168 또는 4098이면서 본인이 결재자인 경우<br>
	 */
	public static final String GET_APPRWAIT_COUNT = new StringBuffer()
			.append(" select /*+ rule */  count(fm.FLDRID) ")
			.append(" from FOLDER f, FLDRMBR fm, APPROVAL ai, PARTICIPANT pt ")
			.append(" where f.FLDRID = fm.FLDRID and ")
			.append(" fm.FLDRMBRID = ai.APPRID ")
			.append(" and ai.APPRID = pt.APPRID ")
			.append(" and f.APPLID = 2010")
			.append(" and f.OWNERID = ? ")
			.append(" and ((pt.APPROVALSTATUS in (4,512 ) and ")
			.append(" pt.SIGNERID = ?)")
			.append("   or (ai.APPROVALSTATUS in ( 256, 4096 ) ")
			.append(" and pt.LINETYPE = '3'")
			.append("       and pt.SIGNERID = ? and pt.APPROVALSTATUS = 4)")
			.append("   or (ai.APPROVALSTATUS = 256 and pt.ORGSIGNERID = ?)")
			.append("   or (ai.APPROVALSTATUS = 256 and ")
			.append( DAOUtil.getLengthSql() )
			.append( "(pt.SIGNLESSCODE) > 0 and pt.SIGNERID = ?) " )
			.append("  or (ai.APPROVALSTATUS = 256 and pt.APPROVALTYPE in (4168,4098)  and  pt.SIGNERID = ?)) ")
			.toString();

	/**
	 * Counts members of the owner's folders with APPLID 2020 that join to an APPROVAL row; the one
	 * parameter is the owner ID. getApprovalCount and getApprIngCount inline the same query.
	 */
	public static final String GET_APPRING_COUNT =
		" select /*+ rule */  count(fm.FLDRID) " +
		" from FOLDER f, FLDRMBR fm, APPROVAL ai " +
		" where f.FLDRID = fm.FLDRID and " +
		" fm.FLDRMBRID = ai.APPRID " +
		" and f.APPLID = 2020" +
		" and f.OWNERID = ? ";

	/**
	 * Same count for folders with APPLID 2030.
	 */
	public static final String GET_REJECT_COUNT =
		" select /*+ rule */  count(fm.FLDRID) " +
		" from FOLDER f, FLDRMBR fm, APPROVAL ai " +
		" where f.FLDRID = fm.FLDRID and " +
		" fm.FLDRMBRID = ai.APPRID " +
		" and f.APPLID = 2030" +
		" and f.OWNERID = ? ";

	/**
	 * Counts SEND items with RECDOCSTATUS 2 in department-owned (OWNERTYPE '2') folders of APPLID
	 * 5010. The folder owner ID must equal a fixed prefix concatenated with a department ID. The
	 * departments come from the user's own 'D1' rows in USR_AUTH and from the 'D1' rows of users
	 * listed in the user's 'D6' rows. Both placeholders take the user ID.
	 */
	public static final String GET_RECVWAIT_COUNT =
		" select  /*+ rule */ count(fd.FLDRID) " +
		" from FLDRMBR fm, FOLDER fd, SEND s " +
		" where fm.FLDRID = fd.FLDRID and fm.FLDRMBRID = s.SENDID " +
		" and fd.OWNERTYPE = '2'" +
		" and fd.APPLID = 5010" +
		" and s.RECDOCSTATUS = 2 " +
		" and fd.OWNERID in ( " +
		" select /*+ rule */ '0000065537'||b.DEPT_ID " +
		"from USR_AUTH a, DEPT_GLOBAL b " +
		" where a.USER_ID = ? " +
		"and a.AUTH = 'D1' " +
		"and a.REL_ID = b.DEPT_ID " +
		" union " +
		" select /*+ rule */ '0000065537'||b.DEPT_ID " +
		"from USR_AUTH a, DEPT_GLOBAL b " +
		" where a.USER_ID in (select REL_ID from USR_AUTH where USER_ID = ? and AUTH = 'D6' ) " +
		" and a.AUTH = 'D1' and a.REL_ID = b.DEPT_ID)";

	/**
	 * Counts SEND items with RECDOCSTATUS 2 in the user's OWNERTYPE '3' folders of APPLID 5020.
	 */
	public static final String GET_RECVING_COUNT =
		" select  /*+ rule */ count(fd.FLDRID) " +
		" from FLDRMBR fm, FOLDER fd , SEND s " +
		" where fm.FLDRID = fd.FLDRID " +
		" and fm.FLDRMBRID = s.SENDID" +
		" and fd.OWNERTYPE = '3' " +
		" and s.RECDOCSTATUS = 2" +
		" and fd.APPLID = 5020" +
		" and fd.OWNERID = ? ";

	/**
	 * Counts approvals in the owner's folders with APPLID 3020.
	 */
	public static final String GET_PUBLICWAIT_COUNT =
		" select /*+ rule */ count(f.FLDRID) FROM FOLDER f, FLDRMBR fm, APPROVAL ai " +
		" WHERE f.FLDRID = fm.FLDRID AND fm.FLDRMBRID = ai.APPRID " +
		" and f.APPLID = 3020" +
		" and f.OWNERID = ? ";

	/**
	 * Counts approvals in the owner's folders with APPLID 3030.
	 */
	public static final String GET_SENDPUBLIC_COUNT =
		" select /*+ rule */ count(f.FLDRID) FROM FOLDER f, FLDRMBR fm, APPROVAL ai " +
		" WHERE f.FLDRID = fm.FLDRID AND fm.FLDRMBRID = ai.APPRID " +
		" and f.APPLID = 3030" +
		" and f.OWNERID = ? ";

	/**
	 * Counts approvals in the owner's folders with APPLID 4030.
	 */
	public static final String GET_EXAMWAIT_COUNT =
		" select /* rule */ count(f.FLDRID) FROM FOLDER f, FLDRMBR fm, APPROVAL ai " +
		" WHERE f.FLDRID = fm.FLDRID AND fm.FLDRMBRID = ai.APPRID " +
		" and f.APPLID = 4030" +
		" and f.OWNERID = ? ";

	/**
	 * 문서에 대한 문서 권한을 가지고 있는지 확인.<br>
	 * ? = APPRID<br>
	 * ? = USERID User ID 일 경우<br>
	 * ? = CURDEPTID User Mark Current Dept<br>
	 */
	public static final String SQL_GET_DOCAUTH_BODYVIEW_BY_ID = new StringBuffer()
		.append("select * from DOCAUTH ")
		.append(" where APPRID = ? ")
		.append("   and ( (OWNERID = ? and OWNERTYPE = '3')")
		.append("      or (OWNERID = ? and OWNERTYPE = '2') )")
		.append("   and BODYVIEW ='1'")
		.toString();

	/**
	 * 해당 문서 에대한 권한 list를 가져옴.<br>
	 */
	public static final String SQL_GET_DOCUMENTAUHT_BY_APPRID = new StringBuffer()
		.append("SELECT ")
		.append(" da.APPRID")
		.append(", da.OWNERID")
		.append(", da.OWNERNAME")
		.append(", da.OWNERTYPE")
		.append(",  da.AUTHMNG")
		.append(", da.LISTVIEW")
		.append(", da.BODYVIEW")
		.append(", da.BODYMODIFY")
		.append(", da.BODYDELETE ")
		.append(" FROM DOCAUTH da where APPRID = ? ")
		.append(" and BODYVIEW ='1'")
		.toString();

	/**
	 * 게시 여부 <br>
	 */
	public static final String SQL_GET_PUBLICATION_BY_APPRID =
		"SELECT APPRID, PUBLICATION FROM APPROVAL WHERE APPRID IN ( {0} )";

	/**
	 * 사용자에 대한 Table(==DocAuth) 정보를 삭제 <br>
	 * ? = userID
	 */
	public static final String SQL_DELECT_DOCAUTH_BY_USERID = "DELETE FROM DOCAUTH WHERE OWNERID =?";

	/**
	 * 기안일자
	 */
	public static final String SQL_GET_DRAFTDATE_BY_APPRID =
		"SELECT draftdate FROM APPROVAL WHERE APPRID = ?";

	/** 합의 부서의 APPRID */
	static String SQL_COMPLETED_DEPT_AGREE_APPRID = "select APPRID from APPROVAL where ORGAPPRID =? and APPROVALTYPE = ?";


	/**
	 * Loads a whole approval into approvalInfo in stages. The APPROVAL row comes first. When the
	 * document has an approval line, or FLOW/PARTICIPANT rows exist, the flows and then each
	 * flow's participants follow. Attached documents and process variables come last. The later
	 * stages run only after the APPROVAL read returned 0. The value returned is the code of the
	 * last stage that assigned rc.
	 */
	public int getAIFromDB(TManagerIF tm, HS_ID hsApprID, ApprovalInfo approvalInfo) {
		int rc = 0;

		if (logger.isDebugEnabled()) logger.debug("[AnsiApprFindDAO.getAIFromDB] Start hsApprID =" + hsApprID);
		//상세 정보를 읽어오기 전에 ApprovalInfo 객체의 모든 필드를 초기화한다.
		for( int i = 0;
		i < 83;
		i++ ) {
			// Indexes 0 to 82 are the range getSelectApprovalQueryByApprInfo and
			// fetchApprovalInfoByCID walk over the bs bit set, one index per APPROVAL column.
			approvalInfo.setAttr( i );
		}

		// This read must come first: isThisDocHasSancLine and the flag checks below use fields it
		// fills in.
		rc = getApprovalInfoByApprID( tm, hsApprID, approvalInfo );
		/*
		 기안과 접수일경우에 flow 테이블의 정보는 비어 있을 수 있다.
		 그럴경우는 DB에서 가져오지 말고 그대로 두자.
		 */
		if( rc == 0 ) {
			//결재선이 있는 문서인 경우
			if( isThisDocHasSancLine( approvalInfo ) || isExistFlowPartInfo(tm,approvalInfo.hsApprID) ) {
				// Participants are read per FLOW row, so the flows must be loaded first. A failed
				// flow read skips the participant read.
				rc = getFlowByApprID( tm, hsApprID, approvalInfo );
				if( rc == 0 ) {
					rc = getParticipantInfoByApprID( tm, hsApprID, approvalInfo );
				}
			}
			// Documents are appended to this list, so it is created only when absent. An existing
			// list keeps its entries and receives the new ones after them.
			if( approvalInfo.aDocumentInfo == null ) {
				approvalInfo.aDocumentInfo = new ArrayList<>();
			}
			// A cExternalDocFlag of 50 or a cWordType of 55 skips the document read, leaving rc as
			// the flow and participant stages set it.
			if( approvalInfo.cExternalDocFlag == 50 || approvalInfo.cWordType == 55 ) {
				//대외와 전송인 문서는 문서를 불러오지 않는다.
			} else {
				rc = getDocumentInfoByApprID( tm, hsApprID, approvalInfo.aDocumentInfo );
			}
			// Process variables are read only when no list exists yet. The return code of
			// getApprProcVariables is not stored, so rc does not reflect that read.
			if( approvalInfo.aApprProcVarInfo == null ){
				approvalInfo.initApprProcVariableInfoList();
				getApprProcVariables( tm, hsApprID, approvalInfo.aApprProcVarInfo);
			}
		}
		if (logger.isDebugEnabled()) logger.debug("[AnsiApprFindDAO.getAIFromDB] END rc ="+rc);
		return rc;
	}

	/**
	 * Returns true only for non-external documents whose draft source is general, exchange or
	 * general receipt, or which are accepted; every other case returns false. getAIFromDB also
	 * checks for FLOW/PARTICIPANT rows directly, so false here does not by itself skip the line
	 * read.
	 */
	private boolean isThisDocHasSancLine(ApprovalInfo approvalInfo){
		boolean rtn = false;
		//대외문서는 결재선이 없다.
		if( approvalInfo.isExternalDoc() == false ) {
			//기안문서
			if( approvalInfo.isDraftSrcGeneral() ) {
				rtn = true;
				//접수문서
			} else if( approvalInfo.isDraftSrcExchange() ) {
				rtn = true;
				//일반접수
			} else if( approvalInfo.isDraftSrcGeneralReceipt() ) {
				rtn = true;
				//시행인 경우도 결재선 정보가 있다.
			} else if( approvalInfo.isAccepted() ) {
				rtn = true;
			}
		}
		return rtn;
	}

	/**
	 * HS_ID에 맞는 정보를 Approval Table에서 읽어서 채운다, DB I/O는 이한번만 일어난다.
	 */
	public int getApprovalInfoByApprID( TManagerIF tm, HS_ID hsApprID, ApprovalInfo approvalInfo ) {
		// Reads one APPROVAL row, selecting only the columns whose bits are set in approvalInfo.bs
		// and storing each into its field. Codes: 0 when the row exists, 3422 when it does not,
		// 20000 plus the driver code on SQLException, and 3000 on any other exception.
		int rc = 3000;
		StringBuffer sbQuery = new StringBuffer();
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		if (logger.isDebugEnabled()) logger.debug("[AnsiApprFindDAO.getApprovalInfoByApprID] START. hsApprID:"+hsApprID);

		// The query and the fetch both walk the same bit set, so the bits must not change between
		// building the SQL and reading the row.
		getSelectApprovalQueryByApprInfo(sbQuery, approvalInfo);
		try {
			pstmt = tm.getPreparedStatement(sbQuery.toString());
			if (logger.isDebugEnabled()) logger.debug("[AnsiApprFindDAO.getApprovalInfoByApprID]sbQuery: "+sbQuery.toString());
			pstmt.setString( 1, hsApprID.toString() );
			if (logger.isDebugEnabled()) logger.debug("[AnsiApprFindDAO.getApprovalInfoByApprID]hsApprID: "+hsApprID);
			rs = pstmt.executeQuery();
			// APPRID is the key, so only the first row is read.
			if( rs.next() ) {
				fetchApprovalInfoByCID( rs, approvalInfo );
				rc = 0;
			} else {
				EL.DisplayErrorCode( rc, "fetchApprovalInfoByCID is failed, hsApprID = "+hsApprID,
				"[AnsiApprFindDAO.getApprovalInfoByApprID]");
				// A missing row is logged under code 3000 first and then reported to the caller as
				// 3422.
				rc = 3422;
			}
		} catch( SQLException e ) {
			// SQL failures become 20000 plus the driver error code, e.g. driver code 942 gives
			// 20942; the same convention recurs throughout the class.
			rc = 20000 + e.getErrorCode();
			EL.DisplayErrorCode( rc, "Cannot get approval info by id!", "[AnsiApprFindDAO.getApprovalInfoByApprID]", e );
		} catch( Exception e ) {
			rc = 3000;
			EL.DisplayErrorCode( rc, "Approval Table error.", "[AnsiApprFindDAO.getApprovalInfoByApprID]", e );
		} finally {
			// Runs on every path, so the statement and result set are released even after an
			// exception.
			tm.closeConnection( rs, pstmt );
			if (logger.isDebugEnabled()) logger.debug("[AnsiApprFindDAO.getApprovalInfoByApprID] End. rc:"+rc);
		}
		return rc;
	}

	/**
	 * 원 결재 문서(hsOrgApprID)의 기안일자를 Approval Table에서 읽어 approvalInfo에 채운다.
	 * @param tm
	 * @param hsApprID
	 * @param hsOrgApprID
	 * @param approvalInfo
	 */
	public int getApprovalInfoByOrgApprIDByApprID( TManagerIF tm, HS_ID hsApprID, HS_ID hsOrgApprID, ApprovalInfo approvalInfo ) {
		// Fills only approvalInfo.tDraftDate, taken from the APPROVAL row of hsOrgApprID; hsApprID
		// is only written to the log. Returns 0 when the row is found, 3202 when none exists, the
		// openConnection code when that fails, 20000 plus the driver code on SQLException and 3000
		// otherwise.
		int rc = 3000;
		StringBuffer sbQuery = new StringBuffer();
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		if (logger.isDebugEnabled()) logger.debug("[AnsiApprFindDAO.getApprovalInfoByOrgApprIDByApprID] START. hsApprID:"+hsApprID);

		// 지난 결재 정보에서 기안일자를 제외한 나머지 항목은 필요 없음
		try {
			// This method opens the connection itself and then prepares, whereas
			// getApprovalInfoByApprID asks tm for a prepared statement directly.
			rc = tm.openConnection();
			if( 0 == rc ) {
				pstmt = tm.prepareStatement(SQL_GET_DRAFTDATE_BY_APPRID);
				logger.debug("[sbQuery] "+sbQuery.toString());
				pstmt.setString( 1, hsOrgApprID.toString() );
				logger.debug("[hsApprID] "+hsApprID);
				rs = pstmt.executeQuery();
				if( rs.next() ) {
					// Only the draft date is copied; every other field of approvalInfo is left as
					// it was.
					DAOUtil.getHDDate( rs, 1, approvalInfo.tDraftDate);
					rc = 0;
				} else {
					rc = 3202;
				}
			}
		} catch( SQLException e ) {
			rc = 20000 + e.getErrorCode();
			EL.DisplayErrorCode( rc, "Cannot get approval info by id!", "[AnsiApprFindDAO.getApprovalInfoByApprID]", e );
		} catch( Exception e ) {
			rc = 3000;
			EL.DisplayErrorCode( rc, "Approval Table error.", "[AnsiApprFindDAO.getApprovalInfoByApprID]", e );
		} finally {
			tm.closeConnection( rs, pstmt );
			if (logger.isDebugEnabled()) logger.debug("[AnsiApprFindDAO.getApprovalInfoByApprID] End. rc:"+rc);
		}
		return rc;
	}

	/**
	 * Thin wrapper that replaces approvalInfo's flow list with the FLOW rows of hsApprID; the same
	 * private reader also serves exams through getExamInfoByExamID.
	 */
	public int getFlowByApprID( TManagerIF tm, HS_ID hsApprID, ApprovalInfo approvalInfo ) {
		int rc = 0;

		if (logger.isDebugEnabled()) logger.debug("[AnsiApprFindDAO.getFlowByApprID] START, hsApprID = "+hsApprID);
		rc = getFlowByID( tm, hsApprID, approvalInfo );
		if (logger.isDebugEnabled()) logger.debug("[AnsiApprFindDAO.getFlowByApprID] END, rc = "+rc);
		return rc;
	}

	/**
	 * Re-creates the flow list before reading, so flows from an earlier call are not kept. Both
	 * ApprovalInfo and ExamInfo are passed here as an ApprInfo.
	 */
	private int getFlowByID(  TManagerIF tm, HS_ID hsID, ApprInfo apprInfo ) {
		int rc = 3000;
		if (logger.isDebugEnabled()) logger.debug("[AnsiApprFindDAO.getFlowByID] START, hsExamID = "+hsID);
		apprInfo.initApprFlowInfoList();
		rc = getFlowInfo( tm, hsID, apprInfo.aApprFlowInfo );
		if (logger.isDebugEnabled()) logger.debug("[AnsiApprFindDAO.getFlowByID] END, rc = "+rc);
		return rc;
	}

	/**
	 * Appends the FLOW rows of one line type, ordered by LINESEQ, to aFlowInfo. Finding no rows is
	 * not an error: rc stays 0 and the list is unchanged, unlike getFlowInfo, which returns 3202.
	 */
	public int getFlowInfoByLineType(TManagerIF tm, HS_ID hsApprID, byte cLineType, ArrayList aFlowInfo) {
		int rc = 0;
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		if (logger.isDebugEnabled()) logger.debug("getFlowInfoByLineType Start hsApprID" + hsApprID+", cLineType="+cLineType);
		try {
			rc = tm.openConnection();
			if( 0 == rc ) {
				pstmt = tm.prepareStatement(SQL_GET_FLOW_BY_ID_LINETYPE);
				pstmt.setString( 1, hsApprID.toString() );
				// LINETYPE is stored as a one-character string, so the byte is turned into its
				// character: the byte value of '1' binds as "1".
				pstmt.setString( 2, ( new Character( (char)cLineType ) ).toString() );
				rs = pstmt.executeQuery();
				if( rs.next() ) {
					// rs is already on the first row here, which the do-while in fetchFlowInfo
					// requires.
					fetchFlowInfo( rs, aFlowInfo );
				} else {
					if (logger.isDebugEnabled()) logger.debug(hsApprID + ", " + cLineType + " is not fount at Flow Table");
				}
			} else {
				logger.error("Flow Table open connection error");
			}
		} catch( SQLException e ) {
			logger.error("Flow Table error", e );
			rc = 20000 + e.getErrorCode();
		} finally {
			tm.closeConnection( rs, pstmt );
		}
		if (logger.isDebugEnabled()) logger.debug("getFlowInfoByLineType End hsApprID" + hsApprID + ", cLineType=" + cLineType + " rc = " + rc );
		return rc;
	}

	/**
	 * Thin wrapper over getParticipantInfoByID for an ApprovalInfo whose flows are already loaded.
	 */
	public int getParticipantInfoByApprID(TManagerIF tm, HS_ID hsApprID, ApprovalInfo approvalInfo) {
		int rc = 0;
		if (logger.isDebugEnabled()) logger.debug("[AnsiApprFindDAO.getParticipantInfoByApprID] START, hsApprID = "+hsApprID);
		rc = getParticipantInfoByID( tm, hsApprID, approvalInfo );
		if (logger.isDebugEnabled()) logger.debug("[AnsiApprFindDAO.getParticipantInfoByApprID] END, rc = "+rc);
		return rc;
	}

	/**
	 * 결재선의 각 단계별 참석자 정보를 읽어 채운다. 실패하면 중단한다.
	 */
	private int getParticipantInfoByID( TManagerIF tm, HS_ID hsID, ApprInfo apprInfo ) {
		// For each FLOW row already in apprInfo.aApprFlowInfo, creates a fresh participant list
		// and fills it using that flow's SEQ and LINETYPE. The loop stops at the first failing
		// code and returns it; flows after that one keep whatever list they had. With no flows the
		// loop body never runs and 0 is returned.
		int rc = 0;
		if (logger.isDebugEnabled()) logger.debug("[AnsiApprFindDAO.getParticipantInfoByID] START, hsID = "+hsID);
		ApprFlowInfo apprFlowInfo = null;
		for( int i = 0; i < apprInfo.aApprFlowInfo.size(); i++ ) {
			apprFlowInfo = (ApprFlowInfo) apprInfo.aApprFlowInfo.get(i);
			apprFlowInfo.initParticipantList();
			rc =
				getParticipantInfo(
					tm,
					hsID,
					apprFlowInfo.uwSeq,
					apprFlowInfo.cLineType,
					apprFlowInfo.aParticipantInfo );
			if( GWConstants.isFail( rc ) ) break;
		}
		if (logger.isDebugEnabled()) logger.debug("[AnsiApprFindDAO.getParticipantInfoByID] END, rc = "+rc);
		return rc;
	}

	/**
	 * Appends all FLOW rows of one approval, ordered by line type and then step. Returns 3202 when
	 * none exist; getAIFromDB only calls it when the document is expected to have a line.
	 */
	private int getFlowInfo( TManagerIF tm, HS_ID hsApprID, ArrayList aFlowInfo ) {
		int rc = 0;
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		if (logger.isDebugEnabled()) logger.debug("getFlowInfo Start hsApprID" + hsApprID);
		try {
			rc = tm.openConnection();
			if( 0 == rc ) {
				pstmt = tm.prepareStatement(SQL_GET_FLOW_BY_ID);
				pstmt.setString( 1, hsApprID.toString() );
				rs = pstmt.executeQuery();
				if( rs.next() ) {
					fetchFlowInfo( rs, aFlowInfo );
				} else {
					// No FLOW rows is treated as a failure here, and the 3202 propagates through
					// getFlowByApprID to getAIFromDB, which then skips the participant read.
					rc = 3202;
					logger.error(hsApprID + "is not fount at Flow Table");
				}
			} else {
				logger.error("Flow Table open connection error");
			}
		} catch( SQLException e ) {
			logger.error("Flow Table error", e );
			rc = 20000 + e.getErrorCode();
		} finally {
			tm.closeConnection( rs, pstmt );
		}
		if (logger.isDebugEnabled()) logger.debug("getFlowInfo End hsApprID" + hsApprID + " rc = " + rc );
		return rc;
	}

	/**
	 * Appends the documents linked through DOCMBR to aDocumentInfo. Returns 3202 when no link
	 * exists. A failure while reading rows is rethrown by the fetcher and becomes 20000 plus the
	 * driver code here, with the rows read before it left in the list.
	 */
	public int getDocumentInfoByApprID(TManagerIF tm, HS_ID hsApprID, ArrayList aDocumentInfo) {
		int rc = 0;

		PreparedStatement pstmt = null;
		ResultSet rs = null;

		if (logger.isDebugEnabled()) logger.debug("[AnsiApprFindDAO.getDocumentInfoByApprID] START, hsApprID = "+hsApprID);
		try {
			rc = tm.openConnection();
			if( 0 == rc ) {
				pstmt = tm.prepareStatement(SQL_GET_DOCUMENT_BY_APPRID);
				pstmt.setString( 1, hsApprID.toString() );
				rs = pstmt.executeQuery();
				if( rs.next() ) {
					fetchDocumentInfo( rs, aDocumentInfo );
				} else {
					rc = 3202;
					EL.DisplayErrorCode( rc, hsApprID + "is not fount at DOCMBR Table",
							"[AnsiApprFindDAO.getDocumentInfoByApprID]");
				}
			} else {
				EL.DisplayErrorCode( rc, "open Connection error",
						"[AnsiApprFindDAO.getDocumentInfoByApprID]");
			}
		} catch( SQLException e ){
			rc = 20000 + e.getErrorCode();
			EL.DisplayErrorCode( rc, "getDocumentInfoByApprID error, hsApprID = "+hsApprID,
					"[AnsiApprFindDAO.getDocumentInfoByApprID]");
		} finally {
			tm.closeConnection(rs, pstmt);
		}
		if (logger.isDebugEnabled()) logger.debug("[AnsiApprFindDAO.getDocumentInfoByApprID] END, rc = "+rc);
		return rc;
	}

	/**
	 * 병렬 처리 단계가 완료되었는지 확인한다.<br>
	 * 조회 결과의 APPRCNT가 1이면 true.<br>
	 */
	public boolean checkCompleteForParallelProcess( TManagerIF tm, HS_ID hsApprID, int nFlowIndex ) {
		// True only when exactly one participant at step nFlowIndex is in status 4 or 8. A count
		// of 0, or of 2 or more, gives false. Connection, SQL and other failures also give false
		// and are only logged.
		boolean rc = false;
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		if (logger.isDebugEnabled()) logger.debug("checkCompleteForParallelProcess Start hsApprID = " + hsApprID);
		try {
			if( tm.openConnection() == 0 ) {
				pstmt = tm.prepareStatement(SQL_CHECK_COMPLETE_PARALLE_PROCESS);
				pstmt.setString( 1, hsApprID.toString() );
				pstmt.setInt( 2, nFlowIndex );
				rs = pstmt.executeQuery();
				if( rs.next() ) {
					// The count is compared with 1 exactly: two matching participants at the step
					// still give false.
					if( 1 == rs.getInt( "APPRCNT" ) ) {
						rc = true;
					}
				}
			} else {
				logger.error("open Connection error rc" + rc );
			}
		} catch( SQLException e ) {
			logger.error("Cannot check complete for parallel process!", e );
		} catch( Exception e ) {
			logger.error("DB processing Error", e );
		} finally {
			tm.closeConnection(rs, pstmt);
		}
		if (logger.isDebugEnabled()) logger.debug("checkCompleteForParallelProcess End hsApprID = " + hsApprID + " rc =" + rc );
		return rc;
	}

/**
 * 전차 결재 Find 관련
 * 
 */

/**
 * (5101) Master 결재 선에 부착된 결재선에 있는 모든 결재자 정보를 조회한다.
 *
 * @param TManagerIF tm            : TransactionManager
 * @param HS_ID      hsApprID      : 조회할 결재의 ID
 * @param ArrayList  aParticiantInfo : 조회할 결재의 정보를 담을 객체. ParticipantInfo객체들로 구성
 * @return int : MessageConst 여기의 값은 SUCCESS일 경우
 *         결재선 정보의 존재 유무 상관없이 SUCCESS를 보내주도록 한다.
 *
 */
public int getParticipantInfoALL(  TManagerIF tm
                                 , HS_ID hsApprID
                                 , ArrayList aParticipantInfo)
{
  // Appends every participant of every line of hsApprID, ordered by step and signer order. No
  // participants still returns 0, as the Javadoc requires. The inline SQL matches
  // sqlGetParticipantAll column for column.
  if (logger.isDebugEnabled())
  {
    logger.debug("getParticipantInfoALL Start hsApprID" + hsApprID);
  }

  int rc = 3000;

  PreparedStatement pstmt = null;
  ResultSet rs = null;

  rc = tm.openConnection();
  if (rc == 0)
  {
    try
    {
      pstmt =  tm.prepareStatement(
                                    "SELECT " +
                                    " p.APPRID, " +
                                    " p.SIGNERSEQ, " +
                                    " p.LINETYPE, " +
                                    " p.SEQ, " +
                                    " p.SIGNERTYPE, " +
                                    " p.APPROVALTYPE, " +
                                    " p.APPROVALSTATUS, " +
                                    " p.POSITION, " +
                                    " p.SIGNERID, " +
                                    " p.SIGNERNAME, " +
                                    " p.SIGNERLEVEL, " +
                                    " p.ABSENTFLAG, " +
                                    " p.ORGSIGNERID, " +
                                    " p.ORGSIGNERNAME, " +
                                    " p.SIGNLESSCODE, " +
                                    " p.SIGNDATE, " +
                                    " p.DUEDATE, " +
                                    " p.CELLNAME, " +
                                    " p.SIGNERID2, " +
                                    " p.SIGNERNAME2, " +
                                    " p.SIGNERREGNO, " +
                                    " p.SERVERID, " +
                                    " p.COMMONCOMMENT, " +
                                    " p.ARRIVALDATE, " +
		                                " p.PARTATTR, " +
                                    " p.DISPLAYAPPROVALTYPE, " +
                                    " p.OPENDATE " +
                                    "FROM FLOW fl, PARTICIPANT p " +
                                    "where fl.APPRID = p.APPRID and " +
                                    "fl.LINETYPE = p.LINETYPE and " +
                                    "fl.SEQ = p.SEQ and " +
                                    "fl.APPRID = ? " +
                                    "order by fl.LINESEQ, p.SIGNERSEQ");

      // The single parameter is the approval ID, bound as its string form.
      pstmt.setString(1, hsApprID.toString());

      rs = pstmt.executeQuery();
      if (rs.next())
      {
        // next() has consumed the first row and fetchParticipantInfo continues from it; its return
        // code becomes rc.
        rc = this.fetchParticipantInfo(rs, aParticipantInfo);
      }
    }
    catch (SQLException e)
    {
      logger.error("DB Processing error", e);
      rc = 20000 + e.getErrorCode();
    }
    finally
    {
      tm.closeConnection(rs, pstmt);
    }
  }
  else
  {
    logger.error("Participant table open error rc =" + rc);
  }

  if (logger.isDebugEnabled())
  {
    logger.debug("getParticipantInfoALL End hsApprID =" + hsApprID + " rc =" + rc);
  }
  return rc;
}

public int getParticipantInfoByLineType
                                ( TManagerIF tm
                                , HS_ID hsApprID
                                , byte cLineType
                                , ArrayList aParticipantInfo)
{
  // Appends all participants of one line type, ordered by step and signer order. rc stays 0 when
  // none exist. Success of the connection is tested with GWConstants.isSuccess rather than a
  // comparison with 0.
  int rc = 0;

  PreparedStatement pstmt = null;
  ResultSet rs = null;

  if (logger.isDebugEnabled())
  {
    logger.debug("[AnsiApprFindDAO.getParticipantInfoByLineType] START"
      + ", hsApprID = " + hsApprID
      + ", cLineType = " + cLineType
      );
  }

  rc = tm.openConnection();
  if (GWConstants.isSuccess(rc))
  {
    try
    {
      pstmt =  tm.prepareStatement(SQL_GET_PARTICIPANTALL_BY_ID);

      pstmt.setString(1, hsApprID.toString());
      // The line type byte is bound as its one-character string, as in the FLOW queries.
      pstmt.setString(2, new Character((char)cLineType).toString());
      rs = pstmt.executeQuery();
      if (rs.next())
      {
        rc = this.fetchParticipantInfo(rs, aParticipantInfo);
      }
    }
    catch (SQLException e)
    {
      rc = 20000 + e.getErrorCode();
      EL.DisplayErrorCode(rc
        , "DB Processing error."
        , "[AnsiApprFindDAO.getParticipantInfoByLineType]"
        , e
        );
    }
    finally
    {
      tm.closeConnection(rs, pstmt);
    }
  }
  else
  {
    EL.DisplayErrorCode(rc
      , "tm.openConnection() is failed."
      , "[AnsiApprFindDAO.getParticipantInfoByLineType]"
      );
  }

  if (logger.isDebugEnabled())
  {
    logger.debug("[AnsiApprFindDAO.getParticipantInfoByLineType] END"
      + ", rc = " + rc
      + ", aParticipantInfo.size() = " + aParticipantInfo.size()
      );
  }

  return rc;
}

/**
 * Picks the query by status: 2 or 4 filters the line's participants by that APPROVALSTATUS, and
 * any other value returns every participant of the line. For example, status 8 binds only APPRID
 * and LINETYPE, while status 4 also binds 4 as a third parameter.
 */
public int getParticipantPublicInfoByApprovalStatus
                                ( TManagerIF tm
                                , HS_ID hsApprID
                                , int ulApprovalStatus
                                , byte cLineType
                                , ArrayList aParticipantInfo)
{
  int rc = 0;

  PreparedStatement pstmt = null;
  ResultSet rs = null;

  if (logger.isDebugEnabled())
  {
    logger.debug("getParticipantPublicInfoByApprovalStatus Start hsApprID="
      + hsApprID + ", cLineType=" + cLineType
      + ", ApprovalStatus=" + ulApprovalStatus);
  }

  rc = tm.openConnection();
  if (rc == 0)
  {
    try
    {
      if (ulApprovalStatus == 2
       || ulApprovalStatus == 4)
      {
        pstmt =  tm.prepareStatement(SQL_GET_PARTICIPANT_BY_ID_STATUS);
      }
      else
        pstmt =  tm.prepareStatement(SQL_GET_PARTICIPANTALL_BY_ID);


      pstmt.setString(1, hsApprID.toString());
      pstmt.setString(2, new Character((char)cLineType).toString());
      // The third parameter exists only in the filtered query, so it is bound under the same
      // condition that chose that query.
      if (ulApprovalStatus == 2
       || ulApprovalStatus == 4)
        pstmt.setInt(3, ulApprovalStatus);

      rs = pstmt.executeQuery();
      if (rs.next())
      {
        rc = this.fetchParticipantInfo(rs, aParticipantInfo);
      }
    }
    catch (SQLException e)
    {
      logger.error("DB Processing error", e);
      rc = 20000 + e.getErrorCode();
    }
    finally
    {
      tm.closeConnection(rs, pstmt);
    }
  }
  else
  {
    logger.error("Participant table open error rc =" + rc);
  }

  if (logger.isDebugEnabled())
  {
    logger.debug("getParticipantPublicInfoByApprovalStatus End hsApprID =" + hsApprID + " rc =" + rc);
  }
  return rc;
}


// DESC : IN Query 처리
//-----------------------------------------------------------------------------
public int getParticipantInfoByLineType
                                ( TManagerIF tm
                                , HS_ID hsApprID
                                , byte[] lstLineType
                                , ArrayList aParticipantInfo)
{
  // Reads participants of several line types in one query, ordered by line type, step and signer
  // order. A null array or list returns 3000 before any statement is made, and so does a failed
  // statement. No matching rows returns 0.
  if (null == lstLineType || null == aParticipantInfo)
    return 3000;

  int rc = 0;

  PreparedStatement pstmt = null;
  ResultSet rs = null;

  ArrayList aParam = new ArrayList();

  if (logger.isDebugEnabled())
    logger.debug("[getParticipantInfoByLineType] Start "
      + "hsApprID=" + hsApprID.toString());


  // The IN list is sized from the array length: for two line types, {0} becomes the placeholder
  // text from DAOUtil.getInParamSQLString(2).
  pstmt = tm.getPreparedStatement(
                 MessageFormat.format(SQL_GET_PARTICIPANTALL_BY_ID_LINETYPE
                 ,new Object[] {DAOUtil.getInParamSQLString(lstLineType.length)}));
  if (null == pstmt)
  {
    logger.error("[getParticipantInfoByLineType] Fail to get PreparedStatement");
    return 3000;
  }

  try
  {
    // Parameters go in placeholder order, the APPRID first and then one string per line type:
    // {'1','3'} gives [apprID, "1", "3"].
    aParam.add(hsApprID.toString());
    for (int i = 0; i < lstLineType.length; i++)
    {
      aParam.add((new Character((char)lstLineType[i])).toString());
    }
    // The whole parameter list is handed to DAOUtil.set in one call.
    DAOUtil.set(pstmt, aParam);

    rs = pstmt.executeQuery();
    if (rs.next())
    {
      rc = this.fetchParticipantInfo(rs, aParticipantInfo);
    }
  }
  catch (SQLException sqle)
  {
    logger.error("[getParticipantInfoByLineType] DB Processing error", sqle);
    rc = 20000 + sqle.getErrorCode();
  }
  catch (Exception ex)
  {
    logger.error("[getParticipantInfoByLineType] Exception", ex);
    rc = 3000;
  }
  finally
  {
    tm.closeConnection(rs, pstmt);
  }

  if (logger.isDebugEnabled())
    logger.debug("[getParticipantInfoByLineType] End hsApprID =" + hsApprID.toString() + ",rc =" + rc);

  return rc;
}

/**
* 결재선에 조회하는 사람이 있는지 여부를 확인한다.
*
* @param TManagerIF tm : TransactionManager
* @param HS_ID hsApprID : 결재아이디
* @param HS_ID hsUserID : 참여자(서명자)
*
* @return boolean true(참여자로서 존재), false(참여자가 아님)
*
*/
public boolean isExistUserInParticipantList(TManagerIF tm, HS_ID hsApprID, HS_ID hsUserID, byte cLineType)
{
  // Counts participants on the given line whose SIGNERID2 is the user. isExist starts true and
  // turns false on a count of 0, an SQL error or a failed connection, so callers get false
  // whenever the check cannot be made.
  PreparedStatement pstmt = null;
  ResultSet rs = null;
  boolean isExist = true;

  if(logger.isDebugEnabled())
    logger.debug("[AnsiApprFindDAO] isExistUserInParticipantList Start hsApprID="
      + hsApprID + ", hsUserID=" + hsUserID
      + ", cLineType = " + cLineType);

  if(tm.openConnection() == 0)
  {
    try
    {
      pstmt = tm.prepareStatement(SQL_IS_ENROLLEE_SECURE);
      pstmt.setString(1, hsUserID.toString());
      pstmt.setString(2, hsApprID.toString());
      pstmt.setString(3, new Character((char)cLineType).toString());
      rs = pstmt.executeQuery();
      if(rs.next())
      {
        // A count query yields a row even when nothing matches, so a count of 0 is the normal way
        // to reach false.
        if(rs.getInt("cnt") == 0)
          isExist = false;
      }
    }
    catch(SQLException e)
    {
      logger.error("[AnsiApprFindDAO.isExistUserInParticipantList] DB Processing error", e);
      isExist = false;
    }
    finally
    {
      tm.closeConnection(rs, pstmt);
    }
  }
  else
  {
    logger.error("[AnsiApprFindDAO.isExistUserInParticipantList] Participant table open error");
    isExist = false;
  }

  if(logger.isDebugEnabled())
    logger.debug("[AnsiApprFindDAO] isExistUserInParticipantList End");

  return isExist;
}

/**
 * (5135) HS_ID를 이용하여 결재선에 참여한 관련정보 값을 가지고 온다.
 *
 */
public int getParticipantInfoByUser(TManagerIF tm, String singerSeq, HS_ID hsApprID, HS_ID hsUserID, byte cLineType, ArrayList aParticipantInfo)
{
  // Appends the user's participant rows (matched on SIGNERID2) on one line, limited to the
  // SIGNERSEQ values in singerSeq. singerSeq is pasted into the SQL text, so it must already be a
  // comma-separated list such as "1,2", which gives SIGNERSEQ in (1,2).
  int rc = 0;

  PreparedStatement pstmt = null;
  ResultSet rs = null;

  if(logger.isDebugEnabled())
    logger.debug("[AnsiApprFindDAO] getParticipantInfoByUser Start hsApprID="
                 + hsApprID + ", hsUserID=" + hsUserID );

  rc = tm.openConnection();

  if(rc == 0)
  {
    try
    {
    	Object[] temp = {singerSeq};

    	// The finished SQL is logged at info level before it is prepared.
    	logger.info(MessageFormat.format(SQL_GET_PARTICIPANTALL_BY_USER_SECURE, temp));
      pstmt =  tm.prepareStatement(MessageFormat.format(SQL_GET_PARTICIPANTALL_BY_USER_SECURE, temp));

      // Placeholder order is signer, APPRID, line type, matching
      // SQL_GET_PARTICIPANTALL_BY_USER_SECURE.
      pstmt.setString(1, hsUserID.toString());
      pstmt.setString(2, hsApprID.toString());
      pstmt.setString(3, new Character((char)cLineType).toString());
      rs = pstmt.executeQuery();
      if(rs.next())
      {
        rc = this.fetchParticipantInfo(rs, aParticipantInfo);
      }
    }
    catch(SQLException e)
    {
      logger.error("[AnsiApprFindDAO] DB Processing error", e);
      rc = 20000 + e.getErrorCode();
    }
    finally
    {
      tm.closeConnection(rs, pstmt);
    }
  }
  else
  {
    logger.error("[AnsiApprFindDAO] Participant table open error rc =" + rc);
  }

  if(logger.isDebugEnabled())
    logger.debug("[AnsiApprFindDAO] getParticipantInfoByUser End rc =" + rc);

  return rc;
}

/**
 * (5102) Flow Master에 부착된 결재선에 있는 결재자의 결재 정보를 조회한다.
 *        .패리미터 에서 FlowIndex를 이용하여 실제 SEQ 값을 조회한다.
 *
 * @param TManagerIF    tm            : 트렌젝션 매니저
 * @param HS_ID         hsApprID      : 조회할 결재의 ID
 * @param short         uwSeq   : 결재자의 Flow Index
 * @param ArrayList     aParticiantInfo : 조회할 결재의 정보를 담을 객체. ParticipantInfo객체들로 구성
 * @return int : MessageConst 여기의 값은 성공시 (사용자가 Position Null일때도)
 *               SUCCESS를 던져준다.
 *
 */
public int getParticipantInfo(TManagerIF tm
          , HS_ID hsApprID
          , short uwSeq
          , byte lineType
          , ArrayList aParticipantInfo)
{
  // Appends the participants of one FLOW row, identified by SEQ and line type. Returns 0 even when
  // the flow has no participants, as the Javadoc states.
  int rc = 0;

  PreparedStatement pstmt = null;
  ResultSet rs = null;

  if(logger.isDebugEnabled())
    logger.debug("getParticipantInfo Start hsApprID =" + hsApprID);

  try
  {
    rc = tm.openConnection();

    if(rc == 0)
    {
      pstmt =  tm.prepareStatement(SQL_GET_PARTICIPANT_BY_FLOW);

      pstmt.setString(1, hsApprID.toString());
      pstmt.setShort(2, uwSeq);
      // Here LINETYPE is bound as a number: subtracting '0' turns the character byte into its
      // digit, so '3' becomes 3.
      pstmt.setShort(3, (short)(lineType - '0'));

      rs = pstmt.executeQuery();
      if(rs.next())
      {
        rc = this.fetchParticipantInfo(rs, aParticipantInfo);
      }
    }
    else
    {
      logger.error("Participant table open error rc =" + rc);
    }
  }
  catch(SQLException e)
  {
    logger.error("DB Processing Error", e);
    rc = 20000 + e.getErrorCode();
  }
  finally
  {
    tm.closeConnection(rs, pstmt);
  }

  if(logger.isDebugEnabled())
    logger.debug("getParticipantInfo End hsApprID =" + hsApprID);

  return rc;
}

/**
 * (5100) Master 결재 선에 부착된 결재선에 있는 결재자의 결재 정보를 조회한다.
 *        .패리미터 에서 FlowIndex를 이용하여 실제 SEQ 값을 조회한다.
 *        .CC에 같은 시리얼번호로 존재하는 사람이 몇명이상일 경우, 사람들의 정보를
 *         같은 배열로 리턴한다.
 *
 * @param TManagerIF    tm            : 트렌젝션 매니저
 * @param HS_ID         hsApprID      : 조회할 결재의 ID
 * @param short         nFlowIndex : 결재자의 FlowIndex
 * @param ArrayList     ParticipantInfo : 조회할 결재의 정보를 담을 객체. ParticipantInfo객체들로 구성
 * @return int : MessageConst 여기의 값은 성공시 (사용자가 Position Null일때도)
 *               SUCCESS를 던져준다.
 *
 */
public int getParticipantInfoByLineSeq(  TManagerIF tm
                                       , HS_ID hsApprID
                                       , short nFlowIndex
                                       , byte cLineType
                                       , ArrayList aParticipantInfo)
{
  // Appends participants of one line type whose FLOW step is nFlowIndex or later, e.g. nFlowIndex
  // 2 returns steps 2, 3 and onward. The rows are not ordered. The inline SQL matches
  // SQL_GET_PARTICIPANT_BY_LINESEQ.
  int rc = 0;

  PreparedStatement pstmt = null;
  ResultSet rs = null;

  if (logger.isDebugEnabled())
  {
    logger.debug("getParticipantInfoByLineSeq Start hsApprID =" + hsApprID);
  }

  try
  {
    rc = tm.openConnection();
    if (rc == 0)
    {
      pstmt =  tm.prepareStatement(
                                    "SELECT " +
                                    " p.APPRID, " +
                                    " p.SIGNERSEQ, " +
                                    " p.LINETYPE, " +
                                    " p.SEQ, " +
                                    " p.SIGNERTYPE, " +
                                    " p.APPROVALTYPE, " +
                                    " p.APPROVALSTATUS, " +
                                    " p.POSITION, " +
                                    " p.SIGNERID, " +
                                    " p.SIGNERNAME, " +
                                    " p.SIGNERLEVEL, " +
                                    " p.ABSENTFLAG, " +
                                    " p.ORGSIGNERID, " +
                                    " p.ORGSIGNERNAME, " +
                                    " p.SIGNLESSCODE, " +
                                    " p.SIGNDATE, " +
                                    " p.DUEDATE, " +
                                    " p.CELLNAME, " +
                                    " p.SIGNERID2, " +
                                    " p.SIGNERNAME2, " +
                                    " p.SIGNERREGNO, " +
                                    " p.SERVERID, " +
                                    " p.COMMONCOMMENT, " +
                                    " p.ARRIVALDATE, " +
		                                " p.PARTATTR, " +
                                    " p.DISPLAYAPPROVALTYPE, " +
                                    " p.OPENDATE " +
                                    "FROM PARTICIPANT p " +
                                    "WHERE p.APPRID = ? and p.LINETYPE = ? and p.SEQ in " +
                                      "(SELECT SEQ FROM FLOW  " +
                                      " WHERE APPRID = ? and LINETYPE = ? and LINESEQ >= ?)");

      // APPRID and LINETYPE are bound twice, once for PARTICIPANT and once for the FLOW subquery,
      // matching the five placeholders in order.
      pstmt.setString(1, hsApprID.toString());
      pstmt.setString(2, new Character((char)cLineType).toString());
      pstmt.setString(3, hsApprID.toString());
      pstmt.setString(4, new Character((char)cLineType).toString());
      pstmt.setShort(5, nFlowIndex);

      rs = pstmt.executeQuery();
      if (rs.next())
      {
        rc = this.fetchParticipantInfo(rs, aParticipantInfo);
      }
    }
    else
    {
      logger.error("Participant table open error rc =" + rc);
    }
  }
  catch(SQLException e)
  {
    logger.error("DB Processing Error", e);
    rc = 20000 + e.getErrorCode();
  }
  finally
  {
    tm.closeConnection(rs, pstmt);
  }

  if(logger.isDebugEnabled())
    logger.debug("getParticipantInfoByLineSeq End hsApprID =" + hsApprID);

  return rc;
}

/**
 * 문서 등록번호에 대한 최대 Detached Doc No를 구한다.
 *
 * @param TManagerIF    tm             : 트렌젝션 매니저
 * @param String        szRegNo        : 문서 등록번호
 * @param HDDate        tDate     : 등록/FINAL날짜
 * @param ShortHolder   uwDetachedDocNo: 문서 등록번호에 대한 최대 Detached Doc No 담을 객체
 * @param HS_ID         hsOwnerID      : 사번
 * @param int           uwYear         : 최대 Detached Doc No의 년
 *
 * @return int : MessageConst 여기의 값은 성공시
 *               SUCCESS를 던져준다.
 *
 */
public int getMaxDetachedDocNo(
   TManagerIF tm,
   String        szRegNo,
   HDDate         tDate,
   ShortHolder   uwDetachedDocNo,
   HS_ID         hsOwnerID,                           // 사번
   int   uwYear                                  // 최대 Detached Doc No의 년
   )
{
  // Computes the next detached document number for a registration number within the owner's
  // folders of application 8010 and year uwYear, and stores it in uwDetachedDocNo. tDate is only
  // logged. On a connection or SQL failure the holder is not set.
  int rc = 0;
  short result = 0;

  PreparedStatement pstmt = null;
  ResultSet rs = null;

  if (logger.isDebugEnabled())
  {
    logger.debug("[AnsiApprFindDAO.getMaxDetachedDocNo] START"
      + ", szRegNo = " + szRegNo
      + ", tDate = " + tDate.toString()
      + ", hsOwnerID = " + hsOwnerID
      + ", uwYear = " + uwYear
      );
  }

  try
  {
    rc = tm.openConnection();
    if (0 == rc)
    {
      pstmt = tm.prepareStatement(sqlGetMaxDETACHEDDOCNO.toString());
      // Parameters follow sqlGetMaxDETACHEDDOCNO: owner, APPLID 8010, year, registration number.
      pstmt.setString(1, hsOwnerID.toString());
      pstmt.setInt(2, 8010);
      pstmt.setInt(3, uwYear);
      pstmt.setString(4, szRegNo);
      if (logger.isDebugEnabled())
      {
        logger.debug("[AnsiApprFindDAO.getMaxDetachedDocNo]");
        logger.debug("[QUERY] " + sqlGetMaxDETACHEDDOCNO.toString());
        logger.debug("[PARAM] "
          + hsOwnerID.toString() + " "
          + 8010 + " "
          + uwYear + " "
          + szRegNo);
      }

      rs = pstmt.executeQuery();
      if(rs.next())
      {
        // The stored value is one more than what the query returns: a maximum of 7 gives 8. The
        // sum is cast to short, so 32767 wraps to -32768.
        result = DAOUtil.getShort(rs, 1);
        result = (short) (result + 1);
        uwDetachedDocNo.setValue(result);
      }
      else
        uwDetachedDocNo.setValue(result);
    }
    else
    {
      EL.DisplayErrorCode(rc
        , "tm.openConnection() failed."
        , "[AnsiApprFindDAO.getMaxDetachedDocNo]"
        );
    }
  }
  catch(SQLException e)
  {
    rc = 20000 + e.getErrorCode();
    EL.DisplayErrorCode(rc
      , "SQLException occurred. "
      + "szRegNo = " + szRegNo + ", "
      + "tDate = " + tDate.toString() + ", "
      + "hsOwnerID = " + hsOwnerID + ", "
      + "uwYear = " + uwYear
      , "[AnsiApprFindDAO.getMaxDetachedDocNo]"
      , e
      );
  }
  finally
  {
    tm.closeConnection(rs, pstmt);
  }

  if (logger.isDebugEnabled())
  {
    logger.debug("[AnsiApprFindDAO.getMaxDetachedDocNo] END"
      + ", szRegNo = " + szRegNo
      + ", DetachedDocNo=" + uwDetachedDocNo.getValue()
      + " rc =" + rc
      );
  }

  return rc;
}

/**
 * (5112) 결재 Doc ID로 결재 History 구한다.
 *
 * @param TManagerIF    tm             : TransactionManager
 * @param HS_ID         hsApprID        : 결재ID
 * @param ArrayList     aApprHistoryInfo : 결재History
 *
 * @return int : MessageConst
 */
public int getApprHistoryByApprID(TManagerIF tm
                                , HS_ID hsApprID
                                , ArrayList aApprHistoryInfo)
{
  // Appends all history rows of one approval to aApprHistoryInfo; returns 3202 when there are
  // none.
  int rc = 0;

  PreparedStatement pstmt = null;
  ResultSet rs = null;

  if(logger.isDebugEnabled())
  {
    logger.debug("getApprHistoryByApprID Start hsApprID =" + hsApprID);
  }

  try
  {
    rc = tm.openConnection();
    if(rc == 0)
    {
      pstmt =  tm.prepareStatement(sqlGetApprHistoryByApprID.toString());
      pstmt.setString(1, hsApprID.toString());
      rs = pstmt.executeQuery();
      if(rs.next())
      {
        // A row that fails to read makes the fetcher rethrow, and the catch below turns that into
        // 20000 plus the driver code.
        this.fechApprHistoryInfo(rs, aApprHistoryInfo);
        rc = 0;
      }
      else
      {
        rc = 3202;
      }
    }
    else
    {
      logger.error("ApprHistory table open error rc =" + rc);
    }
  }
  catch(SQLException e)
  {
    logger.error("DB Processing Error", e);
    rc = 20000 + e.getErrorCode();
  }
  finally
  {
    tm.closeConnection(rs, pstmt);
  }

  if(logger.isDebugEnabled())
  {
    logger.debug("getApprHistoryByApprID End hsApprID =" + hsApprID);
  }
  return rc;
}

/**
 * ApprInfo에 따른 쿼리를 만든다.
 *
 * @param StringBuffer  sbQuery
 * @param ApprInfo      apprInfo
 *
 */
private void getSelectApprovalQueryByApprInfo(StringBuffer sbQuery, ApprInfo apprInfo)
{
  // Create Query
  sbQuery.append("SELECT ");
  // Selects one column per set bit, taking the name from tableAttr[0][i][0], so bit i must name
  // the same column as case i in fetchApprovalInfoByCID. With bits 4 and 9 set the query becomes
  // SELECT <name 4>,<name 9> FROM APPROVAL WHERE APPRID = ?.
  for (int i=0; i<83; i++)
  {
    if (apprInfo.bs.get(i))
    {
      sbQuery.append(tableAttr[0][i][0]).append(",");
    }
  }
  // Drops the comma appended after the last selected column.
  sbQuery.deleteCharAt(sbQuery.length()-1);
  sbQuery.append(" FROM APPROVAL");
  sbQuery.append(" WHERE APPRID = ?");
}

	
	/**
	 * Maps the selected columns of the current row onto approvalInfo. j advances only for set
	 * bits, so result column j belongs to the j-th set bit in ascending order: with bits 4 and 9
	 * set, column 1 goes to szTitle and column 2 to cPublication. Cases 0 to 82 follow the column
	 * order of sbSQLColsAPPROVAL. A set bit without a case is passed over and does not move j.
	 */
	private void fetchApprovalInfoByCID(ResultSet rs, ApprovalInfo approvalInfo) throws SQLException {
		// each column selected in the bit set is read from the next result set position
		int j = 0;
		for (int i = 0; i < approvalInfo.bs.size(); i++) {
			try {
				if (approvalInfo.bs.get(i)) {
					switch (i) {
					case 0:
						j++;
						DAOUtil.getHS_ID(rs, j, approvalInfo.hsApprID);
						break;
					case 1:
						j++;
						DAOUtil.getHS_ID(rs, j, approvalInfo.hsOrgApprID);
						break;
					case 2:
						j++;
						DAOUtil.getHS_ID(rs, j, approvalInfo.hsRejectedApprID);
						break;
					case 3:
						j++;
						approvalInfo.szRegNo  =  DAOUtil.getString(rs, j);
						break;
					case 4:
						j++;
						approvalInfo.szTitle  =  DAOUtil.getString(rs, j);
						break;
					case 5:
						j++;
						// The two keep periods are read with getStringShort, while the security
						// level in case 7 uses getShort.
						approvalInfo.uwEnforceKeepPeriod  =  DAOUtil.getStringShort(rs, j);
						break;
					case 6:
						j++;
						approvalInfo.uwKeepPeriod  =  DAOUtil.getStringShort(rs, j);
						break;
					case 7:
						j++;
						approvalInfo.uwSecurityLevel =  DAOUtil.getShort(rs, j);
						break;
					case 8:
						j++;
						DAOUtil.getHDDate(rs, j, approvalInfo.tSecurityExpireDate);
						break;
					case 9:
						j++;
						approvalInfo.cPublication =  DAOUtil.getByte(rs, j);
						break;
					case 10:
						j++;
						DAOUtil.getHS_ID(rs, j, approvalInfo.hsFormID);
						break;
					case 11:
						j++;
						approvalInfo.szFormName  =  DAOUtil.getString(rs, j);
						break;
					case 12:
						j++;
						approvalInfo.cWordType =  DAOUtil.getByte(rs, j);
						break;
					case 13:
						j++;
						DAOUtil.getHDDate(rs, j, approvalInfo.tDraftDate);
						break;
					case 14:
						j++;
						DAOUtil.getHS_ID(rs, j, approvalInfo.hsDrafterID);
						break;
					case 15:
						j++;
						approvalInfo.szDrafterName  = DAOUtil.getString(rs, j);
						break;
					case 16:
						j++;
						DAOUtil.getHS_ID(rs, j, approvalInfo.hsDraftDeptID);
						break;
					case 17:
						j++;
						approvalInfo.szDraftDeptName  =  DAOUtil.getString(rs, j);
						break;
					case 18:
						j++;
						DAOUtil.getHS_ID(rs, j, approvalInfo.hsOrgDraftDeptID);
						break;
					case 19:
						j++;
						approvalInfo.szOrgDraftDeptName  =  DAOUtil.getString(rs, j);
						break;
					case 20:
						j++;
						approvalInfo.cAuditType =  DAOUtil.getByte(rs, j);
						break;
					case 21:
						j++;
						approvalInfo.ulAuditNo =  DAOUtil.getInt(rs, j);
						break;
					case 22:
						j++;
						approvalInfo.cUrgentFlag =  DAOUtil.getByte(rs, j);
						break;
					case 23:
						j++;
						approvalInfo.cPasswordFlag =  DAOUtil.getByte(rs, j);
						break;
					case 24:
						j++;																			
						approvalInfo.cAttachFlag =  DAOUtil.getByte(rs, j);
						break;
					case 25:
						j++;
						approvalInfo.szDocAttr  =  DAOUtil.getString(rs, j);
						break;
					case 26:
						j++;
						approvalInfo.cExternalDocFlag =  DAOUtil.getByte(rs, j);
						break;
					case 27:
						j++;
						approvalInfo.cEdmsFlag =  DAOUtil.getByte(rs, j);
						break;
					case 28:
						j++;
						approvalInfo.cKmsFlag =  DAOUtil.getByte(rs, j);
						break;
					case 29:
						j++;
						DAOUtil.getHS_ID(rs, j, approvalInfo.hsSaveDeptID);
						break;
					case 30:
						j++;
						DAOUtil.getHS_ID(rs, j, approvalInfo.hsFolderID);
						break;
					case 31:
						j++;
						DAOUtil.getHDDate(rs, j, approvalInfo.tApprovalDate);
						break;
					case 32:
						j++;
						approvalInfo.ulApprovalType =  DAOUtil.getInt(rs, j);
						break;
					case 33:
						j++;
						approvalInfo.ulApprovalStatus =  DAOUtil.getInt(rs, j);
						break;
					case 34:
						j++;
						DAOUtil.getHS_ID(rs, j, approvalInfo.hsLastSignerID);
						break;
					case 35:
						j++;
						approvalInfo.szLastSignerName =  DAOUtil.getString(rs, j);
						break;
					case 36:
						j++;
						DAOUtil.getHDDate(rs, j, approvalInfo.tEnforceDate);
						break;
					case 37:
						j++;
						DAOUtil.getHDDate(rs, j, approvalInfo.tSendDate);
						break;
					case 38:
						j++;
						approvalInfo.cRegClass =  DAOUtil.getByte(rs, j);
						break;
					case 39:
						j++;
						approvalInfo.uwDetachedDocNo =  DAOUtil.getShort(rs, j);
						break;
					case 40:
						j++;
						approvalInfo.szClassificationNo =  DAOUtil.getString(rs, j);
						break;
					case 41:
						j++;
						approvalInfo.ulPageCnt =  DAOUtil.getInt(rs, j);
						break;
					case 42:
						j++;
						approvalInfo.cDraftSrc =  DAOUtil.getByte(rs, j);
						break;
					case 43:
						j++;
						approvalInfo.szDocRegNo =  DAOUtil.getString(rs, j);
						break;
					case 44:
						j++;
						approvalInfo.szOrgRegNo =  DAOUtil.getString(rs, j);
						break;
					case 45:
						j++;
						approvalInfo.szBroadNo =  DAOUtil.getString(rs, j);
						break;
					case 46:
						j++;
						approvalInfo.szBizUnitCD =  DAOUtil.getString(rs, j);
						break;
					case 47:
						j++;
						approvalInfo.szSpecialDoc =  DAOUtil.getString(rs, j);
						break;
					case 48:
						j++;
						approvalInfo.szPublicationFlag =  DAOUtil.getString(rs, j);
						break;
					case 49:
						j++;
						approvalInfo.szPublicRestric =  DAOUtil.getString(rs, j);
						break;
					case 50:
						j++;
						approvalInfo.uwAttachCnt =  DAOUtil.getShort(rs, j);
						break;
					case 51:
						j++;
						approvalInfo.cElectronicDocFlag =  DAOUtil.getByte(rs, j);
						break;
					case 52:
						j++;
						approvalInfo.cModifyFlag =  DAOUtil.getByte(rs, j);
						break;
					case 53:
						j++;
						approvalInfo.cRejectFlag =  DAOUtil.getByte(rs, j);
						break;
					case 54:
						j++;
						approvalInfo.cDocRegStatus =  DAOUtil.getByte(rs, j);
						break;
					case 55:
						j++;
						approvalInfo.szSpecialList1 =  DAOUtil.getString(rs, j);
						break;
					case 56:
						j++;
						approvalInfo.szSpecialList2 =  DAOUtil.getString(rs, j);
						break;
					case 57:
						j++;
						approvalInfo.szSpecialList3 =  DAOUtil.getString(rs, j);
						break;
					case 58:
						j++;
						approvalInfo.cDocCopyFlag =  DAOUtil.getByte(rs, j);
						break;
					case 59:
						j++;
						DAOUtil.getHDDate(rs, j, approvalInfo.tIndexDate);
						break;
					case 60:
						j++;
						approvalInfo.szNumAttr =  DAOUtil.getString(rs, j);
						break;
					case 61:
						j++;
						approvalInfo.szAVContentSummary =  DAOUtil.getString(rs, j);
						break;
					case 62:
						j++;
						approvalInfo.szAVType =  DAOUtil.getString(rs, j);
						break;
					case 63:
						j++;
						approvalInfo.szReceivers =  DAOUtil.getString(rs, j);
						break;
					case 64:
						j++;
						approvalInfo.szDeleteComment =  DAOUtil.getString(rs, j);
						break;
					case 65:
						j++;
						DAOUtil.getHS_ID(rs, j, approvalInfo.hsOrgDrafterID);
						break;
					case 66:
						j++;
						approvalInfo.szOrgDrafterName =  DAOUtil.getString(rs, j);
						break;
					case 67:
						j++;
						DAOUtil.getHS_ID(rs, j, approvalInfo.hsUserDeptID);
						break;
					case 68:
						j++;
						approvalInfo.szUserDeptName =  DAOUtil.getString(rs, j);
						break;
					case 69:
						j++;
						approvalInfo.ulAuditStatus =  DAOUtil.getInt(rs, j);
						break;
					case 70:
						j++;
						DAOUtil.getHS_ID(rs, j, approvalInfo.hsSendID);
						break;
					case 71:
						j++;
						// The return due date is filled in place through the object its getter
						// returns, not through a field.
						DAOUtil.getHDDate(rs, j, approvalInfo.getTReturnDueDate());
						break;
					case 72:
						j++;
						approvalInfo.cDocType =  DAOUtil.getByte(rs, j);
						break;
					case 73:
						j++;
						DAOUtil.getHS_ID(rs, j, approvalInfo.hsDraftApprID);
						break;
					case 74:
						j++;
						approvalInfo.szOrgDocRegNo =  DAOUtil.getString(rs, j);
						break;
					case 75:
						j++;
						approvalInfo.cNonPublicFlag =  DAOUtil.getByte(rs, j);
						break;
					case 76:
						j++;
						DAOUtil.getHDDate(rs, j, approvalInfo.tNonPublicDate);
						break;
					case 77:
						j++;
						approvalInfo.cBBSHomepageFlag =  DAOUtil.getByte(rs, j);
						break;
					case 78:
						j++;
						approvalInfo.szStampName =  DAOUtil.getString(rs, j);
						break;
					case 79:
						j++;
						approvalInfo.szPictureInfo =  DAOUtil.getString(rs, j);
						break;
					case 80:
						j++;
						approvalInfo.cManualRegistCause =  DAOUtil.getByte(rs, j);
						break;
					case 81:
						j++;
						approvalInfo.cTaxBizFlag =  DAOUtil.getByte(rs, j);
						break;
					case 82:
						j++;
						approvalInfo.ulFormType =  DAOUtil.getInt(rs, j);
						break;
					}
				}
			} catch (SQLException e) {
				// The first failed column ends the whole fetch and is passed on to the caller.
				// Fields before it keep their new values, later ones keep their old values.
				logger.error("fetch approval error!", e);
				throw e;
			}
		}
	}

	/**
	 * Appends one ApprFlowInfo per row, starting from the row the caller already moved to. The
	 * do-while reads that row before calling next(), so callers must call rs.next() first and only
	 * call this when it returned true.
	 */
	private void fetchFlowInfo(ResultSet rs, ArrayList aFlowInfo) throws SQLException {
		do {
			ApprFlowInfo apprFlowInfo = new ApprFlowInfo();
			DAOUtil.getHS_ID(rs, 1, apprFlowInfo.hsApprID);
			apprFlowInfo.cLineType 			= DAOUtil.getByte(rs, 2);
			apprFlowInfo.uwSeq 				= DAOUtil.getShort(rs, 3);
			apprFlowInfo.uwLineSeq			= DAOUtil.getShort(rs, 4);
			apprFlowInfo.ulApprovalType 	= DAOUtil.getInt(rs, 5);
			apprFlowInfo.ulApprovalStatus 	= DAOUtil.getInt(rs, 6);				
			aFlowInfo.add(apprFlowInfo);
		} while (rs.next());
	}
	
	/**
	 * Appends one ParticipantInfo per row from the current row on, reading the 27 columns of
	 * szSQLColsPARTICIPANT by position. Unlike the flow and document fetchers it does not throw:
	 * an SQLException ends the loop, keeps rows already added, and returns 20000 plus the driver
	 * code.
	 */
	private int fetchParticipantInfo(ResultSet rs, ArrayList aParticipantInfo){
		int rc = 0;
		try{
			do{
				ParticipantInfo pa = new ParticipantInfo();
				pa.hsApprID				= DAOUtil.getHS_ID(rs, 1, pa.hsApprID);
				pa.uwSignerSeq			= DAOUtil.getShort(rs, 2);
				pa.cLineType			= DAOUtil.getByte(rs, 3);
				pa.uwSeq				= DAOUtil.getShort(rs, 4);
				pa.ulSignerType			= DAOUtil.getInt(rs, 5);
				pa.ulApprovalType		= DAOUtil.getInt(rs, 6);
				pa.ulApprovalStatus		= DAOUtil.getInt(rs, 7);
				pa.szPosition			= DAOUtil.getString(rs, 8);
				pa.hsSignerID			= DAOUtil.getHS_ID(rs, 9, pa.hsSignerID);
				pa.szSignerName			= DAOUtil.getString(rs, 10);
				pa.uwSignerLevel 		= DAOUtil.getStringShort(rs, 11);
				pa.fAbsentFlag			= DAOUtil.getByte(rs, 12);
				pa.hsOrgSignerID		= DAOUtil.getHS_ID(rs, 13, pa.hsOrgSignerID);
				pa.szOrgSignerName		= DAOUtil.getString(rs, 14);
				pa.szSignlessCode		= DAOUtil.getString(rs, 15);
				pa.tSignDate			= DAOUtil.getHDDate(rs, 16, pa.tSignDate );
				pa.tDueDate				= DAOUtil.getHDDate(rs, 17, pa.tDueDate );
				pa.szCellName			= DAOUtil.getString(rs, 18);
				pa.hsSignerID2			= DAOUtil.getHS_ID(rs, 19, pa.hsSignerID2);
				pa.szSignerName2		= DAOUtil.getString(rs, 20);
                pa.szSignerRegNo		= DAOUtil.getString(rs, 21);
                pa.nServerID			= DAOUtil.getInt(rs, 22);
				pa.szCommonComment		= DAOUtil.getString(rs, 23);
				pa.tArrivalDate			= DAOUtil.getHDDate(rs, 24, pa.tArrivalDate );
				pa.szPartAttr			= DAOUtil.getString(rs, 25);	// 결재자 속성정보
				pa.szDisplayApprovalType= DAOUtil.getString(rs, 26);
				// OPENDATE is read with DAOUtil.getOpenDDate rather than the getHDDate form used
				// for the other dates.
				pa.tOpenDate        	= DAOUtil.getOpenDDate(rs, 27);
				aParticipantInfo.add(pa);
			}while(rs.next());
		}catch(SQLException e){
			rc = 20000 + e.getErrorCode();
			logger.error("Cannot fetch participant info!", e);			
		}
		return rc;
	}

	/**
	 * Reads 13 fixed columns per row, starting on the current row. A failure is logged and passed
	 * on to the caller; rows added before it stay in aDocumentInfo.
	 */
	private void fetchDocumentInfo(ResultSet rs, ArrayList aDocumentInfo) throws SQLException {
		// The caller has already moved to the first row, so the do-while reads it before
		// advancing.
		try{
			do{
				DocumentInfo documentInfo = new DocumentInfo();
				
				DAOUtil.getHS_ID(rs, 1, documentInfo.hsObjectID );
				documentInfo.szObjectName	=  DAOUtil.getString(rs, 2);
				documentInfo.uwPageCnt		=  DAOUtil.getShort(rs, 3);
				documentInfo.szFileName		=  DAOUtil.getString(rs, 4);
				documentInfo.ulFileSize		=  DAOUtil.getInt(rs, 5);
				documentInfo.fCheckOutFlag	=  DAOUtil.getByte(rs, 6);
				DAOUtil.getHS_ID(rs, 7, documentInfo.hsCheckOutUserID );			
				DAOUtil.getHDDate(rs, 8, documentInfo.tCheckOutDate);
				DAOUtil.getHS_ID(rs, 9, documentInfo.hsEntryUserID );				
				DAOUtil.getHDDate(rs, 10, documentInfo.tEntryDate );
				DAOUtil.getHS_ID(rs, 11, documentInfo.hsSrcObjectID );
				documentInfo.uwDocumentType	=  DAOUtil.getShort(rs, 12);
				documentInfo.ulSaveMode		=  DAOUtil.getInt(rs, 13);
				aDocumentInfo.add(documentInfo);
			}while(rs.next());
		}catch(SQLException e){
			logger.error("Cannot fetch document info!", e);
			throw e;
		}
	}
	
	/**
	 * 원문서ID로 문서/상태 정보를 가져온다.
	 * @param hsOrgApprID
	 * @param hsDraftDeptID
	 * @param hsApprID
	 * @param hsDraferID
	 * @return result code
	 */
	public int getApprovalInfoByOrgApprID(TManagerIF tm, HS_ID hsOrgApprID, HS_ID hsDraftDeptID,HS_ID hsApprID,HS_ID hsDraferID) {
		// Finds the APPROVAL row derived from hsOrgApprID and drafted by hsDraftDeptID, and writes
		// its APPRID and DRAFTERID into the two holders. Only the first row is used if several
		// match. Returns 3202 when none match, leaving the holders untouched.
		if(logger.isDebugEnabled())
			logger.debug("[AnsiApprFindDAO.getApprovalInfoByOrgApprID] Start hsApprID =" + hsOrgApprID + ", hsDraftDeptID = " + hsDraftDeptID );
		int rc = 3000;
		String sql = "select APPRID, DRAFTERID from APPROVAL " +
					 "where ORGAPPRID=? and DRAFTDEPTID=?";
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			rc = tm.openConnection();
			if (rc == 0) {
				pstmt = tm.prepareStatement(sql);
				pstmt.setString(1, hsOrgApprID.toString());
				pstmt.setString(2, hsDraftDeptID.toString());
				rs = pstmt.executeQuery();
				if (rs.next()) {
					hsApprID.set(DAOUtil.safeString(rs.getString(1)));
					hsDraferID.set(DAOUtil.safeString(rs.getString(2)));	
					rc = 0;
				}else
					rc = 3202;
			} else {
				logger.error("[AnsiApprFindDAO.getApprovalInfoByOrgApprID] tm.openConnection() error rc =" + rc);
			}
		} catch (SQLException e) {
			logger.error("DB Processing Error", e);
			rc = 20000 + e.getErrorCode();
		} finally {
			tm.closeConnection(rs, pstmt);
		}
		if(logger.isDebugEnabled())			
			logger.debug("[AnsiApprFindDAO.getApprovalInfoByOrgApprID] End rc = " + rc);

		return rc;
	}
	
	/**
	 * 결재 문서의 결재문서ID와 결재일자 가져오기.
	 * @param hsOrgApprID
	 * @param hsDraftDeptID
	 * @param apprAgreeID
	 * @param apprAgreeDate
	 * @return result code
	 */
	public int getApprovalInfoByOrgApprID(TManagerIF tm, HS_ID hsOrgApprID, HS_ID hsDraftDeptID,HS_ID apprAgreeID,HDDate apprAgreeDate) {
		// Same lookup as the overload above, but it returns the matching APPRID and APPROVALDATE.
		// Java picks between the two by the type of the last argument: HDDate here, HS_ID there.
		if(logger.isDebugEnabled())
			logger.debug("getApprovalInfoByOrgApprID Start hsApprID =" + hsOrgApprID.toString());
		int rc = 3000;
		
		String sql = "select APPRID, APPROVALDATE from APPROVAL " +
					 "where ORGAPPRID=? and DRAFTDEPTID=?";
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			rc = tm.openConnection();
			if (rc == 0) {
				pstmt = tm.prepareStatement(sql);
				pstmt.setString(1, hsOrgApprID.toString());
				pstmt.setString(2, hsDraftDeptID.toString());
				rs = pstmt.executeQuery();
				if (rs.next()) {
					apprAgreeID.set(DAOUtil.safeString(rs.getString(1)));
					// The date read from column 2 is copied into the caller's HDDate through set,
					// so the caller's object is updated in place.
					apprAgreeDate.set(DAOUtil.getHDDate(rs, 2));	
					rc = 0;
				}else
					rc = 3202;
			} else {
				logger.error("Participant table open error rc =" + rc);
			}
		} catch (SQLException e) {
			logger.error("DB Processing Error", e);
			rc = 20000 + e.getErrorCode();
		} finally {
			tm.closeConnection(rs, pstmt);
		}
		if(logger.isDebugEnabled())			
			logger.debug("getParticipantInfoByLineSeq End apprAgreeID =" + apprAgreeID);
		
		return rc;
	}

	/**
	 * Stores max(SEQ)+1 over one line type's FLOW rows in nhSeq, the SEQ to use for a new flow:
	 * existing SEQs 1 and 2 give 3. The int read is cast to short.
	 */
	public int getFlowSeq(TManagerIF tm, HS_ID hsApprID, byte cLineType, ShortHolder nhSeq) {
		if (logger.isDebugEnabled())
			logger.debug("[AnsiApprFindDAO.getFlowSeq] START, hsApprID = " + hsApprID.toString()
					+ ", cLineType = " + cLineType);
		
		// 기본 return code, SQL 작성
		int rc = 3000;
		// The increment is done in SQL, so the value read is already the next SEQ.
		String sql = "select max(SEQ)+1 from FLOW where APPRID=? and LINETYPE=?";
		
		// PreparedStatement, ResultSet 할당
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		
		// 1. DB 연결, execute SQL
		rc = tm.openConnection();
		if (0 == rc) {
			try {
				pstmt = tm.prepareStatement(sql);
				pstmt.setString(1, hsApprID.toString());
				pstmt.setString(2, (new Character((char)cLineType)).toString());
				rs = pstmt.executeQuery();
				rs.next();
				nhSeq.setValue( (short) DAOUtil.getInt(rs, 1) );
				rc = 0;
			} catch (SQLException e) {
				rc = 20000 + e.getErrorCode();
				EL.DisplayErrorCode(rc, "SQLException occurred.", "[AnsiApprFindDAO.getFlowSeq]", e);
			} finally {
				tm.closeConnection(rs, pstmt);
			}
		} else {
			logger.error("[AnsiApprFindDAO.getFlowSeq] tm.openConnection() failed. rc = " + rc);
		}
		
		if (logger.isDebugEnabled())
			logger.debug("[AnsiApprFindDAO.getFlowSeq] END, rc = " + rc);
		
		return rc;
	}

	/**
	 * Loads an exam and its line: the EXAM row, then FLOW rows keyed by the exam ID, then the
	 * participants of each flow. Each stage runs only if the previous one succeeded, and the
	 * failing stage is named in the error log.
	 */
	public int getExamInfoByExamID(TManagerIF tm, HS_ID hsExamID, ExamInfo ei) {
		if (logger.isDebugEnabled()) {
			logger.debug(new StringBuffer().append("[AnsiApprFindDAO.getExamInfoByExamID] START, hsExamID = ").append(hsExamID.toString()).toString());
		}

		int rc = getExamByExamID(tm, hsExamID, ei);
		if (GWConstants.isSuccess(rc)) {
			rc = getFlowByID(tm, hsExamID, ei);
			if (GWConstants.isSuccess(rc)) {
				rc = getParticipantInfoByID(tm, hsExamID, ei);
				if (!GWConstants.isSuccess(rc)) {
					EL.DisplayErrorCode(rc, "getParticipantInfoByID() is failed.", "[AnsiApprFindDAO.getExamInfoByExamID]");
				}
			} else {
				EL.DisplayErrorCode(rc, "getFlowByID() is failed.", "[AnsiApprFindDAO.getExamInfoByExamID]");
			}
		} else {
			EL.DisplayErrorCode(rc, "getExamByExamID() is failed.", "[AnsiApprFindDAO.getExamInfoByExamID]");
		}
		if (logger.isDebugEnabled()) {
			logger.debug(new StringBuffer().append("[AnsiApprFindDAO.getExamInfoByExamID] END, rc = ").append(rc).toString());
		}

		return rc;
	}

	/**
	 * Reads the EXAM row into ei. Returns 3202 when the exam does not exist; otherwise it returns
	 * the code from fetchExamInfo or 20000 plus the driver code.
	 */
	public int getExamByExamID(TManagerIF tm, HS_ID hsExamID, ExamInfo ei) {
		if (logger.isDebugEnabled()) {
			logger.debug(new StringBuffer().append("[AnsiApprFindDAO.getExamByExamID] START, hsExamID = ").append(hsExamID).toString());
		}

		int rc = 3000;
		PreparedStatement pstmt = null;
		ResultSet       rs   = null;
		
		try {
			pstmt = tm.getPreparedStatement(sqlGetExamInfoByExamID);
			pstmt.setString(1, hsExamID.toString());
            rs    = pstmt.executeQuery();

			if (rs.next()) {
				// Only the first row is used; EXAMID is the lookup key.
				rc = fetchExamInfo(rs, ei);
	
			} else { //DataNotFound
				rc = 3202;
				EL.DisplayErrorCode(rc, new StringBuffer().append("Cann't get EXAM by ExamID = ").append(hsExamID).toString(), "[AnsiApprFindDAO.getExamByExamID]");
			}

		} catch (SQLException e) {
			rc = 20000 + e.getErrorCode();

			// SQL에러
			EL.DisplayErrorCode(rc, "SQLException occurred.", "[AnsiApprFindDAO.getExamByExamID]", e);
		} finally {
			tm.closeConnection(rs, pstmt);
		}

		if (logger.isDebugEnabled()) {
			logger.debug(new StringBuffer().append("[AnsiApprFindDAO.getExamByExamID] END, rc = ").append(rc).toString());
		}

		return rc;
	}

	/**
	 * ResultSet에서 한건의 ExamInfo 정보를 할당한다.
	 *
	 * @param rs ResultSet
	 * @param ei 정보를 설정할 ExamInfo
	 * @return 결과 코드
	 */
	private int fetchExamInfo(ResultSet rs, ExamInfo ei) {
		// Copies the eleven columns of szSQLColsEXAM from the current row into ei by position.
		// Returns 0, or 20000 plus the driver code if a column read fails, in which case fields
		// read before it keep their new values.
		if (logger.isDebugEnabled()) {
			logger.debug("[AnsiApprFindDAO.fetchExamInfo] START.");
		}

		int rc = 3000;
		try {
			DAOUtil.getHS_ID(rs, 1, ei.hsExamID);
			DAOUtil.getHS_ID(rs, 2, ei.hsApprID);
			DAOUtil.getHS_ID(rs, 3, ei.hsRequesterID);
			ei.szRequesterName = DAOUtil.getString(rs, 4); 		// 담당자명
			
			DAOUtil.getHDDate(rs, 5, ei.tRequestDate);  	  	// 상신일자
			DAOUtil.getHDDate(rs, 6, ei.tExamDate);         	// 심의예정일
			ei.cEnforceType  = DAOUtil.getByte(rs, 7);  		// 시행방법
			ei.ulExamStatus = DAOUtil.getInt(rs, 8);   			// EXAMSTATUS
			DAOUtil.getHS_ID(rs, 9, ei.hsRequestDeptID);   	    // REQUESTDEPTID
			ei.szRejectComment = DAOUtil.getString(rs, 10); 		// 거부사유
			DAOUtil.getHS_ID(rs, 11, ei.hsRejecterID); 			// 거부한사람ID

			rc = 0;

		} catch (SQLException e) {
			rc = 20000 + e.getErrorCode();
			EL.DisplayErrorCode(rc, "Cannot fetch Exam info!", "[AnsiApprFindDAO.fetchExamInfo]", e);
		}
		if (logger.isDebugEnabled()) {
			logger.debug(new StringBuffer().append("[AnsiApprFindDAO.fetchExamInfo] END, rc = ").append(rc).toString());
		}
		return rc;
	}

	/**
	 * Appends one ApprHistoryInfo per row from the current row on. DOCREGNO is read by column name
	 * and the other columns by position 1 to 33, in szSQLColsAPPRHISTORY order. An SQLException is
	 * logged with its message only and rethrown, and rows added before it stay.
	 */
	private void fechApprHistoryInfo(ResultSet rs, ArrayList aApprHistoryInfo) throws SQLException {
	    try {
		    do  {
		    	ApprHistoryInfo apprHistory = new ApprHistoryInfo();

	            DAOUtil.getHS_ID(rs,  1,  apprHistory.hsApprID);
	            apprHistory.tUpdate           = DAOUtil.getDBDate(rs,     2);
	            apprHistory.tOEntryDate       = DAOUtil.getDBDate(rs,     3);
	            apprHistory.tNEntryDate       = DAOUtil.getDBDate(rs,     4);
	            apprHistory.szOTitle          = DAOUtil.getString(rs,     5);
	            apprHistory.szNTitle          = DAOUtil.getString(rs,     6);
	            apprHistory.ulOPageCnt        = DAOUtil.getInt(rs,       7);
	            apprHistory.ulNPageCnt        = DAOUtil.getInt(rs,       8);
	            apprHistory.szOLastSignerName = DAOUtil.getString(rs,     9);
	            apprHistory.szNLastSignerName = DAOUtil.getString(rs,    10);
	            apprHistory.szODrafterName    = DAOUtil.getString(rs,    11);
	            apprHistory.szNDrafterName    = DAOUtil.getString(rs,    12);
	            apprHistory.tOEnforceDate     = DAOUtil.getDBDate(rs,     13);
	            apprHistory.tNEnforceDate     = DAOUtil.getDBDate(rs,     14);
	            apprHistory.szOReceiver       = DAOUtil.getString(rs,    15);
	            apprHistory.szNReceiver       = DAOUtil.getString(rs,    16);
	            apprHistory.szUpdCause        = DAOUtil.getString(rs,    17);
	            DAOUtil.getHS_ID(rs, 18, apprHistory.hsUpdUserID);
	            apprHistory.szUpdUserName     = DAOUtil.getString(rs,    19);
	            apprHistory.cORegClass        = DAOUtil.getByte(rs, 20);
	            apprHistory.cNRegClass        = DAOUtil.getByte(rs, 21);

	            // These two columns are read as bytes and cast to char, so the stored byte value
	            // becomes the character with that code.
	            apprHistory.cODocAttrDraftType = (char)DAOUtil.getByte(rs, 22);
	            apprHistory.cNDocAttrDraftType = (char)DAOUtil.getByte(rs, 23);

	            apprHistory.tODraftDate       = DAOUtil.getDBDate(rs, 24);
	            apprHistory.tNDraftDate       = DAOUtil.getDBDate(rs, 25);
				
				logger.debug("apprHistory.tODraftDate = " + apprHistory.tODraftDate);
				logger.debug("apprHistory.tODraftDate = " + apprHistory.tODraftDate);

	            apprHistory.szDocRegNo        = DAOUtil.getString(rs, "DOCREGNO");
	            apprHistory.szOOrgRegNo       = DAOUtil.getString(rs, 26);
	            apprHistory.szNOrgRegNo       = DAOUtil.getString(rs, 27);
	            apprHistory.ulOKeepPeriod     = DAOUtil.getInt(rs,    28);
	            apprHistory.ulNKeepPeriod     = DAOUtil.getInt(rs,  29);
	            
	            apprHistory.tOSecurityExpireDate = apprHistory.tOSecurityExpireDate = DAOUtil.getDBDate(rs, 30);
	            apprHistory.tNSecurityExpireDate = apprHistory.tNSecurityExpireDate = DAOUtil.getDBDate(rs, 31);
	            apprHistory.ulOSecurityLevel     = DAOUtil.getInt(rs, 32);
	            apprHistory.ulNSecurityLevel     = DAOUtil.getInt(rs, 33);
	            
	            // Each row gets a new object, so entries in the list never share state.
	            aApprHistoryInfo.add(apprHistory) ;
		    } while (rs.next()) ;

	    } catch (SQLException e) {
			logger.error(new StringBuffer().append("Cannot fetch ApprHistory info!").append(e.getMessage()).toString());
			throw e;
	    }
	}

	/**
	 * 검색
	 */
    public int isHS_DONE(TManagerIF tm, HS_ID hsApprID, BooleanHolder bhExist) {
		// Runs the SQL from DAOUtil.getIsDone with the approval ID and sets bhExist to true when
		// it returns any row and to false when it returns none. bhExist is not touched when the
		// connection or the query fails.
		if (logger.isDebugEnabled()) {
			logger.debug(new StringBuffer().append("[AnsiApprFind] isHS_DONE Start hsApprID =").append(hsApprID.toString()).toString());
		}

        int rc = 3000;
        PreparedStatement pstmt = null;
        ResultSet       rs   = null;

        rc = tm.openConnection();

        if (rc == 0)
        {
            try {
                pstmt = tm.prepareStatement(DAOUtil.getIsDone());
                pstmt.setString(1, hsApprID.toString());
                rs    = pstmt.executeQuery();

                if (rs.next()) {
                    bhExist.setValue(true);

                } else {
                    bhExist.setValue(false);
                }
            } catch (SQLException e) {
        		logger.error(new StringBuffer().append("[AnsiApprFind] isHS_DONE error : ").append(e.getMessage()).toString());
        		rc = 20000 + e.getErrorCode();
            }
            finally {
                tm.closeConnection(rs, pstmt);
            }
        } else {
    		logger.error(new StringBuffer().append("[AnsiApprFind] isHS_DONE openConnection error rc =").append(rc).toString());
        }

        if (logger.isDebugEnabled()) {
			logger.debug(new StringBuffer().append("[AnsiApprFind] isHS_DONE End rc = ").append(rc).append(", bhExist = ").append(bhExist.getValue()).toString());
		}
		return rc;

    }

    /**
     * Appends the APPRID of every approval whose SAVEDEPTID is hsDeptID to lstApprID as HS_ID
     * objects. Returns 3000 if no statement can be made. On SQLException it returns 20000 plus the
     * driver code from the catch; the finally block still closes the statement, and IDs read so
     * far stay in the list.
     */
    public int getMoveApprList(TManagerIF tm, HS_ID hsDeptID, List lstApprID) {
    	int rc = 0;
    	PreparedStatement stmt = null;
    	ResultSet rs     = null;
    	String    szSql  = null;
    	ArrayList parm = new ArrayList();

		szSql = " select ai.APPRID" 
			  + "    from APPROVAL ai"
			  + "   where ai.SAVEDEPTID = ? "
			  ;		
		// 기안자 부서ID
		parm.add(hsDeptID.toString());

    	stmt = tm.getPreparedStatement(szSql);
    	if (stmt == null) {
            logger.error("[ApprFindDAO](getMoveApprList) getPreparedStatement() Fail ");
        	return 3000;
    	}

		try {
			DAOUtil.set(stmt, parm);
			
    		rs = stmt.executeQuery();
    		HS_ID   hsApprID = null;
			
			while(rs.next()) {
                // Each ID is read as a new HS_ID from column 1 and appended in result order.
                hsApprID = DAOUtil.getHS_ID(rs, 1);
				lstApprID.add(hsApprID);
    		}
		} catch (SQLException e) {
			logger.error(new StringBuffer().append("[ApprFindDAO](getMoveApprList) SQLException(")
			  .append(e.getErrorCode()).append(",").append(e.getMessage()).append(")").toString());
			return 20000 + e.getErrorCode();
		} finally {
    		tm.closeConnection(rs, stmt);
        }
    	
		return  rc;
    }
    
    /**
     * Same pattern for EXAM rows whose REQUESTDEPTID is hsDeptID; the list receives their APPRID,
     * not the EXAMID.
     */
    public int getMoveExamListByRequestDeptID(TManagerIF tm, HS_ID hsDeptID, List lstApprID) {
    	int rc = 0;
		
    	PreparedStatement stmt = null;
    	ResultSet rs     = null;
    	String    szSql  = null;
    	ArrayList parm = new ArrayList();

		szSql = " select ex.APPRID" 
			  + "    from EXAM ex"
			  + "   where ex.REQUESTDEPTID = ? "
			  ;		
		// 기안자 부서ID
		parm.add(hsDeptID.toString());

    	stmt = tm.getPreparedStatement(szSql);
    	if (stmt == null) {
            logger.error("[ApprFindDAO](getMoveExamListByRequestDeptID) getPreparedStatement() Fail ");
        	return 3000;
    	}

		try {
			DAOUtil.set(stmt, parm);
			rs = stmt.executeQuery();
			
    		HS_ID   hsApprID = null;
			while(rs.next()) {
                hsApprID = DAOUtil.getHS_ID(rs, 1);
				lstApprID.add(hsApprID);
    		}
		} catch (SQLException e) {
			logger.error(new StringBuffer().append("[ApprFindDAO](getMoveExamListByRequestDeptID) SQLException(")
			  				.append(e.getErrorCode()).append(",").append(e.getMessage()).append(")").toString());
			return 20000 + e.getErrorCode();
		} finally {
    		tm.closeConnection(rs, stmt);
        }
    	
		return  rc;
    }

    /**
     * Appends the APPRID of every exam whose line has a participant with ORGSIGNERID equal to the
     * given ID. There is no DISTINCT, so an exam matched by several participants appears once per
     * match.
     */
    public int getMoveExamListByOrgSignerID(TManagerIF tm, HS_ID hsDeptID, List lstApprID) {
    	int rc = 0;
    	PreparedStatement stmt = null;
    	ResultSet rs     = null;
    	String    szSql  = null;
    	ArrayList parm = new ArrayList();
    	
		szSql = " select ex.APPRID" 
			  + "    from EXAM ex, FLOW fl, PARTICIPANT p"
			  + "   where p.ORGSIGNERID = ? "
			  + "         and (   p.APPRID = fl.APPRID"
			  + "             and p.LINETYPE = fl.LINETYPE"
			  + "             and p.SEQ = fl.SEQ )"
			  + "         and fl.APPRID = ex.APPRID "
			  ;		
		
		parm.add(hsDeptID.toString());

    	stmt = tm.getPreparedStatement(szSql);
    	if (stmt == null) {
            logger.error("[ApprFindDAO](getMoveExamListByOrgSignerID) getPreparedStatement() Fail ");
        	return 3000;
    	}

		try {
			DAOUtil.set(stmt, parm);
    		rs = stmt.executeQuery();
    		HS_ID   hsApprID = null;
			
			while(rs.next()) {
                hsApprID = DAOUtil.getHS_ID(rs, 1);
				lstApprID.add(hsApprID);
    		}
		} catch (SQLException e) {
			logger.error(new StringBuffer().append("[ApprFindDAO](getMoveExamListByOrgSignerID) SQLException(")
			  	.append(e.getErrorCode()).append(",").append(e.getMessage()).append(")").toString());
			return 20000 + e.getErrorCode();
		} finally {
    		tm.closeConnection(rs, stmt);
        }
		return  rc;
    }
    
	/**
	 * Exports the EXAM rows of the given approval IDs through CachedRowSetUtil, which receives the
	 * SQL, the ID list, the output folder and hfi. hfi is first set up with the table name, the
	 * key string "1" (EXAMID, the first selected column) and commit mode 2.
	 */
	public  int exportEXAM(TManagerIF tm, List lstApprID, String szBaseDir, HRSFileInfo hfi) { 
    	String szSql = new StringBuffer()
				.append(" select  ex.EXAMID, ex.APPRID, ex.REQUESTERID, ex.REQUESTERNAME, ex.REQUESTDATE, ex.EXAMDATE, ex.ENFORCETYPE, ex.EXAMSTATUS, ex.REQUESTDEPTID, ex.REJECTCOMMENT, ex.REJECTERID")
				.append("    from EXAM ex")
				.append("   where ex.APPRID in (")
				.append(DAOUtil.getInParamSQLString(lstApprID.size())).append(")")
				.toString();
  
    	hfi.setTableName("EXAM");
    	hfi.setKeyCols("1");
    	hfi.setCommitMode(2);
    	
	    return CachedRowSetUtil.makeCachedRowSetFiles(tm, szSql, lstApprID, szBaseDir, hfi);
	}

	/**
	 * Variant taking the IN list as SQL text: szSqlParam is pasted between the brackets, so it
	 * must be a complete list or subquery, and an empty ID list is passed to CachedRowSetUtil.
	 */
	public  int exportEXAM(TManagerIF tm, String szBaseDir, HRSFileInfo hfi, String szSqlParam) { 
		ArrayList lstApprID = new ArrayList();
		
    	String szSql = new StringBuffer()
				.append(" select  ex.EXAMID, ex.APPRID, ex.REQUESTERID, ex.REQUESTERNAME, ex.REQUESTDATE, ex.EXAMDATE, ex.ENFORCETYPE, ex.EXAMSTATUS, ex.REQUESTDEPTID, ex.REJECTCOMMENT, ex.REJECTERID")
				.append("    from EXAM ex")
				.append("   where ex.APPRID in ( ").append(szSqlParam).append(" )")
				.toString();
									
    	hfi.setTableName("EXAM");
    	hfi.setKeyCols("1");
    	hfi.setCommitMode(2);
    	
	    return CachedRowSetUtil.makeCachedRowSetFiles(tm, szSql, lstApprID, szBaseDir, hfi);
	}

	/**
	 * Line-type filter for the flow and participant exports: mode "Approval" keeps line types 1
	 * and 3, and any other value, null included, keeps line type 2.
	 */
	private String getFlowSelectCond(String szMode){
    	String szCond = null;
    	
    	if ("Approval".equals(szMode)) {
			szCond = " (  fl.LINETYPE = '1'"
				   + "  or fl.LINETYPE = '3') ";
    	} else {
			szCond = " fl.LINETYPE = '2' ";
    	}
    	return szCond;
    }
	
	/**
	 * FLOW export for the listed approvals and the mode's line types. The key string 1;2;3 lines
	 * up with APPRID, LINETYPE and SEQ, the first three selected columns.
	 */
	public  int exportFLOW(TManagerIF tm, List lstApprID, String szMode, String szBaseDir, HRSFileInfo hfi) {
		String szSql = null;
		String szCond = getFlowSelectCond(szMode);

		szSql = new StringBuffer()
				.append(" select  fl.APPRID, fl.LINETYPE, fl.SEQ,  fl.LINESEQ, fl.APPROVALTYPE, fl.APPROVALSTATUS")
				.append("    from FLOW fl")
				.append("   where fl.APPRID in (")
				.append(DAOUtil.getInParamSQLString(lstApprID.size())).append(")")
				.append("        and ").append(szCond)
				.toString();

		hfi.setTableName("FLOW");
		hfi.setKeyCols("1;2;3");
		hfi.setCommitMode(2);
		
		return CachedRowSetUtil.makeCachedRowSetFiles(tm, szSql, lstApprID, szBaseDir, hfi);
	}
	
	/**
	 * Same FLOW export with the IN list taken from szSqlParam as SQL text and an empty ID list
	 * passed on.
	 */
	public  int exportFLOW(TManagerIF tm, String szMode, String szBaseDir, HRSFileInfo hfi, String szSqlParam) {
		ArrayList lstApprID = new ArrayList();
		String szSql = null;
		String szCond = getFlowSelectCond(szMode);

		szSql = new StringBuffer()
				.append(" select  fl.APPRID, fl.LINETYPE, fl.SEQ,  fl.LINESEQ, fl.APPROVALTYPE, fl.APPROVALSTATUS")
				.append("    from FLOW fl")
				.append("   where fl.APPRID in ( ").append(szSqlParam).append(" )")
				.append("        and ").append(szCond)
				.toString();

		hfi.setTableName("FLOW");
		hfi.setKeyCols("1;2;3");
		hfi.setCommitMode(2);
		
		return CachedRowSetUtil.makeCachedRowSetFiles(tm, szSql, lstApprID, szBaseDir, hfi);
	}
	
	/**
	 * PARTICIPANT export joined to FLOW so the mode's line-type filter on fl applies. The key
	 * string 1;2;3;4 lines up with APPRID, SIGNERSEQ, LINETYPE and SEQ. The file-info parameter is
	 * named xfi here but used like hfi elsewhere.
	 */
	public  int exportPARTICIPANT(TManagerIF tm, List lstApprID, String szMode, String szBaseDir, HRSFileInfo xfi) {
		String szSql = null;
		String szCond = getFlowSelectCond(szMode);
		
		szSql = new StringBuffer()
			  .append(" select  p.APPRID, p.SIGNERSEQ, p.LINETYPE, p.SEQ, p.SIGNERTYPE, p.APPROVALTYPE")
			  .append(", p.APPROVALSTATUS, p.POSITION, p.SIGNERID, p.SIGNERNAME, p.SIGNERLEVEL")
			  .append(", p.ABSENTFLAG, p.ORGSIGNERID, p.ORGSIGNERNAME, p.SIGNLESSCODE, p.SIGNDATE") 
			  .append(", p.DUEDATE, p.CELLNAME, p.SIGNERID2, p.SIGNERNAME2, p.SIGNERREGNO")	
			  .append(", p.SERVERID, p.COMMONCOMMENT, p.ARRIVALDATE, p.PARTATTR, p.DISPLAYAPPROVALTYPE")
			  .append(", p.OPENDATE")	
			  .append("    from PARTICIPANT p, FLOW fl")
			  .append("   where p.APPRID in (").append(DAOUtil.getInParamSQLString(lstApprID.size())).append(")")
			  .append("        and (   p.APPRID = fl.APPRID ")
			  .append("            and p.LINETYPE = fl.LINETYPE ")
			  .append("            and p.SEQ = fl.SEQ ) ")
			  .append("        and ").append(szCond)				  
			  .toString();
				
		xfi.setTableName("PARTICIPANT");
		xfi.setKeyCols("1;2;3;4");
		xfi.setCommitMode(2);
		
		return CachedRowSetUtil.makeCachedRowSetFiles(tm, szSql, lstApprID, szBaseDir, xfi);
	}
	
	/**
	 * Same PARTICIPANT export with the IN list taken from szSqlParam as SQL text.
	 */
	public  int exportPARTICIPANT(TManagerIF tm, String szMode, String szBaseDir, HRSFileInfo hfi, String szSqlParam) {
		String szSql = null;
		ArrayList lstApprID  = new ArrayList();
		String szCond = getFlowSelectCond(szMode);
		
		szSql = new StringBuffer()
			  .append(" select  p.APPRID, p.SIGNERSEQ, p.LINETYPE, p.SEQ, p.SIGNERTYPE, p.APPROVALTYPE")
			  .append(", p.APPROVALSTATUS, p.POSITION, p.SIGNERID, p.SIGNERNAME, p.SIGNERLEVEL")
			  .append(", p.ABSENTFLAG, p.ORGSIGNERID, p.ORGSIGNERNAME, p.SIGNLESSCODE, p.SIGNDATE") 
			  .append(", p.DUEDATE, p.CELLNAME, p.SIGNERID2, p.SIGNERNAME2, p.SIGNERREGNO")	
			  .append(", p.SERVERID, p.COMMONCOMMENT, p.ARRIVALDATE, p.PARTATTR, p.DISPLAYAPPROVALTYPE")
			  .append(", p.OPENDATE")	
			  .append("    from PARTICIPANT p, FLOW fl")
			  .append("   where p.APPRID in ( ").append(szSqlParam).append(" )")
			  .append("        and (   p.APPRID = fl.APPRID ")
			  .append("            and p.LINETYPE = fl.LINETYPE ")
			  .append("            and p.SEQ = fl.SEQ ) ")
			  .append("        and ").append(szCond)				  
			  .toString();
				
		hfi.setTableName("PARTICIPANT");
		hfi.setKeyCols("1;2;3;4");
		hfi.setCommitMode(2);
		
		return CachedRowSetUtil.makeCachedRowSetFiles(tm, szSql, lstApprID, szBaseDir, hfi);
	}
			  
	/**
	 * APPROVAL export using the shared 83-column list, keyed on APPRID as column 1.
	 */
	public  int exportAPPROVAL(TManagerIF tm, List lstApprID, String szBaseDir, HRSFileInfo hfi) {
		String szSql = new StringBuffer()
				.append(" select ").append(sbSQLColsAPPROVAL)
				.append("   from APPROVAL ai ")
				.append("  where ai.APPRID in (").append(DAOUtil.getInParamSQLString(lstApprID.size())).append(")")
				.toString();

		hfi.setTableName("APPROVAL");
		hfi.setKeyCols("1");
		hfi.setCommitMode(2);
		
	    return CachedRowSetUtil.makeCachedRowSetFiles(tm, szSql, lstApprID, szBaseDir, hfi);
	}

// Export of approval data to cached row set files, the lookup of participant and approval
// information, and the mapping of a result row onto an ApprovalInfo.

	public int exportAPPROVAL(TManagerIF tm, String szBaseDir, HRSFileInfo hfi, String szSqlParam)
	{
		// Same APPROVAL export with the IN list supplied as SQL text in szSqlParam; the ID list
		// handed on is empty.
		int rc = 0;
		
		ArrayList lstApprID = new ArrayList();

		String szSql = 
			new StringBuffer(1024)
			.append(" select ")
			.append(sbSQLColsAPPROVAL)
			.append("   from APPROVAL ai ")
			.append("  where ai.APPRID in ( ")
			.append(szSqlParam)
			.append(" )")
			.toString();

		hfi.setTableName("APPROVAL");
		hfi.setKeyCols("1");
		hfi.setCommitMode(2);

		rc = CachedRowSetUtil.makeCachedRowSetFiles(tm, szSql, lstApprID, szBaseDir, hfi);

		return rc;
	}
	
	/**
	 * APPRHISTORY export joined to APPROVAL for DOCREGNO; the key string 1;2 lines up with APPRID
	 * and UPDDATE.
	 */
	public int exportAPPRHISTORY(TManagerIF tm, List lstApprID, String szBaseDir, HRSFileInfo hfi)
	{
		int rc = 0;
		
		String szSql = 
			new StringBuffer(1024)
			.append(" select  ah.APPRID, ah.UPDDATE, ah.OENTRYDATE, ah.NENTRYDATE, ah.OTITLE, ") 
			.append(" ah.NTITLE, ah.OPAGECNT, ah.NPAGECNT, ah.OLASTSIGNER, ah.NLASTSIGNER, ") 
			.append(" ah.ODRAFTERNAME, ah.NDRAFTERNAME, ah.OENFORCEDATE, ah.NENFORCEDATE, ") 
			.append(" ah.OSENDRECEIVER, ah.NSENDRECEIVER, ah.UPDCAUSE, ah.UPDUSERID, ah.UPDUSERNAME, ") 
			.append(" ah.OREGCLASS, ah.NREGCLASS, ah.ODOCATTRDRAFTTYPE, ah.NDOCATTRDRAFTTYPE, ") 
			.append(" ah.ODRAFTDATE, ah.NDRAFTDATE, ah.OORGEGNO, ah.NORGREGNO, ") 
			.append(" ah.OKEEPPERIOD, ah.NKEEPPERIOD, ah.OSECURITYEXPIREDATE, ah.NSECURITYEXPIREDATE, ") 
			.append(" ah.OSECURITYLEVEL, ah.NSECURITYLEVEL, ")
			.append(" ai.DOCREGNO ")
			.append("   from APPRHISTORY ah, APPROVAL ai ")
			.append("  where ah.APPRID = ai.APPRID and ah.APPRID in (")
			.append(DAOUtil.getInParamSQLString(lstApprID.size()))
			.append(")")
			.toString();

		hfi.setTableName("APPRHISTORY");
		hfi.setKeyCols("1;2");
		hfi.setCommitMode(2);

		rc = CachedRowSetUtil.makeCachedRowSetFiles(tm, szSql, lstApprID, szBaseDir, hfi);

		return rc;
	}

	/**
	 * Same history export with the IN list taken from szSqlParam as SQL text.
	 */
	public int exportAPPRHISTORY(TManagerIF tm, String szBaseDir, HRSFileInfo hfi, String szSqlParam)
	{
		int rc = 0;
		
		ArrayList lstApprID = new ArrayList();

		String szSql = 
			new StringBuffer(1024)
			.append(" select  ah.APPRID, ah.UPDDATE, ah.OENTRYDATE, ah.NENTRYDATE, ah.OTITLE, ") 
			.append(" ah.NTITLE, ah.OPAGECNT, ah.NPAGECNT, ah.OLASTSIGNER, ah.NLASTSIGNER, ") 
			.append(" ah.ODRAFTERNAME, ah.NDRAFTERNAME, ah.OENFORCEDATE, ah.NENFORCEDATE, ") 
			.append(" ah.OSENDRECEIVER, ah.NSENDRECEIVER, ah.UPDCAUSE, ah.UPDUSERID, ah.UPDUSERNAME, ") 
			.append(" ah.OREGCLASS, ah.NREGCLASS, ah.ODOCATTRDRAFTTYPE, ah.NDOCATTRDRAFTTYPE, ") 
			.append(" ah.ODRAFTDATE, ah.NDRAFTDATE, ah.OORGEGNO, ah.NORGREGNO, ") 
			.append(" ah.OKEEPPERIOD, ah.NKEEPPERIOD, ah.OSECURITYEXPIREDATE, ah.NSECURITYEXPIREDATE, ") 
			.append(" ah.OSECURITYLEVEL, ah.NSECURITYLEVEL, ")
			.append(" ai.DOCREGNO ")
			.append("   from APPRHISTORY ah, APPROVAL ai ")
			.append("  where ah.APPRID = ai.APPRID and ah.APPRID in ( ")
			.append(szSqlParam)
			.append(" )")
			.toString();

		hfi.setTableName("APPRHISTORY");
		hfi.setKeyCols("1;2");
		hfi.setCommitMode(2);

		rc = CachedRowSetUtil.makeCachedRowSetFiles(tm, szSql, lstApprID, szBaseDir, hfi);

		return rc;
	}

	/**
	 * DOCMBR export matching OBJECTINFOID against the approval IDs; the key string 1;2 lines up
	 * with OBJECTINFOID and OBJECTID.
	 */
	public int exportDOCMBR(TManagerIF tm, List lstApprID, String szBaseDir, HRSFileInfo hfi)
	{
		int rc = 0;
		
		String szSql = 
			new StringBuffer(1024)
			.append(" select  dom.OBJECTINFOID, dom.OBJECTID, dom.OBJECTSEQ, dom.DOCUMENTTYPE ")
			.append("   from DOCMBR dom ")
			.append("  where dom.OBJECTINFOID in (")
			.append(DAOUtil.getInParamSQLString(lstApprID.size()))
			.append(")")
			.toString();

		hfi.setTableName("DOCMBR");
		hfi.setKeyCols("1;2");
		hfi.setCommitMode(2);

		rc = CachedRowSetUtil.makeCachedRowSetFiles(tm, szSql, lstApprID, szBaseDir, hfi);

		return rc;
	}

	/**
	 * Same DOCMBR export with the IN list supplied as SQL text.
	 */
	public int exportDOCMBR(TManagerIF tm, String szBaseDir, HRSFileInfo hfi, String szSqlParam)
	{
		int rc = 0;
		
		ArrayList lstApprID = new ArrayList();

		String szSql = 
			new StringBuffer(1024)
			.append(" select  dom.OBJECTINFOID, dom.OBJECTID, dom.OBJECTSEQ, dom.DOCUMENTTYPE ")
			.append("   from DOCMBR dom ")
			.append("  where dom.OBJECTINFOID in ( ")
			.append(szSqlParam)
			.append(" )")
			.toString();

		hfi.setTableName("DOCMBR");
		hfi.setKeyCols("1;2");
		hfi.setCommitMode(2);

		rc = CachedRowSetUtil.makeCachedRowSetFiles(tm, szSql, lstApprID, szBaseDir, hfi);

		return rc;
	}

	/**
	 * DOCUMENT export of the objects linked through DOCMBR to the listed approvals, keyed on
	 * OBJECTID. An object linked to two listed approvals comes back once per link because of the
	 * join.
	 */
	public int exportDOCUMENT(TManagerIF tm, List lstApprID, String szBaseDir, HRSFileInfo hfi)
	{
		int rc = 0;
		
		String szSql = 
			new StringBuffer(1024)
			.append(" select  doc.OBJECTID, doc.OBJECTNAME, doc.PAGECNT, doc.FILENAME, ") 
			.append(" doc.FILESIZE, doc.CHECKOUTFLAG, doc.CHECKOUTUSERID, doc.CHECKOUTDATE, doc.ENTRYUSERID, doc.ENTRYDATE, ") 
			.append(" doc.SRCOBJECTID, doc.DOCUMENTTYPE, doc.SAVEMODE ")
			.append("   from DOCMBR dom, DOCUMENT doc ")
			.append("  where dom.OBJECTID = doc.OBJECTID ")
			.append("        and dom.OBJECTINFOID in (")
			.append(DAOUtil.getInParamSQLString(lstApprID.size()))
			.append(")")
			.toString();

		hfi.setTableName("DOCUMENT");
		hfi.setKeyCols("1");
		hfi.setCommitMode(2);

		rc = CachedRowSetUtil.makeCachedRowSetFiles(tm, szSql, lstApprID, szBaseDir, hfi);

		return rc;
	}
	
	/**
	 * Same DOCUMENT export with the IN list supplied as SQL text.
	 */
	public int exportDOCUMENT(TManagerIF tm, String szBaseDir, HRSFileInfo hfi, String szSqlParam)
	{
		int rc = 0;
		
		ArrayList lstApprID = new ArrayList();

		String szSql = 
			new StringBuffer(1024)
			.append(" select  doc.OBJECTID, doc.OBJECTNAME, doc.PAGECNT, doc.FILENAME, ") 
			.append(" doc.FILESIZE, doc.CHECKOUTFLAG, doc.CHECKOUTUSERID, doc.CHECKOUTDATE, doc.ENTRYUSERID, doc.ENTRYDATE, ") 
			.append(" doc.SRCOBJECTID, doc.DOCUMENTTYPE, doc.SAVEMODE ")
			.append("   from DOCMBR dom, DOCUMENT doc ")
			.append("  where dom.OBJECTID = doc.OBJECTID ")
			.append("        and dom.OBJECTINFOID in ( ")
			.append(szSqlParam)
			.append(" )")
			.toString();

		hfi.setTableName("DOCUMENT");
		hfi.setKeyCols("1");
		hfi.setCommitMode(2);

		rc = CachedRowSetUtil.makeCachedRowSetFiles(tm, szSql, lstApprID, szBaseDir, hfi);

		return rc;
	}

	/**
	 * 문서 반송에 사용하는 결재자 정보 가져오기.
	 * 
	 * @param tm
	 * @param hsApprID
	 * @param hsSignerID
	 * @param hsOrgSignerID
	 * @param api ArrayList ("결재자 직위명", "서명자ID", "서명자명", "기안팀ID", "기안팀명") 정보를 담는다.
	 * @return rc
	 */
	public int getParticipantInfoForReturn(
		TManagerIF tm, 
		HS_ID hsApprID, 
		HS_ID hsSignerID, 
		HS_ID hsOrgSignerID, 
		ArrayList api)
	{
		// Reads the position name, SIGNERID, SIGNERNAME, ORGSIGNERID and ORGSIGNERNAME of the
		// participant that matches approval, signer and original signer, and appends them to api
		// in that order (IDs as HS_ID, names as String). The user row is joined on a substring of
		// ORGSIGNERID, taken with the function from DAOUtil.getSubstrSql starting at 12 for 9
		// characters. That user's POS_ID gives the position name. Only the first row is used, and
		// 3202 is returned when there is none.
		if (logger.isDebugEnabled())
		{
			logger.debug(
				new StringBuffer(1024)
				.append("[AnsiApprFindDAO.getParticipantInfoForReturn] START, hsApprID = ")
				.append(hsApprID)
				.append(", hsSignerID = ")
				.append(hsSignerID)
				.append(", hsOrgSignerID = ")
				.append(hsOrgSignerID)
				.toString());
		}
		
		int rc = 0;

		PreparedStatement stmt = null;
		ResultSet rs = null;
		String szSql =
			new StringBuffer(1024)
			.append(" select c.pos_name, d.signerid, d.signername, d.orgsignerid, d.orgsignername ")
			.append(" from USR_GLOBAL b, POS c, PARTICIPANT d ")
			.append(" where b.pos_id = c.pos_id")
			.append(" and b.user_id = ")
			.append(DAOUtil.getSubstrSql())
			.append("(d.orgsignerid, 12, 9) ")
			.append(" and d.apprid = ?")
			.append(" and d.signerid = ?")
			.append(" and d.orgsignerid = ? ")
			.toString();

		// The statement comes from getPreparedStatement without openConnection; a null statement
		// returns 3000 at once.
		stmt = tm.getPreparedStatement(szSql);
		if (stmt == null)
		{
			rc = 3000;
			EL.DisplayErrorCode(rc, "tm.getPreparedStatement(szSql) failed.", "[AnsiApprFindDAO.getParticipantInfoForReturn]");
			return rc;
		}

		try
		{
			stmt.setString(1, hsApprID.toString());
			stmt.setString(2, hsSignerID.toString());
			stmt.setString(3, hsOrgSignerID.toString());
			rs = stmt.executeQuery();
			if (rs.next())
			{
				api.add(DAOUtil.getString(rs, 1));
				api.add(DAOUtil.getHS_ID(rs, 2));
				api.add(DAOUtil.getString(rs, 3));
				api.add(DAOUtil.getHS_ID(rs, 4));
				api.add(DAOUtil.getString(rs, 5));

				rc = 0;
			}
			else
			{
				rc = 3202;
				EL.DisplayErrorCode(
					rc, 
					new StringBuffer()
					.append("rs.next() is false. hsApprID = ")
					.append(hsApprID)
					.append(", hsSignerID = ")
					.append(hsSignerID)
					.append(", hsOrgSignerID = ")
					.append(hsOrgSignerID)
					.toString(),
					"[AnsiApprFindDAO.getParticipantInfoForReturn]");
			}
		}
		catch (SQLException se)
		{
			rc = 20000 + se.getErrorCode();
			EL.DisplayErrorCode(	
				rc, 
				new StringBuffer()
				.append("SQLException occurred. hsApprID = ")
				.append(hsApprID)
				.append(", hsSignerID = ")
				.append(hsSignerID)
				.append(", hsOrgSignerID = ")
				.append(hsOrgSignerID)
				.toString(),
				"[AnsiApprFindDAO.getParticipantInfoForReturn]", se);
			// Returns from the catch; the finally block still closes the result set and statement
			// first.
			return rc;
		}
		finally
		{
			tm.closeConnection(rs, stmt);
		}

		return rc;
	}

	
	/**
	 * Map (K, V) = (szApprID, ApprovalInfo) 반환.
	 * @param tm
	 * @param nApplID
	 * @param lstApprID
	 * @param mapAI
	 * @return rc
	 */
	public int getApprovalInfoList(TManagerIF tm, int nApplID, List lstApprID, Map mapAI)
	{
		// Reads rows for every ID in lstApprID into mapAI, keyed by the APPRID string. The source
		// table depends on nApplID: 8580 reads HANDOVERAPPROVAL, 8590 reads WASTEAPPROVAL, and
		// anything else reads APPROVAL. IDs with no row are absent from the map, and a key already
		// in the map is replaced.
		if (logger.isDebugEnabled())
		{
			logger.debug(
				new StringBuffer() 
				.append("[AnsiApprFindDAO.getApprovalInfoList] START, nApplID = ")
				.append(nApplID)
				.toString());
		}
		
		int rc = 3000;
		PreparedStatement stmt = null;
		ResultSet rs = null;

		if (nApplID == 8580)
		{
			stmt = tm.getPreparedStatement(
				MessageFormat.format(SQL_GET_HANDOVERAPPROVAL_LIST_BY_ID, DAOUtil.getInParamSQLString(lstApprID.size())));
		}
		else if (nApplID == 8590)
		{
			stmt = tm.getPreparedStatement(
				MessageFormat.format(SQL_GET_WASTEAPPROVAL_LIST_BY_ID, DAOUtil.getInParamSQLString(lstApprID.size())));
		}
		else
		{
			stmt = tm.getPreparedStatement(
				MessageFormat.format(SQL_GET_APPROVAL_LIST_BY_ID, DAOUtil.getInParamSQLString(lstApprID.size())));
		}
		
		if (null != stmt)
		{
			try
			{
				// Values are bound only when there are IDs; the whole list is passed to
				// DAOUtil.set in one call.
				if (lstApprID.size() > 0)
				{
					DAOUtil.set(stmt, lstApprID);
				}
				
				rs = stmt.executeQuery();

				ApprovalInfo ai = null;
				while (rs.next())
				{
					// A new ApprovalInfo per row, so the map values never share state.
					ai = new ApprovalInfo();
					fetchApprovalInfo(rs, ai);
					mapAI.put(ai.hsApprID.toString(), ai);
				}

				// Map (K, V) = (szApprID, AI) 반환.
				if (logger.isDebugEnabled())
				{
					logger.debug(
						new StringBuffer() 
						.append("[AnsiApprFindDAO.getApprovalInfoList] mapAI.size = ")
						.append(mapAI.size())
						.toString());
				}
				
				rc = 0;
			}
			catch (SQLException se)
			{
				logger.error("[AnsiApprFindDAO.getApprovalInfoList] SQLException occurred.", se);
				rc = 20000 + se.getErrorCode();
			}
			finally
			{
				tm.closeConnection(rs, stmt);
			}	
		}
		else
		{
			logger.error("[AnsiApprFindDAO.getApprovalInfoList] getPreparedStatement() Fail");
			rc = 3000;
		}
		
		if (logger.isDebugEnabled())
		{
			logger.debug(
				new StringBuffer() 
				.append("[AnsiApprFindDAO.getApprovalInfoList] END, rc = ")
				.append(rc)
				.toString());
		}
		
		return rc;
	}

	/**
	 * Fills the fields from a full 83-column row by position, in sbSQLColsAPPROVAL order: column n
	 * holds the field of bit n-1 in fetchApprovalInfoByCID. Unlike that method it ignores the bit
	 * set, and it throws on the first failing column.
	 */
	private void fetchApprovalInfo(ResultSet rs, ApprovalInfo ai) throws SQLException
	{
		ai.hsApprID		= DAOUtil.getHS_ID(rs, 1, ai.hsApprID);
		ai.hsOrgApprID	= DAOUtil.getHS_ID(rs, 2, ai.hsOrgApprID);
		ai.hsRejectedApprID = DAOUtil.getHS_ID(rs, 3, ai.hsRejectedApprID);
		ai.szRegNo		= DAOUtil.getString(rs, 4);
		ai.szTitle		= DAOUtil.getString(rs, 5);

		ai.uwEnforceKeepPeriod = DAOUtil.getStringShort(rs, 6);
		ai.uwKeepPeriod 		= DAOUtil.getStringShort(rs, 7);
		ai.uwSecurityLevel		= DAOUtil.getShort(rs, 8);
		ai.tSecurityExpireDate	= DAOUtil.getHDDate(rs, 9, ai.tSecurityExpireDate);
		ai.cPublication		= DAOUtil.getByte(rs, 10);
		
		ai.hsFormID				= DAOUtil.getHS_ID(rs, 11, ai.hsFormID);
		ai.szFormName			= DAOUtil.getString(rs, 12);
		ai.cWordType			= DAOUtil.getByte(rs, 13);
		
		ai.tDraftDate			= DAOUtil.getHDDate(rs, 14, ai.tDraftDate);
		ai.hsDrafterID			= DAOUtil.getHS_ID(rs, 15, ai.hsDrafterID);
		ai.szDrafterName		= DAOUtil.getString(rs, 16);
		ai.hsDraftDeptID		= DAOUtil.getHS_ID(rs, 17, ai.hsDraftDeptID);
		ai.szDraftDeptName 		= DAOUtil.getString(rs, 18);

		ai.hsOrgDraftDeptID		= DAOUtil.getHS_ID(rs, 19, ai.hsOrgDraftDeptID);
		ai.szOrgDraftDeptName	= DAOUtil.getString(rs, 20);
		ai.cAuditType			= DAOUtil.getByte(rs, 21);
		ai.ulAuditNo			= DAOUtil.getInt(rs, 22);
		ai.cUrgentFlag 			= DAOUtil.getByte(rs, 23);

		ai.cPasswordFlag 		= DAOUtil.getByte(rs, 24);
		ai.cAttachFlag 			= DAOUtil.getByte(rs, 25);
		ai.szDocAttr 			= DAOUtil.getString(rs, 26);
		ai.cExternalDocFlag		= DAOUtil.getByte(rs, 27);
		ai.cEdmsFlag			= DAOUtil.getByte(rs, 28);

		ai.cKmsFlag				= DAOUtil.getByte(rs, 29);
		ai.hsSaveDeptID 		= DAOUtil.getHS_ID(rs, 30, ai.hsSaveDeptID);
		ai.hsFolderID			= DAOUtil.getHS_ID(rs, 31, ai.hsFolderID);
		ai.tApprovalDate 		= DAOUtil.getHDDate(rs, 32, ai.tApprovalDate);
		ai.ulApprovalType		= DAOUtil.getInt(rs, 33);

		ai.ulApprovalStatus		= DAOUtil.getInt(rs, 34);
		ai.hsLastSignerID		= DAOUtil.getHS_ID(rs, 35, ai.hsLastSignerID);
		ai.szLastSignerName		= DAOUtil.getString(rs, 36);
		ai.tEnforceDate			= DAOUtil.getHDDate(rs, 37, ai.tEnforceDate);	// 실제로 "시행일"
		ai.tSendDate			= DAOUtil.getHDDate(rs, 38, ai.tSendDate);

		ai.cRegClass			= DAOUtil.getByte(rs, 39);
		ai.uwDetachedDocNo 		= DAOUtil.getShort(rs, 40);
		ai.szClassificationNo 	= DAOUtil.getString(rs, 41);
		ai.ulPageCnt			= DAOUtil.getInt(rs, 42);
		ai.cDraftSrc			= DAOUtil.getByte(rs, 43);

		ai.szDocRegNo			= DAOUtil.getString(rs, 44);
		ai.szOrgRegNo			= DAOUtil.getString(rs, 45);
		ai.szBroadNo			= DAOUtil.getString(rs, 46);
		ai.szBizUnitCD			= DAOUtil.getString(rs, 47);
		ai.szSpecialDoc			= DAOUtil.getString(rs, 48);

		ai.szPublicationFlag	= DAOUtil.getString(rs, 49);
		ai.szPublicRestric		= DAOUtil.getString(rs, 50);
		ai.uwAttachCnt			= DAOUtil.getShort(rs, 51);
		ai.cElectronicDocFlag	= DAOUtil.getByte(rs, 52);
		ai.cModifyFlag			= DAOUtil.getByte(rs, 53);

		ai.cRejectFlag			= DAOUtil.getByte(rs, 54);
		ai.cDocRegStatus		= DAOUtil.getByte(rs, 55);
		ai.szSpecialList1		= DAOUtil.getString(rs, 56);
		ai.szSpecialList2		= DAOUtil.getString(rs, 57);
		ai.szSpecialList3		= DAOUtil.getString(rs, 58);

		ai.cDocCopyFlag			= DAOUtil.getByte(rs, 59);
		ai.tIndexDate			= DAOUtil.getHDDate(rs, 60, ai.tIndexDate);
		ai.szNumAttr			= DAOUtil.getString(rs, 61);
		ai.szAVContentSummary	= DAOUtil.getString(rs, 62);
		ai.szAVType				= DAOUtil.getString(rs, 63); 

		ai.szReceivers			= DAOUtil.getString(rs, 64);
		ai.szDeleteComment		= DAOUtil.getString(rs, 65);
		ai.hsOrgDrafterID		= DAOUtil.getHS_ID(rs, 66, ai.hsOrgDrafterID);
		ai.szOrgDrafterName		= DAOUtil.getString(rs, 67);
		ai.hsOrgDraftDeptID		= DAOUtil.getHS_ID(rs, 19);

		ai.szOrgDrafterName		= DAOUtil.getString(rs, 67);
		ai.hsUserDeptID			= DAOUtil.getHS_ID(rs, 68);
		ai.szUserDeptName		= DAOUtil.getString(rs, 69);
		ai.ulAuditStatus		= DAOUtil.getInt(rs, 70);

		ai.hsSendID				= DAOUtil.getHS_ID(rs, 71);
		ai.setTReturnDueDate(DAOUtil.getHDDate(rs, 72));
		ai.cDocType				= DAOUtil.getByte(rs, 73);
		ai.hsDraftApprID		= DAOUtil.getHS_ID(rs, 74);
		ai.szOrgDocRegNo		= DAOUtil.getString(rs, 75);

		ai.cNonPublicFlag		= DAOUtil.getByte(rs, 76);
		ai.tNonPublicDate		= DAOUtil.getHDDate(rs, 77);
		ai.cBBSHomepageFlag		= DAOUtil.getByte(rs, 78);
		ai.szStampName			= DAOUtil.getString(rs, 79);
		ai.szPictureInfo		= DAOUtil.getString(rs, 80);

		ai.cManualRegistCause	= DAOUtil.getByte(rs, 81);
		ai.cTaxBizFlag			= DAOUtil.getByte(rs, 82);
		ai.ulFormType			= DAOUtil.getInt(rs, 83);
	}

/**
 * 결재문서 조회관련 DAO Class
 * 
 */
	
	// 결재문서 존재여부 확인
	public boolean isExistApproval(TManagerIF tm, HS_ID hsApprID) {
		// True only when an APPROVAL row with this ID exists. A failed connection or an
		// SQLException also gives false, so false does not prove the row is absent.
		int rc = 3000;
		
		String query = "select 1 from approval where apprid=?";
		
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		
		if(logger.isDebugEnabled())
			logger.debug("[AnsiApprFindDAO] isExistApproval Start hsApprID ="+ hsApprID);

		try {
			rc = tm.openConnection();
			if(rc != 0)
				return false;
		
			pstmt = tm.prepareStatement(query);
			pstmt.setString(1, hsApprID.toString());
			
			rs = pstmt.executeQuery();
			
			// The value is computed before the finally block closes the result set, so the read
			// happens while it is still open.
			return rs.next();
			
		} catch (SQLException e) {
			logger.error("[AnsiApprFindDAO] SQLException occured.." + query + " , " + hsApprID.toString());
		} finally {
			tm.closeConnection(rs, pstmt);
		}
		return false;
	}
	
	/**
	 * 귀책주장서 기안/조치완료보고서 문서id 조회.
	 * 
	 * @param tm TManagerIF
	 * @param hsOrgApprID HS_ID
	 * @return HS_ID hsApprID
	 */
	public HS_ID getAuditApprIDByOrgApprID(TManagerIF tm, HS_ID hsOrgApprID) {
		
		// Returns the APPRID of the first approval with this ORGAPPRID and APPROVALTYPE 5. When
		// none exists, or on any failure, the freshly constructed HS_ID is returned, never null.
		if(logger.isDebugEnabled())
			logger.debug("[AnsiApprFindDAO.getAuditApprIDByOrgApprID] Start hsApprID ="+ hsOrgApprID);

		// 정상처리
		int rc = 0;
		HS_ID hsApprID = new HS_ID();
		String query = "select apprid from approval where orgapprid = ? AND approvaltype = 5";
		
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		
		try {
			rc = tm.openConnection();
			if(rc == 0) {
				pstmt = tm.prepareStatement(query);
				pstmt.setString(1, hsOrgApprID.toString());
				rs = pstmt.executeQuery();
				if(rs.next()) {
					hsApprID.set(rs.getString(1));
				}
			}
		} catch (SQLException e) {
			logger.error("[AnsiApprFindDAO.getAuditApprIDByOrgApprID] SQLException occured.." + query + " , " + hsApprID.toString());
		} finally {
			tm.closeConnection(rs, pstmt);
		}
		if(logger.isDebugEnabled())
			logger.debug("[AnsiApprFindDAO.getAuditApprIDByOrgApprID] End");
		return hsApprID;
	}

	// 기안_종결결재문서 조회
	public HS_ID getComplianceApprIDByOrgApprID(TManagerIF tm, HS_ID hsOrgApprID) {
		
		// Returns the APPRID of the first approval with this ORGAPPRID and APPROVALTYPE 16, or the
		// freshly constructed HS_ID when there is none or a failure; the int overload below
		// reports a code as well.
		if(logger.isDebugEnabled())
			logger.debug("[AnsiApprFindDAO.getComplianceApprIDByOrgApprID] Start hsApprID ="+ hsOrgApprID);

		// 정상처리
		int rc = 0;
		HS_ID hsApprID = new HS_ID();	
		String query = "select apprid from approval where orgapprid = ? AND approvaltype = 16";
		
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		
		try {
			rc = tm.openConnection();
			if(rc == 0) {
				pstmt = tm.prepareStatement(query);
				pstmt.setString(1, hsOrgApprID.toString());
				rs = pstmt.executeQuery();
				if(rs.next()) {
					hsApprID.set(rs.getString(1));
				}
			}
		} catch (SQLException e) {
			logger.error("[AnsiApprFindDAO.getComplianceApprIDByOrgApprID] SQLException occured.." + query + " , " + hsApprID.toString());
		} finally {
			tm.closeConnection(rs, pstmt);
		}
		if(logger.isDebugEnabled())
			logger.debug("[AnsiApprFindDAO.getComplianceApprIDByOrgApprID] End");
		return hsApprID;
	}
	
	
	// 원문서 ID로 보완_종결 결재문서 조회
	public int getDeliberationApprIDByOrgApprID(TManagerIF tm, HS_ID hsOrgApprID, HS_ID hsDeliberationApprID) {
		
		// Stores the APPRID of the first approval with this ORGAPPRID and APPROVALTYPE 524301 in
		// the holder. Returns 0 when found, 3202 when none exists, 4004 when the connection fails,
		// and 20000 plus the driver code on SQLException.
		if(logger.isDebugEnabled())
			logger.debug("[AnsiApprFindDAO.getDeliberationApprIDByOrgApprID] START, hsOrgApprID = " + hsOrgApprID);
		
		int rc = 0;
		String query = "select apprid from approval where orgapprid = ? AND approvaltype = 524301";
		
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		
		try {
			rc = tm.openConnection();
			if(GWConstants.isSuccess(rc)) {
				pstmt = tm.prepareStatement(query);
				pstmt.setString(1, hsOrgApprID.toString());
				rs = pstmt.executeQuery();
				if(rs.next()) {
					hsDeliberationApprID.set(rs.getString(1));
				} else {
					rc = 3202;
				}
			} else {
				rc = 4004;
			}
		} catch (SQLException e) {
			rc = 20000 + e.getErrorCode();
			EL.DisplayErrorCode(rc, "SQLException occured.." + query, "[AnsiApprFindDAO.getDeliberationApprIDByOrgApprID]");
		} finally {
			tm.closeConnection(rs, pstmt);
		}
		
		if(logger.isDebugEnabled())
			logger.debug("[AnsiApprFindDAO.getDeliberationApprIDByOrgApprID] END, rc = " + rc);
		return rc;
	}
	
	// 주재문서조회
	public HS_ID getApprIDByOrgApprID(TManagerIF tm,HS_ID hsOrgApprID){
		
		// Returns the APPRID of the first approval of any type derived from hsOrgApprID, or the
		// new HS_ID when there is none or a failure. The query has no ORDER BY, so which of
		// several rows comes first is up to the database.
		if(logger.isDebugEnabled()) {
			logger.debug("[AnsiApprFindDAO] getApprIDByOrgApprID Start hsApprID ="+ hsOrgApprID);
		}	
		int rc = 0;
		HS_ID hsApprID = new HS_ID();
		String query = "select apprid from approval where orgapprid=?";

		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			rc = tm.openConnection();
			if(rc == 0) {
				pstmt = tm.prepareStatement(query);
				pstmt.setString(1, hsOrgApprID.toString());
				rs = pstmt.executeQuery();
				if(rs.next()) {
					hsApprID.set(rs.getString(1));
				}
			}
		} catch (SQLException e) {
			logger.error("[AnsiApprFindDAO] SQLException occured.." + query + " , " + hsApprID.toString());
		} finally {
			tm.closeConnection(rs, pstmt);
		}
		if(logger.isDebugEnabled())
			logger.debug("[AnsiApprFindDAO] getApprIDByOrgApprID is End");
		return hsApprID;
	}
	
	// 원문서 APPRID로 합의부서 ID 목록 조회
	public ArrayList getAgreeDeptIDByOldParticipant(TManagerIF tm, HS_ID hsApprID){
		
		// Collects the SIGNERID of each participant of hsApprID with APPROVALTYPE 8194 as a
		// string, passed through HS_ID so it takes HS_ID's string form. Failures are only logged
		// and return the IDs read so far, possibly an empty list.
		if(logger.isDebugEnabled())
			logger.debug("[AnsiApprFindDAO] getAgreeDeptIDByOldParticipant Start hsApprID ="+ hsApprID);

		int rc = 0;
		ArrayList ids = new ArrayList();
		
		String query = "select SIGNERID from participant p where apprid=? and approvaltype = ?";

		PreparedStatement pstmt = null;
		ResultSet rs = null;
		
		try {
			rc = tm.openConnection();
			if(rc == 0) {
				pstmt = tm.prepareStatement(query);
				pstmt.setString(1, hsApprID.toString());
				pstmt.setInt(2, 8194);
				
				rs = pstmt.executeQuery();
				while(rs.next()) {
					ids.add(new HS_ID(rs.getString(1)).toString());
				}
			}
		} catch (SQLException e) {
			logger.error("[AnsiApprFindDAO] SQLException occured.." + query + " , " + hsApprID.toString());
		} finally {
			tm.closeConnection(rs, pstmt);
		}
		
		if(logger.isDebugEnabled())
			logger.debug("[AnsiApprFindDAO] getAgreeDeptIDByOldParticipant is End");
		return ids;
	}
	
	// 원문서 APPRID로 부서 ID 목록 조회
	public ArrayList getDeptIDByOldParticipant(TManagerIF tm, HS_ID hsApprID){
		
		// Same as getAgreeDeptIDByOldParticipant but for APPROVALTYPE 8194, 8193 or 8224, bound to
		// the three placeholders in that order.
		if(logger.isDebugEnabled())
			logger.debug("[AnsiApprFindDAO] getDeptIDByOldParticipant Start hsApprID ="+ hsApprID);

		int rc = 0;
		ArrayList ids = new ArrayList();
		
		String query = "select SIGNERID from participant p where apprid=? and approvaltype in (?, ? , ?)";

		PreparedStatement pstmt = null;
		ResultSet rs = null;
		
		try {
			rc = tm.openConnection();
			if(rc == 0) {
				pstmt = tm.prepareStatement(query);
				pstmt.setString(1, hsApprID.toString());
				pstmt.setInt(2, 8194);
				pstmt.setInt(3, 8193);
				pstmt.setInt(4, 8224);
				
				rs = pstmt.executeQuery();
				while(rs.next()) {
					ids.add(new HS_ID(rs.getString(1)).toString());
				}
			}
		} catch (SQLException e) {
			logger.error("[AnsiApprFindDAO] SQLException occured.." + query + " , " + hsApprID.toString());
		} finally {
			tm.closeConnection(rs, pstmt);
		}
		
		if(logger.isDebugEnabled())
			logger.debug("[AnsiApprFindDAO] getDeptIDByOldParticipant is End");
		return ids;
	}	

	/**
	 * 게시중인 문서인가.
	 * @param tm TManagerIF
	 * @param apprId HS_ID
	 * @param signerId HS_ID
	 * @return boolean
	 */
	public boolean isPublishing(TManagerIF tm, HS_ID apprId, HS_ID signerId) {
		// True when the signer has a participant row on line type '3' of this approval whose
		// status is anything other than 2. SQL errors are thrown as TaskFailException carrying
		// 20000 plus the driver code, so callers handle an exception rather than a return code.
		String sql = "select 1 from participant where linetype=? and signerid=? and apprid=? and approvalstatus != ?" ;

		PreparedStatement state = null;
		ResultSet rs = null;
		try {
			tm.openConnection();
			state = tm.prepareStatement(sql);

			state.setString(1, String.valueOf('3'));
			state.setString(2, signerId.toString());
			state.setString(3, apprId.toString());
			state.setInt(4, 2);
			
			rs = state.executeQuery();
			return rs.next();
		} catch (SQLException e) {
			throw new TaskFailException(20000+e.getErrorCode(), e);
		} finally {
			tm.closeConnection(rs, state);
		}
	}	
	
	/**
	 * 결재문서의 게시자는 존재하는가.
	 * @return boolean
	 */
	public boolean isExistPublic(TManagerIF tm, HS_ID apprId) {
		// True when the approval has at least one participant on line type '3'; SQL errors throw
		// TaskFailException with 20000 plus the driver code.
		String sql = "select 1 from PARTICIPANT where APPRID=? and LINETYPE=?" ;
		
		PreparedStatement state = null;
		ResultSet rs = null;
		try {
			tm.openConnection();
			state = tm.prepareStatement(sql);

			state.setString(1, apprId.toString());
			state.setString(2, String.valueOf('3'));
			
			rs = state.executeQuery();
			return rs.next();
		} catch (SQLException e) {
			throw new TaskFailException(20000+e.getErrorCode(), e);
		} finally {
			tm.closeConnection(rs, state);
		}
	}		
	
	/**
	 * 개수만큼의 물음표와 콤마가 엇갈리는 String 반환
	 * ?,?,?,...
	 * @param count 물음표 개수
	 * @return 물음표를 콤마로 이은 문자열
	 */
	private String getQuestionMarksAndComma (int count) {
		// Returns count question marks joined by commas: 3 gives "?,?,?", 1 gives "?", and 0 or a
		// negative count gives an empty string. A comma is written before each mark except the
		// first.
		StringBuffer sbResult = new StringBuffer();
		for (int i=0; i<count; i++) {
			if (sbResult.length() > 0)
				sbResult.append(",");
			sbResult.append("?");
		}
		return sbResult.toString();
	}
	
	/**
	 * <pre>
	 * 회수조치 된 문서가 있는지 확인(HNetMarshalArrayList로 받을 때).
	 * @param tm TManagerIF
	 * @param arrSendIDList HNetMarshalArrayList
	 * @return boolean
	 * </pre>
	 */
	public boolean isWithDrawaledSendDoc(TManagerIF tm, HNetMarshalArrayList arrSendIDList) {
		// Delegates to the List overload with the same elements.
		return isWithDrawaledSendDoc(tm, (List)arrSendIDList);
	}
	
	/**
	 * <pre>
	 * 회수조치 된 문서가 있는지 확인(List로 받을 때).
	 * @param tm TManagerIF
	 * @param SendIDList List
	 * @return boolean
	 * </pre>
	 */
	public boolean isWithDrawaledSendDoc(TManagerIF tm, List SendIDList) {
		// 1. sql 및 파라미터 정의
		int nItemCnt = SendIDList.size();
		// Builds one placeholder per send ID and asks whether any listed SEND row has RECDOCSTATUS
		// 20480. Each list element must be an HS_ID, since it is cast before binding.
		String sql = " select SENDID from SEND where RECDOCSTATUS = 20480 and SENDID in ("+getQuestionMarksAndComma(nItemCnt)+") ";
		
		// 2. 실행 및 반환
		PreparedStatement state = null;
		ResultSet rs = null;
		try {
			tm.openConnection();
			state = tm.prepareStatement(sql);
			for (int i=0; i<nItemCnt; i++) {
				state.setString(i+1, ((HS_ID)SendIDList.get(i)).toString() );				
			}
			rs = state.executeQuery();
			
			// One row is enough to answer, so the remaining rows are not read.
			if (rs.next()) {return true;} //1건이라도 있으면 반환
			else {return false;}
			
		} catch (SQLException e) {
			throw new TaskFailException(20000+e.getErrorCode(), e);
		} finally {
			tm.closeConnection(rs, state);
		}
	}
	
	/**
	 * <pre>
	 * 접수처리가 완료된 문서가 있는지 확인(HNetMarshalArrayList로 받을 때).
	 * @param tm TManagerIF
	 * @param arrSendIDList HNetMarshalArrayList
	 * @return boolean
	 * </pre>
	 */
	public boolean isReceiptedSendDoc(TManagerIF tm, HNetMarshalArrayList arrSendIDList) {
		// Delegates to the List overload with the same elements.
		return isReceiptedSendDoc(tm, (List)arrSendIDList);
	}
	
	/**
	 * <pre>
	 * 접수처리가 완료된 문서가 있는지 확인(List로 받을 때).
	 * @param tm TManagerIF
	 * @param SendIDList List
	 * @return boolean
	 * </pre>
	 */
	public boolean isReceiptedSendDoc(TManagerIF tm, List SendIDList) {
		// Same check as isWithDrawaledSendDoc but for RECDOCSTATUS 4 or 8. It returns true as soon
		// as one listed send matches and throws TaskFailException on SQL errors.
		if (logger.isDebugEnabled()) {
			logger.debug("[AnsiApprFindDAO.isReceiptedSendDoc] START");
		}
		
		// 1. sql 및 파라미터 정의
		int nItemCnt = SendIDList.size();
		String sql = " select SENDID from SEND where  RECDOCSTATUS in (4, 8) and SENDID in ("+getQuestionMarksAndComma(nItemCnt)+") ";
		if (logger.isDebugEnabled()) {
			logger.debug("[AnsiApprFindDAO.isReceiptedSendDoc] sql = " + sql);
		}
		
		// 2. 실행 및 반환
		PreparedStatement state = null;
		ResultSet rs = null;
		try {
			tm.openConnection();
			state = tm.prepareStatement(sql);
			for (int i=0; i<nItemCnt; i++) {
				state.setString(i+1, ((HS_ID)SendIDList.get(i)).toString() );				
			}
			rs = state.executeQuery();
			
			if (rs.next()) {
				if (logger.isDebugEnabled()) {
					logger.debug("[AnsiApprFindDAO.isReceiptedSendDoc] END, return true");
				}
				return true;
			}//1건이라도 있으면 반환
			else {
				if (logger.isDebugEnabled()) {
					logger.debug("[AnsiApprFindDAO.isReceiptedSendDoc] END, return false");
				}
				return false;
			}
			
		} catch (SQLException e) {
			throw new TaskFailException(20000+e.getErrorCode(), e);
		} finally {
			tm.closeConnection(rs, state);
		}
	}
	

	/**
	 * Queues an update that sets approval status 2, and the database's current date as sign date,
	 * on the participant rows of this approval and signer with APPROVALTYPE 6912. Nothing runs
	 * here: tm.addTransaction holds the statement, and the parameters are listed in placeholder
	 * order.
	 */
	public void setPublishStatusDone(TManagerIF tm, HS_ID apprId, HS_ID currentParticipantId) {
		String sql = "" +
			"update participant set approvalstatus=?, signdate=" + DAOUtil.getSYSDATESql() +
			" where apprid=? and signerid=? and approvaltype=?" ; 
		ArrayList params = new ArrayList();
		params.add(new Integer(2));
		params.add(apprId.toString());
		params.add(currentParticipantId.toString());
		params.add(new Integer(6912));
		
		tm.addTransaction(true, sql, params);
	}	
	
	/**
	 * Returns each distinct SERVERID among the approval's participants as an Integer, using GROUP
	 * BY; SQL errors throw TaskFailException.
	 */
	public List getMultiServerIds(TManagerIF tm, HS_ID apprId) {
		String sql = "select serverid from participant where apprid=? group by serverid" ;
		
		PreparedStatement state = null;
		ResultSet rs = null;
		ArrayList ids = new ArrayList();
		
		try {
			tm.openConnection();
			state = tm.prepareStatement(sql);

			state.setString(1, apprId.toString());
			rs = state.executeQuery();
			
			while(rs.next()) {
				ids.add(new Integer(rs.getInt(1)));
			}
		} catch (SQLException e) {
			throw new TaskFailException(20000+e.getErrorCode(), e);
		} finally {
			tm.closeConnection(rs, state);
		}
		if(logger.isDebugEnabled())
			logger.debug("[AnsiApprFindDAO] getMultiServerIds found ids : "+ids);		
		return ids;
	}
	
	
	/**
	 * <pre>
	 * 결재문서 처리절차에 관련된 변수정보를 반환하는 기능.
	 * @param tm TManagerIF
	 * @param hsApprID HS_ID
	 * @param infos ArrayList, [ApprProcVariableInfo]...
	 * @return int 반환값
	 * </pre>
	 */
	public int getApprProcVariables(TManagerIF tm, HS_ID hsApprID, ArrayList infos) {
		// Appends one ApprProcVariableInfo per APPRPROCVARIABLE row of the approval. No rows
		// returns 0 with the list unchanged. Each row's fetch code is not checked, so a row that
		// fails to read is still added with the fields it got.
		int rc = 0;
		StringBuffer sbQuery = new StringBuffer();
		
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		
		if(logger.isDebugEnabled())
			logger.debug("[AnsiApprFindDAO.getApprProcVariables] Start hsApprID = " + hsApprID);
		
		sbQuery.append("SELECT APPRID, VARNAME, VARVALUE ");
		sbQuery.append("FROM APPRPROCVARIABLE WHERE APPRID = ?");
		
        try {
        	rc = tm.openConnection();
			if(rc == 0) {
				pstmt = tm.prepareStatement(sbQuery.toString());
				pstmt.setString(1, hsApprID.toString());
				
				rs = pstmt.executeQuery();
			
				ApprProcVariableInfo apvi = null;
				while(rs.next()) {
					apvi = new ApprProcVariableInfo();
					fetchApprProcVariableInfo(rs, apvi);
					infos.add(apvi);
				}
			}
        } catch (SQLException e) {
        	rc = 20000 + e.getErrorCode();
        	logger.error("[AnsiApprFindDAO.getApprProcVariables] Cannot get ApprProcVariableInfo by id!", e);
        } catch (Exception e) {
        	logger.error("[AnsiApprFindDAO.getApprProcVariables] ApprProcVariable Table error", e);
        	rc = 3000;
        } finally {
        	tm.closeConnection(rs, pstmt);
        }
        
        if(logger.isDebugEnabled())
			logger.debug("[AnsiApprFindDAO.getApprProcVariables] End rc= " + rc);
		
		
		return rc;
	}
	
	/**
	 * <pre>
	 * 결재문서 처리절차에 관련된 특정변수의 정보를 반환하는 기능.
	 * @param tm TManagerIF
	 * @param hsApprID HS_ID
	 * @param apvi ApprProcVariableInfo
	 * @return int 반환값
	 * </pre>
	 */
	public int getApprProcVariable(TManagerIF tm, HS_ID hsApprID, ApprProcVariableInfo apvi) {
		// Reads the variable named POLICY_NO of this approval into apvi, whatever name apvi
		// already holds. Returns 0 when found, 3202 when not, and the openConnection code when
		// that fails. getApprProcVariableByVarName is the general form.
		int rc = 3000;

        StringBuffer sbQuery = new StringBuffer();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        
        if(logger.isDebugEnabled()) 
        	logger.debug("getApprProcVariableByApprID Start hsApprID =" + hsApprID);
        
        sbQuery.append("SELECT APPRID, VARNAME, VARVALUE ");
        sbQuery.append("FROM APPRPROCVARIABLE WHERE APPRID = ? AND VARNAME = ? ");
        
    	try {
        	rc = tm.openConnection();
        	if(rc == 0) {
	        	pstmt = tm.prepareStatement(sbQuery.toString());
	        	if(logger.isDebugEnabled())
					logger.debug("[sbQuery] "+sbQuery.toString());
				pstmt.setString(1, hsApprID.toString());
	       		pstmt.setString(2, "POLICY_NO");
	       		if(logger.isDebugEnabled())
					logger.debug("[hsApprID] "+hsApprID);
	        	
				rs = pstmt.executeQuery();

				if(rs.next()) {
					fetchApprProcVariableInfo(rs, apvi);
					rc = 0;
				} else {
					rc = 3202;
				}
        	}
		} catch (SQLException e) {
        	rc = 20000 + e.getErrorCode();
        	logger.error("Cannot get ApprProcVariableInfo by id!", e);
		} catch (Exception e) {
        	logger.error("ApprProcVariable Table error", e);
        	rc = 3000;
        } finally {
        	tm.closeConnection(rs, pstmt);
		}
        if(logger.isDebugEnabled()) 
        	logger.debug("getApprProcVariableByApprID End hsApprID =" + hsApprID + " rc= " + rc);
				
		return rc;
	}

	/**
	 * <pre>
	 * 결재문서 공개제외정보를 반환하는 기능.
	 * @param tm TManagerIF
	 * @param hsApprID HS_ID
	 * @param anpi ApprNoticePublicInfo
	 * @return int 반환값
	 * </pre>
	 */
	public int getApprNoticePublicInfo(TManagerIF tm, HS_ID hsApprID, ApprNoticePublicInfo anpi) {
		// Reads the APPRNOTICEPUBLICINFO row of the approval into anpi, using the first row if
		// there are several; 3202 when absent.
		int rc = 3000;

        StringBuffer sbQuery = new StringBuffer();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        
        if(logger.isDebugEnabled()) 
        	logger.debug("getApprNoticePublicInfo Start hsApprID =" + hsApprID);
        
        sbQuery.append("SELECT APPRID, NPFLAG, NPNO, NPTITLE, NPETC ");
        sbQuery.append("FROM APPRNOTICEPUBLICINFO WHERE APPRID = ? ");
        
    	try {
        	rc = tm.openConnection();
        	if(rc == 0) {
	        	pstmt = tm.prepareStatement(sbQuery.toString());
	        	if(logger.isDebugEnabled()){
					logger.debug("[sbQuery] "+sbQuery.toString());
					logger.debug("[hsApprID] "+hsApprID);
				}
				pstmt.setString(1, hsApprID.toString());
	        	
				rs = pstmt.executeQuery();
				
				if(rs.next()) {
					fetchApprNoticePublicInfo(rs, anpi);
					rc = 0;
				} else {
					rc = 3202;
				}
        	}
		} catch (SQLException e) {
        	rc = 20000 + e.getErrorCode();
        	logger.error("Cannot get getApprNoticePublicInfo by id!", e);
		} catch (Exception e) {
        	logger.error("getApprNoticePublicInfo Table error", e);
        	rc = 3000;
        } finally {
        	tm.closeConnection(rs, pstmt);
		}
        if(logger.isDebugEnabled()) 
        	logger.debug("getApprNoticePublicInfo End hsApprID =" + hsApprID + " rc= " + rc);
				
		return rc;
	}	

	/**
	 * <pre>
	 * 결재문서 처리절차에 관련된 해당변수의 존재 여부 확인.
	 * @param tm TManagerIF
	 * @param apprId HS_ID
	 * @param variableName String
	 * @return boolean boolean 반환값
	 * </pre>
	 */
	public boolean isExistApprProcVariable(TManagerIF tm, HS_ID apprId, String variableName) {
		// True when a variable with this name exists for the approval. Errors throw
		// TaskFailException: 20000 plus the driver code for SQL errors, 3000 for anything else.
		String sql = "SELECT 1 FROM APPRPROCVARIABLE WHERE APPRID = ? AND VARNAME = ? ";
		PreparedStatement state = null;
		ResultSet result = null;
		try {
			state = tm.getPreparedStatement(sql);
			state.setString(1, apprId.toString());
			state.setString(2, variableName);
			result = state.executeQuery();
			return result.next();
		} catch (SQLException se) {
			throw new TaskFailException(20000+se.getErrorCode(), se);
		} catch (Exception e) {
			throw new TaskFailException(3000, e);
		} finally {
			tm.closeConnection(result, state);
			result = null;
			state = null;
		}
	}	

	/**
	 * <pre>
	 * Approval 정보를 읽는다.
	 * </pre>
	 * 
	 * @param rs , ResultSet 객체
	 * @param apvi , ApprProcVariableInfo 객체
	 * @return 오류코드
	 */
	private int fetchApprProcVariableInfo(ResultSet rs, ApprProcVariableInfo apvi) {
		// Copies APPRID, VARNAME and VARVALUE from the current row into apvi. Returns 0, or 20000
		// plus the driver code, logging only the exception message.
		if (logger.isDebugEnabled()) 
			logger.debug("fetchApprProcVariableInfo Start");	
		
		int rc = 3000;
		
		try {
			DAOUtil.getHS_ID(rs, 1, apvi.hsApprID);
			apvi.szName = DAOUtil.getString(rs, 2);
			apvi.szValue = DAOUtil.getString(rs, 3);
			
			rc = 0;
		} catch (SQLException e) {
			logger.error(new StringBuffer().append("Cannot fetch fetchApprProcVariableInfo info!").append(e.getMessage()).toString());
			rc = 20000 + e.getErrorCode();
		}
		
		if (logger.isDebugEnabled()) 
			logger.debug(new StringBuffer().append("fetchApprProcVariableInfo End rc=").append(rc).toString());
		
		return rc;		
	}
	
	/**
	 * <pre>
	 * Approval 정보를 읽는다.
	 * </pre>
	 * 
	 * @param rs , ResultSet 객체
	 * @param anpi , ApprNoticePublicInfo 객체
	 * @return 오류코드
	 */
	private int fetchApprNoticePublicInfo(ResultSet rs, ApprNoticePublicInfo anpi) {
		// Copies the five notice columns into anpi in select order; same return codes as
		// fetchApprProcVariableInfo.
		if (logger.isDebugEnabled()) 
			logger.debug("fetchApprNoticePublicInfo Start");	
		
		int rc = 3000;
		
		try {
			DAOUtil.getHS_ID(rs, 1, anpi.hsApprID);
			anpi.szNpFlag = DAOUtil.getString(rs, 2);
			anpi.szNpNo = DAOUtil.getString(rs, 3);
			anpi.szNpTitle = DAOUtil.getString(rs, 4);
			anpi.szNpEtc = DAOUtil.getString(rs, 5);
			
			rc = 0;
		} catch (SQLException e) {
			logger.error(new StringBuffer().append("Cannot fetch fetchApprNoticePublicInfo info!").append(e.getMessage()).toString());
			rc = 20000 + e.getErrorCode();
		}
		
		if (logger.isDebugEnabled()) 
			logger.debug(new StringBuffer().append("fetchApprProcVariableInfo End rc=").append(rc).toString());
		
		return rc;		
	}
	
	/**
	 * True only when the approval's REGCLASS, read as a byte, equals 50. A missing row, a failed
	 * connection or an SQL error gives false.
	 */
	public boolean isRegClassGeneralReceiptAtDB(TManagerIF tm, HS_ID hsApprID) {
		int rc = 3000;
		
		final String query = "select regclass from approval where apprid=?";
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		
		if (logger.isDebugEnabled())
			logger.debug(new StringBuffer().append("[AnsiApprFindDAO] isExistApproval Start hsApprID =").append(hsApprID).toString());
		
		try {
			rc = tm.openConnection();
			
			if (rc != 0)
				return false;
			
			pstmt = tm.prepareStatement(query);
			pstmt.setString(1, hsApprID.toString());
			
			rs = pstmt.executeQuery();
			if (rs.next()) {
				if (  DAOUtil.getByte(rs, "regclass") == 50)
					return true;
			}
		} catch (SQLException e) {
			EL.DisplayErrorCode(rc, new StringBuffer(" SQLException occured..").append(query).append(" , ").append(hsApprID.toString()).toString(), "[AnsiApprFindDAO]isRegClassGeneralReceiptAtDB");
		} finally {
			tm.closeConnection(rs, pstmt);
		}
		return false;
	}
	
	/**
	 * Returns the APPRID of the first approval with ORGAPPRID equal to hsApprID and APPROVALTYPE
	 * 5, or null when there is none or a failure occurs. getAuditApprIDByOrgApprID runs the same
	 * query but returns an empty HS_ID instead, so callers here must check for null. The arguments
	 * come in the order hsApprID, tm.
	 */
	public HS_ID getAuditDocID(HS_ID hsApprID, TManagerIF tm) {
		if (logger.isDebugEnabled())
			logger.debug(new StringBuffer().append("[AnsiApprFindDAO] isExistApproval Start hsApprID =").append(hsApprID).toString());
		HS_ID auditID = null;
		int rc = 0;
		
		final String query = "select apprid from approval where orgapprid=? and approvaltype = 5";
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		
		try {
			rc = tm.openConnection();
			
			if (rc != 0)
				return auditID;
			
			pstmt = tm.prepareStatement(query);
			pstmt.setString(1, hsApprID.toString());
			
			rs = pstmt.executeQuery();
			if (rs.next()) {
				
			    auditID = new HS_ID(rs.getString(1));
			    return auditID;
			}
		} catch (SQLException e) {
			EL.DisplayErrorCode(rc, new StringBuffer(" SQLException occured..").append(query).append(" , ").append(hsApprID.toString()).toString(), "[AnsiApprFindDAO]getAuditDocID");
		} finally {
			tm.closeConnection(rs, pstmt);
		}
		return auditID;
	}
	
	/**
	 * True when the SQL from DAOUtil.getexistFlowPartSql returns any row; the approval ID is bound
	 * to both of its placeholders. getAIFromDB uses this to read the line even when the
	 * draft-source checks give false.
	 */
	public boolean isExistFlowPartInfo(TManagerIF tm, HS_ID hsApprID) {
		int rc = 3000;
		boolean isExist = false;
		
		final String query = DAOUtil.getexistFlowPartSql();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		
		if (logger.isDebugEnabled())
			logger.debug(new StringBuffer().append("[AnsiApprFindDAO] isExistFlowPartInfo Start hsApprID =").append(hsApprID).toString());
		
		try {
			rc = tm.openConnection();
			
			if (rc == 0) {
				pstmt = tm.prepareStatement(query);
				pstmt.setString(1, hsApprID.toString());
				pstmt.setString(2, hsApprID.toString());
				rs = pstmt.executeQuery();
				if (rs.next()) {
					isExist = true;
				}
			}
		} catch (SQLException e) {
			EL.DisplayErrorCode(rc, new StringBuffer(" SQLException occured..").append(query).append(" , ").append(hsApprID.toString()).toString(), "[AnsiApprFindDAO]isExistFlowPartInfo");
		} finally {
			tm.closeConnection(rs, pstmt);
		}
		
		return isExist;
	}
	
	/**
	 * Returns the approval's DOCREGNO, an empty string when the row is missing or on error, and
	 * null when the column is NULL, since rs.getString returns null for SQL NULL.
	 */
	public String getDocRegNumber(TManagerIF tm, HS_ID hsApprID) {
		final String sql = "select docregno from approval where apprid=?";
		
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		
		String docRegNumber = "";
		
		if (logger.isDebugEnabled())
			logger.debug(new StringBuffer().append("[AnsiApprFindDAO] getDocRegNumber(). hsApprID:").append(hsApprID).toString());
		
		try {
			if (tm.openConnection() == 0) {
				pstmt = tm.getPreparedStatement(sql);
				pstmt.setString(1, hsApprID.toString());
				
				rs = pstmt.executeQuery();
				if (rs.next()) {
					docRegNumber = rs.getString(1);
				}
			}
		} catch (SQLException e) {
			EL.DisplayErrorCode(3000, new StringBuffer(" SQLException occured..").append(sql).append(" , ").append(hsApprID.toString()).toString(), "[AnsiApprFindDAO]getDocRegNumber");
		} finally {
			tm.closeConnection(rs, pstmt);
		}
		
		return docRegNumber;
	}
	
	/**
	 * Counts the items of one folder kind for the user, choosing the query by procKind. 2010 uses
	 * GET_APPRWAIT_COUNT, 5010 counts department receipts reached through the user's auth rows,
	 * and 2020, 2030, 3020, 3030, 4030 and 5020 count members of the user's own folders. The count
	 * goes into cnt, or 0 if no row comes back. SQL errors give 20000 plus the absolute driver
	 * code and other exceptions give 2005.
	 */
	public int getApprovalCount(TManagerIF tm, int procKind, HS_ID userId, IntHolder cnt){
		int rc = 0;
		
		if (logger.isDebugEnabled())
			logger.debug(new StringBuffer().append("[AnsiOrgFindDAO]getMoveConditionCount Start userId =").append(userId.toString()).toString());
		
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		
		try{
			switch (procKind){
				case 2010:  //대기문서함
					pstmt = tm.getPreparedStatement(GET_APPRWAIT_COUNT);
					
					// All six placeholders of GET_APPRWAIT_COUNT take the same user ID: one for
					// the folder owner and one for each OR branch.
					pstmt.setString(1, userId.toString());
					pstmt.setString(2, userId.toString());
					pstmt.setString(3, userId.toString());
					pstmt.setString(4, userId.toString());
					pstmt.setString(5, userId.toString());
					pstmt.setString(6, userId.toString());
					break;
					
				case 2020:// 진행문서함					
					pstmt = tm.getPreparedStatement(
							  " select /*+ rule */  count(fm.FLDRID) "
							+ " from FOLDER f, FLDRMBR fm, APPROVAL ai "
							+ " where f.FLDRID = fm.FLDRID and  fm.FLDRMBRID = ai.APPRID "
							+ " and f.APPLID = 2020 and f.OWNERID = ? ");		
					
					pstmt.setString(1, userId.toString());
			
					break;
					
				case 2030:
					pstmt = tm.getPreparedStatement(
							  " select /*+ rule */  count(fm.FLDRID) "
							+ " from FOLDER f, FLDRMBR fm, APPROVAL ai "
							+ " where f.FLDRID = fm.FLDRID and  fm.FLDRMBRID = ai.APPRID "
							+ " and f.APPLID = 2030 and f.OWNERID = ? ");		
					
					pstmt.setString(1, userId.toString());
					
					break;
				
				case 3020:
					pstmt = tm.getPreparedStatement(
							  " select /*+ rule */ count(f.FLDRID)"
							+ " FROM FOLDER f, FLDRMBR fm, APPROVAL ai "
							+ " WHERE f.FLDRID = fm.FLDRID AND fm.FLDRMBRID = ai.APPRID "
							+ " and f.APPLID = 3020 and f.OWNERID = ? ");		
					
					pstmt.setString(1, userId.toString());
					
					break;  
					
				case 3030:
					pstmt = tm.getPreparedStatement(
							  " select /*+ rule */ count(f.FLDRID)"
							+ " FROM FOLDER f, FLDRMBR fm, APPROVAL ai "
							+ " WHERE f.FLDRID = fm.FLDRID AND fm.FLDRMBRID = ai.APPRID "
							+ " and f.APPLID = 3030 and f.OWNERID = ? ");		
					
					pstmt.setString(1, userId.toString());
					
					break;
					
				case 4030:
					pstmt = tm.getPreparedStatement(
							  " select /* rule */ count(f.FLDRID)"
							+ " FROM FOLDER f, FLDRMBR fm, APPROVAL ai "
							+ " WHERE f.FLDRID = fm.FLDRID AND fm.FLDRMBRID = ai.APPRID "
							+ " and f.APPLID = 4030 and f.OWNERID = ? ");		
					
					pstmt.setString(1, userId.toString());
					
					break;
					
				case 5010://부서 수신함
					pstmt = tm.getPreparedStatement(
							  " select  /*+ rule */ count(fd.FLDRID) "
							+ " from FLDRMBR fm, FOLDER fd, SEND s "
							+ " where fm.FLDRID = fd.FLDRID and fm.FLDRMBRID = s.SENDID "
							+ " and fd.OWNERTYPE = '2' and fd.APPLID = 5010 and s.RECDOCSTATUS = 2 "
							+ " and fd.OWNERID in ("
							+ " select /*+ rule */ '0000065537'||b.DEPT_ID from USR_AUTH a, DEPT_GLOBAL b "
							+ " where a.USER_ID = ? and a.AUTH = 'D1' and a.REL_ID = b.DEPT_ID "
							+ " union "
							+ " select /*+ rule */ '0000065537'||b.DEPT_ID from USR_AUTH a, DEPT_GLOBAL b "
							+ " where a.USER_ID in (select REL_ID from USR_AUTH where USER_ID = ? and AUTH = 'D6' ) "
							+ " and a.AUTH = 'D1' and a.REL_ID = b.DEPT_ID)");		
					
					// This query binds the user ID's toOrgString form rather than toString, for
					// both USR_AUTH lookups.
					pstmt.setString(1, userId.toOrgString());
					pstmt.setString(2, userId.toOrgString());
					
					break;
					
				case 5020:
					pstmt = tm.getPreparedStatement(
							  " select  /*+ rule */ count(fd.FLDRID) "
							+ " from FLDRMBR fm, FOLDER fd , SEND s "
							+ " where fm.FLDRID = fd.FLDRID "
							+ " and fm.FLDRMBRID = s.SENDID and fd.OWNERTYPE = '3' "
							+ " and s.RECDOCSTATUS = 2 and fd.APPLID = 5020 and fd.OWNERID = ? ");		
					
					pstmt.setString(1, userId.toString());
					
					break;
					
				default : break;
			}
			
			rs = pstmt.executeQuery();

			if(rs.next()){
				// A count query returns one row, so the else branch only covers an empty result.
				cnt.setValue(DAOUtil.getInt(rs, 1));
			}
			else{
				cnt.setValue(0);
			}			
		}
		catch(SQLException sqle){
			logger.error("[AnsiOrgFindDAO]getApprWaitCount error", sqle);
			rc = 20000 + Math.abs(sqle.getErrorCode());
		}
		catch(Exception ex){
			logger.error("[AnsiOrgFindDAO]getApprWaitCount error", ex);
			rc = 2005;
		}
		finally{
			tm.closeConnection(rs, pstmt);
		}
		return rc;
	}
	
	/**
	 * Same count as procKind 2010 in getApprovalCount, but a missing statement returns 4002 before
	 * any binding.
	 */
	public int getApprWaitCount(TManagerIF tm, HS_ID userId, IntHolder cnt){
		if (logger.isDebugEnabled())
			logger.debug(new StringBuffer().append("[AnsiOrgFindDAO]getApprWaitCount Start userId =").append(userId.toString()).toString());

		int rc = 0;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		
		pstmt = tm.getPreparedStatement(GET_APPRWAIT_COUNT);

		if(null == pstmt){
			logger.error("[AnsiOrgFindDAO]getApprWaitCount Fail to get PreparedStatement");
			return 4002;
		}
		try{
			pstmt.setString(1, userId.toString());
			pstmt.setString(2, userId.toString());
			pstmt.setString(3, userId.toString());
			pstmt.setString(4, userId.toString());
			pstmt.setString(5, userId.toString());
			pstmt.setString(6, userId.toString());
			
			rs = pstmt.executeQuery();

			if(rs.next()){
				cnt.setValue(DAOUtil.getInt(rs, 1));
			}
			else{
				cnt.setValue(0);
			}	
		}
		catch(SQLException sqle){
			logger.error("[AnsiOrgFindDAO]getApprWaitCount error", sqle);
			rc = 20000 + Math.abs(sqle.getErrorCode());
		}
		catch(Exception ex){
			logger.error("[AnsiOrgFindDAO]getApprWaitCount error", ex);
			rc = 2005;
		}
		finally{
			tm.closeConnection(rs, pstmt);
		}
		
		if (logger.isDebugEnabled())
			logger.debug(new StringBuffer().append("[AnsiOrgFindDAO]getApprWaitCount Start userId =").append(userId.toString()).append(" rc =").append(rc).append(" cnt = ").append(cnt.getValue()).toString());
		
		return rc;
	}
	
	/**
	 * Counts the user's APPLID 2020 folder members with the same codes as getApprWaitCount: 4002
	 * without a statement, 20000 plus the absolute driver code on SQL errors, 2005 otherwise.
	 */
	public int getApprIngCount(TManagerIF tm, HS_ID userId, IntHolder cnt){
		if (logger.isDebugEnabled())
			logger.debug(new StringBuffer().append("[AnsiOrgFindDAO]getApprWaitCount Start userId =").append(userId.toString()).toString());

		int rc = 0;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		
		pstmt = tm.getPreparedStatement(
			  " select /*+ rule */  count(fm.FLDRID) "
			+ " from FOLDER f, FLDRMBR fm, APPROVAL ai "
			+ " where f.FLDRID = fm.FLDRID and  fm.FLDRMBRID = ai.APPRID "
			+ " and f.APPLID = 2020 and f.OWNERID = ? ");		

		if(null == pstmt){
			logger.error("[AnsiOrgFindDAO]getApprIngCount Fail to get PreparedStatement");
			return 4002;
		}
		try{
			pstmt.setString(1, userId.toString());
			
			rs = pstmt.executeQuery();

			if(rs.next()){
				cnt.setValue(DAOUtil.getInt(rs, 1));
			}
			else{
				cnt.setValue(0);
			}	
		}
		catch(SQLException sqle){
			logger.error("[AnsiOrgFindDAO]getApprIngCount error", sqle);
			rc = 20000 + Math.abs(sqle.getErrorCode());
		}
		catch(Exception ex){
			logger.error("[AnsiOrgFindDAO]getApprIngCount error", ex);
			rc = 2005;
		}
		finally{
			tm.closeConnection(rs, pstmt);
		}
		
		if (logger.isDebugEnabled())
			logger.debug(new StringBuffer().append("[AnsiOrgFindDAO]getApprIngCount Start userId =").append(userId.toString()).append(" rc =").append(rc).append(" cnt = ").append(cnt.getValue()).toString());
		
		return rc;
	}

	/**
	 * Counts department receipts like GET_RECVWAIT_COUNT, binding the user ID's toOrgString form
	 * to both placeholders.
	 */
	public int getRecvWaitCount(TManagerIF tm, HS_ID userId, IntHolder cnt){
		if (logger.isDebugEnabled())
			logger.debug(new StringBuffer().append("[AnsiOrgFindDAO]getRecvWaitCount Start userId =").append(userId.toString()).toString());

		int rc = 0;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		
		pstmt = tm.getPreparedStatement(  " select  /*+ rule */ count(fd.FLDRID) "
											+ " from FLDRMBR fm, FOLDER fd, SEND s "
											+ " where fm.FLDRID = fd.FLDRID and fm.FLDRMBRID = s.SENDID "
											+ " and fd.OWNERTYPE = '2' and fd.APPLID = 5010 and s.RECDOCSTATUS = 2 "
											+ " and fd.OWNERID in ("
											+ " select /*+ rule */ '0000065537'||b.DEPT_ID from USR_AUTH a, DEPT_GLOBAL b "
											+ " where a.USER_ID = ? and a.AUTH = 'D1' and a.REL_ID = b.DEPT_ID "
											+ " union "
											+ " select /*+ rule */ '0000065537'||b.DEPT_ID from USR_AUTH a, DEPT_GLOBAL b "
											+ " where a.USER_ID in (select REL_ID from USR_AUTH where USER_ID = ? and AUTH = 'D6' ) "
											+ " and a.AUTH = 'D1' and a.REL_ID = b.DEPT_ID)");

		if(null == pstmt){
			logger.error("[AnsiOrgFindDAO]getRecvWaitCount Fail to get PreparedStatement");
			return 4002;
		}
		try{
			pstmt.setString(1, userId.toOrgString());
			pstmt.setString(2, userId.toOrgString());
			
			rs = pstmt.executeQuery();

			if(rs.next()){
				cnt.setValue(DAOUtil.getInt(rs, 1));
			}
			else{
				cnt.setValue(0);
			}	
		}
		catch(SQLException sqle){
			logger.error("[AnsiOrgFindDAO]getRecvWaitCount error", sqle);
			rc = 20000 + Math.abs(sqle.getErrorCode());
		}
		catch(Exception ex){
			logger.error("[AnsiOrgFindDAO]getRecvWaitCount error", ex);
			rc = 2005;
		}
		finally{
			tm.closeConnection(rs, pstmt);
		}
		
		if (logger.isDebugEnabled())
			logger.debug(new StringBuffer().append("[AnsiOrgFindDAO]getRecvWaitCount Start userId =").append(userId.toString()).append(" rc =").append(rc).append(" cnt = ").append(cnt.getValue()).toString());
		
		return rc;
	}

	/**
	 * Counts SEND items with RECDOCSTATUS 2 in the user's OWNERTYPE '3' folders of APPLID 5020,
	 * with the same codes as getApprWaitCount.
	 */
	public int getRecvingCount(TManagerIF tm, HS_ID userId, IntHolder cnt){
		if (logger.isDebugEnabled())
			logger.debug(new StringBuffer().append("[AnsiOrgFindDAO]getRecvingCount Start userId =").append(userId.toString()).toString());

		int rc = 0;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		
		pstmt = tm.getPreparedStatement(" select  /*+ rule */ count(fd.FLDRID) "
											+ " from FLDRMBR fm, FOLDER fd , SEND s "
											+ " where fm.FLDRID = fd.FLDRID "
											+ " and fm.FLDRMBRID = s.SENDID and fd.OWNERTYPE = '3' "
											+ " and s.RECDOCSTATUS = 2 and fd.APPLID = 5020 and fd.OWNERID = ? ");		

		if(null == pstmt){
			logger.error("[AnsiApprFindDAO]getRecvingCount Fail to get PreparedStatement");
			return 4002;
		}
		try{
			pstmt.setString(1, userId.toString());
			
			rs = pstmt.executeQuery();

			if(rs.next()){
				cnt.setValue(DAOUtil.getInt(rs, 1));
			}
			else{
				cnt.setValue(0);
			}	
		}
		catch(SQLException sqle){
			logger.error("[AnsiApprFindDAO]getRecvingCount error", sqle);
			rc = 20000 + Math.abs(sqle.getErrorCode());
		}
		catch(Exception ex){
			logger.error("[AnsiApprFindDAO]getRecvingCount error", ex);
			rc = 2005;
		}
		finally{
			tm.closeConnection(rs, pstmt);
		}
		
		if (logger.isDebugEnabled())
			logger.debug(new StringBuffer().append("[AnsiOrgFindDAO]getRecvingCount Start userId =").append(userId.toString()).append(" rc =").append(rc).append(" cnt = ").append(cnt.getValue()).toString());
		
		return rc;
	}
	
	/**
	 * True when the document is public, or when the user or department has a DOCAUTH row with
	 * BODYVIEW '1'. The PUBLICATION column is read first through the factory's approval find DAO,
	 * and a value of 49 returns true without reading DOCAUTH. Otherwise any failure gives false,
	 * so false can mean either no permission or no answer.
	 */
	public boolean isDocumentAuthByID(TManagerIF tm, HS_ID hsApprID, HS_ID hsUserID, HS_ID hsDeptID) {
		
		int rc = 0;
		boolean isExist = false;
		
		ApprovalInfo ai = new ApprovalInfo();
		// Setting bit 9 makes the approval read select PUBLICATION, which case 9 stores in
		// cPublication.
		ai.bs.set(9);
		DAOFactory.getDAOFactory().getApprFindDAO().getApprovalInfoByApprID(tm, hsApprID, ai);
		
		if (ai.cPublication == 49) //Public 문서라면
			return true;
		
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		
		if (logger.isDebugEnabled())
			logger.debug(new StringBuffer().append("isDocumentAuthByID Start hsApprID=").append(hsApprID).append(", hsUserID=").append(hsUserID).append(", hsDeptID=").append(hsDeptID).toString());
		
		rc = tm.openConnection();
		
		if (rc == 0) {
			try {
				pstmt = tm.prepareStatement(SQL_GET_DOCAUTH_BODYVIEW_BY_ID);
				pstmt.setString(1, hsApprID.toString());
				// The user ID is matched against owners of type '3' and the department ID against
				// owners of type '2', as the OR in the SQL pairs them.
				pstmt.setString(2, hsUserID.toString());
				pstmt.setString(3, hsDeptID.toString());
				
				rs = pstmt.executeQuery();
				
				if (rs.next())
					isExist = true;
				else
					isExist = false;
			}	
			catch (SQLException e) {
				logger.error("DB Processing error", e);
				rc = 20000 + e.getErrorCode();
			}
			finally {
				tm.closeConnection(rs, pstmt);
			}
		}
		else {
			logger.error(new StringBuffer().append("DocAuth table open error rc =").append(rc).toString());
		}
		
		if (logger.isDebugEnabled())
			logger.debug(new StringBuffer().append("isDocumentAuthByID End hsApprID =").append(hsApprID).append(" rc =").append(rc).toString());
		
		return isExist;
	}	

	/**
	 * Appends one DocAuthInfo per row from the current row on, reading the nine columns by
	 * position. An SQLException ends the loop, keeps rows already added and returns 20000 plus the
	 * driver code.
	 */
	private int fetchDocumentAuthInfo(ResultSet rs, ArrayList aDocumentAuthList)
	{
		int rc = 0;
		try {
			do
			{
				DocAuthInfo da = new DocAuthInfo();
				da.hsApprID = DAOUtil.getHS_ID(rs, 1, da.hsApprID);
				da.hsOwnerID = DAOUtil.getHS_ID(rs, 2);
				da.szOwnerName = DAOUtil.getString(rs, 3);
				da.cOwnerType = DAOUtil.getByte(rs, 4);
				da.cAuthMng = DAOUtil.getByte(rs, 5);
				da.cListView = DAOUtil.getByte(rs, 6);
				da.cBodyView = DAOUtil.getByte(rs, 7);
				da.cBodyModify = DAOUtil.getByte(rs, 8);
				da.cBodyDelete = DAOUtil.getByte(rs, 9);
				aDocumentAuthList.add(da);
			}
			while(rs.next());
		}
		catch (SQLException e) {
			rc = (20000 + e.getErrorCode());
			logger.error("Cannot fetch documentauth info!", e);
		}
		return rc;
	}

	/**
	 * Appends the approval's DOCAUTH rows whose BODYVIEW is '1'; returns 0 with an unchanged list
	 * when there are none.
	 */
	public int getDocumentAuthInfoByApprID(TManagerIF tm, HS_ID hsApprID, ArrayList aDocumentAuthList)
	{

		int rc = 0;
		PreparedStatement pstmt = null;
		ResultSet rs            = null;
		ArrayList aParam        = new ArrayList();

		if(logger.isDebugEnabled()) {
			logger.debug(new StringBuffer()
				.append("[getDocumentAuthInfoByApprID] Start hsApprID=").append(hsApprID.toString())
				.toString());
		}
		pstmt = tm.getPreparedStatement(SQL_GET_DOCUMENTAUHT_BY_APPRID);

		try {
			aParam.add(hsApprID.toString());
			DAOUtil.set(pstmt, aParam);

			rs = pstmt.executeQuery();
			if(rs.next()) {
				rc = fetchDocumentAuthInfo(rs, aDocumentAuthList);
			}
		}
		catch (SQLException sqle) {
			logger.error("[getDocumentAuthInfoByApprID] DB Processing error", sqle);
			rc = 20000 + sqle.getErrorCode();
		}
		catch (Exception ex) {
			logger.error("[getDocumentAuthInfoByApprID] Exception", ex);
			rc = 3000;
		}
		finally {
			tm.closeConnection(rs, pstmt);
		}

		if (logger.isDebugEnabled())
		logger.debug(new StringBuffer()
			.append("[getDocumentAuthInfoByApprID] End hsApprID =").append(hsApprID.toString())
			.append(",rc =").append(rc).toString());
		return rc;
	}

	/**
	 * 문서권한 소유자 이름을 ';'로 이어 붙인 문자열로 돌려준다. (소유자 유형 50은 앞에 '$'를 붙인다)
	 */
	public String getDocumentAuthInfoNameStringByApprID(TManagerIF tm, HS_ID hsApprID)
	{

		// Reads the approval's DOCAUTH rows with BODYVIEW '1' and joins the owner names, each
		// followed by ';', with '$' before names whose owner type is 50: owners A (type 50) and B
		// give "$A;B;". No rows, or a failure, gives ""; rc is only logged.
		int rc = 0;
		PreparedStatement pstmt = null;
		ResultSet rs            = null;
		ArrayList aParam        = new ArrayList();
		String DocAuthName      = "";
		ArrayList aDocumentAuthList =new ArrayList();

		if(logger.isDebugEnabled()) {
			logger.debug(new StringBuffer()
				.append("[getDocumentAuthInfoNameStringByApprID] Start hsApprID=").append(hsApprID.toString())
				.toString());
		}
		pstmt = tm.getPreparedStatement(SQL_GET_DOCUMENTAUHT_BY_APPRID);

		try {
			aParam.add(hsApprID.toString());
			DAOUtil.set(pstmt, aParam);

			rs = pstmt.executeQuery();
			if(rs.next()) {
				rc = fetchDocumentAuthInfo(rs, aDocumentAuthList);
			}
		}
		catch (SQLException sqle) {
			logger.error("[getDocumentAuthInfoNameStringByApprID] DB Processing error", sqle);
			rc = 20000 + sqle.getErrorCode();
		}
		catch (Exception ex) {
			logger.error("[getDocumentAuthInfoNameStringByApprID] Exception", ex);
			rc = 3000;
		}
		finally {
			tm.closeConnection(rs, pstmt);
		}

		int aSize=aDocumentAuthList.size();
		DocAuthInfo docAuthInfo= new DocAuthInfo();
	    for(int i=0; i<aSize; i++){
	    	 docAuthInfo=(DocAuthInfo)aDocumentAuthList.get(i);
             if(docAuthInfo.cOwnerType==50){
            	 DocAuthName += "$";
             }
             // Every name, including the last, is followed by ';', so a non-empty result always
             // ends with it.
             DocAuthName += docAuthInfo.szOwnerName+";";
        }

		if (logger.isDebugEnabled())
			logger.debug(new StringBuffer()
				.append("[getDocumentAuthInfoNameStringByApprID] End hsApprID =").append(hsApprID.toString())
				.append(" DocAuthname=").append(DocAuthName)
				.append(",rc =").append(rc).toString());
			return DocAuthName;

	}

	/**
	 * 문서 ID 목록의 순서대로 각 문서의 공개여부(PUBLICATION)를 results에 담는다.
	 */
	 public int getPublication(TManagerIF tm, ArrayList aHsApprID, ArrayList results) {

  		// Fills results with the PUBLICATION value of each ID, in the order of aHsApprID, as a
  		// one-character string: a stored byte 49 becomes "1". An ID with no APPROVAL row gets a
  		// null entry, and a repeated ID gets its value at each position.
  		if(logger.isDebugEnabled()) {
  			logger.debug(new StringBuffer()
  				.append("[AnsiApprFindDAO.getPublication] START, aHsApprID.size() = ")
  				.append(aHsApprID.size()).toString()
  			);
  		}

		int rc = 0 ;

		ResultSet rs = null ;
		PreparedStatement pstmt = null ;

		try
		{
			String szSQL = MessageFormat.format(
								"SELECT APPRID, PUBLICATION FROM APPROVAL WHERE APPRID IN ( {0} )"
								, new Object[]{ DAOUtil.getInParamSQLString(aHsApprID.size()) }
					  );

			pstmt = tm.getPreparedStatement(szSQL);
			if(logger.isDebugEnabled()) logger.debug("[AnsiApprFindDAO.getPublication] sql = " + szSQL);

			if (pstmt != null)
			{
				// Rows arrive in database order, so values are first collected by ID and then laid
				// out in request order. The lookup relies on HS_ID's equals and hashCode matching
				// the IDs built from the result set.
				HashMap map = new HashMap();

				HS_ID hsApprID = null ;
				for (int i = 0, iEnd = aHsApprID.size(); i < iEnd; i++)
				{
					hsApprID = (HS_ID) aHsApprID.get(i);
					if(logger.isDebugEnabled()) {
						logger.debug(new StringBuffer()
							.append("[AnsiApprFindDAO.getPublication] param add = ")
							.append(hsApprID.toString()).toString()
					    );
					}
					// Placeholder i+1 takes the i-th requested ID, matching the count given to
					// getInParamSQLString.
					pstmt.setString(i+1, hsApprID.toString());
				}

				rs = pstmt.executeQuery();

				String rs_pub = null;
				HS_ID rs_apprid = null;
				while(rs.next())
				{
					rs_apprid = DAOUtil.getHS_ID(rs, 1) ;
					rs_pub = String.valueOf( (char)DAOUtil.getByte(rs, 2) );

					map.put( rs_apprid, rs_pub);
				}

				for ( int k = 0, kEnd = aHsApprID.size(); k < kEnd; k++)
				{
					hsApprID = (HS_ID) aHsApprID.get(k);
					results.add( (String)map.get(hsApprID));
				}

				if (logger.isDebugEnabled())
				{
					DAOUtil.dumpSQL(logger, "AnsiApprFindDAO.getPublication" , szSQL, aHsApprID);
					for ( int j = 0, jEnd = results.size(); j < jEnd; j++)
					{
						logger.debug("[AnsiApprFindDAO.getPublication] RESULT["+ j + "] = " + (String)results.get(j));
					}
				}
			}
			else
			{
				rc = 4002 ;
				EL.DisplayErrorCode(
						rc,
						"tm.getPreparedStatement() is failed.",
						"[AnsiApprFindDAO.getPublication]"
				);
			}
		}
		catch (SQLException e)
		{
			rc = 20000 + e.getErrorCode();
			EL.DisplayErrorCode(
					rc,
					"SQLException occurred.",
					"[AnsiApprFindDAO.getPublication]",
					e
			);
		}
		finally
		{
			tm.closeConnection(rs, pstmt);
		}

		if (logger.isDebugEnabled()) {
			logger.debug(new StringBuffer()
				.append("[AnsiApprFindDAO.getPublication] END, rc = ")
				.append(rc).toString());
		}

		return rc;
	}


	/**
	 * 발신결재의 원문문서의 기안일자를 가져오는 함수
	 * @param hsOrgApprID
	 */
	public HDDate getDraftDateByOrgApprID(TManagerIF tm, HS_ID hsOrgApprID){

		// The argument is bound as an APPRID: the query finds that approval's ORGAPPRID and
		// returns the draft date of the approval it names. A new HDDate is returned when either
		// row is missing or on failure.
		if(logger.isDebugEnabled())
			logger.debug(new StringBuffer()
				.append("[AnsiApprFindDAO] getDraftDateByOrgApprID Start hsApprID =").append(hsOrgApprID)
				.toString());	

		int rc = 0;
		HDDate tDraftDate = new HDDate();
		String query =
					"select draftdate from approval where apprid in (select orgapprid from approval where apprid = ? )";

		PreparedStatement pstmt	= null;
		ResultSet rs = null;

		try{
			rc = tm.openConnection();
			if(rc == 0){
				pstmt = tm.prepareStatement(query);
				pstmt.setString(1,hsOrgApprID.toString());
				rs = pstmt.executeQuery();
				if(rs.next()){
					tDraftDate = DAOUtil.getHDDate(rs, 1);
				}
			}
		}
		catch(SQLException e){
			logger.error(new StringBuffer()
				.append("[AnsiApprFindDAO] SQLException occured..").append(query)
				.append(" , ").append(tDraftDate.toString())
				.toString());
		}
		finally{
			tm.closeConnection(rs, pstmt);
		}

		if(logger.isDebugEnabled())
			logger.debug("[AnsiApprFindDAO] getDraftDateByOrgApprID is End");

		return tDraftDate;
	}

	/**
	 * 기안자의 문서의 기안일자를 가져오는 함수
	 * @param hsApprID
	 */
	public HDDate getDraftDateByApprID(TManagerIF tm, HS_ID hsApprID){

		// Returns the approval's own DRAFTDATE, or a new HDDate when there is no row or a failure.
		if(logger.isDebugEnabled())
			logger.debug(new StringBuffer()
				.append("[AnsiApprFindDAO] getDraftDateByApprID Start hsApprID =").append(hsApprID)
				.toString());
		
		int rc = 0;
		HDDate tDraftDate = new HDDate();
		String query = "select draftdate from approval where apprid = ? ";
		PreparedStatement pstmt	= null;
		ResultSet rs = null;

		try{
			rc = tm.openConnection();
			if(rc == 0){
				pstmt = tm.prepareStatement(query);
				pstmt.setString(1,hsApprID.toString());
				rs = pstmt.executeQuery();
				if(rs.next()){
					tDraftDate = DAOUtil.getHDDate(rs, 1);
				}
			}
		}
		catch(SQLException e){
			logger.error(new StringBuffer()
				.append("[AnsiApprFindDAO] SQLException occured..").append(query)
				.append(" , ").append(tDraftDate.toString())
				.toString());
		}
		finally{
			tm.closeConnection(rs, pstmt);
		}

		if(logger.isDebugEnabled())
			logger.debug("[AnsiApprFindDAO] getDraftDateByApprID is End");

		return tDraftDate;
	}

	/**
	* 발신문서 ID로 부서합의(결재유형 4) 문서 ID 목록을 가져온다.
	* @param orgApprID	:	발신문서 ID
	* @param ids	:	부서합의 문서 ID 목록 (출력)
	* @return error code
	*/
    public int getCompletedDeptAgreeApprID(TManagerIF tm, HS_ID orgApprID, ArrayList ids)
    {

 		// Appends the APPRID of every approval with this ORGAPPRID and APPROVALTYPE 4 to ids, as
 		// strings. Returns 3202 when ids is still empty afterwards, so an incoming list that
 		// already has entries never yields 3202. SQL errors give 20000 plus the driver code and
 		// other exceptions give 3000.
 		if(logger.isDebugEnabled())
   			logger.debug(new StringBuffer()
   						  .append("[AnsiApprFindDAO] getCompletedDeptAgreeApprID Start orgApprID =").append(orgApprID)
   						  .toString());

		int rc = 0;
		PreparedStatement pstmt	= null;
		ResultSet         rs    = null;

		try{
		    pstmt = tm.getPreparedStatement(SQL_COMPLETED_DEPT_AGREE_APPRID);
          		    
            if(null != pstmt){
        	    pstmt.setString(1, orgApprID.toString());
        	    pstmt.setInt   (2, 4);
			    rs = pstmt.executeQuery();
			    while(rs.next()){
			    	ids.add(new HS_ID(rs.getString(1)).toString());
			    }
			    if(ids.size()==0){
			    	rc = 3202;
			    }
            }
		}
		catch(SQLException e){
			rc = 20000 + e.getErrorCode();
			logger.error(new StringBuffer()
							.append("[AnsiApprFindDAO] SQLException occured..").append(SQL_COMPLETED_DEPT_AGREE_APPRID)
							.append(" , ").append(orgApprID.toString())
							.toString());
		} 
		catch(Exception e){
			logger.error(new StringBuffer()
							.append("[AnsiApprFindDAO] SQLException occured..").append(SQL_COMPLETED_DEPT_AGREE_APPRID)
							.append(" , ").append(orgApprID.toString())
							.toString(),e);
			rc = 3000;
		}
		finally{
			tm.closeConnection(rs, pstmt);
		}

		if(logger.isDebugEnabled())
          logger.debug("[AnsiApprFindDAO] getCompletedDeptAgreeApprID is End");

		return rc;
 	}

    /**
	 * 해당 ID가 소유자인 모든 DocAuth를 삭제한다.
	 * 사용자 ID이고 라이센스가 없으면 아무것도 하지 않고 true를 돌려준다.
	 * @param hsID
	 * @return 삭제 성공 여부
	 */
	public boolean deleteDocAuthByDeleteUser(HS_ID hsID){
		// Deletes every DOCAUTH row owned by hsID inside its own transaction manager from
		// TManagerFactory, not a caller's tm. A user ID without the licence property skips the
		// delete and returns true. False means the connection, queueing or execution failed.
		int rc = 0;
		boolean flag = true;
		
		if(!checkDocAuthLicense(hsID))
			return flag;
		
		if(logger.isDebugEnabled())
			logger.debug(new StringBuffer()
				.append("[AnsiApprFindDAO]deleteDocAuthByDeleteUser() START : hsID=").append(hsID)
				.toString());

		TManagerIF tm = TManagerFactory.getInstance();
		ArrayList aParam = new ArrayList();

		rc = tm.openConnection();
		if(rc != 0) {
			logger.error(new StringBuffer()
				.append("[AnsiApprFindDAO]deleteDocAuthByDeleteUser().openConnection() : rc =").append(rc)
				.toString());
			return false;
		}

		try {
			aParam.add(hsID.toString());

			// addTransaction only queues the statement; exeTransaction runs it, and only after the
			// queue step succeeded.
			rc = tm.addTransaction("DELETE FROM DOCAUTH WHERE OWNERID =?", aParam);
			if(rc == 0 ) {
				rc = tm.exeTransaction();
				if( rc != 0 ) {
					logger.error(new StringBuffer()
						.append("[AnsiApprFindDAO]deleteDocAuthByDeleteUser().exeTransaction() : rc =").append(rc)
						.toString());
					flag = false;
				}
			}
			else {
				logger.error(new StringBuffer()
					.append("[AnsiApprFindDAO]deleteDocAuthByDeleteUser().addTransaction : rc =").append(rc)
					.toString());
				flag = false;
			}
		}
		catch (Exception e) {
			rc = 3000;
			flag = false;
			EL.DisplayErrorCode(rc,
								"SQL :DELETE FROM DOCAUTH WHERE OWNERID =?",
								"[AnsiApprFindDAO]deleteDocAuthByDeleteUser()",
								e);
		}
		finally {
			// Closes the connection opened above on every path after it, including failed
			// transactions.
			tm.closeConnection();
		}

		if(logger.isDebugEnabled())
			logger.debug(new StringBuffer()
				.append("[AnsiApprFindDAO]deleteDocAuthByDeleteUser() END : rc =").append(rc)
				.toString());
		return flag;
	}
	
	/**
	 * 사용자 ID인 경우 ESN3 라이센스가 있는지 확인한다.
	 * @param hsID
	 * @return 라이센스가 없는 사용자 ID이면 false
	 */
	private boolean checkDocAuthLicense(HS_ID hsID) {
		// Only user IDs are checked: they pass when the licence system property equals "lic". Any
		// other ID passes without the property being read. An unset property reads as null and
		// fails the check.
		if(hsID.isUserID()) {
		    String useESN3 = (String)System.getProperty("jhoms.system.license.esn3");
		    if(logger.isDebugEnabled())
		    	logger.debug(new StringBuffer()
		    		.append("[AnsiApprFindDAO]checkDocAuthLicense : useESN3=").append(useESN3).toString()
		    		);
		    if(!"lic".equals(useESN3)) {
		    	logger.debug("[AnsiApprFindDAO]checkDocAuthLicense : useESN3 END, 라이센스가 없습니다. (3430)");
		    	return false;
		    }
		}
	    return true;
	 }


	/**
	 * 문서의 결재 프로세스 변수를 변수명으로 가져오기
	 * @param tm
	 * @param hsApprID
	 * @param szVarName
	 * @return error code
	 */
	public int getApprProcVariableByVarName(TManagerIF tm, HS_ID hsApprID, String szVarName, ApprProcVariableInfo apvi)
	{
		// Reads one process variable by name into apvi. Returns 0 when found, 3202 when absent,
		// 20000 plus the driver code on SQLException and 3000 on other exceptions.
		int rc = 3000;

		StringBuffer sbQuery = new StringBuffer();
	   
		PreparedStatement pstmt	= null;
		ResultSet rs = null;

		if(logger.isDebugEnabled()) {
			logger.debug(new StringBuffer()
			.append("[AnsiApprFindDAO.getApprProcVariableByVarName] START. hsApprID:").append(hsApprID)
			.append(", szVarName:").append(szVarName)
			.toString());
		}

		sbQuery.append("SELECT APPRID, VARNAME, VARVALUE FROM APPRPROCVARIABLE WHERE APPRID = ? AND VARNAME = ? ");

		try{
		   rc = tm.openConnection();
		   if(rc == 0) {
		   		pstmt = tm.prepareStatement(sbQuery.toString());
				pstmt.setString(1, hsApprID.toString());
				pstmt.setString(2, szVarName);
			
				rs = pstmt.executeQuery();
				if(rs.next()) {
					fetchApprProcVariableInfo(rs, apvi);
					rc = 0;
				}
				else {
					rc = 3202;
				}
			}
		}
		catch(SQLException e){
			rc = 20000 + e.getErrorCode();
			EL.DisplayErrorCode(
				rc, 
				"Cannot get ApprProcVariableInfo by id!", 
				"[AnsiApprFindDAO.getApprProcVariableByVarName]", 
				e);
		}
		catch(Exception e)
		{
			rc = 3000;
			EL.DisplayErrorCode(
				rc, 
				"ApprProcVariable Table error", 
				"[AnsiApprFindDAO.getApprProcVariableByVarName]", 
				e);
		}
		finally{
			tm.closeConnection(rs, pstmt);
		}

		if(logger.isDebugEnabled()) {
			logger.debug(new StringBuffer()
				.append("[AnsiApprFindDAO.getApprProcVariableByVarName] END. rc:").append(rc)
				.toString());
		}

		return rc;
	}

	/**
	 * 원문기안에 대한 최종문서목록에서 기안형태가 최종문서인것만 APPRID를 가져온다.
	 * @param hsOrgApprID
	 * @param hsComplianceApprID (출력)
	 * @return error code
	 */
	public int getComplianceApprIDByOrgApprID(TManagerIF tm, HS_ID hsOrgApprID, HS_ID hsComplianceApprID)
	{
		// Stores the APPRID of the first approval with this ORGAPPRID and APPROVALTYPE 16 in the
		// holder. Returns 3202 when there is none and 4004 when the connection fails. The
		// HS_ID-returning overload runs the same query but reports no code.
		if(logger.isDebugEnabled())
		logger.debug(new StringBuffer()
			.append("[AnsiApprFindDAO.getComplianceApprIDByOrgApprID] START, hsOrgApprID = ")
			.append(hsOrgApprID).toString());
		
		int rc = 0;
		String query = "select apprid from approval where orgapprid = ? AND approvaltype = 16";

		PreparedStatement pstmt	= null;
		ResultSet rs = null;

		try{
			rc = tm.openConnection();
			if(GWConstants.isSuccess(rc)){
				pstmt = tm.prepareStatement(query);
				pstmt.setString(1, hsOrgApprID.toString());
				rs = pstmt.executeQuery();
		        if(rs.next()){
					hsComplianceApprID.set(rs.getString(1)); // only first apprid is needed.
				}
				else{
					rc = 3202;
				}
			}
			else{
				rc = 4004;
			}
		}
		catch(SQLException e){
			rc = 20000 + e.getErrorCode();
			EL.DisplayErrorCode(
				rc,
				new StringBuffer().append("SQLException occured..").append(query).toString(),
				"[AnsiApprFindDAO.getComplianceApprIDByOrgApprID]"
			);
		}
		finally{
			tm.closeConnection(rs, pstmt);
		}

		if(logger.isDebugEnabled()) {
			logger.debug(new StringBuffer()
				.append("[AnsiApprFindDAO.getComplianceApprIDByOrgApprID] END, rc = ")
				.append(rc).toString());
		}
		return rc;
	}	

}
