package com.hs.gw.appr.dao;

import com.hs.frmwk.util.PropUtils;
import com.hs.gw.appr.bizproc.ApprUtil;
import com.hs.gw.appr.bizproc.ApprovalValidation;
import com.hs.gw.appr.bizproc.FolderUtil;
import com.hs.gw.appr.info.ApprFlowInfo;
import com.hs.gw.appr.info.ApprInfo;
import com.hs.gw.appr.info.ApprProcVariableInfo;
import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.appr.info.ParticipantInfo;
import com.hs.gw.common.BizObj;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.dao.DMLMaker;
import com.hs.gw.common.dao.util.DAOUtil;
import com.hs.gw.common.log.EL;
import com.hs.gw.send.bizproc.SendUtil;
import com.hs.gw.service.tmanager.TManagerIF;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * <p>
 * <b>전자결재 관련 DAO</b>
 * <p>
 */
public class ApprDAO
{
	static Logger logger = Logger.getLogger(ApprDAO.class);
	
	/**
	 * <b>결재 관련 테이블 insert</b>
	 * <p>결재 관련 테이블 insert
	 * <p>APPROVAL, FLOW, PARTICIPANT, FLDRMBR2, APPRPROCVARIABLE, DOCUMENT, 
	 * DOCMBR, DOCAUTH, EXAMINERDETAIL
	 * @param bizObj
	 * @param tm - transaction manager
	 * @return 결과 코드
	 */	
	public static int ApprInfoSetSql(BizObj bizObj, TManagerIF tm)
	{
		int rc = 0;	
		
		ApprInfo apprInfo = (ApprInfo)bizObj;

		if(logger.isDebugEnabled()){logger.debug("[ApprDAO.ApprInfoSetSql] Start");}
		// Validation runs before any statement is queued, so nothing for this approval is added to
		// the transaction until isValidateUpdate has returned.
		ApprovalValidation.isValidateUpdate(tm, apprInfo);

		//APPROVAL
		DMLMaker.BizObjSetSql(true,bizObj, tm);

		//APPRPROCVARIABLE
		if (apprInfo.aApprProcVarInfo !=null)
		{
			int nSize = apprInfo.aApprProcVarInfo.size();
			for (int i=0;i<nSize;i++)
			{
				ApprProcVariableInfo variable = (ApprProcVariableInfo)apprInfo.aApprProcVarInfo.get(i);
				// 이미 있으면 update(2), 없으면 insert(1)
				if (true == variable.isExist(tm) )
				{
					// The op type is forced for each row: 2 updates an existing variable row, 1
					// inserts a new one. Re-saving an approval therefore does not insert a
					// duplicate variable.
					variable.setOPTypeEnforce(2);
				}
				else
				{
					variable.setOPTypeEnforce(1);
				}					
				// rc keeps only the result of the last statement issued in each loop. Earlier
				// results, and the APPROVAL insert above, are overwritten and never returned.
				rc = DMLMaker.BizObjSetSql(true,variable, tm);

			}		
		}

		//FLOW		
		if (apprInfo.aApprFlowInfo !=null)
		{
			int nSize = apprInfo.aApprFlowInfo.size();
			for (int i=0;i<nSize;i++)
			{				
				// Each flow writes its own FLOW row and then its participants, so participants are
				// always queued after their flow.
				rc = ApprFlowInfoSetSql((BizObj)apprInfo.aApprFlowInfo.get(i), tm);
			}		
		}
		else
		{
			if(logger.isDebugEnabled()){logger.debug("apprInfo.aApprFlowInfo is null");}
		}


		//DOCAUTH
		if (apprInfo.aDocAuthInfo != null)
		{
			int nSize = apprInfo.aDocAuthInfo.size();
			for (int i=0;i<nSize;i++)
			{	
				rc = DMLMaker.BizObjSetSql((BizObj)apprInfo.aDocAuthInfo.get(i), tm);
			}
		}
		else
		{
			if(logger.isDebugEnabled()){logger.debug("apprInfo.aDocAuthInfo is null");}
		}

		//DOCUMENT, DOCMBR
		if (apprInfo.aDocumentInfo !=null)
		{
			int nSize = apprInfo.aDocumentInfo.size();
			for (int i=0;i<nSize;i++)
			{	
				rc = DMLMaker.BizObjSetSql(true,(BizObj)apprInfo.aDocumentInfo.get(i), tm);
			}							
		}
		else
		{
			if(logger.isDebugEnabled()){logger.debug("apprInfo.aDocumentInfo is null");}
		}

		//EXAMINERDETAIL
		if (apprInfo.aExaminerDetailInfo !=null)
		{
			int nSize = apprInfo.aExaminerDetailInfo.size();
			for (int i=0;i<nSize;i++)
			{
				rc = DMLMaker.BizObjSetSql(true,(BizObj)apprInfo.aExaminerDetailInfo.get(i), tm);
			}
		}
		
				
		if(logger.isDebugEnabled()){logger.debug("ApprInfoSetSql End");} 	
		return rc;
	}


	/**
	 * <b>결재선 관련 테이블 insert</b>
	 * <p>결재선 관련 테이블 insert
	 * <p>FLOW, PARTICIPANT, FLDRMBR2
	 * @param bizObj
	 * @param tm - transaction manager
	 * @return 결과 코드
	 */		
	public static int ApprFlowInfoSetSql(BizObj bizObj, TManagerIF tm)
	{
		int rc = 0;	
		ApprFlowInfo apprFlowInfo = (ApprFlowInfo)bizObj;

		//FLOW		
		DMLMaker.BizObjSetSql(true,bizObj, tm);

		//PARTICIPANT
		//FLDRMBR2
		if (apprFlowInfo.aParticipantInfo !=null)
		{
			int nSize = apprFlowInfo.aParticipantInfo.size();
			for (int i=0;i<nSize;i++)
			{
				rc = DMLMaker.BizObjSetSql(true, (BizObj)apprFlowInfo.aParticipantInfo.get(i), tm);							
			}		
		}
		else
		{
			if(logger.isDebugEnabled()){logger.debug("apprFlowInfo.aParticipantInfo is null");}
		}

		return rc;
	}
	

	/**
	 * <b>전자결재ID에 대한 결재관련 모든 정보 삭제</b>
	 * <p>전자결재ID에 대한 결재관련 모든 정보를 삭제하는 메소드 
	 * <br>APPROVAL, FLOW, PARTICIPANT, APPRPROCVARIABLE, FLDRMBR
	 * @param tm - transaction manager
	 * @param hsApprID - 전자결재ID
	 * @return 0
	 */		
	public static int deleteAllInfoByApprID(TManagerIF tm, HS_ID hsApprID)
	{
		
		int rc  = 0;

		ArrayList aParam = new ArrayList();

		String aTableKey[][] =
		{
			{"APPROVAL", "APPRID = ?"},
			{"FLOW", "APPRID = ?"},
			{"PARTICIPANT", "APPRID = ?"},
			{"APPRPROCVARIABLE", "APPRID = ?"},
			{"FLDRMBR", "FLDRMBRID = ?"}
		};

		MessageFormat sqlform = new MessageFormat("DELETE FROM {0} WHERE {1}");
		//apprID 
		aParam.add(hsApprID.toString());

		int iEnd = aTableKey.length;

		for ( int i = 0 ; i < iEnd ; i++ )
		{
			// The same one-element parameter list, holding the approval id, is bound to every
			// statement. The FLDRMBR row is matched by FLDRMBRID, which is compared with that
			// approval id.
			tm.addTransaction(true,sqlform.format(aTableKey[i]).toString(),aParam);
		}

		return rc;
	}

	/**
	 * <b>전자결재ID에 대한 결재관련 서브테이블 삭제</b>
	 * <p>전자결재ID에 대한 결재관련 서브테이블 정보를 삭제하고 결재상태를 반려로 변경하는 메소드 
	 * <br>FLOW, PARTICIPANT, APPRPROCVARIABLE, FLDRMBR2, FLDRMBR, APPROVAL(update)
	 * @param tm - transaction manager
	 * @param hsApprID - 전자결재ID
	 * @return 0
	 */		
	public static int deleteSubInfoByApprID(TManagerIF tm, HS_ID hsApprID)
	{
		
		int rc  = 0;

		// This only delegates. It deletes the sub-tables, keeps the APPROVAL row and sets its
		// status to 32.
		rc = deleteInfoByApprIDUpdateApproval(tm, hsApprID);




		return rc;
	}

	/**
	 * 결재 서브테이블 정보를 삭제하고 APPROVAL의 결재상태를 반려(32)로 변경한다.
	 * @param tm TManagerIF
	 * @param hsApprID HS_ID
	 * @return int
	 */
	public static int deleteInfoByApprIDUpdateApproval(TManagerIF tm,
													   HS_ID hsApprID)
	{

		int rc  = 0;

		ArrayList aParam = new ArrayList();

		String aTableKey[][] =
		{
			{"FLOW", "APPRID = ?"},
			{"PARTICIPANT", "APPRID = ?"},
			{"APPRPROCVARIABLE", "APPRID = ?"},
			{"FLDRMBR2", "FLDRMBRID = ?"}
		};
		
		MessageFormat sqlform = new MessageFormat("DELETE FROM {0} WHERE {1}");
		//apprID 
		aParam.add(hsApprID.toString());

		int iEnd = aTableKey.length;

		for ( int i = 0 ; i < iEnd ; i++ )
		{
			// FLOW, PARTICIPANT, APPRPROCVARIABLE and FLDRMBR2 rows are queued for deletion first.
			// The APPROVAL row is kept and updated below.
			tm.addTransaction(true,sqlform.format(aTableKey[i]).toString(),aParam);
		}
                //반려전용 문서함을 사용할때는 반려전용 문서함(applid=2030)의 문서는 삭제하지 않음.

                String sql = "DELETE FROM FLDRMBR WHERE FLDRMBRID = ?";
                PropUtils pu = new PropUtils();
                // The property defaults to false. When it is true, members of folders whose applid
                // is 2030 survive the FLDRMBR delete, so the document stays in those folders.
                if (pu.getBooleanProperty("jhoms.approval.useapprrejectfolder", false))
                {
                    //반려전용폴더 유
                    sql = sql + " and fldrid not in (SELECT fldrid FROM folder WHERE applid=2030)";
                }                
                tm.addTransaction(true,sql,aParam);

                //반려
                sql = "UPDATE APPROVAL SET APPROVALSTATUS = 32" +
                      " WHERE APPRID = ?";
                // The status update is queued last and reuses the same approval-id parameter list.
                tm.addTransaction(true,sql,aParam);

		return rc;
	}		

	public static int deleteSendByApprID(TManagerIF tm, HS_ID hsApprID)
	{
		int rc  = 0;
		if(logger.isDebugEnabled()){logger.debug("[ApprDAO.deleteSendByApprID] START, hsApprID = "+hsApprID);}

		ArrayList aParam = new ArrayList(1);

		String sql = "DELETE FROM SEND WHERE APPRID = ?";

		aParam.add(hsApprID.toString());

		// Unlike most methods in this class, this one returns the code from addTransaction, and a
		// nonzero code is reported through EL.
		rc = tm.addTransaction(true, sql, aParam);

		if(0 == rc)
		{
			if(logger.isDebugEnabled()){logger.debug("[ApprDAO.deleteSendByApprID] SUCCESS, hsApprID = "+hsApprID);}
		}
		else
		{
			EL.DisplayErrorCode(rc, "tm.addTransaction() failed. hsApprID = "+hsApprID, "[ApprDAO.deleteSendByApprID]");
		}
		if(logger.isDebugEnabled()){logger.debug("[ApprDAO.deleteSendByApprID] END, rc = "+rc);}
		return rc;
	}

	/**
	 * <b>특정결재선 삭제</b>
	 * <p>특정결재선 삭제하는 메소드 
	 * <br>FLOW
	 * @param tm - transaction manager
	 * @param hsApprID - 전자결재ID
	 * @param cLineType - 결재선 종류
	 * @param uwLineSeq - 이 순번 이상의 결재선을 삭제
	 * @return 0
	 */		
	public static int deleteFlowByLineSeq(TManagerIF tm, HS_ID hsApprID, byte cLineType, short uwLineSeq)
	{
		
		int rc  = 0;

		ArrayList aParam = new ArrayList();

		//FLOW
		StringBuffer sbsql = new StringBuffer();
		sbsql.append(""
		+ "DELETE FROM FLOW WHERE APPRID = ?"
		+ " and LINETYPE = ? and LINESEQ >= ?"
		);
		
		//apprID, linetype, lineseq
		aParam.add(hsApprID.toString());
		// The byte is widened to a char and then bound as a one-character string. For example, 49
		// is bound as "1".
		aParam.add(new Character((char)cLineType).toString());
		// This bound is inclusive. With uwLineSeq = 3, lines 3, 4 and higher of that line type are
		// deleted.
		aParam.add(new Integer(uwLineSeq));
		tm.addTransaction(true,sbsql.toString(),aParam);

		return rc;
	}	

	/**
	 * <b>특정결재선 참석자 삭제</b>
	 * <p>특정결재선 참석자 삭제하는 메소드 
	 * <br>PARTICIPANT
	 * @param tm - transaction manager
	 * @param hsApprID - 전자결재ID
	 * @param cLineType - 결재선 종류
	 * @param uwLineSeq - 이 순번 이상의 결재선 참석자를 삭제
	 * @return 0
	 */		
	public static int deleteParticipantByLineSeq(TManagerIF tm, HS_ID hsApprID, byte cLineType, short uwLineSeq)
	{
		
		int rc  = 0;

		ArrayList aParam = new ArrayList();

		//PARTICIPANT
		StringBuffer sbsql = new StringBuffer();
		// The subquery finds the participants' SEQ values in FLOW. If statements run in the order
		// they are queued, this delete must come before deleteFlowByLineSeq for the same line.
		// Otherwise the FLOW rows are already gone and no participant matches.
		sbsql.append(""
		+ "DELETE FROM PARTICIPANT WHERE APPRID = ?"
		+ " and LINETYPE = ? "	
		+ "AND SEQ IN (SELECT SEQ FROM FLOW WHERE APPRID = ? AND LINETYPE = ? AND LINESEQ >= ?)"
  	   	);
		
		//apprID, linetype, apprID, linetype, lineseq
		aParam.add(hsApprID.toString());
		// Parameters follow placeholder order: apprID and line type for the outer query, then
		// apprID, line type and lineseq for the subquery.
		aParam.add(new Character((char)cLineType).toString());
		aParam.add(hsApprID.toString());
		aParam.add(new Character((char)cLineType).toString());
		aParam.add(new Integer(uwLineSeq));
		
		tm.addTransaction(true,sbsql.toString(),aParam);

		return rc;
	}
	

	/**
	 * <b>전자결재ID에 대한 모든 Document, DocMember 삭제</b>
	 * <p>전자결재ID에 대한 Document, DocMember를 삭제하는 메소드 
	 * <br>DOCUMENT, DOCMBR
	 * @param tm - transaction manager
	 * @param hsApprID - 전자결재ID
	 * @return 결과 코드, hsApprID가 null ID이면 3000
	 */		
	public static int deleteAllDocument(TManagerIF tm, HS_ID hsApprID)
	{
		
		int rc  = 0;

		if(logger.isDebugEnabled()){logger.debug("[ApprDAO.deleteAllDocument] START. hsApprID="+hsApprID);}

		// A null id returns 3000 before any statement is queued.
		if ( true == hsApprID.isNullID() )
        {
            logger.error("[ApprDAO.deleteAllDocument] hsApprID is null ID");
            return 3000;
        }

		//OBJECTID를 참조하는 DOCMBR가 하나인 Document만..
		StringBuffer sbsql = new StringBuffer();
		// The self-join pairs each DOCMBR row of this approval with every DOCMBR row that has the
		// same OBJECTID. The count is 1 only when the object has exactly one DOCMBR row and that
		// row belongs to this approval. With 2 rows, one of them this approval's, the count is 2
		// and the document is kept.
		sbsql.append(" DELETE FROM DOCUMENT WHERE OBJECTID IN ( ");
		sbsql.append("     SELECT DR2.OBJECTID  FROM DOCMBR DR1, DOCMBR DR2 ");
		sbsql.append("     WHERE DR1.OBJECTID = DR2.OBJECTID AND DR1.OBJECTINFOID = ? ");
        sbsql.append("     GROUP BY DR2.OBJECTID HAVING COUNT(DR2.OBJECTID) = 1 )");

        //apprID
		ArrayList aParam = new ArrayList();
		aParam.add(hsApprID.toString());

		// DOCUMENT is deleted before DOCMBR because its subquery reads the DOCMBR rows that the
		// next statement removes.
		rc = tm.addTransaction(true,sbsql.toString(),aParam);

		sbsql = null;
		aParam = null;
		
		//DOCMBR
		sbsql = new StringBuffer();
		aParam = new ArrayList();
		sbsql.append("DELETE FROM DOCMBR WHERE OBJECTINFOID = ?");
		aParam.add(hsApprID.toString());
		rc= tm.addTransaction(true,sbsql.toString(),aParam);

		if(logger.isDebugEnabled()){logger.debug("[ApprDAO.deleteAllDocument] END. rc="+rc);}

		return rc;
	}


	/**
	 * <b>전자결재ID에 대한 모든 Document, DocMember 삭제 (방법1)</b>
	 * @param tm - transaction manager
	 * @param hsApprID - 전자결재ID
	 * @return 결과 코드, hsApprID가 null ID이면 3000
	 * 1. 해당문서에 대해 Linked된 Document Count를 Map에 담는다.
	 * 2. Count가 1인 OBJECTID만 삭제한다.
	 */		
	public static int deleteAllDocumentMethod1(TManagerIF tm, HS_ID hsApprID)
	{
        int rc  = 0;
		if(logger.isDebugEnabled()){logger.debug("[ApprDAO.deleteAllDocumentMethod1] START. hsApprID="+hsApprID);}
		if ( true == hsApprID.isNullID() )
        {
            logger.error("[ApprDAO.deleteAllDocumentMethod1] hsApprID is null ID");
            return 3000;
        }
        
        //step1. OBJECTID별 참조 수를 Map에 담는다.(Identify SQL)
		String selectObjectIDStr =  "SELECT DR2.OBJECTID  FROM DOCMBR DR1, DOCMBR DR2 " +
                                    "WHERE DR1.OBJECTID = DR2.OBJECTID AND DR1.OBJECTINFOID = ?";
        // Because of the self-join, an object referenced k times by this approval and n times in
        // total appears k*n times. Only k = n = 1 gives a count of 1.
        Map hKeyMap = getObjectID(tm, hsApprID, selectObjectIDStr);

        //step2. delete 가능한 OBJECTID를 List에 담는다.(KEY SQL)
		List aKeyList = getDeleteKeyList(hKeyMap);
        
		//step3. List size가 하나 이상인 경우 삭제
		StringBuffer sbsql = new StringBuffer();
		ArrayList aParam = new ArrayList();
        if ( aKeyList.size() > 0 )
        {
            // One placeholder is generated per key, and the keys are bound in list order.
            sbsql.append(" DELETE FROM DOCUMENT WHERE OBJECTID IN ( ").append(DAOUtil.getInParamSQLString(aKeyList.size())).append(") ");
            aParam.addAll(aKeyList);
            rc = tm.addTransaction(true, sbsql.toString(), aParam);
            sbsql = null;
            aParam = null;
        }
        else
        {
            // When no object is referenced only by this approval, no DOCUMENT row is deleted, but
            // this approval's DOCMBR rows are still deleted below.
            logger.warn("[ApprDAO.deleteAllDocumentMethod2] first receipt document.");
        }
		
		//DOCMBR
		sbsql = new StringBuffer();
		aParam = new ArrayList();
		sbsql.append("DELETE FROM DOCMBR WHERE OBJECTINFOID = ?");
		aParam.add(hsApprID.toString());
		// The returned rc is the DOCMBR delete's code, which overwrites the DOCUMENT delete's
		// code.
		rc= tm.addTransaction(true,sbsql.toString(),aParam);

		if(logger.isDebugEnabled()){logger.debug("[ApprDAO.deleteAllDocumentMethod1] END. rc="+rc);}
		return rc;
	}    
	
	/**
	 * 참조 수가 1인 OBJECTID 목록을 List 형태로 가져온다.
	 * @param keyMap - OBJECTID별 참조 수
	 * @return List
	 */	 
	private static List getDeleteKeyList(Map keyMap)
	{
		if(logger.isDebugEnabled()){logger.debug("[ApprDAO.getDeleteKeyList] START. ");}
		List aKeyList = new ArrayList();
        String szObjectID = null;
        int cnt = 0;
        // Only keys with a count of exactly 1 are kept. For example, {A=1, B=3} yields [A]. An
        // empty map yields an empty list.
        for (Iterator iterator = keyMap.keySet().iterator(); iterator.hasNext();)
        {
            szObjectID = (String)iterator.next();
            cnt = ((Integer)keyMap.get(szObjectID)).intValue();
            if (cnt == 1)
                aKeyList.add(szObjectID);
        }
		if(logger.isDebugEnabled()){logger.debug("[ApprDAO.getDeleteKeyList] END. aKeyList:"+aKeyList.toArray());}
		return aKeyList;
	}

    /**
	 * 해당문서에 대해 Linked된 Document Count를 Map에 담는다.
	 * @param tm TManagerIF
	 * @param hsApprID HS_ID
	 * @param szSql String - SQL
	 * @return Map:HashMap
	 */	    
	private static Map getObjectID(TManagerIF tm, HS_ID hsApprID, String szSql)
	{
		if(logger.isDebugEnabled()){logger.debug("[ApprDAO.getObjectID] START. hsApprID:"+hsApprID+", szSql:"+szSql);}
		Map hKeyMap = new HashMap();
        PreparedStatement pstmt = null;		
		ResultSet rs = null;	
		try
		{
			pstmt = tm.getPreparedStatement(szSql);
			pstmt.setString(1, hsApprID.toString());
			rs = pstmt.executeQuery();
            String szObjectID = null;
            int cnt = 0;
			while(rs.next())
			{
                szObjectID = rs.getString("OBJECTID");
                // The map counts the rows returned for each OBJECTID. The rows "A", "B", "A" give
                // {A=2, B=1}.
                cnt = 0;
                if (hKeyMap.containsKey(szObjectID))
                    cnt = ((Integer)hKeyMap.get(szObjectID)).intValue();
                hKeyMap.put(szObjectID, new Integer(++cnt));
			}
		}
		catch(SQLException e)
		{
			// SQL errors are reported with 20000 added to the driver error code, and are not
			// rethrown. The map built so far is still returned, so a failed query leads to no
			// DOCUMENT delete.
			EL.DisplayErrorCode(20000+e.getErrorCode(), "Exception..", "[ApprDAO.getObjectID]", e);
		}
		catch(Exception e)
		{
			EL.DisplayErrorCode(3000, "Exception..", "[ApprDAO.getObjectID]", e);
		}		
        finally
        {
            // The statement and result set are closed whether or not the query failed.
            tm.closeConnection(rs, pstmt);
        }
		if(logger.isDebugEnabled()){logger.debug("[ApprDAO.getObjectID] END. hKeyMap:"+hKeyMap.toString());}
		return hKeyMap;
	}

	/**
	 * <b>전자결재ID에 대한 모든 Document, DocMember 삭제 (방법2)</b>
	 * @param tm - transaction manager
	 * @param hsApprID - 전자결재ID
	 * @return 결과 코드, hsApprID가 null ID이면 3000
	 * 1. 해당문서에 대해 Linked된 Document Count를 Map에 담는다.
	 * 2. Count가 1인 OBJECTID만 삭제한다.
	 */		
	public static int deleteAllDocumentMethod2(TManagerIF tm, HS_ID hsApprID)
	{
        int rc  = 0;
		if(logger.isDebugEnabled()){logger.debug("[ApprDAO.deleteAllDocumentMethod2] START. hsApprID="+hsApprID);}
		if ( true == hsApprID.isNullID() )
        {
            logger.error("[ApprDAO.deleteAllDocumentMethod2] hsApprID is null ID");
            return 3000;
        }
        
        //step1. OBJECTID별 참조 수를 Map에 담는다.(Identify SQL)
		String selectObjectIDStr =  "SELECT OBJECTID FROM DOCMBR WHERE OBJECTID IN ( SELECT OBJECTID FROM DOCMBR WHERE OBJECTINFOID=? )";
        Map hKeyMap = getObjectID(tm, hsApprID, selectObjectIDStr);

        //step2. delete 가능한 OBJECTID를 List에 담는다.(KEY SQL)
		List aKeyList = getDeleteKeyList(hKeyMap);
        
		//step3. List size가 하나 이상인 경우 삭제
		StringBuffer sbsql = new StringBuffer();
		ArrayList aParam = new ArrayList();
        if ( aKeyList.size() > 0 )
        {
            sbsql.append(" DELETE FROM DOCUMENT WHERE OBJECTID IN ( ").append(DAOUtil.getInParamSQLString(aKeyList.size())).append(") ");
            aParam.addAll(aKeyList);
            rc = tm.addTransaction(true, sbsql.toString(), aParam);
            sbsql = null;
            aParam = null;
        }
        else
        {
            logger.warn("[ApprDAO.deleteAllDocumentMethod2] first receipt document.");
        }
		
		//DOCMBR
		sbsql = new StringBuffer();
		aParam = new ArrayList();
		sbsql.append("DELETE FROM DOCMBR WHERE OBJECTINFOID = ?");
		aParam.add(hsApprID.toString());
		rc= tm.addTransaction(true,sbsql.toString(),aParam);

		if(logger.isDebugEnabled()){logger.debug("[ApprDAO.deleteAllDocumentMethod2] END. rc="+rc);}
		return rc;
	}
        
	/**
	 *  @desc 대장번호에 의한 결재정보 업데이트 
     * @param tm TManagerIF 
     * @param approvalInfo ApprovalInfo 
     * @param nApplID int 
     * @param uwYear short 
	 */										 
	public static void updateApprovalByRegNo(
		TManagerIF tm,
		ApprovalInfo approvalInfo,
		int nApplID,
		short uwYear)
	{

		ArrayList aParam = new ArrayList();
		StringBuffer sbSql = new StringBuffer();
		StringBuffer sbAttr = new StringBuffer();

		// sbAttr : 파라미터를 제외한 나머지 구성
		// aParam : 파라미터 sub 리스트로 구성
		DMLMaker.getUpdateAttrParam(approvalInfo, sbAttr, aParam);
		sbSql.append("UPDATE /*+ rule */ APPROVAL ");
		sbSql.append(" SET ").append(sbAttr.toString());
	
		//부서, 업무(8010), 연도가 모두 지정되지 않은 경우 대장번호로만 업데이트
		if (approvalInfo.hsSaveDeptID.isNullID() || nApplID != 8010 || uwYear == 0)
		{
			sbSql.append(" WHERE REGNO = ?");
			aParam.add(approvalInfo.szRegNo);	
			
		}
		else
		{
			//부서로 업데이트 하는 것 
			sbSql.append(" WHERE apprid in (").
					append(" select fm.fldrmbrid from approval ap, fldrmbr2 fm, folder ff ").
					append("  where ap.regno  =? ").
					append("    and ap.apprid = fm.fldrmbrid ").
					append("    and ff.fldrid = fm.fldrid ").
					append("    and ff.applid = ? ").
					append("    and ff.ownerid = ? ").
					append("    and ff.year = ? )");	
			// These follow the subquery's placeholder order: regno, applid, ownerid, year.
			aParam.add(approvalInfo.szRegNo);	
			aParam.add(new Integer(nApplID));	
			aParam.add(approvalInfo.hsSaveDeptID.toString());	
			aParam.add(new Integer(uwYear));	
		}
		
		tm.addTransaction(true, sbSql.toString(), aParam);
	}

	/**
	 *  @desc 원장대장 기안시 정보 업데이트 
     * @param tm TManagerIF 
     * @param approvalInfo ApprovalInfo 
     * @param nApplID int 
     * @param uwYear short 
	 */										 
	public static void updateApprovalInLEDGERPLAN1(
		TManagerIF tm,
		ApprovalInfo approvalInfo,
		int nApplID,
		short uwYear)
	{

		ArrayList aParam = new ArrayList();
		StringBuffer sbSql = new StringBuffer();
		StringBuffer sbAttr = new StringBuffer();

		// sbAttr : 파라미터를 제외한 나머지 구성
		// aParam : 파라미터 sub 리스트로 구성
		DMLMaker.getUpdateAttrParam(approvalInfo, sbAttr, aParam);
		sbSql.append("UPDATE /*+ rule */ APPROVAL ");
		sbSql.append(" SET ").append(sbAttr.toString());
	
		//부서, 업무(8010), 연도가 모두 지정되지 않은 경우 결재ID로만 업데이트
		if (approvalInfo.hsSaveDeptID.isNullID() || nApplID != 8010 || uwYear == 0)
		{
			sbSql.append(" WHERE APPRID = ?");
			aParam.add(approvalInfo.hsApprID.toString());
		}
		else
		{
			//부서로 업데이트 하는 것 
			sbSql.append(" WHERE apprid in (").
					append(" select fm.fldrmbrid from approval ap, fldrmbr2 fm, folder ff ").
					append("  where ap.apprid = ? ").
					append("    and ap.apprid = fm.fldrmbrid ").
					append("    and ff.fldrid = fm.fldrid ").
					append("    and ff.applid = ? ").
					append("    and ff.ownerid = ? ").
					append("    and ff.year = ? )");	
			aParam.add(approvalInfo.hsApprID.toString());
			aParam.add(new Integer(nApplID));	
			aParam.add(approvalInfo.hsSaveDeptID.toString());	
			aParam.add(new Integer(uwYear));	
		}
		
		tm.addTransaction(true, sbSql.toString(), aParam);
	}
	
	/**
	 *  @desc 결재문서들의 분류번호, 단위업무코드, 보존기간 업데이트 
     * @param tm TManagerIF 
     * @param szClassNo String 
     * @param szBUCD String 
     * @param szkeepperiod String 
     * @param lstApprID List - HS_ID 목록
	 */										 
	public static void updateClassNo(
			TManagerIF tm,
			String szClassNo,
			String szBUCD,
			String szkeepperiod,
			List lstApprID)
	{
		// The three SET values are bound first, then one placeholder per id in lstApprID order.
		String szSql = new StringBuffer().append(" update APPROVAL set CLASSIFICATIONNO = ? , BIZUNITCD = ? , KEEPPERIOD = ? where APPRID in ( ").append(DAOUtil.getInParamSQLString(lstApprID.size())).append(" )").toString();
		ArrayList aParm = new ArrayList();
		aParm.add(szClassNo);
		aParm.add(szBUCD);
		aParm.add(szkeepperiod);

		for (int i = 0; i < lstApprID.size(); i++)
		{
			aParm.add(((HS_ID)lstApprID.get(i)).toString());
		}

		tm.addTransaction(true, szSql, aParm);		
	}	

	/**
	 * 폴더에 속한 결재문서의 folderid를 해당 폴더 아이디로 동기화한다.
	 * @param tm
	 * @param hsFldrID
	 */
	public static void updateFolderID(
		TManagerIF tm,
		HS_ID hsFldrID)
	{
		String szSql="" +
				" update approval set folderid = ? where apprid in " +
				"(select fldrmbrid from fldrmbr2 where fldrid = ?)";
		
		ArrayList aParm = new ArrayList();
		aParm.add(hsFldrID.toString());
		// The same folder id is bound twice: once as the new folderid and once to select that
		// folder's members.
		aParm.add(hsFldrID.toString());
		tm.addTransaction(true, szSql, aParm);		
	}

    /**
     * <p>전자결재ID에 대한 결재관련 정보 삭제</p>
     * <p>APPROVAL, FLOW는 모두 삭제하고, PARTICIPANT는 결재선의 참석자 중
     * 완료처리되지 않은 것만 삭제한다.</p>
     * 
     * @param tm TManagerIF
     * @param ai ApprovalInfo
     * @return int
     */
    public static int deleteAllInfoByApprID(TManagerIF tm, ApprovalInfo ai)
    {
	        
	        int rc  = 0;
	        ArrayList aParam = new ArrayList();
	        String[][] aTableKey =
	        {
	            {"APPROVAL", "APPRID = ?"},
	            {"FLOW", "APPRID = ?"},
	         
	        };
	        MessageFormat sqlform = new MessageFormat("DELETE FROM {0} WHERE {1}");
	        //apprID 
	        aParam.add(ai.hsApprID.toString());
	        
	        for ( int i = 0 ; i < aTableKey.length ; i++){
	            tm.addTransaction(true,sqlform.format(aTableKey[i]).toString(),aParam);
	        }
	        
	        HashMap signerIDList = new HashMap();
	        for(int i=0 ; i< ai.getApprFlowInfoSize(); i++){
	           for(int j=0 ; j< ai.getParticipantInfoSize(i) ;j++){
	               // The map is keyed by signer id, so a signer who appears in several flows is
	               // bound only once in the IN list.
	               signerIDList.put(ai.getParticipantInfo(i,j).hsSignerID.toString(), ai.getParticipantInfo(i,j).hsSignerID.toString());
	           }
	            
	        }
	     
	        ArrayList participantDeleteParam = new ArrayList();
	       
	        // All participants on line type '1' are deleted. On line type '3', only rows whose
	        // status is not 2 are deleted. Both cases are limited to signers found in this
	        // approval's flows.
	        StringBuffer deleteParticipant = new StringBuffer().append("DELETE FROM participant ")
				.append("where apprid = ? ")				
				.append("and (linetype=? or (linetype=? and approvalstatus!=?)) ")
				.append("and signerid IN (").append(DAOUtil.getInParamSQLString(signerIDList.size())).append(") ");
	        
	        participantDeleteParam.add(ai.hsApprID.toString());
            // Parameters follow placeholder order: apprID, '1', '3', status 2, then the signer
            // ids.
            participantDeleteParam.add(new Character('1').toString());
            participantDeleteParam.add(new Character('3').toString());
            participantDeleteParam.add(new Integer(2));
	      
	        for (Iterator iterator = signerIDList.keySet().iterator(); iterator.hasNext();){
	            participantDeleteParam.add((String)iterator.next());
	           
	        }
	        
	        tm.addTransaction(true,deleteParticipant.toString(),participantDeleteParam);
            
	        return rc;
	    }
	   /**
	    * <p>전자결재문서의 결재상태를 삭제(32)로 변경</p>
	    * 
	    * @param tm TManagerIF
	    * @param hsApprID HS_ID
	    * @param ai ApprovalInfo
	    * @return int
	    */
	  public static int updateApprovalStatusToDelete(TManagerIF tm, HS_ID hsApprID,ApprovalInfo ai){
	      if(logger.isDebugEnabled()){logger.debug(new StringBuffer().append("[ApprDAO]updateApprovalStatusToDelete start apprid : ").append(hsApprID.toString()).toString());}
	      
	      int rc = 0;
	      ArrayList aParam = new ArrayList(1);
	      StringBuffer sbsql = new StringBuffer(100);
            
	      // The status value 32 is written into the SQL text, and only the id is bound.
	      sbsql.append("UPDATE APPROVAL SET APPROVALSTATUS = ")
	      .append(32)
	      .append(" WHERE APPRID = ?");
	      aParam.add(hsApprID.toString());
             
	      rc = tm.addTransaction(true, sbsql.toString(), aParam);
	     
	      return rc;
	  }
        
        /**
         * 문서 삭제시에 사용자 폴더 또는 부서폴더 속 접수문서를 삭제 및 받은폴더를 삭제한다.
         * 
         * @param tm TManagerIF
         * @param hsApprID HS_ID
         * @param ai ApprovalInfo
         * @return 결과 코드
         */
        public static int deleteUserAndDeptFolders (TManagerIF tm, HS_ID hsApprID,ApprovalInfo ai){
     		   int rc  = 0;
        	   // The participant list is read once and shared by both folder deletes and the
        	   // department loop below.
        	   ArrayList participants = ApprUtil.getApprovalParticipants(tm, hsApprID);  
        	
        	   /* 해당 문서에 대응하는 사용자 폴더들 내의 문서를 삭제한다. */
        	   rc = FolderUtil.deleteApprFolder(tm, hsApprID, participants);
               // A nonzero code stops the method before department folders or receive info are
               // touched.
               if(0 != rc){
                   EL.DisplayErrorCode(rc, "[ApprDAO] Error occured while delete apprfolder", "updateApprovalStatusToDelete");
                   return rc;
               }
         
               /* 해당 문서에 대응하는 부서폴더들 내의 문서를 삭제한다.  */  
        	   rc = FolderUtil.deleteAppringFolder(tm, hsApprID, participants);
               if(0 != rc){
                   EL.DisplayErrorCode(rc,"[ApprDAO] Error occured while delete appringfolder", "updateApprovalStatusToDelete");
                   return rc;
               }
             // This contains the departments whose receive info is kept. Only departments on
             // dept-agree flows with a skip approval type are included.
             HashMap depts = getAgreedDepts(ai);
           
                /* 결재참석자 중에서 부서참석자만 추출하여 받은 폴더에서 삭제한다.  */
        	   
        	   ParticipantInfo pi = null;
        		for ( int i = 0; i < participants.size(); i++ ){
        			   pi = (ParticipantInfo)participants.get(i);
        			   // Only department signers are considered. Individual signers' receive info
        			   // is left alone here.
        			   if(pi.getSignerID().isDeptID()){
        				   if(logger.isDebugEnabled()){logger.debug(new StringBuffer().append("[ApprDAO]updateApprovalStatusToDelete isDeptAgreeSkip :").append(isDeptAgreeSkip(pi.getSignerID(), depts)).toString());}
        				   // A department found in the skip set keeps its receive info.
        				   if(!(isDeptAgreeSkip(pi.getSignerID(), depts))){
        				       if(logger.isDebugEnabled()){logger.debug("[ApprDAO]updateApprovalStatusToDelete receive folder delete start ");}
        					   SendUtil.deleteDeptReceiveInfo(tm, hsApprID, pi.getSignerID());
        				   }
        			   }
        		}
        		return rc;
        }
        private static boolean isDeptAgreeSkip(HS_ID signerID,HashMap depts){
        	if(logger.isDebugEnabled()){logger.debug(new StringBuffer().append("[ApprDAO]isDeptAgreeSkip signerid:approvaltype").append(signerID.toString()).toString());}
        	// Only the key is checked. The map's values are empty strings.
        	return depts.containsKey(signerID.toString());
        }
        private static boolean isDeptAgreeType(int type) {
    		 // These are the flow approval types treated as department agreement. Only these flows
    		 // are scanned in getAgreedDepts.
    		 return type == 8194  ||
    				type == 8196 ||
    				type == 8210 ||
    				type == 8212;
        }
        private static boolean isDeptComplianceType(int type) {
   		 return type == 8320  ||
   				type == 8336;

       }
        private static boolean isDeptAgreeSkipType(int type){
        	// These are the participant approval types whose department is added to the skip set.
        	// They are a subset of the dept-agree types.
        	return type == 8210 ||
        	       type == 8212;
        }
        private static boolean isDeptComplianceSkipType(int type){
        	return type == 8336;
        }
        private static HashMap getAgreedDepts(ApprovalInfo ai){
        	ArrayList flows = ai.getaApprFlowInfo();
     		ArrayList pis = null;
     		int size = flows.size();
     		ApprFlowInfo fi = null;
     		ParticipantInfo pi = null;
     		HashMap depts = new HashMap(); 
     		// A department is added once no matter how many flows list it. Flows of other types
     		// contribute nothing, and an approval with no flows gives an empty map.
     		for ( int i = 0; i < size; i++ ){
     			fi = (ApprFlowInfo)flows.get(i);
     			   if(isDeptAgreeType(fi.getUlApprovalType())){
     				   pis = fi.getaParticipantInfo();
     				   for ( int j = 0; j < pis.size(); j++ ){
     					  pi = (ParticipantInfo)pis.get(j);
     					 if(isDeptAgreeSkipType(pi.getApprovalType())){
     					    depts.put(pi.getSignerID().toString(),"");
     					 }
     				   }
     			   }
     		}
     		return depts;
        }
        
        
}
