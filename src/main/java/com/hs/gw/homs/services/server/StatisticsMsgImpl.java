/*
 * Answers two requests whose arguments come wrapped in ObjectHolder. A statistics query is run by
 * StatisticCtrl, and its result list and return code go back through the output holders. A print
 * log is written by ActionLogApprovalUtil from the given list and folder information.
 */
package com.hs.gw.homs.services.server;

import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hrmi.ProxyBase;
import com.hs.gw.appr.bizproc.ActionLogApprovalUtil;
import com.hs.gw.homs.services.StatisticsMsgIF;
import com.hs.gw.service.fldr.info.FldrInfo;
import com.hs.gw.service.pagemgr.info.ListInfo;
import com.hs.gw.statistics.ctrl.StatisticCtrl;
import com.hs.gw.statistics.info.StatisticQueryInfo;

import java.util.ArrayList;

import org.apache.log4j.Logger;

public class StatisticsMsgImpl extends ProxyBase implements StatisticsMsgIF {
	/** log4j **/
	static Logger logger = Logger.getLogger(StatisticsMsgImpl.class);
	
	/**
	 * 통계 조회 요청에 대한 응답을 만든다.
	 * @param ohQueryInfo : 검색정보
	 * @param returnCode : 반환코드
	 * @param ohResult : 통계결과
	 */
	public void getStatistics(ObjectHolder ohQueryInfo, ReturnCode returnCode, 
			ObjectHolder ohResult) {
		
		int rc = 0;
		// The holder has to contain a StatisticQueryInfo; any other object fails the cast before
		// any work starts.
		StatisticQueryInfo info = (StatisticQueryInfo)ohQueryInfo.getValue();
		// The controller fills this list. It is returned even when the query fails, so a nonzero
		// code can arrive together with whatever the controller put in the list.
		ArrayList lstResultInfo = new ArrayList();
		
		if(logger.isDebugEnabled()) {
			logger.debug("[StatisticsMsgImpl.getStatistics] CMD_GET_STATISTICS : 5901 -------------");
			logger.debug(info.toString());
		}//end if
		
		StatisticCtrl controller = new StatisticCtrl();		
		if(( rc = controller.generateStatisticCtrl(info, lstResultInfo) ) != 0 ) {
			logger.error(new StringBuffer()
				.append("[StatisticsMsgImpl.getStatistics()] Fail to StatisticsMsgImpl.getStatistics (")
				.append(rc)
				.append(")")
				.toString()
			);	
		}//end if
		
		returnCode.setValue(rc);		
		ohResult.setValue(lstResultInfo);	
	}//getStatistics()	
	/**
	 * 출력내역을 기록
	 * @param ohListInfo : 목록 정보
	 * @param ohFldrInfo : 폴더 정보
	 * @param returnCode : 반환코드
	 */
	public void actionLogPrint(ObjectHolder ohListInfo, ObjectHolder ohFldrInfo, ReturnCode returnCode) {
		if(logger.isDebugEnabled())
			logger.debug("[StatisticsMsgImpl.actionLogPrint] actionLogPrint is Start");
		int rc = 0;
        // Both holders have to contain the matching types, ListInfo and FldrInfo, or the cast
        // fails.
        ListInfo listInfo = (ListInfo)ohListInfo.getValue();
        FldrInfo fldrInfo = (FldrInfo)ohFldrInfo.getValue();
        
        ActionLogApprovalUtil alau = new ActionLogApprovalUtil();
        alau.setActionLogPrint(listInfo,fldrInfo);
        
        // rc is never changed and the outcome of setActionLogPrint is not checked, so this method
        // reports 0 whenever it returns normally.
        returnCode.setValue(rc);
        if(logger.isDebugEnabled())
			logger.debug("[StatisticsMsgImpl.actionLogPrint] actionLogPrint is End");
	}//actionLogPrint()
}//end of class
