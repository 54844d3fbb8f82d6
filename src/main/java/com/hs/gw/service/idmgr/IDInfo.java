package com.hs.gw.service.idmgr;

import com.hs.frmwk.hrmi.ConnectionSourceRepository;
import com.hs.gw.common.HS_ID;

public class IDInfo {

	// ID 종류
	public int nIDKind;

	// HS_ID FORMAT
	public String szIDFormat;

	// 현재 카운트
	public int nID;
	
	// ID 카운트
	public int nIDCnt;

	// HS_ID
	public HS_ID hsID;
	
	// server id
	public int nSvrID;
	
	/**
	 * 모든 필드를 기본값으로 초기화한다.
	 */
	public IDInfo () {
		
		nSvrID = 0;
		
		// ID 종류 
		nIDKind = 0;

		// HS_ID FORMAT
		szIDFormat = "0" ;

		// 현재 ID ID카운트
		nIDCnt = 0;

		// 현제 카운트(문서,폴더 모두 9999이 지들 번호 -참고용)
		nID = 0;

		// HS_ID 
		hsID = new HS_ID() ;
		
		// The server ID always comes from the local connection repository, which overwrites the 0
		// set above.
		nSvrID = ConnectionSourceRepository.getLocalServerId();
	}

	/**
	 * nID always starts at 0 and hsID always starts as a fresh HS_ID, whatever arguments are
	 * passed in.
	 */
	public IDInfo (int nIDKind, String szIDFormat, int nIDCnt) {
		// ID 종류 
		this.nIDKind = nIDKind;

		// HS_ID FORMAT
		this.szIDFormat = szIDFormat;

		// 현재 ID ID카운트
		this.nIDCnt = nIDCnt;

		// 현제 카운트(문서,폴더 모두 9999이 지들 번호 -참고용)
		nID = 0;

		// HS_ID 
		hsID = new HS_ID() ;
		
		nSvrID = ConnectionSourceRepository.getLocalServerId();
	}

	/**
	 * The format defaults to "0", the same as in the no-argument constructor.
	 */
	public IDInfo (int nIDKind, int nIDCnt) {
		// ID 종류 
		this.nIDKind = nIDKind;

		// HS_ID FORMAT
		this.szIDFormat = "0";

		// 현재 ID ID카운트
		this.nIDCnt = nIDCnt;

		// 현제 카운트(문서,폴더 모두 9999이 지들 번호 -참고용)
		nID = 0;

		// HS_ID 
		hsID = new HS_ID() ;
		
		nSvrID = ConnectionSourceRepository.getLocalServerId();
	}
};
