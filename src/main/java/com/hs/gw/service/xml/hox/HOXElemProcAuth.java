/*
 * Brackets each sharedInfo auth element. Its start creates the shared-info list if needed and
 * appends a fresh DocAuthInfo. Its end stamps that same last entry with the parse's approval ID
 * and an owner type derived from the entry's hsOwnerID.
 */
package com.hs.gw.service.xml.hox;

import com.hs.gw.appr.info.DocAuthInfo;
import com.hs.gw.service.xml.hox.info.HOX2AIHandlerInfo;

import java.util.LinkedList;

class HOXElemProcAuth extends DefaultHOXElemProc {

	protected void executeStartElement(String xPath, HOX2AIHandlerInfo hox2aiInfo) throws Exception {
		if("/hox/sharedInfo/auth".equals(xPath)) {
			if(null == hox2aiInfo.aSharedInfoList) {
				hox2aiInfo.aSharedInfoList = new LinkedList<>();
			}
			DocAuthInfo dai = new DocAuthInfo();
			hox2aiInfo.addSharedInfo(dai);
		}
	}

	protected void executeEndElement(String xPath, HOX2AIHandlerInfo hox2aiInfo) throws Exception {
		if("/hox/sharedInfo/auth".equals(xPath)) {
			DocAuthInfo dai = hox2aiInfo.getLastSharedInfo();
			dai.hsApprID.set(hox2aiInfo.getApprID());
			dai.cOwnerType = DocAuthInfo.getOwnerType(dai.hsOwnerID);
		}
	}
}
