package com.hs.gw.service.taskmanager.interfaces;

/**
 * Looks up field lists by process type and key.
 */
public interface FieldTableIF
{
	int[] getFieldList(String szProcType, int fieldKey);
	int getFieldCount();
}
