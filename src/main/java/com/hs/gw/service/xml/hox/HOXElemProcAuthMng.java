/*
 * Sets cAuthMng on the last shared-info auth entry: 49 ('1') when HOXUtil.getBoolValue reads the
 * authmng text as true, otherwise 48 ('0'). Empty text leaves it unset.
 */
package com.hs.gw.service.xml.hox;

import com.hs.gw.appr.info.DocAuthInfo;
import com.hs.gw.service.xml.hox.info.HOX2AIHandlerInfo;
import com.hs.gw.service.xml.hox.util.HOXUtil;

class HOXElemProcAuthMng extends DefaultHOXElemProc {

	protected void executeEndElement(String xPath, HOX2AIHandlerInfo hox2aiInfo) throws Exception {
		
		String content = hox2aiInfo.getContent();
		if(content.length() <= 0){
			return;
		}
		if("/hox/sharedInfo/auth/authmng".equals(xPath)) {
			DocAuthInfo dai = hox2aiInfo.getLastSharedInfo();
			if(HOXUtil.getBoolValue(content))
				dai.cAuthMng = 49;
			else
				dai.cAuthMng = 48;
		}		
		content = null;
	}
}
