package com.hs.gw.common.criticalarea;

import com.hs.frmwk.hnet.IntHolder;
import com.hs.gw.TaskFailException;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.InitProperty;
import com.hs.gw.common.criticalarea.dao.CriticalAreaDAOIF;
import com.hs.gw.common.criticalarea.info.CriticalAreaInfo;
import com.hs.gw.common.dao.DAOFactory;
import com.hs.gw.common.log.EL;
import com.hs.gw.service.tmanager.TManagerFactory;
import com.hs.gw.service.tmanager.TManagerIF;

import org.apache.log4j.Logger;

/**
 * 
 * 
 * 이 클래스는 임계영역을 관리하는 클래스이다. 
 *
 */
public class CriticalAreaMgr {
	static Logger logger = Logger.getLogger(CriticalAreaMgr.class); 
	
	static CriticalAreaDAOIF cadao = null;
	/**
	 * Read once per instance. The default of 0 means a row that is already locked is never
	 * retried.
	 */
	private int MAX_RETRY_TIMES = InitProperty.getProfileInt("Sanction", "CriticalAreaMaxRetryTimes", 0);

	/**
	 * 현재 임계영역으로 들어갈수 있는지를 결정한다. 
	 * 
	 * @param szKey 임계영역 Key
	 * @param hsLoggerID 들어와서 지킬 아이디 
	 * @return 임계영역으로 들어갈수 있으면 true, 현재는 불가능한 경우 false
	 */
	public boolean isEnterable(String szKey,HS_ID hsLoggerID)
	{
		if (logger.isDebugEnabled())
			logger.debug("[CriticalAreaMgr.isEnterable] START("+szKey+':'+hsLoggerID.toString()+')');
		boolean bRtnVal = false;
		int rc = 3000;
		// The DAO is created lazily and shared through a static field by all instances.
		if (cadao == null)
		{
			cadao = DAOFactory.getDAOFactory().getCriticalAreaDAO();
		}
		TManagerIF tm = TManagerFactory.getInstance();
		CriticalAreaInfo cai = new CriticalAreaInfo();
		cai.setCriticalAreaKey(szKey);
		cai.setLoggerID(hsLoggerID);
		IntHolder recCnt = new IntHolder(0);
		try
		{
			// Sets LOCKING to 'Y' for the key. Zero updated rows means no row exists yet for this
			// key.
			rc = cadao.updateForLock(tm, cai, recCnt);
			if (rc != 0)
			{
				throw new TaskFailException(rc,"[CriticalAreaMgr.isEnterable] can not update critical area info : " +
						cai.getCriticalAreaKey());

			}
			// 업데이트된 row count 가 0이면 조건에 맞는 row가 없다는 뜻이므로 
			// 최초로 임계영역에 접근한다고 봐도 된다. 
			if(recCnt.getValue() == 0)
			{
				// The first caller creates the row already locked. A nonzero insert result is
				// reported as not enterable instead of being thrown.
				rc = cadao.insert(tm, cai);
				if (rc != 0)
				{
					//잘못 되었다고 판단한다. 무거운 판단이지만 ...
					bRtnVal =  false;
					return bRtnVal;
				}
				//CRITICALAREA에 없었다면 true를 리턴한다. 
				bRtnVal = true;
				return bRtnVal;
			}
			else
			{
				//Locking 인 경우에 대한 설정한 횟수만큼 재시도해서 
				//한번이라도 성공적으로 들어가며 임계영역 접근 성공이다.
				for(int i=0; i < MAX_RETRY_TIMES; i++)
				{
					rc = cadao.select(tm, cai);
					if (rc != 0)
					{
						throw new TaskFailException(rc,"[CriticalAreaMgr.isEnterable] can not select critical area info : " +
								cai.getCriticalAreaKey());
					}
					//잠긴 상태이면 잠시 기다린 후 다시 시도한다.
					if (cai.isLocked())
					{
						int sleepTime = 1000;
						Thread.sleep(sleepTime);
						if (logger.isDebugEnabled()) logger.debug("[CriticalAreaMgr.isEnterable] sleep : " + sleepTime);
					}
					else
					{
						rc = cadao.updateLogger(tm, cai);
						bRtnVal = true;
						if (rc != 0)
						{
							throw new TaskFailException(rc,"[CriticalAreaMgr.isEnterable] can not update critical area info with logger : " +
									cai.getCriticalAreaKey());
						}
						return bRtnVal;
					}
				}
			}
		}
		catch (InterruptedException e)
		{
			bRtnVal = false;
			throw new TaskFailException(3000, e);
		}
		catch (TaskFailException e)
		{
			bRtnVal = false;
			throw e;
		}	
		finally
		{
			// Only a successful entry commits. Every other exit, including exceptions, rolls back,
			// and the connection is always closed.
			if(bRtnVal)
			{
				tm.commit();
			}
			else
			{
				tm.rollback();
			}
			tm.closeConnection();
		}
		if (logger.isDebugEnabled())logger.debug("[CriticalAreaMgr.isEnterable] enterable? : "+bRtnVal);
		
		// Reached only when every retry saw the row locked, so the result here is always false.
		return false;
	}

	/**
	 * 주어진 트랜잭션에 임계영역 삭제 작업을 추가한다.
	 * 
	 * @param tm 트랜잭션 매니저
	 * @param criticalAreaKey 임계영역 Key
	 */
	public void finish(TManagerIF tm, String criticalAreaKey)
	{
		if (cadao == null)
		{
			cadao = DAOFactory.getDAOFactory().getCriticalAreaDAO();
		}
		CriticalAreaInfo cai = new CriticalAreaInfo(criticalAreaKey);
		cadao.delete(tm,cai);
	}
	/**
	 * 임계영역의 접근이 끝났음을 CriticalArea Table에서 지운다.
	 * 
	 * @param criticalAreaKey 임계영역 Key
	 */
	public void finish(String criticalAreaKey)
	{
		if (logger.isDebugEnabled()) logger.debug("[CriticalAreaMgr.finish] START, criticalAreaKey = " + criticalAreaKey);
		TManagerIF tm = TManagerFactory.getInstance();

		try
		{
			if (null == cadao) cadao = DAOFactory.getDAOFactory().getCriticalAreaDAO();
			CriticalAreaInfo cai = new CriticalAreaInfo(criticalAreaKey);
			cadao.delete(tm, cai);
			tm.exeTransaction();
		}
		catch(Exception e)
		{
			EL.DisplayErrorCode(3000,
					"Exception occurred." , "[CriticalAreaMgr.finish]", e);
			tm.rollback();
		}
		finally
		{
			tm.commit();
			tm.closeConnection();
		}
		if (logger.isDebugEnabled()) logger.debug("[CriticalAreaMgr.finish] END");		
	}
}
