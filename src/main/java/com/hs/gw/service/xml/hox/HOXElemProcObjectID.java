/*
 * On the start of an objectID element under /hox/docInfo/objectIDList, creates a DocumentInfo with
 * uwDocumentType 50 and attaches it to the handler context being filled: approval, CI or exam.
 * Other paths do nothing. The orgID end processor later reads this entry back as the last
 * document, so it must be added here first.
 */
package com.hs.gw.service.xml.hox;

import com.hs.gw.appr.info.DocumentInfo;
import com.hs.gw.service.xml.hox.info.HOX2AIHandlerInfo;
import com.hs.gw.service.xml.hox.info.HOX2CIHandlerInfo;
import com.hs.gw.service.xml.hox.info.HOX2EIHandlerInfo;

class HOXElemProcObjectID extends DefaultHOXElemProc
{
	protected void executeStartElement(String xPath, HOX2AIHandlerInfo hox2aiInfo) throws Exception
	{
		if(xPath.equals("/hox/docInfo/objectIDList/objectID"))
		{
			// The approval and exam variants call initDocumentInfoList before each add; the CI
			// variant only puts the document.
			hox2aiInfo.getApprInfo().initDocumentInfoList();

			DocumentInfo docInfo = new DocumentInfo();
			docInfo.uwDocumentType = 50;
			hox2aiInfo.getApprInfo().addDocumentInfo(docInfo);
		}
	}
	
	protected void executeStartElement(String xPath, HOX2CIHandlerInfo hox2ciInfo) throws Exception
	{
		if(xPath.equals("/hox/docInfo/objectIDList/objectID"))
		{
			DocumentInfo docInfo = new DocumentInfo();
			docInfo.uwDocumentType = 50;
			hox2ciInfo.putDocumentInfo(docInfo);
		}
	}
		
	protected void executeStartElement(String xPath, HOX2EIHandlerInfo hox2eiInfo) throws Exception
	{
		if(xPath.equals("/hox/docInfo/objectIDList/objectID"))
		{
			hox2eiInfo.getExamInfo().initDocumentInfoList();

			DocumentInfo docInfo = new DocumentInfo();
			docInfo.uwDocumentType = 50;
			hox2eiInfo.getExamInfo().addDocumentInfo(docInfo);
		}
	}	
}
