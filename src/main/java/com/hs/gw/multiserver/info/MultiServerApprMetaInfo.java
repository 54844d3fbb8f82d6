/*
 * Serializable message holding the multi-server mode, the sending server's ID, an approval
 * document ID, flow and participant indexes, and four lists for transaction, folder deploy, notify
 * and file action entries.
 */
package com.hs.gw.multiserver.info;

import com.hs.gw.common.HS_ID;

import java.io.Serializable;
import java.util.ArrayList;

public class MultiServerApprMetaInfo implements Serializable
{
    static final long serialVersionUID = 6005002000L;
    
    public int nMultiServerMode;
    public int nSenderServerID;
    public HS_ID hsApprID;
	public ArrayList arrTransaction = null;     // 결재 상태 전송
	public ArrayList arrFldrDeploy = null;      // 문서이관 정보 추가
	public ArrayList arrNotify = null;          // 통보 정보 추가
	public ArrayList arrFileAction = null;      // 파일 정보 추가
    public int nApprFlowIndex;
    public int nParticipantIndex;
    
    public MultiServerApprMetaInfo()
    {
        this.nMultiServerMode   = 0;    
        this.nSenderServerID   = 0;    
        this.hsApprID   = new HS_ID();
        // The constructor replaces the null field initialisers, so a newly built instance has four
        // empty lists rather than nulls.
        arrTransaction  = new ArrayList();  
        arrFldrDeploy 	= new ArrayList();
        arrNotify 		= new ArrayList();
        arrFileAction   = new ArrayList();    
        nApprFlowIndex 	= 0;        
        nParticipantIndex = 0;
    }    

        
    
}
