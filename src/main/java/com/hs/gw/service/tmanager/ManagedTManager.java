/*
 * Disposable wrapper that closes the wrapped TManager's files on dispose. tm is set only by the
 * constructor, so it must be non-null by then.
 */
package com.hs.gw.service.tmanager;

import org.apache.avalon.framework.activity.Disposable;
import org.apache.log4j.Logger;

public class ManagedTManager implements Disposable {

	static Logger logger = Logger.getLogger("com.hs.gw.homs.services.server.ApprMsgImpl");
	TManagerIF tm;
	public void dispose() {
		if(logger.isDebugEnabled())
			logger.debug("[ManagedTManager] dispose start");

		tm.closeFiles();
		
		if(logger.isDebugEnabled())
			logger.debug("[ManagedTManager] dispose end");
	}

	public ManagedTManager(TManagerIF tm) {
		super();
		this.tm = tm;
	}
}
