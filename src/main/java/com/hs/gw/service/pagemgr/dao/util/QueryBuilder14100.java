/*
 * Builds the SQL pieces and row mapping for a folder list of approval documents that have
 * notice-publication records, and prints that list. The ID query joins the folder-member table
 * named by szTblName to APPROVAL and APPRNOTICEPUBLICINFO for one folder within a configured date
 * range. The object query then loads full rows for the APPRIDs held in aKeyList. Each row is read
 * through the shared fieldIdx cursor, so the select list and the fetch order must stay aligned,
 * and printing runs by mode: title, header, then one call per record.
 */
package com.hs.gw.service.pagemgr.dao.util;

import com.hs.gw.common.dao.util.DAOUtil;
import com.hs.gw.common.publish.PrinterIF;
import com.hs.gw.org.info.Dept;
import com.hs.gw.service.pagemgr.info.ApprovalNoticePublicListObj;
import com.hs.gw.util.ApprString;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;


public class QueryBuilder14100 extends DefaultQueryBuilder
{
	protected ApprovalNoticePublicListObj anpiobj;
	protected ArrayList liColumList;    
	protected int iColumSize;
	
	public int setIDHeader(int nSelMode, StringBuffer sbSql)
	{
		sbSql.append(" SELECT ").append(HINT()).append("ai.APPRID ").append(" ");

		return 0;
	}
	
	public int setObjectHeader(int nSelMode, StringBuffer sbSql)
	{
		sbSql.append(" SELECT ").append(HINT())
		     .append(COLUMNS_APPROVAL).append(" , ").append(COLUMNS_APPRNOTICEPUBLICINFO)
		     .append(" ");
		
		return 0;
	}
	
	public int setCountHeader(int nSelMode, StringBuffer sbSql)
	{
		// Counts on the fm alias, so this header only works with a body that defines fm, such as
		// setIDDefaultBody.
		sbSql.append(" SELECT ").append(HINT())
		     .append(" COUNT(fm.FLDRID) ");
		
		return 0;
	}
	
	public int setIDDefaultBody(int nSelMode, StringBuffer sbSql, List aParam)
	{
		        
		sbSql.append(" FROM  ").append(szTblName).append(" fm, APPROVAL ai, APPRNOTICEPUBLICINFO anpi ")
             .append(" WHERE fm.FLDRID = ? AND fm.FLDRMBRID = ai.APPRID ")
             .append("   AND ai.APPRID = anpi.APPRID ");          

        // The folder ID fills the first placeholder, so it must be added before
        // setDefaultSearchTimeRange appends its own clause and parameters.
        aParam.add(listInfo.hsFldrID.toString());
        
        setDefaultSearchTimeRange(sbSql, aParam, "fm.INDEXDATE", "jhoms.cabinet.14100.search_period");
                
        return 0;
	}
	
	public int setObjectBody(int nSelMode, StringBuffer sbSql, List aParam)
	{
		int nCntKeyList = aKeyList.size();
		
		// One placeholder per key in aKeyList; the keys go into aParam in that order right after,
		// and setIDCondBody then appends its conditions and any parameters after them.
		sbSql.append(" FROM  APPROVAL ai, APPRNOTICEPUBLICINFO anpi ")
             .append(" WHERE ai.APPRID = anpi.APPRID ")
             .append("   AND ai.APPRID IN (").append(DAOUtil.getInParamSQLString(nCntKeyList)).append(") ");
		
        if(nCntKeyList > 0)
        {
            aParam.addAll(aKeyList);
        }
		
	    setIDCondBody(nSelMode, sbSql, aParam);
		
		return 0;
	}
	
	public int setDefaultTail(int nSelMode, StringBuffer sbSql)
	{
        sbSql.append(" ORDER BY ai.INDEXDATE DESC ");
        
        return 0;
	}
	
	public Object fetchObject(ResultSet rs)
	{
		ApprovalNoticePublicListObj anpiobj = new ApprovalNoticePublicListObj();
		   
		// A nonzero code from RecordToInfo means the row could not be mapped, so the caller gets
		// null instead of a partly filled object.
		if(0 != RecordToInfo(rs, anpiobj))
		{
			anpiobj = null;
		}
		
		return anpiobj; 
	}

	protected int RecordToInfo(ResultSet rs, ApprovalNoticePublicListObj anpiobj)
	{
		int   rc = 0;
		
		// Resets the shared column cursor so each row is read from its first column; APPROVAL
		// columns are read before notice columns, matching the order in setObjectHeader.
		fieldIdx.setValue(0);
		
		rc = fetchAPPROVAL(rs, anpiobj.approval, fieldIdx);
		if(rc != 0) return rc;
		
		rc = fetchAPPRNOTICEPUBLICINFO(rs, anpiobj.nplist, fieldIdx);
		if(rc != 0) return rc;
		
		return rc;
	}
	
	/**
	 * Reinterprets the bytes of s in charset from (ISO-8859-1 when from is null or empty) as
	 * UTF-8; any exception, including an unknown charset or a null s, returns s unchanged.
	 */
	protected String encode(String from, String s) {
	    String encoded = "";
	    if (from == null || from.equals("")) {
	        from = "ISO-8859-1";
	    }
	    String to = "utf-8";
	    try {
	        byte[] bytes = s.getBytes(from);
	        encoded = new String(bytes, to);
	    } catch (Exception e) {
	        encoded = s;
	    }
	    return encoded;
	}
	public int print( PrinterIF printer, int nPrintMode, ResultSet rs)
	{
	  int    rc = 0;
	    
	  switch(nPrintMode)
	  {
	    case 0:
	      rc = printTitle(printer);
	      break;
	    case 1:
	      rc = printHeader(printer);
	      break;
	    case 2:
	      rc = printRecord(printer, rs);
	      break;
	    default:
	      // Any mode other than 0, 1 or 2 returns 3000 without printing anything.
	      rc = 3000;
	      break;
	  }
	      
	  return rc;
	}
	protected int printTitle(PrinterIF printer)
	{
	  int       rc = 0;
	  final char CH_NEW_LINE = '\n';
	  Dept     di = new Dept();
	  StringBuffer sb = new StringBuffer();
		  
	    rc = getDeptInfo(listInfo.hsDeptID, di);
		
		 sb.append(ApprString.getString("folder_14100")).append(CH_NEW_LINE);
		  
		  // When the department lookup fails the department line is left out, but the method still
		  // returns 0.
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
	  
	  printer.printItem(ApprString.getString("declareno"), PrinterIF.PRINT_OPT_BOLD);
	  printer.printItem(ApprString.getString("regno"), PrinterIF.PRINT_OPT_BOLD);
	  printer.printItem(ApprString.getString("title"), PrinterIF.PRINT_OPT_BOLD);
  	  printer.printItem(ApprString.getString("declaretitle"), PrinterIF.PRINT_OPT_BOLD);
	  printer.printItem(ApprString.getString("regdate"), PrinterIF.PRINT_OPT_BOLD);
	  printer.printItem(ApprString.getString("drafter"), PrinterIF.PRINT_OPT_BOLD);
	  printer.printItem(ApprString.getString("draftdept"), PrinterIF.PRINT_OPT_BOLD);
	  printer.printItem(ApprString.getString("remarks"), PrinterIF.PRINT_OPT_BOLD);
	
	  printer.closeRecord();
	  
	  return 0;
	}
	
	protected int printRecord( PrinterIF printer, ResultSet rs)
	{
		int   rc = 0;
	  

		  // The anpiobj field is created on the first record and reused for every later one.
		  if(null == anpiobj){
				anpiobj = new ApprovalNoticePublicListObj();
			}	
		  if(( rc = RecordToInfo(rs, anpiobj)) != 0){
			  return rc;
		  }
		  
		  printer.openRecord();
		  
		  // Shows only characters 20 to 25 of the notice number, or whatever part of that range
		  // the value has.
		  String szNpNo = anpiobj.nplist.szNpNo;
		  // For example, a 30-character value prints indices 20 through 25, a 23-character value
		  // prints 20 through 22, and a null or 20-character value prints an empty cell.
		  printer.printItem( szNpNo == null || szNpNo.length() <= 20 ? "" : szNpNo.substring(20, Math.min(26, szNpNo.length())));
		  printer.printItem( anpiobj.approval.szRegNo ) ;
		  printer.printItem( anpiobj.approval.szTitle ) ;
		  printer.printItem( anpiobj.nplist.szNpTitle ) ;
		  printer.printItem( formatDate(anpiobj.approval.tApprovalDate.toString(1,1)) ) ;
		  printer.printItem( anpiobj.approval.szDrafterName ) ;
		  printer.printItem( anpiobj.approval.szDraftDeptName ) ;
		  printer.printItem( anpiobj.nplist.szNpEtc ) ;
		 
		  printer.closeRecord();
	
		  return rc;
	}
	
}
