/*
 * At the start of a content attachInfo element, asks the content handler info to open a new attach
 * ID holder.
 */
package com.hs.gw.service.xml.hox;

import com.hs.gw.service.xml.hox.info.HOX2CIHandlerInfo;

class HOXElemProcAttachInfo extends DefaultHOXElemProc {

	protected void executeStartElement(String xPath, HOX2CIHandlerInfo hox2ciInfo) throws Exception {
		if(xPath.equals("/hox/docInfo/content/attachInfo")) {		
			hox2ciInfo.newAttachIDHolder();
		}		
	}
}
