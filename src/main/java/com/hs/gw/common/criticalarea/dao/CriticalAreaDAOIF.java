package com.hs.gw.common.criticalarea.dao;

import com.hs.frmwk.hnet.IntHolder;
import com.hs.gw.common.criticalarea.info.CriticalAreaInfo;
import com.hs.gw.service.tmanager.TManagerIF;

/**
 * 
 * DAO(Data Access Object) CriticalAreaDAOInterface 
 * CRITICALAREA 테이블에 대한 DB Access의 메쏘드를 담당한다.  
 *
 */
public interface CriticalAreaDAOIF
{
	/**
	 * critical key로 CRITICALAREA에 입력한다.
	 * 
	 * @param tm 트랜잭션 매니저
	 * @param cai 임계영역 정보
	 * @return DB 작업의 수행 결과값
	 */
	public int insert(TManagerIF tm, CriticalAreaInfo cai);
	
	/**
	 * 내가 임계영역으로 들어감을 표시하기 위해 CRITICALAREA의 LOCKING 칼럼을 
	 * 'Y'로 셋트한다. 
	 * @param tm 트랜잭션 매니저
	 * @param cai 임계영역 정보
	 * @param recCnt 갱신된 row 수
	 * @return DB 작업의 수행 결과값
	 */
	public int updateForLock(TManagerIF tm, CriticalAreaInfo cai, IntHolder recCnt);
	
	/**
	 * 임계영역에 이미 들어와 있다면 그 logger 정보를 update한다. 
	 * 후에 다른 놈이 접근해도 어던놈이 접근중인지는 알수 있도록 한다.  
	 * 
	 * @param tm 트랜잭션 매니저
	 * @param cai 임계영역 정보
	 * @return DB 작업의 수행 결과값
	 */
	public int updateLogger(TManagerIF tm, CriticalAreaInfo cai);
	/**
	 * critical key에 해당하는 CRITICALAREA 삭제 작업을 트랜잭션에 추가한다.
	 * 
	 * @param tm 트랜잭션 매니저
	 * @param cai 임계영역 정보
	 * @return DB 작업의 수행 결과값
	 */
	public int delete(TManagerIF tm, CriticalAreaInfo cai);
	
	/**
	 * 임계구역에 이미 들어가있는 놈이 있는지 select한다. 
	 * @param tm 트랜잭션 매니저
	 * @param cai 임계영역 정보
	 * @return DB 작업의 수행 결과값
	 */
	public int select(TManagerIF tm, CriticalAreaInfo cai);
}
