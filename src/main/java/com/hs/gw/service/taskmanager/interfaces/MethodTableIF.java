/*
 * Looks up ordered method definitions by process name and integer method code.
 */
package com.hs.gw.service.taskmanager.interfaces;

import com.hs.gw.service.taskmanager.bizproc.MethodDef;

public interface MethodTableIF
{
	int getMethodCount();
	MethodDef[] getMethodList(String procName, int methodCode);
}
