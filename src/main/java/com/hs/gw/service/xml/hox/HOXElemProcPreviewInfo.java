/*
 * At the end of /hox/previewInfo only, passes 8 to oringQuitCondition on the approval handler
 * info; other paths do nothing.
 */
package com.hs.gw.service.xml.hox;

import com.hs.gw.service.xml.hox.info.HOX2AIHandlerInfo;

class HOXElemProcPreviewInfo extends DefaultHOXElemProc {

	protected void executeEndElement(final String xPath, final HOX2AIHandlerInfo hox2aiInfo) throws Exception {
		if (xPath.equals("/hox/previewInfo")) {
			hox2aiInfo.oringQuitCondition(8);
		}
	}
}
