/*
 * At the end of publicationFlag, translates non-empty text through
 * HOXElemTranslater.getSymbolicPublicFlag into szPublicationFlag, but only when cPublication is
 * not 49. Empty text, other paths and cPublication 49 leave the field unchanged.
 */
package com.hs.gw.service.xml.hox;

import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.service.xml.hox.info.HOX2AIHandlerInfo;
import com.hs.gw.service.xml.hox.util.HOXElemTranslater;

class HOXElemProcPublicationFlag extends DefaultHOXElemProc {

	protected void executeEndElement(final String xPath, final HOX2AIHandlerInfo hox2aiInfo) throws Exception {
		String content = hox2aiInfo.getContent();
		if (content.length() <= 0) {
			return;
		}
		if (xPath.equals("/hox/docInfo/publication/publicationFlag")) {
			ApprovalInfo apprinfo = hox2aiInfo.getApprInfo();
			if (49 != apprinfo.cPublication) {
				apprinfo.szPublicationFlag = HOXElemTranslater.getSymbolicPublicFlag(content);
			}
		}
		content = null;
	}
}
