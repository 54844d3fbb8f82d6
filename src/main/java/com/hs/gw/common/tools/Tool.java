package com.hs.gw.common.tools;

import com.hs.gw.service.tmanager.TManagerFactory;
import com.hs.gw.service.tmanager.TManagerIF;

import javax.sql.DataSource;

import oraclemode.OracleModeDataSource;

/**
 * Base of the command-line tools that work on the database directly: tm is a transaction manager
 * on the database of the server (jdbc.jhoms) when the tool runs inside it, otherwise on the database
 * named in jhoms.properties (jdbc.jhoms.*), set up as ToolUtils does it (FldrMngUtil.getTMInstance).
 */
public abstract class Tool {

	protected TManagerIF tm = null;

	public Tool() {
		tm = TManagerFactory.getInstance();
		// Inside the server a data source already exists, and tm keeps using it.
		if (ToolUtils.isDataSourceExist())
			return;
		DataSource ds = ToolUtils.getDataSource();
		// Without settings, tm gets no data source. The constructor still returns normally and
		// only stderr shows it.
		if (ds == null)
			System.err.println("[TOOL] no database settings in " + ToolConsts.JHOMS_PROP);
		else
			tm.setDataSource(new OracleModeDataSource(ds));
	}
}
