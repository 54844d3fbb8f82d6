/*
 * Adds a completed approval, exam or received document as a member of corporate folders chosen by
 * deployment rules. One of setAi, setEi or setSi copies the document's ID, type, status, index
 * date and save department into fields. execute then checks two properties and picks the first
 * "OnComplete" rule whose conditions match the type and status. It passes that rule's query
 * conditions to deployFromFmDeployXmlAction, which looks up one folder per condition and inserts
 * the membership when it is missing. A non-zero result makes execute throw TaskFailException.
 */
package com.hs.gw.service.fldr.bizproc.command;

import com.hs.frmwk.hnet.BooleanHolder;
import com.hs.frmwk.util.PropUtils;
import com.hs.gw.TaskFailException;
import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.appr.info.ExamInfo;
import com.hs.gw.common.HDDate;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.InitProperty;
import com.hs.gw.common.dao.DAOFactory;
import com.hs.gw.common.dao.util.DAOUtil;
import com.hs.gw.send.info.SenderInfo;
import com.hs.gw.service.command.Command;
import com.hs.gw.service.fldr.bizproc.CorpFolderDeployHelper;
import com.hs.gw.service.fldr.bizproc.FMDeployXMLMgr;
import com.hs.gw.service.fldr.dao.FldrFindDAOIF;
import com.hs.gw.service.fldr.dao.FldrMbrDAOIF;
import com.hs.gw.service.fldr.info.FMActionInfo;
import com.hs.gw.service.fldr.info.FMAggrActionInfo;
import com.hs.gw.service.fldr.info.FMAggrConditionInfo;
import com.hs.gw.service.fldr.info.FMAggrQueryConditionInfo;
import com.hs.gw.service.fldr.info.FMAggrRuleInfo;
import com.hs.gw.service.fldr.info.FMQueryConditionInfo;
import com.hs.gw.service.fldr.info.FMRuleInfo;
import com.hs.gw.service.tmanager.TManagerIF;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import org.apache.log4j.Logger;

public class CorpFolderDeployCommand implements Command {
	static Logger logger = Logger.getLogger(CorpFolderDeployCommand.class);
    private HS_ID			hsApprID;
    private int		        ulApprovalType;
	private HDDate 			tIndexDate;
	private int             ulApprovalStatus;
    private HS_ID           hsSaveDeptID;
    private int      		uwDocYear = 0;
    private String          szRegNo = new String();
    /**
     * Read once when the class loads, from the "Use" key of the "BizUnitCode" profile section,
     * defaulting to false; nothing in this class reads it afterwards.
     */
    public static boolean useCabinet = false;
	
    static {
        useCabinet = InitProperty.getProfileBool("BizUnitCode", "Use", false);
    }
	
	/**
	 * Takes every field from the approval, including the draft date's year for uwDocYear; the
	 * other two setters leave uwDocYear as it was.
	 */
	public void setAi(ApprovalInfo ai) {
        hsApprID 		= ai.hsApprID;
        ulApprovalType	= ai.ulApprovalType;
        tIndexDate		= ai.tIndexDate;
        ulApprovalStatus= ai.ulApprovalStatus;
        hsSaveDeptID    = ai.hsSaveDeptID;
        uwDocYear       = ai.tDraftDate.getFullYear();
        szRegNo         = ai.szRegNo;
	}
    
    /**
     * Maps an exam onto the same fields with a fixed approval type of 2 and the requesting
     * department as save department; clearing szRegNo means execute must read the number from
     * storage when unnumbered documents are excluded.
     */
    public void setEi(ExamInfo ei) {
        hsApprID        = ei.hsApprID;
        hsSaveDeptID    = ei.hsRequestDeptID;
        tIndexDate      = ei.tExamDate;
        ulApprovalType  = 2;
        ulApprovalStatus= ei.ulExamStatus;
        szRegNo         = null;
    }
    
    /**
     * Maps a received document with fixed type 13 and status 256, the sending department as save
     * department and the receipt base date as index date.
     */
    public void setSi(SenderInfo si) {
        hsApprID        = si.hsApprID;
        hsSaveDeptID    = si.hsSendDeptID;
        tIndexDate      = si.tReceiptBaseDate;
        ulApprovalType  = 13;
        ulApprovalStatus= 256;
        szRegNo         = null;
    }
		
	//-----------------------------------------------------------------------------------------------------------------
	// Method Name	: execute()
	// Parameters	: [in] tm  - transaction manager
	//				  
	// Description	: 결재유형/상태에 맞는 "OnComplete" 룰을 찾아 그 액션을 실행한다.
	//				  실패하면 TaskFailException 을 던진다.
	//-----------------------------------------------------------------------------------------------------------------
	public void execute(TManagerIF tm){
		int rc = 0;
        
        PropUtils putils = new PropUtils();
        // Without jhoms.approval.use51box set to true, nothing is deployed.
        if(!putils.getBooleanProperty("jhoms.approval.use51box", false))
            return;
        
        // When unnumbered documents must be skipped, the in-memory number may be null (setEi,
        // setSi) or empty, so the stored approval is read back and its number decides; a document
        // with no number in either place is left out without error.
        if(!putils.getBooleanProperty("jhoms.approval.nullregnodoc_insert51box", true)) {
            // 문서번호가 없으면 insert 하지 않음
            if(szRegNo == null || szRegNo.length() == 0 || szRegNo.equals("")){
                ApprovalInfo ai = new ApprovalInfo();
                ai.bs.set( 3 );
                DAOFactory.getDAOFactory().getApprFindDAO().getApprovalInfoByApprID(tm, hsApprID, ai);
                // 문서번호가 없으면  insert 하지 않음
                if(ai.szRegNo == null || ai.szRegNo.length() == 0 || ai.szRegNo.equals(""))
                    return ;
            }
        }
		
		if(logger.isDebugEnabled()){
			logger.debug("[FMbrDeploy] deployFldrMbr Start(ApprID:" + hsApprID.toString() + " IndexDate:" + tIndexDate );
			logger.debug("[FMbrDeploy] deployFldrMbr (ApprovalType=" + ulApprovalType + "  ApprovalStatus=" + ulApprovalStatus );
		}
		
    	// 1. 결재문서의 결재유형/상태와 조건문이 일치하는 룰찾기
        // 2. 액션 실행
		FMDeployXMLMgr fmDeployXMLMgr = new FMDeployXMLMgr();
		// Rules are tried in order and the first one whose conditions match the current type and
		// status wins; if none matches, bCond stays false, rc stays 0 and execute returns
		// normally.
		FMAggrRuleInfo fmAggrRuleInfo = fmDeployXMLMgr.getFMRuleInfo("OnComplete");
		ArrayList aRuleInfos = fmAggrRuleInfo.getaRuleInfos();
		int idxRule = 0;
		int sizeRule = aRuleInfos.size();
		boolean bCond = false;
        FMRuleInfo fmRuleInfo = null;

		for (idxRule =0; sizeRule>idxRule; idxRule ++){

			if(logger.isDebugEnabled())
				logger.debug("[FMbrDeploy]  [idxRule/sizeRule]"+ (idxRule+1 ) + '/' + sizeRule );
			fmRuleInfo = (FMRuleInfo)aRuleInfos.get(idxRule);
			// 1. 조건에 맞는 룰찾기
			FMAggrConditionInfo fmAggrConditionInfo = fmRuleInfo.getFmAggrConditionInfo();
			ArrayList aConditionInfo = fmAggrConditionInfo.getaFMConditionInfo();
			CorpFolderDeployHelper helper = new CorpFolderDeployHelper();
			bCond = helper.checkCondition(aConditionInfo,ulApprovalType,ulApprovalStatus);
			if (bCond == true)  {
				break;
			}
			else   continue;
		}
		
		if (bCond == true) {

			FMAggrActionInfo fmAggrActionInfo = fmRuleInfo.getFmAggrActionInfo();
			FMAggrQueryConditionInfo fmAggrQueryConditionInfo = new FMAggrQueryConditionInfo();
			//QueryCondition
			fmAggrQueryConditionInfo = fmAggrActionInfo.getaFMAggrQueryConditionInfos();

			ArrayList aFMQueryConditionInfos = fmAggrQueryConditionInfo.getaFMQueryConditionInfos();
                  rc = deployFromFmDeployXmlAction(tm, aFMQueryConditionInfos);
		}

		// rc is 0 when no rule matched, otherwise whatever deployFromFmDeployXmlAction returned,
		// including 3000 when no folder was found.
		if (0 != rc) {
			throw new TaskFailException(rc);
		}
	}


	// -----------------------------------------------------------------------------------------------------------------
	// Method Name : deployFromFmDeployXmlAction()
	// Parameters : [in] tm - transaction manager
	// [in] aQueryConditionInfos - FMQueryConditionInfo ArrayList
	// Return Value : int - 0 : Success, 그 외 : Fail
	// Description : 각 쿼리 조건으로 폴더를 찾아 결재문서를 폴더 멤버로 등록한다.
	// -----------------------------------------------------------------------------------------------------------------
	public int deployFromFmDeployXmlAction(TManagerIF tm, ArrayList aQueryConditionInfos ){
		// Stays 3000 unless some query finds a folder, so an empty condition list or queries that
		// match nothing make the deployment fail; when several queries find folders, the DAO
		// result of the last one is returned.
		int rc = 3000;
		int idxQry = 0;
		int idxAct = 0;
		HS_ID hsFldrID = new HS_ID();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		int sizeQry = aQueryConditionInfos.size();
		int sizeAct = 0;
		int nDeployApplID = 0;


		FMQueryConditionInfo fmQueryConditionInfo = new FMQueryConditionInfo();
		ArrayList aFMActionInfo = new ArrayList();
		FMActionInfo fmMActionInfo = new FMActionInfo();

        if(logger.isDebugEnabled())
            logger.debug("[FMDEPLOY.XML]deployFromFmDeployXmlAction( ) - START");

		// Each query condition yields its own folder lookup with its actions joined by "and"; for
		// example actions APPLID equal 100 and SAVEDEPTID equal $SAVEDEPTID give "select fldrid
		// from folder where APPLID = 100 and SAVEDEPTID = ?" bound to the save department ID, and
		// set nDeployApplID to 100.
		for (idxQry =0; sizeQry>idxQry; idxQry ++) {
			fmQueryConditionInfo =(FMQueryConditionInfo)aQueryConditionInfos.get(idxQry);
			aFMActionInfo = fmQueryConditionInfo.getaFMActionfInfos();

			StringBuffer szQuery = new StringBuffer();
			ArrayList aParamList = new ArrayList();
			try{
				szQuery.append("select fldrid from folder where ");

				sizeAct = aFMActionInfo.size();
				idxAct = 0;
				int paramSeq = 0;
				for(; sizeAct>idxAct; idxAct ++){
					fmMActionInfo = (FMActionInfo)aFMActionInfo.get(idxAct);
					if(idxAct > 0)  szQuery.append(" and ");

					// The APPLID action also supplies the application ID for the membership check
					// and insert; it carries over to later query conditions unless another APPLID
					// action replaces it.
					if( fmMActionInfo.szName.equalsIgnoreCase("APPLID")){
						nDeployApplID =  Integer.parseInt(fmMActionInfo.szOprValue);
					}
                    if( fmMActionInfo.szOpr.equalsIgnoreCase("equal"))
                        fmMActionInfo.szOpr = "=";
					// A value starting with '$' becomes a bind placeholder; $INDEXYEAR binds the
					// string "9999" and $SAVEDEPTID binds the save department ID, in the order the
					// placeholders appear.
					if(fmMActionInfo.szOprValue.charAt(0) == '$') { // 시스템 parameter
						szQuery.append(fmMActionInfo.szName).
								append(" ").
								append(fmMActionInfo.szOpr).
                                append(" ").
								append("?");
						paramSeq ++;
						if(fmMActionInfo.szOprValue.equalsIgnoreCase("$INDEXYEAR")) 
							aParamList.add("9999");
						else if(fmMActionInfo.szOprValue.equalsIgnoreCase("$SAVEDEPTID")) 
							aParamList.add(hsSaveDeptID.toString()); 
					}
					else {
						// Any other value is inlined into the SQL text as written, so it must
						// already be valid SQL for that column, such as a number or a quoted
						// string.
						szQuery.append(fmMActionInfo.szName).
								append(" ").
								append(fmMActionInfo.szOpr).
                                append(" ").
								append(fmMActionInfo.szOprValue);
					}
				}
				if(logger.isDebugEnabled()){
					logger.debug("[FMDEPLOY.XML] deployFromFmDeployXmlAction-Query:" + szQuery );
					logger.debug("[FMDEPLOY.XML] deployFromFmDeployXmlAction-PARAM:" + "9999" +  ":" + hsSaveDeptID.toString() );
				}
				
				if((pstmt=tm.getPreparedStatement(szQuery.toString())) != null){
					DAOUtil.set(pstmt, aParamList);
					rs = pstmt.executeQuery();
					// Only the first returned folder is used; hsFldrID is one object reused across
					// query conditions and overwritten each time a row is found.
					if(rs.next()){
						hsFldrID.set(rs.getString(1));
						FldrMbrDAOIF fmbrdao = DAOFactory.getDAOFactory().getFldrMbrDAO();
						FldrFindDAOIF fldrFindDAOIF = DAOFactory.getDAOFactory().getFldrFindDAO();
						logger.debug("[FMDEPLOY.XML] fmbrdao.insert :nApplID=" + nDeployApplID + " hsFldrID=" + hsFldrID
						 + " hsApprID=" + hsApprID + " tIndexDate=" +  tIndexDate);
						//일단 존재 여부로만 체크하도록 한다.
						int nApplType = 3;
						BooleanHolder bExistFldrMbr = new BooleanHolder();
						// Checking first keeps a repeated run from adding the same document to the
						// same folder twice; when an insert happens, its rc replaces the check's.
						rc = fldrFindDAOIF.checkExistFldrMbr(tm,nDeployApplID,nApplType,hsFldrID,hsApprID,bExistFldrMbr);
						if(!bExistFldrMbr.getValue())
						  rc = fmbrdao.insert(tm, nDeployApplID,nApplType, hsFldrID, hsApprID, tIndexDate);
					}
                    
				}
			} catch (SQLException e) {
				logger.error("[FMDEPLOY>XML] (deployFromFmDeployXmlAction) SQLException(" + e.getErrorCode() + "," + e.getMessage() + ")");
                tm.closeConnection(rs, pstmt);
				// Stops at the first SQL error and reports 20000 plus the driver's error code,
				// e.g. code 942 gives 20942; the remaining query conditions are not tried.
				return 20000 + e.getErrorCode();
			}
		}
        
		if(logger.isDebugEnabled())
            logger.debug("[FMDEPLOY.XML]deployFromFmDeployXmlAction( ) - END");

		return rc;
	}
}
