package com.hs.gw.service.taskmanager.interfaces;

/**
 * Looks up field lists by function name and key.
 */
public interface FieldTableIF
{
	int[] getFieldList(String funcName, int fieldKey);
	int getFieldCount();
}
