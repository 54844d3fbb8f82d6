/*
 * Serializable unit of work that runs against a transaction manager.
 */
package com.hs.gw.service.command;

import com.hs.gw.service.tmanager.TManagerIF;

import java.io.Serializable;

public interface Command extends Serializable{
	public void execute(TManagerIF tm) throws Exception;
}
