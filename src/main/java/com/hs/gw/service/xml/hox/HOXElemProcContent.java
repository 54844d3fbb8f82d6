/*
 * Marks the span of a docInfo content element. Its start asks the CI handler info for a new
 * content info, and its end turns the content flag off through setCotentFlag(false).
 */
package com.hs.gw.service.xml.hox;

import com.hs.gw.service.xml.hox.info.HOX2CIHandlerInfo;

class HOXElemProcContent extends DefaultHOXElemProc {
	
	protected void executeStartElement(String xPath, HOX2CIHandlerInfo hox2ciInfo) throws Exception {
		
		if(xPath.equals("/hox/docInfo/content")) {
			hox2ciInfo.newContentInfo();
		}
	}

	protected void executeEndElement(String xPath, HOX2CIHandlerInfo hox2ciInfo) throws Exception {
		if(xPath.equals("/hox/docInfo/content")) {
			hox2ciInfo.setCotentFlag(false);			
		}  		
	}
}
