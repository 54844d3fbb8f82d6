package com.hs.gw.homs.services.server;

import com.hs.frmwk.hnet.HNetMarshalArrayList;
import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.gw.GWConstants;
import com.hs.gw.appr.bizproc.ApprUtil;
import com.hs.gw.appr.bizproc.RecallApproval;
import com.hs.gw.appr.consts.ApprConst;
import com.hs.gw.appr.dao.ApprFindDAOIF;
import com.hs.gw.appr.info.ApprProcVariableInfo;
import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.common.CommonConst;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.dao.DAOFactory;
import com.hs.gw.common.log.EL;
import com.hs.gw.homs.services.ApprMsgIF;
import com.hs.gw.multiserver.consts.MultiServerApprConst;
import com.hs.gw.send.dao.SendFindDAOIF;
import com.hs.gw.send.info.SendInfo;
import com.hs.gw.service.tmanager.TManagerFactory;
import com.hs.gw.service.tmanager.TManagerIF;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class ApprMsgImpl extends AbsProxyBase implements ApprMsgIF
	, CommonConst, ApprConst, MultiServerApprConst 
{

	/*
	 * 웹용 발신문서 발송 가능여부 체크. 문서별 결과를 맵으로 반환한다.
	*/
	public void checkAvailableAppointment4web(HNetMarshalArrayList aSendID,
			ReturnCode code, ObjectHolder ohResultMap) {
		if(logger.isDebugEnabled())
			logger.debug("[ApprMsgImpl.checkAvailableAppointment4web] START.");

		int						rc = 0;
		TManagerIF				tm = null;
		InputStream				in = null;
		HNetTransport			trans = null;
		int						count = 0;		

		try
		{
			trans = this.getTransport();
			in = trans.getInputStream();
			// The item count is read first and that many empty HS_ID holders are appended, so
			// unmarshal can fill them in place from the same stream; the list must be empty on
			// entry or the extra items shift the fill.
			count = aSendID.unmarshalItemCount(in);
			for(int i=0; i<count; i++)
				aSendID.add(new HS_ID());
			aSendID.unmarshal(in);

			if (logger.isDebugEnabled())
			{
				for (int i = 0; i < aSendID.size(); i++)
					logger.debug("[ApprMsgImpl.checkAvailableAppointment4web] SendID[" + i + "]:" + (HS_ID) aSendID.get(i));
			}

			tm = TManagerFactory.getInstance();
			
			HashMap resultMap = new HashMap();
			rc = DAOFactory.getDAOFactory().getSendFindDAO()
					.getCheckedAvailableAppointmentResult(tm, aSendID,resultMap);

			// The per-document true/false results are handed back as the map itself; rc is the
			// DAO's code and is not set from the map contents.
			code.setValue(rc);
			ohResultMap.setValue(resultMap);
		}
		catch(Exception e)
		{
			// On exception neither the code nor the result holder is set here; rc logged is
			// whatever the DAO last returned, 0 if it was never reached.
			EL.DisplayErrorCode(rc, "Exception.", "[ApprMsgImpl.checkAvailableAppointment4web]", e);
		}
		
	}
	
	/*
	 * 발신문서의 발송 가능여부를 체크한다. 
	*/
	public void checkAvailableAppointment(HNetMarshalArrayList aSendID, ReturnCode code)
	{
		if(logger.isDebugEnabled())
			logger.debug("[ApprMsgImpl.checkAvaliableAppointment] START.");

		int						rc = 0;
		TManagerIF				tm = null;
		InputStream				in = null;
		HNetTransport			trans = null;
		int						count = 0;		

		try
		{
			trans = this.getTransport();
			in = trans.getInputStream();
			// Same count-then-fill read as the web variant: the placeholders must exist before
			// unmarshal reads the IDs into them.
			count = aSendID.unmarshalItemCount(in);
			for(int i=0; i<count; i++)
				aSendID.add(new HS_ID());
			aSendID.unmarshal(in);

			if (logger.isDebugEnabled())
			{
				for (int i = 0; i < aSendID.size(); i++)
					logger.debug("[ApprMsgImpl.checkAvaliableAppointment] SendID[" + i + "]:" + (HS_ID) aSendID.get(i));
			}

			tm = TManagerFactory.getInstance();
			
			HashMap resultMap = new HashMap();
			rc = DAOFactory.getDAOFactory().getSendFindDAO()
							.getCheckedAvailableAppointmentResult(tm, aSendID,resultMap);
			
			// The first send ID whose map entry is false ends the scan and sets rc to 3000; later
			// IDs are not checked. An empty ID list leaves rc as the lookup returned.
			for (int i=0; i<aSendID.size(); i++)
			{
				Boolean result = (Boolean)resultMap.get((HS_ID) aSendID.get(i));
				if (!result) {
					logger.debug("[ApprMsgImpl.checkAvaliableAppointment] SendID[" + i + "]:" + (HS_ID) aSendID.get(i) + " 이미 지정된 문서입니다.");
					rc = 3000;
					break;
				}
			}

			code.setValue(rc);
		}
		catch(Exception e)
		{
			// On exception the code holder is left unset.
			EL.DisplayErrorCode(rc, "Exception.", "[ApprMsgImpl.checkAvaliableAppointment]", e);
		}
	}
	
	
	/*
	 * hsApprID 에 대한 결재문서정보를 반환한다.
	*/
	public void OnGetAppovalInfo(HS_ID hsApprID, ReturnCode returnCode, ObjectHolder ohApprovalInfo)
	{
		if (logger.isDebugEnabled()) {
			logger.debug("[ApprMsgImpl.OnGetAppovalInfo] START, hsApprID = " + hsApprID);
		}
		
		int rc = 0;
		ApprovalInfo ai = new ApprovalInfo();

		try
		{
			TManagerIF tm = TManagerFactory.getInstance();

			if (null != tm) {
				rc = ApprUtil.getApprovalInfoFromDB(tm, hsApprID, ai);
				if (0 == rc) {
					if (logger.isDebugEnabled()) {
						logger.debug("[ApprMsgImpl.OnGetAppovalInfo] SUCCESS!!!");
					}
				} else {
					EL.DisplayErrorCode(rc, "ApprUtil.getApprovalInfoFromDB() is failed. hsApprID = " + hsApprID, "[ApprMsgImpl.OnGetAppovalInfo]");
				}
			} else {
				rc = 4006;
				EL.DisplayErrorCode(rc, "get TManager is failed", "[ApprMsgImpl.OnGetAppovalInfo]");
			}
		}
		catch (Exception e)
		{
			// Any exception is reported as 3000; finally still returns the ApprovalInfo, which may
			// be empty or partly filled.
			rc = 3000;
			EL.DisplayErrorCode(rc, " Exception occured.", "[ApprMsgImpl.OnGetAppovalInfo]", e);
		}
		finally
		{
			// Both out values are set on every path, so the caller always receives a code and a
			// non-null ApprovalInfo.
			returnCode.setValue(rc);
			ohApprovalInfo.setValue(ai);
		}
		if (logger.isDebugEnabled()) {
			logger.debug("[ApprMsgImpl.OnGetAppovalInfo] END, rc = " + rc);
		}
	}		
	
	/*
	 * 입력받은 수신ApprID에 해당하는 hsOrgApprID값을 반환한다.
	*/
	public void getOrgApprIDByReceiptApprID(HS_ID hsApprID, ReturnCode returnCode, HS_ID hsOrgApprID) {

		// rc starts at 3000, so a missing TManager reports 3000 here, not 4006 as in the other
		// handlers.
		int rc = 3000;
		
		if(logger.isDebugEnabled()) {
			logger.debug("Start getOrgApprIDByReceiptApprID hsApprID+"+hsApprID.toString());
		}
		
		TManagerIF tm = TManagerFactory.getInstance();
		SendInfo si = null;
		if(tm != null)
		{
			si = new SendInfo();
			SendFindDAOIF find = DAOFactory.getDAOFactory().getSendFindDAO();
			rc = find.getFirstSendInfoByReceiptApprID(si, hsApprID, tm);
		}
		returnCode.setValue(rc);
		// hsOrgApprID is filled only on rc 0; otherwise the caller's holder keeps its prior value.
		if(rc == 0)
		{
			hsOrgApprID.set(si.hsApprID); 
		}
		
		if(logger.isDebugEnabled()) {
			logger.debug("Start getOrgApprIDByReceiptApprID hsOrgApprID+"+hsOrgApprID.toString());
		}
	}
		
	/*
	 * DB데이터를 읽어 변수에 대입한다.
	*/
	public void OnGetReplyInfoList(HS_ID hsParReplyID, HS_ID hsReplyID, HS_ID hsApprID, HS_ID hsAPPLID
							,ReturnCode returnCode, ObjectHolder ohListInfoOUT)
	{
		int		rc = 0;
		
		if(logger.isDebugEnabled())
			logger.debug("[ApprMsgImpl.OnGetReplyInfoList] START. hsParReplyID:"+ hsParReplyID +", hsReplyID:" + hsReplyID + ", hsApprID:" + hsApprID + ", hsAPPLID:" + hsAPPLID);
		
		TManagerIF tm = TManagerFactory.getInstance();
		ArrayList list = new ArrayList();
		
		// 본문서에 댓글일 경우 OrgApprID 를 변경하는 부분
		if(!hsParReplyID.isNullID()) {
			hsApprID = DAOFactory.getDAOFactory().getReplyAssignFindDAO().getOrgApprIDByReplyID(tm, hsParReplyID);
		}
		rc = DAOFactory.getDAOFactory().getReplyAssignFindDAO().getReplyAndApprovalListByOrgApprID(tm, hsApprID,list);
		
		returnCode.setValue(rc);
		ohListInfoOUT.setValue(list);
		
		if(logger.isDebugEnabled())
			logger.debug("[ApprMsgImpl.OnGetReplyInfoList] END. rc:"+ rc );
	}	
	
	public void OnCheckAvailableDeleteDoc(HNetMarshalArrayList aIDList, ReturnCode code, ObjectHolder objReturn)
	{
		if(logger.isDebugEnabled())
			logger.debug("[ApprMsgImpl.OnCheckAvailableDeleteDoc] START.");

		int						rc = 0;
		TManagerIF				tm = null;
		InputStream				in = null;
		HNetTransport			trans = null;
		int						count = 0;
		ArrayList				aResultList = new ArrayList();

		try
		{
			trans = this.getTransport();
			in = trans.getInputStream();
			count = aIDList.unmarshalItemCount(in);
			for(int i=0; i<count; i++)
				aIDList.add(new HS_ID());
			aIDList.unmarshal(in);

			tm = TManagerFactory.getInstance();		
			
			HS_ID hsApprID = null;
			ApprProcVariableInfo apvi = null;
			for(int i=0; i<aIDList.size(); i++)
			{
				hsApprID = (HS_ID) aIDList.get(i);
				apvi = new ApprProcVariableInfo();
				
				if(logger.isDebugEnabled())
					logger.debug("[ApprMsgImpl.OnCheckAvailableDeleteDoc] ApprID[" + i + "]:" + hsApprID);

				// A document counts as deletable only when this named process variable is found
				// (rc 0); any other rc records false for that ID.
				rc = DAOFactory.getDAOFactory().getApprFindDAO()
								.getApprProcVariableByVarName(tm, hsApprID, "Exchange System V2", apvi);

				/* 
				 * 변수 조회가 성공하면 true 값 입력.
				 * 그 외에는 false 값 입력.
				 */
				if(0 == rc)
					aResultList.add(Boolean.TRUE);
				else
					aResultList.add(Boolean.FALSE);
			}

			// Only the rc of the last lookup in the loop decides the code: 3000 there gives 3000,
			// anything else, including other failures, gives 0. Per-ID results travel in
			// aResultList, in the same order as aIDList.
			if (3000 == rc)
			{
				code.setValue(3000);
			} else {
				code.setValue(0);
			}
			objReturn.setValue(aResultList);
		}
		catch(Exception e)
		{
			EL.DisplayErrorCode(rc, "Exception.", "[ApprMsgImpl.OnCheckAvailableDeleteDoc]", e);
		}

		if(logger.isDebugEnabled())
			logger.debug("[ApprMsgImpl.OnCheckAvailableDeleteDoc] END. aResultList.size() : " + aResultList.size() + ", code:" + code.getValue());
	}
	
	public int OnRecallApproval(HS_ID hsApprId, HS_ID hsRequesterId, ReturnCode returnCode) {
		if (logger.isDebugEnabled()) {
			logger.debug("[ApprMsgImpl.OnRecallApproval] START, hsApprId = " + hsApprId + ", hsRequesterId = " + hsRequesterId);
		}

		// 3000 is the default, kept only if no later step assigns rc.
		int rc = 3000;
		TManagerIF tm = null;

		try {
			tm = TManagerFactory.getInstance();
			if (null != tm) {
				RecallApproval recallApproval = new RecallApproval(tm, hsApprId, hsRequesterId);
				rc = recallApproval.recallApproval();
				if (GWConstants.isSuccess(rc)) {
					if (logger.isDebugEnabled()) {
						logger.debug("[ApprMsgImpl.OnRecallApproval] SUCCESS!!!");
					}
				}
				else {
					EL.DisplayErrorCode(rc, "recallApproval.recallApproval is failed, hsApprId = " + hsApprId + ", hsRequesterId = " + hsRequesterId, "[ApprMsgImpl.OnRecallApproval]");
				}
			} else {
				rc = 4006;
				EL.DisplayErrorCode(rc, "TManagerFactory.getInstance is failed.", "[ApprMsgImpl.OnRecallApproval]");
			}
		} catch (Exception e) {
			rc = 3000;
			EL.DisplayErrorCode(rc, "Exception occurred.", "[ApprMsgImpl.OnRecallApproval]", e);
		} finally {
			// The code is written in finally, so the caller sees the result even after an
			// exception; the same rc is also returned.
			returnCode.setValue(rc);
		}

		if (logger.isDebugEnabled()) {
			logger.debug("[ApprMsgImpl.OnRecallApproval] END, rc = " + rc);
		}

		return rc;
	}

	/**
	 * Each list entry is taken as a file path string; the return value of delete is not checked,
	 * so a missing file is skipped silently.
	 */
	private void deleteFiles(ArrayList lDelFiles)
	{
		File fTemp = null;
		int nCnt = lDelFiles.size();
		for(int i=0; i<nCnt; i++)
		{
			fTemp = new File((String)lDelFiles.get(i));
			fTemp.delete();
		}
	}
	
	
	/*
	 * 넘어온 hsOrgApprID에 해당하는 감사수신ApprID를 구한다.
	 * @param hsOrgApprID
	 * 원결재ID(관리대장에 접수된 수신 공문ID가 넘어온다.)
	 * @param returnCode 
	 * @param hsComplianceApprID
	 * 감사수신ApprID
	 */
	public void OnGetComplianceApprIDByOrgApprID(HS_ID hsOrgApprID
			, com.hs.frmwk.hnet.ReturnCode returnCode, HS_ID hsComplianceApprID)
	{
		int		rc = 0;
		
		if(logger.isDebugEnabled())
			logger.debug("[ApprMsgImpl.OnGetComplianceApprIDByOrgApprID] START, hsOrgApprID = " + hsOrgApprID);
		
		// 감사
		HS_ID result = new HS_ID();
		TManagerIF tm = TManagerFactory.getInstance();
		if(tm != null)
		{
			ApprFindDAOIF apprFindDao = DAOFactory.getDAOFactory().getApprFindDAO();
			rc = apprFindDao.getComplianceApprIDByOrgApprID(tm, hsOrgApprID, result);
			if(GWConstants.isSuccess(rc)){
				if(logger.isDebugEnabled()){
					logger.debug("[ApprMsgImpl.OnGetComplianceApprIDByOrgApprID] SUCCESS!!!");
				}
			}else{
				EL.DisplayErrorCode(rc, "Can't find Audit Infomation.", "[ApprMsgImpl.OnGetComplianceApprIDByOrgApprID]");
			}
		}else{
			// Without a TManager the result stays a new empty HS_ID and is still copied to the
			// caller's holder below.
			rc = 4006;
		}
		
		if(logger.isDebugEnabled()){
			logger.debug("[ApprMsgImpl.OnGetComplianceApprIDByOrgApprID] hsAuditReceiptApprID = " + result.toString());
		}
		returnCode.setValue(rc);
		// Copied in place into the caller's HS_ID rather than returned, since the out parameter is
		// a holder passed in.
		hsComplianceApprID.set(result);
		if(logger.isDebugEnabled()){
			logger.debug("[ApprMsgImpl.OnGetComplianceApprIDByOrgApprID] END, rc = " + rc);
		}
	}

}
