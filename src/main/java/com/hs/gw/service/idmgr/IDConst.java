/*
 * Integer constants for the ID manager: ID kind codes 1 to 18, size and upper limits,
 * document-number modes and received-document options.
 */
package com.hs.gw.service.idmgr;

public interface IDConst {
	                         
	// ID 종류 
	public static final int ID_FOLDER		  	   = 1  ;	
	public static final int ID_APPROVAL		   	   = 2  ;
	public static final int ID_FORM			       = 3  ;
	public static final int ID_EXAM			       = 4  ;
	public static final int ID_SEND			       = 5  ;
	public static final int ID_ENROLL		       = 6  ;
	public static final int ID_BROAD		       = 7  ;
	public static final int ID_BIZUNIT		       = 8  ;
	public static final int ID_AUDIT		       = 9  ;
	public static final int ID_PUBLIC		       = 10 ;
	public static final int ID_JOBNO	         	  = 11 ;
	/**
	 * This is a size, not a kind, yet it shares the value 13 with ID_BATCHJOBNO, so comparing kind
	 * values alone cannot tell the two apart.
	 */
	public static final int REGNO_SIZE		   	   = 13 ;	
	public static final int ID_REPLYASSIGN		   = 12 ;
	public static final int ID_BATCHJOBNO          = 13 ;
	public static final int ID_EXAMAPPRFLDR		   = 14 ;	
	public static final int ID_DELIBERATIONNUMBER  = 15 ;
	public static final int ID_RECEIPT			   = 16 ;
	public static final int ID_ENFORCE            = 17 ; // 시행문번호 할당
	public static final int ID_ORGAPPRID            = 18 ; // 기관문서 채번 아이디
	
	/**
	 * Eight-digit upper limits; the approval ID limit is the seven-digit 4999999.
	 */
	public static final int MAX_REG_ID       = 99999999 ;
	public static final int MAX_HS_ID        = 99999999 ;
	public static final int MAX_APPR_ID      = 4999999; ;
	public static final int MAX_ID              = 99999999;
	/**
	 * Document-number modes, numbered 0 to 3.
	 */
	public static final int DOCNUM_NONE         = 0;
	public static final int DOCNUM_QUERY        = 1;
	public static final int DOCNUM_AUTO         = 2;
	public static final int DOCNUM_MANUAL       = 3;

	/**
	 * Received-document options, numbered 0 to 2.
	 */
	public static final int RECEIPTDOC_DEFAULT   = 0;
	public static final int RECEIPTDOC_APPRID    = 1;
	public static final int RECEIPTDOC_RECEIPTNO = 2;
}
