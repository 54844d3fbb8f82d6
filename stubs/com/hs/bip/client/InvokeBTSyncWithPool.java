// Stand-in written for this project for a synchronous BIP Bizlet call; no BIP server is part of this system.
package com.hs.bip.client;

import org.apache.log4j.Logger;

import com.ct.common.CTFlow;

/** call() runs no Bizlet: it returns the input flow unchanged (no error elements). */
public class InvokeBTSyncWithPool {

	static Logger logger = Logger.getLogger(InvokeBTSyncWithPool.class);

	private final String executePackage;
	private final CTFlow inflow;

	public InvokeBTSyncWithPool(String executePackage, CTFlow inflow) {
		this.executePackage = executePackage;
		this.inflow = inflow;
	}

	public CTFlow call() throws Exception {
		logger.info("[InvokeBTSyncWithPool] stand-in: " + executePackage + " not run, flow returned as is");
		return inflow;
	}
}
