package com.hs.gw.statistics.dao;

import java.util.List;

/**
 * 
 * 결재전자 불가 사유 별 통계 
 *
 * */

public class InformixApprElecImpossibleCountDAO extends AnsiApprElecImpossibleCountDAO {
	/**
	 * Adds nothing to the parent class; every query and method comes from
	 * AnsiApprElecImpossibleCountDAO.
	 */
	public InformixApprElecImpossibleCountDAO(List depts) {
		super(depts);
	}
}
