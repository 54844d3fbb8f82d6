/*
 * Decides whether an approval matches a list of deploy conditions. Each FMConditionInfo names a
 * field, an operator and a value. A name equal to the first entry of FldrConst.aFMCondtionList is
 * checked against the approval type, and a name equal to the second against the approval status.
 * The approval passes only if every condition in the list holds, checked in list order.
 */
package com.hs.gw.service.fldr.bizproc;

import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.service.fldr.consts.FldrConst;
import com.hs.gw.service.fldr.info.FMConditionInfo;

import java.util.ArrayList;
import java.util.StringTokenizer;

import org.apache.log4j.Logger;

public class CorpFolderDeployHelper {

	static Logger 					logger= Logger.getLogger(com.hs.gw.service.fldr.bizproc.CorpFolderDeployHelper.class);

	
	/**
	 * Passes the type and status fields of the ApprovalInfo to the int overload.
	 */
	public boolean checkCondition(ArrayList aConditionInfo, ApprovalInfo ai) {
		return checkCondition(aConditionInfo, ai.ulApprovalType, ai.ulApprovalStatus);
	}
	/**
	 * 배포 조건 목록을 결재유형/결재상태와 비교한다.
	 * @param aConditionInfo
	 *		   ArrayList	- 배포 조건(FMConditionInfo) 목록
	 * @param ulApprovalType
	 *		   int	- 결재유형
	 * @param ulApprovalStatus
	 *		   int	- 결재상태
	 * @return bCond 모든 조건을 만족할 경우 : true
	 * 				그 외 : false;
	 */
	public boolean checkCondition(ArrayList aConditionInfo, int ulApprovalType, int ulApprovalStatus) {
		boolean bCond= false;
		boolean bBreak= false;
		int sizeCond= aConditionInfo.size();
		int idxCond= 0;
		int idxToken= 0;

		if(logger.isDebugEnabled()) {
			logger.debug("[FMDEPL0Y.XML]chkFmDeployCondition( ) - START");
		}

		FMConditionInfo aFMConditionInfo= new FMConditionInfo();

		// The loop stops at the first failing condition, which leaves idxCond below sizeCond; the
		// result is read from that index after the loop.
		for(idxCond= 0, bCond= false; sizeCond>idxCond; ++idxCond) {
			if(logger.isDebugEnabled()) logger.debug("[FMDEPLOY.XML]chkFmDeployCondition( idxCond:"+idxCond+" sizeCond="+sizeCond);

			aFMConditionInfo= (FMConditionInfo)aConditionInfo.get(idxCond);

			// 모든 조건이 AND 관계일때 중간에 FAIL 이 발생하면 즉시 중단 가능하다.
			if(!(aFMConditionInfo.szName.equalsIgnoreCase(FldrConst.aFMCondtionList[0])||aFMConditionInfo.szName.equalsIgnoreCase(FldrConst.aFMCondtionList[1]))) {
				// A condition that names any other field stops the loop here, so the whole check
				// returns false.
				break;
			}

			int aFMCondtionListSize= FldrConst.aFMCondtionList.length;

			for(int idx= 0; aFMCondtionListSize>idx; idx++) {
				if(!aFMConditionInfo.szName.equalsIgnoreCase(FldrConst.aFMCondtionList[idx]))
					continue;

				String szConditionField= null;
				switch(idx) {
					case 0:
						// The field is compared as decimal text, so an approval type of 3 becomes
						// "3".
						szConditionField= new Integer(ulApprovalType).toString();
						break;
					case 1:
						szConditionField= new Integer(ulApprovalStatus).toString();
						break;
					default:
						return false;
				}

				if(aFMConditionInfo.szOpr.equalsIgnoreCase("in")) {
					StringBuffer szValue= new StringBuffer();

					szValue.append(aFMConditionInfo.szOprValue);

					// idxToken ends at the position of the matching token, or equals the token
					// count when none matches. For the value "1,3" and the field "3" it stops at 1
					// of 2 tokens, so the condition holds and the next condition is checked.
					StringTokenizer strToken= new StringTokenizer(szValue.toString(), ",");
					int nTokenCount= strToken.countTokens();
					for(idxToken= 0; strToken.hasMoreTokens(); idxToken++) {
						if(strToken.nextToken().equalsIgnoreCase(szConditionField))
							break;
					}

					if(nTokenCount!=idxToken)
						continue;

					if(logger.isDebugEnabled()) logger.debug(FldrConst.aFMCondtionList[idx]+" not in value => BREAK");

					bBreak= true;
				} else if(aFMConditionInfo.szOpr.equalsIgnoreCase("equal") && !(aFMConditionInfo.szOprValue.equalsIgnoreCase(szConditionField))) {
					if(logger.isDebugEnabled()) logger.debug(FldrConst.aFMCondtionList[idx]+" not equal value => BREAK");

					bBreak= true;
				} else
					continue;

				break;
			}

			if(bBreak)
				break;
		}

		// The result is true only when the loop went through every condition, so an empty list
		// returns true.
		if(sizeCond==idxCond)
			bCond= true;

		if(logger.isDebugEnabled()) logger.debug("[FMDEPLOY.XML]chkFmDeployCondition( "+sizeCond+" / "+idxCond+" ) - END");

		return bCond;
	}
}
