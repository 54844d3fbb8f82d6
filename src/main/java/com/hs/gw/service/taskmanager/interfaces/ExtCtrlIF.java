/*
 * Extension step that procTask runs for "ext:" names; it reports its own error info.
 */
package com.hs.gw.service.taskmanager.interfaces;

import com.hs.gw.appr.info.MHErrorInfo;

public interface ExtCtrlIF
{
	/**
	 * 확장 프로퍼스 처리
	 */
	public int execution(Taskable task);
	public MHErrorInfo getErrorInfo();
}
