/*
 * Picks the adaptor for a call method: ADAPTOR_BIP yields a new BIPAdaptor, and every other value,
 * ADAPTOR_SQL included, yields a new JhomsAdaptor.
 */
package com.hs.gw.ext.msghub.ctrl;

import com.hs.gw.ext.msghub.consts.MHConst;

import org.apache.log4j.Logger;

/**
 * 연계서비스 제공 유형에 따라 컨트롤러 적용
 *
 */
public class MHCtrlFactory {
	static Logger logger = Logger.getLogger(MHCtrlFactory.class);
	public MHCtrlFactory(){}
	public static MsgHubIF getInstance(int callMethod){
		if(logger.isDebugEnabled()){
			logger.debug("[MHCtrlFactory] getInstance START callMethod="+callMethod);
		}
		MsgHubIF msgHubIF = null;
		if(MHConst.ADAPTOR_BIP == callMethod){
			msgHubIF = new BIPAdaptor();
		}else{
			msgHubIF = new JhomsAdaptor();
		}
		return msgHubIF;
	}
}
