/*
 * Deletes a user's FLDRSTRUCTURE row for a bookmark folder on Informix when FLDRAUTH grants that
 * user no access, with the same authorization subquery and parameter order as the FLDROFFSPRS
 * variant.
 */
package com.hs.gw.service.fldr.dao;

import com.hs.gw.common.HS_ID;
import com.hs.gw.service.tmanager.TManagerIF;

import java.util.ArrayList;

public class InformixFldrStrDAO extends AnsiFldrStrDAO
{  
    // 권한없는 일반북마크폴더의 개별 공유구분객체 삭제
    public String szSQLDeleteNoAuthBookmark =
    		(new StringBuffer())
    			.append("")
    			.append("\tdelete from FLDRSTRUCTURE  ")
    			.append(" where USERID = ? ")
    			.append("       and FLDRID = ? ")
    			.append("       and 'have auth' not in ")
    			.append(" ( select 'have auth' ")
    			.append("     from FLDRAUTH fa ")
    			.append("    where fa.FLDRID = ? ")
    			.append(" and fa.GRANTER <> '3' ")
    			.append(" and (  (fa.AUTHUNIT = '1') ")
    			.append("     or (fa.AUTHUNIT = '2' and fa.AUTHPERSON = ? ) ")
    			.append("     or (fa.AUTHUNIT = '3' and fa.AUTHPERSON = ? ) ")
    			.append("     or (fa.AUTHUNIT = '4' and fa.AUTHPERSON ")
    			.append(" in (select lpad(rel_id,10,'0')||lpad(auth_num,10,'0')  ")            	
    			.append("       from usr_auth ua ")
    			.append("       where user_id = ? ) ) ) ) ")
    			.toString();
	
	/**
	 * Unlike the FLDROFFSPRS version, this returns addTransaction's result; the last parameter is
	 * the user id from index 11 on, so a shorter id string throws.
	 */
	public int deleteNoAuthBookmark(HS_ID hsUserID, HS_ID hsDeptID, HS_ID hsFldrID, TManagerIF tm) {
		String szSql = szSQLDeleteNoAuthBookmark;
		ArrayList parm = new ArrayList();
		parm.add( hsUserID.toString() ); 
		parm.add( hsFldrID.toString() );
		parm.add( hsFldrID.toString() );
		parm.add( hsDeptID.toString() );
		parm.add( hsUserID.toString() );
		parm.add( hsUserID.toString().substring(11) );		
		return tm.addTransaction(szSql, parm);
	}          
}
