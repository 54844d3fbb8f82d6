/*
 * At each /hox/pubShowInfo/pubShow start, creates the handler's public-show list if it is missing
 * and appends a new PubShowInfo. When no such element appears, the list stays null and the
 * post-process step skips it.
 */
package com.hs.gw.service.xml.hox;

import com.hs.gw.appr.info.PubShowInfo;
import com.hs.gw.service.xml.hox.info.HOX2AIHandlerInfo;

import java.util.LinkedList;

class HOXElemProcPubShow extends DefaultHOXElemProc {

	protected void executeStartElement(final String xPath, final HOX2AIHandlerInfo hox2aiInfo) throws Exception {
		if (xPath.equals("/hox/pubShowInfo/pubShow")) {
			if (null == hox2aiInfo.aPubShowInfoList) {
				hox2aiInfo.aPubShowInfoList = new LinkedList<PubShowInfo>();
			}
			PubShowInfo	psi = new PubShowInfo();
			hox2aiInfo.addPubShowInfo(psi);
		}
	}
}
