package com.hs.gw.service.xml.hox;

import com.hs.gw.service.xml.hox.info.HOX2AIHandlerInfo;
import com.hs.gw.service.xml.hox.info.HOX2CIHandlerInfo;
import com.hs.gw.service.xml.hox.info.HOX2EIHandlerInfo;
import com.hs.gw.service.xml.hox.info.HOX2EXDHandlerInfo;
import com.hs.gw.service.xml.hox.info.HOXHandlerInfo;

/**
 * Each overload takes a different handler info type, so the argument's static type decides which
 * execute runs. Only the first also takes the info type, nType, to pick the overload itself.
 */
public interface IHOXElemProc {
	
	void execute(int eventType, int nType, HOXHandlerInfo handlerInfo) throws Exception;
	
	void execute(int eventType, HOX2AIHandlerInfo handlerInfo) throws Exception;
	
	void execute(int eventType, HOX2CIHandlerInfo handlerInfo) throws Exception;
	
	void execute(int eventType, HOX2EIHandlerInfo handlerInfo) throws Exception;
	
	void execute(int eventType, HOX2EXDHandlerInfo handlerInfo) throws Exception;

}
