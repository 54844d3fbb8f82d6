/*
 * At the end of publicRestric, stores the element text as the ApprovalInfo's public-restriction
 * string; empty text returns early and keeps any earlier value.
 */
package com.hs.gw.service.xml.hox;

import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.service.xml.hox.info.HOX2AIHandlerInfo;

class HOXElemProcPublicRestric extends DefaultHOXElemProc {
	
	protected void executeEndElement(final String xPath, final HOX2AIHandlerInfo hox2aiInfo) throws Exception {
		String content = hox2aiInfo.getContent();
		if (content.length() <= 0) {
			return;
		}
		if (xPath.equals("/hox/docInfo/publication/publicRestric")) {
			ApprovalInfo apprinfo = hox2aiInfo.getApprInfo();
			apprinfo.szPublicRestric = content;
		}
	}
}
