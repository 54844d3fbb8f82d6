/*
 * At the end of receiptType, translates non-empty text through HOXElemTranslater.getReceiptType
 * into the receipt type of the last content; empty text leaves it unchanged.
 */
package com.hs.gw.service.xml.hox;

import com.hs.gw.appr.info.ContentInfo;
import com.hs.gw.service.xml.hox.info.HOX2CIHandlerInfo;
import com.hs.gw.service.xml.hox.util.HOXElemTranslater;

class HOXElemProcReceiptType extends DefaultHOXElemProc {

	protected void executeEndElement(final String xPath, final HOX2CIHandlerInfo hox2ciInfo) throws Exception {
		String content = hox2ciInfo.getContent();
		if (content.length() <= 0) {
			return;
		}
		if (xPath.equals("/hox/docInfo/content/receiptType")) {
			ContentInfo contentInfo = hox2ciInfo.getLastContentInfo();
			contentInfo.cReceiptType = HOXElemTranslater.getReceiptType(content);
		}
		content = null;
	}
}
