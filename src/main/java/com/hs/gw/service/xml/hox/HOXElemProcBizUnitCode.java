/*
 * Copies the non-empty text of docNumber bizUnitCode, untrimmed, into the approval info's
 * szBizUnitCD; empty text leaves any earlier value in place.
 */
package com.hs.gw.service.xml.hox;

import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.service.xml.hox.info.HOX2AIHandlerInfo;

class HOXElemProcBizUnitCode extends DefaultHOXElemProc {

	protected void executeEndElement(String xPath, HOX2AIHandlerInfo hox2aiInfo) throws Exception {
		
		String content = hox2aiInfo.getContent();
		if(content.length() <= 0){
			return;
		}		
		if(xPath.equals("/hox/docInfo/docNumber/bizUnitCode")) {
			ApprovalInfo apprinfo = hox2aiInfo.getApprInfo();			
			apprinfo.szBizUnitCD = content;
		}
	}
}
