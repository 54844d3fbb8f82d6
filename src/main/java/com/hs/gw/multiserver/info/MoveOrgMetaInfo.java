/*
 * Carries the parameters of one organisation move run: the run ID, the source and target service
 * and department IDs, the move mode, a base directory, and two lists for meta file and record file
 * entries. The full constructor sets the identifiers first and then derives the base directory
 * from them through MoveOrgUtil. The no-argument constructor leaves the directory null until
 * setBaseDir is called.
 */
package com.hs.gw.multiserver.info;

import com.hs.gw.common.HS_ID;
import com.hs.gw.common.LengthConst;
import com.hs.gw.multiserver.bizproc.MoveOrgUtil;
import com.hs.gw.multiserver.consts.MoveOrgLoaderConst;
import com.hs.gw.service.fldr.consts.FldrConst;

import java.io.Serializable;
import java.util.ArrayList;

import org.apache.log4j.Logger;

public class MoveOrgMetaInfo implements MoveOrgLoaderConst, LengthConst,
        FldrConst, Serializable {
    static final long serialVersionUID = 6005002000L;

    static Logger logger = Logger.getLogger(MoveOrgMetaInfo.class);
    
    public HS_ID hsID;            //인사이동의 실행 ID
    public int nSrcSID;           //기존 ServiceID
    public int nTgtSID;           //신규 ServiceID
    public HS_ID hsSrcDeptID;     //기존 부서ID
    public HS_ID hsTgtDeptID;     //신규 부서ID  
    public int nMoveMode;         //이동작업 유형
    public String szBaseDir;      //Base Directory   

    public ArrayList aMetaFileInfo;		// 	메타파일 정보 리스트
    public ArrayList aRecordFileInfo; 	// 	레코드파일 정보 리스트
    
    public MoveOrgMetaInfo() {
    	this.hsID         = new HS_ID();
    	this.nSrcSID      = 0;
    	this.nTgtSID      = 0;
    	this.hsSrcDeptID  = new HS_ID();
    	this.hsTgtDeptID  = new HS_ID();    
    	this.nMoveMode    = 0;
    	this.szBaseDir    = null; 
    	this.aMetaFileInfo = new ArrayList();
    	this.aRecordFileInfo = new ArrayList();
    }
    
    public MoveOrgMetaInfo(HS_ID hsID, int nSrcSID, int nTgtSID, HS_ID hsSrcDeptID, HS_ID hsTgtDeptID, int nMoveMode)
    {
    	// Each HS_ID field gets a new HS_ID built from the argument, not the argument object
    	// itself.
    	this.hsID          = new HS_ID(hsID);
    	this.nSrcSID       = nSrcSID;
    	this.nTgtSID       = nTgtSID;
    	this.hsSrcDeptID   = new HS_ID(hsSrcDeptID);
    	this.hsTgtDeptID   = new HS_ID(hsTgtDeptID);    
    	this.nMoveMode     = nMoveMode;
    	this.aMetaFileInfo = new ArrayList();
    	this.aRecordFileInfo = new ArrayList();    
    	// This call must stay after the field assignments, because getBaseDir receives this whole
    	// object, so every field it may read is already set.
    	setBaseDir();
    }    
    
    public void setBaseDir() {
        this.szBaseDir = MoveOrgUtil.getBaseDir(this);
    }
    
    public byte getIDType() {
        // The department check comes before the user check, so an ID that reports both gives 50.
        // An ID that reports neither gives -1.
        if(hsID.isDeptID())	return 50;
        if(hsID.isUserID())	return 51;
        
    	return -1;
    }

}
