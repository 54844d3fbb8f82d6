/*
 * On the end of an orgID element inside objectID, stores the text as hsOrgObjectID of the document
 * most recently added by the objectID start processor.
 */
package com.hs.gw.service.xml.hox;

import com.hs.gw.appr.info.DocumentInfo;
import com.hs.gw.service.xml.hox.info.HOX2AIHandlerInfo;

class HOXElemProcOrgID extends DefaultHOXElemProc
{
	protected void executeEndElement(String xPath, HOX2AIHandlerInfo hox2aiInfo) throws Exception
	{
		String		strContent = hox2aiInfo.getContent();

		if(strContent.length() <= 0) return;

		if(xPath.equals("/hox/docInfo/objectIDList/objectID/orgID"))
		{
			DocumentInfo		di = hox2aiInfo.getApprInfo().getLastDocument();
			// If no document has been added yet, the text is dropped.
			if(null != di) di.hsOrgObjectID.set(strContent);
		}
		strContent = null;
	}
}
