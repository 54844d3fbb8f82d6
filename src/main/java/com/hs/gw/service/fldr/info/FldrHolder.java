package com.hs.gw.service.fldr.info;

import java.io.Serializable;

/**
 * Serializable holder with public fields. appFldrInfo starts null, and both counts start at 0.
 */
public class FldrHolder implements Serializable {
	
	static final long serialVersionUID = 6005002000L;

	public FldrInfo				fldrInfo			= null;
	public BaseAppFldrInfo		appFldrInfo			= null;
	public int					ulTotalPageCnt		= 0;				//	 문서의 총 페이지 수
	public int					ulTotalDocCnt		= 0;				//	결재문서 처리건의 총 문서수.
	
	//--------------------------------
	// getter-setter는 만들지 않음.
	//--------------------------------
	
	public FldrHolder(){		
		// fldrInfo is always allocated, so callers can fill it in without a null check.
		fldrInfo	= new FldrInfo();
		appFldrInfo	= null;		
	}
	
}
