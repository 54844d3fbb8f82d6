/*
 * Builds audit records for an approval document by turning its data into SQL statements for the
 * EAUDIT and EAUDIT_PARTICIPANT tables, each passed to the caller's TManagerIF through
 * addTransaction. insertEAudit gathers one EAUDIT row from several sources: ApprovalInfo fields, a
 * business unit code cut from the classification number, unit and folder names looked up through
 * DAOs, and, for rejected documents, a comment read from the document's hox XML.
 * insertAllEAuditParticipant reuses the SQL that DMLMaker produces for a participant and retargets
 * it at EAUDIT_PARTICIPANT. deleteEAuditDataByApprID queues deletes of both tables' rows for one
 * approval ID. Every method is static, and the only state shared between them is the logger.
 */
package com.hs.gw.ext.atorkr.bizproc;

import com.hs.action.util.HDDate;
import com.hs.frmwk.fastfs.util.StringUtils;
import com.hs.frmwk.hnet.StringHolder;
import com.hs.frmwk.xml.dom.Element;
import com.hs.frmwk.xml.dom.util.XPathUtil;
import com.hs.gw.GWConstants;
import com.hs.gw.TaskFailException;
import com.hs.gw.appr.bizproc.ApprUtil;
import com.hs.gw.appr.bizproc.HoxDomUtil;
import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.appr.info.ParticipantInfo;
import com.hs.gw.cabinet.bizunit.dao.BizUnitFindDAOIF;
import com.hs.gw.cabinet.bizunit.info.BizUnitInfo;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.dao.DAOFactory;
import com.hs.gw.common.dao.DMLMaker;
import com.hs.gw.common.dao.util.DAOUtil;
import com.hs.gw.common.log.EL;
import com.hs.gw.send.info.SendInfo;
import com.hs.gw.service.fldr.dao.FldrFindDAOIF;
import com.hs.gw.service.fldr.info.FldrInfo;
import com.hs.gw.service.tmanager.TManagerIF;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Static helpers only; callers supply the transaction manager, so this class opens and commits
 * nothing itself.
 */
public class AtorkrUtil
{
    static Logger logger = Logger.getLogger(AtorkrUtil.class);

    /**
     * 결재문서의 모든 결재자를 EAUDIT_PARTICIPANT 에 추가한다.
     */
    public static int insertAllEAuditParticipant(TManagerIF tm, ApprovalInfo ai)
    {
        int rc = 0;
        if(logger.isDebugEnabled()) logger.debug("[AtorkrUtil.insertAllEAuditParticipant] START");
        
        // An empty participant list skips the loop, and the method returns 0.
        List participants = ApprUtil.getAllParticipant(ai);

        ParticipantInfo pi = null; 
        int iEnd = participants.size();
        for(int i = 0; i < iEnd; i++ )
        {
            pi = (ParticipantInfo)participants.get(i);
            rc = AtorkrUtil.insertEAuditParticipant(tm, pi);
            // The loop stops at the first participant whose SQL could not be built and returns
            // that code. Inserts already handed to tm for earlier participants are not withdrawn
            // here.
            if(!GWConstants.isSuccess(rc))
            {
                EL.DisplayErrorCode(rc, "DMLMaker.getSql() is failed.", "[AtorkrUtil.insertEAuditParticipant]");
                break;                
            }
            else if( logger.isDebugEnabled() ) logger.debug("[AtorkrUtil.insertEAuditParticipant] SUCCESS!!!");
        }          
        
        if(logger.isDebugEnabled()) logger.debug(new StringBuffer().append("[AtorkrUtil.insertAllEAuditParticipant] END, rc = ").append(rc).toString());
        return rc;
    }

    /**
     * 결재자 한 명을 EAUDIT_PARTICIPANT 에 추가한다.
     */
    private static int insertEAuditParticipant(TManagerIF tm, ParticipantInfo pi)
    {
        // Returns the DMLMaker status. When it fails, nothing is queued for this participant.
        int rc = 0;
        if(logger.isDebugEnabled()) logger.debug("[AtorkrUtil.insertEAuditParticipant] START");

        // PARTICIPANT 용 INSERT 문을 만들어 EAUDIT_PARTICIPANT 로 바꾼다.
        ArrayList aParm = new ArrayList();
        StringHolder shSql = new StringHolder();

        // INSERT 문을 만들기 위해 OPType 을 잠시 바꾸고 끝나면 되돌린다.
        int nOPTypeBackup = pi.GetOPType();
        // The operation type is forced to 1 so DMLMaker emits an INSERT; the caller's value is
        // saved just above so it can be put back.
        pi.setOPType(1);
        
        // DMLMaker fills shSql with the statement text and aParm with its bind values in
        // placeholder order.
        rc = DMLMaker.getSql(pi, shSql, aParm);        

        if(GWConstants.isSuccess(rc))
        {
            String sql = shSql.getValue();
            // Only the table name in the SQL text is rewritten, so the bind values in aParm still
            // line up with the placeholders.
            sql = StringUtils.replace(sql, "PARTICIPANT", "EAUDIT_PARTICIPANT");
            tm.addTransaction(sql, aParm);
            if(logger.isDebugEnabled()) DAOUtil.dumpSQL(logger, "[AtorkrUtil.insertEAuditParticipant]", sql, aParm);
        }
        // The restore runs whether or not getSql succeeded, so the caller's ParticipantInfo always
        // leaves with its original operation type.
        pi.setOPTypeEnforce(nOPTypeBackup);
        
        if(logger.isDebugEnabled()) logger.debug(new StringBuffer().append("[AtorkrUtil.insertEAuditParticipant] END, rc = ").append(rc).toString());
        return rc;
    }
    
    /**
     * 결재문서의 EAUDIT, EAUDIT_PARTICIPANT 데이터를 삭제한다.
     */
    public static int deleteEAuditDataByApprID( TManagerIF tm, HS_ID hsApprID)
    {     
        // rc is not changed by the loop, so this method returns 0 whatever addTransaction reports.
        int rc = 0;
        if(logger.isDebugEnabled()) logger.debug(new StringBuffer().append("[AtorkrUtil.deleteEAuditDataByApprID] START, hsApprID = ").append(hsApprID).toString());
        
        ArrayList aParam = new ArrayList();
        // Each row pairs a table with a WHERE clause. Both clauses have a single placeholder, so
        // the one-element aParam list serves both statements.
        String aTableKey[][] = { { "EAUDIT", "APPRID = ?" }, { "EAUDIT_PARTICIPANT", "APPRID = ?" }, };

        // For the pair {"EAUDIT", "APPRID = ?"} the pattern yields "DELETE FROM EAUDIT WHERE
        // APPRID = ?".
        MessageFormat sqlform = new MessageFormat("DELETE FROM {0} WHERE {1}");
        
        // The approval ID is bound as its string form.
        aParam.add(hsApprID.toString());
        int iEnd = aTableKey.length;
        for(int i=0; i < iEnd; i++)
        {
            tm.addTransaction(true, sqlform.format(aTableKey[i]).toString(), aParam );
            if(logger.isDebugEnabled()) DAOUtil.dumpSQL(logger, "[AtorkrUtil.deleteEAuditDataByApprID]", sqlform.format(aTableKey[i]).toString(), aParam);
        }           
       
        if(logger.isDebugEnabled()) logger.debug(new StringBuffer().append("[AtorkrUtil.deleteEAuditDataByApprID] END, rc = ").append(rc).toString());
        return rc;
    }    
    
    /**
     * 결재문서 정보를 EAUDIT 에 추가한다.
     */
    public static int insertEAudit( TManagerIF tm, ApprovalInfo ai, SendInfo si, int nAction)
    {
        // Returns the addTransaction result, or 3000 if any step inside the try throws.
        int rc = 0;
        if(logger.isDebugEnabled()) logger.debug(new StringBuffer().append("[AtorkrUtil.insertEAudit] START, nAction = ").append(nAction).toString());            
        
        // The statement has 30 columns and 30 placeholders. The param list below must add values
        // in exactly this column order.
        String sql = "INSERT INTO EAUDIT ( APPRID, ACTION, DOCREGNO, "
                +"TITLE, DRAFTDATE, APPROVALDATE, DRAFTDEPTID, DRAFTDEPTNAME, DRAFTERNAME, "
                +"LASTSIGNERNAME, ORGDRAFTDEPTID, ORGDRAFTDEPTNAME, BIZUNITCD, BIZUNITNAME, "
                +"FOLDERID, FLDRNAME, PUBLICATION, APPROVALTYPE, APPROVALSTATUS, "
                +"PASSWORDFLAG, RECEIVERS, DRAFTSRC, WORDTYPE, "
                +"HAND, AUDITMARK, AUDITREMARK, MODIFYDOC, "
                +"RETURNREMARK, RETURNHISTORY, INDEXDATE " 
                + " ) VALUES ( ?, ?, ?, "
                +"?, ?, ?, ?, ?, ?, "
                +"?, ?, ?, ?, ?, "
                +"?, ?, ?, ?, ?, "
                +"?, ?, ?, ?, "
                +"?, ?, ?, ?, "
                +"?, ?, ?  "
                + " )";

        String szBizUnitCD = "";
        String szBizUnitName = "";
        // getBizUnitName and getFldrName throw TaskFailException on lookup failure; it is caught
        // below like any other exception. Because addTransaction is the last step, a failure
        // during preparation queues no EAUDIT row.
        try
        {
            // If the classification number is too short, the code is empty, and getBizUnitName
            // then returns an empty name without querying.
            szBizUnitCD = getBizUnitCD(ai.getSzClassificationNo());
            szBizUnitName = getBizUnitName(tm, szBizUnitCD, ai.getHsSaveDeptID());
            ArrayList param = new ArrayList(29);
            param.add(ai.getHsApprID().toString()); // APPRID
            param.add(new Integer(nAction)); // ACTION
            param.add(ai.getSzDocRegNo()); // DOCREGNO
            param.add(ai.getSzTitle()); // TITLE
            param.add(ai.gettDraftDate().toSqlDate()); // DRAFTDATE
            param.add(ai.gettApprovalDate().toSqlDate()); // APPROVALDATE
            param.add(ai.getHsDraftDeptID().toString()); // DRAFTDEPTID
            param.add(ai.getSzDraftDeptName()); // DRAFTDEPTNAME
            param.add(ai.getSzDrafterName()); // DRAFTERNAME
            param.add(getLastSignerName(ai)); // LASTSIGNERNAME
            param.add(ai.getHsOrgDraftDeptID().toString()); // ORGDRAFTDEPTID
            param.add(ai.getSzOrgDraftDeptName()); // ORGDRAFTDEPTNAME
            param.add(szBizUnitCD); // BIZUNITCD
            param.add(szBizUnitName); // BIZUNITNAME
            param.add(ai.getHsFolderID().toString()); // FOLDERID
            param.add(getFldrName(tm, ai.getHsFolderID())); // FLDRNAME
            // Byte-coded flags are cast to char and stored as one-character strings.
            param.add(new Character((char)ai.getcPublication()).toString()); // PUBLICATION
            param.add(new Integer(ai.getUlApprovalType())); // APPROVALTYPE
            param.add(new Integer(ai.getUlApprovalStatus())); // APPROVALSTATUS
            param.add(new Character((char)ai.getcPasswordFlag()).toString()); // PASSWORDFLAG
            param.add(ai.getSzReceivers()); // RECEIVERS
            param.add(new Character((char)ai.getcDraftSrc()).toString()); // DRAFTSRC
            param.add(new Character((char)ai.getcWordType()).toString()); // WORDTYPE
            // 양식명이 청렴이행심사평가서로 시작하면 HAND 를 Y로
            param.add((isPureAuditDoc(ai.szFormName) ? "Y": "N")); // HAND
            param.add(getAuditMask(ai.cAuditType));  // AUDITMARK
            param.add(ai.hasAuditOpinion() ? "Y" : "N"); // AUDITREMARK
            param.add(ai.isModifyDoc() ? "Y" : "N"); // MODIFYDOC
            
            // RETURNREMARK, RETURNHISTORY: 회수(5)이면 회수사유, 반려이면 반려코멘트
            if ( 5 == nAction ) {
                if ( si.haveReturnComment() ) {
                    param.add( "Y" );
                    param.add( si.szReturnComment );
                } else {
                    param.add( "N" );
                    param.add( "" );
                }                
            } else if( ai.isRejected() && ai.hasOpinion() ) {
                param.add( "Y" );
                param.add(  getRejectComment( tm, ai.hsApprID ) );
            } else {
                param.add( "N" );
                param.add( "" );
            }

            
            // INDEXDATE is the time this row is built, not a date taken from the document.
            param.add(new HDDate().toSqlDate());   // INDEXDATE
            
            rc = tm.addTransaction(sql, param);
            DAOUtil.dumpSQL(logger, "[AtorkrUtil.insertEAudit]", sql, param);
        }
        catch ( Exception e )
        {
            rc = 3000;
            EL.DisplayErrorCode(rc, "Exception occurred.", "[AtorkrUtil.insertEAudit]", e);
        }
        
        if(logger.isDebugEnabled()) logger.debug(new StringBuffer().append("[AtorkrUtil.insertEAudit] END, rc = ").append(rc).toString());
        return rc;
    }
    
    /**
     * 최종 결재자명을 리턴한다.
     */
    private static String getLastSignerName(ApprovalInfo ai)
    {
        // Prefers the signer name held on the participant record for the last signer ID. It falls
        // back to the name stored on ApprovalInfo when the ID is null or no participant matches.
        if(logger.isDebugEnabled()) logger.debug("[AtorkrUtil.getLastSignerName] START");
        
        HS_ID hsLastSignerID = ai.getHsLastSignerID();
        if(logger.isDebugEnabled()) logger.debug(new StringBuffer().append("[AtorkrUtil.getLastSignerName] hsLastSignerID = ").append(hsLastSignerID).toString());
        
        String szLastSignerName = ai.getSzLastSignerName();
        
        if(!hsLastSignerID.isNullID())
        {
            ParticipantInfo signer = ai.getParticipantInfo(ai.getHsLastSignerID());
            if(null != signer) szLastSignerName  = signer.getSignerName();
        }
        
        if(logger.isDebugEnabled()) logger.debug(new StringBuffer().append("[AtorkrUtil.getLastSignerName] END, szLastSignerName = ").append(szLastSignerName).toString());
        return szLastSignerName;
    }

    private static String getReturnRemark(ApprovalInfo ai, int nAction)
    {
        String result = "N";
        if ( 5 != nAction && ai.isRejected() && ai.hasOpinion() )
        {
            result = "Y";
        }
        
        return result;
    }
    /**
     * 기록물철명을 리턴한다.
     */
    private static String getFldrName(TManagerIF tm, HS_ID hsFldrID)
    {
        // Returns an empty name when the folder ID is null. A failed lookup throws instead of
        // returning a default.
        if(logger.isDebugEnabled()) logger.debug(new StringBuffer().append("[AtorkrUtil.getFldrName] START, hsFldrID = ").append(hsFldrID).toString());
        
        int rc = 0;
        String szFldrName = "";
        if(!hsFldrID.isNullID())
        {
            FldrInfo fi = new FldrInfo();
            fi.hsFldrID.set(hsFldrID);
            rc = getFldrInfoByFldrID(tm, fi);
            if(!GWConstants.isSuccess(rc))
            {
                EL.DisplayErrorCode(rc, new StringBuffer().append("getFldrInfoByFldrID() is failed. hsFldrID = ").append(hsFldrID).toString(), "[AtorkrUtil.getFldrName]");
                // Throwing here aborts the surrounding insertEAudit, which records this as rc
                // 3000.
                throw new TaskFailException(rc, new StringBuffer().append("[AtorkrUtil.getFldrName] getFldrInfoByFldrID() is failed. hsFldrID = ").append(hsFldrID).toString());
            }
            
            szFldrName = fi.szFldrName;
        }
        else
        {
            if(logger.isInfoEnabled()) logger.info("[AtorkrUtil.getFldrName] 기록물철코드가 존재하지 않아 기록물철명을 구할 수 없습니다.");
        }
        if(logger.isDebugEnabled()) logger.debug(new StringBuffer().append("[AtorkrUtil.getFldrName] END, szFldrName = ").append(szFldrName).toString());
        return szFldrName;
    }
    
    private static String getBizUnitName(TManagerIF tm, String szBizUnitCD, HS_ID hsDeptID)
    {
        // Mirrors getFldrName: an empty code gives an empty name, and a failed lookup throws
        // TaskFailException.
        if(logger.isDebugEnabled()) logger.debug(new StringBuffer().append("[AtorkrUtil.getBizUnitName] START, szBizUnitCD = ").append(szBizUnitCD).append(", hsDeptID = ").append(hsDeptID).toString());
        
        int rc = 0;
        String szBizUnitName = "";
        
        if(0 < szBizUnitCD.length())
        {
            BizUnitInfo bizUnitInfo = new BizUnitInfo();
            // The lookup is keyed by both the unit code and the department ID passed in, which
            // insertEAudit takes from the document's save department.
            rc = getBizUnitInfo(tm, szBizUnitCD, hsDeptID, bizUnitInfo);
            if(!GWConstants.isSuccess(rc))
            {
                EL.DisplayErrorCode(rc, new StringBuffer().append("getBizUnitInfo() is failed., szBizUnitCD = ").append(szBizUnitCD).append(", hsDeptID = ").append(hsDeptID).toString(), "[AtorkrUtil.getBizUnitName]");
                throw new TaskFailException(rc, new StringBuffer().append("[AtorkrUtil.getBizUnitName] getBizUnitInfo() is failed., szBizUnitCD = ").append(szBizUnitCD).append(", hsDeptID = ").append(hsDeptID).toString());
            }
            
            szBizUnitName = bizUnitInfo.szBizUnitName;
        }
        else
        {
            if(logger.isInfoEnabled()) logger.info("[AtorkrUtil.getBizUnitName] 단위업무코드가 존재하지 않아 단위업무코드명을 구할 수 없습니다.");
        }
        
        if(logger.isDebugEnabled()) logger.debug(new StringBuffer().append("[AtorkrUtil.getBizUnitName] END, szBizUnitName = ").append(szBizUnitName).toString());
        return szBizUnitName;
    }
    
    private static String getBizUnitCD(String szClassificationNo)
    {
        // Needs at least 16 characters and returns characters at indices 7 to 14. For example,
        // "ABCDEFG12345678Z" gives "12345678". A 15-character or null input gives an empty string.
        if(logger.isDebugEnabled()) logger.debug(new StringBuffer().append("[AtorkrUtil.getBizUnitCD] START, szClassificationNo = ").append(szClassificationNo).toString());
        String szBizUnitCD = "";
        // 분류번호의 8번째 문자부터 8자리가 단위업무코드
        int bizUnitCdLength = 8;
        // bizUnitCdLength * 2 - 1 is 15, so the test requires a length of 16 or more, enough for
        // substring(7, 15).
        if (null != szClassificationNo && szClassificationNo.length() > bizUnitCdLength * 2 - 1)
        {
            szBizUnitCD = szClassificationNo.substring( bizUnitCdLength - 1, bizUnitCdLength * 2 - 1 ); 
        }
        if(logger.isDebugEnabled()) logger.debug(new StringBuffer().append("[AtorkrUtil.getBizUnitCD] END, szBizUnitCD = ").append(szBizUnitCD).toString());
        return szBizUnitCD;
    }
    
    private static String getAuditMask(byte cAuditType)
    {
        // Maps the audit type byte to the AUDITMARK flag: 50, 51 and 52 give Y, and every other
        // value gives N.
        if(logger.isDebugEnabled()) logger.debug(new StringBuffer().append("[AtorkrUtil.getAuditMask] START, cAuditType = ").append(cAuditType).toString());

        String result = "N";
        if (
            ( 51 == cAuditType )
            || ( 50 == cAuditType )
            || ( 52 == cAuditType
            )
          )
        {
            result = "Y";
        }
        
        if(logger.isDebugEnabled()) logger.debug(new StringBuffer().append("[AtorkrUtil.getAuditMask] END, result = ").append(result).toString());
        return result;
    }

    private static int getBizUnitInfo(TManagerIF tm, String szBizUnitCode, HS_ID hsProcDeptID, BizUnitInfo info)
    {
        // Thin wrapper around the DAO: the result is written into info, and the DAO's status code
        // is returned unchanged.
        int rc = 0;
        
        if(logger.isDebugEnabled()) logger.debug(new StringBuffer().append("[AtorkrUtil.getBizUnitInfo] START, szBizUnitCode = ").append(szBizUnitCode).append(", hsProcDeptID = ").append(hsProcDeptID).toString());
        
        BizUnitFindDAOIF bizUnitFinder = DAOFactory.getDAOFactory().getBizUnitFindDAO();
        rc = bizUnitFinder.getBizUnitInfo(tm, szBizUnitCode, hsProcDeptID, info);
        
        if(logger.isDebugEnabled()) logger.debug(new StringBuffer().append("[AtorkrUtil.getBizUnitInfo] END, rc = ").append(rc).toString());
        return rc;
    }
    
    /**
     * 기록물철번호로 기록물철정보를 조회한다.
     * @param tm TManagerIF
     * @param fi FldrInfo
     * @return int
     */
    private static int getFldrInfoByFldrID(TManagerIF tm, FldrInfo fi)
    {
        // The folder ID must already be set on fi. The DAO fills the remaining fields, including
        // szFldrName, in place.
        int rc = 0;
        
        if(logger.isDebugEnabled()) logger.debug(new StringBuffer().append("[AtorkrUtil.getFldrInfoByFldrID] START, hsFldrID = ").append(fi.hsFldrID).toString());
        
        FldrFindDAOIF fldrFinder = DAOFactory.getDAOFactory().getFldrFindDAO();
        rc = fldrFinder.getFldrInfo(fi, tm);
        
        if(logger.isDebugEnabled()) logger.debug(new StringBuffer().append("[AtorkrUtil.getFldrInfoByFldrID] END, rc = ").append(rc).toString());
        return rc;
    }

    /**
     * 한줄 반려의 반려코멘트 구하기
     */
    public static String getRejectComment( TManagerIF tm, HS_ID hsApprID)
    {        
        // Returns the text of the first clientInfo comment whose type attribute is "반려". If no
        // such comment exists, it returns an empty string.
        if(logger.isDebugEnabled()) logger.debug(new StringBuffer().append("[AtorkrUtil.getRejectComment] START, hsApprID = ").append(hsApprID).toString());
        
        String szComment = "";
        // The hox path is resolved through tm, and getDomRoot throws rather than returning null,
        // so parse failures surface as TaskFailException and not as an empty comment.
        String hoxPath = HoxDomUtil.getHoxPath( tm, hsApprID );
        Element root = AtorkrUtil.getDomRoot( hoxPath, hsApprID );
        
        // 한줄 반려 데이터 획득
        ArrayList list = new ArrayList();
        // Only comment elements directly under /hox/clientInfo are considered. List order decides
        // which one wins when several match.
        XPathUtil.selectAllElements( root, "/hox/clientInfo/comment", list );
        
        Element comment = null;
        Element text = null;
        String szType = null;
        int iEnd = list.size();
        for(int i=0; i<iEnd; i++)
        {
            comment = (Element)list.get(i);
            szType = comment.getAttribute( "type" );
            
            if ( "반려".equals(szType) )
            {
                text = comment.getChild("text");
                szComment = text.getText();
                // Stops at the first match, so later reject comments are ignored.
                break;
            }
        }
        
        if(logger.isDebugEnabled()) logger.debug(new StringBuffer().append("[AtorkrUtil.getRejectComment] END, szComment = ").append(szComment).toString());
        return szComment;
    }
    
    // hox 파일을 파싱하여 루트 요소를 리턴한다.
    public static Element getDomRoot(String hoxPath, HS_ID apprId)
    {
        // Converts a null parse result into TaskFailException with code 1013, which names the
        // approval ID in its message.
        Element originalHoxDomRoot = HoxDomUtil.getDomRoot(hoxPath);
        if (originalHoxDomRoot == null)
            throw new TaskFailException(1013, 
                new StringBuffer().append("[AtorkrUtil.getDomRoot] can not parse original hox : ")
                .append(apprId).toString());
        return originalHoxDomRoot;
    }

    /**
     * 결재자 레벨이 15 이하인지 여부
     */
    private static boolean checkSancLevelOverFifteen( ParticipantInfo pi ) {
        // Returns true when the signer level is 15 or lower, despite the method name.
        if(logger.isDebugEnabled()) logger.debug(new StringBuffer().append("[AtorkrUtil.checkSancLevelOverFifteen] signerLevel = ").append( pi.getSignerLevel()).toString());
        return pi.getSignerLevel() <= 15;
    }

    /**
     * 비공식 문서도 전결 문서도 아닌지 여부
     */
    private static boolean checkDocApprovalType( ApprovalInfo ai ) {
        if(logger.isDebugEnabled()) logger.debug(new StringBuffer().append("[AtorkrUtil.checkDocApprovalType] ai.ulApprovalType = ").append( ai.getUlApprovalType() ).toString());

        // True only when the document is neither informal nor of the sanction approval type.
        return !ai.isInformalDoc() && !ai.isApprovalTypeSanctionDoc();
    }
    
    /**
     * Both conditions must hold: the participant's level is at most 15, and the document passes
     * checkDocApprovalType.
     */
    public static boolean isSangsiGamsa( ApprovalInfo ai, ParticipantInfo pi ) {
        return checkSancLevelOverFifteen( pi ) && checkDocApprovalType( ai );                               
    }

    /**
     * 양식명이 청렴이행심사평가서로 시작하는지 여부를 리턴한다.
     */
    public static boolean isPureAuditDoc(String szFormName)
    {
        // A null form name throws NullPointerException at startsWith. The match is a
        // case-sensitive prefix test on the raw string.
        if(logger.isDebugEnabled()) logger.debug(new StringBuffer().append("[AtorkrUtil.isPureAuditDoc] szFormName = ").append(szFormName).toString());
        
        return (szFormName.startsWith("청렴이행심사평가서"));
    }
}
