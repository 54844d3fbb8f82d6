/*
 * Holds a user's id and name together with the user's department id and name, with no behavior of
 * its own.
 */
package com.hs.gw.service.fldr.info;

import com.hs.gw.common.HS_ID;

import org.apache.log4j.Logger;

public class UserNameInfo {
    
    static Logger logger = Logger.getLogger(UserNameInfo.class);

    public HS_ID        hsUserID    = null;     // UserID
    public String       szUserName  = null;     // User Name
    public HS_ID        hsDeptID    = null;     // Dept ID
    public String       szDeptName  = null;     // Dept Name

    /**
     * The ids start as new objects; the names stay null.
     */
    public UserNameInfo() {
        hsUserID    = new HS_ID();
        szUserName  = null;
        hsDeptID    = new HS_ID();
        szDeptName  = null;
    }

}
