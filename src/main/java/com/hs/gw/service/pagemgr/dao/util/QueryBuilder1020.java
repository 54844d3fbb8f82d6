/*
 * Builds the SQL pieces for listing approval forms stored in a folder. The ID and count queries
 * join the folder-member table to APPRFORM, and the object query then loads full APPRFORM rows for
 * the FORMIDs held in aKeyList, ordered by DISPLAYORDER. When the boolean property
 * jhoms.approval.usepolicy is true, the ID query also covers a system folder found through the
 * folder-find DAO, provided the lookup of the requesting user succeeds. fetchObject turns each
 * object row into a FormInfo.
 */
package com.hs.gw.service.pagemgr.dao.util;

import com.hs.frmwk.util.PropUtils;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.dao.DAOFactory;
import com.hs.gw.common.dao.util.DAOUtil;
import com.hs.gw.form.info.FormInfo;
import com.hs.gw.org.dao.OrgFindDAOIF;
import com.hs.gw.org.info.User;
import com.hs.gw.service.fldr.dao.FldrFindDAOIF;

import java.sql.ResultSet;
import java.util.List;

/**
 * 품의양식(1020) 쿼리 생성 클래스
 * 
 */
public class QueryBuilder1020
    extends QueryBuilderApprForm {

    /*
     * (non-Javadoc)
     * 
     * @see DefaultQueryBuilder#setIDHeader(int,
     *      java.lang.StringBuffer)
     */
    public int setIDHeader(int nSelMode, StringBuffer sbSql) {
        sbSql.append(" SELECT ").append(HINT()).append("af.FORMID ").append(" ");
        return 0;
    }

    /*
     * (non-Javadoc)
     * 
     * @see DefaultQueryBuilder#setObjectHeader(int,
     *      java.lang.StringBuffer)
     */
    public int setObjectHeader(int nSelMode, StringBuffer sbSql) {
        sbSql.append(" SELECT ").append(HINT()).append(COLUMNS_APPRFORM).append(" ");
        return 0;
    }

    /*
     * (non-Javadoc)
     * 
     * @see DefaultQueryBuilder#setCountHeader(int,
     *      java.lang.StringBuffer)
     */
    public int setCountHeader(int nSelMode, StringBuffer sbSql) {
        // The count refers to alias fm, which only setIDDefaultBody declares, so this header must
        // be paired with that body and not with setObjectBody.
        sbSql.append(" SELECT ").append(HINT()).append(" COUNT(fm.FLDRID) ");
        return 0;
    }

    /*
     * (non-Javadoc)
     * 
     * @see DefaultQueryBuilder#setIDDefaultBody(int,
     *      java.lang.StringBuffer, java.util.List)
     */
    public int setIDDefaultBody(int nSelMode, StringBuffer sbSql, List aParam) {
    	PropUtils putils = new PropUtils();
        // The property is read on each call; when it is absent or false, the single-folder clause
        // is used.
        if (putils.getBooleanProperty("jhoms.approval.usepolicy", false) == false) {
            sbSql.append(" FROM ").append(szTblName).append(" fm, APPRFORM af ").append(" WHERE fm.FLDRID = ? AND fm.FLDRMBRID = af.FORMID ");
            aParam.add(listInfo.hsFldrID.toString());
            return 0;
            
        } else {
        	int rc = 3000;
    		OrgFindDAOIF org = DAOFactory.getDAOFactory().getOrgFindDAO();
    		User user = new User();
    		// The user lookup only gates the extra folder, and any nonzero code falls through to
    		// the single-folder clause further down.
    		rc = org.getUser(tm, listInfo.hsUserID, user);
    		if (rc == 0) {
    			HS_ID deptFormFldrID = new HS_ID();
    			FldrFindDAOIF fldrfind = DAOFactory.getDAOFactory().getFldrFindDAO();
    			// Looks up the system folder for application 1020 with key "9999"; when it is
    			// found, the IN list binds the current folder first and that folder second.
    			rc = fldrfind.getSysFldrID(1020, "9999", deptFormFldrID, tm);
    			if (rc == 0) {
    				sbSql.append(" FROM ").append(szTblName).append(" fm, APPRFORM af ").append(" WHERE fm.FLDRID in ( ?, ?) AND fm.FLDRMBRID = af.FORMID ");
    				aParam.add(listInfo.hsFldrID.toString());
    				aParam.add(deptFormFldrID.toString());
    	            return 0;
    			} else {
    				// Fallback when the system folder is not found; every branch of this method
    				// returns 0, so a lookup failure never fails the query.
    				sbSql.append(" FROM ").append(szTblName).append(" fm, APPRFORM af ").append(" WHERE fm.FLDRID = ? AND fm.FLDRMBRID = af.FORMID ");
                    aParam.add(listInfo.hsFldrID.toString());
                    return 0;
    			}
    		} else {
    			sbSql.append(" FROM ").append(szTblName).append(" fm, APPRFORM af ").append(" WHERE fm.FLDRID = ? AND fm.FLDRMBRID = af.FORMID ");
                aParam.add(listInfo.hsFldrID.toString());
                return 0;
    		}
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see DefaultQueryBuilder#setObjectBody(int,
     *      java.lang.StringBuffer, java.util.List)
     */
    public int setObjectBody(int nSelMode, StringBuffer sbSql, List aParam) {
        int nCntKeyList = aKeyList.size();
        // Only APPRFORM is read here, and rows are picked purely by the FORMIDs in aKeyList, with
        // no folder condition.
        sbSql.append(" FROM  APPRFORM  af ").append(" WHERE af.FORMID IN (").append(DAOUtil.getInParamSQLString(nCntKeyList)).append(") ");
        if (nCntKeyList > 0)
            aParam.addAll(aKeyList);
        return 0;
    }

    /*
     * (non-Javadoc)
     * 
     * @see DefaultQueryBuilder#setDefaultTail(int,
     *      java.lang.StringBuffer)
     */
    public int setDefaultTail(int nSelMode, StringBuffer sbSql) {
        sbSql.append(" ORDER BY af.DISPLAYORDER ");
        return 0;
    }

    public Object fetchObject(ResultSet rs) {
        int rc = 0;
        
        FormInfo fi = new FormInfo();
        
        // fieldIdx is inherited builder state, so it is reset before each row to make
        // fetchAPPRFORM start at the first column; a failed read yields null instead of a partly
        // filled FormInfo.
        fieldIdx.setValue(0);
        rc = fetchAPPRFORM(rs, fi, fieldIdx);
        if (rc != 0)
            fi = null;
        
        return fi;
    }
    
}
