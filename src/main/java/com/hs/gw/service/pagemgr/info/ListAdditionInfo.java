/*
 * Carries one extra string column for list rows, defaulting to empty.
 */
package com.hs.gw.service.pagemgr.info;

import java.io.Serializable;

/**
 * 리스트 추가 field 
 */
public class ListAdditionInfo implements Serializable
{
	public ListAdditionInfo()
	{
		this.szField1 = "";
	}
	
	public String szField1;
}
