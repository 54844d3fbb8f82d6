/*
 * Describes one method to call: its name, plus a flag saying whether the call is deferred, both
 * fixed at construction.
 */
package com.hs.gw.service.taskmanager.bizproc;

public class MethodDef
{
	/** method name */
	private String methodName = null;
	
	/** late invoking */
	private boolean invokeLater = false;
	
	public MethodDef(String methodName, boolean invokeLater)
	{
		this.methodName = methodName;
		this.invokeLater = invokeLater;
	}
	
	public String getName()
	{
		return this.methodName;
	}
	
	public boolean isLateInvoking()
	{
		return invokeLater;
	}
};
