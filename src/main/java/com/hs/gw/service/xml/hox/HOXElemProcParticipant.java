/*
 * Builds one ParticipantInfo per /hox/approvalFlow/participant element. The start creates the list
 * if needed, clears the delegator flag and appends a participant with fAbsentFlag 0x30; child
 * processors fill it in meanwhile. The end swaps signer and original signer only when fAbsentFlag
 * is 0x31 and bExistDelegator was set during the element; otherwise the original signer ID is set
 * to (0, 0) and its name emptied.
 */
package com.hs.gw.service.xml.hox;

import com.hs.gw.appr.info.ParticipantInfo;
import com.hs.gw.common.HS_ID;
import com.hs.gw.service.xml.hox.info.HOX2AIHandlerInfo;
import com.hs.gw.service.xml.hox.util.HOXElemTranslater;

import java.util.LinkedList;

class HOXElemProcParticipant extends DefaultHOXElemProc
{
	protected void executeStartElement(String xPath, HOX2AIHandlerInfo hox2aiInfo) throws Exception
	{
		if(xPath.equals("/hox/approvalFlow/participant"))
		{
            if(null == hox2aiInfo.aParticipantList) hox2aiInfo.aParticipantList = new LinkedList<ParticipantInfo>(); 
            // Reset for each participant so a delegator seen earlier can't cause a swap for this
            // one.
            hox2aiInfo.bExistDelegator = false;

			ParticipantInfo	pi = new ParticipantInfo();
			pi.fAbsentFlag   = 0x30;
			hox2aiInfo.addParticipantInfo(pi);
		}
	}
    
    protected void executeEndElement(String xPath, HOX2AIHandlerInfo hox2aiInfo) throws Exception
    {
        if(xPath.equals("/hox/approvalFlow/participant"))
        {
            ParticipantInfo pi = hox2aiInfo.getLastParticipantInfo();
                 
            if(0x31 == pi.fAbsentFlag){
				if(hox2aiInfo.bExistDelegator)
				{
					// absent signer with a delegator: swap signer and original signer
					HS_ID	hsRepID = new HS_ID(pi.hsSignerID);
					String	szRepName = new String(pi.szSignerName);
	
					pi.hsSignerID.set(pi.hsOrgSignerID);
					pi.szSignerName = pi.szOrgSignerName;
	
					pi.hsOrgSignerID.set(hsRepID);
					pi.szOrgSignerName = szRepName;
	
					// The signer type is recomputed because the signer ID has just changed.
					pi.ulSignerType = HOXElemTranslater.getSignerType(pi.hsSignerID);
					hox2aiInfo.bExistDelegator = false; 
					hsRepID = null;
				} else {
		            pi.hsOrgSignerID.set(0, 0);
		            pi.szOrgSignerName = "";
				}
            } else {
	            pi.hsOrgSignerID.set(0, 0);
	            pi.szOrgSignerName = "";                
            }      
        }
    }
}
