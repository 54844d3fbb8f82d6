/*
 * Serializable command whose execute returns an Object, with a separate evaluateResult step.
 */
package com.hs.gw.service.command;

import com.hs.gw.service.tmanager.TManagerIF;

import java.io.Serializable;

public abstract interface ReturnableCommand extends Serializable{
	public Object execute(TManagerIF tm);
	public void evaluateResult(TManagerIF tm);
}
