package com.hs.gw.appr.dao;

import com.hs.frmwk.hnet.BooleanHolder;
import com.hs.gw.GWConstants;
import com.hs.gw.appr.consts.ApprConst;
import com.hs.gw.appr.info.ApprHistoryInfo;
import com.hs.gw.appr.info.ExamInfo;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.MessageConst;
import com.hs.gw.common.TableAttr;
import com.hs.gw.common.dao.crs.CachedRowSetUtil;
import com.hs.gw.common.dao.crs.HRSFileInfo;
import com.hs.gw.common.dao.util.DAOUtil;
import com.hs.gw.common.log.EL;
import com.hs.gw.service.fldr.consts.FldrConst;
import com.hs.gw.service.pagemgr.consts.PageConst;
import com.hs.gw.service.tmanager.TManagerIF;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class AnsiApprFindDAO
    implements ApprFindDAOIF, TableAttr, PageConst, MessageConst, FldrConst, ApprConst {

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

	private void fechApprHistoryInfo(ResultSet rs, ArrayList aApprHistoryInfo) {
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
	            
	            aApprHistoryInfo.add(apprHistory) ;
		    } while (rs.next()) ;

	    } catch (SQLException e) {
			logger.error(new StringBuffer().append("Cannot fetch ApprHistory info!").append(e.getMessage()).toString());
	    }
	}

	/**
	 * 검색
	 */
    public int isHS_DONE(TManagerIF tm, HS_ID hsApprID, BooleanHolder bhExist) {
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
}
