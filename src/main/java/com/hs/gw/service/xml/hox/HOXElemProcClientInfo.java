package com.hs.gw.service.xml.hox;

import com.hs.gw.service.xml.hox.info.HOX2AIHandlerInfo;

class HOXElemProcClientInfo extends DefaultHOXElemProc{

	protected void executeStartElement(String xPath, HOX2AIHandlerInfo hox2aiInfo) throws Exception {

		// The quit condition is replaced, not OR-ed, when clientInfo starts.
		if(xPath.equals("/hox/clientInfo")) {
			// the quit condition becomes the configured info filter
			hox2aiInfo.nQuitCondFlag = hox2aiInfo.nInfoFilter;
		}
	}
}
