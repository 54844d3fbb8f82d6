/*
 * The trimmed text of a form data element's aliasName becomes the current key, and the handler
 * info marks its key as set.
 */
package com.hs.gw.service.xml.hox;

import com.hs.gw.service.xml.hox.info.HOX2EXDHandlerInfo;

class HOXElemProcAliasName extends DefaultHOXElemProc {

	protected void executeEndElement(String xPath, HOX2EXDHandlerInfo hox2exdi) throws Exception {

		String content = hox2exdi.getContent();
		if(content.length() <= 0){
			return;
		}
		if(xPath.equals("/form/data/element/aliasName")) {
			hox2exdi.setKeyOn(true);
			hox2exdi.setKey(content.trim());
		}
	}
}
