package com.hs.gw.service.taskmanager.bizproc;

import com.hs.gw.service.taskmanager.interfaces.MethodTableIF;

public class MethodTableFactory
{
	static final int METHODTABLE_INNER = 0;
	
	static final int METHODTABLE_XML = 1;

	/**
	 * @desc getInstance <br>
	 * 	- MethodTable 객체를 반환(생성)<br>
	 * 	MethodTable를 생성화기 위한 정보(타입별)를 Properties 파일에 별도기록하지 않고
	 * 	지역변수로 입력<br>
	 */
	static public MethodTableIF getInstance()
	{
		// The type is fixed here, so getInstance always returns a MethodTable.
		int nMethodTableType = METHODTABLE_INNER;
	
		MethodTableIF methodTable = null;
		
		switch(nMethodTableType)
		{
			case METHODTABLE_INNER:
				methodTable = new MethodTable();
				break;			
			
			// The XML type falls through to default and returns null.
			case METHODTABLE_XML:
			
			default:
		}
		return methodTable;
	}
}
