package com.hs.gw.service.taskmanager.bizproc;

import com.hs.gw.service.taskmanager.interfaces.FieldTableIF;

import org.apache.log4j.Logger;

public class FieldTableFactory
{
	/** Logger */
	static Logger logger = Logger.getLogger(FieldTableFactory.class);
	
	/**
	 * Selects FieldTableInner; only this type is handled in getInstance.
	 */
	static final int FIELDTABLE_INNER = 0;
	
	static final int FIELDTABLE_XML = 1;
	
	/**
	 * @desc getInstance <br>
	 * 	- FieldTable 객체를 반환(생성)<br>
	 * 	FieldTable를 생성화기 위한 정보(타입별)를 Properties 파일에 별도기록하지 않고
	 * 	지역변수로 입력<br>
	 */
	static public FieldTableIF getInstance()
	{
		// The type is fixed here, so getInstance always returns a FieldTableInner.
		int nFieldTableType = FIELDTABLE_INNER;
	
		FieldTableIF fieldTable = null;
		
		switch(nFieldTableType)
		{
			case FIELDTABLE_INNER:
				fieldTable = new FieldTableInner();
				break;			
			default:
				// Any other type is logged and null is returned.
				logger.error("FieldTableType [" + nFieldTableType + "] is not exist");
		}
		return fieldTable;
	}
}
