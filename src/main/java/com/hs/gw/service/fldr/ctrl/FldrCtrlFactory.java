package com.hs.gw.service.fldr.ctrl;

import com.hs.gw.cabinet.fldr.ctrl.ApprFldrCtrl;
import com.hs.gw.service.fldr.info.ApplInfo;

/**
 * 검색 Factory
 */
public class FldrCtrlFactory {
	/**
	 * 생성자
	 */
	public FldrCtrlFactory() {
		super();
	}

	/**
	 * 폴더검색 Factory를 반환
	 * 
	 * @param nApplID
	 * @param nApplType
	 * @return BaseAppFldrCtrl
	 */
	public static BaseAppFldrCtrl getFldrCtrl(int nApplID, int nApplType) {
		BaseAppFldrCtrl fldrCtrl = null;
		switch (nApplID) {
		case 1010:
		case 1020:
		case 1030:
		case 1040:
		case 1050:
		case 1090:
			fldrCtrl = new ApprFormFldrCtrl();
			break;
		case 7010:
		case 7020:
		case 7040:
		case 7050:
			fldrCtrl = new ApprFldrCtrl();
			break;
		default:
			fldrCtrl = new BaseAppFldrCtrl();
		}
		return fldrCtrl;
	}	
	
	/**
	 * 폴더검색 Factory를 반환
	 * 
	 * @param applInfo
	 * @return BaseAppFldrCtrl
	 */
	public static BaseAppFldrCtrl getFldrCtrl(ApplInfo applInfo) {
		BaseAppFldrCtrl fldrCtrl = null;
		switch (applInfo.nApplID) {
		case 7010:
		case 7020:
		case 7040:
		case 7050:
			fldrCtrl = new ApprFldrCtrl();
			break;
		default:
			fldrCtrl = new BaseAppFldrCtrl();
		}
		return fldrCtrl;
	}
	
	/**
	 * 폴더검색 Factory를 반환
	 * 
	 * @return BaseAppFldrCtrl
	 */
	public static BaseAppFldrCtrl getFldrCtrl() {
		return new BaseAppFldrCtrl();
	}
}
