/*
 * At the close of each /form/data/element, turns the handler's key flag off through
 * setKeyOn(false).
 */
package com.hs.gw.service.xml.hox;

import com.hs.gw.service.xml.hox.info.HOX2EXDHandlerInfo;

class HOXElemProcElement extends DefaultHOXElemProc {
    
    protected void executeEndElement(String xPath, HOX2EXDHandlerInfo hox2exdi) throws Exception {
        if (xPath.equals("/form/data/element")){
            hox2exdi.setKeyOn(false);
        }
    }
}
