/*
 * Reads the dirty value of an objectID entry under docInfo and stores the translated flag on a
 * document record, for approval, content and exam handlers. Each executeEndElement picks its own
 * target: the last document of the approval or exam record, or the content handler's document. It
 * then passes that target with the raw text to setDirtyFlag, which does the translation.
 */
package com.hs.gw.service.xml.hox;

import com.hs.gw.appr.info.DocumentInfo;
import com.hs.gw.service.xml.hox.info.HOX2AIHandlerInfo;
import com.hs.gw.service.xml.hox.info.HOX2CIHandlerInfo;
import com.hs.gw.service.xml.hox.info.HOX2EIHandlerInfo;
import com.hs.gw.service.xml.hox.util.HOXElemTranslater;

class HOXElemProcDirty extends DefaultHOXElemProc {

    protected void executeEndElement(String xPath, HOX2AIHandlerInfo hox2aiInfo) throws Exception {
        String content = hox2aiInfo.getContent();
        // Empty text leaves the document's flag as it was.
        if (content.length() <= 0)
            return;
        if (xPath.equals("/hox/docInfo/objectIDList/objectID/dirty")) {
            setDirtyFlag(hox2aiInfo.getApprInfo().getLastDocument(), content);
        }
        content = null;
    }
    
    protected void executeEndElement(String xPath, HOX2CIHandlerInfo hox2ciInfo) throws Exception {
        String content = hox2ciInfo.getContent();
        if (content.length() <= 0)
            return;
        if (xPath.equals("/hox/docInfo/objectIDList/objectID/dirty")) {
            setDirtyFlag(hox2ciInfo.getDocumentInfo(), content);
        }
        content = null;
    }
    
    protected void executeEndElement(String xPath, HOX2EIHandlerInfo hox2eiInfo) throws Exception {
        String content = hox2eiInfo.getContent();
        if (content.length() <= 0)
            return;
        if (xPath.equals("/hox/docInfo/objectIDList/objectID/dirty")) {
            setDirtyFlag(hox2eiInfo.getExamInfo().getLastDocument(), content);
        }
        content = null;
    }
    
    protected void setDirtyFlag(DocumentInfo documentInfo, String content) {
        // A null document is skipped rather than dereferenced, so a dirty value with no document
        // to attach to is dropped.
        if (null != documentInfo ) {
            documentInfo.uwDirtyFlag = HOXElemTranslater.getAttachDirtyFlag(content);
        }
    }
}
