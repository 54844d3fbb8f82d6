/*
 * Reuses the notice folder list from QueryBuilder14100 with its own search-period setting and its
 * own title and column labels. The object query, row mapping and record printing are inherited, so
 * the first printed cell still holds the slice of the notice number under the noticeno label.
 */
package com.hs.gw.service.pagemgr.dao.util;

import com.hs.gw.common.publish.PrinterIF;
import com.hs.gw.org.info.Dept;
import com.hs.gw.util.ApprString;

import java.util.List;

public class QueryBuilder14200 extends QueryBuilder14100 {
	public int setIDDefaultBody(int nSelMode, StringBuffer sbSql, List aParam)
	{		        
		sbSql.append(" FROM  ").append(szTblName).append(" fm, APPROVAL ai, APPRNOTICEPUBLICINFO anpi ")
             .append(" WHERE fm.FLDRID = ? AND fm.FLDRMBRID = ai.APPRID ")
             .append("   AND ai.APPRID = anpi.APPRID ");          

        aParam.add(listInfo.hsFldrID.toString());
        
        // Same join and parameter order as the parent; only the configuration key for the date
        // range differs.
        setDefaultSearchTimeRange(sbSql, aParam, "fm.INDEXDATE", "jhoms.cabinet.14200.search_period");
                
        return 0;
	}
	
	
	protected int printTitle(PrinterIF printer)
	{
	  int       rc = 0;
	  final char CH_NEW_LINE = '\n';
	  Dept     di = new Dept();
	  StringBuffer sb = new StringBuffer();
		  
	    rc = getDeptInfo(listInfo.hsDeptID, di);
		
		 // The title uses the folder_14200 text, and the department line is added only when
		 // getDeptInfo returns 0.
		 sb.append(ApprString.getString("folder_14200")).append(CH_NEW_LINE);
		 
		  
		  if(rc == 0)
		  {
		    sb.append(ApprString.getString("ownertypedept")).append(" : ").append(di.szNodeName).append(CH_NEW_LINE);
		  }
		  
		  sb.append(CH_NEW_LINE);
				    
		  printer.print(sb.toString());
	
		  di = null;
		sb = null;
	  
		  return 0;
	}
	
	protected int printHeader( PrinterIF printer )
	{
	  printer.openRecord();
	  
	  // These eight labels must stay in the order in which the inherited printRecord writes its
	  // eight cells.
	  printer.printItem(ApprString.getString("noticeno"), PrinterIF.PRINT_OPT_BOLD);
	  printer.printItem(ApprString.getString("regno"), PrinterIF.PRINT_OPT_BOLD);
	  printer.printItem(ApprString.getString("title"), PrinterIF.PRINT_OPT_BOLD);
	  printer.printItem(ApprString.getString("noticetitle"), PrinterIF.PRINT_OPT_BOLD);
	  printer.printItem(ApprString.getString("regdate"), PrinterIF.PRINT_OPT_BOLD);
	  printer.printItem(ApprString.getString("drafter"), PrinterIF.PRINT_OPT_BOLD);
	  printer.printItem(ApprString.getString("draftdept"), PrinterIF.PRINT_OPT_BOLD);
	  printer.printItem(ApprString.getString("remarks"), PrinterIF.PRINT_OPT_BOLD);
	
	  printer.closeRecord();
	  
	  return 0;
	}
}
