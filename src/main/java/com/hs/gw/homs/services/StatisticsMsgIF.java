/*
 * Declares two void calls on ObjectHolders; getStatistics puts the ReturnCode between them, and
 * actionLogPrint puts it last.
 */
package com.hs.gw.homs.services;

import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;

/**
 * 통계 관련 MsgIF
 * 
 */
public interface StatisticsMsgIF {

	void getStatistics(ObjectHolder ohQueryInfo, ReturnCode returnCode, ObjectHolder ohResult);

	void actionLogPrint(ObjectHolder ohListInfo, ObjectHolder ohFldrInfo, ReturnCode returnCode);
}
