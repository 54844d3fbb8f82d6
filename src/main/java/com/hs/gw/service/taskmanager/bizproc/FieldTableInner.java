package com.hs.gw.service.taskmanager.bizproc;

import com.hs.gw.service.taskmanager.consts.FieldTableMap;
import com.hs.gw.service.taskmanager.consts.ProcNameConst;
import com.hs.gw.service.taskmanager.interfaces.FieldTableIF;

import org.apache.log4j.Logger;

public class FieldTableInner implements FieldTableIF,ProcNameConst
{
	/** Logger */
	static Logger logger = Logger.getLogger(FieldTableInner.class);
	
	public FieldTableInner()
	{
	}

	/**
	 * @desc getFieldCount
	 * 	- 처리과정 갯수 반환
	 * 
	 * @return		0
	 */
	public int getFieldCount()
	{
		// Always 0, whatever the field tables hold.
		return 0;
	};
	
	/**
	 * @desc getFieldList
	 * 	- 처리과정에 대한 필드 테이블 반환<br>
	 * 
	 * @param 	szProcType - 프로세스타입
	 * @param 	nFieldKey - 처리과정 키 값
	 * 
	 * @return	int[] 필드 리스트
	 */
	public int[] getFieldList(String szProcType, int nFieldKey)
	{
		int[] aFieldTable = null;

		// 결재업무 처리과정 테이블 set
		if(szProcType.equals("ApprType"))
		{
			// 결재업무 처리과정
			aFieldTable = (int[])FieldTableMap.apprTypeTable.get(new Integer(nFieldKey));
			if(null == aFieldTable)
			{
				logger.error("MethodKey [" + nFieldKey + "] in PrcoType[" + szProcType + "] is not exist");
				return null;
			}
		}
		
		else
		{
			logger.error("ProcType [" + szProcType + "] is not exist");
			return null;
		}
		return aFieldTable;
	}
}
