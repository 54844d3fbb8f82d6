/*
 * Maps a command type, matched without regard to case, to a new command object. "sql" gives
 * SQLCommand and "bsh" gives BSHCommand; any other value, including null, is logged and yields
 * null.
 */
package com.hs.gw.ext.msghub.bizproc;

import org.apache.log4j.Logger;

/*
 * 커맨드 객체를 생성하는 팩토리 
 */
public class MHCmdFactory {
	static Logger logger = Logger.getLogger(MHCmdFactory.class);
	
	public static MsgHubCmdIF createCommand(String type) {
		if(logger.isDebugEnabled())
		{
			logger.debug("[MHCmdFactory] createCommand start type="+type);
		}
		MsgHubCmdIF cmdIF = null;
		if("sql".equalsIgnoreCase(type)){
			cmdIF = new SQLCommand();
		} else if ("bsh".equalsIgnoreCase(type)) {
			cmdIF = new BSHCommand();
		} else {
			logger.error("type is unknown "+type);
		}
		
		return cmdIF;
	}
}
