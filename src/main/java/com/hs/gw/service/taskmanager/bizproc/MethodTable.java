package com.hs.gw.service.taskmanager.bizproc;

import com.hs.gw.service.taskmanager.consts.MethodTableMap;
import com.hs.gw.service.taskmanager.consts.ProcNameConst;
import com.hs.gw.service.taskmanager.interfaces.MethodTableIF;

import java.lang.reflect.Field;
import java.util.HashMap;

import org.apache.log4j.Logger;

public class MethodTable implements MethodTableIF,ProcNameConst
{
	/** Logger */
	static Logger logger = Logger.getLogger(MethodTable.class);
	
	public MethodTable()
	{
	}

	/**
	 * @desc getMethodCount
	 * 	- 처리과정 갯수(10개) 반환
	 * 
	 * @return		10
	 */
	public int getMethodCount()
	{
		// Fixed at 10; it is not derived from the lists in MethodTableMap.
		return 10;
	};
	
	/**
	 * @desc getMethodList 
	 * 	- 처리과정에 대한 메소드 테이블 반환<br>
	 * 
	 * @param 	szProcType - 프로세스타입
	 * @param 	nMethodKey - 메소드 테이블 키 값
	 * 
	 * @return	MethodDef[] 메소드 리스트
	 */
	public MethodDef[] getMethodList(String szProcType, int nMethodKey)
	{
		MethodDef[] methodList = null;

		HashMap methodMap = null;
		Field field = null;
		try
		{
			// szProcType must equal the name of a static HashMap field in MethodTableMap; a
			// missing name, a null, or a field of another type is logged and yields null.
			field = MethodTableMap.class.getDeclaredField(szProcType);
			
			// static field의 value를 받기위해arg에 null
			methodMap = (HashMap)field.get(null);
		}
		catch(Exception e)
		{
			logger.error("[MethodTableInner] get field " + szProcType + " is failed: " + e.getMessage());
			return null;
		}
		
		// Returns null when nMethodKey has no entry; the key is boxed to match Integer keys.
		methodList = (MethodDef[])methodMap.get(new Integer(nMethodKey));
		
		return methodList;
	}
}
