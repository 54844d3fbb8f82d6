package com.hs.gw.statistics.dao;

import com.hs.gw.statistics.info.StatisticQueryInfo;

import java.util.List;

/**
 * Per-database builders of the statistics SQL.
 */
public interface QueryGeneratorIF
{
	/*
	 * 통계 자료 쿼리문 생성.
	 * 
	 * queryInfo 받아서 StatisticListDAO를 상속받는 DAO에서 사용.
	 */
	public String genSqlByQueryInfo(StatisticQueryInfo queryInfo);
	/*
	 * 하향식 부서 계층구조 쿼리문 생성
	 */
	public String genHiarchyBasic();
	/*
	 * 특정 부서 소속한 부서(들)
	 */
	public String genHiarchyIsParent();
	
	/*
	 * 엑셀 뽑기용
	 */
	public String getKumbangQuery(StatisticQueryInfo queryInfo, List depts);
	
	/**
	 * Query text used by the statistics work 101 job.
	 */
	public String genSqlStatWork101();
	
	
}
