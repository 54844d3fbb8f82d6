/*
 * Deletes an owner's FOLDER rows with APPLID 3 on Informix by registering the statement on the
 * caller's TManagerIF.
 */
package com.hs.gw.service.fldr.dao;

import com.hs.gw.common.HS_ID;
import com.hs.gw.service.tmanager.TManagerIF;

import java.util.ArrayList;

public class InformixFolderDAO extends AnsiFolderDAO {

    @Override
    public int delBookmark ( TManagerIF tm, byte cOwnerType, HS_ID hsOwnerID )
            {
        String szSql = null;
        ArrayList parm = new ArrayList();

        // cOwnerType is cast to char and inlined as a quoted literal; a null hsOwnerID binds null
        // to OWNERID.
        szSql = (new StringBuffer())
                .append(" delete from FOLDER " )
                .append(" where OWNERTYPE = '" + ((char) cOwnerType) + "' ")
                .append("\t      and OWNERID = ? ")
                .append("       and APPLID = " + 3)
                .append("       and APPLID <> " + 2)
                .toString();

        parm.add(hsOwnerID != null ? hsOwnerID.toString() : null);

        return tm.addTransaction(szSql, parm);
    }
}
