/*
 * Stores the docInfo apprID text as the approval ID on whichever handler info drives the parse.
 * The AI, CI and EI end-element overloads all delegate to one shared setter.
 */
package com.hs.gw.service.xml.hox;

import com.hs.gw.service.xml.hox.info.HOX2AIHandlerInfo;
import com.hs.gw.service.xml.hox.info.HOX2CIHandlerInfo;
import com.hs.gw.service.xml.hox.info.HOX2EIHandlerInfo;
import com.hs.gw.service.xml.hox.info.HOXHandlerInfo;

class HOXElemProcApprID extends DefaultHOXElemProc {
	
	protected void executeEndElement(String xPath, HOX2AIHandlerInfo hox2aiInfo) throws Exception {
		setApprovalID(xPath, hox2aiInfo);
	}
	protected void executeEndElement(String xPath, HOX2CIHandlerInfo hox2ciInfo) throws Exception {
		setApprovalID(xPath, hox2ciInfo);
	}
	protected void executeEndElement(String xPath, HOX2EIHandlerInfo hox2eiInfo) throws Exception {
		setApprovalID(xPath, hox2eiInfo);
	}
	
	/**
	 * Works through the common HOXHandlerInfo type, so one guard covers all three handlers. Empty
	 * text or any other path leaves the stored ID untouched.
	 */
	protected void setApprovalID(String xPath, HOXHandlerInfo info){
		String content = info.getContent();
		if(content.length() <= 0){
			return;
		}		
		if(xPath.equals("/hox/docInfo/apprID")) {
			info.setApprID(content);
		}		
		content = null;
	}
}
