/*
 * Builds the SQL body for listing approvals filed in folders whose original folder is owned by the
 * department set under hsDeptID with application ID 8010. Either one folder is bound or every
 * folder owned by those departments is joined. A default index-date range is then added unless the
 * caller's condition already filters on INDEXDATE.
 */
package com.hs.gw.service.pagemgr.dao.util;

import com.hs.gw.appr.info.ApprovalInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class QueryBuilder8590 extends QueryBuilderApproval
{

    protected ApprovalInfo aiRec = null;   // 문서 등록 정보 

    protected ArrayList liColumList;
    protected int       iColumSize;
    
    protected String  szShowColum = System.getProperty("jhoms.cabinet.docfilelistCol");
        
    static Logger logger = Logger.getLogger(DefaultQueryBuilder.class);

    /**
     * <pre>
     * 설명 : ID로 검색시 검색 본문 작성하기 
     * </pre>
     * @param nSelMode
     * @param sbSql
     * @param aParam
     * @return
     */
    public int setIDDefaultBody(int nSelMode, StringBuffer sbSql, List aParam)
    {
        // Subquery of original folders owned by any department from subDeptSQL() with applid 8010;
        // its department placeholder is bound by the add after the if/else.
        String orgFldrID = "SELECT f.fldrid FROM folder f WHERE f.ownerid IN (" + subDeptSQL() + ") " +
        						"AND f.applid = 8010" ;

        if (logger.isDebugEnabled())
        {
            logger.debug("setIDDefaultBody: DEPTID=" + this.listInfo.hsDeptID.toString() +
                    " USERDEPTID" + this.listInfo.hsUserDeptID.toString());
        }
        
        // The single-folder path runs only when a folder ID is set and sub-department search is
        // off; with useSearchSubDept true, the else path runs even when a folder ID is given.
        if (listInfo.hsFldrID != null && !listInfo.hsFldrID.isNullID() && ! useSearchSubDept)
        {
            sbSql.append(" FROM ").append(szTblName).append(" fm, APPROVAL ai ") ;
            sbSql.append(" WHERE fm.fldrid = ?") ;
            sbSql.append(" AND fm.orgfldrid = ").append("(" + orgFldrID + ")") ;
            sbSql.append("   AND fm.fldrmbrid = ai.apprid ") ;
            
            aParam.add(listInfo.hsFldrID.toString());          // 폴더 mapping을 위해 사용             
        }
        else
        {
            sbSql.append("  FROM folder f, ").append(szTblName).append(" fm, approval ai ") ;
            sbSql.append(" WHERE f.ownerid IN (" + subDeptSQL() + ")");
            sbSql.append("   AND f.applid = ? AND fm.orgfldrid IN ").append("(" + orgFldrID + ")");
            sbSql.append("   AND fm.fldrid = f.fldrid AND fm.fldrmbrid = ai.apprid ");
            
            // Bound to the outer subDeptSQL() condition, then the application ID for f.applid,
            // following placeholder order.
            aParam.add(listInfo.hsDeptID.toOrgString());
            aParam.add(new Integer(listInfo.nApplID));
        }
        
        // orgFldrID 안의 하위 부서 조건에 사용 
        aParam.add(listInfo.hsDeptID.toOrgString());
        
        if (logger.isDebugEnabled())
        {
            logger.debug("[this.listInfo.szSQLCond.indexOf(INDEXDATE):" +
                    (this.listInfo.szSQLCond == null ? -1 : this.listInfo.szSQLCond.indexOf("INDEXDATE")));
        }
        
        // The default range applies when szSQLCond is null, blank or lacks INDEXDATE, with its
        // period read under the given property key.
        if( this.listInfo.szSQLCond == null || this.listInfo.szSQLCond.trim().length() == 0 || this.listInfo.szSQLCond.indexOf("INDEXDATE") < 0)
        {
            setDefaultSearchTimeRange(sbSql, aParam, "fm.INDEXDATE", "jhoms.cabinet.8590.search_period");
        }
            
        return 0;
    }

}
