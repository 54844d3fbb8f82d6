package com.hs.gw.common.tools;

import com.hs.gw.service.tmanager.TManagerFactory;
import com.hs.gw.service.tmanager.TManagerIF;

/**
 * Base of the command-line tools that work on the database directly: tm is a transaction manager
 * on the database named in jhoms.properties (jdbc.jhoms.*), set up as ToolUtils does it.
 */
public abstract class Tool {

	protected TManagerIF tm = null;

	public Tool() {
		tm = TManagerFactory.getInstance();
		if (0 != ToolUtils.setDataSource(tm))
			System.err.println("[TOOL] no database settings in " + ToolConsts.JHOMS_PROP);
	}
}
