package com.hs.gw.service.handoverwaste.consts;

/**
 *  폐기 처리 기안문서 상태 상수 
 */
public interface HandOverWasteConst {

	/**
	 * Values 0 to 2 select what is discarded, and recovery uses 5, so 3 and 4 are left unassigned.
	 */
	int WASTEACTION_WASTE_BODYLIST = 0;		//폐기
	int WASTEACTION_WASTE_BODY = 1;
	int WASTEACTION_WASTE_LIST = 2;
	int WASTEACTION_WASTE_RECOVER = 5;		//회수
	
}
