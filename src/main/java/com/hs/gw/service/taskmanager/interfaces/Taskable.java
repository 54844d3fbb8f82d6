/*
 * A unit of work that procTask drives. It gives its method key per process, finds methods for
 * reflection, and exposes its TManager and approval and send info.
 */
package com.hs.gw.service.taskmanager.interfaces;

import com.hs.gw.appr.info.ApprInfo;
import com.hs.gw.send.info.SendInfo;
import com.hs.gw.service.tmanager.TManagerIF;

import java.lang.reflect.Method;
import java.util.Map;

public interface Taskable
{
	int getMethodIntKey(String szProcName);
	Method getMethod(String methodName, Class[] argTypes);
	Map getScriptArguments(String szProcName, String methodName);
	TManagerIF getTM();
	ApprInfo getApprInfo();
	SendInfo getSendInfo();
}
