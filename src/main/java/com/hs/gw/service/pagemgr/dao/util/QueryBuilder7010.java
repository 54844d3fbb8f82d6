/*
 * Builds the SQL that lists approval documents filed in one folder and prints the rows through a
 * PrinterIF in two layouts. One is a general document list and the other is an index list whose
 * columns depend on the folder's recording type. print routes each call by mode. The title methods
 * load folder, business-unit and department data into fields that the matching header and record
 * methods read later, so each layout's title must be printed before its header or records. Index
 * records are numbered by a counter that only grows.
 */
package com.hs.gw.service.pagemgr.dao.util;

import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.cabinet.bizunit.ctrl.BizUnitCtrl;
import com.hs.gw.cabinet.bizunit.info.BizUnitInfo;
import com.hs.gw.cabinet.fldr.bizproc.ApprFldrMgr;
import com.hs.gw.cabinet.fldr.info.ApprFldrInfo;
import com.hs.gw.common.publish.PrinterIF;
import com.hs.gw.common.publish.decipher.SymbolDecipher;
import com.hs.gw.org.info.Dept;
import com.hs.gw.service.fldr.info.FldrHolder;
import com.hs.gw.service.tmanager.TManagerFactory;
import com.hs.gw.service.tmanager.TManagerIF;
import com.hs.gw.util.ApprString;

import java.sql.ResultSet;
import java.util.List;

public class QueryBuilder7010 extends QueryBuilderApproval {
	
	/**
	 * Reused for every row: created on the first record call and refilled by RecordToInfo for each
	 * later row.
	 */
	protected ApprovalInfo aiRec;
	/**
	 * Set by printTitle; printRecord reads the keeping period from it, so printRecord depends on
	 * printTitle having run first.
	 */
	protected ApprFldrInfo apprFldrInfo;
	/**
	 * Filled by printTitle from the folder's business-unit code and processing department;
	 * printRecord prints its name in every row.
	 */
	protected BizUnitInfo bizUnitInfo;

	/**
	 * Sequence number printed as the first item of each index record; starts at 1 and is only ever
	 * incremented, after each record that converts successfully.
	 */
	private int yearCount = 1;			//이관리스트-년도
	/**
	 * Set by printIDXTitle from the folder's recording type; selects the columns in printIDXHeader
	 * and printIDXRecord, and any value other than '1' to '5' gives only the sequence and remark
	 * columns.
	 */
	private char cRcType;				//업무단위리스트-기록유형
	/**
	 * Department name kept by printIDXTitle and passed to the sender and receiver decoding in
	 * printIDXRecord.
	 */
	private String szDeptName;			//업무단위리스트-부서명

	public QueryBuilder7010() {
		aiRec = null;
	}

	@Override
	public int setIDDefaultBody(int nSelMode, StringBuffer sbSql, List aParam) {
		// The folder ID is the first bind parameter, so it must be added to aParam before the
		// department and date-range helpers add theirs; the order of the '?' marks must match the
		// list order.
		sbSql.append(" FROM ").append(szTblName).append(" fm, APPROVAL ai ").append(" WHERE fm.FLDRID = ? AND fm.FLDRMBRID = ai.APPRID ");
		aParam.add(listInfo.hsFldrID.toString());

		// 부서 ID List Default Query 
		setUserDeptIDDefaultQuery(nSelMode, sbSql, aParam);

		// Date Range Header 
		if (listInfo.hsFldrID != null && !listInfo.hsFldrID.isNullID() &&
				(listInfo.szSQLCond == null || listInfo.szSQLCond.trim().length() == 0)) 
		{
			// The default time window on fm.INDEXDATE applies only when a real folder ID is set
			// and no extra SQL condition was given, so a caller's own condition replaces the
			// default period.
			setDefaultSearchTimeRange(sbSql, aParam, "fm.INDEXDATE", "jhoms.cabinet.7010.search_period");
		}
		return 0;
	}

	/**
	 * Both branches order by index date, then registration number descending, then detached
	 * document number; only mode 4 with the system property set to "Y" (any case) sorts the date
	 * ascending, and every other case, including a missing property, sorts it descending.
	 */
	@Override
	public int setDefaultTail(int nSelMode, StringBuffer sbSql) {

		// 조회결과 모드에서 설정된 경우 색인일자 오름차순으로 정렬한다. 
		if ( nSelMode == 4 &&
				System.getProperty("jhoms.cabinet.indexoutsort.asc", "N").equalsIgnoreCase("Y")		
			)
			sbSql.append(" ORDER BY ai.INDEXDATE asc, ai.REGNO desc, ai.DETACHEDDOCNO ");
		else 
			sbSql.append(" ORDER BY ai.INDEXDATE desc, ai.REGNO desc, ai.DETACHEDDOCNO ");
		return 0;
	}
	
	/**
	 * Modes 0 to 2 print the general list's title, header and one row; modes 3 to 5 do the same
	 * for the index list; any other mode prints nothing and returns 3000.
	 */
	public int print(PrinterIF printer, int nPrintMode, ResultSet rs) 
	{
		int rc = 0;

		switch( nPrintMode ){
		case 0:
			rc = printTitle(printer);
			break;
		case 1:
			rc = printHeader(printer);
			break;
		case 2:
			rc = printRecord(printer, rs);
			break;
		case 3:
			rc = printIDXTitle(printer);
			break;
		case 4:
			rc = printIDXHeader(printer);
			break;
		case 5:
			rc = printIDXRecord(printer, rs);
			break;
		default:
			rc = 3000;
			break;
		}
		return rc;
	}
	
	/**
	 * Looks up the department, then loads the folder and its business-unit info into the shared
	 * fields before printing. The output is the folder name, a department line and a blank line.
	 * It returns 0 even when the department lookup fails.
	 */
	protected int printTitle(PrinterIF printer)
	{
		int rc = 0;
		char CH_NEW_LINE = '\n';
		Dept di = new Dept();
		StringBuffer sb = new StringBuffer();

		rc = getDeptInfo(listInfo.hsDeptID, di);

		TManagerIF tm = TManagerFactory.getInstance();
		FldrHolder fldrHolder = new FldrHolder();
		ApprFldrMgr afm = new ApprFldrMgr(tm);
		afm.getApprFldrInfo(listInfo.hsFldrID, fldrHolder);
		apprFldrInfo = (ApprFldrInfo)fldrHolder.appFldrInfo;

		BizUnitCtrl bizUnitCtrl = new BizUnitCtrl();
		bizUnitInfo = new BizUnitInfo();
		// The business unit is identified by both its code and the folder's processing department;
		// the result is kept for printRecord.
		bizUnitCtrl.getBizUnitInfo(apprFldrInfo.szBizUnitCD, apprFldrInfo.hsProcDeptID,bizUnitInfo);

		sb.append(fldrHolder.fldrInfo.szFldrName).append(CH_NEW_LINE);

		// A non-zero result from getDeptInfo drops only the department line; the folder name is
		// still printed.
		if ( rc == 0 )
			sb.append(ApprString.getString("ownertypedept")).append(" : ").append(di.szNodeName).append(CH_NEW_LINE);

		sb.append(CH_NEW_LINE);

		printer.print(sb.toString());

		di = null;
		sb = null;

		return 0;
	}


	/**
	 * Prints the index-list title block. It shows a dept code-unit code-year seq reference, the
	 * folder name, the production to end year range and the department name. A 92-dash rule, a
	 * heading and the title, classification number and production year lines follow. The
	 * department lookup result is not checked here, so di's fields are printed as the lookup left
	 * them.
	 */
	protected int printIDXTitle(PrinterIF printer)
	{
		int rc = 0;

		char CH_NEW_LINE = '\n';
		Dept di = new Dept();
		StringBuffer sb = new StringBuffer();

		rc = getDeptInfo(listInfo.hsDeptID, di);

		// Stored before any printing so that the index records later use this department for
		// sender and receiver text.
		szDeptName = di.szNodeName ;
		
		TManagerIF tm = TManagerFactory.getInstance();
		FldrHolder fldrHolder = new FldrHolder();
		ApprFldrMgr afm = new ApprFldrMgr(tm);
		afm.getApprFldrInfo(listInfo.hsFldrID, fldrHolder);
		ApprFldrInfo apprFldrInfo = (ApprFldrInfo)fldrHolder.appFldrInfo;

		// The recording type fixed here decides which columns printIDXHeader and printIDXRecord
		// emit until the next index title call.
		cRcType = (char)apprFldrInfo.cRecordingType;

		sb.append(ApprString.getString("reportmsg1")).append(" : ");
		sb.append(di.szCode)
		.append("-").append(apprFldrInfo.szBizUnitCD).append("-").append(apprFldrInfo.szBizUnitYearSeq)
		.append(CH_NEW_LINE);

		sb.append(ApprString.getString("reportmsg2")).append(" : ");
		sb.append(fldrHolder.fldrInfo.szFldrName).append(CH_NEW_LINE);

		sb.append(ApprString.getString("reportmsg3")).append(" : ");
		sb.append(apprFldrInfo.szProdYear).append("-").append(apprFldrInfo.szEndYear).append(CH_NEW_LINE);

		sb.append(ApprString.getString("reportmsg4")).append(" : ");
		sb.append(di.szNodeName).append(CH_NEW_LINE);

		sb.append("----------------------------------------------");
		sb.append("----------------------------------------------").append(CH_NEW_LINE);

		sb.append(ApprString.getString("reportmsg5")).append(CH_NEW_LINE);
		String szClassficationNo = "";
		// Joins department code, unit code, production year, year sequence and volume; for example
		// code "A1", unit "B2", year "P", sequence "7" and volume "3" give "A1-B2-P-7(3)".
		szClassficationNo += di.szCode+ "-" + apprFldrInfo.szBizUnitCD+ "-" + apprFldrInfo.szProdYear
			+ "-" + apprFldrInfo.szBizUnitYearSeq + "(" + apprFldrInfo.szVolumeSeq + ")";

		sb.append(ApprString.getString("title")).append(": ").append(fldrHolder.fldrInfo.szFldrName).append(CH_NEW_LINE);  
		sb.append(ApprString.getString("classificationno")).append(" : ").append(szClassficationNo); 
		sb.append(ApprString.getString("prodyear")).append(" : ").append(apprFldrInfo.szProdYear + ")").append(CH_NEW_LINE);

		sb.append(CH_NEW_LINE);

		printer.print(sb.toString());

		di = null;
		sb = null;

		return 0;
	}

	/**
	 * Prints one bold record of 21 captions whose order must stay aligned with the 21 items
	 * printRecord writes per row.
	 */
	protected int printHeader(PrinterIF printer)
	{
		printer.openRecord();
		printer.printItem(ApprString.getString("procstatus"), PrinterIF.PRINT_OPT_BOLD);              //진행상태
		printer.printItem(ApprString.getString("docregno"), PrinterIF.PRINT_OPT_BOLD);              //문서번호
		printer.printItem(ApprString.getString("bizunitcode"), PrinterIF.PRINT_OPT_BOLD);              //업무단위코드번호
		printer.printItem(ApprString.getString("regclass"), PrinterIF.PRINT_OPT_BOLD);              //접수구분
		printer.printItem(ApprString.getString("regdate"), PrinterIF.PRINT_OPT_BOLD);              //접수일자
		printer.printItem(ApprString.getString("regno"), PrinterIF.PRINT_OPT_BOLD);              //접수번호 
		printer.printItem(ApprString.getString("attachno"), PrinterIF.PRINT_OPT_BOLD);              //부파번호
		printer.printItem(ApprString.getString("title"), PrinterIF.PRINT_OPT_BOLD);              //문서제목
		printer.printItem(ApprString.getString("pagecnt"), PrinterIF.PRINT_OPT_BOLD);              //페이지수
		printer.printItem(ApprString.getString("signer"), PrinterIF.PRINT_OPT_BOLD);              //서명자
		printer.printItem(ApprString.getString("drafter"), PrinterIF.PRINT_OPT_BOLD);              //기안자
		printer.printItem(ApprString.getString("sendindexdate"), PrinterIF.PRINT_OPT_BOLD);              //발신일자
		printer.printItem(ApprString.getString("receiver"), PrinterIF.PRINT_OPT_BOLD);              //수신자
		printer.printItem(ApprString.getString("broadno"), PrinterIF.PRINT_OPT_BOLD);              //무효문서번호
		printer.printItem(ApprString.getString("procregno"), PrinterIF.PRINT_OPT_BOLD);              //시행문 등록번호
		printer.printItem(ApprString.getString("electronicdocflag"), PrinterIF.PRINT_OPT_BOLD);              //전자문서구분
		printer.printItem(ApprString.getString("classificationno"), PrinterIF.PRINT_OPT_BOLD);              //분류번호
		printer.printItem(ApprString.getString("specialdoc"), PrinterIF.PRINT_OPT_BOLD);              //특수기록물표시
		printer.printItem(ApprString.getString("publicflag"), PrinterIF.PRINT_OPT_BOLD);              //비밀여부
		printer.printItem(ApprString.getString("publicrestrict"), PrinterIF.PRINT_OPT_BOLD);              //비밀취급기간
		printer.printItem(ApprString.getString("keepperiod"), PrinterIF.PRINT_OPT_BOLD);              //보존기간
		printer.closeRecord();
		return 0;
	}
	
	/**
	 * Emits a sequence caption, then the captions for cRcType, then a remark caption; the choice
	 * must match printIDXRecord's switch so that the columns line up.
	 */
	protected int printIDXHeader(PrinterIF printer)
	{
		printer.openRecord();
		//-------------------------------------------------
		//업무단위리스트 : 1,2,3,4,5,비고
		//기록유형-1,2 일련번호	접수일자	접수번호	문서 제목	보낸기관	받은기관	페이지수	전자문서
		//기록유형-3 일련번호	접수번호	문서제목	내용	종류	비고
		//기록유형-4 일련번호	접수번호	문서제목	내용	비고
		//기록유형-5 일련번호	접수번호	문서제목	페이지수	전자문서	비고
		//-------------------------------------------------
		printer.printItem(ApprString.getString("bizunityearseq"), PrinterIF.PRINT_OPT_BOLD);
		switch (cRcType){
		// Type '1' has no break and shares type '2''s seven captions.
		case '1':
			//접수일자 접수번호 문서제목 보낸기관 받은기관 페이지수 전자문서				
		case '2':
			printer.printItem(ApprString.getString("regdate"), PrinterIF.PRINT_OPT_BOLD); //접수일자
			printer.printItem(ApprString.getString("regno"), PrinterIF.PRINT_OPT_BOLD);  //접수번호
			printer.printItem(ApprString.getString("title"), PrinterIF.PRINT_OPT_BOLD);	 //문서 제목
			printer.printItem(ApprString.getString("sendou"), PrinterIF.PRINT_OPT_BOLD);	  //보낸기관
			printer.printItem(ApprString.getString("recvou"), PrinterIF.PRINT_OPT_BOLD);	  //받은기관
			printer.printItem(ApprString.getString("pagecnt"), PrinterIF.PRINT_OPT_BOLD); //페이지수
			printer.printItem(ApprString.getString("electronicdocflag"), PrinterIF.PRINT_OPT_BOLD);  //전자문서
			break;
		case '3':
			printer.printItem(ApprString.getString("regno"), PrinterIF.PRINT_OPT_BOLD);                      //접수번호
			printer.printItem(ApprString.getString("title"), PrinterIF.PRINT_OPT_BOLD);                      //문서제목
			printer.printItem(ApprString.getString("pictdesc"), PrinterIF.PRINT_OPT_BOLD);                      //내용
			printer.printItem(ApprString.getString("picttype"), PrinterIF.PRINT_OPT_BOLD);  //종류
			break;
		case '4':
			printer.printItem(ApprString.getString("regno"), PrinterIF.PRINT_OPT_BOLD);                      //접수번호
			printer.printItem(ApprString.getString("title"), PrinterIF.PRINT_OPT_BOLD);                      //문서제목
			printer.printItem(ApprString.getString("contsummary"), PrinterIF.PRINT_OPT_BOLD);  //내용
			break;
		case '5':
			printer.printItem(ApprString.getString("regno"), PrinterIF.PRINT_OPT_BOLD);                      //접수번호
			printer.printItem(ApprString.getString("title"), PrinterIF.PRINT_OPT_BOLD);                      //문서제목
			printer.printItem(ApprString.getString("pagecnt"), PrinterIF.PRINT_OPT_BOLD);          //페이지수
			printer.printItem(ApprString.getString("electronicdocflag"), PrinterIF.PRINT_OPT_BOLD);  //전자문서
			break;
		// Unknown or unset types add nothing between the sequence and remark captions.
		default:
			break;
		}
		// The remark caption is a fixed literal rather than an ApprString lookup, so it does not
		// change with the resource strings.
		printer.printItem("비고", PrinterIF.PRINT_OPT_BOLD);          //비고
		printer.closeRecord();
		return 0;
	}
	

	/**
	 * Converts the current row into aiRec; if conversion returns non-zero, that code is returned
	 * before openRecord, so the row prints nothing. bizUnitInfo and apprFldrInfo must already be
	 * set by printTitle.
	 */
	protected int printRecord(PrinterIF printer, ResultSet rs) {

		int rc = 0;
		if( null == aiRec )
			aiRec = new ApprovalInfo();

		if( (rc = RecordToInfo(rs, aiRec)) != 0 ) return rc;

		printer.openRecord();
		printer.printItem(SymbolDecipher.decodeProcStatus(aiRec.cDocRegStatus));    //진행상태
		printer.printItem(aiRec.szDocRegNo );                          //문서번호
		printer.printItem(bizUnitInfo.szBizUnitName);              //업무단위명
		printer.printItem(SymbolDecipher.decodeDocRegStatus(aiRec.cRegClass));  //접수구분
		printer.printItem(formatDate( (aiRec.tApprovalDate.toString(1,1) )));   //접수일자
		printer.printItem(aiRec.szRegNo );                         //접수번호
		printer.printItem(aiRec.uwDetachedDocNo);                  //부파번호
		printer.printItem(aiRec.szTitle );                              //문서제목
		printer.printItem(aiRec.ulPageCnt );                              //페이지수
		printer.printItem(aiRec.szLastSignerName );                              //서명자 
		printer.printItem(aiRec.szDrafterName );                              //기안자
		printer.printItem(formatDate( (aiRec.tEnforceDate.toString(1,1) )));   //발신일자 = 현시행일자 
		printer.printItem(SymbolDecipher.decodeSenderReceiverStr(aiRec));                              //수신자 
		printer.printItem(aiRec.szBroadNo );                              //무효문서번호
		printer.printItem(aiRec.szOrgRegNo );                              //시행문 등록번호
		printer.printItem(SymbolDecipher.decodeByteFlag(aiRec.cElectronicDocFlag));                   //전자문서구분
		printer.printItem(aiRec.szClassificationNo );                              //분류번호
		printer.printItem(SymbolDecipher.decodeSpecialDoc(aiRec.szSpecialDoc));                              //특수기록물표시
		printer.printItem(SymbolDecipher.decodePublication(aiRec.cPublication));                   //비밀여부
		printer.printItem(aiRec.szPublicRestric );                              //비밀취급기간
		printer.printItem(SymbolDecipher.decodeKeepingPeriod(apprFldrInfo.szKeepingPeriod));    //보존기간

		printer.closeRecord();

		return rc;
	}

	/**
	 * Converts the row as printRecord does, then prints the sequence number, the columns for
	 * cRcType and an empty remark. For example, three successful calls print 1, 2 and 3.
	 */
	protected int printIDXRecord(PrinterIF printer, ResultSet rs) {

		int rc = 0;
		if( null == aiRec )
			aiRec = new ApprovalInfo();

		// A failed conversion returns before the counter is incremented, so it does not use up a
		// sequence number.
		if( (rc = RecordToInfo(rs, aiRec)) != 0 ) return rc;

		printer.openRecord();
		//--------------------------------------------------------------
		//업무단위리스트 : 1,2,3,4,5,비고
		//기록유형-1,2 일련번호	접수일자	접수번호	문서 제목	보낸기관	받은기관	페이지수	전자문서
		//기록유형-3 일련번호	접수번호	문서제목	내용	종류	비고
		//기록유형-4 일련번호	접수번호	문서제목	내용	비고
		//기록유형-5 일련번호	접수번호	문서제목	페이지수	전자문서	비고
		//---------------------------------------------------------------
		printer.printItem(yearCount);    					//일련번호

		switch (cRcType){
		case '1':			
		case '2':
			printer.printItem(formatDate( (aiRec.tApprovalDate.toString(1,1) )));   //접수일자
			printer.printItem(aiRec.szRegNo );                          //접수번호
			printer.printItem(aiRec.szTitle );                              //문서명
			// Sender and receiver text are derived from the record together with the department
			// name stored by printIDXTitle.
			printer.printItem(SymbolDecipher.decodeIdxRecordSenderStr(aiRec, szDeptName));     //보낸기관
			printer.printItem(SymbolDecipher.decodeIdxRecordReceiverStr(aiRec, szDeptName));   //받은기관
			printer.printItem(aiRec.ulPageCnt );         	  //페이지수
			printer.printItem(SymbolDecipher.decodeByteFlag(aiRec.cElectronicDocFlag));  //전자문서구분	    	   
			break;
		case '3':
			printer.printItem(aiRec.szRegNo );                          //접수번호
			printer.printItem(aiRec.szTitle );                              //문서명
			printer.printItem(aiRec.szAVContentSummary);    //내용
			printer.printItem(SymbolDecipher.decodeAVType(aiRec.szAVType));   //종류
			break;
		case '4':
			printer.printItem(aiRec.szRegNo );                          //접수번호
			printer.printItem(aiRec.szTitle );                              //문서명
			printer.printItem(aiRec.szAVContentSummary);    //내용
			break;
		case '5':
			printer.printItem(aiRec.szRegNo );                          //접수번호
			printer.printItem(aiRec.szTitle );                              //문서명
			printer.printItem(aiRec.ulPageCnt );         	  //페이지수
			printer.printItem(SymbolDecipher.decodeByteFlag(aiRec.cElectronicDocFlag));  //전자문서구분	    	   
			break;
		default:
			break;
		}
		// An empty item fills the remark column so that every row has as many cells as the header.
		printer.printItem("");										//비고

		printer.closeRecord();
		// Incremented only after the record is closed, so the next row gets the next number.
		yearCount++;
		return rc;
	}
	
	//보낸기관명
	protected int RecordToInfo(ResultSet rs, ApprovalInfo ai) {
		// The base conversion runs first. Its result is returned unchanged, even though the
		// department lookup below runs whether or not it failed.
		int rc = super.RecordToInfo(rs,  ai);
		String longDeptName = getSendDeptName(ai.hsOrgDraftDeptID);
		// A null lookup result keeps whatever draft-department name the base conversion set.
		if (longDeptName != null)
			ai.szOrgDraftDeptName = longDeptName;	
		return rc;
	}
}
