package com.hs.gw.appr.ctrl;

/**
 * Common contract for approval actions, each of which runs once through execute.
 */
public interface ApprActionIF
{
	/**
	 * execute
	 * 
	 * @return int
	 */
	public int execute ();
}
