/*
 * Builds two FOLDER statements in code, with no resource lookup, and passes each to the caller's
 * TManagerIF. expandWidth opens space in a parent's sibling sequence. delBookmark deletes an
 * owner's rows for one application ID. Each method returns the result of addTransaction.
 */
package com.hs.gw.service.fldr.dao;

import com.hs.frmwk.hnet.IntHolder;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.MessageConst;
import com.hs.gw.service.fldr.consts.FldrCid;
import com.hs.gw.service.fldr.consts.FldrConst;
import com.hs.gw.service.tmanager.TManagerIF;

import java.util.ArrayList;

import org.apache.log4j.Logger;

public class AnsiFolderDAO implements FolderDAOIF, MessageConst, FldrCid, FldrConst {
    
	static Logger logger = Logger.getLogger(AnsiFolderDAO.class);
			  
	/****************************************************
	 * 폴더 대응 DB 조정
     * @param hsParFldrID
     * @param hsDeptID
     * @param ulPrevSibSeq
     * @param tm
	 */
	public int expandWidth(HS_ID hsParFldrID, HS_ID hsDeptID, IntHolder ulPrevSibSeq, TManagerIF tm) {
		int rc = 0;
		
		StringBuffer sbSql = new StringBuffer();
		ArrayList parm = new ArrayList();
		
		// Shifts every sibling under the parent, for this owner, whose SIBSEQ is above the
		// previous sibling's sequence, up by 10. With a previous sequence of 20, siblings at 30
		// and 40 move to 40 and 50, which leaves 21 to 39 free for a new entry.
		sbSql.append("update ")
			 .append("FOLDER")
			 .append(" set ")
			 .append("SIBSEQ")
			 .append(" = ")
			 .append("SIBSEQ").append(" + ").append(10)
			 .append(" where ")
			 .append("PARFLDRID")
			 .append(" = ? and ").append("SIBSEQ").append(" > ? and ")
			 .append("ownerid")
			 .append (" = ?");
	    
		// The bind order must follow the markers: parent folder, previous sequence, owner
		// (department).
		parm.add (hsParFldrID.toString());
		parm.add (new Integer(ulPrevSibSeq.getValue()));
		parm.add (hsDeptID.toString());
	    
		//debug
		if (logger.isDebugEnabled()) {
			logger.debug(new StringBuffer().append("[FLDR]***-->(FolderDAO.expandWidth) QUERY[")
										   .append(sbSql.toString())
										   .append("]")
										   .toString());
			for (int i=0; i<parm.size(); i++) {
				logger.debug(new StringBuffer().append(" Param [")
											   .append(i)
											   .append("]:")
											   .append(parm.get(i).toString())
											   .toString());
			}
		}  // if (logger.isDebugEnabled()) END....... [DEBUG]
   	
		rc = tm.addTransaction(sbSql.toString(), parm);
		return rc;
	}

	 /**************************************************************
	 * 즐겨찾기 삭제시 사용된다. 
	 * @param tm
	 * @param cOwnerType
	 * @param hsOwnerID
	 */
	public int delBookmark(TManagerIF tm, byte cOwnerType, HS_ID hsOwnerID) {
		String szSql = null;
        ArrayList parm = new ArrayList();

        // The owner type character is inlined as a quoted literal, and only OWNERID is bound. As
        // written, rows match only with APPLID 3.
        szSql = new StringBuffer().append(" delete from ").append("FOLDER").append("  where ").append("OWNERTYPE").append(" = '").append((char)cOwnerType).append("' ")
                                  .append(" and ").append("OWNERID").append(" = ? ")
                                  .append(" and ").append("APPLID").append(" = ").append(3)
                                  .append(" and ").append("APPLID").append(" <> ").append(2).toString();

        parm.add(hsOwnerID.toString());
       
        return tm.addTransaction(szSql, parm);
	}	
}
