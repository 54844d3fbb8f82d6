/*
 * Stores a position element's text on the person currently being built: the last approval
 * participant for /hox/approvalFlow/participant/position, or the last examiner for
 * /hox/examRequest/exam/examiner/position. Empty text returns early in both.
 */
package com.hs.gw.service.xml.hox;

import com.hs.gw.appr.info.ParticipantInfo;
import com.hs.gw.service.xml.hox.info.HOX2AIHandlerInfo;
import com.hs.gw.service.xml.hox.info.HOX2EIHandlerInfo;

class HOXElemProcPosition extends DefaultHOXElemProc
{
    
    protected void executeEndElement(String xPath, HOX2AIHandlerInfo hox2aiInfo) throws Exception
    {
        String strContent = hox2aiInfo.getContent();

        if(strContent.length() <= 0) return;

        if(xPath.equals("/hox/approvalFlow/participant/position"))
        {
            // The last participant is the one added by the enclosing participant's start element.
            ParticipantInfo pi = hox2aiInfo.getLastParticipantInfo();
            pi.szPosition = strContent;    
        }
    }
    
    protected void executeEndElement(String xPath, HOX2EIHandlerInfo hox2eiInfo) throws Exception
    {
        String strContent = hox2eiInfo.getContent();

        if(strContent.length() <= 0) return;

        if(xPath.equals("/hox/examRequest/exam/examiner/position"))
        {
            // getLastExaminierInfo supplies the examiner that receives this position text.
            ParticipantInfo pi = hox2eiInfo.getLastExaminierInfo();
            pi.szPosition = strContent;    
        }
    }
    
}
